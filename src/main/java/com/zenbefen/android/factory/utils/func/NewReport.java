/*
 * Panel entry that opens a report page: getReportLink builds the address from the bundle, send
 * hands it to Go2Util, and the panel then closes. XMReport reuses getReportLink, so a change to
 * the query parameters affects both entries.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * Share panel entry that opens the configured report page ("newReportLink") for the content,
 * which it names by app_uniqueid, mod_uniqueid and content_id.
 */
public class NewReport extends IShare {

    public NewReport(Activity mActivity) {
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
        String link = getReportLink(bundle);
        // Without a configured report link the tap does nothing and the panel stays open. Past
        // this check the bundle is non-null, because getReportLink returns null for a null bundle.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Go2Util.goTo(mActivity, bundle.getString("sign"), link, "", null);
        finishActivity();
    }

    /**
     * "newReportLink" with the content's identifiers added as query parameters, or null.
     */
    static String getReportLink(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("newReportLink"))) {
            return null;
        }
        // buildUpon keeps any query already in the link and appends the identifiers after it. For
        // example, "report?x=1" with content_id "42" becomes "report?x=1&content_id=42".
        Uri.Builder builder = Uri.parse(bundle.getString("newReportLink")).buildUpon();
        appendIfSet(builder, "app_uniqueid", bundle.getString("app_uniqueid"));
        appendIfSet(builder, "mod_uniqueid", bundle.getString("mod_uniqueid"));
        appendIfSet(builder, "content_id", bundle.getString("content_id"));
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        // Empty or missing values are left out rather than sent as empty parameters;
        // appendQueryParameter encodes the ones that are set.
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
