/*
 * The member behaviour platform turns reports into form posts and answers collect-status queries.
 * Both go through the shared HGLNet client under one tag, so onModuleReset can cancel them
 * together. Both stop early when initPlat found no url. Both add the member's token header and the
 * user id, read from the init params at the time of each request.
 */
package com.zenbefen.android.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the member's behaviour (collect, like, comment, share ...) to the app's own behaviour
 * service at "hgMemberBehaviorUrl" of the init params (baseset/hogeMemberBehaviorReport in the
 * config), and asks it whether the member has collected something.
 * <ul>
 * <li>a report: POST of the report's values as form fields to the url;</li>
 * <li>collect status: GET url + "/collect_status" with content_sign, service_sign, content_id and
 * user_id, answered with {"is_collect": "1"} or "0".</li>
 * </ul>
 * Requests carry the member's token ("Member-User-Authorization" of the init params).
 */
public class StatisticsHGMemberBehaviorAccess extends StatisticsAccess {

    private static final String TAG = "HGMemberBehavior";

    private String baseUrl;

    @Override
    protected void initPlat() {
        // A missing params bundle or a missing key leaves the platform off; isInit is true only
        // for a non-empty url.
        baseUrl = params == null ? null : params.getString("hgMemberBehaviorUrl");
        isInit = !TextUtils.isEmpty(baseUrl);
    }

    @Override
    public String getPlatTag() {
        return "HGMemberBehaviorStatistics";
    }

    @Override
    public void onEvent(HashMap<String, Object> eventDic) {
        // Reports with no operation are dropped, and so is every report that arrives before a url
        // is set.
        if (!isInit || eventDic == null || TextUtils.isEmpty(getOpType(eventDic))) {
            return;
        }
        // Starts from the common values, so a report key of the same name overrides them; common
        // values keep their own types, while report values are turned into strings.
        Map<String, Object> form = new HashMap<>(commonParams);
        for (Map.Entry<String, Object> e : eventDic.entrySet()) {
            // Null values are left out rather than sent as the text "null".
            if (e.getValue() != null) {
                form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Set last, so it replaces any user_id from the common values or the report; it is "" when
        // the params have none.
        form.put("user_id", userId());
        HGLNet.getInstance().post(TAG, baseUrl, headers(), form,
                response -> LogUtil.i(TAG, "reported " + getOpType(eventDic)),
                error -> LogUtil.e(TAG, "report failed: " + error));
    }

    @Override
    public void onAppStart(HashMap<String, Object> params) {
        // the service keeps no session
    }

    @Override
    public void onModuleReset() {
        // Cancels every pending request tagged with TAG, reports and collect-status queries alike.
        HGLNet.getInstance().cancel(TAG);
    }

    /** Answers "1" when the member has collected the content, else "0". */
    public void getCollectStatus(String contentSign, String serviceSign, String id,
                                 final HGLNet.SuccessResponseListener listener,
                                 final HGLNet.ErrorResponseListener errorListener) {
        // When no url is set, fails at once through the error listener without sending a request;
        // with a null errorListener the call simply does nothing.
        if (!isInit) {
            if (errorListener != null) {
                errorListener.errorResponse("member behaviour service is not set");
            }
            return;
        }
        // appendQueryParameter encodes each value, so ids with spaces or symbols reach the service
        // intact.
        String url = Uri.parse(baseUrl + "/collect_status").buildUpon()
                .appendQueryParameter("content_sign", contentSign)
                .appendQueryParameter("service_sign", serviceSign)
                .appendQueryParameter("content_id", id)
                .appendQueryParameter("user_id", userId())
                .build().toString();
        HGLNet.getInstance().get(TAG, url, headers(), response -> {
            if (listener != null) {
                // The raw answer is reduced to "1" or "0" before it reaches the listener; a null
                // listener drops the answer.
                listener.successResponse(isCollected(response) ? "1" : "0");
            }
        }, errorListener);
    }

    private static boolean isCollected(String response) {
        if (response == null) {
            return false;
        }
        String value = response.trim();
        try {
            // A JSON object answer is read by its is_collect key, giving "0" when the key is
            // absent; for example {"is_collect":"1"} gives true.
            value = new JSONObject(value).optString("is_collect", "0");
        } catch (JSONException e) {
            // a plain "1" / "0" answer
        }
        // An answer that is not JSON is compared as it is: "1", or "true" in any case, gives true,
        // and anything else, such as "0" or "", gives false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        String token = params == null ? null : params.getString("Member-User-Authorization");
        // The header is left out when the token is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Member-User-Authorization", token);
        }
        return headers;
    }

    private String userId() {
        String id = params == null ? null : params.getString("user_id");
        return id == null ? "" : id;
    }
}
