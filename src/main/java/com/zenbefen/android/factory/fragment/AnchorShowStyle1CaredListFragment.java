/*
 * Shows the logged-in user's list of followed anchors, reusing the base relationship list with its
 * action bar hidden and its URL built from the idols list API with user id id_2.
 */
package com.zenbefen.android.factory.fragment;

import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 说明:    我的关注列表
 */
public class AnchorShowStyle1CaredListFragment extends AnchorShowStyle1RelationShipFragment {
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @Override
    protected String getApiUrl() {
        // The module's "anchor_idols_list" URL with the user_id query taken from id_2.
        return ConfigureUtils.getUrl(api_data, "anchor_idols_list") + "&user_id=" + id_2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setActionBarTitle("我的关注");
        }
    }

    /**
     * Passes 0 to the base class for the followed-list view, where the fans list passes 1.
     */
    @Override
    protected int needToShowCaredButton() {
        return 0;
    }
}
