/*
 * Fetches the comment count of a content and reports it through an Android Handler. The map
 * overload builds the count url from ConfigureUtils.api_map and passes it to the url overload.
 * That overload requests the url through DataRequestUtil and reads the answer with parseCount.
 * Every outcome, including a missing url or config, ends in exactly one send, and a null handler
 * gets no message at all.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the comment api how many comments a content has. The answer goes to the handler as a
 * message: what SUCCESS with the count in arg1, or what FAILURE.
 */
public class CommentCountProcessor {

    /**
     * These are the message codes. arg1 carries a count only with SUCCESS; FAILURE always carries
     * 0.
     */
    public static final int SUCCESS = 2000;
    public static final int FAILURE = 2001;

    /**
     * url is the comment api of the content, already asking for the count (a=count).
     */
    public void getCommentCount(Context context, String url, final Handler handler) {
        if (TextUtils.isEmpty(url)) {
            send(handler, FAILURE, 0);
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                int count = parseCount(response);
                // A negative value from parseCount means the answer held no readable number, so it
                // becomes FAILURE. A real count of 0 is still SUCCESS with arg1 0.
                send(handler, count >= 0 ? SUCCESS : FAILURE, Math.max(count, 0));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                send(handler, FAILURE, 0);
            }
        });
    }

    /**
     * The count of the content in params, from the comment api of the platform ("plus" has its
     * own).
     */
    public void getCommentCount(Context context, String platformType, Map<String, String> params, Handler handler) {
        if (ConfigureUtils.api_map == null) {
            send(handler, FAILURE, 0);
            return;
        }
        // The params are copied so the caller's map does not gain the "a" key. A caller's own "a"
        // value is overwritten with "count".
        Map<String, String> query = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        query.put("a", "count");
        String key = "plus".equals(platformType) ? "comment_plus/comment_url" : "comment/comment_url";
        getCommentCount(context, ConfigureUtils.getUrl(ConfigureUtils.api_map, key, query), handler);
    }

    /**
     * The "total" of {"total": n} (or of the first item of a list); -1 when there is none.
     */
    private static int parseCount(String response) {
        if (TextUtils.isEmpty(response)) {
            return -1;
        }
        try {
            String text = response.trim();
            JSONObject obj = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
            if (obj == null) {
                return -1;
            }
            // "total" wins when it is present; otherwise "count" is read, and a missing key gives
            // an empty string and so -1. Example: [{"count":3}] gives 3, and {"total":" 12 "}
            // gives 12 after the trim.
            String total = obj.has("total") ? obj.optString("total") : obj.optString("count");
            return TextUtils.isEmpty(total) ? -1 : Integer.parseInt(total.trim());
        } catch (Exception e) {
            // Bad JSON, and numbers that are not integers or that overflow int (Integer.parseInt
            // throws), all end here as -1.
            return -1;
        }
    }

    private static void send(Handler handler, int what, int count) {
        if (handler == null) {
            return;
        }
        // obtainMessage takes a message from the pool and targets it at this handler, so
        // sendMessage delivers it on the handler's own thread.
        Message msg = handler.obtainMessage(what);
        msg.arg1 = count;
        handler.sendMessage(msg);
    }
}
