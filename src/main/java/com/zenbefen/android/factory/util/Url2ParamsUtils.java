/*
 * Splits the query part of a URL into a map of names to raw, undecoded values. It uses the text
 * after the first '?', or the whole string when there is none.
 */
package com.zenbefen.android.factory.util;

import java.util.HashMap;
import java.util.Map;

public final class Url2ParamsUtils {
    private Url2ParamsUtils(){}

    public static Map<String, String> getUrlParams(String source) {
        Map<String, String> params = new HashMap<>(0);
        if (source == null) {
            return params;
        }
        String[] arr = source.split("\\?");
        if (arr.length > 1) {
            // 证明有？
            source = arr[1];
        }
        if (source.isEmpty()) {
            return params;
        }
        // For example, "a?x=1&y=2" gives {x=1, y=2}. Pieces without exactly one '=', such as "z",
        // "k=" or "k=v=w", are skipped, and a repeated key keeps its last value.
        String[] p = source.split("&");
        for (String aP : p) {
            String[] keyValue = aP.split("=");
            if (keyValue.length == 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        return params;
    }
}
