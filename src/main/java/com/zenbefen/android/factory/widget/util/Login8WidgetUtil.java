/*
 * Sends the login widget's network requests (verification codes, bind and account checks, code
 * checks, logins, registration and password resets) and reports each outcome to an
 * ILogin8WidgetCallBack. Each request URL is built from ConfigureUtils' api_map, either with query
 * text appended or from a parameter map, and is sent through DataRequestUtil as a GET via request
 * or a POST via post. Most success listeners check the response with ValidateHelper before parsing
 * it with JsonUtil. Logins store the last login name and pass the parsed UserBean to
 * MemberManager. The account-password login then chains a member-info request and reports success
 * only after that second request. Failures use the server's error text when present and otherwise
 * a localized string.
 */
package com.zenbefen.android.factory.widget.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginEncryptUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>
 * 登录相关请求
 * </p>
 *
 */
public class Login8WidgetUtil {
    /**
     * Application context taken from the first caller. It is shared by every toast, resource
     * lookup and preference write in the listeners.
     */
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;
    /**
     * Lazily created singleton. Only the context passed on the first call is used, and later calls
     * return the same instance whatever context they pass.
     */
    private static Login8WidgetUtil mInstance;

    public static Login8WidgetUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Login8WidgetUtil(context);
        }
        return mInstance;
    }

    /**
     * Keeping the application context rather than the given one means the long-lived singleton
     * does not hold on to a short-lived context such as an activity.
     */
    private Login8WidgetUtil(Context context) {
        this.mContext = context.getApplicationContext();
        this.mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    /**
     * Empty or null messages are skipped. This lets callers pass a possibly blank string without
     * showing an empty toast.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(mContext, msg);
        }

    }

    /**
     * 手机号 获取验证码
     *
     * @param phoneNum
     * @param action
     */
    public void getVerifyCodeMobile(String phoneNum, String action) {
        // The phone number and action are appended as raw query text after the api_map URL, with
        // no encoding step here.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_sendcode")
                + "&mobile=" + phoneNum + "&action=" + action;
        // Only a success listener is given. The toast appears for any successful response,
        // whatever its content, and no error listener is passed.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // 参数校验: 不做
                showToast("已发送验证码");
            }
        }, null);
    }

    /**
     * 邮箱 获取验证码
     *
     * @param email
     * @param action
     */
    public void getVerifyCodeByEmail(String email, String action) {
        // This is the three-argument getUrl form with a null parameter map. The request passes no
        // listeners, so the caller gets no result or feedback.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mail_sendcode", null)
                + "&email=" + email + "&action=" + action;
        mDataRequestUtil.request(url, null, null);
    }

    /**
     * 绑定/注册 手机/邮箱时，验证是否被绑定
     *
     * @param phoneNum     手机号:不为空的时校验手机号，否则校验邮箱
     * @param widgetCallBack
     */
    public void checkBind(final String phoneNum, final String email, final ILogin8WidgetCallBack widgetCallBack) {
        // Only one of tel or email is sent. A non-empty phone number takes precedence, and email
        // is used otherwise, even if it is null or empty.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_mobile_bind");
        if (!TextUtils.isEmpty(phoneNum)) {
            url += "&tel=" + phoneNum;
        } else {
            url += "&email=" + email;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // Here is_bind is compared with the queried phone and email. A match means the
                // value is already bound, so the matching toast is shown and failed("") is called.
                // For example, querying 13800000000 with is_bind "13800000000" gives the mobile
                // message. Any other value, including empty, falls through to success.
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    try {
                        String is_bind = JsonUtil.parseJsonBykey(new JSONArray(s).getJSONObject(0), "is_bind");
                        if (!TextUtils.isEmpty(is_bind)) {
                            if (TextUtils.equals(phoneNum, is_bind) || TextUtils.equals(email, is_bind)) {
                                showToast(TextUtils.equals(phoneNum, is_bind) ? ResourceUtils.getString(R.string.login8_error_already_bind_mobile) : ResourceUtils.getString(R.string.login8_error_already_bind_email));
                                widgetCallBack.failed("");
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    widgetCallBack.success();
                } else {
                    // An invalid response calls failed("") with no toast here.
                    widgetCallBack.failed("");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // The message depends only on whether phoneNum was empty, which mirrors the choice
                // of tel or email made when the URL was built.
                showToast(TextUtils.isEmpty(phoneNum) ? ResourceUtils.getString(R.string.login8_error_check_email) : ResourceUtils.getString(R.string.login8_error_check_mobile));
                widgetCallBack.failed("");
            }
        });
    }

    /**
     * 忘记密码时验证 用户是否存在
     *
     * @param account_name 用户信息
     * @param isSupportPhone 是否支持手机找回密码
     * @param widgetCallBack
     */
    public void checkAccountByForgetPassword(String account_name, final boolean isSupportPhone, final ILogin8WidgetCallBack widgetCallBack) {
        // member_name may be a phone number, an email or a user name. The server answers with the
        // verification routes bound to that account.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_select_verificationmode") +
                "&member_name=" + account_name;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    String errorString = ResourceUtils.getString(R.string.login8_tip_check_unbind);
                    BindPlatBean bean = null;
                    BindPlatBean phoneBean = null;
                    try {
                        List<BindPlatBean> dataList = new ArrayList<>();
                        JSONArray array = new JSONArray(s);
                        // Two response shapes are accepted. A flat array of objects, such as
                        // [{...}], is used as is. Anything else is treated as a nested array, such
                        // as [[{...}]], and its first element is unwrapped.
                        if (!s.startsWith("[{")) {
                            array = new JSONArray(s).getJSONArray(0);
                        }
                        // bean ends up as the last parsed entry, while phoneBean is the entry whose
                        // type is the phone type.
                        for (int i = 0, len = array.length(); i < len; i++) {
                            bean = new BindPlatBean();
                            bean.setType(JsonUtil.parseJsonBykey(array.getJSONObject(i), "type"));
                            bean.setMember_id(JsonUtil.parseJsonBykey(array.getJSONObject(i), "member_id"));
                            bean.setPlatform_id(JsonUtil.parseJsonBykey(array.getJSONObject(i), "platform_id"));
                            bean.setIs_resetpassword_verifycode(JsonUtil.parseJsonBykey(array.getJSONObject(i), "is_resetpassword_verifycode"));
                            dataList.add(bean);
                            if ("shouji".equals(JsonUtil.parseJsonBykey(array.getJSONObject(i), "type"))) {
                                phoneBean = bean;
                            }
                        }
                        // With phone recovery enabled, only an entry of type "shouji" is returned
                        // to callBack. Otherwise the last entry in the list is returned. If
                        // neither exists, or parsing throws, the unbound tip is shown and
                        // failed("") follows.
                        if (isSupportPhone) { // 手机号
                            if (phoneBean != null) {
                                widgetCallBack.callBack(phoneBean);
                                return;
                            }
                        } else {
                            if (bean != null) {
                                widgetCallBack.callBack(bean);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(errorString);
                }
                // Reached both after the unbound toast and when the response is invalid. In the
                // invalid case only failed("") is called, with no toast.
                widgetCallBack.failed("");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A transport error is reported as an unregistered account, not as a network
                // failure.
                showToast(ResourceUtils.getString(R.string.login8_tip_check_unregister));
                widgetCallBack.failed("");
            }
        });
    }

    /**
     * 校验手机号验证码是否正确
     *
     * @param phoneNum
     * @param verifyCode
     * @param action
     * @param widgetCallBack
     */
    public void checkVerifyMobile(String phoneNum, String verifyCode, String action, final ILogin8WidgetCallBack widgetCallBack) {
        // Keys follow the m_check_verifycode contract shared with checkVerifyEmail. Only the
        // mobile/email key differs, and checkVerify sends either map.
        Map<String, String> params = new HashMap<>();
        params.put("verifycode", verifyCode);
        params.put("mobile", phoneNum);
        params.put("action", action);
        checkVerify(params, widgetCallBack);
    }

    /**
     * 校验邮箱验证码是否正确
     *
     * @param email
     * @param verifyCode
     * @param action
     * @param widgetCallBack
     */
    public void checkVerifyEmail(String email, String verifyCode, String action, final ILogin8WidgetCallBack widgetCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("verifycode", verifyCode);
        params.put("email", email);
        params.put("action", action);
        checkVerify(params, widgetCallBack);
    }

    /**
     * Shared verifier for both the phone and email code checks. Success needs a valid response
     * whose first object has result equal to the string "1". Any other result, or a parse
     * exception, falls through to failed with the server's error text, or the generic verify error
     * if that text is empty.
     */
    private void checkVerify(Map<String, String> params, final ILogin8WidgetCallBack widgetCallBack) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_verifycode", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s, false)) {
                    try {
                        String error = JsonUtil.parseJsonBykey(new JSONArray(s).getJSONObject(0), "result");
                        if ("1".equals(error)) {
                            widgetCallBack.success();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String errorText = ResourceUtils.getString(R.string.login8_error_verify_error);
                String error = ValidateHelper.getErrorText(s);
                widgetCallBack.failed(TextUtils.isEmpty(error) ? errorText : error);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                String error = ResourceUtils.getString(R.string.login8_error_verify_error);
                widgetCallBack.failed(error);
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param name
     * @param verifyCode
     * @param widgetCallBack
     */
    public void loginWithMobileVerify(final String name, String verifyCode, final ILogin8WidgetCallBack widgetCallBack) {
        // Sent as GET query parameters, unlike the password login, which posts them.
        HashMap<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("mobile_verifycode", verifyCode);
        // The push installation id is attached only when set, so the server can link this device
        // to the member.
        if (!TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            params.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        // The name is stored before parsing the user. It is therefore saved even
                        // if taking the first UserBean later throws and the method ends in failed.
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        List userList = JsonUtil.getSettingList(response);
                        // Taking element 0 of an empty list throws. The catch then turns this into
                        // the generic login error, or the server's text if there is any.
                        UserBean mUserBean = (UserBean) userList.get(0);
                        MemberManager.onUserLogin(mContext, mUserBean);
                        widgetCallBack.success();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String errorText = ResourceUtils.getString(R.string.login8_error_account_login_error_);
                String error = ValidateHelper.getErrorText(response);
                widgetCallBack.failed(TextUtils.isEmpty(error) ? errorText : error);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error_));
            }
        });
    }

    /**
     * 账号密码登录
     *
     * @param name
     * @param password
     * @param widgetCallBack
     */
    public void loginWithAccountPWD(final String name, String password, final ILogin8WidgetCallBack widgetCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // If the encrypted map is null or empty, the plain name and password are sent. Otherwise
        // only the encrypted entries are posted, which replace both fields.
        HashMap<String, String> result = LoginEncryptUtil.loginEncrypt(name, password);
        if (result == null || result.size() <= 0) {
            params.put("member_name", name);
            params.put("password", password);
        } else {
            params.putAll(result);
        }
        if (!TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            params.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        }
        // The YouZan app id and secret are included only when isYouZanValid() is true. The same
        // check in the response listener decides whether a YouZanBean is parsed from the reply.
        if (ThirdPlatVariable.isYouZanValid()) {
            params.put("client_id", ThirdPlatVariable.YOUZAN_APPID);
            params.put("client_secret", ThirdPlatVariable.YOUZAN_APPSECRET);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                String errorText = ResourceUtils.getString(R.string.login8_error_account_login_error);
                try {
                    if (ValidateHelper.isHogeValidData(mContext, s, false)) {
                        List userList = JsonUtil.getSettingList(s);
                        UserBean mUserBean = (UserBean) userList.get(0);
                        // The YouZan token and cookie fields are copied into the static Variable
                        // holders. The stored YouZanBean rows are then all deleted before the new
                        // one is saved, so at most this one remains after a successful save.
                        if (ThirdPlatVariable.isYouZanValid()) {
                            List youzanBeanList = JsonUtil.getYouZanList(s);
                            YouZanBean youZanBean = (YouZanBean) youzanBeanList.get(0);
                            if (youZanBean != null) {
                                Variable.YOUZAN_ACCESS_TOKEN = youZanBean.getYouzan_access_token();
                                Variable.YOUZAN_COOKIE_KEY = youZanBean.getYouzan_cookie_key();
                                Variable.YOUZAN_COOKIE_VALUE = youZanBean.getYouzan_cookie_value();
                                Variable.YOUZAN_OPEN_USER_ID = youZanBean.getYouzan_open_user_id();
                                // 保存新的登录数据
                                Util.getFinalDb().deleteByWhere(YouZanBean.class, null);
                                Util.getFinalDb().save(youZanBean);
                            }
                        }
                        // Order matters here: MemberManager is told of the login before
                        // updateUserInfo runs. success is not called in this method;
                        // updateUserInfo reports either success or failure.
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        MemberManager.onUserLogin(mContext, mUserBean);
                        updateUserInfo(mUserBean.getAccess_token(), widgetCallBack);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String error = ValidateHelper.getErrorText(s);
                widgetCallBack.failed(TextUtils.isEmpty(error) ? errorText : error);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error));
            }
        }, params);
    }

    /**
     * 设置密码:注册设置密码 ：mobile_verifycode =1 email_verifycode=2
     */
    public void setPassword(final String name, String password, String verifyCode, final int type,
                            final ILogin8WidgetCallBack widgetCallBack) {
        // registerEncrypt supplies the credentials when it returns a map. Only a null result falls
        // back to the plain name and password, and an empty map is kept as is.
        Map<String, String> params = LoginEncryptUtil.registerEncrypt(name, password);
        if (params == null) {
            params = new HashMap<>();
            params.put("member_name", name);
            params.put("password", password);
        }
        // A type of 1 adds the mobile code with type "shouji", and 2 adds the email code with type
        // "email". Any other value sends neither a code nor a type.
        if (type == 1) {
            params.put("mobile_verifycode", verifyCode);
            params.put("type", "shouji");
        } else if (type == 2) {
            params.put("email_verifycode", verifyCode);
            params.put("type", "email");
        }
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_register");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // This uses ValidateHelper.isValidData rather than isHogeValidData. A failure to
                // parse the returned user is only printed, so success and IS_EXIST_PASSWORD "1"
                // still follow once the response passes that check.
                if (ValidateHelper.isValidData(mContext, s, false)) {
                    SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                    try {
                        List userList = JsonUtil.getSettingList(s);
                        UserBean mUserBean = (UserBean) userList.get(0);
                        MemberManager.onUserInfoUpdate(mContext, mUserBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Variable.IS_EXIST_PASSWORD = "1";
                    widgetCallBack.success();
                    return;
                }
                String errorText = ResourceUtils.getString(R.string.login8_pwd_tip_error);
                String error = ValidateHelper.getErrorText(s);
                widgetCallBack.failed(TextUtils.isEmpty(error) ? errorText : error);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_pwd_tip_error));
            }
        }, new HashMap<>(params));
    }

    /**
     * 忘记密码 重新设置新密码
     *
     * @param name
     * @param type
     * @param verify
     * @param newPwd
     * @param memberId
     * @param widgetCallBack
     */
    public void resetPassword(String name, String type, String verify, String newPwd, String memberId,
                              final ILogin8WidgetCallBack widgetCallBack) {
        // Credentials come from the same registerEncrypt fallback as setPassword. The type and
        // member_id are usually the values from the BindPlatBean that checkAccountByForgetPassword
        // returned.
        Map<String, String> params = LoginEncryptUtil.registerEncrypt(name, newPwd);
        if (params == null) {
            params = new HashMap<>();
            params.put("member_name", name);
            params.put("password", newPwd);
        }
        params.put("type", type);
        params.put("verifycode", verify); // 验证码
        params.put("member_id", memberId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_forgetpassword");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Nothing from the response is parsed or stored. A valid response alone counts as
                // a successful reset.
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    widgetCallBack.success();
                    return;
                }
                String errorText = ResourceUtils.getString(R.string.login8_pwd_tip_error);
                String error = ValidateHelper.getErrorText(response);
                widgetCallBack.failed(TextUtils.isEmpty(error) ? errorText : error);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_pwd_tip_error));
            }
        }, new HashMap<>(params));
    }

    /**
     * Second step of loginWithAccountPWD. It fetches the member profile and puts the login token
     * back onto the returned bean before passing it to MemberManager, so the stored user keeps the
     * token. An empty list or a parse error reports the generic account-login error.
     */
    private void updateUserInfo(final String token, final ILogin8WidgetCallBack widgetCallBack) {
        // 获取用户信息
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    List userList = JsonUtil.getSettingList(response);
                    UserBean bean = (UserBean) userList.get(0);
                    bean.setAccess_token(token);
                    MemberManager.onUserInfoUpdate(mContext, bean);
                    widgetCallBack.success();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error));
            }
        });
    }

}
