/*
 * Runs the account login screen. It checks the typed name and password, hands them or third-party
 * identities to a LoginPresenter, and reports the outcome as a LoginEvent through LoginUtil.
 * onCreate wires the presenter, the ThirdPlatUtil helper, LoginUtil registration, config flags and
 * a broadcast receiver. initView, setListener and getPlatData are never called in this class, so
 * subclasses must call them once their views exist. The presenter answers through the ILoginView
 * methods, and success or cancel posts an event only when LoginUtil.needCallback() is true.
 * Teardown runs exactly once, either in onPause while finishing or in onDestroy, guarded by
 * isDestory.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.DialogUtil;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.views.LoginGridView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginBaseActivity extends BaseSimpleActivity implements ThirdPlatUtil.IThirdPlat, ILoginView {

    public static String IS_FROM_FORGET = "flag";

    protected final int RIGHT_MENU = 11;

    protected EditText mNameEt, mPwdEt;
    protected Button mLoginBtn, mRegisterBtn;

    /**
     * Description text taken from the platform config JSON in initLoginPlat; changeThirdPlatState
     * shows it only when no third-party grid is displayed.
     */
    protected String decscription;

    /**
     * Read from config key "attrs/startAppLoginFirst" with default "0", so it is false unless
     * configured; when true, backing out of this screen kills the whole app process.
     */
    private boolean isLoginFirst = false;

    protected String last_login_name;
    /**
     * Inserted unencoded as the imageIcon query parameter of the URI built in loginOfSfb.
     */
    private String thirdLoginLogo;
    protected String loginUserNamePlaceholder, loginPasswordPlaceholder;

    protected LinearLayout mEditLayout;
    protected LinearLayout mM2oLayout;
    protected LoginGridView mGridLayout;
    protected LinearLayout mLoginLayout;
    protected View mLoginLine;
    protected TextView mLoginDecscription;
    protected TextView forgot_psw;
    protected TextView mobile_quick_login;

    protected LoginPresenter loginPresenter;
    protected ThirdPlatUtil platUtil;
    protected UserBean telBean;

    /**
     * Third-party platform result: the identity is forwarded unchanged to the presenter's goLogin,
     * the same entry point loginOfM2o uses for password login.
     */
    @Override
    public void callBack(String name, String avatar, UserBean userBean, String mark, ThirdBean thirdBean) {
        loginPresenter.goLogin(name, avatar, userBean, mark, thirdBean);
    }

    @Override
    public void callBack(String name, String avatar, String sign, String in_sign, ThirdBean thirdBean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before the presenter and LoginUtil below are given it.
        mContext = this;
        // Every login screen joins this shared list so loginSuccessBack can close them all at
        // once; onDestroy removes it again.
        LoginConstant.login_activities.add(this);
        platUtil = ThirdPlatUtil.getInstance(mActivity, this);
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);
        // Undone in destory(), which is reached from onPause or onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        // Last used account name, empty by default; getPlatData pre-fills the name field with it.
        last_login_name = mSharedPreferenceService.get("last_login_name", "");
        isLoginFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "0"));
        thirdLoginLogo = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/thirdLoginLogo", "");
        loginUserNamePlaceholder = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginUserNamePlaceholder", "");
        loginPasswordPlaceholder = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginPasswordPlaceholder", "");

        // Listens only for action "jsscheme.jszwfw.authorized"; onDestroy unregisters it, so
        // register and unregister must stay paired.
        mReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jsscheme.jszwfw.authorized");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Sets up the base views, then reports a "page_login" page view to two statistics platforms.
     */
    protected void initView() {
        initBaseViews();
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getPageActionParams(mContext, "page_login", "登录", ""), "SiLiStatistics", "ZhuGeStatistics");
    }

    /*** EventBus Start ***/
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // A weixin entry event carries the auth code in event.object, which is cast to String and
        // handed to platUtil to continue login; MANDATORY_BIND_SUCCESS means forced phone binding
        // finished, so the normal success path runs.
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
            platUtil.getCode((String) event.object);
        } else if (TextUtils.equals("MANDATORY_BIND_SUCCESS", event.action)) {
            loginSuccessBack();
        }
    }
    /*** EventBus End ***/

    /**
     * 监听导航左侧按钮
     *
     * @param mid
     * @param v
     */
    @Override
    public void onMenuClick(int mid, View v) {
        // Only menu id -2 is handled; any other id is ignored.
        switch (mid) {
            case -2:
                goBackFI_SR();
                break;
        }
    }

    @Override
    public void goBackFI_SR() {
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginEvent event  = new LoginEvent(mContext.getString(R.string.user_login_cancel));
            event.setState(LoginEvent.LOGIN_STATE.LOGIN_CANCEL);
            event.setAction(bundle == null ? null : bundle.getString(Constants.ACTION));
            LoginUtil.getInstance(mContext).post(event);
        }
        if (isLoginFirst) { //强制登录，点击后，退出整个应用
            BaseApplication.getInstance().killProcess(mActivity);
        }
        super.goBackFI_SR();
    }

    @Override
    protected void left2Right() {
        // super runs first, then the cancel handling, so a gesture close also posts the cancel
        // event.
        super.left2Right();
        goBackFI_SR();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN half of a back press triggers, so one press posts one cancel; false
        // is returned for every key, so no key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackFI_SR();
        }
        return false;
    }

    /**
     * 监听事件
     */
    protected void setListener() {
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A tag here is a URL set by handlerPlatConfig when native login is switched
                    // off; the click then opens that link instead of checking the fields.
                    if (mLoginBtn.getTag() != null) {
                        String notMLogin = mLoginBtn.getTag().toString();
                        Go2Util.goTo(mContext, "", notMLogin, "", null);
                        return;
                    }
                    Util.hideSoftInput(mLoginBtn);
                    String name = mNameEt.getText().toString();
                    String pwd = mPwdEt.getText().toString();
                    // Separate empty checks give field-specific messages before loginOfM2o runs
                    // its own combined check.
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.user_name_empty, 100);
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        showToast(R.string.user_pwd_empty, 100);
                        return;
                    }
                    loginOfM2o(name, pwd);
                }
            });
        }

        if (mRegisterBtn != null) {
            mRegisterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Util.hideSoftInput(mRegisterBtn);
                    // Same tag rule as the login button: a configured URL opens the link,
                    // otherwise the subclass's registerAction runs.
                    if (mRegisterBtn.getTag() != null) {
                        String registerUrl = mRegisterBtn.getTag().toString();
                        Go2Util.goTo(mContext, "", registerUrl, "", null);
                        return;
                    }
                    registerAction();
                }
            });
        }
        if (forgot_psw != null) {
            forgot_psw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    forgetPwdAction();
                }
            });
        }


        if (mobile_quick_login != null) {
            mobile_quick_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mobileLoginQiuck();
                }
            });
        }

        if (mPwdEt != null) {
            mPwdEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Passes true while the password field has text and false once it is emptied,
                    // so the secure setting follows the field content.
                    LoginBaseUtil.setWindowSecure(getWindow(), editable != null && editable.length() > 0);
                }
            });
        }
    }

    /**
     * Package-private abstract methods, so concrete subclasses must live in this package.
     */
    abstract void forgetPwdAction();

    /**
     * No-op by default; subclasses override it to handle the quick mobile login link.
     */
    protected void mobileLoginQiuck() {
        //快速登录的方法
    }

    abstract void registerAction();

    private MyBroadcastReceiver mReceiver;

    @Override
    public void showLoginProgress() {
        // Posted with runOnUiThread so callers on any thread can trigger the progress dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtil.showProgress(mContext, getString(R.string.logining), true);
            }
        });
    }

    @Override
    public void hideLoginProgress() {
        DialogUtil.dismissProgress();
    }

    protected void changeThirdPlatState(boolean hasThirdPlat) {
        // With third-party platforms, the line and grid show and the description hides. Without
        // them, the grid hides, and the description and line show only when decscription has text;
        // for example, "" hides both.
        if (hasThirdPlat) {
            Util.setVisibility(mLoginLine, View.VISIBLE);
            Util.setVisibility(mGridLayout, View.VISIBLE);
            Util.setVisibility(mLoginDecscription, View.GONE);
        } else {
            Util.setVisibility(mGridLayout, View.GONE);
            if (!Util.isEmpty(decscription)) {
                Util.setText(mLoginDecscription, decscription);
                Util.setVisibility(mLoginDecscription, View.VISIBLE);
                Util.setVisibility(mLoginLine, View.VISIBLE);
            } else {
                Util.setVisibility(mLoginDecscription, View.GONE);
                Util.setVisibility(mLoginLine, View.GONE);
            }
        }
    }

    @Override
    public void initLoginPlat(String configBeansStr) {
        // Hides the loading layout first; a null or empty config string also hides the divider
        // line.
        if (mRequestLayout != null) mRequestLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(configBeansStr) && mLoginLine != null) {
            mLoginLine.setVisibility(View.GONE);
        }

        // Reset on every call so a description from an earlier config never carries over.
        decscription = "";
        // Parsed only when the string starts with "{" and contains both "decscription" and
        // "config"; for example, a "[...]" array is skipped and a parse error leaves the value "".
        if (!TextUtils.isEmpty(configBeansStr) && configBeansStr.contains("decscription") && configBeansStr.contains("config") && configBeansStr.startsWith("{")) {
            try {
                decscription = JsonUtil.parseJsonBykey(new JSONObject(configBeansStr), "decscription");
            } catch (JSONException e) {
                decscription = "";
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> configBeans) {
        // Does nothing if any required view or the list is null, so a layout without the m2o
        // section stays untouched.
        if (mEditLayout == null || mLoginBtn == null || mNameEt == null || mPwdEt == null
                || mM2oLayout == null || configBeans == null) return;

        for (UserConfigBean item : configBeans) {
            if (TextUtils.equals("login", item.getType())) {
                // Opened "0" keeps the native form and applies configured hints, falling back to
                // string resources. Any other value hides the input fields and either hides the
                // button (no URL) or tags it with the URL for the click handler to redirect.
                if (TextUtils.equals("0", item.getOpened())) {
                    mNameEt.setHint(TextUtils.isEmpty(item.getMember_name_hint()) ? getResources().getString(R.string.user_account) : item.getMember_name_hint());
                    mPwdEt.setHint(TextUtils.isEmpty(item.getPassword_hint()) ? getResources().getString(R.string.user_pwd) : item.getPassword_hint());
                } else {
                    mEditLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.getUrl())) {
                        mLoginBtn.setVisibility(View.GONE);
                    } else {
                        mLoginBtn.setTag(item.getUrl());
                    }
                }
                // Button text is always set, falling back to the default login label when the item
                // text is empty.
                mLoginBtn.setText(TextUtils.isEmpty(item.getText()) ? mContext.getString(R.string.user_login) : item.getText());
            }

            if (mRegisterBtn != null && TextUtils.equals("register", item.getType())) {
                if (mRegisterBtn != null) {
                    mRegisterBtn.setText(TextUtils.isEmpty(item.getText()) ? mContext.getString(R.string.user_register) : item.getText());
                    // Opened "0" leaves the register button as is. Otherwise an empty URL hides
                    // it, and a URL containing "shouji_login" also reveals the forgot-password
                    // link before the URL is stored as the tag.
                    if (TextUtils.equals("0", item.getOpened())) {

                    } else {
                        if (TextUtils.isEmpty(item.getUrl())) {
                            mRegisterBtn.setVisibility(View.GONE);
                        } else {
                            if (item.getUrl().contains("shouji_login")) {
                                addForgetMenu();
                            }
                            mRegisterBtn.setTag(item.getUrl());
                        }
                    }
                }
            }
        }
        // A null register button counts as hidden. Example: login opened "1" with no URL and
        // register hidden together hide the whole m2o layout.
        if ((mRegisterBtn == null || mRegisterBtn.getVisibility() == View.GONE) && mLoginBtn.getVisibility() == View.GONE) {
            mM2oLayout.setVisibility(View.GONE);
        }
    }

    public void getPlatData() {
        // Puts the saved name in the field with the cursor at its end, then asks the presenter for
        // platform data.
        if (mNameEt != null && !TextUtils.isEmpty(last_login_name)) {
            mNameEt.setText(last_login_name);
            mNameEt.setSelection(last_login_name.length());
        }
        loginPresenter.getPlatDataToShow();
    }

    /**
     * Password login: mark "m2o" and the password travel in the UserBean, the name is passed
     * separately, avatar and mark arguments are empty, and thirdBean is null.
     */
    public void loginOfM2o(String userName, String pwd) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            showToast(R.string.ucenter_name_empty, 100);
            return;
        }
        UserBean userBean = new UserBean();
        userBean.setMark("m2o");
        userBean.setPassword(pwd);
        loginPresenter.goLogin(userName, "", userBean, "", null);
    }

    /**
     * Same as loginOfM2o, with the area code also stored through setCode.
     */
    public void loginOfM2oWithAreaCode(String userName, String pwd, String areaCode) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            showToast(R.string.ucenter_name_empty, 100);
            return;
        }
        UserBean userBean = new UserBean();
        userBean.setMark("m2o");
        userBean.setPassword(pwd);
        userBean.setCode(areaCode);
        loginPresenter.goLogin(userName, "", userBean, "", null);
    }

    /**
     * Each platform login stores the UserBean on platUtil before starting that platform's flow.
     */
    public void loginOfSina(UserBean userBean) {
        platUtil.setUserBean(userBean);
        platUtil.getSinaData(mActivity);
    }

    public void loginOfQQ(UserBean userBean) {
        platUtil.setUserBean(userBean);
        platUtil.getQQData(mActivity);
    }

    public void loginOfWeixin(UserBean userBean) {
        platUtil.setUserBean(userBean);
        platUtil.bindOfWeixin(mContext);
    }

    public void loginOfCyber(UserBean userBean, String bizSeq) {
        // An empty bizSeq does nothing, so no identity request starts.
        if (!TextUtils.isEmpty(bizSeq)) {
            platUtil.setUserBean(userBean);
            platUtil.getCyberIdentity(this, bizSeq);
        }
    }

    public void loginOfSfb() {
        // Builds a custom-scheme URI carrying the app name and logo, and starts it only when
        // Util.getAppState returns true for the given package; otherwise nothing happens.
        String uri = "jsscheme://jszwfw/authorized?packageName=" + Variable.APP_NAME + "&imageIcon=" + thirdLoginLogo;
        if (Util.getAppState("com.hanweb.android.jszwfw.activity", mContext)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    protected void loginOfShouji(UserBean userBean) {
        Bundle telBundle = new Bundle();
        telBundle.putSerializable("telBean", userBean);
    }

    @Override
    public void hideRequestLayout() {
        Util.setVisibility(mRequestLayout, View.GONE);
    }

    @Override
    public void loginSuccessToView(UserBean userBean) {
        // 判断是否需要强制绑定 如果需要就依据配置会自动跳不同页面
        if (MemberManager.isUserLogin() && !Variable.IS_BIND_MOBILE
                && mSharedPreferenceService.get("goBindAfterLogin", true)) {
            // IS_FORCE_MOBILE_BIND empty: no step is taken here; "0" or "false" in any case
            // completes login; "1" opens the bind screen with the user type; any other value, such
            // as "3", shows the choice dialog.
            if (!TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                if (TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND) || TextUtils.equals("false", Variable.IS_FORCE_MOBILE_BIND.toLowerCase())) {
                    loginSuccessBack();
                } else {
                    if (TextUtils.equals("1", Variable.IS_FORCE_MOBILE_BIND)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type_name", userBean.getType());
                        Go2Util.goBindActivity(mContext, "user", bundle, true);
                    } else {
                        showBindChoice();
                    }
                }
            }
        } else {
            loginSuccessBack();
        }
        // Login statistics are sent whichever branch was taken.
        LoginBaseUtil.sendStatisticsUserInfo(userBean, String.valueOf(StatsActionType.login), userBean.getType());
    }

    /**
     * 登录成功返回事件处理
     */
    protected void loginSuccessBack() {
        // With a waiting caller, all login screens are cleared and the success event is built. It
        // is then posted inside getMySubscribtion, immediately or after subscriptions load,
        // followed by the community-care fetch and the first-login invite request. Without a
        // caller, only this screen finishes.
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginConstant.clearLoginActivities();
            LoginEvent event  = new LoginEvent(mContext.getString(R.string.user_login_success));
            event.setState(LoginEvent.LOGIN_STATE.LOGIN_SUCCESS);
            event.setAction(bundle == null ? null : bundle.getString(Constants.ACTION)); // 发送登录成功事件
            getMySubscribtion(event);
            getCommunityCare(event);
            invitorLoginFirst();
        } else {
            finish();
        }
    }

    private void getMySubscribtion(final LoginEvent event) {
        try {
            // A non-empty subscribeMap means subscriptions are already loaded, so the event goes
            // out at once; otherwise it is posted once the presenter's fetch calls doNext.
            if (SubscribeActionUtil.subscribeMap.size() != 0){
                LoginUtil.getInstance(mContext).post(event);
                return;
            }
            loginPresenter.getMySubscribtion(mContext, new DoNextListener() {
                @Override
                public void doNext() {
                    LoginUtil.getInstance(mContext).post(event);
                }
            });
        } catch (Exception e) {
            // Any exception still posts the event, so the caller is not left without a result.
            e.printStackTrace();
            LoginUtil.getInstance(mContext).post(event);
        }
    }

    private void getCommunityCare(final LoginEvent event) {
        try {
            // Loaded care data posts "community_care_success" under sign at once; otherwise it is
            // posted after the presenter's fetch. An exception posts the login event instead.
            if (SubscribeActionUtil.careMap.size() != 0){
                EventUtil.getInstance().post(sign, "community_care_success", "");
                return;
            }
            loginPresenter.getMyCommunityCareList(mContext, new DoNextListener() {
                @Override
                public void doNext() {
                    EventUtil.getInstance().post(sign, "community_care_success", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoginUtil.getInstance(mContext).post(event);
        }
    }

    private void invitorLoginFirst() {
        // Off by default ("0"); when on, a request goes to the "userInfo/inviteLogin" URL with no
        // callbacks, and its result is ignored.
        boolean firstLoginAddIntegral = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/firstLoginAddIntegral", "0"), false);
        if (firstLoginAddIntegral) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "userInfo/inviteLogin");
            DataRequestUtil.getInstance(mContext).request(url, null, null);
        }
    }

    protected void addForgetMenu() {
        if (forgot_psw != null) {
            forgot_psw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so platform SDK login flows can finish.
        platUtil.onActivityResultAction(mActivity, requestCode, resultCode, data);
    }

    /**
     * Makes teardown run only once: set when onPause finds the activity finishing, and checked in
     * onDestroy.
     */
    private boolean isDestory = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Tearing down at a finishing pause unregisters from LoginUtil sooner than waiting for
        // onDestroy.
        if (mActivity.isFinishing()) {
            isDestory = true;
            destory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginConstant.login_activities.remove(this);
        unregisterReceiver(mReceiver);
        if (!isDestory) {
            destory();
        }
    }

    private void destory() {
        LoginUtil.getInstance(mContext).unregister(this);
        if (platUtil != null) {
            platUtil.destory();
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is missing, and that null is passed on;
            // only a fixed message is logged, never the ticket itself.
            String ticket = intent.getStringExtra("ticket");
            LogUtil.d("ticket received");
            loginPresenter.goLoginBySfb(ticket);
        }
    }

    /**
     * Two buttons always appear: "go bind" opens the bind screen, and "later" completes login. A
     * third, shown only when IS_FORCE_MOBILE_BIND is "3", stores goBindAfterLogin=false so
     * loginSuccessToView skips the bind check next time.
     */
    protected void showBindChoice() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getString(R.string.user_bind_phonenum_ornot));
        dialog.addButton(getString(R.string.user_goto_bind), 13.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goBindActivity(mContext, "user");
            }
        });

        dialog.addButton(getString(R.string.user_bind_later), 13.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginSuccessBack();
            }
        });

        if (TextUtils.equals("3", Variable.IS_FORCE_MOBILE_BIND)) {
            dialog.addButton(getString(R.string.user_nomore_remind), 13.0F, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharedPreferenceService.put("goBindAfterLogin", false);
                    loginSuccessBack();
                }
            });
        }
        dialog.show();
    }
}
