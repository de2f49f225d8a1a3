/*
 * Closes every activity of the login flow in one call, by asking LoginConstant to clear its four
 * groups in turn: login, mobile login, binding and cancelled login.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.LoginConstant;

/**
 * Helpers of the login pages.
 */
public class CompLoginConstant {

    /**
     * Closes every page of the login flow still open: login, mobile login, binding and the
     * pages of a cancelled login.
     */
    public static void clearAll() {
        LoginConstant.clearLoginActivities();
        LoginConstant.clearMobileLoginActivities();
        LoginConstant.clearBindActivities();
        LoginConstant.clearCancleActivities();
    }
}
