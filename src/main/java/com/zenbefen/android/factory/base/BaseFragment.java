/*
 * Serves as a base fragment that reports page lifecycle and visibility to a PageReportManager,
 * loads module configuration chosen by a "sign" key, and switches between loading, failure, empty
 * and content layers. onCreate stores the host activity as context, builds the report manager,
 * then reads configuration from the arguments, which also calls into that manager. Subclasses
 * assign mContentView, call initBaseViews to find the shared layers, and then call the show
 * methods as requests start, fail, return nothing or succeed. Login events, activity results and
 * permission results are routed to shared helpers, and onDestroy cancels pending requests for the
 * context.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.PageReportManager;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 基础滑动模块
 */
public class BaseFragment extends Fragment {
    /**
     * Parsed from the "index" argument string; stays 0 when the argument is missing or not a
     * number.
     */
    protected int index = 0;
    public static final int LOAD_DATA_SUCCESS = 0;
    public static final int LOAD_DATA_FAILED = 1;

    public LinearLayout mRequestLayout;
    public LinearLayout mLoadingFailureLayout;
    private RelativeLayout mEmptyLayout;

    protected TextView mFailureRetryText;
    protected ImageView mRequestLoadingIv;
    protected LayoutInflater mLayoutInflater;


    public String mTitle;
    /**
     * Root view searched by initBaseViews and findViewById; it must be assigned before either
     * runs.
     */
    public View mContentView;
    /**
     * Module key used to look up module_data; replaced by the "sign" argument whenever arguments
     * exist.
     */
    protected String sign;

    public int mCIndex;

    public boolean mCanR2L = true;

    public boolean mCanL2R = true;
    public float mLastY = -1.0F;
    public float mLastX = -1.0F;
    /**
     * Configuration map of the module; api_data is derived from its "api" entry via
     * ConfigureUtils.toMap.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    public FinalDb fdb;
    public Context mContext;
    public Activity mActivity;
    public DataRequestUtil mDataRequestUtil;
    public SharedPreferenceService mSharedPreferenceService = null;
    protected PageReportManager pageReportManager;
    public static final String BRACTION = "cn.abel.action.broadcast.updatemsglab";
    public static final String MSGNUM = "MSGNUM";
    public static final String ISFIRSTIN = "ISFIRSTIN";
    public static final String MSGCHECKED = "MSGCHECKED";
    public static final String READALL = "READALL";
    protected NetworkInfo networkInfo;
    protected String mxu_param;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment is already attached here, so getActivity is non-null; mActivity and
        // mContext hold the same activity.
        mActivity = getActivity();
        mContext = getActivity();
        mLayoutInflater = LayoutInflater.from(mContext);
        // Must be created before getModuleData, which calls setData on it when arguments exist.
        pageReportManager = new PageReportManager(this);
        super.onCreate(savedInstanceState);
        // Reads sign, configuration, mxu_params and index from the arguments.
        getModuleData();
        ScreenUtil.initScreenProperties(mContext);
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        this.mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageReportManager != null) {
            pageReportManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageReportManager != null) {
            pageReportManager.onPause();
        }
    }

    /**
     * The null check matters because this can run before onCreate, while pageReportManager is not
     * yet built.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (pageReportManager != null) {
            pageReportManager.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pageReportManager != null) {
            pageReportManager.onHiddenChanged(hidden);
        }
    }

    /**
     * 初始化加载、失败和空布局
     */
    public void initBaseViews() {
        // Any exception is printed and swallowed, so views after the failing lookup stay null; a
        // null mContentView ends the method this way.
        try {
            mRequestLayout = mContentView.findViewById(R.id.request_layout);
            mRequestLoadingIv = mContentView.findViewById(R.id.request_loading_iv);
            startRequestLoadingAnimation(mRequestLoadingIv);

            mLoadingFailureLayout = mContentView.findViewById(R.id.loading_failure_layout);
            initFailureLayout(mLoadingFailureLayout);

            mEmptyLayout = mContentView.findViewById(R.id.empty_layout);
            // Reads the configured global background, white by default, so the loading and failure
            // layers are painted in the page colour over the content.
            int bgcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
            if (mRequestLayout != null)
                mRequestLayout.setBackgroundColor(bgcolor);
            if (mLoadingFailureLayout != null) {
                mLoadingFailureLayout.setBackgroundColor(bgcolor);
                initFailureLayout(mLoadingFailureLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the host activity to implement HomeEvent; otherwise the cast throws
     * ClassCastException.
     */
    protected void headerLeftClick() {
        ((HomeEvent) getActivity()).toHome();
    }

    /**
     * Empty hooks for subclasses with a header to override.
     */
    protected void headerRightClick() {

    }

    protected void setHeaderListener() {

    }

    /**
     * The spinner is started as soon as the views are found, before any show method is called.
     */
    protected void startRequestLoadingAnimation(ImageView iv) {
        ResourceLoadUtil.startRequestLoadingAnimation(mContext, iv);
    }

    /**
     * Returns early on a null layout. The touch listener goes on mRequestLayout, not on the given
     * layout, so it is attached only if initBaseViews found that view first.
     */
    public void initFailureLayout(View layout) {
        if (layout == null) {
            return;
        }
        mFailureRetryText = layout.findViewById(R.id.failure_retry_text);
        if (mRequestLayout != null) {
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });// loading期间不可以点击其他东西
        }
    }

    /**
     * 获取模块配置数据
     */
    protected void getModuleData() {
        // With no sign yet, the sign is taken from the "uniqueid" of any existing module_data;
        // with a sign, module_data is reloaded from it. On the first call from onCreate both are
        // normally null, so api_data stays null.
        if (TextUtils.isEmpty(sign)) {
            sign = null;
            if (module_data != null) {
                sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
            }
        } else {
            module_data = ConfigureUtils.getModuleData(sign);
        }
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // Without arguments the values above are kept and the report manager gets no data.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // A missing "sign" argument sets sign to null, so module_data is then looked up with null.
        sign = bundle.getString("sign");
        // The page name and tag come from the two hooks below, which both return null unless
        // overridden.
        pageReportManager.setData(getReportPageName(), getEventTrackingPageTag(), bundle);
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;

        mxu_param = getArguments().getString("mxu_params");
        try {
            // For example "3" gives 3; "abc" throws, the exception is ignored, and index keeps its
            // previous value.
            index = Integer.valueOf(getArguments().getString("index", "0"));
        } catch (Exception e) {

        }
    }

    /**
     * Subclasses override these to name the page for reporting.
     */
    protected String getReportPageName() {
        return null;
    }

    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            // A NullPointerException from the framework teardown is caught so the request cancel
            // below still runs.
            super.onDestroy();
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
        if (this.mDataRequestUtil != null) {
            // Cancels requests held by the shared DataRequestUtil for this context.
            this.mDataRequestUtil.cancel(mContext);
        }
        System.gc();
    }

    /**
     * Swipe hooks; empty here for subclasses to fill.
     */
    public void left2Right() {
    }

    public void right2Left() {
    }

    /**
     * Each overload forwards to CustomToast, passing 0 as the third argument unless the caller
     * gives one; the last int goes through unchanged in the fourth position.
     */
    public void showToast(String text) {
        CustomToast.showToast(mContext, text, 0, 0);
    }

    public void showToast(String text, int toastTime) {
        CustomToast.showToast(mContext, text, 0, toastTime);
    }

    public void showToast(String text, int duration, int gravity) {
        CustomToast.showToast(mContext, text, duration, gravity);
    }

    public void showToast(int resId, int toastTime) {
        CustomToast.showToast(mContext, resId, 0, toastTime);
    }

    public void showToast(int resId, int duration, int toastTime) {
        CustomToast.showToast(mContext, resId, duration, toastTime);
    }

    public void setColumnBarIndex(int index) {
        mCIndex = index;
    }

    /**
     * Searches only mContentView, so it throws if mContentView is still null.
     */
    protected View findViewById(int resId) {
        return mContentView.findViewById(resId);
    }

    /**
     * Builds a 45 by 45 icon view with 7 on every side, leaving 31 for the image; all sizes go
     * through Util.toDip. The params are LinearLayout params, so the parent should be a
     * LinearLayout.
     */
    public View getActionView(int resId) {
        ImageView view = new ImageView(mContext);
        ThemeUtil.setImageResource(view, resId);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(45), Util.toDip(45));
        int padding = Util.toDip(7);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 如果碎片有父碎片，则用父碎片的startActivity跳转
     *
     * @param intent
     * @param requestCode
     */
    public void startActivityForResultByChild(Intent intent, int requestCode) {
        // Starting from the topmost ancestor fragment means the result is delivered to that
        // fragment's onActivityResult, not to this one.
        Fragment rootFragment = null;
        rootFragment = getRootFragment();
        if (rootFragment != null) {
            rootFragment.startActivityForResult(intent, requestCode);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * get rootFragment
     *
     * @return
     */
    private Fragment getRootFragment() {
        // Walks up to the outermost parent: for A containing B containing this fragment it returns
        // A; with no parent it returns null.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            while (fragment.getParentFragment() != null) {
                fragment = fragment.getParentFragment();
            }
        } else {
            return null;
        }
        return fragment;
    }


    /**
     * 隐藏所有非content相关的layout,显示内容布局
     */
    protected void showContentView(boolean animation, View mContentViewGroup) {
        // Each layer changes only when it is in the opposite state, so fades play only on real
        // transitions. This method leaves mEmptyLayout unchanged.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mContentViewGroup != null && mContentViewGroup.getVisibility() == View.GONE) {
            if (animation) {
                mContentViewGroup.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mContentViewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏所有非progress相关的layoout,显示进度条布局
     */
    protected void showProgressView(boolean animation, View mContentViewGroup) {
        // Unlike the other show methods, the request and failure layouts are not null-checked
        // here, so initBaseViews must have found both.
        if (mRequestLayout.getVisibility() == View.GONE) {
            if (animation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mEmptyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mEmptyLayout, View.GONE);
        }
        // A visible content view is hidden so that only the spinner layer shows.
        if (mContentViewGroup != null && mContentViewGroup.getVisibility() == View.VISIBLE) {
            if (animation) {
                mContentViewGroup.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mContentViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏所有非失败布局相关的layout,显示失败布局
     */
    protected void showLoadingFailureContainer(boolean animation, View mContentViewGroup) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (animation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
        if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mEmptyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mEmptyLayout, View.GONE);
        }
        // The content view is not null-checked here, so callers must pass a real view.
        if (mContentViewGroup.getVisibility() == View.VISIBLE) {
            if (animation) {
                mContentViewGroup.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentViewGroup, View.GONE);
        }
    }

    /**
     * 显示空布局,一般情况下显示空布局的时候其他相关的布局应该隐藏
     */
    protected void showEmptyContainer(boolean animation, View mContentView) {
        // The parameter named mContentView hides the field, so the view passed in is the one
        // hidden below, not the fragment root.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mLoadingFailureLayout, View.GONE);
        }
        if (mEmptyLayout != null && mEmptyLayout.getVisibility() == View.GONE) {
            if (animation) {
                mEmptyLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mEmptyLayout, View.VISIBLE);
        }
        if (mContentView.getVisibility() == View.VISIBLE) {
            if (animation) {
                mContentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentView, View.GONE);
        }
    }


    /**
     * Empty handler for general events; subclasses override it to react on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean objEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Handles the event when its action is null, meaning any receiver, or equals this object's
        // runtime class name. For example, an action naming a subclass reaches only instances of
        // exactly that subclass, not its parent or child classes.
        if (event.getAction() == null || getClass().getName().equals(event.getAction())) {
            LoginUtil.getInstance(mContext).onEventMainThread(event, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the first granted screen-capture result in the static Variable fields; later
        // grants are ignored while CAPTUREINTENT is set, and "screenpermission" is saved as true.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        } else if (requestCode == Constants.COMP_WEB_CURRENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // File-chooser results are posted on the event bus under this key instead of being
            // handled here.
            EventUtil.getInstance().post("H5_FILE_CHOOSER_CALLBACK", data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions handle the result, using the host activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }

    public void requestPermission(int requestCode, String[] permission, PermissionUtil.IPermissionCallBack callback) {
        // When the host is not a BaseFragmentActivity, nothing is requested and the callback is
        // never invoked.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).requestPermission(requestCode, permission, callback);
        }
    }
}
