/*
 * Parcelable sender profile made of an id, a name and a portrait. HGWsMessageUtil fills it from a
 * payload's user_info object and writes it back out when a message is serialized.
 */
package com.zenbefen.android.library.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.library.im.util.ParcelUtils;

public class HGWsUserInfo implements Parcelable {

    public static final Creator<HGWsUserInfo> CREATOR = new Creator<HGWsUserInfo>() {
        @Override
        public HGWsUserInfo createFromParcel(Parcel in) {
            return new HGWsUserInfo(in);
        }

        @Override
        public HGWsUserInfo[] newArray(int size) {
            return new HGWsUserInfo[size];
        }
    };

    private String id;

    private String name;

    private String portrait;

    public HGWsUserInfo() {

    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them; reordering either
     * side would swap fields on unparcel.
     */
    public HGWsUserInfo(Parcel in) {
        setUserId(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setPortrait(ParcelUtils.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes getName() rather than the raw field, so an empty, "-1" or "0" name comes back
        // from the parcel as the default label.
        ParcelUtils.writeToParcel(dest, getUserId());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getPortrait());
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Rejects a null or empty id with NullPointerException; the no-arg constructor and setUserId
     * do no such check.
     */
    public HGWsUserInfo(String userId, String name, String portraitUri) {
        if (TextUtils.isEmpty(userId)) {
            throw new NullPointerException("userId is null");
        }
        this.id = userId;
        this.name = name;
        this.portrait = portraitUri;
    }

    /**
     * "-1" is the id HGWsMessageUtil assigns when user_info or its user_id is absent, so that id
     * counts as invalid here.
     */
    public boolean isUserIdValid(){
        return !TextUtils.isEmpty(id) && !TextUtils.equals(id,"-1");
    }

    public String getUserId() {
        return id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getName() {
        return TextUtils.isEmpty(name) || TextUtils.equals("-1",name)
                || TextUtils.equals("0",name)?
                CUSTOM_USER_DEFAULT:name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portraitUri) {
        this.portrait = portraitUri;
    }


    private static final String CUSTOM_USER_DEFAULT = "游客";
}
