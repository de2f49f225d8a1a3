/*
 * Runs the live-show detail screen for both audience members and the anchor. getDetailData fetches
 * the activity detail, falling back to a cached copy, and setData2View then uses is_anchor and
 * time_status (0 not started, 1 live, 2 ended) to choose between player and pusher, which top-view
 * stub to inflate, and which sales and ad widgets to show. A websocket session opened in initIM
 * feeds chat, gift, notice, goods and live-state messages into imCallback, which updates views and
 * may re-fetch the detail. Periodic work (activity polling, heart counter, comment polling,
 * official-reply loop, watch experience) is started from onCreate, setData2View and onResume and
 * stopped in onPause, onStop, finish and onDestroy. detailBean is the state shared by nearly every
 * handler, so most UI paths expect a detail response to have arrived first.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.variable.Variable.DEVICE_TOKEN;
import static com.zenbefen.android.factory.variable.Variable.SETTING_USER_AVATAR;
import static com.zenbefen.android.factory.variable.Variable.SETTING_USER_ID;
import static com.zenbefen.android.factory.variable.Variable.SETTING_USER_NAME;
import static com.zenbefen.android.factory.variable.Variable.SETTING_USER_TOKEN;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorLiveGoodsBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.InteractionActivityBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.AnchorShowModuleData;
import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.dialog.AnchorShow1TipDialog;
import com.zenbefen.android.factory.engine.AnchorShowLiveEngine;
import com.zenbefen.android.factory.engine.AnchorShowWSManager;
import com.zenbefen.android.factory.fragment.AnchorMoreLiveFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1FinishFragment;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1FunctionPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1LiveMenuPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1LiveRecommendList;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeHistoryPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeInput;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticePop;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.AnchorAdFactory;
import com.zenbefen.android.factory.util.AnchorAuthorizeUtil;
import com.zenbefen.android.factory.util.AnchorShow1AnimationHelper;
import com.zenbefen.android.factory.util.AnchorShow1Counter;
import com.zenbefen.android.factory.util.AnchorShow1DataUtil;
import com.zenbefen.android.factory.util.AnchorShow1DlgManager;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShow1LevelUtil;
import com.zenbefen.android.factory.util.AnchorShow1ListenerManager;
import com.zenbefen.android.factory.util.AnchorShow1SendGiftAnim;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FloatingPlayViewHelper;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.WebViewInitUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.AnchorShow1ChatEditBox;
import com.zenbefen.android.factory.view.AnchorShow1DetailAnchorLiveTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailAnchorTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailAudienceTopView;
import com.zenbefen.android.factory.view.AnchorShow1DetailBottomView;
import com.zenbefen.android.factory.view.AnchorShow1DetailChatView;
import com.zenbefen.android.factory.view.AnchorShow1DetailControlView;
import com.zenbefen.android.factory.view.AnchorShowFavorView;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the chat edit box's send listener, so text the user submits there arrives in
 * sendMessage, which both broadcasts it (in direct-show mode) and posts it to the comment API.
 */
public class ModAnchorShowStyle1DetailActivity extends BaseSimpleActivity implements AnchorShow1ChatEditBox.ChatMessageSendListener {
    private static final String TAG = "ModAnchorShowStyle1DetailActivity";

    /**
     * root is the view the keyboard watcher scrolls and the parent used to place notice pops, the
     * notice input and the history pop; videoLayout takes taps that count as likes.
     */
    private FrameLayout root, videoLayout, logoLayout;
    private ImageView detail_bg, ivLogoPic, ivGiftSpecialEffects;
    private ImageView ivGiftTrend;
    private ImageView ivNoticeHistory;
    private ViewStub detail_topview, detail_topview_anchor, detail_topview_anchor_live;
    private View inflate_topview_audience, inflate_topview_anchor, inflate_topview_anchor_live;
    private TextView chat_warning;
    private AnchorShow1Dialog closeDialog;
    private AnchorShow1DetailAudienceTopView audience_topview;
    private AnchorShow1DetailAnchorTopView anchor_topview;
    private AnchorShow1DetailAnchorLiveTopView anchor_live_topview;
    private AnchorShow1DetailChatView chat_view;
    private AnchorShow1ChatEditBox detail_chatedit_view;
    private AnchorShow1DetailBottomView detail_bottom_view;
    private AnchorShow1DetailControlView detail_control_view;
    private AnchorShowFavorView detail_favor_view;
    /**
     * videoPlayer and livePusher both render into playerView; startPreview and startPush stop and
     * release the player before the pusher takes the surface.
     */
    private HgAliPlayer videoPlayer;
    private HgAliLivePusher livePusher;
    protected AnchorShow1SendGiftAnim mSendGiftAnim;
    protected View rl_view_gift_anim, view_gift_anim_b, view_gift_anim_a;
    private AnchorShow1Counter counterManager;
    private AnchorShow1ListenerManager listenerManager;
    /**
     * detailBean is replaced on every successful parse in setData2View and in sellStateChange, and
     * most click handlers, message handlers and lifecycle callbacks read it.
     */
    private AnchorShowBean detailBean;
    /**
     * detailId comes from the launch bundle's "id" in getModuleData and is appended to almost
     * every request URL and post body.
     */
    private String detailId, qrcode;
    /**
     * future holds the fixed-rate activity-list poll started in getPollingAction; onDestroy
     * releases it through ThreadPoolUtil and clears the field.
     */
    private ScheduledExecutorService future;
    private ArrayList<AnchorShowNotice> mNoticeList;
    /**
     * mIsLivePlay is true while the show is live; it selects the audience close-confirm branch in
     * onKeyDown and is the flag passed to showVideoData and initLivePlayer.
     */
    protected boolean mIsLivePlay = true;
    private SurfaceView playerView;
    /**
     * isEnterRoom makes initIM and onOpen act only once per websocket session; showChatView's
     * login path and finish reset it so a new session can join again.
     */
    private boolean isEnterRoom = false, isCurrentAnchor = false;
    private ConstraintLayout waitingLayout;
    private AnchorShow1FunctionPop anchorShow1FunctionPop;
    private AnchorShow1LiveMenuPop liveMenuPop;
    private AnchorShowUserInfo currentUserInfo;

    /**
     * lastTimeStatus stays -1 until the first detail is rendered, so the first load always renders
     * fully; afterwards a refresh with the same status only shows a toast.
     */
    private int lastTimeStatus = -1;
    /**
     * isTopViewInflate and isTopAnchorInflate are set by the ViewStub inflate listeners so each
     * stub is inflated once; isTranscoding marks an ended show with no play URL yet; isLiveClose
     * is set by close messages; clearScreen is the toggle shared by the bottom view and the menu
     * pop.
     */
    private boolean isTranscoding = false, isLiveClose = false, isTopViewInflate = false, isTopAnchorInflate = false, isShowMirrorTip = false, isAllowReward = false, clearScreen = false, livePushStarted = false, isCommentDirctShow = true, isAllowComment = true;
    private boolean newLiveDelivery = false;//新版直播带货页面
    /**
     * notShowFloat is set just before leaving for share, back or finish so the next onPause does
     * not turn playback into a floating window; onResume clears it.
     */
    private boolean notShowFloat = false;
    /**
     * foreground mirrors the "foreground" extra of the app-state broadcast and gates showing the
     * floating player.
     */
    private boolean foreground = true;
    private AppStateChangeReceiver receiver;
    /**
     * needShowFloatVideo comes from attrs/allowSmallWindowPlayer with default "1", so the floating
     * player is allowed unless configuration turns it off.
     */
    private boolean needShowFloatVideo = true;
    private FloatingPlayViewHelper floatingPlayView;
    private boolean openUnionPay = false;//是否开启支付

    private RelativeLayout rlAdFloat1Container;//广告浮层
    private ImageView ivAdFloat1;//底部广告图
    private ImageView ivAdFloatClose1;//浮层关闭按钮
    private ImageView ivAdFloat2;//顶部广告图1
    private ImageView ivAdFloat3;//顶部广告图2
    private View ivShoppingRoot;
    private ImageView ivShoppingIcon;
    private TextView ivShoppingCount;
    private ImageView ivMyOrders;
    private TextView tvMoreLive;//更多活动
    /**
     * hideGoodsCount, read from module data in getModuleData, suppresses the numeric badge on the
     * shopping entry while still showing the entry itself.
     */
    private boolean hideGoodsCount = false;
    private TextView tvOfficialReply;//官方回复
    /**
     * officialReplyList is filled by ADMIN_CHAT websocket messages and drained one entry per tick
     * by loopOfficialReply, so bursts of replies are shown in arrival order rather than
     * overwriting each other.
     */
    private LinkedList<Pair<String, String>> officialReplyList = new LinkedList<>();
    /**
     * dismissAnimationHandler is created with the thread that constructs the activity, and
     * dismissAnimationRunnable hides the current official reply; onDestroy removes any pending
     * runnable.
     */
    private Handler dismissAnimationHandler = new Handler();
    private Runnable dismissAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            dismissOfficialReplyAnimation();
        }
    };

    //主播心跳
    private int heartInterval = 2000;
    /**
     * Overwritten in getModuleData from attrs/refreshCommentList in seconds; only positive values
     * replace the 60000 ms default.
     */
    private int msgUpdateInterval = 60000;//评论列表更新时间间隔
    /**
     * totalHeartNum holds the running sum last reported by the heart counter and is what
     * heartBubbles writes to the bottom view.
     */
    private int totalHeartNum = 0;

    //礼物特效
    private boolean giftEffectPlaying = false;
    /**
     * giftEffectQueue holds effect URLs in arrival order; together with giftEffectPlaying it lets
     * only one full-screen gift effect play at a time.
     */
    private LinkedList<String> giftEffectQueue = new LinkedList<>();

    //软键盘相关
    protected int keyBoardHeight = 0;//输入键盘的高度
    /**
     * shouldAdjustKeyboard is set by showChatView and consumed once by the layout watcher, so the
     * edit box is scrolled into view only on the first layout after opening it.
     */
    protected boolean shouldAdjustKeyboard = false;//是否需要根据键盘高度调节

    //监听布局变化
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            // The visible frame excludes the soft keyboard, so its bottom edge rises when the
            // keyboard opens.
            root.getWindowVisibleDisplayFrame(r);
            //此处 根布局也非全屏 这个高度是不包含当前页面的titlebar的
            int heightDifference = root.getRootView().getHeight() - r.bottom;
            if (detail_chatedit_view != null) {
                // The keyboard counts as open when more than a quarter of the screen height is
                // covered; with Variable.HEIGHT 1920 the threshold is 480 px, so 820 switches to
                // the edit box and hides the bottom bar.
                keyBoardHeight = Variable.HEIGHT / 4;
                if (heightDifference > keyBoardHeight) {
                    detail_chatedit_view.setVisibility(View.VISIBLE);
                    detail_bottom_view.setVisibility(View.GONE);

                    //字数输入框往上调整
                    if (shouldAdjustKeyboard) {
                        // Flipping the flag here makes the scroll below run on the first
                        // qualifying layout only; later layouts while the keyboard stays open
                        // leave the scroll position alone.
                        shouldAdjustKeyboard = !shouldAdjustKeyboard;
                        int[] location = new int[2];
                        detail_chatedit_view.getLocationInWindow(location);
                        int viewHeight = detail_chatedit_view.getHeight();
                        // Example: edit box top at y 1000 with height 120 and visible bottom 1100
                        // gives an offset of 20, so root scrolls up 20 px to bring the box's lower
                        // edge onto the visible area.
                        int viewOffset = location[1] + viewHeight - r.bottom;
                        root.scrollTo(0, viewOffset);
                    }
                } else {
                    // Keyboard closed or below the threshold: the edit box gives way to the bottom
                    // bar and any scroll applied above is undone.
                    detail_chatedit_view.setVisibility(View.GONE);
                    detail_bottom_view.setVisibility(View.VISIBLE);
                    //恢复布局原位置
                    root.scrollTo(0, 0);
                }
            }
        }
    };

    private LinearLayout anchorshow1_detail1_operate;
    private ImageView anchorshow1_detail1_vote;
    private ImageView anchorshow1_detail1_luck;
    private ImageView anchorshow1_detail1_answer;
    private ImageView web_request_loading_iv;
    private BridgeWebView mWebView;
    private RelativeLayout main_weblayout;
    private LinearLayout webLayout;
    private RelativeLayout interaction_layout;
    private ImageView web_back;
    private LinearLayout web_request_layout;

    private View liveGoodsRoot;
    private RoundedImageView liveGoodsIv;
    private TextView liveGoodsTitle, liveGoodsPrice, liveGoodsPrice2;
    private ImageView liveGoodsClose;
    private AnchorShow1LiveRecommendList goodsListPop;

    private ScheduledExecutorService loopOfficialReplyExecutor;
    private ScheduledExecutorService addWatchExperienceExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session, since playback and pushing run without touch
        // input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.anchorshow1_detail_layout);
        // tintManager may be null depending on the base activity's setup; when present the status
        // bar is made transparent over the video.
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }
        // Views must be bound before listeners are attached, and both must exist before
        // getDetailData's response reaches setData2View.
        initBaseViews();
        initViews();
        initListener();
        getPollingAction();
        getDetailData(false);
        // The saved IS_USE_4G preference, default false, tells the network-change receiver whether
        // playback may continue on mobile data.
        boolean is4GPlay = SharedPreferenceService.getInstance(mContext).get("IS_USE_4G", false);
        listenerManager = new AnchorShow1ListenerManager(mContext);
        listenerManager.registerNetChangeReceiver(is4GPlay);
        // counterManager is created after getDetailData is issued; startHeartCount, startMsgTimer
        // and stopMsgTimer all check it for null.
        counterManager = new AnchorShow1Counter(mContext, api_data, detailId);
        // Registered for login and event callbacks here; LoginUtil unregisters in finish and
        // EventUtil in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);

        // The floating-player helper and app-state receiver back the small-window playback decided
        // in onPause, onResume and the receiver; the receiver is unregistered in onDestroy.
        floatingPlayView = new FloatingPlayViewHelper(this);
        receiver = new AppStateChangeReceiver();
        registerAppStateChangeReceiver(receiver);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The detail screen draws its own top views over the video, so the shared action bar is
        // hidden and marked hidden.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Every request URL built later appends this id, so it must be present in the launch
        // bundle.
        detailId = bundle.getString("id");
        // setHeartRequest_time is in seconds with default 2; 3 gives heartInterval 3000 ms, while
        // 0 or a negative value keeps the 2000 ms field default.
        int time = ConfigureUtils.getMultiNum(module_data, "setHeartRequest_time", 2);
        if (time > 0) {
            heartInterval = time * 1000;
        }
        //是否显示镜像提示
        String isShowMirrorTipStr = ConfigureUtils.getMultiValue(module_data, "attrs/isShowMirrorAlert", "0");
        // The configuration strings default to "0", which converts to false; the same pattern sets
        // the reward, new-delivery and pay switches below.
        isShowMirrorTip = ConvertUtils.toBoolean(isShowMirrorTipStr, false);

        String isAllowRewardStr = ConfigureUtils.getMultiValue(module_data, "attrs/isAllowReward", "0");
        isAllowReward = ConvertUtils.toBoolean(isAllowRewardStr, false);
        //是否开启新版直播带货
        String live_delivery_new = ConfigureUtils.getMultiValue(module_data, "attrs/live_delivery_new", "0");
        newLiveDelivery = ConvertUtils.toBoolean(live_delivery_new, false);
        // Unlike the switches above, this one defaults to "1", so small-window playback is on
        // unless module data sets it off.
        String allowSmallWindowPlayer = ConfigureUtils.getMultiValue(module_data, "attrs/allowSmallWindowPlayer", "1");
        needShowFloatVideo = ConvertUtils.toBoolean(allowSmallWindowPlayer, true);

        String AnchorShow_Pay = ConfigureUtils.getMultiValue(module_data, "attrs/AnchorShow_Pay", "0");
        openUnionPay = ConvertUtils.toBoolean(AnchorShow_Pay, false);

        hideGoodsCount = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, AnchorShowModuleData.hideGoodsCount, "0"), false);

        // Example: "30" sets msgUpdateInterval to 30000 ms; "0" or a non-positive result leaves
        // the previous 60000 ms.
        int refreshCommentList = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/refreshCommentList", "60"));
        if (refreshCommentList > 0) {
            msgUpdateInterval = refreshCommentList * 1000;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted: an anchor with a pusher confirms stopping the push, an audience
        // member watching a live show confirms leaving, and every other case leaves at once
        // through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (livePusher != null) {
                // closeDialog is built once and reused; whichever branch builds it first
                // determines which dialog later back presses show.
                if (closeDialog == null) {
                    closeDialog = AnchorShow1DlgManager.getInstance().getPusherCloseDialog(mContext, new AnchorShow1Dialog.DialogEventClickListener() {
                        @Override
                        public void onSubmit() {
                            // Confirming as anchor stops the push, reports the end status and
                            // notifies the room before finishing.
                            stopPushAndFinish(true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                closeDialog.show();
            } else if (detailBean != null && detailBean.getIs_anchor() == 0 && mIsLivePlay) {
                if (closeDialog == null) {
                    closeDialog = AnchorShow1DlgManager.getInstance().getPlayCloseDialog(mContext, new AnchorShow1Dialog.DialogEventClickListener() {
                        @Override
                        public void onSubmit() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
                closeDialog.show();
            } else {
                goBack();
            }
            // Returning true consumes the back key so super.onKeyDown does not finish the activity
            // behind the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        root = (FrameLayout) findViewById(R.id.anchorshow1_detail_root);
        videoLayout = (FrameLayout) findViewById(R.id.anchorshow1_detail_video_layout);
        playerView = (SurfaceView) findViewById(R.id.anchorshow1_detail_player_view);
        waitingLayout = (ConstraintLayout) findViewById(R.id.anchorshow1_detail_waiting_layout);
        detail_bg = (ImageView) findViewById(R.id.anchorshow1_detail_bg);
        ivGiftSpecialEffects = findViewById(R.id.iv_anchorshow1_gift_special_effects);
        RelativeLayout detail_playview = (RelativeLayout) findViewById(R.id.anchorshow1_detail_play_view);
        detail_topview = (ViewStub) findViewById(R.id.anchorshow1_detail_topview);
        detail_topview_anchor = (ViewStub) findViewById(R.id.anchorshow1_detail_topview_anchor);
        detail_topview_anchor_live = (ViewStub) findViewById(R.id.anchorshow1_detail_topview_anchor_live);
        logoLayout = (FrameLayout) findViewById(R.id.anchorshow1_detail_logo_layout);
        ivLogoPic = (ImageView) findViewById(R.id.anchorshow1_detail_logo_pic);
        ivGiftTrend = findViewById(R.id.anchorshow1_gift_trend);
        ivNoticeHistory = findViewById(R.id.anchorshow1_notice_history);
        tvMoreLive = findViewById(R.id.anchorshow1_pull_more);
        //新版直播带货页面
        if (newLiveDelivery) {
            // In the new delivery layout the more-live label gets a 5 by 9 dp arrow drawn at its
            // end.
            Drawable drawable = ThemeUtil.getDrawable(R.drawable.ach1_live_top_more_icon);
            drawable.setBounds(0, 0, SizeUtils.dp2px(5.0f), SizeUtils.dp2px(9.0f));
            tvMoreLive.setCompoundDrawables(null, null, drawable, null);
        }
        chat_warning = (TextView) findViewById(R.id.anchorshow1_chat_warning);
        // The announcement bubble is capped at 79% of screen width, e.g. 853 px on a 1080 px
        // screen.
        chat_warning.setMaxWidth((int) (Variable.WIDTH * 0.79));
        //聊天
        chat_view = (AnchorShow1DetailChatView) findViewById(R.id.anchorshow1_chat_view);
        // The chat view needs sign, module and API data before setData2View hands it the detail.
        chat_view.setModuleData(sign, module_data, api_data);
        detail_chatedit_view = (AnchorShow1ChatEditBox) findViewById(R.id.anchorshow1_detail_chatedit_view);
        detail_control_view = (AnchorShow1DetailControlView) findViewById(R.id.anchorshow1_detail_control_view);
        detail_bottom_view = (AnchorShow1DetailBottomView) findViewById(R.id.anchorshow1_detail_bottom_view);
        detail_bottom_view.setNewLiveDelivery(newLiveDelivery);
        detail_bottom_view.setIsAllowReward(isAllowReward);

        detail_favor_view = (AnchorShowFavorView) findViewById(R.id.anchorshow1_detail_favor_view);
        //新版直播间代替
        if (newLiveDelivery) {
            // In the new layout the gift-rank icon is shifted 32 dp from the start and uses a
            // different image; either way it is visible only when rewards are allowed.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGiftTrend.getLayoutParams();
            layoutParams.setMarginStart(SizeUtils.dp2px(32.0f));
            ThemeUtil.setImageResource(mContext, ivGiftTrend, R.drawable.ach1_live_top_gift_rank);
        } else {
            ThemeUtil.setImageResource(mContext, ivGiftTrend, R.drawable.anchorshow1_icon_gift_trend);
        }
        ivGiftTrend.setVisibility(isAllowReward ? View.VISIBLE : View.GONE);

        int statusBarHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
        // On notched devices with an action bar the whole root is padded below the status bar;
        // otherwise only the play area is, leaving the video itself under the status bar.
        if (actionBar != null && NotchScreenUtil.hasNotch(mContext)) {
            root.setPadding(0, statusBarHeight, 0, 0);
        } else {
            detail_playview.setPadding(0, statusBarHeight, 0, 0);
        }
        // These inflate listeners record that the stubs have been replaced, so showNormalData and
        // showAnchorData inflate each stub only once.
        detail_topview.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isTopViewInflate = true;
            }
        });
        detail_topview_anchor.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isTopAnchorInflate = true;
            }
        });
        // The loading container is made transparent so the video area shows through while the
        // detail loads.
        mRequestLayout.setBackgroundColor(0);
        root.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutWatcher);

        rl_view_gift_anim = findViewById(R.id.rl_view_gift_anim);
        view_gift_anim_b = findViewById(R.id.view_gift_anim_b);
        view_gift_anim_a = findViewById(R.id.view_gift_anim_a);

        // mSendGiftAnim draws the sliding gift banners inside rl_view_gift_anim; showGiftAnim
        // feeds it.
        mSendGiftAnim = new AnchorShow1SendGiftAnim(mContext, rl_view_gift_anim);

        ivShoppingRoot = findViewById(R.id.live_delivery_shopping_enter_root);
        ivShoppingCount = findViewById(R.id.live_delivery_shopping_count);
        ivShoppingIcon = findViewById(R.id.anchorshow1_shopping_mall_live_delivery);
        ivMyOrders = findViewById(R.id.anchorshow1_my_orders);
        // The legacy shopping icon and order entry start hidden in the new layout; sellEnterCheck,
        // startPreview, startPush and setGoodsCount may show them again.
        if (newLiveDelivery) {
            ivShoppingIcon.setVisibility(View.GONE);
            ivMyOrders.setVisibility(View.GONE);
        }
        //广告浮层
        rlAdFloat1Container = findViewById(R.id.rl_anchorshow1_live_detail_ad1_container);
        ivAdFloat1 = findViewById(R.id.iv_anchorshow1_live_detail_ad1);
        ivAdFloatClose1 = findViewById(R.id.iv_anchorshow1_live_detail_ad1_close);
        ivAdFloat2 = findViewById(R.id.iv_anchorshow1_live_detail_ad2);
        ivAdFloat3 = findViewById(R.id.iv_anchorshow1_live_detail_ad3);
        tvOfficialReply = findViewById(R.id.tv_anchorshow1_detail_official_reply);

        initInteraction();
        initRecommendGoods();
    }

    /**
     * 活动拉起页
     */
    private void initInteraction() {
        anchorshow1_detail1_operate = findViewById(R.id.anchorshow1_detail1_operate);
        anchorshow1_detail1_vote = findViewById(R.id.anchorshow1_detail1_vote);
        anchorshow1_detail1_luck = findViewById(R.id.anchorshow1_detail1_luck);
        anchorshow1_detail1_answer = findViewById(R.id.anchorshow1_detail1_answer);
        main_weblayout = findViewById(R.id.interaction_web_layout);
        webLayout = findViewById(R.id.web_view);
        // The interaction web panel takes 60% of the screen height, e.g. 1152 px on a 1920 px
        // screen.
        main_weblayout.getLayoutParams().height = (int) (Variable.HEIGHT * 0.6);
        interaction_layout = findViewById(R.id.interaction_layout);
        web_back = findViewById(R.id.web_back);
        web_request_layout = findViewById(R.id.web_request_layout);
        web_request_loading_iv = findViewById(R.id.web_request_loading_iv);
        // The loading animation is started once here and keeps running inside web_request_layout,
        // which showWebView reveals for each page load.
        startRequestLoadingAnimation(web_request_loading_iv);
    }

    /**
     * 推荐商品
     */
    private void initRecommendGoods() {
        liveGoodsRoot = findViewById(R.id.live_goods_root);
        liveGoodsIv = findViewById(R.id.live_goods_icon);
        // A header background is set first so the goods card has an image before setRecommendInfo
        // loads the goods picture.
        ThemeUtil.setImageResource(liveGoodsIv, R.drawable.anchorshow1_usercenter_header_bg);
        liveGoodsTitle = findViewById(R.id.live_goods_title);
        liveGoodsPrice = findViewById(R.id.live_goods_price);
        liveGoodsPrice2 = findViewById(R.id.live_goods_price2);
        liveGoodsClose = findViewById(R.id.live_goods_close);
        // Closing the card hides it only until the next setRecommendInfo call shows a different
        // product.
        liveGoodsClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                liveGoodsRoot.setVisibility(View.GONE);
            }
        });
        liveGoodsRoot.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The tag is the AnchorLiveGoodsBean stored by setRecommendInfo; tapping the card
                // opens its promote URL, and nothing happens when the URL is empty.
                AnchorLiveGoodsBean tag = (AnchorLiveGoodsBean) liveGoodsRoot.getTag();
                if (tag != null && !TextUtils.isEmpty(tag.getPromote_url())) {
                    Go2Util.goTo(mContext, "", tag.getPromote_url(), "", null);
                }
            }
        });
    }

    private void initListener() {
        detail_bottom_view.setOnBottomViewListener(new AnchorShow1DetailBottomView.OnBottomViewListener() {
            @Override
            public void onBottomView(int position) {
                // Bottom bar positions: 0 comment, 1 clear screen, 2 share, 3 refresh, 4 host
                // functions, 5 gift, 6 more menu; any other position is ignored.
                switch (position) {
                    case 0:
                        // isAllowComment comes from the detail's allow_comment and is flipped by
                        // CLOSE_COMMENT messages.
                        if (isAllowComment) {
                            showChatView();
                        } else {
                            showToast("该评论已关闭");
                        }
                        break;
                    case 1:
                        showOrHideChatView();
                        break;
                    case 2:
                        // Set before opening the share page so the onPause that follows does not
                        // start the floating player.
                        notShowFloat = true;
                        AnchorShow1GotoUtil.sharePage(mContext, sign, detailBean, qrcode);
                        break;
                    case 3:
                        // Refresh re-requests the detail with refresh=1; setData2View then either
                        // re-renders or toasts that the data is already the latest.
                        getDetailData(true);
                        break;
                    case 4:
                        showHostFuncPop();
                        break;
                    case 5:
                        // Gifts need a logged-in user; the login callback opens the gift panel
                        // directly so the user does not have to tap again.
                        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            showToast(R.string.spot_live_gift_login);
                            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    AnchorShow1GotoUtil.goGift(mContext, sign, getSupportFragmentManager(), detailBean, openUnionPay);
                                }
                            });
                        } else {
                            AnchorShow1GotoUtil.goGift(mContext, sign, getSupportFragmentManager(), detailBean, openUnionPay);
                        }
                        break;
                    case 6:
                        showLiveMenuFuncPop();
                        break;
                    default:
                        break;
                }
            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video counts one like through the counter, shows one heart at once
                // and sends praise experience for the anchor.
                if (counterManager != null) {
                    counterManager.addClickNum();
                }
                heartBubbles(1);
                if (detailBean != null) {
                    addPraiseExperience(detailBean.getAnchorId());
                }
            }
        });
        detail_chatedit_view.setChatMessageSendListener(this);

        ivGiftTrend.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (detailBean != null) {
                    AnchorShow1GotoUtil.showGiftTrendDialog(sign, getSupportFragmentManager(), detailBean);
                }
            }
        });
        ivNoticeHistory.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The history pop gets the announcement list URL for this activity and loads it
                // itself.
                String url = ConfigureUtils.getUrl(api_data, "getAnnouncementList") + "&activity_id=" + detailId;

                AnchorShow1NoticeHistoryPop historyPop = new AnchorShow1NoticeHistoryPop(mContext);
                historyPop.setApiUrl(url);
                historyPop.showAtLocation(root, Gravity.CENTER, 0, 0);
                historyPop.show();
            }
        });
        tvMoreLive.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // More-live needs the anchor id from detailBean, so taps before the detail arrives
                // are ignored.
                if (detailBean != null) {
                    showMoreActivitiesDialog();
                }
            }
        });
        ivShoppingIcon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Uses the static token imported from Variable; after login the goods entry opens
                // with the link from the current detailBean.
                if (TextUtils.isEmpty(SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            showLiveDeliveryEnter(detailBean.getGoodsLink());
                        }
                    });
                } else {
                    showLiveDeliveryEnter(detailBean.getGoodsLink());
                }
            }
        });
        ivMyOrders.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the order page from the detail's order link, logging in first when there
                // is no token.
                if (TextUtils.isEmpty(SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            showMyOrder(detailBean.getMyOrderLink());
                        }
                    });
                } else {
                    showMyOrder(detailBean.getMyOrderLink());
                }
            }
        });
        // The vote, answer and luck buttons share one flow: log in if needed, then open the
        // button's tag, set by setActivityData, as a URL in the interaction web panel.
        anchorshow1_detail1_vote.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                if (Util.isEmpty(SETTING_USER_TOKEN)) {
                    showToast("请先登录");
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            showWebView(v);
                        }
                    });
                } else {
                    showWebView(v);
                }
            }
        });
        anchorshow1_detail1_answer.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                if (Util.isEmpty(SETTING_USER_TOKEN)) {
                    showToast("请先登录");
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            showWebView(v);
                        }
                    });
                } else {
                    showWebView(v);
                }
            }
        });
        anchorshow1_detail1_luck.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {
                if (Util.isEmpty(SETTING_USER_TOKEN)) {
                    showToast("请先登录");
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            showWebView(v);
                        }
                    });
                } else {
                    showWebView(v);
                }
            }
        });
        // Closing the web panel brings back the operate bar with the interaction buttons.
        web_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                interaction_layout.setVisibility(View.GONE);
                anchorshow1_detail1_operate.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showWebView(final View v) {
        // Each call removes the previous web view and builds a new BridgeWebView, so no state from
        // an earlier activity page carries over.
        webLayout.removeAllViews();
        mWebView = new BridgeWebView(mContext);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewInitUtil.setWebViewSetting(mContext, mWebView, web_request_layout);
        webLayout.addView(mWebView);
        web_request_layout.setVisibility(View.VISIBLE);
        interaction_layout.setVisibility(View.VISIBLE);
        anchorshow1_detail1_operate.setVisibility(View.GONE);
        // The URL load is posted 100 ms later, after the new web view has been added and the panel
        // made visible.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view's tag is the activity_link string stored by setActivityData.
                mWebView.loadUrl((String) v.getTag(), Util.getRequestHeader(mContext));
            }
        }, 100);
    }

    /**
     * 直播带货入口
     */
    private void showLiveDeliveryEnter(String appGoodsUrl) {
        if (newLiveDelivery) {
            // The recommend list popup is built once with the H5 URL from AnchorAuthorizeUtil;
            // later opens only reload it before it is shown above the bottom view and scrolled to
            // the top.
            if (goodsListPop == null) {
                goodsListPop = new AnchorShow1LiveRecommendList(this, sign);
                String h5Url = AnchorAuthorizeUtil.getH5Url(detailBean);
                goodsListPop.initData(h5Url);
            } else {
                goodsListPop.reload();
            }
            goodsListPop.showAtLocation(detail_bottom_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            goodsListPop.scrollTop();
        } else {
            //旧版直播带货
            showShoppingDialog(detailBean, appGoodsUrl);
        }
    }

    //旧版直播带货
    private void showShoppingDialog(AnchorShowBean detailBean, final String appGoodsUrl) {
        // The old flow needs both a detail and a non-empty goods URL; with either missing the tap
        // does nothing.
        if (detailBean != null && !TextUtils.isEmpty(appGoodsUrl)) {
            if (TextUtils.isEmpty(SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        AnchorShow1GotoUtil.showShoppingDialog(sign, getSupportFragmentManager(), appGoodsUrl);
                    }
                });
            } else {
                AnchorShow1GotoUtil.showShoppingDialog(sign, getSupportFragmentManager(), appGoodsUrl);
            }
        }
    }

    //我的订单
    private void showMyOrder(String orderUrl) {
        // The order page reuses the shopping dialog with the order URL, and needs a non-empty
        // link.
        if (detailBean != null && !TextUtils.isEmpty(orderUrl)) {
            AnchorShow1GotoUtil.showShoppingDialog(sign, getSupportFragmentManager(), orderUrl);
        }
    }

    //发送评论
    private void showChatView() {
        // Without a token the user is sent to login; on success isEnterRoom is reset so initIM
        // registers again with the logged-in identity, or the detail is re-fetched when none is
        // loaded.
        if (Util.isEmpty(SETTING_USER_TOKEN)) {
            showToast(R.string.anchorshow1_login);
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    isEnterRoom = false;
                    if (detailBean != null && !TextUtils.isEmpty(detailBean.getId())) {
                        initIM(detailBean.getId());
                    } else {
                        getDetailData(true);
                    }
                }
            });
        } else {
            // Setting shouldAdjustKeyboard makes the layout watcher scroll the edit box above the
            // keyboard once it opens; focus is requested 400 ms later, after the keyboard has
            // started to show.
            shouldAdjustKeyboard = true;
            detail_bottom_view.setVisibility(View.GONE);
            if (detail_chatedit_view != null) {
                detail_chatedit_view.setVisibility(View.VISIBLE);
            }
            AnchorShowUtil.showViewSoftkeyborad(mActivity);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (detail_chatedit_view != null) {
                        detail_chatedit_view.requestEditFocus();
                    }
                }
            }, 400);
        }
    }

    private void showOrHideChatView() {
        // Each call flips clearScreen and pushes the new state to the bottom view, the menu pop
        // and the top views.
        clearScreen = !clearScreen;
        detail_bottom_view.showOrHideChatView(clearScreen);
        if (liveMenuPop != null) {
            liveMenuPop.setClearScreen(clearScreen);
        }
        if (clearScreen) {
            chat_view.setVisibility(View.INVISIBLE);
            // Only views in the opposite state are switched between VISIBLE and INVISIBLE, so a
            // view that is GONE, such as a goods card hidden by setRecommendInfo, stays hidden
            // when the screen is restored.
            if (liveGoodsRoot.getVisibility() == View.VISIBLE) {
                liveGoodsRoot.setVisibility(View.INVISIBLE);
            }
            if (chat_warning.getVisibility() == View.VISIBLE) {
                chat_warning.setVisibility(View.INVISIBLE);
            }
            if (ivShoppingRoot.getVisibility() == View.VISIBLE) {
                ivShoppingRoot.setVisibility(View.INVISIBLE);
            }
        } else {
            chat_view.setVisibility(View.VISIBLE);
            if (liveGoodsRoot.getVisibility() == View.INVISIBLE) {
                liveGoodsRoot.setVisibility(View.VISIBLE);
            }
            if (chat_warning.getVisibility() == View.INVISIBLE) {
                chat_warning.setVisibility(View.VISIBLE);
            }
            if (ivShoppingRoot.getVisibility() == View.INVISIBLE) {
                ivShoppingRoot.setVisibility(View.VISIBLE);
            }
        }
        // The playback control bar exists only for ended shows (time_status 2), so clear-screen
        // hides and restores it only then.
        if (detailBean.getTime_status() == 2) {
            if (clearScreen) {
                if (detail_control_view.getVisibility() == View.VISIBLE) {
                    detail_control_view.setVisibility(View.INVISIBLE);
                }
            } else {
                if (detail_control_view.getVisibility() == View.INVISIBLE) {
                    detail_control_view.setVisibility(View.VISIBLE);
                }
            }
        }
        //观众端拓展
        if (audience_topview != null) {
            // Top views receive the inverse flag: true means show their extra widgets.
            audience_topview.showOrHideChatView(!clearScreen);
        }
        //主播端拓展
        if (anchor_topview != null) {
            anchor_topview.showOrHideChatView(!clearScreen);
        }
        //主播端直播中拓展
        if (anchor_live_topview != null) {
            anchor_live_topview.showOrHideChatView(!clearScreen);
        }
    }

    private void showLiveMenuFuncPop() {
        // The menu pop is built once; tag 12 toggles clear screen and tag 11 opens sharing with
        // floating playback suppressed.
        if (liveMenuPop == null) {
            liveMenuPop = new AnchorShow1LiveMenuPop(mContext);
            liveMenuPop.setAnchorShow1LiveMenuPopListener(new AnchorShow1LiveMenuPop.AnchorShow1LiveMenuPopListener() {
                @Override
                public void onFunctionClick(int functionTag) {
                    liveMenuPop.dismiss();
                    switch (functionTag) {
                        case 12://清屏
                            showOrHideChatView();
                            break;
                        case 11://分享
                            notShowFloat = true;
                            AnchorShow1GotoUtil.sharePage(mContext, sign, detailBean, qrcode);
                            break;
                    }
                }
            });
        }
        // Example: the more button at screen y 1800 with 100 dp equal to 300 px places the pop at
        // y 1500, above the button at the same x.
        int[] location = new int[2];
        View moreMenuView = detail_bottom_view.getMenuMore();
        moreMenuView.getLocationOnScreen(location);
        int popX = location[0];
        int popY = location[1] - Util.dip2px(100);
        liveMenuPop.showAtLocation(moreMenuView, 0, popX, popY);
        liveMenuPop.show();
    }

    private void showHostFuncPop() {
        // The function pop is built once, so the mirror tip is only set if the detail was loaded
        // when the pop was first opened.
        if (anchorShow1FunctionPop == null) {
            anchorShow1FunctionPop = new AnchorShow1FunctionPop(mContext);
            if (isShowMirrorTip && detailBean != null) {
                anchorShow1FunctionPop.setMirrorTip(detailBean.getMirrorTips());
            }
            anchorShow1FunctionPop.setOnFunctionClickListener(new AnchorShow1FunctionPop.OnFunctionClickListener() {
                @Override
                public void onFunctionClick(int functionTag) {
                    switch (functionTag) {
                        case 0://发布公告
                            // Function tag 0 opens the notice input, whose text is posted through
                            // sendNoticeMsg.
                            AnchorShow1DlgManager.getInstance().showNoticeInput(mContext, root, new AnchorShow1NoticeInput.OnActionListener() {
                                @Override
                                public void onSendAction(String content) {
                                    sendNoticeMsg(content);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // The pusher and push state are updated on every open because a push may start after the
        // pop was built.
        anchorShow1FunctionPop.setVideoPlay(livePusher);
        anchorShow1FunctionPop.setPushState(livePushStarted);
        anchorShow1FunctionPop.showAtView(detail_bottom_view.getHostMenu());
        anchorShow1FunctionPop.show();
    }

    private void showTipDialog() {
        // The tip dialog is built once; its back button leaves through goBack, and its more button
        // opens a pop tied to the current detail id.
        if (transcodeTipDlg == null) {
            transcodeTipDlg = new AnchorShow1TipDialog(mContext);
            transcodeTipDlg.setOnDialogBtnClick(new AnchorShow1TipDialog.OnDialogClickListener() {
                @Override
                public void onBackClick() {
                    goBack();
                    transcodeTipDlg.dismiss();
                }

                @Override
                public void onMoreClick() {
                    transcodeTipDlg.showMorePop(detailBean.getId(), ModAnchorShowStyle1DetailActivity.this, api_data);
                }
            });
        }
        // The back and more widgets on the top views are made invisible while the tip dialog is
        // up, leaving its own buttons as the way out.
        if (isCurrentAnchor) {
            if (anchor_topview != null) {
                Util.setVisibility(anchor_topview.getBackView(), View.INVISIBLE);
                Util.setVisibility(anchor_topview.getMoreMenu(), View.INVISIBLE);
            }
        } else {
            if (audience_topview != null) {
                Util.setVisibility(audience_topview.getBackView(), View.INVISIBLE);
            }
        }
        // Only anchors get the more button in the tip dialog.
        transcodeTipDlg.setMoreVisible(isCurrentAnchor);
        transcodeTipDlg.show();
    }

    private AnchorShow1TipDialog transcodeTipDlg;

    private void showFinishPage() {
        // The finish fragment receives sign and activity id and replaces whatever is in the extra
        // layout.
        AnchorShowStyle1FinishFragment finishFragment = new AnchorShowStyle1FinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("activityID", detailId);
        finishFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.anchorshow1_detail_extra_layout, finishFragment);
        // commitAllowingStateLoss lets the transaction run even when the activity state has
        // already been saved, which can happen because this path is reached from network and
        // websocket callbacks.
        transaction.commitAllowingStateLoss();
    }

    private void getPollingAction() {
        // Polls the interaction activity list through ThreadPoolUtil with a 10000 ms argument;
        // future is released in onDestroy.
        future = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getActivityList();
            }
        }, 10000);
    }

    private void getActivityList() {
        String url = ConfigureUtils.getUrl(api_data, "getActivityList") + "&content_id=" + detailId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<InteractionActivityBean> beanList = JsonUtil.getJsonList(response,
                        InteractionActivityBean.class);

                // A non-empty list shows the operate bar and sets its buttons; an empty list, a
                // parse failure or a request error hides the bar.
                if (beanList != null && beanList.size() > 0) {
                    anchorshow1_detail1_operate.setVisibility(View.VISIBLE);
                    setActivityData(beanList);
                } else {
                    anchorshow1_detail1_operate.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                anchorshow1_detail1_operate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置活动数据
     */
    private void setActivityData(ArrayList<InteractionActivityBean> beanList) {
        // All three buttons are hidden first, then each type present shows its button: "1" vote,
        // "2" luck, "3" answer; other types are ignored and a repeated type keeps the last link.
        anchorshow1_detail1_vote.setVisibility(View.GONE);
        anchorshow1_detail1_luck.setVisibility(View.GONE);
        anchorshow1_detail1_answer.setVisibility(View.GONE);
        for (InteractionActivityBean bean : beanList) {
            switch (bean.getType()) {
                case "1":
                    anchorshow1_detail1_vote.setVisibility(View.VISIBLE);
                    anchorshow1_detail1_vote.setTag(bean.getActivity_link());
                    break;
                case "2":
                    anchorshow1_detail1_luck.setVisibility(View.VISIBLE);
                    anchorshow1_detail1_luck.setTag(bean.getActivity_link());
                    break;
                case "3":
                    anchorshow1_detail1_answer.setVisibility(View.VISIBLE);
                    anchorshow1_detail1_answer.setTag(bean.getActivity_link());
                    break;
            }
        }
    }

    private void getDetailData(final boolean isRefresh) {
        // The loading container is shown for every detail request, including refreshes.
        mRequestLayout.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder(ConfigureUtils.getUrl(api_data, "getActivityDetail"));
        // Example: base URL plus "&id=42&client_sign=" and the device token, with "&refresh=1"
        // added on refresh; the full string is also the cache key.
        stringBuilder.append("&id=").append(detailId).append("&client_sign=").append(Util.getDeviceToken(mContext));
        if (isRefresh) {
            stringBuilder.append("&refresh=1");
        }
        final String url = stringBuilder.toString();
        // The cached entry is read before the request so the error handler can fall back to it;
        // refresh and non-refresh URLs differ and so are cached separately.
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        LogUtil.i(TAG, "detailUrl -- " + url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response with an invalid data token shows the failure view and skips the cache
                // fallback.
                if (!AnchorShowJsonUtil.dataTokenValid(mActivity, response, true)) {
                    showLoadingFailureContainer(false, root);
                    return;
                }
                LogUtil.i(TAG, "detail response received");
                // The raw response is cached under the URL before rendering, so a later failed
                // request can replay it.
                Util.save(fdb, DBDetailBean.class, response, url);
                showContentView(false, root);
                setData2View(response, isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On network error the cached detail is rendered with the same refresh flag;
                // without a cache the failure view is shown.
                if (bean != null) {
                    setData2View(bean.getData(), isRefresh);
                    showContentView(false, root);
                } else {
                    showLoadingFailureContainer(false, root);
                }
            }
        });
    }

    //封禁或解禁后重新拉取详情
    private void sellStateChange(final boolean closeSell) {
        // Always fetches with refresh=1 and replaces detailBean without re-rendering views, so
        // only the sales widgets follow the new data.
        StringBuilder stringBuilder = new StringBuilder(ConfigureUtils.getUrl(api_data, "getActivityDetail"));
        stringBuilder.append("&id=").append(detailId).append("&client_sign=").append(Util.getDeviceToken(mContext))
                .append("&refresh=1");
        String url = stringBuilder.toString();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!AnchorShowJsonUtil.dataTokenValid(mActivity, response, true)) {
                    return;
                }
                AnchorShowBean bean = AnchorShowJsonUtil.getAnchorShowDetail(response);
                if (bean != null) {
                    detailBean = bean;
                    sellEnterCheck();
                    // For a close ("4") only the entry visibility is updated; for an open ("5")
                    // the goods authorization runs again.
                    if (!closeSell) {
                        sellContentCheck();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    private void loadHistoryNotice() {
        // Requests the 10 newest announcements starting at offset 0.
        String url = ConfigureUtils.getUrl(api_data, "getAnnouncementList") + "&activity_id=" + detailId + "&offset=0&count=10";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response failing the token check is dropped silently; parse errors are
                    // caught and logged so a bad notice cannot break the page.
                    if (!AnchorShowJsonUtil.dataTokenValid(mActivity, response, false)) {
                        return;
                    }
                    mNoticeList = AnchorShowJsonUtil.getNoticeList(response);
                    showNotice(mNoticeList);
                } catch (Exception e) {
                    LogUtil.log(TAG, "loadHistoryNotice 失败：");
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.log(TAG, "loadHistoryNotice 失败：" + error);
            }
        });
    }

    private void showNotice(ArrayList<AnchorShowNotice> list) {
        if (list != null && list.size() > 0) {
            // Only the newest notice, index 0, is considered for the popup.
            AnchorShowNotice anchorShowNotice = list.get(0);
            String extra;
            // Seen notices are keyed by device token for guests and by user id when logged in, so
            // a notice seen while logged out can pop again after login.
            if (TextUtils.isEmpty(SETTING_USER_TOKEN)) {
                extra = DEVICE_TOKEN;
            } else {
                extra = SETTING_USER_ID;
            }

            // A stored row matching notice id, activity id and this extra means the notice was
            // already shown or recorded by filterMessage, so it is skipped.
            List<AnchorShowNotice> anchorShowNoticeList = fdb.findAllByWhere(AnchorShowNotice.class, new String[]{"id",
                    "activity_id", "extra"}, new String[]{anchorShowNotice.getId(), anchorShowNotice.getActivity_id(),
                    extra});
            if (anchorShowNoticeList != null && anchorShowNoticeList.size() > 0) {
                return;
            }
            // The notice is shown first and then saved with its extra, so it pops at most once per
            // viewer key.
            AnchorShow1DlgManager.getInstance().showNoticePop(mContext, root, anchorShowNotice.getContent());
            anchorShowNotice.setExtra(extra);
            fdb.save(anchorShowNotice);
        }
    }

    private void showAdView(String apiUrl, View parent) {
        // An empty API URL means no ad request; otherwise AnchorAdFactory fills the parent view
        // using the page tag passed here.
        if (TextUtils.isEmpty(apiUrl)) {
            return;
        }
        AnchorAdFactory.request(mContext, apiUrl, "zbxlivepage", parent);
    }

    /**
     * 显示浮层广告
     */
    private void showAdFloat() {
        try {
            // Reads the static ad cache filled by requestAd; entries keyed 10003 feed the bottom
            // float and entries keyed 10004 feed the top images.
            ArrayList<AnchorShowBean> list = AnchorAdFactory.adCacheMap.get(10003);
            if (!ListUtils.isEmpty(list)) {
                Util.setVisibility(rlAdFloat1Container, View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlAdFloat1Container.getLayoutParams();
                if (layoutParams != null) {
                    // The bottom float sits 150 dp up when the order icon is visible and 100 dp
                    // otherwise, to clear the icons below it.
                    if (ivMyOrders.getVisibility() == View.VISIBLE) {
                        layoutParams.bottomMargin = Util.dip2px(150);
                    } else {
                        layoutParams.bottomMargin = Util.dip2px(100);
                    }
                    rlAdFloat1Container.setLayoutParams(layoutParams);
                }
                // Only the first bottom entry is shown; taps open its out-link.
                final AnchorShowBean floatAdBottomBean = list.get(0);
                ImageLoaderUtil.loadingImg(mContext, floatAdBottomBean.getAdUrl(), ivAdFloat1, Util.dip2px(100), Util.dip2px(65));
                ivAdFloat1.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        String adOutlink = floatAdBottomBean.getAdOutlink();
                        Go2Util.goTo(mContext, "", adOutlink, "", null);
                    }
                });
                ivAdFloatClose1.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Util.setVisibility(rlAdFloat1Container, View.GONE);
                    }
                });
            }

            ArrayList<AnchorShowBean> list2 = AnchorAdFactory.adCacheMap.get(10004);
            if (!ListUtils.isEmpty(list2)) {
                Util.setVisibility(ivAdFloat2, View.VISIBLE);
                final AnchorShowBean floatAdTop1Bean = list2.get(0);
                ImageLoaderUtil.loadingImg(mContext, floatAdTop1Bean.getAdUrl(), ivAdFloat2, Util.dip2px(100),
                        Util.dip2px(42));
                ivAdFloat2.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        String adOutlink = floatAdTop1Bean.getAdOutlink();
                        Go2Util.goTo(mContext, "", adOutlink, "", null);
                    }
                });
                // A second top entry, when present, fills the second top image; entries beyond two
                // are ignored.
                if (list2.size() > 1) {
                    Util.setVisibility(ivAdFloat3, View.VISIBLE);
                    final AnchorShowBean floatAdTop2Bean = list2.get(1);
                    ImageLoaderUtil.loadingImg(mContext, floatAdTop2Bean.getAdUrl(), ivAdFloat3, Util.dip2px(100), Util.dip2px(42));
                    ivAdFloat3.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            String adOutlink = floatAdTop2Bean.getAdOutlink();
                            Go2Util.goTo(mContext, "", adOutlink, "", null);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception while filling the ad views is logged, leaving whatever was already set
            // in place.
            e.printStackTrace();
        }
    }

    private void setData2View(String data, boolean isRefresh) {
        // A null parse result shows the failure view and stops before any state is changed.
        detailBean = AnchorShowJsonUtil.getAnchorShowDetail(data);
        if (detailBean == null) {
            showLoadingFailureContainer(false, root);
            return;
        }
        // IM joins before the refresh check below, so a refresh that returns early still connects;
        // isEnterRoom prevents a second registration.
        initIM(detailBean.getId());
        isCurrentAnchor = detailBean.getIs_anchor() == 1;
        int timeStatus = detailBean.getTime_status();
        isCommentDirctShow = detailBean.isCommentAutoAudit();
        // allow_comment converts with default true, so a missing value allows comments.
        isAllowComment = ConvertUtils.toBoolean(detailBean.getAllow_comment(), true);
        // Runs before the early return so the shopping and order entries follow the newest detail
        // even when the status has not changed.
        sellEnterCheck();
        // Example: a refresh at status 1 that returns status 1 only toasts; one that returns 2
        // continues and re-renders for the ended state. lastTimeStatus -1 means no earlier render,
        // so the first load never takes this exit.
        if (isRefresh && lastTimeStatus != -1) {
            if (lastTimeStatus == timeStatus) {
                lastTimeStatus = timeStatus;
                showToast(R.string.anchorshow1_is_lastest);
                return;
            }
        }
        detail_bottom_view.setTimeStatus(timeStatus).setIsAnchor(isCurrentAnchor);
        LogUtil.i(TAG, "isCurrentAnchor is " + isCurrentAnchor);
        // Anchors get the anchor top view and never the reward entry; everyone else gets the
        // audience top view.
        if (isCurrentAnchor) {
            LogUtil.i(TAG, "showAnchorData 1");
            showAnchorData(timeStatus);
            if (detail_bottom_view != null) {
                detail_bottom_view.setIsAllowReward(false);
            }
        } else {
            LogUtil.i(TAG, "showAnchorData 0");
            showNormalData(timeStatus);
        }
        lastTimeStatus = timeStatus;
        setAnnouncement();
        chat_view.setData(detailBean);
        loadHistoryPresents();
        // The transcoding tip is shown here only to anchors.
        if (isTranscoding && isCurrentAnchor) {
            showTipDialog();
        }
        //显示LOGO
        showLogoView();
        // The more-live label is hidden only for an anchor who is live.
        if (isCurrentAnchor && timeStatus == 1) {
            tvMoreLive.setVisibility(View.GONE);
        } else {
            tvMoreLive.setVisibility(View.VISIBLE);
        }
        //如果是刷新则退出
        if (isRefresh) {
            // Refreshes stop here; everything below is one-time setup for the first load: heart
            // counter, comment polling, notices, push, ads, reply loop, silence check, experience
            // timer and share code.
            return;
        }

        startHeartCount();
        // With comment auto-audit on, messages arrive through the websocket and polling is
        // stopped; otherwise the list is polled every msgUpdateInterval.
        if (isCommentDirctShow) {
            stopMsgTimer();
        } else {
            startMsgTimer();
        }
        // History notices load for audiences during live, for ended shows with a play URL, and for
        // any other status; a live anchor and an ended show without a URL get none.
        if (timeStatus == 1) {
            if (!isCurrentAnchor) {
                loadHistoryNotice();
            }
        } else if (timeStatus == 2) {
            if (checkPlayUrl(detailBean.getPlay_stream_url())) {
                loadHistoryNotice();
            }
        } else {
            loadHistoryNotice();
        }
        // An anchor opening a show already marked live starts pushing right away.
        if (detailBean.getIs_anchor() == 1 && detailBean.getTime_status() == 1) {
            startPush();
        }

        requestAd();
        loopOfficialReply();
        checkSilenceState();
        addWatchExperience(detailBean.getAnchorId());
        getQrcodeContent(false);
    }

    private void showAnchorData(int timeStatus) {
        switch (timeStatus) {
            case 0://未开始
                mIsLivePlay = false;
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getLive_notice_video())) {
                    // A not-started show plays its notice video when one is set, otherwise shows
                    // the parade background image.
                    showLiveNoticeVideoData();
                } else {
                    showLiveParadeBg(detailBean, detail_bg);
                }
                break;
            case 1://直播中
                mIsLivePlay = true;
                break;
            case 2://已结束
                mIsLivePlay = false;
                // An ended show without a play URL is treated as transcoding: playback stops and
                // the cover image fills the screen at screen size.
                if (!checkPlayUrl(detailBean.getPlay_stream_url())) {
                    isTranscoding = true;
                    stopPlay();
                    Util.setVisibility(detail_bg, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), detail_bg, R.drawable.anchorshow_default_img, Variable.WIDTH,
                            Variable.HEIGHT);
                } else {
                    isTranscoding = false;
                    showVideoData(mIsLivePlay);
                    Util.setVisibility(detail_bg, View.GONE);
                }
                break;
            default:
                break;
        }

        // The anchor stub is inflated only once; later calls reuse anchor_topview and just give it
        // the new detail.
        if (!isTopAnchorInflate) {
            LogUtil.i(TAG, "inflate anchor_topview");
            inflate_topview_anchor = detail_topview_anchor.inflate();
            anchor_topview = (AnchorShow1DetailAnchorTopView) inflate_topview_anchor.findViewById(R.id
                    .anchorshow1_detail_anchor_topview);
        }
        anchor_topview.setModuleData(sign, module_data, api_data).setActivity(ModAnchorShowStyle1DetailActivity.this).setData(detailBean);
        inflate_topview_anchor.setVisibility(View.VISIBLE);
    }

    private void showNormalData(int timeStatus) {
        switch (timeStatus) {
            case 0://未开始
                mIsLivePlay = false;
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getLive_notice_video())) {
                    showLiveNoticeVideoData();
                } else {
                    showLiveParadeBg(detailBean, detail_bg);
                }
                break;
            case 1://直播中
                mIsLivePlay = true;
                Util.setVisibility(detail_bg, View.GONE);
                detail_control_view.setVisibility(View.GONE);
                // A live show without a play URL shows the cover image instead of starting the
                // player.
                if (!checkPlayUrl(detailBean.getPlay_stream_url())) {
                    Util.setVisibility(detail_bg, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), detail_bg, R.drawable.anchorshow_default_img, Variable.WIDTH,
                            Variable.HEIGHT);
                } else {
                    showVideoData(mIsLivePlay);
                }
                break;
            case 2://已结束
                mIsLivePlay = false;
                // When the live was closed, the finish page is shown over the screen.
                if (isLiveClose) {
                    showFinishPage();
                }
                if (!checkPlayUrl(detailBean.getPlay_stream_url())) {
                    // isTranscoding is true only when the show ended normally; after a close
                    // message the missing URL is not treated as transcoding. Example: isLiveClose
                    // true gives false.
                    isTranscoding = !isLiveClose;
                    stopPlay();
                    Util.setVisibility(detail_bg, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexpic(), detail_bg, R.drawable.anchorshow_default_img, Variable.WIDTH,
                            Variable.HEIGHT);
                } else {
                    isTranscoding = false;
                    // After a close the replay is not started even when a URL exists.
                    if (!isLiveClose) {
                        showVideoData(mIsLivePlay);
                    }
                    Util.setVisibility(detail_bg, View.GONE);
                }
                break;
            default:
                break;
        }
        // The audience stub is inflated once; later calls only rebind the data.
        if (!isTopViewInflate) {
            inflate_topview_audience = detail_topview.inflate();
            audience_topview = (AnchorShow1DetailAudienceTopView) inflate_topview_audience.findViewById(R.id.anchorshow1_detail_audience_topview);
        }
        audience_topview.setModuleData(sign, module_data, api_data).setActivity(ModAnchorShowStyle1DetailActivity.this).setData(detailBean);
        inflate_topview_audience.setVisibility(View.VISIBLE);
    }

    private void showVideoData(boolean isRePlay) {
        // The waiting layout covers the video until startPlay's onPlayStart hides it.
        waitingLayout.setVisibility(View.VISIBLE);
        // The player is created once and reused; later calls only start the current play URL.
        if (videoPlayer == null) {
            initLivePlayer(isRePlay);
        }
        String playUrl = detailBean.getPlay_stream_url();
        if (videoPlayer != null) {
            startPlay(playUrl);
        }
        // Callers pass mIsLivePlay: false (ended) binds the control bar to the player for seeking,
        // true (live) hides the bar.
        if (!isRePlay) {
            detail_control_view.setVideoPlay(videoPlayer);
            detail_control_view.setVisibility(View.VISIBLE);
        } else {
            detail_control_view.setVisibility(View.GONE);
        }
        // After starting playback, goods authorization runs when the new sales layout is on.
        sellContentCheck();
    }

    private void showLiveNoticeVideoData() {
        // The notice video is played with the control bar bound to the player, the same as a
        // replay.
        waitingLayout.setVisibility(View.VISIBLE);
        if (videoPlayer == null) {
            initLivePlayer(false);
        }
        String liveNoticeVideo = detailBean.getLive_notice_video();
        if (videoPlayer != null) {
            startPlay(liveNoticeVideo);
        }
        detail_control_view.setVideoPlay(videoPlayer);
        detail_control_view.setVisibility(View.VISIBLE);
        sellContentCheck();
    }

    private void sellEnterCheck() {
        // The shopping icon follows the detail's sales switch; its root container appears only in
        // the new layout. Callers run this only after detailBean is set.
        if (showLiveSellEnter()) {
            ivShoppingIcon.setVisibility(View.VISIBLE);
            ivShoppingRoot.setVisibility(newLiveDelivery ? View.VISIBLE : View.GONE);
            ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon,
                    R.drawable.anchorshow1_icon_shopping);
        } else {
            ivShoppingIcon.setVisibility(View.GONE);
            ivShoppingRoot.setVisibility(View.GONE);
        }
        // The order icon depends only on a non-empty order link.
        if (!TextUtils.isEmpty(detailBean.getMyOrderLink())) {
            Util.setVisibility(ivMyOrders, View.VISIBLE);
        } else {
            Util.setVisibility(ivMyOrders, View.GONE);
        }
    }

    private void sellContentCheck() {
        // Authorization runs only in the new layout with sales open; results arrive through
        // authorizeCallBack.
        if (!newLiveDelivery) {
            return;
        }
        if (!showLiveSellEnter()) {
            return;
        }
        AnchorAuthorizeUtil.authorize(mContext, detailBean, authorizeCallBack);
    }

    //权限返回
    AnchorAuthorizeUtil.AuthorizeCallBack authorizeCallBack = new AnchorAuthorizeUtil.AuthorizeCallBack() {
        @Override
        public void recommendInfo(AnchorLiveGoodsBean bean) {
            // The recommended product from authorization is shown without re-requesting the goods
            // count.
            setRecommendInfo(bean, false);
        }

        @Override
        public void goodsCount(int goodsCount) {
            // Counts from authorization and from the add-goods message both go through
            // setGoodsCount.
            setGoodsCount(goodsCount);
        }
    };

    private void setRecommendInfo(AnchorLiveGoodsBean bean, boolean removeRecommendRoot) {
        if (!showLiveSellEnter()) {
            return;
        }
        // Websocket goods changes pass true, which also re-requests the goods count so the badge
        // follows the change.
        if (removeRecommendRoot) {
            //刷新数据
            AnchorAuthorizeUtil.getGoodsCount(mContext, detailBean, authorizeCallBack);
        }
        // A null product, as sent for sold-out or off-shelf goods, hides the card.
        if (bean == null) {
            liveGoodsRoot.setVisibility(View.GONE);
            return;
        }
        //不是直播中
        if (detailBean != null) {
            // The card is shown only while the show is live with sales open.
            if (!detailBean.isOpenLiveSell()) {
                liveGoodsRoot.setVisibility(View.GONE);
                return;
            } else {
                if (detailBean.getTime_status() != 1) {
                    liveGoodsRoot.setVisibility(View.GONE);
                    return;
                }
            }
        }
        //未上屏的商品不显示
        String onScreen = bean.getOn_screen();
        // An on_screen value of "0" means the product was taken off screen, so the card is hidden.
        if (TextUtils.equals(onScreen, "0")) {
            liveGoodsRoot.setVisibility(View.GONE);
            return;
        }
        //相同当前显示的 商品不刷新
        boolean removeRoot = false;
        // If the visible card already shows the same goods id nothing changes; a different product
        // hides the card now and shows it again 500 ms later with the new content.
        if (liveGoodsRoot.getVisibility() == View.VISIBLE) {
            AnchorLiveGoodsBean goodsBean = (AnchorLiveGoodsBean) liveGoodsRoot.getTag();
            if (goodsBean != null && TextUtils.equals(goodsBean.getGoods_id(), bean.getGoods_id())) {
                return;
            }
            liveGoodsRoot.setVisibility(View.GONE);
            removeRoot = true;
        }
        String price = bean.getPrice();
        // A product without a price is not shown.
        if (TextUtils.isEmpty(price)) {
            liveGoodsRoot.setVisibility(View.GONE);
            return;
        }
        liveGoodsTitle.setText(bean.getGoods_name());
        String goods_image = bean.getGoods_image();
        if (!TextUtils.isEmpty(goods_image)) {
            ImageLoaderUtil.loadingImg(mContext, goods_image, liveGoodsIv);
            liveGoodsIv.setVisibility(View.VISIBLE);
        } else {
            liveGoodsIv.setVisibility(View.GONE);
        }
        String price1 = price;
        String price2 = "00";
        // Example: "19.9" shows "19" and ".9"; "20" hides the decimal part; "5." splits into one
        // element, so reading index 1 throws, the catch hides the decimal part and price1 stays
        // "5.".
        if (price.contains(".")) {
            liveGoodsPrice2.setVisibility(View.VISIBLE);
            try {
                String[] split = price.split("\\.");
                price2 = split[1];
                price1 = split[0];
            } catch (Exception e) {
                liveGoodsPrice2.setVisibility(View.GONE);
                price2 = "00";
            }
        } else {
            liveGoodsPrice2.setVisibility(View.GONE);
        }

        liveGoodsPrice.setText(price1);
        liveGoodsPrice2.setText("." + price2);
        liveGoodsRoot.setTag(bean);

        // A card that was already showing another product reappears after 500 ms, so the change is
        // visible as hide then show.
        if (!removeRoot) {
            liveGoodsRoot.setVisibility(View.VISIBLE);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveGoodsRoot.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    private void setGoodsCount(int goodsCount) {
        if (!showLiveSellEnter()) {
            return;
        }
        // Without a detail the badge, entry and order icon are all hidden.
        if (detailBean == null) {
            ivShoppingCount.setVisibility(View.GONE);
            ivShoppingRoot.setVisibility(View.GONE);
            Util.setVisibility(ivMyOrders, View.GONE);
            return;
        }
        // A count of 0 hides both the entry and the order icon.
        if (goodsCount == 0) {
            ivShoppingRoot.setVisibility(View.GONE);
            Util.setVisibility(ivMyOrders, View.GONE);
        } else {
            ivShoppingRoot.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailBean.getMyOrderLink())) {
                Util.setVisibility(ivMyOrders, View.VISIBLE);
            } else {
                Util.setVisibility(ivMyOrders, View.GONE);
            }
            // The badge shows the number only when it is positive and hideGoodsCount is off.
            if (!hideGoodsCount && goodsCount > 0) {
                ivShoppingCount.setText(String.valueOf(goodsCount));
                ivShoppingCount.setVisibility(View.VISIBLE);
            } else {
                ivShoppingCount.setVisibility(View.GONE);
            }
            // The recommend list popup is built, or reloaded, whenever there are goods, so it is
            // ready when the entry is tapped.
            if (goodsListPop == null) {
                goodsListPop = new AnchorShow1LiveRecommendList(this, sign);
                String h5Url = AnchorAuthorizeUtil.getH5Url(detailBean);
                goodsListPop.initData(h5Url);
            } else {
                goodsListPop.reload();
            }
        }
    }

    //更多直播
    private AnchorMoreLiveFragment moreLiveFragment;

    private void showMoreActivitiesDialog() {
        // The more-live fragment is created once and shown again on later calls.
        if (moreLiveFragment == null) {
            moreLiveFragment = AnchorShow1GotoUtil.showMoreActivities(sign, getSupportFragmentManager(), detailBean.getAnchorId());
        } else {
            moreLiveFragment.show(getSupportFragmentManager(), "moreActivity");
        }
    }

    private void showLogoView() {
        if (detailBean.isOpenLogo()) {
            if (detailBean != null && detailBean.getLiveLogo() != null) {
                logoLayout.setVisibility(View.VISIBLE);
                int logoPosition = detailBean.getLogoPosition();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivLogoPic.getLayoutParams();
                // Without layout params the logo defaults to 110 by 50 dp.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(Util.dip2px(110), Util.dip2px(50));
                }
                // Positions 1 to 4 choose a corner and a matching scale type; any other value
                // keeps the previous gravity.
                switch (logoPosition) {
                    case 1://左上
                        layoutParams.gravity = Gravity.START | Gravity.TOP;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 2://右上
                        layoutParams.gravity = Gravity.END | Gravity.TOP;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                    case 3://左下
                        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_START);
                        break;
                    case 4://右下
                        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                        ivLogoPic.setScaleType(ImageView.ScaleType.FIT_END);
                        break;
                }
                ivLogoPic.setLayoutParams(layoutParams);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getLiveLogo().getUrl(), ivLogoPic);
            }
        } else {
            logoLayout.setVisibility(View.GONE);
        }
    }

    private void loadHistoryPresents() {
        String url = ConfigureUtils.getUrl(api_data, "CommentList");
        HashMap<String, Object> params = new HashMap<>();
        // Requests the last 5 entries of type "3" for the chat room id and replays each as a gift
        // banner through showGiftAnim.
        params.put("activity_id", detailBean.getChatroom_id());
        params.put("count", 5);
        params.put("type", "3");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<AnchorShowGiftContentBean> giftList = AnchorShowJsonUtil.getGiftList(response);
                if (giftList != null && giftList.size() > 0) {
                    for (AnchorShowGiftContentBean contentBean : giftList) {
                        showGiftAnim(contentBean);
                    }
                }
            }
        }, null, params);
    }

    private void initLivePlayer(boolean isReplay) {
        // mIsLivePlay is overwritten with the same flag passed to the engine.
        mIsLivePlay = isReplay;
        videoPlayer = AnchorShowLiveEngine.getLivePlayer(mContext, playerView, isReplay);
        //是否开启裁剪模式
        if (detailBean != null && ConvertUtils.toInt(detailBean.getScaleMode(), 0) != 0) {
            videoPlayer.setScaleMode(1);
        } else {
            videoPlayer.setScaleMode(0);
        }
        videoPlayer.setPlayListener(new HgAliPlayListener() {
            @Override
            public void onPlay(HgAliPlayerInfo playerInfo) {
                LogUtil.log(TAG, "onPlay:" + (playerInfo != null ? playerInfo.getTitle() : ""));
            }

            @Override
            public void onPause(HgAliPlayerInfo playerInfo) {
                LogUtil.log(TAG, "onPause:" + (playerInfo != null ? playerInfo.getTitle() : ""));
            }

            @Override
            public void onStop(HgAliPlayerInfo playerInfo) {
                LogUtil.log(TAG, "onStop:" + (playerInfo != null ? playerInfo.getTitle() : ""));
            }

            @Override
            public void onUpdateProgress(HgAliPlayerInfo playerInfo) {
                // Progress and completion go to the control bar, which drives seeking and replay.
                detail_control_view.onUpdateProgress(playerInfo);
            }

            @Override
            public void onCompletion(HgAliPlayerInfo playerInfo) {
                detail_control_view.onCompletion(playerInfo);
            }

            @Override
            public void onError(HgAliPlayerError playerError) {
                // Only error code 0 shows the disconnect dialog, whose buttons retry playback or
                // close the screen; other errors are ignored here.
                if (playerError != null && playerError.getCode() == 0) {
                    DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string
                                    .anchorshow1_live_disconnect_remind_title),
                            ResourceUtils.getString(R.string.anchorshow1_live_disconnect_remind_message), ResourceUtils
                                    .getString(R.string
                                            .anchorshow1_live_disconnect_remind_ok), new DialogUtil
                                    .OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    videoPlayer.tryPlay();
                                }
                            }, true, ResourceUtils.getString(R.string
                                    .anchorshow1_live_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    finish();
                                }
                            },
                            0);
                }
            }
        });
    }

    private void initIM(String activityId) {
        // Returns when already joined; otherwise sets up the websocket manager, its listener, its
        // host, the user identity, then registers for this activity.
        if (isEnterRoom) {
            return;
        }
        //初始化websocket服务
        AnchorShowWSManager.get().init(mContext);
        AnchorShowWSManager.get().setEventListener(imCallback);

        // The socket host comes from api_data under cloud_live_socket, default empty.
        String url = ConfigureUtils.getMultiValue(api_data, "cloud_live_socket", "");
        AnchorShowWSManager.get().setWssServerHost(url);
        //设置用户信息
        currentUserInfo = new AnchorShowUserInfo();
        if (Util.isEmpty(SETTING_USER_TOKEN)) {
            // Guests join as id "-1" with the resource name for guests and no portrait.
            currentUserInfo.setId("-1");
            currentUserInfo.setName(ResourceUtils.getString(R.string.anchorshow1_im_no_login_username));
            currentUserInfo.setPortrait("");
        } else {
            currentUserInfo.setId(SETTING_USER_ID);
            currentUserInfo.setName(SETTING_USER_NAME);
            if (Util.isEmpty(SETTING_USER_AVATAR)) {
                currentUserInfo.setPortrait("");
            } else {
                currentUserInfo.setPortrait(SETTING_USER_AVATAR);
            }
        }
        // The connection token comes from detailBean, so initIM needs the detail to be loaded
        // first.
        currentUserInfo.setToken(detailBean.getRongyun_token());

        AnchorShowWSManager.get().register(mContext, currentUserInfo, activityId);
    }

    private void setAnnouncement() {
        // An empty announcement hides the bubble; otherwise it shows for 5000 ms and is hidden on
        // the UI thread.
        if (Util.isEmpty(detailBean.getAnnouncement_text())) {
            chat_warning.setVisibility(View.GONE);
            return;
        }
        chat_warning.setText(detailBean.getAnnouncement_text());
        chat_warning.setVisibility(View.VISIBLE);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chat_warning.setVisibility(View.GONE);
                    }
                });
            }
        }, 5000);
    }

    private void enqueueGiftEffect(String effectUrl) {
        // Playback starts only when nothing is playing and the queue is empty; otherwise the URL
        // waits. Example: a second gift arriving during the first is queued and played when the
        // first ends.
        if (!giftEffectPlaying && giftEffectQueue.isEmpty()) {
            giftEffectQueue.offer(effectUrl);
            pollFromQueueAndPlay();
        } else {
            giftEffectQueue.offer(effectUrl);
        }
    }

    /**
     * Called when an effect starts from an idle state, and again when each effect ends, so the
     * queue drains in order. On an empty queue it does nothing, and the chain
     * stops until enqueueGiftEffect runs again.
     */
    private void pollFromQueueAndPlay() {
        if (!giftEffectQueue.isEmpty()) {
            // Polls the head of the queue, so effects play in the order they arrived.
            String polledUrl = giftEffectQueue.poll();
            playGiftEffect(polledUrl);
        }
    }

    /**
     * Posted, as Glide starts no new load on the view from inside its own callback.
     */
    private void finishGiftEffect() {
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                Util.setVisibility(ivGiftSpecialEffects, View.GONE);
                // The flag is cleared before polling so the next effect can set it again.
                giftEffectPlaying = false;
                pollFromQueueAndPlay();
            }
        });
    }

    private void playGiftEffect(String effectUrl) {
        // The flag is set before the load, so effects that arrive while it loads are queued; the
        // load is sized to detail_bg's width and height.
        giftEffectPlaying = true;
        ImageLoaderUtil.loadingImg(mContext, effectUrl, ivGiftSpecialEffects,
                R.drawable.anchorshow1_tx_icon_gift_default, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        // Only GifDrawable results schedule the timed hide-and-poll step. A
                        // static image, a failed load or a failed duration lookup moves on to the
                        // next queued effect at once.
                        if (resource instanceof GifDrawable) {
                            // A GIF result shows the effect view for the timed playback below.
                            Util.setVisibility(ivGiftSpecialEffects, View.VISIBLE);
                            ivGiftSpecialEffects.setImageDrawable(null);
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            try {
                                //通过反射累加每一帧的时长，得到动图播放一次的总时长
                                Field stateField = GifDrawable.class.getDeclaredField("state");
                                stateField.setAccessible(true);
                                Class<?> stateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                                Field frameLoaderField = stateClass.getDeclaredField("frameLoader");
                                frameLoaderField.setAccessible(true);
                                Class<?> frameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                                Field gifDecoderField = frameLoaderClass.getDeclaredField("gifDecoder");
                                gifDecoderField.setAccessible(true);
                                Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                                Object state = stateField.get(gifDrawable);
                                Object frameLoader = frameLoaderField.get(state);
                                Object gifDecoder = gifDecoderField.get(frameLoader);
                                Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);

                                // A loop count of 1 plays the GIF once, matching the single-pass
                                // duration summed below.
                                gifDrawable.setLoopCount(1);
                                int frameCount = gifDrawable.getFrameCount();
                                int duration = 0;
                                // Example: 10 frames of 100 ms sum to 1000 ms; a frame whose delay
                                // call throws adds nothing.
                                for (int i = 0; i < frameCount; i++) {
                                    try {
                                        int delay = (int) getDelay.invoke(gifDecoder, i);
                                        duration += delay;
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The effect is hidden after 5/4 of one pass, e.g. 1000 ms gives
                                // 1250 ms; integer division drops any fraction, so 999 gives 1248.
                                Util.getHandler(mContext).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util.setVisibility(ivGiftSpecialEffects, View.GONE);
                                        giftEffectPlaying = false;
                                        pollFromQueueAndPlay();
                                    }
                                }, duration * 5 / 4);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                finishGiftEffect();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                finishGiftEffect();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                finishGiftEffect();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                                finishGiftEffect();
                            }
                        } else {
                            finishGiftEffect();
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        finishGiftEffect();
                    }
                }, detail_bg.getWidth(), detail_bg.getHeight());
    }

    private void showGiftAnim(AnchorShowGiftContentBean contentBean) {
        // Banners appear only when rewards are allowed; history gifts and live gift messages both
        // go through here.
        if (contentBean != null && isAllowReward) {
            mSendGiftAnim.addGift(true, null, contentBean, 1);
        }
    }

    private HGIMCallback imCallback = new HGIMCallback() {
        @Override
        public void onOpen() {
            // The enter-room notice is sent on the first open; a failed send leaves isEnterRoom
            // false so the next onOpen tries again.
            if (!isEnterRoom) {
                boolean isSucc = AnchorShowWSManager.get().sendEnterRoomNotify();
                if (isSucc) {
                    isEnterRoom = true;
                    LogUtil.log(TAG, "sendEnterRoomNotify 成功");
                } else {
                    LogUtil.log(TAG, "sendEnterRoomNotify 失败");
                }
            }
        }

        @Override
        public void onClosing(int code, String reason) {
            LogUtil.log(TAG, "==============onClosing:" + reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            LogUtil.log(TAG, "==============onClosed:" + reason);
        }

        @Override
        public void onFailure(String reason) {
            LogUtil.log(TAG, "==============onFailure:" + reason);
        }

        @Override
        public void onReconnect() {
            LogUtil.log(TAG, "==============onReconnect==============");
        }

        @Override
        public void onReceiveMessage(HGWsMessage msg) {
            // Messages are dropped while the activity is finishing or when there is no content.
            if (mActivity == null || mActivity.isFinishing() || msg == null || msg.getContent() == null) {
                return;
            }
            // filterMessage drops text during review mode and notices the anchor posted from the
            // client.
            if (filterMessage(msg)) {
                return;
            }
            AnchorShowUserInfo userBean = new AnchorShowUserInfo();
            HGWsUserInfo userInfo = msg.getContent().getUserInfo();
            if (userInfo != null) {
                // A sender with an empty id is recorded as "0"; only a message with no user info
                // at all leaves the id empty.
                userBean.setId(!Util.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : "0");
                userBean.setName(!Util.isEmpty(userInfo.getName()) ? userInfo.getName() : "");
                userBean.setPortrait(!Util.isEmpty(userInfo.getPortrait()) ? userInfo.getPortrait() : "");
            }
            HGWsMessageType type = msg.getContent().getType();
            // Text goes straight to the chat list; notices are handled by type below, and
            // gift-type messages and some notices are ignored.
            if (type == HGWsMessageType.TEXT) {
                //文本消息
                chat_view.updateMessage(msg);
            } else if (type == HGWsMessageType.GIFT) {
                //礼物消息
            } else if (type == HGWsMessageType.NOTIFY) {
                //通知消息
                HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) msg.getContent();
                HGWsMessageNotifyType notifyType = notifyMessage.getNotifyType();
                if (notifyType == HGWsMessageNotifyType.LIKE) {
                    //点赞消息 不显示
                } else if (notifyType == HGWsMessageNotifyType.SCENE_EFFECT) {
                    //气泡消息
                } else if (notifyType == HGWsMessageNotifyType.ENTER_ROOM) {
                    // The enter text uses the sender name, or the guest text when the message had
                    // no user info.
                    if (!Util.isEmpty(userBean.getId())) {
                        notifyMessage.setMessage(userBean.getName() + " 进入直播间");
                    } else {
                        notifyMessage.setMessage("游客 进入直播间");
                    }
                    msg.setContent(notifyMessage);
                    setEnterRoomData(msg, userBean);
                } else if (notifyType == HGWsMessageNotifyType.ROOM_FOLLOW) {
                    //业务方定义
                    chat_view.updateMessage(msg);
                } else if (notifyType == HGWsMessageNotifyType.ROOM_PRESENT) {
                    //业务方定义
                    chat_view.updateMessage(msg);
                } else if (notifyType == HGWsMessageNotifyType.LEAVE_ROOM) {
                    // Leave messages without user info are ignored.
                    if (!Util.isEmpty(userBean.getId())) {
                        notifyMessage.setMessage(userBean.getName() + " 退出直播间");
                        msg.setContent(notifyMessage);
                        setLeaveRoomData(msg, userBean);
                    }

                } else if (notifyType == HGWsMessageNotifyType.CLOSE_COMMENT) {
                    // Each CLOSE_COMMENT flips the flag, so two in a row restore commenting.
                    isAllowComment = !isAllowComment;
                } else if (notifyType == HGWsMessageNotifyType.LIVE_CLOSE) {
                    // A live close marks the show closed, posts the close text to chat and, for
                    // audiences, re-fetches the detail after 1000 ms, which leads showNormalData
                    // to the finish page.
                    isLiveClose = true;
                    if (TextUtils.isEmpty(notifyMessage.getMessage())) {
                        notifyMessage.setMessage(getString(R.string.anchor_live_close));
                    }
                    msg.setContent(notifyMessage);
                    chat_view.updateMessage(msg);
                    if (!isCurrentAnchor) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDetailData(true);
                            }
                        }, 1000);
                    }
                } else if (notifyType == HGWsMessageNotifyType.HOST_PAUSE) {
                    // 主播暂停
                } else if (notifyType == HGWsMessageNotifyType.HOST_RESUME) {
                    // 主播恢复
                } else if (notifyType == HGWsMessageNotifyType.FORCE_CLOSE) {
                    // 强制关播
                } else if (notifyType == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                    // Notices are not shown while transcoding or after a close.
                    if (isTranscoding || isLiveClose) {
                        return;
                    }
                    AnchorShow1DlgManager.getInstance().showNoticePop(mContext, root, notifyMessage.getMessage());
                } else if (notifyType == HGWsMessageNotifyType.SEND_GIFT) {
                    // A gift message is rewritten as sender name plus gift name, added to chat and
                    // shown as a banner.
                    if (!Util.isEmpty(userBean.getId())) {
                        String giftName = notifyMessage.getMessage();   // 获取礼物名字
                        notifyMessage.setMessage(userBean.getName() + "送出" + giftName);
                        msg.setContent(notifyMessage);
                        setSendGiftMsgData(msg, userBean);
                        AnchorShowGiftContentBean anchorShowGiftContentBean = AnchorShow1DataUtil.getAnchorShowGiftContentBean(userBean.getPortrait()
                                , giftName, notifyMessage.getGoodIcon(), notifyMessage.getGoodId(), userBean.getId(), userBean.getName());
                        showGiftAnim(anchorShowGiftContentBean);

                        //播放礼物动效
                        String goods_image_type = notifyMessage.getGoods_image_type();
                        // Only effects whose image type is exactly "GIF" are queued; the URL is
                        // host, dir, filepath and filename joined with no separators, so each part
                        // must carry its own slashes.
                        if (!TextUtils.isEmpty(goods_image_type) && TextUtils.equals(goods_image_type, "GIF")) {
                            HGWsNotifyMessage.ImageBean goodImages = notifyMessage.getGoodImages();
                            if (goodImages != null) {
                                String effectUrl = goodImages.getHost() + goodImages.getDir() + goodImages.getFilepath()
                                        + goodImages.getFilename();
                                enqueueGiftEffect(effectUrl);
                            }
                        }
                    }
                } else if (notifyType == HGWsMessageNotifyType.AUTO_CHECK_COMMENT) {
                    // Auto-audit on stops comment polling because comments arrive live; off starts
                    // polling and filterMessage drops live text.
                    if (notifyMessage.isAutoAuditOpen()) {
                        isCommentDirctShow = true;
                        stopMsgTimer();
                    } else {
                        isCommentDirctShow = false;
                        startMsgTimer();
                    }
                } else if (notifyType == HGWsMessageNotifyType.MANAGER_STOP_LIVE) {
                    // A manager stop stops the push without finishing the screen, posts the close
                    // text, and re-fetches after 1000 ms for everyone, anchors included, unlike
                    // LIVE_CLOSE.
                    isLiveClose = true;
                    stopPushAndFinish(false);
                    if (TextUtils.isEmpty(notifyMessage.getMessage())) {
                        notifyMessage.setMessage(getString(R.string.anchor_live_close));
                    }
                    msg.setContent(notifyMessage);
                    chat_view.updateMessage(msg);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDetailData(true);
                        }
                    }, 1000);
                } else if (notifyType == HGWsMessageNotifyType.LIVE_OPEN) {
                    // Audiences get a confirm pop whose button refreshes the detail; anchors
                    // ignore their own open notice.
                    if (!isCurrentAnchor && msg.getContent() != null) {
                        HGWsNotifyMessage message = (HGWsNotifyMessage) msg.getContent();
                        AnchorShow1DlgManager.getInstance().showNoticePop(mContext, root, message.getMessage(), "确认", new AnchorShow1NoticePop.OnNoticePopClickListener() {
                            @Override
                            public void onNoticePopClick() {
                                getDetailData(true);
                            }
                        });
                    }
                } else if (notifyType == HGWsMessageNotifyType.LIVE_GOODS_STATE_CHANGE) {
                    // The message is turned into a goods bean; the status then picks the action:
                    // "0"/"1" update the card, "2"/"3" hide it, "4"/"5" re-fetch the sales state,
                    // "6" refreshes the count.
                    HGWsNotifyMessage httpNotifyBean = (HGWsNotifyMessage) msg.getContent();
                    AnchorLiveGoodsBean bean = new AnchorLiveGoodsBean();
                    bean.setGoods_image(httpNotifyBean.getGoods_image());
                    bean.setGoods_id(httpNotifyBean.getGoodId());
                    bean.setGoods_name(httpNotifyBean.getGoods_name());
                    bean.setPrice(httpNotifyBean.getGoods_price());
                    bean.setPromote_url(httpNotifyBean.getPromote_url());

                    String status = httpNotifyBean.getStatus();
                    switch (status) {
                        case statusDismiss:
                        case statusOnScreen:
                            //上屏或取消上屏
                            bean.setOn_screen(status);
                            setRecommendInfo(bean, true);
                            break;
                        case statusSoldOut:
                        case statusFromTheShelves:
                            //售空或下架
                            setRecommendInfo(null, true);
                            break;
                        case statusClose:
                        case statusOpen:
                            //封禁或者是解禁
                            sellStateChange(status.equals(statusClose));
                            break;
                        case statusAddNewGoods:
                            //添加新的商品
                            AnchorAuthorizeUtil.getGoodsCount(mContext, detailBean, authorizeCallBack);
                            break;
                    }
                } else if (notifyType == HGWsMessageNotifyType.IS_SILENCE) {
                    // Silence and unsilence notices apply only when the sender id equals the
                    // logged-in user's id.
                    if (!TextUtils.isEmpty(userBean.getId()) && userBean.getId().equals(Variable.SETTING_USER_ID)) {
                        detail_bottom_view.forbiddenWords();
                    }
                } else if (notifyType == HGWsMessageNotifyType.NOT_SILENCE) {
                    if (!TextUtils.isEmpty(userBean.getId()) && userBean.getId().equals(Variable.SETTING_USER_ID)) {
                        detail_bottom_view.allowWords();
                    }
                } else if (notifyType == HGWsMessageNotifyType.ADMIN_CHAT) {
                    //官方回复
                    String replyName = userBean.getName();
                    String replyContent = notifyMessage.getMessage();
                    // Official replies need both a name and content to be queued for
                    // loopOfficialReply.
                    if (!TextUtils.isEmpty(replyName) && !TextUtils.isEmpty(replyContent)) {
                        officialReplyList.offer(new Pair<>(userBean.getName(), notifyMessage.getMessage()));
                    }
                }
            }
        }
    };
    /**
     * Declared final with literal values, these are compile-time constants, which the String
     * switch in imCallback needs for its case labels.
     */
    private final String statusDismiss = "0";//商品取消上屏
    private final String statusOnScreen = "1";//商品上屏
    private final String statusSoldOut = "2";//商品售空
    private final String statusFromTheShelves = "3";//商品下架
    private final String statusClose = "4";//封禁商品
    private final String statusOpen = "5";//解禁商品
    private final String statusAddNewGoods = "6";//添加新的商品

    private boolean filterMessage(HGWsMessage msg) {
        // Returns true to drop a message; messages without user info are never dropped here.
        HGWsMessageType type = msg.getContent().getType();
        HGWsUserInfo userInfo = msg.getContent().getUserInfo();
        if (userInfo != null) {
            if (type == HGWsMessageType.TEXT) {
                // In review mode every live text message is dropped; approved comments come
                // through the message timer instead.
                if (!isCommentDirctShow) {
                    // 非直接显示 所有的文本消息都不直接显示
                    return true;
                }
            } else if (type == HGWsMessageType.NOTIFY) {
                HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) msg.getContent();
                HGWsMessageNotifyType messageType = notifyMessage.getNotifyType();
                if (messageType == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                    // A publish notice carries JSON in extra; its notice_id is saved with the same
                    // activity id and viewer key used by showNotice, so the history load later
                    // does not pop it again.
                    String extra = notifyMessage.getExtra();
                    if (!Util.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String noticeId = JsonUtil.parseJsonBykey(jsonObject, "notice_id");
                            if (!Util.isEmpty(noticeId)) {
                                AnchorShowNotice anchorShowNotice = new AnchorShowNotice();
                                anchorShowNotice.setId(noticeId);
                                anchorShowNotice.setActivity_id(detailId);
                                anchorShowNotice.setUser_id(userInfo.getUserId());
                                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                                    anchorShowNotice.setExtra(Variable.DEVICE_TOKEN);
                                } else {
                                    anchorShowNotice.setExtra(Variable.SETTING_USER_ID);
                                }
                                fdb.save(anchorShowNotice);
                            }
                            String is_client_edit = JsonUtil.parseJsonBykey(jsonObject, "is_client_edit");
                            boolean isClientEdit = ConvertUtils.toBoolean(is_client_edit, false);
                            // The notice is recorded before this check, so an anchor has notices
                            // posted from the client recorded but not shown.
                            if (isClientEdit && isCurrentAnchor) {
                                // 客户端发布的公告 主播端不再显示
                                return true;
                            }
                        } catch (JSONException e) {
                            // Malformed extra JSON is logged and the message passes through.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    private void sendNoticeMsg(final String notice) {
        // The notice is URL-encoded for the query string, e.g. "a b" becomes "a+b"; if encoding
        // throws, the raw text is sent.
        String encodedNotice = notice;
        try {
            encodedNotice = URLEncoder.encode(notice, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ConfigureUtils.getUrl(api_data, "createAnnouncement") + "&activity_id=" + detailId + "&content=" + encodedNotice;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.log(TAG, "sendNoticeMsg 失败：" + error);
            }
        });
    }

    private void setLeaveRoomData(HGWsMessage msg, AnchorShowUserInfo userBean) {
        chat_view.updateMessage(msg);
        // The audience list is updated only while live, on the view for the current role.
        if (detailBean.getTime_status() == 1) {
            if (isCurrentAnchor) {
                anchor_live_topview.updateAudience(false, userBean);
            } else {
                audience_topview.updateAudience(false, userBean);
            }
        }
    }

    private void setEnterRoomData(HGWsMessage msg, AnchorShowUserInfo userBean) {
        chat_view.updateMessage(msg);
        // An enter updates the audience view when present, and the anchor-live view in preference
        // to the anchor top view.
        if (audience_topview != null) {
            audience_topview.updateAudience(true, userBean);
        }
        if (anchor_live_topview != null) {
            anchor_live_topview.updateAudience(true, userBean);
        } else if (anchor_topview != null) {
            anchor_topview.updateAudience(true, userBean);
        }
    }

    private void setSendGiftMsgData(HGWsMessage msg, AnchorShowUserInfo userBean) {
        chat_view.updateMessage(msg);
    }

    private void startPlay(String playUrl) {
        // The waiting cover is hidden once playback starts; stream errors offer a retry dialog,
        // while other errors are only logged.
        videoPlayer.onStartPlay(playUrl, new HgAliPlayerCallback() {
            @Override
            public void onPlayStart() {
                waitingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(HgAliPlayerError playerError) {
                LogUtil.log(TAG, playerError.getMessage());
            }

            @Override
            public void onStreamError(HgAliPlayerError playerError) {
                LogUtil.log(TAG, playerError.getMessage());
                showPlayErrorDialog();
            }
        });
    }

    private void stopPlay() {
        if (videoPlayer != null) {
            videoPlayer.onStopPlay();
            videoPlayer.releasePlay();
        }

    }

    private boolean checkPlayUrl(String playUrl) {
        return !Util.isEmpty(playUrl);
    }

    private void startHeartCount() {
        if (counterManager != null) {
            // The counter calls back every heartInterval ms with the increment since the last call
            // and the running sum.
            counterManager.startCount(heartInterval, new AnchorShow1Counter.OnHeartCountUpdate() {
                @Override
                public void onUpdate(int increment, int sum) {
                    totalHeartNum = sum;
                    heartBubbles(increment);
                }
            });
        }
    }

    private void heartBubbles(int increment) {
        // Zero or negative increments show nothing; large ones are capped at 10 hearts, e.g. 25
        // shows 10, each delayed randomly by 0 to 999 ms.
        if (increment <= 0) {
            return;
        }
        if (increment > 10) {
            increment = 10;
        }
        if (detail_bottom_view != null && detail_favor_view != null) {
            for (int i = 0; i < increment; i++) {
                double random = Math.random();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        detail_favor_view.addHeart();
                    }
                }, (long) (random * 1000));
            }
            // The displayed count is the last sum from the counter, so a tap on the video shows a
            // heart but changes the number only after the next counter update.
            detail_bottom_view.setHeartNum(totalHeartNum);
        }
    }

    private void startMsgTimer() {
        if (counterManager != null) {
            // Each interval asks the chat view to fetch new approved comments for the current
            // detail.
            counterManager.startMsgTimer(msgUpdateInterval, new AnchorShow1Counter.OnMsgUpdateTrigger() {
                @Override
                public void onTrigger() {
                    if (chat_view != null) {
                        chat_view.getNewMessage(detailBean);
                    }
                }
            });
        }
    }

    private void stopMsgTimer() {
        if (counterManager != null) {
            counterManager.stopMsgTimer();
        }
    }


    @Override
    public void onBackPressed() {
        // goBack suppresses and removes the floating player before the default back handling
        // finishes the screen.
        goBack();
        super.onBackPressed();
    }

    @Override
    public void goBack() {
        // Leaving this way never turns playback into a floating window.
        notShowFloat = true;
        if (floatingPlayView != null) {
            floatingPlayView.remove();
        }
        super.goBack();
    }

    /**
     * 是否显示浮窗播放
     */
    private boolean showFloatPlayer() {
        // Floating playback needs every check to pass: a player, the config switch, no
        // suppression, the new layout, an audience member, a started show and open sales.
        if (videoPlayer == null) {
            return false;
        }
        if (!needShowFloatVideo) {
            return false;
        }
        if (notShowFloat) {
            return false;
        }
        if (!newLiveDelivery) {
            return false;
        }
        //如果详情页没有或者是主播，不显示
        if (detailBean == null) {
            return false;
        }
        if (detailBean.getIs_anchor() == 1) {
            return false;
        }
        //主播没开始直播
        if (detailBean.getTime_status() == 0) {
            return false;
        }
        return showLiveSellEnter();
    }

    private boolean showLiveSellEnter() {
        if (detailBean == null) {
            return false;
        }
        if (!detailBean.isOpenLiveSell()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counters stop whenever the screen is no longer visible; onResume restarts them.
        if (counterManager != null) {
            counterManager.endCount();
            stopMsgTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (goodsListPop != null) {
            goodsListPop.onPause();
        }

        // When floating is allowed playback continues and the float is decided after a delay;
        // otherwise the player pauses, unless notShowFloat is set because the screen is leaving.
        if (showFloatPlayer()) {
            pauseToShowFloatPlayer();
        } else if (videoPlayer != null && !notShowFloat) {
            videoPlayer.onPausePlay();
        }
        if (livePusher != null) {
            livePusher.onPausePush();
        }
        // The heart counter and comment polling also stop on pause; stopping them again in onStop
        // is harmless.
        if (counterManager != null) {
            counterManager.endCount();
            stopMsgTimer();
        }
    }

    private void pauseToShowFloatPlayer() {
        // After 500 ms the next activity is on top; if this activity is still on top nothing
        // floats. With overlay permission the float shows only while the player is playing and the
        // app is in the foreground; without it, permission is requested on the new top activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity topActivity = BaseApplication.getInstance().getTopActivity();
                if (topActivity == mActivity) {
                    return;
                }
                if (PermissionUtils.checkPermission(mActivity)) {
                    if (videoPlayer.isPlaying() && foreground) {
                        floatingPlayView.show(videoPlayer, detailBean.getTime_status_text());
                    }
                } else {
                    //如果此界面没有权限，在下个界面申请权限
                    PermissionUtils.requestPermission(topActivity, new OnPermissionResult() {
                        @Override
                        public void permissionResult(boolean isOpen) {
                            // If granted while in the foreground the float shows and playback
                            // resumes; if refused the player pauses.
                            if (isOpen) {
                                if (foreground) {
                                    floatingPlayView.show(videoPlayer, detailBean.getTime_status_text());
                                    if (!videoPlayer.isPlaying()) {
                                        videoPlayer.onResumePlay();
                                    }
                                }
                            } else {
                                if (videoPlayer != null) {
                                    videoPlayer.onPausePlay();
                                }
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    //循环 官方显示
    private void loopOfficialReply() {
        // ThreadPoolUtil gets 0 and 5000 ms, and each tick hops to the UI thread to show at most
        // one queued official reply; onDestroy shuts the executor down.
        loopOfficialReplyExecutor = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty queue skips that tick.
                        Pair<String, String> pair = officialReplyList.poll();
                        if (pair == null) {
                            return;
                        }
                        showOfficialReply(pair.first, pair.second);
                    }
                });
            }
        }, 0, 5000);
    }

    private void showOfficialReply(String name, String content) {
        // The text is built as tag image, blue name with a colon, blue @mention and the rest of
        // the content, then animated in and hidden 3000 ms later, before the next 5000 ms tick.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            return;
        }
        Drawable drawable = ThemeUtil.getDrawable(R.drawable.anchorshow1_official_reply_tag);
        drawable.setBounds(0, 0, Util.dip2px(22), Util.dip2px(15));
        ImageSpan imageSpan = new ImageSpan(drawable);
        String tag = "官方";
        SpannableString spannableString1 = new SpannableString(tag);
        // The image span covers the whole tag text, so the drawable is drawn in place of those
        // characters.
        spannableString1.setSpan(imageSpan, 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String prefix2 = name + "：";
        SpannableString spannableString2 = new SpannableString(prefix2);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0F85EA")), 0, prefix2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String prefix3 = null;
        // splitContent separates an @mention; an empty first part leaves the prefix span empty.
        Pair<String, String> pair = splitContent(content);
        if (pair != null) {
            prefix3 = pair.first;
            content = pair.second;
        }
        if (TextUtils.isEmpty(prefix3)) {
            prefix3 = "";
        }
        SpannableString spannableString3 = new SpannableString(prefix3);
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#0F85EA")), 0, prefix3.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString4 = new SpannableString(content);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableString1).append(spannableString2).append(spannableString3)
                .append(spannableString4);
        tvOfficialReply.setText(spannableStringBuilder);

        showOfficialReplyAnimation();
        dismissAnimationHandler.postDelayed(dismissAnimationRunnable, 3000);
    }

    private Pair<String, String> splitContent(String content) {
        // Example: "@Tom hi" gives "@Tom" and " hi"; "@Tom" with no space and "hi" give an empty
        // prefix and the whole text.
        if (!content.startsWith("@")) {
            return new Pair<>("", content);
        }
        int index = content.indexOf(" ");
        if (index == -1) {
            return new Pair<>("", content);
        }
        String prefix = content.substring(0, index);
        // The rest keeps the leading space, which separates the mention from the text when joined
        // again.
        String left = content.substring(index);
        return new Pair<>(prefix, left);
    }

    private void showOfficialReplyAnimation() {
        Util.setVisibility(tvOfficialReply, View.VISIBLE);
        AnchorShow1AnimationHelper.startAnimation(mContext, tvOfficialReply,
                R.anim.anchorshow1_live_official_reply_show_anim, null);
    }

    private void dismissOfficialReplyAnimation() {
        // The view becomes GONE only when the dismiss animation ends, so it stays visible while
        // animating out.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Util.setVisibility(tvOfficialReply, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        AnchorShow1AnimationHelper.startAnimation(mContext, tvOfficialReply,
                R.anim.anchorshow1_live_official_reply_dismiss_anim, animationListener);
    }

    private void checkSilenceState() {
        // The bottom view checks with this URL whether the user is silenced and updates its input
        // state itself.
        String url = ConfigureUtils.getUrl(api_data, "checkUserSilence");
        detail_bottom_view.checkSilenceState(url);
    }

    private void addWatchExperience(final String anchorId) {
        // Without an anchor id no timer starts; otherwise watch experience is sent at a
        // five-minute period on the UI thread until onDestroy shuts the executor down.
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        long period = 5 * 60 * 1000;
        addWatchExperienceExecutor = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnchorShow1LevelUtil.addExperience(mContext, ConfigureUtils.getUrl(api_data, "addExperience"),
                                AnchorShow1LevelUtil.ExperienceType.WATCH, anchorId);
                    }
                });
            }
        }, period, period);
    }

    private void addPraiseExperience(final String anchorId) {
        // Praise and comment experience are sent once per tap or comment, only when the anchor id
        // is known.
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        AnchorShow1LevelUtil.addExperience(mContext, ConfigureUtils.getUrl(api_data, "addExperience"), AnchorShow1LevelUtil.ExperienceType.PRAISE, anchorId);
    }

    private void addCommentExperience(final String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        AnchorShow1LevelUtil.addExperience(mContext, ConfigureUtils.getUrl(api_data, "addExperience"), AnchorShow1LevelUtil.ExperienceType.COMMENT, anchorId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (goodsListPop != null) {
            goodsListPop.onResume();
        }
        // When floating is allowed the player is moved back to playerView, resumed if paused, and
        // the float hidden; otherwise a paused player is simply resumed.
        if (showFloatPlayer()) {
            videoPlayer.changeSurface(playerView);
            if (!videoPlayer.isPlaying()) {
                videoPlayer.onResumePlay();
            }
            floatingPlayView.hide();
        } else {
            if (videoPlayer != null && !videoPlayer.isPlaying()) {
                videoPlayer.onResumePlay();
            }
        }
        // Cleared only after the float decision so a suppressed pause is not mistaken for a
        // floating one.
        notShowFloat = false;
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        // While the control bar is visible with its play toggle selected, onResume stops here,
        // skipping pusher resume, counters, notice reload and user info refresh.
        if (detail_control_view.getVisibility() == View.VISIBLE && detail_control_view.detail_video_control.isSelected()) {
            return;
        }
        if (livePusher != null) {
            livePusher.onResumePush();
        }
        // Restarts what onPause stopped, following the same auto-audit rule as setData2View.
        if (detailBean != null) {
            startHeartCount();
            if (isCommentDirctShow) {
                stopMsgTimer();
            } else {
                startMsgTimer();
            }
        }
        if (detailBean != null) {
            // Uses the same rules as the first load for which states reload history notices.
            if (detailBean.getTime_status() == 1) {
                if (!isCurrentAnchor) {
                    loadHistoryNotice(); // 非主播 重新拉取置顶公告
                }
            } else if (detailBean.getTime_status() == 2) {
                if (checkPlayUrl(detailBean.getPlay_stream_url())) {
                    loadHistoryNotice();
                }
            } else {
                loadHistoryNotice();
            }
        }
        //刷新个人信息
        forceRefreshingUserInfo();
    }

    @Override
    protected void right2Left() {
        // Opens more-live only when the detail is loaded and the fragment is not already visible.
        if (detailBean != null) {
            if (moreLiveFragment != null && moreLiveFragment.isVisible()) {
                return;
            }
            showMoreActivitiesDialog();
        }
    }

    @Override
    protected void left2Right() {
    }

    public class AppStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as background; background pauses playback and
            // hides any float.
            foreground = intent.getBooleanExtra("foreground", false);
            if (!foreground) {
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.onPausePlay();
                }
                if (showFloatPlayer()) {
                    floatingPlayView.hide();
                }
            }
        }
    }

    public void startPreview() {
        // Creates the pusher on playerView; when the engine returns none, only the control bar is
        // hidden and nothing else changes.
        detail_control_view.setVisibility(View.GONE);
        livePusher = AnchorShowLiveEngine.getLivePusher(mContext, playerView);
        if (livePusher == null) {
            return;
        }

        // The player gives up the surface first; when one existed the preview starts 800 ms later,
        // otherwise at once.
        if (videoPlayer != null) {
            videoPlayer.onStopPlay();
            videoPlayer.releasePlay();
        }
        Util.setVisibility(detail_bg, View.GONE);
        // With sales open both layouts show the shopping icon and only the new layout authorizes
        // goods; with sales closed the icon and orders are hidden.
        if (detailBean.isOpenLiveSell()) {
            if (newLiveDelivery) {
                ivShoppingIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon,
                        R.drawable.anchorshow1_icon_shopping);
                AnchorAuthorizeUtil.authorize(mContext, detailBean, authorizeCallBack);
            } else {
                ivShoppingIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon,
                        R.drawable.anchorshow1_icon_shopping);
            }
        } else {
            ivShoppingIcon.setVisibility(View.GONE);
            Util.setVisibility(ivMyOrders, View.GONE);
        }
        // Marked started at preview time; the host function pop reads this flag.
        livePushStarted = true;
        if (videoPlayer != null) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    livePusher.startPreview();
                }
            }, 800);
        } else {
            livePusher.startPreview();
        }
    }

    public void startPush() {
        // Swaps the anchor top view for the live top view, which starts with an audience count of
        // 0.
        inflate_topview_anchor.setVisibility(View.GONE);
        detail_control_view.setVisibility(View.GONE);
        inflate_topview_anchor_live = detail_topview_anchor_live.inflate();
        anchor_live_topview = (AnchorShow1DetailAnchorLiveTopView) inflate_topview_anchor_live.findViewById(R.id.anchorshow1_detail_topview_anchor_live_topview);
        anchor_live_topview.setActivity(ModAnchorShowStyle1DetailActivity.this).setData(detailBean, 0);
        inflate_topview_anchor_live.setVisibility(View.VISIBLE);
        // time_status is set to 1 locally before the push, so stopPushAndFinish and the leave
        // handler treat the show as live.
        detailBean.setTime_status(1);
        livePusher = AnchorShowLiveEngine.getLivePusher(mContext, playerView);
        if (livePusher == null) {
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.onStopPlay();
            videoPlayer.releasePlay();
        }
        Util.setVisibility(detail_bg, View.GONE);
        if (detailBean.isOpenLiveSell()) {
            if (newLiveDelivery) {
                ivShoppingIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon,
                        R.drawable.anchorshow1_icon_shopping);
                AnchorAuthorizeUtil.authorize(mContext, detailBean, authorizeCallBack);
            } else {
                ivShoppingIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, detailBean.getGoodsPicUrl(), ivShoppingIcon,
                        R.drawable.anchorshow1_icon_shopping);
            }
        } else {
            ivShoppingIcon.setVisibility(View.GONE);
            Util.setVisibility(ivMyOrders, View.GONE);
        }
        // Pushing waits 800 ms after a player is released, as startPreview does; without a player
        // it starts at once.
        if (videoPlayer != null) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushVideoStream();
                }
            }, 800);
        } else {
            pushVideoStream();
        }
    }

    public void startPushDirectly() {
        // Pushes with the pusher already built by startPreview; when none exists the views are
        // swapped but no push starts.
        inflate_topview_anchor.setVisibility(View.GONE);
        detail_control_view.setVisibility(View.GONE);
        inflate_topview_anchor_live = detail_topview_anchor_live.inflate();
        anchor_live_topview = (AnchorShow1DetailAnchorLiveTopView) inflate_topview_anchor_live.findViewById(R.id.anchorshow1_detail_topview_anchor_live_topview);
        anchor_live_topview.setActivity(ModAnchorShowStyle1DetailActivity.this).setData(detailBean, 0);
        inflate_topview_anchor_live.setVisibility(View.VISIBLE);
        detailBean.setTime_status(1);
        if (livePusher == null) {
            return;
        }
        if (videoPlayer != null) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushVideoStreamDirectly();
                }
            }, 800);
        } else {
            pushVideoStreamDirectly();
        }
    }

    public void pushVideoStream() {
        // Once the push starts, time_status 1 is posted, and only a successful post broadcasts the
        // open message; push errors and connect failures show the reconnect dialog.
        livePusher.onStartPush(detailBean.getPush_stream_url(), new HgAliPusherCallback() {
            @Override
            public void onPushStarted() {
                livePushStarted = true;
                String url = ConfigureUtils.getUrl(api_data, "setActivityTimeStatus");
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity_id", detailId);
                params.put("time_status", "1");
                mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        sendStartMessage();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {

                    }
                }, params);
            }

            @Override
            public void onError(HgAliPlayerError playerError) {
                showDisconnectDialog();
            }

            @Override
            public void onConnectFail() {
                showDisconnectDialog();
            }
        });
    }

    public void pushVideoStreamDirectly() {
        // Same flow as pushVideoStream, using the pusher's direct start.
        livePusher.onStartPushDirectly(detailBean.getPush_stream_url(), new HgAliPusherCallback() {
            @Override
            public void onPushStarted() {
                livePushStarted = true;
                String url = ConfigureUtils.getUrl(api_data, "setActivityTimeStatus");
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity_id", detailId);
                params.put("time_status", "1");
                mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        sendStartMessage();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {

                    }
                }, params);
            }

            @Override
            public void onError(HgAliPlayerError playerError) {
                showDisconnectDialog();
            }

            @Override
            public void onConnectFail() {
                showDisconnectDialog();
            }
        });
    }

    public void stopPushAndFinish(boolean isFinish) {
        // Only an anchor who is live posts time_status 2 and stops and releases the pusher; other
        // callers skip this part.
        if (detailBean != null && isCurrentAnchor && detailBean.getTime_status() == 1) {
            String url = ConfigureUtils.getUrl(api_data, "setActivityTimeStatus");
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity_id", detailId);
            params.put("time_status", "2");
            // Posted with no listeners, so the result is ignored.
            mDataRequestUtil.post(url, null, null, params);
            if (livePusher != null) {
                livePusher.onStopPush();
                livePusher.releasePush();
            }
        }
        if (isFinish) {
            // The close notice goes out only when the same live-anchor check holds, and before
            // finish tears the socket down.
            if (detailBean != null && isCurrentAnchor && detailBean.getTime_status() == 1) {
                AnchorShowWSManager.get().sendLiveCloseNotify();
            }
            finish();
        }

    }

    public void showDisconnectDialog() {
        // Retry restarts recording on the pusher; cancel closes the screen.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string
                        .anchorshow1_push_disconnect_remind_title),
                ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_title), ResourceUtils
                        .getString(R.string.anchorshow1_push_disconnect_remind_ok), new DialogUtil
                        .OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        livePusher.startRecord();
                    }
                }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil
                        .OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }
        );
    }

    public void showPlayErrorDialog() {
        // Retry calls tryPlay on the existing player; cancel closes the screen.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string
                        .anchorshow1_push_disconnect_remind_title),
                ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_title), ResourceUtils
                        .getString(R.string.dialog_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        videoPlayer.tryPlay();
                    }
                }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil
                        .OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }
        );
    }

    public void showVideoEncodeDialog() {
        // The video and audio encode dialogs offer the same choices: restart recording or close
        // the screen.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_push_video_encode_remind_title),
                ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_message), ResourceUtils.getString(R.string
                        .anchorshow1_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        livePusher.startRecord();
                    }
                }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil
                        .OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }
        );
    }

    public void showAudioEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.anchorshow1_push_audio_encode_remind_title),
                ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_message), ResourceUtils.getString(R.string
                        .anchorshow1_push_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        livePusher.startRecord();
                    }
                }, ResourceUtils.getString(R.string.anchorshow1_push_disconnect_remind_cancel), new DialogUtil
                        .OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }
        );
    }

    private void showLiveParadeBg(AnchorShowBean bean, ImageView ivDetailBg) {
        // With live_notice_show on, the image order is the notice image at screen size, then the
        // index picture, then the default; with it off, the index picture, then the default.
        Util.setVisibility(ivDetailBg, View.VISIBLE);
        boolean liveNoticeShow = ConvertUtils.toBoolean(bean.getLive_notice_show());
        if (liveNoticeShow) {
            if (!Util.isEmpty(bean.getLive_notice_image())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getLive_notice_image(), ivDetailBg,
                        R.drawable.anchorshow_default_img, Variable.WIDTH, Variable.HEIGHT);
            } else if (!Util.isEmpty(bean.getIndexpic())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), ivDetailBg, R.drawable.anchorshow_default_img);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.anchorshow_default_img, ivDetailBg, R.drawable.anchorshow_default_img);
            }
        } else {
            if (!Util.isEmpty(bean.getIndexpic())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), ivDetailBg, R.drawable.anchorshow_default_img);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.anchorshow_default_img, ivDetailBg, R.drawable.anchorshow_default_img);
            }
        }
    }

    private void requestAd() {
        String url = ConfigureUtils.getUrl(api_data, "anchor_ad_new");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    // The static ad cache is replaced with each valid response, and the floats are
                    // filled only when the map has entries.
                    AnchorAdFactory.adCacheMap = AnchorShowJsonUtil.parseAdInfo(response);
                    if (!MapUtils.isEmpty(AnchorAdFactory.adCacheMap)) {
                        showAdFloat();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    private void forceRefreshingUserInfo() {
        // Refreshes the stored user info; both results are ignored here.
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void error() {
            }

            @Override
            public void success(UserBean userBean) {
            }
        });
    }

    private void getQrcodeContent(final boolean showShareViewDirectly) {
        // The share URL comes from module_data rather than api_data.
        String url = ConfigureUtils.getUrl(module_data, "shareUrlDefault");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    qrcode = AnchorShowJsonUtil.parseInviteQrcode(response);
                    // When asked to share directly the share page opens even after a failed
                    // request, using whatever qrcode was loaded before.
                    if (showShareViewDirectly) {
                        notShowFloat = true;
                        AnchorShow1GotoUtil.sharePage(mContext, sign, detailBean, qrcode);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (showShareViewDirectly) {
                    notShowFloat = true;
                    AnchorShow1GotoUtil.sharePage(mContext, sign, detailBean, qrcode);
                }
            }
        });
    }

    @Override
    public void sendMessage(String content) {
        // In direct-show mode the comment is broadcast over the socket at once; in either mode it
        // is also posted to CreateComment.
        if (isCommentDirctShow) { // 评论直接显示
            HGWsMessage msg = new HGWsMessage();
            HGWsTextMessage textMessage = new HGWsTextMessage();
            textMessage.setContent(content);
            textMessage.setChat(true);
            // An empty avatar is replaced with "" in the shared Variable field before building the
            // sender info.
            if (Util.isEmpty(Variable.SETTING_USER_AVATAR)) {
                Variable.SETTING_USER_AVATAR = "";
            }
            textMessage.setUserInfo(new HGWsUserInfo(Variable.SETTING_USER_ID,
                    Variable.SETTING_USER_NAME, Variable.SETTING_USER_AVATAR));
            msg.setContent(textMessage);
            AnchorShowWSManager.get().sendGroupMessage(msg);
        }
        String url = ConfigureUtils.getUrl(api_data, "CreateComment");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailId);
        params.put("content", content);
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // In review mode a successful post shows the server's status_msg and sends the
                // comment statistics event.
                if (!isCommentDirctShow) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject dataObj = object.optJSONObject("data");
                            if (dataObj != null && dataObj.has("status_msg")) {
                                String status_msg = JsonUtil.parseJsonBykey(dataObj, "status_msg");
                                if (!TextUtils.isEmpty(status_msg)) {
                                    ToastUtil.showToast(mContext, status_msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页",
                                "发表评论成功", "评论", "C01"));
                        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
                        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0023",
                                cloudStatisticsShareBean, StatsEventType.comment + ""), "GTZJStatistics");
                    }
                }
            }
        }, null, params);
        // 增加经验
        if (detailBean != null) {
            addCommentExperience(detailBean.getAnchorId());
        }
    }

    @Override
    public void finish() {
        // Set before super.finish so the onPause that follows does not float playback.
        notShowFloat = true;
        super.finish();
        if (floatingPlayView != null) {
            floatingPlayView.remove();
        }
        listenerManager.unregisterNetChangeReceiver();
        LoginUtil.getInstance(mContext).unregister(this);
        stopPlay();
        // The leave notice is sent first and the socket is unregistered 100 ms later rather than
        // right away; isEnterRoom is reset so a new session can join.
        AnchorShowWSManager.get().sendLeaveRoomNotify();
        isEnterRoom = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnchorShowWSManager.get().unregister();
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        if (goodsListPop != null) {
            goodsListPop.onDestroy();
        }
        unRegisterAppStateChangeReceiver(receiver);
        EventUtil.getInstance().unregister(this);
        // Pending reply dismissals and the reply and watch executors are stopped before
        // super.onDestroy; the activity poll is released after it.
        dismissAnimationHandler.removeCallbacks(dismissAnimationRunnable);
        if (loopOfficialReplyExecutor != null) {
            loopOfficialReplyExecutor.shutdown();
        }
        if (addWatchExperienceExecutor != null) {
            addWatchExperienceExecutor.shutdown();
        }
        super.onDestroy();
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
            future = null;
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        String type = "send_gift_msg";
        // A send_gift_msg event for this sign carries goods data in a Bundle; the sender identity
        // is refreshed and the gift notice is sent through the socket.
        if (EventUtil.isEvent(eventBean, sign, type)) {
            Bundle bundle = (Bundle) eventBean.object;
            //商品信息
            String goods_name = bundle.getString("goods_name");
            String goods_image_type = bundle.getString("goods_img_type");
            String goods_icon = bundle.getString("goods_icon");
            String good_id = bundle.getString("goods_id");
            String good_img_host = bundle.getString("goods_icon_host");
            String good_img_dir = bundle.getString("goods_icon_dir");
            String good_img_filepath = bundle.getString("goods_icon_filepath");
            String good_img_filename = bundle.getString("goods_icon_filename");
            String good_img_imgwidth = bundle.getString("goods_icon_imgwidth");
            String good_img_imgheight = bundle.getString("goods_icon_imgheight");
            //商品详细信息
            String effect_host = bundle.getString("goods_image_host");
            String effect_dir = bundle.getString("goods_image_dir");
            String effect_filepath = bundle.getString("goods_image_filepath");
            String effect_filename = bundle.getString("goods_image_filename");
            String effect_imgwidth = bundle.getString("goods_image_imgwidth");
            String effect_imgheight = bundle.getString("goods_image_imgheight");

            // currentUserInfo is created in initIM, so this path relies on IM having been set up;
            // the identity is rebuilt because the user may have logged in since.
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                currentUserInfo.setId("-1");
                currentUserInfo.setName(ResourceUtils.getString(R.string.anchorshow1_im_no_login_username));
                currentUserInfo.setPortrait("");
            } else {
                currentUserInfo.setId(SETTING_USER_ID);
                currentUserInfo.setName(SETTING_USER_NAME);
                if (Util.isEmpty(SETTING_USER_AVATAR)) {
                    currentUserInfo.setPortrait("");
                } else {
                    currentUserInfo.setPortrait(SETTING_USER_AVATAR);
                }
            }
            if (detailBean != null) {
                currentUserInfo.setToken(detailBean.getRongyun_token());
            }
            AnchorShowWSManager.get().setUserInfo(currentUserInfo);
            HGWsNotifyMessage.ImageBean ImageBean = new HGWsNotifyMessage.ImageBean();
            ImageBean.setHost(effect_host);
            ImageBean.setDir(effect_dir);
            ImageBean.setFilepath(effect_filepath);
            ImageBean.setFilename(effect_filename);
            ImageBean.setImgwidth(effect_imgwidth);
            ImageBean.setImgheight(effect_imgheight);

            // The effect image fields go in an ImageBean while the icon fields are passed one by
            // one.
            AnchorShowWSManager.get().sendGIftMsgNotify(goods_name, ImageBean, goods_image_type, goods_icon, good_id, good_img_host, good_img_dir, good_img_filepath, good_img_filename, good_img_imgwidth, good_img_imgheight);

        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action)) {
            // 登录成功事件不做处理
        } else if (TextUtils.equals("event_follow_anchor", eventBean.action)) {
            // A follow event updates is_care on the detail and rebinds the audience top view.
            boolean isFollow = (boolean) eventBean.object;
            if (detailBean != null) {
                detailBean.setIs_care(isFollow ? 1 : 0);
            }
            if (audience_topview != null) {
                audience_topview.setData(detailBean);
            }
        } else if (TextUtils.equals("eventActionGoLogin", eventBean.action)) {
            // After login the share code is fetched again and the share page opens whether or not
            // that fetch succeeds.
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    getQrcodeContent(true);
                }
            });
        }
    }

    private void sendStartMessage() {
        // Sends the live-open notice with a fixed text that audiences see in a confirm pop which
        // refreshes their detail; an empty avatar is stored as "" first.
        HGWsMessage msg = new HGWsMessage();
        HGWsNotifyMessage textMessage = new HGWsNotifyMessage();
        textMessage.setNotifyType(HGWsMessageNotifyType.LIVE_OPEN);
        textMessage.setMessage("直播开始啦，请刷新~");
        if (Util.isEmpty(SETTING_USER_AVATAR)) {
            SETTING_USER_AVATAR = "";
        }
        textMessage.setUserInfo(new HGWsUserInfo(SETTING_USER_ID, SETTING_USER_NAME, SETTING_USER_AVATAR));
        msg.setContent(textMessage);
        AnchorShowWSManager.get().sendLiveOpenNotify(msg);
    }
}
