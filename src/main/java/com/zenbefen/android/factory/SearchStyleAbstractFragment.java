package com.zenbefen.android.factory;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

/**
 * What a search page does: switch between its history and result views, search a keyword and
 * keep, drop or clear the history. SearchStyleBaseFragment carries it out.
 */
public abstract class SearchStyleAbstractFragment extends BaseSimpleFragment {

    /** true shows the search history, false the results. */
    protected abstract void ChangeView(boolean isHistory);

    protected abstract void setListener();

    /** Searches keyword: fills the box, keeps it in the history, shows the results. */
    public abstract void goSearchList(String keyword);

    /** Reads the history again. */
    protected abstract void RefrashHistory();

    protected abstract void KeepsHistory(String key);

    public abstract void DeleteKeyWord(String key);

    protected abstract void DeleteHistory();
}
