/*
 * Shows the confirmation dialog for cancelling an account by passing the fixed title, message and
 * two button labels to MMAlert.showAlert. The dialog is returned so the caller can dismiss it, and
 * the listener decides what each button does.
 */
package com.zenbefen.android.factory.util;

import android.app.Dialog;
import android.content.Context;

import com.zenbefen.android.factory.widget.MMAlert;

/**
 * The first step of cancelling the account: says what cancelling means and asks to go on. OK is
 * handed to the listener (with ""), which then runs the cancel flow.
 */
public class UserLoginCancleAlert {

    private static final String TITLE = "注销账号";
    private static final String MESSAGE = "注销后，该账号的资料、收藏、评论等信息将被清除且无法恢复，确定要注销吗？";

    public static Dialog showAlert(Context context, MMAlert.OnDialogClick listener) {
        return MMAlert.showAlert(context, null, MESSAGE, TITLE, "注销", "取消", listener, true);
    }
}
