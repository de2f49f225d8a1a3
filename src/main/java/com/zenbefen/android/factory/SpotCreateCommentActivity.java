/*
 * Lets the user write a comment on a topic or a new report on a thread, as chosen by the
 * sendComment flag in the launch bundle. onCreate reads the bundle and the module's api config,
 * then wires the views. Tapping submit builds the request params from the typed text and posts
 * them to the comment or thread endpoint. On a valid response the activity shows the server's
 * message, sends a comment statistic, sets result 111 and posts freshComment. Every close path in
 * this class runs through goBack, which posts finishComment under the module sign before
 * finishing.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpotCreateCommentActivity extends Activity {
    private Context mContext;
    private TextView mSubmitTv;
    private TextView mCloseView;
    private TextView mShareTitle;
    private EditText mContent;
    private String sign;
    private String topic_id;
    private String content;
    private String thread_id;
    private String tid;
    /**
     * true sends a comment to tuwenol_interact, and false creates a thread through create_thread;
     * this also picks the title and param keys.
     */
    private boolean sendComment;
    private Map<String, String> api_data;
    private CloudStatisticsShareBean statisticsShareBean;
    private String commentReplyHint;
    /**
     * Rebuilt from scratch on each submit, so keys from an earlier attempt never carry over.
     */
    HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.spot1_create_comment_layout);
        // Stretches the window to the full display width; the height is left to the layout.
        setFullScreen();

        getIntentData();
        initViews();
    }

    /**
     * Comment mode sends content, topic_id, type "comment" and thread_id, while thread mode sends
     * the text as "thread" with tid and thread_id; content must already hold the typed text.
     */
    private void initParams() {
        if (sendComment) {
            params = new HashMap<>();
            params.put("content", content);
            params.put("topic_id", topic_id);
            params.put("type", "comment");
            params.put("thread_id", thread_id);
        } else {
            params = new HashMap<>();
            params.put("thread", content);
            params.put("tid", tid);
            params.put("thread_id", thread_id);
        }
    }

    private void setFullScreen() {
        WindowManager wm = getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = defaultDisplay.getWidth();
        getWindow().setAttributes(params);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        // With no "extra" bundle, sign is empty, the ids stay null and sendComment stays false, so
        // the screen opens in report mode.
        sign = bundle != null ? bundle.getString("sign") : "";

        if (bundle != null) {
            topic_id = bundle.getString("topic_id");
            thread_id = bundle.getString("thread_id");
            tid = bundle.getString("tid");
            sendComment = bundle.getBoolean("sendComment");
            statisticsShareBean = (CloudStatisticsShareBean) bundle.getSerializable("statiscsBean");
        }
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        // api_data is null when the sign has no module config, and the submit URL is looked up
        // from it.
        api_data = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;

        // The hint comes from the global config and overrides the layout hint only when non-empty.
        commentReplyHint = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//commentReplyHint", "");
    }

    private void initViews() {
        //提交按钮
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        //关闭按钮
        mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
        //标题
        mShareTitle = (TextView) findViewById(R.id.share_title);
        if (sendComment) {
            mShareTitle.setText("发评论");
        } else {
            mShareTitle.setText("发报道");
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                goBack();
            }
        });
        mSubmitTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Without a connection, a toast is shown and nothing is posted, so the submit
                // button stays enabled.
                if (!Util.isConnected()) {
                    CustomToast.showToast(SpotCreateCommentActivity.this, R.string.no_connection, 100);
                    return;
                }
                createComment();
            }
        });

        mContent = (EditText) findViewById(R.id.comment_edit_input);
        if (!TextUtils.isEmpty(commentReplyHint)) {
            mContent.setHint(commentReplyHint);
        }
        // Focuses the input and opens the keyboard straight away so the user can type at once.
        mContent.requestFocus();
        Util.showSoftInput(mContent);
    }

    public void goBack() {
        // Listeners registered under this sign receive finishComment on every close, whether or
        // not anything was sent.
        EventUtil.getInstance().post(sign, "finishComment", null);
        finish();
        overridePendingTransition(R.anim.slide_null, R.anim.slide_out_bottom);
    }

    /**
     * Any touch that no child view consumes, such as a tap outside the input panel, closes the
     * screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        goBack();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void createComment() {
        content = mContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(this, R.string.create_comment_content, 100);
            return;
        }
        // Disabled until a response arrives so that repeated taps cannot post the same text twice;
        // both callbacks enable it again.
        mSubmitTv.setClickable(false);
        initParams();

        String url = sendComment ? ConfigureUtils.getUrl(api_data, "tuwenol_interact") : ConfigureUtils.getUrl(api_data, "create_thread");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                String alert = "";
                // A response that fails validation skips the toast, statistic and result but still
                // closes the screen below.
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    String copywriting = "";
                    String copywriting_credit = "";
                    try {
                        // Only the first element of the response array is read; a parse error
                        // leaves both texts empty and falls back to the default message.
                        JSONArray array = new JSONArray(result);
                        JSONObject copywritingJson = (JSONObject) array.get(0);
                        if (copywritingJson != null && copywritingJson.has("copywriting")) {
                            copywriting = JsonUtil.parseJsonBykey(copywritingJson, "copywriting");
                            copywriting_credit = JsonUtil.parseJsonBykey(copywritingJson, "copywriting_credit");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For example, an empty copywriting with credit "+5" gives "发送成功，+5", and
                    // copywriting "Thanks" with no credit gives just "Thanks".
                    if (TextUtils.isEmpty(copywriting)) {
                        alert = "发送成功";
                    } else {
                        alert = copywriting;
                    }

                    if (!TextUtils.isEmpty(copywriting_credit)) {
                        alert = alert + "，" + copywriting_credit;
                    }
                    CustomToast.showToast(mContext, alert, 102);
                    commentSucessUploadStatitic();
                    // Result code 111 tells the caller that a post went through.
                    setResult(111);
                    EventUtil.getInstance().post(sign, "freshComment", null);
                }
                // The screen closes after any successful HTTP response, valid or not.
                goBack();
                mSubmitTv.setClickable(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // On error the screen stays open with the typed text, so the user can try again.
                mSubmitTv.setClickable(true);
                ValidateHelper.showFailureError(SpotCreateCommentActivity.this, errorMsg);
            }
        }, params);
    }

    private void commentSucessUploadStatitic() {
        // The comment statistic is sent only when the caller passed a statistics bean under
        // "statiscsBean".
        if (statisticsShareBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.comment)));
        }
    }

}
