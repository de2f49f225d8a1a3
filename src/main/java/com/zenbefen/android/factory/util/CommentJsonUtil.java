/*
 * Turns the answer to posting a comment into ScoreBean items, one for each JSON object, reading
 * each field through JsonUtil.parseJsonBykey.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the answers of the comment apis.
 */
public class CommentJsonUtil {

    /**
     * What a new comment earned: [{copywriting_credit, state}, ...] (a single object is one item;
     * state "0" is waiting for review, "1" published). Unreadable text gives an empty list.
     */
    public static List<ScoreBean> getScore(String json) {
        List<ScoreBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            String text = json.trim();
            // Text that does not start with '[' is parsed as one object and wrapped in a one-item
            // array, so both shapes share the loop below.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    // Entries of the array that are not objects, such as numbers or nulls, are
                    // skipped instead of becoming empty beans.
                    continue;
                }
                ScoreBean bean = new ScoreBean();
                bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));
                bean.setState(JsonUtil.parseJsonBykey(obj, "state"));
                list.add(bean);
            }
        } catch (Exception e) {
            // Items added before an exception stay in the list, so a failure part way through can
            // return a partial list.
            e.printStackTrace();
        }
        return list;
    }
}
