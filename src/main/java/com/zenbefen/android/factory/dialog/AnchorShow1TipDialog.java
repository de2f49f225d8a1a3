/*
 * A full-screen dialog with a back arrow and a "more" button, both forwarded to an
 * OnDialogClickListener. It also owns a popup of more actions, and choosing position 2 there
 * deletes an activity through a POST request. showMorePop stores the activity id, the owning
 * BaseSimpleActivity and the API config map before it opens the popup. delete reads those fields,
 * so the popup must only be opened through showMorePop. A cancel is routed through the back arrow,
 * so it reaches onBackClick just as a tap on the arrow does.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1VideoMorePop;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnchorShow1TipDialog extends Dialog {

    private ImageView tvBack;
    private ImageView tvMore;
    private AnchorShow1VideoMorePop morePop;

    /**
     * This field, currentActivity and mActivity stay null until showMorePop fills them.
     */
    private Map<String, String> api_data;
    private String currentActivity;
    private BaseSimpleActivity mActivity;
    private Context mContext;

    private OnDialogClickListener clickListener;

    public AnchorShow1TipDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public AnchorShow1TipDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
        // This is assigned after initView, which uses only its own parameter. mContext is read
        // later, in delete's response callbacks.
        mContext = context;
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.anchorshow1_transcode_layout, null);
        // The root view is sized by Variable.WIDTH and Variable.HEIGHT rather than by the layout's
        // own size.
        this.setContentView(view, new ViewGroup.LayoutParams(Variable.WIDTH, Variable.HEIGHT));

        // This listener is registered before tvBack is looked up, but it only fires on a later
        // cancel, such as the back key or an outside touch, after tvBack is bound. The null check
        // guards that gap.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != tvBack) {
                    tvBack.performClick();
                }
            }
        });

        tvBack = (ImageView) view.findViewById(R.id.anchorshow1_detail_back);
        tvMore = (ImageView) view.findViewById(R.id.anchorshow1_detail_more);
        tvBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (null != clickListener) {
                    clickListener.onBackClick();
                }
            }
        });

        tvMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (null != clickListener) {
                    clickListener.onMoreClick();
                }
            }
        });

        // The popup is created once for each dialog and reused by every showMorePop call. Its
        // start-push entry is hidden.
        morePop = new AnchorShow1VideoMorePop(context);
        morePop.setStartPushVisibility(View.GONE);
        morePop.setOnAnchorShow1MoreListener(new AnchorShow1VideoMorePop.OnAnchorShow1MoreListener() {
            @Override
            public void OnFunction(View v, int pos) {
                // Only position 2 is acted on. Every other position is ignored.
                switch (pos) {
                    case 2:// 转码中 -> 删除
                        delete();
                        break;
                }
            }
        });
    }

    private void delete() {
        // The endpoint comes from the map passed to showMorePop, under the key "deleteActivity".
        // The id sent is the act_id from that same call.
        String url = ConfigureUtils.getUrl(api_data, "deleteActivity");
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", currentActivity);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any ErrorCode other than the string "0" counts as a failure. The server's
                    // ErrorText is shown if it is non-empty, and the generic failure text
                    // otherwise. The method then returns without navigating back.
                    if (!TextUtils.equals(JsonUtil.parseJsonBykey(object, "ErrorCode"), "0")) {
                        String ErrorText = JsonUtil.parseJsonBykey(object, "ErrorText");
                        if (!Util.isEmpty(ErrorText)) {
                            ToastUtil.showToast(mContext, ErrorText);
                        } else {
                            ToastUtil.showToast(mContext, R.string.anchorshow1_delete_failure);
                        }
                        return;
                    }
                    ToastUtil.showToast(mContext, R.string.anchorshow1_delete_success);
                    // On success, the activity passed to showMorePop navigates back. This dialog
                    // is not dismissed here.
                    mActivity.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorinfo) {
                // A network or request error always shows the generic failure text. The server's
                // message is ignored.
                ToastUtil.showToast(mContext, R.string.anchorshow1_delete_failure);
            }
        }, map);
    }

    public void showMorePop(String act_id, BaseSimpleActivity activity, Map<String, String> data) {
        mActivity = activity;
        api_data = data;
        currentActivity = act_id;
        // The popup is anchored to the "more" button.
        morePop.show(tvMore);
    }

    public void setMoreVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
        tvMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnDialogBtnClick(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDialogClickListener {
        void onBackClick();

        void onMoreClick();
    }
}
