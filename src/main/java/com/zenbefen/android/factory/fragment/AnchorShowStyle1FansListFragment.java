/*
 * Shows the fan list of the current anchor, reusing the base relationship list with its action bar
 * hidden. When no anchor id exists, it returns no URL and sets an empty-state tip saying the user
 * is not yet an anchor and has no fans.
 */
package com.zenbefen.android.factory.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 说明:    我的粉丝列表
 */
public class AnchorShowStyle1FansListFragment extends AnchorShowStyle1RelationShipFragment {
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @Override
    protected String getApiUrl() {
        // With no anchor id, the empty tip is set and null is returned instead of a URL; otherwise
        // anchor_id is added to the "anchor_fans_list" URL.
        if (TextUtils.isEmpty(anchorId)) {
            smartRecyclerViewLayout.setEmpty_tip("您还未成为主播，暂无粉丝哦！");
            return null;
        } else {
            String url = ConfigureUtils.getUrl(api_data, "anchor_fans_list");
            url += "&anchor_id=" + (anchorId == null ? "" : anchorId);
            return url;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setActionBarTitle("我的粉丝");
        }
    }

    @Override
    protected int needToShowCaredButton() {
        return 1;
    }
}
