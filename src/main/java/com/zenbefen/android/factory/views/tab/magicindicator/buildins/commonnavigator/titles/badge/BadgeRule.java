/*
 * One axis of a badge placement for BadgePagerTitleView: an anchor and a pixel offset from it.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge goes on one axis: offset pixels from the anchor line.
 */
public class BadgeRule {

    private BadgeAnchor anchor;
    /**
     * Added to the anchor line's coordinate, so negative values move the badge left or up. Changes
     * apply at the view's next layout.
     */
    private int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        this.anchor = anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
