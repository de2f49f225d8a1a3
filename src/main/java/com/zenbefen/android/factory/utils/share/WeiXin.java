/*
 * Builds and sends WeChat messages for both WeiXin and WeiXinMoments, which differ only in the
 * scene passed to the static share. share gets the static IWXAPI from getWXApi and stops with a
 * toast when WeChat is missing. It then picks a picture, chooses an image, mini program or web
 * page object, limits the title and description, adds a thumbnail and sends the request. Here only
 * a refused sendReq is reported, as shareFail.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.CustomToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Share to a WeChat friend through the WeChat SDK: a link card (or a mini program card when
 * "miniProgram_id" is given), or only a picture when "only_image" is set. WeChat reports the
 * result to WXEntryActivity, which posts it on EventBus to the page.
 */
public class WeiXin extends IShare {

    /** Largest thumbnail WeChat accepts, in bytes. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int THUMB_SIZE = 150;

    /**
     * Created once, on first use, and shared by all entries; destroyWXApi detaches and clears it.
     */
    private static IWXAPI wxApi;

    /** false when the entry was made by a content page, which must stay open after sharing. */
    private final boolean finishWhenDone;

    public WeiXin(Activity mActivity) {
        this(mActivity, true);
    }

    public WeiXin(Activity mActivity, boolean finishWhenDone) {
        super(mActivity);
        this.finishWhenDone = finishWhenDone;
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINFRIEND;
    }

    @Override
    public String getName() {
        return getString(R.string.wxchat_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_WEIXINFRIEND);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        share(mActivity, bundle, SendMessageToWX.Req.WXSceneSession, shareListener);
    }

    @Override
    public void finishActivity() {
        if (finishWhenDone) {
            super.finishActivity();
        }
    }

    /**
     * Drops the shared WeChat API object (when the share module is released).
     */
    public static void destroyWXApi() {
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
    }

    static IWXAPI getWXApi(Context context) {
        // Created lazily from the application context, so it does not hold the first page, and
        // registered with the app id only once.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, true);
            wxApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
        }
        return wxApi;
    }

    /**
     * Sends bundle to WeChat, to a chat (WXSceneSession) or to Moments (WXSceneTimeline).
     */
    static void share(Activity activity, Bundle bundle, int scene, ShareListener listener) {
        if (activity == null || bundle == null) {
            return;
        }
        IWXAPI api = getWXApi(activity);
        // This check comes first, so no picture is decoded and no listener call is made when
        // WeChat is absent.
        if (!api.isWXAppInstalled()) {
            CustomToast.showToast(activity, "请先安装微信", CustomToast.TYPE_NOTICE);
            return;
        }
        Bitmap picture = getPicture(activity, bundle);
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String url = bundle.getString("content_url");
        String miniProgramId = bundle.getString("miniProgram_id");

        WXMediaMessage message = new WXMediaMessage();
        String type;
        // Order of choice: a picture-only message needs only_image and a picture; otherwise a mini
        // program card needs the chat scene and a miniProgram_id; otherwise a web page card is
        // sent. So only_image with no picture at all falls through to a card, and Moments never
        // get a mini program.
        if (bundle.getBoolean("only_image", false) && picture != null) {
            message.mediaObject = new WXImageObject(picture);
            type = "img";
        } else if (scene == SendMessageToWX.Req.WXSceneSession && !TextUtils.isEmpty(miniProgramId)) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = url;
            miniProgram.userName = miniProgramId;
            message.mediaObject = miniProgram;
            type = "miniProgram";
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message.mediaObject = webpage;
            type = "webpage";
        }
        // The title is cut to 512 chars and the description to 1024; for example, a 600-char title
        // keeps its first 512 chars, and null stays null.
        message.title = limit(title, 512);
        // Moments show the title only
        message.description = scene == SendMessageToWX.Req.WXSceneTimeline ? null : limit(content, 1024);
        if (picture != null) {
            message.thumbData = toThumbData(picture);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the message type followed by the millisecond clock, such as "webpage"
        // plus the current time, so requests sent in different milliseconds get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (listener != null) {
            listener.startShare();
        }
        // sendReq returning false means WeChat did not take the request, and that is the only
        // failure reported here; a true answer reports nothing from this method.
        if (!api.sendReq(req) && listener != null) {
            listener.shareFail();
        }
    }

    /**
     * The picture of the share: the file "pic_path", else the image in "bitmap", else the app logo.
     */
    private static Bitmap getPicture(Activity activity, Bundle bundle) {
        // Each source is tried only when the one before gave no bitmap; for example, a pic_path
        // that does not decode falls back to the bytes. An APP_LOGO of 0 means no logo fallback,
        // and then null may be returned.
        Bitmap bitmap = null;
        String path = bundle.getString("pic_path");
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        byte[] data = bundle.getByteArray("bitmap");
        if (bitmap == null && data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap == null && ShareVariable.APP_LOGO != 0) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), ShareVariable.APP_LOGO);
        }
        return bitmap;
    }

    /**
     * A JPEG of at most THUMB_SIZE px a side and THUMB_MAX_BYTES bytes.
     */
    static byte[] toThumbData(Bitmap bitmap) {
        // The scale only ever shrinks. For 600x400 it is 150/600 = 0.25, giving 150x100; for
        // 100x80 it is min(1, 1.5) = 1, so the size stays. Each side is kept at 1 px or more.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 90, 80, ... 10 and stops at the first result within 32 KB, or at
        // 10 whatever the size; reset drops the previous try.
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    private static String limit(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
