/*
 * Static helpers for the login feature. loginOut tears down a signed-in session across local
 * storage, third-party logins, reports, chat and configuration, and can then send the user back to
 * login through goLogin. The other methods report login success or failure, rate password strength
 * and draw it into a progress bar and label, mask phone numbers, prompt for identity verification
 * and pick bind-platform icons. The only shared state is the pair of static fields that remember
 * which progress bar and level checkPswSecurity last drew, so a repeat call with the same bar and
 * level skips rebuilding.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

public class LoginBaseUtil {

    /**
     * Levels returned by checkPswLevel; checkPswSecurity maps 1, 2 and 3 to progress 30, 60 and 90
     * and to the weak, middle and strong labels.
     */
    private static final int PSW_SECURITY_LEVEL_LOW = 1;
    private static final int PSW_SECURITY_LEVEL_MID = 2;
    private static final int PSW_SECURITY_LEVEL_HIGH = 3;

    /**
     * -1 matches no level, so the first checkPswSecurity call always builds the drawable.
     */
    private static int lastPswLevel = -1;
    /**
     * Held weakly so that remembering the last bar does not keep that view from being garbage
     * collected; a cleared reference also forces a rebuild.
     */
    private static WeakReference<ProgressBar> lastPswPrg;

    /**
     * checkVerify calls onNext(true) only when the user confirms verification; it passes false on
     * cancel or when no verification is needed.
     */
    public interface IVerifyUtil {
        void onNext(boolean isNeedVerify);
    }

    /**
     * Runs its steps in order on the calling thread, except the YouZan logout, which is posted to
     * a handler. Local user rows and cached counters are wiped before the tokens are cleared, and
     * the listener is told of success before the common configuration requests are re-added.
     */
    public static void loginOut(final Context mContext, boolean showToast, LoginOutListener mLoginOutExtraActionListener) {

        //logout,turn off signIn switch
        AutoOperationUtil.getInstance().turnOffSwitches();

        //stop upload
        SingleFileUploadService.stopUpload(mContext);

        //清除本地缓存数据
        Util.getFinalDb().deleteByWhere(UserBean.class, null);
        // Resets the message count and user-center counters to 0, sets the first-in and read flags
        // to true, and marks the user cookie for clearing.
        SharedPreferenceService.getInstance(mContext).put("MSGNUM", 0);
        SharedPreferenceService.getInstance(mContext).put("MSGCHECKED", true);
        SharedPreferenceService.getInstance(mContext).put("ISFIRSTIN", true);
        SharedPreferenceService.getInstance(mContext).put("READALL", true);
        SharedPreferenceService.getInstance(mContext).put("usercenter11_my_comment_num", 0);
        SharedPreferenceService.getInstance(mContext).put("usercenter11_my_contribute_num", 0);
        SharedPreferenceService.getInstance(mContext).put("usercenter11_my_publish_num", 0);
        SharedPreferenceService.getInstance(mContext).put(Constants.SP_USER_COOKIE_CLEAR, true);
        //清空缓存
        CacheUtil.webCacheClear();

        //移除社会化授权
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE)) {

            if ("sina".equals(Variable.SETTING_USER_TYPE)) {
            }
        }
        // Only a QQ session is revoked here, using the configured Tencent app id.
        if (TextUtils.equals("qq", Variable.SETTING_USER_TYPE)) {
            HGQQLogin.logout(mContext, ThirdPlatVariable.TENCENT_ZONE_APP_ID);
        }

        //youzan logout
        Util.getHandler(mContext).post(new Runnable() {

            @Override
            public void run() {
                // The YouZan helper is looked up by reflection. If that class is absent, the
                // exception is caught and printed and logout carries on; a failure inside
                // userLogout is handled the same way.
                try {
                    Class<?> clazz = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
                    Method userLogout = clazz.getMethod("userLogout", Context.class);
                    userLogout.invoke(null, mContext);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The logout report is sent while the user token is still set; the token is cleared on the
        // following lines.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLogoutParams());
        IMManagerUtils.disconnect(Variable.RC_CLOUD_TOKEN);
        MemberManager.clearUserToken();
        MemberManager.clearUserInfo();
        Util.logoutQRCode(mContext);
        // This runs after clearUserToken, so the report client's common authorization parameter is
        // replaced with whatever getUserToken returns once the token is cleared.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Member-User-Authorization", MemberManager.getUserToken());
        HGLNewsReport.updateCommonParams(params);

        // The floating-entry list survives logout only when attrs/tabBarInteractiveModelStyle
        // converts to true. A missing value defaults to "0" and clears the list, while the
        // authority list is cleared in every case.
        String group = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0");
        if (!ConvertUtils.toBoolean(group)) {
            ConfigureUtils.mAppFloatList.clear();
        }
        ConfigureUtils.mauthorityList.clear();

        if (showToast) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_exit_success));
        }
        // When attrs/startAppLoginFirst is "1", the login page is opened after the saved user
        // name, password and subscriptions are cleared; any other value, including the empty
        // default, leaves navigation to the caller.
        String startAppLoginFirst = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
        Variable.user_name = "";
        Variable.pwd = "";
        SubscribeActionUtil.clear();
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");
        if (TextUtils.equals("1", startAppLoginFirst)) {
            goLogin(mContext);
        }
        if (mLoginOutExtraActionListener != null) {
            mLoginOutExtraActionListener.loginOutSuccess();
        }
        DataRequestUtil.getInstance(mContext).addCommonConfigers();
    }

    //首页登录退出后跳到登录页面
    public static void goLogin(Context mContext) {
        // Opens login under the "sign" module. On success, the context handed back to the listener
        // is sent home only if it implements HomeEvent; a cancel does nothing.
        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context mContext) {
                if (mContext instanceof HomeEvent) {
                    ((HomeEvent) mContext).toHome();
                }
            }

            @Override
            public void onLoginCancel(Context mContext) {

            }
        });
    }

    /**
     * FLAG_SECURE keeps window content out of screenshots and non-secure displays. The flag is
     * read first so the window attributes are only changed when the state actually differs, and a
     * null window is ignored.
     */
    public static void setWindowSecure(Window window, boolean isSecure) {
        if (window == null) {
            return;
        }
        if (isSecure) {
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Does nothing for a null user. Otherwise it sets the user extras on the report client and
     * then sends a login success event for the given event id and platform.
     */
    public static void sendStatisticsUserInfo(UserBean mUserBean, String eventId, String loginPlatform) {

        if (mUserBean == null) {
            return;
        }

        String registerTime = "";
        // A non-empty lastLoginTime is converted to a number and multiplied by 1000 before
        // formatting as yyyy-MM-dd HH:mm:ss, so "1234" is formatted from 1234000; an empty value
        // leaves the time slot as an empty string.
        String lastLoginTime = mUserBean.getLastLoginTime();
        if (!TextUtils.isEmpty(lastLoginTime)) {
            registerTime = DataConvertUtil.timestampToString(ConvertUtils.toLong(lastLoginTime) * 1000, "yyyy-MM-dd HH:mm:ss");
        }

        HashMap<String, Object> params = NewsReportExtraUtil.getYiChunUserInfoParams(mUserBean.getSite_id(), mUserBean.getId(), Util.getDeviceToken(BaseApplication.getInstance()),
                mUserBean.getSex(), mUserBean.getBirthday(), mUserBean.getIp(),
                mUserBean.getIp(), mUserBean.getMobile(), "android", "",
                mUserBean.getAddress(), registerTime, "", "");
        // The extras are applied only when the helper returns a non-null, non-empty map.
        if (params != null && params.size() > 0) {
            HGLNewsReport.setExtraDatas(params);
        }

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLoginParams(eventId, loginPlatform, "success"));
    }

    /**
     * Sends the same login event as the success path, with errInfo in the slot where the success
     * call passes "success".
     */
    public static void sendStatisticsLoginFail(String eventId, String loginPlatform, String errInfo) {
        //上报登录失败
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLoginParams(eventId, loginPlatform, errInfo));
    }

    public static void checkPswSecurity(Context mContext, String pswStr, ProgressBar levelPrg, TextView levelTxt) {

        // Empty input returns without touching the bar or label, so they keep whatever state was
        // last drawn.
        if (TextUtils.isEmpty(pswStr)) {
            return;
        }

        int pswLevel = checkPswLevel(pswStr);
        // Starts from the low color and 30, which a level outside 1 to 3 would keep.
        int securityColor = ContextCompat.getColor(mContext, R.color.login_psw_level_low);

        int progressValue = 30;

        if (pswLevel == PSW_SECURITY_LEVEL_LOW) {
            progressValue = 30;
            securityColor = ContextCompat.getColor(mContext, R.color.login_psw_level_low);
        } else if (pswLevel == PSW_SECURITY_LEVEL_MID) {
            progressValue = 60;
            securityColor = ContextCompat.getColor(mContext, R.color.login_psw_level_mid);
        } else if (pswLevel == PSW_SECURITY_LEVEL_HIGH) {
            progressValue = 90;
            securityColor = ContextCompat.getColor(mContext, R.color.login_psw_level_high);
        }

        if (levelPrg != null) {
            // lastPswLevel is static, so it is shared by every bar passed in. The drawable and
            // progress are rebuilt only when the bar or the level differs from the last one applied.
            if (pswLevel != lastPswLevel || lastPswPrg == null || lastPswPrg.get() != levelPrg) {
                // Builds a two-layer drawable: a rounded track in the background color, and a
                // rounded fill in the level color wrapped in a horizontal ClipDrawable anchored at
                // the start. The background and progress ids let ProgressBar find each layer and
                // clip the fill to the progress share of its max; for example, 60 of 100 shows the
                // left 60 percent.
                GradientDrawable gdProgressBg = new GradientDrawable();
                gdProgressBg.setCornerRadius(15);
                gdProgressBg.setColor(ContextCompat.getColor(mContext, R.color.login_psw_progress_bg));

                GradientDrawable gdProgress = new GradientDrawable();
                gdProgress.setCornerRadius(15);
                gdProgress.setColor(securityColor);

                Drawable[] layers = new Drawable[2];
                layers[0] = gdProgressBg;
                layers[1] = new ClipDrawable(gdProgress, Gravity.START, ClipDrawable.HORIZONTAL);

                LayerDrawable layerDrawable = new LayerDrawable(layers);
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);

                levelPrg.setProgressDrawable(layerDrawable);
                levelPrg.setProgress(progressValue);

                // Recorded only after a rebuild, so a later call with the same bar and level goes
                // straight to the label.
                lastPswLevel = pswLevel;
                lastPswPrg = new WeakReference<>(levelPrg);
            }
        }

        if (levelTxt != null) {
            // Any level other than mid or high, including low, gets the weak label.
            switch (pswLevel) {
                case PSW_SECURITY_LEVEL_MID:
                    levelTxt.setText(ResourceUtils.getString(R.string.login_psw_level_middle));
                    break;
                case PSW_SECURITY_LEVEL_HIGH:
                    levelTxt.setText(ResourceUtils.getString(R.string.login_psw_level_strong));
                    break;
                case PSW_SECURITY_LEVEL_LOW:
                default:
                    levelTxt.setText(ResourceUtils.getString(R.string.login_psw_level_weak));
                    break;
            }
        }
    }

    /**
     * Tests the patterns in order, and the first full match wins; pswStr must not be null.
     * "123456", "abc" and "!!" are low; "ab!" matches \D* and is mid; "12!" matches [\d\W]* and is
     * mid; "ab12" matches \w* and is mid; "a1!" only matches [\w\W]* and is high. An empty string
     * matches \d* and is low, and "a_" matches \D* and is mid.
     */
    public static int checkPswLevel(String pswStr) {
        int result;

        if (pswStr.matches("\\d*")) {
            //仅匹配纯数字
            result = PSW_SECURITY_LEVEL_LOW;

        } else if (pswStr.matches("[a-zA-Z]+")) {
            //仅匹配纯字母
            result = PSW_SECURITY_LEVEL_LOW;

        } else if (pswStr.matches("\\W+$")) {
            //仅匹配纯特殊字符
            result = PSW_SECURITY_LEVEL_LOW;

        } else if (pswStr.matches("\\D*")) {
            //包含字母和特殊字符
            result = PSW_SECURITY_LEVEL_MID;

        } else if (pswStr.matches("[\\d\\W]*")) {
            //包含数字和特殊字符
            result = PSW_SECURITY_LEVEL_MID;

        } else if (pswStr.matches("\\w*")) {
            //包含数字和字母
            result = PSW_SECURITY_LEVEL_MID;

        } else if (pswStr.matches("[\\w\\W]*")) {
            //包含数字，字母，特殊字符
            result = PSW_SECURITY_LEVEL_HIGH;

        } else {
            result = PSW_SECURITY_LEVEL_LOW;
        }
        return result;
    }

    /**
     * If CheckUtil accepts the number, each run of three, four and four digits has its middle four
     * masked, so "13812345678" becomes "138****5678"; anything CheckUtil rejects is returned
     * unchanged.
     */
    public static String telNumFormat(String telNum) {
        if (!CheckUtil.checkPHONE(telNum)) {
            return telNum;
        } else {
            return telNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
    }

    /**
     * Only a non-null user whose is_need_verify converts to true sees the privacy dialog, whose
     * link is the configured collect_user_info address with the url_privacy suffix appended.
     * Confirm reports true and then opens ModUserCenterAuthentication under the given sign. Cancel
     * reports false, as does the path with no dialog, and a null callback is allowed.
     */
    public static void checkVerify(final Context context, final String sign, UserBean mUserBean, final IVerifyUtil verifyCallback) {
        if (mUserBean != null && ConvertUtils.toBoolean(mUserBean.getIs_need_verify())) {
            String gdpUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/collect_user_info", "")
                    + ResourceUtils.getString(R.string.url_privacy);

            PermissionBaseUtil.showPermissionPrivacy(context, ResourceUtils.getString(R.string.title_collect_user_info), gdpUrl, "立即认证", "下次再说", 3.0F, null, new PermissionBaseUtil.PermissionCallbck() {
                @Override
                public void confirm() {
                    if (verifyCallback != null) {
                        verifyCallback.onNext(true);
                    }
                    Go2Util.goTo(context, Go2Util.join(sign, "ModUserCenterAuthentication", null), "", "", null);
                }

                @Override
                public void cancle() {
                    if (verifyCallback != null) {
                        verifyCallback.onNext(false);
                    }
                }
            });
        } else {
            if (verifyCallback != null) {
                verifyCallback.onNext(false);
            }
        }
    }

    /**
     * Returns the bound (colored) icon.
     */
    public static int getBindPlatIcon(String platName) {
        return getBindPlatIcon(platName, false);
    }

    /**
     * Each check calls equals on the constant, so a null or unknown platName falls through to the
     * mobile icon, and isUnBind picks the gray variant. _WECHAT and _WEIXIN are both "weixin", so
     * either name gets the WeChat icon.
     */
    public static int getBindPlatIcon(String platName, boolean isUnBind) {
        int iconId;
        if (LoginConstant._SINA.equals(platName)) {
            iconId = isUnBind ? R.drawable.bind_sina_gray : R.drawable.bind_sina;
        } else if (LoginConstant._WECHAT.equals(platName)) {
            iconId = isUnBind ? R.drawable.bind_weixin_gray : R.drawable.bind_weixin;
        } else if (LoginConstant._QQ.equals(platName)) {
            iconId = isUnBind ? R.drawable.bind_qq_gray : R.drawable.bind_qq;
        } else if (LoginConstant._CYBER_ID.equals(platName)) {
            iconId = isUnBind ? R.drawable.bind_cyber_id_gray : R.drawable.bind_cyber_id;
        } else if (LoginConstant._EMAIL.equals(platName)) {
            iconId = isUnBind ? R.drawable.bind_email_gray : R.drawable.bind_email;
        } else {
            iconId = isUnBind ? R.drawable.bind_mobile_gray : R.drawable.bind_mobile;
        }
        return iconId;
    }
}
