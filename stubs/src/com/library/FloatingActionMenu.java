// Stand-in for the FAB menu library's FloatingActionMenu: a circular menu around a main button. Opening places
// the items on an arc (startAngle to endAngle in degrees, 0 = right, clockwise) at the given radius around
// the button's centre, in the activity's content view. Not the library's code.
package com.library;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class FloatingActionMenu {

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    /** One item of the menu with its size in px; x and y are its place in the content view when open. */
    public static class Item {
        public final View view;
        public final int width;
        public final int height;
        int x;
        int y;

        public Item(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }
    }

    private final View mainActionView;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private final List<Item> subActionItems;
    private final MenuAnimationHandler animationHandler;
    private final boolean animated;
    private MenuStateChangeListener stateChangeListener;
    private boolean open;

    /** @param systemOverlay must be false: the items are placed in the activity's content view */
    public FloatingActionMenu(View mainActionView, int startAngle, int endAngle, int radius, List<Item> subActionItems,
                              MenuAnimationHandler animationHandler, boolean animated,
                              MenuStateChangeListener stateChangeListener, boolean systemOverlay) {
        // A system-overlay menu throws here, while the library's own FloatingActionMenu accepts
        // one and adds its items through the WindowManager instead of the content view.
        if (systemOverlay) {
            throw new IllegalArgumentException("system overlay menus are not supported");
        }
        this.mainActionView = mainActionView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.subActionItems = subActionItems;
        this.animationHandler = animationHandler;
        this.animated = animated;
        this.stateChangeListener = stateChangeListener;
        if (animationHandler != null) {
            animationHandler.setMenu(this);
        }
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public List<Item> getSubActionItems() {
        return subActionItems;
    }

    public boolean isOpen() {
        return open;
    }

    public void open(boolean animate) {
        if (open) {
            return;
        }
        FrameLayout content = contentView();
        Point center = actionViewCenter(content);
        int count = subActionItems.size();
        // a full circle leaves a gap after the last item; an arc has items at both ends
        int steps = Math.abs(endAngle - startAngle) >= 360 || count <= 1 ? count : count - 1;
        for (int i = 0; i < count; i++) {
            Item item = subActionItems.get(i);
            double angle = Math.toRadians(startAngle + (steps == 0 ? 0 : (endAngle - startAngle) * i / (double) steps));
            item.x = (int) (center.x + radius * Math.cos(angle)) - item.width / 2;
            item.y = (int) (center.y + radius * Math.sin(angle)) - item.height / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height);
            params.leftMargin = item.x;
            params.topMargin = item.y;
            if (item.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            item.view.setAlpha(1f);
            item.view.setTranslationX(0);
            item.view.setTranslationY(0);
            content.addView(item.view, params);
        }
        open = true;
        if (animate && animated && animationHandler != null) {
            animationHandler.animateMenuOpening(center);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animate) {
        if (!open) {
            return;
        }
        open = false;
        if (animate && animated && animationHandler != null) {
            animationHandler.animateMenuClosing(actionViewCenter(contentView()));
        } else {
            removeItems();
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    /** Takes the items out of the content view (at the end of closing). */
    public void removeItems() {
        for (Item item : subActionItems) {
            if (item.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
        }
    }

    private FrameLayout contentView() {
        return (FrameLayout) mainActionView.getRootView().findViewById(android.R.id.content);
    }

    /** The main button's centre in the content view's coordinates. */
    private Point actionViewCenter(View content) {
        int[] button = new int[2];
        int[] origin = new int[2];
        mainActionView.getLocationOnScreen(button);
        content.getLocationOnScreen(origin);
        return new Point(button[0] - origin[0] + mainActionView.getWidth() / 2,
                button[1] - origin[1] + mainActionView.getHeight() / 2);
    }
}
