/*
 * Builds a column tab bar: a logo on the left, a scrolling row of tab titles tied to a ViewPager,
 * and a right-hand button that sorts columns, opens a configured target or returns to the playing
 * audio. setModuleData reads the module configuration, picks the right sort layout, sizes the logo
 * and fade views, and ends by calling setListener, which wires the back icon, logo and right
 * button from those values. setCompBar reads goModleSign, which stays empty until setModuleData
 * has run. requestNotification shows a small dot near the logo when new content is reported, and
 * tapping the logo hides it again.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.comp.util.ColumnBarUtil;
import com.zenbefen.android.factory.compcolumnbarstyle8.R;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.pop.ColumnSubscribePop;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

/**
 * * 栏目头部
 *
 */

public class CompColumnBarStyle8OfTabLayout extends CompColumnBarBaseViewOfTabLayout {

    private RelativeLayout tab_right_sort_layout;
    private RelativeLayout tab_right_sort_style1_layout;
    private RelativeLayout tab_right_sort_style2_layout;
    private String goModleSign = "";
    /**
     * Holds the most recently created instance, since getInstance replaces it on every call. The
     * subscribe pop is anchored to the bar whose logo was tapped, not to this instance.
     */
    private static CompColumnBarStyle8OfTabLayout style8OfTabLayout;
    private RelativeLayout logoImageLayout;
    private ImageView logoImage;
    /**
     * Logo width in dp, 55 when unset. Zero or less hides the whole logo layout.
     */
    private int column8LeftActionWidth;
    /**
     * Cached after the first successful load from cursorIcon, so later getPagerIndicator calls
     * reuse it without resolving the icon again.
     */
    private Drawable cursorDrawable;
    /**
     * Notification dot. It is made visible by requestNotification and gone by hideNotifications.
     */
    private View point;
    private ImageView navBackIcon;
    /**
     * Subscribe pop opened from the logo. It is null whenever none is showing, so a second tap can
     * tell whether to dismiss or create one.
     */
    private ColumnSubscribePop pop;

    /**
     * The 5 dp padding and 4 dp margins go into inherited fields that setCompBar (tab item margin)
     * and refreshSortLogo (sort icon margins) read later. initView searches the inherited view, so
     * it has to run after super(context).
     */
    public CompColumnBarStyle8OfTabLayout(Context context) {
        super(context);
        paddingLeft = SizeUtils.dp2px(5);
        marginLeft = SizeUtils.dp2px(4);
        marginTop = SizeUtils.dp2px(4);
        initView();
        initStateBarHeight();
    }

    @Override
    protected void initConfig() {
    }

    @Override
    protected int getOtherLen() {
        // Reserves a fixed 26 + 14 + 7 = 47 dp on top of the base length. Each term is converted
        // separately, so at density 2 the sum is 52 + 28 + 14 = 94 px.
        return super.getOtherLen() + SizeUtils.dp2px(26) + SizeUtils.dp2px(14) + SizeUtils.dp2px(7);
    }

    @Override
    public void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener pageChangeListener) {
        this.mViewPager = mViewPager;
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        if (checkAvrage() || columnAverage) {
            commonNavigator.setAdjustMode(true);
        }
        // Keeps 45 dp clear on the right, slightly more than the 40 dp right-button layout that
        // refreshSortLogo sets, whenever sorting is on or a right button is configured.
        if (openColumnSort == 1 || !TextUtils.isEmpty(goModleSign)) {
            commonNavigator.setPadding(0, 0, SizeUtils.dp2px(45), 0);
        }
        // Uses 80% of the configured spacing, split between both sides. For example, tagPading 30
        // gives (int)(30 * 0.8 / 2.0) = 12 px per side. The Android-specific value wins when it is
        // non-zero.
        if (tagPadingForAndroid != 0) {
            commonNavigator.setTabItemPadding((int) (tagPadingForAndroid * 0.8 / 2.0), paddingTop);
        } else {
            commonNavigator.setTabItemPadding((int) (tagPading * 0.8 / 2.0), paddingTop);
        }
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
    }

    @Override
    protected void initFadeView() {
        // The left fade is 20 dp wide, and both fades match the column height.
        if (mFadeLeftView != null) {
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(columnHeight));
            mFadeLeftView.setLayoutParams(lp);
        }
        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
            ((RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams()).setMargins(0, 0, SizeUtils.dp2px(40), 0);
        }
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle8_faderight_bg);
    }

    public static CompColumnBarStyle8OfTabLayout getInstance(Context context) {
        // Each call builds a fresh bar and overwrites the static reference.
        style8OfTabLayout = new CompColumnBarStyle8OfTabLayout(context);
        return style8OfTabLayout;
    }

    private void initView() {
        logoImage = view.findViewById(R.id.columnbar8_logo);
        // The logo loads from a bundled drawable at construction time. Its size is set later in
        // setModuleData.
        ImageLoaderUtil.loadingApngQuickImage(mContext, logoImage, R.drawable.columnstyle8_logo);
        logoImageLayout = view.findViewById(R.id.columnbar8_logo_layout);
        mFadeLeftView = view.findViewById(R.id.left_fade_view);
        tab_right_sort_style2_layout = view.findViewById(R.id.tab_right_sort_style2_layout);
        tab_right_sort_style1_layout = view.findViewById(R.id.tab_right_sort_style1_layout);
        point = view.findViewById(R.id.point);
        navBackIcon = view.findViewById(R.id.columnbar8_nav_back);
    }

    @Override
    public void initColumnSortLayout(RelativeLayout layout) {
        // Repeats the right-fade sizing from initFadeView after the base sort layout is built, so
        // the fade keeps the column height and the 40 dp offset on this path too.
        super.initColumnSortLayout(layout);
        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
            ((RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams()).setMargins(0, 0, SizeUtils.dp2px(40), 0);
        }
    }

    @Override
    protected void setColumnBarBg() {
        String link1 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");
        String link2 = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", "");
        Drawable drawable1 = ThemeUtil.getDrawable(link1);
        Drawable drawable2 = ThemeUtil.getDrawable(link2);
        // An image from the app-wide config takes precedence over the module's own
        // navBarBackgroundImage. The base background is used only when neither resolves to a
        // drawable.
        if (drawable1 != null) {
            setBackground(drawable1);
        } else if (drawable2 != null) {
            setBackground(drawable2);
        } else {
            super.setColumnBarBg();
        }
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        SimplePagerTitleView simplePagerTitleView;
        if (Variable.HAS_NEW_FONT) {
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        } else {
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        }
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(selectedColumnFontSize / columnFontSize);
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator linePagerIndicator;
        // An image indicator is used if a drawable is already cached or cursorIcon resolves to
        // one. Otherwise a coloured line with accelerate/decelerate easing is drawn.
        boolean isImageIndicator = cursorDrawable != null;
        if (cursorDrawable == null && !TextUtils.isEmpty(cursorIcon)) {
            cursorDrawable = ThemeUtil.getDrawable(cursorIcon);
            if (cursorDrawable != null) {
                isImageIndicator = true;
            }
        }
        if (isImageIndicator) {
            linePagerIndicator = new CompColumnBarImageIndicator(mContext, cursorDrawable);
        } else {
            linePagerIndicator = new LinePagerIndicator(mContext);
            linePagerIndicator.setColors(cursorLineColor);
            linePagerIndicator.setBackgroundColor(cursorBackground);
            // 开始结束动画插值器
            linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
            linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        }
        linePagerIndicator.setMode(2);
        linePagerIndicator.setYOffset(columnBottomLineDistance);
        linePagerIndicator.setLineHeight(cursorLineHeight);
        // A configured width or corner of 0 falls back to 10 dp width and 2 dp radius.
        linePagerIndicator.setLineWidth(columnLineWidth == 0 ? SizeUtils.dp2px(10) : columnLineWidth);
        linePagerIndicator.setRoundRadius(columnLineCorner == 0 ? SizeUtils.dp2px(2) : columnLineCorner);
        return linePagerIndicator;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.compcolumnbarstyle8_tablayout;
    }

    @Override
    protected void setListener() {
        navBackIcon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The back icon only finishes the host when the context is an Activity. Otherwise
                // the tap does nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        // columnLeftAction decides what a logo tap does. When it is empty, the logo gets no
        // listener at all.
        String finalColumnLeftAction = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLeftAction", "");

        if (!TextUtils.isEmpty(finalColumnLeftAction)) {
            logoImage.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if (TextUtils.equals("goback", finalColumnLeftAction) && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                        return;
                    }
                    // An action is treated as a subscribe-pop request only if it contains both "/"
                    // and "ModColumnSubscribeStyle". Anything else is handed to Go2Util as a
                    // navigation target.
                    if (!finalColumnLeftAction.contains("/") || !finalColumnLeftAction.contains("ModColumnSubscribeStyle")) {
                        Go2Util.goTo(mContext, null, finalColumnLeftAction, null, null);
                    } else {
                        // A tap while the pop is showing closes it. Otherwise a new pop is built
                        // for the sign.
                        if (pop != null && pop.isShowing()) {
                            pop.dismiss();
                            pop = null;
                        } else {
                            // The sign is the text before the first "/". For example,
                            // "news/ModColumnSubscribeStyle1" gives "news".
                            String sign = finalColumnLeftAction.substring(0, finalColumnLeftAction.indexOf("/"));
                            LogUtil.e("配置的sign : " + sign);
                            pop = null;
                            pop = ColumnSubscribePop.getColumnSubscribePop(mContext);
                            pop.init(sign);
                            pop.showPop(CompColumnBarStyle8OfTabLayout.this, true);
                        }
                    }
                    // Every logo tap except "goback" clears the notification dot.
                    hideNotifications();
                }
            });
        }
        // Without a sort view, the right button has nothing to attach to, so setup stops here.
        if (mTabSortView == null) {
            return;
        }
        // With no right-button config, the base class's sort listener is installed instead.
        if (TextUtils.isEmpty(goModleSign)) {
            super.setListener();
            return;
        }
        mTabSortView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // While audio plays and audio status display is enabled, the button returns to the
                // player through outLink, and nothing happens if outLink is empty.
                if (AudioService.playing && rightDisplayAudioStatus) {
                    List<AudioHistoryBean> histories = Util.getFinalDb().findAll(AudioHistoryBean.class);
                    // Only the first stored history record is checked. No history, or live audio,
                    // opens outLink without extras. A recorded programme passes its id and the
                    // float-view flag.
                    if (histories == null || histories.size() == 0 || histories.get(0).isLiveAudio()) {
                        if (!TextUtils.isEmpty(AudioService.outLink)) {
                            Go2Util.goTo(mContext, AudioService.outLink, "", "", null);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("vod_id", histories.get(0).getAudioid());
                        bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
                        if (!TextUtils.isEmpty(AudioService.outLink)) {
                            Go2Util.goTo(mContext, AudioService.outLink, "", "", bundle);
                        }
                    }
                } else {
                    if (goModleSign.startsWith("hooapp://")) {
                        Go2Util.goTo(mContext, "", "", goModleSign, null);
                    } else {
                        EventUtil.getInstance().post(goModleSign, "event_tab_chane", null);
                    }
                }
            }
        });
    }

    @Override
    public void setModuleData(Map<String, String> variables) {
        if (!MultiAppsConfigureUtil.IS_MAIN_MODULE) {
            // Outside the main module, barHeight is zeroed before the base class reads the config.
            // setActionBar uses barHeight as top padding only in the main module.
            barHeight = 0;
        }
        super.setModuleData(variables);
        goModleSign = ConfigureUtils.getMultiValue(variables, "attrs/CompColumnBar/columnRigthBtn", "");
        column8LeftActionWidth = ConvertUtils.toInt(ConfigureUtils.getMultiValue(variables, "attrs/CompColumnBar/column8LeftActionWidth", "55"));
        // When base sorting is off (0) but a right button is configured, the sort layout is still
        // built, from a new RelativeLayout, so the button has a place in the bar.
        if (openColumnSort == 0 && !TextUtils.isEmpty(goModleSign)) {
            initColumnSortLayout(new RelativeLayout(mContext));
        }
        String columnOrderType = ConfigureUtils.getMultiValue(variables, "attrs/CompColumnBar/columnOrderType", "1");
        rightDisplayAudioStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(variables, "attrs/CompColumnBar/rightDisplayAudioStatus", "0"));
        // Order type "1" (the default) selects the style 1 sort layout. Any other value selects
        // style 2.
        if (TextUtils.equals("1", columnOrderType)) {
            tab_right_sort_layout = tab_right_sort_style1_layout;
        } else {
            tab_right_sort_layout = tab_right_sort_style2_layout;
        }
        // Sizes the fades from columnHeight as it stands after super.setModuleData.
        initFadeView();
        if (column8LeftActionWidth > 0) {
            // The logo layout takes the column height, and the image takes the configured width.
            // For example, 55 becomes dp2px(55).
            logoImageLayout.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
            logoImage.getLayoutParams().width = SizeUtils.dp2px(column8LeftActionWidth);
            Util.setVisibility(logoImageLayout, View.VISIBLE);
        } else {
            Util.setVisibility(logoImageLayout, View.GONE);
        }

        // In multi-app mode the logo is hidden regardless of its configured width.
        if (ConfigureUtils.isMultiAppModle()) {
            Util.setVisibility(logoImageLayout, View.GONE);
        }
        // Runs last because the listeners read goModleSign and columnLeftAction, which are loaded
        // above.
        setListener();
    }

    //右侧排序按钮特殊处理
    @Override
    public void refreshSortLogo() {
        // Only applies when a right button is configured and base sorting is not 1. The button
        // area is forced to 40 dp wide at column height.
        if (mTabSortView != null && openColumnSort != 1 && !TextUtils.isEmpty(goModleSign)) {
            if (tab_right_sort_layout != null) {
                tab_right_sort_layout.getLayoutParams().height = SizeUtils.dp2px(columnHeight);
                tab_right_sort_layout.getLayoutParams().width = SizeUtils.dp2px(40);
            }
            // With no audio playing, a static 18x19 dp icon is shown: a custom drawable if
            // setTabSortViewDrawable finds one, else the default icon.
            if (!AudioService.playing) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(18), SizeUtils.dp2px(19));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = SizeUtils.dp2px(7);
                layoutParams.topMargin = marginTop;
                layoutParams.bottomMargin = marginTop;
                mTabSortView.setPadding(0, 0, 0, 0);
                mTabSortView.setLayoutParams(layoutParams);
                if (!setTabSortViewDrawable()) {
                    ThemeUtil.setImageResource(mTabSortView, R.drawable.tab_sort_icon);
                }
            } else if (rightDisplayAudioStatus) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(17), SizeUtils.dp2px(16));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = SizeUtils.dp2px(7);
                layoutParams.topMargin = marginTop;
                layoutParams.bottomMargin = marginTop;
                mTabSortView.setLayoutParams(layoutParams);
                mTabSortView.setPadding(0, 0, 0, 0);
                HGLImageLoader.loadingGifImg(mContext, R.raw.columnstyle8_sort_gif, mTabSortView, R.drawable.tab_sort_icon);
            }
        }
    }

    @Override
    public void requestNotification() {
        // A showLeftNotification of 0 disables the dot entirely. A reply string that parses to a
        // positive count shows the dot, and this method never hides it.
        if (showLeftNotification == 0) {
            return;
        }
        ColumnBarUtil.requestNotification(mContext, Variable.HOURLY_LAST_CONTENT_ID, new DoNextListener() {
            @Override
            public void doNext(Object obj) {
                if (obj instanceof String) {
                    if (TextUtils.isEmpty(obj.toString())) return;
                    if (Integer.parseInt(obj.toString()) > 0) {
                        Util.setVisibility(point, View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void requestNotification(final CompColumnBarBaseOfTabLayout.ShowButtonCallback cb) {
        if (showLeftNotification == 0) {
            return;
        }
        ColumnBarUtil.requestNotification(mContext, Variable.HOURLY_LAST_CONTENT_ID, new DoNextListener() {
            @Override
            public void doNext(Object obj) {
                // Only a ContentNotifyBean reply is handled. The dot shows for a positive count,
                // and the callback receives the bean whatever the count.
                if (obj instanceof ContentNotifyBean) {
                    ContentNotifyBean mNotifyBean = (ContentNotifyBean) obj;
                    if (Integer.parseInt(mNotifyBean.getNum()) > 0) {
                        Util.setVisibility(point, View.VISIBLE);
                    }
                    if (cb != null) {
                        cb.show(mNotifyBean);
                    }
                }
            }
        });
    }

    @Override
    public void hideNotifications() {
        // Does nothing when notifications are disabled, matching the request methods.
        if (showLeftNotification == 0) {
            return;
        }
        Util.setVisibility(point, View.GONE);
    }


    @Override
    public void setActionBar(BaseActionBar actionBar) {
        super.setActionBar(actionBar);
        // In the main module the separate action bar is hidden, and the bar pads its own top by
        // barHeight instead.
        if (MultiAppsConfigureUtil.IS_MAIN_MODULE) {
            if (actionBar != null) {
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
            }
            view.setPadding(0, barHeight, 0, 0);
        }
        // The back icon is hidden only when module data exists, the module is not a "more" module,
        // tabar_navi is off, and the module is not level 2. In every other case it is shown,
        // including when module data is null.
        if (module_data != null && !ConfigureUtils.isMoreModule(module_data.get("uniqueid")) && !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/tabar_navi", "0"))
                && !ModuleData.isModuleLevel2(module_data)) {
            navBackIcon.setVisibility(View.GONE);
        } else {
            navBackIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getActionBarVisibility() {
        // Always reports the action bar as not visible, since this bar takes its place.
        return false;
    }
}
