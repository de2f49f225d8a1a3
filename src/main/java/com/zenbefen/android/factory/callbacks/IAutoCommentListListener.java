/*
 * One callback that hands over the full list of preset comments at once.
 */
package com.zenbefen.android.factory.callbacks;

import com.zenbefen.android.factory.bean.AutoCommentBean;

import java.util.ArrayList;

/**
 * Receives the ready-made comments a user can pick.
 */
public interface IAutoCommentListListener {
    void onResult(ArrayList<AutoCommentBean> comments);
}
