package com.zenbefen.android.liveinteractive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** The live interaction module "liveinteractive": a channel opens with its programme of today. */
@RunWith(RobolectricTestRunner.class)
public class LiveInteractiveTest {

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
    public void aChannelShowsItsTabsAndTodaysProgramme() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", "1");
        Go2Util.goLiveInteractive(app, "liveinteractive", params, null, "");
        Activity channel = StartApp.open(shadowOf(app).getNextStartedActivity());
        View root = channel.getWindow().getDecorView();
        ListView programme = waitForProgramme(root, 15000);
        ListAdapter adapter = rowsOf(programme);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.addAll(StartApp.AppHost.texts(adapter.getView(i, null, programme)));
        }
        System.out.println("live channel: " + StartApp.AppHost.texts(root) + " programme: " + rows);

        assertEquals("1", server.received("/liveinteractive/channel_detail").get(0).params.get("channel_id"));
        StubServer.Request today = server.received("/liveinteractive/program").stream()
                .filter(r -> "0".equals(r.params.get("zone"))).findFirst().get();
        assertEquals("1", today.params.get("channel_id"));
        assertTrue(StartApp.AppHost.texts(root).containsAll(Arrays.asList("节目单", "聊天室", "主持人", "公告")));
        assertTrue(rows.containsAll(Arrays.asList("早间新闻", "09:00", "午间新闻", "城市纪录片", "晚间新闻", "19:00")));
    }

    /** The programme list of today's page, once it has rows. */
    private ListView waitForProgramme(View root, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            ListView list = find(root);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no programme in " + StartApp.AppHost.texts(root));
    }

    /** The list's own adapter (without the header rows). */
    private ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private ListView find(View v) {
        if (v instanceof ListView && v.getVisibility() == View.VISIBLE && rowsOf((ListView) v) instanceof LiveInteractiveProgramTypeTwoAdapter
                && !rowsOf((ListView) v).isEmpty()) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
