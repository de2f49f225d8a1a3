package com.zenbefen.android.factory.views.func;

import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ModuleBean;

import java.util.ArrayList;

/**
 * The shortcut popup opened from a page's shortcut button.
 */
public interface IShortCutView {

    void setShortMouleList(ArrayList<ModuleBean> list);

    /**
     * Shows the popup at the anchor button.
     */
    void showPopwindow(ImageView anchor);

    boolean isShowing();

    void dismissPopWindow();
}
