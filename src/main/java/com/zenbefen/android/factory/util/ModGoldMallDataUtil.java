/*
 * Supports a gold-mall module with three kinds of helper. Two send GET or POST requests through
 * DataRequestUtil and report the outcome to a GoldMallListener. Others build query-string
 * fragments from filter values. The rest parse JSON into tag and filter beans. Network results are
 * passed on as the raw JSON on success or as a no-argument error() call, and a null listener makes
 * the call fire-and-forget. The query builders return strings that start with "&" for appending to
 * a base URL. The parsers return an empty list for empty input and keep whatever they built before
 * a JSON failure.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.filter.FilterGroupBean;
import com.zenbefen.android.factory.view.filter.FilterOptionBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModGoldMallDataUtil {
    public static final String GOLDMALL_NODE_ID = "goldmall_nodeId";

    public static void getDataFromNet(Context context, String url, final GoldMallListener mGoldMallListener) {

        // Issues a GET through the shared DataRequestUtil instance for this context. The anonymous
        // listeners capture mGoldMallListener, which is why it is final.
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                if (mGoldMallListener != null) {
                    mGoldMallListener.success(json);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The error text from HGLNet is dropped, so listeners cannot tell one failure from
                // another.
                if (mGoldMallListener != null) {
                    mGoldMallListener.error();
                }
            }
        });
    }

    public static void postDataNet(final Context context, String url, HashMap<String, Object> map, final GoldMallListener
            mGoldMallListener) {

        // Same callback wiring as getDataFromNet, but posts the map, passed as the last argument,
        // as the request body.
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                if (mGoldMallListener != null) {
                    mGoldMallListener.success(json);
                }
            }
        },  new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        if (mGoldMallListener != null) {
                            mGoldMallListener.error();
                        }
                    }
                }, map);
    }

    public static String getFilterByNodeId(String nodeId) {
        // Passing a null title yields only the node part, e.g. nodeId "5" gives "&node_id=5", and
        // an empty nodeId gives "".
        return getFilterParams(nodeId, null);
    }

    public static String getFilterParams(String node_id, String title) {
        // Values are appended without URL encoding. For example, node_id "12" and title "gold"
        // give "&node_id=12&title=gold".
        StringBuilder keyword = new StringBuilder();
        if (!Util.isEmpty(node_id)) {
            keyword.append("&node_id=").append(node_id);
        }
        if (!Util.isEmpty(title)) {
            keyword.append("&title=").append(title);
        }
        return keyword.toString();
    }

    public static String getFilterParams(String node_id, String title, HashMap<String, String> params) {
        StringBuilder keyword = new StringBuilder();
        if (!Util.isEmpty(node_id)) {
            keyword.append("&node_id=").append(node_id);
        }
        if (!Util.isEmpty(title)) {
            keyword.append("&title=").append(title);
        }
        // Extra params follow node_id and title in HashMap iteration order, which is not
        // predictable. A null value is appended as the text "null".
        if (params != null && params.size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                keyword.append("&").append(key).append("=").append(params.get(key));
            }
        }
        return keyword.toString();
    }

    private static String getFilterParams(String node_id, String title, String activity_status, String type, String pay_type, String start_time,
                                          String end_time) {
        StringBuilder keyword = new StringBuilder();
        if (!Util.isEmpty(node_id)) {
            keyword.append("&node_id=").append(node_id);
        }
        if (!Util.isEmpty(title)) {
            keyword.append("&title=").append(title);
        }

        if (!Util.isEmpty(activity_status)) {
            keyword.append("&activity_status").append(activity_status);
        }
        if (!Util.isEmpty(type)) {
            keyword.append("&type").append(type);
        }
        if (!Util.isEmpty(pay_type)) {
            keyword.append("&pay_type").append(pay_type);
        }
        if (!Util.isEmpty(start_time)) {
            keyword.append("&start_time").append(start_time);
        }
        if (!Util.isEmpty(end_time)) {
            keyword.append("&end_time").append(end_time);
        }

        return keyword.toString();
    }

    public static ArrayList<TagBean> parseTagList(String json) {
        // Each array element must be an object with "id" and "title". The title fills both the
        // name and the title of the TagBean.
        ArrayList<TagBean> beans = new ArrayList<>();
        if (Util.isEmpty(json)) {
            return beans;
        }

        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    TagBean tagBean = new TagBean();
                    tagBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    String name = JsonUtil.parseJsonBykey(jsonObject, "title");
                    tagBean.setName(name);
                    tagBean.setTitle(name);
                    beans.add(tagBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static ArrayList<FilterGroupBean> parseFilterData(String json) {
        ArrayList<FilterGroupBean> beans = new ArrayList<>();
        if (Util.isEmpty(json)) {
            return beans;
        }
        try {
            // Groups are added in a fixed order (activity_status, type, pay_type). Each group's id
            // is its JSON key, and a missing or empty array produces no group.
            JSONObject jsonObject = new JSONObject(json);

            //活动状态
            JSONArray activity_status = jsonObject.optJSONArray("activity_status");
            if (activity_status != null && activity_status.length() > 0) {
                FilterGroupBean tagBean = new FilterGroupBean();
                tagBean.setId("activity_status");
                // Group titles come from string resources through Util.getString, not from the
                // JSON.
                tagBean.setTitle(Util.getString(R.string.goldmall1_filter_status));
                tagBean.setCheckOption(parseFilterOptions(activity_status));
                beans.add(tagBean);
            }

            //活动类型
            JSONArray types = jsonObject.optJSONArray("type");
            if (types != null && types.length() > 0) {
                FilterGroupBean tagBean = new FilterGroupBean();
                tagBean.setId("type");
                tagBean.setTitle(Util.getString(R.string.goldmall1_filter_activity_type));
                tagBean.setCheckOption(parseFilterOptions(types));
                beans.add(tagBean);
            }

            //支付方式
            JSONArray pay_types = jsonObject.optJSONArray("pay_type");

            if (pay_types != null && pay_types.length() > 0) {
                FilterGroupBean tagBean = new FilterGroupBean();
                tagBean.setId("pay_type");
                tagBean.setTitle(Util.getString(R.string.goldmall1_filter_pay_mode));
                tagBean.setCheckOption(parseFilterOptions(pay_types));
                beans.add(tagBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps each element's "key" to the id and its "value" to the name, all unchecked, e.g.
     * {"key":"1","value":"Online"} gives id "1" and name "Online".
     */
    private static ArrayList<FilterOptionBean> parseFilterOptions(JSONArray jsonArray) {
        ArrayList<FilterOptionBean> tagBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            FilterOptionBean tagBean = new FilterOptionBean();
            tagBean.setId(JsonUtil.parseJsonBykey(jsonObject, "key"));
            tagBean.setName(JsonUtil.parseJsonBykey(jsonObject, "value"));
            tagBean.setCheck(false);
            tagBeans.add(tagBean);
        }
        return tagBeans;
    }

    /**
     * Receives the outcome of getDataFromNet and postDataNet. success carries the raw response
     * JSON, and error carries no details.
     */
    public interface GoldMallListener {
        void success(String json);
        void error();
    }
}
