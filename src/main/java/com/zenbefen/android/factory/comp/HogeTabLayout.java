/*
 * Wraps MagicIndicator to hold optional layout params, which setMagicLayoutParams and setNavigator
 * both push onto the navigator through applyLayoutParams, whichever of them is called first.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.Map;

/**
 * The title row of a column bar (in its layout as hoge_tab_layout): a MagicIndicator whose
 * navigator can be given its own layout params, e.g. to center a few titles.
 */
public class HogeTabLayout extends MagicIndicator {

    /**
     * Null until set; until then the navigator keeps its own params.
     */
    private FrameLayout.LayoutParams magicLayoutParams;
    /**
     * Only stored here; nothing in this class reads it.
     */
    private Map<String, String> moduleData;

    public HogeTabLayout(Context context) {
        super(context);
    }

    public HogeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The configuration of the module the bar belongs to, kept with the bar. */
    public void setModuleData(Map<String, String> moduleData) {
        this.moduleData = moduleData;
    }

    /**
     * Layout params of the navigator in this view, for the navigator set now and later ones.
     */
    public void setMagicLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.magicLayoutParams = layoutParams;
        applyLayoutParams(getNavigator());
    }

    @Override
    public void setNavigator(CommonNavigator navigator) {
        super.setNavigator(navigator);
        // Runs after super, so the navigator is already attached when its parent is checked.
        applyLayoutParams(navigator);
    }

    private void applyLayoutParams(CommonNavigator navigator) {
        // Applied only to a navigator that is a direct child of this view; otherwise nothing
        // happens.
        if (navigator != null && magicLayoutParams != null && navigator.getParent() == this) {
            navigator.setLayoutParams(magicLayoutParams);
        }
    }
}
