/*
 * Connects a news-detail web page to native features over a JavaScript bridge. Each named call
 * from the page goes to a private handler that reads the shared page state and calls network,
 * database, login, subscription or statistics helpers. The handler answers through the bridge
 * callback or by running script in the web view. The host builds the object, calls setCommomParams
 * to supply the news bean, page id and helpers, sets the optional listeners and permission hook,
 * then calls registerHandler before the page starts calling in. Handlers read these fields when
 * each call arrives, so later setters take effect on the next call. Web view lifecycle events go
 * to the embedded video helper that is created during registration.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IEventTrackListener;
import com.zenbefen.android.factory.callbacks.IJSLikeActionListener;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsSubscribeUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.encrypt.AESUtils;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.XLocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebViewLifecycle only to pass resume, pause, configuration and destroy events on to
 * the video helper; getWebViewLifeCycle hands back this same instance.
 */
public class NewsDetailBridgeUtil implements WebViewLifecycle {
    /**
     * The JS_ constants are the handler names the page script calls; registerHandler maps these
     * exact strings to handlers, so a renamed constant silently stops the matching page call from
     * reaching native code.
     */
    public static final String JS_goSubscription = "goSubscription";//改变订阅状态
    public static final String JS_getSubsInfo = "getSubsInfo";//获取订阅的信息
    public static final String JS_getPraiseInfo = "getPraiseInfo";//赞的信息
    public static final String JS_getDiggInfo = "getDiggInfo";//获取顶踩的信息
    public static final String JS_commentReply = "commentReply";//新闻回复评论
    public static final String JS_moreCommentReply = "moreCommentReply";//获取更多回复

    public static final String JS_digg = "digg";//新闻顶
    public static final String JS_newsZan = "newsZan";
    public static final String JS_getRelateNews = "getRelateNews";//获取相关新闻
    public static final String JS_getCommentList = "getCommentList";//获取评论列表
    public static final String JS_commentZan = "commentZan";//评论点赞
    public static final String JS_getClickNum = "getClickNum";//获取点击数
    public static final String JS_readNewsContent = "readNewsContent";//语音播放新闻内容
    public static final String JS_goLogin = "goLogin";//登录
    public static final String JS_commentReport = "commentReport";//评论举报
    public static final String JS_getUserInfo = "getUserInfo";//获取用户信息
    public static final String JS_linkTo = "linkTo";//页面定向跳转
    public static final String JS_getSubsInfoOfPlus = "getSubsInfoOfPlus";// 杂志订阅获取相关信息，跳转到专栏
    public static final String JS_goSubscriptionOfPlus = "goSubscriptionOfPlus";// 杂志订阅
    public static final String JS_getNightStatus = "getNightStatus";//获取是否为夜间模式状态
    public static final String JS_getMoreComment = "getMoreComment";//查看更多评论
    public static final String JS_getMyPraise = "getMyPraise";
    public static final String JS_goPraise = "goPraise";
    public static final String JS_showCommentInput = "showCommentInput";//调起输入法
    public static final String JS_showBigImage = "showBigImage";
    public static final String JS_getCommentCount = "getCommentCount";
    public static final String JS_goToShare = "shareTo";//分享
    public static final String JS_goToReward = "goToReward";//打赏
    public static final String JS_getNewsDetailCDSPAd = "getNewsDetailCDSPAd";
    public static final String JS_embedVideoPlayer = "embedVideoPlayer";//视频播放
    public static final String JS_getPraiseNum = "getPraiseNum";//获取喜欢的数量
    public static final String JS_getPraiseIDList = "getPraiseIDList";//获取喜欢的数据列表

    /**
     * These two names are private but are still registered in registerHandler, so the page can
     * call them like the public ones.
     */
    private static final String JS_setFontSize = "setFontSize";//设置字体
    private static final String JS_getLocation = "getLocation";//获取定位,
    private final static String TAG = "NewsDetailBridgeUtil";
    /**
     * Passed unchanged to the NewsDetailApiUtil URL builders; it stays null when the four-argument
     * constructor is used.
     */
    private String platformType;
    private Activity mContext;
    private String sign;
    /**
     * Local database behind the stored font size, praise records and comment-like records read and
     * written by the handlers.
     */
    private FinalDb fdb;
    private SimpleBridgeWebView mWebView;//显示框
    /**
     * Raw flag from setCommomParams; only the exact value "1" turns into showZan true in the
     * getPraiseInfo reply, and anything else, null included, gives false.
     */
    private String showZan;

    /**
     * Only stores references; no handler exists and no video helper is created until
     * registerHandler runs.
     */
    public NewsDetailBridgeUtil(Activity mContext, SimpleBridgeWebView mJsWebView, String sign, FinalDb fdb, String platformType) {
        this.mContext = mContext;
        this.mWebView = mJsWebView;
        this.sign = sign;
        this.fdb = fdb;
        this.platformType = platformType;
    }

    /**
     * Same as the five-argument constructor but leaves platformType null, and that null is then
     * passed as is to every URL builder that takes it.
     */
    public NewsDetailBridgeUtil(Activity mContext, SimpleBridgeWebView mJsWebView, String sign, FinalDb fdb) {
        this.mContext = mContext;
        this.mWebView = mJsWebView;
        this.sign = sign;
        this.fdb = fdb;
    }

    /**
     * Endpoint map handed to NewsDetailApiUtil when building comment, praise, digg, reward and
     * related-news URLs; it must be set before those page calls arrive.
     */
    private Map<String, String> detailApi;

    public void setDetailApi(Map<String, String> api) {
        this.detailApi = api;
    }

    private String draftDigg;
    private String moduleSignForApi;
    private INewsDetailBiz newsDetailBiz;

    /**
     * Must run before any page call reaches a handler that uses bean, id, simpleUtil or
     * newsDetailBiz, because those fields are assigned only here. Each call builds a fresh
     * NewsDetailBiz over the shared request instance and registers a share-completion callback on
     * the given simpleUtil.
     */
    public void setCommomParams(NewsDetailSimpleUtil simpleUtil, NewsDetailBean bean, String id, String showZan,
                                String draftDigg, String moduleSignForApi) {
        this.bean = bean;
        this.id = id;
        this.showZan = showZan;
        this.draftDigg = draftDigg;
        this.moduleSignForApi = moduleSignForApi;
        newsDetailBiz = new NewsDetailBiz(mContext, fdb, DataRequestUtil.getInstance(mContext));
        this.simpleUtil = simpleUtil;
        // The forwarding callback reads iShareCallBack when the share finishes, not when it is
        // registered, so setiShareCallBack may be called before or after this method; with no
        // callback set the completion is dropped.
        this.simpleUtil.setiShareCallBack(new NewsDetailSimpleUtil.IShareCallBack() {
            @Override
            public void next() {
                if (iShareCallBack != null) {
                    iShareCallBack.next();
                }
            }
        });

    }

    /**
     * Optional host listener; every use is null-checked, so leaving it unset only skips the
     * comment-input, subscription and subscribe-info notifications.
     */
    private INewsDetailBridge listener;
    /**
     * When unset, readNewsContent still fires the event-track listener but does nothing else.
     */
    private IBaiduSpeechListener speechListener;
    private NewsDetailSimpleUtil simpleUtil;

    private NewsDetailSimpleUtil.IShareCallBack iShareCallBack;

    public void setiShareCallBack(NewsDetailSimpleUtil.IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    public void setCallBackListener(INewsDetailBridge listener) {
        this.listener = listener;
    }

    public void setSpeechListener(IBaiduSpeechListener speechListener) {
        this.speechListener = speechListener;
    }

    /**
     * Told about a praise only when one is added in onPraiseActionOn, never when one is cancelled.
     */
    private IJSLikeActionListener likeQuickCommentListener;

    public void setQuickCommentListener(IJSLikeActionListener likeQuickCommentListener) {
        this.likeQuickCommentListener = likeQuickCommentListener;
    }

    // 增加取消赞场景
    private boolean openCancelLike;

    /**
     * When true, a goPraise call whose status is "1" removes the local praise and replies with the
     * lowered count; when false such a call gets no reply at all.
     */
    public void openCancelLike(boolean openCancelLike) {
        this.openCancelLike = openCancelLike;
    }

    /**
     * Binds every page call name to a new handler instance. The video helper is created here, in
     * the middle of the registrations, so the lifecycle methods and embedVideoPlayer do nothing
     * until this method has run.
     */
    public void registerHandler() {
        mWebView.registerHandler(JS_goLogin, new GoLoginHandler());
        mWebView.registerHandler(JS_goToShare, new GoToShareHandler());
        mWebView.registerHandler(JS_getUserInfo, new GetUserInfoHandler());
        mWebView.registerHandler(JS_commentReply, new CommentReplyHandler());
        mWebView.registerHandler(JS_moreCommentReply, new CommentMoreReplyHandler());
        mWebView.registerHandler(JS_commentReport, new CommentReportHandler());
        mWebView.registerHandler(JS_linkTo, new LinkToHandler());
        mWebView.registerHandler(JS_getDiggInfo, new GetDiggInfHandler());
        mWebView.registerHandler(JS_digg, new DiggHandler());
        mWebView.registerHandler(JS_getPraiseInfo, new GetPraiseInfoHandler());
        mWebView.registerHandler(JS_newsZan, new NewsZanHandler());
        mWebView.registerHandler(JS_getRelateNews, new GetRelateNewsHandler());
        mWebView.registerHandler(JS_getCommentList, new GetCommentListHandler());
        mWebView.registerHandler(JS_commentZan, new CommentZanHandler());
        mWebView.registerHandler(JS_goSubscription, new GoSubscriptionHandler());
        mWebView.registerHandler(JS_getSubsInfo, new GetSubsInfolHandler());
        mWebView.registerHandler(JS_getMoreComment, new GetMoreCommentHandler());
        mWebView.registerHandler(JS_getMyPraise, new GetMyPraiseHandler());
        mWebView.registerHandler(JS_goPraise, new GoPraiseHandler());
        mWebView.registerHandler(JS_goSubscriptionOfPlus, new GoSubscriptionOfPlusHandler());
        mWebView.registerHandler(JS_getSubsInfoOfPlus, new GetSubsInfoOfPlusHandler());
        mWebView.registerHandler(JS_getNightStatus, new GetNightStatusHandler());
        mWebView.registerHandler(JS_showBigImage, new ShowBigImageHandler());
        mWebView.registerHandler(JS_getPraiseNum, new GetPraiseNumHandler());
        mWebView.registerHandler(JS_showCommentInput, new ShowCommentInputHandler());
        mWebView.registerHandler(JS_getCommentCount, new GetCommentCountHandler());
        mWebView.registerHandler(JS_goToReward, new GoToRewardHandler());
        mWebView.registerHandler(JS_getNewsDetailCDSPAd, new GetNewsDetailCDSPAd());
        mWebView.registerHandler(JS_readNewsContent, new ReadNewsContentHandler());
        mWebView.registerHandler(JS_getClickNum, new GetClickNumHandler());
        mWebView.registerHandler(JS_setFontSize, new SetFontSizeHandler());
        mWebView.registerHandler(JS_getLocation, new GetLocationHandler());
        mWebVideoUtil = new NewsDetailWebVideoUtil(mContext, mWebView);
        mWebView.registerHandler(JS_embedVideoPlayer, new EmbedVideoPlayerHandler());
        mWebView.registerHandler(JS_getPraiseIDList, new GetPraiseIDListHandler());
    }

    /**
     * Returns this object itself, so the host can keep it where only the lifecycle type is wanted.
     */
    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }

    /**
     * Asks the host for location permission through webViewPermission, which must already be set
     * with setWebViewPermission. The reply is one JSON object with latitude, longitude, provinces,
     * city, area, address and errorCode: "0" with values on success, "-1" with empty strings when
     * permission is denied or the fix fails.
     */
    private class GetLocationHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            final String[] permissions = PermissionUtil.getLocationPermission();
            webViewPermission.requestWebPermission(8, permissions, new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isGranted) {
                    if (isGranted) {
                        XLocationUtil.getLocation(mContext, new CurrentLocationListener() {
                            @Override
                            public void onReceiveLocationFail() {
                                Map<String, String> map = new HashMap<>();
                                map.put("latitude", "");
                                map.put("longitude", "");
                                map.put("provinces", "");
                                map.put("city", "");
                                map.put("area", "");
                                map.put("address", "");
                                map.put("errorCode", "-1");
                                function.onCallBack(JsonUtil.map2json(map));
                            }

                            @Override
                            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                                // The values come from the shared Variable fields, not from the
                                // bdLocation argument, so the reply holds whatever those fields
                                // contain when this callback runs. The statistics event is sent
                                // only after a successful fix.
                                Map<String, String> map = new HashMap<>();
                                map.put("latitude", Variable.LAT);
                                map.put("longitude", Variable.LNG);
                                map.put("provinces", Variable.LOCATION_PROVINCE_NAME);
                                map.put("city", Variable.LOCATION_CITY_NAME);
                                map.put("area", Variable.LOCATION_DISTRICT_NAME);
                                map.put("address", Variable.LOCATION_STREET);
                                map.put("errorCode", "0");
                                function.onCallBack(JsonUtil.map2json(map));
                                HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getMenuClickParams(mContext, StatsContentType.location.getValue(), "", "定位"), "InterfacesStatistics");
                            }
                        });
                    } else {
                        // A denied permission yields the same empty payload and errorCode "-1" as
                        // a failed fix, so the page cannot tell the two apart from the reply.
                        Map<String, String> map = new HashMap<>();
                        map.put("latitude", "");
                        map.put("longitude", "");
                        map.put("provinces", "");
                        map.put("city", "");
                        map.put("area", "");
                        map.put("address", "");
                        map.put("errorCode", "-1");
                        function.onCallBack(JsonUtil.map2json(map));
                    }
                }
            });
        }
    }

    /**
     * Expects JSON whose "param" holds a size index. Index 0 picks the small size with a toast, 2
     * the big size, 3 the largest with a toast, and any other value, for example 1, the middle
     * size. The index is stored under "myFontUrl", then applied by script, then posted as a
     * "news_font_size" event under the page sign; the callback is never answered.
     */
    private class SetFontSizeHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Empty data ends the call with nothing stored, applied or posted.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                String idx = JsonUtil.parseJsonBykey(jsonObject, "param");
                int fontSize = ConvertUtils.toInt(idx);
                Util.save(fdb, DBDetailBean.class, fontSize + "", "myFontUrl");
                if (fontSize == 0) {
                    mWebView.loadUrl("javascript:showSmallSize()");
                    CustomToast.showToast(mContext, "当前已经最小字体");
                } else if (fontSize == 2) {
                    mWebView.loadUrl("javascript:showBigSize()");
                } else if (fontSize == 3) {
                    mWebView.loadUrl("javascript:showSuperBigSize()");
                    CustomToast.showToast(mContext, "当前已经最大字体");
                } else {
                    mWebView.loadUrl("javascript:showMidSize()");
                }
                EventUtil.getInstance().post(sign, "news_font_size", fontSize);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
    }

    /**
     * Data "0" means play and any other value means pause. The first play calls start and sets
     * isPlayed, and later plays call resume. Nothing in this class clears isPlayed, so starting
     * over from the beginning needs the host to reset it. The event-track listener fires on every
     * call, even without a speech listener.
     */
    private class ReadNewsContentHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mIEventTrackListener != null) {
                mIEventTrackListener.onEventTrack();
            }
            if (speechListener != null) {
                if (TextUtils.equals("0", data)) {
                    //播放
                    if (isPlayed) {
                        speechListener.resume();
                    } else {
                        isPlayed = true;
                        speechListener.start();
                    }
                } else {
                    //暂停
                    speechListener.pause();
                }
            }
        }
    }

    /**
     * Requests ad data and replies with title, materialUrl and landPageUrl read from the returned
     * Bundle. A null Bundle produces no reply, so the page gets no answer for that call.
     */
    private class GetNewsDetailCDSPAd implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            // Exceptions thrown while starting the request are logged and swallowed; exceptions
            // raised later inside the response callback are outside this try block.
            try {
                AdCDSPUtil.requestNewsData(mContext, new AdCDSPUtil.AdCDSPResponseListener() {
                    @Override
                    public void newsDetailData(Bundle bundle) {
                        super.newsDetailData(bundle);
                        if (bundle != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", bundle.getString("title"));
                            map.put("materialUrl", bundle.getString("materialUrl"));
                            map.put("landPageUrl", bundle.getString("landPageUrl"));
                            function.onCallBack(JsonUtil.map2json(map));
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the reward page. With no user token it first starts login and opens the page only from
     * onLoginSuccess; the early return keeps the page from opening before login finishes. The
     * bridge callback is never answered.
     */
    private class GoToRewardHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {

                    @Override
                    public void onLoginSuccess(Context context) {
                        goReward();
                    }
                });
                return;
            }
            goReward();
        }
    }

    /**
     * Builds the count URL from detailApi and platformType and replies with the count as a plain
     * decimal string, so a count of 12 is sent as "12".
     */
    private class GetCommentCountHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            //1.获取当前的评论模块的api

            String api = NewsDetailApiUtil.getCommentCountUrl(detailApi, platformType);

            //2.获取评论的数据

            newsDetailBiz.getCommentCount(api, bean, id, false, new ICommentCountListener() {
                @Override
                public void onNext(int count) {
                    function.onCallBack("" + count);
                }
            });
        }

    }

    /**
     * Passes the raw data to the host listener so it can open the comment input; the callback is
     * not answered.
     */
    private class ShowCommentInputHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (listener != null) {
                listener.showComment(data);
            }
        }
    }

    /**
     * Fetches statistics for bean's content id and replies with the "click_num" field as a string.
     * If the validated content is empty or is not JSON, no reply is sent.
     */
    private class GetClickNumHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            String api = NewsDetailApiUtil.getThirdpartyContentStatisticsUrl(bean.getContent_id());
            newsDetailBiz.getThirdpartyContentStatistics(api, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    String content = ValidateHelper.getValidDataStyle3(mContext, t, null, false);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String num = jsonObject.optString("click_num");
                            function.onCallBack(num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Replies with the larger of the server praise count and the count stored with this device's
     * local praise record. For example, a server "praise_num" of 10 and a local record of 12 give
     * "12", while with no local record the server value 10 is sent. Empty or non-JSON content
     * sends nothing.
     */
    private class GetPraiseNumHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            String api = NewsDetailApiUtil.getThirdpartyContentStatisticsUrl(bean.getContent_id());
            newsDetailBiz.getThirdpartyContentStatistics(api, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    String content = ValidateHelper.getValidDataStyle3(mContext, t, null, false);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int praiseNum = ConvertUtils.toInt(jsonObject.optString("praise_num"));
                            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(),
                                    bean.getId(), bean.getModule_id());
                            if (praiseBean != null) {
                                praiseNum = Math.max(praiseNum, ConvertUtils.toInt(praiseBean.getPraiseNum()));
                            }
                            String num = ConvertUtils.toString(praiseNum);
                            function.onCallBack(num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Data is the tapped image address. Without a material list only that image is opened;
     * otherwise the list is searched for a matching entry so the viewer starts on that image with
     * the whole list available.
     */
    private class ShowBigImageHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (bean.getMaterial() == null || bean.getMaterial().length == 0) {
                simpleUtil.openImageUrl(data);
            } else {
                String mateStr = "";
                int curIdx = 0;
                // Each entry has the Variable.WIDTH + "x/" segment removed before comparing, so an
                // entry carrying that size segment still matches an address without it. With WIDTH
                // 640, "a/640x/b.jpg" compares as "a/b.jpg". If nothing matches, curIdx stays 0
                // and the viewer opens at the first image.
                for (int i = 0, len = bean.getMaterial().length; i < len; i++) {
                    mateStr = bean.getMaterial()[i];
                    if (mateStr.contains(Variable.WIDTH + "x/")) {
                        mateStr = mateStr.replace(Variable.WIDTH + "x/", "");
                    }
                    if (TextUtils.equals(data, mateStr)) {
                        curIdx = i;
                        break;
                    }
                }
                simpleUtil.openImageUrl(data, bean.getMaterial(), curIdx);
            }
        }
    }

    /**
     * Replies "1" for night mode and "0" otherwise, taking the setting from the local database
     * through simpleUtil.
     */
    private class GetNightStatusHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            boolean is_night_model = simpleUtil.getNightStyle(fdb, true, null);
            function.onCallBack(is_night_model ? "1" : "0");
        }
    }

    /**
     * Ignores data and sends no reply; it opens the column page for bean's subscribe id, joined
     * under "harvest", and passes the subscribe outlink alongside it.
     */
    private class GetSubsInfoOfPlusHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("id", bean.getSubscribe_id());
            String link = Go2Util.join("harvest", "", maps);
            Go2Util.goTo(mContext, link, bean.getSubscribe_outlink(), null, null);
        }
    }

    /**
     * Data "1" means the item is currently subscribed, and that flag goes to the subscribe action
     * as isSubsbried so it can switch the state. On success the new state, "1" or "0", is sent to
     * the page and then to the host listener. Start and error events are ignored, so a failed
     * attempt gets no reply.
     */
    private class GoSubscriptionOfPlusHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (Util.isEmpty(data)) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("sign", sign);
            b.putString("className", mContext.getClass().getName());
            b.putString("id", bean.getSubscribe_id());
            b.putString("name", bean.getSubscribe_name());
            b.putString("baseUrl", ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/har_to_subscribe"));
            b.putBoolean("isSubsbried", TextUtils.equals(data, "1"));
            b.putBoolean("subscribeNeedSendEvent", true);
            SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                @Override
                public void startSubscribe(boolean needLogin) {
                }

                @Override
                public void subscribeSuccess(boolean isSubsbried, String unsubRequestUrl) {
                    function.onCallBack(isSubsbried ? "1" : "0");
                    if (listener != null) {
                        listener.next(isSubsbried ? "1" : "0");
                    }

                }

                @Override
                public void subscribeError(boolean isSubsbried, String des) {

                }
            });

        }
    }

    /**
     * Data is JSON carrying "status" and "praise_count". Login is required when the config value
     * attrs/draftPraiseNeedLogin, default "1", reads as true and no user token exists. In that
     * case the praise runs only after a successful login, and cancel or failure replies through
     * onPraiseActionFail. Otherwise the praise runs at once.
     */
    private class GoPraiseHandler implements BridgeHandler {

        @Override
        public void handler(final String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1"))
                        && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context context) {
                            try {
                                onPraiseActionOn(data, function);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoginCancel(Context context) {
                            super.onLoginCancel(context);
                            onPraiseActionFail(data, function);
                        }

                        @Override
                        public void onLoginFailure(Context context) {
                            super.onLoginFailure(context);
                            onPraiseActionFail(data, function);
                        }


                    });
                } else {
                    onPraiseActionOn(data, function);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the reply by hand, for example {"status":"1","praise_count":"5"}; the status comes
     * from the local praise record and the count from bean, with no server request.
     */
    private class GetMyPraiseHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            boolean isPraise = CommomLocalPraiseUtil.isPraise(fdb, bean.getId(), bean.getModule_id());
            StringBuilder sb = new StringBuilder();
            sb.append("{\"status\":\"").append(isPraise ? "1" : "0").append("\",\"praise_count\":\"").append(bean.getPraiseCount()).append("\"}");
            function.onCallBack(sb.toString());
        }
    }

    /**
     * Replies with a JSON array of the content ids of comments liked on this page. The ids are
     * read from the logged-out store when there is no token and from the user store otherwise,
     * which matches where CommentZanHandler saves them.
     */
    private class GetPraiseIDListHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            ArrayList<SupportBean> list = TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ?
                    SupportUtil.getAllUnLoginSupportDate(fdb, sign, bean.getId()) :
                    SupportUtil.getAllSupportDate(fdb, sign, bean.getId());
            JSONArray jsonArray = new JSONArray();
            for (SupportBean mSupportBean : list) {
                jsonArray.put(mSupportBean.getContentId());
            }
            function.onCallBack(jsonArray.toString());
        }
    }

    /**
     * Opens the full comment page for the current item; data and the callback are not used.
     */
    private class GetMoreCommentHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            simpleUtil.goCommentActivity(sign, bean, id, moduleSignForApi, false);
        }
    }

    /**
     * Uses harvest_id, or subscribe_id when that is empty. The loaded info goes to the page first
     * and then to the host listener. With both ids empty, no request is made and no reply is sent.
     */
    private class GetSubsInfolHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String harvestId = ConvertUtils.outFirstNotEmpty(bean.getHarvest_id(), bean.getSubscribe_id());
            if (!TextUtils.isEmpty(harvestId)) {
                NewsSubscribeUtil.loadSubscribeInfo(mContext, harvestId, new NewsSubscribeUtil.ISubscribeInfoCallBack() {
                    @Override
                    public void next(String info) {
                        function.onCallBack(info);
                        if (listener != null) {
                            listener.getSubscribeInfo(info);
                        }
                    }
                });
            }
        }
    }

    /**
     * Data "0" means not subscribed, so the call subscribes and replies "1"; any other non-empty
     * value unsubscribes and replies "0". The page receives that value on error as well as on
     * success. In the subscribe branch the host listener hears "1" on success and on an error
     * reported as "repeat".
     */
    private class GoSubscriptionHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            if (Util.isEmpty(data)) {
                return;
            }
            if ("0".equals(data)) {
                NewsSubscribeUtil.goSetSubscribe(mContext, bean.getSubscribe_id(), mContext.getClass().getName(),
                        new NewsSubscribeUtil.ISubscribeLustener() {
                            @Override
                            public void next() {
                                function.onCallBack("1");
                                if (listener != null) {
                                    listener.next("1");
                                }
                            }

                            @Override
                            public void error(String error) {
                                function.onCallBack("1");
                                if (TextUtils.equals(error, "repeat")) {
                                    if (listener != null) {
                                        listener.next("1");
                                    }
                                }
                            }

                            @Override
                            public void startSubscribe(boolean isNeedLogin) {
                            }
                        });
            } else {
                NewsSubscribeUtil.goRemoveSubscribe(mContext, bean.getSubscribe_id(), mContext.getClass().getName(),
                        new NewsSubscribeUtil.ISubscribeLustener() {
                            @Override
                            public void next() {
                                function.onCallBack("0");
                                if (listener != null) {
                                    listener.next("0");
                                }
                            }

                            @Override
                            public void error(String error) {
                                function.onCallBack("0");
                                if (TextUtils.equals(error, "repeat")) {
                                    if (listener != null) {
                                        listener.next("1");
                                    }
                                }
                            }

                            @Override
                            public void startSubscribe(boolean isNeedLogin) {
                            }
                        });
            }
        }
    }

    /**
     * Reads like, bundle_id, module_id, id, content_id and cmid from the JSON. The comment id is
     * saved locally as liked before the request is sent, in the logged-out or user store depending
     * on the token, so GetPraiseIDListHandler lists it at once. The request result is handed back
     * to the page unchanged.
     */
    private class CommentZanHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (Util.isEmpty(data)) {
                return;
            }
            CommentBean commentBean = new CommentBean();
            String like = "0";
            // If the JSON cannot be parsed, like keeps "0" and the comment fields stay unset, and
            // the rest of the method still runs with those values.
            try {
                JSONObject jsData = new JSONObject(data);
                like = jsData.optString("like");
                commentBean.setApp_uniqueid(jsData.optString("bundle_id"));
                commentBean.setMod_uniqueid(jsData.optString("module_id"));
                commentBean.setId(jsData.optString("id"));
                commentBean.setContentID(jsData.optString("content_id"));
                commentBean.setCmid(jsData.optString("cmid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String api = NewsDetailApiUtil.getCommentPariseAction(detailApi, commentBean, platformType);
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                SupportUtil.saveUnLoginSupportDate(fdb, sign, commentBean.getId());
            } else {
                SupportUtil.saveSupportDate(fdb, sign, commentBean.getId(), Variable.SETTING_USER_ID);
            }
            // Statistics are sent only when like is empty or "0"; any other value skips them.
            if (TextUtils.isEmpty(like)) {
                onStatisticAction();
            } else if ("0".equals(like)) {
                onStatisticAction();
            }
            newsDetailBiz.commentZanAction(bean, like, commentBean.getId(), api, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    function.onCallBack(t);
                }
            });
        }


    }

    /**
     * The URL depends on config. When textCommentType reads as true, the plain list from offset 0
     * is used; otherwise the hot list is used. A configured commentNumber is added as an extra
     * count parameter, so 10 adds "&count=10". The page data, sign and the
     * attrs/comment_request_id_type flag, default "0", go to the biz layer, whose result string is
     * sent back.
     */
    private class GetCommentListHandler implements BridgeHandler {
        @Override
        public void handler(final String data, final CallBackFunction function) {
            LogUtil.i(TAG, "GetCommentListHandler callback");
            String url = "";
            String count = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.commentNumber, "");
            String type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.textCommentType, "0");
            if (ConvertUtils.toBoolean(type)) {
                url = NewsDetailApiUtil.getCommentListUrl(id, bean, 0, platformType);//txt
            } else {
                url = NewsDetailApiUtil.getHotCommentListUrl(detailApi, bean, id, platformType);//hot
            }
            if (!TextUtils.isEmpty(count)) {
                url += "&count=" + count;
            }
            boolean comment_request_id = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_request_id_type", "0"));
            newsDetailBiz.getHotCommentList(bean, id, data, url, sign, comment_request_id, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    LogUtil.i(TAG, "GetCommentListHandler callback》》》》" + t);
                    function.onCallBack(t);
                }
            });

        }
    }

    /**
     * 获取关联新闻
     */
    private class GetRelateNewsHandler implements BridgeHandler {
        /**
         * Items whose bundle_id is "youliao" use a separate related-news URL built with the
         * context; all others use detailApi and platformType. Both reply with the raw response.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if ("youliao".equals(bean.getBundle_id())) {
                String api = NewsDetailApiUtil.getYouliaoAboutNewsUrl(mContext, bean);
                newsDetailBiz.getAboutNews(api, new ICommonRequestListenter() {
                    @Override
                    public void next(String t) {
                        function.onCallBack(t);
                    }
                });
            } else {
                String api = NewsDetailApiUtil.getAboutNewsUrl(detailApi, bean, platformType);
                newsDetailBiz.getAboutNews(api, new ICommonRequestListenter() {
                    @Override
                    public void next(String t) {
                        function.onCallBack(t);
                    }
                });
            }

        }

    }

    /**
     * Data only has to be non-empty; the report page receives the page id, not anything parsed
     * from data, and no reply is sent.
     */
    private class CommentReportHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
        }
    }

    /**
     * Reads the parent comment "id" and the paging "offset" from the JSON and replies with the raw
     * response for that page of child replies. Empty or malformed data gets no reply.
     */
    private class CommentMoreReplyHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            LogUtil.i(TAG, "CommentMoreReplyHandler callback and data is " + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                String commentId = jsonObject.optString("id");
                String offset = jsonObject.optString("offset");
                String api = NewsDetailApiUtil.getMoreChildCommentListUrl(detailApi, bean, id, platformType, commentId, offset);
                newsDetailBiz.getMoreChildCommentList(api, new ICommonRequestListenter() {
                    @Override
                    public void next(String t) {
                        function.onCallBack(t);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the comment editor in reply mode, with is_reply 1, aimed at the comment "id" and its
     * author "member_id". content_id, app_uniqueid and mod_uniqueid come from the data when
     * present and otherwise fall back to bean's content_fromid, bundle_id and module_id. The
     * callback is never answered.
     */
    private class CommentReplyHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                Bundle bundle = new Bundle();
                bundle.putInt("is_reply", 1);
                bundle.putString("uid_reply", JsonUtil.parseJsonBykey(jsonObject, "member_id"));
                bundle.putString("fid", JsonUtil.parseJsonBykey(jsonObject, "id"));
                String content_fromid = JsonUtil.parseJsonBykey(jsonObject, "contentid");
                if (!TextUtils.isEmpty(content_fromid)) {
                    bundle.putString("content_id", content_fromid);
                } else {
                    bundle.putString("content_id", bean.getContent_fromid());
                }
                String app_unique_id = JsonUtil.parseJsonBykey(jsonObject, "app_uniqueid");
                if (!TextUtils.isEmpty(app_unique_id)) {
                    bundle.putString("app_uniqueid", app_unique_id);
                } else {
                    bundle.putString("app_uniqueid", bean.getBundle_id());
                }
                String mod_uniqueid = JsonUtil.parseJsonBykey(jsonObject, "mod_uniqueid");
                if (!TextUtils.isEmpty(mod_uniqueid)) {
                    bundle.putString("mod_uniqueid", mod_uniqueid);
                } else {
                    bundle.putString("mod_uniqueid", bean.getModule_id());
                }
                bundle.putString("content_title", bean.getTitle());
                bundle.putString("cmid", id);
                bundle.putSerializable("CloudStatisticsbean", simpleUtil.getCloudStatiticsBean(bean));
                bundle.putString("come_from_which_pages", StatsPageType.news_detail.name());
                Go2Util.goToComment(mContext, sign, true, bundle);
                simpleUtil.goCommentList = 0;
                if (bean != null) {
                    // The statistics label is the video one when module_id is "vod" and the normal
                    // article one for any other module.
                    HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击评论列表评论标识", "", ""));
                    HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300013", simpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)), "TianMuYun");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Ignores data, sends the reward-URL request through the login-aware biz call, and replies
     * with the raw response.
     */
    private class NewsZanHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String api = NewsDetailApiUtil.getRewardUrl(detailApi, bean, id);
            newsDetailBiz.rewardOfLogin(api, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    log("newsZan", t);
                    function.onCallBack(t);
                }
            });
        }
    }

    /**
     * Adds a boolean showZan, true only when the stored flag is "1", to the server JSON. If the
     * response is not JSON, the page receives "{}" because the empty object created first is sent.
     */
    private class GetPraiseInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            String api = NewsDetailApiUtil.getPariseInfoUrl(detailApi, bean);
            newsDetailBiz.loadPariseInfo(api, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(t);
                        jsonObject.put("showZan", TextUtils.equals("1", showZan));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    log("getPraiseInfo", jsonObject.toString());
                    function.onCallBack(jsonObject.toString());
                }
            });
        }
    }

    /**
     * Data must be non-empty, but its content is not used; the URL is built from the page id alone
     * and the raw response goes back.
     */
    private class DiggHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            String url = NewsDetailApiUtil.getDingActionUrl(detailApi, id);
            newsDetailBiz.diggOfLogin(url, new ICommonRequestListenter() {
                @Override
                public void next(String t) {
                    log("digg", t);
                    function.onCallBack(t);
                }
            });


        }
    }

    /**
     * Reads total_score from the first entry of the "ding" and "cai" arrays and pushes the values
     * into the page through the getText script instead of the bridge callback; a missing value is
     * shown as 0. Any parsing error is swallowed, and then nothing is pushed.
     */
    private class GetDiggInfHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            String api = NewsDetailApiUtil.getDingInfoUrl(detailApi, id);
            newsDetailBiz.loadDiggInfo(api, new ICommonRequestListenter() {
                @Override
                public void next(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String score = "", cai = "";
                        if (json.has("ding")) {
                            score = JsonUtil.parseJsonBykey(json.getJSONArray("ding").getJSONObject(0), "total_score");
                        }

                        if (json.has("cai")) {
                            cai = JsonUtil.parseJsonBykey(json.getJSONArray("cai").getJSONObject(0), "total_score");
                        }

                        String isDing = "ding";
                        String isCai = "cai";
                        mWebView.loadUrl("javascript:getText('" + (TextUtils.isEmpty(score) ? 0
                                : score) + "','" + (TextUtils.isEmpty(cai) ? 0 : cai) + "','" + (TextUtils
                                .equals(isDing, "") ? 1 : 0) + "','" + (TextUtils.equals(isCai, "") ? 1 : 0)
                                + "')");

                    } catch (Exception e) {
                    }
                }
            });


        }
    }

    /**
     * 页面定向跳转
     */
    private class LinkToHandler implements BridgeHandler {
        /**
         * A payload that does not start with "{" is used as the link itself. For JSON, the first
         * non-empty value among link, outlink and keyword wins. Next, module_id builds a route
         * from id, content_fromid, from and channelTag, and then subDetailId opens the harvest
         * detail route. If none match, an empty link is opened. A parse error falls back to
         * opening the raw data.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (!data.startsWith("{")) {
                Go2Util.goTo(mContext, "", data, "", null);
                return;
            }
            String link = "";
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "link"))) {
                    link = JsonUtil.parseJsonBykey(jsonObject, "link");
                } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "outlink"))) {
                    link = JsonUtil.parseJsonBykey(jsonObject, "outlink");
                } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "keyword"))) {
                    link = JsonUtil.parseJsonBykey(jsonObject, "keyword");
                } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "module_id"))) {
                    String module_id = JsonUtil.parseJsonBykey(jsonObject, "module_id");
                    String outlink = JsonUtil.parseJsonBykey(jsonObject, "outlink");
                    Map<String, String> params = new HashMap<>();
                    params.put("id", JsonUtil.parseJsonBykey(jsonObject, "id"));
                    params.put("content_fromid", JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                    String from = jsonObject.optString("from");
                    params.put("from", from);
                    params.put("channelTag", jsonObject.optString("channelTag"));
                    // For "youliao" sources the page id is split on "|", so "12|345" gives
                    // third_sec_id "12" and third_id "345"; an id without "|" adds neither
                    // parameter.
                    if (TextUtils.equals("youliao", from)) {
                        String[] split = id.split("\\|");
                        if (split != null && split.length > 1) {
                            params.put("third_sec_id", split[0]);
                            params.put("third_id", split[1]);
                        }
                    }
                    link = !TextUtils.isEmpty(outlink) ? outlink : Go2Util.join(module_id, "", params);
                } else if (!TextUtils.isEmpty(jsonObject.optString("subDetailId"))) {
                    String subDetailId = jsonObject.optString("subDetailId");
                    Map<String, String> params = new HashMap<>();
                    params.put("id", subDetailId);
                    link = Go2Util.join("fsh", "ModHarvestStyle2Detail", params);
                }
                Go2Util.goTo(mContext, null, link, null, null);

            } catch (Exception e) {
                e.printStackTrace();
                Go2Util.goTo(mContext, "", data, "", null);
            }
        }
    }

    /**
     * 获取用户信息
     */
    private class GetUserInfoHandler implements BridgeHandler {

        /**
         * Without a token the reply is "{}". Otherwise the member info is sent as is, unless data
         * contains "needAES" and a key is configured under attrs/h5_aes_private_key; then the
         * reply becomes a JSON object whose only field "AES" holds the encrypted info.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                function.onCallBack("{}");
            } else {
                String userInfo = MemberManager.getJSUserInfo();
                String config_aes_private_key = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/h5_aes_private_key", "");
                //aes
                if (!TextUtils.isEmpty(data) && data.contains("needAES") && !TextUtils.isEmpty(config_aes_private_key)) {
                    String mAES = AESUtils.encrypt(userInfo, config_aes_private_key, "AES/ECB/PKCS7Padding", "");
                    Map<String, String> map = new HashMap<>();
                    map.put("AES", mAES);
                    userInfo = JsonUtil.map2json(map);
                }
                function.onCallBack(userInfo);
            }
        }
    }

    /**
     * 分享
     */
    private class GoToShareHandler implements BridgeHandler {
        /**
         * Passes the share JSON, bean and id to simpleUtil; completion reaches the host through
         * the share callback chained in setCommomParams, and the bridge callback is never
         * answered.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            simpleUtil.startShare(data, bean, id);

        }
    }

    /**
     * 登录
     */
    class GoLoginHandler implements BridgeHandler {

        /**
         * Starts login with an empty success handler, so the page gets no answer and has to ask
         * again, for example through getUserInfo, to see the new state.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
        }
    }

    /**
     * Sends two comment-like reports for the same event, each with its own extra parameters and
     * channel names; the first labels the page as video when module_id is "vod". Nothing is sent
     * when bean is null.
     */
    private void onStatisticAction() {
        if (bean != null) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "评论点赞成功", "评论", "C01"));
            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext,
                    "A0021", simpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.like)), "TianMuYun", "WM");
        }
        if (bean != null) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("新闻详情页", "评论点赞成功", "评论", "C01"));
            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext,
                    "A0021", simpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)), "GTZJStatistics");
        }
    }


    /**
     * A status other than "1" means not yet praised. The praise is recorded locally with a count
     * one higher, third-party and credit events fire, and the quick-comment listener is told.
     * Status "1" with openCancelLike removes the local praise. Status "0" with count "5" replies
     * {"status":"1","praise_count":"6"}, and status "1" with count "5" replies status "0" and
     * count "4". Status "1" with cancelling off does nothing.
     */
    private void onPraiseActionOn(final String data, final CallBackFunction function) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String status = jsonObject.optString("status");
        String praise_num = jsonObject.optString("praise_count");
        boolean isRefresh = false;
        if (!TextUtils.equals("1", status)) {
            // This local bean shadows the news bean field, so the field is reached through
            // NewsDetailBridgeUtil.this inside this branch; the else branch below sees the field
            // again.
            CloudStatisticsShareBean bean = null;
            bean = simpleUtil.getCloudStatiticsBean(NewsDetailBridgeUtil.this.bean);
            if (bean != null) {
                bean.setPraise_num(String.valueOf(ConvertUtils.toInt(praise_num) + 1));
            }
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, bean, simpleUtil.getPageTag());
            Bundle b = new Bundle();
            // This local id, the xhzy_id when present or else the content_id, shadows the page id
            // field, which is why the credit call names NewsDetailBridgeUtil.this.id.
            String id = !Util.isEmpty(NewsDetailBridgeUtil.this.bean.getXhzy_id()) ? NewsDetailBridgeUtil.this.bean.getXhzy_id() : NewsDetailBridgeUtil.this.bean.getContent_id();
            b.putString("id", id);
            ThirdStatisticsUtil.onEventSHW(b, "praise");
            CCMemberCreditUtil.creditOprationWithParam("praise", NewsDetailBridgeUtil.this.id, null);
            isRefresh = true;
            if (likeQuickCommentListener != null) {
                likeQuickCommentListener.onLikeAction();
            }
        } else if (openCancelLike) {
            isRefresh = true;
            CommomLocalPraiseUtil.canclePraiseAction(fdb, bean.getId(), bean.getModule_id());
        }
        if (isRefresh) {
            if (function != null) {
                Map<String, String> map = new HashMap<>();
                map.put("status", TextUtils.equals(status, "1") ? "0" : "1");
                // The count is derived from the page's own value rather than re-read: status "1"
                // subtracts one and any other status adds one, and a non-numeric count goes
                // through ConvertUtils.toInt first.
                map.put("praise_count", String.valueOf(ConvertUtils.toInt(praise_num) + (TextUtils.equals(status, "1") ? -1 : 1)));
                function.onCallBack(JsonUtil.map2json(map));
            } else {
                // Without a callback the page is asked to refresh its praise state through the
                // newsZanStatus script instead.
                mWebView.loadUrl("javascript:newsZanStatus()");
            }
        }
    }

    /**
     * Replies status "0" with the count echoed from data; if data is not JSON, the count is left
     * out of the reply. Without a callback the newsZanStatus script runs instead.
     */
    private void onPraiseActionFail(final String data, final CallBackFunction function) {
        if (function != null) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "0");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String count = jsonObject.optString("praise_count");
                map.put("praise_count", count);
            } catch (Exception e) {
                LogUtil.e("hoge", e.toString());
            }
            function.onCallBack(JsonUtil.map2json(map));
        } else {
            mWebView.loadUrl("javascript:newsZanStatus()");
        }
    }

    /**
     * When infoId is set, the target is a "flow" item keyed by infoId; otherwise it is an
     * "article" keyed by bean's id, with bean's type as sub_type. Title, subscribe id as the site
     * id, and outlink are included in both cases.
     */
    private void goReward() {
        Bundle b = new Bundle();
        b.putString("content_title", bean.getTitle());
        b.putString("content_site_id", bean.getSubscribe_id());
        b.putString("outlink", bean.getOutlink());
        if (!TextUtils.isEmpty(bean.getInfoId())) {
            b.putString("type", "flow");
            b.putString("content_id", bean.getInfoId());
        } else {
            b.putString("content_id", bean.getId());
            b.putString("type", "article");
            b.putString("sub_type", bean.getType());
        }
        b.putString("sort", "article");
        b.putInt("ActivityTransferType", 7);
        Go2Util.startDetailActivity(mContext, sign, "NewsReward", null, b);
    }

    private void log(String tag, String text) {
    }

    /**
     * Host callbacks; next receives subscription states as the strings "1" or "0", and
     * getSubscribeInfo the raw info string also sent to the page.
     */
    public interface INewsDetailBridge {
        void showComment(String data);

        void next(Object object);

        void getSubscribeInfo(String data);
    }

    /**
     * Called by the host with the permission outcome; GetLocationHandler sends its reply to the
     * page from inside this callback.
     */
    public interface IWebViewPermissionCallBack {
        void callback(boolean isGranted);
    }

    /**
     * Implemented by the host, which owns the permission request flow; the request code and
     * permission array are handed over unchanged.
     */
    public interface IWebViewPermission {
        void requestWebPermission(int requestCode, String[] permissions, IWebViewPermissionCallBack callBack);

    }

    private IWebViewPermission webViewPermission;

    public void setWebViewPermission(IWebViewPermission webViewPermission) {
        this.webViewPermission = webViewPermission;
    }

    //视频播放
    private NewsDetailWebVideoUtil mWebVideoUtil;
    /**
     * Fired at the start of every readNewsContent call, before the speech listener is consulted.
     */
    private IEventTrackListener mIEventTrackListener;

    public void setIEventTrackListener(IEventTrackListener listener) {
        mIEventTrackListener = listener;
    }


    /**
     * Passes non-empty data to the video helper so it can place a native player over the page; no
     * reply is sent.
     */
    public class EmbedVideoPlayerHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction callBackFunction) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (mWebVideoUtil != null) {
                mWebVideoUtil.addVideoView(data);
            }
        }
    }

    /**
     * All four lifecycle methods guard on mWebVideoUtil, which exists only after registerHandler,
     * so earlier calls do nothing.
     */
    @Override
    public void onResume() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.resume();
        }
    }

    @Override
    public void onPause() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.pause();
        }
    }

    @Override
    public void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig) {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.onConfigurationChangedAction(actionBar, newConfig);
        }
    }

    @Override
    public void onDestroy() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.destory();
        }
    }

    /**
     * Current news item, set only in setCommomParams; most handlers dereference it without a null
     * check, so it must be set before the page calls in.
     */
    private NewsDetailBean bean;
    /**
     * Page id from setCommomParams, used in comment, digg and reward URLs, in the report bundle,
     * and split on "|" by LinkToHandler.
     */
    private String id;
    /**
     * Public so the host can read or reset it; inside this class it is only set to true, on the
     * first play.
     */
    public boolean isPlayed;


}
