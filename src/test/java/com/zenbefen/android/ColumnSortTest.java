/*
 * Tests the column bar of the module signed listcontainer through its sort panel, with the stub
 * server answering. Each test boots the app with start, opens the module with openModule, clicks
 * the sort button to open the panel, edits the panel's drag list, and clicks the button again.
 * Then it checks the bar's order, page count or shown page; the first test also reopens the module
 * to see the order kept.
 */
package com.zenbefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

/** The column bar's sorting: a column moved in the sort panel keeps its place in the bar. */
@RunWith(RobolectricTestRunner.class)
public class ColumnSortTest {

    /**
     * Resolves an id by its resource name in the app's package; getIdentifier gives 0 for an
     * unknown name.
     */
    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static Activity openModule(Activity main) throws Exception {
        android.os.Bundle module = new android.os.Bundle();
        module.putString("sign", "listcontainer");
        // Go2Util starts the module's activity from the main frame; open builds the screen from
        // that started intent, and three seconds let its columns load.
        Go2Util.startExtraModule(main, module);
        Activity list = StartApp.open(shadowOf(main).getNextStartedActivity());
        idle(3000);
        return list;
    }

    private static boolean serviceFirst(Activity list) {
        List<String> texts = StartApp.AppHost.texts(list.getWindow().getDecorView());
        // Uses each label's last occurrence, so an earlier appearance elsewhere on the screen
        // doesn't decide the order.
        return texts.lastIndexOf("服务") < texts.lastIndexOf("首页");
    }

    @Test
    public void aColumnMovedInTheSortPanelKeepsItsPlaceInTheBar() throws Exception {
        StubServer server = StartApp.AppHost.startServer();
        try {
            Activity main = start();
            Activity list = openModule(main);
            View sort = list.findViewById(id(list, "tab_right_sort_style1"));
            sort.performClick();
            idle(1000);
            RecyclerView drag = list.findViewById(id(list, "drag_view"));
            ((DragBaseRecyclerAdapter) drag.getAdapter()).onMove(0, 1);
            sort.performClick();
            idle(1000);
            // the bar's columns are the last texts shown: 服务 now before 首页, also when the module opens again
            assertTrue(serviceFirst(list));
            // 首页 was shown and is now the second column: it is still the one shown
            assertEquals(1, ((ViewPager) list.findViewById(id(list, "viewpager"))).getCurrentItem());
            // A fresh screen for the module must show the same order, so the move outlives this
            // screen.
            assertTrue(serviceFirst(openModule(main)));
        } finally {
            server.stop();
        }
    }

    /** Boots the app from its launcher to the main frame. */
    private static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        // Up to 40 seconds for the launch screens to hand over to the main frame.
        return StartApp.AppHost.follow(StartApp.open(launch), 40000);
    }

    @Test
    public void deletingTheShownLastColumnClosesThePanel() throws Exception {
        StubServer server = StartApp.AppHost.startServer();
        try {
            Activity list = openModule(start());
            ViewPager pager = list.findViewById(id(list, "viewpager"));
            // The third column is made the shown one before the panel opens, so the column deleted
            // below is the shown one.
            pager.setCurrentItem(2);
            idle(1000);
            View sort = list.findViewById(id(list, "tab_right_sort_style1"));
            sort.performClick();
            idle(1000);
            RecyclerView drag = list.findViewById(id(list, "drag_view"));
            drag.getChildAt(0).performLongClick();
            idle(500);
            // The delete control of the third panel item, index 2, removes that shown column.
            drag.getChildAt(2).findViewById(id(list, "item_del")).performClick();
            idle(500);
            sort.performClick();
            idle(1000);
            // 订阅号 is gone; 服务 before it is shown
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
        } finally {
            server.stop();
        }
    }
}
