/*
 * Shows a video or audio detail page. A player sits on top and a WebView below it shows an HTML
 * template from the assets, filled from the item's detail JSON. onCreate fixes the order: bundle
 * values and configuration first, then the views and NewsDetailUtil, then the template text, then
 * the player, then loadData (after 200 ms, or from the AdHub callback when that is enabled).
 * loadData takes the JSON from the database cache while it is fresh, otherwise from the network;
 * showDataToView parses it into obj and bean, and inflateData loads the filled HTML. When the page
 * finishes loading, the WebViewClient pulls in counts, comments, related news and banners, while
 * MyJavaScriptInterface, exposed to the page as "news", sends page actions back to native code.
 * Fields such as bean, obj, htmlUrl, isFavor, isNight and fontSize are shared by all these
 * callbacks, and bean stays null until showDataToView succeeds.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.NewsDetailBaseActivity.NotifyDataListener;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailDbUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.FontPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailCommentDanmuView;
import com.zenbefen.android.factory.views.VideoDetailAudioLayout2;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet.ErrorResponseListener;
import com.zenbefen.android.util.HGLNet.SuccessResponseListener;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the detail screen. Subclasses supply the layout id, the template asset name
 * and the concrete views. As the VideoPlayListener the player calls back fullScreen, share,
 * comment, back and loadVideoUrl here.
 */
public abstract class VideoDetailBaseActivity extends BaseSimpleActivity implements VideoPlayListener {
    /**
     * Built in initModuleData by splitting a semicolon-separated configuration value into a map.
     * Each ad helper checks its key (top, article-bottom, bottom unit id) and places a banner only
     * when that entry is non-empty.
     */
    protected Map<String, String> GoogleAdUnidMap;
    /**
     * Local HTTP server for playing a finished download. loadVideoUrl creates and starts it on
     * first use, and onDestroy stops it when it exists.
     */
    private VideoServer server;
    /**
     * Set only in addGoogleBottomAdView. initGoogleAdView gives it a bottom margin equal to the
     * footer height, and skips it while it is null.
     */
    private CompGoogleAdBase mBottomCompGoogleAd;
    private View convertView;
    /**
     * Base URL passed to loadDataWithBaseURL, so relative paths inside the template resolve
     * against the app's asset folder.
     */
    private String LOCAL_PATH = "file:///android_asset/";
    /**
     * API map of the module named by moduleSignForApi. loadData uses its "detail_url" entry when
     * data_api is empty, and setView passes it on to NewsDetailUtil.
     */
    private Map<String, String> detail_api_data;
    private String moduleSignForApi;

    /**
     * Name of the asset file that getHtmlUrl reads during onCreate to get the page template.
     */
    protected abstract String getTemplate();

    protected String buttom_comment_style2;

    /**
     * Player view created in setView. initAudioView sets it to null when the item is audio, which
     * is why most callers check it for null first.
     */
    protected VideoPlayerBase mVideoViewLayout;

    protected NewsDetailUtil mNewsDetailUtil;
    /**
     * Main-thread Handler used for the delayed first load, the delayed banner placement and UI
     * posts from the JavaScript bridge. onDestroy removes all its pending callbacks and messages.
     */
    private Handler handler = new Handler();
    protected WebView mWebView;
    /**
     * Outlink value passed to the share screen from the top-right button, the footer and the
     * JavaScript share handler.
     */
    private String hgOutlink = "vod/VideoDetail";
    /**
     * Platform chosen by the last goToShare call. onNewIntent forwards the result intent to it
     * when it is a SinaWeibo instance.
     */
    private IShare iShare = null;
    /**
     * Holds the HTML text of the template, not a URL. getHtmlUrl fills it, showDataToView, martch
     * and getMatchData rewrite it step by step, and inflateData loads it.
     */
    private String htmlUrl = "";
    protected String id_2;
    protected String moduleId;
    /**
     * Index of id_2 within items. left2Right and right2Left step it by one before opening the
     * neighbouring item.
     */
    private int currentIndex = 0;
    /**
     * Cache lifetime in seconds for stored detail JSON. 0 turns the cache off in loadData.
     */
    private int textDetailsDatabaseCacheTime;
    private String pushId;
    protected boolean isFavor = false;
    protected boolean showRightButton;
    private boolean isGoAboutNews;
    private boolean isShowWabao = false;
    /**
     * Text size level handed to the page through getTextSize: 0 is small, 1 mid, 2 big, as set by
     * setAdjustFontSize or read back by getTextSize from NewsDetailUtil.
     */
    private int fontSize = 2;
    protected boolean draftPraise;
    /**
     * Video height is screen width times this ratio. With a width of 1080 px and the default 0.75,
     * the height is 810 px.
     */
    private float heightWidthRatio;
    private String isAutoPlay;
    private String isCloudCollection;
    private boolean needVideoDownload;
    /**
     * Number of items in the swipe list. It stays 0 when no list was passed, and right2Left then
     * returns at once.
     */
    private int size;
    private boolean isNight;
    private boolean isFirst;
    private String daftKeywordsSearch;
    private String daftDigg;
    /**
     * 优先级：item_php_host > data_api > 详情接口配置 > publish/detail_url
     */
    private String data_api;
    /**
     * When non-empty, loadData keeps everything from the first '?' of the chosen URL and puts this
     * host in front of it.
     */
    protected String item_php_host;

    private String platformType;
    /**
     * First JSON object of the detail response. getMatchData reads template values from it, and
     * onPageFinished passes it to the page's getContentData.
     */
    private JSONObject obj;
    /**
     * Parsed detail of the current item. It stays null until showDataToView parses a response, so
     * listeners that may fire earlier check it.
     */
    protected NewsDetailBean bean;
    protected String currentVideoUrl;
    /**
     * Built in showDataToView. playVideo rewrites its URL and starts the player only when it is
     * non-null.
     */
    private PlayBean playBean;
    protected RelativeLayout video_layout;
    private RelativeLayout video_container;
    protected ImageView video_img;
    protected ImageView video_play_img;
    protected ImageView video_back;
    protected ImageView video_more;
    protected VideoDownloadIcon video_download;
    protected View mEmptySpace;
    private FontPopWindow fontPop;
    /**
     * Last comment list from getCommentList, replayed by danmuAction when the bullet comments are
     * switched on.
     */
    private ArrayList<CommentBean> comment_list;
    private NewsDetailCommentDanmuView danmakuView;
    private String sign_draft;
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    protected ImageView news_wabao_img;
    /**
     * Final detail request URL from loadData. It is also the cache key in the database, and faver
     * stores it as mark1 in multi-app mode.
     */
    String url;
    /**
     * Vertical scroll offset of the WebView, stored per id through NewDetailsPreference. The value
     * -1 means nothing to restore.
     */
    private int mCurrentPoint;
    protected int readNewsStyle;
    /**
     * The first readNewsContent("1") starts reading the article aloud; later calls resume it
     * instead.
     */
    private boolean isPlayed;
    /**
     * Raw list of NewsBean taken from the bundle key "list" and passed unchanged to the next
     * detail page when swiping.
     */
    private ArrayList items;
    private AdBaseBean adBaseBean;
    /**
     * Set by the AdHub proxy callback. getMatchAdData fills the ad placeholders from it, and the
     * click bridge methods report clicks through it.
     */
    private AdHubResponseBean adHubResponseBean;
    /**
     * Cover picture passed in by the previous screen, shown in setView before any data arrives.
     */
    private String preIndexPic;

    /**
     * readNewsStyle 0 turns reading aloud off and leaves mNewsDetailDBReadUtil null. Any other
     * style creates the helper and binds its service, which onDestroy unbinds.
     */
    protected void initReadNewsService() {
        if (readNewsStyle == 0) return;
        mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
        mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
    }

    /**
     * Steps depend on each other: the bundle must be read before initModuleData uses
     * moduleSignForApi, and initView creates mNewsDetailUtil, which getHtmlUrl needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global switch that greys out the whole window by acting on the decor view.
        if (Variable.GRAY_DETAIL_PAGE) {
            Util.setViewGray(getWindow().getDecorView());
        }
        getBundleData();
        convertView = getLayoutInflater().inflate(getResId(), null);
        setContentView(convertView, false);
        initModuleData();
        initReadNewsService();

        initView();

        // Reads the template through mNewsDetailUtil, so it must stay after initView.
        getHtmlUrl();
        // When AdHub is enabled, this starts the ad request, and its callback calls loadData
        // itself.
        getAdhubData();
        initVideoView();
        setTopRightLayout();

        // The condition is the opposite of getAdhubData's early returns, so loadData runs here
        // only when the AdHub path will not call it. This keeps the detail request from going out
        // twice.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT || TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
                    loadData(id_2);
                }
            }
        }, 200);

        // Registered here and removed in onDestroy, so download progress can update the icon while
        // the screen lives.
        DataChanger.getInstance().addObserver(watcher);
        EventUtil.getInstance().register(this);
    }

    /**
     * Reads launch parameters from the bundle. When "module_id" is empty, moduleId falls back to
     * "bundle_id", and then to "vod".
     */
    private void getBundleData() {
        id_2 = bundle.getString("id");
        moduleId = bundle.getString("module_id");
        if (TextUtils.isEmpty(moduleId)) {
            moduleId = bundle.getString("bundle_id", "vod");
        }
        items = bundle.getParcelableArrayList("list");
        sign_draft = bundle.getString("sign_of_draft");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        platformType = bundle.getString("platformType");
        item_php_host = bundle.getString(Constants.ITEM_PHP_HOST, "");
        pushId = bundle.getString("data_content_push_id", "");
        data_api = bundle.getString("DATA_API", "");
        // The loop does not stop at the first match, so with duplicate ids the last match sets
        // currentIndex. With no match, currentIndex stays 0.
        if (items != null && items.size() > 0) {
            size = items.size();
            for (int i = 0; i < size; i++) {
                if (((NewsBean) items.get(i)).getId().equals(id_2)) {
                    currentIndex = i;
                }
            }
        }
        preIndexPic = bundle.getString("indexpic");
    }

    /**
     * Reads configuration into fields. detail_api_data is set only when moduleSignForApi is
     * present; the other values have defaults when the keys are missing.
     */
    protected void initModuleData() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> moduleData = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
        }
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/textDetailsDatabaseCacheTime", 0);
        draftPraise = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.draftPraise, "0"));
        isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        // An unparsable value such as "abc" falls back to 0.75, and so does an empty one.
        String heightWidth = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(heightWidth)) {
            try {
                heightWidthRatio = Float.parseFloat(heightWidth);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }
        // Download support is on only when the configured number is exactly 1.
        needVideoDownload = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/newsDetailVideoCache", 0) == 1 ? true : false;
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.buttom_comment_style2, "0");
        // The top-right button is shown by default (default 1) and hidden for any other number.
        showRightButton = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, NewsDetailModuleData.vodDetailTopRightIsShare, 1) == 1 ? true : false;
        // Defaults to style 2. A value of 0 makes initReadNewsService skip reading aloud.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        // Splits the configured string on ";" into the unit-id map used by the ad helpers.
        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.GoogleAdUnid, ""), ";");
    }

    /**
     * The action bar is hidden because the video area has its own back and more buttons.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Also called from setChangeNightMode. In night mode it uses colors held by mNewsDetailUtil,
     * so it relies on setView having created it.
     */
    @Override
    protected void initActionBarColor() {
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setDividerColor(mNewsDetailUtil.night_line_color);
        } else {
            super.initActionBarColor();
        }
    }

    /**
     * Order matters: initSingleView must assign the subclass views before setView dereferences
     * them.
     */
    private void initView() {
        initBaseViews();
        initSingleView();
        setView();
    }

    /**
     * Subclasses must assign video_layout, video_img, video_play_img, video_back, video_more,
     * video_download, detailBottomView and mWebView here, because setView uses them straight away.
     */
    protected abstract void initSingleView();

    protected abstract int getResId();

    protected void setView() {
        // With a cover passed in, the loading layout is hidden and the cover and play icon show at
        // once, so the screen is not blank while the detail request runs.
        if (!TextUtils.isEmpty(preIndexPic)) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img, ImageLoaderUtil.loading_400);
        }
        initDanmaku();
        // Sets the shared-element transition name used when entering from a list thumbnail. This
        // API exists on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            video_img.setTransitionName("index_pic");
        }

        detailBottomView.setCallBackListener(footerListener);
        // Creates the helper that most later steps rely on, including getHtmlUrl, loadData
        // callbacks and onPageFinished.
        mNewsDetailUtil = new NewsDetailUtil(mContext, mWebView, handler, needVideoDownload);
        mNewsDetailUtil.setApiData(moduleSignForApi, detail_api_data);
        // Reads the saved day/night style. The returned flag sets isNight before the footer and
        // action bar colors are applied.
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);
        detailBottomView.setStyle(isNight);
        // JavaScript is needed because native code calls page functions such as setClickNum and
        // getContentData, and the page calls back through the "news" interface.
        WebSettings ws = mWebView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSavePassword(false);
        ws.setAllowFileAccess(true);// 是否可访问本地文件，默认值 true
        ws.setAllowFileAccessFromFileURLs(false);// 是否允许通过file url加载的Javascript读取本地文件，默认值false
        ws.setAllowUniversalAccessFromFileURLs(false);// 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值false
        // Exposes the bridge as window.news. On current Android versions only its
        // @JavascriptInterface methods can be called from the page.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");

        // The container is screen width wide and width × heightWidthRatio tall, for example 720 ×
        // 540 with the default ratio.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        video_layout.setLayoutParams(layoutParams);

        video_container = (RelativeLayout) findViewById(R.id.video_container);
        // The player gets the same width and height as its container. Auto-rotation is on, and it
        // starts in portrait.
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).setHasFixedActionBar(true).setAutoRoate(true);
        mVideoViewLayout.onOrientationPortrait();
        mVideoViewLayout.setForceHideTipBackBtn(true);
        video_container.addView(mVideoViewLayout);

        // The download icon shows only when configuration turned downloads on.
        if (needVideoDownload) {
            Util.setVisibility(video_download, View.VISIBLE);
        }
        // Local copy of the status bar height used as the top margin of the back and more buttons.
        // It drops to 0 when the notch check and notchAuto both hold.
        int barHeight = this.barHeight;
        if (NotchScreenUtil.needShowNotch(mContext) && notchAuto()) {
            barHeight = 0;
        }
        // The cast is guarded because the margin can only be set on RelativeLayout params.
        if (video_back.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) video_back.getLayoutParams()).topMargin = barHeight;
        }
        if (video_more.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) video_more.getLayoutParams()).topMargin = barHeight;
        }
        setListeners();
    }

    /**
     * Stretches the video container to the full screen while staying in portrait, hides the footer
     * and switches the player into its portrait-full state. Triggered through
     * verticalFullListener.
     */
    public void updateVericalFull() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        layoutParams.width = Variable.WIDTH;
        layoutParams.height = Variable.HEIGHT;
        video_layout.setLayoutParams(layoutParams);
        hideFooter();
        mVideoViewLayout.showVideoBackBtn();
        mVideoViewLayout.onOrientationPortraitFull(false, true);
    }

    /**
     * The player reports entering or leaving portrait full screen. Leaving restores the footer and
     * the normal ratio height through updatePortraitVideo.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean isVEFull) {

            if (mVideoViewLayout == null) {
                return;
            }
            if (isVEFull) {
                updateVericalFull();
            } else {
                showFooter();
                mVideoViewLayout.onOrientationPortrait();
                updatePortraitVideo();
            }
        }
    };

    /**
     * Falls back to the standard player if setView did not create one, then wires play callbacks,
     * the portrait-full listener and completion handling.
     */
    private void initVideoView() {
        if (mVideoViewLayout == null) {
            mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        }
        mVideoViewLayout.setOnVideoPlayListener(this);
        mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
        // With vodPlayAutoNext "1", playback end leaves landscape or portrait-full (or hides the
        // player) and then opens the next item. Otherwise it stops the player, resets the volume
        // and shows the cover and play icon again.
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (module_data != null && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                    if (mVideoViewLayout.isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (!mVideoViewLayout.isVerticalFull())
                            Util.setVisibility(mVideoViewLayout, View.GONE);
                        else
                            mVideoViewLayout.updateOrientationPortraitFull();
                    }
                    // Stops at the last item. With no list, size - 1 is -1 and never matches, but
                    // right2Left returns anyway because size is 0.
                    if (currentIndex == size - 1)
                        return;
                    right2Left();
                } else {
                    if (mVideoViewLayout.isFull()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    mVideoViewLayout.onStop();
                    mVideoViewLayout.resetVolume();
                    showVideoLayout(true);
                }
            }
        });
    }

    /**
     * Visibility of the more button depends on the configured showRightButton flag.
     */
    protected void setTopRightLayout() {
        Util.setVisibility(video_more, showRightButton ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        // Back first leaves portrait full screen when the player is in it; only otherwise does it
        // leave the screen through goBack.
        video_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                    mVideoViewLayout.updateOrientationPortraitFull();
                } else {
                    goBack();
                }
            }
        });

        video_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
            }
        });


        // Tapping the failure layout retries the same id and shows the progress view over the
        // WebView.
        mLoadingFailureLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(id_2);
                showProgressView(true, mWebView);
            }
        });

        // Tapping the treasure icon requests its data by treasure id and hides the icon.
        // isShowWabao is cleared so the delayed runnable in inflateData does not show it again.
        if (news_wabao_img != null) {
            news_wabao_img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/get_treasure") + "&id=" + bean.getTreasure_id();
                    mNewsDetailUtil.getWabaoData(url);
                    isShowWabao = false;
                    Util.setVisibility(news_wabao_img, View.GONE);
                }
            });
        }

        // Everything in onPageFinished reads bean and obj, which showDataToView sets before
        // inflateData loads the page.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // In night mode the page is switched to night first, and the loading layout is
                // removed 300 ms later so the day page does not flash.
                if (isNight) {
                    mNewsDetailUtil.changeNight();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.setVisibility(mRequestLayout, View.GONE);
                        }
                    }, 300);
                } else {
                    Util.setVisibility(mRequestLayout, View.GONE);
                }
                // The push id is attached before the click statistic is sent, so pushed opens are
                // reported with it.
                bean.setPushId(pushId);
                mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.click));
                fontSize = mNewsDetailUtil.getTextSize(fdb, listener);
                // The click count returned by the request is pushed into the page through
                // setClickNum.
                NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
                    @Override
                    public void next(String click) {
                        mWebView.loadUrl("javascript:setClickNum(" + click + ")");
                    }
                });
                // For the Korean app language the page's listen-to-news control is hidden.
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                    mWebView.loadUrl("javascript:hideListenNews()");
                }
                mNewsDetailUtil.startLoadImage();

                // Related news are parsed into NewsDetailBean objects for the subclass hook. The
                // article-bottom banner is placed only after this, since it measures an element
                // near the related list.
                mNewsDetailUtil.getAboutNews(bean, platformType, new NewsDetailUtil.AboutNewsCallBack() {
                    @Override
                    public void aboutNews(String json) {
                        ArrayList<NewsDetailBean> aboutNews = new ArrayList<>();
                        aboutNews.addAll(JsonUtil.getJsonList(json, NewsDetailBean.class));
                        handlerAboutNews(aboutNews);
                        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId))) {
                            addGoogleBottomAdView2();
                        }
                    }
                });
                // Hot comments and praise info load only when commenting is enabled with "1".
                if ("1".equals(bean.getIsComment())) {
                    mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                    mNewsDetailUtil.loadPariseInfo(bean);
                }

                // JSONObject.quote turns the whole detail object into a JavaScript string literal,
                // so quotes inside the data do not break the call.
                mWebView.evaluateJavascript("getContentData(" + JSONObject.quote(obj.toString()) + ")", null);
                // Playback starts without a tap when auto-play is configured as "1".
                if (TextUtils.equals("1", isAutoPlay)) {
                    playVideo();
                }
                if ("1".equals(daftDigg)) {
                    mNewsDetailUtil.loadDiggInfo(id_2, bean, null);
                }

                mNewsDetailUtil.setKeyWords(bean.getKeywords(), daftKeywordsSearch);
                // The user's own praise state loads only when comments are on and draftPraise is
                // configured.
                if (TextUtils.equals("1", bean.getIsComment()) && draftPraise) {
                    mNewsDetailUtil.getMyPraise(bean);
                }

                // The top banner needs the rendered page to find its slot, which is why it is
                // placed here.
                if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleTopUnitId))) {
                    addGoogleTopAdView();
                }
            }
        });
        // The play icon over the cover starts playback through the same path as auto-play.
        video_play_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playVideo();
            }
        });

        // Asks for write-storage permission with request code 7 before starting a download.
        video_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(7, PermissionUtil.getWriteStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // Save path is the cache folder plus the MD5 of the video URL, so the same
                        // URL always maps to the same folder. The video id is stored as an int,
                        // which requires a numeric id_2.
                        String path = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(bean.getVideo_url()) + "/";
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.setDownloadUrl(bean.getVideo_url());
                        downloadInfo.setAutoRename(true);
                        downloadInfo.setAutoResume(true);
                        downloadInfo.setFileName(bean.getTitle());
                        downloadInfo.setFileSavePath(path);
                        downloadInfo.setVideo_id(Integer.parseInt(id_2));
                        downloadInfo.setIndexpic(bean.getIndexpic());
                        downloadInfo.setIs_audio(bean.getIs_audio());
                        downloadInfo.setCreate_time(System.currentTimeMillis() + "");
                        // A duration that cannot be parsed leaves the duration unset, and the
                        // download still starts.
                        try {
                            downloadInfo.setDuration(ConvertUtils.toLong(bean.getDuration()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        mNewsDetailUtil.downloadVideo(downloadInfo);
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });
    }

    /**
     * Reads the stored scroll position for id_2 and applies it to the WebView when one exists.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (mCurrentPoint != -1) {
            mWebView.setScrollY(mCurrentPoint);
        }
    }

    /**
     * Runs every time the screen returns: it sends the page-start report, refreshes the favorite
     * state and comment count, resumes the player and reloads the bullet comments.
     */
    @Override
    protected void onResume() {
        super.onResume();

        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", moduleId);
        dict.put("event_page_tag", getEventTrackingPageTag());
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "新闻详情页", dict));

        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        // With cloud collection "1" the favorite state comes from the server. Otherwise it comes
        // from the local database, checked with type "video".
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    handlerFavoriteAction(isFavor);
                }
            });
        }
        // A count of 0 is ignored here, so the footer keeps the count it already shows.
        mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int commentNum) {
                if (commentNum == 0)
                    return;
                detailBottomView.setCommentNum(commentNum + "");
            }
        });

        if (mVideoViewLayout != null) mVideoViewLayout.onResume();
        // getLink sets this flag before opening related content. The style is read again because
        // it may have changed on that page.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }

        getCommentList();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    /**
     * Asks the server whether id_2 is a favorite. A response is taken as favorited when its text
     * contains the character '1' anywhere; failures leave isFavor unchanged.
     */
    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String json) {
                if (!TextUtils.isEmpty(json) && json.contains("1"))
                    isFavor = true;
                else
                    isFavor = false;
                handlerFavoriteAction(isFavor);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * The page-end report is sent only once bean exists. When the activity is finishing with
     * audio, AudioService is told to pause and the audio layout is destroyed. The scroll offset is
     * then saved for id_2.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bean != null) {
            CloudStatisticsShareBean shareBean = mNewsDetailUtil.getCloudShareBean(bean);
            HashMap<String, Object> dict = NewsReportDataUtil.getContentDataParams(mContext, shareBean, "");
            dict.put("module_id", moduleId);
            dict.put("event_page_tag", getEventTrackingPageTag());
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "新闻详情页", dict));
        }

        if (mVideoViewLayout != null) mVideoViewLayout.onPause();
        if (mActivity.isFinishing() && mAudioLayout != null) {
            Intent intent = new Intent(mContext, AudioService.class);
            intent.putExtra("state", "pause");
            mContext.startService(intent);
            mAudioLayout.destory();
        }
        mCurrentPoint = mWebView.getScrollY();
        NewDetailsPreference.addNewsDetailPos(id_2, mCurrentPoint);
    }

    /**
     * Stops the player so playback does not continue while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoViewLayout != null) mVideoViewLayout.onStop();
    }

    /**
     * Releases what this screen set up: statistics end, player, local video server, read-aloud
     * service, helper state, share data, event registration, pending handler work and the download
     * observer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishStatics();
        if (mVideoViewLayout != null)
            mVideoViewLayout.onDestroy();
        if (server != null)
            server.stop();
        if (mNewsDetailDBReadUtil != null) {
            mNewsDetailDBReadUtil.destory();
            mNewsDetailDBReadUtil.unbindReadNewsService();
        }
        LogUtil.log("video_cache", "onDestroy");
        mNewsDetailUtil.clearVariable();
        ShareUtils.releaseShareData(this);
        EventUtil.getInstance().unregister(this);
        // Passing null removes every pending runnable and message, including delayed loads and
        // banner placements.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (watcher != null) {
            DataChanger.getInstance().deleteObserver(watcher);
        }
    }

    /**
     * Closes the event that showDataToView opened with recordEvent(true). Nothing is recorded if
     * no detail was ever parsed.
     */
    protected void finishStatics() {
        if (bean != null) {
            mNewsDetailUtil.recordEvent(bean.getContent_id(), false);
        }
    }

    @Override
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        return EventTrackNameUtil.EventTrackPageTag.newsDetail;
    }

    /**
     * Events are filtered by sign. The collect action is handled only when the event object equals
     * id_2, and the night-mode choice is stored as "1" or "0" under "myStyleUrl" before it is
     * applied.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) eventBean.object)) {
            faver();
        } else if (EventUtil.isEvent(eventBean, sign, "share_action_change_font")) {
            fontPop = new FontPopWindow(mContext, fdb, listener);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(eventBean, sign, "news_font_size")) {
            setAdjustFontSize((int) eventBean.object);
        } else if (EventUtil.isEvent(eventBean, sign, "news_change_nightmode")) {
            boolean isNight = (boolean) eventBean.object;
            Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
            setChangeNightMode(isNight, true);
        }
        // For paid items, a login success event reloads the detail so the fee check runs again
        // with the new token. Both case labels fall into the same loadData call.
        if (bean != null && !Util.isEmpty(bean.getIs_fee())) {
            switch (eventBean.action) {
                case "AUTHORITY_LOGIN_SUCCESS":
                case "1":
                    loadData(id_2);
            }
        }
    }

    /**
     * Menu id -2 closes the screen.
     */
    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case -2:
                finish();
                break;
        }
    }

    /**
     * Swiping left-to-right opens the previous item when moduleDetailSlide is "1". For example
     * index 3 becomes 2. The list is passed on so the next page can keep swiping, and this screen
     * finishes.
     */
    @Override
    protected void left2Right() {
        if (!ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            return;
        }
        if (currentIndex == 0) {
            return;
        }
        currentIndex--;
        NewsBean newsBean = (NewsBean) items.get(currentIndex);
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("id", newsBean.getId());
        extras.put("title", newsBean.getTitle());
        extras.put("outLink", newsBean.getOutlink());
        Bundle b = new Bundle();
        b.putParcelableArrayList("list", items);
        Go2Util.goTo(this, Go2Util.join(newsBean.getModule_id(), "", extras), newsBean.getOutlink(), null, b);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Opens the next item in the list. It does nothing when there is no list or this is the last
     * item, for example index 4 of 5.
     */
    @Override
    protected void right2Left() {
        if (!ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            return;
        }
        if (size == 0) {
            return;
        }
        if (currentIndex == size - 1) {
            return;
        }
        currentIndex++;
        NewsBean newsBean = (NewsBean) items.get(currentIndex);
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("id", newsBean.getId());
        extras.put("title", newsBean.getTitle());
        extras.put("outLink", newsBean.getOutlink());
        Bundle b = new Bundle();
        b.putParcelableArrayList("list", items);
        Go2Util.goTo(this, Go2Util.join(newsBean.getModule_id(), "", extras), newsBean.getOutlink(), null, b);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Looks up the bullet-comment view declared in the subclass layout.
     */
    private void initDanmaku() {
        danmakuView = (NewsDetailCommentDanmuView) findViewById(R.id.news_xcdanmu_layout);
    }

    /**
     * Comments for the bullet view load only when the footer's bullet option is on and the detail
     * is parsed. The result is cached in comment_list.
     */
    private void getCommentList() {
        if (detailBottomView.getDaftBullet()) {
            if (bean != null)
                mNewsDetailUtil.loadCommentList(bean, platformType, id_2, new NewsDetailUtil.ICommentListListener() {
                    @Override
                    public void onNext(ArrayList<CommentBean> commentBeans) {
                        comment_list = commentBeans;
                        createDanmaku(commentBeans);
                    }
                });
        }
    }

    private void createDanmaku(ArrayList<CommentBean> list) {
        danmakuView.setData(list);
    }

    /**
     * Turning bullets on replays the cached list, which is still null before the first load;
     * turning them off also clears what is on screen.
     */
    private void danmuAction(boolean show) {
        if (show) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    /**
     * Footer view assigned by the subclass. Its visibility follows the item's isComment flag in
     * showDataToView and showFooter.
     */
    protected NewsDetailBottomBaseView detailBottomView;

    /**
     * Callbacks from NewsDetailUtil and FontPopWindow that write font size, favorite state and
     * day/night style back into this activity.
     */
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {

        @Override
        public void setFontSize(int value) {
            setAdjustFontSize(value);
        }

        @Override
        public void setFavor(boolean is_favor) {
            isFavor = is_favor;
        }

        @Override
        public void changeStyle(boolean isNightStyle, boolean isChangeWeb) {
            setChangeNightMode(isNightStyle, isChangeWeb);
        }
    };

    /**
     * Footer actions: onCommentAction opens the comment screen ready to write (true), while
     * goCommentList opens the list (false).
     */
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {

        @Override
        public void onShareAction() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }

        @Override
        public void onFaverAction() {
            faver();
        }

        @Override
        public void onCommentAction() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
        }

        @Override
        public void goCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        @Override
        public void onDanmuAction(boolean b) {
            danmuAction(b);
        }

        @Override
        public void onDownloadPicAction() {

        }
    };

    /**
     * The detail URL is chosen in this order: data_api, the module's detail_url, the plus URL when
     * platformType is "plus", then the default detail URL. The id is always appended as "&id=".
     */
    private void loadData(final String id) {
        if (!TextUtils.isEmpty(data_api)) {
            url = ConfigureUtils.getUrl(data_api) + "&id=" + id;
        } else if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id;
        }
        if (!TextUtils.isEmpty(item_php_host)) {
            Pattern p = Pattern.compile("\\?");
            Matcher m = p.matcher(url);
            if (m.find()) {
                String str = url.substring(m.start());
                url = item_php_host + str;
                LogUtil.e("替换后的URL = " + url);
            }
        }
        // Timestamp written when the last network response for this id was stored.
        long updata_at = NewDetailsPreference.getUpdateTime(id);
        DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // Serves the cached JSON when it exists and is younger than the cache time. With 300 s
        // configured and a save 200 s ago, 200000 ≤ 300000, so no request is made; a cache time of
        // 0 always goes to the network.
        if (detailBean != null && System.currentTimeMillis() - updata_at <= (textDetailsDatabaseCacheTime * 1000) && textDetailsDatabaseCacheTime != 0) {
            if (detailBean != null) {
                showDataToView(detailBean.getData());
            }
            return;
        }
        // An invalid response closes the screen. A valid one updates the timestamp, is shown, and
        // is then cached under the URL.
        mDataRequestUtil.request(url, new SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mActivity, json)) {
                    finish();
                    return;
                }
                // If NewsDetailUtil's image-load map is null, the response is dropped before it is
                // cached or shown.
                if (mNewsDetailUtil.getIsSuccessLoadImageMap() == null) return;
                NewDetailsPreference.setUpdateTime(id, System.currentTimeMillis());
                showDataToView(json);
                Util.save(fdb, DBDetailBean.class, json, url);
            }
        }, new ErrorResponseListener() {
            // The toast tells "no connection" apart from other errors. The failure layout is then
            // shown, and tapping it retries through loadData.
            @Override
            public void errorResponse(String result) {
                if (isFinishing()) return;
                if (!Util.isConnected()) {
                    CustomToast.showToast(mActivity, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mActivity, R.string.error_connection, 100);
                }
                showLoadingFailureContainer(true, mWebView);
            }
        });
    }

    /**
     * Parses the detail, sets up the player, footer, ads and template, then starts HTML
     * preparation, which ends in inflateData. The whole body is one try block, so any exception
     * silently skips the steps after it.
     */
    protected void showDataToView(String json) {
        try {
            // The response can be an array or an object. For an array, its first element becomes
            // obj.
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                obj = jsonArray.getJSONObject(0);
            } else {
                obj = new JSONObject(json);
            }
            bean = DetailJsonUtil.getNewsDetailContent(json);
            try {
                // A missing or malformed "ad" object only leaves adBaseBean unchanged. It does not
                // stop the page.
                adBaseBean = ADJsonUtil.getAdBean(obj.getJSONObject("ad"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When parsing gives no bean, nothing after this runs, although obj is already set.
            if (bean == null) return;
            // Opens the content event that finishStatics closes with recordEvent(false) when the
            // screen is destroyed.
            mNewsDetailUtil.recordEvent(bean.getContent_id(), true);
            // For paid items, a visitor without a token gets the free-preview limits at once,
            // while a logged-in user is checked on the server by checkVodFee.
            if (!Util.isEmpty(bean.getIs_fee()) && "1".equals(bean.getIs_fee())) {
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    setFreePlayData(bean.getPay_member_free());
                } else {
                    checkVodFee();
                }
            }
            getCommentList();
            // A treasure image marks the item as having a treasure. The icon is loaded now and
            // shown after the page loads.
            if (!TextUtils.isEmpty(bean.getTreasure_img())) {
                isShowWabao = true;
                ImageLoaderUtil.loadingImg(mContext, bean.getTreasure_img(), news_wabao_img, Util.toDip(32), Util.toDip(32));
            }
            // Shows existing download progress or completion on the icon for this video URL.
            if (needVideoDownload) {
                mNewsDetailUtil.getDownloadState(bean.getVideo_url(), new NewsDetailUtil.IVideoDownloadCallBack() {
                    @Override
                    public void doNext(DownloadInfo downloadInfo) {
                        if (downloadInfo == null) return;
                        int state_int = downloadInfo.getState_int();
                        int progress = downloadInfo.getProgress();
                        // Cancelled or failed downloads show their partial progress, a finished
                        // one shows as done, and other states change nothing.
                        switch (HttpHandler.State.valueOf(state_int)) {
                            case CANCELLED:
                            case FAILURE:
                                video_download.setProgress(progress);
                                break;
                            case SUCCESS:
                                video_download.downloadSuccess();
                                break;
                        }
                    }
                });
            }
            currentVideoUrl = bean.getVideo_url();
            playBean = new PlayBean();
            playBean.setM3u8(bean.getVideo_url());
            playBean.setId(bean.getId());
            // Short videos with is_svideo "1" are played as vertical.
            playBean.setVertical(TextUtils.equals("1", bean.getIs_svideo()));
            if (!TextUtils.isEmpty(bean.getColumn_name())) {
                actionBar.setTitle(bean.getColumn_name());
            }
            // Any value but "0" shows the footer and positions the bottom banner. "0" also forces
            // daftDigg to "0", which stops onPageFinished from loading digg info.
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                Util.setVisibility(mEmptySpace, View.VISIBLE);
                initGoogleAdView();
            } else {
                daftDigg = "0";
            }
            mNewsDetailUtil.setDraftDigg(daftDigg);
            // Further template substitution by NewsDetailUtil, applied to the HTML text loaded in
            // onCreate.
            htmlUrl = mNewsDetailUtil.replaceInTemplate(htmlUrl);

            mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
                @Override
                public void onNext(int commentNum) {
                    detailBottomView.setCommentNum(commentNum + "");
                }
            });
            video_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mVideoViewLayout.setProgramName(bean.getTitle());
            }

            // Without auto-play the cover is loaded at the video's size and the play icon is
            // shown.
            if (TextUtils.equals("0", isAutoPlay)) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, R.drawable.transparent_pic, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                Util.setVisibility(video_img, View.VISIBLE);
                Util.setVisibility(video_play_img, View.VISIBLE);
            }
            // Audio items replace the video player with the audio layout and start playing right
            // away.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                initAudioView();
                playAudio();
            }
            // NewsDetailUtil prepares the HTML. Its doNext callback runs inflateData, which fills
            // the placeholders and loads the page.
            mNewsDetailUtil.handelHtmlThread(bean, new NewsDetailUtil.HandelHtmlListener() {
                @Override
                public void Audio(String isAudio) {

                }

                @Override
                public void doNext() {
                    inflateData();
                }
            });
            // Restores the scroll offset saved in onPause for this id.
            if (mCurrentPoint != -1) {
                mWebView.setScrollY(mCurrentPoint);
            }
            // Items opened from a push are stored in the local database.
            if (!Util.isEmpty(pushId)) {
                NewsDetailDbUtil.save(fdb, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio layout. It is non-null only after initAudioView, and onPause destroys it when the
     * activity finishes.
     */
    private VideoDetailAudioLayout2 mAudioLayout;

    /**
     * Hides the video controls, sets AudioService.MODE to "audio" and stores program and title in
     * shared preferences before starting playback. The screen is locked to portrait.
     */
    private void playAudio() {
        showVideoLayout(false);
        if (mAudioLayout == null) {
            initAudioView();
        }
        AudioService.MODE = "audio";
        mSharedPreferenceService.put("live_play_program", bean.getColumn_name());
        mSharedPreferenceService.put("live_play_name", bean.getTitle());

        mAudioLayout.startPlay(bean.getVideo_url(), bean.getTitle());
        mAudioLayout.setIndexPic(bean.getIndexpic());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Runs once, because a second call returns at the null check. It removes the player, sets
     * mVideoViewLayout to null and adds the audio layout 291 dp tall plus the status bar; at
     * density 3 that is 873 px plus barHeight.
     */
    protected void initAudioView() {
        if (mAudioLayout != null) return;
        showVideoLayout(false);
        video_container.removeAllViews();
        mVideoViewLayout = null;
        SystemBarTintUtil.StatusBarLightMode(mActivity);
        mAudioLayout = new VideoDetailAudioLayout2(mContext);
        mAudioLayout.setVideoDetailAudioLayoutListener(new VideoDetailAudioLayoutListener() {
            @Override
            public void audioBack() {
                goBack();
            }

            @Override
            public void audioShare() {
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, "", false);
            }
        });
        video_container.addView(mAudioLayout);
        RelativeLayout.LayoutParams lp = null;
        lp = new RelativeLayout.LayoutParams(Variable.WIDTH, SizeUtils.dp2px(291) + barHeight);
        video_layout.setLayoutParams(lp);
    }

    /**
     * Shows or hides the cover, the play icon and both top buttons together.
     */
    private void showVideoLayout(boolean show) {
        if (show) {
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            Util.setVisibility(video_back, View.VISIBLE);
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            Util.setVisibility(video_img, View.GONE);
            Util.setVisibility(video_play_img, View.GONE);
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
        }
    }

    /**
     * Lifts the bottom banner above the footer. Without a footer view the margin is 50 dp; with
     * one, the footer is measured unconstrained and its measured height is used.
     */
    protected void initGoogleAdView() {
        if (mBottomCompGoogleAd != null) {
            int footHeight = Util.dip2px(50);
            if (detailBottomView != null) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                detailBottomView.measure(w, h);
                footHeight = detailBottomView.getMeasuredHeight();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomCompGoogleAd.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, footHeight);
        }
    }

    /**
     * Fills the placeholders, adapts the viewport and loads the HTML from the asset base. The
     * treasure icon appears 200 ms later if the item has one and it was not tapped.
     */
    private void inflateData() {
        try {
            martch();
            htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
            mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowWabao) {
                        Util.setVisibility(news_wabao_img, View.VISIBLE);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() with a single read. It then decodes
     * the bytes as UTF-8 and passes the text through replaceChineseInTemplate.
     */
    private void getHtmlUrl() {
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open(getTemplate());
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            htmlUrl = new String(buffer, "UTF-8");
            htmlUrl = mNewsDetailUtil.replaceChineseInTemplate(htmlUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds placeholders such as "{##title##}" (letters, digits, '_', '/', '.'). The matcher scans
     * the text as it was at the start, so reassigning htmlUrl does not disturb the loop, and
     * replace swaps every copy of a placeholder at once.
     */
    private void martch() {
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher matcher = pattern.matcher(htmlUrl);
        while (matcher.find()) {
            // "content" becomes the article body, and "adinfo" becomes the special data from
            // NewsDetailUtil.
            if (TextUtils.equals("content", matcher.group(1))) {
                htmlUrl = htmlUrl.replace("{##content##}", mNewsDetailUtil.getBody(bean, 1));
            } else if (TextUtils.equals("adinfo", matcher.group(1))) {
                htmlUrl = htmlUrl.replace("{##adinfo##}", mNewsDetailUtil.getSpecialData(bean));
            } else if (!(TextUtils.equals(matcher.group(1), "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) &&
                    !(TextUtils.equals(matcher.group(1), "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) &&
                    !(TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) &&
                    !(TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB)) {
                // With AdHub on, the four ad.news_detail.1 keys are skipped here and left for
                // getMatchAdData. All other keys are looked up in obj.
                getMatchData(matcher.group(0), matcher.group(1));
            }
        }
        // Second pass over the remaining placeholders for the AdHub ad fields.
        getMatchAdData();
    }

    /**
     * Splits the key on dots, so "ad.news_detail.1.link" becomes ["ad","news_detail","1","link"],
     * and walks obj along it. initJsonString clears the result buffer in DetailJsonUtil before the
     * lookup.
     */
    private void getMatchData(String word, String input) {
        try {
            String[] key = input.split("\\.");
            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, key, 0);
            String string = DetailJsonUtil.getJsonString();
            htmlUrl = htmlUrl.replace(word, string);
            // An empty value hides its element. The first class="key…" attribute gets " hide"
            // before its closing quote, so class="brief" becomes class="brief hide"; the greedy
            // (.*) runs to the last quote on that line.
            if (TextUtils.isEmpty(string)) {
                Pattern p = Pattern.compile("class=\"" + input + "(.*)\"");
                Matcher m = p.matcher(htmlUrl);
                if (m.find()) {
                    htmlUrl = htmlUrl.replace(m.group(), m.group().substring(0, m.group().length() - 1) + " hide\"");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only with AdHub on. It fills the image URL and click URL from adHubResponseBean (empty
     * when no ad arrived), a fixed mark text, and a mark color from configuration.
     */
    private void getMatchAdData() {
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher matcher = pattern.matcher(htmlUrl);
        while (matcher.find()) {
            String card_mark;
            String word = matcher.group(0);
            String input = matcher.group(1);
            if (TextUtils.equals(input, "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {
                String adhubUrl = "";
                if (adHubResponseBean != null && adHubResponseBean.getImageUrl() != null) {
                    adhubUrl = adHubResponseBean.getImageUrl();
                }
                LogUtil.e("AdHub", adhubUrl);
                adReplace(word, adhubUrl, input);
            }
            if (TextUtils.equals(input, "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {
                String adhubLink = "";
                if (adHubResponseBean != null) {
                    adhubLink = adHubResponseBean.getClickUrl();
                }
                LogUtil.e("AdHub", adhubLink);
                adReplace(word, adhubLink, input);
            }
            if (TextUtils.equals(input, "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {
                card_mark = "广告";
                adReplace(word, card_mark, input);
            }
            if (TextUtils.equals(input, "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
                card_mark = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#DC3C38");
                // Keeps the last six hex digits, so "#80112233" becomes "#112233"; shorter values
                // are used as they are.
                if (card_mark.length() > 6) {
                    card_mark = "#" + card_mark.substring(card_mark.length() - 6);
                }
                adReplace(word, card_mark, input);
            }
        }
    }

    /**
     * Puts the value in, and hides the matching class attribute the same way as getMatchData when
     * the value is empty.
     */
    private void adReplace(String word, String adhubUrl, String input) {
        htmlUrl = htmlUrl.replace(word, adhubUrl);
        if (TextUtils.isEmpty(adhubUrl)) {
            Pattern p = Pattern.compile("class=\"" + input + "(.*)\"");
            Matcher m = p.matcher(htmlUrl);
            if (m.find()) {
                htmlUrl = htmlUrl.replace(m.group(), m.group().substring(0, m.group().length() - 1) + " hide\"");
            }
        }
    }

    /**
     * Shows the player over the cover and hides the free-play tip. For paid items an access_token
     * query is added: the user's token when logged in, a fixed one otherwise. The player gets both
     * the ad bean and the play bean.
     */
    protected void playVideo() {
        if (mVideoViewLayout == null) return;
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        Util.setVisibility(mVideoViewLayout.getVideo_player_free_play_tip_layout(), View.GONE);
        if (playBean != null) {
            String url = !Util.isEmpty(bean.getIs_fee()) ?
                    Util.isEmpty(Variable.SETTING_USER_TOKEN) ?
                            bean.getVideo_url() + "?" + "access_token=d4703f297aedf447c7dd85db46a3d075" :
                            bean.getVideo_url() + "?" + "access_token=" + Variable.SETTING_USER_TOKEN :
                    bean.getVideo_url();
            playBean.setM3u8(url);
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        }
    }

    /**
     * isVip false adds the current id to the bundle. Without a token it goes to login, otherwise
     * it opens the TollVodStyle1Vip screen.
     */
    public void go2Vip(boolean isVip) {
        Bundle bundle = new Bundle();
        if (!isVip) {
            bundle.putString("id", id_2);
        }
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                }
            });
        } else {
            Go2Util.startDetailActivity(mContext, sign,
                    "TollVodStyle1Vip", null, bundle);
        }
    }

    /**
     * Checks the fee by content_fromid. An invalid response, an error or status "0" apply the
     * free-preview limits; any other status in the first element lifts them; an empty array
     * changes nothing.
     */
    public void checkVodFee() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/checkVodFee") + "&id=" + bean.getContent_fromid();
        mDataRequestUtil.request(url, new SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
                    setFreePlayData(bean.getPay_member_free());
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray.length() > 0) {
                        if ("0".equals(jsonArray.optJSONObject(0).optString("status"))) {
                            setFreePlayData(bean.getPay_member_free());
                        } else {
                            mVideoViewLayout.resetFreePlayData();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                setFreePlayData(bean.getPay_member_free());
            }
        });
    }

    /**
     * Does nothing without a player or a pay_member_free value. "0" hides the VIP option and shows
     * buy; any other value shows both.
     */
    private void setFreePlayData(String isPayMemberFree) {
        if (mVideoViewLayout == null) {
            return;
        }
        if (Util.isEmpty(isPayMemberFree)) {
            return;
        }
        if ("0".equals(isPayMemberFree)) {
            mVideoViewLayout.setVip_visible(false);
            mVideoViewLayout.setBuy_visible(true);
        } else {
            mVideoViewLayout.setVip_visible(true);
            mVideoViewLayout.setBuy_visible(true);
        }
        mVideoViewLayout.setFee(bean.getFee());
        // Free time is given in minutes and converted to milliseconds: "1.5" becomes 90000.
        mVideoViewLayout.setFreePlayData((int) (ConvertUtils.toFloat(bean.getFree_time()) * 60000), new VideoPayListener() {

            @Override
            public void vipOnClick() {
                go2Vip(true);
            }

            @Override
            public void movieOnClick() {
                go2Vip(false);

            }

            @Override
            public void goLoginOnClick() {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                    }
                });
            }

            @Override
            public void replayClick() {
                playVideo();
            }
        });
    }

    /**
     * Does nothing when the mode is unchanged. isReset also switches the web page; the helper, the
     * action bar and the loading and failure backgrounds always follow the new mode.
     */
    private void setChangeNightMode(boolean isNightMode, boolean isReset) {
        if (isNightMode == this.isNight) {
            return;
        }
        this.isNight = isNightMode;
        if (isReset) {
            if (isNightMode)
                mNewsDetailUtil.changeNight();
            else
                mNewsDetailUtil.changeDay();
        }
        mNewsDetailUtil.setNightMode(isNightMode);
        initActionBarColor();
        if (isNightMode) {
            mRequestLayout.setBackgroundResource(R.color.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
        } else {
            mRequestLayout.setBackgroundColor(0xfff9f9f9);
            mLoadingFailureLayout.setBackgroundColor(0xfff9f9f9);
        }
    }

    /**
     * Only 0 and 2 are kept. Every other value, including 3, becomes mid size 1 here.
     */
    private void setAdjustFontSize(int size) {
        switch (size) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
    }

    /**
     * Cloud collection sends a FavorBean to the server with one listener for adding and one for
     * removing. The local path needs a loaded title and otherwise shows the failure toast. Both
     * paths update isFavor and call handlerFavoriteAction.
     */
    protected void faver() {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("video");
            favorBean.setMod_uniqueid("video");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setBrief(bean.getBrief());
            favorBean.setContent_url(bean.getContent_url());
            favorBean.setComment_num(!TextUtils.isEmpty(bean.getComm_num()) ? bean.getComm_num() : "0");
            // In multi-app mode the detail URL is kept in mark1 with the favorite.
            if (ConfigureUtils.isMultiAppModle()) {
                favorBean.setMark1(url);
            }
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                        @Override
                        public void success(String json) {
                            ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                            mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                            isFavor = true;
                            CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                            handlerFavoriteAction(isFavor);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                        }
                    }, new FavoriteUtil.FavorListener() {

                        @Override
                        public void success(String json) {
                            isFavor = false;
                            mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect_cancel));
                            handlerFavoriteAction(isFavor);
                            CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        }

                        @Override
                        public void error() {
                            CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                        }
                    }
            );
        } else {
            Map<String, String> favor_map = new HashMap<String, String>();
            favor_map.put("id", id_2);
            favor_map.put("module_id", "video");
            if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                return;
            }
            favor_map.put("title", bean.getTitle());
            favor_map.put("pic1", bean.getIndexpic());
            favor_map.put("comment_count", !TextUtils.isEmpty(bean.getComm_num()) ? bean.getComm_num() : "0");
            FavoriteUtil.handlerFavor(isFavor, fdb, favor_map, new FavoriteUtil.HandleFavor() {
                @Override
                public void removeFavorite() {
                    isFavor = false;
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect_cancel));
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    handlerFavoriteAction(isFavor);
                }

                @Override
                public void addFavorite() {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    handlerFavoriteAction(isFavor);
                }
            });
        }
    }

    /**
     * Saves the scroll offset, then forces landscape. onConfigurationChanged does the layout work
     * afterwards.
     */
    @Override
    public void fullScreen() {
        mCurrentPoint = mWebView.getScrollY();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Same share screen as the button, with the extra "1" argument for shares started from the
     * player.
     */
    @Override
    public void share() {
        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, "1", isFavor);
    }

    @Override
    public void comment() {
        mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
    }

    /**
     * Leaves portrait full screen if active. Otherwise it returns to portrait and keeps the
     * current playback position.
     */
    @Override
    public void back() {
        if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
            mVideoViewLayout.updateOrientationPortraitFull();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
        }
    }

    /**
     * Landscape uses Variable.HEIGHT as width and Variable.WIDTH as height, the reverse of
     * portrait.
     */
    private void updateLandScapeVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        lp.width = Variable.HEIGHT;
        lp.height = Variable.WIDTH;
        video_layout.setLayoutParams(lp);
    }

    /**
     * Restores the portrait size of width × ratio.
     */
    private void updatePortraitVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = (int) (Variable.WIDTH * heightWidthRatio);
        video_layout.setLayoutParams(lp);
    }

    /**
     * Streams the given URL unless a completed download exists. In that case a local server starts
     * once, the saved duration and watched time are applied, and the player reads the stored m3u8
     * through localhost:12345.
     */
    @Override
    public void loadVideoUrl(final String url) {
        DownloadInfo downloadInfo = mNewsDetailUtil.getDownloadInfo();
        if (downloadInfo == null || HttpHandler.State.valueOf(downloadInfo.getState_int()) != HttpHandler.State.SUCCESS) {
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(url);
            return;
        }
        try {
            if (server == null) {
                server = new VideoServer();
                server.start();
            }
            if (downloadInfo.getDuration() != 0) {
                mVideoViewLayout.setmDuration(downloadInfo.getDuration());
            }
            // The watched time is cut at the decimal point, so "12.7" becomes 12 before
            // conversion.
            String time = downloadInfo.getWatched_time() + "";
            if (!TextUtils.isEmpty(time) && time.contains(".")) {
                time = time.substring(0, time.indexOf("."));
            }
            mVideoViewLayout.setPlay_position(ConvertUtils.toLong(time));
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl("http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8");
        } catch (Exception e) {
            e.printStackTrace();
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(url);
        }
    }

    /**
     * Landscape hides the footer, both top buttons, the WebView and the download icon, and gives
     * the video the whole screen. Portrait restores them and the ratio height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFooter();
            updateLandScapeVideo();
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
            Util.setVisibility(mWebView, View.GONE);
            Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.GONE);
            mVideoViewLayout.onOrientationLandscape();
            mNewsDetailUtil.updateDownloadIcon(video_download, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo();
            showFooter();
            Util.setVisibility(video_back, View.VISIBLE);
            setTopRightLayout();
            Util.setVisibility(mWebView, View.VISIBLE);
            mVideoViewLayout.onOrientationPortrait();
            mNewsDetailUtil.updateDownloadIcon(video_download, View.VISIBLE);
        }
    }

    /**
     * Same rule as in showDataToView: the footer shows only for a loaded item with comments not
     * set to "0".
     */
    private void showFooter() {
        if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
            Util.setVisibility(mEmptySpace, View.VISIBLE);
            initGoogleAdView();
        }
    }

    private void hideFooter() {
        Util.setVisibility(detailBottomView, View.GONE);
        Util.setVisibility(mEmptySpace, View.GONE);
    }

    /**
     * Back steps down one level: portrait-full to normal, landscape to portrait, portrait to
     * finish. The key is consumed in all these cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivers the Weibo share result to the SinaWeibo instance chosen in goToShare.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (iShare != null && iShare instanceof SinaWeibo) {
            IWBAPI wbapi = (IWBAPI) iShare.getIShare();
            if (wbapi != null) {
                wbapi.doResultIntent(intent, (SinaWeibo) iShare);
            }
        }
    }

    /**
     * Keeps the screen-capture permission result globally and in preferences the first time it is
     * granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
    }

    /**
     * Reflection lets the code run when the AdHub classes are absent. The last id of the comma
     * list is used, so "a,b,c" gives "c".
     */
    private void getAdhubData() {
        // 通过反射加载adhub广告数据，回调后再加载详情内容
        if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT)
            return;
        if (TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS))
            return;
        String[] ad_id_sets = Variable.ADHUB_AD_ID_SETS.split(",");
        try {
            Class<?> adhub = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Class<?> listener = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");
            Method loadAdHubData = adhub.getMethod("loadAdHubData", new Class[]{Context.class, String.class, listener});
            // Any listener method ends in loadData; only onAdLoaded first stores the response and
            // reports it.
            Object proxy = Proxy.newProxyInstance(VideoDetailBaseActivity.class.getClassLoader(), new Class[]{listener}, new InvocationHandler() {
                @Override
                public Object invoke(Object object, Method method, Object[] objects) throws Throwable {
                    LogUtil.e("AdHub", method.getName());
                    if (TextUtils.equals(method.getName(), "onAdLoaded")) {
                        adHubResponseBean = (AdHubResponseBean) objects[0];
                        Util.AdHubTrankEvent(adHubResponseBean.getResponse());
                    }
                    loadData(id_2);
                    return null;
                }
            });
            // Static call, so the receiver is null.
            loadAdHubData.invoke(null, new Object[]{
                    mContext, ad_id_sets[ad_id_sets.length - 1],
                    proxy
            });
        } catch (Exception e) {
            // When the classes or method are missing, the detail still loads, posted to the
            // handler.
            LogUtil.e("AdHub", "loadAdHubData:" + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadData(id_2);
                }
            });
        }
    }

    //关联新闻下方广告
    private void addGoogleBottomAdView2() {
        // Creates the article-bottom banner. After it loads and 4 s pass, the page reports the
        // google_bottom_ad2 box, the view is added to the WebView at that height, and the
        // element's height is set to the banner's height in dp.
        CompGoogleAdBase googleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId),
                Constants.CompGoogleAdBannerStyle);
        if (googleAdBase != null) {
            googleAdBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            googleAdBase.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int measureW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int measureH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    googleAdBase.measure(measureW, measureH);
                    // Measured unconstrained, so this is the banner's natural height in pixels.
                    final int googleAdViewHeight = googleAdBase.getMeasuredHeight();
                    //需要加延迟,加载webview是异步的
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                                "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                "var retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');         return retVal.join(';');\n" +
                                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String s) {
                                                if (!Util.isEmpty(s)) {
                                                    String[] position = s.split(",");
                                                    // The result arrives as "left,top,width,height"
                                                    // (JSON-quoted, so only the first and last fields
                                                    // carry quotes). The top field plus the current
                                                    // scroll gives the offset.
                                                    int py = NewsDetailH5MarkUtil.parseRealSize(position[1].trim()) + mWebView.getScrollY();
                                                    googleAdBase.setTranslationY(py);
                                                    mWebView.addView(googleAdBase);
                                                    // Reserves space in the page equal to the banner.
                                                    // For example 150 px at density 3 gives 50.
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                            "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                            "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                            "    };javaScript:setGoogleBottomAdHeight(" + SizeUtils.px2dp(googleAdViewHeight) + ");");
                                                    // The screen-bottom banner is chained here, so it is
                                                    // placed only after this one.
                                                    if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexBottomUnitId))) {
                                                        addGoogleBottomAdView();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }, 4000);
                }

                @Override
                public void onAdFailedToLoad(int error) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    /**
     * The top banner is positioned from the element's offsetTop in CSS pixels, converted with
     * dp2px. No delay is used because this runs from onPageFinished.
     */
    private void addGoogleTopAdView() {
        CompGoogleAdBase googleAdBase = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleTopUnitId),
                Constants.CompGoogleAdBannerStyle);
        if (googleAdBase != null) {
            googleAdBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            googleAdBase.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int measureW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int measureH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    googleAdBase.measure(measureW, measureH);
                    final int googleAdViewHeight = googleAdBase.getMeasuredHeight();
                    if (mWebView != null) {
                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                "        return google_top_ad.offsetTop;\n" +
                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (!Util.isEmpty(s)) {
                                    googleAdBase.setTranslationY(SizeUtils.dp2px(Float.parseFloat(s)));
                                    mWebView.addView(googleAdBase);
                                    mWebView.loadUrl("javaScript: function setGoogleTopAdHeight(height) {\n" +
                                            "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                            "        google_top_ad.style.height=height+\"px\";\n" +
                                            "    };javaScript:setGoogleTopAdHeight(" + SizeUtils.px2dp(googleAdViewHeight) + ");");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdFailedToLoad(int error) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    /**
     * Stored in a field so initGoogleAdView can lift it above the footer. It is placed like the
     * article-bottom banner, but on the google_bottom_ad element and after 2 s.
     */
    private void addGoogleBottomAdView() {
        mBottomCompGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexBottomUnitId),
                Constants.CompGoogleAdBannerStyle);
        if (mBottomCompGoogleAd != null) {
            mBottomCompGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBottomCompGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int measureW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int measureH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mBottomCompGoogleAd.measure(measureW, measureH);
                    final int googleAdViewHeight = mBottomCompGoogleAd.getMeasuredHeight();
                    //需要加延迟,加载webview是异步的
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                                "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                "var retVal = []; var r = google_bottom_ad.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');         return retVal.join(';');\n" +
                                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String s) {
                                                if (!Util.isEmpty(s)) {
                                                    String[] position = s.split(",");
                                                    int py = NewsDetailH5MarkUtil.parseRealSize(position[1].trim()) + mWebView.getScrollY();
                                                    mBottomCompGoogleAd.setTranslationY(py);
                                                    mWebView.addView(mBottomCompGoogleAd);
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                            "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                            "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                            "    };javaScript:setGoogleBottomAdHeight(" + SizeUtils.px2dp(googleAdViewHeight) + ");");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }, 2000);
                }

                @Override
                public void onAdFailedToLoad(int error) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    private DownloadManager downloadmanager;
    /**
     * Refreshes the download icon for the current video whenever DataChanger reports a change,
     * once downloads are on and a bean exists.
     */
    private Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            if (needVideoDownload && mNewsDetailUtil != null && bean != null) {
                mNewsDetailUtil.notifyDownloadDataChange(video_download, bean.getVideo_url());
            }
        }
    };

    /**
     * Methods the page calls through window.news. They run on a WebView background thread, so
     * those that touch views wrap their work in runOnUiThread or the handler.
     */
    public class MyJavaScriptInterface implements NewsDetailJSCallback {
        /**
         * Written by the runnable posted in openApp and returned by it.
         */
        boolean isInstalled;

        /**
         * Lets the page read the current size level (0, 1 or 2).
         */
        @JavascriptInterface
        public int getTextSize() {
            return fontSize;
        }

        /**
         * Opens the vote detail screen for the given id.
         */
        @JavascriptInterface
        public void submitVote(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null),
                    "", "",
                    bundle);
        }

        /**
         * Same target as submitVote, with isShow false in the bundle.
         */
        @JavascriptInterface
        public void multivotesubmit(String id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null),
                    "", "",
                    bundle);
        }

        /**
         * Reports the AdHub click when an ad is loaded, then opens the link string.
         */
        @Override
        @JavascriptInterface
        public void goToLink(String json) {
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                Util.AdHubClickEvent(adHubResponseBean);
            }
            Go2Util.goTo(mContext, "", json, "", null);
        }

        /**
         * New count is the larger of the server count and the local record, plus one: server 5 and
         * local 7 give 8. Errors are ignored, and the praise action is still sent.
         */
        @Override
        @JavascriptInterface
        public void goPraise() {
            try {
                int commPraise = ConvertUtils.toInt(bean.getPraiseCount());
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null) {
                    commPraise = Math.max(commPraise, ConvertUtils.toInt(praiseBean.getPraiseNum()));
                }
                bean.setPraiseCount(String.valueOf(++commPraise));
            } catch (Exception e) {
            }
            CloudStatisticsShareBean cloudBean = mNewsDetailUtil.getCloudShareBean(bean);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, cloudBean, VideoDetailBaseActivity.this.getEventTrackingPageTag());
        }

        /**
         * Stores the level under "myFontUrl" and picks the page function: 0 small, 2 big, 3 super
         * big, anything else mid. The fontSize field is not changed here.
         */
        @Override
        @JavascriptInterface
        public void setFontSize(final String size) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int fontNum = ConvertUtils.toInt(size);
                    Util.save(fdb, DBDetailBean.class, fontNum + "", "myFontUrl");
                    if (fontNum == 0) {
                        mWebView.loadUrl("javascript:showSmallSize()");
                    } else if (fontNum == 2) {
                        mWebView.loadUrl("javascript:showBigSize()");
                    } else if (fontNum == 3) {
                        mWebView.loadUrl("javascript:showSuperBigSize()");
                    } else {
                        mWebView.loadUrl("javascript:showMidSize()");
                    }
                    mNewsDetailUtil.loadDownloadPosition(mWebView);
                    mNewsDetailUtil.setFontSize(fontNum);
                }
            });
        }

        /**
         * "1" starts or resumes reading aloud; any other value pauses. Nothing happens when
         * reading aloud is off.
         */
        @Override
        @JavascriptInterface
        public void readNewsContent(String isRead) {
            if (mNewsDetailDBReadUtil != null) {
                if (TextUtils.equals("1", isRead)) {
                    if (isPlayed) {
                        mNewsDetailDBReadUtil.resume();
                    } else {
                        isPlayed = true;
                        mNewsDetailDBReadUtil.setReadContentWithoutFloat(bean);
                    }
                } else {
                    mNewsDetailDBReadUtil.pause();
                }
            }
        }

        /**
         * "more" opens the share screen. Known platform names create a direct share, while an
         * unknown name leaves iShare null and nothing is shared.
         */
        @Override
        @JavascriptInterface
        public void goToShare(final String plat_name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(plat_name, "more")) {
                        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                    } else {
                        iShare = null;
                        if (TextUtils.equals("weiXinFriend", plat_name)) {
                            iShare = new WeiXin(mActivity);
                        } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                            iShare = new WeiXinMoments(mActivity);
                        } else if (TextUtils.equals("sina", plat_name)) {
                            iShare = new SinaWeibo(mActivity);
                        } else if (TextUtils.equals("qq", plat_name)) {
                            iShare = new QQ(mActivity);
                        } else if (TextUtils.equals("qzone", plat_name)) {
                            iShare = new QQZone(mActivity);
                        } else if (TextUtils.equals("dingtalk", plat_name)) {
                            iShare = new DingTalk(mActivity);
                        }
                        if (iShare != null && bean != null) {
                            // Sends the share statistic and a shareCreate report. Its result is
                            // only logged.
                            mNewsDetailUtil.onNewsStatiticsShareAction(bean, plat_name);
                            CloudStatisticsShareBean cloudbean = mNewsDetailUtil.getCloudShareBean(bean);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("bundle_id", cloudbean.getBundle_id());
                            map.put("module_id", cloudbean.getModule_id());
                            map.put("content_fromid", cloudbean.getContent_fromid());
                            map.put("column_id", cloudbean.getColumn_id());
                            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/shareCreate", map);
                            DataRequestUtil.getInstance(mContext).request(url, new SuccessResponseListener() {
                                @Override
                                public void successResponse(String result) {
                                    LogUtil.d("分享上报：" + result);
                                }
                            }, new ErrorResponseListener() {
                                @Override
                                public void errorResponse(String error) {
                                    LogUtil.d("分享上报失败：" + error);
                                }
                            });
                            String thumpUrl;
                            ShareBean shareBean = bean.getShareBean();
                            // Thumbnail choice: the small-program picture when set, otherwise
                            // extend_share_url or else the index picture, resized to the share
                            // size.
                            if (shareBean != null && !Util.isEmpty(shareBean.getSmallprogram_pic())) {
                                thumpUrl = shareBean.getSmallprogram_pic();
                            } else {
                                thumpUrl = TextUtils.isEmpty(bean.getExtend_share_url()) ? bean.getIndexpic() : bean.getExtend_share_url();
                                thumpUrl = Util.getImageUrlByWidthHeight(thumpUrl, ShareVariable.SHARE_IMAGE_WIDTH, ShareVariable.SHARE_IMAGE_HEIGHT);
                            }
                            if (!TextUtils.isEmpty(thumpUrl)) {
                                ShareUtils.displayImg(mActivity, thumpUrl, new ShareUtils.IDisplayImgListener() {
                                    @Override
                                    public void displayListener(Bitmap bmp, String imgPath) {
                                        Bundle bundle = mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink);
                                        // The downloaded thumbnail goes into the bundle as PNG
                                        // bytes under "bitmap". Without one, sharing starts
                                        // without a picture.
                                        if (bmp != null) {
                                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                                            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                                            bundle.putByteArray("bitmap", output.toByteArray());
                                        }
                                        ShareUtils.startShare(mActivity, sign, iShare, bundle, false);
                                    }
                                });
                            } else {
                                ShareUtils.startShare(mActivity, sign, iShare, mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink), false);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Opens the comment list rather than the input.
         */
        @Override
        @JavascriptInterface
        public void goToCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        /**
         * The parameter id_2 hides the field. A real outlink wins, unless it is "undefined"; news,
         * vod and tuji open by id, other modules by id_path.
         */
        @JavascriptInterface
        public void getLink(String outlink, String module, String id_2, String id_path) {
            isGoAboutNews = true;
            if (!TextUtils.isEmpty(outlink) && !TextUtils.equals("undefined", outlink)) {
                Go2Util.goTo(mContext, "", outlink, "", null);
            } else {
                if (TextUtils.equals("news", module) || TextUtils.equals("vod", module) || TextUtils.equals("tuji", module)) {
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("id", id_2);
                    Go2Util.goTo(mContext, Go2Util.join(module, "", extras), "", "", null);
                } else {
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("id", id_path);
                    Go2Util.goTo(mContext, Go2Util.join(module, "", extras), "", "", null);
                }
            }
        }

        @JavascriptInterface
        public void getPosition(final String positionStr) {
        }

        /**
         * Passes the page's video column data to NewsDetailUtil.openVideoUrl.
         */
        @Override
        @JavascriptInterface
        public void openVideoUrl(String column) {
            mNewsDetailUtil.openVideoUrl(column, null);
        }

        @Override
        public void openAudioUrl(String data) {

        }

        /**
         * Opens a single image, with the current bean.
         */
        @Override
        @JavascriptInterface
        public void openImageUrl(String url) {
            mNewsDetailUtil.openImageUrl(url, sign, bean);
        }

        @Override
        @JavascriptInterface
        public void openImageUrls(String colums) {
            mNewsDetailUtil.openImageUrls(colums, sign);
        }

        /**
         * Reads draftMore with sign_draft as its default, and falls back to sign when empty. "1"
         * just closes the screen; any other value is opened as a link first.
         */
        @Override
        @JavascriptInterface
        public void goToMoreNews() {
            String draft_more = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftMore", sign_draft);
            if (TextUtils.isEmpty(draft_more))
                draft_more = sign;
            if (TextUtils.equals("1", draft_more)) {
                finish();
                return;
            }
            goToLink(draft_more);
            finish();
        }

        /**
         * The install check and launch run later on the main thread. The returned value is
         * whatever isInstalled held when this method returns.
         */
        @Override
        public boolean openApp(final String packageName, final String activityName, final String id) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isInstalled = Util.getAppState(packageName, mContext);
                    if (isInstalled) {
                        if (TextUtils.isEmpty(packageName)) {
                            showToast(R.string.news_detail_open_fail, 100);
                            return;
                        }
                        Util.openApp(mContext, packageName, activityName, id);
                    }
                }
            });
            return isInstalled;
        }

        /**
         * Without a token it asks for login first, and isFirst makes the login callback praise
         * once. Afterwards the praise info is reloaded.
         */
        @JavascriptInterface
        public void newsPraise() {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        if (isFirst) {
                            isFirst = false;
                            mNewsDetailUtil.praiseAction(bean, new NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.loadPariseInfo(bean);
                                }
                            });
                        }
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(bean, new NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.loadPariseInfo(bean);
                    }
                });
            }
        }

        /**
         * Passes the digg to NewsDetailUtil together with the current bean and id_2.
         */
        @Override
        @JavascriptInterface
        public void digg(String iv) {
            mNewsDetailUtil.diggOfLogin(iv, bean, id_2);
        }

        /**
         * Sends title, materialUrl and landPageUrl to the page as a JSON string in single quotes.
         */
        @Override
        @JavascriptInterface
        public void getNewsDetailCDSPAd() {
            try {
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle bundle) {
                        super.newsDetailData(bundle);
                        if (bundle != null) {
                            Map<String, String> adCDSPMap = new HashMap<>();
                            adCDSPMap.put("title", bundle.getString("title"));
                            adCDSPMap.put("materialUrl", bundle.getString("materialUrl"));
                            adCDSPMap.put("landPageUrl", bundle.getString("landPageUrl"));
                            mWebView.loadUrl("javascript:getNewsDetailCDSPAd('" + JsonUtil.map2json(adCDSPMap) + "')");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 评论列表点赞
         */
        @JavascriptInterface
        public void praise(String json) {
            // Praise on a comment. Bad JSON shows a failure toast. The local CommentBean hides the
            // field bean, so the reload uses VideoDetailBaseActivity.this.bean.
            JSONObject info = null;
            try {
                info = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (info == null) {
                showToast("点赞失败");
                return;
            }
            // Copies the page fields into the bean under different names, for example bundle_id
            // into app_uniqueid and module_id into mod_uniqueid.
            final CommentBean bean = new CommentBean();
            bean.setApp_uniqueid(JsonUtil.parseJsonBykey(info, "bundle_id"));
            bean.setMod_uniqueid(JsonUtil.parseJsonBykey(info, "module_id"));
            bean.setContentID(JsonUtil.parseJsonBykey(info, "content_id"));
            bean.setId(JsonUtil.parseJsonBykey(info, "id"));
            bean.setCmid(JsonUtil.parseJsonBykey(info, "cmid"));
            bean.setUseful(JsonUtil.parseJsonBykey(info, "useful"));
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        mNewsDetailUtil.praiseAction(platformType, sign, fdb, bean, new NotifyDataListener() {
                            @Override
                            public void notifyData() {
                                mNewsDetailUtil.getHotCommentList(id_2, VideoDetailBaseActivity.this.bean, platformType);
                            }
                        });

                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(platformType, sign, fdb, bean, new NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.getHotCommentList(id_2, VideoDetailBaseActivity.this.bean, platformType);
                    }
                });
            }
        }

        /**
         * 评论列表回复
         */
        @JavascriptInterface
        public void reply(String json) {
            // Reply to a comment. It builds a bundle with is_reply 1 and the page's ids, and opens
            // the comment screen after login when needed. uid_reply is added only once a user id
            // exists.
            JSONObject info = null;
            try {
                info = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (info == null) {
                showToast("评论失败");
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(info, "bundle_id"));
            bundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(info, "module_id"));
            bundle.putString("cmid", JsonUtil.parseJsonBykey(info, "cmid"));
            bundle.putString("content_id", JsonUtil.parseJsonBykey(info, "content_id"));
            bundle.putString("fid", JsonUtil.parseJsonBykey(info, "id"));
            bundle.putInt("is_reply", 1);
            bundle.putString("content_title", JsonUtil.parseJsonBykey(info, "content_title"));
            isNight = bundle.getBoolean("is_night_mode");
            int isReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
            bundle.putString("column_id", JsonUtil.parseJsonBykey(info, "column_id"));
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                        Go2Util.goToComment(mContext, sign, true, bundle);
                    }
                });
            } else {
                bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                Go2Util.goToComment(mContext, sign, true, bundle);
            }
        }

        /**
         * Reports an AdHub click when an ad was loaded and AdHub is on.
         */
        @JavascriptInterface
        public void adHubClick() {
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                Util.AdHubClickEvent(adHubResponseBean.getResponse());
            }
        }

    }

    /**
     * Empty hook that subclasses override to show the related news parsed in onPageFinished.
     */
    protected void handlerAboutNews(ArrayList<NewsDetailBean> aboutNews) {

    }

    /**
     * Empty hook called whenever the favorite state is checked or toggled, so subclasses can
     * update their favorite icon.
     */
    protected void handlerFavoriteAction(boolean isFavorite) {

    }

}
