/*
 * Runs the screen for one live topic: a video player, or a cover image or start countdown when
 * nothing can play, a swipeable pager of interactive fragments, and a footer for reports,
 * comments, gifts and likes. onCreate reads module settings and intent extras, builds the views
 * and the player, then calls getDetailData, going through spotCheckPay first when the module needs
 * payment. The detail response reaches setData2View, which picks the player, image or countdown,
 * starts the handler's polling loops, builds the pager once and settles the footer. Most methods
 * share spotBean, infos, spotCheckPayBean, currentPlayerIndex, current_index and the openComment
 * and openGift flags. Event-bus messages and a notification-bar broadcast receiver feed back into
 * the player and the indicators, and onDestroy releases the schedules, receiver, notification and
 * registrations.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.Spot6DetailRecommendAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotBriefMaterial;
import com.zenbefen.android.factory.bean.SpotCheckPayBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotLiveListGiftBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.fragment.ModSpotStyle6InteractiveBriefFragment;
import com.zenbefen.android.factory.fragment.ModSpotStyle6InteractiveChatFragment;
import com.zenbefen.android.factory.fragment.ModSpotStyle6InteractiveLiveFragment;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.popupwindos.SpotLiveGiftWindow;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.SpotGo2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.SpotFavorLayout;
import com.zenbefen.android.factory.views.SpotLiveSendGiftAnim;
import com.zenbefen.android.factory.views.floatwindow.util.SimpleFloatViewUtil;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * The player calls back into this class through VideoPlayListener (fullScreen, share, comment,
 * loadVideoUrl). Danmaku typed in the player reach sendDanMuMessage through
 * SendDanMuMessageListener.
 */
public class ModSpotStyle6LiveDetail2Activity extends BaseSimpleActivity implements VideoPlayListener, VideoPlayerBase.SendDanMuMessageListener {
    private static final String TAG = "ModSpotStyle6LiveDetail2Activity";

    /**
     * Keys for the share bundle built in sharePage. That method puts sign under both the bundle
     * and module keys, an empty string under the column key, and topic_id under the content key.
     */
    public static final String SHARE_BUNDLE_ID = "bundle_id";
    public static final String SHARE_MODULE_ID = "modle_id";
    public static final String SHARE_COLUMN_ID = "column_id";
    public static final String SHARE_CONTENT_FROMID = "content_fromid";
    /**
     * Minimum gap in milliseconds between two like requests. It is compared with the static
     * lastClickTime, so the gap holds across every instance of this activity in the process, not
     * just this one.
     */
    private final static int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * onActivityResult checks for this request code and then refreshes the gift window balance,
     * but only when comments and gifts are both open.
     */
    private static final int REQCODE_BALANCE_RECHARGE = 4133;

    private static long lastClickTime;
    private String countdownDisplayFormat;
    private boolean isShowPlayerBarrage;
    private DanmakuUtil danmakuUtil;
    /**
     * Parsed detail list from the last load or from the cache. It is kept so toPay can rebuild the
     * screen through setData2View without another detail request.
     */
    private ArrayList<SpotBean> list;
    private String moduleSignForApi;
    private int picWidth;
    private int picHeight;
    private SpotCheckPayBean spotCheckPayBean;
    private String channel_id;
    /**
     * True means reverse order, the default from contentSortType. The sort menu flips it, and the
     * new value goes to the live fragment through setSortReferesh.
     */
    protected boolean sort_inverted = true;
    /**
     * Streams of the topic, taken from the first SpotBean. currentPlayerIndex indexes into this
     * list, and the completion listener, setRecommendList and loadVideoForPay all read it.
     */
    private ArrayList<SpotLiveInfo> infos;
    private boolean liveShouldPay;
    /**
     * Milliseconds left until the announced start, recomputed on each countdown tick as startTime
     * minus the current time. Zero or below sets off the reload in setNoticeStartDate.
     */
    private static long timer;
    private TextView spot6_detail_notice_time_tv;
    private LinearLayout spot6_detail_notice_time_view;
    protected SpotLiveSendGiftAnim mSendGiftAnim;
    protected SpotLiveGiftWindow mGiftWindow;
    private List<SpotLiveGiftBean> giftListBeans;
    private String currencyType;
    private LinearLayout tab_menu_right_ll;
    private ImageView tab_menu_sort_iv;
    private TextView tab_menu_sort_tv;
    private SpotFavorLayout mHeartLayout;
    private TextView spot6_detail_pay_tv;
    private ImageView spot6_detail_img;
    private FrameLayout mSpot4_live_detail_pager_layout;
    private RelativeLayout mSpot4_live_detail_rl;
    private FragmentPagerView mPagerView;
    private TextView spot6_detail_describe;
    private TextView spot6_detail_person;
    private FrameLayout spot6_describe_container;
    private RecyclerView spot6_live_detail_recommend;
    private RelativeLayout video_container;
    protected View mContentView;
    protected View rl_view_gift_anim;
    protected View view_gift_anim_b;
    protected View view_gift_anim_a;

    private ScheduledExecutorService scheduledExecutorServiceNotice;
    private long startTime;
    private TextView spot6_detail_des_content;
    protected Animation spot6DetailDesHide;
    protected Animation spot6DetailDesShow;
    private LinearLayout spot6_detail_des;
    private boolean isOpenDes;
    /**
     * Gift comments returned by the latest poll. The id of its first element becomes
     * last_comment_id, so the next poll only asks for newer entries.
     */
    private ArrayList<SpotGiftContentBean> giftList = null;
    /**
     * Keys made of send_user_id + create_time for gifts this user sent. SendGiftData animates them
     * right away, and getNewGiftData skips a polled entry with a matching key once, then drops the
     * key, so no gift animates twice.
     */
    private ArrayList<String> mineSendData = new ArrayList<String>();

    private VideoPlayerBase videoPlayer;
    private String thread_id;
    private ArrayList<TabData> tag_list = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Selected pager tab: 0 is the live report fragment, 1 the chat fragment, 2 the optional
     * brief. The start value comes from higher_priority_tab, and changeState updates it on every
     * page change.
     */
    private int current_index = 0;
    /**
     * Set to -1 in onStop. onStart restarts viewing statistics only when it sees -1, which means
     * the activity is coming back from the background.
     */
    private int videoState = 0;

    private int currentPlayerIndex = 0;
    private boolean isManage = false;
    private String topic_id;
    protected String column_id;
    /**
     * Delay in milliseconds between Heart_TIME animations. getHeartData lowers it to 150 or 200
     * when new likes arrive, and the handler puts it back to 300 after heartMarginal fast ticks.
     * heartRate holds the 300 baseline for that comparison.
     */
    private int heartTime = 300;
    private int heartRate = 300;
    private int heartMarginal = 30;
    /**
     * Like total from the previous poll. getHeartData subtracts it from the new total to find how
     * many hearts to show. It starts at 0, so the first poll counts the whole total.
     */
    private int start_xin_number = 0;
    private int xin_num = 0;
    private String isShowVisitNum;
    private boolean open_gift_state = false;
    private boolean isShowRecharge = false;
    private int danmusendcolor;
    /**
     * Flags for the "new items" badge on the chat tab and the report tab. They are set by the
     * hasnewmessage and hasnewreport events and cleared by setNewsClick.
     */
    private boolean hasnewlivemessages = false;
    private boolean hasnewreport = false;
    private TextView mSpot4_detail_footer_comment;
    private RelativeLayout mSpot4_detail_live_news;
    private RadioGroup mTab_radio_group;

    private SpotBean spotBean;
    private CloudStatisticsShareBean statisticsShareBean;
    private boolean isOpenShare = false;
    private boolean openComment = false;
    private boolean openGift = false;
    /**
     * Whether the signed-in user may post reports. It is granted locally in setFooterShow or from
     * the server in getMemberGroup, and showReport and the comment click read it.
     */
    private boolean hasReportAuthority = false;
    private boolean spotReport = false;
    private String current_program_name;
    private boolean showVisual = false;
    private boolean isPersistFloat = false;
    private boolean spotVisualePosition = false;
    /**
     * When false, every viewer gets the report footer on tab 0 and can open the report editor,
     * whatever hasReportAuthority says.
     */
    private boolean reportIsNeedPermission = true;
    /**
     * getConfiguration sets this to true. As a result the !playerBack branches in onResume,
     * onPause and onStop skip the player calls, the notification receiver is always registered,
     * and the player is put in background mode.
     */
    private boolean playerBack = false;
    private boolean shareTitleIsShowStatus = true;
    private boolean recordIsRepeat;
    private int showSuspensionBtn;

    private int mainColor;
    private LinearLayout newFooter;
    /**
     * Portrait video height equals Variable.WIDTH times this ratio. The default comes from the
     * heightWidthRatio setting (0.75), and each stream replaces it with ratioHeight/ratioWidth, so
     * a 16:9 stream on a 1080-pixel-wide screen gives 0.5625 and 607 pixels.
     */
    private float heightWidthRatio;
    private RelativeLayout mSpot6_detail_visit_layout;
    private Spot6DetailRecommendAdapter spot6DetailRecommendAdapter;
    private OnHasNewLiveMessagesClickListener mOnHasNewLiveMessagesClickListener;
    private OnHasNewLiveReportClickListener mOnHasNewLiveReportClickListener;
    /**
     * Set by sendMsg before the comment page opens and cleared by the finishComment event. While
     * set, onPause and onStop leave the player running.
     */
    private boolean isGotoCommentPage;
    private Random randomColor = new Random();
    private SpotBarBroadcastReceiver spotBarBroadcastReceiver;

    /**
     * Set from outside through setOnHasNewLiveMessagesClickListener. setNewsClick calls it without
     * a null check when the badge is tapped on tab 1, so it must be set before that.
     */
    public interface OnHasNewLiveMessagesClickListener {
        void OnNewLiveMessagesClick();
    }

    /**
     * Tab 0 version of the badge callback: setNewsClick calls it without a null check when the
     * report badge is tapped.
     */
    public interface OnHasNewLiveReportClickListener {
        void OnNewLiveReportClick();
    }

    //底部的按钮
    private ImageView mSpot4_detail_footer_gift;
    /**
     * Like button in the footer. Every tap adds a heart, and the network like is throttled by
     * MIN_CLICK_DELAY_TIME.
     */
    private ImageView mSpot4_detail_footer_like;
    private RadioNotification mRadioNotification;
    /**
     * Schedule returned by SpotUtil.onSpotLiveStatistic for viewing statistics. onStatisticsAction
     * releases and replaces it, and onStop releases it and sets it to null.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Footer button texts: footer1 is shown on the report tab to users who may report, footer2
     * everywhere else. getConfiguration fills them from spotButtonPlaceholder or from string
     * resources.
     */
    private String footer1 = "";
    private String footer2 = "";
    /**
     * One-shot task that asks CCMemberCreditUtil for the "twlive" credit. It is scheduled the
     * first time getDetailData runs and released in finish and in onDestroy.
     */
    private Future<String> scheduledTaskAddPoints;
    /**
     * Localized status label for the topic time status, set by initSpotStatus. It is used in the
     * share title and compared with the record and living strings to mark playback as live and to
     * report live viewing.
     */
    private String spotStatus = "";
    private int twliveCreditAfterSeconds;

    /**
     * When set, setPagerView adds a third "brief" tab built from getBriefHtml.
     */
    private boolean liveHasDetailTab;

    /**
     * what codes for handler: GIFT_Heart_TIME is the 30-second poll, Heart_TIME the continuous
     * heart animation, Heart_Add a single queued heart.
     */
    public static final int GIFT_Heart_TIME = 0;
    public static final int Heart_TIME = 1;
    public static final int Heart_Add = 2;
    /**
     * Created on the main thread with the no-argument constructor, so it runs messages on that
     * thread's looper. onDestroy clears all its messages and sets it to null.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Self-rescheduling poll every 30000 ms. It fetches new gifts only while the chat
                // tab is selected and gift bubbles are on, refreshes the like count each time, and
                // updates the gift balance when comments and gifts are both open. onPause,
                // landscape and onDestroy stop it.
                case GIFT_Heart_TIME: //这是在进入之后每三十秒请求一次数据
                    if (current_index == 1 && open_gift_state) {
                        getNewGiftData();
                    }
                    getHeartData();
                    handler.sendEmptyMessageDelayed(GIFT_Heart_TIME, 30000);
                    if (openComment && openGift && mGiftWindow != null) {
                        mGiftWindow.updateBalance();
                    }
                    break;
                case Heart_TIME:
                    // Continuous heart animation used when isPersistFloat is on. After a fast
                    // burst, each tick counts xin_num; once it passes heartMarginal (on the 31st
                    // tick) the delay returns to 300 ms.
                    mHeartLayout.addHeart();
                    if (heartTime != heartRate) {
                        xin_num++;
                        if (xin_num > heartMarginal) {
                            xin_num = 0;
                            heartTime = 300;
                        }
                    }
                    handler.sendEmptyMessageDelayed(Heart_TIME, heartTime);

                    break;
                case Heart_Add:
                    // Single heart from the burst getHeartData queues when continuous mode is off.
                    // The null check covers hearts still queued from an earlier poll.
                    if (null != mHeartLayout) {
                        mHeartLayout.addHeart();
                    }
                    break;
            }
        }
    };
    protected boolean isShowOrderButton = false;
    protected String tabTitle0 = "";
    protected String tabTitle1 = "";


    /**
     * The player calls this when it enters or leaves full-screen portrait. It switches the
     * container between full-screen and ratio-sized layouts.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean isFull) {
            if (videoPlayer == null) {
                return;
            }
            if (isFull) {
                updateVericalFull();
            } else {
                updatePortraitVideo();
            }
        }
    };
    /**
     * Set once the countdown reaches zero. The following getDetailData(false) then skips building
     * the pager and footer again, and the countdown no longer sets off another reload.
     */
    private boolean isrecreate = false;

    /**
     * 视频竖屏全屏时
     * 修改视频布局为全屏
     */
    public void updateVericalFull() {
        // Fills the whole screen with the video container, using Variable.WIDTH by
        // Variable.HEIGHT, then shows the player's back button for leaving full screen.
        if (videoPlayer == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT);
        video_container.setLayoutParams(params);
        videoPlayer.onOrientationPortraitFull(false, true);
        videoPlayer.showVideoBackBtn();
    }

    /**
     * when video切换到竖屏
     * 修改视频布局为竖屏
     */
    public void updatePortraitVideo() {
        if (videoPlayer == null) {
            return;
        }
        // Restores the ratio-based height: with width 1080 and ratio 0.75 the container becomes
        // 1080 by 810. setReportAuthority runs first so the footer matching the current tab comes
        // back with the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        setReportAuthority();
        video_container.setLayoutParams(params);
        videoPlayer.onOrientationPortrait();
        videoPlayer.hideCloseBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background, since the inflated content view draws the whole screen.
        getWindow().setBackgroundDrawable(null);
        mContentView = LayoutInflater.from(this).inflate(R.layout.spot6_live_detail_layout, null);
        setContentView(mContentView, false);

        // Order matters. The settings and extras (sign, topic_id, open_gift_state,
        // isShowOrderButton, mainColor) must be read before initViews, which builds the player
        // from them. setListener runs last because it touches views and the player created before
        // it.
        getConfiguration();
        getBundleData();
        initBaseViews(mContentView);
        initViews();
        initOther();
        initConfig();
        setListener();

        // When the module needs payment, the pay state is fetched first. spotCheckPay then calls
        // getDetailData(true) whether or not that request succeeds.
        if (liveShouldPay) {
            spotCheckPay();
        } else {
            getDetailData(true);
        }

        // Both registrations are undone in onDestroy. The event bus delivers to onEventMainThread.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getModuleParams(mContext, "", "", "spot", topic_id, ""));

        // Calls a static request method by class name through ReflectUtil. It passes the context,
        // sign, the api/activity_put/getLaunch setting, topic_id, the tag "hotlive" and the root
        // view.
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.comp.factory.ActivityPutFactory", "request",
                new Class[]{Context.class, String.class, String.class, String.class, String.class, RelativeLayout.class},
                new Object[]{mContext, sign, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/activity_put/getLaunch", ""), topic_id, "hotlive", mContentView});
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    /**
     * Reads sign, moduleSignForApi, topic_id and column_id from the "extra" bundle. If there is no
     * bundle the activity finishes.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        Bundle extra = intent.getBundleExtra("extra");
        if (extra == null) {
            finish();
            return;
        }
        sign = extra.getString("sign");
        moduleSignForApi = extra.getString("moduleSignForApi");
        topic_id = extra.getString("id");
        column_id = extra.getString("column_id");
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setDividerColor(Color.TRANSPARENT);
        actionBar.setBackView(R.drawable.nav_back_video_2x);
        // The share icon is added as menu id 3. onMenuClick sends that id to sharePage and passes
        // every other id to the base class.
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        if (isOpenShare) {
            ImageView share = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(26), Util.toDip(26));
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins(0, 0, Util.toDip(12), 0);
            share.setLayoutParams(lp);
            ThemeUtil.setBackground(mContext, share, R.drawable.nav_share_selector);
            actionBar.addMenu(3, share, false);
        }
    }

    /**
     * Reads every module switch from module_data under attrs/. Flags default to off unless the
     * default string is "1", and reportIsNeedPermission, shareTitleIsShowStatus and
     * contentSortType default to on.
     */
    private void getConfiguration() {
        liveShouldPay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/liveShouldPay", "0"), false);
        showVisual = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVisual", "0"), false);
        open_gift_state = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/giftDefaultState", "0"), false);
        isShowRecharge = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRecharge", "0"), false);
        spotReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/spotReport", "0"), false);
        isPersistFloat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isPersistFloat", "0"), false);
        spotVisualePosition = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/spotVisualePosition", "0"), false);
        reportIsNeedPermission = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/reportIsNeedPermission", "1"), true);
        shareTitleIsShowStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareTitleIsShowStatus", "1"), true);
        playerBack = true;
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc");
        // Tab selected first; setActionBarTab applies it after the tabs are built.
        current_index = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/higher_priority_tab", "0"));
        showSuspensionBtn = ConfigureUtils.getMultiNum(module_data, "attrs/showSuspensionBtn", 0);
        isShowVisitNum = ConfigureUtils.getMultiValue(module_data, "attrs/isShowVisitNum", "1");

        // getMultiColor may give -1 or 0 when the colour is missing or bad, so both fall back to
        // the same default used above.
        if (mainColor == -1 || mainColor == 0) {
            mainColor = Color.parseColor("#4c8fcc");
        }
        sort_inverted = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/contentSortType", "1"), true);
        isShowOrderButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowOrderButton", "0"), false);
        String spotButtonPlaceholder = ConfigureUtils.getMultiValue(module_data, "attrs/spotButtonPlaceholder", "");
        // The placeholder may hold entries split on ";" keyed by language. The entry for
        // Variable.APP_LANGUAGE is tried first, then the raw string.
        Map<String, String> placeholderMap = Util.getSplitMap(spotButtonPlaceholder, ";");
        String support_language = "";
        if (placeholderMap != null) {
            support_language = placeholderMap.get(Variable.APP_LANGUAGE);
        }
        String bt_str = ConvertUtils.outFirstNotEmpty(support_language, spotButtonPlaceholder);
        // The text must contain a comma. "A,B" gives footer1 "A" and footer2 "B". "A,B,C" sets
        // only footer1 to "A", because footer2 is taken only when there are exactly two parts.
        // Text without a comma leaves both to the string resources below.
        if (!Util.isEmpty(bt_str) && bt_str.contains(",")) {
            String[] bts = bt_str.split(",");
            if (bts != null && bts.length > 0) {
                if (bts.length >= 1) {
                    footer1 = bts[0];
                }
                if (bts.length == 2) {
                    footer2 = bts[1];
                }
            }
        }
        if (Util.isEmpty(footer1)) {
            footer1 = mContext.getString(R.string.spot_detail_footer01);
        }
        if (Util.isEmpty(footer2)) {
            footer2 = mContext.getString(R.string.spot_detail_footer02);
        }
        String liveInteractionTitles = ConfigureUtils.getMultiValue(module_data, "attrs/liveInteractionTitles", "");
        // An empty setting splits to one empty string, so tabTitle0 stays empty and setPagerView
        // uses the resource title. "Live,Chat" sets both titles.
        String ids[] = liveInteractionTitles.split(",");
        if (ids != null && ids.length > 0) {
            if (ids.length > 0) {
                tabTitle0 = ids[0];
            }
            if (ids.length > 1) {
                tabTitle1 = ids[1];
            }
        }
        // "1" and "2" pick two pairs of countdown formats in setNoticeStartDate. Any other value
        // leaves the countdown text untouched.
        countdownDisplayFormat = ConfigureUtils.getMultiValue(module_data, "attrs/countdownDisplayFormat", "1");

        if (playerBack) {
            spotBarBroadcastReceiver = new SpotBarBroadcastReceiver();
            // The receiver is registered on the application context and is unregistered in
            // onDestroy. It listens for the notification bar's
            // pause, play and stop commands.
            IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".spotBarBroadcastReceiver");
            // The filter action is the package name plus ".spotBarBroadcastReceiver", so only
            // broadcasts with exactly that action reach SpotBarBroadcastReceiver.
            getApplicationContext().registerReceiver(spotBarBroadcastReceiver, filter);
        }
        // These three settings and the barrage flag default to an empty string. They are read
        // through toBoolean and toInt with no default of their own.
        recordIsRepeat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/recordIsRepeat", ""));
        twliveCreditAfterSeconds = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/twliveCreditAfterSeconds", ""));
        liveHasDetailTab = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/liveHasDetailTab", ""));
        isShowPlayerBarrage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_show_player_barrage", "0"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. getBundleData does not run again, so the topic on
        // screen does not change here.
        setIntent(intent);
    }


    private void initViews() {
        newFooter = (LinearLayout) findViewById(R.id.new_footer);
        video_container = (RelativeLayout) findViewById(R.id.video_container);
        spot6_live_detail_recommend = (RecyclerView) findViewById(R.id.spot6_live_detail_recommend);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip for choosing among streams. setRecommendList shows it only when
        // spotVisualePosition is on and there is more than one stream, and each item gets 5dp of
        // spacing on its right.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        spot6_live_detail_recommend.setLayoutManager(linearLayoutManager);
        spot6_live_detail_recommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Util.dip2px(5), 0);
            }
        });
        spot6_describe_container = (FrameLayout) findViewById(R.id.spot6_describe_container);
        spot6_detail_person = (TextView) findViewById(R.id.spot6_detail_person);
        spot6_detail_describe = (TextView) findViewById(R.id.spot6_detail_describe);
        spot6_detail_des = (LinearLayout) findViewById(R.id.spot6_detail_des);
        spot6_detail_des_content = (TextView) findViewById(R.id.spot6_detail_des_content);

        // The description panel starts hidden. The describe label toggles it with the show and
        // hide animations.
        spot6_detail_des.setVisibility(View.GONE);
        spot6_detail_describe.setTextColor(Color.parseColor("#999999"));
        spot6_detail_person.setTextColor(Color.parseColor("#999999"));

        //礼物动画
        rl_view_gift_anim = findViewById(R.id.rl_view_gift_anim);
        view_gift_anim_b = findViewById(R.id.view_gift_anim_b);
        view_gift_anim_a = findViewById(R.id.view_gift_anim_a);

        mSpot4_live_detail_rl = (RelativeLayout) findViewById(R.id.spot4_live_detail_rl);
        mSpot4_live_detail_pager_layout = (FrameLayout) findViewById(R.id.spot4_live_detail_pager_layout);
        spot6_detail_img = (ImageView) findViewById(R.id.spot6_detail_img);
        spot6_detail_pay_tv = (TextView) findViewById(R.id.spot6_detail_pay_tv);
        spot6_detail_notice_time_view = (LinearLayout) findViewById(R.id.spot6_detail_notice_time_view);
        spot6_detail_notice_time_tv = (TextView) findViewById(R.id.spot6_detail_notice_time_tv);

        mSpot4_detail_footer_comment = (TextView) findViewById(R.id.spot4_detail_footer_comment);
        mSpot4_detail_live_news = (RelativeLayout) findViewById(R.id.spot4_detail_live_news);
        mSpot4_detail_footer_gift = (ImageView) findViewById(R.id.spot4_detail_footer_gift);
        mSpot4_detail_footer_like = (ImageView) findViewById(R.id.spot4_detail_footer_like);
        mHeartLayout = (SpotFavorLayout) findViewById(R.id.heart_layout);
        mTab_radio_group = (RadioGroup) findViewById(R.id.tab_radio_group);
        tab_menu_right_ll = (LinearLayout) findViewById(R.id.spot6_tab_menu_right_ll);
        tab_menu_sort_tv = (TextView) findViewById(R.id.spot6_tab_menu_sort_tv);
        tab_menu_sort_iv = (ImageView) findViewById(R.id.spot6_tab_menu_sort_iv);
        mSpot6_detail_visit_layout = (RelativeLayout) findViewById(R.id.spot6_detail_visit_layout);

        if (isShowOrderButton) {
            Util.setVisibility(tab_menu_right_ll, View.VISIBLE);
            tab_menu_sort_tv.setTextColor(mainColor);
            resetSortViewAndText(tab_menu_sort_tv, tab_menu_sort_iv);
        } else {
            Util.setVisibility(tab_menu_right_ll, View.GONE);
        }
        //直播详情图片的设置
        ViewGroup.LayoutParams layoutParams = spot6_detail_img.getLayoutParams();
        // Cover image sized 16:9 to the screen width: 1080 pixels wide gives 1080 by 607.
        // goDetailImg uses picWidth and picHeight again when it loads the image.
        picWidth = Variable.WIDTH;
        picHeight = Variable.WIDTH * 9 / 16;
        layoutParams.width = picWidth;
        layoutParams.height = picHeight;
        spot6_detail_img.setLayoutParams(layoutParams);

        //直播报道的布局设置
        int toWidth = (int) (Variable.WIDTH * 0.37);
        // Badge width is 37% of the screen and its height 26% of that: 1080 gives 399 by 103. It
        // is centred below the view with id line.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(toWidth, (int) (toWidth * 0.26));
        layoutParams2.setMargins(0, 10, 0, 0);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.line);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mSpot4_detail_live_news.setLayoutParams(layoutParams2);
        intVideoConfig();

        // Only "0" and "1" change the visit-count layout; any other value keeps the visibility set
        // in the XML.
        if (isShowVisitNum.equals("0")){
            mSpot6_detail_visit_layout.setVisibility(View.GONE);
        }else if (isShowVisitNum.equals("1")){
            mSpot6_detail_visit_layout.setVisibility(View.VISIBLE);
        }
    }

    private void intVideoConfig() {
        // Stores the starting gift bubble state in preferences before the player is created.
        mSharedPreferenceService.put("giftopen", open_gift_state);
        // getVideoPlayerPro creates the player, which is laid out at 16:9 for the screen width
        // until a stream supplies its own ratio. The player is added to video_container and its
        // danmaku helper is kept for sendDanMu.
        videoPlayer = VideoPlayer.getVideoPlayerPro(mContext, 11);
        videoPlayer.setModule_sign(sign);
        videoPlayer.setVideoLayoutBaseData(sign, module_data, 16, 9, Variable.WIDTH).setOnVideoPlayListener(this);
        videoPlayer.onOrientationPortrait();
        video_container.addView(videoPlayer);
        danmakuUtil = videoPlayer.getDanmakuUtil();
        videoPlayer.setLiveInteractive(true);
        videoPlayer.setTopShareBtnVisible(false);
        // The player's own socket danmaku is switched off. Incoming danmaku arrive through the
        // DanMu_Content event and go out through sendDanMuMessage.
        videoPlayer.disconnectWebSocket();
        videoPlayer.setHasFixedActionBar(false);
        videoPlayer.setDanMuUseWebSocket(false);
        videoPlayer.setSendDanMuMessageListener(this);
        videoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // Paid topic: move to the next stream while the topic counts as paid, otherwise
                // pause. Free topic: replay the first stream when recordIsRepeat is on and there
                // is exactly one stream, otherwise move on. Past the last stream,
                // loadVideoForPay's range check ignores the index: with 2 streams, index 1 ending
                // gives 2 and nothing plays.
                if (liveShouldPay) {
                    if (isSpotPay()) {
                        currentPlayerIndex++;
                        setVideoDatas();
                    } else {
                        videoPlayer.onPause();
                    }
                } else {//no pay video
                    if (recordIsRepeat && infos.size() == 1) {
                        playTopVideo();//重播第一个视频
                    } else {
                        currentPlayerIndex++;
                        setVideoDatas();
                    }
                }

            }
        });
        // When is_show_player_barrage is set, danmaku start hidden. loadVideoForPay and
        // playTopVideo check the same flag again.
        if(isShowPlayerBarrage){
            videoPlayer.hideDanmu();
        }

        // An empty or unparsable value gives 0.75. The value holds only until loadVideoForPay or
        // playTopVideo replaces it with the stream's own ratio.
        String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(heightWidthRatioStr)) {
            try {
                heightWidthRatio = Float.parseFloat(heightWidthRatioStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }
        videoPlayer.setVideoVerticalFullListener(verticalFullListener);
    }

    /**
     * 设置上下切换页面的内容
     */
    private ModSpotStyle6InteractiveLiveFragment modSpotStyle6InteractiveLiveFragment;
    private ModSpotStyle6InteractiveChatFragment modSpotStyle6InteractiveChatFragment;
    private ModSpotStyle6InteractiveBriefFragment modSpotStyle6InteractiveBriefFragment;

    /**
     * Tab order is fixed: 0 live report fragment, 1 chat fragment (which needs thread_id), 2 brief
     * when enabled. The 44dp bottom padding leaves room for the footer, and showCommnet sets it to
     * zero when comments are off.
     */
    private void setPagerView() {
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, null, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        mPagerView.setPadding(0, 0, 0, Util.dip2px(44));
        fragmentList.clear();
        tag_list.clear();
        TabData tabData0 = new TabData();
        tabData0.setTag(0);
        tabData0.setTitle(TextUtils.isEmpty(tabTitle0) ? getString(R.string.spot_live_tab_data0) : tabTitle0);
        modSpotStyle6InteractiveLiveFragment = ModSpotStyle6InteractiveLiveFragment.newInstance(sign, topic_id, isManage);
        fragmentList.add(modSpotStyle6InteractiveLiveFragment);
        tag_list.add(tabData0);

        TabData tabData1 = new TabData();
        tabData1.setTag(1);
        tabData1.setTitle(TextUtils.isEmpty(tabTitle1) ? getString(R.string.spot_live_tab_data1) : tabTitle1);
        modSpotStyle6InteractiveChatFragment = ModSpotStyle6InteractiveChatFragment.newInstance(sign, topic_id, thread_id);
        fragmentList.add(modSpotStyle6InteractiveChatFragment);
        tag_list.add(tabData1);

        if (liveHasDetailTab) {
            TabData tabData2 = new TabData();
            tabData2.setTag(2);
            tabData2.setTitle("简介");
            modSpotStyle6InteractiveBriefFragment = ModSpotStyle6InteractiveBriefFragment.newInstance(sign, getBriefHtml(spotBean));
            fragmentList.add(modSpotStyle6InteractiveBriefFragment);
            tag_list.add(tabData2);
        }

        // On every page change the keyboard closes, the tab styles and current_index update, and
        // the footer and badge are recomputed for the new tab. The sort menu shows only on tab 0.
        mPagerView.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                Util.hideSoftInput(mPagerView);
                changeState(position);
                setReportAuthority();
                if (position == 0 && isShowOrderButton) {
                    Util.setVisibility(tab_menu_right_ll, View.VISIBLE);
                } else {
                    Util.setVisibility(tab_menu_right_ll, View.GONE);
                }

            }
        });

        // setActionBarTab must run after setViews, because it selects current_index on the pager
        // it drives.
        mPagerView.setViews(fragmentList, getSupportFragmentManager());
        mSpot4_live_detail_pager_layout.addView(mPagerView);
        setActionBarTab(tag_list);

    }

    /**
     * Builds HTML for the brief tab. Each line of the brief becomes a paragraph, so "a\nb" gives
     * "<p>a</p><p>b</p>", and each brief material then adds a full-width img with a URL sized to
     * the image's own width and height.
     */
    public String getBriefHtml(SpotBean spotBean) {
        if (spotBean == null) {
            return "";
        }
        String html = "";
        if (!TextUtils.isEmpty(spotBean.getBrief())) {
            html = String.format("<p>%s</p>", spotBean.getBrief()).replaceAll("\\n", "</p><p>");
        }
        ArrayList<SpotBriefMaterial> materialList = spotBean.getSport_brief_material();
        StringBuilder stringBuilder = new StringBuilder();
        if (materialList != null && materialList.size() > 0) {
            for (SpotBriefMaterial material : materialList) {
                ImageData imageData = material.getUri();
                HashMap<String, Object> url = ImageLoaderUtil.setImageLoadMap(imageData.getUrl(), ImageLoaderUtil.loading_50, 0, 0, imageData.getWidth(), imageData.getHeight());
                String imgUrl = ImageLoaderUtil.getImageUrlByWidthHeight(url, 0, 0);
                stringBuilder.append("<img src='");
                stringBuilder.append(imgUrl);
                stringBuilder.append("' width='100%' />");
            }
        }
        html += stringBuilder.toString();
        return html;
    }


    /**
     * A custom_appid in the module named by moduleSignForApi replaces the global
     * Variable.MODULE_API_KEY; onDestroy sets it back to null.
     */
    private void initConfig() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            String appId = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleSignForApi), "attrs/custom_appid", "");
            if (!TextUtils.isEmpty(appId)) {
                Variable.MODULE_API_KEY = appId;
            }
        }

    }

    private void initOther() {
        // The gift window and the send animation are created once, here, and reused for the whole
        // life of the screen.
        mGiftWindow = new SpotLiveGiftWindow(ModSpotStyle6LiveDetail2Activity.this, isShowRecharge);
        mSendGiftAnim = new SpotLiveSendGiftAnim(mContext, rl_view_gift_anim, false);
        // 礼物监听
        mGiftWindow.setOnSendGiftListener(new SpotLiveSendGiftListener() {
            @Override
            public void onLiveSendGift(final SpotLiveGiftBean gift, final int amount) {
                // Balance for the current currency as a string. An empty string counts as 0.
                // Example: balance "50", a gift worth 20, amount 3 gives 60, above 50, so the
                // no-money dialog shows and nothing is sent.
                int credit = 0;
                if (!Util.isEmpty(SpotApiUtils.getCurrenyByType(currencyType))) {
                    credit = Integer.parseInt(SpotApiUtils.getCurrenyByType(currencyType));
                }
                final int money = gift.getGoods_value() * amount;
                if (credit < money) {
                    SpotUtil.showSpotSendGiftNoMoneyDialog(mContext);
                } else {
                    SendGiftData(gift, amount, money);
                }

            }
        });

        spot6DetailDesShow = AnimationUtils.loadAnimation(mContext, R.anim.spot6_detail_des_show);
        spot6DetailDesHide = AnimationUtils.loadAnimation(mContext, R.anim.spot6_detail_des_hide);
        // The panel must stay visible while it slides out, so it is hidden only when the hide
        // animation ends.
        spot6DetailDesHide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                spot6_detail_des.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Returns the single player instance built in intVideoConfig.
     */
    public VideoPlayerBase getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * True while the new-items badge is visible.
     */
    public boolean isShowNews() {
        int visible = mSpot4_detail_live_news.getVisibility();
        if (visible == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * playerBack is always true here, so the player is not resumed from this method. The polling
     * loops restart only if comments are open and no message is already queued, which prevents two
     * loops at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!playerBack) {
            videoPlayer.onResume();
        }
        if (!handler.hasMessages(GIFT_Heart_TIME) && openComment) {
            handler.sendEmptyMessage(GIFT_Heart_TIME);
        }
        if (isPersistFloat && openComment) {
            if (!handler.hasMessages(Heart_TIME)) {
                handler.sendEmptyMessage(Heart_TIME);
            }
        }
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        // Shows the floating button again after onPause closed it, once detail data has loaded.
        if (spotBean != null) {
            showFloatView(spotBean.getConfiglink(), spotBean.getConfiglinkpic());
        }
    }

    /**
     * 发送礼物的数据
     *
     * @param gift
     * @param amount
     * @param money
     */
    private void SendGiftData(final SpotLiveGiftBean gift, final int amount, final int money) {
        // Posts the gift as a comment with title, id, count, total value, image and topic. On a
        // valid reply with a first item it toasts, records that item's key in mineSendData,
        // animates it at once and charges the balance. Any other outcome shows the error toast
        // only.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", "comment");
        params.put("goods_title", gift.getGoods_title());
        params.put("goods_id", gift.getGoods_id());
        params.put("goods_num", amount);
        params.put("goods_value", money);
        params.put("goods_img", gift.getGoods_img().getMedium_image());
        params.put("topic_id", topic_id);

        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, true)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_send_gift_error_remind), 0);
                } else {
                    ArrayList<SpotGiftContentBean> spotGiftContentBeans = SpotJsonUtil.getSpotLiveGiftLists(response);
                    if (spotGiftContentBeans != null && spotGiftContentBeans.size() > 0 && spotGiftContentBeans.get(0) != null) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_send_gift_success_remind), 0);
                        mineSendData.add(spotGiftContentBeans.get(0).getSend_user_id() + spotGiftContentBeans.get(0).getCreate_time());
                        mSendGiftAnim.addGift(spotGiftContentBeans.get(0));

                        // The charge uses the goods_value the server returned, not the money
                        // computed before sending.
                        SpotApiUtils.updateCostByType(currencyType, Integer.parseInt(spotGiftContentBeans.get(0).getGoods_value()));
                        mGiftWindow.updateBalance();
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_send_gift_error_remind), 0);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String voleyError) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_send_gift_error_remind), 0);
            }
        }, params);

    }

    /**
     * Menu id 3 is the share icon added in initActionBar.
     */
    @Override
    public void onMenuClick(int menuId, View view) {
        if (menuId != 3) {
            super.onMenuClick(menuId, view);
        } else {
            sharePage(false);
        }
    }


    private void sharePage(boolean from_full_video) {
        // Nothing happens unless at least one URL exists. The content URL is preferred, and a null
        // one falls to the share URL.
        if (spotBean != null && (spotBean.getShare_url() != null || spotBean.getContent_url() != null)) {
            final String url;
            if (!TextUtils.isEmpty(spotBean.getContent_url())) {
                url = spotBean.getContent_url();
            } else {
                url = spotBean.getShare_url();
            }


            String hg = "";
            // Adds the out-link parameters with the right separator: a URL that already has "?"
            // gets "&_hgOutLink=…", any other URL gets "?_hgOutLink=…".
            if (url.contains("?")) {
                hg = "&_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
            } else {
                hg = "?_hgOutLink=tuwenol/tuwenol&id=" + topic_id;
            }
            String sharePicUrl = "";

            // A missing index picture leaves the share image empty. Any exception here is logged
            // and the share still goes ahead.
            try {
                if (spotBean.getIndexPic() != null && !TextUtils.isEmpty(spotBean.getIndexPic().getUrl())) {
                    sharePicUrl = spotBean.getIndexPic().url;
                } else {
                    sharePicUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            Bundle bundle = new Bundle();
            bundle.putString("content", ShareUtils.getShareContent(spotBean.getBrief()));
            // With shareTitleIsShowStatus on, the title reads spotStatus + ":" + title. Before
            // initSpotStatus has run, spotStatus is empty.
            if (shareTitleIsShowStatus) {
                bundle.putString("title", spotStatus + ":" + spotBean.getTitle());
            } else {
                bundle.putString("title", spotBean.getTitle());
            }

            bundle.putString("content_url", url + hg);
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(sharePicUrl, Util.toDip(640), Util.toDip(480)));

            // Marks a share started from the player in landscape.
            if (from_full_video) {
                bundle.putString("from_full_video", "1");
            }

            bundle.putString(SHARE_BUNDLE_ID, sign);
            bundle.putString(SHARE_MODULE_ID, sign);
            bundle.putString(SHARE_COLUMN_ID, "");
            bundle.putString(SHARE_CONTENT_FROMID, topic_id);

            bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }


    /**
     * The registered listener is called by setNewsClick for tab 1.
     */
    public void setOnHasNewLiveMessagesClickListener(OnHasNewLiveMessagesClickListener onHasNewLiveMessagesClickListener) {
        this.mOnHasNewLiveMessagesClickListener = onHasNewLiveMessagesClickListener;
    }

    /**
     * The registered listener is called by setNewsClick for tab 0.
     */
    public void setOnHasNewLiveReportClickListener(OnHasNewLiveReportClickListener onHasNewLiveReportClickListener) {
        this.mOnHasNewLiveReportClickListener = onHasNewLiveReportClickListener;
    }

    /**
     * 直播详情
     *
     * @param isShowProgress
     */
    private void getDetailData(final boolean isShowProgress) {
        // The detail URL doubles as the cache key. A valid response is saved under it and
        // rendered. On a network error the cached copy is rendered if there is one; otherwise the
        // hearts are hidden and the failure view shows.
        if (isShowProgress) {
            showProgressView(false, mSpot4_live_detail_rl);
        }

        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;

        // 找到缓存
        final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        // Scheduled only once for each activity, however many reloads follow. The delay is
        // twliveCreditAfterSeconds × 1000 ms, so 30 gives 30000.
        if (scheduledTaskAddPoints == null) {
            scheduledTaskAddPoints = ThreadPoolUtil.executeScheduledThread(new Runnable() {
                @Override
                public void run() {
                    CCMemberCreditUtil.creditOpration("twlive", null);
                }
            }, twliveCreditAfterSeconds * 1000);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    showLoadingFailureContainer(false, mSpot4_live_detail_rl);
                } else {
                    Util.save(fdb, DBDetailBean.class, response, url);
                    list = SpotJsonUtil.getSpotDetailList(response);
                    setData2View(list, isShowProgress);
                    showContentView(false, mSpot4_live_detail_rl);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String voleyError) {
                if (null != detailBean) {
                    list = SpotJsonUtil.getSpotDetailList(detailBean.getData());
                    setData2View(list, isShowProgress);
                    showContentView(false, mSpot4_live_detail_rl);
                } else {
                    Util.setVisibility(mHeartLayout, View.GONE);
                    showLoadingFailureContainer(false, mSpot4_live_detail_rl);
                }
            }
        });

    }

    /**
     * Fetches pay status for this topic. Both callbacks continue with getDetailData(true). A parse
     * error leaves spotCheckPayBean null, which isSpotPay treats as paid.
     */
    private void spotCheckPay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "tuwenol");
        params.put("objid", topic_id);
        String url = ConfigureUtils.getUrl(api_data, "check_pay", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    spotCheckPayBean = SpotJsonUtil.getSpotCheckPayBean(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getDetailData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String voleyError) {
                getDetailData(true);
            }
        });
    }


    /**
     * 设置数据到控件中
     *
     * @param lists
     * @param isShowProgress
     */
    private void setData2View(ArrayList<SpotBean> lists, boolean isShowProgress) {
        // An empty or null list returns without changes. A null first item shows the failure view
        // and finishes the activity.
        if (lists == null || lists.size() == 0) {
            return;
        }
        spotBean = lists.get(0);

        if (spotBean == null) {
            showLoadingFailureContainer(false, mSpot4_live_detail_rl);
            finish();
            return;
        }

        // statisticsShareBean must be set before onStatisticsAction, sharing and sendMsg use it.
        statisticsShareBean = SpotUtil.getCloudBean(spotBean);  //放在最前面
        onStatisticsAction();   //统计开始

        //如果住评论，则每隔30秒请求一次数据,是否开启互动
        if (TextUtils.equals("1", spotBean.getIs_comment())) {
            // Any queued poll is removed before a new one starts, so a reload such as the
            // countdown refresh does not run two 30-second loops.
            openComment = true;
            if (handler.hasMessages(GIFT_Heart_TIME)) {
                handler.removeMessages(GIFT_Heart_TIME);
            }
            handler.sendEmptyMessage(GIFT_Heart_TIME);
            if (isPersistFloat) {
                if (handler.hasMessages(Heart_TIME)) {
                    handler.removeMessages(Heart_TIME);
                }
                handler.sendEmptyMessage(Heart_TIME);
            }
        } else {
            openComment = false;
        }
        //是否开启打赏
        if (TextUtils.equals("1", spotBean.getIs_reward())) {
            // Gifts count as open only when is_reward is "1"; showReport and showCommnet also
            // require openComment before showing the gift button.
            openGift = true;
        } else {
            openGift = false;
        }

        setDataToClickView();

        //简介信息
        if (!Util.isEmpty(spotBean.getBrief())) {
            // An empty brief keeps the earlier description text.
            spot6_detail_des_content.setText(spotBean.getBrief());
        }
        // thread_id and isManage must be set here, before setPagerView below creates the chat and
        // live fragments with them.
        thread_id = spotBean.getThread_id();
        channel_id = spotBean.getId();
        isManage = TextUtils.equals("1", spotBean.getTuwenol_manage());
        initSpotStatus();
        if (spotBean.getTime_status() == 1 || spotBean.getTime_status() == 2) {
            // Status 1 or 2 always goes to the player path. Any other status, such as 0 for an
            // announcement, uses the player only if streams already exist and shows the countdown
            // otherwise.
            Util.setVisibility(spot6_detail_notice_time_view, View.GONE);
            setImageOrVideo(lists, liveShouldPay);
        } else {
            ArrayList<SpotLiveInfo> infosTemp = lists.get(0).getSpot_live_infos();
            if (infosTemp != null && infosTemp.size() > 0) {
                Util.setVisibility(spot6_detail_notice_time_view, View.GONE);
                setImageOrVideo(lists, liveShouldPay);
            } else {
                setNoticeView();
            }
        }
        showFloatView(spotBean.getConfiglink(), spotBean.getConfiglinkpic());
        //是否第一次进入数据显示
        if (!isrecreate && isShowProgress) {
            // Only on the first full display: the countdown reload passes false and sets
            // isrecreate. The pager is also guarded so it is never built twice.
            if (mPagerView == null) {
                setPagerView();      //设置 评论和即时战报
            }
            setFooterShow();  //设置评论和礼物
        }
    }

    /**
     * Maps time_status 0, 1 and 2 to the notice, living and record labels. Other values keep the
     * previous label.
     */
    private void initSpotStatus() {
        if (spotBean == null) {
            return;
        }
        if (spotBean.getTime_status() == 0) {
            spotStatus = ResourceUtils.getString(R.string.spot_notice);
        } else if (spotBean.getTime_status() == 1) {
            spotStatus = ResourceUtils.getString(R.string.spot_living);
        } else if (spotBean.getTime_status() == 2) {
            spotStatus = ResourceUtils.getString(R.string.spot_record);
        }
    }


    /**
     * Countdown layout: the player is hidden, and the action bar, cover image and timer are shown.
     * A 10-digit start_time is taken as seconds and gets three zeros appended to become
     * milliseconds, while 13 digits are used as they are. An empty start time shows no countdown.
     */
    private void setNoticeView() {
        Util.setVisibility(video_container, View.GONE);
        Util.setVisibility(actionBar, View.VISIBLE);
        Util.setVisibility(spot6_detail_img, View.VISIBLE);
        Util.setVisibility(spot6_detail_notice_time_view, View.VISIBLE);
        String start_time = spotBean.getStart_time();
        if (!Util.isEmpty(start_time)) {
            if (start_time.length() == 10) {
                start_time = start_time + "000";
            }
            startTime = ConvertUtils.toLong(start_time);
            setNoticeStartDate(startTime);
            noticeStartTimes();
        }
        final String imgUrl;
        if (spotBean.getIndexPic() != null) {
            imgUrl = spotBean.getIndexPic().getUrl();
            goDetailImg(imgUrl);
        } else {
            imgUrl = "";
            goDetailImg(imgUrl);
        }
    }


    /**
     * Ticks once a second after a one-second delay and sends each update to the UI thread.
     * setNoticeStartDate releases the schedule when time runs out, and so does onDestroy.
     */
    private void noticeStartTimes() {
        try {


            this.scheduledExecutorServiceNotice = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setNoticeStartDate(startTime);
                        }
                    });
                }
            }, 1000, 1000);

        } catch (Exception e) {
            e.printStackTrace();
            if (scheduledExecutorServiceNotice != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
                scheduledExecutorServiceNotice = null;
            }
        }
    }


    /**
     * Picks the format pair for countdownDisplayFormat: the first format takes hours, minutes and
     * seconds, the second takes days as well.
     */
    public void setNoticeStartDate(long startTimes) {
        if (TextUtils.equals("1", countdownDisplayFormat)) {
            String tags[] = {ResourceUtils.getString(R.string.spot6_detail_notice_time), ResourceUtils.getString(R.string.spot6_detail_notice_time_hasday)};
            setNoticeStartDate(startTimes, tags[0], tags[1]);
        } else if (TextUtils.equals("2", countdownDisplayFormat)) {
            String tags[] = {ResourceUtils.getString(R.string.spot6_detail_notice_time_new), ResourceUtils.getString(R.string.spot6_detail_notice_time_hasday_new)};
            setNoticeStartDate(startTimes, tags[0], tags[1]);
        }
    }

    /**
     * Splits the remaining milliseconds into parts. Example: 90061000 ms gives day 1, hour
     * 25−24=1, min 1501−1440−60=1, s 90061−86400−3600−60=1. The day format is used because day >
     * 0; with no days only hours, minutes and seconds are shown.
     */
    public void setNoticeStartDate(long startTimes, String tag, String tag2) {
        // Text shown when startTimes is zero or below, or when formatting fails.
        String timeStr = String.format(tag, 0, 0, 0);
        if (startTimes > 0) {
            try {
                timer = startTimes - System.currentTimeMillis();
                if (timer <= 0 && !isrecreate) { //时间到了，直播未能成功开始的情况处理
                    if (scheduledExecutorServiceNotice != null) {
                        ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
                        scheduledExecutorServiceNotice = null;
                    }
                    //预告时间到了，重新拉数据,然后再请求直播间数据（重新直播间首页）
                    isrecreate = true;
                    // Stops the ticker and reloads the detail without a progress view. isrecreate
                    // keeps the pager and footer from being rebuilt and stops this branch from
                    // running again.
                    getDetailData(false);
                } else {
                    try {
                        long day = timer / (24 * 60 * 60 * 1000);
                        long hour = (timer / (60 * 60 * 1000) - day * 24);
                        long min = ((timer / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (timer / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        if (day > 0) {
                            timeStr = String.format(tag2, day, hour, min, s);
                        } else {
                            timeStr = String.format(tag, hour, min, s);
                        }

                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {

            } finally {
                spot6_detail_notice_time_tv.setText(timeStr);
            }
        } else {
            spot6_detail_notice_time_tv.setText(timeStr);
        }
    }


    /**
     * Counts above 10000 are shown in units of 万 with one decimal, so 12345 gives roughly 1.2万.
     * Counts from 0 to 10000 show as they are, and negative values show "0".
     */
    private void setDataToClickView() {
        if (spotBean == null) return;
        int clickCount = ConvertUtils.toInt(spotBean.getClickCount());
        String clickCountStr = "";
        if (clickCount > 10000) {
            double temp = 1.0 * 1.0 * clickCount / 10000;
            clickCountStr = ConvertUtils.round((float) temp, 1) + "万";
        } else if (clickCount >= 0) {
            clickCountStr = clickCount + "";
        } else {
            clickCountStr = "0";
        }
        int length = clickCountStr.length();
        String content = mContext.getResources().getString(R.string.spot6_person_num, clickCountStr);
        // The count is found again inside the formatted string and wrapped in a font tag with
        // mainColor, so only the number is coloured.
        int start = content.indexOf(clickCountStr);
        int end = start + length;

        Spanned s = Html.fromHtml(content.subSequence(0, start) + "<font color=" + mainColor + ">"
                + content.subSequence(start, end) + "</font>"
                + content.subSequence(end, content.length()));
        spot6_detail_person.setText(s);
    }

    /**
     * A paid topic the user has not bought goes to the no-pay path. Free topics, and paid ones
     * that isSpotPay accepts, go to the full stream list.
     */
    private void setImageOrVideo(ArrayList<SpotBean> lists, boolean liveShouldPay) {
        //needPay
        if (liveShouldPay) {
            if (isSpotPay()) {
                setImageOrVideoForPay(lists);
            } else {
                setImageOrVideoForNoPay();
            }
        } else {//not need pay
            setImageOrVideoForPay(lists);
        }
    }


    private void setImageOrVideoForPay(ArrayList<SpotBean> lists) {
        // With streams, the player is shown in background mode, the title, brief and logo are
        // saved for the notification, and the notification starts in the playing state (0).
        // Without streams, the cover image shows and the player is destroyed.
        infos = lists.get(0).getSpot_live_infos();
        if (infos != null && infos.size() > 0) {
            Util.setVisibility(actionBar, View.GONE);
            Util.setVisibility(video_container, View.VISIBLE);
            Util.setVisibility(spot6_detail_img, View.GONE);
            videoPlayer.setAutoRoate(true);//横屏和全屏
            videoPlayer.setDissActionbarAnim(false);
            if (playerBack) {
                videoPlayer.setPlayerBack(true);
                mRadioNotification = new RadioNotification(this);
                mSharedPreferenceService.put("live_play_program", spotBean.getTitle());
                mSharedPreferenceService.put("live_play_name", spotBean.getBrief());
                if (spotBean.getIndexPic() != null) {
                    mSharedPreferenceService.put("live_play_logo", spotBean.getIndexPic().getUrl());
                }
                mRadioNotification.showSpot(this, 0, "live", sign + "/" + "ModSpotStyle6LiveDetail2");
            }
            setVideoDatas();
        } else {
            Util.setVisibility(video_container, View.GONE);
            Util.setVisibility(spot6_live_detail_recommend, View.GONE);
            if (videoPlayer != null) {
                videoPlayer.onDestroy();
            }
            final String imgUrl;
            if (spotBean.getIndexPic() != null) {
                imgUrl = spotBean.getIndexPic().getUrl();
                goDetailImg(imgUrl);
            } else {
                imgUrl = "";
                goDetailImg(imgUrl);
            }
            resetRightPayText();
        }
    }

    /**
     * The stream picker or viewing angles must be set up before the current stream loads. A new
     * stream index only needs this method called again.
     */
    private void setVideoDatas() {
        setRecommendList();
        loadVideoForPay();
    }


    /**
     * For an unpaid topic, check_pay's stream plays with viewing angles and danmaku off and the
     * pay button visible. With no stream, check_pay's image and the pay button are shown instead.
     * A null pay bean does nothing.
     */
    private void setImageOrVideoForNoPay() {
        if (spotCheckPayBean == null) {
            return;
        }
        if (Util.isEmpty(spotCheckPayBean.getStream())) {
            Util.setVisibility(video_container, View.GONE);
            Util.setVisibility(spot6_live_detail_recommend, View.GONE);
            goDetailImg(spotCheckPayBean.getImage());
            if (videoPlayer != null) {
                videoPlayer.onDestroy();
            }
            setRightPayText();
        } else {

            Util.setVisibility(actionBar, View.GONE);
            Util.setVisibility(video_container, View.VISIBLE);
            Util.setVisibility(spot6_detail_img, View.GONE);
            videoPlayer.setAutoRoate(true);//横屏和全屏
            videoPlayer.setDissActionbarAnim(false);
            if (playerBack) {
                videoPlayer.setPlayerBack(true);
                mRadioNotification = new RadioNotification(this);
                mSharedPreferenceService.put("live_play_program", spotBean.getTitle());
                mSharedPreferenceService.put("live_play_name", spotBean.getBrief());
                if (spotBean.getIndexPic() != null) {
                    mSharedPreferenceService.put("live_play_logo", spotBean.getIndexPic().getUrl());
                }
                mRadioNotification.showSpot(this, 0, "live", sign + "/" + "ModSpotStyle6LiveDetail2");
            }
            videoPlayer.openVisual(false);
            videoPlayer.hideDanmu();
            loadVideoForNoPay();
        }
    }


    //goto nodetailimg
    private void goDetailImg(final String detailUrl) {
        // The cover image replaces the player, so the action bar is shown for navigation. Tapping
        // the image opens the ImageViewer route with this URL.
        Util.setVisibility(actionBar, View.VISIBLE);
        Util.setVisibility(spot6_detail_img, View.VISIBLE);
        ImageLoaderUtil.loadingImg(mContext, spot6_detail_img, ImageLoaderUtil.setImageLoadMap(detailUrl,
                ImageLoaderUtil.loading_400, picWidth, picHeight, picWidth, picHeight), null);


        spot6_detail_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", detailUrl);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        });
    }

    /**
     * Only ispay equal to "0" blocks playback. A missing bean or any other value counts as paid.
     */
    private boolean isSpotPay() {
        if (spotCheckPayBean == null) {
            return true;
        } else {
            String ispay = spotCheckPayBean.getIspay();
            if (TextUtils.equals("0", ispay)) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void setRecommendList() {
        // spotVisualePosition on: the horizontal strip lists the streams when there is more than
        // one. Its adapter is created once, and its selection follows currentPlayerIndex. Off: the
        // streams go to the player as viewing angles labelled with a 1-based number, opened only
        // when showVisual is set.
        if (spotVisualePosition) {
            if (infos.size() > 1) {
                Util.setVisibility(spot6_live_detail_recommend, View.VISIBLE);
                if (spot6DetailRecommendAdapter == null) {
                    spot6DetailRecommendAdapter = new Spot6DetailRecommendAdapter(mContext, sign, infos);
                    spot6_live_detail_recommend.setAdapter(spot6DetailRecommendAdapter);

                }

                spot6DetailRecommendAdapter.setSelectedItem(currentPlayerIndex);
            } else {
                Util.setVisibility(spot6_live_detail_recommend, View.GONE);
            }
            videoPlayer.setLiveInteractive(true);
            videoPlayer.showLiveInteractivreLayout();
            videoPlayer.showGift();
        } else {
            Util.setVisibility(spot6_live_detail_recommend, View.GONE);
            List<PlayBean> playBeans = new ArrayList<PlayBean>();
            for (int i = 0; i < infos.size(); i++) {
                PlayBean bean = new PlayBean();
                SpotLiveInfo spotLiveInfo = infos.get(i);
                bean.setLive(TextUtils.equals("live", spotLiveInfo.getType()));
                String url = getVideoUrl(spotLiveInfo);
                bean.setM3u8(url);
                String appLanguage = getResources().getString(R.string.spot_live_play);
                bean.setAngle(String.format(appLanguage, i + 1));
                bean.setTitle(spotLiveInfo.getName() + "&setTitle");
                bean.setVertical("1".equals(spotLiveInfo.getIs_svideo()));
                playBeans.add(bean);
            }

            videoPlayer.setVisualangle(playBeans);
            if (showVisual) {
                videoPlayer.openVisual(true);
            } else {
                videoPlayer.openVisual(false);
            }
        }
    }

    public void loadVideoForPay() {
        // Does nothing when currentPlayerIndex is out of range, which is how playback stops after
        // the last stream finishes.
        if (currentPlayerIndex >= 0 && currentPlayerIndex <= infos.size() - 1) {
            SpotLiveInfo spotLiveInfo = infos.get(currentPlayerIndex);
            String url = getVideoUrl(spotLiveInfo);
            // A stream with no URL shows a picture instead, tried in this order: the stream's
            // picture, the topic picture, then an empty URL. The player is destroyed and the pay
            // button hidden.
            if (Util.isEmpty(url)) {
                Util.setVisibility(video_container, View.GONE);
                if (spotLiveInfo.getIndexPic() != null && !Util.isEmpty(spotLiveInfo.getIndexPic().getUrl())) {
                    goDetailImg(spotLiveInfo.getIndexPic().getUrl());
                } else if (spotBean.getIndexPic() != null && !Util.isEmpty(spotBean.getIndexPic().getUrl())) {
                    goDetailImg(spotBean.getIndexPic().getUrl());
                } else {
                    goDetailImg("");
                }

                if (videoPlayer != null) {
                    videoPlayer.onDestroy();
                }
                resetRightPayText();
            } else {
                Util.setVisibility(video_container, View.VISIBLE);
                Util.setVisibility(spot6_detail_img, View.GONE);
                Util.setVisibility(actionBar, View.GONE);
                if (currentPlayerIndex >= 0 && currentPlayerIndex <= infos.size() - 1) {
                    current_program_name = spotLiveInfo.getName();
                    // channel_id moves from the topic id to the stream id. The play bean and the
                    // live viewing report then use it.
                    channel_id = spotLiveInfo.getId();
                    videoPlayer.setProgramName(current_program_name);

                    PlayBean playBean = new PlayBean();
                    playBean.setLive(!TextUtils.equals(spotStatus, ResourceUtils.getString(R.string.spot_record)));  //回看不开启观看人数
                    playBean.setId(channel_id);
                    playBean.setM3u8(url);
                    playBean.setTitle(spotLiveInfo.getName());
                    playBean.setVertical("1".equals(spotLiveInfo.getIs_svideo()));

                    ThirdStatisticsUtil.onVideoClickAction(mContext, SpotUtil.getThirdStaticBean(spotBean, url));

                    // The float multiply keeps the ratio from being cut by integer division:
                    // 9×1.0/16 gives 0.5625, not 0. The player layout is rebuilt to the stream's
                    // width and height.
                    heightWidthRatio = spotLiveInfo.getRatioHeight() * 1.0f / spotLiveInfo.getRatioWidth();
                    videoPlayer.setVideoLayoutBaseData(sign, module_data, spotLiveInfo.getRatioWidth(), spotLiveInfo.getRatioHeight(), Variable.WIDTH).onOrientationPortrait();
                    videoPlayer.setVideoLayout();
                    videoPlayer.setPlayBean(playBean);
                    videoPlayer.showWithActionBar(actionBar);
                    if(isShowPlayerBarrage){
                        videoPlayer.hideDanmu();
                    }else {
                        videoPlayer.showDanmu();
                    }
                    resetRightPayText();
                    // Only live streams are reported as a live view, with channel_id and "spot_" +
                    // topic_id; record playback is not reported.
                    if (TextUtils.equals(spotStatus, ResourceUtils
                            .getString(R.string.spot_living))) {
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getModuleParams(mContext, "", "", "live", channel_id, "spot_" + topic_id));
                    }

                }

            }
        }
    }

    /**
     * 重播视频,播放第一个视频
     */
    public void playTopVideo() {
        // Does the same as loadVideoForPay for the first stream, except that currentPlayerIndex is
        // left unchanged and no live viewing report is sent. The completion listener calls it to
        // replay a single recording.
        if (!ListUtils.isEmpty(infos)) {
            SpotLiveInfo spotLiveInfo = infos.get(0);
            String url = getVideoUrl(spotLiveInfo);
            if (Util.isEmpty(url)) {
                Util.setVisibility(video_container, View.GONE);
                if (spotLiveInfo.getIndexPic() != null && !Util.isEmpty(spotLiveInfo.getIndexPic().getUrl())) {
                    goDetailImg(spotLiveInfo.getIndexPic().getUrl());
                } else if (spotBean.getIndexPic() != null && !Util.isEmpty(spotBean.getIndexPic().getUrl())) {
                    goDetailImg(spotBean.getIndexPic().getUrl());
                } else {
                    goDetailImg("");
                }

                if (videoPlayer != null) {
                    videoPlayer.onDestroy();
                }
                resetRightPayText();
            } else {
                Util.setVisibility(video_container, View.VISIBLE);
                Util.setVisibility(spot6_detail_img, View.GONE);
                Util.setVisibility(actionBar, View.GONE);
                current_program_name = spotLiveInfo.getName();
                channel_id = spotLiveInfo.getId();
                videoPlayer.setProgramName(current_program_name);
                PlayBean playBean = new PlayBean();
                playBean.setLive(!TextUtils.equals(spotStatus, ResourceUtils.getString(R.string.spot_record)));  //回看不开启观看人数
                playBean.setId(channel_id);
                playBean.setM3u8(url);
                playBean.setTitle(spotLiveInfo.getName());
                playBean.setVertical("1".equals(spotLiveInfo.getIs_svideo()));
                ThirdStatisticsUtil.onVideoClickAction(mContext, SpotUtil.getThirdStaticBean(spotBean, url));

                heightWidthRatio = spotLiveInfo.getRatioHeight() * 1.0f / spotLiveInfo.getRatioWidth();
                videoPlayer.setVideoLayoutBaseData(sign, module_data, spotLiveInfo.getRatioWidth(), spotLiveInfo.getRatioHeight(), Variable.WIDTH).onOrientationPortrait();
                videoPlayer.setVideoLayout();
                videoPlayer.setPlayBean(playBean);
                videoPlayer.showWithActionBar(actionBar);
                if(isShowPlayerBarrage){
                    videoPlayer.hideDanmu();
                }else {
                    videoPlayer.showDanmu();
                }
                resetRightPayText();
            }
        }
    }

    /**
     * Plays check_pay's stream in place of the topic streams and shows the pay button over it.
     */
    public void loadVideoForNoPay() {
        if (spotCheckPayBean == null) {
            return;
        }
        Util.setVisibility(video_container, View.VISIBLE);
        Util.setVisibility(spot6_detail_img, View.GONE);
        Util.setVisibility(actionBar, View.GONE);
        PlayBean playBean = new PlayBean();
        playBean.setLive(!TextUtils.equals(spotStatus, ResourceUtils.getString(R.string.spot_record)));  //回看不开启观看人数
        playBean.setM3u8(spotCheckPayBean.getStream());
        videoPlayer.setPlayBean(playBean);
        videoPlayer.showWithActionBar(actionBar);
        setRightPayText();
    }

    /**
     * Without button text from check_pay the pay button stays hidden. With text it becomes a
     * rounded 20dp pill in check_pay's colour. A tap from a user who is not signed in opens login
     * first and shows the pay dialog after success.
     */
    public void setRightPayText() {
        if (spotCheckPayBean == null) {
            return;
        }
        if (Util.isEmpty(spotCheckPayBean.getButtntext())) {
            resetRightPayText();
            return;
        } else {
            spot6_detail_pay_tv.setText(spotCheckPayBean.getButtntext());
            spot6_detail_pay_tv.setTextColor(Color.WHITE);
            spot6_detail_pay_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            spot6_detail_pay_tv.setGravity(Gravity.CENTER);
            spot6_detail_pay_tv.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            spot6_detail_pay_tv.setIncludeFontPadding(false);
            setPortraitLayoutParams();
            spot6_detail_pay_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor(spotCheckPayBean.getBgcolor())));
            spot6_detail_pay_tv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(
                                sign, mContext.getClass().getName(),
                                new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context mContext) {
                                        showSpotPayDialog();
                                    }
                                });
                    } else {
                        showSpotPayDialog();
                    }

                }
            });
            Util.setVisibility(spot6_detail_pay_tv, View.VISIBLE);
        }
    }

    /**
     * Hides the pay button; it is used wherever a stream plays or no pay prompt applies.
     */
    private void resetRightPayText() {
        Util.setVisibility(spot6_detail_pay_tv, View.GONE);
    }

    /**
     * Portrait position: below the status bar height plus 12dp, 50dp from the right edge.
     */
    private void setPortraitLayoutParams() {
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        lp2.topMargin = Variable.BARHEIGHT + SizeUtils.dp2px(12);
        lp2.rightMargin = SizeUtils.dp2px(50);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spot6_detail_pay_tv.setLayoutParams(lp2);
    }


    /**
     * Landscape position: 8dp from the top and 122dp from the right. onConfigurationChanged
     * switches between the two positions.
     */
    private void setlandscapeLayoutParams() {
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        lp2.topMargin = SizeUtils.dp2px(8);
        lp2.rightMargin = SizeUtils.dp2px(122);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spot6_detail_pay_tv.setLayoutParams(lp2);
    }

    /**
     * The dialog cannot be dismissed outside its buttons. OK calls toPay. Title and message come
     * from check_pay and are left empty when missing.
     */
    private void showSpotPayDialog() {
        CustomDialog mBottomDialog = new CustomDialog(mContext);
        mBottomDialog.setDialogCancleable(false);
        mBottomDialog.addButton(Util.getString(R.string.app_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        mBottomDialog.addButton(Util.getString(R.string.app_ok), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toPay();

            }
        });

        String title = "";
        String text = "";
        if (!Util.isEmpty(spotCheckPayBean.getMessage_title())) {
            title = spotCheckPayBean.getMessage_title();
        }
        if (!Util.isEmpty(spotCheckPayBean.getMessage())) {
            text = spotCheckPayBean.getMessage();
        }
        mBottomDialog.setTitle(title);
        mBottomDialog.setMessage(text);

        mBottomDialog.show();
    }


    /**
     * On a "success" result, the screen marks the topic as paid and rebuilds the view from the
     * list already loaded, then returns to portrait. setData2View with true re-evaluates the
     * footer unless isrecreate is set; the pager is built only once.
     */
    private void toPay() {
        Dialog progressDialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.spot6_to_pay), false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "tuwenol");
        params.put("objid", topic_id);
        String url = ConfigureUtils.getUrl(api_data, "topay", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    MMProgress.dismissProgress(progressDialog);
                    // An invalid response ends quietly; the progress dialog has already been
                    // dismissed.
                    if (!ValidateHelper.isHogeValidData(mContext, response)) {
                        return;
                    }
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals("success", object.optString("result"))) {
                        showToast(object.optString("message"));
                        // Only the local bean is marked as paid, so isSpotPay now passes without
                        // another check_pay request.
                        spotCheckPayBean.setIspay("1");
                        setData2View(list, true);
                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String voleyError) {
                MMProgress.dismissProgress(progressDialog);
            }
        });
    }

    private String getVideoUrl(SpotLiveInfo spotLiveInfo) {
        // Source priority: the direct URL, then play_stream's HLS, RTMP and FLV in that order, and
        // playUrl when there is no play_stream.
        if (!Util.isEmpty(spotLiveInfo.getUrl())) {
            return spotLiveInfo.getUrl();
        } else if (spotLiveInfo.getPlay_stream() != null) {
            // 把m3u8放在前面
            if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getHls())) {
                return spotLiveInfo.getPlay_stream().getHls();
            } else if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getRtmp())) {
                return spotLiveInfo.getPlay_stream().getRtmp();
            } else {
                return spotLiveInfo.getPlay_stream().getFlv();
            }
        } else {
            return spotLiveInfo.getPlayUrl();
        }
    }


    private void setFooterShow() {
        // Signed out: the footer is set without a permission check. Signed in with spotReport on:
        // a topic whose sort id matches Variable.TUWENOL_SORT_ID grants the report right locally,
        // and any other topic asks the server. Signed in without spotReport: the server is always
        // asked.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (spotReport) {
                if (!Util.isEmpty(Variable.TUWENOL_SORT_ID) && TextUtils.equals(spotBean.getSid(), Variable.TUWENOL_SORT_ID)) {
                    hasReportAuthority = true;
                    setReportAuthority();
                } else {
                    hasReportAuthority = false;
                    getMemberGroup();
                }
            } else {
                getMemberGroup();
            }
        } else {
            setReportAuthority();
        }
    }

    private void setReportAuthority() {
        // Only tabs 0 and 1 are handled. On the brief tab the badge and footer stay as they were.
        int i = mPagerView.getViewPager().getCurrentItem();
        switch (i) {
            case 0:
                if (hasnewreport) {
                    Util.setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                } else {
                    Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                }
                showReport();
                break;
            case 1:
                if (hasnewlivemessages) {
                    Util.setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                } else {
                    Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                }
                showCommnet();
                break;
        }
    }


    private void showReport() {
        // Users who may report, or every user when reportIsNeedPermission is off, get footer1.
        // Anyone else falls back to the comment footer.
        if (hasReportAuthority || !reportIsNeedPermission) {
            Util.setVisibility(newFooter, View.VISIBLE);
            Util.setVisibility(mHeartLayout, View.VISIBLE);
            mSpot4_detail_footer_comment.setText(footer1);
            if (openComment && openGift) {
                showBottonGift();
            } else {
                hideBottonGift();
            }
        } else {
            showCommnet();
        }
    }

    private void showCommnet() {
        // With comments closed, the footer, hearts and gift animation are hidden and the pager's
        // bottom padding is removed.
        if (openComment) {
            Util.setVisibility(newFooter, View.VISIBLE);
            Util.setVisibility(mHeartLayout, View.VISIBLE);
            mSpot4_detail_footer_comment.setText(footer2);
            if (openComment && openGift) {
                showBottonGift();
            } else {
                hideBottonGift();
            }
        } else {
            mPagerView.setPadding(0, 0, 0, 0);
            videoPlayer.hideGift();
            Util.setVisibility(newFooter, View.GONE);
            Util.setVisibility(mHeartLayout, View.GONE);
            Util.setVisibility(rl_view_gift_anim, View.GONE);
        }
    }

    /**
     * Preloads the gift list (initData true) so a later tap can open the window at once. The
     * animation area follows the bubble toggle.
     */
    private void showBottonGift() {
        videoPlayer.showGift();
        Util.setVisibility(mSpot4_detail_footer_gift, View.VISIBLE);
        if (open_gift_state) {
            Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
        } else {
            Util.setVisibility(rl_view_gift_anim, View.GONE);
        }
        SpotApiUtils.initCurrenyType(mContext);
        initGiftByOnlineParams(true);
    }

    private void hideBottonGift() {
        videoPlayer.hideGift();
        Util.setVisibility(mSpot4_detail_footer_gift, View.GONE);
        Util.setVisibility(rl_view_gift_anim, View.GONE);
    }

    private void setListener() {
        //设置气泡开关
        videoPlayer.setOnGiftOPenListener(new VideoPlayerBase.OnGiftOPenListener() {
            @Override
            public void onGiftOPenListener(ToggleButton open_gift) {
                // Tracks the player's bubble toggle. Turning it on while the chat tab is selected
                // fetches new gifts right away.
                open_gift_state = open_gift.isChecked();
                if (open_gift_state) {
                    if (current_index == 1 && open_gift_state) {
                        getNewGiftData();
                    }
                    Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
                } else {
                    Util.setVisibility(rl_view_gift_anim, View.GONE);
                }
            }
        });

        mSpot4_detail_footer_comment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // Signed out: after login, both fragment lists are redrawn and the footer is
                // recomputed. A reporter on tab 0 opens the report editor for this topic. Everyone
                // else is moved to the chat tab, and the comment page opens.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login, 100);

                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            modSpotStyle6InteractiveChatFragment.getmSpot4_detail_chat_lv().getAdapter().notifyDataSetChanged();
                            modSpotStyle6InteractiveLiveFragment.getmSpot4_detail_live_lv().getAdapter().notifyDataSetChanged();
                            setFooterShow();
                        }
                    });
                    return;
                } else if ((hasReportAuthority || !reportIsNeedPermission) && current_index == 0) {
                    if (spotBean == null)
                        return;

                    Bundle bundle = new Bundle();
                    bundle.putString("tid", spotBean.getId());
                    bundle.putString("title", spotBean.getTitle());
                    bundle.putString("t_title", spotBean.getTitle());
                    bundle.putString("prefx", spotBean.getTopic_prefix());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCreateComment", null), "", "", bundle);
                } else {
                    mPagerView.onPageSelected(1);
                    mPagerView.getViewPager().setCurrentItem(1);
                    sendMsg();
                }
            }
        });

        mSpot4_detail_footer_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed out: log in first, then recompute the footer and open the gift window.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, mContext.getString(R.string.spot_live_gift_login), 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {

                        @Override
                        public void onLoginSuccess(Context mContext) {
                            setFooterShow();
                            showGiftWindow();
                        }
                    });
                    return;
                }
                showGiftWindow();
            }

        });

        mSpot4_detail_footer_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞动画添加
                mHeartLayout.addHeart();
                // The heart animation plays on every tap, but a like request goes out at most once
                // per 1000 ms, and its response is ignored.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    String url = ConfigureUtils.getUrl(api_data, "tuwenol_xin");
                    url = url + "&topic_id=" + topic_id;
                    mDataRequestUtil.request(url, null, null);
                }
            }
        });

        mSpot4_detail_live_news.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                setNewsClick();
            }
        });

        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View view) {
                    //重新请求直播接口
                    showProgressView(false, mSpot4_live_detail_rl);
                    // Retry runs the full load again with the progress view.
                    getDetailData(true);
                }
            });
        }

        spot6_detail_describe.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // isOpenDes tracks the intended state, so a second tap starts the hide animation
                // even while the show animation is running.
                if (!isOpenDes) {
                    isOpenDes = true;
                    spot6_detail_des.setVisibility(View.VISIBLE);
                    spot6_detail_des.startAnimation(spot6DetailDesShow);
                } else {
                    isOpenDes = false;
                    spot6_detail_des.startAnimation(spot6DetailDesHide);
                }
            }
        });

        tab_menu_right_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The live fragment re-sorts itself with the new order; the label and arrow update
                // at once.
                sort_inverted = !sort_inverted;
                resetSortViewAndText(tab_menu_sort_tv, tab_menu_sort_iv);
                if (modSpotStyle6InteractiveLiveFragment != null) {
                    modSpotStyle6InteractiveLiveFragment.setSortReferesh(sort_inverted);
                }

            }
        });
    }


    /**
     * Reverse order shows the down arrow and the "reverse" label; forward order shows the up arrow
     * and the "positive" label.
     */
    protected void resetSortViewAndText(TextView spot_out_sort_tv, ImageView spot_out_sort_iv) {
        if (sort_inverted) {
            ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_down);
            spot_out_sort_tv.setText(R.string.spot_reverse_order);
        } else {
            ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_up);
            spot_out_sort_tv.setText(R.string.spot_positive_order);
        }
    }


    /**
     * In full screen, back only turns the screen to portrait; otherwise the activity leaves
     * through goBack.
     */
    @Override
    public void back() {
        if (videoPlayer.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    /**
     * 即时战报消息的监听
     */
    private void setNewsClick() {
        // Clears the badge flag for the current tab and calls its registered listener. On the
        // brief tab nothing happens.
        int i = mPagerView.getViewPager().getCurrentItem();
        switch (i) {
            case 0:
                hasnewreport = false;
                Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                mOnHasNewLiveReportClickListener.OnNewLiveReportClick();
                break;
            case 1:

                hasnewlivemessages = false;
                Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                mOnHasNewLiveMessagesClickListener.OnNewLiveMessagesClick();
                break;
        }
    }

    /**
     * From tab 0 the pager moves to the chat tab first, and the window opens 150 ms later, after
     * that page change.
     */
    public void showGiftWindow() {
        if (mPagerView.getViewPager().getCurrentItem() == 0) {
            mPagerView.getViewPager().setCurrentItem(1);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initGiftByOnlineParams(false);
                }
            }, 150);
        } else {
            initGiftByOnlineParams(false);
        }
    }

    private void getMemberGroup() {
        // The response format decides the parser: text starting with "{" goes to
        // isHasReportPermission, anything else to isHasReportAuthority. On failure the current
        // permission stays as it is. Both paths refresh the footer.
        String url = ConfigureUtils.getUrl(api_data, "plus_get_live_report_right") + "&id=" + Variable.GID;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.startsWith("{")) {
                    hasReportAuthority = SpotJsonUtil.isHasReportPermission(response);
                } else {
                    hasReportAuthority = SpotJsonUtil.isHasReportAuthority(response);
                }
                setReportAuthority();

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String voleyError) {
                setReportAuthority();
            }
        });
    }

    private void sendMsg() {
        // Sets isGotoCommentPage so the player keeps running while the comment page is in front.
        if (topic_id == null) {
            return;
        }

        isGotoCommentPage = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("statiscsBean", statisticsShareBean);
        SpotGo2Util.goInteractComment(mContext, sign, topic_id, thread_id, bundle);
    }

    private void getHeartData() {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_xin_number") + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                int number = SpotJsonUtil.getHeartNum(response);
                if (number <= 0) {
                    return;
                }

                // Hearts to show are the new total minus the previous one. In continuous mode more
                // than 10 speeds ticks to 150 ms, otherwise 200 ms. In burst mode at most 15
                // hearts are queued 200 ms apart: a first poll of 120 queues 15, from 200 to 3000
                // ms. A total of 0 or less leaves everything unchanged.
                int xin_number = number - start_xin_number;
                if (isPersistFloat) {  //连续点赞功能
                    if (xin_number > 10) {
                        heartTime = 150;
                    } else {
                        heartTime = 200;
                    }
                } else {
                    if (xin_number > 15) {
                        xin_number = 15;
                    }
                    for (int i = 0; i < xin_number; i++) {
                        handler.sendEmptyMessageDelayed(Heart_Add, 200 * (i + 1));
                    }
                }

                start_xin_number = number;
            }
        }, null);
    }


    private void initGiftByOnlineParams(final boolean initData) {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
        // A cached list is reused. With initData false the window opens, posted to the root so it
        // shows after layout. With initData true the request only preloads the list.
        if (giftListBeans != null && giftListBeans.size() > 0) {
            if (!initData) {
                currencyType = SpotApiUtils.getCurrenyType(mContext);
                mContentView.findViewById(R.id.spot4_live_detail_rl).post(new Runnable() {
                    @Override
                    public void run() {
                        mGiftWindow.show(mContentView, giftListBeans);
                    }
                });
            }
            return;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    hideBottonGift();
                    return;
                }

                SpotLiveListGiftBean liveListGiftBean = JsonUtil.getJsonBean(response, SpotLiveListGiftBean.class);
                if (liveListGiftBean == null) {
                    return;
                }
                // A valid but empty result keeps any earlier list. If no list exists at all, the
                // gift button is hidden.
                if (liveListGiftBean.getResult() != null && liveListGiftBean.getResult().size() > 0) {
                    giftListBeans = liveListGiftBean.getResult();
                }

                if (giftListBeans == null || giftListBeans.size() <= 0) {
                    hideBottonGift();
                }

                if (!initData) {
                    currencyType = SpotApiUtils.getCurrenyType(mContext);
                    mContentView.findViewById(R.id.spot4_live_detail_rl).post(new Runnable() {
                        @Override
                        public void run() {
                            mGiftWindow.show(mContentView, giftListBeans);
                        }
                    });
                }
            }
        }, null);
    }

    protected void getNewGiftData() {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        // Asks only for gift comments (type 3), newer than the first one seen before when there is
        // one.
        if (null != giftList && giftList.size() > 0) {
            // 得到最新的评论
            url += "&last_comment_id=" + giftList.get(0).getId() + "&type=3";
        } else {
            url += "&type=3";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                // The whole list is replaced with the response. It is walked from the last element
                // to the first, and entries whose key is in mineSendData are skipped once because
                // SendGiftData has already animated them.
                giftList = SpotJsonUtil.getSpotLiveGiftLists(response);
                if (giftList != null && giftList.size() > 0) {
                    for (int i = giftList.size() - 1; i >= 0; i--) {
                        if (giftList.get(i) != null) {
                            if (mineSendData.contains(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time())) {
                                mineSendData.remove(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time());
                            } else {
                                mSendGiftAnim.addGift(giftList.get(i));
                            }
                        }
                    }
                }

            }
        }, null);

    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // After login on a paid topic, the pay status is fetched again, and getDetailData reloads
        // the screen.
        if (liveShouldPay) {
            if (TextUtils.equals(event.action, "AUTHORITY_LOGIN_SUCCESS")) {
                spotCheckPay();
            }
        }
        if (EventUtil.isEvent(event, sign, "refresh_spot_program")) {
            // The event object carries the new stream index as an int; the strip and the stream
            // then reload for it.
            currentPlayerIndex = (int) event.object;
            setVideoDatas();
        }
        if (EventUtil.isEvent(event, sign, "hasnewmessage")) {
            hasnewlivemessages = (boolean) event.object;
            // The badge changes only when its tab is the current one. The flag is still stored,
            // and setReportAuthority uses it when that tab is shown.
            if (current_index == 1) {
                if (hasnewlivemessages) {
                    Util.setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                } else {
                    Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                }
            }
        }
        if (EventUtil.isEvent(event, sign, "hasnewreport")) {
            hasnewreport = (boolean) event.object;
            if (current_index == 0) {
                if (hasnewreport) {
                    Util.setVisibility(mSpot4_detail_live_news, View.VISIBLE);
                } else {
                    Util.setVisibility(mSpot4_detail_live_news, View.GONE);
                }
            }
        }

        if (EventUtil.isEvent(event, sign, "DanMu_Content")) {
            sendDanMu(event);
        }

        if (EventUtil.isEvent(event, sign, "finishComment")) {
            isGotoCommentPage = false;
        }
    }

    private void sendDanMu(EventBean event) {
        // Shows the received danmaku locally at the player's current position with a random
        // colour. Draws 1 to 4 map to white, red, yellow or blue, and 0 gives white.
        Spot4LiveMessageBean model = (Spot4LiveMessageBean) event.object;
        if (model != null) {
            danmusendcolor = Color.WHITE;
            int randomint = randomColor.nextInt(5);
            switch (randomint) {
                case 1:
                    danmusendcolor = Color.WHITE;
                    break;
                case 2:
                    danmusendcolor = Color.RED;
                    break;
                case 3:
                    danmusendcolor = Color.YELLOW;
                    break;
                case 4:
                    danmusendcolor = Color.BLUE;
                    break;
                case 5:
                    danmusendcolor = Color.GREEN;
                    break;
                default:
                    danmusendcolor = Color.WHITE;
                    break;
            }

            danmakuUtil.addDanmaku(model.getContent(), 1, Util.toDip(5), false, true, danmakuUtil.getCurrentPosition(), 16f, danmusendcolor);
        }
    }


    private void changeState(int index) {
        // The selected tab gets 15sp text in mainColor, and the others 14sp black. index must be
        // within btn_list.
        current_index = index;
        btn_list.get(index).setChecked(true);
        for (int i = 0; i < btn_list.size(); i++) {
            if (i == index) {
                btn_list.get(i).setTextSize(15);
                btn_list.get(i).setTextColor(mainColor);
            } else {
                btn_list.get(i).setTextColor(getResources().getColor(R.color.black));
                btn_list.get(i).setTextSize(14);
            }
        }
    }


    /**
     * One RadioButton for each pager tab, in tab order; changeState uses its positions as tab
     * indexes.
     */
    private ArrayList<RadioButton> btn_list = new ArrayList<>();

    private void setActionBarTab(ArrayList<TabData> tabDatas) {
        // Each button takes an equal share of the width and stores its index as tag; a tap moves
        // the pager there. After the loop current_index is selected, and the page listener then
        // styles the tabs.
        btn_list.clear();
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.weight = 1f;
        for (int i = 0; i < tabDatas.size(); i++) {
            TabData data = tabDatas.get(i);
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTag(i);
            radioButton.setLayoutParams(lp);
            radioButton.setText(data.getTitle());
            radioButton.setTextSize(14);
            radioButton.setTextColor(getResources().getColor(R.color.live_detail_tabtv_color));
            radioButton.setBackgroundDrawable(null);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPagerView.getViewPager().setCurrentItem((Integer) v.getTag());
                }
            });

            mTab_radio_group.addView(radioButton, i);
            btn_list.add(radioButton);
        }
        mPagerView.onPageSelected(current_index);
        mPagerView.getViewPager().setCurrentItem(current_index);

    }


    private void showFloatView(String outlink, String indexpic) {
        // The button needs both a link and a picture, and showSuspensionBtn must be 1. onPause
        // closes it and onResume opens it again.
        if (TextUtils.isEmpty(outlink) || TextUtils.isEmpty(indexpic)) {
            LogUtil.w(TAG, "suspensionBtn outlink or indexpic is null");
            return;
        }
        if (showSuspensionBtn == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("float_view_style", "float_style_simple");
            bundle.putString("outLink", outlink);
            bundle.putString("indexPic", indexpic);
            SimpleFloatViewUtil.openMediaFloat(mContext, bundle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the polling loops are stopped here, because playerBack keeps the player running in
        // the background.
        if (!playerBack && !isGotoCommentPage) {
            videoPlayer.onPause();
        }
        if (handler.hasMessages(GIFT_Heart_TIME)) {
            handler.removeMessages(GIFT_Heart_TIME);
        }
        if (isPersistFloat) {
            if (handler.hasMessages(Heart_TIME)) {
                handler.removeMessages(Heart_TIME);
            }
        }
        SimpleFloatViewUtil.closeFloatView(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only after a stop, and once the statistics bean exists, is counting started again.
        if (videoState == -1 && null != statisticsShareBean) {
            onStatisticsAction();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!playerBack && !isGotoCommentPage) {
            videoPlayer.onStop();
        }
        // Statistics are stopped and reported with the player's current position. onStart looks
        // for the -1 mark.
        videoState = -1;
        if (null != mScheduledExecutorService) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        SpotUtil.onSpotLiveStatisticsDisconnet(mContext, statisticsShareBean, videoPlayer.getCurrentPosition());


    }

    /**
     * 统计直播观看次数
     */
    private void onStatisticsAction() {
        // Any earlier statistics schedule is released before a new one starts, so only one runs.
        if (null != mScheduledExecutorService) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
        }
        mScheduledExecutorService = SpotUtil.onSpotLiveStatistic(mContext, statisticsShareBean);
    }


    @Override
    public void finish() {
        super.finish();
        // The credit task is released here as well as in onDestroy, and the null assignment makes
        // the second release a no-op.
        if (scheduledTaskAddPoints != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledTaskAddPoints);
            scheduledTaskAddPoints = null;
        }
    }

    /**
     * Callbacks this screen gives no behaviour.
     */
    @Override
    public void loadVideoUrl(final String videoUrl) {

    }


    /**
     * Asks for landscape; onConfigurationChanged then rearranges the layout.
     */
    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // In landscape the share is marked as started from the full-screen player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sharePage(true);
        } else {
            sharePage(false);
        }

    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void comment() {

    }

    /***
     * 处理返回键问题
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the gift window first if it is showing; otherwise back() runs. Back is
        // always consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mGiftWindow.isShowing()) {
                mGiftWindow.dismiss();
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //切换到水平状态
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: left-to-right swipe and the gift window are turned off, the footer,
            // hearts, gifts and badge are hidden, and both polling loops stop while the player
            // takes the landscape layout.
            mCanL2R = false;
            mGiftWindow.dismiss();

            Util.setVisibility(newFooter, View.GONE);
            Util.setVisibility(mHeartLayout, View.GONE);
            Util.setVisibility(rl_view_gift_anim, View.GONE);
            Util.setVisibility(mSpot4_detail_live_news, View.GONE);

            if (handler.hasMessages(GIFT_Heart_TIME)) {
                handler.removeMessages(GIFT_Heart_TIME);
            }

            if (isPersistFloat) {
                if (handler.hasMessages(Heart_TIME)) {
                    handler.removeMessages(Heart_TIME);
                }
            }

            videoPlayer.setLiveInteractive(false);
            videoPlayer.onOrientationLandscape();
            setlandscapeLayoutParams();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//切换到垂直状态
            // Portrait: the footer for the current tab comes back, and the polling loops restart
            // only when comments are open and nothing is already queued.
            mCanL2R = true;
            setReportAuthority();
            if (!handler.hasMessages(GIFT_Heart_TIME) && openComment) {
                handler.sendEmptyMessage(GIFT_Heart_TIME);
            }

            if (isPersistFloat) {
                if (openComment) {
                    if (!handler.hasMessages(Heart_TIME)) {
                        handler.sendEmptyMessage(Heart_TIME);
                    }
                }
            }
            videoPlayer.setLiveInteractive(true);
            videoPlayer.onOrientationPortrait();
            setPortraitLayoutParams();

        }
    }


    /**
     * Sends danmaku typed in the player for this topic; SpotUtil receives the send button along
     * with the message.
     */
    @Override
    public void sendDanMuMessage(final Button btn_send_danmu, String message) {
        SpotUtil.sendDanMuNews(mContext, this, topic_id, api_data, btn_send_danmu, message);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the balance recharge request refreshes the gift balance, and only while gifts can
        // be sent.
        if (requestCode == REQCODE_BALANCE_RECHARGE) {
            if (openComment && openGift && mGiftWindow != null) {
                mGiftWindow.updateBalance();
            }
        }


    }

    @Override
    protected void onDestroy() {

        // Releases the player, countdown, notification, handler messages, animations and credit
        // task, then the receiver. The global API key is reset, and login and event-bus
        // registrations are removed before the base class finishes.
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }

        if (scheduledExecutorServiceNotice != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
            scheduledExecutorServiceNotice = null;
        }

        if (mRadioNotification != null) {
            mRadioNotification.remove();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (spot6DetailDesShow != null) {
            spot6DetailDesShow.cancel();
        }

        if (spot6DetailDesHide != null) {
            spot6DetailDesHide.cancel();
        }
        if (scheduledTaskAddPoints != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledTaskAddPoints);
            scheduledTaskAddPoints = null;
        }

        if (spotBarBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(spotBarBroadcastReceiver);
            spotBarBroadcastReceiver = null;
        }

        Variable.MODULE_API_KEY = null;
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * Handles the notification's play controls. "pause" pauses and shows the paused notification
     * (1), "playing" resumes and shows state 0, and "stop" pauses and removes the notification.
     */
    private class SpotBarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoPlayer != null) {
                String action = intent.getStringExtra("state");
                if (TextUtils.equals("pause", action)) {
                    videoPlayer.onPause();
                    mRadioNotification.showSpot(mContext, 1, "live", sign +
                            "/" + "ModSpotStyle6LiveDetail2");
                } else if (TextUtils.equals("playing", action)) {
                    videoPlayer.onResume();
                    mRadioNotification.showSpot(mContext, 0, "live", sign +
                            "/" + "ModSpotStyle6LiveDetail2");
                } else if (TextUtils.equals("stop", action)) {
                    videoPlayer.onPause();
                    mRadioNotification.remove();
                }
            }
        }
    }

}
