/*
 * Shares by mail: a SENDTO intent with a bare "mailto:" address opens a mail app, where the user
 * picks the recipients. The subject is the title, and the body joins the text and the link.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * Share by e-mail: opens the mail app with the title as subject and the text and link as body.
 */
public class Email extends IShare {

    public Email(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_EMAIL;
    }

    @Override
    public String getName() {
        return "邮件";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_EMAIL);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // ACTION_SENDTO with a "mailto:" URI limits the handlers to mail apps, rather than every
        // app that accepts text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        // The body comes from LINE.joinText, given the content text and then the link.
        intent.putExtra(Intent.EXTRA_TEXT, LINE.joinText(bundle.getString("content"), bundle.getString("content_url")));
        try {
            if (shareListener != null) {
                // startShare runs before the launch, and no later callback follows from this
                // class.
                shareListener.startShare();
            }
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mActivity, "没有可发送邮件的应用", CustomToast.TYPE_NOTICE);
        }
    }
}
