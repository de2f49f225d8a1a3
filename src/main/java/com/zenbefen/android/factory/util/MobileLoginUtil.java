/*
 * Singleton helper that runs the account flows of a login module against a configured member API.
 * It sends and checks phone and email codes, binds, rebinds and unbinds accounts, logs in, resets
 * and sets passwords, edits profile data, and fetches login platforms and image codes. Each action
 * builds a URL from ConfigureUtils.api_map plus query parameters and sends it through
 * DataRequestUtil. It reports back through the one-method IMobileLogin callback, usually with
 * "success", a bean, a list or null. The single instance holds the shared state: the latest
 * Activity used for toasts, dialogs and navigation, the theme colors, one progress dialog, and one
 * countdown. That countdown (TIME and its scheduled executor) ticks messages into a Handler, which
 * repaints whichever code button sits in mobile_view or email_view.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;

public class MobileLoginUtil implements IMobileLoginUtil {
    private static final String TAG = "MobileLoginUtil";
    public static final String _EMAIL = "email";
    public static final String _MOBILE = "mobile";
    public static final String _CODE = "code";
    public static final String _PASSWORD = "password";
    public static final String _AREACODE = "areacode";
    public static final String OPRATION_TYPE = "opration_type";
    /**
     * Operation codes passed as action to the send, validate and email-code methods; each one
     * picks the action query value. RESET_BY_MOBILE sends action=bind just like BIND_BY_MOBILE,
     * and FORGET_BY_MOBILE_OLD sends action=register. RESET_PASSWORD is only placed under
     * OPRATION_TYPE in the bundle for the password page.
     */
    public static final int REGISTER_BY_MOBILE = 1;
    public static final int REGISTER_BY_EMAIL = 2;
    public static final int LOGIN_BY_MOBILE = 3;
    public static final int BIND_BY_MOBILE = 4;
    public static final int BIND_BY_EMAIL = 5;
    public static final int FORGET_BY_EMAIL = 6;
    public static final int FORGET_BY_MOBILE = 7;
    public static final int RESET_PASSWORD = 8;
    public static final int RESET_BY_MOBILE = 9;
    public static final int RESET_BY_EMAIL = 10;
    public static final int UPDATE_PASSWORD = 11;
    public static final int FORGET_BY_MOBILE_OLD = 12;

    public static final String _TYPE = "type";
    public static final String _NAME = "name";

    /**
     * Message codes for the countdown Handler. The first two carry the remaining seconds in arg1
     * and repaint mobile_view or email_view. The two _OVER codes reset the view at once after a
     * rejected send.
     */
    public static final int MOBILE_COUNTDOW = 1;
    public static final int EMAIL_COUNTDOW = 2;
    public static final int MOBILE_COUNTDOW_OVER = 3;
    public static final int EMAIL_COUNTDOW_OVER = 4;

    public static final int MOBILE_REQUEST_CODE = 11;
    public static final int EMAIL_REQUEST_CODE = 12;
    public static final String IS_REGISTER_VERIFYCODE = "is_register_verifycode";
    public final int TIP_EMPTY_CODE = R.string.email_code_input_hint;
    public static final int LOGIN_STYLE_1 = 1;
    public static final int LOGIN_STYLE_2 = 2;
    /**
     * Process-wide single instance; it holds a strong reference to the most recent Activity passed
     * to getInstance until the next call replaces it.
     */
    private static MobileLoginUtil mInstance;
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;
    private TextView mobile_view, email_view;
    /**
     * main_color comes from attrs/colorScheme. button_color is the navBarBackground color in style
     * 2 and otherwise equals main_color. gray_color paints disabled send-code views and can be
     * changed through setDisableColor.
     */
    private int main_color, button_color, gray_color = 0xff999999;
    private int loginStyle;//登录风格
    /**
     * Corner for filled backgrounds in setSolideBg(View, int); zero or less falls back to 5
     * converted with Util.toDip.
     */
    private int btnCorner;//按钮半径
    public static final String FROM_AUTHORITY_ACTIVITY = "fromAuthorityActivity";

    /**
     * The Activity is kept as the context so that dialogs can be shown and pages started from it;
     * the request helper gets the application context.
     */
    private MobileLoginUtil(Activity _mContext, FinalDb _fdb, int loginStyle) {
        this.mContext = _mContext;
        this.mDataRequestUtil = DataRequestUtil.getInstance(_mContext.getApplicationContext());
        // Colors are computed from the argument rather than the field, so this call does not
        // depend on loginStyle being stored yet.
        initButtionColor(loginStyle);
        // fdb is static, so building the instance sets it for the whole class, and the
        // two-argument constructor writes null into it.
        fdb = _fdb;
        this.loginStyle = loginStyle;
    }

    /**
     * The stored value is handed to ThemeUtil unconverted, while the fallback of 5 used when it is
     * not positive goes through Util.toDip.
     */
    public void setBtnCorner(int btnCorner) {
        this.btnCorner = btnCorner;
    }

    /**
     * 初始化button背景、字体颜色
     */
    private void initButtionColor(int loginStyle) {
        // The string "#ffffff" is the fallback when the config holds no colorScheme entry.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        // Style 2 gives filled buttons the navigation bar color; any other style reuses the scheme
        // color.
        if (loginStyle == 2) {
            button_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        } else {
            button_color = main_color;
        }
    }

    /**
     * Passes a null database, which the main constructor then stores in the static fdb.
     */
    private MobileLoginUtil(Activity _mContext, int loginStyle) {
        this(_mContext, null, loginStyle);
    }

    /**
     * Static database handle; getLoginPlat saves the raw platform list into it as a DBListBean
     * keyed by the request URL.
     */
    private static FinalDb fdb;

    /**
     * The first call fixes loginStyle for the life of the process; later calls can only replace fdb,
     * and only with a non-null one. Each call makes its Activity the context.
     */
    public static MobileLoginUtil getInstance(Activity _mContext, FinalDb _fdb, int loginStyle) {
        if (mInstance == null) {
            mInstance = new MobileLoginUtil(_mContext, _fdb, loginStyle);
        } else if (_fdb != null) {
            // An existing instance only takes a non-null database, so a later caller can supply
            // one that an earlier caller left null, but it cannot clear it.
            fdb = _fdb;
        }
        // The context is swapped on every call, and callbacks read mContext when they run. Toasts,
        // dialogs and navigation from requests started on an earlier screen therefore go to the
        // newest Activity.
        mInstance.mContext = _mContext;
        return mInstance;
    }

    //不用更新fdb

    public static MobileLoginUtil getInstance(Activity _mContext, int loginStyle) {
        // loginStyle is still fixed by whichever getInstance call comes first; a different style
        // passed here later has no effect on colors or page choice.
        if (mInstance == null) {
            mInstance = new MobileLoginUtil(_mContext, loginStyle);
        }
        mInstance.mContext = _mContext;
        return mInstance;
    }

    /**
     * 检查绑定信息
     *
     * @param mobile
     * @param listener;返回当前手机号是否被用户绑定(string:  0表示未绑定  1表示已绑定)
     */
    @Override
    public void checkBind(String mobile, String email, final IMobileLogin listener) {
        // The tel parameter wins when a mobile is given; otherwise email is appended as it is.
        // Both values go straight into the query string.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_mobile_bind");
        if (!TextUtils.isEmpty(mobile)) {
            url = url + "&tel=" + mobile;
        } else {
            url = url + "&email=" + email;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // The listener gets the is_bind value of the first array element. A response that
                // fails ValidateHelper's check, or a JSON error, leaves the listener uncalled. A
                // network error shows a toast and calls back with the literal "errorResponse".
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    String is_bind = "";
                    try {
                        JSONArray ja = new JSONArray(t);
                        is_bind = JsonUtil.parseJsonBykey(ja.getJSONObject(0), "is_bind");
                        if (listener != null) {
                            listener.callBack(is_bind);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
                if (listener != null) {
                    listener.callBack("errorResponse");
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param tel      需要发送的手机号
     * @param action   详见MobileLoginUtil::parms
     * @param listener 成功返回"success"，失败返回null
     */
    @Override
    public void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view) {
        // The sendMobileCode overloads fill missing arguments with empty strings and all end in
        // the eleven-argument form; this one uses the default send-code API path.
        sendMobileCode(tel, action, bean, listener, tv_view, "", "", "userInfo/m_mobile_sendcode");
    }

    @Override
    public void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view, String apiPath) {
        sendMobileCode(tel, action, bean, listener, tv_view, "", "", apiPath);
    }

    //用于验证
    public void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view, String session_id, String verify_code, String apiPath) {
        sendMobileCode(tel, action, bean, listener, tv_view, session_id, verify_code, apiPath, "");

    }

    public void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view, String session_id, String verify_code, String apiPath, String area_code) {
        sendMobileCode(tel, action, bean, listener, tv_view, session_id, verify_code, apiPath, area_code, "", "");
    }

    public void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener,
                               TextView tv_view, String session_id, String verify_code, String apiPath,
                               String area_code, String ticket, String randstr) {
        // FORGET_BY_MOBILE skips the local phone check, so in that flow any tel reaches the
        // server. Every other action fails fast with the toast from judgeMobile and a null
        // callback, before any countdown starts or any request is made.
        if (action != FORGET_BY_MOBILE) {
            if (!judgeMobile(tel)) {
                if (listener != null) {
                    listener.callBack(null);
                }
                return;
            }
        }
        // The countdown starts before the request goes out. It runs only when a view is given, and
        // that view becomes mobile_view for the Handler. A rejected response below undoes it.
        if (tv_view != null) {
            mobile_view = tv_view;
            countDown(MOBILE_COUNTDOW);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, apiPath);
        switch (action) {
            // Example: REGISTER_BY_MOBILE with a session id, verify code and area code, but no
            // ticket, appends
            // &session_id=<id>&verify_code=<code>&mobile=<tel>&action=register&area_code=<area>.
            case REGISTER_BY_MOBILE:
                if (!TextUtils.isEmpty(session_id) && !TextUtils.isEmpty(verify_code)) {
                    url += "&session_id=" + session_id + "&verify_code=" + verify_code;
                }
                url += "&mobile=" + tel + "&action=register";
                // ticket and randstr are appended only as a pair; if either is empty, neither is
                // sent.
                if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randstr)) {
                    url += "&ticket=" + ticket + "&randstr=" + randstr;
                }
                break;
            case LOGIN_BY_MOBILE:
                url += "&action=login&mobile=" + tel;
                break;
            case BIND_BY_MOBILE:
            case RESET_BY_MOBILE:
                url += "&action=bind&mobile=" + tel;
                break;
            case FORGET_BY_MOBILE:
                // bean must be non-null for this action, because its member_id and type are read
                // without a check.
                if (!TextUtils.isEmpty(session_id) && !TextUtils.isEmpty(verify_code)) {
                    url += "&session_id=" + session_id + "&verify_code=" + verify_code;
                }
                url += "&action=forget&member_id=" + bean.getMember_id() + "&type=" + bean.getType() + "&mobile=" + tel;
                break;
            case FORGET_BY_MOBILE_OLD:
                url += "&action=register&mobile=" + tel;
                break;
            // Any other action, e.g. REGISTER_BY_EMAIL, adds neither an action nor a mobile
            // parameter; the URL keeps only the base path and an optional area code.
            default:
                break;
        }
        // The area code is appended for every action whenever Util.isEmpty reports it non-empty.
        if (!Util.isEmpty(area_code)) {
            url += "&area_code=" + area_code;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // A response that passes isHogeValidData yields "success". Otherwise the listener
                // gets null, and if a view was counting down the button is reset first. That
                // rollback sits inside the listener check, so it runs only when a listener was
                // given.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    if (listener != null) {
                        listener.callBack("success");
                    }
                } else {
                    if (listener != null) {
                        if (tv_view != null) {
                            Message msg = new Message();
                            msg.what = MOBILE_COUNTDOW_OVER;
                            // MOBILE_COUNTDOW_OVER makes the Handler restore the resend text, main
                            // color and clickability on its own looper thread.
                            handler.sendMessage(msg);
                            if (scheduledExecutorService != null) {
                                // Releasing stops further ticks; the field keeps the released
                                // executor, and the next countDown releases it again before
                                // scheduling a new one.
                                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                                TIME = 0;
                            }
                        }
                        listener.callBack(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
                if (listener != null) {
                    listener.callBack(null);
                }
            }
        });
    }

    /**
     * 验证码验证
     * 返回result为1说明正确
     *
     * @param tel      邮箱或者手机号
     * @param action   操作类型
     * @param listener
     */
    @Override
    public void onValidateCodeAction(String tel, String email, String
            verifyCode, int action, IMobileLogin listener) {
        // Delegates with a null bean. That suits every action except FORGET_BY_MOBILE and
        // FORGET_BY_EMAIL, which read member_id and type from the bean.
        onValidateCodeAction(tel, email, verifyCode, action, null, listener);
    }

    @Override
    public void onValidateCodeAction(String tel,
                                     String email,
                                     String verifyCode,
                                     int action,
                                     BindPlatBean bean,
                                     final IMobileLogin listener) {
        // verifycode goes through getUrl's params map, while the action, mobile and email parts
        // are appended by hand afterward.
        Map<String, String> params = new HashMap<>();
        params.put("verifycode", verifyCode);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_verifycode", params);
        // Register and bind actions send the mobile when tel is non-empty and the email otherwise.
        // FORGET_BY_EMAIL sends no email, only member_id and type. RESET_BY_EMAIL and
        // RESET_BY_MOBILE share the bind action.
        switch (action) {
            case FORGET_BY_MOBILE_OLD:
                url += "&action=register&mobile=" + tel;
                break;
            case FORGET_BY_MOBILE:
            case FORGET_BY_EMAIL:
                url += "&action=forget&member_id=" + bean.getMember_id() + "&type=" + bean.getType();
                if (!TextUtils.isEmpty(tel)) {
                    url += "&mobile=" + tel;
                }
                break;

            case REGISTER_BY_EMAIL:
            case REGISTER_BY_MOBILE:
                url += "&action=register";
                if (!TextUtils.isEmpty(tel)) {
                    url += "&mobile=" + tel;
                } else {
                    url += "&email=" + email;
                }

                break;

            case LOGIN_BY_MOBILE:
                url += "&action=login";
                url += "&mobile=" + tel;
                break;
            case BIND_BY_MOBILE:
            case BIND_BY_EMAIL:
            case RESET_BY_EMAIL:
            case RESET_BY_MOBILE:
                url += "&action=bind";
                if (!TextUtils.isEmpty(tel)) {
                    url += "&mobile=" + tel;
                } else {
                    url += "&email=" + email;
                }
                break;
            default:
                break;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Success requires the first element's result to equal "1", which shows the
                // correct-code toast and calls back with "success". Any other result shows the
                // error toast and gives null. A parse error, or a failed validity check, also
                // gives null, but without that toast.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    try {
                        JSONArray ja = new JSONArray(t);
                        if ("1".equals(JsonUtil.parseJsonBykey(ja.getJSONObject(0), "result"))) {
                            showToast(R.string.user_validatacode_noerror, 100);
                            if (listener != null) {
                                listener.callBack("success");
                            }
                        } else {
                            showToast(R.string.user_validatacode_error, 100);
                            if (listener != null) {
                                listener.callBack(null);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.log(TAG, "MonileLoginUtil--onValidateCodeAction:接口异常");
                        e.printStackTrace();
                        if (listener != null) {
                            listener.callBack(null);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
                if (listener != null) {
                    listener.callBack(null);
                }
            }
        });
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     * @param action
     * @param needCountDown 是否开始倒计时
     */
    @Override
    public void sendEmailCode(String email, int action, boolean needCountDown, TextView tv_view, BindPlatBean bean) {
        // email_view is replaced even when needCountDown is false. A countdown already running for
        // email then repaints this new view from its next tick, because the Handler reads the
        // field.
        email_view = tv_view;
        // getUrl is called with a null params map, and the email is appended directly after the
        // base URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mail_sendcode", null) + "&email=" + email;
        // FORGET_BY_EMAIL needs a non-null bean; an action not listed sends only the email.
        switch (action) {
            case REGISTER_BY_EMAIL:
                url += "&action=register";
                break;
            case RESET_BY_EMAIL:
            case BIND_BY_EMAIL:
                url += "&action=bind";
                break;
            case FORGET_BY_EMAIL:
                url += "&action=forget&member_id=" + bean.getMember_id() + "&type=" + bean.getType();
                break;
            default:
                break;
        }
        // No judgeEmail check runs here, so the address is sent as given.
        if (needCountDown) {
            countDown(EMAIL_COUNTDOW);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // This uses isValidData rather than isHogeValidData. The method has no listener,
                // so a caller sees the outcome only as the success toast or the reset button. The
                // EMAIL_COUNTDOW_OVER reset is sent even when no countdown was started.
                if (ValidateHelper.isValidData(mContext, t)) {
                    showToast(R.string.user_send_success, 0);
                } else {
                    Message msg = new Message();
                    msg.what = EMAIL_COUNTDOW_OVER;
                    handler.sendMessage(msg);
                    if (scheduledExecutorService != null) {
                        ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                        TIME = 0;
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    @Override
    public void onBindAction(String name, String type, String verifycode, IMobileLogin listener) {
        // Passes null for avatar and third name. With a third name absent, a successful bind can
        // open the password page when the account has no password yet.
        onBindAction(name, type, null, null, verifycode, listener);
    }

    /**
     * 第三方绑定手机号
     *
     * @param name      手机号或者邮箱
     * @param type      shouji表示手机 ,email表示邮箱
     * @param avatar    头像
     * @param thirdname 第三方名称
     * @param listener  返回string 表示成功 ， null或者error 表示失败
     */
    @Override
    public void onBindAction(String name, String type, String avatar, String thirdname, IMobileLogin listener) {
        // Binds with a null verify code; for "email" and "shouji" that null is still put into the
        // params map under the channel's key.
        onBindAction(name, type, avatar, thirdname, null, listener);
    }

    @Override
    public void onBindAction(final String name, String type, String avatar, final String thirdname, final String verifycode, final IMobileLogin listener) {
        onBindAction(name, type, avatar, thirdname, verifycode, listener, true, null);
    }

    public void onBindAction(final String name, String type, String avatar, final String thirdname, final IMobileLogin listener, ThirdBean thirdBean) {
        onBindAction(name, type, avatar, thirdname, null, listener, true, thirdBean);
    }

    public void onBindAction(final String name, final String type, String avatar, final String thirdname, final String verifycode, final IMobileLogin listener, final boolean needNext) {
        onBindAction(name, type, avatar, thirdname, verifycode, listener, needNext, null);
    }

    public void onBindAction(final String name, final String type, String avatar, final String thirdname, final String verifycode, final IMobileLogin listener, final boolean needNext, ThirdBean thirdBean) {
        // Every onBindAction overload reaches the ten-argument form below. needNext defaults to
        // true, thirdBean to null and both real-name fields to empty strings.
        onBindAction(name, type, avatar, thirdname, verifycode, "", "", listener, needNext, thirdBean);
    }

    public void onBindAction(final String name, final String type, String avatar, final String thirdname, final String verifycode,
                             String realNameDialogType, String realNameDialogDynamic,
                             final IMobileLogin listener, final boolean needNext, ThirdBean thirdBean) {
        // name is sent as platform_id and type as given. The type decides below which verify-code
        // key is used, and it later decides whether MemberManager gets a new mobile.
        HashMap<String, String> params = new HashMap<>();
        params.put("platform_id", name);
        params.put("type", type);
        // Only the two known types attach a verify code, each under its own key; any other type
        // sends none.
        if ("email".equals(type)) {
            params.put("email_verifycode", verifycode);
        } else if ("shouji".equals(type)) {
            params.put("mobile_verifycode", verifycode);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar_url", avatar);
        }
        if (!TextUtils.isEmpty(thirdname)) {
            params.put("third_name", thirdname);
        }

        // realNameDialogType picks the key for realNameDialogDynamic: "1" sends it as ID and "2"
        // as permanent_id. Any other type, or an empty value, sends neither.
        if (TextUtils.equals("1", realNameDialogType) && !TextUtils.isEmpty(realNameDialogDynamic)) {
            params.put("ID", realNameDialogDynamic);
        } else if (TextUtils.equals("2", realNameDialogType) && !TextUtils.isEmpty(realNameDialogDynamic)) {
            params.put("permanent_id", realNameDialogDynamic);
        }

        // A null unionid is replaced by an empty string in the caller's own ThirdBean, so unionid
        // is always present whenever a bean is given.
        if (thirdBean != null) {
            if (thirdBean.getUnionid() == null) {
                thirdBean.setUnionid("");
            }
            params.put("unionid", thirdBean.getUnionid());
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_bind", params);
        // The connectivity check follows URL building. When offline, any open dialog is dismissed
        // and a toast shown, but the listener is never called.
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // With needNext false the caller drives the next step and gets "success", "error"
                // on a rejected response or "fail" on a network error. The listener is called
                // without a null check there, so it must be given. With needNext true the method
                // finishes the flow itself and reports failures to nobody.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    showToast(R.string.user_bind_success, 0);
                    if (!needNext) {
                        listener.callBack("success");
                    } else {
                        // A phone bind pushes the new number into MemberManager before the
                        // response is parsed, so the local profile updates even if parsing then
                        // fails.
                        if (TextUtils.equals(type, "shouji")) {
                            MemberManager.onUserMobileUpdate(mContext, name);
                        }
                        try {
                            JSONArray ja = new JSONArray(t);
                            // Worked case: is_exist_password "0" with no third name opens a
                            // password page, carrying name, code and RESET_PASSWORD in the bundle.
                            // A value of "1", or any bind that has a third name, instead clears
                            // the login screens through LoginConstant.clearAll. It then posts
                            // BIND_SUCCESS when LoginUtil asks for a callback.
                            if (!"1".equals(JsonUtil.parseJsonBykey(ja.getJSONObject(0), "is_exist_password")) && TextUtils.isEmpty(thirdname)) {
                                Bundle bundle = new Bundle();
                                bundle.putString(_NAME, name);
                                bundle.putString(_CODE, verifycode);
                                bundle.putInt(OPRATION_TYPE, RESET_PASSWORD);
                                // A config userLoginType of "6" picks ForgetPassWordStyle6
                                // whatever loginStyle is. Otherwise LOGIN_STYLE_2 picks the
                                // style-2 password page and every other style the style-1 page.
                                if (TextUtils.equals("6", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", ""))) {
                                    Go2Util.goTo(mContext, Go2Util.join("userInfo", "ForgetPassWordStyle6", null), null, null, bundle);
                                } else {
                                    if (loginStyle == LOGIN_STYLE_2) {
                                        Go2Util.goTo(mContext, Go2Util.join("userInfo", "PasswordSettingStyle2", null), null, null, bundle);
                                    } else {
                                        Go2Util.goTo(mContext, Go2Util.join("userInfo", "PasswordSettingStyle1", null), null, null, bundle);
                                    }
                                }
                            } else {
                                LoginConstant.clearAll();

                                if (LoginUtil.getInstance(mContext).needCallback()) {
                                    LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_bind_success), LoginEvent.LOGIN_STATE.BIND_SUCCESS));
                                }
                            }

                            // Both branches end with a null callback, so in needNext mode null
                            // means the bind finished. A JSON error skips this call entirely.
                            if (listener != null) {
                                listener.callBack(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!needNext) {
                        listener.callBack("error");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!needNext) {
                    listener.callBack("fail");
                }
            }
        });
    }

    /**
     * 修改绑定手机号码
     *
     * @param mobile
     * @param verifycode
     * @param listener   成功时返回服务器数据
     */
    @Override
    public void onMobileRebindAction(final String mobile, String verifycode, final IMobileLogin listener) {
        // new_mobile and verifycode travel through getUrl's params map, which adds them to the
        // rebind URL.
        HashMap<String, String> params = new HashMap<>();
        params.put("new_mobile", mobile);
        params.put("verifycode", verifycode);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_rebind", params);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // The raw response text goes to the listener before LoginConstant.clearAll runs. A
                // rejected response calls nobody, and the error path only shows a toast.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    if (listener != null) {
                        listener.callBack(t);
                    }
                    LoginConstant.clearAll();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    @Override
    public void onEmailRebindAction(final String email, String verifycode, final IMobileLogin listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("new_email", email);
        params.put("verifycode", verifycode);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mail_rebind", params);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Unlike the mobile rebind, success clears only the login activities and calls
                // back with null rather than the response text.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    LoginConstant.clearLoginActivities();
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 登录接口
     *
     * @param bean     用户登录信息
     * @param listener 返回用户传输数据
     */
    public void onLoginAction(final UserBean bean, final IMobileLogin listener) {
        // A null bean returns silently, with no dialog, request or callback.
        if (bean == null) {
            return;
        }
        // The progress dialog opens before the connectivity check, which is why the offline branch
        // has to dismiss it.
        createDialog(mContext.getString(R.string.logining));
        final Map<String, String> params = new HashMap<>();
        params.put("member_name", bean.getMember_name());// 用户账号
        params.put("type", bean.getMark());// 手机或者邮箱
        params.put("platform_id", bean.getPlatform_id());// 用户ID
        params.put("nick_name", bean.getNick_name());
        try {
            // The display name is encoded by Util.enCodeUtf8; if that throws, type_name is left
            // out and the login still proceeds.
            params.put("type_name", Util.enCodeUtf8(bean.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("password", bean.getPassword());
        if (!TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            params.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // The dialog closes before parsing. On a valid response the entered member name is
                // stored as last_login_name, and the first parsed UserBean goes to
                // MemberManager.onUserLogin and then to the listener. An empty list throws inside
                // the try and leaves the listener uncalled, as does a rejected response.
                dismissDialog();
                try {
                    if (ValidateHelper.isHogeValidData(mContext, t)) {
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", bean.getMember_name());
                        ArrayList<UserBean> userBeans = JsonUtil.getSettingList(t);
                        UserBean resultBean = userBeans.get(0);
                        MemberManager.onUserLogin(mContext, resultBean);
                        if (listener != null) {
                            listener.callBack(resultBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * 验证码登录接口
     *
     * @param name       用户账号(手机或者邮箱)
     * @param verifyCode 验证码 or null
     */
    @Override
    public void onLoginAction(final String name, String verifyCode) {
        // Verify-code login with no listener: nothing returns to the caller. Success ends the flow
        // by clearing the login activities and posting LOGIN_SUCCESS when LoginUtil asks for a
        // callback.
        createDialog(mContext.getString(R.string.logining));
        HashMap<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("mobile_verifycode", verifyCode);

        if (!TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            params.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                dismissDialog();
                try {
                    // The login name is saved before parsing, so it is remembered even if the user
                    // list then proves empty.
                    if (ValidateHelper.isHogeValidData(mContext, t)) {
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        ArrayList<UserBean> userBeans = JsonUtil.getSettingList(t);
                        MemberManager.onUserLogin(mContext, userBeans.get(0));
                        LoginConstant.clearLoginActivities();

                        if (LoginUtil.getInstance(mContext).needCallback()) {
                            LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * Sends the same request as the two-argument form. With a listener the caller receives the
     * UserBean and decides what follows; only without one does the method clear the login screens
     * and post LOGIN_SUCCESS itself.
     */
    public void onLoginAction(final String name, String verifyCode, final IMobileLogin listener) {
        createDialog(mContext.getString(R.string.logining));
        HashMap<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("mobile_verifycode", verifyCode);

        if (!TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            params.put("client_id_android", Variable.TUISONG_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                dismissDialog();
                try {
                    // Every failure after the request, whether a rejected response, a parse error
                    // or a network error, gives the listener null. Being offline returns earlier
                    // without any callback.
                    if (ValidateHelper.isHogeValidData(mContext, t)) {
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        ArrayList<UserBean> userBeans = JsonUtil.getSettingList(t);
                        UserBean userBean = userBeans.get(0);
                        MemberManager.onUserLogin(mContext, userBean);
                        if (listener != null) {
                            listener.callBack(userBean);
                        } else {
                            LoginConstant.clearLoginActivities();
                            if (LoginUtil.getInstance(mContext).needCallback()) {
                                LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.callBack(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
                if (listener != null) {
                    listener.callBack(null);
                }
            }
        });
    }

    /**
     * 获取用户个人信息
     *
     * @param listener 返回值为userbean
     */
    @Override
    public void getUserInfo(final IMobileLogin listener) {
        // No validity check is made; the response is parsed at once and its first UserBean
        // returned. A parse error or empty list is swallowed without a callback, and a network
        // error only shows a toast.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    UserBean userBean = JsonUtil.getSettingList(t).get(0);
                    if (listener != null) {
                        listener.callBack(userBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 获取验证的平台，用于忘记密码时调用
     *
     * @param name
     * @param listener 返回list<BindPlatBean>
     */
    @Override
    public void getValidatePlat(final String name, final IMobileLogin listener) {
        // member_name is appended directly to the query string after the base URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_select_verificationmode");
        url += "&member_name=" + name;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    try {
                        List<BindPlatBean> list = new ArrayList<>();
                        JSONArray ja = new JSONArray(t);
                        // The response may be a flat array of objects or an array that wraps one.
                        // Text not starting with "[{" is taken as the wrapped form, so [[{a},{b}]]
                        // yields the two inner objects, while [{a},{b}] is used as it is.
                        if (!t.startsWith("[{")) {
                            ja = new JSONArray(t).getJSONArray(0);
                        }
                        for (int i = 0, len = ja.length(); i < len; i++) {
                            BindPlatBean mBean = new BindPlatBean();
                            mBean.setType(JsonUtil.parseJsonBykey(ja.getJSONObject(i), "type"));
                            mBean.setMember_id(JsonUtil.parseJsonBykey(ja.getJSONObject(i), "member_id"));
                            mBean.setPlatform_id(JsonUtil.parseJsonBykey(ja.getJSONObject(i), "platform_id"));
                            mBean.setIs_resetpassword_verifycode(JsonUtil.parseJsonBykey(ja.getJSONObject(i), "is_resetpassword_verifycode"));
                            list.add(mBean);
                        }
                        // Each object becomes one BindPlatBean with type, member_id, platform_id
                        // and is_resetpassword_verifycode. The list, possibly empty, goes to a
                        // listener that must be non-null on this path.
                        listener.callBack(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 重置密码
     *
     * @param password 密码
     * @param code     验证码
     * @param bean     重置密码需要的信息，其中type代表类型
     * @param listener 成功返回""，失败返回null
     */
    @Override
    public void resetPassword(String password, String code, BindPlatBean bean, final IMobileLogin listener) {
        // LoginEncryptUtil.resetPswEncrypt supplies the password fields. When it returns null, the
        // password is URL-encoded directly and member_name is added if present. Otherwise each
        // value from its map is URL-encoded.
        HashMap<String, String> params = LoginEncryptUtil.resetPswEncrypt(bean.getMember_name(), password);
        if (params == null) {
            params = new HashMap<>();
            params.put("password", EncodeUtils.urlEncode(password));
            if (!TextUtils.isEmpty(bean.getMember_name())) {
                params.put("member_name", bean.getMember_name());
            }
        } else {
            params = urlEncoded(params);
        }
        // These four keys are added on both paths after the password fields, so they overwrite any
        // same-named keys from the encrypted map.
        params.put("type", bean.getType());
        params.put("verifycode", code);
        params.put("member_id", bean.getMember_id());
        params.put("action", "forget");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_forgetpassword", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Success yields an empty string and a rejected response null, and the listener is
                // called without a null check. A network error only shows a toast, with no
                // callback.
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    listener.callBack("");
                } else {
                    listener.callBack(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 解除绑定
     *
     * @param type         需要解除绑定的平台(手机号为shouji)
     * @param platform_id  该平台id
     * @param listener     返回值
     */
    @Override
    public void onUnbindAction(String type, String platform_id, final IMobileLogin listener) {
        // The dialog opens first and is dismissed on both paths. Success needs ValidateHelper's
        // check to pass and the word "success" to appear anywhere in the response text; otherwise
        // nothing is reported.
        createDialog(mContext.getString(R.string.user_unbinding));
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("platform_id", platform_id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_third_unbind", params);
        LogUtil.i(TAG, "onUnbindAction url is " + url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    if (t.contains("success")) {
                        showToast(R.string.user_unbind_success, 0);
                        if (listener != null) {
                            listener.callBack(null);
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * 获取登录方式
     *
     * @param listener 返回list<UserBean>
     */
    @Override
    public void getLoginPlat(final IMobileLogin listener) {
        // access_token is appended with an empty value, and the full string also serves as the key
        // under which Util.save stores the response.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant") + "&access_token=";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (ValidateHelper.isValidData(mContext, t)) {
                    // The raw response is saved into fdb before it is parsed, so the stored copy
                    // is written even if parsing then fails.
                    Util.save(fdb, DBListBean.class, t, url);
                    try {
                        ArrayList<UserBean> userBeans = JsonUtil.getSettingList(t);
                        if (listener != null) {
                            listener.callBack(userBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 第三方登录时，直接设置密码
     *
     * @param password
     */
    @Override
    public void setPassword(String password) {
        createDialog(mContext.getString(R.string.user_setting));
        // getBindPswEncrypt builds the password field, and urlEncoded escapes its values before
        // getUrl adds them to the query.
        Map<String, String> params = urlEncoded(LoginEncryptUtil.getBindPswEncrypt("password", password));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_third_band_modify", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                dismissDialog();
                // Success clears the login screens, records "1" in Variable.IS_EXIST_PASSWORD, and
                // posts LOGIN_SUCCESS rather than a bind event. There is no listener, so failure
                // shows only through ValidateHelper's own handling or the error toast.
                if (ValidateHelper.isValidData(mContext, t)) {
                    showToast(R.string.user_pwd_setsuccess, 0);
                    LoginConstant.clearLoginActivities();

                    Variable.IS_EXIST_PASSWORD = "1";
                    if (LoginUtil.getInstance(mContext).needCallback()) {
                        LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * Only non-empty fields are added to the request, so a call with just a nick name sends only
     * nick_name.
     */
    public void changeUserInfo(String nickName, String sex, String brithday, String oldPwd, String pwd, final IMobileLogin listener) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(nickName)) {
            try {
                // If encoding throws, the nick name is sent unencoded instead.
                nickName = Util.enCodeUtf8(nickName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("nick_name", nickName);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(brithday)) {
            params.put("brithday", brithday);
        }
        // The password pair is sent only when both old and new are given and changePswEncrypt
        // returns a non-empty map. Otherwise the profile update goes ahead without any password
        // fields.
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(oldPwd)) {
            HashMap<String, String> passwords = LoginEncryptUtil.changePswEncrypt(pwd, oldPwd);
            if (passwords != null && passwords.size() > 0) {
                params.putAll(urlEncoded(passwords));
            }
        }

        // There is no connectivity check before this request; the error listener decides between
        // the offline and the failed-request toast instead.
        createDialog(mContext.getString(R.string.user_updating));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    try {
                        // A UserBean is stored through MemberManager.onUserInfoUpdate and a
                        // success toast shown, and the listener then gets null in either case. A
                        // non-empty credit text other than "false" or "0", for example "5", also
                        // plays the score animation.
                        UserBean userBean = JsonUtil.getSettingList(t).get(0);
                        if (userBean != null) {
                            MemberManager.onUserInfoUpdate(mContext, userBean);
                            showToast(R.string.user_update_success, 102);
                        } else {
                            showToast(R.string.user_update_fail, 101);
                        }
                        if (listener != null) {
                            listener.callBack(null);
                        }
                        if (!TextUtils.isEmpty(userBean.getCopywriting_credit()) && !"false".equals(userBean.getCopywriting_credit())
                                && !"0".equals(userBean.getCopywriting_credit())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, userBean.getCopywriting_credit(), "", 0, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                // Makes the same offline-or-failed choice as showErrorToast, written out inline.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param listener 返回值GraphCodeBean
     */
    @Override
    public void getIndentifyImg(final IMobileLogin listener) {
        // LoginJsonUtil parses the response into a GraphCodeBean for the listener. A rejected
        // response closes the dialog and calls nobody.
        createDialog(mContext.getString(R.string.user_geting_code));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/verifycode");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mContext, t)) {
                    GraphCodeBean graphCodeBean = LoginJsonUtil.getGraphCode(t);
                    if (listener != null) {
                        listener.callBack(graphCodeBean);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }


    public void cancleUserInfo(final IMobileLogin listener) {
        // The listener gets null for any response that arrives, with no validity check. Only a
        // network error is reported, as a toast.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_cancel");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if (listener != null) {
                    listener.callBack(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 获取验证码图片
     *
     * @param url 图片的Base64数据
     * @return bitmap
     */
    @Override
    public Bitmap getIdentifyBitmap(String url) {
        // The Base64 text is decoded to bytes and then to an image; BitmapFactory returns null
        // when the bytes are not an image it can read.
        byte[] bytes = com.zenbefen.android.util.security.Base64.decode(url);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 最后点击提交时的校验
     *
     * @param mobile 手机号
     * @param code   验证码
     * @return boolean
     */
    @Override
    public boolean valideJudge(String mobile, String code) {
        // The checks stop at the first failure, so only one toast shows: a bad phone number first,
        // then an empty code.
        if (!judgeMobile(mobile)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.user_validatecode_empty, 0);
            return false;
        }
        return true;
    }

    /**
     * 判断手机号码
     *
     * @param mobile 手机号
     * @return
     */
    @Override
    public boolean judgeMobile(String mobile) {
        // An empty or null number is rejected before CheckUtil.checkTEL runs; both failures show
        // the same toast.
        if (TextUtils.isEmpty(mobile) || !CheckUtil.checkTEL(mobile)) {
            showToast(R.string.user_mobile_error, 0);
            return false;
        }
        return true;
    }

    /**
     * 判断邮箱
     *
     * @param email 邮箱
     * @return boolean
     */
    @Override
    public boolean judgeEmail(String email) {
        // Same pattern as judgeMobile, with CheckUtil.checkEMAIL and the email error toast.
        if (TextUtils.isEmpty(email) || !CheckUtil.checkEMAIL(email)) {
            showToast(R.string.user_email_error, 0);
            return false;
        }
        return true;
    }

    /**
     * 设置不可用时颜色，默认0xff999999
     *
     * @param color
     */
    public void setDisableColor(int color) {
        // The new color is used from the next enableSendCode call or countdown repaint; views
        // already grey keep their current color.
        gray_color = color;
    }

    /**
     * 设置按钮实心背景
     *
     * @param view Button TextView
     */
    public void setSolideBg(View view) {
        // A button_color of zero or less makes the colors be read from the config again before
        // painting.
        if (button_color <= 0) {
            initButtionColor(loginStyle);
        }
        setSolideBg(view, button_color);
    }

    public void setSolideBg(View view, int color) {
        // A positive btnCorner is passed as given, while zero or less falls back to 5 converted
        // with Util.toDip.
        ThemeUtil.setSolideBg(view, color, btnCorner <= 0 ? Util.toDip(5.0f) : btnCorner);
    }

    public void setSolideBg(View view, int color, int corner) {
        // A color of -1 means use button_color, so opaque white, whose int value is also -1, is
        // replaced too. Here corner is always converted with Util.toDip, unlike the two-argument
        // form.
        if (color == -1) {
            color = button_color;
        }
        ThemeUtil.setSolideBg(view, color, Util.toDip(corner));
    }

    /**
     * 设置按钮空心背景
     *
     * @param view Button TextView
     */
    public void setStrokeBg(View view) {
        // Outlines use main_color rather than button_color, so in style 2 an outlined view and a
        // filled button get different colors.
        setStrokeBg(view, main_color);
    }

    public void setStrokeBg(View view, int color) {
        ThemeUtil.setStrokeBg(view, color, Util.toDip(5.0f));
    }

    public void setStrokeBg(View view, int color, int corner) {
        // This overload passes corner to ThemeUtil unconverted, while the two-argument form
        // converts 5 with Util.toDip.
        ThemeUtil.setStrokeBg(view, color, corner);
    }

    /**
     * 设置多个EditView改变监听事件
     *
     * @param button
     * @param edits
     */
    public void listenEditView(final Button button, final EditText... edits) {
        // Each field gets its own watcher, and every watcher re-checks all fields, so the button
        // is enabled only while none is empty. Nothing runs until some text changes, and edits
        // must hold at least one field because edits[0] is read.
        for (int i = 0; i < edits.length; i++) {
            edits[i].addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean isAllEdit = !TextUtils.isEmpty(edits[0].getText().toString());
                    for (int j = 1; j < edits.length; j++) {
                        // The non-short-circuit & still reads every field, but the result equals
                        // that of &&.
                        isAllEdit = isAllEdit & !TextUtils.isEmpty(edits[j].getText().toString());
                    }
                    enableButton(button, isAllEdit);
                }
            });
        }
    }

    /**
     * Same as the form above, except each change defers to checkBtnState so the checkbox also
     * counts.
     */
    public void listenEditView(final Button button, final View checkBox, final EditText... edits) {
        for (int i = 0; i < edits.length; i++) {
            edits[i].addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkBtnState(button, checkBox, edits);
                }
            });
        }
    }

    public void checkBtnState(Button button, View checkBox, EditText... edits) {
        boolean isAllEdit = !TextUtils.isEmpty(edits[0].getText().toString());
        for (int j = 1; j < edits.length; j++) {
            isAllEdit = isAllEdit & !TextUtils.isEmpty(edits[j].getText().toString());
        }
        // A checkbox that is null or not VISIBLE counts as checked; a visible one counts only
        // while selected. A hidden checkbox therefore never blocks the button, and a visible
        // unselected one always does.
        boolean isChecked = !(checkBox != null && checkBox.getVisibility() == View.VISIBLE) || checkBox.isSelected();
        enableButton(button, isChecked & isAllEdit);
    }


    /**
     * 设置按钮可用
     *
     * @param view   按钮
     * @param enable true为可用 false不可用
     */
    public void enableButton(View view, boolean enable) {
        // Returns early when the state is unchanged, so typing does not repaint the background on
        // every keystroke. On a change the filled background is reapplied and alpha set to 1.0 or
        // 0.6, so a disabled button stays filled but faded.
        if (enable == view.isEnabled()) {
            return;
        }
        setSolideBg(view);
        view.setEnabled(enable);
        if (enable) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.6f);
        }
    }


    /**
     * 设置重发验证码可用
     *
     * @param view   按钮
     * @param enable true为可用 false不可用
     */
    public void enableSendCode(TextView view, boolean enable) {
        // Same early return as enableButton. Enabling paints the outline and text in main_color,
        // and disabling paints both in gray_color.
        if (enable == view.isEnabled()) {
            return;
        }
        if (enable) {
            setStrokeBg(view, main_color);
            view.setTextColor(main_color);
        } else {
            setStrokeBg(view, gray_color);
            view.setTextColor(gray_color);
        }
        view.setEnabled(enable);
    }

    /**
     * Changes only the text color and enabled state, leaving the background as it is.
     */
    public void enableSendCodeNoBg(TextView view, boolean enable) {
        if (enable == view.isEnabled()) {
            return;
        }
        if (enable) {
            view.setTextColor(main_color);
        } else {
            view.setTextColor(gray_color);
        }
        view.setEnabled(enable);
    }


    /**
     * Seconds left on the single shared countdown. Mobile and email share it, so starting one
     * countdown stops the other's ticks.
     */
    private int TIME;
    /**
     * Handle to the running countdown task. The last tick and the send-failure paths release it
     * but keep the reference; countDown's catch and destory also set it to null.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * 控制验证码发送倒计时
     *
     * @param what 手机或者邮箱，详见moblieloginutil的parms
     */
    public void countDown(final int what) {
        if (handler == null) {
            return;
        }
        // The view is chosen once and captured by the task, which uses it to restore clickability,
        // while the Handler repaints from the fields. Any what other than EMAIL_COUNTDOW uses
        // mobile_view.
        final TextView code_view = what == EMAIL_COUNTDOW ? email_view : mobile_view;
        try {
            // This disables the view of the countdown being started, so that view must already
            // be set; a null here falls into the catch below.
            code_view.setClickable(false);
            // Trace: the first tick runs at once and moves TIME from 60 to 59, and the Handler
            // greys the view. Ticks then come every 1000 ms. The sixtieth, 59 s in, sends arg1 0
            // and the plain resend text returns. The sixty-first finds TIME at -1, sends 0 again,
            // releases the executor and makes the view clickable.
            TIME = 60;
            // Any running countdown, mobile or email, is released first so that only the new task
            // decrements TIME.
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            }
            scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = what;
                    TIME--;
                    if (TIME < 0) {
                        msg.arg1 = 0;
                        ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                        TIME = 0;
                        code_view.setClickable(true);
                    } else {
                        msg.arg1 = TIME;
                    }
                    handler.sendMessage(msg);
                }
            }, 0L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            // When scheduling fails and an executor exists, it is released and the field cleared,
            // so a later countDown starts fresh.
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                scheduledExecutorService = null;
                TIME = 0;
                code_view.setClickable(true);
            }
        }
    }

    public void destory() {
        // Stops the ticks and drops the executor; the views keep whatever text and clickability
        // the last tick left them.
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
            TIME = 0;
        }
    }

    /**
     * new Handler() with no Looper argument binds to the looper of the thread that builds the
     * instance, and handleMessage repaints views there. The local TIME below is arg1, not the
     * field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int TIME = msg.arg1;
            switch (msg.what) {
                case MOBILE_COUNTDOW:
                    // Zero means the count ended: main color, plain resend text and clickable
                    // again. Style 2 only recolors the text, while other styles also redraw the
                    // outline.
                    if (TIME == 0) {
                        mobile_view.setTextColor(main_color);
                        mobile_view.setText(mContext.getString(R.string.user_send_again));
                        mobile_view.setClickable(true);
                        if (loginStyle == LOGIN_STYLE_2) {
                            mobile_view.setTextColor(main_color);
                        } else {
                            setStrokeBg(mobile_view, main_color);
                        }
                    } else {
                        // 59 arrives only on the first tick, the one place the view turns grey and
                        // unclickable. Later ticks only update the number, e.g. the resend text
                        // followed by "(42)".
                        if (TIME == 59) {
                            mobile_view.setTextColor(gray_color);
                            mobile_view.setClickable(false);
                            if (loginStyle == LOGIN_STYLE_2) {
                                mobile_view.setTextColor(gray_color);
                            } else {
                                setStrokeBg(mobile_view, gray_color);
                            }
                        }
                        mobile_view.setText(mContext.getString(R.string.user_send_again) + "(" + TIME + ")");
                    }
                    break;
                case EMAIL_COUNTDOW:
                    if (TIME == 0) {
                        email_view.setTextColor(main_color);
                        email_view.setText(mContext.getString(R.string.new_email_send_again));
                        email_view.setClickable(true);
                        // Email views change their outline or style-specific color only when they
                        // carry a tag; untagged views get just the plain text color set above.
                        if (email_view.getTag() != null) {
                            if (loginStyle == LOGIN_STYLE_2) {
                                email_view.setTextColor(main_color);
                            } else {
                                setStrokeBg(email_view, main_color);
                            }
                        }
                    } else {
                        if (TIME == 59) {
                            email_view.setTextColor(gray_color);
                            email_view.setClickable(false);
                            if (email_view.getTag() != null) {
                                if (loginStyle == LOGIN_STYLE_2) {
                                    email_view.setTextColor(gray_color);
                                } else {
                                    setStrokeBg(email_view, gray_color);
                                }
                            }
                        }
                        email_view.setText(mContext.getString(R.string.new_email_send_again) + "(" + TIME + ")");
                    }
                    break;
                // The _OVER cases are the rollback after a rejected send: the same reset as the
                // zero case, applied at once without waiting for the timer.
                case EMAIL_COUNTDOW_OVER:
                    email_view.setTextColor(main_color);
                    email_view.setText(mContext.getString(R.string.new_email_send_again));
                    email_view.setClickable(true);
                    if (email_view.getTag() != null) {
                        if (loginStyle == LOGIN_STYLE_2) {
                            email_view.setTextColor(main_color);
                        } else {
                            setStrokeBg(email_view, main_color);
                        }
                    }
                    break;
                case MOBILE_COUNTDOW_OVER:
                    mobile_view.setTextColor(main_color);
                    mobile_view.setText(mContext.getString(R.string.user_send_again));
                    mobile_view.setClickable(true);
                    if (loginStyle == LOGIN_STYLE_2) {
                        mobile_view.setTextColor(main_color);
                    } else {
                        setStrokeBg(mobile_view, main_color);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Only one progress dialog is tracked at a time; createDialog closes the previous one before
     * showing the next.
     */
    private ProgressDialog mDialog;

    private void createDialog(String msg) {
        if (mDialog != null) {
            dismissDialog();
        }
        try {
            // An exception while showing is caught, so the request still goes out without a
            // dialog.
            mDialog = CustomDialog.showProgressDlg(
                    mContext, "", msg, false, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The encrypted values for the query: their Base64 may hold "+", "/" and "=". */
    private static HashMap<String, String> urlEncoded(Map<String, String> values) {
        // Returns a new map and leaves the input as it was; only the values are encoded, never the
        // keys.
        HashMap<String, String> encoded = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            encoded.put(entry.getKey(), EncodeUtils.urlEncode(entry.getValue()));
        }
        return encoded;
    }

    private void dismissDialog() {
        // The dialog is dismissed while the activity that shows it still runs.
        if (Util.isActivityRun(mContext)) {
            // If the activity is no longer running, mDialog keeps its reference, and the next
            // createDialog or dismissDialog tries again.
            if (null != mDialog) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }
    }

    public void showErrorToast() {
        // Checks connectivity at the moment of the error to choose between the offline toast and
        // the failed-request toast.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            showToast(R.string.error_connection, 100);
        }
    }

    /**
     * Flag is passed unchanged to CustomToast, and the message is always shown for
     * Toast.LENGTH_SHORT on the current context.
     */
    public void showToast(int rid, int Flag) {
        CustomToast.showToast(mContext, rid, Toast.LENGTH_SHORT, Flag);
    }

    public void showToast(String rid, int Flag) {
        CustomToast.showToast(mContext, rid, Toast.LENGTH_SHORT, Flag);
    }

    @Override
    public void sendMobileCode2(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view, String session_id, String verify_code) {
        // Always uses the default send-code path, with no area code and no ticket pair.
        sendMobileCode(tel, action, bean, listener, tv_view, session_id, verify_code, "userInfo/m_mobile_sendcode");
    }

    @Override
    public void sendMobileCode3(String tel, int action, BindPlatBean bean, IMobileLogin listener,
                                TextView tv_view, String session_id, String verify_code,
                                String ticket, String randstr) {
        // Adds the ticket and randstr pair, which sendMobileCode appends only for
        // REGISTER_BY_MOBILE.
        sendMobileCode(tel, action, bean, listener, tv_view, session_id, verify_code, "userInfo/m_mobile_sendcode", "", ticket, randstr);

    }

    /**
     * One untyped callback shared by every action. The Object is a String, a bean, a list or null
     * depending on the method, so each caller has to know what its method passes.
     */
    public interface IMobileLogin {
        void callBack(Object object);
    }
}
