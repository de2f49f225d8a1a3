/*
 * The callbacks the detail screens' bottom bar invokes. Every implementer must handle the first
 * five buttons; the rest may be left out.
 */
package com.zenbefen.android.factory.util;

/**
 * The buttons of the bottom bar of the detail screens. Only some bars have a danmu switch, a
 * back, a like and a like-and-comment button, so those have empty defaults.
 */
public interface MixBottomLayoutListener {

    void onCommentAction();

    void goCommentList();

    void onFaverAction();

    void onShareAction();

    void onDownloadPicAction();

    default void onDanmuAction(boolean isDanmuOpen) {
    }

    default void onSupportAction() {
    }

    default void onBackAction() {
    }

    default void onLikeQuickCommentAction() {
    }
}
