/*
 * Shows recommendations in a two-column vertical grid. The constructor builds the RecyclerView
 * with a GridLayoutManager of two spans and an adapter sharing readedHistoryUtil and fdb. An item
 * decoration gives each cell a background by column. setData reloads the adapter only when the
 * bean's JSON string differs from styleListKey.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.StyleListStyle4ViewHolder7Adapter;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

/**
 * 2列推荐位
 */
public class StyleListStyle4ViewHolder7 extends StyleListStyle4BaseHolder {

    private StyleListStyle4ViewHolder7Adapter adapter;

    public StyleListStyle4ViewHolder7(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_item_item7, parent);
        init();
    }

    private void init() {
        RecyclerView recyclerView = (RecyclerView) retrieveView(R.id.recyclerView);
        // Two spans per row; with vertical orientation the cells fill row by row.
        GridLayoutManager layoutmanager = new GridLayoutManager(mContext, 2);
        // The decoration sets cell backgrounds and leaves offsets as the superclass sets them.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int posiotn = parent.getChildAdapterPosition(view);
                // Even adapter positions (0, 2, …) fall in the left column and get a background
                // with a right divider line; odd ones get plain white. A view with no adapter
                // position reports -1, and -1 % 2 is -1, so it gets white.
                if(posiotn % 2 == 0) {
                    view.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.main_list_right_line_bg));
                }else {
                    view.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.main_list_white_bg));
                }
            }
        });
        layoutmanager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new StyleListStyle4ViewHolder7Adapter(mContext, readedHistoryUtil, fdb);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(HomePageBean mBean) {
        super.setData(mBean);
        if (!TextUtils.equals(styleListKey, JsonUtil.getJsonString(mBean))) {
            // The key is updated before the entry check, so an unchanged empty bean is skipped
            // next time.
            styleListKey = JsonUtil.getJsonString(mBean);
            if (mBean != null && mBean.data.size() > 0) {
                if (adapter != null) {
                    // Clear then append replaces the grid's items with the first entry's list.
                    adapter.clearData();
                    adapter.appendData(mBean.data.get(0).data);
                }
            }
        }
    }


}
