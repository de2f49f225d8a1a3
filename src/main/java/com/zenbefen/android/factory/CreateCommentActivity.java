/*
 * Lets a user write a comment or a reply and posts it with identifiers for the content taken from
 * the incoming bundle. onCreate sets the hint and any text left from before, then wires the submit
 * and cancel buttons. send checks the text, the connection and the sending flag, then posts
 * params(text). A not-logged-in answer opens the login and sends the same text again after a
 * successful login. A pending-review or valid answer shows a toast, posts a comment_action_comment
 * event under sign and closes the page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * The comment editor, opened by Go2Util.goToComment(context, sign, true, bundle). The "extra"
 * bundle names the content (content_id or contentid, mod_uniqueid, app_uniqueid, column_id,
 * content_title, cmid) and, for a reply (is_reply 1), the comment answered (fid, f_name). The
 * text is posted to comment/addComment_url as NewsDetailSimpleUtil.goQuickComment does; the
 * page closes when the server takes it, and the comment list reloads when it shows again.
 */
public class CreateCommentActivity extends BaseActivity {

    private EditText input;
    /**
     * True from the moment a post goes out until one of its listeners runs; send ignores taps in
     * between, so a double tap posts once.
     */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_comment_layout_new);
        // The rest of onCreate and params read bundle directly, so an empty one is used when the
        // page was opened without extras.
        if (bundle == null) {
            bundle = new Bundle();
        }
        input = (EditText) findViewById(R.id.comment_edit_input);
        String replyTo = bundle.getString("f_name");
        // getInt gives 0 when is_reply is absent, so a plain comment, or a reply without a name,
        // keeps the layout's own hint.
        if (bundle.getInt("is_reply") == 1 && !TextUtils.isEmpty(replyTo)) {
            input.setHint("回复 " + replyTo + "：");
        }
        // The text left in this editor when it was closed before, for the same comment.
        String leftText = bundle.getString("CLOSE_COMMENT");
        if (!TextUtils.isEmpty(leftText)) {
            input.setText(leftText);
            input.setSelection(leftText.length());
        }
        findViewById(R.id.comment_submit_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, text made only of spaces counts as empty in send.
                send(input.getText().toString().trim());
            }
        });
        findViewById(R.id.comment_cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void send(final String text) {
        if (TextUtils.isEmpty(text)) {
            CustomToast.showToast(mContext, "请输入评论内容", 100);
            return;
        }
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, "网络无连接", 100);
            return;
        }
        // This check comes after the text and network checks, so their toasts still show while a
        // post is in flight.
        if (sending) {
            return;
        }
        sending = true;
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/addComment_url");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                sending = false;
                // Any of these markers anywhere in the body means the user is not logged in, and
                // this is checked before validity. After a successful login, send runs again with
                // the same text and goes through every check once more.
                if (response != null && (response.contains("USER_NOT_LOGIN") || response.contains("NOTLOGIN")
                        || response.contains("NO_ACCESS_TOKEN"))) {
                    CustomToast.showToast(mContext, "需登录后才可评论", 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            send(text);
                        }
                    });
                    return;
                }
                // The content pages listen for the result: "success", "reply_success" or
                // "WAIT_FOR_VERIFYING_COMMENT" (taken, shown after review).
                if (response != null && response.contains("WAIT_FOR_VERIFYING_COMMENT")) {
                    CustomToast.showToast(mContext, "评论成功，等待审核！", 100);
                    EventUtil.getInstance().post(sign, "comment_action_comment", "WAIT_FOR_VERIFYING_COMMENT");
                    goBack();
                } else if (ValidateHelper.isHogeValidData(mContext, response)) {
                    CustomToast.showToast(mContext, "评论成功！", 100);
                    // The reply flag picks the event value: is_reply 1 posts reply_success, and
                    // any other value posts success.
                    EventUtil.getInstance().post(sign, "comment_action_comment",
                            bundle.getInt("is_reply") == 1 ? "reply_success" : "success");
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                sending = false;
                CustomToast.showToast(mContext, "评论失败，请稍后再试", 100);
            }
        }, params(text));
    }

    /**
     * Builds the post body from the text, the location in Variable and the content's identifiers.
     * putIfSet leaves out keys with empty values, except the two unique ids, which fall back to
     * news.
     */
    private HashMap<String, Object> params(String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", text);
        params.put("baidu_latitude", Variable.LAT);
        params.put("baidu_longitude", Variable.LNG);
        params.put("address", Variable.LOCATION_CITY_NAME);
        String contentId = bundle.getString("content_id");
        // content_id wins; contentid is read only when content_id is missing or empty.
        if (TextUtils.isEmpty(contentId)) {
            contentId = bundle.getString("contentid");
        }
        putIfSet(params, "content_id", contentId);
        String module = bundle.getString("mod_uniqueid");
        params.put("mod_uniqueid", TextUtils.isEmpty(module) ? "news" : module);
        String app = bundle.getString("app_uniqueid");
        params.put("app_uniqueid", TextUtils.isEmpty(app) ? "news" : app);
        putIfSet(params, "content_title", bundle.getString("content_title"));
        putIfSet(params, "cmid", bundle.getString("cmid"));
        putIfSet(params, "column_id", bundle.getString("column_id"));
        if (bundle.getInt("is_reply") == 1) {
            // fid is sent only for a reply, so a fid left in a plain comment's bundle is ignored.
            putIfSet(params, "fid", bundle.getString("fid"));
        }
        // An empty token is left out rather than sent blank; the server's not-login answer then
        // leads to the login path in send.
        putIfSet(params, "access_token", Variable.SETTING_USER_TOKEN);
        return params;
    }

    private static void putIfSet(HashMap<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
