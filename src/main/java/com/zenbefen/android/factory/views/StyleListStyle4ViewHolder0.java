/*
 * Row holder for the item0 layout with no bindings of its own: setData just stores the bean, and
 * the base class attaches its empty click listener when the bean is non-null.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.modstyleliststyle4.R;

public class StyleListStyle4ViewHolder0 extends StyleListStyle4BaseHolder {

    public StyleListStyle4ViewHolder0(Context context, ViewGroup parent) {
        super(context,R.layout.style4_list_item_item0,parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(HomePageBean bean) {
        super.setData(bean);

    }
}
