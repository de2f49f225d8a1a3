/*
 * Lays out children left to right in rows and wraps to a new row when a child would reach the
 * right edge. Every child from the first one that would start a row past maxLine onward is hidden.
 * onMeasure works out each child's bounds and stores them in map, keyed by the child view.
 * onLayout then applies those stored bounds, so it relies on the measure pass that ran before it.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.LogUtil;

import java.util.Hashtable;

public class AutoNextMaxLineLinearlayout extends LinearLayout {

    int mLeft, mTop, mRight, mBottom;

    /**
     * Holds each child's Position from the latest measure pass, keyed by the child view.
     */
    Hashtable map = new Hashtable();
    private int maxLine = 1;
    /**
     * Index of the first child that did not fit within maxLine rows, or -1 when every child fits.
     */
    private int lastIndex = -1;
    private int curLine;

    public AutoNextMaxLineLinearlayout(Context context) {
        super(context);
    }

    public AutoNextMaxLineLinearlayout(Context context, int leftSpace, int topSpace) {
        super(context);
    }

    public AutoNextMaxLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        lastIndex = -1;
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;
        curLine = 0;
        int indexInRow = 0;
        int startTop = 0;
        for (int j = 0; j < count; j++) {
            View child = this.getChildAt(j);
            // Specs of 0 are UNSPECIFIED, so each child takes the size it wants, whatever this
            // layout's width is.
            child.measure(0, 0);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            Position position = new Position();

            mLeft = getPosition(j - indexInRow, j);
            mRight = mLeft + child.getMeasuredWidth();
            // A child that would reach the right edge starts a new row. With the default maxLine
            // of 1, the first wrap makes curLine 1, which is greater than 0, so the loop stops
            // here.
            if (mRight >= width) {
                mLeft = 0;
                mRight = mLeft + child.getMeasuredWidth();
                mTop = startTop + cHeight + 5;
                curLine++;
                if (curLine > maxLine - 1) {
                    lastIndex = j;
                    break;
                }
                indexInRow = j;
            }
            mBottom = mTop + child.getMeasuredHeight() + Util.toDip(3);

            startTop = mTop;
            position.left = mLeft;
            position.top = mTop + 3;
            position.right = mRight;
            position.bottom = mBottom;
            map.put(child, position);
        }
        LogUtil.e("alex 总curLine" + curLine);
        // The height is the bottom of the last child that was placed; with no children it is 0.
        setMeasuredDimension(width, mBottom);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count;
        if (lastIndex != -1) {
            // Children past lastIndex are given empty bounds below, so they are not shown.
            count = Math.min(getChildCount(), lastIndex);
        } else {
            count = getChildCount();
        }
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            Position pos = (Position) map.get(child);
            if (pos != null)
                child.layout(pos.left, pos.top, pos.right, pos.bottom);
        }
        for (int i = count; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
    }

    /**
     * 用于获得子view距离左边的X位置坐标
     *
     * @param IndexInRow 在该行的第几位，0代表是第一个
     * @param i          在所有子view里第几个，即index
     */
    public int getPosition(int IndexInRow, int i) {
        // Recurses back through the row, adding each earlier child's width plus an 8 px gap.
        // Example: left padding 10 and earlier widths 50 and 60 give the third child 10 + 50 + 8 +
        // 60 + 8 = 136.
        if (IndexInRow > 0) {//不是第一个
            return getPosition(IndexInRow - 1, i - 1) + getChildAt(i - 1).getMeasuredWidth() + 8;
        } else {
            return getPaddingLeft();
        }
    }

    private class Position {
        int left, top, right, bottom;
    }

    /**
     * Takes effect on the next measure pass; any value of 1 or less allows one row.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }
}
