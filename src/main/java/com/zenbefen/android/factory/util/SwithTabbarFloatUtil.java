/*
 * Asks UserApiRepo for the current member data and turns the result into exactly one listener
 * call: success whenever a UserBean comes back, and error for null (no token, no api url, a failed
 * request or an empty answer). With a null listener the request still runs, but nobody is told.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.UserBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The modules of the floating menu of the tab bar. They are the permissions of the user
 * (prms/authority_prms_info of the member data), which parsing the member data puts into
 * ConfigureUtils.mAppFloatList.
 */
public class SwithTabbarFloatUtil {

    public interface HandleTabFloatListener {
        void tabFloatSuccess();

        void tabFloatError();
    }

    /**
     * Reloads the member data; success means mAppFloatList is up to date (it may be empty).
     */
    public static void getSwithTabFloatData(Context context, final HandleTabFloatListener listener) {
        UserApiRepo.getUserInfo(new Function1<UserBean, Unit>() {
            @Override
            public Unit invoke(UserBean userBean) {
                if (listener != null) {
                    if (userBean != null) {
                        listener.tabFloatSuccess();
                    } else {
                        listener.tabFloatError();
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }
}
