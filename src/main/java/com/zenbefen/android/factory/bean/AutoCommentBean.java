/*
 * Holds one automatic comment entry: its text plus an id, a status and a creation time. All four
 * are strings that their setters store unchanged, so status and createTime are never parsed into
 * numbers or dates here.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AutoCommentBean implements Serializable {
    private String content;
    private String id;
    private String status;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
