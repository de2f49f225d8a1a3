package com.zenbefen.android.factory.player.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the ads of the player and of the main screen.
 *
 * <p>Player ads come as one object with a slot for each kind of ad:
 * <pre>
 * {"start": {ad}, "pause": {ad}, "end": {ad},
 *  "insert": [{ad}...], "roll": [{ad}...], "float": [{ad}...], "logo": [{ad}...]}
 * </pre>
 * The object may also stand under "ad", or be the first item of an array. One ad is
 * <pre>
 * {"id", "ad_id", "title", "material" (picture or video url), "link", "type" ("image", "video",
 *  "text"), "ad_style", "num", "position", "is_over",
 *  "starttime", "time", "interval" (seconds)}
 * </pre>
 * Times are given in seconds and kept in milliseconds, as the player counts them.
 */
public class ADJsonUtil {

    /** Reads the player ads of a detail response, e.g. its "ad" object. Null when there are none. */
    public static AdBaseBean getAdBean(JSONObject object) {
        if (object == null) {
            return null;
        }
        AdBaseBean base = new AdBaseBean();
        boolean any = false;

        AdBean start = parseAd(object.optJSONObject("start"));
        if (start != null) {
            base.setStart_bean(start);
            any = true;
        }
        AdBean pause = parseAd(object.optJSONObject("pause"));
        if (pause != null) {
            base.setPause_bean(pause);
            any = true;
        }
        AdBean end = parseAd(object.optJSONObject("end"));
        if (end != null) {
            base.setEnd_bean(end);
            any = true;
        }
        ArrayList<AdBean> insert = parseAdList(object.optJSONArray("insert"));
        if (!insert.isEmpty()) {
            base.setInsert_bean(insert);
            any = true;
        }
        ArrayList<AdBean> roll = parseAdList(object.optJSONArray("roll"));
        if (!roll.isEmpty()) {
            base.setRoll_bean(roll);
            any = true;
        }
        ArrayList<AdBean> floats = parseAdList(object.optJSONArray("float"));
        if (!floats.isEmpty()) {
            base.setFloat_bean(floats);
            any = true;
        }
        ArrayList<AdBean> logo = parseAdList(object.optJSONArray("logo"));
        if (!logo.isEmpty()) {
            base.setLogo_bean(logo);
            any = true;
        }
        return any ? base : null;
    }

    /** Reads the player ads of an ad request. Null when the text holds none. */
    public static AdBaseBean parseAdData(String json) {
        JSONObject object = firstObject(json);
        if (object == null) {
            return null;
        }
        JSONObject inner = object.optJSONObject("ad");
        return getAdBean(inner != null ? inner : object);
    }

    /** Reads the picture ad shown at the top of the main screen. Null when there is none. */
    public static AdBean parseMainTopAdData(String json) {
        return parseAd(firstObject(json));
    }

    private static JSONObject firstObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                return array.length() > 0 ? array.optJSONObject(0) : null;
            }
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static ArrayList<AdBean> parseAdList(JSONArray array) {
        ArrayList<AdBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            AdBean bean = parseAd(array.optJSONObject(i));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /** One ad; an ad without a picture, video or text to show is dropped. */
    private static AdBean parseAd(JSONObject item) {
        if (item == null) {
            return null;
        }
        String material = item.optString("material", "");
        String title = item.optString("title", "");
        if (TextUtils.isEmpty(material) && TextUtils.isEmpty(title)) {
            return null;
        }
        AdBean bean = new AdBean();
        bean.setId(item.optString("id", ""));
        bean.setAd_id(item.optString("ad_id", item.optString("id", "")));
        bean.setTitle(title);
        bean.setMaterial(material);
        bean.setLink(item.optString("link", ""));
        bean.setType(item.optString("type", "image"));
        bean.setAd_style(item.optString("ad_style", ""));
        bean.setIs_over(item.optString("is_over", "0"));
        bean.setNum(item.optInt("num", 1));
        bean.setPosition(item.optInt("position", 0));
        bean.setStarttime(seconds(item, "starttime"));
        bean.setTime(seconds(item, "time"));
        bean.setInterval(seconds(item, "interval"));
        return bean;
    }

    /** A time in seconds from the JSON, in milliseconds. */
    private static int seconds(JSONObject item, String key) {
        return (int) Math.round(item.optDouble(key, 0) * 1000);
    }
}
