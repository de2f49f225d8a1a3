/*
 * Panel entry whose send posts a delete request on the shared EventUtil bus and closes the panel.
 * The entry deletes nothing itself; the page listening for DELETE_SIGN does the work.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Share panel entry that asks the page of the content to delete it (DELETE_SIGN / DELETE_ACTION,
 * with the content id), and closes the panel.
 */
public class Delete extends IShare {

    public Delete(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_DELETE;
    }

    @Override
    public String getName() {
        return "删除";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_DELETE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // The id comes from Report.getContentId: "content_id", or "id" when that is empty. With a
        // null bundle the id is null, and the event is still posted.
        EventUtil.getInstance().post(Constants.DELETE_SIGN, Constants.DELETE_ACTION, Report.getContentId(bundle));
        finishActivity();
    }
}
