package com.zenbefen.android.factory.callbacks;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.util.NestViewPager;

/**
 * Drives the "related photo sets" page shown after the last picture of a photo set.
 */
public interface IRelateTujiCallback {
    /** Fills the pager of related sets and its page indicator. */
    void initModuleGridViews(NestViewPager relateViewPager, RelativeLayout relateItemLayout, LinearLayout relateIndicator);

    /** The related sets page came into view. */
    void show();

    /** The related sets page left the view. */
    void hide();
}
