/*
 * Is the gold-mall home page: one list of sections, each filled by the adapter from the index api.
 * getContentView builds the list and adapter and starts the first load, and onLoadMore fetches the
 * whole index and replaces every section. initActionBar adds an optional right-hand text menu, and
 * onMenuClick opens the configured link when that menu's id comes back.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1HomeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.GoldMallHomeListBean;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;

/**
 * The home of the gold mall (native_ui "ModGoldMallStyle1"): its sections (api
 * jfmallsc_apijfmall_index, a list of GoldMallHomeListBean), each a titled grid of goods that
 * ModGoldMallStyle1HomeAdapter folds to four or unfolds (attrs/showAllContent). With
 * attrs/navBarRightBtn on, the action bar's right text (attrs/myMallModuleName) opens
 * attrs/myMallLink.
 */
public class ModGoldMallStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * The id given to addMenu, used by onMenuClick to tell this item from the base class's menus.
     */
    private static final int MENU_MY_MALL = 1001;
    private ListViewLayout mListView;
    private ModGoldMallStyle1HomeAdapter adapter;

    /** As SimpleFragmentPagerAdapter makes the page again in a nested column bar. */
    public static ModGoldMallStyle1Fragment newInstance(Bundle bundle) {
        ModGoldMallStyle1Fragment fragment = new ModGoldMallStyle1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mListView = new ListViewLayout(mContext, null);
        adapter = new ModGoldMallStyle1HomeAdapter(mContext, sign,
                ConfigureUtils.getMultiValue(module_data, ModGoldMallModuleData.showAllContent, ""));
        mListView.setAdapter(adapter);
        mListView.setListLoadCall(this);
        // Loading more is off because each load returns every section and replaces the old ones.
        mListView.setPullLoadEnable(false);
        // The first load starts when the view is created; unlike the address list, this page does
        // not reload on resume.
        mListView.firstLoad();
        return mListView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // navBarRightBtn defaults to "0", so without it the action bar keeps only what the base
        // class adds.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModGoldMallModuleData.navBarRightBtn, "0"))) {
            return;
        }
        TextView myMall = Util.getNewTextView(mContext);
        myMall.setGravity(Gravity.CENTER);
        myMall.setText(ConfigureUtils.getMultiValue(module_data, ModGoldMallModuleData.myMallModuleName, ""));
        myMall.setTextSize(15);
        myMall.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ffffff"));
        // The text is as tall as the action bar, so with centre gravity it sits in the bar's
        // middle, 12dp from the end.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, actionBar.getActionBarHeight());
        params.setMarginEnd(Util.dip2px(12));
        myMall.setLayoutParams(params);
        actionBar.addMenu(MENU_MY_MALL, myMall, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // super runs first so the base class still handles its own menu ids.
        super.onMenuClick(mid, v);
        if (mid == MENU_MY_MALL) {
            // The sign is empty, so only the configured link decides where this goes.
            Go2Util.goTo(mContext, "", ConfigureUtils.getMultiValue(module_data, ModGoldMallModuleData.myMallLink, ""), "", null);
        }
    }

    @Override
    public void onLoadMore(final DataListView listView, final boolean isRefresh) {
        ModGoldMallDataUtil.getDataFromNet(mContext, ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_index"), new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String json) {
                // Sections are cleared only for a valid reply, so an invalid one keeps the old
                // sections; showData runs either way.
                if (ValidateHelper.isValidData(mContext, json)) {
                    adapter.clearData();
                    adapter.appendData(JsonUtil.getJsonList(json, GoldMallHomeListBean.class));
                }
                listView.showData(true);
            }

            @Override
            public void error() {
                listView.showFailure();
            }
        });
    }
}
