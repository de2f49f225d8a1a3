/*
 * Holds fixed string keys and step names for login style 8, plus one int timing value. Nothing
 * here has behaviour; the class only groups constants for other code to reference.
 */
package com.zenbefen.android.factory.constants;

public class CompLoginStyle8Constants {
    public static final String setting_type = "setting_type";
    public static final String setting_plat_member_id = "setting_plat_member_id";
    public static final String setting_plat_type = "setting_plat_type";
    public static final String setting_account_type = "setting_account_type";
    public static final String setting_account = "setting_account";
    public static final String setting_verify = "setting_verify";

    /**
     * Each step name's value is the same uppercase text as the constant, so a stored or passed
     * value can be compared directly with these fields.
     */
    public static final String LOGIN = "LOGIN";
    public static final String PWD_SETTING = "PWD_SETTING";
    public static final String PWD_SETTING_SUCCESS = "PWD_SETTING_SUCCESS";
    public static final String REGISTER = "REGISTER";
    public static final String LOGIN_TO_ACCOUNT = "LOGIN_TO_ACCOUNT";
    public static final String REGISTER_TO_EMAIL = "REGISTER_TO_EMAIL";
    public static final String REGISTER_TO_MOBILE = "REGISTER_TO_MOBILE";
    public static final String LOGIN_TO_MOBILE = "LOGIN_TO_MOBILE";
    public static final String FORGET_BY_EMAIL = "FORGET_BY_EMAIL";
    public static final String FORGET_BY_MOBILE = "FORGET_BY_MOBILE";

    /**
     * 透明度动画的时长
     */
    public static final int ALPHA_ANIM_DURARION = 400;
}
