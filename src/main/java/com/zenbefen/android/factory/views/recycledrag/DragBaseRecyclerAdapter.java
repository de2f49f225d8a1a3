/*
 * Base adapter for a RecyclerView whose items users reorder by dragging. Subclasses set the row
 * layout in res, bind rows in bindView and refuse moves in moveLimit. The drag helper calls onMove
 * and onFinishDrag through ItemDragListener. Row touches are turned into touch and click events
 * for the DragDeleteListener, and a showDelete flag lets subclasses switch rows into a delete
 * mode.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.Collections;
import java.util.List;

public abstract class DragBaseRecyclerAdapter extends RecyclerView.Adapter<DragBaseViewHolder> implements ItemDragListener {

    protected Context mContext;
    /**
     * onMove reorders this list in place, and getItems returns the same list.
     */
    protected List items;
    protected int res;
    /**
     * These are shared by all rows, and each ACTION_DOWN overwrites them.
     */
    private float downX;
    private float downY;
    protected boolean showDelete;
    protected int columnLockNum;

    public DragBaseRecyclerAdapter(List items) {
        this.items = items;
    }

    @Override
    public DragBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here, so mContext is null until the first view holder is
        // created.
        mContext = parent.getContext();
        View holder = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new DragBaseViewHolder(holder);
    }

    public void setParams(int columnLockNum) {
        this.columnLockNum = columnLockNum;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void showDelete() {
        this.showDelete = true;
        // Rebinds every row so that bindView sees the changed flag.
        notifyDataSetChanged();
    }

    public void hideDelete() {
        this.showDelete = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DragBaseViewHolder holder, final int position) {

        bindView(holder, position);
    }

    public abstract void bindView(DragBaseViewHolder holder, int position);

    protected void initItemListener(final DragBaseViewHolder holder, final int position) {

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN records the start point and reports the touch, but it falls through
                // to return false and leaves the event unconsumed. ACTION_UP and ACTION_CANCEL are
                // consumed, and they count as a click only if the finger moved less than 0.5 px on
                // both axes. Example: down at (100, 200) and up at (100.3, 200.2) clicks; up at
                // (101, 200) does not.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        float deviationX = Math.abs(downX - upX);
                        float deviationY = Math.abs(downY - upY);
                        if (deviationX < 0.5 && deviationY < 0.5) {
                            // position is the value captured when this row was bound.
                            performClick(position);
                        }
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        performTouch(holder);
                }
                return false;
            }
        });
    }

    protected void performTouch(DragBaseViewHolder holder) {

        if (listener != null) {
            listener.onTouch(holder);
        }
    }

    protected void performClick(int position) {

        if (listener != null) {
            listener.onClick(position);
        }
    }

    public interface DragDeleteListener {

        void dragDelete(int position, TagBean tagBean);

        void onLongClick();

        void onClick(int position);

        void onTouch(RecyclerView.ViewHolder viewHolder);
    }

    public DragDeleteListener listener;

    @Override
    public int getItemCount() {
        // items must not be null here.
        return items.size();
    }

    public void updateItems(List items) {
        // Replaces the list reference rather than copying it, then rebinds all rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean onMove(int startPosition, int endPosition) {
        // A move the subclass refuses leaves the list unchanged and returns false.
        if (moveLimit(startPosition, endPosition)) {
            return false;
        }
        // Adjacent swaps shift the dragged item one slot at a time, so the other items keep their
        // order. Example: moving 1 to 3 in [A, B, C, D] gives [A, C, B, D] and then [A, C, D, B].
        if (startPosition < endPosition) {
            for (int i = startPosition; i < endPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = startPosition; i > endPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(startPosition, endPosition);
        return true;
    }

    public abstract boolean moveLimit(int startPosition, int endPosition);

    public List getItems() {
        return items;
    }

    @Override
    public void onFinishDrag() {
        finishDrag();
    }

    public abstract void finishDrag();

    public void setDragItemListener(DragDeleteListener listener) {
        this.listener = listener;
    }

}
