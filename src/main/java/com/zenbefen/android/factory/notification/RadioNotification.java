/*
 * Posts one media notification under a fixed id, either for the audio service (show) or for a live
 * stream page (showSpot). Both build their play/pause and close PendingIntents first and hand them
 * to notify. notify reads the title and programme text the player saved in shared preferences and
 * takes its tap action from openIntent. The two entry points differ only in where the buttons go:
 * service intents reach AudioService, and broadcast intents reach the page's receiver. Each call
 * replaces the notification in place, and remove takes it down.
 */
package com.zenbefen.android.factory.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The "now playing" notification of background audio and of live streams. It shows what the
 * player saved under "<mode>_play_name" / "<mode>_play_program" (mode "live", "vod" or "audio"),
 * a play/pause and a close button, and opens the playing page when tapped.
 */
public class RadioNotification {

    /** state 0: playing, the button pauses; state 1: paused, the button plays. */
    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSED = 1;

    /**
     * show, showSpot and remove all use this one id, so there is at most one such notification and
     * each post replaces the last.
     */
    private static final int NOTIFICATION_ID = 0x5241;
    private static final String CHANNEL_ID = "radio_play";
    private static final String CHANNEL_NAME = "播放控制";

    private final Context mContext;
    private final NotificationManager manager;

    public RadioNotification(Context context) {
        // The application context is kept when there is one, so holding this object does not keep
        // an activity alive.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification of the audio service; its buttons send the new state to AudioService. */
    public void show(Context context, int state, String mode, String outLink) {
        // The toggle carries the state to switch to: "pause" while playing and "playing" while
        // paused. Request codes 1 and 2 keep the toggle and close intents apart. Their Intents
        // differ only in extras, which PendingIntent matching ignores, so with one code they would
        // collapse into one.
        PendingIntent toggle = serviceIntent(state == STATE_PLAYING ? "pause" : "playing", outLink, 1);
        PendingIntent close = serviceIntent("stop", outLink, 2);
        notify(state, mode, outLink, toggle, close);
    }

    /** The notification of a live stream page; its buttons are broadcast back to that page. */
    public void showSpot(Context context, int state, String mode, String outLink) {
        // Codes 3 and 4 keep these broadcasts apart from each other and from the service intents,
        // for the same reason.
        PendingIntent toggle = spotIntent(state == STATE_PLAYING ? "pause" : "playing", 3);
        PendingIntent close = spotIntent("stop", 4);
        notify(state, mode, outLink, toggle, close);
    }

    public void remove() {
        // getSystemService can return null; then there is nothing to cancel.
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private void notify(int state, String mode, String outLink, PendingIntent toggle, PendingIntent close) {
        if (manager == null) {
            return;
        }
        // Channels exist from Android 8.0 on. Creating an existing channel again leaves its
        // importance as it was, so doing this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        SharedPreferenceService prefs = SharedPreferenceService.getInstance(mContext);
        String title = prefs.get(mode + "_play_name", "");
        String text = prefs.get(mode + "_play_program", "");
        // With no saved name the app's label becomes the title; the programme text may stay empty.
        if (TextUtils.isEmpty(title)) {
            title = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
        }
        // The notification is ongoing only while playing, so a paused one can be swiped away.
        // setOnlyAlertOnce keeps each re-post on a state change from alerting again.
        boolean playing = state == STATE_PLAYING;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setContentIntent(openIntent(outLink))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "暂停" : "播放", toggle)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "关闭", close);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent serviceIntent(String state, String outLink, int requestCode) {
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", state);
        intent.putExtra("outLink", outLink);
        return PendingIntent.getService(mContext, requestCode, intent, pendingFlags());
    }

    private PendingIntent spotIntent(String state, int requestCode) {
        // The action is built from the package name, and setPackage limits the broadcast to this
        // app, so only its own receiver for that action gets the state.
        Intent intent = new Intent(mContext.getPackageName() + ".spotBarBroadcastReceiver");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("state", state);
        return PendingIntent.getBroadcast(mContext, requestCode, intent, pendingFlags());
    }

    /**
     * Opens the page the outLink ("sign/ClassName?key=value&...") names; without one, or when
     * that page does not exist, the app is brought to the front.
     */
    private PendingIntent openIntent(String outLink) {
        Intent intent = null;
        // Example: "news/Detail?id=12&x=" gives sign "news", class name "Detail" and the extras
        // id="12" and x="". A pair such as "=5" has no key and is dropped. Text without "/" goes
        // straight to the launcher intent.
        if (!TextUtils.isEmpty(outLink) && outLink.contains("/")) {
            String path = outLink;
            String query = null;
            int q = outLink.indexOf('?');
            if (q >= 0) {
                path = outLink.substring(0, q);
                query = outLink.substring(q + 1);
            }
            int slash = path.indexOf('/');
            String sign = path.substring(0, slash);
            String clsName = path.substring(slash + 1);
            try {
                // The class is loaded from the name Go2Util.getActivityName returns for clsName.
                // When it cannot be loaded, intent goes back to null and the launcher fallback
                // below is used.
                Class<?> cls = Class.forName(Go2Util.getActivityName(clsName));
                Bundle extra = new Bundle();
                extra.putString("sign", sign);
                if (query != null) {
                    for (String pair : query.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            extra.putString(pair.substring(0, eq), pair.substring(eq + 1));
                        }
                    }
                }
                intent = new Intent(mContext, cls);
                intent.putExtra("extra", extra);
            } catch (ClassNotFoundException e) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            // With no launch intent an empty Intent is used, so a PendingIntent is always
            // returned.
            if (intent == null) {
                intent = new Intent();
            }
        }
        // NEW_TASK is needed to start an activity from outside one; SINGLE_TOP reuses the page
        // when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is shared by every tap intent, and FLAG_UPDATE_CURRENT puts the latest
        // extras into a matching one.
        return PendingIntent.getActivity(mContext, 0, intent, pendingFlags());
    }

    private static int pendingFlags() {
        // UPDATE_CURRENT swaps the extras of an existing match, so the buttons carry the current
        // state and link. IMMUTABLE keeps senders from filling in the intent, and newer Android
        // versions require a mutability flag.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
