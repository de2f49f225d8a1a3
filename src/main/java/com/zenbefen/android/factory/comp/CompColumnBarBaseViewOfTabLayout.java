/*
 * Builds a configurable column (tab) bar that sits above a ViewPager and can open a column-sorting
 * panel. setModuleData reads every "attrs/CompColumnBar/..." setting into the protected fields and
 * sizes the bar. setTagBeanList then supplies the columns, and in the double-column style it
 * builds paired EntryView rows instead. setCompBar wires a CommonNavigator, whose adapter builds
 * one title view per TagBean, into the MagicIndicator. initColumnSortLayout picks a sort-panel
 * style from columnOrderType, and openColumnSort/closeColumnSort toggle it as either a popup or an
 * inline animated container. Calls must follow that order, because later steps read tagBeanList,
 * module_data, commonNavigator and the sort fields set by earlier ones.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.views.EntryView;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle1LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle2LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle3Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle3LayoutPop;
import com.zenbefen.android.factory.views.tab.TabSortStyle4Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle5Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle6Layout;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.tsz.afinal.db.FinalDb;

/**
 * Subclass hooks are initConfig, getContentLayout, getPagerTitleView and getPagerIndicator, so a
 * variant can change the inflated layout, title views and indicator without touching this wiring.
 */
public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {

    private static final String TAG = "CompColumnBarBaseViewOfTabLayout";
    /**
     * Theme drawable name used by setColumnBarBg when backgroundImage resolves to neither a
     * resource id nor an image path.
     */
    private final String COLUMN_BAR_BG_IMAGE_DEFAULT = "column_bar_bg_img_default";
    /**
     * Theme drawable name drawn to the right of a title whose link URL marks it as the local
     * (city) column.
     */
    private final String COLUMN_LOCATION_RIGHT_IMAGE = "column_location_right_image";
    protected int columnShowSeparationLine;
    protected boolean rightDisplayAudioStatus;
    protected String cursorIcon;
    protected boolean selectedItemIsBold;
    protected int showLeftNotification;
    private RelativeLayout.LayoutParams fadeleftpar;
    private RelativeLayout mTabSortTopLayout;
    protected ImageView mFadeRightView, mFadeLeftView;
    protected HogeTabLayout mTabLayout;
    private RelativeLayout mTabSortContainerLayout;
    /**
     * These defaults only hold until setModuleData, which overwrites each of them from module_data
     * with its own fallback values.
     */
    protected int columnBottomLineColor = 0xFFCCCCCC;
    protected String columnBottomLineHeight = "0.5";
    protected float columnHeight = 35;
    protected int columnBottomPadding = 0;
    protected int columnSelectColor = 0xFFCCCCCC;
    protected int columnDefaultColor = 0xFFCCCCCC;
    protected int cursorBackground = 0;
    protected int cursorLineColor = 0;
    /**
     * Underline thickness in pixels; setModuleData replaces it with columnUnderLineHeight (default
     * "2") converted from dp.
     */
    protected int cursorLineHeight = Util.dip2px(1.5f);
    protected int columnLineWidth = 0;
    protected int columnLineCorner = 0;
    protected int columnBackgroundColor = Color.WHITE;
    protected int columnBottomLineDistance = 0;
    protected ViewPager mViewPager;
    private TabSortBaseViewNew mTabSortBase;
    protected ImageView mTabSortView;
    protected RelativeLayout mMainTabLayout;
    private ImageView mTabSortViewStyle1, mTabSortViewStyle2;
    private RelativeLayout mTabSortHeader1, mTabSortHeader2;
    protected int marginLeft;
    protected int marginTop;
    protected int barHeight;
    private HorizontalScrollView mScrollLayout;
    /**
     * Tracks whether the sort panel is shown. In the popup styles it is copied from
     * sortPop.isShowing() after each toggle; in the inline styles openColumnSort flips it on every
     * completed toggle.
     */
    private boolean sortPageVisibility;
    protected int paddingLeft;
    protected int paddingTop;
    private ViewGroup entry_layout;
    private String columnOrderType;
    protected String columnBarRightOutlink;
    /**
     * currentName and index record the selected tag for the double-column entries; selection is
     * matched by name, so a rebuilt list keeps the same column selected.
     */
    private String currentName;
    private int index;
    /**
     * Value 1 makes the right-hand sort button and the trailing entry open the sort panel; any
     * other value makes them open columnBarRightOutlink instead, if it is set.
     */
    protected int openColumnSort;
    private List<TagBean> net_list;
    private FinalDb fdb;
    private String nextName;
    private int lastIndex = 0;
    private TextView mTabSortSearchCancle;
    protected boolean showBackgroundImage = false;
    protected int displayRedPoint = 0;
    /**
     * When true, setCompBar puts the navigator in adjust mode so the tabs share the width equally,
     * whatever checkAvrage1 estimates.
     */
    protected boolean columnAverage = true;
    protected boolean itemsAllInCenter =false;
    private TabSortStyle3LayoutPop sortPop;
    /**
     * Gap between tags in pixels; setModuleData replaces it with columnSpace (default 30 dp). It
     * drives entry margins, navigator item padding and the width estimates.
     */
    protected int tagPading = SizeUtils.dp2px(12);
    protected int tagPadingForAndroid = 0;
    protected float columnFontSize = 15;
    protected float selectedColumnFontSize = 15;
    protected boolean isAutoLayout = false;
    protected String backgroundImage, underlinePosition;
    protected List<TagBean> tagBeanList;
    protected Context mContext;
    private TabSortBaseViewNew.ITabSort listener;
    /**
     * Whether the sort button rotates by 45 degrees when the inline panel toggles;
     * initColumnSortLayout sets it to false only for order type "2".
     */
    private boolean sortBtnChangeAnim = true;
    protected boolean is_match_width = false;
    protected boolean rightColumnCover;//是否在左右两边显示遮罩

    protected Map<String, String> module_data;
    /**
     * Holds only the tag-carrying entries of the double-column bar, not the trailing sort entry,
     * so reSetChecked and SelectChecked never touch that button.
     */
    private List<EntryView> entriesTemp = new CopyOnWriteArrayList<>();
    protected CommonNavigator commonNavigator;
    protected CommonNavigatorAdapter commonNavigatorAdapter;
    protected CompColumnBarBaseOfTabLayout.IPagerSelectedListener iPagerSelectedListener;
    private LinearLayout.LayoutParams params;
    protected View view;
    protected boolean showPicFirst;
    protected BaseActionBar actionBar;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view;
     * setColumnSortParams posts its panel update through it.
     */
    private Handler handler = new Handler();
    protected Animation animIn,animOut;


    public static CompColumnBarBaseViewOfTabLayout getInstance(Context context) {
        return new CompColumnBarBaseViewOfTabLayout(context);
    }

    /**
     * Both constructors store the context before initView, because initView inflates and builds
     * child views with mContext.
     */
    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CompColumnBarBaseViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Runs the initConfig hook first, so a subclass can adjust fields such as columnHeight before
     * they size the fade views. Then it inflates the layout, caches its children and attaches it.
     */
    private void initView() {
        initConfig();
        // The layout given by getContentLayout must contain every id looked up below. Inflating
        // with a null root drops the XML root's layout params, so the params passed to addView
        // decide its size.
        view = LayoutInflater.from(mContext).inflate(getContentLayout(), null);
        mTabLayout = view.findViewById(R.id.hoge_tab_layout);
        mScrollLayout = view.findViewById(R.id.scrollLayout);
        entry_layout = view.findViewById(R.id.entry_layout);
        mMainTabLayout = view.findViewById(R.id.main_tablayout);
        mTabSortViewStyle1 = view.findViewById(R.id.tab_right_sort_style1);
        mTabSortViewStyle2 = view.findViewById(R.id.tab_right_sort_style2);
        mTabSortTopLayout = view.findViewById(R.id.tab_sort_top_layout);
        mTabSortHeader1 = view.findViewById(R.id.tab_sort_style1_header_layout);
        mTabSortHeader2 = view.findViewById(R.id.tab_sort_style2_header_layout);
        mTabSortSearchCancle = view.findViewById(R.id.tab_sort_search_cancle);
        mFadeRightView = view.findViewById(R.id.fade_view);
        // This local params shadows the LinearLayout field of the same name. It makes the inflated
        // content full width and vertically centred in this bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, params);
        // Must run after addView, because the right fade view comes from the inflated layout and
        // the left one is added to this bar.
        initFadeView();
    }

    /**
     * Replaces the scrolling tab strip with EntryView cells, each holding up to two tags, and
     * restores the earlier selection by name. Needs tagBeanList to be set and mViewPager set by
     * setCompBar before any entry is clicked.
     */
    private void initEntry() {
        mTabLayout.setVisibility(GONE);
        if (entry_layout.getChildCount() > 0) {
            entry_layout.removeAllViews();
            entriesTemp.clear();
        }
        // flag is true for an odd tag count; itemCount is then rounded up to even so the last pair
        // is a single tag. For example, 5 tags give itemCount 6 and pairs [0,2), [2,4), [4,5).
        boolean flag = tagBeanList.size() % 2 == 0 ? false : true;
        int itemCount = flag ? tagBeanList.size() + 1 : tagBeanList.size();
        // each entry holds two tags
        for (int i = 0; i < itemCount; i += 2) {
            EntryView entry = new EntryView(mContext, module_data, true);
            entriesTemp.add(entry);
            // Because i is even and stays below itemCount, i+2 exceeds the size only for the last
            // tag of an odd list, and that case takes the one-element subList below.
            int end = i + 2 > tagBeanList.size() ? i + 1 : i + 2;
            if (i + 2 <= tagBeanList.size()) {
                entry.setTagBeanArrayList(tagBeanList.subList(i, end));
            } else {
                entry.setTagBeanArrayList(tagBeanList.subList(i, i + 1));
            }
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The final pair gets no end gap. With 4 tags, i=2 matches size-2 and gets padding 0;
            // with 5 tags, i=4 matches size-1.
            int padding = tagPading;
            if (i < tagBeanList.size()) {
                boolean isLast = false;
                if (i + 2 > tagBeanList.size()) {
                    isLast = i == tagBeanList.size() - 1;
                } else {
                    isLast = i == tagBeanList.size() - 2;
                }
                padding = isLast ? 0 : tagPading;//最后一个的时候没有padding
                if (i == 0) {
                    params.setMarginStart(SizeUtils.dp2px(15));
                }
                // With an odd count every entry gets a 15 dp end margin; with an even count, pairs
                // are separated by tagPading and the last pair has none, before the trailing
                // button added below.
                params.setMarginEnd(flag ? SizeUtils.dp2px(15) : padding);
                entry.setLayoutParams(params);
            } else {
                entry.setVisibility(View.GONE);
            }
            entry_layout.addView(entry, params);
        }
        // Only an even tag count adds this extra EntryView, built with false as its third
        // argument. Its callback opens the sort panel or the outlink, the same as the right-hand
        // sort button.
        if (!flag) {
            EntryView entryView = new EntryView(mContext, module_data, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
            entryView.setLayoutParams(layoutParams);
            entry_layout.addView(entryView);
            entryView.setCallback(new EntryView.IViewItemCheck() {
                @Override
                public void callback(String name, int position) {
                    if (openColumnSort == 1) {
                        openColumnSort(sortPageVisibility, getPosition());
                    } else if (!TextUtils.isEmpty(columnBarRightOutlink)) {
                        Go2Util.goTo(mContext, "", columnBarRightOutlink, "", null);
                    }
                }
            });
        }
        // Position -1 from an entry is handled like the sort button. Any other position selects
        // that tag name and moves the pager to the matching page.
        for (EntryView entryView : entriesTemp) {
            entryView.setCallback((name, position) -> {
                if (position == -1) {
                    if (openColumnSort == 1) {
                        openColumnSort(sortPageVisibility, getPosition());
                    } else if (!TextUtils.isEmpty(columnBarRightOutlink)) {
                        Go2Util.goTo(mContext, "", columnBarRightOutlink, "", null);
                    }
                } else {
                    currentName = name;
                    index = position;
                    reSetChecked();
                    // setCurrentItem runs for every tag with the same name, so with duplicate
                    // names the pager ends on the last match. The jump has no animation.
                    for (int i = 0; i < tagBeanList.size(); i++) {
                        if (TextUtils.equals(currentName, (tagBeanList.get(i).getName()))) {
                            mViewPager.setCurrentItem(i, false);
                        }
                    }
                }
            });
        }

        // After a rebuild, the remembered name is looked up again in the new list, and the last
        // matching index wins. If the name is gone, the old index is reused as long as it was in
        // range.
        if (!TextUtils.isEmpty(currentName) && (index < tagBeanList.size())) {
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (TextUtils.equals(currentName, tagBeanList.get(i).getName())) {
                    index = i;
                }
            }
            SelectChecked(index);
        }
    }


    @Override
    public void reSetChecked() {
        // Pushes the current name and index to every tag entry so each can update its own checked
        // state.
        for (int i = 0; i < entriesTemp.size(); i++) {
            entriesTemp.get(i).reSetChecked(currentName, index);
        }
    }


    @Override
    public void SelectChecked(int index) {
        // An index at or past the list size is ignored, which leaves the previous selection in
        // place.
        if (index < tagBeanList.size()) {
            this.index = index;
            this.currentName = tagBeanList.get(index).getName();
            for (EntryView entry : entriesTemp) {
                entry.setChecked(currentName);
            }
        }
    }

    /**
     * Draws a full-screen-width bottom line using columnBottomLineColor, with a height of
     * columnBottomLineHeight in dp. Each call adds another line, and setModuleData calls it every
     * time it runs.
     */
    protected void addDivider() {
        View line = new View(mContext);
        line.setBackgroundColor(columnBottomLineColor);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                Variable.WIDTH, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(layoutParams);
        this.addView(line);
    }

    /**
     * Sizes both fade overlays from columnHeight as it stands during construction, so a later
     * change to columnHeight in setModuleData does not resize them here. Both stay hidden until
     * setFadeView shows them.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The left fade is created in code as a 10 dp wide strip aligned to the parent's left.
            // The right fade is taken from the layout and may be absent, so it is null-checked
            // below.
            fadeleftpar = new RelativeLayout.LayoutParams(SizeUtils.dp2px(10),
                    SizeUtils.dp2px(columnHeight));
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mFadeLeftView.setVisibility(View.GONE);
            addView(mFadeLeftView, fadeleftpar);
        }
        if(mFadeRightView != null){
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
            mFadeRightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFadeView(boolean leftFade, boolean rightFade) {
        // When rightColumnCover is off, both fades are forced hidden whatever the caller asks for.
        if (rightColumnCover) {
            Util.setVisibility(this.mFadeLeftView, leftFade ? View.VISIBLE : View.GONE);
            Util.setVisibility(this.mFadeRightView, rightFade ? View.VISIBLE : View.GONE);
        } else {
            Util.setVisibility(this.mFadeLeftView, View.GONE);
            Util.setVisibility(this.mFadeRightView, View.GONE);
        }
    }

    @Override
    public void changeCompBarBg(boolean changeBg, String bgColor, int selectedItemColor, int normalItemColor) {
        if (changeBg && !TextUtils.isEmpty(bgColor)) {
            setBackgroundColor(ColorUtil.getColor(bgColor));
        } else {
            setBackgroundColor(columnBackgroundColor);
        }
        // Passes both the configured and the supplied title colors together with the global
        // selected position; the navigator decides which pair applies from changeBg.
        commonNavigator.updateTitle(changeBg, Variable.selectedPosition, columnDefaultColor, columnSelectColor, normalItemColor, selectedItemColor);
    }

    @Override
    public void updateTitleText(int position, String titleText) {
        // With no list there is nothing to rename, so the navigator is not touched either.
        if (tagBeanList == null) {
            return;
        }
        // The model is renamed only when position is in range, but the navigator title update
        // below runs in either case.
        if (position < tagBeanList.size()) {
            if (tagBeanList.get(position) != null) {
                tagBeanList.get(position).setName(titleText);
            }
        }
        commonNavigator.updateTitleTextByPosition(position, titleText);
    }

    @Override
    public void updateTitleText(String columnName, String flag) {
        if (tagBeanList == null) {
            return;
        }
        // Finds the first tag whose link URL contains flag, renames it and updates only that
        // title; if nothing matches, nothing changes.
        int position = -1;
        for (int i = 0, size = tagBeanList.size(); i < size; i++) {
            if (!TextUtils.isEmpty(tagBeanList.get(i).getLinkUrl()) && tagBeanList.get(i).getLinkUrl().contains(flag)) {
                position = i;
                tagBeanList.get(i).setName(columnName);
                break;
            }
        }
        if (position >= 0) {
            commonNavigator.updateTitleTextByPosition(position, columnName);
        }
    }

    /**
     * Reads the whole configuration into fields, then adds the divider, applies the background and
     * sets this bar's height. getLayoutParams() must be non-null here, so this bar needs layout
     * params before the call. Run it before setCompBar and initColumnSortLayout, which read these
     * fields.
     */
    @Override
    public void setModuleData(Map<String, String> moduleData) {
        this.module_data = moduleData;
        mTabLayout.setModuleData(moduleData);
        // Background image settings are read here but applied only by setColumnBarBg, which is
        // called near the end of this method.
        showBackgroundImage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/showBackgroundImage", "0"), false);
        backgroundImage = ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/backgroundImage", "");
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        selectedColumnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/selectedColumnFontSize", 14);

        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnAverage", "0"));
        itemsAllInCenter = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/itemsAllInCenter", "0"));

        // columnSpace and columnSpaceForAndroid are both converted from dp to pixels with a
        // fallback of 30.
        tagPading = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30));
        tagPadingForAndroid = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpaceForAndroid", 30));
        columnBottomLineHeight = ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        columnBottomLineColor = ConfigureUtils.getMultiColor(moduleData, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        columnHeight = ConfigureUtils.getMultiFloatNum(moduleData, "attrs/CompColumnBar/columnHeight", 35);
        // The selected title color and the underline color both come from the module's button
        // background color.
        columnSelectColor = ModuleData.getButtonBgColor(moduleData);
        columnDefaultColor = ConfigureUtils.getMultiColor(moduleData, "attrs/CompColumnBar/columnFontColor", "#999999");
        cursorBackground = ConfigureUtils.getMultiColor(moduleData, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        openColumnSort = ConfigureUtils.getMultiNum(moduleData, "attrs/CompColumnBar/openColumnSort", 0);
        columnBarRightOutlink = ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnBarRightOutlink", "");
        columnBackgroundColor = ConfigureUtils.getMultiColor(moduleData, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
        cursorLineColor = ModuleData.getButtonBgColor(moduleData);
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        // The width is truncated to an int before dp conversion, so "2.5" becomes 2 dp. The corner
        // radius below keeps its fraction.
        columnLineWidth = SizeUtils.dp2px((int) ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        columnLineCorner = SizeUtils.dp2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        columnShowSeparationLine = ConfigureUtils.getMultiNum(moduleData, "attrs/CompColumnBar/columnShowSeparationLine", 0);
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        displayRedPoint = ConfigureUtils.getMultiNum(moduleData, "attrs/CompColumnBar/displayRedPoint", 0);
        showLeftNotification = ConfigureUtils.getMultiNum(moduleData, "attrs/CompColumnBar/showLeftNotification", 0);
        is_match_width = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/is_match_width", "0"));
        selectedItemIsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/selectedItemIsBold", "0"));
        isAutoLayout = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/isAutoLayout", "0"), false);
        rightColumnCover = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/rightColumnCover", "0"), false);
        cursorIcon = ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/columnCursorLineIcon", "");
        columnBottomPadding = Util.dip2px(ConfigureUtils.getMultiNum(moduleData, "attrs/CompColumnBar/columnBottomPadding", 0));
        showPicFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/showPicFirst", "0"));
        underlinePosition = ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/underlinePosition", "bottomCenter");
        // Must follow the color and height reads above, because addDivider and setColumnBarBg use
        // the freshly loaded values.
        addDivider();
        setColumnBarBg();
        // The bar height is columnHeight plus the divider height in dp, plus barHeight; see
        // getColumnBarHeight.
        getLayoutParams().height = getColumnBarHeight();

        // Subtracts the bottom padding from the line distance and clamps it at zero. For example,
        // a distance of 6 px with 4 px padding gives 2; with 8 px padding it gives 0.
        columnBottomLineDistance -= columnBottomPadding;
        if (columnBottomLineDistance < 0) {
            columnBottomLineDistance = 0;
        }
        // The strip is shortened by the bottom padding, which is then applied to mMainTabLayout,
        // so that strip plus padding together fill columnHeight.
        if (null != mTabLayout.getLayoutParams()) {
            ((RelativeLayout.LayoutParams) mTabLayout.getLayoutParams()).height = SizeUtils.dp2px(columnHeight) - columnBottomPadding;
        }
        mMainTabLayout.setPadding(0,0,0,columnBottomPadding);
    }

    /**
     * The color is always applied to this bar. The image, when enabled, is set on the inner
     * mMainTabLayout, so it draws over that color. If no drawable resolves, only the color shows.
     */
    protected void setColumnBarBg(){
        this.setBackgroundColor(columnBackgroundColor);
        if (showBackgroundImage) {
            LogUtil.i(TAG,"img id -- "+ThemeUtil.getImageRid(backgroundImage));
            Drawable drawable;
            // The default image is used only when backgroundImage matches neither a resource id
            // nor an image path in the theme.
            if (ThemeUtil.getImageRid(backgroundImage) == 0 &&
                    ThemeUtil.getImagePath(backgroundImage) == null) {
                drawable = ThemeUtil.getDrawable(COLUMN_BAR_BG_IMAGE_DEFAULT);
            } else {
                drawable = ThemeUtil.getDrawable(backgroundImage);
            }
            if (drawable != null) {
                mMainTabLayout.setBackground(drawable);
            }
        }
    }

    /**
     * The list itself is stored, not a copy, so the renames in updateTitleText and getTitleView
     * change the caller's TagBean objects. Entries are built only in the double-column style.
     */
    @Override
    public void setTagBeanList(List<TagBean> tagBeans) {
        this.tagBeanList = tagBeans;
        if (openDoubleColumnBar()) {
            initEntry();
        }
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    /**
     * The context must be an Activity. Until this runs, barHeight stays 0 and adds nothing to
     * getColumnBarHeight or the sort container padding.
     */
    protected void initStateBarHeight() {
        barHeight = ScreenUtil.getStatusBarHeight((Activity)mContext);
    }

    @Override
    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * For example, columnHeight 35 with a line height of "1" gives dp2px(36), about 108 px at
     * density 3, plus barHeight.
     */
    @Override
    public int getColumnBarHeight() {
        return SizeUtils.dp2px(columnHeight + ConvertUtils.toFloat(columnBottomLineHeight)) + barHeight;
    }

    @Override
    public int getColumnBottomPadding() {
        return columnBottomPadding;
    }

    /**
     * Does nothing until setCompBar has created both the navigator and its adapter.
     */
    @Override
    public void updateViewPager(boolean justAddData) {
        if (commonNavigator != null && commonNavigatorAdapter != null) {
            commonNavigator.notifyDataSetChanged(justAddData);
        }
    }

    /**
     * Estimates whether all titles fit in one screen width. More than 8 tags never fit, and fewer
     * than 3 always do. Between those limits, it adds up text width at the normal font size, the
     * gaps, the margins, the sort button space, a 30 dp allowance on screens of density 3 or less,
     * and 16 dp per tag when red dots are shown.
     */
    protected boolean checkAvrage() {
        if (tagBeanList.size() > 8) {
            return false;
        }
        if (tagBeanList.size() < 3) {
            return true;
        }
        float selectSize = 0;
        int colWidth = 0;
        for (int i = 0, length = tagBeanList.size(); i < length; i++) {
            String colName = tagBeanList.get(i).getName();
            if (!TextUtils.isEmpty(colName)) {
                colWidth += colName.length();
            }
        }
        // selectSize is non-zero only when the selected font is larger, and then it adds the raw
        // font size once, not per character.
        if (selectedColumnFontSize != 0 && selectedColumnFontSize > columnFontSize) {
            selectSize = selectedColumnFontSize;
        }
        // Worked example: 4 two-character titles at 14 sp and density 3 give 8×42 = 336 px, gaps
        // 4×90 = 360 px and an allowance of 90 px, so 786 px. That is under a 1080 px width, so
        // the result is true.
        double finalWidth = colWidth * SizeUtils.sp2px(columnFontSize) + selectSize
                + tagPading * tagBeanList.size() + marginLeft * 2 * tagBeanList.size()+ getOtherLen()
                + (Variable.DESITY > 3 ? 0 : SizeUtils.dp2px(30));
        //加入小红点
        if (displayRedPoint != 0) {
            finalWidth = finalWidth + SizeUtils.dp2px(8) * 2 * tagBeanList.size();
        }
        if (finalWidth < Variable.WIDTH) {
            return true;
        }
        return false;
    }

    /**
     * A stricter fit test, used by setCompBar. The longest title is counted at selectSize per
     * character, gaps are doubled, and the result is true only if twice the estimate fits in the
     * screen width.
     */
    protected boolean checkAvrage1() {
        if (tagBeanList.size() > 8) {
            return false;
        }
        if (tagBeanList.size() < 3) {
            return true;
        }
        float selectSize = 0;
        // The longest title search starts from the first tag's name; a later title replaces it
        // only if it is strictly longer.
        String maxTitle = tagBeanList.get(0).getName();
        int colWidth = 0;
        for (int i = 0, size = tagBeanList.size(); i < size; i++) {
            String colName = tagBeanList.get(i).getName();
            if (!TextUtils.isEmpty(colName)) {
                if (colName.length() > maxTitle.length()) {
                    maxTitle = colName;
                }
                colWidth += colName.length();
            }
        }
        if (selectedColumnFontSize != 0 && selectedColumnFontSize > columnFontSize) {
            selectSize = selectedColumnFontSize;
        }
        // Worked example: titles of 2, 3 and 4 characters at 14 sp, density 3, equal font sizes:
        // (9−4)×42 = 210, plus 0, plus gaps 90×3×2 = 540, plus an allowance of 90, gives 840.
        // Twice that is 1680, which exceeds 1080, so the result is false.
        double finalWidth = (colWidth - maxTitle.length()) * SizeUtils.sp2px(columnFontSize)
                + maxTitle.length() * selectSize + tagPading * tagBeanList.size() * 2
                + marginLeft * 2 * tagBeanList.size()+ getOtherLen()
                + (Variable.DESITY > 3 ? 0 : SizeUtils.dp2px(30));
        //加入小红点
        if (displayRedPoint != 0) {
            finalWidth = finalWidth + SizeUtils.dp2px(8) * 2 * tagBeanList.size();
        }
        if (finalWidth * 2 <= Variable.WIDTH) {
            return true;
        }
        return false;
    }

    /**
     * The 50 dp matches the right padding that setCompBar reserves for the sort button.
     */
    protected int getOtherLen() {
        return (openColumnSort == 1) ? SizeUtils.dp2px(50) : 0;
    }

    /**
     * tagBeanList must already be set, since checkAvrage1 reads its size, and configuration should
     * already be loaded. The adapter is created once and reused on later calls.
     */
    @Override
    public void setCompBar(ViewPager pager, ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mViewPager = pager;
        commonNavigator = new CommonNavigator(mContext);
        if(checkAvrage1() || columnAverage){
            commonNavigator.setAdjustMode(true);
        }
        // Reserves 50 dp on the right whenever a sort button or an outlink is configured, so the
        // last title is not hidden under that button.
        if (openColumnSort == 1 || !TextUtils.isEmpty(columnBarRightOutlink)) {
            commonNavigator.setPadding(0, 0, SizeUtils.dp2px(50), 0);
        }
        // Each item gets 40% of the tag gap on each side, so 90 px of tagPading gives 36 px per
        // side. paddingTop, marginLeft and marginTop stay 0 in this class.
        commonNavigator.setTabItemPadding((int) (tagPading * 0.8 / 2.0), paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        // Centres the whole group of titles inside the indicator instead of starting them at the
        // left edge.
        if(itemsAllInCenter){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mTabLayout.setMagicLayoutParams(layoutParams);
        }
        mTabLayout.setNavigator(commonNavigator);
    }

    /**
     * Places a theme icon on the right of a title with fixed bounds of 20×27 px, offset 2 px. If
     * the icon is missing, the title is left unchanged.
     */
    private void setColumnTextViewCompoundDrawables(TextView columnSelectedTextView, String resName) {
        Drawable drawable = ThemeUtil.getDrawable(resName);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(2, 0, 22, 27);
        columnSelectedTextView.setCompoundDrawables(null,null,drawable,null);
    }

    /**
     * Builds the adapter lazily and caches it. Its methods read tagBeanList on every call, so
     * updateViewPager after a list change is enough to refresh the titles.
     */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        if (commonNavigatorAdapter != null) {
            return this.commonNavigatorAdapter;
        }
        this.commonNavigatorAdapter = new CommonNavigatorAdapter() {

            // Reports zero titles until a tag list is supplied.
            @Override
            public int getCount() {
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            // Builds one title per tag. The view shows either the tag's picture or its colored
            // text, may carry a location icon and a renamed local city label, switches pages on
            // click, and may be wrapped in a badge view for red dots.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = getPagerTitleView();
                TagBean tagBean = tagBeanList.get(index);
                boolean localColumn = false;
                // A link URL containing "localColumn=1" marks the column whose title is replaced
                // by the user's city below.
                if(!TextUtils.isEmpty(tagBeanList.get(index).getLinkUrl())){
                    if(tagBeanList.get(index).getLinkUrl().contains("localColumn=1")){
                        localColumn = true;
                    }
                }
                boolean showPic = false;
                // A picture replaces the text only when the tag has an index picture and
                // showPicFirst is configured.
                if(!TextUtils.isEmpty(tagBean.getIndexpic())&&showPicFirst){
                    showPic = true;
                }
                if(showPic){
                    // The text is cleared and only the loaded bitmap is shown. Per-tag colors are
                    // not applied on this path.
                    simplePagerTitleView.setText("");
                    // Loading is asynchronous, so the picture is attached to the title later,
                    // after this method has already returned the view.
                    ImageLoaderUtil.loadingImg(context, tagBean.getIndexpic(), new LoadingImageListener() {
                        @Override
                        public void onLoadFailed() {

                        }
                        @Override
                        public <T> void onResourceReady(T resource) {
                            Bitmap bitmap = (Bitmap) resource;
                            String title = tagBean.getName();
                            if(bitmap != null){
                                Drawable left = new BitmapDrawable(bitmap);
                                int width = (int) simplePagerTitleView.getPaint().measureText(title);
                                // 从配置项获取
                                float ratio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/column_pic_ratio", "1"));
                                // With the default ratio of 1 and columnHeight 35 at density 3,
                                // the picture is 105×105 px; a ratio of 2 gives 210×105. A ratio
                                // of 0 or less uses the title's text width and a height 5 dp less
                                // than the column height.
                                if (ratio > 0) {
                                    // 按比例来，以高为基准
                                    left.setBounds(0, 0,
                                            (int) (SizeUtils.dp2px(columnHeight) * ratio),
                                            SizeUtils.dp2px(columnHeight));
                                } else {
                                    // 宽度取标题文字宽度
                                    left.setBounds(0, 0,
                                            width,
                                            SizeUtils.dp2px(columnHeight - 5));
                                }
                                simplePagerTitleView.setCompoundDrawables(null,null,left,null);
                            }

                        }
                    });

                }else{
                    // A per-tag color wins when it parses; an empty value or a parse failure falls
                    // back to a configured color.
                    if (!TextUtils.isEmpty(tagBean.getNormal_color())) {
                        try {
                            simplePagerTitleView.setNormalColor(ColorUtil.getColor(tagBean.getNormal_color()));
                        } catch (Exception e) {
                            simplePagerTitleView.setNormalColor(columnDefaultColor);
                        }
                    } else {
                        simplePagerTitleView.setNormalColor(columnDefaultColor);
                    }

                    if (!TextUtils.isEmpty(tagBean.getSelected_color())) {
                        try {
                            simplePagerTitleView.setSelectedColor(ColorUtil.getColor(tagBean.getSelected_color()));
                        } catch (Exception e) {
                            simplePagerTitleView.setSelectedColor(columnDefaultColor);
                        }
                    } else {
                        simplePagerTitleView.setSelectedColor(columnSelectColor);
                    }
                }

                simplePagerTitleView.setTextSize(columnFontSize);
                // The view tag "localColumn" marks this title so it can be found later. Its name
                // is rewritten in the shared TagBean before the text is set below.
                if(localColumn){
                    setColumnTextViewCompoundDrawables(simplePagerTitleView,COLUMN_LOCATION_RIGHT_IMAGE);
                    simplePagerTitleView.setTag("localColumn");
                    // The default label comes from NewsLocationTabUtil; when isShowLocationCity is
                    // off, the global city name is used instead.
                    String localColumnName = NewsLocationTabUtil.getLocalColumnName(module_data);
                    if(!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowLocationCity", "1"), true)){
                        localColumnName = Variable.CITY_NAME;
                    }
                    // With columnCityModel off, the label is always applied. With it on, a saved
                    // selected location wins. Without one, the label is applied only when the
                    // located city contains the city name, and otherwise the existing tag name
                    // stays.
                    if(!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/columnCityModel", "0"), false)){
                        tagBeanList.get(index).setName(localColumnName);
                    }else{
                        String currentSelect = SharedPreferenceService.getInstance(mContext).get("sp_key_current_selected_location", "");
                        if(!TextUtils.isEmpty(currentSelect)){
                            LocationCityBean locationCityBean = JSON.parseObject(currentSelect, LocationCityBean.class);
                            tagBeanList.get(index).setName(locationCityBean!=null?locationCityBean.getCity():localColumnName);
                        }else{
                            if(!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) && !TextUtils.isEmpty(Variable.CITY_NAME) && Variable.LOCATION_CITY_NAME.contains(Variable.CITY_NAME)){
                                tagBeanList.get(index).setName(localColumnName);
                            }
                        }
                    }

                }
                // The font is applied before the text, and the text reads the possibly renamed tag
                // name.
                ThemeUtil.setTextFont(mContext, simplePagerTitleView);
                if(!showPic){
                    simplePagerTitleView.setText(tagBeanList.get(index).getName());
                }


                // index is the captured adapter position, so each title always selects its own
                // page.
                simplePagerTitleView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        // When list scroll-to-top is enabled globally, every title click also
                        // posts a refresh event, even when the page is already selected.
                        if(Variable.ListScroll2TopAction){
                            EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                        }
                        // The pager is switched first, then the selection listener is told the
                        // same index.
                        mViewPager.setCurrentItem(index, true);
                        if (iPagerSelectedListener != null) {
                            iPagerSelectedListener.setOnPagerSelectListener(index);
                        }
                    }
                });

                // Any non-zero displayRedPoint returns a badge wrapper instead of the plain title.
                // Values 1 to 3 choose the dot drawable and where it sits relative to the text.
                if(displayRedPoint != 0){
                    BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                    badgePagerTitleView.setAutoCheckBadge(true);//是否按照选中进行隐
                    ImageView redPointView = new ImageView(mContext);
                    if(displayRedPoint == 1){
                        ThemeUtil.setImageResource(redPointView,R.drawable.column_red_dot);
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);// setContentView
                        badgePagerTitleView.setBadgeView(redPointView);// setBadgeView
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10)));// 这里和CommonPagerTitleView一样，可以设置基准点为Content
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.dip2px(3)));// 这里和CommonPagerTitleView一样，可以设置基准点为Content
                    }else if(displayRedPoint == 2){
                        ThemeUtil.setImageResource(redPointView,R.drawable.column_red_point2);
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);// setContentView
                        badgePagerTitleView.setBadgeView(redPointView);// setBadgeView
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10)));// 这里和CommonPagerTitleView一样，可以设置基准点为Content
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));// 这里和CommonPagerTitleView一样，可以设置基准点为Content
                    }else if(displayRedPoint == 3){
                        ThemeUtil.setImageResource(redPointView,R.drawable.column_circle);
                        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);// setContentView
                        badgePagerTitleView.setBadgeView(redPointView);// setBadgeView
                        // Only style 3 resizes its badge, to a 12 dp square.
                        redPointView.getLayoutParams().width = Util.dip2px(12);
                        redPointView.getLayoutParams().height = Util.dip2px(12);
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -Util.dip2px(1)));// 这里和CommonPagerTitleView一样，可以设置基准点为Content
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -Util.dip2px(5)));// 这里和CommonPagerTitleView一样，可以设置基准点为Content
                    }
                    return badgePagerTitleView;
                }
                return simplePagerTitleView;
            }

            // Delegates to getPagerIndicator so subclasses can change the indicator without
            // replacing the adapter.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }
        };
        return this.commonNavigatorAdapter;
    }

    @Override
    public void setPagerSelectedListener(CompColumnBarBaseOfTabLayout.IPagerSelectedListener iPagerSelectedListener) {
        this.iPagerSelectedListener = iPagerSelectedListener;
    }

    /**
     * Default title view used by the adapter; subclasses may override it.
     */
    protected SimplePagerTitleView getPagerTitleView() {
        return new ColorTransitionPagerTitleView(mContext);
    }

    /**
     * Default indicator used by the adapter; subclasses may override it.
     */
    protected IPagerIndicator getPagerIndicator() {
        return new LinePagerIndicator(mContext);
    }

    /**
     * The layout returned here must contain every id that initView looks up.
     */
    protected int getContentLayout() {
        return R.layout.default_tablayout;
    }

    /**
     * Needs commonNavigator, so it must not be called before setCompBar; the sort callbacks use it
     * to pass the current page.
     */
    @Override
    public int getPosition() {
        return commonNavigator.getCurrentPosition();
    }

    /**
     * mTabSortView must already be chosen by initTabSortView or initColumnSortLayout. The click is
     * reported before the sort panel or outlink action runs.
     */
    protected void setListener() {
        mTabSortView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                reportSortClick();
                if (openColumnSort == 1) {
                    openColumnSort(sortPageVisibility, getPosition());
                } else if (!TextUtils.isEmpty(columnBarRightOutlink)) {
                    Go2Util.goTo(mContext, "", columnBarRightOutlink, "", null);
                }
            }
        });
    }

    /**
     * Sends a column_sortClick event carrying this module's id and unique id, each defaulting to
     * an empty string.
     */
    private void reportSortClick() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        hashMap.put("data_module_sign", ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
        hashMap.put("op_type", EventTrackNameUtil.EventTrackOpType.column_sortClick.name());
        HGLNewsReport.sendNewsReportWithDict(hashMap);
    }

    /**
     * Shows the style-1 sort button and wires its click without building a sort panel.
     */
    @Override
    public void initTabSortView() {
        mTabSortView = mTabSortViewStyle1;
        Util.setVisibility(mTabSortView, View.VISIBLE);
        setListener();
    }

    /**
     * Sets up the style-3 sort panel as a popup and shows the style-1 button.
     */
    private void initFullLayout() {
        mTabSortBase = TabSortStyle3Layout.getInstance(mContext);
        sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, columnOrderType);
        mTabSortView = mTabSortViewStyle1;
        Util.setVisibility(mTabSortView, View.VISIBLE);

    }

    /**
     * 初始化排序列表
     */
    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        // Chooses the sort panel style from columnOrderType (default "1"). Types "3", "4", "5" and
        // "6" use a popup; type "2" and every other value fill the inline container. The panel
        // style is applied only when both header views exist in the layout.
        this.mTabSortContainerLayout = mTabSortContainerLayout;
        animIn = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_out_top);
        // module_data must already be set, since the order type and the module unique id are read
        // from it.
        columnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");
        if (mTabSortHeader2 != null && mTabSortHeader1 != null) {
            if (TextUtils.equals("3", columnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle3Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, columnOrderType);
            }else if(TextUtils.equals("4",columnOrderType)){
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle4Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, columnOrderType);
            } else if (TextUtils.equals("2", columnOrderType)) {
                // Style 2 uses the second button without rotation and shows its own header with a
                // themed cancel button. Its container is pushed down by 5 dp plus barHeight, plus
                // 68 dp when the action bar is shown.
                sortBtnChangeAnim = false;
                mTabSortView = mTabSortViewStyle2;
                mTabSortBase = TabSortStyle2LayoutNew.getInstance(mContext);
                mTabSortSearchCancle.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
                Util.setVisibility(mTabSortHeader2, View.VISIBLE);
                mTabSortHeader2.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(5), SizeUtils.dp2px(12), SizeUtils.dp2px(5));
                if (actionBar != null && actionBar.isShown()) {
                    mTabSortContainerLayout.setPadding(0, SizeUtils.dp2px(5) + SizeUtils.dp2px(68) + barHeight, 0, 0);
                } else {
                    mTabSortContainerLayout.setPadding(0, SizeUtils.dp2px(5) + barHeight, 0, 0);
                }
            } else if (TextUtils.equals("5", columnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                // Style 5 gets its own button icon here, but setTabSortViewDrawable below still
                // replaces it if a themed icon exists.
                mTabSortView.setImageResource(R.drawable.tab_show_all_icon);
                mTabSortBase = TabSortStyle5Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, columnOrderType);
            } else if (TextUtils.equals("6", columnOrderType)) {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle6Layout.getInstance(mContext);
                sortPop = new TabSortStyle3LayoutPop(mContext, mTabSortBase, columnOrderType);
            } else {
                // Unknown order types, including the default "1", fall back to the inline style-1
                // panel with header 1 visible.
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle1LayoutNew.getInstance(mContext);
                Util.setVisibility(mTabSortHeader1, View.VISIBLE);
            }
            this.mTabSortBase.setModule_data(module_data);
        }
        // Pulls the right fade in by 45 dp so that it ends before the sort button.
        if (mFadeRightView != null) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)mFadeRightView.getLayoutParams());
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(45), 0);
        }
        setListener();
        setTabSortViewDrawable();
        // In the double-column style the button stays hidden, because the trailing entry opens the
        // panel instead.
        if (!openDoubleColumnBar()) {
            Util.setVisibility(mTabSortView, View.VISIBLE);
        }

        mTabSortBase.initHeaderView(mTabSortTopLayout);
        // The button spans the column height, and the panel's top layout is 5 dp taller.
        mTabSortView.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
        mTabSortTopLayout.getLayoutParams().height = SizeUtils.dp2px(columnHeight) + SizeUtils.dp2px(5);
        // Tapping an item in the panel calls openColumnSort with the current visibility, which
        // closes the open panel and passes the tapped position on.
        mTabSortBase.setOnTabItemClickListener(new TabSortBaseViewNew.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                openColumnSort(sortPageVisibility, position);
            }
        });
        // Popup styles are finished here; only the inline styles below place the panel, full size,
        // into the container, replacing any earlier content.
        if (sortPop != null) {

            return;
        } else {
            if (mTabSortContainerLayout != null && mTabSortBase != null) {
                mTabSortContainerLayout.removeAllViews();
                mTabSortContainerLayout.addView(mTabSortBase, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void refreshSortLogo() {
    }

    /**
     * Looks for a themed icon named "tab_sort_icon_" plus the module unique id; returns true only
     * when one was found and applied.
     */
    public boolean setTabSortViewDrawable() {
        Drawable drawable;
        drawable = ThemeUtil.getDrawable("tab_sort_icon_" + ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
        if (drawable != null) {
            mTabSortView.setImageDrawable(drawable);
            return true;
        }
        return false;
    }


    /**
     * Stores the lists for later use, then posts the panel update to the handler so it runs on a
     * later pass of that thread's loop. By then mTabSortBase must have been created by
     * initColumnSortLayout.
     */
    @Override
    public void setColumnSortParams(final List<TagBean> tagList, final List<TagBean> net_list, int currentIndex, final FinalDb fdb) {
        this.tagBeanList = tagList;
        this.net_list = net_list;
        this.fdb = fdb;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTabSortBase.setTagList(tagList, net_list, fdb, ConfigureUtils.getMultiValue(module_data, "uniqueid", "news"));
            }
        });

    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void resetCompBarBgWithPosition(int position, int colorAlpha, ArrayList<Integer> transParentPositionChildIndexList) {

    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void resetNavTitleColorWithPosition(int position, int colorAlpha, ArrayList<Integer> transParentPositionChildIndexList,
                                               boolean forceSet) {

    }

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    /**
     * Returns the tracked flag, which for popup styles reflects the popup's state after the last
     * toggle.
     */
    @Override
    public boolean getTabSortVibility() {
        return sortPageVisibility;
    }

    @Override
    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    @Override
    public boolean isOutLinkTag() {
        return false;
    }

    /**
     * Same as the four-argument form with null extra params.
     */
    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(final Context mContext, String url, final IColumnNavigatorListener mIColumnNavigatorListener) {
        return initNavigatorData(mContext, url, null, mIColumnNavigatorListener);
    }

    /**
     * Fetches navigator data for "/CompColumnBar" and forwards success or failure to the listener
     * on the UI thread. The context must be an Activity for runOnUiThread, and a null listener is
     * allowed. Returns this view so calls can be chained.
     */
    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(final Context mContext, String url, String params, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, url, "/CompColumnBar", params,
                new NavigatorListener() {

                    @Override
                    public void success(final NavBean mNavBean, final String mData) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mIColumnNavigatorListener != null) {
                                    mIColumnNavigatorListener.success(mNavBean, mData);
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
    public void closeColumnSort() {
        // A popup is dismissed directly and releases the back-key flag. An inline panel closes
        // through openColumnSort with visibility true, which only acts when the panel is actually
        // open.
        if (sortPop != null) {
            Variable.InterceptSystemBackAction = false;
            sortPop.dismiss();
        } else {
            openColumnSort(true, getPosition());
        }
    }



    /**
     * Toggles the sort panel. For popups the argument is ignored and the popup's own state
     * decides. For inline panels the call acts only when the argument matches the tracked
     * visibility, so a stale caller cannot flip it twice.
     */
    @Override
    public void openColumnSort(boolean sortPageVisibility, final int index) {
        // Nothing happens until initTabSortView or initColumnSortLayout has chosen a button.
        if(mTabSortView==null){
            return;
        }
        if (sortPop != null) {
            if (!sortPop.isShowing()) {
                // Variable.InterceptSystemBackAction is set true while a panel opened here is
                // showing and cleared whenever it is closed.
                Variable.InterceptSystemBackAction = true;
                mTabSortBase.setTabSortVisibility(true, index, listener);
                if(TextUtils.equals("5",columnOrderType)){
                    // showAsDropDown places the popup below its anchor; the negative offset moves
                    // it up by the bar height so style 5 covers the bar.
                    int height = -mMainTabLayout.getHeight();
                    sortPop.showAsDropDown(mMainTabLayout,0,height);
                }else {
                    sortPop.showAtLocation(mMainTabLayout, Gravity.BOTTOM, 0, 0);
                }
            } else {
                Variable.InterceptSystemBackAction = false;
                mTabSortBase.setTabSortVisibility(false, index, listener);
                sortPop.dismiss();
            }
            // The flag is read back from the popup after showing or dismissing it, so it matches
            // what actually happened.
            this.sortPageVisibility = sortPop.isShowing();
            return;
        }
        // The rotation runs before the match check below, so even an ignored call rotates the
        // button. It turns 0 to 45 degrees when opening and 45 back to 0 when closing.
        if (sortBtnChangeAnim) {
            // 设置动画
            if (sortPageVisibility) {
                mTabSortView.startAnimation(getRotateAnim(45f, 0f));
            } else {
                mTabSortView.startAnimation(getRotateAnim(0f, 45f));
            }
        }
        if (this.sortPageVisibility != sortPageVisibility) {
            return;
        }
        // When hiding, the out animation is started and the views are set GONE right away. When
        // showing, the views become visible first and then slide in.
        if (sortPageVisibility) {
            Variable.InterceptSystemBackAction = false;
            mTabSortContainerLayout.startAnimation(animOut);
            Util.setVisibility(mTabSortContainerLayout, View.GONE);
            Util.setVisibility(mTabSortTopLayout, View.GONE);
            mTabSortBase.setTabSortVisibility(false, index, listener);
        } else {
            Variable.InterceptSystemBackAction = true;
            Util.setVisibility(mTabSortContainerLayout, View.VISIBLE);
            Util.setVisibility(mTabSortTopLayout, View.VISIBLE);
            mTabSortBase.setTabSortVisibility(true, index, listener);
            mTabSortContainerLayout.startAnimation(animIn);
        }
        // Fades are hidden on every inline toggle, whether opening or closing.
        setFadeView(false, false);
        this.sortPageVisibility = !sortPageVisibility;
    }

    /**
     * Rotates around the view's centre for 500 ms; fillAfter keeps the final angle after the
     * animation ends.
     */
    public static RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        return animation;
    }

    /**
     * Does nothing until a sort button has been chosen.
     */
    @Override
    public void setTabSortViewBgColor(int color) {
        if (mTabSortView != null)
            mTabSortView.setBackgroundColor(color);
    }

    /**
     * The double-column entry layout is used only when compUIStyleUniqueid is exactly
     * "CompColumnBarStyle12"; the missing-key default is "CompColumnBarStyle1".
     */
    private boolean openDoubleColumnBar() {
        if (TextUtils.equals("CompColumnBarStyle12", ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1"))) {
            return true;
        }
        return false;
    }

    /**
     * Empty hook called first in initView, from the constructor, so an override runs before the
     * subclass's own field initializers.
     */
    protected void initConfig() {
    }

}
