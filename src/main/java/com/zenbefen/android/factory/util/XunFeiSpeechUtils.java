/*
 * Runs one-shot speech recognition for web pages on the device's own SpeechRecognizer. A single
 * static recognizer and a single pending callback are shared across the whole process. nlp_start
 * checks the recording permission, registers the recognizer if needed, stores the page's callback
 * and starts listening. The listener's onResults or onError replies through answer, which takes
 * the callback and clears it. nlp_stop ends listening early but still lets the result arrive.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Speech input for the web pages (nlp_start / nlp_stop of the js bridge), on the speech
 * recognizer of the device. The answer to the page is {"text": ...} or {"error": code}.
 */
public class XunFeiSpeechUtils {

    /**
     * Request code of the recording permission; MainActivity registers again when it is granted.
     */
    private static final int REQUEST_AUDIO = 1;

    /**
     * Process-wide: the one listener answers whichever callback nlp_start stored last.
     */
    private static SpeechRecognizer sRecognizer;
    private static CallBackFunction sCallBack;

    /**
     * Makes the recognizer ready when the device has one and recording is allowed.
     */
    public static void registerXunFeiVoiceIdentify(Activity activity) {
        // Repeated calls keep the first recognizer and its listener. Without the recording
        // permission none is made, and a later nlp_start registers it once the permission is
        // granted.
        if (activity == null || sRecognizer != null || !canRecord(activity)
                || !SpeechRecognizer.isRecognitionAvailable(activity)) {
            return;
        }
        // The application context is used so the recognizer does not hold on to the activity.
        sRecognizer = SpeechRecognizer.createSpeechRecognizer(activity.getApplicationContext());
        sRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // The recognizer's numeric error code reaches the page as a string, for example
                // {"error":"7"}.
                answer("error", String.valueOf(error));
            }

            @Override
            public void onResults(Bundle results) {
                // Only the best match, the first in the list, is sent; a missing or empty list
                // gives {"text":""}.
                ArrayList<String> texts = results == null ? null
                        : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                answer("text", texts == null || texts.isEmpty() ? "" : texts.get(0));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    /**
     * Listens once and gives the recognised text to function. Without the recording permission it
     * is asked for and the page gets {"error": "permission"}.
     */
    public static void nlp_start(Activity activity, CallBackFunction function) {
        if (activity == null) {
            return;
        }
        // The permission is only requested here; the page gets the error at once and must call
        // nlp_start again after the permission is granted.
        if (!canRecord(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
            // Stored only so that answer has a callback to reply to; answer clears it right away.
            sCallBack = function;
            answer("error", "permission");
            return;
        }
        // Registration is tried on every start because it does nothing until the permission is
        // granted and the device has a recognizer.
        registerXunFeiVoiceIdentify(activity);
        // Set before the availability check so the "unavailable" error reaches this page as well.
        // A newer start replaces an older callback that has not been answered, and that older
        // callback then gets no answer.
        sCallBack = function;
        if (sRecognizer == null) {
            answer("error", "unavailable");
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        sRecognizer.startListening(intent);
    }

    /**
     * Stops listening; what was said so far is still recognised and sent.
     */
    public static void nlp_stop(Activity activity, CallBackFunction function) {
        if (sRecognizer != null) {
            sRecognizer.stopListening();
        }
        // The pending nlp_start callback is left for the result that stopListening still produces;
        // any other callback gets "true" at once.
        if (function != null && function != sCallBack) {
            function.onCallBack("true");
        }
    }

    /**
     * Shows the floating kaku animation the page asks for.
     */
    public static void setShowKakuAnimations(Activity activity, CallBackFunction function) {
        TigerFloatViewUtil.showFloatView(activity);
        if (function != null) {
            function.onCallBack("true");
        }
    }

    private static boolean canRecord(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static void answer(String key, String value) {
        // The callback is taken and cleared before it is called, so each nlp_start is answered at
        // most once, even if the recognizer reports both an error and results.
        CallBackFunction callBack = sCallBack;
        sCallBack = null;
        if (callBack == null) {
            return;
        }
        try {
            callBack.onCallBack(new JSONObject().put(key, value).toString());
        } catch (JSONException e) {
            callBack.onCallBack("");
        }
    }
}
