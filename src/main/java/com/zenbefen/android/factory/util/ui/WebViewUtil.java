/*
 * Prepares HTML text for a WebView by inserting a style block, and a viewport meta tag where the
 * page has none, into its head. Both public methods hand an empty or null string back unchanged.
 * They use addToHead, which works by plain string search and does not parse the HTML.
 */
package com.zenbefen.android.factory.util.ui;

import android.text.TextUtils;

/**
 * Makes HTML given to a web view fit the screen width.
 */
public class WebViewUtil {

    private static final String VIEWPORT = "<meta name=\"viewport\" content=\"width=device-width, "
            + "initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">";
    /** Pictures, videos and tables no wider than the page, and long words wrapped. */
    private static final String FIT_STYLE = "<style>img,video{max-width:100% !important;"
            + "height:auto !important;}iframe,table{max-width:100% !important;}"
            + "body{word-wrap:break-word;}</style>";

    /**
     * html with the styles that keep its content within the screen width, and a viewport set to
     * the device width unless it has one.
     */
    public static String autoAdaptWithViewport(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        String head = FIT_STYLE;
        // Both quote styles are checked so that a page's own viewport tag is kept and no second
        // one is added.
        if (!html.contains("name=\"viewport\"") && !html.contains("name='viewport'")) {
            // Prepended, so the head gets the meta tag first and then the style.
            head = VIEWPORT + head;
        }
        return addToHead(html, head);
    }

    /**
     * html with the styles that keep its content within the screen width; its viewport is left
     * as it is.
     */
    public static String autoAdaptWithoutViewport(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        return addToHead(html, FIT_STYLE);
    }

    /**
     * Puts part at the end of the head of html, or before the whole text when it has no head.
     */
    private static String addToHead(String html, String part) {
        // Only the first lowercase "</head>" is found; e.g.
        // "<html><head></head><body>x</body></html>" gets the part just before it, and text with
        // no head gets the part in front of everything.
        int headEnd = html.indexOf("</head>");
        if (headEnd >= 0) {
            return html.substring(0, headEnd) + part + html.substring(headEnd);
        }
        return part + html;
    }
}
