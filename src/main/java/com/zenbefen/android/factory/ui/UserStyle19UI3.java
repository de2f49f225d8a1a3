/*
 * Builds a row whose only child is a vertical column of title, picture and info line, so the
 * picture sits between the two texts. build is static because it must run before the base
 * constructor, which takes the finished row; the picture sizing fields are set only after that
 * constructor returns.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * Style 3 of the user centre 19 rows: the title over a picture of the full width at 16:9, then
 * the info line.
 */
public class UserStyle19UI3 extends User19BaseUI {

    public UserStyle19UI3(Context context, ViewGroup parent) {
        super(context, build(context, parent));
        pictureWidthPart = 1f;
        // 9f / 16 is height per width, 0.5625, the same way style 5 uses 4f / 3 for an upright
        // cover.
        pictureRatio = 9f / 16;
    }

    private static LinearLayout build(Context context, ViewGroup parent) {
        LinearLayout row = newRow(context, parent);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(newTitle(context));
        ImageView picture = newPicture(context);
        ((LinearLayout.LayoutParams) picture.getLayoutParams()).topMargin = Util.dip2px(8);
        column.addView(picture);
        column.addView(newInfo(context));
        // Zero width with weight 1 gives the column all the space the row has left, which is the
        // whole row here.
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
