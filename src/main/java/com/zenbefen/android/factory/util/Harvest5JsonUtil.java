/*
 * Turns answers of the harvest module, style 5, into beans: content items, account sorts and
 * accounts. Items and accounts share subscribe for the account fields and image for pictures,
 * which may come as an object or as a plain string. String answers go through toArray, so a bare
 * array and an object holding a data or list array are read alike.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the answers of the harvest (号) module, style 5. Unreadable text gives empty lists.
 */
public class Harvest5JsonUtil {

    /**
     * Content items: {id, title, brief, indexpic, outlink, module_id, bundle_id, content_fromid,
     * column_id, column_name, publish_time, content_url}, with the account they come from in
     * "subscribe" (or "site").
     */
    public static List<Harvest5ItemBean> getItemBeanList(JSONArray array) {
        List<Harvest5ItemBean> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Entries that are not objects are skipped, so the list can be shorter than the array.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            // Every field is read with JsonUtil.parseJsonBykey except the picture, which goes
            // through image.
            Harvest5ItemBean bean = new Harvest5ItemBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setImgUrl(image(obj, "indexpic"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            // subscribe is preferred; site is read only when there is no subscribe object.
            JSONObject account = obj.optJSONObject("subscribe");
            if (account == null) {
                account = obj.optJSONObject("site");
            }
            if (account != null) {
                // With an empty sortId, an account without its own sort_id gets an empty sort.
                bean.setSubscribeBean(subscribe(account, ""));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * The sorts of accounts: [{id, name}, ...].
     */
    public static ArrayList<Harvest5SubscribeSortBean> getSubscribeSortList(String json) {
        ArrayList<Harvest5SubscribeSortBean> list = new ArrayList<>();
        JSONArray array = toArray(json);
        // A null array from toArray ends the loop at once, giving an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            Harvest5SubscribeSortBean bean = new Harvest5SubscribeSortBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            list.add(bean);
        }
        return list;
    }

    /**
     * The accounts of a sort; sortId is given to those that name none.
     */
    public static ArrayList<SubscribeBean> getSubscribeList(String json, String sortId) {
        ArrayList<SubscribeBean> list = new ArrayList<>();
        JSONArray array = toArray(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                list.add(subscribe(obj, sortId));
            }
        }
        return list;
    }

    /**
     * Builds one account bean; both item accounts and account lists use it, with sortId as the
     * fallback sort.
     */
    private static SubscribeBean subscribe(JSONObject obj, String sortId) {
        SubscribeBean bean = new SubscribeBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        String sort = JsonUtil.parseJsonBykey(obj, "sort_id");
        // E.g. a sort_id of "3" stays 3 whatever sortId is, while a missing sort_id takes sortId.
        bean.setSort_id(TextUtils.isEmpty(sort) ? sortId : sort);
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        // indexpic and background use the same object-or-string reading as item pictures.
        bean.setIndexpic(image(obj, "indexpic"));
        bean.setBackground(image(obj, "background"));
        bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
        bean.setFans_num(JsonUtil.parseJsonBykey(obj, "fans_num"));
        bean.setArticle_num(JsonUtil.parseJsonBykey(obj, "article_num"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setIs_outlink(JsonUtil.parseJsonBykey(obj, "is_outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        return bean;
    }

    /**
     * An image given as object {host, dir, filepath, filename} (or {url}) or as plain url.
     */
    private static String image(JSONObject obj, String key) {
        // A value that is not an object, such as a url string, makes optJSONObject return null and
        // is then read as text.
        JSONObject pic = obj.optJSONObject(key);
        if (pic == null) {
            return JsonUtil.parseJsonBykey(obj, key);
        }
        // A non-empty url inside the object wins over the parts.
        String url = JsonUtil.parseJsonBykey(pic, "url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // The parts are joined without adding separators; e.g. host h/, dir a/, filepath b/ and
        // filename c.jpg give h/a/b/c.jpg, so the parts must carry their own slashes.
        return JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename");
    }

    /**
     * The list of the answer: the answer itself, or its "data" / "list".
     */
    private static JSONArray toArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            // Leading whitespace is trimmed first so that a padded array still counts as an array.
            if (text.startsWith("[")) {
                return new JSONArray(text);
            }
            JSONObject obj = new JSONObject(text);
            // A data value that is not an array falls through to list; when neither is an array,
            // the result is null.
            JSONArray data = obj.optJSONArray("data");
            return data != null ? data : obj.optJSONArray("list");
        } catch (Exception e) {
            return null;
        }
    }
}
