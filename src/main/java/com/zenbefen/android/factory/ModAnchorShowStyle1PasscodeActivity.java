/*
 * Phone verification screen for anchor authentication. It fills in the mobile field and lets the
 * user request an SMS code, then sends that code to be checked. Requesting a code validates the
 * number, disables and greys the request label, and starts a 60-second countdown on it while the
 * send request runs. Confirming validates the number again and calls the check endpoint. A true
 * check result opens the authentication profile detail screen and closes this one.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

public class ModAnchorShowStyle1PasscodeActivity extends BaseSimpleActivity {
    private EditText etMobile;
    private EditText etPasscode;
    private TextView tvSendPassCode;
    private Button btnConfirm;
    /**
     * Seconds shown on the resend label. It is reset to 60 at each countdown start and decremented
     * once per tick, so it only drives the label text.
     */
    private int totalCountDown = 60;
    /**
     * The most recently started timer, kept so onStop can cancel it; it stays null until the first
     * code request.
     */
    private CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_passcode_layout);
        // Views are bound first because initData and the listeners read these fields.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("主播认证");
    }

    private void initView() {
        etMobile = findViewById(R.id.et_anchorshow1_mobile);
        etPasscode = findViewById(R.id.et_anchorshow1_passcode);
        tvSendPassCode = findViewById(R.id.tv_anchorshow1_request_passcode);
        btnConfirm = findViewById(R.id.btn_anchorshow1_passcode_confirm);
    }

    private void initListener() {
        tvSendPassCode.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Both click listeners run the same checks: empty text first, then exactly 11
                // characters after trimming. A number with surrounding spaces passes, while a
                // 10-character entry gets the format toast.
                if (TextUtils.isEmpty(etMobile.getText())) {
                    ToastUtil.showToast(mContext, "手机号不能为空");
                    return;
                }
                if (etMobile.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                // The label is disabled before the timer starts so repeated taps cannot start a
                // second countdown or request; onFinish or onStop enables it again.
                tvSendPassCode.setEnabled(false);
                tvSendPassCode.setTextColor(Color.parseColor("#999999"));
               countDown();
               sendPasscode();
            }
        });
        
        btnConfirm.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(etMobile.getText())) {
                    ToastUtil.showToast(mContext, "手机号不能为空");
                    return;
                }
                if (etMobile.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                // Only the mobile field is checked here; the code field is validated inside
                // checkVerifyCode.
                checkVerifyCode();
            }
        });
        
    }

    private void initData() {
        etMobile.setText(Variable.SETTING_USER_MOBILE);
    }

    private void countDown() {
        totalCountDown = 60;
        // The timer runs 60000 ms with a 1000 ms interval. The pre-decrement means the label reads
        // 59s on the first tick, then 58s, and so on; onFinish then restores the blue prompt text.
        countdown = new CountDownTimer(totalCountDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Util.setText(tvSendPassCode, (--totalCountDown) + "s");
            }
            @Override
            public void onFinish() {
                updateText("#29C3FA", "获取验证码");
                tvSendPassCode.setEnabled(true);
            }
        }.start();
    }
    
    //发送验证码
    private void sendPasscode(){
        // The field is checked again because this method reads the text itself rather than taking
        // the number as an argument.
        if(etMobile.getText() == null) {
            showToast("手机号不能为空");
            return;
        }
        String mobile = etMobile.getText().toString();
        if(TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
            return;
        }
        // The mobile number is escaped with Uri.encode before being appended, and action=register
        // marks the purpose of the code.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/m_mobile_sendcode")+
                "&mobile="+Uri.encode(mobile)+
                "&action=register";
        DataRequestUtil.getInstance(mContext)
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Only failure is reported, since the countdown already gives the user
                        // feedback for a successful send.
                        if(!ValidateHelper.isValidData(mContext,response,false)){
                            showToast("验证码发送失败");
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        showToast("验证码发送失败");
                    }
                });
    }
    
    //验证验证码
    public void checkVerifyCode(){
        if(etMobile.getText() == null) {
            showToast("手机号不能为空");
            return;
        }
        String mobile = etMobile.getText().toString();
        if(TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
            return;
        }
        if(etPasscode.getText() == null) {
            showToast("验证码不能为空");
            return;
        }
        String code = etPasscode.getText().toString();
        if(TextUtils.isEmpty(code)){
            showToast("验证码不能为空");
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/m_check_verifycode")+
                "&mobile="+Uri.encode(mobile)+
                "&verifycode="+Uri.encode(code);
        DataRequestUtil.getInstance(mContext)
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if(!ValidateHelper.isValidData(mContext,response,false)){
                            showToast("验证码验证失败");
                        }
                        // Navigation depends on the parsed check flag converted by
                        // ConvertUtils.toBoolean. Finishing afterwards removes this screen from
                        // the back stack, so Back from the profile does not return to the code
                        // step.
                        if(ConvertUtils.toBoolean(AnchorShowJsonUtil.parseCheckPasscode(response))){
                            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1AuthenticationProfile", null,null);
                            finish();
                        } else {
                            showToast("验证码验证失败");
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        showToast("验证码验证失败");
                    }
                });
    }

    /**
     * Each argument is applied only when non-empty, so passing an empty color changes just the
     * text, and the reverse.
     */
    private void updateText(String color, String text) {
        if (!TextUtils.isEmpty(color)) {
            tvSendPassCode.setTextColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(text)) {
            Util.setText(tvSendPassCode, text);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countdown != null) {
            // Cancelling stops ticks while the screen is hidden. CountDownTimer does not call
            // onFinish after cancel, so only the enabled state is restored here.
            countdown.cancel();
        }
        tvSendPassCode.setEnabled(true);
    }
}
