/*
 * Used by views such as LinePagerIndicator. CommonNavigator calls onTitlesLaidOut after each
 * layout, before the onPageScrolled it sends while idle, and adds the indicator only if it is a
 * View.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under (or over) the selected tab of a CommonNavigator. It gets the bounds of every
 * title and of its text, in the indicator's coordinates, and follows the pager's scrolling.
 */
public interface IPagerIndicator {

    void onTitlesLaidOut(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
