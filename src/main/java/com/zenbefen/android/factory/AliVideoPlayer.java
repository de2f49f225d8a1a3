/*
 * Wraps an AliPlayer in a SurfaceView so the rest of the app can drive it through IVideoPlayer.
 * Each constructor calls init, which creates the player, registers its callbacks, binds the view's
 * surface as it comes and goes, and applies display, cache and buffering settings. setUrl sets the
 * data source and referrer and calls prepare, and the prepared callback starts playback when
 * auto-play is on. The player callbacks keep mPlayerState, the current and buffered positions and
 * the duration up to date and forward events to the VideoPlayerListener. play, pause, resume and
 * stop read mPlayerState and the duration to choose between start, prepare, pause and stop.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 阿里播放器
 */
public class AliVideoPlayer extends SurfaceView implements IVideoPlayer {

    /**
     * Receives the prepared, info, buffered, seek, completion and error events; every callback
     * checks it for null, so events raised before setPlayerListener is called are dropped.
     */
    private VideoPlayerListener listener;
    private AliPlayer mPlayer;
    private boolean inSeek = false;
    private String url ;
    /**
     * Mirrors the player's state through onStateChanged, but pause and stop also write it
     * directly, so isplay reflects a request at once, before the player's callback arrives.
     */
    private int mPlayerState = IPlayer.idle;
    /**
     * Read in onPrepared: when true, each successful prepare starts playback straight away; when
     * false, the caller has to call play after being told prepared.
     */
    private boolean isAutoPlay = true;
    //视频已经缓冲的时间位置
    private long mVideoBufferedPosition;
    //视频当前播放的时间位置
    private long mCurrentPosition;
    /**
     * Set to true when an ERROR_SERVER_POP_UNKNOWN error arrives while a listener is registered;
     * nothing in this class sets it back to false.
     */
    private  boolean mIsTimeExpired ;

    /**
     * Filled from the player once it is prepared; start, pause and getTime query the player
     * directly instead of reading this field.
     */
    private long duration;
    private float speed = 1.0f;

    /**
     * When true, getTime and getCurrentPos report 0 whatever the player holds.
     */
    private boolean isLivePlay;

    @Override
    public void setSpeed(float speed) {
        // The speed is kept in the field and passed to the player when one exists.
        this.speed = speed;
        if (mPlayer!=null)
            mPlayer.setSpeed(speed);
    }



    public AliVideoPlayer(Context context) {
        super(context);
        init(context);

    }

    public AliVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }




    /**
     * Runs from every constructor, so each view owns exactly one player. Listeners are registered
     * before any source is set, so the first prepared or error callback cannot be missed.
     */
    private void init(Context context) {
        mPlayer = AliPlayerFactory.createAliPlayer(context);
        mPlayer.setTraceId("com.zenbefen.android.factory");
        setListeners();

        // The player can render only after surfaceCreated hands it a surface; unbinding in
        // surfaceDestroyed keeps it from drawing into a surface that no longer exists.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // 当Surface创建完成后，设置给播放器。
                mPlayer.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //Surface销毁时解除绑定
                mPlayer.setSurface(null);
            }
        });

        //设置模式 (无镜像)
        mPlayer.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);

        //设置旋转模式 (0旋转)
        mPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);

        //设置缩放模式 (自适应)
        mPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        //开启并限制缓存
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        //单个文件缓存时长100秒
        cacheConfig.mMaxDurationS = 100;
        //设置缓存目录
        cacheConfig.mDir = context.getCacheDir().getAbsolutePath();
        //最大缓存目录大小200M
        cacheConfig.mMaxSizeMB = 200;

        mPlayer.setCacheConfig(cacheConfig);

        //播放器属性
        PlayerConfig config = mPlayer.getConfig();
        //最大延迟
        config.mMaxDelayTime = 1000;
        //高缓冲
        config.mHighBufferDuration = 10;
        //起播缓冲区时长
        config.mStartBufferDuration = 10;
        //网络超时时间
        config.mNetworkTimeout = 5000;
        //网络重试次数
        config.mNetworkRetryCount = 2;

        // The buffering settings are edited on the object returned by getConfig and then applied
        // with setConfig.
        mPlayer.setConfig(config);
    }


    private void setListeners() {
        mPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                inSeek = false;
                if (null != listener) {
                    listener.seekCompleted();
                }
            }
        });

        mPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {

            @Override
            public void onCompletion() {
                inSeek = false;
                // Playback is stopped at the end of the media before the listener is told
                // completed.
                mPlayer.stop();
                if (null != listener) {
                    listener.completed();
                }
            }
        });
        mPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {

            @Override
            public void onInfo(InfoBean infoBean) {
                LogUtil.i("InfoListener "
                        + infoBean.getCode().getValue() + "  "
                        + infoBean.getExtraMsg());

                if (null != listener) {
                    // Every info code is forwarded with the tag "ALI" and an extra value of 0,
                    // before the particular codes below are handled.
                    listener.info("ALI", infoBean.getCode().getValue(), 0);
                }

                if(infoBean.getCode() == InfoCode.CurrentPosition){

                    mCurrentPosition = infoBean.getExtraValue();

                }else if(infoBean.getCode() == InfoCode.BufferedPosition){

                    mVideoBufferedPosition = infoBean.getExtraValue();
                    if (null != listener) {
                        // The buffered position is narrowed to int for the listener.
                        listener.buffered("ALI", (int) mVideoBufferedPosition);
                    }
                }else if(infoBean.getCode() == InfoCode.LoopingStart){

                    LogUtil.i("InfoListener:-----"+"循环播放开始");

                }else if(infoBean.getCode() == InfoCode.CacheSuccess){

                    LogUtil.i("InfoListener:-----"+"缓存成功");

                }else if(infoBean.getCode() == InfoCode.CacheError){

                    LogUtil.i("InfoListener:-----"+"缓存失败");
                }
            }
        });

        mPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (null != listener) {
                    listener.prepared();
                }
                // The duration is read only here, once the player has prepared the source.
                duration = mPlayer.getDuration();

                if (isAutoPlay){
                    mPlayer.start();
                }

            }
        });

        mPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                //记录播放器状态
                mPlayerState = newState;
            }
        });

        mPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.e("ErrorListener " + errorInfo.getCode().getValue()
                        + "  " + errorInfo.getMsg());

                // Any error stops the player first. A later play with a duration of 0 or less then
                // takes the stopped branch of start and prepares again.
                mPlayer.stop();

                if (null != listener ) {
                    // The third argument of listener.error starts as the raw error code. Network
                    // and server errors map to 0, stream, decode and codec errors map to 1, and
                    // any other code keeps its raw value. For example, ERROR_NETWORK_RESOLVE gives
                    // error("ALI", its code, 0) and ERROR_DECODE_AUDIO gives error("ALI", its
                    // code, 1).
                    int value = errorInfo.getCode().getValue();

                    if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
                        mIsTimeExpired = true;
                    }

                    ErrorCode errorCode = errorInfo.getCode();
                    if (errorCode == ErrorCode.ERROR_SERVER_NO_RESPONSE ||
                            errorCode == ErrorCode.ERROR_SERVER_WRONG_JSON ||

                            errorCode == ErrorCode.ERROR_REQUEST_FAIL ||

                            errorCode == ErrorCode.ERROR_UNKNOWN_ERROR ||
                            errorCode == ErrorCode.ERROR_DEMUXER_OPENURL ||

                            errorCode == ErrorCode.ERROR_LOADING_TIMEOUT ||

                            errorCode == ErrorCode.ERROR_NETWORK_UNSUPPORTED ||

                            errorCode == ErrorCode.ERROR_NETWORK_RESOLVE ||

                            errorCode == ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT ||

                            errorCode == ErrorCode.ERROR_NETWORK_COULD_NOT_CONNECT
                    ) {
                        value = 0;
                    } else if (errorCode == ErrorCode.ERROR_DEMUXER_NO_VALID_STREAM ||
                            errorCode == ErrorCode.ERROR_DEMUXER_OPENSTREAM ||
                            errorCode == ErrorCode.ERROR_DATASOURCE_EMPTYURL ||
                            errorCode == ErrorCode.ERROR_DECODE_VIDEO ||
                            errorCode == ErrorCode.ERROR_DECODE_AUDIO ||
                            errorCode == ErrorCode.ERROR_CODEC_VIDEO_NOT_SUPPORT ||
                            errorCode == ErrorCode.ERROR_CODEC_AUDIO_NOT_SUPPORT) {
                        value = 1;
                    }
                    listener.error("ALI", errorInfo.getCode().getValue(), value);
                }
            }
        });

    }

    @Override
    public void play() {
        start();
    }

    /**
     * A positive duration means a prepared source, so it simply resumes. With a duration of 0 or
     * less and a stopped player, the source is prepared again, and playback then begins from
     * onPrepared only if isAutoPlay is true. In any other case it calls start.
     */
    public void start() {
        if (mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();

        if (duration > 0) {
            mPlayer.start();
        } else if (duration <= 0 && mPlayerState == IPlayer.stopped) {
            mPlayer.prepare();
        } else {
            mPlayer.start();
        }
    }

    @Override
    public void onpause() {
        pause();
    }

    /**
     * Acts only in the started or prepared state. When the duration is positive it pauses; when it
     * is 0 or less it stops instead, so resuming later goes through prepare. The state field is
     * written before the player call.
     */
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();

        if (mPlayerState == IPlayer.started ||mPlayerState == IPlayer.prepared) {
            if (duration > 0) {
                mPlayerState = IPlayer.paused;
                mPlayer.pause();
            } else {
                mPlayerState = IPlayer.stopped;
                mPlayer.stop();
            }
        }
    }

    @Override
    public void onstop() {
        stop();
    }

    /**
     * Clears the last rendered frame and then stops, marking the state stopped without waiting for
     * the callback.
     */
    private void stop(){
        if (mPlayer != null ) {
            mPlayerState = IPlayer.stopped;
            mPlayer.clearScreen();
            mPlayer.stop();
        }
    }


    /**
     * Unbinds the surface before releasing the player; the mPlayer field is left set after
     * release.
     */
    @Override
    public void onDestroy() {

        if (mPlayer != null) {
            mPlayer.setSurface(null);
            mPlayer.release();
        }

    }

    @Override
    public long getTime() {
        // Returns 0 for live play; otherwise it asks the player on each call rather than reading
        // the cached duration field.
        return isLivePlay?0:mPlayer.getDuration();

    }

    @Override
    public long getCurrentPos() {
        return isLivePlay?0:mCurrentPosition;

    }

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPlayerType() {
        return 3;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        // The url is stored even when no player exists, so getUrl always returns the last value
        // given.
        this.url = url;
        if (mPlayer == null) {
            return;
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        mPlayer.setDataSource(source);
        // The referrer comes from the "attrs/playerViewHeaders" config value. If that is empty,
        // the "global_domain" value is used instead. Otherwise the value is parsed as JSON and the
        // "Referer" entry is taken, or "referer" when "Referer" is missing or empty. If the map is
        // null or empty, the raw header string itself is used.
        String header = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/playerViewHeaders","");
        String referrer = header;
        if (TextUtils.isEmpty(header)) {
            referrer = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "global_domain", "");
        }else {
            Map<String,String> map  =  JsonUtil.jsonToMap(header);
            if (map!=null &&map.size() !=0){
                // Example: a header of {"referer":"x"} has no "Referer" entry, so the lookup falls
                // back to "referer" and the referrer becomes "x".
                referrer = map.get(TextUtils.isEmpty(map.get("Referer"))?"referer":"Referer");
            }
        }

        mPlayer.getConfig().mReferrer = referrer; //设置 Referer


        // Preparing here means setting a URL is enough to load it; playback then starts from
        // onPrepared when auto-play is on.
        mPlayer.prepare();
    }

    /**
     * The position is cast to int for seekTo, and the method returns true at once; the actual
     * completion is reported later through onSeekComplete.
     */
    @Override
    public boolean seek(long position) {

        //定位
        mPlayer.seekTo((int) position);
        return true;
    }

    @Override
    public boolean isplay() {
        return mPlayerState == IPlayer.started;
    }

    @Override
    public void onresume() {
        // Works as a toggle: a playing player is paused. Otherwise it follows the same branches as
        // start, preparing again when the player is stopped and the duration is 0 or less.
        if (isplay()) {
            pause();
        } else {
            long duration = mPlayer.getDuration();

            if (duration > 0) {
                start();
            } else if (duration <= 0 && mPlayerState == IPlayer.stopped) {
                mPlayer.prepare();
            } else {
                start();
            }
        }
    }

    @Override
    public void setShowCenterCrop(boolean showCenterCrop) {

    }

    /**
     * 画面截屏
     */
    @Override
    public void captureScreen(final VideoPlayerUtil.ICaptureCallBack callBack) {
        // Requests a frame and then installs the listener. The callback writes the bitmap as a PNG
        // at quality 100 to Util.getScreenShotPath() plus a yyyyMMddhhmmss timestamp plus ".png".
        // It passes that path to onSuccess, or calls onFaild on an IOException.
        mPlayer.snapshot();
        mPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int width, int height) {
                Bitmap bit =bitmap;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                String time = simpleDateFormat.format(new Date());
                String filePath = Util.getScreenShotPath() + time + ".png";
                File file = new File(filePath);
                try{
                    OutputStream outputStream = new FileOutputStream(file);
                    bit.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    callBack.onSuccess(filePath);
                }catch (IOException e) {
                    e.printStackTrace();
                    callBack.onFaild();
                }
            }
        });
    }

    @Override
    public void setParams(ViewGroup.LayoutParams params) {
        getView().setLayoutParams(params);
    }

    @Override
    public void setLive(boolean isLive) {
        this.isLivePlay = isLive;
    }

    @Override
    public int getVideoWidth() {
        // Returns the view's measured size; getVideoRealityWidth and getVideoRealityHeight return
        // the video's own dimensions from the player.
        return getView().getMeasuredWidth();

    }

    @Override
    public int getVideoHeight() {
        return getView().getMeasuredHeight();
    }

    @Override
    public void setVolumeMuteMode(boolean mute) {
        mPlayer.setMute(mute);
    }

    @Override
    public void setLooping(boolean isloop) {
        mPlayer.setLoop(isloop);
    }

    @Override
    public void saveToBackVideoDuration(int duration) {

    }

    @Override
    public int getVideoRealityWidth() {

        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoRealityHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public void setAliAutoForPlay(boolean isAutoForPlay) {
        this.isAutoPlay = isAutoForPlay;
    }

}
