/*
 * Builds a FavorBean for one content from its ids and, when given, the JSON of its list item, then
 * hands it with both listeners to FavoriteUtil.handlerNetFavor, which makes the server call. The
 * JSON only fills the display fields and the module. The ids always come from the arguments, so a
 * missing or unreadable item still yields a request.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * Server favourites of a content given as the JSON of its list item.
 */
public class FavoriteJsonUtil {

    /**
     * Adds the content to the user's favourites, or removes it when isFavor (the current state)
     * is true. itemJson (the list item of the content) gives title, brief, links and module.
     */
    public static void handlerNetFavor(boolean isFavor, Context context, String sign, String id, String appUniqueId,
                                       String modUniqueId, String itemJson, FavoriteUtil.FavorListener addListener,
                                       FavoriteUtil.FavorListener removeListener) {
        FavorBean bean = new FavorBean();
        // The one id fills both content_id and data_id.
        bean.setContent_id(id);
        bean.setData_id(id);
        bean.setApp_uniqueid(appUniqueId);
        bean.setMod_uniqueid(modUniqueId);
        // modUniqueId is the default module id; a non-empty module_id in the item overrides it
        // below.
        bean.setModule_id(modUniqueId);
        if (!TextUtils.isEmpty(itemJson)) {
            try {
                JSONObject item = new JSONObject(itemJson);
                bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
                bean.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
                bean.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
                String moduleId = JsonUtil.parseJsonBykey(item, "module_id");
                if (!TextUtils.isEmpty(moduleId)) {
                    bean.setModule_id(moduleId);
                }
            } catch (Exception e) {
                // On unreadable JSON, the fields set before the failure stay and the request still
                // goes out.
                e.printStackTrace();
            }
        }
        FavoriteUtil.handlerNetFavor(isFavor, context, sign, bean, addListener, removeListener);
    }
}
