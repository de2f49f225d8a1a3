/*
 * Drives an image captcha dialog through static state shared by all callers. getVerifyCode fetches
 * a JSON array, keeps the base64 image payload and session id from its first element, and
 * remembers the URL; it then either opens the dialog or, during a refresh, hands control to a
 * RefreshListener. showVerifyDialog decodes the stored image, so it needs a prior successful
 * getVerifyCode. The dialog returns the typed code with the stored session id through
 * VerifyListener, and its refresh button reruns getVerifyCode with the remembered URL to redraw
 * the image in place.
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.votebase.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.security.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyUtil {
    /**
     * Holds only the base64 text after the "base64," marker; each fetch overwrites it and the
     * dialog reads it.
     */
    private static String imgUrl;
    private static String sessionId;
    /**
     * Remembered so the dialog's refresh button can refetch without the caller passing the URL
     * again.
     */
    private static String verifyUrl;

    public static String getImgUrl() {
        return imgUrl;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        VerifyUtil.sessionId = sessionId;
    }

    /**
     * 根据URL去获取验证码
     * @param url
     */
    public static void getVerifyCode(final Context mContext, final String url, final String id, final VerifyListener listener, final RefreshListener refreshListener) {
        // Stored before the request so a later refresh reuses the same endpoint.
        verifyUrl = url;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String str) {
                if (!Util.isEmpty(str)) {
                    try {
                        JSONArray jsonArray = new JSONArray(str);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Only the first array element is read, and nothing happens when its img
                        // value lacks the marker; for "...;base64,XYZ" the part XYZ is kept.
                        if(jsonObject != null && JsonUtil.parseJsonBykey(jsonObject,"img").contains("base64,")){
                            imgUrl = JsonUtil.parseJsonBykey(jsonObject,"img").split("base64,")[1];
                            setSessionId(JsonUtil.parseJsonBykey(jsonObject,"session_id"));
                            // A null refreshListener marks a first fetch that opens a new dialog;
                            // a non-null one marks a refresh of an open dialog.
                            if (refreshListener == null) {
                                showVerifyDialog(mContext, id, listener);
                            } else {
                                refreshListener.onRefreshListener();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors and network errors both report onVerifyFail, while an empty
                        // success body reports nothing.
                        listener.onVerifyFail();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.onVerifyFail();
            }
        });
    }

    /**
     * 显示验证码对话框
     */
    public static void showVerifyDialog(final Context mContext, final String id, final VerifyListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.verify_layout, null);
        // Dialog content is 80% of Variable.WIDTH wide, e.g. 864 px for a width of 1080.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (Variable.WIDTH * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView okView = (TextView) view.findViewById(R.id.verify_ok);
        TextView cancelView = (TextView) view.findViewById(R.id.verify_cancle);
        ImageView refreshView = (ImageView) view.findViewById(R.id.verify_btn);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.verify_progress);
        final EditText et = (EditText) view.findViewById(R.id.verify_et);
        final ImageView img = (ImageView) view.findViewById(R.id.verify_img);
        byte[] bitmapArray;
        bitmapArray = Base64.decode(imgUrl);
        img.setImageBitmap(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
        SharedPreferenceService preferenceService = SharedPreferenceService.getInstance(mContext);
        // The input is prefilled with the stored mobile preference when one exists.
        if(!TextUtils.isEmpty(preferenceService.get("mobile", ""))){
            et.setText(preferenceService.get("mobile", ""));
        }
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = et.getText().toString(); // 验证码输入内容
                // Empty input keeps the dialog open with a prompt; otherwise the code and current
                // sessionId go to the listener and the dialog closes.
                if (TextUtils.isEmpty(text)) {
                    CustomToast.showToast(mContext, "请输入验证码", 0);
                } else {
                    listener.onVerifyListener(text, sessionId);
                    dialog.dismiss();
                }
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image hides behind the spinner until the refetch calls back;
                // onRefreshListener then reads imgUrl after getVerifyCode has replaced it.
                progressBar.setVisibility(View.VISIBLE);
                img.setVisibility(View.INVISIBLE);
                VerifyUtil.getVerifyCode(mContext, verifyUrl, id, listener, new RefreshListener() {
                    @Override
                    public void onRefreshListener() {
                        progressBar.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        byte[] bitmapArray;
                        bitmapArray = Base64.decode(imgUrl);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        img.setImageBitmap(bitmap);
                    }
                });
            }
        });

        dialog.addContentView(view, params);
        dialog.show();
        // Called right after show, so the caller learns that the dialog appeared.
        listener.onVerifyDlgCallBack();
    }

    /**
     * 验证监听器
     */
    public interface VerifyListener {
        /**
         * Receives the typed code and the session id of the image it answers; onVerifyDlgCallBack
         * fires once per opened dialog, and onVerifyFail on fetch or parse failure.
         */
        void onVerifyListener(String key, String sessionId);
        void onVerifyDlgCallBack();
        void onVerifyFail();
    }

    /**
     * 刷新监听器
     */
    public interface RefreshListener {
        /**
         * Lets a refresh redraw the open dialog's image instead of opening a second dialog.
         */
        void onRefreshListener();
    }
}
