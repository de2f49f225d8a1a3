/*
 * Base screen that other activities extend. On create it reads the module configuration named by
 * the intent's "extra" bundle and "sign" key, sets up shared helpers and listens for connectivity
 * changes. On destroy it cancels requests, unregisters the receiver and clears pending handler
 * work. initBaseViews finds the loading and failure overlays, and the show methods switch them
 * against a caller's content view. A touch detector routes swipes to hooks that subclasses
 * override. Network changes may bring up the privacy policy, and login events are forwarded only
 * for the activity named in the event.
 */
package com.zenbefen.android.factory.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatSupportable;

public class BaseActivity extends BaseFragmentActivity implements SkinCompatSupportable {

    /**
     * These flags gate the two horizontal swipe hooks. The vertical hooks have no gate.
     */
    protected boolean mCanR2L = true, mCanL2R = true;
    /**
     * Obtained in onCreate and cancelled for mContext in onDestroy.
     */
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService = null;

    /**
     * Taken from Util.getFinalDb in onCreate and nulled in onDestroy.
     */
    protected FinalDb fdb;

    /**
     * Filled only by initBaseViews. These fields stay null before it runs or when the layout lacks
     * the ids, which is why every show method null-checks them.
     */
    protected LinearLayout mRequestLayout;
    protected ImageView mRequestLoadingIv;
    protected LinearLayout mLoadingFailureLayout;

    protected TextView mFailureRetryText;

    /**
     * Result codes for subclasses; nothing in this class reads them.
     */
    public static final int LOAD_DATA_SUCCESS = 0;
    public static final int LOAD_DATA_FAILED = 1;
    /**
     * Coordinates at ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2), as int pixels, used by the swipe
     * detector.
     */
    int x1 = 0, y1 = 0, x2 = 0, y2 = 0;

    /**
     * Filled by getModuleData.
     */
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> api_data, module_data;
    /**
     * Parsed from the attrs/moduleBatteryBar value resolved in getModuleData.
     */
    protected boolean moduleBatteryBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the helpers are set up, so sign, module_data and api_data are available from
        // here on.
        getModuleData();
        ScreenUtil.initScreenProperties(this);
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the last state and
        // netChangeListener runs soon after creation. This receiver is unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        // A missing "extra" bundle gives sign "", which is still passed to
        // ConfigureUtils.getModuleData.
        sign = (bundle != null) ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data is null when the module has no data.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data
                .get("api")) : null;
        Map<String, String> configMap = ConfigureUtils.config_map;
        // The lookup order is the module's attrs/moduleBatteryBar, then the global config's value,
        // then "1". For example, a module without the key and a global value of "0" yield "0",
        // which is then passed to ConvertUtils.toBoolean.
        String batteryBar = ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar",
                ConfigureUtils.getMultiValue(configMap, "attrs/moduleBatteryBar", "1"));
        moduleBatteryBar = ConvertUtils.toBoolean(batteryBar);
    }

    /**
     * Call after the content view is set, because it uses findViewById. Any exception is printed
     * and leaves the fields partly assigned.
     */
    public void initBaseViews() {
        try {
            mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);
            mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);

            // The global background colour, defaulting to white, is applied to both overlays so
            // they cover the content behind them.
            int backGround = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (null != mRequestLayout) {
                mRequestLayout.setBackgroundColor(backGround);
            }
            if (null != mLoadingFailureLayout) {
                mLoadingFailureLayout.setBackgroundColor(backGround);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as initBaseViews but searches inside v. A null v returns at once and leaves the fields
     * untouched.
     */
    public void initBaseViews(View v) {
        if (v == null) return;
        try {
            mRequestLayout = (LinearLayout) v.findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) v.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);
            mLoadingFailureLayout = (LinearLayout) v.findViewById(R.id.loading_failure_layout);

            int backGround = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (null != mRequestLayout) {
                mRequestLayout.setBackgroundColor(backGround);
            }
            if (null != mLoadingFailureLayout) {
                mLoadingFailureLayout.setBackgroundColor(backGround);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRequestLoadingAnimation(ImageView mRequestLoadingIv) {
        ResourceLoadUtil.startRequestLoadingAnimation(mContext, mRequestLoadingIv);
    }

    private void initFailureLayout(View v) {
        if (null == v) return;
        mFailureRetryText = (TextView) v.findViewById(R.id.failure_retry_text);
        // The loading overlay swallows every touch by returning true, so taps on it do not fall
        // through. This is set only when the failure layout exists.
        if (null != mRequestLayout)
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down calls goBack. The method always returns false and does not call super,
        // so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        return false;
    }

    /**
     * startActivityForResult2 and the three startActivity variants below all call super with no
     * extra animation; subclasses may override them.
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityNoAnim(Intent it) {
        super.startActivity(it);
    }

    public void startActivitySR_FO(Intent it) {
        super.startActivity(it);
    }

    public void startActivityB2T(Intent it) {
        super.startActivity(it);
    }

    /**
     * goBack is what onKeyDown calls. goBackT2B and goBackFI_SR currently finish in the same way.
     */
    public void goBack() {
        finish();
    }

    public void goBackT2B() {
        finish();
    }

    public void goBackFI_SR() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdStatisticsUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDataRequestUtil)
            mDataRequestUtil.cancel(mContext);
        unregisterReceiver(mBroadcastReceiver);
        // Removes every pending callback and message on the handler that Util.getHandler returns
        // for mContext.
        Util.getHandler(mContext).removeCallbacksAndMessages(null);
        mSharedPreferenceService = null;
        fdb = null;
        // Both references are nulled before the GC request.
        System.gc();
    }

    /**
     * The overloads without a duration use Toast.LENGTH_SHORT.
     */
    public void showToast(String msg, int backgroundId) {
        CustomToast.showToast(mContext, msg, Toast.LENGTH_SHORT, backgroundId);
    }

    public void showToast(String msg, int duration, int backgroundId) {
        CustomToast.showToast(mContext, msg, duration, backgroundId);
    }

    public void showToast(int resId, int backgroundId) {
        CustomToast.showToast(mContext, resId, Toast.LENGTH_SHORT, backgroundId);
    }

    public void showToast(int resId, int duration, int backgroundId) {
        CustomToast.showToast(mContext, resId, duration, backgroundId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = (int) event.getX();
                y1 = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getX();
                y2 = (int) event.getY();
                int slopY = Math.abs(y1 - y2);
                int slopX = Math.abs(x1 - x2);
                // The angle limit is 15 degrees, and tan(15°) is about 0.268. For example, down at
                // (100,200) and up at (300,240) give slopX 200 and slopY 40. If 200 exceeds
                // LEFT_RIGHT_DISTANCE, the ratio 0.2 passes, and since x1 < x2, left2Right runs
                // when mCanL2R is true.
                double k = Math.toRadians(15);
                if (slopX > Variable.LEFT_RIGHT_DISTANCE) {
                    double m = (double) slopY / slopX;
                    if (m < Math.tan(k)) {
                        // A leftward swipe triggers right2Left only when it is enabled, and a
                        // rightward swipe triggers left2Right only when it is enabled.
                        if (x1 > x2) {
                            if (mCanR2L) {
                                right2Left();
                            }
                        } else {
                            if (mCanL2R) {
                                left2Right();
                            }
                        }
                    }
                } else {
                    // Vertical swipes are tested only when slopX does not exceed the distance. A
                    // steep drag with slopX 150 over the limit and slopY 400 fails the horizontal
                    // ratio (2.67) and fires nothing.
                    if (slopY > Variable.LEFT_RIGHT_DISTANCE) {
                        double m = (double) slopX / slopY;
                        if (m < Math.tan(k)) {
                            if (y1 > y2) {
                                // y1 > y2 means the finger moved upward.
                                down2up();
                            } else {
                                up2down();
                            }
                        }
                    }
                }
                break;
        }
        try {
            // The swipe hooks have already run on ACTION_UP before normal dispatch. An exception
            // from dispatch is printed, and false is returned.
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean myDispatchTouchEvent(MotionEvent ev) {
        // Dispatches without the swipe detection above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The four direction hooks are empty and are meant to be overridden. They are called from
     * dispatchTouchEvent.
     */
    public void right2Left() {

    }

    public void left2Right() {

    }

    public void down2up() {

    }

    public void up2down() {

    }

    /**
     * A no-op EventBus subscriber on the main thread for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean param) {

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (TextUtils.equals(intentAction, ConnectivityManager.CONNECTIVITY_ACTION)) {
                netChangeListener();
            }
        }
    };

    /**
     * Refreshed on each connectivity change. It is null when there is no active network.
     */
    protected NetworkInfo networkInfo;

    protected void netChangeListener() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivity.getActiveNetworkInfo();
        // The policy is shown only when a network is available and PrivacyPolicyUtil reports that
        // this version has not shown it yet.
        if (networkInfo != null && networkInfo.isAvailable() && PrivacyPolicyUtil.isFirstShowPrivacyPolicyViewForNewVersion(mContext)) {
            PrivacyPolicyUtil.showPrivacyPolicy(BaseActivity.this, new PrivacyPolicyUtil.AgreeListener() {
                @Override
                public void next(boolean isGranted) {
                    if (isGranted) {
                        // Consent runs delayInit on the BaseApplication instance. Refusal shows a
                        // toast only when IS_DEBUG is set, which MainApplication forces to false.
                        InitUtil.delayInit(BaseApplication.getInstance());
                        LogUtil.e("BaseActivity", "执行delayInit方法");
                    } else {
                        if (Variable.IS_DEBUG) {
                            ToastUtil.showToast(mContext, "请检查隐私接口数据是否正常");
                        }
                    }
                }
            });
        }
    }

    public View getActionView(int rid) {
        // Builds a square of 45 Util.toDip units with 7 units of padding per side, so the image
        // area is 31 by 31.
        ImageView left = new ImageView(this);
        ThemeUtil.setImageResource(mContext, left, rid);
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
                Util.toDip(45), Util.toDip(45));
        int padding = Util.toDip(7);
        left.setPadding(padding, padding, padding, padding);
        left.setLayoutParams(leftLayoutParams);
        return left;
    }

    /**
     * Skin changes need no work at this level.
     */
    @Override
    public void applySkin() {

    }

    @Override
    public Resources getResources() {
        // Runs on every call. When OPEN_FONT_SIZE is off and the system density is above 1.5, the
        // resources get a default Configuration, which includes fontScale 1.0. For example,
        // density 2.0 is reset and density 1.5 is left alone.
        Resources res = super.getResources();
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        boolean isSetDensity = display.density <= 1.5f;
        if (!Variable.OPEN_FONT_SIZE && !isSetDensity) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Hides both overlays and shows the content. Each view changes, and animates when fadeAnim is
     * set, only if it is in the opposite state, so repeated calls do not replay fades. Content
     * that is INVISIBLE rather than GONE is left as is.
     */
    protected void showContentView(boolean fadeAnim, View mContentLayout) {
        if (null != mRequestLayout && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (fadeAnim)
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
            mRequestLayout.setVisibility(View.GONE);
        }

        if (null != mLoadingFailureLayout && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (fadeAnim)
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (null != mContentLayout && mContentLayout.getVisibility() == View.GONE) {
            if (fadeAnim)
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in));
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading overlay and hides the failure overlay and the content, with the same state
     * checks as showContentView.
     */
    protected void showProgressView(boolean fadeAnim, View mContentLayout) {
        if (null != mRequestLayout && mRequestLayout.getVisibility() == View.GONE) {
            if (fadeAnim)
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in));
            mRequestLayout.setVisibility(View.VISIBLE);
        }

        if (null != mLoadingFailureLayout && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (fadeAnim)
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (null != mContentLayout && mContentLayout.getVisibility() == View.VISIBLE) {
            if (fadeAnim)
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the failure overlay and hides the loading overlay and the content, with the same state
     * checks.
     */
    protected void showLoadingFailureContainer(boolean fadeAnim, View mContentLayout) {
        if (null != mRequestLayout && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (fadeAnim)
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
            mRequestLayout.setVisibility(View.GONE);
        }

        if (null != mLoadingFailureLayout && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (fadeAnim)
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in));
            mLoadingFailureLayout.setVisibility(View.VISIBLE);
        }

        if (null != mContentLayout && mContentLayout.getVisibility() == View.VISIBLE) {
            if (fadeAnim)
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
            mContentLayout.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // The event's action must equal this activity's fully qualified class name. For any other
        // activity the event is ignored.
        if ((this.getClass().getName()).equals(event.action)) {
            LoginUtil.getInstance(mContext).onEventMainThread(event);
        }
    }
}
