/*
 * Shows a news detail page whose top container holds either a video player or an audio layout,
 * with the article's web view below it. On create, an optional preview image from the launch
 * bundle is shown and the player is built at a height set by a configured height-to-width ratio.
 * When detail data arrives, showSuccessPage builds the PlayBean and picks a path. Audio swaps the
 * player out of the container for the audio layout; video loads the cover and may autoplay. Both
 * builders share mVideoContainer and each clears the other's reference, so most video methods
 * return early once the audio layout is in place.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailComment;
import com.zenbefen.android.factory.views.VideoDetailAudioLayout;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.NetworkUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoAudioDetailBaseActivity extends NewsDetailSimpleBaseActivity implements INewsDetailComment {
    protected boolean verticalVideoAutoFull = false;
    protected ImageView video_more;
    protected ImageView video_back;
    protected ImageView video_play_img;
    protected ImageView video_img;
    protected boolean isAutoPlay;
    private String preIndexPic;
    private float heightWidthRatio;//竖屏宽高比
    protected String videoDetailPlayBtnLocation;
    private boolean isShowLastFrame;//是否显示最后一帧
    private boolean isDisplayedProportion;//视频显示的比例与播放器比例不一致
    private PlayBean playBean;
    private String vodDetailTopRightIsCollect;
    private DanmakuUtil danmakuUtil;
    private VideoDetailAudioLayout mAudioLayout;
    private RelativeLayout mVideoContainer;
    private RelativeLayout mVideoContainerLayout;

    private boolean isPlayComplete = false;//是否播放结束了
    /**
     * Called by the player when it enters or leaves portrait full screen; the first case stretches
     * the container to the whole screen and the second restores the ratio height.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean isFull) {
            if (mVideoViewLayout == null) {
                return;
            }
            if (isFull) {
                updateVericalFull();
            } else {
                updatePortraitVideo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mNewsDetailPresenter != null) {
            mNewsDetailPresenter.setNewsDetailComment(this);
        }

        // The assignment inside the condition stores the bundle image, and showSuccessPage later
        // checks preIndexPic so it does not reload a cover that is already shown.
        if (bundle != null && !TextUtils.isEmpty(preIndexPic = bundle.getString("indexpic"))) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(mVideoContainerLayout, View.VISIBLE);
            video_img.getLayoutParams().width = Variable.WIDTH;
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img, ImageLoaderUtil.loading_400);
        }
        initVideoView();
        setListener();
    }

    @Override
    protected void addRightMenu() {
        // The parent's right menu is added only when the config value is exactly "1"; the default
        // "0" leaves it out.
        if (TextUtils.equals("1", vodDetailTopRightIsCollect)) {
            super.addRightMenu();
        }
    }

    @Override
    protected void getBundleData() {
        // Set before super so the parent's bundle handling already sees this page as a video
        // detail.
        ofVod = true;
        super.getBundleData();
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Read from this module's data rather than the global config, with a default of "1", so
        // autoplay is on unless the module turns it off.
        isAutoPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "1"));

        isDisplayedProportion = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/video_size_displayed_proportion", "0"));
        vodDetailTopRightIsCollect = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.vodDetailTopRightIsCollect, "0");
        verticalVideoAutoFull = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.verticalVideoAutoFull, "0"));
        videoDetailPlayBtnLocation = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoDetailPlayBtnLocation", "0");
        isShowLastFrame = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowLastFrame", "0"));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mVideoContainerLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mVideoContainer = (RelativeLayout) findViewById(R.id.video_container);
        Util.setVisibility(mVideoContainerLayout, View.VISIBLE);
    }

    @Override
    protected void setView() {
        super.setView();
        // Value "1" moves the play button to the bottom-left corner with 15dp margins; the parent
        // check is needed because the RelativeLayout rules only apply in a RelativeLayout.
        if (TextUtils.equals(videoDetailPlayBtnLocation, "1")) {
            //播放按钮的位置在左下角
            if (video_play_img != null && video_play_img.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams video_play_Params = (RelativeLayout.LayoutParams) video_play_img.getLayoutParams();
                video_play_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                video_play_Params.addRule(RelativeLayout.ALIGN_PARENT_START);
                video_play_Params.setMargins(Util.dip2px(15), 0, 0, Util.dip2px(15));
            }
        }
    }

    protected void setListener() {
        video_play_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                playVideo();
            }
        });
        if (video_img != null) {
            video_img.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    playVideo();
                }
            });
        }
        video_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // While the player is in portrait full screen, the back button only leaves that
                // mode instead of leaving the page.
                if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                    mVideoViewLayout.updateOrientationPortraitFull();
                } else {
                    back();
                }
            }
        });
        //分享
        video_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
            }
        });
    }

    @Override
    public void showCommentList(ArrayList<CommentBean> list) {
        // An empty list adds nothing; danmakuUtil is only set when danmu is enabled, which is the
        // same condition under which loadCommentList is called.
        if (list.size() == 0) {
            return;
        }
        int i = 0;
        for (CommentBean bean : list) {
            // Each comment is timed 1000 later than the one before it, counted from the player's
            // current position: three comments land at +1000, +2000 and +3000.
            i = i + 1000;
            danmakuUtil.addDanmaku(bean.getContent(), 1, Util.toDip(5), false, false, danmakuUtil.getCurrentPosition() + i, 16, 0xffffffff);
        }
    }


    @Override
    public void showSuccessPage(JSONObject ob, NewsDetailBean bean, boolean isCache) {
        super.showSuccessPage(ob, bean, isCache);
        // Runs first so a 16:9 aspect can change heightWidthRatio before the cover image size is
        // worked out below.
        setVideoDisplayed(ob);

        playBean = new PlayBean();
        playBean.setM3u8(bean.getVideo_url());
        playBean.setId(bean.getId());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setColumn_id(bean.getColumn_id());
        playBean.setDuration(bean.getDuration());
        playBean.setTitle(bean.getTitle());
        // Only the "svideo" info type is treated as vertical, and such videos also have
        // auto-rotation turned off.
        playBean.setVertical(TextUtils.equals("svideo", bean.getVideoInfoType()));
        if (TextUtils.equals("svideo", bean.getVideoInfoType())) {
            mVideoViewLayout.setAutoRoate(false);
        }

        if (bean.getChannel_stream() != null && bean.getChannel_stream().size() > 0) {
            // The first stream's clarity is picked as the starting one.
            mVideoViewLayout.setLiveChannelRateList(bean.getChannel_stream(), bean.getChannel_stream().get(0).getClarity());
            mVideoViewLayout.onOrientationPortrait();
        }
        // The share button is hidden only when sharing follows the comment setting and this
        // article has comments turned off ("0").
        if (shareFollowIsComment && TextUtils.equals(bean.getIsComment(), "0")) {
            Util.setVisibility(video_more, View.GONE);
        } else {
            Util.setVisibility(video_more, View.VISIBLE);
        }

        // Audio articles replace the player with the audio layout and start playback right away,
        // whatever the autoplay setting.
        if (TextUtils.equals("1", bean.getIs_audio())) {
            //是音频
            initAudioView();
            playAudio();
        } else if (mVideoViewLayout != null) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mVideoViewLayout.setProgramName(bean.getTitle());
            }
            if (TextUtils.isEmpty(preIndexPic)) {
                // The cover gets a loading placeholder when the user must tap play, and a
                // transparent one when autoplay will cover it at once; its height is WIDTH times
                // the ratio, such as 1080 × 0.75 = 810.
                if (!isAutoPlay) {
                    ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img,
                            ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                } else {
                    ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img,
                            R.drawable.transparent_pic, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                }
            }
            // Autoplay starts only on Wi-Fi; on other networks the cover and play button stay
            // until tapped.
            if (isAutoPlay && NetworkUtils.isWifiAvailable()) {
                playVideo();
            }
            if (TextUtils.equals("1", bean.getIs_audio())) {
                Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mVideoViewLayout.getImageOnVideoView(),
                        ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            }
            if (isNewsDanmuOnPlayer && Variable.HASDANMU == 1) {
                loadCommentList();
            }
        }

    }

    /**
     * 视频显示不等比例
     *
     * @param ob
     */
    private void setVideoDisplayed(JSONObject ob) {
        // The "video" field is a JSON string parsed a second time, and only an aspect of exactly
        // "16:9" changes anything.
        if (isDisplayedProportion && ob.has("video")) {
            try {
                String video = ob.getString("video");
                JSONObject object = new JSONObject(video);
                String aspect = object.getString("aspect");//视频显示比例，整体不等比情况
                if (TextUtils.equals(aspect, "16:9")) {
                    //设置状态栏
                    SystemBarTintUtil.setSystemUiVisibility(this, false);

                    //设置播放器大小,长宽比为16:9
                    heightWidthRatio = 9f / 16f;
                    //设置播放器大小
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                    mVideoContainerLayout.setLayoutParams(layoutParams);
                }
            } catch (JSONException e) {
                // A missing or malformed field leaves heightWidthRatio and the container size
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    private void playVideo() {
        // Hides the cover and play button and shows the player view; the ad data call passes the
        // PlayBean to the player.
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        if (playBean != null) {
            mVideoViewLayout.initAdData(adBaseBean, playBean);
            // The switch to vertical full screen waits 500 ms on the handler instead of running
            // right after the play call.
            if (verticalVideoAutoFull && playBean.isVertical()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoViewLayout.updateOrientationPortraitFull();
                    }
                }, 500);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, the "index_pic" shared-element name moves from the cover image to
            // the player container.
            mVideoContainerLayout.setTransitionName("index_pic");
            video_img.setTransitionName("");
        }
    }

    private void playAudio() {
        showVideoLayout(false);

        // Builds the audio layout on demand, so playAudio also works when it is called on its own.
        if (mAudioLayout == null) {
            initAudioView();
        }
        mAudioLayout.startPlay(bean.getVideo_url(), bean.getTitle());
        mAudioLayout.setIndexPic(bean.getIndexpic());
    }

    private void showVideoLayout(boolean isShow) {
        if (isShow) {
            Util.setVisibility(video_img, View.VISIBLE);
            Util.setVisibility(video_play_img, View.VISIBLE);
            Util.setVisibility(video_back, View.VISIBLE);
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            Util.setVisibility(video_img, View.GONE);
            Util.setVisibility(video_play_img, View.GONE);
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
        }
    }

    @Override
    protected void initAudioView() {
        // Returns early if the layout already exists, so repeated calls from showSuccessPage and
        // playAudio build it only once.
        if (mAudioLayout != null) {
            return;
        }
        showVideoLayout(false);

        // Removing the player's views and clearing mVideoViewLayout means the null checks in the
        // video methods skip their work from here on.
        mVideoContainer.removeAllViews();
        mVideoViewLayout = null;

        SystemBarTintUtil.StatusBarLightMode(mActivity);
        mAudioLayout = new VideoDetailAudioLayout(mContext);
        mAudioLayout.setVideoDetailAudioLayoutListener(new VideoDetailAudioLayoutListener() {
            @Override
            public void audioBack() {
                goBack();
            }

            @Override
            public void audioShare() {
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
            }
        });
        mVideoContainer.addView(mAudioLayout);

        // The audio header has a fixed height of 291dp plus barHeight, rather than the video
        // ratio.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, SizeUtils.dp2px(291) + barHeight);
        mVideoContainerLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initVideoView() {
        initVideoPlayer();
    }

    protected void initVideoPlayer() {
        // Mirrors initAudioView: returns if a player exists, otherwise clears the container and
        // drops any audio layout reference.
        if (mVideoViewLayout != null) {
            return;
        }
        mVideoContainer.removeAllViews();
        mAudioLayout = null;

        showVideoLayout(true);

        // A configured ratio such as "0.5625" gives height = WIDTH × 0.5625; an empty or
        // unparsable value falls back to 0.75.
        String videoRatio = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(videoRatio)) {
            try {
                heightWidthRatio = Float.parseFloat(videoRatio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        mVideoContainerLayout.setLayoutParams(layoutParams);

        try {
            // If createVideoPlayer itself throws, the catch below swallows it and mVideoViewLayout
            // stays null, which the later null checks allow for.
            mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio),
                    Variable.WIDTH).setShowAboutActionView(true).showWithActionBar(actionBar).setHasFixedActionBar(true).setAutoRoate(true);
            mVideoViewLayout.onOrientationPortrait();
            mVideoContainer.addView(mVideoViewLayout);

            mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);

            // With danmu enabled, comments are fed as local danmaku through showCommentList
            // instead of over the player's web socket, and the send icon is hidden.
            if (isNewsDanmuOnPlayer && Variable.HASDANMU == 1) {
                danmakuUtil = mVideoViewLayout.getDanmakuUtil();
                mVideoViewLayout.disconnectWebSocket();
                mVideoViewLayout.setDanMuUseWebSocket(false);
                mVideoViewLayout.setLiveInteractive(true);
                mVideoViewLayout.setShowSendDanmuIcon(false);
                mVideoViewLayout.showDanmu();
            } else {
                mVideoViewLayout.hideDanmu();
            }
            mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);

            mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onComplement() {
                    // isPlayComplete is reported by onStop; the player first leaves landscape or
                    // vertical full screen before the cover is shown again.
                    isPlayComplete = true;
                    if (mVideoViewLayout.isFull()) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                    }
                    // When the last frame is kept, the cover and controls stay hidden so the final
                    // frame stays in view.
                    if (!isShowLastFrame) {
                        showVideoLayout(true);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPageFinish() {
        showContentView(false, mWebView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it leaves vertical full screen first, otherwise
        // back() either turns landscape full screen back to portrait or leaves the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty override, so this activity does nothing on this hook.
     */
    @Override
    protected void left2Right() {

    }


    public void updateVericalFull() {
        if (mVideoViewLayout == null) {
            return;
        }

        // Vertical full screen sets the container to the full screen size, WIDTH by HEIGHT.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT);
        mVideoContainerLayout.setLayoutParams(layoutParams);

        mVideoViewLayout.onOrientationPortraitFull(false, true);
        mVideoViewLayout.showVideoBackBtn();

    }


    public void updatePortraitVideo() {
        if (mVideoViewLayout == null) {
            return;
        }

        // Restores the ratio height used everywhere else, and on API 21 and up resets the status
        // bar tint to the configured color, defaulting to black.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        mVideoContainerLayout.setLayoutParams(layoutParams);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000");
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, statusBarColor);
        }

        mVideoViewLayout.onOrientationPortrait();
        mVideoViewLayout.hideCloseBackBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio pages use a light status bar to match the audio header; video pages use a dark
        // one.
        if (bean != null && TextUtils.equals("1", bean.getIs_audio())) {
            SystemBarTintUtil.StatusBarLightMode(mActivity);
        } else {
            SystemBarTintUtil.StatusBarDarkMode(mActivity);
        }
    }

    @Override
    public void loadWebData(final String showOthers) {
        try {
            // When isNet is set, the loaded page is updated in place by calling its
            // updateNewsdetail function with {"detail": responseData}; otherwise the template is
            // filled and loaded again.
            if (isNet) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        //通过js更新详情数据
                        String data_json = "{" + "\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:" + "updateNewsdetail(" + data_json
                                + ")");
                    }
                });

            } else {
                final long start = System.currentTimeMillis();//耗时统计
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                // The font size scales the width in dp against a 750 baseline: WIDTH 1080 and
                // DESITY 3 give 360 / 750 × 100 = 48.
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf((Variable.WIDTH / Variable.DESITY) / 750f * 100));

                // The matcher scans the template as it was before this loop, while each replace
                // rewrites htmlUrl and swaps every copy of the placeholder at once.
                Matcher match = pattern.matcher(htmlUrl);
                //找到 模板里面正则的位置，替换其中的数据
                while (match.find()) {
                    if (TextUtils.equals("newdetail", match.group(1))) {
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{" + "\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", match.group(1))) {
                        //模板中有要替换的地方
                        htmlUrl = htmlUrl.replace("{##content##}", "");
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        LogUtil.i("ivy", isNet + " 替换模板耗时-->" + (System.currentTimeMillis() - start)
                                + " ms");

                        // LOCAL_PATH as the base URL lets the template's relative paths resolve
                        // against the local folder that was substituted earlier.
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChangedAction(Configuration newConfig) {
        // Nothing is resized on the audio path, because the audio layout clears mVideoViewLayout.
        if (mVideoViewLayout == null)
            return;
        // 横屏全屏、
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoContainerLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH);
            }
            // Landscape swaps the stored dimensions, so the container becomes HEIGHT wide and
            // WIDTH tall; the bottom bar, back, share and web view are hidden so only the player
            // shows.
            layoutParams.width = Variable.HEIGHT;
            layoutParams.height = Variable.WIDTH;
            mVideoContainerLayout.setLayoutParams(layoutParams);
            Util.setVisibility(detailBottomView, View.GONE);
            mVideoViewLayout.onOrientationLandscape();
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);

            Util.setVisibility(mWebView, View.GONE);
        }
        // 竖屏
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoContainerLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH);
            }
            // Portrait restores the ratio height, for example 1080 × 0.75 = 810, and shows the
            // bottom bar only if comments are enabled or the page asks for it.
            layoutParams.width = Variable.WIDTH;
            layoutParams.height = (int) (Variable.WIDTH * heightWidthRatio);
            mVideoContainerLayout.setLayoutParams(layoutParams);
            if ((bean != null && !TextUtils.equals("0", bean.getIsComment())) || showDetailBottomView()) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
            }
            mVideoViewLayout.onOrientationPortrait();
            Util.setVisibility(video_back, View.VISIBLE);
            // This reads bean with a null check, like the line above.
            if (!shareFollowIsComment || (bean != null && !TextUtils.equals(bean.getIsComment(), "0"))) {
                Util.setVisibility(video_more, View.VISIBLE);
            }

            Util.setVisibility(mWebView, View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the container and calling the player's own onDestroy releases the player view
        // after the parent has cleaned up.
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a finishing activity stops audio; a plain pause, such as going to the background,
        // lets the audio service keep playing.
        if (mActivity.isFinishing()) {
            if (mAudioLayout != null) {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                mContext.startService(intent);

                mAudioLayout.destory();
            }
        }
    }

    public void back() {
        if (mVideoViewLayout != null && mVideoViewLayout.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Because onKeyDown consumes the back key, the key goes through back() rather than here,
        // and this method leaves at once.
        goBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only video playback is reported. When the item has no duration, it is taken from the
        // player in milliseconds and turned into seconds, so 125000 becomes "125".
        if (playBean != null && !ConvertUtils.toBoolean(bean.getIs_audio())) {
            String duration = playBean.getDuration();
            if (TextUtils.isEmpty(duration)) {
                duration = String.valueOf(mVideoViewLayout.getDuration() / 1000);
            }
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getVideoStopParams(bean.getId(), bean.getTitle(), duration, isPlayComplete));
        }
    }
}
