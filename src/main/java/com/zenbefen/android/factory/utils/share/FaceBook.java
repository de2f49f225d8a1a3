/*
 * Shares to Facebook along two paths. A plain-text SEND intent targets the Facebook app package;
 * when that app is missing, the sharer web page opens through ACTION_VIEW. shareListener gets
 * startShare first, and shareFail only when neither path is possible.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * Share of the link to Facebook: through the Facebook app when it is installed, else through
 * Facebook's share page in the browser. Facebook gives no result back.
 */
public class FaceBook extends IShare {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String SHARER_URL = "https://www.facebook.com/sharer/sharer.php?u=";

    public FaceBook(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_FACEBOOK;
    }

    @Override
    public String getName() {
        return "Facebook";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_FACEBOOK);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("content_url");
        if (shareListener != null) {
            shareListener.startShare();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is preferred; without one the title is sent as the text. For example, a null
        // url and the title "Tide" sends "Tide".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? bundle.getString("title") : url);
        // setPackage limits the intent to the Facebook app, so a missing app raises
        // ActivityNotFoundException instead of opening a chooser.
        intent.setPackage(FACEBOOK_PACKAGE);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The web fallback needs a link, so without one the share fails.
            if (TextUtils.isEmpty(url)) {
                if (shareListener != null) {
                    shareListener.shareFail();
                }
                return;
            }
            // Uri.encode escapes the link so that its own characters stay inside the u parameter.
            // For example, "a?b=1" becomes "a%3Fb%3D1".
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SHARER_URL + Uri.encode(url))));
        }
    }
}
