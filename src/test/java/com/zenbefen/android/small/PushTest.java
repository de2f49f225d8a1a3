/*
 * Checks that a pass-through push message becomes a notification whose tap opens what the payload
 * points to. The message reaches the app's GeituiIntentService only after the app has been
 * launched to its main frame. Each test calls push with a JSON payload under "aps"; push launches
 * the app, hands the service a GTTransmitMessage, then pumps the main looper until the
 * NotificationManager shadow holds a notification. The tests then read the notification's saved
 * intents: the first starts the main frame, the second is followed to the linked screen. A
 * StubServer, started before each test and stopped after, answers the app's requests and records
 * them for the assertions.
 */
package com.zenbefen.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.GeituiIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** The push part: a Getui pass-through message becomes a notification that opens what it links to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Created anew for each test, so its record of requests holds only what this test's run asked,
     * such as the id sent to /news/detail.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before the app is touched, so the launch in push finds a backend to answer it;
        // tearDown stops it so no server outlives its test.
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsArticle() throws Exception {
        // title and alert become the notification's title and text; outlink, id and module_id
        // decide where a tap goes, and id 101 must come back as the id parameter of /news/detail.
        Notification n = push("{\"aps\":{\"title\":\"城市新建三座公园\",\"alert\":\"本周开放，步道十二公里\","
                + "\"outlink\":\"news/NewsDetailStyle1?id=101\",\"id\":\"101\",\"module_id\":\"news\"}}");
        assertEquals("城市新建三座公园", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本周开放，步道十二公里", n.extras.getString(Notification.EXTRA_TEXT));

        // a tap starts the main frame with the jump screen on top, which opens the article
        Intent[] started = shadowOf(n.contentIntent).getSavedIntents();
        // started[0] must be the main frame, so the linked screen opens over it; started[1] is the
        // screen that leads on to the article.
        assertEquals("com.zenbefen.android.factory.main.MainTabActivity", started[0].getComponent().getClassName());
        // open starts the screen from started[1], and follow is given 15000 ms to reach the
        // activity that chain ends on.
        Activity article = StartApp.AppHost.follow(StartApp.open(started[1]), 15000);
        assertEquals("com.zenbefen.android.factory.NewsDetailStyle1Activity", article.getClass().getName());
        // The article fetched its content by the pushed id: the first /news/detail request carries
        // id 101.
        assertEquals("101", server.received("/news/detail").get(0).param("id", ""));
    }

    @Test
    public void aPushOfAModuleOpensItAsASecondLevelPage() throws Exception {
        // 视频 is a tab of the main frame; pushed, it opens on a page of its own over the main frame
        Notification n = push("{\"aps\":{\"title\":\"新片上线\",\"alert\":\"本周新增纪录片五部\",\"module_id\":\"vod\"}}");
        // With module_id vod and no outlink, following the second saved intent must end at
        // ModuleActivity, not at the main frame's tab.
        Activity module = StartApp.AppHost.follow(StartApp.open(shadowOf(n.contentIntent).getSavedIntents()[1]), 15000);
        assertEquals("com.zenbefen.android.factory.base.ModuleActivity", module.getClass().getName());
        // The module shown is chosen by the sign entry of the Bundle extra named "extra", here
        // vod.
        assertEquals("vod", module.getIntent().getBundleExtra("extra").getString("sign"));
        assertTrue(StartApp.AppHost.texts(module.getWindow().getDecorView()).contains("城市纪录"));
    }

    /** The app runs (from its welcome screen to the main frame) and the Getui client hands it a
     *  pass-through message, which its GTIntentService shows as a notification. */
    private Notification push(String payload) throws Exception {
        // The launcher intent of the app's own package is used, so the run starts at the welcome
        // screen as a user's would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        // The message is only sent once the main frame is reached, which may take up to 40 s.
        assertEquals("com.zenbefen.android.factory.main.MainTabActivity", main.getClass().getName());

        // Built as the push client delivers it: action MESSAGE_DATA with the GTTransmitMessage in
        // the "value" extra; the payload is encoded as UTF-8 bytes so the Chinese text survives.
        Intent message = new Intent(app, GeituiIntentService.class).setAction("com.igexin.sdk.action.MESSAGE_DATA")
                .putExtra("value", new GTTransmitMessage("appid", "cid", app.getPackageName(), "task1", "msg1",
                        payload.getBytes(StandardCharsets.UTF_8)));
        // create and then startCommand hand the intent to the service directly; the notification
        // may still come later, which is why the loop below waits for it.
        Robolectric.buildService(GeituiIntentService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Polls for up to 10 s: each round advances the main looper clock by 100 ms and sleeps 50
        // ms of real time so background work can finish, then reads the notifications again.
        for (long end = System.currentTimeMillis() + 10000; shown.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            shown = shadowOf(manager).getAllNotifications();
        }
        assertFalse("no notification", shown.isEmpty());
        // Only the first notification is returned; each test pushes a single message.
        return shown.get(0);
    }
}
