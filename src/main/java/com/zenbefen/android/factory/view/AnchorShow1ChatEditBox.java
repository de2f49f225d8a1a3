/*
 * Chat input box with two text fields and a send button. The send button stays disabled and dimmed
 * until the content field holds non-whitespace text. Focus given to the assist field moves on to
 * the content field after a short delay. Pressing send first runs the membership verification
 * check; on success the trimmed text goes to the listener set through setChatMessageSendListener
 * and the field is cleared.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ui.ToastUtil;

public class AnchorShow1ChatEditBox extends FrameLayout {

    protected Context mContext;
    protected View root_view;

    private TextView btn_send;
    private EditText et_assist, et_content;
    private ChatMessageSendListener listener;

    public AnchorShow1ChatEditBox(Context context) {
        this(context, null);
    }

    public AnchorShow1ChatEditBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1ChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    protected void init() {
        // The layout is inflated without a parent and then added as this FrameLayout's child, so
        // all inner views are looked up on root_view.
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_chat_edit, null);
        addView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        btn_send = root_view.findViewById(R.id.btn_send);
        et_assist = root_view.findViewById(R.id.et_assist);
        et_content = root_view.findViewById(R.id.et_content);

        et_assist.setFocusable(true);
        et_content.setFocusable(true);

        // This starting state matches the empty content field, because the text watcher only
        // reacts to later edits.
        btn_send.setEnabled(false);
        btn_send.setAlpha(0.6f);
    }

    private void initListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-whitespace text enables sending: "   " has length 3 but trims to "", so
                // the button stays disabled at 0.6 alpha.
                if (et_content.getText().length() > 0 && !et_content.getText().toString().trim().equals("")) {
                    btn_send.setEnabled(true);
                    btn_send.setAlpha(1f);
                } else {
                    btn_send.setEnabled(false);
                    btn_send.setAlpha(0.6f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_assist.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The assist field works only as a focus entry point: 200 ms after it gains
                    // focus, focus is passed on to the content field.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_content.requestFocus();
                        }
                    }, 200);
                }
            }
        });

        btn_send.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Sending is gated by the verification check; when goNext reports false, nothing
                // is sent and the text is kept.
                MemberManager.checkIsVerify(mContext, new IGoNextListener() {
                    @Override
                    public void goNext(boolean success) {
                        if (success) {
                            // The text is trimmed again so leading and trailing spaces are never
                            // sent; an empty result shows a toast instead.
                            String content = et_content.getText().toString().trim();
                            if(!TextUtils.isEmpty(content)) {
                                listener.sendMessage(content);
                                // Clearing the field fires onTextChanged, which disables and dims
                                // the send button again.
                                et_content.setText("");
                            } else {
                                ToastUtil.showToast(mContext, R.string.anchorshow1_chat_empty);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 让输入框获取焦点
     */
    public void requestEditFocus() {
        // This focuses the assist field, whose focus listener then hands focus to et_content.
        et_assist.requestFocus();
    }

    public void setChatMessageSendListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the trimmed, non-empty text from the send button after verification succeeds.
     */
    public interface ChatMessageSendListener {
        void sendMessage(String content);
    }
}
