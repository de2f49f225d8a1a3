/*
 * Share-panel entry that puts the content's link on the system clipboard as plain text and reports
 * the outcome in a toast. It uses the base class's mActivity for the clipboard service and the
 * toasts, and finishActivity to close the panel.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * Share entry that copies the link of the content ("content_url") to the clipboard and closes
 * the share panel.
 */
public class CopyLink extends IShare {

    public CopyLink(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_COPYLINK;
    }

    @Override
    public String getName() {
        return "复制链接";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_COPYLINK);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("content_url");
        // A missing or empty link only shows a failure toast; the panel stays open so the user can
        // pick another entry.
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast(mActivity, "没有可复制的链接", CustomToast.TYPE_FAIL);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears, but the
        // panel still closes.
        if (clipboard != null) {
            // "link" is only the clip's label; the copied text is the URL alone.
            clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
            CustomToast.showToast(mActivity, "链接已复制", CustomToast.TYPE_SUCCESS);
        }
        finishActivity();
    }
}
