/*
 * Constant holder of lookup keys for login settings, kept in one place so callers share one
 * spelling of each key. The class has no methods or state, so each string matters only where other
 * code passes it to a lookup, and it must be used exactly as written.
 */
package com.zenbefen.android.factory.constants;

/**
 * 登录中使用到的module_data
 */
public class LoginModuleData {
    public static final String loginUserNamePlaceholder = "attrs/loginUserNamePlaceholder";
    public static final String loginPasswordPlaceholder = "attrs/loginPasswordPlaceholder";
    /**
     * This key and the other CompLogin keys have a double slash before CompLogin, unlike the plain
     * attrs/ keys here, and must be matched in exactly that form.
     */
    public static final String isShowGeYanLoginEntry = "attrs//CompLogin/isShowGeYanLoginEntry";
    public static final String apiControlGeYanLoginDialog = "attrs//CompLogin/apiControlGeYanLoginDialog";
    public static final String onlyShowGeYanLogin = "attrs//CompLogin/onlyShowGeYanLogin";
    public static final String accountLoginFirst = "attrs//CompLogin/accountLoginFirst";
    public static final String aes_resetpsw_key = "attrs/aes_resetpsw_key";
    public static final String nav_right_btn_color = "attrs/nav_right_btn_color";
    public static final String shouldNoReplacement = "attrs/shouldNoReplacement";
    public static final String encrypt_method = "attrs/encrypt_method";
    public static final String aes_private_key = "attrs/aes_private_key";
    public static final String mustBindPhoneToLogin = "attrs/mustBindPhoneToLogin";
    public static final String register_aes_private_key = "attrs/register_aes_private_key";
    public static final String aes_bind_phone_psw_key = "attrs/aes_bind_phone_psw_key";
    public static final String showLoginRules = "attrs/showLoginRules";
    /**
     * Unlike its neighbours, this key has no attrs/ prefix, so it does not sit on the path the
     * other keys share.
     */
    public static final String oauth_secrete = "android_authsdkinfo";
    public static final String organizerSign = "attrs//CompLogin/organizer_sign";
    public static final String thirdPlatIconSize = "attrs/thirdPlatIconSize";
}
