/*
 * Static helpers connect list items (StyleListBean and ListVideoBean) to formatting, statistics
 * reporting, local watch-history storage, praise records and navigation to the comment, share and
 * subscribe screens. getCloudStatiticsBean is the shared step: it builds the statistics record
 * used for click reports, praise saving and the comment screen's extras. The class keeps no state
 * of its own; it reads global settings from Variable and ShareVariable each time a method runs.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.stylelist.OnPraisedListener;
import com.zenbefen.android.factory.util.extend.ExtendDBBean;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class StyleListUtil {
    /**
     * A bean counts as video for any of three reasons: its content-video flag converts to true,
     * its module id is "vod", or its outlink starts with "vod/" (for example "vod/123"). A null
     * bean throws.
     */
    public static boolean isVideo(StyleListBean bean) {
        if (ConvertUtils.toBoolean(bean.getIs_have_content_video()) || TextUtils.equals(bean.getModule_id(), "vod"))
            return true;
        else {
            return !TextUtils.isEmpty(bean.getOutlink()) && bean.getOutlink().startsWith("vod/");
        }
    }

    /**
     * Counts above 10000 are shown in units of 万 with one decimal place. For example, 12345
     * becomes 1.2345 and is passed to ConvertUtils.round with 1. Exactly 10000 fails the strict
     * check and shows "10000". Negative values show "0".
     */
    public static void setClickNum(StyleListBean bean, TextView style_list_sub_audio_num_tv) {
        int clickNum = ConvertUtils.toInt(bean.getClick_num());
        String num = "";
        if (clickNum > 10000) {
            // The division is done in double before the cast, so the fraction is kept rather than
            // truncated.
            float count = (float) (clickNum * 1.0 / 10000);
            num = ConvertUtils.round(count, 1) + "万";
        } else if (clickNum >= 0) {
            num = clickNum + "";
        } else {
            num = "0";
        }
        Util.setTextView(style_list_sub_audio_num_tv, num);
    }

    /**
     * playTime is divided by 1000 using integer division before it is reported as the duration
     * value, so 2500 is sent as "2".
     */
    public static void onVideoStatisticsAction(Context mContext, ListVideoBean listVideoBean, long playTime) {
        CloudStatisticsUtil.sendDuraContent(mContext, listVideoBean.getSite_id(), listVideoBean.getId(), listVideoBean.getContent_fromid(), listVideoBean.getTitle(),
                listVideoBean.getColumn_id(), listVideoBean.getColumnName(), listVideoBean.getBundle_id(), StatsEventType.duration + "", playTime / 1000 + "", StatsContentType.content + "");
    }

    public static void onStatiticsAction(Context mContext, StyleListBean moduleData) {
        if (moduleData == null)
            return;
        // A null item is ignored. Otherwise it is reported as a click event, using the statistics
        // record built from the item.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, getCloudStatiticsBean(moduleData), StatsEventType.click + ""));
    }

    /**
     * The method copies the item's identifying and column fields and always fixes the content type
     * to content. It returns null for a null bean, and onPraiseAction checks for that null.
     */
    public static CloudStatisticsShareBean getCloudStatiticsBean(StyleListBean bean) {
        CloudStatisticsShareBean statisticsBean = null;
        if (bean != null) {
            statisticsBean = new CloudStatisticsShareBean();
            statisticsBean.setSite_id(bean.getSite_id());
            statisticsBean.setBundle_id(bean.getBundle_id());
            statisticsBean.setColumn_id(bean.getColumn_id());
            statisticsBean.setColumn_name(bean.getColumn_name());
            statisticsBean.setContent_fromid(bean.getContent_fromid());
            statisticsBean.setContent_id(bean.getContent_id());
            statisticsBean.setPublish_time(bean.getPublish_time());
            statisticsBean.setTitle(bean.getTitle());
            statisticsBean.setModule_id(bean.getModule_id());
            statisticsBean.setContent_type(StatsContentType.content + "");
            statisticsBean.setId(bean.getId());
        }
        return statisticsBean;
    }

    public static void onWatchAction(ListVideoBean listVideoBean) {
        // getExtendBean returns null for a null video, and that null is passed to
        // ExtendDBUtil.update unchanged.
        ExtendDBUtil.update(getExtendBean(listVideoBean));
    }

    private static ExtendDBBean getExtendBean(ListVideoBean listVideoBean) {
        if (listVideoBean == null)
            return null;
        ExtendDBBean extendDBBean = new ExtendDBBean();
        extendDBBean.setId(listVideoBean.getId());
        extendDBBean.setIndexpic(listVideoBean.getIndexPicBean());
        extendDBBean.setPlay_percent(listVideoBean.getCurrentPercent());
        extendDBBean.setTitle(listVideoBean.getTitle());
        // The watch time is stored as whole seconds since the epoch, in string form.
        extendDBBean.setWatch_time(System.currentTimeMillis() / 1000 + "");
        extendDBBean.setPeriocal(listVideoBean.getPeriocal());
        // The user id is read from the global setting at call time, so the record belongs to
        // whoever is logged in at that moment.
        extendDBBean.setUser_id(Variable.SETTING_USER_ID);
        extendDBBean.setModule_id(listVideoBean.getModule_id());
        extendDBBean.setOutlink(listVideoBean.getOutlink());
        return extendDBBean;
    }

    /**
     * Each item is mapped in order to a NewsBean that carries only six fields. A null list throws
     * when the loop starts.
     */
    public static List<NewsBean> getModuleList(ArrayList<StyleListBean> oriList) {
        List<NewsBean> moduleList = new ArrayList<>();
        for (StyleListBean styleListBean : oriList) {
            NewsBean moduleData = new NewsBean();
            moduleData.setId(styleListBean.getId());
            moduleData.setTitle(styleListBean.getTitle());
            moduleData.setImgUrl(styleListBean.getImgUrl());
            moduleData.setOutlink(styleListBean.getOutlink());
            moduleData.setModule_id(styleListBean.getModule_id());
            moduleData.setContent_fromid(styleListBean.getContent_fromid());
            moduleList.add(moduleData);
        }
        return moduleList;
    }

    // 判断是否点赞
    public static boolean isPraise(StyleListBean data) {
        // An item counts as praised if either the server flag is set or a local praise record
        // exists for its id and module id.
        return (data.isPraise() || CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), data.getId(), data.getModule_id()));
    }

    // 点赞动作
    public static void onPraiseAction(Context context, StyleListBean data, final OnPraisedListener listener) {
        if (context == null)
            return;
        if (data == null)
            return;
        // Only the local record is checked here, so the server flag alone does not block a new
        // praise.
        if (CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), data.getId(), data.getModule_id())) {
            return;
        }
        CloudStatisticsShareBean statisticsBean = getCloudStatiticsBean(data);
        String pnum = data.getPraise_num();
        String mnumming = "";
        // The count is incremented as text: "5" becomes "6", and an empty or "0" count becomes
        // "1". A non-numeric count makes parseInt throw.
        if (!TextUtils.isEmpty(pnum) && !pnum.equals("0")) {
            int nnum = Integer.parseInt(pnum);
            nnum = nnum + 1;
            mnumming += nnum;
        } else {
            mnumming = "1";
        }

        // The new count is written to both the statistics record and the item, so the list can
        // show it without reloading.
        if (statisticsBean != null)
            statisticsBean.setPraise_num(mnumming);
        data.setPraise_num(mnumming);
        // The praise is stored locally before the listener is told, so a refresh triggered by the
        // listener already sees the item as praised.
        CommomLocalPraiseUtil.onPraiseAction(context, Util.getFinalDb(), statisticsBean);
        if (listener != null) {
            listener.onPraised();
        }
    }

    public static void goComment(Context context, String sign, boolean isHot, StyleListBean data) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(sign))
            return;
        if (data == null)
            return;
        // The comment screen receives the item's ids and titles under fixed keys, plus the
        // serialized statistics record for its own reporting.
        Bundle bundle = new Bundle();
        bundle.putString("cmid", data.getId());
        bundle.putString("app_uniqueid", data.getBundle_id());
        bundle.putString("mod_uniqueid", data.getModule_id());
        bundle.putString("content_id", data.getContent_fromid());
        bundle.putString("column_id", data.getColumn_id());
        bundle.putString("column_name", data.getColumn_name());
        bundle.putString("content_title", data.getTitle());
        bundle.putString("third_type", data.getInfoType());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(data));
        Go2Util.goToComment(context, sign, isHot, bundle);
    }

    public static void goShare(Context context, String sign, StyleListBean data) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(sign))
            return;
        // ShareUtils builds a link only when a share URL prefix is configured. Otherwise the URL
        // starts empty and the content-URL fallback below is used.
        String shareUrl = TextUtils.isEmpty(ShareVariable.share_url_prefix) ? "" : ShareUtils.getShareLink(data.getModule_id(), data.getId(), data.getInfoId(), data.getInfoType());
        if (Util.isEmpty(shareUrl)) {
            shareUrl = data.getContent_url();
            String suffix = "";
            // The detail-page suffix depends on the module id. Modules other than vod, news and
            // tuji leave the suffix empty.
            if (!TextUtils.isEmpty(data.getModule_id())) {
                if (TextUtils.equals(data.getModule_id(), "vod")) {
                    suffix = "vod/VideoDetail";
                } else if (TextUtils.equals(data.getModule_id(), "news")) {
                    suffix = "news/NewsDetail";
                } else if (TextUtils.equals(data.getModule_id(), "tuji")) {
                    suffix = "tuji/PhotosDetail";
                }
                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    // The outlink and id are appended with "&" when the URL already has a query
                    // string, and with "?" otherwise. For example, "a?b=1" for news item 9 becomes
                    // "a?b=1&_hgOutLink=news/NewsDetail&id=9".
                    if (!Util.isEmpty(shareUrl) && shareUrl.contains("?")) {
                        shareUrl += "&" + "_hgOutLink=" + suffix + "&id=" + data.getId();
                    } else {
                        shareUrl += "?" + "_hgOutLink=" + suffix + "&id=" + data.getId();
                    }
                } else {
                    // With a default link configured, the choice is made on the bundle id, not the
                    // module id. For other bundle ids the content URL is kept as it is.
                    if (TextUtils.equals(data.getBundle_id(), "vod")) {
                        shareUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + data.getId();
                    } else if (TextUtils.equals(data.getBundle_id(), "news")) {
                        shareUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + data.getId();
                    } else if (TextUtils.equals(data.getBundle_id(), "tuji")) {
                        shareUrl = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + data.getId();
                    }
                }
            }
        }
        Bundle b = new Bundle();
        b.putString("id", data.getId());
        // Items that carry a subscription name get the configured brief prefix and title postfix
        // added.
        if (!TextUtils.isEmpty(data.getSubscribe_name())) {
            b.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(data.getBrief()));
            b.putString("title", data.getTitle() + Variable.titlePostfix);
        } else {
            b.putString("content", ShareUtils.getShareContent(data.getBrief()));
            b.putString("title", data.getTitle());
        }
        b.putString("content_url", shareUrl);
        // The shared picture asks for an image sized 640 by 480, with both values first converted
        // through Util.toDip.
        b.putString("pic_url", Util.getImageUrlByWidthHeight(data.getImgUrl(), Util.toDip(640.0f), Util.toDip(480.0f)));

        b.putBoolean("showCopyLink", true);
        Go2Util.goShareActivity(context, sign, b, null);
    }

    public static void goSubscribe(Context context, String sign, StyleListBean data, ISubscribeCallback callback) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(sign))
            return;
        if (callback == null)
            return;
        Bundle b = new Bundle();
        b.putString("sign", sign);
        b.putString("className", context.getClass().getName());
        // The subscription site id is preferred, and the item's site id is used when it is empty.
        b.putString("id", TextUtils.isEmpty(data.getSubscribe_siteId()) ? data.getSite_id() : data.getSubscribe_siteId());
        // The current subscribed state is passed on so the subscribe screen knows which way to
        // toggle.
        b.putBoolean("isSubsbried", data.isIs_subscribe());
        b.putBoolean("subscribeNeedSendEvent", true);
        SubscribeActionUtil.goSubscribe(context, b, callback);
    }
}
