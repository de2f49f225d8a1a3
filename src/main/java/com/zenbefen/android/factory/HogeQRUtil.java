/*
 * Turns a tagged QR result into a link and opens it through Go2Util, or shows a toast when nothing
 * usable is left.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;

/**
 * Handles the app's own kinds of scanned QR codes.
 */
public class HogeQRUtil {

    /**
     * A "pizhou#<link>" code: opens the link after the tag like any other link of the app.
     */
    public static void dealPiZhouTag(Context context, String result) {
        // Keeps what follows the first '#': pizhou#abc gives abc. With no '#', indexOf is -1, so
        // the whole trimmed text is used.
        String link = result == null ? "" : result.substring(result.indexOf('#') + 1).trim();
        if (TextUtils.isEmpty(link)) {
            ToastUtil.showToast(context, "无法识别的二维码");
            return;
        }
        Go2Util.goTo(context, "", link, "", null);
    }
}
