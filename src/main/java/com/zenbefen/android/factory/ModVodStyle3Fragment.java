/*
 * Shows a two-tab list of video-on-demand content: a "recommend" page fed by the "column" API and
 * an "all" page fed by the "ccolumn" API. getContentView builds the pager from the attrs/columnSet
 * configuration, then posts the first tab's tag to mLoadDataHandler, which routes "recommend" to
 * the program loaders and every other tag to the channel loaders. Each loader first shows the copy
 * cached in fdb under the request URL, then always fetches again, saves the new result and
 * rebuilds the page's adapter. ProgramAdapter draws plain rows; ChannelAdapter requests each
 * channel's sub-columns and shows them in a grid that the row header expands or collapses. Taps on
 * items go through Go2Util, choosing an audio or video detail target from is_audio.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle3.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModVodStyle3Fragment extends BaseSimpleFragment implements ModuleBackEvent {
    /**
     * Card margins in pixels, read once in getContentView and applied by both adapters when either
     * is positive.
     */
    private int card_Horizontal_Space = 0;
    private int card_Vertical_Space = 0;
    private int dividerColor = 0;
    private RelativeLayout mContentView;
    private LayoutInflater mInflater;
    /**
     * Pages handed to the pager, in the order their tags appear in columnSet; only the "recommend"
     * and "all" tags add a page.
     */
    private List<View> views = new ArrayList<>();
    private SimplePagerView dataView;
    private XListView mProgramList;
    private LinearLayout mProgramRequsetLayout;
    private LinearLayout mProgramFailedLayout;
    /**
     * Last successfully parsed program list; also the source that the program list's item click
     * indexes into.
     */
    private ArrayList<VodBean> programs;
    private ProgramAdapter mProgramAdapter;

    private XListView mChannelList;
    private LinearLayout mChannelRequsetLayout;
    private LinearLayout mChannelFailedLayout;
    /**
     * Last successfully parsed channel list; its emptiness decides whether a channel load failure
     * shows the failure layout.
     */
    private ArrayList<VodBean> channels;
    private ChannelAdapter mChannelAdapter;

    /**
     * Holder shared by both adapters; ProgramAdapter fills only the first six views,
     * ChannelAdapter fills all but mProgram and mMark.
     */
    static class ViewHolder {
        LinearLayout mVodLayout;
        ImageView mLogo;
        TextView mName;
        TextView mProgram;
        ImageView mMark;
        View mLine;
        ImageView mArrow;
        NoScrollGridView mGrid;
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        FrameLayout mLayout03;
    }

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        mContentView = (RelativeLayout) mInflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);

        // Each page has its own loading layout, so the base one is hidden.
        mRequestLayout.setVisibility(View.GONE);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        // The list background falls back to the app-wide global background when the module sets
        // none; the same lookup is repeated for both lists.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalBackground", "")));

        card_Horizontal_Space = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", Variable.Card_Horizontal_Space));
        card_Vertical_Space = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", Variable.Card_Vertical_Space));
        dividerColor = ConfigureUtils.getMultiColor(module_data, "attrs/dividerColor", Variable.DividerColor);

        // Must be stored before getViews, which inflates the pages with it; setListeners in turn
        // needs the views that getViews creates.
        this.mInflater = mInflater;
        getViews();
        setListeners();

        return mContentView;
    }

    @Override
    public void onResume() {
        // A "playing" or "play" state marks the stored vod_play_id as selected, so the matching
        // audio row shows the playing headphone icon.
        if (("playing".equals(mSharedPreferenceService.get("broadcast_play", "")) || "play".equals(mSharedPreferenceService.get("broadcast_play", ""))) && mProgramAdapter != null) {
            mProgramAdapter.setSelectedId(mSharedPreferenceService.get("vod_play_id", ""));
            mProgramAdapter.notifyDataSetChanged();
        } else if ("pause".equals(mSharedPreferenceService.get("broadcast_play", "")) || Util.isEmpty(mSharedPreferenceService.get("broadcast_play", ""))) {
            if (mProgramAdapter != null) {
                mProgramAdapter.setSelectedId("a");
                mProgramAdapter.notifyDataSetChanged();
            }
        }

        super.onResume();
    }

    private void getViews() {
        dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        // columnSet is a comma-separated list of entries split at "="; the part before "=" fills
        // the TabData slot that the default below fills with "recommend", and the part after fills
        // the other slot.
        String columnSet = ConfigureUtils.getMultiValue(module_data, "attrs/columnSet", "");

        List<TabData> columnBeans = new ArrayList<>();
        // An entry without "=" throws at cl_beans[1] and the catch stops parsing, so entries
        // before it are kept and the rest are dropped; an empty columnSet splits into one empty
        // entry, throws at once, and ends with the default tab.
        try {
            String[] columns = columnSet.split(",");
            for (String column : columns) {
                String[] cl_beans = column.split("=");
                TabData bean = new TabData(cl_beans[1], cl_beans[0]);
                columnBeans.add(bean);
            }
        } catch (Exception e) {
        }
        if (columnBeans.size() == 0) {
            columnBeans.add(new TabData("节目推荐", "recommend"));
        }
        dataView.getCompColumnBarBase().setTagsList((ArrayList<TabData>) columnBeans);
        dataView.getCompColumnBarBase().showColunmBar();

        int mContentTop = 0;
        // The tab bar is shown only when openColumn is true and there are two or more tabs, and
        // only then are the lists pushed down under it.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1")) && columnBeans.size() > 1) {
            dataView.enableTabBar(true);
            // The offset is 35 minus the configured vertical card space, then converted by
            // Util.toDip; for example a space of 10 gives 25 before conversion.
            mContentTop = 35 - ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
            mContentTop = Util.toDip(mContentTop);
        }

        View pageView1 = mInflater.inflate(R.layout.vod3_live_list, null);
        mProgramList = (XListView) pageView1.findViewById(R.id.list_view);
        mProgramList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalBackground", "")));
        mProgramList.init(mContentTop, 0);
        mProgramRequsetLayout = (LinearLayout) pageView1.findViewById(R.id.request_layout);
        mProgramFailedLayout = (LinearLayout) pageView1.findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mProgramRequsetLayout);

        View pageView2 = mInflater.inflate(R.layout.vod3_live_list, null);
        mChannelList = (XListView) pageView2.findViewById(R.id.list_view);
        mChannelList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalBackground", "")));
        mChannelList.init(mContentTop, 0);
        mChannelRequsetLayout = (LinearLayout) pageView2.findViewById(R.id.request_layout);
        mChannelFailedLayout = (LinearLayout) pageView2.findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mChannelRequsetLayout);

        // A tag other than "recommend" or "all" gets a tab but no page, so tab positions and page
        // positions then no longer match.
        for (TabData columnBean : columnBeans) {
            if (TextUtils.equals("recommend", columnBean.getTag())) {
                views.add(pageView1);
            } else if (TextUtils.equals("all", columnBean.getTag())) {
                views.add(pageView2);
            }
        }
        dataView.setViews(views);
        // Index 0 puts the pager beneath the content view's other children.
        mContentView.addView(dataView, 0);

        // The first tab's data is loaded after a 300 ms delay through the same handler that page
        // changes use.
        Message mMessage = new Message();
        mMessage.obj = columnBeans.get(0).getTag();
        mLoadDataHandler.sendMessageDelayed(mMessage, 300);
    }

    private void setListeners() {
        dataView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each page change syncs the tab bar and requests that page's data again, so
                // switching tabs always shows the cache and then refetches.
                dataView.getCompColumnBarBase().updatePosition(position, false);
                try {
                    Message message = new Message();
                    message.obj = dataView.getCompColumnBarBase().getTagsList().get(position).getTag();
                    mLoadDataHandler.sendMessageDelayed(message, 300);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                dataView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mProgramList.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                getProgramData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mChannelList.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                getChannelData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Program rows open the audio detail target when is_audio is "1"; otherwise the video
        // detail target, with the whole program list passed in the "vodlist" bundle.
        mProgramList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has two header rows before the first item
                position -= 2;
                if (position < 0) {
                    return;
                }

                // programs is the same list the adapter was built from, so the index matches the
                // row shown.
                VodBean bean = programs.get(position);
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                params.put("name", bean.getName());

                if (bean.getIs_audio().equals("1")) {
                    Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "VodAudioDetails", params), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle3", ""), null);
                } else {
                    Bundle param = new Bundle();
                    param.putSerializable("vodlist", programs);
                    Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle3Detail1", params), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle3", ""), param);
                }
            }
        });

        // Tapping the failure layout retries: it swaps back to the loading layout and refetches.
        mProgramFailedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mProgramFailedLayout.setVisibility(View.GONE);
                mProgramRequsetLayout.setVisibility(View.VISIBLE);
                getProgramData();
            }
        });

        mChannelFailedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChannelFailedLayout.setVisibility(View.GONE);
                mChannelRequsetLayout.setVisibility(View.VISIBLE);
                getChannelData();
            }
        });
    }

    /**
     * Posts come from getViews and onPageSelected, each carrying a tab tag as a String in msg.obj;
     * only "recommend" selects programs and every other tag selects channels.
     */
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tag = (String) msg.obj;
            if (tag.equals("recommend")) {
                getProgramDataFromDB();
            } else {
                getChannelDataFromDB();
            }
        }
    };

    /**
     * The cache is keyed by the request URL; a cached copy hides the loading layout and is shown
     * with its saved time before the network request goes out.
     */
    private void getProgramDataFromDB() {
        String url = ConfigureUtils.getUrl(api_data, "column");
        DBListBean bean = Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            mProgramRequsetLayout.setVisibility(View.GONE);
            setProgramData(bean.getData(), bean.getSave_time());
        }
        getProgramData();
    }

    private void getProgramData() {
        final String url = ConfigureUtils.getUrl(api_data, "column");

        // With no connection only a toast is shown; the request is still made, and its error
        // callback handles the outcome.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // The raw response is saved under the URL before parsing, so even a response that
                // fails to parse replaces the cached copy.
                Util.save(fdb, DBListBean.class, result, url);
                mProgramRequsetLayout.setVisibility(View.GONE);
                mProgramList.stopRefresh();
                // The refresh time for fresh data is the current epoch milliseconds as a string,
                // matching the form of the cached save time.
                setProgramData(result, System.currentTimeMillis() + "");
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorResponse) {
                mProgramRequsetLayout.setVisibility(View.GONE);
                mProgramList.stopRefresh();
                // The error toast appears only when connected, since the no-connection toast was
                // already shown before the request.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                // The failure layout appears only if no programs are shown yet, so a failed
                // refresh leaves earlier or cached rows in place.
                if (programs == null || programs.size() <= 0) {
                    mProgramFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A parse exception leaves programs at its previous value, so the previous rows stay; an empty
     * result also keeps the current adapter. Each successful parse builds a new adapter, and
     * load-more is turned off because the whole list arrives in one response.
     */
    private void setProgramData(String data, String saveTime) {
        if (data != null) {
            mProgramList.setRefreshTime(saveTime);
            try {
                programs = VodJsonParse.getVodList(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (programs != null && programs.size() > 0) {
                mProgramFailedLayout.setVisibility(View.GONE);

                mProgramAdapter = new ProgramAdapter(programs);
                mProgramList.setAdapter(mProgramAdapter);
                mProgramList.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Same cache-then-network flow as the program side, using the "ccolumn" URL and the channel
     * views.
     */
    private void getChannelDataFromDB() {
        String url = ConfigureUtils.getUrl(api_data, "ccolumn");
        DBListBean bean = Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            mChannelRequsetLayout.setVisibility(View.GONE);
            setChannelData(bean.getData(), bean.getSave_time());
        }
        getChannelData();
    }

    private void getChannelData() {
        final String url = ConfigureUtils.getUrl(api_data, "ccolumn");

        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                Util.save(fdb, DBListBean.class, result, url);
                mChannelRequsetLayout.setVisibility(View.GONE);
                mChannelList.stopRefresh();
                setChannelData(result, System.currentTimeMillis() + "");
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorResponse) {
                mChannelRequsetLayout.setVisibility(View.GONE);
                mChannelList.stopRefresh();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                if (channels == null || channels.size() <= 0) {
                    mChannelFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Mirrors setProgramData for the channel page: a failed parse or an empty list keeps what is
     * shown.
     */
    private void setChannelData(String data, String saveTime) {
        if (data != null) {
            mChannelList.setRefreshTime(saveTime);
            try {
                channels = VodJsonParse.getVodList(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channels != null && channels.size() > 0) {
                mChannelFailedLayout.setVisibility(View.GONE);

                mChannelAdapter = new ChannelAdapter(channels);
                mChannelList.setAdapter(mChannelAdapter);
                mChannelList.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Rows hold the name, a logo, an optional update date and a mark icon; getItem and getItemId
     * are not used by the click handling, which reads programs directly.
     */
    private class ProgramAdapter extends BaseAdapter {
        private ArrayList<VodBean> list;
        /**
         * Starts empty and is replaced only through setSelectedId from onResume.
         */
        private String selectedId = "";

        public ProgramAdapter(ArrayList<VodBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private void setSelectedId(String id) {
            selectedId = id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their margins and colors, so those are set only when a row is
            // inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.vod3_live_list_item, null);
                holder.mLogo = (ImageView) convertView.findViewById(R.id.item_logo);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.mProgram = (TextView) convertView.findViewById(R.id.item_program);
                holder.mMark = (ImageView) convertView.findViewById(R.id.video_item_mark);
                holder.mVodLayout = (LinearLayout) convertView.findViewById(R.id.vod_layout);
                holder.mLine = convertView.findViewById(R.id.item_layout_line);

                if (card_Horizontal_Space > 0 || card_Vertical_Space > 0) {
                    LinearLayout.LayoutParams type_layout_params = (LinearLayout.LayoutParams) holder.mVodLayout.getLayoutParams();
                    type_layout_params.setMargins(card_Horizontal_Space, card_Vertical_Space, card_Horizontal_Space, 0);
                    holder.mVodLayout.setLayoutParams(type_layout_params);
                }
                holder.mLine.setBackgroundColor(dividerColor);
                holder.mVodLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", Variable.Card_Color));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VodBean bean = list.get(position);

            holder.mName.setText(bean.getName());
            // With showTime set to "1", content_update_time is read as seconds and multiplied by
            // 1000 for Date; a missing or non-numeric value falls into the catch and leaves the
            // text blank.
            String needTimeAsNedState = ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "0");
            if (needTimeAsNedState.equals("1")) {
                holder.mProgram.setVisibility(View.VISIBLE);
                try {
                    holder.mProgram.setText("最新更新：" + new SimpleDateFormat("MM月dd日").format(new Date(Long.parseLong(bean.getContent_update_time()) * 1000)));
                } catch (Exception e) {
                    holder.mProgram.setText("");
                }
            } else {
                // INVISIBLE rather than GONE keeps the row height the same whether or not the date
                // is shown.
                holder.mProgram.setVisibility(View.INVISIBLE);
            }
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), holder.mLogo, Util.toDip(80), Util.toDip(50));

            // Video items (is_audio "0") always get the play icon; any other value gets a
            // headphone icon, with the playing variant only when the id equals selectedId.
            if ("0".equals(bean.getIs_audio())) {
                ThemeUtil.setImageResource(mContext, holder.mMark, R.drawable.vod_icon_play_l_2x);
            } else {
                if (selectedId.equals(bean.getId())) {
                    ThemeUtil.setImageResource(mContext, holder.mMark, R.drawable.vod_icon_headphone_l_playing_2x);
                } else {
                    ThemeUtil.setImageResource(mContext, holder.mMark, R.drawable.vod_icon_headphone_l_2x);
                }
            }

            return convertView;
        }
    }

    /**
     * Each row is a channel header with a logo sized from the screen width, plus a two-column grid
     * of sub-columns that is fetched per row and shown or hidden by tapping the header.
     */
    private class ChannelAdapter extends BaseAdapter {
        private ArrayList<VodBean> list;
        /**
         * One flag for the whole adapter, read and flipped by every row's header click.
         */
        private boolean isOpen = false;
        private float imageWidthAsScreenRatio;
        private float imageHeightAsWidthRatio;
        private int height;

        public ChannelAdapter(ArrayList<VodBean> list) {
            this.list = list;
            imageWidthAsScreenRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/imageWidthAsScreenRatio", "0.25"));
            imageHeightAsWidthRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/imageHeightAsWidthRatio", "0.5625"));
            // Height is the screen width times both ratios plus 10 dp; with the defaults and a
            // width of 1080 px that is 1080 × 0.25 × 0.5625 = 151 px (after truncation) plus
            // dip2px(10).
            height = (int) (Variable.WIDTH * imageWidthAsScreenRatio * imageHeightAsWidthRatio) + Util.dip2px(10);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row and issues a new sub-column request, so convertView is
            // never reused and the holder is never stored as a tag.
            final ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vod3_channel_list_item, null);
            holder.mVodLayout = (LinearLayout) convertView.findViewById(R.id.item_layout_main);
            holder.mLogo = (ImageView) convertView.findViewById(R.id.item_logo);
            holder.mName = (TextView) convertView.findViewById(R.id.item_name);
            holder.mArrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            holder.mGrid = (NoScrollGridView) convertView.findViewById(R.id.item_grid);
            holder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout_1);
            holder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout_2);
            holder.mLayout03 = (FrameLayout) convertView.findViewById(R.id.item_layout_3);
            holder.mLine = convertView.findViewById(R.id.item_layout_line);

            if (card_Horizontal_Space > 0 || card_Vertical_Space > 0) {
                LinearLayout.LayoutParams type_layout_params = (LinearLayout.LayoutParams) holder.mVodLayout.getLayoutParams();
                type_layout_params.setMargins(card_Horizontal_Space, card_Vertical_Space, card_Horizontal_Space, 0);
                holder.mVodLayout.setLayoutParams(type_layout_params);
            }
            holder.mLine.setBackgroundColor(dividerColor);
            holder.mVodLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", Variable.Card_Color));
            if (holder.mLogo.getLayoutParams() != null) {
                // Logo width is the screen share and height is that width times the height ratio;
                // the same two numbers are passed to the image loader below.
                holder.mLogo.getLayoutParams().width = (int) (Variable.WIDTH * imageWidthAsScreenRatio);
                holder.mLogo.getLayoutParams().height = (int) (Variable.WIDTH * imageWidthAsScreenRatio * imageHeightAsWidthRatio);
            }

            holder.mGrid.setNumColumns(2);
            holder.mGrid.setHorizontalSpacing(Util.dip2px(10));
            holder.mGrid.setVerticalSpacing(Util.dip2px(10));
            holder.mGrid.setSelector(android.R.color.transparent);

            VodBean bean = list.get(position);
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), holder.mLogo, (int) (Variable.WIDTH * imageWidthAsScreenRatio), (int) (Variable.WIDTH * imageWidthAsScreenRatio * imageHeightAsWidthRatio));

            final String name = bean.getName();
            final String id = bean.getId();
            // The sub-column URL is the "sub_column" API with the channel id appended as fid.
            String url = ConfigureUtils.getUrl(api_data, "sub_column") + "&fid=" + id;

            holder.mName.setText(name);

            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @SuppressWarnings("unchecked")
                @Override
                public void successResponse(String result) {
                    // The result must be a JSON array of objects; an empty response leaves the
                    // grid without an adapter, a tag or a click listener.
                    if (!TextUtils.isEmpty(result)) {
                        JSONArray array = null;
                        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
                        try {
                            array = new JSONArray(result);
                            JSONObject object = null;
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                object = array.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", JsonUtil.parseJsonBykey(object, "id"));
                                map.put("name", JsonUtil.parseJsonBykey(object, "name"));
                                map.put("content", JsonUtil.parseJsonBykey(object, "content"));
                                map.put("is_audio", JsonUtil.parseJsonBykey(object, "is_audio"));
                                map.put("outlink", JsonUtil.parseJsonBykey(object, "outlink"));

                                String imgUrl = "";
                                try {
                                    // The icon path is nested under icon, icon_1, default; if any
                                    // level is missing the URL stays empty and the item is still
                                    // added.
                                    JSONObject imgJsonObject = object.getJSONObject("icon").getJSONObject("icon_1").getJSONObject("default");
                                    imgUrl = JsonUtil.parseJsonBykey(imgJsonObject, "host") + JsonUtil.parseJsonBykey(imgJsonObject, "dir") + JsonUtil.parseJsonBykey(imgJsonObject, "filepath") + JsonUtil.parseJsonBykey(imgJsonObject, "filename");
                                } catch (Exception e) {
                                }
                                map.put("img_url", imgUrl);

                                data.add(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // If the fragment has been detached when the response arrives there is no
                        // activity to build the adapter with, so nothing is bound.
                        if (getActivity() == null) {
                            return;
                        }

                        if (data.size() > 0) {
                            // The grid's tag records how many sub-columns loaded; the header click
                            // reads it to decide between expanding and opening details.
                            holder.mGrid.setTag(data.size());
                            // Only the "name" field is bound to the grid cell text; the other map
                            // fields are used just for navigation.
                            SimpleAdapter adaper = new SimpleAdapter(getActivity(), data, R.layout.vod3_channel_gridview_item, new String[]{"name"},
                                    new int[]{R.id.vod_2_item_gridview_item_name}) {
                                @Override
                                public long getItemId(int position) {
                                    // The item id is the sub-column id parsed as a long, so a
                                    // non-numeric id throws when the grid asks for it.
                                    return Long.parseLong(((HashMap<String, String>) getItem(position)).get("id").toString());
                                }
                            };
                            holder.mGrid.setAdapter(adaper);
                        } else {
                            // Zero marks an empty or failed sub-column load, making the header
                            // open the channel itself.
                            holder.mGrid.setTag(0);
                        }

                        holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // data is the list this grid's adapter was built from, so the cell
                                // position indexes it directly.
                                HashMap<String, Object> info = data.get(position);
                                goVodDetail((String) info.get("id"), (String) info.get("name"), (String) info.get("outlink"), (String) info.get("is_audio"));
                            }
                        });
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String errorResponse) {
                    holder.mGrid.setTag(0);
                }
            });

            holder.mLayout01.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    int size = 0;
                    try {
                        // Before any response the tag is null and the cast throws, so size stays 0
                        // and the header opens the channel's detail instead of expanding.
                        size = (int) holder.mGrid.getTag();
                    } catch (Exception e) {
                    }
                    if (size == 0) {
                        goVodDetail(id, name, bean.getOutlink(), bean.getIs_audio());
                    } else {
                        // Open rows return to a white background with the grid hidden; closed rows
                        // get a light grey background with the grid shown, and the arrow image
                        // switches to match.
                        if (isOpen) {
                            ThemeUtil.setImageResource(mContext, holder.mArrow,R.drawable.vod_item_collapse_arrow_down_2x);
                            holder.mLayout02.setBackgroundColor(0xffffffff);
                            holder.mLayout03.setVisibility(View.GONE);
                            isOpen = false;
                        } else {
                            ThemeUtil.setImageResource(mContext, holder.mArrow,R.drawable.vod_item_collapse_arrow_up_2x);
                            holder.mLayout02.setBackgroundColor(0xfffafafa);
                            holder.mLayout03.setVisibility(View.VISIBLE);
                            isOpen = true;
                        }
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Audio items ("1") go to the audio detail target with the go/ModVodStyle3 setting; everything
     * else goes to the video detail target with the go/VodDetailModVodStyle3 setting. Unlike the
     * program list click, is_audio is added to the parameters and no list bundle is passed.
     */
    private void goVodDetail(String id, String name, String outlink, String is_auidio) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("is_audio", is_auidio);
        if (is_auidio.equals("1")) {
            Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "VodAudioDetails", params), outlink, ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle3", ""), null);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle3Detail1", params), outlink, ConfigureUtils.getMultiValue(module_data, "go/VodDetailModVodStyle3", ""), null);
        }
    }

    @Override
    public void goBack() {

    }
}
