/*
 * Provides the account-and-password login form. Field one accepts either a mobile number or an
 * email address, and field two holds the password, whose visibility is toggled by an eye icon.
 * btnClick validates the identifier and calls loginWithAccountPWD, then reports success or the
 * server message through the progress button. setConfig can prefill the identifier from the
 * "setting_account" entry of a Bundle, the key the reset flows also use. Links post
 * "LOGIN_TO_MOBILE" or "FORGET_BY_MOBILE".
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

public class Login8LoginAccount extends Login8BaseWidget {
    private TextView login_account_to_mobile, login_account_forget_pwd;
    private ImageView login_account_iv1, login_account_iv2;
    private ImageView login_account_iv2_right;
    /**
     * Tracks password visibility. false means masked, and it is flipped by the eye icon and
     * cleared by reset.
     */
    private boolean openEye = false;

    public Login8LoginAccount(Context mContext, View parentView) {
        super(mContext, parentView);
    }

    @Override
    public void init() {
        super.init();

        animView = rootView.findViewById(R.id.login_account_anim_view);
        login_account_to_mobile = rootView.findViewById(R.id.login_account_to_mobile);
        login_account_forget_pwd = rootView.findViewById(R.id.login_account_forget_pwd);
        setTextColor(login_account_to_mobile);
        setTextColor(login_account_forget_pwd);


        login_account_iv1 = rootView.findViewById(R.id.login_account_iv1);
        input1 = rootView.findViewById(R.id.login_account_input1);
        login_account_iv2 = rootView.findViewById(R.id.login_account_iv2);
        login_account_iv2_right = rootView.findViewById(R.id.login_account_iv2_right);
        input2 = rootView.findViewById(R.id.login_account_input2);
        btn = rootView.findViewById(R.id.login_account_btn);
        setProgressButton(btn);


        input1Clear = rootView.findViewById(R.id.login_account_input1_clear);
        input2Clear = rootView.findViewById(R.id.login_account_input2_clear);
    }


    @Override
    public void setConfig(Bundle bundle) {
        super.setConfig(bundle);
        // A null Bundle leaves the field untouched. A missing or empty account clears field one to
        // "" instead of leaving stale text.
        if (bundle != null) {
            String account = bundle.getString("setting_account");
            input1.setText(TextUtils.isEmpty(account) ? "" : account);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        login_account_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(isAnimating()){
                    return;
                }
                postEvent("LOGIN_TO_MOBILE");
            }
        });

        login_account_forget_pwd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(isAnimating()){
                    return;
                }
                // The forgot-password link always opens the phone reset form; the email form is
                // reached from there.
                postEvent("FORGET_BY_MOBILE");
            }
        });

        login_account_iv2_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The flag is flipped first, and setPasswordState then applies the new state to
                // both the input and the icon.
                openEye = !openEye;
                setPasswordState(input2,openEye,login_account_iv2_right);
            }
        });

    }


    @Override
    protected void reset() {
        super.reset();
        // Resetting always returns the password to masked, so a revealed password does not carry
        // over when the form is reused.
        openEye = false;
        setPasswordState(input2,openEye,login_account_iv2_right);
    }

    @Override
    protected void input1TextChanged(String input1Text) {
        super.input1TextChanged(input1Text);
        login_account_iv1.setImageResource(TextUtils.isEmpty(input1Text) ? R.drawable.login8_icon_username : R.drawable.login8_icon_username_press);

    }

    @Override
    protected void input2TextChanged(String input2Text) {
        super.input2TextChanged(input2Text);
        login_account_iv2.setImageResource(TextUtils.isEmpty(input2Text) ? R.drawable.login8_icon_pwd : R.drawable.login8_icon_pwd_press);

    }


    @Override
    protected void btnClick() {
        super.btnClick();

        // The identifier passes if it matches either the phone or the email format; only when both
        // checks fail does the toast appear and the request stay unsent.
        if (!CheckUtil.checkPHONE(input1Content) && !CheckUtil.checkEMAIL(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile_email));
            return;
        }
        setProgessButtonLoading();

        widgetUtil.loginWithAccountPWD(input1Content, input2Content, new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                // The success text comes from a string resource, and the true argument is passed
                // through to the inherited helper unchanged.
                setProgressButtonSuccess(ResourceUtils.getString(R.string.login8_error_account_login_success),true);
            }

            @Override
            public void failed(String msg) {
                setProgessButtonError(msg);
            }
        });

    }


}
