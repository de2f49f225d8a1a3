/*
 * The two outcomes of loading user information: success gets the loaded user, while error gives no
 * reason.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/**
 * Told whether the user's information could be loaded.
 */
public interface LoadUserInfoListener {
    void success(UserBean userBean);

    void error();
}
