/*
 * A bottom input bar with an auxiliary EditText that passes its focus on to the real content
 * EditText. The send button is enabled only while the content holds non-blank text.
 * requestEditFocus focuses the auxiliary field, and its focus listener moves focus to the content
 * field 200 ms later. Sending passes the trimmed text to the listener set through
 * setChatMessageSendListener and clears the field.
 */
package com.zenbefen.android.factory.detail.views;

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

import com.zenbefen.android.factory.detail.callback.AnchorSendMessage;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.ui.ToastUtil;

/**
 * 输入框底部栏
 */

public class AnchorDetailChatEditBox extends FrameLayout {

    protected View root_view;
    protected Context mContext;
    private AnchorSendMessage listener;
    private TextView btn_send;
    private EditText et_assist;
    private EditText et_content;
    public AnchorDetailChatEditBox(Context context) {
        this(context, null);
    }

    public AnchorDetailChatEditBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorDetailChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchor_detail_chat_edit, null);
        this.addView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        btn_send = (TextView) root_view.findViewById(R.id.btn_send);
        et_assist = (EditText) root_view.findViewById(R.id.et_assist);
        et_content = (EditText) root_view.findViewById(R.id.et_content);
        et_assist.setFocusable(true);
        et_content.setFocusable(true);
        // The send button starts disabled and dimmed to 0.6 alpha, which matches the empty state
        // that the text watcher keeps in sync.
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
                // Whitespace-only content counts as empty. For example, "  " disables the button,
                // while " hi " enables it and later sends "hi".
                if (et_content.getText().length() > 0 && !et_content.getText().toString().trim().equals("")) {
                    btn_send.setEnabled(true);
                    btn_send.setAlpha(1);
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
                    // Focus moves to the content field 200 ms after the auxiliary field gains
                    // focus, posted on this view's message queue. Losing focus does nothing.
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
                String msg = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    // The listener must be set before any send, because it is called without a
                    // null check. Clearing the field afterwards makes the text watcher disable the
                    // button again.
                    listener.sendMessage(msg);
                    et_content.setText("");
                } else {
                    // Blank text is not sent, and a toast is shown instead.
                    ToastUtil.showToast(mContext, "内容不能为空");
                }
            }
        });
    }

    public void requestEditFocus() {
        // Focusing the auxiliary field starts the delayed hand-off to the content field.
        et_assist.requestFocus();
    }

    public void setChatMessageSendListener(AnchorSendMessage listener) {
        this.listener = listener;
    }
}
