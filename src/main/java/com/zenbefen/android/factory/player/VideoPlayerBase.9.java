package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base class of the video players.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected String module_sign;
    protected Map<String, String> module_data;
    protected Context mContext;

    protected boolean hasFixedActionBar;//是否有需要固定的操作条
    protected boolean autoRoate;//视频旋转开关


    //数据
    protected PlayBean mPlayBean;
    protected List<PlayBean> playBeans;

    //View
    protected IVideoPlayer video_view;
    protected HogeActionBar actionBar;
    protected ImageView full_screen;//全屏按钮
    protected ToggleButton lock_screen;//锁屏按钮
    protected ToggleButton open_visual;//开启全景按钮
    protected CheckedTextView switch_videorate;//切换清晰度
    protected ImageView screen_shot;//截屏按钮
    protected ImageView play_next;//播放下一个按钮
    protected ImageView open_airplay;
    protected ImageView open_airplay2;
    protected ImageView ivRightVolume;
    protected TextView video_drama;//选择剧集按钮
    protected RelativeLayout adcontainer;
    protected RelativeLayout audiocontainer;
    protected RelativeLayout top_bar;//顶部工具条
    protected RelativeLayout bottom_bar;//底部工具条
    private LinearLayout landscape_screen_tools;
    protected ListView dramaList;
    protected VideoPlayListener videoPlayListener;

    //是否全屏播放
    protected boolean isFull;

    private CustomDialog dramadialog;

    //剧集列表
    private VideoPlayerDramaAdapter dramaAdapter;
    //数据源adapter
    private DataListAdapter mDataListAdapter;
    protected Handler handler;

    protected AdBaseBean adbasebean;//广告
    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    //控制条是否显示
    protected boolean isShow;

    //广告view
    protected BaseVideoPlayerAdLayout adLayout;
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;

    //是否在锁屏状态
    boolean locked;
    private String sign;

    protected boolean isOpenShare;//分享总开关
    private boolean isShowShareBtn;//分享按钮显示隐藏
    private TextView share_btn;

    private boolean isLiveInteractive;//是否有互动直播
    protected LinearLayout live_interactivre_layout;


    private boolean is_audio;


    protected boolean smallplayer;
    private boolean isShowTitle;//设置播放器title是否显示
    private boolean hideAboutActionView;


    private Animation anim_top_out, anim_top_in, anim_bottom_in, anim_bottom_out;

    //  是否开启小屏播放器的airplay功能
    protected boolean isOpenSmallScreenAirPlay;
    //是否显示小屏播放器中右上角的airplay按钮，否则默认显示在右下角
    protected boolean isTopRight;
    //是否隐藏截屏按钮
    protected boolean hideScreeShot;
    //清晰度位置
    private int ratePostion;
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    private String currentRateType;//缓存清晰度
    //是否显示广告返回按钮
    protected boolean isShowAdBack;

    long position;

    private VideoState videoState;
    private boolean usemobiledata;
    private boolean ignoredata;
    private int netTipTimeInterval;

    private enum VideoState {
        Idle,
        WaitingAd,
        PlayAd,
        WatingPlayVideo,
        PlayVideo,
        Error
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

    /**
     * ivRightVolume must not be null here; the icon, click listener and visibility are set with no
     * check.
     */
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
     * Shows the controls and hides them on their own after 5000 ms.
     */
    public void show() {
        show(5000);
    }

    /**
     * 显示控制条，type 不为 0 时在 type 毫秒后自动隐藏
     */
    public void show(int type) {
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
            handler.removeMessages(2);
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
                // isShow was set to true just above, so here only the panorama toggle decides
                // which layout shows.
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
                                // A title holding "&setTitle" shows only the text before its first
                                // occurrence. If that text is empty the action bar keeps its old
                                // title; if the title is nothing but the marker, split returns an
                                // empty array and the title is cleared.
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
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_show");
        }
        if (!smallplayer) {
            Util.setVisibility(bottom_bar, VISIBLE);
            bottom_bar.startAnimation(anim_bottom_in);
        }

        updatePausePlay();
        // 消息 1：刷新进度；消息 2：延时隐藏控制条
        if (handler != null) {
            handler.sendEmptyMessage(1);
            if (type != 0) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessageDelayed(msg, type);
            }
        }
    }

    protected boolean hasDrama;

    //直播下面的视角按钮
    private LinearLayout visual_angle_layout;


    /**
     * Hides every control bar and clears both handler messages, so no refresh or delayed hide runs
     * after this. The lock button stays visible only while locked with auto rotate on.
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
                    // top_bar is already GONE when its visibility is checked, so the animation on
                    // the next lines never runs on this path.
                    Util.setVisibility(top_bar, View.GONE);
                    if (top_bar.getVisibility() == View.VISIBLE) {
                        Util.startAnimation(top_bar, anim_top_out);
                    }

                }
            }
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_hide");
        }

        // The bottom bar animates out only when it was visible, so calling hide twice does not
        // play the animation again.
        if (bottom_bar.getVisibility() == View.VISIBLE) {
            Util.setVisibility(bottom_bar, View.GONE);
            bottom_bar.startAnimation(anim_bottom_out);
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }

        Util.setVisibility(lock_screen, autoRoate && locked ? VISIBLE : GONE);
        Util.setVisibility(landscape_screen_tools, GONE);
    }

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
     * This only stores the value in sign; module_sign, which the events in show and hide post
     * under, is not changed.
     */
    public VideoPlayerBase setModule_sign(String module_sign) {
        this.sign = module_sign;
        return this;
    }

    private boolean isDissAnim;

    //设置AtionBar显示与隐藏的时候均不用动画效果
    public void setDissActionbarAnim(boolean isDissAnim) {
        this.isDissAnim = isDissAnim;
    }

    /**
     * 设置剧集数据
     */


    public void setDramaDataList(List<PlayBean> playBeans) {
        // The list is cleared before the null check, so passing null or an empty list removes old
        // episodes and hides the episode and next buttons.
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
            // The first episode is marked as selected; the other overload takes the index instead.
            dramaAdapter.setSelected(0);

        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }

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
            // An index past the end is ignored, so the adapter keeps its default selection. A
            // negative index is passed through as is.
            if (playPostion < playBeans.size()) {
                dramaAdapter.setSelected(playPostion);
            }
        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(View.GONE);
        }
    }

    private VideoPlayerAudioLayout audioLayout;


    private boolean currentAutoRotate;
    private int currentOrientation;

    private boolean isInit;

    /**
     * Saves the auto rotate flag and the requested orientation, then turns rotation off and locks
     * to portrait while audio plays. removeAudioLayout puts the flag back. Requires mContext to be
     * an Activity.
     */
    public void initAudioLayut() {

        currentAutoRotate = autoRoate;
        autoRoate = false;
        currentOrientation = ((Activity) mContext).getRequestedOrientation();
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The tag keeps the audio layout from being added twice when this is called more than
        // once.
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

    private boolean hideAudioLogo;

    public void removeAudioLayout() {
        is_audio = false;
        autoRoate = currentAutoRotate;
        // Orientation is only requested again when the saved value was 4; any other saved
        // orientation stays portrait. Value 4 is taken as it stands.
        if (currentOrientation == 4) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        // Both checks are needed: the tag shows the view is in the container, and the field is the
        // object that removeView gets.
        if (audiocontainer.findViewWithTag("AUDIOLAYOUT") != null && audioLayout != null) {
            audiocontainer.removeView(audioLayout);
            Util.setVisibility(full_screen, View.VISIBLE);
        }

    }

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
        // Time of the last mobile data tip in epoch milliseconds, 0 if never shown. With showTime
        // 0 the elapsed time is always at least the interval, so the first call on mobile data
        // always shows the tip.
        long showTime = SharedPreferenceService.getInstance(mContext).get("NET_TIP_SHOW", 0L);

        // Example: netTipTimeInterval 60000 and a tip shown 30000 ms ago means no tip now; the
        // video or ad plays directly.
        if (usemobiledata && !ignoredata && System.currentTimeMillis() - showTime >= netTipTimeInterval) {
            videoState = VideoState.WaitingAd;
            showTip();
        } else {
            // Without an ad bean the video starts at once and the state moves straight to
            // PlayVideo.
            if (bean == null) {//如果无广告，原生的方法
                setPlayBean(siggleData);
                videoState = VideoState.PlayVideo;
            } else {
                videoState = VideoState.PlayAd;
                isInit = false;
                adLayout = new BaseVideoPlayerAdLayout(mContext);
                adLayout.initAdLayout(bean, mPlayBean, this, videoPlayListener);
                adLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                adLayout.setAdVideoSize(getPlayerWidth(), getPlayerHeight());
                adLayout.setBackIconShow(isShowAdBack);
                adcontainer.addView(adLayout);
                // Only when an action bar exists does the ad layer move its top views to fit under
                // it.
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

        // The click listener is set again on every call; each click switches the episode and posts
        // a drama_change event with its index.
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

    /**
     * Disables the next button only; it stays visible. resetNextBtn enables it again.
     */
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
     * Picks the URL to play only when there are at least two rates; with null, empty or a single
     * entry the passed URL comes back unchanged and the rate list is not touched. With no cached
     * rate type the first entry's m3u8 is used; otherwise the last entry whose stream name equals
     * the cached type wins, and if none matches the passed URL is kept.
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
            // This call resets currentRateType and then derives it again from the is_main flags,
            // so the type used to pick the URL above can differ from the one cached afterwards.
            setLiveChannelRateList(videoRateBeans, type);
        }
        return mPlayingUrl;
    }


    /**
     * Rebuilds the cached rate and its position from the list. The loop does not stop at the first
     * match, so if several entries are marked main the last one sets the rate, the position and
     * the label. With no main entry the first item is used; a null or empty list leaves
     * currentRateType empty and ratePostion unchanged.
     */
    public void setLiveChannelRateList(ArrayList<VideoRateBean> liveChannelRateList, String currentRateType) {
        this.currentRateType = "";
        this.mLiveChannelRateList = liveChannelRateList;
        if (liveChannelRateList != null && liveChannelRateList.size() > 0) {
            for (int i = 0; i < liveChannelRateList.size(); i++) {
                VideoRateBean vo = liveChannelRateList.get(i);
                // is_main is turned into text and then parsed as a boolean, so it works whatever
                // type getIs_main returns.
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


}
