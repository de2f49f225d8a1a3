/*
 * Embeds a TXVodPlayer inside its own TXCloudVideoView and exposes it through the app's
 * IVideoPlayer interface. setUrl resets state, builds a playback config (disk cache plus request
 * headers from config, or a Referer fallback) and starts auto-play. The SDK then reports through
 * onPlayEvent, which marks the player prepared, forwards completion and buffering codes to the
 * VideoPlayerListener, and restarts live streams on network loss. Times cross the interface in
 * milliseconds while the SDK uses seconds, and the isLive flag, set when the player becomes
 * prepared, makes duration and position read as zero.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FilePathUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//腾讯云播放器
public class TencentPlayer extends TXCloudVideoView implements IVideoPlayer, ITXVodPlayListener {
    /**
     * Created once in init and bound to this view as its render surface and event listener.
     */
    private TXVodPlayer mLivePlayer;
    private int mUrlPlayType = 3;
    private String url;
    /**
     * Measured view size recorded in resultStart, not the video's resolution;
     * getVideoRealityWidth/Height ask the SDK for that.
     */
    private int width, height;
    /**
     * Count of live reconnect attempts; while it is non-zero, resultStart skips the prepared
     * callback.
     */
    private int try_play_time = 0;
    private float speed = 1;
    /**
     * Pending seek target in milliseconds, read by seekRunnable when it fires.
     */
    private long seekTo;
    private VideoPlayerListener listener;
    private Handler handler = new Handler();
    /**
     * Cleared by setUrl and set by the PREPARED event; play and onresume resume only while it is
     * true.
     */
    private boolean isPrepared;
    private boolean isLive;

    public TencentPlayer(Context context) {
        super(context);
        init(context);
    }

    public TencentPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        mLivePlayer = new TXVodPlayer(mContext);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mLivePlayer.setPlayerView(this);
        mLivePlayer.setVodListener(this);
        mLivePlayer.enableHardwareDecode(true);
    }

    @Override
    public void play() {
        // Before preparation this does nothing; auto-play started by setUrl covers the first
        // start.
        if (isPrepared) {
            mLivePlayer.resume();
        }
    }

    private boolean checkPlayUrl() {
        if (Util.isEmpty(url)) return false;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        if (url.contains(".flv")) {
            mUrlPlayType = 2;
        } else if (url.contains(".m3u8")) {
            mUrlPlayType = 3;
        } else if (url.toLowerCase().contains(".mp4")) {
            mUrlPlayType = 4;
        } else if (url.toLowerCase().contains(".acc")) {
            mUrlPlayType = 5;
        } else if (url.toLowerCase().contains(".rtmp")) {
            mUrlPlayType = 0;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(false);
    }

    @Override
    public void onpause() {
        mLivePlayer.pause();
    }

    @Override
    public void onstop() {
        mLivePlayer.stopPlay(true);
    }

    @Override
    public void onresume() {
        // Resumes only a prepared player that is not already playing.
        if (!isplay() && isPrepared) {
            mLivePlayer.resume();
        }
    }

    @Override
    public void setLooping(boolean loop) {

    }

    @Override
    public void setAliAutoForPlay(boolean isAutoPlay) {

    }

    @Override
    public long getTime() {
        // The SDK duration is a float in seconds and is truncated before scaling, so 12.7 s reads
        // as 12000 ms.
        return isLive ? 0 : (long) mLivePlayer.getDuration() * 1000L;
    }

    @Override
    public long getCurrentPos() {
        return isLive ? 0 : (long) mLivePlayer.getCurrentPlaybackTime() * 1000L;
    }

    @Override
    public boolean seek(long offsetTime) {
        this.seekTo = offsetTime;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 100);
        return true;
    }

    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            // The cast binds to seekTo before the division, so 65400 ms becomes seek(65) seconds.
            mLivePlayer.seek((int) seekTo / 1000);
        }
    };

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void captureScreen(VideoPlayerUtil.ICaptureCallBack callBack) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
        Date date = new Date(System.currentTimeMillis());
        // The file is named after the current time with a .png suffix and written under
        // Util.getScreenShotPath().
        String time = formatter.format(date);
        String fileName = time + ".png";
        final String filePath = Util.getScreenShotPath() + fileName;
        Bitmap bmp = getVideoView().getBitmap();
        // No frame available means onFaild is called and no file is created.
        if (bmp == null) {
            callBack.onFaild();
            return;
        }
        File f = new File(filePath);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // onSuccess is reported only after the stream has been flushed and closed; any I/O
            // exception reports onFaild instead.
            callBack.onSuccess(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callBack.onFaild();
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onFaild();
        }
    }

    @Override
    public void setParams(ViewGroup.LayoutParams params) {
        getView().setLayoutParams(params);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        // Resets isLive and isPrepared and stops the current stream before the new config is
        // applied, so events from the old stream cannot mark the new one prepared.
        this.url = url;
        isLive = false;
        this.url = url;
        isPrepared = false;
        mLivePlayer.stopPlay(true);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // Video is cached under the base SD path in "txcache", with at most 5 cached items.
        mPlayConfig.setCacheFolderPath(FilePathUtil.getBaseSDPath() + "/txcache");
        mPlayConfig.setMaxCacheItems(5);
        String playerHeader = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerViewHeaders", "");
        Map<String, String> maps;
        // With no configured header JSON, only a Referer set to global_domain is sent; otherwise
        // the JSON object becomes the header map. A null or empty map leaves headers unset.
        if (TextUtils.isEmpty(playerHeader)) {
            maps = new HashMap<>();
            maps.put("Referer", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "global_domain", ""));
        } else {
            maps = JsonUtil.jsonToMap(playerHeader);
        }
        if (maps != null && maps.size() != 0) {
            mPlayConfig.setHeaders(maps);
        }
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setAutoPlay(true);
        mLivePlayer.startPlay(url);

    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public int getVideoRealityWidth() {
        // Resolution comes from the SDK; 0 is returned when no player exists.
        return mLivePlayer != null ? mLivePlayer.getWidth() : 0;
    }

    @Override
    public int getVideoRealityHeight() {
        return mLivePlayer != null ? mLivePlayer.getHeight() : 0;
    }

    @Override
    public void setShowCenterCrop(boolean isShow) {

    }

    @Override
    public void saveToBackVideoDuration(int duration) {

    }

    @Override
    public void setVolumeMuteMode(boolean isMute) {
        mLivePlayer.setMute(isMute);
    }

    @Override
    public void setLive(boolean isLive) {

    }

    @Override
    public boolean isplay() {
        return mLivePlayer.isPlaying();
    }

    private void resultStart() {
        try {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Landscape or square views are left as they are. For portrait views the width is
            // rescaled to the current layout height, for example measured 540x960 with
            // params.height 1920 gives width 1080.
            if (width >= height) {

            } else {
                ViewGroup.LayoutParams params = getView().getLayoutParams();
                if (params != null) {
                    int realWidth = width * params.height/ height;
                    params.width = realWidth;
                    getView().setLayoutParams(params);
                }
            }
        } catch (Exception e) {
        }
        // The prepared callback fires only when a listener is set and no reconnect is in progress.
        // A stream whose position is already past 1000 ms at preparation is treated as live.
        if (listener != null && try_play_time == 0) {
            isLive = getCurrentPos()>1000;
            listener.prepared();
        }
    }

    private void resultCompletion() {
        if (listener != null) {
            listener.completed();
        }
    }

    private void resultBuffer(int extra) {
        if (listener != null) {
            // Events are forwarded as numeric info codes tagged "TENCENT", with 0 as the last
            // argument.
            listener.info("TENCENT", extra, 0);
        }
    }


    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int eventId, Bundle bundle) {
        // Auto-play is on, yet resume is still called, then size and listener setup follow in
        // resultStart.
        if (eventId == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            isPrepared = true;
            mLivePlayer.resume();
            resultStart();
        } else if (eventId == TXLiveConstants.PLAY_EVT_PLAY_END) {
            resultCompletion();
        } else if (eventId == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            resultBuffer(701);
        } else if (eventId == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            resultBuffer(3);
        } else if (eventId == TXLiveConstants.PLAY_ERR_NET_DISCONNECT && isLive) {
            tryPaly();
        } else if (eventId == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            resultBuffer(802);
        } else if (eventId == TXLiveConstants.PLAY_WARNING_RECONNECT && isLive) {
            tryPaly();
        } else if (eventId == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && isLive) {
            try_play_time = 0;
        }
    }

    // retries a live stream up to three times before resetting the counter
    private void tryPaly() {
        // Disconnects one to three restart the same url; the fourth only resets the count to 0, so
        // a later event starts a new cycle of three.
        try_play_time++;
        if (try_play_time <= 3) {
            mLivePlayer.startPlay(url);
        } else {
            try_play_time = 0;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void setSpeed(float speedFactor) {
        // The factor is stored and applied as the SDK playback rate whenever a player exists.
        this.speed = speedFactor;
        if (mLivePlayer != null) {
            mLivePlayer.setRate(speedFactor);
        }
    }

    @Override
    public int getPlayerType() {
        return 2;
    }
}
