/*
 * Routes link strings from configuration, pushes and user actions to screens. goTo merges a
 * default, a user and a configured link, lets the special handlers, uni-app, dialog and flutter
 * routes claim the result, then sends web URLs to a web-view activity and module links through
 * parseOutLink, parseModule, startModule or startDetailActivity. Module links look like sign,
 * sign/Name or either with ?k=v&..., and their parameters end up as strings in a Bundle under the
 * "extra" intent key that every launcher here uses. Target activities are resolved by name at run
 * time from the package prefix in Variable, so a missing component makes most launchers return or
 * fall back to the module screen. All state read here lives in static fields of ConfigureUtils,
 * Variable, MemberManager and TeenagerModeUtils.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.ui.YDUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.security.EncryptUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转管理类
 */

public class Go2Util {

    /**
     * 打开内链 外链 入口
     *
     * @param defaultOutLink 默认配置给的链接
     * @param outLink        新输入的链接
     * @param configOutLink  配置的链接
     * @param bundle         额外参数
     */
    public static void goTo(final Context c, final String defaultOutLink, String outLink, String configOutLink, Bundle bundle) {
        LogUtil.d("defaultOutLink>>>>" + defaultOutLink + "   outLink>>>" + outLink + "   configOutLink>>>" + configOutLink);
        // With all three links empty there is nothing to open; any other combination goes on, with
        // a non-empty user link taking priority over the configured one and the configured one
        // over the default.
        if (TextUtils.isEmpty(defaultOutLink) && TextUtils.isEmpty(outLink) && TextUtils.isEmpty(configOutLink)) {
            return;
        }
        String outlinkStr = "";
        // No user link: the configured link wins when present, and the query of the default link
        // is carried over onto it so that default parameters survive a reconfigured target.
        if (TextUtils.isEmpty(outLink)) {// 外链（直接点击默认跳转的，只有默认配置的值）
            if (TextUtils.isEmpty(configOutLink)) {
                outlinkStr = defaultOutLink;
            } else {
                // Query text after the first '?' of the default link; for default "news?id=5" this
                // is "id=5", and a default ending in '?' contributes nothing.
                String configOutLinkParms = "";
                if (defaultOutLink.contains("?") && !defaultOutLink.endsWith("?")) {
                    configOutLinkParms = defaultOutLink.substring(defaultOutLink.indexOf("?") + 1);
                }
                // Three join cases: a configured link ending in '?' takes the parameters directly
                // ("vod?" becomes "vod?id=5"), one with a query gets them after '&' ("vod?type=1"
                // becomes "vod?type=1&id=5"), and one without a query gets '?' first ("vod"
                // becomes "vod?id=5").
                if (configOutLink.contains("?")) {
                    if (configOutLink.endsWith("?")) {
                        configOutLink += configOutLinkParms;
                    } else {
                        if (!TextUtils.isEmpty(configOutLinkParms)) {
                            configOutLink += "&" + configOutLinkParms;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(configOutLinkParms)) {
                        configOutLink += "?" + configOutLinkParms;
                    }
                }
                // 这里的配置的link需要进行旧配置兼容
                outlinkStr = parseOldOutLink(configOutLink);
            }
        } else {// 内链（配置的子项，有默认配置的值，也有用户自定义的值；子项可能没有配置，但还是要带上默认位置配置的参数）
            // 去掉两端空格
            String strTrim = outLink.trim();
            //VR播放器
            if (strTrim.startsWith("vr?")) {
                // VR links are opened at once, so they skip the lock-screen filter and the login
                // prefix handling further down.
                startVRPlayer(c, strTrim);
                return;
            }
            // 处理特殊的跳转（登录/注册）
            if (SpecialGo2Util.dealSpecialGoto(c, defaultOutLink, strTrim, bundle)) {
                // A handler that claims the raw user link ends routing here; the same handlers run
                // again later on the translated link, because translation may produce a form they
                // recognise.
                return;
            }
            // HGGo2Util跳转处理
            if (HGGo2Util.goToLink(c, strTrim)) {
                return;
            }
            //旧external配置兼容
            outlinkStr = parseOldOutLink(strTrim);
        }
        // While the teenager lock flag is set, a non-empty link opens only if it carries
        // isLockScreenStatus=1; an empty link passes this filter but is dropped later because
        // nothing matches it.
        if (TeenagerModeUtils.isLockScreenStatus) {
            if (!TextUtils.isEmpty(outlinkStr)) {
                if (!outlinkStr.contains("isLockScreenStatus=1")) {
                    return;
                }
            }
        }
        boolean isHttp = outlinkStr.startsWith("http://") || outlinkStr.startsWith("https://");
        // Normal routing runs unless the link starts with "goToLogin/" or is an http(s) URL
        // containing it; those cases go to the login branch at the end.
        if (!outlinkStr.startsWith("goToLogin/") && (!isHttp || !outlinkStr.contains("goToLogin/"))) {
            // An http link under the configured YD link is replaced completely by
            // YDUtils.getYDOutLink for a channel id, so nothing of the original URL except that id
            // is kept.
            if (isHttp && !TextUtils.isEmpty(ModuleData.getYDLink()) && outlinkStr.startsWith(ModuleData.getYDLink())) {
                String mChannelId = "";
                if (bundle != null) {
                    // A channel id supplied by the caller takes precedence over one decoded from
                    // the URL.
                    mChannelId = bundle.getString(Constants.YD_CHANNEL_ID);
                }
                if (TextUtils.isEmpty(mChannelId)) {
                    // The text after the last "state=" is treated as Base64 JSON; when "state=" is
                    // absent the whole URL is decoded instead, and a decode or JSON failure is
                    // only printed, leaving the id empty.
                    String[] token = outlinkStr.split("state=");
                    if (token.length > 0) {
                        try {
                            byte[] decode = Base64.decode(token[token.length - 1], Base64.DEFAULT);
                            String json_str = new String(decode);
                            JSONObject json = new JSONObject(json_str);
                            // The JSON key is the configured YD prefix followed by "channel_id".
                            mChannelId = json.optString(ModuleData.getYDPrefix() + "channel_id");
                        } catch (JSONException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                outlinkStr = YDUtils.getYDOutLink(mChannelId);
            }

            //uni-app跳转，hooapp://
            if (outlinkStr.startsWith("hooapp://")) {
                // hooapp links go to the uni-app launcher, which appends every non-null bundle
                // value to the URI as a query parameter.
                go2UniAppViaUri(c, outlinkStr, bundle);
                return;
            }
            // 处理配置有动态变化的跳转（比如：新闻列表的，大图模式，列表模式）
            if (SpecialGo2Util.dealSpecialGoto(c, defaultOutLink, outlinkStr, bundle)) {
                // This second pass sees the link after old-format translation and the YD rewrite,
                // which the first pass in the user-link branch did not.
                return;
            }
            // HGGo2Util跳转处理
            if (HGGo2Util.goToLink(c, outlinkStr)) {
                return;
            }
            //跳转到弹窗模式
            if (SpecialGo2Util.goGuideDialogActivity(c, outlinkStr)) {
                return;
            }
            //处理跳转到flutter module的逻辑
            if (SpecialGo2Util.goFlutterModule(c, outlinkStr, bundle)) {
                return;
            }
            if (outlinkStr.startsWith("www.")) {
                outlinkStr = "http://" + outlinkStr;
            }
            //url形式 支持广电云
            if (outlinkStr.startsWith("http://") || outlinkStr.startsWith("https://") || outlinkStr.startsWith("file://")) {
                // Only http, https and file URLs reach the web handling; anything else non-empty
                // is parsed as a module link.
                if (GuangDianYunUtil.isGuangDianYun(outlinkStr)) {
                    GuangDianYunUtil.goToGuangDianYun(c, outlinkStr);
                } else {
                    // 如果是趣看，自动带上userid和token
                    if (SchemeGoUtil.isQukanUrl(outlinkStr) && MemberManager.isUserLogin()) {
                        // Login data is appended with '?' or '&' depending on whether a query
                        // already exists, so "…/page" becomes "…/page?id=<user id>&token=<token>".
                        outlinkStr += (!outlinkStr.contains("?") ? "?" : "&") + "id=" + Variable.SETTING_USER_ID + "&token=" + MemberManager.getUserToken();
                    }

                    // 缴费二维码跳转到钱包页面
                    if (outlinkStr.startsWith("https://qr.95516.com/00010048")) {
                        // A URL starting with this fixed payment-code prefix is Base64 encoded
                        // whole, without line breaks, into the scode parameter of the wallet page.
                        outlinkStr = "https://wallet-host.example/wallet/?scode=" + Base64.encodeToString(outlinkStr.getBytes(), Base64.NO_WRAP);
                    }

                    // 传递用户的手机号和昵称
                    if (isUrlOfDomain(outlinkStr, "news-host.example") && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        // Mobile number and user name are each Base64 encoded before being
                        // appended, and only for hosts matching isUrlOfDomain while a user token
                        // is set.
                        outlinkStr += (!outlinkStr.contains("?") ? "?" : "&") + "utl=" + new String(Base64.encode(Variable.SETTING_USER_MOBILE.getBytes(), Base64.NO_WRAP))
                                + "&unick=" + new String(Base64.encode(Variable.SETTING_USER_NAME.getBytes(), Base64.NO_WRAP));
                    }

                    //DetailActivity中"在小程序中查看"的跳转
                    if (c instanceof BaseSlidingActivity) {
                        // Inside a BaseSlidingActivity the URL is not opened as a web page
                        // directly; it travels in the bundle as "url" and the module named by the
                        // default link receives it through startModule.
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putString("url", outlinkStr);
                        bundle.putString("sign", defaultOutLink);
                        startModule(c, defaultOutLink, bundle);
                    } else {
                        // Every other context opens the URL in the web-view activity, which may
                        // still divert to a WEB-type module.
                        goToWeb(c, defaultOutLink, outlinkStr, bundle);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(outlinkStr)) {
                    // An empty link is dropped silently; any other string is split into module
                    // sign and parameters.
                    parseOutLink(c, outlinkStr, bundle);
                }
            }
        } else {
            // Every "goToLogin/" occurrence is removed, leaving the link to open after the login
            // check.
            String loginOutLink = outlinkStr.replace("goToLogin/", "");
            if (MemberManager.isUserLogin()) {
                // "goSign" runs the check-in action instead of opening a page.
                if ("goSign".equals(loginOutLink)) {
                    ConfigureUtils.checkInBase(c, outlinkStr);
                } else {
                    // The stripped link is routed again as a user link with no default link and no
                    // bundle, so the caller's bundle is not passed on.
                    goTo(c, "", loginOutLink, "", null);
                }
            } else {
                // Recorded before LoginUtil.register so that the success callback calls unregister
                // only when c was not already registered on the default EventBus.
                boolean isRegistered = EventBus.getDefault().isRegistered(c);
                LoginUtil.getInstance(c).register(c);
                LoginUtil.getInstance(c).goLogin("sign", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Only login success is handled, so leaving the login screen without
                        // logging in opens nothing.
                        goTo(c, "", loginOutLink, "", null);
                        if (!isRegistered) {
                            LoginUtil.getInstance(c).unregister(c);
                        }
                    }
                });
            }
        }
    }


    /**
     * 前往WebView
     */
    public static void goToWeb(Context c, String defaulOutLink, String url, Bundle bundle) {
        // The caller's bundle, when given, is changed in place: "url" and "sign" are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url", url);
        bundle.putString("id", bundle.getString("id"));
        // The sign is always "web", whatever sign the caller stored.
        bundle.putString("sign", "web");
        // 1、.多端，消息、我的、发现子项变更为web，不需要跳到默认子项
        // 2、消息链接为公众号链接。发现经历中心、服务大厅等web配置，不需要跳到默认子项的
        if (!TextUtils.isEmpty(defaulOutLink) && isWebModule(defaulOutLink) && ConfigureUtils.mainUI != MainUI.tabbed) {
            // When the default link names a module configured as WEB and the main UI is not
            // tabbed, that module opens instead, with the URL in the bundle.
            parseOutLink(c, defaulOutLink, bundle);
        } else {
            Intent intent = null;
            HashMap<String, String> map = null;
            // Only the query of the URL is inspected, for customPosition (enter animation) and
            // pageTransition (which web-view action to start).
            if (url.contains("?")) {
                String params = url.substring(url.indexOf("?") + 1);
                // parseParams builds a HashMap, so the cast holds; a parse failure gives null and
                // the checks below skip both options.
                map = (HashMap<String, String>) parseParams(params);
            }
            String customPosition = null;
            if (map != null && map.size() > 0) {
                customPosition = map.get("customPosition");
                // "presentFloat" selects the floating web view; both targets are implicit intents
                // whose action is the package name plus a suffix.
                if (TextUtils.equals(map.get("pageTransition"), "presentFloat")) {
                    intent = new Intent(c.getPackageName() + ".floatwebview");
                }
            }
            if (intent == null) {
                intent = new Intent(c.getPackageName() + ".webview");
            }
            intent.putExtra("extra", bundle);
            // 上下文是application时需要添加，否则会闪退
            if (!(c instanceof Activity)) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                c.startActivity(intent);
                if (c instanceof Activity) {
                    // customPosition starting with center, top or bottom chooses the matching
                    // enter animation, another non-empty value keeps the system default, and no
                    // value gives the right-slide animation.
                    if (!TextUtils.isEmpty(customPosition)) {
                        if (customPosition.startsWith("center")) {
                            ((Activity) c).overridePendingTransition(R.anim.dialog_sign_in_center_in, R.anim.anim_fade_out);
                        } else if (customPosition.startsWith("top")) {
                            ((Activity) c).overridePendingTransition(R.anim.slide_in_top, R.anim.anim_fade_out);
                        } else if (customPosition.startsWith("bottom")) {
                            ((Activity) c).overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_fade_out);
                        }
                    } else {
                        ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                }
            } catch (Exception e) {
                // Any failure to start, such as no activity handling the action, becomes a "no
                // module" toast instead of a crash.
                showToast(c, Util.getString(R.string.no_module));
            }
        }
    }


    private static boolean isUrlOfDomain(String url, String domain) {
        // Uri.parse returns the host without port or path; a string without a host (no scheme) is
        // never a match.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // Matches the domain itself or any subdomain: for domain "x.y", host "m.x.y" matches but
        // "mx.y" does not, because a dot must precede it.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Reduces the link to its module id before comparing: "find/List?x=1" becomes "find", then it
     * looks for a module in ConfigureUtils.mAppList with that id and type name WEB (any case).
     */
    private static boolean isWebModule(String defaulOutLink) {
        if (defaulOutLink.contains("?")) {
            defaulOutLink = defaulOutLink.substring(0, defaulOutLink.indexOf("?"));
        }
        if (defaulOutLink.contains("/")) {
            defaulOutLink = defaulOutLink.split("/")[0];
        }
        for (ModuleBean moduleBean : ConfigureUtils.mAppList) {
            if (defaulOutLink.equals(moduleBean.getModule_id()) && "WEB".equalsIgnoreCase(moduleBean.getType_name())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Splits at the first '?': "news/NewsDetail?id=3&index=2" gives module "news/NewsDetail" and
     * params "id=3&index=2".
     */
    public static void parseOutLink(Context c, String outlink, Bundle bundle) {
        if (outlink.contains("?")) {
            int posi = outlink.indexOf("?");
            String moduleSign = outlink.substring(0, posi);
            String params = "";
            // This always holds because posi is inside the string; "news?" yields empty params.
            if (outlink.length() > posi) {
                params = outlink.substring(posi + 1, outlink.length());
            }
            LogUtil.e("内链拆分为 : " + moduleSign + " ======  " + params);
            // Only "sign?" with no parameters and no bundle takes the short path; otherwise the
            // raw query is also kept as "mxu_params" for the target screen.
            if (TextUtils.isEmpty(params) && bundle == null) {
                parseModule(c, moduleSign);
            } else {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("mxu_params", params);
                Map<String, String> paramsMap = parseParams(params);
                parseModule(c, moduleSign, paramsMap, bundle);
            }
        } else {
            // Without a query no parameter map exists, but the caller's bundle is still passed on.
            parseModule(c, outlink, null, bundle);
        }
    }

    /**
     * 解析模块
     *
     * @param c
     * @param module
     */
    public static void parseModule(Context c, String module) {
        // split drops trailing empty strings, so "news/" gives one part and opens the module;
        // "news/NewsDetail" opens that detail class under sign "news".
        if (module.contains("/")) {
            String[] name = module.split("/");
            if (name.length == 1 || TextUtils.isEmpty(name[1])) {
                startModule(c, name[0], null);
            } else {
                startDetailActivity(c, name[0], name[1], null, null);
            }
        } else {
            startModule(c, module, null);
        }
    }

    /**
     * 解析模块
     *
     * @param c
     * @param module
     * @param params
     */
    public static void parseModule(Context c, String module, Map<String, String> params, Bundle bundle) {
        // "index" is moved out of the map into the bundle and removed from the caller's map, so it
        // is copied once and reaches both module and detail screens.
        if (params != null && params.containsKey("index")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("index", params.get("index"));
            params.remove("index");
        }
        if (module.contains("/")) {
            String[] name = module.split("/");
            if (name.length == 1 || TextUtils.isEmpty(name[1])) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // For a module target the parameters are copied here; for a detail target
                // startDetailActivity copies them itself.
                if (params != null) {
                    for (String key : params.keySet()) {
                        bundle.putString(key, params.get(key));
                    }
                }

                startModule(c, name[0], bundle);
            } else {
                startDetailActivity(c, name[0], name[1], params, bundle);
            }
        } else {
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
            }

            startModule(c, module, bundle);
        }
    }


    /**
     * 解析参数
     *
     * @param params
     * @return
     */
    public static Map<String, String> parseParams(String params) {
        // Pairs are split on '&' then on '='; parts without a value are dropped and a value keeps
        // only the text before any second '=': "id=3&flag&x=&a=b=c" gives {id=3, a=b}. Nothing is
        // URL-decoded, later duplicates overwrite earlier ones, and null comes back only if an
        // exception is thrown, such as for null input.
        try {
            Map<String, String> paramsMap = new HashMap<String, String>();
            if (params.contains("&")) {
                String[] ones = params.split("&");
                for (String str : ones) {
                    String[] item = str.split("=");
                    if (item != null && item.length > 1) {
                        paramsMap.put(item[0], item[1]);
                    }
                }
            } else {
                String[] item = params.split("=");
                if (item != null && item.length > 1) {
                    paramsMap.put(item[0], item[1]);
                }
            }

            return paramsMap;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * 解析参数
     *
     * @param params
     * @return
     */
    public static Bundle parseParamsToBundle(String params) {
        return parseParamsToBundle(params, new Bundle());
    }

    /**
     * 解析参数
     *
     * @param params
     * @return
     */
    public static Bundle parseParamsToBundle(String params, Bundle paramsBundle) {
        // Same splitting rules as parseParams, but pairs are written into the given bundle, which
        // is returned; existing keys with the same name are overwritten.
        try {
            if (params.contains("&")) {
                String[] ones = params.split("&");
                for (String str : ones) {
                    String[] item = str.split("=");
                    if (item != null && item.length > 1) {
                        paramsBundle.putString(item[0], item[1]);
                    }
                }
            } else {
                String[] item = params.split("=");
                if (item != null && item.length > 1) {
                    paramsBundle.putString(item[0], item[1]);
                }
            }

            return paramsBundle;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * sign对应的是配置中name的那个,例如 news,comment
     *
     * @param c
     * @param sign
     * @param bundle
     */
    public static void startModule(Context c, String sign, Bundle bundle) {
        // The bundle always leaves here with "sign" set to the requested module.
        if (bundle == null) {
            bundle = new Bundle();
        }
        boolean isPush = bundle.getBoolean("ispush");
        bundle.putString("sign", sign);
        // Modules whose config marks attrs/moduleIsLevel2 as true, and any push launch, always
        // open in ModuleActivity as a second-level screen; the attribute defaults to "0".
        String moduleNeedLevel2 = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/moduleIsLevel2", "0");
        if (!ConvertUtils.toBoolean(moduleNeedLevel2) && !isPush) {
            //底部导航‘发起’二次跳转弹窗
            if (TextUtils.equals("showMenu", sign) && MainUI.drawer == ConfigureUtils.getMainUI()) {
                // In drawer layout the "showMenu" sign must go through the main activity, which
                // shows the menu dialog.
                startModuleByMain(c, sign, bundle);
            } else {
                // A HomeEvent context is the home screen: in tabbed layout ordinary modules switch
                // through the main activity and "more" modules open as second-level screens; in
                // other layouts the home screen switches child content itself.
                if (c instanceof HomeEvent) {
                    if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                        if (!ConfigureUtils.isMoreModule(sign))
                            startModuleByMain(c, sign, bundle);
                        else    //是多功能模块、跳转二级页中即可
                            startExtraModule(c, bundle);
                    } else {
                        ((HomeEvent) c).gotoChild(bundle);
                    }
                } else {
                    // Any other context, such as a detail screen or the application, routes
                    // through the main activity.
                    startModuleByMain(c, sign, bundle);
                }
            }
        } else {
            startExtraModule(c, bundle);
        }
    }

    /**
     * 启动主页面二级子页面
     *
     * @param c
     * @param sign
     * @param bundle
     */
    public static void startModuleByMain(Context c, String sign, Bundle bundle) {
        try {
            Class<?> mCla;
            // The target is the class of the activity BaseApplication currently tracks, falling
            // back to the configured main activity when none is tracked or its class is null.
            if (BaseApplication.getInstance().getActivity() == null) {
                mCla = ConfigureUtils.getMainActivity();
            } else {
                mCla = BaseApplication.getInstance().getActivity().getClass();
            }
            if (mCla == null)
                mCla = ConfigureUtils.getMainActivity();
            Intent intent = new Intent(c, mCla);
            intent.putExtra("extra", bundle);
            if (!(c instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(intent);
            // A tabbed ordinary module opens with no animation so it looks like a tab switch;
            // every other case slides in from the right.
            if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                if (c instanceof Activity) {
                    ((Activity) c).overridePendingTransition(0, 0);
                }
            } else {
                if (c instanceof Activity) {
                    ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                }
            }
            // Sent after startActivity so second-level screens listening for it close and the main
            // activity ends up on top; any failure is only logged.
            clearAllSecondActivity(c);
        } catch (Exception ex) {
            LogUtil.w("exception occurred in startModuleByMain , error msg is " + ex.getMessage());
        }
    }

    /**
     * 发送广播清除所有二级页面
     *
     * @param c
     */
    public static void clearAllSecondActivity(Context c) {
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process; this action is the "clear all second-level screens" signal.
        Intent intent = new Intent();
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction("com.zenbefen.android.app.clearall");
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * 清除所有二级页面（主要moduleActivity）
     *
     * @param c
     */
    public static void clearAllModuleActivity(Context c) {
        // A separate action, so receivers can close only module screens while keeping other
        // second-level ones.
        Intent intent = new Intent();
        intent.setPackage(Variable.PACKAGE_NAME);
        intent.setAction("com.zenbefen.android.app.clearallmodule");
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * 启动二级页面
     *
     * @param c
     * @param bundle
     */
    public static void startExtraModule(Context c, Bundle bundle) {
        // The bundle must be non-null; its "sign" is reported to both statistics calls before the
        // screen opens.
        ThirdStatisticsUtil.onEventUmeng(c, bundle.getString("sign"));
        ThirdStatisticsUtil.onEventBaiduMTJ(c, "start_module", bundle.getString("sign"));
        Intent showIntent = new Intent(c, ModuleActivity.class);
        showIntent.putExtra("extra", bundle);
        boolean isActivity = c instanceof Activity;
        if (!isActivity) {
            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The shared-element transition is used only when a cached search view exists, and it
        // casts c to Activity, so this flag needs an Activity context.
        if (bundle.getBoolean("useSearchAnimation")) {
            View cacheView = ActionbarSearchLayout.getCachedView();
            if (cacheView != null) {
                Activity activity = (Activity) c;
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                        ActionbarSearchLayout.getCachedView(), "search");
                c.startActivity(showIntent, options.toBundle());
            } else {
                c.startActivity(showIntent);
            }
        } else {
            c.startActivity(showIntent);
        }
        if (isActivity) {
            ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * vr播放器跳转
     *
     * @param c
     * @param outlink
     */
    public static void startVRPlayer(Context c, String outlink) {
        try {
            // The VR screen is looked up by name; when it is not in the build the call does
            // nothing.
            Class<?> cls = ReflectUtil.getClass(getActivityName("ModVRStyle1"));
            if (null == cls) {
                return;
            }
            if (outlink.startsWith("vr?")) {//配置传的链接带vr
                Bundle bundle = new Bundle();
                Intent intent = new Intent(c, cls);
                // substring(3) removes "vr?", so "vr?url=a&title=b" becomes bundle entries url and
                // title; a link not starting with "vr?" opens nothing.
                Map<String, String> param = parseParams(outlink.substring(3, outlink.length()));
                if (param != null) {
                    for (String key : param.keySet()) {
                        bundle.putString(key, param.get(key));
                    }
                }
                intent.putExtra("extra", bundle);
                if (!(c instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                c.startActivity(intent);
                if (c instanceof Activity) {
                    ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            LogUtil.log("startDetailActivity", "" + e.getMessage());
        }
    }

    /**
     * 启动二级详情页面（ModListActivity、ModDetailActivity、ModSubListActivity、WebviewActivity等）
     *
     * @param c
     * @param sign
     * @param clsName
     * @param param
     * @param b
     */
    public static void startDetailActivity(Context c, String sign, String clsName, Map<String, String> param, Bundle b) {
        // The authentication page is not opened when the stored verification state is "2".
        if (TextUtils.equals(clsName, "CompAuthentication") && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            return;
        }
        try {
            if (b == null) {
                b = new Bundle();
            }
            // Map entries are written after the caller's bundle contents, so a parameter overrides
            // a bundle value with the same key.
            b.putString("sign", sign);
            if (param != null) {
                for (String key : param.keySet()) {
                    b.putString(key, param.get(key));
                }
            }

            // When "NameActivity" is missing and the name ends in "Detail", "Name1Activity" is
            // tried next, for example "NewsDetail" then "NewsDetail1".
            Class<?> cls = ReflectUtil.getClass(getActivityName(clsName));
            if (null == cls) {
                if (clsName.endsWith("Detail")) {
                    clsName = clsName + "1";
                }
                cls = ReflectUtil.getClass(getActivityName(clsName));
            }
            // 找不到对应页面时，直接打开模块
            if (null == cls) {
                // With no matching activity the module screen opens instead, with the requested
                // name (after any "1" suffix) passed as native_ui so it can render that UI itself.
                b.putString("native_ui", clsName);
                startModule(c, sign, b);
            } else {
                Intent intent = new Intent(c, cls);
                intent.putExtra("extra", b);
                if (!(c instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // ActivityTransferType is written into b, which ActivityTransferUtil receives
                // together with the intent; the class-specific checks run later, so their value
                // overrides the leftSlipIn one.
                if (param != null && param.containsKey("leftSlipIn") && TextUtils.equals(param.get("leftSlipIn"), "1")) {
                    b.putInt("ActivityTransferType", 1);
                }
                if (clsName.equals("VideoFullPlay")) {
                    b.putInt("ActivityTransferType", 7);
                }

                // For ForgetPassWordStyle6 the type is set only when opration_type is 8; a missing
                // opration_type counts as 1.
                if (clsName.equals("ForgetPassWordStyle6") && b != null
                        && b.getInt("opration_type", 1) == 8) {
                    b.putInt("ActivityTransferType", 2);
                }
                if (clsName.equals("UpdatePasswordStyle6")) {
                    b.putInt("ActivityTransferType", 2);
                }

                ActivityTransferUtil.startActivity(c, clsName, intent, b);
            }
        } catch (Exception e) {
            LogUtil.log("startDetailActivity", "" + e.getMessage());
        }
    }

    /**
     * Result delivered to the activity, since no fragment is given.
     */
    public static void startDetailActivityForResult(Context c, String sign, String clsName, Map<String, String> param, Bundle b, int requestCode) {
        startDetailActivityForResult(c, null, sign, clsName, param, b, requestCode);
    }


    /**
     * Unlike startDetailActivity there is no "1" suffix retry and no module fallback; a failed
     * lookup, or a non-Activity context without a BaseSimpleFragment, ends in the catch block and
     * is only logged.
     */
    public static void startDetailActivityForResult(Context c, Fragment fragment, String sign, String clsName, Map<String, String> param, Bundle b, int requestCode) {
        try {
            Class<?> cls = ReflectUtil.getClass(getActivityName(clsName));
            Intent intent = new Intent(c, cls);
            if (b == null) {
                b = new Bundle();
            }
            b.putString("sign", sign);
            if (param != null) {
                for (String key : param.keySet()) {
                    b.putString(key, param.get(key));
                }
            }
            intent.putExtra("extra", b);
            // Through a BaseSimpleFragment the result comes back to that fragment; otherwise c is
            // cast to Activity and receives it.
            if (fragment != null && fragment instanceof BaseSimpleFragment) {
                ((BaseSimpleFragment) fragment).startActivityForResultByChild(intent, requestCode);
            } else {
                ((Activity) c).startActivityForResult(intent, requestCode);
            }
            if (c instanceof Activity) {
                ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            LogUtil.log("startDetailActivityForResult", "" + e.getMessage());
        }
    }


    /**
     * sign相当于模块名，clsName相当于具体的activity
     * 合成的新url中，在不改的前提下，id有可能是content_fromid,
     * 而部分代码只使用了id，所以这里需要特殊处理一下。
     *
     * @param sign
     * @param clsName
     * @param param
     * @return
     */
    public static String join(String sign, String clsName, Map<String, String> param) {
        // An empty sign always yields "", which makes goTo do nothing when this is its only link.
        String link = "";
        if (!TextUtils.isEmpty(sign)) {

            // content_fromid is copied into the caller's map as "id" for every sign except news,
            // vod and tuji, so screens that read only "id" still get it.
            if (param != null && !Util.isEmpty(param.get("content_fromid")) &&
                    !TextUtils.equals("news", sign) &&
                    !TextUtils.equals("vod", sign) &&
                    !TextUtils.equals("tuji", sign)) {
                param.put("id", param.get("content_fromid"));
            }

            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(clsName)) {

                sb.append(sign);
                sb.append("/");
                sb.append(clsName);

            } else {
                // Without a class name but with parameters, the sign is replaced by its
                // module_go_map entry, or kept when there is none.
                if (param != null) {
                    sb.append(ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, sign, sign));
                } else {
                    sb.append(sign);
                }
            }

            if (param != null) {

                // Keys follow the map's iteration order, values are not encoded and a null value
                // becomes "null"; the trailing '&' is cut off, so sign "vod", class "Detail" and
                // {id=7} give "vod/Detail?id=7", while an empty map gives "vod/Detail" because the
                // lone '?' is cut instead.
                sb.append("?");

                for (String key : param.keySet()) {
                    String value = param.get(key);
                    sb.append(key);
                    sb.append("=");
                    sb.append(value);
                    sb.append("&");
                }

                String result = sb.toString();
                link = result.substring(0, result.length() - 1);
            } else {
                link = sb.toString();
            }
        }

        return link;
    }

    /**
     * 旧的external内链配置的兼容处理(例如：topic#{id})
     *
     * @param outLink
     * @return
     */
    public static String parseOldOutLink(String outLink) {
        // Links with the listed URL schemes, scan links and VIDEO_LIST_JSON links are returned
        // unchanged; only links containing '#' are rewritten.
        if (!(outLink.startsWith("http://") || outLink.startsWith("https://") || outLink.startsWith("alipays:") || outLink.startsWith("alipay:"))
                && !outLink.startsWith("qrScanList") && !outLink.contains("my/Scan")) {
            if (!outLink.contains("VIDEO_LIST_JSON")) {
                try {
                    if (outLink.contains("#")) {
                        // "sign#" becomes the part before '/' of its module_go_map entry, or the
                        // bare sign when unmapped: with topic mapped to "topic/TopicDetail",
                        // "topic#" becomes "topic".
                        if (outLink.endsWith("#")) {
                            String sign = outLink.replace("#", "");
                            String temp = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, sign, "");
                            if (TextUtils.isEmpty(temp)) {
                                outLink = sign;
                            } else {
                                if (temp.contains("/")) {
                                    outLink = temp.split("/")[0];
                                } else {
                                    outLink = temp;
                                }
                            }
                        } else {
                            // "sign#id" becomes the mapped link plus "?id=" and the id, so
                            // "topic#12" gives "topic/TopicDetail?id=12"; an unmapped sign loses
                            // the id, and only the first two '#' parts are used.
                            String[] temp = outLink.split("#");
                            String ol = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, temp[0], "");
                            if (TextUtils.isEmpty(ol)) {
                                outLink = temp[0];
                            } else {
                                outLink = ol + "?id=" + temp[1];
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while rewriting is logged and the link is returned in whatever
                    // form it had reached.
                    LogUtil.e("e = " + e.getMessage());
                }
            }
        }
        return outLink;
    }

    public static String parseConfigOutLink(String sign, String clsName, int index) {
        Map<String, String> buttonGoMap = getConfigButtonGoMap(sign);
        // The module's button_go config is read as a map keyed "Name/index", for example
        // "NewsDetail/0"; a missing entry gives "".
        return ConfigureUtils.getMultiValue(buttonGoMap, clsName + "/" + index, "");
    }

    /**
     * 获取按钮点击跳转的实体类
     *
     * @return
     */
    private static Map<String, String> getConfigButtonGoMap(String sign) {
        Map<String, String> buttonGoMap = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                "button_go", ""));
        return buttonGoMap;
    }

    public static String getFragmentName(String compname) {
        return Variable.GENERAL_PACKAGE_NAME + compname + "Fragment";
    }

    /**
     * Names are built as package prefix plus component name plus a suffix, so "About" resolves to
     * the prefix followed by "AboutActivity".
     */
    public static String getActivityName(String compname) {
        return Variable.GENERAL_PACKAGE_NAME + compname + "Activity";
    }

    public static String getClassName(String compname) {
        return Variable.GENERAL_PACKAGE_NAME + compname;
    }

    /**
     * 跳转到扫码页面
     */
    public static void gotoEWM(final Context c) {
        gotoEWM(c, false);
    }

    /**
     * 跳转到扫码页面
     */
    public static void gotoEWM(final Context c, final boolean forBroadcastData) {
        Bundle b = new Bundle();
        // The scan screen opens with no sign; the flag tells it how to return its result.
        b.putBoolean("forBroadcastData", forBroadcastData);
        startDetailActivity(c, "", "HogeCapture", null, b);
    }

    /**
     * 跳转登录
     *
     * @param mContext
     */
    public static void goLoginActivity(Context mContext, String sign, String action) {
        goLoginActivity(mContext, sign, action, null);
    }

    /**
     * 跳转登录
     *
     * @param mContext
     */
    public static void goLoginActivity(Context mContext, String sign) {
        goLoginActivity(mContext, sign, null, null);
    }

    /**
     * 跳转登录
     *
     * @param c
     */
    public static void goLoginActivity(Context c, String sign, String action, Intent intent) {
        String mSign = sign;
        // An already logged-in user gets no login screen.
        if (MemberManager.isUserLogin()) {
            return;
        }
        String loginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        String styleName = "CompLoginStyle";
        // An empty type or "login2.0" selects CompLoginStyle1; any other value is appended, so "6"
        // gives CompLoginStyle6.
        if (!TextUtils.isEmpty(loginType) && !TextUtils.equals(loginType, "login2.0")) {
            styleName += loginType;
        } else {
            styleName += "1";
        }
        // The sign is replaced by loginModuleSign, or failing that by UserCenterSign; the caller's
        // sign is used only when both are empty.
        String loginModuleSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginModuleSign", "");
        if (TextUtils.isEmpty(loginModuleSign)) {
            loginModuleSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/UserCenterSign", "");
        }
        if (!TextUtils.isEmpty(loginModuleSign)) {
            mSign = loginModuleSign;
        }
        Map<String, String> param = null;
        // A non-empty action is passed to the login screen under Constants.ACTION so it can
        // continue the action after login.
        if (!TextUtils.isEmpty(action)) {//action不为空时，带值进入登录
            param = new HashMap<>();
            param.put(Constants.ACTION, action);
        }
        startDetailActivity(c, mSign, styleName, param, null);
    }

    /**
     * 跳转绑定页
     *
     * @param c
     * @param sign
     */
    public static void goBindActivity(Context c, String sign) {
        goBindActivity(c, sign, null);
    }

    public static void goBindActivity(Context c, String sign, Bundle bundle) {
        goBindActivity(c, sign, bundle, false);
    }

    public static void goBindActivity(Context c, String sign, Bundle bundle, boolean needBind) {
        String loginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");//登录类型
        String bindtype = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/bindType", "");//是否绑定机制
        if (bundle == null) {
            bundle = new Bundle();
        }
        // opration_type 4 and loginNeedBind are always set, overwriting values in a caller's
        // bundle.
        bundle.putInt("opration_type", 4);
        bundle.putBoolean("loginNeedBind", needBind);
        String moduleName = "";
        // bindType "1" forces the mandatory flow whatever the login type; otherwise the login type
        // picks the bind screen, with RegisterBase for all other values.
        if (TextUtils.equals("1", bindtype)) {//强制绑定流程
            moduleName = "MobileMandatoryEnter";
        } else {
            if (TextUtils.equals("2", loginType)) {
                moduleName = "RegisterStyle2";
            } else if (TextUtils.equals("4", loginType)) {
                moduleName = "MobileBindStyle4";
            } else if (TextUtils.equals("6", loginType)) {
                moduleName = "MobileBindStyle6";
            } else if (TextUtils.equals("7", loginType)) {
                moduleName = "MobileBindStyle7";
            } else if (TextUtils.equals("13", loginType)) {
                moduleName = "CompLoginStyle13Bind";
            } else {//其他模式
                moduleName = "RegisterBase";
            }
        }
        // The bind link "sign/Module" goes through goTo as its default link, so it follows normal
        // detail routing; an empty sign makes join return "" and nothing opens.
        String bindUrl = join(sign, moduleName, null);
        goTo(c, bindUrl, "", "", bundle);
    }

    public static void goUserCenterActivity(Context c, String sign) {
        goUserCenterActivity(c, sign, true);
    }

    public static void goUserCenterActivity(Context c, String sign, boolean checkLogin) {
        // With checkLogin set, a logged-out user is sent to login instead, and the user center is
        // not opened afterwards by this call.
        if (checkLogin && !MemberManager.isUserLogin()) {
            goLoginActivity(c, sign);
            return;
        }
        // The configured UserCenterType is itself a link routed through goTo; when it is empty
        // nothing happens.
        String userCenterType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/UserCenterType", "");
        if (TextUtils.isEmpty(userCenterType)) {
            return;
        }
        goTo(c, "", userCenterType, "", null);
    }

    public static void goToComment(Context c, String sign, boolean create, Bundle b) {
        Class<?> cls = null;
        // create opens the comment editor; otherwise commentDetailListStyle "1" chooses the second
        // list screen. A missing class makes the call return silently.
        if (create) {
            cls = ReflectUtil.getClass(getActivityName("CreateComment"));
        } else {
            if (TextUtils.equals(Variable.commentDetailListStyle, "1")){
                cls = ReflectUtil.getClass(getActivityName("CommentList2"));
            } else {
                cls = ReflectUtil.getClass(getActivityName("CommentList"));
            }


        }
        if (null == cls) {
            return;
        }
        Intent intent = new Intent(c, cls);
        if (b == null) {
            b = new Bundle();
        }
        b.putString("sign", sign);
        intent.putExtra("extra", b);
        boolean isActivity = c instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        if (isActivity) {
            ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public static void goToPresent(Context c, String sign, Bundle b) {
        // The gift screen is looked up by name; when it is missing nothing opens.
        Class<?> cls = ReflectUtil.getClass(getActivityName("HGPresent"));
        if (null == cls) {
            return;
        }
        Intent intent = new Intent(c, cls);
        if (b == null) {
            b = new Bundle();
        }
        b.putString("sign", sign);
        intent.putExtra("extra", b);
        boolean isActivity = c instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        if (isActivity) {
            ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public static void goToPresent(String sign, Bundle b, FragmentManager fm, String tag) {
        if (b == null) {
            b = new Bundle();
        }
        b.putString("sign", sign);
        // The dialog is made through the static newInstance(Bundle) of HGPresentFragment found by
        // name; a null result or a null FragmentManager shows nothing.
        DialogFragment cls = (DialogFragment) ReflectUtil.invokeByStaticMethod(Variable.GENERAL_PACKAGE_NAME + "HGPresentFragment", "newInstance", new Class[]{Bundle.class}, new Object[]{b});
        if (cls != null && fm != null) {
            try {
                Class<?> clazz = ReflectUtil.getClass(Variable.GENERAL_PACKAGE_NAME + "HGPresentFragment");
                // getDeclaredMethod finds only a showDialog declared on HGPresentFragment itself,
                // not one inherited; lookup or invocation failures are only logged.
                Method method = clazz.getDeclaredMethod("showDialog", new Class[]{FragmentManager.class, String.class});
                method.invoke(cls, fm, tag);
            } catch (NoSuchMethodException ex) {
                LogUtil.i("Go2Util", "exception occurred when getDeclaredMethod");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    public static void goShareActivity(Context c, String sign, Bundle b, Map<String, String> param) {

        Class<?> cls = null;
        String clsName;
        String shareStyle = "";
        try {
            // A failed config read counts as "old"; the style word picks the share screen, and
            // unknown words fall back to CompShareStyle3 like "old".
            shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        } catch (Exception e) {
            shareStyle = "old";
        }
        switch (shareStyle) {
            case "old":
                clsName = "CompShareStyle3";
                break;
            case "new":
                clsName = "CompShareStyle2";
                break;
            case "four":
                clsName = "CompShareStyle4";
                break;
            case "five":
                clsName = "CompShareStyle5";
                break;
            case "six":
                clsName = "CompShareStyle6";
                break;
            case "seven":
                clsName = "CompShareStyle7";
                break;
            case "eight":
                clsName = "CompShareStyle8";
                break;
            case "nine":
                clsName = "CompShareStyle9";
                break;
            case "ten":
                clsName = "CompShareStyle10";
                break;
            case "eleven":
                clsName = "CompShareStyle11";
                break;
            case "twelve":
                clsName = "CompShareStyle12";
                break;
            case "mxu_base":
                clsName = "CompShareStyle1";
                break;
            default:
                clsName = "CompShareStyle3";
                break;
        }
        cls = ReflectUtil.getClass(getActivityName(clsName));
        if (null == cls) {
            return;
        }
        Intent intent = new Intent(c, cls);
        if (b == null) {
            b = new Bundle();
        }

        String share_title_suffix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareTitleSuffix", "");//分享标题后缀
        if (!Util.isEmpty(share_title_suffix)) {
            // The configured suffix is appended to the bundle's title.
            b.putString("title", b.getString("title") + share_title_suffix);
        }
        // A non-empty map overwrites content, title and content_url; the title is rebuilt from the
        // map plus suffix, so the suffix is not applied twice.
        if (param != null && param.size() > 0) {
            b.putString("content", param.get("content"));

            String title;
            if (Util.isEmpty(share_title_suffix)) {
                title = "";
            } else {
                title = share_title_suffix;
            }
            b.putString("title", param.get("title") + title);

            b.putString("content_url", param.get("content_url"));
        }

        // With isDeleteLiveLink on, the live-detail jump parameter and its numeric channel_id are
        // cut from the shared URL and the leftover separators tidied:
        // "…?a=1&_hgOutLink=live/livedetail&channel_id=9&b=2" becomes "…?a=1&&b=2", then
        // "…?a=1&b=2".
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isDeleteLiveLink", "0"))) {
            try {
                if (b.containsKey("content_url")) {
                    String content_url = b.getString("content_url");
                    LogUtil.d("ShareUrl", "ShareUrl-------->" + content_url);
                    String regex = "_hgOutLink=live/livedetail&channel_id=\\d+";
                    if (content_url.contains("_hgOutLink=live/livedetail")) {
                        content_url = content_url.replaceAll(regex, "");
                        content_url = content_url.replace("?&", "?");
                        content_url = content_url.replace("&&", "&");
                        if (content_url.endsWith("?") || content_url.endsWith("&")) {
                            content_url = content_url.substring(0, content_url.length() - 1);
                        }
                        b.putString("content_url", content_url);
                        LogUtil.d("ShareUrl", "ShareUrl-------->" + content_url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        b.putString("sign", sign);
        intent.putExtra("extra", b);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike most launchers here, the share screen opens with no custom transition.
        c.startActivity(intent);
    }

    public static void goToXXShare(Context c, String sign, Bundle b) {
        // The XX share screen is looked up by name; when it is missing nothing opens.
        Class<?> cls = ReflectUtil.getClass(getActivityName("CompShareXX"));
        if (null == cls) {
            return;
        }
        Intent intent = new Intent(c, cls);
        if (b == null) {
            b = new Bundle();
        }
        b.putString("sign", sign);
        intent.putExtra("extra", b);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    //推送跳转
    public static void goToForPush(Context c, String sign, String id, String outlink) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        bundle.putString("outLink", outlink);
        // ispush makes startModule open the target as a second-level ModuleActivity instead of
        // switching the main screen.
        bundle.putBoolean("ispush", true);
        Map<String, String> mapDetail = null;
        // With an id the default link becomes the mapped sign with id and data_content_push_id,
        // for sign "news" and id "5" something like "news?id=5&data_content_push_id=5" in map
        // order; without one it is the bare sign.
        if (!TextUtils.isEmpty(id)) {
            mapDetail = new HashMap<>();
            mapDetail.put("id", id);
            mapDetail.put("data_content_push_id", id);
        }
        // A non-empty outlink from the push is routed as the user link and takes priority over the
        // default built from sign and id.
        goTo(c, Go2Util.join(sign, "", mapDetail), outlink, null, bundle);
    }

    private static void go2Welcome(Context c, Bundle bundle) {
        Intent intent = new Intent();
        Class<?> cls = ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity");
        if (null == cls) {
            return;
        }
        intent.setClass(c, cls);
        // setFlags replaces all flags; CLEAR_TOP removes activities above an existing welcome
        // instance in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        c.startActivity(intent);
    }

    /**
     * 跳转到选择器页
     *
     * @param c
     * @param bundle
     */
    public static void go2ImagesSelection(Context c, Bundle bundle) {
        Intent intent = new Intent();
        // Looked up by fixed class name; a missing class means nothing opens.
        Class<?> cls = ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesSelectionActivity");
        if (null == cls) {
            return;
        }
        intent.setClass(c, cls);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        boolean isActivity = c instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        if (isActivity) {
            ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * 跳转到预览页
     *
     * @param c
     * @param bundle
     */
    public static void go2ImagesPreview(Context c, Bundle bundle) {
        Intent intent = new Intent();
        // Looked up by fixed class name; a missing class means nothing opens.
        Class<?> cls = ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesPreviewActivity");
        if (null == cls) {
            return;
        }
        intent.setClass(c, cls);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        boolean isActivity = c instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);

        if (isActivity) {
            ((Activity) c).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * 跳转支付页面
     *
     * @param c
     * @param fragment
     * @param sign
     * @param payTitle
     * @param payInfo
     * @param payPrice
     * @param payOutNumber
     * @param payUrl
     * @param payList
     */
    public static void goPayOrder(Context c, Fragment fragment, String sign, String payTitle, String payInfo, String payPrice,
                                  String payOutNumber, String payUrl, ArrayList<OrderPayBean> payList) {
        Bundle b = new Bundle();
        b.putString("ORDER_PAY_TITLE", payTitle);
        b.putString("ORDER_INFO", payInfo);
        b.putString("ORDER_PRICE", payPrice);
        b.putString("ORDER_NUMBER", payOutNumber);
        b.putString("ORDER_PAY_URL", payUrl);
        b.putSerializable("ORDER_PAY_TYPE_LIST", payList);
        // Opens GoPay for a result with request code 1001, which the caller's onActivityResult
        // must match; the result goes to the fragment when it is a BaseSimpleFragment.
        startDetailActivityForResult(c, fragment, sign, "GoPay", null, b, 1001);
    }

    /**
     * 跳转到自定义相册、相机页面
     *
     * @param c
     * @param pictureNum
     * @param video_max_time
     * @param audio_max_time
     * @param show_picture
     * @param show_video
     * @param show_audio
     * @param default_selected
     * @param with_filter
     */
    public static void goCamera(Context c, String sign, int pictureNum, int video_max_time, int audio_max_time, boolean show_picture,
                                boolean show_video, boolean show_audio, int default_selected, boolean with_filter, String nextClassName, boolean only_attachment, boolean only_streamingMedia) {
        goCamera(c, sign, pictureNum, video_max_time, audio_max_time, show_picture, show_video, show_audio, default_selected, with_filter, nextClassName, only_attachment, only_streamingMedia, false);
    }

    /**
     * 跳转到自定义相册、相机页面
     *
     * @param c
     * @param pictureNum
     * @param video_max_time
     * @param audio_max_time
     * @param show_picture
     * @param show_video
     * @param show_audio
     * @param default_selected
     * @param with_filter
     */
    public static void goCamera(Context c, String sign, int pictureNum, int video_max_time, int audio_max_time, boolean show_picture,
                                boolean show_video, boolean show_audio, int default_selected, boolean with_filter, String nextClassName, boolean only_attachment, boolean only_streamingMedia, boolean isLandScape) {
        // Camera options travel under CameraConfig keys; the screen opens through goTo with
        // "sign/Camera", so normal detail lookup applies and an empty sign opens nothing.
        Bundle b = new Bundle();
        b.putInt(CameraConfig.camera_image_max_num, pictureNum);
        b.putInt(CameraConfig.camera_video_max_time, video_max_time);
        b.putInt(CameraConfig.camera_audio_max_time, audio_max_time);
        b.putBoolean(CameraConfig.camera_show_picture, show_picture);
        b.putBoolean(CameraConfig.camera_show_video, show_video);
        b.putBoolean(CameraConfig.camera_show_audio, show_audio);
        b.putInt(CameraConfig.camera_default_selected, default_selected);
        b.putBoolean(CameraConfig.camera_with_filter, with_filter);
        b.putString(CameraConfig.camera_next_className, nextClassName);
        b.putBoolean(CameraConfig.camera_only_attachment, only_attachment);
        b.putBoolean(CameraConfig.camera_only_streamingMedia, only_streamingMedia);
        b.putBoolean("isLandScape", isLandScape);
        goTo(c, join(sign, "Camera", null), "", "", b);
    }

    public static void goCamera(Context c, String sign, int pictureNum, boolean show_audio, int default_selected, boolean with_filter, String nextClassName, boolean only_attachment) {
        // Fills in video time 10, audio time 60, pictures and video shown and only_streamingMedia
        // true; callers wanting other values use the longer overload.
        goCamera(c, sign, pictureNum, 10, 60, true, true, show_audio, default_selected, with_filter, nextClassName, only_attachment, true);
    }

    /**
     * 全局视频录制界面
     *
     * @param c
     * @param sign
     * @param evenBusAction
     * @param videoMaxTime  视频录制时间
     */
    public static void goWXCamera(Context c, String sign, String evenBusAction, int videoMaxTime) {
        Bundle b = new Bundle();
        b.putString("sign", sign);
        b.putInt(CameraConfig.camera_video_max_time, videoMaxTime);
        b.putString(CameraConfig.camera_broadcast_action, evenBusAction);
        try {
            Class<?> cls = ReflectUtil.getClass(getActivityName("CameraWX"));
            if (null == cls) {
                // Without CameraWX the module screen opens with the same bundle as fallback.
                startModule(c, sign, b);
            } else {
                Intent intent = new Intent(c, cls);
                b.putString("sign", sign);
                intent.putExtra("extra", b);
                if (!(c instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                c.startActivity(intent);
                if (c instanceof Activity) {
                    ((Activity) c).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
            }
        } catch (Exception e) {
            LogUtil.log("goWXCamera Error", "" + e.getMessage());
        }
    }

    public static void showToast(Context c, String text) {
        CustomToast.showToast(c, text, 0, 0);
    }

    /**
     * 跳转到弹幕页(快问快答)
     *
     * @param mContext
     * @param sign
     * @param pmap
     * @param bundle
     * @param outLink
     */
    public static void goLiveInteractive(Context mContext, String sign, Map<String, String> pmap, Bundle bundle, String outLink) {
        // The interactive screen style comes from the module's config, defaulting to
        // CompLiveInteractiveStyle1; a non-empty outLink still takes priority in goTo.
        String scheme = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/CompLiveInteractive/compUIStyleUniqueid", "CompLiveInteractiveStyle1");
        String mOutLink1 = join(sign, scheme, pmap);
        goTo(mContext, mOutLink1, outLink, "", bundle);
    }

    /**
     * 通过Uri打开uniapp页面
     * hooapp://{appId}/{page}?parm1=value&param2=value...
     * 具体参数说明：
     * appId：uniapp应用ID，必填
     * page：uniapp应用内部的页面path，选填，可参考uniapp小程序的页面跳转生成自定义跳转生成器
     * parms: key-value格式的 自定义参数，传递到小程序链接中的arguments字段，可选填
     *
     * @param context
     * @param uri
     */
    public static void go2UniAppViaUri(Context context, String uri) {

        //解析uini小程序的链接
        String parseUniUri = getUniAppUri(uri);

        //日志输出
        LogUtil.d("go2UniAppViaUri:" + parseUniUri);

        // An empty result after decoding opens nothing.
        if (!TextUtils.isEmpty(parseUniUri)) {

            //解析处理uri
            Uri mUri = Uri.parse(parseUniUri);
            String mScheme = mUri.getScheme();

            // Only hooapp and hooappdebug schemes are accepted; anything else shows the
            // invalid-link toast.
            if (!(TextUtils.equals(mScheme, "hooapp") || TextUtils.equals(mScheme, "hooappdebug"))) {
                showToast(context, Util.getString(R.string.invalid_uni_uri));
                return;
            }

            //解析appId和page
            String appId = mUri.getAuthority();
            // The authority is the app id, and without it nothing opens; the path is the page
            // inside the app.
            if (!TextUtils.isEmpty(appId)) {

                String pagePath = mUri.getPath();
                //解析parms
                Map<String, String> parmMap = new HashMap<>();
                // Query names and values are decoded by Uri; for a repeated name only its first
                // value is kept, and all of them become one JSON object string.
                Set<String> parmNames = mUri.getQueryParameterNames();

                for (String name : parmNames) {
                    parmMap.put(name, mUri.getQueryParameter(name));
                }
                //将参数封装成json格式的数据
                JSONObject jsonObject = new JSONObject(parmMap);

                //debug参数
                String debug = TextUtils.equals(mScheme, "hooappdebug") ? "1" : "";

                //调用uniapp，实现跳转
                go2UniApp(context, appId, pagePath, jsonObject.toString(), debug);
            }
        }
    }

    public static void go2UniAppViaUri(Context context, String uri, Bundle bundle) {

        // The flag is set before any check, so it is set even when the link later turns out
        // invalid.
        TigerFloatViewUtil.isOpenUniApp = true;

        // Without a bundle the URI is opened unchanged.
        if (bundle == null) {
            go2UniAppViaUri(context, uri);
            return;
        }
        //拼接uni-app跳转参数
        StringBuilder builder = new StringBuilder(uri);
        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {

            if (bundle.get(key) == null) {
                continue;
            }

            if (!builder.toString().contains("?")) {
                builder.append("?").append(key).append("=").append((bundle.get(key)).toString());
            } else {
                builder.append("&").append(key).append("=").append((bundle.get(key)).toString());
            }
        }

        go2UniAppViaUri(context, builder.toString());
    }

    public static String getUniAppUri(String uri) {

        String parseUniUri = uri;
        try {
            // Strings not starting with hooapp are treated as hex-encoded AES ciphertext,
            // decrypted with a fixed key and trimmed.
            if (!(uri.startsWith("hooapp") || uri.startsWith("hooappdebug"))) {
                parseUniUri = new String(EncryptUtils.decryptHexStringAES(uri, "REPLACE_WITH_KEY".getBytes())).trim();
            }
        } catch (IllegalArgumentException e) {
            // Text rejected by the decryption with IllegalArgumentException is used as-is behind
            // "hooapp:", so the scheme check can still accept it.
            parseUniUri = "hooapp:" + uri;
        }
        LogUtil.d("uniapp", "小程序链接>>>>>>" + parseUniUri);
        return parseUniUri;
    }


    /**
     * 跳转到uniapp小程序页面
     *
     * @param context
     * @param appId
     * @param pagePath
     * @param parms        ：自定义参数
     * @param debugVersion "1"：打开的小程序为体验版； 其他：打开小程序的正式版
     */
    public static void go2UniApp(Context context, String appId, String pagePath, String parms, String debugVersion) {

        try {
            // The uni-app runtime is reached by reflection so this module needs no compile-time
            // link to it; when the class or method is absent the error is printed and nothing
            // opens.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.UniAppInitUtil");
            Method method = clazz.getMethod("startUniApp", Context.class, String.class, String.class, String.class, String.class);
            method.invoke(null, context, appId, pagePath, parms, debugVersion);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void go2VideoPick(UploadActionUtil.OnUploadActionListener listener) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The listener gets the pick intent with request code 22 and starts it; no activity is
        // passed.
        listener.onUploadAction(null, intent, 22, false);
    }

    public static void gotoRightSlideList(Context context) {

    }

    public static void goAbout(Context context, Bundle bundle) {
        Go2Util.startDetailActivity(context, "", "About", null, bundle);
    }

    /**
     * 跳转到应用市场
     */
    public static void goToMarket(Context context, String realPackageName) {
        try {
            // market: links need an installed app store; without one the exception is printed and
            // nothing happens.
            Uri uri = Uri.parse("market://details?id=" + realPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到系统自带播放器
     *
     * @param mContext
     * @param videoUrl
     */
    public static void goToSystemPlayer(Context mContext, String videoUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri mUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(videoUrl);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            } else {
                mUri = Uri.fromFile(new File(videoUrl));
            }
            intent.setDataAndType(mUri, "video/*");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goVideoEdit(Context context, String url) {
        // An empty URL opens nothing; the editor uses "SimpleEdit" as both sign and class.
        if (Util.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.startDetailActivity(context, "SimpleEdit", "SimpleEdit", null, bundle);
    }

    public static void goPicEdit(Context context, String sign, String url) {
        Bundle bundle = new Bundle();
        // The image path is stored as a Serializable under Constants.FILE, and the action tells
        // the editor to edit it.
        bundle.putSerializable(Constants.FILE, url);
        bundle.putString(Constants.ACTION, "EDIT_PIC");
        Go2Util.startDetailActivity(context, sign, "PhotoEditPro", null, bundle);
    }

}
