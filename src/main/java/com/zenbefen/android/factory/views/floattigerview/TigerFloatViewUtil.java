/*
 * Static entry points that start, stop, restart, show or hide TigerFloatService, plus process-wide
 * flags that the service reads on each timer tick. showFloatView checks the configuration, the
 * context, two drawables and the overlay permission before it starts the service. closeFloatView
 * and setFloatViewVisibility act only when the service is already running.
 */
package com.zenbefen.android.factory.views.floattigerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class TigerFloatViewUtil {
    /**
     * Set just before the service is started; nothing in this class clears it.
     */
    public static boolean isStartService = false;
    public static boolean isOpenUniApp = false;
    public static boolean isHideTigerFloatView = false;

    public static void showFloatView(Context mContext) {
        showFloatView(mContext, "");
    }

    public static void showFloatView(Context mContext, String outLink) {
        // The config value defaults to "0", which turns the whole feature off.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showKakuGif", "0"))) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Both drawables must exist in the app resources; a missing one gives id 0 and nothing is
        // shown.
        int bg = ReflectResourceUtil.getDrawableId(mContext, "kuhu_index_bg"); //背景图
        int gif = ReflectResourceUtil.getDrawableId(mContext, "kuhu_index_gif");
        if (bg == 0 || gif == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Without overlay permission on API 23 and up the service is not started, and the
            // permission screen is opened at most once per app version.
            if (!FloatPermissionUtil.checkPermission(mContext)) {
                if (showTigerFloatView(mContext)) {
                    SharedPreferenceService.getInstance(mContext).put(Constants.SP_VERSION_FOR_TIGER_FLOAT_VIEW, Util.getVersionName(mContext));
                    FloatPermissionUtil.applyPermission(mContext);
                }
                return;
            }
        }
        isStartService = true;
        Intent intent = new Intent(mContext, TigerFloatService.class);
        intent.putExtra("outLink", outLink);
        mContext.startService(intent);
    }
    /**
     * True when the version name stored at the last permission request differs from the current
     * one. A stored empty value or version A while running version B gives true; once B is stored
     * it gives false until the next version.
     */
    public static boolean showTigerFloatView(Context mContext) {
        String floatVersionName = SharedPreferenceService.getInstance(mContext).get(Constants.SP_VERSION_FOR_TIGER_FLOAT_VIEW, "");
        String versionName = Util.getVersionName(mContext);
        return !TextUtils.equals(versionName, floatVersionName);
    }

    public static void closeFloatView(Context mContext) {
        if (mContext == null) {
            return;
        }

        // The running check uses the class name, so stopService is sent only to a service that has
        // been started.
        boolean isServiceRunning = Util.isServiceRunning(TigerFloatService.Float_Name);
        if (isServiceRunning) {
            Intent intent = new Intent(mContext, TigerFloatService.class);
            mContext.stopService(intent);
        }
    }

    public static void reShowFloatView(Context mContext) {
        // Stops and then starts again; the start still goes through every check in showFloatView.
        closeFloatView(mContext);
        showFloatView(mContext, "");
    }

    public static void setFloatViewVisibility(Context mContext, boolean isVisible) {
        if (mContext == null) {
            return;
        }

        boolean isServiceRunning = Util.isServiceRunning(TigerFloatService.Float_Name);
        if (isServiceRunning) {
            Intent intent = new Intent(mContext, TigerFloatService.class);
            // The lock-screen flag overrides the caller. The result is sent as the text "true" or
            // "false" for onStartCommand to parse.
            boolean isShowTigerFloatView = !TeenagerModeUtils.isLockScreenStatus && isVisible;
            intent.putExtra("TIGER_FLOAT_VISIBLE", isShowTigerFloatView + "");
            mContext.startService(intent);
        }
    }
}
