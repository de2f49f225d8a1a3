/*
 * Sends the click-count request for an article or a photo set. Both onClickAction overloads take
 * the same six ids from their bean and pass them to click. click builds the query from the ids
 * that are not empty, resolves the publish-click endpoint through ConfigureUtils.api_map, and
 * sends a request whose reply goes to the listener. Nothing is sent before api_map is loaded or
 * when the bean has no id.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.util.HGLNet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests the detail screens make about their content.
 */
public class NewsRequestUtil {

    /**
     * Counts a view of the article; listener gets the answer of the server (the new click count
     * data, which the page shows).
     */
    public static void onClickAction(NewsDetailBean bean, ICommonRequestListenter listener) {
        // A null bean sends nothing, and the listener is never called.
        if (bean == null) {
            return;
        }
        click(bean.getId(), bean.getModule_id(), bean.getBundle_id(), bean.getContent_fromid(),
                bean.getColumn_id(), bean.getSite_id(), listener);
    }

    /**
     * Counts a view of the photo set.
     */
    public static void onClickAction(PhotosBean bean) {
        if (bean == null) {
            return;
        }
        // Photo views pass no listener, so the server's reply is dropped.
        click(bean.getId(), bean.getModule_id(), bean.getBundle_id(), bean.getContent_fromid(),
                bean.getColumn_id(), bean.getSite_id(), null);
    }

    private static void click(String id, String moduleId, String bundleId, String contentFromId,
                              String columnId, String siteId, final ICommonRequestListenter listener) {
        // Without an id there is nothing to count, and without the loaded api map the endpoint
        // cannot be resolved; in both cases the call ends quietly.
        if (TextUtils.isEmpty(id) || ConfigureUtils.api_map == null) {
            return;
        }
        // LinkedHashMap keeps the order of the puts, so getUrl receives id first and site_id last.
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "id", id);
        put(params, "module_id", moduleId);
        put(params, "bundle_id", bundleId);
        put(params, "content_fromid", contentFromId);
        put(params, "column_id", columnId);
        put(params, "site_id", siteId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, ApiConstants.PUBLISH_CLICK_URL, params);
        // An empty URL from getUrl means no request goes out and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only a success listener is given, so on a network error nothing reaches the listener.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (listener != null && !TextUtils.isEmpty(response)) {
                    listener.next(response);
                }
            }
        }, null);
    }

    /**
     * Empty or null values are left out rather than sent as empty parameters; for example, a bean
     * without column_id produces a map with no column_id key.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
