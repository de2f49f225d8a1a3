/*
 * Callbacks a video detail presenter drives. They cover the detail with a network-or-cache flag,
 * related videos with a hasHeader flag on both success and failure, and past programs. They also
 * carry the comment count, the praise count and state, and the results of praising and withdrawing
 * a praise.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.VideoDetailBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A video detail page as its presenter sees it.
 */
public interface IVideoDetailView {

    void showSuccessPage(JSONObject object, VideoDetailBean detailBean, boolean isFromNet);

    void showFailurePage();

    void setCommentCount(int commentCount);

    void loadRelateNewsSuccess(ArrayList<VideoDetailBean> relateListData, boolean hasHeader, boolean isFromNet);

    void loadRelateNewsFailure(boolean hasHeader);

    void loadPastProgrameSuccess(ArrayList<VideoDetailBean> datas);

    void loadPastProgrameFailure();

    /**
     * The praise count and whether the user has praised ("1").
     */
    void setDataToPraiseView(String hits, String isUp);

    void praiseSuccess();

    void canclePraiseSuccess();
}
