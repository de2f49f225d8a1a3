package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.videoprocess.VideoProcessUtil;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract player frame that wires the shared controls to one IVideoPlayer and forwards its events
 * to the ad layout, the drama list and the status callback. Subclasses provide the views and the
 * abstract actions used here.
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected long oldPosition;//拖拽目标

    protected IVideoPlayer video_view;
    protected RelativeLayout video_player;//根布局进行后续操作
    protected RelativeLayout new_share;
    protected ImageView video_shadow;

    protected boolean isComplete, isPause, isFull;
    boolean locked;
    protected int videoWidth = 0, videoHeight = 0;//视频宽高度
    protected boolean isShowLastFrame;//是否显示最后一帧


    protected boolean videoIsVertical;//视频是否为竖屏
    private boolean isInit;//是否已经添加过广告以及初始化过广告数据，防重复添加
    protected boolean openRecordTime;//是否开启视频进度记录

    private Animation anim_bottom_in, anim_bottom_out;
    protected TextView video_drama, video_more_setting, switch_speed;
    protected VideoPlayListener videoPlayListener;//操作回调监听
    private VideoPlayerDramaAdapter dramaAdapter;//点播或回看所用到的列表
    private boolean isAutoPlayNext;//点播或回看是否开启自动播放下一集
    protected ImageView close_video, full_screen;
    protected ImageView right_close_video, screen_shot;
    protected RelativeLayout bottom_bar;
    protected String videoUrl;//播放地址
    protected ImageView play_start, play_next;
    protected NoDragSeekBar seek_bar;
    protected PlayBean mPlayBean;

    protected TextView current_time;
    protected CheckedTextView switch_videorate;
    protected IVideoPlayAllStatusCallBack allStatusCallBack;
    private boolean isLiveVideo;//是否是直播视频
    protected ToggleButton lock_screen;
    protected ImageView back_btn;
    protected Handler handler;
    protected long mDuration;
    protected Context mContext;
    protected BaseVideoPlayerAdLayout adLayout;
    private ToggleButton open_gift_v;
    protected OnGiftOPenListener mOnGiftOPenListener;

    private ImageView video_tip_back;
    private Button play_resume_bt, play_stop_bt;

    private boolean mDragging;
    private boolean removeTouchEvent;
    private String startAdOfVideoUrl;//广告对应的视频路径
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;
    private ImageView mLoadingChildView;
    private long free_time;
    private TextView video_play_free_play_tip_bottom_tv;
    private VideoSeekListener seekListener;
    private String className;


    /**
     * Registers every control listener. Call it only after the views, className, mPlayBean and
     * both bottom animations are assigned. Apart from switch_speed, those are dereferenced without
     * a null check.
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
        video_tip_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                    return;
                }
                // In a page other than VideoPlayerActivity, leaving full screen means rotating
                // back to portrait. Otherwise the back tip closes the whole activity.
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

        // All playback events pass through this single listener, so setting another listener on
        // video_view later would cut the ad and progress logic off.
        video_view.setPlayerListener(new VideoPlayerListener() {

            @Override
            public void prepared() {
                if (allStatusCallBack != null) {
                    allStatusCallBack.playerPrepared();
                }
                sendMessage(0);
                mDuration = video_view.getTime();
                // The isInit flag keeps ad data from being merged more than once, even when
                // prepared fires again for a new source.
                if (adLayout != null && !isInit) {
                    isInit = true;
                    adLayout.onMergeAdData();
                }
                // A duration of zero or less is treated as a live stream. A 1 s timer then drives
                // ad checks, because info-based ad timing below requires mDuration > 0.
                if (mDuration <= 0 && adLayout != null) {
                    liveAdTimer = new Timer();
                    liveAdTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            sendMessage(3);
                        }
                    };
                    liveAdTimer.schedule(liveAdTimerTask, 0, 1000);
                } else if (openRecordTime && !isLiveVideo) {
                    // Resuming from the saved position applies only to recorded, non-live sources
                    // that have position recording turned on.
                    long last_position = VideoProcessUtil.queryPositionByVideoUrl(Util.getFinalDb(), videoUrl);
                    if (last_position > 0)
                        video_view.seek(last_position);
                }
                // Dragging is allowed only when there is a real duration. The seek bar listeners
                // also return early when it is off.
                seek_bar.setDragEnable(mDuration > 0);
                // The pre-roll ad is shown once per URL. startAdOfVideoUrl remembers the URL that
                // already had it, and it is cleared once the end ad finishes.
                if (adLayout != null && adLayout.getAdStartBean() != null && !TextUtils.equals(videoUrl, startAdOfVideoUrl)) {// 当前有广告的前提下不为本次广告
                    startAdOfVideoUrl = videoUrl;
                    adLayout.startAdShow();
                    // Auto-play is turned off so the source does not start underneath the ad. A
                    // player that is already running is paused right away.
                    video_view.setAliAutoForPlay(false);  //为了避免有前贴广告时片源自己播放
                    if (video_view.isplay()) {
                        video_view.onpause();//如果在准备完成后就开始播放，紧接着调用暂停，阻止播放
                        if (allStatusCallBack != null) {
                            allStatusCallBack.playerPaused();
                        }
                    }
                } else {
                    // With no ad pending, playback starts unless the user had paused. Keeping that
                    // check stops a re-prepare from overriding a manual pause.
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

                // The bean's seek time is honoured only when it leaves more than 500 ms to play.
                // For example, with mDuration 60000, a seek time of 59600 is ignored and 30000 is
                // applied.
                long seekTime = mPlayBean.getSeekTime();
                if (seekTime > 0 && seekTime < mDuration - 500) {
                    video_view.seek(seekTime);
                }
            }

            @Override
            public void buffered(String type, int buffered) {
                if (!isComplete) {
                    // Buffered is a percentage and is scaled to the bar range. For example, with
                    // max 1000 and buffered 40, the secondary progress is 400. Multiplying before
                    // dividing keeps the precision.
                    int secondProgress = seek_bar.getMax() * buffered / 100;
                    seek_bar.setSecondaryProgress(secondProgress);
                }
            }

            @Override
            public void completed() {
                // The bar is reset only when the player type is not 2. For that type, the last
                // progress stays shown at the end.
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
                // isComplete is set before the next episode or onComplete runs, so buffering
                // updates stop touching the seek bar.
                isComplete = true;
                sendMessage(-1);
                // When an end ad exists, the shadow is hidden and the next episode or completion
                // waits for the ad's callback, not for this method.
                if (adLayout != null && adLayout.getAdEndBean() != null) {
                    video_shadow.setVisibility(View.GONE);
                    //处理结尾广告之后逻辑
                    adLayout.endAdShow(new BaseVideoPlayerAdLayout.OnCompleteEndADListen() {
                        @Override
                        public void endADComplete() {
                            // A drama list with more than one item advances only if auto-play-next
                            // is on. With a single item, or no list at all, the completion handler
                            // runs.
                            if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                                if (isAutoPlayNext)
                                    dramaAdapter.next();
                            } else {
                                onComplete();
                            }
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
                // Mid-roll ad checks use the current position and run only for sources with a
                // known duration.
                if (adLayout != null && mDuration > 0) {
                    long currentPosition = video_view.getCurrentPos();
                    adLayout.setAdShow(currentPosition);
                }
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
                // A zero width or height is ignored, so the layout is never computed from an
                // unknown size.
                if (width != 0 && height != 0) {
                    videoWidth = width;
                    videoHeight = height;
                    setVideoLayout();
                }
            }
        });
        // Touches on the root layout are routed to this view's own onTouchEvent.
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

        back_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                    return;
                }
                // From VideoPlayerActivity, or when not in full screen, back closes the activity.
                // Portrait orientation is requested in every case.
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

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // All three seek callbacks return early while the player reports no duration or
                // dragging is disabled. This keeps a drag on a live or unprepared source from
                // seeking.
                if (video_view.getTime() < 1) {
                    return;
                }
                if (!seek_bar.getDragEnable())
                    return;
                seekTo();
                // The seek is applied only while playing and not completed. In a paused or
                // completed state, only the drag state is reset.
                if (!isPause() && !isComplete) {
                    // The bar works in thousandths of the duration. For example, mDuration 120000
                    // ms at progress 250 gives 120 × 250 = 30000 ms. The integer division drops
                    // sub-second remainders of the duration first.
                    long time = mDuration / 1000 * bar.getProgress();
                    video_view.seek((int) time);
                    video_view.play();
                    if (allStatusCallBack != null) {
                        allStatusCallBack.playerResumed();
                    }
                    // The time is reported in whole seconds, for example 30000 ms becomes "30".
                    reportProgressTouch(time / 1000 + "");
                    if (seekListener != null) {
                        seekListener.onSeekFinish(time / 1000 + "");
                    }
                }
                // oldPosition set to -1 marks that there is no drag target pending.
                oldPosition = -1;
                mDragging = false;
                if (handler != null) {
                    // Pending message 1 is cleared before it is re-posted, so only one delayed
                    // message of that kind is queued after each drag.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, (video_view.getPlayerType() == 2) ? 2000 : 3000);
                    handler.sendEmptyMessageDelayed(2, 3000);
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
                // Message 1 is cancelled while dragging, so the handler does not act on the bar
                // while the thumb is being moved.
                mDragging = true;
                if (handler != null)
                    handler.removeMessages(1);
                removeTouchEvent = true;
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (video_view.getTime() < 1) {
                    return;
                }
                if (!seek_bar.getDragEnable())
                    return;
                // Only user drags update the time label. Programmatic progress updates return
                // here, so the label isn't rewritten twice.
                if (!fromuser) {
                    return;
                }
                // This uses the same thousandths mapping as the seek in onStopTrackingTouch, so
                // the label shows where the drop will land.
                long time = mDuration / 1000 * progress;
                if (handler != null)
                    handler.removeMessages(2);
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
        full_screen.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A vertical video uses its own portrait full-screen mode instead of rotating the
                // activity.
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                    return;
                }
                if (videoPlayListener != null) {
                    videoPlayListener.fullScreen();
                }
                // When a status callback exists, it owns the switch to full screen, and the
                // orientation here is left alone.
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

        open_gift_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleGift();
                if (mOnGiftOPenListener != null) {
                    mOnGiftOPenListener.onGiftOPenListener(open_gift_v);
                }
            }
        });
        anim_bottom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A free_time of -1 or 0 means no free-play tip is shown, so it stays hidden after
                // the bar animates.
                if (free_time == -1 || free_time == 0) {

                } else {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, View.VISIBLE);
                    // The tip sits above the bottom bar while the bar is visible. After the bar
                    // slides out, it is re-anchored to the parent bottom.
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

}
