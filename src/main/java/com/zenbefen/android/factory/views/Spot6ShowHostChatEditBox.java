/*
 * Chat input bar: an EditText and a send button inflated into this FrameLayout. A TextWatcher
 * keeps the button enabled with dark text whenever the field holds any character, and disabled
 * with white text when it is empty. On a send tap the trimmed text goes to ChatMessageSendListener
 * and the field is cleared, which in turn disables the button again. All three constructors run
 * init.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

public class Spot6ShowHostChatEditBox extends FrameLayout implements View.OnClickListener {

    private EditText et_content;
    private Button btn_send;

    private ChatMessageSendListener listener;

    /**
     * Optional; while it is null, send taps are ignored and the text stays in the field.
     */
    public void setListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }

    public Spot6ShowHostChatEditBox(Context context) {
        super(context);
        init(context);
    }

    public Spot6ShowHostChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Spot6ShowHostChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.spot_tx_live_view_chat_message_edit, null);
        btn_send = (Button) root.findViewById(R.id.btn_send);
        et_content = (EditText) root.findViewById(R.id.et_content);

        et_content.setHint(R.string.xx_commont_edit_text1);
        et_content.setFocusable(true);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to the full-screen extracted
        // editor, for example in landscape.
        et_content.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        btn_send.setOnClickListener(this);
        // Starts disabled because the field is empty at this point; from here on the watcher below
        // sets the state.
        setSendOff();

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, so text made only of spaces enables the button even
                // though onClick rejects it after trimming.
                if (s.length() > 0) {
                    setSendOn();
                } else {
                    setSendOff();
                }
            }
        });

        addView(root);


    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == btn_send.getId()) {
                // Example: "  hi " is sent as "hi", while "   " trims to empty and shows the
                // content_cannot_null toast instead.
                String msg = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    listener.sendMessage(msg);
                    // Clearing fires afterTextChanged with length 0, which calls setSendOff.
                    et_content.setText("");
                } else {
                    CustomToast.showToast(getContext(), ResourceUtils.getString(R.string.content_cannot_null), 0);
                }
            }
        }
    }

    /**
     * Public, so callers can also force the button state; the watcher may override it on the next
     * edit.
     */
    public void setSendOn() {
        btn_send.setEnabled(true);
        btn_send.setTextColor(Color.parseColor("#1D1D1D"));
    }

    public void setSendOff() {
        btn_send.setEnabled(false);
        btn_send.setTextColor(Color.parseColor("#ffffff"));
    }

    public void requestEditFocus() {
        et_content.requestFocus();
    }


    public interface ChatMessageSendListener {
        void sendMessage(String msg);
    }
}
