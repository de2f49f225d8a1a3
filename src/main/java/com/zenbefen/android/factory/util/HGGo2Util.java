/*
 * Routes special in-app link strings to comment, share, statistics or coupon handling, and reports
 * whether the link was handled. goToLink checks the link's prefix and hands it to one private
 * handler. Most handlers strip their marker, parse the rest into a parameter map, and copy chosen
 * keys into a Bundle. When the map is non-empty they also attach a statistics bean built by
 * getStatisticsBean before opening the target screen through Go2Util.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

public class HGGo2Util {

    /**
     * Each marker includes the trailing '?', so removing it leaves only the query part for
     * Go2Util.parseParams.
     */
    private static final String GO_COMMENT = "goComment?";
    private static final String GO_SHARE = "goShare?";
    private static final String APP_STATISTICS = "appStatistics?";

    /**
     * Unlike the other markers this one is public, and goToLink passes the whole link, marker
     * included, to ThirdLibUtil.
     */
    public static final String GO_COUPONS = "coupons?";

    /**
     * Returns false for an empty link or one with no known prefix, which lets the caller try other
     * handling; true means the link was consumed. Prefixes are tested in a fixed order and the
     * first match wins.
     */
    public static boolean goToLink(Context context, String outlink) {
        if (Util.isEmpty(outlink)) {
            return false;
        }

        // The scheme is cut off and the remainder is used directly as the outlink for
        // Go2Util.goTo, with empty title and extra values.
        if (outlink.startsWith("hogeUrl://")) {
            Go2Util.goTo(context, "", outlink.replace("hogeUrl://", ""), "", null);
            return true;
        }

        if (outlink.startsWith(GO_COMMENT)) {
            return uniGoCommentList(context, outlink);
        }

        if (outlink.startsWith(GO_SHARE)) {
            return uniGoShare(context, outlink);
        }

        if (outlink.startsWith(APP_STATISTICS)) {
            return uniAppStatistics(context, outlink);
        }

        if (outlink.startsWith(GO_COUPONS)) {
            ThirdLibUtil.goCouponsCenter(context, outlink);
            return true;
        }

        return false;
    }

    /**
     * Builds the comment-screen bundle from the parsed query. On a "goComment?id=7&bundle_id=news"
     * link, cmid becomes "7" and app_uniqueid becomes "news".
     */
    private static boolean uniGoCommentList(Context context, String outlink) {
        if (outlink.startsWith(GO_COMMENT)) {
            try {
                outlink = outlink.replace(GO_COMMENT, "");
                Map<String, String> paramsMap = Go2Util.parseParams(outlink);

                // iscreate is passed to Go2Util.goToComment along with the bundle.
                boolean iscreate = ConvertUtils.toBoolean(paramsMap.get("iscreate"));
                Bundle bundle = new Bundle();
                bundle.putString("cmid", paramsMap.get("id"));
                bundle.putString("site_id", paramsMap.get("site_id"));
                bundle.putString("content_title", paramsMap.get(Constants.Title));
                bundle.putString("app_uniqueid", paramsMap.get("bundle_id"));
                bundle.putString("mod_uniqueid", paramsMap.get("module_id"));
                bundle.putString("content_id", paramsMap.get("content_fromid"));
                bundle.putString("column_id", paramsMap.get("column_id"));
                // client_url is built from bundle_id plus only the id parameter. Other query
                // values stay out of it.
                Map<String, String> idMap = new HashMap<>();
                idMap.put("id", paramsMap.get("id"));
                bundle.putString("client_url", Go2Util.join(paramsMap.get("bundle_id"), "", idMap));

                // Null when the parsed map is empty, and then no statistics entry is put in the
                // bundle.
                CloudStatisticsShareBean bean = getStatisticsBean(paramsMap);
                if (bean != null) {
                    bundle.putSerializable("CloudStatisticsbean", bean);
                }
                Go2Util.goToComment(context, "uniapp", iscreate, bundle);
            } catch (Exception e) {
                LogUtil.e(outlink);
                LogUtil.e(e.getMessage());
            }
            return true;
        } else if (outlink.startsWith("getCommentByUniApp")) {
            Class<?> clazz = ReflectUtil.getClass(Go2Util.getActivityName("CreateCommentForUniApp"));
            if (clazz == null) {
                return true;
            }
            Intent intent = new Intent(context, clazz);
            boolean isactivity = context instanceof Activity;
            if (!isactivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (isactivity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the share screen with the module sign "uniapp" unless the query supplies
     * data_module_sign. An empty or null parameter map still opens it, with an empty bundle.
     */
    private static boolean uniGoShare(Context context, String outlink) {
        if (outlink.startsWith(GO_SHARE)) {
            try {
                outlink = outlink.replace(GO_SHARE, "");

                Map<String, String> paramsMap = Go2Util.parseParams(outlink);
                Bundle bundle = new Bundle();
                String moduleSign = "uniapp";

                if (paramsMap != null && paramsMap.size() > 0) {
                    String shareUrl = null;
                    String pic_url = null;
                    String poster_img = null;
                    // URL values arrive encoded inside the query and are decoded before use. A
                    // missing or empty value leaves the field null.
                    if (!TextUtils.isEmpty(paramsMap.get("content_url"))) {
                        shareUrl = EncodeUtils.urlDecode(paramsMap.get("content_url"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("pic_url"))) {
                        pic_url = EncodeUtils.urlDecode(paramsMap.get("pic_url"));
                    }
                    if (!TextUtils.isEmpty(paramsMap.get("poster_img"))) {
                        poster_img = EncodeUtils.urlDecode(paramsMap.get("poster_img"));
                    }
                    bundle.putString("id", paramsMap.get("id"));
                    bundle.putString("title", paramsMap.get(Constants.Title));
                    bundle.putString("content", paramsMap.get("content"));
                    bundle.putString("content_url", shareUrl);
                    // The picture URL is adjusted to a 200 by 200 variant before it goes to the
                    // share screen.
                    bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, 200, 200));
                    bundle.putString("poster_img", poster_img);
                    bundle.putString("hasPictureShare", paramsMap.get("hasPictureShare"));
                    String data_module_sign = paramsMap.get("data_module_sign");
                    if (!TextUtils.isEmpty(data_module_sign)) {
                        moduleSign = data_module_sign;
                    }
                }
                // This is called even when paramsMap is empty or null; getStatisticsBean returns
                // null then and nothing is attached.
                CloudStatisticsShareBean bean = getStatisticsBean(paramsMap);
                if (bean != null) {
                    bundle.putSerializable("CloudStatisticsbean", bean);
                }
                Go2Util.goShareActivity(context, moduleSign, bundle, null);
            } catch (Exception e) {
                LogUtil.e(outlink);
                LogUtil.e(e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the parsed query to the news-report statistics sender. An empty query sends
     * nothing, but the link still counts as handled.
     */
    private static boolean uniAppStatistics(Context context, String outlink) {
        if (outlink.startsWith(APP_STATISTICS)) {
            try {
                outlink = outlink.replace(APP_STATISTICS, "");
                Map<String, String> paramsMap = Go2Util.parseParams(outlink);
                if (paramsMap != null && paramsMap.size() > 0) {
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getUniStatisticsParams(context, paramsMap));
                }
            } catch (Exception e) {
                LogUtil.e(outlink);
                LogUtil.e(e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Copies query keys into a statistics bean for comment and share screens. The content_url key
     * becomes the share URL and content_type becomes the log content type. Returns null for a null
     * or empty map.
     */
    private static CloudStatisticsShareBean getStatisticsBean(Map<String, String> paramsMap) {
        if (paramsMap != null && paramsMap.size() > 0) {
            CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
            bean.setModuleSign(paramsMap.get("data_module_sign"));
            bean.setId(paramsMap.get("id"));
            bean.setContent_id(paramsMap.get("content_id"));
            bean.setSite_id(paramsMap.get("site_id"));
            bean.setContent_fromid(paramsMap.get("content_fromid"));
            bean.setTitle(paramsMap.get("title"));
            bean.setShareUrl(paramsMap.get("content_url"));
            bean.setPublish_time(paramsMap.get("publish_time"));
            bean.setColumn_id(paramsMap.get("column_id"));
            bean.setColumn_name(paramsMap.get("column_name"));

            bean.setBundle_id(paramsMap.get("bundle_id"));
            bean.setModule_id(paramsMap.get("module_id"));
            bean.setLog_content_type(paramsMap.get("content_type"));
            return bean;
        }
        return null;
    }
}
