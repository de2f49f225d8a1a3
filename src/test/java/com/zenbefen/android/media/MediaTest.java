/*
 * Robolectric tests with native graphics drive the QR scanner, the picture picker and the picture
 * editor, and check what they show and what they give back. setUp starts a StubServer, launches
 * the app's task, runs ConfigureUtils.init and clears two static fields that an earlier test could
 * leave set. phoneHasPictures fills the media store through the static rows of the Pictures
 * provider. open, next and idle advance the main looper while real time passes, so pages started
 * from a click are found and opened.
 */
package com.zenbefen.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.pictureedit.LabelTextView;
import com.zenbefen.android.factory.pictureedit.StickerView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.util.rom.PermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Capturing, picking and editing pictures: the scanner, the picture picker and the picture editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    private StubServer server;
    /**
     * The Robolectric application: it serves for permissions, started intents, resources and the
     * cache directory.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // Started with the package's launch intent, so each test begins as if the app had been
        // opened.
        StartApp.AppHost.startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ConfigureUtils.init();
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
        // the app's permission notice of an earlier test lives on in a static, and would keep the next one from showing
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zenbefen.android.factory.util.permission.PermissionBaseUtil.class, "dialog", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theScannerShowsItsBackFlashlightAndGalleryButtons() throws Exception {
        // The system's camera permission is granted beforehand, so only the app's own notice is
        // left for agreeToCameraUse to accept.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // what the scan button of a list's action bar opens
        SpecialGo2Util.goBuiltInLink(app, "", "qrScanList", null);
        Activity scanner = open(shadowOf(app).getNextStartedActivity());
        assertEquals("com.zenbefen.android.factory.HogeCaptureActivity", scanner.getClass().getName());
        agreeToCameraUse();
        ImageView flashlight = scanner.findViewById(id("open_flashlight"));
        for (String button : new String[]{"iv_back", "open_flashlight", "choose_qrcde_from_gallery"}) {
            ImageView v = scanner.findViewById(id(button));
            // Each button must be shown, carry a picture and have been laid out with a non-zero
            // size.
            assertTrue(button, v.isShown() && v.getDrawable() != null && v.getWidth() > 0 && v.getHeight() > 0);
        }

        // the flashlight button shows which way a tap turns the light
        int off = colour(flashlight);
        flashlight.performClick();
        idle(200);
        assertNotEquals(off, colour(flashlight));

        scanner.findViewById(id("iv_back")).performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aScannedTextShowsOnItsResultPage() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // 服务's 扫一扫
        SpecialGo2Util.goBuiltInLink(app, "", "qrScanList", null);
        Activity scanner = open(shadowOf(app).getNextStartedActivity());
        agreeToCameraUse();
        // the camera's picture comes up and shows a code of plain text
        cn.bingoogolapple.qrcode.zxing.ZXingView view = StartApp.AppHost.find(scanner.getWindow().getDecorView(),
                cn.bingoogolapple.qrcode.zxing.ZXingView.class);
        view.surfaceCreated(org.robolectric.util.ReflectionHelpers.<android.view.SurfaceView>getField(view, "surfaceView").getHolder());
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(view, "camera");
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The code's side is the preview height, so it fits in the frame when the preview is wider
        // than it is tall.
        Bitmap code = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode("会议室B-203 周三下午三点", size.height);
        // An NV21-style frame: width × height luma bytes plus half as many chroma bytes. A 640 ×
        // 480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 makes the whole luma plane white before the code is drawn into it.
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // The code is copied into the top-left corner of the luma plane, row y starting at
                // y × width. The low byte of each ARGB pixel is its blue channel, which for a
                // black-and-white code gives 0 or 255.
                frame[y * size.width + x] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Activity result = next(scanner);
        assertEquals("com.zenbefen.android.factory.HogeCaptureResultActivity", result.getClass().getName());
        assertTrue(StartApp.AppHost.texts(result).contains("会议室B-203 周三下午三点"));
    }

    @Test
    public void picksPicturesFromAnAlbumThreeARowOverTheDoneButton() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtil.getImageStoragePermission());
        phoneHasPictures("相机", 4);
        // what a page's "choose pictures" action opens (UploadActionUtil)
        Bundle bundle = new Bundle();
        bundle.putInt(CameraConfig.camera_image_max_num, 9);
        Go2Util.go2ImagesSelection(app, bundle);
        Activity albums = open(shadowOf(app).getNextStartedActivity());
        GridView albumGrid = albums.findViewById(id("gridview"));
        assertEquals(2, albumGrid.getNumColumns());
        assertTrue(StartApp.AppHost.texts(albums.getWindow().getDecorView()).contains("相机"));

        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        Activity picker = next(albums);
        GridView pictures = picker.findViewById(id("gridview"));
        assertEquals(3, pictures.getNumColumns());
        // Children 0 and 2 share a top, so they sit on one row; child 3 lies lower, on the next.
        assertEquals(pictures.getChildAt(0).getTop(), pictures.getChildAt(2).getTop());
        assertTrue(pictures.getChildAt(3).getTop() > pictures.getChildAt(0).getTop());
        assertEquals("原图", ((CheckBox) picker.findViewById(id("pics_option_checkbox"))).getText().toString());
        TextView done = picker.findViewById(id("completeTV"));
        assertEquals("完成", done.getText().toString());
        assertTrue(done.isShown() && done.getHeight() > 0);

        pictures.getChildAt(1).performClick();
        idle(200);
        assertEquals("1/9", ((TextView) picker.findViewById(id("totalTV"))).getText().toString());
    }

    @Test
    public void withNoLimitSetThePickedPictureComesBack() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtil.getImageStoragePermission());
        phoneHasPictures("相机", 2);
        // a page that sets no maximum
        Go2Util.go2ImagesSelection(app, new Bundle());
        Activity albums = open(shadowOf(app).getNextStartedActivity());
        GridView albumGrid = albums.findViewById(id("gridview"));
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        Activity picker = next(albums);
        ((GridView) picker.findViewById(id("gridview"))).getChildAt(1).performClick();
        idle(200);
        picker.findViewById(id("completeTV")).performClick();
        idle(500);
        assertEquals(1, com.zenbefen.android.factory.images.Bimp.drr.size());
    }

    @Test
    public void theEditorShowsItsToolsAndPutsAStickerAndACommentOnThePicture() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtil.getImageStoragePermission());
        // what a video's screenshot opens (VideoPlayerBase.goSharePicEdit)
        ArrayList<String> shots = new ArrayList<>();
        shots.add(picture(new File(app.getCacheDir(), "shot.png")).getAbsolutePath());
        Bundle pictures = new Bundle();
        pictures.putSerializable("pictures", shots);
        Go2Util.startDetailActivity(app, "vod", "PictureEdit", null, pictures);
        Activity editor = open(shadowOf(app).getNextStartedActivity());
        assertEquals("com.zenbefen.android.factory.PictureEditActivity", editor.getClass().getName());

        List<String> shown = StartApp.AppHost.texts(editor.getWindow().getDecorView());
        for (String label : new String[]{"1/1", "贴纸", "评论", "分享"}) {
            assertTrue(label + " in " + shown, shown.contains(label));
        }
        for (String button : new String[]{"save", "delete"}) {
            ImageView v = editor.findViewById(id(button));
            assertTrue(button, v.isShown() && v.getDrawable() != null && v.getHeight() > 0);
        }

        editor.findViewById(id("shape")).performClick();
        idle(200);
        assertEquals(1, ((StickerView) editor.findViewById(id("stickerview"))).getBank().size());

        editor.findViewById(id("comment")).performClick();
        idle(300);
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView input = box.findViewById(id("edit_picture_comment"));
        assertEquals("说点什么吧", input.getHint().toString());
        assertEquals("确定", ((TextView) box.findViewById(id("add_comment"))).getText().toString());
        input.setText("江边日落");
        box.findViewById(id("add_comment")).performClick();
        idle(300);
        LabelTextView labels = editor.findViewById(id("labeltextview"));
        assertEquals(1, labels.getBank().size());
    }

    /** The phone's picture store holds n pictures in one album. */
    private void phoneHasPictures(String album, int n) throws Exception {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        for (int i = 0; i < n; i++) {
            File f = picture(new File(app.getCacheDir(), "p" + i + ".png"));
            rows.addRow(new Object[]{String.valueOf(i), f.getAbsolutePath(), f.getName(), f.length(), "image/png", "1", album});
        }
        // Static, because the provider instance is made by Robolectric and not by this test; each
        // call replaces the cursor that an earlier call left.
        Pictures.rows = rows;
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Pictures.class).create(info);
    }

    /** The phone's media store, as far as the picker reads it. */
    public static class Pictures extends ContentProvider {
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 60 × 40 PNG of one solid colour to f and returns f, so callers get a real image
     * file with a non-zero length.
     */
    private static File picture(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The user lets the app use the camera, in the app's own notice before the system's. */
    private void agreeToCameraUse() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        while ((notice == null || !notice.isShowing()) && System.currentTimeMillis() < end) {
            idle(100);
            notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        notice.findViewById(id("privacy_txt_commit")).performClick();
        idle(300);
    }

    /** The colour at the middle of an image button's picture. */
    private static int colour(ImageView v) {
        // The drawable must be a BitmapDrawable, or the cast throws. For a 48 × 48 picture the
        // pixel read is (24, 24).
        Bitmap picture = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private int id(String name) {
        // Ids are looked up by name in the app's package; an unknown name gives 0, so the
        // findViewById that uses it returns null.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static Activity open(Intent intent) throws Exception {
        Activity a = StartApp.open(intent);
        // Idles 500 ms so the new page can lay out and handle its first messages before the test
        // looks at it.
        idle(500);
        return a;
    }

    /**
     * Checks every 100 ms, for up to 5 s, for an activity started from the given page, and opens
     * it. After that it fails with an AssertionError naming the page.
     */
    private static Activity next(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return open(next);
            }
        }
        throw new AssertionError("nothing started from " + from);
    }

    /**
     * The do-while runs at least once, so idle(0) still moves the looper on by 50 ms. Each pass
     * advances the looper clock 50 ms but takes at least 20 ms of real time, so idle(200) runs at
     * most about 10 passes, about 500 ms of looper time, and fewer when passes take longer.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
