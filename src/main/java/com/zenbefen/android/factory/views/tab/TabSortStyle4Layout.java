/*
 * Builds the column management panel from the tab_sort_layout4 layout. Columns move between
 * tagList, shown by dragAdapter, and hideList, shown by customAdapter; the changes are saved with
 * save(false) when edit mode ends or the panel closes. A reset button asks for confirmation in a
 * CustomDialog, then rebuilds both lists from netList through ColumnSortUtil and saves.
 * changeTabFinishView switches the finish button between an outlined sort-delete look for browse
 * mode and a solid finish look for edit mode. This style sends no statistics events.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

/**
 * 对应tab_sort_layout4
 */
public class TabSortStyle4Layout extends TabSortBaseViewNew {
    private ImageView mTabClose;//关闭
    private TextView tabFinish;//排序删除
    private TextView tabReset; //重置

    /**
     * May stay null; each use checks it, so the panel then saves but does not dismiss itself.
     */
    private TabSortStyle3LayoutPop.IDismissCallBack callBack;

    public void setDismissCallBack(TabSortStyle3LayoutPop.IDismissCallBack callBack) {
        this.callBack = callBack;
    }

    public static TabSortStyle4Layout getInstance(Context context) {
        return new TabSortStyle4Layout(context);
    }

    public TabSortStyle4Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle4Layout(Context context) {
        super(context);
    }

    @Override
    public void initBaseView() {
        tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout4, null);
        super.initBaseView();
    }

    @Override
    public void setAdapter() {
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        hideList = columnSortUtil.getHideColumns();

        tabFinish = tabSortView.findViewById(R.id.tab_finish);
        tabReset = tabSortView.findViewById(R.id.tabReset);

        tabReset.setTextColor(Variable.MAIN_COLOR);

        // This must come after tabFinish is found above, or the null check in changeTabFinishView
        // would skip the initial browse-mode style.
        changeTabFinishView(true);

        ThemeUtil.setStrokeBg(tabReset, ColorUtil.getColor("#361677FF"), Util.toDip(3));
        tabFinish.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The click listeners use dragAdapter, which is assigned later in this method;
                // this is fine because clicks only arrive after setAdapter returns.
                if (dragAdapter.isShowDelete()) {
                    dragAdapter.hideDelete();
                    save(false);
                    changeTabFinishView(true);
                    if (callBack != null) {
                        callBack.dismissPop();
                    }
                } else {
                    dragAdapter.showDelete();
                    changeTabFinishView(false);
                }
            }
        });

        tabReset.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setTitle(Util.getString(R.string.reset_state) + "？");
                // The cancel button has no listener, so choosing it changes neither list.
                dialog.addButton(Util.getString(R.string.app_cancel), null);
                dialog.addButton(Util.getString(R.string.app_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored column data is rebuilt from netList first, and both adapters
                        // are then refilled from that result.
                        columnSortUtil.updateAllColumn(netList);// 重置集合数据

                        dragAdapter.updateItems(columnSortUtil.getSelectedTags());
                        customAdapter.updateItems(columnSortUtil.getHideColumns());

                        // Rebinding tagList and hideList to the adapters' own lists keeps later
                        // adds and deletes working on the same collections the adapters display.
                        tagList = dragAdapter.getItems();
                        hideList = customAdapter.getItems();
                        save(false); // 保存进度
                    }
                });
                dialog.show();
            }
        });

        mTabClose = tabSortView.findViewById(R.id.tab_close);
        mTabClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                save(false);
                changeTabFinishView(true);
                dragAdapter.hideDelete();
                if (callBack != null) {
                    callBack.dismissPop();
                }
            }
        });

        customAdapter = new TabDragRecycleStyle4Adapter(hideList, R.layout.tab_drag_item4, false);
        customRecycleView.setAdapter(customAdapter);

        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (hideList == null || hideList.size() == 0 || position >= hideList.size()) {
                    return;
                }
                // The column is marked "1" so that deleting it later sends it back to hideList.
                TagBean bean = (TagBean) hideList.get(position);
                // 添加到拖拽区
                bean.setIs_dy("1");

                // The column is removed by index from hideList and appended to tagList, and each
                // adapter is refreshed from its changed list.
                hideList.remove(position);
                customAdapter.updateItems(hideList);
                tagList.add(bean);
                dragAdapter.updateItems(tagList);
            }
        });

        dragAdapter = new TabDragRecycleStyle4Adapter(tagList, R.layout.tab_drag_item4, true);
        dragAdapter.setParams(columnLockNum);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean bean) {
                // 删除并加入到列表区
                if ("1".equals(bean.getIs_dy())) {
                    // Only columns marked "1" go back to hideList; others just leave tagList.
                    bean.setIs_dy("0");
                    hideList.add(bean);
                }
                // A column that ColumnSortUtil treats as a subscription has its subscribe value
                // cleared when it is deleted.
                if (columnSortUtil.isSubscribeColumn(bean)) {
                    bean.setSubscribe("");
                }
                bean.setIs_dy("0");
                try {
                    // remove(Object) returns false when the column is absent, so a repeated delete
                    // leaves tagList unchanged.
                    tagList.remove(bean);
                } catch (Exception e) {

                }

                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {

                // 改变X显示和隐藏
                if (!dragAdapter.isShowDelete()) {
                    dragAdapter.showDelete();
                    changeTabFinishView(false);
                }
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                if (dragAdapter.isShowDelete()) {
                    // A drag starts only while delete marks are showing, so in browse mode a touch
                    // falls through to a normal click.
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onClick(int position) {
                // selectedPos is updated in both modes, but the tab click is forwarded only in
                // browse mode.
                selectedPos = position;

                if (!dragAdapter.isShowDelete() && mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }

        });
    }

    // ui变化
    @Override
    protected void resetTextAfterSave() {
        // After a save the button returns to its browse-mode sort-delete look.
        changeTabFinishView(true);
    }

    /**
     * isSortDelete: true,显示排序删除按钮
     * false: 显示完成按钮
     */
    public void changeTabFinishView(boolean isSortDelete) {

        // tabFinish is only found in setAdapter, so this public method does nothing if it is
        // called earlier.
        if (tabFinish != null) {

            if (isSortDelete) {
                // In browse mode the text uses the main color on an outlined background.
                tabFinish.setTextColor(Variable.MAIN_COLOR);
                tabFinish.setText(Util.getString(R.string.sort_delete));
                ThemeUtil.setStrokeBg(tabFinish, ColorUtil.getColor("#361677FF"), Util.toDip(3));

            } else {
                // In edit mode white text sits on a solid main-color background.
                tabFinish.setTextColor(Color.WHITE);
                tabFinish.setText(Util.getString(R.string.app_finish));
                ThemeUtil.setSolideBgWithoutPush(tabFinish, Variable.MAIN_COLOR, Util.toDip(3));

            }
        }
    }
}
