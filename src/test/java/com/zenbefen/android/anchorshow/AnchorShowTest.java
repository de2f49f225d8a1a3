package com.zenbefen.android.anchorshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/** The anchor-show part: the module "anchor" and its list of live rooms and anchors. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(System.getProperty("app.server")).getPort(), new File("stubs/server/store"));
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the welcome screen loads the shipped config before any module opens
        ConfigureUtils.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theModuleListsTheRecommendedRoomsAndAnchors() throws Exception {
        Activity module = openModule();
        RecyclerView list = waitForList(module, "推荐主播", 10000);
        List<String> top = StartApp.AppHost.texts(list);
        System.out.println("anchor list top: " + top);

        // the tabs of zbx_sort; the first ("推荐") asks for the recommended rooms
        assertTrue(StartApp.AppHost.texts(module.getWindow().getDecorView()).containsAll(Arrays.asList("推荐", "户外", "美食")));
        StubServer.Request first = server.received("/anchor/activityList_new").get(0);
        assertEquals("1", first.params.get("sort_id"));
        assertEquals("1", first.params.get("is_recommend"));
        // the recommended anchors, then the popular ones with their fans
        assertTrue(top.containsAll(Arrays.asList("小厨娘林夏", "美食主播", "人气主播", "粉丝 3460", "老周看山")));

        // further down: the recommended rooms with their anchors, not the others
        List<String> rooms = new ArrayList<>();
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 200);
            idle(100);
            rooms.addAll(StartApp.AppHost.texts(list));
        }
        System.out.println("anchor list rooms: " + rooms);
        assertTrue(rooms.containsAll(Arrays.asList("夜游江滩灯光秀", "江边的阿远", "家常红烧肉教学", "古镇手工米糕", "小厨娘林夏")));
        assertFalse(rooms.contains("登顶东山看日出"));

        // the next tab's page (the pager loads it beside the first): only its sort's rooms
        List<String> outdoor = StartApp.AppHost.texts(waitForList(module, "登顶东山看日出", 5000));
        assertTrue(outdoor.contains("夜游江滩灯光秀"));
        assertFalse(outdoor.contains("家常红烧肉教学") || outdoor.contains("推荐主播"));
    }

    @Test
    public void scrollingToTheEndLoadsTheRoomsAfterThoseShown() throws Exception {
        int pageSize = Variable.DEFAULT_COUNT;
        Variable.DEFAULT_COUNT = 2;
        try {
            RecyclerView list = waitForList(openModule(), "推荐主播", 10000);
            List<String> texts = StartApp.AppHost.texts(list);
            for (long end = System.currentTimeMillis() + 8000; !texts.contains("古镇手工米糕") && System.currentTimeMillis() < end; ) {
                list.scrollBy(0, 100000);
                idle(300);
                texts = StartApp.AppHost.texts(list);
            }
            assertTrue(texts.contains("古镇手工米糕"));
            assertTrue(texts.contains("家常红烧肉教学"));
            // the next page starts after the two rooms shown, whatever anchor rows stand above them
            List<StubServer.Request> pages = server.received("/anchor/activityList_new");
            assertEquals("2", pages.get(pages.size() - 1).params.get("offset"));
        } finally {
            Variable.DEFAULT_COUNT = pageSize;
        }
    }

    private Activity openModule() throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", "anchor");
        Go2Util.startExtraModule(app, b);
        Intent next = shadowOf(app).getNextStartedActivity();
        return StartApp.open(next);
    }

    /** The list of the module's pages that shows the text (waiting for it to load). */
    private RecyclerView waitForList(Activity a, String text, long ms) throws Exception {
        return waitForList(a.getWindow().getDecorView(), text, ms);
    }

    private RecyclerView waitForList(View root, String text, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(100);
            RecyclerView list = find(root, text);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no list shows " + text + ": " + StartApp.AppHost.texts(root));
    }

    private RecyclerView find(View v, String text) {
        if (v instanceof RecyclerView && StartApp.AppHost.texts(v).contains(text)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
