/*
 * Holds four text values for a VOD detail (grade, name, brief and indexpic), each with a plain
 * getter and setter that store and return the value unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class VodDetailInfoBean implements Serializable {
    /**
     * A String, not a number, so no range is checked here and it stays null until set.
     */
    private String grade;
    private String name;
    private String brief;
    private String indexpic;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
