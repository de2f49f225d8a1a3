/*
 * Lazily created singleton that builds the confirm dialogs for closing push or play, and shows
 * notice popups and a notice input popup anchored to a root view. The close dialogs fill in their
 * resource texts and click listener from an OnShowListener, which runs each time the dialog is
 * shown. The notice input popup is cached and rebuilt only when the Context changes.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticeInput;
import com.zenbefen.android.factory.popupwindow.AnchorShow1NoticePop;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 弹窗管理类-
 * 包括关闭确认对话框、提醒弹窗、公告输入框
 */
public class AnchorShow1DlgManager {

    public static AnchorShow1DlgManager getInstance() {
        // Created on the first call, and the same instance is returned after that.
        if (dlgManager == null) {
            dlgManager = new AnchorShow1DlgManager();
        }
        return dlgManager;
    }

    /**
     * Returns the dialog without showing it; the caller shows it. The push-close title and the
     * buttons are set when it is shown.
     */
    public AnchorShow1Dialog getPusherCloseDialog(final Context mContext, final AnchorShow1Dialog.DialogEventClickListener listener) {
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_push_close);
                String cancelBt = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String okBt = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, cancelBt, okBt, listener);
            }
        });
        return mCloseDialog;
    }

    /**
     * Same as the push-close dialog, but it uses the play-close title string.
     */
    public AnchorShow1Dialog getPlayCloseDialog(final Context mContext, final AnchorShow1Dialog.DialogEventClickListener listener) {
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_play_close);
                String cancelBt = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String okBt = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, cancelBt, okBt, listener);
            }
        });
        return mCloseDialog;
    }

    public void showNoticePop(Context mContext, View showRoot, String msg) {
        // A new popup is created for each call, so nothing carries over between messages.
        AnchorShow1NoticePop noticePop = new AnchorShow1NoticePop(mContext);
        noticePop.setContent(msg);
        noticePop.showAtLocation(showRoot, Gravity.CENTER, 0, 0);
        noticePop.show();
    }

    public void showNoticePop(Context mContext, View showRoot, String msg, String btnCloseContent, AnchorShow1NoticePop.OnNoticePopClickListener onNoticePopClickListener) {
        // Button text and click listener are set before the content and before the popup is
        // displayed.
        AnchorShow1NoticePop noticePop = new AnchorShow1NoticePop(mContext);
        noticePop.setBtNoticeCloseContent(btnCloseContent);
        noticePop.setOnNoticePopClickListener(onNoticePopClickListener);
        noticePop.setContent(msg);
        noticePop.showAtLocation(showRoot, Gravity.CENTER, 0, 0);
        noticePop.show();
    }

    public void showNoticeInput(Context mContext, View showRoot, final AnchorShow1NoticeInput.OnActionListener listener) {
        // The input popup is reused while the Context stays the same; the wrapped listener comes
        // from the latest call.
        if (anchorShow1NoticeInput == null || noticeInputContext != mContext) {
            anchorShow1NoticeInput = new AnchorShow1NoticeInput(mContext);
            noticeInputContext = mContext;
        }
            // Runs the caller's listener first and clears the input only after a non-empty send,
            // so the listener still sees the typed text.
            anchorShow1NoticeInput.setOnActionListener(new AnchorShow1NoticeInput.OnActionListener() {
                @Override
                public void onSendAction(String str) {
                    if (listener != null) {
                        listener.onSendAction(str);
                    }

                    if (!TextUtils.isEmpty(str)) {
                        anchorShow1NoticeInput.clearInput();
                    }
                }
            });
        // Unlike the notice popups, the input is placed at the bottom of the root view.
        anchorShow1NoticeInput.showAtLocation(showRoot, Gravity.BOTTOM, 0, 0);
        anchorShow1NoticeInput.show();
    }

    private static AnchorShow1DlgManager dlgManager = null;
    private AnchorShow1NoticePop anchorShow1NoticePop;
    private AnchorShow1NoticeInput anchorShow1NoticeInput;
    /**
     * Compared by reference to decide whether the cached input popup can be reused.
     */
    private Context noticeInputContext;
}
