/*
 * Checks how Url2ParamsUtils.getUrlParams splits a link's query into a map, including repeated
 * keys, malformed pairs and null or empty input.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.Test;

/** The outlink page reads its parameters from the link with Url2ParamsUtils. */
public class Url2ParamsUtilsTest {

    @Test
    public void readsTheQueryAfterTheQuestionMark() {
        // Traced: id=7 and then id=9 leave id as 9, title=a is kept, while bad (no equals sign)
        // and x=1=2 (two equals signs) are dropped, so the map holds two entries.
        Map<String, String> params = Url2ParamsUtils.getUrlParams("http://h/p?id=7&title=a&bad&x=1=2&id=9");
        assertEquals("9", params.get("id"));
        assertEquals("a", params.get("title"));
        assertEquals(2, params.size());
    }

    @Test
    public void nullOrEmptyGivesNoParams() {
        assertTrue(Url2ParamsUtils.getUrlParams(null).isEmpty());
        assertTrue(Url2ParamsUtils.getUrlParams("").isEmpty());
    }
}
