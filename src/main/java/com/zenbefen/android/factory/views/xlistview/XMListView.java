/*
 * Lays out a plain ListAdapter as a grid inside the XListView by wrapping it in ColumnAdapter,
 * which turns every columnNum consecutive items into one horizontal LinearLayout row. setAdapter
 * keeps the caller's adapter in itemAdapter and hands the list either that adapter itself (for one
 * column or null) or a fresh wrapper. setColumnNum reruns setAdapter so the list is rebuilt with
 * the new width. The wrapper listens to the inner adapter, so data changes made on it reach the
 * list without setting the adapter again.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * XListView that shows its items in columns: each row holds columnNum items side by side, in
 * the adapter's order.
 */
public class XMListView extends XListView {

    /**
     * Always at least 1, since setColumnNum clamps with Math.max; a value of 0 or below becomes
     * one column.
     */
    private int columnNum = 1;
    private ListAdapter itemAdapter;

    public XMListView(Context context) {
        super(context);
    }

    public XMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNum(int columnNum) {
        int num = Math.max(1, columnNum);
        if (this.columnNum != num) {
            this.columnNum = num;
            if (itemAdapter != null) {
                // The wrapper fixes its column count when it is built, so a new count needs a new
                // ColumnAdapter; setting the kept adapter again builds one.
                setAdapter(itemAdapter);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The unwrapped adapter is kept so that a later setColumnNum can wrap it again with the
        // new count.
        this.itemAdapter = adapter;
        super.setAdapter(adapter == null || columnNum == 1 ? adapter : new ColumnAdapter(adapter, columnNum));
    }

    /**
     * Groups the items of an adapter into rows of columns.
     */
    private static class ColumnAdapter extends BaseAdapter {

        private final ListAdapter items;
        private final int columns;

        ColumnAdapter(ListAdapter items, int columns) {
            this.items = items;
            this.columns = columns;
            // Forwards the inner adapter's change and invalidation events, so the list redraws its
            // rows when the items change.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Rounds up: 7 items in 3 columns give (7 + 3 - 1) / 3 = 3 rows, the last holding one
            // item; no items give 0 rows.
            return (items.getCount() + columns - 1) / columns;
        }

        @Override
        public Object getItem(int position) {
            // A row stands for its first cell, so row 2 with 3 columns returns item 6.
            return items.getItem(position * columns);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
            // A recycled row is usable only if it has exactly one child per column. Otherwise a
            // new row gets one placeholder view per column, each with width 0 and weight 1, so
            // every cell takes an equal share of the width.
            if (row == null || row.getChildCount() != columns) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < columns; i++) {
                    row.addView(new View(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
            }
            for (int i = 0; i < columns; i++) {
                // Row 2 with 3 columns covers items 6, 7 and 8.
                int index = position * columns + i;
                View old = row.getChildAt(i);
                View cell;
                if (index < items.getCount()) {
                    // A cell is reused only for an item of the same view type.
                    int type = items.getItemViewType(index);
                    // Placeholders carry no tag, so they are never handed to the inner adapter as
                    // a convertView.
                    Object oldType = old.getTag(android.R.id.content);
                    View reuse = oldType instanceof Integer && (Integer) oldType == type ? old : null;
                    cell = items.getView(index, reuse, row);
                    cell.setTag(android.R.id.content, type);
                    cell.setVisibility(VISIBLE);
                } else {
                    // Past the last item the old cell stays but is made INVISIBLE rather than
                    // GONE. It keeps its slot, so the filled cells of a short last row keep their
                    // width.
                    cell = old;
                    cell.setVisibility(INVISIBLE);
                }
                // When the inner adapter returns a different view from the one in the slot, the
                // new view is swapped in at the same index with the equal-weight layout.
                if (cell != old) {
                    row.removeViewAt(i);
                    row.addView(cell, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
            }
            return row;
        }
    }
}
