/*
 * Carries one summary entry as five strings. It can be written to a Parcel and rebuilt from one
 * through CREATOR, which calls the protected constructor. writeToParcel and that constructor must
 * handle the fields in the same order, because a Parcel holds values by position, not by name.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One slide or summary line of a special (topic). Parcelable because SpecialBean writes its
 * Summary[] into a Parcel; Serializable for the beans that hold lists of them.
 */
public class Summary implements Parcelable, Serializable {
    private String content;
    private String title;
    private String id;
    private String outLink;
    private String moduleId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Summary() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method but not the
     * other, or at another position, shifts every later value into the wrong field. Null strings
     * come back as null.
     */
    protected Summary(Parcel in) {
        content = in.readString();
        title = in.readString();
        id = in.readString();
        outLink = in.readString();
        moduleId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(outLink);
        dest.writeString(moduleId);
    }

    /**
     * 0 says the parcel holds no file descriptors, which is true because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its name when it unparcels, so it must keep the
     * name CREATOR.
     */
    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };
}
