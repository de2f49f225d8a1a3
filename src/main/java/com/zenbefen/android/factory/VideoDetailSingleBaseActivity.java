/*
 * Builds a single-video detail page: onCreate reads the intent bundle and config, lets the
 * subclass bind its views and adapter, embeds a player sized by a configured height/width ratio,
 * then asks VideoDetailPresenter for the detail data. Tapping the play icon swaps the cover image
 * for the player, and rotation resizes the player container while hiding or showing the related
 * list and bottom bar. The related list pages through onLoadMore, and download() asks for storage
 * permission before queueing a cache task whose folder is named from the video URL's md5.
 * Lifecycle calls are forwarded to the player, and enter/exit statistics bracket the page's life
 * using pageShownTime.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.VideoRelateAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.VideoDetailPresenter;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.IVideoDetailView;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class VideoDetailSingleBaseActivity extends BaseSimpleActivity implements IVideoDetailView, RecyclerDataLoadListener {
    /**
     * Passed with moduleId to NewsDetailSimpleUtil.setParams in initConfig.
     */
    private String hgOutlink = "vod/VideoDetail";
    private String moduleId = "video";
    /**
     * Never reassigned here, so the bottom bar is hidden and shown on every rotation.
     */
    private boolean showBottomView = true;
    /**
     * Epoch seconds set in showSuccessPage and sent with the exit statistics; stays 0 if no detail
     * was shown.
     */
    private long pageShownTime = 0;
    protected String isAutoPlay;
    private String pushId;
    protected boolean collectNeedLogin;
    protected VideoRelateAdapter mAdapter;
    protected String id;
    protected ImageView mIndexPic;
    protected ImageView mPlayIcon;
    protected RelativeLayout mVideoContainer;
    protected RecyclerViewLayout recyclerViewLayout;

    private String platformType;
    protected VideoDetailPresenter presenter;
    protected VideoDetailBean videoBean;
    protected NewsDetailBottomBaseView bottomView;
    protected NewsDetailSimpleUtil newsDetailUtil;
    protected VideoPlayerBase videoPlayerBase;
    protected PlayBean playBean;

    /**
     * Player callbacks; only share acts, opening the share screen for the current videoBean and
     * id.
     */
    public VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void back() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void share() {
            newsDetailUtil.goShareActivity(sign, videoBean, id, true);
        }

        @Override
        public void comment() {

        }

        @Override
        public void loadVideoUrl(String videoUrl) {

        }
    };

    /**
     * Player height divided by width, set in initVideoView; e.g. 9/16 = 0.5625 on a 1080 px width
     * gives (int) 607.5 = 607 px.
     */
    protected float heightWidthRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getResId is a subclass hook and must return a valid layout before any view lookup.
        setContentView(getResId());

        actionBar.setVisibility(View.GONE);

        // The order matters: initViewAndAdapter binds the views that initVideoView adds the player
        // to, and initVideoView sets heightWidthRatio before setView uses it for the container
        // height.
        initConfig();
        initViewAndAdapter();
        initVideoView();

        setView();
        initHeaderView();
        setListener();
        getDetailData(true);
    }

    protected void initConfig() {
        // bundle, module_data and sign come from the base activity; id feeds the detail URL and
        // share calls.
        id = bundle.getString("id");
        platformType = bundle.getString("platformType");
        // Kept as the raw config string, with "0" when the setting is absent.
        isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");
        presenter = new VideoDetailPresenter(mActivity, this);
        newsDetailUtil = new NewsDetailSimpleUtil(mActivity, sign);
        newsDetailUtil.setParams(hgOutlink, moduleId, null, getEventTrackingPageTag());
        // Defaults to an empty string; attached to the detail bean for enter statistics in
        // showSuccessPage.
        pushId = bundle.getString("data_content_push_id", "");
        collectNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/collectNeedLogin", "0"));
    }

    protected void setView() {
        recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setAdapter(mAdapter);
        recyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
        // Only the height is changed, so the container keeps its layout width.
        mVideoContainer.getLayoutParams().height = (int) (Variable.WIDTH * heightWidthRatio);
    }

    /**
     * "plus".equals(platformType) is false for null, so a missing platformType takes the plain
     * detail_url key; the id is then appended as a query parameter.
     */
    protected void getDetailData(boolean needDB) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(platformType) ? "publish/detail_url_plus"
                : "publish/detail_url") + "&id=" + id;
        presenter.getDetailData(url);
    }

    @Override
    public void canclePraiseSuccess() {

    }

    @Override
    public void praiseSuccess() {

    }

    @Override
    public void setDataToPraiseView(String hits, String isUp) {

    }

    @Override
    public void setCommentCount(int comment_count) {

    }

    protected void setListener() {
        // OnClickEffectiveListener wraps the click; playVideo does the actual cover-to-player
        // switch.
        mPlayIcon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                playVideo();
            }
        });
    }

    private void initVideoView() {
        // An empty setting or one that fails Float.parseFloat both fall back to 9/16, e.g. "abc"
        // is caught and replaced.
        String ratio = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "");
        if (!TextUtils.isEmpty(ratio)) {
            try {
                heightWidthRatio = Float.parseFloat(ratio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 9 / 16f;
            }
        } else {
            heightWidthRatio = 9 / 16f;
        }
        videoPlayerBase = VideoPlayer.createVideoPlayer(mContext, false);
        videoPlayerBase.setOnVideoPlayListener(videoPlayListener);
        // The player gets the screen width and the ratio-derived height, matching the container
        // set up in setView.
        videoPlayerBase.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).
                setHasFixedActionBar(true).setAutoRoate(true);
        // Starts in portrait layout to match the activity's first orientation.
        videoPlayerBase.onOrientationPortrait();
        mVideoContainer.addView(videoPlayerBase);
        videoPlayerBase.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // 播放完成后，恢复竖屏
                if (videoPlayerBase.isFull()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // The cover image gets the same size as the player box, so swapping one for the other
        // keeps the layout steady.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        mIndexPic.setLayoutParams(lp);
    }

    /**
     * A null videoBean returns early and leaves any earlier playBean in place; otherwise a fresh
     * bean is built from the detail fields.
     */
    protected void getPlayBean() {
        if (videoBean == null) {
            return;
        }
        playBean = new PlayBean();
        playBean.setM3u8(videoBean.getVideo_url());
        playBean.setId(videoBean.getId());
        playBean.setTitle(videoBean.getTitle());
        playBean.setImg(videoBean.getIndexpic());
        playBean.setDuration(videoBean.getDuration());
    }

    protected void playVideo() {
        // Repeated taps while the same URL is already playing return here without restarting
        // playback.
        if (videoPlayerBase.isPlaying() && videoPlayerBase.getPlayBean() != null
                && TextUtils.equals(videoPlayerBase.getPlayBean().getM3u8(), videoBean.getVideo_url())) {
            return;
        }
        getPlayBean();
        videoPlayerBase.setLiveChannelRateList(videoBean.getChannel_stream(), videoBean.getClarity());
        videoPlayerBase.setPlayBean(playBean);
        // Shows the player and hides the cover and play icon in one step, after the player has its
        // stream list and PlayBean.
        Util.setVisibility(mVideoContainer, View.VISIBLE);
        Util.setVisibility(mIndexPic, View.GONE);
        Util.setVisibility(mPlayIcon, View.GONE);

        // Ad data is set up with no ad payload, only the PlayBean.
        videoPlayerBase.initAdData(null, playBean);
        videoPlayerBase.setVideoLayout(true);

        // A center-cropped loading drawable fills the container's current layout size until the
        // stream starts.
        ImageView imageView = new ImageView(mContext);
        ThemeUtil.setImageResource(imageView, R.drawable.news_player_loading);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayerBase.setLoadImage(imageView, mVideoContainer.getLayoutParams().width, mVideoContainer.getLayoutParams().height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the container Variable.HEIGHT width and Variable.WIDTH height, then
        // hides the list and bottom bar and turns off the system-bar tint; portrait undoes each
        // step.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateLandScapeVideo();
            Util.setVisibility(recyclerViewLayout, View.GONE);
            videoPlayerBase.onOrientationLandscape();
            if (showBottomView) {
                Util.setVisibility(bottomView, View.GONE);
            }
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo();
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            videoPlayerBase.onOrientationPortrait();
            if (showBottomView) {
                Util.setVisibility(bottomView, View.VISIBLE);
            }
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in landscape it rotates to portrait instead of leaving, in
        // portrait it finishes, and in any other orientation it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void updateLandScapeVideo() {
        // The cast assumes the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
        lp.width = Variable.HEIGHT;
        lp.height = Variable.WIDTH;
        mVideoContainer.setLayoutParams(lp);
    }

    protected void updatePortraitVideo() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
        lp.width = Variable.WIDTH;
        // Uses the same width times ratio as initVideoView, e.g. 1080 × 0.5625 → 607.
        lp.height = (int) (Variable.WIDTH * heightWidthRatio);
        mVideoContainer.setLayoutParams(lp);

    }

    @Override
    protected void left2Right() {
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean hasHeader) {
        // A refresh with a header asks for page 0; a load-more uses the current item count as the
        // offset, e.g. 20 items loaded → page 20.
        int page = 0;
        if (!hasHeader) {
            page = mAdapter.getAdapterItemCount();
        }
        // The second argument tells the presenter whether the list is empty before this request.
        presenter.getRelateData(hasHeader, mAdapter.getAdapterItemCount() == 0, NewsDetailApiUtil.getVideoRelateUrl(videoBean, page, platformType));
    }

    @Override
    public void showFailurePage() {

    }

    @Override
    public void loadPastProgrameSuccess(ArrayList<VideoDetailBean> datas) {

    }

    @Override
    public void loadPastProgrameFailure() {

    }

    @Override
    public void loadRelateNewsSuccess(ArrayList<VideoDetailBean> relateListData, boolean hasHeader, boolean isFromNet) {

    }

    @Override
    public void loadRelateNewsFailure(boolean hasHeader) {

    }


    public void download() {
        // 7 is the request code for the storage permission; nothing happens when permission is
        // denied.
        requestPermission(7, PermissionUtil.getWriteStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                if (videoBean == null) {
                    return;
                }
                // An empty video URL shows the cache-error toast instead of queueing a task.
                if (TextUtils.isEmpty(videoBean.getVideo_url())) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_cache_error), 0);
                    return;
                }

                DownloadManager manager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
                // 添加一个下载任务
                String videoId = videoBean.getId();
                // An empty id is replaced with "1" so the later Integer.parseInt has a number to
                // read.
                if (Util.isEmpty(videoId)) {
                    videoId = "1";
                }
                // 视屏保存地址
                String pathDir = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoBean.getVideo_url()) + "/";
                File pathFile = new File(pathDir);
                // The folder's presence marks the video as already cached: if it exists, the tip
                // toast is shown and no task is added.
                if (!pathFile.exists()) {
                    pathFile.mkdirs();

                    DownloadInfo info = new DownloadInfo();
                    info.setDownloadUrl(videoBean.getVideo_url());
                    // 自动命名
                    info.setAutoRename(true);
                    // 自动续传
                    info.setAutoResume(true);
                    info.setFileName(videoBean.getTitle());
                    info.setFileSavePath(pathDir);
                    info.setVideo_id(Integer.parseInt(videoId));
                    info.setIndexpic(videoBean.getIndexpic());
                    info.setCreate_time(System.currentTimeMillis() + "");
                    // A duration that fails to convert is logged, and the task is still queued
                    // without it.
                    try {
                        info.setDuration(ConvertUtils.toLong(videoBean.getDuration()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    manager.addNewDownload(mContext, info, new DownloadRequestCallBack<>());
                } else {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_cache_tip), 0);
                }
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayerBase != null)
            videoPlayerBase.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, the player is released here in onPause, earlier than onDestroy would
        // run.
        if (videoPlayerBase != null) {
            videoPlayerBase.onPause();
        }

        if (mActivity.isFinishing() && videoPlayerBase != null) {
            videoPlayerBase.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayerBase != null) {
            videoPlayerBase.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Exit statistics are sent before super.onDestroy, using the current videoBean and
        // pageShownTime.
        if (newsDetailUtil != null && videoBean != null) {
            newsDetailUtil.onStatisticsExitAction(videoBean, String.valueOf(StatsEventType.click), pageShownTime);
        }

        super.onDestroy();
        if (videoPlayerBase != null) {
            videoPlayerBase.onDestroy();
        }
    }

    @Override
    public void showSuccessPage(JSONObject object, VideoDetailBean detailBean, boolean isFromNet) {
        // Records the show time in seconds, e.g. 1700000000123 ms → 1700000000.
        pageShownTime = System.currentTimeMillis() / 1000;
        // Enter statistics and the content event are recorded only when the data is not flagged as
        // coming from the network and a bean is present.
        if (!isFromNet && detailBean != null) {
            detailBean.setPushId(pushId);
            newsDetailUtil.onStatisticsEnterAction(detailBean, String.valueOf(StatsEventType.click));
            newsDetailUtil.recordEvent(detailBean.getContent_id(), true);
        }

    }

    /**
     * Reports the current play position in whole seconds, e.g. 65300 ms → "65"; needs videoBean to
     * be set.
     */
    protected void sendCloudStatisticsConent() {
        CloudStatisticsUtil.sendDuraContent(mContext, videoBean.getSite_id(), videoBean.getId(), videoBean.getContent_fromid(),
                videoBean.getTitle(), videoBean.getColumn_id(), videoBean.getColumn_name(), videoBean.getBundle_id(),
                String.valueOf(StatsEventType.duration), String.valueOf(videoPlayerBase.getCurrentPosition() / 1000),
                String.valueOf(StatsContentType.content));
    }

    /**
     * Empty hook called after setView; subclasses may add a list header here.
     */
    protected void initHeaderView() {
    }
    /**
     * Must assign recyclerViewLayout, mAdapter, mVideoContainer, mIndexPic and mPlayIcon, because
     * onCreate uses them right after this call.
     */
    protected abstract void initViewAndAdapter();
    protected abstract int getResId();
}
