/*
 * Shows the user agreement or the privacy policy in a WebView, chosen by the "id" extra, and
 * renders either the content extra or text fetched from the chosen URL. Unlike AboutActivity, it
 * enables JavaScript and lets the page load links itself until the privacy policy has been
 * granted. It also steps back through the web history before closing.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.factory.actionbar.BaseActionBarActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.util.HGLNet;

public class AboutPrivacyActivity extends BaseActionBarActivity {

    private WebView mWebView;
    private String url = "";
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = bundle.getString(AboutActivity.ABOUT_TITLE);
        content = bundle.getString(AboutActivity.ABOUT_CONTENT);
        // Only "loginRules" and "privacyProvision" are handled; any other id leaves the title
        // unset and the URL empty. While the api map is not loaded, the URL comes from the "url"
        // extra instead of the configured endpoint.
        String id = bundle.getString("id");

        if (TextUtils.equals("loginRules", id)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.user_agreement) : title);
            if (ConfigureUtils.api_map == null) {
                url = bundle.getString("url");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
            }
        } else if (TextUtils.equals("privacyProvision", id)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.privacy_policy) : title);
            if (ConfigureUtils.api_map == null) {
                url = bundle.getString("url");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy");
            }
        }

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // Before consent, returning false lets the WebView open the link itself inside
                // this page. After consent, links go through Go2Util and are consumed.
                boolean agreePrivacy = PrivacyPolicyUtil.grantedPolicy(mContext);
                if (!agreePrivacy) {
                    return false;
                }
                Go2Util.goTo(mContext, null, url, null, null);
                return true;
            }
        });
        setContent();
    }

    /**
     * Follows the same flow as AboutActivity.setAbout. When offline it only shows a toast; a
     * content extra is rendered directly; otherwise the first setting's about text from the
     * response is rendered. Any parse failure or empty text leaves the page blank.
     */
    private void setContent() {
        if (!Util.isConnected()) {
            ToastUtil.showToast(mContext, R.string.no_connection);
            return;
        }

        if (!TextUtils.isEmpty(content)) {
            Util.setWebViewData(mWebView, content);
        } else {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    String vbcontent = null;
                    UserBean bean = null;
                    try {
                        bean = JsonUtil.getSettingList(response).get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bean != null && !TextUtils.isEmpty(bean.getAbout())) {
                        vbcontent = bean.getAbout();
                    }
                    if (!TextUtils.isEmpty(vbcontent)) {
                        Util.setWebViewData(mWebView, vbcontent);
                    }
                }
            }, null);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case -2:
                // Back first walks the WebView history, so pages opened in place before consent
                // are undone one by one, and only then closes the activity.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }
}
