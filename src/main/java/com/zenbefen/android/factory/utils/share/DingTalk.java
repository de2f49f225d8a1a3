/*
 * Sends a message to DingTalk through its SDK. The constructor creates the API client with the app
 * id from ThirdPlatVariable. send checks that the app is installed, builds a DDMediaMessage
 * holding either an image or a web-page object, and wraps it in a SendMessageToDD request.
 * shareListener hears the start and an immediate failure; the final result does not come back
 * through this class.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * Share to DingTalk through its SDK: a link card, or only the picture when "only_image" is set.
 * DingTalk reports the result to DDShareActivity, which posts it on EventBus to the page.
 */
public class DingTalk extends IShare {

    private final IDDShareApi ddShareApi;

    public DingTalk(Activity mActivity) {
        super(mActivity);
        ddShareApi = DDShareApiFactory.createDDShareApi(mActivity, ThirdPlatVariable.DINGTALK_APP_ID, true);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_DINGTALK;
    }

    @Override
    public String getName() {
        return "钉钉";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_DINGTALK);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The install check comes before startShare, so when the app is missing only a toast
        // appears and the listener hears nothing.
        if (!ddShareApi.isDDAppInstalled()) {
            CustomToast.showToast(mActivity, "请先安装钉钉", CustomToast.TYPE_NOTICE);
            return;
        }
        DDMediaMessage message = new DDMediaMessage();
        String picPath = bundle.getString("pic_path");
        String picUrl = bundle.getString("pic_url");
        // Image mode needs a picture. With "only_image" true but neither "pic_path" nor "pic_url"
        // set, a link card is sent instead.
        if (bundle.getBoolean("only_image", false) && (!TextUtils.isEmpty(picPath) || !TextUtils.isEmpty(picUrl))) {
            DDImageMessage image = new DDImageMessage();
            // When both are present, the local path wins over the URL.
            if (!TextUtils.isEmpty(picPath)) {
                image.mImagePath = picPath;
            } else {
                image.mImageUrl = picUrl;
            }
            message.mMediaObject = image;
        } else {
            DDWebpageMessage webpage = new DDWebpageMessage();
            webpage.mUrl = bundle.getString("content_url");
            message.mMediaObject = webpage;
            // Title and text belong only to the link card; the image message carries neither.
            message.mTitle = bundle.getString("title");
            message.mContent = bundle.getString("content");
            // A thumbnail URL takes precedence. The "bitmap" bytes are decoded only when there is
            // no URL, and a card with neither goes out without a thumbnail.
            if (!TextUtils.isEmpty(picUrl)) {
                message.mThumbUrl = picUrl;
            } else {
                Bitmap thumb = getThumb(bundle);
                if (thumb != null) {
                    message.setThumbImage(thumb);
                }
            }
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        if (shareListener != null) {
            shareListener.startShare();
        }
        // A false result means the request did not reach DingTalk. Because startShare has already
        // run, shareFail pairs with it; true only means the request was handed off.
        if (!ddShareApi.sendReq(req) && shareListener != null) {
            shareListener.shareFail();
        }
    }

    private static Bitmap getThumb(Bundle bundle) {
        byte[] data = bundle.getByteArray("bitmap");
        // Missing or empty bytes give null, and BitmapFactory also returns null for bytes it
        // cannot decode.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
