/*
 * Base fragment for an app-list page. getContentView inflates the layout, copies display settings
 * from module_data and the app config into protected fields for subclasses, and works out the menu
 * height. onStart starts the first load, and onLoadMore loads the list. On an empty refresh it
 * first shows the cached response for the app_list URL, then requests that URL, saves the response
 * on refresh and fills the adapter. dataIsInView is shared by onStart and the success callback, so
 * a start after a handled response does not load again. When customization is enabled, an
 * action-bar item with id 1004 opens the sort page.
 */
package com.zenbefen.android.factory;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Set only through setAppLinesDefault, so it stays 0 until a subclass calls that method.
     */
    protected int appLines;
    protected String showModuleSort;
    protected float moduleIconPercent;
    protected float moduleIconHeightPercent;
    protected int titleMarginBottom;
    protected int itemVerticalSpace;
    protected int imageMarginTop;
    /**
     * Set to true in the success callback's finally block, even when the response was invalid or
     * failed to parse. The error callback leaves it false, so the next onStart tries again.
     */
    protected boolean dataIsInView = false;
    protected boolean showModelListColumnTitle;
    protected int modelListColumnHeight;
    protected int columnTitileColor;
    protected int listbgc;
    protected boolean hasModuleCustomization;
    protected boolean showModuleCustomization;
    protected ListViewLayout listViewLayout;
    protected RelativeLayout mContentView;
    /**
     * Stays 0 unless getContentView finds a positive argument or the tabbed-menu fallback applies.
     */
    protected int menuHight = 0;
    protected List<LifeModuleBean> items = new ArrayList<>();
    protected int buttonColor;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches it.
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ModuleData.getListBgColor(module_data);
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        //--> 功能定制
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        // A value that is not a number throws NumberFormatException out of getContentView, because
        // this parse is not inside the try block.
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        moduleIconHeightPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconHeightPercent", "1"));
        // Configured values are halved with integer division: the default 18 becomes 9, and an odd
        // value such as 19 also becomes 9.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "18")) /2;
        itemVerticalSpace = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/itemVerticalSpace", "10")) / 2;
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "22")) / 2;
        showModelListColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModelListColumnTitle", "1"));
        modelListColumnHeight = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/modelListColumnHeight", "35"));
        columnTitileColor = ConfigureUtils.getMultiColor(module_data, "attrs/columnTitleColor", "#888888");
        buttonColor = ModuleData.getButtonBgColor(module_data);
        //<-- 功能定制
        try {
            if (getArguments() != null) {
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            }
            // The fallback is used only when no positive height was passed in, the main UI is
            // tabbed and this sign is not a "more" module. In every other case the height stays 0.
            // Any exception is swallowed and keeps the value it had.
            if (menuHight <= 0) {
                if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                    menuHight = ModuleData.getMenuHeight();
                }
            }
        } catch (Exception e) {
        }
        GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    protected void setAppLinesDefault(String default_lines) {
        // The subclass supplies the default, which is used when the attribute is missing.
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", default_lines));
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

        HashMap<String, Object> map = new HashMap<>();
        // Tags the page statistics with the apps page type. Nothing is recorded when no
        // pageReportManager exists.
        map.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
        if (pageReportManager != null)
            pageReportManager.setStatisticsData(map);
    }

    @Override
    protected String getReportPageName() {
        return "服务页";
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Menu id 1004 must match the id checked in onMenuClick.
        if (showModuleCustomization) {
            TextView textView = Util.getNewTextView(mContext);
            textView.setText(Util.getString(R.string.life_sort_sub));
            textView.setTextSize(18f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(0, 0, Util.toDip(10.0f), 0);
            textView.setTextColor(ModuleData.getNavBarTitleColor(module_data));
            actionBar.addMenu(1004, textView, false);
        }
    }

    @Override
    public void onMenuClick(int id, View view) {
        super.onMenuClick(id, view);
        if (id == 1004) {
            // The navigation target is the "AppsSort" route joined with this module's sign.
            Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while no response has been handled. Later starts keep the data already shown.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.firstLoad();
        }
        //--> 功能定制
        if (mContentView != null)
            ConfigureUtils.addIngoreView(mContentView);
        //<-- 功能定制
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        final DataListAdapter adapter = xListLayout.getAdapter();
        HashMap<String, String> map = new HashMap<>();
        map.put("version_code", Util.getVersionCode(mContext) + "");
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", "");
        // The same URL, including its version parameters, is the key for both the cache lookup and
        // the cache save.
        final String url = ConfigureUtils.getUrl(api_data, "app_list", map);
        // Cached data is shown only on a refresh while the adapter is empty. If parsing fails,
        // items stays null and null is passed to appendData.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != dbListBean) {
                ArrayList<LifeModuleBean> items = null;
                try {
                    items = AppsModuleJsonUtil.getLifeModuleList(dbListBean.getData(), mContext);
                } catch (Exception e) {
                }
                adapter.clearData();
                adapter.appendData(items);
                listViewLayout.setRefreshTime(dbListBean.getSave_time());
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response clears the list. The finally block still marks the data
                    // as shown.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    if (isRefresh) {
                        // The raw response is saved before parsing, so the cache is replaced even
                        // when the response holds no items.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<LifeModuleBean> items = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    // On refresh, an empty result keeps the rows already shown, which may be
                    // cached. On load-more it shows a toast instead.
                    if (items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                        }
                        adapter.appendData(items);
                    }
                } catch (Exception e) {
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                    // Pull-to-load is turned off after every response, so the list never asks for
                    // a second page.
                    listViewLayout.getListView().setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Shows the failure layout and error message. dataIsInView stays false, so the
                // next onStart reloads.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

}
