/*
 * Holds one reward item (goods id, title and picture) together with a score's icon, name and slug,
 * all as strings. Values are written through setters and travel with the object when it is
 * serialized.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class NewsRewardBean implements Serializable {
    /**
     * Kept as a string, like every field here, so an id is never checked for being numeric.
     */
    private String goods_id;
    private String goods_title;
    private String goods_img;
    private String scoreIcon;
    private String scoreName;
    private String scoreSlug;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public void setScoreSlug(String scoreSlug) {
        this.scoreSlug = scoreSlug;
    }
}
