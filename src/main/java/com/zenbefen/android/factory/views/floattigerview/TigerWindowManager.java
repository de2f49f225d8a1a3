/*
 * Owns one overlay window that holds the ball. showTigerWindow creates and adds the window on
 * first use, hideTigerWindow only toggles its visibility, and removeTigerWindow detaches it so the
 * next show builds it again. A null ballView means no window is attached, and every method checks
 * for that. DragListener shares layoutParams with the manager: it moves the window by rewriting x
 * and y and calling updateViewLayout.
 */
package com.zenbefen.android.factory.views.floattigerview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * The floating voice ball over all screens: the app's kuhu_index_bg drawable with the animated
 * kuhu_index_gif on it, at the right edge. It can be dragged, and a tap goes to the listener.
 */
public class TigerWindowManager {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FrameLayout ballView;
    private OnTigerListener listener;

    public void setOnFloatBallClickListener(OnTigerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ball, adding it to the screen the first time.
     */
    public void showTigerWindow(Context context) {
        if (ballView == null) {
            // Uses the application context so the window holds no activity. If adding the window
            // fails, ballView stays null and the next call tries again.
            createTigerWindow(context.getApplicationContext());
        }
        if (ballView != null) {
            ballView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTigerWindow() {
        if (ballView != null) {
            ballView.setVisibility(View.GONE);
        }
    }

    public void removeTigerWindow() {
        if (ballView != null && windowManager != null) {
            windowManager.removeView(ballView);
        }
        // Cleared even when no window manager exists, so a later show always rebuilds the window.
        ballView = null;
    }

    private void createTigerWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int size = SizeUtils.dp2px(64);
        ballView = new FrameLayout(context);
        // Looked up by name at runtime. A result of 0 means the app has no such drawable, and the
        // ball then gets no background.
        int bg = ReflectResourceUtil.getDrawableId(context, "kuhu_index_bg");
        if (bg != 0) {
            ballView.setBackgroundResource(bg);
        }
        ImageView gifView = new ImageView(context);
        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ballView.addView(gifView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        int gif = ReflectResourceUtil.getDrawableId(context, "kuhu_index_gif");
        if (gif != 0) {
            // Glide plays the animated drawable in the image view. Without it, the ball shows only
            // its background.
            Glide.with(context).asGif().load(gif).into(gifView);
        }
        ballView.setOnTouchListener(new DragListener(context));

        // Uses the overlay type from Android O on and the phone type before that.
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
        layoutParams = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With START|TOP gravity, x and y are offsets from the top-left corner, which the drag
        // code relies on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Variable.WIDTH and Variable.HEIGHT are used when positive; otherwise the display metrics
        // are used.
        int screenWidth = Variable.WIDTH > 0 ? Variable.WIDTH : context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = Variable.HEIGHT > 0 ? Variable.HEIGHT : context.getResources().getDisplayMetrics().heightPixels;
        // For example, a 1080px-wide screen and a 64dp ball at density 3 (192px) give x = 888,
        // flush with the right edge, and y at half the screen height.
        layoutParams.x = screenWidth - size;
        layoutParams.y = screenHeight / 2;
        try {
            windowManager.addView(ballView, layoutParams);
        } catch (RuntimeException e) {
            // Without the overlay permission the ball cannot be shown.
            ballView = null;
        }
    }

    /**
     * Moves the ball with the finger; a touch that hardly moves is a tap.
     */
    private class DragListener implements View.OnTouchListener {

        /**
         * How far, in pixels, the finger may move before a touch counts as a drag.
         */
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are measured on the screen, so they stay valid while the
                    // window moves under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // With a slop of 24px, for example, a move of 10px right and 20px down (about
                    // 22px) is still a tap, while 30px right starts a drag.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging && ballView != null) {
                        // The new position is the start position plus the total offset since
                        // ACTION_DOWN, not the step since the last move, so truncation to int does
                        // not build up.
                        layoutParams.x = startX + (int) dx;
                        layoutParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(ballView, layoutParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap fires only on release, and only when no drag began.
                    if (!dragging && listener != null) {
                        listener.onFloatBallClick();
                    }
                    return true;
                // Other actions are consumed as well, so the view never turns them into its own
                // click handling.
                default:
                    return true;
            }
        }
    }

    public interface OnTigerListener {
        void onFloatBallClick();
    }
}
