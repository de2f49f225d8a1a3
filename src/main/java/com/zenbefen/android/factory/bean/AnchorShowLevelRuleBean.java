/*
 * Holds the level rule tables for live shows: anchor level rows, fan level rows and fan level
 * description lines. All three lists start as empty ArrayLists, so the getters return a non-null
 * list unless a setter has stored null. Each row is a LevelRuleInfo that pairs an icon URL with
 * start and end bounds.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class AnchorShowLevelRuleBean {

    //主播等级
    private ArrayList<LevelRuleInfo> anchorLevelRuleInfos = new ArrayList<>();

    //粉丝等级
    private ArrayList<LevelRuleInfo> fansLevelRuleInfos = new ArrayList<>();
    //粉丝等级描述
    private ArrayList<String> fansLevelRuleIntro = new ArrayList<>();

    public ArrayList<LevelRuleInfo> getAnchorLevelRuleInfos() {
        return anchorLevelRuleInfos;
    }

    public void setAnchorLevelRuleInfos(ArrayList<LevelRuleInfo> anchorLevelRuleInfos) {
        this.anchorLevelRuleInfos = anchorLevelRuleInfos;
    }

    public ArrayList<LevelRuleInfo> getFansLevelRuleInfos() {
        return fansLevelRuleInfos;
    }

    public void setFansLevelRuleInfos(ArrayList<LevelRuleInfo> fansLevelRuleInfos) {
        this.fansLevelRuleInfos = fansLevelRuleInfos;
    }

    public ArrayList<String> getFansLevelRuleIntro() {
        return fansLevelRuleIntro;
    }

    public void setFansLevelRuleIntro(ArrayList<String> fansLevelRuleIntro) {
        this.fansLevelRuleIntro = fansLevelRuleIntro;
    }

    /**
     * One level row. The bounds are kept as strings and are not parsed or checked, so nothing
     * ensures that startNum is at most endNum or that rows do not overlap.
     */
    public static class LevelRuleInfo {
        private String iconUrl;
        private String startNum;
        private String endNum;

        /**
         * Leaves every value null, for filling through setters.
         */
        public LevelRuleInfo() {
        }

        public LevelRuleInfo(String iconUrl, String startNum, String endNum) {
            this.iconUrl = iconUrl;
            this.startNum = startNum;
            this.endNum = endNum;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getStartNum() {
            return startNum;
        }

        public void setStartNum(String startNum) {
            this.startNum = startNum;
        }

        public String getEndNum() {
            return endNum;
        }

        public void setEndNum(String endNum) {
            this.endNum = endNum;
        }
    }
}
