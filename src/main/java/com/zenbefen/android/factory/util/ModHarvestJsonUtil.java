/*
 * Builds an account's share card bean from its JSON. image() resolves both picture fields
 * whichever way the api sends them.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.IDCardShareBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * Parses the answers of the harvest (号) module.
 */
public class ModHarvestJsonUtil {

    /**
     * The share card of an account: {site_id, name, brief, indexpic, content_url, qrcode}, where
     * indexpic and qrcode are image objects or urls. null for no data.
     */
    public static IDCardShareBean getIDCardShare(JSONObject data) {
        if (data == null) {
            return null;
        }
        IDCardShareBean bean = new IDCardShareBean();
        bean.setSite_id(JsonUtil.parseJsonBykey(data, "site_id"));
        bean.setName(JsonUtil.parseJsonBykey(data, "name"));
        bean.setBrief(JsonUtil.parseJsonBykey(data, "brief"));
        bean.setContent_url(JsonUtil.parseJsonBykey(data, "content_url"));
        bean.setIndexpic(image(data, "indexpic"));
        bean.setQrcode(image(data, "qrcode"));
        return bean;
    }

    private static String image(JSONObject data, String key) {
        // A key holding plain text is taken as the url itself.
        JSONObject pic = data.optJSONObject(key);
        if (pic == null) {
            return JsonUtil.parseJsonBykey(data, key);
        }
        // A ready url in the image object wins over building one from its parts.
        String url = JsonUtil.parseJsonBykey(pic, "url");
        if (!url.isEmpty()) {
            return url;
        }
        // Otherwise the parts are joined with no separator added: host "h/", dir "d/", filepath
        // "p/" and filename "a.jpg" give "h/d/p/a.jpg".
        return JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename");
    }
}
