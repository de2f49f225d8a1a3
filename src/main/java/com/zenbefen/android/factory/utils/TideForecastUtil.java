/*
 * Fetches the tide forecast from the address configured under LIST_CONTAINER_SPRING_TIDE and hands
 * one TideForecastBean, or null, to the caller's Consumer. requestTideForecastInfo resolves the
 * address and sends it through DataRequestUtil. Successful response text goes through parse, and
 * an error or a missing address yields null.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.bean.TideForecastBean;
import com.zenbefen.android.factory.constants.ListContainerApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

/**
 * Today's tide times (day and night high tide), from the module's "springTide" address.
 */
public class TideForecastUtil {

    /**
     * Gives the forecast to callback, or null when there is none (no address, failed request,
     * unreadable answer). The answer is the forecast object (startForeTime, endForeTime), alone,
     * as "data", or as the first of a list.
     */
    public static void requestTideForecastInfo(Context context, Map<String, String> apiData,
                                               final Consumer<TideForecastBean> callback) {
        String url = ConfigureUtils.getUrl(apiData, ListContainerApi.LIST_CONTAINER_SPRING_TIDE);
        // Without a configured address the callback runs synchronously, before this method
        // returns; the other outcomes arrive later through the request listeners.
        if (TextUtils.isEmpty(url)) {
            callback.accept(null);
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callback.accept(parse(response));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.accept(null);
            }
        });
    }

    private static TideForecastBean parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            Object answer = JSON.parse(response);
            // Unwraps an envelope before looking for the forecast. For example,
            // {"data":[{"startForeTime":"06:12"}]} becomes the array, then its first element.
            if (answer instanceof JSONObject && ((JSONObject) answer).containsKey("data")) {
                answer = ((JSONObject) answer).get("data");
            }
            if (answer instanceof JSONArray) {
                JSONArray list = (JSONArray) answer;
                // An empty array becomes null, which fails the object check below, so parse
                // returns null.
                answer = list.isEmpty() ? null : list.get(0);
            }
            if (answer instanceof JSONObject) {
                TideForecastBean bean = ((JSONObject) answer).toJavaObject(TideForecastBean.class);
                // A bean with neither time filled counts as no forecast; a single time is enough
                // to keep it.
                return TextUtils.isEmpty(bean.getStartForeTime()) && TextUtils.isEmpty(bean.getEndForeTime()) ? null : bean;
            }
        } catch (JSONException e) {
            // not a forecast
        }
        return null;
    }
}
