/*
 * Owns the two windows' layout params and swaps the two views in and out of the WindowManager, so
 * at most one is attached at a time. Both views must be set before show and openSpreadView do
 * anything. showing and spread record which view is attached, and dismiss removes that one. Drags
 * are written into floatParams, so the folded view keeps its position across unfolding and
 * folding.
 */
package com.zenbefen.android.factory.baiduspeech.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * The read-aloud window over all apps: a small floating view at the screen edge that can be
 * dragged and, tapped, unfolds into the spread view (the panel) at the bottom. It needs the
 * "draw over other apps" permission; without it nothing is shown.
 */
public class FloatWindows {

    private final Context mContext;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams floatParams;
    private final WindowManager.LayoutParams spreadParams;
    private View floatView;
    private View spreadView;
    private boolean showing;
    private boolean spread;

    public FloatWindows(Context context) {
        mContext = context.getApplicationContext();
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Android 8 and later need TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        floatParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        floatParams.gravity = Gravity.TOP | Gravity.START;
        floatParams.x = 0;
        // Starts at the left edge, two thirds down the screen: on a screen 1920 pixels tall, y is
        // 1280.
        floatParams.y = mContext.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        spreadParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Full width and pinned to the bottom; these params are never changed after this.
        spreadParams.gravity = Gravity.BOTTOM;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setFloatView(View view) {
        floatView = view;
        // The drag listener consumes down, move and up, so click listeners set on this view itself
        // never fire. A tap reaches openSpreadView through the listener instead.
        view.setOnTouchListener(new DragListener());
    }

    public void setSpreadView(View view) {
        spreadView = view;
    }

    private boolean canDraw() {
        // Below Android 6 the permission is granted at install, so only newer versions check it at
        // runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
    }

    /** Shows the small floating view (folded). */
    public void show() {
        // A second show while showing does nothing. Without the permission it returns silently and
        // isShowing stays false.
        if (showing || floatView == null || !canDraw()) {
            return;
        }
        windowManager.addView(floatView, floatParams);
        showing = true;
        spread = false;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // Only the attached view is removed, because WindowManager throws when asked to remove a
        // view it does not hold.
        if (spread && spreadView != null) {
            windowManager.removeView(spreadView);
        } else if (floatView != null) {
            windowManager.removeView(floatView);
        }
        showing = false;
        spread = false;
    }

    /** Unfolds the panel in place of the floating view. */
    public void openSpreadView() {
        if (!showing || spread || spreadView == null) {
            return;
        }
        // The floating view is removed before the panel is added, so the two are never on screen
        // together.
        windowManager.removeView(floatView);
        windowManager.addView(spreadView, spreadParams);
        spread = true;
    }

    /** Folds the panel back into the floating view. */
    public void closeSpreadView() {
        if (!showing || !spread) {
            return;
        }
        windowManager.removeView(spreadView);
        windowManager.addView(floatView, floatParams);
        spread = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Moves the floating view with the finger; a touch that does not move is a tap (unfold). */
    private class DragListener implements View.OnTouchListener {
        /**
         * Movement within this many pixels still counts as a tap, so a slightly shaky press still
         * unfolds the panel.
         */
        private final int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Takes the window's position at touch-down and moves it by the raw screen
                    // delta. The view follows the finger even though the window itself moves under
                    // it.
                    startX = floatParams.x;
                    startY = floatParams.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once past the slop, moved stays true for the rest of the gesture, so the
                    // view keeps following even if the finger returns near the start.
                    if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        moved = true;
                        floatParams.x = startX + (int) dx;
                        floatParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(floatView, floatParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // Sticks to the nearer screen edge.
                        int width = mContext.getResources().getDisplayMetrics().widthPixels;
                        // The view's centre decides. With a screen width of 1080 and a 100-pixel
                        // view at x 400, the centre 450 is left of 540, so x becomes 0. At x 600
                        // the centre is 650, so x becomes 980.
                        floatParams.x = floatParams.x + v.getWidth() / 2 < width / 2 ? 0 : width - v.getWidth();
                        windowManager.updateViewLayout(floatView, floatParams);
                    } else {
                        openSpreadView();
                    }
                    return true;
                default:
                    // Cancel and other actions are not handled, so a cancelled drag is not snapped
                    // to an edge.
                    return false;
            }
        }
    }
}
