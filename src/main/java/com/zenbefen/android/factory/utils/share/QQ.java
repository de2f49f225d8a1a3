/*
 * Shares to QQ through the Tencent SDK. The constructor initialises HGQQShare and creates a
 * Tencent instance bound to the app's file provider authority. send first saves the drawable
 * resource named by "img_res" to a file when one is given. goShare then builds the QQ parameters
 * and calls shareToQQ with a listener kept in qqListener. The hosting activity must pass its
 * results to onActivityResultAction so that listener gets the outcome; finishActivity drops both
 * the helper and the listener.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQShare;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public class QQ extends IShare {

    private HGQQShare hgqqShare;
    private Tencent mTencent;
    private IUiListener qqListener;

    public QQ(Activity mActivity) {
        super(mActivity);
        hgqqShare = HGQQShare.getInstance();
        hgqqShare.init(mActivity, ThirdPlatVariable.TENCENT_ZONE_APP_ID);

        String authority = Variable.PACKAGE_NAME + ".fileprovider";
        mTencent = Tencent.createInstance(ThirdPlatVariable.TENCENT_ZONE_APP_ID, mActivity, authority);
        Tencent.setIsPermissionGranted(true);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_QQ;
    }

    /**
     * Recreates the helper after finishActivity has cleared it. The new instance is not passed
     * through init the way the constructor's instance is.
     */
    public HGQQShare getHGQQInstance() {
        if (null == hgqqShare) {
            hgqqShare = new HGQQShare();
        }
        return hgqqShare;
    }

    @Override
    public String getName() {
        return getString(R.string.qq_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_QQ);
    }

    @Override
    public void auth(final AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(final Bundle bundle) {
        // getInt returns 0 when "img_res" is absent, so 0 means there is no resource to save.
        int img_res = bundle.getInt("img_res");
        if (img_res != 0) {
            ShareCommonUtil.saveResToPath(mActivity, img_res, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    bundle.putString("pic_path", path);
                    toShare(bundle);
                }

                @Override
                public void failed() {
                    // A failed save still shares, just without the added "pic_path".
                    toShare(bundle);
                }
            });
        } else {
            toShare(bundle);
        }
    }

    private void toShare(Bundle bundle) {
        goShare(mActivity, bundle);
    }

    public void goShare(final Activity activity, Bundle data) {
        Bundle params = new Bundle();
        // An image-only share needs both a local path and "only_image" set to true. Otherwise a
        // default link share is sent with title, summary and target URL, using the remote
        // "pic_url" as the thumbnail when present and falling back to "pic_path".
        if (!TextUtils.isEmpty(data.getString("pic_path")) && data.getBoolean("only_image", false)) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
                    data.getString("pic_path"));
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE,
                    data.getString("title"));
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY,
                    data.getString("content"));
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                    data.getString("content_url"));
            if (!TextUtils.isEmpty(data.getString("pic_url"))) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                        data.getString("pic_url"));
            } else {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
                        data.getString("pic_path"));
            }
        }


        // The listener is kept in a field because onActivityResultAction hands it to
        // Tencent.handleResultData. Its callbacks reach shareListener only while the activity is
        // still running, and a cancel is ignored.
        qqListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object values) {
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
            public void onWarning(int i) {
                // Warning -19 only logs a hint that QQ lacks read permission on the shared file;
                // the share is not reported as failed.
                if (i == -19) {
                    LogUtil.d("onWarning: 请授权手Q访问分享的文件的读取权限!");
                }
            }
        };
        mTencent.shareToQQ(activity, params, qqListener);
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        // 10103 is the QQ share request code; hand the result to the pending listener
        if (requestCode == 10103) {
            // Results that arrive after finishActivity has cleared qqListener are dropped.
            if (mTencent != null && qqListener != null) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    @Override
    public void finishActivity() {
        // The helper and listener are cleared after the base finish, so a later QQ result is
        // ignored and getHGQQInstance builds a fresh helper.
        super.finishActivity();
        if (null != hgqqShare) {
            hgqqShare = null;
        }
        if (null != qqListener) {
            qqListener = null;
        }
    }
}
