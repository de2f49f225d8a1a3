/*
 * Shows the detail screen for one live audio channel. It fetches the channel by id, starts, pauses
 * and resumes playback by sending explicit intents to AudioService, and mirrors the progress and
 * state broadcasts it gets back in a seek bar, two time labels, the play/pause icon and a rotating
 * channel logo. getContentView builds the view once: it wires the views, requests the channel data
 * and embeds a program-list child fragment, which reports back through the MixMediaListener
 * methods. It also registers two local receivers, which onDetach unregisters. Play state lives in
 * the play field and in shared preferences, so onResume can restore the button icon. Cloud
 * statistics run on an executor that is created when channel data arrives and released in onStop.
 */
package com.zenbefen.android.factory.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.MixMediaListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaStyle3LiveDetailAudioFragment extends BaseSimpleFragment implements MixMediaListener {

    /**
     * Child fragment that lists the channel's programs. It gets this fragment as its listener in
     * initView.
     */
    private ModMixMediaStyle3LiveProgramFragment mLive2ProgramFragment;
    /**
     * Channel id taken from the constructor. When it is empty, getChannelData sends no request and
     * nothing plays.
     */
    protected String id_2 = "";
    private CircleImageView mixmediaDetaiChannelLogo;
    /**
     * Read from preferences in onResume, with -1 as the default. They reach the program fragment
     * only once, as constructor arguments in initView, so later changes are not passed on.
     */
    private int nowPosition = 0;
    private int day = 0;
    /**
     * Set true again when a different channel starts, but only the value held when initView ran
     * goes to the program fragment.
     */
    private boolean isFirst = true;
    private String channel_name = "";
    private MixMediaChannelBean bean;
    private String program_name = "";
    private String logo = "";
    private String brief;
    private String content_url = "";
    /**
     * share() attaches the logo as pic_url unless this equals "1". A null value also counts as not
     * "1".
     */
    private String live_shareImage_isLogo;
    private Map<String, String> sharemap;
    /**
     * True while the action bar and control bar are shown. Only show() and hide() change it.
     */
    private boolean isShow = true;
    private LinearLayout controlLayout;
    private LinearLayout videoExtraLayout;
    private TextView curTime;
    private TextView endTime;
    private NoDragSeekBar seekBar;
    private Animation anim_top_in, anim_top_out;
    private Animation anim_bottom_in, anim_bottom_out;
    private ImageView pauseBtn;
    private ImageView nextBtn;
    private RelativeLayout rootLayout;
    private FrameLayout programLayout;
    private RelativeLayout topLayout;
    /**
     * Last known playback state: "play", "playing", "pause", "stop" or empty. The pause button
     * reads it to decide which command to send.
     */
    private String play;
    private MyProgressBroadCastReceiver receiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private ImageView mixmediaDetailImg;
    private boolean isShowShare;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Starts at 0 and becomes -1 in onStop. onStart restarts statistics only when it is -1, so the
     * first run comes from the channel response and not from onStart.
     */
    private int videoState;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Message code for mHandler that hides the controls after a delay.
     */
    private static final int HIDE_CONTROLBAR = 2;
    private boolean showPlayBtn;
    /**
     * Message codes for handler. 0 starts a new stream, 1 resumes and 2 pauses. loadVideoHandler
     * sends the literal 0, which equals STATE_PLAY.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    public ModMixMediaStyle3LiveDetailAudioFragment() {
        videoState = 0;
    }

    public ModMixMediaStyle3LiveDetailAudioFragment(String id) {
        this.id_2 = id;
        videoState = 0;
    }

    /**
     * Handles only HIDE_CONTROLBAR. It hides the bars if they are still shown when the delayed
     * message arrives.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_CONTROLBAR:
                    if (isShow) {
                        hide();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built and wired only once. The order matters: views must exist before the
        // channel request (its callback writes to the logo view and action bar) and before the
        // receivers, which update seekBar and the time labels.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(
                    R.layout.mixmedia3_audio_layout, null);
            // Both flags come from module_data attrs. showPlayBtn later picks AudioService.MODE:
            // empty when true, "live" when false.
            isShowShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), true);
            showPlayBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showPlayBtn", "0"));
            assignViews();
            getChannelData();
            initView();
            initReceiver();
            setListeners();
            // Writes a static flag on FloatViewUtil from the global config, so it applies beyond
            // this fragment.
            FloatViewUtil.OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0"));
        }
        // A View can have only one parent. The cached view is detached from its old container so
        // that adding it again does not throw.
        ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
        if (viewGroup != null) viewGroup.removeView(mContentView);
        return mContentView;
    }

    private void assignViews() {
        rootLayout = (RelativeLayout) mContentView.findViewById(R.id.root_layout);
        topLayout = (RelativeLayout) mContentView.findViewById(R.id.top_layout);
        mixmediaDetailImg = (ImageView) mContentView
                .findViewById(R.id.mixmedia_detail_img);
        mixmediaDetaiChannelLogo = (CircleImageView) mContentView
                .findViewById(R.id.mixmedia_detai_channel_logo);
        programLayout = (FrameLayout) mContentView
                .findViewById(R.id.program_layout);
        controlLayout = (LinearLayout) mContentView
                .findViewById(R.id.control_layout);
        pauseBtn = (ImageView) mContentView.findViewById(R.id.pause_btn);
        nextBtn = (ImageView) mContentView.findViewById(R.id.next_btn);
        curTime = (TextView) mContentView.findViewById(R.id.cur_time);
        seekBar = (NoDragSeekBar) mContentView.findViewById(R.id.seek_bar);
        endTime = (TextView) mContentView.findViewById(R.id.end_time);
        // The extra-video area is hidden at once, since this screen plays audio only.
        videoExtraLayout = (LinearLayout) mContentView.findViewById(R.id.video_extra_layout);
        Util.setVisibility(videoExtraLayout, View.GONE);
        VideoPlayerUtil.setSeekBarBg(seekBar);
    }

    /**
     * Listens on two local actions made from the package name plus ".progress" and ".media.state".
     * The audio service side must broadcast on these same strings.
     */
    private void initReceiver() {
        receiver = new MyProgressBroadCastReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                receiver,
                new IntentFilter(mContext.getPackageName() + ".progress"));
        stateReceiver = new MediaStateBroadcastReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                stateReceiver,
                new IntentFilter(mContext.getPackageName() + ".media.state"));
    }

    @Override
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        // Adds the share icon with menu id 3, which is the id onMenuClick checks.
        if (isShowShare) {
            // 12dp of padding enlarges the touch area around the icon.
            int padding = Util.toDip(12f);
            ImageView mShare = new ImageView(mContext);
            mShare.setPadding(padding, padding, padding, padding);
            ThemeUtil.setImageResource(mContext, mShare, R.drawable.mixmedia_share_icon);
            actionBar.addMenu(3, mShare);
        }

    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == 3) {
            share();
        }
    }

    /**
     * Restores state saved by other code. "play" and "playing" show the pause icon; "pause", empty
     * and any other value show the play icon.
     */
    public void onResume() {
        super.onResume();
        day = mSharedPreferenceService.get("live_play_zone", 0);
        nowPosition = mSharedPreferenceService.get("live_play_position", -1);
        play = mSharedPreferenceService.get("audio_play_state", "");
        if ("play".equals(play) || "playing".equals(play)) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
        } else if ("pause".equals(play)) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
        } else {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
        }
        // When the floating window service is running, it is stopped 100 ms later so the floating
        // player and this screen are not shown together.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mHandler.postDelayed(new Runnable() {


                @Override
                public void run() {
                    //记着移除Service
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only true after an onStop, so statistics restart when the screen comes back, and only if
        // channel data already built the statistics bean.
        if (videoState == -1) {
            if (statisticsShareBean != null) {
                onStatisticsAction();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the executor and sending the disconnect event together mark the end of this
        // listening session. audioCurPos is the last position from the progress receiver.
        videoState = -1;
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, audioCurPos);
    }

    private void onStatisticsAction() {
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    /**
     * saveSharePre runs first, while the logo and preferences still describe the current channel.
     */
    public void onDetach() {
        saveSharePre();
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }

        // Each receiver is non-null only if getContentView ran, so the checks cover a fragment
        // detached before its view was built.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }

        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }
        // Playback may go on in the service after this screen is gone. On a non-Wi-Fi connection a
        // toast warns about it.
        if (!Util.isWifiActive(mContext)) {
            if (AudioService.playing) {
                showToast(mContext.getString(com.zenbefen.android.factory.modmixmediastyle3.R.string.audio_playing_tip), 100);
            }
        }
    }

    private void initView() {
        initAnim();
        // Passes the current channel name, id, day and position, and the isFirst flag. The last
        // argument is fixed at true.
        mLive2ProgramFragment = new ModMixMediaStyle3LiveProgramFragment(module_data,
                channel_name, id_2, day, nowPosition,
                isFirst, true);
        mLive2ProgramFragment.setLiveInteractiveListener(this);
        getChildFragmentManager().beginTransaction()
                .add(R.id.program_layout, mLive2ProgramFragment).commit();
        // Shows the bars and starts the 5-second auto-hide timer.
        show();
    }

    private void initAnim() {
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);
        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }

    private void setListeners() {
        pauseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Maps the current state to a command: "play" or "playing" pauses and "pause"
                // resumes. Any other state, such as "stop" or empty, only asks the user to pick a
                // program, because there is no stream to resume.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast(Util.getString(R.string.select_program), 0);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the bar's position to the service on release only. Progress changes during
                // dragging are ignored.
                Intent i = new Intent(mContext.getPackageName() + ".seekBar");
                i.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

        });

        // Tapping the top area toggles the bars; show() restarts the auto-hide countdown.
        topLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShow) {
                    hide();
                } else {
                    show();
                }
            }
        });

    }


    private void show() {
        isShow = true;
        Util.setVisibility(actionBar, View.VISIBLE);
        Util.startAnimation(actionBar, anim_top_in);
        Util.setVisibility(controlLayout, View.VISIBLE);
        Util.startAnimation(controlLayout, anim_bottom_in);
        // Removing any pending hide first makes repeated calls restart the 5-second countdown
        // instead of queuing several hides.
        mHandler.removeMessages(HIDE_CONTROLBAR);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLBAR),
                5000);

    }

    private void hide() {
        isShow = false;
        Util.setVisibility(actionBar, View.GONE);
        Util.startAnimation(actionBar, anim_top_out);
        Util.setVisibility(controlLayout, View.GONE);
        Util.startAnimation(controlLayout, anim_bottom_out);
        // Cancels a pending auto-hide so it cannot fire while the bars are already hidden.
        mHandler.removeMessages(HIDE_CONTROLBAR);
    }

    @Override
    public void setProgramText(final String channel_name, String program_name) {
        this.channel_name = channel_name;
        this.program_name = program_name;
        mSharedPreferenceService.put("live_play_program", channel_name);
        mSharedPreferenceService.put("live_play_name", program_name);
        mSharedPreferenceService.put("live_play_logo", this.logo);
    }

    /**
     * Returns with a toast when offline and silently on an empty URL. Otherwise it posts message 0
     * carrying the stream URL, which starts playback on handler's thread.
     */
    public void loadVideoHandler(String data,
                                 ArrayList<VideoRateBean> channel_stream) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Message msg = new Message();
        msg.what = 0;
        msg.obj = data;
        this.handler.sendMessage(msg);
    }

    /**
     * Each case sends AudioService a "state" extra and an outLink built from the channel id. It
     * then updates the icon, the logo rotation and the play field so the pause button sends the
     * right next command.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Intent i;
            switch (msg.what) {
                case 0:
                    // Saving the id here lets getChannelData recognise this channel later and skip
                    // restarting a stream that is already playing.
                    mSharedPreferenceService.put("live_play_id", id_2);
                    // An empty mode is used when showPlayBtn is set, and "live" otherwise.
                    AudioService.MODE = showPlayBtn ? "" : "live";
                    i = new Intent(mContext, AudioService.class);
                    i.putExtra("state", "play");
                    i.putExtra("url", msg.obj + "");
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("id", id_2);
                    i.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3LiveDetail1", params1));
                    mContext.startService(i);
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                    setAnimation(true);
                    play = "play";
                    break;
                case 1:
                    i = new Intent(mContext, AudioService.class);
                    i.putExtra("state", "playing");
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("id", id_2);
                    i.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3LiveDetail1", params2));
                    mContext.startService(i);
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                    play = "playing";
                    setAnimation(true);
                    break;
                case 2:
                    i = new Intent(mContext, AudioService.class);
                    i.putExtra("state", "pause");
                    Map<String, String> params3 = new HashMap<>();
                    params3.put("id", id_2);
                    i.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3LiveDetail1", params3));
                    mContext.startService(i);
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                    play = "pause";
                    setAnimation(false);
                    break;
                default:
                    break;
            }
            // The base handler runs after the state change, so it never decides which case
            // applies.
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Both swipe hooks do nothing on this screen.
     */
    public void right2Left() {

    }

    public void left2Right() {

    }

    @Override
    public void loadVideoHandler(PlayBean bean, ArrayList<VideoRateBean> channel_stream) {

    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    private void getChannelData() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(id_2)) {
            return;
        }
        // Appends the id to the configured channel_detail URL. For id 5 the query ends in
        // "&channel_id=5", so the configured URL must already contain a query.
        String path = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id_2;
        mDataRequestUtil.request(path, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    try {
                        // Takes the first channel in the parsed list. An empty list or any
                        // exception in this block skips the remaining steps, including autoplay
                        // and statistics, without a message.
                        bean = MixMediaJsonParse.getChannelData(result).get(0);
                        channel_name = bean.getName();
                        sharemap = bean.getShareMap();
                        logo = bean.getLogo_square();
                        brief = bean.getBrief();
                        content_url = bean.getContent_url();
                        ImageLoaderUtil.loadingImg(mContext, logo, mixmediaDetaiChannelLogo,
                                R.drawable.mixmedia_detail_channel_defimg, Util.toDip(95), Util.toDip(95));
                        actionBar.setTitle(channel_name);
                        setProgramText(channel_name, bean.getCur_program_name());
                        // Auto-plays only when this channel differs from the one saved in
                        // live_play_id. Reopening the playing channel leaves the service playback
                        // as it is.
                        if (!id_2.equals(mSharedPreferenceService.get("live_play_id", ""))) {
                            isFirst = true;
                            loadVideoHandler(bean.getM3u8(), null);
                            day = 0;
                        }
                        // The bean is flagged as audio before the executor starts sending live
                        // statistics with it.
                        statisticsShareBean = ModMixMediaUtil.getLiveCloudBean(bean);
                        statisticsShareBean.setIsAudio(true);
                        onStatisticsAction();
                    } catch (Exception e) {
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error toast appears only when a connection exists, because the offline case
                // has already been reported before the request.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Builds the share payload. The title is the two resource strings around program_name, unless
     * a prefix is configured, in which case it is the prefix, a space and program_name.
     */
    public void share() {
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        String title = ResourceUtils.getString(R.string.mix_media_3_share_live) + program_name + ResourceUtils.getString(R.string.mix_media_3_share_hot_now);
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            title = live_shareCopy_prefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String mLink;
        // A configured default share link takes priority. Otherwise the parameters are joined to
        // content_url with "&" when it already has "?", or with "?" when it does not.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            mLink = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id_2;
        } else if (content_url.contains("?")) {
            mLink = content_url + "&_hgOutLink=live/livedetail&channel_id=" + id_2;
        } else {
            mLink = content_url + "?_hgOutLink=live/livedetail&channel_id=" + id_2;
        }
        bundle.putString("content", brief);
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            bundle.putString("share_from", live_shareCopy_suffix);
        }
        bundle.putString("title", title);
        bundle.putString("content_url", mLink);
        // The statistics bean goes with the share so the share screen can report on this live
        // channel; it is null if channel data never loaded.
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }


    /**
     * Records the current program for the floating player only when a program name was stored. The
     * stored logo is whatever the channel response set.
     */
    public void saveSharePre() {
        if (!TextUtils.isEmpty(mSharedPreferenceService.get("live_play_name", ""))) {
            VodBean bean = new VodBean();
            bean.setTitle(mSharedPreferenceService.get("live_play_name", ""));
            bean.setIndexpic(logo);
            FloatViewUtil.saveMusic2DBTask(mContext, bean, null, null, true);
        }
    }

    /**
     * Converts the service's position and total into a percentage for the bar. For example,
     * position 30000 of total 120000 gives 30000*100/120000 = 25.
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            audioCurPos = intent.getLongExtra("position", 0);
            long totalDuration = intent.getLongExtra("total", 0);
            // A zero total, as a live stream may report, or a zero position takes the else branch.
            // There the end label shows the current clock time and the current label shows
            // 00:00:00.
            if (totalDuration > 0 && audioCurPos > 0) {
                int progress = (int) (audioCurPos * 100 / totalDuration);
                seekBar.setProgress(progress);
                seekBar.invalidate();
                String curTimeString = Util.generateTimeAsIos(audioCurPos);
                curTime.setText(curTimeString);
                endTime.setText(Util.generateTimeAsIos(totalDuration));
            } else {
                if (endTime != null) {
                    endTime.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (curTime != null) {
                    curTime.setText("00:00:00");
                }
            }
        }
    }

    /**
     * Last playback position from the progress broadcast. onStop passes it to the disconnect
     * statistics.
     */
    private long audioCurPos;

    /**
     * Updates the icon and the logo rotation for "pause", "playing" and "stop". Other states
     * change only the play field, which the pause button then reads.
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                setAnimation(false);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                setAnimation(true);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                setAnimation(false);
            }
        }

    }

    /**
     * Created on the first setAnimation call and reused, so pausing and starting again apply to
     * the same rotation.
     */
    private ObjectAnimator animator = null;

    /**
     * The logo turns from -1 to 359 degrees every 20 seconds and repeats forever. A first call
     * with false only builds the animator. Later calls start it for true and pause it for false.
     * Errors are printed and ignored.
     */
    public void setAnimation(boolean isRotat) {
        try {
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(mixmediaDetaiChannelLogo,
                        "rotation", -1f, 359f);
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                if (isRotat) {
                    animator.start();
                }
            } else {
                if (isRotat) {
                    animator.start();
                } else {
                    animator.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
