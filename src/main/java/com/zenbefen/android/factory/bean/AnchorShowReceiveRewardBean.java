/*
 * Holds one anchor reward summary row: an id, a title, the reward amount and the number of
 * rewarding users, all as strings. The sample block shows the expected shape.
 */
package com.zenbefen.android.factory.bean;

public class AnchorShowReceiveRewardBean {

    /**
     * id : 4
     * title : 我的周榜
     * rewardNum : 123
     * rewardUserNum : 1
     */

    private String id;
    private String title;
    /**
     * The counts are strings, for example "123" and "1" in the sample, so comparing or totalling
     * them needs parsing first.
     */
    private String rewardNum;
    private String rewardUserNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRewardUserNum() {
        return rewardUserNum;
    }

    public void setRewardUserNum(String rewardUserNum) {
        this.rewardUserNum = rewardUserNum;
    }
}
