/*
 * Tests the search screen under Robolectric against a stub server that is started fresh before
 * each test and stopped after it. Each test reaches the screen, either by starting the module
 * directly or through the services tab, and then enters words with the keyboard's search action or
 * taps them from the page. It then polls the view tree, advancing the main looper, until an
 * expected result title appears, and checks that text snapshot and the requests the server
 * recorded. The history test also reads and clears the stored history table directly.
 */
package com.zenbefen.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** The search module "search": a word searched shows what the stand-in finds for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The request log of this server is what the assertions read back through received(path).
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so the requests of one test never mix with those of another.
        server = StartApp.AppHost.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so a stopped server is never carried into the next test.
        server.stop();
    }

    @Test
    public void aSearchedWordShowsTheFoundContentsAndAccounts() throws Exception {
        Bundle b = new Bundle();
        // The "sign" value chooses which module startExtraModule opens.
        b.putString("sign", "search");
        Go2Util.startExtraModule(app, b);
        // Robolectric only records the start request, so the test opens the recorded intent
        // itself.
        Activity module = StartApp.open(shadowOf(app).getNextStartedActivity());
        View root = module.getWindow().getDecorView();
        // Waiting for a hot word first ensures the page has loaded before the box is used.
        waitFor(root, "地铁", 10000); // the hot words

        EditText box = findEditText(root);
        box.setText("地铁");
        // Fires the keyboard's search key rather than a button, the path a user takes after
        // typing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> shown = waitFor(root, "地铁五号线年底通车", 10000);
        System.out.println("search results: " + shown);

        // Index 0 is the only search this test makes.
        StubServer.Request asked = server.received("/search/search_list").get(0);
        assertEquals("地铁", asked.params.get("search_text"));
        assertTrue(shown.contains("地铁五号线试运行实拍"));
        assertTrue(shown.contains("城市地铁"));
        // The result of another word must be absent, which shows the list is filtered by the word
        // asked.
        assertFalse(shown.contains("冬季供暖全面启动"));
    }

    @Test
    public void eachLaterWordTypedOrChosenShowsItsOwnResults() throws Exception {
        Activity search = openFromServices();
        View root = search.getWindow().getDecorView();
        EditText box = findEditText(root);
        searchFor(box, "地铁");
        waitFor(root, "地铁五号线年底通车", 10000);

        // a second word typed on the result page
        searchFor(box, "公园");
        List<String> shown = waitFor(root, "城市新建三座公园本周开放", 10000);
        // The earlier word's results must be gone, so a new search replaces the list instead of
        // adding to it.
        assertFalse(shown.contains("地铁五号线年底通车"));
        assertFalse(shown.contains("城市地铁"));

        // a third chosen from the hot words, and a fourth from the history, of the page the box brings back
        box.performClick();
        // Clicking the box brings back the page of hot words and history, and the idle gives it
        // time to lay out.
        idle(500);
        StartApp.AppHost.tapCell(root, "供暖");
        shown = waitFor(root, "冬季供暖全面启动", 10000);
        assertFalse(shown.contains("城市新建三座公园本周开放"));
        box.performClick();
        idle(500);
        StartApp.AppHost.tapCell(root, "地铁");
        shown = waitFor(root, "地铁五号线年底通车", 10000);
        assertFalse(shown.contains("冬季供暖全面启动"));
        // last() rather than get(0), because four searches were made and only the latest must
        // carry this word.
        assertEquals("地铁", last("/search/search_list").params.get("search_text"));
    }

    @Test
    public void theHistoryShowsTheWordsSearchedAndIsCleared() throws Exception {
        // a new user has searched nothing (the database outlives the tests of this class)
        Util.getFinalDb().deleteByWhere(SearchHistoryBean.class, null);
        Activity search = openFromServices();
        View root = search.getWindow().getDecorView();
        EditText box = findEditText(root);
        // Each word is searched with a pause, so each one is stored before the next and the
        // history keeps the typing order.
        for (String word : new String[]{"地铁", "公园", "供暖", "天气"}) {
            searchFor(box, word);
            idle(300);
        }
        box.performClick();
        idle(500);
        // the first three words, then all of them on "全部搜索记录"
        ListView history = (ListView) search.findViewById(com.zenbefen.android.factory.modsearchstyle1.R.id.search_history_list);
        assertTrue(history.isShown());
        // Four words stored but only three shown, followed by the row that expands to all of them.
        assertEquals(List.of("地铁", "公园", "供暖", "全部搜索记录"), StartApp.AppHost.texts(history));
        StartApp.AppHost.click(history, "全部搜索记录");
        idle(500);
        // Once expanded, all four words appear in search order, and the expand row is replaced by
        // the clear row.
        assertEquals(List.of("地铁", "公园", "供暖", "天气", "清空搜索记录"), StartApp.AppHost.texts(history));

        // clearing asks first
        StartApp.AppHost.click(history, "清空搜索记录");
        idle(300);
        // The clear takes effect only after the dialog's positive button is pressed.
        StartApp.AppHost.positiveButton(ShadowDialog.getLatestDialog()).performClick();
        idle(500);
        assertFalse(history.isShown());
        // The rows must be gone from the database as well as from the screen.
        assertTrue(Util.getFinalDb().findAll(SearchHistoryBean.class).isEmpty());
    }

    /** The search screen as a new user reaches it: from the start, the tab 服务 and its cell 搜索. */
    private Activity openFromServices() throws Exception {
        // The launch intent is opened, and follow is given 40 s to reach the next screen, since
        // the start of the app comes before the main screen.
        Activity main = StartApp.AppHost.follow(StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 40000);
        StartApp.AppHost.click(main.getWindow().getDecorView(), "服务");
        // Gives the services tab time to load its cells before one is tapped.
        idle(3000);
        StartApp.AppHost.tapCell(main.getWindow().getDecorView(), "搜索");
        Activity search = StartApp.AppHost.follow(main, 8000);
        // Returns only once the hot words are shown, so callers can type straight away.
        waitFor(search.getWindow().getDecorView(), "天气", 10000); // the hot words
        return search;
    }

    /**
     * Enters the word without waiting; callers poll for the result they expect.
     */
    private static void searchFor(EditText box, String word) {
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private StubServer.Request last(String path) {
        List<StubServer.Request> all = server.received(path);
        // With no request recorded, size() - 1 is -1 and get throws.
        return all.get(all.size() - 1);
    }

    /**
     * Each round advances the main looper by 100 ms of simulated time and sleeps 50 ms of real
     * time so background work can deliver. It returns the full snapshot that contained the text,
     * so callers assert on the same state the wait saw. With 10000 ms there are at most about 200
     * rounds.
     */
    private List<String> waitFor(View root, String text, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            List<String> texts = StartApp.AppHost.texts(root);
            if (texts.contains(text)) {
                return texts;
            }
        }
        // The timeout message lists what was on screen, to show what appeared instead.
        throw new AssertionError("no " + text + " in " + StartApp.AppHost.texts(root));
    }

    /**
     * Depth-first in child order, so it returns the first EditText in the tree, or null if there
     * is none.
     */
    private EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
