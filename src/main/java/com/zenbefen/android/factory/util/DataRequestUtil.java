/*
 * Wraps HGLNet for the app's api calls: each public method adds the headers from headers() and
 * forwards the call to the shared HGLNet instance. The one exception is a get with a positive
 * timeout, which is built and run directly on a client derived from HGLNet's. Alongside the
 * requests, the class keeps the common url params in one static map. addCommonConfigers builds
 * that map and getHttpParams copies it out, so callers never hold the shared map. An instance
 * holds nothing but its context.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.report.ReportBean;
import com.zenbefen.android.util.HGLNet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The requests of the app's modules. Every call is tagged with the context the instance was got
 * for, so {@link #cancel(Object)} in onDestroy drops the calls of that screen only. Each request
 * carries the signed headers of {@link Util#getRequestHeader(Context)}; the answers come on the
 * main thread.
 */
public class DataRequestUtil {

    // The common url params, rebuilt by addCommonConfigers() after config, login and logout.
    private static Map<String, String> sCommonParams;

    /**
     * Both callbacks of the direct get are posted through this handler, because OkHttp runs them
     * on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;

    private DataRequestUtil(Context context) {
        mContext = context;
    }

    /**
     * Instances are light: all of them share the one client of {@link HGLNet}; the context only
     * serves as the tag of the calls.
     */
    public static DataRequestUtil getInstance(Context context) {
        // A new instance for each call is cheap, and no shared instance exists whose context
        // another screen could replace.
        return new DataRequestUtil(context);
    }

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        HGLNet.getInstance().get(mContext, url, headers(), success, error);
    }

    /**
     * A get with its own time limit in milliseconds (0 or less keeps the default).
     */
    public void request(String url, int timeout, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        request(url, timeout, headers(), success, error);
    }

    /**
     * A get with its own time limit and headers instead of the common ones.
     */
    public void request(String url, int timeout, Map<String, String> headers,
                        final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        // A zero or negative limit goes through HGLNet unchanged, with whatever defaults its
        // client has.
        if (timeout <= 0) {
            HGLNet.getInstance().get(mContext, url, headers, success, error);
            return;
        }
        Request.Builder builder = new Request.Builder();
        try {
            // Request.Builder.url throws IllegalArgumentException for text that is not an http or
            // https url. The error goes to the listener instead of crashing the caller.
            builder.url(url);
        } catch (RuntimeException e) {
            postError(error, "bad url: " + url);
            return;
        }
        if (mContext != null) {
            // This tag is what cancel(tag) is meant to match.
            builder.tag(mContext);
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // OkHttp throws on header values with control or non-ASCII characters. Such
                // headers, along with empty names and null values, are dropped so they cannot fail
                // the whole request.
                if (!TextUtils.isEmpty(e.getKey()) && e.getValue() != null && isAscii(e.getValue())) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        // newBuilder shares the connection pool and dispatcher of the HGLNet client and changes
        // only the two time limits. A 3000 ms call therefore waits at most 3 s to connect and 3 s
        // between reads.
        OkHttpClient client = HGLNet.getInstance().getClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(builder.get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing, so a screen that cancelled in onDestroy gets
                // no late callback.
                if (!call.isCanceled()) {
                    postError(error, TextUtils.isEmpty(e.getMessage()) ? "timeout" : e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                // Try-with-resources closes the body whether or not the read succeeds, which frees
                // the connection.
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        postError(error, e.getMessage());
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    // For a failed status the body text is passed on when there is any; otherwise
                    // the message is e.g. "HTTP 404".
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

    /**
     * Posts params as a form; a File value makes it a multipart upload.
     */
    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                     Map<String, ?> params) {
        HGLNet.getInstance().post(mContext, url, headers(), params, success, error);
    }

    public void postWithProgress(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                                 HGLNet.ProgressResponseListener progress, Map<String, ?> params) {
        // Zero is passed as the timeout, and HGLNet decides what that means.
        postWithProgress(url, 0, success, error, progress, params);
    }

    /**
     * An upload with its own time limit in milliseconds, reporting the part of the body sent.
     */
    public void postWithProgress(String url, int timeout, HGLNet.SuccessResponseListener success,
                                 HGLNet.ErrorResponseListener error, HGLNet.ProgressResponseListener progress,
                                 Map<String, ?> params) {
        HGLNet.getInstance().postWithProgress(mContext, url, timeout, headers(), params, success, error, progress);
    }

    public void put(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                    Map<String, ?> params) {
        HGLNet.getInstance().put(mContext, url, headers(), params, success, error);
    }

    public void delete(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        HGLNet.getInstance().delete(mContext, url, headers(), null, success, error);
    }

    /**
     * Saves url into dirPath/fileName.
     */
    public void downLoad(String url, String dirPath, String fileName, HGLNet.FileResponseListener fileListener,
                         HGLNet.ErrorResponseListener error, HGLNet.ProgressResponseListener progress) {
        downLoad(url, dirPath, fileName, fileListener, error, progress, null);
    }

    public void downLoad(String url, String dirPath, String fileName, HGLNet.FileResponseListener fileListener,
                         HGLNet.ErrorResponseListener error, HGLNet.ProgressResponseListener progress,
                         HGLNet.TotalFileResponseListener total) {
        HGLNet.getInstance().downLoad(mContext, url, dirPath, fileName, fileListener, error, progress, total);
    }

    /**
     * Cancels the running calls made for tag (the context given to getInstance).
     */
    public void cancel(Object tag) {
        HGLNet.getInstance().cancel(tag);
    }

    /**
     * Rebuilds the common url params from the current config and user.
     */
    public void addCommonConfigers() {
        Map<String, String> params = new LinkedHashMap<>();
        // Without a context, the version and package fields are empty and the device token comes
        // from Variable instead of Util.
        Context context = mContext != null ? mContext.getApplicationContext() : null;
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", context == null ? "" : Util.getVersionName(context));
        params.put("app_version", context == null ? "" : Util.getVersionName(context));
        params.put("package_name", context == null ? "" : context.getPackageName());
        params.put("client_type", "android");
        params.put("language", Locale.getDefault().getLanguage());
        // Only the device token, system version and phone model are url-encoded; the other values
        // are stored as they are.
        params.put("device_token", encode(context == null ? Variable.DEVICE_TOKEN : Util.getDeviceToken(context)));
        params.put("system_version", encode(Build.VERSION.RELEASE));
        params.put("phone_models", encode(Build.MODEL));
        params.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        params.put("_member_id", Variable.SETTING_USER_ID);
        // The whole map is built first and then swapped in under the class lock. A reader
        // therefore sees either the old map or the new one, never a half-filled one.
        synchronized (DataRequestUtil.class) {
            sCommonParams = params;
        }
    }

    public Map<String, String> getHttpParams() {
        return getHttpParams(true);
    }

    public Map<String, String> getHttpParams(boolean is_contain_access_token) {
        return getHttpParams(is_contain_access_token, false);
    }

    /**
     * A new map of the common url params, which the caller may add to. With isPrivacy the device
     * fields are left out when the config does not allow uploading them.
     */
    public Map<String, String> getHttpParams(boolean is_contain_access_token, boolean isPrivacy) {
        Map<String, String> common;
        synchronized (DataRequestUtil.class) {
            common = sCommonParams;
        }
        // The map is built on first use. Two threads may both build it, and then the later map
        // simply replaces the earlier one.
        if (common == null) {
            addCommonConfigers();
            synchronized (DataRequestUtil.class) {
                common = sCommonParams;
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        // The copy turns null values, e.g. a Variable field that was never set, into "", so
        // callers can append them without checks.
        for (Map.Entry<String, String> e : common.entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // Example: with isPrivacy true and OPEN_PRIVACY_UPLOAD false, the copy keeps appid,
        // version and the rest but loses the four device fields.
        if (isPrivacy && !Variable.OPEN_PRIVACY_UPLOAD) {
            params.remove("device_token");
            params.remove("system_version");
            params.remove("phone_models");
            params.remove("client_id_android");
        }
        // The token is added on each call and not stored in the common map, so it always follows
        // the current login.
        if (is_contain_access_token && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        return params;
    }

    /**
     * Keeps the record of a slow request, for the abnormal report.
     */
    public void saveReportDataIntoDb(ReportBean reportBean) {
        if (reportBean == null) {
            return;
        }
        try {
            Util.getFinalDb().save(reportBean);
        } catch (Exception e) {
            // A failed save is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        try {
            // If building the signed headers throws, the request still goes out, with no headers
            // at all.
            headers.putAll(Util.getRequestHeader(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    private static String encode(String value) {
        try {
            // Java always supports UTF-8, so the catch exists only for the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static boolean isAscii(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Allows tab and the printable ASCII range 0x20 to 0x7e. Any other character, e.g. a
            // Chinese character or a newline, rejects the value.
            if (c != '\t' && (c < 0x20 || c >= 0x7f)) {
                return false;
            }
        }
        return true;
    }

    private static void postError(final HGLNet.ErrorResponseListener error, final String message) {
        if (error != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    error.errorResponse(message);
                }
            });
        }
    }
}
