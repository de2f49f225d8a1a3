/*
 * Holds one child record of a member: ids, name, sex, birth, zodiac, relationship, and creation
 * and update times, all strings. Only setters exist, and each stores its value unchecked, so dates
 * and the sex and relationship values keep whatever form the caller gives, and unset fields stay
 * null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class UserChildInfoBean implements Serializable {
    private String id;
    private String member_id;
    private String name;
    private String sex;
    private String birth;
    private String zodiac;
    private String relationship;
    private String created_at;
    private String updated_at;

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
