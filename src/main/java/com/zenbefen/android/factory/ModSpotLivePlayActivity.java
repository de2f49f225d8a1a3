/*
 * Plays a spot either as a live stream or as a recorded replay through the Tencent live engine, in
 * a fullscreen window that keeps the screen on. onCreate inflates the layout, reads the "extra"
 * bundle and requests the detail JSON. The response picks the path by time status: 1 hands the
 * content view to LiveHelper; 2 resolves a play URL, shows a blurred cover, opens the control
 * dialog and starts the engine with this activity as its listener. Player callbacks toggle the
 * cover and loading views and feed progress to the dialog. Lifecycle callbacks route to whichever
 * path mIsLivePlay selects, and a connectivity receiver posts a debounced network check.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;
import com.zenbefen.android.factory.dialog.Spot6ShowHostPlayerDialog;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.tencentlive6.SpotTencentLiveEngine;
import com.zenbefen.android.factory.tencentlive6.helper.LiveHelper;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 腾讯直播播放
 */
public class ModSpotLivePlayActivity extends BaseSimpleActivity implements SeekBar.OnSeekBarChangeListener, TencentLivePlayListener {

    /**
     * Set to the activity itself in onCreate after setContentView, and used for resources, toasts
     * and receiver registration.
     */
    protected Context mContext;
    protected SharedPreferenceService shared;
    /**
     * Stays false until the detail response arrives, so lifecycle callbacks before that take the
     * replay branch, which null-checks the dialog and engine.
     */
    protected boolean mIsLivePlay; //true为直播，false为回看
    /**
     * Created lazily in checkNetWork on the first connectivity broadcast.
     */
    protected Handler handler;
    /**
     * sign selects the module config and API map, moduleSignForApi may override the global API
     * key, and topic_id is appended to the detail URL as the id parameter.
     */
    private String sign, moduleSignForApi, topic_id;
    private SpotBean spotBean;
    private String mPlayUrl;
    /**
     * Obtained from the engine with a live/replay flag; this class only null-checks it and passes
     * it to the dialog, and drives playback through mXXLiveEngine.
     */
    private TencentLivePlayer tencentLivePlayer;
    private SpotTencentLiveEngine mXXLiveEngine;
    /**
     * Set true by onCompletion and false when a replay starts; other code reads and writes it
     * through the getter and setter below.
     */
    private boolean playIsEnd = false;

    private Intent intent;
    private View mContentView;

    /**
     * 播放器加载背景容器
     */
    private static FrameLayout mView_play_bg;
    /**
     * 播放器加载背景图
     */
    private static ImageView mIv_view_play_bg;
    /**
     * 加载框
     */
    private static LinearLayout mRequestLayout;
    /**
     * 播放类型
     */
    private int mUrlPlayType = 3;
    /**
     * Created only on the live path (status 1), so it stays null during a replay.
     */
    private LiveHelper mLiveHelper;
    /**
     * Created only on the replay path; its tv_control tag holds a Boolean "should be playing" flag
     * that onResume reads.
     */
    private Spot6ShowHostPlayerDialog xxLivePlayerDialog;
    /**
     * Fetched before play starts so the engine's asynchronous error callback can toast it.
     */
    private String liveDateErrorTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, and keep-screen-on stops the display sleeping during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The inflater comes from the base activity; it is built here if the base left it unset.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        // Kept in a field because the live path gives this root view to LiveHelper.
        mContentView = mLayoutInflater.inflate(R.layout.spot_tencent_live_play_activity_layout, null);
        setContentView(mContentView);
        mContext = ModSpotLivePlayActivity.this;

        // The base class may not create a tint manager, so the transparent status-bar tint is
        // applied only when it exists.
        if (tintManager != null) {
            int color = mContext.getResources().getColor(R.color.transparent);
            tintManager.setStatusBarTintColor(color);
        }
        shared = SharedPreferenceService.getInstance(mContext);
        // Read once: true suppresses the 4G reminder in netRunnable, and later changes to the
        // preference are not seen by this instance.
        ignoredata = shared.get("IS_USE_4G", false);
        initToolbar();
        // initView must run before initData, because the replay branch of the response adds the
        // player view to mView_play.
        initView();
        initData();

        registerNetChangeReceiver();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Defers entirely to the superclass.
        return super.onCreateView(name, context, attrs);
    }

    private void initToolbar() {
        // The base action bar is hidden and removed from layout so the player fills the screen.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Container that receives the engine's player view on the replay path; assigned in initView.
     */
    private static FrameLayout mView_play;

    private void initView() {
        mView_play = (FrameLayout) findViewById(R.id.view_play);

    }

    @Override
    protected void onUserLeaveHint() {
        // Pressing Home or switching tasks pauses the engine; nothing happens if no engine was
        // obtained yet.
        setPlayStatus(false);
        super.onUserLeaveHint();
    }

    private void initConfig() {
        // 初始化数据
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            // Reads "attrs/custom_appid" from the module named by moduleSignForApi and, only when
            // non-empty, writes it to the global API key, which onDestroy resets to null.
            Map<String, String> config_map = ConfigureUtils.getModuleData(moduleSignForApi);
            String appid = ConfigureUtils.getMultiValue(config_map, "attrs/custom_appid", "");
            if (!TextUtils.isEmpty(appid)) {
                Variable.MODULE_API_KEY = appid;
            }
        }
    }

    private void initData() {
        intent = getIntent();
        // Without the "extra" bundle the activity finishes at once and no request is made.
        Bundle bundle = intent.getBundleExtra("extra");
        if (bundle != null) {
            sign = bundle.getString("sign");
            moduleSignForApi = bundle.getString("moduleSignForApi");
            topic_id = bundle.getString("id");
            // initConfig runs before the request so any custom API key is already in place when
            // the URL is built.
            initConfig();
            module_data = ConfigureUtils.getModuleData(sign);
            // api_data is null when the module has no config.
            api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            getDetailData();

        } else {
            finish();
        }
    }

    private void getDetailData() {
        // The URL is the "tuwenol_detail" endpoint plus "&id=" and the topic id, e.g. topic_id
        // "42" appends "&id=42".
        final String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (!ValidateHelper.isValidData(mActivity, s, false)) {
                    CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                }
                // The raw response is stored in the local database keyed by the request URL.
                Util.save(fdb, DBDetailBean.class, s, url);

                // Only the first parsed spot is used; a null or empty list toasts and finishes.
                ArrayList<SpotBean> mSpotBeen = SpotJsonUtil.getSpotDetailList(s);
                if (mSpotBeen != null && mSpotBeen.size() > 0) {
                    spotBean = mSpotBeen.get(0);
                    if (spotBean == null) {
                        finish();
                        return;
                    }

                    // The flag passed is true only for status 1; a null player toasts a failure
                    // and finishes.
                    tencentLivePlayer = SpotTencentLiveEngine.getTencentLivePlayer(mContext, spotBean.getTime_status() == 1);
                    if (null == tencentLivePlayer) {
                        CustomToast.showToast(mContext, R.string.spot_get_tx_failure, 0);
                        finish();
                        return;
                    }

                    mXXLiveEngine = SpotTencentLiveEngine.get(mContext);

                    // On the live path LiveHelper takes over; no engine listener, dialog or play
                    // URL is set up here.
                    if (spotBean.getTime_status() == 1) {
                        //直播中

                        mIsLivePlay = true;

                        mLiveHelper = new LiveHelper(ModSpotLivePlayActivity.this, mContentView, spotBean, sign, false, null, module_data, false);
                    } else if (spotBean.getTime_status() == 2) {
                        //录播

                        try {
                            SpotLiveInfo spotLiveInfo = spotBean.getSpot_live_infos().get(0);
                            if (spotLiveInfo != null) {
                                if (!Util.isEmpty(spotLiveInfo.getUrl())) {
                                    mPlayUrl = spotLiveInfo.getUrl();
                                } else if (spotLiveInfo.getPlay_stream() != null) {
                                    if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getHls())) {
                                        mPlayUrl = spotLiveInfo.getPlay_stream().getHls();
                                    } else if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getRtmp())) {
                                        mPlayUrl = spotLiveInfo.getPlay_stream().getRtmp();
                                    } else {
                                        mPlayUrl = spotLiveInfo.getPlay_stream().getFlv();
                                    }
                                } else {
                                    mPlayUrl = spotLiveInfo.getPlayUrl();
                                }
                            }
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);

                        }
                        // An empty URL only toasts; setup continues, but checkPlayUrl later
                        // refuses to play, so just the cover and dialog appear.
                        if (Util.isEmpty(mPlayUrl)) {
                            CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                        }

                        // These views are looked up only on the replay path; onPlay, onBuffer and
                        // onError use them and fire only through the listener registered below.
                        mView_play_bg = (FrameLayout) findViewById(R.id.view_play_bg);
                        mIv_view_play_bg = (ImageView) findViewById(R.id.iv_view_play_bg);

                        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
                        // The loading layout starts hidden and transparent, and onBuffer shows it.
                        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        mRequestLayout.setVisibility(View.GONE);
                        showPlayBg(spotBean);

                        // The control dialog is shown over the player and receives the same player
                        // and spot.
                        xxLivePlayerDialog = new Spot6ShowHostPlayerDialog(mContext, ModSpotLivePlayActivity.this, tencentLivePlayer, spotBean);
                        xxLivePlayerDialog.show();
                        xxLivePlayerDialog.startRecord();
                        mIsLivePlay = false;

                        // The engine's view is attached before the listener is set and play
                        // begins, so the first callbacks find it in place.
                        View view = mXXLiveEngine.getPlayerView();
                        mView_play.addView(view);

                        mXXLiveEngine.setLivePlayListener(ModSpotLivePlayActivity.this);
                        setPlayInfo();
                        playIsEnd = false;
                    } else {
                        //错误
                        CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                    }
                } else {
                    CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
                    finish();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failed request only toasts; the activity stays open with no player.
                CustomToast.showToast(mContext, R.string.xx_live_toast_live_data_error, 0);
            }
        });
    }

    /**
     * 设置当前播放地址
     */
    public void setPlayInfo() {
        // Caches the error text, then starts playback.
        liveDateErrorTips = getString(R.string.xx_live_toast_live_data_error);

        startPlay();
    }


    /**
     * 开始播放
     */
    public void startPlay() {
        // When the URL is rejected, playback and the statistics call below are both skipped.
        if (!checkPlayUrl()) {
            return;
        }

        // The type derived by checkPlayUrl must be set before play.
        mXXLiveEngine.playtype(mUrlPlayType);
        mXXLiveEngine.play(mPlayUrl, new TencentLiveCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, liveDateErrorTips, Toast.LENGTH_SHORT).show();

            }
        });

        // Reported right after play is requested, without waiting for the callback's outcome.
        ThirdStatisticsUtil.onVideoClickAction(mContext, SpotUtil.getThirdStaticBean(spotBean, mPlayUrl));
    }

    private boolean checkPlayUrl() {
        if (Util.isEmpty(mPlayUrl)) {
            return false;
        }
        if (mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) {
            // 按地址后缀确定播放类型
            if (mPlayUrl.contains(".flv")) {
                mUrlPlayType = 2;
            } else if (mPlayUrl.contains(".m3u8")) {
                mUrlPlayType = 3;
            } else if (mPlayUrl.toLowerCase().contains(".mp4")) {
                mUrlPlayType = 4;
            } else {
                return false;
            }
            return true;
        } else if (mPlayUrl.startsWith("rtmp://")) {
            mUrlPlayType = 0;
            return true;
        } else {
            return false;
        }
    }

    private void showPlayBg(SpotBean liveRecordBean) {
        // Shows the cover with a default drawable first, so it stays when there is no index
        // picture or loading fails.
        mView_play_bg.setVisibility(View.VISIBLE);
        ThemeUtil.setImageResource(mContext, mIv_view_play_bg, R.drawable.spot_host_icon_anchor_375);
        if (liveRecordBean.getIndexPic() != null && !Util.isEmpty(liveRecordBean.getIndexPic().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, liveRecordBean.getIndexPic().getUrl(), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(final T resource) {
                    final Bitmap bitmap = (Bitmap) resource;
                    // The loaded bitmap is blurred with argument 2 on a pooled thread, then set on
                    // the UI thread, since views may only change there.
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 2);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_view_play_bg.setImageBitmap(blurBitmap);
                                }
                            });

                        }
                    });
                }

                @Override
                public void onLoadFailed() {
                }
            });
        }

    }

    public void control() {
        // Toggles by the engine's real state and keeps the dialog tag in step: false with the
        // pause icon after pausing, true with the play icon after resuming. It needs the
        // replay-path dialog.
        if (mXXLiveEngine.isPlaying()) {
            mXXLiveEngine.vodPause();
            xxLivePlayerDialog.tv_control.setTag(false);
            ThemeUtil.setImageResource(xxLivePlayerDialog.tv_control, R.drawable.spot_tx_live_player_pause);
        } else {
            mXXLiveEngine.resume();
            xxLivePlayerDialog.tv_control.setTag(true);
            ThemeUtil.setImageResource(xxLivePlayerDialog.tv_control, R.drawable.spot_tx_live_player_play);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Live playback goes to LiveHelper; a replay resumes only when the tag is true, so one the
        // user paused stays paused after returning.
        if (mIsLivePlay) {
            if (mLiveHelper != null) {
                mLiveHelper.onResume();
            }
        } else {
            if (xxLivePlayerDialog == null)
                return;

            if ((boolean) xxLivePlayerDialog.tv_control.getTag()) {
                if (mXXLiveEngine != null) {
                    mXXLiveEngine.resume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A replay is always paused here; onResume decides from the tag whether to resume it.
        if (mIsLivePlay) {
            if (mLiveHelper != null) {
                mLiveHelper.onPause();
            }
        } else {
            if (mXXLiveEngine != null) {
                mXXLiveEngine.vodPause();
            }
        }
    }

    @Override
    public void onPlay(TencentLivePlayInfo info) {

        // Once frames play, the cover and loader are hidden.
        mView_play_bg.setVisibility(View.GONE);
        mRequestLayout.setVisibility(View.GONE);

    }

    @Override
    public void onBuffer(TencentLivePlayInfo info) {
        // Shown while buffering; onPlay or onError hide it again.
        mRequestLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStop(TencentLivePlayInfo info) {

    }

    @Override
    public void onPause(TencentLivePlayInfo info) {

    }

    @Override
    public void onUpdateProgress(TencentLivePlayInfo info) {
        // Duration becomes the seek bar maximum and the current position its progress, so seek
        // values share the engine's units.
        int duration = info.getDuration();
        int current = info.getCurrentPosition();
        xxLivePlayerDialog.setMax(duration);
        xxLivePlayerDialog.setProgress(current);
        xxLivePlayerDialog.setTimeProgress(duration, current);
    }

    @Override
    public void onCompletion(TencentLivePlayInfo info) {

        // The tag is cleared so onResume won't restart a finished replay, then the engine is
        // stopped.
        xxLivePlayerDialog.tv_control.setTag(false);
        ThemeUtil.setImageResource(xxLivePlayerDialog.tv_control, R.drawable.spot_tx_live_player_pause);
        playIsEnd = true;
        mXXLiveEngine.vodStop();
    }

    @Override
    public void onVideoSizeChange(TencentLivePlayInfo info) {

    }

    @Override
    public void onError(TencentLivePlayInfo info) {
        // Restores the cover and asks the user: confirm retries through the engine, cancel
        // finishes the activity.
        mView_play_bg.setVisibility(View.VISIBLE);
        mRequestLayout.setVisibility(View.GONE);
        DialogUtil.showCustomDialog(
                mContext, false, ResourceUtils.getString(R.string.spot_live_disconnect_remind_title),
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_message),
                ResourceUtils.getString(R.string.spot_live_disconnect_remind_ok),
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        mXXLiveEngine.tryPaly();
                    }
                },
                true, ResourceUtils.getString(R.string.spot_live_disconnect_remind_cancel),
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, 0);
    }

    @Override
    public void onDestroy() {
        // Releases the engine, hides views, tears down LiveHelper and dismisses the dialog if it
        // is showing.
        super.onDestroy();
        if (mXXLiveEngine != null) {
            mXXLiveEngine.release();
        }
        if (mView_play_bg != null) {
            mView_play_bg.setVisibility(View.GONE);
        }
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLiveHelper != null) {
            mLiveHelper.onDestroy();
        }

        if (xxLivePlayerDialog != null && xxLivePlayerDialog.isShowing()) {
            xxLivePlayerDialog.dismiss();
        }

        // Clears the global key written by initConfig, whether or not this activity set it.
        Variable.MODULE_API_KEY = null;
        unregisterNetChangeReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the live path forwards results, to LiveHelper.
        if (mIsLivePlay) {
            if (mLiveHelper != null) {
                mLiveHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 拖动结束后，Seek 至新的播放点
        if (null != mXXLiveEngine) {
            // Progress is in the units of the duration set as max in onUpdateProgress, so it
            // passes straight to seekTo.
            int progress = seekBar.getProgress();
            mXXLiveEngine.seekTo(progress);
        }
    }

    public boolean getPlayIsEnd() {
        // True only between onCompletion and the next reset through the setter or a new replay
        // start.
        return playIsEnd;
    }

    public void setPlayIsEnd(boolean playIsEnd) {
        this.playIsEnd = playIsEnd;
    }

    public void setPlayStatus(boolean isplay) {
        // true resumes and false pauses; unlike control(), the dialog tag and icon are left
        // unchanged.
        if (null != mXXLiveEngine) {
            if (isplay)
                mXXLiveEngine.resume();
            else
                mXXLiveEngine.vodPause();
        }
    }

    public boolean changePlayStatus() {
        // Returns the new playing state: false after pausing, true after resuming, and false when
        // there is no engine.
        if (null != mXXLiveEngine) {
            if (mXXLiveEngine.isPlaying()) {
                mXXLiveEngine.vodPause();
                return false;
            } else {
                mXXLiveEngine.resume();
                return true;
            }
        }
        return false;
    }

    /**
     * The system connectivity-change broadcast action.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetChangeReceiver mNetChangeReceiver;
    private boolean ignoredata;

    /**
     * 注册网络监听广播
     */
    private void registerNetChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        intentFilter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        // Registered in onCreate; onDestroy unregisters it through unregisterNetChangeReceiver.
        mContext.registerReceiver(mNetChangeReceiver, intentFilter);
    }

    /**
     * 销毁网络监听广播
     */
    private void unregisterNetChangeReceiver() {
        try {
            // Nulling the receiver makes a second call a no-op, and any unregister exception is
            // caught.
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action triggers a check; any other action is ignored.
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    private Runnable netRunnable = new Runnable() {

        @Override
        public void run() {
            // Offline toasts a network error, 4G toasts a data reminder unless ignoredata is set,
            // and other states stay silent.
            Util.NetState netState = Util.getNetState(mContext);
            if (netState == Util.NetState.OffLine) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_network_error), Toast.LENGTH_SHORT);
            } else if (netState == Util.NetState.G4 && !ignoredata) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot_video_network_4g_remind), Toast.LENGTH_SHORT);
            }

        }
    };


    private void checkNetWork() {
        if (handler == null) {
            handler = new Handler();
        }
        // Debounces bursts: each broadcast cancels the pending check and reposts it 500 ms later,
        // so several broadcasts within 500 ms give one check after the last.
        handler.removeCallbacks(netRunnable);
        handler.postDelayed(netRunnable, 500);
    }
}
