/*
 * Audience role: it shows a blurred cover while loading, picks a stream address from the live
 * bean, classifies it and asks the engine to play it inside the preview container. initLiveView
 * finds the views, starts the cover and creates a LivePlayStatusHelper, which reports playback
 * errors back through onViewError with a retry-or-exit dialog. start, called by the base class
 * once the pusher dialog is showing, chooses the URL, attaches the engine's player view and begins
 * playback. hostLeave and resume put an overlay image on the preview and take it off again.
 * Teardown exits the engine before the base class closes the activity.
 */
package com.zenbefen.android.factory.tencentlive6.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.tencentlive6.LiveVisitorListener;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;

/**
 * 观众管理类
 */
public class LiveVisitor extends LivePerson implements LiveVisitorListener {

    /**
     * Holds the same activity that the constructor also hands to the base class.
     */
    private Activity mContext;
    private LinearLayout mRequestLayout;
    private FrameLayout mView_play_bg;
    private ImageView mIv_view_play_bg;
    private String mPlayUrl = null;
    /**
     * Set by checkPlayUrl and passed to the engine's playtype just before play.
     */
    private int mUrlPlayType = 0;
    private LivePlayStatusHelper mLivePlayStatusHelper;
    private ImageView hostLiveImg;
    private String framePath;

    public LiveVisitor(Activity context, View view_root, SpotBean liveBean, String sign, boolean startLive, Map<String, String> module_data) {
        super(context, view_root, sign, startLive, module_data, false);
        this.mContext = context;
        mContentLiveBean = liveBean;
        // liveBean must be non-null, since its user id is read here.
        hostId = liveBean.getUser_id();
    }

    @Override
    protected void initLiveView() {
        view_preview = (ViewGroup) view_root.findViewById(R.id.view_play);
        mView_play_bg = (FrameLayout) view_root.findViewById(R.id.view_play_bg);
        mIv_view_play_bg = (ImageView) view_root.findViewById(R.id.iv_view_play_bg);
        mRequestLayout = (LinearLayout) view_root.findViewById(R.id.request_layout);
        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // Both overlays start hidden; showPlayBg shows the cover right away, and the status helper
        // hides it once playback starts.
        mRequestLayout.setVisibility(View.GONE);
        mView_play_bg.setVisibility(View.GONE);
        showPlayBg();
        // The helper null check keeps a repeated initLiveView from registering a second play
        // listener.
        if (mXXLiveEngine != null && mLivePlayStatusHelper == null) {
            mLivePlayStatusHelper = new LivePlayStatusHelper(mContext, mRequestLayout, mView_play_bg, mXXLiveEngine, this);
        }
    }


    private void showPlayBg() {
        mView_play_bg.setVisibility(View.VISIBLE);
        // The default drawable stays if the bean has no cover URL or the image load fails.
        ThemeUtil.setImageResource(mContext, mIv_view_play_bg, R.drawable.spot_host_icon_anchor_375);
        if (mContentLiveBean.getIndexPic() != null && !Util.isEmpty(mContentLiveBean.getIndexPic().getUrl())) {
            ImageLoaderUtil.loadingImg(mContext, mContentLiveBean.getIndexPic().getUrl(), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T t) {
                    // Assumes the loader hands back a Bitmap.
                    final Bitmap bitmap = (Bitmap) t;
                    // Blurring runs on a pooled thread; only setting the image goes back to the UI
                    // thread.
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 2);
                            mContext.runOnUiThread(new Runnable() {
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


    @Override
    protected void initLiveListener() {
    }

    protected void addPlayerView() {
        // Attaches only when the preview is empty, so repeated calls do not add the player twice.
        if (view_preview != null && view_preview.getChildCount() <= 0) {
            View playView = null;
            if (mXXLiveEngine != null) {
                playView = mXXLiveEngine.getPlayerView();
            }
            if (playView != null) {
                // A view can have only one parent, so the player view is detached from any earlier
                // container before being added here.
                if (playView.getParent() != null) {
                    ((ViewGroup) playView.getParent()).removeView(playView);
                }
                FrameLayout.LayoutParams layoutParam;
                // Existing size params are copied into FrameLayout params so gravity can be set;
                // with no params the player fills the preview.
                if (playView.getLayoutParams() != null) {
                    layoutParam = new FrameLayout.LayoutParams(playView
                            .getLayoutParams());
                } else {
                    layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                layoutParam.gravity = Gravity.CENTER;
                playView.setLayoutParams(layoutParam);
                view_preview.addView(playView);
            }
        }
    }

    @Override
    protected void start() {
        // URL priority: the live info's url, then play_stream's hls, rtmp and flv in that order,
        // then getPlayUrl when there is no play_stream. For example, an empty url with a
        // play_stream holding only rtmp ends with the rtmp address.
        try {
            SpotLiveInfo liveInfo = mContentLiveBean
                    .getSpot_live_infos().get(0);
            if (liveInfo != null) {
                if (!Util.isEmpty(liveInfo.getUrl())) {
                    mPlayUrl = liveInfo.getUrl();
                } else if (liveInfo.getPlay_stream() != null) {
                    if (!Util.isEmpty(liveInfo.getPlay_stream().getHls())) {
                        mPlayUrl = liveInfo.getPlay_stream().getHls();
                    } else if (!Util.isEmpty(liveInfo.getPlay_stream().getRtmp())) {
                        mPlayUrl = liveInfo.getPlay_stream().getRtmp();
                    } else {
                        mPlayUrl = liveInfo.getPlay_stream().getFlv();
                    }
                } else {
                    mPlayUrl = liveInfo.getPlayUrl();
                }

            }
        } catch (Exception e) {
            // Any exception, such as an empty live info list, shows the data-error toast; start
            // then returns at checkPlayUrl if no address was set.
            CustomToast.showToast(mContext,
                    ResourceUtils.getString(R.string.xx_live_toast_live_data_error));
        }
        // An empty or unrecognised address returns without adding the player or starting the
        // dialog.
        if (!checkPlayUrl())
            return;
        addPlayerView();
        // Non-null here because the base init creates the dialog just before calling start.
        mXXLivePusherDialog.startLive(mContentLiveBean);
        mXXLiveEngine.playtype(mUrlPlayType);
        mXXLiveEngine.play(mPlayUrl, new TencentLiveCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                CustomToast.showToast(mContext,
                        ResourceUtils.getString(R.string.xx_live_record_play_error));
            }
        });

        // The statistic is recorded once play is requested, whatever its callback later reports.
        ThirdStatisticsUtil.onVideoClickAction(mContext, SpotUtil.getThirdStaticBean(mContentLiveBean, mPlayUrl));
    }

    /**
     * 检查并获取播放地址的类型
     *
     * @return 播放地址是否正确
     */
    private boolean checkPlayUrl() {
        if (Util.isEmpty(mPlayUrl)) {
            return false;
        }
        // 0: rtmp 直播, 1: flv 直播, 3: hls 点播
        if (mPlayUrl.startsWith("rtmp://")) {
            mUrlPlayType = 0;
        } else if ((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) && mPlayUrl.contains(".flv")) {
            mUrlPlayType = 1;
        } else if ((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) && mPlayUrl.contains(".m3u8")) {
            mUrlPlayType = 3;
        } else {
            return false;
        }
        return true;
    }

    /**
     * The overlay is removed only when the status helper exists, matching hostLeave, which adds it
     * only in that case.
     */
    public void resume() {
        if (mLivePlayStatusHelper != null) {
            mLivePlayStatusHelper.setIsHostLeave(false);
            if (hostLiveImg != null) {
                view_preview.removeView(hostLiveImg);
            }
        }
        if (mXXLiveEngine != null) {
            mXXLiveEngine.resumeLive();
        }
    }

    /**
     * Each call reuses the same hostLiveImg and adds it only when it has no parent, so a second
     * hostLeave without a resume in between leaves it in place.
     */
    public void hostLeave() {
        super.hostLeave();
        if (mLivePlayStatusHelper != null) {
            // Setting the flag first hides the buffering layout and keeps later buffering events
            // from showing it over the overlay.
            mLivePlayStatusHelper.setIsHostLeave(true);
            if (hostLiveImg == null) {
                hostLiveImg = new ImageView(mContext);
                // -1 is MATCH_PARENT for width and height, so the empty image covers the whole
                // preview.
                hostLiveImg.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            }
            if (hostLiveImg.getParent() == null) {
                view_preview.addView(hostLiveImg);
            }

        }

    }
    
    @Override
    protected void onPause() {
        if (mXXLiveEngine != null) {
            mXXLiveEngine.livePause();
        }
    }

    @Override
    protected void onResume() {
        if (mXXLiveEngine != null) {
            mXXLiveEngine.resumeLive();
        }
    }

    @Override
    public void backPressed() {
        // Back leads straight to full teardown, which also finishes the activity through the base
        // onDestroy.
        onDestroy();
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mXXLiveEngine != null) {
            // The engine is exited before the base class dismisses the dialog and finishes the
            // activity.
            mXXLiveEngine.exitLive();
        }

        super.onDestroy();
    }

    @Override
    public void onViewError() {

        // The ok button retries through the engine's tryPaly; the cancel button runs backPressed,
        // which exits the engine and closes the screen.
        if (!mContext.isFinishing()) {
            DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_live_disconnect_remind_title),
                    ResourceUtils.getString(R.string.spot_live_disconnect_remind_message), ResourceUtils.getString(R.string.spot_live_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            mXXLiveEngine.tryPaly();
                        }
                    }, true, ResourceUtils.getString(R.string.spot_live_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            backPressed();
                        }
                    }, 0);
        }
    }

    @Override
    public void closeRoom() {

    }

}
