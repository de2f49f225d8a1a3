/*
 * Parses the JSON arrays behind the user centre widgets with fastjson. All four public methods
 * share one generic parser, which always returns a non-null list, empty on bad input.
 */
package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the lists of the user centre widgets (messages, points). Each answer is a JSON array of
 * objects whose keys are the fields of the bean; anything else gives an empty list.
 */
public class WidgetJsonUtil {

    /** System messages. */
    public static ArrayList<MessageBean> getMessageList(String json) {
        // The three message lists have the same shape, so each maps to MessageBean the same way.
        return parseList(json, MessageBean.class);
    }

    /** Chat messages between the user and others. */
    public static ArrayList<MessageBean> getChatList(String json) {
        return parseList(json, MessageBean.class);
    }

    /** Messages addressed to the user personally. */
    public static ArrayList<MessageBean> getPersonMessageList(String json) {
        return parseList(json, MessageBean.class);
    }

    /** The user's points records, grouped by day. */
    public static ArrayList<MyJiFenBean> parseMyjiFen(String json) {
        return parseList(json, MyJiFenBean.class);
    }

    private static <T> ArrayList<T> parseList(String json, Class<T> type) {
        ArrayList<T> result = new ArrayList<>();
        // A cheap pre-check: "" or an object such as "{...}" returns the empty list without
        // parsing.
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("[")) {
            return result;
        }
        try {
            // Array elements are mapped to the bean by key; the parser may give null, which is
            // guarded next.
            List<T> items = JSON.parseArray(json, type);
            if (items != null) {
                result.addAll(items);
            }
        } catch (JSONException e) {
            // not a list of such objects
        }
        // After a JSONException the list is still empty, because addAll never ran.
        return result;
    }
}
