/*
 * Shows a brief as content loaded into a WebView, or an empty-state layout when the brief is
 * empty. newInstance stores the sign and the brief in the fragment arguments, and getModuleData
 * reads the brief back into briefContent. onCreateView inflates the view once, reuses it on later
 * calls and fills it through setContent.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 简介详情界面
 */
public class ModSpotStyle6InteractiveBriefFragment extends BaseFragment {
    private WebView mWebView;
    private RelativeLayout mEmptyLayout;
    private String briefContent = "";

    /**
     * The bundle keys here must match the key getModuleData reads ("brief_content").
     */
    public static ModSpotStyle6InteractiveBriefFragment newInstance(final String sign, final String briefContent) {
        final ModSpotStyle6InteractiveBriefFragment briefFragment = new ModSpotStyle6InteractiveBriefFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("brief_content", briefContent);
        briefFragment.setArguments(bundle);
        return briefFragment;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        final Bundle arguments = getArguments();
        // Without arguments the host activity is finished.
        if (arguments == null) {
            getActivity().finish();
        }
        briefContent = arguments.getString("brief_content");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is built only on the first call; later calls reuse the same instance.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.spot4_detail_interactive_brief_layout, null);
            mContentView.setBackgroundColor(ModuleData.getListBgColor(module_data));

            mWebView = (WebView) mContentView.findViewById(R.id.web_view);
            mEmptyLayout = (RelativeLayout) mContentView.findViewById(R.id.empty_layout);

            // Stops the WebView from offering to save passwords.
            mWebView.getSettings().setSavePassword(false);
        }
        final ViewGroup mContentParent = (ViewGroup) mContentView.getParent();
        // A reused view must be detached from its previous parent before it is returned, because a
        // view can have only one parent.
        if (mContentParent != null) {
            mContentParent.removeView(mContentView);
        }
        setContent();
        return mContentView;
    }

    private void setContent() {
        // When offline, it shows a toast and leaves both the WebView and the empty layout as they
        // were.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 101);
            return;
        }
        // Non-empty content shows the WebView and hides the empty layout; empty content does the
        // reverse.
        if (!TextUtils.isEmpty(briefContent)) {
            Util.setWebViewData(mWebView, briefContent);
            mEmptyLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

}
