/*
 * Keeps text lines in an insertion-ordered map keyed by a counter and draws them in that order, so
 * later lines cover earlier ones. addText builds a TextItem and puts it in the map. onDraw paints
 * every entry. onTouchEvent picks the topmost line under the first finger at ACTION_DOWN, shifts
 * its x and y by the finger's travel on each move, and lets it go at ACTION_UP or ACTION_CANCEL.
 */
package com.zenbefen.android.factory.pictureedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lines of text (comments) laid over a picture being edited. A new line is put in the middle of
 * the view in the current colour; a line can be dragged with one finger.
 */
public class LabelTextView extends View {

    /**
     * Insertion order is the drawing order, so the last entry is on top. getBank hands out this
     * same map object, not a copy.
     */
    private final LinkedHashMap<Integer, TextItem> bank = new LinkedHashMap<>();
    private int textColor = Color.WHITE;
    /**
     * Only ever increases, so an id is never given out twice, even after entries are removed.
     */
    private int nextId;
    /**
     * The line being dragged in the current gesture; null when the down touch missed every line.
     */
    private TextItem current;
    /**
     * Last touch position, so each move shifts the line by the change since the previous event
     * instead of jumping it to the finger.
     */
    private float lastX;
    private float lastY;

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of lines added from now on. */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void addText(Typeface typeface, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        // 20 scaled pixels, so the size follows the user's font setting; e.g. a scaledDensity of 3
        // gives 60 px.
        float size = 20 * getResources().getDisplayMetrics().scaledDensity;
        TextItem item = new TextItem(text, typeface, textColor, size, 0, 0);
        float width = item.paint.measureText(text);
        // Centres the text horizontally, and text wider than the view starts at 0 instead of a
        // negative x. Before layout the view is 0 by 0, so a line added then lands at (0, 0).
        item.x = Math.max(0, (getWidth() - width) / 2f);
        // y is the baseline, so the text sits just above the vertical middle.
        item.y = getHeight() / 2f;
        bank.put(nextId++, item);
        invalidate();
    }

    /** The lines by id, in the order they were added. */
    public LinkedHashMap<Integer, TextItem> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                List<TextItem> items = new ArrayList<>(bank.values());
                // Walks back from the last added line, which is drawn on top, and stops at the
                // first hit.
                for (int i = items.size() - 1; i >= 0 && current == null; i--) {
                    if (items.get(i).contains(event.getX(), event.getY())) {
                        current = items.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning false on a miss means this view gets no more events of the gesture,
                // leaving them to the views below.
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                current.x += event.getX() - lastX;
                current.y += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = current != null;
                // Cleared so the next gesture must hit a line again before anything moves.
                current = null;
                return handled;
            default:
                return false;
        }
    }
}
