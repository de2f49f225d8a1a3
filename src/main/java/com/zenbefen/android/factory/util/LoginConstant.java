/*
 * Shared names for login platforms, preference keys and login result codes, plus static lists of
 * login-related activities that a flow can finish as a group. Each list-specific clear method
 * finishes every non-null activity in its list and then empties it;
 * clearRetrievePasswordActivities removes only non-LoginBaseActivity entries. clearAll covers the
 * login, mobile and binding lists but leaves the cancellation list alone.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.LoginBaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;

import java.util.ArrayList;

public class LoginConstant {

    /*********   sns type   **********/
    public static final String _SINA = "sina";
    public static final String _WEIXIN = "weixin";
    public static final String _QQ = "qq";
    // 微信
    public static final String _WECHAT = "weixin";
    public static final String _TENCENT = "tencent";
    public static final String _EMAIL = "email";
    public static final String _CYBER_ID = "ctdid";
    public static final String _SHOUJI = "shouji";
    public static final String _SFB = "sfb";
    public static final String _BUSINISS = "businessVerify";
    public static final String _AppleID = "appleid";

    public static final String LAST_LOGIN_NAME = "last_login_name";
    public static final String LOGIN_PASSWORD = "login_password";
    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_TOKEN = "login_token";

    public static final int LOGIN_CODE_NEED_VERIFY = 7111;    //需要认证的弹框
    public static final int LOGIN_CODE_FORBIDDEN = 7112;   //已封号的弹框
    public static final int LOGIN_CODE_INPUT_ERROR = 7113;  //密码错误的弹框

    /**
     * 存储需要finish的activity
     **/
    public static ArrayList<BaseSimpleActivity> login_activities = new ArrayList<>();
    public static ArrayList<BaseSimpleActivity> mobile_activities = new ArrayList<>();
    public static ArrayList<BaseSimpleActivity> binding_activities = new ArrayList<>();
    public static ArrayList<BaseSimpleActivity> cancle_activities = new ArrayList<>();

    /**
     * 清空标准登陆方式的登陆界面
     */
    public static void clearLoginActivities() {
        // An enhanced for over an ArrayList, so the list must not be changed until the loop ends;
        // the emptying happens afterwards with clear().
        for (BaseSimpleActivity activity : login_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        login_activities.clear();
    }

    public static void clearRetrievePasswordActivities() {
        // Finishes and removes every non-null entry that is not a LoginBaseActivity. i is stepped
        // back after each removal because the next entry shifts into the current index; for
        // example, removing index 1 of three entries moves the old index 2 to 1. LoginBaseActivity
        // entries and null entries stay in the list.
        for (int i = 0; i < login_activities.size(); i++) {
            BaseSimpleActivity activity = login_activities.get(i);
            if (activity != null && activity instanceof LoginBaseActivity == false) {
                activity.finish();
                login_activities.remove(activity);
                i--;
            }
        }
    }

    /***
     * 清空非标准登陆方式（手机号登陆或者手机号绑定）的登录界面
     */
    public static void clearMobileLoginActivities() {
        for (BaseSimpleActivity activity : mobile_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        mobile_activities.clear();
    }

    /**
     * 清空注销相关的界面
     */
    public static void clearCancleActivities() {
        for (BaseSimpleActivity activity : cancle_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        cancle_activities.clear();
    }

    /**
     * 清空第三方登陆时，提供的绑定方式页面
     */
    public static void clearBindActivities() {
        for (BaseSimpleActivity activity : binding_activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        binding_activities.clear();
    }

    /***
     * finish所有登录认证的界面
     */
    public static void clearAll() {
        // The cancellation list is not cleared here; clearCancleActivities has to be called
        // separately.
        LoginConstant.clearLoginActivities();
        LoginConstant.clearMobileLoginActivities();
        LoginConstant.clearBindActivities();
    }
}
