/*
 * Shows one news article as HTML inside a WebView and overlays native controls on it. The article
 * JSON is fetched over the network or read from a local DB cache, and the asset template's
 * {##key##} placeholders are filled from it. The result is loaded into the WebView, and the page
 * then calls back through the "news" JavaScript bridge for sharing, praise, comments and media
 * positions. Those position callbacks place a native video player and an audio player at absolute
 * coordinates inside the WebView, and the audio player can dock to a fixed container while
 * scrolling. Favorites, night mode, font size, orientation, ads and swipe navigation work around
 * the shared fields id_2, bean, obj and htmlUrl, which are filled in lifecycle order.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdHubResponseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.VideoScrollListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailDbUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.FontPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailCommentDanmuView;
import com.zenbefen.android.factory.views.ObservableWebView;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the template asset name, the layout resource and initView. setView
 * dereferences mWebView, detailBottomView and the base class's loading views, so a subclass must
 * bind them before calling it. The scroll-change listener lets the audio player move between the
 * page and audio_container.
 */
public abstract class NewsDetailBaseActivity extends BaseSimpleActivity implements ObservableWebView.OnScrollChangedListener {
    protected WebView mWebView;
    String url;
    /**
     * Base URL for loadDataWithBaseURL, so relative references in the template resolve against the
     * app's assets.
     */
    protected String LOCAL_PATH = "file:///android_asset/";
    /**
     * Holds the template's HTML text rather than a URL. It is rewritten in place by placeholder
     * substitution before being loaded.
     */
    protected String htmlUrl = "";
    protected String hgOutlink = "news/NewsDetail";
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     * onDestroy clears all of its pending callbacks.
     */
    protected Handler handler = new Handler();
    private VideoServer server;
    /**
     * NewsBean entries passed in under "list". They are used for swipe navigation to the previous
     * or next article and are cleared in onDestroy.
     */
    private ArrayList items;
    /**
     * Number of entries in items. It stays 0 when no list was passed, which stops viewNextNews
     * from navigating.
     */
    private int size;
    private long lastClickTime;
    /**
     * Position of the current article inside items, found by id in getBundleData. It defaults to 0
     * when the id is absent.
     */
    private int currentIndex = 0;
    protected boolean isFavor = false;
    /**
     * Font level 0 to 3, where 1 is the middle size. The page reads it through the bridge's
     * getTextSize.
     */
    protected int fontSize = 1;
    protected String id_2;
    /**
     * Parsed article detail. It stays null until showDataToView succeeds, and several handlers
     * check it before use.
     */
    protected NewsDetailBean bean;
    private int showDraftNigthModeBtn = 0;
    protected boolean collectNeedLogin;
    protected ImageView news_wabao_img;
    /**
     * Saved "x,y,w,h" placement of this article's audio block, read from audioSharedPreference
     * under the article id. When non-empty, onPageFinished rebuilds the audio player from it.
     */
    private String postion = null;
    /**
     * Zero disables the read-aloud service. The config default is "2".
     */
    protected int readNewsStyle;
    /**
     * Saved vertical scroll offset, used to return to the reading position after full-screen video
     * and across pauses.
     */
    protected int mCurrentPoint;
    /**
     * Optional container supplied by a subclass where the audio player docks once scrolled away.
     * onScrollChanged does nothing while it is null.
     */
    protected AbsoluteLayout audio_container;
    protected boolean isNight;
    private int navbarHeight = 0;
    protected int statusBarHeight = 0;
    /**
     * When true, the audio view is rebuilt from saved preferences and does not start playback
     * itself. When false, a fresh URL from the page is used and played.
     */
    private boolean isCache = false;
    private String audio_url = null;
    private String audio_title = null;
    private String audio_time = null;
    protected AudioSharedPreference audioSharedPreference = null;
    private boolean isPlayed;
    /**
     * Raw detail JSON object. It is the source for template placeholders and is also handed to the
     * page's getContentData.
     */
    private JSONObject obj;
    private String sign_draft;
    /**
     * Delay in milliseconds before the audio seekbar appears. It is 300 when restoring a saved
     * player and 3000 when the page opens a new audio.
     */
    private long seekbar_show = 0;
    private int audio_progess;
    private String audio_state;
    private String isAudio;
    private String isCloudCollection;
    protected boolean needVideoDownload;
    /**
     * Gates the periodic audio-state check. refreshAudio clears it once playback has stopped.
     */
    private boolean isRefresh = true;
    /**
     * Cache lifetime in seconds for article JSON. Zero forces a network fetch every time.
     */
    private int textDetailsDatabaseCacheTime;
    private NewsDetailCommentDanmuView danmakuView;
    private String daftKeywordsSearch;
    private String daftDigg;
    protected String moduleId;

    /**
     * API map taken from the module config's "api" entry. When present it supplies detail_url
     * ahead of the global API map.
     */
    private Map<String, String> detail_api_data;
    protected String item_php_host;
    protected boolean isBelowActionBar = true;
    protected boolean draftPraise;
    protected String buttom_comment_style2;

    /**
     * Starts the read-aloud service only when readNewsStyle is non-zero. That is why
     * initModuleData must run first in onCreate.
     */
    protected void initReadNewsService() {
        if (readNewsStyle == 0) return;
        mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
        mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
    }

    protected NewsDetailUtil mNewsDetailUtil;
    private View convertView;
    boolean isJsShareByWeixin = false;
    boolean isJsShareByQQ = false;
    boolean isJsShareBySinaWeibo = false;
    private boolean isShowWabao = false;
    private NewAudioViewLayout newAudioViewLayout;
    protected VideoPlayerBase mVideoViewLayout;
    /**
     * Message code sent from the timer thread so refreshAudio runs on the main thread.
     */
    private static final int REFRESH_AUDIO = 1;
    /**
     * Handles messages posted by checkAudioClick's background timer. Returning false leaves other
     * handling unaffected.
     */
    private Handler newDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_AUDIO:
                    refreshAudio();
                    break;
            }
            return false;
        }
    });
    protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    /**
     * Callbacks from the bottom bar. Share and comment actions pass the current bean, so they only
     * carry article data once loading has finished.
     */
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {

        @Override
        public void onShareAction() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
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
        public void onFaverAction() {
            // When config demands login for collecting, a logged-out user is sent to login and
            // nothing is stored.
            if (collectNeedLogin) {
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, this.getClass().getName(), null);
                    return;
                }
            }
            storeOfFooter();
        }

        @Override
        public void onSupportAction() {

        }

        @Override
        public void onDanmuAction(boolean isDanmuOpen) {
            danmuAction(isDanmuOpen);
        }

        @Override
        public void onDownloadPicAction() {

        }
    };
    /**
     * Lets NewsDetailUtil and FontPopWindow push font size, favorite state and day/night changes
     * back into this activity.
     */
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {

        @Override
        public void setFontSize(int fontSize) {
            setAdjustFontSize(fontSize);
        }

        @Override
        public void setFavor(boolean isFavor) {
            NewsDetailBaseActivity.this.isFavor = isFavor;
        }

        @Override
        public void changeStyle(boolean isNight, boolean isChange) {
            setChangeNightMode(isNight, isChange);
        }
    };
    private View view;
    protected int headImageHeight;
    protected View mEmptySpace;
    protected NewsDetailBottomBaseView detailBottomView;
    /**
     * Registered with DataChanger in onCreate and removed in onDestroy. On each download change it
     * refreshes the video download icon, and also the audio icon when an audio URL is known.
     */
    private Watcher watcher = new Watcher() {

        @Override
        public void ontifyDownloadDataChange() {
            if (needVideoDownload && mNewsDetailUtil != null) {
                mNewsDetailUtil.notifyDownloadDataChange(null,null);
            }

            if ((needVideoDownload && mNewsDetailUtil != null && !TextUtils.isEmpty(audio_url))) {
                mNewsDetailUtil.notifyDownloadDataChange(newAudioViewLayout.getDownloadIcon(), audio_url);
            }
        }
    };
    private FontPopWindow fontPop;
    protected String moduleSignForApi;
    private Timer timer;

    /**
     * Bridges player events to the activity. Going full screen saves the scroll offset and scrolls
     * to the top, because the player is a child of the WebView placed in content coordinates.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void loadVideoUrl(String videoUrl) {
            loadVideoUrlOut(videoUrl);
        }

        @Override
        public void fullScreen() {
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            // Forcing landscape triggers onConfigurationChanged, which does the actual layout
            // switch to full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void share() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }

        @Override
        public void comment() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true, platformType);
        }

        // Leaving full screen returns to portrait and remembers the playback position, so the
        // portrait player resumes where it was.
        @Override
        public void back() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
        }

        @Override
        public void finish() {

        }
    };
    private String pushId;
    private String data_api;
    protected String platformType;

    /**
     * The order matters. getBundleData sets moduleSignForApi before initModuleData reads it, and
     * getHtmlUrl calls mNewsDetailUtil, which setView assigns, so the view setup must already have
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Variable.GRAY_DETAIL_PAGE) {
            Util.setViewGray(getWindow().getDecorView());
        }

        // Needed before getBundleData, which stores or reads sign_draft through it.
        audioSharedPreference = AudioSharedPreference.getInstance(mContext);
        getBundleData();
        // The layout is inflated without a parent so the base class's setContentView can decide
        // whether it sits below the action bar.
        convertView = mLayoutInflater.inflate(getResId(), null);
        setContentView(convertView, isBelowActionBar);
        initModuleData();
        initReadNewsService();
        initView();
        // Reads the template before any data arrives, so the template text exists by the time
        // showDataToView rewrites it.
        getHtmlUrl();
        getAdhubData();
        initVideoView();
        initAudioView();
        setFooterLayout();
        navbarHeight = Util.getNavigationBarHeight(mContext);
        if (NotchScreenUtil.hasNotch(mContext)) {
            statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
        }
        // Without AdHub the article is loaded after a 200 ms delay. With AdHub enabled,
        // getAdhubData's callback or its failure path triggers loadData instead, so the data is
        // requested exactly once on either path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT || TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
                    loadData(id_2);
                }
            }
        }, 200);

        // Must be paired with deleteObserver in onDestroy, or the singleton keeps the activity
        // reachable.
        DataChanger.getInstance().addObserver(watcher);
        EventUtil.getInstance().register(this);
    }

    protected abstract String getTemplate();

    protected abstract int getResId();

    protected abstract void initView();

    /**
     * Configures the WebView and bridge and creates mNewsDetailUtil. Most later methods
     * dereference that util, so this must run before any data loads.
     */
    protected void setView() {
        initDanmaku();
        // JavaScript is required for the bridge and for the page functions this class calls by
        // URL.
        WebSettings websetting = mWebView.getSettings();
        websetting.setDefaultTextEncodingName("utf-8");
        websetting.setJavaScriptEnabled(true);
        websetting.setUseWideViewPort(true);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websetting.setSavePassword(false);

        // File access stays enabled for the asset base URL, while file-URL pages are denied access
        // to other files and to other origins.
        websetting.setAllowFileAccess(true);
        websetting.setAllowFileAccessFromFileURLs(false);
        websetting.setAllowUniversalAccessFromFileURLs(false);
        // Exposes every @JavascriptInterface method of MyJavaScriptInterface to page script as
        // window.news.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");

        // Errors are swallowed as well as exceptions, so a failed cast or listener hookup never
        // aborts setView.
        try {
            if (mWebView instanceof ObservableWebView) {
                ObservableWebView webView = (ObservableWebView) mWebView;
                webView.setOnScrollChangedListener(this);
            }
        } catch (Exception | Error ignored) {
        }

        detailBottomView.setCallBackListener(footerListener);
        mNewsDetailUtil = new NewsDetailUtil(mContext, mWebView, handler, needVideoDownload);
        // Reads the saved day/night flag from fdb and applies it to the bottom bar right away.
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);
        detailBottomView.setStyle(isNight);
        detailBottomView.setModuleData(module_data);
        // Gives the util the module-specific API endpoints read in initModuleData.
        mNewsDetailUtil.setApiData(moduleSignForApi, detail_api_data);

        setListeners();
    }

    protected void setListeners() {
        // Tapping the failure view retries the same article and shows the loading state again.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(id_2);
                showProgressView(true, mWebView);
            }
        });


        if (news_wabao_img != null) {
            news_wabao_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Fetches the treasure item for this article and hides the icon, so each page
                    // offers it at most once.
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/get_treasure") + "&id=" + bean.getTreasure_id();
                    mNewsDetailUtil.getWabaoData(url);
                    isShowWabao = false;
                    Util.setVisibility(news_wabao_img, View.GONE);
                }
            });
        }


        // A long press on an image tries to read a QR code from it. The bitmap is decoded at full
        // size first, then again after scaling the longer side to 250 px. A dialog opens the
        // decoded text as a link. Every path returns false, so the WebView's own long-press
        // handling still runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only image hits are examined. Links and text fall through at once.
                if (result.getType() != WebView.HitTestResult.IMAGE_TYPE) {
                    return false;
                }

                Bitmap bmp = null;
                try {
                    // The image URL from the hit test is read through the content resolver. A
                    // failure leaves bmp null and ends the check.
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(result.getExtra()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bmp == null) {
                    return false;
                }

                try {
                    String decodeResult = decode(bmp);

                    // A second attempt on a rescaled copy helps when the code is too large or too
                    // small for the reader at native size.
                    if (TextUtils.isEmpty(decodeResult)) {
                        decodeResult =  decode(compressionFiller(bmp));
                    }

                    if (TextUtils.isEmpty(decodeResult)) {
                        return false;
                    }
                    final String finalDecodeResult = decodeResult;
                    DialogUtil.showCustomDialog(mContext, true, "", getString(R.string.identification_qr_code), getString(R.string.confirm), new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            Go2Util.goTo(mContext, "", finalDecodeResult, "", null);
                        }
                    }, getString(R.string.cancel), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });


        // Runs once the template HTML has rendered. It then layers on night styling, statistics,
        // praise and click counts, audio restore, related news, comments, keywords and ads, all of
        // which need the page's script functions to exist.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // goToLink sets move before navigating away, so the next page-finished callback is
                // skipped once without redoing the setup.
                if (move) {
                    move = false;
                    return;
                }

                // Night styling is applied before the loading cover is hidden 300 ms later, so the
                // day-styled page does not flash through.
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

                // The push id from the bundle is attached before the click statistic is sent.
                bean.setPushId(pushId);
                mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.click));
                // My-praise state is fetched only when comments are enabled and draft praise is on
                // in config.
                if (TextUtils.equals("1", bean.getIsComment()) && draftPraise) {
                    mNewsDetailUtil.getMyPraise(bean);
                }
                if (TextUtils.equals(Variable.APP_LANGUAGE, "Korean")) {
                    mWebView.loadUrl("javascript:hideListenNews()");
                }

                // Audio restore waits 500 ms so the page's layout and postion are ready. A saved
                // "playing" or "play" state rebuilds the player as playing with its saved
                // progress, and "pause" rebuilds it paused. Any other state leaves it hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // postion is only set when the page reports an audio block, through
                        // HandelHtmlListener.Audio with "1".
                        if (!TextUtils.isEmpty(postion)) {
                            seekbar_show = 300;
                            audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                            if (TextUtils.equals(audio_state, "playing") || TextUtils.equals(audio_state, "play")) {
                                audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS, 0);
                                isCache = true;
                                addAudioView(postion);
                                newAudioViewLayout.setState("playing");
                            } else if (TextUtils.equals(audio_state, "pause")) {
                                isCache = true;
                                addAudioView(postion);
                                newAudioViewLayout.setState("pause");
                            }
                        }

                    }
                }, 500);
                // Reapplies the saved font size now that the page's size functions exist.
                mNewsDetailUtil.getTextSize(fdb, listener);

                // The click count returned by the request is passed straight into the page's
                // setClickNum.
                NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
                    @Override
                    public void next(String info) {
                        try {
                            mWebView.loadUrl("javascript:setClickNum(" + info + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Related news is loaded first, and the bottom ad is only added after it arrives,
                // so the ad's anchor element is placed below the related list.
                mNewsDetailUtil.startLoadImage();
                mNewsDetailUtil.getAboutNews(bean, platformType, new NewsDetailUtil.AboutNewsCallBack() {
                    @Override
                    public void aboutNews(String info) {
                        if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId))) {
                            addGoogleBottomAdView2();
                        }
                    }
                });

                // Hot comments and praise info are fetched only when the article allows comments
                // ("1").
                if ("1".equals(bean.getIsComment())) {
                    mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
                    mNewsDetailUtil.loadPariseInfo(bean);
                }
                // The JSON is quoted into a JavaScript string literal, so quotes and newlines in
                // the content cannot break the call.
                mWebView.evaluateJavascript("getContentData(" + JSONObject.quote(obj.toString()) + ")", null);
                // Digg info is requested only when config enables it. showDataToView forces
                // daftDigg to "0" for articles without comments.
                if ("1".equals(daftDigg)) {
                    mNewsDetailUtil.loadDiggInfo(id_2, bean, null);
                }
                mNewsDetailUtil.setKeyWords(bean.getKeywords(), daftKeywordsSearch);
                // The top ad is added only when a unit id for that slot was configured.
                if (GoogleAdUnidMap != null && !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexArticleTopUnitId))) {
                    addGoogleTopAdView();
                }
            }
        });
    }

    /**
     * Rescales the bitmap so its longer side becomes 250 px, shrinking large images and enlarging
     * small ones. For example, 1000x500 gives a scale of 0.25 and a 250x125 result, while 100x50
     * gives 2.5 and also 250x125.
     */
    public Bitmap compressionFiller(Bitmap bmp){
        // The larger of height and width drives the factor, so the aspect ratio is kept.
        float scale = 250f/(float)((bmp.getHeight()>bmp.getWidth()?bmp.getHeight():bmp.getWidth())*1.0);
        if (scale != 0) {
            Matrix m = new Matrix();
            m.postScale(scale, scale); //长和宽放大缩小的比例

            int bmpHeight = bmp.getHeight();
            int bmpWidth = bmp.getWidth();
            // Filtering is on, so the resampled pixels are smoothed, which helps the binarizer.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, m, true);
        }
        return bmp;
    }

    /**
     * Returns the text of a QR code found in the bitmap, or null. It also returns null when the
     * ZXing luminance class cannot be loaded, so builds without the library degrade quietly.
     */
    private String decode(Bitmap mBitmap) {
        Class<?> clazz = ReflectUtil.getClass("com.google.zxing.RGBLuminanceSource");
        if (clazz == null) {
            return null;
        }
        // Copies every ARGB pixel row by row, with the stride equal to the width, into the array
        // RGBLuminanceSource expects.
        int[] pixels = new int[mBitmap.getWidth() * mBitmap.getHeight()];
        mBitmap.getPixels(pixels, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(mBitmap.getWidth(), mBitmap.getHeight(), pixels);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // The hints limit the search to QR codes, decode bytes as UTF-8 and allow a slower,
            // more thorough search.
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            Result result = reader.decode(bitmap1, hints);
            return result.getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * In night mode the action bar uses the util's night colour and night back icon. Otherwise it
     * uses the base styling.
     */
    @Override
    protected void initActionBarColor() {
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setBackView(R.drawable.nav_back_selector_night);
        } else {
            super.initActionBarColor();
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
    }


    /**
     * Reads module and global config into fields once. Missing keys fall back to the defaults
     * given here, such as caching off, no cloud collection and the read-aloud style "2".
     */
    protected void initModuleData() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> moduleMap = ConfigureUtils.getModuleData(moduleSignForApi);
            // A module with no config entry leaves detail_api_data null, so loadData falls back to
            // the global API map.
            detail_api_data = moduleMap != null ? ConfigureUtils.toMap(moduleMap.get("api")) : null;
        }
        // The global key is read as seconds. loadData multiplies it by 1000.
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/textDetailsDatabaseCacheTime", 0);
        showDraftNigthModeBtn = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "showDraftNigthModeBtn", 0);
        needVideoDownload = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/newsDetailVideoCache", 0) == 1;
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        draftPraise = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.draftPraise, "0"));
        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.buttom_comment_style2, "0");
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        // The ad unit ids arrive as one string split on ";" into a map keyed by slot constant.
        GoogleAdUnidMap = Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.GoogleAdUnid, ""), ";");
        collectNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/collectNeedLogin", "0"));
    }

    /**
     * Reads launch parameters from the base class's bundle. Without a bundle it falls back to the
     * intent's "id" and the last saved sign_draft.
     */
    protected void getBundleData() {
        if (bundle != null) {
            id_2 = bundle.getString("id");
            moduleId = bundle.getString("module_id");
            // A missing module_id falls back to bundle_id, and then to "news".
            if (TextUtils.isEmpty(moduleId)) {
                moduleId = bundle.getString("bundle_id", "news");
            }
            items = bundle.getParcelableArrayList("list");
            platformType = bundle.getString("platformType");
            sign_draft = bundle.getString("sign_of_draft");
            // sign_draft is persisted so a later launch without a bundle can still use it for
            // goToMoreNews.
            audioSharedPreference.putString("sign_draft", sign_draft);
            moduleSignForApi = bundle.getString("moduleSignForApi");
            item_php_host = bundle.getString(Constants.ITEM_PHP_HOST, "");
            pushId = bundle.getString("data_content_push_id", "");
            data_api = bundle.getString("DATA_API", "");
        } else {
            id_2 = getIntent().getStringExtra("id");
            sign_draft = audioSharedPreference.getString("sign_draft", "");
        }

        // Finds the article's index in the list. There is no break, so with duplicate ids the last
        // match wins. With no match currentIndex stays 0.
        if (items != null && items.size() > 0) {
            size = items.size();
            for (int i = 0; i < size; i++) {
                if (((NewsBean) items.get(i)).getId().equals(id_2)) {
                    currentIndex = i;
                }
            }
        }
    }

    /**
     * Builds the detail URL, then serves the article from the DB cache when it is fresh enough, or
     * fetches it. The URL source is chosen in this order: DATA_API, the module's detail_url, the
     * "plus" platform endpoint, then the default publish endpoint. The id is always appended last.
     */
    protected void loadData(final String id) {
        if (!TextUtils.isEmpty(data_api)) {
            url = ConfigureUtils.getUrl(data_api) + "&id=" + id;
        } else if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id;
        }
        // Keeps the query from the first "?" onward and puts item_php_host in front of it. For
        // example, "A?x=1&id=5" with host "H" becomes "H?x=1&id=5". A URL without "?" is left
        // unchanged.
        if (!TextUtils.isEmpty(item_php_host)) {
            Pattern pattern = Pattern.compile("\\?");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                url = item_php_host + url.substring(matcher.start());
                LogUtil.e("替换后的URL = " + url);
            }
        }

        // The timestamp is stored per article id, while the cached body is stored per full URL.
        long update_time = NewDetailsPreference.getUpdateTime(id);
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // Fetches when nothing is cached, when the entry is older than the cache time, or when
        // caching is off (0). For example, with 600 s and an update 300 s ago, 300000 ms is not
        // above 600000 ms and the cache is used.
        if (bean == null || (System.currentTimeMillis() - update_time > textDetailsDatabaseCacheTime * 1000) || textDetailsDatabaseCacheTime == 0) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // A response that fails validation closes the activity rather than showing a
                    // broken page.
                    if (!ValidateHelper.isHogeValidData(mActivity, response)) {
                        finish();
                        return;
                    }

                    // When the util's image map is null, the response is dropped without being
                    // shown or saved.
                    if (mNewsDetailUtil.getIsSuccessLoadImageMap() == null) {
                        return;
                    }

                    // The timestamp is written before rendering and the body is saved after it, so
                    // the next open inside the window reads this response from the DB.
                    NewDetailsPreference.setUpdateTime(id, System.currentTimeMillis());
                    showDataToView(response);
                    Util.save(fdb, DBDetailBean.class, response, url);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String msg) {
                    // Errors arriving after the activity started finishing are ignored.
                    if (isFinishing()) {
                        return;
                    }

                    if (!Util.isConnected()) {
                        CustomToast.showToast(mActivity, R.string.no_connection, 100);
                    } else {
                        CustomToast.showToast(mActivity, R.string.error_connection, 100);
                    }
                    // A failed fetch still shows stale cached data when any exists. Only with no
                    // cache does the failure view appear.
                    if (bean == null) {
                        showLoadingFailureContainer(true, mWebView);
                    } else {
                        showDataToView(bean.getData());
                    }
                }
            });
        } else {
            if (bean != null) {
                showDataToView(bean.getData());
            }
        }
    }

    /**
     * Parses the article JSON, updates the title, footer and comment state, fills the template and
     * hands it to NewsDetailUtil. The util calls back doNext to load the page. Any exception is
     * printed and leaves the current view as it was.
     */
    protected void showDataToView(String result) {
        try {
            // A top-level array uses its first element as the article object for template lookups,
            // while the detail bean is parsed from the full text.
            if (result.startsWith("[")) {
                JSONArray array = new JSONArray(result);
                obj = array.getJSONObject(0);
            } else {
                obj = new JSONObject(result);
            }
            bean = DetailJsonUtil.getNewsDetailContent(result);
            if (bean == null) {
                return;
            }

            // Records that the article was opened. finishStatics records the matching close in
            // onDestroy.
            mNewsDetailUtil.recordEvent(bean.getContent_id(), true);
            setActionTitle();

            // Comments for the bullet view are loaded only when that feature is enabled.
            getCommentList();
            if (!TextUtils.isEmpty(bean.getTreasure_img()) && news_wabao_img != null) {
                isShowWabao = true;
                ImageLoaderUtil.loadingImg(mContext, bean.getTreasure_img(), news_wabao_img, Util.toDip(32), Util.toDip(32));
            }

            // Any isComment value other than "0" shows the bottom bar and its spacer and positions
            // the bottom ad above the bar.
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                Util.setVisibility(mEmptySpace, View.VISIBLE);
                initGoogleAdView();
            } else {
                // Articles without comments never show digg, whatever the config says.
                daftDigg = "0";
            }
            mNewsDetailUtil.setDraftDigg(daftDigg);
            // Template values the util owns are replaced before the async HTML handling starts.
            htmlUrl = mNewsDetailUtil.replaceInTemplate(htmlUrl);
            checkComment();
            // The util processes the article HTML and calls doNext when done. Audio reports
            // whether the body contains an audio block.
            mNewsDetailUtil.handelHtmlThread(bean, new NewsDetailUtil.HandelHtmlListener() {
                @Override
                public void doNext() {
                    inflateData();
                }

                // Called with "1" when the body has audio. The saved placement for this article is
                // then loaded so onPageFinished can restore the player.
                @Override
                public void Audio(String audio) {
                    isCache = false;
                    isAudio = audio;
                    if (TextUtils.equals(isAudio, "1")) {
                        postion = audioSharedPreference.getString(id_2, "");
                    }
                }
            });

            // Articles opened from a push are saved into the local DB.
            if (!Util.isEmpty(pushId)) {
                NewsDetailDbUtil.save(fdb, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bottom ad's bottom margin to the footer's measured height so the ad sits above the
     * bar. It falls back to 50 dp when there is no footer.
     */
    protected void initGoogleAdView() {
        if (mBottomCompGoogleAd != null) {
            // An unspecified measure spec lets the footer report its natural height even before
            // layout.
            int bottomMargin = Util.dip2px(50);
            if (detailBottomView != null) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                detailBottomView.measure(widthMeasureSpec, heightMeasureSpec);
                bottomMargin = detailBottomView.getMeasuredHeight();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomCompGoogleAd.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, bottomMargin);
        }
    }

    /**
     * Shows the column name as the title when one exists. Comment style 2 always clears it.
     */
    protected void setActionTitle() {
        if (!TextUtils.isEmpty(bean.getColumn_name())) {
            actionBar.setTitle(bean.getColumn_name());
        }

        if (TextUtils.equals(buttom_comment_style2, "1")) {
            actionBar.setTitle("");
        }
    }

    /**
     * Handles bus events. Most are filtered by this module's sign, and each handled branch returns
     * so one event triggers one action.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The collect event must also carry this article's id, since other detail pages of the
        // same sign receive it too.
        if (EventUtil.isEvent(eventBean, sign, "share_action_collect")
                && TextUtils.equals(id_2, (CharSequence) eventBean.object)) {
            onStoreAction();
            return;
        }

        // Opens the font popup at the current level. The popup reports changes back through
        // listener.
        if (EventUtil.isEvent(eventBean, sign, "share_action_change_font")) {
            fontPop = new FontPopWindow(mContext, fdb, listener, sign);
            fontPop.show(fontSize);
            return;
        }

        // The chosen size is saved under "myFontUrl" so getTextSize and later pages can reuse it.
        if (EventUtil.isEvent(eventBean, sign, "news_font_size")) {
            int fontSize = (Integer) eventBean.object;
            Util.save(fdb, DBDetailBean.class, fontSize + "", "myFontUrl");
            setAdjustFontSize(fontSize);
            mNewsDetailUtil.setFontSize(fontSize);
            return;
        }

        // The night flag is saved as "1" or "0" under "myStyleUrl", then the page and native views
        // are restyled.
        if (EventUtil.isEvent(eventBean, sign, "news_change_nightmode")) {
            boolean isNight = (Boolean) eventBean.object;
            Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
            setChangeNightMode(isNight, true);
            return;
        }

        if (EventUtil.isEvent(eventBean, sign, "news_cancel_font_mode")) {
            if (fontPop != null)
                fontPop.dismiss();
        }

        // Share results from the WeiXin side are forwarded only when the share started from page
        // script. The pending IShare is then dropped, so a result is reported once.
        if (EventUtil.isEvent(eventBean, "weixin", "weixin_share_action")) {
            if (iShare != null && isJsShareByWeixin) {
                isJsShareByWeixin = false;
                iShare.getShareListener().shareSuccess();
                iShare = null;
            }
        } else if (EventUtil.isEvent(eventBean, "weixin", "weixin_share_fail_action")) {
            if (iShare != null && isJsShareByWeixin) {
                isJsShareByWeixin = false;
                iShare.getShareListener().shareFail();
                iShare = null;
            }
        }
        // Only raises a flag. onResume later grants the share credit.
        if (EventUtil.isEvent(eventBean, "share_jifen", "share_jifen")) {
            goShare = true;
        }
    }

    /**
     * Fills the remaining placeholders, adapts the viewport and loads the page. After 200 ms it
     * picks a random scroll threshold for the treasure icon, and shows the icon at once when the
     * content already fits on screen.
     */
    protected void inflateData() {
        try {
            // Placeholder substitution must finish before loading, or literal {##key##} markers
            // would appear in the page.
            martch();
            htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
            // The HTML is loaded with the asset base URL. The empty last argument sets no history
            // URL.
            mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The threshold lies in [0, contentHeight/2). For example, content 4000 with
                    // random 0.3 gives 600. dispatchTouchEvent shows the icon once the scroll
                    // passes 600 times the scale.
                    radomY = (int) (Math.random() * (mWebView.getContentHeight() / 2));
                    if (isShowWabao) {
                        // When the content is no taller than the WebView, no scrolling can happen,
                        // so the icon is shown right away.
                        if (mWebView.getContentHeight() * mWebView.getScale() <= mWebView.getHeight()){
                            Util.setVisibility(news_wabao_img, View.VISIBLE);
                        }
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces each {##key##} marker whose key uses word characters, slashes or dots. "content"
     * becomes the body, "adinfo" becomes special data, the four AdHub keys are left for
     * getMatchAdData when AdHub is on, and every other key is a dotted path into obj.
     */
    private void martch() {
        // The lazy quantifier stops at the first closing "##}", so two markers on one line are
        // matched separately.
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher matcher = pattern.matcher(htmlUrl);
        // The matcher scans the text htmlUrl held when the matcher was created, so reassigning
        // htmlUrl inside the loop does not disturb the iteration. Because replace swaps every copy
        // of a marker, repeated markers are handled on their first match.
        while (matcher.find()) {
            if (TextUtils.equals("content", matcher.group(1))) {
                htmlUrl = htmlUrl.replace("{##content##}", mNewsDetailUtil.getBody(bean, 1));
            } else if (TextUtils.equals("adinfo", matcher.group(1))) {
                htmlUrl = htmlUrl.replace("{##adinfo##}", mNewsDetailUtil.getSpecialData(bean));
            } else if ((TextUtils.equals(matcher.group(1), "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB)
                    || (TextUtils.equals(matcher.group(1), "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB)
                    || (TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB)
                    || (TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB)) {
                //因为开启了ADHUB所以该项数据的获取将放在getMatchAdData中进行
            } else {
                getMatchData(matcher.group(0), matcher.group(1));
            }

        }
        // AdHub markers are handled in a second pass over the updated text.
        getMatchAdData();
    }

    /**
     * Fills the AdHub markers with the ad image, the click URL, a fixed label and the button
     * colour. A missing ad gives empty strings, which adReplace turns into a hide class.
     */
    private void getMatchAdData() {
        //加载AdHub数据，其中包括网络广告的图片和链接
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        Matcher matcher = pattern.matcher(htmlUrl);
        while (matcher.find()) {
            // Each check also requires IS_OPEN_ADHUB. With AdHub off these markers were already
            // filled from JSON in the first pass.
            if (TextUtils.equals(matcher.group(1), "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB) {
                String image_url = "";
                if (adHubResponseBean != null && adHubResponseBean.getImageUrl() != null) {
                    image_url = adHubResponseBean.getImageUrl();
                }
                LogUtil.e("AdHub",image_url);
                adReplace(matcher.group(0), image_url, matcher.group(1));
            }
            if (TextUtils.equals(matcher.group(1), "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB) {
                String clickUrl = "";
                if (adHubResponseBean != null) {
                    clickUrl = adHubResponseBean.getClickUrl();
                }
                LogUtil.e("AdHub",clickUrl);
                adReplace(matcher.group(0), clickUrl, matcher.group(1));
            }
            // The card label is always a fixed string, so this marker is never hidden.
            if (TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB) {
                adReplace(matcher.group(0), "广告", matcher.group(1));
            }
            // The colour comes from the module's button background and defaults to "#DC3C38".
            if (TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
                String bgColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#DC3C38");
                // Keeps the last six hex digits so an ARGB value becomes RGB. For example,
                // "#80DC3C38" becomes "#DC3C38". The seven-character default also passes through
                // unchanged.
                if (bgColor.length() > 6) {
                    //ARGB-》RGB
                    bgColor = "#" + bgColor.substring(bgColor.length() - 6);
                }
                adReplace(matcher.group(0), bgColor, matcher.group(1));
            }

        }
    }

    /**
     * Replaces every copy of the marker. When the value is empty it also tags the first class
     * attribute starting with the key with "hide", so the page can hide that element.
     */
    private void adReplace(String search, String target, String group) {
        htmlUrl = htmlUrl.replace(search, target);
        // The greedy group runs to the last quote on that line. For example,
        // class="ad.news_detail.1.link box" becomes class="ad.news_detail.1.link box hide".
        if (TextUtils.isEmpty(target)) {
            Pattern pattern = Pattern.compile("class=\"" + group + "(.*)\"");
            Matcher matcher = pattern.matcher(htmlUrl);
            if (matcher.find()) {
                htmlUrl = htmlUrl.replace(matcher.group(), matcher.group().substring(0, matcher.group().length() - 1) + " hide\"");
            }
        }
    }

    /**
     * Resolves a dotted key against obj and replaces the marker with the value. For example,
     * {##title##} looks up ["title"]. An empty result hides the matching element in the same way
     * as adReplace.
     */
    private void getMatchData(String sourceString, String targetString) {
        try {
            // The dot is escaped because split takes a regular expression.
            String regex[] = targetString.split("\\.");
            // DetailJsonUtil keeps its result in shared static state, so it must be reset before
            // each lookup.
            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, regex, 0);
            String result = DetailJsonUtil.getJsonString();
            htmlUrl = htmlUrl.replace(sourceString, result);
            // Missing or empty values add "hide" to the element whose class starts with the key,
            // so empty blocks do not show.
            if (TextUtils.isEmpty(result)) {
                Pattern pattern = Pattern.compile("class=\"" + targetString + "(.*)\"");
                Matcher matcher = pattern.matcher(htmlUrl);
                if (matcher.find()) {
                    htmlUrl = htmlUrl.replace(matcher.group(), matcher.group().substring(0, matcher.group().length() - 1) + " hide\"");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the subclass's template asset into htmlUrl as UTF-8 and lets the util replace its
     * localised strings. I/O errors are printed and leave htmlUrl as it was.
     */
    protected void getHtmlUrl() {
        InputStream in = null;
        try {
            in = getResources().getAssets().open(getTemplate());
            // available() is used as the full size of the asset stream, and a single read fills
            // the buffer.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            this.htmlUrl = new String(buffer, "UTF-8");
            // This dereferences mNewsDetailUtil, so setView must have run.
            this.htmlUrl = mNewsDetailUtil.replaceChineseInTemplate(this.htmlUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reapplies the scroll offset stored for this article whenever the state is saved. A stored
     * value of -1 skips it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (mCurrentPoint != -1) {
            mWebView.setScrollY(mCurrentPoint);
        }
    }

    protected void storeOfFooter() {
        onStoreAction();
    }

    /**
     * 底部收藏以及顶部收藏按钮收藏时触发此方法
     */
    protected void onStoreAction() {
        // Favoriting needs article data, so taps before the article has loaded do nothing.
        if (bean == null) {
            return;
        }
        // With cloud collection set to "1", the favorite is toggled on the server through a
        // FavorBean. Otherwise it is toggled in the local DB. Both paths flip isFavor, send
        // collect statistics and notify handlerFavoriteAction.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {//CloudCollection='1'后台管理系统设置新闻收藏是否云端收藏以及app端收藏是否需要登录后台
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("news");
            favorBean.setMod_uniqueid("news");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(bean.getTitle());
            favorBean.setIndexpic(bean.getIndexpicBean());
            favorBean.setModule_id(bean.getModule_id());
            favorBean.setBrief(bean.getBrief());
            favorBean.setContent_url(bean.getContent_url());
            // In multi-app builds the detail URL is stored as mark1 with the favorite.
            if (ConfigureUtils.isMultiAppModle()) {
                favorBean.setMark1(url);
            }
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                    isFavor = true;
                    handlerFavoriteAction(isFavor, true);
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    isFavor = false;
                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect_cancel));
                    handlerFavoriteAction(isFavor, true);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            // A local favorite needs a title. Without one the add is reported as failed and
            // nothing is stored.
            Map<String, String> favoriteData = new HashMap<>();
            favoriteData.put("id", id_2);
            favoriteData.put("module_id", "news");
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                favoriteData.put("title", bean.getTitle());
                favoriteData.put("pic1", bean.getIndexpic());
                favoriteData.put("content_url", bean.getContent_url());
                favoriteData.put("comment_count", TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
                FavoriteUtil.handlerFavor(isFavor, fdb, favoriteData, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect_cancel));
                        handlerFavoriteAction(isFavor, true);
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void addFavorite() {
                        ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                        mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(StatsEventType.collect));
                        isFavor = true;
                        handlerFavoriteAction(isFavor, true);
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }
        }
    }

    /**
     * Hook for subclasses to update their favorite button. The second argument is true for user
     * actions and false when state is only being refreshed.
     */
    protected void handlerFavoriteAction(boolean isFavor, boolean addStatics) {

    }

    /**
     * Maps levels 0 to 3 onto the page's size functions, and any other value falls back to the
     * middle size, level 1. Resizing moves content, so the download and audio blocks are asked for
     * their positions again.
     */
    private void setAdjustFontSize(int fontSize) {
        switch (fontSize) {
            case 0:
                this.fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 1:
                this.fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2:
                this.fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            case 3:
                this.fontSize = 3;
                mWebView.loadUrl("javascript:showSuperBigSize()");
                break;
            default:
                this.fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
        // Re-queries the download icon position after text reflow.
        mNewsDetailUtil.loadDownloadPosition(mWebView);
        // isCache is set so rebuilding the audio view at its new position does not restart
        // playback.
        if (TextUtils.equals(isAudio, "1") && !TextUtils.isEmpty(isAudio)) {
            isCache = true;
            mNewsDetailUtil.loadAudioPosition(mWebView);
        }

    }

    /**
     * Switches day or night mode on the native views, and on the page too when isChange is true. A
     * call with the current mode returns at once.
     */
    private void setChangeNightMode(boolean isNight, boolean isChange) {
        if (isNight == this.isNight) {
            return;
        }
        this.isNight = isNight;
        // isChange false means the page is already styled and only the native parts need updating.
        if (isChange) {
            if (isNight) {
                mNewsDetailUtil.changeNight();
            } else {
                mNewsDetailUtil.changeDay();
            }
        }
        mNewsDetailUtil.setNightMode(isNight);
        detailBottomView.changeStyle(isNight);
        initActionBarColor();
        if (isNight) {
            mRequestLayout.setBackgroundResource(R.color.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
        } else {
            mRequestLayout.setBackgroundColor(0xfff9f9f9);
            mLoadingFailureLayout.setBackgroundColor(0xfff9f9f9);
        }
    }


    /**
     * The bullet comment view is bound here and limited to 85% of the screen width.
     */
    private void initDanmaku() {
        danmakuView = (NewsDetailCommentDanmuView) findViewById(R.id.news_xcdanmu_layout);
        if (danmakuView.getLayoutParams() != null) {
            danmakuView.getLayoutParams().width = (int) (Variable.WIDTH * 0.85);
        }
    }

    /**
     * Loads comments for the bullet view when the bottom bar has bullets enabled. The result is
     * kept in comment_list so reopening bullets reuses it.
     */
    private void getCommentList() {
        if (detailBottomView.getDaftBullet() && bean != null) {
            mNewsDetailUtil.loadCommentList(bean, platformType, id_2, new NewsDetailUtil.ICommentListListener() {
                @Override
                public void onNext(ArrayList<CommentBean> result) {
                    comment_list = result;
                    createDanmaku(result);
                }
            });
        }
    }

    private ArrayList<CommentBean> comment_list;

    /**
     * Empty or missing lists leave the bullet view unchanged.
     */
    private void createDanmaku(ArrayList<CommentBean> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        danmakuView.setData(result);
    }

    /**
     * Opening the bullets shows the view and replays the cached comments. Closing them stops the
     * animation and hides the view.
     */
    private void danmuAction(boolean isDanmuOpen) {
        if (isDanmuOpen) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    private void supportAction(boolean isSupport) {
        if (isSupport) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    protected void videoPlayStatics() {

    }

    /**
     * Saved system UI flags, captured the first time full screen hides the system bars.
     */
    int uiOptions = 0;

    /**
     * Hides the navigation and status bars with sticky immersive mode for full-screen video. The
     * original flags are kept for showSystemUI.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // The flags are captured only while uiOptions is still 0, so repeated calls keep the first
        // saved state.
        if (uiOptions == 0)
            uiOptions = decorView.getSystemUiVisibility();

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Restores the flags saved by hideSystemUI.
     */
    private void showSystemUI() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the single video player, adds it hidden inside the WebView and wires its listeners.
     * Later calls return at once.
     */
    protected void initVideoView() {
        if (mVideoViewLayout != null) {
            return;
        }
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        try {
            mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
            mWebView.addView(mVideoViewLayout);
            Util.setVisibility(mVideoViewLayout, View.GONE);

            mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onComplement() {
                    // Auto-next only runs when vodPlayAutoNext is "1". Full screen returns to
                    // portrait, otherwise the player is hidden, and the next article opens unless
                    // this is the last in the list.
                    if (module_data != null && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                        if (mVideoViewLayout.isFull()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            Util.setVisibility(mVideoViewLayout, View.GONE);
                        }
                        if (currentIndex != size - 1) {
                            right2Left();
                        } else {
                            return;
                        }
                    }
                }
            });
        } catch (Exception ignored) {

        }

        // Drag deltas from the player scroll the page. Removing the pending runnable first keeps
        // only the latest delta queued.
        mVideoViewLayout.setVideoScrollListener(new VideoScrollListener() {
            @Override
            public void deltaY(final float dy) {
                handler.removeCallbacks(runnable);
                offset = dy;
                handler.post(runnable);
            }
        });
    }

    /**
     * x, y, ratioWidth and ratioHeight hold the placement of whichever media view was placed last,
     * in WebView content pixels. Portrait restore and the audio docking logic read them.
     */
    private int x;
    private int y;
    private int ratioHeight;
    private int ratioWidth;
    private float offset = 0;

    /**
     * Scrolls the WebView by the latest delta, clamped at both ends. At the top only positive
     * deltas move, and at the bottom only negative ones. For example, scrollY 0 with offset -20
     * does nothing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int scrollY = mWebView.getScrollY();
            float contentH = mWebView.getContentHeight();
            float webViewH = mWebView.getHeight();
            float webBottom = scrollY + webViewH;
            if (scrollY <= 0) {
                if (offset > 0)
                    mWebView.scrollBy(0, (int) offset);
                return;
            } else if (Math.abs(contentH - webBottom) < 1) {
                if (offset < 0) {
                    mWebView.scrollBy(0, (int) offset);
                }
                return;
            }
            mWebView.scrollBy(0, (int) offset);
        }
    };

    /**
     * Places the video player at the position the page reported as "x,y,width,...". Sizes are
     * converted by parseRealSize, and y becomes a content coordinate by adding the current scroll.
     * The height follows the thumbnail's ratio, and the video URL loads on the next loop.
     */
    private void addVideoView(String position, String thumb) {
        String[] str = position.split(",");
        x = NewsDetailH5MarkUtil.parseRealSize(str[0]);
        y = mWebView.getScrollY() + NewsDetailH5MarkUtil.parseRealSize(str[1].trim());
        ratioWidth = NewsDetailH5MarkUtil.parseRealSize(str[2]);
        // Keeps the left and right margins equal when the reported width overflows. For example,
        // WIDTH 1080 with x 40 and width 1100 gives 1080 - 80 = 1000.
        if (x * 2 + ratioWidth > Variable.WIDTH) {
            ratioWidth = Variable.WIDTH - x * 2;
        }
        // The height is the clamped width times the ratio, e.g. 1000 × 0.5625 = 562.
        float radio = mNewsDetailUtil.getVideo_ratio(thumb);
        ratioHeight = (int) (ratioWidth * radio);

        addVideo();
        ImageView bigImg = mVideoViewLayout.getImageOnVideoView();
        if (!TextUtils.isEmpty(imageUrlOfVideo) && bigImg != null) {
            Util.setVisibility(bigImg, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(imageUrlOfVideo, ratioWidth + 1, ratioHeight + 1), bigImg);
        } else {
            Util.setVisibility(bigImg, View.GONE);
        }

        // Posting lets the layout settle before the player receives its URL.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrlOut(mNewsDetailUtil.getmCurrentVideoUrl());
            }
        });
    }

    /**
     * Full screen fills the WebView from the origin. The scroll is saved and reset to 0 so the
     * player lines up with the visible area.
     */
    protected void updateLandScapeVideo() {
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);
        mVideoViewLayout.setLayoutParams(params);
        mCurrentPoint = mWebView.getScrollY();
        mWebView.setScrollY(0);
    }

    /**
     * Returns the player to its saved portrait box, one pixel larger each way as in addVideo, and
     * restores the saved scroll.
     */
    private void updatePortraitVideo() {
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ratioWidth + 1, ratioHeight + 1, x, y);
        mVideoViewLayout.setLayoutParams(params);
        mWebView.setScrollY(mCurrentPoint);
    }

    /**
     * A finished download plays through the local VideoServer from the saved m3u8 file, with saved
     * duration and watched position. Any failure there falls back to the remote URL. Without a
     * download the player gets the current PlayBean at the placed size.
     */
    private void loadVideoUrlOut(String videoUrl) {
        videoPlayStatics();

        DownloadInfo downloadInfo = mNewsDetailUtil.getDownloadInfo();
        if (downloadInfo != null && HttpHandler.State.valueOf(downloadInfo.getState_int()) == HttpHandler.State.SUCCESS) {
            try {
                // The local server is started once per activity and stopped in onDestroy.
                if (server == null) {
                    server = new VideoServer();
                    server.start();
                }
                if (downloadInfo.getDuration() != 0){
                    mVideoViewLayout.setmDuration(downloadInfo.getDuration());
                }
                // The watched time is cut at the decimal point before parsing, e.g. "12.5" becomes
                // 12.
                String position = downloadInfo.getWatched_time()+"";
                CharSequence watchTime ;
                if (TextUtils.isEmpty(position)){
                    watchTime = "";
                }else {
                    if (position.contains(".")){
                        watchTime = position.subSequence(0, position.indexOf("."));
                    }else {
                        watchTime = position;
                    }
                }
                mVideoViewLayout.setPlay_position(ConvertUtils.toLong(watchTime.toString()));
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl("http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8");
            } catch (Exception e) {
                e.printStackTrace();
                mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setVideoUrl(videoUrl);
            }
        } else {
            PlayBean currentPlayBean = mNewsDetailUtil.getCurrentPlayBean();
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, ratioWidth);
            mVideoViewLayout.setVideoLayout(true);
            mVideoViewLayout.setUploadData(false, mNewsDetailUtil.getmCurrentVideoId(), "", "", "").setPlayBean(currentPlayBean);
        }
    }

    /**
     * Creates the single audio view, registers its receiver and adds it hidden to the WebView. The
     * 1x1 marker view created here later tracks the audio block's screen position.
     */
    protected void initAudioView() {
        if (newAudioViewLayout != null) {
            return;
        }
        newAudioViewLayout = new NewAudioViewLayout(mContext, mSharedPreferenceService, id_2);
        try {
            newAudioViewLayout.registerReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.addView(newAudioViewLayout);
        Util.setVisibility(newAudioViewLayout, View.GONE);
        view = new View(this);
    }

    /**
     * Places the audio player from the page's "x,y,w,h" position, converted like the video
     * position. A fresh player starts playing, the seekbar appears after seekbar_show ms, and
     * after 5 s the periodic state check starts.
     */
    protected void addAudioView(String position) {
        String[] str = position.split(",");
        x = NewsDetailH5MarkUtil.parseRealSize(str[0]);
        y = mWebView.getScrollY() + NewsDetailH5MarkUtil.parseRealSize(str[1].trim());
        ratioWidth = NewsDetailH5MarkUtil.parseRealSize(str[2]);
        ratioHeight = NewsDetailH5MarkUtil.parseRealSize(str[3]);

        // Every WebView child is removed first, including the video player and any ad views,
        // before the audio view and marker are added.
        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }
        addAudio();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCache) {
                    newAudioViewLayout.play();
                }
            }
        });
        // The delay is 300 ms for a restored player and 3000 ms for one opened from the page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newAudioViewLayout.showSeekbar();
            }
        }, seekbar_show);

        // Starts checkAudioClick after 5 s with refreshing re-enabled. The timer's first tick
        // comes 10 s after that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                checkAudioClick();
            }
        }, 5000);
    }

    /**
     * Configures and attaches the audio view at x, y. Fresh audio uses the URL, name and time from
     * the page. Restored audio reads them from preferences and, when that URL finished
     * downloading, switches to the local server's copy.
     */
    protected void addAudio() {
        newAudioViewLayout.setCacheAudio(needVideoDownload);
        newAudioViewLayout.initProgress();
        newAudioViewLayout.setRemembered(isCache);
        // isCache chooses between the page's values and the preference-backed state saved by the
        // player.
        if (!isCache) {
            newAudioViewLayout.setUrl(audio_url);
            newAudioViewLayout.setName(audio_title);
            newAudioViewLayout.setTime(audio_time);
        } else {
            audio_url = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_URL, "");
            final DownloadInfo downloadInfo = getDownloadedInfoByVideoUrl(audio_url);
            if (downloadInfo != null && HttpHandler.State.valueOf(downloadInfo.getState_int()) == HttpHandler.State.SUCCESS) {
                try {
                    if (server == null) {
                        server = new VideoServer();
                        server.start();
                    }

                    newAudioViewLayout.getDownloadIcon().downloadSuccess();
                    if (downloadInfo.getDuration() != 0){
                        mVideoViewLayout.setmDuration(downloadInfo.getDuration());
                    }
                    // A finished download is played from the local server's m3u8 path, as with
                    // video.
                    audio_url = "http://localhost:12345" + downloadInfo.getFileSavePath() + "m3u8File.m3u8";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            newAudioViewLayout.setUrl(audio_url);
            newAudioViewLayout.setName(audioSharedPreference.getString(NewAudioViewLayout.AUDIO_NAME, ""));
            newAudioViewLayout.setTime(audioSharedPreference.getString(NewAudioViewLayout.AUDIO_TIME, ""));
        }
        Util.setVisibility(newAudioViewLayout, View.VISIBLE);
        // The inner params set the view's own size. The WebView params below position it one pixel
        // larger at x, y.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ratioWidth, ratioHeight);
        newAudioViewLayout.setLayoutParams(params3);
        AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(
                ratioWidth + 1, ratioHeight + 1, x, y);
        mWebView.addView(newAudioViewLayout, params2);

        // A 1x1 marker at the same spot. onScrollChanged uses its window position to decide when
        // to dock the player.
        AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(1, 1, x, y);
        mWebView.addView(view, params1);

        newAudioViewLayout.invalidate();
        // Downloads are saved under a folder named by the MD5 of the article's video URL. When
        // that folder already exists or the URL is already local, the cache page opens instead of
        // starting a new download.
        newAudioViewLayout.setDownload(new NewAudioViewLayout.DownLoadCallBack() {
            @Override
            public void download(String url) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setDownloadUrl(url);
                downloadInfo.setAutoRename(true);
                String filePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(bean.getVideo_url()) + "/";
                downloadInfo.setAutoResume(true);
                downloadInfo.setFileName(bean.getTitle());
                downloadInfo.setFileSavePath(filePath);
                downloadInfo.setIndexpic(bean.getIndexpic());
                downloadInfo.setIs_audio("1");
                downloadInfo.setCreate_time("" + System.currentTimeMillis());

                try {
                    downloadInfo.setDuration(ConvertUtils.toLong(bean.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (!fileExists(url) && !url.contains("localhost")) {
                    mNewsDetailUtil.downloadAudio(downloadInfo);
                } else {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoCache", null), null, null, null);
                }
            }
        });

        // Local URLs are always shown as downloaded. Remote ones ask the download DB, showing
        // success or the saved progress for cancelled or failed tasks.
        if (!TextUtils.isEmpty(audio_url)){
            if (audio_url.contains("localhost")){
                newAudioViewLayout.getDownloadIcon().downloadSuccess();
            }else {
                mNewsDetailUtil.getDownloadState(audio_url, new NewsDetailUtil.IVideoDownloadCallBack() {
                    @Override
                    public void doNext(DownloadInfo downloadInfo) {
                        if (downloadInfo == null) return;
                        int state = downloadInfo.getState_int();
                        int progress = downloadInfo.getProgress();
                        switch (HttpHandler.State.valueOf(state)) {
                            case SUCCESS:
                                newAudioViewLayout.getDownloadIcon().downloadSuccess();
                                break;
                            case CANCELLED:
                            case FAILURE:
                                newAudioViewLayout.getDownloadIcon().setProgress(progress);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    protected void addVideo() {
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, ratioWidth).setProgramName(bean.getTitle()).setAutoRoate(true).setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
        mVideoViewLayout.setShowTopBack(false);
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ratioWidth + 1, ratioHeight + 1, x, y);
        mWebView.removeView(mVideoViewLayout);
        mWebView.addView(mVideoViewLayout, params);
    }

    /**
     * Starts a timer that waits 10 s, then every second reads the saved audio state and posts
     * REFRESH_AUDIO while isRefresh holds. The field keeps the most recent timer, and onDestroy
     * cancels it.
     */
    public void checkAudioClick() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isRefresh) {
                    audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                    Message msg = Message.obtain();
                    msg.what = REFRESH_AUDIO;
                    newDetailHandler.sendMessage(msg);
                }
            }
        }, 10 * 1000, 1000);
    }

    /**
     * Once AudioService reports that nothing is playing, restore mode is cleared and further
     * refreshes stop.
     */
    public void refreshAudio() {
        if (!AudioService.playing) {
            isCache = false;
            if (newAudioViewLayout != null){
                isRefresh = false;
            }
        }
    }

    /**
     * Checks only for the cache folder named by the MD5 of the URL, not for any file inside it.
     */
    private boolean fileExists(String videoUrl) {
        boolean isExists = false;
        String path = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoUrl) + "/";
        File file = new File(path);
        if (file.exists()) {
            isExists = true;
        }
        return isExists;
    }

    /**
     * Returns the first finished download whose URL equals videoUrl, or null.
     */
    public DownloadInfo getDownloadedInfoByVideoUrl(String videoUrl) {
        DownloadInfo info = null;
        List<DownloadInfo> downloadInfoList = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloadFinish();
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (TextUtils.equals(videoUrl, downloadInfo.getDownloadUrl())) {
                    info = downloadInfo;
                    break;
                }
            }
        }
        return info;
    }

    /**
     * Same lookup over downloads still in progress.
     */
    public DownloadInfo getDownloadingInfoByVideoUrl(String videoUrl) {
        DownloadInfo info = null;
        List<DownloadInfo> downloadInfoList = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloading();
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (TextUtils.equals(videoUrl, downloadInfo.getDownloadUrl())) {
                    info = downloadInfo;
                    break;
                }
            }
        }
        return info;
    }

    /**
     * Swipe gestures are ignored while the video is full screen.
     */
    @Override
    protected void left2Right() {
        if (!mVideoViewLayout.isFull()) {
            viewLastNews();
        }
    }

    @Override
    protected void right2Left() {
        if (!mVideoViewLayout.isFull()) {
            viewNextNews();
        }
    }

    /**
     * Opens the previous article in the list with a slide animation and closes this one. It does
     * nothing while the audio or video view is being touched or when this is the first item. With
     * moduleDetailSlide off, the base class handles the gesture.
     */
    private void viewLastNews() {
        if (newAudioViewLayout != null && newAudioViewLayout.getTouchEvent()) {
            return;
        } else if (mVideoViewLayout != null && mVideoViewLayout.getTouchEvent()) {
            return;
        }
        if (!ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            super.left2Right();
            return;
        }
        // The guard must come before the decrement, so currentIndex never goes below 0.
        if (currentIndex == 0)
            return;

        // The new page receives the same list, so it can keep navigating.
        NewsBean bean = (NewsBean) items.get(--currentIndex);
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", bean.getId());
        map.put("title", bean.getTitle());
        map.put("outLink", bean.getOutlink());
        Bundle goBundle = new Bundle();
        goBundle.putParcelableArrayList("list", items);
        Go2Util.goTo(this, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), null, goBundle);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * With moduleDetailSlide off, a left swipe opens the comment list. With it on, the next
     * article opens with a slide animation, unless the list is empty or this is the last item.
     */
    private void viewNextNews() {
        if (mVideoViewLayout != null && mVideoViewLayout.getTouchEvent()) {
            return;
        }
        if (!ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            if (mNewsDetailUtil != null) {
                mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
            }
            return;
        } else {
            if (size == 0 || currentIndex == size - 1)
                return;
            NewsBean bean = (NewsBean) items.get(++currentIndex);
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", bean.getId());
            map.put("title", bean.getTitle());
            map.put("outLink", bean.getOutlink());
            Bundle goBundle = new Bundle();
            goBundle.putParcelableArrayList("list", items);
            Go2Util.goTo(this, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), null, goBundle);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    protected void setFooterLayout() {

    }

    /**
     * The footer returns in portrait only for articles that allow comments, and the bottom ad
     * margin is reapplied with it.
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
     * Landscape hides the action bar, footer and system bars and fills the WebView with the
     * player. Portrait restores them and puts the player back in its box. The 500 ms check forces
     * the scroll back to 0 after the layout change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enabledActionBar(false);
            hideFooter();
            hideSystemUI();
            updateLandScapeVideo();
            mVideoViewLayout.setShowTopBack(true);
            mVideoViewLayout.setShowTitle(true);
            mVideoViewLayout.setVideoTitle(bean != null ? bean.getTitle() : "");
            mVideoViewLayout.onOrientationLandscape();
            mNewsDetailUtil.updateDownloadIcon(null, View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.getScrollY() != 0) {
                        mWebView.setScrollY(0);
                    }
                }
            }, 500);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enabledActionBar(true);
            showFooter();
            showSystemUI();
            updatePortraitVideo();
            mVideoViewLayout.onOrientationPortrait();
            mNewsDetailUtil.updateDownloadIcon(null, View.VISIBLE);
        }
    }

    /**
     * Docks the audio player while it is scrolled out of place and returns it to the page
     * otherwise. It only acts once an audio block has been placed (x and y above 0).
     */
    @Override
    public void onScrollChanged(int dx, int dy) {
        if (audio_container == null) {
            return;
        }
        if (x > 0 && y > 0) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Docks when the first scroll value passes the bottom of the audio block (y +
            // ratioHeight), or when the marker sits within 50 dp of the screen bottom.
            if (dx > y + ratioHeight || location[1] > Variable.HEIGHT - Util.dip2px(50)) {
                // The empty-container check makes docking happen once and not on every scroll
                // event.
                if (audio_container.getChildCount() == 0) {
                    AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) newAudioViewLayout.getLayoutParams();
                    layoutParams.y = 0;
                    layoutParams.width = Variable.WIDTH;
                    layoutParams.x = 0;
                    audio_container.setVisibility(View.VISIBLE);
                    audio_container.removeAllViews();
                    mWebView.removeView(newAudioViewLayout);
                    // The view must have no parent before it is added to the container.
                    if (newAudioViewLayout.getParent() != null) {
                        ((ViewGroup) newAudioViewLayout.getParent()).removeAllViews();
                    }
                    newAudioViewLayout.setBg();
                    audio_container.addView(newAudioViewLayout, layoutParams);

                }
            } else {
                // Undocking puts the view back at its original page coordinates and size and
                // restores its background.
                if (audio_container.getChildCount() != 0) {
                    AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) newAudioViewLayout.getLayoutParams();
                    audio_container.removeAllViews();
                    audio_container.setVisibility(View.INVISIBLE);
                    layoutParams.x = x;
                    layoutParams.y = y;
                    layoutParams.width = ratioWidth;
                    layoutParams.height = ratioHeight;
                    newAudioViewLayout.resetBg();
                    mWebView.addView(newAudioViewLayout, layoutParams);

                }
            }
        }
    }


    /**
     * Sends the page-start report, then refreshes saved scroll, favorite and comment state. It
     * also restyles after returning from related news and grants the share credit flagged by the
     * bus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", moduleId);
        dict.put("event_page_tag", getEventTrackingPageTag());
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "新闻详情页", dict));
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        checkFavorite();
        checkComment();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }

        // Set when the page opened related news, so any style change made there is picked up here.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }

        mNewsDetailUtil.getHotCommentList(id_2, bean, platformType);
        getCommentList();
        if (mVideoViewLayout != null && mVideoViewLayout.isFull()) {
            hideSystemUI();
        }

        if (goShare) {
            CCMemberCreditUtil.creditOprationWithParam("share", id_2, null);
            goShare = false;
        }
    }

    /**
     * Chooses the server or local DB check the same way onStoreAction chooses how to store.
     */
    protected void checkFavorite() {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "news")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                    handlerFavoriteAction(isFavor, false);
                }
            });
        }
    }

    /**
     * 查询云端收藏(根据CloudCollection= '1'判定云端收藏是否打开)
     */
    private void checkFavor() {
        // A server result containing "1" marks the article as favorited. An error leaves isFavor
        // unchanged.
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("news");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result) && result.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                handlerFavoriteAction(isFavor, false);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * A count of zero leaves the comment badge as it was.
     */
    protected void checkComment() {
        mNewsDetailUtil.getCommentCount(bean, id_2, platformType, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int count) {
                if (count == 0) return;
                detailBottomView.setCommentNum(count + "");
            }
        });
    }

    /**
     * Saves the scroll offset per article so onResume and onSaveInstanceState can restore it, then
     * sends the page-end report when article data exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();
        mCurrentPoint = mWebView.getScrollY();
        NewDetailsPreference.addNewsDetailPos(id_2, mCurrentPoint);


        if (bean != null) {
            HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(mContext, mNewsDetailUtil.getCloudShareBean(bean), "");
            params.put("module_id", moduleId);
            params.put("event_page_tag", getEventTrackingPageTag());
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "新闻详情页", params));
        }
    }

    /**
     * Scroll threshold for revealing the treasure icon, chosen in inflateData.
     */
    private int radomY;

    /**
     * On each finger lift, once the scroll passes the random threshold scaled by zoom, the
     * treasure icon is shown. The touch is always passed on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isShowWabao && ev.getAction() == MotionEvent.ACTION_UP) {
            if (mWebView.getScrollY() > radomY * mWebView.getScale()) {
                Util.setVisibility(news_wabao_img, View.VISIBLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the first granted screen-capture result in global state. Sina share results are
     * reported as success only for shares started from page script.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION
                && resultCode == RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
        if (iShare != null && iShare instanceof QQ && iShare != null && isJsShareByQQ) {
            isJsShareByQQ = false;
        }
        if (iShare != null && iShare instanceof SinaWeibo && isJsShareBySinaWeibo) {
            iShare.getShareListener().shareSuccess();
            isJsShareBySinaWeibo = false;
        }

    }

    /**
     * Back in landscape leaves full screen and keeps the playback position. Back in portrait
     * closes the page. The key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
     * Releases everything in order: statistics, media views, the local server, the timer, bullets,
     * util state, then the WebView. The WebView is detached from its parent before destroy, and
     * bus, handler and observer registrations are removed last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishStatics();

        if (items != null) {
            items.clear();
            items = null;
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
        if (newAudioViewLayout != null) {
            newAudioViewLayout.unregisterReceiver(false);
        }

        if (server != null) {
            server.stop();
        }

        if (timer != null) {
            timer.cancel();
        }
        if (danmakuView != null) {
            danmakuView.destory();
        }
        mNewsDetailUtil.clearVariable();

        // JavaScript is switched off and the WebView emptied before destroy, so late page
        // callbacks cannot reach the activity.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            try {
                mWebView.destroy();
            } catch (Throwable ex) {
            }
            mWebView = null;
        }
        if (mNewsDetailDBReadUtil != null) {
            mNewsDetailDBReadUtil.destory();
            mNewsDetailDBReadUtil.unbindReadNewsService();
        }

        EventUtil.getInstance().unregister(this);
        ShareUtils.releaseShareData(this);
        if (newDetailHandler != null) {
            newDetailHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }

        if (watcher != null) {
            DataChanger.getInstance().deleteObserver(watcher);
        }
        System.gc();
    }

    protected void finishStatics() {
        if (bean != null) {
            mNewsDetailUtil.recordEvent(bean.getContent_id(), false);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (iShare != null && iShare instanceof SinaWeibo) {
            IWBAPI mWBAPI = (IWBAPI) iShare.getIShare();
            if (mWBAPI != null) {
                mWBAPI.doResultIntent(intent, (SinaWeibo) iShare);
            }
        }
    }


    private boolean move;
    private IShare iShare;
    private boolean goShare;
    private String imageUrlOfVideo;

    /**
     * Treats a call less than 1000 ms after the last accepted one as a double tap. Only accepted
     * calls update the time. For example, taps at 0, 600 and 1100 ms are accepted, rejected and
     * accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Methods exposed to page script as "news". The WebView calls them off the main thread, which
     * is why those that touch views post to the UI thread.
     */
    public class MyJavaScriptInterface implements NewsDetailJSCallback {
        boolean isInstalled;

        /**
         * Lets the page start at the current font level.
         */
        @JavascriptInterface
        public int getTextSize() {
            return NewsDetailBaseActivity.this.fontSize;
        }

        /**
         * Opens the vote detail page for the given id. multivotesubmit adds isShow false and
         * isActive "0".
         */
        @JavascriptInterface
        public void submitVote(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        @JavascriptInterface
        public void multivotesubmit(String id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("isActive", "0");
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        /**
         * Opens the link through Go2Util and sets move, so the page-finished callback that follows
         * is skipped once. AdHub clicks are reported first when an ad was loaded.
         */
        @Override
        @JavascriptInterface
        public void goToLink(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            move = true;
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                Util.AdHubClickEvent(adHubResponseBean.getResponse());
            }
            Go2Util.goTo(mContext, "", url, "", null);
        }

        /**
         * Shares to the platform named by the page, or opens the full share sheet for "more".
         * Repeat taps within a second are dropped, and the flags set here route later share
         * results back to this page.
         */
        @Override
        @JavascriptInterface
        public void goToShare(final String plat_name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFastDoubleClick()) {
                        return;
                    }
                    if (TextUtils.equals(plat_name, "more")) {
                        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                    } else {
                        // Clearing iShare first means an unknown platform name starts no share.
                        iShare = null;
                        if (TextUtils.equals("weiXinFriend", plat_name)) {
                            isJsShareByWeixin = true;
                            iShare = new WeiXin(mActivity, false);
                        } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                            isJsShareByWeixin = true;
                            iShare = new WeiXinMoments(mActivity, false);
                        } else if (TextUtils.equals("sina", plat_name)) {
                            isJsShareBySinaWeibo = true;
                            iShare = new SinaWeibo(mActivity);
                        } else if (TextUtils.equals("qq", plat_name)) {
                            isJsShareByQQ = true;
                            iShare = new QQ(mActivity);
                        } else if (TextUtils.equals("qzone", plat_name)) {
                            iShare = new QQZone(mActivity);
                        } else if (TextUtils.equals("facebook", plat_name)) {
                            iShare = new FaceBook(mActivity);
                        } else if (TextUtils.equals("dingtalk", plat_name)) {
                            iShare = new DingTalk(mActivity);
                        }

                        if (iShare != null && bean != null) {
                            mNewsDetailUtil.onNewsStatiticsShareAction(bean, plat_name);
                            // Uses the extended share image when set, otherwise the index picture,
                            // resized to the share dimensions.
                            String img = Util.getImageUrlByWidthHeight(TextUtils.isEmpty(bean.getExtend_share_url()) ? bean.getIndexpic() : bean.getExtend_share_url(), ShareVariable.SHARE_IMAGE_WIDTH, ShareVariable.SHARE_IMAGE_HEIGHT);
                            if (!TextUtils.isEmpty(img)) {
                                // When the image loads, it is added to the share bundle as PNG
                                // bytes. Without it the share goes ahead with text only.
                                ShareUtils.displayImg(mActivity, img, new ShareUtils.IDisplayImgListener() {
                                    @Override
                                    public void displayListener(Bitmap bitmap, String imageUri) {
                                        Bundle mBundle = mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink);
                                        if (bitmap != null) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                            mBundle.putByteArray("bitmap", baos.toByteArray());
                                        }
                                        ShareUtils.startShare(mActivity, sign, iShare, mBundle, false);
                                    }
                                });
                            } else {
                                ShareUtils.startShare(mActivity, sign,
                                        iShare, mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink), false);

                            }
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false, platformType);
        }

        /**
         * Opens a related item and flags isGoAboutNews for onResume. A real outlink wins, "news",
         * "vod" and "tuji" items open by id, and other bundles open by content_fromid.
         */
        @JavascriptInterface
        public void getLink(String moreOutLink, String bundle_id, String id, String content_fromid) {
            isGoAboutNews = true;
            // The page may pass the literal text "undefined", which is treated as no link.
            if (!TextUtils.isEmpty(moreOutLink) && !TextUtils.equals("undefined", moreOutLink)) {
                Go2Util.goTo(mContext, "", moreOutLink, "", null);
            } else if (TextUtils.equals("news", bundle_id) || TextUtils.equals("vod", bundle_id) || TextUtils.equals("tuji", bundle_id)) {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                Go2Util.goTo(mContext, Go2Util.join(bundle_id, "", map), "", "", null);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("id", content_fromid);
                Go2Util.goTo(mContext, Go2Util.join(bundle_id, "", map), "", "", null);
            }
        }

        /**
         * The util resolves the video and reports a cover image, which addVideoView later shows
         * over the player.
         */
        @Override
        @JavascriptInterface
        public void openVideoUrl(String videoUrl) {
            mNewsDetailUtil.openVideoUrl(videoUrl, new NewsDetailUtil.OpenVideoListener() {
                @Override
                public void setImageOnVideo(String imageUrl) {
                    imageUrlOfVideo = imageUrl;
                }
            });
        }

        /**
         * Stores the new audio's URL, name and time and clears saved audio preferences, so the
         * player starts fresh. The seekbar then appears after 3 s.
         */
        @Override
        @JavascriptInterface
        public void openAudioUrl(String audioUrl) {
            seekbar_show = 3000;
            mNewsDetailUtil.openAudioUrl(audioUrl, new NewsDetailUtil.OpenAudioListener() {
                @Override
                public void setAudio(String audioUrl, String audioName, String audioTime) {
                    isCache = false;
                    audioSharedPreference.clear();
                    audio_url = audioUrl;
                    audio_title = audioName;
                    audio_time = audioTime;
                }
            });

        }

        @Override
        @JavascriptInterface
        public void openImageUrl(String htmlImageUrl) {
            mNewsDetailUtil.openImageUrl(htmlImageUrl, sign, bean);
        }

        @Override
        @JavascriptInterface
        public void openImageUrls(String htmlImageUrls) {
            mNewsDetailUtil.openImageUrls(htmlImageUrls, sign);
        }

        @JavascriptInterface
        public void downloadVideo(String videoUrl) {
            mNewsDetailUtil.downloadVideo(videoUrl);
        }

        /**
         * The page reports where the video block sits. The player and its download icon are placed
         * there on the UI thread.
         */
        @JavascriptInterface
        public void getPosition(final String position, final String thumb) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    addVideoView(position, thumb);
                    mNewsDetailUtil.addDownloadView(position, thumb, true);
                }
            });
        }

        /**
         * The single-argument form only records the header image height from the fourth field.
         */
        @JavascriptInterface
        public void getPosition(final String position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] str = position.split(",");
                    headImageHeight = NewsDetailH5MarkUtil.parseRealSize(str[3]);

                }
            });
        }

        /**
         * Places the audio player only when openAudioUrl has supplied a URL. The position is saved
         * under the article id so the next visit can restore the player.
         */
        @JavascriptInterface
        public void getAudioPosition(final String position, final String thumb) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!TextUtils.isEmpty(audio_url)) {
                        addAudioView(position);
                        if (id_2 != null) {
                            audioSharedPreference.putString(id_2, position);
                        }
                    }
                }
            });
        }

        /**
         * Positions only the download icon, with the video flag false.
         */
        @JavascriptInterface
        public void getDownloadPosition(final String position, final String thumb) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNewsDetailUtil.addDownloadView(position, thumb, false);
                }
            });
        }

        /**
         * Uses the draftMore config, then the saved sign_draft, then this module's sign. The value
         * "1" just closes the page. Anything else is opened as a link before closing.
         */
        @Override
        @JavascriptInterface
        public void goToMoreNews() {//草稿箱手机版签字，更多新闻调取打开链接方法
            String sign_of_draft = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftMore", sign_draft);
            if (TextUtils.isEmpty(sign_of_draft)) {
                sign_of_draft = sign;
            }
            if (TextUtils.equals("1", sign_of_draft)) {
                finish();
            } else {
                goToLink(sign_of_draft);
                finish();
            }

        }

        /**
         * Checks on the main thread whether the target app is installed, then opens it with path
         * and post. The posted check has not run yet when the method returns isInstalled.
         */
        @Override
        public boolean openApp(final String bundle_id, final String path, final String post) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isInstalled = Util.getAppState(bundle_id, getOuterActivity().mContext);
                    if (isInstalled) {
                        if (TextUtils.isEmpty(bundle_id)) {
                            showToast(R.string.news_detail_open_fail, 100);
                        } else {
                            Util.openApp(mContext, bundle_id, path, post);
                        }
                    }
                }
            });
            return isInstalled;
        }

        /**
         * Digg goes through the util, which handles login before voting.
         */
        @Override
        @JavascriptInterface
        public void digg(String bundle_id) {
            mNewsDetailUtil.diggOfLogin(bundle_id, bean, id_2);
        }

        /**
         * Requests a native ad and passes its title, material and landing URL to the page's
         * getNewsDetailCDSPAd as quoted JSON.
         */
        @Override
        @JavascriptInterface
        public void getNewsDetailCDSPAd() {
            try {
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle data) {
                        super.newsDetailData(data);
                        if (data != null) {
                            Map<String, String> cdspMap = new HashMap<>();
                            String titile = data.getString("title");
                            String materialUrl = data.getString("materialUrl");
                            String landPageUrl = data.getString("landPageUrl");

                            cdspMap.put("title", titile);
                            cdspMap.put("materialUrl", materialUrl);
                            cdspMap.put("landPageUrl", landPageUrl);
                            mWebView.evaluateJavascript("getNewsDetailCDSPAd(" + JSONObject.quote(JsonUtil.map2json(cdspMap)) + ")", null);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows one more praise than the higher of the server and local counts. For example,
         * server 5 and local 7 give 8. Parse failures are ignored, and the praise action is still
         * sent.
         */
        @Override
        @JavascriptInterface
        public void goPraise() {
            try {
                int rawPraiseCount = ConvertUtils.toInt(bean.getPraiseCount());
                DBPraiseBean locolDbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (locolDbPraiseBean != null) {
                    int localPraiseCount = ConvertUtils.toInt(locolDbPraiseBean.getPraiseNum());
                    rawPraiseCount = Math.max(rawPraiseCount, localPraiseCount);
                }
                bean.setPraiseCount(String.valueOf(rawPraiseCount + 1));
            } catch (Exception e) {

            }
            CloudStatisticsShareBean bean = mNewsDetailUtil.getCloudShareBean(NewsDetailBaseActivity.this.bean);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, bean, getEventTrackingPageTag());

        }

        /**
         * Applies a size chosen inside the page, saves it and shows a toast at the smallest or
         * largest level. Unknown values fall back to the middle size, and media positions are
         * re-queried after reflow.
         */
        @Override
        @JavascriptInterface
        public void setFontSize(final String fontSize) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int fontSizeInt = ConvertUtils.toInt(fontSize);
                    Util.save(fdb, DBDetailBean.class, fontSizeInt + "", "myFontUrl");
                    if (fontSizeInt == 0) {
                        mWebView.loadUrl("javascript:showSmallSize()");
                        CustomToast.showToast(mContext, "当前已经最小字体");
                    } else if (fontSizeInt == 2) {
                        mWebView.loadUrl("javascript:showBigSize()");
                    } else if (fontSizeInt == 3) {
                        mWebView.loadUrl("javascript:showSuperBigSize()");
                        CustomToast.showToast(mContext, "当前已经最大字体");
                    } else {
                        mWebView.loadUrl("javascript:showMidSize()");
                    }
                    mNewsDetailUtil.loadDownloadPosition(mWebView);
                    if (TextUtils.equals(isAudio, "1") && !TextUtils.isEmpty(isAudio)) {
                        isCache = true;
                        mNewsDetailUtil.loadAudioPosition(mWebView);
                    }

                    mNewsDetailUtil.setFontSize(fontSizeInt);
                }
            });
        }

        /**
         * "1" resumes reading, or starts reading the article the first time. Any other value
         * pauses. Nothing happens when the read service is off.
         */
        @Override
        @JavascriptInterface
        public void readNewsContent(String isContinue) {
            if (mNewsDetailDBReadUtil != null) {
                if (TextUtils.equals("1", isContinue)) {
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
         * Praises a comment described by the page's JSON. Logged-out users log in first, and
         * afterwards the hot comment list is reloaded.
         */
        @JavascriptInterface
        public void praise(String jsonStr) {
            JSONObject object = null;
            try {
                object = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Malformed JSON shows a failure toast and sends nothing.
            if (object == null) {
                showToast("点赞失败");
                return;
            }

            final CommentBean bean = new CommentBean();
            bean.setApp_uniqueid(JsonUtil.parseJsonBykey(object, "bundle_id"));
            bean.setMod_uniqueid(JsonUtil.parseJsonBykey(object, "module_id"));
            bean.setContentID(JsonUtil.parseJsonBykey(object, "content_id"));
            bean.setId(JsonUtil.parseJsonBykey(object, "id"));
            bean.setCmid(JsonUtil.parseJsonBykey(object, "cmid"));
            bean.setUseful(JsonUtil.parseJsonBykey(object, "useful"));
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        mNewsDetailUtil.praiseAction(platformType, sign, fdb, bean, new NotifyDataListener() {
                            @Override
                            public void notifyData() {
                                mNewsDetailUtil.getHotCommentList(id_2, NewsDetailBaseActivity.this.bean, platformType);
                            }
                        });
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(platformType, sign, fdb, bean, new NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.getHotCommentList(id_2, NewsDetailBaseActivity.this.bean, platformType);
                    }
                });
            }
        }

        /**
         * Praises the article itself and reloads the praise info afterwards. isFirst ensures the
         * praise runs only once after a login.
         */
        @JavascriptInterface
        public void newsPraise() {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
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
         * Opens the comment composer as a reply to the comment in the JSON. The reply user id is
         * added after login when needed.
         */
        @JavascriptInterface
        public void reply(String jsonStr) {
            JSONObject object = null;
            try {
                object = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object == null) {
                showToast("评论失败");
                return;
            }

            final Bundle bundle = new Bundle();
            bundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(object, "bundle_id"));
            bundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(object, "module_id"));
            bundle.putString("cmid", JsonUtil.parseJsonBykey(object, "cmid"));
            bundle.putString("content_id", JsonUtil.parseJsonBykey(object, "content_id"));
            bundle.putString("fid", JsonUtil.parseJsonBykey(object, "id"));
            bundle.putInt("is_reply", 1);
            bundle.putString("content_title", JsonUtil.parseJsonBykey(object, "content_title"));
            boolean isNight = bundle.getBoolean("is_night_mode");
            NewsDetailBaseActivity.this.isNight = isNight;
            ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
            bundle.putString("column_id", JsonUtil.parseJsonBykey(object, "column_id"));
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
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
         * Sends the AdHub click report only when AdHub is on and an ad was loaded.
         */
        @JavascriptInterface
        public void adHubClick() {
            if (Variable.IS_OPEN_ADHUB && adHubResponseBean != null) {
                Util.AdHubClickEvent(adHubResponseBean);
            }
        }


        /**
         * Starts a subscribe or unsubscribe for the id in the JSON, with type "1" meaning already
         * subscribed. On success the new state is pushed back to the page's goSubscribe.
         */
        @JavascriptInterface
        public void goSubscribe(final String jsonStr) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object == null) {
                        showToast("订阅失败");
                        return;
                    }
                    final String type = JsonUtil.parseJsonBykey(object, "type");
                    final String id = JsonUtil.parseJsonBykey(object, "id");
                    Bundle mBundle = new Bundle();
                    mBundle.putString("sign", sign);
                    mBundle.putString("className", mContext.getClass().getName());
                    mBundle.putString("id", id);
                    mBundle.putString("baseUrl", ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_to_subscribe"));
                    mBundle.putBoolean("isSubsbried", TextUtils.equals(type, "1"));
                    mBundle.putBoolean("subscribeNeedSendEvent", true);
                    SubscribeActionUtil.goSubscribe(mContext, mBundle, new ISubscribeCallback() {
                        @Override
                        public void subscribeSuccess(boolean isAdd, String info) {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", isAdd ? "1" : "0");
                            map.put("id", id);
                            mWebView.evaluateJavascript("goSubscribe(" + JSONObject.quote(JsonUtil.map2json(map)) + ")", null);
                        }

                        @Override
                        public void subscribeError(boolean isAdd, String info) {

                        }

                        @Override
                        public void startSubscribe(boolean isAdd) {

                        }
                    });
                }
            });

        }

        /**
         * Gives the posted runnable in openApp access to the activity's context.
         */
        final NewsDetailBaseActivity getOuterActivity() {
            return NewsDetailBaseActivity.this;
        }

    }

    /**
     * Guards newsPraise so the praise after login happens only once.
     */
    private boolean isFirst;
    private boolean isGoAboutNews;
    /**
     * AdHub ad returned by getAdhubData, used for template values and click reports. It stays null
     * when no ad arrived.
     */
    private AdHubResponseBean adHubResponseBean;
    /**
     * Ad unit ids by slot, parsed from config in initModuleData.
     */
    protected Map<String, String> GoogleAdUnidMap;
    /**
     * Only the last bottom ad is kept, so initGoogleAdView can set its margin above the footer.
     */
    private CompGoogleAdBase mBottomCompGoogleAd;

    /**
     * When the top ad loads, it asks the page for the google_top_ad element's offsetTop and moves
     * the native ad there in pixels. It then sets the element's height in dp so the page keeps
     * room for the overlay.
     */
    private void addGoogleTopAdView() {
        final CompGoogleAdBase compGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleTopUnitId), Constants.CompGoogleAdBannerStyle);
        if (compGoogleAd != null) {
            compGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            compGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    compGoogleAd.measure(widthMeasureSpec, heightMeasureSpec);
                    // Measured without constraints, so the height is the ad's natural size.
                    final int height = compGoogleAd.getMeasuredHeight();
                    if (mWebView != null) {
                        mWebView.evaluateJavascript("javaScript: function getGoogleTopAdPosition() {\n" +
                                "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                "        return google_top_ad.offsetTop;\n" +
                                "    };getGoogleTopAdPosition()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String data) {
                                if (!Util.isEmpty(data)) {
                                    float top = Float.parseFloat(data);
                                    // offsetTop is in CSS pixels, converted with dp2px to the
                                    // native view's pixels.
                                    compGoogleAd.setTranslationY(SizeUtils.dp2px(top));
                                    mWebView.addView(compGoogleAd);
                                    mWebView.loadUrl("javaScript: function setGoogleTopAdHeight(height) {\n" +
                                            "        var google_top_ad = document.getElementById(\"google_top_ad\");\n" +
                                            "        google_top_ad.style.height=height+\"px\";\n" +
                                            "    };javaScript:setGoogleTopAdHeight(" + SizeUtils.px2dp(height) + ");");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    /**
     * Four seconds after the ad loads, it reads the google_bottom_ad2 element's top as
     * "left,top,width,height" (top including scrollTop), places the ad there and reserves its
     * height in the page. That then triggers the second bottom ad when its unit is configured.
     */
    private void addGoogleBottomAdView2() {
        final CompGoogleAdBase compGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexArticleBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (compGoogleAd != null) {
            compGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            compGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    compGoogleAd.measure(widthMeasureSpec, heightMeasureSpec);
                    final int height = compGoogleAd.getMeasuredHeight();

                    // The delay lets related news and comments finish laying out, so the element's
                    // top is final.
                    Util.getHandler(mContext).postDelayed(new Runnable() {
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
                                            public void onReceiveValue(String data) {
                                                if (!Util.isEmpty(data)) {

                                                    int scrollY = mWebView.getScrollY();
                                                    // The second field is the element's top. The current
                                                    // scroll is added to turn it into a content
                                                    // coordinate.
                                                    float bottom = NewsDetailH5MarkUtil.parseRealSize((data.split(",")[1]).trim()) + scrollY;
                                                    compGoogleAd.setTranslationY(bottom);
                                                    mWebView.addView(compGoogleAd);
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                            "        var google_bottom_ad = document.getElementById(\"google_bottom_ad2\");\n" +
                                                            "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                            "    };javaScript:setGoogleBottomAdHeight(" + SizeUtils.px2dp(height) + ");");

                                                    if (GoogleAdUnidMap != null&& !TextUtils.isEmpty(GoogleAdUnidMap.get(Constants.indexBottomUnitId))) {
                                                        addGoogleBottomAdView();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    },4000);
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    /**
     * Same placement as addGoogleBottomAdView2, for the google_bottom_ad element, with a 2 s
     * delay. The view is kept in mBottomCompGoogleAd.
     */
    private void addGoogleBottomAdView() {
        mBottomCompGoogleAd = CompUtil.getCompGoogleAd(mContext, GoogleAdUnidMap.get(Constants.indexBottomUnitId), Constants.CompGoogleAdBannerStyle);
        if (mBottomCompGoogleAd != null) {
            mBottomCompGoogleAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mBottomCompGoogleAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                @Override
                public void onAdLoaded() {
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mBottomCompGoogleAd.measure(widthMeasureSpec, heightMeasureSpec);
                    final int height = mBottomCompGoogleAd.getMeasuredHeight();
                    Util.getHandler(mContext). postDelayed(new Runnable() {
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
                                            public void onReceiveValue(String data) {
                                                if (!Util.isEmpty(data)) {

                                                    int scrollY = mWebView.getScrollY();
                                                    // The top value is converted with parseRealSize and
                                                    // offset by the current scroll.
                                                    float bottom = NewsDetailH5MarkUtil.parseRealSize((data.split(",")[1]).trim())+scrollY;
                                                    mBottomCompGoogleAd.setTranslationY(bottom);
                                                    mWebView.addView(mBottomCompGoogleAd);
                                                    mWebView.loadUrl("javaScript: function setGoogleBottomAdHeight(height) {\n" +
                                                            "        var google_bottom_ad = document.getElementById(\"google_bottom_ad\");\n" +
                                                            "        google_bottom_ad.style.height=height+\"px\";\n" +
                                                            "    };javaScript:setGoogleBottomAdHeight(" + SizeUtils.px2dp(height) + ");");

                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    },2000);

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }

    }

    /**
     * Requests an AdHub ad through reflection, so builds without the AdHub classes still work. Any
     * listener callback, success or not, loads the article. A reflection failure posts loadData
     * instead, so the article always loads.
     */
    private void getAdhubData() {
        if (!Variable.IS_OPEN_ADHUB || !Variable.ADHUB_SHOW_CONTENT) {
            return;
        }
        if (TextUtils.isEmpty(Variable.ADHUB_AD_ID_SETS)) {
            return;
        }
        //获取SDK提供的设置广告请求ID的接口,将位置ID传入
        String adId = Variable.ADHUB_AD_ID_SETS.split(",")[Variable.ADHUB_AD_ID_SETS.split(",").length - 1];
        // Uses the last id in the comma list. For example, "a,b,c" gives "c".
        try {
            final Class<?> adHubUtilsClass = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            final Class<?> adHubResponseListenerClass = Class.forName("com.zenbefen.android.factory.AdHubResponseListener");
            Method loadAdHubData = adHubUtilsClass.getMethod("loadAdHubData", Context.class, String.class, adHubResponseListenerClass);
            // A dynamic proxy stands in for the listener interface. onAdLoaded keeps the ad and
            // reports an impression, and every method ends by calling loadData.
            Object adHubResponseListener = Proxy.newProxyInstance(NewsDetailBaseActivity.class.getClassLoader(), new Class[]{adHubResponseListenerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    LogUtil.e("AdHub",method.getName());
                    if (TextUtils.equals(method.getName(), "onAdLoaded")){
                        adHubResponseBean = (AdHubResponseBean) args[0];
                        Util.AdHubTrankEvent(adHubResponseBean.getResponse());
                    }
                    loadData(id_2);
                    return null;
                }
            });
            loadAdHubData.invoke(null, mContext, adId, adHubResponseListener);
        } catch (Exception e) {
            LogUtil.e("AdHub", "loadAdHubData:" + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadData(id_2);
                }
            });
        }
    }


    /**
     * Callback that the util's praise actions use to ask the page to reload its data.
     */
    public interface NotifyDataListener {
        void notifyData();

    }
}
