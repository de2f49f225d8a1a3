/*
 * Carries one entry of the gifts received during an anchor show: the giver's name, avatar and id,
 * the reward total, the gift's name and a fan-level icon url. Every field is a string that its
 * setter stores and its getter returns unchanged. Nothing is parsed or checked, and Java
 * serialization writes the object whole.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowReceivedGiftBean implements Serializable {
    private String user_name;
    /**
     * Text, not a number, so summing or sorting entries by amount means parsing it first.
     */
    private String reward_total;
    private String avatar;
    private String user_id;
    private String rewardGiftName;
    private String fansLevelIconUrl;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReward_total() {
        return reward_total;
    }

    public void setReward_total(String reward_total) {
        this.reward_total = reward_total;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRewardGiftName() {
        return rewardGiftName;
    }

    public void setRewardGiftName(String rewardGiftName) {
        this.rewardGiftName = rewardGiftName;
    }

    public String getFansLevelIconUrl() {
        return fansLevelIconUrl;
    }

    public void setFansLevelIconUrl(String fansLevelIconUrl) {
        this.fansLevelIconUrl = fansLevelIconUrl;
    }
}
