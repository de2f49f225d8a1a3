/*
 * Builds a horizontally scrolling tab strip and keeps its selected tab, sliding cursor and
 * optional ViewPager in step. Callers configure it through chained setters, usually starting with
 * setModule_data, which reads sizes and colours from the module's config map, and setTagsList.
 * showColunmBar then creates one item view per tag through the IColumnBarItem factory and selects
 * the stored position after layout. Tab taps, setCurrentIndex and move all lead into
 * updatePosition or the cursor-placing code. Those paths share the position field, the tagViews
 * list and the cursor layout params. showColunmBar must run before selection has any visible
 * effect, because updatePosition returns at once while tagViews is null or empty.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.views.ColumnHorizontalScrollView;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.TabPagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompColumnBarBaseView extends CompColumnBarBase {
    protected Context mContext;
    protected ColumnHorizontalScrollView mScrollLayout;
    protected RelativeLayout mColumnBarLayout;
    protected LinearLayout mColumnBarlItemLayout;
    /**
     * Pixel width given to each tab when widths are averaged, or WRAP_CONTENT (-2) otherwise. It
     * is recomputed by initTagWidth on every showColunmBar call, so changing it directly only
     * lasts until the next rebuild.
     */
    protected int itemWidth = 0;
    protected boolean isColumnItemZoom = false;
    /**
     * When true, the screen width is split evenly across tabs. initTagWidth forces this to true
     * whenever there are four tags or fewer, which overwrites whatever setColumnAverage stored.
     */
    protected boolean columnAverage = true;
    protected boolean openColumnSort = false;
    /**
     * Half of the configured column spacing, in pixels. For example, a columnSpace of 30 becomes
     * dip2px(15).
     */
    protected int tagPading = Util.dip2px(12);
    protected int columnHeight = Util.dip2px(35);
    protected float columnFontSize = 15;
    protected ColorStateList columeFontStateList;
    protected int columnBgColor = 0xffffff;
    private RelativeLayout.LayoutParams faderightpar;
    protected boolean isOutLinkTag;

    protected int cursorBackground = 0;
    protected int cursorLineColor = 0x000000;
    protected int cursorLineHeight = Util.dip2px(1.5f);
    protected int columnLineWidth = 0;
    protected int columnLineCorner = 0;
    protected String columnBottomLineHeight = "0.5";
    protected int columnBottomLineColor = 0xffcccccc;

    protected RelativeLayout.LayoutParams cursorview_par;
    protected RelativeLayout.LayoutParams cursorLine_par;
    /**
     * Index of the currently selected tab. It can be set past the end of tagViews, in which case
     * updatePosition falls back to the first tab for the visual state.
     */
    protected int position = 0;

    protected HashMap<String, Integer> msgCountList;
    protected int maxCount = DEFAULT_COUNT;
    protected static final int DEFAULT_COUNT = 5;//默认的一屏展示标签数
    protected int extraWidthPixels = 0;


    /**
     * Cache of underline widths keyed by tab title, so text bounds are measured only once per
     * distinct title. Tabs that share a title share one entry.
     */
    protected HashMap<String, Integer> cursorWidthMap = new HashMap<>();
    protected int cursorWidth = 0;

    protected View mDriverView;
    protected View mCursorView;
    protected View mCursorLine;
    protected boolean isMainTab = false;
    protected boolean isShowDriver = true;
    protected int totalHeight;
    protected boolean isCurrentSelect = false;
    protected int columnBottomLineDistance = 0;
    protected boolean isHasFadeView;
    /**
     * Factories for the cursor and item views. showColunmBar stops without building anything if no
     * item factory is available.
     */
    protected IColumnBarCursor iColumnBarCursor;
    protected IColumnBarItem iColumnBarItem;
    protected boolean showRedPoint = false;

    protected int columnTextColorBg;
    protected OnPageSelectListener pageSelectListener;
    protected TabPagerView tagPagerView;
    private ViewPager viewPager;
    protected HogeActionBar actionBar;
    protected ImageView mFadeLeftView;
    protected ImageView mFadeRightView;
    private RelativeLayout.LayoutParams fadeleftpar;

    protected Map<String, String> module_data;
    protected ArrayList<TabData> tagsList;
    protected ArrayList<View> tagViews;
    protected RelativeLayout tabLayout;
    private Animation scaleAnimation;    //放大动画
    private Animation reconeryScaleAnimation;    //还原动画

    public CompColumnBarBaseView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Returns a new, unconfigured instance each time; nothing is shared between calls.
     */
    public static CompColumnBarBaseView getInstance(Context context) {
        return new CompColumnBarBaseView(context);
    }

    /**
     * Builds the fixed part of the hierarchy: a scroll view filling this bar, which holds a
     * RelativeLayout that later receives the cursor and the row of tabs. Tab views are added later
     * by showColunmBar, not here.
     */
    protected void initView(Context context) {
        this.mContext = context;
        mScrollLayout = new ColumnHorizontalScrollView(mContext);
        mScrollLayout.setHorizontalScrollBarEnabled(false);
        mScrollLayout.setScrollbarFadingEnabled(false);
        mScrollLayout.setFadingEdgeLength(0);
        mScrollLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Shows only the fade edges that have content behind them: at the left end only the right
        // fade shows, at the right end only the left one, and both show in between. Nothing
        // changes unless rightColumnCover was enabled in the config.
        mScrollLayout.setOnScrollListener(new ColumnHorizontalScrollView.OnScrollListener() {
            @Override
            public void onLeft() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.GONE);
                    Util.setVisibility(mFadeRightView, View.VISIBLE);
                }
            }

            @Override
            public void onRight() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.VISIBLE);
                    Util.setVisibility(mFadeRightView, View.GONE);
                }
            }

            @Override
            public void onMiddle() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.VISIBLE);
                    Util.setVisibility(mFadeRightView, View.VISIBLE);
                }
            }
        });
        addView(mScrollLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mColumnBarLayout = new RelativeLayout(mContext);
        mScrollLayout.addView(mColumnBarLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initFadeView();
        // Loaded once here and reused on every selection change when item zoom is on, so later
        // tabs do not reload the resources.
        scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.textview_scale);
        reconeryScaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.textview_recovery_scale);
    }

    /**
     * Each fade image is created only if it does not exist yet, so calling this again adds no
     * duplicate views. Both start hidden, 10dp wide and full height, pinned to the left and right
     * edges of the bar.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            fadeleftpar = new LayoutParams(Util.dip2px(10), LayoutParams.MATCH_PARENT);
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(mFadeLeftView, fadeleftpar);
            mFadeLeftView.setVisibility(View.GONE);
        }

        if (mFadeRightView == null) {
            mFadeRightView = new ImageView(mContext);
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            faderightpar = new LayoutParams(Util.dip2px(10), LayoutParams.MATCH_PARENT);
            faderightpar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(mFadeRightView, faderightpar);
            mFadeRightView.setVisibility(View.GONE);
        }
    }

    @Override
    public CompColumnBarBase setTagsList(ArrayList<TabData> tagsList) {
        if (tagsList == null || tagsList.size() == 0) {
            throw new RuntimeException("标签数不能为0");
        }
        this.tagsList = tagsList;
        return this;
    }

    @Override
    public void setShowRedPoint(boolean show) {
        showRedPoint = show;
    }

    @Override
    public void setMessageCount(HashMap<String, Integer> list) {
        msgCountList = list;
    }

    /**
     * On the first call this builds the cursor, the tab row, the background, the right-side sort
     * padding and the bottom divider. Later calls only empty the existing row so that
     * showColunmBar can refill it, leaving all that first-call setup untouched.
     */
    private void addColumnBarTagLayout() {
        if (mColumnBarlItemLayout != null) {
            mColumnBarlItemLayout.removeAllViews();
        } else {
            // The cursor view is added before the tab row, so it sits beneath the tabs in drawing
            // order.
            if (iColumnBarCursor != null) {
                mCursorView = iColumnBarCursor.getCursorView();
                mColumnBarLayout.addView(mCursorView);
            }
            mColumnBarlItemLayout = new LinearLayout(mContext);
            mColumnBarlItemLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams bar_layout_par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            bar_layout_par.addRule(RelativeLayout.CENTER_VERTICAL);
            mColumnBarLayout.addView(mColumnBarlItemLayout, bar_layout_par);
			// A main tab keeps its background image when a "menu_picture" drawable exists, and
			// only falls back to the global menu colour when that resource lookup returns 0.
			if (isMainTab) {
                if (ReflectResourceUtil.getDrawableId(mContext, "menu_picture") == 0){
                    mColumnBarLayout.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#ffffff")));
                }
            }else{
            	 mColumnBarLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
            }
            // When column sorting is on, both the right fade and the scroll area stop 45dp short
            // of the right edge, leaving room for a sort control.
            if (faderightpar != null) {
                faderightpar.setMargins(0, 0, openColumnSort ? Util.dip2px(45) : 0, 0);
                mFadeRightView.setLayoutParams(faderightpar);
            }

            mScrollLayout.setPadding(0, 0, openColumnSort ? Util.dip2px(45) : 0, 0);
            // The divider is added to this bar, not to the scrolling content, so it stays still
            // while the tabs scroll. Its height comes from columnBottomLineHeight parsed as dp.
            if (isShowDriver && mDriverView == null) {
                mDriverView = new View(mContext);
                mDriverView.setBackgroundColor(columnBottomLineColor);
                RelativeLayout.LayoutParams driver_rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
                driver_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                addView(mDriverView, driver_rl);
            }
        }
    }

    @Override
    public CompColumnBarBase setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        columnHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnAverage", "0"));
        tagPading = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30) * 0.5f);

        cursorBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#00000000");
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));// 默认2.0dp
        columnLineWidth = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        columnLineCorner = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineDistance", "0")));

        columnBottomLineHeight = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        columnBottomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        openColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumnSort", "0"));

        columnBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
        // Turns the fade edges on or off; when off, the scroll callbacks leave both fade images
        // untouched.
        isHasFadeView =ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/rightColumnCover", "0"), false);

        return this;
    }

    @Override
    public CompColumnBarBase initNavigatorData(final Context mContext, String default_url, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, default_url, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public CompColumnBarBase initNavigatorData(final Context mContext, String default_url, String params, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, default_url, params, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public CompColumnBarBase isMainTab(boolean isMainTab) {
        this.isMainTab = isMainTab;
        return this;
    }

    @Override
    public CompColumnBarBase showDriver(boolean show) {
        this.isShowDriver = show;
        return this;
    }

    @Override
    public CompColumnBarBase setParentLayout(RelativeLayout layout, int totalHeight) {
        this.tabLayout = layout;
        this.totalHeight = totalHeight;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnItemZoom(boolean isColumnItemZoom) {
        this.isColumnItemZoom = isColumnItemZoom;
        return this;
    }

    @Override
    public CompColumnBarBase setExtraWidthPixels(int extraWidthPixels) {
        this.extraWidthPixels = extraWidthPixels;
        return this;
    }

    @Override
    public boolean isOutLinkTag() {
        return isOutLinkTag;
    }


    @Override
    public CompColumnBarBase setMaxCount(int total) {
        this.maxCount = total;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnAverage(boolean columnAverage) {
        this.columnAverage = columnAverage;
        return this;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showColunmBar() {
        if(getTagSize() == 0){
            return;
        }
        // Widths must be computed before the items are created, because items without their own
        // layout params get itemWidth as their width.
        initTagWidth();
        if (tagViews == null) {
            tagViews = new ArrayList<>();
        } else {
            tagViews.clear();
        }
        // When no factory is set, the getters just return the same fields, so these lookups only
        // matter for subclasses that override getiColumnBarCursor or getiColumnBarItem.
        if (iColumnBarCursor == null) {
            iColumnBarCursor = getiColumnBarCursor();
        }
        if (iColumnBarItem == null) {
            iColumnBarItem = getiColumnBarItem();
        }
        if (iColumnBarItem == null) {
            return;
        }
        int count = tagsList.size();
        TabData info;
        View tabitem;
        for (int i = 0; i < count; i++) {
            info = tagsList.get(i);
            tabitem = iColumnBarItem.getItemView(i, info);
            // Each tab's index is stored as its view tag and read back on click, so the listener
            // does not have to capture the loop variable.
            tabitem.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Tabs that are not plain TextViews only report the tap to the page listener;
                    // they do not change the selection here.
                    if (!(v instanceof TextView) && pageSelectListener != null) {
                        pageSelectListener.onPageSelect((int)v.getTag());
                        return;
                    }
                    // Tapping the tab that is already selected does nothing.
                    if (position == (int)v.getTag()) {
                        return;
                    }
                    setCurrentIndex((int)v.getTag());
                }
            });
            tabitem.setTag(i);
            tagViews.add(tabitem);
            // Layout params set by the item factory take priority; otherwise the tab gets
            // itemWidth, or wrap content when itemWidth is zero or negative, and fills the row
            // height.
            if (tabitem.getLayoutParams() == null) {
                tabitem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth <= 0 ? -2 : itemWidth, -1));
            }
        }
        addColumnBarTagLayout();
        for (View tabView : tagViews) {
            mColumnBarlItemLayout.addView(tabView);
        }
        // Selection is deferred until after layout so that tab widths and offsets are known for
        // the cursor and scroll maths. When the first tab is a TextView, it waits a further 300 ms
        // before selecting.
        this.post(new Runnable() {
            @Override
            public void run() {
                View view = tagViews.get(0);
                if (view == null || view instanceof TextView) {
                    CompColumnBarBaseView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentIndex(position);
                        }
                    }, 300);
                    return;
                }
                setCurrentIndex(position);
            }
        });
    }

    @Override
    public CompColumnBarBase setCurrentSelect(boolean currentSelect) {
        this.isCurrentSelect = currentSelect;
        return this;
    }

    /**
     * For example, with a screen width of 1080, no extra width and 4 tags, each tab gets 270px.
     * With 6 tags and averaging off, each tab wraps its content instead.
     */
    protected void initTagWidth() {
        columnAverage = tagsList.size() <= 4 ? true : columnAverage;
        if (columnAverage) {
            itemWidth = (Variable.WIDTH - extraWidthPixels) / tagsList.size();
        } else {
            itemWidth = LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Returns a two-state colour list with a normal and a selected colour. The explicitly
     * configured selected title colour wins; otherwise the button background colour is used.
     * Either way, the global colour scheme is the fallback.
     */
    protected ColorStateList getColumnTextColor() {
        boolean openColumnTitleSelectedColor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumnTitleSelectedColor", "0"));
        if (openColumnTitleSelectedColor) {
            int colorSelect = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnTitleSelectedColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
            int colorNomal = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");

            int[][] states = new int[2][]; //创建一个大小为2的状态集合
            states[0] = new int[]{-android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_selected};
            int[] colors = new int[]{colorNomal, colorSelect};
            columeFontStateList = new ColorStateList(states, colors);
        }
        // Because the result is cached in columeFontStateList, this fallback runs only the first
        // time, and only when no explicit selected colour is configured.
        if (columeFontStateList == null) {
            int colorSelect = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
            int colorNomal = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");

            int[][] states = new int[2][]; //创建一个大小为2的状态集合
            states[0] = new int[]{-android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_selected};
            int[] colors = new int[]{colorNomal, colorSelect};
            columeFontStateList = new ColorStateList(states, colors);
        }

        return columeFontStateList;
    }

    @Override
    public CompColumnBarBase updatePosition(int columnIndex, boolean updateCursor) {
        if (tagViews == null || tagViews.size() == 0) {
            return this;
        }
        View lastView;
        // The previous position may be stale after the list shrinks, so out-of-range values fall
        // back to the first tab.
        if (position < tagViews.size()) {
            lastView = tagViews.get(position);
        } else {
            lastView = tagViews.get(0);
        }
        if (columnIndex < 0) {
            lastView.setSelected(false);
            return this;
        }
        View selectView;
        if (columnIndex < tagViews.size()) {
            selectView = tagViews.get(columnIndex);
        } else {
            selectView = tagViews.get(0);
        }
        position = columnIndex;
        // Re-selecting the same non-first TextView tab skips all the work below and only re-marks
        // it as selected when isCurrentSelect is set.
        if (selectView == lastView && lastView instanceof TextView && columnIndex != 0) {
            if (isCurrentSelect) {
                lastView.setSelected(true);
            }
            return this;
        }
        if (isColumnItemZoom && selectView instanceof TextView) {
            ((TextView) lastView).startAnimation(reconeryScaleAnimation);
            ((TextView) selectView).startAnimation(scaleAnimation);
        }
        lastView.setSelected(false);
        selectView.setSelected(true);
        // With a fixed underline width, the cursor keeps its current width and is centred under
        // the tab. For example, a tab at left 200 that is 120 wide with a 40-wide cursor gives a
        // left margin of 200 + (120 - 40) / 2 = 240. Otherwise the cursor takes the tab's full
        // width and left edge.
        if (mCursorView != null && updateCursor) {
            int w = selectView.getWidth();
            int left = selectView.getLeft();
            cursorview_par = (RelativeLayout.LayoutParams) mCursorView.getLayoutParams();
            if (columnLineWidth != 0) {
                cursorview_par.width = mCursorView.getRight() - mCursorView.getLeft();
                cursorview_par.leftMargin = left + (w - cursorview_par.width) / 2;
            } else {
                cursorview_par.width = w;
                cursorview_par.leftMargin = left;
            }
            mCursorView.setLayoutParams(cursorview_par);
            mCursorView.invalidate();
        }
        // The underline is sized to the title's measured text width plus 10dp, so longer titles
        // get longer lines.
        if (mCursorLine != null && selectView instanceof TextView) {
            TextView textView = (TextView) selectView;
            String title = textView.getText().toString();
            if (cursorWidthMap.containsKey(title)) {
                cursorWidth = cursorWidthMap.get(title);
            } else {
                Rect bounds = new Rect();
                TextPaint paint = textView.getPaint();
                paint.getTextBounds(title, 0, title.length(), bounds);
                cursorWidth = bounds.width() + Util.dip2px(10);
                cursorWidthMap.put(title, cursorWidth);
            }
            cursorLine_par = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
            cursorLine_par.width = cursorWidth;
            mCursorLine.setLayoutParams(cursorLine_par);
        }
        // Scrolls so that the tab's centre lands at the screen centre. For example, with a screen
        // width of 1080, a tab whose left edge is at x = 900 and whose width is 120 scrolls by 900
        // - 540 + 60 = 420. The scroll view limits this at either end of the strip.
        int[] location = new int[2];
        selectView.getLocationOnScreen(location);
        if (location[0] + selectView.getWidth() / 2 != Variable.WIDTH / 2) {
            mScrollLayout.smoothScrollBy(location[0] - Variable.WIDTH / 2 + selectView.getWidth() / 2, 0);
        }
        isOutLinkTag = false;
        if (columnIndex < tagsList.size() && tagsList.get(columnIndex).getTag() instanceof TagBean) {
            String linkUrl = ((TagBean) tagsList.get(columnIndex).getTag()).getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl) && !linkUrl.startsWith("mxuinner://") && linkUrl.contains("?") && !linkUrl.endsWith("?")) {
                isOutLinkTag = true;
                Go2Util.goTo(mContext, "", linkUrl, "", null);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentIndex(0);
                    }
                }, 1000);
            }
        }
        return this;
    }

    @Override
    public CompColumnBarBase move(final int columnIndex, final float moveDistance) {
        if (mColumnBarlItemLayout == null) {
            return this;
        }
        View tabItem = mColumnBarlItemLayout.getChildAt(columnIndex);
        if (tabItem == null) {
            return this;
        }

        float selectLeft = tabItem.getLeft();
        float selectRight = tabItem.getRight();
        // Interpolation is skipped for the last tab, since there is no next tab. For example, with
        // a current left edge of 100, a next left edge of 300 and a moveDistance of 0.25, the
        // cursor's left edge becomes 100 × 0.75 + 300 × 0.25 = 150.
        if (moveDistance > 0.0f && columnIndex < tagsList.size() - 1) {
            View nextItem = mColumnBarlItemLayout.getChildAt(columnIndex + 1);
            float nextLeft = nextItem.getLeft();
            float nextRight = nextItem.getRight();
            selectLeft = selectLeft * (1 - moveDistance) + nextLeft * moveDistance;
            selectRight = selectRight * (1 - moveDistance) + nextRight * moveDistance;
        }
        if (mCursorView != null) {
            cursorview_par = (RelativeLayout.LayoutParams) mCursorView.getLayoutParams();
            // The same two sizing modes as in updatePosition: keep the fixed width and centre it,
            // or span the blended edges.
            if (columnLineWidth != 0) {
                cursorview_par.width = mCursorView.getRight() - mCursorView.getLeft();
                cursorview_par.leftMargin = (int) selectLeft + ((int) (selectRight - selectLeft - cursorview_par.width) / 2);
            } else {
                cursorview_par.width = (int) (selectRight - selectLeft);
                cursorview_par.leftMargin = (int) selectLeft;
            }
            mCursorView.setLayoutParams(cursorview_par);
            mCursorView.invalidate();
        }
        return this;
    }


    @Override
    public CompColumnBarBase setCurrentIndex(int index) {
        updatePosition(index, true);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(index);
        }
        return this;
    }

    @Override
    public CompColumnBarBase setApngCurrentIndex(int index) {
        updatePosition(index, true);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        return this;
    }

    @Override
    public CompColumnBarBase setTagPagerView(TabPagerView tabPagerView) {
        this.tagPagerView = tabPagerView;
        this.viewPager = tabPagerView.getViewPager();
        return this;
    }


    @Override
    public CompColumnBarBase setViewPager(ViewPager viewpager) {
        this.viewPager = viewpager;
        return this;
    }

    @Override
    public CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
        return this;
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        this.iColumnBarCursor = iColumnBarCursor;
        return this;
    }

    public IColumnBarCursor getiColumnBarCursor() {
        return iColumnBarCursor;
    }

    @Override
    public CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem) {
        this.iColumnBarItem = iColumnBarItem;
        return this;
    }

    public IColumnBarItem getiColumnBarItem() {
        return iColumnBarItem;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public ArrayList<TabData> getTagsList() {
        return tagsList;
    }

    @Override
    public int getTagSize() {
        return tagsList == null ? 0 : tagsList.size();
    }

    @Override
    public CompColumnBarBase setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnBarItemBg(int columnTextColorBg) {
        this.columnTextColorBg = columnTextColorBg;
        return this;
    }

    @Override
    public CompColumnBarBase hideFadeView(boolean hide) {
        if (hide) {
            Util.setVisibility(mFadeRightView, View.GONE);
            Util.setVisibility(mFadeLeftView, View.GONE);
        }
        return this;
    }
}
