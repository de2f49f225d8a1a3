package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * Mixed list row of cssid 23; its look is the layout view_23.
 * BaseItemView finds and fills its views; a divider line follows the row.
 */
public class ItemView23 extends BaseItemView {

    public static ItemView23 getInstance(Context context) {
        return new ItemView23(context);
    }

    public ItemView23(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_23, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        default_line_color = Variable.DividerColor;
    }
}
