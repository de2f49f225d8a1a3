/*
 * Fetches a video's detail answer and its related list through DataRequestUtil. Each is shown
 * first from the copy stored in FinalDb under the request url, and fresh network answers are
 * stored back under that same url. getDetailData remembers whether the stored copy could be shown,
 * and that flag also keeps the failure page away once something is on screen. Every network
 * callback returns early when the activity is finishing, so the view is never touched after the
 * page has closed.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.IVideoDetailView;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads a video detail page's data for its view: the video itself and the related videos. A
 * copy kept from an earlier visit is shown first (isFromNet false), then the network answer
 * (isFromNet true, or false when nothing was shown before, so the page counts one visit).
 */
public class VideoDetailPresenter {

    private final Activity mActivity;
    private final IVideoDetailView view;
    private final FinalDb fdb;
    private final DataRequestUtil requestUtil;

    public VideoDetailPresenter(Activity activity, IVideoDetailView view) {
        this.mActivity = activity;
        this.view = view;
        this.fdb = Util.getFinalDb();
        this.requestUtil = DataRequestUtil.getInstance(activity);
    }

    public void getDetailData(final String url) {
        // Runs before the request is sent, so the stored copy is on screen while the network
        // answer is awaited; both listeners capture its final result.
        final boolean shownFromCache = showDetail(cached(url), false);
        requestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mActivity.isFinishing()) {
                    return;
                }
                // An answer that fails validation is neither stored nor shown, so it never
                // replaces a stored copy.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (!shownFromCache) {
                        view.showFailurePage();
                    }
                    return;
                }
                // Saved under the same url that cached() looks up, so the next visit shows this
                // answer first.
                Util.save(fdb, DBListBean.class, response, url);
                // The failure page appears only when nothing is on screen; if the stored copy is
                // visible, an unreadable network answer leaves it in place.
                if (!showDetail(response, shownFromCache) && !shownFromCache) {
                    view.showFailurePage();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!mActivity.isFinishing() && !shownFromCache) {
                    view.showFailurePage();
                }
            }
        });
    }

    /** Shows a detail answer; false when it can not be read. */
    private boolean showDetail(String response, boolean isFromNet) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            // Line breaks are removed before parsing. An array answer is read through its first
            // element, so "[{...}]" gives "{...}", while the bean is parsed from the whole text.
            String json = response.replaceAll("\n", "").trim();
            JSONObject object = json.startsWith("[") ? new JSONArray(json).getJSONObject(0) : new JSONObject(json);
            VideoDetailBean bean = DetailJsonUtil.getVideoDetailContent(json);
            view.showSuccessPage(object, bean, isFromNet);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The related videos of url. With showCache (the list is still empty) a kept copy is shown
     * first. hasHeader is handed back to the view: true for a refresh, false for the next page.
     */
    public void getRelateData(final boolean hasHeader, boolean showCache, final String url) {
        // The stored list is shown with isFromNet false, and only when it is not empty.
        if (showCache) {
            String kept = cached(url);
            if (!TextUtils.isEmpty(kept)) {
                view.loadRelateNewsSuccess(DetailJsonUtil.getVideoAboutBeanList(kept), hasHeader, false);
            }
        }
        requestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mActivity.isFinishing()) {
                    return;
                }
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    view.loadRelateNewsFailure(hasHeader);
                    return;
                }
                // Only a refresh is stored, so a next-page answer never replaces the kept copy.
                if (hasHeader) {
                    Util.save(fdb, DBListBean.class, response, url);
                }
                ArrayList<VideoDetailBean> list = DetailJsonUtil.getVideoAboutBeanList(response);
                view.loadRelateNewsSuccess(list, hasHeader, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!mActivity.isFinishing()) {
                    view.loadRelateNewsFailure(hasHeader);
                }
            }
        });
    }

    /**
     * Null when nothing is stored for url; the url is the key that both loaders and Util.save use.
     */
    private String cached(String url) {
        DBListBean kept = (DBListBean) Util.find(fdb, DBListBean.class, url);
        return kept != null ? kept.getData() : null;
    }
}
