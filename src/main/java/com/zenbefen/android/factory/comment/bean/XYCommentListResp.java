/*
 * A typed comment-list reply whose only addition is getOK, an uppercase alias that returns exactly
 * what the inherited getOk returns.
 */
package com.zenbefen.android.factory.comment.bean;

import com.zenbefen.android.factory.bean.XYBaseResp;

/**
 * The answer of the comment list APIs (comments, replies, my comments).
 */
public class XYCommentListResp extends XYBaseResp<XYCommentListResult> {

    /**
     * Whether the server accepted the request: error_code 0 or 200, as in getOk(). The view
     * models call it under this name.
     */
    public boolean getOK() {
        return getOk();
    }
}
