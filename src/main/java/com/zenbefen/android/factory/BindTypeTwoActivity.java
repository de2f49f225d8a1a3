/*
 * Binding screen where the signed-in user links or unlinks a phone number, an email and
 * third-party accounts. Variable.USE_XY_MEMBER picks one of two back ends at creation:
 * XYThirdPlatUtil with XYLoginViewModel, or ThirdPlatUtil with MobileLoginUtil and
 * BindTypeTwoViewModel. Only the matching util field is set, and most later branches test which
 * one is non-null. Platform lists feed BindPlatAdapter, and fetched user data drives the header
 * rows and an "updatePlat" event. In the XY mode a third-party token goes through
 * checkSnsBindPhone, then getMemberInfo, and the login-success live data carries the refreshed
 * user back into updateUserInfo.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.factory.adapter.BindPlatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.XYLoginResult;
import com.zenbefen.android.factory.bean.XYSnsCheckBindResult;
import com.zenbefen.android.factory.bean.XYSnsCustomConfig;
import com.zenbefen.android.factory.bean.XYSnsItem;
import com.zenbefen.android.factory.bean.XYSnsListResp;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.UserApiRepo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.XYThirdPlatUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.viewmodel.BindTypeTwoViewModel;
import com.zenbefen.android.factory.viewmodel.XYLoginViewModel;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindTypeTwoActivity extends BaseSimpleActivity implements BindPlatAdapter.BindCallback, XYThirdPlatUtil.IThirdPlat {
    /**
     * isGetUserInfo decides whether onResume refetches the user; isShowHeader comes from the
     * launch bundle and, when true, keeps the phone/email header out of the list.
     */
    private boolean isGetUserInfo = true, isShowHeader = false;
    private MobileLoginUtil loginUtil;
    private List<BindPlatBean> bindBeans;
    private ThirdPlatUtil bindUtil;
    private XYThirdPlatUtil mXYThirdPlatUtil;
    /**
     * Starts as an empty bean so the phone and email click handlers have an object to read before
     * the first fetch returns.
     */
    private UserBean mUserBean = new UserBean();
    private RelativeLayout bind_mobile_layout;
    private ImageView bind_mobile_img;
    private TextView bind_mobile_text;
    private RelativeLayout bind_email_layout;
    private ImageView bind_email_img;
    private TextView bind_email_text;
    private TextView bind_other_header_tv;
    private View bind_other_header_line;
    private ListView mListView;

    private BindTypeTwoViewModel mBindViewModel;
    private XYLoginViewModel mXYLoginViewModel;
    private BindPlatAdapter adapter;

    /**
     * Fills the header-row fields from the inflated header layout; every later use of these fields
     * depends on this running first.
     */
    private void assignViews(View view) {
        bind_mobile_layout = view.findViewById(R.id.bind_mobile_layout);
        bind_mobile_img = view.findViewById(R.id.bind_mobile_img);
        bind_mobile_text = view.findViewById(R.id.bind_mobile_text);
        bind_email_layout = view.findViewById(R.id.bind_email_layout);
        bind_email_img = view.findViewById(R.id.bind_email_img);
        bind_email_text = view.findViewById(R.id.bind_email_text);
        bind_other_header_tv = view.findViewById(R.id.bind_other_header_tv);
        bind_other_header_line = view.findViewById(R.id.bind_other_header_line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login0_bind_2_layout);

        // Each view model is scoped to this activity, so live data observed in subscribeUI
        // survives configuration changes.
        mBindViewModel = new ViewModelProvider(this).get(BindTypeTwoViewModel.class);
        mXYLoginViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(XYLoginViewModel.class);

        initBaseViews();
        EventUtil.getInstance().register(this);
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        loginUtil = MobileLoginUtil.getInstance(mActivity, 2);
        // Reads the inherited launch bundle; a missing key yields false, which shows the header
        // and the "bind account" title.
        isShowHeader = bundle.getBoolean("isShowHeader");
        if (isShowHeader) {
            actionBar.setTitle(mContext.getString(R.string.user_bind_third_plat));
        } else {
            actionBar.setTitle(mContext.getString(R.string.user_bind_account));
        }

        mListView = findViewById(R.id.list_view);

        // The loading layout stays visible and the list hidden until plats or user data arrive,
        // then a delayed swap reveals the list.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        Util.setVisibility(mListView, View.GONE);

        if (Variable.USE_XY_MEMBER) {
            mXYThirdPlatUtil = XYThirdPlatUtil.getInstance(mActivity, this);
        } else {
            // In the legacy mode only the five-argument callback acts: it binds the returned
            // account through MobileLoginUtil and refetches the user on success.
            bindUtil = ThirdPlatUtil.getInstance(mActivity, new ThirdPlatUtil.IThirdPlat() {
                @Override
                public void callBack(String type, String token, UserBean userBean, String openid, ThirdBean thirdBean) {

                }

                @Override
                public void callBack(String name, String avatar, String type, String uid, ThirdBean thirdBean) {
                    loginUtil.onBindAction(uid, type, avatar, name, new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object object) {
                            refreshUserInfo();
                        }
                    }, thirdBean);
                }
            });
        }

        // Order matters: initHeaderView creates the adapter and assigns the header views that
        // setListener, subscribeUI and updatePlats all use.
        initHeaderView();
        setListener();

        subscribeUI();

        // The XY mode publishes the plat list through getSnsListLiveData, observed in subscribeUI;
        // the legacy mode hands the list to the callback directly.
        if (Variable.USE_XY_MEMBER) {
            mXYLoginViewModel.getThirdPlat();
        } else {
            mBindViewModel.getPlat(loginUtil, new Function1<ArrayList<XYSnsItem>, Unit>() {
                @Override
                public Unit invoke(ArrayList<XYSnsItem> xySnsItems) {

                    updatePlats(xySnsItems);

                    return null;
                }
            });
        }

    }

    /**
     * Asynchronous fetch; the result goes through updateUserInfo, which ignores a null user.
     */
    private void refreshUserInfo() {
        UserApiRepo.getUserInfo(new Function1<UserBean, Unit>() {
            @Override
            public Unit invoke(UserBean userBean) {
                updateUserInfo(userBean);
                return null;
            }
        });
    }

    /**
     * Stores the user, restyles the header rows and pushes the user into the adapter so
     * bound/unbound states redraw.
     */
    private void updateUserInfo(UserBean userBean) {
        if (userBean != null) {
            mUserBean = userBean;
            initHeaderItem(mUserBean);
            if (adapter != null) {
                adapter.setUserBean(userBean);
                adapter.notifyDataSetChanged();
                // The delayed swap is scheduled only while the list is still hidden, so later
                // refreshes do not repost it.
                if (mListView.getVisibility() == View.GONE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.setVisibility(mRequestLayout, View.GONE);
                            Util.setVisibility(mListView, View.VISIBLE);
                        }
                    }, 1000);
                }
            }

            // Keeps the user's bound plats for removeBindPlats and broadcasts them under this
            // activity's sign as "updatePlat".
            bindBeans = userBean.getBindPlats();
            EventUtil.getInstance().post(new EventBean(sign, "updatePlat", bindBeans));
        }
    }

    private void subscribeUI() {
        //获取三方登陆
        mXYLoginViewModel.getSnsListLiveData().observe(this, new Observer<XYSnsListResp>() {
            @Override
            public void onChanged(XYSnsListResp xySnsListResp) {
                // Copies the sns entries into a new ArrayList because updatePlats and the adapter
                // take that type.
                updatePlats(new ArrayList<>(xySnsListResp.getResult().getSns()));
            }
        });

        //三方登陆是否绑定过手机
        mXYLoginViewModel.getSnsCheckBindPhoneLiveData().observe(this, new Observer<XYSnsCheckBindResult>() {
            @Override
            public void onChanged(XYSnsCheckBindResult xySnsCheckBindResult) {
                // Requests member info with the token type and access token from the check result;
                // the other fields are empty or null.
                mXYLoginViewModel.getMemberInfo(new XYLoginResult(xySnsCheckBindResult.getToken_type(), xySnsCheckBindResult.getAccess_token(), "", null, null));
            }
        });

        // Fires after the view model's unbind succeeds with the unbound platform key, which then
        // clears local state and refetches the user.
        mXYLoginViewModel.getUnbindThirdLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String mark) {
                showToast(R.string.user_unbind_success, 0);
                unBindSuccess(mark);
            }
        });

        // The login result's data is the current user; updateUserInfo skips it when it is null.
        mXYLoginViewModel.getLoginSuccessCallbackLiveData().observe(this, new Observer<XYLoginResult>() {
            @Override
            public void onChanged(XYLoginResult xyLoginResult) {
                updateUserInfo(xyLoginResult.getData());
            }
        });

    }

    /**
     * Shows the "other accounts" header and appends the plats; appendData adds to existing items,
     * so each call grows the list.
     */
    private void updatePlats(ArrayList<XYSnsItem> selectList) {
        Util.setVisibility(bind_other_header_line, View.VISIBLE);
        Util.setVisibility(bind_other_header_tv, View.VISIBLE);

        adapter.appendData(selectList);

        // One-second delay before hiding the loading layout and showing the list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.setVisibility(mRequestLayout, View.GONE);
                Util.setVisibility(mListView, View.VISIBLE);
            }
        }, 1000);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start for third-party SDK callbacks; the matching unregister happens
        // only in onDestroy.
        LoginUtil.getInstance(mContext).register(this);//接收第三方sdk回调
    }

    private void setListener() {
        bind_mobile_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only "1" counts as bound; a bound phone opens the bind screen with type 9,
                // otherwise type 4 and a refetch on return.
                if ("1".equals(mUserBean.getIs_bind_mobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 9);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                } else {
                    // Re-enables the onResume refresh, which onBindAction may have turned off, so
                    // returning from the bind screen shows the new state.
                    isGetUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 4);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });

        bind_email_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Same rule for email: "1" opens type 10, anything else including null opens type
                // 5.
                if ("1".equals(mUserBean.getIs_bind_email())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 10);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                } else {
                    isGetUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 5);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });
    }

    private void initHeaderView() {
        // Inflated without a parent, so its root layout params are ignored; it is added to the
        // list only when isShowHeader is false, though its views still get listeners and styling.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.login0_bind_2_header_layout, null);
        assignViews(headerView);
        if (!isShowHeader) {
            mListView.addHeaderView(headerView);
        }

        // White is the fallback scheme color; the same color drives the adapter, the header text
        // color and the 5dp stroke backgrounds.
        int colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        adapter = new BindPlatAdapter(this, colorScheme);
        adapter.setBindCallback(this);
        mListView.setAdapter(adapter);

        bind_mobile_text.setTextColor(colorScheme);
        bind_email_text.setTextColor(colorScheme);

        ThemeUtil.setStrokeBg(bind_mobile_text, colorScheme, Util.dip2px(5));
        ThemeUtil.setStrokeBg(bind_email_text, colorScheme, Util.dip2px(5));

    }

    /**
     * Email and phone rows use the same rule through resetItem, each with its own label and icon
     * pair.
     */
    private void initHeaderItem(UserBean bean) {
        resetItem(bean.getIs_bind_email(), mContext.getString(R.string.user_update_email), bind_email_img, bind_email_text, R.drawable.bind_email_gray, R.drawable.bind_email);
        resetItem(bean.getIs_bind_mobile(), mContext.getString(R.string.user_update_mobile), bind_mobile_img, bind_mobile_text, R.drawable.bind_mobile_gray, R.drawable.bind_mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to whichever third-party util this screen created, so SDK
        // login flows can finish.
        if (bindUtil != null) {
            bindUtil.onActivityResultAction(mActivity, requestCode, resultCode, data);
        } else if (mXYThirdPlatUtil != null) {
            mXYThirdPlatUtil.onActivityResultAction(mActivity, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True on first resume, so the user is fetched once the screen appears; false after
        // starting a third-party bind.
        if (isGetUserInfo) {
            refreshUserInfo();
        }
    }

    private void resetItem(String isBind, String text, ImageView img, TextView textView, int grep, int normal) {
        // Any value other than "1", including null, shows the gray icon through the adapter's
        // unbound styling.
        if (!"1".equals(isBind)) {
            adapter.resetItemOfUnBind(img, textView, grep);
        } else {
            adapter.resetItemOfBind(text, img, textView, normal);
        }
    }

    @Override
    public void onBindAction(XYSnsItem snsItem) {
        // Turns off the onResume refetch so returning from the third-party SDK does not reload
        // before its result arrives.
        isGetUserInfo = false;
        String platform = snsItem.getConfig_key();
        // Dispatches on the plat's config key: "qq", "sina", "ctdid", and any other key is treated
        // as WeChat.
        if (TextUtils.equals("qq", platform)) {
            if (bindUtil != null) {
                // Clears the util's user before a QQ fetch so the result is handled as a new
                // binding.
                bindUtil.setUserBean(null);
                bindUtil.getQQData(mActivity);
            } else if (mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.loginByQQ(mActivity);
            }
        } else if (TextUtils.equals("sina", platform)) {
            if (bindUtil != null) {
                bindUtil.getSinaData(mActivity);
            } else if (mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.loginBySina(mActivity);
            }
        } else if (TextUtils.equals("ctdid", platform)) {
            // 天翼身份获取

            XYSnsCustomConfig custom_config = snsItem.getCustom_config();

            // This branch needs the XY mode, a custom config and a non-empty bizSeq; if any is
            // missing, nothing happens and the tap does nothing.
            if (custom_config != null && !TextUtils.isEmpty(custom_config.getBizSeq()) && mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.getCyberIdentity(mActivity, custom_config.getBizSeq());

            }

        } else {
            //其他都为weixin走的sdk
            if (bindUtil != null) {
                // Legacy WeChat binding finishes through the "weixin_entry_action" event handled
                // in onEventMainThread.
                bindUtil.bindOfWeixin(mActivity);
            } else if (mXYThirdPlatUtil != null) {
                mXYThirdPlatUtil.loginByWx(mContext);
            }
        }
    }

    @Override
    public void onUnBindAction(XYSnsItem snsItem, String platform_id) {
        // The plat's config key becomes the mark that unBindSuccess and removeBindPlats match
        // against.
        String mark = snsItem.getConfig_key();
        new CustomDialog(mContext).setTitle(mContext.getString(R.string.user_confirm_unbind)).addButton(mContext.getString(R.string.user_confirm),
                new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // XY mode unbinds through the view model, whose live data calls
                        // unBindSuccess; the legacy mode calls it from the MobileLoginUtil
                        // callback. The cancel button has no listener.
                        if (mXYThirdPlatUtil != null) {
                            mXYLoginViewModel.unbindThird(mark);
                        } else if (loginUtil != null) {
                            loginUtil.onUnbindAction(mark, platform_id, new MobileLoginUtil.IMobileLogin() {
                                @Override
                                public void callBack(Object object) {
                                    unBindSuccess(mark);
                                }
                            });
                        }

                    }
                }).addButton(mContext.getString(R.string.user_cancel), null).show();
    }

    /**
     * Clears the chosen util's local session for sina, tencent or qq, removes the plat from
     * bindBeans, then always refetches the user; other marks skip only the session step.
     */
    private void unBindSuccess(String mark) {
        if (bindUtil != null) {
            if (TextUtils.equals("sina", mark)) {
                bindUtil.unBindSina(mContext);
            } else if (TextUtils.equals("tencent", mark)) {
                bindUtil.unBindTencent(mContext);
            } else if (TextUtils.equals("qq", mark)) {
                bindUtil.unBindQQ(mContext);
            }

            removeBindPlats(mark);
        } else if (mXYThirdPlatUtil != null) {
            if (TextUtils.equals("sina", mark)) {
                mXYThirdPlatUtil.unBindSina(mContext);
            } else if (TextUtils.equals("tencent", mark)) {
                mXYThirdPlatUtil.unBindTencent(mContext);
            } else if (TextUtils.equals("qq", mark)) {
                mXYThirdPlatUtil.unBindQQ(mContext);
            }
            removeBindPlats(mark);
        }
        refreshUserInfo();
    }

    private void removeBindPlats(String mark) {
        // When the list is null or empty, nothing is removed and no event is posted.
        if (bindBeans != null && bindBeans.size() > 0) {
            for (BindPlatBean bean : bindBeans) {
                if (mark.equals(bean.getType())) {
                    // The break is required: removing during the for-each and then continuing
                    // would throw ConcurrentModificationException; only the first match goes.
                    bindBeans.remove(bean);
                    break;
                }
            }
            EventUtil.getInstance().post(new EventBean(sign, "updatePlat", bindBeans));
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // The WeChat event carries the authorization code as a String: the legacy util exchanges
        // it itself, and the XY mode sends it as a "weixin" token with no extra data.
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
            if (bindUtil != null) {
                bindUtil.getCode((String) event.object);
            } else if (mXYThirdPlatUtil != null) {
                onGetThirdPlatToken("weixin", (String) event.object, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each util is released only if it was created, before both event registrations are
        // dropped.
        if (bindUtil != null) {
            bindUtil.destory();
        }
        if (mXYThirdPlatUtil != null) {
            mXYThirdPlatUtil.destroy();
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onGetThirdPlatToken(String type, String token, Map<String, String> extra) {
        // Starts the XY check for a bound phone; its result arrives through
        // getSnsCheckBindPhoneLiveData in subscribeUI.
        mXYLoginViewModel.checkSnsBindPhone(type, token, extra);
    }
}
