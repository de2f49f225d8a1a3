/*
 * Feeds raw touch events to the main screen's refresh list and reads the header texts between
 * them: absent at rest, 下拉刷新 during a short pull, 释放立即刷新 past a longer one, and 正在刷新... after
 * release until the refresh ends. shownList picks the list, touch dispatches each event and then
 * runs the looper, and this file's idle drives the main looper between steps.
 */
package com.zenbefen.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.views.xrefreshview.CCXRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.StubServer;

/** The pull-to-refresh header of the main screen's list: out of sight at rest, shown while pulled. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshTest {

    @Test
    public void theHeaderShowsOnlyWhileTheListIsPulledDown() throws Exception {
        StubServer server = StartApp.AppHost.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            StartApp.AppHost.startTask(launch);
            Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
            View screen = main.getWindow().getDecorView();
            assertFalse(StartApp.AppHost.texts(screen).contains("下拉刷新"));

            CCXRefreshRecycleView list = shownList(screen);
            assertNotNull(list);
            // Every event of the gesture uses this one down time, as the events of a single touch
            // stream share it.
            long t = SystemClock.uptimeMillis();
            touch(list, t, MotionEvent.ACTION_DOWN, 20);
            // y runs 20, 40, 100: the first header text is expected once the finger is 80 pixels
            // below where it went down; at 400, 380 pixels down, the release text is expected.
            touch(list, t, MotionEvent.ACTION_MOVE, 40);
            touch(list, t, MotionEvent.ACTION_MOVE, 100);
            assertTrue(StartApp.AppHost.texts(screen).toString(), StartApp.AppHost.texts(screen).contains("下拉刷新"));
            touch(list, t, MotionEvent.ACTION_MOVE, 400);
            assertTrue(StartApp.AppHost.texts(screen).contains("释放立即刷新"));

            // let go: the list refreshes, and the header goes back out of sight when it is done
            touch(list, t, MotionEvent.ACTION_UP, 400);
            assertTrue(StartApp.AppHost.texts(screen).contains("正在刷新..."));
            // Polls for up to 10 seconds of real time, since the refresh ends on its own rather
            // than on a call from the test.
            long end = System.currentTimeMillis() + 10000;
            while (StartApp.AppHost.texts(screen).contains("正在刷新...") && System.currentTimeMillis() < end) {
                idle(100);
            }
            // 1.5 more seconds after the refreshing text leaves, so the done text has had time to
            // go away again.
            idle(1500);
            assertFalse(StartApp.AppHost.texts(screen).toString(), StartApp.AppHost.texts(screen).contains("刷新完成"));
        } finally {
            server.stop();
        }
    }

    /**
     * Depth first; isShown also requires every ancestor to be visible, so a list on a hidden page
     * is skipped.
     */
    private static CCXRefreshRecycleView shownList(View v) {
        if (v instanceof CCXRefreshRecycleView && v.isShown()) return (CCXRefreshRecycleView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CCXRefreshRecycleView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View v, long downTime, int action, float y) throws Exception {
        // x stays at 100; the event is recycled after dispatch because obtain takes it from a
        // shared pool.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle(50);
    }

    private static void idle(long ms) throws Exception {
        // At least one round; each advances the main looper clock 50 ms and sleeps 20 ms, until ms
        // of real time pass.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
