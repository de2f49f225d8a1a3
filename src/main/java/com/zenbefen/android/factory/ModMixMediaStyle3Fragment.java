/*
 * Builds a container screen that hides the action bar and adds one child fragment showing live and
 * on-demand content in a configured order. The module attribute attrs/changeVodPosition picks
 * either the vod-first or the live-first fragment. getContentView inflates and sets up the view
 * only on its first call, and replaceFragment runs only then. The child receives sign,
 * HIDE_ACTIONBAR and the menu height copied from this fragment's own arguments.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveVodFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodLiveFragment;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

public class ModMixMediaStyle3Fragment extends BaseSimpleFragment {
    private boolean isChangePos;
    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // The view is built once and cached in mContentView, so the child fragment is added only
        // on the first call; later calls reuse the same view.
        if (mContentView == null) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            // When the attribute is missing, the string "0" is passed to ConvertUtils.toBoolean.
            isChangePos = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/changeVodPosition", "0"));
            mContentView = mLayoutInflater.inflate(R.layout.mixmedia3_main_layout, null);
            initBaseViews(mContentView);
            replaceFragment();
        }
        // A cached view may still be attached to the parent from an earlier call, and Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup vp = (ViewGroup) mContentView.getParent();
        if (vp != null) {
            vp.removeView(mContentView);
        }
        return mContentView;
    }
    /**
     * 根据配置添加对应顺序（直播/点播）的fragment
     */
    private void replaceFragment() {
        BaseSimpleFragment fragment;
        // True gives the vod-then-live fragment; false, the default, gives live-then-vod.
        if (isChangePos) {
            fragment = new ModMixMediaStyle3VodLiveFragment();
        } else {
            fragment = new ModMixMediaStyle3LiveVodFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        // getArguments() must be non-null here, because both values are read from this fragment's
        // own arguments and forwarded.
        bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
        bundle.putInt(Constants.MENU_HEIGHT,getArguments().getInt(Constants.MENU_HEIGHT));
        fragment.setArguments(bundle);
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.pager_layout, fragment);
        // commitAllowingStateLoss does not throw if the host state was already saved, but then the
        // added child can be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }
}
