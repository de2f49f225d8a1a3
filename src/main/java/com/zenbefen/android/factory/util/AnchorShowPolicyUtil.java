/*
 * Shows an HTML agreement and privacy dialog fetched from a URL, once per app version.
 * showPrivacyPolicy compares the stored version name with the current one. When they differ, it
 * fetches the agreement through getUserAgreement and prefers the about text over the content. It
 * then passes that text, with the config read from the android/main.json asset, to
 * showPrivacyPolicyView. That method builds a non-cancelable dialog on the UI thread, fills a
 * WebView through setUserAgreementData and colors links and the OK button with attrs/colorScheme.
 * Pressing OK stores the current version under anchor_show_version; the txt_i_no button only
 * dismisses and calls the listener.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.lzy.okgo.utils.HttpUtils;

import java.util.List;
import java.util.Map;

public class AnchorShowPolicyUtil {
    /**
     * Callback run after the txt_i_no button is pressed; the OK button does not call it.
     */
    public interface AgreeListener {
        void next();
    }

    /**
     * Does nothing when the current version was already accepted, and nothing visible when the
     * request fails because error() is empty; in both cases the listener is never called.
     */
    public static void showPrivacyPolicy(final Activity activity, String url, final AgreeListener agreeListener) {
        if (isFirstShowPolicyViewForNewVersion(activity)) {
            getUserAgreement(activity, url, new PrivacyPolicyUtil.AgreementDataCallback() {
                @Override
                public void success(PrivacyBean data) {
                    // The about text wins; content is used only when about is null or empty, and
                    // if both are empty showPrivacyPolicyView shows nothing.
                    String opinionCollectInfo = data.getAbout();
                    if (TextUtils.isEmpty(opinionCollectInfo)) {
                        opinionCollectInfo = data.getContent();
                    }
                    showPrivacyPolicyView(activity, opinionCollectInfo, data.getTitle(), getConfigMap(activity), agreeListener);
                }

                @Override
                public void error() {
                }
            });
        }
    }

    /**
     * Requests rqUrl and reports only the first element of the parsed privacy list. A parse
     * failure, an empty list (get(0) throws and is caught) or a network error all end in
     * listen.error() when a listener is given.
     */
    public static void getUserAgreement(Context mContext, String rqUrl, final PrivacyPolicyUtil.AgreementDataCallback listen) {
        DataRequestUtil.getInstance(mContext).request(rqUrl,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        PrivacyBean bean = null;
                        try {
                            List<PrivacyBean> beans = JsonUtil.getPrivacyList(response);
                            bean = beans.get(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean != null) {
                            listen.success(bean);
                        } else {
                            if (listen != null) {
                                listen.error();
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if (listen != null) {
                            listen.error();
                        }
                    }
                });
    }

    /**
     * Returns without showing anything when the text is empty. The dialog is built through
     * runOnUiThread because this can be reached from the network response callback.
     */
    private static void showPrivacyPolicyView(final Activity activity, final String agreementAndPrivacy, final String title, final Map<String, String> config_map, final AgreeListener agreeListener) {
        if (!TextUtils.isEmpty(agreementAndPrivacy)) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View popupView = LayoutInflater.from(activity).inflate(R.layout.anchorshow1_dialog_policy_layout, null, false);
                    // Not cancelable by back or outside touch, so the two buttons are the only
                    // ways out.
                    final AlertDialog privacyPolicy = new AlertDialog.Builder(activity).setCancelable(false).setView(popupView).create();
                    privacyPolicy.setCanceledOnTouchOutside(false);
                    // show() comes first, and the size is then set on the live window's
                    // attributes.
                    privacyPolicy.show();

                    Window dialogWindow = privacyPolicy.getWindow();
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // In landscape the screen height drives the width and the screen width drives
                    // the height. For example, a portrait 1080x1920 screen gives width 777
                    // (1080*0.72) and height 1056 (1920*0.55).
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        lp.width = (int) (ScreenUtil.getScreenHeight(activity) * 0.72);
                        lp.height = (int) (ScreenUtil.getScreenWidth(activity) * 0.55);
                    } else {
                        lp.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.55);
                        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.72);
                    }
                    dialogWindow.setAttributes(lp);

                    // The views are looked up with ids from the compbase R class, while the layout
                    // comes from this module's R.
                    WebView webView = (WebView) popupView.findViewById(com.zenbefen.android.factory.compbase.R.id.content);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setSupportMultipleWindows(false);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                    // JavaScript is on for the agreement HTML, while new windows, saved passwords
                    // and file-URL cross access stay off.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSavePassword(false);
                    webSettings.setAllowFileAccess(true);
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                    // A plain WebViewClient makes link navigation load inside this WebView instead
                    // of being handed to another app.
                    webView.setWebViewClient(new WebViewClient());
                    setUserAgreementData(webView, agreementAndPrivacy, config_map);

                    TextView btnOk = (TextView) popupView.findViewById(com.zenbefen.android.factory.compbase.R.id.txt_i_know);
                    TextView btnNo = (TextView) popupView.findViewById(com.zenbefen.android.factory.compbase.R.id.txt_i_no);
                    TextView txtTitle = (TextView) popupView.findViewById(com.zenbefen.android.factory.compbase.R.id.title);
                    txtTitle.setText(title);
                    btnOk.setTextColor(getMainColor(config_map));
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the current version, so isFirstShowPolicyViewForNewVersion
                            // returns false until the version name changes.
                            agreeAgreementAndPrivacy(activity);
                            if (privacyPolicy != null && privacyPolicy.isShowing()) {
                                privacyPolicy.dismiss();
                            }
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (privacyPolicy != null && privacyPolicy.isShowing()) {
                                privacyPolicy.dismiss();
                            }
                            // Called after dismissing; the stored version is not updated here, so
                            // the dialog appears again on the next call.
                            agreeListener.next();
                        }
                    });
                }
            });
        }
    }

    private static void agreeAgreementAndPrivacy(Context context) {
        SharedPreferenceService.getInstance(context).put("anchor_show_version", Util.getVersionName(context));
    }

    private static boolean isFirstShowPolicyViewForNewVersion(Context context) {
        String saveVersionName = SharedPreferenceService.getInstance(context).get("anchor_show_version", "");
        String versionName = Util.getVersionName(context);
        // True when nothing is stored yet or the stored name differs, e.g. stored 2.0.1 against
        // current 2.1.0.
        return TextUtils.isEmpty(saveVersionName) || !TextUtils.equals(versionName, saveVersionName);
    }

    /**
     * Prepends a style block for paragraphs and links, passes the result through WebViewUtil, then
     * loads it as UTF-8 HTML.
     */
    public static void setUserAgreementData(WebView webView, String content, Map<String, String> config_map) {
        String color = ConfigureUtils.getMultiValue(config_map, "attrs/colorScheme", "#ff0000");
        try {
            // A 9-character value is taken as #AARRGGBB and reduced to #RRGGBB, e.g. #80FF0000
            // becomes #FF0000; if length() throws, the empty catch swallows it and the color is
            // left unchanged.
            if (color.length() == 9) {
                color = "#" + color.substring(3, 9);
            }
        } catch (Exception e) {
        }
        String style = "<style>p{font-size:16px !important; color:#999;}a{color:" + color + "!important;}</style>";
        content = WebViewUtil.autoAdaptWithoutViewport(style + content);
        // A null base URL loads the HTML as data with no origin page.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private static Map<String, String> getConfigMap(Context context) {
        // Re-reads and decodes the asset on every call and replaces the shared
        // ConfigureUtils.config_map, so other readers of that field see the fresh map.
        ConfigureUtils.config_map = ConfigureUtils.toMap(ConfigureUtils.decodeJosn(FileHelper.readAssetFile(context, "android/main.json")));
        // Set to true only when attrs/statusbar_color is present and non-empty.
        Variable.STATUSBAR_ALLOCHROMASIA = !TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/statusbar_color", ""));
        return ConfigureUtils.config_map;
    }

    private static int getMainColor(Map<String, String> config_map) {
        // Falls back to #ff0000, the same default used for the link color in setUserAgreementData.
        return ConfigureUtils.getMultiColor(config_map, "attrs/colorScheme", "#ff0000");
    }
}
