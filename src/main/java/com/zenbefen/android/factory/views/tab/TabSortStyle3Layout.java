/*
 * Builds the column management panel from the tab_sort_layout3 layout. It keeps two lists:
 * tagList, the columns in use, shown by dragAdapter in dragRecycleView; and hideList, the hidden
 * columns, shown by customAdapter in customRecycleView. Tapping a hidden column moves it into
 * tagList, and deleting a column in use moves it back. One button toggles dragAdapter between
 * browse mode and edit mode; in edit mode delete marks show and touching a column starts a drag.
 * Leaving edit mode, or pressing close, calls save(false) and asks the dismiss callback to close
 * the popup. Add, delete, drag, edit and finish actions each send a statistics event through
 * HGLNewsReport.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应tab_sort_layout3的栏目管理界面
 */
public class TabSortStyle3Layout extends TabSortBaseViewNew   {
    private ImageView mTabClose;//关闭
    private TextView tabFinish;//完成

    /**
     * May stay null. Every use checks it first, so without a callback the panel still saves and
     * resets its button but does not close itself.
     */
    private TabSortStyle3LayoutPop.IDismissCallBack callBack;

    public void setDismissCallBack(TabSortStyle3LayoutPop.IDismissCallBack callBack) {
        this.callBack = callBack;
    }

    public static TabSortStyle3Layout getInstance(Context context) {
        return new TabSortStyle3Layout(context);
    }

    public TabSortStyle3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSortStyle3Layout(Context context) {
        super(context);
    }

    @Override
    public void initBaseView() {
        // Assigned before the super call so that the inherited setup runs with this style's layout
        // already in tabSortView.
        tabSortView = LayoutInflater.from(mContext).inflate(R.layout.tab_sort_layout3, null);
        super.initBaseView();
    }

    @Override
    public void setAdapter() {
        // The hidden columns are read from a ColumnSortUtil built on fdb and sign, and this
        // instance is kept for the subscription checks in dragDelete.
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        hideList = columnSortUtil.getHideColumns();

        tabFinish = tabSortView.findViewById(R.id.tab_finish);
        tabFinish.setTextColor(Variable.MAIN_COLOR);
        ThemeUtil.setStrokeBg(tabFinish, Variable.MAIN_COLOR, Util.toDip(20));
        // The listener uses dragAdapter, which is only created further down in this method; this
        // works because a click can only arrive after setAdapter has returned.
        tabFinish.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (dragAdapter.isShowDelete()) {
                    // The report is sent before hideDelete and save, so its column_info records
                    // the drag list as it stands when the user taps finish.
                    reportFinishClick();
                    dragAdapter.hideDelete();
                    save(false);
                    tabFinish.setText(Util.getStringWithLocal(mContext, R.string.colunm_edit));
                    if (callBack != null) {
                        callBack.dismissPop();
                    }
                } else {
                    reportEditClick();
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getStringWithLocal(mContext, R.string.app_finish));
                }
            }
        });

        mTabClose = tabSortView.findViewById(R.id.tab_close);
        mTabClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                save(false);
                tabFinish.setText(Util.getStringWithLocal(mContext, R.string.colunm_edit));
                dragAdapter.hideDelete();
                if (callBack != null) {
                    callBack.dismissPop();
                }
            }
        });

        customAdapter = new TabDragRecycleStyle3Adapter(hideList, R.layout.tab_drag_item3, false);
        customRecycleView.setAdapter(customAdapter);

        customRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(customRecycleView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Guards against stale touches. For example, with three hidden columns a tap
                // reported at position 3 returns here instead of throwing
                // IndexOutOfBoundsException.
                if (hideList == null || hideList.size() == 0 || position >= hideList.size()) {
                    return;
                }
                TagBean bean = (TagBean) hideList.get(position);
                // 添加到拖拽区
                if (bean != null) {
                    reportAddClick(bean.getTitle(), bean.getId(), bean.getName());
                    // Marking the column "1" lets a later dragDelete recognise it and put it back
                    // into hideList.
                    bean.setIs_dy("1");
                }

                // The column is removed from hideList before it is appended to tagList. Both
                // adapters are then refreshed, so each list redraws from the changed collection.
                hideList.remove(position);
                customAdapter.updateItems(hideList);
                tagList.add(bean);
                dragAdapter.updateItems(tagList);
            }
        });

        dragAdapter = new TabDragRecycleStyle3Adapter(tagList, R.layout.tab_drag_item3, true);
        dragAdapter.setParams(columnLockNum);
        // Dragging is never started by the helper on its own; onTouch below calls startDrag only
        // while delete marks are showing.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(dragRecycleView);
        dragRecycleView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean bean) {
                // The first columnLockNum positions cannot be deleted. With columnLockNum 2,
                // positions 0 and 1 are ignored, but both adapters are still refreshed below.
                if (bean != null && position >= columnLockNum) {//锁定的栏目不删除
                    reportDeleteClick(bean.getTitle(), bean.getId(), bean.getName());
                    // 删除并加入到列表区
                    if ("1".equals(bean.getIs_dy())) {
                        // Only columns marked "1" return to hideList; any other deleted column
                        // leaves tagList without appearing in the hidden list.
                        bean.setIs_dy("0");
                        hideList.add(bean);
                    }
                    // A column that ColumnSortUtil treats as a subscription has its subscribe
                    // value cleared when it is deleted.
                    if (columnSortUtil.isSubscribeColumn(bean)) {
                        bean.setSubscribe("");
                    }
                    bean.setIs_dy("0");
                    try {
                        // remove(Object) drops the first equal element and returns false when the
                        // column is absent, so a repeated delete changes nothing.
                        tagList.remove(bean);
                    } catch (Exception e) {

                    }
                }

                // The refresh runs even when the delete was refused for a locked column, which
                // redraws the list in its unchanged state.
                dragAdapter.updateItems(tagList);
                customAdapter.updateItems(hideList);
            }

            @Override
            public void onLongClick() {

                // 改变X显示和隐藏
                if (!dragAdapter.isShowDelete()) {
                    // A long press enters edit mode and switches the button label, so that a later
                    // button tap takes the finish branch.
                    dragAdapter.showDelete();
                    tabFinish.setText(Util.getStringWithLocal(mContext, R.string.app_finish));
                }
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                if (dragAdapter.isShowDelete()) {
                    itemTouchHelper.startDrag(vh);
                    // The bounds check keeps the drag report from reading past tagList when the
                    // holder's position lies outside the list.
                    int layoutPosition = vh.getLayoutPosition();
                    if (layoutPosition < tagList.size()) {
                        TagBean bean = (TagBean) tagList.get(layoutPosition);
                        reportDragClick(bean.getTitle(), bean.getId(), bean.getName());
                    }

                }
            }

            @Override
            public void onClick(int position) {
                // selectedPos is recorded even in edit mode, but the tab click is passed on only
                // while browsing.
                selectedPos = position;

                if (!dragAdapter.isShowDelete() && mTabItemClickListener != null) {
                    mTabItemClickListener.onTabItemClick(position);
                }
            }

        });
    }

    /**
     * 点击编辑标签
     */
    private void reportEditClick() {
        HashMap<String, Object> dict = new HashMap<>();
        // module_id is taken from module_data, with an empty string when the key is absent.
        dict.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        dict.put("data_module_sign", sign);
        dict.put("op_type", EventTrackNameUtil.EventTrackOpType.column_editClick.name());
        HGLNewsReport.sendNewsReportWithDict(dict);
    }

    /**
     * 编辑完成点击（标签管理点击完成）
     */
    private void reportFinishClick() {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        dict.put("data_module_sign", sign);
        dict.put("log_content_type", StatsContentType.operate_column.getValue());
        dict.put("operate_attribute", StatsEventAttributeType.column_edit.getValue());
        dict.put("op_type", EventTrackNameUtil.EventTrackOpType.column_finishClick.name());
        // The cast requires getItems to return an ArrayList at runtime; any other list type throws
        // ClassCastException here.
        ArrayList<TagBean> list = (ArrayList<TagBean>) dragAdapter.getItems();
        JSONArray jsonArray = new JSONArray();
        for (TagBean tagBean : list) {
            JSONObject jsonObject = new JSONObject();
            // Each column becomes an object such as {"columnId":"12","columnName":"news"}. If a
            // put fails, only that entry is skipped and the loop goes on.
            try {
                jsonObject.put("columnId", tagBean.getId());
                jsonObject.put("columnName", tagBean.getName());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dict.put("column_info", jsonArray.toString());
        HGLNewsReport.sendNewsReportWithDict(dict);
    }

    //删除功能
    private void reportDeleteClick(String title, String column_id, String column_name) {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        dict.put("data_module_sign", sign);
        dict.put("op_type", EventTrackNameUtil.EventTrackOpType.column_deleteClick.name());
        dict.put("log_content_type", StatsContentType.operate_column.getValue());
        dict.put("operate_attribute", StatsEventAttributeType.column_del.getValue());
        dict.put("data_column_name", column_name);
        dict.put("data_column_id", column_id);
        dict.put("data_title", title);
        HGLNewsReport.sendNewsReportWithDict(dict);
    }

    //添加功能
    private void reportAddClick(String title, String column_id, String column_name) {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        dict.put("data_module_sign", sign);
        dict.put("op_type", EventTrackNameUtil.EventTrackOpType.column_addClick.name());
        dict.put("log_content_type", StatsContentType.operate_column.getValue());
        dict.put("operate_attribute", StatsEventAttributeType.column_add.getValue());
        dict.put("data_title", title);
        dict.put("data_column_name", column_name);
        dict.put("data_column_id", column_id);
        HGLNewsReport.sendNewsReportWithDict(dict);
    }

    //拖拽功能
    private void reportDragClick(String title, String column_id, String column_name) {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        dict.put("data_module_sign", sign);
        // Unlike the delete and add reports, the drag report also sends the column as one JSON
        // object in column_info, next to the separate name, id and title fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("columnId", column_id);
            jsonObject.put("columnName", column_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dict.put("column_info", jsonObject.toString());
        dict.put("log_content_type", StatsContentType.operate_column.getValue());
        dict.put("operate_attribute", StatsEventAttributeType.column_drag.getValue());
        dict.put("data_column_name", column_name);
        dict.put("data_column_id", column_id);
        dict.put("data_title", title);
        HGLNewsReport.sendNewsReportWithDict(dict);
    }

    // ui变化
    @Override
    protected void resetTextAfterSave() {
        // After a save the button shows the edit label again, which matches browse mode.
        tabFinish.setText(Util.getStringWithLocal(mContext, R.string.colunm_edit));
    }

}
