package com.zenbefen.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** The search module "search": a word searched shows what the stand-in finds for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(System.getProperty("app.server")).getPort(), new File("stubs/server/store"));
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ConfigureUtils.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSearchedWordShowsTheFoundContentsAndAccounts() throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", "search");
        Go2Util.startExtraModule(app, b);
        Activity module = StartApp.open(shadowOf(app).getNextStartedActivity());
        View root = module.getWindow().getDecorView();
        waitFor(root, "地铁", 10000); // the hot words

        EditText box = findEditText(root);
        box.setText("地铁");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> shown = waitFor(root, "地铁五号线年底通车", 10000);
        System.out.println("search results: " + shown);

        StubServer.Request asked = server.received("/search/search_list").get(0);
        assertEquals("地铁", asked.params.get("search_text"));
        assertTrue(shown.contains("地铁五号线试运行实拍"));
        assertTrue(shown.contains("城市地铁"));
        assertFalse(shown.contains("冬季供暖全面启动"));
    }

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
        throw new AssertionError("no " + text + " in " + StartApp.AppHost.texts(root));
    }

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
