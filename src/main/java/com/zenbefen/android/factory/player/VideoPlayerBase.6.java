package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.player.vip.BaseVideoPlayerOpenVipLayout;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.minminaya.widget.GeneralRoundFrameLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected SharedPreferenceService shared;
    protected boolean                 isPause;
    protected IVideoPlayer video_view;
    protected boolean                 videoIsVertical;
    protected int                     playerWidth;
    protected int                     playerHeight;
    protected ImageView                  video_view_img;
    protected int                        radius = 0;
    private boolean                removeTouchEvent;
    protected LinearLayout               loading_layout;
    protected ImageView                  video_loading_icon;
    protected GeneralRoundFrameLayout    generalRoundFrameLayout;


    protected RelativeLayout video_container;

    protected RelativeLayout             loading_root_layout;
    private boolean                      hideloadingcolor;

    protected boolean                    isFull;

    protected TextView                   total_time, current_time;

    private boolean playerBack;
    protected boolean                    isComplete;

    protected boolean                    isVerticalFull;

    protected List<LiveBaseBean>      channel_list;
    private boolean isLiveVideo;

    private boolean isLiveInteractive;


    private TextView video_play_free_play_tip_bottom_tv;
    private boolean vip_visible;
    private boolean buy_visible;


    private long   free_time;
    protected boolean dlnaPause;
    private View                      dlnaQuit;
    private View dlnaView;
    protected boolean isPauseBySelf;
    protected boolean isShowLastFrame;

    protected BaseVideoPlayerAdLayout     adLayout;
    protected IVideoPlayAllStatusCallBack allStatusCallBack;
    private OnCompletionListener          onCompletionListener;
    protected String                      module_sign;
    boolean                               isMove;
    protected boolean                     onPause;
    protected long                        oldPosition;

    /**
     * Looks up the DLNA views once and reuses them afterwards. If the layout has no DLNA view, it
     * returns before pausing, so playback is left untouched.
     */
    protected void showDLNAView() {
        if (dlnaView == null) {
            dlnaView = findViewById(R.id.dlna_layout);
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
        // Pauses playback before raising dlnaPause, so the overlay never appears over a running
        // video.
        onPause();
        dlnaPause = true;
        dlnaView.setVisibility(View.VISIBLE);

    }

    /**
     * Reverses showDLNAView. dlnaPause is cleared before doPauseOrResume runs, so that call sees
     * the overlay as gone.
     */
    protected void quitDLNAView() {
        dlnaView.setVisibility(View.GONE);
        dlnaPause = false;
        doPauseOrResume();
    }

    /**
     * Uses the decoded frame size, not the view size. A square video (height == width) counts as
     * not vertical.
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
        // free_time of -1 means no trial limit, so the check is skipped entirely. free_time and
        // positions are in milliseconds.
        if (free_time != -1 && video_view != null && video_view.isplay()) {
            // Stops one second before the limit, since polling may land just past it. For example,
            // free_time 300000 pauses at or after 299000.
            if (getCurrentPosition() >= (free_time - 1000)) {
                onPause();
                Util.setVisibility(video_player_free_play_tip_layout, View.VISIBLE);
            }
        }
    }

    /**
     * Turns the trial limit back off (-1). It also drops the listener and removes the vip layout
     * that setFreePlayData added, so a later setFreePlayData does not stack a second one.
     */
    public void resetFreePlayData() {
        free_time = -1;
        mVideoPayListener = null;
        video_player_free_play_tip_layout.removeAllViews();
        Util.setVisibility(video_player_free_play_tip_layout, View.GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, View.GONE);
    }

    /**
     * fee, vip_visible and buy_visible must be set before this call. Both init methods read them
     * here, and they do not rebuild when those values change later.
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

    private VideoPayListener mVideoPayListener;
    private String fee;
    private RelativeLayout video_player_free_play_tip_layout;

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setVip_visible(boolean vip_visible) {
        this.vip_visible = vip_visible;
    }

    public void setBuy_visible(boolean buy_visible) {
        this.buy_visible = buy_visible;
    }

    public void initFreePLayLayout() {
        try {
            video_play_free_play_tip_bottom_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(22), ColorUtil.getColor("#222322")));
            // Converts whole minutes by integer division: 300000 gives "5", 90000 gives "1", and
            // anything under 60000 gives "0".
            String sizeTime = free_time / 1000 / 60 + "";
            SpannableString spannableString;
            if (vip_visible && buy_visible) {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time, sizeTime, fee));
                // The first four characters of the text are replaced by the clock icon.
                spannableString = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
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
            // A highlight colour of 0 stops a tinted block from flashing over the link when it is
            // tapped.
            video_play_free_play_tip_bottom_tv.setHighlightColor(0);
            // Without LinkMovementMethod, the ClickableSpans draw but never receive taps.
            video_play_free_play_tip_bottom_tv.setMovementMethod(LinkMovementMethod.getInstance());
            video_play_free_play_tip_bottom_tv.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Map<String, String>                                 module_data;
    private void initVipLayout() {
        try {
            // The vip layout fills the tip container. The container stays hidden until
            // getVideoViewPosition shows it at the end of the trial.
            BaseVideoPlayerOpenVipLayout vipLayout = new BaseVideoPlayerOpenVipLayout(mContext, module_data, vip_visible, buy_visible, fee);
            vipLayout.setVideoPayListener(mVideoPayListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_player_free_play_tip_layout.addView(vipLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ToggleButton                                  open_gift_v;

    private void toggleGift() {
        // Persists the toggle state under "giftopen".
        shared.put("giftopen", open_gift_v.isChecked());
    }

    protected boolean                 isLiveHidderSeekBar;
    protected NoDragSeekBar           seek_bar;


    /**
     * The seek bar uses a 0–1000 scale: pos * 1000 / mDuration. For example, 30000 of 120000 gives
     * 250. The mDuration > 0 guard avoids dividing by zero.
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

    public void setSeekEnable(long pos) {
        if (seek_bar != null && mDuration > 0) {
            seek_bar.setProgress((int) (pos * 1000 / mDuration));
            seek_bar.setDragEnable(true);
            // Seeks before resuming, so playback restarts at pos rather than at the old position.
            video_view.seek(pos);
            video_view.onresume();
            if (allStatusCallBack != null)
                allStatusCallBack.playerResumed();
        }
    }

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
     * Negative radii are clamped to 0, meaning square corners.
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

    public void onComplete() {
        reportEnd();
        // With isShowLastFrame set, the player is not stopped, so the final frame stays on screen.
        if (video_view != null && !isShowLastFrame) {
            video_view.onstop();
        }
        if (allStatusCallBack != null) {
            allStatusCallBack.playComplete();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onComplement();
        }
        // Player type 2 keeps its bar progress at completion. All other types rewind the bar to 0.
        if (this.video_view.getPlayerType() != 2) {
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
        }
        if (adLayout != null) {
            adLayout.setlastPosition();
        }
    }

    protected Handler handler;
    private   long    pos;

    /**
     * Refreshes the bar and time labels and returns the raw player position.
     */
    private long setProgress() {
        long currentPos = video_view.getCurrentPos();
        long percent = 0;
        // This branch covers any position that cannot be turned into a ratio: completed, unknown
        // duration, position 0 or less, or a position beyond the duration. The bar falls back to
        // the stored pos, and the time label shows 0 unless a live position exists.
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
            // Same 0–1000 scale as the seek methods: 45000 of 90000 gives 500.
            percent = 1000 * (long) currentPos / mDuration;
            if (isLiveHidderSeekBar) {
                Util.setVisibility(current_time, View.VISIBLE);
                Util.setVisibility(seek_bar, View.VISIBLE);
                Util.setVisibility(total_time, View.VISIBLE);
            }
            // A ratio of 0 is not written, so the bar is not snapped back to 0 at the very start
            // of playback.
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

    protected long mDuration;

    public void setmDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentDuration() {
        return video_view.getCurrentPos();
    }

    private void hideSystemUI() {
        // mContext must be an Activity here; any other Context throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) mContext).getWindow().setAttributes(lp);

        // Below JELLY_BEAN, only the window flag applies. LOLLIPOP and above also hide the
        // navigation bar with sticky immersive mode.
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
     * Clears fullscreen but keeps the layout-stable and layout-fullscreen flags, so content does
     * not jump when the bars return.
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
     * Each call posts its result one second later, so repeated calls form a polling loop while the
     * handler exists.
     */
    public void isShowLoading() {
        try {
            if (!video_view.isplay() && !isPause && !isStop && !isComplete && !isMove && (adLayout == null || !adLayout.isAdPlay())) {
                int currentPos = (int) video_view.getCurrentPos();
                // Parsed as (currentPos > oldPosition && currentPos > 0) || onPause. A position
                // that advanced since the last poll counts as playing and posts 0. A stalled
                // position posts -1, the same code showLoading sends.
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

    public void showLoading() {
        showLoadImage();
        // The video container is hidden while loading and only the load image is shown.
        video_container.setVisibility(GONE);
        sendMessage(-1);
        if (allStatusCallBack != null)
            allStatusCallBack.loading();

    }

    public void fisrtShowLoadingImg() {
        loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
        Util.setVisibility(loading_root_layout, View.VISIBLE);
        Util.setVisibility(loading_layout, View.VISIBLE);
    }

    private void sendMessageDelay(int what) {
        // With no handler, messages are silently dropped.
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
     * Falls back to the bar's 0–1000 ratio when the player reports 0 or throws. For example,
     * duration 120000 with progress 250 gives 30000.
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
     * Returns a whole-number percentage string, such as "25%". It returns "0%" while the duration
     * is unknown.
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
            percent = 100 * (long) currentPos / mDuration;
        }
        return percent + "%";
    }

    protected boolean                 isStop;

    protected Context                    mContext;

    private String                       videoid;
    private String                       name;
    private String column_id;
    private String                     column_name;
    private String                       channelname;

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

    /**
     * The live flag is set before setSpeedViewVisibility runs, so that call sees the new value.
     */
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
}
