/*
 * Shows a read-only web page for one of several informational topics, such as about-us, credit
 * rules or service terms. onCreate reads the topic from the Intent extras, first through the
 * ABOUT_TYPE switch and then through the "id" extra, which runs afterwards and overrides the title
 * and URL the switch chose. setAbout then either renders a caller-supplied HTML content extra
 * directly or fetches the page from the URL and renders the first setting's about text. Links
 * tapped inside the page are handed to Go2Util instead of loading in the WebView, and a menu item
 * writes the app signature to a log file.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StringUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.FileOutputStream;
import java.util.HashMap;

public class AboutActivity extends BaseSimpleActivity {
    /**
     * ABOUT_TYPE is read with getString and then converted to an int, so callers must store the
     * type as a String.
     */
    public static final String ABOUT_TYPE = "ABOUT_TYPE";
    public static final String ABOUT_TITLE = "about_title";
    public static final String ABOUT_CONTENT = "about_content";
    private WebView mWebView;
    /**
     * Also decides how the page closes in finishActivity: only type 0 uses goBack.
     */
    private int aboutType = 0;
    private String url = "";
    private String title;
    private String content;

    /**
     * Value of the "id" extra; it selects an override topic and is reported in page tracking.
     */
    private String id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        aboutType = ConvertUtils.toInt(bundle.getString(ABOUT_TYPE));
        title = bundle.getString(ABOUT_TITLE);
        content = bundle.getString(ABOUT_CONTENT);
        id_2 = bundle.getString("id");

        // Each case sets the back icon and a URL, and a non-empty title extra replaces the default
        // title. Case 6 sets no title at all. Cases 3, 4, 5 and 7 take the URL only from the "url"
        // extra, while case 0 prefers that extra and otherwise uses the configured about-us URL.
        switch (aboutType) {
            case 0://关于我们
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_about_us) : title);
                url = StringUtils.isEmpty(bundle.getString("url")) ? ConfigureUtils.getAboutUsUrl(api_data) : bundle.getString("url");
                actionBar.setBackView(R.drawable.nav_back_selector);
                break;
            case 1://积分规则
                if (bundle.getString("TITLE_MESSAGE") != null) {
                    actionBar.setTitle(TextUtils.isEmpty(title) ? bundle.getString("TITLE_MESSAGE") + ResourceUtils.getString(R.string.jifen_rule_str) : title);
                } else {
                    actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_rule) : title);
                }
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_credits_rules");
                actionBar.setBackView(R.drawable.nav_back_selector);
                break;
            case 2://等级权益
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_level) : title);
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_members_rules");
                actionBar.setBackView(R.drawable.navbar_icon_cancel_selector);
                break;
            case 3://竞赛规则
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_game_rule) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 4://直播节目预告
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_new_program) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 5://服务条款
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_service_protocol) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 6://用户及隐私协议
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
                break;
            case 7://金币说明
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_get_golden) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 8:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_report) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = ConfigureUtils.getJuBaoUrl(api_data);
                break;
            default:
                break;
        }

        // Runs after the switch, so an id match overrides its title and URL. For example,
        // ABOUT_TYPE 0 with id "privacyProvision" shows the privacy policy title and its endpoint.
        // The two agreement ids fall back to the "url" extra while the api map has not been
        // loaded.
        if (TextUtils.equals("loginRules", id_2)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.user_agreement) : title);
            if (ConfigureUtils.api_map == null) {
                url = bundle.getString("url");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
            }
        } else if (TextUtils.equals("privacyProvision", id_2)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.privacy_policy) : title);
            if (ConfigureUtils.api_map == null) {
                url = bundle.getString("url");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy");
            }
        } else if (TextUtils.equals("creditRules", id_2)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_rule) : title);
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_credits_rules");
        } else if (TextUtils.equals("circleUserAgreement", id_2)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.privacy_agreement) : title);
            url = bundle.getString("url");
        }

        mWebView = (WebView) findViewById(R.id.web_view);
        // Saving form passwords is turned off; JavaScript is left at the WebView default.
        mWebView.getSettings().setSavePassword(false);
        mWebView.setBackgroundColor(Color.WHITE);
        // Every link tap is opened through Go2Util with this activity's context and then consumed,
        // so the WebView itself never navigates away. An empty URL is simply swallowed.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                Go2Util.goTo(mContext, null, url, null, null);
                return true;
            }
        });
        setAbout();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ImageView more = new ImageView(mContext);
        actionBar.addMenu(1001, more);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // -2 leaves the page, and 1001 saves the signature.
        switch (mid) {
            case -2:
                finishActivity();
                break;
            case 1001:
                //保存应用签名到日志文件
                String ms = Util.getSignature(mActivity);
                save(ms);
                break;
        }
    }

    /**
     * When offline, it only shows a toast and leaves the page blank. A non-empty content extra is
     * rendered as it is, with no request. Otherwise the response is parsed as a settings list and
     * the about text of its first entry is rendered. A parse error, an empty list or empty text
     * leaves the page blank, and because the error listener is null, request failures show
     * nothing.
     */
    private void setAbout() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection);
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

    /**
     * Type 0 closes with goBack, and every other type closes with goBackT2B.
     */
    private void finishActivity() {
        if (aboutType == 0) {
            goBack();
        } else {
            goBackT2B();
        }
    }

    private static final String SIGNATURE_LOG_SUFFIX = "公钥";

    /**
     * Writes the message to LOG_PATH under a name built from Variable.APP_NAME, the suffix and
     * ".log", creating the file if it is missing. The stream is opened without append, so each tap
     * replaces the previous contents. Any exception is swallowed.
     */
    private void save(String message) {
        try {
            String filename = Variable.APP_NAME + SIGNATURE_LOG_SUFFIX + ".log";
            if (!FileHelper.fileExist(Variable.LOG_PATH, filename)) {
                FileHelper.createFile(Variable.LOG_PATH, filename);
            }
            FileOutputStream fout = new FileOutputStream(Variable.LOG_PATH + filename);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
        }
    }

    @Override
    protected HashMap<String, Object> getPageStartParams() {
        HashMap<String, Object> ht = new HashMap<>();
        ht.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        ht.put("data_module_sign", sign + "_" + id_2);
        ht.put("event_page_tag", getEventTrackingPageTag());
        return ht;
    }
}
