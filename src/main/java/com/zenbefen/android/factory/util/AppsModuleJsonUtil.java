/*
 * Turns the JSON answers of the apps module into beans: slide items for the top of the screen and
 * named groups of modules. Both public methods go through toArray, which accepts either a bare
 * array or an object whose "data" member holds the array. Both return an empty list rather than
 * null when the text can't be read. Elements of the array that are not objects are skipped, so the
 * result can be shorter than the array.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the answers of the apps (生活/服务) module.
 */
public class AppsModuleJsonUtil {

    /**
     * The slides at the top: [{id, title, indexpic, outlink, module_id, content_fromid}, ...].
     * indexpic is an image object or a plain image url. Unreadable text gives an empty list.
     */
    public static List<MXUDataBean> getIndexList(String json) {
        List<MXUDataBean> list = new ArrayList<>();
        JSONArray array = toArray(json);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            MXUDataBean bean = new MXUDataBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
            // optJSONObject gives null when indexpic is a string, so a string falls to the plain
            // url branch and sets only imageUrl, while an object sets only the parsed image and
            // leaves imageUrl unset.
            JSONObject indexpic = obj.optJSONObject("indexpic");
            if (indexpic != null) {
                bean.setIndexpic(MixMediaJsonParse.parseImages(indexpic));
            } else {
                bean.setImageUrl(JsonUtil.parseJsonBykey(obj, "indexpic"));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * The groups of modules: [{name, module: [...]}, ...] (the list may also be "modules").
     */
    public static ArrayList<LifeModuleBean> getLifeModuleList(String json, Context context) {
        ArrayList<LifeModuleBean> list = new ArrayList<>();
        JSONArray array = toArray(json);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            // "module" wins whenever that key exists, even if its value is not an array;
            // optJSONArray then gives null and "modules" is not tried.
            JSONArray modules = obj.has("module") ? obj.optJSONArray("module") : obj.optJSONArray("modules");
            List<ModuleBean> moduleList = JsonUtil.parseModuleList(modules);
            LifeModuleBean bean = new LifeModuleBean();
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            // A group whose module list is missing or can't be parsed still appears, with an empty
            // list, so callers can loop over its modules without a null check.
            bean.setModules(moduleList != null ? moduleList : new ArrayList<ModuleBean>());
            list.add(bean);
        }
        return list;
    }

    /**
     * Gives null for empty text, for text that is neither an array nor an object, and for an
     * object with no array under "data"; both callers turn null into an empty list. Trimming first
     * lets leading whitespace before "[" still pick the array branch.
     */
    private static JSONArray toArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            if (text.startsWith("[")) {
                return new JSONArray(text);
            }
            JSONObject obj = new JSONObject(text);
            return obj.optJSONArray("data");
        } catch (Exception e) {
            return null;
        }
    }
}
