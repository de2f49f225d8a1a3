/*
 * Holds at most one banner window at a time, added through WindowManager and referenced by
 * bannerView. Each start removes the previous banner, builds a new one from the intent's extras
 * and restarts a single five-second timer on the main-thread handler. When the timer fires, or the
 * banner is tapped, the service stops itself and onDestroy removes the window. A tap also cancels
 * the notification by its id and, when there is an outlink, opens it through Go2Util with the push
 * id and module id in a bundle.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 * Shows a received push as a banner over the top of the screen for a few seconds: its picture
 * (when it has one), title and text. Tapping it opens the push's link and clears its
 * notification. Started with the push's extras: outlink, module_id, title, content, id,
 * indexpic, isEixstPic and notifyId.
 */
public class PushFloatService extends Service {

    /**
     * Milliseconds the latest banner stays before the service stops.
     */
    private static final long SHOW_TIME = 5000;

    private WindowManager windowManager;
    private View bannerView;
    /**
     * Bound to the main looper so the delayed stop runs on the thread that owns the banner's
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stopping the service is the only way the banner leaves by itself; onDestroy does the
     * removal.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no push to show, so the service ends at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Removes any earlier banner first, so a new push replaces it instead of stacking a second
        // window.
        removeBanner();
        showBanner(intent);
        // The timer restarts with every push: a second push 3 seconds after the first keeps its
        // banner a full 5 seconds, until 8 seconds after the first.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_TIME);
        return START_NOT_STICKY;
    }

    private void showBanner(Intent intent) {
        final String outlink = intent.getStringExtra("outlink");
        final String moduleId = intent.getStringExtra("module_id");
        final String id = intent.getStringExtra("id");
        // Falls back to 101 when the extra is absent; a tap cancels the notification with this id.
        final int notifyId = intent.getIntExtra("notifyId", 101);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String indexpic = intent.getStringExtra("indexpic");
        // The picture shows only when the flag is set and the URL is not empty; either one alone
        // is not enough.
        boolean hasPic = intent.getBooleanExtra("isEixstPic", false) && !TextUtils.isEmpty(indexpic);

        LinearLayout banner = new LinearLayout(this);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(12);
        banner.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(8));
        banner.setBackground(background);
        banner.setElevation(SizeUtils.dp2px(4));

        if (hasPic) {
            ImageView picView = new ImageView(this);
            picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = SizeUtils.dp2px(48);
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(size, size);
            picParams.rightMargin = padding;
            banner.addView(picView, picParams);
            ImageLoaderUtil.loadingImg(this, indexpic, picView, size, size);
        }

        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Bold is faked by the paint, and the title is one ellipsized line, so a long title cannot
        // make the banner taller.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        // Empty content leaves the title alone in the banner.
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(this);
            contentView.setText(content);
            contentView.setTextColor(Color.parseColor("#666666"));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(contentView);
        }
        // Zero width with weight 1 gives the texts all the width left after the picture, which is
        // what lets their ellipsizing take effect.
        banner.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is cancelled even when there is no outlink; the null check
                // covers a missing service.
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notifyId);
                }
                if (!TextUtils.isEmpty(outlink)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("module_id", moduleId);
                    // The module id travels in the bundle; the second argument stays empty.
                    Go2Util.goTo(PushFloatService.this, "", outlink, "", bundle);
                }
                // Stopping removes the banner through onDestroy and drops the pending timer.
                stopSelf();
            }
        });

        // Full width and wrap-content height. O and later need TYPE_APPLICATION_OVERLAY for
        // windows over other apps, and older versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves
        // key input, and touches outside the banner, with the apps underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.horizontalMargin = 0;
        // With top gravity, y moves the banner 24dp down from the top edge.
        params.y = SizeUtils.dp2px(24);
        try {
            windowManager.addView(banner, params);
            // bannerView is set only after addView succeeds, so removeBanner never removes a
            // window that was not added.
            bannerView = banner;
        } catch (RuntimeException e) {
            // Without the overlay permission the banner cannot be shown.
            stopSelf();
        }
    }

    private void removeBanner() {
        if (bannerView != null) {
            windowManager.removeView(bannerView);
            bannerView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending stop so it cannot run after the service has ended.
        handler.removeCallbacks(hideRunnable);
        removeBanner();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
