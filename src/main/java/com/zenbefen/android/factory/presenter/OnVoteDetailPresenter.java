/*
 * Callbacks come in pairs, a success and a failure for each of three requests: the first load, a
 * vote, and the next page. Each callback receives the raw answer text or the error text.
 */
package com.zenbefen.android.factory.presenter;

/**
 * The answers of VoteDetailModel's requests.
 */
public interface OnVoteDetailPresenter {

    void getloadNetSuccess(String response);

    void getLoadNetFail(String error);

    void getVoteSuccess(String response);

    /** @param error the server's answer when it refused the vote, "" when it could not be reached */
    void getVoteFail(String error);

    void getLoadMoreSuccess(String response);

    void getLoadMoreFail(String error);
}
