/*
 * Serializable profile of a live-show user or anchor. It covers identity, anchor authentication
 * and brief, follower and reward counters, follow state, level icons and experience, and current
 * and previous rank values. Every method is a plain accessor: counts are mostly strings, while
 * flags and ranks are ints that read 0 when unset. The id field is exposed only through getAmiId
 * and setAmiId.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowUserDetail implements Serializable {

    /**
     * The only accessors for this value are getAmiId and setAmiId; no getId exists.
     */
    private String id;
    private String avatar;
    /**
     * Boolean naming gives the getter isIs_admin.
     */
    private boolean is_admin;

    private String user_id;
    private String user_name;
    private String mobile;
    private String authentication;//主播身份认证
    private String anchor_brief;

    /**
     * Follower, followed and reward counts are strings, so arithmetic on them needs parsing first.
     */
    private String fans_num;
    private String care_num;//关注（签约主播）
    private String reward_num;//打赏
    private String receive_reward;//收到打赏
    /**
     * An unset profile reads 0, which is neither of the two noted codes.
     */
    private int is_anchor;// 1:普通用户；2：主播

    private String anchor_id; //主播id
    /**
     * An unset profile reads 0, which the note treats as not signed.
     */
    private int is_care; // 1:已签约；0：未签约

    private String thirdUserId;//oa第三方用户ID

    private String fansLevelIconUrl;
    /**
     * An unset rank reads 0. Compare it with previousFansRank to show movement.
     */
    private int fansRank;

    private String anchorLevelIconUrl;//主播等级图标
    private String anchorExperience;//主播经验

    /**
     * The received-reward rank pairs with previousReceiveRewardRank in the same way that fansRank
     * pairs with previousFansRank.
     */
    private int receiveRewardRank;

    private String activity_num;

    private String nickname;
    /**
     * Numeric status whose codes are not defined in this class.
     */
    private int status;

    /**
     * Set separately from receive_reward; this class does not keep the two received-reward values
     * in step.
     */
    private String rewardTotal;//累计收到打赏

    /**
     * Previous ranks are stored next to the current ones so callers can compare them. For example,
     * previous 5 and current 3 differ by 2. The class itself computes no difference.
     */
    private int previousFansRank;
    private int previousReceiveRewardRank;

    /**
     * Day count as a string, unparsed.
     */
    private String caredDays;//关注主播的天数

    /**
     * Returns the id field under the name AmiId.
     */
    public String getAmiId() {
        return id;
    }

    public void setAmiId(String amiId) {
        this.id = amiId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public String getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(String activity_num) {
        this.activity_num = activity_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getAnchor_brief() {
        return anchor_brief;
    }

    public void setAnchor_brief(String anchor_brief) {
        this.anchor_brief = anchor_brief;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getCare_num() {
        return care_num;
    }

    public void setCare_num(String care_num) {
        this.care_num = care_num;
    }

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getReceive_reward() {
        return receive_reward;
    }

    public void setReceive_reward(String receive_reward) {
        this.receive_reward = receive_reward;
    }

    public String getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(String rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public int getPreviousFansRank() {
        return previousFansRank;
    }

    public void setPreviousFansRank(int previousFansRank) {
        this.previousFansRank = previousFansRank;
    }

    public int getFansRank() {
        return fansRank;
    }

    public void setFansRank(int fansRank) {
        this.fansRank = fansRank;
    }

    public int getPreviousReceiveRewardRank() {
        return previousReceiveRewardRank;
    }

    public void setPreviousReceiveRewardRank(int previousReceiveRewardRank) {
        this.previousReceiveRewardRank = previousReceiveRewardRank;
    }

    public int getReceiveRewardRank() {
        return receiveRewardRank;
    }

    public void setReceiveRewardRank(int receiveRewardRank) {
        this.receiveRewardRank = receiveRewardRank;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFansLevelIconUrl() {
        return fansLevelIconUrl;
    }

    public void setFansLevelIconUrl(String fansLevelIconUrl) {
        this.fansLevelIconUrl = fansLevelIconUrl;
    }

    public String getAnchorLevelIconUrl() {
        return anchorLevelIconUrl;
    }

    public void setAnchorLevelIconUrl(String anchorLevelIconUrl) {
        this.anchorLevelIconUrl = anchorLevelIconUrl;
    }

    public String getAnchorExperience() {
        return anchorExperience;
    }

    public void setAnchorExperience(String anchorExperience) {
        this.anchorExperience = anchorExperience;
    }

    public String getCaredDays() {
        return caredDays;
    }

    public void setCaredDays(String caredDays) {
        this.caredDays = caredDays;
    }
}
