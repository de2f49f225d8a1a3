/*
 * Drives the final password step of several account flows chosen by the "opration_type" extra:
 * mobile or email registration, mobile or email binding, setting a password, and changing a
 * password. onCreate reads the extras and config, lays out the views, and then lets initView adapt
 * labels and watched fields to the flow. The submit button checks the input in setListener and
 * then dispatches to one request method per flow. Registration chains several requests (register,
 * a background login, a verification check, and an optional invite code) before posting a
 * login-success event. The class listens on the event bus between onCreate and onDestroy so that a
 * later verification submit can finish registration.
 */
package com.zenbefen.android.factory;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.henley.safekeyboard.KeyboardEditTextTouchListener;
import com.henley.safekeyboard.SafeKeyboard;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.LoginEncryptUtil;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSettingDefaultActivity extends BaseSimpleActivity {
    /**
     * Values come from the launching bundle in onCreate; code is the verification code sent with
     * bind, register, reset and login requests, and real_type/real_number choose an optional ID
     * field.
     */
    protected String tel, code, real_type, real_number, email;
    /**
     * Selects the flow. Only 1, 2, 4, 5, 8 and 11 are handled; any other value, including 0 when
     * the extra is absent, shows no flow-specific labels and does nothing on submit.
     */
    protected int opration_type;
    protected LinearLayout login_set_invitecode_layout;
    protected EditText set_old_pwd_et, set_pwd_et, set_pwd_again_et, login_set_invitecode;
    protected TextView login_psw_level;
    protected ProgressBar login_psw_progress;

    protected MobileLoginUtil loginUtil;
    protected View set_old_pwd_line;
    protected Button set_pwd_login_btn;
    /**
     * Read from the "attrs/inviteCodeForRegistr" config, with a default of "0". It controls both
     * whether the invite field is shown and whether registerNext sends the invite code.
     */
    protected boolean inviteCodeForRegistr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(getLayoutRes());
        // Adds this screen to the shared login activity list. The bind, registration and login
        // success paths call LoginConstant.clearAll instead of finish().
        LoginConstant.login_activities.add(this);
        actionBar.setTitle(mContext.getString(R.string.user_set_pwd));
        assignViews();
        // Must be created before initView, which calls loginUtil.enableButton and listenEditView.
        // assignViews runs first so that the safe keyboard and the later steps find their fields.
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);
        // Missing string extras read as null and a missing opration_type reads as 0. A null tel or
        // email then goes into the request maps unchanged.
        tel = bundle.getString("mobile");
        code = bundle.getString("code");
        email = bundle.getString("email");
        opration_type = bundle.getInt("opration_type");
        real_type = bundle.getString(Constants.REAL_TYPE);
        real_number = bundle.getString(Constants.REAL_NUMBER);
        inviteCodeForRegistr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/inviteCodeForRegistr", "0"));

        // The invite-code row appears only for mobile registration (type 1) when the config flag
        // is on. Email registration never shows it, even though registerNext checks the field for
        // both.
        if (opration_type == 1 && inviteCodeForRegistr) {
            Util.setVisibility(login_set_invitecode_layout, View.VISIBLE);
        }

        initView();
        setListener();
        // Paired with the unregister call in onDestroy; it enables onEventMainThread to resume
        // registration after a verification step.
        EventUtil.getInstance().register(this);
    }

    /**
     * Protected so a subclass can supply another layout. The layout must still contain the ids
     * that assignViews looks up.
     */
    protected int getLayoutRes() {
        return R.layout.login0_mobile_set_pwd_for_new;
    }

    protected void assignViews() {
        set_old_pwd_et = (EditText) findViewById(R.id.set_old_pwd_et);
        set_old_pwd_line = findViewById(R.id.set_old_pwd_line);
        set_pwd_et = (EditText) findViewById(R.id.set_pwd_et);
        set_pwd_again_et = (EditText) findViewById(R.id.set_pwd_again_et);
        set_pwd_login_btn = (Button) findViewById(R.id.set_pwd_login_btn);
        login_set_invitecode_layout = (LinearLayout) findViewById(R.id.login_set_invitecode_layout);
        login_set_invitecode = (EditText) findViewById(R.id.login_set_invitecode);
        login_psw_progress = (ProgressBar) findViewById(R.id.login_psw_progress);
        login_psw_level = (TextView) findViewById(R.id.login_psw_level);
        initSafeKeyBoard();
    }

    /**
     * Runs only when the layout contains a keyboardview. All three password fields then share one
     * SafeKeyboard through their touch listeners; without it the fields use the normal input
     * method.
     */
    private void initSafeKeyBoard() {
        KeyboardView keyboardView = findViewById(R.id.keyboardview);
        if (keyboardView != null) {
            SafeKeyboard safeKeyboard = SafeKeyboard.newBuilder(this)
                    .setRandom(false).setUpperLetter(false)
                    .setEditText(set_old_pwd_et).setEditText(set_pwd_et).setEditText(set_pwd_again_et)
                    .setKeyboardView(keyboardView)
                    .setKeyboardType(5)
                    .setKeyboardState(1).build();
            set_old_pwd_et.setOnTouchListener(new KeyboardEditTextTouchListener(safeKeyboard, 5));
            set_pwd_et.setOnTouchListener(new KeyboardEditTextTouchListener(safeKeyboard, 5));
            set_pwd_again_et.setOnTouchListener(new KeyboardEditTextTouchListener(safeKeyboard, 5));
        }
    }

    private void initView() {
        // The button starts disabled, and loginUtil.listenEditView is given the fields it watches
        // for each flow. The change-password flow (11) watches the old-password field too, because
        // only that flow shows it.
        loginUtil.enableButton(set_pwd_login_btn, false);
        switch (opration_type) {
            case 1://手机注册
                // When Variable.HAS_INVITATIONCODE is set, mobile registration relabels the button
                // as a next step; otherwise it keeps the layout's default text.
                if (Variable.HAS_INVITATIONCODE) {
                    set_pwd_login_btn.setText(mContext.getString(R.string.user_next_step));
                }
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 8://设置密码
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 4://手机绑定
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 5://邮箱绑定
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 2://邮箱注册
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_pwd_et, set_pwd_again_et});
                break;
            case 11://修改密码
                Util.setVisibility(set_old_pwd_et, View.VISIBLE);
                Util.setVisibility(set_old_pwd_line, View.VISIBLE);
                set_pwd_et.setHint(R.string.new_pwd_hint);
                set_pwd_again_et.setHint(R.string.new_pwd_again_hint);
                actionBar.setTitle(mContext.getString(R.string.user_update_pwd));
                set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
                loginUtil.listenEditView(set_pwd_login_btn, new EditText[]{set_old_pwd_et, set_pwd_et, set_pwd_again_et});
                break;
        }
        set_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only input skips the strength check, so after the field is
                // cleared the meter keeps showing the last non-empty result.
                String password =s.toString().trim();
                if (!TextUtils.isEmpty(password)){
                    LoginBaseUtil.checkPswSecurity(mContext, password, login_psw_progress,login_psw_level);
                }
            }
        });
    }

    private void setListener() {
        set_pwd_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (connectivity, then empty fields, then mismatch,
                // then the optional rule), and each failure shows one toast and returns before any
                // request is made. oldPwd is read here but only used by flow 11.
                Util.hideSoftInput(set_pwd_login_btn);
                final String pwd = set_pwd_et.getText().toString().trim();
                String oldPwd = set_old_pwd_et.getText().toString().trim();
                String again_pwd = set_pwd_again_et.getText().toString().trim();
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                    return;
                }
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(again_pwd)) {
                    showToast(R.string.pwd_empty, 0);
                    return;
                } else if (!pwd.equals(again_pwd)) {
                    showToast(R.string.pwd_again, 100);
                    set_pwd_again_et.setText("");
                    set_pwd_again_et.setText("");
                    return;
                }
                // Applies only when "attrs/userPasswordRule" is "1". The lookaheads reject
                // passwords made only of digits, only of letters, or only of other symbols, and
                // the length must be 8 to 20. For example, "12345678" fails, "abcdefgh" fails, and
                // "abc12345" passes.
                if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userPasswordRule", "0"))
                    && !pwd.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{8,20}$")) {
                    showToast("密码至少为字母、数字、符号两种组成，且长度不小于8位");
                    return;
                }

                // Mobile flows (1, 4) send tel with type "shouji" and email flows (2, 5) send
                // email with type "email". Registration and binding each share one method that is
                // parameterised by these values.
                switch (opration_type) {
                    case 8:
                        onSetPasswordAction(pwd);
                        break;
                    case 1:
                        onRegistAction(tel, pwd, "shouji", getResources().getString(R.string.user_mobile));
                        break;
                    case 2:
                        onRegistAction(email, pwd, "email", getResources().getString(R.string.user_email));
                        break;
                    case 4:
                        onBindMobileAction(tel, pwd, "shouji", getResources().getString(R.string.user_mobile));
                        break;
                    case 5:
                        onBindMobileAction(email, pwd, "email", getResources().getString(R.string.user_email));
                        break;
                    case 11:
                        onUpdatePasswordAction(pwd, oldPwd);
                        break;
                }
            }
        });

        set_old_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sets the window secure flag while the old-password field holds text and clears
                // it when the field is empty. Only this field's watcher toggles the flag.
                LoginBaseUtil.setWindowSecure(getWindow(), (s != null) && (s.length()>0));
            }
        });
    }

    //设置密码
    private void onSetPasswordAction(final String pwd) {
        // The request and its result handling are done entirely by MobileLoginUtil.setPassword;
        // this screen shows no dialog and no toast of its own.
        loginUtil.setPassword(pwd);
    }

    //绑定手机号
    private void onBindMobileAction(String name, final String pwd, String type, String type_name) {
        // The progress dialog opened here is closed first in both callbacks. The account name is
        // sent as platform_id and as nick_name, together with the user token and the verification
        // code.
        DialogUtil.showProgress(mContext, getString(R.string.user_pwd_setting), true);
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("mobile_verifycode", code);
        map.put("platform_id", name);
        map.put("nick_name", name);
        map.put("password", pwd);
        map.put("type", type);
        // real_type "1" sends the number as "ID" and "2" sends it as "permanent_id". Any other
        // type, or an empty number, sends neither field.
        if (TextUtils.equals("1", real_type) && !TextUtils.isEmpty(real_number)) {
            map.put("ID", real_number);
        } else if (TextUtils.equals("2", real_type) && !TextUtils.isEmpty(real_number)) {
            map.put("permanent_id", real_number);
        }
        map.put("type_name", type_name);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_bind");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                dismissDialog();
                // Success shows a toast, clears the login activity stack and plays the slide-out
                // animation; an invalid response only shows the failure toast and leaves this
                // screen open.
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    showToast(R.string.user_set_success, 102);
                    LoginConstant.clearAll();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    showToast(R.string.user_set_fail, 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, map);
    }
    //忘记密码

    private void onResetAction(final String pwd) {
        // Resets the password of tel using the verification code. On a valid response it chains
        // straight into onLoginAction with the new password, so the dialog is dismissed only in
        // the login callbacks or on failure here.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("verifycode", code);
        map.put("member_name", tel);
        map.put("password", pwd);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_password");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    onLoginAction(pwd);
                } else {
                    dismissDialog();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String arg0) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, map);
    }

    //修改密码
    public void onUpdatePasswordAction(String pwd, String oldPwd) {
        // An empty old password stops the change here with a hint toast, before any request is
        // built.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast(getResources().getString(R.string.old_pwd_hint));
            return;
        }
        // Only the old and new passwords are passed, with the other fields null. The screen closes
        // only when MobileLoginUtil calls back.
        loginUtil.changeUserInfo(null, null, null, oldPwd, pwd, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object objects) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * The access_token from the login response is copied onto the fetched user before the login
     * stack is cleared. Both a null user and an error callback leave the screen as it is.
     */
    private void getUserInfo(final String access_token) {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                if (userBean != null) {
                    userBean.setAccess_token(access_token);
                    LoginConstant.clearAll();
                    // If a caller is waiting for a login callback, a LOGIN_SUCCESS event is posted
                    // through LoginUtil; otherwise only the exit animation runs.
                    if (LoginUtil.getInstance(mContext).needCallback()) {
                        LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    } else {
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Logs in by mobile number with both the password and the verification code, and uses tel as
     * the member name, platform id and nickname.
     */
    private void onLoginAction(String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_name", tel);
        map.put("password", pwd);
        map.put("type", "shouji");
        map.put("type_name", getResources().getString(R.string.user_mobile));
        map.put("mobile_verifycode", code);

        map.put("avatar_url", "");
        map.put("platform_id", tel);
        map.put("nick_name", tel);

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    // The login name is saved before the response is parsed. If parsing or get(0)
                    // throws, the error is only printed and getUserInfo is never called.
                    mSharedPreferenceService.put("last_login_name", tel);
                    try {
                        UserBean userBean = JsonUtil.getSettingList(response).get(0);
                        getUserInfo(userBean.getAccess_token());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                dismissDialog();
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, map);
    }

    /**
     * Sends the same encrypted credentials that registration uses to the login endpoint. Both
     * callbacks are empty, so the result has no effect on this screen.
     */
    private void goLoginAction(String member, String pwd, String type) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> encryptMap = LoginEncryptUtil.registerEncrypt(member, pwd);
        if (encryptMap != null && encryptMap.size() > 0) {
            params.putAll(encryptMap);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
        mDataRequestUtil.post(url,           
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String arg0) {
                    }
                }, params);
    }

    private void dismissDialog() {
        DialogUtil.dismissProgress();
    }

    //注册
    private void onRegistAction(final String member, final String pwd, final String type, String type_name) {
        HashMap<String, String> map = new HashMap<>();
        // The member and password go only through LoginEncryptUtil.registerEncrypt. If it returns
        // null or an empty map, the request carries no credentials at all.
        HashMap<String, String> encryptMap = LoginEncryptUtil.registerEncrypt(member, pwd);
        if (encryptMap != null && encryptMap.size() > 0) {
            map.putAll(encryptMap);
        }
        map.put("type", type);
        // The verification code goes under the key that matches the flow: mobile_verifycode for 1
        // and email_verifycode for 2.
        if (opration_type == 1) {
            map.put("mobile_verifycode", code);
        } else if (opration_type == 2) {
            map.put("email_verifycode", code);
        }
        if (TextUtils.equals("1", real_type) && !TextUtils.isEmpty(real_number)) {
            map.put("ID", real_number);
        } else if (TextUtils.equals("2", real_type) && !TextUtils.isEmpty(real_number)) {
            map.put("permanent_id", real_number);
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_register");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                dismissDialog();
                try {
                    if (ValidateHelper.isHogeValidData(mActivity, response)) {
                        // On a valid response the name is saved, the first user in the response is
                        // passed to MemberManager and to the statistics, and then the follow-up
                        // steps begin. Any exception in this block is only printed.
                        mSharedPreferenceService.put("last_login_name", member);
                        UserBean userBean = JsonUtil.getSettingList(response).get(0);
                        MemberManager.onUserRegister(mContext, userBean);
                        LoginBaseUtil.sendStatisticsUserInfo(userBean, String.valueOf(StatsActionType.register), type);

                        // The background login is fired without waiting for its result. Then
                        // IS_EXIST_PASSWORD is set to "1", and checkVerify decides whether
                        // registration can finish now.
                        goLoginAction(member, pwd, type);
                        Variable.IS_EXIST_PASSWORD = "1";

                        LoginBaseUtil.checkVerify(mContext, sign, userBean, new LoginBaseUtil.IVerifyUtil() {
                            @Override
                            public void onNext(boolean isBlock) {
                                // When the verify check does not block, registration finishes at
                                // once. When it blocks, registerNext runs only if
                                // onEventMainThread later receives the verify submit event.
                                if (!isBlock){
                                    registerNext();
                                }
                            }
                        });
                    } else {

                        // An invalid response is parsed for its "ErrorText", which is shown and
                        // reported as a registration failure. A body that is not JSON throws and
                        // is only printed by the catch below.
                        JSONObject jsonObj = new JSONObject(response);
                        String errorText = JsonUtil.parseJsonBykey(jsonObj, "ErrorText");
                        ToastUtil.showToast(mContext, errorText);
                        LoginBaseUtil.sendStatisticsLoginFail(String.valueOf(StatsActionType.register), type, errorText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                // Network errors are reported to statistics with the raw error string before the
                // toast, which depends on connectivity.
                LoginBaseUtil.sendStatisticsLoginFail(String.valueOf(StatsActionType.register), type, error);

                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, map);
    }

    private void registerNext() {
        // The invite code is sent only when the feature is on and the field is non-empty. The
        // success event is posted in every case, without waiting for the invite request.
        if (inviteCodeForRegistr && !TextUtils.isEmpty(login_set_invitecode.getText().toString())) {
            sendInvitePersonAction();
        }
        LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
        LoginConstant.clearAll();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void sendInvitePersonAction() {
        // site_flag is added only when "baseset/invite_site_flag" is configured; an empty value
        // leaves it out.
        String invite_site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");

        Map<String, String> map = new HashMap<>();
        map.put("invite_code", login_set_invitecode.getText().toString());
        if (!TextUtils.isEmpty(invite_site_flag)) {
            map.put("site_flag", invite_site_flag);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map);
        // "a=commit_code" is appended as an extra query parameter to the URL that getUrl built
        // from the invite map.
        url += "&a=commit_code";

        // Only a valid response is acted on, and only a non-empty "copywriting" field produces a
        // toast. No error listener is passed.
        mDataRequestUtil.request(
                url, new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isHogeValidData(mContext, response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String copywriting = JsonUtil.parseJsonBykey(jsonObject, "copywriting");
                                if (!TextUtils.isEmpty(copywriting)) {
                                    showToast(copywriting, 0);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // Only the "login_sign" / "verify_action_submit" event resumes registration; all other
        // events are ignored.
        if (EventUtil.isEvent(eventBean, "login_sign", "verify_action_submit")) {
            registerNext();
        }
    }

    @Override
    public void goBack() {
        // Leaves only this screen with the slide animation; the other registered login activities
        // are not cleared.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that no further events reach this destroyed screen.
        EventUtil.getInstance().unregister(this);
    }

}
