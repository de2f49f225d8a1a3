/*
 * Null-tolerant reads from the statistics config JSON: a missing object gives null, and a missing
 * or JSON-null value gives "".
 */
package com.zenbefen.android.statistics.util;

import org.json.JSONObject;

/**
 * Reads the statistics platforms' settings out of the config JSON.
 */
public class StatsJsonUtil {

    /** The object under the key, or null. */
    public static JSONObject getObjByKey(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /** The value under the key as text, "" when absent or null. */
    public static String parseJsonBykey(JSONObject json, String key) {
        // isNull also covers a key that holds JSON null, which optString would otherwise turn into
        // the text "null".
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
