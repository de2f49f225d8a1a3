/*
 * Wraps one menu entry as an IShare so it can sit in the share row. The sign, name and icon given
 * to the constructor are returned unchanged, and auth and send do nothing.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * An item of the web page menu (copy link, refresh, open in browser, report) shown in the row of
 * the share platforms. It shares nothing itself: the menu screen acts on its sign when it is
 * tapped.
 */
public class MenuCustom extends IShare {

    /**
     * Reported by getPlatSign; the menu screen decides the item's action by this value when it is
     * tapped.
     */
    private final String mSign;
    private final String mName;
    private final int mIcon;

    public MenuCustom(Activity activity, String sign, String name, int icon) {
        super(activity);
        mSign = sign;
        mName = name;
        mIcon = icon;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * The item's own icon; the icons of the share platforms (resId) do not apply.
     */
    @Override
    public int getIcon(Map<String, Integer> resId) {
        // resId is ignored, so the item shows the icon it was built with even when the row passes
        // platform icons.
        return mIcon;
    }

    @Override
    public String getPlatSign() {
        return mSign;
    }

    /**
     * A menu item has no account to sign in to.
     */
    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    /**
     * The menu screen performs the item's action; there is nothing to send.
     */
    @Override
    public void send(Bundle bundle) {
    }
}
