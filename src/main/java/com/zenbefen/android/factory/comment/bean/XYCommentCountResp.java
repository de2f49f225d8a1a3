/*
 * A typed comment-count reply whose only addition is getOK, an uppercase alias that returns
 * exactly what the inherited getOk returns.
 */
package com.zenbefen.android.factory.comment.bean;

import com.zenbefen.android.factory.bean.XYBaseResp;

/**
 * The answer of comment_xy/count: the number of comments of a content.
 */
public class XYCommentCountResp extends XYBaseResp<XYCommentCountResult> {

    /**
     * Whether the server accepted the request: error_code 0 or 200, as in getOk(). The view
     * models call it under this name.
     */
    public boolean getOK() {
        return getOk();
    }
}
