package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Style 1 of the user centre 19 rows: the title and the info line, without a picture.
 */
public class UserStyle19UI1 extends User19BaseUI {

    public UserStyle19UI1(Context context, ViewGroup parent) {
        super(context, build(context, parent));
    }

    private static LinearLayout build(Context context, ViewGroup parent) {
        LinearLayout row = newRow(context, parent);
        row.addView(newTextColumn(context));
        return row;
    }
}
