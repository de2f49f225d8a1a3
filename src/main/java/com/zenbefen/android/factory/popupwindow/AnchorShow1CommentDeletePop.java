/*
 * Offers a single delete action for one comment in a small popup dropped below a view. Tapping
 * that action shows a confirmation dialog and closes the popup. The dialog is built on the first
 * tap and reused after that. Confirming calls the delete listener with the stored position.
 * Callers set the listener and the position before showing the popup, because onSubmit reads both
 * fields at the moment of confirmation.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 互动评论列表 删除弹窗
 */
public class AnchorShow1CommentDeletePop extends PopupWindow {
    private static final String TAG = "AnchorShow1CommentDeletePop";
    protected View root_view;
    protected Context mContext;

    private LinearLayout llPopup;
    /**
     * Created lazily on the first tap and reused for every later tap.
     */
    private AnchorShow1Dialog deleteConfirmDialog;

    /**
     * -1 means no comment is chosen; in that case onSubmit ignores the confirmation.
     */
    private int position = -1;
    private OnContentDeleteListener listener;

    public AnchorShow1CommentDeletePop(Context context) {
        super(context);
        mContext = context;
        root_view = LayoutInflater.from(context).inflate(R.layout.anchorshow1_comment_list_delete_popup_layout, null);
        setContentView(root_view);
        initView();
        initListener();
    }

    private void initView() {
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap)null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        llPopup = root_view.findViewById(R.id.anchorshow1_comment_delete_popup);
    }

    private void initListener() {
        llPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One dialog serves the popup's whole lifetime; its callback reads position when
                // confirmed, so a later setPosition still changes which comment is deleted.
                if (deleteConfirmDialog == null) {
                    deleteConfirmDialog = getDeleteConfirmDialog(mContext, new AnchorShow1Dialog.DialogEventClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSubmit() {
                            // Nothing is deleted when no listener is set or position is still -1.
                            if (listener == null || position == -1) return;
                            listener.onDelete(position);
                        }
                    });
                }
                deleteConfirmDialog.show();
                // The popup closes as soon as the dialog is shown; the dialog stays up on its own.
                dismiss();
            }
        });
    }

    public void show(View view) {
        if (view != null) {
            // Shifted right by Util.dip2px(5) and up by Util.dip2px(20) from the anchor's
            // bottom-left corner, where showAsDropDown places it by default.
            showAsDropDown(view, Util.dip2px(5), -Util.dip2px(20));
            root_view.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100L));
        }
    }

    /**
     * Fills in the dialog's texts through an OnShowListener, so initDialog runs every time the
     * dialog is shown. The listener parameter is the dialog's button callback, not the delete
     * listener field, and the local dialog hides the field of the same name.
     */
    public AnchorShow1Dialog getDeleteConfirmDialog(final Context context, final AnchorShow1Dialog.DialogEventClickListener listener) {
        final AnchorShow1Dialog deleteConfirmDialog = new AnchorShow1Dialog(context);
        deleteConfirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The message and both button labels come from string resources of the given
                // context.
                String message = ResourceUtils.getString(context, R.string.anchorshow1_delete_confirm_dialog_message);
                String negativeBtnString = ResourceUtils.getString(context, R.string.anchorshow1_dialog_cancel);
                String positiveBtnString = ResourceUtils.getString(context, R.string.anchorshow1_dialog_submit);

                deleteConfirmDialog.initDialog(message, negativeBtnString, positiveBtnString, listener);
            }
        });
        return deleteConfirmDialog;
    }

    public void setListener(OnContentDeleteListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
