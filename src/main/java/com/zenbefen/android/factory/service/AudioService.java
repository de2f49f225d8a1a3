/*
 * Runs audio playback in the background as a started service, driven by intents whose "state"
 * extra is one of "play", "pause", "playing" or "stop". dealAction dispatches each intent: it
 * resolves the url through playMusicWithLocation, builds a MediaPlayer in playMusic and
 * setPlayAndListener, and updates the notification, shared preferences and local broadcasts. Once
 * a player is prepared, the service's own run loop starts on a pooled thread and broadcasts
 * progress every 200 ms until isRun is cleared in onDestroy. Audio focus and call-state listeners
 * pause playback through busy and resume it through busyRecovery. Statistics are reported on play,
 * pause and stop, and every minute while playing.
 */
package com.zenbefen.android.factory.service;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.PlayerStatistics;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.AudioControllActivity;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Serves as both the Service and the Runnable for the progress loop, so run() reads player and
 * isRun directly from the instance the loop was started with.
 */
public class AudioService extends Service implements Runnable {

    private MediaPlayer player = null;
    /**
     * Static flag shared with the run loop: onCreate sets it and onDestroy clears it, which ends
     * the while loop in run().
     */
    public static Boolean isRun = true;
    private String url;
    public static String outLink;
    /**
     * Delay in milliseconds between polling statistics reports, so 60000 gives one report per
     * minute.
     */
    private static final int POLLING_DELAY = 60000;
    private CloudStatisticsShareBean staticBean = null;
    private boolean stopmedia;
    private boolean continue_play = true;
    private boolean isAsnyc = false;
    private boolean isPrepareAsyncComplete = true;//异步加载player是否真正加载完，加载完可以开始播放
    /**
     * Created with the field initializers, so it posts to the looper of the thread that constructs
     * the service; playMusicWithLocation relies on this to hand resolved urls back to that thread.
     */
    private MyHandler mHandler = new MyHandler();
    private Runnable mPollingRunnable;
    /**
     * Caches each requested url against the final url reached after redirects; concurrent because
     * the background resolver writes it while the handler thread reads it.
     */
    private Map<String, String> urlMap = new ConcurrentHashMap<>();
    /**
     * Holds the progress loop's Future; a non-null value means the loop has already been started,
     * so onPrepared and busyRecovery start it only once per service instance.
     */
    private Future<String> future;
    private String state;
    private AudioManager ams = null;
    /**
     * Set from configuration in onCreate; only when true is the screen receiver registered and the
     * lock-screen controller launched.
     */
    private boolean isOpenControll = false;

    //按action执行的通知状态
    public static final String AUDIO_SERVICE_ACTION_PLAYING = "com.zenbefen.android.factory.audioplaying";
    public static final String AUDIO_SERVICE_ACTION_PAUSE = "com.zenbefen.android.factory.audiopause";
    public static final String AUDIO_SERVICE_ACTION_STOP = "com.zenbefen.android.factory.audiostop";

    /**
     * Notification mode: every mRadioNotification.show call in this class is skipped while it is
     * empty, and onDestroy resets it to empty.
     */
    public static String MODE = "";
    /**
     * Static mirror of whether the player is audibly playing, written by the run loop, pauseAudio
     * and playAudio, and reported as "isplaying" in statistics.
     */
    public static Boolean playing = false;

    //Service name
    public static final String Audio_Name = "com.zenbefen.android.factory.service.AudioService";

    //保存状态的sharedPreference
    public static String AUDIO_STATE = "audio_state";
    public static final String PLAY_STATE = "audio_play_state";
    public static final String BROADCAST_ACTION_SEEKBAR = ".seekBar";
    private SeekBarBroadcastReceiver receiver;

    public static final String VOD_PLAY_URL = "vod_play_url";
    public static final String VOD_PLAY_ID = "vod_play_id";
    public static final String VOD_PLAY_CHINNAL_ID = "vod_play_chinnal_id";
    public static final String VOD_PLAY_PROGRAM = "vod_play_program";
    public static final String VOD_PLAY_LOGO = "vod_play_logo";
    public static final String VOD_PLAY_NAME = "vod_play_name";
    public static final String VOD_PLAY_POSITION = "vod_play_position";
    public static final String VOD_PLAY_FID = "vod_play_fid";
    public static final String VOD_IS_QUICK_CLOSE = "is_quick_close";
    public static final String VOD_DETAIL_PLAY_URL = "vod_detail_play_url";
    public static final String VOD_PLAY_LIST_NUM = "vod_play_list_num";
    public static final String VOD_PLAY_CURRENTPOS = "vod_play_currentpos"; //当前播放的进度
    public static final String VOD_PLAY_TOTALPOS = "vod_play_totalpos"; //音频的总长度

    public static final String LIVE_PLAY_NAME = "live_play_name";
    public static final String LIVE_PLAY_ID = "live_play_id";
    public static final String LIVE_PLAY_CHINNAL_ID = "live_play_chinnal_id";
    public static final String LIVE_PLAY_LOGO = "live_play_logo";
    public static final String LIVE_PLAY_POSITION = "live_play_position";
    public static final String LIVE_PLAY_URL = "live_play_url";
    public static final String LIVE_PLAY_ZONE = "live_play_zone";
    public static final String LIVE_PLAY_PROGRAM = "live_play_program";

    public static final String MEDIA_LIVE_PLAY_ZONE = "media15_live_play_zone";
    public static final String MEDIA_LIVE_CHANNEL_ID = "media15_live_channel_id";
    public static final String MEDIA_LIVE_PLAY_ID = "media15_live_play_id";

    public static final String MUSICCENTER_PLAY_ID = "musiccenter_paly_id";
    public static final String MUSICCENTER_PLAY_NAME = "musiccenter_paly_name";
    public static final String MUSICCENTER_PLAY_URL = "musiccenter_paly_url";
    public static final String MUSICCENTER_PLAY_SINGER = "musiccenter_paly_singer";
    public static final String MUSICCENTER_PLAY_PIC_WIDTH = "musiccenter_paly_pic_width";
    public static final String MUSICCENTER_PLAY_PIC_HEIGHT = "musiccenter_paly_pic_height";
    public static final String MUSICCENTER_PLAY_TUNE_TYPE = "musiccenter_paly_tune_type";
    public static final String MUSICCENTER_PLAY_INDEXPIC = "musiccenter_paly_indexpic";


    /**
     * Second preference store holding the playback state and quick-close flag; it is cleared both
     * in reSetAudioSharedPreference and in onDestroy.
     */
    private AudioSharedPreference audioSharedPreference;

    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_RESET = 3;
    private RadioNotification mRadioNotification;
    private TelephonyManager mTelephonyManager;
    /**
     * True only while playback was paused by a call or a focus loss, so busyRecovery resumes only
     * what busy paused and never audio the user paused.
     */
    private boolean playAtCallStateChanged = false;
    private int mInitialCallState;

    //开始播放时间
    private long _operationOccurTime;

    /**
     * Wipes every saved VOD, live and media playback key in the app-wide preferences, writing
     * empty strings, -1 for the two position keys and fixed numbers for the zone keys. It then
     * clears AudioSharedPreference and the floating window's current channel, so no component sees
     * a stale item after playback ends.
     */
    public static void reSetAudioSharedPreference() {
        SharedPreferenceService sharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        sharedPreferenceService.put(AudioService.PLAY_STATE, "");

        sharedPreferenceService.put(AudioService.VOD_PLAY_CHINNAL_ID, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_ID, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_NAME, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_POSITION, -1);
        sharedPreferenceService.put(AudioService.VOD_PLAY_PROGRAM, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_URL, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_LOGO, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_FID, "");
        sharedPreferenceService.put(AudioService.VOD_IS_QUICK_CLOSE, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_CURRENTPOS, "");
        sharedPreferenceService.put(AudioService.VOD_PLAY_TOTALPOS, "");

        sharedPreferenceService.put(AudioService.LIVE_PLAY_ID, "");
        sharedPreferenceService.put(AudioService.LIVE_PLAY_CHINNAL_ID, "");
        sharedPreferenceService.put(AudioService.LIVE_PLAY_LOGO, "");
        sharedPreferenceService.put(AudioService.LIVE_PLAY_NAME, "");
        sharedPreferenceService.put(AudioService.LIVE_PLAY_POSITION, -1);
        sharedPreferenceService.put(AudioService.LIVE_PLAY_URL, "");
        sharedPreferenceService.put(AudioService.LIVE_PLAY_ZONE, -3);

        sharedPreferenceService.put(AudioService.MEDIA_LIVE_PLAY_ZONE, 0);
        sharedPreferenceService.put(AudioService.MEDIA_LIVE_CHANNEL_ID, "");
        sharedPreferenceService.put(AudioService.MEDIA_LIVE_PLAY_ID, "");

        AudioSharedPreference audioSharedPreference = AudioSharedPreference.getInstance(BaseApplication.getInstance());
        audioSharedPreference.clear();
        FloatViewUtil.clearCurrentChannle();//清除浮窗中的当前播放的对象
    }


    @Override
    public void onCreate() {
        super.onCreate();
        isRun = true;
        // Records this service's class name in the shared Variable.SERVICE_NAMES collection at
        // creation.
        Variable.SERVICE_NAMES.add(this.getClass().getName());
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        audioSharedPreference = AudioSharedPreference.getInstance(this);

        mRadioNotification = new RadioNotification(this);
        //注册seekBar回调
        receiver = new SeekBarBroadcastReceiver();
        // The action is the package name plus ".seekBar", so only broadcasts built with the same
        // package prefix reach the seek receiver.
        IntentFilter intentFilter = new IntentFilter(getPackageName() + BROADCAST_ACTION_SEEKBAR);
        getApplicationContext().registerReceiver(receiver, intentFilter);
        // The same receiver is registered both with the application context and with
        // LocalBroadcastManager, so a seek request arrives whether it is sent globally or locally;
        // onDestroy unregisters both.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // The call-state listener is attached only when PermissionUtil.Phone allows it; otherwise
        // mTelephonyManager stays null and onStartCommand skips reading the call state.
        if (PermissionUtil.Phone(getApplicationContext())) {
            mTelephonyManager = (android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        ams = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int mode = ams.getMode();  //获取当前的音频模式
        // Focus is requested once when the service is created, so the focus listener below starts
        // receiving changes from then on.
        ams.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN);  //申请获得焦点

        // The "attrs/controlOnLockScreen" setting defaults to "0", so lock-screen control stays
        // off unless the configuration turns it on.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/controlOnLockScreen", "0"))) {
            isOpenControll = true;
        }
        if (isOpenControll) {
            screenBroadcastReceiver = new ScreenBroadcastReceiver();
            // These actions are added to the filter that already holds the seek-bar action, so the
            // screen receiver also gets seek broadcasts; it ignores them because it acts only on
            // ACTION_SCREEN_OFF.
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);  //锁屏
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);  //解锁、亮屏
            getApplicationContext().registerReceiver(screenBroadcastReceiver, intentFilter);   //注册音乐播放器控制屏幕锁时本地控制广播
        }
    }

    private BroadcastReceiver screenBroadcastReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service with a null intent, which is why
        // dealAction runs only for a real intent.
        if (intent != null) {
            dealAction(intent);
        }
        if (mTelephonyManager != null)
            mInitialCallState = mTelephonyManager.getCallState();
        return START_STICKY;
    }

    /**
     * Maps the share bean onto the report keys; returns null for a null bean, so both report
     * methods return before calling it in that case.
     */
    private HashMap<String, Object> getReportParams(CloudStatisticsShareBean cloudStatisticsShareBean) {
        if (cloudStatisticsShareBean == null) return null;
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("module_id", cloudStatisticsShareBean.getModule_id());//模块id
        reportParams.put("data_module_sign", cloudStatisticsShareBean.getModuleSign());
        reportParams.put("event_page_tag", cloudStatisticsShareBean.getEventTrackPageTag());//页面pageTag
        reportParams.put("data_column_name", cloudStatisticsShareBean.getColumn_name());//栏目名字
        reportParams.put("data_publish_time", cloudStatisticsShareBean.getPublish_time());//发布时间
        reportParams.put("data_content_id", cloudStatisticsShareBean.getId());//内容id
        reportParams.put("data_title", cloudStatisticsShareBean.getTitle());//标题
        reportParams.put("status", cloudStatisticsShareBean.getContent_type());//内容类型
        return reportParams;
    }

    private void reportAudioPlay(CloudStatisticsShareBean cloudStatisticsShareBean) {
        // The "playing" statistics event is sent even without a bean. The one-minute delayed call
        // to polling() is posted on every play report, but polling() drops any pending
        // PollingRunnable, so repeated plays collapse into a single polling chain.
        upLoadDataStatistics("playing");
        //在开始播放时为播放次数数据
        mHandler.postDelayed(new Runnable() {
            public void run() {
                polling();
            }
        }, POLLING_DELAY);

        if (cloudStatisticsShareBean == null) return;
        HashMap<String, Object> reportParams = getReportParams(cloudStatisticsShareBean);
        reportParams.put("op_type", EventTrackNameUtil.EventTrackOpType.startPlay);
        HGLNewsReport.sendNewsReportWithDict(reportParams);
    }

    private void reportAudioPause(CloudStatisticsShareBean cloudStatisticsShareBean) {
        upLoadDataStatistics("paused");

        if (cloudStatisticsShareBean == null) return;
        HashMap<String, Object> reportParams = getReportParams(cloudStatisticsShareBean);
        reportParams.put("op_type", EventTrackNameUtil.EventTrackOpType.stopPlay);
        HGLNewsReport.sendNewsReportWithDict(reportParams);
    }


    private SharedPreferenceService mSharedPreferenceService;

    /**
     * Copies all intent extras into fields before branching, so a missing "continue_play" resets
     * the field to true and a missing "stopmedia" resets it to false on every command.
     */
    private void dealAction(Intent intent) {
        Serializable serializable = intent.getSerializableExtra("static");
        if (serializable instanceof CloudStatisticsShareBean) {
            staticBean = (CloudStatisticsShareBean) serializable;
        }
        url = intent.getStringExtra("url");
        state = intent.getStringExtra("state");
        outLink = intent.getStringExtra("outLink");
        isAsnyc = intent.getBooleanExtra("isAsync", false);
        stopmedia = intent.getBooleanExtra("stopmedia", false);
        continue_play = intent.getBooleanExtra("continue_play", true);
        //悬浮窗关闭播放状态
        String isClose = intent.getStringExtra("isClose");
        //是否由悬浮窗快速关闭
        audioSharedPreference.putString(VOD_IS_QUICK_CLOSE, isClose);

        LogUtil.d("outLink:" + outLink);
        // The raw state is saved to both preference stores before it is acted on, so other screens
        // see the requested state even if starting playback then fails.
        mSharedPreferenceService.put(PLAY_STATE, state);
        audioSharedPreference.putString(AUDIO_STATE, state);

        // "play" always discards the current player and loads url from scratch, and it restarts
        // the stay-time clock used by upLoadDataStatistics.
        if (TextUtils.equals(state, "play")) {
            _operationOccurTime = System.currentTimeMillis();
            if (player != null) {
                player.release();
                player = null;
            }
            // A null url makes playMusicWithLocation throw on toLowerCase; the catch here absorbs
            // that, and reportAudioPlay still runs afterwards.
            try {
                //开启服务并播放
                playMusicWithLocation(url);
                toSendStateBroadcast(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportAudioPlay(staticBean);
        } else if (TextUtils.equals(state, "pause")) {
            //暂停
            reportAudioPause(staticBean);
            pauseAudio();
        } else if (TextUtils.equals(state, "playing")) {
            //开始播放
            if (player != null) {
                // "playing" resumes the existing player in place, keeping its position, and loads
                // url only when no player exists.
                if (!TextUtils.isEmpty(MODE)) {
                    mRadioNotification.show(this, 0, MODE, outLink);
                }
                player.start();
            } else {
                try {
                    playMusicWithLocation(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            reportAudioPlay(staticBean);
            toSendStateBroadcast(state);
        } else if (TextUtils.equals(state, "stop")) {
            //停止服务
            audioSharedPreference.putString(AUDIO_STATE, state);
            // The stop broadcast is sent before stopSelf, so listeners learn of the stop before
            // onDestroy clears the shared preferences.
            toSendStateBroadcast("stop");
            stopSelf();
            upLoadDataStatistics("stopped");
        }
    }

    /**
     * Judges playback from the last requested state string, not from the player, so it is true
     * while a "play" is still preparing.
     */
    private boolean isPlaying() {
        return TextUtils.equals("play", state) || TextUtils.equals(
                "playing", state);
    }

    private void pauseAudio() {
        // Pausing is skipped while an asynchronous prepare is still running, since pause on an
        // unprepared MediaPlayer is not allowed; the state then keeps its previous value.
        if (player != null && isPrepareAsyncComplete) {
            state = "pause";
            if (!TextUtils.isEmpty(MODE)) {
                mRadioNotification.show(this, 1, MODE, outLink);
            }
            player.pause();
            playing = false;
            toSendStateBroadcast(state);
            //记录当前播放进度
            long currentPosition = player.getCurrentPosition();
            // Saves position and length in milliseconds so a later screen can show or restore
            // progress, for example 90000 of 240000 for a pause at 1:30 of a 4:00 track.
            long totalPosition = player.getDuration();
            mSharedPreferenceService.put(VOD_PLAY_CURRENTPOS, currentPosition);
            mSharedPreferenceService.put(VOD_PLAY_TOTALPOS, totalPosition);
        }
    }

    private void playAudio() {
        // Like pauseAudio, this does nothing until the player is prepared, so a resume requested
        // during prepareAsync is dropped.
        if (player != null && isPrepareAsyncComplete) {
            state = "playing";
            if (!TextUtils.isEmpty(MODE)) {
                mRadioNotification.show(this, 0, MODE, outLink);
            }
            player.start();
            playing = true;
            toSendStateBroadcast(state);
        }
    }

    /**
     * The broadcast action is the package name plus ".media.state" and carries the state string
     * under "state".
     */
    private void toSendStateBroadcast(String state) {
        Intent intent = new Intent(getPackageName() + ".media.state");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Checks the state field rather than the parameter; every caller here has set the field to
        // the same value first, so a "play" or "playing" broadcast also closes the news-reading
        // speech service.
        if (isPlaying()) {//当音频在播放时，关闭百度TTS语音播报的服务。
            stopBaiDuSpeechService();
        }
    }

    private void stopBaiDuSpeechService() {
        NewsReadManager.closeService(getApplicationContext());
    }

    /**
     * Chooses the source: ".m3u8" urls (any letter case) are played as given, cached urls use
     * their stored redirect target, and anything else is resolved on a background thread first.
     */
    private void playMusicWithLocation(String url) {
        if (url.toLowerCase().endsWith(".m3u8")) {
            playMusic(url);
        } else if (urlMap.get(url) != null) {
            //有缓存就取缓存的播放url
            playMusic(urlMap.get(url));
        } else {
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        // Reading the response code makes the connection run the request and
                        // follow redirects, so getURL afterwards returns the final address, for
                        // example a short link that ends at its real media location.
                        connection.getResponseCode();
                        final String newUrl = connection.getURL().toString();
                        //保存新地址
                        urlMap.put(url, newUrl);
                        // playMusic touches the player, so it is posted back to the handler's
                        // thread rather than run on the pool thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    playMusic(newUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // If resolving fails, for example through a network error, the original
                        // url is played unchanged and nothing is cached, so the next request tries
                        // to resolve it again.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    playMusic(url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty urls are ignored. Otherwise the old player is released and a new one is created,
     * sourced and prepared, and the error and completion listeners are attached after preparation
     * has already started.
     */
    private void playMusic(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil.d("播放广播：" + url);
        // Stores the resolved url, because setPlayAndListener and the error listener read the url
        // field, not this parameter.
        this.url = url;
        if (player != null) {
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        // The stop call on the fresh player is wrapped so an IllegalStateException is caught and
        // preparation still continues.
        if (stopmedia) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // reset returns the player to the idle state that setDataSource requires.
        player.reset();
        setPlayAndListener();
        if (!TextUtils.isEmpty(MODE)) {
            mRadioNotification.show(this, 0, MODE, outLink);
        }

        // On an error the player is replaced by a new one prepared from the same url field.
        // Returning false tells MediaPlayer the error was not handled, so the completion listener
        // is called as well.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                player = new MediaPlayer();
                player.reset();
                setPlayAndListener();
                return false;
            }
        });

        // On completion only a local broadcast with action package name plus ".complete" is sent;
        // moving to another item is left to whoever receives it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent intent = new Intent(getPackageName() + ".complete");
                LocalBroadcastManager.getInstance(AudioService.this).sendBroadcast(intent);
            }
        });
    }

    /**
     * Despite its name, a true isAsnyc selects the blocking prepare(), and false selects
     * prepareAsync(). isPrepareAsyncComplete is cleared only in the asynchronous case, which holds
     * off pauseAudio and playAudio until onPrepared sets it again.
     */
    private void setPlayAndListener() {
        if (player != null && !TextUtils.isEmpty(url)) {
            try {
                player.setDataSource(url);
                if (isAsnyc) {//同步加载会有少许卡顿
                    player.prepare();
                    isPrepareAsyncComplete =true;
                } else {//异步加载优化卡顿问题
                    player.prepareAsync();
                    isPrepareAsyncComplete =false;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // When preparation finishes, playback starts at once, the ready flag is set, and the
            // progress loop is started if this service has not started it yet.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    isPrepareAsyncComplete =true;
                    if (future == null) {
                        future = ThreadPoolUtil.executeCachedThread(AudioService.this);
                    }
                }
            });

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing isRun ends the run loop on its next check, and the player is released before
        // that, so the loop's calls on the stale player fall into its catch.
        isRun = false;
        if (receiver != null) {
            getApplicationContext().unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        playing = false;
        MODE = "";
        outLink = "";

        mRadioNotification.remove();

        // Clears all saved playback keys, so a later launch does not restore an item from a
        // playback that has ended.
        AudioService.reSetAudioSharedPreference();
        if (audioSharedPreference != null) {
            audioSharedPreference.clear();
        }

        // Focus is given up only once; the listener is nulled afterwards, so a repeated destroy
        // skips this block.
        if (mAudioFocusChangeListener != null) {
            if (ams != null)
                ams.abandonAudioFocus(mAudioFocusChangeListener);
            mAudioFocusChangeListener = null;
        }
        // Passes the progress loop's Future to ThreadPoolUtil.releaseThreadPool; isRun has already
        // been set to false above.
        ThreadPoolUtil.releaseThreadPool(future);
        if (screenBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(screenBroadcastReceiver);
        }
    }

    @Override
    public void run() {
        // Each pass sleeps 200 ms and then broadcasts progress, giving about five updates a second
        // while the player plays.
        while (isRun) {
            // When Util.isRunning reports false, the service cancels notification id 1, stops
            // itself and leaves the loop without sending further progress.
            if (Util.isRunning(this)) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancel(1);
                this.stopSelf();
                break;
            }
            try {
                // Any exception from the player, such as one from a player released on another
                // thread, is swallowed so the loop keeps running until isRun turns false.
                if (player != null) {
                    if (player.isPlaying()) {
                        playing = true;
                        long current = player.getCurrentPosition(); // 得到当前播放位置,控制进度条
                        long total = player.getDuration(); // 得到播放时长

                        // Progress goes out as a local broadcast with action package name plus
                        // ".progress" and long extras "position" and "total" in milliseconds.
                        Intent intent = new Intent(getPackageName() + ".progress");
                        intent.putExtra("position", current);
                        intent.putExtra("total", total);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else {
                        playing = false;
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Shows the full-screen controller when the screen turns off over a locked keyguard, unless
     * playback has been stopped; the screen-on action it is also registered for is ignored.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"stop".equals(state)) {
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
                    //若是锁屏，弹出一个全屏界面状态的Activity
                    if (km != null && km.isKeyguardLocked()) {
                        Intent mIntent = new Intent(AudioService.this, AudioControllActivity.class);
                        // NEW_TASK is required to start an activity from a service context, and
                        // EXCLUDE_FROM_RECENTS keeps the controller out of the recent-apps list.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mIntent.putExtra("state", state);
                        mIntent.putExtra("outLink", outLink);
                        mIntent.putExtra("mode", MODE);
                        startActivity(mIntent);
                    }
                }
            }
        }
    }


    /**
     * Binding is not supported; the service is controlled only through start intents and
     * broadcasts.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    /**
     * Adds nothing to Handler; it exists only to give mHandler its own type.
     */
    private static class MyHandler extends Handler {
    }

    /**
     * Each run sends one polling report, which schedules the next one, so the chain ends the first
     * time neither the state string nor the playing flag shows playback.
     */
    class PollingRunnable implements Runnable {
        public void run() {
            if (isPlaying() || playing) {
                polling();
            }
        }
    }

    /**
     * Sends a "polling" report, then replaces any pending PollingRunnable with a new one a minute
     * later, so at most one is ever queued.
     */
    private void polling() {
        //轮训事件
        upLoadDataStatistics("polling");
        if (mPollingRunnable != null) {
            mHandler.removeCallbacks(mPollingRunnable);
        }
        mPollingRunnable = new PollingRunnable();
        mHandler.postDelayed(mPollingRunnable, POLLING_DELAY);
    }

    /**
     * Builds one statistics record for an event. Times are reported in seconds, and the item
     * fields are added only when a share bean has been received.
     */
    private void upLoadDataStatistics(String event_status) {
        HashMap<String, Object> data;
        data = new HashMap<>();
        // Elapsed milliseconds since the last "play" command; for example, 125400 ms becomes a
        // reported stay_time of 125 seconds.
        int stay_time = (int) (System.currentTimeMillis() - _operationOccurTime);
        data.put("isplaying", playing ? "1" : "0");
        data.put("type", MODE);
        if (staticBean != null) {
            data.put("videoid", staticBean.getId());
            data.put("name", staticBean.getTitle());
            data.put("column_id", staticBean.getColumn_id());
            data.put("column_name", staticBean.getColumn_name());
            int duration = 0;
            if (player != null) {
                // MediaPlayer reports milliseconds, so 185000 becomes 185; a player with no known
                // length gives 0, and then the bean's duration is used instead.
                duration = player.getDuration() / 1000;
            }
            if (duration == 0) {
                duration = ConvertUtils.toInt(staticBean.getDuration());
            }
            data.put("duration", duration);
        }
        data.put("stay_time", stay_time / 1000);
        PlayerStatistics.playerStatistics(this, event_status, data);
    }


    /**
     * 音频焦点变化的回调
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Regaining focus resumes only when a state has been set and continue_play was not
            // turned off by the last command; any other change, including a transient loss,
            // pauses.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!TextUtils.isEmpty(state) && continue_play) {
                    busyRecovery();
                }
            } else {
                busy();
            }
        }
    };

    /**
     * The state parameter here is the telephony call state and hides the playback state field; any
     * ringing or active call pauses, and a return to idle asks busyRecovery to resume.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                busy();
            } else {
                busyRecovery();
            }
        }
    };

    private void busy() {
        // While the flag is already set, repeated focus-loss or call events are ignored, so the
        // record that busy itself paused the audio is not overwritten.
        if (player != null && !playAtCallStateChanged) {
            if (isPlaying()) {
                // Example: during "playing" a call arrives, the flag becomes true and pauseAudio
                // sets the state to "pause"; when the call ends, busyRecovery sees both and
                // resumes.
                playAtCallStateChanged = true;
                pauseAudio();
            } else {
                // A user-paused player is left alone with the flag false, so it is not resumed
                // when focus or the call ends.
                playAtCallStateChanged = false;
            }
        }
    }

    private void busyRecovery() {
        // Resumes only when busy paused the audio and the state is still "pause", so a stop or a
        // fresh play command in between prevents the resume.
        if (player != null && playAtCallStateChanged && TextUtils.equals(state, "pause")) {
            playAtCallStateChanged = false;
            playAudio();

            // Starts the progress loop here too, in case it was never started by onPrepared.
            if (future == null) {
                future = ThreadPoolUtil.executeCachedThread(AudioService.this);
            }
        }
    }

    //跳转到那个进度条监听
    private class SeekBarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is a percentage of the length, defaulting to 0: with 50 and a 240000 ms
            // track, seekTo gets 50 * 240000 / 100 = 120000 ms.
            int seekBarPosition = intent.getIntExtra("seekBarPosition", 0);
            LogUtil.d(seekBarPosition + "");
            if (player != null) {
                player.seekTo(seekBarPosition * player.getDuration() / 100);
                // start() also resumes a paused player, without changing the state field, the
                // notification or the playing flag.
                player.start();
            }
        }
    }

}
