/*
 * Handles member login against the configured API. It loads the list of login platforms, submits
 * credential or third-party logins, performs a ticket-based login and fetches the member profile.
 * Both login paths call m_login, hand the returned user to MemberManager.onUserLogin, then chain
 * into getUserInfo with the login response as data. getUserInfo loads m_member, updates the stored
 * member, reports loginSuccess and then starts AuthenticationUtil when data is non-empty. Results
 * reach callers only through the LoginListener and GetPlatListener callbacks, and fdb caches the
 * platform list under its URL.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginEncryptUtil;
import com.zenbefen.android.factory.util.LoginJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

public class LoginBiz implements ILoginBiz {
    private FinalDb fdb;
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;


    public LoginBiz(FinalDb fdb, DataRequestUtil mDataRequestUtil, Context context) {
        this.fdb = fdb;
        this.mContext = context;
        this.mDataRequestUtil = mDataRequestUtil;
    }

    @Override
    public void getPlatData(final GetPlatListener platListener) {
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant");

        // The cached copy is read before the request so that the error callback can fall back to
        // it.
        final DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                    // A valid response overwrites the cache under the same URL before the listener
                    // sees it.
                    Util.save(fdb, DBListBean.class, json, url);
                    platListener.initLoginPlat(json);
                    // Config parsing runs after initLoginPlat has already received the raw JSON. A
                    // parsing exception is swallowed, in which case handlerPlatConfig is simply
                    // not called.
                    if (!TextUtils.isEmpty(json) && json.contains("config")) {
                        try {
                            ArrayList<UserConfigBean> mSettingList = LoginJsonUtil.getSettingConfigList(json);
                            platListener.handlerPlatConfig(mSettingList);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // An invalid response is reported as an empty string; the cache is not
                    // consulted on this path.
                    platListener.initLoginPlat("");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // The toast appears only when the device is offline; other request errors are
                // silent apart from the cache fallback.
                if (!Util.isConnected()) {
                    showToast(mContext.getString(R.string.load_failure), 100);
                }
                // When there is no cached entry, or it fails ValidateHelper.isValidData, no
                // listener method is called on error.
                if (listBean != null) {
                    String plat_info = listBean.getData();
                    if (ValidateHelper.isValidData(mContext, plat_info)) {
                        platListener.initLoginPlat(plat_info);
                    }
                }
            }
        });
    }

    /**
     * This overload passes no data, so no authentication step follows the profile load.
     */
    public void getUserInfo(final String access_token, final LoginListener listener) {
        getUserInfo(access_token, listener, "");
    }

    /**
     * 获取用户资料
     *
     * @param access_token
     * @param listener
     * @param data
     */
    public void getUserInfo(final String access_token, final LoginListener listener, final String data) {
        String userInfoUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        // The access token is not passed to this request; it is set on the parsed bean afterwards,
        // so the stored member carries the token from the login response.
        mDataRequestUtil.request(userInfoUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    ArrayList<UserBean> mDataList = JsonUtil.getSettingList(json);
                    // An empty profile list throws here, and the catch below turns that into
                    // loginFailure.
                    UserBean bean = mDataList.get(0);
                    bean.setAccess_token(access_token);
                    MemberManager.onUserInfoUpdate(mContext, bean);
                    if (listener != null) {
                        listener.loginSuccess(bean);
                    }
                    // The authentication step runs whenever data is non-empty, whether the profile
                    // loads, fails to parse or the request errors. In each case it runs after the
                    // listener has been told the outcome.
                    if (!TextUtils.isEmpty(data)) {
                        AuthenticationUtil.goLoginAuthentication(mContext, data);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.loginFailure(mContext.getString(R.string.load_failure));
                    }
                    if (!TextUtils.isEmpty(data)) {
                        AuthenticationUtil.goLoginAuthentication(mContext, data);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (listener != null) {
                    listener.loginFailure(mContext.getString(R.string.load_failure));
                }
                if (!TextUtils.isEmpty(data)) {
                    AuthenticationUtil.goLoginAuthentication(mContext, data);
                }
            }
        });
    }

    @Override
    public void onLoginAction(final String username, String avatar, final UserBean bean, String uid, ThirdBean thirdBean, final LoginListener listener) {
        // bean must be non-null: its name becomes type_name for third-party logins and its mark
        // becomes type. listener is not null-checked on this path, unlike in getUserInfo.
        String mark = bean.getName();
        HashMap<String, String> paramsMap = new HashMap<>();
        // Encrypted credential fields from LoginEncryptUtil form the base of the request; a null
        // or empty result leaves them out.
        HashMap<String, String> params = LoginEncryptUtil.loginEncrypt(username, bean.getPassword());
        if (params != null && params.size() > 0) {
            paramsMap.putAll(params);
        }

        if (!Util.isEmpty(bean.getCode())) {
            paramsMap.put("area_code", bean.getCode());
        }

        if (!TextUtils.isEmpty(bean.getMark())) {
            paramsMap.put("type", bean.getMark());
        }

        if (!TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            paramsMap.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        }

        // A non-empty uid marks a third-party login and adds the platform id, nickname, avatar and
        // platform name.
        if (!TextUtils.isEmpty(uid)) {
            paramsMap.put("platform_id", uid);
            paramsMap.put("nick_name", username);
            paramsMap.put("avatar_url", avatar);
            paramsMap.put("type_name", mark);
        }
        if (ThirdPlatVariable.isYouZanValid()) {
            paramsMap.put("client_id", ThirdPlatVariable.YOUZAN_APPID);
            paramsMap.put("client_secret", ThirdPlatVariable.YOUZAN_APPSECRET);
        }

        //添加第三方oauth2.0授权登录
        if (thirdBean != null) {
            // Null oauth2 fields are replaced with empty strings on the caller's thirdBean itself,
            // so every oauth2 key below is sent with a non-null value.
            if (thirdBean.getOpenid() == null) {
                thirdBean.setOpenid("");
            }
            if (thirdBean.getAccess_token() == null) {
                thirdBean.setAccess_token("");
            }
            if (thirdBean.getExpires_in() == null) {
                thirdBean.setExpires_in("");
            }
            if (thirdBean.getRefresh_token() == null) {
                thirdBean.setRefresh_token("");
            }
            if (thirdBean.getUnionid() == null) {
                thirdBean.setUnionid("");
            }
            paramsMap.put("openid", thirdBean.getOpenid());
            paramsMap.put("oauth2_access_token", thirdBean.getAccess_token());
            paramsMap.put("oauth2_expires_in", thirdBean.getExpires_in());
            paramsMap.put("oauth2_refresh_token", thirdBean.getRefresh_token());
            paramsMap.put("unionid", thirdBean.getUnionid());

            // For the ctdid mark, platform_id is overwritten with the bizSeq value, replacing any
            // uid put above; this block must stay after the uid block.
            if (TextUtils.equals("ctdid", bean.getMark())) {
                paramsMap.put("platform_id", thirdBean.getBizSeq());
                paramsMap.put("idCardAuthData", thirdBean.getIdCardAuthData());
                paramsMap.put("certPwdData", thirdBean.getCertPwdData());
            }
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");

        // Connectivity is checked only after the parameters are built. When offline, the listener
        // gets no_connection and nothing is posted.
        if (!Util.isConnected()) {
            listener.loginFailure(mContext.getString(R.string.no_connection));
            return;
        }

        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, json)) {
                        ArrayList<UserBean> mRequestList = JsonUtil.getSettingList(json);
                        UserBean userBean = mRequestList.get(0);
                        // This requires both YOUZAN_APPID and YOUZAN_APPSECRET to be non-empty,
                        // which is a separate test from the isYouZanValid check used for the
                        // request parameters.
                        if (!Util.isEmpty(ThirdPlatVariable.YOUZAN_APPID) && !Util.isEmpty(ThirdPlatVariable.YOUZAN_APPSECRET)) {
                            // The first parsed entry is copied into the static Variable fields.
                            // The table is cleared before saving, so only this one YouZanBean row
                            // remains. An empty list throws and ends as loginFailure.
                            YouZanBean youzan = JsonUtil.getYouZanList(json).get(0);
                            if (youzan != null) {
                                Variable.YOUZAN_ACCESS_TOKEN = youzan.getYouzan_access_token();
                                Variable.YOUZAN_COOKIE_KEY = youzan.getYouzan_cookie_key();
                                Variable.YOUZAN_COOKIE_VALUE = youzan.getYouzan_cookie_value();
                                Variable.YOUZAN_OPEN_USER_ID = youzan.getYouzan_open_user_id();
                                Util.getFinalDb().deleteByWhere(YouZanBean.class, null);
                                Util.getFinalDb().save(youzan);
                            }
                        }

                        // The login name is remembered only for password logins; any other login
                        // clears the stored last_login_name.
                        if (!TextUtils.isEmpty(bean.getPassword())) {
                            SharedPreferenceService.getInstance(mContext).put("last_login_name", username);
                        } else {
                            SharedPreferenceService.getInstance(mContext).put("last_login_name", "");
                        }

                        // The session is recorded before the profile request. The login JSON is
                        // passed as data so that the authentication step runs once the profile
                        // call finishes.
                        MemberManager.onUserLogin(mContext, userBean);
                        getUserInfo(userBean.getAccess_token(), listener, json);
                    } else {
                        // A rejected login reports the server's ErrorText. A body that is not JSON
                        // throws and is reported as load_failure instead.
                        JSONObject jsonObject = new JSONObject(json);
                        String error = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                        listener.loginFailure(error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.loginFailure(mContext.getString(R.string.load_failure));
                    showToast(mContext.getString(R.string.load_failure), 100);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                listener.loginFailure(mContext.getString(R.string.load_failure));
                showToast(mContext.getString(R.string.load_failure), 100);
            }
        }, paramsMap);
    }

    @Override
    public void onLoginResult(String ticket, final LoginListener loginListener) {
        if (!Util.isConnected()) {
            loginListener.loginFailure(mContext.getString(R.string.no_connection));
            return;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ticket", ticket);
        paramsMap.put("type", "xzzw");
        String url = ConfigureUtils.getUrl(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login"), paramsMap);
        // The first lambda handles the response body and the second a request error; both failure
        // paths notify loginListener and show the load_failure toast.
        mDataRequestUtil.request(url, s -> {
            try {
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    ArrayList<UserBean> mDataList = JsonUtil.getSettingList(s);
                    UserBean bean = mDataList.get(0);
                    MemberManager.onUserLogin(mContext, bean);
                    getUserInfo(bean.getAccess_token(), loginListener, s);
                } else {
                    JSONObject jsonObject = new JSONObject(s);
                    String error = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                    loginListener.loginFailure(error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loginListener.loginFailure(mContext.getString(R.string.load_failure));
                showToast(mContext.getString(R.string.load_failure), 100);
            }
        }, s -> {
            loginListener.loginFailure(mContext.getString(R.string.load_failure));
            showToast(mContext.getString(R.string.load_failure), 100);
        });

    }

    /**
     * Empty messages are dropped, so no blank toast is shown.
     */
    private void showToast(String errorInfo, int gravity) {
        if (!TextUtils.isEmpty(errorInfo)) {
            CustomToast.showToast(mContext, errorInfo, gravity);
        }
    }

    /**
     * Within this class, loginSuccess is called only from getUserInfo, after the profile has been
     * stored. loginFailure carries either a server ErrorText or a localized message.
     */
    public interface LoginListener {
        void loginFailure(String error);

        void loginSuccess(UserBean bean);
    }

    /**
     * initLoginPlat receives the fresh platform JSON, the cached JSON after a request error, or an
     * empty string for an invalid response. handlerPlatConfig follows only when the fresh JSON
     * contains config and parses.
     */
    public interface GetPlatListener {
        void initLoginPlat(String plat_info);

        void handlerPlatConfig(ArrayList<UserConfigBean> mRequestList);
    }
}
