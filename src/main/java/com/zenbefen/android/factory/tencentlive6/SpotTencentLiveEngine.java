/*
 * Wraps a live-stream player and a camera pusher behind one process-wide object. The two static
 * factory methods load their implementations by class name through reflection. Each calls a
 * constructor that takes a Context and a boolean, and keeps the result in a static field. The
 * instance methods then forward to whichever of those objects exists. A player or pusher has to be
 * created through a factory method first: until then, most forwarders do nothing, return null or
 * return false.
 */
package com.zenbefen.android.factory.tencentlive6;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

public class SpotTencentLiveEngine {

    /**
     * The single shared instance, created lazily by get; nothing in this class resets it.
     */
    private static   SpotTencentLiveEngine liveEngine = null;
    /**
     * Static, so the player built by getTencentLivePlayer is what every instance method of the
     * singleton forwards to. Each successful factory call replaces it.
     */
    protected static TencentLivePlayer mTencentLivePlayer;
    /**
     * Static like the player field; it is filled by getTencentLivePusher and read by the camera,
     * beauty, mute, mirror and background forwarders.
     */
    protected static TencentLivePusher mTencentLivePusher;
    private          Context           mContext;

    private SpotTencentLiveEngine(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is used. Later calls return the same object and ignore their
     * argument. The application context is stored, so the singleton holds no Activity.
     */
    public static SpotTencentLiveEngine get(Context context) {
        if (liveEngine == null) {
            liveEngine = new SpotTencentLiveEngine(context.getApplicationContext());
        }
        return liveEngine;
    }

    /**
     * Builds a new player on every call through the implementation's (Context, boolean)
     * constructor and passes mPlayerSwitch through unchanged. Any failure, such as the class or
     * constructor being absent, is printed. The method then returns the player kept from an
     * earlier successful call, or null if there was none.
     */
    public static TencentLivePlayer getTencentLivePlayer(Context context, boolean mPlayerSwitch) {
        try {
            Class<?> cTencentPlayer = Class.forName("com.zenbefen.android.factory.comptencentplayer.TencentLivePlayerImpl");
            Class<?>[] paramTypes = new Class[2];
            paramTypes[0] = Context.class;
            paramTypes[1] = boolean.class;
            Object[] paramValues = new Object[2];
            paramValues[0] = context;
            paramValues[1] = mPlayerSwitch;
            // The boolean is autoboxed into the array, and reflection unboxes it to match the
            // primitive boolean.class parameter.
            Object o = cTencentPlayer.getConstructor(paramTypes).newInstance(paramValues);
            if (o!=null){
                mTencentLivePlayer = (TencentLivePlayer) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTencentLivePlayer;
    }

    /**
     * Uses the same reflective pattern as getTencentLivePlayer, for the pusher. isHorizontalPush
     * goes to its constructor as is, and a failure leaves the previous pusher, or null, as the
     * result.
     */
    public static TencentLivePusher getTencentLivePusher(Context context,boolean isHorizontalPush) {
        try {
            Class<?> cTencentPusher = Class.forName("com.zenbefen.android.factory.comptencentplayer.TencentLivePusherImpl");
            Class<?>[] paramTypes = new Class[2];
            paramTypes[0] = Context.class;
            paramTypes[1] = boolean.class;
            Object[] paramValues = new Object[2];
            paramValues[0] = context;
            paramValues[1] = isHorizontalPush;
            Object o = cTencentPusher.getConstructor(paramTypes).newInstance(paramValues);
            if (o!=null){
                mTencentLivePusher = (TencentLivePusher) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTencentLivePusher;
    }


    /**
     * 恢复直播
     */
    public void resumeLive() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.onResumePlay();
        }
    }

    /**
     * 停止直播
     */
    public void exitLive() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.releasePlay();
        }
    }

    public void switchCamera() {
        if(null != mTencentLivePusher) {
            mTencentLivePusher.switchCamera();
        }
    }

    /**
     * 美颜设置
     * @param type
     * @param beautyLevel
     * @param whiteningLevel
     * @param ruddyLevel
     */
    public void beautyFilter(int type, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (null!=mTencentLivePusher){
            mTencentLivePusher.beautyFilter(type,beautyLevel,whiteningLevel,ruddyLevel);
        }
    }

    public View getPreviewView() {
        if (null!=mTencentLivePusher){
            return mTencentLivePusher.getPreviewView();
        }
        return null;
    }

    /**
     * Returns false when no pusher has been created, the same value as for a rear camera.
     */
    public boolean isFrontCamera() {
        if (null!=mTencentLivePusher){
            return mTencentLivePusher.isFrontCamera();
        }
        return false;
    }
    public void switchFlash() {
        if (null!=mTencentLivePusher){
            mTencentLivePusher.switchFlash();
        }
    }

    public void setMute(boolean mute) {
        if (null!=mTencentLivePusher){
            mTencentLivePusher.setMute(mute);
        }
    }

    public void setMirror(boolean isChecked) {
        if (null!=mTencentLivePusher){
            mTencentLivePusher.setMirror(isChecked);
        }
    }

    /**
     * Only the pusher is paused and resumed by these background and foreground hooks; the player
     * is not touched.
     */
    public void didEnterBackground() {
        if (null!=mTencentLivePusher){
            mTencentLivePusher.onPausePush();
        }
    }

    public void didEnterForeground() {
        if (null!=mTencentLivePusher){
            mTencentLivePusher.onResumePush();
        }
    }

    public View getPlayerView(){
        if (null!=mTencentLivePlayer){
            return mTencentLivePlayer.getPlayerView();
        }
        return null;
    }

    public void setLivePlayListener(TencentLivePlayListener mTencentLivePlayListener) {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.setLivePlayListener(mTencentLivePlayListener);
        }
    }

    /**
     * Unlike play, this starts playback without checking for a player. getTencentLivePlayer must
     * have produced one first, or the call throws NullPointerException.
     */
    public void playUrlForHost(String url,TencentLiveCallback mCallback) {
        mTencentLivePlayer.onStartPlay(url,mCallback);
    }

    public void playtype(int livePlay) {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.setPlayType(livePlay);
        }
    }

    public void tryPaly() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.tryPaly();
        }
    }

    public void setRenderMode(boolean isfillscreen) {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.setRenderMode(isfillscreen);
        }
    }

    public void setRenderRotation(int angle) {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.setRenderRotation(angle);
        }
    }

    public void play(String url, TencentLiveCallback mCallback) {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.onStartPlay(url,mCallback);
        }
    }

    /**
     * Makes the same call as resumeLive. Likewise release matches exitLive, and vodPause matches
     * livePause.
     */
    public void resume() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.onResumePlay();
        }
    }

    public void seekTo(int progress) {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.seekTo(progress);
        }
    }

    /**
     * Returns false both when nothing is playing and when no player has been created.
     */
    public boolean isPlaying() {
        if (null!=mTencentLivePlayer){
            return mTencentLivePlayer.isPlaying();
        }
        return false;
    }

    public void livePause() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.onPausePlay();
        }
    }

    public void vodPause() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.onPausePlay();
        }
    }

    public void release() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.releasePlay();
        }
    }

    public void vodStop() {
        if (null!=mTencentLivePlayer){
            mTencentLivePlayer.onStopPlay();
        }
    }
}
