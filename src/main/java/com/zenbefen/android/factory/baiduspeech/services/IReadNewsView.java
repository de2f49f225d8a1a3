/*
 * Lets the reading service drive the floating window without knowing its layout. The service
 * builds the two views once and hands in an IReadNewsAction for the buttons. It then pushes the
 * article, play state and download state into those views.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.view.View;

import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;

/**
 * The floating read-aloud window's content: a small button (float view) that unfolds into a
 * panel (spread view) with the article and the controls.
 */
public interface IReadNewsView {

    View initFloatView();

    View initSpreadView();

    void setOnClickAction(IReadNewsAction action);

    /** A single article (from its page): only its title, no previous/next. */
    void hideLastNextAction(String title);

    /** Shows the article being read; filePath/fileName is where downloads go. */
    void updateByData(NewsHistoryBean bean, String filePath, String fileName);

    /** 0 reading, 1 paused. */
    void updatePlayState(int state);

    /**
     * These return the control views themselves, for callers that enable, hide or restyle them
     * directly.
     */
    View getNextIcon();

    View getPreIcon();

    View getPlayIcon();

    /** Whether the article has an audio file to download. */
    void setDownloadMenu(boolean show);

    /** false while downloading, true once done. */
    void updateDownloadState(boolean done);
}
