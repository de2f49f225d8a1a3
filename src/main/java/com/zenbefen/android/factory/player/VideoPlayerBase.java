/*
 * Wraps one playback engine, chosen by reflection, in a shared control layer: seek bar, top and
 * bottom bars, swipe gestures, rate and speed popups, a mobile-data tip, trial and ad overlays,
 * and a cast overlay. Engine callbacks arrive through the VideoPlayerListener set in setListener.
 * They become handler messages, ad-layout calls and IVideoPlayAllStatusCallBack notifications. The
 * main-thread handler acts as the shared clock: it shows and hides loading, refreshes progress
 * each second, auto-hides the controls, ticks live ads and enforces the trial limit. Playback
 * starts through setPlayBean, setVideoUrl or initAdData. Each can stop first on the mobile-data
 * tip, and the step to resume after it is recorded in videoState and replayed by hideTip.
 */
package com.zenbefen.android.factory.player;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.VideoSpeedAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.bean.SpeedBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.player.vip.BaseVideoPlayerOpenVipLayout;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.PlayerStatistics;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.videoprocess.VideoProcessUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.BarUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import com.minminaya.widget.GeneralRoundFrameLayout;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Abstract player frame. Subclasses supply the layout through getLayoutId() and the player view
 * through setVideoView(int); init() must run before any method that touches view fields, since
 * they stay null until then.
 *
 * Subclasses are expected to set mContext and video_container before setVideoView or setNormal
 * runs, because both are used there without a null check.
 *
 * Abstract player frame that wires the shared controls to one IVideoPlayer and forwards its events
 * to the ad layout, the drama list and the status callback. Subclasses provide the views and the
 * abstract actions used here.
 *
 * Base class of the video players.
 *
 * Base for the player views. Each lifecycle callback only does real work when the owner forwards
 * it, since a FrameLayout does not get Activity onResume, onPause or onStop by itself.
 *
 * 视频播放器基类
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle,
        GetVideoInfoListener {
    /**
     * Set by setIs_audio. While true, HIDE_LOADING keeps loading_root_layout visible as a
     * backdrop, and doPauseOrResume also pauses or resumes the audio layout.
     */
    private boolean is_audio = false;//判断视频是否是音频

    /**
     * Registered by registerNetChangeReceiver. A matching broadcast only calls checkNetWork, which
     * collapses a burst of broadcasts into one netRunnable run 500 ms after the last one.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    /**
     * Records which step the mobile-data tip interrupted, so hideTip can pick up from there.
     * WaitingAd reruns initAdData, WatingPlayVideo reruns setPlayBean or setVideoUrl, and
     * PlayVideo only resumes the engine. PlayAd makes showTip pause a running ad, and initAdData
     * sets Idle while it tears down the previous ad.
     */
    private enum VideoState {
        Idle,
        WaitingAd,
        PlayAd,
        WatingPlayVideo,
        PlayVideo,
        Error
    }

    /**
     * Result of getNetState: OffLine when not connected, Wifi when Wi-Fi is active, and G4 for
     * every other connected link. G4 therefore means any non-Wi-Fi network.
     */
    private enum NetState {
        OffLine,
        Wifi,
        G4
    }

    /**
     * Engine codes. Of these, setVideoView only tests the literal 13, which allows the first
     * engine class to be tried. The no-argument setVideoView passes 12.
     */
    public static final int QINIU_PLAYER = 11;//七牛SDK播放器
    public static final int NORMAL_PLAYER = 12;//安卓原生播放器
    public static final int TENCENT_PLAYER = 13;//腾讯播放器
    /**
     * setVisualangle compares viewModleType with 101 and keeps the angle bar hidden in that mode
     * even when angles exist.
     */
    public static final int VIEW_MODLE_TYPE1 = 101;
    /**
     * Same text as ConnectivityManager.CONNECTIVITY_ACTION. The receiver filter is built from that
     * constant, and this string is what NetChangeReceiver compares against.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetChangeReceiver mNetChangeReceiver;
    /**
     * Copied from the modleType argument of setVideoPlay and passed to each new
     * VisualAngleAdapter. The attribute-set constructor leaves it at 0.
     */
    protected int viewModleType = 0;

    /************** HogeActionBar及分享相关 ********************/
    protected HogeActionBar actionBar;
    protected TextView share_screen;
    /**
     * 弹幕开关按钮
     */
    protected ToggleButton open_danmu;
    /**
     * Its checked state is saved under the giftopen preference by toggleGift. init and
     * orientationPortrait restore it from there.
     */
    private ToggleButton open_gift_v;//弹幕
    /**
     * 弹幕开关按钮
     */
    protected ToggleButton open_danmu_v;
    protected ImageView play_start;
    /**
     * Buttons on the mobile-data tip. Stop finishes the host Activity and resume calls hideTip,
     * which counts as accepting mobile data.
     */
    private Button play_stop_bt;                              //停止播放按钮
    private Button play_resume_bt;                            //继续播放按钮
    /**
     * 播放下一集
     */
    protected ImageView play_next;
    protected ImageView volume_icon;
    protected ImageView progress_icon;
    protected ImageView light_icon;
    protected TextView current_time;
    protected TextView total_time;
    protected RelativeLayout bottom_bar;//底部工具条
    protected RelativeLayout loading_root_layout;
    private LinearLayout bottom_bar_ex;
    protected ImageView channel_logo;   //频道Logo
    protected TextView channel_name;
    protected RelativeLayout adcontainer;//广告
    protected RelativeLayout audiocontainer;
    protected ImageView full_screen;//全屏按钮
    protected LinearLayout live_interactivre_layout;
    protected LinearLayout loading_layout;
    protected ImageView video_loading_icon;                   //缓冲加载图标,用来提示用户等待
    /**
     * init fixes its range to 0..1000, so progress is a per-mille of mDuration everywhere in this
     * class.
     */
    protected NoDragSeekBar seek_bar;
    protected LinearLayout volume_layout;
    protected LinearLayout left_layout;
    //hide亮度&声音
    protected LinearLayout light_layout;
    //进度条
    protected LinearLayout progress_layout;
    protected TextView volume_value;
    protected TextView light_value;
    protected TextView progress_current;
    protected TextView progress_total;
    protected TextView video_drama;//选择剧集按钮
    /**
     * 播放层父布局
     */
    protected RelativeLayout video_player;
    protected RelativeLayout top_bar;//顶部工具条
    protected LinearLayout top_bar_ex;
    /**
     * Receives the engine's view from setVideoView or setNormal. init binds it before calling
     * setVideoView.
     */
    protected RelativeLayout video_container;
    /**
     * 正在播放的视频资源
     */
    protected IVideoPlayer video_view;
    protected ImageView video_view_img;
    protected ImageView video_shadow;
    protected LinearLayout ll_control_seek_bar;
    protected ImageView close_video;
    protected ImageView right_close_video;
    protected ImageView screen_shot;// 视频快照
    private PopupWindow picturePop;
    private ImageView shot_picture_tip;                       //快照图片提示
    protected ListView dramaList;
    protected TextView tip_tv;
    private ImageView video_tip_back;//非wifi提示条
    private RelativeLayout tip_layout;//非wifi提示布局
    private CustomDialog dramadialog;
    /**
     * Its checked-change listener drives lockScreen. hide and show keep it visible only when
     * rotation is allowed and the screen is locked.
     */
    protected ToggleButton lock_screen;//锁屏按钮
    private TextView share_btn;//头部tab分享按钮
    protected RelativeLayout new_share;
    /**
     * loading
     */
    protected FrameLayout load_parent_layout;
    protected ImageView open_airplay;//投屏按钮
    protected ImageView open_airplay2;//投放2
    protected TextView switch_speed; //倍速播放
    protected ToggleButton open_visual;//开启全景按钮
    //高度可以限定
    protected int maxHeight;
    //传递进去的视频最大宽度小于屏幕宽度，为约束布局
    protected int maxWidth;
    private ImageView video_floating;//小窗播放
    private View contentView;
    private TextView show_visual;
    private PopupWindow mSpeedPop;
    private View mSpeedPopView;

    //机位列表适配器
    private VisualAngleAdapter visualAngleAdapter;

    /**
     * Handler codes. Private helpers also send the raw numbers: 0 for HIDE_LOADING, -1 for
     * SHOW_LOADING, 3 for LIVE_PALY_AD and 4 for CHECK_VIDEO_POSITION. Renumbering these constants
     * means updating those calls too.
     */
    protected static final int SHOW_LOADING = -1;
    protected static final int HIDE_LOADING = 0;
    protected static final int PROGRESS_CHANGED = 1;
    protected static final int HIDE_CONTROLBAR = 2;
    protected static final int LIVE_PALY_AD = 3;
    private static final int CHECK_VIDEO_POSITION = 4;

    protected static final int DEFAULT_TIMEOUT = 5000;

    // 默认显示的宽度
    protected int videoWidth = 0;
    // 默认显示高度
    protected int videoHeight = 0;
    /**
     * Last outer size computed by setVideoLayout. initAdData sizes a new ad layout from it, and
     * initNewRatePop aligns the rate popup to its right edge.
     */
    protected int playerWidth;     //当前播放器的宽
    protected int playerHeight;     //当前播放器的高

    /**
     * Filled by getConfig, which every constructor runs before init, because init tints the shot
     * tip, the gift toggle and the angle button with it.
     */
    protected int mainColor;//播放器风格颜色

    protected boolean isShowAdBack = true;
    protected boolean isVerticalFull = false;
    protected boolean videoIsVertical;//视频是不是竖屏
    protected boolean isShowSendDanmuIcon = true;//是否显示发送弹幕的图标

    protected String module_sign;
    protected String url;

    /**
     * Last position that isShowLoading saw as advancing. It is reset to -1 after a new URL, a
     * seek-bar release or a touch-up, so the next positive position counts as progress.
     */
    protected long oldPosition = 0;

    /**
     * 播放地址
     */
    protected String videoUrl;
    /**
     * Set on the engine's completion and cleared by a new URL or by a resume in doPauseOrResume.
     * While true, buffering updates are ignored and setProgress shows 0.
     */
    protected boolean isComplete;

    /**
     * True while the cast overlay is shown. onResume and doPauseOrResume return at once, so local
     * playback stays paused until quitDLNAView clears it.
     */
    protected boolean dlnaPause;

    /**
     * Owned copy of the episode list. Each setter clears it and refills it before building a new
     * drama adapter.
     */
    protected List<PlayBean> playBeans = new ArrayList<>();
    protected String goDetailOutlink;//判断是否可以去详情

    protected List<LiveBaseBean> channel_list;

    protected boolean canOffline = true;
    protected boolean showOfflineBtn = false;//是否显示下载按钮，默认为不显示
    protected boolean isShow = false;

    protected AirPlayUtil airPlayUtil;//投屏util

    //是否显示小屏播放器中右上角的airplay按钮，否则默认显示在右下角
    protected boolean isTopRight;
    protected boolean playBackHidderSeekBar;//点播隐藏控件
    protected boolean isLiveHidderSeekBar;//直播隐藏控件
    private boolean hideAudioLogo;
    private int fixWidth;
    private int fixHeight;
    protected boolean autoRoate;//是否支持旋转
    protected boolean openRecordTime;//打开播放记录
    /**
     * Set by onStop. doPauseOrResume clears it for type-0 on-demand streams and for type 3;
     * resumePlay clears it when it starts playback.
     */
    protected boolean isStop;//当前处在释放视频的状态
    /**
     * Pause requested by the user or the host. prepared() does not auto-play while it is set, and
     * SHOW_LOADING is suppressed.
     */
    protected boolean isPause;//当前处于暂停视频状态
    /**
     * True between the start and the end of a seek-bar drag. PROGRESS_CHANGED stops rescheduling
     * itself while it is set, so the bar is not moved under the finger.
     */
    private boolean mDragging;
    /**
     * Target of the current horizontal swipe, kept only for the overlay text and the seek.
     */
    private long newPosition;
    private boolean currentAutoRotate;

    /**
     * Copied from the PlayBean or set by setLive. It hides the speed button, blocks swipe seeking,
     * and is passed to the engine before setUrl.
     */
    protected boolean isLive;

    private boolean hideAboutActionView;
    protected boolean isOpenAirPlay;//是否开启投放功能
    protected boolean isMuteTop;//静音按钮是否置顶
    /**
     * Flipped on every doPauseOrResume call instead of being derived from the engine state, so it
     * tracks the number of user toggles.
     */
    protected boolean isPauseBySelf = false;
    protected boolean smallplayer = false;
    protected int videoratio;
    //是否全屏播放
    protected boolean isFull;
    private VideoPayListener mVideoPayListener;

    /**
     * Loaded in initAnim, which runs before init, because setListener attaches listeners to the
     * bottom pair.
     */
    private Animation anim_top_in, anim_top_out;
    private Animation anim_bottom_in, anim_bottom_out;
    private Animation anim_right_in, anim_right_out;
    private Animation anim_alpha_in; // 渐现动画效果
    private PopupWindow switchrate_pop;
    /**
     * 清晰度切换功能相关
     */
    protected CheckedTextView switch_videorate;
    private ListView visual_angle_list;
    protected GeneralRoundFrameLayout generalRoundFrameLayout;
    protected SendDanMuMessageListener sendDanMuMessageListener;
    //  是否开启小屏播放器的airplay功能
    protected boolean isOpenSmallScreenAirPlay;
    protected int radius = 0;

    public interface OnGiftOPenListener {
        void onGiftOPenListener(ToggleButton view);
    }

    protected OnGiftOPenListener mOnGiftOPenListener;

    public interface SendDanMuMessageListener {
        void sendDanMuMessage(Button send_btn, String danmu);
    }

    /**
     * Reacts only when the broadcast's state extra equals 1, by showing the cast overlay. Every
     * other value is ignored.
     */
    private class DLNAReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, DLNA_CHANGE_ACTION)) {
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    showDLNAView();
                }
            }
        }
    }

    /**
     * The same literal is repeated in registerDLNAReceiver, so both must change together.
     */
    private static final String DLNA_CHANGE_ACTION = "android.hoge.dlna.state.change";
    private DLNAReceiver dlnaReceiver;

    /**
     * Preference key holding the time, in milliseconds, when the mobile-data tip was last
     * dismissed. Some readers use the literal "NET_TIP_SHOW" instead of this constant.
     */
    protected static final String NET_TIP_SHOW = "NET_TIP_SHOW";
    /**
     * Trial length in milliseconds, where -1 means no limit. The polling check pauses one second
     * before it, and the bottom-bar animations show the trial tip only when it is neither -1 nor
     * 0.
     */
    private long free_time = -1;
    /**
     * True when an episode list is present. setDramaDataList needs one item for this and
     * setDramaAdapter needs two; show() uses it to reveal the episode buttons in full screen.
     */
    protected boolean hasDrama;//当前模块是否有选集数据
    protected VideoPlayListener videoPlayListener;//视频相关的监听事件
    private VideoScrollListener scrollListener;
    private VideoSeekListener seekListener;
    /**
     * Optional custom loading image set by setLoadImage. Orientation changes resize it, and info
     * codes 3 or 702 hide its container.
     */
    private ImageView mLoadingChildView;//小菊花loading
    protected TextView video_more_setting;//更多视频设置
    private RelativeLayout video_player_free_play_tip_layout;//流量提示
    private TextView video_play_free_play_tip_bottom_tv;//流量提示的内容
    private LinearLayout mTitleContainer;
    /**
     * Optional host callback. Most calls are null-checked, but the small-player single tap calls
     * it without a check.
     */
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    private boolean isShowTitle = true; // 是否显示视频名称（默认显示）
    private boolean buy_visible;
    private boolean vip_visible;

    protected LinearLayout player_visual_angle_layout;
    private LinearLayout landscape_screen_tools;// 当视频全屏播放时出现的screen_shot和lock_screen
    protected boolean isShowQuiet;//是否显示静音按钮
    /**
     * Size given to setLoadImage. orientationPortrait restores it after full screen has stretched
     * the image to the screen.
     */
    private int loadImgWidth;
    private int loadImgHeight;
    protected boolean isShowChannelBtn; //是否展示频道列表按钮
    protected boolean isOpenShare;// 是否开启分享相关功能
    private boolean isShowShareBtn = false; //是否显示分享按钮
    /**
     * Tap target created by addTouchView when slides are banned. It replaces gesture handling with
     * tap-to-toggle.
     */
    private View tapView;
    protected boolean hasFixedActionBar;//开关：actionbar是否一直显示

    private View dlnaQuit;

    private View video_pop_layout;

    private VideoPlayerAudioLayout audioLayout;
    //数据源adapter
    private DataListAdapter mDataListAdapter;

    /**
     * Set once in init. upLoadDataStatistics reports the time since then as stay_time in whole
     * seconds.
     */
    private long _operationOccurTime;//记录上次操作时间
    //广告view
    protected BaseVideoPlayerAdLayout adLayout;
    protected AdBaseBean adbasebean;//广告
    protected ImageView back_btn;
    /**
     * Window brightness captured in onDown. onBrightnessSlide offsets it by the swipe distance, so
     * each step is measured from the gesture start.
     */
    private float brightness;
    private String channelname;
    private String column_id;
    private String column_name;
    int curPlayRate;
    private int currentOrientation;
    /**
     * Clarity key of the selected rate. getCurrentRateUrl compares it with each bean's stream
     * name, and setLiveChannelRateList and the rate list rows overwrite it.
     */
    private String currentRateType;//缓存清晰度
    private int currentVolume;
    private View dlnaView;
    /**
     * Episode adapter rebuilt by each drama setter. Completion and the next button call next() on
     * it, and showDramaLayout binds it to the dialog list.
     */
    private VideoPlayerDramaAdapter dramaAdapter;//点播或回看所用到的列表
    private String fee;
    /**
     * Set by onDown so the first onScroll of a gesture decides the mode once: seek or vertical
     * control, and for vertical control which half of the screen the gesture started in.
     */
    private boolean firstTouch;
    /**
     * 判断是否隐藏截图按钮
     */
    protected boolean hideScreeShot;
    private boolean hideloadingcolor;
    /**
     * From config, on by default. When an episode list with more than one item completes and this
     * is off, completion does nothing further.
     */
    private boolean isAutoPlayNext;//点播或回看是否开启自动播放下一集
    private boolean isDissAnim;
    /**
     * 是否是列表页面
     */
    protected boolean isListPLay;
    /**
     * Blocks the loading decision in isShowLoading while true, and touch-up resets it to false.
     */
    boolean isMove;
    protected ImageView ivRightVolume;//显示右边屏幕的音量
    /**
     * Created in prepared() when the duration is not positive and an ad layout exists, that is for
     * streams without a length. It posts LIVE_PALY_AD every second so the ad layout is driven by
     * elapsed play time.
     */
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;
    /**
     * 视频总时长
     */
    protected long mDuration;
    /**
     * Rate list last given to setLiveChannelRateList. The rate button shows only when it holds
     * more than one entry.
     */
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    //数据
    protected PlayBean mPlayBean;
    /**
     * Created lazily by setPlayBean when playerBack is set. updatePausePlay uses it whenever
     * playerBack is true, so a bean must be set before the first icon refresh.
     */
    private RadioNotification mRadioNotification;
    protected Map<String, String> module_data;//模块的配置信息
    private String name;
    /*
    允许网络播放时间间隔
     */
    private int netTipTimeInterval;
    protected int oldVolume;
    private OnCompletionListener onCompletionListener;
    protected boolean onPause;
    /**
     * Position saved by onPause for the watch-time record. resumePlay resets it to -1.
     */
    private long play_position;
    /**
     * Engine position captured in onDown. onProgressSlide adds the swipe offset to it.
     */
    long position;
    //清晰度位置
    private int ratePostion;
    /**
     * True while the user drags the seek bar, exposed through getTouchEvent so a host can ignore
     * its own touch handling meanwhile.
     */
    private boolean removeTouchEvent;
    /**
     * Engine code read from config with default 12. Only the attribute-set constructor passes it
     * to init.
     */
    private int sefplayerType;//视频播放器种类
    protected boolean showMuteBtn;//是否显示静音按钮
    protected boolean showSpeedBtn; //是否展示倍速播放控件
    /**
     * True while the mobile-data tip is shown. During that time onTouchEvent swallows touches,
     * SHOW_LOADING is skipped and HIDE_LOADING leaves danmu paused.
     */
    private boolean showtip;
    private String sign;
    /**
     * URL whose start ad has already been launched. prepared() compares against it so that
     * re-preparing the same URL skips the ad, and the end-ad callback clears it.
     */
    private String startAdOfVideoUrl;//广告对应的视频路径
    private VideoStreamAdapter streamAdapter;
    /**
     * 定时器
     */
    private ScheduledExecutorService timerService;
    private int tipColor;
    /**
     * Direction of the last horizontal swipe, passed on touch-up to scollChangeChannelPos for live
     * channel switching.
     */
    private boolean toRight;
    private boolean toSeek;
    protected VideoOrientationPortraitFullListener verticalFullListener; //监听竖屏全屏
    private String videoid;
    //直播下面的视角按钮
    private LinearLayout visual_angle_layout;
    private int volume;
    /**
     * Chosen on the first scroll step: true when the gesture starts on the right half of the
     * screen, which selects volume over brightness.
     */
    private boolean volumeControl;

    /**
     * Consumed by the first onOrientationPortrait call that finds the device already in landscape.
     * That call lays out landscape instead of portrait.
     */
    boolean isEnter = true;
    /**
     * Screen lock. show() returns before revealing any bar and onTouchEvent consumes touches while
     * it is set. clearScreen sets it without changing orientation.
     */
    boolean locked = false;
    /**
     * Built during field initialization, after the superclass constructor has set the context that
     * getContext() returns.
     */
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());
    /**
     * Last position returned by setProgress, used by PROGRESS_CHANGED to align the next refresh to
     * a whole second.
     */
    private long pos = 0;
    /**
     * 是否激活互动部分
     */
    private boolean isLiveInteractive = false;
    private int screenshottime = 0;
    /**
     * Internal copy of the camera-angle list. setVisualangle clears and refills it.
     */
    private List<PlayBean> visualangles = new ArrayList<>();
    /**
     * Starts as PlayVideo, so a tip raised before any playback call resumes the engine when it is
     * dismissed.
     */
    private VideoState videoState = VideoState.PlayVideo;
    private boolean playerBack = false;
    /**
     * Default until getNetState runs during construction. netRunnable refreshes it after each
     * connectivity change.
     */
    private NetState netState = NetState.G4;
    private boolean isLiveVideo = false;
    private String video_quality = "";
    /**
     * Makes onMergeAdData run only on the first prepared() after an ad layout is created.
     * initAdData resets it for each new ad.
     */
    private boolean isInit = false;
    /**
     * Live ad clock in milliseconds. It advances by 1000 per LIVE_PALY_AD tick, but only while the
     * engine is playing.
     */
    private long liveTimes = 0;
    /**
     * When true, onTouchEvent returns false for everything and the central tap view from
     * addTouchView handles taps instead.
     */
    private boolean isBanSlide = false; //true 禁止滑动
    //是否拦截touch事件
    private boolean interceptTouch = false;
    protected boolean isShowLastFrame = false; //是否显示播放结束后的最后一帧截图（默认隐藏）
    protected boolean closeVideoLocationIsLeft = true;//关闭按钮是否在左侧
    private boolean isShowControlBar = true;//是否显示底部控制栏（默认显示）
    /**
     * Inline vertical scrolls ask the parent not to intercept touches unless this is true, in
     * which case the parent may take over the scroll.
     */
    private boolean isUniProgram = false;

    // 无网络时提示；使用移动网络且距上次提示已超过间隔时显示提示条
    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 500 ms after the last connectivity broadcast. It refreshes netState first
            // because the checks below read it.
            getNetState();
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext,
                        getResources().getString(R.string.video_network_error), 0);
            } else {
                // The tip appears on a non-Wi-Fi link only if the user has not opted in and more
                // than netTipTimeInterval has passed since the last dismissal. With the default 60
                // minutes, that gap is 3,600,000 ms.
                long lastTipTime = SharedPreferenceService.getInstance(mContext)
                        .get(NET_TIP_SHOW, 0L);
                if (netState == NetState.G4 && !ignoredata
                        && System.currentTimeMillis() - lastTipTime > netTipTimeInterval) {
                    Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                    usemobiledata = true;
                    showTip();
                } else {
                    usemobiledata = false;
                }
            }
        }
    };

    /**
     * All timers funnel through this handler, so updates posted from the polling executor and the
     * Timer thread reach the views on the thread that created this view. onreset and onDestroy
     * null it, which is why every sender checks for null.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    // Shows loading only when it is currently hidden and playback is neither
                    // paused nor behind the tip. It also pauses danmu and hides the controls so
                    // the spinner is not covered.
                    if (loading_layout.getVisibility() == View.GONE && !isPause && !showtip) {
                        if (!hideloadingcolor) {
                            loading_root_layout.setBackgroundColor(0);
                        }
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                        pauseDanmu();
                        hide();
                    }
                    break;
                case HIDE_LOADING:
                    // Audio items keep the root layout visible as their backdrop. Video containers
                    // are made visible again in case showLoading hid them.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    if (!showtip) {
                        resumeDanmu();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.hideLoading();
                    }
                    break;
                case PROGRESS_CHANGED:
                    // Reschedules itself onto the next whole second of playback: at 12,345 ms the
                    // next tick comes 1000 - 345 = 655 ms later. It stops while dragging or once
                    // the controls are hidden, and show() starts it again.
                    pos = setProgress();
                    if (!mDragging && isShow) {
                        // 在下一个整秒时再次刷新进度
                        msg = obtainMessage(PROGRESS_CHANGED);
                        sendMessageDelayed(msg, 1000L - pos % 1000L);
                        updatePausePlay();
                    }
                    break;
                case HIDE_CONTROLBAR:
                    hide();
                    break;
                case LIVE_PALY_AD:
                    // Advances the live ad clock only while the engine reports playing, so pauses
                    // and buffering do not count toward ad timing.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes += 1000L;
                    }
                    break;
                case CHECK_VIDEO_POSITION:
                    // Trial-limit check, posted each second by the polling timer so that it runs
                    // on the handler's thread.
                    getVideoViewPosition();
                    break;
            }
            // The parent implementation is called after the switch, so unknown codes still go
            // through the default handling.
            super.handleMessage(msg);
        }
    };

    /**
     * Index into the speed list built in showVideoSpeedPop, which runs 2.0, 1.5, 1.0, 0.5. The
     * initial 2 marks 1.0x.
     */
    private int selectSpeedPositoon = 2;
    /**
     * Shared by both airplay buttons. It casts whatever URL is current when the button is clicked.
     */
    View.OnClickListener openAirplayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            airPlayUtil.openDLNA(videoUrl);
        }
    };
    /**
     * When set, showTip keeps the tip's back button hidden even without an ActionBar.
     * hideCloseBackBtn sets it.
     */
    private boolean forceHideTipBackBtn = false;
    /**
     * Counts polling ticks. Statistics are uploaded when the count is a multiple of 60, which
     * includes the very first tick at 0.
     */
    private int timerCount = 0;
    private int effectiveTimerCount = 0;
    private int effectiveTimerCountTotal = 0;
    private boolean isEffective = false;
    /**
     * Sibling list found by fixListScrollBug. Touches on the fix overlay are dispatched to it.
     */
    SmartRecyclerViewLayout listScrollBug = null;
    String lastVideoUrl = null;
    protected boolean isClearPlayer = false;
    /**
     * Cast to Activity for orientation, window flags and finish() in many places, so the player
     * must be created with an Activity context.
     */
    protected Context mContext;
    /**
     * Computed at setup and updated by netRunnable. initAdData decides whether to show the tip
     * from this flag rather than from netState.
     */
    private boolean usemobiledata;
    private String className;
    //音频管理器
    protected AudioManager mAM;
    //最大音量
    protected int maxVolume;
    protected SharedPreferenceService shared;
    /**
     * In-memory copy of the IS_USE_4G preference; true skips the mobile-data tip. hideTip sets it
     * only in memory, while setIgnoredata also persists it.
     */
    private boolean ignoredata;

    /**
     * Programmatic constructor with no attribute set. The full setup runs in setVideoPlay using
     * the given engine code and view mode.
     */
    public VideoPlayerBase(Context pContext, int type, int modleType) {
        super(pContext, null, 0);
        setVideoPlay(pContext, type, modleType, true);
    }

    /**
     * A null AttributeSet selects the (Context, AttributeSet) constructor, so the engine code
     * comes from the sefplayerType config value.
     */
    public VideoPlayerBase(Context context) {
        this(context, null);
    }

    /**
     * Same as the three-argument form, with view mode 0.
     */
    public VideoPlayerBase(Context context, int playerType) {
        this(context, playerType, false);
    }

    public VideoPlayerBase(final Context context, int playertype, boolean UserTencent) {
        super(context, null, 0);
        setVideoPlay(context, playertype, 0, UserTencent);
    }

    /**
     * Safe to call again on a live instance. It unregisters both receivers and removes the
     * previous rounded container first, so a rerun of init neither stacks layouts nor
     * double-registers. getConfig must run before init because init tints views with mainColor and
     * tipColor.
     */
    public void setVideoPlay(final Context context, int playertype, int modleType, boolean UserTencent) {
        unregisterNetChangeReceiver();
        unregisterDLNAReceiver();
        if (generalRoundFrameLayout != null) {
            removeView(generalRoundFrameLayout);
        }
        this.mContext = context;
        this.viewModleType = modleType;
        initAnim();
        getNetState();
        // Initial guess; netRunnable revises it after the first connectivity broadcast.
        usemobiledata = (Util.isConnected() && !Util.isWifiActive(context));
        className = context.getClass().getCanonicalName();
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        // module_data is still null at this point. setVideoLayoutBaseData calls getConfig again
        // once module data is supplied.
        getConfig();
        initListener();
        init(mContext, playertype);
        // With false this re-requests the Activity's current orientation, which changes nothing,
        // and hides the lock button.
        autoRoateSwitch(false);

    }

    /**
     * Inflation path. It delegates with style 0.
     */
    public VideoPlayerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Same setup as setVideoPlay, except that nothing is unregistered first. The engine code is
     * sefplayerType from getConfig.
     */
    public VideoPlayerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAnim();
        getNetState();
        usemobiledata = (Util.isConnected() && !Util.isWifiActive(context));
        className = context.getClass().getCanonicalName();
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        getConfig();
        initListener();
        init(mContext, sefplayerType);
    }

    /**
     * Reads the window's screenBrightness, which is negative when the window follows the system
     * level. The context must be an Activity.
     */
    public static float getLightness(Context activity) {
        return ((Activity) activity).getWindow().getAttributes().screenBrightness;
    }


    /**
     * Builds the view tree. It inflates getLayoutId(), binds every control by id, creates the
     * engine through setVideoView, wraps the layout in a GeneralRoundFrameLayout whose radius
     * setRadius later changes, and then wires listeners. setVideoView must come before
     * setListener, which registers on video_view. Several ids are used without null checks, so the
     * subclass layout must provide them.
     */
    public void init(Context mContext, int videoTyp) {
        View mainView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        open_visual = (ToggleButton) mainView.findViewById(R.id.open_visual);
        visual_angle_layout = (LinearLayout) mainView.findViewById(R.id.visual_angle_layout);
        left_layout = (LinearLayout) mainView.findViewById(R.id.left_layout);
        ivRightVolume= (ImageView) mainView.findViewById(R.id.video_volumn_top);
        visual_angle_list = (ListView) mainView.findViewById(R.id.visual_angle_list);
        player_visual_angle_layout = (LinearLayout) mainView.findViewById(R.id.player_visual_angle_layout);
        video_player = (RelativeLayout) mainView.findViewById(R.id.video_player);
        video_container = (RelativeLayout) mainView.findViewById(R.id.video_container);
        top_bar = (RelativeLayout) mainView.findViewById(R.id.top_bar);
        bottom_bar = (RelativeLayout) mainView.findViewById(R.id.bottom_bar);
        tip_tv = (TextView) mainView.findViewById(R.id.tip_tv);
        tip_layout = (RelativeLayout) mainView.findViewById(R.id.tip_layout);
        video_tip_back = (ImageView) mainView.findViewById(R.id.video_tip_back);

        play_resume_bt = (Button) mainView.findViewById(R.id.video_resume_play);
        play_stop_bt = (Button) mainView.findViewById(R.id.video_stop_play);
        Util.setVisibility(play_stop_bt, View.GONE);

        loading_layout = (LinearLayout) mainView.findViewById(R.id.loading_layout);
        loading_root_layout = (RelativeLayout) mainView.findViewById(R.id.loading_root_layout);
        load_parent_layout=(FrameLayout)mainView.findViewById(R.id.load_parent_layout);
        video_view_img = (ImageView) mainView.findViewById(R.id.video_view_img);
        video_loading_icon = (ImageView) mainView.findViewById(R.id.video_loading_icon);
        bottom_bar_ex = (LinearLayout) mainView.findViewById(R.id.bottom_bar_ex);
        top_bar_ex = (LinearLayout) mainView.findViewById(R.id.top_bar_ex);
        channel_logo = (ImageView) mainView.findViewById(R.id.channel_logo);

        volume_layout = (LinearLayout) mainView.findViewById(R.id.volume_layout);
        volume_icon = (ImageView) mainView.findViewById(R.id.volume_icon);
        volume_value = (TextView) mainView.findViewById(R.id.volume_value);
        light_layout = (LinearLayout) mainView.findViewById(R.id.light_layout);
        light_icon = (ImageView) mainView.findViewById(R.id.light_icon);
        light_value = (TextView) mainView.findViewById(R.id.light_value);
        progress_layout = (LinearLayout) mainView.findViewById(R.id.progress_layout);
        progress_icon = (ImageView) mainView.findViewById(R.id.progress_icon);
        progress_current = (TextView) mainView.findViewById(R.id.progress_current);
        progress_total = (TextView) mainView.findViewById(R.id.progress_total);

        landscape_screen_tools = (LinearLayout) mainView.findViewById(R.id.landscape_screen_tools);
        screen_shot = (ImageView) mainView.findViewById(R.id.screen_shot);//视频截屏
        lock_screen = (ToggleButton) mainView.findViewById(R.id.lock_screen);//视频锁屏
        adcontainer = (RelativeLayout) mainView.findViewById(R.id.adcontainer);//广告容器
        back_btn = (ImageView) mainView.findViewById(R.id.back_btn);
        close_video = (ImageView) mainView.findViewById(R.id.close_video);
        channel_name = (TextView) mainView.findViewById(R.id.channel_name);
        video_drama = (TextView) mainView.findViewById(R.id.video_drama);
        new_share = (RelativeLayout) mainView.findViewById(R.id.new_share);
        share_screen = (TextView) mainView.findViewById(R.id.share_screen);
        share_btn = (TextView) mainView.findViewById(R.id.share_btn);
        play_start = (ImageView) mainView.findViewById(R.id.play_start);
        play_next = (ImageView) mainView.findViewById(R.id.play_next);
        seek_bar = (NoDragSeekBar) mainView.findViewById(R.id.seek_bar);

        full_screen = (ImageView) mainView.findViewById(R.id.full_screen);
        current_time = (TextView) mainView.findViewById(R.id.current_time);
        total_time = (TextView) mainView.findViewById(R.id.total_time);

        audiocontainer = (RelativeLayout) mainView.findViewById(R.id.audio_layout);
        shot_picture_tip = (ImageView) mainView.findViewById(R.id.shot_picture_tip);
        // mainColor comes from getConfig, which ran before init.
        shot_picture_tip.setBackground(VideoPlayerUtil.getOvalDrawable(mainColor));
        video_more_setting = (TextView) mainView.findViewById(R.id.video_more_setting);
        // The saved state is restored before setListener attaches the change listener, so
        // restoring it neither writes the preference back nor calls the gift callback.
        open_gift_v = (ToggleButton) mainView.findViewById(R.id.open_gift_v);
        live_interactivre_layout = (LinearLayout) mainView.findViewById(R.id.live_interactivre_layout);
        // 恢复记录的弹幕开关状态
        open_gift_v.setChecked(isGiftOpen());
        open_gift_v.setBackgroundDrawable(VideoPlayerUtil.getLiveCornerDrawable(Util.dip2px(10.0f), mainColor));

        video_player_free_play_tip_layout = (RelativeLayout) mainView.findViewById(R.id.video_player_free_play_tip_layout);
        video_play_free_play_tip_bottom_tv = (TextView) mainView.findViewById(R.id.video_play_free_play_tip_bottom_tv);
        mTitleContainer = (LinearLayout) mainView.findViewById(R.id.title_container);

        ll_control_seek_bar = (LinearLayout) mainView.findViewById(R.id.ll_control_seek_bar);
        switch_videorate = (CheckedTextView) mainView.findViewById(R.id.switch_videorate);
        switch_speed = (TextView) mainView.findViewById(R.id.switch_speed);
        // Runs as soon as the button is bound, while isLive and isLiveVideo are still false, so
        // only showSpeedBtn decides the initial visibility.
        setSpeedViewVisibility();
        // The layout must give switch_videorate a shape background, because the cast fails for any
        // other drawable type.
        GradientDrawable strokeBackground = (GradientDrawable) switch_videorate.getBackground();//强转
        strokeBackground.setColor(Variable.MAIN_COLOR);//内部的填充颜色
        strokeBackground.setCornerRadius(20f);//设置圆角值
        // A zero-width stroke removes any border the shape had.
        strokeBackground.setStroke(0, null);
        switch_videorate.setBackgroundDrawable(strokeBackground);
        switch_videorate.setChecked(true);


        video_shadow = (ImageView) mainView.findViewById(R.id.video_shadow);
        video_floating = (ImageView) mainView.findViewById(R.id.video_player_floating);
        open_airplay = (ImageView) mainView.findViewById(R.id.open_airplay);
        open_airplay2 = (ImageView) mainView.findViewById(R.id.open_airplay2);
        // Both airplay buttons are optional in the layout, so each is wired only when found.
        if (open_airplay != null) {
            open_airplay.setOnClickListener(openAirplayListener);
        }
        if (open_airplay2 != null) {
            open_airplay2.setOnClickListener(openAirplayListener);
        }
        // Creates video_view and adds its view to video_container. Everything after this line may
        // use video_view.
        setVideoView(videoTyp);//设置播放器
        ImageLoaderUtil.loadingApngImage(mContext, video_loading_icon, R.raw.video_loading_icon);
        progress_current.setTextColor(mainColor);
        open_visual.setBackgroundDrawable(VideoPlayerUtil.getVisualCornerDrawable(mainColor, Util.dip2px(10.0f)));

        contentView = mainView;
        // The rounded wrapper starts with radius 0. setRadius changes it, and setVideoPlay removes
        // the wrapper before rebuilding.
        generalRoundFrameLayout = new GeneralRoundFrameLayout(mContext);
        generalRoundFrameLayout.setCornerRadius(0);
        generalRoundFrameLayout.addView(mainView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(generalRoundFrameLayout);

        setListener();

        // Progress 250 on a 120,000 ms video therefore stands for 30,000 ms.
        seek_bar.setMax(1000);
        VideoPlayerUtil.setSeekBarBg(seek_bar);
        play_stop_bt.setBackground(VideoPlayerUtil.getTipShapeDrawable(tipColor, Util.toDip(18.0f)));

        // set lastOperationTime
        _operationOccurTime = System.currentTimeMillis();

        // A config value of "0" hides the screenshot button and marks it hidden for the later
        // orientation and show logic.
        if (TextUtils.equals(Variable.moviePlayerShowScreenshot, "0")) {
            Util.setVisibility(screen_shot, View.GONE);
            hideScreeShot = true;
        }
        // Created last, after the views exist. openDLNA and the airplay buttons depend on it.
        airPlayUtil = new AirPlayUtil(mContext);
    }

    //投放到电视
    public void openDLNA() {
        // Casts whatever URL is current, and does nothing before init has created airPlayUtil.
        if (airPlayUtil != null) {
            airPlayUtil.openDLNA(videoUrl);
        }
    }

    /**
     * Reads the global config_map and the module_data map. It runs during construction and again
     * from setVideoLayoutBaseData, which is when the module-scoped keys (isOpenShare,
     * playBackHidderSeekBar) can take real values.
     */
    protected void getConfig(){
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");//播放器主题色
        // When the scheme value is exactly #ffffffff, tipColor uses the video_stop_play_color
        // resource; any other value uses the scheme color, with an orange default.
        String tip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        if(!TextUtils.isEmpty(tip) && TextUtils.equals(tip,"#ffffffff")){
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        }else{
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");//播放器主题色，白色会不明显,默认橙色
        }
        openRecordTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openRecordTime", "0"));//是否开启直播刷新时长
        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));//是否开启自动播放下一个视频,默认开启
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);//分享
        playBackHidderSeekBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/playBackHidderSeekBar", "0"));//回放隐藏进度条
        isShowChannelBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowChannelBtn", "0"));//是否显示直播频道
		isShowLastFrame = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowLastFrame", "0"));//结束画面是否显示最后一帧
		isOpenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenAirpPlay", "0"), false);//是否开启投放功能
        isOpenSmallScreenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenSmallScreenAirPlay", "0"));
        showMuteBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showMuteBtn", "0"));//是否显示静音按钮
		// Config gives minutes. The default 60 becomes 60 × 60 × 1000 = 3,600,000 ms.
		netTipTimeInterval = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/netTipTimeInterval", 60) * 60 * 1000;//xml获取的是分钟
        showSpeedBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showSpeedBtn", "0"));
        // Defaults to 12, which setVideoView treats like any code other than 13.
        sefplayerType = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/sefplayerType", "12"));
    }

    public boolean isOpenAirPlay() {
        return isOpenAirPlay;
    }

    public void setOpenAirPlay(boolean isOpenAirPlay) {
        this.isOpenAirPlay = isOpenAirPlay;
    }

    public void setShowSendDanmuIcon(boolean showSendDanmuIcon) {
        this.isShowSendDanmuIcon = showSendDanmuIcon;
    }

    /**
     * Reads the giftopen preference written by toggleGift. It defaults to false.
     */
    public boolean isGiftOpen() {
        return shared.get("giftopen", false);
    }

    public void setShowQuiet(boolean showQuiet) {
        this.isShowQuiet = showQuiet;
    }

    public void setMuteIsTop(boolean isMuteTop) {
        this.isMuteTop = isMuteTop;
    }

    public void setShowAdBack(boolean isShowAdBack) {
        this.isShowAdBack = isShowAdBack;
    }

    /**
     * 设置进入详情的链接
     */
    public void setShowDetailBtn(String goDetailUrl) {
        goDetailOutlink = goDetailUrl;
    }

    /**
     * 设置顶部返回按钮显示
     */
    public void setShowTopBack(boolean isShow) {
        if (isShow) {
            Util.setVisibility(back_btn, View.VISIBLE);
        } else {
            Util.setVisibility(back_btn, View.GONE);
        }
    }

    /**
     * 设置滚动条的样式
     */
    public void setSeekBarThumb(int resId) {
        // Needs init to have bound seek_bar; the same holds for setSeekBarProgressDrawable.
        seek_bar.setThumb(getResources().getDrawable(resId));
    }

    public void setSeekBarProgressDrawable(int progress) {
        seek_bar.setProgressDrawable(getResources().getDrawable(progress));
    }

    public VideoPlayerBase showVideoCloseBtn() {
        return showVideoCloseBtn(closeVideoLocationIsLeft);
    }

    /**
     * Remembers the chosen side so that later showVideoBackBtn and hideCloseBackBtn calls act on
     * the same button.
     */
    public VideoPlayerBase showVideoCloseBtn(boolean isLeft) {
        closeVideoLocationIsLeft = isLeft;
        Util.setVisibility(back_btn, View.GONE);
        if (isLeft) {
            Util.setVisibility(close_video, View.VISIBLE);
        } else {
            Util.setVisibility(right_close_video, View.VISIBLE);
        }
        return this;
    }

    /**
     * Grows the top bar's height by top and pads it by the same amount, so the content keeps its
     * height. Each call adds top again.
     */
    public void setTopBarMargin(int left, int top, int right, int bottom) {
        if (top_bar != null && (top_bar.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_bar.getLayoutParams();
            params.height += top;
            top_bar.setPadding(left, top, right, bottom);
        }
    }

    public VideoPlayerBase showVideoBackBtn() {
        Util.setVisibility(back_btn, View.VISIBLE);
        if (closeVideoLocationIsLeft) {
            Util.setVisibility(close_video, View.GONE);
        } else {
            Util.setVisibility(right_close_video, View.GONE);
        }
        return this;
    }


    /**
     * Also forces the tip's back button hidden, including future tips, through
     * forceHideTipBackBtn.
     */
    public VideoPlayerBase hideCloseBackBtn() {
        Util.setVisibility(back_btn, View.GONE);
        if (closeVideoLocationIsLeft) {
            Util.setVisibility(close_video, View.GONE);
        } else {
            Util.setVisibility(right_close_video, View.GONE);
        }
        Util.setVisibility(video_tip_back, View.GONE);
        forceHideTipBackBtn = true;
        return this;
    }

    public VideoPlayerBase showisListPLay(boolean isListPLay) {
        this.isListPLay = isListPLay;
        return this;
    }

    /**
     * Hides both bars at once. show() then skips them, scroll gestures are ignored, and single
     * taps call smallplayerclick on allStatusCallBack.
     */
    public VideoPlayerBase setSmallPlayer(boolean smallplayer) {
        this.smallplayer = smallplayer;
        Util.setVisibility(top_bar, View.GONE);
        Util.setVisibility(bottom_bar, View.GONE);
        return this;
    }


    public VideoPlayerBase setCanOffline(boolean canOffline) {
        this.canOffline = canOffline;
        return this;
    }

    public VideoPlayerBase setShowOfflineBtn(boolean isShow) {
        this.showOfflineBtn = isShow;
        return this;
    }

    /**
     * 是否显示title
     */
    public VideoPlayerBase setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    public VideoPlayerBase setVideoScrollListener(VideoScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return this;
    }

    public VideoPlayerBase setVideoSeekListener(VideoSeekListener seekListener) {
        this.seekListener = seekListener;
        return this;
    }

    public VideoPlayerBase setVideoVerticalFullListener(VideoOrientationPortraitFullListener verticalFullListener) {
        this.verticalFullListener = verticalFullListener;
        return this;
    }

    /**
     * 获取标题容器，顶部栏高度改为自适应
     */
    public LinearLayout getTitleContainer() {
        // Side effect: the top bar switches to wrap-content height so that a host-filled title can
        // grow it.
        top_bar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        return mTitleContainer;
    }

    public TextView getChannel_name() {
        return channel_name;
    }


    /**
     * Adds the view as the first child of load_parent_layout only when it has no parent, so
     * repeated calls with the same view only resize it. The size is remembered for restoring after
     * full screen.
     */
    public void setLoadImage(ImageView view, int w, int h) {
        mLoadingChildView = view;
        loadImgWidth = w;
        loadImgHeight = h;
        mLoadingChildView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        if (mLoadingChildView.getParent() == null) {
            load_parent_layout.addView(view, 0);
        }
    }

    public void setLoadImgDrawable(Drawable drawable) {
        if (mLoadingChildView != null) {
            mLoadingChildView.setImageDrawable(drawable);
        }
    }

    public void setForceHideTipBackBtn(boolean forceHideTipBackBtn) {
        this.forceHideTipBackBtn = forceHideTipBackBtn;
    }

    /**
     * 显示加载图
     */
    public void showLoadImage() {
        // The container is shown only once a custom loading image has been supplied through
        // setLoadImage.
        if (mLoadingChildView != null) {
            Util.setVisibility(load_parent_layout, View.VISIBLE);
        }
    }

    /**
     * 隐藏loading状态
     */
    private void clearLoadImage() {
        // Called from info() on codes 3 or 702 so the custom loading image disappears once those
        // events arrive.
        if (mLoadingChildView != null) {
            Util.setVisibility(load_parent_layout, View.GONE);
        }
    }

    public void setShowFloating(boolean isShowFloat) {
        Util.setVisibility(video_floating, isShowFloat ? View.VISIBLE : View.GONE);
    }

    public void setFloatingClicker(OnClickEffectiveListener clicker) {
        if (video_floating != null && clicker != null) {
            video_floating.setOnClickListener(clicker);
        }
    }

    /**
     * Code 12 skips the first engine class and starts with the second.
     */
    public void setVideoView() {
        setVideoView(12);
    }

    /**
     * 设置视频播放控件
     */
    public void setVideoView(int videoPlayer) {
        // Tries engine class names in a fixed order and keeps the first that loads. The first name
        // is tried only for code 13, then the other two; if none loads, setNormal is used. The
        // class needs a public (Context) constructor. Its instance is wrapped in a dynamic
        // IVideoPlayer proxy backed by VideoPlayerHandler. Construction failures are printed and
        // leave video_view as it was.
        Class videoPlayerClass = null;
        if (videoPlayer == 13) {
            try {
                videoPlayerClass = Class.forName("com.zenbefen.android.factory.TencentPlayer");
            } catch (Exception e) {
            }
        }
        if (videoPlayerClass == null) {
            try {
                videoPlayerClass = Class.forName("com.zenbefen.android.factory.AliVideoPlayer");
            } catch (Exception e) {
            }
        }
        if (videoPlayerClass == null) {
            try {
                videoPlayerClass = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
            } catch (Exception e) {
            }
        }
        if (videoPlayerClass == null) {
            // 播放器模块都没有集成时
            setNormal();
        } else {
            try {
                LogUtil.d("当前使用播放器：" , videoPlayerClass.getName());
                Constructor constructor = videoPlayerClass.getConstructor(Context.class);
                try {
                    Object videoObject = constructor.newInstance(mContext);
                    VideoPlayerHandler handler = new VideoPlayerHandler(videoObject);
                    // The proxy is created with the engine class's own class loader and exposes
                    // only IVideoPlayer.
                    video_view = (IVideoPlayer) Proxy.newProxyInstance(videoObject.getClass().getClassLoader(),
                            new Class[]{IVideoPlayer.class}, handler);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.END_OF);
                    video_container.addView(video_view.getView(), params);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback engine. Unlike the proxied engines it is added directly, so NormalPlayer must
     * itself be a View.
     */
    public void setNormal() {
        video_view = new NormalPlayer(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.END_OF);
        video_container.addView((View)video_view, params);
    }


    /**
     * Runs before init because setListener attaches listeners to anim_bottom_in and
     * anim_bottom_out.
     */
    private void initAnim() {
        anim_alpha_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_alpha_in);
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);
        anim_right_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_in);
        anim_right_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_out);
        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }


    /**
     * Also caches the result in netState, which setVideoUrl, setPlayBean and netRunnable read.
     */
    public NetState getNetState() {
        if (Util.isConnected()) {
            if (Util.isWifiActive(mContext)) {// 移动wifi网络
                netState = NetState.Wifi;
            } else {
                netState = NetState.G4;
            }
        } else {// 没有网络的情况
            netState = NetState.OffLine;
        }

        return netState;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
        return this;
    }

    /**
     * 定时器轮询
     */
    private void startPollingTimer() {
        // Stops any running executor first, so repeated reportPlay calls leave one poll. Each
        // second, on a pool thread, it posts the trial check, updates loading through
        // isShowLoading, pauses the audio service if it plays alongside the video, and uploads
        // polling statistics on every 60th tick.
        stopPollingTimer();
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/videoPlayEffectiveTime", "0");
        // First run after 1000 ms, then every 1000 ms at a fixed rate.
        timerService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendMessage(4);
                isShowLoading();
                stopAudioService();
                if (timerCount % 60 == 0) {
                    //每分钟发送统计请求一次
                    upLoadDataStatistics("polling");
                }
                timerCount++;
            }
        }, 1000l, 1 * 1000l);
    }

    /**
     * Called before each restart and from reportPause, onreset and onDestroy.
     */
    private void stopPollingTimer() {
        if (timerService != null) {
            ThreadPoolUtil.releaseThreadPool(timerService);
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }


    /**
     * Attaches every control listener plus the engine's VideoPlayerListener. It runs once from
     * init after setVideoView, because several listeners use video_view. The bottom-bar animation
     * listeners move the trial tip above the bar while the controls show and back to the bottom
     * when they hide.
     */
    public void setListener() {
        if (switch_speed != null) {
            switch_speed.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    showVideoSpeedPop(view);
                }
            });
        }
        // For vertical videos it only toggles vertical full screen. Otherwise, outside
        // VideoPlayerActivity and in full screen it rotates back to portrait; in every other case
        // it finishes the Activity.
        video_tip_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                    return;
                }
                if (!className.contains("VideoPlayerActivity") && isFull) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切竖屏
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });
        play_resume_bt.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                hideTip();
            }
        });
        play_stop_bt.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                ((Activity) mContext).finish();
            }
        });


        // Checking locks rotation to landscape and hides the controls; unchecking frees rotation
        // again.
        lock_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lockScreen(true);
                } else {
                    lockScreen(false);
                }
            }
        });


        screen_shot.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // On success the picture path goes to the host callback and to the share popup. A
                // failed capture does nothing.
                video_view.captureScreen(new VideoPlayerUtil.ICaptureCallBack() {
                    @Override
                    public void onSuccess(String picPath) {
                        if (allStatusCallBack != null) {
                            allStatusCallBack.screenShot(picPath);
                        }
                        showPictureSharePop(picPath);
                    }

                    @Override
                    public void onFaild() {

                    }
                });
            }
        });

        video_view.setPlayerListener(new VideoPlayerListener() {

            // Runs each time the engine finishes preparing a URL. It hides loading, reads the
            // duration and merges ad data once per ad layout. A positive duration with record-time
            // on seeks to the saved position; a non-positive duration with an ad layout starts the
            // live-ad timer. A start ad for a new URL holds the video paused; otherwise the video
            // plays unless the user paused it.
            @Override
            public void prepared() {
                if (allStatusCallBack != null) {
                    allStatusCallBack.playerPrepared();
                }
                // HIDE_LOADING, which also resumes danmu unless the tip is up.
                sendMessage(0);
                mDuration = video_view.getTime();
                if (adLayout != null && !isInit) {
                    isInit = true;
                    adLayout.onMergeAdData();
                }
                // Cancels any previous timer first, so each prepare keeps a single one-second
                // ticker.
                if (mDuration <= 0 && adLayout != null) {
                    if (liveAdTimer != null) {
                        liveAdTimer.cancel();
                    }
                    liveAdTimer = new Timer();
                    liveAdTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            sendMessage(3);
                        }
                    };
                    // The first tick fires immediately, then every 1000 ms.
                    liveAdTimer.schedule(liveAdTimerTask, 0, 1000);
                } else if (openRecordTime && !isLiveVideo) {
                    // Only for on-demand video. A saved position of 0 or less means no resume.
                    long last_position = VideoProcessUtil.queryPositionByVideoUrl(Util.getFinalDb(), videoUrl);
                    if (last_position > 0)
                        video_view.seek(last_position);
                }
                // Dragging is allowed only when the length is known. The seek-bar callbacks check
                // this flag.
                seek_bar.setDragEnable(mDuration > 0);
                // The start ad is shown once per URL. Re-preparing a URL that already had its ad
                // goes straight to the play branch.
                if (adLayout != null && adLayout.getAdStartBean() != null && !TextUtils.equals(videoUrl, startAdOfVideoUrl)) {// 当前有广告的前提下不为本次广告
                    startAdOfVideoUrl = videoUrl;
                    adLayout.startAdShow();
                    // Turns off the engine's auto-play and pauses it if it already started, so the
                    // ad layout decides when the video begins.
                    video_view.setAliAutoForPlay(false);  //为了避免有前贴广告时片源自己播放
                    if (video_view.isplay()) {
                        video_view.onpause();//如果在准备完成后就开始播放，紧接着调用暂停，阻止播放
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerPaused();
                        }
                    }
                } else {
                    if (!isPause) {
                        video_view.play();
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerResumed();
                        }
                    }
                }
                if (video_shadow != null) {
                    video_shadow.setVisibility(View.GONE);
                }

                // Honors a start offset only when it lies at least 500 ms before the end: on a
                // 120,000 ms video, offsets up to 119,499 ms are sought.
                long seekTime = mPlayBean != null ? mPlayBean.getSeekTime() : 0;
                if (seekTime > 0 && seekTime < mDuration - 500) {
                    video_view.seek(seekTime);
                }
            }

            @Override
            public void buffered(String type, int buffered) {
                // Buffer percent is mapped to the 0..1000 range: 45% becomes 450.
                if (!isComplete) {
                    int secondProgress = seek_bar.getMax() * buffered / 100;
                    seek_bar.setSecondaryProgress(secondProgress);
                }
            }

            @Override
            public void completed() {
                // Player type 2 keeps the bar where it ended; every other type resets both bars to
                // 0.
                if (video_view.getPlayerType() != 2) {
                    seek_bar.setProgress(0);
                    seek_bar.setSecondaryProgress(0);
                }
                if (adLayout != null) {
                    adLayout.setlastPosition();
                }
                if (current_time != null) {
                    current_time.setText(Util.generateTime(0));
                }
                if (video_shadow != null && !isShowLastFrame) {
                    video_shadow.setVisibility(View.VISIBLE);
                }
                // Sends SHOW_LOADING (-1). The handler shows it only when loading is hidden and
                // playback is neither paused nor behind the tip, and it also hides the controls.
                isComplete = true;
                sendMessage(-1);
                // With an end ad, the step after completion waits for the ad layout's callback.
                // Either way, an episode list with more than one item advances when auto-next is
                // on, and onComplete runs only without such a list.
                if (adLayout != null && adLayout.getAdEndBean() != null) {
                    video_shadow.setVisibility(View.GONE);
                    //处理结尾广告之后逻辑
                    adLayout.endAdShow(new BaseVideoPlayerAdLayout.OnCompleteEndADListen() {
                        @Override
                        public void endADComplete() {
                            if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                                if (isAutoPlayNext)
                                    dramaAdapter.next();
                            } else {
                                onComplete();
                            }
                            // Cleared so that replaying the same URL shows its start ad again.
                            startAdOfVideoUrl = null;//广告播放完毕，清除标识
                        }
                    });
                } else {
                    if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                        if (isAutoPlayNext)
                            dramaAdapter.next();
                    } else {
                        onComplete();
                    }
                }
            }

            @Override
            public void seekCompleted() {
            }

            @Override
            public void info(String type, int what, int extra) {
                // Only streams with a known length pass the current position to the ad layout on
                // each info event.
                if (adLayout != null && mDuration > 0) {
                    long currentPosition = video_view.getCurrentPos();
                    adLayout.setAdShow(currentPosition);
                }
                // Codes 3 and 702 are the ones that clear the custom loading image. Other codes
                // leave it visible.
                if (mLoadingChildView != null && (what == 3 || what == 702)) {
                    clearLoadImage();
                }
            }

            @Override
            public void error(String type, int what, int extra) {
                if (allStatusCallBack != null) {
                    allStatusCallBack.error(what, type);
                }
            }

            @Override
            public void close() {

            }

            @Override
            public void getVideoSize(int width, int height) {
                // Zero sizes are ignored. A real size replaces the ratio inputs and triggers a
                // full relayout.
                if (width != 0 && height != 0) {
                    videoWidth = width;
                    videoHeight = height;
                    setVideoLayout();
                }
            }
        });
        // Routes touches on the player surface into this view's onTouchEvent and gesture detector.
        video_player.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        switch_videorate.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                initNewRatePop();
            }
        });
        video_drama.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showDramaLayout();
            }
        });
        new_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSharePicEdit();
            }
        });

        // In VideoPlayerActivity, or when not in full screen, it finishes the Activity. In every
        // non-vertical case it then also requests portrait.
        back_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                    return;
                }
                if (className.contains("VideoPlayerActivity") || !isFull) {
                    ((Activity) mContext).finish();
                }
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切竖屏
            }
        });
        play_start.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                doPauseOrResume();
            }
        });

        // All three callbacks ignore the bar when the duration is under 1 ms or dragging is
        // disabled, so streams without a length cannot be scrubbed.
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (video_view.getTime() < 1) {
                    return;
                }
                if (!seek_bar.getDragEnable())
                    return;
                // The subclass hook runs before any seek is issued.
                seekTo();
                // Seeks and plays only when not paused and not complete. Otherwise only the timers
                // below restart and the position is unchanged.
                if (!isPause() && !isComplete) {
                    // Milliseconds per step times progress: a 120,000 ms video at progress 250
                    // gives 120 × 250 = 30,000 ms. Integer division drops sub-second remainders
                    // from the per-step size.
                    long time = mDuration / 1000 * bar.getProgress();
                    video_view.seek((int) time);
                    video_view.play();
                    if (allStatusCallBack != null) {
                        allStatusCallBack.playerResumed();
                    }
                    reportProgressTouch(time / 1000 + "");
                    if (seekListener != null) {
                        seekListener.onSeekFinish(time / 1000 + "");
                    }
                }
                // -1 makes isShowLoading treat the next positive position as fresh progress after
                // the jump.
                oldPosition = -1;
                mDragging = false;
                if (handler != null) {
                    handler.removeMessages(PROGRESS_CHANGED);
                    // Progress refresh resumes after 2000 ms for player type 2 and 3000 ms
                    // otherwise, and the controls hide after 3000 ms.
                    handler.sendEmptyMessageDelayed(PROGRESS_CHANGED, (video_view.getPlayerType() == 2) ? 2000 : 3000);
                    handler.sendEmptyMessageDelayed(HIDE_CONTROLBAR, 3000);
                }
                removeTouchEvent = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (video_view.getTime() < 1) {
                    return;
                }
                if (!seek_bar.getDragEnable())
                    return;
                mDragging = true;
                if (handler != null)
                    handler.removeMessages(PROGRESS_CHANGED);
                removeTouchEvent = true;
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                // While dragging, the time label follows the finger and auto-hide is cancelled.
                // Programmatic progress changes return early.
                if (video_view.getTime() < 1) {
                    return;
                }
                if (!seek_bar.getDragEnable())
                    return;
                if (!fromuser) {
                    return;
                }
                long time = mDuration / 1000 * progress;
                if (handler != null)
                    handler.removeMessages(HIDE_CONTROLBAR);
                String timeStr = Util.generateTime(time);
                if (current_time != null) {
                    current_time.setText(timeStr);
                }
                if (fromuser) {
                    removeTouchEvent = true;
                } else {
                    removeTouchEvent = false;
                }
            }
        });
        // Vertical videos toggle vertical full screen. Otherwise both listeners are notified, and
        // the Activity orientation is changed here only when no allStatusCallBack is set to handle
        // it.
        full_screen.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                    return;
                }
                if (videoPlayListener != null) {
                    videoPlayListener.fullScreen();
                }
                if (allStatusCallBack != null) {
                    allStatusCallBack.fullScreen();
                } else if (!isFull) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        play_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (dramaAdapter != null) {
                    dramaAdapter.next();
                }
            }
        });
        video_more_setting.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showMoreLayout();
            }
        });
        // Forwards to both the play listener and the status callback. Either may be unset.
        close_video.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (videoPlayListener != null) {
                    videoPlayListener.back();
                }
                if (allStatusCallBack != null) {
                    allStatusCallBack.back();
                }
            }
        });
        if (right_close_video != null) {
            if (videoPlayListener != null) {
                videoPlayListener.back();
            }
            if (allStatusCallBack != null) {
                allStatusCallBack.back();
            }
        }

        // Saves the new state first and then tells the host, so the host reads the updated
        // preference.
        open_gift_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleGift();
                if (mOnGiftOPenListener != null) {
                    mOnGiftOPenListener.onGiftOPenListener(open_gift_v);
                }
            }
        });
        // The trial tip is hidden while the bottom bar slides in, then re-anchored above the bar.
        // A free_time of -1 or 0 leaves it hidden.
        anim_bottom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (free_time == -1 || free_time == 0) {

                } else {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
                    RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    relativeLayout.addRule(RelativeLayout.ABOVE, bottom_bar.getId());
                    relativeLayout.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    video_play_free_play_tip_bottom_tv.setLayoutParams(relativeLayout);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Mirror of the slide-in listener: once the bar is gone, the trial tip is anchored to the
        // parent's bottom again.
        anim_bottom_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (free_time == -1 || free_time == 0) {

                } else {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
                    RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeLayout.removeRule(RelativeLayout.ABOVE);
                    video_play_free_play_tip_bottom_tv.setLayoutParams(relativeLayout);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Looks up the cast overlay lazily, and layouts without dlna_layout make this a no-op. Showing
     * it pauses local playback through onPause and sets dlnaPause, which blocks the resume paths
     * until quitDLNAView.
     */
    protected void showDLNAView() {
        if (dlnaView == null) {
            dlnaView = findViewById(R.id.dlna_layout);
            // The layout must contain dlna_quit whenever it contains dlna_layout, because the
            // listener is set without a check.
            dlnaQuit = findViewById(R.id.dlna_quit);
            if (dlnaView == null) {
                return;
            }

            dlnaQuit.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    quitDLNAView();
                }
            });
        }
        onPause();
        dlnaPause = true;
        dlnaView.setVisibility(View.VISIBLE);

    }

    /**
     * Clears dlnaPause before toggling, because doPauseOrResume returns early while it is set. The
     * toggle then resumes playback, since onPause had paused the engine.
     */
    protected void quitDLNAView() {
        dlnaView.setVisibility(View.GONE);
        dlnaPause = false;
        doPauseOrResume();
    }

    /**
     * Compares the engine's actual frame size; a taller-than-wide frame counts as vertical.
     */
    private boolean isVerticalVideo() {
        int width = video_view.getVideoRealityWidth();
        int height = video_view.getVideoRealityHeight();

        return height > width;
    }

    /**
     * 试看时间到达时暂停并显示付费提示
     */
    protected void getVideoViewPosition() {
        // Runs once per second through CHECK_VIDEO_POSITION while a limit is set and the engine
        // plays. With free_time 300,000 ms it pauses at 299,000 ms or later and shows the pay
        // layout, which stops the engine from reaching the limit.
        if (free_time != -1 && video_view != null && video_view.isplay()) {
            if (getCurrentPosition() >= (free_time - 1000)) {
                onPause();
                Util.setVisibility(video_player_free_play_tip_layout, View.VISIBLE);
            }
        }
    }

    /**
     * Also removes the pay view that initVipLayout added, so the next setFreePlayData starts with
     * an empty layout.
     */
    public void resetFreePlayData() {
        free_time = -1;
        mVideoPayListener = null;
        video_player_free_play_tip_layout.removeAllViews();
        Util.setVisibility(video_player_free_play_tip_layout, View.GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
    }

    /**
     * time is in milliseconds. fee, vip_visible and buy_visible must be set before this call,
     * because the tip text and the pay layout are built here from them.
     */
    public void setFreePlayData(int time, VideoPayListener videoPayListener) {
        free_time = time;
        mVideoPayListener = videoPayListener;
        Util.setVisibility(video_player_free_play_tip_layout, View.GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
        initFreePLayLayout();
        initVipLayout();
    }


    public RelativeLayout getVideo_player_free_play_tip_layout() {
        return video_player_free_play_tip_layout;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setVip_visible(boolean vip_visible) {
        this.vip_visible = vip_visible;
    }

    public void setBuy_visible(boolean buy_visible) {
        this.buy_visible = buy_visible;
    }

    /**
     * Builds the trial tip from a string resource, then lays clickable spans at character offsets
     * counted from the length of the minutes text. With free_time 300,000 ms the minutes text is
     * "5", so the first span covers 13..20 and the second starts at 23. The offsets depend on the
     * resource wording.
     */
    public void initFreePLayLayout() {
        try {
            video_play_free_play_tip_bottom_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(22), ColorUtil.getColor("#222322")));
            // Whole minutes with truncation: 300,000 ms gives "5" and 90,000 ms gives "1".
            String sizeTime = free_time / 1000 / 60 + "";
            SpannableString spannableString;
            if (vip_visible && buy_visible) {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time, sizeTime, fee));
                spannableString = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // isFastDoubleClick filters repeated taps, so a double tap opens the pay
                        // flow once.
                        if (mVideoPayListener != null && !Util.isFastDoubleClick())
                            mVideoPayListener.vipOnClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }
                }, sizeTime.length() + 12, sizeTime.length() + 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mVideoPayListener != null && !Util.isFastDoubleClick())
                            mVideoPayListener.movieOnClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }
                }, sizeTime.length() + 22, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time2, sizeTime, fee));
                spannableString = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mVideoPayListener != null && !Util.isFastDoubleClick())
                            mVideoPayListener.movieOnClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }
                }, sizeTime.length() + 12, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A zero highlight removes the tap flash. LinkMovementMethod is what routes taps to
            // the ClickableSpans.
            video_play_free_play_tip_bottom_tv.setHighlightColor(0);
            video_play_free_play_tip_bottom_tv.setMovementMethod(LinkMovementMethod.getInstance());
            video_play_free_play_tip_bottom_tv.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pay view is added on top of the hidden trial layout. getVideoViewPosition reveals it
     * when time runs out.
     */
    private void initVipLayout() {
        try {
            BaseVideoPlayerOpenVipLayout vipLayout = new BaseVideoPlayerOpenVipLayout(mContext, module_data, vip_visible, buy_visible, fee);
            vipLayout.setVideoPayListener(mVideoPayListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_player_free_play_tip_layout.addView(vipLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the toggle under giftopen, the key that isGiftOpen reads.
     */
    private void toggleGift() {
        shared.put("giftopen", open_gift_v.isChecked());
    }


    /**
     * Places the bar at pos (ms), disables dragging and pauses: pos 30,000 on a 120,000 ms video
     * sets progress 250. Nothing happens while the duration is unknown.
     */
    public void setSeekUnEnable(long pos) {
        if (seek_bar != null && mDuration > 0) {
            seek_bar.setProgress((int) (pos * 1000 / mDuration));
            seek_bar.setDragEnable(false);
            video_view.onpause();
            if (allStatusCallBack != null)
                allStatusCallBack.playerPaused();
        }
    }

    /**
     * Counterpart of setSeekUnEnable. It also seeks the engine to pos and resumes it.
     */
    public void setSeekEnable(long pos) {
        if (seek_bar != null && mDuration > 0) {
            seek_bar.setProgress((int) (pos * 1000 / mDuration));
            seek_bar.setDragEnable(true);
            video_view.seek(pos);
            video_view.onresume();
            if (allStatusCallBack != null)
                allStatusCallBack.playerResumed();
        }
    }

    /**
     * Opens the picture editor only when screenshots exist; otherwise a toast explains what is
     * missing.
     */
    private void goSharePicEdit() {
        ArrayList cutPicturesList = Util.getScreenShotPicture();
        if (cutPicturesList == null || cutPicturesList.size() == 0) {
            CustomToast.showToast(mContext, getResources().getString(R.string.video_screen_shot_tip), 0);
        } else {
            Bundle exdata = new Bundle();
            exdata.putSerializable("pictures", Util.getScreenShotPicture());
            Go2Util.startDetailActivity(mContext, module_sign, "PictureEdit", null, exdata);
        }
    }

    public boolean isLiveInteractive() {
        return isLiveInteractive;
    }

    public VideoPlayerBase setLiveInteractive(boolean liveInteractive) {
        isLiveInteractive = liveInteractive;
        return this;
    }

    public void setPlayerBack(boolean playerBack) {
        this.playerBack = playerBack;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean getTouchEvent() {
        return removeTouchEvent;
    }

    public boolean isVerticalFull() {
        return isVerticalFull;
    }

    public void setVideoIsVertical(boolean isVertical) {
        videoIsVertical = isVertical;
    }

    /**
     * Negative radii are clamped to 0. Needs init, which creates the rounded wrapper.
     */
    public void setRadius(int rad) {
        if (rad < 0) {
            rad = 0;
        }
        radius = rad;
        generalRoundFrameLayout.setCornerRadius(radius);
    }

    public boolean videoIsVertical() { return videoIsVertical;}

    public int getPlayerWidth() {
        return playerWidth;
    }

    public int getPlayerHeight() {
        return playerHeight;
    }

    public View getPlayer() {
        return video_view.getView();
    }

    /**
     * Reports the end, stops the engine unless the last frame should stay on screen, notifies both
     * listeners, and resets the bars for every player type except 2.
     */
    public void onComplete() {
        reportEnd();
        if (video_view != null && !isShowLastFrame) {
            video_view.onstop();
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.playComplete();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onComplement();
        }
        if (this.video_view.getPlayerType() != 2) {
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
        }
        if (adLayout != null) {
            adLayout.setlastPosition();
        }
    }

    /**
     * Updates the bar and labels from the engine and returns the raw position for
     * PROGRESS_CHANGED's timing. An invalid state (complete, unknown duration, position not
     * positive or past the end) shows 0 or the raw time and, with isLiveHidderSeekBar, hides the
     * seek views. A valid one maps to per-mille, e.g. 45,000 of 180,000 ms gives 250; a result of
     * 0 leaves the bar untouched.
     */
    private long setProgress() {
        long currentPos = video_view.getCurrentPos();
        long percent = 0;
        if (isComplete || mDuration <= 0 || currentPos <= 0 || (mDuration < currentPos)) {
            if (isLiveHidderSeekBar) {
                Util.setVisibility(current_time, View.INVISIBLE);
                Util.setVisibility(seek_bar, View.INVISIBLE);
                Util.setVisibility(total_time, View.INVISIBLE);
            }
            seek_bar.setProgress((int) pos);
            if (total_time != null) {
                total_time.setText(Util.generateTime(mDuration));
            }
            if (!isComplete && current_time != null && currentPos > 0) {
                current_time.setText(Util.generateTime(currentPos));
            } else if (current_time != null) {
                current_time.setText(Util.generateTime(0));
            }
        } else {
            percent = 1000 * currentPos / mDuration;
            if (isLiveHidderSeekBar) {
                Util.setVisibility(current_time, View.VISIBLE);
                Util.setVisibility(seek_bar, View.VISIBLE);
                Util.setVisibility(total_time, View.VISIBLE);
            }
            if (percent > 0) {
                seek_bar.setProgress((int) percent);
            }
            if (total_time != null) {
                total_time.setText(Util.generateTime(mDuration));
            }
            if (current_time != null) {
                current_time.setText(Util.generateTime(currentPos));
            }
        }
        return currentPos;
    }

    public void setmDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentDuration() {
        return video_view.getCurrentPos();
    }

    /**
     * Sets the window full-screen flag. On API 21+ it adds immersive-sticky flags that also hide
     * the navigation bar; API 16 to 20 hides only the status bar.
     */
    private void hideSystemUI() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) mContext).getWindow().setAttributes(lp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //for new api versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = ((Activity) mContext).getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            } else {
                View decorView = ((Activity) mContext).getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Clears the full-screen flag but keeps LAYOUT_STABLE and LAYOUT_FULLSCREEN, so content still
     * lays out beneath the status bar.
     */
    private void showSystemUI() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) mContext).getWindow().setAttributes(lp);
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Called on every polling tick from a pool thread, so it only posts messages, each delivered
     * 1000 ms later. When the engine is not playing although it should be (not paused, stopped,
     * complete, moving or in an ad), progress since the last tick or a paused host hides loading
     * and a stuck position shows it. Every other case hides it.
     */
    public void isShowLoading() {
        try {
            if (!video_view.isplay() && !isPause && !isStop && !isComplete && !isMove && (adLayout == null || !adLayout.isAdPlay())) {
                int currentPos = (int) video_view.getCurrentPos();
                // Reads as (advanced and positive) or onPause, so a paused host always counts as
                // progress.
                if (currentPos > oldPosition && currentPos > 0 || onPause) {
                    oldPosition = currentPos;
                    sendMessageDelay(0);
                } else {
                    sendMessageDelay(-1);
                }
            } else {
                sendMessageDelay(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the video container and shows the custom image and the spinner. HIDE_LOADING makes the
     * container visible again.
     */
    public void showLoading() {
        showLoadImage();
        video_container.setVisibility(GONE);
        sendMessage(-1);
        if (allStatusCallBack != null)
            allStatusCallBack.loading();

    }

    /**
     * Shows the spinner on a transparent background directly, without the state checks that
     * SHOW_LOADING applies.
     */
    public void fisrtShowLoadingImg() {
        loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
        Util.setVisibility(loading_root_layout, View.VISIBLE);
        Util.setVisibility(loading_layout, View.VISIBLE);
    }

    /**
     * Both senders check handler because onreset and onDestroy set it to null.
     */
    private void sendMessageDelay(int what) {
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            handler.sendMessageDelayed(message, 1000);
        }
    }

    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void hideLoadingColor(boolean hide) {
        hideloadingcolor = hide;
        if (hide) {
            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Falls back to the seek bar when the engine reports 0 or throws IllegalStateException:
     * progress 250 of a 120,000 ms video gives 30,000 ms.
     */
    public long getCurrentPosition() {
        long currentPos = 0;
        try {
            currentPos = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
            currentPos = 0;
        }
        if (currentPos == 0 && seek_bar != null) {
            currentPos = mDuration * seek_bar.getProgress() / 1000;
        }
        return currentPos;
    }

    /**
     * Whole percent with truncation: 30,000 of 120,000 ms gives "25%". An unknown duration gives
     * "0%".
     */
    public String getCurrentPercent() {
        long currentPos = 0;
        try {
            currentPos = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
            currentPos = 0;
        }
        long percent = 0;
        if (mDuration > 0) {
            percent = 100 * currentPos / mDuration;
        }
        return percent + "%";
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isPauseBySelf() {
        return isPauseBySelf;
    }

    public ImageView getImageOnVideoView() {
        return video_view_img;
    }

    public ImageView getVideoLoadingIcon() {

        return video_loading_icon;
    }

    public VideoPlayerBase setUploadData(boolean isLiveVideo, String videoid, String name, String columnid, String columnname) {
        this.isLiveVideo = isLiveVideo;
        this.videoid = videoid;
        this.name = name;
        this.column_id = columnid;
        this.column_name = columnname;
        setSpeedViewVisibility();
        return this;
    }

    public VideoPlayerBase setProgramName(String channelname) {
        this.channelname = channelname;
        return this;
    }

    public VideoPlayerBase setRelateChannleList(String channelid, List<LiveBaseBean> bean) {
        channel_list = bean;
        return this;
    }

    /**
     * Builds the popup once; later calls only reshow it at the share button and do not reload the
     * image. If the file is missing on the first call, no popup is kept and the next call tries
     * again. It dismisses itself after 2 seconds, and tapping it opens the picture editor.
     */
    public void showPictureSharePop(String path) {
        Util.setVisibility(shot_picture_tip, View.VISIBLE);
        if (picturePop == null) {
            show(5000);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_pop, null);
            ImageView shot_picture = (ImageView) contentView.findViewById(R.id.video_share_picture);
            File file = new File(path);
            if (file.exists()) {
                ImageLoaderUtil.loadingImg(mContext, file, shot_picture, ImageLoaderUtil.loading_400);
                int top = new_share.getMeasuredWidth();
                picturePop = new PopupWindow(contentView, Util.toDip(180), Util.toDip(80), true);
                picturePop.setFocusable(true);
                picturePop.setOutsideTouchable(true);
                // 设置弹出窗体的背景
                picturePop.setBackgroundDrawable(new BitmapDrawable());

                contentView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (picturePop != null && picturePop.isShowing()) {
                            picturePop.dismiss();
                            goSharePicEdit();
                        }
                        return true;
                    }
                });
                picturePop.setAnimationStyle(R.style.popAnimationFade);
                picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - top, 10, Gravity.BOTTOM);
            }
        } else {
            int top = new_share.getMeasuredWidth();
            picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - top, 10, Gravity.BOTTOM);
        }
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (picturePop != null && picturePop.isShowing()) {
                    picturePop.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Builds the popup and its four speeds once. The choice is remembered in selectSpeedPositoon
     * and applied with video_view.setSpeed. Every call centers the popup above the anchor and
     * closes it 5 seconds later, in step with the 5-second control timeout started here.
     */
    public void showVideoSpeedPop(View view) {
        if (mSpeedPop == null) {
            mSpeedPopView = LayoutInflater.from(mContext).inflate(R.layout.video_speed_pop, null);
            mSpeedPop = new PopupWindow(mSpeedPopView, Util.dip2px(35), Util.dip2px(120), false);
            mSpeedPop.setFocusable(true);
            mSpeedPop.setOutsideTouchable(true);
            mSpeedPop.setBackgroundDrawable(new BitmapDrawable());
            RecyclerView rvSpeed = (RecyclerView) mSpeedPopView.findViewById(R.id.rv_speed);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvSpeed.setLayoutManager(mLayoutManager);
            final List<SpeedBean> speedList = new ArrayList<>();
            speedList.add(new SpeedBean("2.0x", 2.0f));
            speedList.add(new SpeedBean("1.5x", 1.5f));
            speedList.add(new SpeedBean("1.0x", 1.0f));
            speedList.add(new SpeedBean("0.5x", 0.5f));
            VideoSpeedAdapter videoSpeedAdapter = new VideoSpeedAdapter(mContext, speedList);
            videoSpeedAdapter.setSelectSpeed(selectSpeedPositoon);
            videoSpeedAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(int position) {
                    super.setOnItemClickListener(position);
                    selectSpeedPositoon=position;
                    SpeedBean speedBean = speedList.get(position);
                    Util.setText(switch_speed, speedBean.getSpeedName());

                    video_view.setSpeed(speedBean.getSpeedValue());
                    if (mSpeedPop.isShowing()){
                        mSpeedPop.dismiss();
                    }
                }
            });
            rvSpeed.setAdapter(videoSpeedAdapter);
            mSpeedPopView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mSpeedPop.isShowing()) mSpeedPop.dismiss();
                    return true;
                }
            });
        }
        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural size before the popup
        // is placed.
        mSpeedPopView.measure(0, 0);
        int popWidth = mSpeedPopView.getMeasuredWidth();
        int popHeight = mSpeedPopView.getMeasuredHeight();
        // 计算显示的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取锚点View在屏幕上的绝对坐标
        // With the anchor at x = 500, anchor width 100 and popup width 90, x = 500 + 50 - 45 =
        // 505. y puts the popup's bottom 5 dp above the anchor.
        int x = location[0] + (view.getWidth() / 2) - (popWidth / 2); // 水平居中
        int y = location[1] - popHeight - Util.dip2px(5); // 显示在锚点View顶部上方
        mSpeedPop.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        show(5000);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSpeedPop != null && mSpeedPop.isShowing()) {
                    mSpeedPop.dismiss();
                }
            }
        }, 5000);

    }

    /**
     * 记录视频logo地址
     * @param url
     */
    public VideoPlayerBase displayLogo(String url) {

        LogUtil.log("视频logo",url);
        return this;
    }

    /**
     * 设置视频播放位置
     *
     * @param play_position
     */
    public VideoPlayerBase setPlay_position(long play_position) {
        this.play_position = play_position;
        return this;
    }

    /**
     * 设置视频类型
     *
     * @param is_audio 是否为音频文件
     */
    public VideoPlayerBase setIs_audio(String is_audio) {
        // Parsed with ConvertUtils.toBoolean. True adds the audio layout and forces portrait;
        // false removes it and restores the saved rotation settings.
        this.is_audio = ConvertUtils.toBoolean(is_audio);
        if (this.is_audio) {
            initAudioLayut();
        } else {
            removeAudioLayout();
        }
        return this;
    }

    /**
     * 添加菜单View到4G确认Dialog
     *
     * @param view
     */
    public boolean addMenuTo4GDialog(View view) {
        return addMenuTo4GDialog(view, null);
    }

    /**
     * 添加菜单View到4G确认Dialog
     *
     * @param view
     * @param layoutParams view布局参数
     * @return 添加返回true，失败返回false
     */
    public boolean addMenuTo4GDialog(View view, ViewGroup.LayoutParams layoutParams) {
        // Adds a button to the tip's right-hand column, 45 dp tall and wrap-content wide unless
        // layout params are given. Returns false when the layout has no such column.
        LinearLayout menuLayout = (LinearLayout) tip_layout.findViewById(R.id.tip_right_layout);// 添加按钮的布局
        if (menuLayout == null) {
            return false;
        }
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(45));
        }
        menuLayout.addView(view, layoutParams);
        return true;

    }

    /**
     * 是否隐藏首页流音频图标
     *
     * @param hideAudioLogo
     */
    public VideoPlayerBase setHideAudioLogo(boolean hideAudioLogo) {
        this.hideAudioLogo = hideAudioLogo;
        return this;
    }


    /**
     * 设置视频播放地址 only
     *
     * @param videoUrl
     */
    public VideoPlayerBase setVideoUrlOnly(String videoUrl) {
        // Stores the URL without touching the engine. setVideoUrl, setPlayBean and initAdData all
        // route through it.
        this.videoUrl = videoUrl;
        LogUtil.d("视频播放url："+this.videoUrl);
        return this;
    }


    /**
     * 播放url视频
     *
     * @param videoUrl
     */
    public VideoPlayerBase setVideoUrl(String videoUrl) {
        // Resets the bars even for an empty URL and then returns with nothing else changed. For a
        // real URL it clears playback state and either raises the mobile-data tip (videoState
        // WatingPlayVideo, so hideTip calls back into this method) or hands the URL to the engine.
        // Unlike setPlayBean it neither reports play nor sets live mode.
        seek_bar.setProgress(0);
        seek_bar.setSecondaryProgress(0);
        if (TextUtils.isEmpty(videoUrl)) {
            return this;
        }
        this.videoUrl = videoUrl;
        isPause = false;
        isComplete = false;
        oldPosition = -1;
        Util.setVisibility(shot_picture_tip, View.GONE);
        // Deletes the previous screenshot file so it is not offered for the new video.
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));

        setVideoUrlOnly(videoUrl);

        long netTipShow = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0L);
        // Same rule as netRunnable: non-Wi-Fi, no opt-in, and more than netTipTimeInterval since
        // the last dismissal.
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - netTipShow > netTipTimeInterval) {
            // 4G网络，显示弹框
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            //防止播放的时候有浮窗进行播放
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService(mContext);
            video_view.setUrl(videoUrl);
            videoState = VideoState.PlayVideo;
        }
        return this;
    }

    /**
     * 设置视频title
     *
     * @param title
     */
    public VideoPlayerBase setVideoTitle(String title) {
        // With isShowTitle off the label is cleared instead of showing the title.
        if (channel_name != null) {
            channel_name.setText(isShowTitle?title:"");
        }
        return this;
    }

    /**
     * 传递数据设置基本的信息
     * @param module_data
     * @param videoWidth
     * @param videoHeight
     * @return
     */
    public VideoPlayerBase setVideoLayoutBaseData(String module_sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth) {
        // Supplies the module data and the sizing inputs for setVideoLayout. videoWidth and
        // videoHeight are used only as a ratio, and maxWidth is the inline player's pixel width.
        // getConfig reruns so that module-scoped switches apply, and the seek row's visibility is
        // updated at once.
        this.module_data = module_data;
        this.module_sign = module_sign;
        getConfig();
        hidderSeekBarPlayBack(playBackHidderSeekBar);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * 传递数据设置基本的信息
     * @param module_data
     * @param videoWidth
     * @param videoHeight
     * @return
     */
    public VideoPlayerBase setVideoLayoutBaseData(String module_sign, Map<String, String> module_data, int videoWidth, int videoHeight, int maxWidth,int maxHeight) {
        // Also caps the inline height. setVideoLayout scales the width down whenever the computed
        // height exceeds this.
        setVideoLayoutBaseData(module_sign,module_data,videoWidth,videoHeight,maxWidth);
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Needs init to have run, because addTouchView adds to video_player.
     */
    public void setBanSlide(boolean isBanSlide) {
        this.isBanSlide = isBanSlide;
        addTouchView();
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * No-op unless slides are banned. The tap view is created once; it dismisses the tip or
     * toggles the controls because onTouchEvent ignores everything then. Inline it is a centered
     * 120 dp square; in full screen it fills the player minus 50 dp margins. setVideoLayout calls
     * this after each relayout so the size follows the mode.
     */
    protected void addTouchView() {
        if (!isBanSlide) {
            return;
        }
        if (tapView == null) {
            tapView = new View(mContext);
            tapView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (showtip) {
                        hideTip();
                        return;
                    }
                    showOrHideController();
                }
            });
            video_player.addView(tapView);
        }
        RelativeLayout.LayoutParams layoutParams;
        if (isFull) {
            int padding = Util.dip2px(50);
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(padding, padding, padding, padding);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(120), Util.dip2px(120));
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tapView.setLayoutParams(layoutParams);
    }

    /**
     * Posted so it runs after layout. It looks for the first SmartRecyclerViewLayout among the
     * grandparent's children, forwards every touch on fixView to it, and moves fixView into the
     * grandparent as a full-size overlay. The view found under the same tag is removed before
     * adding, so only one such overlay remains.
     */
    private void fixListScrollBug(View fixView) {
        fixView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getParent() == null || !(getParent().getParent() instanceof ViewGroup)) {
                        return;
                    }
                    ViewGroup viewParent = (ViewGroup) getParent().getParent();
                    for (int i = 0; i < viewParent.getChildCount(); i++) {
                        View child = viewParent.getChildAt(i);
                        if (child instanceof SmartRecyclerViewLayout) {
                            listScrollBug = (SmartRecyclerViewLayout) child;
                            break;
                        }
                    }
                    if (listScrollBug != null) {
                        final GestureDetector gestureFix = new GestureDetector(getContext(), new SimpleGestureHelper() {
                            @Override
                            public boolean onDown(MotionEvent e) {
                                return true;
                            }
                        });
                        fixView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                listScrollBug.dispatchTouchEvent(motionEvent);
                                return gestureFix.onTouchEvent(motionEvent);
                            }
                        });
                        ViewGroup.LayoutParams layoutParams = fixView.getLayoutParams();
                        layoutParams.width = -1;
                        layoutParams.height = -1;
                        fixView.setBackgroundColor(Color.parseColor("#90888888"));
                        if (fixView.getParent() != null) {
                            video_player.removeView(fixView);
                        }
                        fixView.setTag("1314");
                        viewParent.removeView(viewParent.findViewWithTag("1314"));
                        viewParent.addView(fixView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public PlayBean getPlayBean() {
        return mPlayBean;
    }

    /**
     * Main entry for playing an item; beans without an m3u8 address are ignored. It resets
     * progress state, hides the controls and stores URL and title. Then it either raises the tip
     * (hideTip later calls back here with the same bean) or hides any tip, closes floating
     * playback, sets live mode and URL on the engine and reports the play. Finally, sensor
     * rotation is turned on if autoRoate allows it.
     */
    public VideoPlayerBase setPlayBean(PlayBean mPlayBean) {
        if (mPlayBean == null || TextUtils.isEmpty(mPlayBean.getM3u8())) {
            return this;
        }
        this.mPlayBean = mPlayBean;
        this.videoIsVertical = mPlayBean.isVertical();
        // The notification is created only once playerBack is set. updatePausePlay relies on it
        // from then on.
        if (playerBack && mRadioNotification == null) {
            mRadioNotification = new RadioNotification(mContext);
        }
        this.isLive = mPlayBean.isLive();
        setSpeedViewVisibility();
        seek_bar.setProgress(0);
        hide();
        isComplete=false;
        videoUrl=mPlayBean.getM3u8();
        isPause = false;
        oldPosition = -1;
        Util.setVisibility(shot_picture_tip, View.GONE);
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        setVideoUrlOnly(videoUrl);
        setVideoTitle(TextUtils.isEmpty(mPlayBean.getTitle())?"":mPlayBean.getTitle());
        long netTipShow = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0l);
        if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - netTipShow > netTipTimeInterval) {
// 4G网络，显示弹框
            videoState = VideoState.WatingPlayVideo;
            showTip();
        } else {
            /*有网或不使用4G网络*/

            hideTip();
            //防止播放的时候有浮窗进行播放
            MediaOpenFloat.closeFloatView(mContext);
            MediaOpenFloat.stopBaiDuSpeechService(mContext);

            video_view.setLive(isLive);
            video_view.setUrl(videoUrl);
            lastVideoUrl = videoUrl;
            videoState = VideoState.PlayVideo;

            reportPlay(false);
        }
        autoRoateSwitch(true);

        return this;
    }

    /**
     * Copies the list and fills one adapter, created on first use, with the first angle selected.
     * The angle bar shows only when angles exist and the mode is not 101.
     */
    public void setVisualangle(List<PlayBean> visualangles) {

        this.visualangles.clear();
        this.visualangles.addAll(visualangles);
        if (visualAngleAdapter== null){
            visualAngleAdapter=new VisualAngleAdapter(mContext,this,viewModleType);
            visual_angle_list.setAdapter(visualAngleAdapter);
        }

        visualAngleAdapter.clearData();

        if (visualangles.size()>0){
            // The argument must be an ArrayList, because it is cast for appendData.
            visualAngleAdapter.appendData((ArrayList<PlayBean>) visualangles);
            visualAngleAdapter.setSelected(0);
            if (viewModleType==101){
                player_visual_angle_layout.setVisibility(GONE);
            }else {
                player_visual_angle_layout.setVisibility(VISIBLE);

            }
        }else {
            player_visual_angle_layout.setVisibility(GONE);


        }
    }

    /**
     * Pixel size that overrides the computed inline size in setVideoLayout. 0 for either dimension
     * keeps the computed value.
     */
    public void setFixSize(int videoWidth, int videoHeight) {
        this.fixWidth = videoWidth;
        this.fixHeight = videoHeight;
    }

    /**
     * 设置视频的宽高
     */
    public void setVideoLayout() {
        // Normal relayout, in which a portrait-shaped video keeps its own proportions inline.
        setVideoLayout(false);
    }

    /**
     * 设置视频的宽高
     *
     * @param needReset 为true时不按竖视频的实际比例计算播放view的尺寸
     */

    public void setVideoLayout(boolean needReset) {
        //未设置比例时默认4:3
        if (videoWidth==0||videoHeight==0){
            videoWidth=4;
            videoHeight=3;
        }

        // Outer size: vertical full uses the screen as is, landscape full swaps width and height,
        // and inline uses fixWidth or the screen width with a height from the ratio. For example,
        // 1080 wide at 16:9 gives 1080 × 9 / 16 = 607.
        int videoW;
        int videoH;
        if (isVerticalFull){

            //竖屏全屏
            videoW = Variable.WIDTH;
            videoH = Variable.HEIGHT;
        }else if (isFull) {
            videoW = Variable.HEIGHT;
            videoH = Variable.WIDTH;
        } else {
            videoW = fixWidth == 0 ? Variable.WIDTH : fixWidth;
            videoH = fixHeight == 0 ? (Variable.WIDTH * videoHeight / videoWidth) : fixHeight;
        }
        playerWidth = videoW;
        playerHeight = videoH;
        // The ad layer is sized to match the outer box so that ads cover the same area.
        if (adLayout != null) { // 设置广告层的宽高
            adLayout.setAdVideoSize(videoW, videoH);
        }

        video_container.getLayoutParams().width = videoW;
        video_container.getLayoutParams().height = videoH;
        //竖屏全屏
        if (isVerticalFull) {

            // Vertical full screen sizes the engine to the portrait screen and returns before the
            // inline rules below.
            setVideoSize(4);
            video_container.setLayoutParams(new RelativeLayout.LayoutParams(videoW, videoH));
            video_player.setLayoutParams(new RelativeLayout.LayoutParams(videoW, videoH));
            return;
        }

        // In landscape full screen, a portrait-shaped video is fitted by height (case 2) and any
        // other shape fills the screen (case 3).
        if (isFull) {
            int mVideoWidth = video_view.getVideoWidth();
            int mVideoHeight = video_view.getVideoHeight();
            if (mVideoWidth > 0 && mVideoHeight > 0 && mVideoWidth < mVideoHeight) {
                setVideoSize(2);
            } else {
                setVideoSize(3);
            }
        } else if (!needReset && video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0
                && video_view.getVideoWidth() < video_view.getVideoHeight()) {
            //视频竖着
            int maxHeight = this.maxWidth * this.videoHeight / this.videoWidth;
            // Inline portrait video: the box height comes from maxWidth and the ratio, and the
            // width shrinks to the video's own shape. With maxWidth 1080 at 16:9 the height is
            // 607, and a 720×1280 video becomes 720 × 607 / 1280 = 341 wide.
            int maxWidth = video_view.getVideoWidth() * maxHeight / video_view.getVideoHeight();
            video_view.setParams(new RelativeLayout.LayoutParams(maxWidth, maxHeight));
        } else {
            // Landscape or unknown video fills maxWidth, with the height taken from the ratio.
            int videoWidth = this.maxWidth;
            int videoHeight = this.maxWidth * this.videoHeight / this.videoWidth;
            //限定最大高度
            if (this.maxHeight>0&&videoHeight>this.maxHeight){
                // Capping example: maxHeight 500 with 16:9 at 1080 wide gives 607, which is over
                // the cap, so the width becomes 16 × 500 / 9 = 888 and the height 500.
                videoWidth=this.videoWidth*this.maxHeight/this.videoHeight;
                videoHeight=this.maxHeight;
            }

            video_view.setParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
        }

        // The container and player use maxHeight when it is positive, and the outer height
        // otherwise.
        video_container.setLayoutParams(new RelativeLayout.LayoutParams(videoW, this.maxHeight>0?maxHeight:videoH));
        video_player.setLayoutParams(new RelativeLayout.LayoutParams(videoW, this.maxHeight>0?maxHeight:videoH));
        // Runs last so the tap view, if any, matches the new mode.
        addTouchView();
    }

    /**
     * Sizes only the engine view inside the container. A zero ratio is reset to 4:3 and the call
     * ends there. Cases 0 and 1 take 50% or 75% of Variable.WIDTH as the height and scale the
     * width by the ratio (case 0 at 1080 and 16:9 gives 540 × 960). Case 2 fits into landscape
     * height Variable.WIDTH with the width capped at Variable.HEIGHT. Case 3 fills the landscape
     * screen and case 4 the portrait screen.
     */
    public void setVideoSize(int type) {
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 4;
            videoHeight = 3;
            return;
        }
        switch (type) {
            case 0:// 改变大小为屏幕宽度的百分之50
                int height = (int) (Variable.WIDTH * 0.5);
                int width = videoWidth * height / videoHeight;
                // 使用控制RelativeLayout的方法去设置播放器窗口的大小和位置。
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                video_view.setParams(lp);
                break;
            case 1:// 改变大小为屏幕宽度的百分之75
                height = (int) (Variable.WIDTH * 0.75);
                width = videoWidth * height / videoHeight;
                lp = new RelativeLayout.LayoutParams(width, height);
                video_view.setParams(lp);
                break;
            case 2:// 全屏
                height = Variable.WIDTH;
                if (video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0
                        && video_view.getVideoWidth() < video_view.getVideoHeight()) {
                    width = Math.min(Variable.HEIGHT, video_view.getVideoWidth() * height
                            / video_view.getVideoHeight());
                } else {
                    width = Math.min(Variable.HEIGHT, Variable.WIDTH * videoWidth / videoHeight);
                }
                lp = new RelativeLayout.LayoutParams(width, height);
                video_view.setParams(lp);
                break;
            case 3: // 全屏
                height = Variable.HEIGHT;
                width = Variable.WIDTH;
                lp = new RelativeLayout.LayoutParams(height, width);
                video_view.setParams(lp);
                break;
            case 4:
                height = Variable.HEIGHT;
                width = Variable.WIDTH;
                lp = new RelativeLayout.LayoutParams(width, height);
                video_view.setParams(lp);
                break;
        }
    }

    public void setVideoSize(int width, int height) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        video_view.setParams(lp);
    }

    /**
     * The icon follows the engine's real state. With playerBack set, the notification receives
     * state 0 while playing and 1 otherwise.
     */
    protected void updatePausePlay() {
        if (video_view.isplay()) {
            ThemeUtil.setImageResource(play_start, R.drawable.video_player_pause);
            if (playerBack) {
                mRadioNotification.showSpot(mContext, 0, "live", sign + "/ModSpotStyle6LiveDetail2");
            }
        } else {
            ThemeUtil.setImageResource(play_start, R.drawable.video_player_play);
            if (playerBack) {
                mRadioNotification.showSpot(mContext, 1, "live", sign + "/ModSpotStyle6LiveDetail2");
            }
        }
    }

    /**
     * Clears the back-key intercept. The first call made while the device is already landscape
     * (tracked by isEnter) lays out landscape instead of portrait.
     */
    public void onOrientationPortrait() {
        Variable.InterceptSystemBackAction = false;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isEnter) {
            onOrientationLandscape();
            isEnter = false;
            return;
        }
        orientationPortrait();

    }

    /**
     * Inline, the top bar is pushed below the status bar by its height. In full screen the margin
     * is zero.
     */
    protected void setClearUI() {
        top_bar.setBackground(getResources().getDrawable(R.drawable.transparence));
        Util.setVisibility(top_bar, View.VISIBLE);
        Util.setVisibility(ivRightVolume, View.VISIBLE);
        if (isFull) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_bar.getLayoutParams();
            LogUtil.e("hoge", "状态栏高度：" + BarUtils.getStatusBarHeight(mContext));
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_bar.getLayoutParams();
            LogUtil.e("hoge", "状态栏高度：" + BarUtils.getStatusBarHeight(mContext));
            layoutParams.setMargins(0, BarUtils.getStatusBarHeight(mContext), 0, 0);
        }
        Util.setVisibility(top_bar_ex, View.GONE);
        Util.setVisibility(screen_shot, View.GONE);
        Util.setVisibility(open_airplay2, View.GONE);
        Util.setVisibility(open_airplay, View.GONE);
        Util.setVisibility(screen_shot, View.GONE);
    }

    /**
     * Leaves full screen: it restores the system UI, relayouts inline and returns the controls to
     * their hidden portrait state. The open_visual listener is replaced, so that in portrait
     * checking it swaps the interaction row for the angle list; landscape installs its own
     * version.
     */
    public void orientationPortrait() {

        isFull = false;
        showSystemUI();
        setVideoLayout();
        Util.setHideActionBar(actionBar, true);
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(new_share, hideScreeShot ? View.GONE : View.VISIBLE);
        Util.setVisibility(top_bar_ex, View.GONE);
        Util.setVisibility(play_next, View.GONE);
        Util.setVisibility(share_btn, isShowShareBtn && isOpenShare ? View.VISIBLE : View.GONE);
        Util.setVisibility(top_bar, View.GONE);
        Util.setVisibility(screen_shot, View.GONE);
        Util.setVisibility(bottom_bar, View.GONE);
        Util.setVisibility(lock_screen, locked ? View.VISIBLE : View.GONE);
        // The rate button appears only when more than one rate exists.
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 1 ? View.VISIBLE : View.GONE);
        setSpeedViewVisibility();
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
        }

        Util.setVisibility(player_visual_angle_layout, (visualAngleAdapter != null && visualAngleAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
        ThemeUtil.setImageResource(full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        hide();
        hideDialog();

        if (isLiveInteractive()) {
            if (isShow) {
                live_interactivre_layout.setVisibility(View.VISIBLE);
                open_gift_v.setChecked(isGiftOpen());
            } else {
                live_interactivre_layout.setVisibility(View.GONE);
            }
        } else {
            live_interactivre_layout.setVisibility(View.GONE);
        }

        open_visual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    Util.setVisibility(live_interactivre_layout, View.GONE);
                    Util.setVisibility(visual_angle_layout, View.VISIBLE);
                } else {
                    Util.setVisibility(visual_angle_layout, View.GONE);
                    Util.setVisibility(live_interactivre_layout, View.VISIBLE);
                }
            }
        });

        if (adLayout != null) {
            adLayout.onViewChanged();
        }

        if (mLoadingChildView != null) {
            mLoadingChildView.getLayoutParams().width = loadImgWidth;
            mLoadingChildView.getLayoutParams().height = loadImgHeight;
        }

        if (video_tip_back.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) video_tip_back.getLayoutParams()).setMargins(0, Util.dip2px(22), 0, 0);
        }

        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }
        // The floating view hidden for landscape is shown again.
        TigerFloatViewUtil.isHideTigerFloatView = false;
        TigerFloatViewUtil.setFloatViewVisibility(mContext, true);
        reportIsFullScreen(isFull);
    }

    /**
     * The flag makes show() skip the top bar and ActionBar until showAboutActionView clears it.
     */
    public void hideAboutActionView() {
        hideAboutActionView = true;
        Util.setVisibility(full_screen, View.GONE);
        Util.setVisibility(top_bar, View.GONE);
    }

    public void hideTopView() {
        hideAboutActionView = true;
        Util.setVisibility(top_bar, View.GONE);
    }

    public void showAboutActionView() {
        hideAboutActionView = false;
        Util.setVisibility(full_screen, View.VISIBLE);
        Util.setVisibility(top_bar, View.VISIBLE);
    }

    public VideoPlayerBase setShowAboutActionView(boolean hideAboutActionView) {
        this.hideAboutActionView = hideAboutActionView;
        return this;
    }

    /**
     * Flips isVerticalFull and passes the new value to the listener. Without a listener the flag
     * still flips but nothing is laid out, so the host must apply the layout.
     */
    public void updateOrientationPortraitFull() {
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(isVerticalFull = !isVerticalFull);
        }
    }

    public void onOrientationPortraitFull() {
        onOrientationPortraitFull(true, false);
    }

    /**
     * @param needTop     是否预留topbar位置
     * @param hideSysUI   是否隐藏系统ui
     */
    public void onOrientationPortraitFull(boolean needTop, boolean hideSysUI) {
        // needTop leaves a 24 dp top margin on the player. hideSysUI is opt-in because the default
        // form keeps the system bars.
        if (hideSysUI) {
            hideSystemUI();
        }
        Variable.InterceptSystemBackAction = true;//自定义全屏按系统返回键时先退出全屏
        setVideoLayout();
        if (adLayout != null) {
            adLayout.onViewChanged();
        }
        //控制loading宽高比
        if (mLoadingChildView != null) {
            mLoadingChildView.getLayoutParams().height = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().width = Variable.WIDTH;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_player.getLayoutParams();
        params.setMargins(0, needTop ? SizeUtils.dp2px(24) : 0, 0, 0);
        video_player.setLayoutParams(params);
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(false);
        }
        ThemeUtil.setImageResource(full_screen, R.drawable.video_outfull_btn_hover);
    }


    /**
     * Enters full screen: hides the system UI, relayouts with isFull set and applies the landscape
     * control set. Inside VideoPlayerActivity the full-screen and lock buttons are hidden. The
     * open_visual listener is replaced so that checking it swaps the landscape tools for the angle
     * list.
     */
    public void onOrientationLandscape() {
        isFull = true;
        hideSystemUI();
        setVideoLayout();
        if (!TextUtils.isEmpty(mContext.getClass().getCanonicalName()) && mContext.getClass().getCanonicalName().contains("VideoPlayerActivity")) {
            Util.setVisibility(full_screen, View.GONE);
            Util.setVisibility(lock_screen, View.GONE);
        }

        // 设置播放布局
        Util.setVisibility(visual_angle_layout, View.GONE);
        Util.setVisibility(player_visual_angle_layout, (visualAngleAdapter != null && visualAngleAdapter.getCount() > 0) ? View.VISIBLE : View.GONE);
        Util.setVisibility(top_bar, View.GONE);
        Util.setVisibility(bottom_bar, View.GONE);
        Util.setHideActionBar(actionBar, true);
        Util.setVisibility(actionBar, View.GONE);// 横屏下隐藏actionBar
        Util.setVisibility(screen_shot, View.GONE);
        Util.setVisibility(top_bar_ex, View.VISIBLE);
        Util.setVisibility(new_share, hideScreeShot ? View.GONE : View.VISIBLE);
        Util.setVisibility(play_next, dramaAdapter != null ? View.VISIBLE : View.GONE);
        Util.setVisibility(lock_screen, locked || isShow ? View.VISIBLE : View.GONE);
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 1 ? View.VISIBLE : View.GONE);
        ThemeUtil.setImageResource(full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        hide();
        hideDialog();
        live_interactivre_layout.setVisibility(View.GONE);
        open_visual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    Util.setVisibility(landscape_screen_tools, View.GONE);
                    visual_angle_layout.setVisibility(View.VISIBLE);
                } else {
                    visual_angle_layout.setVisibility(View.GONE);
                    Util.setVisibility(landscape_screen_tools, View.VISIBLE);
                }
            }
        });


        if (adLayout != null) {
            adLayout.onViewChanged();
        }
        //控制loading宽高比
        if (mLoadingChildView != null) {
            // The loading image is given the landscape screen size, with width and height taken
            // swapped from the portrait values.
            mLoadingChildView.getLayoutParams().width = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().height = Variable.WIDTH;
        }

        if (video_tip_back.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) video_tip_back.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(false);
        }
        TigerFloatViewUtil.isHideTigerFloatView = true;
        TigerFloatViewUtil.setFloatViewVisibility(mContext, false);
        reportIsFullScreen(isFull);
    }

    /**
     * Also makes onTouchEvent ignore every touch, since isShowControlBar is part of its first
     * check. Nothing here sets it back to true.
     */
    public void hideControlBar() {
        isShowControlBar = false;
        if (isShow) {//如果控制条已经显示，隐藏控制条
            hide();
        }
    }

    public void setShowLastFrame(boolean isShow) {
        isShowLastFrame = isShow;
    }

    public void setUniProgram(boolean isUniProgram) {
        this.isUniProgram = isUniProgram;
    }

    /**
     * The order of checks matters. Disabled states return false so the parent gets the touch; lock
     * and tip consume it silently; then the gesture detector runs. ACTION_DOWN is always claimed
     * so that later events arrive. ACTION_UP hides the swipe overlays, resets oldPosition and, for
     * a live stream with the channel button, passes the swipe direction to scollChangeChannelPos.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptTouch || isBanSlide || !isShowControlBar) {
            return false;
        }
        if (locked) {
            return true;
        }
        if (showtip) {
            return true;
        }

        if (gesture.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                hideSettingLayout();
                isMove = false;
                oldPosition = -1;

                if (toSeek && isLive && isShowChannelBtn) {
                    scollChangeChannelPos(toRight);
                }

                return true;
        }
        return false;
    }

    /**
     * volume is the level read in onDown and percent is the distance from the gesture start, so
     * each step is absolute rather than cumulative. With maxVolume 15, a start of 5 and percent
     * 0.2, the level is 3 + 5 = 8, shown as 53%.
     */
    private void onVolumeSlide(float percent) {
        Util.setVisibility(volume_layout, View.VISIBLE);
        if (volume < 0) {
            volume = 0;
        }
        int v = (int) (percent * maxVolume) + volume;
        if (v <= maxVolume) {
            if (v < 0) {
                v = 0;
            }
        } else {
            v = maxVolume;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
        int ex = (int) (((v * 1.0) / maxVolume) * 100);
        String value = ex + "%";
        volume_value.setText(value);
    }

    /**
     * Seeks live on every scroll step from the position captured in onDown: at 60,000 ms of
     * 120,000 ms with percent 0.25, it seeks to 90,000. The target is clamped to 0..duration, and
     * reaching 0 restarts the start ad.
     */
    private void onProgressSlide(float percent) {
        Util.setVisibility(progress_layout, View.VISIBLE);
        newPosition = (long) (position + mDuration * percent);
        if (newPosition > mDuration) {
            newPosition = mDuration;
        } else if (newPosition <= 0) {
            newPosition = 0;
        }

        if (percent > 0) {
            ThemeUtil.setImageResource(progress_icon, R.drawable.video_typetwo_left_to_right);
        } else {
            ThemeUtil.setImageResource(progress_icon, R.drawable.video_typetwo_right_to_left);
        }
        LogUtil.i("newPosition  " + newPosition);
        video_view.seek((int) newPosition);
        progress_current.setText(Util.generateTime(newPosition));
        progress_total.setText(Util.generateTime(mDuration));
        if (newPosition == 0 && adLayout != null) {
            adLayout.startAdShow();
        }
    }

    /**
     * A window still on the system level (value 0 or less) starts from 0.5. The sum is clamped to
     * 1.0, and values under 0.01 become 0. From 0.5 with percent 0.1 the window gets 0.6, shown as
     * 60%.
     */
    private void onBrightnessSlide(float percent) {
        Util.setVisibility(light_layout, View.VISIBLE);
        if (brightness <= 0.00f) {
            brightness = 0.50f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }

        WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0;
        }
        ((Activity) mContext).getWindow().setAttributes(lpa);
        // 显示当前亮度
        int ex = (int) (lpa.screenBrightness * 100);
        String value = ex + "%";
        light_value.setText(value);
    }

    public VideoPlayerBase setLive(boolean isLive) {
        this.isLive = isLive;
        setSpeedViewVisibility();
        return this;
    }

    /**
     * The speed button is only for on-demand content with the config switch on; it is hidden
     * whenever isLiveVideo or isLive is set.
     */
    private void setSpeedViewVisibility() {
        boolean isShow = showSpeedBtn && !isLiveVideo && !isLive;
        Util.setVisibility(switch_speed, isShow);
    }

    /**
     * Hides all three swipe overlays. Touch-up calls this once the gesture ends.
     */
    public void hideSettingLayout() {
        Util.setVisibility(progress_layout, View.GONE);
        Util.setVisibility(light_layout, View.GONE);
        Util.setVisibility(volume_layout, View.GONE);
    }

    public void setClearPlayer(boolean isClearPlayer) {
        this.isClearPlayer = isClearPlayer;
    }

    public ImageView getAudioLogo() {
        if (audioLayout != null) {
            return audioLayout.getCircleImageView();
        }
        return null;
    }

    public VideoPlayerBase setAudioLogo(String logoUrl) {
        if (getAudioLogo() != null) {
            ImageLoaderUtil.loadingImg(mContext, logoUrl, getAudioLogo());
        }
        return this;
    }

    public VideoPlayerBase hideFullScreenBtn() {
        Util.setVisibility(full_screen, GONE);
        return this;
    }

    public void setRightIconListener(int rightIcon, OnClickEffectiveListener onClickEffectiveListener) {
        ThemeUtil.setImageResource(ivRightVolume, rightIcon);
        ivRightVolume.setOnClickListener(onClickEffectiveListener);
        Util.setVisibility(ivRightVolume, VISIBLE);
    }

    public VideoPlayerBase setHideScreeShot(boolean hideScreeShot) {
        this.hideScreeShot = hideScreeShot;
        return this;
    }

    /**
     * 是否显示下列控制条
     */
    public void showOrHideController() {
        if (isShow) {
            hide();
        } else {
            show();
        }

    }

    /**
     * Uses the standard 5-second auto-hide.
     */
    public void show() {
        show(5000);
    }

    /**
     * 显示控制条，type 不为 0 时在 type 毫秒后自动隐藏
     */
    public void show(int type) {
        // type is the auto-hide delay in milliseconds, and 0 keeps the controls up. The angle
        // tools update even when locked, but locked returns before any bar shows. Full screen
        // shows the top bar, screenshot and lock buttons. Inline shows either the ActionBar,
        // titled from mPlayBean, or the top bar, plus the airplay button in its configured corner.
        // It ends by starting progress refresh and scheduling HIDE_CONTROLBAR.
        if (open_visual.getVisibility() == View.VISIBLE) {
            if (open_visual.isChecked()) {
                Util.setVisibility(visual_angle_layout, VISIBLE);
                Util.setVisibility(landscape_screen_tools, GONE);
            } else {
                Util.setVisibility(visual_angle_layout, GONE);
                Util.setVisibility(landscape_screen_tools, VISIBLE);
            }

        } else {
            Util.setVisibility(visual_angle_layout, GONE);
            Util.setVisibility(landscape_screen_tools, VISIBLE);
        }

        if (locked) {
            return;
        }
        // 消息 2：隐藏控制条
        if (handler != null) {
            handler.removeMessages(HIDE_CONTROLBAR);
        }
        isShow = true;
        if (isFull) {
            this.live_interactivre_layout.setVisibility(GONE);
            Util.setVisibility(open_airplay, GONE);
            Util.setVisibility(open_airplay2, GONE);
            if (hasDrama) {
                Util.setVisibility(video_drama, VISIBLE);
                Util.setVisibility(play_next, VISIBLE);
            }
            if (!smallplayer) {
                Util.setVisibility(top_bar, VISIBLE);
                Util.startAnimation(top_bar, anim_top_in);
            }
            Util.setVisibility(share_btn, GONE);
            Util.setVisibility(screen_shot, hideScreeShot ? GONE : VISIBLE);
            Util.setVisibility(lock_screen, autoRoate ? VISIBLE : GONE);

        } else {
            if (isLiveInteractive()) {
                if (isShow && !open_visual.isChecked()) {
                    this.live_interactivre_layout.setVisibility(VISIBLE);
                    this.visual_angle_layout.setVisibility(GONE);
                } else {
                    this.live_interactivre_layout.setVisibility(GONE);
                    this.visual_angle_layout.setVisibility(VISIBLE);
                }
            }
            Util.setVisibility(screen_shot, GONE);
            Util.setVisibility(lock_screen, autoRoate && locked ? VISIBLE : GONE);
            Util.setVisibility(open_airplay, !isTopRight && isOpenSmallScreenAirPlay);
            Util.setVisibility(open_airplay2, isTopRight && isOpenSmallScreenAirPlay);


            if (!hideAboutActionView) {
                if (actionBar != null) {
                    resetActionBar();
                    Util.setVisibility(top_bar, GONE);
                    Util.setVisibility(actionBar, VISIBLE);
                    Util.startAnimation(actionBar, anim_top_in);
                    //如果是显示标题就显示title，如果不显示就显示空字符串
                    if (isShowTitle) {
                        if (mPlayBean != null) {
                            if (!Util.isEmpty(mPlayBean.getTitle())) {
                                // Only the part before the first &setTitle marker is shown:
                                // "ab&setTitlecd" gives "ab". A title that starts with the marker
                                // leaves the ActionBar title unchanged, and a title equal to the
                                // marker gives an empty array and an empty title.
                                if (mPlayBean.getTitle().contains("&setTitle")) {
                                    String[] strings = mPlayBean.getTitle().split("&setTitle");
                                    if (strings.length > 0) {
                                        if (!Util.isEmpty(strings[0])) {
                                            actionBar.setTitle(strings[0]);
                                        }
                                    } else {
                                        actionBar.setTitle("");
                                    }
                                } else {
                                    actionBar.setTitle(mPlayBean.getTitle());
                                }
                            }
                        }
                    } else {
                        actionBar.setTitle("");
                    }
                } else if (!hasFixedActionBar) {
                    Util.setVisibility(share_btn, isShowShareBtn && isOpenShare ? VISIBLE : GONE);
                    if (!smallplayer) {
                        Util.setVisibility(top_bar, VISIBLE);
                        Util.startAnimation(top_bar, anim_top_in);
                    }
                }
            }
            // Inline show broadcasts an event to the module so that interaction panels can follow
            // the controls. hide() posts the matching hide event.
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_show");
        }
        if (!smallplayer) {
            Util.setVisibility(bottom_bar, VISIBLE);
            bottom_bar.startAnimation(anim_bottom_in);
        }

        updatePausePlay();
        // 消息 1：刷新进度；消息 2：延时隐藏控制条
        if (handler != null) {
            handler.sendEmptyMessage(PROGRESS_CHANGED);
            if (type != 0) {
                Message msg = handler.obtainMessage(HIDE_CONTROLBAR);
                handler.sendMessageDelayed(msg, type);
            }
        }
    }


    /**
     * Removes pending PROGRESS_CHANGED and HIDE_CONTROLBAR so no refresh or hide fires later. The
     * lock button stays visible when rotation is allowed and the screen is locked, so the user can
     * still unlock.
     */
    public void hide() {
        isShow = false;
        Util.setVisibility(live_interactivre_layout, View.GONE);
        Util.setVisibility(visual_angle_layout, View.GONE);
        Util.setVisibility(open_airplay, GONE);
        Util.setVisibility(open_airplay2, GONE);

        if (isFull) {
            if (top_bar.getVisibility() == View.VISIBLE) {
                Util.setVisibility(top_bar, View.GONE);
                Util.startAnimation(top_bar, anim_top_out);
            }
        } else {
            if (actionBar != null && !isDissAnim && !hideAboutActionView) {
                Util.setVisibility(top_bar, View.GONE);
                Util.setHideActionBar(actionBar, true);
                Util.setVisibility(actionBar, View.GONE);
                Util.startAnimation(actionBar, anim_top_out);
            } else {
                if (hasFixedActionBar) {
                    Util.setVisibility(top_bar, View.GONE);
                } else {
                    Util.setVisibility(top_bar, View.GONE);
                    if (top_bar.getVisibility() == View.VISIBLE) {
                        Util.startAnimation(top_bar, anim_top_out);
                    }

                }
            }
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_hide");
        }

        if (bottom_bar.getVisibility() == View.VISIBLE) {
            Util.setVisibility(bottom_bar, View.GONE);
            bottom_bar.startAnimation(anim_bottom_out);
        }
        if (handler != null) {
            handler.removeMessages(PROGRESS_CHANGED);
            handler.removeMessages(HIDE_CONTROLBAR);
        }

        Util.setVisibility(lock_screen, autoRoate && locked ? VISIBLE : GONE);
        Util.setVisibility(landscape_screen_tools, GONE);
    }

    /**
     * Dismisses the episode dialog if it was ever created. Orientation changes call this so the
     * dialog does not survive a layout switch.
     */
    public void hideDialog() {
        //如果有剧集弹层，则隐藏
        if (dramadialog != null) {
            CustomDialog.dissmissDialog(dramadialog.getDialog());
        }
    }

    /**
     * 打开全景显示
     */

    public void openVisual(boolean open) {
        // Checks the toggle and swaps the interaction row and the angle list directly, without
        // waiting for the orientation-specific listener.
        if (open) {
            open_visual.setChecked(true);
            Util.setVisibility(live_interactivre_layout, GONE);
            this.visual_angle_layout.setVisibility(VISIBLE);
        } else {
            open_visual.setChecked(false);
            this.visual_angle_layout.setVisibility(GONE);
            Util.setVisibility(live_interactivre_layout, VISIBLE);
        }
    }


    /**
     * Stores into sign, which updatePausePlay uses for the notification route. module_sign is set
     * separately, by setVideoLayoutBaseData.
     */
    public VideoPlayerBase setModule_sign(String module_sign) {
        this.sign = module_sign;
        return this;
    }

    //设置AtionBar显示与隐藏的时候均不用动画效果
    public void setDissActionbarAnim(boolean isDissAnim) {
        this.isDissAnim = isDissAnim;
    }

    /**
     * 设置剧集数据
     */


    public void setDramaDataList(List<PlayBean> playBeans) {
        // Replaces the list and builds a new episode adapter with item 0 selected. One item is
        // enough for hasDrama here, but completion advances only when the adapter holds more than
        // one.
        this.playBeans.clear();
        hasDrama = playBeans != null && playBeans.size() > 0;
        if (hasDrama) {
            this.playBeans.addAll(playBeans);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(this.play_next, View.VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) this.playBeans);
            dramaAdapter.setSelected(0);

        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }

    /**
     * A position outside the new list leaves the adapter's default selection.
     */
    public void setDramaDataList(List<PlayBean> playBeans, int playPostion) {
        this.playBeans.clear();
        hasDrama = playBeans != null && playBeans.size() > 0;
        if (hasDrama) {
            this.playBeans.addAll(playBeans);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(this.play_next, View.VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) this.playBeans);
            if (playPostion < playBeans.size()) {
                dramaAdapter.setSelected(playPostion);
            }
        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }

    /**
     * Saves autoRoate and the requested orientation, then forces portrait with rotation off;
     * removeAudioLayout restores them. The AUDIOLAYOUT tag makes sure the audio view is added only
     * once.
     */
    public void initAudioLayut() {

        currentAutoRotate = autoRoate;
        autoRoate = false;
        currentOrientation = ((Activity) mContext).getRequestedOrientation();
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") == null) {
            audioLayout = new VideoPlayerAudioLayout(mContext);
            if (hideAudioLogo) {
                Util.setVisibility(getAudioLogo(), View.GONE);
            }
            audiocontainer.addView(audioLayout);
            audioLayout.setTag("AUDIOLAYOUT");
            Util.setVisibility(full_screen, View.GONE);
        }

    }

    /**
     * Restores autoRoate. Of the saved orientations, only the value 4 leads to a request here, and
     * that request is portrait.
     */
    public void removeAudioLayout() {
        is_audio = false;
        autoRoate = currentAutoRotate;
        if (currentOrientation == 4) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") != null && audioLayout != null) {
            audiocontainer.removeView(audioLayout);
            Util.setVisibility(full_screen, View.VISIBLE);
        }

    }

    /**
     * Wraps a bare URL in a PlayBean with id "1" so the ad path can treat it like any item.
     */
    public void initAdData(AdBaseBean bean, String adUrl) {
        PlayBean siggleData = new PlayBean();
        siggleData.setM3u8(adUrl);
        siggleData.setUrl(adUrl);
        siggleData.setId("1");

        initAdData(bean, siggleData);
    }

    /**
     * 先播放广告，再播放视频
     */
    public void initAdData(AdBaseBean bean, PlayBean siggleData) {
        // Pauses the engine and drops any old ad layout along with its live-ad timer. It then
        // either raises the tip (WaitingAd, so hideTip calls this again) or plays. A null bean
        // plays directly through setPlayBean. Otherwise a new ad layout is sized, added over the
        // video and given the bean before setPlayBean, so prepared() finds it and holds the video.
        // The tip test here reads usemobiledata and allows equality with the interval.
        this.adbasebean = bean;
        mPlayBean = siggleData;
        videoState = VideoState.Idle;
        video_view.onpause();

        if (allStatusCallBack != null) {
            allStatusCallBack.playerPaused();
        }
        setVideoUrlOnly(siggleData.getUrl());
        if (adLayout != null) {
            if (liveAdTimer != null) {
                liveAdTimer.cancel();
            }
            if (liveAdTimerTask != null) {
                liveAdTimerTask.cancel();
            }
            adcontainer.removeView(adLayout);
            adLayout.onDestroy();
            adLayout = null;
        }
        long showTime = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0L);

        if (usemobiledata && !ignoredata && System.currentTimeMillis() - showTime >= netTipTimeInterval) {
            videoState = VideoState.WaitingAd;
            showTip();
        } else {
            if (bean == null) {//如果无广告，原生的方法
                setPlayBean(siggleData);
                videoState = VideoState.PlayVideo;
            } else {
                videoState = VideoState.PlayAd;
                // Lets onMergeAdData run again on the next prepared() for this new ad.
                isInit = false;
                adLayout = new BaseVideoPlayerAdLayout(mContext);
                adLayout.initAdLayout(bean, mPlayBean, this, videoPlayListener);
                adLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                adLayout.setAdVideoSize(getPlayerWidth(), getPlayerHeight());
                adLayout.setBackIconShow(isShowAdBack);
                adcontainer.addView(adLayout);
                if (actionBar != null && adLayout != null) {
                    adLayout.setTopViewLocation(true);
                }
                adcontainer.setVisibility(VISIBLE);
                setPlayBean(siggleData);
            }
        }
    }

    public AdBaseBean getAdbasebean() {
        return adbasebean;
    }

    /**
     * 获取当前清晰度
     */
    private String getCurrentRateType() {
        return currentRateType;
    }

    public DataListAdapter getDataListAdapter() {
        return mDataListAdapter;
    }

    public VideoPlayerDramaAdapter getDramaAdapter() {
        return dramaAdapter;
    }

    /**
     * 由外部传入的数据源adapter设置剧集数据
     */
    public void setDramaAdapter(DataListAdapter mDataListAdapter) {
        // hasDrama needs at least two items here, and the external adapter's selection carries
        // over. The items are added as PlayBean, so the adapter must hold PlayBean objects.
        this.playBeans.clear();
        this.mDataListAdapter = mDataListAdapter;
        List datas = mDataListAdapter.getItems();
        hasDrama = datas != null && datas.size() > 1;
        if (hasDrama) {
            this.playBeans.addAll(datas);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(this.play_next, View.VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) this.playBeans);
            dramaAdapter.setSelected(mDataListAdapter.getSelected());

        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }


    /**
     * 展示剧集dialog布局
     */

    public void showDramaLayout() {
        // Builds the dialog and list once, then rebinds adapter and selection on every open,
        // because the drama setters may have replaced dramaAdapter. An episode adapter must exist.
        // Item clicks go to dramaAdapter.onClick and post a drama_change event.
        if (dramadialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_video_drama, null);
            dramadialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            dramaList = (ListView) view.findViewById(R.id.video_drama_list);
            dramaList.setAdapter(dramaAdapter);
            dramaList.setSelection(dramaAdapter.getSelected());
            dramadialog.showOfTypeTwoView();
        } else {
            dramaList.setAdapter(dramaAdapter);
            dramaList.setSelection(dramaAdapter.getSelected());
            dramadialog.showOfTypeTwoView();
        }

        dramaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dramaAdapter.onClick(position);
                EventUtil.getInstance().post("vod", "drama_change", position);
            }
        });

    }

    public void setDramaText(String text) {
        if (video_drama != null) {
            video_drama.setText(text);
        }
    }

    public ListView getDramaList() {
        return dramaList;
    }

    public void banNextBtn() {
        play_next.setEnabled(false);
    }

    public void resetNextBtn() {
        play_next.setEnabled(true);
    }

    /**
     * 设置topbar的分享按钮是否显示
     */
    public VideoPlayerBase setTopShareBtnVisible(boolean Visible) {
        this.isShowShareBtn = Visible;
        return this;
    }

    /**
     * 用户可以设置是否隐藏topbar的分享按钮
     */
    public VideoPlayerBase setOpenShare(boolean Visible) {
        this.isOpenShare = Visible;
        this.isShowShareBtn = Visible;
        return this;
    }

    /**
     * 设置airplay图标的显示位置，默认为false  在右下角显示
     * true：右上角显示
     */
    public VideoPlayerBase setAirplayTopRight(boolean isTopRight) {
        this.isTopRight = isTopRight;
        return this;
    }


    public VideoPlayerBase setAllStatusCallBack(IVideoPlayAllStatusCallBack allStatusCallBack) {
        this.allStatusCallBack = allStatusCallBack;
        return this;
    }


    /**
     * With two or more rates, returns the URL whose stream name matches the remembered type (the
     * last match wins), or the first entry's URL when nothing is remembered, and then rebuilds the
     * rate state. With fewer than two rates, mPlayingUrl comes back unchanged.
     */
    public String getCurrentRateUrl(ArrayList<VideoRateBean> videoRateBeans, String mPlayingUrl) {

        if (videoRateBeans != null && videoRateBeans.size() > 1) {
            int index = 0;
            String type = getCurrentRateType();
            if (TextUtils.isEmpty(type)) {
                if (videoRateBeans.size() > index) {
                    mPlayingUrl = videoRateBeans.get(index).getM3u8();
                }
            } else {
                for (VideoRateBean channelyrics : videoRateBeans) {
                    if (type.equals(channelyrics.getStream_name())) {
                        mPlayingUrl = channelyrics.getM3u8();
                    }
                }
            }
            setLiveChannelRateList(videoRateBeans, type);
        }
        return mPlayingUrl;
    }


    /**
     * The selection is taken from the list itself: the last entry flagged is_main, or entry 0 when
     * none is flagged. Its name is shown on the rate button.
     */
    public void setLiveChannelRateList(ArrayList<VideoRateBean> liveChannelRateList, String currentRateType) {
        this.currentRateType = "";
        this.mLiveChannelRateList = liveChannelRateList;
        if (liveChannelRateList != null && liveChannelRateList.size() > 0) {
            for (int i = 0; i < liveChannelRateList.size(); i++) {
                VideoRateBean vo = liveChannelRateList.get(i);
                if (ConvertUtils.toBoolean(String.valueOf(vo.getIs_main()))) {
                    this.currentRateType = vo.getClarity();
                    ratePostion = i;
                    switch_videorate.setText(vo.getName());
                }
            }
            if (TextUtils.isEmpty(this.currentRateType)) {
                VideoRateBean firstItem = liveChannelRateList.get(0);
                this.currentRateType = firstItem.getClarity();
                ratePostion = 0;
                switch_videorate.setText(firstItem.getName());
            }
        }
    }

    /**
     * Works as a toggle, dismissing a visible popup. The list and adapter are built once and
     * refilled on each open. A new PopupWindow as tall as the content view is created every time
     * and placed flush with the player's right edge, e.g. at x = 1080 minus 180 dp for a 1080-wide
     * player.
     */
    private void initNewRatePop() {
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
            return;
        }
        if (video_pop_layout == null) {
            video_pop_layout = LayoutInflater.from(mContext).inflate(R.layout.video_pop_layout, null, false);
            final ListView poplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
            streamAdapter = new VideoStreamAdapter();
            streamAdapter.appendData(mLiveChannelRateList);
            streamAdapter.setType(ratePostion);
            poplist.setAdapter(streamAdapter);
        } else {
            streamAdapter.appendData(mLiveChannelRateList);
            streamAdapter.setType(ratePostion);
            streamAdapter.notifyDataSetChanged();
        }
        switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(180.0F), contentView.getHeight(), true);

        switchrate_pop.setFocusable(true);//加上此句则使其它地方不响应
        switchrate_pop.setOutsideTouchable(true);//使popupwindow外部可点击
        switchrate_pop.setClippingEnabled(false);
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        switchrate_pop.showAtLocation(contentView, Gravity.NO_GRAVITY, getPlayerWidth() - switchrate_pop.getWidth(), location[1]);
    }

    /**
     * Sensor rotation is turned on only when autoRoate is set and true is passed; otherwise the
     * current request is reapplied and the lock button hidden.
     */
    protected void autoRoateSwitch(boolean popIsShow) {
        if (autoRoate && popIsShow) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//跟随屏幕方向改变
            Util.setVisibility(lock_screen, isShow ? VISIBLE : GONE);
        } else {
            ((Activity) mContext).setRequestedOrientation(((Activity) mContext).getRequestedOrientation());
            Util.setVisibility(lock_screen, GONE);
        }
    }

    public VideoPlayerBase setAutoRoate(boolean autoRoate) {
        this.autoRoate = autoRoate;
        return this;
    }


    /**
     * Locked means rotation limited to the two landscapes by sensor, with the controls hidden;
     * show() and onTouchEvent then do nothing visible. Unlocked restores free sensor rotation.
     */
    public VideoPlayerBase lockScreen(boolean lock) {
        locked = lock;
        if (null != allStatusCallBack) {
            allStatusCallBack.lock(lock);
        }
        if (lock) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            hide();
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Util.setVisibility(lock_screen, isFull || isShow ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Reuses the lock flag to suppress controls and touches without changing orientation.
     * restoreScreen clears it.
     */
    public VideoPlayerBase clearScreen() {
        locked = true;
        hide();
        Util.setVisibility(lock_screen, GONE);
        return this;
    }

    public VideoPlayerBase restoreScreen() {
        locked = false;
        return this;
    }

    public VideoPlayerBase showWithActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }
        return this;
    }

    /**
     * INVISIBLE keeps the row's space, so the layout does not jump when the row is hidden.
     */
    public void hidderSeekBarPlayBack(boolean flag) {
        playBackHidderSeekBar = flag;
        Util.setVisibility(ll_control_seek_bar, playBackHidderSeekBar ? INVISIBLE : VISIBLE);
    }

    public void hidderSeekBarIsLive(boolean flag) {
        isLiveHidderSeekBar = flag;
    }

    private void resetActionBar() {
        if (actionBar != null) {
            actionBar.setBackgroundColor(Color.TRANSPARENT);
            actionBar.hideDivider();
        }
    }

    public VideoPlayerBase setHasFixedActionBar(boolean hasFixedActionBar) {
        this.hasFixedActionBar = hasFixedActionBar;
        return this;
    }

    public void hidePlayStart(boolean isHide) {
        Util.setVisibility(play_start, isHide ? GONE : VISIBLE);
    }

    public VideoPlayerBase setPortrait() {
        Util.setVisibility(full_screen, GONE);
        Util.setVisibility(lock_screen, GONE);
        return this;
    }

    public boolean isPlaying() {
        return video_view.isplay();
    }

    /**
     * Chooses the direction from the engine's actual state. Pausing reports the pause, pauses the
     * engine and offers a pause ad unless an ad is playing. Resuming after completion rewinds:
     * player types 2 and 3 reload the URL, others seek to 0. A position at or past the end also
     * seeks to 0. Both directions refresh the icon and queue HIDE_LOADING one second later.
     */
    public void doPauseOrResume() {
        if (dlnaPause) {
            return;
        }
        isPauseBySelf = !isPauseBySelf;
        if (video_view.isplay()) {
            reportPause();

            video_view.onpause();
            if (null != allStatusCallBack) {
                allStatusCallBack.playerPaused();
            }
            isPause = true;
            if (adLayout != null && !adLayout.isAdPlay()) {
                adLayout.showPauseAd();
            }
            if (is_audio) {
                if (audioLayout != null) {
                    audioLayout.pause();
                }
            }
        } else {
            reportPlay(true);
            if (isComplete) {
                oldPosition = -1L;
                if (video_view.getPlayerType() == 2) {
                    MediaOpenFloat.closeFloatView(mContext);
                    MediaOpenFloat.stopBaiDuSpeechService(mContext);
                }
                if (video_view.getPlayerType() != 2) {
                    seek_bar.setProgress(0);
                    seek_bar.setSecondaryProgress(0);
                }
                if (current_time != null) {
                    current_time.setText(Util.generateTime(0L));
                }
                if (video_view.getPlayerType() == 2 || video_view.getPlayerType() == 3) {
                    video_view.setUrl(videoUrl);
                } else {
                    video_view.seek(0L);
                }
                isComplete = false;
            } else if ((isStop && !isLive && video_view.getPlayerType() == 0) || video_view.getPlayerType() == 3) {
                isStop = false;
            }
            long position = video_view.getCurrentPos();
            if (mDuration > 0 && position > 0 && mDuration <= position) {
                video_view.seek(0L);
            }
            isPause = false;
            video_view.play();
            if (null != allStatusCallBack) {
                allStatusCallBack.playerResumed();
            }
            if (adLayout != null) {
                adLayout.hidePauseAd();
            }
            if (is_audio) {
                if (audioLayout != null) {
                    audioLayout.resume();
                }
            }
        }
        updatePausePlay();
        sendMessageDelay(0);
    }


    // ********************播放器事件监听********************

    private void initListener() {
        // Registers both receivers. setVideoPlay unregisters them first whenever setup reruns.
        registerNetChangeReceiver();
        registerDLNAReceiver();
    }

    /**
     * Does nothing while the cast overlay is up. If an ad is playing, the ad layout resumes
     * instead of the video.
     */
    @Override
    public void onResume() {
        if (dlnaPause) {
            return;
        }
        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onResume();
        } else {
            isPause = false;
            resumePlay();
            if (adLayout != null)
                adLayout.hidePauseAd();
        }
        onPause = false;
        sendMessage(0);
    }

    /**
     * Reports play and restarts polling even when paused. The engine starts only when isPause is
     * false.
     */
    public void resumePlay() {
        reportPlay(true);

        if (!isPause) {
            if (null != allStatusCallBack) {
                allStatusCallBack.playerResumed();
            }
            video_view.play();
            isPause = false;
            isStop = false;
        }
        play_position = -1L;
    }

    /**
     * Saves the position: to the progress database for on-demand video when record-time is on, and
     * as watch time for URLs with the cached-download prefix checked below. reportPause stops the
     * polling timer.
     */
    @Override
    public void onPause() {
        onPause = true;
        isPause = true;
        video_view.onpause();
        reportPause();

        play_position = getCurrentPosition();
        if (openRecordTime && !isLiveVideo) {
            VideoProcessUtil.saveVideoPosition(Util.getFinalDb(), videoUrl, play_position);
        }

        if (null != allStatusCallBack) {
            allStatusCallBack.playerPaused();
        }
        visual_angle_layout.setVisibility(GONE);
        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onPause();
        }

        //如果保存的是离线地址则记录当前时间
        try {
            if (null != videoUrl && videoUrl.startsWith("http://localhost:12345")) {
                DownloadDBHelper.getInstance(Util.getFinalDb(), mContext).updateWatchTime(videoUrl, play_position
                        , mContext, Variable.PACKAGE_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the engine only when it is playing, then stores the position for return playback and
     * uploads stopped statistics.
     */
    @Override
    public void onStop() {
        visual_angle_layout.setVisibility(GONE);
        isStop = true;
        if (null != video_view && video_view.isplay()) {
            video_view.onstop();
        }
        if (null != allStatusCallBack) {
            allStatusCallBack.playerStopped();
        }
        if (video_view != null && seek_bar != null) {
            video_view.saveToBackVideoDuration((int) getCurrentPosition());
        }

        upLoadDataStatistics("stopped");
    }

    /**
     * Tears down the engine, the timer and the handler, and unregisters the network receiver.
     * Unlike onDestroy it keeps the cast receiver, the ad layout and the cast helper.
     */
    public void onreset() {
        video_view.onDestroy();
        stopPollingTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        unregisterNetChangeReceiver();
    }

    /**
     * Stops a playing engine before destroying it, cancels the executor and the live-ad timer, and
     * clears and nulls the handler so late posts are dropped. It then restores mute, deletes the
     * screenshot, unregisters both receivers and releases the cast helper.
     */
    @Override
    public void onDestroy() {
        if (null != adLayout) {
            adLayout.onDestroy();
        }

        if (null != video_view) {
            if (null != video_view && video_view.isplay()) {
                video_view.onstop();
            }
            video_view.onDestroy();
        }

        stopPollingTimer();

        if (null != liveAdTimer) {
            liveAdTimer.cancel();
        }

        if (null != liveAdTimerTask) {
            liveAdTimerTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != allStatusCallBack) {
            allStatusCallBack.playerDestroyed();
        }
        if (null != getDanmakuUtil()) {
            getDanmakuUtil().destroy();
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        unregisterNetChangeReceiver();
        unregisterDLNAReceiver();

        if (airPlayUtil != null) {
            airPlayUtil.destoryDLNA();
        }

    }


    /**
     * Runs on each polling tick. When video plays while AudioService runs and is not already
     * paused, a pause intent is sent so both do not play at once. Failures are ignored.
     */
    public void stopAudioService() {
        String audioState = AudioSharedPreference.getInstance(mContext).getString("audio_state", "");
        try {
            if (video_view.isplay() && Util.isServiceRunning(mContext, "com.zenbefen.android.factory.service.AudioService")
                    && !TextUtils.equals(audioState, "pause")) {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                intent.putExtra("outLink", AudioService.outLink);
                intent.putExtra("continue_play", false);
                mContext.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The priority only affects ordered broadcasts. The action text must match DLNA_CHANGE_ACTION.
     */
    private void registerDLNAReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.hoge.dlna.state.change");
        intentFilter.setPriority(1000); //设置最高优先级
        dlnaReceiver = new DLNAReceiver();
        mContext.registerReceiver(dlnaReceiver, intentFilter);
    }

    /**
     * Both unregister helpers null the field after success, so repeated calls are harmless.
     */
    private void unregisterDLNAReceiver() {
        try {
            if (dlnaReceiver != null) {
                mContext.unregisterReceiver(dlnaReceiver);
                dlnaReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void registerNetChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//监听网络活动变化的广播
        intentFilter.setPriority(1000); //设置最高优先级
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, intentFilter);
    }

    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The right-hand button column is toggled first, so its visibility follows the current
     * orientation even if the tip is already up; the early return then avoids pausing and
     * animating twice. A new tip hides loading, shows the back button only without an ActionBar,
     * pauses a running ad and always pauses the engine.
     */
    private void showTip() {
        if (tip_layout == null)
            return;
        View view = tip_layout.findViewById(R.id.tip_right_layout);
        if (view != null) {
            if (isFull) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
            }
        }

        if (tip_layout.getVisibility() == View.VISIBLE) {
            return;
        }
        showtip = true;
        sendMessage(0);
        Util.setVisibility(tip_layout, VISIBLE);
        if (actionBar == null) {
            Util.setVisibility(video_tip_back, forceHideTipBackBtn ? GONE : VISIBLE);
        } else {
            Util.setVisibility(video_tip_back, GONE);
        }
        tip_layout.startAnimation(anim_alpha_in);
        if (videoState == VideoState.PlayAd) {
            if (adLayout != null && adLayout.isAdPlay()) {
                adLayout.onPause();
                adLayout.setVisibility(INVISIBLE);
            }
        } else if (videoState == VideoState.PlayVideo) {
            updatePausePlay();
        }

        video_view.onpause();
        if (null != allStatusCallBack) {
            allStatusCallBack.playerPaused();
        }
    }

    /**
     * Dismissing counts as consent. ignoredata becomes true for this instance, and the time is
     * saved under NET_TIP_SHOW so the tip stays away for netTipTimeInterval. Then the step
     * recorded in videoState is resumed.
     */
    private void hideTip() {
        if (tip_layout == null) return;
        if (View.GONE == tip_layout.getVisibility()) return;


        showtip = false;
        Util.setVisibility(tip_layout, GONE);
        isPause = false;
        ignoredata = true;
        SharedPreferenceService.getInstance(mContext).put("NET_TIP_SHOW", System.currentTimeMillis());


        if (videoState == VideoState.PlayVideo) {
            if (!video_view.isplay()) {
                video_view.onresume();
                if (null != allStatusCallBack) {
                    allStatusCallBack.playerResumed();
                }
            }
            updatePausePlay();
        } else if (videoState == VideoState.WaitingAd) {
            if (null != mPlayBean) {
                initAdData(adbasebean, mPlayBean);
            }
        } else if (videoState == VideoState.WatingPlayVideo) {
            if (null != mPlayBean) {
                setPlayBean(mPlayBean);
            } else {
                setVideoUrl(videoUrl);
            }
        }
    }

    /**
     * Reloads the opt-in from preferences, for example after another screen has changed it.
     */
    public void getIgnoredataAgain() {
        ignoredata = shared.get("IS_USE_4G", false);
    }


    /**
     * Persists the opt-in and updates the in-memory copy, so the next tip checks read the new
     * value.
     */
    public void setIgnoredata(boolean ignoredata) {
        shared.put("IS_USE_4G", ignoredata);
        this.ignoredata = ignoredata;
    }

    public void resetVolume() {
        if (null != video_view) {
            video_view.setVolumeMuteMode(false);
        }
    }

    public void hideGift() {
        open_gift_v.setVisibility(GONE);
    }

    public void showGift() {
        open_gift_v.setVisibility(VISIBLE);
    }

    /**
     * Also persists danmu as off under danmuopen.
     */
    public void hideDanmu() {
        Util.setVisibility(open_danmu_v, GONE);
        Util.setVisibility(open_danmu, GONE);
        shared.put("danmuopen", false);
    }

    /**
     * The danmu toggles appear only when Variable.HASDANMU is 1.
     */
    public void showDanmu() {
        if(Variable.HASDANMU == 1) {
            Util.setVisibility(open_danmu_v, VISIBLE);
            Util.setVisibility(open_danmu, VISIBLE);
        } else {
            Util.setVisibility(open_danmu_v, GONE);
            Util.setVisibility(open_danmu, GONE);
        }

    }

    public void hideLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(GONE);
    }

    public void showLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(VISIBLE);
    }

    public void setOnGiftOPenListener(OnGiftOPenListener onGiftOPenListener) {
        this.mOnGiftOPenListener = onGiftOPenListener;
    }

    /**
     * Seconds with two decimals, rounded half up: 12,346 ms gives 12.35. The fallback uses whole
     * seconds.
     */
    @Override
    public double getPosition() {
        try {
            BigDecimal b = new BigDecimal(getCurrentPosition() / 1000.0);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return getCurrentPosition() / 1000;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void showSwitchVideoRate(boolean show) {
        Util.setVisibility(switch_videorate, show ? VISIBLE : GONE);
    }

    /**
     * Skipped when there is no URL. Durations are sent in whole seconds (125,400 ms becomes 125),
     * and the column fields only for on-demand video.
     */
    private void upLoadDataStatistics(String event) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // 停留时长(毫秒)
        int stayTime = (int) (System.currentTimeMillis() - _operationOccurTime);
        boolean isplay = video_view.isplay();
        map.put("isplaying", isplay ? "1" : "0");
        map.put("type", isLiveVideo ? "live" : "vod");
        map.put("videoid", videoid);
        map.put("name", name);
        if (!isLiveVideo) {
            map.put("column_id", column_id);
            map.put("column_name", column_name);
        }
        map.put("duration", mDuration / 1000L);
        map.put("video_quality", video_quality);
        map.put("stay_time", stayTime / 1000);
        map.put("fullscreen_state", isFull ? "1" : "0");
        PlayerStatistics.playerStatistics(mContext, event, map);
    }

    /**
     * 累计当天点播有效观看时长, 满180后上报积分
     */
    private void saveEffectiveTime() {
        // Day-scoped counter stepped by 30. A stored date that is not today resets it. 30 is added
        // only when effectiveTimerCountTotal is non-zero. Reaching 180 triggers the credit
        // operation, stores 0 and keeps the overflow: 170 + 30 = 200 leaves 20.
        if (!MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("vod_effecttime", 0L))) {
            effectiveTimerCountTotal = 0;
            SharedPreferenceService.getInstance(mContext).put("vod_effect", 0);
            SharedPreferenceService.getInstance(mContext).put("vod_effecttime", System.currentTimeMillis());
        }
        int effectTime = SharedPreferenceService.getInstance(mContext).get("vod_effect", 0);
        if (effectiveTimerCountTotal != 0) {
            effectTime += 30;
        }
        if (effectTime >= 180) {
            CCMemberCreditUtil.creditOpration("vod_effect", null);
            effectiveTimerCountTotal = effectTime % 180;
            SharedPreferenceService.getInstance(mContext).put("vod_effect", 0);
            return;
        }
        SharedPreferenceService.getInstance(mContext).put("vod_effect", effectTime);
    }

    private void unregisterBroadcastReceiver() {
        unregisterNetChangeReceiver();
    }

    /**
     * Gesture rules for the player surface: onDown snapshots the state, the first onScroll locks
     * the mode, a double tap toggles play, and a single tap toggles the controls.
     */
    public class SimpleGestureHelper extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops the parent from stealing the gesture before this helper has decided the mode.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            firstTouch = true;
            mDuration = video_view.getTime();
            position = video_view.getCurrentPos();
            volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A negative value here means the window follows the system level, which
            // onBrightnessSlide treats as 0.5.
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Small players ignore scrolls, so the list holding them scrolls normally.
            if (smallplayer) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            float deltaY = mOldY - e2.getY();
            float deltaX = mOldX - e2.getX();
            LogUtil.i("" + Variable.HEIGHT);
            if (firstTouch) {
                // The first step decides the mode: horizontal dominance means seek, otherwise
                // vertical control. In full screen Variable.HEIGHT serves as the width, so on a
                // 1920-wide landscape screen, starting past x = 960 selects volume.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                if (isFull) {
                    volumeControl = mOldX > Variable.HEIGHT * 0.5f;
                } else {
                    volumeControl = mOldX > Variable.WIDTH * 0.5f;
                }
                firstTouch = false;
            }

            if (toSeek) {
                LogUtil.i("" + deltaX / Variable.HEIGHT);
                // Swipe seeking is off for live streams and when the seek row is hidden. Dragging
                // 480 px right across 1920 gives percent 0.25, and toRight is set for rightward
                // drags.
                if (!isLive && !playBackHidderSeekBar) {// 非直播
                    onProgressSlide(-deltaX / Variable.HEIGHT);
                }
                toRight = deltaX < 0;
            } else {
                // Volume and brightness work only in full or vertical full screen. Inline vertical
                // scrolls go to scrollListener and return false; the parent is asked not to
                // intercept unless isUniProgram is set.
                if (isFull || isVerticalFull) {
                    float percent = deltaY / Variable.WIDTH;
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(
                                !isUniProgram);
                    }
                    if(scrollListener != null) {
						scrollListener.deltaY(deltaY);
                    }
                    return false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doPauseOrResume();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            showOrHideController();
            // In small-player mode allStatusCallBack must be set, because it is called here
            // without a null check.
            if (smallplayer) {
                allStatusCallBack.smallplayerclick();
            }
            return true;
        }
    }

    /**
     * The position is cast to int before seeking, matching the other seek calls in this class.
     */
    public void seekTo(long duration) {
        video_view.seek((int) duration);
    }

    /**
     * Only records the current level into oldVolume; nothing is muted here.
     */
    public void quiet() {
        oldVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //检查网络状况
    private void checkNetWork() {
        // Removing the pending runnable first means only the last of several quick broadcasts
        // triggers a check, 500 ms later.
        if (handler != null) {
            handler.removeCallbacks(netRunnable);
            handler.postDelayed(netRunnable, 500l);
        }
    }

    public void rollbackMuteStatus() {

    }

    public TextView getDuration_time() {
        return null;
    }

    public void scollChangeChannelPos(boolean up) {

    }

    /**
     * Called by SHOW_LOADING, and resumeDanmu by HIDE_LOADING unless the tip is up.
     */
    public abstract void pauseDanmu();

    public abstract void resumeDanmu();

    public void setDanMuUseWebSocket(boolean isUse) {

    }

    public void setSendDanMuMessageListener(SendDanMuMessageListener sendDanMuMessageListener) {
        this.sendDanMuMessageListener = sendDanMuMessageListener;
    }

    public void disconnectWebSocket() {

    }

    
    /**
     * Queues the current item for caching unless its folder already exists (cache root plus the
     * MD5 of the m3u8 URL); an existing folder only triggers a toast. The folder is created before
     * queueing, so it also marks the item as taken. A missing id becomes "1", and the id must
     * parse as an int.
     */
    public void download() {
        if(mPlayBean != null) {
            DownloadManager dl_manager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
            String id = mPlayBean.getId();
            if(Util.isEmpty(id)) {
                id = "1";
            }

            String savePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(mPlayBean.getM3u8()) + "/";


            File cacheFolder = new File(savePath);
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();

                DownloadInfo downloadinfo = new DownloadInfo();
                downloadinfo.setDownloadUrl(mPlayBean.getM3u8());
                downloadinfo.setAutoRename(true);
                downloadinfo.setAutoResume(true);
                downloadinfo.setFileName(mPlayBean.getTitle());
                downloadinfo.setFileSavePath(savePath);
                downloadinfo.setVideo_id(Integer.parseInt(id));
                downloadinfo.setIndexpic(mPlayBean.getImg());
                downloadinfo.setCreate_time(System.currentTimeMillis()+"");
                try {
                    downloadinfo.setDuration(ConvertUtils.toLong(mPlayBean.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                dl_manager.addNewDownload(mContext, downloadinfo, new DownloadRequestCallBack());
            } else {
                CustomToast.showToast(mContext,ResourceUtils.getString(R.string.video_cache_tip),0);
            }
        }


        }

    /**
     * Rate list for the popup built in initNewRatePop. appendData clears items first, so each
     * refill replaces the list instead of extending it.
     */
    public class VideoStreamAdapter extends DataListAdapter {
        /**
         * Initial value only; initNewRatePop calls setType with ratePostion before the list is
         * shown.
         */
        private int index = 1;//代表选中的位置下标

        @Override
        public void appendData(ArrayList list) {
            items.clear();
            super.appendData(list);
        }

        private void setType(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_pop_item, null);
            }
            final VideoRateBean bean = (VideoRateBean) items.get(position);
            TextView type = (TextView) ViewHolder.getView(convertView, R.id.videorate_type);
            type.setText(bean.getName());
            if (index == position) {
                ThemeUtil.setSolideBgWithoutPush(type, Variable.MAIN_COLOR, Util.toDip(15));
            } else {
                type.setBackground(null);

            }

            convertView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Tapping the current rate does nothing. Any other row updates the shared
                    // selection fields, closes the popup and loads the new URL.
                    if (position == index){
                        return;
                    }
                    index = position;
                    ratePostion = position;
                    currentRateType = bean.getClarity();
                    switchrate_pop.dismiss();
                    switch_videorate.setText(bean.getName());
                    // The progress is read before the new address is set and then used to seek, so
                    // the new quality resumes at the same point.
                    long currentProgress = getCurrentDuration();
                    setVideoUrl(bean.getM3u8());
                    notifyDataSetChanged();
                    video_view.seek(currentProgress);
                }
            });


            return convertView;
        }
    }

    /**
     * Also restarts the one-second polling timer, so every path that reports play resumes polling.
     * isPlay picks the channel: false for a new item through sendNewsReportWithDict, true for a
     * resume through the platform statistics call.
     */
    private void reportPlay(boolean isPlay) {
        upLoadDataStatistics("playing");
        startPollingTimer();

        if (mPlayBean == null)   return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_type", EventTrackNameUtil.EventTrackOpType.startPlay.name());
        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);
        playParams.put("data_column_id", mPlayBean.getColumn_id()); //栏目id
        playParams.put("data_column_name",mPlayBean.getColumnName());
        playParams.put("operate_attribute", StatsEventAttributeType.video_play.getValue());

        if (!isPlay){
            HGLNewsReport.sendNewsReportWithDict(playParams);
        } else {
            //播放时的视频详情埋点上报走平台后台统计
            HGLNewsReport.sendNewsReportByPlat(playParams, "InterfacesStatistics");
        }
    }

    /**
     * Stops the polling timer, so no trial checks or loading updates run while paused.
     */
    private void reportPause() {
        upLoadDataStatistics("paused");
        stopPollingTimer();

        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_type", EventTrackNameUtil.EventTrackOpType.stopPlay.name());
        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);

        playParams.put("data_column_id", mPlayBean.getColumn_id()); //栏目id
        playParams.put("data_column_name",mPlayBean.getColumnName());

        playParams.put("operate_attribute", StatsEventAttributeType.video_suspend.getValue());

        HGLNewsReport.sendNewsReportWithDict(playParams);
    }

    /**
     * Needs mPlayBean; without it nothing is sent.
     */
    private void reportEnd() {
        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_type", EventTrackNameUtil.EventTrackOpType.endPlay.name());

        HGLNewsReport.sendNewsReportWithDict(playParams);
    }

    /**
     * Callers must check mPlayBean, because it is read without a null check. percent uses
     * NumberFormat's percent style: 30,000 of 120,000 ms formats as 25%.
     */
    private HashMap<String, Object> getPlayParams() {
        HashMap<String, Object> playParams = new HashMap<>();

        long currentTime = getCurrentPosition();

        playParams.put("module_id", mPlayBean.getModuleId());
        //模块id
        playParams.put("data_module_sign", module_sign);
        //页面标识tag
        playParams.put("event_page_tag", mPlayBean.getPageTag());
        //栏目名
        playParams.put("data_column_name", TextUtils.isEmpty(mPlayBean.getChannel_name()) ? mPlayBean.getColumnName(): mPlayBean.getChannel_name());
        //发布时间
        playParams.put("data_publish_time", mPlayBean.getPublishtime());
        //视频id
        playParams.put("data_content_id", mPlayBean.getId());
        //栏目id
        playParams.put("data_column_id", mPlayBean.getColumn_id());
        //视频标题
        playParams.put("data_title", (TextUtils.isEmpty(mPlayBean.getName()) ? mPlayBean.getTitle() : mPlayBean.getName()));
        //视频时长
        playParams.put("data_duration", mDuration / 1000);
        //播放百分比
        playParams.put("percent", NumberFormat.getPercentInstance().format((double) currentTime * 1.0 / mDuration));
        //播放到的时长
        playParams.put("current_progress", currentTime / 1000);
        //直播状态
        playParams.put("status", mPlayBean.isLive() ? "直播中" : "");
        return playParams;
    }

    private void reportProgressTouch(String operate_attribute) {

        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);

        playParams.put("operate_attribute", StatsEventAttributeType.video_progress.getValue());
        playParams.put("consume_time", operate_attribute);

        HGLNewsReport.sendNewsReportWithDict(playParams);
    }

    private void reportIsFullScreen(boolean isFull) {

        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);

        StatsEventAttributeType attribute = isFull? StatsEventAttributeType.video_screen : StatsEventAttributeType.video_screen_out;
        playParams.put("operate_attribute",  attribute.getValue());

        HGLNewsReport.sendNewsReportWithDict(playParams);

    }

    @Override
    public int getFramesPerSecond() {
        return 0;
    }

    @Override
    public int getBitrate() {
        return 1;
    }

    /**
     * The layout must contain every id bound in init that is used without a null check.
     */
    public abstract int getLayoutId();

    /**
     * Called at the start of onStopTrackingTouch, before the base class issues the seek.
     */
    public abstract void seekTo();

    public abstract void showSendDanmuLayout();

    /**
     * Opened by the video_more_setting button.
     */
    public abstract void showMoreLayout();

    /**
     * onDestroy calls destroy() on the returned instance when it is not null.
     */
    public abstract DanmakuUtil getDanmakuUtil();
}
