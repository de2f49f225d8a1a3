/*
 * Parses the area api's grouped city list into beans. getNewCityDatas walks the groups, and city()
 * builds each entry, taking names and pictures from whichever of the alternative keys is present.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the answers of the list container module.
 */
public class ModListContainerDataUtil {

    /**
     * The cities of the area api: groups [{childs_column_data (or childs_data): [city, ...]}, ...],
     * a city being {city (or name), indexpic} where indexpic is an image object or a url.
     * Unreadable text gives an empty list.
     */
    public static ArrayList<ListLocationCityBean> getNewCityDatas(String json) {
        ArrayList<ListLocationCityBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            // The answer must be a top-level array; an object or unreadable text throws here, and
            // the empty list is returned.
            JSONArray groups = new JSONArray(json.trim());
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                // childs_column_data is preferred; childs_data is read only when the first is no
                // array.
                JSONArray children = group.optJSONArray("childs_column_data");
                if (children == null) {
                    children = group.optJSONArray("childs_data");
                }
                ArrayList<LocationCityBean> cities = new ArrayList<>();
                if (children != null) {
                    for (int j = 0; j < children.length(); j++) {
                        JSONObject child = children.optJSONObject(j);
                        if (child != null) {
                            cities.add(city(child));
                        }
                    }
                }
                // Every group is added, even one without cities, so the group positions match the
                // answer's.
                ListLocationCityBean bean = new ListLocationCityBean();
                bean.setChilds_column_data(cities);
                list.add(bean);
            }
        } catch (Exception e) {
            // Groups parsed before a failure stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }

    private static LocationCityBean city(JSONObject obj) {
        LocationCityBean bean = new LocationCityBean();
        String name = JsonUtil.parseJsonBykey(obj, "city");
        // city is preferred, and name is used when city is empty.
        bean.setCity(TextUtils.isEmpty(name) ? JsonUtil.parseJsonBykey(obj, "name") : name);
        JSONObject pic = obj.optJSONObject("indexpic");
        // Unlike the harvest share card, no url key is read from an image object here; the address
        // is always host, dir, filepath and filename joined.
        if (pic != null) {
            bean.setIndexpic(JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                    + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename"));
        } else {
            bean.setIndexpic(JsonUtil.parseJsonBykey(obj, "indexpic"));
        }
        return bean;
    }
}
