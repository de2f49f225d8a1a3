// Stand-in for the SlidingMenu library: a FrameLayout with a left menu and a right (secondary) menu behind
// the content, which slides aside to show them (by a call or a horizontal fling). Not the library's code.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private static final long ANIMATION_MS = 250;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout secondaryMenuFrame;
    private final FrameLayout contentFrame;
    private final GestureDetector gestures;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int behindSecondaryOffset;
    /**
     * These start at 0 and false in this stub, so the menu neither moves nor fades unless set; the
     * library defaults to a scale of 0.33, fading on and a degree of 0.33.
     */
    private float behindScrollScale;
    private boolean fadeEnabled;
    private float fadeDegree;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    /** -1 secondary menu showing, 0 content, 1 left menu showing */
    private int showing;
    private OnOpenListener onOpenListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        secondaryMenuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondaryMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        secondaryMenuFrame.setVisibility(INVISIBLE);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling moves anything in this stub, and all the way; in the library the
                // content follows the finger while dragged and then settles.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX > 0) {
                    if (showing < 0) {
                        showContent();
                    } else if (mode != RIGHT) {
                        showMenu();
                    }
                } else {
                    if (showing > 0) {
                        showContent();
                    } else if (mode != LEFT) {
                        showSecondaryMenu();
                    }
                }
                return true;
            }
        });
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored and only the content slides; the library also takes
        // SLIDING_WINDOW, which moves the whole window, action bar included.
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            contentFrame.addView(child);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(int layoutResId) {
        secondaryMenuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenuFrame, true);
    }

    /** @param mode LEFT, RIGHT or LEFT_RIGHT: which menus there are */
    public void setMode(int mode) {
        // Any int is kept in this stub; the library throws IllegalStateException for a value other
        // than LEFT, RIGHT or LEFT_RIGHT.
        this.mode = mode;
    }

    /** @param touchMode TOUCHMODE_FULLSCREEN lets a fling anywhere on the content open a menu */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** @param offset width of the content left in view while the left menu shows, in px */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    /** @param offset width of the content left in view while the right menu shows, in px */
    public void setBehindSecondaryOffset(int offset) {
        behindSecondaryOffset = offset;
    }

    /** @param scale how far the menu moves along with the content (0 = stays, 1 = moves as much) */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getContext().getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    /** @param degree how much a menu is dimmed while hidden (0..1) */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return showing != 0;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        slideTo(1, animate);
    }

    public void showSecondaryMenu() {
        slideTo(-1, true);
    }

    public void showContent() {
        slideTo(0, true);
    }

    private void slideTo(int target, boolean animate) {
        // With mode RIGHT, showMenu does nothing in this stub and only the secondary menu opens;
        // in the library RIGHT puts the setMenu view on the right and showMenu opens it.
        if (target > 0 && mode == RIGHT || target < 0 && mode == LEFT) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float contentX = 0;
        if (target > 0) {
            contentX = width - behindOffset;
        } else if (target < 0) {
            contentX = -(width - behindSecondaryOffset);
        }
        menuFrame.setVisibility(target >= 0 ? VISIBLE : INVISIBLE);
        secondaryMenuFrame.setVisibility(target < 0 ? VISIBLE : INVISIBLE);
        View menu = target < 0 ? secondaryMenuFrame : menuFrame;
        // the menu starts a little aside and follows the content by the scroll scale
        float menuStart = -contentX * behindScrollScale;
        float menuAlpha = fadeEnabled && target == 0 ? 1 - fadeDegree : 1;
        int previous = showing;
        showing = target;
        if (animate) {
            if (previous == 0 && target != 0) {
                menu.setTranslationX(menuStart);
                menu.setAlpha(fadeEnabled ? 1 - fadeDegree : 1);
            }
            contentFrame.animate().translationX(contentX).setDuration(ANIMATION_MS).start();
            menu.animate().translationX(target == 0 ? menuStart : 0).alpha(menuAlpha).setDuration(ANIMATION_MS).start();
        } else {
            contentFrame.setTranslationX(contentX);
            menu.setTranslationX(target == 0 ? menuStart : 0);
            menu.setAlpha(menuAlpha);
        }
        invalidate();
        if (previous == 0 && target != 0 && onOpenListener != null) {
            onOpenListener.onOpen();
        } else if (previous != 0 && target == 0 && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onContent = ev.getX() >= contentFrame.getX() && ev.getX() <= contentFrame.getX() + contentFrame.getWidth();
        if (isMenuShowing() && onContent && ev.getAction() == MotionEvent.ACTION_UP) {
            // a tap on the content left in view closes the menu
            showContent();
            return true;
        }
        // In TOUCHMODE_MARGIN a closed menu takes no gesture at all in this stub; the library lets
        // a drag that starts at the content's edge open it.
        if (touchModeAbove == TOUCHMODE_FULLSCREEN || isMenuShowing()) {
            return gestures.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // shadow along the edge of the content on the side of the menu in view
        Drawable edge = showing < 0 ? secondaryShadow : shadow;
        if (edge == null || shadowWidth <= 0 || showing == 0 && contentFrame.getTranslationX() == 0) {
            return;
        }
        int left = (int) contentFrame.getX();
        if (contentFrame.getTranslationX() > 0) {
            edge.setBounds(left - shadowWidth, 0, left, getHeight());
        } else {
            int right = left + contentFrame.getWidth();
            edge.setBounds(right, 0, right + shadowWidth, getHeight());
        }
        edge.draw(canvas);
    }
}
