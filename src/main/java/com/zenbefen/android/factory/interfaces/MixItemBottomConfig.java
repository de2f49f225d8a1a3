/*
 * Lists flag getters, one per part of a mixed list item, which each item style implements so that
 * one shared bottom line can show or hide its views. Some counts come in both a left and a right
 * form, such as the comment and click numbers. Each of these is a separate flag.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Which parts an item of a mixed list shows around its title, mostly in its bottom line: the
 * layout of that line, source, time, counts (clicks, comments, shares, likes) and marks. Each
 * item style answers for itself.
 */
public interface MixItemBottomConfig {
    boolean showLocationCityTv();

    boolean showTagTv();

    boolean showTvMark();

    boolean isNewBottomLayout();

    boolean isShowBottomLayout2();

    boolean isShowBottomReadLayout();

    boolean isShowBottomMarkLayout();

    boolean isShowBottomRightLayout();

    boolean showLeftItemTagTv();

    boolean showSourceTv();

    boolean showTimeTv();

    boolean showRightShareNum();

    boolean showRightClickNum();

    boolean showRightCommentNum();

    boolean showRightMarkIcon();

    boolean showLikeNum();

    boolean showMixDeleteLikeIcon();

    boolean showMixListenerMark();

    boolean showActionPriseNUm();

    boolean showActionMoreIcon();

    boolean showLeftMarkIcon();

    boolean showDingMarkTv();

    boolean showLeftCommentNum();

    boolean showLeftClickNum();

    boolean showAdMarkTv();

    boolean showMarkMoreIcon();
}
