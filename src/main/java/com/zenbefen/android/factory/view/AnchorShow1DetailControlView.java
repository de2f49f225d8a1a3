/*
 * Shows a play/pause button, a seek bar and an elapsed/total time label from an inflated layout,
 * and drives an attached player from them. Progress flows in through onUpdateProgress, which turns
 * millisecond values into whole seconds for the bar and the label. A finished drag on the bar
 * flows back out as a seek in milliseconds. The paused flag and the button's selected state are
 * kept in step, so selected means paused. Until setVideoPlay supplies a player, taps and drags
 * only change the view.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.util.LogUtil;

public class AnchorShow1DetailControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private HgAliPlayer videoPlayer;
    private SeekBar detail_video_control_sb;
    private TextView detail_video_times;
    public ImageView detail_video_control;
    /**
     * Set when the user taps pause; cleared when the user resumes or when a progress update takes
     * the refresh branch.
     */
    private boolean paused = false;
    protected Context mContext;
    protected View root_view;

    public AnchorShow1DetailControlView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs exactly once per instance.
     */
    public AnchorShow1DetailControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Returns this so the call can be chained after construction; passing null disconnects the
     * controls from playback.
     */
    public AnchorShow1DetailControlView setVideoPlay(HgAliPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        return this;
    }

    protected void init() {
        // Inflated with no parent, so the layout root's own layout attributes are not applied.
        // root_view must be assigned before initView looks up children in it.
        addView(root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_video_control_layout, null));
        initView();
    }

    private void initView() {
        detail_video_control = root_view.findViewById(R.id.anchorshow1_detail_video_control);
        detail_video_control_sb = root_view.findViewById(R.id.anchorshow1_detail_video_control_sb);
        detail_video_times = root_view.findViewById(R.id.anchorshow1_detail_video_times);
        // Starts unselected, which is the playing state.
        detail_video_control.setSelected(false);
        detail_video_control_sb.setOnSeekBarChangeListener(this);
        detail_video_control.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                LogUtil.e("UpdateProgress"," pause or start");
                // The selected state, not the paused field, decides which way a tap toggles.
                if (detail_video_control.isSelected()) { //当前暂停，点击恢复播放
                    paused = false;
                    detail_video_control.setSelected(false);
                    if (videoPlayer != null)
                        videoPlayer.onResumePlay();
                } else { //当前播放，点击暂停播放
                    paused = true;
                    detail_video_control.setSelected(true);
                    if (videoPlayer != null)
                        videoPlayer.onPausePlay();
                }

            }
        });
    }


    public void onUpdateProgress(HgAliPlayerInfo playerInfo) {
        // Both values arrive in milliseconds and are truncated to whole seconds, so the bar's max
        // and progress are in seconds; for example, 125400 ms gives d = 125.
        int d = playerInfo.getDuration() / 1000;   //取到的值是毫秒级
        int c = playerInfo.getCurrentPosition() / 1000;
        detail_video_control_sb.setMax(d);
        if (d > 0) {
            // While the user has paused and the position is still zero or less, the pause is kept
            // and the bar and label are left as they are. Any other update clears paused and
            // refreshes both.
            if (paused && c <= 0) {
                paused = true;
            } else {
                paused = false;
                detail_video_control_sb.setProgress(c);
                // For example, c = 65 and d = 125 give 01:05/02:05. Minutes are not folded into
                // hours, so 3725 s shows as 62:05.
                detail_video_times.setText(String.format("%02d:%02d/%02d:%02d", c / 60, c % 60, d / 60, d % 60));
            }
            detail_video_control.setSelected(paused);
        } else {
            // A duration under one second resets the bar and the label to zero.
            detail_video_control_sb.setProgress(0);
            detail_video_times.setText("00:00/00:00");
        }
    }

    /**
     * 播放完成
     */

    public void onCompletion(HgAliPlayerInfo playerInfo) {
        // Shows the paused state and calls rePrepareToPlay. The paused field is not set, so the
        // next update with a positive duration selects the button back to playing.
        detail_video_control.setSelected(true);
        if (videoPlayer != null)
            videoPlayer.rePrepareToPlay();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //拖动进度
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the drag ends, converting the bar's seconds back to milliseconds; for
     * example, progress 30 seeks to 30000.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //停止拖动
        if (videoPlayer != null)
            videoPlayer.seekTo(seekBar.getProgress() * 1000);
    }
}
