/*
 * Builds a user settings screen whose rows are shown or hidden from app configuration, the
 * module's solidify list, login state and device ROM. onCreate loads the solidify list first,
 * because assignViews queries it through isHasSolidify. It then binds and filters the views in
 * assignViews, and initView fills in current values and calls setListener. Most row clicks are
 * handed to a shared UserSettingUtil or to Go2Util navigation, and each is followed by a menu
 * statistics report. onStart and onStop report page entry and the time spent on the page in
 * seconds.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.UserCenterReportUtil;
import com.zenbefen.android.factory.util.UserLoginCancleUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.RomUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingForCZActivity extends BaseSimpleActivity {

    public static final String IS_FROM_MINEFORWX = "IS_FROM_MINEFORWX";
    protected boolean show_invitationCode;
    private boolean hideNight, hideFontSize;
    private RadioGroup font_radiogroup;
    private LinearLayout setting_font_ll, setting_night_ll, setting_introduce;
    private CheckBox setting_notify, setting_neight;
    private LinearLayout setting_clear_cache_ll, setting_support;
    private TextView setting_clear_cache_size;
    private TextView setting_current_version;
    private LinearLayout setting_about_ll;
    private String isShowIntroduce;
    private TextView setting_quit;
    private LinearLayout info_recommend_btn, setting_logout_ll, setting_update_ll;
    private UserSettingUtil settingUtil;
    private LinearLayout setting_carestyle, setting_theme_ll;
    private TextView setting_carestyle_text;
    private CheckBox setting_theme;
    private LinearLayout setting_open_data_ll, setting_clipboard_layout;
    private CheckBox setting_clipboard;

    private String aboutUsLink, privacyLink, protocolLink;
    private boolean isLoginoutNet = false;
    private boolean loginCancleStyle;
    private boolean openDataShare;
    private int buttonColor;
    private LinearLayout setting_privacy_ll, setting_protocol_ll;
    /**
     * Feature keys enabled for this module. The field is static, so every instance shares it, and
     * each onCreate overwrites it before any isHasSolidify call.
     */
    private static List<String> solidify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // Must run before assignViews, since the visibility checks there read solidify.
        solidify = ConfigureUtils.readModuleSolidify(module_data);
        show_invitationCode = Variable.HAS_INVITATIONCODE;
        buttonColor = ModuleData.getButtonBgColor(module_data);
        setContentView(R.layout.usercenter0_set_cz_activity);
        assignViews();
        // Leaves this activity as the only entry in the shared cancellation activity list,
        // dropping whatever earlier screens had added.
        LoginConstant.cancle_activities.clear();
        LoginConstant.cancle_activities.add(this);
        initView();
    }

    /**
     * Set in onStart and read in onStop to measure how long the page was visible.
     */
    private long mEnterTimeStamp;

    @Override
    protected void onStart() {
        super.onStart();
        mEnterTimeStamp = System.currentTimeMillis();
        HashMap<String, Object> params = NewsReportDataUtil.getPageEnterParams(null, getEventTrackingPageTag(), null);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HashMap<String, Object> params = new HashMap<>();
        // Integer division truncates to whole seconds. For example, 65,400 ms on screen is
        // reported as 65.
        params.put("data_duration", (System.currentTimeMillis() - mEnterTimeStamp) / 1000);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageViewDurationParams(null, "Fmy", params));
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // A missing key defaults to "1", so the night row shows unless the config holds some other
        // value. For example, "0" makes hideNight true.
        hideNight = !ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openNightMode", "1").equals("1");
        hideFontSize = !ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openTextFont", "1").equals("1");
        aboutUsLink = ConfigureUtils.getMultiValue(module_data, "attrs/aboutUsLink", "");
        // These switches default to "0" when the key is absent and are then converted with
        // ConvertUtils.toBoolean.
        isLoginoutNet = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/request_loginoutApi", "0"));
        loginCancleStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginCancleStyle", "0"));
        openDataShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openDataShare", "0"));
        privacyLink = ConfigureUtils.getMultiValue(module_data, "attrs/privacyPolicyLink", "");
        protocolLink = ConfigureUtils.getMultiValue(module_data, "attrs/userAgreementLink", "");

    }

    /**
     * Reads hideNight, hideFontSize and openDataShare, which only getModuleData assigns. If that
     * has not run yet, they are still false and the related rows show.
     */
    private void assignViews() {
        setting_font_ll = (LinearLayout) findViewById(R.id.setting_font_ll);
        font_radiogroup = (RadioGroup) this.findViewById(R.id.font_radiogroup);
        setting_night_ll = (LinearLayout) findViewById(R.id.setting_night_ll);
        setting_open_data_ll = (LinearLayout) findViewById(R.id.setting_open_data_ll);
        setting_neight = (CheckBox) this.findViewById(R.id.setting_neight);
        setting_notify = (CheckBox) this.findViewById(R.id.setting_notify);
        setting_clear_cache_ll = (LinearLayout) findViewById(R.id.setting_clear_cache_ll);
        setting_clear_cache_size = (TextView) this.findViewById(R.id.setting_clear_cache_size);
        setting_introduce = (LinearLayout) findViewById(R.id.setting_introduce);
        setting_support = (LinearLayout) this.findViewById(R.id.setting_support);
        setting_current_version = (TextView) this.findViewById(R.id.setting_current_version);
        setting_about_ll = (LinearLayout) this.findViewById(R.id.setting_about_ll);
        setting_carestyle_text = (TextView) this.findViewById(R.id.setting_carestyle_text);
        setting_carestyle = (LinearLayout) this.findViewById(R.id.setting_carestyle);
        setting_quit = (TextView) this.findViewById(R.id.setting_quit);
        info_recommend_btn = (LinearLayout) this.findViewById(R.id.info_recommend_btn);
        setting_update_ll = (LinearLayout) this.findViewById(R.id.setting_update_ll);
        setting_logout_ll = (LinearLayout) this.findViewById(R.id.setting_logout_ll);

        setting_theme_ll = (LinearLayout) this.findViewById(R.id.setting_theme_ll);
        setting_theme = (CheckBox) this.findViewById(R.id.setting_theme);
        setting_privacy_ll = (LinearLayout) this.findViewById(R.id.setting_privacy_ll);
        setting_protocol_ll = (LinearLayout) this.findViewById(R.id.setting_protocol_ll);
        Util.setVisibility(setting_support, isHasSolidify(SolidifyData.pingfen));
        // The account cancellation row needs both a logged-in user and the Cancellation key. Login
        // state is checked only here, not again on resume.
        Util.setVisibility(setting_logout_ll, MemberManager.isUserLogin() && isHasSolidify(SolidifyData.Cancellation));
        Util.setVisibility(info_recommend_btn, isHasSolidify(SolidifyData.tuijian));
        Util.setVisibility(setting_night_ll, !hideNight);
        // The data sharing row appears only when the switch is on and RomUtils reports a Huawei
        // ROM.
        Util.setVisibility(setting_open_data_ll, openDataShare && RomUtils.checkIsHuaweiRom());
        Util.setVisibility(setting_font_ll, !hideFontSize);
        // Placed after the setVisibility calls above so that, on the "app-master" platform, the
        // font and night rows end up hidden whatever their own flags say.
        if ("app-master".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "package_platform", ""))) {
            setting_font_ll.setVisibility(View.GONE);// 开放平台的
            setting_night_ll.setVisibility(View.GONE);
        }
        Util.setVisibility(setting_update_ll, isHasSolidify(SolidifyData.versionUpdate));

        setting_carestyle_text.setText(Variable.APP_CARE_CARENAME);
        // The care mode row shows only for a positive APP_CARE_STYLE.
        Util.setVisibility(setting_carestyle, Variable.APP_CARE_STYLE > 0);

        // Without a theme URL the row is hidden, and the checkbox listener also returns early.
        setting_theme_ll.setVisibility(!TextUtils.isEmpty(Variable.APP_THEME_URL) ? View.VISIBLE : View.GONE);
        String storeTheme = SharedPreferenceService.getInstance(mContext).get(Constants.APP_THEME_SETTINGS, "");
        // Checked when any theme JSON was stored earlier. This runs before setListener attaches
        // the change listener, so restoring the state does not trigger a theme download.
        setting_theme.setChecked(!TextUtils.isEmpty(storeTheme));

        Util.setVisibility(setting_privacy_ll, isHasSolidify(SolidifyData.privacyPolicy));
        Util.setVisibility(setting_protocol_ll, isHasSolidify(SolidifyData.userProtocal));

        setting_clipboard_layout = findViewById(R.id.setting_clipboard_layout);
        setting_clipboard = findViewById(R.id.setting_clipboard);

        // The clipboard row and its saved state are shown only when auto_get_clipboard is enabled.
        // Otherwise the row is hidden and its checkbox state is left untouched here.
        boolean clipboardOpen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/auto_get_clipboard", "0"));
        if (clipboardOpen) {
            Util.setVisibility(setting_clipboard_layout, View.VISIBLE);
            setting_clipboard.setChecked(Variable.IS_CLIPBOARD_OPEN);
        } else {
            Util.setVisibility(setting_clipboard_layout, View.GONE);
        }
    }

    /**
     * Precondition: solidify has been loaded in onCreate. Matching is exact string equality
     * through List.contains.
     */
    protected boolean isHasSolidify(String isHasParams) {
        return solidify.contains(isHasParams);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.setting));
    }

    @Override
    protected void onResume() {
        // Re-evaluated on every resume, so the quit button appears after a login elsewhere. The
        // logout callback also calls this directly to hide it.
        super.onResume();
        if (MemberManager.isUserLogin()) {
            Util.setVisibility(setting_quit, View.VISIBLE);
        } else {
            Util.setVisibility(setting_quit, View.GONE);
        }
    }

    private void initView() {
        isShowIntroduce = ConfigureUtils.getMultiValue(module_data, "attrs/introduce", "0");
        // Only the exact value "1" keeps the introduction row. The "0" default and any other value
        // hide it.
        if (!TextUtils.equals("1", isShowIntroduce)) {
            setting_introduce.setVisibility(View.GONE);
        }
        setting_quit.setBackground(ViewBackGroundUtil.myCustomShape(8, buttonColor, 0, buttonColor));
        //***缓存大小
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        settingUtil.getCacheSize(setting_clear_cache_size);
        //***字体大小设置
        settingUtil.setNewsDetailFont(font_radiogroup, null);
        //***夜间设置
        settingUtil.setNewsDetailNeight(setting_neight);
        //***接收推送设置
        setting_notify.setChecked(Variable.IS_RECEIVE_NOTIFY);
        settingUtil.setPushSwitcher2(setting_notify);

        settingUtil.setClipboardSwitch(setting_clipboard);
        //***版本信息
        setting_current_version.setText(" V " + Util.getVersionName(mContext));
        // Listeners are attached last, after every control has its initial state.
        setListener();
    }

    private void setListener() {

        //***APP介绍
        setting_introduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the About page in its type "4" mode with the URL configured under
                // userInfo/about_kan.
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "4");
                bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_kan"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.user_new_function));
            }
        });
        //***退出登录
        setting_quit.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // The helper runs the logout, over the network when request_loginoutApi is
                // enabled. Afterwards the callback stops the P2P service, hides the quit button
                // through onResume and closes the screen.
                settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {
                    @Override
                    public void loginOutExtraAction() {
                        stopIBGP2P();
                        onResume();
                        finish();
                    }
                }, api_data, isLoginoutNet);
                // The report is sent right after the logout is started, without waiting for the
                // callback.
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.exit_login), StatsEventAttributeType.set_logout.getValue());
            }
        });
        //***清除缓存
        setting_clear_cache_ll.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.clearCacheSize(setting_clear_cache_size);
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_clear), StatsEventAttributeType.set_clear.getValue());
            }
        });
        //***关怀模式
        setting_carestyle.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                Go2Util.startDetailActivity(mContext, sign, "CareMode", null, null);
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_carestyle));
            }
        });
        //***关于我们
        setting_about_ll.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goAboutUs();
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_about), StatsEventAttributeType.set_about.getValue());
            }
        });
        //***支持一下
        setting_support.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goScoreAction();
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.user_go_score));
            }
        });
        //***分享给朋友
        info_recommend_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goRecommendbyShare();
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_recommend), StatsEventAttributeType.set_recommend.getValue());
            }
        });
        //***检查更新
        setting_update_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goCheckUpdate();
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_update), StatsEventAttributeType.set_check_version.getValue());
            }
        });
        //***账号注销
        setting_logout_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //***注销样式
                if (loginCancleStyle) {
                    Go2Util.startDetailActivity(mContext, sign, "UserLoginCancle", null, null);
                } else {
                    UserLoginCancleUtil.loginCancle(mContext, api_data, new UserLoginCancleUtil.LoginCancleListense() {
                        @Override
                        public void succsee() {
                            LoginBaseUtil.loginOut(mContext, false, new LoginOutListener() {

                                @Override
                                public void loginOutSuccess() {
                                    finish();
                                }
                            });
                        }
                    });
                }
                // Sent on every click in either branch, whether or not the cancellation goes on to
                // succeed.
                UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_loginout), StatsEventAttributeType.set_cancellation.getValue());
            }
        });

        setting_theme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TextUtils.isEmpty(Variable.APP_THEME_URL)) {
                    return;
                }
                // Appended with "&", so APP_THEME_URL is used as a URL that already carries a
                // query string. For example, "…?a=1" becomes "…?a=1&app_id=" followed by APP_ID.
                String theme_url = Variable.APP_THEME_URL + "&app_id=" + Variable.APP_ID;
                if (isChecked) {
                    ThemeUtil.getSettingsTheme(mContext, theme_url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String result) {
                            // The raw response is applied at once through THEME_DATA and
                            // checkTheme. The copy saved below is marked need_download 0.
                            Variable.THEME_DATA = result;
                            ThemeUtil.checkTheme(mContext);
                            try {
                                JSONObject jo_theme = new JSONObject(result);
                                jo_theme.put("need_download", 0);
                                result = jo_theme.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mSharedPreferenceService.put(Constants.APP_THEME_SETTINGS, result);
                        }
                    });
                } else {
                    // Unchecking clears both the stored and in-memory theme before restoring the
                    // default, so the next launch finds no saved theme.
                    mSharedPreferenceService.put(Constants.APP_THEME_SETTINGS, "");
                    Variable.THEME_DATA = "";
                    ThemeUtil.restoreDefaultTheme(mContext);
                }
            }
        });

        setting_open_data_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompHealthKitAuth", null), "", "", null);
            }
        });

        setting_privacy_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clicks do nothing when no privacy policy link is configured. The protocol row
                // below follows the same rule.
                if (!TextUtils.isEmpty(privacyLink)) {
                    Go2Util.goTo(mContext, "", privacyLink, "", null);
                }
            }
        });

        setting_protocol_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(protocolLink)) {
                    Go2Util.goTo(mContext, "", protocolLink, "", null);
                }
            }
        });
    }

    /**
     * Calls the static stopP2PService(Context) by class name through reflection, so this class has
     * no compile-time reference to SDKUtils.
     */
    private void stopIBGP2P() {
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils",
                "stopP2PService",
                new Class[]{Context.class},
                new Object[]{mContext});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the install permission screen. Only a granted result with the
        // update install request code continues.
        if (resultCode == RESULT_OK && requestCode == UpDateInfoUtil.INSTALL_PERMISS_CODE) {
            String apkPath = UpDateInfoUtil.getFileApkPath();
            // An empty path means no downloaded APK is recorded, so nothing is installed.
            if (!TextUtils.isEmpty(apkPath)) {
                Util.checkIsAndroidO(mContext, apkPath);
            }
        }
    }

    @Override
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        // Used by onStart as the page tag of the page-entry report.
        return EventTrackNameUtil.EventTrackPageTag.my_setting;
    }
}
