/*
 * Audio bar built in code: a play button, the title over a 0–100 seek bar, the duration and a
 * download icon. Taps send intents to AudioService with a "state" extra ("play" with a url,
 * "playing", "pause" or "stop"), and the bar updates its icon at once. Progress, state changes and
 * completion come back as local broadcasts once registerReceiver has been called, and
 * unregisterReceiver undoes that. The url, name, time and progress are written to
 * AudioSharedPreference, and the play button reads them back to choose between resuming and
 * starting over.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

/**
 * The audio bar of a news article, placed over the page where the article has its audio: play /
 * pause, the title, the length, a progress bar and a download button. Playback runs in
 * AudioService; the bar follows its broadcasts and remembers the audio (url, name, time and
 * progress, in AudioSharedPreference) so a reopened page can show it again. The style classes
 * change only its look.
 */
public class NewAudioViewLayout extends LinearLayout {

    /**
     * Preference keys. The state key is AudioService's own constant, so the bar and the service
     * name the same entry.
     */
    public static final String AUDIO_STATE = AudioService.AUDIO_STATE;
    public static final String AUDIO_PROGRESS = "audio_progress";
    public static final String AUDIO_URL = "audio_url";
    public static final String AUDIO_NAME = "audio_name";
    public static final String AUDIO_TIME = "audio_time";

    protected final Context mContext;
    protected final SharedPreferenceService sharedPreferenceService;
    protected final String newsId;
    protected final AudioSharedPreference audioPreference;

    protected final TextView playView;
    protected final TextView nameView;
    protected final TextView timeView;
    protected final SeekBar seekBar;
    protected final VideoDownloadIcon downloadIcon;
    protected final GradientDrawable background = new GradientDrawable();

    /**
     * The bar's own audio, set by setUrl, setName and setTime. play saves these three as the
     * remembered audio.
     */
    private String url;
    private String name;
    private String time;
    /**
     * Mirrors the icon shown; only setState changes it.
     */
    private boolean playing;
    private boolean remembered;
    /**
     * True while the user drags the seek bar. Progress broadcasts are ignored during the drag so
     * the thumb does not jump under the finger.
     */
    private boolean touching;
    /**
     * Keeps registerReceiver and unregisterReceiver from acting twice.
     */
    private boolean receiverRegistered;
    private DownLoadCallBack downLoadCallBack;

    private final BroadcastReceiver audioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The filter registers the package name joined with each suffix, so matching on the
            // suffix tells the three broadcasts apart.
            if (action.endsWith(".progress")) {
                long position = intent.getLongExtra("position", 0);
                long total = intent.getLongExtra("total", 0);
                if (total > 0 && !touching) {
                    // Multiplying before dividing, in long: 30000 of 120000 gives 25. Requiring
                    // total above 0 rules out division by zero, including missing extras, which
                    // default to 0.
                    int progress = (int) (position * 100 / total);
                    seekBar.setProgress(progress);
                    // Saved so initProgress can show it when the page is reopened.
                    audioPreference.putInt(AUDIO_PROGRESS, progress);
                }
            } else if (action.endsWith(".media.state")) {
                setState(intent.getStringExtra("state"));
            } else if (action.endsWith(".complete")) {
                // Completion shows the play icon and resets progress to 0, both on screen and in
                // the preference.
                setState("pause");
                seekBar.setProgress(0);
                audioPreference.putInt(AUDIO_PROGRESS, 0);
            }
        }
    };

    public NewAudioViewLayout(Context context, SharedPreferenceService sharedPreferenceService, String newsId) {
        super(context);
        this.mContext = context;
        this.sharedPreferenceService = sharedPreferenceService;
        this.newsId = newsId;
        this.audioPreference = AudioSharedPreference.getInstance(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(10);
        setPadding(padding, 0, padding, 0);

        playView = new TextView(context);
        playView.setGravity(Gravity.CENTER);
        playView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int size = SizeUtils.dp2px(36);
        addView(playView, new LayoutParams(size, size));

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        middle.addView(nameView);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Hidden until showSeekbar is called.
        seekBar.setVisibility(GONE);
        middle.addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams middleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        middleParams.leftMargin = SizeUtils.dp2px(8);
        addView(middle, middleParams);

        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        downloadIcon = new VideoDownloadIcon(context);
        int iconSize = SizeUtils.dp2px(24);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = SizeUtils.dp2px(8);
        addView(downloadIcon, iconParams);
        // Hidden until setCacheAudio(true) is called.
        downloadIcon.setVisibility(GONE);

        background.setCornerRadius(SizeUtils.dp2px(6));
        setBackground(background);
        applyStyle();
        // Every bar starts with the paused look until a state broadcast or a setState call says
        // otherwise.
        setState("pause");

        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If playing, a tap pauses. Otherwise the bar resumes with "playing" when it shows
                // the remembered audio (flag set, or same url in the preference) and the service
                // is playing or the saved state is "pause". Boolean.TRUE.equals also covers a null
                // AudioService.playing. Any other case starts over with play. A page reopened on
                // its paused audio therefore resumes, while a new article's audio starts from 0.
                if (playing) {
                    sendState("pause");
                } else if ((remembered || TextUtils.equals(url, audioPreference.getString(AUDIO_URL, null)))
                        && (Boolean.TRUE.equals(AudioService.playing) || "pause".equals(audioPreference.getString(AUDIO_STATE, "")))) {
                    sendState("playing");
                } else {
                    play();
                }
            }
        });
        downloadIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a callback and a url; otherwise the tap does nothing.
                if (downLoadCallBack != null && !TextUtils.isEmpty(url)) {
                    downLoadCallBack.download(url);
                }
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
                touching = false;
                // On release, the chosen 0–100 position goes to the service as "seekBarPosition".
                // The action is the package name plus AudioService.BROADCAST_ACTION_SEEKBAR.
                Intent intent = new Intent(mContext.getPackageName() + AudioService.BROADCAST_ACTION_SEEKBAR);
                intent.putExtra("seekBarPosition", bar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
    }

    /**
     * Colors of the bar; the style classes give their own.
     */
    protected void applyStyle() {
        background.setColor(Color.parseColor("#f5f5f5"));
        playView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextColor(Color.parseColor("#333333"));
        timeView.setTextColor(Color.parseColor("#999999"));
    }

    public void setUrl(String url) {
        this.url = url;
        downloadIcon.setVideoUrl(url);
    }

    /**
     * Whether the bar shows the remembered audio, whose url may have been turned into its downloaded copy's.
     */
    public void setRemembered(boolean remembered) {
        this.remembered = remembered;
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public void setTime(String time) {
        this.time = time;
        timeView.setText(time);
    }

    /**
     * Plays the bar's audio from the start and remembers it.
     */
    public void play() {
        // With no url, nothing is saved or started.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Written before the service starts, so the remembered audio already matches this bar when
        // its first broadcasts arrive.
        audioPreference.putString(AUDIO_URL, url);
        audioPreference.putString(AUDIO_NAME, name);
        audioPreference.putString(AUDIO_TIME, time);
        // A new play starts the stored progress over.
        audioPreference.putInt(AUDIO_PROGRESS, 0);
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", "play");
        intent.putExtra("url", url);
        mContext.startService(intent);
        setState("playing");
    }

    private void sendState(String state) {
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", state);
        mContext.startService(intent);
        // The icon changes at once instead of waiting for the service's state broadcast.
        setState(state);
    }

    /**
     * Shows "play" or "playing" as playing and anything else as paused.
     */
    public void setState(String state) {
        // "play" and "playing" count as playing; "pause", "stop", null or anything else show the
        // paused look.
        playing = "play".equals(state) || "playing".equals(state);
        playView.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    /**
     * Shows the progress remembered for the audio.
     */
    public void initProgress() {
        // Shows 0 when nothing was saved.
        seekBar.setProgress(audioPreference.getInt(AUDIO_PROGRESS, 0));
    }

    public void showSeekbar() {
        seekBar.setVisibility(VISIBLE);
    }

    /**
     * Whether the audio may be downloaded; shows the download button.
     */
    public void setCacheAudio(boolean cacheAudio) {
        downloadIcon.setVisibility(cacheAudio ? VISIBLE : GONE);
    }

    public VideoDownloadIcon getDownloadIcon() {
        return downloadIcon;
    }

    public void setDownload(DownLoadCallBack callBack) {
        this.downLoadCallBack = callBack;
    }

    /**
     * Height of the bar's content, to fit the place the page keeps for it.
     */
    public void setParams(int height) {
        // Before the bar is attached it has no layout params, and then only the minimum height
        // applies.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        setMinimumHeight(height);
    }

    /**
     * Opaque look while the bar is pinned over the top of the page.
     */
    public void setBg() {
        background.setColor(Color.WHITE);
        // Elevation lifts the bar with a shadow over the content below.
        setElevation(SizeUtils.dp2px(2));
    }

    /**
     * The look inside the page again.
     */
    public void resetBg() {
        setElevation(0);
        // applyStyle restores the colors of whichever style class this is, not just the base ones.
        applyStyle();
    }

    /**
     * Whether the user is moving the progress bar, so the page should not take the gesture.
     */
    public boolean getTouchEvent() {
        return touching;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On the first touch the parent is told not to intercept the rest of the gesture, so drags
        // on the seek bar stay in the bar. The event itself is still handled as usual.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void registerReceiver() {
        // Repeated calls register only once.
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        String packageName = mContext.getPackageName();
        filter.addAction(packageName + ".progress");
        filter.addAction(packageName + ".media.state");
        filter.addAction(packageName + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(audioReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * @param stopAudio true also stops the audio; false lets it play on after the page is gone
     */
    public void unregisterReceiver(boolean stopAudio) {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(audioReceiver);
            receiverRegistered = false;
        }
        if (stopAudio) {
            // "stop" goes to the service even if the receiver was never registered, and the icon
            // switches to the paused look.
            sendState("stop");
        }
    }

    public interface DownLoadCallBack {
        void download(String url);
    }
}
