/*
 * Holds one static request helper. It builds the notify URL from the configured API map, sends it
 * through DataRequestUtil, and turns a valid reply's data object into a ContentNotifyBean for the
 * listener.
 */
package com.zenbefen.android.factory.comp.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Requests of the column bars.
 */
public class ColumnBarUtil {

    /**
     * Asks publish/content_update_notify what is new since lastContentId (may be empty); the
     * listener gets the ContentNotifyBean, and nothing on a failure.
     */
    public static void requestNotification(final Context context, String lastContentId, final DoNextListener listener) {
        // With no context or no listener, nothing is sent and the listener is never called.
        if (context == null || listener == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // An empty or null id is left out, so the request carries no content_id.
        if (!TextUtils.isEmpty(lastContentId)) {
            params.put("content_id", lastContentId);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Replies that fail the validity check are dropped with no callback.
                if (!ValidateHelper.isHogeValidData(context, response, false)) {
                    return;
                }
                try {
                    ContentNotifyBean bean = ContentNotifyBean.parse(JsonUtil.parseJsonBykey(new JSONObject(response), "data"));
                    // A null bean also leaves the listener uncalled.
                    if (bean != null) {
                        listener.doNext(bean);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged.
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
