package com.zenbefen.android.factory.views.comp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * A web page component (such as com.zenbefen.android.factory.comp.CompWeb) that a fragment or
 * popup hosts. Use: setAttr, setData, setCallBack, init, then showData; the host passes its
 * lifecycle on through the on... methods, which do nothing unless a component needs them.
 */
public abstract class CompWebBase extends RelativeLayout {

    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    protected HogeActionBar actionBar;
    protected Map<String, String> module_data;
    protected ICompWebCallBack callBack;

    /** The opener's arguments. */
    protected Bundle bundle = new Bundle();
    /** Arguments given again when the page is shown anew, e.g. on a tab switch. */
    protected Bundle dynamicBundle;
    protected BaseSimpleFragment fragment;
    protected ProgressBar progressBar;

    /** The URL the component was opened with. */
    protected String mUrl;
    /** The URL now shown. */
    protected String mCurrentUrl;
    /** Background color of the page, from attrs/globalBackground. */
    protected int globalBackground;
    /** "1" shows a refresh button over the page. */
    protected String webStyle;
    /** Whether the host shows the outlink menu (open in browser, copy link...). */
    protected boolean showOutlinkMenu;

    public CompWebBase(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setAttr(Activity activity, String sign, HogeActionBar actionBar) {
        this.mActivity = activity;
        this.sign = sign;
        this.actionBar = actionBar;
        this.module_data = ConfigureUtils.getModuleData(sign);
        this.globalBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        this.webStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webStyle", "0");
    }

    public void setCallBack(ICompWebCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Builds the views and the web view; runs after setAttr, setData and setCallBack.
     */
    public abstract void init();

    public void setData(Bundle data) {
        this.bundle = data != null ? data : new Bundle();
    }

    /**
     * Opens url instead of the one in the arguments.
     */
    public abstract void setData(String url);

    public void setDynamicBundle(Bundle bundle) {
        this.dynamicBundle = bundle;
    }

    public void setAFragment(BaseSimpleFragment fragment) {
        this.fragment = fragment;
    }

    public void setLoadingProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Loads the page.
     */
    public abstract void showData();

    public void reload() {
        X5BridgeWebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Loads a URL or runs a "javascript:" URL in the page.
     */
    public void loadUrl(String url) {
        X5BridgeWebView webView = getWebView();
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public abstract X5BridgeWebView getWebView();

    public abstract boolean webCanGoBack();

    public abstract void webGoBack();

    protected void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(mContext, text);
        }
    }

    public boolean isShowOutlinkMenu() {
        return showOutlinkMenu;
    }

    /**
     * Whether the host shows the page's title; not when the opener gave a title of its own.
     */
    public boolean showWebTitle() {
        return bundle == null || TextUtils.isEmpty(bundle.getString("title"));
    }

    /**
     * Whether the page runs in a sub page rather than a main tab.
     */
    protected abstract boolean isSubActivityWeb();

    /**
     * Tells the component that its page became visible or hidden.
     */
    public void fragmentVisible(boolean visible) {
    }

    public void goShareInvoke() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }
}
