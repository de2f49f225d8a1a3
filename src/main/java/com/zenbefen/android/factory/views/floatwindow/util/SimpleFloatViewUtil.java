/*
 * Starts FloatWindowService with caller-supplied media data, skipping FloatViewUtil's config and
 * saved-bean checks while still setting its shared flag. openMediaFloat asks for overlay
 * permission on API 23+ when it is missing. closeFloatView clears FloatViewUtil.openMediaFloat and
 * stops the service.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class SimpleFloatViewUtil {

    /**
     * 打开媒体悬浮窗
     */
    public static boolean openMediaFloat(Context mContext, Bundle mediaData) {
        return openMediaFloat(mContext, mediaData, null);
    }

    /**
     * Returns true only when the service was started. On false a permission request was launched
     * and nothing here retries, even though OPENSHOWQUICKENTRY has already been set to true.
     */
    public static boolean openMediaFloat(Context mContext, Bundle mediaData, FloatPermissionUtil.OnConfirmResult1 result1) {
        FloatViewUtil.OPENSHOWQUICKENTRY = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (FloatPermissionUtil.checkPermission(mContext)) {
                Intent intent = new Intent(mContext, FloatWindowService.class);
                intent.putExtra("media_data", mediaData);
                mContext.startService(intent);
                return true;
            } else {
                if (result1 != null) {
                    FloatPermissionUtil.applyPermission(mContext, result1);
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
                return false;
            }
        } else {
            Intent intent = new Intent(mContext, FloatWindowService.class);
            intent.putExtra("media_data", mediaData);
            mContext.startService(intent);
            return true;
        }
    }

    /**
     * Unlike FloatViewUtil.closeFloatView, this leaves OPENSHOWQUICKENTRY and the stored beans
     * unchanged.
     */
    public static void closeFloatView(Context mContext) {
        if (mContext == null) return;
        FloatViewUtil.openMediaFloat = false;
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
    }
}
