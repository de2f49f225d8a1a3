/*
 * Runs the app's launch screen. After the privacy prompt and root check it loads configuration,
 * may download a newer configuration, and fetches module customization and the init response,
 * falling back to FinalDb caches. It then requests launch ads and shows a video intro, a
 * third-party splash, or a single or multi-image ad with a skip countdown, and hands off to the
 * guide, interest recommendation, login or main activity. Progress is shared through fields such
 * as isFinishWelcome and canJumpImmediately and through static Variable and ConfigureUtils state
 * that earlier steps fill, so initConfig must run before initADJump, and getAppData must finish
 * before getAdDate reads ad variables. The effectOnNextLaunch flags let cached init, ad, config or
 * multi-image data drive this launch while fresh data is stored for the next one.
 */
package com.zenbefen.android.factory.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.adapter.MultiAdImgAdapter;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.WelcomeCircularProgress;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.CheckRoot;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.OpenInstallUtil;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.util.SchemeGoUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.WelcomeAdVideoLayout;
import com.zenbefen.android.factory.util.WelcomeUtil;
import com.zenbefen.android.factory.util.WelcomeVideoGifLayout;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.randombubbles.IntrestRecommendActivity;
import com.zenbefen.android.factory.views.viewpager.NoScrollerViewPager;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//启动页面
public class WelcomeActivity extends FragmentActivity {

    public static final String TAG = "WelcomeActivity";
    private static final String TAG_CONFIG = "TAG-CONFIG";
    /**
     * Set to true once the screen has begun leaving, through goDetail or an ad click, so that
     * SkipTask and splash callbacks do not start a second navigation; onResume sets it back to
     * false.
     */
    private boolean isFinishWelcome = false;
    /**
     * Filled from ConfigureUtils.getMainActivity() only after configuration loads without error;
     * goMainActivity uses it as the Intent target.
     */
    private Class<? extends Activity> mainActivity;
    private ImageView ad_img;
    /**
     * Read from attrs/appJumpStyle in initADJump. "1", "2" and "3" pick skip layouts 2, 3 and 4
     * with a per-second countdown; any other value picks layout 1 with a progress ring that
     * advances every 10 ms.
     */
    private String appJumpStyle = "";
    private RelativeLayout ad_jump_layout1;
    private LinearLayout ad_jump_layout2, ad_jump_layout4;
    private RelativeLayout ad_jump_layout3;
    private TextView ad_jump1, ad_jump2, ad_jump4;
    private TextView ad_timer_tv2, ad_timer_tv3, ad_timer_tv4;
    private Context mContext;
    /**
     * cache_ad_over stays true unless a cached ad is on screen, and displayWelcome only falls
     * through to goDetail while it is true. canJumpImmediately is true while the screen is
     * resumed, so jumpWhenCanClick can either leave now or defer to onResume.
     */
    private boolean cache_ad_over = true, canJumpImmediately;
    private FinalDb fdb;
    private FrameLayout ad_container;
    private RelativeLayout ad_layout;
    private AdBean mainTopAdBean = null;
    private WelcomeVideoGifLayout videoGifLayout;
    private WelcomeAdVideoLayout adVideoLayout;
    private boolean isAdLoaded = false;
    /**
     * Counts multi-image files still pending in loadMultiImage. Each cached file or finished
     * download decrements it, and the listener fires when it reaches zero; it is atomic because
     * download callbacks decrement it.
     */
    private AtomicInteger mTotalDownloadSize = new AtomicInteger();
    private DataRequestUtil mDataRequestUtil;
    private SharedPreferenceService mSharedPreferenceService;
    private View ad_bottom_logo;
    /**
     * Pixel height computed for the bottom logo in initADJump.
     */
    private int height;
    private String m_up_uniqueid;
    private LinearLayout indicator_layout;
    /**
     * Two dot drawables: index 0 is the unselected grey dot and index 1 is the selected dot in the
     * main color.
     */
    private Object[] page_indicatorId;
    private String h5OutLink;
    private String pullTwoLevelOutlink;//二级站拉活url
    /**
     * The multi-image list being shown. loadMultiImage writes local file paths into it by index,
     * so it must be the same list that loadMultiImage is given.
     */
    private ArrayList<LauncherAdBean> currentAdImgList;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private NoScrollerViewPager vp_ad_multi_img;
    private boolean isLoginFirst = false;
    /**
     * All three start false and are set only when attrs/effectOnNextLaunchForAndroid is non-empty
     * (see initConfig).
     */
    private boolean effectOnNextLaunch_init, effectOnNextLaunch_ad, effectOnNextLaunch_config;
    /**
     * endInitTime is reset to 0 before each init request and stays 0 until a response or error
     * arrives; the delayed cache fallback in getAppData checks it.
     */
    public long startInitTime = 0, endInitTime = 0;
    /**
     * Becomes true when the 1 s fallback has applied cached init data. After that the network
     * response is stored but only its release configs are parsed.
     */
    public boolean isApplyInitCache = false;
    /**
     * Scheduler that runs the countdown SkipTask. It is released when the countdown ends, before a
     * single image is shown, and in onDestroy.
     */
    private ScheduledExecutorService skipService;
    /**
     * Image URLs from the "AD_IMG" preference, split on ';'. initCacheImagesData always leaves a
     * list here; a failed cached-image load sets it to null.
     */
    private ArrayList<String> cacheImages;
    private boolean isShowJump = false;
    /**
     * Bind data delivered by the wake-up callback. goMainActivity opens it after the main activity
     * when no h5OutLink is present.
     */
    private String openInstallBindData;
    /**
     * Marks a wake-up that arrives while the main tab activity already exists, or through
     * onNewIntent; callBack then jumps to the bound link and finishes this screen.
     */
    private boolean isNewIntent;
    /**
     * These keys are read from the push JSON in handleJiGuangIntent.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and setContentView so that the translucent
        // bars apply to the first layout pass.
        setWindowTranslucent();
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG_CONFIG, "----------开始执行onCreate()");
        if (Variable.GRAY_SPLASH) {
            Util.setViewGray(getWindow().getDecorView());
        }
        mContext = WelcomeActivity.this;
        WelcomeUtil.checkAndroid11Update(this);
        // When launched by a link or a push into an existing task, the flow does not finish here
        // and the launch sequence runs again.
        if (!isTaskRoot()) {
            // 已有任务栈时从桌面图标再次启动，直接关闭当前页面
            Intent intent = getIntent();
            String action = intent.getAction();
            // getAction() is compared directly, so this check relies on launcher intents carrying
            // ACTION_MAIN.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            } else {
                LogUtil.i(TAG, "isTaskRoot is true then restart welcome");
            }
        }
        WelcomeUtil.setScreenOrientationOnAndroidO(this);
        setContentView(R.layout.welcome_layout);
        // Reset to 0 each time the launch screen is created.
        BaseApplication.flag = 0;
        LogUtil.i(TAG_CONFIG, "----------开始执行initView()");
        // Views and skip listeners are bound before the privacy prompt. All data loading waits for
        // the prompt's callback.
        initView();
        LogUtil.i(TAG_CONFIG, "以上是启动画面的逻辑，");
        // initData runs whether or not the user grants the policy; only initAfterPrivacy depends
        // on the grant.
        PrivacyPolicyUtil.showPrivacyPolicy(this, isGranted -> {
            LogUtil.i(TAG_CONFIG, "showPrivacyPolicy next");
            initData();
            if (isGranted) {
                MainApplication.getInstance().initAfterPrivacy();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through AppLanguageUtils so that resources resolve in the app's
        // chosen language from the first lookup.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    /**
     * Binds the ad views, skip layouts and progress rings that the later display steps fill. Every
     * skip layout leads to goDetail; showAdImg makes only the one matching appJumpStyle visible.
     */
    private void initView() {
        ScreenUtil.initScreenProperties(this);
        ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        ad_img = (ImageView) findViewById(R.id.ad_img);
        vp_ad_multi_img = (NoScrollerViewPager) findViewById(R.id.ad_multi_img);
        indicator_layout = (LinearLayout) findViewById(R.id.indicator_layout);
        adVideoLayout = (WelcomeAdVideoLayout) findViewById(R.id.ad_video_layout);
        videoGifLayout = (WelcomeVideoGifLayout) findViewById(R.id.video_gif_layout);
        ad_jump_layout1 = (RelativeLayout) findViewById(R.id.ad_jump_layout1);
        ad_jump_layout2 = (LinearLayout) findViewById(R.id.ad_jump_layout2);
        ad_jump_layout3 = (RelativeLayout) findViewById(R.id.ad_jump_layout3);
        ad_jump_layout4 = (LinearLayout) findViewById(R.id.ad_jump_layout4);
        ad_jump_progress1 = (WelcomeCircularProgress) findViewById(R.id.ad_jump_progress1);
        ad_jump_progress3 = (WelcomeCircularProgress) findViewById(R.id.ad_jump_progress3);
        ad_jump1 = (TextView) findViewById(R.id.ad_jump1);
        ad_jump2 = (TextView) findViewById(R.id.ad_jump2);
        ad_jump4 = (TextView) findViewById(R.id.ad_jump4);
        ad_timer_tv2 = (TextView) findViewById(R.id.ad_timer_tv2);
        ad_timer_tv3 = (TextView) findViewById(R.id.ad_timer_tv3);
        ad_timer_tv4 = (TextView) findViewById(R.id.ad_timer_tv4);
        ad_bottom_logo = findViewById(R.id.ad_bottom_logo);
        ad_container = (FrameLayout) findViewById(R.id.ad_container);

        ad_jump_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        ad_jump_layout2.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        ad_jump_layout3.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        ad_jump_layout4.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });

        LogUtil.i("WelcomeActivity", "initView run");
        // Paired with unregister in onDestroy.
        LoginUtil.getInstance(mContext).register(mContext);
    }

    /**
     * Prepares shared services and then hands control to initDataNext through the root-check
     * callback, so nothing after CheckRoot.check runs until that callback fires.
     */
    private void initData() {
        LogUtil.i(TAG_CONFIG, "initData() 开始执行");

        // A main tab activity that is already alive, together with a configured app key, means
        // this launch is a wake-up. isNewIntent makes callBack open the bound link and finish
        // instead of only storing it.
        if (Util.isExistMainActivity(this, MainTabActivity.class) && !TextUtils.isEmpty(OpenInstallUtil.getOpenInstall_appKey())) {
            isNewIntent = true;
            OpenInstallUtil.getWakeUp(getIntent(), callBack);
        }

        // Read now so that goMainActivity can open it right after starting the main activity.
        h5OutLink = Util.getH5OpenAppLink(this);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // Sent as a parameter of the init request in getAppData.
        m_up_uniqueid = mSharedPreferenceService.get("m_up_uniqueid", "");
        ThemeUtil.initTheme();
        CheckRoot.check(this, () -> initDataNext());
    }

    private void initDataNext() {
        // The callback is the only continuation. An empty error proceeds to initConfigureDate; any
        // other error shows a dialog whose only button finishes the activity, so the launch stops
        // there.
        ConfigureUtils.init(mContext, new ConfigureUtils.InItCallBack() {
            @Override
            public void onFinish(String error) {
                LogUtil.i(TAG_CONFIG, "initData()  初始化配置 ConfigureUtils.init() 完成" + System.currentTimeMillis());
                if (TextUtils.isEmpty(error)) {
                    mainActivity = ConfigureUtils.getMainActivity();
                    LogUtil.i(TAG_CONFIG, "MainActivity : " + mainActivity);
                    initConfigureDate();
                    LogUtil.i(TAG_CONFIG, "程序配置读取完毕之后的后续操作 initConfigureDate() 结束");
                    // Runs after initConfigureDate has started the ad flow, so fragment preloading
                    // overlaps with the network requests.
                    WelcomeUtil.preLoadFragment();
                } else {
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setTitle(Util.getString(R.string.config_error));
                    dialog.setMessage(error);
                    dialog.addButton(Util.getString(R.string.exit), new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View view) {
                            WelcomeActivity.this.finish();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Performs the work that needs loaded configuration: delayed SDK init, wake-up lookup and
     * cache invalidation on version change. It then chooses whether initADJump waits for a
     * configuration download.
     */
    protected void initConfigureDate() {
        // delayInit runs only in debug builds or after the privacy policy has been granted.
        if (Variable.IS_DEBUG || PrivacyPolicyUtil.grantedPolicy(mContext)) {
            LogUtil.e(TAG_CONFIG, "开始执行delayInit方法");
            InitUtil.delayInit(MainApplication.getInstance());
            LogUtil.e(TAG_CONFIG, "执行delayInit方法结束");
        }
        ThirdLibUtil.JMLinkRegister(this);
        // Also runs for the wake-up case in initData, so callBack can fire twice; it records the
        // latest bind data each time.
        OpenInstallUtil.getWakeUp(getIntent(), callBack);
        fdb = Util.getFinalDb();
        final String current_version = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        try {
            String version = Util.getVersionName(mContext);
            // A differing stored version, including the empty default on first install, clears
            // every cached response table, so stale module data from an older build is not reused.
            // For example, a stored "" against any real version name clears everything.
            if (!TextUtils.equals(current_version, version)) {
                fdb.deleteByWhere(DBAppBean.class, null);
                fdb.deleteByWhere(DBListBean.class, null);
                fdb.deleteByWhere(DBDetailBean.class, null);
                fdb.deleteByWhere(NavBean.class, null);
                fdb.deleteByWhere(TagBean.class, null);
                // Both first-open flags are set to false after an update.
                mSharedPreferenceService.put("IS_FIRST_OPEN", false);
                mSharedPreferenceService.put("SPOT14_GUID_FIRST_OPEN", false);
            }
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));
        } catch (Exception e) {
            // The version is recorded even when the comparison or the deletes throw, so the
            // cleanup is not retried on every launch.
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));
            LogUtil.i(TAG, "catch exception and e is " + e.getMessage());
        }
        WelcomeUtil.clearData();
        // Must run before the IS_MXU_DEBUG branch because it sets effectOnNextLaunch_config, which
        // decides whether initADJump waits.
        initConfig();
        LogUtil.d(TAG_CONFIG, "Variable.IS_MXU_DEBUG = " + Variable.IS_MXU_DEBUG);
        if (Variable.IS_MXU_DEBUG) {
            String url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "config_download", "");
            //配置下次启动生效时，先用当前缓存继续启动流程
            if (effectOnNextLaunch_config) {
                LogUtil.d(TAG_CONFIG, "延迟下载config 立即执行initADJump()");
                initADJump();
            }
            // effectOnNextLaunch_config is also passed to downloadConfigures, which decides how
            // the downloaded file is applied; the completion callback starts initADJump.
            WriteConfigures.downloadConfigures(mContext, true, url, effectOnNextLaunch_config, () -> {
                //下载完Configure立即执行主逻辑
                initADJump();
            });
        } else {
            //初始化启动页面的UI，并获取其他服务信息数据
            LogUtil.d(TAG_CONFIG, "不需要下载config 立即执行initADJump()");
            initADJump();
        }
    }

    // 初始化开关配置
    private void initConfig() {
        // The default "0" means no forced login; go2Main reads this flag.
        isLoginFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "0"));
        pullTwoLevelOutlink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/pullTwoLevelOutlink", "");
        String effectOnNextLaunch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/effectOnNextLaunchForAndroid", "");
        LogUtil.d(TAG_CONFIG, "effectOnNextLaunch ：" + effectOnNextLaunch);
        if (!TextUtils.isEmpty(effectOnNextLaunch)) {
            // Tokens are matched exactly, so "1,3" sets the init and config flags, while "1, 3"
            // yields the token " 3", which matches nothing.
            List<String> effectOnNextLaunchList = Arrays.asList(effectOnNextLaunch.split(","));
            effectOnNextLaunch_init = effectOnNextLaunchList.contains("1"); // init接口
            effectOnNextLaunch_ad = effectOnNextLaunchList.contains("2"); // ad接口
            effectOnNextLaunch_config = effectOnNextLaunchList.contains("3"); // config配置的缓存
            effectOnNextLaunch_MultiImageAD = effectOnNextLaunchList.contains("4"); // 开屏多图
        }
    }

    /**
     * May be called from a download callback, so all view work is posted to the UI thread. Ends by
     * starting the data chain getCusAppDataFromNet → getAppData → getAdDate.
     */
    private void initADJump() {
        LogUtil.d(TAG_CONFIG, "initADJump() 执行启动页UI操作");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("WelcomeActivity", "initADJump run");
                ad_jump1.setText(mContext.getResources().getString(R.string.jump));
                ad_jump2.setText(mContext.getResources().getString(R.string.jump));
                ad_jump4.setText(mContext.getResources().getString(R.string.jump));
                // Stored in a field because showAdImg, SkipTask and scrollAdImag all branch on it
                // later.
                appJumpStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appJumpStyle", "0"); // 跳过按钮样式
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/ad_style", "0"))) {
                    int ad_logo_height = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/ad_logo_height", "160"), 160);
                    float screenRatio = 1.0f * Variable.HEIGHT / Variable.WIDTH;
                    // Scales the configured logo height by the screen's height-to-width ratio
                    // relative to 1.7777778. With 160 dp at density 3 (480 px) on a 1080×2340
                    // screen, the ratio is about 2.1667 and the height is about 2.1667 × 480 /
                    // 1.7777778 ≈ 585 px.
                    height = (int) (screenRatio * Util.dip2px(ad_logo_height) / 1.7777778f);
                    RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) ad_bottom_logo.getLayoutParams();
                    parm.height = height;
                    ad_bottom_logo.setLayoutParams(parm);
                    Util.setVisibility(ad_bottom_logo, View.VISIBLE);
                } else {
                    Util.setVisibility(ad_bottom_logo, View.GONE);
                }
                // cacheImages has to be ready before getMXUADData builds the adimg parameter.
                initCacheImagesData();
                // 请求配置信息
                getCusAppDataFromNet();
            }
        });
    }

    //接口1
    protected void getAppData() {
        // Gets the init response in one of three ways. A fresh database copy is used directly.
        // Otherwise a network request runs with a 5 s timeout, and when effectOnNextLaunch_init is
        // set a stale copy is applied if the request is still pending after 1 s. If the request
        // fails, praiseFailed uses whatever copy exists. Every path ends at getAdDate.
        LogUtil.d(TAG_CONFIG, "进入getAppData()"+System.currentTimeMillis());
        // 从数据库中查询出来配置的接口返回数据
        final List<DBAppBean> app_db = fdb.findAll(DBAppBean.class);
        DBAppBean bean = null;
        // bean is assigned inside the condition so that the effectOnNextLaunch_init branch below
        // can reuse it when the cache has expired.
        if (app_db != null && app_db.size() > 0 && (bean = app_db.get(0)) != null && !TextUtils.isEmpty(bean.getData())) {
            String timeout = mSharedPreferenceService.get("timeout", "");
            // The copy is fresh while its age is below timeout seconds. For example, saved 600000
            // ms ago with timeout "900" gives 600000 < 900000, so it is used and no request is
            // sent.
            if (System.currentTimeMillis() - ConvertUtils.toLong(bean.getSavetime()) < ConvertUtils.toLong(timeout) * 1000) {
                // 缓存未过期，直接使用
                ConfigureUtils.initAppData(bean.getData());
                getAdDate();
                LogUtil.e(TAG_CONFIG, "进入init接口 return ");
                return;
            }
        }
        String uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        String nav_uniqueid = mSharedPreferenceService.get("nav_uniqueid", "");
        String diy_up_uniqueid = mSharedPreferenceService.get("diy_up_uniqueid", "");
        String module_up_uniqueid = mSharedPreferenceService.get("module_up_uniqueid", "");
        String theme_uniqueid = mSharedPreferenceService.get("theme_uniqueid", "");
        HashMap<String, String> loadParams = new HashMap<>();
        loadParams.put("uuid", uuid);
        loadParams.put("m_up_uniqueid", m_up_uniqueid);
        loadParams.put("nav_up_uniqueid", nav_uniqueid);
        loadParams.put("diy_up_uniqueid", diy_up_uniqueid);
        loadParams.put("module_up_uniqueid", module_up_uniqueid);
        loadParams.put("theme_uniqueid", theme_uniqueid);
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "app_api", loadParams, false);
        LogUtil.i(TAG_CONFIG, "app_api:" + url);
        Map<String, String> header = Util.getRequestHeader(mContext);
        header.put("RETRY_NUM", "0");

        // Reset before each request so that the 1 s fallback and the response handlers see a clean
        // race.
        isApplyInitCache = false;
        endInitTime = 0;
        // If the request returns within 1 s, endInitTime is non-zero and the delayed task does
        // nothing. Otherwise the cached data is applied, getAdDate starts from it, and the later
        // response is only stored.
        if (effectOnNextLaunch_init && bean != null && !TextUtils.isEmpty(bean.getData())) {
            final String initBeanData = bean.getData();
            // The gray config from the cache is saved at once, before the race is decided.
            praiseAndSaveGrayConfig(initBeanData);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (endInitTime == 0) {
                        praiseSuccess(initBeanData, true, false);
                        isApplyInitCache = true;
                        LogUtil.e(TAG_CONFIG, "使用init接口缓存 并且接口请求时间超过1秒  ");
                    }
                }
            }, 1000);
        }
        LogUtil.e(TAG_CONFIG, "进入init接口请求");
        startInitTime = System.currentTimeMillis();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, 5000, header, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                endInitTime = System.currentTimeMillis();
                praiseAndSaveGrayConfig(response);
                LogUtil.e(TAG_CONFIG, "进入init接口请求成功");
                // Passing !isApplyInitCache means full parsing and getAdDate happen only when the
                // cache has not already driven the flow.
                praiseSuccess(response, !isApplyInitCache, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                endInitTime = System.currentTimeMillis();
                LogUtil.e(TAG_CONFIG, "进入init接口请求失败：" + error);
                // After the cache has been applied the flow is already moving, so the error is
                // only recorded through endInitTime.
                if (!isApplyInitCache) {
                    praiseFailed();
                }
            }
        });
    }

    /**
     * Saves the "gray" object of an init response. A response without that key throws
     * JSONException, which is only printed, and nothing is saved.
     */
    private static void praiseAndSaveGrayConfig(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Util.saveGrayConfig(jsonObject.getJSONObject("gray").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean parameter shadows the field and means "apply fully and continue the flow"; isApi
     * marks a network response that may be stored. Only an API response whose menus.list is valid
     * is written to FinalDb; errors while storing are swallowed and parsing goes on. A valid
     * response that is not applied only has its release configs parsed. An invalid one falls back
     * to praiseFailed when it would have been applied.
     */
    private void praiseSuccess(String response, boolean isApplyInitCache, boolean isApi) {
        if (ValidateHelper.isHogeValidData(mContext, response)) {
            try {
                if (isApi) {
                    JSONObject allJson = new JSONObject(response);
                    String menusJson = JsonUtil.parseJsonBykey(allJson, "menus");
                    JSONObject menuJson = new JSONObject(menusJson);
                    String listJson = JsonUtil.parseJsonBykey(menuJson, "list");
                    if (ValidateHelper.isHogeValidData(mContext, listJson, false)) {
                        DBAppBean app_bean = new DBAppBean();
                        app_bean.setData(response);
                        app_bean.setSavetime(System.currentTimeMillis() + "");
                        // Deleting before saving keeps at most one DBAppBean row, the row
                        // getAppData and praiseFailed read as index 0.
                        fdb.deleteByWhere(DBAppBean.class, null);
                        fdb.save(app_bean);
                        LogUtil.d(TAG_CONFIG, "保存init接口模块列表至数据库：" + listJson);
                    }
                }
            } catch (Exception e) {
            }
            if (isApplyInitCache) {
                ConfigureUtils.initAppData(response);
            } else {
                LogUtil.d(TAG_CONFIG, "只缓存，不全部解析");
                ConfigureUtils.parseReleaseConfigs(response);
            }
            LogUtil.i(TAG_CONFIG, "最终的 Variable.RELEASE_CONFIGURE_URL = " + Variable.RELEASE_CONFIGURE_URL);
            // A release configuration URL from the response is downloaded first, and getAdDate
            // waits for that download when the data is being applied.
            if (!TextUtils.isEmpty(Variable.RELEASE_CONFIGURE_URL)) {
                LogUtil.i(TAG_CONFIG, "下载release正式包");
                WriteConfigures.downloadConfigures(mContext, false, Variable.RELEASE_CONFIGURE_URL, effectOnNextLaunch_config, new WriteConfigures.DownloadConfiguresListener() {
                    @Override
                    public void downloadsuccess() {
                        if (isApplyInitCache) {
                            LogUtil.d(TAG_CONFIG, "getAdDate()");
                            getAdDate();
                        }
                    }
                });
            } else if (isApplyInitCache) {
                LogUtil.d(TAG_CONFIG, "getAdDate()");
                getAdDate();
            }
        } else {
            if (isApplyInitCache) {
                praiseFailed();
            }
        }
    }

    /**
     * Falls back to the stored init response after a failed or invalid request. data stays null
     * when no row exists, yet initAppData and getAdDate still run, so the launch goes on even with
     * no data at all.
     */
    private void praiseFailed() {
        // 请求接口失败从数据库中查询出来配置的接口返回数据
        final List<DBAppBean> app_db = fdb.findAll(DBAppBean.class);
        String data = null;
        if (app_db != null && app_db.size() > 0) {
            DBAppBean bean = app_db.get(0);
            data = bean.getData();
        }
        ConfigureUtils.initAppData(data);// 请求接口失败使用数据库中的数据进行初始化
        LogUtil.d(TAG_CONFIG, "getAdDate()");
        getAdDate();
    }

    /**
     * Ring-style skip progress for style 0 (layout 1) and style "2" (layout 3); SkipTask adds 10
     * per 10 ms tick.
     */
    private WelcomeCircularProgress ad_jump_progress1, ad_jump_progress3;

    //接口2 请求广告数据
    private void getAdDate() {
        // Fire-and-forget request; goMainActivity passes along whatever arrived by then.
        getMainTopImage();//获取frgMain中间配置的广告图
        // 首次启动 && 存在引导页
        if (Variable.IS_FIRST_OPEN && ConfigureUtils.existGuideRes()) {
            getMXUADData(true);
            goDetail();
            return;
        }
        Map<String, String> adDic = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/GoogleAdUnid", ""), ";");
        // The component ad is used only when the attrs/GoogleAdUnid map, split on ';', has a
        // non-empty entry for Constants.startUnitId.
        if (adDic != null && !TextUtils.isEmpty(adDic.get(Constants.startUnitId))) {
            mCompGoogleInitializationAd = CompUtil.getCompGoogleAd(mContext, adDic.get(Constants.startUnitId), Constants.CompGoogleAdInitializationStyle);
            long startTime = System.currentTimeMillis();
            if (mCompGoogleInitializationAd != null) {
                mCompGoogleInitializationAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                    @Override
                    public void onAdLoaded() {
                        long currentTime = System.currentTimeMillis();
                        // A load that arrives after 5000 ms is not shown, because the timer below
                        // has already moved the flow on.
                        if (currentTime - startTime <= 5000) {
                            isAdLoaded = true;
                            mCompGoogleInitializationAd.showAdView();
                        } else {
                            isAdLoaded = false;
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing a shown component ad continues to the interface ad request.
                        getMXUADData(false);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }
                });
                //如果超过5秒广告还未下发，直接请求接口
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdLoaded) {
                            getMXUADData(false);
                        }
                    }
                }, 5000);
            } else {
                getMXUADData(false);
            }
        } else {
            getMXUADData(false);
        }
    }

    private boolean effectOnNextLaunch_MultiImageAD;

    /**
     * Requests the interface launch ad with a per-day rotating index and the first cached image
     * URL. It parses either the cached or the fresh response, depending on effectOnNextLaunch_ad,
     * and continues to getVideoGifData unless isGoDetail says the screen is already leaving.
     */
    private void getMXUADData(final boolean isGoDetail) {
        int currentIndex = 1;
        // The index resumes from the stored one only on the same day. If AD_STARTINDEX is 2 and
        // AD_CURRENT_DAY is today, currentIndex becomes 3; on a new day it restarts at 1.
        boolean currentDay = DataConvertUtil.isRefrshToday(mSharedPreferenceService.get("AD_CURRENT_DAY", 0L));
        if (currentDay) {
            int startIndex = mSharedPreferenceService.get("AD_STARTINDEX", 0);
            currentIndex = (++startIndex);
        }
        // 广告图ad_api&adimg=广告图url&adindex=当前第几个广告图
        String adUrl_l = null;
        // Only the first cached image is reported, as "&adimg=<url>"; with no cached images the
        // suffix is empty.
        if (cacheImages != null && cacheImages.size() > 0) {
            adUrl_l = "&adimg=" + cacheImages.get(0);
        }
        if (adUrl_l == null) {
            adUrl_l = "";
        }
        mSharedPreferenceService.put("AD_CURRENT_DAY", System.currentTimeMillis());
        mSharedPreferenceService.put("AD_STARTINDEX", currentIndex);
        final String adUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, "ad_api");
        String url = adUrl + "&adindex=" + currentIndex + adUrl_l;
        LogUtil.d(TAG_CONFIG, "MXUAD  开始 请求接口请求" + url);
        // The cache key is adUrl without the index or adimg suffix, so all rotations share one
        // stored row.
        DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, adUrl);
        boolean isApplyAdCache = false;
        // With effectOnNextLaunch_ad and a stored row, the cached ad is parsed now. The network
        // response is then only saved, and its multi images are prefetched for the next launch.
        if (effectOnNextLaunch_ad && dbBean != null && !TextUtils.isEmpty(dbBean.getData())) {
            String ad_data = dbBean.getData();
            LogUtil.e(TAG_CONFIG, "使用MXUAD接口缓存");
            isApplyAdCache = true;
            AppJsonUtil.parseWelcomeAd(ad_data, new AdDownLoadListener() {
                @Override
                public void onNext() {
                    LogUtil.e(TAG_CONFIG, "parseWelcomeAd() onNext");
                    if (!isGoDetail) {
                        // 视频广告和gif广告图
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getVideoGifData();
                            }
                        });
                    }
                }
            });
        }
        final boolean finalIsApplyAdCache = isApplyAdCache;
        mDataRequestUtil.request(url, 5000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.d(TAG_CONFIG, "MXUAD请求接口请求完成" + System.currentTimeMillis());
                // Every successful response is saved under adUrl before any parsing, so the next
                // launch can use it even when this one runs on the cache.
                Util.save(fdb, DBListBean.class, response, adUrl);
                if (!finalIsApplyAdCache) {
                    AppJsonUtil.parseWelcomeAd(response, new AdDownLoadListener() {
                        @Override
                        public void onNext() {
                            if (!isGoDetail) {
                                // 视频广告和gif广告图
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getVideoGifData();
                                    }
                                });
                            }
                        }
                    });
                } else {//缓存
                    // currentAdImgList may still be null at this point; downloadMultiImage accepts
                    // null and does nothing.
                    downloadMultiImage(currentAdImgList);//预先下载开屏多图
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Without a cache, a failed request still continues to getVideoGifData so the
                // screen is not left waiting; with a cache, the cached path has already continued.
                if (!finalIsApplyAdCache) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isGoDetail) {
                                getVideoGifData();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Plays the configured welcome video or gif before the ad. displayWelcome runs directly when
     * attrs/welcomeVideoUrl is empty, or after the layout reports completion.
     */
    private void getVideoGifData() {
        String welcome_img = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/welcomeVideoUrl", "");
        if (TextUtils.isEmpty(welcome_img)) {
            displayWelcome();//直接展示的开屏View
        } else {
            Util.setVisibility(videoGifLayout, View.VISIBLE);
            videoGifLayout.setCompleteListener(new DoNextListener() {
                @Override
                public void doNext() {
                    displayWelcome();
                }
            });
            videoGifLayout.load(welcome_img);
        }
    }

    /**
     * Loads a splash ad through classes found by name at run time. A proxy answers the listener by
     * method name: onAdLoadSuccess swaps in the ad view from argument 0, onNext leaves unless
     * already leaving, onAdLoadFailed leaves, and onClick opens the link in argument 0. Any
     * reflection failure, such as a missing class, leaves through goDetail. The proxy returns null
     * for every call, which suits only methods with void or object return types.
     */
    private void getADCSPData() {
        try {
            Class<?> AdManagerClass = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            Class<?> mInterFaceClass = Class.forName("com.zenbefen.android.factory.AdCSPResponseListener");
            Method method = AdManagerClass.getMethod("getSplashAd", mInterFaceClass);
            method.invoke(null, Proxy.newProxyInstance(WelcomeActivity.class.getClassLoader(), new Class[]{mInterFaceClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                    LogUtil.i("splash_trace", method.getName());
                    if (TextUtils.equals(method.getName(), "onAdLoadSuccess")) {
                        Util.setVisibility(ad_container, View.VISIBLE);
                        Util.setVisibility(ad_layout, View.GONE);
                        ad_container.addView((View) objects[0]);
                    } else if (TextUtils.equals(method.getName(), "onNext")) {
                        if (!isFinishWelcome) {
                            goDetail();
                        }
                    } else if (TextUtils.equals(method.getName(), "onAdLoadFailed")) {
                        goDetail();
                    } else if (TextUtils.equals(method.getName(), "onClick")) {
                        isFinishWelcome = true;
                        goAdMain((String) objects[0], null);
                    }
                    return null;
                }
            }));
        } catch (Exception e) {
            goDetail();
        }
    }

    /**
     * Shows the container before loading, so the splash ad can render into it, and keeps the
     * object returned by loadSplashAd in spalshAd so that onDestroy can cancel it. onAdClosed goes
     * through jumpWhenCanClick, which waits until the screen is resumed.
     */
    private void getADHubData() {
        Util.setVisibility(ad_container, View.VISIBLE);
        Util.setVisibility(ad_layout, View.GONE);
        try {
            Class<?> AdManagerClass = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Class<?> mInterFaceClass = Class.forName("com.zenbefen.android.factory.FactoryAdHubListener");
            Method method = AdManagerClass.getMethod("loadSplashAd", Context.class, String.class, ViewGroup.class, mInterFaceClass);
            Object mInterfaceInstance = Proxy.newProxyInstance(WelcomeActivity.class.getClassLoader(), new Class[]{mInterFaceClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                    LogUtil.i("splash_trace", method.getName() + " args = " + objects);
                    if (TextUtils.equals(method.getName(), "onAdLoaded")) {

                    } else if (TextUtils.equals(method.getName(), "onAdClosed")) {
                        jumpWhenCanClick();
                    } else if (TextUtils.equals(method.getName(), "onAdFailedToLoad")) {
                        goDetail();
                    }
                    return null;
                }
            });

            spalshAd = method.invoke(null, mContext, Variable.ADHUB_SPLASH_AD_ID, ad_container, mInterfaceInstance);
        } catch (Exception e) {
            goDetail();
        }
    }

    // 页面可见时直接跳转，否则等到 onResume 再跳转
    private void jumpWhenCanClick() {
        // Called while paused, this only sets the flag to true. onResume then sees true and calls
        // back here, and the jump happens once the screen is visible.
        if (canJumpImmediately) {
            goDetail();
        } else {
            canJumpImmediately = true;
        }
    }


    /**
     * The first onResume finds canJumpImmediately false and only sets it; later resumes run any
     * jump that was deferred while paused. isFinishWelcome is cleared so that a countdown still
     * running after returning from an ad link can leave again.
     */
    @Override
    protected void onResume() {
        isFinishWelcome = false;
        super.onResume();
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }

    private CompGoogleAdBase mCompGoogleInitializationAd;

    /**
     * Index of the multi-image page on screen; only scrollAdImag advances it.
     */
    private int scrollPosition = 0;

    /**
     * 显示欢迎页
     */
    private void displayWelcome() {
        if (Util.isExistAdCSP() && Variable.IS_OPEN_CDSP && Variable.CDSP_SHOW_LAUNCH) {
            getADCSPData();
            return;
        } else if (Variable.IS_OPEN_ADHUB && Variable.ADHUB_SHOW_LAUNCH) {
            getADHubData();
            return;
        }
        // A video ad needs both a "video" mtype on Variable.adBean and a non-empty
        // Variable.adVideo; the video layout's completion leaves the screen.
        if (Variable.adBean != null && TextUtils.equals("video", Variable.adBean.getMtype()) && !TextUtils.isEmpty(Variable.adVideo)) {
            Util.setVisibility(adVideoLayout, View.VISIBLE);
            adVideoLayout.setCompleteListener(new DoNextListener() {
                @Override
                public void doNext() {
                    goDetail();
                }
            });
            adVideoLayout.setAdUrl(Variable.adVideo);
            showAdImg(false);
            setAdLayoutClick(Variable.adBean, adVideoLayout);
            return;
        }
        initCacheImagesData();//加载数据
        LogUtil.d(TAG_CONFIG, "强制显示接口广告");
        // forceShowAdImage gives priority to the freshly parsed interface ad over the images
        // cached in preferences.
        if (ConvertUtils.toBoolean(Variable.forceShowAdImage)) {
            LogUtil.d("强制显示接口广告");
            if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 0) {//多图模式
                LogUtil.d(TAG_CONFIG, "显示欢迎图 showCustomMultiAdImg() 数量 " + Variable.launcherAdImageList.size());
                showCustomMultiAdImg(Variable.launcherAdImageList, Variable.adBeanList);//显示Multi广告图
                return;
            } else if (!TextUtils.isEmpty(Variable.adimg)) {//单图模式
                // Any earlier countdown is stopped first, because showAdImg schedules a new one
                // into skipService.
                if (skipService != null) {
                    ThreadPoolUtil.releaseThreadPool(skipService);
                    skipService = null;
                }
                // 显示从init 网络请求中存储的广告图片
                LogUtil.d(TAG_CONFIG, "显示欢迎图 showCustomAdImg()");
                showCustomAdImg();
                return;
            } else {
                goDetail();
            }
        } else if (cacheImages != null && cacheImages.size() > 0) {

            LogUtil.d(TAG_CONFIG, "显示欢迎图 displayCacheWelcome()");
            displayCacheWelcome();//显示缓存图片
            return;
        }

        // Reached only when nothing was shown. cache_ad_over is false while a cached ad is on
        // screen, so that ad's own countdown or failure decides when to leave.
        if (cache_ad_over) {
            goDetail();
            LogUtil.d("接口数据请求完成，缓存显示完成");
        }
    }

    /**
     * 初始化缓存的图片数据
     */
    private void initCacheImagesData() {
        String cache_image_content = mSharedPreferenceService.get("AD_IMG", "");
        cacheImages = new ArrayList<String>();
        if (!TextUtils.isEmpty(cache_image_content)) {
            String[] contents = cache_image_content.split(";");
            if (contents.length > 0) {
                cacheImages.addAll(Arrays.asList(contents));
            }
        }
    }

    /**
     * 显示缓存广告
     */
    private void displayCacheWelcome() {
        cache_ad_over = false;
        initCacheImagesData();
        if (cacheImages.size() > 1) {
            ArrayList<LauncherAdBean> cache_ad_list = null;
            String ad_image_list_bean = SharedPreferenceService.getInstance(mContext).get("LAUNCHER_AD_BEAN_LIST", "");
            if (!TextUtils.isEmpty(ad_image_list_bean)) {
                cache_ad_list = JsonUtil.getJsonList(ad_image_list_bean, LauncherAdBean.class);
            }
            ArrayList<CustomAdBean> ad_list = null;
            String ad_bean_list = SharedPreferenceService.getInstance(mContext).get("AD_BEAN_LIST", "");
            if (!TextUtils.isEmpty(ad_bean_list)) {
                ad_list = JsonUtil.getJsonList(ad_bean_list, CustomAdBean.class);
            }
            if (cache_ad_list != null && cache_ad_list.size() > 0 && ad_list != null && ad_list.size() > 0) {
                showCustomMultiAdImg(cache_ad_list, ad_list);
            } else {
                cache_ad_over = true;
                goDetail();
            }
        } else {
            loadImage(cacheImages.get(0), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T bm) {
                    showAdImg(true);
                    // The click target for a cached single image is the bean stored under
                    // "AD_BEAN"; a missing bean falls back inside setAdLayoutClick.
                    CustomAdBean adBean = JsonUtil.getJsonBean(SharedPreferenceService.getInstance(mContext).get("AD_BEAN", ""), CustomAdBean.class);
                    setAdLayoutClick(adBean, null);
                }

                @Override
                public void onLoadFailed() {
                    cache_ad_over = true;
                    // Clearing cacheImages stops a later displayWelcome from retrying the failed
                    // cached image.
                    cacheImages = null;
                    goDetail();
                    LogUtil.d("缓存显示失败");
                }
            });
        }
    }

    /**
     * 设置广告布局的跳转
     */
    protected void setAdLayoutClick(CustomAdBean adBean, View view) {
        if (adBean == null) {
            if (!ListUtils.isEmpty(Variable.adBeanList)) {
                adBean = Variable.adBeanList.get(0);
            }
            if (adBean == null) {
                return;
            }
        }

        WelcomeUtil.adShown(mContext, adBean);

        View olView = view;
        if (view == null) {
            olView = ad_layout;
        }
        final CustomAdBean finalBean = adBean;
        olView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                clickAdLayout(finalBean);
            }
        });
    }

    /**
     * Opens the ad link only when ad_outlink is non-empty; the bean goes in the bundle only for
     * http or https links. The video ad is destroyed and the click report is sent on every call,
     * even without a link.
     */
    private void clickAdLayout(CustomAdBean adBean) {

        if (!TextUtils.isEmpty(adBean.getAd_outlink())) {
            String url = adBean.getAd_outlink();
            isFinishWelcome = true;
            WelcomeUtil.adClick(mContext, adBean);
            Bundle b = new Bundle();
            if (url.contains("http://") || url.contains("https://"))
                b.putSerializable("serializable_bean", adBean);

            isFinishWelcome = true;
            goAdMain(url, b);
        }
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }

        HGLNewsReport.sendNewsReportByPlat("ZhuGeStatistics", NewsReportDataUtil.getAdParams(mContext,
                EventTrackNameUtil.getEventId(EventTrackNameUtil.Solid.launch_ad), adBean.getAd_id(), adBean.getAd_content_fromid()));
    }

    /**
     * Starts the main screen without the top-ad extra, opens the ad link over it, then finishes
     * unless an app switch is in progress.
     */
    private void goAdMain(String url, Bundle b) {
        goMainActivity(false);
        Go2Util.goTo(mContext, "", url, "", b);
        finishSelf();
    }

    /**
     * 显示当前广告图
     */
    protected void showCustomAdImg() {
        loadImage(Variable.adimg, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T bm) {
                showAdImg(false);
                setAdLayoutClick(Variable.adBean, null);
            }

            @Override
            public void onLoadFailed() {
                goDetail();
            }
        });
    }

    /**
     * 显示当前多张广告图
     */
    protected void showCustomMultiAdImg(final ArrayList<LauncherAdBean> adImageList, final ArrayList<CustomAdBean> adBeanList) {
        currentAdImgList = adImageList;
        vp_ad_multi_img.setCanScroll(false);

        vp_ad_multi_img.setAdapter(new MultiAdImgAdapter(mContext, currentAdImgList, adBeanList, new MultiAdImgAdapter.OnMutliAdImageClickListener() {
            @Override
            public void onMutliAdImageClick(CustomAdBean adBean) {
                clickAdLayout(adBean);
            }
        }));
        initPageIndicator(currentAdImgList);
        LogUtil.e(TAG_CONFIG, "loadMultiImage() onResourceReady 开始");
        loadMultiImage(currentAdImgList, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T bm) {
                LogUtil.e(TAG_CONFIG, "loadMultiImage() onResourceReady");
                Util.setVisibility(vp_ad_multi_img, View.VISIBLE);
                if (currentAdImgList != null && currentAdImgList.size() > 1) {
                    Util.setVisibility(indicator_layout, View.VISIBLE);
                } else {
                    Util.setVisibility(indicator_layout, View.GONE);
                }
                showAdImg(false);
                // 上报第一张广告图的展示
                if (adBeanList != null && adBeanList.size() > 0) {
                    WelcomeUtil.adShown(mContext, adBeanList.get(0));
                }
            }

            @Override
            public void onLoadFailed() {
                LogUtil.e(TAG_CONFIG, "loadMultiImage() onLoadFailed");
                goDetail();
            }
        });
    }

    // 下载多广告图
    private void loadMultiImage(final ArrayList<LauncherAdBean> imageList, final LoadingImageListener mLoadingImageListener) {
        if (imageList != null && imageList.size() > 0) {
            boolean is_cache_over = true;
            mTotalDownloadSize.set(imageList.size());
            for (int i = 0; i < imageList.size(); i++) {
                String ad_url = imageList.get(i).getAdImg();
                if (TextUtils.isEmpty(ad_url) && mLoadingImageListener != null) {
                    mLoadingImageListener.onLoadFailed();
                    return;
                } else {
                    final String file_name = getFileName(ad_url);
                    final File file = new File(Variable.FILE_PATH, file_name);
                    if (file.exists()) {
                        if (mLoadingImageListener != null) {
                            // Paths are written into currentAdImgList, not imageList, so the two
                            // must be the same list.
                            currentAdImgList.get(i).setAdLocalImg(Variable.FILE_PATH + file_name);
                            mTotalDownloadSize.getAndDecrement();
                            if (mTotalDownloadSize.get() <= 0) {
                                mLoadingImageListener.onResourceReady(null);
                            }
                        }
                    } else {
                        LogUtil.e(TAG_CONFIG, "下载 ad_url 开始 " + ad_url);
                        final int finalI = i;
                        DataRequestUtil.getInstance(BaseApplication.getInstance()).downLoad(ad_url, Variable.FILE_PATH,
                                file_name, new HGLNet.FileResponseListener() {
                                    @Override
                                    public void successResponse(File response) {
                                        LogUtil.e(TAG_CONFIG, "下载 ad_url 结束 " + ad_url);
                                        if (mLoadingImageListener != null) {
                                            currentAdImgList.get(finalI).setAdLocalImg(Variable.FILE_PATH + file_name);
                                            mTotalDownloadSize.getAndDecrement();
                                            // With effectOnNextLaunch_MultiImageAD, downloads
                                            // finish silently; the images are kept for the next
                                            // launch and the check after the loop has already
                                            // failed this one.
                                            if (mTotalDownloadSize.get() <= 0 && !effectOnNextLaunch_MultiImageAD) {
                                                mLoadingImageListener.onResourceReady(null);
                                            }
                                        }
                                    }
                                }, new HGLNet.ErrorResponseListener() {
                                    @Override
                                    public void errorResponse(String error) {
                                        LogUtil.e(TAG_CONFIG, "下载 ad_url 失败");
                                        if (mLoadingImageListener != null) {
                                            mTotalDownloadSize.getAndDecrement();
                                            if (mTotalDownloadSize.get() <= 0 && !effectOnNextLaunch_MultiImageAD) {
                                                mLoadingImageListener.onLoadFailed();
                                            }
                                        }
                                    }
                                }, null);
                        is_cache_over = false;
                    }
                }
            }
            // 有图片需要下载且配置为下次启动生效时，本次不展示
            if (!is_cache_over && effectOnNextLaunch_MultiImageAD) {
                if (mLoadingImageListener != null) {
                    LogUtil.e(TAG_CONFIG, "ad_url 未缓存完 等待下次");
                    mLoadingImageListener.onLoadFailed();
                }
            }
        } else {
            if (mLoadingImageListener != null) {
                mLoadingImageListener.onLoadFailed();
            }
        }
    }

    /**
     * Prefetches multi-image files after the cached ad was shown, so the next launch can find them
     * on disk. Files already present are skipped, an empty URL stops the loop, and nothing is
     * displayed.
     */
    private void downloadMultiImage(final ArrayList<LauncherAdBean> imageList) {
        boolean is_cache_over = true;
        final AtomicInteger totalDownloadSize = new AtomicInteger();
        if (imageList != null && imageList.size() > 0) {
            totalDownloadSize.set(imageList.size());
            for (int i = 0; i < imageList.size(); i++) {
                String ad_url = imageList.get(i).getAdImg();
                if (TextUtils.isEmpty(ad_url)) {
                    return;
                } else {
                    final String file_name = getFileName(ad_url);
                    final File file = new File(Variable.FILE_PATH, file_name);
                    if (file.exists()) {
                        totalDownloadSize.getAndDecrement();
                    } else {
                        LogUtil.e(TAG_CONFIG, "预先下载 ad_url 开始 " + ad_url);
                        DataRequestUtil.getInstance(BaseApplication.getInstance()).downLoad(ad_url, Variable.FILE_PATH,
                                file_name, new HGLNet.FileResponseListener() {
                                    @Override
                                    public void successResponse(File response) {
                                        LogUtil.e(TAG_CONFIG, "预先下载 ad_url = " + ad_url + "成功");
                                        totalDownloadSize.getAndDecrement();
                                    }
                                }, new HGLNet.ErrorResponseListener() {
                                    @Override
                                    public void errorResponse(String error) {
                                        LogUtil.e(TAG_CONFIG, "预先下载 ad_url = " + ad_url + "失败");
                                        totalDownloadSize.getAndDecrement();
                                    }
                                }, null);
                        is_cache_over = false;
                    }
                }
            }
            if (!is_cache_over && effectOnNextLaunch_MultiImageAD) {
                LogUtil.e(TAG_CONFIG, "预先下载 ad_url 未缓存完 等待下次");
            }
        }
    }

    /**
     * The name is the MD5 of the URL plus an extension, matching the naming in loadImage so that
     * both share files. ".../banner.gif" becomes "<md5>.gif"; ".../pic.jpg" becomes "<md5>.png".
     * Any URL containing "gif" anywhere gets ".gif".
     */
    private static String getFileName(String ad_url) {
        String file_name = EncodeUtils.md5(ad_url);
        if (ad_url.endsWith(".gif") || ad_url.contains("gif")) {
            file_name += ".gif";
        } else {
            file_name += ".png";
        }
        return file_name;
    }

    /**
     * Puts one ad image into ad_img. Gif URLs are downloaded to FILE_PATH, or reused from there,
     * and loaded from the file; other URLs go through the image loader sized to the screen. An
     * empty URL reports failure at once.
     */
    private void loadImage(String ad_url, final LoadingImageListener mLoadingImageListener) {
        if (TextUtils.isEmpty(ad_url) && mLoadingImageListener != null) {
            mLoadingImageListener.onLoadFailed();
            return;
        }
        LogUtil.d("广告图地址：" + ad_url);
        if (ad_url.endsWith(".gif") || ad_url.contains("gif")) {
            String file_name = EncodeUtils.md5(ad_url) + ".gif";
            File file = new File(Variable.FILE_PATH, file_name);
            if (file.exists()) {
                ImageLoaderUtil.loadingImg(mContext, file, ad_img, R.drawable.transparent_pic);
                if (mLoadingImageListener != null) {
                    mLoadingImageListener.onResourceReady(null);
                }
                return;
            }
            mDataRequestUtil.downLoad(ad_url, Variable.FILE_PATH, file_name, new HGLNet.FileResponseListener() {
                @Override
                public void successResponse(File response) {
                    ImageLoaderUtil.loadingImg(mContext, response, ad_img, R.drawable.transparent_pic);
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onResourceReady(null);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onLoadFailed();
                    }
                }
            }, null);
        } else {
            ImageLoaderUtil.loadingImg(mContext, ad_url, ad_img, R.drawable.transparent_pic, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T bm) {
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onResourceReady(null);
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onLoadFailed();
                    }
                }
            }, true, Variable.WIDTH, Variable.HEIGHT);
        }
    }

    private int indicatorDiameter;// 宽度
    private int indicatorSpace;// 间距
    /**
     * At 0 dp the selected dot is exactly as wide as the others and differs only in color.
     */
    private int indicator_select_Diameter;// 选中时增加的长度

    // 初始化指示器的点
    public void initPageIndicator(ArrayList<LauncherAdBean> adImageList) {

        indicatorDiameter = Util.dip2px(5);
        indicatorSpace = Util.dip2px(5);
        indicator_select_Diameter = Util.dip2px(0);
        page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#999999")),
                SliderIndicatorDrawable.getDotDrawable(Variable.MAIN_COLOR)};
        if (indicator_layout == null) {

            return;
        }
        indicator_layout.removeAllViews();
        mPointViews.clear();

        for (int i = 0; i < adImageList.size(); i++) {

            ImageView view = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);

            params.leftMargin = indicatorSpace;
            params.rightMargin = indicatorSpace;
            Object drawable = null;
            if (mPointViews.isEmpty()) {
                drawable = page_indicatorId[1];
                params.height = indicatorDiameter;
                params.width = indicatorDiameter + indicator_select_Diameter;
            } else {
                drawable = page_indicatorId[0];
            }
            if (drawable instanceof Drawable) {
                view.setBackgroundDrawable((Drawable) drawable);
            }

            mPointViews.add(view);
            indicator_layout.addView(view, params);
        }
    }

    private ScheduledExecutorService skipProgressService;// 跳过按钮进度条

    /**
     * 广告显示相关逻辑
     *
     * @param isCache 是否读取缓存
     */
    private void showAdImg(boolean isCache) {
        LogUtil.e(TAG_CONFIG, "showAdImg  显示广告");
        LogUtil.i("splash_trace", "显示广告" + System.currentTimeMillis());
        if (isCache) {
            isShowJump = ConvertUtils.toBoolean(mSharedPreferenceService.get("AD_ISOVER", ""));
        } else {
            isShowJump = ConvertUtils.toBoolean(Variable.is_over);
        }
        int displayTime;
        if (isCache) {
            displayTime = ConvertUtils.toInt(mSharedPreferenceService.get("AD_TIME", "3"), 3);
        } else {
            displayTime = ConvertUtils.toInt(Variable.adtime, 3); // 广告显示时长
        }
        // Values above 1000 are treated as milliseconds: 5000 becomes 5. Values up to 1000 are
        // kept as seconds.
        if (displayTime > 1000) {// 毫秒转为秒
            displayTime = displayTime / 1000;
        }
        Util.setVisibility(ad_layout, displayTime == 0 ? View.GONE : View.VISIBLE);

        if (TextUtils.equals("3", appJumpStyle)) {
            ThemeUtil.setTextFont(mContext, ad_jump4);
            Util.setVisibility(ad_jump_layout4, isShowJump ? View.VISIBLE : View.GONE);
            // Style "3": layout 4 with a text countdown ticking once a second, starting after 1 s.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false), 1000, 1000);
        } else if (TextUtils.equals("2", appJumpStyle)) {
            Util.setVisibility(ad_jump_layout3, isShowJump ? View.VISIBLE : View.GONE);
            int colorScheme = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map, ConfigureUtils.config_map,
                    "uploadProgressColor", "attrs/colorScheme", "");
            ad_jump_progress3.setProgress(0);
            ad_jump_progress3.setMaxProgress(displayTime * 1000);
            ad_jump_progress3.setProgressColor(colorScheme);
            ad_jump_progress3.setBacgroundColor(0x90000000);
            // Style "2" runs two tasks: the per-second countdown that ends the screen, and a 10 ms
            // task that only moves ring 3 toward displayTime × 1000.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false), 1000, 1000);
            skipProgressService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, true), 0, 10);
        } else if (TextUtils.equals("1", appJumpStyle)) {
            ThemeUtil.setTextFont(mContext, ad_jump2);
            Util.setVisibility(ad_jump_layout2, isShowJump ? View.VISIBLE : View.GONE);
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false), 1000, 1000);
        } else {
            ThemeUtil.setTextFont(mContext, ad_jump1);
            Util.setVisibility(ad_jump_layout1, isShowJump ? View.VISIBLE : View.GONE);
            int colorScheme = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map, ConfigureUtils.config_map,
                    "uploadProgressColor", "attrs/colorScheme", "");
            ad_jump_progress1.setProgress(0);
            ad_jump_progress1.setMaxProgress(displayTime * 1000);
            ad_jump_progress1.setProgressColor(colorScheme);
            ad_jump_progress1.setBacgroundColor(0x90000000);
            // Default style: one task every 10 ms both fills ring 1 and ends the screen. For 3 s
            // that is 300 ticks of +10.
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(displayTime, isCache, false), 0, 10);
        }
    }

    /**
     * Marks the screen as leaving before navigating, so a countdown or SDK callback that fires
     * later does not navigate again, and releases the video ad.
     */
    private void goDetail() {
        isFinishWelcome = true;
        goDetail2Main();
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
    }

    /**
     * Sends the launch report on every call, then picks the next screen on the UI thread. A first
     * open with guide resources starts the Guide detail with isGoDetail and finishes; otherwise
     * the recommendation check decides.
     */
    private void goDetail2Main() {
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLauncherParams(mContext));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG_CONFIG, "goDetail run");
                if (Variable.IS_FIRST_OPEN && ConfigureUtils.existGuideRes()) {
                    LogUtil.i("WelcomeActivity", "start guide");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGoDetail", true);
                    Go2Util.startDetailActivity(mContext, "", "Guide", null, bundle);
                    WelcomeActivity.this.finish();
                } else {
                    checkInsertRecommendPage();
                }
            }
        });
    }

    /**
     * 兴趣推荐页：开启且当前版本未展示过时进入
     */
    private void checkInsertRecommendPage() {
        boolean isOpenRecommend = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map
                , "attrs/openInterestRecommend", ""));
        String sp_version_for_recommend = SharedPreferenceService.getInstance(mContext).get(Constants.SP_VERSION_FOR_RECOMMEND, "");
        String current_versionName = Util.getVersionName(mContext);
        if ((!TextUtils.isEmpty(sp_version_for_recommend) && TextUtils.equals(sp_version_for_recommend, current_versionName))
                || !isOpenRecommend) {
            go2Main();
        } else {
            Intent intent = new Intent(mContext, IntrestRecommendActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The result is kept only when it parses and its is_over is true. goMainActivity passes it as
     * the "extra" extra if it arrived in time; errors are ignored.
     */
    private void getMainTopImage() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/mainTopImageUrl");
        DataRequestUtil.getInstance(this).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                AdBean bean = ADJsonUtil.parseMainTopAdData(response);
                if (bean != null && ConvertUtils.toBoolean(bean.getIs_over())) {
                    mainTopAdBean = bean;
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * With attrs/startAppLoginFirst on and no user logged in, the login screen runs first;
     * cancelling it finishes without opening the main screen.
     */
    private void go2Main() {
        LogUtil.i("WelcomeActivity", "go2Main run");
        if (isLoginFirst && !MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin("sign", getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    goMainActivity(true);
                    finishSelf();
                }

                @Override
                public void onLoginCancel(Context mContext) {
                    finishSelf();
                }
            });
        } else {
            goMainActivity(true);
            finishSelf();
        }
    }

    /**
     * Care mode takes priority, then a saved app id, which switches apps through
     * "app/appSwitch?uuid=<id>". Only otherwise does it start mainActivity and then open at most
     * one follow-up link, in this order: h5OutLink, openInstallBindData, pullTwoLevelOutlink (only
     * while no outlink came from the OPEN_APP_OUTLINK_FROM_WEIXIN variable), or the push or scheme
     * data.
     */
    private void goMainActivity(boolean withBundle) {
        if (ThemeUtil.checkCareMode(mContext)) {
            ThemeUtil.switchCareMode(mContext, false);
        } else {
            String appId = ConfigureUtils.getLastSavedAppId(mContext);
            if (!TextUtils.isEmpty(appId)) {
                SpecialGo2Util.appSwitch(mContext, String.format("app/appSwitch?uuid=%s", appId));
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, mainActivity);
                if (withBundle) {
                    Bundle b = new Bundle();
                    b.putSerializable("extra", mainTopAdBean);
                    intent.putExtras(b);// frg 的中间界面广告图
                }
                startActivity(intent);
                if (!Util.isEmpty(h5OutLink)) {
                    Go2Util.goTo(mContext, "", h5OutLink, "", null);
                } else if (!TextUtils.isEmpty(openInstallBindData)) {
                    OpenInstallUtil.go2OpenInstallAppLink(mContext, openInstallBindData);
                } else if (!TextUtils.isEmpty(pullTwoLevelOutlink) && TextUtils.isEmpty(Variable.OPEN_APP_OUTLINK_FROM_WEIXIN)) {
                    Bundle bl = new Bundle();
                    // A link containing "moveIn=top" is opened with ActivityTransferType 3.
                    if (pullTwoLevelOutlink.contains("moveIn=top")) {
                        bl.putInt("ActivityTransferType", 3);
                    }
                    Go2Util.goTo(mContext, "", pullTwoLevelOutlink, "", bl);
                } else {
                    initPushOrScheme();
                }
                TeenagerModeUtils.checkTeenagerMode(mContext);
                overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
            }
        }
    }

    /**
     * Routes the launch intent after the main screen has started. With an "extra" bundle or plain
     * extras, the checks run in order: shortcut link, isRongCloudPush link, JMessageExtra JSON,
     * app scheme in the data URI, then outLink or module id. Each early return stops the later
     * checks. Without extras, only the scheme and the explicit string extras are used. Any
     * exception hands the data string to handleJiGuangIntent as JSON.
     */
    private void initPushOrScheme() {
        try {
            Bundle b = getIntent().getBundleExtra("extra");
            if (b == null) {
                b = getIntent().getExtras();
            }
            if (b != null) {
                // 快捷方式跳转
                if (b.getBoolean("isShortcut", false)) {
                    String currentLink = b.getString("outLink_android", "");
                    if (!TextUtils.isEmpty(currentLink)) {
                        Go2Util.goTo(mContext, "", currentLink, "", null);
                        return;
                    }
                }
                if (b.getBoolean("isRongCloudPush", false)) {//融云
                    String currentLink = b.getString("outLink", "");
                    if (!TextUtils.isEmpty(currentLink)) {
                        Go2Util.goTo(mContext, "", currentLink, "", null);
                        return;
                    }
                }
                if (b.getString("JMessageExtra") != null) {
                    String jsonStr = b.getString("JMessageExtra");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        handleJiGuangIntent(jsonStr);
                    }
                    // A JMessageExtra key ends routing even when its value is empty.
                    return;
                }

                if (!TextUtils.isEmpty(getIntent().getDataString())) {
                    Uri uri = Uri.parse(getIntent().getDataString());
                    if (SchemeGoUtil.appScheme(mContext, uri)) {
                        return;
                    }
                }
                // "outLink" wins over the lowercase "outlink" key.
                String outLink = ConvertUtils.outFirstNotEmpty(b.getString("outLink"), b.getString("outlink"));

                // "sign" takes priority over "module_id" as the module identifier.
                String module_id = TextUtils.isEmpty(b.getString("sign")) ? b.getString("module_id") : b.getString("sign");
                String id = b.getString("id");
                Map<String, String> params = null;
                // An id is sent under both "id" and "data_content_push_id".
                if (!TextUtils.isEmpty(id)) {
                    params = new HashMap<String, String>();
                    params.put("id", id);
                    params.put("data_content_push_id", id);
                }

                if (!TextUtils.isEmpty(outLink) || !TextUtils.isEmpty(module_id)) {
                    if (TextUtils.isEmpty(outLink)) {
                        // With no explicit link, one is built from the module id and the id
                        // params.
                        outLink = Go2Util.join(module_id, "", params);
                    }
                    if (!TextUtils.isEmpty(outLink)) {
                        Go2Util.goTo(mContext, "", outLink, "", null);
                    }
                }
            } else {
                Intent intent = getIntent();
                String scheme = intent.getDataString();

                if (!TextUtils.isEmpty(scheme)) {
                    Uri uri = Uri.parse(scheme);
                    if (SchemeGoUtil.appScheme(mContext, uri)) {
                        return;
                    }
                }

                String outLink = intent.getStringExtra("outLink");
                String title = intent.getStringExtra("title");
                String module_id = intent.getStringExtra("module_id");
                String oldOutLink = getIntent().getStringExtra("outlink");
                String id = intent.getStringExtra("id");
                int key = intent.getIntExtra("notifyId", -1);

                Map<String, String> params = null;
                if (!TextUtils.isEmpty(id)) {
                    params = new HashMap<String, String>();
                    params.put("id", id);
                    params.put("data_content_push_id", id);
                }

                if (!TextUtils.isEmpty(outLink) || !TextUtils.isEmpty(module_id)) {
                    String content = getIntent().getStringExtra("content");

                    // A push report is sent only when there is something to open; a missing
                    // notifyId is reported as "-1".
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPushNoticeParams(this, String.valueOf(key), id, title, content, oldOutLink));

                    Go2Util.goTo(this, Go2Util.join(module_id, "", params), outLink, "", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(getIntent().getDataString())) {
                handleJiGuangIntent(getIntent().getDataString());
            }
        }
    }

    /**
     * Opens the link carried in the n_extras object of a push payload. outLink wins; otherwise a
     * link is built from module_id with the id params. The message id, push type, title and
     * content are read but not used. Malformed JSON is only logged.
     */
    private void handleJiGuangIntent(String jsonStr) {
        LogUtil.d(TAG, "handleJiGuangIntent: " + jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            jsonObj.optString(KEY_MSGID);
            jsonObj.optInt(KEY_WHICH_PUSH_SDK);
            jsonObj.optString(KEY_TITLE);
            jsonObj.optString(KEY_CONTENT);
            JSONObject extrasJson = jsonObj.optJSONObject(KEY_EXTRAS);
            String outLink = CoreJsonUtil.parseJsonBykey(extrasJson, "outLink");
            String module_id = CoreJsonUtil.parseJsonBykey(extrasJson, "module_id");
            String id = CoreJsonUtil.parseJsonBykey(extrasJson, "id");
            Map<String, String> params = null;
            if (!TextUtils.isEmpty(id)) {
                params = new HashMap<String, String>();
                params.put("id", id);
                params.put("data_content_push_id", id);
            }

            if (!TextUtils.isEmpty(outLink) || !TextUtils.isEmpty(module_id)) {
                if (TextUtils.isEmpty(outLink)) {
                    outLink = Go2Util.join(module_id, "", params);
                }
                if (!TextUtils.isEmpty(outLink)) {
                    Go2Util.goTo(mContext, "", outLink, "", null);
                }
            }
        } catch (JSONException ex) {
            LogUtil.w(TAG, "parse notification error");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSplashAd();
        if (skipService != null) {
            ThreadPoolUtil.releaseThreadPool(skipService);
            skipService = null;
        }
        LoginUtil.getInstance(mContext).unregister(mContext);
        ImageLoaderUtil.clearImageCache(mContext);
        if (mDataRequestUtil != null) {
            mDataRequestUtil.cancel(mContext);
        }
    }

    /**
     * Object returned by the splash SDK's loadSplashAd; releaseSplashAd cancels it by reflection.
     */
    Object spalshAd;

    /**
     * Calls cancel() by reflection; any failure, such as a missing method, is ignored.
     */
    private void releaseSplashAd() {
        if (spalshAd == null) {
            return;
        }
        try {
            Method method = spalshAd.getClass().getMethod("cancel");
            method.invoke(spalshAd);
        } catch (Exception e) {
        }
    }

    /**
     * Loads module customization before the init request when attrs/hasModuleCustomization is on;
     * otherwise it goes straight to getAppData. A valid response is saved under its URL and
     * parsed. An invalid one skips customization. A failed request falls back to the saved copy
     * when one exists. Every path calls getAppData exactly once.
     */
    private void getCusAppDataFromNet() {
        boolean hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/hasModuleCustomization", ""));
        if (!hasModuleCustomization) {
            LogUtil.d(TAG_CONFIG, "getCusAppDataFromNet() 没有模块定制 立即执行getAppData()");
            getAppData();
            return;
        } else {
            final String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/app_module_customization") +
                    "&version_code=" + Util.getVersionCode(this) + "&version=" + Util.getVersionName(this)
                    + "&debug=" + Util.getDebug();
            mDataRequestUtil.request(url,
                    new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            if (ValidateHelper.isValidData(mContext, response)) {
                                Util.save(fdb, DBListBean.class, response, url);
                                initCusData(response);
                            } else {
                                getAppData();
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                            if (dbBean == null || TextUtils.isEmpty(dbBean.getData())) {
                                getAppData();
                            } else {
                                initCusData(dbBean.getData());
                            }
                        }
                    });
        }
    }

    /**
     * Parses fixed module icons and the custom module list, then rebuilds Variable.mCusAppMap
     * keyed by module_id, so a later duplicate id replaces an earlier one. It continues the chain
     * with getAppData.
     */
    protected void initCusData(String response) {
        JsonUtil.parseFixedModuleIcon(response);
        Variable.mCusAppList = AppJsonUtil.getCustomModuleList(response);
        LogUtil.d("Variable.mCusAppList:" + (Variable.mCusAppList == null ? "null" : Variable.mCusAppList.size()));
        Variable.mCusAppMap.clear();
        if (Variable.mCusAppList != null) {
            for (ModuleBean bean : Variable.mCusAppList) {
                Variable.mCusAppMap.put(bean.getModule_id(), bean);
            }
        }
        getAppData();
    }

    /**
     * Countdown run by the scheduler. For styles "1" to "3", the text task takes one second off
     * displayTime per tick while it is above 1, and the tick that finds 1 leaves the screen: 3 → 2
     * → 1 → leave takes about 3 s. The progress variant only fills ring 3 and stops its own
     * service. For the default style, each 10 ms tick adds 10 to ring 1 until it reaches
     * displayTime × 1000, then leaves.
     */
    class SkipTask implements Runnable {//广告显示

        private int displayTime;
        private int displayProgress;
        private boolean isCache;
        private boolean isJumpProgress;

        public SkipTask(int displayTime, boolean isCache, boolean isJumpProgress) {
            this.displayTime = displayTime;
            // displayProgress keeps the starting duration for the progress ring, while displayTime
            // counts down.
            this.displayProgress = displayTime;
            this.isCache = isCache;
            this.isJumpProgress = isJumpProgress;
            // Sets the starting number on all three timer labels, so whichever layout is visible
            // shows the full duration before the first tick.
            ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
            ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
            ad_timer_tv4.setText(ConvertUtils.toString(displayTime));
        }

        @Override
        public void run() {
            if (TextUtils.equals("1", appJumpStyle) ||
                    TextUtils.equals("2", appJumpStyle) ||
                    TextUtils.equals("3", appJumpStyle)) {
                if (isJumpProgress) {// 调整进度的进程
                    // Ends at displayProgress × 1000 because the ring's maximum was set to
                    // displayTime × 1000 in showAdImg.
                    if (ad_jump_progress3.getProgress() < displayProgress * 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ad_jump_progress3.setProgress(ad_jump_progress3.getProgress() + 10);
                            }
                        });
                    } else {
                        if (skipProgressService != null) {
                            ThreadPoolUtil.releaseThreadPool(skipProgressService);
                            skipProgressService = null;
                        }
                    }
                    return;
                }
                // 调整时间的进程
                if (displayTime > 1) {
                    displayTime -= 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
                            ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
                            ad_timer_tv4.setText(ConvertUtils.toString(displayTime));
                            // Each second also checks whether the next multi-image page is due.
                            scrollAdImag(displayTime);
                        }
                    });
                    return;
                }
            } else {
                if (ad_jump_progress1.getProgress() < displayTime * 1000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad_jump_progress1.setProgress(ad_jump_progress1.getProgress() + 10);
                            scrollAdImag(displayTime);
                        }
                    });
                    return;
                }
            }
            // The countdown's service is released before leaving so no further ticks run.
            if (skipService != null) {
                ThreadPoolUtil.releaseThreadPool(skipService);
                skipService = null;
            }
            // A click or skip has already navigated, so the countdown ends without a second
            // navigation.
            if (isFinishWelcome) {
                return;
            }
            // 广告显示界面结束后，跳转app主页面
            goDetail();
        }
    }

    /**
     * 按显示时间切换多图广告
     */
    private void scrollAdImag(int displayTime) {
        if (currentAdImgList != null && currentAdImgList.size() > 0) {
            if (scrollPosition < currentAdImgList.size()) {
                float time = 0;
                for (int i = 0; i <= scrollPosition; i++) {
                    time += Float.parseFloat(currentAdImgList.get(i).getAdTime());
                }
                if (TextUtils.equals("1", appJumpStyle) || TextUtils.equals("2", appJumpStyle)
                        || TextUtils.equals("3", appJumpStyle)) {
                    if (!TextUtils.isEmpty(Variable.adtime) && Integer.parseInt(Variable.adtime) - time == displayTime &&
                            scrollPosition < currentAdImgList.size()) {
                        vp_ad_multi_img.setCurrentItem(++scrollPosition);
                        changeIndicator(scrollPosition);
                    }
                } else {
                    if (time * 1000 == ad_jump_progress1.getProgress() && scrollPosition < currentAdImgList.size()) {
                        vp_ad_multi_img.setCurrentItem(++scrollPosition);
                        changeIndicator(scrollPosition);
                    }
                }
            }

        }
    }

    /**
     * Gives the dot at scrollPosition the selected drawable and size, and resets every other dot
     * to the grey drawable at base size. Out-of-range positions are ignored.
     */
    private void changeIndicator(int scrollPosition) {
        if (mPointViews != null && scrollPosition < mPointViews.size()) {
            for (int i = 0; i < mPointViews.size(); i++) {
                if (page_indicatorId[1] instanceof Drawable) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPointViews.get(scrollPosition).getLayoutParams();
                    lp.width = indicatorDiameter + indicator_select_Diameter;
                    lp.height = indicatorDiameter;
                    mPointViews.get(scrollPosition).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                    mPointViews.get(scrollPosition).setLayoutParams(lp);
                }
                if (scrollPosition == i) {
                    continue;
                }

                if (page_indicatorId[0] instanceof Drawable) {
                    mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                    lp.width = indicatorDiameter;
                    lp.height = indicatorDiameter;
                    mPointViews.get(i).setLayoutParams(lp);
                }
            }
        }
    }

    private void setWindowTranslucent() {
        // These translucent-bar flags exist only from KitKat on, so older releases skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Receives LoginEvent on the main thread through EventBus and forwards it to LoginUtil, which
     * handles the login result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        LoginUtil.getInstance(mContext).onEventMainThread(event);
    }

    // 再次唤起时处理 OpenInstall 数据
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks this intent as a wake-up, so callBack opens the bound link and finishes instead of
        // waiting for goMainActivity.
        isNewIntent = true;
        OpenInstallUtil.getWakeUp(intent, callBack);
    }

    /**
     * Always stores the latest bind data. Only for a wake-up does it clear the flag, open the link
     * with the application context and finish this screen; otherwise goMainActivity opens the
     * stored data later.
     */
    CallBackFunction callBack = new CallBackFunction() {
        @Override
        public void onCallBack(String bindData) {
            openInstallBindData = bindData;
            if (isNewIntent) {
                isNewIntent = false;
                OpenInstallUtil.go2OpenInstallAppLink(BaseApplication.getInstance(), openInstallBindData);
                finish();
            }
        }
    };

    /**
     * Finishes only when no app id is saved. With a saved id, goMainActivity has started an app
     * switch instead, and this screen is left open.
     */
    private void finishSelf() {
        if (TextUtils.isEmpty(ConfigureUtils.getLastSavedAppId(mContext))) {
            finish();
        }
    }
}
