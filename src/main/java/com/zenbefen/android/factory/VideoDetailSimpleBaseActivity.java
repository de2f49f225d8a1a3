/*
 * Shows a news item's video at the top of a detail page, with its web content below. onCreate
 * shows any cover image passed in the bundle, creates the player once, builds the detail URL and
 * asks the presenter for data. showSuccessPage then fills a PlayBean from the loaded bean and
 * either plays at once (auto-play on Wi-Fi) or leaves the cover and play button showing. The
 * player view, its container and heightWidthRatio are shared by the layout, orientation and
 * back-key code: portrait uses width × ratio, landscape swaps the two screen sizes, and vertical
 * full screen fills the screen. The back key first leaves vertical full screen or landscape, and
 * only then leaves the page.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.NetworkUtils;

import java.util.regex.Matcher;

import org.json.JSONObject;

public abstract class VideoDetailSimpleBaseActivity extends NewsDetailSimpleBaseActivity {

    /**
     * These views are used in setListener, which onCreate reaches, without being assigned in this
     * class, so they must be non-null by then or the click wiring throws.
     */
    protected ImageView video_img, video_play_img, video_back, video_more;
    /**
     * Only the value "7" changes behaviour: with it, audio items get a playable PlayBean and are
     * paused or resumed after loading.
     */
    protected String audio_style;
    private RelativeLayout mVideoContainerLayout;
    private PlayBean playBean;
    private RelativeLayout mVideoContainer;
    /**
     * Cover URL from the bundle key "indexpic". When it is non-empty, onCreate shows it at once
     * and showSuccessPage does not load the detail's cover over it.
     */
    private String preIndexPic;
    private boolean isAutoPlay;
    /**
     * Height over width of the portrait video area, e.g. 0.75 with WIDTH 1080 gives a height of
     * 810.
     */
    private float heightWidthRatio;
    private String platformType;
    /**
     * Defaults to "0". Only "1" keeps the inherited right menu.
     */
    private String vodDetailTopRightIsCollect;

    /**
     * Overridden with an empty body, so the inherited step is skipped for video pages.
     */
    @Override
    protected void left2Right() {

    }

    /**
     * Left empty because onCreate makes the detail request itself, after the player exists.
     */
    @Override
    protected void getDetailData() {
    }

    @Override
    protected void initReadNewsService() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is read only after super.onCreate returns.
        preIndexPic = bundle.getString("indexpic");
        platformType = bundle.getString("platformType");
        // A passed-in cover is shown at screen width before any detail data arrives, and the
        // request layout is hidden.
        if (!TextUtils.isEmpty(preIndexPic)) {
            mRequestLayout.setVisibility(View.GONE);
            Util.setVisibility(mVideoContainerLayout, View.VISIBLE);
            video_img.getLayoutParams().width = Variable.WIDTH;
            ImageLoaderUtil.loadingImg(mContext, preIndexPic, video_img, ImageLoaderUtil.loading_400);
        }

        // If a player already exists, both player setup and the detail request are skipped.
        if (mVideoViewLayout != null) {
            return;
        }

        setVideoView();
        String detailUrl = "";
        // The module's own detail API wins. Otherwise the "plus" platform uses its own path. For
        // example, id_2 "123" appends "&id=123" to the configured URL.
        if (detail_api_data != null) {
            detailUrl = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else {
            if ("plus".equals(platformType)) {
                detailUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
            } else {
                detailUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
            }
        }
        mNewsDetailPresenter.getDetailData(detailUrl);
    }

    @Override
    protected void addRightMenu() {
        if (TextUtils.equals("1", vodDetailTopRightIsCollect)) {
            super.addRightMenu();
        }
    }

    @Override
    protected void getBundleData() {
        // Set before super.getBundleData so the parent's bundle handling already sees this page as
        // a video page.
        ofVod = true;
        super.getBundleData();
    }

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Auto-play comes from the module attrs with default "1". The collect flag comes from the
        // global config.
        isAutoPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "1"));
        vodDetailTopRightIsCollect = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.vodDetailTopRightIsCollect, "0");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Both the hide flag and GONE are set, so the activity draws no action bar over the video.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // Does not call super.initView; it only sizes the video area.
        mVideoContainerLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mVideoContainer = (RelativeLayout) findViewById(R.id.video_container);
        Util.setVisibility(mVideoContainerLayout, View.VISIBLE);

        // An empty or non-numeric value falls back to 0.75. For example, "0.5625" with WIDTH 1080
        // gives (int) 607.5 = 607 pixels high.
        String heightWidth = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(heightWidth)) {
            try {
                heightWidthRatio = Float.parseFloat(heightWidth);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }
        LayoutParams layout = new LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        mVideoContainerLayout.setLayoutParams(layout);
    }

    @Override
    protected void setView() {
        super.setView();
    }

    /**
     * The player must exist before listeners are attached, since the player and its callbacks are
     * created in initVideoPlayer.
     */
    private void setVideoView() {
        initVideoView();
        setListener();
    }

    /******************视频播放UI交互******************/
    protected void setListener() {

        video_play_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                playVideo();
            }
        });
        video_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
        video_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Sharing uses the current sign, bean and id_2, so it reflects whatever detail has
                // loaded so far.
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false);
            }
        });
    }

    /**
     * Builds a fresh PlayBean on every successful load, replacing any earlier one. The stream URL,
     * id, column, title and vertical flag all come from the bean.
     */
    @Override
    public void showSuccessPage(JSONObject dataObj, final NewsDetailBean bean, boolean is_down) {
        super.showSuccessPage(dataObj, bean, is_down);

        playBean = new PlayBean();

        playBean.setM3u8(bean.getVideo_url());
        playBean.setId(bean.getId());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setTitle(bean.getTitle());
        // A videoInfoType of "svideo" marks the video as vertical.
        playBean.setVertical(TextUtils.equals("svideo", bean.getVideoInfoType()));

        if (mVideoViewLayout != null) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mVideoViewLayout.setProgramName(bean.getTitle());
            }

            // Audio handling needs both audio_style "7" and is_audio "1". Only then is the bean
            // marked playable with the index picture.
            if (TextUtils.equals(audio_style, "7")) {
                if (!TextUtils.isEmpty(bean.getIs_audio()) && TextUtils.equals("1", bean.getIs_audio())) {
                    playBean.setCanplay(true);
                    playBean.setImg(bean.getIndexpic());
                    mVideoViewLayout.setIs_audio(bean.getIs_audio());
                }
            }

            // The cover is loaded here only when playback will not start automatically and no cover
            // came from the bundle, since onCreate already showed a bundled cover.
            if ((!isAutoPlay || !NetworkUtils.isWifiAvailable()) && TextUtils.isEmpty(preIndexPic)) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            }
            // Auto-play needs both the module flag and Wi-Fi. Otherwise the user starts playback
            // from video_play_img.
            if (isAutoPlay && NetworkUtils.isWifiAvailable()) {
                playVideo();
            }
            // Audio items keep their cover over the video view. With style "7", doPauseOrResume
            // runs after playVideo may already have started playback.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                Util.setVisibility(mVideoViewLayout.getImageOnVideoView(), View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mVideoViewLayout.getImageOnVideoView(), ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                if (TextUtils.equals(audio_style, "7")) {
                    mVideoViewLayout.doPauseOrResume();
                }
            }
        }

        // The more button is hidden only when shareFollowIsComment is set and comments are off
        // ("0").
        if (shareFollowIsComment && TextUtils.equals(bean.getIsComment(), "0")){
            Util.setVisibility(video_more, View.GONE);
        }else {
            Util.setVisibility(video_more, View.VISIBLE);
        }
    }

    /**
     * Swaps the cover and play button for the player. Playback data is handed over only once
     * playBean exists, so a tap before the detail loads shows the player without loading anything.
     */
    private void playVideo() {
        Util.setVisibility(mVideoViewLayout, View.VISIBLE);
        Util.setVisibility(video_img, View.GONE);
        Util.setVisibility(video_play_img, View.GONE);
        if (playBean != null) {
            mVideoViewLayout.initAdData(adBaseBean, playBean);
        }
        // On API 21+ the shared-element name moves from the cover to the container, so a return
        // transition targets the visible player.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mVideoContainerLayout.setTransitionName("index_pic");
            video_img.setTransitionName("");
        }
    }



    /******************视频相关生命周期处理******************/
    @Override
    protected void initVideoView() {
        initVideoPlayer();
    }

    /**
     * Runs at most once: a second call returns early. Any exception during creation is caught and
     * not rethrown.
     */
    protected void initVideoPlayer() {
        if (mVideoViewLayout != null) {
            return;
        }
        try {
            mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
            // The portrait size uses the same ratio as initView, so the player matches its
            // container.
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).setHasFixedActionBar(true).setAutoRoate(true);
            mVideoViewLayout.onOrientationPortrait();

            mVideoContainer.addView(mVideoViewLayout);

            mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
            mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
            // When playback ends, landscape full screen is left by forcing portrait, and vertical
            // full screen is left through the player's own method.
            mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onComplement() {
                    if (mVideoViewLayout.isFull()) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Consumes every back key press. Vertical full screen is exited first; otherwise back() either
     * rotates to portrait or leaves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                back();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The player reports entering or leaving vertical full screen here, and the layout is resized
     * to match.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @Override
        public void verticalFull(boolean full) {
            if (full) {
                if (mVideoViewLayout != null) {
                    updateVericalFull();
                }
            } else {
                if (mVideoViewLayout != null) {
                    updatePortraitVideo();
                }
            }
        }
    };

    /**
     * Sets the container to the full screen size WIDTH × HEIGHT in place. Action 2 is posted both
     * to hide_main_tab_sign (skipped when isMoreModule is true) and to this sign.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams rl = mVideoContainerLayout.getLayoutParams();

        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        rl.width = Variable.WIDTH;
        rl.height = Variable.HEIGHT;
        mVideoViewLayout.onOrientationPortraitFull();
        mVideoViewLayout.showVideoBackBtn();

    }

    /**
     * Reverses updateVericalFull by posting action 1, resetting the status bar colour (default
     * "#000000") and letting the container height wrap its content.
     */
    public void updatePortraitVideo() {
        ViewGroup.LayoutParams rl = mVideoContainerLayout.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        rl.height = LayoutParams.WRAP_CONTENT;
        rl.width = Variable.WIDTH;
        mVideoViewLayout.onOrientationPortrait();
        mVideoViewLayout.hideCloseBackBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    /**
     * With isNet, the page is already loaded, so responseData is pushed in through
     * updateNewsdetail. Otherwise the local HTML template is filled in and loaded.
     */
    @Override
    public void loadWebData(final String newsdetail) {
        try {
            if (isNet) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String data = "{\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:updateNewsdetail(" + data + ")");
                    }
                });
            } else {
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                // Font size scales the screen's dp width against 750. For example, WIDTH 1080 and
                // DESITY 3 give 360 / 750 × 100 = 48.
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750f * 100));
                final Matcher matcher = pattern.matcher(htmlUrl);
                // Each match's group 1 names a {##name##} placeholder. "newdetail" gets the JSON
                // wrapper, "content" is blanked, and any other name is left in the HTML.
                while (matcher.find()) {
                    if (TextUtils.equals("newdetail", matcher.group(1))) {
                        htmlUrl = htmlUrl.replace("{##" + "newdetail" + "##}", "{\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", matcher.group(1))) {
                        htmlUrl = htmlUrl.replace("{##" + "content" + "##}", "");
                    }
                }
                htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
                // WebView calls are posted to the UI thread because loadWebData may be called from
                // another thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                        showContentView(true, mWebView);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape gives the container HEIGHT × WIDTH and hides the bottom bar, buttons and web view.
     * Portrait restores the ratio size and shows them again under the same comment rules as
     * showSuccessPage.
     */
    @Override
    protected void onConfigurationChangedAction(Configuration newConfig) {
        if (mVideoViewLayout == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutParams rl = new LayoutParams(Variable.HEIGHT, Variable.WIDTH);
            mVideoContainerLayout.setLayoutParams(rl);
            Util.setVisibility(detailBottomView, View.GONE);

            mVideoViewLayout.onOrientationLandscape();
            Util.setVisibility(video_back, View.GONE);
            Util.setVisibility(video_more, View.GONE);
            Util.setVisibility(mWebView, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LayoutParams rl = new LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            mVideoContainerLayout.setLayoutParams(rl);
            // The bottom bar only returns when a bean exists and its comments are not "0".
            if (bean != null && !TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
            }
            mVideoViewLayout.onOrientationPortrait();
            Util.setVisibility(video_back, View.VISIBLE);
            if (!shareFollowIsComment || bean == null || !TextUtils.equals(bean.getIsComment(), "0")){
                Util.setVisibility(video_more, View.VISIBLE);
            }
            Util.setVisibility(mWebView, View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
        }
    }

    /**
     * In full screen, a back action only rotates to portrait. The page is left on a later press.
     */
    public void back() {
        if (mVideoViewLayout != null && mVideoViewLayout.isFull()) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    /**
     * Back-key presses are consumed in onKeyDown, so this path goes straight to goBack without the
     * full-screen checks.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Overridden with an empty body, so nothing extra happens when the page finishes.
     */
    @Override
    protected void onPageFinish() {
    }
}
