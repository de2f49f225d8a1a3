/*
 * Shows a list screen of on-demand videos under a header whose blocks are built from the same
 * response. onCreate works out the menu height and title, builds a ListViewLayout with the vod
 * adapter, adds the header, and starts the first load. onLoadMore calls the column_newklb API. A
 * valid response rebuilds one header block per header bean, each with a featured first item and a
 * sub-list. The video list is added to the adapter in groups built by Util.splitList, and
 * pull-to-load-more is switched off after each valid response. When a refresh fails or returns
 * invalid data, the header is hidden; the list adapter is also cleared in the invalid-data case.
 * The header title comes from column configuration, with a navBarTitle-plus-boutique text as
 * fallback.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListNewsVodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.Mix3MediaJsonUtil;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3MixListActivity extends BaseSimpleActivity implements DataLoadListener {


    private TextView mixmedia_list_header_mark2;
    private TextView mixmedia_list_header_name2;
    private LinearLayout mixmedia_list_header_mark2_layout;
    private LinearLayout mixmedia_list_header_2_layout;
    private View header;

    /**
     * Passed to Go2Util.goTo when a header's first item is clicked.
     */
    private String vodListCustomOutlink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
        // A menu height of 0 from the bundle is replaced by ModuleData.getMenuHeight() unless the
        // sign is a more-module. The value is in dp and converted to pixels for ListViewLayout.
        if (menuHeight==0&&!ConfigureUtils.isMoreModule(sign)){
            menuHeight = ModuleData.getMenuHeight();
        }
        String title = bundle.getString("title");
        if(!TextUtils.isEmpty(title)){
            actionBar.setTitle(title);
        }

        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
        // listViewLayout must exist before initLiveHeader, which attaches the header to it.
        listViewLayout = new ListViewLayout(mContext, null, 0, SizeUtils.dp2px(menuHeight));
        setContentView(listViewLayout);
        listViewLayout.setBackgroundColor(0xFFF9F9F9);
        listViewLayout.setPadding(0, Util.dip2px(10), 0, 0);
        initLiveHeader();
        // Blocking descendant focus stops clickable children inside rows from taking focus away
        // from the rows.
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listViewLayout.setAdapter(new ModMixMediaStyle3VodAdapter(mContext,module_data));
        listViewLayout.setListLoadCall(this);
        // Load-more is off from the start and is switched off again after each valid response, so
        // only the first load and refreshes fetch data.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.firstLoad();

    }
    private ListViewLayout listViewLayout;

    private void initLiveHeader() {
        header = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_mixlist_detail_header_2, null);
        mixmedia_list_header_2_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_2_layout);
        mixmedia_list_header_mark2 = (TextView) header.findViewById(R.id.mixmedia_list_header_mark2);
        mixmedia_list_header_name2 = (TextView) header.findViewById(R.id.mixmedia_list_header_name2);
        mixmedia_list_header_mark2_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark2_layout);
        //配置标签背景
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(Variable.MAIN_COLOR);
        int dip2px = Util.toDip(2);
        mGradientDrawable.setCornerRadii(new float[]{dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px});
        mixmedia_list_header_mark2.setBackgroundDrawable(mGradientDrawable);
        // The fallback title prefix takes attrs/navBarTitle first, then the module's name, or an
        // empty string when module_data is null.
        String live_special = ConvertUtils.outFirstNotEmpty(  ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "") , module_data != null ? module_data.get("name"):""  );
        try {
            String columnName = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            // The configured column text is split on ";" into a map that is looked up by the
            // current app language.
            Map<String, String> myMap = Util.getSplitMap(columnName, ";");
            // 优先取当前语言对应的配置，没有则使用原始配置
            columnName = ConvertUtils.outFirstNotEmpty(myMap != null ? myMap.get(Variable.APP_LANGUAGE) : "", columnName);
            if (!TextUtils.isEmpty(columnName)) {
                // The header name depends on the comma count: "Live" alone gives the prefix plus
                // the boutique string, "Live,Featured" gives "Featured", and "a,b,c" also gives
                // "b".
                String[] s = columnName.split(",");
                if (s.length == 1) {
                    mixmedia_list_header_name2.setText(live_special + ResourceUtils.getString(mContext, R.string.boutique));
                } else if (s.length == 2) {
                    mixmedia_list_header_name2.setText(s[1]);
                } else {// 同2
                    mixmedia_list_header_name2.setText(s[1]);
                }
            } else {
                mixmedia_list_header_name2.setText(live_special + ResourceUtils.getString(mContext, R.string.boutique));
            }
        } catch (Exception e) {
            mixmedia_list_header_name2.setText(live_special + ResourceUtils.getString(mContext, R.string.boutique));
        }
        // The header is attached with its block container empty; onLoadMore fills it later through
        // setDataToHeader.
        listViewLayout.setHeaderView(header);
    }
    /**
     * 设置hearder中的第一项的view内容
     * @param headerBean
     * @param header
     */
    private void setFirstItem(final VodBean headerBean,View header) {
        if (header == null) return;
        ImageView iv = (ImageView) header.findViewById(R.id.mixmedia3_first_item_img);
        TextView nameTv = (TextView) header.findViewById(R.id.mixmedia3_first_item_title);
        TextView desTv = (TextView) header.findViewById(R.id.mixmedia3_first_item_time);
        LinearLayout layout = (LinearLayout) header.findViewById(R.id.mixmedia3_first_item_layout);
        // A null bean hides the featured block, while a null header view skips all work.
        if (headerBean != null) {
            Util.setVisibility(layout,View.VISIBLE);
            int x = Variable.WIDTH;
            // The image height keeps a fixed ratio to the screen width: a width of 1080 gives
            // (int)(1080 * 0.524) = 565.
            int y = (int) (x * 0.524);
            if (iv.getLayoutParams() != null) {
                iv.getLayoutParams().height = y;
            }
            ImageLoaderUtil.loadingImgWithOutAnim(mContext,headerBean.getIcon(),iv,x,y);
            Util.setText(nameTv,headerBean.getName());
            String desc = "";
            try {
                // content_update_time is in seconds and is multiplied by 1000 for milliseconds. If
                // conversion fails, desc stays empty and only the update label is shown.
                desc = DataConvertUtil.timestampToString(ConvertUtils.toLong(headerBean.getContent_update_time())*1000, "MM月dd日");
            } catch (Exception e) {}
            Util.setText(desTv,mContext.getString(R.string.update_to) + "  " + desc);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",headerBean.getId());
                    bundle.putString("name",headerBean.getName());
                    // A click opens ModMixMediaStyle3ColumnDetail1 under this sign with the bean's
                    // id and name, and also passes its linkurl and vodListCustomOutlink to
                    // Go2Util.goTo.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null),headerBean.getLinkurl(),vodListCustomOutlink,bundle);
                }
            });
        } else {
            Util.setVisibility(layout,View.GONE);
        }
    }

    /**
     * 设置hearder中的第二项的listview的内容
     * @param headerBeans
     * @param header
     */
    private void setSecondItem(ArrayList<VodBean> headerBeans,View header) {
        if (header == null) return;
        NoScrollListview recycler = (NoScrollListview) header.findViewById(R.id.mixmedia_list_news_recylcer);
        // A new adapter is created and set on each call, so data from an earlier block never
        // carries over.
        ModMixMediaStyle3ListNewsVodAdapter adapter = new ModMixMediaStyle3ListNewsVodAdapter(mContext,sign);
        recycler.setAdapter(adapter);
        // A null or empty sub-list hides the list inside this block.
        if (headerBeans != null && headerBeans.size()>0) {
            recycler.setVisibility(View.VISIBLE);
            adapter.clearData();
            adapter.appendData(headerBeans);
        } else {
            recycler.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();

        String live_boutique = ConfigureUtils.getUrl(api_data, "column_newklb");
        mDataRequestUtil.request(live_boutique, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // Valid data shows both header parts again, which an earlier failed refresh
                    // may have hidden.
                    if (ValidateHelper.isValidData(mActivity, json)) {
                        Util.setVisibility(mixmedia_list_header_mark2_layout,View.VISIBLE);
                        Util.setVisibility(mixmedia_list_header_2_layout,View.VISIBLE);
                        ArrayList<VodBean> mLiveBannerBeens = Mix3MediaJsonUtil.getHeaderList(json);
                        // Header blocks are rebuilt on each successful load, replacing the
                        // earlier ones.
                        setDataToHeader(mLiveBannerBeens);
                        ArrayList<VodBean> videoList = Mix3MediaJsonUtil.getVideoList(json);
                        int size = videoList.size();
                        if (size == 0) {
                            // With no videos, a load-more shows a no-more-data toast, while a
                            // refresh shows no toast.
                            if (!isRefresh)
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            if(isRefresh){ //刷新的时候才会隐藏精品远
                                Util.setVisibility(mixmedia_list_header_mark2_layout ,View.GONE);
                            }
                        } else {
                            // On refresh, the old rows are cleared and the refresh time updated
                            // before the new rows are added; on load-more, rows are appended.
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            // The adapter gets the list of lists returned by
                            // Util.splitList(videoList, 2), not the flat video list.
                            ArrayList<List> adaperData = (ArrayList<List>) Util.splitList(videoList, 2);
                            adapter.appendData(adaperData);
                        }
                        xListLayout.setPullLoadEnable(false);
                    } else {
                        //没有有效数据
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            Util.setVisibility(mixmedia_list_header_2_layout, View.GONE);
                            adapter.clearData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // showData(true) runs in finally, so the loading state ends whether parsing
                    // succeeds or throws.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                //刷新请求失败时隐藏头部
                if (isRefresh) {
                    Util.setVisibility(mixmedia_list_header_mark2_layout,View.GONE);
                    Util.setVisibility(mixmedia_list_header_2_layout,View.GONE);
                }
                // The connection toast appears only when Util.isConnected() is false; showData
                // still ends the loading state in both cases.
                if (!Util.isConnected()){
                    showToast(R.string.error_connection, 100);
                }
                xListLayout.showData(true);
            }
        });
    }

    /**
     * 自己添加所有的数据到自己的header中
     * @param mLiveBannerBeens
     */
    private void setDataToHeader(ArrayList<VodBean> mLiveBannerBeens) {
        // The container is emptied first, then one inflated item view per bean is added in list
        // order, each filled with that bean's first item and sub-list.
        mixmedia_list_header_2_layout.removeAllViews();
        for (VodBean headerBean : mLiveBannerBeens) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_mixlist_detail_header_2_item, null);
            setFirstItem(headerBean,header);
            setSecondItem(headerBean.getSubListBeans(),header);
            mixmedia_list_header_2_layout.addView(header);
        }
    }
}
