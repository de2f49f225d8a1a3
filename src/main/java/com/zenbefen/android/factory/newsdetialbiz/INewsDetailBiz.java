/*
 * Declares the network operations behind the detail screens. Each takes a request url, sometimes
 * the bean of the item shown, and a listener that receives the answer; every method is void, so
 * results arrive only through the listeners. The methods fall into groups: loading the detail of
 * news, photos or video; comment lists, counts, hot and child comments, and comment praise;
 * related items and column contents; and reward, digg and praise actions with the information they
 * change.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.IAutoCommentListListener;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;

/**
 * The requests of the detail pages (news, photos, video): the content, its comments, related
 * content, praise, digg and reward. The answers come back through the listeners.
 */
public interface INewsDetailBiz {

    /** The detail, from the cache first when there is one. */
    void getDetailData(String url, IDataRequestListener listener);

    /** The detail, from the server only. */
    void getDetailDataOutDB(String url, IDataRequestListener listener);

    /**
     * There are two overloads. This one takes a news detail bean and its module detail id; the
     * next takes an id and a sign and answers through the general IDataRequestListener.
     */
    void getCommentList(String url, NewsDetailBean newsDetailBean, String moduleDetailId, ICommentListListener listener);

    void getCommentList(String id, String url, String sign, IDataRequestListener callback);

    void getAutoCommentData(String requestUrl, IAutoCommentListListener listener);

    /** @param requestIdType ask by the content's id instead of its source id */
    void getCommentCount(String url, NewsDetailBean newsDetailBean, String moduleDetailId, boolean requestIdType,
                         ICommentCountListener listener);

    /**
     * The photo form of getCommentCount, which has no requestIdType choice.
     */
    void getCommentCount(String url, PhotosBean photosBean, String moduleDetailId, ICommentCountListener listener);

    void getHotCommentList(NewsDetailBean newsBean, String moduleDetailId, String commentSorting, String url, String sign,
                           boolean idType, ICommonRequestListenter callback);

    /**
     * Takes only a url, so the parent comment and the page to load must already be part of it.
     */
    void getMoreChildCommentList(String url, ICommonRequestListenter callback);

    void commentZanAction(NewsDetailBean newsBean, String cid, String moduleFromId, String url,
                          ICommonRequestListenter listener);

    void getAboutNews(String url, ICommonRequestListenter listener);

    void getNewsRelateData(boolean isRefresh, String url, IDataRequestListener listener);

    void getPhotoDetailData(String url, IDataRequestListener listener);

    void getPhotoRelateData(String url, ICommonRequestListenter listener);

    void getVideoDetailData(String url, IDataRequestListener listener, boolean needDB);

    void getContents(String url, IDataRequestListener listener);

    void getColumn_contents(boolean isRefresh, String url, IDataRequestListener listener);

    /**
     * Like the digg and praise actions below, it takes only a url, so the item acted on must
     * already be part of it.
     */
    void rewardOfLogin(String url, ICommonRequestListenter listener);

    void loadDiggInfo(String refreshUrl, ICommonRequestListenter listener);

    void diggOfLogin(String refreshUrl, ICommonRequestListenter listener);

    void loadPariseInfo(String refreshUrl, ICommonRequestListenter listener);

    void getPariseNumData(String url, IMultiParamsRequestListenter listener);

    void praiseAction(String refreshUrl, ICommonRequestListenter listener);

    void cancelPraiseAction(String refreshUrl, ICommonRequestListenter listener);

    void getThirdpartyContentStatistics(String url, ICommonRequestListenter listener);
}
