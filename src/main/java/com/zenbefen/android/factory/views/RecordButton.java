/*
 * A press starts recording and saves the button's text. Moving shows a send or cancel hint
 * depending on whether the finger is above the top edge, and lifting stops the recording,
 * cancelling when the finger ends above that edge. An ACTION_CANCEL always cancels. recorder is
 * non-null only between a successful start and a stop, so stopRecording does nothing when the
 * start failed or no save path was set.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.io.IOException;

/**
 * Press-and-hold button that records the voice into the save path. Releasing ends the recording
 * (onFinish with the file); releasing above the button, or after less than a second, cancels it
 * (onCancle) and deletes the file.
 */
public class RecordButton extends AppCompatButton {

    /** Record type of an AAC (ADTS) file, as the chat sends it. */
    public static final int TYPE_AAC = 3;
    private static final long MIN_TIME = 1000;

    private String savePath;
    /**
     * AAC unless setRecordType chooses another type.
     */
    private int recordType = TYPE_AAC;
    private MediaRecorder recorder;
    private long startTime;
    private long recordTime;
    private OnRecordListener listener;
    private CharSequence normalText;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * TYPE_AAC records AAC; other types record AMR.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Length of the last recording in seconds.
     */
    public long getRecordTime() {
        // Integer division drops the part second, so 2999 ms gives 2.
        return recordTime / 1000;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cancel zone starts right at the top edge, so any height above the button
                // counts.
                setText(event.getY() < 0 ? "松开手指，取消发送" : "松开发送");
                return true;
            case MotionEvent.ACTION_UP:
                // The same test as the hint, so what was shown on the last move decides send or
                // cancel.
                stopRecording(event.getY() < 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        // Without a path no recorder is made, so the following up or cancel returns early and no
        // listener is called.
        if (savePath == null) {
            return;
        }
        // Saved so that every way out of a recording puts the original text back.
        normalText = getText();
        setText("松开发送");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == TYPE_AAC) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            // currentTimeMillis follows the wall clock, so changing the time during a recording
            // changes its measured length.
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onStart();
            }
        } catch (IOException | RuntimeException e) {
            // No microphone permission or no recorder.
            releaseRecorder();
            setText(normalText);
        }
    }

    private void stopRecording(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Set before the cancel check, so getRecordTime reports the last attempt even when it was
        // cancelled or too short.
        recordTime = System.currentTimeMillis() - startTime;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting fails: nothing was recorded.
            ok = false;
        }
        releaseRecorder();
        setText(normalText);
        // A 900 ms press, a release above the button, or a failed stop all delete the file and
        // call onCancle.
        if (cancel || !ok || recordTime < MIN_TIME) {
            new File(savePath).delete();
            if (listener != null) {
                listener.onCancle();
            }
        } else if (listener != null) {
            listener.onFinish(savePath);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the recorder without stopping it, deleting the file or calling a listener.
        releaseRecorder();
        super.onDetachedFromWindow();
    }

    /**
     * onStart comes only after the recorder has started. Each started recording then ends in
     * exactly one call to onFinish or onCancle, except when the view is detached first.
     */
    public interface OnRecordListener {
        void onStart();

        void onFinish(String path);

        void onCancle();
    }
}
