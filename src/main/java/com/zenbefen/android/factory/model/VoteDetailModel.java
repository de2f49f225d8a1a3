/*
 * Sends three network requests for a vote detail screen and reports the outcome to a presenter.
 * Each method gives the URL to the supplied DataRequestUtil and sends the success or error
 * callback to a matching presenter method. Only uploadVote checks the response body; the two load
 * calls pass results and errors through unchanged.
 */
package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.presenter.OnVoteDetailPresenter;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

public class VoteDetailModel implements IVoteDetailModel {
    /**
     * Receives every callback. It is set once in the constructor and never null-checked, so a null
     * presenter only shows up as a NullPointerException when a response arrives.
     */
    private OnVoteDetailPresenter presenter;

    public VoteDetailModel(OnVoteDetailPresenter voteDetailPresenter) {
        presenter = voteDetailPresenter;
    }

    /********
    *****************接口请求*********
     */

    @Override
    public void uploadVote(DataRequestUtil mDataRequestUtil, String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A response that arrives without a transport error can still count as a failure:
                // when ValidateHelper.isHogeValidData rejects the body, the raw body is passed to
                // getVoteFail.
                if (!ValidateHelper.isHogeValidData(BaseApplication.getInstance(),result)) {
                    presenter.getVoteFail(result);
                } else {
                    presenter.getVoteSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                // Transport errors reach the same getVoteFail with an empty string, so the
                // presenter cannot tell them apart by their text; loadMore and loadNetVote pass
                // the exception string along instead.
                presenter.getVoteFail("");
            }
        });
    }

    @Override
    public void loadMore(DataRequestUtil mDataRequestUtil, String url) {
        // The result and the exception go straight to the presenter, with no check on the body.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                presenter.getLoadMoreSuccess(result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                presenter.getLoadMoreFail(exception);
            }
        });
    }

    @Override
    public void loadNetVote(DataRequestUtil mDataRequestUtil, String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                presenter.getloadNetSuccess(result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                presenter.getLoadNetFail(exception);
            }
        });
    }
}
