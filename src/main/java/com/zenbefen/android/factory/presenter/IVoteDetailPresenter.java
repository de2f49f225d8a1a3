/*
 * Declares the three requests of the vote detail page; each takes the request helper and the
 * address to call.
 */
package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.util.DataRequestUtil;

/**
 * What the vote detail page asks: the vote, a vote for options, and more of the options.
 */
public interface IVoteDetailPresenter {

    void getNetVote(DataRequestUtil dataRequestUtil, String url);

    void vote(DataRequestUtil dataRequestUtil, String url);

    void getMore(DataRequestUtil dataRequestUtil, String url);
}
