/*
 * Holds back the app's third-party components until the user accepts a privacy policy. The
 * acceptance is stored as a granted flag plus the version name it was given for. showPrivacyPolicy
 * decides whether to ask, finds the policy URL from the loaded config or the asset copy, loads the
 * text with getUserAgreement and shows it in a dialog that cannot be cancelled. agree stores the
 * answer, while a refusal goes through onRefuse and stores nothing. Answers reach the listener
 * through next, and grantedPolicy is the flag other components check before they start.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;

import java.util.List;
import java.util.Map;

/**
 * The privacy policy the user must accept before the third-party components start. It is asked
 * again for every new version name; the answer is kept in shared preferences.
 */
public class PrivacyPolicyUtil {

    public interface AgreeListener {
        /**
         * isGranted tells whether the user has accepted the policy (now or before).
         */
        void next(boolean isGranted);
    }

    public interface AgreementDataCallback {
        void success(PrivacyBean data);

        void error();
    }

    /**
     * SP_VERSION holds the version name that was current when the policy was accepted.
     */
    private static final String SP_GRANTED = "privacy_policy_granted";
    private static final String SP_VERSION = "privacy_policy_version";

    public static boolean grantedPolicy(Context context) {
        if (context == null) {
            return false;
        }
        // The default is false, so a fresh install counts as not accepted.
        return SharedPreferenceService.getInstance(context).get(SP_GRANTED, false);
    }

    /**
     * True when the policy has not been accepted for the current version name.
     */
    public static boolean isFirstShowPrivacyPolicyViewForNewVersion(Context context) {
        String savedVersion = SharedPreferenceService.getInstance(context).get(SP_VERSION, "");
        // The policy is asked again if it was never accepted, if no version was saved, or if the
        // saved version name differs from the running one. For example, acceptance under "2.1"
        // while "2.2" runs asks again, although the granted flag stays true until then.
        return !grantedPolicy(context) || TextUtils.isEmpty(savedVersion)
                || !TextUtils.equals(savedVersion, Util.getVersionName(context));
    }

    /**
     * Asks for the policy when it has not been accepted for this version; otherwise, or when the
     * text cannot be loaded, calls next at once with the stored answer.
     */
    public static void showPrivacyPolicy(final Activity activity, final AgreeListener agreeListener) {
        // When the policy is already accepted for this version, the listener gets true at once and
        // no network request is made.
        if (!isFirstShowPrivacyPolicyViewForNewVersion(activity)) {
            next(agreeListener, true);
            return;
        }
        // On the welcome screen the config may not be loaded yet, so the api map is built from the
        // config's "api" entry, taken from the asset copy if needed.
        final Map<String, String> configMap = getConfigMap(activity);
        Map<String, String> apiMap = ConfigureUtils.api_map != null ? ConfigureUtils.api_map
                : ConfigureUtils.toMap(configMap == null ? null : configMap.get("api"));
        String url = apiMap == null ? "" : ConfigureUtils.getUrl(apiMap, "userInfo/aboutprivacy");
        if (TextUtils.isEmpty(url)) {
            // With no endpoint the stored flag is reported, which after a version change can still
            // be true from the earlier acceptance.
            next(agreeListener, grantedPolicy(activity));
            return;
        }
        getUserAgreement(activity, url, new AgreementDataCallback() {
            @Override
            public void success(PrivacyBean data) {
                // about is preferred; content is used only when about is empty.
                String content = data.getAbout();
                if (TextUtils.isEmpty(content)) {
                    content = data.getContent();
                }
                // A finishing activity cannot host the dialog, so the stored answer is reported
                // instead.
                if (TextUtils.isEmpty(content) || activity.isFinishing()) {
                    next(agreeListener, grantedPolicy(activity));
                    return;
                }
                showPolicyDialog(activity, data.getTitle(), content, configMap, agreeListener);
            }

            @Override
            public void error() {
                next(agreeListener, grantedPolicy(activity));
            }
        });
    }

    /**
     * Loads the first agreement of the list at rqUrl; an empty answer counts as an error.
     */
    public static void getUserAgreement(Context context, String rqUrl, final AgreementDataCallback listener) {
        DataRequestUtil.getInstance(context).request(rqUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                PrivacyBean bean = null;
                try {
                    // Only the first agreement is shown. A parse failure is caught and ends like
                    // an empty list, in error().
                    List<PrivacyBean> beans = JsonUtil.getPrivacyList(response);
                    if (!beans.isEmpty()) {
                        bean = beans.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a listener the answer is parsed and then dropped.
                if (listener == null) {
                    return;
                }
                if (bean != null) {
                    listener.success(bean);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.error();
                }
            }
        });
    }

    private static void showPolicyDialog(final Activity activity, final String title, final String content,
                                         final Map<String, String> configMap, final AgreeListener agreeListener) {
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        // Scripts, file access and password saving are turned off for the HTML the server
        // supplies.
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        // The agree label can come from the config; the built-in label is used when the config has
        // none or an empty one.
        String agree = ConfigureUtils.getMultiValue(configMap, TemplateConstants.privacy_police_agree, "同意");
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "隐私政策" : title)
                .setView(webView)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(agree) ? "同意" : agree, (dialog, which) -> {
                    // The answer is stored before next runs, so a listener that checks
                    // grantedPolicy already sees true.
                    agree(activity);
                    next(agreeListener, true);
                })
                .setNegativeButton("不同意", (dialog, which) ->
                        onRefuse(activity, title, content, configMap, agreeListener))
                .show();
    }

    /**
     * A refusal is not stored, so the policy is asked again next time. When the config has a text
     * for refusing, it is shown first with the chance to read the policy again.
     */
    private static void onRefuse(final Activity activity, final String title, final String content,
                                 final Map<String, String> configMap, final AgreeListener agreeListener) {
        // A missing or empty refusal text skips the second dialog.
        String notAgree = ConfigureUtils.getMultiValue(configMap, TemplateConstants.privacy_policy_not_agree, "");
        if (TextUtils.isEmpty(notAgree) || activity.isFinishing()) {
            // Nothing is stored on refusal, so the stored flag is reported: false on a first
            // install, possibly true from an acceptance under an older version.
            next(agreeListener, grantedPolicy(activity));
            return;
        }
        // The second dialog offers to reopen the policy, which loops back to showPolicyDialog with
        // the same title and content. Its other button refuses for good and reports the stored
        // flag.
        new AlertDialog.Builder(activity)
                .setMessage(notAgree)
                .setCancelable(false)
                .setPositiveButton("查看协议", (dialog, which) ->
                        showPolicyDialog(activity, title, content, configMap, agreeListener))
                .setNegativeButton("不同意", (dialog, which) -> next(agreeListener, grantedPolicy(activity)))
                .show();
    }

    private static void agree(Context context) {
        SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
        sp.put(SP_GRANTED, true);
        // The version name is stored with the flag so that
        // isFirstShowPrivacyPolicyViewForNewVersion can compare it on later starts.
        sp.put(SP_VERSION, Util.getVersionName(context));
    }

    private static void next(AgreeListener agreeListener, boolean isGranted) {
        if (agreeListener != null) {
            agreeListener.next(isGranted);
        }
    }

    /**
     * The loaded config, or before it is loaded (on the welcome screen) the one in the assets.
     */
    private static Map<String, String> getConfigMap(Context context) {
        // The loaded config wins; the asset file is read only while no config is loaded.
        if (ConfigureUtils.config_map != null) {
            return ConfigureUtils.config_map;
        }
        try {
            // The asset text goes through decodeJosn before toMap. Any read or decode failure
            // returns null, and showPrivacyPolicy then finds no api entry unless api_map is
            // loaded.
            return ConfigureUtils.toMap(ConfigureUtils.decodeJosn(FileHelper.readAssetFile(context, "android/main.json")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
