/*
 * Turns the welcome-ad JSON from the server into static fields on Variable, saves part of that
 * state to SharedPreferenceService, and then calls the listener's onNext. parseWelcomeAd first
 * runs side parsers for the pull-down, dianxun, mwxitem, sign, hotlivead and adhub sections, which
 * log their own parse failures. It then branches on the text of "launch": an object becomes one ad
 * through parseSingleAdimag, and an array becomes lists of beans unless an entry carries a video.
 * The two clear helpers reset the in-memory fields and their stored keys whenever the input is
 * empty, malformed or has no usable launch ad.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonUtil {

    private static final String TAG = "AppJsonUtil";
    /**
     * Appended after every kept image URL in Variable.adimg, including the last one, so two images
     * give "a.jpg;b.jpg;".
     */
    public static final String AD_IMG_SEPARATE = ";";

    /**
     * The listener gets onNext on the empty-input path, on every early return and at the end after
     * the persistence step, so callers can move on whether or not an ad was found.
     */
    public static void parseWelcomeAd(String jsonStr, AdDownLoadListener mAdDownLoadListener) {
        // No payload at all means neither a single nor a multiple ad, so both caches are wiped
        // before returning.
        if (TextUtils.isEmpty(jsonStr)) {
            clearSingleCacheData();
            clearMultipleCacheData();
            if (mAdDownLoadListener != null) {
                mAdDownLoadListener.onNext();
            }
            return;
        }
        // Any exception below, including a NumberFormatException from a non-numeric "time", jumps
        // to the catch that clears both caches.
        try {
            JSONObject obj = new JSONObject(jsonStr);

            // The side sections come first and each catches its own failure, so a broken
            // sub-object does not stop the launch ad from being parsed.
            parsePullAd(obj);
            parseDianXunAd(obj);
            parseMWXitemAd(obj);
            parseSignAd(obj);
            parseHotliveadAd(obj);
            parseADHubAd(obj);
            JSONObject launchObj;
            JSONArray launchAar;
            // When "launch" is absent nothing is cleared, and the Variable values left from
            // earlier are persisted unchanged below.
            if (obj.has("launch")) {
                // getString on a nested object or array returns its JSON text, so the first
                // character tells the branches apart. A plain string that starts with "{" passes
                // this test, but getJSONObject then throws and the single-ad cache is cleared.
                String launch = obj.getString("launch");
                if (launch.startsWith("{")) {// 单个广告

                    try {
                        launchObj = obj.has("launch") ? obj.getJSONObject("launch") : null;// 广告
                    } catch (Exception e2) {
                        launchObj = null;
                    }
                    if (launchObj == null) {
                        clearSingleCacheData();
                        if (mAdDownLoadListener != null) {
                            mAdDownLoadListener.onNext();
                        }
                        return;
                    }

                    // Once the single ad is parsed, control falls through to the persistence step
                    // after the try block.
                    parseSingleAdimag(launchObj);
                } else if (launch.startsWith("[")) {// 多个广告

                    try {
                        launchAar = obj.has("launch") ? obj.getJSONArray("launch") : null;// 广告
                    } catch (Exception e2) {
                        launchAar = null;
                    }

                    if (launchAar == null) {
                        clearMultipleCacheData();
                        if (mAdDownLoadListener != null) {
                            mAdDownLoadListener.onNext();
                        }
                        return;
                    }
                    // Fresh lists replace whatever a previous call left, so entries never pile up
                    // across calls.
                    Variable.launcherAdImageList = new ArrayList<>();
                    Variable.adBeanList = new ArrayList<>();
                    JSONObject launcherAdObj;
                    StringBuilder sb = new StringBuilder();//用来拼接广告图片，分号分开
                    JSONObject customJsonInfo;
                    CustomAdBean adBean;
                    // Sums the "time" of every entry reached, including entries later dropped for
                    // having no image. For example, times "5" and "3" give adtime "8".
                    int adTime = 0;
                    for (int i = 0; i < launchAar.length(); i++) {
                        launcherAdObj = launchAar.getJSONObject(i);
                        LauncherAdBean bean = new LauncherAdBean();
                        JSONObject materialObj;
                        try {
                            // When "material" is a string, getJSONObject throws. materialObj
                            // becomes null, and the else branch below overwrites the empty adImg
                            // with that string.
                            materialObj = launcherAdObj.has("material") ? launcherAdObj
                                    .getJSONObject("material")
                                    : null;// 图片信息
                        } catch (Exception e2) {
                            bean.setAdImg("");
                            materialObj = null;
                        }
                        if (materialObj != null) {
                            String host = JsonUtil.parseJsonBykey(materialObj, "host");
                            String dir = JsonUtil.parseJsonBykey(materialObj, "dir");
                            String filepath = JsonUtil.parseJsonBykey(materialObj, "filepath");
                            String filename = JsonUtil.parseJsonBykey(materialObj, "filename");
                            // The parts are joined with no separator added, so host "h/", dir
                            // "d/", filepath "p/" and filename "x.png" give "h/d/p/x.png".
                            bean.setAdImg(host + dir + filepath + filename);
                        } else {
                            String adImg = JsonUtil.parseJsonBykey(launcherAdObj, "material");
                            bean.setAdImg(adImg);
                        }
                        String adForce = JsonUtil.parseJsonBykey(launcherAdObj, "force");
                        bean.setAdForce(adForce);

                        // Without a "param" object the bean keeps no time, is_over or
                        // forceShowAdImage, and nothing is added to adTime.
                        customJsonInfo = launcherAdObj != null ? launcherAdObj.optJSONObject("param") : null;
                        if (customJsonInfo != null) {
                            bean.setAdTime(JsonUtil.parseJsonBykey(customJsonInfo, "time"));
                            adTime += Integer.parseInt(JsonUtil.parseJsonBykey(customJsonInfo, "time"));
                            bean.setIs_over(JsonUtil.parseJsonBykey(customJsonInfo, "is_over"));
                            bean.setForceShowAdImage(JsonUtil.parseJsonBykey(customJsonInfo, "forceShowAdImage"));
                            // A forceShowAdImage inside "param" wins, and the top-level key of the
                            // entry is used only when that one is empty.
                            if (Util.isEmpty(JsonUtil.parseJsonBykey(customJsonInfo, "forceShowAdImage"))) {
                                bean.setForceShowAdImage(JsonUtil.parseJsonBykey(launcherAdObj, "forceShowAdImage"));
                            }
                        }

                        adBean = new CustomAdBean();
                        String ad_id = JsonUtil.parseJsonBykey(launcherAdObj, "ad_id");//广告id
                        adBean.setAd_id(ad_id);
                        String title = JsonUtil.parseJsonBykey(launcherAdObj, "title");//广告标题
                        adBean.setAd_title(title);
                        String mtype = JsonUtil.parseJsonBykey(launcherAdObj, "mtype");//类型：image:图片，video:视频(mp4)，m3u8:视频流
                        adBean.setMtype(mtype);
                        String m3u8 = JsonUtil.parseJsonBykey(launcherAdObj, "m3u8");//广告视频流地址
                        adBean.setM3u8(m3u8);
                        // Variable.adVideo is overwritten for each entry, so after the loop it
                        // holds the value of the last entry examined.
                        Variable.adVideo = JsonUtil.parseJsonBykey(launcherAdObj, "m3u8");//广告视频流地址
                        if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(launcherAdObj, "m3u8"))
                                && TextUtils.equals("video", JsonUtil.parseJsonBykey(launcherAdObj, "mtype"))) {
                            // A plain video with no stream address falls back to "url", but only
                            // when mtype is exactly "video".
                            Variable.adVideo = JsonUtil.parseJsonBykey(launcherAdObj, "url");//广告视频地址
                        }
                        // The first entry with a video ends the list handling. The lists are
                        // nulled and adimg is emptied, then that entry is parsed as a single ad,
                        // so nothing gathered before it is kept.
                        if (!TextUtils.isEmpty(Variable.adVideo)) {
                            clearMultipleCacheData();
                            parseSingleAdimag(launcherAdObj);//解析广告视频数据
                            break;
                        }
                        // Entries whose image address is empty are dropped, so adBeanList and
                        // launcherAdImageList stay the same length and index-aligned.
                        if (!TextUtils.isEmpty(bean.getAdImg())) {
                            String brief = JsonUtil.parseJsonBykey(launcherAdObj, "brief");
                            adBean.setAd_brief(brief);
                            String imptracks = JsonUtil.parseJsonBykey(launcherAdObj, "imptracker");// 曝光统计地址
                            adBean.setImptracker(imptracks);
                            String clktracker = JsonUtil.parseJsonBykey(launcherAdObj, "clktracker");// 点击统计地址
                            adBean.setClktracker(clktracker);
                            String link = JsonUtil.parseJsonBykey(launcherAdObj, "link");// 点击链接地址
                            adBean.setAd_outlink(link);
                            String start_time = JsonUtil.parseJsonBykey(launcherAdObj, "start_time");//开始时间
                            adBean.setAd_publish_time(start_time);
                            String pos_id = JsonUtil.parseJsonBykey(launcherAdObj, "pos_id");
                            adBean.setAd_pos_id(pos_id);
                            String name = JsonUtil.parseJsonBykey(launcherAdObj, "name");
                            adBean.setAd_name(name);

                            Variable.adBeanList.add(adBean);
                            Variable.launcherAdImageList.add(bean);
                            sb.append(bean.getAdImg());
                            sb.append(AD_IMG_SEPARATE);
                        }
                    }
                    // After a video break the lists are null, so this block is skipped and the
                    // single-ad values set by parseSingleAdimag are kept.
                    if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 0) {
                        Variable.adimg = sb.toString();
                        // is_over and forceShowAdImage come from the first kept entry only, while
                        // adtime is the total over all entries reached.
                        Variable.is_over = Variable.launcherAdImageList.get(0).getIs_over();
                        Variable.adtime = String.valueOf(adTime);
                        Variable.forceShowAdImage = Variable.launcherAdImageList.get(0).getForceShowAdImage();
                    }
                } else {// 没有广告
                    // A value that is neither an object nor an array makes getJSONObject throw, so
                    // this branch ends with the single-ad cache cleared and a return.
                    try {
                        launchObj = obj.has("launch") ? obj.getJSONObject("launch") : null;// 广告
                    } catch (Exception e2) {
                        launchObj = null;
                    }
                    if (launchObj == null) {
                        clearSingleCacheData();
                        if (mAdDownLoadListener != null) {
                            mAdDownLoadListener.onNext();
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // A partial parse may already have set some fields, so both caches are reset to leave
            // no mixed state. The return sits inside the listener check, so it only happens when a
            // listener is present.
            clearSingleCacheData();
            clearMultipleCacheData();
            if (mAdDownLoadListener != null) {
                mAdDownLoadListener.onNext();
                return;
            }
        }
        SharedPreferenceService preference = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        // Stores AD_IMG as the empty string whenever Util.isEmpty reports no image.
        if (Util.isEmpty(Variable.adimg)) {
            Variable.adimg = "";
        }
        preference.put("AD_IMG", Variable.adimg);
        preference.put("AD_TIME", Variable.adtime);
        preference.put("AD_ISOVER", Variable.is_over);
        // The bean and the lists are stored as JSON only when non-null, so keys emptied by the
        // clear helpers are not rewritten here.
        if (Variable.adBean != null) {
            preference.put("AD_BEAN", JsonUtil.getJsonFromObject(Variable.adBean));
        }
        if (Variable.adBeanList != null) {
            preference.put("AD_BEAN_LIST", JsonUtil.getJsonFromObject(Variable.adBeanList));
        }
        if (Variable.launcherAdImageList != null) {
            preference.put("LAUNCHER_AD_BEAN_LIST", JsonUtil.getJsonFromObject(Variable.launcherAdImageList));
        }
        if (mAdDownLoadListener != null) {
            mAdDownLoadListener.onNext();
        }
    }

    /**
     * Fills the single-ad fields on Variable from one launch object. It is called both for an
     * object-valued "launch" and for the first video entry found in an array.
     */
    private static void parseSingleAdimag(JSONObject launchObj) {
        JSONObject materialObj;
        try {
            // The same object-or-string handling as in the list loop. An object is joined into one
            // address, and a string is used as it stands.
            materialObj = launchObj.has("material") ? launchObj.getJSONObject("material") : null;// 图片信息
        } catch (Exception e2) {
            Variable.adimg = "";
            materialObj = null;
        }
        if (materialObj != null) {
            String host = JsonUtil.parseJsonBykey(materialObj, "host");
            String dir = JsonUtil.parseJsonBykey(materialObj, "dir");
            String filepath = JsonUtil.parseJsonBykey(materialObj, "filepath");
            String filename = JsonUtil.parseJsonBykey(materialObj, "filename");
            Variable.adimg = host + dir + filepath + filename;
        } else {
            String adImg = JsonUtil.parseJsonBykey(launchObj, "material");
            Variable.adimg = adImg;
        }
        String adForce = JsonUtil.parseJsonBykey(launchObj, "force");
        Variable.adforce = adForce;

        JSONObject customJsonInfo = null;
        if (launchObj != null) {
            customJsonInfo = launchObj.optJSONObject("param");
        }
        // B2FShowImg is true only when ConvertUtils.toBoolean accepts the "B2FShowImg" value in
        // "param", and it is false when "param" is missing.
        if (customJsonInfo != null) {
            Variable.B2FShowImg = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(customJsonInfo, "B2FShowImg"));
        } else {
            Variable.B2FShowImg = false;
        }
        Variable.adtime = JsonUtil.parseJsonBykey(customJsonInfo, "time");
        Variable.is_over = JsonUtil.parseJsonBykey(customJsonInfo, "is_over");
        Variable.forceShowAdImage = JsonUtil.parseJsonBykey(customJsonInfo, "forceShowAdImage");
        // As in the list path, a forceShowAdImage inside "param" takes priority over the one at
        // the top level of the ad.
        if (Util.isEmpty(JsonUtil.parseJsonBykey(customJsonInfo, "forceShowAdImage"))) {
            Variable.forceShowAdImage = JsonUtil.parseJsonBykey(launchObj, "forceShowAdImage");
        }

        // A new bean replaces any earlier one, so no field from a previous ad survives into this
        // one.
        Variable.adBean = new CustomAdBean();
        String ad_id = JsonUtil.parseJsonBykey(launchObj, "ad_id");//广告id
        Variable.adBean.setAd_id(ad_id);
        String title = JsonUtil.parseJsonBykey(launchObj, "title");//广告标题
        Variable.adBean.setAd_title(title);
        String mtype = JsonUtil.parseJsonBykey(launchObj, "mtype");//类型：image:图片，video:视频(mp4)，m3u8:视频流
        Variable.adBean.setMtype(mtype);
        String m3u8 = JsonUtil.parseJsonBykey(launchObj, "m3u8");//广告视频流地址
        Variable.adBean.setM3u8(m3u8);
        Variable.adVideo = JsonUtil.parseJsonBykey(launchObj, "m3u8");//广告视频流地址
        // When there is no m3u8 stream and mtype is "video", "url" supplies the video address.
        if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(launchObj, "m3u8"))
                && TextUtils.equals("video", JsonUtil.parseJsonBykey(launchObj, "mtype"))) {
            Variable.adVideo = JsonUtil.parseJsonBykey(launchObj, "url");//广告视频地址
        }
        String brief = JsonUtil.parseJsonBykey(launchObj, "brief");
        Variable.adBean.setAd_brief(brief);
        String imptracks = JsonUtil.parseJsonBykey(launchObj, "imptracker");// 曝光统计地址
        Variable.adBean.setImptracker(imptracks);
        String clktracker = JsonUtil.parseJsonBykey(launchObj, "clktracker");// 点击统计地址
        Variable.adBean.setClktracker(clktracker);
        String link = JsonUtil.parseJsonBykey(launchObj, "link");// 点击链接地址
        Variable.adBean.setAd_outlink(link);
        String start_time = JsonUtil.parseJsonBykey(launchObj, "start_time");//开始时间
        Variable.adBean.setAd_publish_time(start_time);
        String pos_id = JsonUtil.parseJsonBykey(launchObj, "pos_id");
        Variable.adBean.setAd_pos_id(pos_id);
        String name = JsonUtil.parseJsonBykey(launchObj, "name");
        Variable.adBean.setAd_name(name);
    }

    /**
     * 解析ADHUB广告
     *
     * @param obj
     */
    private static void parseADHubAd(JSONObject obj) {
        try {
            JSONObject oholeObj = obj.optJSONObject("adhub_ad");
            if (oholeObj != null) {
                // Each switch is on only for the exact string "1". A missing key defaults to "0"
                // and reads as off.
                Variable.IS_OPEN_ADHUB = oholeObj.optString("show_adhub_ad", "0").equals("1");
                Variable.ADHUB_SHOW_LAUNCH = oholeObj.optString("show_launch_ad", "0").equals("1");
                Variable.ADHUB_SHOW_CONTENT = oholeObj.optString("show_content_ad", "0").equals("1");
                // The adhub SDK is started only when its master switch is on, right after the
                // flags are set.
                if (Variable.IS_OPEN_ADHUB) {
                    try {
                        // The class is loaded by name and called through reflection. If the class
                        // is absent, the ClassNotFoundException is caught by the general catch
                        // below and the flags stay as set.
                        Class<?> cls = Class.forName("com.zenbefen.android.factory.AdHubUtils");
                        // initAdHub is looked up as a method taking (Context, String), and the
                        // null target in invoke calls it as a static method.
                        Method o = cls.getMethod("initAdHub", new Class[]{Context.class, String.class});  //定义类型
                        o.invoke(null, BaseApplication.getInstance(), Variable.ADHUB_APPID);
                    } catch (InvocationTargetException e) {
                        LogUtil.d("此处接收被调用方法内部未被捕获的异常");
                        e.getTargetException().printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("adhub广告参数解析失败");
        }
    }

    /**
     * 解析点讯广告
     *
     * @param obj
     */
    private static void parseDianXunAd(JSONObject obj) {
        try {
            JSONObject oholeObj = obj.optJSONObject("dianxun_ad");
            if (oholeObj != null) {
                // Same "1"-only rule as the adhub flags. When "dianxun_ad" is absent, every flag
                // keeps its previous value.
                Variable.IS_OPEN_CDSP = oholeObj.optString("show_dianxun_ad", "0").equals("1");
                Variable.CDSP_SHOW_LAUNCH = oholeObj.optString("show_launch_ad", "0").equals("1");
                Variable.CDSP_SHOW_MIX_SLIDER = oholeObj.optString("show_mix_slider_ad", "0").equals("1");
                Variable.CDSP_SHOW_MIX_LIST = oholeObj.optString("show_mix_list_ad", "0").equals("1");
                Variable.CDSP_SHOW_CONTENT = oholeObj.optString("show_content_ad", "0").equals("1");
                Variable.CDSP_SHOW_SPOT_LIST = oholeObj.optString("show_spot_list_ad", "0").equals("1");
                Variable.CDSP_SHOW_CARD_SLIDER = oholeObj.optString("show_card_slider_ad", "0").equals("1");
                Variable.CDSP_SHOW_CARD_LIST = oholeObj.optString("show_card_list_ad", "0").equals("1");
            }
        } catch (Exception e) {
            LogUtil.e("点讯广告参数解析失败");
        }
    }

    /**
     * 解析萌娃秀广告
     *
     * @param obj
     */
    private static void parseMWXitemAd(JSONObject obj) {
        try {
            // The link is updated only when "mwxitem" is an object, otherwise the last value
            // stays.
            if (obj.has("mwxitem")) {
                JSONObject oholeObj = obj.optJSONObject("mwxitem");
                if (oholeObj != null) {
                    Variable.MWXITEM_AD_LINK = JsonUtil.parseJsonBykey(oholeObj, "link");
                }
            }
        } catch (Exception e) {
            LogUtil.e("萌娃秀参数解析失败");
        }
    }

    /**
     * 解析签到广告
     *
     * @param obj
     */
    private static void parseSignAd(JSONObject obj) {
        try {
            // The image address and link change together, and only when "sign" is present as an
            // object.
            if (obj.has("sign")) {
                JSONObject oholeObj = obj.optJSONObject("sign");
                if (oholeObj != null) {
                    Variable.SIGN_AD_IMG_URL = JsonUtil.parseJsonBykey(oholeObj, "url");
                    Variable.SIGN_AD_LINK = JsonUtil.parseJsonBykey(oholeObj, "link");
                }
            }
        } catch (Exception e) {
            LogUtil.e("签到弹窗广告参数解析失败");
        }
    }

    /**
     * 解析热播广告
     *
     * @param obj
     */
    private static void parseHotliveadAd(JSONObject obj) {
        try {
            // Like the sign section, both fields are left as they were unless "hotlivead" is an
            // object.
            if (obj.has("hotlivead")) {
                JSONObject oholeObj = obj.optJSONObject("hotlivead");
                if (oholeObj != null) {
                    Variable.HOTLIVEAD_AD_IMG_URL = JsonUtil.parseJsonBykey(oholeObj, "url");
                    Variable.HOTLIVEAD_AD_LINK = JsonUtil.parseJsonBykey(oholeObj, "link");
                }
            }
        } catch (Exception e) {
            LogUtil.e("签到弹窗广告参数解析失败");
        }
    }

    /**
     * Resets every single-ad field in memory, then writes the empty values and a null AD_BEAN to
     * storage. This keeps a later start from reusing an old ad.
     */
    private static void clearSingleCacheData() {
        Variable.adimg = "";
        Variable.adforce = "";
        Variable.adtime = "";
        Variable.is_over = "";
        Variable.forceShowAdImage = "";
        Variable.B2FShowImg = false;
        // parseWelcomeAd writes AD_BEAN only when adBean is non-null, so nulling it here stops the
        // persistence step from saving it again.
        Variable.adBean = null;
        SharedPreferenceService preference = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        preference.put("AD_IMG", Variable.adimg);
        preference.put("AD_TIME", Variable.adtime);
        preference.put("AD_ISOVER", Variable.is_over);
        preference.put("AD_BEAN", null);
    }

    /**
     * Nulls both lists so the null checks in parseWelcomeAd skip them. It also empties adimg, a
     * field it shares with clearSingleCacheData, so calling both helpers in either order leaves
     * adimg empty.
     */
    private static void clearMultipleCacheData() {
        Variable.launcherAdImageList = null;
        Variable.adBeanList = null;
        Variable.adimg = "";

        SharedPreferenceService preference = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        preference.put("AD_IMG", Variable.adimg);
        preference.put("LAUNCHER_AD_BEAN_LIST", null);
    }

    private static void parsePullAd(JSONObject obj) {
        try {
            // A missing "pull_down_adv" passes null on, which gives an empty PULL_DOWN_AD. A
            // present but non-object value throws and is only logged, so the old value stays.
            JSONObject pullObj = obj.has("pull_down_adv") ? obj.getJSONObject("pull_down_adv") : null;
            Variable.PULL_DOWN_AD = parsePullAdImpl(pullObj);
        } catch (JSONException e) {
            LogUtil.e(TAG, "parse adObj to pullObj failed");
        }
    }

    /**
     * Builds one image address from an ad object. It returns "" for a null object, and falls back
     * to the raw "material" string when "material" is not an object.
     */
    public static String parsePullAdImpl(JSONObject adObj) {
        String result = "";
        if (adObj != null) {
            boolean isJsonParse = true;
            try {
                JSONObject materialObj = adObj.getJSONObject("material");
                String host = JsonUtil.parseJsonBykey(materialObj, "host");
                // Only a non-empty host gets a trailing "/", so host "h" and dir "d/" give
                // "h/d/..." rather than "hd/...".
                if(!TextUtils.isEmpty(host)){
                    if(!host.endsWith("/")) {
                        host = host + "/";
                    }
                }
                String filename = JsonUtil.parseJsonBykey(materialObj, "filename");
                // Accepts both "filename" and "file_name", and below both "filepath" and
                // "file_path". The first spelling wins when both are present.
                if (TextUtils.isEmpty(filename)) {
                    filename = JsonUtil.parseJsonBykey(materialObj, "file_name");
                }
                String filepath = JsonUtil.parseJsonBykey(materialObj, "filepath");
                if (TextUtils.isEmpty(filepath)) {
                    filepath = JsonUtil.parseJsonBykey(materialObj, "file_path");
                }

                String dir = JsonUtil.parseJsonBykey(materialObj, "dir");
                // Unlike host, dir and filepath get no added slash, so they must already end in
                // one.
                result = host + dir + filepath + filename;
                LogUtil.i(TAG, "parse ad to JsonObj success");
            } catch (Exception e) {
                isJsonParse = false;
                LogUtil.e(TAG, "parse ad to JsonObj fail");
            }

            // The string fallback runs only after the object route fails. optString gives "" when
            // "material" is missing.
            if (!isJsonParse) {
                try {
                    result = adObj.optString("material");
                    LogUtil.i(TAG, "parse ad to string success");
                } catch (Exception e) {
                    LogUtil.e(TAG, "广告信息解析失败");
                }
            }

        }
        return result;
    }

    /**
     * Returns null when data does not parse as an object holding a "module" array, because
     * module_list is assigned only after both steps succeed.
     */
    public static ArrayList<ModuleBean> getCustomModuleList(String data) {
        ArrayList<ModuleBean> module_list = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray arr = jsonObject.getJSONArray("module");
            // The raw cast to ArrayList assumes JsonUtil.parseModuleList returns an ArrayList. Any
            // other List type throws ClassCastException, which the catch turns into a null result.
            module_list = (ArrayList) JsonUtil.parseModuleList(arr);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return module_list;
    }
}
