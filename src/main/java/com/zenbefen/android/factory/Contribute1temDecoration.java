/*
 * Sets spacing around grid cells. Every row except the last gets a bottom gap of mSpace, and the
 * horizontal gaps depend on the cell's column. Each call reads the span count from the
 * GridLayoutManager and the item count from the adapter.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *  用于Contribution GridRecyclerView
 *  相邻两个item的间距为 space
 *  第一列距离左边距为 space ,最后以列距离右边距为space
 *  最后一行距离底部边距为 0
 *
 */

public class Contribute1temDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;//空隙像素单位

    public Contribute1temDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanCount = getSpanCount(parent);//获取GridLayout列数

        int childCount = parent.getAdapter().getItemCount();//获取item总数
        int currentPosition = parent.getChildAdapterPosition(view);//获取当前绘制的item位置索引
        // remain is the size of the last row, and a full last row makes it spanCount. With 10
        // items and 4 columns remain is 2, so positions 8 and 9 get no bottom gap.
        int remain = childCount % spanCount;//获取最后一行列数
        remain=remain==0?spanCount:remain;
        /*最后一行距离底部边距为 0*/
        if (currentPosition>=childCount-remain){
            outRect.bottom=0;
        }else {
            outRect.bottom=mSpace;
        }

        /*第一列距离左边距为 space ,最后以列距离右边距为space,其余item的左 右边距为 space/2*/
        int current_column = currentPosition % spanCount;//当前item索引占列数
        // Column 0 gets mSpace on the left only, and column 3 gets mSpace on the right only. Any
        // other column gets half on each side; with mSpace 20, column 1 gets 10 and 10.
        if (0 == current_column) {
            outRect.left = mSpace;
            outRect.right = 0;
        } else if (3 == current_column) {
            outRect.right = mSpace;
            outRect.left = 0;
        } else {
            outRect.right = mSpace / 2;
            outRect.left = mSpace / 2;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for any layout manager that is not a GridLayoutManager.
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount =((GridLayoutManager)layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
