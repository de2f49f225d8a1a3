/*
 * Wraps two JSON libraries. org.json pulls single values out of an already parsed JSONObject, with
 * fallbacks instead of exceptions. fastjson turns beans, lists and maps into text and back. The
 * parsing helpers catch runtime errors, so bad input gives null, an empty list or a default value.
 */
package com.zenbefen.android.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers on fastjson and org.json. Text that does not parse gives null.
 */
public class CoreJsonUtil {

    /** The value under the key as text, "" when the object is null or the key is absent or null. */
    public static String parseJsonBykey(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null; without it, optString would
        // give the text "null" for a JSON null.
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /** The value under the key as a whole number, 0 when absent, null or not a number. */
    public static int parseIntJsonBykey(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return 0;
        }
        // optInt converts numeric strings and truncates decimals: "12" gives 12 and 3.9 gives 3.
        return json.optInt(key, 0);
    }

    /** True when the value under the key is true, "true" or 1; false otherwise (also for a null object). */
    public static boolean parseJsonBykeyBool(JSONObject json, String key) {
        String value = parseJsonBykey(json, key);
        // The test goes through the text form, so true, "TRUE" and 1 pass, while "yes" or 2 do
        // not.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** A JSON array as a list of beans; an empty list when the text is empty or does not parse. */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            // fastjson reports malformed text with a runtime exception, which is caught below; a
            // null result is skipped.
            List<T> parsed = JSON.parseArray(json, cls);
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (RuntimeException e) {
            // not an array of cls: leave the list empty
        }
        return list;
    }

    /** Any bean, list or map as JSON text. */
    public static String getJsonFromObject(Object object) {
        return JSON.toJSONString(object);
    }

    /** Same as getJsonFromObject; used where the text serves as a key for the bean's content. */
    public static String getJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /** One value as a JSON literal: a quoted, escaped string, a number, true/false or null. */
    public static String object2json(Object object) {
        // The same call as the two methods above; a String comes out quoted and escaped, so abc
        // becomes "abc".
        return JSON.toJSONString(object);
    }

    public static String map2json(Map<?, ?> map) {
        return JSON.toJSONString(map);
    }

    public static String list2json(List<?> list) {
        return JSON.toJSONString(list);
    }

    public static <T> T getJsonBean(String json, Class<T> cls) {
        try {
            // Malformed text, or text that does not fit cls, is caught and gives null.
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** For generic types: {@code getJsonByTypeReference(s, new TypeReference<Bean>() {})}. */
    public static <T> T getJsonByTypeReference(String json, TypeReference<T> type) {
        // The anonymous subclass keeps the full generic type, such as List<Bean>, which a Class
        // object cannot carry.
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
