/*
 * Serves two kinds of page with one class: the constructor chosen decides which view field is set,
 * and every callback checks its view for null, so results meant for the other kind of page are
 * dropped. Article data goes through showDetail, which parses the response, hands it to the page
 * and passes it to the helper to build the HTML; picture saving goes through the same helper.
 * Comment counts from either page share one listener. Comment lists go to a separate comment view
 * that is set later.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.INewsDetailComment;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.IPhotoDetailView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads what the article and gallery detail pages show (the content, its comments and related
 * galleries) through NewsDetailBiz, and hands it to the page. For an article it also makes the
 * page's HTML (NewsDetailPresenterHelper) and saves its pictures.
 */
public class NewsDetailPresenter {

    /**
     * The single data source for both kinds of page, built in each constructor from the activity,
     * the app's database and the request helper.
     */
    private final INewsDetailBiz newsDetailBiz;
    private INewsDetailView newsDetailView;
    private IPhotoDetailView photoDetailView;
    private INewsDetailComment newsDetailComment;
    /**
     * Only the article constructor creates a helper; on a gallery page it stays null, so the
     * startLoadImg methods do nothing.
     */
    private NewsDetailPresenterHelper helper;

    /** For an article page. */
    public NewsDetailPresenter(Activity activity, INewsDetailView view) {
        this.newsDetailBiz = new NewsDetailBiz(activity, Util.getFinalDb(), DataRequestUtil.getInstance(activity));
        this.newsDetailView = view;
        this.helper = new NewsDetailPresenterHelper(view);
    }

    /** For a gallery page. */
    public NewsDetailPresenter(Activity activity, IPhotoDetailView view) {
        this.newsDetailBiz = new NewsDetailBiz(activity, Util.getFinalDb(), DataRequestUtil.getInstance(activity));
        this.photoDetailView = view;
    }

    /** The page that lists the comments of getCommentListData. */
    public void setNewsDetailComment(INewsDetailComment newsDetailComment) {
        this.newsDetailComment = newsDetailComment;
    }

    /** Loads the article (a cached copy first, when there is one). */
    public void getDetailData(String url) {
        newsDetailBiz.getDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(String response, boolean isNet) {
                // isNet tells whether this copy came from the network; showDetail passes it on to
                // both the page and the helper.
                showDetail(response, isNet);
            }

            @Override
            public void loadFailure() {
                if (newsDetailView != null) {
                    newsDetailView.showFailurePage();
                }
            }
        });
    }

    /** Shows an article that came from a news feed instead of the app's server. */
    public void getNewsFeedsDetailData(String data) {
        // Data passed in directly is treated as fresh from the network (isNet true).
        showDetail(data, true);
    }

    private void showDetail(String response, boolean isNet) {
        if (newsDetailView == null) {
            return;
        }
        // Any exception here shows the failure page, whether it comes from parsing or from the
        // helper after the success page is already shown.
        try {
            NewsDetailBean bean = DetailJsonUtil.getNewsDetailContent(response);
            JSONObject detail = new JSONObject(DetailJsonUtil.getNewsDetailResponse(response));
            newsDetailView.showSuccessPage(detail, bean, isNet);
            helper.handlerHtmlThread(bean, isNet);
        } catch (Exception e) {
            newsDetailView.showFailurePage();
        }
    }

    /** Saves the article's pictures; the page is told of each. */
    public void startLoadImg() {
        if (helper != null) {
            helper.startLoadImg();
        }
    }

    /** Saves one picture again, e.g. after a tap on one that failed. */
    public void startLoadImg(String imgUrl) {
        if (helper != null) {
            helper.startLoadImg(imgUrl);
        }
    }

    /** @param requestIdType count by the module's id of the content instead of its source id */
    public void getCommentCount(String url, NewsDetailBean bean, String moduleDetailId, boolean requestIdType) {
        newsDetailBiz.getCommentCount(url, bean, moduleDetailId, requestIdType, commentCountListener);
    }

    public void getCommentCount(String url, PhotosBean bean, String moduleDetailId) {
        newsDetailBiz.getCommentCount(url, bean, moduleDetailId, commentCountListener);
    }

    /**
     * Both kinds of page share this listener; whichever view is set receives the count.
     */
    private final ICommentCountListener commentCountListener = new ICommentCountListener() {
        @Override
        public void onNext(int count) {
            if (newsDetailView != null) {
                newsDetailView.setCommentCount(count);
            }
            if (photoDetailView != null) {
                photoDetailView.setCommentCount(count);
            }
        }
    };

    /** Loads the article's comments for the page set with setNewsDetailComment. */
    public void getCommentListData(String url, NewsDetailBean bean, String moduleDetailId) {
        newsDetailBiz.getCommentList(url, bean, moduleDetailId, new ICommentListListener() {
            @Override
            public void onNext(ArrayList<CommentBean> commentBeanList) {
                // A list that arrives before setNewsDetailComment has been called is dropped.
                if (newsDetailComment != null) {
                    newsDetailComment.showCommentList(commentBeanList);
                }
            }
        });
    }

    /** Loads the gallery. */
    public void getPhotoDetailData(String url) {
        newsDetailBiz.getPhotoDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(String response, boolean isNet) {
                if (photoDetailView == null) {
                    return;
                }
                try {
                    PhotosBean bean = DetailJsonUtil.getPhotosBean(response);
                    // A null bean still reaches the success page, with the flag false, rather than
                    // the failure page.
                    photoDetailView.showSuccessPage(bean, bean != null);
                } catch (Exception e) {
                    photoDetailView.showFailurePage();
                }
            }

            @Override
            public void loadFailure() {
                if (photoDetailView != null) {
                    photoDetailView.showFailurePage();
                }
            }
        });
    }

    /** Loads the galleries related to this one, shown after its last picture. */
    public void getPhotoRelateData(String url) {
        newsDetailBiz.getPhotoRelateData(url, new ICommonRequestListenter() {
            @Override
            public void next(String response) {
                ArrayList<PhotosBean> related = DetailJsonUtil.getRelateList(response);
                // A missing or empty related list leaves the page unchanged.
                if (photoDetailView != null && related != null && !related.isEmpty()) {
                    photoDetailView.setPhotoRelateData(related);
                }
            }
        });
    }
}
