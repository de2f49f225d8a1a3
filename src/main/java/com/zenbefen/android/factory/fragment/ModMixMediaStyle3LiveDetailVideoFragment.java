/*
 * Plays one live channel full width, with its program list in a child fragment below the player.
 * When the view is first built it requests the channel detail by `id_2`, creates the player and
 * adds the program fragment. The success callback fills the channel fields, resizes the player to
 * the channel's aspect ratio, hands a live `PlayBean` to the player and starts periodic live
 * statistics. The program fragment calls back through the `MixMediaListener` methods to change the
 * stream or the title, share or go full screen. The lifecycle callbacks forward to the player, and
 * `onStop` ends statistics and sets `videoState` so that `onStart` can restart them.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3LiveProgramAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.interfaces.MixMediaListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 直播
 */
public class ModMixMediaStyle3LiveDetailVideoFragment extends BaseSimpleFragment implements
        MixMediaListener, VideoPlayListener, OnCompletionListener {

    /**
     * The player starts at a 4:3 layout until the channel detail arrives. The success callback
     * then replaces the ratio with the channel's own width and height.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;

    /**
     * These values go into the program fragment's constructor in `initView`, so later changes do
     * not reach a fragment that already exists.
     */
    private int nowPosition = 0;
    private int day = 0;
    private boolean isFirst = true;

    private String channel_name = "";
    /**
     * `program_name` is used in the share title and is overwritten by `setProgramText` when the
     * program list reports a change.
     */
    private String program_name = "";
    protected String id_2;
    /**
     * `content_url` stays null if the channel request has not succeeded. `share` then returns
     * without sharing unless a default share link is configured.
     */
    private String content_url;
    private String logo;
    private String brief;
    private String live_shareImage_isLogo;

    /**
     * Starts at 0 and becomes -1 in `onStop`. `onStart` restarts statistics only on a return from
     * the stopped state, because the first start comes from the channel response.
     */
    private int videoState = 0;

    /**
     * 节目单
     */
    protected RelativeLayout program_layout;
    protected ModMixMediaStyle3LiveProgramFragment mLive2ProgramFragment;
    /**
     * When true, `onPause` also sends a live-stop report, so a stop is reported on pause as well
     * as on stop.
     */
    protected boolean isFromListContainer;
    private RelativeLayout video_container;

    /**
     * Created once in `initView` and shared by the lifecycle callbacks, the channel response and
     * every listener callback.
     */
    protected VideoPlayerBase mVideoPlayer;

    private MixMediaChannelBean bean;
    private Map<String, String> sharemap;

    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Handle returned by `onLiveStatisticsAction`. `onStop` releases it and sets it to null.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    public ModMixMediaStyle3LiveDetailVideoFragment() {
    }

    /**
     * The channel id is used in the detail URL, in the program fragment and in the share URL.
     */
    public ModMixMediaStyle3LiveDetailVideoFragment(String id) {
        this.id_2 = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for `EventUtil` events, which arrive in `onEventMainThread`.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The view is inflated and the request sent only once. Later calls reuse the cached view,
        // player and program fragment.
        if (mContentView == null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = inflater.inflate(R.layout.mixmedia3_video_main_layout, null);
            this.video_container = mContentView.findViewById(R.id.video_container);
            this.program_layout = mContentView.findViewById(R.id.program_layout);
            getChannelData();
            initView();
        }
        // A view can have only one parent, so the cached view is detached from its previous parent
        // before it is returned again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();

        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        // The share icon is added only when `attrs/isOpenShare` is true; the default is "0". Menu
        // id 3 matches case 3 in `onMenuClick`.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), true)) {
            int padding = SizeUtils.dp2px(12);
            ImageView img = new ImageView(mContext);
            img.setPadding(padding, padding, padding, padding);
            ThemeUtil.setImageResource(img, R.drawable.mixmedia_share_icon);
            actionBar.addMenu(3, img);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
        // If the floating window service is running, it is stopped 100 ms after this fragment
        // resumes.
        if (Util.isServiceRunning(FloatWindowService.class.getName())) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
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
        // `bean` is null until a channel response succeeds, so statistics never restart for a
        // channel that never loaded.
        if(videoState == -1 && bean != null){
            onStatisticsAction();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoPlayer.onStop();
        videoState = -1;
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        // Reports a live disconnect with the player's current position at the moment of stopping.
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, mVideoPlayer.getCurrentPosition());


        //数据上报
        if (bean != null) {
            // The stop report carries the channel id, the channel name and the current time in
            // milliseconds.
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getChannelLiveStopParams(bean.getId(), bean.getName(), System.currentTimeMillis()));
        }

    }

    private void onStatisticsAction() {
        // `statisticsShareBean` must already be built from the channel bean. The success callback
        // sets it just before this call.
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }

        if (isFromListContainer && bean != null) {

            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getChannelLiveStopParams(bean.getId(), bean.getName(), System.currentTimeMillis()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoPlayer.onDestroy();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // -2 is the back menu id and 3 is the share icon added in `initActionBar`.
            case -2:
                back();
                break;
            case 3:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext);
        if (mVideoPlayer != null) {
            // Sets up the player with the default 4:3 ratio and the screen width, turns on
            // auto-rotation and starts in portrait layout.
            mVideoPlayer.showWithActionBar(actionBar)
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .setOnVideoPlayListener(this)
                    .setAutoRoate(true)
                    .onOrientationPortrait();
            mVideoPlayer.setOnCompletionListener(this);
            // Subclasses can override `needToHideTopView` to hide the player's top bar.
            if (needToHideTopView()) {
                mVideoPlayer.hideTopView();
            }
            video_container.addView(mVideoPlayer);
        }

        // The program fragment gets this fragment as its listener, so a tap on a program reaches
        // `loadVideoHandler` and `setProgramText`.
        mLive2ProgramFragment = new ModMixMediaStyle3LiveProgramFragment(module_data, channel_name, id_2, day, nowPosition, isFirst, false);
        mLive2ProgramFragment.setLiveInteractiveListener(this);
        // Added into `program_layout`, which `changeConfiguration` hides in landscape.
        this.getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
    }

    protected boolean needToHideTopView() {
        return false;
    }

    /**
     * 获取频道详情
     */
    private void getChannelData() {
        // With no network the request is never sent, so `bean` stays null and the checks on `bean
        // != null` skip statistics and stop reports.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }

        // The URL is the configured `channel_detail` URL with channel and ad-group parameters
        // added; for `id_2` "12" it ends with "&channel_id=12&ad_group=mobile".
        String url = ConfigureUtils.getUrl(api_data, "channel_detail")
                + "&channel_id=" + id_2 + "&ad_group=mobile";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (!Util.isEmpty(json)) {
                        List<MixMediaChannelBean> channelList = MixMediaJsonParse.getChannelData(json);
                        // Only the first channel in the parsed list is used. Empty or unparsable
                        // responses change nothing, because the exception is only printed.
                        if (channelList != null && channelList.size() > 0) {
                            bean = MixMediaJsonParse.getChannelData(json).get(0);
                            channel_name = bean.getName();
                            program_name = bean.getCur_program_name();
                            sharemap = bean.getShareMap();
                            logo = bean.getLogo_square();
                            content_url = bean.getContent_url();
                            actionBar.setTitle(channel_name);
                            ratioWidth = bean.getRatioWidth();
                            ratioHeight = bean.getRatioHeight();
                            // Resizes the player to the channel's own ratio, for example 16:9
                            // instead of the default 4:3. It also sets the upload data, the logo
                            // and the title "channel program", then returns to portrait layout.
                            mVideoPlayer.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                                    .setUploadData(true, id_2, channel_name, "", "")
                                    .displayLogo(logo)
                                    .setProgramName(channel_name + " " + bean.getCur_program_name())
                                    .onOrientationPortrait();
                            mVideoPlayer.setOnCompletionListener(ModMixMediaStyle3LiveDetailVideoFragment.this);
                            if (needToHideTopView()) {
                                mVideoPlayer.hideTopView();
                            }

                            isFirst = true;
                            // Builds a playable live `PlayBean` from the channel's m3u8 stream and
                            // passes it with the ad data parsed from the same JSON.
                            PlayBean playBean = new PlayBean();
                            playBean.setCanplay(true);
                            playBean.setLive(true);
                            playBean.setM3u8(bean.getM3u8());
                            playBean.setId(bean.getId());
                            mVideoPlayer.initAdData(ADJsonUtil.parseAdData(json), playBean);
                            //上报直播数据

                            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getChannelLiveParams(bean.getId(), bean.getName(), "60"), "SCDataStatisticsSDK");

                            day = 0;
                            // Built before `onStatisticsAction` because that call, `onStop` and
                            // `share` all read this bean.
                            statisticsShareBean = ModMixMediaUtil.getLiveCloudBean(bean);
                            onStatisticsAction();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                // The error toast shows only when the device is offline; other request errors stay
                // silent.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeConfiguration(newConfig);
    }

    protected void changeConfiguration(Configuration newConfig) {
        // Landscape hides the program list and clears `mCanL2R`; portrait reverses both. Any other
        // orientation value leaves the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            program_layout.setVisibility(View.GONE);
            mVideoPlayer.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            program_layout.setVisibility(View.VISIBLE);
            mVideoPlayer.onOrientationPortrait();
        }
    }

    @Override
    public void loadVideoUrl(String url) {
        // Empty or null URLs are ignored, so the current stream keeps playing.
        if (TextUtils.isEmpty(url))
            return;
        mVideoPlayer.setVideoUrl(url);
    }

    @Override
    public void comment() {

    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        String shareCopyPrefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String shareCopySuffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        // By default the title is the live prefix resource, then `program_name`, then the hot-now
        // resource. A configured copy prefix replaces this with "prefix program_name".
        String shareTitle = ResourceUtils.getString(R.string.mix_media_3_share_live) + program_name + ResourceUtils.getString(R.string.mix_media_3_share_hot_now);
        if (!TextUtils.isEmpty(shareCopyPrefix)) {
            shareTitle = shareCopyPrefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String shareUrl;
        // A configured default link wins and gives link + "pages/live/index.html?id=" + id.
        // Otherwise the parameters go after `content_url` with "&" if it already has a query and
        // "?" if not. For example, "a?x=1" becomes
        // "a?x=1&_hgOutLink=live/livedetail&channel_id=5".
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id_2;
        } else if (content_url == null) {
            return;
        } else {
            if (content_url.contains("?")) {
                shareUrl = content_url + "&_hgOutLink=live/livedetail&channel_id=" + id_2;
            } else {
                shareUrl = content_url + "?_hgOutLink=live/livedetail&channel_id=" + id_2;
            }
        }
        bundle.putString("content", brief);
        // The logo is sent as the picture unless `live_shareImage_isLogo` is exactly "1"; a null
        // value still sends it.
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(shareCopySuffix)) {
            bundle.putString("share_from", shareCopySuffix);
        }
        bundle.putString("title", shareTitle);
        bundle.putString("content_url", shareUrl);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void loadVideoHandler(String url, ArrayList<VideoRateBean> rateBeans) {
        // The rate list is ignored. The player reuses the ad data it already holds and plays the
        // new URL.
        mVideoPlayer.initAdData(mVideoPlayer.getAdbasebean(), url);
    }

    @Override
    public void loadVideoHandler(PlayBean playBean, ArrayList<VideoRateBean> rateBeans) {
        mVideoPlayer.initAdData(mVideoPlayer.getAdbasebean(), playBean);
    }

    @Override
    public void setProgramText(String channelName, String programName) {
        // Both names are kept so that later shares use the program the list reported last.
        channel_name = channelName;
        program_name = programName;
        mVideoPlayer.setProgramName(channel_name + " " + program_name);
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onComplement() {

    }

    @Override
    public void onDetach() {
        // The player is destroyed here as well as in `onDestroy`.
        mVideoPlayer.onDestroy();
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    @Override
    public void back() {
        // In landscape, back rotates to portrait instead of leaving, so the first back press
        // leaves full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen-capture grant is stored only on success and only if none is stored yet, and
        // the permission flag is saved in preferences.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Only events with an object, this module's sign and the action "refreshDrama" are
        // handled. Their object is cast to the program adapter and given to the player, and
        // `super` runs only for these events.
        if(eventBean.object !=null){
            if (sign.equals(eventBean.sign) && eventBean.action.equals("refreshDrama")) {
                super.onEventMainThread(eventBean);
                ModMixMediaStyle3LiveProgramAdapter programAdapter = (ModMixMediaStyle3LiveProgramAdapter) eventBean.object;
                mVideoPlayer.setDramaAdapter(programAdapter);
            }
        }
    }
}
