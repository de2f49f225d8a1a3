/*
 * Callbacks for three requests: the first load, a vote and loading more. Each gets either the raw
 * response or the error text.
 */
package com.zenbefen.android.factory.view;

/**
 * The vote detail page as VoteDetailPresenter drives it; each call gets the server's answer (or
 * the error).
 */
public interface IVoteDetailView {

    void loadNetSuccess(String response);

    void loadNetFail(String error);

    void onVoteSuccess(String response);

    void onVoteFail(String error);

    void loadMoreSuccess(String response);

    void loadMoreFail(String error);
}
