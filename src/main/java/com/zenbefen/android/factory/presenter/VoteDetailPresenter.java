/*
 * Sits between the vote page and VoteDetailModel, and holds no state besides the two. The page's
 * three calls go to the model with the DataRequestUtil and url the page passes in. The model
 * reports back through the OnVoteDetailPresenter methods, and each of those forwards its string
 * unchanged to the matching view method.
 */
package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.model.VoteDetailModel;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.view.IVoteDetailView;

/**
 * Sends the vote page's requests through VoteDetailModel and hands the answers to the page.
 */
public class VoteDetailPresenter implements IVoteDetailPresenter, OnVoteDetailPresenter {

    private final IVoteDetailView view;
    private final VoteDetailModel model;

    public VoteDetailPresenter(IVoteDetailView view) {
        this.view = view;
        // The model receives this presenter as its callback target, so every answer returns
        // through the get...Success and get...Fail methods below.
        this.model = new VoteDetailModel(this);
    }

    @Override
    public void getNetVote(DataRequestUtil dataRequestUtil, String url) {
        model.loadNetVote(dataRequestUtil, url);
    }

    @Override
    public void vote(DataRequestUtil dataRequestUtil, String url) {
        model.uploadVote(dataRequestUtil, url);
    }

    @Override
    public void getMore(DataRequestUtil dataRequestUtil, String url) {
        model.loadMore(dataRequestUtil, url);
    }

    @Override
    public void getloadNetSuccess(String response) {
        view.loadNetSuccess(response);
    }

    @Override
    public void getLoadNetFail(String error) {
        view.loadNetFail(error);
    }

    @Override
    public void getVoteSuccess(String response) {
        view.onVoteSuccess(response);
    }

    @Override
    public void getVoteFail(String error) {
        view.onVoteFail(error);
    }

    @Override
    public void getLoadMoreSuccess(String response) {
        view.loadMoreSuccess(response);
    }

    @Override
    public void getLoadMoreFail(String error) {
        view.loadMoreFail(error);
    }
}
