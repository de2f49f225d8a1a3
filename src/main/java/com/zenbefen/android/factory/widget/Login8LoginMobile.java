/*
 * Provides the SMS-code login form. Field one is the mobile number and field two is the code.
 * getVerify requires a valid number and a ticked protocol box before starting the countdown and
 * requesting a "login" code. btnClick first checks the code with checkVerifyMobile and, only on
 * success, calls login, which runs loginWithMobileVerify and reports through the progress button.
 * The override of setEnableState makes the code trigger follow phone-number validity rather than
 * whatever flag callers pass. The link posts "LOGIN_TO_ACCOUNT".
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Login8LoginMobile extends Login8BaseWidget {

    private TextView login_mobile_to_account;
    private ImageView login_mobile_iv1, login_mobile_iv2;

    public Login8LoginMobile(Context mContext, View parentView) {
        super(mContext, parentView);
    }

    @Override
    public void init() {
        super.init();

        animView = rootView.findViewById(R.id.login_mobile_anim_root);
        login_mobile_to_account = rootView.findViewById(R.id.login_mobile_to_account);
        setTextColor(login_mobile_to_account);

        login_mobile_iv1 = rootView.findViewById(R.id.login_mobile_iv1);
        input1 = rootView.findViewById(R.id.login_mobile_input1);
        login_mobile_iv2 = rootView.findViewById(R.id.login_mobile_iv2);
        input2 = rootView.findViewById(R.id.login_mobile_input2);
        btn = rootView.findViewById(R.id.login_mobile_btn);
        setProgressButton(btn);


        input1Clear = rootView.findViewById(R.id.login_mobile_input1_clear);
        input2Clear = rootView.findViewById(R.id.login_mobile_input2_clear);
        verifyTv = rootView.findViewById(R.id.login_mobile_input2_verify);
        // The false argument is ignored by the override below; the trigger's state comes from
        // checkPHONE on the current input1Content.
        setEnableState(verifyTv,false);
    }

    @Override
    protected void setEnableState(View view, boolean isEnable) {
        // For verifyTv the isEnable argument is discarded. For example, input1Content "138" fails
        // checkPHONE and keeps the trigger disabled even if a caller passes true, while every
        // other view uses the flag as given.
        if(view == verifyTv){ //如果是验证码
            super.setEnableState(view,CheckUtil.checkPHONE(input1Content));
        }else{
            super.setEnableState(view, isEnable);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        login_mobile_to_account.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(isAnimating()){
                    return;
                }
                postEvent("LOGIN_TO_ACCOUNT");
            }
        });

    }


    @Override
    protected void input1TextChanged(String input1Text) {
        super.input1TextChanged(input1Text);
        login_mobile_iv1.setImageResource(TextUtils.isEmpty(input1Text) ? R.drawable.login8_icon_mobile : R.drawable.login8_icon_mobile_press);
    }

    @Override
    protected void input2TextChanged(String input2Text) {
        super.input2TextChanged(input2Text);
        login_mobile_iv2.setImageResource(TextUtils.isEmpty(input2Text) ? R.drawable.login8_icon_verification : R.drawable.login8_icon_verification_press);

    }

    @Override
    protected void getVerify() {
        super.getVerify();

        if (!CheckUtil.checkPHONE(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }

        // The protocol check comes after the number check, so an invalid number reports the number
        // error even when the box is unticked.
        if (!protocolChoose.isSelected()) {
            showToast(ResourceUtils.getString(R.string.login8_please_read_and_agree_protocol));
            return;
        }

        // The countdown starts before the code request and is not undone by anything here if the
        // request later fails.
        countDown();
        widgetUtil.getVerifyCodeMobile(input1Content, "login");

    }


    @Override
    protected void btnClick() {
        super.btnClick();

        if (!CheckUtil.checkPHONE(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        setProgessButtonLoading();

        String name = input1Content;
        String verifyCode = input2Content;

        // The code check and the login are two separate requests. A failed check shows the server
        // message and login is never called.
        widgetUtil.checkVerifyMobile(input1Content, verifyCode, "login", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                login(name,verifyCode);
            }

            @Override
            public void failed(String msg) {
                setProgessButtonError(msg);
            }
        });
    }

    /**
     * 手机登录
     */
    private void login(final String mobile, String verify) {
        // The final flag passed with the success message is forwarded as-is to the inherited
        // progress-button helper.
        widgetUtil.loginWithMobileVerify(mobile, verify, new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                setProgressButtonSuccess(ResourceUtils.getString(R.string.login8_error_account_login_success),true);
            }

            @Override
            public void failed(String msg) {
                setProgessButtonError(msg);
            }
        });
    }


}
