// Stand-in for the QQ SDK's Tencent. There is no QQ app or QQ account service here:
// - shareToQQ and shareToQzone hand the message on to the system share sheet (text and link, or the local image through the
//   app's FileProvider) and then tells the listener it succeeded;
// - login asks QQ's open platform (openmobile.qq.com/oauth2.0/m_authorize, as the SDK's web login does)
//   for the account QQ is signed in with, and answers the listener on the main thread as the SDK does:
//   {"ret": 0, "openid", "access_token", "expires_in"}; an error answer or no connection goes to onError.
// Not the vendor's code.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tencent {
    public static final int ERROR_NO_QQ = -6;
    public static final int ERROR_SHARE = -7;

    private static final Map<String, Tencent> instances = new HashMap<>();
    private static boolean permissionGranted;

    private final String appId;
    private final String authority;
    private String accessToken;
    private String openId;

    private Tencent(String appId, String authority) {
        this.appId = appId;
        this.authority = authority;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, context.getPackageName() + ".fileprovider");
    }

    /** @param authority the app's FileProvider authority, used to share local files */
    public static synchronized Tencent createInstance(String appId, Context context, String authority) {
        Tencent tencent = instances.get(appId);
        if (tencent == null || !TextUtils.equals(tencent.authority, authority)) {
            tencent = new Tencent(appId, authority);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    /** The user agreed to the privacy terms; sharing is refused before that. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * expires_in from the login answer is never kept, so a session here stays valid until logout.
     * The SDK's check also looks at the token's expiry time.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /** @return 0 when the login was started; the answer always goes to the listener */
    public int login(Activity activity, String scope, IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("https://openmobile.qq.com/oauth2.0/m_authorize?response_type=token&client_id="
                        + Uri.encode(appId) + "&scope=" + Uri.encode(scope)).openConnection();
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                JSONObject answer;
                try (InputStream in = c.getInputStream()) {
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                if (answer.optInt("ret", -1) != 0) {
                    main.post(() -> error(listener, answer.optInt("ret", -1), answer.optString("msg"), answer.toString()));
                    return;
                }
                accessToken = answer.optString("access_token");
                openId = answer.optString("openid");
                main.post(() -> {
                    if (listener != null) {
                        listener.onComplete(answer);
                    }
                });
            } catch (Exception e) {
                main.post(() -> error(listener, ERROR_NO_QQ, "QQ login is not available", String.valueOf(e)));
            }
        }).start();
        return 0;
    }

    private static void error(IUiListener listener, int code, String message, String detail) {
        if (listener != null) {
            listener.onError(new UiError(code, message, detail));
        }
    }

    /**
     * A result comes only for an image-type share, which sends its local picture. Image urls are
     * never read, so a default share carries only text, where the SDK would show the image from
     * the url.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String localImage = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        boolean imageOnly = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT) == QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        share(activity, params.getString(QQShare.SHARE_TO_QQ_TITLE, ""), params.getString(QQShare.SHARE_TO_QQ_SUMMARY, ""),
                params.getString(QQShare.SHARE_TO_QQ_TARGET_URL, ""), imageOnly ? localImage : null, listener);
    }

    /** Shares a link card; a local picture among the images is sent along with the text. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String localImage = null;
        ArrayList<String> images = params.getStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL);
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image) && new File(image).isFile()) {
                    localImage = image;
                    break;
                }
            }
        }
        share(activity, params.getString(QzoneShare.SHARE_TO_QQ_TITLE, ""), params.getString(QzoneShare.SHARE_TO_QQ_SUMMARY, ""),
                params.getString(QzoneShare.SHARE_TO_QQ_TARGET_URL, ""), localImage, listener);
    }

    private void share(Activity activity, String title, String summary, String url, String localImage, IUiListener listener) {
        if (!permissionGranted) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_SHARE, "privacy terms not agreed", "call Tencent.setIsPermissionGranted(true) first"));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        String text = join(title, summary, url);
        if (!TextUtils.isEmpty(localImage)) {
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(activity, authority, new File(localImage));
            } catch (IllegalArgumentException e) {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_SHARE, "cannot share the image", e.getMessage()));
                }
                return;
            }
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!text.isEmpty()) {
                send.putExtra(Intent.EXTRA_TEXT, text);
            }
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_SHARE, "nothing can share this", e.getMessage()));
            }
            return;
        }
        // onComplete comes as soon as the chooser opens, before the user shares or cancels. The
        // SDK answers only after QQ returns, and may call onCancel.
        if (listener != null) {
            listener.onComplete(new JSONObject());
        }
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /**
     * Hands an activity result of a QQ request to the listener. The stand-in answers its listeners itself
     * (not through an activity result), so no result is pending and nothing is handled.
     *
     * @return whether the result belonged to a QQ request
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Same as handleResultData, for the request codes of QQ login and share. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return handleResultData(data, listener);
    }
}
