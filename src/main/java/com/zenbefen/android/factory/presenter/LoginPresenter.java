/*
 * Connects the login page to LoginBiz. Both login methods show the page's progress first and pass
 * one shared listener. That listener hides the progress, then shows either a toast with the error
 * or the logged-in user. getPlatDataToShow fills the page's platform choices. The two follow-up
 * loaders fill subscription and follow data held by SubscribeActionUtil and always call doNext
 * when they finish, so a caller can chain them after a login.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.model.LoginBiz;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs the login of the login pages: it asks LoginBiz and shows the results on the page
 * (ILoginView). After a login it also loads what the member subscribed to and follows.
 */
public class LoginPresenter {

    private final ILoginView loginView;
    private final LoginBiz loginBiz;
    private final Context mContext;

    /**
     * LoginBiz is built here from the same database, request helper and context, and is owned by
     * this presenter.
     */
    public LoginPresenter(ILoginView loginView, FinalDb fdb, DataRequestUtil dataRequestUtil, Context context) {
        this.loginView = loginView;
        this.mContext = context;
        this.loginBiz = new LoginBiz(fdb, dataRequestUtil, context);
    }

    /**
     * Shared by both login paths; each outcome hides the progress, so the progress shown in
     * goLogin or goLoginBySfb is closed by whichever callback LoginBiz makes.
     */
    private final LoginBiz.LoginListener loginListener = new LoginBiz.LoginListener() {
        @Override
        public void loginFailure(String error) {
            loginView.hideLoginProgress();
            // An empty error only hides the progress, with no toast.
            if (!TextUtils.isEmpty(error)) {
                CustomToast.showToast(mContext, error, 100);
            }
        }

        @Override
        public void loginSuccess(UserBean bean) {
            loginView.hideLoginProgress();
            loginView.loginSuccessToView(bean);
        }
    };

    /**
     * Logs in with a name and password (in userBean), or with a third-party account.
     *
     * @param uid       the third-party account id, empty for a password login
     * @param thirdBean the third party's OAuth data, or null
     */
    public void goLogin(String userName, String avatar, UserBean userBean, String uid, ThirdBean thirdBean) {
        loginView.showLoginProgress();
        loginBiz.onLoginAction(userName, avatar, userBean, uid, thirdBean, loginListener);
    }

    /** Logs in with the ticket of the government service app's login. */
    public void goLoginBySfb(String ticket) {
        loginView.showLoginProgress();
        loginBiz.onLoginResult(ticket, loginListener);
    }

    /** Loads the third-party login platforms and the login settings for the page. */
    public void getPlatDataToShow() {
        loginBiz.getPlatData(new LoginBiz.GetPlatListener() {
            @Override
            public void initLoginPlat(String platInfo) {
                // The request layout is hidden only when the platform info arrives; the config
                // callback leaves it as it is.
                loginView.hideRequestLayout();
                loginView.initLoginPlat(platInfo);
            }

            @Override
            public void handlerPlatConfig(ArrayList<UserConfigBean> configBeans) {
                loginView.handlerPlatConfig(configBeans);
            }
        });
    }

    /** Loads the member's subscriptions into SubscribeActionUtil, then goes on. */
    public void getMySubscribtion(Context context, DoNextListener doNext) {
        InitUtil.getMySubscribtion(context, doNext);
    }

    /**
     * Loads the communities the member follows (api "publish/har_myCare", a list of
     * {"site_id", "is_care"}) into SubscribeActionUtil.careMap, then goes on, whatever the answer.
     */
    public void getMyCommunityCareList(final Context context, final DoNextListener doNext) {
        String api = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/har_myCare", "");
        // With no member token or no configured api, the follow list is skipped and the chain goes
        // on at once.
        if (TextUtils.isEmpty(MemberManager.getUserToken()) || TextUtils.isEmpty(api)) {
            doNext.doNext();
            return;
        }
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(api), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // If the extracted data is not a JSON array, the JSONArray constructor throws
                    // before the loop, and careMap gains nothing.
                    String data = ValidateHelper.getValidDataStyle3(context, response, null, false);
                    JSONArray list = new JSONArray(data);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item != null) {
                            // Each entry maps site_id to true only when is_care is exactly "1",
                            // and a later entry with the same site_id overwrites an earlier one.
                            // Keys already in careMap that are not in the answer keep their old
                            // values.
                            SubscribeActionUtil.careMap.put(JsonUtil.parseJsonBykey(item, "site_id"),
                                    TextUtils.equals("1", item.optString("is_care")));
                        }
                    }
                } catch (Exception e) {
                    // an answer that is not a list: nothing is followed
                } finally {
                    // finally runs doNext after a success and after a parse failure alike, so a
                    // bad answer never stalls the chain.
                    doNext.doNext();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error also continues the chain and leaves careMap unchanged.
                doNext.doNext();
            }
        });
    }
}
