/*
 * Style two of the column editor has a reset button, an optional close icon, and a header with
 * search and cancel. The close icon and cancel both leave delete mode, save, and report position
 * as a tab click. Tapping a shown column records selectedPos, so the base save always calls back.
 * Removing a shown column always moves it to the hidden grid, and tapping a hidden one moves it to
 * the end of the shown list. Reset only rewrites storage and reloads the grids, and a later close
 * or cancel saves it.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.widget.CustomDialog;

import java.util.Map;

/**
 * 栏目排序2的底部布局
 */
public class TabSortStyle2LayoutNew extends TabSortBaseViewNew {

    private int checkedColor;//选中字体颜色，直接获取的全局颜色
    private TextView tabReset;
    private TextView tabCancle;
    private ImageView close_sort_iv;
    private RelativeLayout tab_sort_search;

    public static TabSortStyle2LayoutNew getInstance(Context context) {
        return new TabSortStyle2LayoutNew(context);
    }

    public TabSortStyle2LayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle2LayoutNew(Context context) {
        super(context);
    }

    @Override
    public void initBaseView() {
        // This runs from the base constructor, before this class's own field setup. The fields set
        // here keep their values only because none of them has an initializer.
        tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_tyle2_layout, null);
        close_sort_iv = tabSortView.findViewById(R.id.close_sort_iv);
        tabReset = tabSortView.findViewById(R.id.tab_reset);

        // The global theme color is used, with "#ff4c87" as the default.
        checkedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");
        ThemeUtil.setStrokeBg(tabReset, checkedColor, Util.toDip(12f));

        tabReset.setTextColor(checkedColor);

        super.initBaseView();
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
                        columnSortUtil.updateAllColumn(netList);//不要用defaultList,那里只是本地加载时的持久化数据
                        dragAdapter.updateItems(columnSortUtil.getSelectedTags());//更新自定义列的列表数据
                        customAdapter.updateItems(columnSortUtil.getHideColumns());//更新不显示列栏的列表数据
                        // The fields switch to the adapters' lists, so later moves edit what the
                        // grids show.
                        tagList = dragAdapter.getItems();//重置完成数据传递回界面
                        hideList = customAdapter.getItems();//重置完成数据传递回界面
                    }
                });
                customDialog.show();
            }
        });

        close_sort_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                //隐藏编辑状态并保存
                dragAdapter.hideDelete();
                // save sets position to the new index of the tab that was current before posting
                // its callback, so the click listener gets that index and runs before the posted
                // callback.
                save(false);
                if (mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }
        });
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        super.setModule_data(module_data);
        // The close icon is shown only when showSortClose is set in the module data.
        Util.setVisibility(close_sort_iv, showSortClose ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter() {
        // The base returns early once a helper exists and keeps the earlier hideList. The adapters
        // below are still rebuilt on every call.
        super.setAdapter();
        customAdapter = new TabDragRecycleStyle2Adapter(hideList, false);
        customRecycleView.setAdapter(customAdapter);
        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Ignores positions beyond the hidden list, for example a stale touch.
                if (hideList == null || hideList.size() == 0 || position >= hideList.size()) {
                    return;
                }
                TagBean tagBean = (TagBean) hideList.get(position);
                tagBean.setIs_dy("1");
                hideList.remove(position);
                customAdapter.updateItems(hideList);

                tagList.add(tagBean);
                dragAdapter.updateItems(tagList);

            }
        });

        dragAdapter = new TabDragRecycleStyle2Adapter(tagList);
        dragAdapter.setParams(columnLockNum);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);

        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean data) {
                // Every removed column is marked "0" and moved to the hidden grid, whatever its
                // earlier mark.
                data.setIs_dy("0");
                try {
                    tagList.remove(data);
                } catch (Exception e) {
                }
                dragAdapter.updateItems(tagList);

                hideList.add(data);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {
                // A long-press only enters delete mode and never leaves it.
                if (dragAdapter.isShowDelete()) {
                    return;
                } else {
                    dragAdapter.showDelete();
                }
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                boolean isS = dragAdapter.isShowDelete();
                if (isS) {
                    // A drag starts only in delete mode. Outside it, touches fall through to
                    // onClick.
                    itemTouchHelper.startDrag(vh);
                } else {
                    return;
                }
            }

            @Override
            public void onClick(int position) {
                // Set before the delete-mode check, so even a tap in delete mode makes the next
                // save call back. It is reset to -1 only when the panel opens.
                selectedPos = position;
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
    public void initHeaderView(View headerView) {
        super.initHeaderView(headerView);
        // Header listeners are bound only once, so later calls with another header leave it
        // unbound.
        if (tabCancle == null) {
            tabCancle = headerView.findViewById(R.id.tab_sort_search_cancle);
            tab_sort_search = headerView.findViewById(R.id.tab_sort_search);
            tabCancle.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Does the same as the close icon: leaves delete mode, saves, then reports the
                    // current tab index.
                    dragAdapter.hideDelete();
                    save(false);
                    if (mTabItemClickListener != null) {
                        mTabItemClickListener.onTabItemClick(position);
                    }
                }
            });
            tab_sort_search.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Opens the configured search module only when a link is set.
                    if (!TextUtils.isEmpty(searchLink)) {
                        Go2Util.startModule(mContext, searchLink, null);
                    }
                }
            });
        }

    }
}
