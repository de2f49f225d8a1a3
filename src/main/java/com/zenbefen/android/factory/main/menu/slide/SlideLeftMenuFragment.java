/*
 * Builds the slide-out left menu screen: a header strip with an optional logo above a grid of
 * configured modules. All layout settings are read from ConfigureUtils.config_map in the
 * constructor. onCreateView inflates the layout and picks the background, then runs initView,
 * initLogo and initListView in that order, because the latter two use the views that initView
 * looks up. Unless isWelcomeClick(true) was called before the view was created, initListView also
 * opens the first configured module straight away.
 */
package com.zenbefen.android.factory.main.menu.slide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.util.ArrayList;

public class SlideLeftMenuFragment extends BaseFragment {

    private ImageView slide_leftmenu_logo;
    private RecyclerView slide_leftmenu_list;
    private LinearLayout slide_leftmenu_logo_layout;
    private SlideLeftMenuAdapter adapter;

    /**
     * menuGravity selects the list's vertical placement (1 centre, 2 bottom, any other value top).
     * leftSlideStyle is both the grid's column count and the divisor for icon size.
     */
    private int menuGravity, leftSlideStyle, menuDividerHeight, paddingTop, paddingBottom;
    private int menuLogoHeight, menuLogoGravity;
    private boolean showMenuLogo;

    /**
     * Settings are read when the fragment is constructed, so configuration changes made later only
     * apply to a new instance.
     */
    public SlideLeftMenuFragment() {
        this.menuGravity = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuGravity", "0"));
        this.leftSlideStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/leftSlideStyle", "3"));
        this.menuDividerHeight = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuDividerHeight", "10"));
        this.paddingTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/paddingTop", "10"));
        this.paddingBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/paddingBottom", "0"));
        this.menuLogoHeight = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuLogoHeight", "0"));
        this.menuLogoGravity = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuLogoGravity", 0);
        this.showMenuLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showMenuLogoForAndroid", "1"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContentView = mLayoutInflater.inflate(R.layout.slide_leftmenu_layout, null);
        // A bundled menu_picture.png asset takes precedence; the configured menuBackgroundColor is
        // used only when that asset is absent.
        if (FileHelper.isAssetsExists("menu_picture.png")) {
            ThemeUtil.setAssetsDrawable(mContext, mContentView, "menu_picture.png", 0);
        } else {
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#ffffff"));
        }

        initView(mContentView);
        initLogo();
        initListView();
        return mContentView;
    }

    private void initView(View mContentView) {
        slide_leftmenu_logo_layout = (LinearLayout) mContentView.findViewById(R.id.slide_leftmenu_logo_layout);
        slide_leftmenu_logo = (ImageView) mContentView.findViewById(R.id.slide_leftmenu_logo);
        slide_leftmenu_list = (RecyclerView) mContentView.findViewById(R.id.slide_leftmenu_list);
    }

    private void initLogo() {
        int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "");
        // The header strip's visibility, colour and status-bar padding are set whether or not a
        // logo is shown; only the image setup below the early return depends on showMenuLogo.
        Util.setVisibility(slide_leftmenu_logo_layout, showMenuLogo ? View.VISIBLE : View.GONE);
        slide_leftmenu_logo_layout.setBackgroundColor(color);
        // When Variable.STATUSBAR_ALLOCHROMASIA is set, the header's top padding equals the status
        // bar height, so its content starts below the status bar.
        if (Variable.STATUSBAR_ALLOCHROMASIA) {
            slide_leftmenu_logo_layout.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        if (!showMenuLogo) {
            return;
        }
        final Drawable drawable = ThemeUtil.getDrawable("daohanglogo");
        // If no daohanglogo drawable is found, the image from the layout is kept, but its width
        // below is still recalculated.
        if (drawable != null) {
            slide_leftmenu_logo.setImageDrawable(drawable);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slide_leftmenu_logo.getLayoutParams();
        float aspectRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuLogoAspectRatio", "3"));
        // Width is the dip-converted menuLogoHeight times the aspect ratio: a menuLogoHeight of 40
        // with the default ratio 3 gives three times Util.toDip(40). With the default
        // menuLogoHeight of 0 the width becomes 0, and the height in the layout params is left
        // unchanged.
        layoutParams.width = (int) (Util.toDip(menuLogoHeight) * aspectRatio);
        // Gravity 0 centres the logo and 1 left-aligns it; any other value keeps the gravity from
        // the layout.
        switch (menuLogoGravity) {
            case 0:
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 1:
                layoutParams.gravity = Gravity.LEFT;
                break;
        }
        slide_leftmenu_logo.setLayoutParams(layoutParams);
    }

    /**
     * This flag is read only inside initListView, so it must be set through isWelcomeClick before
     * onCreateView runs to stop the first module from opening.
     */
    private boolean iswelcome = false;

    public void isWelcomeClick(boolean welcome) {
        iswelcome = welcome;
    }

    private void initListView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slide_leftmenu_list.getLayoutParams();
        // Any menuGravity other than 1 or 2 falls to the default branch and pins the list to the
        // top.
        switch (menuGravity) {
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 1:
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        slide_leftmenu_list.setLayoutParams(layoutParams);
        slide_leftmenu_list.setPadding(0, paddingTop, 0, paddingBottom);
        // leftSlideStyle must be at least 1, because GridLayoutManager rejects a smaller span
        // count; the same value also divides the icon size below.
        slide_leftmenu_list.setLayoutManager(new GridLayoutManager(mContext, leftSlideStyle));
        slide_leftmenu_list.addItemDecoration(new SpaceItemDecoration(menuDividerHeight));
        float leftMenuWeight = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/leftMenuWeight", "0.4"), 0.4f);
        int slideMenuWidth = (int) (Variable.WIDTH * leftMenuWeight);
        // Icons get 70% of the menu width shared across the columns. For example, a screen width
        // of 1080 with weight 0.4 gives 432, and 432 * 0.7 / 3 columns = 100.8, truncated to 100
        // before the adapter applies menuIconScale.
        int menuIconSize = (int) (slideMenuWidth * 0.7 / leftSlideStyle);

        adapter = new SlideLeftMenuAdapter(mContext, menuIconSize);
        adapter.appendData((ArrayList<?>) ConfigureUtils.mAppList);
        slide_leftmenu_list.setAdapter(adapter);

        // Unless isWelcomeClick(true) was called, opening the menu immediately navigates to the
        // first configured module with the same Go2Util call as a tap on that item. An empty
        // mAppList skips this.
        if (ConfigureUtils.mAppList.size() > 0 && !iswelcome) {
            final ModuleBean bean = ConfigureUtils.mAppList.get(0);
            Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getUrl(), "", null);
        }
    }

}
