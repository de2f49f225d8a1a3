package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;

/**
 * Login operations of the member API. Results come back through the listeners.
 */
public interface ILoginBiz {

    /** Loads the list of third-party login platforms. */
    void getPlatData(LoginBiz.GetPlatListener platListener);

    /** Logs in with the account or the third-party data given. */
    void onLoginAction(String username, String avatar, UserBean bean, String uid, ThirdBean thirdBean,
                       LoginBiz.LoginListener listener);

    /** Finishes a login that returned a ticket. */
    void onLoginResult(String ticket, LoginBiz.LoginListener loginListener);
}
