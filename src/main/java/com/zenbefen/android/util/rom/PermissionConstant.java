/*
 * Maps the request code a screen uses for a permission to the reason shown before the request is
 * repeated; the context is not read.
 */
package com.zenbefen.android.util.rom;

import android.content.Context;

/**
 * The reasons shown to the user before the app asks again for a runtime permission, by the
 * request codes the screens use: 0 camera, 1 microphone, 7 storage, 8 location, 9 calendar,
 * 18 camera and microphone.
 */
public class PermissionConstant {

    public static String getPermissionText(Context context, int requestCode) {
        switch (requestCode) {
            case 0:
                return "需要相机权限，用于拍摄照片和扫描二维码。";
            case 1:
                return "需要麦克风权限，用于录制语音。";
            case 7:
                return "需要存储权限，用于选择、保存图片和视频。";
            case 8:
                return "需要位置权限，用于获取您所在的城市，提供本地内容。";
            case 9:
                return "需要日历权限，用于添加节目预约提醒。";
            case 18:
                return "需要相机和麦克风权限，用于拍摄视频和直播。";
            default:
                // Every other code, 2 to 6 included, gets one generic text.
                return "需要相关权限才能使用此功能。";
        }
    }
}
