// Stand-in for the DingTalk share SDK's DDShareApiFactory. There is no DingTalk app here: a share is handed on
// to the system share sheet, and the answer (success) goes to the app's <package>.ddshare.DDShareActivity, as
// DingTalk's answer would. Not the vendor's code.
package com.android.dingtalk.share.ddsharemodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.io.File;

public class DDShareApiFactory {
    private static final String EXTRA_ERR_CODE = "com.android.dingtalk.share.ErrCode";
    private static final String EXTRA_ERR_STR = "com.android.dingtalk.share.ErrStr";

    /** @param checkSignature whether DingTalk's signature is checked; there is no DingTalk app to check here */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        // The appId is ignored here, as is checkSignature; the real SDK uses the appId to identify
        // the app to DingTalk.
        return new ShareSheetApi(context);
    }

    private static final class ShareSheetApi implements IDDShareApi {
        private final Context context;

        ShareSheetApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isDDAppInstalled() {
            // True whenever any installed app takes plain-text shares, unlike the real SDK, where
            // this checks for the DingTalk app itself.
            Intent probe = new Intent(Intent.ACTION_SEND).setType("text/plain");
            return probe.resolveActivity(context.getPackageManager()) != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendMessageToDD.Req) || ((SendMessageToDD.Req) req).mMediaMessage == null) {
                return false;
            }
            Intent send = shareIntent(((SendMessageToDD.Req) req).mMediaMessage);
            if (send == null) {
                return false;
            }
            Intent chooser = Intent.createChooser(send, null);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            // Success is answered as soon as the chooser opens, whether the user then shares or
            // backs out, so ERR_USER_CANCEL is never sent; with the real SDK the answer comes back
            // from DingTalk after the user acts.
            answer(BaseResp.ERR_OK, null);
            return true;
        }

        /**
         * The thumbnail (mThumbData, mThumbUrl) never reaches the share, while the real SDK shows
         * it on the DingTalk card.
         */
        private Intent shareIntent(DDMediaMessage message) {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (message.mMediaObject instanceof DDImageMessage) {
                DDImageMessage image = (DDImageMessage) message.mMediaObject;
                if (!TextUtils.isEmpty(image.mImagePath)) {
                    Uri uri;
                    try {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(image.mImagePath));
                    } catch (IllegalArgumentException e) {
                        return null;
                    }
                    send.setType("image/*");
                    send.putExtra(Intent.EXTRA_STREAM, uri);
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    return send;
                }
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, image.mImageUrl);
                return send;
            }
            String url = message.mMediaObject instanceof DDWebpageMessage ? ((DDWebpageMessage) message.mMediaObject).mUrl : null;
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{message.mTitle, message.mContent, url}) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, message.mTitle);
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            return send;
        }

        /** Starts the app's DDShareActivity with the answer, if the app has one. */
        private void answer(int errCode, String errStr) {
            String pkg = context.getPackageName();
            Intent result = new Intent().setClassName(pkg, pkg + ".ddshare.DDShareActivity")
                    .putExtra(EXTRA_ERR_CODE, errCode).putExtra(EXTRA_ERR_STR, errStr);
            if (!(context instanceof Activity)) {
                result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (result.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(result);
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendMessageToDD.Resp resp = new SendMessageToDD.Resp();
            resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_OK);
            resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
