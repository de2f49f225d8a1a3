package com.zenbefen.android.factory.player;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.minminaya.widget.GeneralRoundFrameLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle,
        GetVideoInfoListener {
    private boolean is_audio = false;

    /**
     * Reacts only to connectivity broadcasts and re-checks the network. Other actions delivered to
     * this receiver are ignored.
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
     * These are the playback phases, including the ad phases before and during video. The field
     * starts at PlayVideo, not Idle.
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
     * The network types the player tells apart. G4 covers any connection that is neither offline
     * nor wifi, and it is the initial assumption until getNetState runs.
     */
    private enum NetState {
        OffLine,
        Wifi,
        G4
    }

    public static final int QINIU_PLAYER = 11;//七牛SDK播放器
    public static final int NORMAL_PLAYER = 12;//安卓原生播放器
    public static final int TENCENT_PLAYER = 13;//腾讯播放器
    public static final int VIEW_MODLE_TYPE1 = 101;
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetChangeReceiver mNetChangeReceiver;
    protected int viewModleType = 0;

    protected HogeActionBar actionBar;
    protected TextView share_screen;
    protected ToggleButton open_danmu;
    private ToggleButton open_gift_v;
    protected ToggleButton open_danmu_v;
    protected ImageView play_start;
    private Button play_stop_bt;
    private Button play_resume_bt;
    protected ImageView play_next;
    protected ImageView volume_icon;
    protected ImageView progress_icon;
    protected ImageView light_icon;
    protected TextView current_time;
    protected TextView total_time;
    protected RelativeLayout bottom_bar;
    protected RelativeLayout loading_root_layout;
    private LinearLayout bottom_bar_ex;
    protected ImageView channel_logo;
    protected TextView channel_name;
    protected RelativeLayout adcontainer;
    protected RelativeLayout audiocontainer;
    protected ImageView full_screen;
    protected LinearLayout live_interactivre_layout;
    protected LinearLayout loading_layout;
    protected ImageView video_loading_icon;
    protected NoDragSeekBar seek_bar;
    protected LinearLayout volume_layout;
    protected LinearLayout left_layout;
    protected LinearLayout light_layout;
    protected LinearLayout progress_layout;
    protected TextView volume_value;
    protected TextView light_value;
    protected TextView progress_current;
    protected TextView progress_total;
    protected TextView video_drama;
    protected RelativeLayout video_player;
    protected RelativeLayout top_bar;
    protected LinearLayout top_bar_ex;
    protected RelativeLayout video_container;
    protected IVideoPlayer video_view;
    protected ImageView video_view_img;
    protected ImageView video_shadow;
    protected LinearLayout ll_control_seek_bar;
    protected ImageView close_video;
    protected ImageView right_close_video;
    protected ImageView screen_shot;
    private PopupWindow picturePop;
    private ImageView shot_picture_tip;
    protected ListView dramaList;
    protected TextView tip_tv;
    private ImageView video_tip_back;//非wifi提示条
    private RelativeLayout tip_layout;//非wifi提示布局
    private CustomDialog dramadialog;
    protected ToggleButton lock_screen;
    private TextView share_btn;
    protected RelativeLayout new_share;
    protected FrameLayout load_parent_layout;
    protected ImageView open_airplay;
    protected ImageView open_airplay2;
    protected TextView switch_speed; //倍速播放
    protected ToggleButton open_visual;
    protected int maxHeight;
    protected int maxWidth;
    private ImageView video_floating;
    private View contentView;
    private TextView show_visual;
    private PopupWindow mSpeedPop;
    private View mSpeedPopView;

    private VisualAngleAdapter visualAngleAdapter;

    /**
     * These are the message codes for the handler below and must stay distinct. SHOW_LOADING is
     * negative, so it cannot collide with the other codes.
     */
    protected static final int SHOW_LOADING = -1;
    protected static final int HIDE_LOADING = 0;
    protected static final int PROGRESS_CHANGED = 1;
    protected static final int HIDE_CONTROLBAR = 2;
    protected static final int LIVE_PALY_AD = 3;
    private static final int CHECK_VIDEO_POSITION = 4;

    protected static final int DEFAULT_TIMEOUT = 5000;

    protected int videoWidth = 0;
    protected int videoHeight = 0;
    protected int playerWidth;     //当前播放器的宽
    protected int playerHeight;     //当前播放器的高

    protected int mainColor;

    protected boolean isShowAdBack = true;
    protected boolean isVerticalFull = false;
    protected boolean videoIsVertical;//视频是不是竖屏
    protected boolean isShowSendDanmuIcon = true;//是否显示发送弹幕的图标

    protected String module_sign;
    protected String url;

    protected long oldPosition = 0;

    protected String videoUrl;
    protected boolean isComplete;

    protected boolean dlnaPause;

    protected List<PlayBean> playBeans = new ArrayList<>();
    protected String goDetailOutlink;

    protected List<LiveBaseBean> channel_list;

    protected boolean canOffline = true;
    protected boolean showOfflineBtn = false;
    protected boolean isShow = false;

    protected AirPlayUtil airPlayUtil;

    protected boolean isTopRight;
    protected boolean playBackHidderSeekBar;//点播隐藏控件
    protected boolean isLiveHidderSeekBar;//直播隐藏控件
    private boolean hideAudioLogo;
    private int fixWidth;
    private int fixHeight;
    protected boolean autoRoate;//是否支持旋转
    protected boolean openRecordTime;//打开播放记录
    protected boolean isStop;//当前处在释放视频的状态
    protected boolean isPause;//当前处于暂停视频状态
    private boolean mDragging;
    private long newPosition;
    private boolean currentAutoRotate;

    protected boolean isLive;

    private boolean hideAboutActionView;
    protected boolean isOpenAirPlay;
    protected boolean isMuteTop;
    protected boolean isPauseBySelf = false;
    protected boolean smallplayer = false;
    protected int videoratio;
    protected boolean isFull;
    private VideoPayListener mVideoPayListener;

    private Animation anim_top_in, anim_top_out;
    private Animation anim_bottom_in, anim_bottom_out;
    private Animation anim_right_in, anim_right_out;
    private Animation anim_alpha_in;
    private PopupWindow switchrate_pop;
    protected CheckedTextView switch_videorate;
    private ListView visual_angle_list;
    protected GeneralRoundFrameLayout generalRoundFrameLayout;
    protected SendDanMuMessageListener sendDanMuMessageListener;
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
     * Listens for the app's DLNA state broadcast and reacts only to DLNA_CHANGE_ACTION.
     */
    private class DLNAReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, DLNA_CHANGE_ACTION)) {
                // A missing extra defaults to 0, so only an explicit state of 1 opens the DLNA
                // view. No other state changes anything here.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    showDLNAView();
                }
            }
        }
    }

    private static final String DLNA_CHANGE_ACTION = "android.hoge.dlna.state.change";
    private DLNAReceiver dlnaReceiver;

    protected static final String NET_TIP_SHOW = "NET_TIP_SHOW";
    private long free_time = -1;
    protected boolean hasDrama;//当前模块是否有选集数据
    protected VideoPlayListener videoPlayListener;//视频相关的监听事件
    private VideoScrollListener scrollListener;
    private VideoSeekListener seekListener;
    private ImageView mLoadingChildView;
    protected TextView video_more_setting;//更多视频设置
    private RelativeLayout video_player_free_play_tip_layout;
    private TextView video_play_free_play_tip_bottom_tv;
    private LinearLayout mTitleContainer;
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    private boolean isShowTitle = true;
    private boolean buy_visible;
    private boolean vip_visible;

    protected LinearLayout player_visual_angle_layout;
    private LinearLayout landscape_screen_tools;
    protected boolean isShowQuiet;
    private int loadImgWidth;
    private int loadImgHeight;
    protected boolean isShowChannelBtn; //是否展示频道列表按钮
    protected boolean isOpenShare;
    private boolean isShowShareBtn = false; //是否显示分享按钮
    private View tapView;
    protected boolean hasFixedActionBar;//开关：actionbar是否一直显示

    private View dlnaQuit;

    private View video_pop_layout;

    private VideoPlayerAudioLayout audioLayout;
    private DataListAdapter mDataListAdapter;

    private long _operationOccurTime;
    protected BaseVideoPlayerAdLayout adLayout;
    protected AdBaseBean adbasebean;
    protected ImageView back_btn;
    private float brightness;
    private String channelname;
    private String column_id;
    private String column_name;
    int curPlayRate;
    private int currentOrientation;
    private String currentRateType;
    private int currentVolume;
    private View dlnaView;
    private VideoPlayerDramaAdapter dramaAdapter;
    private String fee;
    private boolean firstTouch;
    protected boolean hideScreeShot;
    private boolean hideloadingcolor;
    private boolean isAutoPlayNext;
    private boolean isDissAnim;
    protected boolean isListPLay;
    boolean isMove;
    protected ImageView ivRightVolume;
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;
    protected long mDuration;
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    protected PlayBean mPlayBean;
    private RadioNotification mRadioNotification;
    protected Map<String, String> module_data;
    private String name;
    private int netTipTimeInterval;
    protected int oldVolume;
    private OnCompletionListener onCompletionListener;
    protected boolean onPause;
    private long play_position;
    long position;
    private int ratePostion;
    private boolean removeTouchEvent;
    private int sefplayerType;
    protected boolean showMuteBtn;
    protected boolean showSpeedBtn;
    private boolean showtip;
    private String sign;
    private String startAdOfVideoUrl;
    private VideoStreamAdapter streamAdapter;
    private ScheduledExecutorService timerService;
    private int tipColor;
    private boolean toRight;
    private boolean toSeek;
    protected VideoOrientationPortraitFullListener verticalFullListener;
    private String videoid;
    private LinearLayout visual_angle_layout;
    private int volume;
    private boolean volumeControl;

    boolean isEnter = true;
    boolean locked = false;
    /**
     * The GestureDetector is built while the fields are initialised, before the constructor body
     * runs. getContext() is already valid at that point because super() has run first.
     */
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());
    private long pos = 0;
    private boolean isLiveInteractive = false;
    private int screenshottime = 0;
    private List<PlayBean> visualangles = new ArrayList<>();
    /**
     * Before any state change, the player starts in PlayVideo rather than Idle.
     */
    private VideoState videoState = VideoState.PlayVideo;
    private boolean playerBack = false;
    /**
     * This assumes a mobile network until getNetState has run.
     */
    private NetState netState = NetState.G4;
    private boolean isLiveVideo = false;
    private String video_quality = "";
    private boolean isInit = false;
    private long liveTimes = 0;
    private boolean isBanSlide = false;
    private boolean interceptTouch = false;
    protected boolean isShowLastFrame = false;
    protected boolean closeVideoLocationIsLeft = true;
    private boolean isShowControlBar = true;
    private boolean isUniProgram = false;

    // 无网络时提示；使用移动网络且距上次提示已超过间隔时显示提示条
    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            // The network state is refreshed first because the checks below read the netState
            // field instead of querying it again.
            getNetState();
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext,
                        getResources().getString(R.string.video_network_error), 0);
            } else {
                // The time of the last tip is stored in shared preferences, so the interval holds
                // across player instances. It defaults to 0 when absent, which means the first
                // check on a mobile network always shows the tip.
                long lastTipTime = SharedPreferenceService.getInstance(mContext)
                        .get(NET_TIP_SHOW, 0L);
                // The tip appears only on a mobile network, when the user has not chosen to ignore
                // data use, and when more than netTipTimeInterval ms have passed since the last
                // tip. With an interval of 0, any elapsed time counts.
                if (netState == NetState.G4 && !ignoredata
                        && System.currentTimeMillis() - lastTipTime > netTipTimeInterval) {
                    Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                    // usemobiledata tracks whether the mobile data tip is currently being shown.
                    // It is cleared on every check that does not show the tip, but is left
                    // untouched when offline.
                    usemobiledata = true;
                    showTip();
                } else {
                    usemobiledata = false;
                }
            }
        }
    };

    /**
     * All UI updates for the player go through this Handler. It is created without a Looper, so it
     * binds to the thread that constructs the view, which must be the UI thread. The what codes
     * run from SHOW_LOADING (-1) to CHECK_VIDEO_POSITION (4).
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    // The loading overlay is shown only when it is currently GONE, playback is not
                    // paused and no tip is on screen. A repeated SHOW_LOADING therefore does not
                    // pause the danmu or hide the controls a second time.
                    if (loading_layout.getVisibility() == View.GONE && !isPause && !showtip) {
                        if (!hideloadingcolor) {
                            // A value of 0 is fully transparent, so unless hideloadingcolor is set
                            // the video area stays visible behind the spinner.
                            loading_root_layout.setBackgroundColor(0);
                        }
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                        pauseDanmu();
                        hide();
                    }
                    break;
                case HIDE_LOADING:
                    // In audio mode the root loading layout stays visible after loading ends,
                    // while for video it is removed.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    // Danmu is not resumed while a tip is showing, matching SHOW_LOADING, which
                    // never opens the overlay in that state.
                    if (!showtip) {
                        resumeDanmu();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.hideLoading();
                    }
                    break;
                case PROGRESS_CHANGED:
                    pos = setProgress();
                    // The refresh loop keeps running only while the control bar is shown and the
                    // user is not dragging the seek bar. Once either stops, no new
                    // PROGRESS_CHANGED is queued, so something else must post one to restart the
                    // updates.
                    if (!mDragging && isShow) {
                        // 在下一个整秒时再次刷新进度
                        msg = obtainMessage(PROGRESS_CHANGED);
                        // Reschedules so the next refresh lands on the next whole second of
                        // playback: with pos = 3400 the delay is 1000 - 400 = 600 ms. This assumes
                        // setProgress returns a non-negative millisecond position, since a
                        // negative pos gives a remainder that pushes the delay past one second.
                        sendMessageDelayed(msg, 1000L - pos % 1000L);
                        updatePausePlay();
                    }
                    break;
                case HIDE_CONTROLBAR:
                    hide();
                    break;
                case LIVE_PALY_AD:
                    // The ad layout is only advanced while the video is actually playing.
                    // liveTimes counts the milliseconds played and grows by 1000 per message, so
                    // this assumes one LIVE_PALY_AD message per second.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes += 1000L;
                    }
                    break;
                case CHECK_VIDEO_POSITION:
                    getVideoViewPosition();
                    break;
            }
            // This runs for every message, including unknown what values, after the switch has
            // handled it.
            super.handleMessage(msg);
        }
    };

    /**
     * This is the initially selected entry in the speed list, at index 2.
     */
    private int selectSpeedPositoon = 2;
    View.OnClickListener openAirplayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the current videoUrl to DLNA, so the URL must already be set before this
            // button is tapped.
            airPlayUtil.openDLNA(videoUrl);
        }
    };
    private boolean forceHideTipBackBtn = false;
    private int timerCount = 0;
    private int effectiveTimerCount = 0;
    private int effectiveTimerCountTotal = 0;
    private boolean isEffective = false;
    SmartRecyclerViewLayout listScrollBug = null;
    String lastVideoUrl = null;
    protected boolean isClearPlayer = false;
    protected Context mContext;
    private boolean usemobiledata;
    private String className;
    protected AudioManager mAM;
    protected int maxVolume;
    protected SharedPreferenceService shared;
    private boolean ignoredata;

    /**
     * The view is built with no attribute set and default style 0, so all setup happens in
     * setVideoPlay, with the final argument passed as true.
     */
    public VideoPlayerBase(Context pContext, int type, int modleType) {
        super(pContext, null, 0);
        setVideoPlay(pContext, type, modleType, true);
    }
}
