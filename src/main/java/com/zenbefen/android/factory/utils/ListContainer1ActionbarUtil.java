/*
 * Builds the custom content of a list-container screen's action bar from the module's
 * configuration map and keeps it up to date: a search box, a points counter, a language popup, a
 * left-side city label with a centered city logo, and several fixed layouts picked by a numeric
 * style. The constructor captures the context, module sign, action bar and config map. An add or
 * init method then attaches views to the action bar and stores the text views it will later change
 * in fields. updateStatusInfo, updateStyle4Tide, setActionbarCityLogo and loadCityData read those
 * fields, so each must run after the add or init call that fills them. Clicks lead to Go2Util or
 * SpecialGo2Util navigation, and search clicks from addSearchLayout are also reported to
 * HGLNewsReport.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TideForecastBean;
import com.zenbefen.android.factory.constants.ListContainerApi;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.animation.RotateAnimation;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModListContainerDataUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ActionBarWeatherManager;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.widget.ModListContainerStyle1PopupWindow;
import com.zenbefen.android.factory.widget.TideForecastPopup;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListContainer1ActionbarUtil {
    /**
     * Placeholder for the points count when no one is logged in. Styles 3, 6 and 7 put it in
     * jifenEmptyText, and updateStyle3Info writes it directly.
     */
    private final static String EMPTY_TAG = "- -";
    private String mPageName;
    private Context mContext;
    /**
     * Module sign used as the source for navigation calls, the login screen and the search-click
     * report.
     */
    private String sign;
    private HogeActionBar actionBar;
    private ActionbarSearchLayout searchLayout;
    /**
     * Module configuration. Every setting here is read through ConfigureUtils with an "attrs/..."
     * path and an explicit default, so a missing key falls back to that default rather than
     * failing.
     */
    private Map<String, String> module_data;
    /**
     * The points count view belongs to whichever jifen layout was built last. Each build replaces
     * it, so updateStatusInfo only refreshes the most recent one.
     */
    private TextView tvJifenCount;
    private TextView tvJifenTip;
    /**
     * Stays null unless addStyle4TideForecast finds showSpringTide enabled. updateStyle4Tide
     * returns early while it is null.
     */
    private TextView tvTideForecast;
    /**
     * Text shown in the count when logged out. The constructor sets "登录", styles 3, 6 and 7 set
     * EMPTY_TAG, and style 4 sets an empty string. The get*JifenLayout builders read it at build
     * time, so it has to be assigned before they run.
     */
    private String jifenEmptyText;
    /**
     * Chooses the branch in updateStatusInfo. The default 0, and any style without its own branch,
     * uses the generic null-checked refresh.
     */
    private int customStyle = 0;
    //style3
    private RotateAnimation style3JifenAnim;
    /**
     * Selects which of the two style3JifenStr entries the rotating tip shows. The animation
     * listeners flip it between 0 and 1.
     */
    private int style3JifenIndex = 0;
    private String[] style3JifenStr = {"点击", "挣积分"};
    //weather
    private ActionBarWeatherManager weatherManager;
    /**
     * Read once in the constructor. When it is empty, addJifenLayout returns null and
     * onJifenAction never looks up a module-specific link.
     */
    private String showJifenModuleSign;//积分模块的标识

    private TextView navLeftTextView;//导航栏城市

    /**
     * Null until loadCityData gets a valid response. setActionbarCityLogo skips this fallback
     * lookup while it is null.
     */
    private ArrayList<ListLocationCityBean> cityList;//城市列表数据

    /**
     * Configured label size in sp, 13 by default. autoSizeCityShow restarts from this size each
     * time and then shrinks if needed.
     */
    private int navLeftLocationCityFont;//导航栏城市logo字号大小

    /**
     * Stays null until addChangeCityLogo runs. In that case setActionbarCityLogo() and the
     * loadCityData callback return at the empty-name check.
     */
    private String defaultCityShow;

    /**
     * Only stores references and reads showJifenModuleSign. No views are created until an add or
     * init method is called.
     */
    public ListContainer1ActionbarUtil(Context mContext, String sign, HogeActionBar actionBar, Map<String, String> module_data) {
        this.mContext = mContext;
        this.sign = sign;
        this.actionBar = actionBar;
        this.module_data = module_data;
        jifenEmptyText = "登录";
        showJifenModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/showJifenModuleSign", "");
    }

    public void setPageName(String mPageName) {
        this.mPageName = mPageName;
    }

    /**
     * Creates the search box and places it in one of two ways. A centered box becomes the action
     * bar's title view and gets a click handler that reports the click and then opens the box's
     * link. Otherwise it is added as menu 8 and no click listener is attached here. Either way the
     * field is replaced, so getSearchLayout returns the latest box.
     */
    public ActionbarSearchLayout addSearchLayout() {
        searchLayout = new ActionbarSearchLayout(mContext);
        searchLayout.setModuleData(module_data);
        if (searchLayout.getCentered()) {
            actionBar.setTitleView(searchLayout);
            searchLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    reportSearchClick();
                    Go2Util.goTo(mContext, "", searchLayout.getLink(), "", searchLayout.getParamBundle());
                }
            });
        } else {
            actionBar.addMenu(8, searchLayout, false);
        }
        return searchLayout;
    }

    public ActionbarSearchLayout getSearchLayout() {
        return searchLayout;
    }


    /**
     * Sends the module sign, the search-click operation type and the tab name. The tab name is
     * whatever setPageName last stored, or null if it was never called.
     */
    private void reportSearchClick() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("data_module_sign", sign);
        param.put("op_type", EventTrackNameUtil.EventTrackOpType.searchClick);
        param.put("data_tab_name", mPageName);
        HGLNewsReport.sendNewsReportWithDict(param);
    }

    /**
     * Returns null when no points module sign is configured, and adds nothing to the action bar in
     * that case. Otherwise it builds a tip and count pair as menu 2002 and stores both views in
     * the fields for updateStatusInfo. Login state here comes from the user token, while later
     * refreshes ask MemberManager.
     */
    public LinearLayout addJifenLayout(String showTip, int tipTextColor, int tipTextSize, int jifenTextSize) {
        if (!Util.isEmpty(showJifenModuleSign)) {
            LinearLayout jifenLayout = new LinearLayout(mContext);
            jifenLayout.setOrientation(LinearLayout.HORIZONTAL);
            jifenLayout.setGravity(Gravity.CENTER_VERTICAL);
            tvJifenTip = Util.getNewTextView(mContext);
            tvJifenTip.setTextColor(tipTextColor);
            tvJifenTip.setGravity(Gravity.CENTER_VERTICAL);
            tvJifenTip.setPadding(0, 0, Util.dip2px(-2), 0);
            tvJifenTip.setText(showTip);
            tvJifenTip.setTextSize(tipTextSize);
            tvJifenTip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvJifenCount = Util.getNewTextView(mContext);
            tvJifenCount.setTextColor(tipTextColor);
            tvJifenCount.setGravity(Gravity.CENTER_VERTICAL);
            tvJifenCount.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
            // No token means the count shows jifenEmptyText ("登录" unless a style changed it) in
            // normal weight. A token means it shows the current points value in bold.
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                tvJifenCount.setTextSize(jifenTextSize);
                tvJifenCount.setText(jifenEmptyText);
            } else {
                tvJifenCount.setTextSize(jifenTextSize);
                tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
                tvJifenCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            jifenLayout.addView(tvJifenTip);
            jifenLayout.addView(tvJifenCount);
            actionBar.addMenu(2002, jifenLayout, false);
            return jifenLayout;
        } else {
            return null;
        }
    }

    /**
     * A click while logged out opens the login screen tagged with this sign. Once logged in, it
     * prefers attrs/jifenLink from the points module's own config and navigates under that
     * module's sign. If that link is empty, it falls back to the built-in "jifen" target under
     * this sign.
     */
    public void onJifenAction() {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
        } else {
            String jumpLink = "";
            Map<String, String> data = null;
            // Evaluation stops early at each step. The module config is only fetched for a
            // non-empty sign, and a null or empty map leaves jumpLink empty so the fallback runs.
            if (!TextUtils.isEmpty(showJifenModuleSign) && (data = ConfigureUtils.getModuleData(showJifenModuleSign)) != null &&
                    data.size() > 0) {
                jumpLink = ConfigureUtils.getMultiValue(data, "attrs/jifenLink", "");
            }

            if (!TextUtils.isEmpty(jumpLink)) {
                Go2Util.goTo(mContext, showJifenModuleSign, jumpLink, "", null);
            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, "", null), "jifen", "", null);
            }
        }
    }

    /**
     * Refreshes the points display for the active style. Styles 3, 2, 6 and 7 have dedicated
     * refreshers that use the fields without null checks, so their init must have run first. Every
     * other style, including 1, 4 and 8, takes the generic branch, which tolerates missing views
     * because addJifenLayout may have returned null.
     */
    public void updateStatusInfo() {
        if (customStyle == 3) {
            updateStyle3Info();
        } else if (customStyle == 2) {
            updateStyle2Info();
        } else if (customStyle == 6 || customStyle == 7) {
            updateStyle6Info(customStyle);
        } else {
            // Generic refresh: logged in shows the tip and a bold count, logged out hides the tip
            // and shows jifenEmptyText in normal weight. Style 4 has no tip view, so only its
            // count changes.
            if (MemberManager.isUserLogin()) {
                if (tvJifenTip != null) {
                    tvJifenTip.setVisibility(View.VISIBLE);
                }
                if (tvJifenCount != null) {
                    tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
                    tvJifenCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                if (tvJifenCount != null) {
                    tvJifenCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvJifenCount.setText(jifenEmptyText);
                }
                if (tvJifenTip != null) {
                    tvJifenTip.setVisibility(View.GONE);
                }
            }
        }
    }

    /******************************************语言切换******************************************************/

    public ModListContainerStyle1PopupWindow addChangeLanguage(final String sign, Activity mActivity, String other_language_list) {
        // Parses the JSON array into language entries with type, name and link. On a JSONException
        // the stack trace is printed and the entries parsed before the error are kept, so the
        // popup may show a partial list or none. The popup is returned without being shown. A
        // tapped position indexes this same list to get the link, which is opened under the sign
        // passed in here rather than the field.
        final List<ListOtherLanguageBean> otherLanguageList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(other_language_list);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json_object = (JSONObject) array.get(i);
                ListOtherLanguageBean bean = new ListOtherLanguageBean();
                bean.setType(json_object.optString("type"));
                bean.setName(json_object.optString("name"));
                bean.setLink(json_object.optString("link"));
                otherLanguageList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModListContainerStyle1PopupWindow popupWindow = new ModListContainerStyle1PopupWindow(mActivity, otherLanguageList, new ModListContainerStyle1PopupWindow.OnItemClick() {
            @Override
            public void OnClick(int position) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "", null), otherLanguageList.get(position).getLink(), "", null);
            }
        });

        return popupWindow;
    }

    /******************************************导航栏左侧定位小城******************************************************/

    /**
     * 添加导航栏左边区域的布局
     */
    public void addChangeCityLogo() {
        // Builds the left-side city label and down arrow as the action bar's back view, 80 dp wide
        // and the bar's full height. The font comes from attrs/locationCity_font, and a missing or
        // unparseable value gives 13. The color falls back from the module's firstTitleColor to
        // its navBarTitleColor, then the global navBarTitleColor, then white. The label starts
        // with the local column name fitted into 70 dp, and that name also becomes defaultCityShow
        // for the logo lookup.
        navLeftLocationCityFont = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/locationCity_font", "13"), 13);
        navLeftTextView = Util.getNewTextView(mContext);
        navLeftTextView.setPadding(Util.dip2px(4), 0, Util.dip2px(1), 0);
        navLeftTextView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
        navLeftTextView.setGravity(Gravity.CENTER);
        navLeftTextView.setMaxLines(1);
        navLeftTextView.setEllipsize(TextUtils.TruncateAt.END);
        navLeftTextView.setTextSize(navLeftLocationCityFont);
        defaultCityShow = NewsLocationTabUtil.getLocalColumnName(module_data);
        autoSizeCityShow(defaultCityShow, Util.dip2px(70));


        ImageView arrowIcon = new ImageView(mContext);
        ThemeUtil.setImageResource(arrowIcon, R.drawable.nav_left_textview_down_icon);
        arrowIcon.setLayoutParams(new ViewGroup.LayoutParams(Util.dip2px(10), Util.dip2px(9)));
        LinearLayout backViewLayout = new LinearLayout(mContext);
        backViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        backViewLayout.setGravity(Gravity.CENTER);
        backViewLayout.addView(navLeftTextView);
        backViewLayout.addView(arrowIcon);

        backViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(Util.dip2px(80), ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setBackView(backViewLayout);
    }

    /**
     * Does nothing before addChangeCityLogo creates the label. The size is reset to the configured
     * sp value first so an earlier shrink does not carry over. The text is then measured in pixels
     * against tvMaxWidth, which is also in pixels. An empty string measures 0 and skips the loop.
     */
    public void autoSizeCityShow(String logo, int tvMaxWidth) {
        if (navLeftTextView == null)
            return;
        navLeftTextView.setText(logo);
        navLeftTextView.setTextSize(navLeftLocationCityFont);
        float textViewLength = navLeftTextView.getPaint().measureText(navLeftTextView.getText().toString());//获取文字的宽度
        // Shrinks the size by 2 px per pass, truncating to an int. For example, at 2x density 13
        // sp is 26 px. If the text measures 160 px against a 140 px limit, it goes to 24 px, then
        // 22 px, stopping once the measured width is 140 px or less.
        while (textViewLength > tvMaxWidth) {
            /**
             * 每次递减2px直到文字放得下
             */
            int textSize = (int) navLeftTextView.getTextSize();
            textSize -= 2;
            navLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewLength = navLeftTextView.getPaint().measureText(navLeftTextView.getText().toString());//获取文字的宽度
        }
    }

    public void setActionbarCityLogo() {
        setActionbarCityLogo(defaultCityShow);
    }

    /**
     * Replaces the center title with the logo for cityName, unless the title is a search box,
     * which is left alone. The logo URL is searched for in the saved preference first, then in the
     * loaded city list. The reflected default drawable is used when neither gives a URL. An empty
     * name, or no URL and no default drawable, returns without touching the title.
     */
    public void setActionbarCityLogo(final String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        SharedPreferenceService sharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // The saved value pairs a city with its logo as "city:logo". It only counts when the split
        // gives exactly two parts and the first equals cityName, so a value containing any further
        // colon is ignored.
        String cityHotSave = sharedPreferenceService.get("location_city_logo_url", "");

        String logo = "";
        //根据选中的据点查询对应的城市，更新城市icon
        if (!TextUtils.isEmpty(cityHotSave)) {
            String[] splitStrings = cityHotSave.split(":");
            if (splitStrings.length == 2) {
                if (TextUtils.equals(cityName, splitStrings[0])) {
                    logo = splitStrings[1];
                }
            }
        }

        if (TextUtils.isEmpty(logo)) {
            //主要针对未选择结点状态时，从城市列表获取对应的图标
            if (cityList != null) {
                // Scans every group's children without stopping early, so when several entries
                // share the name, the last match's picture wins.
                for (ListLocationCityBean data : cityList) {
                    ArrayList<LocationCityBean> childs = data.getChilds_column_data();
                    if (childs != null) {
                        for (LocationCityBean cityData : childs) {
                            if (TextUtils.equals(cityData.getCity(), cityName)) {
                                logo = cityData.getIndexpic();
                            }
                        }
                    }
                }
            }
        }

        // 0 means no default drawable. It is only looked up when no URL was found, and the check
        // below returns when both are missing.
        int defaultIcon = 0;
        //无城市图标时使用默认图标
        if (Util.isEmpty(logo)) {
            defaultIcon = ReflectResourceUtil.getDrawableId(mContext, "containerstyle1_default_city_logo");
        }
        //无城市图标 且无默认背景 不做处理
        if (defaultIcon == 0 && Util.isEmpty(logo)) {
            return;
        }

        View titleView = actionBar.getTitleView();
        if (titleView != null) {
            if (titleView instanceof ActionbarSearchLayout) {
                return;
            }
            // A logo view created by an earlier call carries the "location_logo" tag and is
            // reloaded in place. A title without a tag becomes the string "null" through valueOf,
            // so it does not match and is replaced.
            if (titleView instanceof ImageView && TextUtils.equals(String.valueOf(titleView.getTag()), "location_logo")) {
                ImageLoaderUtil.loadingImg(mContext, logo, (ImageView) titleView, defaultIcon);
            } else {
                // Any other title view is cleared first so the new tagged logo view becomes the
                // only title.
                actionBar.removeTitleViews();
                ImageView city_logo_heart = new ImageView(mContext);
                city_logo_heart.setTag("location_logo");
                city_logo_heart.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
                ImageLoaderUtil.loadingImg(mContext, logo, city_logo_heart, defaultIcon);
                actionBar.setTitleView(city_logo_heart);
            }
        } else {
            ImageView city_logo_heart = new ImageView(mContext);
            city_logo_heart.setTag("location_logo");
            city_logo_heart.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
            ImageLoaderUtil.loadingImg(mContext, logo, city_logo_heart, defaultIcon);
            actionBar.setTitleView(city_logo_heart);
        }
    }


    /**
     * Fetches the area list asynchronously from the URL built from the given config, which may
     * differ from the field. A response that fails validation is dropped. Errors are ignored and
     * cityList keeps its previous value. After a successful parse, the logo lookup is rerun for
     * defaultCityShow, since the city list is its second source.
     */
    public void loadCityData(Map<String, String> module_data) {
        String city_url = ListContainerApi.getListContainerAreaApi(module_data);

        DataRequestUtil.getInstance(mContext).request(city_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                cityList = ModListContainerDataUtil.getNewCityDatas(response);
                setActionbarCityLogo(defaultCityShow);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {

            }
        });
    }


    /**
     * A drawable that resolves from the theme goes into a 38 dp image view as the back view.
     * Otherwise the theme image "app_left_log" is used, or "daohanglogo" when that id is 0. The
     * result is passed on even if both lookups give 0.
     */
    private void setBackView(String backview_icon) {
        Drawable leftImg = ThemeUtil.getDrawable(backview_icon);
        if (leftImg != null) {
            ImageView left_view = getLeftMenuView();
            left_view.setImageDrawable(leftImg);
            actionBar.setBackView(left_view);
        } else {
            int resourceId = ThemeUtil.getImageRid("app_left_log");
            if (resourceId == 0) {
                resourceId = ThemeUtil.getImageRid("daohanglogo");
            }
            actionBar.setBackView(resourceId, false);
        }
    }

    /**
     * Adds a right-hand menu image (menu 1) only when attrs/navigate_right_action_icon names a
     * drawable the theme can resolve. The view gets no click listener here.
     */
    private void addRightUserView() {
        String rightIcon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");
        if (!TextUtils.isEmpty(rightIcon)) {
            Drawable rightDrawable = ThemeUtil.getDrawable(rightIcon);
            if (rightDrawable != null) {
                ImageView rightView = new ImageView(mContext);
                RelativeLayout.LayoutParams lp = null;
                String navAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
                // An action string containing "updateAvatar=1" switches to a 32 dp circular view
                // instead of the 38 dp square one. Both get 10 dp side margins.
                if (navAction.contains("updateAvatar=1")) {
                    CircleImageView circleImageView = new CircleImageView(mContext);
                    lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(32));
                    rightView = circleImageView;
                    rightView.setLayoutParams(lp);
                } else {
                    lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
                }
                lp.rightMargin = SizeUtils.dp2px(10);
                lp.leftMargin = SizeUtils.dp2px(10);
                rightView.setLayoutParams(lp);
                rightView.setImageDrawable(rightDrawable);
                actionBar.addMenu(1, rightView);
            }
        }
    }

    /**
     * Returns a 38 dp square image view. Its left margin is attrs/navigate_left_action_space
     * converted from dp, default 0.
     */
    private ImageView getLeftMenuView() {
        int space = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/navigate_left_action_space", 0));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
        lp.leftMargin = space;
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(lp);
        return view;
    }

    /*********************************定制型*************************************************/

    public void initCustomStyle(int customStyle) {
        // The style is stored before the layout is built so updateStatusInfo picks the matching
        // refresher. Values other than 1, 2, 3, 4, 6, 7 and 8 are stored but build nothing.
        this.customStyle = customStyle;
        switch (customStyle) {
            case 1:
                initStyle1();
                break;
            case 2:
                initStyle2();
                break;
            case 3:
                initStyle3();
                break;
            case 4:
                initStyle4();
                break;
            case 6:
                initStyle6();
                break;
            case 7:
                initStyle7();
                break;
            case 8:
                initStyle8();
                break;
        }
    }

    /**
     * Style 1: an optional back view, a fixed-width search box as menu 8, and an optional right
     * image. The back view is only added when attrs/navigate_left_action is non-empty, but its
     * icon comes from attrs/navigate_left_action_icon.
     */
    private void initStyle1() {
        String left_view_icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
        if (!TextUtils.isEmpty(left_view_icon)) {
            setBackView(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", ""));
        }
        searchLayout = new ActionbarSearchLayout(mContext);
        // The search width scales a 200-of-375 design width to the screen, multiplying before
        // dividing to keep integer precision. On a 1080 px screen that gives 576 px.
        int width = Variable.WIDTH * 200 / 375;
        searchLayout.setModuleData(module_data, width);
        actionBar.addMenu(8, searchLayout, false);

        String rightIcon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");
        if (!TextUtils.isEmpty(rightIcon)) {
            Drawable rightDrawable = ThemeUtil.getDrawable(rightIcon);
            if (rightDrawable != null) {
                ImageView rightView = new ImageView(mContext);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(62), SizeUtils.dp2px(15));
                lp.rightMargin = SizeUtils.dp2px(15);
                lp.leftMargin = SizeUtils.dp2px(40);
                rightView.setLayoutParams(lp);
                rightView.setImageDrawable(rightDrawable);
                actionBar.addMenu(1, rightView);
            }
        }
    }

    /**
     * Makes a search box whose click opens its own link. Unlike addSearchLayout, the click is not
     * reported. The listener uses this local instance, not the field, so it stays bound to the box
     * it was created with.
     */
    private ActionbarSearchLayout initSearchLayout() {
        ActionbarSearchLayout searchLayout = new ActionbarSearchLayout(mContext);
        searchLayout.setModuleData(module_data);
        searchLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", searchLayout.getLink(), "", searchLayout.getParamBundle());
            }
        });
        return searchLayout;
    }

    /**
     * 搜索 积分模块 布局
     */
    private void initStyle2() {
        // Style 2 builds one center row of optional weather, a search box and a vertical points
        // block as menu 3023, then the optional right user image. The back view follows the same
        // two-key rule as style 1.
        String left_view_icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
        if (!TextUtils.isEmpty(left_view_icon)) {
            setBackView(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", ""));
        }

        //中间布局 天气 + 搜索
        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);

        // attrs/showWeather is off when missing or unparseable. The weather view is only added
        // when the manager returns one, at 60 by 45 dp.
        boolean showWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeather", ""), false);
        if (showWeather) {
            if (weatherManager == null) {
                weatherManager = new ActionBarWeatherManager();
            }
            View wUIView = weatherManager.getWeatherView(mContext, module_data);
            if (wUIView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(60), SizeUtils.dp2px(45));
                centerLayout.addView(wUIView, lp);
            }
        }

        searchLayout = initSearchLayout();
        // Zero width with weight 1 lets the search box fill whatever the weather and points blocks
        // leave in the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, searchLayout.getWidgetHeight());
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin =SizeUtils.dp2px(5);
        centerLayout.addView(searchLayout, lp);

        //积分
        LinearLayout jifenLayout = getStyle2JifenLayout();
        // The points block only becomes clickable when attrs/navigate_right_2_action is set. That
        // link is opened directly, without the login check in onJifenAction.
        final String jifenAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", "");
        if (!TextUtils.isEmpty(jifenAction)) {
            jifenLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", jifenAction, "", null);
                }
            });
        }
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = SizeUtils.dp2px(10);
        lp.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.addView(jifenLayout, lp);

        // Row width is the screen width minus 38 dp and 60 dp. For example, at 3x density on a
        // 1080 px screen, 1080 - 114 - 180 = 786 px.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Variable.WIDTH - SizeUtils.dp2px(38) -
                SizeUtils.dp2px(60), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayout.setLayoutParams(rlp);
        actionBar.addMenu(3023, centerLayout, false);
        addRightUserView();
    }

    /**
     * Stacks the count above the fixed "当前积分" label and hides both when logged out. The count text
     * is left empty here and only filled by updateStyle2Info.
     */
    private LinearLayout getStyle2JifenLayout() {
        LinearLayout jifenLayout = new LinearLayout(mContext);
        jifenLayout.setOrientation(LinearLayout.VERTICAL);
        jifenLayout.setGravity(Gravity.CENTER);
        tvJifenCount = Util.getNewTextView(mContext);
        tvJifenCount.setTextColor(Color.WHITE);
        tvJifenCount.setTextSize(16);
        tvJifenCount.setGravity(Gravity.CENTER_HORIZONTAL);

        tvJifenTip = Util.getNewTextView(mContext);
        tvJifenTip.setTextColor(Color.WHITE);
        tvJifenTip.setTextSize(10);
        tvJifenTip.setText("当前积分");
        if (MemberManager.isUserLogin()) {
            tvJifenCount.setVisibility(View.VISIBLE);
            tvJifenTip.setVisibility(View.VISIBLE);
        } else {
            tvJifenCount.setVisibility(View.GONE);
            tvJifenTip.setVisibility(View.GONE);
        }

        jifenLayout.addView(tvJifenCount);
        jifenLayout.addView(tvJifenTip);

        return jifenLayout;
    }

    /**
     * Shows the current points, or hides the whole block when logged out. It uses both fields
     * without null checks, so initStyle2 must have run.
     */
    private void updateStyle2Info() {
        if (MemberManager.isUserLogin()) {
            tvJifenTip.setVisibility(View.VISIBLE);
            tvJifenCount.setVisibility(View.VISIBLE);
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
        } else {
            tvJifenTip.setVisibility(View.GONE);
            tvJifenCount.setVisibility(View.GONE);
        }
    }

    /**
     * Style 3 puts the module logo on the left, then a center row of a weighted search box and a
     * points block with a rotating tip as menu 3023, then the optional right user image. The left
     * margin comes from attrs/moduleLogoLeftDistance, read as an integer and applied in dp.
     */
    private void initStyle3() {
        String left_icon = ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImage", "");
        float margin_left = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoLeftDistance", "0"));
        int height = SizeUtils.dp2px(40);
        int image_width = 360;
        int image_height = 148;
        // The logo keeps a 360:148 aspect ratio at 40 dp high. At 3x density that is 120 px high
        // and 120 * 360 / 148 = 291 px wide after integer division. The center row then gets the
        // screen width minus that logo width and 60 dp.
        int width = height * image_width / image_height;
        RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams(width, height);
        left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        left_lp.leftMargin = SizeUtils.dp2px(margin_left);
        ImageView left_view = new ImageView(mContext);
        left_view.setLayoutParams(left_lp);

        Drawable left_drawable = ThemeUtil.getDrawable(left_icon);
        if (left_drawable != null) {
            left_view.setImageDrawable(left_drawable);
        }
        actionBar.setBackView(left_view);

        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout = initSearchLayout();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, searchLayout.getWidgetHeight());
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin =SizeUtils.dp2px(5);
        centerLayout.addView(searchLayout, lp);

        //积分
        LinearLayout jifenLayout = getStyle3JifenLayout();
        final String jifenAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", "");
        jifenEmptyText = EMPTY_TAG;
        if (!TextUtils.isEmpty(jifenAction)) {
            jifenLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", jifenAction, "", null);
                }
            });
        }
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = SizeUtils.dp2px(10);
        lp.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.addView(jifenLayout, lp);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Variable.WIDTH - width -
                SizeUtils.dp2px(60), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayout.setLayoutParams(rlp);
        actionBar.addMenu(3023, centerLayout, false);
        addRightUserView();
    }

    /**
     * The color uses the module's navBarTitleColor, then the global one, then white. The count is
     * left empty until updateStyle3Info.
     */
    private LinearLayout getStyle3JifenLayout() {
        int fontColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));

        LinearLayout jifenLayout = new LinearLayout(mContext);
        jifenLayout.setOrientation(LinearLayout.HORIZONTAL);
        jifenLayout.setGravity(Gravity.CENTER);

        tvJifenTip = Util.getNewTextView(mContext);
        tvJifenTip.setTextColor(fontColor);
        tvJifenTip.setTextSize(9);
        // One em of width makes the two-character tip wrap one character per line, stacked beside
        // the count.
        tvJifenTip.setEms(1);
        tvJifenTip.setText(style3JifenStr[style3JifenIndex]);

        tvJifenCount = Util.getNewTextView(mContext);
        tvJifenCount.setTextColor(fontColor);
        tvJifenCount.setTextSize(16);
        tvJifenCount.setGravity(Gravity.CENTER_HORIZONTAL);
        tvJifenCount.setPadding(SizeUtils.dp2px(4), 0, 0, 0);

        jifenLayout.addView(tvJifenTip);
        jifenLayout.addView(tvJifenCount);

        return jifenLayout;
    }

    /**
     * Writes the points, or EMPTY_TAG when logged out, then schedules the tip animation once.
     */
    private void updateStyle3Info() {
        if (MemberManager.isUserLogin()) {
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
        } else {
            tvJifenCount.setText(EMPTY_TAG);
        }
        if (style3JifenAnim == null) {
            // The one-second delay lets the tip be laid out first, so its width and height give a
            // real pivot. An unmeasured view reports 0 for both.
            tvJifenTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float cx = tvJifenTip.getWidth() / 2.0f;
                    float cy = tvJifenTip.getHeight() / 2.0f;
                    style3JifenAnim = new RotateAnimation(cx, cy, true);
                    style3JifenAnim.setDuration(3000);
                    style3JifenAnim.setRepeatCount(Animation.INFINITE);
                    style3JifenAnim.setFillAfter(true);
                    style3JifenAnim.setInterpolatedTimeListener(new RotateAnimation.InterpolatedTimeListener() {
                        @Override
                        public void interpolatedTime(float interpolatedTime) {
                            // The text changes only after the halfway point of each 3000 ms cycle,
                            // so the swap happens mid-rotation.
                            if (interpolatedTime > 0.5) {
                                tvJifenTip.setText(style3JifenStr[style3JifenIndex]);
                            }
                        }
                    });
                    style3JifenAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        // Each repeat flips the index, so consecutive cycles alternate between the
                        // two strings.
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            if (style3JifenIndex == 0) {
                                style3JifenIndex = 1;
                            } else {
                                style3JifenIndex = 0;
                            }
                        }
                    });
                    // The index is set to 1 before starting, so the first cycle turns "点击" into
                    // "挣积分" at its midpoint. After the first repeat the index is 0 and the next
                    // midpoint shows "点击" again.
                    style3JifenIndex = 1;
                    tvJifenTip.startAnimation(style3JifenAnim);
                }
            }, 1000);
        }
    }

    /**
     * Style 4: a 42 dp logo as the back view, then a center row of a fixed-width search box, a
     * scan button, an optional tide label and a points block as menu 3023. No right user image is
     * added.
     */
    private void initStyle4() {
        String leftIcon = ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImage", "");
        int iconHeight = SizeUtils.dp2px(42);
        int iconWidth = SizeUtils.dp2px(42);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.leftMargin = SizeUtils.dp2px(10);
        rlp.rightMargin = SizeUtils.dp2px(10);
        ImageView left_view = new ImageView(mContext);
        left_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        left_view.setLayoutParams(rlp);
        Drawable left_drawable = ThemeUtil.getDrawable(leftIcon);
        if (left_drawable != null) {
            left_view.setImageDrawable(left_drawable);
        }
        actionBar.setBackView(left_view);


        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout = initSearchLayout();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(searchLayout.getWidgetWidth(), searchLayout
                .getWidgetHeight());
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin =SizeUtils.dp2px(5);
        centerLayout.addView(searchLayout, lp);

        //扫码
        ImageView scanView = new ImageView(mContext);
        // The 28 dp scan icon with 5 dp padding opens the built-in "qrScanList" target.
        scanView.setImageResource(R.drawable.listcontainer1_icon_scan);
        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
        int padding = SizeUtils.dp2px(5);
        scanView.setPadding(padding, padding, padding, padding);
        scanParams.gravity = Gravity.CENTER_VERTICAL;
        scanParams.leftMargin = SizeUtils.dp2px(10);
        scanView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                SpecialGo2Util.goBuiltInLink(mContext, "", "qrScanList", null);
            }
        });
        centerLayout.addView(scanView, scanParams);

        //潮汐
        addStyle4TideForecast();
        // The tide label only exists when addStyle4TideForecast found showSpringTide enabled.
        // Tapping it opens a tide popup centered over the action bar.
        if (tvTideForecast != null) {
            centerLayout.addView(tvTideForecast);
            tvTideForecast.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    TideForecastPopup tideForecastPopup = new TideForecastPopup(mContext);
                    tideForecastPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
                    tideForecastPopup.show();
                }
            });
        }

        // An empty placeholder means a logged-out user sees only the icon. It is set before the
        // points block is built because the builder reads it.
        jifenEmptyText = "";

        LinearLayout jifenLayout = getStyle4JifenLayout();
        jifenLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onJifenAction();
            }
        });

        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpp.leftMargin = SizeUtils.dp2px(10);
        lpp.rightMargin = SizeUtils.dp2px(10);
        lpp.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.addView(jifenLayout, lpp);


        actionBar.addMenu(3023, centerLayout, false);
    }

    /**
     * Builds a 16 dp icon beside a 10 sp count. Only tvJifenCount is replaced and tvJifenTip is
     * left as it was, which is why style 4 refreshes through the generic null-checked branch.
     */
    private LinearLayout getStyle4JifenLayout() {
        LinearLayout jifenLayout = new LinearLayout(mContext);
        jifenLayout.setOrientation(LinearLayout.HORIZONTAL);
        jifenLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconView = new ImageView(mContext);
        iconView.setImageResource(R.drawable.listcontainer1_style4_icon_jifen);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        iconParams.rightMargin = SizeUtils.dp2px(4);

        tvJifenCount = Util.getNewTextView(mContext);
        tvJifenCount.setTextColor(Color.WHITE);
        tvJifenCount.setTextSize(10);
        tvJifenCount.setGravity(Gravity.CENTER_HORIZONTAL);

        if (MemberManager.isUserLogin()) {
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
        } else {
            tvJifenCount.setText(jifenEmptyText);
        }

        jifenLayout.addView(iconView, iconParams);
        jifenLayout.addView(tvJifenCount);

        return jifenLayout;
    }

    /**
     * Creates the tide label only when attrs/showSpringTide parses as true, with "0" and missing
     * values counting as false. Until updateStyle4Tide runs, it shows 00:00 for both the day and
     * night tide. The view is not added here; initStyle4 adds it to its row.
     */
    public void addStyle4TideForecast() {
        boolean showSpringTide = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSpringTide", "0"), false);
        if (showSpringTide) {
            tvTideForecast = new TextView(mContext);
            tvTideForecast.setTextColor(Color.WHITE);
            tvTideForecast.setTextSize(10);

            Util.setText(tvTideForecast, String.format("日潮%s\n夜潮%s", "00:00", "00:00"));

            int padding = SizeUtils.dp2px(8);
            tvTideForecast.setPadding(padding, 0, padding, 0);

            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpp.gravity = Gravity.CENTER_VERTICAL;
            tvTideForecast.setLayoutParams(lpp);

        }
    }

    /**
     * Does nothing when no tide label exists. A null bean hides the label. Otherwise both times
     * are cut from "yyyy-MM-dd HH:mm:ss" down to "HH:mm", so a value whose time part is 06:45:00
     * shows as 06:45.
     */
    public void updateStyle4Tide(TideForecastBean bean) {
        if (tvTideForecast == null) {
            return;
        }
        if (bean == null) {
            tvTideForecast.setVisibility(View.GONE);
        } else {
            tvTideForecast.setVisibility(View.VISIBLE);
            Util.setText(tvTideForecast, String.format("日潮%s\n夜潮%s", DataConvertUtil.formatTime(bean.getStartForeTime(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm"), DataConvertUtil.formatTime(bean.getEndForeTime(), "yyyy-MM-dd HH:mm:ss", "HH" +
                    ":mm")));
        }
    }

    /**
     * logo + 搜索 + 积分 布局
     */
    private void initStyle6() {
        // The logo scales a 74-wide design width to the screen and keeps a 74:34 ratio. On a 1080
        // px screen, 1080 * 74 / 375 = 213 px wide and 213 * 34 / 74 = 97 px high after integer
        // division.
        int image_width = Variable.WIDTH * 74 / 375;
        int image_height = image_width * 34 / 74;
        String left_icon = ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImage", "");
        float margin_left = 15;

        RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams(image_width, image_height);
        left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        left_lp.leftMargin = SizeUtils.dp2px(margin_left);
        left_lp.rightMargin = SizeUtils.dp2px(20);
        ImageView left_view = new ImageView(mContext);
        left_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        left_view.setLayoutParams(left_lp);

        Drawable left_drawable = ThemeUtil.getDrawable(left_icon);
        if (left_drawable != null) {
            left_view.setImageDrawable(left_drawable);
        }
        actionBar.setBackView(left_view);

        LinearLayout centerLayout = new LinearLayout(mContext);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout = initSearchLayout();
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(searchLayout.getWidgetWidth(), searchLayout
                .getWidgetHeight());
        lps.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.addView(searchLayout, lps);

        // Set before building so a logged-out user sees EMPTY_TAG next to the icon.
        jifenEmptyText = EMPTY_TAG;
        LinearLayout jifenLayout = getStyle6JiFenLayout();
        jifenLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onJifenAction();
            }
        });

        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpp.leftMargin = SizeUtils.dp2px(18);
        lpp.rightMargin = SizeUtils.dp2px(15);
        lpp.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.addView(jifenLayout, lpp);

        actionBar.addMenu(3023, centerLayout, false);
    }

    /**
     * Compacts counts above 9999 into tens of thousands with one decimal and "万". 12345 becomes
     * "1.2万", while 9999 stays as written. Locale.CHINA fixes the decimal point. It uses
     * tvJifenCount without a null check, so style 6 or 7 must have been built.
     */
    private void updateStyle6Info(int style) {
        if (MemberManager.isUserLogin()) {
            String jifenStr = Variable.GOLD_OR_JIFEN;
            int jifenCount = ConvertUtils.toInt(jifenStr);
            if (jifenCount > 9999) {
                float floatCount = jifenCount / 10000f;
                jifenStr = String.format(Locale.CHINA, "%.1f", floatCount) + "万";
            }
            tvJifenCount.setText(jifenStr);
        } else {
            tvJifenCount.setText(jifenEmptyText);
        }
    }

    /**
     * A 16 dp icon is centered in a 25 dp shadow frame, with a 12 sp count 5 dp to its right. The
     * first text is the raw points string, which is not compacted until updateStatusInfo runs.
     */
    private LinearLayout getStyle6JiFenLayout() {
        LinearLayout jifenLayout = new LinearLayout(mContext);
        jifenLayout.setOrientation(LinearLayout.HORIZONTAL);
        jifenLayout.setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout iconParent = new FrameLayout(mContext);
        iconParent.setBackgroundResource(R.drawable.list_container1_style6_jifen_shadow);
        ImageView iconView = new ImageView(mContext);
        iconView.setImageResource(R.drawable.listcontainer1_style6_icon_jifen);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        iconParams.gravity = Gravity.CENTER;
        iconParent.addView(iconView, iconParams);

        tvJifenCount = Util.getNewTextView(mContext);
        tvJifenCount.setTextColor(Color.WHITE);
        tvJifenCount.setTextSize(12);
        tvJifenCount.setGravity(Gravity.CENTER_HORIZONTAL);
        if (MemberManager.isUserLogin()) {
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
        } else {
            tvJifenCount.setText(jifenEmptyText);
        }

        jifenLayout.addView(iconParent, new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(25)));

        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpp.leftMargin = SizeUtils.dp2px(5);
        jifenLayout.addView(tvJifenCount, lpp);

        return jifenLayout;
    }

    /**
     * Style 7 clears every left view and then adds one row, screen-wide, as menu 3023. The row
     * holds a 72 by 22 dp logo, a weighted search box, a 26 dp scan button and a points block.
     */
    private void initStyle7() {
        LinearLayout line = new LinearLayout(mContext);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        line.setLayoutParams(pp);
        line.setOrientation(LinearLayout.HORIZONTAL);
        String leftIcon = ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImage", "");
        actionBar.removeAllLeftView();
        ImageView leftView = new ImageView(mContext);
        leftView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable left_drawable = ThemeUtil.getDrawable(leftIcon);
        if (left_drawable != null) {
            leftView.setImageDrawable(left_drawable);
        }
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(SizeUtils.dp2px(72), SizeUtils.dp2px(22));
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = SizeUtils.dp2px(15);
        llp.rightMargin = SizeUtils.dp2px(13);
        line.addView(leftView, llp);

        searchLayout = initSearchLayout();
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(searchLayout.getWidgetWidth(), searchLayout
                .getWidgetHeight());
        lps.gravity = Gravity.CENTER_VERTICAL;
        // As the only weighted child, the search box starts at its widget width and takes whatever
        // width is left in the row.
        lps.weight = 1;
        line.addView(searchLayout, lps);

        //扫码
        ImageView scanView = new ImageView(mContext);
        scanView.setImageResource(R.drawable.listcontainer1_icon_scan);
        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(26), SizeUtils.dp2px(26));
        int padding = SizeUtils.dp2px(5);
        scanView.setPadding(padding, padding, padding, padding);
        scanParams.gravity = Gravity.CENTER_VERTICAL;
        scanParams.leftMargin = SizeUtils.dp2px(15);
        scanView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                SpecialGo2Util.goBuiltInLink(mContext, "", "qrScanList", null);
            }
        });
        line.addView(scanView, scanParams);

        jifenEmptyText = EMPTY_TAG;
        LinearLayout jifenLayout = getStyle7JifenLayout();
        jifenLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // This click bypasses onJifenAction. Without a token it opens login. With a token
                // it opens attrs/navigate_right_action, and does nothing when that is empty.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goLoginActivity(mContext, sign);
                } else {
                    String navAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
                    if (!TextUtils.isEmpty(navAction)) {
                        Go2Util.goTo(mContext, "", navAction, "", null);
                    }
                }
            }
        });

        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpp.leftMargin = SizeUtils.dp2px(18);
        lpp.rightMargin = SizeUtils.dp2px(15);
        lpp.gravity = Gravity.CENTER_VERTICAL;
        line.addView(jifenLayout, lpp);


        actionBar.addMenu(3023, line, false);
    }

    /**
     * Builds a 20 dp icon beside a 14 sp count. Only tvJifenCount is replaced, and
     * updateStyle6Info refreshes it for style 7.
     */
    private LinearLayout getStyle7JifenLayout() {
        LinearLayout jifenLayout = new LinearLayout(mContext);
        jifenLayout.setOrientation(LinearLayout.HORIZONTAL);
        jifenLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconView = new ImageView(mContext);
        iconView.setImageResource(R.drawable.listcontainer1_style7_icon_jifen);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        iconParams.rightMargin = SizeUtils.dp2px(2);

        tvJifenCount = Util.getNewTextView(mContext);
        tvJifenCount.setTextColor(Color.WHITE);
        tvJifenCount.setTextSize(14);
        tvJifenCount.setGravity(Gravity.CENTER_HORIZONTAL);

        if (MemberManager.isUserLogin()) {
            tvJifenCount.setText(Variable.GOLD_OR_JIFEN);
        } else {
            tvJifenCount.setText(jifenEmptyText);
        }

        jifenLayout.addView(iconView, iconParams);
        jifenLayout.addView(tvJifenCount);

        return jifenLayout;
    }

    /**
     * Applies the style-7 top background drawable together with a white color. Any other style
     * value leaves the background unchanged.
     */
    public void initStyle7Bg(int style) {
        if (style == 7) {
            actionBar.setConfigBackground(ThemeUtil.getDrawable(R.drawable.listcontainer1_top_bg1),
                    ColorUtil.getColor("#ffffff"));
        }
    }

    /**
     * 左侧图标 + 天气 + 搜索 + 右侧图标 布局
     */
    private void initStyle8() {
        // Style 8 clears the left views and builds one screen-wide row as menu 3023. The row holds
        // a clickable left icon, optional weather, a weighted search box and an optional clickable
        // right icon. No points view is created, so updateStatusInfo falls to the generic branch.
        LinearLayout line = new LinearLayout(mContext);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(Variable.WIDTH, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        line.setLayoutParams(pp);
        line.setOrientation(LinearLayout.HORIZONTAL);
        String leftIcon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", "");
        actionBar.removeAllLeftView();
        ImageView leftView = new ImageView(mContext);
        leftView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable left_drawable = ThemeUtil.getDrawable(leftIcon);
        if (left_drawable != null) {
            leftView.setImageDrawable(left_drawable);
        }
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(37));
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = SizeUtils.dp2px(15);
        llp.rightMargin = SizeUtils.dp2px(19);
        // The action strings are read once here and captured by the listeners, so later config
        // changes do not reach the click handlers. An empty left action makes the icon ignore
        // taps.
        final String navigate_left_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");

        leftView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(navigate_left_action)) {
                    // SpecialGo2Util gets the first try. When it returns true the click ends
                    // there; otherwise the action is opened as a normal link under the joined
                    // sign.
                    boolean isSpecial = SpecialGo2Util.actionBarRightAction(mContext, sign, navigate_left_action);
                    if ((isSpecial)) {
                        return;
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_left_action, "", null);
                    }
                }
            }
        });

        line.addView(leftView, llp);

        // As in style 2, weather is off unless attrs/showWeather parses as true. A view the
        // manager returns is placed at 35 dp with a 19 dp gap to its right.
        boolean showWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeather", ""), false);
        if (showWeather) {
            if (weatherManager == null) {
                weatherManager = new ActionBarWeatherManager();
            }
            View wUIView = weatherManager.getWeatherView(mContext, module_data);
            if (wUIView != null) {
                llp = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
                llp.rightMargin = SizeUtils.dp2px(19);
                llp.gravity = Gravity.CENTER_VERTICAL;
                line.addView(wUIView, llp);
            }
        }

        searchLayout = initSearchLayout();
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(searchLayout.getWidgetWidth(), searchLayout
                .getWidgetHeight());
        lps.gravity = Gravity.CENTER_VERTICAL;
        lps.weight = 1;
        line.addView(searchLayout, lps);

        // The right icon is only added when its name resolves to a theme drawable. Its click
        // follows the same special-then-normal order as the left icon.
        final String navigate_right_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
        String navigate_right_action_icon = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");

        if (!TextUtils.isEmpty(navigate_right_action_icon)) {
            Drawable drawable = ThemeUtil.getDrawable(navigate_right_action_icon);
            if (drawable != null) {
                ImageView rightView = new ImageView(mContext);
                rightView.setImageDrawable(drawable);

                LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
                lpp.gravity = Gravity.CENTER_VERTICAL;
                lpp.leftMargin = SizeUtils.dp2px(17);
                lpp.rightMargin = SizeUtils.dp2px(15);
                rightView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if (!TextUtils.isEmpty(navigate_right_action)) {
                            boolean isSpecial = SpecialGo2Util.actionBarRightAction(mContext, sign, navigate_right_action);
                            if ((isSpecial)) {
                                return;
                            } else {
                                Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action, "", null);
                            }

                        }
                    }
                });
                line.addView(rightView, lpp);
            }
        }
        actionBar.addMenu(3023, line, false);
    }
}
