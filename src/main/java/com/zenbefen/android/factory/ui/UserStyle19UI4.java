package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * Style 4 of the user centre 19 rows (audio and video): the picture on the left, a third of the
 * width at 4:3, then the title and how much of it was played.
 */
public class UserStyle19UI4 extends User19BaseUI {

    public UserStyle19UI4(Context context, ViewGroup parent) {
        super(context, build(context, parent));
        pictureWidthPart = 1f / 3;
        pictureRatio = 3f / 4;
    }

    private static LinearLayout build(Context context, ViewGroup parent) {
        LinearLayout row = newRow(context, parent);
        ImageView picture = newPicture(context);
        ((LinearLayout.LayoutParams) picture.getLayoutParams()).rightMargin = Util.dip2px(10);
        row.addView(picture);
        row.addView(newTextColumn(context));
        return row;
    }
}
