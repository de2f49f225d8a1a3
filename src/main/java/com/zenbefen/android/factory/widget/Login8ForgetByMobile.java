/*
 * Drives the phone branch of the password-reset flow: field one holds the mobile number, field two
 * holds the SMS code. getVerify validates the number, runs the account lookup with the mobile flag
 * set to true, keeps the returned binding and then requests a "forget" SMS code with the countdown
 * running. btnClick checks the code and calls next. next posts "PWD_SETTING" with account type "1"
 * for the password-setting screen. The link to the email variant is shown only when the
 * "openEmailRegister" configuration value is non-zero.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Login8ForgetByMobile extends Login8BaseWidget {

    private TextView forget_mobile_to_email;
    private ImageView forget_mobile_iv1, forget_mobile_iv2;

    public Login8ForgetByMobile(Context mContext, View parentView) {
        super(mContext, parentView);
    }


    @Override
    public void init() {
        super.init();

        animView = rootView.findViewById(R.id.forget_mobile_anim_root);
        forget_mobile_to_email = rootView.findViewById(R.id.forget_mobile_to_email);
        setTextColor(forget_mobile_to_email);

        // The lookup defaults to 0 when the key is absent, so the email link is hidden unless the
        // configuration turns it on with a non-zero value.
        if (ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/" + "openEmailRegister", 0) == 0) {
            Util.setVisibility(forget_mobile_to_email, View.GONE);
        } else {
            Util.setVisibility(forget_mobile_to_email, View.VISIBLE);
        }



        forget_mobile_iv1 = rootView.findViewById(R.id.forget_mobile_iv1);
        input1 = rootView.findViewById(R.id.forget_mobile_input1);
        forget_mobile_iv2 = rootView.findViewById(R.id.forget_mobile_iv2);
        input2 = rootView.findViewById(R.id.forget_mobile_input2);
        btn = rootView.findViewById(R.id.forget_mobile_btn);
        setProgressButton(btn);



        input1Clear = rootView.findViewById(R.id.forget_mobile_input1_clear);
        input2Clear = rootView.findViewById(R.id.forget_mobile_input2_clear);
        verifyTv = rootView.findViewById(R.id.forget_mobile_input2_verify);
        // The code trigger stays disabled until input1TextChanged sees a non-empty number.
        setEnableState(verifyTv,false);
    }

    @Override
    public void setListener() {
        super.setListener();

        forget_mobile_to_email.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A click while the widget is animating is ignored, so no "FORGET_BY_EMAIL" event
                // fires mid-transition.
                if(isAnimating()){
                    return;
                }
                postEvent("FORGET_BY_EMAIL");
            }
        });
    }


    @Override
    protected void input1TextChanged(String input1Text) {
        super.input1TextChanged(input1Text);

        forget_mobile_iv1.setImageResource(TextUtils.isEmpty(input1Text) ? R.drawable.login8_icon_mobile : R.drawable.login8_icon_mobile_press);
        // Only emptiness is tested here; checkPHONE runs later, in getVerify and btnClick.
        setEnableState(verifyTv,!TextUtils.isEmpty(input1Text));

    }


    @Override
    protected void input2TextChanged(String input2Text) {
        super.input2TextChanged(input2Text);
        forget_mobile_iv2.setImageResource(TextUtils.isEmpty(input2Text) ? R.drawable.login8_icon_verification : R.drawable.login8_icon_verification_press);

    }

    @Override
    protected void getVerify() {
        super.getVerify();

        // An invalid number only shows a toast. No lookup, countdown or SMS request is made.
        if (!CheckUtil.checkPHONE(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }

        // Passing true sends the lookup down its mobile path, where the email form passes false.
        widgetUtil.checkAccountByForgetPassword(input1Content, true, new ILogin8WidgetCallBack() {
            @Override
            public void failed(String msg) {
                setProgessButtonError(msg);
            }

            @Override
            public void callBack(BindPlatBean bindPlatBean) {
                // The binding stored here is what next reads for the setting_plat_* keys.
                Login8ForgetByMobile.this.platBean = bindPlatBean;

                // The countdown begins before the SMS request is issued and only after the account
                // lookup succeeds.
                countDown();
                widgetUtil.getVerifyCodeMobile(input1Content, "forget");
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

        // These locals freeze the number and code at click time for use inside the asynchronous
        // callback.
        String name = input1Content;
        String verifyCode = input2Content;

        widgetUtil.checkVerifyMobile(name, verifyCode, "forget", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                next(name, verifyCode);
            }

            @Override
            public void failed(String msg) {
                // Unlike the email form, this form shows the server's failure message to the user.
                setProgessButtonError(msg);
            }
        });
    }


    /**
     * 跳转密码设置页面
     *
     * @param account 手机号
     */
    private void next(String account, String verify) {
        // For example, number "13800000000" with code "5678" yields setting_type "2",
        // setting_account_type "1", setting_account "13800000000" and setting_verify "5678".
        Bundle args = new Bundle();
        args.putString("setting_type", "2");
        args.putString("setting_account_type", "1");
        args.putString("setting_account", account);
        args.putString("setting_verify", verify);
        // The platform type and member id are included only when getVerify's lookup has stored a
        // non-null binding.
        if (platBean != null) {
            args.putString("setting_plat_type", platBean.getType());
            args.putString("setting_plat_member_id", platBean.getMember_id());
        }
        postEvent("PWD_SETTING", args);
    }

}
