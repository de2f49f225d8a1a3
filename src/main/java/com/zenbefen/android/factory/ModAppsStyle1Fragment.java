/*
 * Builds an apps screen: a pull-to-refresh list whose header holds an image slider and whose rows
 * each show a titled grid of module icons. Slides are first shown from the local cache, keyed by
 * the slider URL, and then requested from the network; a non-empty reply is saved to that cache
 * and rebuilds the slider through setSlideData. Row data flows from the inherited item list into
 * MXUAppAdapter, which builds a MXUGridAdapter of string maps for each row and pads the last grid
 * row with blank cells. Taps on slides or icons open their target through Go2Util, icon taps after
 * a stats report, and both can add the user id to the outlink. The slider's start, stop and
 * teardown follow the fragment's resume, pause and destroy.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUAppUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits the item list, config fields such as appLines and module_data, and the list load
 * callback from AppsBaseFragment; the code here adds the slider header and the grid rows on top of
 * them.
 */
public class ModAppsStyle1Fragment extends AppsBaseFragment {

    /**
     * One slider instance, created lazily for the first non-empty slide list and reused on later
     * refreshes; it stays null until then, which the lifecycle methods check.
     */
    private SliderImageViewBase slideImageView;
    /**
     * Latest slide items, from the cache or the network; the slider's image callback reads this
     * list by position.
     */
    private List<MXUDataBean> header_items = null;
    private LayoutInflater mInflater;
    private LinearLayout mux_life_pager_layout;
    private View mHeaderView;
    /**
     * Slider height as a fraction of its width; the 0.506 start value is replaced in
     * getContentView by the configured ratio, which defaults to 0.563.
     */
    private float cardScale = 0.506f;
    private MXUAppAdapter adapter;
    private int gridlistBackgroundColor;
    private boolean isBaiShanFaBuApp;
    /**
     * Menu height from the fragment arguments; it is 0 when the key is absent, which makes
     * initViews fall back to the inherited menuHight.
     */
    private int menuHight2;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);

        mInflater = inflater;
        // Config values are read here, before initViews, because the header slider and the grid
        // rows use them while they are built; Float.valueOf throws NumberFormatException if the
        // configured ratio is not a number.
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
        gridlistBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/modelListSplitColor", "#dbdbdb");
        isBaiShanFaBuApp = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isBaiShanFaBuApp", "0"));
        // getArguments() must be non-null here, or this line throws a NullPointerException; a
        // missing key yields 0.
        menuHight2 = getArguments().getInt(Constants.MENU_HEIGHT);
        setAppLinesDefault("3");
        initViews();
        return mContentView;
    }

    private void initViews() {
        // a menu height passed in the arguments takes precedence over the default one
        if(menuHight2 != 0){
            listViewLayout = new ListViewLayout(mContext, null, 0, menuHight2);
        }else{
            listViewLayout = new ListViewLayout(mContext, null, 0,Util.toDip(menuHight));
        }

        // The fragment itself takes the list load callbacks, so a pull-to-refresh arrives in
        // onLoadMore below.
        listViewLayout.setListLoadCall(this);
        adapter = new MXUAppAdapter(items);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Only pulling down to refresh is enabled; pulling up to load more is switched off.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.getListView().setPullRefreshEnable(true);
        listViewLayout.setBackgroundColor(ModuleData.getListBgColor(module_data));
        // The header must exist before getSlideDataFromDB runs, since setSlideData writes into
        // mux_life_pager_layout.
        initHeader();
        // Inserted as the first child of mContentView, ahead of any views already there.
        mContentView.addView(listViewLayout, 0);
        getSlideDataFromDB();
        onHiddenChanged(false);
    }


    private void initHeader() {
        mHeaderView = mInflater.inflate(R.layout.mxu_slide_header, null);
        mux_life_pager_layout = (LinearLayout) mHeaderView.findViewById(R.id.mux_life_pager_layout);
        listViewLayout.setHeaderView(mHeaderView);
    }

    private void getSlideDataFromDB() {
        // The slider URL is also the cache key: getSlideData saves replies under the same URL, so
        // a later launch shows the last slides before the network answers.
        String url = ConfigureUtils.getUrl(api_data, "news_top_pic_find");
        DBDetailBean dbBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (dbBean != null && !TextUtils.isEmpty(dbBean.getData())) {
            header_items = AppsModuleJsonUtil.getIndexList(dbBean.getData());
            setSlideData();
        }
        // The network request always follows, whether or not cached slides were found.
        getSlideData();
    }

    private void setSlideData() {
        // An empty or null list leaves the header untouched, so any slides already shown stay on
        // screen.
        if (header_items != null && header_items.size() > 0) {
            // Clearing first keeps repeated refreshes from stacking several copies of the slider
            // in the header.
            mux_life_pager_layout.removeAllViews();
            int count = this.header_items.size();

            //设置坐标点文字
            List<String> titles = new ArrayList<>();
            int size = header_items.size();
            for (int i = 0; i < size; i++) {
                MXUDataBean item = header_items.get(i);
                titles.add(item.getTitle());
            }

            if (slideImageView == null) {
                slideImageView = CompUtil.getSliderImage(mContext, module_data);
            }
            if (slideImageView != null) {
                // The slider is as wide as the screen and its height is that width times
                // cardScale, e.g. 1080 px × 0.563 ≈ 608 px.
                slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - 0 * Variable.DESITY), (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale));
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(header_items);
                // Images are loaded per position through the callback, which reads header_items at
                // call time rather than at setup.
                slideImageView.setImages(count, new LoadImageCallback() {
                    @Override
                    public void loadImage(int pos, SliderImageViewItem imageItemView) {
                        initImageView(header_items, pos, imageItemView);
                    }
                });
                slideImageView.show(mContext);
                mux_life_pager_layout.addView(slideImageView);
            }
            Util.setVisibility(mux_life_pager_layout, View.VISIBLE);
        }
    }

    /**
     * Pairs with onPause: setPageStart and setPageStop are called only once a slider exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (slideImageView != null) {
            slideImageView.setPageStart(mContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideImageView != null) {
            slideImageView.setPageStop();
        }
    }

    /**
     * Binds one slide: it picks the image source and wires the tap that opens the slide's content.
     * pos indexes childs_data, so the list must hold at least pos + 1 items.
     */
    private void initImageView(final List<MXUDataBean> childs_data, final int pos, SliderImageViewItem imageItemView) {

        ImageView iv_headpic = imageItemView.getImageView();

        //获取图片资源(1.原有默认值；2.服务器获取)
        ImageData imgData = childs_data.get(pos).getIndexpic();
        // A direct image URL wins; otherwise the ImageData is loaded at half the screen width and
        // half the slider height, e.g. 540 × 304 px on a 1080 px screen at ratio 0.563.
        if (!TextUtils.isEmpty(childs_data.get(pos).getImageUrl())){
            ImageLoaderUtil.loadingImg(mContext, childs_data.get(pos).getImageUrl(), iv_headpic, ImageLoaderUtil.loading_400);
        }else{
            MXUAppUtils.loadImage(mContext, imgData, iv_headpic, Variable.WIDTH / 2, (int) ((Variable.WIDTH - 0 * Variable.DESITY) * cardScale) / 2, ImageLoaderUtil.loading_400);
        }

        iv_headpic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The item is read again at tap time, from the same list and position the slide
                // was bound with.
                MXUDataBean bean = childs_data.get(pos);
                if (bean != null) {
                    //根据内容信息进行跳转
                    Map<String, String> map = new HashMap<>();
                    // These three entries travel with the module id through Go2Util.join to the
                    // target page.
                    map.put("content_fromid", bean.getContent_fromid());
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    // For this app flag, when a user id is set and the outlink is non-empty, the
                    // user id is appended as a query parameter, joined with "&" when the outlink
                    // already has a query string and with "?" otherwise.
                    if (isBaiShanFaBuApp && !TextUtils.isEmpty(Variable.SETTING_USER_ID) && !TextUtils.isEmpty(bean.getOutlink())) {
                        String old_outlink = bean.getOutlink();
                        String new_outlink = old_outlink + (old_outlink.contains("?") ? "&" : "?") + "baiShanFaBu=" + Variable.SETTING_USER_ID;
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), new_outlink, "", null);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
                    }
                }
            }
        });
    }

    private void getSlideData() {
        // Declared final so the success callback can save the reply under the same cache key that
        // getSlideDataFromDB reads.
        final String url = ConfigureUtils.getUrl(api_data, "news_top_pic_find");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse( String json) {
                // The refresh spinner is stopped 500 ms later on the handler whether or not the
                // reply holds data; the error path does the same but leaves the refresh time
                // unchanged.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewLayout.getListView().stopRefresh();
                        listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                    }
                }, 500);

                // Empty bodies, an empty JSON array, an empty JSON string and a literal null are
                // ignored, so neither the cache nor the current slider is replaced with nothing.
                if (TextUtils.isEmpty(json) || json.equals("[]") || json.equals("\"\"") || json.equalsIgnoreCase("null")) {
                    return;
                }

                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // The raw reply is cached before parsing, under the request URL.
                Util.save(fdb, DBDetailBean.class, json, url);
                header_items = AppsModuleJsonUtil.getIndexList(json);
                setSlideData();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse( String error) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewLayout.getListView().stopRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onLoadMore(DataListView listView, boolean isRefresh) {
        // Both branches run the inherited load; when dataIsInView is set, the slider is also
        // requested again, so a pull refreshes the header as well.
        if (dataIsInView) {
            getSlideData();
            super.onLoadMore(listView, isRefresh);
        } else {
            super.onLoadMore(listView, isRefresh);
        }
    }

    /**
     * Outer list adapter with one row per LifeModuleBean; each row holds a section title and a
     * non-scrolling grid of that section's modules.
     */
    private class MXUAppAdapter extends DataListAdapter {
        private List<LifeModuleBean> list;
        private float width;
        private int imgWidth;

        /**
         * The list is kept by reference, so appendData and clearData change the same list object
         * that was passed in.
         */
        public MXUAppAdapter(List<LifeModuleBean> list) {
            this.list = list;
            // Cell width is the screen width shared evenly among appLines columns, e.g. 1080 / 3 =
            // 360.
            width = Variable.WIDTH / appLines;
        }

        @Override
        public void appendData(ArrayList listData) {
            list.addAll(listData);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Map<String, MXUGridAdapter> adapter_Map = new HashMap<>();

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are found once when a row is inflated and reused through the ViewHolder when
            // the list recycles that row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.mxu_list_item, null);
                holder.mList = (NoScrollGridView) convertView.findViewById(R.id.item_list);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.mLine1 = convertView.findViewById(R.id.item_list_line1);
                holder.mLine2 = convertView.findViewById(R.id.item_list_line2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mName.setTextColor(columnTitileColor);
            final LifeModuleBean bean = list.get(position);
            holder.mList.setNumColumns(appLines);
            holder.mList.setHorizontalSpacing(2);
            holder.mList.setVerticalSpacing(2);
            holder.mList.setPadding(0, 1, 0, 2);

            // Icon side is the column width scaled by moduleIconPercent, less 2 px, e.g. 1080 / 3
            // = 360, × 0.5 = 180, − 2 = 178 px; it is recomputed on each bind and passed to new
            // grid adapters.
            imgWidth = (int) (Variable.WIDTH / appLines * moduleIconPercent) - 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mName.getLayoutParams();
            // Section titles appear only when showModuleSort is "1"; the title bar keeps its
            // configured height even when showModelListColumnTitle blanks the text. Both divider
            // lines are hidden in either case.
            if (showModuleSort.equals("1")) {
                holder.mName.setBackgroundColor(ModuleData.getListBgColor(module_data));
                holder.mName.setVisibility(View.VISIBLE);
                layoutParams.height = Util.dip2px(modelListColumnHeight);
                if (showModelListColumnTitle) {
                    holder.mName.setText(bean.getName());
                } else {
                    holder.mName.setText("");
                }
                holder.mLine1.setVisibility(View.GONE);
                holder.mLine2.setVisibility(View.GONE);
            } else {
                holder.mName.setVisibility(View.GONE);
                holder.mLine1.setVisibility(View.GONE);
                holder.mLine2.setVisibility(View.GONE);
            }
            holder.mList.setBackgroundColor(gridlistBackgroundColor);

            final List<ModuleBean> subs = bean.getModules();
            if (subs != null && subs.size() > 0) {
                holder.mList.setVisibility(View.VISIBLE);

                ArrayList<Map<String, String>> datas = new ArrayList<>();
                for (ModuleBean menuBean : subs) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", menuBean.getName());
                    // With module customization the alternate icon is used and imageUrl is left
                    // out, so the grid cell falls back to the img entry.
                    if (hasModuleCustomization) {
                        map.put("img", menuBean.getIcon2());
                    } else {
                        map.put("img", menuBean.getIcon());
                        map.put("imageUrl", menuBean.getImageUrl());
                    }
                    // is_new is always put, as an empty string when unset, so the grid's badge
                    // check sees an empty value.
                    if (menuBean.getIs_new() != null && !TextUtils.isEmpty(menuBean.getIs_new())) {
                        map.put("is_new", menuBean.getIs_new());
                    } else {
                        map.put("is_new", "");
                    }
                    datas.add(map);
                }

                // pad the last row with empty cells
                int count_subs = subs.size();
                // E.g. 7 modules in 3 columns leave 1, so 2 blank maps are added for 9 cells; the
                // grid draws blanks as invisible cells, and the click check below ignores them.
                int leave = count_subs % appLines;
                if (leave != 0) {
                    int count = appLines - leave;
                    for (int i = 0; i < count; i++) {
                        datas.add(new HashMap<String, String>());
                    }
                }
                if (datas.size() > 0) {
                    if (adapter_Map != null && adapter_Map.size() > 0) {
                        if (adapter_Map.get(position + "") != null) {
                            adapter_Map.get(position).update(datas);
                        } else {
                            MXUGridAdapter adapter = new MXUGridAdapter(datas, width, imgWidth);
                            holder.mList.setAdapter(adapter);
                            adapter_Map.put(position + "", adapter);
                        }
                    } else {
                        MXUGridAdapter adapter = new MXUGridAdapter(datas, width, imgWidth);
                        holder.mList.setAdapter(adapter);
                    }
                }
                holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int sonposition, long id) {
                        // Positions at or beyond subs.size() are padding cells, so taps on them do
                        // nothing.
                        if (sonposition < subs.size()) {
                            ModuleBean menuBean = subs.get(sonposition);

                            // Each tap is reported to statistics with the section and module
                            // names, the menu id and the apps page type before navigating.
                            HashMap<String, Object> params = NewsReportDataUtil.getMenuActionParams(mContext, bean.getName(), menuBean.getName());
                            params.put("menu_id", menuBean.getId());
                            params.put("come_from_which_pages", String.valueOf(StatsPageType.apps));

                            HGLNewsReport.sendNewsReportWithDict(params);

                            // Same user-id append as the slide tap, e.g. outlink "page?tab=2" with
                            // user id 42 becomes "page?tab=2&baiShanFaBu=42"; icon taps pass no
                            // extra map to Go2Util.join.
                            if (isBaiShanFaBuApp && !TextUtils.isEmpty(Variable.SETTING_USER_ID) && !TextUtils.isEmpty(menuBean.getOutlink())) {
                                String old_outlink = menuBean.getOutlink();
                                String new_outlink = old_outlink + (old_outlink.contains("?") ? "&" : "?") + "baiShanFaBu=" + Variable.SETTING_USER_ID;
                                Go2Util.goTo(mContext, Go2Util.join(menuBean.getModule_id(), "", null), new_outlink, "", null);
                            } else {
                                Go2Util.goTo(mContext, Go2Util.join(menuBean.getModule_id(), "", null), menuBean.getOutlink(), "", null);
                            }
                        }
                    }
                });
            } else {
                // A section with no modules shows neither a grid nor a title.
                holder.mList.setVisibility(View.GONE);
                holder.mName.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Cached child views of one outer row.
     */
    class ViewHolder {
        NoScrollGridView mList;
        TextView mName;
        View mLine1;
        View mLine2;
    }

    /**
     * Cached child views of one grid cell; point_circle is the badge shown for items that have
     * is_new set.
     */
    class GridViewHolder {
        ImageView item_img;
        ImageView point_circle;
        TextView item_name;
        LinearLayout item_ll;
        FrameLayout rl_layout;
    }

    /**
     * Grid adapter for one section: each cell is a map with name, img, optional imageUrl and
     * is_new keys, or an empty map for a padding cell.
     */
    public class MXUGridAdapter extends BaseAdapter {
        private float width;
        private ArrayList<Map<String, String>> data;
        private int imgWidth;

        public MXUGridAdapter(ArrayList<Map<String, String>> data, float width, int imgWidth) {
            this.data = data;
            this.width = width;
            this.imgWidth = imgWidth;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Appends the given cells to the current ones rather than replacing them, then redraws.
         */
        public void update(ArrayList<Map<String, String>> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder viewHolder = null;

            if (convertView == null) {
                viewHolder = new GridViewHolder();
                // Sizes and margins are set only when a cell is inflated, so a recycled cell keeps
                // the width and imgWidth it was created with.
                convertView = mInflater.inflate(R.layout.mxu_sub_list_item, null);
                convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
                viewHolder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                RelativeLayout.LayoutParams ll_params = (RelativeLayout.LayoutParams) viewHolder.item_ll.getLayoutParams();
                ll_params.width = (int) width;
                viewHolder.item_ll.setLayoutParams(ll_params);

                viewHolder.rl_layout = (FrameLayout) convertView.findViewById(R.id.rl_layout);
                LinearLayout.LayoutParams rl_params = (LinearLayout.LayoutParams) viewHolder.rl_layout.getLayoutParams();
                rl_params.setMargins(0, Util.dip2px(imageMarginTop), 0, 0);
                rl_params.width = imgWidth + Util.toDip(10.0f);
                viewHolder.rl_layout.setLayoutParams(rl_params);

                viewHolder.item_img = (ImageView) convertView
                        .findViewById(R.id.item_img);
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) viewHolder.item_img.getLayoutParams();
                // The icon is square, imgWidth on each side.
                imageParams.width = imgWidth;
                imageParams.height = imgWidth;
                viewHolder.item_img.setLayoutParams(imageParams);

                viewHolder.point_circle = (ImageView) convertView.findViewById(R.id.msg_function_1_right_tip);
                viewHolder.item_name = (TextView) convertView
                        .findViewById(R.id.item_name);
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) viewHolder.item_name
                        .getLayoutParams();
                textParams.setMargins(0, Util.dip2px(itemVerticalSpace), 0, Util.dip2px(titleMarginBottom));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            // Text colour is applied again on every bind because the cell may be recycled.
            viewHolder.item_name.setTextColor(buttonColor);

            Map<String, String> map = data.get(position);
            // A map with neither img nor name is a padding cell; its views become INVISIBLE rather
            // than GONE, so the cell still takes up its place in the grid.
            if (map != null && (map.get("img") != null || map.get("name") != null)) {
                viewHolder.item_img.setVisibility(View.VISIBLE);
                viewHolder.item_name.setVisibility(View.VISIBLE);
                ImageView iv = viewHolder.item_img;
                // Source order: imageUrl if set, else img loaded at imgWidth square, else the
                // bundled default logo.
                if (TextUtils.isEmpty(map.get("img")) && TextUtils.isEmpty(map.get("imageUrl"))) {
                    ThemeUtil.setImageResource(iv, R.drawable.default_logo_50);
                } else if (!TextUtils.isEmpty(map.get("imageUrl"))) {
                    ImageLoaderUtil.loadingImg(mContext, map.get("imageUrl"), iv, ImageLoaderUtil.loading_50);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, map.get("img"), iv, ImageLoaderUtil.loading_50, null, true, true, imgWidth, imgWidth);
                }
                viewHolder.item_name.setText(map.get("name"));
                if (map.get("is_new") != null && !TextUtils.isEmpty(map.get("is_new"))) {
                    viewHolder.point_circle.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, so cells with and without a
                    // badge line up.
                    viewHolder.point_circle.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.item_img.setVisibility(View.INVISIBLE);
                viewHolder.item_name.setVisibility(View.INVISIBLE);
                viewHolder.point_circle.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slideImageView != null) {
            // Releases the slider when the fragment is destroyed; it is still null if no slides
            // ever arrived.
            slideImageView.destoryView();
        }
    }
}
