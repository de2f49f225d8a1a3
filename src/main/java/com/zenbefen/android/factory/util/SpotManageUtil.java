/*
 * Runs manage requests for a live's posts and reports the result through the static
 * MANAGE_CALLBACK. Both public methods go through manage. A valid answer shows a success toast and
 * passes a status to manageSuccess, while an invalid answer or a network error calls manageFailed.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The manage actions of a live's posts (approve / take back, delete). The outcome goes to
 * MANAGE_CALLBACK, which the screen sets before the action.
 */
public class SpotManageUtil {

    /**
     * One shared listener serves all manage requests. Its current value is read when an answer
     * arrives, not when the request starts.
     */
    public static SpotManageCallBack MANAGE_CALLBACK;

    /**
     * Approves or takes back a post; url carries the id and the new status.
     */
    public static void doPassOrBack(Context context, String url) {
        manage(context, url, null);
    }

    /**
     * Deletes a post; success reports the status "delete".
     */
    public static void doDelete(Context context, String url) {
        manage(context, url, "delete");
    }

    private static void manage(final Context context, String url, final String fixedStatus) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(context, response)) {
                    failed();
                    return;
                }
                CustomToast.showToast(context, "操作成功");
                // The listener is read into a local so that the null check and the call see the
                // same one.
                SpotManageCallBack callBack = MANAGE_CALLBACK;
                if (callBack != null) {
                    // Pass/back takes the status from the answer, while delete always reports
                    // "delete".
                    callBack.manageSuccess(fixedStatus != null ? fixedStatus : status(response));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(context, TextUtils.isEmpty(error) ? "操作失败" : error);
                failed();
            }
        });
    }

    /**
     * The "status" of the answer ({"status": ..} or [{"status": ..}]), "" when there is none.
     */
    private static String status(String response) {
        try {
            String text = response.trim();
            // Any text that does not start with "[" is parsed as an object; text that is not JSON
            // throws and gives "".
            JSONObject obj = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
            return obj == null ? "" : obj.optString("status");
        } catch (Exception e) {
            return "";
        }
    }

    private static void failed() {
        SpotManageCallBack callBack = MANAGE_CALLBACK;
        if (callBack != null) {
            callBack.manageFailed();
        }
    }
}
