/*
 * CommonNavigator passes onLeave 0 for the selected title and 1 for all others. During a swipe the
 * current title leaves and the next one enters. leftToRight is always true in its calls.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator. The navigator tells it when it becomes the selected tab or
 * stops being it, and how far the pager has moved towards (onEnter) or away from (onLeave) it, as
 * a fraction from 0 to 1.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
