/*
 * Panel entry that posts a font-change action to the content's module and closes the panel. The
 * action depends on the bundle's "FontStyle" value.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.ShareConstant;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Share panel entry for the font size: asks the page of the content (by its module sign) to show
 * its font chooser ("FontStyle" "2" picks the second style), and closes the panel.
 */
public class Font extends IShare {

    public Font(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_FONT;
    }

    @Override
    public String getName() {
        return "字体";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_FONT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String sign = bundle == null ? null : bundle.getString("sign");
        // Only the exact string "2" selects SHARE_ACTION_CHANGE_FONT_STYLE2. A missing value, a
        // null bundle or any other value such as "1" gives SHARE_ACTION_CHANGE_FONT.
        boolean style2 = bundle != null && "2".equals(bundle.getString("FontStyle"));
        // A null bundle still posts, with a null sign.
        EventUtil.getInstance().post(sign, style2 ? ShareConstant.SHARE_ACTION_CHANGE_FONT_STYLE2
                : ShareConstant.SHARE_ACTION_CHANGE_FONT, null);
        finishActivity();
    }
}
