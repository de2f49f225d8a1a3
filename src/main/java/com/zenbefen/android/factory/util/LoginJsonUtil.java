/*
 * Turns login api answers into beans. first() accepts either an object or a list whose first item
 * is the object, and the public parsers read their fields from that object. getSettingConfigList
 * lets JSONException reach the caller, while getGraphCode catches it and returns null.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Parses the answers of the login apis.
 */
public class LoginJsonUtil {

    /**
     * The sign-in settings in "config" of the login platform answer: a list of
     * {type, opened, member_name_hint, password_hint, url, text}, or an object of such settings
     * keyed by type. Throws on text that is no JSON.
     */
    public static ArrayList<UserConfigBean> getSettingConfigList(String json) throws JSONException {
        ArrayList<UserConfigBean> list = new ArrayList<>();
        // Empty text, or a list answer whose first item is no object, gives an empty list rather
        // than an error.
        JSONObject root = first(json);
        if (root == null) {
            return list;
        }
        // The list form is tried first; each item names its own type.
        JSONArray array = root.optJSONArray("config");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(config(obj, JsonUtil.parseJsonBykey(obj, "type")));
                }
            }
            return list;
        }
        // Only reached when "config" is no array; if it is no object either, the list stays empty.
        JSONObject byType = root.optJSONObject("config");
        if (byType != null) {
            Iterator<String> keys = byType.keys();
            while (keys.hasNext()) {
                String type = keys.next();
                JSONObject obj = byType.optJSONObject(type);
                if (obj != null) {
                    String own = JsonUtil.parseJsonBykey(obj, "type");
                    // The key is the type unless the item carries its own. For example,
                    // {"config":{"phone":{"opened":"1"}}} gives one setting of type phone.
                    list.add(config(obj, TextUtils.isEmpty(own) ? type : own));
                }
            }
        }
        return list;
    }

    /**
     * The picture code: {session_id, img} (img is Base64 image data); null for no answer.
     */
    public static GraphCodeBean getGraphCode(String json) {
        try {
            JSONObject obj = first(json);
            if (obj == null) {
                return null;
            }
            GraphCodeBean bean = new GraphCodeBean();
            bean.setSession_id(JsonUtil.parseJsonBykey(obj, "session_id"));
            bean.setImg(JsonUtil.parseJsonBykey(obj, "img"));
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the fields shared by both config forms; the type is decided by the caller.
     */
    private static UserConfigBean config(JSONObject obj, String type) {
        UserConfigBean bean = new UserConfigBean();
        bean.setType(type);
        bean.setOpened(JsonUtil.parseJsonBykey(obj, "opened"));
        bean.setMember_name_hint(JsonUtil.parseJsonBykey(obj, "member_name_hint"));
        bean.setPassword_hint(JsonUtil.parseJsonBykey(obj, "password_hint"));
        bean.setUrl(JsonUtil.parseJsonBykey(obj, "url"));
        bean.setText(JsonUtil.parseJsonBykey(obj, "text"));
        return bean;
    }

    /**
     * The object of the answer, or its first item when it is a list.
     */
    private static JSONObject first(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String text = json.trim();
        // Trimming first keeps leading whitespace from hiding the "[". An empty list answer gives
        // null from optJSONObject(0).
        return text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
    }
}
