/*
 * Two outcomes of a data request: success, which can arrive again to replace cached data, or
 * failure.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Receives the answer of a data request.
 */
public interface IDataRequestListener {
    /**
     * @param isRefresh true when response replaces data given before (a cached copy), so the
     *                  page is shown already and only needs updating
     */
    void loadSuccess(String response, boolean isRefresh);

    void loadFailure();
}
