package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.minminaya.widget.GeneralRoundFrameLayout;
import java.util.Map;

/**
 * Abstract player frame. Subclasses supply the layout through getLayoutId() and the player view
 * through setVideoView(int); init() must run before any method that touches view fields, since
 * they stay null until then.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected SharedPreferenceService shared;

    protected RelativeLayout video_container;
    protected RelativeLayout top_bar, bottom_bar;
    protected TextView tip_tv;
    private RelativeLayout tip_layout;
    private ImageView video_tip_back;
    private Button play_resume_bt;                            //继续播放按钮
    private Button play_stop_bt;                              //停止播放按钮
    protected LinearLayout loading_layout;
    protected RelativeLayout loading_root_layout;
    protected FrameLayout load_parent_layout;
    protected ImageView video_view_img;
    protected ImageView video_loading_icon;                   //缓冲加载图标,用来提示用户等待
    private LinearLayout bottom_bar_ex;
    protected LinearLayout top_bar_ex;
    protected ImageView channel_logo;   //频道Logo
    protected LinearLayout volume_layout;
    protected ImageView volume_icon;
    protected TextView volume_value;
    protected LinearLayout light_layout;
    protected ImageView light_icon;
    protected TextView light_value;
    protected LinearLayout progress_layout;
    protected ImageView progress_icon;
    protected TextView progress_current;
    protected TextView progress_total;
    private LinearLayout landscape_screen_tools;// 当视频全屏播放时出现的screen_shot和lock_screen
    protected ImageView screen_shot;// 视频快照
    protected ToggleButton lock_screen;//锁屏
    protected RelativeLayout adcontainer;//广告
    protected ImageView back_btn;
    protected ImageView close_video;
    protected ImageView right_close_video;
    protected RelativeLayout video_player;
    protected TextView channel_name;
    protected LinearLayout left_layout;
    protected LinearLayout ll_control_seek_bar;
    protected NoDragSeekBar seek_bar;
    protected TextView video_drama;
    protected RelativeLayout new_share;
    protected TextView share_screen;
    private TextView share_btn;
    protected ImageView play_start;
    protected ImageView play_next;
    protected ImageView full_screen;

    protected TextView current_time;
    protected TextView total_time;
    protected ImageView video_shadow;
    protected RelativeLayout audiocontainer;
    protected ToggleButton open_visual;
    private LinearLayout visual_angle_layout;
    protected LinearLayout player_visual_angle_layout;
    protected ImageView ivRightVolume;//显示右边屏幕的音量
    protected LinearLayout live_interactivre_layout;
    private ToggleButton open_gift_v;//弹幕
    private ImageView shot_picture_tip;                       //快照图片提示
    protected TextView video_more_setting;//切换视频播放方式
    private RelativeLayout video_player_free_play_tip_layout;//流量提示
    private TextView video_play_free_play_tip_bottom_tv;//流量提示的内容
    private LinearLayout mTitleContainer;
    protected CheckedTextView switch_videorate;//画质
    protected TextView switch_speed;
    private ImageView video_floating;//小窗播放
    protected ImageView open_airplay;//投放
    protected ImageView open_airplay2;//投放2
    private View contentView;
    protected GeneralRoundFrameLayout generalRoundFrameLayout;
    protected AirPlayUtil airPlayUtil;

    private ListView visual_angle_list;

    protected int mainColor;//播放器风格颜色
    protected String videoUrl;
    protected boolean openRecordTime; //是否开启直播刷新时长
    private boolean isAutoPlayNext;//是否开启自动播放下一个视频
    protected Map<String, String> module_data;//模块的配置信息
    protected String goDetailOutlink;//判断是否可以去详情
    protected boolean isOpenShare;//分享
    protected boolean playBackHidderSeekBar;//回放隐藏进度条
    protected boolean isShowChannelBtn;//是否显示直播频道
    protected boolean isOpenAirPlay;//是否开启投放功能
    protected boolean isOpenSmallScreenAirPlay;//是否在小屏播放时开启投放功能
    protected boolean isMuteTop;//静音按钮是否置顶
    protected boolean isShowQuiet;//是否显示静音按钮
    /**
     * 是否是列表页面
     */
    protected boolean isListPLay;
    protected boolean isShowAdBack;//广告机是否显示返回按钮
    /*
    允许网络播放时间间隔
     */
    private int netTipTimeInterval;
    private long _operationOccurTime;//记录上次操作时间

    /**
     * 判断是否隐藏截图按钮
     */
    protected boolean hideScreeShot;

    protected boolean showSpeedBtn; //是否展示倍速播放控件
    protected boolean isShowLastFrame;//结束画面是否显示最后一帧

    protected boolean showMuteBtn;//是否显示静音按钮
    private int sefplayerType;//视频播放器种类

    protected boolean showOfflineBtn;//是否展示离线控件
    protected boolean canOffline;//是否可以离线
    private boolean isShowTitle; //是否显示title
    protected boolean isShowSendDanmuIcon;//是否显示发送弹幕图标
    private int tipColor;

    protected boolean smallplayer;//小播放器
    protected boolean closeVideoLocationIsLeft;
    private boolean forceHideTipBackBtn;//是否强制隐藏左上角的返回按钮

    private VideoScrollListener scrollListener;
    private VideoSeekListener seekListener;
    protected VideoOrientationPortraitFullListener verticalFullListener; //监听竖屏全屏
    View.OnClickListener openAirplayListener;


    public void init(Context mContext, int videoTyp) {
        // The layout is inflated with no parent, so root layout params are dropped. It is later
        // wrapped in GeneralRoundFrameLayout with MATCH_PARENT.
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
        // This reads mainColor at this point, so getConfig() must have set it before init().
        // Otherwise the color is 0.
        shot_picture_tip.setBackground(VideoPlayerUtil.getOvalDrawable(mainColor));
        video_more_setting = (TextView) mainView.findViewById(R.id.video_more_setting);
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
        setSpeedViewVisibility();
        // The cast assumes the layout gives switch_videorate a GradientDrawable background. Any
        // other drawable throws ClassCastException. The stroke width of 0 removes the outline.
        GradientDrawable strokeBackground = (GradientDrawable) switch_videorate.getBackground();//强转
        strokeBackground.setColor(Variable.MAIN_COLOR);//内部的填充颜色
        strokeBackground.setCornerRadius(20f);//设置圆角值
        strokeBackground.setStroke(0, null);
        switch_videorate.setBackgroundDrawable(strokeBackground);
        switch_videorate.setChecked(true);


        video_shadow = (ImageView) mainView.findViewById(R.id.video_shadow);
        video_floating = (ImageView) mainView.findViewById(R.id.video_player_floating);
        open_airplay = (ImageView) mainView.findViewById(R.id.open_airplay);
        open_airplay2 = (ImageView) mainView.findViewById(R.id.open_airplay2);
        // The airplay buttons are optional in subclass layouts. openAirplayListener must be set
        // before init(), because a later assignment is not attached.
        if (open_airplay != null) {
            open_airplay.setOnClickListener(openAirplayListener);
        }
        if (open_airplay2 != null) {
            open_airplay2.setOnClickListener(openAirplayListener);
        }
        // The subclass creates its player view here, after all shared views are bound, so it can
        // use them.
        setVideoView(videoTyp);//设置播放器
        ImageLoaderUtil.loadingApngImage(mContext, video_loading_icon, R.raw.video_loading_icon);
        progress_current.setTextColor(mainColor);
        open_visual.setBackgroundDrawable(VideoPlayerUtil.getVisualCornerDrawable(mainColor, Util.dip2px(10.0f)));

        contentView = mainView;
        generalRoundFrameLayout = new GeneralRoundFrameLayout(mContext);
        generalRoundFrameLayout.setCornerRadius(0);
        generalRoundFrameLayout.addView(mainView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Adds the content only now, after the views are configured. The corner radius of 0 keeps
        // the corners square until a caller changes it.
        addView(generalRoundFrameLayout);

        // Listeners are attached after the view tree exists, so setListener() can rely on every
        // field found above.
        setListener();

        // The seek bar works in per-mille of duration, 0 to 1000, not in milliseconds.
        seek_bar.setMax(1000);
        VideoPlayerUtil.setSeekBarBg(seek_bar);
        play_stop_bt.setBackground(VideoPlayerUtil.getTipShapeDrawable(tipColor, Util.toDip(18.0f)));

        // set lastOperationTime
        _operationOccurTime = System.currentTimeMillis();

        // A config value of "0" hides screenshots. hideScreeShot records this so that later
        // visibility changes keep the button hidden.
        if (TextUtils.equals(Variable.moviePlayerShowScreenshot, "0")) {
            Util.setVisibility(screen_shot, View.GONE);
            hideScreeShot = true;
        }
        // Created last, so openDLNA() does nothing if it is called before init().
        airPlayUtil = new AirPlayUtil(mContext);
    }

    //投放到电视
    public void openDLNA() {
        if (airPlayUtil != null) {
            airPlayUtil.openDLNA(videoUrl);
        }
    }

    protected void getConfig(){
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");//播放器主题色
        String tip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        // The value read here is the same colorScheme key as mainColor, but with a white default.
        // Only the exact string "#ffffffff" switches the tip to the resource color, so "#ffffff"
        // does not match and takes the else branch.
        if(!TextUtils.isEmpty(tip) && TextUtils.equals(tip,"#ffffffff")){
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        }else{
            // Falls back to orange when the key is absent, so that the stop button's background is
            // not drawn in white.
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");//播放器主题色，白色会不明显,默认橙色
        }
        openRecordTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openRecordTime", "0"));//是否开启直播刷新时长
        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));//是否开启自动播放下一个视频,默认开启
        // These two flags read module_data, which must be set before getConfig(). The other flags
        // read the global config_map.
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);//分享
        playBackHidderSeekBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/playBackHidderSeekBar", "0"));//回放隐藏进度条
        isShowChannelBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowChannelBtn", "0"));//是否显示直播频道
		isShowLastFrame = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowLastFrame", "0"));//结束画面是否显示最后一帧
		// The key is spelled "isOpenAirpPlay". Config entries must use that exact spelling.
		isOpenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenAirpPlay", "0"), false);//是否开启投放功能
        isOpenSmallScreenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenSmallScreenAirPlay", "0"));
        showMuteBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showMuteBtn", "0"));//是否显示静音按钮
		// The config value is in minutes and is stored in milliseconds. The default 60 gives 60 *
		// 60 * 1000 = 3,600,000 ms. A very large minute value would overflow int.
		netTipTimeInterval = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/netTipTimeInterval", 60) * 60 * 1000;//xml获取的是分钟
        showSpeedBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showSpeedBtn", "0"));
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

    public boolean isGiftOpen() {
        // Defaults to off when nothing is stored.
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
        seek_bar.setThumb(getResources().getDrawable(resId));
    }

    public void setSeekBarProgressDrawable(int progress) {
        seek_bar.setProgressDrawable(getResources().getDrawable(progress));
    }

    public VideoPlayerBase showVideoCloseBtn() {
        // Reuses the side chosen last. The default is right, because the flag starts false.
        return showVideoCloseBtn(closeVideoLocationIsLeft);
    }

    /**
     * Shows exactly one close button on the chosen side and hides back_btn. right_close_video is
     * never bound in init(), so it is only shown if a subclass assigns it.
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

    public void setTopBarMargin(int left, int top, int right, int bottom) {
        if (top_bar != null && (top_bar.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_bar.getLayoutParams();
            // The height grows by the top padding so the content stays visible below it, for
            // example under a status bar. Each call adds again, so repeated calls keep increasing
            // the height.
            params.height += top;
            top_bar.setPadding(left, top, right, bottom);
        }
    }

    public VideoPlayerBase showVideoBackBtn() {
        Util.setVisibility(back_btn, View.VISIBLE);
        // Only the close button on the current side is hidden. One left visible on the other side
        // after a side change stays visible.
        if (closeVideoLocationIsLeft) {
            Util.setVisibility(close_video, View.GONE);
        } else {
            Util.setVisibility(right_close_video, View.GONE);
        }
        return this;
    }


    public VideoPlayerBase hideCloseBackBtn() {
        Util.setVisibility(back_btn, View.GONE);
        if (closeVideoLocationIsLeft) {
            Util.setVisibility(close_video, View.GONE);
        } else {
            Util.setVisibility(right_close_video, View.GONE);
        }
        Util.setVisibility(video_tip_back, View.GONE);
        // Records that the tip-layout back button must stay hidden, even where other code would
        // show it.
        forceHideTipBackBtn = true;
        return this;
    }

    public VideoPlayerBase showisListPLay(boolean isListPLay) {
        this.isListPLay = isListPLay;
        return this;
    }

    public VideoPlayerBase setSmallPlayer(boolean smallplayer) {
        this.smallplayer = smallplayer;
        // A small player hides both control bars at once. Passing false does not show them again.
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
        // Side effect: the top bar switches to WRAP_CONTENT so that injected title views size it.
        top_bar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        return mTitleContainer;
    }

    public TextView getChannel_name() {
        return channel_name;
    }


    public void setLoadImage(ImageView view, int w, int h) {
        // The view is added at index 0, beneath the other loading children, and only when it has
        // no parent. A view that already belongs to another parent is not moved, so the call only
        // resizes it. Requires init() to have bound load_parent_layout.
        mLoadingChildView = view;
        loadImgWidth = w;
        loadImgHeight = h;
        mLoadingChildView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        if (mLoadingChildView.getParent() == null) {
            load_parent_layout.addView(view, 0);
        }
    }

    public void setLoadImgDrawable(Drawable drawable) {
        // Has no effect until setLoadImage() provides a view.
        if (mLoadingChildView != null) {
            mLoadingChildView.setImageDrawable(drawable);
        }
    }

    private ImageView mLoadingChildView;
    private int loadImgWidth;
    private int loadImgHeight;

    public void setForceHideTipBackBtn(boolean forceHideTipBackBtn) {
        this.forceHideTipBackBtn = forceHideTipBackBtn;
    }

    /**
     * 显示加载图
     */
    public void showLoadImage() {
        // Shows the loading container only when a custom load image exists. It is never hidden
        // here.
        if (mLoadingChildView != null) {
            Util.setVisibility(load_parent_layout, View.VISIBLE);
        }
    }
}
