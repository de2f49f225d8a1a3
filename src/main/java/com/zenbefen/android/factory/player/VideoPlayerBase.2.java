package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import java.util.ArrayList;
import java.util.List;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected IVideoPlayer video_view;
    protected Context mContext;
    protected RelativeLayout loading_root_layout;
    protected LinearLayout loading_layout;
    protected RelativeLayout video_container;
    protected TextView tip_tv;
    protected AudioManager mAM;
    protected int maxVolume;
    protected SharedPreferenceService shared;
    protected boolean isPause;
    protected String videoUrl;
    protected boolean isShowAdBack = true;
    private String className;
    protected BaseVideoPlayerAdLayout adLayout;
    protected boolean isVerticalFull = false;
    protected long oldPosition = 0L;
    protected List<PlayBean> playBeans = new ArrayList<PlayBean>();
    protected boolean canOffline = true;
    protected boolean showOfflineBtn = false;//是否显示下载按钮，默认为不显示
    protected boolean isShow = false;
    protected int viewModleType = 0;
    boolean isEnter = true;
    boolean locked = false;
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());

    private long liveTimes = 0l;

    private Runnable netRunnable = new Runnable() {
        @Override
        public void run() {
            getNetState();
            // Offline only shows a toast and leaves usemobiledata as it was; the flag is
            // recomputed only when some network is present.
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext, getResources().getString(R.string.video_network_error), 0);
            } else {
                long netTime = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", (long) 0);
                // The last reminder time is read from shared preferences, so the interval holds
                // across player instances. Both the stored time and netTipTimeInterval are in
                // milliseconds, compared against the wall clock.
                if (netState == NetState.G4 && !ignoredata && System.currentTimeMillis() - netTime > netTipTimeInterval) {//非wifi环境，且距上次提醒已超过间隔
                    Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                    usemobiledata = true;
                    showTip();
                } else {
                    usemobiledata = false;
                }
            }

        }
    };

    protected Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://数据缓冲完毕
                    // For audio the loading root stays visible once buffering ends, since there is
                    // no video frame to show behind it.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    // Danmu stays paused while the network tip is on screen, so that dismissing
                    // the tip must resume it.
                    if (!showtip) {
                        resumeDanmu();
                    }
                    if (allStatusCallBack != null) {
                        allStatusCallBack.hideLoading();
                    }
                    break;
                case 1://刷新进度，每秒一次
                    pos = setProgress();
                    if (!mDragging && isShow) {
                        msg = obtainMessage(1);
                        // Reschedules itself so the next tick lands on the next whole second of
                        // playback: with pos 2350 the delay is 1000 - 350 = 650 ms. The chain
                        // stops while the user drags the seek bar or while the controls are
                        // hidden, so whoever clears those flags must send message 1 again.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
                case 2:
                    hide();
                    break;
                case -1://显示加载中
                    // The loading view is shown only if it is not already visible, playback is not
                    // paused and no tip is showing, so repeated -1 messages do nothing.
                    if (loading_layout.getVisibility() == View.GONE && !isPause && !showtip) {
                        // The background is made transparent only when hideloadingcolor is false.
                        if (!hideloadingcolor) {
                            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
                        }
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                        pauseDanmu();
                        hide();
                    }
                    break;
                case 3:
                    // liveTimes advances by 1000 only while playing, so the ad layout sees playing
                    // time in milliseconds, not wall time. Whoever posts message 3 must repeat it
                    // about once a second for the count to stay right.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes += 1000;
                    }
                    break;
                case 4:
                    getVideoViewPosition();
                    break;
            }
            // Called for every case, including codes not listed above.
            super.handleMessage(msg);
        }
    };

    /**
     * Index into the speed options; it starts at 2.
     */
    private int selectSpeedPositoon = 2;

    View.OnClickListener openAirplayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            airPlayUtil.openDLNA(videoUrl);
        }
    };

    private boolean forceHideTipBackBtn = false;
    private int timerCount = 0;
    private int effectiveTimerCount = 0;
    private int effectiveTimerCountTotal = 0;
    private boolean isEffective = false;
    SmartRecyclerViewLayout listScrollBug = null;

    private int sefplayerType;

    public VideoPlayerBase(Context context) {
        this(context, null);
    }

    public VideoPlayerBase(Context context, int playerType) {
        this(context, playerType, false);
    }

    /**
     * Builds the view with no attributes and model type 0. All setup is done in setVideoPlay,
     * which can be called again later to switch player type or model type.
     */
    public VideoPlayerBase(final Context context, int playertype, boolean UserTencent) {
        super(context, null, 0);
        setVideoPlay(context, playertype, 0, UserTencent);
    }

    public void setVideoPlay(final Context context, int playertype, int modleType, boolean UserTencent) {
        this.mContext = context;
        this.viewModleType = modleType;
        initAnim();
        getNetState();
        // Starts by assuming mobile data whenever some connection exists that is not Wi-Fi.
        // netRunnable later refines this together with the reminder interval.
        usemobiledata = (Util.isConnected() && !Util.isWifiActive(context));
        className = context.getClass().getCanonicalName();
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);
        // getConfig must run before init so that init sees the loaded configuration, and
        // initListener must run before the player is created.
        getConfig();
        initListener();
        init(mContext, playertype);
        autoRoateSwitch(false);

    }

    public VideoPlayerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Mirrors setVideoPlay but is not routed through it: it skips autoRoateSwitch, leaves
     * viewModleType unchanged, and passes sefplayerType, which is still 0 at this point.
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


    private boolean hideloadingcolor;
    private boolean mDragging;
    private long pos = 0;
    private int netTipTimeInterval;

    /**
     * 是否激活互动部分
     */
    private boolean isLiveInteractive = false;

    private int screenshottime = 0;

    private List<PlayBean> visualangles = new ArrayList<>();

    /**
     * 用于判断当前视频状态
     */
    private VideoState videoState = VideoState.PlayVideo;
    private boolean playerBack = false;
    private NetState netState = NetState.G4;
    private boolean isLiveVideo = false;

    private String video_quality = "";

    protected AirPlayUtil airPlayUtil;//投屏util
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    private boolean isInit = false;
    private boolean is_audio = false;//判断视频是否是音频
    private long free_time = -1;
    protected boolean isPauseBySelf = false;
    protected boolean smallplayer = false;
    protected boolean isShowSendDanmuIcon = true;

    private boolean isBanSlide = false; //true 禁止滑动


    //是否拦截touch事件
    private boolean interceptTouch = false;

    private boolean isShowTitle = true; // 是否显示视频名称（默认显示）

    protected boolean isShowLastFrame = false; //是否显示播放结束后的最后一帧截图（默认隐藏）

    protected boolean closeVideoLocationIsLeft = true;//关闭按钮是否在左侧

    private boolean isShowControlBar = true;//是否显示底部控制栏（默认显示）

    String lastVideoUrl;

    protected boolean isClearPlayer = false;

    private boolean isUniProgram = false;

    /**
     * 视频播放状态
     */
    private enum VideoState {
        /**
         * Order follows the playback flow: optional ad first, then the video.
         */
        Idle, WaitingAd, PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    /**
     * 网络状态
     */
    private enum NetState {
        OffLine, Wifi, G4
    }

    private boolean showtip;

    private boolean usemobiledata;

    private boolean ignoredata;

    /**
     * Expects an Activity and throws ClassCastException for any other Context. A negative result
     * means the window follows the system brightness.
     */
    public static float getLightness(Context activity) {
        return ((Activity) activity).getWindow().getAttributes().screenBrightness;
    }

}
