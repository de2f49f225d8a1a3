/*
 * Checks that a url names an .apk file, downloads it with DataRequestUtil under that file name,
 * and passes the saved file to Util.InstallApp. The user sees a toast when the download starts and
 * another when it fails.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.Locale;

/**
 * Apps a web page offers for download (installApp of the js bridge).
 */
public class HandlerWebAppUtil {

    /**
     * The file name of the package url points at; "" when it is no .apk.
     */
    public static String getApkName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only the path counts, so a query or fragment does not change the name; e.g. a path of
        // /d/App.APK gives App.APK, with the case kept.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.toLowerCase(Locale.ROOT).endsWith(".apk") ? name : "";
    }

    /**
     * Downloads the package into dirPath and opens the installer with it.
     */
    public static void downloadAndInstall(final Context context, String url, String dirPath) {
        String name = getApkName(url);
        // Nothing happens, not even a toast, when the url is no .apk or no directory is given.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(dirPath)) {
            return;
        }
        CustomToast.showToast(context, "开始下载" + name);
        // The download is tied to the application context, while the toasts and the installer use
        // the caller's context.
        DataRequestUtil.getInstance(context.getApplicationContext()).downLoad(url, dirPath, name,
                new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        Util.InstallApp(context, file.getAbsolutePath());
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        CustomToast.showToast(context, "下载失败");
                    }
                }, null);
    }
}
