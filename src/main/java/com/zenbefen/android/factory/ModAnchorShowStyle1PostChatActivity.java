/*
 * Shows a comment box that slides up from the bottom and posts its text as a comment on a
 * community post. onCreate reads postId and sign from the launching intent and resolves the
 * module's api map from sign. It then binds and colours the views and wires the listeners.
 * Submitting goes through createComment, whose success callback closes the screen for status 0 or
 * 1. goBack and stray touches both end in finish, which posts a finishComment event keyed by sign.
 * The submit layout's clickable flag stays off while a request is pending, so a second one can't
 * start.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播评论
 */
public class ModAnchorShowStyle1PostChatActivity extends Activity {
    protected Context mContext;
    protected EditText mContent;
    protected LinearLayout mSubmitLayout;
    protected LinearLayout mCloseLayout;
    protected LinearLayout mPopLayout;
    protected TextView mCloseView;
    protected TextView mSubmitTv;
    protected TextView mShareTitle;
    protected LinearLayout mCommentEditBg;
    /**
     * Background colours for night and day; setBgColor picks one from isNight.
     */
    protected int nightBgColor = 0xff333333;
    protected int dayBgColor = 0xffffffff;
    protected Bundle bundle;
    protected String title;
    protected boolean isNight;
    /**
     * Filled in initViews from the attrs/showCommentViewTitle config value.
     */
    private boolean showCommentViewTitle;
    protected String id_2;
    protected String sign;
    /**
     * Sent as both post_id and reply_id in the create request; stays null if the intent has no
     * such extra.
     */
    private String postId;
    /**
     * Module config found by sign; apiData is its "api" entry as a map, and createComment builds
     * the request URL from it.
     */
    private Map<String,String> moduleData;
    private Map<String,String> apiData;
    protected String content;
    /**
     * Text colours for night and day, applied by setTextColor to the cancel label and the title.
     */
    protected int nightTextColor = 0xff666666;
    protected int dayTextColor = 0xff333333;

    @Override
    protected void attachBaseContext(Context newBase) {
        // With HAS_NEW_FONT the base context is wrapped by ViewPump so inflated views pass through
        // its interceptors; otherwise the context from AppLanguageUtils is used, so only one of
        // the two wrappers ever applies.
        super.attachBaseContext(Variable.HAS_NEW_FONT ? ViewPumpContextWrapper.wrap(newBase) : AppLanguageUtils.attachBaseContext(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Slide-in from the bottom; finish later turns off the exit animation with
        // overridePendingTransition(0, 0).
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.create_comment_layout_new);
        setFullScreen();
        // Views can only be found after setContentView, and setListener must run after initViews
        // because its listeners use mPopLayout, mSubmitLayout and mContent.
        getIntentData();
        initViews();
        setListener();
    }

    private void setListener() {
        // The empty listener makes the panel consume its own touches, so taps on it never reach
        // onTouchEvent, which would close the screen.
        mPopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mCloseLayout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
        mSubmitLayout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View arg0) {
                createComment();
            }
        });
        // Only afterTextChanged acts: the submit label is #696969 while there is text and #acacac
        // when the box is empty, the same grey initViews sets at start.
        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSubmitTv.setTextColor(Color.parseColor("#696969"));
                } else {
                    mSubmitTv.setTextColor(Color.parseColor("#acacac"));
                }
            }
        });
    }

    private void setFullScreen() {
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Stretches the window to the display width; the height is left as the window already has
        // it.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent, postId, sign and apiData all stay null, and createComment then builds
        // its URL from a null api map.
        if (intent == null) {
            return;
        }
        postId = intent.getStringExtra("postId");
        this.sign = intent.getStringExtra("sign");

        moduleData = ConfigureUtils.getModuleData(this.sign);
        // apiData is null when no module data exists for sign.
        apiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    protected void initViews() {
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        mCloseView = (TextView) findViewById(R.id.comment_cancle_btn);
        mSubmitLayout = (LinearLayout) findViewById(R.id.comment_submit_to_layout);
        mCloseLayout = (LinearLayout) findViewById(R.id.comment_cancle_btn_layout);
        mPopLayout = findViewById(R.id.pop_layout);
        mCommentEditBg = findViewById(R.id.comment_edit_bg);
        mShareTitle = findViewById(R.id.share_title);
        mContent = (EditText) findViewById(R.id.comment_edit_input);
        // Starts in the empty-box grey, because the text watcher only recolours after the first
        // edit.
        mSubmitTv.setTextColor(0xffacacac);
        setTextColor(mCloseView);
        setTextColor(mShareTitle);
        setBgColor(mPopLayout);
        // isNight picks the night or day drawable and colours for the edit box, hint and typed
        // text.
        mCommentEditBg.setBackgroundResource(isNight ? R.drawable.share_edit_bg_night : R.drawable.share_edit_bg);
        mContent.setHintTextColor(isNight ? 0xff888888 : 0xffacacac);
        mContent.setTextColor(isNight ? 0xff999999 : 0xff555555);


        // The config lookup passes "1" as its fallback, so by default the title is shown.
        showCommentViewTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showCommentViewTitle", "1"));
        if (showCommentViewTitle) {
            mShareTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the title but keeps its space, so the layout does not shift.
            mShareTitle.setVisibility(View.INVISIBLE);
        }
        // Focus comes first so the soft keyboard opens on the input box.
        mContent.requestFocus();
        Util.showSoftInput(mContent);
    }

    private void setBgColor(View view) {
        view.setBackgroundColor(isNight ? nightBgColor : dayBgColor);
    }

    private void setTextColor(TextView textView) {
        textView.setTextColor(isNight ? nightTextColor : dayTextColor);
    }

    public void goBack() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        Util.hideSoftInput(mContent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning one that no view consumed, closes the
        // screen without submitting.
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Sent after super.finish on every close, whether by goBack, an outside touch or the
        // system back key.
        EventUtil.getInstance().post(sign,"comment_action_comment","finishComment");
        overridePendingTransition(0, 0);
    }

    /**
     * 发表评论
     */
    protected void createComment() {
        // Clicks stay off while a request is pending; every early return and both network
        // callbacks turn them back on.
        mSubmitLayout.setClickable(false);
        if (!Util.isConnected()) {
            ToastUtil.showToast(mContext, R.string.no_connection);
            mSubmitLayout.setClickable(true);
            return;
        }
        content = mContent.getText().toString();
        // The check runs on the untrimmed text; only the value sent is trimmed.
        if (Util.isEmpty(content)) {
            mSubmitLayout.setClickable(true);
            ToastUtil.showToast(mContext, "评论内容不能为空");
            return;
        }
        // post_id and reply_id both take postId; the content is trimmed and URL-encoded before it
        // is appended to the query.
        String reportUrl = ConfigureUtils.getUrl(apiData, "create_comment_to_community_post") + "&post_id=" + postId + "&content=" + Uri.encode(content.trim()) + "&reply_id=" + postId;
        // For the text "  nice show " the query gets content=nice%20show, since Uri.encode turns
        // the space into %20.
        DataRequestUtil.getInstance(mContext).request(reportUrl,
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        Util.hideSoftInput(mContent);
                        // Clicks are turned back on before the response is validated, so the user
                        // can retry after any outcome.
                        mSubmitLayout.setClickable(true);
                        if (!ValidateHelper.isHogeValidData(mContext, response)) {
                            ToastUtil.showToast(mContext, "发布失败");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject itemObject = jsonObject.optJSONObject("data");
                            if(itemObject!=null){
                                // optInt gives 0 when "status" is missing, so a data object
                                // without it is handled as "published, awaiting review".
                                int status = itemObject.optInt("status");
                                // Status 0 clears the box and closes without setting a result,
                                // status 1 also sets RESULT_OK, and any other value keeps the
                                // screen open with RESULT_CANCELED.
                                if (status == 0) {
                                    ToastUtil.showToast(mContext, "发布成功，等待审核");
                                    mContent.setText("");
                                    goBack();
                                } else if (status == 1) {
                                    ToastUtil.showToast(mContext, "发布成功");
                                    mContent.setText("");
                                    setResult(RESULT_OK);
                                    goBack();
                                } else {
                                    ToastUtil.showToast(mContext, "发布失败");
                                    setResult(RESULT_CANCELED);
                                }
                            }else{
                                ToastUtil.showToast(mContext, "发布失败");
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast(mContext, "发布失败");
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        mSubmitLayout.setClickable(true);
                        ToastUtil.showToast(mContext, "发布失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
