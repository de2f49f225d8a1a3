/*
 * Posts a form body that is already encoded to an outside url on the shared HGLNet client. The
 * outcome goes to the success or error listener, always on the main thread through MAIN. It adds
 * no headers and no common params, and it tags the call with the context, as DataRequestUtil does.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.util.HGLNet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests outside the app's own apis, which take their body as it is.
 */
public class ExtraRequestUtil {

    /**
     * The charset in this media type goes into the Content-Type header, and the body text is
     * encoded as UTF-8.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts body (an already encoded form, e.g. the query of a link) to url; the answer comes on
     * the main thread.
     */
    public static void postWithString(Context context, String url, String body,
                                      final HGLNet.SuccessResponseListener success,
                                      final HGLNet.ErrorResponseListener error) {
        Request request;
        try {
            // A null body becomes an empty form, so the post is still sent. An invalid url makes
            // the builder throw, and that is reported to the error listener.
            request = new Request.Builder()
                    .url(url)
                    .tag(context)
                    .post(RequestBody.create(FORM, body == null ? "" : body))
                    .build();
        } catch (RuntimeException e) {
            postError(error, "bad url: " + url);
            return;
        }
        HGLNet.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    // A cancelled call stays silent. Other failures pass on the exception message,
                    // or a fixed Chinese text when the message is empty.
                    postError(error, TextUtils.isEmpty(e.getMessage()) ? "网络请求失败" : e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    // An error while reading the body is reported even for a cancelled call.
                    postError(error, e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    // For a failed status the body text is passed on when there is any; otherwise
                    // the message is "HTTP" followed by the code.
                    postError(error, TextUtils.isEmpty(text) ? "HTTP " + response.code() : text);
                } else if (success != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            success.successResponse(text);
                        }
                    });
                }
            }
        });
    }

    private static void postError(final HGLNet.ErrorResponseListener error, final String message) {
        if (error != null) {
            // The message is posted instead of called directly. The listener therefore runs on the
            // main thread whether the failure came from the builder on the caller's thread or from
            // OkHttp's thread.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    error.errorResponse(message);
                }
            });
        }
    }
}
