/*
 * Fetches the signed-in user's member record through DataRequestUtil and passes the first parsed
 * UserBean, or null, to a Kotlin Function1 callback. Every path ends in exactly one deliver call,
 * including a missing token or url, a request error and unparseable json. The token read at call
 * time is written onto the returned bean.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The member data of the signed-in user, from the userInfo/m_member api.
 */
public class UserApiRepo {

    /**
     * Loads the current user and gives it to callback on the main thread; callback gets null when
     * nobody is signed in, the request fails or the answer holds no user.
     */
    public static void getUserInfo(final Function1<UserBean, Unit> callback) {
        // The token is captured before the request, so the bean gets the token current when the
        // call began, even if the variable changes meanwhile.
        final String token = Variable.SETTING_USER_TOKEN;
        // A null api_map gives an empty url, which ends like a missing token: the callback gets
        // null and no request is made.
        String url = ConfigureUtils.api_map == null ? ""
                : ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(url)) {
            deliver(callback, null);
            return;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                UserBean bean = null;
                try {
                    // Only the first entry counts. A parse exception is printed and null is
                    // delivered, so the callback still runs on bad json.
                    List<UserBean> list = JsonUtil.getSettingList(json);
                    if (list != null && !list.isEmpty()) {
                        bean = list.get(0);
                        bean.setAccess_token(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(callback, bean);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                deliver(callback, null);
            }
        });
    }

    private static void deliver(Function1<UserBean, Unit> callback, UserBean bean) {
        // A null callback is allowed; the request still runs and its result is dropped.
        if (callback != null) {
            callback.invoke(bean);
        }
    }
}
