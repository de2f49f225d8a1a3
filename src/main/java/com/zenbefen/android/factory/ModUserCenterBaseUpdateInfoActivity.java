/*
 * Runs the shared logic behind user-profile screens. It opens edit dialogs for nickname, sex,
 * brief, birthday, real name, ID number, passport and avatar, and draws icons for the third-party
 * login platforms. The text, sex and date dialogs all end in the eight-argument
 * updateNameSexBriefBirthDay. That method sends only the non-empty fields to the
 * userInfo/m_update_baseinfo API, copies the submitted values into the shared userBean on success,
 * and calls the abstract updateChangedInfo so the subclass can redraw. onCreate fills userBean,
 * the config flags and loginUtil before calling the subclass's setContentView. Event-bus messages
 * carrying this screen's sign can replace the bound-platform list or send a new address.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.DialogUtil;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.factory.views.SelectSexView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ModUserCenterBaseUpdateInfoActivity extends BaseSimpleActivity {

    /**
     * setBindLayout appends each bound type plus a space, for example "qq weixin ", and nothing
     * here resets it, so the string grows on every call. Membership is then tested with contains,
     * which is a substring match.
     */
    private String bindPlatStr = "";//已绑定平台类型拼接串，用于判断平台是否已绑定

    /**
     * Holds only the qq, sina and weixin entries of the login-platform list. It stays null until a
     * getLoginPlat callback delivers a non-empty list, and each later non-empty list replaces it.
     */
    private ArrayList<UserBean> platlist;//平台信息
    private MobileLoginUtil loginUtil;

    private static final String TAG = "ModUserCenterBaseUpdateInfoActivity";
    protected UserSettingUtil settingUtil;//头像、个人资料修改相工具类
    protected UserBean userBean;
    protected boolean isShowInVite;//是否显示邀请
    /**
     * Birthday picker state, kept as a calendar year, a 1-based month and a 1-based day. It starts
     * at 1985-1-1 and keeps the last date loaded or picked, so reopening the dialog without a
     * stored birthday shows the previous choice.
     */
    private int current_year = 1985;
    private int current_month = 1;
    private int current_day = 1;
    /**
     * Filled by initConfig from the global config map rather than from module_data.
     */
    public String userLoginType;//用户登陆方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this activity to onEventMainThread; onDestroy removes the subscription.
        EventUtil.getInstance().register(this);
        settingUtil = new UserSettingUtil(mContext,fdb,mSharedPreferenceService,sign);
        // The profile being edited arrives serialized under the key "bean". The dialog methods
        // that read it directly return early when it is null.
        userBean = (UserBean) bundle.getSerializable("bean");
        initConfig();
        loginUtil= MobileLoginUtil.getInstance(mActivity, 2);
        // Runs last, so a subclass building its views can already use settingUtil, userBean,
        // isShowInVite, userLoginType and loginUtil.
        setContentView();
    }

    protected void initConfig() {
        // The invite flag comes from this module's own data, converted to a boolean, while the
        // login type is read from the app-wide config map.
        isShowInVite = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_showInvite",""));
        userLoginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType","");
    }

    /**
     * 获取所有平台信息
     */
    private void getPlat() {
        // Applies the same platform filtering as setBindPlats but redraws nothing. A null or empty
        // result leaves platlist unchanged.
        loginUtil.getLoginPlat(new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object object) {
                if (object == null)
                    return;
                ArrayList<UserBean> bindPlatBeans = (ArrayList<UserBean>) object;
                if (bindPlatBeans != null && bindPlatBeans.size() > 0) {
                    platlist = new ArrayList<>();
                    for (UserBean bean:bindPlatBeans) {
                        if (bean!=null){
                            // Keeps only the three platforms matched by mark; beans with any other
                            // mark, or null beans, are dropped.
                            if ("qq".equals(bean.getMark())||"sina".equals(bean.getMark())
                                    ||"weixin".equals(bean.getMark()))
                                platlist.add(bean);
                        }
                    }

                }
            }
        });
    }

    protected void updateBrief() {
        MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_brief), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String value) {
                // An empty entry sends nothing, so the brief cannot be cleared through this
                // dialog.
                if (TextUtils.isEmpty(value)) return;
                updateNameSexBriefBirthDay(null, null, value, null);
            }

            @Override
            public void onClickPreListener(EditText edt_content) {
                // Pre-fills the field with the current brief and puts the cursor at its end; with
                // no brief, only a hint is shown.
                if (userBean != null && !Util.isEmpty(userBean.getBrief())) {
                    edt_content.setText(userBean.getBrief());
                    edt_content.setSelection(userBean.getBrief().length());
                } else {
                    edt_content.setHint(getResources().getString(R.string.user_brief));
                }
            }

            @Override
            public void onCancelListener(EditText edt_content) {

            }
        });
        showWindowSoft();
    }

    abstract void updateChangedInfo();

    protected void updateHead() {
        // The avatar picker opens only after camera permission is granted. The picked image comes
        // back through onActivityResult, and a denial does nothing.
        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                settingUtil.goSelectUserAvatar();
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    protected void updateName() {
        MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_nickname), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String value) {
                // judgeNickName trims value, so value must not be null. An invalid name keeps the
                // dialog's result from being sent.
                if(!judgeNickName(value))return;
                // Submitting the unchanged nickname sends no request. The comparison is on the raw
                // text, so "abc " and "abc" still count as different.
                if (userBean != null && !Util.isEmpty(userBean.getNick_name())) {
                    if (TextUtils.equals(value, userBean.getNick_name())) {
                        return;
                    }
                }
                updateNameSexBriefBirthDay(value, null, null, null);
            }

            @Override
            public void onClickPreListener(EditText edt_content) {
                if (userBean != null && !Util.isEmpty(userBean.getNick_name())) {
                    edt_content.setText(userBean.getNick_name());
                    edt_content.setSelection(userBean.getNick_name().length());
                } else {
                    edt_content.setHint(getResources().getString(R.string.user_nickname));
                }
            }

            @Override
            public void onCancelListener(EditText edt_content) {

            }
        });
        showWindowSoft();
    }

    protected void updateIdentification() {
        if (userBean == null) return;
        String title;
        // Only the dialog title depends on whether an ID is already stored; the field is never
        // pre-filled.
        if (!Util.isEmpty(userBean.getIdentification())) {
            title = getResources().getString(R.string.user_update_id);
        } else {
            title = getResources().getString(R.string.user_set_id);
        }

        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String value) {
                // Goes into the iden slot, the third argument, of the eight-argument update;
                // anything that fails isIDENNO only shows a toast.
                if (isIDENNO(value)) {
                    updateNameSexBriefBirthDay(null, null, value, null, null, null, null, null);
                } else {
                    showToast(R.string.user_id_uncorrect, 0);
                }
            }

            @Override
            public void onClickPreListener(EditText edt_content) {
                edt_content.setHint(getResources().getString(R.string.user_id));
            }

            @Override
            public void onCancelListener(EditText edt_content) {

            }
        });
        showWindowSoft();
    }

    /**
     * 实名认证，修改个人信息
     * @param passport
     * @param realname
     * @param iden
     * @param address
     * @param nick_name
     * @param sex
     * @param brief
     * @param birthday
     */
    protected void updateNameSexBriefBirthDay(final String passport, final String realname, final String iden, final String address, final String nick_name, final String sex, final String brief, final String birthday) {
        // Offline input is dropped after a toast, before the progress dialog appears. Both network
        // listeners dismiss that dialog first.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 100);
            return;
        }
        DialogUtil.showProgress(mContext, getString(R.string.user_updating), true);
        Map<String, String> map = new HashMap<>();
        // Only non-empty arguments become query parameters, so a call that changes one field
        // leaves the others untouched on the server.
        if (!Util.isEmpty(nick_name)) {
            String nickname = "";
            try {
                // The nickname is trimmed and passed through Util.enCodeUtf8. If encoding throws,
                // an empty nick_name parameter is still sent.
                nickname = Util.enCodeUtf8(nick_name.trim());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("nick_name", nickname);
        }
        if (!Util.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!Util.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(brief)) {
            // Unlike the nickname, the brief keeps its raw, untrimmed text when encoding throws.
            String des = brief;
            try {
                des = Util.enCodeUtf8(brief.trim());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("brief", des);
        }
        if (!Util.isEmpty(realname)) {
            map.put("name", realname);
        }
        if (!Util.isEmpty(iden)) {
            map.put("ID", iden);
        }
        if (!Util.isEmpty(address)) {
            map.put("address", address);
        }
        if (!Util.isEmpty(passport)) {
            map.put("passport", passport);
        }
        // ConfigureUtils.getUrl builds the request URL from the API map entry and the collected
        // parameters.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                DialogUtil.dismissProgress();
                if (TextUtils.isEmpty(response)) return;
                try {
                    // A reply is treated as an error only when both key names appear anywhere in
                    // the text; no JSON parsing happens before that check.
                    if (response.contains("ErrorCode") && response.contains("ErrorText")) {
                        JSONObject json = new JSONObject(response);
                        String str = JsonUtil.parseJsonBykey(json, "ErrorText");
                        // Falls back to the numeric code when ErrorText is empty, begins with "0x"
                        // or reads "null". For example, {"ErrorCode":"5","ErrorText":"null"} shows
                        // "5".
                        if (TextUtils.isEmpty(str) || str.startsWith("0x") || str.equalsIgnoreCase("null")) {
                            str = JsonUtil.parseJsonBykey(json, "ErrorCode");
                        }
                        showToast(str, 100);
                        return;
                    }
                    // Only the first parsed bean is checked, and just for null. If parsing throws,
                    // or the list has no first element, control goes to the catch block.
                    UserBean bean = JsonUtil.getSettingList(response).get(0);
                    if (bean != null) {
                        // The locally submitted values are copied into userBean, not fields from
                        // the server reply. Nick_name and brief are stored untrimmed and
                        // unencoded.
                        if (!TextUtils.isEmpty(nick_name)) {
                            userBean.setNick_name(nick_name);
                        }
                        if (!TextUtils.isEmpty(brief)) {
                            userBean.setBrief(brief);
                        }
                        if (!TextUtils.isEmpty(sex)) {
                            // The "1" or "2" codes sent to the server become the localized male or
                            // female labels, because updateSex compares against those labels.
                            if (TextUtils.equals("1", sex)) {
                                userBean.setSex(getResources().getString(R.string.user_male));
                            } else {
                                userBean.setSex(getResources().getString(R.string.user_female));
                            }
                        }
                        if (!TextUtils.isEmpty(birthday)) {
                            userBean.setBirthday(birthday);
                        }
                        if (!TextUtils.isEmpty(realname)) {
                            userBean.setName(realname);
                        }
                        if (!TextUtils.isEmpty(iden)) {
                            userBean.setIdentification(iden);
                        }
                        if (!TextUtils.isEmpty(address)) {
                            userBean.setAddr(address);
                        }
                        if (!Util.isEmpty(passport)) {
                            userBean.setPassport(passport);
                        }
                        // The subclass redraws from the updated userBean before MemberManager
                        // hears of the change and the success toast appears.
                        updateChangedInfo();
                        MemberManager.onUserInfoUpdate(mContext, userBean);
                        showToast(R.string.user_update_success, 102);
                    } else {
                        showToast(R.string.user_update_fail, 101);
                    }
                    // The credit animation uses the value already held in userBean. It is skipped
                    // when that value is empty, "false" or "0".
                    if (!TextUtils.isEmpty(userBean.getCopywriting_credit())
                            && !"false".equals(userBean.getCopywriting_credit())
                            && !"0".equals(userBean.getCopywriting_credit())) {
                        ShareCallBack.showScoreAnimofCenterText(mContext, userBean.getCopywriting_credit(), "", 0, true);
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "解析userBean失败");
                    Util.getUserInfo(mContext, new LoadUserInfoListener() {
                        @Override
                        public void success(UserBean userBean1) {
                            userBean = userBean1;
                            updateChangedInfo();
                        }

                        @Override
                        public void error() {

                        }
                    });
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                DialogUtil.dismissProgress();
                // Separates a server or transport failure from a lost connection by checking
                // connectivity again after the request fails.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });
    }


    /**
     * 更新个人信息
     *
     * @param nick_name
     * @param sex
     * @param brief
     * @param birthday
     */
    protected void updateNameSexBriefBirthDay(final String nick_name, final String sex, final String brief, final String birthday) {
        // Fills passport, realname, iden and address with null, so only the four basic fields can
        // be sent.
        updateNameSexBriefBirthDay(null, null, null, null, nick_name, sex, brief, birthday);
    }

    abstract void setContentView();

    protected void showWindowSoft() {
        // Posting with a 100 ms delay lets the dialog opened just before this call appear before
        // the keyboard is toggled. toggleSoftInput hides the keyboard if it is already showing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * 判断昵称是否合法
     * @param nickname
     * @return
     */
    protected boolean judgeNickName(String nickname) {
        // Rejects blank or whitespace-only names. Note that the length count below still includes
        // surrounding spaces.
        if (TextUtils.isEmpty(nickname.trim())) {
            showToast(getResources().getString(R.string.user_nick_empty));
            return false;
        } else {
            int nameLen = 0;
            // Each UTF-16 unit is weighed separately: CJK ideographs in U+4E00–U+9FA5 count 2, and
            // anything else, including each half of a surrogate pair, counts 1.
            for (int i = 0, len = nickname.length(); i < len; i++) {
                String str = nickname.substring(i, i + 1);
                if (str.matches("[\\u4E00-\\u9FA5]")) {
                    nameLen += 2;
                } else {
                    nameLen += 1;
                }
            }
            // The weighted length must be 4 to 14. "张三" weighs 4 and passes, "abc" weighs 3 and
            // fails, and eight CJK characters weigh 16 and fail.
            if (nameLen < 4 || nameLen > 14) {
                showToast(R.string.user_name_rule, 0);
                return false;
            }
        }
        return true;
    }

    protected void updateSex() {
        if (userBean == null) return;
        String title;
        String sex = "";
        if (!Util.isEmpty(userBean.getSex())) {
            title = getResources().getString(R.string.user_update_sex);
            sex = userBean.getSex();
        } else {
            title = getResources().getString(R.string.user_set_sex);
        }
        // The view is given the current sex label, or an empty string when none is stored, and
        // reports the choice as a label string.
        final SelectSexView view = new SelectSexView(mActivity, title, sex);
        // The dialog is 75% of Variable.WIDTH wide; it closes only through the view's goFinish
        // callback.
        final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {
            @Override
            public void onSexSelect(String sex) {
                // Picking the stored label sends nothing. Otherwise the male label maps to "1" and
                // any other label to "2", whether or not a sex was stored before.
                if (Util.isEmpty(sex)) return;
                if (!Util.isEmpty(userBean.getSex())) {
                    if (TextUtils.equals(sex, userBean.getSex())) {
                        return;
                    } else {
                        if (sex.equals(getResources().getString(R.string.user_male))) {
                            updateNameSexBriefBirthDay(null, "1", null, null);
                        } else {
                            updateNameSexBriefBirthDay(null, "2", null, null);
                        }
                    }
                } else {
                    if (sex.equals(getResources().getString(R.string.user_male))) {
                        updateNameSexBriefBirthDay(null, "1", null, null);
                    } else {
                        updateNameSexBriefBirthDay(null, "2", null, null);
                    }
                }
            }

            @Override
            public void goFinish() {
                dialog.dismiss();
            }
        });
    }

    protected void updateRealName() {
        if (userBean == null) return;
        String title;
        if (!Util.isEmpty(userBean.getName())) {
            title = getResources().getString(R.string.user_update_real_name);
        } else {
            title = getResources().getString(R.string.user_set_real_name);
        }

        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), true, new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String value) {
                // Real names go through the same weighted 4–14 length rule as nicknames, and an
                // unchanged name sends no request.
                if(!judgeNickName(value))return;
                if (!Util.isEmpty(userBean.getName())) {
                    if (TextUtils.equals(value, userBean.getName())) {
                        return;
                    }
                }
                // The real name fills the realname slot, the second of the eight arguments.
                updateNameSexBriefBirthDay(null, value, null, null, null, null, null, null);
            }

            @Override
            public void onClickPreListener(EditText edt_content) {
                edt_content.setHint(getResources().getString(R.string.user_real_name));
            }

            @Override
            public void onCancelListener(EditText edt_content) {
            }
        });
        showWindowSoft();
    }

    protected void updatePassport() {
        if (userBean == null) return;
        String title;
        if (!Util.isEmpty(userBean.getPassport())) {
            title = getResources().getString(R.string.user_update_passport);
        } else {
            title = getResources().getString(R.string.user_set_passport);
        }

        MMAlert.showInputDialog(mContext, title, Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
            @Override
            public void onOkListener(String value) {
                // An empty passport number shows a toast and sends nothing; the value is not
                // otherwise checked.
                if (Util.isEmpty(value)) {
                    showToast("护照号不能为空");
                } else {
                    updateNameSexBriefBirthDay(value, null, null, null, null, null, null, null);
                }
            }

            @Override
            public void onClickPreListener(EditText edt_content) {
                edt_content.setHint(getResources().getString(R.string.passport_id));
            }

            @Override
            public void onCancelListener(EditText edt_content) {

            }
        });
        showWindowSoft();
    }

    protected void updateBirthDay() {
        if (userBean == null) return;
        String title;
        if (!Util.isEmpty(userBean.getBirthday())) {
            title = getResources().getString(R.string.user_update_birthday);
            // Expects a stored birthday of the form year-month-day. With fewer than three parts,
            // the previous picker values are kept.
            String birthday[] = userBean.getBirthday().split("-");
            if (birthday.length >= 3) {
                current_year = ConvertUtils.toInt(birthday[0]);
                current_month = ConvertUtils.toInt(birthday[1]);
                // The stored day is kept as is and one is subtracted in setTime below, so a
                // stored "1990-05-12" opens the picker at day index 11.
                current_day = ConvertUtils.toInt(birthday[2]);
            }
        } else {
            title = getResources().getString(R.string.user_set_birthday);
        }
        final BirthDataView view = new BirthDataView(mActivity, title);
        // The picker works in indexes: the year counts from 1930, and month and day are 0-based.
        // The stored date 1990-05-12 becomes (60, 4, 11).
        view.setTime(current_year - 1930, current_month - 1, current_day - 1);
        view.setCyclic(true);
        final Dialog dialog = MMAlert.showAlert(mActivity, view, true, (int) (Variable.WIDTH * 0.75), (int) (Variable.WIDTH * 0.8));
        view.setOnDateSelectListener(new BirthDataView.OnDateSelectListener() {
            @Override
            public void onDateSelect(String year, String month, String day) {

                int cYear = Calendar.getInstance().get(Calendar.YEAR);
                // Choosing a year after the current one resets the picker to the current year,
                // month index 0 and day index 1, and leaves the dialog open without sending
                // anything.
                if (Integer.parseInt(year) + 1930 > cYear) {
                    view.setTime(cYear - 1930, 0, 1);
                } else {
                    current_year = Integer.parseInt(year) + 1930;
                    current_month = Integer.parseInt(month) + 1;
                    current_day = Integer.parseInt(day) + 1;
                    // The indexes are turned back into calendar values and sent unpadded, so
                    // indexes (60, 4, 11) produce "1990-5-12".
                    updateNameSexBriefBirthDay(null, null, null, current_year + "-" + current_month + "-" + current_day);
                    dialog.dismiss();
                }
            }

            @Override
            public void goFinish() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reloads the platform list, keeps qq, sina and weixin, then rebuilds the icon row. A null
     * callback result leaves the row as it was.
     */
    protected void setBindPlats(final LinearLayout update_plat_ll, final TextView update_third_platform_tv) {
        loginUtil.getLoginPlat(new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object object) {
                if (object == null)
                    return;
                ArrayList<UserBean> bindPlatBeans = (ArrayList<UserBean>) object;
                if (bindPlatBeans != null && bindPlatBeans.size() > 0) {
                    platlist = new ArrayList<>();
                    for (UserBean bean:bindPlatBeans) {
                        if (bean!=null){
                            if ("qq".equals(bean.getMark())||"sina".equals(bean.getMark())
                                    ||"weixin".equals(bean.getMark()))
                                platlist.add(bean);
                        }
                    }

                }
                setBindLayout(update_plat_ll, update_third_platform_tv);
            }
        });
    }

    private void setBindLayout(LinearLayout update_plat_ll, TextView update_third_platform_tv) {
        // The icon row is shown and the alternative text view hidden before any icons are added.
        Util.setVisibility(update_plat_ll, View.VISIBLE);
        Util.setVisibility(update_third_platform_tv, View.GONE);
        List<BindPlatBean> bindPlatBeans = userBean != null ? userBean.getBindPlats() : null;
        // Each icon is 26 dp square with a 10 dp left margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(26), Util.toDip(26));
        lp.leftMargin = Util.toDip(10);
        // Clearing the container first stops repeated calls, such as after an updatePlat event,
        // from stacking duplicate icons.
        update_plat_ll.removeAllViews();
        if (bindPlatBeans != null && bindPlatBeans.size() > 0) {
            for (BindPlatBean bean:bindPlatBeans) {
                bindPlatStr+=bean.getType()+" ";
            }
        }
        if (platlist != null && platlist.size() > 0) {
            for (int i = 0; i < platlist.size(); i++){
                UserBean bean = platlist.get(i);
                // Icons are added only when the user has at least one bound platform; otherwise
                // the row stays visible but empty.
                if (bindPlatBeans != null && bindPlatBeans.size() > 0) {
                    // With bindPlatStr "qq weixin ", qq and weixin get the bound icon and sina
                    // gets the icon from the overload called with true.
                    if(bindPlatStr.contains(bean.getMark())){
                        resetItemOfBind(lp, update_plat_ll, LoginBaseUtil.getBindPlatIcon(bean.getMark()));
                    }else{
                        resetItemOfBind(lp, update_plat_ll, LoginBaseUtil.getBindPlatIcon(bean.getMark(), true));
                    }
                }
            }
        }
    }

    private void resetItemOfBind(LinearLayout.LayoutParams lp, LinearLayout update_plat_ll,int resNormal) {
        ImageView view = new ImageView(mContext);
        // ThemeUtil applies the drawable resource to the new view before it is added.
        ThemeUtil.setImageResource(mContext,view,resNormal);
        update_plat_ll.addView(view,lp);
    }

    /**
     * Subclasses implement this to redraw the platform area. The updatePlat event calls it after
     * replacing userBean's bound list.
     */
    abstract void setBindPlats();

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Events whose sign differs from this screen's sign are ignored, even by the base class
        // handler.
        if(eventBean==null || !TextUtils.equals(sign,eventBean.sign)){
            return;
        }
        super.onEventMainThread(eventBean);
        if (TextUtils.equals(eventBean.action, "updatePlat")) {
            // The event object is cast directly to the bound-platform list, and userBean must not
            // be null here.
            userBean.setBindPlats((List<BindPlatBean>) eventBean.object);
            setBindPlats();
        }
        if (TextUtils.equals(eventBean.action, "updateAddress")) {
            // A new address arrives as the event object and is sent in the address slot, the
            // fourth argument.
            updateNameSexBriefBirthDay(null, null, null, (String) eventBean.object, null, null, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the avatar handler with the subclass's image view. After
        // an upload it calls getUserInfo to reload the profile.
        settingUtil.goHandelAvatarFile(getImageView(),requestCode, resultCode, data, new UserSettingUtil.UploadUserAvatarListener() {
            @Override
            public void uploadUserAvatar(String imgurl) {
                getUserInfo();
            }
        },true);
    }

    /**
     * 获取用户资料信息
     */
    protected void getUserInfo() {
        // Replaces userBean with the server copy and redraws; a failed load leaves the current
        // state in place.
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean1) {
                userBean = userBean1;
                updateChangedInfo();
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Supplies the view that goHandelAvatarFile updates with the new avatar.
     */
    abstract ImageView getImageView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventUtil.getInstance().unregister(this);
    }

    /**
     * 判断身份证号（18）位是否合法
     *
     * @param id
     * @return
     */
    protected boolean isIDENNO(String id) {
        // Empty or null input is rejected before the pattern match, because checkID itself does
        // not accept null.
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            if (checkID(id)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean checkID(String idCar) {
        // Checks only the shape of an 18-character ID number. It requires a six-digit area code
        // and a four-digit year, neither starting with 0, a month 00–12, a two-character day,
        // three digits and a last digit or X/x; the final check character is not computed.
        String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
        return idCar.matches(regex);
    }
}
