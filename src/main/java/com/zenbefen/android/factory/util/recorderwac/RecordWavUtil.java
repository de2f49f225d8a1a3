/*
 * Records the microphone into a wav file under the cache folder, through a process-wide singleton.
 * start opens an AudioRecord and a new file, then starts a thread that writes a placeholder
 * header, the PCM data, and finally the header again with the real lengths. stop clears the
 * volatile recording flag, waits for that thread, frees the recorder, and posts the file or null
 * to the listener on the main thread. release ends everything without a result. Fields shared with
 * the record thread are changed under the instance lock.
 */
package com.zenbefen.android.factory.util.recorderwac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.util.recorderwac.record.listener.RecordResultListener;
import com.zenbefen.android.factory.util.recorderwac.record.utils.WavUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a wav file (16 kHz, mono, 16-bit PCM) for web pages. The caller
 * holds the RECORD_AUDIO permission.
 */
public class RecordWavUtil {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RecordWavUtil instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;
    private File currentFile;
    private RecordResultListener resultListener;

    private RecordWavUtil(Context context) {
        // The application context is kept; since this is a singleton, later calls' contexts are
        // ignored.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RecordWavUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordWavUtil.class) {
                if (instance == null) {
                    instance = new RecordWavUtil(context);
                }
            }
        }
        return instance;
    }

    /** Gets the file when stop ends the recording; called on the main thread. */
    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    /** Starts a new recording; one already running goes on. */
    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (recording) {
            return;
        }
        // A negative error code or zero means the format is unsupported, and nothing starts.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (bufferSize <= 0) {
            return;
        }
        try {
            // The recorder's internal buffer is twice the minimum, while the read buffer stays at
            // the minimum.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize * 2);
            // A recorder that fails to initialise is freed, and start returns without touching the
            // file or the flag.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseRecord();
                return;
            }
            currentFile = newFile();
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecord();
            currentFile = null;
            return;
        }
        // The flag is set only after recording began, so the thread's loop never runs on a failed
        // recorder.
        recording = true;
        // The thread gets its own references, so stop or release clearing the fields does not
        // affect a running write.
        final AudioRecord record = audioRecord;
        final File file = currentFile;
        final int size = bufferSize;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeWav(record, file, size);
            }
        }, "RecordWavUtil");
        recordThread.start();
    }

    /**
     * Ends the recording and hands the wav file to the listener (null when there was no
     * recording or it holds no sound).
     */
    public void stop() {
        Thread thread;
        final File file;
        // The fields are taken and cleared under the lock, so a start racing with stop begins from
        // clean state.
        synchronized (this) {
            recording = false;
            thread = recordThread;
            recordThread = null;
            file = currentFile;
            currentFile = null;
        }
        if (thread != null) {
            try {
                // Joining lets writeWav leave its loop and rewrite the header before the file
                // length is read; the wait is capped at 2 seconds.
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        releaseRecord();
        // A file holding only the header, or less, counts as no sound and gives null.
        final File result = file != null && file.length() > WavUtils.HEADER_SIZE ? file : null;
        final RecordResultListener listener = resultListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }

    /** Stops without a result and frees the microphone. */
    public void release() {
        synchronized (this) {
            recording = false;
            recordThread = null;
            currentFile = null;
        }
        releaseRecord();
        resultListener = null;
    }

    /**
     * Synchronized with start so the recorder is never freed while being created.
     */
    private synchronized void releaseRecord() {
        if (audioRecord != null) {
            try {
                // Stop is called only on an active recorder; errors while stopping or releasing
                // are ignored so the field is always cleared.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            } catch (Exception ignored) {
            }
            audioRecord = null;
        }
    }

    /** Writes a header with no length first and fills the lengths in at the end. */
    private void writeWav(AudioRecord record, File file, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        int total = 0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header is written first with data length 0, one channel and 16 bits, and patched
            // once the real length is known.
            out.write(WavUtils.generateHeader(0, SAMPLE_RATE, 1, 16));
            // The loop ends when stop or release clears the flag, or when read returns an error
            // code.
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    total += read;
                } else if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a write failure the header keeps its zero length.
            return;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(0);
            // For example, one second at 16 kHz mono with 16-bit samples makes total 32000, which
            // fills the header's length fields.
            raf.write(WavUtils.generateHeader(total, SAMPLE_RATE, 1, 16));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File newFile() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp gives each recording its own file; this class never deletes old ones.
        return new File(dir, "record_" + System.currentTimeMillis() + ".wav");
    }
}
