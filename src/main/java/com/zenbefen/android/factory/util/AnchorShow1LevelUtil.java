/*
 * Asks the server to add experience for an anchor under a named rule, without waiting for or using
 * the result. Both overloads check their inputs and build the request URL the same way, then send
 * a request through DataRequestUtil. One overload maps an ExperienceType to a rule name, and the
 * other takes the rule name as given. The response is only logged.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

public class AnchorShow1LevelUtil {

    private static final String TAG = "AnchorShow1LevelUtil";

    /**
     * Each constant stands for the lowercase rule_sign value that the first addExperience overload
     * appends.
     */
    public enum ExperienceType {
        GIFT,
        WATCH,
        PRAISE,
        COMMENT;

        ExperienceType() {

        }
    }

    public static void addExperience(Context context, String baseurl, ExperienceType type, String anchorId) {
        // A null context, an empty baseurl or an empty anchorId makes the method return without
        // sending anything or logging.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(baseurl)) {
            return;
        }
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        // The parameters are joined with "&" only, so baseurl must already carry a query string.
        // For example, "host/api?a=1" with PRAISE and anchor "42" becomes
        // "host/api?a=1&rule_sign=praise&anchor_id=42".
        String url = baseurl;
        switch (type) {
            case GIFT:
                url = url + "&rule_sign=gift";
                break;
            case WATCH:
                url = url + "&rule_sign=watch";
                break;
            case PRAISE:
                url = url + "&rule_sign=praise";
                break;
            case COMMENT:
                url = url + "&rule_sign=comment";
                break;
            default:
                url = url + "&rule_sign=watch";
                break;
        }
        // anchorId is appended as it is, with no URL encoding.
        url = url + "&anchor_id=" + anchorId;
        // Both callbacks only write a log line. The caller gets no result and the request is not
        // retried.
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.i(TAG, "addExperience success");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.w(TAG, "addExperience failed");
            }
        });
    }

    /**
     * level_sign is not checked: an empty value gives "rule_sign=" and a null value is appended as
     * the text "null".
     */
    public static void addExperience(Context context, String baseurl, String level_sign, String anchorId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(baseurl)) {
            return;
        }
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        String url = baseurl;
        url = url + "&rule_sign=" + level_sign;
        url = url + "&anchor_id=" + anchorId;
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.i(TAG, "addExperience success");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.w(TAG, "addExperience failed");
            }
        });
    }
}
