/*
 * Panel entry for collecting content. Unlike the other entries, it receives the content id, list
 * position and earlier collect state through its constructor rather than the bundle. send posts a
 * collect action to the module named by "sign". For list pages it also posts a second action that
 * carries the item's new state.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.ShareConstant;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Share panel entry that collects the content, or removes it from the collection: it asks the
 * page of the content (by its module sign) to do it, and closes the panel.
 */
public class ShareCollection extends IShare {

    private final String contentId;
    /** Position of the content in the page's list, or -1 for a single content. */
    private final int position;
    /** "1" when the content was collected when the panel opened. */
    private final String collectState;

    public ShareCollection(Activity mActivity, String contentId) {
        // The single-content constructor passes -1, so send posts only the collect action.
        this(mActivity, contentId, -1, null);
    }

    public ShareCollection(Activity mActivity, String contentId, int position, String collectState) {
        super(mActivity);
        this.contentId = contentId;
        this.position = position;
        this.collectState = collectState;
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_COLLECTION;
    }

    @Override
    public String getName() {
        return "收藏";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_COLLECTION);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String sign = bundle == null ? null : bundle.getString("sign");
        // the detail pages compare the object with the id of the content they show
        EventUtil.getInstance().post(sign, ShareConstant.SHARE_ACTION_COLLECT, contentId);
        // Position 0 is a real list item; only negative positions skip the list event.
        if (position >= 0) {
            // for pages showing a list: which item, and its collect state after the action
            Bundle state = new Bundle();
            state.putString("id", contentId);
            state.putInt("position", position);
            // Flips the state: "1" becomes "0", and null or any other value becomes "1", the state
            // after the action.
            state.putString("share_collect_state", "1".equals(collectState) ? "0" : "1");
            EventUtil.getInstance().post(sign, ShareConstant.SHARE_ACTION_COLLECT_FROM_LIST, state);
        }
        finishActivity();
    }
}
