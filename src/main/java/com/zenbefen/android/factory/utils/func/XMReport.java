/*
 * Report entry that prefers opening the report page and otherwise falls back to the in-page report
 * event. It returns the same SHARE_NEW_REPORT sign and icon as NewReport, so both entries occupy
 * the same platform key.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Report entry of the share panel of style 9: opens the configured report page like NewReport;
 * without one, asks the page of the content to report it (REPORT_SIGN / REPORT_ACTION).
 */
public class XMReport extends IShare {

    public XMReport(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_NEW_REPORT;
    }

    @Override
    public String getName() {
        return "举报";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_NEW_REPORT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // A null bundle does nothing, and the panel stays open.
        if (bundle == null) {
            return;
        }
        String link = NewReport.getReportLink(bundle);
        // This is the same link NewReport builds: "newReportLink" with app_uniqueid, mod_uniqueid
        // and content_id appended when they are set.
        if (!TextUtils.isEmpty(link)) {
            Go2Util.goTo(mActivity, bundle.getString("sign"), link, "", null);
        } else {
            EventUtil.getInstance().post(Constants.REPORT_SIGN, Constants.REPORT_ACTION, Report.getContentId(bundle));
        }
        // Both branches close the panel.
        finishActivity();
    }
}
