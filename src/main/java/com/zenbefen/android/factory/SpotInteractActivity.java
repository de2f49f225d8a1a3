/*
 * Shows a screen that slides in from the bottom, where the user types a comment or a reply and
 * posts it to an endpoint taken from the module's configuration. onCreate reads the global
 * quick-tip config, then the launch Bundle (sign, ids, the sendComment flag and a statistics
 * bean), then wires the views. A submit tap checks connectivity and member verification before
 * createComment builds the request map and posts it. The close button, the back key, any touch no
 * view consumes and every success callback all leave through goBack, which posts a finishComment
 * event keyed by sign before finishing.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SpotFixedCommentTipsAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpotInteractActivity extends Activity {

    /**
     * Request body for the create call, rebuilt by initParams on every submit so no keys carry
     * over from an earlier attempt.
     */
    HashMap<String, Object> params;

    /**
     * The "api" section of the module config found by sign, or null when no module data exists;
     * createComment looks the endpoint up here.
     */
    private Map<String, String> api_data;
    private String commentReplyHint;

    private String topic_id;
    private String thread_id;
    private String reply_id;
    private String content;
    private String sign;
    /**
     * True posts a top-level comment; false posts a reply that also carries reply_id. It also
     * picks the screen title.
     */
    private boolean sendComment;
    /**
     * May be null when the launcher passed none, in which case no comment statistics are reported.
     */
    private CloudStatisticsShareBean statiscsBean;
    private EditText mContent;
    private TextView mSubmitTv;
    private TextView mCloseView;
    private TextView mShareTitle;
    /**
     * Comma-separated quick phrases from config; when empty, the tip row is never shown.
     */
    private String fixed_comment_tips;
    private Context mContext;
    private RecyclerView recyclerView;
    private SpotFixedCommentTipsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixed_comment_tips = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/fixed_comment_tips", "");
        mContext = this;
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.spot1_create_comment_layout);
        setFullScreen();
        // Must run before initViews, because the title depends on sendComment and the input hint
        // depends on commentReplyHint.
        getIntentData();
        initViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    /**
     * Must run after createComment has read content into the field. Both branches send content,
     * topic_id, thread_id and type "comment"; only the reply branch adds reply_id.
     */
    private void initParams() {
        if (sendComment) {
            params = new HashMap<>();
            params.put("content", content);
            params.put("topic_id", topic_id);
            params.put("thread_id", thread_id);
            params.put("type", "comment");
        } else {
            params = new HashMap<>();
            params.put("content", content);
            params.put("topic_id", topic_id);
            params.put("thread_id", thread_id);
            params.put("type", "comment");
            params.put("reply_id",reply_id);
        }
    }

    private void setFullScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        // Only the width is forced to the display width; the height keeps whatever the layout and
        // theme give it.
        wmlp.width = display.getWidth();
        getWindow().setAttributes(wmlp);
    }

    private void getIntentData() {
        Bundle extras = getIntent().getBundleExtra("extra");
        // With no "extra" bundle, sign falls back to "", the ids stay null and sendComment stays
        // false, so the screen behaves as a reply screen.
        sign = extras != null ? extras.getString("sign") : "";
        if (extras != null) {
            topic_id = extras.getString("topic_id");
            thread_id = extras.getString("thread_id");
            reply_id = extras.getString("reply_id");
            statiscsBean = (CloudStatisticsShareBean) extras.getSerializable("statiscsBean");
            sendComment = extras.getBoolean("sendComment");
        }
        Map<String, String> data = ConfigureUtils.getModuleData(sign);
        // A null api_data is passed straight to ConfigureUtils.getUrl when the user submits.
        api_data = data != null ? ConfigureUtils.toMap(data.get("api")) : null;
        commentReplyHint = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//commentReplyHint", "");
    }

    private void initViews() {
        mSubmitTv = findViewById(R.id.comment_submit_to);
        mCloseView = findViewById(R.id.comment_cancle_btn);
        mShareTitle = findViewById(R.id.share_title);
        if (sendComment){
            mShareTitle.setText(getResources().getString(R.string.spot_live_send_comment));
        }else{
            mShareTitle.setText(getResources().getString(R.string.spot_live_send_reply));
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mSubmitTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Offline taps only show a toast. Online taps wait for MemberManager's callback,
                // and nothing is posted unless it reports isBindMobile as true.
                if (!Util.isConnected()) {
                    CustomToast.showToast(SpotInteractActivity.this, R.string.no_connection, 100);
                } else {
                    MemberManager.checkIsVerify(mContext, new IGoNextListener() {
                        @Override
                        public void goNext(boolean isBindMobile) {
                            if (isBindMobile) {
                                createComment();
                            }
                        }
                    });
                }
            }
        });
        mContent = (EditText) findViewById(R.id.comment_edit_input);
        // The layout's own hint is kept unless config supplies a non-empty one.
        if (!TextUtils.isEmpty(commentReplyHint)) {
            mContent.setHint(commentReplyHint);
        }

        if (!TextUtils.isEmpty(fixed_comment_tips)) {
            setFixedTips();
        }
    }

    private void setFixedTips() {
        // Tips keep their config order; for example "Nice,Agree" gives two items shown in a
        // horizontal row.
        final String[] tips = fixed_comment_tips.split(",");
        if (tips != null) {
            recyclerView = findViewById(R.id.spot_comment_recycler);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new SpotFixedCommentTipsAdapter(Arrays.asList(tips), this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SpotFixedCommentTipsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The tip is appended with no separator, so "Hi" plus "Nice" becomes "HiNice".
                    String contentStr = mContent.getText().toString() + tips[position];
                    mContent.setText(contentStr);
                }
            });
        }
    }

    public void goBack() {
        // The event is posted before finishing, so whatever listens on this sign learns that the
        // composer closed, whether or not a comment was sent.
        EventUtil.getInstance().post(sign, "finishComment", null);
        finish();
        // Called after finish() so the slide-out-to-bottom exit animation replaces the default
        // one.
        overridePendingTransition(R.anim.slide_null, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches that no view consumed, such as taps outside the input panel, and
        // treats them as a dismissal.
        goBack();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack so the finish event and exit animation still happen; every
        // other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 发评论
     */
    private void createComment() {
        // Stored in a field because initParams and the statistics report both read it later.
        content = mContent.getText().toString();
        // Empty input only shows a toast; the submit button is left clickable.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, getString(R.string.create_comment_content));
            return;
        }
        // Further taps are blocked until a response arrives, so one comment is not posted twice.
        // Both callbacks re-enable the button.
        mSubmitTv.setClickable(false);
        initParams();
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // An invalid response skips the toast, statistics and result code, but the screen
                // still closes below.
                if (ValidateHelper.isHogeValidData(mContext, s)) {
                    String tips = "";
                    String tipsCredit = null;

                    try {
                        // The response is read as a JSON array whose first element may carry
                        // "copywriting" and "copywriting_credit". If parsing throws, the credit
                        // text is cleared and tips keeps whatever was already read.
                        JSONArray dataArray = new JSONArray(s);
                        JSONObject jsonObject = (JSONObject) dataArray.get(0);
                        if (jsonObject != null) {
                            tips = jsonObject.has("copywriting") ? JsonUtil.parseJsonBykey(jsonObject, "copywriting")
                                    : "";

                            tipsCredit = jsonObject.has("copywriting_credit")
                                    ? JsonUtil.parseJsonBykey(jsonObject, "copywriting_credit") : "";

                        }
                    } catch (Exception e) {
                        tipsCredit = "";
                        e.printStackTrace();
                    }
                    // Example: copywriting "Posted" and credit "+5 points" give "Posted，+5 points"
                    // with a full-width comma; with no copywriting, the built-in success string is
                    // used.
                    if (Util.isEmpty(tips)) {
                        tips = getResources().getString(R.string.spot_live_send_success);
                    }
                    String finalTips = tips;
                    if (!Util.isEmpty(tipsCredit)) {
                        finalTips = finalTips + "，" + tipsCredit;
                    }

                    ToastUtil.showToast(mContext, finalTips);
                    commentSucessUploadStatitic();
                    // Result code 111 is set only on a validated response, so the caller can tell
                    // a successful post from a plain dismissal.
                    setResult(111);
                }
                // Runs for valid and invalid responses alike, so any successful HTTP reply closes
                // the screen.
                goBack();
                mSubmitTv.setClickable(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // On failure the screen stays open with the typed text, so the user can submit
                // again.
                mSubmitTv.setClickable(true);
                ValidateHelper.showFailureError(SpotInteractActivity.this, s);
            }
        }, params);

    }

    /**
     * 评论发送成功后，进行评论的统计
     */
    private void commentSucessUploadStatitic() {
        if (statiscsBean == null) {
            return;
        }
        // The source page is marked as news_detail and the posted text is attached before the
        // report parameters are built from the bean.
        statiscsBean.setComeFromWhichPage(String.valueOf(StatsPageType.news_detail));
        statiscsBean.setCommentContent(content);
        HGLNewsReport.sendNewsReportWithDict(
                NewsReportDataUtil.getContentDataParams(mContext, statiscsBean, String.valueOf(StatsEventType.comment)));
        // The third-party action is sent only when the bean carries a non-empty pre-action.
        if (!TextUtils.isEmpty(statiscsBean.getStatiticsPreAction())) {
            ThirdStatisticsUtil.onNormalAction(mContext, statiscsBean.getTitle(), statiscsBean.getStatiticsPreAction(), statiscsBean.getId(), "直播", "评论");
        }
    }

}
