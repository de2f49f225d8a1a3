/*
 * Shows one live stream's detail screen: the video player on a full-screen surface, with a
 * swipeable menu page on top. onCreate reads the id from the bundle, loads the detail, and on
 * success creates the player once, starts the stream URL and builds the menu pager. The menu
 * fragment is the host or user variant, chosen by is_anchor. Through AnchorStateChange, that
 * fragment can get the player, pause or resume it, and show or hide the menu. onPause, onResume
 * and onDestroy pause, resume and release the player; before the detail arrives the player is
 * null, so these calls do nothing.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.detail.AnchorDetailEmptyFragment;
import com.zenbefen.android.factory.detail.AnchorDetailMenuHostFragment;
import com.zenbefen.android.factory.detail.AnchorDetailMenuUserFragment;
import com.zenbefen.android.factory.detail.callback.AnchorFuc;
import com.zenbefen.android.factory.detail.callback.AnchorStateChange;
import com.zenbefen.android.factory.detail.views.SimplePagerAdapter;
import com.zenbefen.android.factory.detail.views.SimpleViewPager;
import com.zenbefen.android.factory.engine.AnchorShowLiveEngine;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModAnchorShowDetailActivity extends BaseSimpleActivity implements AnchorStateChange, View.OnClickListener {

    private static final String TAG = "ModAnchorShowDetail";
    /**
     * Null until the detail request succeeds. showVideoData and changeMenuViewPager read it
     * without a null check, so they must only run after it is set.
     */
    protected AnchorShowBean detailBean;
    protected String id_2;
    /**
     * Created lazily by initPlayer on the first successful detail load and reused after that. It
     * is released only in onDestroy.
     */
    private HgAliPlayer videoPlayer;
    private HgAliLivePusher hgAliLivePusher;
    private AnchorFuc child;

    protected View videoContainerRoot, loadingView, logoRoot;//整个播放器的所有控件
    protected ImageView backView, noStreamBg, logoIv;
    protected SurfaceView surfaceView;
    protected View root;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is hidden and made GONE so the video and pager can fill the screen under
        // the transparent status bar set in onCreate.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.hideDivider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id_2 = bundle.getString("id");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.anchor_detail);
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(mContext.getResources().getColor(R.color.transparent));
        }

        initView();
        getDetailData(false);
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerDestroy();
    }

    private void playerDestroy() {
        if (videoPlayer != null) {
            videoPlayer.releasePlay();
        }
    }

    //region ui
    protected SimplePagerAdapter pagerAdapter;
    /**
     * Page 0 is an empty placeholder and page 1 is the menu fragment. Swiping to page 0 therefore
     * uncovers the bare video.
     */
    protected SimpleViewPager viewPager;

    private void initView() {
        root = findViewById(R.id.root);
        backView = (ImageView) findViewById(R.id.x_back_iv);
        surfaceView = (SurfaceView) findViewById(R.id.x_player_surface);
        videoContainerRoot = findViewById(R.id.x_root);
        loadingView = findViewById(R.id.x_waiting_layout);
        logoRoot = findViewById(R.id.x_logo_layout);
        logoIv = (ImageView) findViewById(R.id.x_logo_pic);
        noStreamBg = (ImageView) findViewById(R.id.x_detail_bg);
        viewPager = (SimpleViewPager) findViewById(R.id.x_viewpager);

        videoContainerRoot.setOnClickListener(this);
        // The status bar height pushes the pager and the back button below the transparent status
        // bar. For example, a 24px status bar with 10dp at 30px gives the pager a top padding of
        // 54px.
        int height = ScreenUtil.getStatusBarHeight((Activity) mContext);
        viewPager.setPadding(0, height + SizeUtils.dp2px(10), 0, 0);
        ((FrameLayout.LayoutParams) backView.getLayoutParams()).setMargins(0, height, 0, 0);
        findViewById(R.id.x_test_btn).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showToast("测试弹出框");
            }
        });
        root.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Tapping the root toggles the menu through changeMenuState. This updates the show
                // field, scrolling and pager visibility together.
                changeMenuState(!show);

            }
        });
    }

    /**
     * Tracks whether the menu pager is shown. It starts true, matching the pager being visible
     * after the first load.
     */
    private boolean show = true;

    private void setListener() {
        backView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
    }

    private void getDetailData(final boolean isRefresh) {
        // The detail of the live the link names (id), as ModAnchorShowStyle1DetailActivity asks
        // for it; a refresh adds refresh=1.
        String url = ConfigureUtils.getUrl(api_data, "getActivityDetail") + "&id=" + id_2
                + "&client_sign=" + Util.getDeviceToken(mContext) + (isRefresh ? "&refresh=1" : "");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid or token-failed response stops here. A response that cannot be parsed
                // into a bean also leaves the screen without a player or menu.
                if (!AnchorShowJsonUtil.dataTokenValid(mContext, response, true)) {
                    return;
                }
                detailBean = AnchorShowJsonUtil.getAnchorShowDetail(response);
                if (detailBean != null) {
                    showVideoData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The raw error string from the network layer is shown directly as the toast text.
                showToast(error);
            }
        });
    }

    /**
     * The only caller passes true, so the player is always created in live mode here. The menu
     * pager is rebuilt even if no player could be created.
     */
    private void showVideoData(boolean isLivePlay) {
        //测试使用
        String url = detailBean.getPlay_stream_url();

        if (videoPlayer == null) {
            initPlayer(isLivePlay);
        }
        if (videoPlayer != null) {
            // The callback only logs errors. Playback failures do not change the UI.
            videoPlayer.onStartPlay(url, new HgAliPlayerCallback() {
                @Override
                public void onPlayStart() {

                }

                @Override
                public void onError(HgAliPlayerError error) {
                    LogUtil.log(TAG, error.getMessage());
                }

                @Override
                public void onStreamError(HgAliPlayerError error) {
                    LogUtil.log(TAG, error.getMessage());
                }
            });
        }
        changeMenuViewPager();
    }

    private void initPlayer(boolean isLivePlay) {
        videoPlayer = AnchorShowLiveEngine.getLivePlayer(mContext, surfaceView, isLivePlay);
        // Any scaleMode that converts to a nonzero int selects mode 1. A value of "0", or one that
        // does not convert (default 0), selects mode 0. For example, "2" gives mode 1 and an empty
        // string gives mode 0.
        if (detailBean != null && ConvertUtils.toInt(detailBean.getScaleMode(), 0) != 0) {
            videoPlayer.setScaleMode(1);
        } else {
            videoPlayer.setScaleMode(0);
        }
        videoPlayer.setPlayListener(new HgAliPlayListener() {
            @Override
            public void onPlay(HgAliPlayerInfo info) {
                LogUtil.log(TAG, "onPlay:" + (info != null ? info.getTitle() : ""));
            }

            @Override
            public void onPause(HgAliPlayerInfo info) {
                LogUtil.log(TAG, "onPause:" + (info != null ? info.getTitle() : ""));
            }

            @Override
            public void onCompletion(HgAliPlayerInfo info) {
            }

            @Override
            public void onStop(HgAliPlayerInfo info) {
                LogUtil.log(TAG, "onStop:" + (info != null ? info.getTitle() : ""));
            }

            @Override
            public void onError(HgAliPlayerError error) {
            }

            @Override
            public void onUpdateProgress(HgAliPlayerInfo info) {
            }
        });
    }

    private void changeMenuViewPager() {
        // Only is_anchor equal to 1 gets the host menu. Every other value gets the user menu.
        if (detailBean.getIs_anchor() == 1) {
            child = new AnchorDetailMenuHostFragment();
        } else {
            child = new AnchorDetailMenuUserFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putSerializable(Constants.DATA, detailBean);
        ((Fragment) child).setArguments(bundle);
        // Registering this activity as the callback lets the fragment drive the player and menu
        // state through the AnchorStateChange methods below.
        child.addCallBack(this);

        // On a later load the adapter already exists, so the new fragment replaces the old one
        // through update instead of a new adapter being built.
        if (pagerAdapter != null) {
            pagerAdapter.update(child);
        } else {
            ArrayList<Object> fragments = new ArrayList<>();
            fragments.add(new AnchorDetailEmptyFragment());//占位，无需使用
            fragments.add(child);
            pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Unlike changeMenuState, a tap on the pager only toggles show and scrolling.
                    // It leaves the pager's visibility as it is.
                    show = !show;
                    viewPager.setEnableScroll(show);
                }
            });
        }
        // Page 1 is selected so the menu, not the empty placeholder, is what shows after each
        // load.
        viewPager.setCurrentItem(1);
    }

    //endregion

    //region Fragment的功能交互
    @Override
    public void onClick(View v) {
        // Clicks on the video container arrive here because initView registers this activity as
        // its listener. Like a tap on the root, each one flips the menu.
        changeMenuState(!show);
    }

    @Override
    public HgAliPlayer getPlayer() {
        return videoPlayer;
    }

    @Override
    public HgAliLivePusher getLivePusher() {
        return hgAliLivePusher;
    }

    @Override
    public void playerPause() {
        // Pauses only a player that reports it is playing. Calling it twice, or before the player
        // exists, has no effect.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.onPausePlay();
        }
    }

    @Override
    public void playerPlay() {
        // Resumes only if isPlaying() reports false, so a player paused in onPause is resumed
        // here.
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            videoPlayer.onResumePlay();
        }
    }

    @Override
    public void startPush() {
    }

    @Override
    public void stopPush(boolean finish) {
    }

    @Override
    public void refresh(boolean isReload) {
    }

    @Override
    public void changeMenuState(boolean show) {
        // Writes the field before changing the views, so later toggles based on !show start from
        // this value. Scrolling is disabled whenever the menu is hidden.
        this.show = show;
        viewPager.setEnableScroll(show);
        if (show) {
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }
    //endregion
}
