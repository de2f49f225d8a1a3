/*
 * Reacts to server responses that may call for real-name verification. goAuthentication toasts the
 * error text that ValidateHelper extracts. It then opens MemberManager's certification page when
 * needAuthentication finds a verification hint in the error code or text and
 * Variable.IDENTITY_VERIFICATION_ISVERIFY is not "2". goLoginAuthentication instead parses the
 * login response, takes its first UserBean and passes it to LoginBaseUtil.checkVerify. Nothing is
 * kept between calls; the only shared state read is the global Variable flag.
 */
package com.zenbefen.android.factory.util.cert;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Sends the user to real-name authentication when the server asks for it.
 */
public class AuthenticationUtil {

    /**
     * For a rejected request: shows the server's error and, when it asks for real-name
     * authentication of a user not yet verified, offers the authentication page.
     */
    public static void goAuthentication(Context context, String response) {
        if (context == null || TextUtils.isEmpty(response)) {
            return;
        }
        // The toast is shown whether or not authentication is offered afterwards, so the error is
        // reported even when no page opens.
        String errorText = ValidateHelper.getErrorText(response);
        if (!TextUtils.isEmpty(errorText)) {
            ToastUtil.showToast(context, errorText);
        }
        // "2" counts as already verified; any other value, empty included, lets the page open. For
        // example, error_code "NEED_VERIFY" with the flag at "0" opens certification.
        if (needAuthentication(response, errorText) && !TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            MemberManager.goCertification(context);
        }
    }

    /**
     * After a login: data is the login response; a member marked is_need_verify is offered the
     * authentication page.
     */
    public static void goLoginAuthentication(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return;
        }
        // Only the first bean of the list is used; a parse failure or a null or empty list returns
        // quietly without calling checkVerify.
        UserBean bean = null;
        try {
            ArrayList<UserBean> list = JsonUtil.getSettingList(data);
            if (list != null && !list.isEmpty()) {
                bean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return;
        }
        LoginBaseUtil.checkVerify(context, "", bean, null);
    }

    /** The error code or text speaks of verification (实名/认证). */
    private static boolean needAuthentication(String response, String errorText) {
        String code = "";
        try {
            JSONObject object = new JSONObject(response);
            // "ErrorCode" wins over "error_code" when both are present. A response that is not a
            // JSON object leaves code empty, so only the Chinese text check can match.
            code = object.has("ErrorCode") ? object.optString("ErrorCode") : object.optString("error_code");
        } catch (Exception ignored) {
        }
        // Upper-casing with Locale.ROOT makes "verify" or "Auth" match the upper-case words below,
        // free of locale-specific case rules.
        code = code.toUpperCase(Locale.ROOT);
        return code.contains("VERIFY") || code.contains("CERTIF") || code.contains("AUTH")
                || (errorText != null && (errorText.contains("实名") || errorText.contains("认证")));
    }
}
