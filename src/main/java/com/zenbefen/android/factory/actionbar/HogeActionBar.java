/*
 * Builds a custom action bar: a container with a centered title area between a left group (usually
 * the back button) and a right group of menu items, plus a thin bottom divider and an optional
 * horizontal progress bar. The constructor reads height, colors, padding and title size from the
 * theme's actionbarStyle and from ConfigureUtils.config_map. It then calls initBaseView to build
 * the views, so those fields must be set first. Items in the side groups are found, deduplicated
 * and removed by an integer tag, and their clicks go to one OnMenuClickListener with that id.
 * After each global layout, invalateTitleLayout pads the narrower side group so the title stays
 * centered across the whole bar.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.MenuClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;

public class HogeActionBar extends BaseActionBar {
    /**
     * Ids passed to OnMenuClickListener for the back icon and the title. Left items are
     * deduplicated by tag, so calling addLeftView with ACTIONBAR_ICON while a back view is present
     * returns that back view instead of adding a new one.
     */
    public final static int ACTIONBAR_ICON = -2;
    public final static int ACTIONBAR_TITLE = -3;

    private final static int ACTIONBAR_PROGRESS = -1;

    /**
     * Fixed ids for the two side groups. The center area's RIGHT_OF and LEFT_OF rules refer to
     * them, so they must stay distinct within the container.
     */
    private final static int LEFT_LAYOUT_ID = 0x100;
    private final static int RIGHT_LAYOUT_ID = 0x101;

    /**
     * Default title size in sp, used when the style gives no titleTextSize.
     */
    public final static float ACTION_TITLE_SIZE = 20.0f;

    public static final int ACTION_BAR_DEFAULT_HEIGHT = 45;
    public static final int ACTION_ICON_SIZE = 38;

    private Context mContext;
    private RelativeLayout layout_center;
    private LinearLayout layout_left;
    private LinearLayout layout_right;

    /**
     * These starting values are replaced in the constructor, either by the style values or by the
     * defaults passed to the style reads.
     */
    private int background = Color.WHITE;
    private int titleColor = Color.BLACK;
    private int dividerColor = 0xff444444;
    private float titleTextSize;
    private boolean isTitleTextBold = false;

    /**
     * Set only when setTitleView receives a view that is not a TextView; its clicks go to
     * mLogoViewOnClickListener.
     */
    private View logoView;//logo按钮
    /**
     * Holds only a TextView, since setTitleView assigns it only in that case.
     */
    private View titleView;//标题按钮
    /**
     * When this is a ListView, a tap on the title calls setSelection(0) on it.
     */
    private View listView;//用于标题回顶用的listView

    private View backView;

    private ProgressBar progressBar;

    private View divider;
    /**
     * Read from the style and applied once in initBaseView; later setDividerVisible calls do not
     * update it.
     */
    boolean dividerShow;
    /**
     * Paddings from the style, applied through Util.toDip to both the left and the right group.
     */
    int leftPadding;
    int rightPadding;

    private OnMenuClickListener menuClickListener;
    private OnBackLongClickListener onBackLongClickListener;

    private RelativeLayout container_layout;


    public HogeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.HogeActionBar);
        mContext = context;


        // 取得所有关于此自定义View的属性值
        setGravity(Gravity.CENTER_VERTICAL);

        // Created before initBaseView, which fills it with the center, left and right areas.
        container_layout = new RelativeLayout(mContext);

        // Looks up which style the current theme assigns to actionbarStyle. getResourceId falls
        // back to R.style.HogeActionBar when the theme sets none, and the array is recycled
        // straight away because nothing else reads it.
        TypedArray themeTA = mContext.getTheme()
                .obtainStyledAttributes(new int[]{R.attr.actionbarStyle});

        // actionbarStyle 主题样式
        int actionBarStyle = themeTA.getResourceId(0, R.style.HogeActionBar);
        themeTA.recycle();

        // All remaining attributes are read from that style resource, not from attrs, so
        // per-instance XML attributes other than layout_height are not consulted.
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(actionBarStyle, R.styleable.HogeActionBar);

        barHeight = typedArray.getDimensionPixelSize(
                R.styleable.HogeActionBar_height, barHeight);// 高度

        // A layout_height that can be read as an int replaces the style height;
        // getAttributeIntValue returns the current barHeight when none is found.
        if (attrs != null) {
            barHeight = attrs.getAttributeIntValue(
                    "android", "layout_height",
                    barHeight);//layout 设置中的 高度
        }
        // Any non-positive height, whether it comes from the style or the layout, falls back to 45
        // dp.
        if (barHeight <= 0) {
            barHeight = Util.dip2px(45.0f);
        }

        background = typedArray.getColor(R.styleable.HogeActionBar_backgroundColor,
                Color.WHITE);// 背景颜色

        titleColor = typedArray.getColor(R.styleable.HogeActionBar_titleColor,
                Color.BLACK);// 标题颜色

        dividerColor = typedArray.getColor(
                R.styleable.HogeActionBar_dividerColor, 0xff00ffff);// 容器分割线颜色

        // Read with getFloat, so the style value is a plain number that setTitle later treats as
        // sp, not a dimension.
        titleTextSize = typedArray.getFloat(R.styleable.HogeActionBar_titleTextSize,
                ACTION_TITLE_SIZE);

        dividerShow = typedArray.getBoolean(R.styleable.HogeActionBar_dividerVisible, false);
        leftPadding = typedArray.getDimensionPixelSize(R.styleable.HogeActionBar_leftPadding, 0);
        rightPadding = typedArray.getDimensionPixelSize(R.styleable.HogeActionBar_rightPadding, 0);

        typedArray.recycle();

        // A configured naviTitleSize of 0, which is also the default when the key is absent,
        // leaves the style size in place.
        float naviTitleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize",0);
        if(naviTitleSize !=0){
            titleTextSize = naviTitleSize;
        }

        // The config value defaults to "0" and ConvertUtils turns it into a boolean; when true,
        // every title set through setTitle gets fake bold text.
        isTitleTextBold = ConvertUtils.toBoolean(ConfigureUtils
                .getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleIsOrNotBold", "0"));

        // Must come after all the reads above, because initBaseView uses dividerShow, background,
        // barHeight and both paddings.
        initBaseView();
    }

    /**
     * Adds the center area to the container first, so the left and right groups are drawn above
     * it. The divider is added after the container, and a global layout listener is registered to
     * recenter the title after each layout pass.
     */
    private void initBaseView() {
        layout_left = new LinearLayout(mContext);
        layout_left.setId(LEFT_LAYOUT_ID);
        // Height -1 is MATCH_PARENT, so the group fills the bar's height while its width wraps its
        // icons.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, -1);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_left.setLayoutParams(layoutParams1);
        layout_left.setPadding(Util.toDip(leftPadding), 0, Util.toDip(rightPadding), 0);
        layout_left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        layout_right = new LinearLayout(mContext);
        layout_right.setId(RIGHT_LAYOUT_ID);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, -1);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_right.setLayoutParams(layoutParams2);
        layout_right.setPadding(Util.toDip(leftPadding), 0, Util.toDip(rightPadding), 0);
        layout_right.setOrientation(LinearLayout.HORIZONTAL);
        layout_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


        layout_center = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The center area spans only the space between the two side groups, which is why
        // invalateTitleLayout balances their widths with margins.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, LEFT_LAYOUT_ID);
        layoutParams.addRule(RelativeLayout.LEFT_OF, RIGHT_LAYOUT_ID);
        layoutParams.setMargins(Util.dip2px(5.0f), 0, Util.dip2px(5.0f), 0);
        layout_center.setGravity(Gravity.CENTER_VERTICAL);
        layout_center.setLayoutParams(layoutParams);

        // Clears any existing children so the bar holds only the container and the divider.
        removeAllViews();

        container_layout.removeAllViews();
        container_layout.addView(layout_center);
        container_layout.addView(layout_left);
        container_layout.addView(layout_right);

        addView(container_layout);

        divider = new View(mContext);
        divider.setBackgroundColor(dividerColor);
        // One pixel high and full width, aligned to the bottom.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        divider.setLayoutParams(layoutParams3);
        addView(divider);

        setDividerVisible(dividerShow);
        setBackgroundColor(background);
        setActionBarHeight(barHeight);

        // The listener is never removed, so the balancing in invalateTitleLayout follows every
        // later change in the side groups' measured widths.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                invalateTitleLayout();
            }
        });
    }

    @Override
    public void setConfigBackground(Drawable background, int color) {
        if(background !=null) {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, background});
            super.setBackground(layerDrawable);
        }else {
            super.setBackgroundColor(color);
        }
    }


    public void setMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setOnBackLongClickListener(OnBackLongClickListener onBackLongClickListener) {
        this.onBackLongClickListener = onBackLongClickListener;
    }

    /**
     * 点击标题返回顶部
     */
    public void setListView(View view) {
        // The scroll-to-top listener is bound only when a title view already exists. Otherwise it
        // is bound later, when setTitleView calls setTitleListener.
        this.listView = view;
        setTitleListener();
    }

    public void setDividerColor(int color) {
        // Changing the color also makes the divider visible.
        divider.setVisibility(View.VISIBLE);
        divider.setBackgroundColor(color);
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void setDividerVisible(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public ProgressBar initActionBarProgressBar() {
        // Created once and reused until hideProgress(true) drops it. The bar is not added to any
        // parent here, so the caller must place the returned view. Its max of 100 makes
        // setProgress values percentages.
        if (progressBar == null) {
            progressBar = new ProgressBar(mContext, null,
                    android.R.attr.progressBarStyleHorizontal);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    Util.toDip(3.0f));
            progressBar.setLayoutParams(layoutParams);
            progressBar.setMax(100);

            // The fill color comes from the attrs/actionProgressColor config entry and is applied
            // through setProgressColor, which needs progressBar to be assigned first.
            setProgressColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                    "attrs/actionProgressColor",""));// 修改进度条颜色
        }

        return progressBar;
    }

    public void setProgress(int progress) {
        if(progressBar == null){
            return;
        }
        // Progress 0 hides the bar and any other value shows it, so resetting to 0 also hides it.
        // Does nothing before initActionBarProgressBar.
        Util.setVisibility(progressBar, progress == 0 ? View.GONE : View.VISIBLE);
        progressBar.setProgress(progress);
    }

    public void hideProgress() {
        hideProgress(true);
    }

    /**
     * Always hides the bar. With isDefaultActionBar true it also forgets the instance, so the next
     * initActionBarProgressBar builds a new one; false keeps it so setProgress can show it again.
     */
    public void hideProgress(boolean isDefaultActionBar){
        if(progressBar==null){
            return;
        }
        Util.setVisibility(progressBar,View.GONE);

        if (isDefaultActionBar) {
            progressBar = null;
        }
    }

    public void setProgressColor(int color) {
        if(progressBar == null){
            return;
        }
        // A ClipDrawable with left gravity shows only the left part of the color, in proportion to
        // the level the ProgressBar sets from progress. For example, at 40 of 100 the left 40
        // percent is filled.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
    }

    public void setTitleColor(int color) {
        // Stored so a title created later by setTitle uses it, and applied to the current title if
        // there is one.
        titleColor = color;
        if (titleView != null && titleView instanceof TextView) {
            ((TextView) titleView).setTextColor(color);
        }
    }

    public void setTitleTextSize(float sp) {
        // The stored value is in sp; setTitle later applies it through setTextSize(float), which
        // also uses sp.
        titleTextSize = sp;
        if (titleView != null && titleView instanceof TextView) {
            ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public void setTitleTextBold(){
        // Affects only the current title. isTitleTextBold is unchanged, so a title created later
        // by setTitle is bold only if the config says so.
        if (titleView != null && titleView instanceof TextView) {
            TextView.class.cast(titleView).getPaint().setFakeBoldText(true);
        }
    }

    public void setTitleWithLength(String title) {
        // Titles are ignored entirely when the bar belongs to a BaseSlidingActivity. An
        // interceptor that returns true also stops the title from being set.
        if(mContext  instanceof BaseSlidingActivity){
            return ;
        }

        if(mOnSetInterceptorListener != null && mOnSetInterceptorListener .onSetTitleWithLengthIntercept(title)){
            return;
        }

        setTitle(title);
    }

    /**
     * 设置标题文字 会默认加上标题的监听
     */
    public void setTitle(String title) {
        // A new TextView is built only when there is no title yet; otherwise only the text
        // changes, so repeated calls do not stack views.
        if (titleView == null || (titleView != null && !(titleView instanceof TextView))) {
            TextView layout_title = Util.getNewTextView(mContext);
            ThemeUtil.setTextFont(mContext, layout_title);

            layout_title.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, -1);
            layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout_title.setLayoutParams(layoutParams4);
            layout_title.setSingleLine(true);
            layout_title.setGravity(Gravity.CENTER_VERTICAL);
            // This listener reports ACTIONBAR_TITLE. However, setTitleListener, which setTitleView
            // runs, replaces it with the scroll-to-top listener when a list view has been set.
            layout_title.setOnClickListener(new MenuClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    if (menuClickListener != null) {
                        menuClickListener.onMenuClick(ACTIONBAR_TITLE, v);
                    }

                }
            });

            layout_title.setTextSize(titleTextSize);
            layout_title.setTextColor(titleColor);
            layout_title.setText(title);
            if(isTitleTextBold){
                // Fake bold is set here and in the update branch, but never cleared.
                layout_title.getPaint().setFakeBoldText(true);
            }
            setTitleView(layout_title);
        } else {
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(title);
                if(isTitleTextBold){
                    ((TextView) titleView).getPaint().setFakeBoldText(true);
                }
            }
        }
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        // Missing or non-RelativeLayout params are replaced with wrap width, full height and
        // centering; existing RelativeLayout params are kept. The view must not be null.
        if (titleView.getLayoutParams() == null || !(titleView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    -1);
            layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(layoutParams4);
        } else {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

            /***如果已经设置了位置则，忽略，否则则默认居中***/
            int[] rules = layoutParams.getRules();
            if (rules == null) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                titleView.setLayoutParams(layoutParams);
            }
        }


        // A TextView becomes the title. Any other view becomes logoView, and the center area is
        // stretched to fill the whole container without its RIGHT_OF and LEFT_OF rules, so the
        // logo is centered in the full bar with the side groups drawn above it.
        if (titleView instanceof TextView) {
            this.titleView = titleView;
        } else {
            logoView = titleView;
            titleView.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(Util.dip2px(5.0f), 0, Util.dip2px(5.0f), 0);

            layout_center.setLayoutParams(layoutParams);
        }

        // Each call adds another child to the center area; earlier views stay until
        // removeTitleViews.
        layout_center.addView(titleView);
        setTitleListener();
    }


    private void setTitleListener() {
        // The logo forwards its clicks only to mLogoViewOnClickListener. That listener is read at
        // click time, so it may be set after this call.
        if (logoView != null) {
            logoView.setOnClickListener(new MenuClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    if (mLogoViewOnClickListener != null) {
                        mLogoViewOnClickListener.onLogoViewClick(v);
                    }
                }
            });
        }

        // The same listener goes on the center area and the title, so a tap anywhere in the middle
        // scrolls the list back to its first item.
        if (listView != null && titleView != null) {
            MenuClickEffectiveListener mMenuClickEffectiveListener = new MenuClickEffectiveListener() {
                @Override
                public void onClickEffective(View clickedView) {
                    if (listView != null && listView instanceof ListView) {
                        ((ListView) listView).setSelection(0);
                    }
                }
            };
            layout_center.setOnClickListener(mMenuClickEffectiveListener);
            titleView.setOnClickListener(mMenuClickEffectiveListener);
        }
    }

    private LogoViewOnClickListener mLogoViewOnClickListener ;

    public void setOnLogoViewClickLisener(LogoViewOnClickListener lisener) {
        this.mLogoViewOnClickListener = lisener;
    }

    /**
     * 删除标题
     */
    public void removeTitleViews() {
        // Only the children are removed. titleView and logoView keep their references, so a later
        // setTitle updates the kept TextView instead of creating one.
        layout_center.removeAllViews();
    }


    public void setBackView(int drawable) {
        setBackView(drawable, true);
    }

    /**
     * 快速替换默认后退图标
     */
    public void setBackView(int drawableId, boolean padding) {
        // The two built-in back selector ids are rebuilt through ThemeUtil.getButtonSelector from
        // their active and normal images; any other id is loaded through
        // ThemeUtil.setImageResource.
        ImageView imageView = new ImageView(mContext);
        if (drawableId == R.drawable.nav_back_selector) {
            imageView.setImageDrawable(ThemeUtil.getButtonSelector(
                    R.drawable.nav_back_active_2x,
                    R.drawable.nav_back_2x, false));
        } else if (drawableId == R.drawable.nav_back_reversed_selector) {
            imageView.setImageDrawable(ThemeUtil.getButtonSelector(
                    R.drawable.nav_back_reversed_active_2x,
                    R.drawable.nav_back_reversed_2x, false));
        } else {
            ThemeUtil.setImageResource(imageView, drawableId);
        }

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                Util.toDip(45.0f),
                Util.toDip(45.0f)));

        // Top, right and bottom padding are 9 when padding is true, else 0. The left side uses 6
        // inside a BaseSlidingActivity, else the same value as the others. For example, padding
        // true in a sliding activity gives left 6 and 9 on the other three sides.
        int padding_2 = 0;
        if (padding) {
            padding_2 = Util.toDip(9.0f);
        }
        int padding_3 = 0;
        if (mContext instanceof BaseSlidingActivity) {
            padding_3 = Util.toDip(6.0f);
        }

        imageView.setPadding(padding_3 == 0 ? padding_2 : padding_3, padding_2, padding_2, padding_2);
        setBackView(imageView);
    }

    public View getBackView() {
        return backView;
    }

    public void setBackView(View inflate) {
        // Clears every left view first, so the back view is the only child of the left group and
        // any earlier addLeftView items are lost.
        removeAllLeftView();
        backView = inflate;
        addLeftView(ACTIONBAR_ICON, inflate, true, new MenuClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(ACTIONBAR_ICON, v);
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onBackLongClickListener != null) {
                    onBackLongClickListener.OnBackLongClickListener(ACTIONBAR_ICON, view);
                }

                // Returning false leaves the long press unconsumed, so releasing it can still fire
                // the click listener and report ACTIONBAR_ICON.
                return false;
            }
        });
    }

    public View addLeftView(int mid, int resId) {
        // Checked before building the ImageView, so an id that already exists creates nothing;
        // findViewWithTag compares the boxed id with equals.
        if (null != layout_left.findViewWithTag(mid)) {
            return layout_left.findViewWithTag(mid);
        }
        ImageView iconView = new ImageView(mContext);
        ThemeUtil.setImageResource(iconView, resId);
        return addLeftView(mid, iconView, true);
    }

    /**
     * 增加菜单到左侧,默认大小为 ACTION_BAR_DEFAULT_HEIGHT
     */
    public View addLeftView(int mid, View iconView) {
        return addLeftView(mid, iconView, true);
    }

    public View addLeftView(final int mid, View iconView, boolean isSquare) {
        return addLeftView(mid, iconView, isSquare, new MenuClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(mid, v);
                }
            }
        });
    }

    /**
     * If a view with this tag already exists, it is returned and the given view and listener are
     * ignored. Layout params are set only when the view has none: 45 by 45 when square, otherwise
     * wrap width and 45 dp height. The title is rebalanced at once, but the measured widths it
     * uses change only after the next layout pass.
     */
    public View addLeftView(int mid, View iconView, boolean isSquare, View.OnClickListener listener) {
        if (null != layout_left.findViewWithTag(mid)) {
            return layout_left.findViewWithTag(mid);
        }

        if (listener != null) {
            iconView.setOnClickListener(listener);
        }

        iconView.setTag(mid);
        if (iconView.getLayoutParams() == null) {
            if (isSquare) {
                iconView.setLayoutParams(new RelativeLayout.LayoutParams(
                        Util.toDip(45.0f),
                        Util.toDip(45.0f)));
            } else {
                iconView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Util.dip2px(45.0f)));
            }
        }
        layout_left.addView(iconView);
        invalateTitleLayout();
        return iconView;
    }

    /**
     * Same as the four-argument version, but also attaches the long-click listener; setBackView
     * uses it for the back view.
     */
    public View addLeftView(int mid, View iconView, boolean isSquare, View.OnClickListener listener, View.OnLongClickListener onLongClickListener) {
        if (null != layout_left.findViewWithTag(mid)) {
            return layout_left.findViewWithTag(mid);
        }

        if (listener != null) {
            iconView.setOnClickListener(listener);
        }
        if(onLongClickListener != null) {
            iconView.setOnLongClickListener(onLongClickListener);
        }

        iconView.setTag(mid);
        if (iconView.getLayoutParams() == null) {
            if (isSquare) {
                iconView.setLayoutParams(new RelativeLayout.LayoutParams(
                        Util.toDip(45.0f),
                        Util.toDip(45.0f)));
            } else {
                iconView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Util.dip2px(45.0f)));
            }
        }
        layout_left.addView(iconView);
        invalateTitleLayout();
        return iconView;
    }

    public void removeLeftView(int mid) {
        // Removes only the first view with this tag and does nothing when there is none.
        View remove = layout_left.findViewWithTag(mid);
        if (remove == null) return;
        layout_left.removeView(remove);
    }

    public void removeAllLeftView() {
        layout_left.removeAllViews();
    }

    public void removeAllRightView(){
        layout_right.removeAllViews();
    }

    /**
     * 增加菜单到右侧,默认大小为 ACTION_BAR_DEFAULT_HEIGHT
     */
    public View addMenu(int mid, int resId) {
        // Checked before building the ImageView, as in addLeftView, so an existing id returns its
        // view unchanged.
        if (null != layout_right.findViewWithTag(mid)) {
            return layout_right.findViewWithTag(mid);
        }
        ImageView iconView = new ImageView(mContext);
        ThemeUtil.setImageResource(iconView, resId);
        return addMenu(mid, iconView, true);
    }

    /**
     * 增加菜单到右侧,默认大小为 ACTION_BAR_DEFAULT_HEIGHT
     */
    public View addMenu(int mid, View iconView) {
        return addMenu(mid, iconView, true);
    }

    public View addMenu(final int mid, View iconView, boolean isSquare) {
        // The listener reads menuClickListener at click time, so it may be set after the menu is
        // added.
        return addMenu(mid, iconView, isSquare, new MenuClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(mid, v);
                }
            }
        });
    }

    /**
     * Same rules as the matching addLeftView: an existing tag returns the old view, and default
     * sizes apply only when the view has no params.
     */
    public View addMenu(int mid, View iconView, boolean isSquare, View.OnClickListener listener) {
        if (null != layout_right.findViewWithTag(mid)) {
            return layout_right.findViewWithTag(mid);
        }

        if (listener != null) {
            iconView.setOnClickListener(listener);
        }

        iconView.setTag(mid);
        if (iconView.getLayoutParams() == null) {
            if (isSquare) {
                iconView.setLayoutParams(new ViewGroup.LayoutParams(
                        Util.toDip(45.0f),
                        Util.toDip(45.0f)));
            } else {
                iconView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Util.dip2px(45.0f)));
            }
        }
        layout_right.addView(iconView);
        invalateTitleLayout();
        return iconView;
    }

    /**
     * Width and height go through Util.toDip only when the view has no params. The right margin is
     * written on the whole right group's params, not on this item, replaces any earlier value, and
     * takes effect at the next layout pass.
     */
    public View addMenu(int mid, View iconView,int width,int height,int rightMargin, View.OnClickListener listener){
        if (null != layout_right.findViewWithTag(mid)) {
            return layout_right.findViewWithTag(mid);
        }

        if (listener != null) {
            iconView.setOnClickListener(listener);
        }

        iconView.setTag(mid);
        if (iconView.getLayoutParams() == null) {
            iconView.setLayoutParams(new ViewGroup.LayoutParams(
                    Util.toDip(width),
                    Util.toDip(height)));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
        layoutParams.rightMargin = Util.toDip(rightMargin);
        layout_right.addView(iconView);
        invalateTitleLayout();
        return iconView;
    }

    /**
     * Looks up by tag in the right group only, so left views are not found here.
     */
    public View getMenu(int mid) {
        return layout_right.findViewWithTag(mid);
    }

    public View getRightLayout() {
        return layout_right;
    }

    public View getCenterLayout() {
        return layout_center;
    }

    public void removeMenu(int mid) {
        View remove = layout_right.findViewWithTag(mid);
        if (remove == null) return;
        layout_right.removeView(remove);
    }

    /**
     * This clears layout_right, the right-side menus.
     */
    public void removeAllMenu() {
        layout_right.removeAllViews();
    }

    /**
     * Gives the narrower side group an extra inner margin equal to the width difference, so both
     * sides take the same width and the title sits in the middle of the bar. Example: left 90 px
     * and right 150 px give distance -60, so the left group gets a right margin of 60 and the
     * right group 0; equal widths give 0 and 0.
     */
    public void invalateTitleLayout() {
        int distance = layout_left.getMeasuredWidth() - layout_right.getMeasuredWidth();
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
        int leftGap = distance <= 0 ? Math.abs(distance) : 0;
        int rightGap = distance <= 0 ? 0 : Math.abs(distance);
        // Called on every global layout: asking for a layout when nothing changed would start the
        // next pass and never end.
        if (leftParams.rightMargin == leftGap && rightParams.leftMargin == rightGap) {
            return;
        }
        leftParams.rightMargin = leftGap;
        rightParams.leftMargin = rightGap;

        // requestLayout on the center area also asks its parents for layout, so the new margins
        // apply on the next pass.
        layout_center.requestLayout();
        layout_center.invalidate();
    }

    public LinearLayout getLayout_left() {
        return layout_left;
    }

    public LinearLayout getLayout_right() {
        return layout_right;
    }

    /**
     * mid is ACTIONBAR_ICON for the back view, ACTIONBAR_TITLE for the title, or the id given to
     * addLeftView or addMenu.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    public interface OnBackLongClickListener{
        void OnBackLongClickListener(int mid, View v);
    }

    public interface LogoViewOnClickListener{
        void onLogoViewClick(View view);
    }

    public void hideLeftMenu(){
        // INVISIBLE keeps the group's space and measured width, so the title stays centered.
        Util.setVisibility(layout_left,View.INVISIBLE);
    }

    public void showLeftMenu(){
        Util.setVisibility(layout_left,View.VISIBLE);
    }



    private OnSetInterceptorListener mOnSetInterceptorListener ;

    /**
     * Consulted only by setTitleWithLength; returning true means the title was handled and must
     * not be set.
     */
    public interface  OnSetInterceptorListener{
        boolean onSetTitleWithLengthIntercept(String title);
    }

    public void setOnSetMethodListener(OnSetInterceptorListener lisener) {
        this.mOnSetInterceptorListener = lisener;
    }
}
