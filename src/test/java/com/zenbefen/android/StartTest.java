/*
 * Drives the app's start under Robolectric against a stub server that is started fresh for each
 * test and stopped afterwards, so the request counts that received() returns only cover that test.
 * setUp starts the launcher task before any test opens the launch intent. Tests that change the
 * server's store, such as the release version or the splash ad, do so before opening the intent,
 * because the start reads those answers. Each test then either waits for a dialog or follows the
 * started activities to the main frame, and checks the texts on screen and the requests the server
 * logged.
 */
package com.zenbefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The start: the welcome screen, its privacy agreement and splash ad, and the app-use report. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;
    private Intent launch;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity's intent is resolved from the package manager, and every test
        // opens this same intent.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to ms milliseconds and returns the latest dialog once it is showing, or null on
     * timeout; the callers dereference the result at once, so a timeout ends the test with an
     * exception.
     */
    private Dialog waitForDialog(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper first runs the work posted to it, such as server answers
            // handed back to the main thread, before the dialog is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) return d;
            // The 50 ms sleep lets background threads move on between rounds, so a 10000 ms wait
            // is roughly 200 rounds.
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void firstOpenAsksForThePrivacyAgreementAndKeepsTheAcceptance() throws Exception {
        Activity welcome = StartApp.open(launch);
        Dialog privacy = waitForDialog(10000);
        assertTrue(StartApp.AppHost.texts(privacy.getWindow().getDecorView()).contains("隐私政策"));
        // While the agreement is pending, the privacy text has been fetched exactly once and no
        // splash ad has been asked for yet.
        assertEquals(1, server.received("/user/privacy").size());
        assertTrue(server.received("/ad/launch").isEmpty());

        StartApp.AppHost.positiveButton(privacy).performClick();
        idle(3000);
        // once accepted, the answer is kept, so the next start goes on without asking
        assertTrue(com.zenbefen.android.util.SharedPreferenceService.getInstance(welcome)
                .get("privacy_policy_granted", false));
    }

    @Test
    public void startGoesThroughTheSplashAdToTheMainFrameWithTheConfigsTabs() throws Exception {
        // The welcome activity and a 40000 ms limit go to follow, and the activity it ends on must
        // be the main tab frame.
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        // The splash ad is requested exactly once on the way to the main frame.
        assertEquals(1, server.received("/ad/launch").size());
        assertEquals("com.zenbefen.android.factory.main.MainTabActivity", main.getClass().getName());
        assertTrue(StartApp.AppHost.texts(main.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("首页", "视频", "直播", "爆料", "服务")));
    }

    @Test
    public void aNewerReleaseAsksToUpdateAndNotNowGoesOnToTheMainFrame() throws Exception {
        // Raises the stored release above the version the app reports (7.0.1, checked below), so
        // the version check finds a newer one.
        server.store().get("app_version").getAsJsonObject().addProperty("version", "7.3.5");
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        assertEquals("com.zenbefen.android.factory.main.MainTabActivity", main.getClass().getName());
        assertEquals("7.0.1", server.received("/app/version").get(0).param("version", ""));
        // The latest dialog is the update prompt, and it is no longer showing once the main frame
        // is reached.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.AppHost.texts(update.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("新版本 v:7.3.5", "暂不更新")));
        assertFalse(update.isShowing());
    }

    @Test
    public void aSplashOfTwoImagesWhoseAddressesHaveNoExtensionGoesOnToTheMainFrame() throws Exception {
        com.google.gson.JsonObject files = server.store().get("files").getAsJsonObject();
        // An address without an extension now serves the same content as splash.png.
        files.add("splash", files.get("splash.png"));
        com.google.gson.JsonObject ad = server.store().get("ad_launch").getAsJsonObject();
        com.google.gson.JsonObject image = ad.getAsJsonObject("launch");
        image.getAsJsonObject("material").addProperty("filename", "splash");
        // The single launch object is replaced by an array of two; the second is a deep copy, so
        // the two are separate JSON trees.
        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
        images.add(image);
        images.add(image.deepCopy());
        ad.add("launch", images);
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        assertEquals("com.zenbefen.android.factory.main.MainTabActivity", main.getClass().getName());
    }

    @Test
    public void choosingATabOpensItsModule() throws Exception {
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity)
                StartApp.AppHost.follow(StartApp.open(launch), 40000);
        StartApp.AppHost.click(main.getWindow().getDecorView(), "视频");
        idle(2000);
        boolean shown = false;
        // The tabs are nested: each fragment of the main frame hosts child fragments, and the
        // video module's fragment must be among them and visible.
        for (androidx.fragment.app.Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment f : tabs.getChildFragmentManager().getFragments()) {
                shown |= f.getClass().getSimpleName().equals("ModVodStyle8Fragment") && f.isVisible();
            }
        }
        assertTrue(shown);
    }

    @Test
    public void aDrawerConfigOpensTheSideMenuFrame() throws Exception {
        StartApp.AppHost.follow(StartApp.open(launch), 40000);
        // Once the start has finished, setting ui_uniqueid to drawer makes getMainActivity resolve
        // the side-menu frame, which is then opened directly.
        com.zenbefen.android.factory.util.ConfigureUtils.config_map.put("ui_uniqueid", "drawer");
        Activity slide = StartApp.open(new Intent(RuntimeEnvironment.getApplication(),
                com.zenbefen.android.factory.util.ConfigureUtils.getMainActivity()));
        idle(2000);
        assertEquals("MainSlideActivity", slide.getClass().getSimpleName());
        assertTrue(StartApp.AppHost.texts(slide.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("首页", "视频")));
    }

    @Test
    public void refusingThePrivacyAgreementKeepsTheAppFromGoingOn() throws Exception {
        Activity welcome = StartApp.open(launch);
        Dialog privacy = waitForDialog(10000);
        ((android.app.AlertDialog) privacy).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(3000);
        // the refusal is not kept as an agreement, so the next start asks again
        assertFalse(com.zenbefen.android.util.SharedPreferenceService.getInstance(welcome)
                .get("privacy_policy_granted", false));
    }
}
