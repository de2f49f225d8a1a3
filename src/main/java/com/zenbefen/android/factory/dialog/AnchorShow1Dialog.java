/*
 * A confirmation dialog with a message and a cancel and a submit button. The constructor inflates
 * the layout, binds the three text views and attaches the click handlers. Callers then use
 * initDialog to set the texts and the DialogEventClickListener. The click handlers call the
 * listener without a null check, so initDialog must run before the dialog is shown.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;

public class AnchorShow1Dialog extends Dialog {

    private TextView tv_message,tv_cancel,tv_submit;

    private DialogEventClickListener listener;

    public AnchorShow1Dialog(Context context) {
        this(context, R.style.ObjectInformationActivityDialog);
    }

    public AnchorShow1Dialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.anchorshow1_dialog);
        // Touching outside does not close the dialog. Cancelling it with the back key is not
        // blocked here, and it reaches neither callback.
        setCanceledOnTouchOutside(false);
        initView();
        initListener();
    }

    private void initView() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    private void initListener(){
        tv_cancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The dialog is dismissed before the callback runs, so the listener can show
                // another dialog or finish the screen without this one still showing.
                dismiss();
                listener.onCancel();
            }
        });

        tv_submit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
                listener.onSubmit();
            }
        });
    }

    /**
     * Any text that Util.isEmpty reports as empty keeps the layout's default. For example,
     * initDialog("Delete?", "", "", l) changes only the message and the listener.
     */
    public void initDialog(String message,final String tvcancel, String tvsubmit, DialogEventClickListener listener) {
        if(!Util.isEmpty(message)){
            tv_message.setText(message);
        }
        if(!Util.isEmpty(tvcancel)){
            tv_cancel.setText(tvcancel);
        }
        if(!Util.isEmpty(tvsubmit)){
            tv_submit.setText(tvsubmit);
        }

        this.listener = listener;
    }

    public interface DialogEventClickListener {
        void onSubmit();
        void onCancel();
    }
}
