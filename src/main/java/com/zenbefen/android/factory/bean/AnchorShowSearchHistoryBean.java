/*
 * Maps a row of the local "searchHistory_db" table through the afinal @Table annotation. Each row
 * stores an id, the time it was saved and the keyword, all as plain strings.
 */
package com.zenbefen.android.factory.bean;

import net.tsz.afinal.db.annotation.sqlite.Table;

@Table(name = "searchHistory_db")
public class AnchorShowSearchHistoryBean {

    private String id;
    private String savetime;
    private String keyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
