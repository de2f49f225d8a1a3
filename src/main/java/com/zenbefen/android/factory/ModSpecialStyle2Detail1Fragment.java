/*
 * Shows a special-topic detail page: a header with either an image slider or a single top image
 * with a brief, then a list of content items grouped by column, plus an optional bar of column
 * shortcuts. getContentView builds the views and asks the presenter for the topic detail.
 * specialDetailSuccess then triggers a content refresh. Content callbacks group items into
 * specialMap in resetContentData. getlist flattens the groups with synthetic header rows and hands
 * them to the adapter. specialMap, gridList, keyList and keyCountlist are shared across loads, and
 * keyCountlist must be rebuilt by getlist before shortcut clicks compute scroll positions.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.adapter.Special2DetailAdapter;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial2.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ISpecialView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.SpecialPresenter;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModSpecialStyle2Detail1Fragment extends SpecialDetailBaseFragment implements DataLoadListener, ISpecialView {
    private ListViewLayout xRefreshRecycleView;
    private Special2DetailAdapter adapter;

    private RelativeLayout rootContentView,special2_theme_brief_rl;

    private View themeView;
    private ImageView special2_theme_iv;
    private TextView special2_theme_brief_tv;
    private LinearLayout special2_slide_ll;

    /**
     * Read from module config; passed to the adapter and presenter, and a value of 2 keeps
     * pull-to-load disabled in resetContentData.
     */
    private int limitColumnNum = 0;
    /**
     * When 1, the scroll listener is installed and resetContentData builds the shortcut bars via
     * addColumn.
     */
    private int columnShortCut = 0;//栏目快捷方式 0不显示，1显示
    /**
     * Slider height ratio; the default 0.506 is replaced in getModuleData, whose fallback is
     * 0.563.
     */
    private float cardScale = 506f / 1000f;
    /**
     * Top image height as a fraction of screen width, read from config with a fallback of 0.25.
     */
    private float specialTopImageScale;


    private String mImgUrl;

    /**
     * Column name to its items; LinkedHashMap keeps columns in the order first seen, so the
     * flattened list follows server order. Keys may be null or the literal string "null".
     */
    private Map<String, List<SpecialContent>> specialMap = Collections.synchronizedMap(new LinkedHashMap<String, List<SpecialContent>>());
    /**
     * Shortcut entries for the column bars; it is not cleared on refresh, and keyList stops a
     * column from being added twice.
     */
    private List<SpecialFloatColumnBean> gridList = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    private View columnView, floatView;
    /**
     * Set by the first addColumn call so both bars are built only once.
     */
    private boolean isSetGrid = false;
    private FlexboxLayout flexboxLayout, floatFlexboxLayout;
    private int buttonColor;
    private SliderImageViewBase slideImageView;
    /**
     * The synthetic header rows produced by the last getlist call, in list order;
     * getComparisonKeyCount reads their sizes to find scroll targets.
     */
    private List<SpecialContent> keyCountlist = new ArrayList<>();

    private SpecialPresenter presenter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.main_layout, null);
        rootContentView.findViewById(R.id.space).setVisibility(View.GONE);

        // Order matters: initView creates the list that initHeaderView attaches the header to, and
        // initListener checks that list before hooking scroll events.
        initBaseViews(rootContentView);
        initView();
        initHeaderView();
        initListener();
        // The presenter is created after the views because its callbacks update the list and
        // header.
        presenter = new SpecialPresenter(this, fdb, mDataRequestUtil, mContext, api_data);
        presenter.getSpecialDetail(id_2);
        return rootContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        limitColumnNum = ConfigureUtils.getMultiNum(module_data, "attrs/specialColumnLimit", 0);
        columnShortCut = ConfigureUtils.getMultiNum(module_data, "attrs/SpecialColumnShortCut", 0);
        specialTopImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialTopImageScale", "0.25"));
        cardScale = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
        // Falls back to the global colorScheme value; used as the text colour of the selected
        // shortcut.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", ""));
    }

    private void initView() {
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        // The list is built in code and inserted at child index 0, so the floating column bar
        // added later at index 1 draws above it.
        xRefreshRecycleView = new ListViewLayout(mContext, null);
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new Special2DetailAdapter(mContext, limitColumnNum, sign, list_data, fdb);
        xRefreshRecycleView.setAdapter(adapter);
        // Pull-to-load stays off until resetContentData decides from the loaded data.
        xRefreshRecycleView.setPullLoadEnable(false);
        rootContentView.addView(xRefreshRecycleView, 0);
    }

    private void initHeaderView() {
        themeView = LayoutInflater.from(mContext).inflate(R.layout.special2_detail_header, null);
        special2_theme_iv = (ImageView) themeView.findViewById(R.id.special2_theme_iv);
        special2_theme_brief_tv = (TextView)themeView.findViewById(R.id.special2_theme_brief_tv);
        special2_slide_ll = (LinearLayout) themeView.findViewById(R.id.special2_slide_ll);
        special2_theme_brief_rl = (RelativeLayout) themeView.findViewById(R.id.special2_theme_brief_rl);
        // Top image height is width times the ratio, e.g. 1080 × 0.25 = 270 px.
        LinearLayout.LayoutParams top_params = new LinearLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * specialTopImageScale));
        special2_theme_iv.setLayoutParams(top_params);
        xRefreshRecycleView.setHeaderView(themeView);
    }

    private void initListener() {
        // Tapping the title scrolls the list back to the first row.
        if (actionBar.getTitleView() != null) {
            actionBar.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (xRefreshRecycleView != null) {
                        xRefreshRecycleView.getListView().setSelection(0);
                    }
                }
            });
        }
        // Retry reloads both the topic detail and the first page of content.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                presenter.getSpecialDetail(id_2);
                onLoadMore(xRefreshRecycleView, true);
            }
        });

        // Only with shortcuts enabled is this listener set, so load-more on reaching the bottom
        // happens only in that mode.
        if (xRefreshRecycleView != null && columnShortCut == 1) {
            xRefreshRecycleView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires when scrolling stops with the last row visible, requesting the next
                    // page.
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        onLoadMore(xRefreshRecycleView, false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // From the fourth visible row on, the inline bar has scrolled away, so the
                    // floating copy is shown pinned at the top; above that, the inline bar is
                    // shown instead.
                    if (firstVisibleItem >= 3) {
                        Util.setVisibility(floatView, View.VISIBLE);
                        Util.setVisibility(columnView, View.GONE);
                    } else {
                        Util.setVisibility(floatView, View.GONE);
                        Util.setVisibility(columnView, View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(com.zenbefen.android.factory.compbase.R.drawable.nav_back_selector);
    }


    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            // Menu id 3 shares the topic; it needs at least one item in slideBean's list and falls
            // back to its first entry when no topic bean is set.
            case 3:
                if (slideBean == null || slideBean.getList() == null || slideBean.getList().size() <= 0)
                    return;
                if (mSpecialBean == null) {
                    mSpecialBean = slideBean.getList().get(0);
                }
                if (mSpecialBean != null) {
                    String imageUrl = "";
                    // The dedicated share image is preferred; otherwise the topic image URL is
                    // shared.
                    if (!TextUtils.isEmpty(mSpecialBean.getExtend_share_url())) {
                        imageUrl = mSpecialBean.getExtend_share_url();
                    } else {
                        imageUrl = mSpecialBean.getImgUrl();
                    }
                    Bundle bundle = getShareData(title, mSpecialBean.getBrief(), imageUrl);
                    Go2Util.goShareActivity(mActivity, sign, bundle, null);
                }

                break;
        }
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        // Refresh asks for offset 0 with type 1; load-more uses type 2 with an offset equal to all
        // items held so far.
        if (isRefresh) {
            presenter.getSpecialContent(id_2, 0, 1, limitColumnNum);
        } else {
            int containerSize = 0;
            Set<String> set = specialMap.keySet();
            if (set == null)
                return;
            // Synthetic header rows are not in specialMap, so they are not counted; e.g. columns
            // of 5 and 3 items give offset 8. Each key was stored with a list, so get never
            // returns null here.
            for (String key : set) {
                containerSize += specialMap.get(key).size();
            }
            presenter.getSpecialContent(id_2, containerSize, 2, limitColumnNum);
        }
    }

    @Override
    public void specialDetailSuccess(SpecialSlideBean dataBean) {
        // This runs before the null check, so content is still refreshed even when the detail
        // response is empty.
        if (slideBean == null||mSpecialBean==null) {
            onLoadMore(xRefreshRecycleView, true);
        }
        if(dataBean==null)
            return;
        this.slideBean = dataBean;
        List<Summary> slideLists = null;
        // getList may be null or empty; the exception is swallowed and mSpecialBean keeps its
        // previous value.
        try {
            slideLists = slideBean.getSlideImgs();
            mSpecialBean = slideBean.getList().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slides take priority; only without them is the single image and brief layout used.
        if (slideLists != null && slideLists.size() > 0) {
            createHeaderViews(slideLists);

        } else {
            if (mSpecialBean == null)
                return;
            Util.setVisibility(special2_slide_ll, View.GONE);
            Util.setVisibility(special2_theme_iv, View.VISIBLE);
            title = mSpecialBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            if (!TextUtils.isEmpty(mSpecialBean.getImgUrl())) {
                ImageLoaderUtil.loadingImg(mContext, mSpecialBean.getImgUrl(), special2_theme_iv, Variable.WIDTH, (int) (Variable.WIDTH * specialTopImageScale));
            }

            String bref = mSpecialBean.getBrief();
            // Newlines are stripped so the brief stays one paragraph; leading spaces act as
            // indentation for the first line.
            if(!Util.isEmpty(bref)&&bref.contains("\n")){
                bref = bref.replace("\n","");
            }
            if(!Util.isEmpty(bref)){
                special2_theme_brief_tv.setText("           "+bref);
            }else{
                // An empty brief hides its whole container rather than leaving a blank area.
                special2_theme_brief_rl.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void specialDetailError() {
        // Without detail the header is removed, but content is still loaded.
        xRefreshRecycleView.removeHeaderView();
        onLoadMore(xRefreshRecycleView, true);
    }

    @Override
    public void specialContentSuccess(List<SpecialContent> list) {
        // Refresh drops all groups; load-more keeps them so new items merge into existing columns,
        // and the adapter is rebuilt from the whole map each time.
        specialMap.clear();
        adapter.clearData();
        resetContentData(list);
    }

    @Override
    public void specialMoreContentSuceess(List<SpecialContent> list) {
        adapter.clearData();
        resetContentData(list);
    }

    @Override
    public void specialContentError() {
        // On error the loading state ends and whatever is already held is shown.
        xRefreshRecycleView.showData(true);
    }

    /**
     * New-column callbacks are ignored by this page; content arrives through specialContentSuccess
     * and specialMoreContentSuceess.
     */
    @Override
    public void specialNewContentSuccess(List<SpecialNewColumnBean> list) {

    }

    @Override
    public void specialNewMoreContentSuceess(List<SpecialNewColumnBean> list) {

    }

    /**
     * 根据key分组
     *
     * @param list
     */
    private void resetContentData(List<SpecialContent> list) {
        // Groups items by column name, then rebuilds the flattened list and decides the shortcut
        // bar and pull-to-load state.
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            SpecialContent item = list.get(i);
            String column_name = item.getSpecialContentColumn();
            String special_column_url=item.getSpecial_column_url();
            // Existing column: item is appended, so its position within the group follows response
            // order.
            if (specialMap.containsKey(column_name)) {
                specialMap.get(column_name).add(item);
            } else {
                List<SpecialContent> itemList = new ArrayList<>();
                itemList.add(item);
                specialMap.put(column_name, itemList);
                // A column named with the literal string "null", or a null name, gets a group but
                // no shortcut entry.
                if(column_name!=null && TextUtils.equals(column_name,"null")){

                }else if(column_name!=null && !keyList.contains(column_name)){
                    SpecialFloatColumnBean bean=new SpecialFloatColumnBean();
                    bean.setKey(column_name);
                    bean.setSpecial_column_url(special_column_url);
                    gridList.add(bean);
                    keyList.add(column_name);
                }
            }
        }

        // getlist fills keyCountlist as a side effect, so it must run before setKeyList.
        adapter.appendData((ArrayList) getlist());
        adapter.setKeyList(keyCountlist);
        if (columnShortCut == 1) {
            //处理没有栏目的情况,默认一个
            if (gridList.size() == 0) {
                SpecialFloatColumnBean bean = new SpecialFloatColumnBean();
                bean.setKey("默认栏目");
                gridList.add(bean);
            }
            addColumn(gridList);
        }
        // Pull-to-load is enabled only when limitColumnNum is not 2, no shortcut columns exist and
        // the page returned at least 20 items, e.g. 20 items enables it, 19 does not.
        if (limitColumnNum != 2) {
            if (gridList!=null&&gridList.size() > 0) {
                xRefreshRecycleView.setPullLoadEnable(false);
            } else {
                xRefreshRecycleView.setPullLoadEnable(listSize < 20 ? false : true);
            }
        } else {
            xRefreshRecycleView.setPullLoadEnable(false);
        }
        adapter.notifyDataSetChanged();
        xRefreshRecycleView.showData(true);

    }

    /**
     * 添加栏目菜单
     *
     * @param list
     */
    public void addColumn(final List<SpecialFloatColumnBean> list) {
        // Builds two identical bars: one inserted as a list header and one overlaid on the list,
        // toggled by the scroll listener.
        if (isSetGrid || list == null || list.size() <= 0)
            return;
        isSetGrid = true;
        columnView = LayoutInflater.from(mContext).inflate(R.layout.specail2_detail_column_title, null);
        flexboxLayout = columnView.findViewById(R.id.flexbox);

        setColumnData(flexboxLayout, list);

        xRefreshRecycleView.setHeaderView(columnView);

        floatView = LayoutInflater.from(mContext).inflate(R.layout.specail2_detail_column_title, null);
        floatFlexboxLayout = floatView.findViewById(R.id.flexbox);
        setColumnData(floatFlexboxLayout, list);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        floatView.setLayoutParams(params);
        Util.setVisibility(floatView, View.GONE);
        // Index 1 places the floating bar above the list at index 0.
        rootContentView.addView(floatView, 1);

    }

    /**
     * 设置栏目数据
     *
     * @param flexboxLayout
     * @param list
     */
    private void setColumnData(FlexboxLayout flexboxLayout, List<SpecialFloatColumnBean> list) {
        // Clears old chips so a bar can be refilled; any exception while building chips is
        // swallowed.
        try {
            if(flexboxLayout.getChildCount()>0){
                flexboxLayout.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                final SpecialFloatColumnBean specialFloatColumnBean = list.get(i);
                final TextView textView = Util.getNewTextView(mContext);
                textView.setText(specialFloatColumnBean.getKey().toString());
                textView.setTextColor(ColorUtil.getColor("#535353"));
                textView.setTextSize(14);
                textView.setMaxLines(1);
                final int finalPosition=i;
                // The placeholder column is shown but not clickable.
                if(!specialFloatColumnBean.getKey().toString().equals("默认栏目")){
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSelectPos(finalPosition);
                            // A column with its own URL opens that page; otherwise the list
                            // scrolls to the column's header row.
                            if(!TextUtils.isEmpty(specialFloatColumnBean.getSpecial_column_url())){
                                Go2Util.goTo(mContext, "", specialFloatColumnBean.getSpecial_column_url(),
                                        "", null);
                            }else{
                                if (columnView != null) {
                                    // Target row is the items before the column plus the list's
                                    // header views; the offset of the inline bar's height keeps
                                    // the header just below the pinned bar.
                                    xRefreshRecycleView.getListView().setSelectionFromTop(getComparisonKeyCount(specialFloatColumnBean.getKey()) + xRefreshRecycleView.getListView().getHeaderViewsCount(), columnView.getHeight());
                                }
                            }

                        }
                    });
                }

                textView.setPadding(Util.toDip(6), Util.toDip(6), Util.toDip(6), Util.toDip(6));
                textView.setBackgroundResource(R.drawable.special_grid_bg2);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Util.toDip(5), 0, Util.toDip(5), Util.toDip(10));
                flexboxLayout.addView(textView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child index equals the gridList index because chips are added in order; both bars are
     * recoloured so they stay in sync. Both flexbox layouts exist by the time any chip can be
     * clicked.
     */
    private void setSelectPos(int pos) {
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View view = flexboxLayout.getChildAt(i);
            if (view instanceof TextView) {
                if (i == pos) {
                    ((TextView) view).setTextColor(buttonColor);
                } else {
                    ((TextView) view).setTextColor(ColorUtil.getColor("#535353"));
                }
            }
        }
        for (int i = 0; i < floatFlexboxLayout.getChildCount(); i++) {
            View view = floatFlexboxLayout.getChildAt(i);
            if (view instanceof TextView) {
                if (i == pos) {
                    ((TextView) view).setTextColor(buttonColor);
                } else {
                    ((TextView) view).setTextColor(ColorUtil.getColor("#535353"));
                }
            }
        }
    }


    /**
     * Flattens specialMap into adapter rows, putting a synthetic row with cssid special_header
     * before each named column and recording those rows in keyCountlist.
     */
    private List<SpecialContent> getlist() {
        List<SpecialContent> list = new ArrayList<>();
        keyCountlist.clear();
        for (Map.Entry<String, List<SpecialContent>> entry : specialMap.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                SpecialContent header = new SpecialContent();
                header.setColumn_name(key);
                header.setCssid("special_header");
                List<SpecialContent> tmpList = entry.getValue();
                //设置头部的集合大小
                if (tmpList != null && tmpList.size() > 0) {
                    SpecialContent tmpText = tmpList.get(0);
                    // The "null" column gets a header only when its declared column_num exceeds
                    // the items loaded and is at least 4, e.g. 6 declared with 4 loaded gets one,
                    // 3 declared does not.
                    if ("null".equals(key)) {
                        if (ConvertUtils.toInt(tmpText.getColumn_num()) > tmpList.size() && ConvertUtils.toInt(tmpText.getColumn_num()) >= 4) {
                            header.setColumnId(tmpText.getColumnId());
                            header.setColumn_num(tmpText.getColumn_num());
                            header.setList_num(tmpList.size());
                            // Marks the group's current last item so the adapter can style the
                            // column end.
                            tmpList.get(tmpList.size() - 1).setLastItem(true);
                            list.add(header);
                            keyCountlist.add(header);
                        }
                    } else {
                        header.setColumnId(tmpText.getColumnId());
                        header.setColumn_num(tmpText.getColumn_num());
                        header.setList_num(tmpList.size());
                        tmpList.get(tmpList.size() - 1).setLastItem(true);
                        list.add(header);
                        keyCountlist.add(header);
                    }
                }
                // Items are added whether or not a header was made for them.
                list.addAll(entry.getValue());
            } else {
                // Items with a null column name are added with no header row.
                list.addAll(entry.getValue());
            }
        }
        return list;
    }

    /**
     * The slider view is reused across calls; the container is emptied first so it is never added
     * twice.
     */
    private void createHeaderViews(final List<Summary> slideLists) {
        Util.setVisibility(special2_slide_ll, View.VISIBLE);
        Util.setVisibility(special2_theme_iv, View.GONE);
        special2_slide_ll.removeAllViews();
        int size = slideLists.size();
        List<String> title = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            title.add(slideLists.get(i).getTitle());
        }
        if (slideImageView == null) {
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
        }
        if (slideImageView != null) {
            // The density term is multiplied by zero, so the slider is full width with height
            // width × cardScale, e.g. 1080 × 0.563 ≈ 608 px.
            slideImageView.setAttr(mContext, module_data, (int) (Variable.WIDTH - (Variable.DESITY * 0f)), (int) ((Variable.WIDTH - (Variable.DESITY * 0f)) * cardScale));
            slideImageView.setPageIndicator(0);

            slideImageView.setTitles(title);
            slideImageView.setHeadItems(slideLists);
            // Images are supplied per position through the callback rather than all at once.
            slideImageView.setImages(size, new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem slideItem) {
                    initImageView(slideLists, pos, slideItem);
                }
            });
            slideImageView.show(mContext);
            special2_slide_ll.addView(slideImageView);
        }
    }

    private void initImageView(final List<Summary> list, final int pos, SliderImageViewItem slideItem) {
        // Requests an image sized to the slider, then opens the item's module with its id and
        // title, or its outside link, on click.
        final Summary summary = list.get(pos);
        ImageView image = slideItem.getImageView();
        String imgUrl = Util.getImageUrlByWidthHeight(summary.getContent(), Variable.WIDTH, (int) ((Variable.WIDTH - (Variable.DESITY * 0f)) * cardScale));
        ImageLoaderUtil.loadingImg(mContext, imgUrl, image, ImageLoaderUtil.loading_400);
        image.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (summary != null) {
                    Map<String,String> map=new HashMap<>();
                    map.put("id",summary.getId());
                    map.put("title",summary.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(summary.getModuleId(), "",map), "", summary.getOutLink(), null);
                }
            }
        });
    }


    /**
     * 根据栏目名称，获取该栏目之前所有栏目的条目数（每个栏目另加一个头部）
     *
     * @param key
     */
    private int getComparisonKeyCount(String key) {
        // Sums list_num + 1 for every header before the matched one, e.g. headers A(5), B(3), C:
        // key C gives (3+1)+(5+1) = 10. A key not found or on the first header gives 0; with
        // duplicate names the last match wins.
        int count = 0;
        if (keyCountlist != null && keyCountlist.size() > 0) {
            int pos = 0;
            for (int i = 0; i < keyCountlist.size(); i++) {
                SpecialContent content = keyCountlist.get(i);
                if (!TextUtils.isEmpty(key) && TextUtils.equals(key, content.getColumn_name())) {
                    pos = i;
                }
            }
            if (pos != 0) {
                for (int i = pos; i > 0; i--) {
                    SpecialContent tmpContent = keyCountlist.get(i - 1);
                    count = count + tmpContent.getList_num() + 1;
                }
            }

        }
        return count;
    }


    @Override
    public void onResume() {
        // Copies column and content identifiers from the arguments into extras before
        // super.onResume runs.
        Bundle bundle = this.getArguments();
        if(bundle!=null){
            this.extras.put("data_column_id", bundle.getString("column_id"));
            this.extras.put("data_column_name", bundle.getString("column_name"));
            this.extras.put("data_content_id", bundle.getString("content_fromid"));
            this.extras.put("data_title", bundle.getString("title"));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Same identifiers go into paramsPause before super.onPause runs.
        Bundle bundle = this.getArguments();
        if(bundle!=null){
            this.paramsPause.put("data_column_id", bundle.getString("column_id"));
            this.paramsPause.put("data_column_name", bundle.getString("column_name"));
            this.paramsPause.put("data_content_id", bundle.getString("content_fromid"));
            this.paramsPause.put("data_title", bundle.getString("title"));
        }
        super.onPause();
    }
}
