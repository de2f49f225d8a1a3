/*
 * A play/pause bar for an HgAliPlayer that shows progress and elapsed time in seconds. When the
 * user releases the seek bar, it seeks the player. The player must be passed in through
 * setVideoPlay before the button is clicked or playback completes, because those paths call it
 * without a null check. The button's selected state mirrors the paused flag: selected means
 * paused, and a click resumes or pauses to match.
 */
package com.zenbefen.android.factory.detail.views;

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
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.util.LogUtil;

/**
 * 视频暂停播放控制栏
 */

public class AnchorDetailControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public ImageView detail_video_control;
    private SeekBar detail_video_control_sb;
    private TextView detail_video_times;

    /**
     * onUpdateProgress keeps this flag set only while the position is at zero seconds. Any update
     * with a later position clears it and deselects the button.
     */
    private boolean paused = false;
    private HgAliPlayer videoPlayer;

    protected View root_view;
    protected Context mContext;

    public AnchorDetailControlView(Context context) {
        this(context, null);
    }

    public AnchorDetailControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorDetailControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public AnchorDetailControlView setVideoPlay(HgAliPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        return this;
    }

    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchor_detail_layout_video_control, null);
        this.addView(root_view);
        initView();
    }

    private void initView() {
        detail_video_control = (ImageView) root_view.findViewById(R.id.anchorshow1_detail_video_control);
        detail_video_control_sb = (SeekBar) root_view.findViewById(R.id.anchorshow1_detail_video_control_sb);
        detail_video_times = (TextView) root_view.findViewById(R.id.anchorshow1_detail_video_times);

        detail_video_control.setSelected(false);
        detail_video_control_sb.setOnSeekBarChangeListener(this);

        detail_video_control.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                LogUtil.e("UpdateProgress", " pause or start");
                if (detail_video_control.isSelected()) {
                    paused = false;
                    detail_video_control.setSelected(paused);
                    videoPlayer.onResumePlay();
                } else {
                    paused = true;
                    detail_video_control.setSelected(paused);
                    videoPlayer.onPausePlay();
                }
            }
        });
    }

    public void onUpdateProgress(HgAliPlayerInfo info) {
        // Millisecond values become whole seconds, which are also the seek bar's units. Example: a
        // duration of 125000 and a position of 61000 give max 125, progress 61 and the text
        // 01:01/02:05.
        int max = info.getDuration() / 1000;
        int cur = info.getCurrentPosition() / 1000;
        detail_video_control_sb.setMax(max);
        if (max > 0) {
            // When paused at zero seconds, the paused state is kept and the progress and time text
            // are not updated. In every other case, progress and time are refreshed and the button
            // is deselected.
            if (paused && cur <= 0) {
                paused = true;
            } else {
                paused = false;
                detail_video_control_sb.setProgress(cur);
                detail_video_times.setText(String.format("%02d:%02d/%02d:%02d", cur / 60, cur % 60, max / 60, max % 60));
            }
            detail_video_control.setSelected(paused);
        } else {
            // When the duration is zero or less, the bar and the time text are reset to zero.
            detail_video_control_sb.setProgress(0);
            detail_video_times.setText("00:00/00:00");
        }
    }

    public void onCompletion(HgAliPlayerInfo info) {
        //播放结束，重置播放按钮状态
        detail_video_control.setSelected(true);
        // Because the button is marked selected first, the next click takes the resume branch and
        // calls onResumePlay after the stop.
        videoPlayer.onStopPlay();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer != null) {
            // The seek bar's progress, in whole seconds, is passed on unchanged. Nothing happens
            // when no player has been set.
            videoPlayer.seekTo(seekBar.getProgress());
        }
    }
}
