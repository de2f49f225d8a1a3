/*
 * Panel entry that starts reading an article aloud through NewsReadManager, then closes the panel.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

/**
 * Share panel entry that has the news read aloud by the read-news service (the article "id" of
 * column "column_id", loaded through the module "sign"), and closes the panel.
 */
public class VoiceSetting extends IShare {

    public VoiceSetting(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_VOICE;
    }

    @Override
    public String getName() {
        return "语音朗读";
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_VOICE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        // Without an article id nothing starts and the panel stays open. "sign" and "column_id"
        // may be null and are passed on as they are.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("id"))) {
            return;
        }
        NewsReadManager.initDataByIdView(bundle.getString("sign"), bundle.getString("id"), bundle.getString("column_id"));
        finishActivity();
    }
}
