/*
 * Callbacks a news detail presenter drives: load success or failure, the comment count, the
 * article HTML, the ordered image URLs, and a success or failure report for each image.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import org.json.JSONObject;

import java.util.List;

/**
 * A news detail page as its presenter sees it.
 */
public interface INewsDetailView {

    /**
     * The detail loaded; isNet is false when it came from the cache.
     */
    void showSuccessPage(JSONObject newsDetailObj, NewsDetailBean bean, boolean isNet);

    void showFailurePage();

    void setCommentCount(int num);

    /**
     * Shows the article HTML.
     */
    void loadWebData(String content);

    /**
     * The URLs of all images of the article, in order.
     */
    void showAllImg(List<String> imgArr);

    /**
     * Both image results carry the image list string and the single image URL they concern.
     */
    void loadimgSuccess(String imglist, String imgUrl);

    void loadimgFailed(String imglist, String imgUrl);
}
