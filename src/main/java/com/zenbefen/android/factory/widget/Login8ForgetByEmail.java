/*
 * Drives the email branch of the password-reset flow on an inherited two-field form: field one
 * holds the email address, field two holds the emailed verification code. getVerify checks the
 * address with the account lookup, stores the returned binding, starts the resend countdown and
 * requests a "forget" code. btnClick checks the code and then calls next. next posts "PWD_SETTING"
 * with a Bundle for the password-setting screen. The link posts "FORGET_BY_MOBILE" to switch to
 * the phone variant. The inherited fields input1Content, platBean and widgetUtil carry state
 * between these steps.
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
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Login8ForgetByEmail extends Login8BaseWidget {
    private TextView forget_email_to_mobile;
    private ImageView forget_email_iv1, forget_email_iv2;

    public Login8ForgetByEmail(Context mContext, View parentView) {
        super(mContext, parentView);
    }

    @Override
    public void init() {
        super.init();


        animView = rootView.findViewById(R.id.forget_email_anim_root);
        forget_email_to_mobile = rootView.findViewById(R.id.forget_email_to_mobile);
        setTextColor(forget_email_to_mobile);


        forget_email_iv1 = rootView.findViewById(R.id.forget_email_iv1);
        input1 = rootView.findViewById(R.id.forget_email_input1);
        forget_email_iv2 = rootView.findViewById(R.id.forget_email_iv2);
        input2 = rootView.findViewById(R.id.forget_email_input2);
        btn = rootView.findViewById(R.id.forget_email_btn);
        setProgressButton(btn);



        input1Clear = rootView.findViewById(R.id.forget_email_input1_clear);
        input2Clear = rootView.findViewById(R.id.forget_email_input2_clear);
        verifyTv = rootView.findViewById(R.id.forget_email_input2_verify);
        // The verify-code trigger starts disabled; input1TextChanged enables it once the email
        // field has any text.
        setEnableState(verifyTv,false);
    }


    @Override
    public void setListener() {
        super.setListener();

        forget_email_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A click that lands while the widget is animating posts nothing, so a switch
                // cannot fire during a transition.
                if(isAnimating()){
                    return;
                }
                postEvent("FORGET_BY_MOBILE");
            }
        });

    }






    @Override
    protected void input1TextChanged(String input1Text) {
        super.input1TextChanged(input1Text);

        forget_email_iv1.setImageResource(TextUtils.isEmpty(input1Text) ? R.drawable.login8_icon_email : R.drawable.login8_icon_email_press);
        // Enablement depends only on the text being non-empty; address format is checked later, in
        // getVerify.
        setEnableState(verifyTv,!TextUtils.isEmpty(input1Text));

    }

    @Override
    protected void input2TextChanged(String input2Text) {
        super.input2TextChanged(input2Text);
        forget_email_iv2.setImageResource(TextUtils.isEmpty(input2Text) ? R.drawable.login8_icon_verification : R.drawable.login8_icon_verification_press);

    }

    @Override
    protected void getVerify() {
        super.getVerify();

        // Format is validated before any request. An invalid address only shows a toast, so no
        // lookup, countdown or code request happens.
        if (!CheckUtil.checkEMAIL(input1Content)) {
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }

        // The boolean is false here, while the phone form passes true for the same lookup.
        widgetUtil.checkAccountByForgetPassword(input1Content, false, new ILogin8WidgetCallBack() {
            @Override
            public void failed(String msg) {
                setProgessButtonError(msg);
            }

            @Override
            public void callBack(BindPlatBean bindPlatBean) {
                // The binding is kept for next. If this callback never fires, platBean keeps its
                // earlier value, which may be null.
                Login8ForgetByEmail.this.platBean = bindPlatBean;

                // The countdown starts only after the lookup succeeds. A failed lookup reports
                // through failed and leaves the trigger without a countdown.
                countDown();
                widgetUtil.getVerifyCodeByEmail(input1Content, "forget");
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

        // These locals capture the field text at click time, and as effectively final values they
        // can be used inside the callback.
        String name = input1Content;
        String verifyCode = input2Content;

        widgetUtil.checkVerifyEmail(name, verifyCode, "forget", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                next(name, verifyCode);
            }

            @Override
            public void failed(String msg) {
                // The server's msg is ignored; a fixed verification-error string is always shown.
                setProgessButtonError(ResourceUtils.getString(R.string.login8_error_verify_error));
            }
        });
    }
    /**
     * 跳转密码设置页面
     *
     * @param account 邮箱
     */
    private void next(String account, String verify) {
        Bundle args = new Bundle();
        args.putString("setting_type", "2");
        args.putString("setting_account_type", "2");
        args.putString("setting_account", account);
        args.putString("setting_verify", verify);
        // The platform keys are added only when the lookup in getVerify produced a non-null
        // binding; otherwise the Bundle carries just the four account keys.
        if (platBean != null) {
            args.putString("setting_plat_type", platBean.getType());
            args.putString("setting_plat_member_id", platBean.getMember_id());
        }
        postEvent("PWD_SETTING", args);
    }

}
