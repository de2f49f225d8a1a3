/*
 * Turns the subscription block of a style-1 search answer into a SearchSubscribeResult. The
 * org.json object supplies the title and the account array, and fastjson maps the array's text
 * onto SearchSubscribeBean objects. The result always carries a non-null list, which stays empty
 * when the block, the array or the mapping is missing.
 */
package com.zenbefen.android.factory.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenbefen.android.factory.bean.SearchSubscribeBean;
import com.zenbefen.android.factory.bean.SearchSubscribeResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses parts of the answers of the search page (style 1).
 */
public class SearchStyle1DataUtil {

    /**
     * The subscription accounts found by a search: {"title": ..., "list": [account, ...]}, each
     * account an object whose keys are the fields of SearchSubscribeBean.
     */
    public static SearchSubscribeResult getSubscribeData(JSONObject subscribe) {
        // The list is attached before any check, so every return path, including a null block,
        // hands back a result whose list can be iterated without a null check.
        SearchSubscribeResult result = new SearchSubscribeResult();
        ArrayList<SearchSubscribeBean> list = new ArrayList<>();
        result.setList(list);
        if (subscribe == null) {
            return result;
        }
        result.setTitle(subscribe.optString("title"));
        JSONArray accounts = subscribe.optJSONArray("list");
        // An absent or empty "list" leaves only the title set; a malformed array is caught below
        // and ends the same way.
        if (accounts != null && accounts.length() > 0) {
            try {
                List<SearchSubscribeBean> beans = JSON.parseArray(accounts.toString(), SearchSubscribeBean.class);
                if (beans != null) {
                    list.addAll(beans);
                }
            } catch (JSONException e) {
                // not a list of accounts
            }
        }
        return result;
    }
}
