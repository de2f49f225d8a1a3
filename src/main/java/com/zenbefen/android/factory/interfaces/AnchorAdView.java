/*
 * Declares an ad view contract: create it, bind an AnchorShowAdBean, then show it under a parent
 * View.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;

public interface AnchorAdView {
    void createView();

    void setDataToView(AnchorShowAdBean adBean);

    void show(View parentView);
}
