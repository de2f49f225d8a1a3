/*
 * Page types; their names are the values of come_from_which_pages returned by
 * EventPageActionUtil.getPageType.
 */
package com.zenbefen.android.statistics.bean;

/**
 * The page a statistics report comes from.
 */
public enum StatsPageType {
    apps,
    news_detail,
    news_detail_from_push,
    list_container,
    comment_list,
    web,
    user_center;
}
