/*
 * Loads third-party service settings (sharing, payment, ads, mini-app and login SDK keys) from the
 * "thirdparty" entry of ConfigureUtils.config_map into public static fields here and in Variable
 * and AlipayKeys. initThirdObj parses that entry once into the cached thirdDataObj, and
 * getObjByKey pulls one named section out of it as its own JSONObject. Each init method reads one
 * section and copies its fields. When the section is absent it returns and leaves the fields as
 * they were. The is...Valid checks read those fields afterwards, so they only mean something once
 * the matching init method has run.
 */
package com.zenbefen.android.factory.variable;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.AlipayKeys;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatVariable {
    /**
     * Raw text of the "thirdparty" config entry, assigned by initThirdObj each time it runs while
     * thirdDataObj is still null and config_map is present.
     */
    public static String THIRD_PARTY_CONFIG;
    public static String SINA_SUNSUMER_KEY = "", SINA_APP_SECRET = "", SINA_REDIRECT_URL = "";
    public static String GETUI_THIRD_ID = "";

    public static String WEIXIN_APP_ID = "", WEIXIN_SECRET = "";

    public static String DINGTALK_APP_ID = "";
    public static String WEIXIN_MINI_PROGRAM_NAME;
    //微信支付
    public static String WEIXIN_H5PAY_REFERER;//微信H5支付refer

    public static String TENCENT_ZONE_APP_ID = "", TENCENT_ZONE_APP_KEY = ""; //QQ空间

    public static String YOUZAN_APPID = "";
    public static String YOUZAN_APPSECRET = "";
    public static String YOUZAN_KDT_ID = "";// 有赞KdtId
    public static String YOUZAN_USER_AGENT = "";//有赞UserAgent

    public static String GDY_PAGE_URL, GDY_GET_ACCESSTOKEN_URL, GDY_USER_LOGIN_URL;
    public static String CYBER_ORG_ID = "", CYBER_APP_ID = "";
    public static String SOBEY_AREA_ID = "";

    public static String UNIAPP_CLIENT_ID = "";//uni-app unimp
    public static String UNIAPP_CLIENT_SECRET = "";
    public static String UNIAPP_NECESSARY_APP = "";

    /**
     * These GeYan fields, like the GDY fields, WEIXIN_MINI_PROGRAM_NAME and WEIXIN_H5PAY_REFERER,
     * have no "" default and stay null until their section is read; GEYAN_GYUID is not assigned
     * anywhere in this class.
     */
    public static String GEYAN_APPID;
    public static String GEYAN_APPKEY;
    public static String GEYAN_MASTER_SECRET;
    public static String GEYAN_GYUID;

    /**
     * Parsed configuration reused by every lookup; null means it is not loaded yet or could not be
     * loaded, and each getObjByKey call then tries again.
     */
    private static JSONObject thirdDataObj;//记录第三方数据json

    /**
     * Reads share, GDY, DingTalk, WuHu pay and CompPayUnion settings. The other init methods are
     * separate and must be called on their own.
     */
    public static void initVariable() {
        initThirdObj();

        try {
            initShareVariable();//微博分享的sina参数也是从share接口拿的
            initGDYVariable();
            // The three lookups share one try, so a JSONException in one skips the rest. For
            // example, a malformed CompDDShareSDK leaves the WuHu and pay fields unchanged.
            // optString gives "" for a missing field, so a present section without the field sets
            // it to "".
            JSONObject obj = getObjByKey("CompDDShareSDK");
            if (obj != null) {
                DINGTALK_APP_ID = obj.optString("Android_DingTalk_AppId");
            }

            JSONObject obj2 = getObjByKey("CompWuHuUnifyPay");
            if (obj2 != null) {
                WEIXIN_MINI_PROGRAM_NAME = obj2.optString("wxMiniProgramName");
            }

            JSONObject pay = getObjByKey("CompPayUnion");
            if (pay != null){
                Variable.BEECLOUD_APPID = pay.optString("beacloud_id");
                Variable.BEECLOUD_APPSECRET = pay.optString("becloud_secret");
                // Partner and seller both receive the same alipay_pid value.
                AlipayKeys.DEFAULT_PARTNER = pay.optString("alipay_pid");
                AlipayKeys.DEFAULT_SELLER = pay.optString("alipay_pid");
                AlipayKeys.PRIVATE = pay.optString("alipay_private_key");
                AlipayKeys.PUBLIC = pay.optString("alipay_public_key");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取第三方json字段值
     */
    private static void initThirdObj() {
        // Once a parse succeeds, the config is never re-read, so later changes to config_map are
        // not picked up.
        if (thirdDataObj != null)
            return;
        if (ConfigureUtils.config_map == null || TextUtils.isEmpty("thirdparty/")) {
            return;
        }
        // "thirdparty/" has eleven characters, so substring(0, 10) gives "thirdparty", the
        // config_map key. The isEmpty check above is on a non-empty literal, so only a null
        // config_map returns there.
        String module_id = "thirdparty/".substring(0, 10);
        THIRD_PARTY_CONFIG = ConfigureUtils.config_map.get(module_id);
        if (TextUtils.isEmpty(THIRD_PARTY_CONFIG)) {
            return;
        }
        try {
            // If parsing fails, thirdDataObj stays null, so the next lookup reads and parses the
            // same text again.
            thirdDataObj = new JSONObject(THIRD_PARTY_CONFIG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no config or the section is empty. It throws JSONException when
     * the section text is not a JSON object.
     */
    public static JSONObject getObjByKey(String key) throws JSONException {
        //进来先判断有没有，没有先初始化一次
        initThirdObj();
        if (thirdDataObj == null) {   //可能真的没有这个配置，为了不影响后面的流程直接返回空
            return null;
        }
        return getObjByKey(thirdDataObj, key);
    }

    public static JSONObject getObjByKey(JSONObject dataObj, String key) throws JSONException {
        if (dataObj == null)
            return null;
        // optString returns the value as text whether it is stored as a nested object or as a JSON
        // string, and "" if the key is missing. Trimming keeps surrounding whitespace away from
        // the parser.
        String objStr = dataObj.optString(key).trim();
        if (!Util.isEmpty(objStr)) {
            // Text that is not a JSON object, such as "abc", makes this constructor throw
            // JSONException to the caller.
            return new JSONObject(objStr);
        }
        return null;
    }

    public static boolean isThirdValid(String config_key) {
        // "111111" counts the same as an empty value. For example, "111111" gives false and "abc"
        // gives true.
        if (TextUtils.isEmpty(config_key) || config_key.equals("111111"))
            return false;
        return true;
    }

    /**
     * The per-section init methods all follow this pattern: a lookup error is printed and treated
     * as a missing section, a missing section leaves the fields untouched, and otherwise each
     * field is overwritten with the parsed value.
     */
    public static void initShareVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompShare");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        SINA_SUNSUMER_KEY = JsonUtil.parseJsonBykey(obj, "sina_key");
        SINA_APP_SECRET = JsonUtil.parseJsonBykey(obj, "sina_secret");
        SINA_REDIRECT_URL = JsonUtil.parseJsonBykey(obj, "sina_redirecturi");

        WEIXIN_APP_ID = JsonUtil.parseJsonBykey(obj, "weixin_key");
        WEIXIN_SECRET = JsonUtil.parseJsonBykey(obj, "weixin_secret");

        WEIXIN_H5PAY_REFERER = JsonUtil.parseJsonBykey(obj, "android_wxpay_referer");

        TENCENT_ZONE_APP_ID = JsonUtil.parseJsonBykey(obj, "qq_android_key");
        TENCENT_ZONE_APP_KEY = JsonUtil.parseJsonBykey(obj, "qq_android_secret");
    }

    /**
     * Not called by initVariable, so it must run before isGeYanValid gives a meaningful answer.
     */
    public static void initGeYanVariable() {
        JSONObject dataObj = null;
        try {
            // only log presence: the config holds keys and secrets
            LogUtil.d("CompGeYan", "thirdDataObj = " + (thirdDataObj != null));
            // The presence logged just above is checked before this call loads the config, so it
            // can show false on the first use even though the load then succeeds.
            dataObj = getObjByKey("CompGeYan");
            LogUtil.d("CompGeYan", "dataObj = " + (dataObj != null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("CompGeYan", "dataObj = " + (dataObj != null));
        if (dataObj == null)
            return;
        GEYAN_APPID = JsonUtil.parseJsonBykey(dataObj, "geYan_appId");
        GEYAN_APPKEY = JsonUtil.parseJsonBykey(dataObj, "geYan_appKey");
        GEYAN_MASTER_SECRET = JsonUtil.parseJsonBykey(dataObj, "geYan_masterSecret");
    }

    public static boolean isGeYanValid() {
        LogUtil.d("geyan-isGeYanValid", "GEYAN_APPID = " + GEYAN_APPID + " GEYAN_APPKEY = " + GEYAN_APPKEY );
        // Both app id and app key must be non-empty and differ from "111111". The master secret is
        // not checked.
        if (!TextUtils.isEmpty(GEYAN_APPID) && !TextUtils.isEmpty(GEYAN_APPKEY) && !TextUtils.equals(GEYAN_APPID, "111111") && !TextUtils.equals(GEYAN_APPKEY, "111111"))
            return true;
        return false;
    }

    public static void initGDYVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompGuangDianYun");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        GDY_PAGE_URL = JsonUtil.parseJsonBykey(obj, "page_url");
        GDY_GET_ACCESSTOKEN_URL = JsonUtil.parseJsonBykey(obj, "get_access_token_api");
        GDY_USER_LOGIN_URL = JsonUtil.parseJsonBykey(obj, "user_login_api");
    }

    /** --------------- 有赞 ----------------- **/
    public static void initYouZanVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompYouZan");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return;
        }
        YOUZAN_KDT_ID = JsonUtil.parseJsonBykey(obj, "youzan_kdt_id");
        YOUZAN_USER_AGENT = JsonUtil.parseJsonBykey(obj, "youzan_ua");
        YOUZAN_APPID = JsonUtil.parseJsonBykey(obj, "youzan_appid");
        YOUZAN_APPSECRET = JsonUtil.parseJsonBykey(obj, "youzan_appsecret");
        // If either value is "111111", both are cleared. For example, appid "abc" with secret
        // "111111" leaves both "", which is what lets isYouZanValid get by with an emptiness check
        // only.
        if (TextUtils.equals("111111", YOUZAN_APPID) || TextUtils.equals("111111", YOUZAN_APPSECRET)) {
            YOUZAN_APPID = "";
            YOUZAN_APPSECRET = "";
        }
    }

    public static boolean isYouZanValid() {
        // Gives a meaningful answer only after initYouZanVariable has run.
        return !Util.isEmpty(YOUZAN_APPID) && !Util.isEmpty(YOUZAN_APPSECRET);
    }

    public static void initGetuiVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompGetuiZJStatistics");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        GETUI_THIRD_ID = JsonUtil.parseJsonBykey(obj, "firstUploadThirdId");
    }

    public static void initUniAppVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("UniMPConfig");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        UNIAPP_CLIENT_ID = JsonUtil.parseJsonBykey(obj, "client_id");
        UNIAPP_CLIENT_SECRET = JsonUtil.parseJsonBykey(obj, "client_secret");
        UNIAPP_NECESSARY_APP = JsonUtil.parseJsonBykey(obj, "necessary_app");
    }

    public static void initMAgentVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompMAgent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        // The MAgent and ad settings are written into Variable rather than into fields of this
        // class.
        Variable.MAGENT_SPOT_TAG = JsonUtil.parseJsonBykey(obj, "spotTag");
        Variable.MAGENT_RECOMMENT_ID = JsonUtil.parseJsonBykey(obj, "recommend_id");
    }

    public static boolean isMAgentValid() {
        // Both the spot tag and the recommend id must pass isThirdValid.
        return isThirdValid(Variable.MAGENT_SPOT_TAG) && isThirdValid(Variable.MAGENT_RECOMMENT_ID);
    }

    public static void initADCVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompAdCDSP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        Variable.ADCDSP_APPID = JsonUtil.parseJsonBykey(obj, "cdsp_appid");

        Variable.ADCDSP_Mix_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_mix_feed_postid");
        Variable.ADCDSP_CARD_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_card_feed_postid");
        Variable.ADCDSP_Banner_Mix_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_mix_banner_postid");
        Variable.ADCDSP_Banner_CARD_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_card_banner_postid");

        // Position values come from text through ConvertUtils.toInt, with 0 passed as the second
        // argument.
        Variable.ADCDSP_CARD_LIST_POSITION = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "cdsp_card_feed_position"),0);
        Variable.ADCDSP_Mix_LIST_POSITION = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "cdsp_mix_feed_position"),0);
        Variable.ADCDSP_SPLASH_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_splash_postid");
        Variable.ADCDSP_SPOT_FEED_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_spot_feed_postid");
        Variable.ADCDSP_SPOT_FEED_POSITION = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "cdsp_spot_feed_position"),0);

        Variable.ADCDSP_NEWSDetail_POSTID = JsonUtil.parseJsonBykey(obj, "cdsp_newsDetail_postid");

    }

    public static boolean isADCDSPValid() {
        // Only the app id is checked; the post ids read by initADCVariable are not checked.
        return isThirdValid(Variable.ADCDSP_APPID);
    }

    public static void initADHubVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompAdHub");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        Variable.ADHUB_APPID = JsonUtil.parseJsonBykey(obj, "android_adhub_appid");
        Variable.ADHUB_AD_ID_SETS = JsonUtil.parseJsonBykey(obj, "android_ad_id_sets");
        Variable.ADHUB_SPLASH_AD_ID = JsonUtil.parseJsonBykey(obj, "android_adhub_splash_id");

    }

    public static boolean isADHubValid() {
        // As with CDSP, only the app id decides validity; the ad id sets and splash id are not
        // checked.
        return isThirdValid(Variable.ADHUB_APPID);
    }

    public static void initSobeyVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompFCMobTracker");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        // SOBEY_AREA_ID is the only value taken from the CompFCMobTracker section.
        SOBEY_AREA_ID = JsonUtil.parseJsonBykey(obj, "areaId");
    }

    public static void initCyberIdVariable() {
        JSONObject obj = null;
        try {
            obj = getObjByKey("CompCyberIdentity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the whole section object, not just whether it is present, unlike the GeYan logging
        // above.
        LogUtil.d("CompCyberIdentity", "dataObj = " + obj);
        if (obj == null)
            return;
        CYBER_ORG_ID = JsonUtil.parseJsonBykey(obj, "cyber_org_id");
        CYBER_APP_ID = JsonUtil.parseJsonBykey(obj, "cyber_android_app_id");
    }
}
