/*
 * Runs the mobile registration step, which parallels the email screen: the user enters a phone
 * number, requests a code, and then submits that code to reach password setting. Through the
 * setEnableState override, the code button is enabled only while input1Content passes
 * CheckUtil.checkPHONE. getVerify also requires the protocol checkbox to be selected before it
 * calls checkBind, and only on success does it start the countdown and call
 * widgetUtil.getVerifyCodeMobile. btnClick verifies the code with checkVerifyMobile and posts
 * PWD_SETTING with account type "1".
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
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Login8RegisterMobile extends Login8BaseWidget {
    private ImageView register_mobile_iv1, register_mobile_iv2;
    private TextView register_mobile_to_email;

    public Login8RegisterMobile(Context mContext, View parentView) {
        super(mContext, parentView);
    }

    @Override
    public void init() {
        super.init();
        animView = rootView.findViewById(R.id.register_mobile_anim_root);
        register_mobile_to_email = rootView.findViewById(R.id.register_mobile_to_email);
        setTextColor(register_mobile_to_email);
        // If attrs/openEmailRegister is missing it reads as 0, and 0 hides the switch-to-email
        // link.
        int isOpenEmailField = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                "attrs/openEmailRegister", 0);
        if (isOpenEmailField == 0) {
            Util.setVisibility(register_mobile_to_email, View.GONE);
        } else {
            Util.setVisibility(register_mobile_to_email, View.VISIBLE);
        }
        register_mobile_iv1 = rootView.findViewById(R.id.register_mobile_iv1);
        input1 = rootView.findViewById(R.id.register_mobile_input1);
        register_mobile_iv2 = rootView.findViewById(R.id.register_mobile_iv2);
        input2 = rootView.findViewById(R.id.register_mobile_input2);
        btn = rootView.findViewById(R.id.register_mobile_btn);
        setProgressButton(btn);
        input1Clear = rootView.findViewById(R.id.register_mobile_input1_clear);
        input2Clear = rootView.findViewById(R.id.register_mobile_input2_clear);
        verifyTv = rootView.findViewById(R.id.register_mobile_input2_verify);
        // Because of the override below, the false passed here has no effect for verifyTv: the
        // button is enabled if input1Content already holds a valid phone number.
        setEnableState(verifyTv, false);
    }

    @Override
    protected void setEnableState(View v, boolean enableState) {
        // For verifyTv, every call is decided by the phone check no matter which state was
        // requested. For example, a request to enable it while the number is invalid still
        // disables it. Other views get the state they asked for.
        if (v == verifyTv) {
            super.setEnableState(v, CheckUtil.checkPHONE(input1Content));
        } else {
            super.setEnableState(v, enableState);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        register_mobile_to_email.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isAnimating()) {
                    return;
                }
                postEvent("REGISTER_TO_EMAIL");
            }
        });
    }

    @Override
    protected void input1TextChanged(String s) {
        super.input1TextChanged(s);
        register_mobile_iv1.setImageResource(TextUtils.isEmpty(s) ? R.drawable.login8_icon_mobile : R.drawable.login8_icon_mobile_press);
    }

    @Override
    protected void input2TextChanged(String s) {
        super.input2TextChanged(s);
        register_mobile_iv2.setImageResource(TextUtils.isEmpty(s) ? R.drawable.login8_icon_verification : R.drawable.login8_icon_verification_press);
    }

    @Override
    protected void getVerify() {
        super.getVerify();
        // The phone is checked before the protocol, so an invalid number shows the mobile error
        // even when the protocol is also unselected.
        if (!CheckUtil.checkPHONE(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        if (!protocolChoose.isSelected()) {
            showToast(ResourceUtils.getString(R.string.login8_please_read_and_agree_protocol));
            return;
        }
        // The phone goes in the first slot with an empty second slot, the reverse of the email
        // screen. The countdown and the code request run only on success.
        widgetUtil.checkBind(input1Content, "", new ILogin8WidgetCallBack() {
                    @Override
                    public void success() {
                        countDown();
                        widgetUtil.getVerifyCodeMobile(input1Content, "register");
                    }

                    @Override
                    public void failed(String msg) {
                        setProgessButtonError(msg);
                    }
                });
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        if (!CheckUtil.checkPHONE(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        setProgessButtonLoading();
        // The values are captured as finals so that next() forwards exactly the values that were
        // verified.
        final String name = input1Content;
        final String verifyCode = input2Content;
        widgetUtil.checkVerifyMobile(name, verifyCode, "register", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                next(name, verifyCode);
            }

            @Override
            public void failed(String msg) {
                // Every failure shows the same fixed verify-error text, whatever msg contains.
                setProgessButtonError(ResourceUtils.getString(R.string.login8_error_verify_error));
            }
        });
    }

    private void next(String name, String verifyCode) {
        Bundle configBundle = new Bundle();
        configBundle.putString("setting_type", "1");//1：注册
        // With "1" here, Login8Password treats the account as mobile and passes account type 1 to
        // setPassword.
        configBundle.putString("setting_account_type", "1");//1:手机号  2：邮箱
        configBundle.putString("setting_account", name);
        configBundle.putString("setting_verify", verifyCode);
        postEvent("PWD_SETTING", configBundle);
    }
}
