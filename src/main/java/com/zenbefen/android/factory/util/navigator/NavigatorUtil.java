/*
 * Finds a module component's column navigation for a NavigatorListener. A navigator file named in
 * the module's "attrs" is used first, but only when it holds at least one link. Otherwise a column
 * api, given by key or full url, is requested, and its raw answer is passed on for the caller to
 * parse. Every outcome ends in exactly one success or error on the listener, unless no listener
 * was given.
 */
package com.zenbefen.android.factory.util.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.Map;

/**
 * Loads the navigation (columns) of a module component: from the navigator file of the
 * configuration when the component names one, otherwise from the module's column api.
 */
public class NavigatorUtil {

    /**
     * @param defaultUrl key of the column api in the module's "api" (or a full url), may be null
     * @param path       the component, e.g. "/CompColumnBar"; its "attrs" + path + "/nav_id"
     *                   names the navigator file
     */
    public static void getNavigatorData(Context context, Map<String, String> moduleData, String defaultUrl,
                                        String path, NavigatorListener listener) {
        // The same as the longer form, with no extra params.
        getNavigatorData(context, moduleData, defaultUrl, path, null, listener);
    }

    /**
     * As above with params (e.g. "&fid=12") added to the api url. Callers pass path and params in
     * either order; the one starting with "/" is taken as the path.
     */
    public static void getNavigatorData(Context context, Map<String, String> moduleData, String defaultUrl,
                                        String path, String params, final NavigatorListener listener) {
        // Without a listener there is nobody to answer, so no work is done.
        if (listener == null) {
            return;
        }
        // For example, a call with path "&fid=12" and params "/CompColumnBar" is swapped, making
        // "/CompColumnBar" the path.
        if (params != null && params.startsWith("/") && (path == null || !path.startsWith("/"))) {
            String swap = path;
            path = params;
            params = swap;
        }
        String navData = getLocalNavData(moduleData, path);
        NavBean local = TextUtils.isEmpty(navData) ? null : CoreJsonUtil.getJsonBean(navData, NavBean.class);
        // A file without links falls through to the api, so an empty navigator file never hides
        // the column list.
        if (local != null && local.getNav_urls() != null && !local.getNav_urls().isEmpty()) {
            listener.success(local, navData);
            return;
        }
        String url = getColumnUrl(moduleData, defaultUrl);
        // Either missing gives an immediate error, before any request.
        if (context == null || TextUtils.isEmpty(url)) {
            listener.error();
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            // params are appended as given, so they must bring their own "&" or "?".
            url = url + params;
        }
        // The application context is kept so the pending request does not hold on to an Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DataRequestUtil.getInstance(appContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // When the answer fails validation, the listener only gets error(), not the
                // server's message.
                if (ValidateHelper.isHogeValidData(appContext, response, false)) {
                    // The api answers a column list, parsed by the caller.
                    listener.success(null, response);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /** The navigator file named by the component, or null. */
    private static String getLocalNavData(Map<String, String> moduleData, String path) {
        if (moduleData == null) {
            return null;
        }
        // For path "/CompColumnBar" the key read is "attrs/CompColumnBar/nav_id"; a null path
        // reads "attrs/nav_id".
        String navId = ConfigureUtils.getMultiValue(moduleData, "attrs" + (path == null ? "" : path) + "/nav_id", "");
        return TextUtils.isEmpty(navId) ? null : ConfigureUtils.getNavData(navId);
    }

    private static String getColumnUrl(Map<String, String> moduleData, String defaultUrl) {
        if (TextUtils.isEmpty(defaultUrl)) {
            return null;
        }
        // A full url is used directly, without looking in the module's api map.
        if (defaultUrl.startsWith("http")) {
            return ConfigureUtils.getUrl(defaultUrl);
        }
        Map<String, String> apiData = moduleData == null ? null : ConfigureUtils.toMap(moduleData.get("api"));
        // A key missing from the module's "api" gives null, which the caller turns into error().
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(apiData, defaultUrl, ""))) {
            return null;
        }
        return ConfigureUtils.getUrl(apiData, defaultUrl);
    }
}
