/*
 * Gets the steps of one download from DownloadManager: onStart, then onLoading as progress moves,
 * then onSuccess, onFailure or onCancelled. By default every step only posts a data change.
 */
package com.zenbefen.android.factory.videocache;

/**
 * Told how one download goes. By default every step is passed on to the watchers of the
 * downloads (DataChanger); override a step to do more.
 *
 * @param <T> what the finished download gives, the saved file
 */
public class DownloadRequestCallBack<T> {

    public void onStart(DownloadInfo info) {
        DataChanger.getInstance().postDataChange();
    }

    /**
     * Called on each percent change. An override that doesn't call super leaves the watchers and
     * the notification without updates.
     */
    public void onLoading(DownloadInfo info) {
        DataChanger.getInstance().postDataChange();
    }

    /**
     * DownloadManager passes the playable file in the download's folder as the result.
     */
    public void onSuccess(DownloadInfo info, T result) {
        DataChanger.getInstance().postDataChange();
    }

    public void onFailure(DownloadInfo info, String message) {
        DataChanger.getInstance().postDataChange();
    }

    public void onCancelled(DownloadInfo info) {
        DataChanger.getInstance().postDataChange();
    }
}
