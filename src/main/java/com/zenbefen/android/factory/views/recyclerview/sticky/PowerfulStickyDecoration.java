/*
 * Draws group headers for a vertical list as an item decoration. getItemOffsets leaves groupHeight
 * of space above the first row of each group. onDrawOver paints that group's header view into the
 * space, or pins it at the top for the group of the first visible row. Group names and header
 * views come from the PowerGroupListener for each adapter position. A header view is made once per
 * group name, then measured and drawn straight onto the canvas without being attached to the list.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a vertical list: rows with the same group name (from the PowerGroupListener)
 * form a group, the group's view is drawn above its first row, and the header of the group at
 * the top stays pinned there until the next header pushes it away. Rows without a group name get
 * no header. Made with Builder.init(listener).setGroupHeight(px).build().
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener groupListener;
    private final int groupHeight;
    /**
     * Keyed by group name and never cleared, so a name that shows up again reuses its first view
     * even if getGroupView would now return another.
     */
    private final Map<String, View> groupViews = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener, int groupHeight) {
        this.groupListener = groupListener;
        this.groupHeight = groupHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row with no adapter position, such as one being removed, gets no space.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previousGroup = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String group = groupListener.getGroupName(position);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, previousGroup)) {
                continue;
            }
            previousGroup = group;
            // Worked example with groupHeight 40: a group whose first row has its top at 120 gets
            // its header drawn from 80 to 120, in the offset space; a top row scrolled to -30
            // gives max(40, -30) = 40, which pins the header at 0..40.
            int bottom = Math.max(groupHeight, child.getTop());
            // The top child always draws its group's header, pinned; lower children draw one only
            // when they start a group.
            if (i == 0 || isFirstInGroup(position)) {
                // The pinned header is pushed up by the next group's header.
                if (position + 1 < parent.getAdapter().getItemCount() && !TextUtils.equals(group, groupListener.getGroupName(position + 1))
                        && child.getBottom() < bottom) {
                    // Worked example with groupHeight 40: if the last row of the pinned group has
                    // its bottom at 25, the header is drawn from -15 to 25, so only its lower 25
                    // px show as it slides up.
                    bottom = child.getBottom();
                }
                drawGroup(c, group, position, left, right, bottom);
            }
        }
    }

    private boolean isFirstInGroup(int position) {
        String group = groupListener.getGroupName(position);
        if (TextUtils.isEmpty(group)) {
            return false;
        }
        // Only the previous row is compared, so a name that comes back after another group starts
        // a new group with its own header.
        return position == 0 || !TextUtils.equals(group, groupListener.getGroupName(position - 1));
    }

    private void drawGroup(Canvas canvas, String group, int position, int left, int right, int bottom) {
        View view = groupViews.get(group);
        if (view == null) {
            view = groupListener.getGroupView(position);
            if (view == null) {
                return;
            }
            groupViews.put(group, view);
        }
        int width = right - left;
        // The view is never attached and gets no layout pass of its own, so it is measured and
        // laid out here whenever its size doesn't match, such as on first use or after a width
        // change.
        if (view.getWidth() != width || view.getHeight() != groupHeight) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, groupHeight);
        }
        canvas.save();
        // Moves the origin so that the view's 0..groupHeight box ends at bottom; restore undoes
        // this before the next header.
        canvas.translate(left, bottom - groupHeight);
        view.draw(canvas);
        canvas.restore();
    }

    public static class Builder {

        private final PowerGroupListener groupListener;
        /**
         * Stays 0 unless set, which gives no offsets and zero-height headers.
         */
        private int groupHeight;

        private Builder(PowerGroupListener groupListener) {
            this.groupListener = groupListener;
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        /**
         * Height of a group header in pixels.
         */
        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(groupListener, groupHeight);
        }
    }
}
