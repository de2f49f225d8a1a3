package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * Mixed list row of cssid 39; its look is the layout view_39.
 * BaseItemView finds and fills its views; a divider line follows the row.
 */
public class ItemView39 extends BaseItemView {

    public static ItemView39 getInstance(Context context) {
        return new ItemView39(context);
    }

    public ItemView39(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_39, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        default_line_color = Variable.DividerColor;
    }
}
