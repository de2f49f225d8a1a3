/*
 * Keeps one draggable overlay window alive while the service runs and keeps its play button in
 * step with AudioService. Each start stores the module sign from the "media_data" bundle, builds
 * the window on the first start only, then reloads the cover from FloatViewUtil's saved record and
 * refreshes the button. The button text follows the static AudioService.playing and is re-read on
 * every local state broadcast. Taps send state commands back to AudioService through startService.
 * A non-null floatView marks that the window was added and is still on screen.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 * Floating media window over all screens for the last audio the user played (the record
 * FloatViewUtil saved): its cover, a play / pause button driving AudioService, and a close button
 * that stops both. Tapping the cover opens the audio's page. The window can be dragged. Started
 * with the extra "media_data" (a Bundle with the module "sign").
 */
public class FloatWindowService extends Service {

    private WindowManager windowManager;
    /**
     * Shared with DragListener, which moves the window by changing x and y here and applying them
     * again.
     */
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout floatView;
    private ImageView coverView;
    private TextView playView;
    /**
     * Module sign from the latest start that carried a "media_data" bundle; a start without one
     * keeps the previous value. It is passed on when the cover opens the audio page.
     */
    private String sign;

    /**
     * Ignores the broadcast's content and re-reads AudioService.playing, so any state broadcast
     * just resyncs the button.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePlayButton();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Listens on the local action made of the package name plus ".media.state"; the matching
        // unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver,
                new IntentFilter(getPackageName() + ".media.state"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle mediaData = intent.getBundleExtra("media_data");
            if (mediaData != null) {
                sign = mediaData.getString("sign");
            }
        }
        // Repeated starts reuse the existing window and only rebind it, so there is never a second
        // overlay.
        if (floatView == null) {
            createFloatView();
        }
        bindAudio();
        // After killing the service the system does not recreate it; the window comes back only
        // with a new start.
        return START_NOT_STICKY;
    }

    private void createFloatView() {
        // Cover and play button are 44dp squares, and the bar's corner radius uses the same size
        // to round its ends.
        int size = SizeUtils.dp2px(44);
        floatView = new LinearLayout(this);
        floatView.setOrientation(LinearLayout.HORIZONTAL);
        floatView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(4);
        floatView.setPadding(padding, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(size);
        floatView.setBackground(background);

        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clips the image to the outline of the oval background set below, so the cover shows as a
        // circle.
        coverView.setClipToOutline(true);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.GRAY);
        coverView.setBackground(round);
        floatView.addView(coverView, new LinearLayout.LayoutParams(size, size));

        // Starts with the same text updatePlayButton uses when nothing plays.
        playView = buttonText("\u25B6");
        floatView.addView(playView, new LinearLayout.LayoutParams(size, size));
        TextView closeView = buttonText("\u2715");
        floatView.addView(closeView, new LinearLayout.LayoutParams(SizeUtils.dp2px(32), size));

        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAudioPage();
            }
        });
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatViewUtil.closeFloatViewAndSerivce(FloatWindowService.this);
            }
        });
        // Set on the bar itself, the listener gets only touches that begin outside the cover and
        // the buttons, because those clickable children take their own touches.
        floatView.setOnTouchListener(new DragListener());

        // Android O and later need TYPE_APPLICATION_OVERLAY for windows over other apps, and older
        // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input, and touches outside the
        // bar, with whatever is underneath.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain offsets from the top-left corner, which the drag
        // arithmetic depends on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = SizeUtils.dp2px(12);
        // Two thirds of Variable.HEIGHT when it is positive, e.g. 1920 gives y = 1280; otherwise
        // 400dp from the top.
        layoutParams.y = Variable.HEIGHT > 0 ? Variable.HEIGHT * 2 / 3 : SizeUtils.dp2px(400);
        try {
            windowManager.addView(floatView, layoutParams);
        } catch (RuntimeException e) {
            // Without the overlay permission the window cannot be shown.
            floatView = null;
            // With floatView already cleared, bindAudio does nothing and onDestroy skips
            // removeView for the window that was never added.
            stopSelf();
        }
    }

    private TextView buttonText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Prefers getIndexPic and falls back to getF_indexPic when it is empty. With no saved record
     * the previous cover stays, and the button is synced either way.
     */
    private void bindAudio() {
        if (floatView == null) {
            return;
        }
        AudioHistoryBean bean = FloatViewUtil.getSavedBean();
        if (bean != null) {
            String cover = TextUtils.isEmpty(bean.getIndexPic()) ? bean.getF_indexPic() : bean.getIndexPic();
            ImageLoaderUtil.loadingImg(this, cover, coverView, SizeUtils.dp2px(44), SizeUtils.dp2px(44));
        }
        updatePlayButton();
    }

    /**
     * Boolean.TRUE.equals treats a null AudioService.playing as not playing. The null check covers
     * a broadcast that arrives before the window is first built.
     */
    private void updatePlayButton() {
        if (playView != null) {
            playView.setText(Boolean.TRUE.equals(AudioService.playing) ? "\u275A\u275A" : "\u25B6");
        }
    }

    /**
     * Pauses the audio when it plays, resumes it when it is paused, and otherwise starts the
     * saved audio again.
     */
    private void togglePlay() {
        Intent intent = new Intent(this, AudioService.class);
        // The checks run in order. Playing sends "pause"; a running but idle AudioService gets
        // "playing" to resume; only when none runs are the saved URL and the current
        // AudioService.outLink sent with "play".
        if (Boolean.TRUE.equals(AudioService.playing)) {
            intent.putExtra("state", "pause");
        } else if (Util.isServiceRunning(AudioService.Audio_Name)) {
            intent.putExtra("state", "playing");
        } else {
            AudioHistoryBean bean = FloatViewUtil.getSavedBean();
            // With no saved record or URL there is nothing to start, so the tap does nothing.
            if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
                return;
            }
            intent.putExtra("state", "play");
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("outLink", AudioService.outLink);
        }
        // The button text is not changed here; it changes only through updatePlayButton, on a
        // state broadcast or the next start.
        startService(intent);
    }

    private void openAudioPage() {
        // Without AudioService.outLink a cover tap does nothing. The bundle marks the page as
        // opened from the floating window and carries the stored sign.
        if (!TextUtils.isEmpty(AudioService.outLink)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
            bundle.putString("sign", sign);
            Go2Util.goTo(this, "", AudioService.outLink, "", bundle);
        }
    }

    /**
     * Moves the window with the finger; a touch that hardly moves stays a click.
     */
    private class DragListener implements View.OnTouchListener {

        /**
         * How far a finger must travel before the touch counts as a drag, scaled for the screen
         * density.
         */
        private final int touchSlop = ViewConfiguration.get(FloatWindowService.this).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        /**
         * Raw screen coordinates are used because the view moves with the window, so coordinates
         * relative to the view would shift during the drag.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Moves are measured from the window position at the down event, not added
                    // step by step: down at (100, 500) from x = 36, then the finger at (160, 540)
                    // gives x = 96 and y grown by 40.
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    dragging = false;
                    // Returning true on down is required to receive the move and up events that
                    // follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once the finger passes touchSlop the touch stays a drag until it ends, even
                    // if it comes back near the start.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        layoutParams.x = startX + (int) dx;
                        layoutParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(floatView, layoutParams);
                        return true;
                    }
                    return false;
                default:
                    // Up and cancel are consumed only after a drag.
                    return dragging;
            }
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        if (floatView != null) {
            // Without this removal the overlay would stay on screen after the service is gone.
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
