/*
 * Tests the live-interaction module by opening channels through Go2Util.goLiveInteractive against
 * a StubServer started together with the app. openChannel stores the new activity and its decor
 * view, and idle uses that view to draw the screen each round while advancing the main looper,
 * because the pager scrolls only as it is drawn. Lookups go through collect over the view tree;
 * onScreen keeps only views that are shown and inside the window, since the pager keeps its
 * neighbouring pages laid out off screen. Most tests open channel 1, wait for the programme list,
 * switch tabs and then check both the shown text and the parameters of the requests the server
 * recorded.
 */
package com.zenbefen.android.liveinteractive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** The live interaction module "liveinteractive": a channel with its programme, chat room, host, topic, notices and news. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveInteractiveTest {

    private StubServer server;
    private Application app;
    private Activity channel;
    /**
     * Null until a channel opens, so before that idle only advances the looper.
     */
    private View shown;

    @Before
    public void setUp() throws Exception {
        // Returns the server the app talks to; each test gets a new one, stopped in tearDown.
        server = StartApp.AppHost.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChannelShowsItsTabsAndTodaysProgramme() throws Exception {
        openChannel("1");
        View root = channel.getWindow().getDecorView();
        ListView programme = waitForProgramme(root, 15000);
        ListAdapter adapter = rowsOf(programme);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is asked from the adapter with no view to reuse, so rows outside the
            // list's visible area are read too.
            rows.addAll(StartApp.AppHost.texts(adapter.getView(i, null, programme)));
        }
        System.out.println("live channel: " + StartApp.AppHost.texts(root) + " programme: " + rows);

        assertEquals("1", server.received("/liveinteractive/channel_detail").get(0).params.get("channel_id"));
        // The programme request for zone 0, the one that asks for today's page; get fails if there
        // is none.
        StubServer.Request today = server.received("/liveinteractive/program").stream()
                .filter(r -> "0".equals(r.params.get("zone"))).findFirst().get();
        assertEquals("1", today.params.get("channel_id"));
        assertTrue(StartApp.AppHost.texts(root).containsAll(Arrays.asList("节目单", "聊天室", "主持人", "公告")));
        assertTrue(rows.containsAll(Arrays.asList("早间新闻", "09:00", "午间新闻", "城市纪录片", "晚间新闻", "19:00")));
    }

    @Test
    public void anAudioChannelShowsItsTabsAndItsProgrammeOnTheScreen() throws Exception {
        openChannel("2");
        View root = channel.getWindow().getDecorView();
        ListView programme = waitForProgramme(root, 15000);
        until(root, "早高峰路况");
        StartApp.AppHost.screenshot(channel, new File("target/screens/live-audio.png"));
        assertTrue(StartApp.AppHost.texts(root).containsAll(Arrays.asList("节目单", "聊天室", "主持人", "直播主题", "公告")));
        // True only when some part of the list lies inside the window.
        assertTrue(programme.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aPublicMessageAndOneToTheHostAreSentKeptAndShownInTheirTabs() throws Exception {
        signIn();
        View root = tab("聊天室");
        until(root, "主持人好，五号线什么时候开始试运营？");
        send(root, "今晚几点直播？");
        StubServer.Request sent = server.received("/liveinteractive/replay_message").get(0);
        assertEquals("101", sent.params.get("chatroom_id"));
        // is_pm is 2 for a public message and 1, further down, for one to the host.
        assertEquals("2", sent.params.get("is_pm"));
        until(root, "今晚几点直播？");
        assertTrue(ShadowToast.showedToast("发送成功"));
        StartApp.AppHost.screenshot(channel, new File("target/screens/live-chat.png"));
        // The sender's avatar has a drawable set once the message shows.
        assertTrue(((ImageView) onScreen(root, "item_left_header")).getDrawable() != null);

        // the host's tab: the topic's host over the member's own messages to the host
        StartApp.AppHost.click(root, "主持人");
        idle(500);
        send(root, "想请教王建国老师一个问题");
        assertEquals("1", server.received("/liveinteractive/replay_message").get(1).params.get("is_pm"));
        until(root, "想请教王建国老师一个问题");
        until(root, "李明");
        // The host's tab shows only messages to the host, so the public one sent earlier is not on
        // screen.
        assertFalse(onScreen(root).contains("今晚几点直播？"));
        StartApp.AppHost.screenshot(channel, new File("target/screens/live-host.png"));
    }

    @Test
    public void aMessageGoesOutOnlyFromASignedInMemberWithSomethingToSay() throws Exception {
        View root = tab("聊天室");
        until(root, "老张");
        typeAndSend(root, "你好");
        // Unsigned, the send only shows a toast asking to log in.
        assertTrue(ShadowToast.showedToast("请先登录"));
        signIn();
        typeAndSend(root, "   ");
        idle(1000);
        // After signing in, a message of blanks still sends nothing; the idle gives a request time
        // to appear if one were sent.
        assertTrue(server.received("/liveinteractive/replay_message").isEmpty());
    }

    @Test
    public void theTopicShowsItsHostAndGuestsAndTheNoticesPageLoads() throws Exception {
        View root = tab("直播主题");
        until(root, "城市新闻面对面");
        until(root, "王建国");
        until(root, "城市交通规划专家");
        assertEquals("1", server.received("/liveinteractive/channel_curr_topic").get(0).params.get("channel_id"));
        idle(1000);
        StartApp.AppHost.screenshot(channel, new File("target/screens/live-topic.png"));

        StartApp.AppHost.click(root, "公告");
        // Polls for up to 10 s until the notice tab's web view exists and reports a loaded URL.
        long end = System.currentTimeMillis() + 10000;
        String loaded = null;
        while (loaded == null && System.currentTimeMillis() < end) {
            idle(200);
            X5BridgeWebView web = find(root, X5BridgeWebView.class);
            loaded = web == null ? null : shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        }
        assertEquals(server.baseUrl() + "/liveinteractive/notice_page?topic_id=1", loaded);
        // The URL is opened directly against the stub server to check the page it serves.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("今晚八点特别节目"));
        }
    }

    @Test
    public void theNewsTabListsTheChannelsNews() throws Exception {
        View root = tab("新闻");
        until(root, "地铁五号线年底通车");
        until(root, "冬季供暖全面启动");
        assertEquals("1", server.received("/liveinteractive/live_interactive_news_list").get(0).params.get("channel_id"));
        StartApp.AppHost.screenshot(channel, new File("target/screens/live-news.png"));
    }

    @Test
    public void openingAChannelReportsTheModuleShowWithTheChannel() throws Exception {
        // from the start, which sets up the reports (InitUtil.delayInit)
        StartApp.AppHost.follow(StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 40000);
        openChannel("1");
        long end = System.currentTimeMillis() + 10000;
        boolean reported = false;
        while (!reported && System.currentTimeMillis() < end) {
            idle(200);
            for (StubServer.Request r : server.received("/behavior/report")) {
                // |= keeps the flag true once any report names the live module with channel id 1.
                reported |= "action_module_show".equals(r.params.get("op_type"))
                        && "live".equals(r.params.get("module")) && "1".equals(r.params.get("id"));
            }
        }
        assertTrue(reported);
    }

    /** Channel 1 with the tab of that title open, once its programme has shown. */
    private View tab(String title) throws Exception {
        View root = openChannel("1").getWindow().getDecorView();
        waitForProgramme(root, 15000);
        StartApp.AppHost.click(root, title);
        return root;
    }

    private Activity openChannel(String id) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Starts the channel screen on the application; the shadow's next started intent is then
        // built into an activity.
        Go2Util.goLiveInteractive(app, "liveinteractive", params, null, "");
        channel = StartApp.open(shadowOf(app).getNextStartedActivity());
        // Updated on every open, so idle draws the newest channel.
        shown = channel.getWindow().getDecorView();
        return channel;
    }

    /** Member 1 signed in, as a login answer leaves the app (MemberManager.onUserLogin). */
    private void signIn() {
        StartApp.AppHost.signIn(server, "1", "tok1", "张三", null);
    }

    /** Types the message in the input of the page on screen and taps 发送. */
    private void typeAndSend(View root, String message) throws Exception {
        EditText input = (EditText) onScreen(root, "input");
        input.setText(message);
        // The idle runs work posted after the text changes before the send button is tapped.
        idle(600);
        onScreen(root, "send_btn").performClick();
        idle(300);
    }

    private void send(View root, String message) throws Exception {
        // Counts earlier sends so the wait below ends at the first new one.
        int before = server.received("/liveinteractive/replay_message").size();
        typeAndSend(root, message);
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s for a new send request; a timeout does not fail here, only the
        // assertions that follow.
        while (server.received("/liveinteractive/replay_message").size() == before && System.currentTimeMillis() < end) {
            idle(100);
        }
    }

    /** The view of that id on the page shown (the pager keeps its neighbours beside it, off screen). */
    private View onScreen(View root, String idName) {
        // The id is resolved by name from the app package's resources.
        int id = root.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> all = new ArrayList<>();
        collect(root, v -> v.getId() == id, all);
        for (View v : all) {
            // The first match that is shown and lies inside the window; a neighbouring page's copy
            // fails the visible-rect check.
            if (v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        throw new AssertionError("no " + idName + " on screen");
    }

    /** The texts on screen. */
    private List<String> onScreen(View root) {
        List<View> views = new ArrayList<>();
        collect(root, v -> v instanceof android.widget.TextView && v.isShown() && v.getGlobalVisibleRect(new Rect()), views);
        List<String> out = new ArrayList<>();
        views.forEach(v -> out.add(((android.widget.TextView) v).getText().toString()));
        return out;
    }

    private void until(View root, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s of wall-clock time and fails with the texts that were on screen.
        while (!onScreen(root).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text + " in " + onScreen(root));
            }
            idle(100);
        }
    }

    /** Runs the app for a while; the screen is drawn at each frame, as a device's display does (a pager scrolls as it draws). */
    private void idle(long ms) throws Exception {
        // Each round advances the looper 100 ms, draws the decor view onto a fresh bitmap of its
        // size once it has been laid out, then sleeps 50 ms of real time; the loop runs by wall
        // clock and at least once, so idle(500) runs up to about ten rounds.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shown != null && shown.getWidth() > 0) {
                shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Pre-order walk that tests every view, hidden or not, parent before children.
     */
    private static void collect(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), match, out);
            }
        }
    }

    private static <T> T find(View v, Class<T> type) {
        List<View> all = new ArrayList<>();
        collect(v, type::isInstance, all);
        // The first instance in pre-order, or null when there is none.
        return all.isEmpty() ? null : type.cast(all.get(0));
    }

    /** The programme list of today's page, once it has rows. */
    private ListView waitForProgramme(View root, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(100);
            // The loop returns the first matching list, so waiting ends as soon as one exists.
            for (View v : programmeLists(root)) {
                return (ListView) v;
            }
        }
        throw new AssertionError("no programme in " + StartApp.AppHost.texts(root));
    }

    private List<View> programmeLists(View root) {
        List<View> lists = new ArrayList<>();
        // Only a visible list whose unwrapped adapter is the programme adapter and already has
        // rows counts.
        collect(root, v -> v instanceof ListView && v.getVisibility() == View.VISIBLE
                && rowsOf((ListView) v) instanceof LiveInteractiveProgramTypeTwoAdapter && !rowsOf((ListView) v).isEmpty(), lists);
        return lists;
    }

    /** The list's own adapter (without the header rows). */
    private ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Header rows are wrapped around the list's own adapter, so it is unwrapped for the type
        // check and the row counts.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
