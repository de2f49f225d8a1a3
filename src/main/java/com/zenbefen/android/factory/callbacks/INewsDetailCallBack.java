package com.zenbefen.android.factory.callbacks;

/**
 * Tells a news detail page what its settings and the user's actions came to.
 */
public interface INewsDetailCallBack {
    /** The font size to show the text in. */
    void setFontSize(int fontSize);

    /** Whether the news is in the user's favourites. */
    void setFavor(boolean isFavor);

    /** The user's support (praise) was recorded. */
    void setSupport(boolean isSupport);

    /**
     * Night (true) or day style.
     *
     * @param isChangeWeb whether the page's web content must switch too
     */
    void changeStyle(boolean isNightStyle, boolean isChangeWeb);
}
