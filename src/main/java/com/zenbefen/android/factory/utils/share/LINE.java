/*
 * Shares the content's title and link as plain text through the LINE app. send builds an
 * ACTION_SEND intent bound to LINE's package and starts it. joinText forms the text and is also
 * used by SMS.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * Share of the title and link as a LINE message, through the LINE app. LINE gives no result back.
 */
public class LINE extends IShare {

    private static final String LINE_PACKAGE = "jp.naver.line.android";

    public LINE(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_LINE;
    }

    @Override
    public String getName() {
        return "LINE";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_LINE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, joinText(bundle.getString("title"), bundle.getString("content_url")));
        // Binding the intent to this package makes startActivity throw ActivityNotFoundException
        // when LINE is not installed; that case shows a notice toast instead of a chooser.
        intent.setPackage(LINE_PACKAGE);
        try {
            // startShare runs before the launch, so when the launch throws, the listener has seen
            // a start but no end; shareSuccess and shareFail are never called here.
            if (shareListener != null) {
                shareListener.startShare();
            }
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mActivity, "请先安装LINE", CustomToast.TYPE_NOTICE);
        }
    }

    /** "title link", leaving out the empty parts. */
    static String joinText(String first, String second) {
        // For example, ("A", "u") gives "A u", (null, "u") gives "u", ("A", null) gives "A", and
        // (null, null) gives the empty string, never null.
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }
}
