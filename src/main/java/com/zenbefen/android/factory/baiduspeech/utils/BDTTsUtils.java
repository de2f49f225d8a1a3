/*
 * Holds a queue of pieces and an index into it, guarded by this object's lock because the engine's
 * callbacks arrive on another thread. initialTts must run before anything is spoken. A batchSpeak
 * made earlier is replayed from onInit. Each piece is queued in the engine under its own utterance
 * id, and onDone moves current past the finished piece; pause, resume and the init replay all
 * restart from that index.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads pieces of text aloud with the system's text-to-speech engine and reports to a
 * SpeechSynthesizerListener as the Baidu engine would: start, progress (characters spoken) and
 * finish per utterance id. The system engine cannot pause, so pause stops and remembers the
 * piece being read; resume reads on from the start of that piece.
 *
 * Speed is the Baidu scale 0-15 (5 normal); the voice "男声"/"女声" is given as a lower or
 * higher pitch, as system voices are not chosen by gender.
 */
public class BDTTsUtils {

    private final Context mContext;
    private final SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    /**
     * Set only by a successful onInit and cleared by initialTts and releaseSource. No speak call
     * is made while it is false.
     */
    private boolean ready;
    private float rate = 1f;
    private float pitch = 1f;
    private final List<SpeechSynthesizeBag> queue = new ArrayList<>();
    // Index in queue of the piece being read (or to read next after a pause).
    private int current;
    /**
     * speaking means a non-empty queue has neither been read to its end nor stopped. paused means
     * reading was stopped mid-queue, with current still on the unfinished piece.
     */
    private boolean speaking;
    private boolean paused;

    public BDTTsUtils(Context context, SpeechSynthesizerListener listener) {
        this.mContext = context.getApplicationContext();
        this.listener = listener;
    }

    /** Speed on the Baidu scale, "0" to "15"; 5 is normal speed. */
    public void setChangeSpeech(String speed) {
        int value;
        try {
            value = Integer.parseInt(speed.trim());
        } catch (Exception e) {
            // Catching Exception also covers a null speed, where trim throws, not only text that
            // is not a number.
            value = 5;
        }
        value = Math.max(0, Math.min(15, value));
        // The mapping is linear with 5 as normal: "10" gives rate 2.0 and "3" gives 0.6. "0" would
        // give 0 and is raised to 0.3, "20" is clamped to 15 and gives 3.0, and bad input falls
        // back to rate 1.0.
        rate = Math.max(0.3f, value / 5f);
        // Before the engine exists the value is only stored, and onInit applies it.
        if (tts != null) {
            tts.setSpeechRate(rate);
        }
    }

    /** "男声" reads lower, "女声" higher. */
    public void setSpeekModel_cn(String model) {
        // Anything other than "男声", null included, gets the higher pitch.
        pitch = "男声".equals(model) ? 0.8f : 1.2f;
        if (tts != null) {
            tts.setPitch(pitch);
        }
    }

    /** Starts the engine; pieces handed over before it is ready are read once it is. */
    public synchronized void initialTts() {
        // A call while an engine exists, ready or not, is ignored, so a pending initialisation is
        // never replaced.
        if (tts != null) {
            return;
        }
        ready = false;
        // initialTts holds the lock, so onInit's synchronized block cannot run until tts has been
        // assigned. If tts is null there, releaseSource ran in between.
        tts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (BDTTsUtils.this) {
                    // On failure the listener gets an error with a null utterance id and ready
                    // stays false. Because tts stays set, initialTts then returns early until
                    // releaseSource has cleared it.
                    if (status != TextToSpeech.SUCCESS || tts == null) {
                        if (listener != null) {
                            listener.onError(null, new SpeechError(status, "text to speech not available"));
                        }
                        return;
                    }
                    tts.setLanguage(Locale.CHINESE);
                    tts.setSpeechRate(rate);
                    tts.setPitch(pitch);
                    tts.setOnUtteranceProgressListener(progressListener);
                    ready = true;
                    // Replays what batchSpeak queued before the engine was ready, starting from
                    // current, unless reading was paused in the meantime.
                    if (speaking && !paused) {
                        speakFrom(current);
                    }
                }
            }
        });
    }

    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            if (listener != null) {
                listener.onSynthesizeStart(utteranceId);
                listener.onSpeechStart(utteranceId);
            }
        }

        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            if (listener != null) {
                // end is the character offset just past the text now being spoken, and it is
                // reported as progress.
                listener.onSpeechProgressChanged(utteranceId, end);
            }
        }

        @Override
        public void onDone(String utteranceId) {
            synchronized (BDTTsUtils.this) {
                // Finishing piece 2 of 5 sets current to 3. Finishing the last piece sets current
                // to the queue size and clears speaking, so isPlaying turns false. An id not in
                // the queue changes nothing.
                int index = indexOf(utteranceId);
                if (index >= 0) {
                    current = index + 1;
                    if (current >= queue.size()) {
                        speaking = false;
                    }
                }
            }
            if (listener != null) {
                SpeechSynthesizeBag bag = bagOf(utteranceId);
                listener.onSynthesizeFinish(utteranceId);
                // Reports the full text length before finishing, so the listener sees the piece
                // complete even when the engine gave no range callbacks.
                if (bag != null && bag.getText() != null) {
                    listener.onSpeechProgressChanged(utteranceId, bag.getText().length());
                }
                listener.onSpeechFinish(utteranceId);
            }
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            // Stopped by pause or stop; nothing to report.
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onError(String utteranceId) {
            if (listener != null) {
                listener.onError(utteranceId, new SpeechError(TextToSpeech.ERROR, "speaking failed"));
            }
        }
    };

    private synchronized int indexOf(String utteranceId) {
        for (int i = 0; i < queue.size(); i++) {
            // String.valueOf turns a null id into "null", so a bag without an id does not throw
            // here.
            if (String.valueOf(queue.get(i).getUtteranceId()).equals(utteranceId)) {
                return i;
            }
        }
        return -1;
    }

    private synchronized SpeechSynthesizeBag bagOf(String utteranceId) {
        int i = indexOf(utteranceId);
        return i >= 0 ? queue.get(i) : null;
    }

    /** Reads the pieces in order, replacing whatever was queued. */
    public synchronized void batchSpeak(List<SpeechSynthesizeBag> bags) {
        queue.clear();
        if (bags != null) {
            queue.addAll(bags);
        }
        current = 0;
        // A null or empty list leaves speaking false, so pause and resume do nothing until another
        // batch arrives.
        speaking = !queue.isEmpty();
        paused = false;
        if (ready) {
            speakFrom(0);
        }
    }

    private void speakFrom(int index) {
        // Only called with the lock held and once ready, so tts is set. Stopping first drops
        // anything still queued in the engine, so restarting does not read pieces twice.
        tts.stop();
        for (int i = index; i < queue.size(); i++) {
            SpeechSynthesizeBag bag = queue.get(i);
            // QUEUE_ADD lines up the pieces from index to the end one after another, and each
            // bag's id comes back as the utterance id in progressListener.
            tts.speak(bag.getText(), TextToSpeech.QUEUE_ADD, new Bundle(), bag.getUtteranceId());
        }
    }

    public synchronized void pause() {
        // Ignored when nothing is being read or reading is already paused, so two pauses need only
        // one resume.
        if (!speaking || paused) {
            return;
        }
        paused = true;
        if (tts != null) {
            // onStop reports nothing, and current does not move because onDone never fired. Resume
            // therefore restarts this piece from its first character.
            tts.stop();
        }
    }

    public synchronized void resume() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        // If the engine is not ready yet, nothing is spoken here; onInit replays from current once
        // it is.
        if (ready && current < queue.size()) {
            speakFrom(current);
        }
    }

    public synchronized void stop() {
        // Unlike pause, this clears speaking, so resume will not restart reading; only batchSpeak
        // does.
        speaking = false;
        paused = false;
        if (tts != null) {
            tts.stop();
        }
    }

    public synchronized boolean isPlaying() {
        return speaking && !paused;
    }

    /** Shuts the engine down; initialTts starts it again. */
    public synchronized void releaseSource() {
        speaking = false;
        paused = false;
        ready = false;
        if (tts != null) {
            tts.stop();
            // tts is set to null after shutdown so that initialTts can build a new engine. rate
            // and pitch stay set for that engine.
            tts.shutdown();
            tts = null;
        }
    }
}
