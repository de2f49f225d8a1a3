/*
 * Runs a multi-step login screen that swaps panels in one content area: account login, mobile
 * login, mobile and email registration, password recovery by email or mobile, and a new-password
 * step. Panels and the action bar menu post events carrying an action string; onEventMainThread
 * maps each action to showThisWidget, which hides the current panel while showing the next.
 * Third-party buttons come from a server list, and clicks go to ThirdPlatUtil, whose callBack
 * feeds LoginPresenter; the presenter answers through ILoginView, and loginSuccessToView may
 * detour through phone binding before loginSuccessBack posts a LoginEvent. Only the account panel
 * exists after onCreate; the others are built 100 ms later, once layout has measured it.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CompLogin8ThirdPlatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.views.LoginGridView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.ILogin8Widget;
import com.zenbefen.android.factory.widget.Login8ForgetByEmail;
import com.zenbefen.android.factory.widget.Login8ForgetByMobile;
import com.zenbefen.android.factory.widget.Login8LoginAccount;
import com.zenbefen.android.factory.widget.Login8LoginMobile;
import com.zenbefen.android.factory.widget.Login8Password;
import com.zenbefen.android.factory.widget.Login8RegisterEmail;
import com.zenbefen.android.factory.widget.Login8RegisterMobile;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.BarUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompLoginStyle8Activity extends BaseSimpleActivity implements ThirdPlatUtil.IThirdPlat, ILoginView {

    /**
     * Overwritten by checkIsCardStyle before any view or panel reads it, so the initial true never
     * takes effect.
     */
    private boolean isCard = true;
    /**
     * True while the right menu offers registration; onMenuClick flips it, and hide() sets it back
     * to true after the success page closes.
     */
    private boolean isLogin = true;

    protected AlphaAnimation mHideAnimation;
    protected AlphaAnimation mShowAnimation;

    /**
     * Passed to actionBar.addMenu and matched in onMenuClick; it must differ from -2, which
     * onMenuClick treats as the back button.
     */
    private final int rightMenuId = 101;
    private ILogin8Widget loginAccount;
    private ILogin8Widget loginMobile;
    private ILogin8Widget registerMobile;
    private ILogin8Widget registerEmail;
    private ILogin8Widget forgetWithEmail;
    private ILogin8Widget forgetWithMobile;
    private ILogin8Widget forgetStep2;
    /**
     * Assigned only in showThisWidget and at the end of hide(); onMenuClick and initWithLoopEnd
     * dereference it, so it must be set by initViews before either runs.
     */
    private ILogin8Widget widget; // 当前 Widget，用来执行显示隐藏动画
    private TextView rightMenu;
    /**
     * Covers only the success-page fades in startShowAnim and hide(); panel transitions report
     * their own state through ILogin8Widget.isAnimating.
     */
    private boolean isAnimating;
    private View pwdSuccessRoot;
    private TextView pwdSuccessTv;
    private TextView pwdSuccessTip;
    private RelativeLayout login_content_layout;
    /**
     * Read by startShowAnim for "setting_type" and handed to loginAccount.setConfig when the
     * success page is dismissed.
     */
    protected Bundle registerSuccessBundle; // 注册成功后的 Bundle
    private View loginThirdLine;
    /**
     * The panel that was current before the last showThisWidget; onMenuClick also waits for its
     * animation, so a toggle cannot start while the outgoing panel is still fading.
     */
    private ILogin8Widget hideWidget;

    private LinearLayout login8_root; // 用来点击收起键盘
    private LoginGridView mGridLayout;
    private ImageView top_logo;
    private ScrollView scrollview;
    private LoginPresenter loginPresenter;
    /**
     * Resource id of the "login8_bg" drawable, or 0 when the lookup finds nothing or throws; a
     * nonzero value selects the card style.
     */
    private int cardBgDrawable = 0;

    /**
     * Set in onPause when the activity is finishing, so cleanup runs there and onDestroy skips a
     * second destory().
     */
    private boolean isDestory = false;
    private ThirdPlatUtil platUtil;
    /**
     * Resolved in initViews from the module's button colour, falling back to the configured
     * colorScheme, itself defaulting to "#ffffff"; used to style the success page button.
     */
    private int btnColor; // 按钮的 color

    /**
     * The bar is made transparent with no title or divider so content shows behind it; initViews
     * pads login8_root by the status bar plus bar height for that reason.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.loginstyle8_back_2x);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.hideDivider();// 隐藏分割线
        actionBar.setTitle("");//  设置标题为空
    }

    @Override
    protected void onResume() {
        // Light status bar mode is reapplied on every resume rather than once in onCreate.
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is dropped because initStyle gives the scrollview its own
        // background.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login8_main, false);
        // These three registrations are undone together in destory().
        EventUtil.getInstance().register(this); // EventBus 注册
        LoginConstant.login_activities.add(this);
        LoginUtil.getInstance(mContext).register(this);
        platUtil = ThirdPlatUtil.getInstance(mActivity, this);

        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);

        // Must run before initViews and initStyle, since isCard is handed to every panel through
        // prepare and decides the styles applied below.
        checkIsCardStyle();
        initViews();
        initStyle();

        setListener();
        getThirdPlat();

        // Delayed 100 ms so the first layout pass has measured the account panel, whose height
        // initWithLoopEnd reads; until then the other panel fields are null.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWithLoopEnd();
            }
        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, cleanup happens here rather than waiting for onDestroy, and the flag
        // keeps it from running twice.
        if (mActivity.isFinishing() ) {
            isDestory = true;
            destory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestory) {
            destory();
        }
    }

    /**
     * Releases everything registered in onCreate: the LoginUtil listener, ThirdPlatUtil, each
     * panel and the EventBus subscription.
     */
    private void destory() {
        LoginUtil.getInstance(mContext).unregister(CompLoginStyle8Activity.this);
        if (platUtil != null) {
            platUtil.destory();
        }
        destoryWidget();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void goBackFI_SR() {
        // When a caller waits on a login result, it gets a LOGIN_CANCEL event carrying the ACTION
        // from the start bundle, or null without one, before the screen closes.
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginEvent loginEvent = new LoginEvent(mContext.getString(com.zenbefen.android.factory.comploginbase.R.string.user_login_cancel));
            loginEvent.setState(LoginEvent.LOGIN_STATE.LOGIN_CANCEL);
            loginEvent.setAction(bundle != null ? bundle.getString(Constants.ACTION) : null);
            LoginUtil.getInstance(mContext).post(loginEvent);
        }
        super.goBackFI_SR();
    }

    private void destoryWidget() {
        // Calls destory on each of the seven panels, including those built by the delayed
        // initWithLoopEnd.
        loginAccount.destory();
        loginMobile.destory();
        registerMobile.destory();
        registerEmail.destory();
        forgetWithMobile.destory();
        forgetWithEmail.destory();
        forgetStep2.destory();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The -2 id comes from the back view; rightMenuId toggles between registration and login.
        switch (mid) {
            case -2: // 返回
                goBackFI_SR();
                break;
            case rightMenuId: {
                // Taps are ignored while the current panel, the previous panel or the success page
                // is still animating, so panels never overlap mid-transition.
                if (widget.isAnimating() || isAnimating || (hideWidget != null && hideWidget.isAnimating())) {
                    return;
                }
                if (isLogin) {
                    isLogin = false;
                    rightMenu.setText(ResourceUtils.getString(R.string.login8_login_right_menu));
                    // "REGISTER" reaches onEventMainThread and shows the mobile registration
                    // panel; "LOGIN" below shows the mobile login panel, not the account panel.
                    EventUtil.getInstance().post(sign, "REGISTER", null);
                } else {
                    isLogin = true;
                    rightMenu.setText(ResourceUtils.getString(R.string.login8_register));
                    EventUtil.getInstance().post(sign, "LOGIN", null);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBackFI_SR();
    }

    private void checkIsCardStyle() {
        // 通过反射去获取是否有对应的 Drawable
        try {
            // A missing resource may surface as an exception or as 0; both leave cardBgDrawable at
            // 0 and select the plain style.
            cardBgDrawable = ReflectUtil.getDrawableId(mContext, "login8_bg");
        } catch (Exception e) {
            // 没有找到该 Drawable id
        }
        if (cardBgDrawable != 0) {
            isCard = true;
        } else {
            isCard = false;
        }
    }

    private void initViews() {
        String colorScheme = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", colorScheme);
        scrollview = findViewById(R.id.scrollview);
        login8_root = findViewById(R.id.login8_root);
        loginThirdLine = findViewById(R.id.login_third_line);
        mGridLayout = findViewById(R.id.login_layout_gv);
        // Worked example: status bar 72 px, action bar 144 px and dp2px(20) at density 3 giving 60
        // px yield a 276 px top padding, clearing the transparent bar.
        login8_root.setPadding(0, BarUtils.getStatusBarHeight(mContext) + actionBar.getActionBarHeight() + SizeUtils.dp2px(20), 0, 0);

        top_logo = findViewById(R.id.top_logo);
        login_content_layout = findViewById(R.id.login_content_layout);
        pwdSuccessRoot = findViewById(R.id.register_success_root);
        pwdSuccessTv = findViewById(R.id.i_got_it);
        pwdSuccessTip = findViewById(R.id.i_got_it_tip);

        loginAccount = new Login8LoginAccount(mContext, findViewById(R.id.login_account_root));
        // prepare, init and setListener run before show, so the panel is styled and wired before
        // it appears.
        widgetInit(loginAccount);
        // widget is still null here, so the account panel is shown with no panel to hide.
        showThisWidget(loginAccount);
    }

    // initWithLoopEnd：在需要开启循环后才能获取对应值的 init 方法
    private void initWithLoopEnd() {
        // widget is the account panel at this point; its measured height becomes the success page
        // height so that page covers the same area.
        int viewHeight = widget.getRootView().getHeight();
        LogUtil.e("height : " + viewHeight);
        // The "got it" button uses btnColor for both its shape and its text.
        pwdSuccessTv.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(22), Color.WHITE, SizeUtils.dp2px(1), btnColor));
        pwdSuccessTv.setTextColor(btnColor);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pwdSuccessRoot.getLayoutParams();
        layoutParams.height = viewHeight;
        pwdSuccessRoot.setLayoutParams(layoutParams);

        // Events that target these panels must arrive after this runs, because their fields stay
        // null until then.
        loginMobile = new Login8LoginMobile(mContext, findViewById(R.id.login_mobile_root));
        widgetInit(loginMobile);
        registerEmail = new Login8RegisterEmail(mContext, findViewById(R.id.register_email_root));
        widgetInit(registerEmail);
        registerMobile = new Login8RegisterMobile(mContext, findViewById(R.id.register_mobile_root));
        widgetInit(registerMobile);
        forgetWithEmail = new Login8ForgetByEmail(mContext, findViewById(R.id.forget_email_root));
        widgetInit(forgetWithEmail);
        forgetWithMobile = new Login8ForgetByMobile(mContext, findViewById(R.id.forget_mobile_root));
        widgetInit(forgetWithMobile);
        forgetStep2 = new Login8Password(mContext, findViewById(R.id.forget_step2_root));
        widgetInit(forgetStep2);
    }

    private void setListener() {
        // Tapping blank space on the root hides the soft keyboard; the success page's "got it"
        // button fades that page out through hide().
        login8_root.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                KeyboardUtils.hideSoftInput(mActivity); // 隐藏软件盘
            }
        });
        pwdSuccessTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                hide();
            }
        });
    }

    /**
     * The order matters: prepare hands over the event sign and card flag before init builds the
     * panel, and setListener wires it afterwards.
     */
    private void widgetInit(ILogin8Widget _widget) {
        _widget.prepare(sign, isCard);
        _widget.init();
        _widget.setListener();
    }

    private void initStyle() {
        // The menu text view is as tall as the action bar with a 12 dp end margin, so its label
        // centres vertically in the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, actionBar.getActionBarHeight());
        layoutParams.setMarginEnd(SizeUtils.dp2px(12));
        rightMenu = Util.getNewTextView(mContext);
        rightMenu.setGravity(Gravity.CENTER);
        rightMenu.setText(ResourceUtils.getString(R.string.login8_register));
        rightMenu.setTextSize(18);
        rightMenu.setLayoutParams(layoutParams);
        actionBar.addMenu(rightMenuId, rightMenu, false);

        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) login_content_layout.getLayoutParams();
        LinearLayout.LayoutParams thirdLineLayoutParams = (LinearLayout.LayoutParams) loginThirdLine.getLayoutParams();
        // Card style: white menu text, no top logo, the login8_bg background, 20 dp side margins
        // and a 50 dp gap above the third-party line; plain style uses dark text, the logo, white
        // backgrounds, 10 dp margins and a 40 dp gap.
        if (isCard) {
            rightMenu.setTextColor(ResourceUtils.getColor(R.color.white));
            top_logo.setVisibility(View.GONE);
            scrollview.setBackground(getResources().getDrawable(cardBgDrawable));
            login_content_layout.setBackground(getResources().getDrawable(R.drawable.login8_center_view_bg));
            contentLayoutParams.setMarginEnd(SizeUtils.dp2px(20));
            contentLayoutParams.setMarginStart(SizeUtils.dp2px(20));
            thirdLineLayoutParams.setMargins(0, SizeUtils.dp2px(50), 0, 0);
        } else {
            rightMenu.setTextColor(ResourceUtils.getColor(R.color.login8_text_main));
            top_logo.setVisibility(View.VISIBLE);
            scrollview.setBackground(getResources().getDrawable(R.drawable.scroll_bg_white));
            login_content_layout.setBackground(getResources().getDrawable(R.drawable.scroll_bg_white));
            contentLayoutParams.setMarginEnd(SizeUtils.dp2px(10));
            contentLayoutParams.setMarginStart(SizeUtils.dp2px(10));
            thirdLineLayoutParams.setMargins(0, SizeUtils.dp2px(40), 0, 0);
        }
        // The params objects were changed in place; setting them back makes the views request a
        // new layout.
        login_content_layout.setLayoutParams(contentLayoutParams);
        loginThirdLine.setLayoutParams(thirdLineLayoutParams);
    }

    /**
     * Stores the bundle for the success page, fades out the current panel, then fades the success
     * page in only once that fade has ended.
     */
    private void registerSuccess(Bundle bundle) {
        registerSuccessBundle = bundle;
        widget.hide(new ILogin8Widget.OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                startShowAnim();
            }
        });
    }

    protected void startShowAnim() { // 注册/重置密码 成功的提示页面
        isAnimating = true;
        // A "setting_type" of "1" selects the registration message; any other value, including a
        // missing one, selects the password-reset message.
        if (TextUtils.equals("1", registerSuccessBundle.getString("setting_type"))) {
            pwdSuccessTip.setText(ResourceUtils.getString(R.string.login8_register_result_suc_tv));
        } else {
            pwdSuccessTip.setText(ResourceUtils.getString(R.string.login8_forget_reset_suc_tv));
        }
        pwdSuccessRoot.setVisibility(View.VISIBLE);

        // A still-running show fade is cancelled before a fresh one replaces it.
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(400);
        // fillAfter holds full opacity until the end callback clears the animation, leaving the
        // page visible at its normal alpha.
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setFillBefore(false);

        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                mShowAnimation.cancel();
                mShowAnimation = null;
                pwdSuccessRoot.clearAnimation();
                pwdSuccessRoot.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        pwdSuccessRoot.startAnimation(mShowAnimation);
    }

    /**
     * Fades out the success page, then shows the account panel configured with
     * registerSuccessBundle, makes it current and resets the right menu to "register"; hideWidget
     * is left as it was.
     */
    public void hide() {
        isAnimating = true;
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(400);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setFillBefore(false);

        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                loginAccount.setConfig(registerSuccessBundle);
                loginAccount.show(null);
                widget = loginAccount;
                isLogin = true;
                rightMenu.setText(ResourceUtils.getString(R.string.login8_register));
                pwdSuccessRoot.setVisibility(View.GONE);
                mHideAnimation.cancel();
                mHideAnimation = null;
                pwdSuccessRoot.clearAnimation();
                pwdSuccessRoot.invalidate();
            }

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        pwdSuccessRoot.startAnimation(mHideAnimation);
    }

    private void showThisWidget(ILogin8Widget _widget) {
        // The outgoing panel is passed to show so the incoming one can hide it in the same
        // transition; on the first call it is null.
        hideWidget = widget;
        _widget.show(hideWidget);
        widget = _widget;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean != null && !TextUtils.isEmpty(eventBean.action)) {
            // The "weixin" entry event carries a string that goes to platUtil.getCode, then the
            // action is still checked by the switch below.
            if (EventUtil.isEvent(eventBean, "weixin", "weixin_entry_action")) {
                String str = (String) eventBean.object;
                platUtil.getCode(str);
            }

            switch (eventBean.action) {
                case "LOGIN":
                case "LOGIN_TO_MOBILE":
                    showThisWidget(loginMobile);
                    break;
                case "LOGIN_TO_ACCOUNT": {
                    // A null bundle here just shows the account panel with its current config.
                    Bundle bundle = (Bundle) eventBean.object;
                    if (bundle != null) {
                        loginAccount.setConfig(bundle);
                    }
                    showThisWidget(loginAccount);
                    break;
                }
                case "REGISTER":
                case "REGISTER_TO_MOBILE":
                    showThisWidget(registerMobile);
                    break;
                case "REGISTER_TO_EMAIL":
                    showThisWidget(registerEmail);
                    break;
                case "FORGET_BY_EMAIL":
                    showThisWidget(forgetWithEmail);
                    break;
                case "PWD_SETTING": {
                    // The bundle goes to the new-password panel as is, even when null.
                    Bundle bundle = (Bundle) eventBean.object;
                    forgetStep2.setConfig(bundle);
                    showThisWidget(forgetStep2);
                    break;
                }
                case "FORGET_BY_MOBILE":
                    showThisWidget(forgetWithMobile);
                    break;
                case "PWD_SETTING_SUCCESS": {
                    Bundle bundle = (Bundle) eventBean.object;
                    registerSuccess(bundle);
                    break;
                }
                case "AUTHORITY_LOGIN_SUCCESS":
                    loginSuccessBack(); // 登录成功，要触发结果回调
                    break;
                default:
                    break;

            }
        }
    }

    private void getThirdPlat() {
        // Requested with an empty access_token; a valid response is cached in fdb under the same
        // url before being parsed.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant") + "&access_token=";
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        if (ValidateHelper.isValidData(mContext, json, false)) {
                            Util.save(fdb, DBListBean.class, json, url);
                            try {
                                ArrayList<UserBean> platList = JsonUtil.getSettingList(json);
                                // Each failure path (invalid data, parse error, empty list,
                                // network error) ends in setThirdPlat(null), which hides the
                                // third-party area.
                                if (platList != null && platList.size() > 0) {
                                    setThirdPlat(platList);
                                } else {
                                    setThirdPlat(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setThirdPlat(null);
                            }
                        } else {
                            setThirdPlat(null);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        setThirdPlat(null);
                    }
                });
    }

    private void setThirdPlat(final ArrayList<UserBean> listOrig) {
        if (listOrig == null || listOrig.size() == 0) {
            ResourceUtils.setVisibility(mGridLayout, View.GONE);
            ResourceUtils.setVisibility(loginThirdLine, View.GONE);
            return;
        }
        final ArrayList<UserBean> data = new ArrayList<>();
        for (int i = 0; i < listOrig.size(); i++) {
            UserBean userBean = listOrig.get(i);
            // Entries marked "shouji" are dropped, so the grid shows only third-party options.
            if (!TextUtils.equals("shouji", userBean.getMark())) {
                data.add(userBean);
            }
        }
        if (data.size() == 0) { // 去掉手机号登录后没有其他登录方式，列表为空
            ResourceUtils.setVisibility(mGridLayout, View.GONE);
            ResourceUtils.setVisibility(loginThirdLine, View.GONE);
            return;
        }
        ResourceUtils.setVisibility(loginThirdLine, View.VISIBLE);
        ResourceUtils.setVisibility(mGridLayout, View.VISIBLE);
        int size = data.size();
        // Worked example: 3 entries give 3 columns, 5 give 3 (5 % 4 != 0), 8 give 4, and 6 give 3.
        int columns = size > 4 ? (size % 4 == 0 ? 4 : 3) : size; // columns 最大为 4，超过 4 个时，能被 4 整除用 4 列，否则用 3 列
        mGridLayout.setNumColumns(columns);
        // Each cell gets an equal share of the screen width after subtracting Util.toDip(90).
        int tabWidth = (Variable.WIDTH - Util.toDip(70 + 20)) / columns;
        CompLogin8ThirdPlatAdapter adapter = new CompLogin8ThirdPlatAdapter(mContext, tabWidth, data);
        mGridLayout.setAdapter(adapter);
        mGridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBean userBean = data.get(position);
                // Protocol agreement is read from the account panel whichever panel is showing;
                // without it the click only shows a toast.
                if (!loginAccount.userProtocolStatus()) {
                    ToastUtil.showToast(CompLoginStyle8Activity.this, R.string.login8_please_read_and_agree_protocol);
                    return;
                }

                if (userBean == null) {
                    return;
                }
                String mark = userBean.getMark();
                // Marks other than "sina", "qq" and "weixin" do nothing.
                if ("sina".equals(mark)) {
                    loginOfSina(userBean);
                } else if ("qq".equals(mark)) {
                    loginOfQQ(userBean);
                } else if ("weixin".equals(mark)) {
                    loginOfWeixin(userBean);
                }
            }
        });
    }

    public void loginOfSina(UserBean userBean) {
        // Each login method stores the chosen bean in platUtil first, so the result that comes
        // back through callBack carries it.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so platUtil can finish sign-in flows that return through
        // onActivityResult.
        platUtil.onActivityResultAction(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void initLoginPlat(String json) {
    }

    @Override
    public void showLoginProgress() {
        // Wrapped in runOnUiThread so the presenter can call it from any thread.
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

    @Override
    public void hideRequestLayout() {
        Util.setVisibility(mRequestLayout, View.GONE);
    }

    @Override
    public void loginSuccessToView(UserBean userBean) {
        // The bind branch needs a non-empty token, an unbound account, the "goBindAfterLogin"
        // preference still true (default true) and IS_FORCE_MOBILE_BIND non-empty and not "0".
        // Worked example: "1" opens the bind screen and finishes login, while "2" or "3" shows the
        // choice dialog.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE && mSharedPreferenceService.get("goBindAfterLogin", true)
                && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND) && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
            if (TextUtils.equals("1", Variable.IS_FORCE_MOBILE_BIND)) {
                Go2Util.goBindActivity(mContext, "user");
                loginSuccessBack();
            } else {
                showBindChoice();
            }
        } else {
            loginSuccessBack();
        }
    }

    protected void loginSuccessBack() {
        // With a waiting caller, the login activities are cleared and a LOGIN_SUCCESS event
        // carrying the start bundle's ACTION is posted once subscriptions load; without one, the
        // screen just finishes.
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginConstant.clearLoginActivities();
            LoginEvent loginEvent = new LoginEvent(mContext.getString(R.string.user_login_success));
            loginEvent.setState(LoginEvent.LOGIN_STATE.LOGIN_SUCCESS);
            loginEvent.setAction(bundle != null ? bundle.getString(Constants.ACTION) : null);
            getMySubscribtion(loginEvent);
            getCommunityCare(loginEvent);
        } else {
            finish();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {

    }

    private void getMySubscribtion(final LoginEvent mEvent) {
        // When the subscription map is already filled, the event is posted at once; otherwise the
        // presenter loads the list and posts it in doNext.
        if (SubscribeActionUtil.subscribeMap.size() != 0) {
            LoginUtil.getInstance(mContext).post(mEvent);
            return;
        }
        loginPresenter.getMySubscribtion(mContext, new DoNextListener() {
            @Override
            public void doNext() {
                LoginUtil.getInstance(mContext).post(mEvent);
            }
        });
    }

    private void getCommunityCare(final LoginEvent mEvent) {
        try {
            // "community_care_success" is posted at once when the care map is filled, otherwise
            // after the presenter loads the list; an exception falls back to posting the login
            // event.
            if (SubscribeActionUtil.careMap.size() != 0) {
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
            LoginUtil.getInstance(mContext).post(mEvent);
        }
    }

    protected void showBindChoice() {
        // Every button ends in loginSuccessBack, so each choice completes the login.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getString(R.string.user_bind_phonenum_ornot));
        dialog.addButton(getString(R.string.user_goto_bind), 13, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Go2Util.goBindActivity(mContext, "user");
                loginSuccessBack();
            }
        });
        dialog.addButton(getString(R.string.user_bind_later), 13, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginSuccessBack();
            }
        });
        // Only when the value is "3" is there a "don't remind" button; it stores false for
        // "goBindAfterLogin", which makes loginSuccessToView skip the bind branch on later logins.
        if (TextUtils.equals("3", Variable.IS_FORCE_MOBILE_BIND)) {
            dialog.addButton(getString(R.string.user_nomore_remind), 13, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSharedPreferenceService.put("goBindAfterLogin", false);
                    loginSuccessBack();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void callBack(String type, String result, UserBean userBean, String platConfig, ThirdBean thirdBean) {
        // The third-party result goes to the presenter, which reports back through
        // loginSuccessToView and the other ILoginView methods.
        loginPresenter.goLogin(type, result, userBean, platConfig, thirdBean);
    }

    @Override
    public void callBack(String code, String userName, String thirdId, String config, ThirdBean mThirdBean) {
    }

    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> plat) {
    }

}
