/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, phone, password,
 * bound third-party platforms, real name, identity data, address, brief, workplace, job, car data,
 * invite code and configurable extra columns. onCreate looks up the views and applies module
 * configuration to decide which rows are visible. It then renders the UserBean passed in the
 * bundle, or one fetched through MemberManager when none was passed, and installs the click
 * handlers. Most edit dialogs build a ChangeUserInfo holding only the edited field and pass it to
 * changeUserInfo, which submits it through XYUpdateUserInfoHelper or an HTTP request; on success
 * refreshUIByNewInfo writes the change into the shared bean and the row text. Results from other
 * pages arrive as events filtered by sign in onEventMainThread, and onResume re-reads global
 * Variable state and the invite code each time the screen returns.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenbefen.android.core.dialog.DialogUtil;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ChangeUserInfo;
import com.zenbefen.android.factory.bean.ExtentionBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserInfoEditResultBean;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.constants.UserCenterModuleData;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.UserApiRepo;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.XYUpdateUserInfoHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.factory.views.SelectAvatarView;
import com.zenbefen.android.factory.views.SelectSexView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Uses bundle, module_data, sign, mContext, mActivity, mHandler, fdb, mSharedPreferenceService and
 * mDataRequestUtil, none of which are declared here, so they come from the BaseSimpleActivity
 * hierarchy.
 */
public class UpdateInfoActivity extends BaseSimpleActivity {
    /**
     * Read from module config in config() with default "1"; setPwdView shows the password row only
     * when this is true, the bean is loaded and the bean has a mobile number.
     */
    boolean mOpenPasswordSetting;
    private CircleImageView update_head_img;
    private TextView update_head_text;
    private RelativeLayout update_info_nickname_layout;
    private LinearLayout update_info_second_layout;
    private RelativeLayout update_info_sex_layout;
    private TextView update_info_sex_text;
    private RelativeLayout update_info_birth_layout;
    private RelativeLayout update_info_phone_layout;
    private View update_info_pwd_layout;
    private RelativeLayout update_info_plat_layout;
    private RelativeLayout update_info_realname_layout;
    private View update_info_certification_layout;

    private RelativeLayout update_info_my_car_layout;

    private RelativeLayout update_info_car_identity_layout;

    private RelativeLayout update_info_car_number_layout;

    private RelativeLayout update_info_brift_layout;

    private RelativeLayout update_info_workplace_layout;
    private TextView update_info_nickname_text;
    private TextView update_info_car_number_text;
    private TextView update_info_car_identity_txt;
    private TextView update_info_my_car_txt;
    private TextView update_info_birth_text;
    private TextView update_info_phone_text;
    private TextView update_info_pwd_text;
    private TextView update_info_plat_txt;

    private RelativeLayout update_info_identification_code_layout;
    private TextView update_info_workplece_text;
    private TextView update_info_identification_code_text;
    private TextView update_info_realname_txt;
    private LinearLayout update_info_bootom_layout;
    private View update_info_bootom_line;
    private TextView update_info_certification_txt;
    private View update_info_address_layout;
    private RelativeLayout update_info_address_ll;
    private TextView update_info_address_txt;
    private TextView update_info_address;

    private View update_info_job_layout;
    private TextView update_info_job_txt;
    private TextView update_info_brift_text;

    private RelativeLayout update_info_avatar_layout;
    private CircleImageView update_head_status_img;

    private View update_info_invite_person_layout;

    private TextView update_info_invite_person_txt;
    //身份证信息
    private RelativeLayout update_info_identification_layout;
    private TextView update_info_identification_txt;
    private LinearLayout update_info_plat_ll;
    private ImageView update_info_my_car_go9, update_info_go8, update_info_go9, update_info_go10;
    private ImageView update_info_go13;
    /**
     * Profile being shown and edited. It starts as the bundle's "bean" extra, is replaced by a
     * fetched copy in getUser(true), and is mutated in place by refreshUIByNewInfo before being
     * handed to MemberManager.onUserInfoUpdate. Many handlers return early while it is null.
     */
    protected UserBean bean;
    /**
     * Built in onCreate; the camera flow stores the capture path on it, image-type extension
     * columns record their field on it, and onActivityResult passes every result through it, so
     * the same instance must live across the picker round trip.
     */
    private UserSettingUtil settingUtil;

    /**
     * Date preselected in the birthday picker, starting at 1985-1-1. Each birthday click
     * overwrites it from the bean's birthday string when that splits into at least three parts,
     * and a confirmed selection stores the chosen date here as well.
     */
    private int current_year = 1985;
    private int current_month = 1;
    private int current_day = 1;

    /**
     * Set in initIdCardView; when false, the id-card views below are never looked up and stay
     * null, which is why later code checks this flag or tv_id_card != null before using them.
     */
    private boolean open_user_real_name_Info;//是否支持身份证以及永久身份证
    /**
     * Mutually exclusive with isSelectForeverIdCard; the two select listeners toggle them,
     * ll_id_card is visible while either is true, and the id-number dialog uses them to choose
     * between the ID and permanent_id fields.
     */
    private boolean isSelectIdCard;//是否选择身份证
    private boolean isSelectForeverIdCard;//是否选择永久身份证

    private LinearLayout ll_id_card_select;
    private ImageView iv_id_card_select;
    private TextView tv_id_card_select;

    private ImageView iv_forever_id_select;
    private TextView tv_forever_id_select;

    private LinearLayout ll_id_card;
    private TextView tv_id_card;

    /**
     * Placeholder for the invite row whenever no invite code is known; filled from resources in
     * config() before onResume requests the code.
     */
    String inViteText = "";
    /**
     * Configured login style; decides which password page the password row opens, with values 1,
     * 2, 3, 6 and 15 each having their own target.
     */
    private String userLoginType;
    /**
     * True only when the module value is exactly "1"; setBindPlats then hides the whole
     * third-party row instead of drawing icons.
     */
    private boolean isHideThirdPlatForm = false;

    /**
     * Order matters: assignViews must run before config, setData and setListener because all of
     * them use the view fields, and settingUtil is built before any listener can reach it. With a
     * bean in the bundle the screen renders at once and getUser(false) only logs the fresh copy;
     * without one, getUser(true) renders when the fetch succeeds, and if it fails the rows keep
     * their layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so onEventMainThread receives the events
        // matched there while the activity exists.
        EventUtil.getInstance().register(this);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_update_info3);
        assignViews();
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        bean = (UserBean) bundle.getSerializable("bean");
        config();
        if (bean == null) {
            getUser(true);
        } else {
            setData();
            getUser(false);
        }
        setListener();
    }


    /**
     * Looks up every fixed row; the last step, initIdCardView, looks up the id-card views only
     * when real-name id input is enabled.
     */
    private void assignViews() {
        update_info_avatar_layout = (RelativeLayout) findViewById(R.id.update_info_avatar_layout);
        update_head_img = (CircleImageView) findViewById(R.id.update_head_img);
        update_head_status_img = (CircleImageView) findViewById(R.id.update_head_status_img);
        update_info_second_layout = (LinearLayout) findViewById(R.id.update_info_second_layout);
        update_head_text = (TextView) findViewById(R.id.update_head_text);
        update_info_nickname_layout = (RelativeLayout) findViewById(R.id.update_info_nickname_layout);
        update_info_nickname_text = (TextView) findViewById(R.id.update_info_nickname_text);
        update_info_car_number_text = (TextView) findViewById(R.id.update_info_car_number_txt);
        update_info_car_identity_txt = (TextView) findViewById(R.id.update_info_car_identity_txt);
        update_info_my_car_txt = (TextView) findViewById(R.id.update_info_my_car_txt);
        update_info_identification_code_text = (TextView) findViewById(R.id.update_info_identification_code_txt);
        update_info_birth_layout = (RelativeLayout) findViewById(R.id.update_info_birth_layout);
        update_info_birth_text = (TextView) findViewById(R.id.update_info_birth_text);
        update_info_sex_layout = (RelativeLayout) findViewById(R.id.update_info_sex_layout);
        update_info_sex_text = (TextView) findViewById(R.id.update_info_sex_text);
        update_info_phone_layout = (RelativeLayout) findViewById(R.id.update_info_phone_layout);
        update_info_phone_text = (TextView) findViewById(R.id.update_info_phone_text);
        update_info_pwd_layout = findViewById(R.id.update_info_pwd_layout);
        update_info_pwd_text = (TextView) findViewById(R.id.update_info_pwd_text);
        update_info_plat_layout = (RelativeLayout) findViewById(R.id.update_info_plat_layout);
        update_info_plat_txt = (TextView) findViewById(R.id.update_info_plat_txt);
        update_info_plat_ll = (LinearLayout) findViewById(R.id.update_info_plat_ll);

        update_info_brift_layout = (RelativeLayout) findViewById(R.id.update_info_brift_layout);
        update_info_workplace_layout = (RelativeLayout) findViewById(R.id.update_info_workplace_layout);

        update_info_my_car_layout = (RelativeLayout) findViewById(R.id.update_info_my_car_layout);
        update_info_my_car_go9 = (ImageView) findViewById(R.id.update_info_my_car_go9);

        update_info_car_identity_layout = (RelativeLayout) findViewById(R.id.update_info_car_identity_layout);
        update_info_car_number_layout = (RelativeLayout) findViewById(R.id.update_info_car_number_layout);

        update_info_identification_code_layout = (RelativeLayout) findViewById(R.id.update_info_identification_code_layout);

        update_info_brift_text = (TextView) findViewById(R.id.update_info_brift_text);
        update_info_workplece_text = (TextView) findViewById(R.id.update_info_workplece_text);
        update_info_bootom_line = findViewById(R.id.update_info_bootom_line);
        update_info_bootom_layout = (LinearLayout) findViewById(R.id.update_info_bootom_layout);

        update_info_realname_layout = (RelativeLayout) findViewById(R.id.update_info_realname_layout);
        update_info_realname_txt = (TextView) findViewById(R.id.update_info_realname_txt);
        update_info_go8 = (ImageView) findViewById(R.id.update_info_go8);

        update_info_identification_layout = (RelativeLayout) findViewById(R.id.update_info_identification_layout);
        update_info_identification_txt = (TextView) findViewById(R.id.update_info_identification_txt);
        update_info_go9 = (ImageView) findViewById(R.id.update_info_go9);

        update_info_certification_layout = findViewById(R.id.update_info_certification_layout);
        update_info_certification_txt = (TextView) findViewById(R.id.update_info_certification_txt);
        update_info_address_layout = findViewById(R.id.update_info_address_layout);
        update_info_address_txt = (TextView) findViewById(R.id.update_info_address_txt);
        update_info_address_ll = (RelativeLayout) findViewById(R.id.update_info_address_ll);
        update_info_address = (TextView) findViewById(R.id.update_info_address);
        update_info_go10 = (ImageView) findViewById(R.id.update_info_go10);

        update_info_invite_person_layout = findViewById(R.id.update_info_invite_person_layout);
        update_info_invite_person_txt = (TextView) findViewById(R.id.update_info_invite_person_txt);
        update_info_go13 = (ImageView) findViewById(R.id.update_info_go13);

        update_info_job_layout = findViewById(R.id.update_info_job_layout);
        update_info_job_txt = (TextView) findViewById(R.id.update_info_job_txt);

        initIdCardView();
    }

    /**
     * The flag comes from the global config_map with default "0"; when it is off the method
     * returns before any lookup, leaving every id-card field null, and when on it reveals the
     * id-card selector.
     */
    private void initIdCardView() {
        open_user_real_name_Info = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.open_user_real_name_Info, "0"), false);
        if (!open_user_real_name_Info) {
            return;
        }
        ll_id_card_select = (LinearLayout) findViewById(R.id.ll_id_card_select);
        Util.setVisibility(ll_id_card_select, true);
        iv_id_card_select = (ImageView) findViewById(R.id.iv_id_card_select);
        tv_id_card_select = (TextView) findViewById(R.id.tv_id_card_select);
        iv_forever_id_select = (ImageView) findViewById(R.id.iv_forever_id_select);
        tv_forever_id_select = (TextView) findViewById(R.id.tv_forever_id_select);

        ll_id_card = (LinearLayout) findViewById(R.id.ll_id_card);
        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
    }

    /**
     * Turns bundle extras and module_data flags into row visibility; it sets only visibility and
     * label text and never reads the bean, so it can run before user data arrives. Birthday, sex,
     * mobile and password setting use default "1", while workplace, avatar hiding and ID-card-auth
     * hiding use default "0".
     */
    private void config() {
        boolean mShowUnitView = bundle.getBoolean("showUnitView", false);
        boolean mShowBrief = bundle.getBoolean("show_brief", false);
        userLoginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        boolean show_bottomLine = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_showInvite", ""));
        boolean showCarNumber = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.show_carNumber, "false"));
        inViteText = getString(R.string.user_set_invitation);
        //实名认证
        boolean showRealNameBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/userCenter_realName", ""));
        //密码
        mOpenPasswordSetting = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openPasswordSetting", "1"));
        //现就业单位
        boolean isShowWorkPlace = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWorkplace", "0"));
        //是否隐藏身份证实名认证
        boolean isHideIDCardAuth = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hidden_IDCard_approve", "0"));
        //是否屏蔽第三方平台
        String hideThirdPlat = ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_hiddenThirdPath", "0");
        if (!TextUtils.isEmpty(hideThirdPlat) && hideThirdPlat.equals("1")) {
            isHideThirdPlatForm = true;
        } else {
            isHideThirdPlatForm = false;
        }
        // The usercenter_showInvite flag drives the invite row; when shown, its text starts as the
        // placeholder until getInvitePersionAction replaces it.
        if (!show_bottomLine) {
            Util.setVisibility(update_info_invite_person_layout, View.GONE);
        } else {
            Util.setVisibility(update_info_invite_person_layout, View.VISIBLE);
            update_info_invite_person_txt.setText(inViteText);
        }
        // The real-name flag controls the bottom block; the certification row inside it is
        // adjusted only when the block is shown, and otherwise keeps its layout visibility.
        if (!showRealNameBtn) {
            Util.setVisibility(update_info_bootom_line, View.GONE);
            Util.setVisibility(update_info_bootom_layout, View.GONE);
        } else {
            Util.setVisibility(update_info_bootom_line, View.VISIBLE);
            Util.setVisibility(update_info_bootom_layout, View.VISIBLE);
            Util.setVisibility(update_info_certification_layout, isHideIDCardAuth ? View.GONE : View.VISIBLE);
        }
        Util.setVisibility(update_info_job_layout, mShowUnitView ? View.VISIBLE : View.GONE);
        //详细介绍
        Util.setVisibility(update_info_brift_layout, mShowBrief ? View.VISIBLE : View.GONE);
        //现就业单位
        Util.setVisibility(update_info_workplace_layout, isShowWorkPlace ? View.VISIBLE : View.GONE);

        // The same show_carNumber flag drives both the identification-code row and the collapsible
        // my-car row.
        Util.setVisibility(update_info_identification_code_layout, showCarNumber ? View.VISIBLE : View.GONE);

        Util.setVisibility(update_info_my_car_layout, showCarNumber ? View.VISIBLE : View.GONE);

        boolean showBirth = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.userCenter_birthday, "1"));
        Util.setVisibility(update_info_birth_layout, showBirth ? View.VISIBLE : View.GONE);
        boolean showSex = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.userCenter_sex, "1"));
        Util.setVisibility(update_info_sex_layout, showSex ? View.VISIBLE : View.GONE);
        boolean showMob = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.userCenter_mobile, "1"));
        Util.setVisibility(update_info_phone_layout, showMob ? View.VISIBLE : View.GONE);

        boolean hidden_header_image = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, UserCenterModuleData.usercenter_hiddenHeaderImage, "0"));
        Util.setVisibility(update_info_avatar_layout, hidden_header_image ? View.GONE : View.VISIBLE);

    }

    /**
     * Fetches the current user through MemberManager; show decides whether a successful, non-null
     * result replaces bean and re-renders. With show false or a null result, the callback only
     * logs, and errors are only logged too.
     */
    private void getUser(final boolean show) {
        MemberManager.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean newbean) {
                LogUtil.d("获取用户信息结果：" + newbean);
                if (show && newbean != null) {
                    bean = newbean;
                    setData();
                }
            }

            @Override
            public void error() {
                LogUtil.e("获取用户信息失败");
            }
        });

    }

    /**
     * Sets the action bar title after the base class has created the bar.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.update_info));
    }

    /**
     * Runs on every return to the screen so edits made on other pages show up: refreshes the
     * invite code, re-masks the global mobile number, recomputes the password row and redraws the
     * verification status from Variable.IDENTITY_VERIFICATION_ISVERIFY. Codes 0 to 3 each get
     * their own text and color; an empty or other value leaves the status text unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInvitePersionAction();
        if (!Util.isEmpty(Variable.SETTING_USER_MOBILE)) {
            String mob = Variable.SETTING_USER_MOBILE;
            try {
                // Keeps the first three and last four characters, so 12345678901 becomes
                // 123****8901. A number shorter than four characters makes substring throw; the
                // catch prints it and the row keeps its old text.
                mob = mob.substring(0, 3) + "****" + mob.substring(mob.length() - 4, mob.length());
                setText(update_info_phone_text, mob);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setPwdView();
        if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            if (TextUtils.equals("0", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {//未认证
                setCertificate(update_info_certification_txt, getResources().getString(R.string.user_uncertify), Color.parseColor("#4cc6ee"));
            } else if (TextUtils.equals("1", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {//等待认证
                setCertificate(update_info_certification_txt, getResources().getString(R.string.user_wait_certify), Color.parseColor("#4cc6ee"));
            } else if (TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {//已认证
                setCertificate(update_info_certification_txt, getResources().getString(R.string.user_certified), Color.parseColor("#0bc3bc"));
                // Once verified, rows whose value is already on the bean become read-only: clicks
                // are disabled and the arrow is hidden while still taking its space (INVISIBLE).
                if (bean != null && !Util.isEmpty(bean.getName())) {
                    update_info_realname_layout.setClickable(false);
                    Util.setVisibility(update_info_go8, View.INVISIBLE);
                }
                if (bean != null && !Util.isEmpty(bean.getIdentification())) {
                    update_info_identification_layout.setClickable(false);
                    Util.setVisibility(update_info_go9, View.INVISIBLE);
                }
            } else if (TextUtils.equals("3", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {//认证失败
                setCertificate(update_info_certification_txt, getResources().getString(R.string.user_certify_fail), Color.parseColor("#e23838"));
            }
        }
    }

    /**
     * Visibility and text are decided separately. The text reads "set" only when there is no XY
     * user token and the bean does not report is_exist_password "1", otherwise "update"; with a
     * null bean the row is hidden and its text untouched.
     */
    private void setPwdView() {
        if (mOpenPasswordSetting && bean != null && !TextUtils.isEmpty(bean.getMobile())) {
            Util.setVisibility(update_info_pwd_layout, View.VISIBLE);
        } else {
            Util.setVisibility(update_info_pwd_layout, View.GONE);
        }
        if (bean != null) {
            if (TextUtils.isEmpty(Variable.SETTING_XY_USER_TOKEN) && !TextUtils.equals("1", bean.getIs_exist_password())) {
                //设置密码
                update_info_pwd_text.setText(getString(R.string.set_pwd));
            } else {
                //修改密码
                update_info_pwd_text.setText(getString(R.string.update_pwd));
            }
        }
    }

    /**
     * Titles the picker by whether an avatar already exists, then opens it; does nothing until
     * bean is loaded.
     */
    public void setPhoto() {
        if (bean == null) {
            return;
        }
        String title = "";
        if (!Util.isEmpty(bean.getAvatar())) {
            title = getResources().getString(R.string.update_head);
        } else {
            title = getResources().getString(R.string.user_set_avatar);
        }
        goSelectUserIcon(title);
    }

    /**
     * Shows SelectAvatarView in a dialog 80% of the screen width; both choices finish in
     * onActivityResult. It is also reused by image-type extension columns, whose caller records
     * the target field on settingUtil right after opening it.
     */
    public void goSelectUserIcon(String title) {
        final SelectAvatarView avatarView = new SelectAvatarView(mContext, title);
        final Dialog dialog = MMAlert.showAlert(mContext, avatarView, true, (int) (Variable.WIDTH * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        avatarView.setOnAvatarSelectListener(new SelectAvatarView.OnAvatarSelectListener() {

            @Override
            public void onAvatarSelect(int which) {
                switch (which) {
                    case 0:
                        // Gallery: storage permission first, then the all-files-access step, and
                        // only in its doNext callback does the pick intent start with request code
                        // 23. A denied permission does nothing.
                        String[] imageFilePermission = PermissionUtil.getImageStoragePermission();
                        requestPermission(7, imageFilePermission, new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                PermissionBaseUtil.requestManageAppAllFilesAccessPermission(mContext, new DoNextListener() {
                                    @Override
                                    public void doNext() {
                                        super.doNext();
                                        Intent intent = ImageCaptureUtil.getPicturePickIntent();
                                        ((Activity) (mContext)).startActivityForResult(intent, 23);
                                    }
                                });
                            }

                            @Override
                            public void permissionsDenied() {
                            }
                        });
                        break;

                    case 1:
                        // Camera: only the CAMERA permission is requested; the capture starts with
                        // request code 12.
                        requestPermission(0, new String[]{Manifest.permission.CAMERA}, new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                // The file name is a yyyyMMdd_HHmmss timestamp plus .jpg; the full
                                // path is stored on settingUtil before launching, the object
                                // onActivityResult later hands the result to.
                                String path = ImageCaptureUtil.getPicSavePath(mContext);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                                String fileName = dateFormat.format(new Date()) + ".jpg";
                                settingUtil.avatarPath = path + fileName;
                                Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, fileName);
                                // When no app can handle the capture intent,
                                // ActivityNotFoundException is caught and printed and nothing else
                                // happens.
                                try {
                                    ((Activity) mContext).startActivityForResult(intent, 12);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void permissionsDenied() {

                            }
                        });

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void goFinish() {
                dialog.dismiss();
            }
        });

    }

    /**
     * 动态自定义项
     */
    private void addColumnView() {
        // Clears previous rows so a repeated call rebuilds instead of appending; a null extension
        // list leaves the section empty. Each ExtentionBean gets one inflated row with its label,
        // value and click handler.
        update_info_second_layout.removeAllViews();
        if(bean.getExtentionBeanList() == null) {
            return;
        }
        for (final ExtentionBean extentionBean : bean.getExtentionBeanList()) {
            View view = LayoutInflater.from(this).inflate(R.layout.usercenter0_update_info_extends_column, null);
            TextView update_info_label = (TextView) view.findViewById(R.id.update_info_tv_label);
            final TextView update_info_tv_value = (TextView) view.findViewById(R.id.update_info_tv_value);
            update_info_label.setText(extentionBean.getName());
            // An empty value shows a prompt built from the setting string followed by the column
            // name instead.
            if (TextUtils.isEmpty(extentionBean.getValue())) {
                update_info_tv_value.setText(getString(R.string.setting) + extentionBean.getName());
            } else {
                update_info_tv_value.setText(extentionBean.getValue());
            }
            // The row keeps its ExtentionBean as tag; the click handler itself uses the captured
            // final variable.
            view.setTag(extentionBean);
            update_info_second_layout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Columns of type "text" open a text dialog; any other type is treated as an
                    // image column: camera permission, then the avatar picker titled with the
                    // column name, with the column's field recorded on settingUtil through
                    // setImageField.
                    if ("text".equals(extentionBean.getType())) {
                        MMAlert.showInputDialog(mContext, getString(R.string.user_info_dialog_title) + extentionBean.getName(), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
                            @Override
                            public void onOkListener(String content) {
                                // Empty input is refused with a toast naming the column.
                                if (!judgeColumnText(extentionBean.getName(), content)) {
                                    return;
                                }

                                // 这里判断的是昵称是否更改过
                                if (bean != null && !Util.isEmpty(bean.getNick_name()) && TextUtils.equals(content, bean.getNick_name())) {
                                    return;
                                }
                                // The new text is shown and stored on the column bean before the
                                // request, and the whole ExtentionBean is sent as the change.
                                update_info_tv_value.setText(content);
                                extentionBean.setValue(content);

                                ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                                changeUserInfo.extentionBean = extentionBean;
                                changeUserInfo(changeUserInfo);
                            }

                            @Override
                            public void onCancelListener(EditText et) {

                            }

                            @Override
                            public void onClickPreListener(EditText et) {
                                // Prefills from the row's current text, or shows the column name
                                // as hint when the row is empty or bean is not loaded.
                                if (bean == null || Util.isEmpty(update_info_tv_value.getText().toString())) {
                                    et.setHint(extentionBean.getName());
                                } else {
                                    et.setText(update_info_tv_value.getText());
                                    et.setSelection(update_info_tv_value.getText().length());
                                }
                            }
                        });
                        showWindowSoft();
                    } else {
                        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                goSelectUserIcon(getString(R.string.user_info_dialog_title) + extentionBean.getName());
                                settingUtil.setImageField(extentionBean.getField());
                            }

                            @Override
                            public void permissionsDenied() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Installs one handler per row. Text fields use MMAlert.showInputDialog, whose
     * onClickPreListener prefills the EditText and whose onOkListener validates, skips unchanged
     * values and submits a ChangeUserInfo; showWindowSoft follows each dialog so the keyboard
     * comes up. Rows backed by other pages only navigate with Go2Util, using this activity's sign.
     */
    private void setListener() {
        update_info_avatar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPhoto();
            }
        });
        update_info_nickname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_nickname), Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String content) {

                        // Whitespace-only names are rejected, but the untrimmed content is what
                        // gets compared and sent.
                        if (TextUtils.isEmpty(content.trim())) {
                            showToast("当前内容不能为空");
                            return;
                        }

                        // 这里判断的是昵称是否更改过
                        if (bean != null && !Util.isEmpty(bean.getNick_name()) && TextUtils.equals(content, bean.getNick_name())) {
                            return;
                        }

                        ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                        changeUserInfo.nickName = content;
                        changeUserInfo(changeUserInfo);
                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        if (bean != null && !Util.isEmpty(bean.getNick_name())) {
                            et.setText(bean.getNick_name());
                            et.setSelection(bean.getNick_name().length());
                        } else {
                            et.setHint(getResources().getString(R.string.user_nickname));
                        }
                    }
                });
                showWindowSoft();
            }
        });

        // 性别
        update_info_sex_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ignored until bean loads. A stored sex of "未知" is treated as unset, so the
                // dialog opens with the set title and no preselected value.
                if (null == bean) {
                    return;
                }
                String title = "";
                String text = "";
                if (!Util.isEmpty(bean.getSex()) && !TextUtils.equals("未知", bean.getSex())) {
                    text = bean.getSex();
                    title = getResources().getString(R.string.user_update_sex);
                } else {
                    title = getResources().getString(R.string.user_set_sex);

                }
                final SelectSexView sexView = new SelectSexView(mActivity, title, text);
                final Dialog dialog = MMAlert.showAlert(mActivity, sexView, true, (int) (Variable.WIDTH * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
                sexView.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {

                    @Override
                    public void onSexSelect(String newSex) {
                        if (!Util.isEmpty(newSex)) {
                            // No request when the stored value already contains or equals the
                            // choice.
                            if (!Util.isEmpty(bean.getSex()) && (bean.getSex().contains(newSex) || TextUtils.equals(newSex, bean.getSex()))) {
                                return;
                            }
                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                            // The submitted code is "1" when the choice equals the male string and
                            // "2" for anything else.
                            changeUserInfo.sex = newSex.equals(getResources().getString(R.string.user_male)) ? "1" : "2";
                            changeUserInfo(changeUserInfo);
                        }
                    }

                    @Override
                    public void goFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });
        update_info_plat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the BindTypeTwo page with isShowHeader true; platform lists arriving later
                // as an updatePlat event are drawn by setBindPlats.
                Bundle mBundle = new Bundle();
                /**
                 *控制第三方平台是否显示 头部信息
                 */
                mBundle.putBoolean("isShowHeader", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "BindTypeTwo", null), "", "", mBundle);
            }
        });
        // 生日
        update_info_birth_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Parses the stored birthday by splitting on '-'; with fewer than three parts the
                // previous picker date is kept. The picker counts years from 1930 and months and
                // days from zero, so 1990-5-20 becomes setTime(60, 4, 19). The dialog is 75% of
                // the screen width and half its height.
                if (null == bean) {
                    return;
                }
                String title = "";
                if (!Util.isEmpty(bean.getBirthday())) {
                    title = getResources().getString(R.string.user_update_birth);
                    String[] timeArray = bean.getBirthday().split("-");
                    if (timeArray.length >= 3) {
                        current_year = ConvertUtils.toInt(timeArray[0]);
                        current_month = ConvertUtils.toInt(timeArray[1]);
                        current_day = ConvertUtils.toInt(timeArray[2]);
                    }
                } else {
                    title = getResources().getString(R.string.user_set_birth);
                }
                final BirthDataView birthView = new BirthDataView(mActivity, title);
                birthView.setTime(current_year - 1930, current_month - 1, current_day - 1);
                birthView.setCyclic(true);
                final Dialog dialog = MMAlert.showAlert(mActivity, birthView, true, (int) (Variable.WIDTH * 0.75), (int) (Variable.HEIGHT * 0.5));
                birthView.setOnDateSelectListener(new BirthDataView.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String year, String month, String day) {
                        // A year after the current one snaps the wheels back to the current year,
                        // month index 0 and day index 1, and saves nothing; the dialog stays open.
                        Calendar c = Calendar.getInstance();
                        int cyear = c.get(Calendar.YEAR);
                        if ((Integer.parseInt(year) + 1930) > cyear) {
                            birthView.setTime(cyear - 1930, 0, 1);
                            return;
                        }

                        // Indexes turn back into a date: year index 60, month 4 and day 19 give
                        // 1990-5-20.
                        current_year = Integer.parseInt(year) + 1930;
                        current_month = Integer.parseInt(month) + 1;
                        current_day = Integer.parseInt(day) + 1;

                        // 选中日期晚于今天时提示错误
                        if (DataConvertUtil.stringToTimestamp(current_year + "-" + current_month + "-" + current_day, "yyyy-MM-dd") >= DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("yyyy-MM-dd"), "yyyy-MM-dd")
                                && !DataConvertUtil.isRefrshToday(DataConvertUtil.stringToTimestamp(current_year + "-" + current_month + "-" + current_day, "yyyy-MM-dd"))) {
                            ToastUtil.showToast(mContext, "日期选择有误");
                        } else {
                            // Saved without zero padding, e.g. 1990-5-20, the same shape the
                            // parser above reads back; the dialog closes only on this path, while
                            // the error toast leaves it open.
                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                            changeUserInfo.birthday = current_year + "-" + current_month + "-" + current_day;
                            changeUserInfo(changeUserInfo);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void goFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });
        // 手机号
        update_info_phone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPhoneNum();
            }
        });

        // opration_type is 11 when the bean says a password exists and 8 otherwise. The page key
        // comes from userLoginType: style 6 picks the update or forget page by the same password
        // flag, style 15 also passes psw_type "2", and any other type uses the default page.
        update_info_pwd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b2skip = new Bundle();
                b2skip.putInt("opration_type", TextUtils.equals("1",
                        bean.getIs_exist_password()) ? 11
                        : 8);
                String key = "PasswordSettingDefault";

                if (TextUtils.equals(userLoginType, "1")) {
                    key = "PasswordSettingStyle1";
                } else if (TextUtils.equals(userLoginType, "2")) {
                    key = "PasswordSettingStyle2";
                } else if (TextUtils.equals(userLoginType, "3")) {
                    key = "PasswordSettingStyle3";
                } else if (TextUtils.equals(userLoginType, "6")) {
                    //是否已设置密码
                    key = "1".equals(bean.getIs_exist_password()) ? "UpdatePasswordStyle6" : "ForgetPassWordStyle6";
                } else if (TextUtils.equals(userLoginType, "15")) {
                    b2skip.putString("psw_type", "2");
                    key = "CompLoginStyle15ResetPassword";
                } else {
                    key = "PasswordSettingDefault";
                }
                Go2Util.goTo(mContext, Go2Util.join(sign, key, null), "", "", b2skip);
            }
        });
        //真实姓名
        update_info_realname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkPermissions(
                        getString(R.string.action_collect_real_name));
            }
        });
        //个人说明
        update_info_brift_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignored until bean loads. Empty input is refused with a toast; input equal to
                // the stored brief after trimming both is ignored. The row text is set before the
                // request is sent.
                if (null == bean) {
                    return;
                }
                String title = "";

                if (!Util.isEmpty(bean.getBrief())) {
                    title = getResources().getString(R.string.user_set_update_user_brift);
                } else {
                    title = getResources().getString(R.string.user_set_setting_user_brift);
                }
                MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        if (TextUtils.isEmpty(content)) {
                            showToast("输入内容不能为空");
                            return;
                        }

                        if (!Util.isEmpty(bean.getBrief()) && TextUtils.equals(content.trim(), bean.getBrief().trim())) {
                            return;
                        } else {
                            update_info_brift_text.setText(content);
                            ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                            changeUserInfo.brief = content;
                            changeUserInfo(changeUserInfo);
                        }


                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        if (bean == null || Util.isEmpty(bean.getBrief())) {
                            et.setHint(getResources().getString(R.string.user_set_update_user_brift));
                        } else {
                            et.setText(bean.getBrief());
                            et.setSelection(bean.getBrief().length());
                        }

                    }
                });

                showWindowSoft();
            }
        });

        //现就业单位
        update_info_workplace_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the company search page; a workplace arriving later as an updateWorkPlace
                // event is submitted from onEventMainThread.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle20CompanySearch", null), "", "", null);
            }
        });
        //身份证
        update_info_identification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                checkPermissions(
                        getString(R.string.action_collect_card_id));
            }
        });


        update_info_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(
                        getString(R.string.action_collect_address));
            }
        });
        //身份证认证
        update_info_certification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(
                        getString(R.string.action_collect_card_img));

            }
        });
        //邀请人
        update_info_invite_person_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
            }
        });
        //就业单位
        update_info_job_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ignored until bean loads. The prefill only sets a hint, never the current unit;
                // empty input is refused by judgeColumnText with a toast naming the field, and
                // unchanged input is ignored.
                if (null == bean) {
                    return;
                }
                String title = "";
                if (!Util.isEmpty(bean.getUnit())) {
                    title = getResources().getString(R.string.modify_set_job);
                } else {
                    title = getResources().getString(R.string.user_set_job);
                }
                MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String content) {
                        if (!judgeColumnText("职位", content)) {
                            return;
                        }
                        if (!Util.isEmpty(bean.getUnit()) && TextUtils.equals(content, bean.getUnit())) {
                            return;
                        }
                        ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                        changeUserInfo.unit = content;
                        changeUserInfo(changeUserInfo);
                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        et.setHint(getResources().getString(R.string.user_job_name));
                    }
                });
                showWindowSoft();
            }
        });
        update_info_identification_code_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The number is Base64-encoded with NO_WRAP (no line breaks) both for comparison
                // and for sending, because the bean holds it in that encoded form, as setData's
                // decoding shows. The row shows the plain input at once; after a successful update
                // refreshUIByNewInfo replaces it with the masked decoded value.
                MMAlert.showInputDialog(mContext, "修改身份证号", Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String content) {

                        if (TextUtils.isEmpty(content.trim())) {
                            showToast("当前内容不能为空");
                            return;
                        }
                        String encodeString = new String(Base64.encode(content.getBytes(), Base64.NO_WRAP));

                        if (bean != null && !Util.isEmpty(bean.getIdentity()) && TextUtils.equals(bean.getIdentity(), encodeString)) {
                            LogUtil.e("hoge", "两次输入身份证号一样，不响应");
                            return;
                        }
                        update_info_identification_code_text.setText(content);

                        ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                        changeUserInfo.identity = encodeString;
                        changeUserInfo(changeUserInfo);
                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        // Prefill decodes the stored Base64 value back to plain text; an absent or
                        // empty value leaves only the hint.
                        if (bean == null || TextUtils.isEmpty(bean.getIdentity())) {
                            et.setHint("请输入身份证号");
                            return;
                        } else {
                            String oldString = new String(Base64.decode(bean.getIdentity(), Base64.NO_WRAP));
                            if (bean == null || Util.isEmpty(oldString)) {
                                et.setHint("请输入身份证号");
                            } else {
                                et.setText(oldString);
                                et.setSelection(oldString.length());
                            }
                        }
                    }
                });
                showWindowSoft();
            }
        });
        // Same pattern as the identity code, for car_num: encode, compare with the stored encoded
        // value, show plain text, submit the encoded form.
        update_info_car_number_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MMAlert.showInputDialog(mContext, "请输入车牌号", Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String content) {

                        if (TextUtils.isEmpty(content.trim())) {
                            showToast("当前内容不能为空");
                            return;
                        }
                        String  encodeString = new String(Base64.encode(content.getBytes(), Base64.NO_WRAP));
                        if (bean != null && !Util.isEmpty(bean.getCar_num()) && TextUtils.equals(encodeString, bean.getCar_num())) {
                            LogUtil.e("hoge", "两次输入车牌号一样，不响应");
                            return;
                        }
                        update_info_car_number_text.setText(content);
                        ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                        changeUserInfo.car_num = encodeString;
                        changeUserInfo(changeUserInfo);
                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        if (TextUtils.isEmpty(bean.getCar_num())) {
                            et.setHint("请输入车牌号");
                            return;
                        } else {
                            String oldString = new String( Base64.decode(bean.getCar_num(), Base64.NO_WRAP));
                            if (bean == null || Util.isEmpty(oldString)) {
                                et.setHint("请输入车牌号");

                            } else {
                                et.setText(oldString);
                                et.setSelection(oldString.length());
                            }
                        }
                    }
                });
                showWindowSoft();
            }
        });

        update_info_my_car_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Acts as a toggle: when both car rows are visible they collapse and the arrow
                // turns to 90 degrees; in any other state both are expanded and the arrow turns to
                // 270.
                if (update_info_car_number_layout.getVisibility() == View.VISIBLE && update_info_car_identity_layout.getVisibility() == View.VISIBLE) {
                    update_info_my_car_go9.setRotation(90);
                    update_info_my_car_txt.setText("点击查看");
                    update_info_car_identity_layout.setVisibility(View.GONE);
                    update_info_car_number_layout.setVisibility(View.GONE);
                } else {
                    update_info_my_car_go9.setRotation(270);
                    update_info_my_car_txt.setText("收起");
                    update_info_car_identity_layout.setVisibility(View.VISIBLE);
                    update_info_car_number_layout.setVisibility(View.VISIBLE);

                }

            }
        });
        // Same encode-compare-submit pattern for the vin field; the prefill decodes the stored
        // vin.
        update_info_car_identity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMAlert.showInputDialog(mContext, "请输入车辆识别代码", Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String content) {

                        if (TextUtils.isEmpty(content.trim())) {
                            showToast("当前内容不能为空");
                            return;
                        }
                        String  encodeString = new String(Base64.encode(content.getBytes(), Base64.NO_WRAP));
                        if (bean != null && !Util.isEmpty(bean.getVin()) && TextUtils.equals(encodeString, bean.getVin())) {
                            LogUtil.e("hoge", "两次输入车辆识别代码一样，不响应");
                            return;
                        }
                        update_info_car_identity_txt.setText(content);

                        ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                        changeUserInfo.vin = encodeString;
                        changeUserInfo(changeUserInfo);


                    }

                    @Override
                    public void onCancelListener(EditText et) {

                    }

                    @Override
                    public void onClickPreListener(EditText et) {
                        if (TextUtils.isEmpty(bean.getVin())) {
                            et.setHint("请输入车架号");
                            return;
                        } else {
                            String oldString = new String(Base64.decode(bean.getVin(), Base64.NO_WRAP));
                            if (bean == null || Util.isEmpty(oldString)) {
                                et.setHint("请输入车架号");

                            } else {
                                et.setText(oldString);
                                et.setSelection(oldString.length());
                            }
                        }
                    }
                });
                showWindowSoft();
            }
        });

        // Wired only when real-name id input is on, because otherwise these views were never
        // looked up and are null.
        if (open_user_real_name_Info) {
            iv_id_card_select.setOnClickListener(onIdCardSelectListener);
            tv_id_card_select.setOnClickListener(onIdCardSelectListener);

            iv_forever_id_select.setOnClickListener(onForeverIdCardSelectListener);
            tv_forever_id_select.setOnClickListener(onForeverIdCardSelectListener);

            ll_id_card.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The number can be entered only once: the dialog opens only while the bean
                    // has neither an identification nor a permanent id. The selected radio decides
                    // whether the content goes into ID or permanent_id, and it is sent as typed,
                    // without Base64.
                    if (open_user_real_name_Info && TextUtils.isEmpty(bean.getIdentification()) && TextUtils.isEmpty(bean.getPermanent_id())) {
                        MMAlert.showInputDialog(mContext, getResources().getString(R.string.setting_id_card_number), Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
                            @Override
                            public void onOkListener(String content) {
                                if (TextUtils.isEmpty(content.trim())) {
                                    return;
                                }
                                ChangeUserInfo UserInfo = new ChangeUserInfo();
                                if (isSelectIdCard) {
                                    UserInfo.ID = content;
                                } else if (isSelectForeverIdCard) {
                                    UserInfo.permanent_id = content;
                                }
                                changeUserInfo(UserInfo);

                            }

                            @Override
                            public void onCancelListener(EditText et) {

                            }

                            @Override
                            public void onClickPreListener(EditText et) {
                                // Prefills from tv_id_card when it already holds text and clears
                                // that view's hint.
                                if (tv_id_card != null && !TextUtils.isEmpty(tv_id_card.getText().toString().trim())) {
                                    String id = tv_id_card.getText().toString().trim();
                                    tv_id_card.setHint("");
                                    et.setText(id);
                                    et.setSelection(id.length());
                                } else {
                                    et.setHint(getResources().getString(R.string.setting_id_card_number));
                                }
                            }
                        });
                        showWindowSoft();
                    }
                }
            });
        }
    }

    /**
     * Validated by judgeName (non-empty, weighted length 4 to 14); an unchanged name is ignored.
     * The title tells setting from updating by whether a name exists.
     */
    private void updateRealName() {
        if (bean == null) {
            return;
        }
        String title = "";

        if (!Util.isEmpty(bean.getName())) {
            title = getResources().getString(R.string.user_update_real_name);
        } else {
            title = getResources().getString(R.string.user_set_real_name);
        }
        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String content) {
                if (!judgeName(content)) {
                    return;
                }
                if (!Util.isEmpty(bean.getName()) && TextUtils.equals(content, bean.getName())) {
                    return;
                }
                ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                changeUserInfo.realname = content;
                changeUserInfo(changeUserInfo);
            }

            @Override
            public void onCancelListener(EditText et) {

            }

            @Override
            public void onClickPreListener(EditText et) {
                et.setHint(getResources().getString(R.string.user_real_name));
            }
        });
        showWindowSoft();
    }

    /**
     * Accepted only when checkID matches: 17 digits followed by one letter or digit, 18 characters
     * in all, e.g. 12345678901234567X. Anything else shows the invalid-id toast and sends nothing;
     * a valid value is sent in the iden field as typed.
     */
    private void updateIdentification() {
        if (bean == null) {
            return;
        }
        String title = "";

        if (!Util.isEmpty(bean.getIdentification())) {
            title = getResources().getString(R.string.user_update_id);
        } else {
            title = getResources().getString(R.string.user_set_id);
        }

        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String content) {
                if (isIDENNO(content)) {
                    ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                    changeUserInfo.iden = content;
                    changeUserInfo(changeUserInfo);
                } else {
                    showToast(R.string.user_id_uncorrect, 0);
                }
            }

            @Override
            public void onCancelListener(EditText et) {

            }

            @Override
            public void onClickPreListener(EditText et) {
                et.setHint(getResources().getString(R.string.user_id));
            }
        });
        showWindowSoft();
    }

    /**
     * Any non-empty status other than "0" opens the authentication result page; an empty status or
     * "0" opens the authentication form.
     */
    private void updateCertification() {
        if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && !TextUtils.equals(Variable.IDENTITY_VERIFICATION_ISVERIFY, "0")) {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthentication", null), "", "", null);
        }
    }

    /**
     * Opens the address editor page; onEventMainThread submits any updateAddress event it later
     * receives.
     */
    private void updateAddress() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoCreateAddress", null), "", "", null);
    }

    /**
     * Builds the privacy link by appending the url_privacy resource to the configured
     * collect_user_info value, shows the prompt, and on confirm dispatches on the label passed in.
     * The labels come from string resources and are matched against fixed Chinese literals, so a
     * resource that differs from its literal falls into default and nothing opens; cancel does
     * nothing.
     */
    private void checkPermissions(String PermissionGroupType) {
        String privacy_url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/collect_user_info", "") + getString(com.zenbefen.android.factory.compbase.R.string.url_privacy);
        PermissionBaseUtil.showPermissionPrivacy(mContext, getString(R.string.title_collect_user_info),
                privacy_url,
                3.0f, PermissionGroupType, new PermissionBaseUtil.PermissionCallbck() {
                    @Override
                    public void confirm() {
                        switch (PermissionGroupType) {
                            case "真实姓名":
                                //真实姓名
                                updateRealName();
                                break;
                            case "身份证号":
                                //身份证号
                                updateIdentification();
                                break;
                            case "联系地址":
                                //联系地址
                                updateAddress();
                                break;
                            case "实名认证":
                                updateCertification();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void cancle() {
                    }


                });

    }

    /**
     * 修改手机号
     */
    public void modifyPhoneNum() {
        // XY members go to the style-15 bind page in modify mode even before bean loads. Others
        // need bean: is_bind_mobile "1" opens RegisterBase with operation 9, anything else opens
        // the bind page with operation 4.
        if (Variable.USE_XY_MEMBER) {
            Bundle mBundle = new Bundle();
            mBundle.putString("type", "modify");
            Go2Util.goTo(mContext, Go2Util.join(sign, "CompLoginStyle15Bind", null), "", "", mBundle);
            return;
        }
        if (bean == null) {
            return;
        }
        if ("1".equals(bean.getIs_bind_mobile())) {
            Bundle bundle = new Bundle();
            bundle.putInt("opration_type", 9);
            Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterBase", null), "", "", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("opration_type", 4);
            Go2Util.goBindActivity(mContext, sign, bundle);
        }
    }

    /**
     * 显示键盘
     */
    private void showWindowSoft() {
        // Waits 100 ms so the dialog just shown can take focus first. toggleSoftInput flips the
        // current keyboard state, so calling it while the keyboard is already up hides it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) (mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Null or empty input returns false before reaching checkID, whose matcher would throw on
     * null.
     */
    protected boolean isIDENNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return checkID(mobiles);
    }

    /**
     * Whole-string match: exactly 17 digits then one ASCII letter or digit, so any length other
     * than 18 fails; no checksum is computed.
     */
    public static boolean checkID(String id) {
        String rex = "(\\d{17}[0-9a-zA-Z])";
        Pattern p = Pattern.compile(rex);
        Matcher m = p.matcher(id);
        return m.matches();
    }

    private void setText(TextView view, String text) {
        view.setText(text);
    }

    /**
     * Sets the status text and its color together so each verification state gets a matching
     * color.
     */
    private void setCertificate(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(color);
    }

    /**
     * 验证输入框中的文本内容
     *
     * @param str 地址，昵称等
     */
    private boolean judgeColumnText(String str, String content) {
        // Only emptiness is checked, so whitespace-only input passes. The toast is the field label
        // followed by the not-empty reminder.
        if (TextUtils.isEmpty(content)) {
            showToast(str + getString(R.string.user_info_unempty_remind));
            return false;
        }
        return true;
    }

    /**
     * 真实姓名文本验证
     */

    private boolean judgeName(String str) {
        // Returns true only for non-empty names that judeCommen accepts; judeCommen returns true
        // on failure, hence the negation.
        if (TextUtils.isEmpty(str)) {
            showToast(getResources().getString(R.string.user_realname_notempty));
            return false;
        }

        return !judeCommen(str);

    }

    /**
     * 姓名长度校验：中文字符计2，其他字符计1，合计须在4-14之间；不符合时提示并返回true
     */
    private boolean judeCommen(String str) {
        // Worked examples: 张三 counts 2+2 = 4 and passes; Tom counts 3 and fails; eight CJK
        // characters count 16 and fail. Only characters in U+4E00 to U+9FA5 count double; every
        // other character, punctuation included, counts 1.
        int len = str.length();
        int l = 0;
        for (int i = 0; i < len; i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches("[\u4E00-\u9FA5]"))
                l += 2;
            else
                l++;
        }
        if (l < 4 || l > 14) {
            showToast(R.string.user_name_rule, 0);
            return true;
        }

        return false;
    }

    /**
     * Renders bean into every row and returns at once when bean is null. Extension rows and the
     * password row come first. Nickname falls back to member_name; sex shows male when the stored
     * value contains or equals the male string and female for any other non-empty value; identity,
     * VIN and car number are stored in Base64 and are decoded, then masked by
     * Util.getDesensitizationString.
     */
    private void setData() {
        if (bean == null) {
            return;
        }
        addColumnView();
        setPwdView();
        if (!TextUtils.isEmpty(bean.getNick_name())) {
            setText(update_info_nickname_text, bean.getNick_name());
        } else {
            setText(update_info_nickname_text, bean.getMember_name());
        }

        // Without an avatar URL the placeholder text stays; showAvatarStatusImg may still draw a
        // pending, approved or default image.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Util.setVisibility(update_head_img, View.VISIBLE);
            update_head_text.setVisibility(View.GONE);
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), update_head_img, Util.toDip(40), Util.toDip(40));
        }
        showAvatarStatusImg(bean);
        if (!TextUtils.isEmpty(bean.getSex())) {
            if (bean.getSex().contains(getResources().getString(R.string.user_male)) || TextUtils.equals(bean.getSex(), getResources().getString(R.string.user_male))) {
                setText(update_info_sex_text, getResources().getString(R.string.user_male));
            } else {
                setText(update_info_sex_text, getResources().getString(R.string.user_female));
            }
        }
        if (!TextUtils.isEmpty(bean.getBirthday())) {
            setText(update_info_birth_text, bean.getBirthday());
        }
        setBindPlats(bean.getBindPlats());
        if (!Util.isEmpty(bean.getName())) {
            setRealname(bean.getName());
        }
        if (!Util.isEmpty(bean.getIdentification())) {
            setIdenficate(bean.getIdentification());
        }

        // 地址
        setAddress((TextUtils.isEmpty(bean.getAddr()) ? "" : bean.getAddr()) + bean.getAddress());


        //详细简介
        String breifString = "";
        // Empty brief and workplace values show label and hint strings from resources instead of
        // blank text.
        if (TextUtils.isEmpty(bean.getBrief())) {
            breifString = getResources().getString(R.string.user_brief_label);
        } else {
            breifString = bean.getBrief();
        }
        update_info_brift_text.setText(breifString);

        String workPlaceString = "";
        if (TextUtils.isEmpty(bean.getWorkplace())) {
            workPlaceString = getResources().getString(R.string.user_workplace_label_hint);
        } else {
            workPlaceString = bean.getWorkplace();
        }
        update_info_workplece_text.setText(workPlaceString);

        if (!TextUtils.isEmpty(bean.getUnit())) {
            update_info_job_txt.setText(bean.getUnit());
        }
        if (!TextUtils.isEmpty(bean.getIdentity())) {
                update_info_identification_code_text.setText(Util.getDesensitizationString(new String(Base64.decode(bean.getIdentity(), Base64.NO_WRAP))));
        }
        if (!TextUtils.isEmpty(bean.getVin())) {
            update_info_car_identity_txt.setText(Util.getDesensitizationString(new String(Base64.decode(bean.getVin(), Base64.NO_WRAP))));
        }
        if (!TextUtils.isEmpty(bean.getCar_num())) {
            update_info_car_number_text.setText(Util.getDesensitizationString(new String(Base64.decode(bean.getCar_num(), Base64.NO_WRAP))));
        }

        // Shows whichever id is present, preferring identification, and marks the matching radio;
        // the radio listeners ignore clicks from then on because the bean now holds an id.
        if (open_user_real_name_Info && tv_id_card != null && (!TextUtils.isEmpty(bean.getIdentification()) || !TextUtils.isEmpty(bean.getPermanent_id()))) {
            if (!TextUtils.isEmpty(bean.getIdentification())) {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_selected, iv_id_card_select, R.drawable.default_logo_50);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_selected, iv_forever_id_select, R.drawable.default_logo_50);
            }

            Util.setText(tv_id_card, ConvertUtils.outFirstNotEmpty(bean.getIdentification(), bean.getPermanent_id()));
            tv_id_card.setHint("");
            Util.setVisibility(ll_id_card, true);
        }
    }

    /**
     * Draws one 26dp icon per bound platform, 10dp apart. Platform types are joined with spaces
     * and searched for sina, weixin, ctdid or qq: if any appears the icon strip shows, otherwise
     * the strip is hidden and the bind prompt shows instead. A null or empty list returns after
     * making the row visible, leaving any earlier icons and text as they were.
     */
    private void setBindPlats(List<BindPlatBean> bindPlatsString) {
        if (isHideThirdPlatForm) {
            update_info_plat_layout.setVisibility(View.GONE);
        } else {
            update_info_plat_layout.setVisibility(View.VISIBLE);
            if (bindPlatsString == null || bindPlatsString.size() <= 0) {
                return;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(26), Util.toDip(26));
            params.leftMargin = Util.toDip(10);// 子控件间加些距离
            String str2 = "";
            for (BindPlatBean plat : bindPlatsString) {
                str2 += plat.getType() + " ";
            }
            if (str2.contains("sina") || str2.contains("weixin") || str2.contains("ctdid") || str2.contains("qq")) {
                update_info_plat_ll.setVisibility(View.VISIBLE);
                update_info_plat_txt.setVisibility(View.GONE);
            } else {
                update_info_plat_ll.setVisibility(View.GONE);
                update_info_plat_txt.setVisibility(View.VISIBLE);
                update_info_plat_txt.setText(getResources().getString(R.string.user_bind_third_plat));
            }
            update_info_plat_ll.removeAllViews();
            for (BindPlatBean bean : bindPlatsString) {
                ImageView imageView = new ImageView(mContext);
                ThemeUtil.setImageResource(imageView, LoginBaseUtil.getBindPlatIcon(bean.getType()));
                update_info_plat_ll.addView(imageView, params);
            }
        }
    }

    /**
     * A non-empty string replaces the placeholder and arrow with the address text; an empty one
     * shows the placeholder and arrow and hides the address line.
     */
    private void setAddress(String str) {
        if (!Util.isEmpty(str)) {
            update_info_address_txt.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.GONE);
            update_info_address_ll.setVisibility(View.VISIBLE);
            setText(update_info_address, str);
        } else {
            update_info_address_txt.setVisibility(View.VISIBLE);
            update_info_address_ll.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the first and last characters around 16 stars whatever the real length, so
     * 12345678901234567X becomes 1****************X. When the verification status is "2" the row
     * also becomes read-only. An empty string makes substring throw; the catch prints it and
     * nothing changes.
     */
    private void setIdenficate(String idenNum) {
        try {
            idenNum = idenNum.substring(0, 1) + "****************" + idenNum.substring(idenNum.length() - 1, idenNum.length());
            setText(update_info_identification_txt, idenNum);
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                update_info_identification_layout.setClickable(false);
                Util.setVisibility(update_info_go9, View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the first character plus one star, e.g. 张三丰 becomes 张*; status "2" also locks the
     * row. An empty name throws inside the try and is only printed.
     */
    private void setRealname(String realnameText) {
        try {
            realnameText = realnameText.substring(0, 1) + "*";
            setText(update_info_realname_txt, realnameText);
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY) && TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                update_info_realname_layout.setClickable(false);
                Util.setVisibility(update_info_go8, View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits one ChangeUserInfo. When offline it only toasts; otherwise a progress dialog shows
     * and each callback dismisses it. With XY membership the result comes through a
     * MutableLiveData observed with this activity as lifecycle owner, so it is delivered only
     * while the activity is started; success applies the change locally without server JSON,
     * failure toasts the server message, and a null result toasts a generic error string.
     */
    private void changeUserInfo(final ChangeUserInfo newUserInfo) {
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 100);
            return;
        }

        DialogUtil.showProgress(mContext, getString(R.string.user_updating), true);
        if (Variable.USE_XY_MEMBER) {
            final MutableLiveData<UserInfoEditResultBean> liveData = new MutableLiveData<>();
            liveData.observe(this, new Observer<UserInfoEditResultBean>() {
                @Override
                public void onChanged(UserInfoEditResultBean userInfoEditResultBean) {
                    DialogUtil.dismissProgress();
                    if (userInfoEditResultBean != null) {
                        if (userInfoEditResultBean.isResult()) {
                            updateInfoByChangeUserInfo(newUserInfo);
                        } else {
                            showToast(userInfoEditResultBean.getError_msg(), 101);
                        }
                    } else {
                        showToast(R.string.user_upload_avatar_error, 101);
                    }
                }
            });
            XYUpdateUserInfoHelper.updateUserInfo(newUserInfo, liveData);
        } else {
            // Without XY membership the changed fields become query parameters of the
            // m_update_baseinfo URL through makeApiParam.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", XYUpdateUserInfoHelper.makeApiParam(newUserInfo));

            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String url) {

                    DialogUtil.dismissProgress();
                    // An empty body only closes the progress dialog; no toast and no local update.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    String optNickName = null;
                    UserBean userBean = null;
                    try {
                        // A body containing both ErrorCode and ErrorText is an error: ErrorText is
                        // shown unless it is empty, starts with 0x or reads null, in which case
                        // ErrorCode is shown, and the activity then finishes.
                        if (url.contains("ErrorCode") && url.contains("ErrorText")) {
                            JSONObject jsonObject = new JSONObject(url);
                            String errorMsg = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                            if (TextUtils.isEmpty(errorMsg) || errorMsg.startsWith("0x") || errorMsg.equalsIgnoreCase("null")) {
                                errorMsg = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                            }
                            showToast(errorMsg, 100);
                            finish();
                            return;
                        }

                        String optListString = url;
                        // The first parsed user supplies the server's nickname, and the raw body
                        // is passed on for its warning text. Exceptions raised while parsing or
                        // refreshing are caught and only printed.
                        userBean = JsonUtil.getSettingList(optListString).get(0);
                        if (userBean != null) {
                            optNickName = userBean.getNick_name();
                            refreshUIByNewInfo(optListString, optNickName, newUserInfo);
                        } else {
                            showToast(R.string.user_update_fail, 101);
                        }
                        // The credit animation reads the screen's bean and is skipped when
                        // copywriting_credit is empty, "false" or "0"; the success event is posted
                        // with this screen's sign.
                        if (!TextUtils.isEmpty(bean.getCopywriting_credit()) && !"false".equals(bean.getCopywriting_credit()) && !"0".equals(bean.getCopywriting_credit())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCopywriting_credit(), "", 0, true);
                        }
                        EventUtil.getInstance().post(sign, "success", "success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String arg0) {
                    DialogUtil.dismissProgress();
                    // A failed request toasts a connection error, or the no-connection message if
                    // the device is offline at that point.
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    } else {
                        showToast(R.string.no_connection, 100);
                    }
                }
            });
        }
    }

    /**
     * 根据更新信息内容结果来修改本地用户资料数据
     *
     * @param serverJsonUrl   更新资料返回Json值 可为空
     * @param optNewNickName  新昵称 可为空
     * @param changeNewInfoVo 更新用户信息的数据对象
     */
    private void refreshUIByNewInfo(String serverJsonUrl, String optNewNickName, final ChangeUserInfo changeNewInfoVo) {

        // Each block runs only for a non-empty field, so one call applies just the field that was
        // sent. A nickname from the server, when present, wins over the submitted one.
        if (!TextUtils.isEmpty(optNewNickName)) {
            setText(update_info_nickname_text, optNewNickName);
            bean.setNick_name(optNewNickName);
        } else if (!TextUtils.isEmpty(changeNewInfoVo.nickName)) {
            bean.setNick_name(changeNewInfoVo.nickName);
            setText(update_info_nickname_text, changeNewInfoVo.nickName);
        }
        if (!TextUtils.isEmpty(changeNewInfoVo.birthday)) {
            bean.setBirthday(changeNewInfoVo.birthday);
            setText(update_info_birth_text, changeNewInfoVo.birthday);
        }
        // Code "1" maps to the male string and any other code to female; the bean stores the
        // display string, which setData and the sex dialog compare against.
        if (!TextUtils.isEmpty(changeNewInfoVo.sex)) {
            if (TextUtils.equals(changeNewInfoVo.sex, "1")) {
                setText(update_info_sex_text, getResources().getString(R.string.user_male));
                bean.setSex(getResources().getString(R.string.user_male));
            } else {
                setText(update_info_sex_text, getResources().getString(R.string.user_female));
                bean.setSex(getResources().getString(R.string.user_female));
            }
        }
        if (!TextUtils.isEmpty(changeNewInfoVo.realname)) {
            bean.setName(changeNewInfoVo.realname);
            setRealname(changeNewInfoVo.realname);
        }
        // For iden only the row display is refreshed through setIdenficate.
        if (!TextUtils.isEmpty(changeNewInfoVo.iden)) {
            setIdenficate(changeNewInfoVo.iden);
        }
        if (!TextUtils.isEmpty(changeNewInfoVo.unit)) {
            bean.setUnit(changeNewInfoVo.unit);
            setText(update_info_job_txt, changeNewInfoVo.unit);
        }
        // Address, brief and workPlace update only their row texts here.
        if (!TextUtils.isEmpty(changeNewInfoVo.address)) {
            update_info_address_txt.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.GONE);
            update_info_address_ll.setVisibility(View.VISIBLE);
            setText(update_info_address, changeNewInfoVo.address);
        }
        if (!TextUtils.isEmpty(changeNewInfoVo.brief)) {
            update_info_brift_text.setText(changeNewInfoVo.brief);
        }
        if (!TextUtils.isEmpty(changeNewInfoVo.workPlace)) {
            update_info_workplece_text.setText(changeNewInfoVo.workPlace);
        }
        // vin, car_num and identity arrive Base64-encoded: the bean keeps the encoded form and the
        // row shows the decoded value masked.
        if (!TextUtils.isEmpty(changeNewInfoVo.vin)) {
            bean.setVin(changeNewInfoVo.vin);
            update_info_car_identity_txt.setText(Util.getDesensitizationString(new String(Base64.decode(bean.getVin(), Base64.NO_WRAP))));
        }
        // 车牌号
        if (!TextUtils.isEmpty(changeNewInfoVo.car_num)) {
            bean.setCar_num(changeNewInfoVo.car_num);
            update_info_car_number_text.setText(Util.getDesensitizationString(new String( Base64.decode(bean.getCar_num(), Base64.NO_WRAP))));
        }

        // 身份证号 desensitizationString
        if (!TextUtils.isEmpty(changeNewInfoVo.identity)) {
            bean.setIdentity(changeNewInfoVo.identity);
            update_info_identification_code_text.setText(Util.getDesensitizationString(new String(Base64.decode(bean.getIdentity(), Base64.NO_WRAP))));
        }

        // Both bean id fields are set from the change, so the field that was not sent takes
        // whatever the ChangeUserInfo holds for it; once either is non-empty the radios and the id
        // dialog stop responding.
        if (open_user_real_name_Info && tv_id_card != null && (!TextUtils.isEmpty(changeNewInfoVo.ID) || !TextUtils.isEmpty(changeNewInfoVo.permanent_id))) {
            if (!TextUtils.isEmpty(changeNewInfoVo.ID)) {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_selected, iv_id_card_select, R.drawable.default_logo_50);
            } else {
                ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_selected, iv_forever_id_select, R.drawable.default_logo_50);
            }
            bean.setPermanent_id(changeNewInfoVo.permanent_id);
            bean.setIdentification(changeNewInfoVo.ID);
            Util.setText(tv_id_card, ConvertUtils.outFirstNotEmpty(changeNewInfoVo.ID, changeNewInfoVo.permanent_id));
            tv_id_card.setHint("");
            Util.setVisibility(ll_id_card, true);
        }
        // Shows the server warning text if any, otherwise the success toast, then pushes the
        // updated bean to MemberManager.
        showUpdateInfoWarnText(serverJsonUrl);
        /**
         * 更新用户信息数据
         */
        MemberManager.onUserInfoUpdate(mContext, bean);
    }

    /**
     * Toggles the ordinary id-card choice; selecting it clears the permanent choice and swaps both
     * icons. Ignored while bean is null or already holds either id, so the choice is fixed once an
     * id is saved.
     */
    OnClickEffectiveListener onIdCardSelectListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            if (open_user_real_name_Info) {
                if (bean == null || !TextUtils.isEmpty(bean.getIdentification()) || !TextUtils.isEmpty(bean.getPermanent_id())) {//已填身份证或者接口永久身份证
                    return;
                }
                if (iv_id_card_select != null && tv_id_card_select != null) {
                    isSelectIdCard = !isSelectIdCard;
                    if (isSelectIdCard) {
                        isSelectForeverIdCard = false;
                        ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_selected, iv_id_card_select, R.drawable.default_logo_50);
                        ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_select, iv_forever_id_select, R.drawable.default_logo_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_select, iv_id_card_select, R.drawable.default_logo_50);
                    }
                    Util.setVisibility(ll_id_card, isSelectIdCard || isSelectForeverIdCard);
                }
            }
        }
    };

    /**
     * Mirror of onIdCardSelectListener for the permanent id: selecting it clears the ordinary
     * choice, and ll_id_card follows whether either choice is set.
     */
    OnClickEffectiveListener onForeverIdCardSelectListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            if (open_user_real_name_Info) {
                if (!TextUtils.isEmpty(bean.getIdentification()) || !TextUtils.isEmpty(bean.getPermanent_id())) {//已填身份证或者接口永久身份证
                    return;
                }
                if (iv_forever_id_select != null || tv_forever_id_select != null) {
                    isSelectForeverIdCard = !isSelectForeverIdCard;
                    if (isSelectForeverIdCard) {
                        isSelectIdCard = false;
                        ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_selected, iv_forever_id_select, R.drawable.default_logo_50);
                        ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_select, iv_id_card_select, R.drawable.default_logo_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, R.drawable.icon_circle_select, iv_forever_id_select, R.drawable.default_logo_50);
                    }
                    Util.setVisibility(ll_id_card, isSelectIdCard || isSelectForeverIdCard);
                }
            }
        }
    };

    /**
     * Used by the XY path, which has no server JSON or nickname, so only the submitted fields are
     * applied.
     */
    private void updateInfoByChangeUserInfo(ChangeUserInfo changeNewInfoVo) {
        refreshUIByNewInfo(null, null, changeNewInfoVo);
    }

    /**
     * Hands every result, with the head image view, to settingUtil; when it reports an upload
     * result, the warning or success toast shows and the profile is fetched again to reflect the
     * avatar review state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        settingUtil.goHandelAvatarFile(update_head_img, requestCode, resultCode, data,
                new UserSettingUtil.UploadUserAvatarListener() {
                    @Override
                    public void uploadUserAvatar(String result) {
                        showUpdateInfoWarnText(result);
                        getUserInfo();
                    }
                }, true);
    }


    /**
     * Fetches the profile again after an avatar upload. The head image is shown and the
     * placeholder text hidden even when the fetch yields null. With status 1 or 3 and a check
     * image no further toast appears; otherwise a toast built from an empty result follows.
     */
    private void getUserInfo() {
        UserApiRepo.getUserInfo(new Function1<UserBean, Unit>() {
            @Override
            public Unit invoke(UserBean s) {
                Util.setVisibility(update_head_img, View.VISIBLE);
                update_head_text.setVisibility(View.GONE);
                if (s != null) {
                    showAvatarStatusImg(s);
                    if ((TextUtils.equals(s.getAvatar_status(), "1") || TextUtils.equals(s.getAvatar_status(), "3"))
                            && !TextUtils.isEmpty(s.getAvatar_check())) {

                    } else {
                        showUpdateInfoWarnText("");
                    }
                }
                return null;
            }
        });
    }

    /**
     * A non-empty warning extracted from the result is shown; anything else, including no warning
     * found, shows the update-success toast.
     */
    private void showUpdateInfoWarnText(String result) {
        String warn = JsonUtil.getWarnText(result);
        if (!TextUtils.isEmpty(warn)) {
            showToast(warn, 1, 100);
        } else {
            showToast(R.string.user_update_success, 102);
        }
    }

    /**
     * Status "1" or "3" with a non-empty avatar_check shows the check image with the review or
     * failed badge; any other combination shows the approved avatar or the default icon and hides
     * the badge. A non-empty avatar URL is also copied into the global
     * Variable.SETTING_USER_AVATAR.
     */
    private void showAvatarStatusImg(UserBean s) {
        if (TextUtils.equals(s.getAvatar_status(), "1") && !TextUtils.isEmpty(s.getAvatar_check())) {//审核中
            Util.setVisibility(update_head_status_img, View.VISIBLE);
            ThemeUtil.setImageResource(update_head_status_img, R.drawable.info_user_avatar_review_icon);
            ImageLoaderUtil.loadingImg(mContext, s.getAvatar_check(), update_head_img, Util.dip2px(38),
                    Util.dip2px(38));
        } else if (TextUtils.equals(s.getAvatar_status(), "3") && !TextUtils.isEmpty(s.getAvatar_check())) {//失败
            Util.setVisibility(update_head_status_img, View.VISIBLE);
            ThemeUtil.setImageResource(update_head_status_img, R.drawable.info_user_avatar_failed);
            ImageLoaderUtil.loadingImg(mContext, s.getAvatar_check(), update_head_img, Util.dip2px(38),
                    Util.dip2px(38));
        } else {//成功、无（未审核前）
            if (!TextUtils.isEmpty(s.getAvatar())) {
                ImageLoaderUtil.loadingImg(mContext, s.getAvatar(), update_head_img, Util.dip2px(38),
                        Util.dip2px(38));
            } else {
                ThemeUtil.setImageResource(update_head_img, R.drawable.info_user_avatar);
            }
            Util.setVisibility(update_head_status_img, View.GONE);
        }
        if (!TextUtils.isEmpty(s.getAvatar())) {
            Variable.SETTING_USER_AVATAR = s.getAvatar();
        }
    }

    /**
     * Once a code exists the row shows it and stops responding to clicks; an empty code restores
     * the placeholder, the arrow and clickability.
     */
    private void setInviteNum(String spreadNum) {
        if (!TextUtils.isEmpty(spreadNum)) {
            update_info_invite_person_txt.setText(spreadNum);
            update_info_invite_person_layout.setClickable(false);
            Util.setVisibility(update_info_go13, View.INVISIBLE);
        } else {
            update_info_invite_person_layout.setClickable(true);
            Util.setVisibility(update_info_go13, View.VISIBLE);
            update_info_invite_person_txt.setText(inViteText);
        }
    }


    //获取邀请码
    private void getInvitePersionAction() {
        // Adds site_flag only when configured, then appends a=completed_qrcode to the URL. The
        // response's invite_code goes to setInviteNum, and unparsable JSON yields an empty code,
        // so the placeholder shows. A network error restores the clickable placeholder row.
        String site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(site_flag)) {
            params.put("site_flag", site_flag);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", params);
        String e = url + "&a=completed_qrcode";

        mDataRequestUtil.request(e, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String spread_num) {
                String invite_code = "";
                try {
                    JSONObject jsonObject = new JSONObject(spread_num);
                    invite_code = JsonUtil.parseJsonBykey(jsonObject, "invite_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setInviteNum(invite_code);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                update_info_invite_person_layout.setClickable(true);
                Util.setVisibility(update_info_go13, View.VISIBLE);
                update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Ignores null events and events carrying another sign before calling super. updateAddress
        // and updateWorkPlace carry a String and are submitted through changeUserInfo; updatePlat
        // carries a list of BindPlatBean and only redraws the icons. Each action is checked
        // independently.
        if (event == null || !TextUtils.equals(sign, event.sign)) {
            return;
        }
        super.onEventMainThread(event);
        if (TextUtils.equals(event.action, "updateAddress")) {
            String address = (String) event.object;
            ChangeUserInfo changeNewInfoVo = new ChangeUserInfo();
            changeNewInfoVo.address = address;
            changeUserInfo(changeNewInfoVo);

        }
        if (TextUtils.equals(event.action, "updatePlat")) {
            setBindPlats((List) event.object);

        }
        if (TextUtils.equals(event.action, "updateWorkPlace")) {
            String workPlace = (String) event.object;
            ChangeUserInfo changeNewInfoVo = new ChangeUserInfo();
            changeNewInfoVo.workPlace = workPlace;
            changeUserInfo(changeNewInfoVo);


        }
    }

    /**
     * Unregisters the listener registered in onCreate so no event reaches the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

}
