/*
 * Drives third-party sign-in for Weibo, QQ, WeChat and a network identity library loaded by
 * reflection, turning each platform's token and profile into a ThirdBean plus a display name and
 * avatar URL for the IThirdPlat listener. One shared instance lives in a static field. It is
 * rebuilt when the calling activity is not running, and its listener is replaced on every
 * getInstance call. Every platform path ends in onBindAction, which picks the listener overload
 * depending on whether a UserBean was set. Hosts forward activity results through
 * onActivityResultAction so the Weibo and QQ objects receive them, and call destory to drop the
 * shared instance.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 描述：腾讯、新浪、微信第三方平台数据获取后处理的工具类
 */
public class ThirdPlatUtil {

    /**
     * Shared instance returned by getInstance; cleared by destory or when the caller's activity is
     * reported as not running.
     */
    private static ThirdPlatUtil platUtil;
    /**
     * Created lazily by getmWApi and unregistered and nulled in destory.
     */
    protected IWXAPI mWApi;

    /**
     * Optional; when set, onBindAction passes it to the listener in place of the platform type
     * string.
     */
    private UserBean bean;
    private IThirdPlat listener;
    protected IWBAPI mWBAPI;
    /**
     * Only the most recent Weibo profile task is kept, so destory can release just that one.
     */
    private Future<String> future;
    /**
     * Created once by getQQInstance, which initPlat also calls, and reused for every QQ login and
     * activity-result forward.
     */
    private HGQQLogin hgqqLogin;

    /**
     * Time in milliseconds of the last check made by isLoginCall; -1 means none yet, so the first
     * check never counts as a repeat.
     */
    private long lastLoginCall = -1;
    /**
     * Keys looked up in ConfigureUtils.config_map; the URL returned decides whether the WeChat
     * step calls the public API directly or goes to a configured endpoint.
     */
    static final String weiXinOauth = "api/userInfo/weixin_oauth";
    static final String weiXinUserinfo = "api/userInfo/weixin_userinfo";

    private ThirdPlatUtil(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * When Util.isActivityRun reports false, the old instance is discarded and a new one is built
     * and initialised with this activity; otherwise the existing one is reused. Either way the
     * listener is overwritten, so only the latest caller receives results.
     */
    public static ThirdPlatUtil getInstance(Activity mContext, IThirdPlat listener) {
        if (!Util.isActivityRun(mContext)) {
            platUtil = null;
        }
        if (platUtil == null) {
            platUtil = new ThirdPlatUtil(listener);
            platUtil.initPlat(mContext);
        }
        platUtil.listener = listener;
        return platUtil;
    }

    public void setIThreadPlat(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * Only the QQ helper is prepared up front; the Weibo and WeChat objects are created on first
     * use.
     */
    protected void initPlat(Context mContext) {
        getQQInstance(mContext);
    }

    public void setUserBean(UserBean bean) {
        this.bean = bean;
    }


    /*--***************************** 第三方登录新浪部分********/

    public void getSinaData(Activity activity) {
        // The Weibo API is created and registered once per instance with the redirect URL and the
        // comma-separated scope list; later calls go straight to authorize.
        if (mWBAPI == null) {
            AuthInfo mAuthInfo = new AuthInfo(activity, ThirdPlatVariable.SINA_SUNSUMER_KEY, ThirdPlatVariable.SINA_REDIRECT_URL, "get_user_info,"
                    + "get_simple_userinfo," + "get_user_profile," + "get_app_friends,"
                    + "add_share," + "add_topic," + "list_album," + "upload_pic,"
                    + "add_album," + "set_user_face," + "get_vip_info,"
                    + "get_vip_rich_info," + "get_intimate_friends_weibo,"
                    + "match_nick_tips_weibo");
            mWBAPI = WBAPIFactory.createWBAPI(activity);
            mWBAPI.registerApp(activity, mAuthInfo);
        }
        // The outcome arrives in AuthDialogListener; activity results reach mWBAPI only through
        // onActivityResultAction.
        mWBAPI.authorize(activity, new AuthDialogListener());


    }

    /**
     * Maps the Weibo authorization outcome: success fetches the profile, an error shows a failure
     * toast (flag 101) and a cancel shows a plain toast (flag 0).
     */
    class AuthDialogListener implements WbAuthListener {

        @Override
        public void onComplete(Oauth2AccessToken ouath) {
            // The expiry time is passed on as a string, so the ThirdBean carries it as text, like
            // the other platforms do.
            getUserInfoOfSina(ouath.getAccessToken(), ouath.getUid(), String.valueOf(ouath.getExpiresTime()), ouath.getRefreshToken());
        }

        @Override
        public void onError(UiError uiError) {
            showToast(Util.getString(R.string.auth_failed), 101);
        }

        @Override
        public void onCancel() {
            showToast(Util.getString(R.string.cancle_auth), 0);
        }
    }

    /**
     * Runs on the cached thread pool because it makes a blocking HTTP request, and stores the
     * Future for destory. An empty response or any exception ends the flow with only a stack
     * trace, and the listener is not called.
     */
    private void getUserInfoOfSina(final String token, final String uid, final String expires_in, final String refresh_token) {
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {

            @Override
            public void run() {
                try {
                    String result = Util.loadUrl("https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token);
                    if (!TextUtils.isEmpty(result)) {
                        // The profile JSON is parsed into a UserBean only to read the Weibo name
                        // and avatar URL; the token fields come from the authorization result
                        // instead.
                        UserBean bean = JsonUtil.getSettingBean(result);
                        ThirdBean thb = new ThirdBean();
                        thb.setAccess_token(token);
                        thb.setOpenid(uid);
                        thb.setExpires_in(expires_in);
                        thb.setRefresh_token(refresh_token);

                        // Runs on the pool thread, so the listener is called off the main thread.
                        onBindAction(bean.getSina_name(), bean.getSina_avatar_url(), "sina", uid, thb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /*--***************************** 第三方登录腾讯部分********/

    public HGQQLogin getQQInstance(Context mContext) {
        // Lazy creation keeps one helper per instance, initialised with the QQ app id before its
        // first use.
        if (hgqqLogin == null) {
            hgqqLogin = new HGQQLogin(mContext);
            hgqqLogin.init(ThirdPlatVariable.TENCENT_ZONE_APP_ID);
        }
        return hgqqLogin;
    }

    public void getQQData(Activity mContext) {
        // goLogin registers the callback and returns the helper, which then starts the login on
        // the given activity.
        getQQInstance(mContext).goLogin(new HGQQLogin.QQLoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                // Drops a callback that arrives within 500 ms of the previous check, so repeated
                // callbacks in quick succession do not bind twice.
                if (isLoginCall()) return;
                getQQUnionid(bundle);
            }
        }).login(mContext);

    }

    /**
     * Fetches the union id on a new thread. If the request or the JSON parsing throws, the login
     * is still reported with an empty union id. An empty response skips the report entirely.
     */
    public void getQQUnionid(final Bundle bundle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://graph.qq.com/oauth2.0/me?access_token=" + bundle.getString("access_token") + "&unionid=1";
                try {
                    String result = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(result)) {
                        // The body may wrap the JSON object in other text, so the span from the
                        // first '{' to just after the last '}' is cut out. For example, a body
                        // with '{' at index 10 and the last '}' at 27 gives substring(10, 28).
                        // When '{' is at index 0 the body is used as is, and with no '}' the value
                        // of to is 0, so nothing is cut.
                        int from = result.indexOf("{");
                        int to = result.lastIndexOf("}") + 1;
                        if (from > 0 && to > 0) {
                            result = result.substring(from, to);
                        }

                        JSONObject object = new JSONObject(result);
                        // optString yields an empty string when the key is absent, so a missing
                        // union id still leads to a bind.
                        String unionid = object.optString("unionid");
                        onBindActionForQQ(unionid);
                    }

                } catch (Exception e) {
                    onBindActionForQQ("");
                }
            }

            // Builds the ThirdBean from the login Bundle. QQ supplies no refresh token here, so an
            // empty one is stored, and the nickname and the figureurl_qq_2 avatar come from the
            // same Bundle.
            private void onBindActionForQQ(String unionid) {
                ThirdBean thb = new ThirdBean();
                thb.setAccess_token(bundle.getString("access_token"));
                thb.setOpenid(bundle.getString("openid"));
                thb.setExpires_in(bundle.getString("expires_in"));
                thb.setRefresh_token("");
                thb.setUnionid(unionid);
                onBindAction(bundle.getString("nickname"), bundle.getString("figureurl_qq_2"), "qq", bundle.getString("openid"), thb);
            }
        }).start();
    }


    /*--***************************** 第三方登录微信部分********/

    private IWXAPI getmWApi(Context mContext) {
        // Holds only the application context; registration with the app id happens once per
        // created object.
        if (mWApi == null) {
            mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, false);
            mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
        }
        return mWApi;
    }

    public void bindOfWeixin(Context mContext) {
        // The request asks for the snsapi_userinfo scope. The authorization code it yields is not
        // handled here and has to be passed to getCode.
        if (isWeChatAppInstalled(mContext)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            getmWApi(mContext).sendReq(req);
        } else {
            CustomToast.showToast(mContext, "您尚未安装微信或者安装的微信版本不支持", 0);
        }
    }

    /**
     * Asks the SDK first and, if it says no, scans every installed package for the WeChat package
     * name, ignoring case; a null package list counts as not installed.
     */
    public boolean isWeChatAppInstalled(Context mContext) {
        if (getmWApi(mContext).isWXAppInstalled()) {
            return true;
        } else {
            List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    if (packages.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void getCode(final String code) {
        // Uses the same 500 ms guard and the same lastLoginCall as the QQ path, so a WeChat code
        // that arrives right after a QQ callback is also dropped.
        if (isLoginCall()) return;

        String wxUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, weiXinOauth);
        // A configured URL that does not point at the public WeChat host receives only the code
        // and grant type by POST; otherwise the token is exchanged directly on a new thread.
        if (!wxUrl.contains("://api.weixin.qq.com")) {
            requestWxOauthApiByConfig(wxUrl, code);
            return;
        }


        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ThirdPlatVariable.WEIXIN_APP_ID
                        + "&secret=" + ThirdPlatVariable.WEIXIN_SECRET
                        + "&code=" + code
                        + "&grant_type=authorization_code";
                try {
                    String result = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);

                        // Any occurrence of "errcode" in the body counts as a failure, and its
                        // errmsg is shown as a failure toast; otherwise the five token fields are
                        // passed to getWXUserInfo.
                        if (result.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg") + "!", 101);
                        } else {
                            //getAccess_token成功后解析以下信息
                            String access_token = JsonUtil.parseJsonBykey(object, "access_token");
                            String openid = JsonUtil.parseJsonBykey(object, "openid");
                            String expires_in = JsonUtil.parseJsonBykey(object, "expires_in");
                            String refresh_token = JsonUtil.parseJsonBykey(object, "refresh_token");
                            String unionid = JsonUtil.parseJsonBykey(object, "unionid");
                            getWXUserInfo(access_token, openid, expires_in, refresh_token, unionid);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }

    //走config动态配置的方式
    private void requestWxOauthApiByConfig(String url, String code) {
        // Same handling as the direct exchange in getCode, but it goes through DataRequestUtil,
        // and network errors are only logged, so the user sees nothing on failure.
        LogUtil.d("wxOauth------->" + url);
        final HashMap<String, Object> api_data = new HashMap<>();
        api_data.put("code", code);
        api_data.put("grant_type", "authorization_code");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);

                        if (result.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg") + "!", 101);
                        } else {
                            //getAccess_token成功后解析以下信息
                            String access_token = JsonUtil.parseJsonBykey(object, "access_token");
                            String openid = JsonUtil.parseJsonBykey(object, "openid");
                            String expires_in = JsonUtil.parseJsonBykey(object, "expires_in");
                            String refresh_token = JsonUtil.parseJsonBykey(object, "refresh_token");
                            String unionid = JsonUtil.parseJsonBykey(object, "unionid");
                            getWXUserInfo(access_token, openid, expires_in, refresh_token, unionid);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                LogUtil.d("wxOauth------->" + result);
            }
        }, api_data);
    }

    private void getWXUserInfo(final String accessToken, final String openid, final String expires_in, final String refresh_token, final String unionid) {

        // Second WeChat step, routed like getCode by the configured weiXinUserinfo URL: a
        // configured endpoint gets a POST, and the public host gets a GET on a new thread.
        String wxUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, weiXinUserinfo);
        if (!wxUrl.contains("://api.weixin.qq.com")) {
            requestWxUserInfoApiByConfig(wxUrl, accessToken, openid, expires_in, refresh_token, unionid);
            return;
        }


        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
                        + "&openid=" + openid;
                try {
                    String result = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);

                        if (result.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg") + "!", 101);
                        } else {
                            //获取用户信息成功后回调绑定
                            String nickName = JsonUtil.parseJsonBykey(object, "nickname");
                            String photoUrl = JsonUtil.parseJsonBykey(object, "headimgurl");
                            ThirdBean thb = new ThirdBean();
                            thb.setAccess_token(accessToken);
                            thb.setOpenid(openid);
                            thb.setExpires_in(expires_in);
                            thb.setRefresh_token(refresh_token);
                            thb.setUnionid(unionid);
                            onBindAction(nickName, photoUrl, "weixin", openid, thb);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //走config动态配置的方式
    private void requestWxUserInfoApiByConfig(String url, final String accessToken, final String openid, final String expires_in, final String refresh_token, final String unionid) {
        // Configured-endpoint form of getWXUserInfo: posts access_token and openid, logs the
        // response, then handles it exactly like the direct call.
        LogUtil.d("wxOauth------->" + url);
        final HashMap<String, Object> api_data = new HashMap<>();
        api_data.put("access_token", accessToken);
        api_data.put("openid", openid);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                LogUtil.d("wxOauth------->" + result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);

                        if (result.contains("errcode")) {
                            showToast(JsonUtil.parseJsonBykey(object, "errmsg") + "!", 101);
                        } else {
                            //获取用户信息成功后回调绑定
                            String nickName = JsonUtil.parseJsonBykey(object, "nickname");
                            String photoUrl = JsonUtil.parseJsonBykey(object, "headimgurl");
                            ThirdBean thb = new ThirdBean();
                            thb.setAccess_token(accessToken);
                            thb.setOpenid(openid);
                            thb.setExpires_in(expires_in);
                            thb.setRefresh_token(refresh_token);
                            thb.setUnionid(unionid);
                            onBindAction(nickName, photoUrl, "weixin", openid, thb);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                LogUtil.d("wxOauth------->" + result);
            }
        }, api_data);
    }

    /****************** 第三方登录网络身份认证部分 ************/
    public void getCyberIdentity(Activity activity, String bizSeq) {

        try {
            // Looks up the library class and its OnResultBack interface by name at run time and
            // passes a dynamic proxy as the callback.
            Class<?> cyberidentity = ReflectUtil.getClass("com.zenbefen.android.library.cyberidentity.CyberIdentityUtil");
            Class<?> onResultBack = ReflectUtil.getClass("com.zenbefen.android.library.cyberidentity.OnResultBack");
            // Expects a static getCyberIdentity(Activity, String, int, OnResultBack), which is
            // invoked with a null receiver and the int 1.
            Method getCyberIdentity = cyberidentity.getMethod("getCyberIdentity", Activity.class, String.class, int.class, onResultBack);


            Object proxy = Proxy.newProxyInstance(activity.getClassLoader(),
                    new Class<?>[]{onResultBack}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            LogUtil.i(method.getName());
                            // Only onResultBack is handled; any other method call on the proxy
                            // just logs its name and returns null.
                            if (TextUtils.equals(method.getName(), "onResultBack")) {
                                // args[0] is the success flag. On success, args[2] and args[3]
                                // carry the ID-card and certificate data, which are bound with
                                // type "ctdid" and an empty name, avatar and open id.
                                boolean isSuccess = (boolean) args[0];
                                if (isSuccess) {
                                    String idCardAuthData = (String) args[2];
                                    String certPwdData = (String) args[3];

                                    ThirdBean thb = new ThirdBean();
                                    thb.setBizSeq(bizSeq);
                                    thb.setCertPwdData(certPwdData);
                                    thb.setIdCardAuthData(idCardAuthData);
                                    onBindAction("", "", "ctdid", "", thb);
                                } else {
                                    // On failure, args[1] is the message shown; when it is empty,
                                    // a generic retry text is shown instead.
                                    Object error = args[1];
                                    if (!TextUtils.isEmpty((String) error)) {
                                        ToastUtil.showToast(activity, (String) error);
                                    } else {
                                        ToastUtil.showToast(activity, "操作异常，请重试");
                                    }
                                }
                            }
                            return null;
                        }
                    });
            getCyberIdentity.invoke(null, activity, bizSeq, 1, proxy);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException invocationTargetException) {
            // Only reflection failures are caught and printed; nothing is reported to the
            // listener.
            invocationTargetException.printStackTrace();
        }

    }

    /**
     * Common exit of every login path. With no UserBean set, the platform type string is passed;
     * otherwise the stored UserBean replaces it. With no listener the result is dropped.
     */
    private void onBindAction(String name, String headPicUrl, String type, String openId, ThirdBean third) {
        if (listener != null) {
            if (bean == null) {
                listener.callBack(name, headPicUrl, type, openId, third);
            } else {
                listener.callBack(name, headPicUrl, bean, openId, third);
            }
        }
    }

    public void unBindQQ(Context mContext) {
        // Logs out the QQ session for the configured app id.
        HGQQLogin.logout(mContext, ThirdPlatVariable.TENCENT_ZONE_APP_ID);
    }

    public void unBindSina(Context mContext) {
        // Clears the Weibo token stored by AccessTokenKeeper.
        AccessTokenKeeper.clear(mContext);
    }

    public void unBindTencent(Context mContext) {
        com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
    }


    /**
     * isFail is forwarded to CustomToast; this class passes 101 for failures and 0 otherwise. The
     * application context is used, so no activity is needed.
     */
    public void showToast(String text, int isFail) {
        CustomToast.showToast(BaseApplication.getInstance(), text, 0, isFail);
    }


    /**
     * Returns true when called within 500 ms of the previous call, and always records the current
     * time. For example, with calls at 1000, 1300 and 1700 ms, the second (300 ms) and the third
     * (400 ms after the second) are both rejected.
     */
    private boolean isLoginCall() {
        long time = System.currentTimeMillis();
        long disTime = time - lastLoginCall;
        boolean isCall = disTime < 500;
        lastLoginCall = time;
        return isCall;
    }

    public void onActivityResultAction(Context context, int requestCode, int resultCode, Intent data) {
        // Forwards to Weibo only if it was created, and always to the QQ helper, creating it if
        // needed. This overload casts the context to Activity, so an Activity is required whenever
        // mWBAPI exists.
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback((Activity) context, requestCode, resultCode, data);
        }
        getQQInstance(context).onActivityResultAction(requestCode, resultCode, data);
    }

    public void onActivityResultAction(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback(activity, requestCode, resultCode, data);
        }
        getQQInstance(activity).onActivityResultAction(requestCode, resultCode, data);
    }

    public void destory() {
        // Unregisters and drops WeChat, releases the last Weibo task and clears the shared
        // instance, so the next getInstance builds a new one.
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }

        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }

        if (platUtil != null) {
            platUtil = null;
        }
    }

    /**
     * The first callback receives the platform type ("sina", "qq", "weixin" or "ctdid"); the
     * second receives the UserBean set through setUserBean.
     */
    public interface IThirdPlat {
        void callBack(String name, String headPicUrl, String type, String openId, ThirdBean third);

        void callBack(String name, String headPicUrl, UserBean bean, String openId, ThirdBean third);
    }
}
