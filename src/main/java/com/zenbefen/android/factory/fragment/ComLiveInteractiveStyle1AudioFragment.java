/*
 * Hosts a live audio-channel detail page. It shows a rotating channel logo, play controls and a
 * row of tab buttons over a pager of program, chat, host, topic and notice pages, and drives
 * playback by sending start, pause, resume and stop intents to AudioService. Setup runs in a fixed
 * order: getContentView builds the tab list; then the channel is parsed from the passed response
 * or fetched by setData2View/getChannelData; then getNewNotice refreshes the notice badge; and
 * only then does initView build the pages, register the broadcast receivers, set the listeners and
 * draw the tabs. The field play holds the current playback state. Button clicks, service
 * broadcasts and onResume (which reads it from shared preferences) all update it. The Handler
 * codes 0 to 3 are the only place service intents are started.
 */
package com.zenbefen.android.factory.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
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
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.constants.ComLiveApi;
import com.zenbefen.android.factory.live.interfaces.ComLiveInteractiveListener;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InteractionDbUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ComLiveInteractiveListener so the program page can push channel titles and stream
 * URLs back into this fragment through setProgramText and loadVideoHandler.
 */
@SuppressWarnings("ValidFragment")
public class ComLiveInteractiveStyle1AudioFragment extends BaseSimpleFragment implements ComLiveInteractiveListener {


    private RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private ObjectAnimator animator = null;
    private LinearLayout controlLayout;
    private TextView curTime;
    private TextView endTime;
    private NoDragSeekBar seekBar;
    private ImageView fullScreen;
    private Animation anim_top_in, anim_top_out, anim_bottom_in, anim_bottom_out;
    /**
     * Channel id. It is sent as topic_id for the notice count, as channel_id for channel details
     * and share links, and as the "id" outLink extra in every AudioService intent.
     * onSaveInstanceState keeps it across recreation.
     */
    private String id_2 = "";
    /**
     * Last played program row, read from preferences in onResume (-1 when unset) and passed to the
     * program page in initView.
     */
    private int nowPosition = 0;
    private FrameLayout pagerLayout;
    /**
     * Tab definitions from loadTab. The index of each entry is the page index in the pager and the
     * index of its button in rbtivelist.
     */
    private ArrayList<TagBean> columns_list = new ArrayList<>();
    private String channel_name = "";
    private String program_name = "";
    private String live_shareImage_isLogo;
    private CloudStatisticsShareBean cloudStatisticsShareBean;

    //基本控件
    private FragmentPagerView mPagerView;
    private List<TabData> tags;
    private List<Fragment> views;
    //底部Tab
    private LinearLayout live_audio_tag_layout;

    private ImageView mixmediaDetailImg;//背景图
    private ImageView pauseBtn;

    private CheckedTextView switchVideorate;

    private String logo = "";
    private String content_url = "";
    private ComLiveInteractiveChannelBean bean;
    private String isLive, brief;
    private String click_num;

    private boolean isFirst = false;
    /**
     * Program day offset, read from "live_play_zone" in onResume and reset to 0 when a different
     * channel is opened.
     */
    private int day = 0;
    private Map<String, String> sharemap;
    private ImageView nextBtn;
    private ImageView volumeBtn;
    private TextView live_video_detail_video_watch_num;
    private boolean isShowClickNum;
    private CircleImageView mixmediaDetaiChannelLogo;
    /**
     * Last playback position from the progress broadcast. onStop reports it in the disconnect
     * statistic.
     */
    private long audioCurPostiopn;
    /**
     * audioLiveUrl is the channel's live m3u8 stream. audioCurUrl is whatever was last handed to
     * the service; codes 1 and 2 reuse it.
     */
    private String audioCurUrl, audioLiveUrl;

    /**
     * Playback state: "play" after a fresh start, "playing" after resume or a service broadcast,
     * "pause", "stop", or empty when nothing was chosen. The play button and loadVideoHandler
     * branch on these exact strings.
     */
    private String play;
    private LinearLayout video_extra_layout;
    /**
     * Tab button views in the same order as columns_list, filled by setActionBarTab and restyled
     * by changeState.
     */
    private ArrayList<View> rbtivelist = new ArrayList<View>();


    private String checkedColor;
    private List<ComLiveInteractiveChannelBean> channellist;
    private String response;


    /**
     * True while the action bar and control bar are visible; the hide timers check it so they
     * don't hide an already hidden bar again.
     */
    private boolean isShow = true;
    private static final int HIDE_CONTROLBAR = 2;
    private HorizontalScrollView live_video_tag_layout_hs;

    /**
     * Used when the caller already has the channel list and raw response. getContentView then
     * parses the response directly instead of requesting channel details.
     */
    public ComLiveInteractiveStyle1AudioFragment(String id, List<ComLiveInteractiveChannelBean> channellist, String response) {
        super();
        this.id_2 = id;
        this.channellist = channellist;
        this.response = response;
    }

    /**
     * No-argument form for system recreation. Only id_2 is restored, in onCreate, so channellist
     * is null and getContentView falls back to getChannelData.
     */
    public ComLiveInteractiveStyle1AudioFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            id_2 = savedInstanceState.getString("id_2", id_2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id_2", id_2);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_CONTROLBAR) {
                if (isShow) {
                    hide();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fresh start. The URL comes from msg.obj, AudioService.MODE is set to "live"
                // first, and the outLink lets the service link back to this page with the channel
                // id.
                case 0:
                    AudioService.MODE = "live";
                    Intent webServiceIntent = new Intent(mContext, AudioService.class);
                    webServiceIntent.putExtra("state", "play");
                    webServiceIntent.putExtra("url", msg.obj + "");

                    Map<String, String> outLinks = new HashMap<String, String>();
                    outLinks.put("id", id_2);
                    webServiceIntent.putExtra("outLink", Go2Util.join(sign, "CompLiveInteractiveStyle1", outLinks));
                    mContext.startService(webServiceIntent);
                    ThemeUtil.setImageResource(pauseBtn, R.drawable.video_player_pause);
                    setAnimation(true);
                    play = "play";
                    break;
                // Resume the current URL with state "playing"; sent when play is "pause".
                case 1:
                    Intent iiintent = new Intent(mContext, AudioService.class);
                    iiintent.putExtra("state", "playing");
                    iiintent.putExtra("url", audioCurUrl);
                    Map<String, String> ooutLinks = new HashMap<String, String>();
                    ooutLinks.put("id", id_2);
                    iiintent.putExtra("outLink", Go2Util.join(sign, "CompLiveInteractiveStyle1", ooutLinks));
                    mContext.startService(iiintent);
                    ThemeUtil.setImageResource(pauseBtn, R.drawable.video_player_pause);
                    setAnimation(true);
                    play = "playing";
                    break;
                // Pause the current URL; sent when play is "play" or "playing".
                case 2:
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    intent.putExtra("url", audioCurUrl);
                    Map<String, String> outLink = new HashMap<String, String>();
                    outLink.put("id", id_2);
                    intent.putExtra("outLink", Go2Util.join(sign, "CompLiveInteractiveStyle1", outLink));
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pauseBtn, R.drawable.video_player_play);
                    setAnimation(false);
                    play = "pause";
                    break;
                // Stops the service outright. Sent from onPause when background playback is turned
                // off; play is left unchanged here.
                case 3:
                    Intent stopService = new Intent(mContext, AudioService.class);
                    mContext.stopService(stopService);
                    setAnimation(false);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Quick-entry setting. When it equals "1", pressing back saves the current program so it can
     * be reopened from the floating player.
     */
    private String isOpenQuitEnter; //是否开启快捷播放退出
    /**
     * "1" keeps audio running after the page pauses; "0" makes onPause stop AudioService. It is
     * re-read on every getContentView call.
     */
    private String audioBackGround = "1";//后台播放，默认开启

    /**
     * Inflates and initialises the layout only once. Later calls reuse mContentView, so
     * assignViews, loadTab and the data request run only on the first call, while audioBackGround
     * is refreshed every time.
     */
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(
                    R.layout.live_audio_interactive1, null);
            initAnim();
            isShowClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/isShowClickNum", "0"));
            assignViews();
            isOpenQuitEnter = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0");
            FloatViewUtil.closeFloatView(mContext);

            live_shareImage_isLogo = ConfigureUtils.getMultiValue(api_data, "live_shareImage_isLogo", "");
            checkedColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));

            loadTab();

            // With a passed channel list, the given response is parsed at once. Otherwise channel
            // details are fetched, and that request leads to setData2View or straight to
            // getNewNotice.
            if (channellist != null && channellist.size() > 0) {
                setData2View(response);
            } else {
                getChannelData();
            }

        }
        // A view can have only one parent, so the cached layout is detached from any earlier
        // container before the fragment returns it again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();//获取当前View的父View;
        if (parent != null) {
            parent.removeView(mContentView);
        }
        audioBackGround = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/audioBackGround", "1");
        return mContentView;
    }

    private void assignViews() {
        rootLayout = (RelativeLayout) mContentView.findViewById(R.id.root_layout);
        topLayout = (RelativeLayout) mContentView.findViewById(R.id.top_layout);
        mixmediaDetailImg = (ImageView) mContentView.findViewById(R.id.mixmedia_detail_img);
        mixmediaDetaiChannelLogo = (CircleImageView) mContentView.findViewById(R.id.mixmedia_detai_channel_logo);
        pagerLayout = (FrameLayout) mContentView.findViewById(R.id.pager_layout);
        live_video_tag_layout_hs = (HorizontalScrollView) mContentView.findViewById(R.id.live_video_tag_layout_hs);
        live_audio_tag_layout = (LinearLayout) mContentView.findViewById(R.id.live_audio_tag_layout);
        controlLayout = (LinearLayout) mContentView.findViewById(R.id.control_layout);
        pauseBtn = (ImageView) mContentView.findViewById(R.id.pause_btn);
        nextBtn = (ImageView) mContentView.findViewById(R.id.next_btn);
        curTime = (TextView) mContentView.findViewById(R.id.cur_time);
        seekBar = (NoDragSeekBar) mContentView.findViewById(R.id.seek_bar);
        endTime = (TextView) mContentView.findViewById(R.id.end_time);
        video_extra_layout = (LinearLayout) mContentView.findViewById(R.id.video_extra_layout);
        switchVideorate = (CheckedTextView) mContentView.findViewById(R.id.switch_videorate);
        volumeBtn = (ImageView) mContentView.findViewById(R.id.volume_btn);
        fullScreen = (ImageView) mContentView.findViewById(R.id.full_screen);
        Util.setVisibility(fullScreen, View.GONE);
        VideoPlayerUtil.setSeekBarBg(seekBar);

        live_video_detail_video_watch_num = (TextView) mContentView.findViewById(R.id.live_video_detail_video_watch_num);
        live_video_detail_video_watch_num.setTextColor(Color.WHITE);

        // 0xB2000000 is black at about 70% alpha, so the white watch count stays readable over the
        // background image, with corners of 10 dp.
        live_video_detail_video_watch_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(10), 0xB2000000));
    }

    private void initAnim() {
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);
        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }

    /**
     * Fetches the channel's notice total and decides whether the notice tab shows its badge. Both
     * success and error end in initView, so the pages are built even when this request fails.
     */
    private void getNewNotice() {
        String url = ConfigureUtils.getUrl(api_data, "live_interactive_new_count") + "&topic_id=" + id_2;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (!Util.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String total = JsonUtil.parseJsonBykey(object, "total");
                        // When parsing fails, LIVE_NOTICE_NUM keeps its earlier value and the
                        // comparison below still runs with it.
                        ComLiveApi.LIVE_NOTICE_NUM = ConvertUtils.toInt(total);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Compares the server total with the count saved when the notice tab was last
                    // opened. For example, saved 3 and server 5 clears the clicked flag and shows
                    // the badge; saved 5 and server 5 shows it only if the tab has not been
                    // clicked since.
                    if (mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_NUM", 0) < ComLiveApi.LIVE_NOTICE_NUM) {
                        mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                        ComLiveApi.LIVE_NOTICE_SHOW = true;
                    } else {
                        ComLiveApi.LIVE_NOTICE_SHOW = !mSharedPreferenceService.get("LIVE_IINTERACTIVE_NOTICE_CLICK", false);
                    }
                }
                initView();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                initView();
            }
        });

    }


    /**
     * Listens for three local broadcasts named after the package: playback complete, progress and
     * media state. Each one is unregistered in onDetach.
     */
    private void initReceiver() {
        playreceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, intentFilter);

        receiver = new MyProgressBroadCastReceiver();
        IntentFilter mfilter = new IntentFilter(mContext.getPackageName() + ".progress");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, mfilter);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter stateFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, stateFilter);
    }

    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);

        // The share button is added only when the module's isOpenShare setting converts to true.
        // Its menu id 3 is the one onMenuClick sends to share().
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), true)) {
            int padding = Util.toDip(10);
            ImageView shareBtn = new ImageView(mContext);
            shareBtn.setPadding(padding, padding, padding, padding);
            ThemeUtil.setImageResource(mContext, shareBtn,
                    R.drawable.live_interactive_share_2x);
            actionBar.addMenu(3, shareBtn);
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        switch (menuId) {
            // -2 is the back menu. The fragment goes back first and then, when quick entry is on,
            // saves the program for the floating player.
            case -2:
                goBack();
                if (!Util.isEmpty(isOpenQuitEnter) && TextUtils.equals("1", isOpenQuitEnter)) {
                    saveSharePre();
                }
                Util.hideSoftInput(v);
                break;
            case 3:
                //分享
                share();
                break;

            default:
                break;
        }
    }

    /**
     * Stores the current program name from preferences and the channel logo as a music entry, so
     * the floating window can offer it after the page closes.
     */
    public void saveSharePre() {
        VodBean vodBean = new VodBean();
        vodBean.setTitle(mSharedPreferenceService.get("live_play_name", ""));
        vodBean.setIndexpic(logo);
        FloatViewUtil.saveMusic2DBTask(mContext, vodBean, null, null, true);

    }

    /**
     * Restores the playback state the service left in preferences, so the button shows pause only
     * when play is "play" or "playing". A running floating window is stopped 100 ms later, since
     * this page now owns the playback UI.
     */
    @Override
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
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (videoState == -1) {
            mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);
        }
    }

    private int videoState = 0;

    /**
     * Reports the disconnect with the last known position and releases the statistics executor.
     * Marking videoState -1 lets the next onStart restart it.
     */
    @Override
    public void onStop() {
        super.onStop();
        videoState = -1;
        //统计
        if (cloudStatisticsShareBean != null) {
            InteractionDbUtil.sendStatisticsLiveDisconnet(mContext, cloudStatisticsShareBean, audioCurPostiopn);
        }
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
    }

    /**
     * Stops the service only when background playback is off ("0"); otherwise audio keeps playing
     * after the page leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null && audioBackGround.equals("0")) {
            handler.sendEmptyMessage(3);
        }

    }

    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Unregisters the three receivers and clears both handlers. After this, handler and mHandler
     * are null, so no queued play command or hide timer can run against the detached views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (playreceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }
        // Warns the user when audio is still playing without Wi-Fi after the page closes.
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void left2Right() {
    }

    //设置Tab
    private void setActionBarTab() {
        //每个按钮右侧留8dp间隔，按钮平分屏幕宽度
        int layoutWidth = (Variable.WIDTH - Util.toDip(8) * (columns_list.size() + 1)) / columns_list.size();
        for (int i = 0; i < columns_list.size(); i++) {
            View btn = LayoutInflater.from(mContext)
                    .inflate(R.layout.live_video_interactive1_radiobtn2, null);
            ImageView live_video_interactive3_rbt_img = (ImageView) btn.findViewById(R.id.live_video_interactive3_rbt_img);
            TextView live_video_interactive3_rbt_txt = (TextView) btn.findViewById(R.id.live_video_interactive3_rbt_txt);
            ImageView live_tab_lable = (ImageView) btn.findViewById(R.id.live_tab_lable);
            //设置参数
            LinearLayout.LayoutParams lap = new LinearLayout.LayoutParams(layoutWidth, Util.toDip(30));
            lap.setMargins(0, 0, Util.toDip(8), 0);
            btn.setLayoutParams(lap);
            // The tag holds the index, so a click selects the pager page with the same position as
            // the column.
            btn.setTag(i);
            live_video_interactive3_rbt_txt.setText(columns_list.get(i).getTitle());
            StateListDrawable drawable = null;
            String sign = columns_list.get(i).getSign();
            if ("program".equals(sign)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_program_active, R.drawable.live_video_interactive3_rbt_program);
            } else if ("chat".equals(sign)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_chat_active, R.drawable.live_video_interactive3_rbt_chat);
            } else if ("topic".equals(sign)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_theme_active, R.drawable.live_video_interactive3_rbt_theme);
            } else if ("impresario".equals(sign)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_manager_activce, R.drawable.live_video_interactive3_rbt_manager);
            } else if ("notice".equals(sign)) {
                drawable = getSelecorDrawableByRes(R.drawable.live_video_interactive3_rbt_notice_activce, R.drawable.live_video_interactive3_rbt_notice);
            }
            // Only the notice tab can show the badge, and only when getNewNotice set
            // LIVE_NOTICE_SHOW.
            if (TextUtils.equals(sign, "notice") && ComLiveApi.LIVE_NOTICE_SHOW) {
                Util.setVisibility(live_tab_lable, View.VISIBLE);
            } else {
                Util.setVisibility(live_tab_lable, View.GONE);
            }
            live_video_interactive3_rbt_img.setBackgroundDrawable(drawable);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPagerView.getViewPager().setCurrentItem((Integer) btn.getTag());
                }
            });
            live_audio_tag_layout.addView(btn, i);
            rbtivelist.add(btn);
        }
        // Styles the first tab as selected to match the pager's initial page.
        changeState(0);
    }


    public StateListDrawable getSelecorDrawableByRes(int activeResId, int normalResId) {
        return ThemeUtil.getButtonSelector(activeResId, normalResId, true);
    }

    //改变按钮和文字状态
    private void changeState(int position) {
        for (int i = 0; i < rbtivelist.size(); i++) {
            if (columns_list!=null&&columns_list.size()>0&&columns_list.get(position).getSign().equals("notice")) {
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                //关闭最新数字
                ImageView live_tab_lable = (ImageView) rbtivelist.get(i).findViewById(R.id.live_tab_lable);
                live_tab_lable.setVisibility(View.GONE);
                ComLiveApi.LIVE_NOTICE_SHOW = false;
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_CLICK", true);
                mSharedPreferenceService.put("LIVE_IINTERACTIVE_NOTICE_NUM", ComLiveApi.LIVE_NOTICE_NUM);
            }

            if (i == position) {
                TextView live_video_interactive3_rbt_txt2 = (TextView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_txt);
                live_video_interactive3_rbt_txt2.setTextColor(Color.parseColor("#ffffff"));
                ThemeUtil.setSolideBg(rbtivelist.get(i), Color.parseColor(checkedColor), Util.toDip(5));
                ImageView live_video_interactive3_rbt_img2 = (ImageView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_img);
                live_video_interactive3_rbt_img2.setSelected(true);
            } else {
                TextView live_video_interactive3_rbt_txt2 = (TextView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_txt);
                live_video_interactive3_rbt_txt2.setTextColor(Color.parseColor("#999999"));
                ThemeUtil.setStrokeBg(rbtivelist.get(i), Color.parseColor("#999999"), Util.toDip(5));
                ImageView live_video_interactive3_rbt_img2 = (ImageView) rbtivelist.get(i).findViewById(R.id.live_video_interactive3_rbt_img);
                live_video_interactive3_rbt_img2.setSelected(false);
            }
        }
    }

    private void loadTab() {
        String[] split = ConfigureUtils.getMultiValue(module_data, "attrs/CompLiveInteractive/liveInteractiveColumnContent", "program=节目单,chat=聊天室,impresario=主持人,topic=直播主题,notice=公告").split(",");
        for (String item : split) {
            TagBean tag = new TagBean();
            String[] itemList = item.split("=");
            tag.setSign(itemList[0]);
            try {
                String s = itemList[1];
                if (itemList[1].equals("@主持人")) {
                    s = s.replace("@主持人", "主持人");
                }
                tag.setTitle(s);
            } catch (Exception e) {
            }
            columns_list.add(tag);
        }
    }

    /**
     * Creates one page per known column sign, in column order, and one TabData per column whatever
     * its sign. If the fragment is already detached, it stops before attaching the pager, so no
     * receivers, listeners or tab buttons are set up.
     */
    private void initView() {
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        mPagerView.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int pos) {
                Util.hideSoftInput(mPagerView);
                changeState(pos);

            }
        });
        views = new ArrayList<>();
        tags = new ArrayList<>();
        for (int i = 0; i < columns_list.size(); i++) {
            String sign = columns_list.get(i).getSign();
            //初始化各个界面
            if (TextUtils.equals("program", sign)) {
                // The program page gets this fragment as its listener, and that is how program
                // taps reach loadVideoHandler and setProgramText.
                ComLiveInteractiveStyle1ProgramFragment programFragment = new ComLiveInteractiveStyle1ProgramFragment(module_data, channel_name, id_2, nowPosition, isFirst, true, day,bean);
                programFragment.setLiveInteractiveListener(this);
                views.add(programFragment);
            } else if (TextUtils.equals("chat", sign)) {
                // Chat and host pages share one class; the boolean picks host mode. They receive
                // the playback handler and the logo view.
                views.add(new ComLiveInteractiveStyle1ChatFragment(module_data, cloudStatisticsShareBean, id_2, channel_name, false, null, handler, mixmediaDetaiChannelLogo));
            } else if (TextUtils.equals("impresario", sign)) {
                views.add(new ComLiveInteractiveStyle1ChatFragment(module_data, cloudStatisticsShareBean, id_2, channel_name, true, null, handler, mixmediaDetaiChannelLogo));
            } else if (TextUtils.equals("topic", sign)) {
                views.add(new ComLiveInteractiveStyle1DetailFragment(module_data, id_2));
            } else if (TextUtils.equals("notice", sign)) {
                views.add(new CompLiveInteractiveStyle1NoticeFragment(module_data, id_2));
            }
            tags.add(new TabData(sign, i));
        }
        if (getActivity() == null) {
            return;
        }
        // The pages are child fragments, so they are managed by this fragment's child
        // FragmentManager and share its lifecycle.
        mPagerView.setViews(views, getChildFragmentManager());
        pagerLayout.addView(mPagerView);
        initReceiver();
        setListeners();
        setActionBarTab();
    }

    private void setListeners() {
        // Toggles between pause (code 2) and resume (code 1). With no state yet, it asks the user
        // to pick a program, because there is no URL to resume.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(2);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(1);
                } else {
                    showToast("请选择要播放的节目", 0);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The service is told the new position through a local "<package>.seekBar"
                // broadcast carrying the bar's progress value.
                seekBar.setProgress(seekBar.getProgress());
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the icon and set play to "play"; progress set by the
                // progress receiver passes fromUser false and is ignored.
                if (fromUser) {
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.live_radio_button_play_on);
                    play = "play";
                }
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    hide();
                } else {
                    show();
                }
            }
        });
    }


    /**
     * Shows the bars with slide-in animations and schedules hiding after 5000 ms, both through a
     * posted Runnable and through mHandler. Removing pending HIDE_CONTROLBAR messages first means
     * only the latest show() starts the mHandler countdown.
     */
    private void show() {
        isShow = true;
        Util.setVisibility(actionBar, View.VISIBLE);
        Util.setVisibility(live_video_detail_video_watch_num, isShowClickNum ? View.VISIBLE : View.GONE);
        Util.startAnimation(actionBar, anim_top_in);
        Util.setVisibility(controlLayout, View.VISIBLE);
        Util.startAnimation(controlLayout, anim_bottom_in);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    hide();
                }
            }
        }, 5000);
        mHandler.removeMessages(HIDE_CONTROLBAR);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLBAR), 5000);
    }

    /**
     * Hides the bars and the watch count with slide-out animations; show() brings the count back
     * only when isShowClickNum is on.
     */
    private void hide() {
        isShow = false;
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
        Util.startAnimation(actionBar, anim_top_out);
        Util.setVisibility(controlLayout, View.GONE);
        Util.startAnimation(controlLayout, anim_bottom_out);
    }

    private PlayCompletionBroadCastReceiver playreceiver;

    @Override
    public void setProgramText(String channel_names, String program_names) {
        this.channel_name = channel_names;
        this.program_name = program_names;
        actionBar.setTitle(channel_name);
        mSharedPreferenceService.put("live_play_program", channel_names);
        mSharedPreferenceService.put("live_play_name", program_names);
        mSharedPreferenceService.put("live_play_logo", logo);
    }

    @Override
    public void loadVideoHandler(String url, String isLive, ArrayList<VideoRateBean> channel_stream) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.isLive = isLive;
        Message msg = new Message();
        // For live ("1"), the given URL is ignored and the channel's m3u8 stream is played, with
        // seeking turned off; otherwise the given URL is played and seeking is allowed.
        if (!Util.isEmpty(isLive) && TextUtils.equals("1", isLive)) {
            seekBar.setEnabled(false);
            msg.obj = audioLiveUrl;
            audioCurUrl = audioLiveUrl;
        } else {
            seekBar.setEnabled(true);
            msg.obj = url;
            audioCurUrl = url;
        }
        // Choosing the URL that is already saved as "vod_play_url" toggles playback instead of
        // restarting it. For example, tapping the current program while play is "playing" sends
        // code 2 and pauses. A new URL is saved and sent as code 0.
        if (!Util.isEmpty(mSharedPreferenceService.get("vod_play_url", "")) && TextUtils.equals(mSharedPreferenceService.get("vod_play_url", ""), (String) msg.obj)) {
            if ("play".equals(play) || "playing".equals(play)) {
                handler.sendEmptyMessage(2);
            } else if ("pause".equals(play)) {
                handler.sendEmptyMessage(1);
            } else {
                showToast("请选择要播放的节目", 0);
            }
        } else {
            mSharedPreferenceService.put("vod_play_url", (String) msg.obj);
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void loadVideoHandler(PlayBean playBean) {
    }

    /**
     * End of playback: shows the play-off icon and rewinds the bar to 0, without changing the play
     * field.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.live_radio_button_play_off);
            seekBar.setProgress(0);
        }
    }

    private MyProgressBroadCastReceiver receiver;
    private MediaStateBroadcastReceiver stateReceiver;

    /**
     * Turns service progress into a percentage for the bar. For example, position 30000 and total
     * 120000 gives 30000 * 100 / 120000 = 25. When either is 0 (a live stream or not started), it
     * shows the current clock as the end time and 00:00 as the elapsed time.
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long position = intent.getLongExtra("position", 0);
            audioCurPostiopn = position;
            long duration = intent.getLongExtra("total", 0);
            if (duration > 0 && position > 0) {
                int pos = (int) (position * 100 / duration);
                seekBar.setProgress(pos);
                seekBar.invalidate();
                String time = Util.generateTime(position);
                curTime.setText(time);
                endTime.setText(Util.generateTime(duration));
            } else {
                if (endTime != null) {
                    endTime.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (curTime != null) {
                    curTime.setText("00:00");
                }
            }
        }
    }

    /**
     * Keeps play, the button icon and the logo rotation in step with state changes the service
     * reports, such as pause from a notification. "pause" and "stop" both show the play icon and
     * stop the rotation.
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
     * Fills the header from the first parsed channel. Any exception, including an empty list,
     * skips the rest of the setup, but getNewNotice still runs so the pages are built.
     */
    private void setData2View(String response) {
        try {
            List<ComLiveInteractiveChannelBean> channel = LiveInteractiveJsonParse.getChannelData(response);
            bean = channel.get(0);
            channel_name = bean.getName();
            program_name = bean.getCur_program_name();
            sharemap = bean.getShareMap();
            logo = bean.getLogo_square();
            click_num = bean.getClick_num();
            if (live_video_detail_video_watch_num != null && !TextUtils.isEmpty(click_num) && !TextUtils.equals("0", click_num)) {
                live_video_detail_video_watch_num.setText(click_num);
                Util.setVisibility(live_video_detail_video_watch_num, isShowClickNum ? View.VISIBLE : View.GONE);
            } else {
                Util.setVisibility(live_video_detail_video_watch_num, View.GONE);
            }
            ImageLoaderUtil.loadingImg(mContext, logo, mixmediaDetaiChannelLogo, R.drawable.comliveinteractive_detail_channel_defimg, Util.toDip(95), Util.toDip(95));

            content_url = bean.getContent_url();
            brief = bean.getBrief();
            actionBar.setTitle(bean.getName());
            // audioLiveUrl must be set before loadVideoHandler below, because its live branch
            // plays audioLiveUrl and not the argument.
            audioLiveUrl = bean.getM3u8();
            // Playback starts automatically only when this channel differs from the one saved as
            // "live_play_chinnal_id"; returning to the same channel leaves the service's current
            // state alone.
            if (!id_2.equals(mSharedPreferenceService.get("live_play_chinnal_id", ""))) {
                isFirst = true;
                day = 0;
                loadVideoHandler(bean.getM3u8(), "1", null);
                setProgramText(channel_name, program_name);
            } else {
                isFirst = false;
            }
            //云推送 +统计
            cloudStatisticsShareBean = InteractionDbUtil.getCloudShareBean(bean);
            mScheduledExecutorService = InteractionDbUtil.onLiveStatisticsAction(mContext, cloudStatisticsShareBean);

        } catch (Exception e) {
        }
        getNewNotice();

    }

    /**
     * Requests channel details by id. An empty response or an error while still connected goes
     * straight to getNewNotice, so the page still builds its tabs. An error while offline only
     * shows a toast.
     */
    private void getChannelData() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(id_2)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id_2);
        mDataRequestUtil.request(builder.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    setData2View(response);
                } else {
                    getNewNotice();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    getNewNotice();
                }

            }
        });


    }


    /**
     * Does nothing until a channel bean is loaded. A configured prefix replaces the default title
     * text and is followed by the program name.
     */
    public void share() {
        if (this.bean == null) {
            return;
        }
        String share_title_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String share_from_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        String share_title = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(share_title_prefix)) {
            share_title = share_title_prefix + " " + program_name;
        }

        Bundle bundle = new Bundle();
        bundle.putString("content", brief);
        // The extended share image comes first. Without it, the logo is used only when
        // live_shareImage_isLogo is not "1".
        if (!TextUtils.isEmpty(bean.getExtend_share_url())) { //有logo图片就分享，没有就默认
            bundle.putString("pic_url", bean.getExtend_share_url());
        } else {
            if (!TextUtils.equals("1", live_shareImage_isLogo)) { //如果显示LOGO
                bundle.putString("pic_url", logo);
            }

        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(share_from_suffix)) {
            bundle.putString("share_from", share_from_suffix);
        }
        bundle.putString("title", share_title);
        String share_content_url;
        // Without a default share link, the channel's content URL gets the outLink and channel id
        // appended with "&" or "?", depending on whether it already has a query. For example,
        // "detail?x=1" with id 42 becomes "detail?x=1&_hgOutLink=live/livedetail&channel_id=42".
        // An empty content URL falls back to SHARE_URL_DEFAULT.
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            share_content_url = !TextUtils.isEmpty(content_url) ? (content_url.contains("?") ? content_url + "&_hgOutLink=live/livedetail&channel_id=" + id_2 : content_url + "?_hgOutLink=live/livedetail&channel_id=" + id_2) : Variable.SHARE_URL_DEFAULT;
        } else {
            share_content_url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id_2;
        }
        bundle.putString("content_url", share_content_url);
        bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
        bundle.putSerializable("Statitics_data_extras", NewsReportExtraUtil.getTRSExtraParams("广播直播详情页", "分享标识", "", "C01"));
        Go2Util.goShareActivity(mContext, sign, bundle, sharemap);
    }

    /**
     * Spins the channel logo while audio plays. The first call builds the animator and starts it
     * whatever isRotat is; later calls start or pause it. A full turn from -1 to 359 degrees takes
     * 20000 ms at a constant speed, and repeat count -1 with mode 1 means it restarts endlessly.
     */
    private void setAnimation(boolean isRotat) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(mixmediaDetaiChannelLogo, "rotation", -1, 359);
            animator.setDuration(20000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(-1);
            animator.setRepeatMode(1);
            animator.start();
        } else {
            if (isRotat) {
                animator.start();
            } else {
                animator.pause();
            }
        }
    }
}
