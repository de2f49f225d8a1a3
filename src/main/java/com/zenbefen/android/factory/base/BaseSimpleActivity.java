/*
 * Base activity that sets up shared services, swaps between loading, failure and content views,
 * turns edge swipes into navigation, hands HTTP results to a caller's Handler, and routes activity
 * results down to nested fragments. onCreate gets the database, preferences and request helper and
 * registers a connectivity receiver; onDestroy undoes these by cancelling requests, clearing the
 * shared handler and unregistering the receiver. initBaseViews must run after the layout exists,
 * because the show methods and the post helpers act on the views it finds. Every touch passes
 * through checkGesture before normal dispatch, so a qualifying horizontal swipe calls right2Left
 * or left2Right.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSimpleActivity extends HogeActionBarActivity{

    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;

    protected TextView mFailureRetryText;

    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected ImageView mRequestLoadingIv;


    /**
     * Values for Message.what in the messages that the loadData and loadDataPost callbacks send,
     * so the caller's Handler can tell success from failure.
     */
    public static final int LOAD_DATA_SUCCESS = 0;
    public static final int LOAD_DATA_FAILED = 1;



    public final int MENU_SHARE = 3;
    public final int MENU_COMMENTS = 4;
    public final int MENU_FAVOR = 5;

    /**
     * Swipe gates read by checkGesture. mCanL2R is set back to true on every ACTION_DOWN, so
     * turning it off lasts only for the current gesture, while mCanR2L keeps whatever value it was
     * given.
     */
    protected boolean mCanR2L = true;
    protected boolean mCanL2R = true;

    protected SharedPreferenceService mSharedPreferenceService = null;
    /**
     * Touch coordinates of the current gesture: x1/y1 are stored on ACTION_DOWN and x2/y2 on
     * ACTION_UP, then compared in checkGesture.
     */
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;
    /**
     * Set again by netChangeListener on each connectivity broadcast; getActiveNetworkInfo returns
     * null when there is no active network.
     */
    protected NetworkInfo networkInfo;

    protected void netChangeListener() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = cwjManager.getActiveNetworkInfo();
    }

    /**
     * Acts only on CONNECTIVITY_ACTION and ignores any other action it gets.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                netChangeListener();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is inherited rather than declared here, and the lookups below use it only after
        // super.onCreate has run.
        super.onCreate(savedInstanceState);
        ScreenUtil.initScreenProperties(this);
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // Paired with unregisterReceiver in onDestroy; if the two fall out of step, unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        // Menu id -2 is handled as the back button, so it follows the goBack rules, including the
        // landscape case.
        if (menuId == -2) {
            goBack();
        }
    }

    @Override
    protected void getModuleData() {

        super.getModuleData();

        // bundle and module_data are inherited; without a bundle the shared JSON module data is
        // left unchanged.
        if (bundle == null) {
            return;
        }

        // Share data is only passed on when at least one share attribute is set
        boolean shareState = TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", ""))
                && TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", ""))
                && TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", ""));
        // shareState is true only when title, brief and link are all empty, and then null is
        // stored. For example, with only attrs/shareSetLink set, shareState is false and
        // module_data is passed on.
        JsonUtil.setModuleData(shareState ? null : module_data);
    }

    /**
     * 初始化基本视图
     */
    public void initBaseViews() {
        // A view missing from the layout gives null and is skipped below; a view of the wrong type
        // throws ClassCastException, which the catch logs so the screen still opens.
        try {
            mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);
            mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
            // Both overlays take the configured global background color, falling back to white.
            int globalBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (mRequestLayout != null)      mRequestLayout.setBackgroundColor(globalBackground);
            if (mLoadingFailureLayout != null) {
                mLoadingFailureLayout.setBackgroundColor(globalBackground);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup for a fragment or an inflated root. A null root returns early and leaves any
     * views found earlier in place.
     */
    public void initBaseViews(View root) {
        if (root == null) {
            return;
        }
        try {
            mRequestLayout = (LinearLayout) root.findViewById(R.id.request_layout);
            mRequestLoadingIv = (ImageView) root.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);
            mLoadingFailureLayout = (LinearLayout) root.findViewById(R.id.loading_failure_layout);
            int globalBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (mRequestLayout != null)      mRequestLayout.setBackgroundColor(globalBackground);
            if (mLoadingFailureLayout != null) {
                mLoadingFailureLayout.setBackgroundColor(globalBackground);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startRequestLoadingAnimation(ImageView pb) {
        ResourceLoadUtil.startRequestLoadingAnimation(mContext, pb);
    }

    /**
     * 初始化失败视图
     */
    private void initFailureLayout(View layout) {
        if (layout == null) {
            return;
        }

        // Kept for subclasses so they can attach retry handling to the failure text.
        mFailureRetryText = (TextView) layout.findViewById(R.id.failure_retry_text);
        // The listener returns true, so the loading overlay consumes every touch and views beneath
        // it get none while it is shown. It is set only when a failure layout exists, because this
        // method is called only in that case.
        if (mRequestLayout != null)
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // checkGesture runs before dispatch so it sees each event, including ones that child views
        // go on to consume.
        this.checkGesture(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any Exception or OutOfMemoryError thrown while handling the touch is swallowed, and
        // false reports the event as not handled.
        try {
            return super.onTouchEvent(event);
        } catch (OutOfMemoryError | Exception e) {
        }
        return false;
    }

    private void checkGesture(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCanL2R = true;
                x1 = (int) event.getX();
                y1 = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = (int) event.getX();
                y2 = (int) event.getY();

                int absY = Math.abs(y1 - y2);
                int absX = Math.abs(x1 - x2);
                // k is tan(15°), about 0.268, so a swipe counts as horizontal only while its angle
                // to the horizontal stays under 15 degrees.
                double k = Math.tan(Math.toRadians(15));
                // Horizontal swipe starting near a screen edge
                if (absX > Variable.LEFT_RIGHT_DISTANCE && ((double) absY / absX) < k) {
                    if (x1 > x2) {
                        if (mCanR2L && x1 > Variable.WIDTH - SizeUtils.dp2px(80)) {
                            right2Left();
                        }
                    } else if(mCanL2R) {
                        if (x1 < SizeUtils.dp2px(80)) {
                            left2Right();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Empty hook for subclasses that act on a swipe from the right edge.
     */
    protected void right2Left() {

    }

    /**
     * By default a swipe from the left edge goes back, so in landscape it rotates to portrait
     * instead of closing the screen.
     */
    protected void left2Right() {
        goBack();
    }

    /**
     * The overloads differ only in their arguments; a missing time or type is passed to
     * CustomToast as 0.
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg, 0, 0);
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, 0, type);
    }

    public void showToast(String msg, int time, int type) {
        CustomToast.showToast(mContext, msg, time, type);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, 0, type);
    }

    public void showToast(int resId, int time, int type) {
        CustomToast.showToast(mContext, resId, time, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These cleanups run after super.onDestroy. A null token makes removeCallbacksAndMessages
        // drop every pending message and callback on the shared handler, including delayed result
        // messages from the load methods.
        mDataRequestUtil.cancel(mContext);
        Handler handler = Util.getHandler(mContext);
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 显示内容视图
     */
    protected void showContentView(boolean isNeedFadeAnim, View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim)
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim)
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            Util.setVisibility(mLoadingFailureLayout, View.GONE);
        }

        if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim)
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示进度布局视图
     */
    protected void showProgressView(boolean isNeedFadeAnim, View mContentLayout) {
        if (mRequestLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            }
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示失败布局视图
     */
    protected void showLoadingFailureContainer(boolean isNeedFadeAnim, View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            }
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }

        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            }
            Util.setVisibility(mContentLayout, View.GONE);
        }
    }

    public void startActivitySR_FO(Intent it) {
        super.startActivity(it);
    }

    public void startActivityB2T(Intent i) {
        super.startActivity(i);
    }

    public void goBackT2B() {
        finish();
    }

    public void goBackFI_SR() {
        finish();
    }

    public void goBack() {
        // In landscape the first back only asks for portrait orientation and a later back calls
        // finish. The cast requires mContext to be an Activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * This GET does not show the loading overlay, but a failure hides it. The message obj is the
     * response text on success or the error text on failure, and a positive delayMillis delays
     * delivery by that many milliseconds.
     */
    public void loadData(String url, final Handler handler, final long delayMillis) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, result);
                if (delayMillis > 0) {
                    handler.sendMessageDelayed(msg, delayMillis);
                } else {
                    msg.sendToTarget();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String exception) {
                if (mRequestLayout != null) {
                    mRequestLayout.setVisibility(View.GONE);
                }
                // The error toast, type 101, appears only when Util.isConnected() reports a
                // connection; the failure message is sent either way.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 101);
                }
                Message msg = handler.obtainMessage(LOAD_DATA_FAILED, exception);
                if (delayMillis > 0) {
                    handler.sendMessageDelayed(msg, delayMillis);
                } else {
                    msg.sendToTarget();
                }

            }
        });
    }

    public void loadDataPost(String url, final Handler handler, final long delayMillis, HashMap<String, Object> formDatas) {
        // The overlay is shown before the post and hidden by either callback before the message is
        // sent.
        if (mRequestLayout != null) mRequestLayout.setVisibility(View.VISIBLE);
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                if (mRequestLayout != null) {
                    mRequestLayout.setVisibility(View.GONE);
                }
                Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, result);
                if (delayMillis > 0) {
                    handler.sendMessageDelayed(msg, delayMillis);
                } else {
                    msg.sendToTarget();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String exception) {
                if (mRequestLayout != null) {
                    mRequestLayout.setVisibility(View.GONE);
                }
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 101);
                }
                Message msg = handler.obtainMessage(LOAD_DATA_FAILED, exception);
                if (delayMillis > 0) {
                    handler.sendMessageDelayed(msg, delayMillis);
                } else {
                    msg.sendToTarget();
                }
            }
        }, formDatas);
    }

    /**
     * One post per map, each result sent as its own message. The overlay is hidden only by the
     * callback for the request whose map indexOf finds at the last position. indexOf uses equals,
     * so a repeated map resolves to its first position, and replies can arrive in any order. An
     * empty list sends nothing and leaves the overlay visible.
     */
    public void loadDataPost(String url, final Handler handler, final long delayMillis, final List<HashMap<String, Object>> formDatas) {
        if (mRequestLayout != null) mRequestLayout.setVisibility(View.VISIBLE);
        for (final HashMap<String, Object> map : formDatas) {
            if (formDatas.size() > 0) {
                mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String result) {
                        if (mRequestLayout != null) {
                            if (formDatas.indexOf(map) == formDatas.size() - 1) {
                                mRequestLayout.setVisibility(View.GONE);
                            }
                        }
                        Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, result);
                        if (delayMillis > 0) {
                            handler.sendMessageDelayed(msg, delayMillis);
                        } else {
                            msg.sendToTarget();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String exception) {
                        if (mRequestLayout != null) {
                            if (formDatas.indexOf(map) == formDatas.size() - 1) {
                                mRequestLayout.setVisibility(View.GONE);
                            }
                        }
                        if (Util.isConnected()) {
                            showToast(R.string.error_connection, 101);
                        }
                        Message msg = handler.obtainMessage(LOAD_DATA_FAILED, exception);
                        if (delayMillis > 0) {
                            handler.sendMessageDelayed(msg, delayMillis);
                        } else {
                            msg.sendToTarget();
                        }
                    }
                }, map);
            }
        }

    }

    /**
     * Always true here, so results are routed to fragments unless a subclass overrides
     * isNestedFragment to return false.
     */
    private boolean isNestedFragment = true;

    protected boolean isNestedFragment() {
        return isNestedFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isNestedFragment()) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {

            FragmentManager fm = getSupportFragmentManager();
            // The upper 16 bits carry the 1-based index of the requesting fragment
            int index = requestCode >> 16;
            if (index != 0) {
                index--;
                // An index outside the current fragment list, or a null fragment at that position,
                // drops the result.
                if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                    return;
                }
                Fragment frag = fm.getFragments().get(index);
                if (frag == null) {
                    return;
                }
                handleResult(frag, requestCode, resultCode, data);
            } else {
                // Only the first successful screen-capture grant is kept: the intent and result
                // code go to Variable and a screenpermission flag is saved. Later grants are
                // ignored while CAPTUREINTENT is set.
                if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
                    if (resultCode != Activity.RESULT_OK) return;

                    if (null == Variable.CAPTUREINTENT) {
                        Variable.CAPTUREINTENT = data;
                        Variable.CAPTURERESULT = resultCode;
                        mSharedPreferenceService.put("screenpermission", true);
                    }
                }
            }

        }
    }

    /**
     * Walks depth first: the fragment gets the low 16 bits of the request code, and each non-null
     * child gets the full code and masks it the same way, so every fragment in the subtree sees
     * the same result.
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Empty EventBus handler for subclasses to override; the annotation delivers events on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // A login event with a null action reaches any activity's handler, while a non-null action
        // is handled only by the activity whose class name equals it.
        if (event.getAction() == null || getClass().getName().equals(event.getAction())) {
            LoginUtil.getInstance(mContext).onEventMainThread(event);
        }
    }

    /**
     * Runs on every call. When font sizing is off and the system density is at least 1.5, the
     * configuration is reset to its defaults, which brings font scale back to 1.0. For example,
     * density 3.0 with OPEN_FONT_SIZE false is reset, while density 1.0 is never reset.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        boolean isLowDensity = false;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        if (displayMetrics.density < 1.5) {
            isLowDensity = true;
        }
        if (!Variable.OPEN_FONT_SIZE && !isLowDensity) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs each time an instance is finalized during garbage collection.
        LogUtil.e("finalize >>> ");
    }
}
