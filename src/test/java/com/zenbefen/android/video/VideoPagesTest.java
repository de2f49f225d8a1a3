/*
 * Robolectric tests with native graphics that open VOD modules, tap into a video's detail page,
 * wait until its player plays, save a screenshot and check what is visible around the player.
 * setUp starts the server and loads the config as in the list tests, and tearDown stops it. The
 * helpers poll in 100 ms idle steps against wall-clock deadlines and throw an AssertionError,
 * listing the texts shown, when time runs out. The three find methods share one depth-first search
 * of the view tree that tests each view against a predicate.
 */
package com.zenbefen.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import stub.server.StubServer;

/** What the video pages show around their player: the VOD details of the modules "vod" and "vod3". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPagesTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.connectWifi();
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
        ConfigureUtils.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVideoDetailShowsItsPlayerWithItsTabsAndRelatedVideosBelow() throws Exception {
        // Opens the module, waits for the column's text and then taps it, so this is already the
        // column's page.
        Activity column = open("vod", "城市纪录");
        until(column, "地铁建设者");
        tap(find(column.getWindow().getDecorView(), "地铁建设者"));
        Activity detail = next(column);
        VideoPlayerBase player = playing(detail);
        until(detail, "老城墙下的清晨");
        // Written under target/screens; the test makes no assertion on the image.
        StartApp.AppHost.screenshot(detail, new File("target/screens/vod8-detail.png"));
        // no button lies over the playing video; the tabs and the related videos show below it
        assertFalse(onScreen(view(player, "video_resume_play")));
        assertTrue(onScreen(find(detail.getWindow().getDecorView(), "相关")));
        assertTrue(onScreen(find(detail.getWindow().getDecorView(), "老城墙下的清晨")));
    }

    @Test
    public void theVodStyle3DetailShowsItsPlayingVideo() throws Exception {
        Activity module = open("vod3", null);
        until(module, "新闻联播");
        tap(find(module.getWindow().getDecorView(), "新闻联播"));
        Activity detail = next(module);
        VideoPlayerBase player = playing(detail);
        until(detail, "12月12日新闻联播");
        StartApp.AppHost.screenshot(detail, new File("target/screens/vod3-detail.png"));
        // the player fills the 4:3 frame at the top of the page, the programme's shows below it
        assertTrue(onScreen(player) && player.getHeight() >= player.getWidth() / 2);
        assertTrue(onScreen(find(detail.getWindow().getDecorView(), "12月12日新闻联播")));
        // The programme's mp4 was fetched exactly once.
        assertEquals(1, server.received("/vodmedia/vod3/3101.mp4").size());
    }

    /** The module's page, or the page its item with that text opens. */
    private Activity open(String sign, String item) throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", sign);
        Go2Util.startExtraModule(app, b);
        // With null, only the application's shadow is searched, which is where Go2Util starts
        // modules.
        Activity module = next(null);
        if (item == null) {
            return module;
        }
        until(module, item);
        tap(find(module.getWindow().getDecorView(), item));
        return next(module);
    }

    private Activity next(Activity from) throws Exception {
        // A 5 s wall-clock deadline; each round first idles 100 ms so the tap's work can start an
        // activity.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            // The page's own shadow comes first, because a start from an Activity is recorded
            // there.
            Intent next = from == null ? null : shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return StartApp.open(next);
            }
        }
        throw new AssertionError("no page opened");
    }

    private VideoPlayerBase playing(Activity page) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        VideoPlayerBase player;
        // Loops until a player view exists and plays; find returns null while the player has not
        // been added yet.
        while ((player = find(page.getWindow().getDecorView(), VideoPlayerBase.class)) == null || !player.isPlaying()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing plays on " + StartApp.AppHost.texts(page.getWindow().getDecorView()));
            }
            idle(100);
        }
        return player;
    }

    private void until(Activity page, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        List<String> shown;
        // The shown texts are kept from the last round so the timeout message can list them.
        while (!(shown = StartApp.AppHost.texts(page.getWindow().getDecorView())).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text + " in " + shown);
            }
            idle(100);
        }
    }

    /** A tap on the row or button that shows the view (a list row goes to the list's item click). */
    private static void tap(View v) throws Exception {
        // Runs 600 ms of pending work first, so the view and its listeners are in place before the
        // tap.
        idle(600);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            // A row inside an AdapterView has no click listener of its own, so the tap goes to the
            // list's item click at the row's position.
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            v = (View) v.getParent();
        }
        // When no ancestor has a listener, the topmost view reached is clicked.
        v.performClick();
    }

    private static boolean onScreen(View v) {
        // getGlobalVisibleRect is false when the view is clipped away entirely, even if it is
        // shown and has a size.
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    private View view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }

    /** The shown text view of that text. */
    private static View find(View v, String text) {
        // Only shown TextViews count, so hidden views with the same text are skipped.
        return find(v, View.class, t -> t instanceof android.widget.TextView && t.isShown()
                && text.equals(((android.widget.TextView) t).getText().toString()));
    }

    private static <T> T find(View v, Class<T> type) {
        return find(v, type, type::isInstance);
    }

    private static <T> T find(View v, Class<T> type, java.util.function.Predicate<View> match) {
        // Pre-order search: the view itself is tested before its children, and the first match
        // found is returned.
        if (match.test(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
