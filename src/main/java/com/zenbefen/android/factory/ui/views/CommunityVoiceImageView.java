/*
 * Drives one MediaRecorder from touch events. Down starts a recording, and move decides whether
 * lifting will cancel. Up either finishes or cancels, and a cancel event or detaching from the
 * window cancels. recorder is non-null only while a recording runs, and stopRecorder is the single
 * place that stops and frees it, so finish and cancel do nothing after a failed start. Listeners
 * hear of the start, of the lift before finishing, of a finished path, or of a cancel.
 */
package com.zenbefen.android.factory.ui.views;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Press and hold to record a voice reply: recording runs while the finger is down, lifting it
 * ends the recording, sliding it up out of the button cancels. Recordings under a second are
 * dropped. Record type 3 writes AAC (ADTS), other types AMR.
 */
@SuppressWarnings("AppCompatCustomView")
public class CommunityVoiceImageView extends ImageView {

    /**
     * Compared with recordType, which starts at 0, so a view that is never set records AMR.
     */
    public static final int AAC = 3;
    private static final long MIN_RECORD_TIME = 1000;

    public interface OnStartListener {
        void onStartRecord();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnTouchUpListener {
        void onTouchUp();
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);
    }

    private String savePath;
    private int recordType;
    private boolean showDialog = true;
    private MediaRecorder recorder;
    private long startTime;
    private long recordTime;
    private boolean canceling;
    private OnStartListener startListener;
    private OnCancelListener cancelListener;
    private OnTouchUpListener touchUpListener;
    private OnFinishedRecordListener finishedListener;

    public CommunityVoiceImageView(Context context) {
        super(context);
    }

    public CommunityVoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /** Whether to show a short hint (release to send, slide up to cancel) when recording starts. */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /** Length of the last finished recording, in ms. */
    public long getRecordTime() {
        return recordTime;
    }

    public void setOnStartListener(OnStartListener listener) {
        this.startListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        this.touchUpListener = listener;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means the rest of the gesture is not delivered here, so
        // without a path or the microphone permission nothing is recorded and no listener is
        // called.
        if (savePath == null || getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canceling = false;
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Above the button counts as "cancel on release".
                canceling = event.getY() < -getHeight() / 2f;
                return true;
            case MotionEvent.ACTION_UP:
                if (canceling) {
                    cancelRecording();
                } else {
                    if (touchUpListener != null) {
                        touchUpListener.onTouchUp();
                    }
                    finishRecording();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        // Frees any recorder left from an earlier gesture without deleting its file or calling a
        // listener.
        stopRecorder();
        File file = new File(savePath);
        // getParentFile is null for a bare file name, which has no folder to create.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == AAC) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // After a failure recorder is null again, so the following up or cancel returns early
            // and no listener hears anything.
            stopRecorder();
            return;
        }
        // elapsedRealtime is not moved by changes to the wall clock, so the length stays right if
        // the time is reset.
        startTime = SystemClock.elapsedRealtime();
        if (showDialog) {
            Toast.makeText(getContext(), "松开结束，上滑取消", Toast.LENGTH_SHORT).show();
        }
        if (startListener != null) {
            startListener.onStartRecord();
        }
    }

    private void finishRecording() {
        if (recorder == null) {
            return;
        }
        // The length is taken before stopping, so the time spent stopping is not counted.
        long time = SystemClock.elapsedRealtime() - startTime;
        boolean ok = stopRecorder();
        // A 700 ms press, or a stop that threw, deletes the file and reports a cancel. recordTime
        // then keeps the length of the last good recording.
        if (!ok || time < MIN_RECORD_TIME) {
            new File(savePath).delete();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            return;
        }
        recordTime = time;
        if (finishedListener != null) {
            finishedListener.onFinishedRecord(savePath);
        }
    }

    private void cancelRecording() {
        if (recorder == null) {
            return;
        }
        stopRecorder();
        new File(savePath).delete();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /** Stops and frees the recorder; false when nothing usable was recorded. */
    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start throws: no data
            ok = false;
        }
        // Release runs even when stop threw, so the recorder is always freed and set to null.
        recorder.release();
        recorder = null;
        return ok;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Does nothing when no recording runs. Otherwise the half-written file is deleted and the
        // cancel listener is called.
        cancelRecording();
        super.onDetachedFromWindow();
    }
}
