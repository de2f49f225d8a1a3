package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * The short video row of the user centre 19 lists (cssid "shortVideo"): an upright cover on the
 * left, 3:4, then the title.
 */
public class UserStyle19UI5 extends User19BaseUI {

    public UserStyle19UI5(Context context, ViewGroup parent) {
        super(context, build(context, parent));
        pictureWidthPart = 0.3f;
        pictureRatio = 4f / 3;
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
