/*
 * Gathers the data describing one article or video action as nine strings, such as identifiers,
 * title, column, author, date, addresses and source. Getters exist only for the article id, title,
 * column and video address. Every value is stored as given, with no format check on the date or
 * the URLs, and unset values stay null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ThirdActionStatisticsBean implements Serializable {
    private String name;
    private String article_id;
    private String title;
    private String article_url;
    private String column;
    private String author;
    /**
     * Kept as a string in whatever form the caller sets; nothing here parses or validates it.
     */
    private String issue_date;
    private String video_url;
    private String source;

    public void setName(String name) {
        this.name = name;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
