package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.PlayerStatistics;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频播放器基类
 *
 */

public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    protected Context mContext;
    protected Handler handler;
    protected PlayBean mPlayBean;

    /**
     * 播放地址
     */
    protected String videoUrl;

    protected boolean isLive;

    private String videoid;

    private String column_id;

    private String column_name;

    private String name;

    protected String module_sign;

    protected boolean playBackHidderSeekBar;

    /**
     * 视频总时长
     */
    protected long mDuration;

    long position;

    private long _operationOccurTime;

    protected IVideoPlayAllStatusCallBack allStatusCallBack;

    protected AudioManager mAM;

    protected int oldVolume;


    private int effectiveTimerCountTotal;//有效计时器计数

    protected OnGiftOPenListener mOnGiftOPenListener;


    protected IVideoPlayer video_view;


    private ToggleButton open_gift_v;

    /**
     * 弹幕开关按钮
     */
    protected ToggleButton open_danmu_v;
    /**
     * 弹幕开关按钮
     */
    protected ToggleButton open_danmu;

    protected boolean isFull;


    protected boolean isVerticalFull;

    /**
     * 是小窗口播放器
     */
    protected boolean smallplayer;

    protected LinearLayout live_interactivre_layout;

    /**
     * 清晰度切换功能相关
     */
    protected CheckedTextView switch_videorate;

    private int ratePostion;

    /**
     * 是否是直播视频
     */
    private boolean isLiveVideo;

    /**
     * 播放质量
     */
    private String video_quality;

    protected SharedPreferenceService shared;

    public void resetVolume() {
        if (null != video_view) {
            video_view.setVolumeMuteMode(false);
        }
    }

    public void hideGift() {
        // open_gift_v must be bound before this is called.
        open_gift_v.setVisibility(GONE);
    }

    public void showGift() {
        open_gift_v.setVisibility(VISIBLE);
    }

    public void hideDanmu() {
        Util.setVisibility(open_danmu_v, GONE);
        Util.setVisibility(open_danmu, GONE);
        // Hiding the danmaku buttons also stores the danmaku switch as off, so the hidden state is
        // kept across uses.
        shared.put("danmuopen", false);
    }

    public void showDanmu() {
        // The buttons are shown only when HASDANMU is 1; any other value hides them.
        if(Variable.HASDANMU == 1) {
            Util.setVisibility(open_danmu_v, VISIBLE);
            Util.setVisibility(open_danmu, VISIBLE);
        } else {
            Util.setVisibility(open_danmu_v, GONE);
            Util.setVisibility(open_danmu, GONE);
        }

    }
    public void hideLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(GONE);
    }

    public void showLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(VISIBLE);
    }

    public void setOnGiftOPenListener(OnGiftOPenListener onGiftOPenListener) {
        this.mOnGiftOPenListener = onGiftOPenListener;
    }

    @Override
    public double getPosition() {
        try {
            // Rounds the position from milliseconds to seconds with two decimals, half up; 12345
            // ms gives 12.35. On failure the fallback uses integer division and drops the
            // fraction, so 12345 ms gives 12.0.
            BigDecimal b = new BigDecimal(getCurrentPosition() / 1000.0);
            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return f1;
        } catch (Exception e) {
            return getCurrentPosition() / 1000;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void showSwitchVideoRate(boolean show) {
        Util.setVisibility(switch_videorate, show ? VISIBLE : GONE);
    }

    protected SendDanMuMessageListener sendDanMuMessageListener;

    private void upLoadDataStatistics(String event) {
        // With no playback address there is nothing to report, so no statistics event is sent.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // 停留时长(毫秒)
        int stayTime = (int) (System.currentTimeMillis() - _operationOccurTime);
        boolean isplay = video_view.isplay();
        map.put("isplaying", isplay ? "1" : "0");
        map.put("type", isLiveVideo ? "live" : "vod");
        map.put("videoid", videoid);
        map.put("name", name);
        // Column fields are reported only for on-demand video, never for live.
        if (!isLiveVideo) {
            map.put("column_id", column_id);
            map.put("column_name", column_name);
        }
        map.put("duration", mDuration / 1000L);
        map.put("video_quality", video_quality);
        map.put("stay_time", stayTime / 1000);
        map.put("fullscreen_state", isFull ? "1" : "0");
        PlayerStatistics.playerStatistics(mContext, event, map);
    }

    /**
     * 累计当天点播有效观看时长, 满180后上报积分
     */
    private void saveEffectiveTime() {
        // Daily reset: if the stored timestamp is not today, the in-memory counter and the stored
        // total go back to zero and the timestamp becomes now, so effective time never carries
        // over from a previous day.
        if (!MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("vod_effecttime", 0L))) {
            effectiveTimerCountTotal = 0;
            SharedPreferenceService.getInstance(mContext).put("vod_effect", 0);
            SharedPreferenceService.getInstance(mContext).put("vod_effecttime", System.currentTimeMillis());
        }
        int effectTime = SharedPreferenceService.getInstance(mContext).get("vod_effect", 0);
        // The first call after a reset or a fresh start adds nothing because the counter is still
        // zero; each later call adds 30 to the stored total.
        if (effectiveTimerCountTotal != 0) {
            effectTime += 30;
        }
        // Once the total reaches 180 a credit is granted once and the stored total is cleared. The
        // remainder goes only to the in-memory counter; for example, 210 grants a credit, leaves
        // the counter at 30, and stores 0.
        if (effectTime >= 180) {
            CCMemberCreditUtil.creditOpration("vod_effect", null);
            effectiveTimerCountTotal = effectTime % 180;
            SharedPreferenceService.getInstance(mContext).put("vod_effect", 0);
            return;
        }
        SharedPreferenceService.getInstance(mContext).put("vod_effect", effectTime);
    }

    private void unregisterBroadcastReceiver() {
        unregisterNetChangeReceiver();
    }

    private boolean firstTouch, toSeek, volumeControl, toRight, isUniProgram;

    private int volume;

    private float brightness;

    public class SimpleGestureHelper extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Keeps the parent from stealing the gesture while it is being classified.
            // onSingleTapUp and the non-full-screen vertical branch give control back.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            firstTouch = true;
            // Duration, position, volume and brightness are taken once per touch so that slide
            // amounts can be applied against these starting values.
            mDuration = video_view.getTime();
            position = video_view.getCurrentPos();
            volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            // This cast requires the player to be created with an Activity context.
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (smallplayer) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            float deltaY = mOldY - e2.getY();
            float deltaX = mOldX - e2.getX();
            LogUtil.i("" + Variable.HEIGHT);
            if (firstTouch) {
                // The gesture kind is fixed on the first scroll event of a touch: a mostly
                // horizontal move seeks, a mostly vertical one changes volume or brightness. It
                // stays that way until the next onDown.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                // In full screen the side is measured against HEIGHT rather than WIDTH, which
                // means the screen is treated as landscape. A start on the right half means
                // volume, on the left half brightness.
                if (isFull) {
                    volumeControl = mOldX > Variable.HEIGHT * 0.5f;
                } else {
                    volumeControl = mOldX > Variable.WIDTH * 0.5f;
                }
                firstTouch = false;
            }

            if (toSeek) {
                LogUtil.i("" + deltaX / Variable.HEIGHT);
                // Seeking is ignored for live streams and when the seek bar is hidden in playback,
                // but the direction is still recorded.
                if (!isLive && !playBackHidderSeekBar) {// 非直播
                    // Horizontal travel is given as a fraction of HEIGHT, and its sign is flipped
                    // so that a move to the right gives a positive value.
                    onProgressSlide(-deltaX / Variable.HEIGHT);
                }
                toRight = deltaX < 0;
            } else {
                // When the player is not full screen, a vertical drag belongs to the scrolling
                // parent and to scrollListener. Returning false does not consume the event.
                if (isFull || isVerticalFull) {
                    float percent = deltaY / Variable.WIDTH;
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(
                                !isUniProgram);
                    }
                    if(scrollListener != null) {
						scrollListener.deltaY(deltaY);
                    }
                    return false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doPauseOrResume();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            showOrHideController();
            // A tap on the small-window player also tells the status callback, which must be set
            // in that mode.
            if (smallplayer) {
                allStatusCallBack.smallplayerclick();
            }
            return true;
        }
    }

    public void seekTo(long duration) {
        video_view.seek((int) duration);
    }

    public void quiet() {
        oldVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //检查网络状况
    private void checkNetWork() {
        if (handler != null) {
            // Debounce: repeated connectivity broadcasts within 500 ms collapse into a single
            // check.
            handler.removeCallbacks(netRunnable);
            handler.postDelayed(netRunnable, 500l);
        }
    }

    private Runnable netRunnable;

    public void rollbackMuteStatus() {

    }

    public TextView getDuration_time() {
        return null;
    }

    public void scollChangeChannelPos(boolean up) {

    }

    public abstract void pauseDanmu();

    public abstract void resumeDanmu();

    public void setDanMuUseWebSocket(boolean isUse) {

    }

    public interface SendDanMuMessageListener {
        public void sendDanMuMessage(Button open_send,String send);
    }

    public void setSendDanMuMessageListener(SendDanMuMessageListener sendDanMuMessageListener) {
        this.sendDanMuMessageListener = sendDanMuMessageListener;
    }

    public interface OnGiftOPenListener {
        public void onGiftOPenListener(ToggleButton btn_open);
    }

    private enum VideoState {
        Idle, WaitingAd, PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    private enum NetState {
        OffLine, Wifi, G4
    }

    public void disconnectWebSocket() {

    }
    private PopupWindow switchrate_pop;

    private VideoScrollListener scrollListener;
    
    public void download() {
        if(mPlayBean != null) {
            DownloadManager dl_manager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
            String id = mPlayBean.getId();
            // Without an id the download uses "1". Any id that is not numeric will throw at
            // parseInt below.
            if(Util.isEmpty(id)) {
                id = "1";
            }

            // Each stream gets its own folder, named by the MD5 of its m3u8 address. An existing
            // folder is taken to mean the video is already cached, and only a tip is shown.
            String savePath = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(mPlayBean.getM3u8()) + "/";


            File cacheFolder = new File(savePath);
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();

                DownloadInfo downloadinfo = new DownloadInfo();
                downloadinfo.setDownloadUrl(mPlayBean.getM3u8());
                downloadinfo.setAutoRename(true);
                downloadinfo.setAutoResume(true);
                downloadinfo.setFileName(mPlayBean.getTitle());
                downloadinfo.setFileSavePath(savePath);
                downloadinfo.setVideo_id(Integer.parseInt(id));
                downloadinfo.setIndexpic(mPlayBean.getImg());
                downloadinfo.setCreate_time(System.currentTimeMillis()+"");
                try {
                    // A duration that cannot be parsed is logged and skipped, so the download
                    // still goes ahead without it.
                    downloadinfo.setDuration(ConvertUtils.toLong(mPlayBean.getDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                dl_manager.addNewDownload(mContext, downloadinfo, new DownloadRequestCallBack());
            } else {
                CustomToast.showToast(mContext,ResourceUtils.getString(R.string.video_cache_tip),0);
            }
        }


        }

    public class VideoStreamAdapter extends DataListAdapter {
        /**
         * Starts at 1, so the second rate is highlighted before the user picks anything.
         */
        private int index = 1;//代表选中的位置下标

        @Override
        public void appendData(ArrayList list) {
            // appendData replaces the list instead of adding to it, so each call shows only the
            // rate list just given.
            items.clear();
            super.appendData(list);
        }

        private void setType(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_pop_item, null);
            }
            final VideoRateBean bean = (VideoRateBean) items.get(position);
            TextView type = (TextView) ViewHolder.getView(convertView, R.id.videorate_type);
            type.setText(bean.getName());
            if (index == position) {
                ThemeUtil.setSolideBgWithoutPush(type, Variable.MAIN_COLOR, Util.toDip(15));
            } else {
                type.setBackground(null);

            }

            convertView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Tapping the rate that is already selected does nothing, which avoids
                    // reloading the same stream.
                    if (position == index){
                        return;
                    }
                    index = position;
                    ratePostion = position;
                    currentRateType = bean.getClarity();
                    switchrate_pop.dismiss();
                    switch_videorate.setText(bean.getName());
                    setVideoUrl(bean.getM3u8());
                    // The progress is read after the new address is set and then used to seek, so
                    // the new quality should resume at the same point. This depends on
                    // getCurrentDuration still returning the old position at that moment.
                    long currentProgress = getCurrentDuration();
                    notifyDataSetChanged();
                    video_view.seek(currentProgress);
                }
            });


            return convertView;
        }
    }

    private void reportPlay(boolean isPlay) {
        // Statistics and the polling timer start before the null check on mPlayBean, so they run
        // even when no play bean is set.
        upLoadDataStatistics("playing");
        startPollingTimer();

        if (mPlayBean == null)   return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_type", EventTrackNameUtil.EventTrackOpType.startPlay.name());
        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);
        playParams.put("data_column_id", mPlayBean.getColumn_id()); //栏目id
        playParams.put("data_column_name",mPlayBean.getColumnName());
        playParams.put("operate_attribute", StatsEventAttributeType.video_play.getValue());

        // A play report goes through the dictionary report path. When isPlay is true it goes
        // through the platform statistics endpoint instead.
        if (!isPlay){
            HGLNewsReport.sendNewsReportWithDict(playParams);
        } else {
            //播放时的视频详情埋点上报走平台后台统计
            HGLNewsReport.sendNewsReportByPlat(playParams, "InterfacesStatistics");
        }
    }

    private void reportPause() {
        // The polling timer stops before the null check, matching reportPlay.
        upLoadDataStatistics("paused");
        stopPollingTimer();

        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_type", EventTrackNameUtil.EventTrackOpType.stopPlay.name());
        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);

        playParams.put("data_column_id", mPlayBean.getColumn_id()); //栏目id
        playParams.put("data_column_name",mPlayBean.getColumnName());

        playParams.put("operate_attribute", StatsEventAttributeType.video_suspend.getValue());

        HGLNewsReport.sendNewsReportWithDict(playParams);
    }

    private void reportEnd() {
        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_type", EventTrackNameUtil.EventTrackOpType.endPlay.name());

        HGLNewsReport.sendNewsReportWithDict(playParams);
    }

    private HashMap<String, Object> getPlayParams() {
        // Callers must have checked that mPlayBean is not null. The module_id set here is replaced
        // by module_sign in every caller except reportEnd.
        HashMap<String, Object> playParams = new HashMap<>();

        long currentTime = getCurrentPosition();

        playParams.put("module_id", mPlayBean.getModuleId());
        //模块id
        playParams.put("data_module_sign", module_sign);
        //页面标识tag
        playParams.put("event_page_tag", mPlayBean.getPageTag());
        //栏目名
        playParams.put("data_column_name", TextUtils.isEmpty(mPlayBean.getChannel_name()) ? mPlayBean.getColumnName(): mPlayBean.getChannel_name());
        //发布时间
        playParams.put("data_publish_time", mPlayBean.getPublishtime());
        //视频id
        playParams.put("data_content_id", mPlayBean.getId());
        //栏目id
        playParams.put("data_column_id", mPlayBean.getColumn_id());
        //视频标题
        playParams.put("data_title", (TextUtils.isEmpty(mPlayBean.getName()) ? mPlayBean.getTitle() : mPlayBean.getName()));
        //视频时长
        playParams.put("data_duration", mDuration / 1000);
        //播放百分比
        playParams.put("percent", NumberFormat.getPercentInstance().format((double) currentTime * 1.0 / mDuration));
        //播放到的时长
        playParams.put("current_progress", currentTime / 1000);
        //直播状态
        playParams.put("status", mPlayBean.isLive() ? "直播中" : "");
        // Durations and progress are in whole seconds, truncated from milliseconds.
        return playParams;
    }

    private void reportProgressTouch(String operate_attribute) {

        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);

        playParams.put("operate_attribute", StatsEventAttributeType.video_progress.getValue());
        playParams.put("consume_time", operate_attribute);

        HGLNewsReport.sendNewsReportWithDict(playParams);
    }

    private void reportIsFullScreen(boolean isFull) {

        if (mPlayBean == null)
            return;

        HashMap<String , Object> playParams = getPlayParams();

        playParams.put("op_hoge_type", StatsEventType.click.getValue());
        playParams.put("module_id", module_sign);

        StatsEventAttributeType attribute = isFull? StatsEventAttributeType.video_screen : StatsEventAttributeType.video_screen_out;
        playParams.put("operate_attribute",  attribute.getValue());

        HGLNewsReport.sendNewsReportWithDict(playParams);

    }

    private String currentRateType;

    @Override
    public int getFramesPerSecond() {
        return 0;
    }

    @Override
    public int getBitrate() {
        return 1;
    }

    public abstract int getLayoutId();

    public abstract void seekTo();

    public abstract void showSendDanmuLayout();

    public abstract void showMoreLayout();

    public abstract DanmakuUtil getDanmakuUtil();

    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity changes trigger the debounced network check.
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                checkNetWork();
            }
        }

    }

	private class DLNAReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "android.hoge.dlna.state.change")) {
				// Only state 1 shows the DLNA view; any other state, or a missing extra, is
				// ignored.
				if (intent.getIntExtra("state", 0) == 1) {
					showDLNAView();
				}
			}
		}
	}
}
