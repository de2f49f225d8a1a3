package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.util.BarUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import java.util.ArrayList;

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {
    protected RelativeLayout video_player;
    protected long oldPosition;
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    protected ToggleButton lock_screen;
    protected RelativeLayout top_bar;
    protected LinearLayout top_bar_ex;
    protected RelativeLayout bottom_bar;
    protected ImageView play_start;
    protected RelativeLayout new_share;
    protected ImageView screen_shot;
    protected ImageView open_airplay;//投屏按钮
    protected ImageView open_airplay2;
    protected TextView progress_total;
    protected TextView progress_current;
    protected IVideoPlayer video_view;
    protected ImageView full_screen;
    protected boolean isLive;
    /************** HogeActionBar及分享相关 ********************/
    protected HogeActionBar actionBar;
    protected boolean isFull;
    protected boolean isOpenShare;// 是否开启分享相关功能
    private boolean isShowShareBtn;
    /**
     * 播放下一集
     */
    protected ImageView play_next;
    private VideoPlayerDramaAdapter dramaAdapter;
    private TextView share_btn;//头部tab分享按钮
    protected CheckedTextView switch_videorate;//分辨率
    /**
     * 倍速播放
     */
    protected TextView switch_speed;
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    private PopupWindow switchrate_pop;
    protected boolean showSpeedBtn;//是否支持倍速


    //进度条
    protected LinearLayout progress_layout;
    protected ImageView progress_icon;

    private RadioNotification mRadioNotification;
    private String sign;

    protected long mDuration;

    protected Context mContext;
    protected BaseVideoPlayerAdLayout adLayout;

    protected LinearLayout live_interactivre_layout;
    private ToggleButton open_gift_v;
    protected ToggleButton open_visual;
    protected LinearLayout player_visual_angle_layout;
    private LinearLayout visual_angle_layout;
    private LinearLayout landscape_screen_tools;
    private VisualAngleAdapter visualAngleAdapter;
    private ImageView video_tip_back;

    protected boolean isShow;
    boolean isEnter;

    private boolean isLiveInteractive;

    private boolean toSeek;
    private boolean toRight;
    boolean isMove;
    private boolean isBanSlide;//是否禁用滑屏
    private boolean interceptTouch;//禁止触摸事件

    public void setVideoSize(int type) {
        // A zero width or height would divide by zero below, so the first call only seeds a 4:3
        // ratio and returns without resizing; a later call with the same type does the resize.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 4;
            videoHeight = 3;
            return;
        }
        switch (type) {
            case 0:// 改变大小为屏幕宽度的百分之50
                int height = (int) (Variable.WIDTH * 0.5);
                // Width keeps the stored aspect ratio against the chosen height. Example: with
                // 1080 screen width and a 16:9 ratio, height is 540 and width is 16 * 540 / 9 =
                // 960.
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
                // A portrait-shaped source (narrower than tall) is scaled from the decoder's own
                // dimensions so it is not stretched to the stored ratio; the result is capped at
                // Variable.HEIGHT.
                if (video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0
                        && video_view.getVideoWidth() < video_view.getVideoHeight()) {
                    width = Math.min(Variable.HEIGHT, video_view.getVideoWidth() * height
                            / video_view.getVideoHeight());
                } else {
                    // Example: width 1080 with a 16:9 ratio gives 1920, and Math.min caps it at
                    // Variable.HEIGHT so the view never exceeds the long screen side.
                    width = Math.min(Variable.HEIGHT, Variable.WIDTH * videoWidth / videoHeight);
                }
                lp = new RelativeLayout.LayoutParams(width, height);
                video_view.setParams(lp);
                break;
            case 3: // 全屏
                height = Variable.HEIGHT;
                width = Variable.WIDTH;
                // Arguments are passed as (height, width), swapping them relative to case 4 so the
                // view takes the long side as its width.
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

    protected void updatePausePlay() {
        // The play/pause icon shows the action the button will perform, so a playing video shows
        // the pause drawable; the notification spot gets 0 while playing and 1 while paused.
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
     * 垂直充满
     */
    protected boolean isVerticalFull;

    protected VideoOrientationPortraitFullListener verticalFullListener;
    protected ImageView ivRightVolume;

    public void onOrientationPortrait() {
        // Turning the flag off gives the back key its normal behaviour again once the custom full
        // screen is left.
        Variable.InterceptSystemBackAction = false;

        // When entering while the device is already landscape, the first portrait request is
        // turned into a landscape layout and isEnter is cleared, so only that single call is
        // redirected.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isEnter) {
            onOrientationLandscape();
            isEnter = false;
            return;
        }
        orientationPortrait();

    }

    protected void setClearUI() {
        top_bar.setBackground(getResources().getDrawable(R.drawable.transparence));
        Util.setVisibility(top_bar, View.VISIBLE);
        Util.setVisibility(ivRightVolume, View.VISIBLE);
        // In full screen the system bars are hidden, so the top bar sits at the top edge;
        // otherwise it is pushed down by the status bar height so it is not drawn under it.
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

    protected boolean hideScreeShot;
    private boolean showtip;
    //hide亮度&声音
    protected LinearLayout light_layout;
    protected LinearLayout volume_layout;

    protected TextView light_value;
    protected TextView volume_value;
    //音频管理器
    protected AudioManager mAM;
    //最大音量
    protected int maxVolume;
    private int volume;

    protected boolean isShowLastFrame;//是否显示播放完成时的最后一帧
    private boolean playerBack;
    private boolean isLiveVideo;

    /**
     * Resets every control to its portrait state. isFull is cleared first because the full-screen
     * icon and reportIsFullScreen below read it.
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
        // The lock button stays visible while locked so the user can still unlock in portrait.
        Util.setVisibility(lock_screen, locked ? View.VISIBLE : View.GONE);
        // A rate switch only makes sense with at least two rates; null or a single entry hides it.
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 1 ? View.VISIBLE : View.GONE);
        setSpeedViewVisibility();
        // The rate popup is anchored to the landscape layout, so it is closed when the layout
        // changes.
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

        // The listener is replaced on each orientation change because the views it toggles differ
        // between portrait and landscape.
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

        // video_tip_back gets a 22dp top margin in portrait and none in landscape; its margin is
        // only touched while it is shown.
        if (video_tip_back.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) video_tip_back.getLayoutParams()).setMargins(0, Util.dip2px(22), 0, 0);
        }

        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }
        TigerFloatViewUtil.isHideTigerFloatView = false;
        TigerFloatViewUtil.setFloatViewVisibility(mContext, true);
        reportIsFullScreen(isFull);
    }

    private boolean hideAboutActionView;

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

    public void updateOrientationPortraitFull() {
        if (verticalFullListener != null) {
            // The flag is flipped first and the new value is passed to the listener; without a
            // listener the flag is not flipped.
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
        if (hideSysUI) {
            hideSystemUI();
        }
        // While this flag is set, the system back key should first leave the custom full screen
        // rather than close the screen.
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
        // needTop leaves 24dp above the player for the top bar.
        params.setMargins(0, needTop ? SizeUtils.dp2px(24) : 0, 0, 0);
        video_player.setLayoutParams(params);
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(false);
        }
        ThemeUtil.setImageResource(full_screen, R.drawable.video_outfull_btn_hover);
    }


    private int loadImgWidth;
    private int loadImgHeight;
    private ImageView mLoadingChildView;


    public void onOrientationLandscape() {
        isFull = true;
        hideSystemUI();
        setVideoLayout();
        // Inside VideoPlayerActivity the full-screen and lock buttons are hidden in landscape.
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
            // Width and height are swapped from the portrait values because Variable.WIDTH and
            // Variable.HEIGHT still describe the portrait screen.
            mLoadingChildView.getLayoutParams().width = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().height = Variable.WIDTH;
        }

        if (video_tip_back.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) video_tip_back.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(false);
        }
        // The floating view is hidden in landscape and restored by orientationPortrait.
        TigerFloatViewUtil.isHideTigerFloatView = true;
        TigerFloatViewUtil.setFloatViewVisibility(mContext, false);
        reportIsFullScreen(isFull);
    }

    private boolean isShowControlBar;//是否显示控制条

    public void hideControlBar() {
        isShowControlBar = false;
        if (isShow) {//如果控制条已经显示，隐藏控制条
            hide();
        }
    }

    public void setShowLastFrame(boolean isShow) {
        isShowLastFrame = isShow;
    }

    private boolean isUniProgram;

    public void setUniProgram(boolean isUniProgram) {
        this.isUniProgram = isUniProgram;
    }

    GestureDetector gesture;
    boolean locked;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the event on when touches are blocked, sliding is banned or the
        // control bar is disabled. A lock or a shown tip instead consumes the event so nothing
        // underneath reacts.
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
            // ACTION_DOWN must be consumed, or no later events of the gesture arrive here.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                hideSettingLayout();
                isMove = false;
                // -1 marks that no drag is in progress for the next gesture.
                oldPosition = -1;

                // On a live stream with channel switching enabled, a horizontal swipe changes
                // channel on release instead of seeking.
                if (toSeek && isLive && isShowChannelBtn) {
                    scollChangeChannelPos(toRight);
                }

                return true;
        }
        return false;
    }

    private void onVolumeSlide(float percent) {
        Util.setVisibility(volume_layout, View.VISIBLE);
        if (volume < 0) {
            volume = 0;
        }
        // percent is a signed fraction of the full range added to the starting volume. Example:
        // maxVolume 15, volume 5, percent 0.2 gives 8; the result is clamped to 0..maxVolume.
        int v = (int) (percent * maxVolume) + volume;
        if (v <= maxVolume) {
            if (v < 0) {
                v = 0;
            }
        } else {
            v = maxVolume;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
        // Shown as a percentage of the maximum, for example 8 of 15 is shown as 53%.
        int ex = (int) (((v * 1.0) / maxVolume) * 100);
        String value = ex + "%";
        volume_value.setText(value);
    }

    private long newPosition;
    long position;

    private void onProgressSlide(float percent) {
        Util.setVisibility(progress_layout, View.VISIBLE);
        // The new position is the start position plus the slide fraction of the whole duration,
        // clamped to 0..mDuration. Example: position 60000, duration 600000, percent 0.1 gives
        // 120000.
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
        // Seeking back to the start shows the pre-roll ad again.
        if (newPosition == 0 && adLayout != null) {
            adLayout.startAdShow();
        }
    }

    private float brightness;

    private void onBrightnessSlide(float percent) {
        Util.setVisibility(light_layout, View.VISIBLE);
        // A brightness of zero or less is taken as unset and starts at 50%; small positive values
        // are raised to 1% so a slide never starts from black.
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

    private void setSpeedViewVisibility() {
        // Speed control is never offered for live content, whichever of the two live flags is set.
        boolean isShow = showSpeedBtn && !isLiveVideo && !isLive;
        Util.setVisibility(switch_speed, isShow);
    }

    public void hideSettingLayout() {
        Util.setVisibility(progress_layout, View.GONE);
        Util.setVisibility(light_layout, View.GONE);
        Util.setVisibility(volume_layout, View.GONE);
    }

    protected boolean isShowChannelBtn;//滑动是否切换显示

    protected boolean isClearPlayer;//播放器是否为简洁模式

    public void setClearPlayer(boolean isClearPlayer) {
        this.isClearPlayer = isClearPlayer;
    }
}
