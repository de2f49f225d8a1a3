/*
 * Interprets server response strings for the UI. Most entry points first screen out empty-looking
 * bodies such as "", "[]", "\"\"", "null" or "{}", then parse a JSONObject and read an error code
 * and text under one of several key pairs. The result comes back as a boolean, a payload string or
 * a message. Particular values trigger side effects: NOT_BIND_MOBILE starts phone binding through
 * LoginUtil and later calls IValidateListener.doNextAction, NO_ACCESS_TOKEN clears the stored user
 * token, and a "goto" key schedules navigation through Go2Util on the context's handler. The
 * overloads all funnel into isHogeValidData, isHogeValidDataStyle2, getSpecialValidData or
 * getXXValidData, and two regex checks for phone numbers and email addresses close the class.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateHelper {
    public static final String ValidateHelperTag = "ValidateHelper";
    /**
     * Compared ignoring case in isHogeValidData and tokenValidate but exactly in
     * isHogeValidDataStyle2; a match clears the stored user token through MemberManager.
     */
    private static final String USER_TOKEN_INVALID = "NO_ACCESS_TOKEN";

    /**
     * Callback that runs only after a NOT_BIND_MOBILE response leads to a successful phone
     * binding, so the interrupted action can resume.
     */
    public interface IValidateListener {
        void doNextAction();

    }

    /**
     * method name: isValidData
     * @Description 旧方法：根据 通用的 ErrorCode 和 ErrorText 判断是否返回成功
     */
    public static boolean isValidData(Context mContext, String obj) {
        return isHogeValidData(mContext, obj, null, true, null);
    }

    public static boolean isValidData(Context mContext, String obj, boolean isShowFlag) {
        return isHogeValidData(mContext, obj, null, isShowFlag, null);
    }

    /**
     * method name: getValidDataStyle2
     * @Description 自己判断msg字段
     */
    public static String getValidDataStyle2(Context mContext, String obj) {

        // Passes no listener and always shows toasts, so a binding prompt started from here has no
        // follow-up action.
        return isHogeValidDataStyle2(mContext, obj, null, true, null);
    }

    public static boolean isHogeValidData(Context context, String obj) {
        return isHogeValidData(context, obj, null, true, null);
    }


    public static boolean isHogeValidData(Context context, String obj, IValidateListener listener) {

        return isHogeValidData(context, obj, null, true, listener);
    }


    public static boolean isHogeValidData(Context context, String obj, String msg) {
        return isHogeValidData(context, obj, msg, true, null);
    }

    public static boolean isHogeValidData(Context context, String obj, boolean isShowFlag) {
        return isHogeValidData(context, obj, null, isShowFlag, null);
    }

    public static boolean isHogeValidData(Context context, String obj, String msg, boolean isShowFlag) {
        return isHogeValidData(context, obj, msg, isShowFlag, null);
    }

    //xx重构，所使用的返回码是error_message  error_code
    public static String getXXValidData(Context context, String obj) {
        // A null msg lets getXXValidData fall back to the generic data-exception text for its
        // debug toast.
        return getXXValidData(context, obj, null);
    }


    /**
     * method name: isHogeValidData
     * @param msg 若这里没给，将由 ErrorText 或 ErrorCode 做显示文本
     * @param isShowFlag 显示与否
     * @param listener 出现绑定情况时，绑定成功后该回调可以做后续处理
     * @Description 根据 自定义的 Error_Code error和 ErrorText text判断是否返回成功
     */
    public static boolean isHogeValidData(final Context context, String obj, String msg,
                                          boolean isShowFlag, final IValidateListener listener) {
        // Without a context neither toasts nor navigation can run, so the response counts as
        // invalid.
        if (context == null) {
            return false;
        }
        String responseText = msg;
        // The fallback message joins two string resources with a full-width comma; it is shown
        // only in the empty-body debug toast, or when the JSON has error fields but neither holds
        // usable text.
        if (responseText == null || TextUtils.isEmpty(responseText)) {
            responseText = Util.getString(R.string.data_exception)
                    + "，" + Util.getString(R.string.try_again_later);
        }

        // Empty bodies and these placeholder literals fail validation; the toast appears only in
        // debug builds and only when isShowFlag is set.
        if (TextUtils.isEmpty(obj) || obj.equals("[]") || obj.equals("\"\"") || obj.equalsIgnoreCase("null")
                || obj.equals("{}")) {
            if (isShowFlag && Variable.IS_DEBUG) {
                CustomToast.showToast(context, responseText, 101);
            }
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(obj);
            String ErrorText = null;
            String ErrorCode = null;
            // The ErrorText/ErrorCode pair wins over error_message/error_code; when neither pair
            // is present both values stay null and the next check accepts the response.
            if (jsonObject.has("ErrorText") || jsonObject.has("ErrorCode")) {
                ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
            } else if (jsonObject.has("error_code") || jsonObject.has("error_message")) {
                ErrorText = JsonUtil.parseJsonBykey(jsonObject, "error_message");
                ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "error_code");
            }

            // Missing or empty error fields mean success, e.g. {"data":[1]} returns true.
            if (TextUtils.isEmpty(ErrorText) && TextUtils.isEmpty(ErrorCode)) {
                return true;
            }

            // Binding starts and the call returns false at once; doNextAction runs later, only
            // from onBindSuccess, while onLoginSuccess does nothing.
            if (TextUtils.equals("NOT_BIND_MOBILE", ErrorCode) || TextUtils.equals("NOT_BIND_MOBILE", ErrorText)) {
                LoginUtil.getInstance(context).goBind("userinfo", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                    }

                    @Override
                    public void onBindSuccess(Context mContext) {
                        if (listener != null) {
                            listener.doNextAction();
                        }
                    }
                });

                return false;
            }

            // These two codes send the user to certification without showing any message.
            if (TextUtils.equals("901800", ErrorCode) || TextUtils.equals("10009", ErrorCode)) {
                MemberManager.goCertification(context);
                return false;
            }

            // Either text SUCCESS or code 0 counts as success, e.g.
            // {"ErrorCode":"0","ErrorText":"ok"} passes even though its text is not empty.
            if (TextUtils.equals("SUCCESS", ErrorText) || TextUtils.equals("0", ErrorCode)) {
                return true;
            }

            // Message priority is server text, then server code, then the caller's msg or the
            // default; the literal "null" counts as empty.
            if (!TextUtils.isEmpty(ErrorText) && !TextUtils.equals(ErrorText, "null")) {
                responseText = ErrorText;
            } else if (!TextUtils.isEmpty(ErrorCode) && !TextUtils.equals(ErrorCode, "null")) {
                responseText = ErrorCode;
            }

            if (responseText == null) {
                return false;
            }

            // A token-invalid value, or a message containing the no-member-id resource, is
            // replaced by the no-access-token text and clears the stored token before the toast.
            if (USER_TOKEN_INVALID.equalsIgnoreCase(responseText) ||
                    responseText.contains(context.getString(R.string.no_member_id))) {
                responseText = context.getString(R.string.no_access_token);
                MemberManager.clearUserToken();
            }
            if (isShowFlag && !Util.isEmpty(responseText)) {
                CustomToast.showToast(context, responseText, 100);
            }

            // An optional goto target opens after "delay" seconds, converted to milliseconds
            // below; e.g. delay 3 posts navigation 3000 ms after the toast was queued.
            final String gotoKey = JsonUtil.parseJsonBykey(jsonObject, "goto");
            if (!TextUtils.isEmpty(gotoKey)) {
                final long duration = ConvertUtils.toLong(JsonUtil.parseJsonBykey(jsonObject, "delay"));
                Util.getHandler(context).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Go2Util.goTo(context, null, gotoKey, null, null);
                    }
                }, duration * 1000);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
        // Every error path that reaches here reports failure, whether or not a toast or navigation
        // was triggered.
        return false;
    }

    public static String getHogeValidData(Context context, String converData) {
        return getHogeValidData(context, converData, null);
    }

    /**
     * method name: getHogeValidData
     * @Description 返回code 是单个字符判断
     */
    public static String getHogeValidData(Context context, String converData, IValidateListener listener) {
        // Returns a marker rather than a boolean: null for a missing context, an empty-looking
        // body or an error without usable values; "bind" when binding started; the error text or
        // code otherwise found; and "success" when no error keys appear.
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(converData)
                || converData.equals("[]")
                || converData.equals("\"\"")
                || converData.equalsIgnoreCase("null")) {
            return null;
        }

        // Only bodies containing ErrorText or ErrorCode as substrings are parsed; anything else,
        // including {}, is treated as success without parsing.
        if (converData != null && (converData.contains("ErrorText") || converData.contains("ErrorCode"))) {
            try {
                JSONObject jsonObject = new JSONObject(converData);
                String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                if (TextUtils.equals("NOT_BIND_MOBILE", ErrorCode) || TextUtils.equals("NOT_BIND_MOBILE", ErrorText)) {
                    LoginUtil.getInstance(context).goBind("userinfo", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                        }

                        @Override
                        public void onBindSuccess(Context mContext) {
                            if (listener != null) {

                                listener.doNextAction();

                            }
                        }
                    });
                    return "bind";
                } else {
                    if (!TextUtils.isEmpty(ErrorText) && !TextUtils.equals(ErrorText, "null")) {
                        return ErrorText;
                    } else if (!TextUtils.isEmpty(ErrorCode) && !TextUtils.equals(ErrorCode, "null")) {
                        return ErrorCode;
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "success";
            }
        }
        return "success";
    }

    public static void showFailureError(Activity activity, String errorMsg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if ("null".equalsIgnoreCase(errorMsg) || TextUtils.isEmpty(errorMsg)) {
            return;
        }
        // Finishing activities and blank or "null" messages are skipped above; with no connection
        // the generic connection-error resource replaces errorMsg.
        if (!Util.isConnected()) {
            CustomToast.showToast(activity, R.string.error_connection, 100);
        } else {
            CustomToast.showToast(activity, errorMsg, 100);
        }
    }

    public static String getErrorText(String converData) {
        String responseText = "";
        // Empty-looking bodies fall through this empty branch and leave the result as the empty
        // string; only bodies mentioning ErrorText or ErrorCode are parsed.
        if (TextUtils.isEmpty(converData)
                || converData.equals("[]")
                || converData.equals("\"\"")
                || converData.equalsIgnoreCase("null")
                || converData.equals("{}")) {

        }else if (converData.contains("ErrorText") || converData.contains("ErrorCode")) {
            try {
                JSONObject jsonObject = new JSONObject(converData);
                String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                if (!TextUtils.isEmpty(ErrorText) && !TextUtils.equals(ErrorText, "null")) {
                    responseText = ErrorText;
                } else if (!TextUtils.isEmpty(ErrorCode) && !TextUtils.equals(ErrorCode, "null")) {
                    responseText = ErrorCode;
                }
                // The token-invalid code becomes its readable resource text, but unlike the
                // validators this leaves the stored token alone.
                if (responseText.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
                    responseText = ResourceUtils.getString(R.string.no_access_token);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseText;
    }


    /**
     * method name: isHogeValidDataStyle2
     * @param msg 若这里没给，将由 ErrorText 或 ErrorCode 做显示文本
     * @param isShowFlag 显示与否
     * @Description 此方法返回 data
     */
    public static String isHogeValidDataStyle2(final Context context, String obj, String msg,
                                               boolean isShowFlag, final IValidateListener listener) {
        if (context == null) {
            return "";
        }
        String responseText = msg;
        if (TextUtils.isEmpty(responseText)) {
            responseText = Util.getString(R.string.data_exception)
                    + "，" + Util.getString(R.string.try_again_later);
        }
        if (TextUtils.isEmpty(obj) || obj.equals("[]") || obj.equals("\"\"") || obj.equalsIgnoreCase("null")
                || obj.equals("{}")) {
            if (isShowFlag && Variable.IS_DEBUG) {
                CustomToast.showToast(context, responseText, 101);
            }
            return "";
        }
        // Only bodies containing the ErrorText or ErrorCode keys can yield data; any other body
        // returns an empty string without a toast.
        if (obj != null && (obj.contains("ErrorText") || obj.contains("ErrorCode"))) {
            try {
                JSONObject jsonObject = new JSONObject(obj);
                String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                // Token clearing happens before the binding check, so a response carrying both
                // values triggers both.
                if (TextUtils.equals(USER_TOKEN_INVALID, ErrorCode) || TextUtils.equals(USER_TOKEN_INVALID, ErrorText)) {
                    MemberManager.clearUserToken();
                }
                if (TextUtils.equals("NOT_BIND_MOBILE", ErrorCode) || TextUtils.equals("NOT_BIND_MOBILE", ErrorText)) {
                    LoginUtil.getInstance(context).goBind("userinfo", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                        }

                        @Override
                        public void onBindSuccess(Context mContext) {
                            if (listener != null) {
                                listener.doNextAction();
                            }
                        }
                    });
                    return "";
                }

                // ErrorCode 0 is the only success case, and the data key's value is the result,
                // e.g. {"ErrorCode":"0","data":"abc"} gives "abc".
                if (TextUtils.equals("0", ErrorCode)) {
                    return JsonUtil.parseJsonBykey(jsonObject, "data");
                }

                // This failure toast is shown regardless of isShowFlag.
                CustomToast.showToast(context, ErrorText, 101);
                final String gotoKey = JsonUtil.parseJsonBykey(jsonObject, "goto");
                if (!TextUtils.isEmpty(gotoKey)) {
                    long duration = ConvertUtils.toLong(JsonUtil.parseJsonBykey(jsonObject, "delay"));
                    Util.getHandler(context).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Go2Util.goTo(context, null, gotoKey, null, null);
                        }
                    }, duration);
                }
                return "";

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";
    }


    /**
     * 定制代码：按传入的 key 取 code、message 和 data
     */
    public static String getSpecialValidData(final Context context, String obj, String msg,
                                             boolean isShowFlag, String errorCodeKey, String errorTextKey, String dataKey) {
        if (context == null) {
            return null;
        }
        String responseText = msg;
        if (TextUtils.isEmpty(responseText)) {
            responseText = Util.getString(R.string.data_exception)
                    + "，" + Util.getString(R.string.try_again_later);
        }
        if (Util.isEmpty(responseText)) {
            if (isShowFlag && Variable.IS_DEBUG) {
                CustomToast.showToast(context, responseText, 101);
            }
            return null;
        }

        JSONObject jsonObject = null;
        try {
            // optString gives an empty string for missing keys, so a body without the code key
            // never matches 0 and lands in the toast branch; a parse failure is only logged and
            // null is returned.
            jsonObject = new JSONObject(obj);
            String ErrorCode = jsonObject.optString(errorCodeKey);
            String ErrorText = jsonObject.optString(errorTextKey);
            String data = jsonObject.optString(dataKey);
            if (TextUtils.equals("0", ErrorCode)) {
                return data;
            } else {
                // The server message is preferred; the code is shown only when the message key is
                // empty or missing.
                CustomToast.showToast(context, !TextUtils.isEmpty(ErrorText) ? ErrorText : ErrorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getValidDataStyle3(final Context context, String str, String msg, boolean isShowFlag) {
        // The data value is returned only when error_code is 0; otherwise the result is null after
        // a toast.
        return getSpecialValidData(context, str, msg, isShowFlag, "error_code", "error_message", "data");
    }

    public static String getValidDataStyle4(final Context context, String str, String msg, boolean isShowFlag) {
        // The result value is returned only when errorCode is 0; otherwise the result is null
        // after a toast.
        return getSpecialValidData(context, str, msg, isShowFlag, "errorCode", "errorMessage", "result");
    }

    /**
     * method name: getXXValidData
     * @Description XX数据判断
     */
    public static String getXXValidData(Context context, String converData, String msg) {
        if (context == null) {
            return "";
        }
        String responseText = msg;
        if (TextUtils.isEmpty(responseText)) {
            responseText = Util.getString(R.string.data_exception)
                    + "，" + Util.getString(R.string.try_again_later);
        }
        // There is no show flag here: the empty-body toast depends only on Variable.IS_DEBUG.
        if (TextUtils.isEmpty(converData)
                || converData.equals("[]")
                || converData.equals("\"\"")
                || converData.equalsIgnoreCase("null")
                || converData.equals("{}")) {
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(context, responseText, 101);
            }
            return "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(converData);
            String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
            String error_message = JsonUtil.parseJsonBykey(jsonObject, "error_message");
            // Code 0 returns the result key's value; any other code toasts error_message when
            // present and returns an empty string.
            if (TextUtils.equals("0", error_code)) {
                return JsonUtil.parseJsonBykey(jsonObject, "result");
            } else {
                if (!Util.isEmpty(error_message)) {
                    CustomToast.showToast(context, error_message, 101);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures show a fixed parse-error text, so callers get an empty string plus a
            // visible toast.
            CustomToast.showToast(context, "数据解析异常", 101);
        }

        return "";
    }

    /**
     * method name: tokenValidate
     * @Description 验证 tokenInValid， 此情况下清空本地token
     */
    public static Boolean tokenValidate(String converData) {
        // True means the token is still considered valid; it becomes false only when a parsed
        // ErrorText or ErrorCode equals NO_ACCESS_TOKEN ignoring case, after the stored token is
        // cleared.
        boolean FLAG = true;
        // The substring test skips parsing bodies that cannot carry these keys.
        if (converData.contains("ErrorText") || converData.contains("ErrorCode")) {
            try {
                JSONObject jsonObject = new JSONObject(converData);
                String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                if (ErrorText.equalsIgnoreCase(USER_TOKEN_INVALID) || ErrorCode.equalsIgnoreCase(USER_TOKEN_INVALID)) {
                    MemberManager.clearUserToken();
                    FLAG = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FLAG;
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18, e.g. 13812345678
        // matches while 16612345678 does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isEmail(String email) {
        // Null or empty input is rejected before the pattern is applied.
        if (null == email || "".equals(email)){
            return false;
        }

        // matches requires the whole string to fit: word-character parts joined by -, + or .
        // before @, then a domain whose parts are joined by - or . and which contains at least one
        // dot.
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");//复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
