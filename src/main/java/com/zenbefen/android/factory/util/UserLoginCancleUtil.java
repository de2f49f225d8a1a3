/*
 * Runs the logout flow: a first confirmation dialog, then one of two branches chosen by
 * Variable.USE_XY_MEMBER. One branch requests a code and then shows XYLogOutDialog; the other
 * shows a second confirmation and then sends a logout request. Both branches report success only
 * through LoginCancleListense.succsee. The context is cast to Activity for error display and to
 * FragmentActivity for the dialog, so callers pass an activity.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.dialog.XYLogOutDialog;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class UserLoginCancleUtil {
    public static void loginCancle(Context mContext, Map<String, String> api_data, LoginCancleListense cancleListense) {
        // Nothing happens until the first alert is confirmed; cancelling either dialog does
        // nothing, and the listener is not called.
        UserLoginCancleAlert.showAlert(mContext, new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String pass) {
                if (Variable.USE_XY_MEMBER) {
                    // Posts the stored user mobile number to the configured xy_mobileCode
                    // endpoint. An error_code of "0" opens XYLogOutDialog, any other code shows
                    // error_message as a toast, and unparsable responses are ignored.
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_mobileCode");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("mobile", Variable.SETTING_USER_MOBILE);
                    DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("error_code");
                                if (TextUtils.equals(code, "0")) {
                                    XYLogOutDialog newInstance = XYLogOutDialog.newInstance();
                                    // The listener fires when the dialog reports a successful
                                    // logout, not when the code request succeeds.
                                    newInstance.logoutSuccessCallback = new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            if (cancleListense!=null){
                                                cancleListense.succsee();
                                            }
                                            return null;
                                        }
                                    };
                                    newInstance.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                                } else {
                                    String msg = jsonObject.optString("error_message");
                                    ToastUtil.showToast(mContext, msg);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            ValidateHelper.showFailureError((Activity) mContext, error);
                        }
                    }, params);

                } else {
                    // Second confirmation showing the logout prompt; only its OK button sends the
                    // logout request.
                    MMAlert.showAlert(mContext, null, ResourceUtils.getString(mContext, R.string.whether_to_logout), ResourceUtils.getString(mContext, R.string.app_tip), ResourceUtils.getString(mContext, R.string.logout_str), null, new MMAlert.OnDialogClick() {

                        @Override
                        public void onOkListener(String pass) {
                            loginCancelNet(mContext, api_data, cancleListense);
                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }

                        @Override
                        public void onClickPreListener(EditText editText) {
                        }
                    }, false);
                }
            }

            @Override
            public void onCancelListener(EditText editText) {

            }

            @Override
            public void onClickPreListener(EditText editText) {
            }
        });

    }

    private static void loginCancelNet(Context mContext, Map<String, String> api_data, LoginCancleListense cancelListener) {
        // The token is appended after '&', so the configured user_logout URL is expected to
        // already contain a query string.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/user_logout") + "&token=" + Variable.SETTING_USER_TOKEN;
        DataRequestUtil.getInstance(mContext).request(
                url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        // Responses that ValidateHelper.isHogeValidData rejects end here without
                        // calling the listener; request failures are shown through
                        // showFailureError.
                        if (!ValidateHelper.isHogeValidData(mContext, json)) {
                            return;
                        }
                        if (cancelListener != null) {
                            cancelListener.succsee();
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        ValidateHelper.showFailureError((Activity) mContext, error);
                    }
                });
    }

    public interface LoginCancleListense {
        void succsee();
    }
}
