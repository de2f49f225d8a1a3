/*
 * Looks up the search module's endpoint addresses in an API map the caller supplies, with one
 * getter per fixed key. Each getter only passes its key to ConfigureUtils.getUrl, so the map the
 * caller holds decides every address and what a missing entry yields.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * Endpoint URLs of the search module, read from its API map by fixed key.
 */
public class SearchApi {
    /**
     * These keys are public so other code can read the same entries directly. Each must match,
     * exactly, the key under which the configuration stores that address.
     */
    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_LIST = "search_list";
    public static final String SEARCH_TEXT = "search_text";
    public static final String SEARCH_ABOUT = "search_about";
    public static final String SEARCH_POST_LIST = "search_post_list";
    public static final String SEARCH_POST_HOT_WORD_LIST = "search_post_hot_word_list";

    /** The kinds of result (tabs) a search can show. */
    public static String getSearchType(Map<String, String> api_data) {
        // Whatever getUrl gives for an absent key is returned unchanged; no fallback is applied
        // here.
        return ConfigureUtils.getUrl(api_data, SEARCH_TYPE);
    }

    /** Results of a search. */
    public static String getSearchList(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, SEARCH_LIST);
    }

    /** Hot words shown before searching. */
    public static String getSearchText(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, SEARCH_TEXT);
    }

    /** Words suggested while typing. */
    public static String getSearchAbout(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, SEARCH_ABOUT);
    }

    /** Results of a search among community posts. */
    public static String getSearchPostList(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, SEARCH_POST_LIST);
    }

    /** Hot words of the community posts. */
    public static String getSearchPostHotWordList(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, SEARCH_POST_HOT_WORD_LIST);
    }
}
