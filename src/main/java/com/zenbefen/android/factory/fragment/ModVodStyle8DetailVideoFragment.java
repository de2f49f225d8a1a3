/*
 * Builds a video detail screen with a player on top and a two-tab pager below it: tab 0 lists
 * related videos and tab 1 holds the item details plus its comments. getContentView builds
 * everything once: setVodDetailDate copies the current VodBean into fields, sets up the player and
 * posts a delayed load of the selected tab; setTabPagerView then builds the tabs and their lists.
 * onLoadMore serves both lists, picking its request by the selected tab's tag. On a refresh it
 * shows a cached response first, then replaces it from the network. Related results also become
 * the player's episode list, and refreshData swaps in another VodBean and reloads. Lifecycle calls
 * are forwarded to the player and drive the playback statistics.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.adapter.VodNewTwoWayListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle8.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the load callback for both tab lists (RecyclerDataLoadListener) and as the listener for
 * player events such as back, full screen, share, comment and URL loading (VideoPlayListener).
 */
public class ModVodStyle8DetailVideoFragment extends BaseSimpleFragment implements RecyclerDataLoadListener, VideoPlayListener {

    private String url, title;

    private TextView play_num;
    private ImageView share_buttom;
    private String is_audio, pic_url;
    private VideoPlayerBase videoPlayer;
    private LinearLayout tabpager_layout, video_detail_layout;
    private SimplePagerView dataView;
    /**
     * tabHight is columnHeight plus columnBottomLineHeight and is used as the lists' top padding,
     * so it must be set before the lists are created.
     */
    private int listbackgroundcolor, columnHeight, columnBottomLineHeight, tabHight;
    private String requesturl, logo_url;
    /**
     * Index of the selected tab (0 related, 1 comment); onLoadMore reads it to choose which
     * request to build.
     */
    private int currentindex = 0;
    /**
     * Parallel to listViews: true once a tab's list has had a network response, so switching back
     * to it does not load again.
     */
    private List<Boolean> dataIsInViewList = new ArrayList<>();
    /**
     * Pager pages in tab order; for the comment tab this is the wrapper layout, not the list
     * itself.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Lists in tab order; resetCommentTab relies on index 1 being the comment list.
     */
    private List<RecyclerViewLayout> listViews = new ArrayList<>();
    private List<TabData> tags = new ArrayList<>();
    private RecyclerViewLayout relatedList;
    BaseSimpleRecycleAdapter adapter;
    private TextView vod_detail_area, vod_detail_year, vod_detail_type, vod_detail_playernum;
    private View vod_detail_mark, vod_detail_brief_line;
    private ExpandableTextView vod_detail_brief;
    private RelativeLayout vod_detail_mark_layout, vod_detail_player_extra;
    private ImageView vod_detail_expandimage;
    /**
     * Default 4:3 aspect ratio, replaced by the bean's ratio in setVodDetailDate before the player
     * layout is set.
     */
    private int ratioWidth = 4, ratioHeight = 3;
    private String column_id, module_id, bundle_id, content_id, content_fromid, column_name;
    /**
     * Raw list of related items; after a network load it mirrors the adapter's items, so
     * refreshData(int) positions match list positions.
     */
    private List vodBeanList = new ArrayList();
    private int ACTIVITY_NORMAL_CHANGE_SUCCESS = 1;
    /**
     * 0 until onStop sets -1; onStart checks it so the page-finished statistic is sent again only
     * when returning from a stop.
     */
    private int videoState = 0;
    private boolean showVodCommentNum, showVodPayNum;
    /**
     * Id of the item being shown, used for comments and the share link; refreshData replaces it
     * together with bean.
     */
    private String id_2;
    private Map<String, String> share_map;
    private VodBean bean;
    private CloudStatisticsShareBean statisticsShareBean;

    public ModVodStyle8DetailVideoFragment(String id, VodBean vodBean) {
        this.id_2 = id;
        this.bean = vodBean;
        // The statistics bean is derived once here and again whenever refreshData changes the
        // item.
        statisticsShareBean = VodUtil.getCloudBean(vodBean);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The content view is built only once; later calls reuse it, and the keep-screen-on flag
        // and sensor orientation are also applied only then.
        if (mContentView == null) {
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.vod_style8_detail_typetwo_player, null);
            assignViews(mContentView);
            // Both flags default to "1", so the counts are shown unless the module config turns
            // them off.
            showVodCommentNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodCommentNum", "1"));
            showVodPayNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodPayNum", "1"));
            // Order matters: setVodDetailDate posts a load that reads listViews 100 ms later, and
            // listViews is filled by setTabPagerView just after; setListener needs the dataView
            // that setTabPagerView creates.
            setVodDetailDate();
            setTabPagerView();
            setListener();
            // Sharing defaults to "0", so the button stays invisible but keeps its space unless
            // attrs/isOpenShare is set.
            share_buttom.setVisibility(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0")) ? View.VISIBLE : View.INVISIBLE);
        }
        // A reused view may still be attached to an earlier parent; Android refuses to add a view
        // that already has one, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignViews(View view) {
        RelativeLayout video_container = (RelativeLayout) view.findViewById(R.id.video_container);
        video_detail_layout = (LinearLayout) view.findViewById(R.id.video_detail_layout);
        vod_detail_player_extra = (RelativeLayout) view.findViewById(R.id.vod_detail_player_extra);
        play_num = (TextView) view.findViewById(R.id.play_num);
        share_buttom = (ImageView) view.findViewById(R.id.share_buttom);
        tabpager_layout = (LinearLayout) view.findViewById(R.id.tabpager_layout);
        // The player is created in code and added to the layout's container instead of being
        // inflated from XML.
        videoPlayer = VideoPlayer.createVideoPlayer(mContext);
        video_container.addView(videoPlayer);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(bean.getTitle());
        actionBar.setBackView(R.drawable.nav_back_selector);
    }

    /**
     * Keeps a granted screen-capture permission in global Variable fields and in shared
     * preferences, but only the first time, while none is stored yet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (videoState == -1) {
            if (statisticsShareBean == null) {
                return;
            }
            VodUtil.vodPageFinished(mContext, statisticsShareBean);
        }
    }

    /**
     * Copies the current bean into the fields used by the player, share and requests; both pic_url
     * and logo_url use the logo and fall back to indexpic when it is empty.
     */
    private void setVodDetailDate() {
        url = bean.getVideo();
        title = bean.getTitle();
        is_audio = bean.getIs_audio();
        pic_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        ratioWidth = bean.getRatioWidth();
        ratioHeight = bean.getRatioHeight();
        logo_url = TextUtils.isEmpty(bean.getLogo()) ? bean.getIndexpic() : bean.getLogo();
        column_id = bean.getColumn_id();
        column_name = bean.getColumn_name();
        bundle_id = bean.getBundle_id();
        module_id = bean.getModule_id();
        content_id = bean.getContent_id();
        content_fromid = bean.getContent_fromid();
        // Sent on every call, so refreshData also reports a page finish for the newly shown item.
        VodUtil.vodPageFinished(mContext, statisticsShareBean);
        initVideoView();
        // The 100 ms delay lets the lists that setTabPagerView creates exist before the current
        // tab is loaded.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerViewLayout recyclerViewLayout = listViews.get(currentindex);
                onLoadMore(recyclerViewLayout, true);
            }
        }, 100);
    }

    private void initVideoView() {
        // Sets the player layout from the aspect ratio and screen width, routes player events to
        // this fragment and starts in portrait with auto-rotation.
        videoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .setOnVideoPlayListener(this)
                .setAutoRoate(true)
                .onOrientationPortrait();
        if (bean != null) {
            PlayBean playBean = new PlayBean();
            playBean.setM3u8(url);
            playBean.setId(bean.getId());
            playBean.setBundle_id(bean.getBundle_id());
            playBean.setTitle(bean.getTitle());
            playBean.setIs_audio(bean.getIs_audio());
            // This second setId replaces the first, so the play bean ends up carrying the content
            // id.
            playBean.setId(bean.getContent_id());
            videoPlayer.initAdData(bean.getAd_basebean(), playBean);
        }
    }

    private void setTabPagerView() {
        dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        dataView.enableTabBar(true);
        dataView.getCompColumnBarBase().setColumnAverage(true);
        // With the defaults 35 and 0, tabHight is 35, which sets the lists' top padding.
        columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        columnBottomLineHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnBottomLineHeight", 0);
        tabHight = columnHeight + columnBottomLineHeight;
        // getTags also creates both pages, and they read tabHight, which is why it is computed
        // first.
        List<TabData> tags = getTags();
        dataView.getCompColumnBarBase().setTagsList((ArrayList<TabData>) tags).showColunmBar();
        dataView.setViews(views);
        tabpager_layout.addView(dataView);
    }

    private List<TabData> getTags() {
        // The order of these adds fixes the tab indexes (0 related, 1 comment); the pages are
        // built right after in the same order so each page matches its tab.
        tags.add(new TabData(getString(R.string.vod_relate), "related"));
        tags.add(new TabData(getString(R.string.vod_detail) + "·" + getString(R.string.vod_comment), "comment"));
        initRelatedView();
        initDetailView();
        return tags;
    }

    private void initRelatedView() {
        relatedList = new RecyclerViewLayout(mContext);
        // Pads the list by the tab height plus 10 (e.g. 35 + 10 = 45) through Util.toDip.
        relatedList.setPadding(0, Util.toDip(tabHight + 10), 0, 0);
        relatedList.setListLoadCall(this);
        // A value of 2 selects a two-column grid; any other value uses the single-column adapter
        // with the list's default layout manager.
        if (ConfigureUtils.getMultiNum(module_data, "attrs/vodDetailLineNum", 0) == 2) {
            adapter = new VodNewTwoWayListAdapter(mContext, module_data);
            ((VodNewTwoWayListAdapter) adapter).setRefreshData(true);
            ((VodNewTwoWayListAdapter) adapter).setClassName("ModVodStyle8Detail1");
            relatedList.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            adapter = new VodNewSingleListAdapter(mContext, module_data);
            ((VodNewSingleListAdapter) adapter).setRefreshData(true);
            ((VodNewSingleListAdapter) adapter).setClassName("ModVodStyle8Detail1");
        }
        relatedList.setAdapter(adapter);
        relatedList.setEmpty_tip(getString(R.string.vod_no_relative_data));
        relatedList.setEmptyTipColor(Color.parseColor("#999999"));
        relatedList.setBackgroundColor(listbackgroundcolor);
        // Paging starts off; onLoadMore turns it on only after a full page arrives.
        relatedList.setPullLoadEnable(false);
        // Each list adds its flag and its entry to listViews together, keeping the two lists
        // aligned by index.
        dataIsInViewList.add(false);
        views.add(relatedList);
        listViews.add(relatedList);
    }


    /**
     * Builds the second page: a wrapper with a comment button and a list whose header shows the
     * item details above its comments.
     */
    private void initDetailView() {
        View detailView = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_player_comment, null);
        LinearLayout list_layout = (LinearLayout) detailView.findViewById(R.id.list_layout);
        TextView comment_img = (TextView) detailView.findViewById(R.id.comment_img);
        comment_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                comment();
            }
        });
        RecyclerViewLayout detailList = new RecyclerViewLayout(mContext);
        detailList.setPadding(0, Util.toDip(tabHight + 10), 0, 0);
        detailList.setListLoadCall(this);
        View headView = initDetailTopView();
        headView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        detailList.setHeaderView(headView);
        // This local adapter serves only the comment list and leaves the adapter field, which
        // belongs to the related list, unchanged.
        NewCommentListAdapter adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        adapter.setBundleData(sign, id_2, content_id, module_id, null, column_id, null, id_2);
        detailList.setAdapter(adapter);
        detailList.setEmpty_tip(getString(R.string.vod_no_relative_comment));
        detailList.setEmptyTipColor(Color.parseColor("#999999"));
        detailList.setBackgroundColor(listbackgroundcolor);
        detailList.setPullLoadEnable(false);
        dataIsInViewList.add(false);
        listViews.add(detailList);
        // The list goes inside the wrapper, and the wrapper is what the pager shows.
        list_layout.addView(detailList);
        views.add(detailView);
    }

    private View initDetailTopView() {
        View view = mLayoutInflater.inflate(R.layout.vod_detail_typetwo_player_top, null);
        vod_detail_area = (TextView) view.findViewById(R.id.vod_detail_area);
        vod_detail_year = (TextView) view.findViewById(R.id.vod_detail_year);
        vod_detail_type = (TextView) view.findViewById(R.id.vod_detail_type);
        vod_detail_playernum = (TextView) view.findViewById(R.id.vod_detail_playernum);
        vod_detail_mark = view.findViewById(R.id.vod_detail_mark);
        vod_detail_brief_line = view.findViewById(R.id.vod_detail_brief_line);
        vod_detail_brief = (ExpandableTextView) view.findViewById(R.id.vod_detail_brief);
        vod_detail_expandimage = (ImageView) view.findViewById(R.id.vod_detail_expandimage);
        vod_detail_mark_layout = (RelativeLayout) view.findViewById(R.id.vod_detail_mark_layout);
        // The mark uses the configured button colour, defaulting to #ef4850.
        vod_detail_mark.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850"));
        setTopView();
        return view;
    }

    /**
     * Fills the detail header from bean; it returns early before the header views exist or without
     * a bean, so it is safe to call from refreshData.
     */
    private void setTopView() {
        if (vod_detail_area == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        actionBar.setTitle(bean.getTitle());
        vod_detail_area.setText(getString(R.string.vod_location) + Variable.CITY_NAME);
        // The publish timestamp is multiplied by 1000, which treats it as seconds, and shown as a
        // yyyy-MM-dd date.
        vod_detail_year.setText(getString(R.string.vod_year) + DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getPublish_time_stamp()) * 1000, "yyyy-MM-dd"));
        vod_detail_type.setText(getString(R.string.vod_type) + ConvertUtils.toString(bean.getColumn_name()));
        // The extra row is shown when any one of the play count, sharing or screen projection
        // options is enabled.
        Util.setVisibility(vod_detail_player_extra, showVodPayNum || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"))
                || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "hasScreenProjectionFunction", "0")) ? View.VISIBLE : View.GONE);
        // The play count shows only when enabled and the click count is neither empty nor "0";
        // INVISIBLE keeps the row's spacing.
        Util.setVisibility(vod_detail_playernum, showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals(bean.getClick_num(), "0") ? View.VISIBLE : View.INVISIBLE);
        Util.setVisibility(play_num, showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals(bean.getClick_num(), "0") ? View.VISIBLE : View.INVISIBLE);
        if (showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals(bean.getClick_num(), "0")) {
            vod_detail_playernum.setText(getString(R.string.vod_play_num) + ConvertUtils.toString(bean.getClick_num()));
            play_num.setText(ConvertUtils.toString(bean.getClick_num() + getString(R.string.vod_ci_paly)));
        }
        // An empty brief hides both the text and its divider line.
        if (TextUtils.isEmpty(bean.getBrief())) {
            vod_detail_brief.setVisibility(View.GONE);
            vod_detail_brief_line.setVisibility(View.GONE);
        } else {
            vod_detail_brief.setVisibility(View.VISIBLE);
            vod_detail_brief_line.setVisibility(View.VISIBLE);
            vod_detail_brief.setText(getString(R.string.vod_introduce) + ConvertUtils.toString(bean.getBrief()));
        }
    }


    private void setListener() {
        share_buttom.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goShare("");
            }
        });

        dataView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The index is stored before the delayed load runs, because onLoadMore picks its
            // request from currentindex.
            @Override
            public void onPageSelected(final int position) {
                currentindex = position;
                dataView.getCompColumnBarBase().updatePosition(position, false);
                // Loads a tab only the first time it is shown, or again after resetCommentTab
                // clears its flag.
                if (!dataIsInViewList.get(currentindex)) {
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerViewLayout recyclerViewLayout = listViews.get(currentindex);
                            onLoadMore(recyclerViewLayout, true);
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator in step with the pager swipe.
                dataView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null)
            return;
        int start = 0;
        // A refresh starts at offset 0; paging uses the current item count, e.g. 20 loaded items
        // means offset 20.
        if (!isRefresh) {
            start = adapter.getAdapterItemCount();
        }
        // The tag comes from the selected tab, not from the list passed in.
        final String tag = (String) tags.get(currentindex).getTag();
        Map<String, String> paramsMap = new HashMap<>();
        if ("comment".equals(tag)) {
            // The comment API receives content_fromid under three parameter names.
            paramsMap.put("cid", content_fromid);
            paramsMap.put("contentid", content_fromid);
            paramsMap.put("content_id", content_fromid);
            paramsMap.put("column_id", column_id);
            paramsMap.put("mod_uniqueid", module_id);
            paramsMap.put("app_uniqueid", bundle_id);
            paramsMap.put("offset", String.valueOf(start));
            requesturl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", paramsMap);
        } else {
            if (bean == null)
                return;
            paramsMap.put("site_id", bean.getSite_id());
            paramsMap.put("column_id", bean.getColumn_id());
            paramsMap.put("id", bean.getId());
            paramsMap.put("title", bean.getTitle());
            paramsMap.put("exclude_id", bean.getContent_id());
            paramsMap.put("bundle_id", bean.getBundle_id());
            paramsMap.put("keywords", bean.getKeywords());
            paramsMap.put("offset", String.valueOf(start));
            requesturl = ConfigureUtils.getUrl(api_data, "related_content", paramsMap);
        }
        // Shows the cached response for this exact URL only when refreshing an empty list, so the
        // screen has data before the network answers.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, requesturl);
            if (dbListBean != null) {
                adapter.clearData();
                List beans;
                if ("comment".equals(tag)) {
                    beans = JsonUtil.getCommentBeanList(dbListBean.getData());
                } else {
                    beans = VodJsonParse.getVodDetailList(dbListBean.getData());
                    vodBeanList = beans;
                }
                adapter.appendData(beans);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(requesturl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response on refresh empties the list and hides the mark layout;
                    // during paging the loaded items stay.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            vod_detail_mark_layout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are cached, keyed by request URL, so the cache
                        // holds the first page.
                        Util.save(fdb, DBListBean.class, response, requesturl);
                    }
                    List beans;
                    if ("comment".equals(tag)) {
                        beans = JsonUtil.getCommentBeanList(response);
                    } else {
                        beans = VodJsonParse.getVodDetailList(response);
                        vodBeanList = beans;
                    }
                    int length = beans.size();
                    // An empty result shows the no-more-data toast only when paging; an empty
                    // refresh leaves the list as it is.
                    if (length == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            vod_detail_mark_layout.setVisibility(View.VISIBLE);
                        }
                        adapter.appendData(beans);
                        if (!"comment".equals(tag)) {
                            // vodBeanList is set to all adapter items, so refreshData(position)
                            // indexes the same list the user sees, and the player's episode list
                            // is rebuilt from those items.
                            vodBeanList = adapter.getItems();
                            videoPlayer.setDramaDataList(VodJsonParse.getVodPlaybeanList(adapter.getItems()), -1);
                            videoPlayer.setDramaText("剧集");
                        }
                    }
                    // A page with fewer than DEFAULT_COUNT items ends paging; a full page allows
                    // another load.
                    recyclerLayout.setPullLoadEnable(length >= Variable.DEFAULT_COUNT);
                } finally {
                    dataIsInViewList.set(currentindex, true);
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // A network error shows the list's failure state and the error message; the loaded
                // flag stays unchanged, so selecting the tab again retries.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, errorMsg);
            }
        });
    }

    /**
     * Switches to the related item at this position, then reloads the player data and statistics,
     * resets the comments and refreshes the header.
     */
    public void refreshData(int position) {
        bean = (VodBean) vodBeanList.get(position);
        id_2 = bean.getId();
        statisticsShareBean = VodUtil.getCloudBean(bean);
        actionBar.setTitle(bean.getTitle());
        setVodDetailDate();
        resetCommentTab();
        setTopView();
    }

    private void resetCommentTab() {
        // The comment list is taken from index 1, matching the order set in getTags.
        NewCommentListAdapter commentAdapter = (NewCommentListAdapter) listViews.get(1).getAdapter();
        commentAdapter.setBundleData(sign, id_2, content_id, module_id, null, column_id, null, id_2);
        commentAdapter.clearData();
        // Clearing the flag makes the comment tab load again for the new item the next time it is
        // selected.
        dataIsInViewList.set(1, false);
    }

    /**
     * Same as refreshData(int) but takes the bean directly; it does not set the action bar title
     * itself, and setTopView does that.
     */
    public void refreshData(VodBean vodBean) {
        bean = vodBean;
        id_2 = bean.getId();
        statisticsShareBean = VodUtil.getCloudBean(bean);
        setVodDetailDate();
        resetCommentTab();
        setTopView();
    }

    @Override
    public void loadVideoUrl(String videoUrl) {
        // A null or empty URL shows a toast and leaves the player's current source unchanged.
        if ("".equals(videoUrl) || null == videoUrl) {
            showToast(getString(R.string.vod_invalid_address) + "！", 100);
            return;
        }
        videoPlayer.setVideoUrl(videoUrl);
    }

    @Override
    public void back() {
        // In landscape, back first returns to portrait; it leaves the screen only from portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // "1" marks the share as coming from the full-screen player; the top-bar button passes ""
        // so the flag is not added.
        goShare("1");
    }

    private void goShare(String full_screen) {
        Bundle bundle = new Bundle();
        String content = getString(R.string.vod_i_use) + "@" + Variable.APP_NAME + getString(R.string.vod_client_watch) + "《" + title + "》 ";
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("module", sign);
        // A default share link wins and gets pages/dianbo/index.html?id=<id_2>; otherwise the
        // content URL gets _hgOutLink=vod/NewsDetail and the id, joined with & if it already has a
        // ? (e.g. "a?b=1" becomes "a?b=1&_hgOutLink=...") or with ? if not; with neither, the link
        // is "".
        bundle.putString("content_url", !TextUtils.isEmpty(Variable.SHARE_Default_Link) ? Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + id_2 : (!Util.isEmpty(bean.getContent_url())) ? bean.getContent_url().contains("?") ? bean.getContent_url() + "&_hgOutLink=vod/NewsDetail&id=" + id_2 : bean.getContent_url() + "?_hgOutLink=vod/NewsDetail&id=" + id_2 : "");
        bundle.putString("pic_url", pic_url);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        if (!TextUtils.isEmpty(full_screen)) {
            bundle.putString("from_full_video", full_screen);
        }
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void comment() {
        // Without a module id, no comment screen is opened.
        if (TextUtils.isEmpty(module_id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmid", id_2);
        bundle.putString("app_uniqueid", bundle_id);
        bundle.putString("mod_uniqueid", module_id);
        bundle.putString("content_id", content_id);
        bundle.putString("column_id", column_id);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goToComment(mContext, sign, true, bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the detail area so the player takes the screen; portrait shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayer.onOrientationLandscape();
            video_detail_layout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.onOrientationPortrait();
            video_detail_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.onStop();
        // Marks the stop so the next onStart sends the page-finished statistic again.
        videoState = -1;
        // Reports the playback position in whole seconds, e.g. 95500 ms becomes "95".
        VodUtil.onVodStatisticAction(mContext, statisticsShareBean, String.valueOf(videoPlayer.getCurrentDuration() / 1000));
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }

    @Override
    public void onDetach() {
        // The player is destroyed before the fragment detaches.
        videoPlayer.onDestroy();
        super.onDetach();
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }
}
