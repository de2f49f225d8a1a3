/*
 * A single callback handing over a whole ArrayList of CommentBean; there is no failure method.
 */
package com.zenbefen.android.factory.callbacks;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.ArrayList;

/**
 * Receives a list of comments.
 */
public interface ICommentListListener {
    void onNext(ArrayList<CommentBean> comments);
}
