/*
 * Builds a bottom menu bar with one tab per entry of the configured module list, and swaps the
 * matching child fragment into a container when a tab is chosen. onCreateView inflates the layout
 * once, reads style values from the config map, builds the tab row, then posts a switch to the
 * first module. Choosing a tab goes through switchModual, then changeChild (with an optional
 * password check), then goChild. goChild either opens the module as a separate screen or takes a
 * fragment cached in fmap under its sign and hands it to Util.changeMainFragment. Tab icons are
 * StateListDrawables built from asset drawables and downloaded images, kept in maps keyed by sign,
 * while icon and text views are kept in maps keyed by tab index. An event-bus subscription lets
 * other code hide or show the bar.
 */
package com.zenbefen.android.factory.main.menu.tab;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.base.EmptyFragment;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TabSimpleMenuFragment extends BaseFragment {

    /**
     * tab_child_layout hosts the child fragments; columnBarLayout receives the generated row of
     * tab items.
     */
    private FrameLayout tab_child_layout, columnBarLayout;
    /**
     * Neither stub is inflated until the loading or failure view is first shown.
     */
    private ViewStub mRequestLoadingViewStub, mLoadingFailureViewStub;
    /**
     * Argument bundle shared across switches and handed to child fragments;
     * switchModual(ModuleBean, int) strips its stale keys, switchModual(Bundle) replaces it, and
     * getBundle exposes it.
     */
    private Bundle bundle;
    /**
     * tabRidBg stays 0 when no "menu_picture" drawable exists; currentPos is the selected tab
     * index, compared on click to tell a repeat tap from a switch.
     */
    private int tabRidBg, currentPos;
    /**
     * Filled by initConfig; menuHeight is in pixels, menuTextSize is the raw configured number
     * passed to setTextSize.
     */
    private int menuStyle, menuTextPressColor, listBg, menuTextNormalColor, menuTextSize, menuHeight, menuBackgroundColor;
    /**
     * Icon size in pixels, used when a module has no picture size data.
     */
    private int menuIconSize;
    private View divider;
    private ImageView tab_layout_bg;

    /**
     * Resolves against mContentView, so it only works after the layout has been inflated.
     */
    @Override
    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Style values are re-read on every call, but a reused content view keeps the tabs and
        // colours built on the first call.
        initConfig();
        // The content view is built once and kept, so later onCreateView calls skip building the
        // tabs.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.main_simple_tab, null);
            initBaseViewStub();
            initTabLayout();
            SystemBarTintUtil.initBarFragmentForLollipop(getActivity(), 0, mContentView, ConfigureUtils.config_map, null);
            // Lets onEventMainThread receive the hide and show events; undone in onDetach.
            EventUtil.getInstance().register(this);

            setAppDataToView();

            // Selecting the first module is posted to the handler from Util.getHandler instead of
            // running inline during view creation.
            if (ConfigureUtils.mAppList != null && ConfigureUtils.mAppList.size() > 0) {
                Util.getHandler(mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        switchModual(ConfigureUtils.mAppList.get(0), 0);
                    }
                });
            }
        }


        // A reused content view may still belong to the old container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        TigerFloatViewUtil.showFloatView(mContext);

        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The float view is requested both on creation and on every resume.
        TigerFloatViewUtil.showFloatView(mContext);
    }

    /**
     * Each value falls back to its default when the key is missing; menuHeight (50) and
     * menuIconSize (40) are dp values converted to pixels by SizeUtils.dp2px.
     */
    private void initConfig() {
        menuStyle = ConfigureUtils.getMenuStyle();
        menuTextPressColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#666666");
        menuTextNormalColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#333333");
        menuTextSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextSize", "15"));
        listBg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        menuHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50));
        menuBackgroundColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#ffffff");
        menuIconSize = SizeUtils.dp2px(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconSize", "40")));
    }

    public void initBaseViewStub() {
        mRequestLoadingViewStub = (ViewStub) mContentView.findViewById(R.id.request_loading_layout_viewstub);
        mLoadingFailureViewStub = (ViewStub) mContentView.findViewById(R.id.loading_failure_layout_viewstub);
    }

    @Override
    protected void showProgressView(boolean isNeedFadeAnim, View mContentLayout) {
        if (mRequestLayout == null) {
            mRequestLayout = (LinearLayout) mRequestLoadingViewStub.inflate();
            mRequestLayout.setBackgroundColor(listBg);
        }
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {

            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {

            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingFailureContainer(boolean isNeedFadeAnim, View mContentLayout) {
        if (mLoadingFailureLayout == null) {
            mLoadingFailureLayout = (LinearLayout) mLoadingFailureViewStub.inflate();
            mLoadingFailureLayout.setBackgroundColor(listBg);
            initFailureLayout(mLoadingFailureLayout);
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    setAppDataToView();
                }
            });
        }
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }

            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
        // mContentLayout is read here without a null check, so callers pass the container view.
        if (mContentLayout.getVisibility() == View.VISIBLE) {

            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentLayout, View.GONE);
        }
    }

    @Override
    protected void showContentView(boolean isNeedFadeAnim, View mContentLayout) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFadeAnim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
            if (isNeedFadeAnim) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initTabLayout() {
        tab_child_layout = (FrameLayout) findViewById(R.id.tab_child_layout);

        columnBarLayout = (FrameLayout) findViewById(R.id.tab_layout);
        tab_layout_bg = (ImageView) findViewById(R.id.tab_layout_bg);

        divider = findViewById(R.id.divider);

        // The cast assumes the divider sits in a RelativeLayout in main_simple_tab; any other
        // parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        linearParams1.height = Util.toDip(ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/menuDividerHeight", 1));
        // The default colour "#00ffffff" has zero alpha, so without config the divider takes space
        // but is not visible.
        divider.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuDividerColor", "#00ffffff")));

        // The background image is looked up by name; 0 means not found, so the background view
        // keeps its layout visibility and the show event will not reveal it.
        tabRidBg = ReflectResourceUtil.getDrawableId(mContext, "menu_picture");
        if (tabRidBg != 0) {
            ThemeUtil.setBackground(mContext, tab_layout_bg, tabRidBg);
            Util.setVisibility(tab_layout_bg, View.VISIBLE);
        }
    }

    /**
     * With an empty or null module list nothing is built and the failure container covers the
     * child area instead.
     */
    protected void setAppDataToView() {
        if (ConfigureUtils.mAppList == null || ConfigureUtils.mAppList.size() == 0) {
            showLoadingFailureContainer(false, tab_child_layout);
            return;
        }
        LinearLayout layout = new LinearLayout(mContext);
        // Turning off child clipping lets a tab's content draw beyond the item bounds rather than
        // being cut off.
        layout.setClipChildren(false);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        for (int i = 0; i < ConfigureUtils.mAppList.size(); i++) {
            final ModuleBean tab_bean = ConfigureUtils.mAppList.get(i);

            View view = mLayoutInflater.inflate(R.layout.main_simple_tab_item, null);
            ImageView iConView = (ImageView) view.findViewById(R.id.tab_icon);

            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            textView.setTextColor(getTextColorStateList());
            // Sizes below 5 hide the label: menuTextSize 0 gives an icon-only bar, 15 shows text.
            Util.setVisibility(textView, menuTextSize < 5 ? View.GONE : View.VISIBLE);
            textView.setTextSize(menuTextSize);
            textView.setText(tab_bean.getName());

            // Both maps are keyed by list position, so setPosition and changeTabImageSize depend
            // on mAppList keeping the same order it had when the row was built.
            iConViewMap.put(i, iConView);
            textViewMap.put(i, textView);

            loadApngTabImage(i, tab_bean.getModule_id(), iConView);

            // Zero width with weight 1 splits the bar equally; four tabs on a 1080 px bar get 270
            // px each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            view.setLayoutParams(params);
            final int finalPosition = i;
            view.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    // Tapping the tab that is already selected posts a refresh event under sign
                    // "sign" instead of reloading the module.
                    if (currentPos == finalPosition) {
                        EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                        return;
                    }
                    switchModual(tab_bean, finalPosition);
                }

            });
            layout.addView(view);
        }

        layout.setBackgroundColor(menuBackgroundColor);
        // The row is added at menuHeight and the bar's own height is set to match, so the bar
        // height comes from config, not from its content.
        columnBarLayout.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, menuHeight));
        columnBarLayout.getLayoutParams().height = menuHeight;

    }


    /**
     * Selected state drives both the ColorStateList text colour and the StateListDrawable icon;
     * only the newly selected icon's animation is started. Every index below the list size needs
     * entries in both view maps.
     */
    private void setPosition(int position) {
        currentPos = position;
        for (int i = 0; i < ConfigureUtils.mAppList.size(); i++) {
            if (i == position) {
                ImageView imageView = (ImageView) iConViewMap.get(i);
                imageView.setSelected(true);
                TextView txtView = (TextView) textViewMap.get(i);
                txtView.setSelected(true);
                startApngAnimation((ImageView) iConViewMap.get(position));
            } else {
                iConViewMap.get(i).setSelected(false);
                textViewMap.get(i).setSelected(false);
            }
        }
        changeTabImageSize(position);
    }

    /**
     * Picture sizes are halved and then converted from dp: a 120 x 88 press picture on the
     * selected tab gives 60 x 44 dp. Tabs without picture data use menuIconSize for both sides.
     */
    private void changeTabImageSize(int position) {
        if (ConfigureUtils.mAppList != null && ConfigureUtils.mAppList.size() > 0) {
            for (int i = 0; i < ConfigureUtils.mAppList.size(); i++) {
                ModuleBean tabBean = ConfigureUtils.mAppList.get(i);
                ImageData normal = tabBean.getNormal_pic();
                ImageData press = tabBean.getPress_pic();
                LinearLayout.LayoutParams iParams = (LinearLayout.LayoutParams) iConViewMap.get(i).getLayoutParams();
                if (position == i) {
                    //设置选中图片大小
                    if (press != null) {
                        iParams.width = SizeUtils.dp2px(press.getWidth() / 2);
                        iParams.height = SizeUtils.dp2px(press.getHeight() / 2);
                    } else {
                        iParams.width = menuIconSize;
                        iParams.height = menuIconSize;
                    }
                } else {
                    //设置未选中图片大小
                    if (normal != null) {
                        iParams.width = SizeUtils.dp2px(normal.getWidth() / 2);
                        iParams.height = SizeUtils.dp2px(normal.getHeight() / 2);
                    } else {
                        iParams.width = menuIconSize;
                        iParams.height = menuIconSize;
                    }
                }
                // Only the height is capped at the bar height; a 200 px tall icon in a 100 px bar
                // becomes 100 px tall with its width unchanged.
                if (iParams.height > menuHeight) {
                    iParams.height = menuHeight;
                }
                iConViewMap.get(i).setLayoutParams(iParams);
            }
        }
    }

    /**
     * The first state set that matches wins: selected views take the press colour, every other
     * view the normal colour.
     */
    private ColorStateList getTextColorStateList() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},
        };
        int[] colors = new int[]{
                menuTextPressColor,
                menuTextNormalColor,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * getCurrent returns the drawable for the view's present state. A frame animation is started
     * as is; an APNG is limited to one loop so it plays once. Any failure, such as the icon not
     * yet being a StateListDrawable, is caught and printed.
     */
    private void startApngAnimation(ImageView imageView) {
        try {
            StateListDrawable stateDrawable = (StateListDrawable) imageView.getDrawable();
            Drawable drawable = stateDrawable.getCurrent();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            } else if (drawable instanceof APNGDrawable) {
                ((APNGDrawable) drawable).setLoopLimit(1);
                ((APNGDrawable) drawable).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The global tab indices and the click report are updated before the module id is checked, so
     * a tab with an empty id changes them without switching content.
     */
    public void switchModual(ModuleBean tabBean, final int position) {
        final String module_id = tabBean.getModule_id();
        Variable.LAST_SELECT_TAB_INDEX = Variable.CURRENT_MAIN_TAB_INDEX;
        Variable.CURRENT_MAIN_TAB_INDEX = position;
        NewsReportDataUtil.onTabClick(mContext, tabBean.getName());
        if (Util.isEmpty(module_id)) {
            return;
        }

        // The shared bundle may carry keys from an earlier switch, such as an index or column id
        // from switchModual(Bundle); removing them stops them from reaching the next child
        // fragment.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (bundle.containsKey("index")) {
            bundle.remove("index");
        }
        if (bundle.containsKey("force_change")) {
            bundle.remove("force_change");
        }
        if (bundle.containsKey("live7_channel_id")) {
            bundle.remove("live7_channel_id");
        }
        if (bundle.containsKey("info_module_id")) {
            bundle.remove("info_module_id");
        }
        if (bundle.containsKey("firstColumn")) {
            bundle.remove("firstColumn");
        }
        if (bundle.containsKey("change_position")) {
            bundle.remove("change_position");
        }
        if (bundle.containsKey("columnIndex")) {
            bundle.remove("columnIndex");
        }
        if (bundle.containsKey("column_id")) {
            bundle.remove("column_id");
        }
        if (bundle.containsKey("outLink")) {
            bundle.remove("outLink");
        }
        if (bundle.containsKey("maintab")) {
            bundle.remove("maintab");
        }
        bundle.putString("sign", module_id);

        changeChild(bundle, position);
        // The content is shown without a fade right after changeChild returns, even when a
        // password check is still pending.
        showContentView(false, tab_child_layout);
    }

    /**
     * Adopts the caller's bundle as the shared one and maps its sign to a tab through the module's
     * "id". A matching tab gets its sign rewritten to the tab's module_id and is loaded, without
     * the global index update or the click report; a module that is not a tab opens as a separate
     * screen.
     */
    public void switchModual(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.bundle = bundle;
        sign = bundle.getString("sign");
        Map<String, String> data = ConfigureUtils.getModuleData(sign);
        if (data == null) {
            return;
        }
        currentPos = containsModule(data.get("id"));

        // A result of -1 from containsModule fails the lower bound and falls through to the
        // separate screen.
        if (ConfigureUtils.mAppList.size() > currentPos && currentPos >= 0) {
            bundle.putString("sign", ConfigureUtils.mAppList.get(currentPos).getModule_id());
            changeChild(bundle, currentPos);
        } else
            Go2Util.startExtraModule(mContext, bundle);
    }

    /**
     * Linear scan that returns the first match, or -1; null entries are skipped, and a null id
     * matches a tab whose id is also null.
     */
    public int containsModule(String id) {
        int size = ConfigureUtils.mAppList.size();
        for (int i = 0; i < size; i++) {
            ModuleBean tab = ConfigureUtils.mAppList.get(i);
            if (tab != null && TextUtils.equals(tab.getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The module's "api" entry is parsed into a map. Only when "needVerifyPassword" equals "1"
     * does the switch wait for Util.isNeedCheck, and it continues only if the callback reports
     * true; otherwise it goes straight on.
     */
    public void changeChild(Bundle bundle, final int position) {
        sign = bundle.getString("sign");
        final Map<String, String> chlidData = ConfigureUtils.getModuleData(sign);

        Map<String, String> data = null;
        if (chlidData != null) {
            data = ConfigureUtils.toMap(chlidData.get("api"));
        }

        if (data == null || !TextUtils.equals("1", ConfigureUtils.getMultiValue(data, "needVerifyPassword", ""))) {
            goChild(chlidData, position);
        } else {
            String go = ConfigureUtils.getUrl(data, "activity_go");
            Util.isNeedCheck(mContext, go, sign, new IGoNextListener() {

                @Override
                public void goNext(boolean isGoNext) {
                    if (isGoNext) {
                        goChild(chlidData, position);
                    }
                }
            });
        }
    }

    private void goChild(Map<String, String> chlidData, int position) {
        // Modules flagged tabar_navi are never embedded: a non-http outLink is opened through
        // Go2Util.goTo, anything else as a separate module screen. setPosition is not reached, so
        // the highlight stays on the previous tab.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(chlidData, "attrs/tabar_navi", "0"))) {
            ModuleBean moduleBean = ConfigureUtils.getModuleBeanBySign(sign);
            String outLink = moduleBean == null ? "" : moduleBean.getOutlink();
            if (!TextUtils.isEmpty(outLink) && !outLink.startsWith("http://") && !outLink.startsWith("https://")) {
                Go2Util.goTo(mContext, "", outLink, "", null);
            } else {
                bundle.putString("sign", sign);
                Go2Util.startExtraModule(mContext, bundle);
            }
            return;
        }

        ModuleBean moduleBean = ConfigureUtils.getModuleBeanBySign(sign);
        String outLink = moduleBean == null ? "" : moduleBean.getOutlink();

        // A non-http outLink with a query rewrites the sign and copies one parameter:
        // "news?index=2" gives sign "news" and index "2". Only the first "=" split counts, so
        // "a?x=1&y=2" stores x as "1&y".
        if (!TextUtils.isEmpty(outLink) && !outLink.startsWith("http://") && !outLink.startsWith("https://")) {
            try {
                if (outLink.contains("?")) {
                    String[] tempStr = outLink.split("\\?");
                    sign = tempStr[0];
                    if (tempStr.length > 1 && tempStr[1].contains("=")) {
                        String[] params = tempStr[1].split("=");
                        if (params.length > 1) {
                            bundle.putString(params[0], params[1]);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Selection is updated before the fragment is resolved, so the highlight moves even if
        // fragment creation fails.
        setPosition(position);
        ThirdStatisticsUtil.onEventUmeng(mContext, sign);

        // Fragments are cached per sign; a cached one is reused as is, and sign and maintab are
        // written only for new ones.
        fragment = fmap.get(sign);
        if (fragment == null) {
            bundle.putString("sign", sign);
            bundle.putBoolean("maintab", true);

            // For a Flutter module, an outLink "a/b" puts the sign as module_id and "b" as
            // native_ui; an outLink without "/" removes any native_ui left in the bundle.
            if (ConfigureUtils.isFlutterModule(sign)) {
                if (!TextUtils.isEmpty(outLink) && outLink.contains("/")) {
                    String[] outlinks = outLink.split("/");
                    if (outlinks != null && outlinks.length > 0) {
                        bundle.putString("module_id", sign);
                        if (outlinks.length > 1) {
                            bundle.putString("native_ui", outlinks[1]);
                        }
                    }
                } else {
                    bundle.remove("native_ui");
                }
            }

            fragment = ConfigureUtils.getFragment(mContext, bundle);
            // EmptyFragment stands in when no fragment can be built, so changeMainFragment always
            // receives a fragment.
            if (fragment == null) {
                fragment = new EmptyFragment();
            }
        }

        try {
            // For ModInformationStyle2 the index comes from attrs/moduleIndex (default "0") unless
            // the bundle already holds one, such as from the outLink query.
            String native_ui = chlidData.get("native_ui");
            if (TextUtils.equals("ModInformationStyle2", native_ui)) {
                String moduleIndex = ConfigureUtils.getMultiValue(chlidData, "attrs/moduleIndex", "0");
                if (!bundle.containsKey("index")) {
                    bundle.putString("index", moduleIndex);
                }
            }
        } catch (Exception e) {

        }

        try {
            // The sign returned by Util.changeMainFragment is kept in oldSign and passed back on
            // the next switch.
            oldSign = Util.changeMainFragment(getChildFragmentManager().beginTransaction(), R.id.tab_child_layout, fmap, oldSign, sign, fragment, bundle);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns the live shared bundle, so a caller's changes reach the next switch.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * fmap is keyed by module sign, the two view maps by tab index.
     */
    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
    private HashMap<Integer, View> iConViewMap = new HashMap<Integer, View>();
    private HashMap<Integer, View> textViewMap = new HashMap<Integer, View>();
    private Fragment fragment;
    /**
     * Null until the first fragment switch has run.
     */
    private String oldSign = null;


    @Override
    public void onDetach() {
        // Unregisters from the login and event buses that this fragment registered with.
        super.onDetach();
        try {
            LoginUtil.getInstance(mContext).unregister(this);
            EventUtil.getInstance().unregister(this);

            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "hide_main_tab_sign", "hide_main_tab_action")) {
            // The event object is unboxed as an int, so it must be an Integer. A value of 2 hides
            // the bar, divider and background; any other value shows the bar and divider, and the
            // background only if one was found.
            int hide_tab = (int) eventBean.object;
            if (hide_tab == 2) {
                Util.setVisibility(columnBarLayout, View.GONE);
                Util.setVisibility(divider, View.GONE);
                Util.setVisibility(tab_layout_bg, View.GONE);
            } else {
                Util.setVisibility(columnBarLayout, View.VISIBLE);
                Util.setVisibility(divider, View.VISIBLE);
                if (tabRidBg != 0) {
                    Util.setVisibility(tab_layout_bg, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Icon drawables per sign: seeded from assets, replaced by downloaded images, and read by
     * setApngTabSelector to rebuild the selector.
     */
    private HashMap<String, Drawable> pressMap = new HashMap<>();
    private HashMap<String, Drawable> normalMap = new HashMap<>();

    /**
     * Modules missing from mAppMap get no icon. An asset icon is shown at once only if the normal
     * asset exists. Then a worker thread fetches both pictures, and each arrival rebuilds the
     * selector on the UI thread.
     */
    private void loadApngTabImage(final int position, final String sign, final ImageView tabImage) {
        final ModuleBean bean = ConfigureUtils.mAppMap.get(sign);
        if (bean == null) {
            return;
        }
        final String module_Id = bean.getId();
        final Drawable drawableFromAssets = ThemeUtil.getDrawableFromAssets("module_" + bean.getId() + "_normal");
        if (drawableFromAssets != null) {
            normalMap.put(sign, drawableFromAssets);
            Drawable pressDrawable = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_press");
            pressMap.put(sign, pressDrawable);
            setApngTabSelector(sign, tabImage);
        }
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both downloads share one try, so an exception here, such as a missing normal
                    // picture, also skips the press download.
                    String normalPath = bean.getNormal_pic().getUrl();

                    String normalName = "module_" + module_Id + "_normal";
                    download(normalPath, normalName, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            try {
                                // If the APNG decoder gives null, the bundled asset of the same
                                // name is used instead.
                                Drawable fromFile = APNGDrawable.fromFile(file.getPath());
                                if (fromFile == null) {
                                    fromFile = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_normal");
                                }
                                normalMap.put(sign, fromFile);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setApngTabSelector(sign, tabImage);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    String selectPath = bean.getPress_pic().getUrl();
                    String selectName = "module_" + module_Id + "_press";
                    download(selectPath, selectName, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            try {
                                Drawable fromFile = APNGDrawable.fromFile(file.getPath());
                                if (fromFile == null) {
                                    fromFile = ThemeUtil.getDrawableFromAssets("module_" + module_Id + "_press");
                                }
                                pressMap.put(sign, fromFile);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setApngTabSelector(sign, tabImage);
                                        // Tab 0 is selected on creation, possibly before its press
                                        // image has arrived, so its animation is started again
                                        // once the image is in place.
                                        if (position == 0) {
                                            startApngAnimation(tabImage);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * StateListDrawable uses the first matching state, and the empty state set matches everything,
     * so the selected entry must be added first. With no press image the normal one shows in every
     * state; with neither the icon is blank.
     */
    private void setApngTabSelector(String sign, final ImageView tabImage) {
        Drawable select = pressMap.get(sign);
        Drawable normal = normalMap.get(sign);
        StateListDrawable stateDrawable = new StateListDrawable();
        if (select != null) {
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, select);
        }
        if (normal != null) {
            stateDrawable.addState(new int[]{}, normal);
        }
        tabImage.setImageDrawable(stateDrawable);
    }


    /**
     * An empty URL returns without calling the listener. Files are saved as name.png, or with a
     * theme named "blue" as name_blue.png in the theme's android/images folder.
     */
    private void download(String picUrl, String name, final HGLNet.FileResponseListener fileResponseListener) {
        if (Util.isEmpty(picUrl)) {
            return;
        }
        String path = TextUtils.isEmpty(ThemeUtil.getThemeName()) ? Util.getPath() : (ThemeUtil.getThemeDir() + "android/images/");
        String saveName = TextUtils.isEmpty(ThemeUtil.getThemeName()) ? (name + ".png") : (name + "_" + ThemeUtil.getThemeName() + ".png");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(path + saveName);
        // An existing file is reported at once on the calling thread with no network request, so a
        // stored image is reused instead of being fetched again.
        if (file1.exists()) {
            if (fileResponseListener != null) {
                fileResponseListener.successResponse(file1);
            }
            return;
        }
        // Download errors are ignored, so the listener is only called on success and the icon
        // keeps its current drawable.
        mDataRequestUtil.downLoad(picUrl, path, saveName, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(file);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {

            }
        }, null);
    }
}
