/*
 * Turns the loosely shaped JSON of the user centre into bean lists, taking either a bare array or
 * an object that holds it under "list". Neither parser throws: empty or unparsable input, or a
 * missing list, gives an empty list. Entries that do not have the expected shape are skipped.
 * History rows merge two levels, reading each field from content_data first and falling back to
 * the row itself.
 */
package com.zenbefen.android.factory.json;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.User19BrowseBean;
import com.zenbefen.android.factory.bean.User19InterestSignBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the user centre (style 19) answers: browse history rows and the interest tags.
 */
public class User19JsonUtil {

    /**
     * History rows: an array (or {"list": [...]}) of records with cssid and create_time; the
     * content fields sit in content_data (an object or a JSON string), else in the record itself.
     * Bad input gives an empty list.
     */
    public static ArrayList<User19BrowseBean> getBroseList(String data) {
        ArrayList<User19BrowseBean> list = new ArrayList<>();
        JSONArray array = toArray(data, "list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            JSONObject content = item.optJSONObject("content_data");
            if (content == null) {
                // content_data may be a JSON string. optString gives "" when it is missing, so the
                // startsWith test fails and no parse is tried; an unparsable string also ends as
                // null.
                String s = item.optString("content_data");
                content = s.startsWith("{") ? parseObject(s) : null;
            }
            if (content == null) {
                // Without usable content_data the row itself is read, so first looks up each field
                // in the row twice.
                content = item;
            }
            User19BrowseBean bean = new User19BrowseBean();
            // cssid and create_time always come from the row, never from content_data.
            bean.setCssid(item.optString("cssid"));
            bean.setCreate_time(item.optString("create_time"));
            // Example: content {"id":"5"} and row {"id":"9"} give "5"; content {"title":""} and
            // row {"title":"A"} give "A".
            bean.setId(first(content, item, "id"));
            bean.setContent_fromid(first(content, item, "content_fromid"));
            bean.setModule_id(first(content, item, "module_id"));
            bean.setTitle(first(content, item, "title"));
            bean.setOutlink(first(content, item, "outlink"));
            bean.setIndexpic(first(content, item, "indexpic"));
            bean.setPlay_percent(first(content, item, "play_percent"));
            list.add(bean);
        }
        return list;
    }

    /**
     * Interest tags: an array (or {"list": [...]}) of names, or of objects whose name is in
     * "name" or "title". Nothing is selected yet.
     */
    public static ArrayList<User19InterestSignBean> getInterestList(String data) {
        ArrayList<User19InterestSignBean> list = new ArrayList<>();
        JSONArray array = toArray(data, "list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // An entry that is not an object is read as a plain string, so ["news","sport"] gives
            // two tags. For objects, "title" is used only when "name" is absent.
            String name = item == null ? array.optString(i)
                    : item.optString("name", item.optString("title"));
            // Empty names are dropped, so an object with neither key adds no tag, and an empty
            // "name" is dropped without "title" being tried.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            User19InterestSignBean bean = new User19InterestSignBean();
            bean.setSignName(name);
            list.add(bean);
        }
        return list;
    }

    private static String first(JSONObject content, JSONObject item, String key) {
        String value = content.optString(key);
        // A value that is missing or empty in content falls back to item; one that is empty in
        // both gives "".
        return TextUtils.isEmpty(value) ? item.optString(key) : value;
    }

    private static JSONArray toArray(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Only the first character after trimming decides: "[" is parsed as an array, anything
            // else as an object.
            String s = data.trim();
            if (s.startsWith("[")) {
                return new JSONArray(s);
            }
            // An object without key, or with a value there that is not an array, gives null and so
            // an empty result.
            return new JSONObject(s).optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject parseObject(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }
}
