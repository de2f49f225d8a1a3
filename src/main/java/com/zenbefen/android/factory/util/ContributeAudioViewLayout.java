/*
 * A horizontal audio player view built in code, made of a round play button, a seek bar that
 * counts in milliseconds and a position/duration label. A MediaPlayer is created on the first play
 * and prepared asynchronously. It is released on error, on a change of url, or when
 * unregisterReceiver is called without keepPlaying. While audio plays, a main-thread Runnable
 * refreshes the bar and the label every 500 ms, and playing() is the one place that starts and
 * stops that loop.
 */
package com.zenbefen.android.factory.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * The player of the audio of a contribution (爆料): play / pause, the position and a seek bar.
 * With registerReceiver it pauses when the headphones are pulled out.
 */
public class ContributeAudioViewLayout extends LinearLayout {

    private final TextView mPlay;
    private final SeekBar mSeekBar;
    private final TextView mTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mPlayer and mPrepared together hold the state. A null player is idle; a player that is not
     * yet prepared is still inside prepareAsync; with both set, start, pause and seekTo may be
     * called.
     */
    private MediaPlayer mPlayer;
    private String mUrl;
    private boolean mPrepared;
    /**
     * Prevents registering the receiver twice, or unregistering one that was never registered.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // The broadcast fires when audio output is about to fall back to the speaker, e.g.
                // when headphones are unplugged, so playback pauses instead of sounding aloud.
                pause();
            }
        }
    };

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared) {
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
                showTime(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                // The loop schedules itself again only while audio is playing, so pause,
                // completion or release end it after at most one more tick.
                if (mPlayer.isPlaying()) {
                    mHandler.postDelayed(this, 500);
                }
            }
        }
    };

    public ContributeAudioViewLayout(Context context) {
        this(context, null);
    }

    public ContributeAudioViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp, converted with the display density. On a density of 2.0 the padding is
        // 16 px and the button is 64 px.
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);

        mPlay = new TextView(context);
        mPlay.setText("▶");
        mPlay.setTextColor(Color.WHITE);
        mPlay.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF4A90E2);
        mPlay.setBackground(round);
        int size = (int) (32 * density);
        addView(mPlay, new LayoutParams(size, size));

        mSeekBar = new SeekBar(context);
        // A width of 0 with weight 1 lets the seek bar take all the space left between the button
        // and the label.
        LayoutParams seekLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(mSeekBar, seekLp);

        mTime = new TextView(context);
        mTime.setTextColor(0xFF666666);
        addView(mTime);
        showTime(0, 0);

        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the player's live playing state. A tap during preparation
                // therefore calls play(), which returns without effect.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the progress set by mProgress, which would otherwise seek
                // to the current position on every tick. Seeks made before preparation are
                // dropped.
                if (fromUser && mPlayer != null && mPrepared) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The audio to play; a new one stops the old.
     */
    public void setAudioUrl(String url) {
        // Setting the same url again keeps the current playback. Only a different url, null
        // included, releases the player.
        if (TextUtils.equals(url, mUrl)) {
            return;
        }
        release();
        mUrl = url;
        mSeekBar.setProgress(0);
        showTime(0, 0);
    }

    public void registerReceiver() {
        if (!mReceiverRegistered) {
            getContext().registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            mReceiverRegistered = true;
        }
    }

    /**
     * Stops listening for the headphones; unless keepPlaying, the player is released too (when
     * the screen goes).
     */
    public void unregisterReceiver(boolean keepPlaying) {
        if (mReceiverRegistered) {
            try {
                // Unregistering a receiver that the context no longer holds throws
                // IllegalArgumentException. It is swallowed so the flag is still cleared.
                getContext().unregisterReceiver(mNoisyReceiver);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
            mReceiverRegistered = false;
        }
        if (!keepPlaying) {
            release();
        }
    }

    private void play() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mPlayer != null && mPrepared) {
            // A prepared player that has reached completion is started again here, which plays it
            // from the start.
            mPlayer.start();
            playing(true);
            return;
        }
        if (mPlayer != null) {
            return; // still preparing
        }
        mPlayer = new MediaPlayer();
        // Audio attributes must be set before the player is prepared to take effect, so this comes
        // before setDataSource and prepareAsync.
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // The seek bar's range is the duration in milliseconds, the same unit that
                // getCurrentPosition and seekTo use.
                mSeekBar.setMax(mp.getDuration());
                mp.start();
                playing(true);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing(false);
                mSeekBar.setProgress(0);
                showTime(0, mp.getDuration());
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener on the released player.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(mUrl);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Any failure to set the source or to start preparing releases the player, so the next
            // tap starts over with a new one.
            release();
        }
    }

    private void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // The button is reset even when nothing was playing, which also covers the broadcast
        // arriving while the player is idle.
        playing(false);
    }

    private void playing(boolean playing) {
        mPlay.setText(playing ? "❚❚" : "▶");
        // Removing the callback first keeps at most one progress loop queued, however often
        // playing(true) is called.
        mHandler.removeCallbacks(mProgress);
        if (playing) {
            mHandler.post(mProgress);
        }
    }

    private void release() {
        mHandler.removeCallbacks(mProgress);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Clearing mPrepared along with the player returns the view to idle, so the next play
        // builds a new player. The seek bar and the label keep their last values.
        mPrepared = false;
        mPlay.setText("▶");
    }

    private void showTime(int position, int duration) {
        mTime.setText(String.format(Locale.getDefault(), "%s/%s", format(position), format(duration)));
    }

    private static String format(int ms) {
        // Negative values show as zero. 75300 ms gives 75 s, shown as "01:15"; minutes are never
        // wrapped into hours.
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
