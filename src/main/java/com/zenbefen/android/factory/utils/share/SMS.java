/*
 * Opens the device's messaging app with the title and link, joined by LINE.joinText, as the
 * message body; the recipient is left for the user to choose.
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
 * Share of the title and link as a text message: opens the messaging app with the text filled in.
 */
public class SMS extends IShare {

    public SMS(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_MESSAGE;
    }

    @Override
    public String getName() {
        return "短信";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_MESSAGE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // An smsto: address with no number lets the user pick the recipient. Only apps that handle
        // smsto: can answer, and when there is none, startActivity throws.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", LINE.joinText(bundle.getString("title"), bundle.getString("content_url")));
        try {
            // As in LINE, startShare runs before the launch, and no success or failure is reported
            // afterwards.
            if (shareListener != null) {
                shareListener.startShare();
            }
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mActivity, "没有可发送短信的应用", CustomToast.TYPE_NOTICE);
        }
    }
}
