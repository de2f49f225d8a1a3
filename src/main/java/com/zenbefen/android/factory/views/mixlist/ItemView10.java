package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * Mixed list row of cssid 10; its look is the layout view_10.
 * BaseItemView finds and fills its views; a divider line follows the row.
 */
public class ItemView10 extends BaseItemView {

    public static ItemView10 getInstance(Context context) {
        return new ItemView10(context);
    }

    public ItemView10(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_10, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        default_line_color = Variable.DividerColor;
    }
}
