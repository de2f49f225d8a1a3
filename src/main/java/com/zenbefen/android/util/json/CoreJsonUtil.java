package com.zenbefen.android.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * JSON helpers on fastjson and org.json. Text that does not parse gives null.
 */
public class CoreJsonUtil {

    /** The value under the key as text, "" when the object is null or the key is absent or null. */
    public static String parseJsonBykey(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static String map2json(Map<?, ?> map) {
        return JSON.toJSONString(map);
    }

    public static String list2json(List<?> list) {
        return JSON.toJSONString(list);
    }

    public static <T> T getJsonBean(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** For generic types: {@code getJsonByTypeReference(s, new TypeReference<Bean>() {})}. */
    public static <T> T getJsonByTypeReference(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
