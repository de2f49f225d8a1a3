/*
 * Declares the sign-in, verify-code, binding and account calls of the mobile login flow. Most of
 * them report back through an IMobileLogin listener instead of a return value.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.util.MobileLoginUtil.IMobileLogin;

/**
 * Sign-in and binding with mobile number or email and a verify code.
 */
public interface IMobileLoginUtil {

    void checkBind(String mobile, String email, IMobileLogin listener);

    void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view);

    void sendMobileCode(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view, String apiPath);

    /**
     * Unlike the mobile variants it takes no listener, and needCountDown is passed explicitly.
     */
    void sendEmailCode(String email, int action, boolean needCountDown, TextView tv_view, BindPlatBean bean);

    void onValidateCodeAction(String tel, String email, String verifyCode, int action, IMobileLogin listener);

    /**
     * This overload also takes a BindPlatBean, as the mobile code senders do.
     */
    void onValidateCodeAction(String tel, String email, String verifyCode, int action, BindPlatBean bean,
                              IMobileLogin listener);

    /**
     * onBindAction comes in three forms; the longest takes name, type, avatar, thirdname and
     * verifycode together.
     */
    void onBindAction(String name, String type, String verifycode, IMobileLogin listener);

    void onBindAction(String name, String type, String avatar, String thirdname, IMobileLogin listener);

    void onBindAction(String name, String type, String avatar, String thirdname, String verifycode,
                      IMobileLogin listener);

    void onMobileRebindAction(String mobile, String verifycode, IMobileLogin listener);

    void onEmailRebindAction(String email, String verifycode, IMobileLogin listener);

    /**
     * onLoginAction and setPassword take no listener, so their results do not come back through an
     * IMobileLogin.
     */
    void onLoginAction(String name, String verifyCode);

    void getUserInfo(IMobileLogin listener);

    void getValidatePlat(String name, IMobileLogin listener);

    void resetPassword(String password, String code, BindPlatBean bean, IMobileLogin listener);

    void onUnbindAction(String type, String platform_id, IMobileLogin listener);

    void getLoginPlat(IMobileLogin listener);

    void setPassword(String password);

    void getIndentifyImg(IMobileLogin listener);

    /**
     * The picture of the Base64 image data (the argument is named url by the callers).
     */
    Bitmap getIdentifyBitmap(String url);

    /**
     * The judge methods return their answer directly and need no listener.
     */
    boolean valideJudge(String mobile, String code);

    boolean judgeMobile(String mobile);

    boolean judgeEmail(String email);

    /**
     * sendMobileCode2 adds session_id and verify_code to the arguments of sendMobileCode, and
     * sendMobileCode3 adds ticket and randstr as well.
     */
    void sendMobileCode2(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view,
                         String session_id, String verify_code);

    void sendMobileCode3(String tel, int action, BindPlatBean bean, IMobileLogin listener, TextView tv_view,
                         String session_id, String verify_code, String ticket, String randstr);
}
