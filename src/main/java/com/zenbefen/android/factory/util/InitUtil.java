/*
 * Sets up the app's shared services at start-up: the HTTP client, fonts, the QR encoder,
 * analytics, maps, location, push, web core, social login SDKs, debug tools and the stored login
 * session. preInit runs the first group. delayInit runs the rest, ending with restoring the saved
 * user, resetting audio preferences and loading auto-action configs. initBaseProperty and initCCB
 * are separate entry points. Many optional SDKs are reached by reflection with exceptions caught,
 * so an absent library only prints a stack trace and start-up goes on. The one OkHttpClient built
 * in initOkHttp is handed to both OkGo and HgServiceFactory, so both share cookies, interceptors
 * and timeouts.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.monitorreport.InfoReportUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.apiservice.HgServiceFactory;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.interceptor.TokenInterceptor;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibManager;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static-only helper; its only state is the timeout constant and the cached ccbcStyle string.
 */
public class InitUtil {
    /**
     * okgo 超时时间ms */
    private static long DEFAULT_TIMEOUT_MS = 600 * 1000L;

    /**
     * Cached "native_ui" value of the CCBC module; initCCB reads the config again only while this
     * is null or empty.
     */
    private static String ccbcStyle;

    /**
     * The context must be the Application, because initOkHttp casts it to Application for OkGo.
     */
    public static void preInit(Context context) {
        initMediaSelector();
        initFont(context);
        initOkHttp(context);
        initQRConfig();
        preInitUmeng(context);
        ThirdLibUtil.preInitOpenInstall(context);
    }

    /**
     * Each step logs or catches its own failures where shown, so one SDK failing does not stop the
     * later steps.
     */
    public static void delayInit(Context context) {
        initX5Web(context);

        // Wrapped so that an exception from location setup cannot skip push, statistics,
        // third-party libs or the user restore below.
        try {
            initLocation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //推送配置
        initPushConfig();
        //HomeRead配置
        initNewsReport(context);
        //初始化三方统计
        ThirdStatisticsUtil.initThirdStatistics(context);

        LogUtil.i("TAG-CONFIG","开始 initThirdLib()");
        ThirdLibManager.initThirdLib(context);
        LogUtil.i("TAG-CONFIG","结束 initThirdLib()");

        //新浪微博初始化
        initSinaWeiBo(context);

        initBaiduMap(context);
        //云问aService行为分析
        initMAgent(context);
        //debug工具
        if (Variable.IS_DEBUG) {
            // Debug-only tools, reached by reflection so release builds need not contain their
            // classes.
            initSak(context);
            initDoraemonKit(context);
        }

        //用户信息初始化
        initUser(context);

        //初始化播放器模式
        AudioService.reSetAudioSharedPreference();

        // Runs last, after the user session restore has been started.
        AutoOperationUtil.getInstance().initAutoActionConfigs(context);
    }

    /**
     * The no-picture-without-Wi-Fi switch defaults to false when no preference was ever saved.
     */
    public static void initBaseProperty(Context context) {
        SystemPropertyUtil.initSystemProperties(context);
        ScreenUtil.initScreenProperties(context);

        //初始化无图模式开关状态
        Variable.NO_WIFI_NO_PIC = SharedPreferenceService.getInstance(context).get("No_Wifi_No_Pic", false);
    }

    /**
     * Picks the face SDK helper from the CCBC style. For example, "ModCCBFaceStyle6" loads
     * ModCCBFaceStyle6Utils; any other value, including empty, installs nothing.
     */
    public static void initCCB(Application application) {
        if (TextUtils.isEmpty(ccbcStyle)) {
            ccbcStyle = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData("CCBC"), "native_ui", "");
        }

        if (TextUtils.equals(ccbcStyle, "ModCCBFaceStyle5")) {
            installSDK(application, "com.zenbefen.android.factory.utils.ModCCBFaceStyle5Utils");
        } else if (TextUtils.equals(ccbcStyle, "ModCCBFaceStyle6")) {
            installSDK(application, "com.zenbefen.android.factory.utils.ModCCBFaceStyle6Utils");
        }
    }

    /**
     * invoke with a null target calls the static installSDK(Application). A missing class or
     * method is caught and printed, so the call then does nothing.
     */
    private static void installSDK(Application application, String ccbcStyleUtils) {
        try {
            Class.forName(ccbcStyleUtils).getMethod("installSDK", Application.class).invoke(null, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initOkHttp(Context context) {
        CookieJar cookieJar = Util.getCookieJar(context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only on API level 23 or lower, the client gets an explicit SSL socket factory built from
        // the platform's default X509 trust manager; newer levels keep OkHttp's default.
        if (Build.VERSION.SDK_INT <= 23) {
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemDefaultTrustManager());
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }

        // A cookie jar is attached only when Util returns one; otherwise OkHttp keeps its default,
        // which has no cookies.
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        //log
        if (Variable.IS_DEBUG) {
            // Body-level logging shows full request and response bodies, so it is limited to debug
            // builds.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HOGE_OKGO");        //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }

        //Member-User-Authorization
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // Application interceptors run in the order added, so in debug builds the logging
        // interceptor sees each request before TokenInterceptor handles it.
        builder.addInterceptor(tokenInterceptor);

        //超时时间设置
        builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);      //全局的连接超时时间
        // Connect, write and read timeouts all use DEFAULT_TIMEOUT_MS: 600 * 1000 = 600000 ms,
        // which is ten minutes.
        builder.writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);        //全局的写入超时时间
        builder.readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);   //全局的读取超时时间

        OkHttpClient okHttpClient = builder.build();

        // The cast throws ClassCastException unless an Application is passed. Caching is off, and
        // failed requests are retried up to 3 times.
        OkGo.getInstance().init((Application) context)                           //必须调用初始化
                .setOkHttpClient(okHttpClient)
                .setCacheMode(CacheMode.NO_CACHE)             //不使用缓存
                .setCacheTime(-1)
                .setRetryCount(3);
        // Gives the Retrofit-style service factory the same client instance, so its calls share
        // the interceptors, cookies and timeouts above.
        HgServiceFactory.INSTANCE.setOkHttpClient(okHttpClient);

    }

    /**
     * Image loading for the media picker goes through HGLImageLoader; the type argument is
     * ignored.
     */
    private static void initMediaSelector() {
        MediaSelectorUtil.initWithImageLoader(new ImageLoader() {

            @Override
            public void loadImage(Context context, ImageView imageView, String path, int type) {
                HGLImageLoader.loadingImg(context, path, imageView);
            }
        });
    }

    /**
     * HAS_NEW_FONT is true when the asset at R.string.font_path opens. A missing asset throws
     * IOException, which sets it false.
     */
    private static void initFont(Context context) {
        //新字体环境
        try {
            Variable.HAS_NEW_FONT = context.getAssets().open(context.getResources().getString(R.string.font_path)) != null;
        } catch (IOException e) {
            e.printStackTrace();
            Variable.HAS_NEW_FONT = false;
        }
        LogUtil.d("Variable.HAS_NEW_FONT?>>>>>>>>" + Variable.HAS_NEW_FONT);
        // Without the font, ViewPump is never initialised, so views inflate with system fonts.
        if (!Variable.HAS_NEW_FONT) {
            return;
        }
        // The Calligraphy interceptor makes the asset font the default and reads per-view
        // overrides from the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(context.getResources().getString(R.string.font_path))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * HINTS is a static map shared by QRCodeEncoder, so medium error correction applies to every
     * QR code generated later.
     */
    private static void initQRConfig() {
        // 初始化二维码生成工具
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
    }

    /**
     * App key and channel come from manifest meta-data. preInit only registers them; statistics
     * are started later by ThirdStatisticsUtil in delayInit.
     */
    private static void preInitUmeng(Context context) {
        final String UMENG_APPKEY_STR = "UMENG_APPKEY";
        final String UMENG_CHANNEL_STR = "UMENG_CHANNEL";
        String appKey = ResourceUtils.getMetaData(UMENG_APPKEY_STR);
        String channel = ResourceUtils.getMetaData(UMENG_CHANNEL_STR);
        LogUtil.d("UMConfigure","appkey:"+appKey);
        LogUtil.d("UMConfigure","channel:"+channel);
        UMConfigure.preInit(context, appKey, channel);
    }

    private static void preInitBaiduMTJ(Context context){
        ThirdStatisticsReflectUtil.initBaiduMTJ(context,false);
    }
    private static void initPushConfig() {
        PushUtil.initPush();
    }

    /**
     * Skips the map SDK when the API key meta-data is empty or equals the literal checked here.
     * Privacy consent must be set before initialize. Any exception is swallowed.
     */
    private static void initBaiduMap(Context context) {
        try {
            String lbsapi = ResourceUtils.getMetaData("com.baidu.lbsapi.API_KEY");
            if (TextUtils.isEmpty(lbsapi) || "111111".equals(lbsapi)) {
                return;
            }
            LogUtil.e("hoge", "初始化百度地图");
            SDKInitializer.setAgreePrivacy(context, true);
            SDKInitializer.initialize(context.getApplicationContext());
        } catch (Exception e) {
        }
    }

    /**
     * The config flag defaults to "1", so location is fetched at start unless the config turns it
     * off.
     */
    public static void initLocation(final Context context) {
        if(!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.initGetLocationInfo, "1"))){
            return;
        }

        LocationUtil.getLocation(context, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                // After a fix, the local column name is refreshed first and the user location is
                // then reported.
                NewsLocationTabUtil.getLocalColumnName();
                InfoReportUtil.postUserLocation(context);
            }

            @Override
            public void onReceiveLocationFail() {
                LogUtil.d("getLocation receiveLocationFail");
            }
        });
    }

    /**
     * Restores the session from the first UserBean in the local DB; with no stored user nothing
     * happens. The stored bean is pushed to MemberManager at once, then refreshed or logged out
     * depending on config.
     */
    private static void initUser(final Context context) {
        List<UserBean> users = Util.getFinalDb().findAll(UserBean.class);
        if (users != null && users.size() > 0) {
                MemberManager.onUserInfoUpdate(context, users.get(0));
        }
        if (users != null && users.size() > 0) {
            // Forced mobile binding ("1") with no bound mobile logs the user out without any
            // network call.
            if (TextUtils.equals(Variable.IS_FORCE_MOBILE_BIND, "1") && !Variable.IS_BIND_MOBILE) {
                Util.loginOut(context);
            } else if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", ""))) {
                // With startAppLoginFirst set to "1", a failed refresh always logs out, and user
                // info is cleared only while the device is online.
                Util.getXinHuaUserInfo(context, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        MemberManager.onUserInfoUpdate(context, bean);
                    }

                    @Override
                    public void error() {
                        Util.loginOut(context);
                        if (Util.isConnected()) {
                            MemberManager.onUserInfoClear();//清除用户信息
                        }
                    }
                });
            } else {
                // On success the subscription list is loaded and auto sign-in runs.
                Util.getUserInfo(context, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        getMySubscribtion(context,null);
                        MemberManager.autoSignIn(context);
                    }

                    @Override
                    public void error() {
                        // On failure, info is cleared only when a user is logged in, has no bound
                        // mobile, the force flag is neither empty nor "0", and the device is
                        // online; otherwise the stored session is kept.
                        if (MemberManager.isUserLogin() && !Variable.IS_BIND_MOBILE && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND) && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                            if (Util.isConnected()) {
                                MemberManager.onUserInfoClear();//清除用户信息
                            }
                        }
                    }
                }, false);
            }
        }
    }

    /**
     * 获取我的订阅信息
     *
     * @param mContext
     */
    public static void getMySubscribtion(final Context mContext, final DoNextListener doNextListener) {
        // With no user token, this returns at once and doNextListener is never called.
        if (TextUtils.isEmpty(MemberManager.getUserToken())) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The params map is empty, so the URL carries only what ConfigureUtils adds itself.
        String mSubscribeURL = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_mySubscribe", params);
        DataRequestUtil instance  = DataRequestUtil.getInstance(BaseApplication.getInstance());
        instance.request(mSubscribeURL, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String callbackString) {
                // 更新列表订阅信息
                try {
                    // The validated payload is expected to be a JSON array; a parse failure is
                    // swallowed and no subscriptions are recorded.
                    callbackString = ValidateHelper.getValidDataStyle3(mContext, callbackString, null, false);
                    JSONArray infos = new JSONArray(callbackString);
                    if (infos.length() > 0) {
                        for (int i = 0; i < infos.length(); i++) {
                            JSONObject object = infos.optJSONObject(i);
                            String site_id = JsonUtil.parseJsonBykey(object, "site_id");
                            // is_subscribe must equal "1". For example,
                            // {"site_id":"12","is_subscribe":"1"} records add("12", true), and "0"
                            // or a missing field records false.
                            boolean isSubscribe = TextUtils.equals("1", object.optString("is_subscribe"));
                            SubscribeActionUtil.add(site_id, isSubscribe);
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // The finally block makes the success path call doNext even when parsing
                    // throws, so a caller waiting on the listener continues either way.
                    if (doNextListener != null) {
                        doNextListener.doNext();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String callbackString) {
                // Network errors also continue the caller's chain, with subscription state left
                // unchanged.
                if (doNextListener != null) {
                    doNextListener.doNext();
                }
            }
        });
    }

    /**
     * onAppStart is called before the config bundle is passed to initStatistics.
     */
    private static void initNewsReport(Context context) {
        HGLNewsReport.onAppStart();
        Bundle bundle = new Bundle();
        bundle.putString("socketUrl", Variable.SOCKETSTATISTICURL);
        bundle.putString("cloudUrl", Variable.CLOUDSTATISTICURL);
        // The content log path "/log/v1/content/" is appended to STATCOLLECT_DOMAIN. The customer
        // id is sent under both statcollectId and customerId.
        bundle.putString("statcollectDomain", Variable.STATCOLLECT_DOMAIN + "/log/v1/content/");
        bundle.putString("statcollectKey", Variable.CUSTOMER_KEY);
        bundle.putString("statcollectId", Variable.CUSTOMER_ID);
        bundle.putString("thirdpartyParams", ThirdPlatVariable.THIRD_PARTY_CONFIG);
        bundle.putString("customerId", Variable.CUSTOMER_ID);
        // The user token and user id are taken once here, so later changes are not carried in this
        // bundle.
        bundle.putString("sendDataPlatform", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/sendDataPlatform", ""));
        bundle.putString("Member-User-Authorization", MemberManager.getUserToken());
        bundle.putString(Constants.user_id, Variable.SETTING_USER_ID);
        bundle.putString("hgMemberBehaviorUrl", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/hogeMemberBehaviorReport", ""));
        HGLNewsReport.initStatistics(context, bundle);
    }

    /**
     * Reflection keeps the Weibo SDK optional. AuthInfo is built from the consumer key, the
     * redirect URL and the permission scope string, then registered on an IWBAPI created by
     * WBAPIFactory.
     */
    private static void initSinaWeiBo(Context context) {
        try {
            // 进行反射 获取authInfo对象 并注册
            Class<?> authInfoClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            // 获取authInfo的构造函数
            Constructor<?> authInfoContructor = authInfoClass.getConstructor(Context.class, String.class, String.class,
                    String.class);
            // 构造authInfo对象
            Object authInfo_new = authInfoContructor.newInstance(context, ThirdPlatVariable.SINA_SUNSUMER_KEY,
                    ThirdPlatVariable.SINA_REDIRECT_URL, "get_user_info,get_simple_userinfo,get_user_profile,"
                            + "get_app_friends,add_share,add_topic,list_album,upload_pic," + "add_album,set_user_face,"
                            + "get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,"
                            + "match_nick_tips_weibo");

            // 初始化WBApi 并注册应用
            Object mIWBAPI = ReflectUtil.invokeByStaticMethod("com.sina.weibo.sdk.openapi.WBAPIFactory",
                    "createWBAPI", new Class[]{Context.class}, new Object[]{context});
            // registerApp is looked up on the IWBAPI interface because createWBAPI returns an
            // Object here. Any missing class or method is caught and logged.
            Class<?> wbApi = Class.forName("com.sina.weibo.sdk.openapi.IWBAPI");
            Method registerAppMethod = wbApi.getMethod("registerApp", Context.class, authInfoClass);
            registerAppMethod.invoke(mIWBAPI, context, authInfo_new);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    /**
     * TBS settings must be applied before initX5Environment. The callback only logs whether the X5
     * view core loaded.
     */
    private static void initX5Web(Context x5Context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(x5Context, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg) {
                LogUtil.d("app", " onViewInitFinished is " + arg);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }

    // 云问service用户行为分析
    private static void initMAgent(Context context) {
        try {
            // The variables must be filled in before isMAgentValid is checked; NewsAgent.init is
            // called by reflection only when they are valid.
            ThirdPlatVariable.initMAgentVariable();
            if (ThirdPlatVariable.isMAgentValid()) {
                Class.forName("com.stonesun.newssdk.NewsAgent").getMethod("init", Context.class).invoke(null, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls SAK.init(Application, Config) with a null Config. The context must be an Application
     * for the reflective call to match.
     */
    private static void initSak(Context context){
        try {
            Class<?> sakClass = Class.forName("com.wanjian.sak.SAK");
            Class<?> configClass = Class.forName("com.wanjian.sak.config.Config");
            sakClass.getMethod("init", Application.class,configClass).invoke(null, context,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs DoraemonKit by reflection with the given product id; any failure is only printed.
     */
    private static void initDoraemonKit(Context context){
        try {
            Class<?> sakClass = Class.forName("com.didichuxing.doraemonkit.DoraemonKit");
            sakClass.getMethod("install", Application.class,String.class).invoke(null,
                    context,"YOUR_DORAEMONKIT_PRODUCT_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialising with a null KeyStore loads the platform's default trust store. Anything other
     * than exactly one X509TrustManager throws IllegalStateException, and a
     * GeneralSecurityException becomes an AssertionError.
     */
    public static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }


}
