package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Search result row of the configured list style (layout search_style1_item2): the picture
 * size comes from the module's list style (imageWidthAsScreenRatio, imageHeightAsWidthRatio).
 */
public class SearchStyle1Item2 extends SearchStyle1BaseItem {

    public SearchStyle1Item2(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search_style1_item2, parent, false));
    }

    /**
     * A size missing from the list style falls back to a quarter of the screen in 16:9.
     */
    @Override
    public void setImageSize() {
        if (picWidth <= 0) {
            picWidth = Variable.WIDTH / 4;
        }
        if (picHeight <= 0) {
            picHeight = picWidth * 9 / 16;
        }
    }
}
