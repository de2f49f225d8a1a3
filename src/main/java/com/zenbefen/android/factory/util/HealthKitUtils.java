/*
 * Answers a web page's health data requests through its callback. Both entry points reply through
 * answerUnavailable with errorCode 1 and a message naming the missing source.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.factory.views.jswebview.CallBackFunction;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Health data of a day for web pages (steps, heart rate, blood pressure). They come from
 * Huawei Health Kit, or on other phones from the step component; neither is part of this build,
 * so the page is told so with {"errorCode":"1","errorMessage":...}, the answer it gets on a phone
 * without the data.
 */
public class HealthKitUtils {

    /**
     * Reads the kinds (e.g. "health_kit_read_step") of the day (yyyy-MM-dd) from Health Kit.
     */
    public static void readData(Activity activity, String date, ArrayList<String> kinds, CallBackFunction function) {
        answerUnavailable(function, "Health Kit is not available");
    }

    /**
     * Reads the steps of the day (yyyy-MM-dd) from the step component.
     */
    public static void readDataFromCompStep(Activity activity, String date, CallBackFunction function) {
        answerUnavailable(function, "step data is not available");
    }

    private static void answerUnavailable(CallBackFunction function, String message) {
        // Without a callback there is no one to answer, so the call returns silently.
        if (function == null) {
            return;
        }
        try {
            // The answer is built as a JSON object so that the message text is escaped properly.
            JSONObject obj = new JSONObject();
            obj.put("errorCode", "1");
            obj.put("errorMessage", message);
            function.onCallBack(obj.toString());
        } catch (Exception e) {
            // If building the object fails, a fixed answer with the same code and an empty message
            // is still sent, so the page always gets a reply.
            function.onCallBack("{\"errorCode\":\"1\",\"errorMessage\":\"\"}");
        }
    }
}
