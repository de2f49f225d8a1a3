/*
 * Adapts TagBean entries into text-only cells for a draggable tab-sorting list, using
 * tab_drag_item5 by default. bindView only colors and labels each cell, highlighting the first
 * columnLockNum cells in drag mode, then hands the row to initItemListener so taps reach
 * performClick. performClick deletes while delete mode is shown and otherwise reports a click, and
 * moveLimit flags any move that starts or ends in the locked range.
 */
package com.zenbefen.android.factory.views.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle5Adapter extends DragBaseRecyclerAdapter {
    /**
     * Only decides whether locked cells get the main color; nothing else in this adapter reads it.
     */
    private boolean isDrag;

    public TabDragRecycleStyle5Adapter(List<TagBean> data) {
        this(data, true);
    }

    public TabDragRecycleStyle5Adapter(List<TagBean> data, boolean isDrag) {
        super(data);
        this.res = R.layout.tab_drag_item5;
        this.isDrag = isDrag;
    }

    public TabDragRecycleStyle5Adapter(List<TagBean> data, int res, boolean isDrag) {
        super(data);
        this.res = res;
        this.isDrag = isDrag;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(view);
    }

    class TabViewHolder extends DragBaseViewHolder {
        public TextView titleTv;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

    @Override
    public void bindView(DragBaseViewHolder dragBaseViewHolder, final int position) {
        TabViewHolder holder = (TabViewHolder) dragBaseViewHolder;
        final TagBean bean = (TagBean) items.get(position);
        // Outside drag mode no cell is treated as locked, so every cell uses the grey text color.
        if (isDrag && position < columnLockNum) {
            holder.titleTv.setTextColor(Variable.MAIN_COLOR);
        } else {
            holder.titleTv.setTextColor(0xff999999);
        }
        holder.titleTv.setText(bean.getName());
        initItemListener(holder, position);
    }

    @Override
    protected void performClick(int position) {
        if (listener != null) {
            if (isShowDelete()) {
                final TagBean bean = (TagBean) items.get(position);
                listener.dragDelete(position, bean);
            } else {
                listener.onClick(position);
            }
        }
    }

    @Override
    public boolean moveLimit(int fromPosition, int toPosition) {
        // Example: with columnLockNum 1, a move from 0 or to 0 returns true; with columnLockNum 0
        // no move is flagged.
        if (fromPosition < columnLockNum || toPosition < columnLockNum) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finishDrag() {

    }
}
