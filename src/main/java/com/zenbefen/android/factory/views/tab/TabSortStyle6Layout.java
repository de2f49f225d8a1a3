/*
 * Changes only the two hooks that style 5 calls during setup. getLayoutId is read by initBaseView
 * when inflating, and createAdapter by setAdapter for both the shown and the hidden grid.
 * Everything else, including edit mode, locking and saving, is inherited unchanged.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;

import java.util.List;

/**
 * Column sort panel of column order type "6": the panel of style 5 with its own layout
 * (tab_sort_layout6) and column cells (TabDragRecycleStyle6Adapter).
 */
public class TabSortStyle6Layout extends TabSortStyle5Layout {

    public static TabSortStyle6Layout getInstance(Context context) {
        return new TabSortStyle6Layout(context);
    }

    public TabSortStyle6Layout(Context context) {
        super(context);
    }

    public TabSortStyle6Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_sort_layout6;
    }

    @Override
    protected DragBaseRecyclerAdapter createAdapter(List<TagBean> columns, boolean isDrag) {
        return new TabDragRecycleStyle6Adapter(columns, isDrag);
    }
}
