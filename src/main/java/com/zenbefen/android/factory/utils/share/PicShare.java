/*
 * A share-menu entry that opens a poster-sharing screen chosen at runtime. goPicShareActivity
 * picks a style number from configuration, from the bundle's "share_special_name", or from the
 * web-share flag. It appends that number to a class-name prefix, loads the class by reflection,
 * and starts it with the bundle as the "extra" extra before finishing the share activity. If no
 * class matches, nothing happens.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class PicShare extends IShare {

    public PicShare(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_PICTURE;
    }

    @Override
    public String getName() {
        return getString(R.string.poster_share);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_PICTURE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        goPicShareActivity(bundle);
    }

    private void goPicShareActivity(Bundle data) {
        if (null == data) {
            return;
        }
        // This is the configured default style, and it is "1" when attrs/picShareStyle is unset.
        String style = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/picShareStyle", "1");
        String shareStyle = data.getString("share_special_name");
        boolean from_web = ConvertUtils.toBoolean(data.getString("share_from_web"));
        String classString = "com.zenbefen.android.factory.picshare.CompPictureShare";
        // A special name also switches to the prefix without the picshare package segment.
        if (!TextUtils.isEmpty(shareStyle)) {//先优先特定的样式
            style = shareStyle;
            classString = "com.zenbefen.android.factory.CompPictureShare";
        } else if (from_web) {
            boolean isCreate = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCreateNetPoster", "0"));
            if (isCreate && TextUtils.equals(style, "7")) {
                style = "7";
            } else {
                style = "1";
            }
        }
        // Example: default prefix with style "1" resolves
        // "com.zenbefen.android.factory.picshare.CompPictureShare1Activity". A style with no matching
        // class gives a null class here.
        Class<?> clz = ReflectUtil.getClass(classString + style + "Activity");
        if (null == clz) {
            return;
        }
        Intent intent = new Intent(mActivity, clz);
        if (null != data) {
            // "bitmap" is removed from the caller's own bundle before that bundle is attached as
            // the extra.
            data.remove("bitmap");
            intent.putExtra("extra", data);
        }
        mActivity.startActivity(intent);
        finishActivity();
    }
}
