/*
 * Shows a form for reporting a piece of content and posts the report to the server. onCreate reads
 * the target id, title, content and user fields from the launch bundle. It then builds the views,
 * requests the list of reasons and registers with LoginUtil, which onDestroy undoes. Each reason
 * becomes a radio button in one of two side-by-side RadioGroups, and the button's view id is its
 * index in column_data. The choice listeners keep only one button checked across both groups and
 * record that index, which submitConfirm later uses to look up the reason_id. Submitting needs a
 * user token, and if there is none it sends the user to login first and submits once login
 * succeeds.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeBaseReportActivity extends BaseSimpleActivity {
    private LinearLayout radiogroup_ll;
    private RadioGroup radioGroup_left;
    private RadioGroup radioGroup_right;
    private RadioButton default_radio;
    private EditText reason;
    private TextView submmit;
    /**
     * Reasons parsed from the report_reason response; a checked button's id indexes into this
     * list.
     */
    private ArrayList<ContributeReportBean> column_data;
    private String content_title;
    private String content;
    private String id_2;
    /**
     * Set while one group is cleared from the other group's listener, so the listener that
     * clearCheck triggers does nothing.
     */
    private boolean isChangeGroup;
    private String reason_radio;
    /**
     * Index of the chosen reason in column_data; -1 means none chosen, and submitConfirm refuses
     * to post then.
     */
    private int reason_radio_id = -1;
    private String userid;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getResources().getString(R.string.contribute_report));
        setContentView(R.layout.contribute_create_report);
        // bundle, api_data, mContext and mDataRequestUtil come from BaseSimpleActivity and must be
        // ready before this point.
        id_2 = bundle.getString("id");
        content_title = bundle.getString("content_title");
        content = bundle.getString("content");
        userid = bundle.getString("userid");
        username = bundle.getString("username");
        initViews();
        // Runs after initViews because the response callback enables or disables submmit and fills
        // the radio groups.
        getColumn();
        setListener();
        LoginUtil.getInstance(mContext).register(this);
    }

    /**
     * Requests the report reasons. Submit stays enabled only when the response passes validation,
     * so a failed load leaves no way to send a report with no reasons.
     */
    private void getColumn() {
        String param_registry = ConfigureUtils.getUrl(api_data, "report_reason");
        mDataRequestUtil.request(param_registry, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mContext, json, false)) {
                    submmit.setEnabled(false);
                    return;
                }
                submmit.setEnabled(true);
                setColumn2View(json);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String url) {
                if (!Util.isConnected())
                    showToast(getResources().getString(R.string.error_connection), 100);
            }
        });
    }

    protected void setColumn2View(String json) {
        column_data = ContributeJsonUtil.getReportReason(json);
        // A null or empty reason list adds no buttons; the layout's groups stay empty.
        if (column_data != null && column_data.size() > 0) {
            int count = column_data.size();
            /*
             *  每一列 按照排序来 优先排在左边 左边(count / 2  如果count是 单数
             *  为 count / 2 + 1 )index 为num 右边放在左边 对于
             *  右边index = num + 1
             */
            if (count == 1) {

                // A single reason goes in the left group and starts checked.
                radioGroup_left.addView(getCommenRadioButton(0, true));

            } else {
                if (count % 2 == 0) {
                    // i is advanced twice per pass, once inside the call and once by the loop. For
                    // count 4 this gives left 0, right 1, then left 2, right 3.
                    for (int i = 0; i < count; i++) {
                        radioGroup_left.addView(getCommenRadioButton(i, false));
                        radioGroup_right.addView(getCommenRadioButton(++i, false));
                    }
                } else {
                    int i = 0;
                    // Pairs are placed while j < count - 1, and the update copies j into i. For
                    // count 5: left 0, right 1, then left 2, right 3, leaving i = 4.
                    for (int j = 0; j < count - 1; i = j) {
                        radioGroup_left.addView(getCommenRadioButton(j, false));
                        radioGroup_right.addView(getCommenRadioButton(++j, false));
                        ++j;
                    }
                    // The unpaired last index goes in the left group, so with odd counts the left
                    // column is one longer.
                    if (i < count) {
                        radioGroup_left.addView(getCommenRadioButton(i, false));
                    }
                }
            }
        }
    }

    /**
     * Builds one reason button whose view id is its list index i. radioGroupChecked relies on this
     * to map a click back to column_data.
     */
    private RadioButton getCommenRadioButton(int i, boolean isSelect) {
        RadioButton button = new RadioButton(mContext);
        button.setText(" "+column_data.get(i).getReason());
        button.setTextColor(0xff333333);
        button.setChecked(isSelect);
        button.setId(i);
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(45)));
        button.setButtonDrawable(R.drawable.contribute_radiobutton_selector);
        return button;
    }


    @SuppressWarnings("unused")
    private void showInput() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setListener() {
        radioGroup_left.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioGroupChecked(group, checkedId);
            }
        });
        radioGroup_right.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioGroupChecked(group, checkedId);
            }
        });
        submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user token means not logged in. The toast is shown first, and a Handler
                // opens the login screen 500 ms later.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.login_first), 100);
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    // The report is sent only after a successful login; if the
                                    // user backs out, nothing is posted.
                                    submitConfirm();

                                }
                            });
                        }
                    };
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    submitConfirm();
                }
            }
        });
    }

    /**
     * Called by both groups. Checking a button in one group clears the other group, so only one
     * reason is checked across both columns.
     */
    private void radioGroupChecked(RadioGroup radioGroup, int checkedId) {
        // clearCheck reports checkedId -1 to the cleared group's listener. The -1 check and
        // isChangeGroup both keep that call from overwriting the current choice.
        if (radioGroup != null && checkedId > -1 && !isChangeGroup) {
            if (radioGroup.equals(radioGroup_left)) {
                isChangeGroup = true;
                radioGroup_right.clearCheck();
                isChangeGroup = false;
            } else if (radioGroup.equals(radioGroup_right)) {
                isChangeGroup = true;
                radioGroup_left.clearCheck();
                isChangeGroup = false;
            }
            // The checked id equals the reason's list index, so the same number serves to find the
            // button and as reason_radio_id.
            RadioButton selectButton = (RadioButton) mActivity.findViewById(checkedId);
            reason_radio = selectButton.getText().toString().trim();
            reason_radio_id = checkedId;
            submmit.setTextColor(0xffffffff);
            submmit.setBackground(ShapeUtil.getDrawable(Util.toDip(5), Variable.MAIN_COLOR));
        }
    }


    private void initViews() {
        radiogroup_ll = (LinearLayout) findViewById(R.id.radiogroup_ll);
        radioGroup_left = (RadioGroup) findViewById(R.id.radiogroup1);
        radioGroup_right = (RadioGroup) findViewById(R.id.radiogroup2);
        reason = (EditText) findViewById(R.id.reason);
        submmit = (TextView) findViewById(R.id.submmit);
        submmit.setBackground(ShapeUtil.getDrawable(Util.toDip(5), Variable.MAIN_COLOR));
    }

    /**
     * Builds the report parameters and posts them to report_create. With no reason selected, it
     * only shows the choose-a-type toast.
     */
    private void submitConfirm() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_uniqueid", "contribute");
        params.put("mod_uniqueid", "contribute");
        params.put("userid", userid);
        params.put("content_id", id_2);
        // An empty title falls back to the content text before being sent.
        if (Util.isEmpty(content_title))
            content_title = content;
        params.put("content_title", content_title);
        params.put("content", content);
        params.put("username", username);
        // Both authorization keys are added only when the token is not empty.
        if (!Util.isEmpty(Variable.SETTING_XY_USER_TOKEN)) {
            params.put("Member-User-Authorization", Variable.SETTING_XY_USER_TOKEN);
            params.put("access_token", Variable.SETTING_XY_USER_TOKEN);
        }
        // reason_radio_id must be a valid index into column_data. For example, with 3 reasons, ids
        // 0 to 2 pass, while -1 or a stale larger id goes to the toast branch.
        if (column_data != null && reason_radio_id < column_data.size() && reason_radio_id != -1) {
            params.put("reason_id", column_data.get(reason_radio_id).getReason_id());
            // The free-text explanation is optional and only sent when something was typed.
            if (!Util.isEmpty(reason.getText().toString())) {
                params.put("report_content", reason.getText().toString());
            }
            String param_registry = ConfigureUtils.getUrl(api_data, "report_create");
            mDataRequestUtil.post(param_registry, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response_data) {
                    // On success, a non-empty "result" string from the response is shown.
                    // Otherwise a default success message is shown, and the screen closes in both
                    // cases.
                    if (ValidateHelper.isHogeValidData(mContext, response_data, false)) {
                        String meg = "";
                        try {
                            JSONObject object = new JSONObject(response_data);
                            meg = JsonUtil.parseJsonBykey(object, "result");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if(!Util.isEmpty(meg)){
                            showToast(meg,0);
                        }else{
                            showToast(getResources().getString(R.string.contribute_report_success), 102);
                        }
                        goBackFI_SR();
                    } else {
                        try {
                            // Server errors are read only when the body names ErrorText or
                            // ErrorCode. ErrorText is preferred, ErrorCode is used when the text
                            // is empty or the literal "null", and nothing is shown if both are
                            // missing. Parse errors are caught.
                            if (response_data.contains("ErrorText") || response_data.contains("ErrorCode")) {
                                JSONObject obj = new JSONObject(response_data);
                                String msg = JsonUtil.parseJsonBykey(obj, "ErrorText");
                                String code = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                                if (Util.isEmpty(msg) || TextUtils.equals(msg, "null")) {
                                    if (!Util.isEmpty(code) && !TextUtils.equals(code, "null")) {
                                        msg = code;
                                    }
                                }
                                if (!Util.isEmpty(msg) && !TextUtils.equals(msg, "null")) {
                                    CustomToast.showToast(mContext, msg, 100);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String url) {
                    // On a network failure the toast appears only when the device is offline.
                    if (!Util.isConnected())
                        showToast(getResources().getString(R.string.error_connection), 100);
                }
            }, params);
        } else {
            CustomToast.showToast(mContext, getResources().getString(R.string.contribute_report_type), 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
