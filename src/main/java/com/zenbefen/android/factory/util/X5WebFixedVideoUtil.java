/*
 * Places a native VideoView over an X5 page and keeps it placed through rotation and the
 * activity's lifecycle. addVideoView parses the page's JSON, removes any earlier player, and adds
 * a black container at the page's size and margins, either in the fixed layout or in the web view.
 * pause and resume share mPosition to continue playback where it stopped.
 * onConfigurationChangedAction switches the container between full size and the saved portrait
 * params, and shows or hides the action bar. Call setActionbar before addVideoView, because the
 * fixed layout it passes in decides where the player goes.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

import org.json.JSONObject;

/**
 * A native player over an X5 web page (embedVideoPlayer of the js bridge), held in the page's
 * fixed video layout so it does not scroll with the page. The page gives the video and its place
 * in CSS pixels: {"url": ..., "left": x, "top": y, "width": w, "height": h}. In landscape the
 * player fills the layout and the action bar is hidden; back in portrait the action bar shows
 * again unless the page hid it (showActionbar).
 */
public class X5WebFixedVideoUtil {

    private final Activity mActivity;
    private final X5BridgeWebView mWebView;
    private HogeActionBar mActionBar;
    private FrameLayout mVideoLayout;
    /**
     * Set by the page through showActionbar and read only when returning to portrait, so landscape
     * always hides the action bar whatever this holds.
     */
    private boolean mShowActionBar = true;

    private FrameLayout mContainer;
    private VideoView mVideoView;
    /**
     * The size and margins the player got in addVideoView, kept so that a return to portrait can
     * put it back in its place after landscape replaced them.
     */
    private FrameLayout.LayoutParams mPortraitParams;
    /**
     * Playback position in ms saved by pause for resume; 0 means there is nothing to restore.
     */
    private int mPosition;

    public X5WebFixedVideoUtil(Activity activity, X5BridgeWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * The action bar to hide in full screen and the layout that holds the player. sign and
     * containerSign name the page's module; the player does not need them.
     */
    public void setActionbar(HogeActionBar actionBar, String sign, String containerSign, FrameLayout videoLayout) {
        mActionBar = actionBar;
        mVideoLayout = videoLayout;
    }

    /**
     * Whether the page wants the action bar shown (restored after full screen).
     */
    public void showActionbar(boolean isShow) {
        mShowActionBar = isShow;
    }

    /**
     * Puts the player of data on the page (replacing an earlier one) and starts it.
     */
    public void addVideoView(String data) {
        String url;
        int left, top, width, height;
        try {
            JSONObject obj = new JSONObject(data);
            url = obj.optString("url");
            if (TextUtils.isEmpty(url)) {
                url = obj.optString("video_url");
            }
            // The position falls back from "left" to "x" and then to "0" (top likewise from "y"),
            // so the page may use either name.
            left = NewsDetailH5MarkUtil.parseRealSize(obj.optString("left", obj.optString("x", "0")));
            top = NewsDetailH5MarkUtil.parseRealSize(obj.optString("top", obj.optString("y", "0")));
            width = NewsDetailH5MarkUtil.parseRealSize(obj.optString("width", "0"));
            height = NewsDetailH5MarkUtil.parseRealSize(obj.optString("height", "0"));
        } catch (Exception e) {
            // Bad JSON returns here and leaves any earlier player untouched, because
            // removeVideoView runs only after parsing succeeds.
            e.printStackTrace();
            return;
        }
        ViewGroup parent = getParent();
        if (TextUtils.isEmpty(url) || parent == null) {
            return;
        }
        // A missing or zero width takes the parent's full width, and the height then follows 16:9:
        // width 1080 gives 1080 * 9 / 16 = 607 by integer division.
        if (width <= 0) {
            width = parent.getWidth();
        }
        if (height <= 0) {
            height = width * 9 / 16;
        }
        // The earlier player is stopped and detached before the new one is made, so this object
        // keeps at most one container on the page.
        removeVideoView();
        mContainer = new FrameLayout(mActivity);
        mContainer.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(mActivity);
        mContainer.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MediaController controller = new MediaController(mActivity);
        // Anchoring the controller to the container makes its controls appear over the player.
        controller.setAnchorView(mContainer);
        mVideoView.setMediaController(controller);
        mPortraitParams = new FrameLayout.LayoutParams(width, height);
        mPortraitParams.leftMargin = left;
        mPortraitParams.topMargin = top;
        // The fixed layout is made visible here because it is the parent the container is about to
        // join.
        if (mVideoLayout != null) {
            mVideoLayout.setVisibility(View.VISIBLE);
        }
        parent.addView(mContainer, mPortraitParams);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void resume() {
        // Only a position saved by pause is restored, and it is then cleared so a second resume
        // does not seek back again.
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
            mPosition = 0;
        }
    }

    public void pause() {
        // A video that is already paused or stopped leaves mPosition as it is, so a repeated pause
        // does not overwrite the saved spot.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    /**
     * Landscape: the player fills its layout and the action bar goes; portrait: the player goes
     * back to its place and the action bar shows as the page wants.
     */
    public void onConfigurationChangedAction(HogeActionBar actionBar, Configuration newConfig) {
        // A new action bar replaces the stored one even when no player exists, although in that
        // case nothing is shown or hidden.
        if (actionBar != null) {
            mActionBar = actionBar;
        }
        if (mContainer == null || mPortraitParams == null) {
            return;
        }
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mActionBar != null) {
            mActionBar.setVisibility(!landscape && mShowActionBar ? View.VISIBLE : View.GONE);
        }
        if (landscape) {
            // Full size with no margins, so the player covers the whole parent.
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The params saved in addVideoView restore the page's size and margins.
            mContainer.setLayoutParams(mPortraitParams);
        }
    }

    public void destory() {
        removeVideoView();
    }

    /** The fixed video layout when the page has one, else the web view itself. */
    private ViewGroup getParent() {
        // Without a layout from setActionbar, the player is added to the web view itself.
        return mVideoLayout != null ? mVideoLayout : mWebView;
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        // The container is detached from whichever parent actually holds it, which can differ from
        // getParent if the layout was set after the player was added.
        if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        mContainer = null;
        // The saved position belongs to the old video and is dropped, so resume cannot seek the
        // next one.
        mPosition = 0;
    }
}
