/*
 * Panel entry that posts a report request with the content id on the EventUtil bus, then closes
 * the panel. It also holds getContentId, the id lookup shared with Delete and XMReport.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Share panel entry that asks the page of the content to report it (REPORT_SIGN / REPORT_ACTION,
 * with the content id), and closes the panel.
 */
public class Report extends IShare {

    public Report(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_REPORT;
    }

    @Override
    public String getName() {
        return "举报";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_REPORT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // The event is posted even when no id is found, in which case the payload is null.
        EventUtil.getInstance().post(Constants.REPORT_SIGN, Constants.REPORT_ACTION, getContentId(bundle));
        finishActivity();
    }

    /** "content_id", else "id". */
    static String getContentId(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String id = bundle.getString("content_id");
        // An empty "content_id" falls back to "id". For example, content_id "" and id "17" gives
        // "17"; both missing gives null, as does a null bundle.
        return TextUtils.isEmpty(id) ? bundle.getString("id") : id;
    }
}
