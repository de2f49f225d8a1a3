/*
 * Custom action bar for multi-app mode that combines the host app's configuration
 * (origin_config_map) with per-module settings. Each constructor runs initView, which inflates the
 * bar layout, applies the host background, right icon and title, and attaches click handlers.
 * setModule_data later applies module settings: it shows or hides the language switch and adjusts
 * margins, optionally swaps the title for a centred search layout, and enables the back button
 * only when the back link is "back". The back button, and the right button when its link is
 * "back", call MultiAppsInitDateUtil.resetAppConfig. Every other button navigates to a configured
 * link through Go2Util.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * Description:多应用模式下的自定义ActionBar
 */
public class MultiAppsActionBar extends BaseActionBar{

    private ImageView multiapp_actionbar_back;
    private ImageView multiapp_actionbar_right;
    private TextView multiapp_actionbar_searchtext;
    private TextView multiapp_actionbar_title;
    private ImageView multiapp_actionbar_voice;
    private ImageView multiapp_actionbar_switch;
    private String showLanguageSwitch;
    private ViewGroup contentLayout;
    private Context mContext;

    /**
     * When the back link equals this value the back button stays clickable, and when the right
     * button's outlink equals it, tapping the right button resets the app config instead of
     * navigating.
     */
    public static final String BACK_OUT_LINK_BACK = "back";
    public static final String BACK_OUT_LINK_NO_RESPONSE = "noResponse";
    /**
     * Static, so each setModule_data call overwrites it for every instance of this bar.
     */
    public static String backOutlink;
    /**
     * A non-empty value makes setModule_data hide the title and add a search layout in its place.
     */
    private String navigationSearchLink ;

    public MultiAppsActionBar(Context context) {
        super(context);
        initView(context);
    }

    public MultiAppsActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiAppsActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        // The superclass receives the map before the language switch, back link and search
        // settings are read from it.
        super.setModule_data(module_data);

        //是否打开语言切换开关
        showLanguageSwitch = ConfigureUtils.getMultiValue(module_data, "attrs/language_switch", "0");
        // Falls back to "back" when the key is missing, which keeps the back button enabled.
        backOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/subApp_nav_left_link", BACK_OUT_LINK_BACK);
        navigationSearchLink = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");

        RelativeLayout.LayoutParams searchLlp = (RelativeLayout.LayoutParams) multiapp_actionbar_searchtext.getLayoutParams();
        RelativeLayout.LayoutParams titleLlp = (RelativeLayout.LayoutParams) multiapp_actionbar_title.getLayoutParams();
        // When the switch is shown ("1"), the search text gets a 100dp left margin and the title
        // sits to the right of the switch; otherwise the margin is 50dp.
        if(TextUtils.equals("1",showLanguageSwitch)) {
            multiapp_actionbar_switch.setVisibility(View.VISIBLE);
            searchLlp.leftMargin = Util.toDip(100);
            // The switch icon follows the current app language: Korean shows the Korean icon, and
            // any other language shows the Chinese one.
            if(TextUtils.equals("Korean", AppLanguageUtils.getAppLanguage(mContext))){
                ThemeUtil.setImageResource(multiapp_actionbar_switch,R.drawable.switch_korean_icon);
            }else{
                ThemeUtil.setImageResource(multiapp_actionbar_switch,R.drawable.switch_chinese_icon);
            }
            titleLlp.addRule(RelativeLayout.RIGHT_OF, multiapp_actionbar_switch.getId());
        }else{
            multiapp_actionbar_switch.setVisibility(View.GONE);
            searchLlp.leftMargin = Util.toDip(50);
        }
        // Gives the title the "daohanglogo" left drawable, sized 35 by 35 dp.
        ThemeUtil.setDrawableLeft(mContext,multiapp_actionbar_title, "daohanglogo");
        Util.setCompoundDrawables(multiapp_actionbar_title,Util.dip2px(35),Util.dip2px(35),0);

        if(!TextUtils.isEmpty(navigationSearchLink)){
            Util.setVisibility(multiapp_actionbar_title,View.GONE);
            ActionbarSearchLayout actionbarSearchLayout = new ActionbarSearchLayout(mContext);
            actionbarSearchLayout.setModuleData(module_data);
            // The cast requires ActionbarSearchLayout to have RelativeLayout.LayoutParams set
            // already; the layout is then centred in contentLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionbarSearchLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(actionbarSearchLayout, layoutParams);

            actionbarSearchLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Navigates to the link and parameter bundle that the search layout read from
                    // module_data.
                    Go2Util.goTo(mContext, "", actionbarSearchLayout.getLink(),
                            "", actionbarSearchLayout.getParamBundle());
                }
            });
        }

        // For example, a backOutlink of "noResponse" makes flag false, so the back button is
        // disabled and its reset listener no longer fires.
        boolean flag = (!TextUtils.isEmpty(backOutlink) && TextUtils.equals(backOutlink, BACK_OUT_LINK_BACK));
        multiapp_actionbar_back.setClickable(flag);
        multiapp_actionbar_back.setEnabled(flag);
    }


    private void initView(Context context) {
        // Stored first because every click listener set up in setListener uses mContext.
        mContext = context;
        // Inflated with a null parent; its size comes from the params passed at the final addView,
        // full width and 45dp high.
        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.multiapp_actionbar_layout, null);
        setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        multiapp_actionbar_back = (ImageView) contentLayout.findViewById(R.id.multiapp_actionbar_back);
        multiapp_actionbar_right = (ImageView) contentLayout.findViewById(R.id.multiapp_actionbar_right);
        multiapp_actionbar_searchtext = (TextView) contentLayout.findViewById(R.id.multiapp_actionbar_searchtext);
        multiapp_actionbar_title = (TextView) contentLayout.findViewById(R.id.multiapp_actionbar_title);
        multiapp_actionbar_voice = (ImageView) contentLayout.findViewById(R.id.multiapp_actionbar_voice);
        multiapp_actionbar_switch = (ImageView) contentLayout.findViewById(R.id.multiapp_actionbar_switch);

        // Applies the host background colour and, when an image key resolves to a drawable,
        // replaces it with that image.
        initActionBarBg();

        // Uses the configured right icon when it resolves to a drawable, otherwise the bundled
        // default icon.
        Drawable drawable = ThemeUtil.getDrawable(MultiAppsConfigureUtil.getActionBarRightImg());

        if(null != drawable){
            multiapp_actionbar_right.setImageDrawable(drawable);
        }else{
            multiapp_actionbar_right.setImageResource(R.drawable.multi_navbar_icon_right);
        }

        // The right button is shown only when the host config provides an outlink for it.
        Util.setVisibility(multiapp_actionbar_right, TextUtils.isEmpty(MultiAppsConfigureUtil.getActionBarRightOutlink()) ? View.GONE : View.VISIBLE);
        // Reads the flag from the host config, passing "0" as the default when the key is absent.
        boolean isHiddenMainAppName = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "attrs/isHiddenMainAppName", "0"));
        String mainAppTitle = ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "app_name", "");
        String subAppTitle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", "");
        if(isHiddenMainAppName){
            Util.setText(multiapp_actionbar_title, subAppTitle);
        }else{
            // For example, a main app name "A" and sub-app name "B" produce the title "A•B"; when
            // the main name is hidden, only "B" is shown.
            Util.setText(multiapp_actionbar_title, mainAppTitle + "•" + subAppTitle);
        }
        multiapp_actionbar_title.setTextColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarTitleColor", ""));

        // The search text gets 20dp compound drawables but starts hidden.
        Util.setCompoundDrawables(multiapp_actionbar_searchtext,Util.dip2px(20),Util.dip2px(20),0);
        Util.setVisibility(multiapp_actionbar_searchtext,View.GONE);

        addView(contentLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(45)));

        setListener();

    }


    private void initActionBarBg(){
        setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        Drawable bgDrawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackgroundImage", ""));
        // The image replaces the colour set just above instead of being layered over it.
        if (null != bgDrawable) {
            setBackground(bgDrawable);
        }
    }


    private void setListener() {
        multiapp_actionbar_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Tapping back resets the app configuration rather than finishing an activity.
                MultiAppsInitDateUtil.resetAppConfig(mContext);
            }
        });

        multiapp_actionbar_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String url = MultiAppsConfigureUtil.getActionBarRightOutlink();
                // A right-button outlink of exactly "back" behaves like the back button; any other
                // value is opened with Go2Util.
                if(!TextUtils.isEmpty(url) && TextUtils.equals(url, BACK_OUT_LINK_BACK)) {
                    MultiAppsInitDateUtil.resetAppConfig(mContext);
                } else {
                    Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getActionBarRightOutlink(), "", null);
                }
            }
        });

        multiapp_actionbar_searchtext.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Search and voice open outlinks taken from the host config at the moment of the
                // click.
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getSearchOutlink(), "", null);
            }
        });

        multiapp_actionbar_voice.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", MultiAppsConfigureUtil.getVoiceOutlink(), "", null);
            }
        });

        multiapp_actionbar_switch.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The switch view is passed along with the context when the language dialog is
                // shown.
                DialogUtil.showSwitchingLanguageDialog2(mContext,multiapp_actionbar_switch);
            }
        });
    }

    @Override
    public void setConfigBackground(Drawable bgDrawable, int bgColor){
        // With an image, the colour sits on the bottom layer and the image on top, so transparent
        // parts of the image show the colour; without one, only the colour is set.
        if(bgDrawable != null){
            //添加颜色, 设置默认颜色
            ColorDrawable colorDrawable = new ColorDrawable(bgColor);
            Drawable[] drawables = new Drawable[]{colorDrawable, bgDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            super.setBackground(layerDrawable);

        }else{
            super.setBackgroundColor(bgColor);
        }
    }
}
