/*
 * Keeps stickers in an insertion-ordered map, draws each bitmap through its own matrix in that
 * order, and routes a gesture to the topmost sticker under the first finger. ACTION_DOWN picks
 * that sticker, and ACTION_POINTER_DOWN records a two-finger baseline. ACTION_MOVE adds a
 * translation, or a scale and a rotation, to the sticker's matrix. ACTION_POINTER_UP, ACTION_UP
 * and ACTION_CANCEL reset the gesture. lastX/lastY, lastDistance and lastAngle carry values from
 * one event to the next, so each move applies only the change since the previous one.
 */
package com.zenbefen.android.factory.pictureedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stickers laid over a picture being edited. One finger drags the touched sticker; two fingers
 * scale and turn it about its centre. Touches off every sticker pass on to the picture below.
 */
public class StickerView extends View {

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    /**
     * Bitmap filtering smooths stickers that are drawn scaled or turned.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int nextId;
    private StickerItem current;
    private float lastX;
    private float lastY;
    /**
     * Two-finger baseline; 0 means none is set, and the next move then skips scaling.
     */
    private float lastDistance;
    private float lastAngle;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a new sticker in the middle of the view. */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Before layout getWidth and getHeight are 0, so a sticker added then is centred on the
        // top-left corner.
        bank.put(nextId++, new StickerItem(bitmap, getWidth() / 2f, getHeight() / 2f));
        invalidate();
    }

    /** The stickers by id, in the order they were added. */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = topAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // false on a miss leaves the whole gesture to the views below.
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger sets the baseline; a third finger does not
                // reset it.
                if (current != null && event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float a = angle(event);
                    // Both the scale and the turn use the sticker's current centre, so it stays in
                    // place while it is resized; e.g. fingers moving from 100 to 150 px apart
                    // scale it by 1.5.
                    float[] c = current.center();
                    if (lastDistance > 0) {
                        float scale = d / lastDistance;
                        current.matrix.postScale(scale, scale, c[0], c[1]);
                    }
                    // With screen y pointing down, the angle grows clockwise, which matches
                    // postRotate, so the sticker turns with the fingers.
                    current.matrix.postRotate(a - lastAngle, c[0], c[1]);
                    lastDistance = d;
                    lastAngle = a;
                } else {
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger left on the screen.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                // e.g. when pointer 0 lifts, pointer 1's position becomes the reference, so the
                // next one-finger move does not jump.
                lastX = event.getX(left);
                lastY = event.getY(left);
                // Forces a new baseline before two fingers scale again.
                lastDistance = 0;
                return current != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = current != null;
                current = null;
                return handled;
            default:
                return false;
        }
    }

    /** The sticker drawn on top at the point, if any. */
    private StickerItem topAt(float x, float y) {
        List<StickerItem> items = new ArrayList<>(bank.values());
        // Searches from the end because later stickers are drawn over earlier ones.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).contains(x, y)) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Uses pointers 0 and 1 only.
     */
    private static float distance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
