/*
 * Decides whether the device looks rooted by running several independent probes, and through check
 * reacts to the result on the UI thread. isDeviceRooted evaluates the probes in order and stops at
 * the first true one, so later probes, such as launching su, run only when earlier ones fail.
 * check runs that evaluation on the RxJava io scheduler, then either calls the caller's Runnable
 * at once or first shows a warning dialog that cannot be cancelled. Errors also lead to the
 * Runnable. The private helpers launch shell commands, or write and read back a file under /data,
 * and report the outcome as a boolean.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 主要是提供了是校验手机否进行过root操作的敏感性校验，方案：
 * DeviceDebuggable
 * Superuser.apk
 * busybox是否有效
 * System/data是否可写入
 * GetRootAuth直接获取Root权限
 * checkSUFile:是否存在su文件
 * checkRootFile:是否存在root命令
 */

public class CheckRoot {

    /**
     * Fully qualified class name, used as the tag or prefix of each log line.
     */
    private static final String LOG_TAG = CheckRoot.class.getName();

    /**
     * root转换规则：
     *
     * </p>
     * 1：是debug模式 =》 需要提示
     * 2：已经安装Superuser.apk =》 需要提示
     * 3：busybox可用 =》 需要提示
     * 4：system/data 可写入 =》 需要提示
     * 5：GetRootAuth方式获取权限 =》 需要提示
     * 6：su可执行文件=》 需要提示
     */
    public static boolean isDeviceRooted() {
        // Short-circuit order matters, since each probe runs only if all before it returned false.
        // The sixth test needs SystemUtils.checkSuFile to be true and checkRootFile to return
        // non-null.
        return
                //1：是debug模式 =》 需要提示
                checkDeviceDebuggable()
                        //2：已经安装Superuser.apk =》 需要提示
                        || checkSuperuserApk()
                        //3：busybox可用 =》 需要提示
                        || checkBusybox()
                        //4：system/data 可写入 =》 需要提示
                        || checkAccessRootData()
                        //5：GetRootAuth方式获取权限 =》 需要提示
                        || checkGetRootAuth()
                        //6：su可执行文件=》 需要提示
                        || (SystemUtils.checkSuFile() && SystemUtils.checkRootFile() != null);
    }

    /**
     * 执行检测，非主线程
     */
    public static void check(Activity activity, Runnable consumer) {

        // isDeviceRooted runs on the io scheduler because several probes launch processes and wait
        // on them. The result is delivered on the main thread, where the dialog can be built.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> emitter.onNext(isDeviceRooted()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Not rooted: consumer runs at once. Rooted: the dialog cannot be cancelled,
                    // so consumer runs only after OK is pressed. consumer may be null in each
                    // branch.
                    if (!res) {
                        if (consumer != null) {
                            consumer.run();
                        }
                    } else {
                        CustomDialog dialog = new CustomDialog(activity) .setTitle("安全警告")
                                .setMessage(activity.getString(R.string.root_toast));
                        dialog.setDialogCancleable(false);
                        dialog.addButton(Util.getString(R.string.app_ok), new OnClickEffectiveListener() {
                                    @Override
                                    public void onClickEffective(View v) {
                                        dialog.dismiss();
                                        if (consumer != null) {
                                            consumer.run();
                                        }
                                    }
                                }).show();

                    }
                }, err -> {
                    // A failed check is treated like a clean device: the error is logged and
                    // consumer still runs.
                    LogUtil.e(LOG_TAG + err.getMessage());
                    if (consumer != null) {
                        consumer.run();
                    }
                });
    }


    /**
     * 设备是否use-debug build(部分低版本ROM的Root特征)
     */
    private static boolean checkDeviceDebuggable() {
        // Build.TAGS containing test-keys marks a build signed with test keys. A null tag string
        // counts as not rooted.
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            LogUtil.i(LOG_TAG, "buildTags=" + buildTags);
            return true;
        }
        return false;
    }

    /**
     * 是否安装Superuser
     */
    private static boolean checkSuperuserApk() {
        // Only this one fixed path is checked. An exception while probing is swallowed and
        // reported as false.
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                LogUtil.i(LOG_TAG, "/system/app/Superuser.apk exist");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * GetRootAuth方式获取权限是否可直接获取到Root权限
     */
    private static synchronized boolean checkGetRootAuth() {
        // Being static synchronized, this method locks on the class, so it never runs at the same
        // time as the other synchronized probes.
        Process process = null;
        DataOutputStream os = null;
        try {
            LogUtil.i(LOG_TAG, "to exec su");
            // If no su binary can be launched, exec throws and the catch returns false. Otherwise
            // exit is written to su's input, and waitFor blocks until the process ends. Exit code
            // 0 gives true.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            LogUtil.i(LOG_TAG, "exitValue=" + exitValue);
            if (exitValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.i(LOG_TAG, "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        } finally {
            try {
                if (os != null) os.close();
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static synchronized boolean checkBusybox() {
        try {
            LogUtil.i(LOG_TAG, "to exec busybox df");
            // Any successful launch counts: executeCommand returns null only when the command
            // cannot be started, so even empty output from busybox df gives true.
            ArrayList<String> execResult = executeCommand(new String[]{"busybox", "df"});
            if (execResult != null) {
                LogUtil.i(LOG_TAG, "execResult=" + execResult.toString());
                return true;
            } else {
                LogUtil.i(LOG_TAG, "execResult=null");
            }
        } catch (Exception e) {
            LogUtil.i(LOG_TAG, "Unexpected error - Here is what I know: " + e.getMessage());
        }
        return false;
    }

    /**
     * 执行命令并且输出结果
     */
    private static ArrayList<String> executeCommand(String[] shellCmd) {
        // Returns null only when exec fails. Otherwise it returns the process's standard-output
        // lines, possibly none. Standard error is not read.
        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process process = null;
        try {
            LogUtil.i(LOG_TAG, "to shell exec which for find su :");
            process = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            // Reads until end of stream, which comes when the process closes its output. A read
            // error keeps the lines gathered so far.
            while ((line = in.readLine()) != null) {
                LogUtil.i(LOG_TAG, "–> Line received: " + line);
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(LOG_TAG, "–> Full response was: " + fullResponse);
        return fullResponse;
    }

    /**
     * 对/data目录是否可读写
     */
    private static synchronized boolean checkAccessRootData() {
        // True only when the text written to /data/su_test reads back exactly. A failed write is
        // logged but the read still happens. readFile returns null on failure, which never equals
        // the expected text.
        try {
            String strWriteFile = "test_ok";
            LogUtil.i(LOG_TAG, "to write /data");
            if (writeFile("/data/su_test", strWriteFile))
                LogUtil.i(LOG_TAG, "write ok");
            else
                LogUtil.i(LOG_TAG, "write failed");
            LogUtil.i(LOG_TAG, "to read /data");
            String strRead = readFile("/data/su_test");
            LogUtil.i(LOG_TAG, "strRead=" + strRead);
            if (strWriteFile.equals(strRead))
                return true;
            return false;
        } catch (Exception e) {
            LogUtil.i(LOG_TAG, "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true at the first of six directories holding an su file that exists and that this
     * process can execute. If none is found, or an exception occurs, it returns false.
     */
    public static boolean isSuEnable() {
        String[] paths =
                {"/system/bin/",
                        "/system/xbin/",
                        "/system/sbin/",
                        "/sbin/",
                        "/vendor/bin/",
                        "/su/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                File su = new File(path + "su");
                if (su.exists() && su.canExecute()) {
                    LogUtil.i(LOG_TAG, "find su in : " + path);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same scan as isSuEnable, but for a busybox binary.
     */
    public static boolean isBusyboxEnable() {
        String[] paths =
                {"/system/bin/",
                        "/system/xbin/",
                        "/system/sbin/",
                        "/sbin/",
                        "/vendor/bin/",
                        "/su/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                File su = new File(path + "busybox");
                if (su.exists() && su.canExecute()) {
                    LogUtil.i(LOG_TAG, "find su in : " + path);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the string's bytes in the platform default charset, replacing any existing file.
     * Returns true on success, and false after printing any exception.
     */
    private static Boolean writeFile(String fileName, String message) {
        try {
            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks into memory and decodes it with the default
     * charset. The loop ends when read returns -1 at end of file. A missing or unreadable file
     * returns null.
     */
    private static String readFile(String fileName) {
        File file = new File(fileName);
        try {
            FileInputStream fin = new FileInputStream(file);
            int length = 1024;
            byte[] buffer = new byte[length];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int readLen = 0;
            while ((readLen = fin.read(buffer)) > 0) {
                baos.write(buffer, 0, readLen);
            }
            String str = new String(baos.toByteArray());
            LogUtil.i(LOG_TAG, str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
