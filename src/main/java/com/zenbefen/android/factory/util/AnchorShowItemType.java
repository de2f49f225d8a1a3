/*
 * Tags AnchorShowBean items with marker IDs so that one list can mix titles, anchors, anchor
 * lists, popular-anchor lists and slide ads, then maps each bean back to a view type. The wrap
 * methods store a marker in the bean's ID, and the list wrappers put the list into a new bean as
 * its children. getItemType reads the ID back to choose one of the ITEM_TYPE constants, and any
 * bean whose ID is not a marker is treated as an activity.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * @package: com.zenbefen.android.factory.util
 * @description: 包装数据类型
 */
public class AnchorShowItemType {

    /**
     * These six values are the view types that getItemType can return.
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_ACTIVITY = 1;
    public static final int ITEM_TYPE_ANCHOR = 2;
    public static final int ITEM_TYPE_ANCHOR_LIST = 3;
    public static final int ITEM_TYPE_POPULAR_ANCHOR_LIST = 4;
    public static final int ITEM_TYPE_SLIDE_AD = 5;

    /**
     * Marker strings stored in a bean's ID; a real ID equal to one of them would be classified by
     * the marker.
     */
    private static final String TAG_TITLE = "tag_title";
    private static final String TAG_ANCHOR = "tag_anchor";
    private static final String TAG_ANCHOR_LIST = "tag_anchor_list";
    private static final String TAG_POPULAR_ANCHOR = "tag_popular_anchor";
    private static final String TAG_SLIDE_AD = "tag_slide_ad";

    public static AnchorShowBean wrapTitleData(String title) {
        AnchorShowBean anchorShowBean = new AnchorShowBean();
        anchorShowBean.setTitle(title);
        anchorShowBean.setId(TAG_TITLE);
        return anchorShowBean;
    }

    public static AnchorShowBean wrapAnchorData(AnchorShowBean activityBean) {
        // A null bean gives null. Otherwise the same bean is modified and returned.
        if (activityBean == null) {
            return null;
        }
        // The marker is set only when the ID is empty; a bean that already has an ID keeps it and
        // is classified as an activity unless that ID is a marker.
        if (TextUtils.isEmpty(activityBean.getId())) {
            activityBean.setId(TAG_ANCHOR);
        }
        return activityBean;
    }

    public static AnchorShowBean wrapAnchorList(ArrayList<AnchorShowBean> anchorList) {
        // A null or empty list gives null instead of an empty wrapper.
        if (anchorList != null && anchorList.size() > 0) {
            AnchorShowBean anchor = new AnchorShowBean();
            anchor.setId(TAG_ANCHOR_LIST);
            anchor.setChilds(anchorList);
            return anchor;
        }
        return null;
    }

    public static AnchorShowBean wrapPopularAnchorList(ArrayList<AnchorShowBean> anchorList) {
        if (anchorList != null && anchorList.size() > 0) {
            AnchorShowBean anchor = new AnchorShowBean();
            anchor.setId(TAG_POPULAR_ANCHOR);
            anchor.setChilds(anchorList);
            return anchor;
        }
        return null;
    }

    public static AnchorShowBean wrapSlideAdList(Map<Integer, ArrayList<AnchorShowBean>> slidesMap) {
        // Only the list stored under key 10000 is used, and the map's other keys are ignored.
        ArrayList<AnchorShowBean> newsList = slidesMap.get(10000);
        if (newsList != null && newsList.size() > 0) {
            AnchorShowBean anchor = new AnchorShowBean();
            anchor.setId(TAG_SLIDE_AD);
            anchor.setChilds(newsList);
            return anchor;
        }
        return null;
    }

    public static int getItemType(AnchorShowBean activityBean) {
        // A null bean or an ID that is not a marker stays an activity. Because && binds tighter
        // than ||, a bean is a title when its ID is the title marker, or when both its ID and its
        // anchor ID are empty.
        int itemType = ITEM_TYPE_ACTIVITY;
        if (activityBean != null) {
            if (TextUtils.equals(TAG_TITLE, activityBean.getId())
                || TextUtils.isEmpty(activityBean.getId()) &&
                TextUtils.isEmpty(activityBean.getAnchorId())) {
                itemType = ITEM_TYPE_TITLE;
            } else if (TextUtils.equals(TAG_ANCHOR, activityBean.getId())
                || TextUtils.isEmpty(activityBean.getId()) &&
                !TextUtils.isEmpty(activityBean.getAnchorId())){
                itemType = ITEM_TYPE_ANCHOR;
            } else if (TextUtils.equals(TAG_ANCHOR_LIST, activityBean.getId())) {
                itemType = ITEM_TYPE_ANCHOR_LIST;
            } else if (TextUtils.equals(TAG_POPULAR_ANCHOR, activityBean.getId())) {
                itemType = ITEM_TYPE_POPULAR_ANCHOR_LIST;
            } else if (TextUtils.equals(TAG_SLIDE_AD, activityBean.getId())) {
                itemType = ITEM_TYPE_SLIDE_AD;
            }
        }
        return itemType;
    }

}
