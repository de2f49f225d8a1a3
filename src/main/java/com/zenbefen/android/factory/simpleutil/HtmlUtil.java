/*
 * A single static helper that parses HTML with Jsoup and returns its visible text.
 */
package com.zenbefen.android.factory.simpleutil;

import android.text.TextUtils;

import org.jsoup.Jsoup;

public class HtmlUtil {

    /**
     * Turns the article's HTML into plain text for reading aloud: tags are dropped and
     * entities (&amp;nbsp; &amp;amp; ...) are decoded.
     */
    public static String htmlDecode(String html) {
        // Null or empty input gives "" without reaching the parser.
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Jsoup.parse(html).text();
    }
}
