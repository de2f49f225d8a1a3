/*
 * A share-menu entry that always opens CompPictureShare2Activity, passes the incoming bundle as
 * the "extra" extra, and then finishes the share activity.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.picshare.CompPictureShare2Activity;

import java.util.Map;

public class PosterShare extends IShare {

    public PosterShare(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_POSTER;
    }

    @Override
    public String getName() {
        return getString(R.string.poster_share);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_POSTER);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        Intent intent = new Intent(mActivity, CompPictureShare2Activity.class);
        if (null != bundle) {
            // "bitmap" is removed from the caller's bundle in place. A null bundle just starts the
            // screen with no extras.
            bundle.remove("bitmap");
            intent.putExtra("extra", bundle);
        }
        mActivity.startActivity(intent);

        // This runs right after startActivity, so the share screen closes as the poster screen
        // opens.
        finishActivity();
    }
}
