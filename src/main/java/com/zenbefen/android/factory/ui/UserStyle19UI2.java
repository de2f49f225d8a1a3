package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * Style 2 of the user centre 19 rows (also for unknown styles): the title with a small picture
 * on its right, a third of the width at 4:3.
 */
public class UserStyle19UI2 extends User19BaseUI {

    public UserStyle19UI2(Context context, ViewGroup parent) {
        super(context, build(context, parent));
        pictureWidthPart = 1f / 3;
        pictureRatio = 3f / 4;
    }

    private static LinearLayout build(Context context, ViewGroup parent) {
        LinearLayout row = newRow(context, parent);
        row.addView(newTextColumn(context));
        ImageView picture = newPicture(context);
        ((LinearLayout.LayoutParams) picture.getLayoutParams()).leftMargin = Util.dip2px(10);
        row.addView(picture);
        return row;
    }
}
