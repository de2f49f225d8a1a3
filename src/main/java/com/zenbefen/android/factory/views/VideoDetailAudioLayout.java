/*
 * Builds an audio player header in code and drives it through AudioService: taps and seeks go out
 * as service starts and local broadcasts, while the service's progress, state and completion
 * broadcasts come back through a receiver registered in the constructor. The playing flag decides
 * what the play button sends next; it is set at once on taps and corrected by state broadcasts.
 * Back and share taps are forwarded to the VideoDetailAudioLayoutListener. destory must be called
 * when the page ends, since nothing else unregisters the receiver.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 * The top of a video detail page whose content is audio: back and share buttons, the cover, the
 * title, and play / pause with a progress bar. Playback runs in AudioService, whose broadcasts
 * the layout follows.
 */
public class VideoDetailAudioLayout extends FrameLayout {

    protected final ImageView coverView;
    private final TextView titleView;
    private final TextView playView;
    private final SeekBar seekBar;
    private VideoDetailAudioLayoutListener listener;
    /**
     * The last known state: set at once by taps and startPlay, then corrected by the state and
     * completion broadcasts.
     */
    private boolean playing;
    /**
     * True while the user drags the seek bar, so incoming progress cannot pull the thumb away from
     * the finger.
     */
    private boolean touching;

    private final BroadcastReceiver audioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Actions are matched by suffix; the filter only admits the three actions prefixed
            // with this app's package name.
            if (action.endsWith(".progress")) {
                long position = intent.getLongExtra("position", 0);
                long total = intent.getLongExtra("total", 0);
                if (total > 0 && !touching) {
                    // Turned into the 0..100 scale set by setMax(100), e.g. position 30000 of
                    // total 120000 gives 25; the product is a long, so it cannot overflow before
                    // the division, and a total of 0 is skipped so there is no division by zero.
                    seekBar.setProgress((int) (position * 100 / total));
                }
            } else if (action.endsWith(".media.state")) {
                // Both "play" and "playing" count as playing; any other or missing state shows the
                // play symbol.
                setPlaying("play".equals(intent.getStringExtra("state")) || "playing".equals(intent.getStringExtra("state")));
            } else if (action.endsWith(".complete")) {
                // On completion the button returns to play and the bar to the start.
                setPlaying(false);
                seekBar.setProgress(0);
            }
        }
    };

    public VideoDetailAudioLayout(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#222222"));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int coverSize = SizeUtils.dp2px(140);
        center.addView(coverView, new LinearLayout.LayoutParams(coverSize, coverSize));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = SizeUtils.dp2px(12);
        center.addView(titleView, titleParams);
        // Cover and title are centred in the layout, the control row is pinned to the bottom, and
        // back and share go to the top corners, added last so they draw above the rest.
        addView(center, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(12);
        controls.setPadding(padding, 0, padding, padding);
        playView = textButton(context, "\u25B6", 20);
        controls.addView(playView, new LinearLayout.LayoutParams(SizeUtils.dp2px(36), SizeUtils.dp2px(36)));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Zero width with weight 1 gives the bar all the row width left after the 36dp button.
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        TextView backView = textButton(context, "\u2039", 28);
        LayoutParams backParams = new LayoutParams(SizeUtils.dp2px(44), SizeUtils.dp2px(44), Gravity.TOP | Gravity.START);
        backParams.topMargin = SizeUtils.dp2px(24);
        addView(backView, backParams);
        ImageView shareView = new ImageView(context);
        shareView.setImageResource(android.R.drawable.ic_menu_share);
        LayoutParams shareParams = new LayoutParams(SizeUtils.dp2px(44), SizeUtils.dp2px(44), Gravity.TOP | Gravity.END);
        shareParams.topMargin = SizeUtils.dp2px(24);
        addView(shareView, shareParams);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.audioBack();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.audioShare();
                }
            }
        });
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state; sendState updates the button at once
                // instead of waiting for the service's broadcast.
                sendState(playing ? "pause" : "playing");
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                touching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Cleared before sending so the next progress broadcast moves the bar again.
                touching = false;
                // The seek goes out as the bar's 0..100 value, not as a time.
                Intent intent = new Intent(getContext().getPackageName() + AudioService.BROADCAST_ACTION_SEEKBAR);
                intent.putExtra("seekBarPosition", bar.getProgress());
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });

        IntentFilter filter = new IntentFilter();
        String packageName = context.getPackageName();
        filter.addAction(packageName + ".progress");
        filter.addAction(packageName + ".media.state");
        filter.addAction(packageName + ".complete");
        // Registered as soon as the view is built, before it is attached, and it stays registered
        // until destory.
        LocalBroadcastManager.getInstance(context).registerReceiver(audioReceiver, filter);
    }

    private static TextView textButton(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setVideoDetailAudioLayoutListener(VideoDetailAudioLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Plays url from the start and shows title.
     */
    public void startPlay(String url, String title) {
        titleView.setText(title);
        // The title is shown even without a url; with no url nothing is sent to the service.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getContext(), AudioService.class);
        // "play" carries the url, while the toggle's "playing" and "pause" carry none.
        intent.putExtra("state", "play");
        intent.putExtra("url", url);
        getContext().startService(intent);
        seekBar.setProgress(0);
        setPlaying(true);
    }

    public void setIndexPic(String url) {
        // Loaded at the same 140dp size the cover is laid out with.
        int size = SizeUtils.dp2px(140);
        ImageLoaderUtil.loadingImg(getContext(), url, coverView, size, size);
    }

    private void sendState(String state) {
        Intent intent = new Intent(getContext(), AudioService.class);
        intent.putExtra("state", state);
        getContext().startService(intent);
        // Only "playing" marks the layout as playing, so "pause" brings back the play symbol.
        setPlaying("playing".equals(state));
    }

    /**
     * The single place where the flag and the button symbol change; subclasses override it to
     * follow every play and pause.
     */
    protected void setPlaying(boolean playing) {
        this.playing = playing;
        playView.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    /**
     * Stops following the audio when the page goes away.
     */
    public void destory() {
        // Call it once; it undoes the registration made in the constructor.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(audioReceiver);
    }
}
