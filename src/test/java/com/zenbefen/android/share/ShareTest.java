/*
 * Tests the share panel an article opens, and the picture-share screens it leads to, against a
 * stub server. Each test builds the article's share bundle from the stored article, opens the
 * panel through Go2Util, and taps an item by its label, scrolling lists when the item is not bound
 * yet. The intents the screen starts are drained in start order. The intent inside the system
 * chooser is what was shared, and the intents after it are kept in a field for the share's answer.
 * Picture shares are checked by reading the file behind the FileProvider Uri back into a bitmap.
 */
package com.zenbefen.android.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.rom.PermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The share panel an article opens (style "eight" of main.json) and its picture shares. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Only the server is started; the panel is opened directly, with no launch flow.
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // each test has its own storage folders, but the FileProvider keeps those of the first test it served
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        StartApp.AppHost.connectWifi();
        // Runs after the network is connected, so the configuration is read with the server
        // reachable.
        ConfigureUtils.init();
        // the phone has an app that takes shared texts and pictures (what the QQ and DingTalk stand-ins hand on to)
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        // Both types on one filter, so text shares and picture shares each resolve to this
        // activity.
        send.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, send);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharesAnArticleToDingTalkFromThePanel() throws Exception {
        Activity panel = openPanel(article());
        // Style eight of the configuration must open this activity class.
        assertEquals("com.zenbefen.android.factory.CompShareStyle8Activity", panel.getClass().getName());
        List<String> shown = StartApp.AppHost.texts(panel.getWindow().getDecorView());
        for (String label : new String[]{"图片分享", "微信好友", "QQ", "新浪微博", "钉钉"}) {
            assertTrue(label + " in " + shown, shown.contains(label));
        }

        tap(panel, "钉钉");
        // The intent inside the chooser carries the title and the link built from this run's
        // server address.
        Intent sent = sentTo(panel);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)
                .contains("城市新建三座公园本周开放"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/news/page/101"));
        // DingTalk answers through the app's DDShareActivity; the panel says so and closes
        Intent answer = startedAfterShare.get(0);
        assertEquals("com.zenbefen.android.app4x.ddshare.DDShareActivity", answer.getComponent().getClassName());
        // Opening the answer delivers the result to the app, which then shows the toast and closes
        // the panel.
        StartApp.open(answer);
        idle(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void thePanelShowsEachPlatformsIconOverItsNameAtTheBottomAndCancels() throws Exception {
        Activity panel = openPanel(article());
        View root = panel.getWindow().getDecorView();
        View sheet = panel.findViewById(id("share_layout"));
        // The sheet's bottom equals the window's height, so it sits at the very bottom.
        assertEquals(root.getHeight(), sheet.getBottom());
        // The first RecyclerView with an adapter inside the sheet is the platform row.
        RecyclerView plats = lists(sheet, new ArrayList<>()).get(0);
        for (int i = 0; i < plats.getChildCount(); i++) {
            ImageView icon = plats.getChildAt(i).findViewById(id("share_plat_item_img"));
            TextView name = plats.getChildAt(i).findViewById(id("share_plat_item_text"));
            assertNotNull(icon.getDrawable());
            assertTrue(icon.getWidth() > 0 && name.getHeight() > 0 && name.getText().length() > 0);
            // The name's top lies at or below the icon's bottom, so each name sits under its icon.
            assertTrue(name.getTop() >= icon.getBottom());
        }
        tap(panel, "取消");
        assertTrue(panel.isFinishing());
    }

    @Test
    public void copiesTheArticleLinkAndRefusesAnItemWithoutOne() throws Exception {
        Bundle noLink = article();
        // Without content_url there is nothing to copy; the toast shows and the panel stays open.
        noLink.remove("content_url");
        Activity panel = openPanel(noLink);
        tap(panel, "复制链接");
        assertEquals("没有可复制的链接", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isFinishing());

        panel = openPanel(article());
        tap(panel, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the link with the server address filled in.
        assertEquals(server.baseUrl() + "/news/page/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void aCancelledDingTalkShareLeavesThePanelOpen() throws Exception {
        Activity panel = openPanel(article());
        tap(panel, "钉钉");
        sentTo(panel);
        // DingTalk answers that the user went back without sending (-2)
        StartApp.open(startedAfterShare.get(0).putExtra("com.android.dingtalk.share.ErrCode", -2));
        idle(300);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isFinishing());
    }

    @Test
    public void withoutWeChatThePanelSaysSoAndStaysOpen() throws Exception {
        Activity panel = openPanel(article());
        tap(panel, "微信好友");
        // Polled because the toast can come after asynchronous work.
        until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so no share left the app.
        assertNull(shadowOf(panel).getNextStartedActivity());
        assertFalse(panel.isFinishing());
    }

    @Test
    public void aWeiboShareTheSdkCannotMakeIsToldAsFailed() throws Exception {
        // the Weibo SDK starts only with its native device library and Weibo's visitor login, neither of which is here
        Activity panel = openPanel(article());
        tap(panel, "新浪微博");
        until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isFinishing());
    }

    @Test
    public void sharesTheArticleCardAndPosterPicturesToQQ() throws Exception {
        // Granted up front, so only the app's own notice appears and the card opens.
        shadowOf(app).grantPermissions(PermissionUtil.getImageStoragePermission());
        // Each row pairs a panel label with the activity class that label must open.
        String[][] kinds = {{"图片分享", "com.zenbefen.android.factory.picshare.CompPictureShare1Activity"},
                {"海报分享", "com.zenbefen.android.factory.picshare.CompPictureShare2Activity"}};
        for (int k = 0; k < kinds.length; k++) {
            Activity panel = openPanel(article());
            tap(panel, kinds[k][0]);
            Activity card = next(panel);
            assertEquals(kinds[k][1], card.getClass().getName());
            if (k == 0) {
                // Only the first round answers the notice; a second wait for it would time out,
                // because it is not asked again.
                agreeToStorageUse(); // asked once
            }
            ImageView picture = card.findViewById(id("share_pic_card"));
            // The picture loads asynchronously, so the test waits for a drawable before measuring
            // it.
            until(() -> picture.getDrawable() != null);
            // the card is shown large over the platforms
            assertTrue(picture.getWidth() > card.getWindow().getDecorView().getWidth() / 2);

            tap(card, "QQ");
            Intent sent = sentTo(card);
            assertEquals("image/*", sent.getType());
            Bitmap shared = sharedPicture(sent);
            // The shared file has the same width as the card's bitmap, which ties the file to the
            // picture shown.
            assertEquals(((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth(), shared.getWidth());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertTrue(card.isFinishing());
        }
    }

    @Test
    public void sharesTheArticleScreenshotToDingTalk() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtil.getImageStoragePermission());
        Activity panel = openPanel(withScreenshot(article()));
        tap(panel, "截屏分享");
        agreeToStorageUse();
        Activity page = next(panel);
        assertEquals("com.zenbefen.android.factory.picshare.CompPictureShare4Activity", page.getClass().getName());
        tap(page, "钉钉");
        Bitmap shared = sharedPicture(sentTo(page));
        // 120 by 200 are the sizes withScreenshot encodes, so the shared file is the page's
        // screenshot unscaled.
        assertEquals(120, shared.getWidth());
        assertEquals(200, shared.getHeight());
    }

    @Test
    public void withoutTheRightToThePicturesTheScreenshotIsNotOpened() throws Exception {
        // The right to the pictures is not granted here, unlike the test above.
        Activity panel = openPanel(withScreenshot(article()));
        tap(panel, "截屏分享");
        agreeToStorageUse();
        // the system is asked for the right instead, and the panel stays
        ShadowActivity.PermissionsRequest asked = shadowOf(panel).getLastRequestedPermission();
        // 7 is the request code the panel uses for this request.
        assertEquals(7, asked.requestCode);
        assertArrayEquals(PermissionUtil.getImageStoragePermission(), asked.requestedPermissions);
        // Robolectric records the permission request as an activity started with this action; the
        // null that follows proves that no screenshot page was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(panel).getNextStartedActivity().getAction());
        assertNull(shadowOf(panel).getNextStartedActivity());
        assertFalse(panel.isFinishing());
    }

    /** What an article page adds when it has a screenshot of itself (NewsDetailSimpleUtil.goShareActivity). */
    private static Bundle withScreenshot(Bundle share) {
        // A 120 by 200 solid image, JPEG-encoded. JPEG keeps the dimensions, so the shared
        // picture's size can be compared with them.
        Bitmap screen = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        screen.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        share.putBoolean("showScreenshotShare", true);
        share.putByteArray("SHARE_SCREENSHOT_BITMAP", jpeg.toByteArray());
        return share;
    }

    /** The share an article page hands to the panel (NewsDetailSimpleUtil.getShareBundle), from the stored article. */
    private Bundle article() {
        // Article 101 comes from the server's store, so the share matches what the server serves.
        JsonObject a = server.store().find("news_detail", "id", "101");
        Bundle b = new Bundle();
        b.putString("id", "101");
        b.putString("title", a.get("title").getAsString());
        b.putString("content", a.get("brief").getAsString());
        // "${server}" in the stored link is replaced by this run's address, giving for example
        // baseUrl + "/news/page/101" as the tests expect.
        b.putString("content_url", a.get("content_url").getAsString().replace("${server}", server.baseUrl()));
        b.putString("pic_url", server.baseUrl() + "/files/splash.png");
        b.putString("share_from_news", "1");
        return b;
    }

    /** Opens the share panel as every page does, through Go2Util.goShareActivity. */
    private Activity openPanel(Bundle extra) throws Exception {
        // The start is recorded on the application and picked up by getNextStartedActivity just
        // below.
        Go2Util.goShareActivity(app, "news", extra, null);
        Activity panel = StartApp.open(shadowOf(app).getNextStartedActivity());
        idle(300);
        return panel;
    }

    /** Taps the panel item with the label, scrolling the lists of items to it when it is past the edge. */
    private static void tap(Activity screen, String label) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The visible tree is searched first; lists are scrolled only when the label is not bound
        // yet.
        View v = withText(root, label);
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            // RecyclerView binds only the rows near the screen, so positions are scrolled one by
            // one until the label appears.
            for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle(100);
                v = withText(root, label);
            }
        }
        assertNotNull("no " + label + " in " + StartApp.AppHost.texts(root), v);
        // The label's TextView often has no listener, so the walk climbs to the nearest ancestor
        // that does.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(300);
    }

    /**
     * Pre-order and depth-first, so nested lists are included and outer lists come before inner
     * ones.
     */
    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static View withText(View v, String text) {
        // contentEquals compares any CharSequence, so styled text matches a plain label too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user lets the app use the pictures (the app's own notice first, then the system's). */
    private void agreeToStorageUse() throws Exception {
        // The wait holds until the showing dialog contains the commit button, which sets the app's
        // notice apart from any other dialog.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("privacy_txt_commit")) != null);
        ShadowDialog.getLatestDialog().findViewById(id("privacy_txt_commit")).performClick();
        idle(300);
    }

    /** The screen the app opens next from this one. */
    private static Activity next(Activity from) throws Exception {
        // Peeking leaves the intent recorded until it is taken just below.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return StartApp.open(shadowOf(from).getNextStartedActivity());
    }

    /** What the screen started after the chooser of the phone's share sheet (the stand-ins of QQ and DingTalk send there). */
    private final List<Intent> startedAfterShare = new ArrayList<>();

    /** What the screen handed to the phone's share sheet. */
    private Intent sentTo(Activity screen) throws Exception {
        List<Intent> started = new ArrayList<>();
        until(() -> {
            // Each round drains everything recorded so far, so no intent is lost between rounds.
            for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
                // Inserting at the front turns the latest-first order into start order.
                started.add(0, i); // Robolectric hands out the latest first
            }
            return started.stream().anyMatch(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        });
        Intent chooser = started.stream().filter(i -> Intent.ACTION_CHOOSER.equals(i.getAction())).findFirst().get();
        // For example, with started = [chooser, answer], indexOf is 0 and the sub-list from 1 to 2
        // keeps [answer].
        startedAfterShare.addAll(started.subList(started.indexOf(chooser) + 1, started.size()));
        // The chooser wraps the share intent in EXTRA_INTENT; that inner intent is what the tests
        // check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    /** The picture file a share sheet intent points at (a content Uri of the app's FileProvider). */
    private Bitmap sharedPicture(Intent sent) throws Exception {
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertNotNull(uri);
        // The authority ties the Uri to the app's own FileProvider.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        // The file is looked up by the Uri's last segment inside the picture save folder.
        File file = new File(com.zenbefen.android.factory.util.Util.getPicSavePath(), uri.getLastPathSegment());
        byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertNotNull("no picture at " + file, bitmap);
        return bitmap;
    }

    private int id(String name) {
        // getIdentifier returns 0 when no id of that name exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Waits up to 15 s of real time. The failure message shows the latest toast, since most waits
     * here are for toasts.
     */
    private static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast " + ShadowToast.getTextOfLatestToast());
            idle(100);
        }
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // A do-while loop, so even a call with 0 ms runs one 50 ms looper step.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
