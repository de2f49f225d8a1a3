/*
 * Routes special link strings to their targets. Placeholder links are rewritten and handed back to
 * Go2Util.goTo. The rest open external apps, WeChat mini programs, the dialer, a browser, built-in
 * user-center pages, or optional modules that are looked up by reflection. dealSpecialGoto is the
 * entry point: it tries each matcher in a fixed order and returns true at the first one that
 * claims the link, and false tells the caller to treat the link as ordinary. Many targets need a
 * signed-in user, so they call LoginUtil.goLogin with a callback that repeats the same step after
 * sign-in. Shared state lives in static fields of Variable, ConfigureUtils and
 * MultiAppsConfigureUtil, plus the cached ccbcStyle here.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.SpeechService;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转特殊链接需要做的逻辑处理
 */
public class SpecialGo2Util {

    /**
     * Log tag used by goAlipayMiniProgram and checkGlobalAvatarLinkAndGo.
     */
    private static final String TAG = "SpecialGo2Util";
    /**
     * Native UI name read from the CCBC module configuration. goCCBC fills it on first use and
     * keeps it for the rest of the process once it is non-empty, so later configuration changes
     * are not picked up.
     */
    private static String ccbcStyle;

    /**
     * 跳转特殊链接
     * goToBack 返回首页
     * goApp/{packageName}{_appurl}{url} 跳转app
     * ue:// 使用ue浏览器打开链接
     * tel: 拨号
     *
     * @param source_type 默认跳转链接
     * @param sign        跳转链接
     */
    public static boolean dealSpecialGoto(Context c, String source_type, String sign, Bundle bundle) {
        // The three placeholder rewrites run first, so a link carrying a placeholder is fixed up
        // before any later matcher sees its raw text. sign must be non-null: the placeholder
        // checks tolerate null, but the checks further down call its methods directly.
        if (needDealWithZlsLink(sign)) {
            dealWithZlsOutLink(c, sign);
            return true;
        }
        // Each of these rewrite branches passes the rewritten link to Go2Util.goTo and reports the
        // link as handled, whatever happens after that.
        if (checkZYHLink(sign)) {
            goZYH(c, sign);
            return true;
        }
        if (checkCZSLink(sign)) {
            goCZS(c, sign);
            return true;
        }

        //跳转微信小程序
        if (openWXLaunchMiniProgram(c, sign)) {
            return true;
        }

        //CCBC
        if (sign.contains("[CCBC]")) {
            goCCBC(c);
            return true;
        }
        //农商行微银行
        if (sign.contains("[RCB]")) {
            goRCBWeb(c);
            return true;
        }

        //微信乘车码
        if (TextUtils.equals(sign, "wxBusCode")) {
            goWxBusCode(c);
            return true;
        }
        //JSTV SDK
        if (sign.endsWith("[JSZWSDK]")) {
            // The JSZWSDK marker is stripped before the hand-off, while the XZJSSDK branch below
            // passes the link with its marker still attached.
            goJSSDK(c, sign.replace("[JSZWSDK]", ""), false);
            return true;
        }
        //XZ JSSDK
        if (sign.endsWith("[XZJSSDK]")) {
            goJSSDK(c, sign, true);
            return true;
        }

        //IBG 相关页面
        if (!sign.contains("://") && sign.contains("/IBG")) {
            goIBG(c, sign, bundle);
            return true;
        }

        //跳转华数电视剧列表与电影列表
        if (TextUtils.equals(sign, "goWasu/series")) {
            goWasuSeriesPage(c);
            return true;
        }
        if (TextUtils.equals(sign, "goWasu/movie")) {
            goWasuMoviePage(c);
            return true;
        }
        //跳转到app应用信息页面
        if (TextUtils.equals(sign, "goMobileAppSetting")) {
            // This opens the system settings page for this app and needs no sign-in.
            SystemUtils.applicationInfo(c);
            return true;
        }

        //appSwitch 切换应用
        if (appSwitch(c, sign)) {
            return true;
        }
        //exitAppSwitch 退出切换应用
        if (exitAppSwitch(c, sign)) {
            return true;
        }
        //goToBack 返回首页
        if (goToBack(c, sign)) {
            return true;
        }
        //goApp 跳转app
        if (go2App(c, sign)) {
            return true;
        }
        //内置链接
        if (goBuiltInLink(c, source_type, sign, bundle)) {
            return true;
        }
        //ue:// 使用ue浏览器打开链接
        if (openWithUE(c, sign)) {
            return true;
        }
        //tel: 打开拨号界面进行拨号
        if (openWithTel(c, sign)) {
            return true;
        }
        //打开支付宝链接
        if (goAlipayMiniProgram(c, sign)) {
            return true;
        }
        // No matcher claimed the link, and the caller is expected to route it as an ordinary link.
        return false;
    }

    /**
     * 切换应用
     */
    public static boolean appSwitch(Context c, String outlink) {
        // Only the prefix is checked. For example, "app/appSwitch?uuid=abc" yields uuid "abc" once
        // the fixed lead-in is removed.
        if (!outlink.startsWith("app/appSwitch")) {
            return false;
        }

        String uuid = outlink.replace("app/appSwitch?uuid=", "");
        // The main-module flag is cleared before getAppConfigures runs, so that call and
        // everything after it see the switched state.
        MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
        MultiAppsConfigureUtil.getAppConfigures(c, uuid);
        // With recordSwitchApp unset, the default "0" reads as false and nothing is persisted.
        // When it is truthy, the uuid is stored through saveCurrentAppId.
        String recordSwitchApp = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/recordSwitchApp", "0");
        if (ConvertUtils.toBoolean(recordSwitchApp, false)) {
            ConfigureUtils.saveCurrentAppId(c, uuid);
        }

        return true;
    }

    /**
     * This builds the exact link that appSwitch parses, so both entry points share one path. A
     * null or empty uuid returns false without touching any state.
     */
    public static boolean appSwitchByUuid(Context c, String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        String outlink = "app/appSwitch?uuid=" + uuid;
        return appSwitch(c, outlink);
    }


    /**
     * 退出切换应用
     */
    public static boolean exitAppSwitch(Context c, String outlink) {
        // This is the counterpart of appSwitch: it restores the main-module flag and resets the
        // app configuration to the main app.
        if (!outlink.startsWith("app/exitAppSwitch")) {
            return false;
        }

        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        MultiAppsInitDateUtil.resetAppConfig(c);
        String recordSwitchApp = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/recordSwitchApp", "0");
        // When switches are recorded, an empty id overwrites the stored uuid, so no sub-app is
        // remembered for the next start.
        if (ConvertUtils.toBoolean(recordSwitchApp, false)) {
            ConfigureUtils.saveCurrentAppId(c, "");
        }

        return true;
    }

    //跳转到小程序
    private static boolean openWXLaunchMiniProgram(Context c, String outlink) {
        // Expected form: "goWXMini/goWXMini?userName=<name>&path=<percent-encoded path>".
        if (!outlink.startsWith("goWXMini/"))
            return false;

        String params = outlink.replace("goWXMini/goWXMini?", "");
        // The split limit of 2 splits only at the first "&". Any further "&" stays inside the path
        // part, so query strings in the mini-program path survive.
        String[] pArr = params.split("&", 2);
        if (pArr.length != 2) {
            return false;
        }

        String userName = pArr[0].replace("userName=", "");
        String path = pArr[1].replace("path=", "");
        // The path arrives percent-encoded and is decoded here before it is placed in the request.
        path = Uri.decode(path);
        // The API object is created for the app id in ThirdPlatVariable on every call. It is not
        // cached.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(c, ThirdPlatVariable.WEIXIN_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // The release build of the mini program is always requested.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The boolean returned by sendReq is not checked, so the link counts as handled even if
        // the request is not delivered.
        wxapi.sendReq(req);
        return true;
    }


    /**
     * A null or empty sign never matches. Otherwise the link matches if the mobile-number
     * placeholder occurs anywhere in it.
     */
    private static boolean needDealWithZlsLink(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        if (sign.contains("_znmh_mobile_num_")) {
            return true;
        }
        return false;
    }

    private static void dealWithZlsOutLink(Context context, String outlink) {
        if (context == null) {
            return;
        }
        if (needDealWithZlsLink(outlink)) {
            // Every occurrence of the placeholder is replaced with Variable.SETTING_USER_MOBILE,
            // so the link handed on no longer carries the placeholder.
            outlink = outlink.replace("_znmh_mobile_num_", Variable.SETTING_USER_MOBILE);
        }

        Go2Util.goTo(context, "", outlink, "", null);
    }


    private static boolean checkZYHLink(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        // Both substrings are required. For example, "zyh/page?openid=1" matches, while "zyh/page"
        // or "other?openid=1" does not.
        return sign.contains("zyh") && sign.contains("openid=1");
    }

    private static void goZYH(Context context, String outlink) {
        if (context == null) {
            return;
        }
        if (checkZYHLink(outlink)) {
            //替换openid
            outlink = outlink.replace("openid=1", "openid=" + Variable.DEVICE_TOKEN);
        }

        Go2Util.goTo(context, "", outlink, "", null);
    }


    private static boolean checkCZSLink(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        // Like the placeholder check above, this matches the marker anywhere in the link, and null
        // or empty input returns false.
        if (sign.contains("needReplacePhoneNumber")) {
            return true;
        }
        return false;
    }

    private static void goCZS(Context context, String outlink) {
        if (context == null) {
            return;
        }

        //替换手机号
        if (checkCZSLink(outlink)) {
            // All occurrences of the marker are replaced with the stored user mobile before the
            // link is routed again.
            outlink = outlink.replace("needReplacePhoneNumber", Variable.SETTING_USER_MOBILE);
        }

        Go2Util.goTo(context, "", outlink, "", null);
    }


    /**
     * 返回首页
     */
    public static boolean goToBack(Context c, String outlink) {
        // Only the prefix is checked, so anything after "app/goToBack" is ignored.
        if (!outlink.startsWith("app/goToBack"))
            return false;
        String mainClassName = ConfigureUtils.getMainActivity().getName();
        // c must be an Activity here, because its component class name is compared with the
        // configured main activity.
        String currentClassName = ((Activity) c).getComponentName().getClassName();
        // On the main screen nothing is finished. In multi-app mode, the sub-app configuration is
        // reset instead, which returns the user to the main app's content.
        if (TextUtils.equals(currentClassName, mainClassName)) {// 如果当前界面为主界面
            //重置多应用的数据
            if (ConfigureUtils.isMultiAppModle()) {
                MultiAppsInitDateUtil.resetAppConfig(c);
            }
        } else {
            // On any other screen, the current activity is finished unless it is already
            // finishing. The method returns true in every branch once the prefix matched.
            if (c instanceof Activity && !((Activity) c).isFinishing()) {
                ((Activity) c).finish();
            }
        }
        return true;
    }

    /**
     * 跳转app
     */
    public static boolean go2App(final Context c, String outlink) {
        if (!outlink.startsWith("goApp/")) {
            return false;
        }

        // Expected form: "goApp/<package>{_appurl}<download url>{_appParams}<json>", where both
        // suffixes are optional. For example, "goApp/pkg{_appurl}dl{_appParams}{...}" yields pkg
        // "pkg", appUrl "dl" and params "{...}".
        outlink = outlink.replace("goApp/", "");
        String pkg = outlink;
        String appUrl = null;
        String params = null;
        if (pkg.contains("{_appurl}")) {
            // The markers are regex-escaped because braces are special in split patterns.
            String[] ss = pkg.split("\\{_appurl\\}");
            pkg = ss[0];
            appUrl = ss[1];
            if (!TextUtils.isEmpty(appUrl)) {
                if (appUrl.contains("{_appParams}")) {
                    String[] tempss = appUrl.split("\\{_appParams\\}");
                    appUrl = tempss[0];
                    params = tempss[1];
                }
            }
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. That null sends control to the download or toast branch.
        Intent intentOther = c.getPackageManager().getLaunchIntentForPackage(pkg); // 根据包名打开对应的
        if (intentOther != null) {
            // handlerParams may swap the launch intent for an explicit one and always adds the
            // parsed extras.
            intentOther = handlerParams(intentOther, params, pkg);
            c.startActivity(intentOther);
            // The custom transition is applied only when c is an Activity, since other contexts
            // have no transition to override.
            if (c instanceof Activity) {
                ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
        } else {
            // 如果没有找到当前应用在第三方平台的安装信息，执行下面代码，即跳转到当前应用在第三方的下载地址
            if (!TextUtils.isEmpty(appUrl)) {
                // The download URL is copied to a final local so that the anonymous click listener
                // can capture it.
                final String finalAppUrl = appUrl;
                // A dialog offers cancel or download. The download button sends appUrl back
                // through Go2Util.goTo rather than opening it directly.
                new CustomDialog(c).setTitle(Util.getString(R.string.no_download_client) + "，\n？" + Util.getString(R.string.download_now_ornot)).addButton(Util.getString(R.string.app_cancel), null).addButton(Util.getString(R.string.download), new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(c, null, finalAppUrl, null, null);
                    }
                }).show();

            } else {
                // With no download URL, only a not-installed toast is shown. The method still
                // returns true, because the prefix matched.
                CustomToast.showToast(c, Util.getString(R.string.app_not_install), 0, 101);
            }

        }
        return true;
    }

    /**
     * 处理参数：从 adrValue 中读取 mainActivity 及要附加到 intent 的参数
     */
    private static Intent handlerParams(Intent oldintent, String params, String pkg) {
        // Null or empty params leave the launch intent unchanged.
        if (TextUtils.isEmpty(params)) {
            return oldintent;
        }
        Intent intent = oldintent;
        try {
            JSONObject object = new JSONObject(params);
            // params is a JSON object whose "adrValue" entry is itself JSON text, so it is parsed
            // a second time. Example: {"adrValue":"{\"mainActivity\":\"a.B\",\"k\":\"v\"}"}.
            String adrValue = JsonUtil.parseJsonBykey(object, "adrValue");
            JSONObject object2 = new JSONObject(adrValue);
            String mainActivity = object2.optString("mainActivity");
            // A named mainActivity replaces the launch intent with a fresh explicit intent for
            // that component in pkg. Anything the launch intent carried is dropped.
            if (!TextUtils.isEmpty(mainActivity)) {
                ComponentName componentName = new ComponentName(pkg, mainActivity);
                intent = new Intent();
                intent.setComponent(componentName);
            }

            // Every key of the inner object, mainActivity included, is added as a string extra
            // read with getString.
            Iterator<String> keys = object2.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = object2.getString(key);

                intent.putExtra(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return intent;
    }


    /**
     * 使用UE浏览器打开链接
     */
    public static boolean openWithUE(Context c, String outlink) {
        if (outlink.startsWith("ue://")) {
            String realSign = outlink.replace("ue://", "");
            if (!realSign.startsWith("http://") && !realSign.startsWith("https://")) {
                realSign = "http://" + realSign;
            }
            Intent intent = new Intent();
            // An implicit VIEW intent lets the system pick whichever app handles the URL.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(realSign);
            intent.setData(content_url);
            c.startActivity(intent);
            if (c instanceof Activity) {
                ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
            return true;
        }
        return false;
    }

    /**
     * 拨号
     */
    public static boolean openWithTel(final Context c, String outlink) {
        if (outlink.startsWith("tel:")) {
            // substring(4) drops the four characters "tel:". For example, "tel:12345" gives
            // "12345".
            final String tel = outlink.substring(4);
            // A confirmation dialog is shown first. Dialing starts only from onOkListener, and
            // cancelling does nothing.
            MMAlert.showAlert(c, null,
                    Util.getString(R.string.dail_sure) + tel + "?",
                    Util.getString(R.string.dail_sure),
                    ResourceUtils.getString(R.string.app_confirm),
                    ResourceUtils.getString(R.string.cancle),
                    new MMAlert.OnDialogClick() {
                        @Override
                        public void onClickPreListener(EditText editText) {

                        }

                        @Override
                        public void onOkListener(String args) {
                            // ACTION_DIAL opens the dialer with the number filled in. It does not
                            // place the call.
                            Intent inTel = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                            c.startActivity(inTel);
                            if (c instanceof Activity) {
                                ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                            }

                            // The float-view flag is set only after the dialer has been started.
                            TigerFloatViewUtil.isHideTigerFloatView = true;
                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }
                    }, true);
            // This returns true as soon as the dialog is shown, before the user chooses.
            return true;
        }
        return false;
    }

    /**
     * 一键拨号
     */
    public static boolean openWithTelDirect(final Context c, String outlink) {
        // This is the same dial step as openWithTel but without the confirmation dialog, so the
        // dialer opens immediately.
        if (outlink.startsWith("tel:")) {
            final String tel = outlink.substring(4);
            Intent inTel = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
            c.startActivity(inTel);
            if (c instanceof Activity) {
                ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }

            TigerFloatViewUtil.isHideTigerFloatView = true;
            return true;
        }
        return false;
    }

    /**
     * 打开内置链接
     */
    public static boolean goBuiltInLink(final Context c, String defaulOutLink, String outlink, Bundle bundle) {
        // The module sign comes from defaulOutLink or the bundle. For example, "news/list" gives
        // "news". A plain "news" gives the bundle's "sign" if a bundle is present, otherwise
        // "news". An empty default with no bundle gives "mine".
        String sign;
        if (!TextUtils.isEmpty(defaulOutLink)) {
            if (defaulOutLink.contains("/")) {
                sign = defaulOutLink.split("/")[0];
            } else {
                if (bundle != null) {
                    sign = bundle.getString("sign");
                } else {
                    sign = defaulOutLink;
                }
            }
        } else {
            if (bundle != null) {
                sign = bundle.getString("sign");
            } else {
                sign = "mine";
            }
        }

        // The "mine" fallback also covers a bundle that has no "sign" entry.
        if (TextUtils.isEmpty(sign)) {
            sign = "mine";
        }
        // Most entries match the whole outlink exactly. The exceptions are qrScanList (prefix),
        // my/Scan (substring) and xxlive (prefix).
        if (TextUtils.equals("RightSlideList", outlink)) {
            Go2Util.gotoRightSlideList(c);
            return true;
        } else if (outlink.startsWith("qrScanList") || outlink.contains("my/Scan")) {
            Go2Util.gotoEWM(c);
            return true;
        } else if (TextUtils.equals("duihuan", outlink)) {
            // The credits-shop URL comes from the base configuration. It is passed both as the
            // link and as the bundle's "url", together with a title.
            String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/creditsshopurl");
            Bundle tempBundle = new Bundle();
            tempBundle.putString("url", url);
            tempBundle.putSerializable("title", Util.getString(R.string.score_mall));
            Go2Util.goTo(c, "", url, "", tempBundle);
            return true;
        } else if (TextUtils.equals("yijian", outlink)) {
            try {
                // The feedback URL is read from the "api" data of the module sign. A missing URL
                // or any configuration error opens nothing, but the branch still returns true.
                Map<String, String> mapData = ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api"));
                String url = ConfigureUtils.getMultiValue(mapData, "feedback_mobile", "");
                if (!TextUtils.isEmpty(url)) {
                    Go2Util.goTo(c, "", url, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("message", outlink)) {
            Go2Util.startDetailActivity(c, sign, "UserMessage", null, null);
            return true;
        } else if (TextUtils.equals("renwu", outlink)) {
            // Sign-in-gated page: when signed out, the page opens from the login callback using a
            // final copy of sign, because the anonymous class cannot capture the reassigned local.
            if (!MemberManager.isUserLogin()) {
                final String usersign = sign;
                LoginUtil.getInstance(c).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, usersign, "MyMission", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(c, sign, "MyMission", null, null);
            }
            return true;
        } else if (TextUtils.equals("myComment", outlink)) {
            if (!MemberManager.isUserLogin()) {
                final String finalSign = sign;
                LoginUtil.getInstance(c).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, finalSign, "ModUserCenterDefaultMyComment", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(c, sign, "ModUserCenterDefaultMyComment", null, null);
            }
            return true;
        } else if (TextUtils.equals("jifen", outlink)) {
            if (!MemberManager.isUserLogin()) {
                final String usersign = sign;
                LoginUtil.getInstance(c).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, usersign, "JiFenCenter", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(c, sign, "JiFenCenter", null, null);
            }
            return true;
        } else if (TextUtils.equals("meitu", outlink)) {
            // The TodayImg page opens only when an image is stored under AD_IMG in shared
            // preferences. Otherwise a no-ad toast is shown.
            if (!TextUtils.isEmpty(SharedPreferenceService.getInstance(c).get("AD_IMG", ""))) {
                Go2Util.goTo(c, Go2Util.join(sign, "TodayImg", null), "", "", null);
            } else {
                Go2Util.showToast(c, c.getResources().getString(R.string.no_ad));
            }
            return true;
        } else if (TextUtils.equals("browseHistory", outlink)) {
            Go2Util.startDetailActivity(c, sign, "BrowseHistory", null, null);
            return true;
        } else if (TextUtils.equals("mycache", outlink)) {
            Go2Util.startDetailActivity(c, sign, "HGVideoCache", null, null);
            return true;
        } else if (TextUtils.equals("collect", outlink)) {
            Go2Util.startDetailActivity(c, sign, "ModUserCenterDefaultFavorite", null, null);
            return true;
        } else if (TextUtils.equals("allinPushWallet", outlink)) {
            try {
                // The wallet helper is loaded by reflection. If the class or method is missing,
                // the exception is only printed and the link still counts as handled.
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openTLWallet", Context.class);
                method.invoke(null, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("allinPayment", outlink)) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                // This is the same helper as the wallet branch, but the five-argument overload is
                // called with four empty strings.
                Method method = clazz.getMethod("openTLWallet", Context.class, String.class, String.class, String.class, String.class);
                method.invoke(null, c, "", "", "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("allinScanCodeWXPayment", outlink)) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openQrCode", Context.class, boolean.class);
                // The same openQrCode method serves both scan branches: the WX branch passes true
                // and the Ali branch passes false.
                method.invoke(null, c, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("allinScanCodeAliPayment", outlink)) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = clazz.getMethod("openQrCode", Context.class, boolean.class);
                method.invoke(null, c, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("invitationCode", outlink)) {
            if (!MemberManager.isUserLogin()) {
                final String usersign = sign;
                LoginUtil.getInstance(c).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(c, usersign, "InvitePersonNew", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(c, sign, "InvitePersonNew", null, null);
            }
            return true;
        } else if (TextUtils.equals("bindHarves", outlink)) {
            // A non-empty authority list opens the validation page, otherwise the dialog page. The
            // caller's bundle is forwarded in both cases.
            if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0) {
                Go2Util.startDetailActivity(c, sign, "ModUserCenterHarvestValidate", null, bundle);
            } else {
                Go2Util.startDetailActivity(c, sign, "ModUserCenterHarvestDialog", null, bundle);
            }
            return true;
        } else if (TextUtils.equals("speechNews", outlink)) {
            SpeechService.startService(c);
            return true;
        } else if (outlink.startsWith("xxlive/xxlive?")) {
            // Example: "xxlive/xxlive?room=1" yields query "room=1", which is parsed into params.
            // With nothing after "?", the branch does not return and the method ends with false.
            String[] arrays = outlink.split("\\?");
            if (arrays.length > 1 && !TextUtils.isEmpty(arrays[1])) {
                Go2Util.startDetailActivity(c, "xxlive", "ModXingXiuEmptyTrans", Go2Util.parseParams(arrays[1]), bundle);
                return true;
            }
        } else if (outlink.equals("goBind")) {
            if (!MemberManager.isUserLogin()) {
                final String usersign = sign;
                LoginUtil.getInstance(c).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Unlike the other gated entries, this callback uses the context handed to
                        // onLoginSuccess rather than the captured c.
                        Go2Util.goBindActivity(mContext, usersign);
                    }
                });
            } else {
                Go2Util.goBindActivity(c, sign);
            }
            return true;
        } else if (outlink.equals("goLogin")) {
            // goLogin is called with no callback. An already signed-in user gets nothing, yet the
            // link still counts as handled.
            if (!MemberManager.isUserLogin()) {
                LoginUtil.getInstance(c).goLogin(sign, null);
            }
            return true;
        } else if (TextUtils.equals("applyadmission", outlink)) {
            Go2Util.startDetailActivity(c, sign, "ModUserCenterApplyAdmission", null, bundle);
            return true;
        } else if (TextUtils.equals("switchcarefulmode", outlink)) {
            Go2Util.startDetailActivity(c, sign, "CareMode", null, null);
            return true;
        }
        // No built-in name matched, so dealSpecialGoto goes on to its remaining matchers.
        return false;
    }


    public static boolean actionBarRightAction(Context mContext, String module, String url) {
        // Two action-bar button values are handled here. The module sign goes to the sign-in or
        // share step, and any other url returns false.
        if ("goSign".equals(url)) {
            ConfigureUtils.checkInBase(mContext, module);
            return true;
        } else if ("goShare".equals(url)) {
            goRecommendbyShare(mContext, module);
            return true;
        }
        return false;
    }

    public static void goRecommendbyShare(Context mContext, String sign) {
        // Title and description come from two configuration keys. A title in the form
        // "Title&&Brief" overrides both, giving title "Title" and content "Brief".
        String words = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words", "");
        String descrip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words_brief", "");
        try {
            if (!Util.isEmpty(words) && words.contains("&&")) {
                String[] array = words.split("&&");
                if (array.length > 0) {
                    words = array[0];
                }
                if (array.length > 1) {
                    descrip = array[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", words);
        bundle.putString("content", descrip);
        // The shared link is always Variable.SHARE_URL_DEFAULT. The module sign travels both in
        // the bundle and as the share target.
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        bundle.putString("module", sign);
        Go2Util.goShareActivity(mContext, sign, bundle, JsonUtil.getShareMap(null));
    }

    /**
     * 跳转到农商行微银行
     */
    public static void goRCBWeb(final Context mContext) {
        // There are three gates in order: sign-in, then a non-empty USER_IDENTIFICATION (otherwise
        // certification), then a location request. After login, the whole method runs again with
        // the callback's context.
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    SpecialGo2Util.goRCBWeb(mContext);
                }
            });
        } else {
            if (TextUtils.isEmpty(Variable.USER_IDENTIFICATION)) {
                MemberManager.goCertification(mContext);
            } else {
                // Both the success and the failure callback call startRCB with false, so the page
                // opens whether or not a location was obtained.
                LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationSuccess(BDLocation bdLocation) {
                        startRCB(mContext, false);
                    }

                    @Override
                    public void onReceiveLocationFail() {
                        startRCB(mContext, false);
                    }
                });
            }
        }
    }

    private static void startRCB(final Context mContext, boolean located) {
        // The request starts from the shared HTTP parameters. The location fields below are added
        // only when located is true.
        Map<String, String> params = DataRequestUtil.getInstance(mContext).getHttpParams();
        if (located) {
            if (!TextUtils.isEmpty(Variable.LAT)) {
                params.put("latitude", Variable.LAT);
            }
            if (!TextUtils.isEmpty(Variable.LNG)) {
                params.put("longitude", Variable.LNG);
            }
            if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
                params.put("locating_city", Variable.CITY_NAME);
            } else {
                params.put("locating_city", Variable.LOCATION_CITY_NAME);
            }
            params.put("location_city", Variable.MIX8_CITY_NAME);
        }
        // The request URL is built from the "publish/rcb_url_encrypt" API entry. The response's
        // "data" field carries the page URL to open.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/rcb_url_encrypt", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                try {
                    JSONObject dataObj = new JSONObject(jsonData);
                    String rcbUrl = JsonUtil.parseJsonBykey(dataObj, "data");
                    if (!Util.isEmpty(rcbUrl)) {

                        Bundle bundle = new Bundle();
                        bundle.putString("sign", "rcb");
                        bundle.putString("url", rcbUrl);

                        // The page activity is looked up by name. If it is absent from the build,
                        // a no-module toast is shown and nothing starts.
                        Class clazz = ReflectUtil.getClass("com.zenbefen.android.factory.ModRCBStyle1Activity");
                        if (clazz == null) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                            return;
                        }
                        Intent intent = new Intent(mContext, clazz);
                        intent.putExtra("extra", bundle);

                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK on Android.
                        if (!(mContext instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            mContext.startActivity(intent);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                            }
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 跳转到 CCBC 模块
     */
    public static void goCCBC(Context context) {
        // An empty cache is re-read on every call. Only a non-empty style name sticks.
        if (TextUtils.isEmpty(ccbcStyle)) {
            ccbcStyle = ConfigureUtils.getModuleData("CCBC").get("native_ui");
        }
        // Style5 and Style6 go through SDK helpers. Any other value, including null, uses the web
        // flow.
        if (TextUtils.equals(ccbcStyle, "ModCCBFaceStyle5")) {
            goCCBCStyle5(context);
        } else if (TextUtils.equals(ccbcStyle, "ModCCBFaceStyle6")) {
            goCCBCStyle6(context);
        } else {
            goCCBCWeb(context);
        }
    }

    private static void goCCBCStyle5(Context context) {
        // When signed out, the user sees a sign-in-first toast, then goes to login. The callback
        // reruns this method with the callback's context.
        if (!MemberManager.isUserLogin()) {
            ToastUtil.showToast(context, context.getString(R.string.login_first));
            LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    SpecialGo2Util.goCCBCStyle5(mContext);
                }
            });
        } else {
            try {
                // The helper's static initSDK(Context, String) is called by reflection with the
                // module sign "CCBC". Failures are only printed.
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.utils.ModCCBFaceStyle5Utils");
                Method method = clazz.getMethod("initSDK", Context.class, String.class);
                method.invoke(null, context, "CCBC");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void goCCBCStyle6(Context context) {
        if (!MemberManager.isUserLogin()) {
            ToastUtil.showToast(context, context.getString(R.string.login_first));
            LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    SpecialGo2Util.goCCBCStyle6(mContext);
                }
            });
        } else {
            try {
                // This mirrors Style5 with the Style6 helper class. The module sign passed is also
                // "CCBC".
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.utils.ModCCBFaceStyle6Utils");
                Method method = clazz.getMethod("initSDK", Context.class, String.class);
                method.invoke(null, context, "CCBC");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void goCCBCWeb(final Context mContext) {
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    SpecialGo2Util.goCCBCWeb(mContext);
                }
            });
        } else {
            // The signed-in user id is appended as the NUSERID parameter to the configured encrypt
            // URL.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/ccb_url_encrypt") + "&NUSERID=" + Variable.SETTING_USER_ID;
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String jsonData) {
                    try {
                        JSONObject dataObj = new JSONObject(jsonData);
                        // This response carries the page URL under "url", unlike the "data" key
                        // that startRCB reads.
                        String ccbUrl = JsonUtil.parseJsonBykey(dataObj, "url");
                        if (!Util.isEmpty(ccbUrl)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("sign", "ccbc");
                            bundle.putString("url", ccbUrl);

                            // Three activity names are tried in order and the first one found is
                            // used. If none exists, a no-module toast is shown.
                            Class clazz = ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle3Activity");
                            if (clazz == null) {
                                clazz = ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle2Activity");
                            }
                            if (clazz == null) {
                                clazz = ReflectUtil.getClass("com.zenbefen.android.factory.CCBFaceActivity");
                            }
                            if (clazz == null) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                                return;
                            }

                            Intent intent = new Intent(mContext, clazz);
                            intent.putExtra("extra", bundle);

                            // As in startRCB, a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
                            // to start the page.
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            try {
                                mContext.startActivity(intent);
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                                }
                            } catch (Exception e) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }


    /**
     * IBG 相关页面
     */
    public static void goIBG(final Context mContext, final String outLink, final Bundle b) {

        // After login, the method runs again with the same link and bundle, so the destination is
        // not lost.
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    SpecialGo2Util.goIBG(mContext, outLink, b);
                }
            });
        } else {
            try {
                Class aClass = null;
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                // The "user_id" values sent to every IBG page come from SETTING_USER_MOBILE.
                String userid = Variable.SETTING_USER_MOBILE;
                String username = Variable.SETTING_USER_NAME;
                String videoUrl = "";
                boolean isForScreen = false;
                // The video URL and screen flag are read only from b. Without b they stay "" and
                // false.
                if (b != null) {
                    videoUrl = b.getString("ibg_video_url");
                    isForScreen = ConvertUtils.toBoolean(b.getString("ibg_is_for_screen"));
                }

                LogUtil.d("IBG_GO_USER_ID --> " + userid);
                LogUtil.d("IBG_GO_USER_NAME --> " + username);
                LogUtil.d("IBG_GO_VIDEO_URL --> " + videoUrl);
                LogUtil.d("IBG_GO_IS_FOR_SCREEN --> " + isForScreen);
                LogUtil.d("IBG_GO_OUT_LINK --> " + outLink);

                // Keywords are tested in order, and the first contained one picks the class and
                // extras. Some pages take values as direct extras, others inside a "data" bundle.
                if (outLink.contains("IBGScanQRcode")) {
                    aClass = ReflectUtil.getClass("com.aibugu.camera.IBGScanQRcodeActivity");
                    intent.putExtra("user_id", userid);
                } else if (outLink.contains("IBGMonitorTowns")) {
                    aClass = ReflectUtil.getClass("com.aibugu.camera.IBGMonitorTownsActivity");
                    intent.putExtra("user_id", userid);
                } else if (outLink.contains("IBGMyHome")) {
                    aClass = ReflectUtil.getClass("com.aibugu.camera.IBGMyHomeActivity");
                    intent.putExtra("user_id", userid);
                } else if (outLink.contains("IBGCreateConference")) {
                    aClass = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGCreateConferenceActivity");
                    intent.putExtra("user_id", userid);
                } else if (outLink.contains("IBGConfereenList")) {
                    aClass = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGConfereenListActivity");
                    bundle.putString("user_id", userid);
                    intent.putExtra("data", bundle);
                } else if (outLink.contains("IBGSetOrg")) {
                    aClass = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGSetOrgActivity");
                    intent.putExtra("node_id", "0");
                    intent.putExtra("user_id", userid);
                } else if (outLink.contains("IBGFamilyMain")) {
                    aClass = ReflectUtil.getClass("com.aibugu.family_talk.ui.IBGFamilyMainActivity");
                    bundle.putString("user_id", userid);
                    bundle.putString("user_name", username);
                    intent.putExtra("data", bundle);
                } else if (outLink.contains("IBGLawersMain")) {
                    aClass = ReflectUtil.getClass("com.aibugu.law.IBGLawersMainActivtiy");
                    intent.putExtra("user_id", userid);
                    intent.putExtra("user_name", username);
                } else if (outLink.contains("IBGVMenJin")) {
                    aClass = ReflectUtil.getClass("com.tyearlin.ibg.menjin.IBGVMenJinActivity");
                    intent.putExtra("user_id", userid);
                } else if (outLink.contains("IBGRemoteControl")) {
                    aClass = ReflectUtil.getClass("com.tyearlin.ibg.control.IBGRemoteControlActivity");
                    intent.putExtra("user_id", userid);
                    intent.putExtra("isLive", false);
                    intent.putExtra("isForScreen", isForScreen);
                    intent.putExtra("video_url", videoUrl);
                }

                // If no keyword matched or the class is missing, the intent has no target.
                // startActivity then throws, and the inner catch shows the no-module toast.
                if (aClass != null) {
                    intent.setClass(mContext, aClass);
                }

                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    mContext.startActivity(intent);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                } catch (Exception e) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开支付宝链接
     *
     * @param sign 以 alipays: 或 alipay: 开头的链接
     */
    public static boolean goAlipayMiniProgram(Context context, String sign) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        // Only links starting with "alipays:" or "alipay:" are claimed. They are opened through an
        // ACTION_VIEW intent.
        boolean isAlipay3rdLink = sign.startsWith("alipays:") || sign.startsWith("alipay:");
        if (isAlipay3rdLink) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sign)));
            } catch (Exception e) {
                // A launch failure is only logged under TAG.
                LogUtil.w(TAG, "exception occurred when call goAlipayMiniProgram and error msg is " + e.getMessage());
            }
        }

        // The result reflects only the prefix test, so an Alipay link reports handled even when no
        // app opened it.
        return isAlipay3rdLink;
    }

    /**
     * 新手引导dialog界面，通过此outlink跳转
     */
    public static boolean goGuideDialogActivity(Context context, String outlink) {
        // Only links containing the guide-dialog marker are claimed.
        if (!outlink.contains("hoge_guide_dialog")) {
            return false;
        }

        String sign = "";
        // The router is the text before "?", and the sign is the outlink up to the router's first
        // "/". For example, "news/<marker>?k=v" gives router "news/<marker>" and sign "news".
        String router = getRouterByOutlink(outlink);

        if (router.contains("/")) {
            sign = outlink.substring(0, router.indexOf("/"));
        }
        // A router without "/" leaves sign empty, and the link is not handled.
        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        int start = outlink.indexOf("?");
        Map<String, String> params = null;
        if (outlink.length() > start) {
            String paramsStr = outlink.substring(start + 1, outlink.length());
            // The query may be JSON object text or key=value pairs. A leading "{" selects the JSON
            // parser.
            if (paramsStr.startsWith("{")) {
                params = JsonUtil.jsonToMap(paramsStr);
            } else {
                params = Go2Util.parseParams(paramsStr);
            }
        }

        // Without parameters, the guide style cannot be chosen, so the method returns false.
        if (params == null || params.size() == 0) {
            return false;
        }

        // A truthy NEW_GUIDE_STYLE passes true as the last checkNeedGuide argument. The value "2"
        // passes Variable.IS_FIRST_LOGIN instead. Any other value hands the whole parameter map to
        // the three-argument overload.
        if (ConvertUtils.toBoolean(params.get(Constants.NEW_GUIDE_STYLE))) {
            String guide_version = ConfigureUtils.getGuideDensityName(sign, 1);
            GuideDialog.checkNeedGuide(sign, ConfigureUtils.getModuleData(sign), context, guide_version, true);
        } else if (TextUtils.equals("2", params.get(Constants.NEW_GUIDE_STYLE))) {
            String guide_version = ConfigureUtils.getGuideDensityName(sign, 1);
            GuideDialog.checkNeedGuide(sign, ConfigureUtils.getModuleData(sign), context, guide_version, Variable.IS_FIRST_LOGIN);
        } else {
            GuideDialog.checkNeedGuide(context, sign, params);
        }
        return true;
    }

    public static boolean goFlutterModule(Context context, String outlink, Bundle bundle) {
        // Example: "news/detail?id=5" gives router "news/detail", sign "news" and moduleRouter
        // "/detail". Without "/", the whole router is the sign.
        String router = getRouterByOutlink(outlink);

        String sign = router;
        String moduleRouter = "";
        if (router.contains("/")) {
            int pos = router.indexOf("/");
            sign = outlink.substring(0, pos);
            moduleRouter = router.substring(pos);
        }

        // Signs that are not Flutter modules return false, so the caller can route them another
        // way.
        if (!ConfigureUtils.isFlutterModule(sign)) {
            return false;
        }

        if (ConfigureUtils.isFlutterMoreModule(sign, router)) {
            Map<String, String> apiMap = ConfigureUtils.getModuleData(sign);
            String nativeUi = ConfigureUtils.getMultiValue(apiMap, "native_ui", "");
            try {
                // "Flutter" in native_ui is replaced with "mod", and the result is lower-cased
                // together with the route. For example, "FlutterNews" plus "/detail" gives
                // "modnews/detail?" followed by the parameter JSON.
                nativeUi = nativeUi.replace("Flutter", "mod");
                String nativeRouter;
                if (!TextUtils.isEmpty(moduleRouter)) {
                    nativeRouter = (nativeUi + moduleRouter).toLowerCase();
                    // The part after "?" is the JSON string from getFlutterParams, not a key=value
                    // query.
                    nativeRouter += "?" + getFlutterParams(sign, outlink, bundle);
                    Class<?> clazz = Class.forName("com.zenbefen.android.factory.flutter.FlutterUtil");
                    Method method = clazz.getMethod("goFlutterActivity", Context.class, String.class, String.class);
                    method.invoke(null, context, sign, nativeRouter);
                } else {
                    // Without a sub-route, router equals sign, so the replacement yields just the
                    // native UI name. For example, "FlutterNews" gives "modnews?{...}".
                    nativeRouter = router.replace(sign, nativeUi).toLowerCase();
                    nativeRouter += "?" + getFlutterParams(sign, outlink, bundle);
                    Class<?> clazz = Class.forName("com.zenbefen.android.factory.flutter.FlutterUtil");
                    Method method = clazz.getMethod("goFlutterActivity", Context.class, String.class, String.class);
                    method.invoke(null, context, sign, nativeRouter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reflection failure, such as a missing FlutterUtil, returns false instead of
                // reporting the link handled.
                return false;
            }
        } else {
            // Flutter modules without the extra route support are opened like any other module.
            Go2Util.startModule(context, sign, null);
        }

        return true;
    }

    private static String getRouterByOutlink(String outlink) {
        // Example: "a/b?x=1" gives "a/b". A link without "?" is returned whole.
        if (!outlink.contains("?")) {
            return outlink;
        }

        int start = outlink.indexOf("?");
        return outlink.substring(0, start);
    }

    /**
     * 获取给flutter传递的参数
     */
    public static String getFlutterParams(String module, String outlink, Bundle bundle) {
        try {
            // Entries are merged in order: sign first, then bundle values, then outlink query
            // values, and later entries override earlier ones. For example, module "m" with
            // outlink "m?HIDE_ACTIONBAR=1&id=3" gives {"sign":"m","hideappbar":"1","id":"3"}, in
            // HashMap order.
            Map<String, String> params = new HashMap<>();
            params.put("sign", module);
            if (bundle != null) {
                params.putAll(setBundleToMap(bundle));
            }
            if (!TextUtils.isEmpty(outlink) && outlink.contains("?")) {
                int start = outlink.indexOf("?");
                if (outlink.length() > start) {
                    String outlinkParams = outlink.substring(start + 1, outlink.length());
                    params.putAll(Go2Util.parseParams(outlinkParams));
                }
            }
            //将 HIDE_ACTIONBAR 转换为 flutter 使用的 hideappbar
            if (params.containsKey("HIDE_ACTIONBAR")) {
                params.put("hideappbar", params.get("HIDE_ACTIONBAR"));
                params.remove("HIDE_ACTIONBAR");
            }
            return new Gson().toJson(params);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // Any failure yields an empty string, so callers then append "?" with nothing after it.
        return "";
    }

    private static Map<String, String> setBundleToMap(Bundle bundle) {
        Map<String, String> maps = new HashMap<>();
        for (String key : bundle.keySet()) {
            try {
                // String.valueOf turns a null value into the text "null", and nested objects into
                // their toString form. A key whose read throws is skipped.
                maps.put(key, String.valueOf(bundle.get(key)));
            } catch (Exception e) {
            }
        }
        return maps;
    }

    public static boolean checkGlobalAvatarLinkAndGo(Context context, Map<String, String> outlinkParamsMap) {
        // The method returns false when no globalAvatarLink is configured or the context is null,
        // so the caller keeps its own avatar handling.
        String globalAvatarLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalAvatarLink", "");
        if (TextUtils.isEmpty(globalAvatarLink)) {
            return false;
        }

        if (context == null) {
            return false;
        }

        String outlinkParams = "";
        if (!MapUtils.isEmpty(outlinkParamsMap)) {
            StringBuilder builder = new StringBuilder();
            // "?" is added only if the configured link does not already end with one. For example,
            // link "p/u" with map {id=7} builds "?id=7&".
            builder.append(globalAvatarLink.endsWith("?") ? "" : "?");
            for (Map.Entry<String, String> entry : outlinkParamsMap.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
                builder.append("&");
            }
            // The trailing "&" is cut, leaving "?id=7". An empty or null map leaves the link
            // unchanged, and parameter order follows the map's iteration order.
            outlinkParams = builder.substring(0, builder.length() - 1);
        }
        LogUtil.i(TAG, "checkGlobalAvatarLinkAndGo final outlink --- " + globalAvatarLink + outlinkParams);
        Go2Util.goTo(context, "", globalAvatarLink + outlinkParams, "", null);
        return true;
    }

    /**
     * JSSDK 跳转，未登录时先登录
     */
    private static void goJSSDK(final Context context, final String outlink, boolean isXzJsSdk) {

        // isLoginBeforeClick records whether the user was already signed in before this click:
        // false when reached from the login callback, true otherwise.
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    SpecialGo2Util.goJSSDK(context, outlink, false, isXzJsSdk);
                }
            });
        } else {
            goJSSDK(context, outlink, true, isXzJsSdk);
        }
    }

    /**
     * @param isLoginBeforeClick 是否已登录
     */
    private static void goJSSDK(final Context context, final String outlink, boolean isLoginBeforeClick, boolean isXzJsSdk) {
        // An empty SETTING_DH_ACCESS_TOKEN sends the user to certification instead of either SDK.
        if (TextUtils.isEmpty(Variable.SETTING_DH_ACCESS_TOKEN)) {
            MemberManager.goCertification(context);
        } else {
            if (isXzJsSdk) {
                // User information is passed to the SDK only when sign-in happened during this
                // click.
                if (!isLoginBeforeClick) {//点击前未登录时，需传递用户信息
                    DHJSSDKUtils.transmittingUserInfo(Variable.SETTING_DH_ACCESS_TOKEN);
                }
                DHJSSDKUtils.intentActivity(context, outlink);
            } else {
                // The non-XZ path starts the JSTV application with the access token and the
                // stripped link.
                ThirdLibUtil.startJSTVApplication(context, Variable.SETTING_DH_ACCESS_TOKEN, outlink);
            }
        }
    }

    /**
     * 微信乘车码
     */
    public static void goWxBusCode(Context c) {
        if (!MemberManager.isUserLogin()) {
            // This uses the four-argument goLogin with an empty second string. The callback uses
            // the captured c rather than the callback's context.
            LoginUtil.getInstance(c).goLogin("sign", "", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    Util.loadQRCode(c);
                }
            });
        } else {
            Util.loadQRCode(c);
        }

    }

    private static void goWasuSeriesPage(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.library.compwasutv.CompWasuTVUtil");
            Method method = clazz.getMethod("goSeriesPage", Context.class);
            method.invoke(null, context);
        } catch (InvocationTargetException ite) {
            ite.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void goWasuMoviePage(Context context) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.library.compwasutv.CompWasuTVUtil");
            Method method = clazz.getMethod("goMoviePage", Context.class);
            method.invoke(null, context);
        } catch (InvocationTargetException ite) {
            // This mirrors goWasuSeriesPage, calling goMoviePage on the same helper with the same
            // error handling.
            ite.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
