/*
 * Floats one shared VideoPlayerBase over a row of a scrolling list and switches it between inline,
 * vertical full-screen and landscape modes. The caller supplies the container with setContainer,
 * builds the player once with init, records the target row's window position and size with
 * setCurrentView, then starts playback with play; later calls reuse the same player. Row position
 * and size live in screen_location_x/y and player_width/height. The play method, the scroll
 * handlers, updatePortraitVideo and the portrait branch of onConfigurationChanged all read them
 * back. Player callbacks arrive through VideoPlayListener and are forwarded to an optional
 * OnVideoStateChangeListener.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class ListVideoPlayer extends LinearLayout implements VideoPlayListener {
    private final Context mContext;
    /**
     * Container the player is added to; its visibility marks whether a video is showing, and the
     * scroll handlers check it before moving anything.
     */
    private LinearLayout video_parent_ll;
    private RelativeLayout.LayoutParams videoPlayerParent_rl_pramas;

    private LinearLayout.LayoutParams videoPlayer_LayoutParams;

    /**
     * Size of the current row, captured by setCurrentView and restored whenever the player returns
     * to inline mode.
     */
    private int player_width;
    private int player_height;

    /**
     * Window position of the row with getMenuHeight removed from Y, used as the container's X/Y in
     * inline mode.
     */
    private int screen_location_x;
    private int screen_location_y;

    private VideoPlayerBase mVideoViewLayout;
    private final Activity mActivity;

    /**
     * Event target for video_play_action and the key for the isMoreModule check; stays null with
     * the two-argument constructor.
     */
    private String sign;

    private Map<String, String> module_data;
    /**
     * List index of the row being played, compared with the visible range while scrolling.
     */
    private int playerPosition;
    private View current_view;
    /**
     * Last visible range reported by setOnScroll; setOnScrollStateChanged relies on these because
     * it receives no range of its own.
     */
    private int firstVisible = 0;
    private int visibleItem = 0;
    /**
     * Set when the row leaves the visible range, so the row View is fetched again from the
     * listener once it comes back.
     */
    private boolean needReGet;
    private OnVideoStateChangeListener onVideoStateChangeListener;

    /**
     * Read only when init creates the player, so it must be set before the first init.
     */
    private boolean needDanmu = true;

    public ListVideoPlayer(Context context, Activity activity) {
        super(context);
        mActivity = activity;
        mContext = context;
    }

    public ListVideoPlayer(Context context, String sign, Activity activity) {
        super(context);
        this.sign = sign;
        mActivity = activity;
        mContext = context;
    }

    public ListVideoPlayer setContainer(LinearLayout currentLl, RelativeLayout.LayoutParams rl_params) {
        this.video_parent_ll = currentLl;
        this.videoPlayerParent_rl_pramas = rl_params;
        return this;
    }

    public void setNeedDanmu(boolean need) {
        this.needDanmu = need;
    }

    /**
     * Stores module_data on every call but builds the player only once; later calls return right
     * after updating the map. The container stays hidden until play shows it, the player starts
     * portrait at a 4:3 ratio and Variable.WIDTH, and the params given to setContainer are
     * replaced by new WRAP_CONTENT ones.
     */
    public void init(Map<String, String> module_data) {
        this.module_data = module_data;
        if (mVideoViewLayout != null) {
            return;
        }
        video_parent_ll.setVisibility(View.GONE);
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, needDanmu);
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, 4, 3, Variable.WIDTH)
                .setOnVideoPlayListener(ListVideoPlayer.this)
                .setAutoRoate(true)
                .onOrientationPortrait();

        videoPlayer_LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        videoPlayer_LayoutParams.gravity = Gravity.CENTER;

        mVideoViewLayout.setLayoutParams(videoPlayer_LayoutParams);
        videoPlayerParent_rl_pramas = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        video_parent_ll.setLayoutParams(videoPlayerParent_rl_pramas);
        video_parent_ll.addView(mVideoViewLayout);

        // The listener is told first; then landscape full-screen is left by requesting portrait,
        // while vertical full-screen is restored to portrait and the container hidden.
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (onVideoStateChangeListener != null)
                    onVideoStateChangeListener.onCompletion();
                if (mVideoViewLayout.isFull()) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (mVideoViewLayout.isVerticalFull()) {
                    mVideoViewLayout.updateOrientationPortraitFull();
                    Util.setVisibility(video_parent_ll, GONE);
                }

            }
        });
        mVideoViewLayout.setOnVideoPlayListener(this);

        setShowTopBack();
    }


    /**
     * Expands the container to fill its parent and clears its translation; the event value 2 here
     * pairs with 1 in updatePortraitVideo, and the main-tab event is skipped for a more-module
     * sign.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams videoParams = video_parent_ll.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign))
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        video_parent_ll.setLayoutParams(videoParams);

        mVideoViewLayout.onOrientationPortraitFull();
        ViewAnimator.putOn(video_parent_ll).translationX(0);
        ViewAnimator.putOn(video_parent_ll).translationY(0);
        mVideoViewLayout.showVideoBackBtn();
        videoPlayer_LayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        videoPlayer_LayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Undoes updateVericalFull: posts value 1, recolors the status bar (black when no color is
     * configured) and restores the size and translation recorded by setCurrentView.
     */
    public void updatePortraitVideo(SystemBarTintManager mTintManager) {
        ViewGroup.LayoutParams videoParams = video_parent_ll.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign))
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        SystemBarTintUtil.setSystemBarTintManagerColor(mTintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));

        videoParams.width = player_width;
        videoParams.height = player_height;
        video_parent_ll.setLayoutParams(videoParams);
        mVideoViewLayout.onOrientationPortrait();
        ViewAnimator.putOn(video_parent_ll).translationX(screen_location_x);
        ViewAnimator.putOn(video_parent_ll).translationY(screen_location_y);
        mVideoViewLayout.showVideoCloseBtn();
    }

    /**
     * These lifecycle forwards do nothing until init has created the player.
     */
    public void setPause() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
    }

    public void setResume() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
    }

    public void setStop() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
        }
    }

    public void setDestroy() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
    }

    /**
     * Must run before play, which reads these values. Example: a row at window y 600 with a 72px
     * status bar and 45dp at density 3 (135px) gives a menu height of 207 and screen_location_y
     * 393.
     */
    public ListVideoPlayer setCurrentView(View current_view, int position) {
        this.current_view = current_view;
        int[] location = new int[2];
        current_view.getLocationInWindow(location);
        screen_location_x = location[0];
        screen_location_y = location[1] - getMenuHeight();
        player_height = current_view.getHeight();
        player_width = current_view.getWidth();
        this.playerPosition = position;
        return this;
    }

    /**
     * Defaults to a 4:3 ratio, an empty title and a non-vertical video.
     */
    public ListVideoPlayer play(final String url) {
        return play(url, 4, 3);
    }

    public ListVideoPlayer play(final String url, int radio_w, int radio_h) {
        return play(url, "", false, radio_w, radio_h);
    }


    /**
     * Needs setContainer and init first, since it uses the container, the params and module_data
     * they set.
     */
    public ListVideoPlayer play(final String url, String title, boolean isSvideo, int radio_w, int radio_h) {
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);
        videoPlayer_LayoutParams.width = player_width;
        videoPlayer_LayoutParams.height = player_height;
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, radio_w, radio_h, player_width)
                .setProgramName("")
                .setOnVideoPlayListener(ListVideoPlayer.this)
                .onOrientationPortrait();
        // Stops current playback before the new URL is loaded, so switching rows reuses the one
        // player.
        mVideoViewLayout.onStop();
        // The URL load is deferred through the handler instead of being called directly.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(url);
            }
        });
        video_parent_ll.setVisibility(View.VISIBLE);

        // The bean carries the URL, title and vertical flag to the player alongside the URL load.
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(url);
        playBean.setTitle(title);
        playBean.setVertical(isSvideo);
        mVideoViewLayout.setPlayBean(playBean);
        return this;
    }

    public VideoPlayerBase getVideoViewLayout() {
        return mVideoViewLayout;
    }

    // 设置视频位置
    public void setOnScrollStateChanged() {
        if (video_parent_ll.getVisibility() == View.VISIBLE && current_view != null && mVideoViewLayout != null) {
            if ((playerPosition < 5) && (firstVisible < 5)) {
                int[] location = new int[2];
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else if ((playerPosition > firstVisible - 1) && (playerPosition < firstVisible + visibleItem)) {
                int[] location = new int[2];
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50) - getMenuHeight());
            }
        }
    }

    // 设置视频位置
    public void setOnScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleItem = visibleItemCount;
        if (video_parent_ll.getVisibility() == View.VISIBLE && current_view != null && mVideoViewLayout != null) {
            if ((playerPosition < 5) && (firstVisibleItem < 5)) {
                int[] location = new int[2];
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else if ((playerPosition > firstVisibleItem - 1) && (playerPosition < firstVisibleItem + visibleItemCount)) {
                int[] location = new int[2];
                // The first time the row is back in range after docking, the View is swapped for
                // the listener's current one when the listener supplies it.
                if (needReGet) {
                    needReGet = false;
                    if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                        current_view = onVideoStateChangeListener.getCurrentView();
                    }
                }
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                needReGet = true;
                video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50) - getMenuHeight());
            }
        }
    }


    // 设置播放窗口是否具有返回按钮
    private void setShowTopBack() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig.orientation);
    }

    @Deprecated
    public void setOnConfigurationChanged(Activity activity) {
        onConfigurationChanged(activity.getResources().getConfiguration().orientation);
    }

    /**
     * Landscape pins the container at 0,0 and sizes the player to match its parent; portrait
     * restores the row position and size from setCurrentView. Other orientations change nothing.
     */
    private void onConfigurationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.onOrientationLandscape();
            video_parent_ll.setY(0);
            video_parent_ll.setX(0);
            videoPlayer_LayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            videoPlayer_LayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mVideoViewLayout.setShowTopBack(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.onOrientationPortrait();
            video_parent_ll.setY(screen_location_y);
            video_parent_ll.setX(screen_location_x);
            videoPlayer_LayoutParams.width = player_width;
            videoPlayer_LayoutParams.height = player_height;
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener onVideoStateChangeListener) {
        this.onVideoStateChangeListener = onVideoStateChangeListener;
    }

    /**
     * 45dp plus the status bar height, subtracted from every window Y this class computes.
     */
    private int getMenuHeight() {
        return Util.dip2px(45) + ScreenUtil.getStatusBarHeight(mActivity);
    }

    @Override
    public void loadVideoUrl(String url) {
        mVideoViewLayout.setVideoUrl(url);
    }

    @Override
    public void back() {
        if (onVideoStateChangeListener != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onVideoStateChangeListener.back();
        }
    }

    @Override
    public void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void finish() {

    }

    @Override
    public void share() {
    }

    @Override
    public void comment() {
    }

    /**
     * onCompletion fires when playback ends, back arrives only in landscape, and getCurrentView
     * supplies the row View after the row scrolls back into range.
     */
    public interface OnVideoStateChangeListener {
        void onCompletion();

        void back();

        void share();

        void comment();

        View getCurrentView();
    }
}
