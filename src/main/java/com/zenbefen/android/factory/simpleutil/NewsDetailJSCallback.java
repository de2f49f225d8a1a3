/*
 * The arguments are plain strings, with richer data such as a reply or a praise passed as JSON
 * text. getTextSize is the only method that returns a number, and openApp the only one that
 * reports success.
 */
package com.zenbefen.android.factory.simpleutil;

/**
 * What the page of a news or video detail offers to its article's JavaScript (the "android"
 * object of the web view): the reader's font size, and the taps on links, pictures, media,
 * votes, praise, comments and share inside the article.
 */
public interface NewsDetailJSCallback {

    int getTextSize();

    /**
     * Takes the size as text, unlike getTextSize, which returns an int.
     */
    void setFontSize(String fontSize);

    void goToLink(String url);

    void getLink(String moreOutLink, String bundleId, String id, String contentFromId);

    /** Opens another app (or mini program) named by the article; true when it could. */
    boolean openApp(String target, String path, String extra);

    void goToShare(String platName);

    void goToCommentList();

    void goToMoreNews();

    void reply(String json);

    void openImageUrl(String imageUrl);

    void openImageUrls(String imageUrls);

    void openVideoUrl(String videoUrl);

    void openAudioUrl(String audioUrl);

    void getPosition(String position);

    /**
     * isContinue arrives as text, not as a boolean.
     */
    void readNewsContent(String isContinue);

    void submitVote(String id);

    void multivotesubmit(String id);

    void digg(String bundleId);

    void praise(String json);

    void goPraise();

    void newsPraise();

    void adHubClick();

    void getNewsDetailCDSPAd();
}
