package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.videoprocess.VideoProcessUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for the player views. Each lifecycle callback only does real work when the owner forwards
 * it, since a FrameLayout does not get Activity onResume, onPause or onStop by itself.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected boolean openRecordTime;
    private RelativeLayout tip_layout;
    private LinearLayout visual_angle_layout;
    protected HogeActionBar actionBar;
    protected TextView current_time;

    protected ImageView full_screen;

    protected Context mContext;

    protected String videoUrl;

    protected PlayBean mPlayBean;

    protected IVideoPlayer video_view;

    protected boolean autoRoate;

    protected boolean isLive;

    protected boolean isPause;
    private VideoPlayerAudioLayout audioLayout;

    protected ImageView play_start;

    protected NoDragSeekBar seek_bar;

    protected LinearLayout ll_control_seek_bar;

    protected long mDuration;

    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    protected boolean playBackHidderSeekBar;
    protected boolean isLiveHidderSeekBar;

    protected ToggleButton lock_screen;

    protected boolean isFull;
    private View contentView;
    private View video_pop_layout;

    protected boolean isShow = false;

    protected boolean hasFixedActionBar;
    protected AdBaseBean adbasebean;
    protected BaseVideoPlayerAdLayout adLayout;

    // 上次播放的时间
    protected long oldPosition;

    protected boolean isComplete;

    protected boolean isStop;

    boolean locked;
    // 暂停是否是自己点的
    protected boolean isPauseBySelf;

    protected SharedPreferenceService shared;
    protected boolean onPause;

    // 是否正在播放音频
    private boolean is_audio;

    private ImageView video_tip_back;
    private boolean isLiveVideo;//是否是直播
    private NetChangeReceiver mNetChangeReceiver;
    protected AirPlayUtil airPlayUtil;

    private Animation anim_alpha_in;

    private long play_position;

    protected boolean dlnaPause;
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;
    private boolean showtip;
    private VideoState videoState;
    protected Handler handler;
    private boolean forceHideTipBackBtn;

    private VideoStreamAdapter streamAdapter;

    private ArrayList<VideoRateBean> mLiveChannelRateList;
    private int ratePostion;

    private PopupWindow switchrate_pop;

    private enum VideoState {
        Idle,
        WaitingAd,
        PlayAd,
        WatingPlayVideo,
        PlayVideo,
        Error
    }

    private void initNewRatePop() {
        // A second call while the popup is showing closes it instead, so the same control works as
        // a toggle.
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
            return;
        }
        // The layout and adapter are created once and then reused. Later calls only push the
        // current rate list and selection into the adapter.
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
        // The popup is as tall as the content view and is placed against the right edge of the
        // player. Its focus means taps elsewhere close it rather than reaching the player.
        switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(180.0F), contentView.getHeight(), true);

        switchrate_pop.setFocusable(true);//加上此句则使其它地方不响应
        switchrate_pop.setOutsideTouchable(true);//使popupwindow外部可点击
        switchrate_pop.setClippingEnabled(false);
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        switchrate_pop.showAtLocation(contentView, Gravity.NO_GRAVITY, getPlayerWidth() - switchrate_pop.getWidth(), location[1]);
    }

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


    public VideoPlayerBase lockScreen(boolean lock) {
        locked = lock;
        if (null != allStatusCallBack) {
            allStatusCallBack.lock(lock);
        }
        // Locking forces sensor landscape and hides the controls. Unlocking returns to free sensor
        // rotation.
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
     * This hides the controls as a lock does, but it does not notify the callback or change the
     * orientation. restoreScreen only clears the flag.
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

    public void doPauseOrResume() {
        // While DLNA has playback paused, local toggles and resumes do nothing at all.
        if (dlnaPause) {
            return;
        }
        // This flips on every call, even when the player state and the flag have drifted apart. It
        // does not mirror whether the player is playing.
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
                // Type 2 players close the floating window and the speech service before
                // restarting. Types 2 and 3 reload the URL, and the other types just seek to zero.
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
            // If the player reports a position at or past the duration, play() would end again at
            // once, so it rewinds first. A zero position or zero duration skips this check.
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
        registerNetChangeReceiver();
        registerDLNAReceiver();
    }

    @Override
    public void onResume() {
        if (dlnaPause) {
            return;
        }
        // If an ad is playing, only the ad resumes. The main video stays paused until the ad
        // layout hands control back.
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

    public void resumePlay() {
        reportPlay(true);

        // isPause is checked first, so play() only runs when nothing has marked the player paused.
        // After a user pause, resumePlay() just reports and clears play_position.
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

    @Override
    public void onPause() {
        onPause = true;
        isPause = true;
        video_view.onpause();
        reportPause();

        // The position is saved after onpause(), so it is the position where playback really
        // stopped. Live video is never saved, because its position has no meaning on replay.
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
            // Only offline copies served through the local proxy record the watch time. The
            // try/catch keeps a database failure from breaking onPause.
            if (null != videoUrl && videoUrl.startsWith("http://localhost:12345")) {
                DownloadDBHelper.getInstance(Util.getFinalDb(), mContext).updateWatchTime(videoUrl, play_position
                        , mContext, Variable.PACKAGE_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
            // The cast to int truncates positions above Integer.MAX_VALUE milliseconds, which is
            // about 24.8 days.
            video_view.saveToBackVideoDuration((int) getCurrentPosition());
        }

        upLoadDataStatistics("stopped");
    }

    /**
     * Tears down the player and the network receiver but leaves the DLNA receiver and the ads
     * alive. onDestroy is the full teardown.
     */
    public void onreset() {
        video_view.onDestroy();
        stopPollingTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Setting handler to null means later sendMessage calls must tolerate a null handler.
            // Either teardown method may run first.
            handler = null;
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));
        unregisterNetChangeReceiver();
    }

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

        // The Timer and its task are both cancelled so that no live ad callback fires after the
        // view has been destroyed.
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
        // Each unregister is wrapped in a try block and clears its field, so calling teardown
        // twice, or before registration, does not throw.
        unregisterDLNAReceiver();

        if (airPlayUtil != null) {
            airPlayUtil.destoryDLNA();
        }

    }


    public void stopAudioService() {
        String audioState = AudioSharedPreference.getInstance(mContext).getString("audio_state", "");
        try {
            // The audio service is only asked to pause when video is playing, the service is
            // running, and audio is not already paused. Any failure is ignored.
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


    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                checkNetWork();
            }
        }
    }

    private DLNAReceiver dlnaReceiver;

    /**
     * Each call makes a new receiver. Calling it twice without an unregister leaks the first
     * registration.
     */
    private void registerDLNAReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.hoge.dlna.state.change");
        intentFilter.setPriority(1000); //设置最高优先级
        dlnaReceiver = new DLNAReceiver();
        mContext.registerReceiver(dlnaReceiver, intentFilter);
    }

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


    private class DLNAReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // state 1 on a DLNA state change brings up the DLNA view
            if (TextUtils.equals(action, "android.hoge.dlna.state.change") && intent.getIntExtra("state", 0) == 1) {
                showDLNAView();
            }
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

    private boolean ignoredata;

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

        // If the tip is already visible, only the side panel's visibility is refreshed. This keeps
        // the animation from replaying and the pause from repeating.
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
        // While an ad is playing, it is paused and made invisible behind the tip. The main player
        // is paused in every state.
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

    private void hideTip() {
        if (tip_layout == null) return;
        // Hiding the tip counts as consent to play on the current network. ignoredata is set and
        // the time the tip was dismissed is stored.
        if (View.GONE == tip_layout.getVisibility()) return;


        showtip = false;
        Util.setVisibility(tip_layout, GONE);
        isPause = false;
        ignoredata = true;
        SharedPreferenceService.getInstance(mContext).put("NET_TIP_SHOW", System.currentTimeMillis());


        // Playback resumes from whatever stage the tip interrupted: a playing video resumes, a
        // pending ad is loaded again, and a pending video is set up again.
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

    public void getIgnoredataAgain() {
        // This reloads the user's saved choice to play on mobile data, defaulting to false, so the
        // network tip shows again if the user never opted in.
        ignoredata = shared.get("IS_USE_4G", false);
    }


    /**
     * The choice is saved before the field is set, so it lasts across player instances.
     */
    public void setIgnoredata(boolean ignoredata) {
        shared.put("IS_USE_4G", ignoredata);
        this.ignoredata = ignoredata;
    }

}
