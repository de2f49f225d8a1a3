/*
 * Builds the requests for the extend database service. update, delete and show put their arguments
 * into a form map, leaving out an empty where or sort. post looks up the address in
 * ConfigureUtils.api_map and sends the map with DataRequestUtil. The static helpers build the
 * condition JSON those methods take, prefixing fields with "extends." and nesting $and, $or or
 * $in. Instances hold no state.
 */
package com.zenbefen.android.factory.util.extend;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of the extend database service, which keeps JSON records for the app (watch history
 * ...). A record's fields are stored under "extends", so conditions and sorts name them as
 * "extends.field". Conditions are JSON: {"extends.a":"x"}, {"$and":[...]}, {"$or":[...]},
 * {"extends.a":{"$in":[...]}}. Answers are {"code":"200","msg":...,"data":[{"extends":{...}}]}.
 */
public class ExtendDBManager {

    /** Keys of the service's addresses in the app's API configuration. */
    public static final String API_UPDATE = "extend_db/update";
    public static final String API_DELETE = "extend_db/delete";
    public static final String API_SHOW = "extend_db/show";

    /**
     * Added by every condition helper, so callers pass bare field names such as "id".
     */
    private static final String FIELD_PREFIX = "extends.";

    /**
     * Writes the record data (a JSON object) over the records matching where, or adds it when
     * none matches.
     */
    public void update(String data, String where, HGLNet.SuccessResponseListener success,
                       HGLNet.ErrorResponseListener error) {
        Map<String, String> params = new HashMap<>();
        // A null record still sends "{}", so the data parameter is always present.
        params.put("data", data == null ? "{}" : data);
        putIfSet(params, "where", where);
        post(API_UPDATE, params, success, error);
    }

    /**
     * Deletes the records matching where.
     */
    public void delete(String where, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        Map<String, String> params = new HashMap<>();
        // An empty where sends no condition parameter at all.
        putIfSet(params, "where", where);
        post(API_DELETE, params, success, error);
    }

    /**
     * count records matching where from offset, in the order sort (e.g.
     * {"extends.watch_time":"desc"}).
     */
    public void show(int offset, int count, String where, String sort, HGLNet.SuccessResponseListener success,
                     HGLNet.ErrorResponseListener error) {
        Map<String, String> params = new HashMap<>();
        // Offset and count go as decimal strings; offset 20 with count 10 asks for the third page
        // of ten.
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        putIfSet(params, "where", where);
        putIfSet(params, "sort", sort);
        post(API_SHOW, params, success, error);
    }

    /** The condition: field key equals value. */
    public static String getParamJson(String key, String value) {
        JSONObject condition = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null becomes "" to keep the
            // condition. getParamJson("id", "42") gives {"extends.id":"42"}.
            condition.put(FIELD_PREFIX + key, value == null ? "" : value);
        } catch (JSONException e) {
            // a String key and value always fit
        }
        return condition.toString();
    }

    /** All the conditions hold. */
    public static String getWhereAndJson(String... conditions) {
        return combine("$and", conditions);
    }

    /** One of the conditions holds. */
    public static String getWhereOrJson(String... conditions) {
        return combine("$or", conditions);
    }

    /** Field key is one of values. */
    public static String getWhereInJson(String key, List<String> values) {
        JSONObject condition = new JSONObject();
        try {
            JSONObject in = new JSONObject();
            // For key "id" and values ["1","2"] this gives {"extends.id":{"$in":["1","2"]}}.
            in.put("$in", new JSONArray(values));
            condition.put(FIELD_PREFIX + key, in);
        } catch (JSONException e) {
            // strings always fit
        }
        return condition.toString();
    }

    private static String combine(String operator, String... conditions) {
        JSONArray parts = new JSONArray();
        for (String condition : conditions) {
            // Empty conditions are skipped, so getWhereAndJson("", x) gives {"$and":[x]}, and with
            // none left the result is {"$and":[]}.
            if (TextUtils.isEmpty(condition)) {
                continue;
            }
            try {
                // Each condition is parsed back into an object so it nests as JSON rather than as
                // a quoted string.
                parts.put(new JSONObject(condition));
            } catch (JSONException e) {
                // not a condition: left out
            }
        }
        JSONObject combined = new JSONObject();
        try {
            combined.put(operator, parts);
        } catch (JSONException e) {
            // a JSONArray always fits
        }
        return combined.toString();
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // Both null and empty strings are left out.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static void post(String apiKey, Map<String, String> params, HGLNet.SuccessResponseListener success,
                             HGLNet.ErrorResponseListener error) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, apiKey);
        // A missing address is reported to the error listener with the API key and no request is
        // made; success is never called.
        if (TextUtils.isEmpty(url)) {
            if (error != null) {
                error.errorResponse("no address for " + apiKey);
            }
            return;
        }
        // The listeners go to DataRequestUtil unchanged and may be null.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, success, error, params);
    }
}
