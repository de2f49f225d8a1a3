/*
 * Callback through which a presenter hands a detail page its loaded comments.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.ArrayList;

/**
 * A detail page that shows the comments its presenter loads.
 */
public interface INewsDetailComment {

    void showCommentList(ArrayList<CommentBean> list);
}
