/*
 * Lays a native VideoView over a WebView at the place and size a page gives as JSON, and manages
 * its playback and layout. addVideoView parses the values, replaces any earlier player, adds a
 * black FrameLayout holding the VideoView as an absolute child of the web view and starts
 * playback. pause and resume carry the position in mPosition, onConfigurationChangedAction
 * switches between the saved portrait layout and a full-size one, and destory removes the overlay.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;

import org.json.JSONObject;

/**
 * A native player laid over a web page where the page asks for it (embedVideoPlayer of the js
 * bridge). The page gives the video and the place in CSS pixels:
 * {"url": ..., "left": x, "top": y, "width": w, "height": h}. In landscape the player fills the
 * page and the action bar is hidden.
 */
@SuppressWarnings("deprecation")
public class WebVideoUtil {

    private final Activity mActivity;
    private final WebView mWebView;
    private FrameLayout mContainer;
    private VideoView mVideoView;
    /**
     * Kept so that turning back to portrait restores the exact place and size the page asked for.
     */
    private AbsoluteLayout.LayoutParams mPortraitParams;
    /**
     * Milliseconds saved by pause; 0 means there is nothing to resume.
     */
    private int mPosition;

    public WebVideoUtil(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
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
                // "video_url" is accepted when "url" is missing or empty.
                url = obj.optString("video_url");
            }
            // left and top fall back to "x" and "y", then to "0", before parseRealSize converts
            // them, so {"x":"10"} sets left from "10".
            left = NewsDetailH5MarkUtil.parseRealSize(obj.optString("left", obj.optString("x", "0")));
            top = NewsDetailH5MarkUtil.parseRealSize(obj.optString("top", obj.optString("y", "0")));
            width = NewsDetailH5MarkUtil.parseRealSize(obj.optString("width", "0"));
            height = NewsDetailH5MarkUtil.parseRealSize(obj.optString("height", "0"));
        } catch (Exception e) {
            // Invalid JSON changes nothing, and an earlier player stays in place.
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(url) || mWebView == null) {
            return;
        }
        if (width <= 0) {
            // A missing or zero width takes the whole web view width, and a missing height then
            // follows 16:9, e.g. width 1080 gives 1080 * 9 / 16 = 607 after integer division.
            width = mWebView.getWidth();
        }
        if (height <= 0) {
            height = width * 9 / 16;
        }
        // The earlier player is removed first, so the web view holds at most one.
        removeVideoView();
        mContainer = new FrameLayout(mActivity);
        mContainer.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(mVideoView, lp);
        MediaController controller = new MediaController(mActivity);
        // The controller is anchored to the container so its bar shows over the player.
        controller.setAnchorView(mContainer);
        mVideoView.setMediaController(controller);
        // The web view's current vertical scroll is added to top, so top is taken from the edge
        // visible at the time of the call.
        mPortraitParams = new AbsoluteLayout.LayoutParams(width, height, left, top + mWebView.getScrollY());
        mWebView.addView(mContainer, mPortraitParams);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void resume() {
        // Only a pause that caught the video playing leaves mPosition above 0; it is reset so a
        // second resume does nothing.
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
            mPosition = 0;
        }
    }

    public void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    /**
     * Landscape: the player covers the visible page and the action bar goes; portrait: both
     * come back.
     */
    public void onConfigurationChangedAction(HogeActionBar actionBar, Configuration newConfig) {
        // Without a player the action bar is left as it is as well.
        if (mContainer == null || mPortraitParams == null) {
            return;
        }
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (actionBar != null) {
            actionBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        }
        if (landscape) {
            // In landscape the container takes the full size at the current scroll; portrait
            // reuses the params saved in addVideoView.
            mContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, mWebView.getScrollY()));
        } else {
            mContainer.setLayoutParams(mPortraitParams);
        }
    }

    public void destory() {
        removeVideoView();
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            // Playback is stopped before the container is taken off the web view.
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        if (mContainer != null && mWebView != null) {
            mWebView.removeView(mContainer);
        }
        mContainer = null;
        // Reset so a position saved for an old video is never sought in a new one.
        mPosition = 0;
    }
}
