/*
 * Panel entry that asks the content's page to switch between night and day style, then closes the
 * panel.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Share panel entry that switches the page of the content between night and day style: the
 * page (by its module sign) gets the new style, the opposite of "news_change_nightmode".
 */
public class NightMode extends IShare {

    public NightMode(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_NIGNTMODE;
    }

    @Override
    public String getName() {
        return "夜间模式";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_NIGNTMODE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The bundle carries the current state, and the negation turns it into the target. A
        // current true posts false; a current false or a missing key posts true.
        boolean night = !bundle.getBoolean("news_change_nightmode", false);
        // The action name reuses the key "news_change_nightmode", and the boolean is the payload.
        EventUtil.getInstance().post(bundle.getString("sign"), "news_change_nightmode", night);
        finishActivity();
    }
}
