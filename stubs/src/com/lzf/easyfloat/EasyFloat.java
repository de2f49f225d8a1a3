// Stand-in for the EasyFloat library: one floating window at a time, made from a layout, placed at a given
// position, draggable, and snapped to the nearer side edge when SidePattern.RESULT_HORIZONTAL is set.
// ShowPattern.FOREGROUND puts it over all the app's screens (a system overlay, which needs the "draw over
// other apps" permission) and hides it while the app is in the background. Not the library's code.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

public class EasyFloat {
    private static FloatWindow current;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the floating window, if one shows. */
    public static void dismiss() {
        if (current != null) {
            current.remove();
            current = null;
        }
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int x;
        private int y;
        private OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern pattern) {
            showPattern = pattern;
            return this;
        }

        public Builder setSidePattern(SidePattern pattern) {
            sidePattern = pattern;
            return this;
        }

        /** Position of the window's top-left corner on the screen, in px. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            dismiss();
            boolean overlay = showPattern == ShowPattern.FOREGROUND;
            // Without the permission this only reports failure; EasyFloat itself asks for the
            // permission, opening the system setting, and creates the float once it is granted.
            if (overlay && !PermissionUtils.checkPermission(activity)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "no permission to draw over other apps", null);
                }
                return;
            }
            // inflated against a parent, so the layout's own width and height are kept for the window
            View view = LayoutInflater.from(activity).inflate(layoutId, new android.widget.FrameLayout(activity), false);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            current = new FloatWindow(this, view, overlay);
            current.add();
        }
    }

    private static class FloatWindow implements Application.ActivityLifecycleCallbacks {
        private final Builder builder;
        private final View view;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private final boolean overlay;
        private int startedActivities;

        FloatWindow(Builder builder, View view, boolean overlay) {
            this.builder = builder;
            this.view = view;
            this.overlay = overlay;
            Context context = overlay ? builder.activity.getApplicationContext() : builder.activity;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The overlay type is always TYPE_APPLICATION_OVERLAY, which Android defines from API
            // 26 on; EasyFloat itself falls back to TYPE_PHONE on older systems.
            params = new WindowManager.LayoutParams(
                    view.getLayoutParams().width, view.getLayoutParams().height,
                    overlay ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = builder.x;
            params.y = builder.y;
            if (!overlay) {
                params.token = builder.activity.getWindow().getDecorView().getWindowToken();
            }
        }

        void add() {
            try {
                windowManager.addView(view, params);
            } catch (RuntimeException e) {
                if (builder.callbacks != null) {
                    builder.callbacks.createdResult(false, String.valueOf(e.getMessage()), null);
                }
                return;
            }
            view.setOnTouchListener(new DragListener());
            if (overlay) {
                // the creating activity is started; count the others as they start and stop
                startedActivities = 1;
                builder.activity.getApplication().registerActivityLifecycleCallbacks(this);
            }
            if (builder.callbacks != null) {
                builder.callbacks.createdResult(true, "", view);
                builder.callbacks.show(view);
            }
        }

        void remove() {
            if (overlay) {
                builder.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
            if (view.isAttachedToWindow()) {
                windowManager.removeViewImmediate(view);
            }
            if (builder.callbacks != null) {
                builder.callbacks.dismiss();
            }
        }

        private class DragListener implements View.OnTouchListener {
            private float downRawX;
            private float downRawY;
            private int downX;
            private int downY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                OnFloatCallbacks callbacks = builder.callbacks;
                if (callbacks != null) {
                    callbacks.touchEvent(view, event);
                }
                int slop = android.view.ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downX = params.x;
                        downY = params.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        if (!dragging && Math.hypot(dx, dy) < slop) {
                            return false;
                        }
                        dragging = true;
                        params.x = downX + (int) dx;
                        params.y = downY + (int) dy;
                        windowManager.updateViewLayout(view, params);
                        if (callbacks != null) {
                            callbacks.drag(view, event);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) {
                            return false;
                        }
                        if (builder.sidePattern == SidePattern.RESULT_HORIZONTAL) {
                            int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                            // Snaps to the edge at once; EasyFloat animates the move to the nearer
                            // side.
                            params.x = params.x + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
                            windowManager.updateViewLayout(view, params);
                        }
                        if (callbacks != null) {
                            callbacks.dragEnd(view);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                view.setVisibility(View.VISIBLE);
                if (builder.callbacks != null) {
                    builder.callbacks.show(view);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                view.setVisibility(View.GONE);
                if (builder.callbacks != null) {
                    builder.callbacks.hide(view);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
