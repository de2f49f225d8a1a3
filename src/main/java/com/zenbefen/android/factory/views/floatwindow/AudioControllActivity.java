/*
 * Builds its layout in code and keeps the play button in step with playback from two sources: the
 * "state" extra it was started with, and a local broadcast on the package's ".media.state" action.
 * Button taps send a "state" extra to AudioService through startService and update the button at
 * once, without waiting for a broadcast. The receiver is registered at the end of onCreate and
 * unregistered in onDestroy.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.util.SizeUtils;

/**
 * Audio controller over the lock screen, opened by AudioService when the screen turns off
 * during playback (extras "state", "outLink" and "mode"): the title of the audio, play / pause,
 * stop, and a button that closes the controller.
 */
public class AudioControllActivity extends Activity {

    private TextView playView;
    /**
     * Mirrors what the play button shows. A tap sends "pause" when this is true and "playing" when
     * it is false.
     */
    private boolean playing;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "stop" closes the controller. "play" or "playing" shows the pause mark, and any
            // other value, including a missing extra, shows the play mark.
            String state = intent.getStringExtra("state");
            if ("stop".equals(state)) {
                finish();
            } else {
                setPlaying("play".equals(state) || "playing".equals(state));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27 on; older versions use the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#e6111111"));

        TextView titleView = new TextView(this);
        // Reads the saved audio name; an empty or absent name falls back to a fixed label.
        String title = AudioSharedPreference.getInstance(this).getString(NewAudioViewLayout.AUDIO_NAME, "");
        titleView.setText(TextUtils.isEmpty(title) ? "正在播放" : title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        int padding = SizeUtils.dp2px(24);
        titleView.setPadding(padding, 0, padding, 0);
        root.addView(titleView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        playView = button("\u25B6");
        TextView stopView = button("\u25A0");
        buttons.addView(playView, new LinearLayout.LayoutParams(SizeUtils.dp2px(64), SizeUtils.dp2px(64)));
        buttons.addView(stopView, new LinearLayout.LayoutParams(SizeUtils.dp2px(64), SizeUtils.dp2px(64)));
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = SizeUtils.dp2px(32);
        root.addView(buttons, buttonsParams);

        TextView closeView = button("\u2715");
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48));
        closeParams.topMargin = SizeUtils.dp2px(48);
        root.addView(closeView, closeParams);
        setContentView(root);

        // Sets the first button state before any broadcast arrives. playView must already exist
        // here because setPlaying writes its text.
        String state = getIntent().getStringExtra("state");
        setPlaying("play".equals(state) || "playing".equals(state));
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendState(playing ? "pause" : "playing");
            }
        });
        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendState("stop");
                finish();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered only after playView exists, because onReceive calls setPlaying.
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver,
                new IntentFilter(getPackageName() + ".media.state"));
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void sendState(String state) {
        Intent intent = new Intent(this, AudioService.class);
        intent.putExtra("state", state);
        startService(intent);
        // Updates the button without waiting for a broadcast. Only "playing" counts as playing, so
        // "pause" and "stop" both show the play mark until a broadcast says otherwise.
        setPlaying("playing".equals(state));
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playView.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity goes away, so the manager keeps no reference to it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        super.onDestroy();
    }
}
