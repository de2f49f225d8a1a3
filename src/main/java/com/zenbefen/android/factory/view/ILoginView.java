/*
 * Lists what LoginPresenter calls on the login page: the platforms and their settings, showing and
 * hiding the progress, removing the loading view, and the logged-in member.
 */
package com.zenbefen.android.factory.view;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;

import java.util.ArrayList;

/**
 * The login page as LoginPresenter drives it.
 */
public interface ILoginView {

    /** The third-party login platforms (the server's JSON, "" when it could not be had). */
    void initLoginPlat(String platInfo);

    /** The login settings the server sent with the platforms. */
    void handlerPlatConfig(ArrayList<UserConfigBean> configBeans);

    void showLoginProgress();

    void hideLoginProgress();

    /** The platforms are loaded: the loading view can go. */
    void hideRequestLayout();

    /** The member is logged in. */
    void loginSuccessToView(UserBean userBean);
}
