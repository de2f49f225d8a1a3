/*
 * Tests the subscription-account column of the list container by launching the app from its launch
 * intent against a StubServer and acting on real views. setUp starts the server before the launch
 * and follows it to the main screen; every test then reaches the column through the 服务 tab and
 * checks what is shown alongside the requests the server recorded, read with last. Taps and
 * searches walk the view tree by exact text, skip anything not VISIBLE and idle afterwards so
 * posted work runs. One test swaps the server's stored sorts and then puts them back.
 */
package com.zenbefen.android.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.gridCell;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static com.zenbefen.android.StartApp.AppHost.texts;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.CompLoginStyle8Activity;
import com.zenbefen.android.factory.ModHarvestStyle5IDCardActivity;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.member.MemberManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stub.server.StubServer;

/** The subscription accounts (harvest), a column of the list container 资讯: sorts, accounts, subscribing, an account's card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HarvestTest {

    /**
     * A new server per test, stopped in tearDown; last reads the requests it recorded.
     */
    private StubServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Started before the launch, so it is already up for the app's first requests.
        server = StartApp.AppHost.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        // Waits up to 40 s for the launch to reach the main screen, which every helper starts
        // from.
        main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- the jobs

    @Test
    public void theHarvestColumnShowsItsSortsAndTheAccountsOfTheChosenSort() throws Exception {
        Activity page = harvest();
        assertTrue(texts(page).containsAll(List.of("政务", "媒体", "生活", "城市发布", "城市交通")));
        assertFalse(texts(page).contains("城市晚报"));
        // The first sort is the one asked for when the column opens.
        assertEquals("1", last("/harvest/subscribe_index").param("sort_id", ""));
        StartApp.AppHost.screenshot(page, new File("target/harvest.png"));

        tap(page, "媒体");
        waitFor(page, "城市晚报", "城市广播");
        assertFalse(texts(page).contains("城市发布"));
        // The last index request reflects the tapped sort, not the first one.
        assertEquals("2", last("/harvest/subscribe_index").param("sort_id", ""));
    }

    @Test
    public void aGuestIsSentToLogInAndThenSubscribesForGood() throws Exception {
        Activity page = harvest();
        // A guest's tap on subscribe opens the login screen instead of sending a subscription.
        subscribeButton(page, "城市发布").performClick();
        Activity login = next(page);
        assertTrue(login instanceof CompLoginStyle8Activity);
        ((EditText) login.findViewById(R.id.login_account_input1)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_account_input2)).setText("abc12345");
        // Looked up under login_account_root, so only the checkbox inside that subtree is clicked.
        login.findViewById(R.id.login_account_root).findViewById(R.id.login_register_user_protocal_choose).performClick();
        login.findViewById(R.id.login_account_btn).performClick();

        // once signed in, the subscription the guest asked for is made
        until(() -> "已订阅".equals(subscribeButton(page, "城市发布").getText().toString()));
        // type 1 is a subscribe and type 0, further down, an unsubscribe; site_id is the account's
        // id.
        assertEquals("1", last("/harvest/har_to_subscribe").param("type", ""));
        assertEquals("11", last("/harvest/har_to_subscribe").param("site_id", ""));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // Only the account that was asked for changes; its neighbour still offers to subscribe.
        assertEquals("+ 订阅", subscribeButton(page, "城市交通").getText().toString());

        // the harvest page opened again shows it from the server
        Activity again = harvest();
        assertEquals("已订阅", subscribeButton(again, "城市发布").getText().toString());
        // The reopened column sends the signed-in member's token, which is how the server answers
        // with the subscription state.
        assertEquals(MemberManager.getUserToken(), last("/harvest/subscribe_index").param("access_token", ""));

        // tapped again, it is unsubscribed
        subscribeButton(again, "城市发布").performClick();
        until(() -> "+ 订阅".equals(subscribeButton(again, "城市发布").getText().toString()));
        assertEquals("0", last("/harvest/har_to_subscribe").param("type", ""));
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountsCardShowsAndSharesItsLink() throws Exception {
        Activity page = harvest();
        tap(page, "城市发布");
        Activity card = next(page);
        assertTrue(card instanceof ModHarvestStyle5IDCardActivity);
        waitFor(card, "城市发布", "市政府新闻办公室的订阅号");
        assertEquals("11", last("/harvest/subscribe_detail_share_card").param("site_id", ""));
        StartApp.AppHost.screenshot(card, new File("target/harvest_card.png"));

        tap(card, "分享");
        Activity panel = next(card);
        // RecyclerView creates views only for visible positions, so the panel is scrolled to its
        // end first to bring the copy-link item into the tree tap searches.
        scrollToEnd(panel.getWindow().getDecorView());
        tap(panel, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the stub server's base URL and the account id, 11.
        assertEquals(server.baseUrl() + "/harvest/site/11", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the account's share offers its card too (attrs/shareShowBusinessCard)
        tap(card, "分享");
        tap(next(card), "查看名片");
        Activity again = next(card);
        assertTrue(again instanceof ModHarvestStyle5IDCardActivity);
        // The card for the same account is opened again, its id carried in the "extra" bundle.
        assertEquals("11", again.getIntent().getBundleExtra("extra").getString("id"));
    }

    @Test
    public void aShortPageOfAccountsStillRefreshesWhenPulledDown() throws Exception {
        Activity page = harvest();
        // Counts the index requests made so far, so a new one can be told apart from those sent
        // when the page opened.
        int asked = server.received("/harvest/subscribe_index").size();
        View row = view(page.getWindow().getDecorView(), "城市发布");
        // Climbs from the account's text to the enclosing refresh list, which must receive the
        // drag.
        while (!(row instanceof com.zenbefen.android.factory.views.xrefreshview.CCXRefreshRecycleView)) {
            row = (View) row.getParent();
        }
        long t = android.os.SystemClock.uptimeMillis();
        // One gesture sharing a single down time: down at y=20, moves to 40, 100 and 400, then up
        // at 400, a 380 px pull.
        for (float y : new float[]{20, 40, 100, 400}) {
            pull(row, t, y == 20 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, y);
        }
        pull(row, t, android.view.MotionEvent.ACTION_UP, 400);
        until(() -> server.received("/harvest/subscribe_index").size() > asked);
        // offset 0 shows the pull reloaded from the start rather than loading a further page.
        assertEquals("0", last("/harvest/subscribe_index").param("offset", ""));
    }

    // ---- the rules they rest on

    @Test
    public void withNoSortsTheColumnShowsTheFailureAndATapLoadsItAgain() throws Exception {
        Activity container = app("资讯");
        waitFor(container, "订阅号");
        JsonElement sorts = server.store().get("harvest_sorts");
        // The stored sorts are kept before being replaced with an empty array, so they can be put
        // back for the reload.
        server.store().put("harvest_sorts", new JsonArray());
        tap(container, "订阅号");
        // the column's own failure view, beside its lists
        View page = (View) container.findViewById(com.zenbefen.android.factory.modharveststyle5.R.id.list_left_rcy).getParent().getParent();
        View failure = page.findViewById(com.zenbefen.android.factory.modharveststyle5.R.id.loading_failure_layout);
        until(() -> failure.getVisibility() == View.VISIBLE);
        // With no sorts there is nothing to ask accounts for, so no index request is made.
        assertTrue(server.received("/harvest/subscribe_index").isEmpty());

        server.store().put("harvest_sorts", sorts);
        // The sorts are restored first, so the click on the failure view reloads them and the
        // accounts show.
        failure.performClick();
        waitFor(container, "政务", "城市发布");
        assertEquals(View.GONE, failure.getVisibility());
    }

    // ---- helpers

    /** From the main frame: the tab 服务 and its app 订阅号, the column 订阅号 of the list container, once the accounts show. */
    private Activity harvest() throws Exception {
        Activity container = app("订阅号");
        waitFor(container, "城市发布");
        return container;
    }

    /** From the main frame: the tab 服务 and the screen its app of that name opens. */
    private Activity app(String name) throws Exception {
        // The idle gives the tab's grid time to fill before a cell is looked up.
        StartApp.AppHost.click(main.getWindow().getDecorView(), "服务");
        idle(2000);
        View cell = gridCell(main.getWindow().getDecorView(), name);
        assertNotNull("no " + name + " in " + texts(main), cell);
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        // performItemClick with the cell's position and id runs the grid's OnItemClickListener as
        // a real tap on that cell would.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        return next(main);
    }

    private static void pull(View v, long downTime, int action, float y) throws Exception {
        // Every event keeps the gesture's down time but takes the current uptime as its event
        // time, at x=100.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, 100, y, 0);
        v.dispatchTouchEvent(e);
        // Recycled once dispatched, then a short idle lets the list react before the next event.
        e.recycle();
        idle(50);
    }

    /** Scrolls the lists under the view to their last item. */
    private static void scrollToEnd(View v) throws Exception {
        // Each RecyclerView that has an adapter is scrolled to its last position, and the
        // recursion then visits its children and every nested group too.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
            idle(100);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollToEnd(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The subscribe button in the row of the account. */
    private static TextView subscribeButton(Activity a, String account) {
        View v = view(a.getWindow().getDecorView(), account);
        assertNotNull("no " + account + " in " + texts(a), v);
        // Climbs from the account's text to the nearest ancestor holding a subscribe button, which
        // is that account's row.
        while (v.findViewById(com.zenbefen.android.factory.modharveststyle5.R.id.harvest5_subscribe_item_button) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(com.zenbefen.android.factory.modharveststyle5.R.id.harvest5_subscribe_item_button);
    }

    /**
     * Depth-first in child order, returning the first TextView whose text is exactly equal; a
     * subtree whose root is not VISIBLE is skipped whole.
     */
    private static View view(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = view(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the first view showing the text that takes taps (itself or its nearest parent). */
    private static void tap(Activity a, String text) throws Exception {
        View v = tappable(a.getWindow().getDecorView(), text);
        assertNotNull("nothing to tap at " + text + " in " + texts(a), v);
        v.performClick();
        idle(300);
    }

    /**
     * On a text match it climbs to the nearest view with a click listener; if none has one, that
     * branch yields null and the search goes on with the following siblings.
     */
    private static View tappable(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tappable(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The screen the app starts next (within 5 s), opened. */
    private static Activity next(Activity from) throws Exception {
        // Waits up to 5 s for the next activity the app starts from this one, then idles so it has
        // drawn.
        Activity a = StartApp.AppHost.next(from, 5000);
        idle(300);
        return a;
    }

    private static void waitFor(Activity a, String... shown) throws Exception {
        StartApp.AppHost.waitFor(a, 10000, shown);
    }

    private static void until(java.util.function.BooleanSupplier condition) throws Exception {
        assertTrue("timed out", StartApp.AppHost.until(condition, 10000));
    }

    /**
     * The most recent request on that path, failing the test if none was made.
     */
    private StubServer.Request last(String path) {
        List<StubServer.Request> all = server.received(path);
        assertFalse("nothing on " + path, all.isEmpty());
        return all.get(all.size() - 1);
    }

}
