/*
 * Puts the column sort panel together in two steps. initBaseView inflates the layout given by
 * getLayoutId; setAdapter then builds the two grids with createAdapter. Columns move between
 * tagList (shown, is_dy "1") and hideList (hidden, is_dy "0"), and both adapters are refreshed
 * after every move. Edit mode is held only by dragAdapter.isShowDelete(), which the tab_finish
 * button, a long press and the touch and click handlers all read.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;

import java.util.List;

/**
 * Column sort panel of column order type "5" (layout tab_sort_layout5), shown in a
 * TabSortStyle3LayoutPop dropped over the column bar. The shown columns can be dragged and
 * deleted in edit mode (the button tab_finish switches it; a long press enters it), tapping a
 * hidden column adds it to the shown ones, and tapping a shown column outside edit mode opens it.
 * The first columnLockNum columns stay in place.
 */
public class TabSortStyle5Layout extends TabSortBaseViewNew {

    private TextView tabFinish;

    public static TabSortStyle5Layout getInstance(Context context) {
        return new TabSortStyle5Layout(context);
    }

    public TabSortStyle5Layout(Context context) {
        super(context);
    }

    public TabSortStyle5Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initBaseView() {
        // The view has to exist before the base class looks up its grids.
        tabSortView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        super.initBaseView();
    }

    /**
     * Subclasses override this with their own layout. It must contain the ids looked up here, such
     * as tab_finish.
     */
    protected int getLayoutId() {
        return R.layout.tab_sort_layout5;
    }

    /**
     * The adapter of the shown (isDrag true) or the hidden columns.
     */
    protected DragBaseRecyclerAdapter createAdapter(List<TagBean> columns, boolean isDrag) {
        // Both grids use the same adapter class; isDrag tells the shown grid from the hidden one.
        return new TabDragRecycleStyle5Adapter(columns, isDrag);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter() {
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        // hideList is reloaded from ColumnSortUtil on every setAdapter call.
        hideList = columnSortUtil.getHideColumns();

        tabFinish = tabSortView.findViewById(R.id.tab_finish);
        tabFinish.setTextColor(Variable.MAIN_COLOR);
        tabFinish.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Leaving edit mode through the button hides the delete marks and saves with
                // save(false). It is the only path here that saves.
                if (dragAdapter.isShowDelete()) {
                    dragAdapter.hideDelete();
                    save(false);
                    tabFinish.setText(Util.getStringWithLocal(mContext, R.string.colunm_edit));
                } else {
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getStringWithLocal(mContext, R.string.app_finish));
                }
            }
        });

        // The hidden columns go into customRecycleView with a non-dragging adapter and react to
        // taps only.
        customAdapter = createAdapter(hideList, false);
        customRecycleView.setAdapter(customAdapter);
        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Ignores a tap on a position the list no longer holds, such as one made just
                // after the list shrank.
                if (hideList == null || position >= hideList.size()) {
                    return;
                }
                // A hidden column tapped goes to the end of the shown ones.
                TagBean bean = (TagBean) hideList.remove(position);
                if (bean != null) {
                    bean.setIs_dy("1");
                    tagList.add(bean);
                }
                customAdapter.updateItems(hideList);
                dragAdapter.updateItems(tagList);
            }
        });

        dragAdapter = createAdapter(tagList, true);
        dragAdapter.setParams(columnLockNum);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean bean) {
                // Columns before columnLockNum are never removed, but both grids refresh either
                // way. Example: with columnLockNum 2, deleting position 1 changes nothing, while
                // deleting position 2 moves that column to the end of hideList. A subscribed
                // column also loses its subscribe value.
                if (bean != null && position >= columnLockNum) {
                    if (columnSortUtil.isSubscribeColumn(bean)) {
                        bean.setSubscribe("");
                    }
                    bean.setIs_dy("0");
                    tagList.remove(bean);
                    hideList.add(bean);
                }
                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {
                // A long press only enters edit mode and never leaves it, so it never saves.
                if (!dragAdapter.isShowDelete()) {
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getStringWithLocal(mContext, R.string.app_finish));
                }
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                // Dragging only works in edit mode.
                if (dragAdapter.isShowDelete()) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onClick(int position) {
                // selectedPos is updated on every tap, in edit mode too, but the tab listener
                // fires only outside edit mode.
                selectedPos = position;
                if (!dragAdapter.isShowDelete() && mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }
        });
    }

    @Override
    protected void resetTextAfterSave() {
        tabFinish.setText(Util.getStringWithLocal(mContext, R.string.colunm_edit));
    }
}
