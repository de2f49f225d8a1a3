/*
 * Shows a full-screen lock that can only be left by entering a password that switches teenager
 * mode off. onCreate raises the shared static lock flag and hides the floating view, and onDestroy
 * reverses both, so the flags stay true while the screen exists. Each password edit that leaves
 * more than three characters sends a PUT carrying the password. A valid reply closes teenager mode
 * and finishes the activity.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.PasswordEditText;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;

public class LockScreenActivity extends BaseSimpleActivity {

    private ConstraintLayout root_view;
    private PasswordEditText pet_password;
    private TextView tv_forget_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen_layout);
        // Static flags are shared with other screens and are reset in onDestroy.
        TeenagerModeUtils.isLockScreenStatus = true;
        TigerFloatViewUtil.isHideTigerFloatView = true;
        TigerFloatViewUtil.setFloatViewVisibility(mContext,false);
        initBaseViews();
        // Called with false, both here and after each network reply.
        showContentView(false, null);
        initView();
        setListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The lock screen runs without an action bar, both hidden from layout and flagged as
        // hidden.
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    private void initView() {
        root_view = findViewById(R.id.root_view);
        pet_password = findViewById(R.id.pet_password);
        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
    }

    private void setListener() {
        // Tapping anywhere on the background dismisses the keyboard opened for the password field.
        root_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                KeyboardUtils.hideSoftInput(pet_password);
            }
        });

        tv_forget_pwd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The lock flag is dropped only around the navigation call and set back straight
                // after, so the lock state is on again once goTo returns.
                TeenagerModeUtils.isLockScreenStatus = false;
                Bundle bundle = new Bundle();
                // The string "1" is passed to the change-password page in the bundle.
                bundle.putString("isLockScreenStatus","1");
                com.zenbefen.android.factory.util.Go2Util.goTo(mContext, "my/modusercenterstyle2changepassword",
                        "", "", bundle);
                TeenagerModeUtils.isLockScreenStatus = true;
            }
        });

        pet_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password = editable.toString();
                LogUtil.e("robin  密码");
                // Fires once the text reaches four characters, e.g. typing "1234" sends on the
                // fourth key; every later edit that still leaves four or more characters sends
                // another request.
                if (password.length() > 3) {
                    KeyboardUtils.hideSoftInput(pet_password);
                    requestCloseTeenagerMode(password);
                }
            }
        });
    }

    /**
     * The password goes into the URL built by getPutUrl, while the body map only carries the new
     * status value "2".
     */
    public void requestCloseTeenagerMode(String pwd) {
        HashMap<String, Object> jsonParamMap = new HashMap<>();
        jsonParamMap.put("teenager_model_status", "2");//修改青少年模式状态
        String url = ConfigureUtils.getPutUrl(ConfigureUtils.api_map, "userInfo/loadTeenagerMode",
                pwd);   // 修改青少年模式
        DataRequestUtil.getInstance(BaseApplication.getInstance()).put(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String data) {
                        // Only data accepted by isHogeValidData closes teenager mode and finishes;
                        // other replies leave the lock screen open for another try.
                        if (ValidateHelper.isHogeValidData(mContext, data, false)) {
                            showContentView(false, null);
                            TeenagerModeUtils.closeTeenagerMode(mContext);
                            finish();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {
                        // A failed request just resets the content view, so the user can type
                        // again.
                        showContentView(false, null);
                    }
                }, jsonParamMap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count zero) returns false without calling the superclass,
        // which keeps it from closing the lock screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flags set in onCreate and shows the floating view again.
        TeenagerModeUtils.isLockScreenStatus = false;
        TigerFloatViewUtil.isHideTigerFloatView = false;
        TigerFloatViewUtil.setFloatViewVisibility(mContext,true);
    }
}
