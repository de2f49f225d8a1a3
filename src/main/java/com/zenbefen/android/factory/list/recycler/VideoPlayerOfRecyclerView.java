/*
 * Keeps one inline player over a list and in step with it. Every scroll and header event ends in
 * followAnchor. It finds the played row again by adapter position, adds the anchor's offset inside
 * that row, and sets the player's x and y relative to the floating container. It closes the player
 * once the row is gone. playerOn is the shared state: startMoveFloatContainer sets it, destroy
 * clears it, and the lifecycle, scroll and query methods do nothing while it is false. Orientation
 * changes switch between filling the container and the cover's size, and every close but the one
 * at the end of a video stores the playback position per address in seekMap.
 */
package com.zenbefen.android.factory.list.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a list row's video in a player that floats over the list: the player is added to a
 * container laid over the list, sized like the tapped cover and moved with it while the list
 * scrolls or its refresh header is pulled. It is closed when the row leaves the list's area.
 *
 * Use: initVideoView, setParams, setFragmentParent, setPlayInfo, then startMoveFloatContainer;
 * pass the list's scroll events to getScrollListener() and the header's to
 * getHeaderMoveListener() / getSmartRecycleMoveListener().
 */
public class VideoPlayerOfRecyclerView implements VideoPlayListener {

    /** The list's scroll events, passed on by the page. */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    // Last positions by address, so a video played again goes on where it was closed.
    private final Map<String, Long> seekMap = new HashMap<>();

    private Context mContext;
    private Map<String, String> module_data;
    /**
     * Created once by initVideoView and reused for every row. destroy takes it off the container
     * but keeps the reference, so startMoveFloatContainer can add it again.
     */
    private VideoPlayerBase videoPlayer;
    /**
     * The tapped cover's size in pixels. It is the player's layout size over the row, backToRow
     * restores it after full screen, and followAnchor uses playerHeight to tell when the player
     * has left the container.
     */
    private int playerWidth;
    private int playerHeight;
    private ViewGroup floatContainer;
    private LinearLayoutManager layoutManager;
    private SystemBarTintManager tintManager;
    private ViewGroup rootLayout;

    /**
     * The tapped view. followAnchor reads its place directly only when findRow found no usable
     * list row above it.
     */
    private View anchorView;
    // The row holding the anchor and the anchor's offset in it; the row is found again by
    // position after scrolling, as the list may recycle the old row view.
    private int rowPosition = RecyclerView.NO_POSITION;
    /**
     * The anchor's window position minus its row's, set by findRow. For example, an anchor at (16,
     * 340) in a row at (0, 300) gives 16 and 40.
     */
    private int anchorOffsetX;
    private int anchorOffsetY;

    private ListVideoBean playBean;
    private String sign;
    /**
     * Kept so that a value set before initVideoView still reaches the player there.
     */
    private String isAudio;
    /**
     * showTitle, showQuiet and audioLogo are stored here and applied to the player on each
     * startMoveFloatContainer.
     */
    private boolean showTitle = true;
    private boolean showQuiet;
    private String audioLogo;
    private boolean refreshIsDestory;
    private boolean needShareState;
    private boolean isShare;
    /**
     * True from startMoveFloatContainer until destroy. It guards every scroll, lifecycle and close
     * call, so each close runs only once.
     */
    private boolean playerOn;
    /**
     * Set only by onConfigurationChanged: true in landscape, where the player fills the container
     * and followAnchor stops moving it.
     */
    private boolean isFull;
    private OnDestoryListener onDestoryListener;

    /**
     * Both callbacks only re-place the player, so it stays on its row during a fling and gets a
     * last correction when the scroll state settles.
     */
    private final IListScrollListener scrollListener = new IListScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            followAnchor();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            followAnchor();
        }
    };

    /**
     * The two header listener types share onHeaderMoved, so either kind of refresh view gets the
     * same behaviour.
     */
    private final RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
            onHeaderMoved(headerMovePercent);
        }
    };

    private final SmartRecycleMoveListener smartRecycleMoveListener = new SmartRecycleMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
            onHeaderMoved(headerMovePercent);
        }
    };

    /** Builds the player at the tapped cover's size (width x height also gives the ratio). */
    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        this.mContext = context;
        this.module_data = module_data;
        this.playerWidth = width;
        this.playerHeight = height;
        // A null module_data gives a null sign for the player's layout data.
        String moduleSign = module_data != null ? module_data.get("sign") : null;
        videoPlayer = VideoPlayer.createVideoPlayer(context, false);
        // Each side is passed as at least 1, so a width or height of 0 still reaches the player as
        // 1. The unclamped width goes last.
        videoPlayer.setVideoLayoutBaseData(moduleSign, module_data, Math.max(width, 1), Math.max(height, 1), width)
                .setOnVideoPlayListener(this)
                .onOrientationPortrait();
        videoPlayer.showVideoCloseBtn();
        // At the end of a video, landscape is left through the activity, which leads to
        // onConfigurationChanged, and vertical full screen through the player itself. The close
        // then saves no position.
        videoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (isFull && mContext instanceof Activity) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (videoPlayer != null && videoPlayer.isVerticalFull()) {
                    videoPlayer.updateOrientationPortraitFull();
                }
                // Played to the end: start again from the beginning next time.
                if (playBean != null && playBean.getUrl() != null) {
                    seekMap.remove(playBean.getUrl());
                }
                // With false, destroy stores nothing, so the seekMap entry removed above stays
                // absent and a replay starts at 0.
                destroy(false);
            }
        });
        // Applies an audio flag given to setIsAudio before the player existed.
        if (!TextUtils.isEmpty(isAudio)) {
            videoPlayer.setIs_audio(isAudio);
        }
    }

    /**
     * @param parent        the container laid over the list that holds the player
     * @param layoutManager the list's layout manager, to find the played row after scrolling
     */
    public void setParams(ViewGroup parent, LinearLayoutManager layoutManager) {
        this.floatContainer = parent;
        this.layoutManager = layoutManager;
    }

    /** The page's status bar tint (restored after full screen) and its root layout. */
    public void setFragmentParent(SystemBarTintManager tintManager, ViewGroup rootLayout) {
        this.tintManager = tintManager;
        this.rootLayout = rootLayout;
    }

    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.playBean = bean;
        this.sign = sign;
    }

    /**
     * Puts the player over the tapped view and, with play set, starts the bean's video (from the
     * position it was closed at, if it was played before).
     */
    public void startMoveFloatContainer(View v, boolean play) {
        // Without initVideoView and setParams this returns and does nothing.
        if (videoPlayer == null || floatContainer == null) {
            return;
        }
        anchorView = v;
        // Records the row and the anchor's offset now, from the cover's current place on screen.
        findRow(v);
        // A view can have only one parent, so the player is first taken out of whatever container
        // holds it, this one or another.
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
        floatContainer.addView(videoPlayer, new ViewGroup.LayoutParams(playerWidth, playerHeight));
        floatContainer.setVisibility(View.VISIBLE);
        // Set before the posted followAnchor runs, which would otherwise return at once.
        playerOn = true;
        videoPlayer.setShowTitle(showTitle);
        videoPlayer.setShowQuiet(showQuiet);
        if (!TextUtils.isEmpty(audioLogo)) {
            videoPlayer.setAudioLogo(audioLogo);
        }
        // Positioned once laid out, when the container's place on screen is known.
        floatContainer.post(new Runnable() {
            @Override
            public void run() {
                followAnchor();
            }
        });
        // With play false the player is only shown over the row, and no address is loaded.
        if (play && playBean != null && !TextUtils.isEmpty(playBean.getUrl())) {
            String url = playBean.getUrl();
            Long seek = seekMap.get(url);
            // Resumes where destroy stored the position for this address. It is 0 for a first play
            // or after the video played to the end.
            videoPlayer.setPlay_position(seek != null ? seek : 0);
            // The list bean's fields are copied into a player PlayBean, with the address put in as
            // m3u8.
            PlayBean bean = new PlayBean();
            bean.setId(playBean.getId());
            bean.setM3u8(url);
            bean.setTitle(playBean.getTitle());
            bean.setColumn_id(playBean.getColumn_id());
            bean.setColumnName(playBean.getColumnName());
            bean.setIs_audio(playBean.getIs_audio());
            videoPlayer.setPlayBean(bean);
            videoPlayer.setVideoUrl(url);
        }
    }

    /** Finds the list row holding v, if v is inside the list. */
    private void findRow(View v) {
        // Reset first, so for a view outside any list rowPosition stays NO_POSITION and
        // followAnchor uses anchorView itself.
        rowPosition = RecyclerView.NO_POSITION;
        anchorOffsetX = 0;
        anchorOffsetY = 0;
        View child = v;
        ViewParent p = v.getParent();
        // Walks up the parents with child one step behind. When the list is reached, child is the
        // list's direct child, that is, the row.
        while (p instanceof View) {
            if (p instanceof RecyclerView) {
                // This can be NO_POSITION, for example for a row being removed. followAnchor then
                // also falls back to anchorView.
                rowPosition = ((RecyclerView) p).getChildAdapterPosition(child);
                int[] row = new int[2];
                int[] anchor = new int[2];
                child.getLocationInWindow(row);
                v.getLocationInWindow(anchor);
                anchorOffsetX = anchor[0] - row[0];
                anchorOffsetY = anchor[1] - row[1];
                return;
            }
            child = (View) p;
            p = p.getParent();
        }
    }

    /** Moves the player to where the anchor is now, or closes it once it has left the list. */
    private void followAnchor() {
        // There is nothing to place while closed, or while landscape or vertical full screen makes
        // the player fill its container.
        if (!playerOn || isFull || videoPlayer == null || floatContainer == null
                || videoPlayer.isVerticalFull()) {
            return;
        }
        int[] target = new int[2];
        if (rowPosition != RecyclerView.NO_POSITION && layoutManager != null) {
            // findViewByPosition gives null once the row is no longer laid out, for example after
            // it is scrolled off. That closes the player and keeps its position.
            View row = layoutManager.findViewByPosition(rowPosition);
            if (row == null) {
                destroy(true);
                return;
            }
            row.getLocationInWindow(target);
            target[0] += anchorOffsetX;
            target[1] += anchorOffsetY;
        } else if (anchorView != null) {
            anchorView.getLocationInWindow(target);
        } else {
            return;
        }
        // Both places are in window coordinates, so their difference is the place inside the
        // container. For example, a target y of 160 and a container y of 100 give y 60.
        int[] container = new int[2];
        floatContainer.getLocationInWindow(container);
        float x = target[0] - container[0];
        float y = target[1] - container[1];
        // The player closes once it is wholly above the container's top or at or below its bottom.
        // With playerHeight 200 and a container 1000 high, y -200 and y 1000 close, while y -199
        // and y 999 stay.
        if (y + playerHeight <= 0 || y >= floatContainer.getHeight()) {
            // Scrolled out of sight.
            destroy(true);
            return;
        }
        // setX and setY move the player inside the container without changing its layout size.
        videoPlayer.setX(x);
        videoPlayer.setY(y);
    }

    /**
     * A header percent of 1 or more counts as a full pull. Below that, or without
     * refreshIsDestory, the player only follows its row as the header shifts the list.
     */
    private void onHeaderMoved(double headerMovePercent) {
        // A pull far enough to refresh reloads the rows, so the player goes with them.
        if (refreshIsDestory && headerMovePercent >= 1) {
            destroy(true);
        } else {
            followAnchor();
        }
    }

    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return smartRecycleMoveListener;
    }

    public VideoPlayerBase getVideoPlayer() {
        return videoPlayer;
    }

    public boolean isPlaying() {
        // playerOn is needed as well, so a closed player never counts as playing.
        return videoPlayer != null && playerOn && videoPlayer.isPlaying();
    }

    /** Whether the player is shown over the list (playing or paused). */
    public boolean isPlayerOn() {
        return videoPlayer != null && playerOn;
    }

    /** Forgets the positions kept for videos played before. */
    public void clearSeekMap() {
        // Every address played after this starts at 0.
        seekMap.clear();
    }

    /** "1" plays the address as audio, with the logo set by setAudioLogo. */
    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
        if (videoPlayer != null) {
            videoPlayer.setIs_audio(isAudio);
        }
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        if (videoPlayer != null) {
            videoPlayer.setShowTitle(showTitle);
        }
    }

    /** Shows the mute button. */
    public void setShowQuiet(boolean showQuiet) {
        this.showQuiet = showQuiet;
        if (videoPlayer != null) {
            videoPlayer.setShowQuiet(showQuiet);
        }
    }

    /** Applies the mute choice the user made last (kept by the player). */
    public void setVolumeState() {
        if (videoPlayer != null) {
            videoPlayer.quiet();
        }
    }

    public void setAudioLogo(String logoUrl) {
        this.audioLogo = logoUrl;
        if (videoPlayer != null) {
            videoPlayer.setAudioLogo(logoUrl);
        }
    }

    /** With true, a pull of the list's header far enough to refresh closes the player. */
    public void setRefreshIsDestory(boolean refreshIsDestory) {
        this.refreshIsDestory = refreshIsDestory;
    }

    /** With true, getShare() tells whether the share page was opened from the player. */
    public void needShareState(boolean need) {
        this.needShareState = need;
    }

    /** True from share() until the page resumes: the page should then only pause the player. */
    public boolean getShare() {
        // Both flags must be true, since every share() call sets isShare whether or not
        // needShareState was asked for.
        return needShareState && isShare;
    }

    /** Called with the player still there, just before it is closed. */
    public void setOnDestoryListener(OnDestoryListener listener) {
        this.onDestoryListener = listener;
    }

    /** The player was switched to vertical full screen: it fills its container. */
    public void updateVericalFull() {
        if (videoPlayer == null || floatContainer == null) {
            return;
        }
        // The tab event is posted only when ConfigureUtils.isMoreModule(sign) is false.
        // updatePortraitVideo posts the matching event with 1.
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        // The status bar turns black while in full screen, and restoreStatusBar sets the
        // configured colour back.
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, "#000000");
        fillContainer();
        videoPlayer.onOrientationPortraitFull();
    }

    /** Back from vertical full screen to the row. */
    public void updatePortraitVideo() {
        if (videoPlayer == null) {
            return;
        }
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        restoreStatusBar();
        // The re-placement that backToRow posts runs after onOrientationPortrait below, once the
        // player has left vertical full screen.
        backToRow();
        videoPlayer.onOrientationPortrait();
        videoPlayer.showVideoCloseBtn();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (videoPlayer == null) {
            return;
        }
        // isFull is set before fillContainer and cleared before backToRow. followAnchor therefore
        // stays off in landscape and works again for the posted re-placement.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFull = true;
            fillContainer();
            videoPlayer.onOrientationLandscape();
            videoPlayer.setShowTopBack(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFull = false;
            restoreStatusBar();
            backToRow();
            videoPlayer.onOrientationPortrait();
            videoPlayer.setShowTopBack(false);
        }
    }

    private void fillContainer() {
        // The container is brought to the front only when it is a direct child of rootLayout, so
        // it draws over the page's other views.
        if (rootLayout != null && floatContainer.getParent() == rootLayout) {
            rootLayout.bringChildToFront(floatContainer);
        }
        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.setLayoutParams(lp);
        }
        // Clears the x and y that followAnchor set, which would otherwise shift the full-size
        // player.
        videoPlayer.setX(0);
        videoPlayer.setY(0);
    }

    private void backToRow() {
        // Restores the cover's size. The place is set after the next layout, as in
        // startMoveFloatContainer.
        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
        if (lp != null) {
            lp.width = playerWidth;
            lp.height = playerHeight;
            videoPlayer.setLayoutParams(lp);
        }
        if (floatContainer != null) {
            floatContainer.post(new Runnable() {
                @Override
                public void run() {
                    followAnchor();
                }
            });
        }
    }

    private void restoreStatusBar() {
        // The configured status bar colour, with #000000 passed as the default.
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager,
                ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
    }

    public void onResume() {
        // Cleared on every resume, which ends the share state even when the player is closed.
        isShare = false;
        if (videoPlayer != null && playerOn) {
            videoPlayer.onResume();
        }
    }

    public void onPause() {
        if (videoPlayer != null && playerOn) {
            videoPlayer.onPause();
        }
    }

    public void onStop() {
        if (videoPlayer != null && playerOn) {
            videoPlayer.onStop();
        }
    }

    /** Closes the player: keeps its position for the address, tells the listener, removes it. */
    public void onDestroy() {
        destroy(true);
    }

    private void destroy(boolean keepPosition) {
        // A second close, or one before any start, does nothing, so the listener is told once per
        // shown video.
        if (videoPlayer == null || !playerOn) {
            return;
        }
        playerOn = false;
        // The position is read before videoPlayer.onDestroy. With keepPosition false, the
        // end-of-video case, nothing is stored.
        if (keepPosition && playBean != null && !TextUtils.isEmpty(playBean.getUrl())) {
            seekMap.put(playBean.getUrl(), videoPlayer.getCurrentPosition());
        }
        if (onDestoryListener != null) {
            onDestoryListener.destory();
        }
        videoPlayer.onDestroy();
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
        // The row is forgotten. The next startMoveFloatContainer finds it again from the tapped
        // view.
        anchorView = null;
        rowPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void loadVideoUrl(String url) {
        if (videoPlayer != null) {
            videoPlayer.setVideoUrl(url);
        }
    }

    /** The close button: leaves landscape, or closes the floating player. */
    @Override
    public void back() {
        // In landscape only the orientation is requested. onConfigurationChanged then brings the
        // player back to its row.
        if (isFull && mContext instanceof Activity) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            destroy(true);
        }
    }

    @Override
    public void fullScreen() {
        // Orientation can be requested only through an Activity. isFull picks the opposite of the
        // current state, and the switch itself happens in onConfigurationChanged.
        if (!(mContext instanceof Activity)) {
            return;
        }
        ((Activity) mContext).setRequestedOrientation(isFull
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void finish() {
        destroy(true);
    }

    /** Opens the share page for the playing video; the page should pause, not close, the player. */
    @Override
    public void share() {
        if (playBean == null || mContext == null) {
            return;
        }
        // Set before the page opens, so getShare already reports it when this page pauses.
        isShare = true;
        // Without an outlink, Variable.SHARE_URL_DEFAULT is shared. The title fills both title and
        // content, and the picture falls back to getIndexPicBean.
        String link = !TextUtils.isEmpty(playBean.getOutlink()) ? playBean.getOutlink() : Variable.SHARE_URL_DEFAULT;
        Bundle bundle = new Bundle();
        bundle.putString("title", playBean.getTitle());
        bundle.putString("content", playBean.getTitle());
        bundle.putString("pic_url", !TextUtils.isEmpty(playBean.getImg_url()) ? playBean.getImg_url() : playBean.getIndexPicBean());
        bundle.putString("content_url", link);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /** The list player has no comment button. */
    @Override
    public void comment() {
    }
}
