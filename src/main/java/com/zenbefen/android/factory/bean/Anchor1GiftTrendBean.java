/*
 * Turns one JSON object describing a user's gift activity for an anchor into a serializable bean
 * whose values are all strings. The String overload parses the text into a JSONObject and hands it
 * to the JSONObject overload, which copies each key through JsonUtil.parseJsonBykey. Two values
 * come from nested data: the avatar URL is taken from an IndexPicBean parsed from the "avatar"
 * value, and the fans level icon is read from the "logo" key of a separately parsed "level_info"
 * string.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Anchor1GiftTrendBean implements Serializable {
    private String user_id;
    private String anchor_id;
    private String user_name;
    private String avatar;
    private String activity_id;
    private String reward_total;
    private String third_user_id;
    private String fansLevelIconUrl;

    /**
     * A null object gives null, so a caller gets the same result as when the String overload
     * fails. For missing keys, each field receives whatever JsonUtil.parseJsonBykey returns.
     */
    public static Anchor1GiftTrendBean parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Anchor1GiftTrendBean data = new Anchor1GiftTrendBean();
        data.setAnchor_id(JsonUtil.parseJsonBykey(obj, "anchor_id"));
        data.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
        data.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
        // The "avatar" value is a picture payload, not a plain URL, so only the URL of the parsed
        // IndexPicBean is stored. When that parse returns null, avatar stays null.
        IndexPicBean avatarBean = IndexPicBean.parse(JsonUtil.parseJsonBykey(obj, "avatar"));
        if (avatarBean != null) {
            data.setAvatar(avatarBean.getUrl());
        }
        data.setActivity_id(JsonUtil.parseJsonBykey(obj, "activity_id"));
        data.setReward_total(JsonUtil.parseJsonBykey(obj, "reward_total"));

        // "level_info" comes back as text and is parsed again as its own object. An empty value
        // skips the block. Malformed JSON is only logged, which leaves fansLevelIconUrl null while
        // the rest of the bean is still returned.
        String levelInfoStr = JsonUtil.parseJsonBykey(obj, "level_info");
        if (!TextUtils.isEmpty(levelInfoStr)) {
            try {
                JSONObject levelInfoJson = new JSONObject(levelInfoStr);
                data.setFansLevelIconUrl(JsonUtil.parseJsonBykey(levelInfoJson, "logo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Malformed text is logged and yields null. A well-formed object goes on to parse(JSONObject).
     */
    public static Anchor1GiftTrendBean parse(String str) {
        try {
            return parse(new JSONObject(str));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getReward_total() {
        return reward_total;
    }

    public void setReward_total(String reward_total) {
        this.reward_total = reward_total;
    }

    public String getFansLevelIconUrl() {
        return fansLevelIconUrl;
    }

    public void setFansLevelIconUrl(String fansLevelIconUrl) {
        this.fansLevelIconUrl = fansLevelIconUrl;
    }
}
