/*
 * Extracts the bizSeq value from a platform config response. The response is read either as a bare
 * JSON array or as an object holding a plat array. The first array element whose mark is ctdid and
 * that carries a custom_config object supplies the result. null is returned when the response is
 * empty or no element matches.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.util.json.CoreJsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BizSeqParserUtil extends CoreJsonUtil {

    public static String getBizSeq(String response) throws Exception {
        if (TextUtils.isEmpty(response))
            return null;
        JSONArray array = null;
        // A response containing "config" that does not start with '[' is taken as an object
        // with a "plat" array; anything else must be a bare JSON array.
        if (response.contains("config") && !response.trim().startsWith("[")) {
            JSONObject json = new JSONObject(response);
            if (!TextUtils.isEmpty(parseJsonBykey(json, "plat")))
                array = json.optJSONArray("plat");
        } else {
            array = new JSONArray(response);
        }
        if (array != null && array.length() > 0) {
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                if ("ctdid".equals(parseJsonBykey(obj, "mark"))) {
                    if (obj.has("custom_config")) {
                        JSONObject custom_config = obj.optJSONObject("custom_config");
                        if (custom_config != null) {
                            // Returns on the first matching element, so any later ctdid entries
                            // are ignored.
                            return parseJsonBykey(custom_config, "bizSeq");
                        }
                    }
                }
            }
        }
        return null;
    }
}
