/*
 * Share-panel entry that shares nothing: it forwards a brightness request to the content's page
 * over EventUtil and then closes the panel. auth is empty because the entry needs no login.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Share panel entry for the screen brightness: asks the page of the content to show its
 * brightness control. The page named itself in "share_brightness" (the action it listens to).
 */
public class Brightness extends IShare {

    public Brightness(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_BRIGHTNESS;
    }

    @Override
    public String getName() {
        return "亮度";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_BRIGHTNESS);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // Without a bundle or a "share_brightness" value nothing is posted and the panel stays
        // open.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("share_brightness"))) {
            return;
        }
        // The event goes to the "sign" module, uses the "share_brightness" value as its action and
        // carries no payload.
        EventUtil.getInstance().post(bundle.getString("sign"), bundle.getString("share_brightness"), null);
        finishActivity();
    }
}
