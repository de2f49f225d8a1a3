/*
 * Reads VOD responses into VodBean lists, a programme's header info and the player's episode list.
 * itemArray locates the items, accepting either a bare array or an object's "data" array, and each
 * item is handed to MixMediaJsonParse.getVodDetailBean. getVodDetailList adds a fallback on top of
 * getVodList for a detail response that is a single object. getVodPlaybeanList maps the beans
 * these produce to PlayBean entries for playback.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsers of the VOD module's responses. A VOD item has the same shape as in the MixMedia module,
 * so each item is read by MixMediaJsonParse.getVodDetailBean.
 */
public class VodJsonParse {

    /** Reads one VOD item. */
    public static VodBean getVodBean(JSONObject item) {
        return MixMediaJsonParse.getVodDetailBean(item);
    }

    /**
     * Reads a list of VOD items: a JSON array, or an object holding the array in "data". Text that
     * is neither gives an empty list.
     */
    public static ArrayList<VodBean> getVodList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        JSONArray array = itemArray(json);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                list.add(getVodBean(item));
            }
        }
        return list;
    }

    /**
     * Like getVodList, but a single object without "data" (one VOD's detail) gives a list of that
     * one item.
     */
    public static ArrayList<VodBean> getVodDetailList(String json) {
        ArrayList<VodBean> list = getVodList(json);
        // Examples: "[]" stays empty because it is not an object either, and {"data":[]} stays
        // empty because it has "data". {"id":"5"} has no "data", so it becomes a one-item list.
        if (list.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(json);
                if (!obj.has("data")) {
                    list.add(getVodBean(obj));
                }
            } catch (JSONException | NullPointerException e) {
                // not an object: no items
            }
        }
        return list;
    }

    /**
     * Turns VOD items into the player's episode list. Entries that are not VodBean are skipped.
     */
    public static ArrayList<PlayBean> getVodPlaybeanList(List<?> vodBeans) {
        ArrayList<PlayBean> playBeans = new ArrayList<>();
        if (vodBeans == null) {
            return playBeans;
        }
        for (Object obj : vodBeans) {
            if (!(obj instanceof VodBean)) {
                continue;
            }
            VodBean vod = (VodBean) obj;
            PlayBean bean = new PlayBean();
            bean.setId(vod.getId());
            bean.setTitle(vod.getTitle());
            // Every VOD episode is marked playable and not live, and its video address becomes the
            // stream to play.
            bean.setLive(false);
            bean.setCanplay(true);
            bean.setM3u8(vod.getVideo());
            bean.setImg(vod.getIndexpic());
            playBeans.add(bean);
        }
        return playBeans;
    }

    /**
     * Reads the column (programme) a VOD list belongs to: the object itself or the first object of
     * an array. Returns null when there is none.
     */
    public static VodDetailInfoBean getVodDetailInfo(String json) {
        JSONObject obj = null;
        try {
            // For an array only the first entry is used. An empty array, or one whose first entry
            // is not an object, gives null below.
            JSONArray array = new JSONArray(json);
            obj = array.optJSONObject(0);
        } catch (JSONException | NullPointerException e) {
            try {
                obj = new JSONObject(json);
            } catch (JSONException | NullPointerException e1) {
                return null;
            }
        }
        if (obj == null) {
            return null;
        }
        VodDetailInfoBean bean = new VodDetailInfoBean();
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setGrade(JsonUtil.parseJsonBykey(obj, "grade"));
        IndexPicBean pic = IndexPicBean.parse(obj.optJSONObject("indexpic"));
        // When IndexPicBean.parse gives null, the picture address stays unset.
        if (pic != null) {
            bean.setIndexpic(pic.getUrl());
        }
        return bean;
    }

    /** The array of items in json (an array, or an object's "data"), or null. */
    private static JSONArray itemArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException | NullPointerException e) {
            try {
                // An object without a "data" array gives null here, as does text that is neither
                // form.
                return new JSONObject(json).optJSONArray("data");
            } catch (JSONException | NullPointerException e1) {
                return null;
            }
        }
    }
}
