/*
 * Shares an image-and-text card to Qzone through the QQ SDK wrapper HGQQShare. send first makes
 * sure there is a picture: when the bundle has neither pic_url nor pic_path but does have img_res,
 * that resource is saved to a file and its path is put into the bundle before share runs. share
 * fills the Qzone parameters and passes the SDK's answer to the ShareListener, but only while the
 * page that started the share is still running.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.lib.HGQQShare;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Share to QQ Zone (Qzone) through the QQ SDK, as a card with title, summary, link and picture.
 * The page passes its activity results to hgqqShare, which hands QQ's answer to this entry.
 */
public class QQZone extends IShare {

    public HGQQShare hgqqShare;

    public QQZone(Activity mActivity) {
        super(mActivity);
        // Each new entry calls init again, with its own page and the Qzone app id.
        hgqqShare = HGQQShare.getInstance();
        hgqqShare.init(mActivity, ThirdPlatVariable.TENCENT_ZONE_APP_ID);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQZONE;
    }

    @Override
    public String getName() {
        return getString(R.string.q_zone_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_QQZONE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Qzone needs a picture: without one, the app logo resource ("img_res") is written to a file
        int imgRes = bundle.getInt("img_res");
        if (TextUtils.isEmpty(bundle.getString("pic_url")) && TextUtils.isEmpty(bundle.getString("pic_path"))
                && imgRes != 0) {
            // Both callbacks go on to share, so a failed save still shares, only without a
            // picture. The bundle is changed in place, so the caller also sees the added pic_path.
            ShareCommonUtil.saveResToPath(mActivity, imgRes, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    bundle.putString("pic_path", path);
                    share(bundle);
                }

                @Override
                public void failed() {
                    share(bundle);
                }
            });
        } else {
            share(bundle);
        }
    }

    private void share(Bundle data) {
        Bundle params = new Bundle();
        // The image-text type takes a title, a summary and a target url; each is read from the
        // bundle and may be null.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, data.getString("title"));
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, data.getString("content"));
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, data.getString("content_url"));
        // Holds at most one picture; when neither key is set, the list is sent empty.
        ArrayList<String> images = new ArrayList<>();
        // a remote picture wins over a local one, as for QQ
        if (!TextUtils.isEmpty(data.getString("pic_url"))) {
            images.add(data.getString("pic_url"));
        } else if (!TextUtils.isEmpty(data.getString("pic_path"))) {
            images.add(data.getString("pic_path"));
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);

        final Activity activity = mActivity;
        if (shareListener != null) {
            shareListener.startShare();
        }
        // A cancel or a warning tells the listener nothing, so after startShare it may never hear
        // an end.
        hgqqShare.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // the answer may come after the page is gone
                if (Util.isActivityRun(activity) && shareListener != null) {
                    shareListener.shareSuccess();
                }
            }

            @Override
            public void onError(UiError error) {
                if (Util.isActivityRun(activity) && shareListener != null) {
                    shareListener.shareFail();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int code) {
            }
        });
    }

    @Override
    public void finishActivity() {
        // This must be the last call on the entry, because send and share use hgqqShare after it
        // has been cleared.
        super.finishActivity();
        // a result arriving after the page is gone is dropped
        hgqqShare = null;
    }
}
