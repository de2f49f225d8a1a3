/*
 * Shows a web page inside a full-width popup and hands selected links back to the app. The
 * constructor inflates the layout, configures the WebView settings and installs a client that logs
 * each navigation, sends URLs containing "_ddtarget=push" to Go2Util instead of loading them,
 * cancels on SSL errors and flags the first finished page. The host forwards onResume, onPause and
 * onDestroy so the WebView and the popup animation follow the screen's lifecycle. loadUrl stores
 * the address, prepares cookies and the user agent, then loads the page on the UI thread after 300
 * ms. reload acts only while no page has finished loading yet.
 */
package com.zenbefen.android.factory.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.LogUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AnchorShow1LiveRecommendListX5 extends PopupWindow{

    private Context mContext;
    private WebView mWebView;
    private String TAG = "GoodsList";
    /**
     * The delayed runnable in loadUrl reads this field when it fires, not when it is posted, so
     * two calls within 300 ms both load the later URL.
     */
    private String listUrl = "";
    /**
     * Set by onPageFinished and never cleared, so once any page completes, reload() does nothing.
     */
    private boolean pageFinished = false;

    public AnchorShow1LiveRecommendListX5(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.anchorshow1_live_style3_list_x5, null);
        setContentView(view);
        // A transparent but non-null background, which lets setOutsideTouchable dismiss the popup
        // on outside touches.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //HTML5的地理位置服务,设置为true,启用地理定位
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private "database" directory obtained from the
        // application context.
        webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        // 是否保存密码
        webSettings.setSavePassword(false);
        // File URLs may be opened, but script in a file page cannot read other file or
        // cross-origin content.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has taken the navigation; otherwise the
                // default handling decides.
                if(overrideUrlLoading(url)){
                    return true;
                }return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d(TAG, "onPageFinished");

                pageFinished = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load instead of continuing past the certificate error.
                sslErrorHandler.cancel();
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {

        });
        this.setAnimationStyle(R.style.ach1_anim_bottom_pop);
    }

    private boolean overrideUrlLoading(String url) {
        LogUtil.e(TAG, url);
        // A plain substring test, so the marker matches anywhere in the URL, the query included.
        if(url.contains("_ddtarget=push"))
        {
            Go2Util.goTo(mContext,null,url,null,null);
            return true;
        }return false;
    }

    public void onResume(){
        mWebView.onResume();

        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restores the slide animation 200 ms after resume, undoing the style 0 that
                // onPause set.
                AnchorShow1LiveRecommendListX5.this.setAnimationStyle(R.style.ach1_anim_bottom_pop);
                AnchorShow1LiveRecommendListX5.this.update();
            }
        }, 200);
    }

    public void onPause(){
        mWebView.onPause();

        // Only a showing popup is updated; with style 0 it changes without animating.
        if(isShowing()){
            AnchorShow1LiveRecommendListX5.this.setAnimationStyle(0);
            AnchorShow1LiveRecommendListX5.this.update();
        }
    }

    public void onDestroy(){
        // Passing true also removes cached disk files; the WebView itself is not destroyed here.
        mWebView.clearCache(true);
    }

    public void reload(){
        if(!pageFinished) {
            mWebView.reload();
        }
    }

    public void loadUrl(String url){
        listUrl = url;
        LogUtil.d(TAG,"url = "+ listUrl);
        // Cookies for listUrl are prepared before the delayed load runs.
        Util.setHTTPCookieToX5WebView(mContext, listUrl);
        String userAgent = mWebView.getSettings().getUserAgentString();
        // The current agent string is read back first, so each call appends Util.getUserAgent()
        // again after whatever earlier calls added.
        mWebView.getSettings().setUserAgentString(userAgent + " " +Util.getUserAgent());
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Request headers come from Util.getRequestHeader at load time, not when
                        // loadUrl was called.
                        mWebView.loadUrl(listUrl, Util.getRequestHeader(mContext));
                    }
                });
            }
        }, 300);
    }
}
