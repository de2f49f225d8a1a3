/*
 * Holds the signed-in member's state in three places: the cached currentUser, many static Variable
 * fields, and one stored UserBean row in the local database. The login, register, info-update and
 * clear hooks all go through saveUserInfo, which copies bean fields into Variable, passes the
 * active token to the report params, connects IM, replaces the stored row and refreshes common
 * request settings. getUserInfo either refreshes from the network or returns the cache, and
 * getJSUserInfo turns the current state into a JSON string. The remaining methods call the family
 * endpoints, daily sign-in, token exchange and the real-name certification prompt.
 */
package com.zenbefen.android.factory.member;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserChildInfoBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.ChannelDataCallback;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.interfaces.UserChildInfoListener;
import com.zenbefen.android.factory.monitorreport.InfoReportUtil;
import com.zenbefen.android.factory.util.AutoOperationUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.IMManagerUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.UserApiRepo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberManager {

    /**
     * Set by onUserLogin, onUserRegister and onUserInfoUpdate, and set to null by onUserInfoClear;
     * nothing here reloads it from the database, so it stays null until one of those hooks runs.
     */
    private static UserBean currentUser;
    /**
     * Config values cached on first non-empty read; an empty config value is read again on every
     * call.
     */
    private static String showUserInformation;
    private static String nameCertificateLink;
    private static String realNameVerifyLink;

    /**
     * Falls back in order: the cached user's member id, then SETTING_USER_ID, then "-9999" when
     * both are missing. For example, with no cached user and an empty SETTING_USER_ID the result
     * is "-9999".
     */
    public static String getCurrentUserMemberIdForFavor() {
        return currentUser == null ?
                TextUtils.isEmpty(Variable.SETTING_USER_ID) ? "-9999" : Variable.SETTING_USER_ID : currentUser.getMember_id();
    }

    /**
     * USE_XY_MEMBER picks which of the two tokens counts, so isUserLogin and the report header
     * follow this choice.
     */
    public static String getUserToken() {
        return Variable.USE_XY_MEMBER ? Variable.SETTING_XY_USER_TOKEN : Variable.SETTING_USER_TOKEN;
    }


    /**
     * Only the harvest token is also cleared in shared preferences; the other tokens are reset in
     * memory only.
     */
    public static void clearUserToken() {
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_XY_USER_TOKEN = "";

        Variable.YOUZAN_ACCESS_TOKEN = "";
        Variable.YOUZAN_COOKIE_KEY = "";
        Variable.YOUZAN_COOKIE_VALUE = "";
        Variable.YOUZAN_OPEN_USER_ID = "";
        Variable.SETTING_DH_ACCESS_TOKEN = "";
        Variable.NEW_HARVEST_TOKEN = "";
        SharedPreferenceService.getInstance(BaseApplication.getInstance()).put(Constants.SP_NEW_HARVEST_TOKEN, "");
    }

    /**
     * Both deleteByWhere calls pass no condition, which wipes the stored user and YouZan rows.
     * GOLD_OR_JIFEN, MEMBER_GOLD and the real-name fields are not reset here.
     */
    public static void clearUserInfo() {
        Variable.IS_BIND_MOBILE = false;
        Variable.IS_FORCE_MOBILE_BIND = "0";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_AUTH_ID = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_MEMBER_NAME = "";
        Variable.SETTING_USER_TYPE = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.IS_EXIST_PASSWORD = "";
        Variable.IDENTITY_VERIFICATION_ISVERIFY = "";

        Variable.TUWENOL_SORT_ID = "";
        Variable.SUBSCRIBE_IS_BROADCAST = "";

        Variable.SETTING_USER_SEX = "";
        Variable.SETTING_USER_BIRTHDAY = "";

        Variable.MOD_XX_USER_NAME = "";
        Variable.MOD_XX_USER_ID = "";
        Variable.MOD_XX_USER_AVATAR = "";
        Variable.MOD_XX_USER_MOBILE = "";
        Variable.MOD_XX_IM_TOKEN = "";
        Variable.MOD_XX_USER_SEX = 0;
        Variable.MOD_XX_USER_RECEIVE = 0;
        Variable.MOD_XX_IS_LOGIN = false;
        Variable.MOD_XX_SECRET = "";
        Variable.MOD_XX_SALT = "";

        Variable.RC_CLOUD_ID = "";
        Variable.RC_CLOUD_TOKEN = "";

        Util.getFinalDb().deleteByWhere(UserBean.class, null);
        Util.getFinalDb().deleteByWhere(YouZanBean.class, null);
    }

    /**
     * With USE_XY_MEMBER true, only a non-empty XY token counts as logged in, even if
     * SETTING_USER_TOKEN is set.
     */
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * currentUser is assigned before saveUserInfo so later readers such as getJSUserInfo see the
     * new bean.
     */
    public static void onUserLogin(Context context, UserBean bean) {
        currentUser = bean;
        saveUserInfo(bean);
        // The notice screen is shown at most once. The flag is stored only after the screen is
        // launched, so a user who already has children listed is checked again at the next login.
        boolean isShowChildInfo = ConvertUtils.toBoolean(SharedPreferenceService
                .getInstance(context).get(Constants.first_show_info_dialog, ""));
        if (!isShowChildInfo) {
            if (TextUtils.isEmpty(showUserInformation)) {
                showUserInformation = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showUserInformation", "");
            }
            if (ConvertUtils.toBoolean(showUserInformation)) {
                getUserChildInfo(BaseApplication.getInstance(), new UserChildInfoListener() {
                    @Override
                    public void onSuccess(List<UserChildInfoBean> list) {
                        if (list == null || list.size() == 0) {
                            // The 500 ms delay posts the screen launch through the context's
                            // handler rather than opening it inside the network callback. If
                            // getUserChildInfo finds no data field, it calls neither onSuccess nor
                            // onError, and no screen appears.
                            Util.getHandler(context).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Go2Util.startDetailActivity(context, "", "ModUserInformationNotice", null, null);
                                    SharedPreferenceService.getInstance(context).put(Constants.first_show_info_dialog, "1");
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onError(String errorInfo) {

                    }
                });
            }
        }
        // The credit call runs even in debug builds; the debug check below skips only the
        // user-info report and third-party statistics.
        CCMemberCreditUtil.creditOpration("login", null);

        if (Variable.IS_DEBUG)
            return;
        InfoReportUtil.postUserInfo(bean, DataRequestUtil.getInstance(context));
        ThirdStatisticsUtil.onUserLogin(bean);
    }

    /**
     * Registration only saves the user and reports to third-party statistics. It runs no credit
     * action, shows no child notice and sends no user-info report.
     */
    public static void onUserRegister(Context context, UserBean bean) {
        currentUser = bean;
        saveUserInfo(bean);

        if (Variable.IS_DEBUG)
            return;
        ThirdStatisticsUtil.onUserRegister(bean);
    }

    /**
     * Unlike login, this also posts the user's location; in debug builds both reports are skipped.
     */
    public static void onUserInfoUpdate(Context context, UserBean bean) {
        currentUser = bean;
        saveUserInfo(bean);

        if (Variable.IS_DEBUG)
            return;
        InfoReportUtil.postUserInfo(bean, DataRequestUtil.getInstance(context));
        InfoReportUtil.postUserLocation(context);
    }

    /**
     * Does nothing when no user is cached, so the new mobile reaches neither Variable nor the
     * stored row in that case.
     */
    public static void onUserMobileUpdate(Context context, String mobile) {
        if (currentUser != null) {
            currentUser.setMobile(mobile);
            onUserInfoUpdate(context, currentUser);
        }
    }

    /**
     * Passing null sends saveUserInfo down its clearing branch, which wipes tokens and profile
     * fields and still refreshes the common request settings.
     */
    public static void onUserInfoClear() {
        currentUser = null;
        saveUserInfo(null);
    }

    /**
     * Token merge: a non-empty token on the bean replaces the global one, and an empty one is
     * filled from the global value so the saved row keeps it. For example, a bean with an empty
     * access_token while SETTING_USER_TOKEN is "abc" leaves the global as "abc" and sets the
     * bean's token to "abc". Both merges must finish before getUserToken is read for the report
     * header.
     */
    private static void saveUserInfo(UserBean bean) {
        if (bean != null) {
            Variable.SETTING_USER_NAME = bean.getNick_name();
            Variable.SETTING_MEMBER_NAME = bean.getMember_name();
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                Variable.SETTING_USER_TOKEN = bean.getAccess_token();
            } else if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                bean.setAccess_token(Variable.SETTING_USER_TOKEN);
            }
            if (!TextUtils.isEmpty(bean.getCenter_token())) {
                Variable.SETTING_XY_USER_TOKEN = bean.getCenter_token();
            } else if (!TextUtils.isEmpty(Variable.SETTING_XY_USER_TOKEN)) {
                bean.setCenter_token(Variable.SETTING_XY_USER_TOKEN);
            }

            HashMap<String, Object> commonParams = new HashMap<>();
            commonParams.put("Member-User-Authorization", getUserToken());
            //设置用户登录，需要传用户token
            HGLNewsReport.updateCommonParams(commonParams);

            // The bind flags keep their previous values when the bean leaves them empty. Most of
            // the other fields below are overwritten even when the bean's value is null.
            if (!TextUtils.isEmpty(bean.getIs_bind_mobile())) {
                Variable.IS_BIND_MOBILE = ConvertUtils.toBoolean(bean.getIs_bind_mobile());
            }

            if (!TextUtils.isEmpty(bean.getIs_force_mobile_bind())) {
                Variable.IS_FORCE_MOBILE_BIND = bean.getIs_force_mobile_bind();
            }
            Variable.SETTING_USER_ID = bean.getMember_id();
            AutoOperationUtil.getInstance().updateAutoSwitch(Variable.SETTING_USER_ID);
            Variable.SETTING_DH_ACCESS_TOKEN = bean.getDh_access_token();
            Variable.SETTING_AUTH_ID = bean.getAuth_id();
            Variable.SETTING_USER_AVATAR = bean.getAvatar();
            Variable.SETTING_USER_NAME = bean.getNick_name();
            Variable.SETTING_MEMBER_NAME = bean.getMember_name();

            Variable.SETTING_USER_TYPE = bean.getType();
            Variable.SETTING_USER_MOBILE = bean.getMobile();
            Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
            Variable.IDENTITY_VERIFICATION_ISVERIFY = bean.getIsVerify();

            Variable.TUWENOL_SORT_ID = bean.getTuwenol_sort_id();
            Variable.SUBSCRIBE_IS_BROADCAST = bean.getSubcribe_is_broadcast();

                // The cloud id and token are stored before connect reads them back from Variable.
                // The display name passed in is chosen from the nick name and member name.
                Variable.RC_CLOUD_ID = bean.getRc_cloud_id();
                Variable.RC_CLOUD_TOKEN = bean.getRc_cloud_token();
            IMManagerUtils.connect(BaseApplication.getInstance(), Variable.RC_CLOUD_TOKEN
                    , Variable.RC_CLOUD_ID, ConvertUtils.outFirstNotEmpty(Variable.SETTING_USER_NAME, Variable.SETTING_MEMBER_NAME)
                    , Variable.SETTING_USER_AVATAR);

            Variable.SETTING_USER_SEX = bean.getSex();
            Variable.SETTING_USER_BIRTHDAY = bean.getBirthday();
            // Credit and gold values change only when the bean carries one, so a partial bean
            // cannot blank them.
            if (!Util.isEmpty(bean.getCredit1())) {
                Variable.GOLD_OR_JIFEN = bean.getCredit1();
            }

            if (!Util.isEmpty(bean.getGold())) {
                Variable.MEMBER_GOLD = bean.getGold();
            }
            // Delete-then-save keeps exactly one stored UserBean row.
            Util.getFinalDb().deleteByWhere(UserBean.class, null);
            Util.getFinalDb().save(bean);
        } else {
            clearUserToken();
            clearUserInfo();
        }
        // Runs on both branches so the request layer picks up the new or cleared state.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).addCommonConfigers();
    }

    /**
     * Defaults to a network refresh.
     */
    public static void getUserInfo(final Context mContext, final LoadUserInfoListener mLoadUserInfoListener) {
        getUserInfo(mContext, true, mLoadUserInfoListener);
    }

    /**
     * 获取用户信息
     *
     * @param mContext
     * @param updateFromNet 是否从接口获取(false:获取缓存)
     * @param mLoadUserInfoListener
     */
    public static void getUserInfo(final Context mContext, boolean updateFromNet, final LoadUserInfoListener mLoadUserInfoListener) {
        // On the network path the Variables and stored row are refreshed but currentUser is not
        // reassigned. On the cached path the listener is called without a null check, so callers
        // must pass one.
        if (updateFromNet) {
            UserApiRepo.getUserInfo(new Function1<UserBean, Unit>() {
                @Override
                public Unit invoke(UserBean userBean) {
                    if (userBean != null) {
                        saveUserInfo(userBean);
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.success(userBean);
                        }
                    } else {
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.error();
                        }
                    }
                    // Function1 has to return Unit; returning null is what the Java side does
                    // here.
                    return null;
                }
            });
        } else {
            if (currentUser != null) {
                mLoadUserInfoListener.success(currentUser);
            } else {
                mLoadUserInfoListener.error();
            }
        }
    }


    public static String getJSUserInfo() {
        return getJSUserInfo(null);
    }

    /**
     * A caller-supplied map is filled in place and its own entries are kept unless a key below
     * overwrites them. The result has the shape {"userInfo":{...}}.
     */
    public static String getJSUserInfo(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        if (!TextUtils.isEmpty(Variable.SETTING_USER_NAME)) {
            // username is always URL-encoded, whereas member_name follows the needUrlEncoded
            // config, which defaults to "1" (encode).
            params.put("username", EncodeUtils.urlEncode(Variable.SETTING_USER_NAME));
        }
        params.put("picurl", Variable.SETTING_USER_AVATAR);
        params.put("userid", Variable.SETTING_USER_ID);
        params.put("userTokenKey", Variable.SETTING_USER_TOKEN);
        params.put("userXYTokenKey", Variable.SETTING_XY_USER_TOKEN);

        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            // telephone is always present, as an empty string when no mobile is known.
            params.put("telephone", Variable.SETTING_USER_MOBILE);
        } else {
            params.put("telephone", "");
        }
        // Only the verify status "2" maps to "1"; any other value, including an empty one, maps to
        // "0".
        params.put("real_name_certificate", TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY) ? "1" : "0");
        params.put("real_name", Variable.USER_REAL_NAME);
        params.put("user_identification", Variable.USER_IDENTIFICATION);

        if (!TextUtils.isEmpty(Variable.SETTING_MEMBER_NAME)) {
            boolean need_urlencoded = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/needUrlEncoded", "1"));
            if (need_urlencoded) {
                params.put("member_name", EncodeUtils.urlEncode(Variable.SETTING_MEMBER_NAME));
            } else {
                params.put("member_name", Variable.SETTING_MEMBER_NAME);
            }
        }

        // Operator, unit, site, binding and time fields are added only when a user is cached, not
        // just when the Variables are set.
        if (currentUser != null) {
            Map<String, String> mobile_operator = new HashMap<>();
            mobile_operator.put("province", currentUser.getMobile_province());
            mobile_operator.put("city", currentUser.getMobile_city());
            mobile_operator.put("operator", currentUser.getMobile_operator());
            mobile_operator.put("area_code", currentUser.getMobile_area_code());
            params.put("mobile_operator", mobile_operator);
            params.put("unit_id", currentUser.getUnit_id());
            params.put("unit_name", currentUser.getUnit_name());
            params.put("site_id", currentUser.getSite_id());

            List<BindPlatBean> beans = currentUser.getBindPlats();
            if (beans != null) {
                // If several bindings have the type "weixin", the last one's id ends up in
                // weixin_open_id.
                for (int i = 0; i < beans.size(); i++) {
                    BindPlatBean bean = beans.get(i);
                    if ("weixin".equals(bean.getType())) {
                        params.put("weixin_open_id", bean.getPlatform_id());
                    }
                }
            }
            String create_time = currentUser.getCreateTime();
            if (!TextUtils.isEmpty(create_time)) {
                params.put("user_create_time", create_time);
            }

            String last_login_time = currentUser.getLastLoginTime();
            if (!TextUtils.isEmpty(last_login_time)) {
                params.put("user_last_login_time", last_login_time);
            }
            String third_bind_org = currentUser.getThird_bind_org();
            if (!TextUtils.isEmpty(third_bind_org)) {
                // third_bind_org holds JSON array text, which fastjson parses into a List so it
                // nests as an array instead of a quoted string.
                List third_bind_org_list = JSON.parseObject(third_bind_org, List.class);
                params.put("third_bind", third_bind_org_list);
            }
        }

        return "{\"userInfo\":" + JsonUtil.map2json(params) + "}";
    }


    /**儿童管家-增加子女信息**/
    public static void addUserChildInfo(final Context mContext, HashMap<String, Object> params, final UserChildInfoListener userChildInfoListener){
        // The response body is not inspected: any success response reports onSuccess(null), so
        // callers that need fresh data must fetch the list again.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/addFamily");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onSuccess(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onError(error);
                }
            }
        }, params);
    }


    /**儿童管家-删除子女信息**/
    public static void deleteUserChildInfo(final Context mContext, String id, final UserChildInfoListener userChildInfoListener){
        // The delete URL is built from the same addFamily key with the record id added through
        // getPutUrl.
        String url = ConfigureUtils.getPutUrl(ConfigureUtils.api_map,"userInfo/addFamily",id);
        DataRequestUtil.getInstance(mContext).delete(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onSuccess(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onError(error);
                }
            }
        });
    }

    /**儿童管家-获取用户子女信息**/
    public static void getUserChildInfo(final Context mContext, final UserChildInfoListener userChildInfoListener) {
        // The request goes through the application instance, while mContext is used only for
        // validating the response.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/addFamily");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Expected shape is response.result.data as a JSON array of child records. If
                // validation fails or result or data is empty, no listener method is called at
                // all.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String result = JsonUtil.parseJsonBykey(jsonObj, "result");
                        if (!TextUtils.isEmpty(result)) {
                            String data = JsonUtil.parseJsonBykey(new JSONObject(result), "data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONArray array = new JSONArray(data);
                                List<UserChildInfoBean> list = new ArrayList<>();
                                // Each array element becomes one bean with its fields copied as
                                // strings; an empty array still reaches onSuccess as an empty
                                // list.
                                for (int i = 0; i < array.length(); i++) {
                                    UserChildInfoBean bean = new UserChildInfoBean();
                                    JSONObject object = array.getJSONObject(i);
                                    bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                                    bean.setMember_id(JsonUtil.parseJsonBykey(object, "member_id"));
                                    bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                                    bean.setSex(JsonUtil.parseJsonBykey(object, "sex"));
                                    bean.setBirth(JsonUtil.parseJsonBykey(object, "birth"));
                                    bean.setZodiac(JsonUtil.parseJsonBykey(object, "zodiac"));
                                    bean.setRelationship(JsonUtil.parseJsonBykey(object, "relationship"));
                                    bean.setCreated_at(JsonUtil.parseJsonBykey(object, "created_at"));
                                    bean.setUpdated_at(JsonUtil.parseJsonBykey(object, "updated_at"));
                                    list.add(bean);
                                }
                                if (userChildInfoListener != null) {
                                    userChildInfoListener.onSuccess(list);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure reports onError with an empty message rather than the
                        // exception text.
                        e.printStackTrace();
                        if (userChildInfoListener != null) {
                            userChildInfoListener.onError("");
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onError(error);
                }
            }
        });
    }

    /**
     * 更新子女信息
     *
     * @param id 数据对应主键id
     */
    public static void updateChildInfoData(String id, HashMap<String, Object> params, final UserChildInfoListener userChildInfoListener) {
        // Sends an update for the record with the given id, using the same addFamily key; as with
        // add, success reports null.
        String url = ConfigureUtils.getPutUrl(ConfigureUtils.api_map,"userInfo/addFamily",id);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).put(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onSuccess(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // A failed update is reported to the listener.
            @Override
            public void errorResponse(String error) {
                if (userChildInfoListener != null) {
                    userChildInfoListener.onError(error);
                }
            }
        }, params);
    }

    /**
     * 自动签到
     */
    public static void autoSignIn(Context context) {
        // The config value is the full sign-in URL, and sign-in is skipped when it is empty. The
        // date is today's date in yyyy-MM-dd form, and either outcome is only logged.
        String auto_sign_in = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/auto_sign_in", "");
        if (!TextUtils.isEmpty(auto_sign_in)) {
            HashMap<String, Object> signInParams = new HashMap<>();
            signInParams.put("sign_in_date", DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd"));
            DataRequestUtil.getInstance(context).post(auto_sign_in, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    LogUtil.d(response);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    LogUtil.d(error);
                }
            }, signInParams);
        }
    }

    public static void getXYToken(final Context context) {
        getXYToken(context, null);
    }

    /**
     * Exchanges the access token for an XY token only when no XY token is held yet; otherwise it
     * reports success at once.
     */
    public static void getXYToken(final Context context, final ChannelDataCallback dataCallback) {
        if (TextUtils.isEmpty(Variable.SETTING_XY_USER_TOKEN)) {
            String token_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/exchangeToken");
            // The parameter is appended with a leading '&', so the configured URL is expected to
            // already carry a query string.
            token_url += "&access_token=" + Variable.SETTING_USER_TOKEN;
            DataRequestUtil.getInstance(context).request(token_url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(context, response, false)) {
                        try {
                            JSONObject re = new JSONObject(response);
                            JSONObject resultObj = re.optJSONObject("result");
                            if (resultObj != null) {
                                // A response without a result object leaves the token unchanged
                                // yet still reports true below. A JSONException calls no callback.
                                Variable.SETTING_XY_USER_TOKEN = JsonUtil.parseJsonBykey(resultObj, "access_token");
                            }
                            if (dataCallback != null) {
                                dataCallback.dataCallback(true, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (dataCallback != null) {
                            dataCallback.dataCallback(false, null);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (dataCallback != null) {
                        dataCallback.dataCallback(false, null);
                    }
                }
            });
        } else {
            if (dataCallback != null) {
                dataCallback.dataCallback(true, null);
            }
        }
    }

    // 检测是否实名认证
    public static void checkIsVerify(Context mContext, IGoNextListener listener) {
        // A missing RealNameVerifyLink config lets the caller proceed. Otherwise only the status
        // "2" (the same value getJSUserInfo reports as certified) skips the prompt.
        if (TextUtils.isEmpty(realNameVerifyLink)) {
            realNameVerifyLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/RealNameVerifyLink", "");
        }
        if (TextUtils.isEmpty(realNameVerifyLink)) {
            if (listener != null) {
                listener.goNext(true);
            }
            return;
        }

        if (!TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
            goCertification(mContext, realNameVerifyLink, listener);
        } else {
            if (listener != null) {
                listener.goNext(true);
            }
        }
    }

    public static void goCertification(final Context context) {
        goCertification(context, null);
    }

    /**
     * Uses the nameCertificateLink config, which is cached once it is non-empty; an empty link
     * lets the caller proceed without a prompt.
     */
    public static void goCertification(final Context context, final IGoNextListener listener) {
        if (TextUtils.isEmpty(nameCertificateLink)) {
            nameCertificateLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/nameCertificateLink", "");
        }
        goCertification(context, nameCertificateLink, listener);
    }

    /**
     * goNext(true) is returned only when there is no link. Once the prompt is shown, both buttons
     * report goNext(false), and confirm also opens the certification link.
     */
    public static void goCertification(final Context context, final String certificateLink, final IGoNextListener listener) {
        if (TextUtils.isEmpty(certificateLink)) {
            if (listener != null) {
                listener.goNext(true);
            }
            return;
        }

        // The statement URL is the configured collect_user_info base followed by the privacy
        // string resource.
        String statement_url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/collect_user_info", "") + ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.url_privacy);

        PermissionBaseUtil.showPermissionPrivacy(context, ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.title_collect_user_info), statement_url, "立即认证", "下次再说", 3.0f, null, new PermissionBaseUtil.PermissionCallbck() {
            @Override
            public void confirm() {
                if (listener != null) {
                    listener.goNext(false);
                }
                Go2Util.goTo(context, certificateLink, "", "", null);
            }

            @Override
            public void cancle() {
                if (listener != null) {
                    listener.goNext(false);
                }
            }
        });
    }
}
