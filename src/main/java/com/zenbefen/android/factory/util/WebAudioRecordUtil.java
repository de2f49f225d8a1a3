/*
 * Records microphone audio into AAC files in the app cache for web pages, through one process-wide
 * instance. startRecord creates a MediaRecorder and a fresh file. finishRecord stops it, measures
 * the length and tells the listener the file path, or null. release and destroy tear the recorder
 * down without telling the listener. Recorder and file state are changed under the instance lock,
 * while the listener is called outside it.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone into an AAC file for web pages (startAudioRecord / stopAudioRecord of
 * the js bridge). The caller holds the RECORD_AUDIO permission.
 */
public class WebAudioRecordUtil {

    /** Gets the end of a recording. */
    public interface OnFinishedRecordListener {
        /** The recorded file, or null when nothing was recorded. */
        void onFinishedRecord(String audioPath);

        /** The recorder has stopped and let the microphone go. */
        void goFinish();
    }

    /**
     * The shared instance; the context given to getInstance matters only for the call that creates
     * it.
     */
    private static WebAudioRecordUtil instance;

    private final Context context;
    private MediaRecorder recorder;
    private File currentFile;
    private long startTime;
    private long recordTime;
    private OnFinishedRecordListener listener;

    private WebAudioRecordUtil(Context context) {
        // The application context is kept so the long-lived instance holds no activity; when it is
        // null the given context is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WebAudioRecordUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WebAudioRecordUtil(context);
        }
        return instance;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    /** Starts a new recording; one already running goes on. */
    @SuppressLint("MissingPermission")
    public synchronized void startRecord() {
        // A second start while recording is ignored and the running file goes on.
        if (recorder != null) {
            return;
        }
        // Named by the current time in milliseconds, so each recording gets its own file.
        currentFile = newFile();
        recordTime = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(currentFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Taken after start() so the measured length leaves out the preparation.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failing setup step leaves no recorder and no file, so a later finishRecord
            // reports null.
            releaseRecorder();
            currentFile = null;
        }
    }

    /**
     * Ends the recording and hands the file to the listener (null when there was no recording
     * or it holds no sound).
     */
    public void finishRecord() {
        String path = null;
        synchronized (this) {
            if (recorder != null) {
                boolean ok = true;
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    // stopped before any sound was taken: the file is unusable
                    ok = false;
                }
                // Measured even when stop failed, so getRecordTime covers the attempt.
                recordTime = SystemClock.elapsedRealtime() - startTime;
                releaseRecorder();
                // A zero-length file counts as no recording.
                if (ok && currentFile != null && currentFile.length() > 0) {
                    path = currentFile.getAbsolutePath();
                }
            }
            // Cleared even when nothing was recording, so a finish without a start just reports
            // null.
            currentFile = null;
        }
        // Read once into a local, so a release on another thread cannot clear it between the two
        // calls; both callbacks run, in this order, even for a null path.
        OnFinishedRecordListener l = listener;
        if (l != null) {
            l.onFinishedRecord(path);
            l.goFinish();
        }
    }

    /** Length of the last finished recording in milliseconds. */
    public long getRecordTime() {
        // Reset to 0 by startRecord and set again only by finishRecord.
        return recordTime;
    }

    /** Stops without a result and frees the microphone. */
    public synchronized void release() {
        releaseRecorder();
        currentFile = null;
        // The listener is dropped too, so a later finish reaches no one until
        // setOnFinishedRecordListener is called again.
        listener = null;
    }

    /** As release, and the next getInstance makes a new recorder. */
    public void destroy() {
        release();
        // The class lock matches the static synchronized getInstance, and only the current
        // instance is cleared.
        synchronized (WebAudioRecordUtil.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                // Errors while releasing are ignored and the field is cleared anyway, so the next
                // start can build a new recorder.
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }

    private File newFile() {
        // The external cache is preferred and the internal cache used when it is unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "record_" + System.currentTimeMillis() + ".aac");
    }
}
