/*
 * Static helpers for the start screen that need none of its views. They remove stale update
 * packages on Android 11 and later, set the orientation request, preload module fragments on a
 * background thread, clear the in-memory ad state and send ad show and click statistics. The
 * methods are independent and share only the global Variable fields and ConfigureUtils.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;

/**
 * Steps of the start screen that do not need its views.
 */
public class WelcomeUtil {

    /**
     * From Android 11 the package an in-app update downloaded stays in the app's own directory
     * after it has been installed. Packages that are not newer than the running app are removed.
     */
    @SuppressWarnings("deprecation")
    public static void checkAndroid11Update(Activity activity) {
        // Before Android 11 nothing is checked.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        // FILE_PATH is filled first when empty, because the update directory path is built from
        // it.
        if (TextUtils.isEmpty(Variable.FILE_PATH)) {
            SystemPropertyUtil.initSystemProperties(activity);
        }
        File dir = new File(Variable.FILE_PATH + "updateapk/" + activity.getPackageName() + "/");
        File[] files = dir.listFiles();
        // listFiles gives null when the directory is missing or unreadable.
        if (files == null) {
            return;
        }
        long current;
        try {
            // If the running version cannot be read, nothing is deleted.
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return;
        }
        for (File file : files) {
            // Only .apk files are considered; other files stay.
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            // An archive that cannot be read, or one no newer than the app, is deleted: with the
            // app at 120, a 120 package goes and a 121 package stays.
            if (info == null || info.getLongVersionCode() <= current) {
                file.delete();
            }
        }
    }

    /**
     * Android 8.0 refuses a fixed orientation for translucent activities (the start screen is
     * one), so it is fixed to portrait on every other version only.
     */
    public static void setScreenOrientationOnAndroidO(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only API 26 exactly gets no fixed orientation; every other version, 27 included, is
        // fixed to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Loads the fragment classes of all modules in the background, so the first screens open
     * faster.
     */
    public static void preLoadFragment() {
        // The thread is named and not waited for, and a failure in initFragment is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigureUtils.initFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "preLoadFragment").start();
    }

    /**
     * Forgets the start ad of an earlier start in this process (the cached ad in the preferences
     * stays), before the init and ad apis are asked again.
     */
    public static void clearData() {
        // Resets the ad fields in Variable to empty or null.
        Variable.adVideo = "";
        Variable.adimg = "";
        Variable.adBean = null;
        Variable.adBeanList = null;
        Variable.launcherAdImageList = null;
    }

    /**
     * Reports that the start ad was shown (type "2"), with its impression trackers.
     */
    public static void adShown(Context context, CustomAdBean adBean) {
        if (adBean == null) {
            return;
        }
        // Type "2" with the impression trackers; a null bean sends nothing.
        Util.customADStatistics(context, "2", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(),
                adBean.getImptracker());
    }

    /**
     * Reports a click on the start ad (type "1"), with its click trackers.
     */
    public static void adClick(Context context, CustomAdBean adBean) {
        if (adBean == null) {
            return;
        }
        // Type "1" with the click trackers; a null bean sends nothing.
        Util.customADStatistics(context, "1", adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(),
                adBean.getClktracker());
    }
}
