/*
 * Anchors that BadgePagerTitleView reads per axis: CONTENT_LEFT and CONTENT_RIGHT for X,
 * CONTENT_TOP and CENTER_Y for Y. Any other anchor leaves that axis where FrameLayout put it.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Reference line a badge is placed against: an edge of the title's text, or the title's
 * vertical center.
 */
public enum BadgeAnchor {
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CENTER_Y
}
