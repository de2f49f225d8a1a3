/*
 * Builds the HTML body of a news-detail page shown in a WebView, then drives the work that
 * follows: image caching, placeholders for videos, audio, votes and galleries, comment and praise
 * requests, share bundles and statistics. handelHtmlThread must run first. On a pooled thread it
 * parses the content with Jsoup, fills columnList, urlsList and the per-mark maps, and then posts
 * doNext to the handler. getBody reads those maps to swap each hidden m2o_mark div for real markup
 * and fills urls, which startLoadImage downloads one at a time through the shared index. Results
 * reach the page through loadUrl with javascript: calls. clearVariable nulls the shared
 * collections, so it belongs at the end of the page's life.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.NewsDetailBaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.ui.views.imageview.RoundAngleImageView;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailUtil {
    /**
     * Download folder for article images. downLoadImage saves files here under the md5 of the url,
     * and getCacheFileName joins it directly with that md5 name, without adding a separator.
     */
    protected String path = StorageUtils.getPath(BaseApplication.getInstance());
    protected Context mContext;
    protected WebView mWebView;
    /**
     * Cursor into urls for the sequential image loader. downLoadImage increments it before each
     * attempt, so after a call it points at the next url to fetch. getBody clears urls but does
     * not reset this value.
     */
    protected int index = 0;
    /**
     * Share platforms read from configuration in the constructor. has_SharePlat only checks that
     * the list is non-empty.
     */
    protected List<String> share_plat;
    /**
     * The parsing thread and the download callbacks post UI work here, such as creating download
     * icons and running listener callbacks. It must belong to the thread that owns mWebView.
     */
    protected Handler handler;
    /**
     * Handle of the parsing task started by handelHtmlThread. clearVariable passes it to
     * ThreadPoolUtil.releaseThreadPool.
     */
    protected Future<String> future;
    /**
     * Font level set by getTextSize or setFontSize. It is passed to the share page as
     * share_font_size.
     */
    private int fontSize;

    /**
     * Set by getStyle or setNightMode. It is copied into the share and comment bundles as
     * is_night_mode.
     */
    protected boolean isNightMode;
    /**
     * Last download record seen, set by the getDownloadState callback in getBody or by
     * notifyDownloadDataChange once progress reaches 100.
     */
    protected DownloadInfo mDownloadInfo;
    /**
     * The current video url and id are set by openVideoUrl and openAudioUrl. currentPlayBean is
     * set by openVideoUrl only.
     */
    protected String mCurrentVideoUrl;
    protected String mCurrentVideoId;
    protected PlayBean currentPlayBean;
    /**
     * When false, the constructor creates no download manager, no download icons are built, and
     * every download method returns at once.
     */
    protected boolean needDownload;
    /**
     * Draft flag. The value "1" makes replaceInTemplate keep the article footer.
     */
    private String daftDigg;
    /**
     * Forwarded unchanged to the comment page bundle.
     */
    private String moduleSignForApi;
    /**
     * Once setApiData supplies this map, each request builder reads its url keys from it instead
     * of from the global ConfigureUtils.api_map.
     */
    private Map<String, String> detail_api_data;
    /**
     * Ordered queue of image urls for startLoadImage. getBody fills it first, then getSpecialData
     * appends ad images to it.
     */
    protected ArrayList<String> urls;
    protected ArrayList<String> urlsList;// 保存正文中的地址
    protected ArrayList<String> columnList;// 保存文章中包含的标签m2o_mark
    /**
     * Keyed by a tuji_ mark id. Each entry holds the full image urls of that gallery, and the
     * first url serves as the inline cover.
     */
    protected HashMap<String, ArrayList<String>> tuji_listMap;// 保存图集 原图
    protected HashMap<String, String> videoUrlMap;// 保存视频url
    /**
     * The mark id with the livmedia_ prefix removed, for example livmedia_345 becomes 345.
     * downloadVideo parses it as an int.
     */
    protected HashMap<String, String> videoIdMap;// 保存视频id
    /**
     * Cover url resized for the screen. An audio item with no cover stores its own mark id, so md5
     * of that id still gives a unique element id.
     */
    protected HashMap<String, String> videoImgUrlMap;// 保存视频的缩略图
    protected HashMap<String, String> videoTypeUrlMap;// 保存是否为音频
    /**
     * Height divided by width for each mark. For an aspect of 16:9 the value is 0.5625.
     */
    protected HashMap<String, Float> videoRatioMap;// 保存视频比例
    //保存当前图片、视频等资源是否加载完成
    protected HashMap<String, Boolean> isSuccessLoadImageMap;
    //简要描述
    protected HashMap<String, String> mBriefMap;
    /**
     * Vote option titles per vote_ mark, in server order. getBody renders them as numbered list
     * items.
     */
    protected HashMap<String, ArrayList<String>> mVoteOptionsMap;
    /**
     * Vote title per mark. The text "null" is stored as empty.
     */
    protected HashMap<String, String> mVoteTitleMap;
    /**
     * Vote mark minus its vote_ prefix. getBody passes it to multivotesubmit and submitVote.
     */
    protected HashMap<String, String> mVoteIDMap;
    /**
     * Localized single-choice or multi-choice label. An option_type other than 1 or 2 leaves no
     * entry.
     */
    protected HashMap<String, String> mVoteTypeMap;
    /**
     * One download icon per video mark. Icons are created on the handler's thread and placed over
     * the WebView by addDownloadView.
     */
    protected HashMap<String, VideoDownloadIcon> mDownloadViewMap;

    /**
     * When "1", audio items render as plain video blocks and are allowed a download icon.
     */
    protected String draftHideAudio;
    /**
     * Background colour of the inline audio bar. handelHtmlThread reads it with default #03b6a7.
     */
    protected String main_color;
    /**
     * Overwritten by every video mark parsed, so it holds the duration of the last one.
     * openAudioUrl passes this field, not the durationMap entry.
     */
    protected String duration;//一键听时长
    protected HashMap<String, String> durationMap = new HashMap<>();
    /**
     * Overwritten for every video mark, both while parsing and in getBody. The
     * HandelHtmlListener.Audio callback receives the last value.
     */
    protected String is_audio;
    /**
     * Parsed content_material_list, keyed by mark id. It stays null when that list is "[]" or
     * fails to parse, and then no gallery, video or vote data is collected.
     */
    protected JSONObject object = null;
    /**
     * Screen width bucket, "1" to "5", from getScreenLevel. It is sent to the page's
     * initaboutNews.
     */
    protected String level = "2";
    /**
     * Configuration flags read once by initConfig. Each defaults to "0", which means false.
     */
    private String showCopyLink;
    private boolean isShowTitle = false;
    private boolean isNotShowShareBrief = false;
    /**
     * Default height-to-width ratio of 9/16. Each parsed aspect replaces it, and getVideo_ratio
     * replaces it on a positive lookup.
     */
    protected float video_ratio = 0.5625f;
    /**
     * Created only when needDownload is true. Every use sits behind a needDownload check or an
     * icon click.
     */
    protected DownloadManager downloadManager;
    /**
     * Piece count from handlerPicBeforeVideo: inline pictures before the first video, plus one.
     * loadimgSuccess compares index against it.
     */
    private int picBrforeVideoNum = 0;

    //夜间模式
    public interface INewsDetailCallBack {
        /**
         * getStyle calls this with the stored night flag and the caller's anim flag.
         */
        void changeStyle(boolean nightMode, boolean anim);

        void setFavor(boolean isFavor);

        /**
         * getTextSize calls this with the stored level, 0 to 3.
         */
        void setFontSize(int fontSize);
    }

    /**
     * Fresh collections come first, then the download manager when needDownload is set, then the
     * width bucket and the share configuration. The context must be an Activity for openVideoUrl
     * and openAudioUrl, which cast it to call runOnUiThread.
     */
    public NewsDetailUtil(Context mContext, WebView mWebView, Handler handler, boolean needDownload) {
        super();
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.handler = handler;
        this.needDownload = needDownload;
        share_plat = ConfigureUtils.readSharePlat();
        urls = new ArrayList<>();
        urlsList = new ArrayList<>();
        columnList = new ArrayList<>();
        tuji_listMap = new HashMap<>();
        videoUrlMap = new HashMap<>();
        videoIdMap = new HashMap<>();
        videoImgUrlMap = new HashMap<>();
        videoTypeUrlMap = new HashMap<>();
        videoRatioMap = new HashMap<>();
        isSuccessLoadImageMap = new HashMap<>();
        mBriefMap = new HashMap<>();
        mVoteTitleMap = new HashMap<>();
        mVoteIDMap = new HashMap<>();
        mVoteTypeMap = new HashMap<>();
        mVoteOptionsMap = new HashMap<>();
        mDownloadViewMap = new HashMap<>();
        // downloadManager has no initializer, so in the constructor this test reduces to
        // needDownload.
        if (downloadManager == null && needDownload) {
            downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(),
                    Util.getFinalDb(), R.drawable.app_logo);
        }
        // Computed once from Variable.WIDTH. A later change to that width does not update the
        // bucket sent to initaboutNews.
        level = getScreenLevel();
        initConfig();
    }

    /**
     * Reads the three share options from config_map, each defaulting to "0". The two booleans
     * control the content field in both share bundle builders.
     */
    private void initConfig() {
        showCopyLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                NewsDetailModuleData.showCopyLink, "0");
        //分享是否显示简要
        isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "attrs/showTitleIsBrief", "0"));
        isNotShowShareBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "attrs/isNotShowShareBrief", "0"));
    }

    /**
     * True only when the platform list is non-null and has at least one entry.
     */
    public boolean has_SharePlat() {
        if (share_plat != null && share_plat.size() > 0) {
            return true;
        } else
            return false;
    }

    /**
     * Returns the live map, not a copy. Keys are image urls; false means queued or failed, true
     * means cached on disk.
     */
    public HashMap<String, Boolean> getIsSuccessLoadImageMap() {
        return isSuccessLoadImageMap;
    }

    public String getmCurrentVideoUrl() {
        return mCurrentVideoUrl;
    }

    public String getmCurrentVideoId() {
        return mCurrentVideoId;
    }

    public PlayBean getCurrentPlayBean() {
        return currentPlayBean;
    }

    public void setDraftHideAudio(String draftHideAudio) {
        this.draftHideAudio = draftHideAudio;
    }

    public void setDraftDigg(String daftDigg) {
        this.daftDigg = daftDigg;
    }

    /**
     * Switches every later comment, praise, digg and related-news request to the keys in this map.
     * Both values are stored as given.
     */
    public void setApiData(String moduleSignForApi, Map<String, String> detail_api_data) {
        this.moduleSignForApi = moduleSignForApi;
        this.detail_api_data = detail_api_data;
    }


    /**
     * Both methods run on the handler's thread after parsing ends, doNext first, then Audio.
     */
    public interface HandelHtmlListener {
        void doNext();

        void Audio(String is_audio);
    }

    /**
     * Runs on a cached pool thread and fills the maps that getBody later reads. Each mark kind
     * (gallery, video, vote) has its own try block, so one malformed entry skips only that kind
     * for that mark. The listener is reached only by a handler post at the end; if the outer parse
     * throws first, neither callback runs.
     */
    public void handelHtmlThread(final NewsDetailBean bean, final HandelHtmlListener mHandelHtmlListener) {
        main_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        // A nine-character colour carries an alpha byte. replaceFirst removes the first occurrence
        // of the two characters after the hash, so "#ff03b6a7" becomes "#03b6a7".
        if (main_color.length() == 9) {
            main_color = main_color.replaceFirst(main_color.substring(1, 3), "");
        }
        // Cleared here on the caller's thread before the worker starts. urlsList is only ever
        // appended to.
        columnList.clear();
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Gathers every element carrying m2o_mark. The inner select includes e itself,
                    // and attr returns the first match's value, which is e's own. pic_ marks are
                    // left out because getBody fills those by array position from getMaterial.
                    org.jsoup.nodes.Document doc = Jsoup.parse(bean.getContent());
                    Elements alist = doc.getElementsByAttribute("m2o_mark");
                    for (Element e : alist) {
                        Elements element = e.select("[m2o_mark]");
                        if (!element.attr("m2o_mark").contains("pic_"))
                            columnList.add(element.attr("m2o_mark"));
                    }
                    // A second parse collects every anchor href. handleLink later rewrites these
                    // hrefs into goToLink calls.
                    org.jsoup.nodes.Document document = Jsoup.parse(bean.getContent());
                    Elements atList = document.getElementsByTag("a");
                    for (Element e : atList) {
                        urlsList.add(e.attr("href"));
                    }

                    //标签组件中的内容
                    String content_material_list = bean.getContent_material_list();
                    // A parse failure is swallowed, so object keeps whatever it held before, which
                    // starts as null.
                    if (!content_material_list.equals("[]")) {
                        try {
                            object = new JSONObject(content_material_list);
                        } catch (Exception e) {
                        }
                    }
                    if (object != null) {
                        Iterator<String> it = columnList.iterator();
                        while (it.hasNext()) {
                            final String id = it.next();
                            try {
                                if (id.contains("tuji_") &&
                                        !Util.isEmpty(JsonUtil.parseJsonBykey(object, id))) {//找到图集模块
                                    ArrayList<String> imgs_url_list = new ArrayList<>();
                                    JSONObject obj = object.optJSONObject(id);
                                    String img_src = obj.getString("img_src");
                                    JSONArray jsonarray = new JSONArray(img_src);

                                    // A JSON null read through getString comes back as the text
                                    // "null", so it is stored as an empty brief instead.
                                    if (obj.getString("brief").equals("null")) {
                                        mBriefMap.put(id, "");
                                    } else {
                                        mBriefMap.put(id, obj.getString("brief"));
                                    }
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject result = jsonarray.optJSONObject(i);
                                        String host = result.getString("host");
                                        String dir = result.getString("dir");
                                        String filepath = result.getString("filepath");
                                        String filename = result.getString("filename");
                                        imgs_url_list.add(host + dir + filepath + filename);
                                    }
                                    tuji_listMap.put(id, imgs_url_list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Video or audio mark. This block fills the url, id, title, type,
                                // ratio, duration and cover maps, and the download icon when
                                // enabled.
                                if (id.contains("livmedia_") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, id))) {//找到视频模块
                                    final JSONObject video_obj = object.optJSONObject(id);
                                    is_audio = JsonUtil.parseJsonBykey(video_obj, "is_audio");
                                    try {
                                        // Duration in milliseconds is shown as [h:]mm:ss. For
                                        // 185000 the result is "03:05". For 3725000 the hour part
                                        // is "1:", and the UTC formatter gives minutes 02 and
                                        // seconds 05, so the result is "1:02:05". UTC keeps a
                                        // local zone offset from shifting the minutes.
                                        long ms = ConvertUtils.toLong(JsonUtil.parseJsonBykey(video_obj, "duration"));
                                        final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        final Date date = new Date(ms);
                                        duration = (ms >= 3600000L ? (ms / 3600000L) + ":" : "") + formatter.format(date);
                                        durationMap.put(id, duration);
                                    } catch (Exception e) {
                                    }
                                    // May be null. The cover is later taken from it through
                                    // JsonUtil.getIndexPic.
                                    JSONObject obj = video_obj.optJSONObject("indexpic");
                                    videoUrlMap.put(id, video_obj.optString("video_url"));

                                    try {
                                        videoIdMap.put(id, id.replace("livmedia_", ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The video title doubles as the caption shown under the
                                    // player and as the download file name.
                                    try {
                                        if (video_obj.optString("title").equals("null")) {
                                            mBriefMap.put(id, "");
                                        } else {
                                            mBriefMap.put(id, video_obj.optString("title"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        videoTypeUrlMap.put(id, JsonUtil.parseJsonBykey(video_obj, "is_audio"));
                                    } catch (Exception e) {
                                    }
                                    // An aspect such as "16:9" stores 9/16 = 0.5625 both per mark
                                    // and in video_ratio. A non-numeric part throws and jumps to
                                    // this block's catch, which skips the cover and the icon for
                                    // this mark. Zero or a single part leaves the ratio unchanged.
                                    String aspect = JsonUtil.parseJsonBykey(video_obj, "aspect");
                                    String[] aspect_array = aspect.split(":");
                                    if (aspect_array != null && aspect_array.length > 1 &&
                                        Integer.parseInt(aspect_array[0]) > 0 &&
                                        Integer.parseInt(aspect_array[1]) > 0) {
                                        videoRatioMap.put(id, (float) ((Integer.parseInt(aspect_array[1]) * 1.0) /
                                                                       (Integer.parseInt(aspect_array[0]))));
                                        video_ratio = (float) ((Integer.parseInt(aspect_array[1]) * 1.0) /
                                                               (Integer.parseInt(aspect_array[0])));
                                    }
                                    // The cover is resized to the screen width by width times
                                    // ratio. With WIDTH 1080 and ratio 0.5625, getMarkSize
                                    // receives 1080 and 607.5. If the aspect was missing, the
                                    // ratio is the previous mark's value or the default.
                                    String url = JsonUtil.getIndexPic(obj);
                                    if (!TextUtils.isEmpty(url)) {
                                        int w = NewsDetailH5MarkUtil.getMarkSize(Variable.WIDTH);
                                        int h = NewsDetailH5MarkUtil.getMarkSize(Variable.WIDTH * video_ratio);
                                        url = Util.getImageUrlByWidthHeight(url, w, h);
                                        videoImgUrlMap.put(id, url);
                                    } else if (TextUtils.equals(is_audio, "1")) {
                                        videoImgUrlMap.put(id, id);
                                    }
                                    // The icon is a View, so it is built on the handler's thread.
                                    // Its click downloads the video of this exact mark through the
                                    // captured final id.
                                    if (needDownload) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    VideoDownloadIcon downloadIcon = new VideoDownloadIcon(mContext);
                                                    downloadIcon.setVideoUrl(video_obj.getString("video_url"));
                                                    downloadIcon.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            downloadVideo(id);
                                                        }
                                                    });
                                                    mDownloadViewMap.put(id, downloadIcon);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                    LogUtil.d("app_factory", "videoImgUrl = " + videoImgUrlMap.get(id));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // A vote needs an option_title array. getJSONArray throws when it
                                // is missing, and the whole vote is skipped, including its title
                                // and brief.
                                if (id.contains("vote_") && !Util.isEmpty(JsonUtil.parseJsonBykey(object, id))) {//找到投票
                                    JSONObject obj = object.optJSONObject(id);
                                    JSONArray obj_title = obj.getJSONArray("option_title");
                                    if (obj.getString("title").equals("null")) {
                                        mVoteTitleMap.put(id, "");
                                    } else {
                                        mVoteTitleMap.put(id, obj.getString("title"));
                                    }

                                    if (obj.getString("describes").equals("null")) {
                                        mBriefMap.put(id, "");
                                    } else {
                                        mBriefMap.put(id, obj.getString("describes"));
                                    }

                                    try {
                                        mVoteIDMap.put(id, id.replace("vote_", ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (obj.getString("option_type").equals("null")) {
                                            mVoteTypeMap.put(id, "");
                                        } else {
                                            if (TextUtils.equals(obj.getString("option_type"), "1")) {
                                                mVoteTypeMap.put(id, mContext.getResources().getString(R.string.news_detail_single));
                                            } else if (TextUtils.equals(obj.getString("option_type"), "2")) {
                                                mVoteTypeMap.put(id, mContext.getResources().getString(R.string.news_detail_multiselect));
                                            }
                                        }
                                        // Options are collected in array order. An empty or absent
                                        // array leaves no entry, and getBody then renders a vote
                                        // with no items.
                                        if (obj_title != null && obj_title.length() > 0) {
                                            ArrayList<String> options = new ArrayList<>();
                                            for (int j = 0; j < obj_title.length(); j++) {
                                                JSONObject json = obj_title.optJSONObject(j);
                                                String title = JsonUtil.parseJsonBykey(json, "title");
                                                options.add(title);
                                            }
                                            mVoteOptionsMap.put(id, options);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Posted after every mark is handled, so doNext runs only once the maps are
                    // complete. is_audio is the last video's flag, or its earlier value if this
                    // content had no video.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHandelHtmlListener != null) {
                                mHandelHtmlListener.doNext();
                                mHandelHtmlListener.Audio(is_audio);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Must run after handelHtmlThread's doNext, because it reads columnList, object and the
     * per-mark maps. It returns the content with links rewritten and every hidden placeholder
     * swapped for markup. It also rebuilds urls in load order: inline pictures first, then gallery
     * and video covers. Every image starts as the bundled default_pic.png, with the cache file
     * path in src_link and the md5 of its url as the element id.
     */
    public String getBody(NewsDetailBean bean, int showFont) {
        // Emptied before refilling, so getSpecialData must run after this call or the ads it
        // queues are lost.
        urls.clear();
        String body = bean.getContent();
        //嵌入在正文中的url链接标签处理
        body = handleLink(urlsList, body);
        handlerPicBeforeVideo(body);

        //正文中包含的组件
        String[] meterialArry = bean.getMaterial();
        String[] meterialUrl = bean.getOuturl();
        if (meterialArry != null && meterialArry.length > 0) {
            for (int index = 0; index < meterialArry.length; index++) {
                String materUrl = meterialArry[index];
                String mUrl = meterialUrl[index];
                // Marked as not loaded even when the url is null, since HashMap accepts a null
                // key.
                isSuccessLoadImageMap.put(materUrl, false);
                if (materUrl != null) {
                    // A url repeated in the material list is queued once, but every one of its
                    // placeholders still gets markup.
                    if (!urls.contains(materUrl)) {
                        urls.add(materUrl);
                    }
                    StringBuilder image = new StringBuilder();
                    // Without an outurl the image alone is inserted. With one, a "view link"
                    // anchor calling goToLink follows it. toJsArgument makes the url a quoted
                    // JavaScript string that is also safe inside the double-quoted onclick
                    // attribute.
                    if (TextUtils.isEmpty(mUrl)) {
                        image.append("<span class='medias'>")
                                .append("<img onclick=\"window.news.openImageUrl(").append(toJsArgument(materUrl))
                                .append(")\" class=\"medias-img\"")
                                .append(" name='").append(EncodeUtils.md5(materUrl))
                                .append("' id='").append(EncodeUtils.md5(materUrl))
                                .append("' src='file:///android_asset/default_pic.png' ")
                                .append("src_link='file://").append(getCacheFileName(materUrl)).append("' /></span>");
                    } else {
                        image.append("<span class='medias'>")
                                .append("<img onclick=\"window.news.openImageUrl(").append(toJsArgument(materUrl)).append(")\" class=\"medias-img\"")
                                .append(" name='").append(EncodeUtils.md5(materUrl))
                                .append("' id='").append(EncodeUtils.md5(materUrl))
                                .append("' src='file:///android_asset/default_pic.png' ")
                                .append("src_link='file://").append(getCacheFileName(materUrl)).append("' />")
                                .append(" <a onclick=\"window.news.goToLink(").append(toJsArgument(mUrl)).append(")\" ")
                                .append("class='articleLink'>")
                                .append("<span class='icon'></span>")
                                .append(mContext.getResources().getString(R.string.news_detail_view_link))
                                .append("</a></span>");
                    }
                    // The placeholder must match character for character, including attribute
                    // order and quotes. For index 2 it is <div m2o_mark="pic_2"
                    // style="display:none"></div>. handleLink has already removed any anchor
                    // wrapped around it.
                    String picNum = "<div m2o_mark=\"pic_" + index + "\" style=\"display:none\"></div>";
                    body = body.replace(picNum, image);

                }
            }
        }

        //标签组件中的内容
        for (String id : columnList) {
            // A gallery shows only its first image, with an overlay flag. A click calls
            // openImageUrls with the mark id, and the brief is HTML-escaped below.
            if (id.contains("tuji_")) {
                if (tuji_listMap.get(id) != null && tuji_listMap.get(id).size() > 0) {
                    StringBuilder image = new StringBuilder();
                    image.append("<div class='medias'>")
                            .append("<a onclick=\"window.news.openImageUrls('").append(id)
                            .append("')\"><img class=\"medias-img\" ")
                            .append("name='").append(EncodeUtils.md5(tuji_listMap.get(id).get(0)))
                            .append("' id='").append(EncodeUtils.md5(tuji_listMap.get(id).get(0)))
                            .append("' src='file:///android_asset/default_pic.png' ")
                            .append("src_link='file://").append(getCacheFileName(tuji_listMap.get(id).get(0)))
                            .append("' /> ")
                            .append("<img class='tuji' src='file:///android_asset/img_set_flag.png'/></a></div>")
                            .append("<div class='livemedia-title'>")
                            .append(toHtmlText(mBriefMap.get(id)))
                            .append("</div>");
                    String tuji = "<div m2o_mark=\"" + id + "\" style=\"display:none\"></div>";
                    body = body.replace(tuji, image);
                    // The cover is marked not loaded here. The second loop below queues it for
                    // download.
                    isSuccessLoadImageMap.put(tuji_listMap.get(id).get(0), false);
                }
            }
            // A video renders only when a cover key exists. That holds for any video with an
            // indexpic and for audio without one, as set in handelHtmlThread.
            if (id.contains("livmedia_") && !TextUtils.isEmpty(videoImgUrlMap.get(id))) {
                StringBuilder image = new StringBuilder();
                String mAudio = "<div m2o_mark=\"" + id + "\" style=\"display:none\"></div>";
                // Re-read from object for each mark, because the field holds only the last mark's
                // flag from parsing.
                is_audio = JsonUtil.parseJsonBykey(object.optJSONObject(id), "is_audio");

                // An audio bar is drawn in main_color, with three elements that each open the
                // player for this mark. When draftHideAudio is "1", an audio item falls through to
                // the video branch instead.
                if (TextUtils.equals(is_audio, "1") && !TextUtils.equals(draftHideAudio, "1")) {//视频扒音
                    image.append("<div class='voice mb15' style='background-color:")
                            .append(main_color)
                            .append("' ")
                            .append("name='")
                            .append(EncodeUtils.md5(videoImgUrlMap.get(id)))
                            .append("' id='")
                            .append(EncodeUtils.md5(videoImgUrlMap.get(id)))
                            .append("'>")
                            .append("<a class='voice-img' onclick=\"window.news.openAudioUrl('").append(id).append("')\"></a>")
                            .append("<div class='hg-flex voice-box' onclick=\"window.news.openAudioUrl('").append(id).append("')\">")
                            .append("<span class='voice-box-img' onclick=\"window.news.openAudioUrl('").append(id).append("')\">")
                            .append("<img src='file:///android_asset/audio_on.png' />")
                            .append("</span>")
                            .append("<span  class='play-voice  hg-flex-one  overhidden' style='color:white'>")
                            .append(toHtmlText(mBriefMap.get(id)))
                            .append("</span>")
                            .append("<span  class='play-time' style='color:white'>")
                            .append(durationMap.get(id))
                            .append("</span>")
                            .append("</div></div>");

                } else {//视频
                    String style = "";
                    try {
                        // Explicit width and height are set only when this mark has a ratio. If
                        // other marks have ratios but this one does not, unboxing the null fails,
                        // the catch leaves style empty and the image keeps its natural size.
                        if (videoRatioMap.size() > 0 && videoRatioMap.get(id) > 0.0f) {
                            style = "width=\"" + NewsDetailH5MarkUtil.getMarkSize(Variable.WIDTH) + "\" " +
                                    "height=\"" + NewsDetailH5MarkUtil.getMarkSize(Variable.WIDTH * videoRatioMap.get(id)) + "\"";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    image.append("<div class='medias'>")
                            .append("<a onclick=\"window.news.openVideoUrl('").append(id).append("')\">")
                            .append("<img class='medias-img' ")
                            .append(style)
                            .append(" name='").append(EncodeUtils.md5(videoImgUrlMap.get(id)))
                            .append("' id='").append(EncodeUtils.md5(videoImgUrlMap.get(id)))
                            .append("' src='file:///android_asset/default_pic.png' ")
                            .append("src_link='file://").append(getCacheFileName(videoImgUrlMap.get(id)))
                            .append("'/>")
                            .append("<img class='play' src='file:///android_asset/video_set_flag.png'/>")
                            .append("</a>")
                            .append("</div>")
                            .append("<div class='livemedia-title'>")
                            .append(toHtmlText(mBriefMap.get(id)))
                            .append("</div>");
                }
                body = body.replace(mAudio, image);
                try {
                    // Reflects an earlier download on this mark's icon. SUCCESS marks it finished;
                    // CANCELLED and FAILURE show the partial progress; other states change
                    // nothing. getDownloadState calls back only when needDownload is set, the
                    // cache folder exists and the manager knows the url.
                    getDownloadState(videoUrlMap.get(id), new IVideoDownloadCallBack() {
                        @Override
                        public void doNext(DownloadInfo info) {
                            if (info == null)
                                return;
                            mDownloadInfo = info;
                            int state = info.getState_int();
                            int progress = info.getProgress();
                            switch (HttpHandler.State.valueOf(state)) {
                                case SUCCESS:
                                    mDownloadViewMap.get(id).downloadSuccess();
                                    break;
                                case CANCELLED:
                                case FAILURE:
                                    mDownloadViewMap.get(id).setProgress(progress);
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cover is marked not loaded here, and the second loop below queues it.
                isSuccessLoadImageMap.put(videoImgUrlMap.get(id), false);
            }
            // Every vote mark gets a block, even one whose parsing failed. The two buttons call
            // multivotesubmit and submitVote with the numeric vote id.
            if (id.contains("vote_")) {
                StringBuilder image = new StringBuilder();
                String mVote = "<div m2o_mark=\"" + id + "\" style=\"display:none\"></div>";
                image.append("<div class='votes'>")
                        .append("<span class='votetype' style='margin-right:5px;'>").append(mVoteTypeMap.get(id)).append("</span>")
                        .append(toHtmlText(mVoteTitleMap.get(id)))
                        .append("<br /><p style='font-size:14px;line-height:18px;'>")
                        .append(TextUtils.isEmpty(mBriefMap.get(id)) ? "" : toHtmlText(mBriefMap.get(id)))
                        .append("</p>")
                        .append("<ul class='decimal'>");
                // Guards against a vote that had no options array.
                int size = mVoteOptionsMap.get(id) == null ? 0 : mVoteOptionsMap.get(id).size();
                for (int j = 0; j < size; j++) {
                    image.append("<li>").append(toHtmlText(mVoteOptionsMap.get(id).get(j))).append("</li>");
                }
                image.append("<div class='btns'>")
                        .append("<a class='votebutton' style='margin-right:10px;' type='button' ")
                        .append("onclick=\"window.news.multivotesubmit('").append(mVoteIDMap.get(id)).append("')\">")
                        .append(mContext.getResources().getString(R.string.news_detail_view)).append("</a>")
                        .append("<a class='votebutton' type='button' ")
                        .append("onclick=\"window.news.submitVote('").append(mVoteIDMap.get(id)).append("')\">")
                        .append(mContext.getResources().getString(R.string.news_detail_vote)).append("</a>")
                        .append("</div>")
                        .append("</div>");
                body = body.replace(mVote, image);
            }
        }
        //图集处理原图
        for (String id : columnList) {
            if (id.contains("tuji_")) {
                if (tuji_listMap.get(id) != null && tuji_listMap.get(id).size() > 0) {
                    urls.add(tuji_listMap.get(id).get(0));
                }
            }
            if (id.contains("livmedia_"))
                urls.add(videoImgUrlMap.get(id));
        }

        return body;
    }

    /**
     * 替换模版中的文字
     */
    public String replaceChineseInTemplate(String mainHtml) {
        // Each {##key##} token in the page template becomes the matching localized string
        // resource, so {##newspage_more##} becomes the text of R.string.newspage_more. Every
        // occurrence of a token is replaced.
        mainHtml = mainHtml.replace("{##newspage_pengyouquan##}", mContext.getResources().getString(R.string.newspage_pengyouquan))
                .replace("{##newspage_weixinfriend##}", mContext.getResources().getString(R.string.newspage_weixinfriend))
                .replace("{##newspage_sina##}", mContext.getResources().getString(R.string.newspage_sina))
                .replace("{##newspage_qq##}", mContext.getResources().getString(R.string.newspage_qq))
                .replace("{##newspage_qzone##}", mContext.getResources().getString(R.string.newspage_qzone))

                .replace("{##newspage_shareto##}", mContext.getResources().getString(R.string.newspage_shareto))
                .replace("{##newspage_aboutnews##}", mContext.getResources().getString(R.string.newspage_aboutnews))
                .replace("{##newspage_source##}", mContext.getResources().getString(R.string.newspage_source))
                .replace("{##newspage_qqfriend##}", mContext.getResources().getString(R.string.newspage_qqfriend))
                .replace("{##newspage_more##}", mContext.getResources().getString(R.string.newspage_more))
                .replace("{##newspage_hot_recommend##}", mContext.getResources().getString(R.string.newspage_hot_recommend))
                .replace("{##newspage_dingtalk##}", ResourceUtils.getString(R.string.newspage_dingtalk));

        return mainHtml;
    }

    /**
     * 替换模版中的文字（可配置的功能）
     */
    public String replaceInTemplate(String mainHtml) {
        // Removing this script statement from the template leaves the article footer on the page
        // when the draft digg flag is "1". Any other value returns the template unchanged.
        if (TextUtils.equals(daftDigg, "1")) {
            mainHtml = mainHtml.replace("MC.find('.article_footer').remove();", "");
        }

        return mainHtml;
    }


    /**
     * The name field is the context's class name. The video url comes from the current play bean,
     * and a non-empty video url on the article itself overrides it.
     */
    public ThirdActionStatisticsBean getThirdStaticBean(NewsDetailBean data) {
        if (data == null)
            return null;
        ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
        bean.setName(mContext.getClass().getName());
        bean.setArticle_id(data.getId());
        bean.setTitle(data.getTitle());
        bean.setArticle_url(data.getContent_url());
        bean.setColumn(data.getColumn_name());
        bean.setAuthor(data.getAuthor());
        bean.setIssue_date(data.getPublish_time());
        if (getCurrentPlayBean() != null) {
            bean.setVideo_url(getCurrentPlayBean().getM3u8());
        }
        if (!TextUtils.isEmpty(data.getVideo_url())) {
            bean.setVideo_url(data.getVideo_url());
        }

        return bean;
    }

    /**
     * Same fields as the article version, plus the source. No video url is set.
     */
    public ThirdActionStatisticsBean getThirdStaticBean(PhotosBean photosBean) {
        if (photosBean == null)
            return null;
        ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
        bean.setName(mContext.getClass().getName());
        bean.setArticle_id(photosBean.getId());
        bean.setTitle(photosBean.getTitle());
        bean.setArticle_url(photosBean.getContent_url());
        bean.setColumn(photosBean.getColumn_name());
        bean.setAuthor(photosBean.getAuthor());
        bean.setIssue_date(photosBean.getPublish_time());
        bean.setSource(photosBean.getSource());

        return bean;
    }


    /**
     * Splits at the first livmedia_ placeholder and counts the pieces of what comes before it,
     * split on the pic_ marker. With two pictures before the first video the count is 3; with no
     * video the whole body is counted. loadimgSuccess uses this count to reposition download icons
     * while images above a video are still loading.
     */
    public void handlerPicBeforeVideo(String htmlArticle) {
        if (!needDownload)
            return;
        String[] videoStrList = htmlArticle.split("<div m2o_mark=\"livmedia_");
        if (videoStrList != null && videoStrList.length > 0) {
            String[] picStrList = videoStrList[0].split("<div m2o_mark=\"pic_");
            picBrforeVideoNum = picStrList != null ? picStrList.length : 0;
        }
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * One folder per video, named by the md5 of its url. An existing folder counts as already
     * downloaded and only shows a toast; otherwise the folder is created first and the download is
     * queued. Unlike downloadAudio, this does not set the save path on info.
     */
    public void downloadVideo(DownloadInfo info) {
        String filePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(info.getDownloadUrl()) + "/";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
            downloadManager.addNewDownload(mContext, info, new DownloadRequestCallBack<>());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }

    /**
     * Points the record at the same md5 folder before queueing, so the file lands where the
     * existence check looks.
     */
    public void downloadAudio(DownloadInfo info) {
        String filePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(info.getDownloadUrl()) + "/";
        info.setFileSavePath(filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
            downloadManager.addNewDownload(mContext, info, new DownloadRequestCallBack<>());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }

    /**
     * Builds the record from the maps filled for this mark: url, numeric id, caption as file name,
     * cover, creation time in milliseconds and audio flag. The mark suffix must be numeric,
     * because it is parsed as the video id. The folder is created before queueing, so a second tap
     * shows the toast.
     */
    public void downloadVideo(String id) {
        if (!needDownload)
            return;
        String videoUrl = videoUrlMap.get(id);
        String videoId = videoIdMap.get(id);
        String filePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoUrl) + "/";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
            DownloadInfo info = new DownloadInfo();
            info.setDownloadUrl(videoUrl);
            info.setAutoRename(true);
            info.setAutoResume(true);
            info.setFileName(mBriefMap.get(id));
            info.setFileSavePath(filePath);
            info.setVideo_id(Integer.parseInt(videoId));
            info.setIndexpic(videoImgUrlMap.get(id));
            info.setCreate_time(System.currentTimeMillis() + "");
            info.setIs_audio(videoTypeUrlMap.get(id));

            downloadManager.addNewDownload(mContext, info, new DownloadRequestCallBack<>());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }


    public void addDownloadView(String location, String id, boolean isAdd) {
        // An item rendered as an audio bar gets no icon. The check mirrors getBody: audio type
        // with draftHideAudio not "1".
        if (!needDownload || (TextUtils.equals(videoTypeUrlMap.get(id), "1") && !TextUtils.equals(draftHideAudio, "1"))) return;
        // location is "left, top, width, height" from getBoundingClientRect. parseRealSize
        // converts each part, and the WebView scroll offset is added so top is in content
        // coordinates for a child placed by AbsoluteLayout.
        String[] str = location.split(",");
        int left = NewsDetailH5MarkUtil.parseRealSize(str[0]);
        int top = NewsDetailH5MarkUtil.parseRealSize(str[1].trim());
        int width = NewsDetailH5MarkUtil.parseRealSize(str[2]);
        top += mWebView.getScrollY();
        VideoDownloadIcon downloadIcon = mDownloadViewMap.get(id);
        // An update call with an already attached icon only moves it vertically. Otherwise it is
        // detached if needed and re-added as a 30dp square, 40dp in from the right edge and 10dp
        // below the top. For example, if left is 20, width is 1000 and toDip(40) gives 120, then x
        // is 900.
        if (!isAdd && downloadIcon.getParent() != null) {
            AbsoluteLayout.LayoutParams AbsoluteParams = (AbsoluteLayout.LayoutParams) downloadIcon.getLayoutParams();
            if (AbsoluteParams != null) {
                AbsoluteParams.y = top + Util.toDip(10);
                mWebView.updateViewLayout(downloadIcon, AbsoluteParams);
            }
        } else {
            if (downloadIcon.getParent() != null) {
                mWebView.removeView(downloadIcon);
            }
            AbsoluteLayout.LayoutParams AbsoluteParams = new AbsoluteLayout.LayoutParams(Util.toDip(30), Util.toDip(30),
                    left + width - Util.toDip(40), top + Util.toDip(10));
            mWebView.addView(downloadIcon, AbsoluteParams);
        }
    }

    /**
     * 通知下载数据变化
     */
    public void notifyDownloadDataChange(VideoDownloadIcon icon, String videoUrl) {
        // Only the head of the download queue is examined. If no icon is given, or the given icon
        // belongs to another url, the first icon in the map whose url matches the head is updated
        // and the search stops. Progress of 100 or more counts as finished and also records the
        // head as mDownloadInfo.
        if (!needDownload)
            return;
        if (downloadManager.getDownloadQueue() == null || downloadManager.getDownloadQueue().size() <= 0)
            return;
        DownloadInfo downloadInfo = downloadManager.getDownloadQueue().get(0);
        if (downloadInfo == null)
            return;
        if (icon == null || !TextUtils.equals(downloadInfo.getDownloadUrl(), videoUrl)) {
            Iterator iterator = mDownloadViewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String,VideoDownloadIcon> entry = (Map.Entry<String,VideoDownloadIcon>) iterator.next();
                VideoDownloadIcon downloadIcon = entry.getValue();
                if (TextUtils.equals(downloadInfo.getDownloadUrl(), downloadIcon.getVideoUrl())) {
                    downloadIcon.setProgress(downloadInfo.getProgress());
                    if (downloadInfo.getProgress() >= 100) {
                        mDownloadInfo = downloadInfo;
                        downloadIcon.downloadSuccess();
                    }
                    break;
                }
            }
        } else {
            icon.setProgress(downloadInfo.getProgress());
            if (downloadInfo.getProgress() >= 100) {
                icon.downloadSuccess();
            }
        }
    }

    /**
     * 获取下载状态
     */
    public void getDownloadState(String videoUrl, IVideoDownloadCallBack listener) {
        // Looks in the manager only when the md5 cache folder for the url exists, so a video never
        // downloaded gets no callback. A null record is ignored as well.
        if (!needDownload)
            return;
        String filePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoUrl) + "/";
        File file = new File(filePath);
        if (file.exists()) {
            DownloadInfo info = downloadManager.getDownloadInfoByVideoUrl(videoUrl);
            if (info == null)
                return;
            if (listener != null)
                listener.doNext(info);
        }
    }


    public float getVideo_ratio(String videoImgUrl) {
        // A positive ratio found under the given key replaces the shared video_ratio. Otherwise
        // the previous value comes back, which is 0.5625 if nothing ever set it.
        float ratio = 0;
        if (videoRatioMap.size() > 0 && !TextUtils.isEmpty(videoImgUrl) && videoRatioMap.get(videoImgUrl) != null) {
            ratio = videoRatioMap.get(videoImgUrl);
        }
        if (ratio > 0) {
            video_ratio = ratio;
        }
        return video_ratio;
    }


    /**
     * 获取下载位置
     */
    public void loadDownloadPosition(WebView mWebView) {
        // Runs one script per cover: it finds the element whose id is the md5 of the cover url and
        // reports its viewport-relative rect to window.news.getDownloadPosition, together with the
        // mark id. Each script call can only work after getBody's markup is loaded.
        try {
            Iterator iterator = videoImgUrlMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                String imgUrl = entry.getValue();
                mWebView.loadUrl("javascript:(function f(){ " +
                        "var imgs = document.getElementById('" + EncodeUtils.md5(imgUrl) + "');" +
                        "var retVal = []; " +
                        "var r = imgs.getBoundingClientRect(); " +
                        "retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); " +
                        "window.news.getDownloadPosition(retVal.join(';'),'" + entry.getKey() + "'); " +
                        "})()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取语音播放条位置
     */
    public void loadAudioPosition(WebView mWebView) {
        // Unlike loadDownloadPosition, this adds document.body.scrollTop, so the reported top is
        // relative to the document, not the viewport.
        try {
            Iterator iterator = videoImgUrlMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                String imgUrl = entry.getValue();
                mWebView.loadUrl("javascript:(function f(){ " +
                        "var imgs = document.getElementById('" + EncodeUtils.md5(imgUrl) + "');" +
                        "var retVal = []; " +
                        "var r = imgs.getBoundingClientRect(); " +
                        "retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); " +
                        "window.news.getAudioPosition(retVal.join(';'),'" + entry.getKey() + "'); " +
                        "})()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新下载相关图标的可见性
     */
    public void updateDownloadIcon(View view, int location) {
        // A given view gets the location value; with no view, every download icon gets it. The
        // value is passed straight to Util.setVisibility.
        if (!needDownload || mDownloadViewMap == null)
            return;
        if (view != null) {
            Util.setVisibility(view, location);
        } else {
            Iterator iterator = mDownloadViewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoDownloadIcon> entry = (Map.Entry<String, VideoDownloadIcon>) iterator.next();
                VideoDownloadIcon downloadIcon = entry.getValue();
                Util.setVisibility(downloadIcon, location);
            }
        }
    }


    /**
     * Reports the cover's rect to getPosition with the mark id, then makes the cover transparent,
     * so whatever is placed at that rect shows in its place.
     */
    public void loadVideoPosition(WebView mWebView, String imgName, String id) {
        mWebView.loadUrl("javascript:(function f(){ " +
                "var imgs = document.getElementById('" + imgName + "');" +
                "var retVal = []; " +
                "var r = imgs.getBoundingClientRect(); " +
                "retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); " +
                "window.news.getPosition(retVal.join(';'),'" + id + "');" +
                "imgs.style.opacity= 0; " +
                "})()");
    }

    /**
     * The element id is fixed as content_head_img, and getPosition receives only the rect, with no
     * mark id.
     */
    public void getHeadImgPosition(WebView mWebView) {
        mWebView.loadUrl("javascript:(function f(){ " +
                "var imgs = document.getElementById('content_head_img');" +
                "var retVal = []; " +
                "var r = imgs.getBoundingClientRect(); " +
                "retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); " +
                "window.news.getPosition(retVal.join(';')); " +
                "})()");
    }

    /**
     * Single-item form of loadAudioPosition. It adds the document scroll to top in the same way.
     */
    public void loadAudioPosition(WebView mWebView, String imgName, String id) {
        mWebView.loadUrl("javascript:(function f(){ " +
                "var imgs = document.getElementById('" + imgName + "');" +
                "var retVal = []; " +
                "var r = imgs.getBoundingClientRect(); " +
                "retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); " +
                "window.news.getAudioPosition(retVal.join(';'),'" + id + "'); " +
                "})()");

    }

    public interface OpenVideoListener {
        /**
         * openVideoUrl passes the cover url only for audio items, and null for video.
         */
        void setImageOnVideo(String imgUrl);

    }

    public interface OpenAudioListener {
        /**
         * openAudioUrl passes the media url, the caption and the duration field.
         */
        void setAudio(String audioUrl, String brief, String duration);

    }

    /**
     * 正文中链接处理
     */
    public String handleLink(ArrayList<String> urlsList, String body) {
        // Unwraps anchors around picture placeholders, so getBody's exact replace matches and the
        // material's own outurl supplies the link. The lazy match can start at an earlier anchor
        // and run on to the placeholder; lastIndexOf trims it to the last <a href, the one
        // wrapping the placeholder. Errors leave the body as it was at that point.
        try {
            Matcher matcher = Pattern.compile("<a href=\"(.*?)\"><div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div></a>").matcher(body);
            while (matcher.find()) {
                String group = matcher.group(0);
                int indexOf = group.lastIndexOf("<a href");
                if (indexOf > 0) {
                    group = group.substring(indexOf, group.length());
                }
                Matcher picMatcher = Pattern.compile("<div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div>").matcher(group);
                if (picMatcher.find())
                    body = body.replace(group, picMatcher.group(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each collected href becomes an onclick goToLink call in a link colour. String.replace
        // rewrites every anchor with that exact href, and the link text is inserted without
        // escaping.
        if (urlsList != null) {
            for (String link : urlsList) {
                String string = "href=\"" + link + "\"";
                String replaceusername = "onclick=\"window.news.goToLink('" + link + "')\" style=\"color:rgb(79, 148, 205)\";";
                body = body.replace(string, replaceusername);
            }
        }

        return body;
    }

    public String getSpecialData(NewsDetailBean bean) {
        // Builds one ad div per special item, each image sized to screen width minus 40 by
        // parseRealSize(60). Images are appended to urls, so this must run after getBody. An empty
        // outlink becomes special# followed by the item id, and an empty list returns "".
        String ad = "";
        ArrayList<NewsBean> specialData = bean.getSpecialData();
        if (specialData == null || specialData.size() == 0)
            return ad;
        for (int i = 0, length = specialData.size(); i < length; i++) {
            String outlink = specialData.get(i).getOutlink();
            String imgUrl = Util.getImageUrlByWidthHeight(specialData.get(i).getImgUrl(), Variable.WIDTH - 40, NewsDetailH5MarkUtil.parseRealSize(60));
            urls.add(imgUrl);
            if (TextUtils.isEmpty(outlink))
                outlink = "special#" + specialData.get(i).getId();
            ad = ad + "<div class='ad-place'><img onclick=\"window.news.goToLink(" + toJsArgument(outlink) +
                    ")\" id='" + EncodeUtils.md5(imgUrl) + "' src='file:///android_asset/default_pic.png' src_link='file://" + getCacheFileName(imgUrl) + "' " +
                    "/></div>";
        }
        return ad;
    }


    /**
     * Sets the current url, id and play bean from this mark. Orientation comes from is_svideo when
     * present, otherwise from the aspect, where "9:16" is vertical because 9 < 16. object must be
     * non-null, and the cover url must already have an entry in isSuccessLoadImageMap, because the
     * lookup is unboxed directly.
     */
    public void openVideoUrl(final String id, OpenVideoListener callBack) {
        mCurrentVideoUrl = videoUrlMap.get(id);
        mCurrentVideoId = videoIdMap.get(id);
        currentPlayBean = new PlayBean();
        currentPlayBean.setId(mCurrentVideoId);
        currentPlayBean.setM3u8(mCurrentVideoUrl);
        JSONObject videoObj = object.optJSONObject(id);
        if (videoObj != null) {
            if (!TextUtils.isEmpty(videoObj.optString("is_svideo"))) {
                currentPlayBean.setVertical(TextUtils.equals("1", videoObj.optString("is_svideo")));
            } else {
                String aspect = videoObj.optString("aspect");
                if (!TextUtils.isEmpty(aspect)) {
                    String[] split = aspect.split(":");
                    if (split != null && split.length >= 2 && Util.isNumeric(split[0])) {
                        if (Util.isNumeric(split[1])) {
                            currentPlayBean.setVertical(ConvertUtils.toInt(split[0]) < ConvertUtils.toInt(split[1]));
                        }
                    }
                }
            }
        }
        LogUtil.e(columnList.toString());
        final String imgUrl = videoImgUrlMap.get(id);
        // Only once the cover is cached does the position script run, on the UI thread. Otherwise
        // the image is reset to the default and fetched again under the Wi-Fi rules. That fetch
        // also advances the shared index and, on success, resumes the queue.
        if (isSuccessLoadImageMap.get(imgUrl)) {
            if (callBack != null) {
                if ("1".equals(videoTypeUrlMap.get(id))) {
                    callBack.setImageOnVideo(imgUrl);
                } else {
                    callBack.setImageOnVideo(null);
                }
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadVideoPosition(mWebView, EncodeUtils.md5(imgUrl), id);
                }
            });


        } else {
            mWebView.loadUrl("javascript:(function(){" +
                    "var obj = document.getElementById('" + EncodeUtils.md5(imgUrl) + "'); " +
                    "obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');" +
                    "})()");
            downLoadImage(imgUrl, path, false);
        }
    }

    /**
     * Reports this mark's url and caption with the last computed duration. It then measures the
     * audio bar, whose element id is the md5 of the cover key, on the UI thread.
     */
    public void openAudioUrl(final String id, OpenAudioListener listener) {
        mCurrentVideoUrl = videoUrlMap.get(id);
        mCurrentVideoId = videoIdMap.get(id);
        final String imgUrl = videoImgUrlMap.get(id);
        if (listener != null) {
            listener.setAudio(videoUrlMap.get(id), mBriefMap.get(id), duration);
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAudioPosition(mWebView, EncodeUtils.md5(imgUrl), id);
            }
        });

    }


    /**
     * Runs on the handler's thread. A cached image opens the ImageViewer with every material url,
     * positioned at this url's index; concatenating with "" turns a null entry into text instead
     * of failing. An uncached image is reset and downloaded with isFShow true, which ignores the
     * no-Wi-Fi setting.
     */
    public void openImageUrl(final String url, final String sign, final NewsDetailBean bean) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (isSuccessLoadImageMap != null && isSuccessLoadImageMap.get(url)) {
                    if (Util.hasStorage()) {
                        String[] urlArray = bean.getMaterialForTuji();
                        // columnList holds mark ids, so this starting value is -1 unless the url
                        // matches a mark. The loop below normally overrides it.
                        int index = columnList.indexOf(url);
                        for (int i = 0; i < urlArray.length; i++) {
                            if (("" + urlArray[i]).equals(url)) {
                                index = i;
                                break;
                            }
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putStringArray("urls", urlArray);
                        mBundle.putInt("position", index);
                        mBundle.putBoolean("noWifiShowPic", true);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, mBundle);
                    } else
                        showToast(mContext, mContext.getResources().getString(R.string.news_detail_no_sdcard), 0);
                } else {
                    mWebView.loadUrl("javascript:(function(){ " +
                            "var obj = document.getElementById('" + EncodeUtils.md5(url) + "'); " +
                            " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png'); " +
                            "})()");
                    downLoadImage(url, path, true);
                }
            }
        });
    }


    /**
     * The gallery's first image stands for the whole set. Once it is cached, every image in the
     * gallery is passed to the viewer with no start position. Otherwise the cover is reset and
     * fetched on the handler's thread under the Wi-Fi rules.
     */
    public void openImageUrls(String id, final String sign) {
        final String url = tuji_listMap.get(id).get(0);
        if (isSuccessLoadImageMap.get(url)) {
            if (Util.hasStorage()) {
                ArrayList<String> imgsUrisArray = tuji_listMap.get(id);
                String[] urlsArray = new String[imgsUrisArray.size()];
                imgsUrisArray.toArray(urlsArray);
                Bundle mBundle = new Bundle();
                mBundle.putStringArray("urls", urlsArray);
                mBundle.putBoolean("noWifiShowPic", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, mBundle);
            } else
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_no_sdcard), 0);

        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:(function(){" +
                            "var obj = document.getElementById('" + EncodeUtils.md5(url) + "'); " +
                            " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');" +
                            "})()");
                    downLoadImage(url, path, false);
                }
            });
        }
    }


    /**
     * 图片加载
     */
    public void startLoadImage() {
        // Fetches urls at index if it is in range; past the end the chain stops. Each success or
        // failure handler calls this again, so images load one after another, never in parallel.
        if (urls != null && urls.size() > 0 && index <= urls.size() - 1) {
            downLoadImage(urls.get(index), path, false, true);
        }
    }


    /**
     * Ordinary entry point without the goOtherImage flag, used for on-demand reloads of one image.
     */
    private void downLoadImage(final String url, String path, boolean isFShow) {
        downLoadImage(url, path, isFShow, false);
    }


    private void downLoadImage(final String url, String path, boolean isFShow, boolean goOtherImage) {
        // A null or empty url only advances the cursor and moves on to the next entry.
        if (TextUtils.isEmpty(url)) {
            index++;
            startLoadImage();
            return;
        }
        index++;
        final String filename = EncodeUtils.md5(url);
        File dirs = new File(path);
        if (!dirs.exists())
            dirs.mkdirs();
        File file = new File(path, filename);
        // A non-empty file already in the cache counts as success without any network request.
        if (file.exists() && file.length() > 0) {
            loadimgSuccess(url, filename, index);
            return;
        }
        // Download proceeds on Wi-Fi, when the no-Wi-Fi-no-pictures setting is off, or when
        // isFShow forces it. Otherwise the image is marked failed at once and the queue moves on.
        // The success callback reads the index field at callback time, not at call time.
        if (Util.isWifiActive(mContext) || !Variable.NO_WIFI_NO_PIC || isFShow) {// 有wifi或者无wifi不限制图片加载
            DataRequestUtil.getInstance(mContext).downLoad(url, path, filename, new HGLNet.FileResponseListener() {
                @Override
                public void successResponse(File file) {
                    loadimgSuccess(url, filename, index);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    loadimgFailed(url, filename);
                }
            }, null);
        } else {
            loadimgFailed(url, filename);
        }
    }

    /**
     * Marks the url as loaded and calls the page's showPic with the md5 name, which is also the
     * element id from getBody. Download icons are repositioned 200 ms later when more than one
     * exists, or while index is still below picBrforeVideoNum. For example, with a count of 3,
     * index 1 and 2 reposition and 3 does not.
     */
    private void loadimgSuccess(String url, String filename, int index) {
        try {
            if (isSuccessLoadImageMap != null) {
                isSuccessLoadImageMap.put(url, true);
            }
            if (mWebView != null)
                mWebView.loadUrl("javascript:showPic('" + filename + "')");
            if (mDownloadViewMap.size() > 1 || index < picBrforeVideoNum) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownloadPosition(mWebView);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startLoadImage();
    }


    /**
     * Marks the url as not loaded and calls the page's showReloadPic, then continues with the next
     * queued image.
     */
    private void loadimgFailed(String url, String filename) {
        if (isSuccessLoadImageMap != null)
            isSuccessLoadImageMap.put(url, false);
        if (mWebView != null)
            mWebView.loadUrl("javascript:showReloadPic('" + filename + "')");
        startLoadImage();
    }

    public String getScreenLevel() {
        // Buckets the screen width: up to 320 is "1", up to 720 is "2", up to 960 is "3", up to
        // 1080 is "4", and wider is "5". For example, 1080 gives "4" and 1440 gives "5".
        if (Variable.WIDTH <= 320) {
            return "1";
        } else if ((Variable.WIDTH > 320) && (Variable.WIDTH <= 720)) {
            return "2";
        } else if ((Variable.WIDTH > 720) && (Variable.WIDTH <= 960)) {
            return "3";
        } else if ((Variable.WIDTH > 960) && (Variable.WIDTH <= 1080)) {
            return "4";
        } else {
            return "5";
        }
    }

    private static String toJsArgument(String value) {
        // Makes a JavaScript string literal, then HTML-escapes it for a double-quoted attribute.
        // a"b becomes "a\"b", and its quotes become &quot;, which the browser decodes back before
        // running the handler.
        return TextUtils.htmlEncode(JSONObject.quote(value));
    }

    private static String toHtmlText(String value) {
        // Passes null through, and StringBuilder.append then writes the text null into the markup.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public String getCacheFileName(String url) {
        // Returns path plus the md5 of the url while external storage is mounted, otherwise a file
        // of the same name in the app cache directory. downLoadImage always writes under path,
        // whatever the storage state. An empty url gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = "";
        String name = EncodeUtils.md5(url);
        path = this.path + name;
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            path = mContext.getCacheDir().getPath() + "/" + name;
        }
        return path;
    }



    /**
     * The url is chosen in this order: detail_api_data, then the plus endpoint (built without the
     * parameters), then the default endpoint with the parameters. The listener is called only for
     * a response the validator reports as success; parse errors are swallowed, and no error
     * listener is set.
     */
    public void loadCommentList(NewsDetailBean bean, String platformType, String id, final ICommentListListener nextListener) {
        Map<String, String> params = new HashMap<>();
        params.put("cmid", id);
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("mod_uniqueid", bean.getModule_id());
        params.put("content_id", bean.getContent_fromid());
        params.put("column_id", bean.getColumn_id());

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", params);
        }else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    if (!TextUtils.equals("success",
                            ValidateHelper.getHogeValidData(mContext, t)))
                        return;
                    ArrayList<CommentBean> commentBeanList = JsonUtil.getCommentBeanList(t);
                    if (nextListener != null)
                        nextListener.onNext(commentBeanList);
                } catch (Exception e) {

                }
            }
        }, null);
    }

    /**
     * Same as the version above without the plus branch.
     */
    public void loadCommentList(NewsDetailBean bean, String id, final ICommentListListener nextListener) {
        Map<String, String> params = new HashMap<>();
        params.put("cmid", id);
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("mod_uniqueid", bean.getModule_id());
        params.put("content_id", bean.getContent_fromid());
        params.put("column_id", bean.getColumn_id());

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", params);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    if (!TextUtils.equals("success",
                            ValidateHelper.getHogeValidData(mContext, t)))
                        return;
                    ArrayList<CommentBean> commentBeanList = JsonUtil.getCommentBeanList(t);
                    if (nextListener != null)
                        nextListener.onNext(commentBeanList);
                } catch (Exception e) {

                }
            }
        }, null);
    }

    /**
     * 获取评论个数
     */
    public void getCommentCount(NewsDetailBean bean, String id, String platformType, final ICommentCountListener countListener) {

        // Adds a=count to the usual comment parameters and picks the url in the same order as
        // loadCommentList. Only a successful count above zero reaches the listener, so zero and
        // failure look the same. new Handler() binds to the calling thread's Looper, so this must
        // run on a thread that has one.
        if (bean == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("cmid", id);
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("mod_uniqueid", bean.getModule_id());
        params.put("content_id", bean.getContent_fromid());
        params.put("column_id", bean.getColumn_id());
        params.put("a", "count");

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", params);
        }else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        }

        new CommentCountProcessor().getCommentCount(mContext, url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == CommentCountProcessor.SUCCESS && msg.arg1 > 0) {
                    if (countListener != null)
                        countListener.onNext(msg.arg1);
                }
            }
        });
    }

    /**
     * 获取评论个数
     */
    public void getCommentCount(NewsDetailBean bean, String id, final ICommentCountListener countListener) {

        // Same as the version above without the plus branch.
        if (bean == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("cmid", id);
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("mod_uniqueid", bean.getModule_id());
        params.put("content_id", bean.getContent_fromid());
        params.put("column_id", bean.getColumn_id());
        params.put("a", "count");

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment_url", params);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        }

        new CommentCountProcessor().getCommentCount(mContext, url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == CommentCountProcessor.SUCCESS && msg.arg1 > 0) {
                    if (countListener != null)
                        countListener.onNext(msg.arg1);
                }
            }
        });
    }

    /**
     * 进入评论列表页面
     */
    public void goCommentActivity(String sign, NewsDetailBean bean, String id,
                                  boolean createComment, String platformType) {
        // Comments disabled, with isComment "0", shows a toast. Otherwise the bundle carries the
        // ids, title, night mode, module sign, statistics bean and a client_url built from the
        // module id with an id parameter, and Go2Util opens the comment page.
        if (bean == null)
            return;
        if (!TextUtils.isEmpty(bean.getIsComment()) && "0".equals(bean.getIsComment())) {
            showToast(mContext, mContext.getResources().getString(R.string.news_detail_uncomment), 0);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("cmid", id);
            mBundle.putString("data_content_push_id", bean.getRid());
            mBundle.putString("data_content_fromid", bean.getContent_fromid());
            mBundle.putString("platformType", platformType);
            mBundle.putString("site_id", bean.getSite_id());
            mBundle.putString("app_uniqueid", bean.getBundle_id());
            mBundle.putString("mod_uniqueid", bean.getModule_id());
            mBundle.putString("content_id", bean.getContent_fromid());
            mBundle.putString("column_id", bean.getColumn_id());
            mBundle.putString("content_title", bean.getTitle());
            mBundle.putBoolean("is_night_mode", isNightMode);
            mBundle.putString("moduleSignForApi", moduleSignForApi);
            mBundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
            Map<String, String> param = new HashMap<>();
            param.put("id", id);
            String join = Go2Util.join(bean.getModule_id(), "",
                    param);
            mBundle.putString("client_url", join);
            Go2Util.goToComment(mContext, sign, createComment, mBundle);
        }
    }

    /**
     * Same flow as the version above, but the bundle lacks the push id, fromid and platformType
     * entries.
     */
    public void goCommentActivity(String sign, NewsDetailBean bean, String id, boolean createComment) {
        if (bean == null)
            return;
        if (!TextUtils.isEmpty(bean.getIsComment()) && "0".equals(bean.getIsComment())) {
            showToast(mContext, mContext.getResources().getString(R.string.news_detail_uncomment), 0);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("cmid", id);
            mBundle.putString("site_id", bean.getSite_id());
            mBundle.putString("app_uniqueid", bean.getBundle_id());
            mBundle.putString("mod_uniqueid", bean.getModule_id());
            mBundle.putString("content_id", bean.getContent_fromid());
            mBundle.putString("column_id", bean.getColumn_id());
            mBundle.putString("content_title", bean.getTitle());
            mBundle.putBoolean("is_night_mode", isNightMode);
            mBundle.putString("moduleSignForApi", moduleSignForApi);
            mBundle.putSerializable("CloudStatisticsbean", getCloudShareBean(bean));
            Map<String, String> param = new HashMap<>();
            param.put("id", id);
            String join = Go2Util.join(bean.getModule_id(), "",
                    param);
            mBundle.putString("client_url", join);
            Go2Util.goToComment(mContext, sign, createComment, mBundle);
        }
    }


    /**
     * 评论赞
     */
    public void praiseAction(String platformType, String sign, FinalDb fdb, CommentBean bean, final NewsDetailBaseActivity.NotifyDataListener notifyDataListener) {
        // The praise is saved locally first, as anonymous or under the user id depending on the
        // token, before the request is sent. The base url must already have a query string,
        // because the parameters are appended with &.
        if (bean == null)
            return;
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        } else {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        }

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment/comment_vote_url");
        }else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_vote_url");
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
        }
        url = url + "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid=" + bean.getMod_uniqueid()
                + "&content_id=" + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(t);
                    // The first array element decides the outcome: status "1" shows success, "-2"
                    // shows the server's text, and any other status shows nothing. A body that is
                    // not a JSON array shows the failure toast. notifyData runs after any parsed
                    // or unparsed reply, but never on a network error.
                    if (jsonArray.optJSONObject(0) == null) {
                        showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                    } else {
                        JSONObject object = jsonArray.optJSONObject(0);
                        String status = JsonUtil.parseJsonBykey(object, "status");
                        if ("1".equals(status)) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_ok), 0);
                        } else if ("-2".equals(status)) {
                            String text = JsonUtil.parseJsonBykey(object, "text");
                            showToast(mContext, text, 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (jsonArray == null) {
                        showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                    }
                }
                if (notifyDataListener != null) {
                    notifyDataListener.notifyData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * Same as the version above without the plus endpoint.
     */
    public void praiseAction(String sign, FinalDb fdb, CommentBean bean, final NewsDetailBaseActivity.NotifyDataListener notifyDataListener) {
        if (bean == null)
            return;
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        } else {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        }

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment/comment_vote_url");
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
        }

        url = url + "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid=" + bean.getMod_uniqueid()
                + "&content_id=" + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(t);
                    if (jsonArray.optJSONObject(0) == null) {
                        showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                    } else {
                        JSONObject object = jsonArray.optJSONObject(0);
                        String status = JsonUtil.parseJsonBykey(object, "status");
                        if ("1".equals(status)) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_ok), 0);
                        } else if ("-2".equals(status)) {
                            String text = JsonUtil.parseJsonBykey(object, "text");
                            showToast(mContext, text, 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (jsonArray == null) {
                        showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                    }
                }
                if (notifyDataListener != null) {
                    notifyDataListener.notifyData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * Holds the dialog from praiseAction(NewsDetailBean, ...), so both response paths can dismiss
     * it.
     */
    private Dialog progressDialog;

    /**
     * Shows a progress dialog and posts a type 1 praise for the article. A reply the validator
     * rejects that contains HAS_OPERATION counts as already praised and still notifies the
     * listener; any other rejection only shows a failure toast. A network error dismisses the
     * dialog and shows a toast.
     */
    public void praiseAction(final NewsDetailBean data, final NewsDetailBaseActivity.NotifyDataListener listener) {
        Map<String, String> map = new HashMap<>();
        progressDialog = MMProgress.showProgress(mContext, "点赞中...", false);
        map.put("bundle_id", data.getBundle_id());
        map.put("module_id", data.getModule_id());
        map.put("column_id", data.getColumn_id());
        map.put("content_fromid", data.getContent_fromid());
        map.put("type", "1");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise", map);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                MMProgress.dismissProgress(progressDialog);
                boolean isValid = ValidateHelper.isHogeValidData(mContext, t, false);
                if (!isValid) {
                    if (t.contains("HAS_OPERATION")) {
                        CustomToast.showToast(mContext, "已点赞!", 0);
                        if (listener != null)
                            listener.notifyData();
                    } else
                        CustomToast.showToast(mContext, "点赞失败!", 0);
                } else {
                    CustomToast.showToast(mContext, "点赞成功!", 0);
                    if (listener != null)
                        listener.notifyData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                MMProgress.dismissProgress(progressDialog);
                CustomToast.showToast(mContext, "网络链接错误!", 101);
            }
        });
    }

    /**
     * Shortcut with no full_video marker and the menu shown.
     */
    public void goShareActivity(String sign, NewsDetailBean mBean, String id, String hgOutlink, boolean isFavor) {
        shareActivity(sign, mBean, id, hgOutlink, "", isFavor, true);
    }

    public void goShareActivity(String sign, NewsDetailBean mBean, String id, String hgOutlink, boolean isFavor, boolean isShowMenu) {
        shareActivity(sign, mBean, id, hgOutlink, "", isFavor, isShowMenu);
    }

    /**
     * 进入分享页
     *
     * @param sign       单页标识
     * @param mBean      单页数据
     * @param id         content id
     * @param hgOutlink  分享跳转的输入
     * @param full_video 是否是全屏视频进入的分享页面
     */
    public void goShareActivity(String sign, NewsDetailBean mBean, String id, String hgOutlink, String full_video, boolean isFavor) {
        // Keeps the menu shown and records full_video in the bundle when it is non-empty.
        shareActivity(sign, mBean, id, hgOutlink, full_video, isFavor, true);
    }

    public void goShareActivity(String sign, NewsDetailBean mBean, String id, String hgOutlink, String full_video,
                                boolean isFavor, boolean isShowMenu) {
        shareActivity(sign, mBean, id, hgOutlink, full_video, isFavor, isShowMenu);
    }

    private void shareActivity(String sign, NewsDetailBean mBean, String id, String hgOutlink, String full_video,
                               boolean isFavor, boolean isShowMenu) {
        // Nothing happens when the bean is null or getShareBundle returns null because the title
        // is empty. With isShowMenu true the bundle ends with show_other_menu set to "0", because
        // this overwrites the "1" written by getShareBundle; with false the key is absent. A
        // configured newReportLink adds the ids needed for reporting.
        if (mBean == null) return;
        Bundle mBundle = getShareBundle(mBean, id, hgOutlink, isShowMenu);
        if (mBundle == null)
            return;
        if (isShowMenu) {
            mBundle.putString("show_other_menu", "0");
        }
        mBundle.putString("share_collect_state", isFavor ? "1" : "0");
        if (!TextUtils.isEmpty(full_video))
            mBundle.putString("from_full_video", full_video);
        String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
        if (!TextUtils.isEmpty(newReportLink)) {
            mBundle.putString("app_uniqueid", mBean.getBundle_id());
            mBundle.putString("mod_uniqueid", mBean.getModule_id());
            mBundle.putString("content_id", mBean.getContent_fromid());
            mBundle.putString("newReportLink", newReportLink);
        }
        Go2Util.goShareActivity(mContext, sign, mBundle, mBean.getShareMap());
    }

    /**
     * 进入分享页
     */
    public void goShareActivity(String sign, PhotosBean photosBean, String id, String title, String imageUrl, boolean isFavor) {
        // Photo share defaults to no extra menu.
        goShareActivity(sign, photosBean, id, title, imageUrl, isFavor, false);
    }

    public void goShareActivity(String sign, PhotosBean photosBean, String id, String title, String imageUrl, boolean isFavor,
                                boolean isShowMenu) {
        if (photosBean == null)
            return;
        // The target url is the share bean's content_url or "". Without a default share link, the
        // outlink and id are appended with ? or &, so "" becomes
        // ?_hgOutLink=tuji/PhotosDetail&id=7. With a default link, it is that link plus
        // pages/tuji/index.html?id=7.
        String targetUrl = "";
        if (photosBean.getShareBean() != null
                && !TextUtils.isEmpty(photosBean.getShareBean().getContent_url())) {
            targetUrl = photosBean.getShareBean().getContent_url();
        }
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (targetUrl.contains("?")) {
                targetUrl += ("&_hgOutLink=" + "tuji/PhotosDetail" + "&id=" + id);
            } else
                targetUrl += ("?_hgOutLink=" + "tuji/PhotosDetail" + "&id=" + id);
        } else {
            targetUrl = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + id;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("content", ShareUtils.getShareContent(title));
        mBundle.putString("content_url", targetUrl);
        mBundle.putString("title", photosBean.getTitle());
        mBundle.putString("pic_url", Util.getImageUrlByWidthHeight(imageUrl, Util.toDip(640), Util.toDip(480)));
        mBundle.putString("from_full_photo", "1");
        mBundle.putString("share_collect_state", isFavor ? "1" : "0");
        mBundle.putString("id", id);
        // Same brief rules as getShareBundle: the config flag removes content, or, when
        // showTitleIsBrief is on and content is empty, the title is used instead.
        if (isNotShowShareBrief) {//不显示分享的内容简要
            mBundle.remove("content");
        } else if (isShowTitle && TextUtils.isEmpty(mBundle.getString("content"))) {
            mBundle.putString("content", mBundle.getString("title"));
        }
        if (isShowMenu) {
            mBundle.putString("show_other_menu", "1");
            mBundle.putInt("share_font_size", fontSize);
            mBundle.putString("show_copylink", showCopyLink);

            //分享页菜单显示项
            boolean openNightMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    NewsDetailModuleData.openNightMode, "1"));
            mBundle.putBoolean("showCopyLink", TextUtils.equals(showCopyLink, "1"));
            mBundle.putBoolean("showCollection", true);
            mBundle.putBoolean("showNightMode", openNightMode);
            mBundle.putBoolean("showFont", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "attrs/openTextFont", "1").equals("1"));
            mBundle.putBoolean("showNewReport", true);
            mBundle.putBoolean("showFuncMenu", true);
        }
        if (photosBean.getShareBean() != null) {
            mBundle.putSerializable("mxushare_bean", photosBean.getShareBean());
        }
        mBundle.putSerializable("CloudStatisticsbean", getCloudPhotoBean(photosBean));
        Go2Util.goShareActivity(mContext, sign, mBundle, photosBean.getShareMap());
    }

    /**
     * Shortcut that includes the extra menu entries.
     */
    public Bundle getShareBundle(NewsDetailBean mBean, String id, String hgOutlink) {
        return getShareBundle(mBean, id, hgOutlink, true);
    }

    /**
     * Wraps the url under ImageLoaderUtil.IMAGE_URL, the form
     * ImageLoaderUtil.getImageUrlByWidthHeight takes.
     */
    private HashMap<String, Object> getMap(String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ImageLoaderUtil.IMAGE_URL, url);
        return map;
    }

    /**
     * 生成分享bundle
     *
     * @param mBean     需要封装的内容数据bean
     * @param id        分享内容id
     * @param hgOutlink 跳转标识
     */
    public Bundle getShareBundle(NewsDetailBean mBean, String id, String hgOutlink, boolean isShowMenu) {
        // Returns null for a missing bean or an empty title. The link comes from the share bean's
        // content_url, or else the article's content_url, with _hgOutLink and id appended using ?
        // or &. A default share link replaces all of that with pages/news/index.html?id= followed
        // by the id. The picture prefers extend_share_url over indexpic, sized to the share image
        // constants.
        if (mBean == null || TextUtils.isEmpty(mBean.getTitle())) {
            return null;
        }
        String targetUrl = "";
        if (mBean.getShareBean() != null
                && !TextUtils.isEmpty(mBean.getShareBean().getContent_url())) {
            targetUrl = mBean.getShareBean().getContent_url();
        } else {
            targetUrl = mBean.getContent_url();
        }
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (targetUrl.contains("?")) {
                targetUrl += ("&_hgOutLink=" + hgOutlink + "&id=" + id);
            } else
                targetUrl += ("?_hgOutLink=" + hgOutlink + "&id=" + id);
        } else {
            targetUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + id;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("content_id", mBean.getContent_fromid());
        mBundle.putString("content", mBean.getBrief());
        mBundle.putString("content_url", targetUrl);
        mBundle.putString("title", mBean.getTitle());
        String indexpic = mBean.getIndexpic();
        mBundle.putString("pic_url",
                ImageLoaderUtil.getImageUrlByWidthHeight(
                        getMap(!TextUtils.isEmpty(mBean.getExtend_share_url()) ? mBean.getExtend_share_url() : indexpic),
                        ShareVariable.SHARE_IMAGE_WIDTH, ShareVariable.SHARE_IMAGE_HEIGHT));
        mBundle.putString("id", id);
        mBundle.putBoolean("is_night_mode", isNightMode);
        mBundle.putSerializable("CloudStatisticsbean", getCloudShareBean(mBean));
        if (mBean.getShareBean() != null) {
            mBundle.putSerializable("mxushare_bean", mBean.getShareBean());
            mBundle.putString("miniProgram_id", mBean.getShareBean().getMiniprogram_username());
        }
        // Menu switches: copy link follows the config value "1", night mode and font follow their
        // config keys (default "1"), and collection, report and function menu are always on.
        if (isShowMenu) {
            mBundle.putString("show_other_menu", "1");
            mBundle.putInt("share_font_size", fontSize);
            mBundle.putString("show_copylink", showCopyLink);

            //分享页菜单显示项
            boolean openNightMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    NewsDetailModuleData.openNightMode, "1"));
            mBundle.putBoolean("showCopyLink", TextUtils.equals(showCopyLink, "1"));
            mBundle.putBoolean("showCollection", true);
            mBundle.putBoolean("showNightMode", openNightMode);
            mBundle.putBoolean("showFont", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "attrs/openTextFont", "1").equals("1"));
            mBundle.putBoolean("showNewReport", true);
            mBundle.putBoolean("showFuncMenu", true);
        }
        if (isNotShowShareBrief) {//不显示分享的内容简要
            mBundle.remove("content");
        } else if (isShowTitle && TextUtils.isEmpty(mBundle.getString("content"))) {
            mBundle.putString("content", mBundle.getString("title"));
        }
        return mBundle;
    }

    /**
     * Drops the parsed data and releases the parsing task. The icon, type, ratio and duration
     * maps, urlsList and video url/id maps are left as they are; wait, the video url and id maps
     * are nulled here too. After this, getBody, startLoadImage and the open methods cannot be
     * used, so it belongs at teardown.
     */
    public void clearVariable() {
        tuji_listMap = null;
        videoUrlMap = null;
        videoIdMap = null;
        videoImgUrlMap = null;
        isSuccessLoadImageMap = null;
        mBriefMap = null;
        columnList = null;
        mVoteTitleMap = null;
        urls = null;
        mVoteIDMap = null;
        mVoteTypeMap = null;
        mVoteOptionsMap = null;
        share_plat = null;
        ThreadPoolUtil.releaseThreadPool(future);
    }


    /**
     * 请求挖宝数据并显示对话框
     */
    public void getWabaoData(String url) {
        // Reads the first object of a valid response. The backdrop url and the first treasure_adv
        // material url are each joined from host, dir, filepath and filename, and each is skipped
        // on error. The dialog then shows credit_show with those images and the ad link. A
        // JSONException skips the dialog; a network error shows a toast.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response))
                    return;
                try {
                    JSONObject wabaoObj = new JSONArray(response).optJSONObject(0);
                    String backUrl = null;
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(wabaoObj, "backdrop_img"))) {
                        try {
                            JSONObject backObj = wabaoObj.optJSONObject("backdrop_img");
                            backUrl = JsonUtil.parseJsonBykey(backObj, "host") + JsonUtil.parseJsonBykey(backObj, "dir")
                                    + JsonUtil.parseJsonBykey(backObj, "filepath")
                                    + JsonUtil.parseJsonBykey(backObj, "filename");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String adUrl = null;
                    String link = null;
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(wabaoObj, "treasure_adv"))) {
                        try {
                            JSONObject advObj = wabaoObj.getJSONArray("treasure_adv").optJSONObject(0);
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(advObj, "material"))) {
                                JSONObject materialObj = advObj.optJSONObject("material");
                                adUrl = JsonUtil.parseJsonBykey(materialObj, "host")
                                        + JsonUtil.parseJsonBykey(materialObj, "dir")
                                        + JsonUtil.parseJsonBykey(materialObj, "filepath")
                                        + JsonUtil.parseJsonBykey(materialObj, "filename");
                            }
                            link = JsonUtil.parseJsonBykey(advObj, "link");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showWabaoDialog(mContext, JsonUtil.parseJsonBykey(wabaoObj, "credit_show"), backUrl, adUrl, link);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_wabao_fail), 0);
            }
        });
    }

    /**
     * 显示瓦宝对话框
     */
    public void showWabaoDialog(final Context mContext, String credit, String href, String imgUrl, final String imgLinkUrl) {
        // The mContext parameter hides the field of the same name. The dialog is 90% of the screen
        // width. The ad block is shown only when an ad image exists, and the backdrop loads at
        // that width by 135dp when href is given. Tapping the ad opens imgLinkUrl when it is
        // non-empty, and the cancel image closes the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_wabao_layout, null);
        ImageView wabao_back_img = (ImageView) view.findViewById(R.id.wabao_back_img);
        ImageView wabao_cancle_img = (ImageView) view.findViewById(R.id.wabao_cancle_img);
        TextView wabao_text = (TextView) view.findViewById(R.id.wabao_text);
        RoundAngleImageView wabao_ad_img = (RoundAngleImageView) view.findViewById(R.id.wabao_ad_img);
        LinearLayout wabao_ad_layout = (LinearLayout) view.findViewById(R.id.wabao_ad_layout);
        TextView left_dash = (TextView) view.findViewById(R.id.left_dash);
        TextView right_dash = (TextView) view.findViewById(R.id.right_dash);
        // Both dash views switch to software layers before the dialog is shown.
        left_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        right_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final Dialog dig = MMAlert.showAlert(mContext, view, true, (int) (Variable.WIDTH * 0.9), 0);
        if (!TextUtils.isEmpty(imgUrl)) {
            wabao_ad_layout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, imgUrl, wabao_ad_img);
        }
        if (!TextUtils.isEmpty(href)) {
            ImageLoaderUtil.loadingImg(mContext, href, wabao_back_img,
                    (int) (Variable.WIDTH * 0.9), Util.dip2px(135));
        }
        wabao_text.setText(credit);
        wabao_ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!Util.isEmpty(imgLinkUrl)) {
                    Go2Util.goTo(mContext, null, imgLinkUrl, null, null);
                }
            }
        });
        wabao_cancle_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dig.dismiss();
            }
        });
    }


    //改变webview内容到夜间模式
    public void changeNight() {
        // Calls the page's changeNight script, leaving isNightMode untouched.
        mWebView.loadUrl("javascript:changeNight()");
    }

    //改变webview内容到日间模式
    public void changeDay() {
        // Calls the page's changeDay script, leaving isNightMode untouched.
        mWebView.loadUrl("javascript:changeDay()");
    }


    /**
     * Opaque ARGB colours for text, background and divider lines in night and day themes.
     * 0xff333333 serves as night background and as day text.
     */
    public int night_text_color = 0xff999999;
    public int night_bg_color = 0xff333333;
    public int day_text_color = 0xff333333;
    public int day_bg_color = 0xffffffff;
    public int night_line_color = 0xff666666;
    public int day_line_color = 0xffb2b2b2;

    /**
     * A stored DBDetailBean under myStyleUrl with data "1" means night mode; a missing record or
     * any other value means day. The result goes to isNightMode, to the listener and to the return
     * value. The listener must be non-null, since it is called without a check.
     */
    public boolean getStyle(final FinalDb db, final boolean anim,
                            final INewsDetailCallBack listener) {
        boolean style;
        DBDetailBean style_bean = (DBDetailBean) Util.find(db, DBDetailBean.class, "myStyleUrl");
        if (style_bean != null && style_bean.getData().equals("1")) {
            // 夜间
            isNightMode = true;
            listener.changeStyle(true, anim);
            style = true;
        } else {
            // 日间
            isNightMode = false;
            listener.changeStyle(false, anim);
            style = false;
        }
        return style;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    /**
     * The record under myFontUrl maps "0", "2" and "3" to the same numbers; "1", any other value
     * or no record gives 1. The result is stored for share bundles and passed to a listener when
     * one is given.
     */
    public int getTextSize(final FinalDb db, final INewsDetailCallBack listener){
        int fontSize;
        DBDetailBean size_bean = (DBDetailBean) Util.find(db, DBDetailBean.class, "myFontUrl");
        if (size_bean != null && !size_bean.getData().equals("1")) {
            if (size_bean.getData().equals("0")) {
                fontSize = 0;
            } else if (size_bean.getData().equals("2")) {
                fontSize = 2;
            } else if (size_bean.getData().equals("3")) {
                fontSize = 3;
            } else {
                fontSize = 1;
            }
        } else {
            fontSize = 1;
        }
        if (listener != null){
            listener.setFontSize(fontSize);
        }
        this.fontSize = fontSize;
        return fontSize;
    }

    public void setFontSize(int fontSize){
        this.fontSize = fontSize;
    }

    /**
     * 加载相关新闻
     */
    public void getAboutNews(NewsDetailBean bean,String platformType, final AboutNewsCallBack aboutNewsCallBack) {
        // The base url comes from detail_api_data, the plus endpoint or the default endpoint.
        // Title and keywords are UTF-8 encoded and count is fixed at 3; site_id is added when the
        // site-distinguish config is on. On a failed encoding the partly built url is still
        // requested.
        String url = "";
        try {
            if (detail_api_data != null){
                url = ConfigureUtils.getUrl(detail_api_data, "related_content_url");
            }else {
                if ("plus".equals(platformType)) {
                    url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url_plus");
                } else {
                    url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url");
                }
            }
            url += "&exclude_id=" + bean.getContent_id() + "&column_id=" + bean.getColumn_id()
                    + "&title=" + Util.enCodeUtf8(bean.getTitle()) +"&bundle_id=" +  bean.getBundle_id()
                    + "&keywords=" + Util.enCodeUtf8(bean.getKeywords()) + "&count=3&id=" + bean.getId();
            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
                    ConfigureUtils.config_map, NewsDetailModuleData.isRelevantNewsDistinguishSites, "0"))) {//是否区分站点
                url = url + "&site_id=" + bean.getSite_id();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The response is inserted into the script as a JavaScript literal, with the width
                // bucket as the second argument. The callback runs only while mWebView is
                // non-null, and it must be non-null itself.
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, response))) {
                    try {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:initaboutNews(" + response + ",'" + level + "')");
                            aboutNewsCallBack.aboutNews(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }


    /**
     * Same request as the version above, without the plus endpoint or the site filter.
     */
    public void getAboutNews(NewsDetailBean bean, final AboutNewsCallBack aboutNewsCallBack) {
        String url = "";
        try {
            if (detail_api_data != null){
                url = ConfigureUtils.getUrl(detail_api_data, "related_content_url");
            }else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url");
            }
            url += "&exclude_id=" + bean.getContent_id() + "&column_id=" + bean.getColumn_id()
                    + "&title=" + Util.enCodeUtf8(bean.getTitle()) +"&bundle_id=" +  bean.getBundle_id()
                    + "&keywords=" + Util.enCodeUtf8(bean.getKeywords()) + "&count=3&id=" + bean.getId();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, response))) {
                    try {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:initaboutNews(" + response + ",'" + level + "')");
                            aboutNewsCallBack.aboutNews(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * 获取热门评论列表
     */
    public void getHotCommentList(String id, NewsDetailBean mBean, String platformType) {
        // Skipped when the article has comments off. App and module ids are sent only when
        // non-empty, and type 1 is fixed. A valid response is passed raw to getCommentlist; an
        // invalid one triggers getCommentNodata, and network errors do nothing.
        if (mBean == null || TextUtils.equals("0", mBean.getIsComment()))
            return;

        Map<String, String> map = new HashMap<>();
        map.put("cmid", id);
        if (!TextUtils.isEmpty(mBean.getBundle_id())) {
            map.put("app_uniqueid", mBean.getBundle_id());
        }
        if (!TextUtils.isEmpty(mBean.getModule_id())) {
            map.put("mod_uniqueid", mBean.getModule_id());
        }
        map.put("content_id", mBean.getContent_fromid());
        map.put("column_id", mBean.getColumn_id());
        map.put("type", "1");

        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment_hot_url", map);
        }else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_hot_url", map);
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_hot_url", map);
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, response))) {
                    if (mWebView != null)
                        mWebView.loadUrl("javascript:getCommentlist(" + response + ")");
                } else {
                    if (mWebView != null)
                        mWebView.loadUrl("javascript:getCommentNodata()");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Same as the version above without the plus endpoint.
     */
    public void getHotCommentList(String id, NewsDetailBean mBean) {
        if (mBean == null || TextUtils.equals("0", mBean.getIsComment()))
            return;

        Map<String, String> map = new HashMap<>();
        map.put("cmid", id);
        if (!TextUtils.isEmpty(mBean.getBundle_id())) {
            map.put("app_uniqueid", mBean.getBundle_id());
        }
        if (!TextUtils.isEmpty(mBean.getModule_id())) {
            map.put("mod_uniqueid", mBean.getModule_id());
        }
        map.put("content_id", mBean.getContent_fromid());
        map.put("column_id", mBean.getColumn_id());
        map.put("type", "1");
        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "comment_hot_url", map);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_hot_url", map);
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, response))) {
                    if (mWebView != null)
                        mWebView.loadUrl("javascript:getCommentlist(" + response + ")");
                } else {
                    if (mWebView != null)
                        mWebView.loadUrl("javascript:getCommentNodata()");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    public void diggOfLogin(final String action, final NewsDetailBean bean, final String id) {
        // With no token the login page opens first, and the digg runs from the login success
        // callback; a logged-in user diggs at once.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("news", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    digg(action, bean, id);
                }
            });
        } else {
            digg(action, bean, id);
        }
    }

    /**
     * 顶踩
     */
    private void digg(final String action, final NewsDetailBean bean, final String id) {


        // The action serves both as sign and as the Constants.Type value. After a valid reply,
        // loadDiggInfo refreshes the counts, using the reply to mark which button was chosen.
        Map<String, String> map = new HashMap<>();
        map.put("sign", action);
        map.put("app_uniqueid", bean.getBundle_id());
        map.put("mod_uniqueid", bean.getModule_id());
        map.put("content_id", id);
        map.put("title", bean.getTitle());
        map.put("id", id);
        map.put(Constants.Type, action);
        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "web_update", map);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web_update", map);
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response))
                    return;
                loadDiggInfo(id, bean, response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });

    }

    /**
     * 获取顶踩信息
     */
    public void loadDiggInfo(final String id, final NewsDetailBean bean, final String oprationResponse) {

        // Fetches the current counts with the article id as both cid and id. A valid reply also
        // sends a like event to the statistics report.
        Map<String, String> map = new HashMap<>();
        map.put("app_uniqueid", bean.getBundle_id());
        map.put("mod_uniqueid", bean.getModule_id());
        map.put("cid", id);
        map.put("id", id);
        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "web", map);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web", map);
        }

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                if (!ValidateHelper.isValidData(mContext, response))
                    return;

                try {
                    // 单页报表
                    onNewsStatiticsAction(bean, String.valueOf(StatsEventType.like));

                    // ding and cai are each read from the first object of their arrays as
                    // total_score. A missing array leaves that score empty, and it is later sent
                    // as "0".
                    JSONObject ding,cai;
                    String dingScore = "";
                    String caiScore = "";
                    JSONObject diggInfo = new JSONObject(response);
					if (diggInfo.has("ding")) {
						JSONArray dingArray = diggInfo.getJSONArray("ding");
						ding = dingArray.optJSONObject(0);
						dingScore = JsonUtil.parseJsonBykey(ding, "total_score");
					}
					if (diggInfo.has("cai")){
						JSONArray caiArray = diggInfo.getJSONArray("cai");
						cai = caiArray.optJSONObject(0);
						caiScore = JsonUtil.parseJsonBykey(cai, "total_score");
					}

                    // The operation reply supplies the chosen sign, and its sign_name, when
                    // present, shows as a "+1" toast. An empty reply leaves both flags at 0.
                    String sign = "";
                    if (!TextUtils.isEmpty(oprationResponse)) {
                        JSONArray jsonArray = new JSONArray(oprationResponse);
                        JSONObject object = jsonArray.optJSONObject(0);
                        if (object != null) {
                            sign = JsonUtil.parseJsonBykey(object, "sign");
                            String sign_name = JsonUtil.parseJsonBykey(object, "sign_name");
                            if (!TextUtils.isEmpty(sign_name)) {
                                showToast(mContext, sign_name + "+1", 0);
                            }
                        }
                    }



                    // Scores go as quoted strings and flags as '1' or '0'. With ding 12, no cai
                    // and sign ding, the call is getText("12","0",'1','0'). Any failure in this
                    // block is swallowed.
                    mWebView.loadUrl("javascript:getText(" + JSONObject.quote(TextUtils.isEmpty(dingScore) ? "0" : dingScore) + "," +
                                    JSONObject.quote(TextUtils.isEmpty(caiScore) ? "0" : caiScore) + ",'" +
                                    (TextUtils.equals("ding", sign) ? 1 : 0) + "','" +
                                    (TextUtils.equals("cai", sign) ? 1 : 0) + "')");
                } catch (Exception e) {
                }
            }
        }, null);
    }

    public void loadPariseInfo(NewsDetailBean mBean) {
        // Skipped when comments are off. The raw response is passed to getRewardInfo as a quoted
        // JavaScript string, and network errors do nothing.
        if (TextUtils.equals("0", mBean.getIsComment()))
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("module_id", mBean.getModule_id());
        params.put("bundle_id", mBean.getBundle_id());
        params.put("column_id", mBean.getColumn_id());
        params.put("content_fromid", mBean.getContent_fromid());
        params.put("type", "1");
        String url = "";
        if (detail_api_data != null){
            url = ConfigureUtils.getUrl(detail_api_data, "praise_info", params);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise_info", params);
        }


        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mWebView.loadUrl("javascript:getRewardInfo(" + JSONObject.quote(response) + ")");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    public void loadContentData(DataRequestUtil mDataRequestUtil, String url) {
        // Uses the caller's request helper and hands the raw response, as a quoted string, to the
        // page's getContentData.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                mWebView.loadUrl("javascript:getContentData(" + JSONObject.quote(t) + ")");
            }
        }, null);
    }

    public void setKeyWords(String keywords, String daftKeywordsSearch) {
        // Runs only when the flag is "1" and keywords are non-empty. Each comma-separated word
        // becomes an object with its name and a search url, so "a,b" gives
        // [{"name":"a","url":"<search>?search_text=a"},{"name":"b",...}]. Words go into the JSON
        // text unescaped; a word that breaks parsing makes the catch skip the call.
        if (TextUtils.equals("1", daftKeywordsSearch) && !TextUtils.isEmpty(keywords)) {
            String append = Constants.search + "?";
            String jsonData = "";
            if (!TextUtils.isEmpty(keywords)) {
                String[] keyWordsArr = keywords.split(",");
                int length = keyWordsArr.length;
                for (int i = 0; i < length; i++) {
                    jsonData = jsonData + "{\"name\":\"" + keyWordsArr[i] + "\",\"url\":\""
                            + append + "search_text=" + keyWordsArr[i] + "\"}";
                    if (i < length - 1) {
                        jsonData = jsonData + ",";
                    }
                }
            }
            try {
                JSONArray array = new JSONArray("[" + jsonData + "]");
                mWebView.loadUrl("javascript:getKeywords(" + array + ")");

            } catch (Exception e) {

            }
        }

    }

    /**
     * start picks the article-click event, otherwise the article-finish event. Both receive only
     * the id.
     */
    public void recordEvent(String id, boolean start) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        if (start)
            ThirdStatisticsUtil.onArticalClickAction(bundle);
        else
            ThirdStatisticsUtil.onArticalFinishAction(bundle);
    }

    /**
     * 新闻单页统计
     */
    public void onNewsStatiticsAction(NewsDetailBean mBean, String op_type) {
        // Sends a content event of the given type built from the article's statistics bean; a null
        // bean sends nothing.
        if (mBean != null) {
            CloudStatisticsShareBean bean_ = getCloudShareBean(mBean);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.
                    getContentDataParams(mContext, bean_, op_type));
        }
    }

    /**
     * Photo form of onNewsStatiticsAction, using the photo statistics bean.
     */
    public void onStatiticsAction(PhotosBean mBean, String op_type) {
        if (mBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.
                    getContentDataParams(mContext, getCloudPhotoBean(mBean), op_type));
        }
    }

    /**
     * Sends a share event with the share type instead of a content event.
     */
    public void onNewsStatiticsShareAction(NewsDetailBean mBean, String share_type) {
        if (mBean != null) {
            CloudStatisticsShareBean bean_ = getCloudShareBean(mBean);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.
                    getContentShareParams(mContext, bean_, share_type));
        }
    }

    /**
     * Shows the larger of the server count and the locally stored count, so a praise saved offline
     * is not undercounted. For server 5 and local 6, praise_count is 6. status comes from the
     * local praise record, and the object goes to the page as single-quoted JSON text.
     */
    public void getMyPraise(final NewsDetailBean mBean) {
        try {
            int moduleUI_praise_count = ConvertUtils.toInt(mBean.getPraiseCount());
            DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), mBean.getId(), mBean.getModule_id());
            if (dbPraiseBean != null) {
                moduleUI_praise_count = Math.max(moduleUI_praise_count,
                        ConvertUtils.toInt(dbPraiseBean.getPraiseNum()));
            }
            boolean isPraise = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), mBean.getId(), mBean.getModule_id());
            JSONObject object = new JSONObject();
            object.put("status", isPraise ? "1" : "0");
            object.put("praise_count", moduleUI_praise_count);
            mWebView.loadUrl("javascript:getMyPraise('" + object.toString() + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取单页统计数据
     */
    public CloudStatisticsShareBean getCloudShareBean(NewsDetailBean mBean) {
        // Maps the article fields onto a content-type statistics bean. A non-empty push id marks
        // the visit as coming from a push; a null article returns null.
        CloudStatisticsShareBean bean_ = null;
        if (mBean != null) {
            bean_ = new CloudStatisticsShareBean();
            bean_.setSite_id(mBean.getSite_id());
            bean_.setBundle_id(mBean.getBundle_id());
            bean_.setColumn_id(mBean.getColumn_id());
            bean_.setColumn_name(mBean.getColumn_name());
            bean_.setContent_fromid(mBean.getContent_fromid());
            bean_.setContent_id(mBean.getContent_id());
            bean_.setPublish_time(mBean.getPublish_time());
            bean_.setTitle(mBean.getTitle());
            bean_.setModule_id(mBean.getModule_id());
            bean_.setContent_type(String.valueOf(StatsContentType.content));
            bean_.setShareUrl(mBean.getContent_url());
            bean_.setPraise_num(mBean.getPraiseCount());
            bean_.setId(mBean.getId());
            bean_.setRid(mBean.getRid());
            if (TextUtils.isEmpty(mBean.getPushId()))
                bean_.setComeFromWhichPage(String.valueOf(StatsPageType.news_detail));
            else
                bean_.setComeFromWhichPage(String.valueOf(StatsPageType.news_detail_from_push));
        }
        return bean_;
    }

    public CloudStatisticsShareBean getCloudPhotoBean(PhotosBean mBean) {
        // Photo version of the bean. It has no share url, praise count or id.
        CloudStatisticsShareBean bean_ = null;
        if (mBean != null) {
            bean_ = new CloudStatisticsShareBean();
            bean_.setRid(mBean.getRid());
            bean_.setSite_id(mBean.getSite_id());
            bean_.setBundle_id(mBean.getBundle_id());
            bean_.setColumn_id(mBean.getColumn_id());
            bean_.setColumn_name(mBean.getColumn_name());
            bean_.setContent_fromid(mBean.getContent_fromid());
            bean_.setContent_id(mBean.getContent_id());
            bean_.setPublish_time(mBean.getPublish_time());
            bean_.setTitle(mBean.getTitle());
            bean_.setModule_id(mBean.getModule_id());
            bean_.setContent_type(String.valueOf(StatsContentType.content));
            if (TextUtils.isEmpty(mBean.getPushId())) {
                bean_.setComeFromWhichPage(String.valueOf(StatsPageType.news_detail));
            } else {
                bean_.setComeFromWhichPage(String.valueOf(StatsPageType.news_detail_from_push));
            }
        }
        return bean_;
    }

    protected static void showToast(Context mContext, String msg, int gravity) {
        // Adds a fixed 0 before the gravity when calling CustomToast.
        CustomToast.showToast(mContext, msg, 0, gravity);
    }

    public interface ICommentCountListener {
        /**
         * getCommentCount calls this only for successful counts above zero.
         */
        void onNext(int count);
    }

    public interface ICommentListListener {
        /**
         * loadCommentList calls this with the parsed list after validation.
         */
        void onNext(ArrayList<CommentBean> commentBeanList);
    }

    public interface AboutNewsCallBack {
        /**
         * getAboutNews calls this with the raw response after sending it to the page.
         */
        void aboutNews(String t);

    }

    public interface IVideoDownloadCallBack {
        /**
         * getDownloadState calls this with a non-null record found for a cached video url.
         */
        void doNext(DownloadInfo info);
    }

}
