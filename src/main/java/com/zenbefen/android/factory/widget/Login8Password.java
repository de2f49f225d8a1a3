/*
 * Drives the password step shared by registration and password reset. setConfig reads the account,
 * verification code and mode from a Bundle, and btnClick checks the two entries and sends them
 * through widgetUtil. A setting_type of "1" selects registration (widgetUtil.setPassword); any
 * other value, including null, selects reset (widgetUtil.resetPassword). setConfig has to run
 * before btnClick or the switch link is used, because both read type, name and isMobile, which
 * only setConfig assigns. The shared callback iLogin8WidgetCallBack turns a reply into either a
 * next-screen event or an error on the progress button.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.ResourceUtils;

public class Login8Password extends Login8BaseWidget {

    private ImageView forget_step2_iv1, forget_step2_iv2, forget_step2_iv_right, forget_step2_iv2_right;
    private TextView forget_step2_tip;
    private TextView forget_step2_to_mobile;
    //状态
    private boolean openEye1 = false;
    /**
     * openEye1 and this flag record whether the first and second password fields show plain text.
     * Each eye icon click flips its own flag, and reset() puts both back to false.
     */
    private boolean openEye2 = false;

    /**
     * These are all copied from the config Bundle in setConfig; type "1" means registration, and
     * the other values feed the request that btnClick builds.
     */
    private String type;
    private String name;
    private String plat_member_id;
    private String plat_type;
    private String verifyCode;
    private boolean isMobile;//重置密码是邮箱还是手机


    public Login8Password(Context mContext, View parentView) {
        super(mContext, parentView);
    }

    @Override
    public void init() {
        super.init();
        animView = rootView.findViewById(R.id.forget_step2_anim_root);
        forget_step2_tip = rootView.findViewById(R.id.forget_step2_tip);
        forget_step2_iv1 = rootView.findViewById(R.id.forget_step2_iv1);
        input1 = rootView.findViewById(R.id.forget_step2_input1);
        input1Clear = rootView.findViewById(R.id.forget_step2_input1_clear);
        forget_step2_iv_right = rootView.findViewById(R.id.forget_step2_iv_right);
        forget_step2_iv2 = rootView.findViewById(R.id.forget_step2_iv2);
        input2 = rootView.findViewById(R.id.forget_step2_input2);
        input2Clear = rootView.findViewById(R.id.forget_step2_input2_clear);
        forget_step2_iv2_right = rootView.findViewById(R.id.forget_step2_iv2_right);
        btn = rootView.findViewById(R.id.forget_step2_btn);
        setProgressButton(btn);
        forget_step2_to_mobile = rootView.findViewById(R.id.forget_step2_to_mobile);
        setTextColor(forget_step2_to_mobile);
    }

    @Override
    public void setListener() {
        super.setListener();
        forget_step2_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clicks are ignored while a screen animation is running.
                if (isAnimating()) {
                    return;
                }
                // The link offers the other channel. In registration, a mobile account posts
                // REGISTER_TO_EMAIL and an email account posts REGISTER_TO_MOBILE. In reset mode
                // the same choice posts FORGET_BY_EMAIL or FORGET_BY_MOBILE instead.
                if (TextUtils.equals("1", type)) {
                    if (isMobile) {
                        postEvent("REGISTER_TO_EMAIL");
                    } else {
                        postEvent("REGISTER_TO_MOBILE");
                    }
                } else {
                    if (isMobile) {
                        postEvent("FORGET_BY_EMAIL");
                    } else {
                        postEvent("FORGET_BY_MOBILE");
                    }
                }
            }
        });
        forget_step2_iv_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The flag is flipped first and then applied, so the flag and the field display
                // stay in step. For example, false becomes true and input1 is then shown with the
                // open state.
                openEye1 = !openEye1;
                setPasswordState(input1, openEye1, forget_step2_iv_right);
            }
        });
        forget_step2_iv2_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                openEye2 = !openEye2;
                setPasswordState(input2, openEye2, forget_step2_iv2_right);
            }
        });
    }

    @Override
    protected void reset() {
        super.reset();
        openEye1 = false;
        openEye2 = false;
        // The closed state is applied again so both fields mask their text, even if the user left
        // them open before the reset.
        setPasswordState(input1, openEye1, forget_step2_iv_right);
        setPasswordState(input2, openEye2, forget_step2_iv2_right);
    }

    @Override
    protected void input1TextChanged(String s) {
        super.input1TextChanged(s);
        // The icon switches to the pressed version while the field holds any text and switches
        // back when it is empty; TextUtils.isEmpty also counts null as empty.
        forget_step2_iv1.setImageResource(TextUtils.isEmpty(s) ? R.drawable.login8_icon_pwd : R.drawable.login8_icon_pwd_press);
    }

    @Override
    protected void input2TextChanged(String s) {
        super.input2TextChanged(s);
        forget_step2_iv2.setImageResource(TextUtils.isEmpty(s) ? R.drawable.login8_icon_pwd : R.drawable.login8_icon_pwd_press);
    }

    @Override
    public void setConfig(Bundle config) {
        super.setConfig(config);
        // A null Bundle keeps every value from the previous setConfig unchanged.
        if (config == null) {
            return;
        }
        type = config.getString("setting_type");
        // Only "1" marks a mobile account; "2", any other value or a missing key is treated as
        // email.
        isMobile = TextUtils.equals("1", config.getString("setting_account_type"));
        name = config.getString("setting_account");
        verifyCode = config.getString("setting_verify");
        plat_member_id = config.getString("setting_plat_member_id");
        plat_type = config.getString("setting_plat_type");
        // If attrs/openEmailRegister is missing it falls back to 0, and 0 hides the
        // switch-to-email link for mobile accounts.
        int isOpenEmailField = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                "attrs/openEmailRegister", 0);
        if (TextUtils.equals("1", type)) {
            if (isMobile) {
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_register_mobile));
                if (isOpenEmailField == 0) {
                    Util.setVisibility(forget_step2_to_mobile, View.GONE);
                } else {
                    Util.setVisibility(forget_step2_to_mobile, View.VISIBLE);
                    forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_register_use_email));
                }
            } else {
                // For an email account this method does not set the link's visibility, so the link
                // keeps its current state and only its text changes to the mobile option.
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_register_email));
                forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_register_use_mobile));
            }
            btnInitText = ResourceUtils.getString(R.string.login8_register_button_confirm);
        } else {
            if (isMobile) {
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_forgot_password_tip_mobile));
                if (isOpenEmailField == 0) {
                    Util.setVisibility(forget_step2_to_mobile, View.GONE);
                } else {
                    Util.setVisibility(forget_step2_to_mobile, View.VISIBLE);
                    forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_forgot_password_email));
                }
            } else {
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_forgot_password_tip_email));
                forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_forgot_password_mobile));
            }
            // Both modes use the same confirm label, which is also kept as btnInitText.
            btnInitText = ResourceUtils.getString(R.string.login8_register_button_confirm);
        }
        btn.setText(btnInitText);
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        //checkPassword
        String pwd1 = input1Content;
        String pwd2 = input2Content;
        // Only the first entry's length is checked, because the equality test below forces the
        // second entry to match it. For example, "abc12" (5 characters) shows the under-6 toast,
        // 13 characters show the over-12 toast, and 6 to 12 characters inclusive pass.
        if (pwd1.length() < 6) {
            showToast(ResourceUtils.getString(R.string.login8_pwd_tip_less_6));
            return;
        }
        if (pwd1.length() > 12) {
            showToast(ResourceUtils.getString(R.string.login8_pwd_tip_over_12));
            return;
        }
        if (!TextUtils.equals(pwd1, pwd2)) {
            showToast(ResourceUtils.getString(R.string.login8_pwd_tip_again));
            return;
        }
        // Loading starts only after every local check has passed, so a toast never leaves the
        // button in its loading state.
        setProgessButtonLoading();
        boolean isRegister = TextUtils.equals("1", type);
        if (TextUtils.equals("1", type)) {//register
            // The account type passed is 1 for mobile and 2 for email, the same codes used by
            // setting_account_type.
            widgetUtil.setPassword(name, pwd1, verifyCode, isMobile ? 1 : 2, iLogin8WidgetCallBack);
        } else {//reset
            // Reset also forwards plat_type and plat_member_id, which are null when the config did
            // not contain those keys.
            widgetUtil.resetPassword(name, plat_type, verifyCode, pwd1, plat_member_id, iLogin8WidgetCallBack);
        }
    }

    /**
     * This callback reads type when the reply arrives, not when the request was sent, so its
     * branch follows the most recent setConfig.
     */
    private ILogin8WidgetCallBack iLogin8WidgetCallBack = new ILogin8WidgetCallBack() {
        @Override
        public void success() {
            if (TextUtils.equals("1", type)) {
                // A successful registration posts PWD_SETTING_SUCCESS and a successful reset posts
                // LOGIN_TO_ACCOUNT; both carry configBundle.
                postEvent("PWD_SETTING_SUCCESS", configBundle);
            } else {
                postEvent("LOGIN_TO_ACCOUNT", configBundle);
            }
        }

        @Override
        public void failed(String msg) {
            // The message from widgetUtil is shown through the progress button's error state.
            setProgessButtonError(msg);
        }
    };
}
