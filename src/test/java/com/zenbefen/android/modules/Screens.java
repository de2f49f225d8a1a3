/*
 * Helpers the module tests share for driving Robolectric screens. They start the server and the
 * app's task, and open a module or an outlink by letting Go2Util start it on the application and
 * then building whatever intent that queued. They also poll in 100 ms steps until texts, requests
 * or list rows appear. Each wait keeps a wall-clock deadline, and on timeout the screen waits
 * print the view tree through dump before failing, so the test output shows what was on screen.
 * The view searches go depth first and return the first match.
 */
package com.zenbefen.android.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.util.Go2Util;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

/** What the module tests share: the stand-in server, opening a module as the app does, waiting for screens. */
final class Screens {

    /**
     * No instances: every member is static.
     */
    private Screens() {
    }

    /** Starts the stand-in server and the app's task, with the shipped config loaded as the welcome screen does. */
    static StubServer start() throws Exception {
        return StartApp.AppHost.startApp();
    }

    /** The module's screen, opened through Go2Util.startExtraModule as the app opens a module page. */
    static Activity openModule(String sign) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle();
        b.putString("sign", sign);
        // Go2Util starts the screen on the application, and Robolectric only records that start,
        // so the queued intent is taken next and built by StartApp.open; it must be read after
        // this call or it is gone.
        Go2Util.startExtraModule(app, b);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    /** The screen of an outlink (sign/ClassName?params), opened through Go2Util.goTo as the service list opens its entries. */
    static Activity openLink(String outlink) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Empty strings and a null bundle for the other arguments, so the outlink alone decides
        // the screen.
        Go2Util.goTo(app, "", outlink, "", null);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    /** The screen the app starts from a (after a click), opened. */
    static Activity next(Activity a, long ms) throws Exception {
        return StartApp.AppHost.next(a, ms);
    }

    /** The texts the screen shows once all the given ones show (waiting for them to load). */
    static List<String> waitFor(Activity a, long ms, String... texts) throws Exception {
        try {
            return StartApp.AppHost.waitFor(a, ms, texts);
        } catch (AssertionError e) {
            // The tree is printed before the failure is rethrown, so the test log shows what the
            // screen held when the texts never came.
            dump(a.getWindow().getDecorView(), "");
            throw e;
        }
    }

    /** Waits until the stand-in received n requests on the path; returns the last. */
    static StubServer.Request waitForRequest(StubServer server, String path, int n, long ms) throws Exception {
        // The deadline is only checked when the count is still short. Counts are cumulative for
        // the test, so if n or more requests already came this returns at once. Example: n = 2
        // after one earlier request waits only for the second.
        long end = System.currentTimeMillis() + ms;
        while (server.received(path).size() < n) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the stand-in got " + server.received(path).size() + " requests on " + path);
            }
            idle(100);
        }
        List<StubServer.Request> all = server.received(path);
        // With more than n requests received, this is still the latest one, not the n-th.
        return all.get(all.size() - 1);
    }

    /** Scrolls the screen's lists down until all the texts have shown (a list builds only the rows in sight). */
    static void scrollUntil(Activity a, long ms, String... texts) throws Exception {
        View root = a.getWindow().getDecorView();
        // A set that only grows: texts scrolled out of sight stay counted, because the list
        // recycles rows and a later pass would no longer show them.
        java.util.Set<String> seen = new java.util.HashSet<>(StartApp.AppHost.texts(root));
        long end = System.currentTimeMillis() + ms;
        while (!seen.containsAll(List.of(texts))) {
            if (System.currentTimeMillis() > end) {
                dump(root, "");
                throw new AssertionError("not shown: " + List.of(texts) + " in " + seen);
            }
            // Scroll first, then idle so the lists lay out their new rows before their texts are
            // read again.
            scrollDown(root);
            idle(100);
            seen.addAll(StartApp.AppHost.texts(root));
        }
    }

    private static void scrollDown(View v) {
        // Only lists that are shown and can still move down are scrolled, 100 pixels a step; the
        // recursion below reaches nested lists too, so every list on the screen moves on each
        // pass.
        if (v instanceof AbsListView && v.isShown() && v.canScrollVertically(1)) {
            ((AbsListView) v).scrollListBy(100);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollDown(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Clicks the view, or its nearest clickable parent (an action bar wraps its menu views). */
    static void click(View v) {
        // Climbs while the view is not clickable and its parent is a View. At the top of the tree
        // the parent is not a View, so the loop stops there and clicks that view even if it is not
        // clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The innermost view group under root that shows the text and a view of the given type. */
    static <T extends View> T inRowOf(View root, String text, Class<T> type) {
        // Only visible groups are searched, and children go first, so the innermost group holding
        // the text answers. If that group has the text but no visible view of the type, first
        // returns null and the search goes on to the siblings and then to wider groups.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = inRowOf(g.getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
            if (StartApp.AppHost.texts(root).contains(text)) {
                return first(root, type);
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        // Pre-order: the view itself is checked before its children. Only the candidate's own
        // visibility is checked, not that of its parents.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the view tree (class, id, visibility, size, text) to the test's output. */
    static void dump(View v, String indent) {
        String id = "";
        try {
            // Ids of zero or below (View.NO_ID is -1) print empty. An id with no resource entry
            // makes getResourceEntryName throw a Resources.NotFoundException, which is a
            // RuntimeException, and the raw number is printed instead.
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            id = String.valueOf(v.getId());
        }
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The wait goes through StartApp.AppHost, the same wait the other helpers use between their
     * checks.
     */
    static void idle(long ms) throws Exception {
        StartApp.AppHost.idle(ms);
    }
}
