package com.zenbefen.android.factory.player;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Subclasses are expected to set mContext and video_container before setVideoView or setNormal
 * runs, because both are used there without a null check.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected Context mContext;
    protected Handler handler;
    private ImageView video_floating;            //浮屏按钮
    protected VideoPlayListener videoPlayListener;


    /**
     * loading
     */
    protected FrameLayout load_parent_layout;

    private ImageView mLoadingChildView;//小菊花loading
    private Animation anim_alpha_in; // 渐现动画效果
    private Animation anim_top_in;
    private Animation anim_top_out;
    private Animation anim_right_in;
    private Animation anim_right_out;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;

    /**
     * 正在播放的视频资源
     */
    protected IVideoPlayer video_view;
    /**
     * 定时器
     */
    private ScheduledExecutorService timerService;
    protected RelativeLayout video_container;
    private OnCompletionListener onCompletionListener;
    private int timerCount;
    private NetState netState;

    private enum NetState {
        OffLine,
        Wifi, G4
    }

    /**
     * 隐藏loading状态
     */
    private void clearLoadImage() {
        // The check is on the spinner child, but it is the parent layout that gets hidden.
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

    public void setVideoView() {
        setVideoView(12);
    }

    /**
     * 设置视频播放控件
     */
    public void setVideoView(int videoPlayer) {
        Class videoPlayerClass = null;
        // Only 13 tries this first class. Any other value, including the default 12, starts at the
        // next lookup.
        if (videoPlayer == 13) {
            try {
                videoPlayerClass = Class.forName("com.zenbefen.android.factory.TencentPlayer");
            } catch (Exception e) {
            }
        }
        // Each lookup runs only if the ones before it found no class. The first class on the
        // classpath wins, so the order of these blocks sets which player is preferred.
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
        // This is reached only when none of the three classes could be loaded. The built-in
        // NormalPlayer is used then.
        if (videoPlayerClass == null) {
            // 播放器模块都没有集成时
            setNormal();
        } else {
            try {
                LogUtil.d("当前使用播放器：" , videoPlayerClass.getName());
                // The loaded class must have a public constructor taking a Context.
                Constructor constructor = videoPlayerClass.getConstructor(Context.class);
                try {
                    Object videoObject = constructor.newInstance(mContext);
                    VideoPlayerHandler handler = new VideoPlayerHandler(videoObject);
                    // The proxy sends every IVideoPlayer call to VideoPlayerHandler's invoke, so
                    // the loaded class does not have to implement IVideoPlayer itself.
                    video_view = (IVideoPlayer) Proxy.newProxyInstance(videoObject.getClass().getClassLoader(),
                            new Class[]{IVideoPlayer.class}, handler);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    // END_OF is added with no anchor id. The player view fills the container
                    // through MATCH_PARENT.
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

    public void setNormal() {
        video_view = new NormalPlayer(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.END_OF);
        video_container.addView((View)video_view, params);
    }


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
     * The state is worked out again on every call and cached in netState. Any connection that is
     * not Wi-Fi is reported as G4.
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

    /**
     * This returns this, so the setter can be chained.
     */
    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
        return this;
    }

    /**
     * 定时器轮询
     */
    private void startPollingTimer() {
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/videoPlayEffectiveTime", "0");
        // The first run comes after 1000 ms, then one run every 1000 ms. Each tick sends message
        // 4, refreshes the loading state and calls stopAudioService before the count check.
        timerService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendMessage(4);
                isShowLoading();
                stopAudioService();
                // timerCount starts at 0, so the first tick uploads. After that it uploads every
                // 60 ticks, at counts 0, 60, 120 and so on, which is about once a minute at a
                // 1-second period.
                if (timerCount % 60 == 0) {
                    //每分钟发送统计请求一次
                    upLoadDataStatistics("polling");
                }
                timerCount++;
            }
        }, 1000l, 1 * 1000l);
    }

    private void stopPollingTimer() {
        // timerService is not cleared here. A later call hands the same executor to
        // releaseThreadPool again.
        if (timerService != null) {
            ThreadPoolUtil.releaseThreadPool(timerService);
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

}
