/*
 * Press-and-hold voice recording button. An accepted down touch needs a save path, audio
 * permission, and at least a second since the last accepted down. It then shows an optional
 * full-screen indicator dialog and starts a MediaRecorder that writes to the save path. A
 * background thread samples amplitude every 200 ms and posts a level from 0 to 3 to a handler that
 * swaps the indicator image. Releasing near the view keeps the recording only if it lasted two
 * seconds; releasing far away or cancelling deletes the file. Stopping is delayed so the recorder
 * runs at least one second.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.IOException;

public class RecordImageView extends ImageView {
    /**
     * Recordings shorter than this many milliseconds are deleted and reported as failures.
     */
    private static final int MIN_INTERVAL_TIME = 2000;
    /**
     * Minimum gap between accepted down touches, and how long the failure dialog stays up.
     */
    public static final int DEFAULT_DELAY = 1000;
    /**
     * Used both as a recordType value and passed directly as the encoder; it matches
     * MediaRecorder.AudioEncoder.AAC.
     */
    public static final int AAC = 3;
    /**
     * While this is null, touches are not handled at all.
     */
    private String mFileName = null;

    private Dialog recordIndicator, failureDialog;
    private ObtainDecibelThread thread;
    private Handler volumeHandler;
    /**
     * Any value other than AAC records with AMR_NB.
     */
    private int recordType = 0;

    private MediaRecorder recorder;
    private long startTime;
    private long recordTime = 0;

    private int height, width;
    private OnFinishedRecordListener finishedListener;
    private OnStateChangedListener onStateChangedListener;
    /**
     * Static so the static handler can reach it; each new recording replaces it with the new
     * indicator's image view.
     */
    private static ImageView view;
    /**
     * Indexed by the volume level 0 to 3 that the sampling thread sends.
     */
    private static int[] res = {R.drawable.micro_loading_0_2x, R.drawable.micro_loading_1_2x, R.drawable.micro_loading_2_2x, R.drawable.micro_loading_3_2x};
    /**
     * When false, no dialogs or cancel toast are shown and no amplitude thread runs.
     */
    private boolean isShowDefaultAninm = true;
    private long clicktime;
    private long downTime;
    /**
     * True from an accepted down until release or cancel; while false, non-down events are
     * consumed without action.
     */
    private boolean recording;

    private Context mContext;
    /**
     * Only dismissing the recording indicator stops recording. The failure dialog shares this
     * listener, but its dismissal does nothing.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            if (dialog == recordIndicator) {
                // This may repeat a stop that finishRecord also issues; the later stop task finds
                // the thread and recorder already null.
                stopRecording();
            }
        }
    };

    public RecordImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RecordImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setSavePath(String path) {
        mFileName = path;
    }

    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setShowDefaultAninm(boolean isShowDefaultAninm) {
        this.isShowDefaultAninm = isShowDefaultAninm;
    }

    private void init() {
        // The handler binds to the looper of the thread that builds the view, so amplitude
        // messages update the image on that thread.
        volumeHandler = new ShowVolumeHandler();
    }

    /**
     * Pending dismiss and stop tasks are dropped here, so no task runs after the view leaves the
     * window; a running recording is stopped and released at once.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
        recording = false;
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (recorder != null) {
            // stop can throw when too little audio was captured; the exception is swallowed so
            // release still runs.
            try {
                recorder.stop();
            } catch (Exception e) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mFileName == null) {
            return false;
        }
        int action = event.getAction();
        // The permission is only checked here, not requested; without it the touch is not
        // consumed.
        if (!PermissionUtil.checkPermission(mContext, PermissionUtil.getAudioPermission())) {
            return false;
        }
        // After an ignored down or a finished release, the remaining events of the gesture are
        // consumed but do nothing.
        if (action != MotionEvent.ACTION_DOWN && !recording) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Time since the last accepted down. A down at 5000 ms after one at 4500 ms gives
                // 500, below 1000, so it is ignored and recording stays false.
                clicktime = System.currentTimeMillis() - downTime;
                if (clicktime < DEFAULT_DELAY) {

                    return true;
                }

                downTime = System.currentTimeMillis();
                recording = true;
                initDialogAndStartRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                int my = (int) event.getY();
                // The test reduces to 0 <= y <= 2*height: from the view's top down to one view
                // height below its bottom. With a height of 100, y = 150 is inside and y = -10 or
                // 250 is outside.
                if (my - height >= -height && my - height <= height) {

                    if (onStateChangedListener != null) {
                        onStateChangedListener.onMove(true);
                    }
                } else {
                    // Without a state listener, leaving the band cancels at once. With one, it is
                    // only told, and the release decides.
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onMove(false);
                    } else {
                        cancelRecord();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                recording = false;
                int mmy = (int) event.getY();
                // The same band applies: releasing inside finishes the recording, while releasing
                // outside stops it, deletes the file and reports onFinish with "" and 0.
                if (mmy - height >= -height && mmy - height <= height) {
                    finishRecord();
                } else {
                    if (recordIndicator != null && recordIndicator.isShowing()) {
                        recordIndicator.dismiss();
                    }
                    stopRecording();
                    new File(mFileName).delete();
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onFinish("", 0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is cached for the band test in onTouchEvent.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();

        // The indicator fills the window at the top centre with the first level image; dismissing
        // it stops recording through onDismiss.
        if (isShowDefaultAninm) {
            recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
            view = new ImageView(getContext());
            ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_loading_0_2x);
            recordIndicator.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            recordIndicator.setOnDismissListener(onDismiss);
            recordIndicator.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            recordIndicator.show();

        }
        startRecording();
    }

    private void finishRecord() {
        if (recordIndicator != null && recordIndicator.isShowing()) {
            recordIndicator.dismiss();
        }
        stopRecording();
        // The length runs from the startTime set when recording began: 1500 ms is below 2000, so
        // the file is deleted and failure is reported.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            showFailureDialog();
            new File(mFileName).delete();
            if (onStateChangedListener != null) {
                onStateChangedListener.onFailure();
            }
            return;
        } else {
            // recordTime is only updated for recordings that are kept.
            recordTime = intervalTime;
            if (finishedListener != null)
                finishedListener.onFinishedRecord(mFileName);
            if (onStateChangedListener != null) {
                onStateChangedListener.onFinish(mFileName, recordTime);
            }
        }
    }

    private void showFailureDialog() {
        if (isShowDefaultAninm) {
            failureDialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
            ImageView view = new ImageView(getContext());
            ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_failure_2x);
            failureDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            failureDialog.setOnDismissListener(onDismiss);
            failureDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            failureDialog.show();

            // The failure dialog closes itself after DEFAULT_DELAY; detaching from the window
            // drops this pending task.
            volumeHandler.postDelayed(new Runnable() {
                public void run() {
                    failureDialog.dismiss();
                }
            }, DEFAULT_DELAY);
        }
    }

    private void cancelRecord() {
        recording = false;
        stopRecording();
        if (isShowDefaultAninm) {
            if (recordIndicator != null && recordIndicator.isShowing()) {
                recordIndicator.dismiss();
            }
            // The toast is shown only with the default animation, but the file is deleted either
            // way.
            CustomToast.showToast(getContext(), Util.getString(R.string.cancel_recording), 0, 0);
        }
        new File(mFileName).delete();
    }

    private void startRecording() {
        // onStart fires before the recorder is set up, even if prepare later fails.
        if (onStateChangedListener != null) {
            onStateChangedListener.onStart();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare and start.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        if (recordType == AAC) {
            recorder.setAudioEncoder(AAC);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        recorder.setOutputFile(mFileName);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();

        // The sampler only feeds the indicator image, so it runs only with the default animation.
        if (isShowDefaultAninm) {
            thread = new ObtainDecibelThread();
            thread.start();
        }
    }

    private void stopRecording() {

        // The stop is delayed so the recorder runs at least 1000 ms: stopping at 400 ms posts the
        // task with a 600 ms delay, while stopping at 1200 ms runs it at once.
        long intervalTime = System.currentTimeMillis() - startTime;
        long d = 0;
        if (intervalTime < 1000) {
            d = 1000 - intervalTime;
        }

        Runnable stopTask = new Runnable() {
            public void run() {
                // Errors from stopping, such as too little captured data, are swallowed so the
                // fields are still cleared where possible.
                try {
                    if (thread != null) {
                        thread.exit();
                        thread = null;
                    }
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                    }
                } catch (Exception e) {
                }
            }
        };
        if (d > 0) {
            volumeHandler.postDelayed(stopTask, d);
        } else {
            stopTask.run();
        }
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so an exit() from the UI thread is seen by the sampling loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (recorder != null && running) {
                    int x;
                    try {
                        // getMaxAmplitude throws once the recorder is unusable; the loop then
                        // ends.
                        x = recorder.getMaxAmplitude();
                    } catch (RuntimeException e) {
                        break;
                    }
                    // A value of 0 means no new peak since the last call, so no level is sent.
                    if (x != 0) {
                        // The level uses 10*log10(x) against thresholds 26, 32 and 38. x = 300
                        // gives 24 (level 0), 1000 gives 30 (level 1), 5000 gives 36 (level 2) and
                        // 10000 gives 40 (level 3).
                        int f = (int) (10 * Math.log(x) / Math.log(10));
                        if (f < 26) {
                            volumeHandler.sendEmptyMessage(0);
                        } else if (f < 32) {
                            volumeHandler.sendEmptyMessage(1);
                        } else if (f < 38) {
                            volumeHandler.sendEmptyMessage(2);
                        } else {
                            volumeHandler.sendEmptyMessage(3);
                        }
                    }
                } else {
                    // The thread ends once the recorder is cleared or exit() has been called.
                    break;
                }
            }
        }
    }

    static class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the level sent by the sampler and picks the image from res.
            view.setImageResource(res[msg.what]);
        }
    }

    /**
     * Callbacks for an outside controller. onMove reports whether the finger is inside the band,
     * and onFinish gets "" and 0 when a release discards the recording.
     */
    public interface OnStateChangedListener {
        void onFailure();

        void onStart();

        void onMove(boolean b);

        void onFinish(String path, long time);
    }
}
