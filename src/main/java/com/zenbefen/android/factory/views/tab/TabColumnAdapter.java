/*
 * Lists parent columns in a drag-sortable RecyclerView, each row showing the parent's name above a
 * three-column grid of its hidden child columns. Hidden children live in hideColumnMap keyed by
 * parent id: classifyTagList refills those lists from a flat list at construction and in
 * updateItems, and getItems flattens them back into hideList. Each bound grid's adapter is cached
 * in hideAdapterMap so showDelete and hideDelete reach every child grid. Deleting a child moves it
 * from its hidden list into tagList and refreshes both its grid and dragAdapter.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class TabColumnAdapter extends DragBaseRecyclerAdapter {
    private boolean isDrag;
    protected String sign;
    private FinalDb fdb;
    // Shown columns; a child deleted from a hidden grid is appended here and pushed to
    // dragAdapter.
    private List tagList;
    private List hideList;
    // Scratch list overwritten on each bind, so it holds the children of the last bound row.
    private List columnHideList;
    // Parent id to hidden children; classifyTagList only fills keys already present, it never adds
    // new ones.
    private Map<String, List> hideColumnMap;
    // Parent id to the child adapter last bound for that parent.
    private Map<String, DragBaseRecyclerAdapter> hideAdapterMap;
    private DragBaseRecyclerAdapter dragAdapter;
    private DragBaseRecyclerAdapter customChildAdapter;

    public TabColumnAdapter(List<TagBean> dragList, boolean isDrag, String sign, FinalDb fdb,
                            List tagList, List hideList, Map<String, List> hideColumnMap,
                            DragBaseRecyclerAdapter dragAdapter) {
        super(dragList);
        res = R.layout.tab_column_layout;
        this.isDrag = isDrag;
        this.sign = sign;
        this.fdb = fdb;
        this.tagList = tagList;
        this.hideList = hideList;
        this.dragAdapter = dragAdapter;
        this.hideColumnMap = hideColumnMap;
        hideAdapterMap = new HashMap<>();
        // 对隐藏的数据按照父栏目的ID进行分类， 以便于隐藏的子栏目可以对应到相应的父栏目里面
        classifyTagList(hideList);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void bindView(DragBaseViewHolder holder, final int position) {
        TabViewHolder mHolder = (TabViewHolder) holder;
        final TagBean tagBean = (TagBean) items.get(position);
        mHolder.titleTv.setSingleLine(true);
        mHolder.titleTv.setEllipsize(TextUtils.TruncateAt.END);
        mHolder.titleTv.setText(tagBean.getFather_name());
        // 初始化子栏目列表
        mHolder.customRecycleView.setHasFixedSize(true);
        mHolder.customRecycleView.setNestedScrollingEnabled(false);
        mHolder.customRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A parent with no hidden children gets its grid hidden and no adapter cached, so
        // delete-mode changes skip it.
        columnHideList = hideColumnMap.get(tagBean.getFather_id());
        if (null == columnHideList || columnHideList.size() <= 0) {
            Util.setVisibility(mHolder.customRecycleView, View.GONE);
            return;
        }
        customChildAdapter = new TabDragRecycleStyle6Adapter(columnHideList, false);
        // A new grid follows the current delete mode, so a row bound while deleting shows delete
        // marks at once.
        if (isShowDelete()) {
            customChildAdapter.showDelete();
        } else {
            customChildAdapter.hideDelete();
        }
        mHolder.customRecycleView.setAdapter(customChildAdapter);
        // 把子集合缓存进Map中，为操作做准备
        hideAdapterMap.put(tagBean.getFather_id(), customChildAdapter);
        customChildAdapter.setDragItemListener(new DragDeleteListener() {
            @Override
            public void dragDelete(int pos, TagBean tagBean) {
                if (pos < 0) return;
                // The parent is looked up by the row position captured at bind time and its list
                // re-read from the map, with an index outside that list rejected.
                final TagBean tb = (TagBean) items.get(position);
                final List list = hideColumnMap.get(tb.getFather_id());
                if (null == list || list.size() == 0 || pos >= list.size()) {
                    LogUtil.e("tom pos = " + pos);
                    return;
                }
                TagBean child = (TagBean) list.get(pos);
                // The child is marked with is_dy "1", removed from its hidden list and its grid
                // redrawn before it is appended to tagList and shown in dragAdapter.
                child.setIs_dy("1");
                list.remove(pos);
                DragBaseRecyclerAdapter ada = hideAdapterMap.get(child.getFather_id());
                ada.updateItems(list);
                hideColumnMap.put(child.getFather_id(), list);
                tagList.add(child);
                dragAdapter.updateItems(tagList);
            }

            @Override
            public void onClick(int pos) {
            }

            @Override
            public void onLongClick() {
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
            }
        });
        Util.setVisibility(mHolder.customRecycleView, View.VISIBLE);
    }

    @Override
    public void finishDrag() {

    }

    @Override
    public boolean moveLimit(int fromPosition, int toPosition) {
        // True when either end falls among the first columnLockNum rows; with columnLockNum 2, a
        // move from 1 to 4 gives true and from 3 to 5 false.
        return fromPosition < columnLockNum || toPosition < columnLockNum;
    }

    class TabViewHolder extends DragBaseViewHolder {
        public TextView titleTv;
        public RecyclerView customRecycleView;

        public TabViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.item_title);
            customRecycleView = view.findViewById(R.id.custom_view);
        }
    }

    @Override
    public List getItems() {
        // hideList is cleared and refilled in map iteration order, so callers get the same list
        // object holding every hidden child of every parent.
        hideList.clear();
        for (Map.Entry<String, List> map : hideColumnMap.entrySet()) {
            List childList = map.getValue();
            if (null != childList) {
                hideList.addAll(childList);
            }
        }
        return hideList;
    }

    @Override
    public void showDelete() {
        showDelete = true;
        // Pushes the mode into each cached child grid; grids bound later pick it up in bindView.
        for (Map.Entry<String, DragBaseRecyclerAdapter> map : hideAdapterMap.entrySet()) {
            map.getValue().showDelete();
        }
    }

    @Override
    public void hideDelete() {
        showDelete = false;
        for (Map.Entry<String, DragBaseRecyclerAdapter> map : hideAdapterMap.entrySet()) {
            map.getValue().hideDelete();
        }
    }

    @Override
    public void updateItems(List items) {
        // 对隐藏的数据按照父栏目的ID进行分类， 以便于隐藏的子栏目可以对应到相应的父栏目里面
        classifyTagList(items);
        notifyDataSetChanged();
    }

    // For each existing key the child list is cleared and refilled with TagBean entries whose
    // father id matches; other objects are skipped and ids with no key are dropped. With keys A
    // and B and input [A1, C1, A2], A gets [A1, A2] and B gets an empty list. The put stores the
    // same list under its own key, so the map is not restructured mid-iteration.
    private void classifyTagList(List list) {
        String temp = "";
        for (Map.Entry<String, List> map : hideColumnMap.entrySet()) {
            String key = map.getKey();
            List childList = map.getValue();
            childList.clear();
            for (Object obj : list) {
                if (!(obj instanceof TagBean)) continue;
                TagBean tean = (TagBean) obj;
                if (TextUtils.equals(key, tean.getFather_id())) {
                    childList.add(tean);
                    if (!TextUtils.equals(temp, key)) {
                        hideColumnMap.put(key, childList);
                        temp = key;
                    }
                }
            }
        }
    }
}
