/*
 * Style one of the column editor adds a header with a toggle and a reset button. A long-press or
 * the toggle enters delete mode, where shown columns can be dragged or removed, and leaving delete
 * mode through the toggle saves the order. Tapping a hidden column moves it to the end of the
 * shown list. Reset rewrites the stored columns from netList, reloads both grids from the sort
 * helper and saves. initHeaderView must run before a long-press, and before a close made while in
 * delete mode, because both change the toggle's text.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

/**
 * 排序1的栏目（tag/列表拖动样式）,栏目排序首页版
 */

public class TabSortStyle1LayoutNew extends TabSortBaseViewNew {
    private TextView tabFinish;
    private TextView tabReset;

    public static TabSortStyle1LayoutNew getInstance(Context context) {
        return new TabSortStyle1LayoutNew(context);
    }

    public TabSortStyle1LayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle1LayoutNew(Context context) {
        super(context);
    }

    @Override
    public void initBaseView() {
        // This runs from the base constructor. The view has to exist before super.initBaseView,
        // which looks up both grids in it.
        tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout2, null);

        super.initBaseView();
    }

    @Override
    public void setAdapter() {
        // Unlike the base method, this builds a new helper on every call, so each setTagList
        // reloads the hidden columns from storage.
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        hideList = columnSortUtil.getHideColumns();

        customAdapter = new TabDragRecycleAdapter(hideList, false);
        customRecycleView.setAdapter(customAdapter);
        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Ignores positions that no longer exist in the hidden list, for example when a
                // touch arrives after the list shrank.
                if (hideList == null || hideList.size() == 0 || position >= hideList.size()) {
                    return;
                }
                TagBean tagBean = (TagBean) hideList.get(position);
                // A value of "1" marks the column as shown. It is appended after every existing
                // column, including the locked ones.
                tagBean.setIs_dy("1");
                hideList.remove(position);
                customAdapter.updateItems(hideList);

                tagList.add(tagBean);
                dragAdapter.updateItems(tagList);
            }
        });

        // The adapter is built on the tagList field, and each later change to that list is handed
        // back through updateItems.
        dragAdapter = new TabDragRecycleAdapter(tagList);
        dragAdapter.setParams(columnLockNum);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);

        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean data) {
                // Only columns marked "1" move to the hidden grid. A removed column with any other
                // mark leaves the shown grid without appearing in the hidden one.
                if ("1".equals(data.getIs_dy())) {
                    data.setIs_dy("0");//将该订阅状态取消
                    hideList.add(data);//添加到隐藏的栏目中
                }
                if (columnSortUtil.isSubscribeColumn(data)) {
                    //清除掉订阅的数据
                    data.setSubscribe("");
                }
                data.setIs_dy("0");
                try {
                    // Removal goes by element equality, and any exception is ignored so that the
                    // grids still refresh.
                    tagList.remove(data);
                } catch (Exception e) {
                }
                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {
                // A long-press only enters delete mode. It never leaves it, and it switches the
                // toggle to the finish label.
                if (dragAdapter.isShowDelete()) {
                    return;
                }
                dragAdapter.showDelete();
                tabFinish.setText(Util.getString(R.string.app_finish));

            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                // A drag starts only in delete mode. Outside it a touch does nothing here, so taps
                // reach onClick.
                boolean isS = dragAdapter.isShowDelete();
                if (isS) {
                    itemTouchHelper.startDrag(vh);
                } else {
                    return;
                }
            }

            @Override
            public void onClick(int position) {
                // Taps are ignored in delete mode and otherwise reported as a tab click with the
                // grid position.
                if (dragAdapter.isShowDelete()) {
                    return;
                }
                if (mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }

        });
    }

    @Override
    protected void resetTextAfterSave() {
        // The base setTabSortVisibility calls this when it closes the panel while delete mode is
        // on.
        tabFinish.setText(Util.getString(R.string.sort_delete));
    }

    @Override
    public void initHeaderView(View headerView) {
        super.initHeaderView(headerView);
        // Views and listeners are bound only on the first call. Later calls only reset the label
        // at the end.
        if (tabFinish == null) {
            tabFinish = headerView.findViewById(R.id.tab_finish);
            tabReset = headerView.findViewById(R.id.tab_reset);
            // Both buttons take the theme color from the global config, with black as the default.
            int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#000000");

            tabFinish.setTextColor(color);
            ThemeUtil.setStrokeBg(tabFinish, color, Util.toDip(20f));

            tabReset.setTextColor(color);
            ThemeUtil.setStrokeBg(tabReset, color, Util.toDip(20f));

            tabFinish.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Leaving delete mode saves with justAddData false, so the listener is called
                    // only if the order differs from the last save.
                    if (dragAdapter.isShowDelete()) {
                        dragAdapter.hideDelete();
                        save(false);
                        tabFinish.setText(Util.getString(R.string.sort_delete));
                    } else {
                        dragAdapter.showDelete();
                        tabFinish.setText(Util.getString(R.string.app_finish));
                    }

                }
            });
            tabReset.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    CustomDialog customDialog = new CustomDialog(mContext);// 系统弹出窗 - 确定取消
                    customDialog.setTitle(Util.getString(R.string.reset_state) + "？");
                    customDialog.addButton(Util.getString(R.string.app_cancel), null);
                    customDialog.addButton(Util.getString(R.string.app_confirm), new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            //恢复默认界面
                            //不要用defaultList,那里只是本地加载时的原持久化数据
                            columnSortUtil.updateAllColumn(netList);
                            dragAdapter.updateItems(columnSortUtil.getSelectedTags());//更新自定义列的列表数据
                            customAdapter.updateItems(columnSortUtil.getHideColumns());//更新不显示列栏的列表数据

                            // The fields switch to the adapters' lists, so later taps and removals
                            // edit the lists the grids show.
                            tagList = dragAdapter.getItems();//重置完成数据传递回界面

                            hideList = customAdapter.getItems();//重置完成数据传递回界面

                            // The restored order reaches the listener only if it differs from
                            // loadedId.
                            save(false);
                        }
                    });
                    customDialog.show();
                }
            });
        }


        // Runs on every call, so each new header shows the delete label.
        tabFinish.setText(Util.getString(R.string.sort_delete));
    }
}
