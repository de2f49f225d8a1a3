/*
 * Sends page, event and user statistics to Umeng, by the class names held in the constants, and to
 * Baidu, all through ThirdStatisticsReflectUtil, so nothing here links against either SDK. Every
 * path checks PrivacyPolicyUtil.grantedPolicy before a call reaches an SDK. The event methods
 * collect only non-empty fields into a Map and route it through onEventMap, which makes that check
 * once. Only initThirdStatistics calls UMConfigure.init, and only with consent and a non-empty
 * UMENG_APPKEY meta-data value. Article reading time is reported as a page start and end pair
 * named "article_" plus the id.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Page views, events and users sent to the third-party statistics (Umeng and Baidu). Both SDKs
 * are optional and called by reflection, and nothing is sent before the privacy policy is
 * accepted.
 */
public class ThirdStatisticsUtil {

    private static final String UMENG_CONFIG = "com.umeng.commonsdk.UMConfigure";
    private static final String UMENG_AGENT = "com.umeng.analytics.MobclickAgent";
    // UMConfigure.DEVICE_TYPE_PHONE
    private static final int UMENG_DEVICE_TYPE_PHONE = 1;

    public static void initThirdStatistics(Context context) {
        if (!PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        // Baidu is set up even when Umeng has no app key; the two SDKs are handled independently.
        ThirdStatisticsReflectUtil.initBaiduMTJ(context, true);
        String appKey = ResourceUtils.getMetaData("UMENG_APPKEY");
        if (!TextUtils.isEmpty(appKey)) {
            // The parameter types must match the SDK's static init(Context, String, String, int,
            // String) exactly, or getMethod fails and the call is only printed; the last String is
            // sent empty.
            ThirdStatisticsReflectUtil.invoke(UMENG_CONFIG, "init",
                    new Class[]{Context.class, String.class, String.class, int.class, String.class},
                    context, appKey, ResourceUtils.getMetaData("UMENG_CHANNEL"), UMENG_DEVICE_TYPE_PHONE, "");
        }
    }

    public static void onResume(Context context) {
        if (!PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        // Both SDKs get the resume, and onPause forwards the matching pause to the same two.
        ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onResume", new Class[]{Context.class}, context);
        ThirdStatisticsReflectUtil.onResumeBaiduMTJ(context);
    }

    public static void onPause(Context context) {
        if (!PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onPause", new Class[]{Context.class}, context);
        ThirdStatisticsReflectUtil.onPauseBaiduMTJ(context);
    }

    /**
     * Counts the opening of the module with this sign.
     */
    public static void onEventUmeng(Context context, String sign) {
        // An empty sign is dropped, so no Umeng event with an empty id is ever sent.
        if (TextUtils.isEmpty(sign) || !PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onEvent", new Class[]{Context.class, String.class},
                context, sign);
    }

    public static void onEventBaiduMTJ(Context context, String eventId, String label) {
        if (!PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        ThirdStatisticsReflectUtil.onEventBaiduMTJ(context, eventId, label);
    }

    /**
     * Lets Umeng save its data before the process is killed.
     */
    public static void onKillProcessEvent(Context context) {
        if (!PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        // Only Umeng is told; there is no Baidu counterpart here.
        ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onKillProcess", new Class[]{Context.class}, context);
    }

    public static void onUserLogin(UserBean bean) {
        if (bean == null || !PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        // member_id is preferred, and id is used when member_id is empty; when both are empty no
        // sign-in is sent.
        String userId = TextUtils.isEmpty(bean.getMember_id()) ? bean.getId() : bean.getMember_id();
        if (!TextUtils.isEmpty(userId)) {
            ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onProfileSignIn", new Class[]{String.class}, userId);
        }
    }

    public static void onUserRegister(UserBean bean) {
        // There is no consent check here, because onEventMap and onUserLogin each make their own.
        if (bean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Unlike onUserLogin, the value is put even when both ids are empty.
        map.put("userid", TextUtils.isEmpty(bean.getMember_id()) ? bean.getId() : bean.getMember_id());
        // The registration event goes out before the profile sign-in, and both are skipped without
        // consent.
        onEventMap(BaseApplication.getInstance(), "__register", map);
        onUserLogin(bean);
    }

    /**
     * Start of the reading time of the article with bundle's "id".
     */
    public static void onArticalClickAction(Bundle bundle) {
        // For example, bundle id "42" gives page "article_42". onArticalFinishAction must get a
        // bundle with the same id so the onPageEnd name matches this onPageStart.
        String page = articlePage(bundle);
        if (page != null && PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onPageStart", new Class[]{String.class}, page);
        }
    }

    /**
     * End of the reading time started by onArticalClickAction.
     */
    public static void onArticalFinishAction(Bundle bundle) {
        String page = articlePage(bundle);
        if (page != null && PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onPageEnd", new Class[]{String.class}, page);
        }
    }

    public static void onVideoClickAction(Context context, ThirdActionStatisticsBean bean) {
        if (bean == null) {
            return;
        }
        // Only non-empty fields become keys, so the event may carry fewer than four; a null
        // context drops it in onEventMap.
        Map<String, String> map = new HashMap<>();
        putNotEmpty(map, "id", bean.getArticle_id());
        putNotEmpty(map, "title", bean.getTitle());
        putNotEmpty(map, "column", bean.getColumn());
        putNotEmpty(map, "video_url", bean.getVideo_url());
        onEventMap(context, "video_click", map);
    }

    public static void onListVideoPlayAction(Context context, Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            putNotEmpty(map, "id", bundle.getString("id"));
        }
        // With a null bundle or an empty id, the event is still sent, with an empty map.
        onEventMap(context, "list_video_play", map);
    }

    /**
     * An action (收藏, 分享, 评论 ...) on a content of a module.
     */
    public static void onNormalAction(Context context, String title, String preAction, String id,
                                      String moduleName, String action) {
        Map<String, String> map = new HashMap<>();
        putNotEmpty(map, "title", title);
        putNotEmpty(map, "pre_action", preAction);
        putNotEmpty(map, "id", id);
        putNotEmpty(map, "module", moduleName);
        putNotEmpty(map, "action", action);
        onEventMap(context, "normal_action", map);
    }

    /**
     * An action (praise, comment, forward, leave) on the content with bundle's "id".
     */
    public static void onEventSHW(Bundle bundle, String action) {
        // action becomes the Umeng event id itself, so an empty one is dropped.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            putNotEmpty(map, "id", bundle.getString("id"));
        }
        // Only a bundle is given, so the application instance serves as the context.
        onEventMap(BaseApplication.getInstance(), action, map);
    }

    private static void onEventMap(Context context, String eventId, Map<String, String> map) {
        if (context == null || !PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        // Map.class selects Umeng's onEvent(Context, String, Map) method, as opposed to the
        // two-argument one used by onEventUmeng.
        ThirdStatisticsReflectUtil.invoke(UMENG_AGENT, "onEvent", new Class[]{Context.class, String.class, Map.class},
                context, eventId, map);
    }

    private static String articlePage(Bundle bundle) {
        String id = bundle == null ? null : bundle.getString("id");
        // Returning null for a missing id lets both article methods skip the SDK call.
        return TextUtils.isEmpty(id) ? null : "article_" + id;
    }

    private static void putNotEmpty(Map<String, String> map, String key, String value) {
        // Null and "" are skipped, so empty fields never appear as keys in an event.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
