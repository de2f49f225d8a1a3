/*
 * Turns the engine's playback events into visibility changes on two audience views, the buffering
 * layout and the cover background. The constructor registers this instance as the engine's play
 * listener, so the engine must be non-null. onPlay hides both views, onBuffer shows the buffering
 * layout unless the host has left, and onError hides it and passes the failure to the visitor
 * listener. onPlay, onBuffer and onError each return early if the context is not an Activity or
 * that activity is finishing.
 */
package com.zenbefen.android.factory.tencentlive6.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;
import com.zenbefen.android.factory.tencentlive6.LiveVisitorListener;
import com.zenbefen.android.factory.tencentlive6.SpotTencentLiveEngine;
import com.zenbefen.android.factory.util.Util;

/**
 * 直播状态管理
 */
public class LivePlayStatusHelper implements TencentLivePlayListener {

    protected LinearLayout mRequestLayout;
    protected FrameLayout mView_play_bg;
    private SpotTencentLiveEngine         mXXLiveEngine;
    private Context         mContext;
    private LiveVisitorListener liveVisitorListener;
    /**
     * While true, onBuffer leaves the buffering layout hidden.
     */
    private boolean isHostLeave=false;
    public LivePlayStatusHelper(Context context, LinearLayout mRequestLayout, FrameLayout mView_play_bg, SpotTencentLiveEngine liveEngine
            ,LiveVisitorListener liveVisitorListener) {
        mContext = context;
        this.mRequestLayout = mRequestLayout;
        this.mView_play_bg = mView_play_bg;
        mXXLiveEngine = liveEngine;
        this.liveVisitorListener=liveVisitorListener;
        initListener();
    }


    protected void initListener() {
        // Runs from the constructor, so events can arrive as soon as construction ends.
        mXXLiveEngine.setLivePlayListener(this);

    }

    @Override
    public void onPlay(TencentLivePlayInfo playInfo) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }

        if (mView_play_bg != null) {
            // The buffering layout goes away at once, but the cover is hidden only 300 ms later.
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    mView_play_bg.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    @Override
    public void onCompletion(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onPause(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onStop(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onBuffer(TencentLivePlayInfo playInfo) {
        // Checked first so buffering after the host leaves never brings the layout back over the
        // host-left overlay.
        if(isHostLeave){
            return;
        }
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(TencentLivePlayInfo playInfo) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }

        if (mXXLiveEngine != null) {
            // No message is shown here; LiveVisitor answers onViewError with a reconnect dialog.
            liveVisitorListener.onViewError();
        }
    }

    @Override
    public void onUpdateProgress(TencentLivePlayInfo playInfo) {

    }

    @Override
    public void onVideoSizeChange(TencentLivePlayInfo playInfo) {

    }
    
    /**
     * Only true touches views; false just lets onBuffer show the layout again on the next
     * buffering event.
     */
    public void setIsHostLeave(boolean isHostLeave){
        this.isHostLeave=isHostLeave;
        if(isHostLeave) {
            if (mRequestLayout != null) {
                mRequestLayout.setVisibility(View.GONE);
            }
        }
    }

    
}
