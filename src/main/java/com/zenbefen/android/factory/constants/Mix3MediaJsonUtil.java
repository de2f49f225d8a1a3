/*
 * Turns JSON text into VodBean objects. Each method parses the text, picks one named array and
 * hands its elements to the inherited getVodDetailBean, which maps the fields. getPicListBean
 * keeps only the first pic_list entry and yields null on failure. The three list methods run the
 * same loop over news_list, video_list or news and yield an empty list on failure, so none of them
 * throws to the caller.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mix3MediaJsonUtil extends MixMediaJsonParse {
    public static VodBean getPicListBean(String json) {
        VodBean bean = null;
        try {
            JSONObject info = new JSONObject(json);
            // Malformed JSON has already thrown at the constructor above, which leaves bean null.
            // Text with no pic_list substring skips the lookup and also returns null.
            if (json.contains("pic_list")) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(info, "pic_list"))) {
                    JSONArray array = info.getJSONArray("pic_list");
                    // Only element 0 is read; if an empty array gets here, getJSONObject(0) throws
                    // and the method returns null.
                    bean = getVodDetailBean(array.getJSONObject(0));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static ArrayList<VodBean> getNewsVideoList(String json) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONObject info = new JSONObject(json);
            // A missing news_list key or a non-array value throws here, so the method returns an
            // empty list, never null.
            JSONArray array = info.getJSONArray("news_list");
            int len = array.length();
            if (len > 0) {
                JSONObject obl;
                for (int i = 0; i < len; i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // goes to getVodDetailBean unchanged.
                    obl = array.optJSONObject(i);
                    list.add(getVodDetailBean(obl));
                }
            }
        } catch (Exception e) {
            // Clearing drops items already added, so a failure on the third of five elements
            // returns an empty list rather than two beans.
            list.clear();
        }
        return list;
    }

    public static ArrayList<VodBean> getVideoList(String json) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONObject info = new JSONObject(json);
            JSONArray array = info.getJSONArray("video_list");
            int len = array.length();
            if (len > 0) {
                JSONObject obl;
                for (int i = 0; i < len; i++) {
                    obl = array.optJSONObject(i);
                    list.add(getVodDetailBean(obl));
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    public static ArrayList<VodBean> getHeaderList(String json) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONObject info = new JSONObject(json);
            JSONArray array = info.getJSONArray("news");
            int len = array.length();
            if (len > 0) {
                JSONObject obl;
                for (int i = 0; i < len; i++) {
                    obl = array.optJSONObject(i);
                    list.add(getVodDetailBean(obl));
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
