/*
 * Builds and dispatches the actions of a news or photo-gallery detail screen for one Activity. It
 * assembles share bundles and runs direct platform shares, toggles favourites on the server or in
 * the local FinalDb, and opens comment screens or posts one-tap quick comments. It also records
 * likes, applies font size and night style through WebView JavaScript, opens or downloads images,
 * and sends statistics reports. Configuration is read once in the constructor, and values passed
 * later through setParams, setItemBaseBean, setIsCareStyle and setIs_Support feed the bundles and
 * reports, so those setters belong before the share, favourite and comment calls. State that
 * changes per screen, such as isFavor, fontSize and isNightMode, is updated by callbacks and
 * copied into later bundles, and most reports start from a CloudStatisticsShareBean built from the
 * content bean.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.QuickCommentBean;
import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.cert.AuthenticationUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.HGMemberBehaviorCollectUtils;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is tied to the Activity and module sign given at construction and neither can be
 * replaced later. Several methods also take their own sign argument, and that argument, not the
 * field, is what they pass on when launching share or comment screens.
 */
public class NewsDetailSimpleUtil {

    /**
     * Flags compared against bean fields: HOGE_FALSE in isComment blocks commenting and
     * quick-comment boards, and HOGE_TRUE in is_audio marks the statistics bean as audio.
     */
    public final static String HOGE_TRUE = "1";
    public final static String HOGE_FALSE = "0";

    /**
     * This class only ever sets the flag to true, after a share screen or share sheet is launched;
     * reading and clearing it is left to the owning screen.
     */
    public boolean goShare;//判断是否打开分享窗口
    /**
     * Set to true by each openImageUrl variant just before the image viewer is launched; like
     * goShare, it is never cleared here.
     */
    public boolean goImageViewer;//是否跳转了查看图片的专题
    /**
     * These three values are what goCommentList can hold: goCommentActivity stores CREATE when it
     * opens the editor and LIST when it opens the list, while RESET is only the starting value.
     */
    public final static int GO_COMMENT_CREATE = 0;
    public final static int GO_COMMENT_LIST = 1;
    public final static int GO_COMMENT_RESET = -1;
    public int goCommentList = GO_COMMENT_RESET; //-1->重置，0->从编辑评论页面返回，1->从评论列表返回

    /**
     * Serves as the Context for toasts, requests, navigation, login and the delayed Handler used
     * for login retries.
     */
    private Activity mContext;
    /**
     * Cached favourite state. The FavoriteUtil handlers use it to pick add or remove, and it is
     * flipped only inside their success callbacks. Until checkFavorite answers it stays false, so
     * an early store action tries to add. It is also written into share bundles as
     * share_collect_state.
     */
    private boolean isFavor;
    /**
     * Copied into every statistics bean and into the ThirdStatisticsUtil favourite events as the
     * preceding action.
     */
    private String statisticsPreAction;
    private String moduleId;
    /**
     * Written by getNightStyle or setNightMode and copied into share and comment bundles as
     * is_night_mode; setNightStyle does not touch it.
     */
    private boolean isNightMode;
    /**
     * Last font level, 0 to 3, recorded by getTextSize or setAdjustFontSize. It starts at 0 until
     * one of them runs, and it is sent to the share screen as share_font_size.
     */
    private int fontSize;
    private String sign;
    /**
     * When true, getTextSize forces the largest level 3, and comment screens receive "1" in
     * isCareStyle.
     */
    private boolean isCareStyle = false;
    /**
     * Route appended to fallback share links. getShareBundle fills in a default when it is empty,
     * and that default then stays for the rest of this instance's life.
     */
    private String hgOutlink;
    /**
     * Null until a quick-comment board request succeeds; each successful response replaces the
     * whole list.
     */
    private List<QuickCommentBean> quickCommentBeanList;
    private EventTrackNameUtil.EventTrackPageTag pageTag;
    /**
     * When non-null and cloud favourites are on, favourite requests go through FavoriteJsonUtil
     * with this bean serialised to JSON, and goCommentActivity stamps xhzy_id onto it before
     * passing it along.
     */
    private ItemBaseBean itemBaseBean;
    /**
     * Holds the text "1" when server-side favourites are configured; any other value routes
     * favourites to the local FinalDb.
     */
    private String isCloudCollection;
    /**
     * Notified with next() in startShare once a platform has been matched and the share reported,
     * before any image is loaded.
     */
    private IShareCallBack iShareCallBack;
    private boolean is_support;
    /**
     * Both brief flags come from configuration. isNotShowShareBrief wins: it removes content even
     * when isShowTitle is also true.
     */
    private boolean isShowTitle = false;
    private boolean isNotShowShareBrief = false;

    /**
     * Configuration flags are read once here, so configuration changes made after construction do
     * not reach this instance.
     */
    public NewsDetailSimpleUtil(Activity mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        initConfig();
    }

    private void initConfig() {
        // A default of "0" keeps favourites local when the cloudCollection attribute is absent.
        this.isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        this.isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTitleIsBrief", "0"));
        this.isNotShowShareBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isNotShowShareBrief", "0"));
    }

    public void setIs_Support(boolean is_support) {
        this.is_support = is_support;
    }

    public void setParams(String hgOutlink, String moduleId, String statisticsPreAction) {
        setParams(hgOutlink, moduleId, statisticsPreAction, null);
    }

    /**
     * The short overload leaves pageTag null, and the share bundles and reports then carry a null
     * page tag.
     */
    public void setParams(String hgOutlink, String moduleId, String statisticsPreAction, EventTrackNameUtil.EventTrackPageTag pageTag) {
        this.hgOutlink = hgOutlink;
        this.moduleId = moduleId;
        this.statisticsPreAction = statisticsPreAction;
        this.pageTag = pageTag;
    }

    public EventTrackNameUtil.EventTrackPageTag getPageTag() {
        return pageTag;
    }

    public void setIsCareStyle(boolean isCareStyle) {
        this.isCareStyle = isCareStyle;
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    /**
     * Returns the asset's text with placeholders replaced, or an empty string when the asset
     * cannot be opened or read. The buffer is sized from available() and filled by one read call,
     * and the bytes are decoded as UTF-8. Errors while closing, including a NullPointerException
     * when the stream was never opened, are caught and only logged.
     */
    public String getHtmlUrl(String url) {
        String htmlUrl = "";
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getInstance().getResources().getAssets().open(url);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            htmlUrl = new String(buffer, "UTF-8");
            //修改文字的中文部分
            htmlUrl = replaceChineseInTemplate(htmlUrl);
            // Runs after the resource substitution, so configuration can only drop the footer
            // script from text that has already been localised.
            htmlUrl = replaceInTemplate(htmlUrl);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return htmlUrl;
    }

    /**
     * Each {##name##} placeholder in the list is swapped for the string resource of the same name;
     * for example {##newspage_qq##} becomes the text of R.string.newspage_qq. Placeholders not
     * listed here stay in the page untouched.
     */
    public String replaceChineseInTemplate(String htmlUrl) {
        htmlUrl = htmlUrl.replace("{##newspage_pengyouquan##}", ResourceUtils.getString(R.string.newspage_pengyouquan));
        htmlUrl = htmlUrl.replace("{##newspage_weixinfriend##}", ResourceUtils.getString(R.string.newspage_weixinfriend));
        htmlUrl = htmlUrl.replace("{##newspage_sina##}", ResourceUtils.getString(R.string.newspage_sina));
        htmlUrl = htmlUrl.replace("{##newspage_qq##}", ResourceUtils.getString(R.string.newspage_qq));
        htmlUrl = htmlUrl.replace("{##newspage_dingtalk##}", ResourceUtils.getString(R.string.newspage_dingtalk));
        htmlUrl = htmlUrl.replace("{##newspage_qzone##}", ResourceUtils.getString(R.string.newspage_qzone));
        htmlUrl = htmlUrl.replace("{##newspage_shareto##}", ResourceUtils.getString(R.string.newspage_shareto));
        htmlUrl = htmlUrl.replace("{##newspage_aboutnews##}", ResourceUtils.getString(R.string.newspage_aboutnews));
        htmlUrl = htmlUrl.replace("{##newspage_source##}", ResourceUtils.getString(R.string.newspage_source));
        htmlUrl = htmlUrl.replace("{##newspage_qqfriend##}", ResourceUtils.getString(R.string.newspage_qqfriend));
        htmlUrl = htmlUrl.replace("{##newspage_more##}", ResourceUtils.getString(R.string.newspage_more));
        htmlUrl = htmlUrl.replace("{##newspage_hot_recommend##}", ResourceUtils.getString(R.string.newspage_hot_recommend));
        return htmlUrl;
    }

    /**
     * When the daftDigg attribute is "1", the exact JavaScript statement that removes the article
     * footer is deleted, so the footer stays on the page. The match is literal, so a template
     * whose statement differs by even one space keeps it.
     */
    public String replaceInTemplate(String htmlUrl) {
        String key = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        if (TextUtils.equals(key, "1")) {
            htmlUrl = htmlUrl.replace("MC.find('.article_footer').remove();", "");
        }
        return htmlUrl;
    }

    /**
     * Delegates with no menu bundle and no screenshot.
     */
    public void goShareActivity(String sign, NewsDetailBean newsBean, String id, boolean full_screen) {
        goShareActivity(sign, newsBean, id, full_screen, null);
    }

    /**
     * Delegates without a screenshot bitmap.
     */
    public void goShareActivity(String sign, NewsDetailBean newsBean, String id, boolean full_screen, Bundle menuBundle) {
        goShareActivity(sign, newsBean, id, full_screen, menuBundle, null);
    }

    /**
     * Nothing happens when getShareBundle returns null, that is when the bean is null or has no
     * title, and goShare then stays unchanged. A caller-supplied shareBundle is filled in place
     * and returned by getShareBundle, so bundle and shareBundle are the same object whenever one
     * was passed. Extra keys, statistics and report extras are added before the share screen is
     * launched.
     */
    public void goShareActivity(String sign, NewsDetailBean newsBean, String id, boolean full_screen, Bundle shareBundle, Bitmap shareCommentBitmap) {
        Bundle bundle = getShareBundle(newsBean, id, shareBundle);
        if (bundle != null) {
            if (shareCommentBitmap != null) {
                // The screenshot goes through bitmapToByte so the bytes carried in the Bundle stay
                // close to 100 KB, and showScreenshotShare tells the share screen to offer the
                // screenshot option.
                bundle.putByteArray("SHARE_SCREENSHOT_BITMAP", bitmapToByte(shareCommentBitmap));
                bundle.putBoolean("showScreenshotShare", true);
            }
            bundle.putString("share_from_news", "1");
            bundle.putString("data_id", id);
            bundle.putString("poster_img", newsBean.getPoster_img());
            bundle.putString("multi_poster_img", newsBean.getMulti_poster_img());
            bundle.putString("poster_type", newsBean.getType());
            bundle.putString("share_publish_time", newsBean.getPublish_time());

            // Because bundle is the caller's shareBundle when one was given, this reads the
            // show_other_menu value the caller put there, and writes "0" when there is none.
            bundle.putString("show_other_menu", shareBundle != null ? shareBundle.getString("show_other_menu", "0") : "0"); //是否展示分享按钮
            bundle.putString("share_collect_state", isFavor ? "1" : "0"); //是否收藏
            // Not-full-screen is stored as an empty string rather than "0".
            bundle.putString("from_full_video", full_screen ? "1" : ""); //是否是全屏
            bundle.putString("share_brightness", mContext.toString());
            bundle.putString("share_publish_time", newsBean.getPublish_time());

            // 配置了新的举报链接时附带内容标识
            String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
            // The content identifiers are added only alongside a configured report link, so the
            // share screen receives all four keys or none.
            if (!TextUtils.isEmpty(newReportLink)) {
                bundle.putString("app_uniqueid", newsBean.getBundle_id());
                bundle.putString("mod_uniqueid", newsBean.getModule_id());
                bundle.putString("content_id", newsBean.getContent_id());
                bundle.putString("newReportLink", newReportLink);
            }

            //是否展示content
            if (isNotShowShareBrief) {//不展示分享摘要
                bundle.remove("content");
            } else if (isShowTitle) {//展示分享标题
                if (TextUtils.isEmpty(bundle.getString("content"))) {
                    bundle.putString("content", bundle.getString("title"));
                }
            }
            // The statistics bean and the extras map travel inside the bundle, so the share screen
            // can report the share itself.
            CloudStatisticsShareBean bean = getCloudStatiticsBean(newsBean);
            bundle.putSerializable("CloudStatisticsbean", bean);
            HashMap statitics = new HashMap();
            // Two extra sources are merged into one raw HashMap, and each is added only when it
            // returns entries.
            HashMap<String, Object> yiChunDatas = NewsReportExtraUtil.getYiChunNewsExtras(newsBean.getSite_id(), "yichun_news_action", "sw_forward", "");
            if (yiChunDatas != null && yiChunDatas.size() > 0) {
                statitics.putAll(yiChunDatas);
            }
            // The page label depends on the module: "vod" gets the video-detail label and every
            // other module the ordinary article label.
            HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击分享标识", "", "C01");
            if (trsExtras != null && trsExtras.size() > 0) {
                statitics.putAll(trsExtras);
            }
            bundle.putSerializable("Statitics_data_extras", statitics);
            bundle.putSerializable("event_page_tag", pageTag);
            bundle.putBoolean("is_support", is_support);
            // The bean's share map goes along with the bundle, and goShare is set only after the
            // launch call returns.
            Go2Util.goShareActivity(mContext, sign, bundle, newsBean.getShareMap());
            goShare = true;
        }
    }

    /**
     * Encodes as JPEG and lowers the quality by 10 per pass until the output is no more than 100
     * KB or quality 0 has been tried. For example, a 350 KB result at quality 100 is retried at
     * 100, 90, 80 and so on until it fits. The size check uses integer KB, so anything up to
     * 100.99 KB passes.
     */
    private byte[] bitmapToByte(Bitmap shareCommentBitmap) {
        ByteArrayOutputStream loByteArrayOutputStream = new ByteArrayOutputStream();
        shareCommentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, loByteArrayOutputStream);
        int options = 100;
        while (loByteArrayOutputStream.toByteArray().length / 1024 > 100 && options >= 0) {
            // Resetting clears the previous pass so each encode replaces the output instead of
            // being appended to it.
            loByteArrayOutputStream.reset();
            shareCommentBitmap.compress(Bitmap.CompressFormat.JPEG, options, loByteArrayOutputStream);
            options -= 10;
        }
        return loByteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null when the bean is null or has no title; otherwise it fills the given bundle, or
     * a new one, and returns that same object. The share link comes from ShareUtils.getShareLink
     * when a prefix is configured. If that is empty or the text "null", the fallback is the share
     * bean's content_url, then the bean's content_url, with route parameters appended or replaced
     * by the default link. Caller-provided content, title and sub_title are kept.
     */
    public Bundle getShareBundle(NewsDetailBean newsBean, String id, Bundle shareBundle) {
        if (newsBean == null || TextUtils.isEmpty(newsBean.getTitle())) {
            return null;
        }

        String url_share = "";
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            url_share = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
        }
        // The literal text "null" is treated the same as an empty link.
        if (TextUtils.isEmpty(url_share) || "null".equals(url_share)) {
            if (newsBean.getShareBean() != null && !TextUtils.isEmpty(newsBean.getShareBean().getContent_url())) {
                url_share = newsBean.getShareBean().getContent_url();
            } else if (!Util.isEmpty(newsBean.getContent_url())) {
                url_share = newsBean.getContent_url();
            }

            // Assigns the field rather than a local, so the route chosen for the first bean is
            // reused by every later call on this instance.
            if (Util.isEmpty(hgOutlink)) {
                hgOutlink = TextUtils.equals("vod", newsBean.getModule_id()) ? "vod/VideoDetail" : "news/NewsDetail";
            }
            // Example: with no default link, content_url "page?b=1", module "news" and id "42",
            // the link becomes "page?b=1&_hgOutLink=news/NewsDetail&id=42". If both content URLs
            // are empty, the result is just the "?_hgOutLink=...&id=..." suffix.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (url_share.contains("?")) {
                    url_share += "&_hgOutLink=" + hgOutlink + "&id=" + id;
                } else {
                    url_share += "?_hgOutLink=" + hgOutlink + "&id=" + id;
                }
            } else {
                // A configured default link replaces the whole fallback, discarding any
                // content_url, with a fixed news page path and the id.
                url_share = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + id;
            }
        }
        String picUrl = newsBean.getIndexpic();
        if (shareBundle == null) {
            shareBundle = new Bundle();
        }
        shareBundle.putString("id", id);
        shareBundle.putString("content_id", id);
        // xhzy_id falls back to the plain id when the bean has none.
        shareBundle.putString("xhzy_id", !Util.isEmpty(newsBean.getXhzy_id()) ? newsBean.getXhzy_id() : id);
        if (TextUtils.isEmpty(shareBundle.getString("content"))) {
            // Content is filled only when empty: content gets the brief passed through
            // getShareContent, while sub_title below gets the raw brief.
            shareBundle.putString("content", ShareUtils.getShareContent(newsBean.getBrief()));
        }
        if (TextUtils.isEmpty(shareBundle.getString("title"))) {
            shareBundle.putString("title", newsBean.getTitle());
        }
        if (TextUtils.isEmpty(shareBundle.getString("sub_title"))) {
            shareBundle.putString("sub_title", newsBean.getBrief());
        }
        shareBundle.putString("content_url", url_share);
        if (!Util.isEmpty(newsBean.getContent_urls_www())) {
            shareBundle.putString("content_url_weibo", newsBean.getContent_urls_www());//微博使用带www的地址
        }
        // Share thumbnails use a 200 by 200 variant, while the poster and card keys keep the full
        // index picture URL.
        shareBundle.putString("pic_url", Util.getImageUrlByWidthHeight(picUrl, 200, 200));
        shareBundle.putString("share_img_url_for_poster", picUrl);
        shareBundle.putString("card_url", picUrl);
        // Night mode and font size are copied from the current state, so getNightStyle and
        // getTextSize should have run for the share screen to match the page.
        shareBundle.putBoolean("is_night_mode", isNightMode);
        shareBundle.putInt("share_font_size", fontSize);
        if (newsBean.getShareBean() != null) {
            shareBundle.putSerializable("mxushare_bean", newsBean.getShareBean());
        }
        shareBundle.putString("share_from_news", "1");
        shareBundle.putString("poster_img", newsBean.getPoster_img());
        shareBundle.putString("multi_poster_img", newsBean.getMulti_poster_img());
        shareBundle.putString("poster_type", newsBean.getType());
        shareBundle.putString("share_publish_time", newsBean.getPublish_time());

        // Example: with both flags true, content is removed. With only isShowTitle and an empty
        // brief, content becomes the title. With neither flag set, content stays as filled above.
        if (isNotShowShareBrief) {//不展示分享摘要
            shareBundle.remove("content");
        } else if (isShowTitle) {//展示分享标题
            if (TextUtils.isEmpty(shareBundle.getString("content"))) {
                shareBundle.putString("content", shareBundle.getString("title"));
            }
        }
        return shareBundle;
    }

    /**
     * Photo-gallery share. Unlike the news path, content is built from the text argument and the
     * title is overwritten unconditionally, and no title check stops the launch. The link comes
     * from getPhotoShareLink, and the bundle marks the return as coming from the full-screen
     * gallery.
     */
    public void goShareActivity(PhotosBean photosBean, String id,
                                String picUrl, String text, boolean buttomCommentIsStyle2, Bundle shareBundle) {

        if (photosBean == null) {
            return;
        }
        String url_share = getPhotoShareLink(photosBean, id);

        if (shareBundle == null) {
            shareBundle = new Bundle();
        }
        shareBundle.putString("share_from_news", "1");
        shareBundle.putString("poster_img", photosBean.getPoster_img());
        shareBundle.putString("multi_poster_img", photosBean.getMulti_poster_img());
        shareBundle.putString("poster_type", photosBean.getType());
        shareBundle.putString("share_publish_time", photosBean.getPublish_time());
        shareBundle.putString("data_id", id);
        shareBundle.putString("content", ShareUtils.getShareContent(text));
        shareBundle.putString("content_url", url_share);
        if (!Util.isEmpty(photosBean.getContent_urls_www())) {
            shareBundle.putString("content_url_weibo", photosBean.getContent_urls_www());//微博使用带www的地址
        }
        shareBundle.putString("title", photosBean.getTitle());
        shareBundle.putString("share_img_url_for_poster", picUrl);
        shareBundle.putString("pic_url", Util.getImageUrlByWidthHeight(picUrl, 200, 200));
        shareBundle.putString("share_publish_time", photosBean.getPublish_time());
        shareBundle.putString("share_collect_state", isFavor ? "1" : "0");
        // With style-2 bottom comments the menu key is not written here, so any show_other_menu
        // value the caller already put in the bundle is kept.
        if (!buttomCommentIsStyle2) {
            shareBundle.putString("show_other_menu", "1"); //是否展示分享按钮
        }
        shareBundle.putString("id", id);
        shareBundle.putString("xhzy_id", !Util.isEmpty(photosBean.getXhzy_id()) ? photosBean.getXhzy_id() : id);
        shareBundle.putString("from_full_photo", "1"); //是否是图集全屏下返回图集详情
        shareBundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(photosBean));
        if (photosBean.getShareBean() != null) {
            shareBundle.putSerializable("mxushare_bean", photosBean.getShareBean());
        }
        if (isNotShowShareBrief) {//不展示分享摘要
            shareBundle.remove("content");
        } else if (isShowTitle) {//展示分享标题
            if (TextUtils.isEmpty(shareBundle.getString("content"))) {
                shareBundle.putString("content", shareBundle.getString("title"));
            }
        }

        // The statistics extras always use the ordinary article page label here, whatever the
        // gallery's module is.
        shareBundle.putSerializable("Statitics_data_extras", NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "点击分享标识", "", "C01"));
        shareBundle.putSerializable("event_page_tag", pageTag);
        Go2Util.goShareActivity(mContext, sign, shareBundle, photosBean.getShareMap());
        goShare = true;
    }

    /**
     * ShareUtils.getShareLink is used only when the configured prefix text contains
     * "share_pics_url_prefix". Otherwise the same fallback order as for news applies, with the
     * fixed route tuji/PhotosDetail. Example: empty content URLs, no default link and id "7" give
     * "?_hgOutLink=tuji/PhotosDetail&id=7".
     */
    private String getPhotoShareLink(PhotosBean photosBean, String id) {
        String url_share;
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix) && ShareVariable.share_url_prefix.contains("share_pics_url_prefix")) {
            url_share = ShareUtils.getShareLink(photosBean.getModule_id(), photosBean.getId(), photosBean.getInfoId(), photosBean.getInfoType());
        } else {
            if (photosBean.getShareBean() != null && !TextUtils.isEmpty(photosBean.getShareBean().getContent_url())) {
                url_share = photosBean.getShareBean().getContent_url();
            } else if (!Util.isEmpty(photosBean.getContent_url())) {
                url_share = photosBean.getContent_url();
            } else {
                url_share = "";
            }

            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (url_share.contains("?")) {
                    url_share += "&_hgOutLink=tuji/PhotosDetail&id=" + id;
                } else {
                    url_share += "?_hgOutLink=tuji/PhotosDetail&id=" + id;
                }
            } else {
                url_share = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + id;
            }
        }
        return url_share;
    }

    /**
     * "more" opens the full share sheet, and known platform names map to an IShare implementation.
     * An unknown name returns before any report or callback. After reporting and calling the
     * callback, the image URL is picked: extend_share_url when set, otherwise the index picture,
     * resized to the configured share dimensions. The custom-icon settings can then replace that
     * image.
     */
    public void startShare(final String plat_name, final NewsDetailBean newsBean, final String id) {
        if (newsBean == null) {
            return;
        }
        if (TextUtils.equals(plat_name, "more")) {
            goShareActivity(sign, newsBean, id, false);
            return;
        }
        IShare ishare = null;
        if (TextUtils.equals("weiXinFriend", plat_name)) {
            ishare = new WeiXin(mContext, false);
        } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
            ishare = new WeiXinMoments(mContext, false);
        } else if (TextUtils.equals("sina", plat_name)) {
            ishare = new SinaWeibo(mContext);
        } else if (TextUtils.equals("qq", plat_name)) {
            ishare = new QQ(mContext);
        } else if (TextUtils.equals("qzone", plat_name)) {
            ishare = new QQZone(mContext);
        } else if (TextUtils.equals("facebook", plat_name)) {
            ishare = new FaceBook(mContext);
        } else if (TextUtils.equals("dingtalk", plat_name)) {
            ishare = new DingTalk(mContext);
        } else if (TextUtils.equals("picture", plat_name)){
            ishare = new PicShare(mContext);
        }
        if (ishare == null) {
            return;
        }
        // A final copy is needed because the anonymous save listener below captures it.
        final IShare finalIShare = ishare;
        // The share is reported before any image loads, so it is counted even if the image never
        // arrives.
        onStatiticsShareAction(newsBean, plat_name);

        if (null != iShareCallBack) {
            iShareCallBack.next();
        }
        String picUrl = TextUtils.isEmpty(newsBean.getExtend_share_url()) ? newsBean.getIndexpic() : newsBean.getExtend_share_url();
        final String url = Util.getImageUrlByWidthHeight(picUrl, ShareVariable.SHARE_IMAGE_WIDTH, ShareVariable.SHARE_IMAGE_HEIGHT);
        if (TextUtils.isEmpty(url)) {
            // With no image URL the share starts at once with a bundle that has no "bitmap" entry.
            ShareUtils.startShare(mContext, sign, ishare, getShareBundle(newsBean, id, null), false);
            return;
        }
        //是否使用自定义图片保存到本地
        if (Variable.shareImageIsCustomIcon) {
            // A configured custom URL replaces the article image. Without one, the app logo
            // resource is first saved to a file and that file's path is loaded, and displayImg
            // runs only after the save succeeds.
            if (!TextUtils.isEmpty(Variable.shareImageIsCustomUrl)) {
                displayImg(newsBean, id, finalIShare, Variable.shareImageIsCustomUrl);
            } else {
                ShareCommonUtil.saveResToPath(mContext, ShareVariable.APP_LOGO, new BitmapCompressUtil.ISaveImageListener() {
                    @Override
                    public void success(String path) {
                        displayImg(newsBean, id, finalIShare, path);
                    }

                    @Override
                    public void failed() {

                    }
                });
            }
        } else {
            displayImg(newsBean, id, finalIShare, url);
        }
    }

    /**
     * Loads the image through ShareUtils and then builds a fresh share bundle. When both the image
     * and the bundle exist, the image is attached as PNG bytes under "bitmap", where the quality
     * argument has no effect. The share starts even when loadedImage is null, just without a
     * picture.
     */
    private void displayImg(final NewsDetailBean newsBean, final String id, final IShare finalIShare, final String url) {
        ShareUtils.displayImg(mContext, url, new ShareUtils.IDisplayImgListener() {
            @Override
            public void displayListener(Bitmap loadedImage, String imageUri) {
                Bundle b = getShareBundle(newsBean, id, null);
                if (loadedImage != null && b != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    loadedImage.compress(Bitmap.CompressFormat.PNG, 100, output);
                    b.putByteArray("bitmap", output.toByteArray());
                }
                ShareUtils.startShare(mContext, sign, finalIShare, b, false);
            }
        });
    }


    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    /**
     * Single hook that startShare calls once per platform share, after the platform is matched and
     * before the image is fetched.
     */
    public interface IShareCallBack {
        void next();
    }

    /**
     * Care style forces level 3. Otherwise the FinalDb row "myFontUrl" decides: "0", "2" and "3"
     * map to the same level, and "1", any other value or an absent row give 1. For example, a
     * stored "5" yields 1. The result is stored in fontSize, passed to the listener and returned.
     */
    public int getTextSize(SharedPreferenceService preferenceService, final INewsDetailCallBack listener) {
        int value = 1;
        if (isCareStyle) {
            value = 3;
        } else {
            DBDetailBean fontSize = (DBDetailBean) Util.find(Util.getFinalDb(), DBDetailBean.class, "myFontUrl");

            if (fontSize != null && !fontSize.getData().equals("1")) {
                if (fontSize.getData().equals("0")) value = 0;
                else if (fontSize.getData().equals("2")) value = 2;
                else if (fontSize.getData().equals("3")) value = 3;
                else value = 1;
            } else {
                value = 1;
            }
        }

        if (null != listener) {
            listener.setFontSize(value);
        }
        fontSize = value;
        return value;
    }

    /**
     * The change report is sent only when value differs from the stored fontSize, so the
     * comparison has to come before the switch overwrites it. Example: fontSize 1 and value 7
     * sends a report, then shows mid size and leaves fontSize at 1.
     */
    public void setAdjustFontSize(WebView mWebView, int value) {
        if (fontSize != value) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuClickParams(mContext, String.valueOf(StatsContentType.set_font), "", "调整文字"));
        }
        // Each case calls a named JavaScript function, so the page in the WebView has to define
        // showSmallSize, showMidSize, showBigSize and showMostBigSize.
        switch (value) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 1:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            case 3:
                fontSize = 3;
                mWebView.loadUrl("javascript:showMostBigSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
    }

    /**
     * Night style holds only when the FinalDb row "myStyleUrl" exists with data "1"; an absent row
     * means day style. Either way isNightMode is updated, the listener is told with first_in
     * passed through, and the result is returned.
     */
    public boolean getNightStyle(final FinalDb fdb, boolean first_in, final INewsDetailCallBack listener) {
        DBDetailBean styleUrl = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
        if (styleUrl != null && styleUrl.getData().equals("1")) {
            isNightMode = true;
            if (null != listener) {
                listener.changeStyle(true, first_in);
            }
            return true;
        } else {
            isNightMode = false;
            if (null != listener) {
                listener.changeStyle(false, first_in);
            }
            return false;
        }
    }

    /**
     * Only switches the page through its changeStyle function; isNightMode has to be updated
     * separately with setNightMode.
     */
    public void setNightStyle(WebView mWebView, boolean isNightStyle) {
        if (isNightStyle) {
            mWebView.loadUrl("javascript:changeStyle('nightStyle')");
        } else {
            mWebView.loadUrl("javascript:changeStyle('dayStyle')");
        }
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    /**
     * Chooses one source of truth. Member-behaviour collection, when enabled, asks the server for
     * the collect status. Otherwise, with cloud favourites on, the server is queried by content id
     * and moduleId, and with them off the local FinalDb is checked. Responses go through
     * ConvertUtils.toBoolean into isFavor, then the listener is told; on errors isFavor keeps its
     * value and the listener is not called.
     */
    public void checkFavorite(final String id, final FinalDb fdb, final INewsDetailCallBack listener) {
        if (Variable.hgMemberBehaviorCollection) {
            // No error listener is given, so a failed status request leaves isFavor as it was.
            HGMemberBehaviorCollectUtils.getCollectStatus(sign, StatsEventType.collect.getValue(), id, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    isFavor = ConvertUtils.toBoolean(response);
                    if (null != listener) {
                        listener.setFavor(isFavor);
                    }
                }
            }, null);
        } else {
            if (TextUtils.equals(isCloudCollection, "1")) {
                FavorBean favorBean = new FavorBean();
                favorBean.setContent_id(id);
                favorBean.setMod_uniqueid(moduleId);
                FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String response) {
                        if (ConvertUtils.toBoolean(response)) {
                            isFavor = true;
                        } else {
                            isFavor = false;
                        }
                        if (null != listener) {
                            listener.setFavor(isFavor);
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
            } else {
                // The local lookup runs inside FavoriteUtil's callback, and the listener hears the
                // result only when that callback fires.
                FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                    @Override
                    public void isFavorite() {
                        if (FavoriteUtil.isFavor(fdb, id, moduleId)) {
                            isFavor = true;
                        } else {
                            isFavor = false;
                        }
                        if (null != listener) {
                            listener.setFavor(isFavor);
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles the favourite, passing the category id to the server. With cloud favourites and an
     * itemBaseBean, it delegates to the JSON-based private overload, using the item's infoId or
     * else id. With cloud favourites and no itemBaseBean, it posts a FavorBean. Without cloud
     * favourites, it falls back to localCollocate.
     */
    public void onStoreAction(FinalDb fdb, final NewsDetailBean newsBean, final String id, String categoryId_favorite, final INewsDetailCallBack listener) {
        if (newsBean == null) {
            return;
        }
        if (TextUtils.equals(isCloudCollection, "1")) {
            if (null != itemBaseBean) {
                onStoreAction(itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : id, newsBean, listener);
                return;
            }

            final FavorBean bean = new FavorBean();
            // Both unique ids get moduleId on this path; the photo path uses "tuji" for both
            // instead.
            bean.setApp_uniqueid(moduleId);
            bean.setMod_uniqueid(moduleId);
            bean.setContent_id(id);
            bean.setTitle(newsBean.getTitle());
            bean.setIndexpic(newsBean.getIndexpicBean());
            bean.setModule_id(newsBean.getModule_id());

            // isFavor tells the handler whether to add or remove. The first listener handles an
            // add and the second a removal, and each toasts on failure without changing isFavor.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, bean, categoryId_favorite, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {
                    // On an add, credit is recorded first, then the statistics event, the state
                    // change, the toast and the collect report, and the listener is told last.
                    CCMemberCreditUtil.creditOpration("collect", null);

                    ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    onCollectAction(newsBean);
                    if (null != listener) {
                        listener.setFavor(true);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String response) {
                    ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    onCollectCancel(newsBean);
                    if (null != listener) {
                        listener.setFavor(false);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            localCollocate(fdb, newsBean, id, listener);
        }
    }

    /**
     * Same toggle without a category. On an add, this overload also records the credit operation
     * with the content id and tells the listener before sending the collect report; a removal
     * likewise notifies the listener before the cancel report.
     */
    public void onStoreAction(FinalDb fdb, final NewsDetailBean newsBean, final String id, final INewsDetailCallBack listener) {
        if (newsBean == null) {
            return;
        }
        if (TextUtils.equals(isCloudCollection, "1")) {
            if (null != itemBaseBean) {
                onStoreAction(itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : id, newsBean, listener);
                return;
            }

            final FavorBean bean = new FavorBean();
            bean.setApp_uniqueid(moduleId);
            bean.setMod_uniqueid(moduleId);
            bean.setContent_id(id);
            bean.setTitle(newsBean.getTitle());
            bean.setIndexpic(newsBean.getIndexpicBean());
            bean.setModule_id(newsBean.getModule_id());

            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, bean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {

                    CCMemberCreditUtil.creditOpration("collect", null);

                    ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                    isFavor = true;
                    CCMemberCreditUtil.creditOprationWithParam("collect", id, null);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (null != listener) {
                        listener.setFavor(true);
                    }
                    onCollectAction(newsBean);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String response) {
                    ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");

                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (null != listener) {
                        listener.setFavor(false);
                    }
                    onCollectCancel(newsBean);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            localCollocate(fdb, newsBean, id, listener);
        }
    }

    /**
     * The favourite is toggled in the local FinalDb. A null bean or empty title shows the
     * add-failure toast and stops, even when a removal was intended. The stored map carries id,
     * moduleId, title, index picture and the comment count, which defaults to "0". handlerFavor
     * picks add or remove from isFavor and calls back accordingly.
     */
    public void localCollocate(FinalDb fdb, final NewsDetailBean newsBean, String id, final INewsDetailCallBack listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("module_id", moduleId);
        if (newsBean == null || TextUtils.isEmpty(newsBean.getTitle())) {
            CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            return;
        }
        map.put("title", newsBean.getTitle());
        map.put("pic1", newsBean.getIndexpic());
        map.put("comment_count", TextUtils.isEmpty(newsBean.getComm_num()) ? "0" : newsBean.getComm_num());

        FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
            @Override
            public void removeFavorite() {
                isFavor = false;
                ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");

                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                if (null != listener) {
                    listener.setFavor(false);
                }
                onCollectCancel(newsBean);
            }

            @Override
            public void addFavorite() {

                ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                isFavor = true;
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                if (null != listener) {
                    listener.setFavor(true);
                }
                onCollectAction(newsBean);
            }
        });
    }

    /**
     * Server toggle for news driven by itemBaseBean. The whole item is sent as JSON with moduleId
     * as both app and module unique id, and the callbacks mirror the FavorBean path.
     */
    private void onStoreAction(String id, final NewsDetailBean newsBean, final INewsDetailCallBack listener) {
        FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, sign, id, moduleId, moduleId, JsonUtil.getJsonString(itemBaseBean), new FavoriteUtil.FavorListener() {
            @Override
            public void success(String response) {
                CCMemberCreditUtil.creditOpration("collect", null);

                ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "收藏");
                isFavor = true;
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                onCollectAction(newsBean);
                if (null != listener) {
                    listener.setFavor(true);
                }
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            }
        }, new FavoriteUtil.FavorListener() {

            @Override
            public void success(String response) {
                ThirdStatisticsUtil.onNormalAction(mContext, newsBean.getTitle(), statisticsPreAction, newsBean.getId(), TextUtils.equals(newsBean.getModule_id(), "vod") ? "视频" : "文字新闻", "取消收藏");
                isFavor = false;
                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                onCollectCancel(newsBean);
                if (null != listener) {
                    listener.setFavor(false);
                }
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
            }
        });
    }

    /**
     * Gallery counterpart of the JSON toggle. It labels events with a fixed content type and sends
     * an extra "shoucang" event on add, then reports through onPhotoCollect or
     * onPhotoCollectCancel.
     */
    private void onStoreAction(String id, final PhotosBean photosBean, final INewsDetailCallBack listener) {
        FavoriteJsonUtil.handlerNetFavor(isFavor, mContext, sign, id, moduleId, moduleId, JsonUtil.getJsonString(itemBaseBean), new FavoriteUtil.FavorListener() {
            @Override
            public void success(String response) {
                CCMemberCreditUtil.creditOpration("collect", null);
                ThirdStatisticsUtil.onNormalAction(mContext, photosBean.getTitle(), statisticsPreAction, photosBean.getId(), "文字新闻", "收藏");
                ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);//友盟统计
                isFavor = true;
                CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                if (null != listener) {
                    listener.setFavor(true);
                }
                onPhotoCollect(photosBean);
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
            }
        }, new FavoriteUtil.FavorListener() {

            @Override
            public void success(String response) {
                isFavor = false;
                ThirdStatisticsUtil.onNormalAction(mContext, photosBean.getTitle(), statisticsPreAction, photosBean.getId(), "文字新闻", "取消收藏");
                CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                if (null != listener) {
                    listener.setFavor(false);
                }
                onPhotoCollectCancel(photosBean);
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
            }
        });
    }

    /**
     * Gallery favourite toggle. The cloud path sends a FavorBean under the fixed "tuji" ids, with
     * the image count as child_num when images are loaded and the bean's child_num otherwise. The
     * local path stores a map that needs images and a title, and it holds the image count and up
     * to three picture URLs.
     */
    public void onStoreAction(FinalDb fdb, final PhotosBean photosBean, final String id, final INewsDetailCallBack listener) {
        if (photosBean == null) {
            return;
        }
        if (TextUtils.equals(isCloudCollection, "1")) {
            if (null != itemBaseBean) {
                onStoreAction(itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : id, photosBean, listener);
                return;
            }

            final FavorBean bean = new FavorBean();
            bean.setApp_uniqueid("tuji");
            bean.setMod_uniqueid("tuji");
            bean.setContent_id(id);
            bean.setTitle(photosBean.getTitle());
            bean.setIndexpic(photosBean.getIndexpicBean());
            if (photosBean.getImgs() != null && photosBean.getImgs().size() > 0) {
                bean.setChild_num("" + photosBean.getImgs().size());
            } else {
                bean.setChild_num(photosBean.getChild_num());
            }
            bean.setModule_id(photosBean.getModule_id());
            bean.setBrief(photosBean.getBrief());
            bean.setContent_url(photosBean.getContent_url());
            // Like the news overload without a category, an add also records the credit operation
            // with the content id.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, bean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {
                    CCMemberCreditUtil.creditOpration("collect", null);

                    ThirdStatisticsUtil.onNormalAction(mContext, photosBean.getTitle(), statisticsPreAction, photosBean.getId(), "文字新闻", "收藏");
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);//友盟统计
                    isFavor = true;
                    CCMemberCreditUtil.creditOprationWithParam("collect", id, null);
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    onPhotoCollect(photosBean);
                    if (null != listener) {
                        listener.setFavor(true);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String response) {
                    isFavor = false;
                    ThirdStatisticsUtil.onNormalAction(mContext, photosBean.getTitle(), statisticsPreAction, photosBean.getId(), "文字新闻", "取消收藏");

                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    onPhotoCollectCancel(photosBean);
                    if (null != listener) {
                        listener.setFavor(false);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            // Locally, galleries always use the "tuji" module id instead of moduleId.
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("module_id", "tuji");
            map.put("comment_count", TextUtils.isEmpty(photosBean.getComment_num()) ? "0" : photosBean.getComment_num());
            // A null image list or empty title shows the add-failure toast and stops, even when a
            // removal was intended.
            if (photosBean.getImgs() == null || TextUtils.isEmpty(photosBean.getTitle())) {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                return;
            }
            map.put("title", photosBean.getTitle());
            if (photosBean.getImgs() != null && photosBean.getImgs().size() > 0 && !TextUtils.isEmpty(photosBean.getTitle())) {
                map.put("count", photosBean.getImgs().size() + "");
                int len = photosBean.getImgs().size();
                // Only indexes 0 to 2 are looked at, and an entry with an empty URL leaves its
                // slot unset. Example: URLs [a, "", c, d] give pic1=a and pic3=c, no pic2, and
                // count "4".
                for (int i = 0; i < len; i++) {
                    ImageData imgData = photosBean.getImgs().get(i);
                    if (imgData != null && !TextUtils.isEmpty(imgData.url)) {
                        if (i == 0) {
                            map.put("pic1", imgData.url);
                        } else if (i == 1) {
                            map.put("pic2", imgData.url);
                        } else if (i == 2) {
                            map.put("pic3", imgData.url);
                            break;
                        }
                    }
                }
            }
            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    isFavor = false;
                    ThirdStatisticsUtil.onNormalAction(mContext, photosBean.getTitle(), statisticsPreAction, photosBean.getId(), "文字新闻", "取消收藏");

                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    onPhotoCollectCancel(photosBean);
                    if (null != listener) {
                        listener.setFavor(false);
                    }
                }

                @Override
                public void addFavorite() {
                    ThirdStatisticsUtil.onNormalAction(mContext, photosBean.getTitle(), statisticsPreAction, photosBean.getId(), "文字新闻", "收藏");
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);//友盟统计
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    onPhotoCollect(photosBean);
                    if (null != listener) {
                        listener.setFavor(true);
                    }
                }
            });
        }
    }

    /**
     * An empty comment_num makes the comment screen show the bean's own comment count.
     */
    public void goCommentActivity(String sign, NewsDetailBean newsBean, String cmid, String moduleSignForApi, boolean goCreate) {
        goCommentActivity(sign, newsBean, cmid, moduleSignForApi, "", goCreate);
    }

    /**
     * Does nothing for a null bean. When isComment is HOGE_FALSE it shows a toast and returns,
     * leaving goCommentList unchanged. Otherwise it fills a bundle with content, column,
     * statistics and style fields and opens the editor or the list, depending on goCreate.
     */
    public void goCommentActivity(String sign, NewsDetailBean newsBean, String cmid, String moduleSignForApi, String comment_num, boolean goCreate) {
        if (newsBean == null) {
            return;
        }
        if (TextUtils.equals(HOGE_FALSE, newsBean.getIsComment())) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_uncomment), 0);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data_source", newsBean.getSource()); //外部来源
        bundle.putString("data_source_id", newsBean.getSource_id()); //外部来源id
        bundle.putString("publish_time_format", newsBean.getPublishFormat());//数据发布时间
        if (!TextUtils.isEmpty(comment_num)) {
            bundle.putString("comment_num", comment_num);// 从评论列表穿透过来，评论数填最新的评论数
        } else {
            bundle.putString("comment_num", newsBean.getComm_num());// 评论数
        }
        if (pageTag != null) {
            bundle.putString("event_page_tag", pageTag.name());
        }
        bundle.putString("cmid", cmid);
        // For "youliao" content these two ids are overwritten further down with fixed values.
        bundle.putString("app_uniqueid", newsBean.getBundle_id());
        bundle.putString("mod_uniqueid", newsBean.getModule_id());
        bundle.putString("module_id", newsBean.getModule_id());
        bundle.putString("data_publish_time", newsBean.getPublishFormat());//数据发布时间
        bundle.putString("data_duration", newsBean.getDuration()); //视频时长
        bundle.putString("data_video_duration", newsBean.getDuration());
        // Two different bean fields are sent: content_id holds content_fromid, while contentid
        // holds content_id.
        bundle.putString("content_id", newsBean.getContent_fromid());
        bundle.putString("contentid", newsBean.getContent_id());
        bundle.putString("column_id", newsBean.getColumn_id());
        bundle.putString("column_name", newsBean.getColumn_name());
        bundle.putString("content_title", newsBean.getTitle());
        bundle.putBoolean("is_night_mode", isNightMode);
        bundle.putString("comment_content_url", newsBean.getContent_url()); //评论分享时，分享出去文章的地址
        bundle.putString("moduleSignForApi", moduleSignForApi);
        bundle.putString("xhzy_id", newsBean.getXhzy_id());

        bundle.putBoolean("is_support", is_support);
        // Writes into the shared itemBaseBean before it is serialised, so the xhzy_id change stays
        // on the caller's bean after this call.
        if (itemBaseBean != null) {
            itemBaseBean.setXhzy_id(newsBean.getXhzy_id());
        }
        bundle.putSerializable("itemBaseBean", itemBaseBean);
        bundle.putString("site_id", newsBean.getSite_id());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(newsBean));
        // Comment screens opened here get "0", whereas quick comments post praise_comment 1.
        bundle.putString("praise_comment", "0");
        // "youliao" content gets its third-party ids and fixed app and module ids, replacing the
        // values put in above.
        if (TextUtils.equals("youliao", newsBean.getBundle_id())) {
            bundle.putString("third_sec_id", newsBean.getThird_sec_id());
            bundle.putString("third_id", newsBean.getThird_id());
            bundle.putString("third_type", newsBean.getInfoType());
            bundle.putString("app_uniqueid", "youliao");
            bundle.putString("mod_uniqueid", "youliao");
        }
        bundle.putString("trs_third_id", newsBean.getTrsThirdId());

        bundle.putString("isCareStyle", isCareStyle ? "1" : "0");
        bundle.putString("auto_comment_content", newsBean.getAuto_comment_content());
        Go2Util.goToComment(mContext, sign, goCreate, bundle);
        // Records which comment screen was opened so the detail screen can tell on return whether
        // it came back from the editor or the list.
        goCommentList = goCreate ? GO_COMMENT_CREATE : GO_COMMENT_LIST;
    }

    /**
     * Fetches the quick-comment boards unless commenting is disabled. The list is replaced with a
     * new empty one before parsing, so a JSON error part-way leaves only the entries parsed so
     * far. A request failure shows the failure message and keeps the previous list.
     */
    public void getQuickCommentList(final NewsDetailBean newsBean) {
        if (!TextUtils.equals(HOGE_FALSE, newsBean.getIsComment())) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/comment_praise_bords");
            DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
            requestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        quickCommentBeanList = new ArrayList<>();
                        JSONArray array = new JSONArray(response);
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            QuickCommentBean commentBean = new QuickCommentBean();
                            JSONObject object = array.getJSONObject(i);
                            commentBean.setId(JsonUtil.parseIntJsonBykey(object, "id"));
                            commentBean.setName(JsonUtil.parseJsonBykey(object, "name"));
                            commentBean.setCreated_at(JsonUtil.parseJsonBykey(object, "created_at"));
                            commentBean.setUpdated_at(JsonUtil.parseJsonBykey(object, "updated_at"));
                            quickCommentBeanList.add(commentBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String message) {
                    ValidateHelper.showFailureError(mContext, message);
                }
            });
        }
    }

    /**
     * Same fetch as the news overload, keyed off the gallery's isComment flag and filling the same
     * shared list.
     */
    public void getQuickCommentList(final PhotosBean photosBean) {
        if (!TextUtils.equals(HOGE_FALSE, photosBean.getIsComment())) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/comment_praise_bords");
            DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
            requestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        quickCommentBeanList = new ArrayList<>();
                        JSONArray array = new JSONArray(response);
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            QuickCommentBean commentBean = new QuickCommentBean();
                            JSONObject object = array.getJSONObject(i);
                            commentBean.setId(JsonUtil.parseIntJsonBykey(object, "id"));
                            commentBean.setName(JsonUtil.parseJsonBykey(object, "name"));
                            commentBean.setCreated_at(JsonUtil.parseJsonBykey(object, "created_at"));
                            commentBean.setUpdated_at(JsonUtil.parseJsonBykey(object, "updated_at"));
                            quickCommentBeanList.add(commentBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String message) {
                    ValidateHelper.showFailureError(mContext, message);
                }
            });
        }
    }

    /**
     * Picks one board name uniformly at random: with three entries, nextInt(3) gives 0, 1 or 2. It
     * returns an empty string while the list is null or empty.
     */
    public String getQuickCommentContext() {
        String commentStr = "";
        if (quickCommentBeanList != null && quickCommentBeanList.size() > 0) {
            Random ra = new Random();
            commentStr = quickCommentBeanList.get(ra.nextInt(quickCommentBeanList.size())).getName();
        }
        return commentStr;
    }

    /**
     * Posts a quick comment when the device is online. The endpoint is the "plus" comment API when
     * third_app_id is "plus" and the standard one otherwise. A valid response may show a score
     * popup. Login errors lead to a login screen that repeats this same call on success, and other
     * invalid responses go to AuthenticationUtil. Network errors are ignored.
     */
    public void goQuickComment(final NewsDetailBean newsBean, final String cmid, final String commentContext, final String third_app_id) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", commentContext);
        paramsMap.put("baidu_latitude", Variable.LAT);
        paramsMap.put("baidu_longitude", Variable.LNG);
        paramsMap.put("address", Variable.LOCATION_CITY_NAME);
        paramsMap.put("third_sec_id", newsBean.getThird_sec_id());
        paramsMap.put("third_id", newsBean.getThird_id());
        paramsMap.put("third_type", newsBean.getInfoType());
        // Sent as 1 on every quick comment, while the full comment screen receives "0".
        paramsMap.put("praise_comment", 1);
        if (!TextUtils.isEmpty(newsBean.getContent_fromid())) {
            paramsMap.put("content_id", newsBean.getContent_fromid());
        }
        // An empty module id falls back to "news", and an empty bundle id to "news" as well.
        if (!TextUtils.isEmpty(newsBean.getModule_id())) {
            paramsMap.put("mod_uniqueid", newsBean.getModule_id());
        } else {//如果没有模块id给news
            paramsMap.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(newsBean.getBundle_id())) {
            paramsMap.put("app_uniqueid", newsBean.getBundle_id());
        } else {
            paramsMap.put("app_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(newsBean.getTitle())) {
            paramsMap.put("content_title", newsBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            paramsMap.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(newsBean.getColumn_id())) {
            paramsMap.put("column_id", newsBean.getColumn_id());
        }
        if (!TextUtils.isEmpty(newsBean.getSite_id())) {
            paramsMap.put("site_id", newsBean.getSite_id());
        }
        // The token is read when the call starts, so a retry after login picks up the new token.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            paramsMap.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(newsBean.getTitle())) {
            paramsMap.put("content_title", newsBean.getTitle());
        }
        if (!TextUtils.isEmpty(newsBean.getSite_id())) {
            paramsMap.put("site_id", newsBean.getSite_id());
        }

        String url = "";
        if ("plus".equals(third_app_id)) {//云+评论接口
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/addComment_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        }
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        requestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {// 正常评论
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);//友盟统计
                    List<ScoreBean> scoreList = CommentJsonUtil.getScore(response);
                    if (scoreList != null && scoreList.size() > 0) {
                        if (scoreList.get(0) == null) {
                            return;
                        }
                        // Only the first score entry counts. Its state picks the prefix: "0" for
                        // the pending-audit text, "1" for the plain success text, anything else
                        // nothing. Example: credit "5" with state "1" shows the success text
                        // followed by 5.
                        String score = scoreList.get(0).getCopywriting_credit();
                        String auditStatus = scoreList.get(0).getState();
                        String title = "";
                        if (TextUtils.equals("0", auditStatus)) {
                            title = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", auditStatus)) {
                            title = "评论成功！";
                        }
                        if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                            //空或者false、0，不操作
                        } else {
                            if (mContext != null)
                                ShareCallBack.showScoreAnimofCenterText(mContext, title + score, "", 0, true);
                        }
                    }
                } else if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN") ||
                        response.contains("NO_ACCESS_TOKEN")) {
                    // NO_ACCESS_TOKEN skips the toast but still leads to login. For example, a
                    // response containing both NOTLOGIN and NO_ACCESS_TOKEN shows no toast.
                    if (!response.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    // Login opens after a one-second delay. On success the same method is called
                    // again with the same arguments, which rebuilds the whole request.
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context c) {
                                    goQuickComment(newsBean, cmid, commentContext, third_app_id);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    // Any other response that is neither valid nor a login error is handed to
                    // AuthenticationUtil together with the raw response.
                    AuthenticationUtil.goAuthentication(mContext, response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
            }
        }, paramsMap);
    }

    /**
     * Same flow as the four-argument overload, but it always posts to the standard comment API and
     * retries through this overload after login.
     */
    public void goQuickComment(final NewsDetailBean newsBean, final String cmid, final String commentContext) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", commentContext);
        paramsMap.put("baidu_latitude", Variable.LAT);
        paramsMap.put("baidu_longitude", Variable.LNG);
        paramsMap.put("address", Variable.LOCATION_CITY_NAME);
        paramsMap.put("third_sec_id", newsBean.getThird_sec_id());
        paramsMap.put("third_id", newsBean.getThird_id());
        paramsMap.put("third_type", newsBean.getInfoType());
        paramsMap.put("praise_comment", 1);
        if (!TextUtils.isEmpty(newsBean.getContent_fromid())) {
            paramsMap.put("content_id", newsBean.getContent_fromid());
        }
        if (!TextUtils.isEmpty(newsBean.getModule_id())) {
            paramsMap.put("mod_uniqueid", newsBean.getModule_id());
        } else {//如果没有模块id给news
            paramsMap.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(newsBean.getBundle_id())) {
            paramsMap.put("app_uniqueid", newsBean.getBundle_id());
        } else {
            paramsMap.put("app_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(newsBean.getTitle())) {
            paramsMap.put("content_title", newsBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            paramsMap.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(newsBean.getColumn_id())) {
            paramsMap.put("column_id", newsBean.getColumn_id());
        }
        if (!TextUtils.isEmpty(newsBean.getSite_id())) {
            paramsMap.put("site_id", newsBean.getSite_id());
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            paramsMap.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(newsBean.getTitle())) {
            paramsMap.put("content_title", newsBean.getTitle());
        }
        if (!TextUtils.isEmpty(newsBean.getSite_id())) {
            paramsMap.put("site_id", newsBean.getSite_id());
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        requestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {// 正常评论
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);//友盟统计
                    List<ScoreBean> scoreList = CommentJsonUtil.getScore(response);
                    if (scoreList != null && scoreList.size() > 0) {
                        if (scoreList.get(0) == null) {
                            return;
                        }
                        String score = scoreList.get(0).getCopywriting_credit();
                        String auditStatus = scoreList.get(0).getState();
                        String title = "";
                        if (TextUtils.equals("0", auditStatus)) {
                            title = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", auditStatus)) {
                            title = "评论成功！";
                        }

                        if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                            //空或者false、0，不操作
                        } else {
                            if (mContext != null)
                                ShareCallBack.showScoreAnimofCenterText(mContext, title + score, "", 0, true);
                        }
                    }
                } else if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN") ||
                        response.contains("NO_ACCESS_TOKEN")) {
                    if (!response.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context c) {
                                    goQuickComment(newsBean, cmid, commentContext);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    AuthenticationUtil.goAuthentication(mContext, response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
            }
        }, paramsMap);
    }

    /**
     * Gallery quick comment with endpoint selection. The field mapping and defaults match the news
     * overload, including "news" as the fallback module and app id even for galleries.
     */
    public void goQuickComment(final PhotosBean photosBean, final String cmid, final String commentContext, final String third_app_id) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", commentContext);
        paramsMap.put("baidu_latitude", Variable.LAT);
        paramsMap.put("baidu_longitude", Variable.LNG);
        paramsMap.put("address", Variable.LOCATION_CITY_NAME);
        paramsMap.put("third_sec_id", photosBean.getThird_sec_id());
        paramsMap.put("third_id", photosBean.getThird_id());
        paramsMap.put("third_type", photosBean.getInfoType());
        paramsMap.put("praise_comment", 1);
        if (!TextUtils.isEmpty(photosBean.getContent_fromid())) {
            paramsMap.put("content_id", photosBean.getContent_fromid());
        }
        if (!TextUtils.isEmpty(photosBean.getModule_id())) {
            paramsMap.put("mod_uniqueid", photosBean.getModule_id());
        } else {//如果没有模块id给news
            paramsMap.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(photosBean.getBundle_id())) {
            paramsMap.put("app_uniqueid", photosBean.getBundle_id());
        } else {
            paramsMap.put("app_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(photosBean.getTitle())) {
            paramsMap.put("content_title", photosBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            paramsMap.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(photosBean.getColumn_id())) {
            paramsMap.put("column_id", photosBean.getColumn_id());
        }
        if (!TextUtils.isEmpty(photosBean.getSite_id())) {
            paramsMap.put("site_id", photosBean.getSite_id());
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            paramsMap.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(photosBean.getTitle())) {
            paramsMap.put("content_title", photosBean.getTitle());
        }
        if (!TextUtils.isEmpty(photosBean.getSite_id())) {
            paramsMap.put("site_id", photosBean.getSite_id());
        }

        String url = "";
        if ("plus".equals(third_app_id)) {//云+评论接口
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/addComment_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        }
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        requestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {// 正常评论
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);//友盟统计
                    List<ScoreBean> scoreList = CommentJsonUtil.getScore(response);
                    if (scoreList != null && scoreList.size() > 0) {
                        if (scoreList.get(0) == null) {
                            return;
                        }
                        String score = scoreList.get(0).getCopywriting_credit();
                        String auditStatus = scoreList.get(0).getState();
                        String title = "";
                        if (TextUtils.equals("0", auditStatus)) {
                            title = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", auditStatus)) {
                            title = "评论成功！";
                        }

                        if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                            //空或者false、0，不操作
                        } else {
                            if (mContext != null)
                                ShareCallBack.showScoreAnimofCenterText(mContext, title + score, "", 0, true);
                        }
                    }
                } else if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN") ||
                        response.contains("NO_ACCESS_TOKEN")) {
                    if (!response.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context c) {
                                    // The retry keeps third_app_id, so after login the comment
                                    // goes to the same endpoint.
                                    goQuickComment(photosBean, cmid, commentContext, third_app_id);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    AuthenticationUtil.goAuthentication(mContext, response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
            }
        }, paramsMap);
    }

    /**
     * Gallery quick comment that always posts to the standard comment API and retries through this
     * overload.
     */
    public void goQuickComment(final PhotosBean photosBean, final String cmid, final String commentContext) {
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", commentContext);
        paramsMap.put("baidu_latitude", Variable.LAT);
        paramsMap.put("baidu_longitude", Variable.LNG);
        paramsMap.put("address", Variable.LOCATION_CITY_NAME);
        paramsMap.put("third_sec_id", photosBean.getThird_sec_id());
        paramsMap.put("third_id", photosBean.getThird_id());
        paramsMap.put("third_type", photosBean.getInfoType());
        paramsMap.put("praise_comment", 1);
        if (!TextUtils.isEmpty(photosBean.getContent_fromid())) {
            paramsMap.put("content_id", photosBean.getContent_fromid());
        }
        if (!TextUtils.isEmpty(photosBean.getModule_id())) {
            paramsMap.put("mod_uniqueid", photosBean.getModule_id());
        } else {//如果没有模块id给news
            paramsMap.put("mod_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(photosBean.getBundle_id())) {
            paramsMap.put("app_uniqueid", photosBean.getBundle_id());
        } else {
            paramsMap.put("app_uniqueid", "news");
        }
        if (!TextUtils.isEmpty(photosBean.getTitle())) {
            paramsMap.put("content_title", photosBean.getTitle());
        }
        if (!TextUtils.isEmpty(cmid)) {
            paramsMap.put("cmid", cmid);
        }
        if (!TextUtils.isEmpty(photosBean.getColumn_id())) {
            paramsMap.put("column_id", photosBean.getColumn_id());
        }
        if (!TextUtils.isEmpty(photosBean.getSite_id())) {
            paramsMap.put("site_id", photosBean.getSite_id());
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            paramsMap.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(photosBean.getTitle())) {
            paramsMap.put("content_title", photosBean.getTitle());
        }
        if (!TextUtils.isEmpty(photosBean.getSite_id())) {
            paramsMap.put("site_id", photosBean.getSite_id());
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        requestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {// 正常评论
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "comment", sign);//友盟统计
                    List<ScoreBean> scoreList = CommentJsonUtil.getScore(response);
                    if (scoreList != null && scoreList.size() > 0) {
                        if (scoreList.get(0) == null) {
                            return;
                        }
                        String score = scoreList.get(0).getCopywriting_credit();
                        String auditStatus = scoreList.get(0).getState();
                        String title = "";
                        if (TextUtils.equals("0", auditStatus)) {
                            title = "评论成功，等待审核！";
                        } else if (TextUtils.equals("1", auditStatus)) {
                            title = "评论成功！";
                        }
                        if (Util.isEmpty(score) || TextUtils.equals("false", score) || TextUtils.equals("0", score)) {
                            //空或者false、0，不操作
                        } else {
                            if (mContext != null)
                                ShareCallBack.showScoreAnimofCenterText(mContext, title + score, "", 0, true);
                        }
                    }
                } else if (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN") ||
                        response.contains("NO_ACCESS_TOKEN")) {
                    if (!response.contains("NO_ACCESS_TOKEN")) {
                        CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    }
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context c) {
                                    goQuickComment(photosBean, cmid, commentContext);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    AuthenticationUtil.goAuthentication(mContext, response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
            }
        }, paramsMap);
    }

    /**
     * The new count is the larger of the bean's praise count and the locally stored praise count,
     * plus one. Example: bean "10" and local "12" give 13, which is written back to the bean and
     * returned. If the local lookup throws, the bean keeps its count and the bean count plus one
     * is returned. The statistics bean is built after the update, so reports carry the new count.
     */
    public String goPraise(NewsDetailBean newsDetailBean) {
        int num = ConvertUtils.toInt(newsDetailBean.getPraiseCount());

        try {
            DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), newsDetailBean.getId(), newsDetailBean.getModule_id());
            if (dbPraiseBean != null) {
                num = Math.max(num, ConvertUtils.toInt(dbPraiseBean.getPraiseNum()));
            }
            newsDetailBean.setPraiseCount(String.valueOf(num + 1));
        } catch (Exception e) {
        }

        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsDetailBean);
        // The local praise action runs before reportGeneralLike, which changes the bean's module
        // sign, so the local record keeps this instance's sign.
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), bean, pageTag);
        reportGeneralLike(bean, pageTag);
        return String.valueOf(num + 1);
    }

    /**
     * 以通用模块标识上报点赞
     */
    private void reportGeneralLike(CloudStatisticsShareBean bean, EventTrackNameUtil.EventTrackPageTag pageTag) {
        // Changes the passed bean in place, so any later use of it reports under "general".
        bean.setModuleSign("general");
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, EventTrackNameUtil.EventTrackOpType.like.name(), pageTag));
    }


    /**
     * The gallery counterpart takes the larger of bean and stored counts, adds one and writes it
     * back to the bean, but sends no general like report.
     */
    public String goPraise(PhotosBean photosBean) {
        int num = ConvertUtils.toInt(photosBean.getPraiseCount());

        try {
            DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), photosBean.getId(), photosBean.getModule_id());
            if (dbPraiseBean != null) {
                num = Math.max(num, ConvertUtils.toInt(dbPraiseBean.getPraiseNum()));
            }
            num += 1;
            photosBean.setPraiseCount(String.valueOf(num));
        } catch (Exception e) {
        }
        CloudStatisticsShareBean cloudStatiticsBean = getCloudStatiticsBean(photosBean);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), cloudStatiticsBean, pageTag);
        return String.valueOf(num);
    }

    /**
     * Returns without doing anything when the bean is null or cmid is empty; unlike the news
     * overload, it does not check isComment. The bundle carries fewer content fields, with the
     * same "youliao" overrides and page tag. goCommentList is set as for news.
     */
    public void goCommentActivity(String sign, PhotosBean photosBean, String cmid, String moduleSignForApi, boolean goCreate) {
        if (photosBean == null || TextUtils.isEmpty(cmid)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmid", cmid);
        bundle.putString("app_uniqueid", photosBean.getBundle_id());
        bundle.putString("content_id", photosBean.getContent_fromid());
        bundle.putString("column_id", photosBean.getColumn_id());
        bundle.putString("mod_uniqueid", photosBean.getModule_id());
        bundle.putString("moduleSignForApi", moduleSignForApi);
        bundle.putString("content_title", photosBean.getTitle());
        bundle.putString("xhzy_id", photosBean.getXhzy_id());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(photosBean));
        bundle.putString("praise_comment", "0");
        bundle.putString("isCareStyle", isCareStyle ? "1" : "0");
        if (pageTag != null) {
            bundle.putString("event_page_tag", pageTag.name());
        }

        if (TextUtils.equals("youliao", photosBean.getBundle_id())) {
            bundle.putString("third_sec_id", photosBean.getThird_sec_id());
            bundle.putString("third_type", photosBean.getInfoType());
            bundle.putString("third_id", photosBean.getThird_id());
            bundle.putString("mod_uniqueid", "youliao");
            bundle.putString("app_uniqueid", "youliao");
        }
        Go2Util.goToComment(mContext, sign, goCreate, bundle);
        goCommentList = goCreate ? GO_COMMENT_CREATE : GO_COMMENT_LIST;
    }

    /**
     * Saves to the picture directory under the MD5 of the URL plus ".png", so the same URL always
     * maps to the same file. If that file already exists, the saved path is shown and nothing is
     * downloaded. Otherwise a download runs, and on success the path is toasted and the gallery is
     * told about the file.
     */
    public void downloadTujiPic(final String pic_url) {
        if (TextUtils.isEmpty(pic_url)) {
            return;
        }
        final String path = Util.getPicSavePath();

        File dirPath = new File(path);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        File picFile = new File(path + EncodeUtils.md5(pic_url) + ".png");

        if (picFile.exists()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + picFile.getAbsolutePath(), 0);
            return;
        }

        CustomToast.showToast(mContext, R.string.news_detail_downloading, 0);
        DataRequestUtil dataRequestUtil = DataRequestUtil.getInstance(mContext);
        dataRequestUtil.downLoad(pic_url, path, EncodeUtils.md5(pic_url) + ".png", new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);
                Util.updateGallery(mContext, path + EncodeUtils.md5(pic_url) + ".png");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                CustomToast.showToast(mContext, R.string.download_fail, 0);
            }
        }, null);
    }


    /**
     * Opens the viewer at position within urls; noWifiShowPic lets images load off Wi-Fi.
     */
    public void openImageUrl(String imgUrl, String[] urls, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", urls);
        bundle.putInt("position", position);
        bundle.putBoolean("noWifiShowPic", true);
        goImageViewer = true;
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
    }

    /**
     * Single-image variant of the viewer launch, passing one url instead of an array.
     */
    public void openImageUrl(String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", imgUrl);
        bundle.putBoolean("noWifiShowPic", true);
        goImageViewer = true;
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
    }

    /**
     * content_material_list is parsed as JSON and the object under the key named by img_list is
     * selected. Each entry in its img_src array becomes one URL, made by joining host, dir,
     * filepath and filename. Example: "h/", "d/", "p/" and "f.jpg" give "h/d/p/f.jpg". When the
     * key is absent, nothing is launched.
     */
    public void openImageUrls(String content_material_list, String img_list) {
        try {
            JSONObject jsonObject = new JSONObject(content_material_list);
            if (jsonObject.optJSONObject(img_list) == null) {
                return;
            }
            JSONObject IMGList = jsonObject.optJSONObject(img_list);
            JSONArray imgArray = IMGList.optJSONArray("img_src");
            String[] imgs = new String[imgArray.length()];
            for (int i = 0, len = imgArray.length(); i < len; i++) {
                JSONObject imgObject = imgArray.getJSONObject(i);
                StringBuilder builder = new StringBuilder();
                builder.append(imgObject.optString("host"));
                builder.append(imgObject.optString("dir"));
                builder.append(imgObject.optString("filepath"));
                builder.append(imgObject.optString("filename"));
                imgs[i] = builder.toString();
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("urls", imgs);
            bundle.putBoolean("noWifiShowPic", true);
            goImageViewer = true;
            Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the text to a log file in LOG_PATH whose name depends on isNet, but only when
     * external storage is mounted, and any earlier content of that file is replaced. Exceptions
     * are swallowed, and the file name is returned either way.
     */
    public static String save(String content, boolean isNet) {
        String fileName = null;
        try {
            fileName = isNet ? "接口数据 " : "本地数据库数据 ";
            fileName += "正文.log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!FileHelper.fileExist(Variable.LOG_PATH, fileName)) {
                    FileHelper.createFile(Variable.LOG_PATH, fileName);
                }
                FileOutputStream fos = new FileOutputStream(Variable.LOG_PATH + fileName);
                fos.write(content.getBytes());
                fos.close();
            }
        } catch (Exception e) {
        }
        return fileName;
    }


    /**
     * The share bundle is built only to obtain the final share URL, which then replaces the
     * content_url-based share URL in the report. getShareBundle may also set hgOutlink as a side
     * effect.
     */
    public void onStatiticsAction(NewsDetailBean newsBean, String op_type) {
        if (newsBean == null) {
            return;
        }
        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsBean);
        Bundle bundle = getShareBundle(newsBean, newsBean.getId(), new Bundle());
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("content_url"))) {
            bean.setShareUrl(bundle.getString("content_url"));
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, op_type));
    }

    public void onStatisticsEnterAction(NewsDetailBean newsDetailBean, String actionName) {
        if (newsDetailBean == null) {
            return;
        }
        // Enter reports use enterExitType "0" and exit reports "1"; both resolve the share URL the
        // same way as onStatiticsAction.
        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsDetailBean, "0");
        Bundle shareBundle = getShareBundle(newsDetailBean, newsDetailBean.getId(), new Bundle());
        if (shareBundle != null && !TextUtils.isEmpty(shareBundle.getString("content_url"))) {
            bean.setShareUrl(shareBundle.getString("content_url"));
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, actionName));
    }

    public void onStatisticsExitAction(NewsDetailBean newsDetailBean, String actionName, long enterTime) {
        if (newsDetailBean == null) {
            return;
        }
        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsDetailBean, "1");
        Bundle shareBundle = getShareBundle(newsDetailBean, newsDetailBean.getId(), new Bundle());
        if (shareBundle != null && !TextUtils.isEmpty(shareBundle.getString("content_url"))) {
            bean.setShareUrl(shareBundle.getString("content_url"));
        }
        // The exit time is the current time in whole seconds, and the report goes only to the two
        // named platforms rather than through the general dictionary call.
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataParams(mContext, bean, actionName, enterTime, System.currentTimeMillis() / 1000), "SCDataStatisticsSDK", "SiLiStatistics");//单独上报退出数据
    }

    public void onStatiticsShareAction(NewsDetailBean newsBean, String platName) {
        if (newsBean == null) {
            return;
        }
        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsBean);
        HashMap<String, Object> paramsMap = NewsReportDataUtil.getContentShareParams(mContext, bean, platName);
        // The page tag is added to the share parameters after they are built.
        paramsMap.put("event_page_tag", pageTag);
        HGLNewsReport.sendNewsReportWithDict(paramsMap);
    }

    public void onStatiticsAction(PhotosBean photosBean, String op_type) {
        if (photosBean == null) {
            return;
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, getCloudStatiticsBean(photosBean), op_type));
    }

    public void onDurationStatisticByPlatForm(String platform, NewsDetailBean newsBean, long duration) {
        if (newsBean == null) {
            return;
        }
        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsBean);
        // Uses the application context rather than the Activity, and sends the duration as a
        // string in data_num to the given platform alone.
        HashMap<String, Object> paramsMap = NewsReportDataUtil.getContentDataParams(BaseApplication.getInstance(), bean, String.valueOf(StatsEventType.duration));
        paramsMap.put("data_num", String.valueOf(duration));
        HGLNewsReport.sendNewsReportByPlat(paramsMap, platform);
    }


    /**
     * Maps the bean into a VodBean for playback: the zhCN audio URL becomes the video URL and the
     * enUS audio becomes the enUS URL.
     */
    public VodBean getVodPlayBean(NewsDetailBean newsBean) {
        VodBean vod = new VodBean();
        vod.setId(newsBean.getId());
        vod.setTitle(newsBean.getTitle());
        vod.setIndexpicBean(newsBean.getIndexpicBean());
        vod.setIndexpic(newsBean.getIndexpic());
        vod.setVideo(newsBean.getContent_audio_zhCN());
        vod.setEnUSUrl(newsBean.getContent_audio_enUS());
        vod.setBundle_id(newsBean.getBundle_id());
        vod.setModule_id(newsBean.getModule_id());
        vod.setColumn_id(newsBean.getColumn_id());
        vod.setContent_fromid(newsBean.getContent_fromid());
        vod.setContent_id(newsBean.getContent_id());
        return vod;
    }

    /**
     * Returns null for a null bean. Otherwise it copies identity, column, count and data-centre
     * fields into a new statistics bean. The page source depends on whether a push id is present.
     * The share URL starts as content_url, and some callers replace it with the resolved share
     * link.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean newsBean) {
        final boolean enableCloudPush = ConvertUtils.toBoolean(ThirdPlatVariable.GETUI_THIRD_ID, false);
        CloudStatisticsShareBean bean = null;
        if (newsBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setModuleSign(sign);
            bean.setSite_id(newsBean.getSite_id());
            bean.setSource_id(newsBean.getSource_id());
            bean.setBundle_id(newsBean.getBundle_id());
            bean.setColumn_id(newsBean.getColumn_id());
            bean.setColumn_name(newsBean.getColumn_name());
            bean.setContent_fromid(newsBean.getContent_fromid());
            // When GETUI_THIRD_ID converts to true and TrsThirdId passes Util.checkIdEnable, both
            // content_id and id are replaced by TrsThirdId; otherwise both keep the bean's own
            // values.
            bean.setContent_id(enableCloudPush && Util.checkIdEnable(newsBean.getTrsThirdId()) ? newsBean.getTrsThirdId() : newsBean.getContent_id());
            bean.setPublish_time(newsBean.getPublish_time());
            bean.setTitle(newsBean.getTitle());
            bean.setModule_id(newsBean.getModule_id());
            bean.setContent_type(String.valueOf(StatsContentType.content));
            bean.setId(enableCloudPush && Util.checkIdEnable(newsBean.getTrsThirdId()) ? newsBean.getTrsThirdId() : newsBean.getId());
            bean.setStatiticsPreAction(statisticsPreAction);
            bean.setShareUrl(newsBean.getContent_url());

            bean.setPraise_num(newsBean.getPraiseCount());
            bean.setShare_num(newsBean.getShare_num());
            bean.setCommentNum(newsBean.getComment_num());
            bean.setClick_num(newsBean.getClick_num());

            bean.setReport_click_num(newsBean.getReport_click_num());
            bean.setTrsThirdId(newsBean.getTrsThirdId());

            //数据中心字段--start
            bean.setAuthor(newsBean.getAuthor());
            bean.setEditor(newsBean.getEditor());
            bean.setOrigin_id(newsBean.getOrigin_id());
            bean.setKeywords(newsBean.getKeywords());
            bean.setSubscribeId(newsBean.getSubscribe_id());
            bean.setSubscribeName(newsBean.getSubscribe_name());
            bean.setSource(newsBean.getSource());
            bean.setPublish_user_id(newsBean.getPublish_user_id());
            bean.setPublish_user_name(newsBean.getPublish_user_name());
            bean.setIs_support(is_support);
            //数据中心字段--end

            bean.setIndexPic(newsBean.getIndexpic());

            // Only "1" sets the audio flag; any other value leaves the bean's default.
            if (TextUtils.equals(HOGE_TRUE, newsBean.getIs_audio())) {
                bean.setIsAudio(true);
            }

            if (TextUtils.isEmpty(newsBean.getPushId())) {
                bean.setComeFromWhichPage(StatsPageType.news_detail.toString());
            } else {
                bean.setComeFromWhichPage(StatsPageType.news_detail_from_push.toString());
            }
        }
        return bean;
    }

    /**
     * Adds the enter or exit marker to the common news bean, and stays null-safe for a null bean.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean newsBean, String enterExitType) {
        CloudStatisticsShareBean bean = getCloudStatiticsBean(newsBean);
        if (bean != null) {
            bean.setEnterExitType(enterExitType);
        }
        return bean;
    }

    /**
     * Gallery statistics bean with the share URL resolved through getPhotoShareLink. It carries no
     * praise, share, comment or click counts.
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(PhotosBean photosBean) {
        CloudStatisticsShareBean bean = null;
        if (photosBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setModuleSign(sign);
            bean.setSite_id(photosBean.getSite_id());
            bean.setSource_id(photosBean.getSource_id());
            bean.setBundle_id(photosBean.getBundle_id());
            bean.setColumn_id(photosBean.getColumn_id());
            bean.setColumn_name(photosBean.getColumn_name());
            bean.setContent_fromid(photosBean.getContent_fromid());
            bean.setContent_id(photosBean.getContent_id());
            bean.setPublish_time(photosBean.getPublish_time());
            bean.setTitle(photosBean.getTitle());
            bean.setModule_id(photosBean.getModule_id());
            bean.setId(photosBean.getId());
            bean.setContent_type(String.valueOf(StatsContentType.content));
            bean.setStatiticsPreAction(statisticsPreAction);
            bean.setTrsThirdId(photosBean.getTrsThirdId());
            bean.setEditor(photosBean.getEditor());
            bean.setAuthor(photosBean.getAuthor());
            bean.setOrigin_id(photosBean.getOrigin_id());
            bean.setKeywords(photosBean.getKeywords());

            if (TextUtils.isEmpty(photosBean.getPushId())) {
                bean.setComeFromWhichPage(StatsPageType.news_detail.toString());
            } else {
                bean.setComeFromWhichPage(StatsPageType.news_detail_from_push.toString());
            }
            bean.setShareUrl(getPhotoShareLink(photosBean, photosBean.getId()));
        }

        return bean;
    }

    /**
     * Variant used for gallery collect reports. It keeps the raw content_url as share URL and
     * includes the praise count, but has no source_id.
     */
    public CloudStatisticsShareBean getPhotosBean(PhotosBean photosBean) {
        CloudStatisticsShareBean bean = null;
        if (photosBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setModuleSign(sign);
            bean.setSite_id(photosBean.getSite_id());
            bean.setBundle_id(photosBean.getBundle_id());
            bean.setColumn_id(photosBean.getColumn_id());
            bean.setColumn_name(photosBean.getColumn_name());
            bean.setContent_fromid(photosBean.getContent_fromid());
            bean.setContent_id(photosBean.getContent_id());
            bean.setPublish_time(photosBean.getPublish_time());
            bean.setTitle(photosBean.getTitle());
            bean.setModule_id(photosBean.getModule_id());

            bean.setContent_type(String.valueOf(StatsContentType.content));
            bean.setId(photosBean.getId());
            bean.setStatiticsPreAction(statisticsPreAction);
            bean.setShareUrl(photosBean.getContent_url());
            bean.setPraise_num(photosBean.getPraiseCount());
            bean.setTrsThirdId(photosBean.getTrsThirdId());

            //数据中心字段--start
            bean.setAuthor(photosBean.getAuthor());
            bean.setEditor(photosBean.getEditor());
            bean.setOrigin_id(photosBean.getOrigin_id());
            bean.setKeywords(photosBean.getKeywords());
            //数据中心字段--end

            if (TextUtils.isEmpty(photosBean.getPushId())) {
                bean.setComeFromWhichPage(StatsPageType.news_detail.toString());
            } else {
                bean.setComeFromWhichPage(StatsPageType.news_detail_from_push.toString());
            }
        }
        return bean;
    }

    /**
     * The id is the only bundle entry: showing records an article click, and anything else records
     * the article finish.
     */
    public void recordEvent(String id, boolean isShow) {
        Bundle testEventTimeBundle = new Bundle();
        testEventTimeBundle.putString("id", id);
        if (isShow) {
            ThirdStatisticsUtil.onArticalClickAction(testEventTimeBundle);
        } else {
            ThirdStatisticsUtil.onArticalFinishAction(testEventTimeBundle);
        }
    }

    /**
     * Merges the extra sources into one map and installs it with setExtraDatas before the collect
     * report is sent, so those extras go out with it. The report adds the publish time, the news
     * and member ids, the current time and the comment and share counts.
     */
    public void onCollectAction(NewsDetailBean newsDetailBean) {
        // 收藏成功时需要额外上报
        HashMap map = new HashMap();
        HashMap<String, Object> yiChunDatas = NewsReportExtraUtil.getYiChunNewsExtras(newsDetailBean.getSite_id(), "yichun_news_action", "sw_collect", "");
        if (yiChunDatas != null && yiChunDatas.size() > 0) {
            map.putAll(yiChunDatas);
        }
        HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(newsDetailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "收藏成功",
                TextUtils.equals(newsDetailBean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
        if (trsExtras.size() > 0) {
            map.putAll(trsExtras);
        }
        HGLNewsReport.setExtraDatas(map);
        HashMap<String, Object> paramsMap = NewsReportDataUtil.getContentDataByCode(mContext, "A0024", getCloudStatiticsBean(newsDetailBean), String.valueOf(StatsEventType.collect));
        paramsMap.put("event_page_tag", pageTag);
        paramsMap.put("data_publish_time", newsDetailBean.getPublishFormat());
        paramsMap.put("type", "1");
        paramsMap.put("newsId", newsDetailBean.getId());
        paramsMap.put("memberId", Variable.SETTING_USER_ID);
        paramsMap.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
        paramsMap.put("openStatus", "1");
        paramsMap.put("comment_num", newsDetailBean.getComment_num());
        paramsMap.put("share_num", newsDetailBean.getShare_num());
        HGLNewsReport.sendNewsReportWithDict(paramsMap);
    }

    /**
     * Cancel report. Its extras are installed after the parameters are built but still before the
     * report is sent.
     */
    public void onCollectCancel(NewsDetailBean newsDetailBean) {
        // 取消收藏成功时需要额外上报
        HashMap map = new HashMap();
        HashMap<String, Object> yiChunDatas = NewsReportExtraUtil.getYiChunNewsExtras(newsDetailBean.getSite_id(), "yichun_news_action", "sw_cancel_collect", "");
        if (yiChunDatas.size() > 0) {
            map.putAll(yiChunDatas);
        }
        HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(newsDetailBean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "取消收藏成功",
                TextUtils.equals(newsDetailBean.getModule_id(), "vod") ? "视频" : "稿件", "C01");
        if (trsExtras.size() > 0) {
            map.putAll(trsExtras);
        }
        HashMap<String, Object> paramsMap = NewsReportDataUtil.getContentDataByCode(mContext, "A0124", getCloudStatiticsBean(newsDetailBean), String.valueOf(StatsEventType.collect_cancel));
        paramsMap.put("event_page_tag", pageTag);
        paramsMap.put("data_publish_time", newsDetailBean.getPublishFormat());
        HGLNewsReport.setExtraDatas(map);
        HGLNewsReport.sendNewsReportWithDict(paramsMap);
    }

    /**
     * Extras are installed only when the TRS helper returns entries, and the report uses the
     * getPhotosBean variant.
     */
    public void onPhotoCollect(PhotosBean photosBean) {
        // 收藏成功时需要额外上报
        if (photosBean != null) {
            HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "收藏成功", "稿件", "C01");
            if (trsExtras.size() > 0) {
                HGLNewsReport.setExtraDatas(trsExtras);
            }
            HashMap<String, Object> paramsMap = NewsReportDataUtil.getContentDataByCode(mContext, "A0024", getPhotosBean(photosBean), String.valueOf(StatsEventType.collect));
            paramsMap.put("event_page_tag", pageTag);
            HGLNewsReport.sendNewsReportWithDict(paramsMap);
        }
    }

    /**
     * Unlike the add report, the extras are installed without a size check just before sending.
     */
    public void onPhotoCollectCancel(PhotosBean photosBean) {
        // 取消收藏成功时需要额外上报
        if (photosBean != null) {
            HashMap<String, Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams("普通稿件详情页", "取消收藏成功", "稿件", "C01");
            HashMap<String, Object> paramsMap = NewsReportDataUtil.getContentDataByCode(mContext, "A0124", getPhotosBean(photosBean), String.valueOf(StatsEventType.collect_cancel));
            paramsMap.put("event_page_tag", pageTag);

            HGLNewsReport.setExtraDatas(trsExtras);
            HGLNewsReport.sendNewsReportWithDict(paramsMap);
        }
    }

    /**
     * Static, so no page tag or sign is included. The extras are installed only when non-empty,
     * and the menu-click parameters with the current tab name are sent to the "Yichun" platform
     * alone.
     */
    public static void sendStatisticsEventToYichun(NewsDetailBean newsBean, String menuname, String eventarg) {
        if (newsBean == null)
            return;
        //封装到extras字段
        HashMap<String, Object> extras = NewsReportExtraUtil.getYiChunNewsExtras(newsBean.getSite_id(), "yichun_news_action", menuname, eventarg);
        if (extras.size() > 0) {
            HGLNewsReport.setExtraDatas(extras);
        }
        //封装到统计参数里面
        final HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("content_type", String.valueOf(StatsContentType.column));
        params.put("event_type", String.valueOf(StatsActionType.menu_click));
        params.put("data_tab_name", NewsReportDataUtil.getCurrentTabName());//保存当前tab
        params.put("site_id", newsBean.getSite_id());
        params.put("data_content_id", newsBean.getId());
        params.put("data_title", newsBean.getTitle());
        params.put("share_url", newsBean.getContent_url());
        HGLNewsReport.sendNewsReportByPlat(params, "Yichun");
    }
}
