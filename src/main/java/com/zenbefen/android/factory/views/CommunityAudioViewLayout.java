/*
 * An inline audio player built in code from a play/pause glyph, a seek bar and a time label,
 * driven by one lazily created MediaPlayer. play() broadcasts locally before starting, and every
 * other instance with a registered receiver pauses when it gets that broadcast. Preparation is
 * asynchronous, and the prepared flag gates every call that needs a ready player. While audio
 * plays, a main-thread runnable refreshes the progress every 500 ms and stops once playback does.
 * The owner is expected to pair registerReceiver with unregisterReceiver, which can also release
 * the player.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.util.SizeUtils;

import java.io.IOException;

/**
 * A small player for the audio of a post or vote option: play / pause, a progress bar and the
 * time. Only one such player plays at a time: starting one pauses the others that registered
 * their receiver.
 */
public class CommunityAudioViewLayout extends LinearLayout {

    /**
     * Appended to the package name so that the action string is specific to this app.
     */
    private static final String ACTION_PLAY = ".community.audio.play";

    private final TextView playView;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String audioUrl;
    private String duration = "";
    private boolean prepared;
    private boolean receiverRegistered;

    private final BroadcastReceiver otherPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender's identity hash is compared with this view's own, so the player that sent
            // the broadcast does not pause itself.
            if (intent.getIntExtra("player", 0) != System.identityHashCode(CommunityAudioViewLayout.this)) {
                pausePlayer();
            }
        }
    };

    /**
     * Reschedules itself only while the player is prepared and playing; after a pause or
     * completion, the next run simply does not post again.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                // The max is refreshed on every tick, so the bar follows the real duration once it
                // is known.
                seekBar.setMax(player.getDuration());
                seekBar.setProgress(player.getCurrentPosition());
                timeView.setText(formatTime(player.getCurrentPosition()));
                handler.postDelayed(this, 500);
            }
        }
    };

    public CommunityAudioViewLayout(Context context) {
        this(context, null);
    }

    public CommunityAudioViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(10);
        setPadding(padding, SizeUtils.dp2px(6), padding, SizeUtils.dp2px(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#f2f2f2"));
        background.setCornerRadius(SizeUtils.dp2px(20));
        setBackground(background);

        playView = new TextView(context);
        playView.setText("\u25B6");
        playView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        playView.setTextColor(Color.parseColor("#333333"));
        playView.setGravity(Gravity.CENTER);
        int size = SizeUtils.dp2px(30);
        addView(playView, new LayoutParams(size, size));

        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setTextColor(Color.parseColor("#999999"));
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap pauses while audio plays; otherwise, including before any player exists,
                // it starts or resumes playback.
                if (player != null && player.isPlaying()) {
                    pausePlayer();
                } else {
                    play();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek, so the updater's own setProgress calls do not seek the
                // player back.
                if (fromUser && player != null && prepared) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setAudioUrl(String url) {
        // The same URL keeps the current player and its progress; a new URL discards both.
        if (TextUtils.equals(url, audioUrl)) {
            return;
        }
        releasePlayer();
        this.audioUrl = url;
        seekBar.setProgress(0);
        // Shows the stored length text, which may be "" until showPlayTime is called.
        timeView.setText(duration);
    }

    /**
     * The audio's length as text, shown while it does not play.
     */
    public void showPlayTime(String duration) {
        // Null is stored as "" so that later setText calls never receive null.
        this.duration = duration == null ? "" : duration;
        timeView.setText(this.duration);
    }

    /**
     * Sets the width, and the height when it is not 0.
     */
    public void resetViewSize(int width, int height) {
        // Without existing params, new ones are made with wrap_content height when height is 0 or
        // less; with existing params, a height of 0 or less leaves the old height.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
            if (height > 0) {
                params.height = height;
            }
        }
        setLayoutParams(params);
    }

    private void play() {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        // Broadcast before starting so that other registered players pause; this view's receiver
        // ignores its own hash.
        Intent intent = new Intent(getContext().getPackageName() + ACTION_PLAY);
        intent.putExtra("player", System.identityHashCode(this));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // A player that is already prepared, paused or completed is resumed without being prepared
        // again.
        if (player != null && prepared) {
            player.start();
            onStarted();
            return;
        }
        // Drops any player that never finished preparing before a fresh one is created.
        releasePlayer();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start so that the updater and the pause logic treat the player as
                // ready.
                prepared = true;
                mp.start();
                onStarted();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is kept prepared, so the next tap starts again from the beginning;
                // the updater stops by itself because nothing is playing.
                playView.setText("\u25B6");
                seekBar.setProgress(0);
                timeView.setText(duration);
            }
        });
        try {
            player.setDataSource(audioUrl);
            player.prepareAsync();
            // The pause glyph shows during preparation, so a tap in that window goes to play()
            // again and rebuilds the player.
            playView.setText("\u275A\u275A");
        } catch (IOException | RuntimeException e) {
            // A bad data source or an illegal state releases the player and resets the glyph
            // instead of crashing.
            releasePlayer();
        }
    }

    private void onStarted() {
        playView.setText("\u275A\u275A");
        // Any queued update is removed before posting, so two loops never run at once.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void pausePlayer() {
        // Pausing needs a prepared, playing player; the updater stop and the glyph reset happen in
        // every case.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progressUpdater);
        playView.setText("\u25B6");
    }

    /**
     * Lets other players of this kind pause this one when they start.
     */
    public void registerReceiver() {
        // The flag makes repeated calls register the receiver only once.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(otherPlayerReceiver,
                    new IntentFilter(getContext().getPackageName() + ACTION_PLAY));
            receiverRegistered = true;
        }
    }

    /**
     * @param keepPlayer false also stops and frees the player
     */
    public void unregisterReceiver(boolean keepPlayer) {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(otherPlayerReceiver);
            receiverRegistered = false;
        }
        // With keepPlayer true, audio may go on playing while this view no longer hears other
        // players start.
        if (!keepPlayer) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset so that no later call touches a player that has been released or replaced.
        prepared = false;
        playView.setText("\u25B6");
    }

    private static String formatTime(int millis) {
        // Whole seconds are split into minutes and seconds, e.g. 125000 ms gives "02:05"; minutes
        // are not capped at 59.
        int seconds = millis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
