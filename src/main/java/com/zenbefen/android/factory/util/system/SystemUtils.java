/*
 * Small system helpers with no shared state: the current process's name, two independent checks
 * for an su binary, and opening this app's page in the system settings. getProcessName tries the
 * API 28 call first, then the activity manager's list of running processes, then the kernel's
 * command line file. The root checks work differently: one runs which su, the other tests a fixed
 * list of directories.
 */
package com.zenbefen.android.factory.util.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Process name, root traces and the system page of the app.
 */
public class SystemUtils {

    /**
     * Directories are checked in order, each with "su" appended, so every entry must end with a
     * slash.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/",
            "/su/bin/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"
    };

    /**
     * Name of the current process, or null when it cannot be told.
     */
    public static String getProcessName(Context context) {
        // Application.getProcessName exists only from API 28 and needs no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                // The list may hold several processes, so the entry is matched by this process's
                // id.
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Fallback: the process's command line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/cmdline")))) {
            // The cmdline file separates arguments with NUL bytes; trim strips all characters up
            // to space, so trailing NUL padding is removed from the name.
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when "which su" finds an su binary.
     */
    public static boolean checkSuFile() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line means which found su; no output, or any failure to run the command,
            // gives false.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                // The process is destroyed in every case, so it does not linger if which has not
                // exited.
                process.destroy();
            }
        }
    }

    /**
     * The first su file found in the usual places, or null.
     */
    public static File checkRootFile() {
        for (String path : SU_PATHS) {
            File file = new File(path + "su");
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Opens the system's details page of this app.
     */
    public static void applicationInfo(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A missing settings screen or any other failure to start it is only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
