/*
 * A share-menu entry that opens a business-card view. When "idCardStyle" is "2", it starts
 * CompPictureShareSpecialActivity with the poster image and display flags. Otherwise it opens a
 * detail page through Go2Util using the bundle's "sign" and "id". Either way, the share activity
 * is finished afterwards.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.CompPictureShareSpecialActivity;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

public class IDCard extends IShare {

    public IDCard(Activity mActivity) {
        super(mActivity);
    }
    @Override
    public String getName() {
        return "查看名片";
    }

    @Override
    public void send(Bundle bundle) {
        Bundle data = new Bundle();
        // TextUtils.equals accepts null, so a missing style falls through to the detail-page
        // branch.
        if (TextUtils.equals(bundle.getString("idCardStyle"), "2")) {
            Intent intent = new Intent(mActivity, CompPictureShareSpecialActivity.class);
            data.putString("multi_poster_img", bundle.getString("multi_poster_img"));
            // Missing "showDownload" and "show_share_view_style" values default to "1" in the
            // forwarded extras.
            data.putString("showDownload", bundle.getString("showDownload", "1"));
            data.putString("show_share_view_style", bundle.getString("show_share_view_style", "1"));
            intent.putExtra("extra", data);
            mActivity.startActivity(intent);
        } else {
            // A missing "id" is forwarded as an empty string rather than left out.
            data.putString("id", bundle.getString("id", ""));
            Go2Util.startDetailActivity(mActivity, bundle.getString("sign"),
                    "ModHarvestStyle5IDCard", null, data);
        }
        finishActivity();
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_ID_CARD);
    }

    @Override
    public void auth(IShare.AuthListener authListener, boolean isGetUserInfo) {

    }
}
