/*
 * Callbacks that the news detail page's script invokes, one for each media or link action, leaving
 * each implementer to open the video, picture, audio or link.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Calls the page of a news detail makes to the app (through its JavaScript interface).
 */
public interface INewsDetailJSCallback {
    /** Plays the video materialId, with imgUrl as its cover. */
    void openVideoUrl(String materialId, String imgUrl, String videoUrl);

    /** Where the video placeholder of url lies on the page. */
    void getPosition(String url, String position);

    /**
     * The second getPosition form: the position comes first here, and a material id is added.
     */
    void getPosition(String position, String url, String materialId);

    /** Opens the picture viewer at imgUrl, the position-th picture. */
    void openImageUrl(String imgUrl, int position);

    /**
     * Opens pictures by material id instead of by index.
     */
    void openImageUrls(String imgUrl, String materialId);

    /** Plays an audio; duration as the page shows it. */
    void openAudioUrl(String audioUrl, String imgUrl, String name, String duration);

    /** Where the audio placeholder of url lies on the page. */
    void getAudioPosition(String position, String url);

    /** Opens a link of the page. */
    void goToLink(String url);
}
