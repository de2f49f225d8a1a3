/*
 * Drives the bottom AR navigation bar and its collapsible small map. The constructor reads the
 * display option, then binds views from the root view and attaches listeners that call back into
 * this widget. updateNavState chooses between showSmallMap and hideSmallMap from the AR mode and
 * that option. Both methods run paired slide and fade animations on the arc layout, open bar and
 * close bar. dismissNavBar leaves AR by rewriting the global navi mode flags.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.R;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.platform.comapi.walknavi.WalkNaviController;
import com.baidu.platform.comapi.walknavi.ui.WalkUiController;
import com.baidu.platform.comapi.wnplatform.NaviModeState;
import com.baidu.platform.comapi.wnplatform.util.SafeClickListener;
import com.baidu.platform.comapi.wnplatform.util.ScreenUtils;

public class ArNavWidget {

    private View closeMapButton;
    ViewGroup rootView;
    WalkUiController navigator;
    Context context;
    View smallMapCloseBar;
    View smallMapArcLayout;
    private LinearLayout closeButton;
    private RelativeLayout smallMapDownArrow;
    private LinearLayout smallMapUpArrow;
    private View openButton;
    RelativeLayout statusBar;
    /**
     * Shared by every instance. Each constructor resets it to 0 and each hideSmallMap call adds
     * one, so it counts collapses since the newest widget was built.
     */
    public static int showCount = 0;
    private TextView statusText;
    private RelativeLayout netStatusBar;
    private ImageView statusIcon;
    private ImageView statusCloseButton;
    private int mode = 0;
    private int scrollOffset = 0;
    RelativeLayout rightPanel;
    private TextView remainTimeOpenText;
    private TextView remainTimeCloseText;
    int lastState = -1;
    private TextView normalNavTipText;
    private TextView clearPoiText;
    private LinearLayout searchPoiButton;
    /**
     * Defaults to true and only loadDisplayOption may clear it. In AR mode, updateNavState uses it
     * to pick between showing and hiding the small map.
     */
    private boolean showBottomSmallMap = true;
    private ViewGroup arBarLayout;

    private RelativeLayout smallMapContainer;
    View smallMapOpenBar;
    View smallMapShadow;

    /**
     * Stays null until bindListener runs, so showSmallMap checks it before calling onOpen.
     */
    SmallMapListener listener;

    /**
     * Callback for small-map changes. showSmallMap calls onOpen right after starting the arc
     * animation, not when the animation ends.
     */
    public interface SmallMapListener {
        void onClose();

        void onOpen();
    }

    /**
     * Stores the callback and returns the small map container found during construction.
     */
    public RelativeLayout bindListener(SmallMapListener listener) {
        this.listener = listener;
        return smallMapContainer;
    }

    /**
     * Serves both the open and close small-map buttons. It leaves AR via dismissNavBar, then sets
     * the navigator's view state to 0. The instanceof test is also false for a null navigator.
     */
    private class BackNavClickListener extends SafeClickListener {

        @Override
        public void onSafeClick(View v) {
            dismissNavBar();
            if (navigator instanceof WalkUiController) {
                navigator.setViewState(0);
            }
        }
    }

    /**
     * Every lookup in initViews is cast and dereferenced unchecked, so rootView must hold all
     * those ids. Building a new widget resets the static showCount.
     */
    public ArNavWidget(Context context, ViewGroup rootView, WalkUiController navigator) {
        this.context = context;
        this.rootView = rootView;
        this.navigator = navigator;
        loadDisplayOption();
        initViews();
        showCount = 0;
    }

    private void initViews() {
        arBarLayout = rootView.findViewById(R.id.bnav_ar_bar_layout);
        // Width -1 is MATCH_PARENT and rule 12 is ALIGN_PARENT_BOTTOM. The height is 55% of the
        // screen, so a 2000 px tall screen gives 1100 px.
        RelativeLayout.LayoutParams arbarLayoutparams = (RelativeLayout.LayoutParams) arBarLayout.getLayoutParams();
        arbarLayoutparams.width = -1;
        arbarLayoutparams.height = (int)(ScreenUtils.getScreenHeight(context) * 0.55);
        arbarLayoutparams.addRule(12);
        arBarLayout.setLayoutParams(arbarLayoutparams);
        searchPoiButton = rootView.findViewById(R.id.ar_search_poi);
        searchPoiButton.setOnClickListener(new SearchPoiClickListener(this));

        smallMapOpenBar = rootView.findViewById(R.id.small_map_open_bottom_bar);
        smallMapCloseBar = rootView.findViewById(R.id.small_map_close_bottom_bar);
        smallMapContainer = rootView.findViewById(R.id.small_map_container);
        smallMapArcLayout = rootView.findViewById(R.id.small_map_arc_layout);
        smallMapShadow = rootView.findViewById(R.id.small_map_shadow);
        openButton = rootView.findViewById(R.id.ar_normal_nav_small_map_open);
        closeMapButton = rootView.findViewById(R.id.ar_normal_nav_small_map_close);
        // Each button gets its own BackNavClickListener, so either one returns to normal
        // navigation.
        openButton.setOnClickListener(new BackNavClickListener());
        closeMapButton.setOnClickListener(new BackNavClickListener());


        initStatusBar();
        
        // Uses the same full-width, bottom-pinned scheme as the AR bar, at 34% of screen height:
        // 680 px on a 2000 px screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smallMapArcLayout.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * 0.34);
        layoutParams.addRule(12);
        smallMapArcLayout.setLayoutParams(layoutParams);

        smallMapDownArrow = rootView.findViewById(R.id.small_map_down_arrow);
        smallMapUpArrow = rootView.findViewById(R.id.small_map_up_arrow);
        remainTimeOpenText = rootView.findViewById(R.id.remain_time_small_map_open);
        remainTimeCloseText = rootView.findViewById(R.id.remain_time_small_map_close);
        View closeView = rootView.findViewById(R.id.ar_close_small_map_open);
        closeView.setOnClickListener(new CloseSmallMapClickListener(this));
        // The down arrow collapses the map through DownArrowTouchListener when a touch ends.
        smallMapUpArrow.setOnTouchListener(new UpArrowTouchListener(this));
        smallMapDownArrow.setOnTouchListener(new DownArrowTouchListener(this));

        closeButton = (LinearLayout) rootView.findViewById(R.id.ar_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        normalNavTipText = rootView.findViewById(R.id.normal_nav_btn_tip);
        // The normal-nav tip starts hidden.
        normalNavTipText.setVisibility(View.GONE);
    }

    private void initStatusBar() {
        statusBar = (RelativeLayout) rootView.findViewById(R.id.ar_status_bar);
        // StatusBarTouchListener returns true for every event, so touches on the status bar never
        // reach views beneath it.
        statusBar.setOnTouchListener(new StatusBarTouchListener(this));
        clearPoiText = (TextView) rootView.findViewById(R.id.clear_poi);
        clearPoiText.setOnClickListener(new ClearPoiClickListener(this));
        
        netStatusBar = (RelativeLayout) rootView.findViewById(R.id.net_status_bar);
        statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
        statusText = (TextView) rootView.findViewById(R.id.status_text);
        statusCloseButton = (ImageView) rootView.findViewById(R.id.status_close);
        statusCloseButton.setOnClickListener(new StatusCloseClickListener(this));
    }

    /**
     * Returns early without a context. setFillAfter keeps the slid-out position after the
     * animation ends. setAnimation schedules the animation instead of starting it, and its end
     * event goes to RightPanelOutAnimListener.
     */
    final void hideRightPanel() {
        if (context == null) {
            return;
        }
        rightPanel.clearAnimation();
        Animation panelAnimation = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_rg_right_out);
        panelAnimation.setFillAfter(true);
        rightPanel.setAnimation(panelAnimation);
        panelAnimation.setAnimationListener(new RightPanelOutAnimListener(this));
    }

    /**
     * First pushes the user marker up through adjustUserNpcMargins(true). It then slides the arc
     * layout and open bar in over 400 ms each while fading the close bar out. The fade's end is
     * handled by CloseBarFadeAnimListener.
     */
    final void showSmallMap() {
        adjustUserNpcMargins(true);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_small_map_in);
        animation.setDuration(400);
        smallMapArcLayout.setAnimation(animation);
        smallMapArcLayout.setVisibility(View.VISIBLE);
        smallMapArcLayout.startAnimation(animation);
        animation.setAnimationListener(new SmallMapInAnimListener(this));
        SmallMapListener smallMapListener = this.listener;
        if (smallMapListener != null) {
            smallMapListener.onOpen();
        }

        Animation openBarAnim = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_small_map_in);
        openBarAnim.setDuration(400);
        smallMapOpenBar.setVisibility(View.VISIBLE);
        smallMapOpenBar.setAnimation(openBarAnim);
        smallMapOpenBar.startAnimation(openBarAnim);

        Animation closeBarAnimation = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_fadeaway);
        smallMapCloseBar.setAnimation(closeBarAnimation);
        smallMapCloseBar.startAnimation(closeBarAnimation);

        closeBarAnimation.setAnimationListener(new CloseBarFadeAnimListener(this));
    }

    /**
     * Reverses showSmallMap and adds one to showCount. It zeroes the marker margins, hides the
     * shadow at once, slides the arc layout and open bar out over 400 ms, and brings the close bar
     * in. The slide-out end events go to SmallMapOutAnimListener and OpenBarOutAnimListener.
     */
    final void hideSmallMap() {
        showCount++;
        adjustUserNpcMargins(false);
        smallMapShadow.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_small_map_out);
        animation.setDuration(400);
        smallMapArcLayout.setAnimation(animation);
        animation.setAnimationListener(new SmallMapOutAnimListener(this));
        smallMapArcLayout.startAnimation(animation);

        Animation closeBarAnimation = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_comeout);
        smallMapCloseBar.setVisibility(View.VISIBLE);
        smallMapCloseBar.setAnimation(closeBarAnimation);
        smallMapCloseBar.startAnimation(closeBarAnimation);

        Animation openBarAnim = AnimationUtils.loadAnimation(context, R.anim.wsdk_anim_small_map_out);
        openBarAnim.setDuration(400);
        smallMapOpenBar.setAnimation(openBarAnim);
        smallMapOpenBar.startAnimation(openBarAnim);
        openBarAnim.setAnimationListener(new OpenBarOutAnimListener(this));
    }

    /**
     * true moves user_npc by 10% of screen height: bottomMargin 200 and topMargin -200 on a 2000
     * px screen. false sets both margins to 0. Either way the current map status is read and set
     * back unchanged after the layout change.
     */
    private void adjustUserNpcMargins(boolean b) {
        if (b) {
            RelativeLayout userNpc = rootView.findViewById(R.id.user_npc);
            RelativeLayout.LayoutParams userNpcLayoutParams = (RelativeLayout.LayoutParams) userNpc.getLayoutParams();
            userNpcLayoutParams.bottomMargin = (int)(ScreenUtils.getScreenHeight(context) * 0.1);
            userNpcLayoutParams.topMargin = -(int)(ScreenUtils.getScreenHeight(context) * 0.1);
            userNpc.setLayoutParams(userNpcLayoutParams);
            MapStatus mapstatus = WalkNaviController.getInstance().getMapManager().getMapStatus();
            WalkNaviController.getInstance().getMapManager().setMapStatus(mapstatus);
        } else {
            RelativeLayout userNpc = rootView.findViewById(R.id.user_npc);
            RelativeLayout.LayoutParams userNpcLayoutParams = (RelativeLayout.LayoutParams) userNpc.getLayoutParams();
            userNpcLayoutParams.topMargin = 0;
            userNpcLayoutParams.bottomMargin = 0;
            userNpc.setLayoutParams(userNpcLayoutParams);
            MapStatus mapstatus = WalkNaviController.getInstance().getMapManager().getMapStatus();
            WalkNaviController.getInstance().getMapManager().setMapStatus(mapstatus);
        }
    }

    public TextView getRemainTimeOpenText() {
        return remainTimeOpenText;
    }

    public TextView getRemainTimeCloseText() {
        return remainTimeCloseText;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * With a custom bar layout the field keeps its default true. Otherwise the small map shows
     * unless a non-null display option turns it off, and a null option means shown.
     */
    private void loadDisplayOption() {
        WalkNaviDisplayOption displayOption = WalkNaviController.getInstance().getDisplayOption();
        if (displayOption == null || !displayOption.getIsCustomWNaviRgBarLayout()) {
            if (displayOption != null
                    && !displayOption.getIsShowBottomSmallMapUI()) {
                showBottomSmallMap = false;
            } else {
                showBottomSmallMap = true;
            }
        }
    }

    /**
     * Takes AR state from NaviModeState, not from the mode argument. In AR, the POI search button
     * is only ever hidden here, never shown again. Outside AR, hideSmallMap still adds to
     * showCount and makes the close bar visible, so the close bar is hidden again right after.
     */
    public void updateNavState(int mode) {
        if(NaviModeState.getInstance().isArNavi()) {
            arBarLayout.setVisibility(View.VISIBLE);
            if(showBottomSmallMap){
                showSmallMap();
            } else {
                hideSmallMap();
            }
            if (!NaviModeState.getInstance().isPoiSearchEnabled()) {
                searchPoiButton.setVisibility(View.GONE);
            }
        } else {
            hideSmallMap();
            adjustUserNpcMargins(false);
            if (smallMapCloseBar != null) {
                smallMapCloseBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears bit 0x02 and sets bit 0x01, keeping every other bit. For example 0x02 becomes 0x01
     * and 0x06 becomes 0x05. The preference then records that the normal-nav button has been
     * clicked.
     */
    public void dismissNavBar() {
        arBarLayout.setVisibility(View.GONE);
        int state = NaviModeState.getInstance().getModeFlags();
        state &= ~0x02;
        state |= 0x01;
        WalkNaviController.getInstance().setNaviMode(state, false);
        WalkNaviController.getInstance().getPreferences().putBoolean("normal_nav_btn_has_click", true);
    }

}
