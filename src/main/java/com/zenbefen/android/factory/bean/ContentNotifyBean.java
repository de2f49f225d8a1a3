/*
 * Turns the JSON text of a content-update notice into a bean with a count and two optional
 * ContentBean parts, using the static parse methods. The outer parse builds the JSONObject and
 * hands each nested object to ContentBean.parse, which copies four string members. Nothing is
 * cached or shared between calls, and every successful call returns new objects.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The "data" of publish/content_update_notify: the count of new items, a bottom button (content)
 * and a pop-up for one column (content2).
 */
public class ContentNotifyBean implements Serializable {
    private ContentBean content;
    private ContentBean content2;
    private String num;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ContentBean getContent2() {
        return content2;
    }

    public void setContent2(ContentBean content2) {
        this.content2 = content2;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Reads the object in json. Empty text gives null; text that is not an object throws.
     */
    public static ContentNotifyBean parse(String json) throws JSONException {
        // TextUtils.isEmpty is also true for null, so a null argument returns null rather than
        // throwing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj = new JSONObject(json);
        ContentNotifyBean bean = new ContentNotifyBean();
        // A missing num becomes "0"; a number such as 3 is returned as the text "3".
        bean.setNum(obj.optString("num", "0"));
        // optJSONObject gives null when the key is absent or its value is not an object, so
        // content and content2 can each be null and callers must check.
        bean.setContent(ContentBean.parse(obj.optJSONObject("content")));
        bean.setContent2(ContentBean.parse(obj.optJSONObject("content2")));
        return bean;
    }

    /**
     * Holds the out link, picture, column id and showClose value of one part of the notice, all as
     * strings.
     */
    public static class ContentBean implements Serializable {
        private String outlink;
        private String index_pic;
        private String column_id;
        private String showClose;

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }

        public String getIndex_pic() {
            return index_pic;
        }

        public void setIndex_pic(String index_pic) {
            this.index_pic = index_pic;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getShowClose() {
            return showClose;
        }

        public void setShowClose(String showClose) {
            this.showClose = showClose;
        }

        /** Returns null when obj is null. */
        static ContentBean parse(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            ContentBean bean = new ContentBean();
            // optString without a fallback returns an empty string for a missing key, so these
            // fields are "" rather than null when the key is absent.
            bean.setOutlink(obj.optString("outlink"));
            bean.setIndex_pic(obj.optString("index_pic"));
            bean.setColumn_id(obj.optString("column_id"));
            bean.setShowClose(obj.optString("showClose"));
            return bean;
        }
    }
}
