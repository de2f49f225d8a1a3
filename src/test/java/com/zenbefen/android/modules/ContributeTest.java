/*
 * Drives the contribution screens end to end under Robolectric against a stub server started fresh
 * for each test, then checks what the screens show, which requests reached the server and what its
 * store kept. Each test opens the module list and moves to the edit, detail or report page through
 * Screens.next, asserting on request params and stored records. The helpers share the server
 * field. signIn must run before a page that needs a member is opened, openEdit waits for the sort
 * request before anything is typed, and send counts earlier submissions so it returns only its own
 * request. Camera and gallery answers are fed back through shadowOf(...).receiveResult once allow
 * has granted the page's permission request.
 */
package com.zenbefen.android.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.ImageCaptureUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import stub.server.StubServer;

/**
 * The contribution part: the module "contribute" (ModContributeStyle1), its list, a contribution's
 * detail, sending one with pictures or a video, my contributions, reporting one and the micro videos.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributeTest {

    /**
     * Started in setUp and stopped in tearDown, so received requests and stored records never
     * carry over from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every later call to server.received or server.store() reads this instance.
        server = Screens.start();
        // each test has its own storage folders, but the FileProvider keeps those of the first test it served
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // Drops the member that signIn set up, before the server goes away, so the next test does
        // not start with that member already signed in.
        MemberManager.onUserInfoClear();
        server.stop();
    }

    @Test
    public void theListShowsTheContributionsAndOneOpensItsDetail() throws Exception {
        Activity module = Screens.openModule("contribute");
        // newest first; the older one further down
        Screens.waitFor(module, 10000, "江边晚霞很美", "晚风", "民生热线");
        Screens.scrollUntil(module, 5000, "小区路灯坏了一个月");
        // get(0) is the request the module made when it opened, so the first list load is checked
        // to ask for sort_id 0.
        assertEquals("0", server.received("/contribute/contribute_show").get(0).params.get("sort_id"));

        StartApp.AppHost.click(module.getWindow().getDecorView(), "小区路灯坏了一个月");
        Activity detail = Screens.next(module, 5000);
        Screens.waitFor(detail, 10000, "幸福小区东门的路灯坏了一个月，晚上出行很不方便，希望尽快修好。");
        // The row tapped belongs to the contribution with id 1 in the stub data, and the detail
        // request must name that id.
        assertEquals("1", Screens.waitForRequest(server, "/contribute/contribute_detail", 1, 1000).params.get("id"));
    }

    @Test
    public void aContributionSentFromTheEditPageIsKeptAndListed() throws Exception {
        Activity module = Screens.openModule("contribute");
        Screens.waitFor(module, 10000, "江边晚霞很美");
        module.findViewById(R.id.contribute_send_img).performClick();
        Activity edit = Screens.next(module, 5000);
        Screens.waitForRequest(server, "/contribute/contribute_sort", 1, 5000);
        Screens.idle(500);
        // The send button is read from the activity's field by reflection, because the test looks
        // it up by that field rather than by a view id.
        View submit = ReflectionHelpers.getField(edit, "submitView");

        // with no text the send button does nothing
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(submit);
        Screens.idle(1000);
        // The same latest dialog means no phone-number dialog opened, which is the dialog that
        // send depends on for a submission to go out.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(server.received("/contribute/contribute").isEmpty());

        String text = "南门公交站的遮雨棚破了，下雨天没处躲";
        StubServer.Request sent = send(edit, text);
        // send types the text and fills the phone dialog, so content and tel come from those two
        // steps, and sort_id is the type the page preselected.
        assertEquals(text, sent.params.get("content"));
        assertEquals("1", sent.params.get("sort_id"));
        assertEquals("13912345678", sent.params.get("tel"));
        // The store keeps the sent content as the record's title, so the record is looked up by
        // the text, and its name is the type's name.
        JsonObject kept = server.store().find("contributions", "title", text);
        assertEquals("民生热线", kept.get("name").getAsString());
        // the list the page was opened from reloads and shows it
        Screens.waitFor(module, 10000, text);
    }

    @Test
    public void aContributionWithTwoPicturesTakenShowsThemInTheListAndTheDetail() throws Exception {
        Activity module = signedInModule();
        Activity edit = openEdit(module);
        takePicture(edit);
        // the camera names its pictures by the second
        Screens.idle(1100);
        takePicture(edit);

        String text = "东门路口的井盖松了，车一过就响";
        StubServer.Request sent = send(edit, text);
        // Two upload keys show that two separate picture files were sent; the pause between the
        // shots keeps their file names apart.
        assertTrue(sent.uploads.containsKey("photos[0]") && sent.uploads.containsKey("photos[1]"));
        JsonObject kept = server.store().find("contributions", "title", text);
        // The record carries the id of the member signed in by signedInModule.
        assertEquals("1", kept.get("user_id").getAsString());
        assertEquals(2, kept.getAsJsonArray("pics").size());

        // the list shows the two pictures side by side, the detail both under the text
        Screens.waitFor(module, 10000, text);
        View row = row(module, text);
        // A row has three picture slots; with two pictures the first two are shown and the third
        // is hidden.
        assertTrue(row.findViewById(R.id.contribute_list_img_1).isShown() && row.findViewById(R.id.contribute_list_img_2).isShown());
        assertFalse(row.findViewById(R.id.contribute_list_img_3).isShown());
        row.performClick();
        Activity detail = Screens.next(module, 5000);
        Screens.waitFor(detail, 10000, text);
        ViewGroup pictures = detail.findViewById(R.id.contribute_header_pic_layout);
        // The detail adds one child view per picture under the text.
        assertEquals(2, pictures.getChildCount());
        assertTrue(pictures.isShown());
    }

    @Test
    public void aContributionWithAVideoFromTheGalleryIsSentAndItsDetailShowsTheVideo() throws Exception {
        Activity module = signedInModule();
        Activity edit = openEdit(module);
        // the gallery hands back the file of the video the user picks
        byte[] video = "a short video".getBytes();
        // The file lives in the app's cache folder, so the file URI handed back below points to
        // bytes the page can read.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), video);
        edit.findViewById(R.id.contribute_edit_video_img).performClick();
        // allow runs twice: once for the video button's own request, and again after the gallery
        // choice, which asks once more.
        allow(edit);
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        allow(edit);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery is opened for videos only.
        assertEquals("video/*", pick.intent.getType());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        String text = "滨江步道的路灯全亮了";
        StubServer.Request sent = send(edit, text);
        // The upload named videofile must hold exactly the bytes written to the clip.
        assertArrayEquals(video, sent.uploads.get("videofile").get(0).bytes);
        Screens.waitFor(module, 10000, text);
        row(module, text).performClick();
        Activity detail = Screens.next(module, 5000);
        Screens.waitFor(detail, 10000, text);
        assertTrue(detail.findViewById(R.id.contribute_detail_video_layout).isShown());
        // The store's first video_url entry gives the address under m3u8; reading it back proves
        // the server serves the very bytes that were uploaded.
        String served = server.store().find("contributions", "title", text).getAsJsonArray("video_url").get(0).getAsJsonObject().get("m3u8").getAsString();
        assertArrayEquals(video, new java.net.URL(served).openStream().readAllBytes());
    }

    @Test
    public void theMineTabListsOnlyTheMembersOwnContributions() throws Exception {
        Activity module = signedInModule();
        // The bottom right tab switches the list to the member's own contributions.
        module.findViewById(R.id.contribute_bottom_right).performClick();
        assertEquals("1", Screens.waitForRequest(server, "/contribute/contribute_show_self", 1, 5000).params.get("user_id"));
        Screens.idle(500);
        java.util.List<String> shown = Screens.waitFor(module, 10000, "我的爆料", "清晨江边跑步");
        // waitFor returns the texts it saw, so the absence of another member's contribution shows
        // that the tab lists only this member's ones.
        assertFalse(shown.contains("江边晚霞很美"));
    }

    @Test
    public void aReportWithAChosenReasonIsKeptAndNoneChosenIsRefused() throws Exception {
        Activity module = signedInModule();
        StartApp.AppHost.click(module.getWindow().getDecorView(), "江边晚霞很美");
        Activity detail = Screens.next(module, 5000);
        Screens.waitFor(detail, 10000, "傍晚在江边拍到的晚霞，分享给大家。");
        // The share button is read from a field by reflection; its dialog holds the report entry.
        Screens.click(ReflectionHelpers.getField(detail, "shareImg"));
        Screens.idle(300);
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Activity report = Screens.next(detail, 5000);
        Screens.waitFor(report, 10000, "虚假信息", "广告营销", "其他");

        report.findViewById(R.id.submmit).performClick();
        Screens.idle(300);
        // Submitting with no reason chosen shows a toast and sends nothing.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/contribute/report_create").isEmpty());

        StartApp.AppHost.click(report.getWindow().getDecorView(), "广告营销");
        ((EditText) report.findViewById(R.id.reason)).setText("评论区有人发小广告");
        report.findViewById(R.id.submmit).performClick();
        StubServer.Request sent = Screens.waitForRequest(server, "/contribute/report_create", 1, 10000);
        // The contribution opened here has id 2 in the stub data.
        assertEquals("2", sent.params.get("content_id"));
        JsonObject kept = server.store().find("contribute_reports", "content_id", "2");
        assertEquals("广告营销", kept.get("reason").getAsString());
        assertEquals("评论区有人发小广告", kept.get("report_content").getAsString());
        // The member id comes from the signed-in member, not from anything the page asks for.
        assertEquals("1", kept.get("member_id").getAsString());
    }

    @Test
    public void theMicroVideoPageListsTheMembersMicroVideos() throws Exception {
        signIn();
        // The page is opened by link, and the sort_id in the link must reach the request
        // unchanged.
        Activity page = Screens.openLink("contribute/ModContributeStyle1MicroVideo?sort_id=3");
        java.util.List<String> shown = Screens.waitFor(page, 10000, "我的微视频", "清晨江边跑步");
        assertFalse(shown.contains("江边晚霞很美"));
        StubServer.Request asked = server.received("/contribute/contribute_show_self").get(0);
        assertEquals("3", asked.params.get("sort_id"));
        assertEquals("1", asked.params.get("user_id"));
    }

    @Test
    public void theNewEditPageSendsTypeContactAndTwoPicturesOnlyWithTheDisclaimerTicked() throws Exception {
        signIn();
        Activity edit = Screens.openLink("contribute/ModContributeStyle1EditNew");
        Screens.waitFor(edit, 10000, "城市随手拍");
        // Tapping the type's label selects it; its id is the sort_id checked below.
        StartApp.AppHost.click(edit.getWindow().getDecorView(), "城市随手拍");
        ((EditText) edit.findViewById(R.id.et_contribute_contact_input_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_contribute_contact_input_phone_number)).setText("13912345678");
        String text = "东湖路口的红绿灯坏了，早高峰车排成长队";
        ((EditText) edit.findViewById(R.id.et_contribute_style1_new_input)).setText(text);
        takeNewPicture(edit);
        takeNewPicture(edit);

        // The disclaimer box is still unticked, so the submit is refused before any request goes
        // out.
        edit.findViewById(R.id.tv_apply_submit).performClick();
        Screens.idle(300);
        assertEquals("请阅读并同意勾选免责声明", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/contribute/contribute").isEmpty());

        ((android.widget.CheckBox) edit.findViewById(R.id.cb_disclaimer)).setChecked(true);
        edit.findViewById(R.id.tv_apply_submit).performClick();
        StubServer.Request sent = Screens.waitForRequest(server, "/contribute/contribute", 1, 10000);
        // Type, contact name and phone come from the fields filled above; both pictures are
        // uploaded as photos[0] and photos[1].
        assertEquals("2", sent.params.get("sort_id"));
        assertEquals("李四", sent.params.get("user_name"));
        assertEquals("13912345678", sent.params.get("tel"));
        assertTrue(sent.uploads.containsKey("photos[0]") && sent.uploads.containsKey("photos[1]"));

        // The module list opened afterwards shows the new contribution under the member's tab, as
        // the page's own list does.
        Activity module = Screens.openModule("contribute");
        module.findViewById(R.id.contribute_bottom_right).performClick();
        Screens.waitFor(module, 10000, "我的爆料", text);
    }

    @Test
    public void theNewEditPageStillTakesPicturesAfterASubmitWithNoTypeTicked() throws Exception {
        signIn();
        Activity edit = Screens.openLink("contribute/ModContributeStyle1EditNew");
        Screens.waitFor(edit, 10000, "城市随手拍");
        ((EditText) edit.findViewById(R.id.et_contribute_contact_input_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_contribute_contact_input_phone_number)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.et_contribute_style1_new_input)).setText("东湖路口的红绿灯坏了，早高峰车排成长队");
        ((android.widget.CheckBox) edit.findViewById(R.id.cb_disclaimer)).setChecked(true);
        edit.findViewById(R.id.tv_apply_submit).performClick();
        Screens.idle(300);
        // No type was tapped, so the type check refuses the submit even though every other field
        // is filled.
        assertEquals("请选择投稿主题", ShadowToast.getTextOfLatestToast());
        // nothing was sent, so the page is not left locked as if uploading
        takeNewPicture(edit);
        // The picture step above must still complete, and nothing is sent because submit was never
        // tapped again.
        assertTrue(server.received("/contribute/contribute").isEmpty());
    }

    /** The new page's add cell, 图片 and 拍照, with the camera handing back its picture. */
    private void takeNewPicture(Activity edit) throws Exception {
        // The add cell is always the last child of the selected resources list, so it is found
        // again even after pictures have been added before it.
        androidx.recyclerview.widget.RecyclerView cells = edit.findViewById(R.id.rv_contribute1_selected_resource);
        cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.contribute1_edit_pic_iv).performClick();
        Screens.idle(300);
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片");
        Screens.idle(300);
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        allow(edit);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Unlike takePicture, this camera answer carries its picture as a bitmap under the "data"
        // extra and writes no file.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        Screens.idle(500);
    }

    /** The module's list, with member 1 signed in. */
    private Activity signedInModule() throws Exception {
        // Signing in before the module opens makes the list and the pages it leads to load as
        // member 1.
        signIn();
        Activity module = Screens.openModule("contribute");
        Screens.waitFor(module, 10000, "江边晚霞很美");
        return module;
    }

    /** Member 1 signed in, as a login answer leaves the app. */
    private void signIn() {
        // Member id "1" and a token are recorded as a login answer would leave them; later asserts
        // expect user_id and member_id "1".
        StartApp.AppHost.signIn(server, "1", "tok1", "张三", null);
    }

    private Activity openEdit(Activity module) throws Exception {
        // Waits for the sort request so the types the page sends are loaded, then idles to let
        // them bind.
        module.findViewById(R.id.contribute_send_img).performClick();
        Activity edit = Screens.next(module, 5000);
        Screens.waitForRequest(server, "/contribute/contribute_sort", 1, 5000);
        Screens.idle(500);
        return edit;
    }

    /** Grants what the page asks for: the app's own notice first, then the system's permission. */
    private static void allow(Activity page) throws Exception {
        Screens.idle(300);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The app's notice appears only on some requests, so it is confirmed only when the latest
        // dialog is showing and has its confirm button.
        if (notice != null && notice.isShowing() && notice.findViewById(R.id.privacy_txt_commit) != null) {
            notice.findViewById(R.id.privacy_txt_commit).performClick();
            Screens.idle(300);
        }
        // Grants the last requested permissions, then passes the result to the page directly. new
        // int[n] is all zeros, and 0 is PERMISSION_GRANTED, so two permissions come through as {0,
        // 0}, both granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(page).getLastRequestedPermission().requestedPermissions);
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                shadowOf(page).getLastRequestedPermission().requestedPermissions, new int[shadowOf(page).getLastRequestedPermission().requestedPermissions.length]);
        Screens.idle(300);
    }

    /** The camera button's 拍照, with the camera writing its picture where the page asked. */
    private void takePicture(Activity edit) throws Exception {
        edit.findViewById(R.id.contribute_edit_camera_img).performClick();
        allow(edit);
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Screens.idle(300);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The page names the file it expects in EXTRA_OUTPUT; its last path segment is used as the
        // file name inside the picture folder, so the page finds a real JPEG there.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = new java.io.FileOutputStream(new File(ImageCaptureUtil.getPicSavePath(edit), out.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result carries no data because the picture is already in the file the page asked
        // for.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Screens.idle(500);
    }

    /** Types the text, taps send, gives the phone number the page asks for; the request it sent. */
    private StubServer.Request send(Activity edit, String text) throws Exception {
        // Counting earlier submissions makes the wait return this call's request. On a second
        // send, before is 1 and the wait is for a second request.
        int before = server.received("/contribute/contribute").size();
        ((EditText) edit.findViewById(R.id.contribute_edit_content)).setText(text);
        Screens.click(ReflectionHelpers.getField(edit, "submitView"));
        Screens.idle(300);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The phone field is the EditText in the same row as the confirm text of the dialog that
        // the submit opened.
        Screens.inRowOf(phone.getWindow().getDecorView(), "确定", EditText.class).setText("13912345678");
        StartApp.AppHost.positiveButton(phone).performClick();
        return Screens.waitForRequest(server, "/contribute/contribute", before + 1, 10000);
    }

    /** The list row that shows the text. */
    private static View row(Activity list, String text) {
        // Climbs from the text's view to the first ancestor holding the first picture slot, which
        // is the whole list row that takes the click.
        View v = Screens.inRowOf(list.getWindow().getDecorView(), text, TextView.class);
        while (v.findViewById(R.id.contribute_list_img_1) == null) {
            v = (View) v.getParent();
        }
        return v;
    }
}
