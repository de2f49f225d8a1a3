/*
 * Runs the email registration step: the user enters an address, requests a code, and then submits
 * that code to move on to password setting. getVerify checks the address locally, then calls
 * widgetUtil.checkBind, and only if that succeeds does it start the countdown and request a
 * "register" code by email. btnClick checks the address again, verifies the code with
 * widgetUtil.checkVerifyEmail, and on success posts PWD_SETTING with a Bundle that uses the keys
 * Login8Password.setConfig reads.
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
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Login8RegisterEmail extends Login8BaseWidget {
    private TextView register_email_to_mobile;
    private ImageView register_email_iv1, register_email_iv2;

    public Login8RegisterEmail(Context mContext, View parentView) {
        super(mContext, parentView);
    }

    @Override
    public void init() {
        super.init();
        animView = rootView.findViewById(R.id.register_email_anim_root);
        register_email_to_mobile = rootView.findViewById(R.id.register_email_to_mobile);
        setTextColor(register_email_to_mobile);
        register_email_iv1 = rootView.findViewById(R.id.register_email_iv1);
        input1 = rootView.findViewById(R.id.register_email_input1);
        register_email_iv2 = rootView.findViewById(R.id.register_email_iv2);
        input2 = rootView.findViewById(R.id.register_email_input2);
        btn = rootView.findViewById(R.id.register_email_btn);
        setProgressButton(btn);
        input1Clear = rootView.findViewById(R.id.register_email_input1_clear);
        input2Clear = rootView.findViewById(R.id.register_email_input2_clear);
        verifyTv = rootView.findViewById(R.id.register_email_input2_verify);
        // The code button starts out disabled.
        setEnableState(verifyTv, false);
    }

    @Override
    public void setListener() {
        super.setListener();
        register_email_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clicks are ignored while a screen animation is running.
                if (isAnimating()) {
                    return;
                }
                postEvent("REGISTER_TO_MOBILE");
            }
        });
    }

    @Override
    protected void input1TextChanged(String s) {
        super.input1TextChanged(s);
        register_email_iv1.setImageResource(TextUtils.isEmpty(s) ? R.drawable.login8_icon_email : R.drawable.login8_icon_email_press);
    }

    @Override
    protected void input2TextChanged(String s) {
        super.input2TextChanged(s);
        register_email_iv2.setImageResource(TextUtils.isEmpty(s) ? R.drawable.login8_icon_verification : R.drawable.login8_icon_verification_press);
    }

    @Override
    protected void getVerify() {
        super.getVerify();
        // An address that fails CheckUtil.checkEMAIL gets a toast and no network call is made.
        if (!CheckUtil.checkEMAIL(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }
        // The first argument is empty and the address goes in the second slot; the mobile screen
        // passes them the other way round. The countdown starts only after checkBind succeeds,
        // just before the code request.
        widgetUtil.checkBind("", input1Content, new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                countDown();
                widgetUtil.getVerifyCodeByEmail(input1Content, "register");
            }

            @Override
            public void failed(String msg) {
                // The message from checkBind is shown in the progress button's error state.
                setProgessButtonError(msg);
            }
        });
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        if (!CheckUtil.checkEMAIL(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }
        setProgessButtonLoading();
        // The values are copied into finals before the asynchronous call, so next() forwards
        // exactly what was verified even if the fields change in the meantime.
        final String name = input1Content;
        final String verifyCode = input2Content;
        widgetUtil.checkVerifyEmail(name, verifyCode, "register", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                next(name, verifyCode);
            }

            @Override
            public void failed(String msg) {
                // Every failure shows the same fixed verify-error text, and the message passed in
                // is not used.
                setProgessButtonError(ResourceUtils.getString(R.string.login8_error_verify_error));
            }
        });
    }

    private void next(String name, String verifyCode) {
        Bundle configBundle = new Bundle();
        // With setting_account_type "2", Login8Password sets isMobile to false for this account.
        configBundle.putString("setting_type", "1");//1：注册
        configBundle.putString("setting_account_type", "2");//1:手机号  2：邮箱
        configBundle.putString("setting_account", name);
        configBundle.putString("setting_verify", verifyCode);
        postEvent("PWD_SETTING", configBundle);
    }
}
