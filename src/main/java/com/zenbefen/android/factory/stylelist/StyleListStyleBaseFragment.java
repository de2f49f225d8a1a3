/*
 * Base fragment for presenter-driven lists that play videos inline. getModuleData gets the
 * presenter and attaches the subclass view. getContentView then wires the recycler layout,
 * registers for events and starts the first refresh. Refresh and load-more are scheduled on
 * ThreadPoolUtil. A click on an item tagged with a ListVideoBean reuses one
 * VideoPlayerOfRecyclerView, and the lifecycle and rotation callbacks pause, stop or destroy it
 * depending on orientation.
 */
package com.zenbefen.android.factory.stylelist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseModuleFragment;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstylelistbase.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.StyleListUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SPUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

public abstract class StyleListStyleBaseFragment extends BaseModuleFragment implements SmartRecyclerDataLoadListener {

    /**
     * Set after the first network refresh has run; while it is true, getContentView does not start
     * the initial load again.
     */
    protected boolean dataIsInView;

    protected SmartRecyclerViewLayout recyclerViewLayout;

    protected Bundle dataBundle;

    /**
     * Created once in onCreateView and handed to the player through setParams.
     */
    private ViewGroup videoParent;

    private VideoPlayerOfRecyclerView listVideoPlayer;

    /**
     * Taken from the player on each initPlayer; the RecyclerView scroll listener forwards to it.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    private SmartRecycleMoveListener smartRecycleMoveListener;

    /**
     * Replaced on every click on a ListVideoBean tag that is not a repeat of the video now
     * playing.
     */
    protected ListVideoBean listVideoBean;

    protected StyleListBasePresenter styleListPresenter;

    /**
     * Called from getModuleData; the presenter's attached view must return a non-null recycler
     * layout, because getContentView uses it directly.
     */
    protected abstract StyleListBasePresenter getPresenter();
    protected abstract StyleListBaseView getViewImpl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built only on the first call, so recreating the view does not add a second container to
        // layout_4.
        if (videoParent == null) {
            videoParent = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoParent.setLayoutParams(params);
            layout_4.addView(videoParent);
        }
        return layout_4;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

        styleListPresenter = getPresenter();
        if (styleListPresenter != null) styleListPresenter.setViewImpl(getViewImpl());
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // 注册EventBus，接收消息
        EventUtil.getInstance().register(this);
        // Needs getModuleData to have set styleListPresenter with an attached view, since
        // getRecyclerView returns null without one.
        recyclerViewLayout = styleListPresenter.getRecyclerView();
        recyclerViewLayout.setSmartRecycleDataLoadListener(this);

        setScrollListener();

        // Subclass hook that runs after the listeners are wired and before the initial load, which
        // is skipped once dataIsInView is true.
        onContentViewCreated(recyclerViewLayout);

        // 第一次显示数据加载
        if (!dataIsInView) onLoadMore(recyclerViewLayout, true);

        return recyclerViewLayout;
    }

    /**
     * 初始化监听
     */
    protected OnClickEffectiveListener videoListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // A click on the video that is now playing is ignored, and an empty URL shows a toast;
            // otherwise the player is rebuilt around the clicked view and started.
            if (v.getTag() instanceof ListVideoBean) {
                if (isSameVideoClick(v)) {
                    LogUtil.d("列表播放同一个视频");
                    return;
                }
                // Assigned before the URL check, so a click with an empty URL still replaces the
                // remembered bean.
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null) return;
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.style_list_no_video));
                    return;
                }
                initPlayer(v);
                startPlay();
            }
        }
    };

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Load-more always waits 100. A refresh on an empty list waits for what refreshFromDB
        // returns instead; a return of 0 schedules the network refresh at once.
        int delay = 100;
        if (isRefresh) {
            if (styleListPresenter.isListEmpty()) {
                delay = styleListPresenter.refreshFromDB(dataBundle);
            }

            ThreadPoolUtil.executeScheduledThread(new Runnable() {
                @Override
                public void run() {
                    styleListPresenter.refreshFromNet(dataBundle);
                    dataIsInView = true;
                }
            }, delay);
        } else {
            ThreadPoolUtil.executeScheduledThread(new Runnable() {
                @Override
                public void run() {
                    styleListPresenter.loadMoreFromNet(dataBundle);
                }
            }, delay);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (listVideoPlayer != null) {
            if (isVisibleToUser) {
                listVideoPlayer.onResume();
            } else {
                listVideoPlayer.onPause();
            }
        }
    }

    /**
     * 当前点击是否是同一个播放
     *
     * @param v
     */
    protected boolean isSameVideoClick(View v) {
        // Ids are compared with TextUtils.equals, so two null ids also match. The click counts as
        // a repeat only while the player reports it is playing, so clicking the same paused video
        // rebuilds and replays it.
        if (listVideoBean != null && v.getTag() != null && v.getTag() instanceof ListVideoBean
                && TextUtils.equals(listVideoBean.getId(), ((ListVideoBean) v.getTag()).getId())) {
            if (null != listVideoPlayer && listVideoPlayer.isPlaying()) {
                LogUtil.d("列表播放同一个视频");
                return true;
            }
        }
        return false;
    }

    /**
     * 可以开始播放
     */
    protected void startPlay() {
        // containerSign is used when set, otherwise the fragment's own sign.
        if (Util.isEmpty(containerSign)) {
            listVideoPlayer.setPlayInfo(listVideoBean, sign);
        } else {
            listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
        }
    }
    /**
     * 初始化Player
     *
     * @param v
     */
    protected void initPlayer(final View v) {

        // One player object serves the whole fragment; a new click destroys its playback and
        // reinitialises it with the clicked view's measured width and height.
        if (null == listVideoPlayer) {
            listVideoPlayer = new VideoPlayerOfRecyclerView();
        } else {
            listVideoPlayer.onDestroy();
        }

        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v
                .getMeasuredHeight());

        // The cast requires the RecyclerView to use a LinearLayoutManager.
        listVideoPlayer.setParams(videoParent, (LinearLayoutManager) recyclerViewLayout.getRecyclerView().getLayoutManager());
        listVideoPlayer.setFragmentParent(tintManager, layout_4);
        listVideoPlayer.setIsAudio(TextUtils.isEmpty(listVideoBean.getIs_audio()) ? "0" : listVideoBean.getIs_audio());

        listVideoPlayer.setShowTitle(false);
        listVideoPlayer.setRefreshIsDestory(true);
        // Read after setup, so scroll and move events reach the player in its new configuration.
        listScrollListener = listVideoPlayer.getScrollListener();
        smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();

        recyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
        // Both branches turn on the quiet control and apply the volume state; only audio items
        // also get the image URL as a logo.
        if (!TextUtils.isEmpty(listVideoBean.getIs_audio()) && ConvertUtils.toBoolean(listVideoBean.getIs_audio())) {//是声音
            listVideoPlayer.setShowQuiet(true);
            listVideoPlayer.setVolumeState();
            listVideoPlayer.setAudioLogo(listVideoBean.getImg_url());
        } else {
            listVideoPlayer.setShowQuiet(true);
            listVideoPlayer.setVolumeState();
        }
        listVideoPlayer.needShareState(true);
        // Kept in a final local so the destroy callback reports statistics for this video, even if
        // a later click has already replaced listVideoBean.
        final ListVideoBean playingBean = listVideoBean;
        listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
            @Override
            public void destory() {
                playingBean.setCurrentPercent(listVideoPlayer.getVideoPlayer().getCurrentPercent());
                StyleListUtil.onVideoStatisticsAction(mContext, playingBean, listVideoPlayer.getVideoPlayer().getCurrentPosition());
                StyleListUtil.onWatchAction(playingBean);
            }
        });
        listVideoPlayer.startMoveFloatContainer(v, true);
        Bundle b = new Bundle();
        b.putString("id", listVideoBean.getId());
        ThirdStatisticsUtil.onListVideoPlayAction(mContext, b);
    }

    private void setScrollListener() {
        recyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Before the first video click both are null and scroll events are dropped.
                if (null != listVideoPlayer && null != listScrollListener) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (null != listVideoPlayer && null != listScrollListener) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != listVideoPlayer) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait a shared player is paused and any other player is destroyed; in other
            // orientations it is only paused. Exceptions are printed rather than thrown out of
            // onPause.
            if (mContext != null && mContext.getResources() != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (null != listVideoPlayer) {
                    if (listVideoPlayer.getShare()) {
                        listVideoPlayer.onPause();
                    } else {
                        listVideoPlayer.onDestroy();
                    }
                }
            } else {
                if (null != listVideoPlayer) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // In portrait the player is destroyed; in other orientations it only gets onStop.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (null != listVideoPlayer) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (null != listVideoPlayer) {
                    listVideoPlayer.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores true under VOLUME_IS_QUIET on every destroy, before the player is released.
        SPUtils.getInstance().put("VOLUME_IS_QUIET", true);
        //注销EventBus，注销接收消息
        EventUtil.getInstance().unregister(this);
        try {
            if (null != listVideoPlayer) {
                listVideoPlayer.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a player, rotation changes neither the list's visibility nor the tab events.
        if (null != listVideoPlayer) {
            //设置屏幕旋转，用于处理视频滑动和全屏的操作
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
                listVideoPlayer.onConfigurationChanged(newConfig);
            }

            // Portrait shows the list and posts 1; other orientations hide it and post 2. The sign
            // checked is containerSign when isFromListContainer is 1, otherwise sign. Nothing is
            // posted for a more module.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Util.setVisibility(recyclerViewLayout, View.VISIBLE);
                //屏幕旋转后，如果不是更多栏目则需要显示标题栏
                if (isFromListContainer == 1) {//从容器过来
                    if (!ConfigureUtils.isMoreModule(containerSign)) {
                        EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(1));
                    }
                } else {
                    if (!ConfigureUtils.isMoreModule(sign)) {
                        EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(1));
                    }
                }
            } else {
                Util.setVisibility(recyclerViewLayout, View.GONE);
                //屏幕旋转后，如果不是更多栏目则需要隐藏标题栏
                if (isFromListContainer == 1) {//从容器过来
                    if (!ConfigureUtils.isMoreModule(containerSign)) {
                        EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(2));
                    }
                } else {
                    if (!ConfigureUtils.isMoreModule(sign)) {
                        EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(2));
                    }
                }
            }
        }
    }
}
