/*
 * Reading starts only after two things have both happened. The engine created in onCreate must
 * finish its asynchronous init, and the request sent in onStartCommand must fill pending. Each
 * path calls speak() when it completes, and speak() does nothing until both are done, so whichever
 * finishes second starts the reading. speak() queues every text at once and tags the final one
 * "last"; when that utterance ends or fails the service stops itself, and onDestroy then releases
 * the engine.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * "Speech news" (the speechNews link): reads the news of publish/speechNewsList aloud one after
 * the other with the system's text-to-speech, each as its title and then its brief, and stops
 * when done. The app's audio player is paused first. Starting it again while it reads starts
 * over with a fresh list.
 *
 * The answer is taken as a list of news (or {"data": list}) with title and brief (or content).
 */
public class SpeechService extends Service {

    /**
     * Created in onCreate and set to null in onDestroy; the init callback checks it for null
     * before using it.
     */
    private TextToSpeech tts;
    /**
     * Becomes true only after a successful init has set the language and the progress listener;
     * speak() waits for it.
     */
    private boolean ttsReady;
    /**
     * Holds the texts fetched but not yet queued: the request's success fills it, and speak()
     * empties it once they are queued.
     */
    private final List<String> pending = new ArrayList<>();

    public static void startService(Context context) {
        context.startService(new Intent(context, SpeechService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A failed init ends the service, whatever the request brings later.
                if (status != TextToSpeech.SUCCESS || tts == null) {
                    stopSelf();
                    return;
                }
                tts.setLanguage(Locale.CHINESE);
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Only the final utterance stops the service; the earlier ids are just
                        // their index as a string.
                        if ("last".equals(utteranceId)) {
                            stopSelf();
                        }
                    }

                    @Override
                    @SuppressWarnings("deprecation")
                    public void onError(String utteranceId) {
                        if ("last".equals(utteranceId)) {
                            stopSelf();
                        }
                    }
                });
                ttsReady = true;
                // Starts reading if the list arrived before the engine was ready.
                speak();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the url check, so the app's audio is paused even when no list address is
        // configured.
        pauseAudio();
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, ApiConstants.speechNewsList, "");
        // With no address for speechNewsList the service stops without sending a request.
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DataRequestUtil.getInstance(this).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, ApiConstants.speechNewsList),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Replaces any texts left over from an earlier start instead of appending
                        // to them.
                        pending.clear();
                        pending.addAll(parse(response));
                        if (pending.isEmpty()) {
                            stopSelf();
                        } else {
                            // Reads at once if the engine is ready; otherwise onInit does it
                            // later.
                            speak();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        stopSelf();
                    }
                });
        // Not sticky, so the system does not recreate the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    /** The texts to read: each news' title, then its brief (or content) when it has one. */
    private static List<String> parse(String response) {
        List<String> texts = new ArrayList<>();
        try {
            // Accepts either a bare array or an object whose "data" member is the array; any other
            // shape, or a parse error, gives an empty list.
            String json = response.trim();
            JSONArray list;
            if (json.startsWith("[")) {
                list = new JSONArray(json);
            } else {
                list = new JSONObject(json).optJSONArray("data");
            }
            if (list == null) {
                return texts;
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject news = list.optJSONObject(i);
                if (news == null) {
                    continue;
                }
                String title = news.optString("title");
                String body = news.optString("brief");
                if (TextUtils.isEmpty(body)) {
                    body = news.optString("content");
                }
                // Title and body are joined by the full stop "。". For example, title "A" with no
                // brief or content gives "A。".
                String text = (title + "。" + body).trim();
                // A news item with neither title nor body is skipped, so no text is ever just "。".
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(body)) {
                    texts.add(text);
                }
            }
        } catch (Exception e) {
            // not a news list
        }
        return texts;
    }

    private void speak() {
        if (!ttsReady || pending.isEmpty()) {
            return;
        }
        // Stops anything still being read, so a new list starts over rather than being queued
        // behind the old one; QUEUE_ADD then chains the new texts in order.
        tts.stop();
        for (int i = 0; i < pending.size(); i++) {
            // A list of three gets the ids "0", "1" and "last"; a list of one gets only "last".
            String id = i == pending.size() - 1 ? "last" : String.valueOf(i);
            tts.speak(pending.get(i), TextToSpeech.QUEUE_ADD, new Bundle(), id);
        }
        // Cleared after queuing, so a later speak() call does not queue the same texts again.
        pending.clear();
    }

    /** Pauses the app's own audio so the two do not play together. */
    private void pauseAudio() {
        // The pause is sent only while AudioService runs, because startService would otherwise
        // create that service.
        if (Util.isServiceRunning(this, "com.zenbefen.android.factory.service.AudioService")) {
            Intent pause = new Intent(this, AudioService.class);
            pause.putExtra("state", "pause");
            pause.putExtra("outLink", AudioService.outLink);
            pause.putExtra("continue_play", false);
            startService(pause);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any queued reading and releases the engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }
}
