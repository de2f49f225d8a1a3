/*
 * Shows a web page in a bottom sheet, sized to 60% of the screen height, inside an X5 bridge web
 * view. It gives the page's JavaScript three native handlers: reading the logged-in user's
 * details, starting login, and opening a WeChat mini program. Navigation is intercepted so that
 * WeChat Pay, Alipay and Pinduoduo links open outside apps, and any other non-http(s) link is
 * swallowed. The fragment registers with the event bus in onCreate and unregisters in onDestroy.
 * Through that bus it receives the mini program's return message, which may route to a web link,
 * after login if needed, before the sheet closes.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.jswebview.DefaultHandler;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebViewClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebViewClient;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingWebFragment extends BottomFragment {

    private static final String TAG = "ShoppingWebFragment";
    private static final String JS_GET_USER_INFO = "getUserInfo";
    private static final String JS_GOLOGIN = "goLogin";
    private static final String JS_LAUNCH_WX_MINI_PROGRAM = "launchWXMiniProgram";
    private FrameLayout dataLayout;

    /**
     * Passed to LoginUtil as the first argument when the mini-program return flow needs a login.
     */
    private String sign;
    /**
     * The page first loaded. It is also the reference for the host check in isTrustedPage and the
     * page reloaded after a bridge-triggered login.
     */
    private String urlLink;
    private X5BridgeWebView x5WebView;
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            urlLink = getArguments().getString("url");
            sign = getArguments().getString("sign");
        }
        EventUtil.getInstance().register(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anchorshow1_shopping_layout;
    }

    @Override
    public void bindView(View view) {
        setCancelOutside(true);
        dataLayout = (FrameLayout) view.findViewById(R.id.shopping_layout);
        x5WebView = (X5BridgeWebView) view.findViewById(R.id.shopping_webview);
        initX5WebView();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dataLayout.getLayoutParams();
        if (layoutParams != null) {
            // A fixed share of the stored screen height, e.g. 1920 px gives 1152 px for the
            // content area.
            layoutParams.height = (int) (Variable.HEIGHT * 0.6);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for onViewCreated so the web view found in bindView and set up by
        // initX5WebView exists.
        if (!TextUtils.isEmpty(urlLink)) {
            showData();
        }
    }

    private void showData() {
        x5WebView.loadUrl(urlLink);
    }


    private void initX5WebView() {
        if (x5WebView == null) return;
        WebSettings settings = x5WebView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setUserAgentString(settings.getUserAgentString() + " " + Util.getUserAgent());
        // The bridge client wraps ShoppingWebClient, so URL interception below runs beneath the
        // bridge's own message handling.
        x5WebView.setWebViewClient(new X5BridgeWebViewClient(x5WebView, new ShoppingWebClient()));
        x5WebView.setDefaultHandler(new DefaultHandler());
        x5WebView.registerHandler(JS_GET_USER_INFO, new UserInfoHandler());
        x5WebView.registerHandler(JS_GOLOGIN, new GoLoginHandler());
        x5WebView.registerHandler(JS_LAUNCH_WX_MINI_PROGRAM, new LaunchWXMiniProgram());

    }

    private class ShoppingWebClient extends HogeX5BridgeWebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url, boolean isReload) {
            if (changeToWxPay(url)) {
                return true;
            }
            if (changeToAlipay(url)) {
                return true;
            }
            // 拼多多商家
            if (changeToPinduoduo(url)) {
                return true;
            }
            if (!TextUtils.isEmpty(url) &&
                    !url.startsWith("http://") &&
                    !url.startsWith("https://")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        public boolean changeToWxPay(String url) {
            boolean flag = !TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?");
            if (flag) {
                return startOpenScheme(url);
            }
            return false;
        }

        public boolean changeToAlipay(String url) {
            // The prefix "alipay" also matches "alipays", so the first test is only a narrower
            // form of the second.
            boolean flag = !TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay"));
            if (flag) {
                return startOpenScheme(encodeUrl(url));
            }
            return false;
        }

        /**
         * Percent-encodes only the value between "orderSuffix=" and the trailing
         * "#Intent;scheme=alipays" part, and only when that value itself holds an "=". For example
         * "...orderSuffix=a=b#Intent;scheme=alipays;end" becomes
         * "...orderSuffix=a%3Db#Intent;scheme=alipays;end". In every other case, including an
         * encoding failure, the URL is returned unchanged.
         */
        private String encodeUrl(String url) {
            if (url.contains("orderSuffix=") && url.contains("#Intent;scheme=alipays")) {
                String first = url.substring(0, url.indexOf("orderSuffix=") + "orderSuffix=".length());
                String middle = url.substring(url.indexOf("orderSuffix=") + "orderSuffix=".length(), url.lastIndexOf("#Intent;scheme=alipays"));
                String last = url.substring(url.lastIndexOf("#Intent;scheme=alipays"));
                if (middle.contains("=")) {
                    try {
                        middle = URLEncoder.encode(middle, "UTF-8");
                        return first + middle + last;
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(TAG, "exception occurred in encodeUrl | " + e.getMessage());
                    }
                }
            }
            return url;
        }
    }


    /**
     * 调用三方小程序
     */
    public class LaunchWXMiniProgram implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Missing "username" or "path" keys become empty strings through optString. The
            // release build of the mini program is requested, and the callback is never answered.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String userName = jsonObject.optString("username");
                String path = jsonObject.optString("path");
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, ThirdPlatVariable.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            } catch (JSONException e) {
                LogUtil.e(TAG, "exception occurred when call LaunchWXMiniProgram method");
            }
        }
    }

    /**
     * 调启登录
     */
    public class GoLoginHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Does nothing when a user token already exists. After a login started from here, the
            // original link is reloaded with the request headers from Util.getRequestHeader.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin("shopping", "shopping", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        x5WebView.loadUrl(urlLink, Util.getRequestHeader(mContext));
                    }
                });

            }
        }
    }

    /**
     * 获取用户信息
     */
    private class UserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Replies with an empty object unless a user is logged in and the current page's host
            // matches urlLink's host; otherwise it sends {"userInfo": {...}} built from the stored
            // session values.
            if (!isTrustedPage() || TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                function.onCallBack("{}");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("username", Variable.SETTING_USER_NAME);
                map.put("picurl", Variable.SETTING_USER_AVATAR);
                map.put("userid", Variable.SETTING_USER_ID);
                map.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                map.put("userXYTokenKey", Variable.SETTING_XY_USER_TOKEN);
                map.put("telephone", Util.isEmpty(Variable.SETTING_USER_MOBILE)? "":Variable.SETTING_USER_MOBILE);
                // The app name is joined directly to the user id with no separator.
                map.put("m2ouid", getAppName()+Variable.SETTING_USER_ID);
                // Reported as "1" only when the verification value is exactly "2", and as "0" for
                // any other value, including null.
                map.put("real_name_certificate", TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)? "1":"0");
                map.put("real_name", Variable.USER_REAL_NAME);
                map.put("user_identification", Variable.USER_IDENTIFICATION);
                function.onCallBack("{\"userInfo\":" + JsonUtil.map2json(map) + "}");
            }


        }
    }


    @Override
    public void onDestroy() {
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean bean) {
        // Only the mini-program return action is handled. Once it matches, the sheet is dismissed
        // on every path, and only a message starting with "http" (which also covers "https") is
        // opened as a link.
        if (TextUtils.equals("weixin_launch_mini_program", bean.action)) {
            final String extMsg = (String) bean.object;
            if (TextUtils.isEmpty(extMsg)) {
                dismiss();
                return;
            }
            if (extMsg.startsWith("http") || extMsg.startsWith("https")) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // Without a token, navigation to the returned link waits for a successful
                    // login. The sheet is dismissed right away either way.
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(),  new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.goTo(mContext, "", extMsg, "", null);
                        }
                    });
                } else {
                    Go2Util.goTo(mContext, "", extMsg, "", null);
                }
            }
            dismiss();
        }
    }

    /**
     * Uses APP_NAME_EN when set; otherwise it takes the last dot-separated segment of the package
     * name (e.g. "com.example.shop" gives "shop"), falling back to "appname_en" if that throws.
     */
    private String getAppName(){
        String origin = Variable.APP_NAME_EN;
        if (TextUtils.isEmpty(origin)){
            try {
                origin = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
            } catch (Exception e) {
                e.printStackTrace();
                origin = "appname_en";
            }
        }
        return origin;
    }

    private boolean isTrustedPage() {
        if (x5WebView == null || TextUtils.isEmpty(urlLink)) return false;
        String current = x5WebView.getUrl();
        if (TextUtils.isEmpty(current)) return false;
        String host = Uri.parse(urlLink).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    private boolean changeToPinduoduo(String url) {
        if (url.startsWith("pinduoduo://")) {
            return startOpenScheme(url);
        }
        return false;
    }

    /**
     * Returns false when no activity can take the intent, so startActivity throws; the caller then
     * falls through to its later checks.
     */
    private boolean startOpenScheme(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
