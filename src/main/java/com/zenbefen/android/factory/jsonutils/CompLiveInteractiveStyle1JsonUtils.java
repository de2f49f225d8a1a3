/*
 * Turns a JSON array string into a list of CompLiveInteractiveNewsBean, one bean per array
 * element. Fields are read through JsonUtil. The create time is reformatted, the image URL is
 * built from indexpic, and the duration comes from video when present.
 */
package com.zenbefen.android.factory.jsonutils;

import com.zenbefen.android.factory.bean.CompLiveInteractiveNewsBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompLiveInteractiveStyle1JsonUtils {
    /**
     * Static and stateless: each call builds and returns a new list, never null.
     */
    public static ArrayList<CompLiveInteractiveNewsBean> praseNewsList(String response) {
        ArrayList<CompLiveInteractiveNewsBean> list = new ArrayList<>();
        try {
            JSONArray datas = new JSONArray(response);
            if (datas.length() > 0) {
                for (int i = 0; i < datas.length(); i++) {
                    CompLiveInteractiveNewsBean bean = new CompLiveInteractiveNewsBean();
                    JSONObject data = datas.optJSONObject(i);
                    if (data != null) {
                        bean.setTitle(JsonUtil.parseJsonBykey(data, "title"));
                        bean.setId(JsonUtil.parseJsonBykey(data, "id"));
                        bean.setContentFromId(JsonUtil.parseJsonBykey(data, "content_fromid"));
                        bean.setModuleId(JsonUtil.parseJsonBykey(data, "module_id"));
                        bean.setSource(JsonUtil.parseJsonBykey(data, "source"));
                        // formatTime gets the raw create_time, its source pattern and a month-day
                        // target pattern.
                        bean.setDate(DataConvertUtil.formatTime(JsonUtil.parseJsonBykey(data, "create_time"), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                        JSONObject indexpic = data.optJSONObject("indexpic");
                        if (indexpic != null) {
                            // The four parts are joined as they are, with no separators added, so
                            // any slashes must already be in the values.
                            bean.setImgUrl(JsonUtil.parseJsonBykey(indexpic, "host")
                                    + JsonUtil.parseJsonBykey(indexpic, "dir")
                                    + JsonUtil.parseJsonBykey(indexpic, "filepath")
                                    + JsonUtil.parseJsonBykey(indexpic, "filename"));
                        }
                        JSONObject video = data.optJSONObject("video");
                        if (video != null) {
                            // Integer division drops the remainder: a duration of 90500 becomes 90
                            // before secToTime formats it.
                            bean.setDuration(DataConvertUtil.secToTime(JsonUtil.parseIntJsonBykey(video, "duration") / 1000));
                        }
                        bean.setOutlink(JsonUtil.parseJsonBykey(data, "outlink"));
                    }
                    // Added even when the element is not an object, which leaves an empty bean, so
                    // the list size matches the array length.
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            // A response that is not a valid JSON array fails at construction, so the list comes
            // back empty.
            e.printStackTrace();
        }
        return list;
    }
}
