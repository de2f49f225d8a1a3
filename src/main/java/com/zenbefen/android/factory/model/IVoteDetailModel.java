package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.util.DataRequestUtil;

/**
 * Requests of the vote detail screen. Each result goes to the presenter the model was made with.
 */
public interface IVoteDetailModel {

    /** Sends the user's choice to url. */
    void uploadVote(DataRequestUtil mDataRequestUtil, String url);

    /** Loads the next page of url. */
    void loadMore(DataRequestUtil mDataRequestUtil, String url);

    /** Loads the vote detail at url. */
    void loadNetVote(DataRequestUtil mDataRequestUtil, String url);
}
