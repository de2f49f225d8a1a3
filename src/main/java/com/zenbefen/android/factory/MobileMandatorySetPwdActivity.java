/*
 * Lets the user set a password in a forced bind flow and, if the config enables it, submit an
 * invite code. onCreate reads the invite-code flag before assignViews, because assignViews uses it
 * to decide whether the invite field is shown. A click on the button checks connectivity, checks
 * both fields, then calls setPWD and, when a code was typed, sendInvitePersonAction. setPWD
 * encrypts the fields when possible and sends the request. On success it posts
 * MANDATORY_BIND_SUCCESS under sign and leaves through goBack, which also clears the other bind
 * screens.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.LoginEncryptUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MobileMandatorySetPwdActivity extends BaseSimpleActivity {

    private EditText set_pwd_et;
    private EditText set_pwd_again_et;
    private Button set_pwd_login_btn;
    private LinearLayout login_set_invitecode_layout;
    private EditText login_set_invitecode;
    /**
     * Set once in onCreate from the "attrs/inviteCodeForRegistr" config value, which defaults to
     * "0". It controls both the invite field's visibility and whether the invite request is sent.
     */
    private boolean inviteCodeForRegistr;

    private void assignViews() {
        set_pwd_et = (EditText) findViewById(R.id.set_pwd_et);
        set_pwd_again_et = (EditText) findViewById(R.id.set_pwd_again_et);
        set_pwd_login_btn = (Button) findViewById(R.id.set_pwd_login_btn);
        login_set_invitecode_layout = findViewById(R.id.login_set_invitecode_layout);
        login_set_invitecode = findViewById(R.id.login_set_invitecode);

        // module_data and the flag read below must already be set, so assignViews has to run after
        // the config lookup in onCreate.
        set_pwd_login_btn.setBackgroundDrawable(getBtnDrawable(module_data));
        if (inviteCodeForRegistr) {
            login_set_invitecode_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login0_bind_mandatory_pwd);
        actionBar.setTitle(mContext.getString(R.string.user_set_pwd));
        inviteCodeForRegistr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/inviteCodeForRegistr", "0"));
        assignViews();
        setListener();
    }

    private void setListener() {

        set_pwd_login_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.hideSoftInput(set_pwd_login_btn);
                String newPWD = set_pwd_et.getText().toString().trim();
                String newPWDAgain = set_pwd_again_et.getText().toString().trim();

                if (!Util.isConnected()) {
                    showToast(getResources().getString(
                            R.string.no_connection), 100);
                    return;
                }

                // The checks run in order: connectivity, then empty fields, then mismatch. Only
                // the first failing check shows a toast. Both values are trimmed, so a field of
                // only spaces counts as empty.
                if (TextUtils.isEmpty(newPWD) || TextUtils.isEmpty(newPWDAgain)) {
                    showToast(R.string.pwd_empty, 0);
                    return;
                }

                if (!newPWD.equals(newPWDAgain)) {
                    showToast(R.string.pwd_again, 100);
                    set_pwd_again_et.setText("");
                    set_pwd_again_et.setText("");
                    return;
                }

                // The invite request is sent right after the password request starts, without
                // waiting for its result. It is sent even if the password request later fails.
                setPWD();
                if (inviteCodeForRegistr && !TextUtils.isEmpty(login_set_invitecode.getText().toString())) {
                    sendInvitePersonAction();
                }
            }
        });

    }

    /**
     * Reads the fields again instead of taking them from the click handler, so it depends on the
     * views still holding the values that were just checked.
     */
    private void setPWD() {
        DialogUtil.showProgress(mContext, getString(R.string.user_pwd_setting), true);
        String newPWD = set_pwd_et.getText().toString().trim();
        String newPWDAgain = set_pwd_again_et.getText().toString().trim();

        String encrypt_field = "", encrypt_type = "";
        if (!TextUtils.isEmpty(newPWD) && !TextUtils.isEmpty(newPWDAgain)) {
            // Encryption is attempted only when both fields are non-empty. If it returns null or
            // an empty map, the trimmed plain values are sent and both encrypt fields stay "".
            HashMap<String, String> map = LoginEncryptUtil.thirdPartyLoginEncrypt(newPWD, newPWDAgain);
            if (map != null && map.size() > 0) {
                newPWD = map.get("password");
                newPWDAgain = map.get("repeat_password");
                encrypt_field = map.get("encrypt_field");
                encrypt_type = map.get("encrypt_type");
            }
        }

        String url = LoginBaseApi.getSetPWDUrl();
        // Every value is URL-encoded as UTF-8 through encodeParam before it is appended to the
        // configured set-password URL, together with the stored user token.
        url = ConfigureUtils.getUrl(url)
                + "&access_token=" + encodeParam(Variable.SETTING_USER_TOKEN)
                + "&pwd=" + encodeParam(newPWD)
                + "&password=" + encodeParam(newPWDAgain)
                + "&encrypt_field=" + encodeParam(encrypt_field)
                + "&encrypt_type=" + encodeParam(encrypt_type);
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    public void successResponse(String response) {
                        dismissDialog();
                        // The progress dialog is closed before validation, so it goes away even
                        // when the response is rejected. On rejection the screen stays open.
                        if (ValidateHelper.isHogeValidData(mActivity, response)) {
                            showToast(R.string.user_set_success, 102);

                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            // Other screens listening under this activity's sign learn of the bind
                            // through this event before the activity finishes.
                            EventUtil.getInstance().post(sign,
                                    "MANDATORY_BIND_SUCCESS", null);
                            goBack();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    public void errorResponse(String arg0) {
                        dismissDialog();
                        // Connectivity is checked again when the request fails, so a network drop
                        // mid-request shows the no-connection message instead of the generic
                        // error.
                        if (!Util.isConnected()) {
                            showToast(R.string.no_connection, 100);
                        } else {
                            showToast(R.string.error_connection, 100);
                        }
                    }

                }
        );
    }

    /**
     * Adds site_flag only when "baseset/invite_site_flag" is configured. It then appends
     * "&a=commit_code" to the resolved inviter URL and sends the request with no listeners, so its
     * result is ignored.
     */
    private void sendInvitePersonAction() {
        String site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("invite_code", login_set_invitecode.getText().toString());
        if (!TextUtils.isEmpty(site_flag)) {
            params.put("site_flag", site_flag);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", params);
        url += "&a=commit_code";
        mDataRequestUtil.request(url, null, null);
    }

    private void dismissDialog() {
        DialogUtil.dismissProgress();
    }

    /**
     * Returns null for null input. The UnsupportedEncodingException is wrapped because UTF-8 is a
     * charset every Java platform must support.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void goBack() {
        finish();
        // Clearing the stored bind activities here closes the rest of the forced bind flow along
        // with this screen.
        LoginConstant.clearBindActivities();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The button color comes from "attrs/button_backgroundcolor" in module_data. If that is
     * missing, it falls back to the app's "attrs/colorScheme", and then to "#ffffff". The color is
     * passed to ShapeUtil twice, together with 3dp converted to pixels.
     */
    public static Drawable getBtnDrawable(Map<String, String> module_data) {
        int color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        return ShapeUtil.getDrawable(SizeUtils.dp2px(3), color, 0, color);
    }
}
