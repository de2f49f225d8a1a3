/*
 * Shares to Weibo through one static IWBAPI, which the first entry creates and registers with the
 * app key and redirect url. send builds a WeiboMultiMessage from the bundle, with text and an
 * optional picture, and hands it to the SDK. The page then passes Weibo's answer back, so
 * onComplete or onError reach the ShareListener. destroySinaWeibo clears the static object, and
 * the next entry registers a new one.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.LogUtil;

import java.util.Map;

/**
 * Share to Sina Weibo through the Weibo SDK: a text with the link, and the picture when there is
 * one. The page hands Weibo's answer to getIShare().doResultIntent(intent, this).
 */
public class SinaWeibo extends IShare implements WbShareCallback {

    private static final String SCOPE = "all";

    /**
     * Shared by every entry and made from the application context, so it outlives the page that
     * created it.
     */
    private static IWBAPI wbApi;

    public SinaWeibo(Activity mActivity) {
        super(mActivity);
        // Only the first entry, or the first one after destroySinaWeibo, registers. Later entries
        // reuse the object and skip registration even if it failed.
        if (wbApi == null) {
            AuthInfo authInfo = new AuthInfo(mActivity.getApplicationContext(), ThirdPlatVariable.SINA_SUNSUMER_KEY,
                    ThirdPlatVariable.SINA_REDIRECT_URL, SCOPE);
            wbApi = WBAPIFactory.createWBAPI(mActivity.getApplicationContext());
            try {
                wbApi.registerApp(mActivity.getApplicationContext(), authInfo);
            } catch (LinkageError | RuntimeException e) {
                // the SDK's native device library is missing: it cannot start, and send tells the failure
                LogUtil.e("SinaWeibo", "Weibo SDK not started: " + e);
            }
        }
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_SINA;
    }

    @Override
    public String getName() {
        return getString(R.string.sina_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_SINA);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public Object getIShare() {
        return wbApi;
    }

    @Override
    public void send(Bundle bundle) {
        // With no bundle or no API object, nothing happens and the listener is not told.
        if (bundle == null || wbApi == null) {
            return;
        }
        // Weibo prefers the www address of the content when there is one
        String url = bundle.getString("content_url_weibo");
        if (TextUtils.isEmpty(url)) {
            url = bundle.getString("content_url");
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        // With only_image set, the message carries no text, only the picture; if there is no
        // picture either, the message goes out empty.
        if (!bundle.getBoolean("only_image", false)) {
            TextObject text = new TextObject();
            // ShareUtils.getContent builds the text from the title, the content and the chosen
            // link; an empty string is passed when both link keys are missing.
            text.text = ShareUtils.getContent(mActivity, bundle.getString("title"), bundle.getString("content"),
                    url == null ? "" : url);
            message.textObject = text;
        }
        Bitmap picture = getPicture(bundle);
        if (picture != null) {
            ImageObject image = new ImageObject();
            image.setImageData(picture);
            message.imageObject = image;
        }
        if (shareListener != null) {
            shareListener.startShare();
        }
        // startShare has already run, so a failing SDK call is turned into shareFail to give the
        // listener an end.
        try {
            wbApi.shareMessage(mActivity, message, false);
        } catch (RuntimeException e) {
            // the SDK did not start (see the constructor)
            if (shareListener != null) {
                shareListener.shareFail();
            }
        }
    }

    @Override
    public void onComplete() {
        if (shareListener != null) {
            shareListener.shareSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (shareListener != null) {
            shareListener.shareFail();
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Drops the shared Weibo API object (when the share module is released).
     */
    public static void destroySinaWeibo() {
        wbApi = null;
    }

    /**
     * Takes the file at pic_path first; when it is missing or can't be decoded, the bytes in
     * "bitmap"; otherwise null. Unlike WeiXin, there is no logo fallback.
     */
    private static Bitmap getPicture(Bundle bundle) {
        String path = bundle.getString("pic_path");
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        byte[] data = bundle.getByteArray("bitmap");
        if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }
}
