/*
 * Builds a small recording panel in code (a time label, a round button and a cancel link) and
 * drives a MediaRecorder from it. The button calls start or stop(true) depending on whether
 * mRecorder is set, and that field is the only record of the recording state. mTick refreshes the
 * elapsed time every half second while recording. setSavePath must be called before the first tap.
 * Detaching the view from its window stops and discards any recording in progress.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * A recorder for short voice messages (AMR), shown in a dialog: a tap on the round button starts
 * recording, a second tap stops it and hands over the file; "取消" throws it away.
 */
public class AudioRecordView extends LinearLayout {

    /**
     * For a kept recording onFinishedRecord is always called before goFinish; cancel and detach
     * call at most goFinish.
     */
    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);

        /**
         * The view is done with (recorded or cancelled); close its dialog.
         */
        void goFinish();
    }

    /**
     * Kept recordings shorter than this are deleted and reported as too short.
     */
    private static final long MIN_LENGTH_MS = 1000;

    private final TextView mTime;
    private final TextView mButton;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mSavePath;
    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    /**
     * Set from elapsedRealtime when recording starts; both the tick and the length check in stop
     * measure from it.
     */
    private long mStart;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime keeps counting through sleep and wall-clock changes. For example, 75
            // s elapsed shows "01:15"; the half-second period keeps the display at most half a
            // second behind.
            long seconds = (SystemClock.elapsedRealtime() - mStart) / 1000;
            mTime.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            mHandler.postDelayed(this, 500);
        }
    };

    public AudioRecordView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * density);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        setBackground(bg);

        mTime = new TextView(context);
        mTime.setText("点击开始录音");
        mTime.setTextColor(0xFF333333);
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mTime);

        mButton = new TextView(context);
        int size = (int) (72 * density);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextColor(Color.WHITE);
        mButton.setText("录音");
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFFE53935);
        mButton.setBackground(round);
        LayoutParams lp = new LayoutParams(size, size);
        lp.topMargin = lp.bottomMargin = (int) (16 * density);
        addView(mButton, lp);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recorder means idle, so the same button both starts and finishes.
                if (mRecorder == null) {
                    start();
                } else {
                    stop(true);
                }
            }
        });

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(0xFF999999);
        cancel.setPadding(pad, (int) (6 * density), pad, (int) (6 * density));
        addView(cancel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop(false) deletes any unfinished file, then goFinish closes the dialog even
                // when nothing was recorded.
                stop(false);
                finish();
            }
        });
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("deprecation")
    private void start() {
        // Without a path the recorder has no output file, so the tap only shows a message and
        // recording never starts.
        if (TextUtils.isEmpty(mSavePath)) {
            mTime.setText("无法保存录音");
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mSavePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            mTime.setText("录音失败");
            return;
        }
        // Assigned only after start succeeded, so the button turns into "完成" only for a recorder
        // that is actually running.
        mRecorder = recorder;
        mStart = SystemClock.elapsedRealtime();
        mButton.setText("完成");
        mHandler.post(mTick);
    }

    /**
     * Stops a running recording; with keep, a long enough one goes to the listener.
     */
    private void stop(boolean keep) {
        // The tick is removed before the null check, so the timer stops even when nothing is
        // recording.
        mHandler.removeCallbacks(mTick);
        if (mRecorder == null) {
            return;
        }
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was written; ok then
            // marks the file as unusable.
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was written
            ok = false;
        }
        // The recorder is released and cleared on both paths, so the view is idle again before the
        // result is judged.
        mRecorder.release();
        mRecorder = null;
        mButton.setText("录音");
        long length = SystemClock.elapsedRealtime() - mStart;
        // For example, a kept take of 800 ms is deleted and "录音时间太短" is shown while the view stays
        // open for another try; a cancelled take is deleted without a message.
        if (!keep || !ok || length < MIN_LENGTH_MS) {
            new File(mSavePath).delete();
            if (keep) {
                mTime.setText("录音时间太短");
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinishedRecord(mSavePath);
        }
        // The dialog closes only after the listener has received the path.
        finish();
    }

    private void finish() {
        if (mListener != null) {
            mListener.goFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the microphone and deletes an unfinished file when the dialog goes away without
        // a tap.
        stop(false);
    }
}
