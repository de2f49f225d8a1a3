package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The shop of the app's Youzan store, in a web view. The store knows the logged-in member by the
 * Youzan cookie got at login, and the pages by the store's user agent. Back goes back through the
 * shop's pages first.
 */
public class YouZanWebFragment extends BaseSimpleFragment {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View getContentView(LayoutInflater inflater) {
        webView = new WebView(mContext);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(ThirdPlatVariable.YOUZAN_USER_AGENT)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + ThirdPlatVariable.YOUZAN_USER_AGENT);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shop pages stay in this web view; other schemes (tel:, weixin:) go to the app
                // that handles them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                Go2Util.goTo(mContext, "", url, "", null);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (actionBar != null && !TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
            }
        });

        String url = getArguments() != null ? getArguments().getString("outLink") : null;
        if (!TextUtils.isEmpty(url)) {
            setYouZanCookie(url);
            webView.loadUrl(url);
        }
        return webView;
    }

    private void setYouZanCookie(String url) {
        if (TextUtils.isEmpty(Variable.YOUZAN_COOKIE_KEY)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, Variable.YOUZAN_COOKIE_KEY + "=" + Variable.YOUZAN_COOKIE_VALUE);
    }

    /**
     * @return true when the shop went back a page, false when it was on its first page
     */
    public boolean webGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
