/*
 * Builds a list screen that fetches one column feed and shows it as a header area above a list of
 * videos laid out two per row. getContentView creates the ListViewLayout, adds the header through
 * initLiveHeader, registers this fragment as the load callback and starts the first load. Each
 * load in onLoadMore requests the column_newklb URL. A valid response rebuilds the header blocks
 * through setDataToHeader, which fills one inflated item per header bean with setFirstItem and
 * setSecondItem, and then appends the video rows to the adapter. The header layout fields are set
 * in initLiveHeader and read by the response callbacks, so initLiveHeader must run before any
 * load.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListNewsVodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.Mix3MediaJsonUtil;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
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

/**
 * Implements DataLoadListener so the list layout calls onLoadMore; the isRefresh flag it passes
 * decides whether old rows are cleared and whether empty or failed responses hide the header
 * parts.
 */
public class ModMixMediaStyle3MixListFragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * Root view returned by getContentView; it owns the list, its adapter and the header view.
     */
    private ListViewLayout listViewLayout;
    /**
     * Container into which setDataToHeader puts one inflated block per header bean; it is cleared
     * on every successful response.
     */
    private LinearLayout mixmedia_list_header_2_layout;
    /**
     * Section holding the tag and name text; it is hidden when a refresh brings no videos or
     * fails.
     */
    private LinearLayout mixmedia_list_header_mark2_layout;
    /**
     * Read once from the module attributes and passed to Go2Util when a header item opens its
     * column detail; an empty string is the default.
     */
    private String vodListCustomOutlink;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // A MENU_HEIGHT argument wins; zero means none was given.
        int menuHeight = 0;
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
            String title = getArguments().getString("title");
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        // Falls back to the module-wide menu height only for modules that are not "more" modules,
        // so those keep zero.
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ModuleData.getMenuHeight();
        }
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
        // The height is converted from dp to pixels before it reaches the layout.
        listViewLayout = new ListViewLayout(mContext, null, 0, SizeUtils.dp2px(menuHeight));
        listViewLayout.setBackgroundColor(0xfff9f9f9);
        initLiveHeader();
        // Blocks focus from reaching row children, so the list itself keeps focus even when rows
        // contain focusable views.
        listViewLayout.getListView().setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        listViewLayout.setAdapter(new ModMixMediaStyle3VodAdapter(mContext, module_data));
        listViewLayout.setListLoadCall(this);
        // Paging is off: each request brings the whole feed, and onLoadMore switches it off again
        // after every valid response.
        listViewLayout.setPullLoadEnable(false);
        // Called last because the response handlers read the adapter, the callback and the header
        // fields set above.
        listViewLayout.firstLoad();
        return listViewLayout;
    }

    private void initLiveHeader() {
        // Inflated without a parent because the list layout attaches it as its header in
        // setHeaderView below.
        View headerview = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_mixlist_detail_header_2, null);
        mixmedia_list_header_2_layout = (LinearLayout) headerview.findViewById(R.id.mixmedia_list_header_2_layout);
        TextView mark = (TextView) headerview.findViewById(R.id.mixmedia_list_header_mark2);
        TextView name = (TextView) headerview.findViewById(R.id.mixmedia_list_header_name2);
        mixmedia_list_header_mark2_layout = (LinearLayout) headerview.findViewById(R.id.mixmedia_list_header_mark2_layout);

        // Gives the tag a rounded background in the app's main colour; the eight radii are x/y
        // pairs for the four corners, all set to 2 dp.
        GradientDrawable drawable_tag = new GradientDrawable();
        drawable_tag.setColor(Variable.MAIN_COLOR);
        float gb = SizeUtils.dp2px(2.0F);
        drawable_tag.setCornerRadii(new float[]{gb, gb, gb, gb, gb, gb, gb, gb});
        mark.setBackground(drawable_tag);

        // The title is the navBarTitle attribute if it is not empty, otherwise the module name,
        // otherwise empty.
        String title = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""),
                module_data == null ? "" : module_data.get("name"));
        try {
            String mVodList = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            String rs = null;
            // The column setting may carry a value per language, split on ';'; the entry for the
            // current app language is used if present and not empty, otherwise the raw setting is
            // used.
            Map<String,String> _map = Util.getSplitMap(mVodList,";");
            if(_map!=null){
                rs = _map.get(Variable.APP_LANGUAGE);
            }
            mVodList = ConvertUtils.outFirstNotEmpty(rs, mVodList);
            String defaultText = mVodList;
            // The name text comes from the second comma-separated part. For example, "A,B" or
            // "A,B,C" both show "B", while "A" alone or an empty setting shows the title followed
            // by the boutique string.
            if (!TextUtils.isEmpty(defaultText)) {
                String[] arr = defaultText.split(",");
                if (arr.length == 1) {
                    name.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
                } else if (arr.length == 2) {
                    name.setText(arr[1]);
                } else {
                    name.setText(arr[1]);
                }
            } else {
                name.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
            }
        } catch (Exception e) {
            name.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
        }

        listViewLayout.setHeaderView(headerview);
    }

    /**
     * Fills the large top card of one header block from a single bean and hides the card when the
     * bean is null.
     */
    private void setFirstItem(final VodBean vodBean, View headerview) {
        if (headerview == null) {
            return;
        }
        LinearLayout mixmedia3_first_item_layout = (LinearLayout) headerview.findViewById(R.id.mixmedia3_first_item_layout);
        ImageView mixmedia3_first_item_img = (ImageView) headerview.findViewById(R.id.mixmedia3_first_item_img);
        TextView mixmedia3_first_item_title = (TextView) headerview.findViewById(R.id.mixmedia3_first_item_title);
        TextView mixmedia3_first_item_time = (TextView) headerview.findViewById(R.id.mixmedia3_first_item_time);
        ImageView mixmedia3_first_item_more = (ImageView) headerview.findViewById(R.id.mixmedia3_first_item_more);
        if (vodBean != null) {
            Util.setVisibility(mixmedia3_first_item_layout, View.VISIBLE);
            int img_width = Variable.WIDTH;
            // The image height is 0.524 of the screen width. For example, a width of 1080 gives
            // (int) 565.92 = 565 pixels, and that size is also passed to the image loader.
            int image_lenght = (int) (img_width * 0.524);
            if (mixmedia3_first_item_img.getLayoutParams() != null) {
                mixmedia3_first_item_img.getLayoutParams().height = image_lenght;
            }
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, vodBean.getIcon(), mixmedia3_first_item_img, img_width, image_lenght);
            Util.setText(mixmedia3_first_item_title, vodBean.getName());
            String time = "";
            try {
                // The update time is treated as seconds and multiplied by 1000 for milliseconds.
                // If parsing fails, time stays empty, and the label still shows the "update to"
                // prefix.
                long createtime = ConvertUtils.toLong(vodBean.getContent_update_time());
                time = DataConvertUtil.timestampToString(createtime * 1000L, "MM\u6708dd\u65e5");
            } catch (Exception e) {

            }
            Util.setText(mixmedia3_first_item_time, mContext.getString(R.string.update_to) + "  " + time);
            // The more icon is shown only when a more link exists; its click listener is attached
            // either way.
            if (!TextUtils.isEmpty(vodBean.getMore_link())) {
                Util.setVisibility(mixmedia3_first_item_more, View.VISIBLE);
            } else {
                Util.setVisibility(mixmedia3_first_item_more, View.GONE);
            }
            mixmedia3_first_item_more.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", vodBean.getMore_link(), "", null);
                }
            });
            mixmedia3_first_item_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", vodBean.getId());
                    bundle.putString("name", vodBean.getName());
                    // Opens the column detail page under this module's sign, passing the bean id
                    // and name along with its link and the module's custom outlink.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), vodBean.getLinkurl(), vodListCustomOutlink, bundle);
                }
            });
        } else {
            Util.setVisibility(mixmedia3_first_item_layout, View.GONE);
        }


    }

    /**
     * Shows a bean's sub list under its card; a new adapter is created on each call, since each
     * header block is freshly inflated.
     */
    private void setSecondItem(ArrayList<VodBean> beans, View headerview) {
        if (headerview == null) {
            return;
        }
        NoScrollListview mixmedia_list_news_recylcer = (NoScrollListview) headerview.findViewById(R.id.mixmedia_list_news_recylcer);
        ModMixMediaStyle3ListNewsVodAdapter listAdapter = new ModMixMediaStyle3ListNewsVodAdapter(mContext, sign);
        mixmedia_list_news_recylcer.setAdapter(listAdapter);

        // A null or empty sub list hides the inner list rather than leaving a blank area.
        if (beans != null && beans.size() > 0) {
            mixmedia_list_news_recylcer.setVisibility(View.VISIBLE);
            listAdapter.clearData();
            listAdapter.appendData(beans);
        } else {
            mixmedia_list_news_recylcer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter listAdapter = xListLayout.getAdapter();
        String url = ConfigureUtils.getUrl(api_data,"column_newklb");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonResult) {
                try {
                    if (ValidateHelper.isValidData(mActivity, jsonResult)) {
                        // Both header parts are made visible before parsing, so a parse error
                        // caught below leaves them visible.
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                        Util.setVisibility(mixmedia_list_header_2_layout, View.VISIBLE);
                        ArrayList<VodBean> homeVodBeans = Mix3MediaJsonUtil.getHeaderList(jsonResult);

                        setDataToHeader(homeVodBeans);

                        // Videos are parsed from the same response that fed the header.
                        ArrayList<VodBean> Videobeans = Mix3MediaJsonUtil.getVideoList(jsonResult);
                        // With no videos, a non-refresh load only shows the no-more-data toast,
                        // while a refresh hides the tag section but keeps the header blocks just
                        // built.
                        if (Videobeans.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            if (isRefresh) {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            }
                        } else {
                            if (isRefresh) {
                                // On refresh the old rows are cleared before the new ones are
                                // added, so rows do not repeat.
                                listAdapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            // the list shows two videos per row
                            ArrayList<List> data = (ArrayList) Util.splitList(Videobeans, 2);
                            listAdapter.appendData(data);
                        }

                        xListLayout.setPullLoadEnable(false);
                    } else {
                        // An invalid response clears rows and hides the header only on refresh; a
                        // non-refresh load keeps what is already shown.
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            Util.setVisibility(mixmedia_list_header_2_layout, View.GONE);
                            listAdapter.clearData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success path, including exceptions, so the list always leaves
                    // its loading state.
                    xListLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a failed refresh the header is hidden, but list rows already shown are kept.
                if (isRefresh) {
                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                    Util.setVisibility(mixmedia_list_header_2_layout, View.GONE);
                }
                // The connection toast appears only when the device is offline; other request
                // errors are silent.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                xListLayout.showData(true);
            }
        });
    }

    /**
     * Rebuilds the header from scratch: removing old views first keeps repeated loads from
     * stacking blocks. Each bean gets one freshly inflated item, so the null checks in
     * setFirstItem and setSecondItem always pass here.
     */
    private void setDataToHeader(ArrayList<VodBean> homeVodBeans) {
        mixmedia_list_header_2_layout.removeAllViews();
        for (VodBean b : homeVodBeans) {
            View headerview2 = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_mixlist_detail_header_2_item, null);
            setFirstItem(b, headerview2);
            setSecondItem(b.getSubListBeans(), headerview2);
            mixmedia_list_header_2_layout.addView(headerview2);
        }

    }


}
