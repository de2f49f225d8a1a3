/*
 * Reports a member action to the credit-update API and hands back the message to show.
 * requestCreditOperation builds the URL from ConfigureUtils.api_map under HZ_CREDIT_UPDATE, with
 * type and an optional object_id, and sends it through DataRequestUtil. On a response that
 * ValidateHelper accepts, getMessage pulls the text out for the listener. Guests and empty types
 * send nothing.
 */
package com.zenbefen.android.factory.util.credit;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The special credit api used instead of the credit rules when attrs/closeCreditUpdate is on.
 */
public class NthhCreditUtil {

    /**
     * Reports the member's action (type 1 login, 2 read news, 3 watch, 4 first follow, 5 share,
     * 6 comment) on objectId; the listener gets the credit message to show, only when there is one.
     */
    public static void requestCreditOperation(String objectId, String type,
                                              final CCMemberCreditUtil.CreditRequestListener listener) {
        // No request is made for a logged-out user or an empty type, and the listener is never
        // called then.
        if (TextUtils.isEmpty(type) || !MemberManager.isUserLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        if (!TextUtils.isEmpty(objectId)) {
            params.put("object_id", objectId);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.HZ_CREDIT_UPDATE, params);
        // The error listener is null, so a failed request ends without any callback.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Data the validator rejects ends here without a callback.
                if (!ValidateHelper.isHogeValidData(BaseApplication.getInstance(), response, "", false)) {
                    return;
                }
                String message = getMessage(response);
                if (listener != null && !TextUtils.isEmpty(message)) {
                    listener.callBack(message);
                }
            }
        }, null);
    }

    private static String getMessage(String response) {
        try {
            // A response starting with "[" is read as an array whose first object holds the
            // message; anything else is read as a single object.
            JSONObject obj = response.trim().startsWith("[")
                    ? new JSONArray(response).optJSONObject(0) : new JSONObject(response);
            if (obj == null) {
                return "";
            }
            // copywriting_credit wins even when it is empty. Otherwise message is used, then msg,
            // and "" when neither exists.
            if (obj.has("copywriting_credit")) {
                return obj.optString("copywriting_credit");
            }
            return obj.optString("message", obj.optString("msg"));
        } catch (Exception e) {
            // Any parse error yields "", which the caller treats as nothing to show.
            return "";
        }
    }
}
