/*
 * Runs the real-name verification screen, where a user enters name, ID card number, phone and an
 * SMS code and submits them to the server. If the stored or freshly loaded user is already
 * verified, the form is shown read-only instead. The code works against one of two server APIs,
 * chosen by Variable.USE_XY_MEMBER, for sending codes, committing and reading back verified
 * details. Text watchers and the agreement checkbox keep five boolean flags in step with the form,
 * and enableCommitView turns them into the commit button state. Sending a code starts a 60-second
 * countdown on a scheduled executor, and each tick is posted back to the UI thread through
 * setCode.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen is driven by a local database read in onCreate, a network user refresh on every
 * onResume, and user actions on the send-code, commit, agreement and program views.
 */
public class RealNameVerificationActivity extends BaseSimpleActivity {
    private RelativeLayout root_view;
    private LinearLayout ll_error_tip;
    private TextView tv_error_tip;
    private TextView tv_tips;
    private LinearLayout ll_verify_success;
    private EditText edit_name;
    private EditText edit_id_card;
    private EditText edit_phone;
    private TextView tv_send_verify_code;
    private EditText edit_verify_code;
    private LinearLayout ll_check;
    private ImageView img_check;
    private TextView tv_real_name_verification;
    private TextView tv_commit;
    private View line4;
    private LinearLayout ll_verify_code;
    /**
     * User record whose verification fields are shown once verified; set from the database or the
     * refreshed user info, and requestRealNameDetail writes the server's identity fields into it.
     */
    private UserBean dataBean;
    /**
     * These five input flags are all ANDed by enableCommitView; each watcher recomputes only its
     * own flag, so every flag must be updated by its own source for the button state to stay
     * correct.
     */
    private boolean isInputName = false;
    private boolean isInputIdCard = false;
    private boolean isInputPhone = false;
    private boolean isInputVerifyCode = false;
    private boolean isReadProtocol = false;
    private boolean isEnableCommit = false;
    private String title;
    /**
     * Raw, untrimmed phone text captured when the send button is pressed; the request itself uses
     * the trimmed value from getEditViewContent.
     */
    private String mobileForVerifyCode;
    /**
     * True while the countdown is running (set on the 59 tick, cleared on reset), so the phone
     * watcher does not re-enable the send button mid-countdown.
     */
    private boolean isSendVerifyCode = false;
    private TextView tv_program;
    /**
     * Optional link from the configuration; when empty, tv_program is hidden and its click does
     * nothing visible.
     */
    private String realNameAuthLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads realNameAuthLink and module_data, so both must already be loaded when it
        // runs; getUserFromDB may switch to the verified layout, and initData runs after it.
        setContentView(R.layout.usercenter0_real_name_verification_layout);
        initView();
        getUserFromDB();
        initData();
        // Listeners are attached last, so the phone prefill in initData does not trigger the phone
        // watcher, which is why initData sets isInputPhone itself.
        initListener();
    }

    /**
     * Reads the cached user whose access_token column equals the current token and takes only the
     * first match; nothing happens when there is no row, so the editable form stays visible.
     */
    private void getUserFromDB() {
        if (fdb == null) {
            fdb = Util.getFinalDb();
        }
        FinalDb finalDb = fdb;
        String[] columns = {"access_token"};
        List<UserBean> dataBeans = finalDb.findAllByWhere(UserBean.class, columns, new String[]{com.zenbefen.android.factory.variable.Variable.SETTING_USER_TOKEN});
        if (dataBeans != null && dataBeans.size() > 0) {
            UserBean userBean = dataBeans.get(0);
            if (userBean != null) {
                dataBean = userBean;
                // An isVerify of "2" is treated as already verified; the XY backend then fetches
                // the full details from the server, otherwise the cached bean's own fields are
                // shown.
                if (TextUtils.equals("2", dataBean.getIsVerify())) {
                    if (com.zenbefen.android.factory.variable.Variable.USE_XY_MEMBER) {
                        requestRealNameDetail();
                    } else {
                        showVerifySuccess(dataBean);
                    }
                }
            }
        }
    }

    /**
     * 获取最新的用户信息
     */
    private void getUseInfo() {
        // Same branching as getUserFromDB but with fresh server data, so a verification completed
        // elsewhere is picked up; failures are ignored and leave the current view unchanged.
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean bean) {
                if (bean != null) {
                    dataBean = bean;
                    if (TextUtils.equals("2", dataBean.getIsVerify())) {
                        if (com.zenbefen.android.factory.variable.Variable.USE_XY_MEMBER) {
                            requestRealNameDetail();
                        } else {
                            showVerifySuccess(dataBean);
                        }
                    }
                }

            }

            @Override
            public void error() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the verified state is re-checked after a round
        // trip to another page.
        getUseInfo();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Title from the launch bundle; an empty value makes initActionBar fall back to the
        // default heading.
        title = bundle.getString("title", "");
        // Empty string when no link is configured, which hides the program entry in initView.
        realNameAuthLink=ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/realNameAuthLink", "");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(TextUtils.isEmpty(title) ? "个人实名认证" : title);
    }

    /**
     * 初始化view
     */
    private void initView() {
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        ll_error_tip = (LinearLayout) findViewById(R.id.ll_error_tip);
        tv_error_tip = (TextView) findViewById(R.id.tv_error_tip);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_id_card = (EditText) findViewById(R.id.edit_id_card);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        tv_send_verify_code = (TextView) findViewById(R.id.tv_send_verify_code);
        edit_verify_code = (EditText) findViewById(R.id.edit_verify_code);
        img_check = (ImageView) findViewById(R.id.img_check);
        tv_real_name_verification = (TextView) findViewById(R.id.tv_real_name_verification);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        ll_verify_success = (LinearLayout) findViewById(R.id.ll_verify_success);
        ll_check = (LinearLayout) findViewById(R.id.ll_check);
        ll_verify_code = (LinearLayout) findViewById(R.id.ll_verify_code);
        line4 = findViewById(R.id.line4);
        tv_program=(TextView) findViewById(R.id.tv_program);
        // The program entry uses the module's button colour and is shown only when a
        // realNameAuthLink is configured.
        tv_program.setTextColor(ModuleData.getButtonBgColor(module_data));
        Util.setVisibility(tv_program,!TextUtils.isEmpty(realNameAuthLink));
    }

    /**
     * 初始化初始数据
     */
    private void initData() {
        // Sets the checkbox image and, through it, the first commit-button state while every flag
        // is still false.
        notifyImgCheckState();
        if (!TextUtils.isEmpty(com.zenbefen.android.factory.variable.Variable.SETTING_USER_MOBILE)) {
            Util.setText(edit_phone, com.zenbefen.android.factory.variable.Variable.SETTING_USER_MOBILE);
        }
        // Set directly because no watcher is attached yet; a prefilled mobile counts as entered
        // and enables the send-code button right away.
        isInputPhone = !TextUtils.isEmpty(com.zenbefen.android.factory.variable.Variable.SETTING_USER_MOBILE);
        enableSendVerifyCodeView(isInputPhone);
        enableCommitView();
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        // Tapping empty space on the root layout closes the soft keyboard.
        root_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.hideSoftInput(v);
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as entered; the real content checks happen on the
                // server after commit.
                isInputName = !TextUtils.isEmpty(edit_name.getText().toString());
                enableCommitView();
            }
        });
        edit_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputIdCard = !TextUtils.isEmpty(edit_id_card.getText().toString());
                enableCommitView();
            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the phone changes both the commit state and, unless a countdown is
                // running, the send-code button.
                isInputPhone = !TextUtils.isEmpty(edit_phone.getText().toString());
                enableCommitView();
                // During a countdown the button stays disabled; setCode(0) re-applies isInputPhone
                // when the countdown ends.
                if (!isSendVerifyCode) {
                    enableSendVerifyCodeView(isInputPhone);
                }
            }
        });
        edit_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputVerifyCode = !TextUtils.isEmpty(edit_verify_code.getText().toString());
                enableCommitView();
            }
        });
        img_check.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Toggles agreement acceptance; notifyImgCheckState swaps the image and recomputes
                // the commit state.
                isReadProtocol = !isReadProtocol;
                notifyImgCheckState();
            }
        });

        tv_real_name_verification.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the agreement page through the "About" route, with the protocol URL taken
                // from the API map.
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "0");
                bundle.putString("about_title", "实名认证协议");
                bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/realNameVerificationProtocol"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
            }
        });
        tv_send_verify_code.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A disabled button (no phone or countdown running) ignores taps even if a click
                // reaches it.
                if (!tv_send_verify_code.isEnabled()) {
                    return;
                }
                mobileForVerifyCode = edit_phone.getText().toString();
                // judgeMobile shows its own toast on an empty or badly formatted number, so here
                // the code only returns.
                if (!judgeMobile(mobileForVerifyCode)) {
                    tv_send_verify_code.setClickable(true);
                    return;
                }
                Util.hideSoftInput(edit_phone);
                // The keyboard is hidden before sending; sendCode starts the countdown at once,
                // before any reply.
                sendCode(getEditViewContent(edit_phone));
            }
        });
        tv_commit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The XY backend posts verify_type plus form fields to xy_verifyRealName; the
                // other backend posts to realNameVerification with the current user id.
                if (com.zenbefen.android.factory.variable.Variable.USE_XY_MEMBER) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("verify_type", "1");
                    params.put("name", getEditViewContent(edit_name));
                    params.put("ID", getEditViewContent(edit_id_card));
                    params.put("mobile", getEditViewContent(edit_phone));
                    params.put("verifycode", getEditViewContent(edit_verify_code));
                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_verifyRealName");
                    mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                Util.setVisibility(tv_tips, View.GONE);
                                String error_code = JsonUtil.parseJsonBykey(object, "ErrorCode");
                                String error_code1 = JsonUtil.parseJsonBykey(object, "error_code");
                                // A reply counts as accepted when either ErrorCode or error_code
                                // equals "0", covering both field names the server may use.
                                if (TextUtils.equals("0", error_code) || TextUtils.equals("0", error_code1)) {
                                    String resultString = JsonUtil.parseJsonBykey(object, "result");
                                    JSONObject result = new JSONObject(resultString);
                                    String is_verify = JsonUtil.parseJsonBykey(result, "is_verify");
                                    // Only is_verify "2" is success; requestRealNameDetail then
                                    // loads the verified data for display, and the user refresh
                                    // only updates stored info, with empty callbacks.
                                    if (TextUtils.equals(is_verify, "2")) {
                                        Util.setVisibility(ll_error_tip, View.GONE);
                                        requestRealNameDetail();
                                        Util.getUserInfo(mContext, new LoadUserInfoListener() {
                                            @Override
                                            public void success(UserBean bean) {
                                            }

                                            @Override
                                            public void error() {

                                            }
                                        });
                                    } else {
                                        String errorMessage = JsonUtil.parseJsonBykey(object, "error_message");
                                        // is_verify "3" always shows the generic failure text; any
                                        // other value shows the server's error_message, or the
                                        // generic text when it is empty.
                                        String tip = TextUtils.equals(is_verify, "3") ? "认证失败" : TextUtils.isEmpty(errorMessage) ? "认证失败" : errorMessage;
                                        Util.setVisibility(ll_error_tip, View.VISIBLE);
                                        Util.setText(tv_error_tip, tip);
                                    }
                                } else {
                                    String errorMessage = JsonUtil.parseJsonBykey(object, "error_message");
                                    String tip = TextUtils.isEmpty(errorMessage) ? "认证失败" : errorMessage;
                                    Util.setVisibility(ll_error_tip, View.VISIBLE);
                                    Util.setText(tv_error_tip, tip);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            // Network failures always show the generic failure text, never the
                            // server message.
                            LogUtil.e("认证失败" + error);
                            Util.setVisibility(tv_tips, View.GONE);
                            Util.setVisibility(ll_error_tip, View.VISIBLE);
                            Util.setText(tv_error_tip, "认证失败");
                        }
                    }, params);

                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("idcard", getEditViewContent(edit_id_card));
                    params.put("phone", getEditViewContent(edit_phone));
                    params.put("realname", getEditViewContent(edit_name));
                    params.put("code", getEditViewContent(edit_verify_code));
                    // The legacy API also needs the logged-in user id in addition to the form
                    // fields.
                    params.put("user_id", com.zenbefen.android.factory.variable.Variable.SETTING_USER_ID);

                    String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/realNameVerification");
                    mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                Util.setVisibility(tv_tips, View.GONE);
                                String error_code = JsonUtil.parseJsonBykey(object, "ErrorCode");
                                String error_code1 = JsonUtil.parseJsonBykey(object, "error_code");
                                if (TextUtils.equals("0", error_code) || TextUtils.equals("0", error_code1)) {
                                    Util.setVisibility(ll_error_tip, View.GONE);
                                    // On success the user info is reloaded and the verified layout
                                    // is built from that refreshed bean, not from the typed
                                    // values.
                                    Util.getUserInfo(mContext, new LoadUserInfoListener() {
                                        @Override
                                        public void success(UserBean bean) {
                                            showVerifySuccess(bean);
                                        }

                                        @Override
                                        public void error() {

                                        }
                                    });
                                } else {
                                    // The legacy API carries its error text under ErrorText,
                                    // unlike the XY reply's error_message.
                                    String errorMessage = JsonUtil.parseJsonBykey(object, "ErrorText");
                                    String tip = TextUtils.isEmpty(errorMessage) ? "认证失败" : errorMessage;
                                    Util.setVisibility(ll_error_tip, View.VISIBLE);
                                    Util.setText(tv_error_tip, tip);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            LogUtil.e("认证失败" + error);
                            Util.setVisibility(tv_tips, View.GONE);
                            Util.setVisibility(ll_error_tip, View.VISIBLE);
                            Util.setText(tv_error_tip, "认证失败");
                        }
                    }, params);
                }
            }
        });
        tv_program.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the configured realNameAuthLink with no bundle.
                Go2Util.goTo(mContext,"","", realNameAuthLink,null);
            }
        });
    }


    /**
     * 请求实名信息
     */
    private void requestRealNameDetail() {
        // Fetches the stored verification from xy_verifyRealName with a request call (the commit
        // uses post to the same endpoint), reading result.real_data.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_verifyRealName");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Util.setVisibility(tv_tips, View.GONE);
                    String error_code = JsonUtil.parseJsonBykey(object, "ErrorCode");
                    String error_code1 = JsonUtil.parseJsonBykey(object, "error_code");
                    // A nonzero code changes nothing else on screen; a missing result or real_data
                    // object throws JSONException, which is only logged.
                    if (TextUtils.equals("0", error_code) || TextUtils.equals("0", error_code1)) {
                        String resultString = JsonUtil.parseJsonBykey(object, "result");
                        JSONObject result = new JSONObject(resultString);
                        String real_data = JsonUtil.parseJsonBykey(result, "real_data");
                        JSONObject result_real_data = new JSONObject(real_data);
                        String identification = JsonUtil.parseJsonBykey(result_real_data, "identity_card");
                        String name = JsonUtil.parseJsonBykey(result_real_data, "real_name");
                        String mobile = JsonUtil.parseJsonBykey(result_real_data, "mobile");
                        // Copies identity_card, mobile and real_name into the shared dataBean, so
                        // it must already be set by the database read or user refresh.
                        dataBean.setIdentification(identification);
                        dataBean.setVarify_phone(mobile);
                        dataBean.setName(name);
                        showVerifySuccess(dataBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e("认证失败" + error);
                Util.setVisibility(tv_tips, View.GONE);
                Util.setVisibility(ll_error_tip, View.VISIBLE);
                Util.setText(tv_error_tip, "认证失败");
            }
        });
    }

    /**
     * 显示认证成功的视图
     */
    private void showVerifySuccess(final UserBean dataBean) {
        // Switches to the read-only verified layout: shows the success block, hides errors and
        // tips, fills and locks the three fields, and hides every input control.
        Util.setVisibility(ll_verify_success, View.VISIBLE);
        Util.setVisibility(ll_error_tip, View.GONE);
        Util.setVisibility(tv_tips, View.GONE);

        // Fields are disabled and set to a dark grey (#333333) text colour so the locked values
        // stay readable.
        Util.setText(edit_name, dataBean.getName());
        edit_name.setEnabled(false);
        edit_name.setTextColor(ColorUtil.getColor("#333333"));

        Util.setText(edit_id_card, dataBean.getIdentification());
        edit_id_card.setEnabled(false);
        edit_id_card.setTextColor(ColorUtil.getColor("#333333"));

        Util.setText(edit_phone, dataBean.getVarify_phone());
        edit_phone.setEnabled(false);
        edit_phone.setTextColor(ColorUtil.getColor("#333333"));

        // Hiding the send, code, agreement, commit and program views means the user cannot
        // resubmit from this state.
        Util.setVisibility(tv_send_verify_code, View.GONE);
        Util.setVisibility(ll_verify_code, View.GONE);
        Util.setVisibility(line4, View.GONE);
        Util.setVisibility(ll_check, View.GONE);
        Util.setVisibility(tv_commit, View.GONE);
        Util.setVisibility(tv_program,View.GONE);
    }


    private void notifyImgCheckState() {
        // Shows the checked or unchecked image for isReadProtocol, then recomputes the commit
        // state, because acceptance is one of its five conditions.
        ThemeUtil.setImageResource(img_check, isReadProtocol ? R.drawable.usercenter0_checked_icon : R.drawable.usercenter0_check_icon);
        enableCommitView();
    }

    /**
     * The countdown starts before the request; any failure reply calls dealSendCode, which stops
     * it and re-enables the button.
     */
    private void sendCode(String user_mobile) {
        countDown();
        if (com.zenbefen.android.factory.variable.Variable.USE_XY_MEMBER) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_mobileCode");
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", user_mobile);
            DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    String error_code = "";
                    try {
                        JSONObject data = new JSONObject(response);
                        error_code = data.optString("error_code");
                        // Any error_code other than "0" (including a missing field, which
                        // optString returns as empty) counts as failure; a parse exception is
                        // swallowed, so the countdown keeps running.
                        if (!TextUtils.equals(error_code, "0")) {
                            dealSendCode();
                        }
                    } catch (Exception e) {
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    dealSendCode();
                }
            }, params);
        } else {
            // The legacy API takes action=bind and the mobile as query parameters appended to the
            // configured URL, sent as a request rather than a post.
            String s = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_sendcode") + "&action=bind&mobile="+ user_mobile;
            mDataRequestUtil.request(s, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    // Failure is decided by ValidateHelper.isHogeValidData; a valid reply leaves
                    // the countdown to run out by itself.
                    if (!ValidateHelper.isHogeValidData(mContext, t)) {
                        dealSendCode();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    dealSendCode();
                }
            });
        }
    }


    /**
     * Stops the countdown executor if one exists and resets the button through setCode(0).
     */
    public void dealSendCode() {
        if (sendCodescheduled != null) {
            ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
        }
        setCode(0);
    }

    private void setCode(final int code) {
        // Posted to the UI thread because countDown calls this from the executor's worker thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 0 restores the label, re-enables the button only if a phone is entered, and
                // clears isSendVerifyCode.
                if (code == 0) {
                    tv_send_verify_code.setText(ResourceUtils.getString(R.string.get_verify_code));
                    enableSendVerifyCodeView(isInputPhone);
                    isSendVerifyCode = false;
                } else {
                    // 59 is the first tick after countDown sets TIME to 60, so the button is
                    // disabled and the countdown flag set exactly once per run.
                    if (code == 59) {
                        enableSendVerifyCodeView(false);
                        isSendVerifyCode = true;
                    }
                    tv_send_verify_code.setText(code + "s");
                }
            }
        });
    }

    /**
     * Executor running the current countdown; replaced on each countDown call and released by the
     * last tick or by dealSendCode.
     */
    private ScheduledExecutorService sendCodescheduled;
    /**
     * Seconds left in the countdown, written by the executor thread and read through setCode.
     */
    private int TIME = 60;

    /**
     * 新建线程，倒计时。
     */
    public void countDown() {
        // Resets TIME to 60 and schedules a tick every 1000 ms, starting at once. Example: tick 1
        // makes TIME 59 and disables the button; tick 60 makes TIME 0, releases the executor and
        // calls setCode(0), about 59 seconds after the first tick.
        try {
            TIME = 60;
            sendCodescheduled = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    TIME--;
                    // Clamped at 0 so the final label is the reset text rather than a negative
                    // count.
                    if (TIME <= 0) {
                        TIME = 0;
                        ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
                    }
                    setCode(TIME);
                }
            }, 0L, 1000L);

        } catch (Exception e) {
            e.printStackTrace();
            // If scheduling throws, any executor is released and the button reset, so it is not
            // left disabled.
            if (sendCodescheduled != null) {
                ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
                sendCodescheduled = null;
            }
            setCode(0);
        }

    }

    private void enableSendVerifyCodeView(boolean enable) {
        tv_send_verify_code.setEnabled(enable);
        // Besides disabling, the button is dimmed to half opacity so its state is visible.
        tv_send_verify_code.setAlpha(enable ? 1 : 0.5f);
    }

    private void enableCommitView() {
        // Commit is possible only with all four fields non-empty and the agreement accepted; the
        // background drawable mirrors that state.
        isEnableCommit = isInputName && isInputIdCard && isInputPhone && isInputVerifyCode && isReadProtocol;
        tv_commit.setEnabled(isEnableCommit);
        tv_commit.setBackground(ThemeUtil.getDrawable(isEnableCommit ? R.drawable.real_name_verification_commited_bg : R.drawable.real_name_verification_commit_bg));
    }

    /**
     * 检测手机号是否有效
     */
    public boolean judgeMobile(String phoneNum) {
        // An empty string or a number rejected by CheckUtil.checkTEL shows the mobile-error toast
        // and returns false.
        if (TextUtils.isEmpty(phoneNum) || !CheckUtil.checkTEL(phoneNum)) {
            showToast(com.zenbefen.android.factory.comploginbase.R.string.user_mobile_error, 0);
            return false;
        }
        return true;
    }

    private String getEditViewContent(EditText editText) {
        // Returns trimmed text, or an empty string when the view is null, so request parameters
        // are never null.
        return editText != null ? editText.getText().toString().trim() : "";
    }

}
