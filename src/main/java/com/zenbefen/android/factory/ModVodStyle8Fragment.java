/*
 * Builds a video column screen with a paged image slider in the list header and a grid below it
 * that shows three items per row. On each start, until list data has arrived, loadHeader reads the
 * "column" URL, first from the local cache and then from the network. setHeader fills the slider
 * from header_items and calls firstLoad on the list layout, whose load callback is this fragment's
 * onLoadMore. onLoadMore does the same cache-then-network pass for the "ccolumn" URL and feeds the
 * results into MyAdapter. header_items is shared by the slider callbacks, the arrow-button handler
 * and the retry logic; dataIsInView is set once list data is shown.
 */
package com.zenbefen.android.factory;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle8.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the list layout's load callback through setListLoadCall(this), so onLoadMore is
 * invoked by ListViewLayout rather than by this class.
 */
public class ModVodStyle8Fragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {
    /**
     * fid filters the grid request, id_2 filters the header request, and fid_name becomes the
     * action bar title; all three come from the fragment arguments and stay null without them.
     */
    private String fid, id_2,fid_name;
    private ListViewLayout listViewLayout;
    private SliderImageViewBase slideImageView;
    private ArrayList<VodBean> header_items;
    private ImageView leftBtn, rightBtn;
    /**
     * Read from attrs/showTime (default "1") and applied to the three time labels only when a row
     * view is first inflated.
     */
    private boolean showTime;
    /**
     * Stays false until an onLoadMore network response finishes, so every onStart before then
     * restarts the header load.
     */
    private boolean dataIsInView = false;
    private RelativeLayout mContentView;
    private RelativeLayout vod_header_slidelayout;

    /**
     * Always replaced in getContentView by attrs/CompSlider/slider_aspect_ratio, default 0.563.
     */
    private float cardScale = 0.506f;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        // Missing configuration falls back to "1", so times are shown unless the module turns them
        // off.
        String showTime_str = ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1");
        showTime = ConvertUtils.toBoolean(showTime_str);
        String scale = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");

        // Float.valueOf throws NumberFormatException if the configured ratio is not numeric, which
        // would abort building the view.
        cardScale = Float.valueOf(scale);
        layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/listBackground", ""));
        layout.findViewById(R.id.space).setVisibility(View.GONE);

        if (getArguments() != null) {
            fid = getArguments().getString("fid");
            id_2 = getArguments().getString("id");
            fid_name = getArguments().getString("fid_name");
        }

        initBaseViews(layout);

        // The inner getMultiNum supplies the default for the outer one, so menuActualHeight wins,
        // then menuHeight, then 0.
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(ConfigureUtils.getMultiNum(
                ConfigureUtils.config_map, "attrs/menuActualHeight",
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0))));

        View view = inflater.inflate(R.layout.vod_style8_header, null);

        vod_header_slidelayout = (RelativeLayout) view.findViewById(R.id.vod_header_slidelayout);
        slideImageView = CompUtil.getSliderImage(mContext, module_data);

        leftBtn = (ImageView) view.findViewById(R.id.vod_header_left_btn);
        rightBtn = (ImageView) view.findViewById(R.id.vod_header_right_btn);

        // The inflated header holds the slider container and both arrow buttons; the slider itself
        // is added to it later, in setHeader.
        listViewLayout.setHeaderView(view);
        listViewLayout.setListLoadCall(this);
        listViewLayout.setAdapter(new MyAdapter());
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Pull-up loading is turned off, so onLoadMore is reached through firstLoad and refresh
        // paths only.
        listViewLayout.getListView().setPullLoadEnable(false);
        // Index 0 puts the list under the other children of the root, so views added by
        // initBaseViews draw above it.
        layout.addView(listViewLayout, 0);

        // Must run after leftBtn and rightBtn are found above, because it attaches listeners to
        // them.
        setListener();
        return layout;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if(!TextUtils.isEmpty(fid_name)) {
            actionBar.setTitle(fid_name);
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the request overlay and hides the failure overlay before reloading, so the user
        // sees progress rather than a stale error.
        if(!dataIsInView){
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            loadHeader();
        }
        if(mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void goBack() {
    }

    protected void setListener() {
        // Tapping the failure overlay retries only the header request; the grid follows once the
        // header path calls firstLoad.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHeader();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        leftBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The buttons post what codes 0 and 1 to the handler instead of paging directly;
                // see handleMessage for the bounds.
                handler.sendEmptyMessage(0);
            }

        });

        rightBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                handler.sendEmptyMessage(1);

            }
        });
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Without fid the URL is the bare "ccolumn" address; with fid "12" it becomes that address
        // plus "&fid=12".
        String requestColumnId = "";
        if (!Util.isEmpty(fid)) {
            requestColumnId = "&fid=" + fid;
        }

        final String url = ConfigureUtils.getUrl(api_data, "ccolumn") + requestColumnId;
        final DataListAdapter adapter = xListLayout.getAdapter();
        // The cache is keyed by the full request URL, so each fid value has its own cached page.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                ArrayList<VodBean> vodList = VodJsonParse.getVodList(dbListBean.getData());
                // clearData does not notify, so clearing and appending here refreshes the adapter
                // only once, through appendData.
                adapter.clearData();
                adapter.appendData(vodList);
            } catch (Exception e) {
            } finally {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        return;
                    }
                    // Only refreshes overwrite the cache and clear the adapter; a non-refresh load
                    // appends to what is shown.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    ArrayList<VodBean> vodList = VodJsonParse.getVodList(response);

                    // An empty result is silent on refresh and shows the no-more-data toast on a
                    // load-more.
                    if (vodList.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(vodList);
                    }
                } catch (Exception e) {

                } finally {
                    // This finally also runs after the early return on invalid data, so the list
                    // is marked shown and dataIsInView becomes true even then.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Network failure here only reports the error; overlays and dataIsInView stay as
                // they were, so the next onStart repeats the header load.
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    public void loadHeader() {
        String requestColumnId = "";
        if (!Util.isEmpty(id_2)) {
            requestColumnId = "&id=" + id_2;
        }
        // Same URL pattern as onLoadMore, with id_2 sent as "&id=" against the "column" endpoint.
        final String url = ConfigureUtils.getUrl(api_data, "column") + requestColumnId;
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                // Cached header data is drawn first; any parse failure is swallowed, and the
                // finally hides both overlays in either case.
                header_items = VodJsonParse.getVodDetailList(dbListBean.getData());
                setHeader();
            } catch (Exception e) {
            } finally {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        // Invalid header data still starts the grid load, so the list can appear
                        // without a slider.
                        listViewLayout.firstLoad();
                        return;
                    }
                    // Unlike the grid, the header response is cached on every valid response, not
                    // only on refresh.
                    Util.save(fdb, DBListBean.class, response, url);
                    header_items = VodJsonParse.getVodDetailList(response);
                    setHeader();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                mRequestLayout.setVisibility(View.GONE);
                // The failure overlay is shown only when nothing has been loaded from cache or
                // network; otherwise the grid load is started with the header already present.
                if (header_items == null || header_items.size() == 0) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }else{
                    listViewLayout.firstLoad();
                }
            }
        });
    }

    private void setHeader() {
        // Called first, before the empty check, so the grid starts loading even when the header
        // list is empty.
        listViewLayout.firstLoad();
        if (header_items != null && header_items.size() > 0) {
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<VodBean> items = new ArrayList<>();
            for (int i = 0; i < header_items.size(); i++) {
                VodBean vodBean = header_items.get(i);
                String content_update_time = "";
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                    // The update time is treated as seconds and scaled to milliseconds, for
                    // example "1500000000" becomes 1500000000000; a null or non-numeric value
                    // leaves the suffix empty and the title is just the bracketed name.
                    long l = Long.parseLong(vodBean.getContent_update_time())*1000;
                    content_update_time = getString(R.string.vod_update_to)+sdf.format(new Date(l));
                }catch (Exception e){ }
                String title = "《"+vodBean.getName()+"》"+content_update_time;
                titles.add(title);
                items.add(vodBean);
            }

            // pad both ends so the slider can loop
            items.add(0,items.get(items.size()-1));
            // After the insert at 0, index 1 holds the original first item, so A, B, C becomes C,
            // A, B, C, A.
            items.add(items.get(1));

            // Counts the titles, one per header item, so the slider is told the unpadded item
            // count.
            int realCount = titles.size();//真实数据长度
            if (slideImageView != null) {
                final int itemWidth = (int) (Variable.WIDTH - Variable.DESITY * 0);
                // DESITY * 0 contributes nothing, so each slide is full width; with WIDTH 1080 and
                // the default ratio 0.563, the height is (int) 608.04 = 608.
                final int itemHeight = (int) ((Variable.WIDTH - Variable.DESITY * 0) * cardScale);
                slideImageView.setAttr(mContext, module_data, itemWidth, itemHeight);
                slideImageView.setPageIndicator(0);
                slideImageView.setTitles(titles);
                slideImageView.setHeadItems(header_items);
                slideImageView.setImages(realCount, new LoadImageCallback() {
                    @Override
                    public void loadImage(final int pos, final SliderImageViewItem slideItem) {
                        ImageView imageView = slideItem.getImageView();
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, header_items.get(pos).getIndexpic(), imageView,
                                R.drawable.default_logo_loading_400);

                        imageView.setTag(header_items.get(pos));
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                goVodDetail((VodBean) v.getTag());
                            }
                        });
                    }
                });
                slideImageView.show(mContext);
                vod_header_slidelayout.addView(slideImageView);

            }
        }
    }

    private void goVodDetail(VodBean bean) {
        Map<String, String> m = new HashMap<String, String>();
        // The detail screen receives id, name and is_audio as parameters, joined to this module's
        // uniqueid under the "ModVodStyle8Detail1" target.
        m.put("id", bean.getId());
        m.put("name", bean.getName());
        m.put("is_audio", bean.getIs_audio());
        String uniqueId = Go2Util.join(module_data.get("uniqueid"), "ModVodStyle8Detail1", m);
        Go2Util.goTo(mContext, uniqueId, bean.getOutlink(), "", null);
    }

    /**
     * A Handler created with no Looper argument binds to the thread that constructs the fragment,
     * so the pager is changed on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Going back stops at page 0; going forward is allowed while the current position
                // is below header_items.size().
                if (slideImageView.getCurrentPos() > 0) {
                    slideImageView.getPager().setCurrentItem(slideImageView.getCurrentPos() - 1);
                }
            } else if (msg.what == 1) {
                if (slideImageView.getCurrentPos() < header_items.size()) {
                    slideImageView.getPager().setCurrentItem(slideImageView.getCurrentPos() + 1);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Caches the three cells of one grid row, each with a container, an image, a name and a time
     * label.
     */
    static class ViewHolder {
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        LinearLayout mLayout03;
        ImageView mImage01;
        ImageView mImage02;
        ImageView mImage03;
        TextView mTime01;
        TextView mTime02;
        TextView mTime03;
        TextView mName01;
        TextView mName02;
        TextView mName03;
    }

    /**
     * Keeps its own list of VodBean and maps every three consecutive beans to one row, so row n
     * shows items 3n, 3n+1 and 3n+2.
     */
    private class MyAdapter extends DataListAdapter {
        private ArrayList<VodBean> items = new ArrayList<VodBean>();

        @Override
        public void appendData(ArrayList appendItems) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            items.clear();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns the row position, so nothing here can
            // look up a bean by row.
            return null;
        }

        @Override
        public int getCount() {
            // Rounds the item count up to whole rows: 7 items give 6/3+1 = 3 rows, 6 give 5/3+1 =
            // 2. With 0 items Java truncates -1/3 to 0, so one row is still reported, and
            // getView's items.get(0) throws into the outer catch.
            return (items.size() - 1) / 3 + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vod_style8_list_item, null);
                holder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout01);
                holder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout02);
                holder.mLayout03 = (LinearLayout) convertView.findViewById(R.id.item_layout03);
                holder.mImage01 = (ImageView) convertView.findViewById(R.id.item_img01);
                holder.mImage02 = (ImageView) convertView.findViewById(R.id.item_img02);
                holder.mImage03 = (ImageView) convertView.findViewById(R.id.item_img03);
                holder.mName01 = (TextView) convertView.findViewById(R.id.item_name01);
                holder.mName02 = (TextView) convertView.findViewById(R.id.item_name02);
                holder.mName03 = (TextView) convertView.findViewById(R.id.item_name03);
                holder.mTime01 = (TextView) convertView.findViewById(R.id.item_time01);
                holder.mTime02 = (TextView) convertView.findViewById(R.id.item_time02);
                holder.mTime03 = (TextView) convertView.findViewById(R.id.item_time03);
                // Time visibility is set only for newly inflated rows; recycled rows keep what was
                // set when they were created.
                Util.setVisibility(holder.mTime01, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(holder.mTime02, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(holder.mTime03, showTime ? View.VISIBLE : View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // each row shows three items
            final int index01 = position * 3;
            final int index02 = index01 + 1;
            final int index03 = index02 + 1;

            // With WIDTH 1080 and Util.toDip(50.0f) returning 150, the width is (1080 - 150) / 3 =
            // 310 and the height is (int) (310 * 0.67) = 207; the shift by 0 leaves the value
            // unchanged.
            final int width = ((Variable.WIDTH - Util.toDip(50.0f)) / 3) >> 0;
            final int height = (int) (width * 0.67);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.mImage01.setLayoutParams(params);
            holder.mImage02.setLayoutParams(params);
            holder.mImage03.setLayoutParams(params);

            try {
                // items.size() / 3 is the index of the short last row, for example 2 for 7 or 8
                // items; when the size is a multiple of 3, getCount stops before this index, so
                // the full-row else branch handles every row.
                if (position == items.size() / 3) {
                    if (items.size() % 3 == 0) {
                        VodBean vodBean01 = items.get(index01);
                        VodBean vodBean02 = items.get(index02);
                        VodBean vodBean03 = items.get(index03);
                        holder.mName01.setText(vodBean01.getName());
                        holder.mName02.setText(vodBean02.getName());
                        holder.mName03.setText(vodBean03.getName());
                        try {
                            holder.mTime01.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean01.getContent_update_time())*1000)));
                        }catch (Exception e){
                        }
                        try {
                            holder.mTime02.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean02.getContent_update_time())*1000)));
                        }catch (Exception e){
                        }
                        try {
                            holder.mTime03.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean03.getContent_update_time())*1000)));
                        }catch (Exception e){
                        }
                        ImageLoaderUtil.loadingImg(mContext, vodBean01.getIndexpic(), holder.mImage01, width, height);
                        ImageLoaderUtil.loadingImg(mContext, vodBean02.getIndexpic(), holder.mImage02, width, height);
                        ImageLoaderUtil.loadingImg(mContext, vodBean03.getIndexpic(), holder.mImage03, width, height);
                    } else if (items.size() % 3 == 2) {
                        VodBean vodBean01 = items.get(index01);
                        VodBean vodBean02 = items.get(index02);
                        holder.mName01.setText(vodBean01.getName());
                        holder.mName02.setText(vodBean02.getName());
                        try {
                            holder.mTime01.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean01.getContent_update_time())*1000)));
                        }catch (Exception e){
                        }
                        try {
                            holder.mTime02.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean02.getContent_update_time())*1000)));
                        }catch (Exception e){
                        }
                        holder.mLayout03.setVisibility(View.INVISIBLE);
                        ImageLoaderUtil.loadingImg(mContext, vodBean01.getIndexpic(), holder.mImage01, width, height);
                        ImageLoaderUtil.loadingImg(mContext, vodBean02.getIndexpic(), holder.mImage02, width, height);
                    } else {
                        VodBean vodBean01 = items.get(index01);
                        holder.mName01.setText(vodBean01.getName());
                        try {
                            holder.mTime01.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean01.getContent_update_time())*1000)));
                        }catch (Exception e){
                        }
                        holder.mLayout03.setVisibility(View.INVISIBLE);
                        holder.mLayout02.setVisibility(View.INVISIBLE);
                        ImageLoaderUtil.loadingImg(mContext, vodBean01.getIndexpic(), holder.mImage01, width, height);

                    }
                } else {
                    // Recycled views may come from a short last row with hidden cells, so full
                    // rows make both later cells visible again.
                    holder.mLayout03.setVisibility(View.VISIBLE);
                    holder.mLayout02.setVisibility(View.VISIBLE);
                    VodBean vodBean01 = items.get(index01);
                    VodBean vodBean02 = items.get(index02);
                    VodBean vodBean03 = items.get(index03);
                    holder.mName01.setText(vodBean01.getName());
                    holder.mName02.setText(vodBean02.getName());
                    holder.mName03.setText(vodBean03.getName());
                    try {
                        holder.mTime01.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean01.getContent_update_time())*1000)));
                    }catch (Exception e){
                    }
                    try {
                        holder.mTime02.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean02.getContent_update_time())*1000)));
                    }catch (Exception e){
                    }
                    try {
                        holder.mTime03.setText(getString(R.string.vod_update_to)+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vodBean03.getContent_update_time())*1000)));
                    }catch (Exception e){
                    }
                    ImageLoaderUtil.loadingImg(mContext, vodBean01.getIndexpic(), holder.mImage01, width, height);
                    ImageLoaderUtil.loadingImg(mContext, vodBean02.getIndexpic(), holder.mImage02, width, height);
                    ImageLoaderUtil.loadingImg(mContext, vodBean03.getIndexpic(), holder.mImage03, width, height);
                }
                // Each listener looks up its bean at click time using the index captured for this
                // row, so it opens whatever bean holds that index in the current list.
                holder.mLayout01.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean01 = items.get(index01);
                        goVodDetail(vodBean01);
                    }
                });
                holder.mLayout02.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean02 = items.get(index02);
                        goVodDetail(vodBean02);
                    }
                });
                holder.mLayout03.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        VodBean vodBean03 = items.get(index03);
                        goVodDetail(vodBean03);
                    }
                });
            } catch (Exception e) {

            }
            return convertView;
        }
    }
}
