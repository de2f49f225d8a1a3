/*
 * Drives the app's web screens under Robolectric against a local StubServer, checking what a page
 * gets from the app and what the app does for a page. Tests open a link with openLink, find the
 * visible WebView with pageView or find, then play the browser's part with load, which fetches the
 * page over HTTP and fires onPageStarted, onReceivedTitle and onPageFinished. Bridge calls are
 * replayed by callBridge through navigate, which hands URLs to the WebViewClient's
 * shouldOverrideUrlLoading. Answers are read back from the shadow's last evaluated JavaScript or
 * last loaded URL. setUp must run before any screen opens, and tearDown signs the member out and
 * stops the server so no state reaches the next test.
 */
package com.zenbefen.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.bluetooth.BluetoothRequestCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stub.server.StubServer;

/** Web pages opened from a link (WebActivity and its X5 page) and the page's bridge into the app. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Started anew for every test and stopped in tearDown; its received(path) log only holds this
     * test's requests, so an asserted count of 1 means exactly one request.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before anything reads baseUrl(), since every link in the tests is built from it.
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.connectWifi();
        // what the welcome screen does before any other screen: the config, and its mark that
        // the app went through it (screens opened without it send the user back to it)
        ConfigureUtils.init();
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
    }

    @After
    public void tearDown() {
        // Drops the member that signIn stored; thePageAsksTheAppForTheUserThroughTheBridge relies
        // on starting with nobody signed in.
        MemberManager.onUserInfoClear();
        server.stop();
    }

    @Test
    public void anOutlinkOpensItsPageWithThePageTitle() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        Activity web = openLink(link);
        assertEquals("com.zenbefen.android.factory.WebActivity", web.getClass().getName());
        android.webkit.WebView page = pageView(web);
        // The screen asked its WebView to load the link, but Robolectric's WebView fetches
        // nothing, which is why load follows.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());

        load(page, link);
        // load made the only request for the page, so the screen itself sent none of its own.
        assertEquals(1, server.received("/web/page/notice").size());
        // The title reaches the screen only through onReceivedTitle in load, taken from the page's
        // <title> element.
        assertTrue(StartApp.AppHost.texts(web.getWindow().getDecorView()).contains("停水通知"));
    }

    @Test
    public void thePageAsksTheAppForTheUserThroughTheBridge() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        android.webkit.WebView page = pageView(openLink(link));
        load(page, link);

        // nobody signed in: the app answers the call with an error code
        callBridge(page, "{\"handlerName\":\"getUserInfo\",\"data\":\"\",\"callbackId\":\"cb_1\"}");
        // The app answers a bridge call by evaluating JavaScript whose responseId echoes the
        // call's callbackId, here cb_1.
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\""));
        assertTrue(answer, answer.contains("errorCode"));

        signIn();
        // A fresh callbackId, cb_2, keeps this answer apart from the first one on the same page;
        // after signIn it carries the token tok7.
        callBridge(page, "{\"handlerName\":\"getUserInfo\",\"data\":\"\",\"callbackId\":\"cb_2\"}");
        answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb_2\""));
        assertTrue(answer, answer.contains("tok7") && !answer.contains("errorCode"));
    }

    @Test
    public void thePageGetsTheWeChatUserItBindsFromTheAppsServer() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        android.webkit.WebView page = pageView(openLink(link));
        load(page, link);

        // the page asks for the user's WeChat; WeChat answers the app with the user's code
        callBridge(page, "{\"handlerName\":\"getWeiXinInfo\",\"data\":\"\",\"callbackId\":\"cb_1\"}");
        // Delivered through WXEntryActivity.onResp as the WeChat SDK would; the user's code
        // wxcode001 is what the app takes on to its server.
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp code = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        code.code = "wxcode001";
        code.state = "wechat_h5_bind";
        org.robolectric.Robolectric.buildActivity(com.zenbefen.android.app4x.wxapi.WXEntryActivity.class).setup().get().onResp(code);
        // Polls for up to 10000 ms, because the page is only answered after the app's round trip
        // to the server.
        StartApp.AppHost.until(() -> shadowOf(page).getLastEvaluatedJavascript().contains("\"responseId\":\"cb_1\""), 10000);
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("微信小王") && !answer.contains("errorCode"));
    }

    @Test
    public void thePageGetsTheBluetoothDevicesThePhoneFinds() throws Exception {
        String link = server.baseUrl() + "/web/page/bluetooth";
        Activity web = openLink(link);
        android.webkit.WebView page = pageView(web);
        load(page, link);

        // 搜索设备: the scan starts once the user has allowed Bluetooth and turned it on
        callBridge(page, "{\"handlerName\":\"startBluetoothDevicesDiscovery\",\"data\":\"\",\"callbackId\":\"cb_1\"}");
        // The status sits inside responseData, a JSON string nested in the answer, so its quotes
        // appear escaped as \".
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\\\"status\\\":\\\"1\\\""));
        // The first search only asks for the Bluetooth permissions; the request code tells which
        // request the screen will be answering.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(BluetoothRequestCode.REQUEST_BLUE_PERMISSION, asked.requestCode);
        // Granting does not repeat the call, so the page has to search again.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        callBridge(page, "{\"handlerName\":\"startBluetoothDevicesDiscovery\",\"data\":\"\",\"callbackId\":\"cb_2\"}");
        // With the permissions granted, the second search asks the user to turn Bluetooth on
        // through startActivityForResult.
        Intent turnOn = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, turnOn.getAction());
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is switched on before the result comes back, so the screen finds Bluetooth
        // on when it handles RESULT_OK.
        shadowOf(adapter).setEnabled(true);
        shadowOf(web).receiveResult(turnOn, Activity.RESULT_OK, null);

        // nothing found yet: an empty list
        callBridge(page, "{\"handlerName\":\"getBluetoothDevices\",\"data\":\"\",\"callbackId\":\"cb_3\"}");
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // The device list also travels as a JSON string, so an empty list reads as "[]" in quotes.
        assertTrue(answer, answer.contains("\"responseId\":\"cb_3\"") && answer.contains("\"responseData\":\"[]\""));

        // the phone finds two devices
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device("体脂秤", "00:11:22:AA:BB:01"), null, -48, 0));
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device("血压计", "00:11:22:AA:BB:02"), null, -71, 0));
        }
        callBridge(page, "{\"handlerName\":\"getBluetoothDevices\",\"data\":\"\",\"callbackId\":\"cb_4\"}");
        answer = shadowOf(page).getLastEvaluatedJavascript();
        // Each device's name, address and RSSI must reach the page, matching what was fed to the
        // scanner.
        assertTrue(answer, answer.contains("\"responseId\":\"cb_4\"") && answer.contains("体脂秤") && answer.contains("00:11:22:AA:BB:01")
                && answer.contains("-48") && answer.contains("血压计") && answer.contains("00:11:22:AA:BB:02") && answer.contains("-71"));

        callBridge(page, "{\"handlerName\":\"stopBluetoothDevicesDiscovery\",\"data\":\"\",\"callbackId\":\"cb_5\"}");
        // Stopping the search unregisters the app's callback from the scanner.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void theScanWaitsForLocationAndEndsAfterItsPeriod() throws Exception {
        // Bluetooth allowed and on, location off; the page shown by OutLinkFragment (WebViewUtil)
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        android.location.LocationManager location = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        // TBS_ISX5=1 puts this page in OutLinkFragment, so the location path is checked on that
        // screen.
        String link = server.baseUrl() + "/web/page/bluetooth?TBS_ISX5=1";
        Activity web = openLink(link);
        android.webkit.WebView page = pageView(web);
        load(page, link);

        // the app sends the user to the location settings; back from there, the page searches again
        String search = "{\"handlerName\":\"startBluetoothDevicesDiscovery\",\"data\":\"\",\"callbackId\":\"cb_1\"}";
        callBridge(page, search);
        Intent settings = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(location).setLocationEnabled(true);
        // Coming back from settings, even with RESULT_CANCELED, does not restart the scan by
        // itself (asserted next); the page must search again.
        shadowOf(web).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        callBridge(page, search);
        // The repeated search registers exactly one scan callback.
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

        // a page that does not stop the scan has it stop after its period
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    private static android.bluetooth.BluetoothDevice device(String name, String address) {
        // A device made by Robolectric for the given address, named as the scanner would report
        // it.
        android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void thePageScriptObjectGetsTheUserOpensALinkAndClosesTheScreen() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        Activity web = openLink(link);
        android.webkit.WebView page = pageView(web);
        load(page, link);
        // The object the screen added with addJavascriptInterface under the name "android"; its
        // class is unknown here, so its methods are called by reflection.
        Object android = shadowOf(page).getJavascriptInterface("android");

        // the page asks for the user and gets its getUserInfo() called back (empty: nobody signed in)
        android.getClass().getMethod("getUserInfo").invoke(android);
        idle(300);
        // With nobody signed in, the app calls the page's getUserInfo() with no argument.
        assertEquals("javascript:getUserInfo()", shadowOf(page).getLastLoadedUrl());

        String shop = server.baseUrl() + "/web/page/shop";
        // linkTo takes JSON naming innerLink; the app opens it as a new web screen, with the URL
        // in the "extra" bundle under "url".
        android.getClass().getMethod("linkTo", String.class).invoke(android, "{\"innerLink\":\"" + shop + "\"}");
        idle(300);
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(shop, next.getBundleExtra("extra").getString("url"));
        assertEquals("com.zenbefen.android.app4x.webview", next.getAction());

        // going back on a page with no history closes the web screen
        android.getClass().getMethod("goBack").invoke(android);
        // No history was pushed onto this page, so goBack has nowhere to go and the screen closes.
        idle(300);
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePageScriptObjectSaysAnInstalledAppIsInstalled() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        android.webkit.WebView page = pageView(openLink(link));
        load(page, link);
        Object android = shadowOf(page).getJavascriptInterface("android");
        // The app's own package is surely installed, so getAppState must return true for it.
        assertEquals(true, android.getClass().getMethod("getAppState", String.class).invoke(android, app.getPackageName()));
    }

    @Test
    public void theOutlinkPageGetsTheMemberOnItsOwnSiteOnly() throws Exception {
        signIn();
        String link = server.baseUrl() + "/web/page/notice?TBS_ISX5=1";
        android.webkit.WebView page = pageView(openLink(link));
        load(page, link);
        Object android = shadowOf(page).getJavascriptInterface("android");

        android.getClass().getMethod("callUserInfo").invoke(android);
        idle(300);
        // On the page's own site, callUserInfo loads a javascript: URL carrying the member's token
        // tok7.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("tok7"));

        // the user follows a link to another site, whose page asks for the member: it gets none
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://news-host.example/apps", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://news-host.example/apps");
        // Gives the screen time to finish handling the new page before the member is asked for
        // again.
        idle(1000);
        android.getClass().getMethod("callUserInfo").invoke(android);
        idle(300);
        // Only the empty getUserInfo() call is loaded, with no token in it.
        assertEquals("javascript:getUserInfo()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theOutlinkPageInstallsAnAppFromItsOwnSiteOnly() throws Exception {
        String link = server.baseUrl() + "/web/page/notice?TBS_ISX5=1";
        android.webkit.WebView page = pageView(openLink(link));
        load(page, link);
        Object android = shadowOf(page).getJavascriptInterface("android");

        // the page offers an app: the app downloads it to install it
        String apk = server.baseUrl() + "/web/app/reader.apk";
        android.getClass().getMethod("installApp", String.class).invoke(android, apk);
        // Polls for up to 5 s for the download request, since the app starts it asynchronously.
        long end = System.currentTimeMillis() + 5000;
        while (server.received("/web/app/reader.apk").isEmpty() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertEquals(1, server.received("/web/app/reader.apk").size());

        // the user follows a link to another site, whose page offers the same: nothing is downloaded
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://news-host.example/apps", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://news-host.example/apps");
        android.getClass().getMethod("installApp", String.class).invoke(android, apk);
        idle(2000);
        // After the wait the request count is still 1, so no second download began.
        assertEquals(1, server.received("/web/app/reader.apk").size());
    }

    @Test
    public void thePageUploadsAPictureTheUserChoseButNoFileOfTheApp() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        android.webkit.WebView page = pageView(openLink(link));
        load(page, link);

        // a picture the user chose from the phone's pictures goes to the address the page names
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.jpg");
        picture.getParentFile().mkdirs();
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        callBridge(page, upload(picture, "cb_1"));
        long end = System.currentTimeMillis() + 5000;
        while (server.received("/web/upload").isEmpty() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertEquals(1, server.received("/web/upload").size());
        // The three bytes written above arrive as the upload field "media", the key named in the
        // page's data.
        assertEquals(3, server.received("/web/upload").get(0).uploads.get("media").get(0).bytes.length);

        // a file of the app's own is not sent
        java.io.File own = new java.io.File(app.getFilesDir(), "notes.txt");
        java.nio.file.Files.write(own.toPath(), new byte[]{4, 5});
        callBridge(page, upload(own, "cb_2"));
        idle(1000);
        assertEquals(1, server.received("/web/upload").size());
        // Instead of sending it, the app answers the call with code 1002.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("1002"));
    }

    /** The page's uploadFile call sending file to the stand-in server's /web/upload. */
    private String upload(java.io.File file, String callbackId) throws Exception {
        // Builds an uploadFile bridge message nested twice: the message's data is a JSON string
        // holding url and data, and that inner data is itself a JSON string mapping media to the
        // file's path.
        org.json.JSONObject data = new org.json.JSONObject().put("url", server.baseUrl() + "/web/upload")
                .put("data", new org.json.JSONObject().put("media", file.getPath()).toString());
        return new org.json.JSONObject().put("handlerName", "uploadFile").put("data", data.toString())
                .put("callbackId", callbackId).toString();
    }

    @Test
    public void aFileInputIsAnsweredWhenTheUserRefusesTheCamera() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        Activity web = openLink(link);
        android.webkit.WebView page = pageView(web);
        load(page, link);
        // Collects every value the file input is answered with; a null entry means it was answered
        // with no files.
        java.util.List<Uri[]> answers = new java.util.ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        idle(300);
        // the app's notice before the camera is asked for: the user cancels it
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(
                web.getResources().getIdentifier("privacy_txt_cancel", "id", app.getPackageName())).performClick();
        idle(300);
        // Exactly one answer, and it is null, so the page's file input is not left waiting after
        // the cancel.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void backGoesBackInThePageFirstThenClosesTheScreen() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        Activity web = openLink(link);
        android.webkit.WebView page = pageView(web);
        load(page, link);
        // Two history entries make canGoBack true, so the first back goes back in the page.
        shadowOf(page).pushEntryToHistory(link);
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "/web/page/shop");

        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // Robolectric's goBack dropped one entry, leaving a single page with no history, so this
        // back closes the screen and goBack is not called again.
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        idle(300);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theLinkChoosesTheWebScreen() throws Exception {
        // a link asking to float opens the floating web screen over the page below
        // (headerType=1: a header with the page's title)
        String floating = server.baseUrl() + "/web/page/notice?pageTransition=presentFloat&headerType=1";
        Activity web = openLink(floating);
        // presentFloat selects FloatWebActivity rather than WebActivity.
        assertEquals("com.zenbefen.android.factory.FloatWebActivity", web.getClass().getName());
        assertEquals(floating, shadowOf(pageView(web)).getLastLoadedUrl());
        load(pageView(web), floating);
        assertTrue(StartApp.AppHost.texts(web.getWindow().getDecorView()).contains("停水通知"));

        // a link marked TBS_ISX5 is shown by OutLinkFragment, the others by X5OutLinkFragment
        String marked = server.baseUrl() + "/web/page/notice?TBS_ISX5=1";
        web = openLink(marked);
        // The page fragment sits in web_container; it is checked by simple name only.
        assertEquals("OutLinkFragment", ((androidx.fragment.app.FragmentActivity) web).getSupportFragmentManager()
                .findFragmentById(com.zenbefen.android.factory.compweb.R.id.web_container).getClass().getSimpleName());
        android.webkit.WebView page = pageView(web);
        assertEquals(marked, shadowOf(page).getLastLoadedUrl());
        // that page has the bridge too (WebViewUtil)
        load(page, marked);
        callBridge(page, "{\"handlerName\":\"getUserInfo\",\"data\":\"\",\"callbackId\":\"cb_5\"}");
        // The bridge answers here as well, with the responseId cb_5.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"responseId\":\"cb_5\""));
    }

    @Test
    public void theOutlinkScreenGivenNoLinkLoadsThePageTheServerNames() throws Exception {
        // OutLinkFragment opened without an outLink argument asks webview/webview_url for its page
        Activity web = openLink(server.baseUrl() + "/web/page/notice?TBS_ISX5=1");
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) web).getSupportFragmentManager();
        // Copies the running fragment's arguments and drops only outLink, so the new fragment
        // differs from it in that argument alone.
        android.os.Bundle args = new android.os.Bundle(fm.findFragmentById(com.zenbefen.android.factory.compweb.R.id.web_container).getArguments());
        args.remove("outLink");
        com.zenbefen.android.factory.OutLinkFragment fragment = new com.zenbefen.android.factory.OutLinkFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its request to the server can be awaited
        // right after.
        fm.beginTransaction().replace(com.zenbefen.android.factory.compweb.R.id.web_container, fragment).commitNow();
        long end = System.currentTimeMillis() + 5000;
        while (server.received("/web/webview_url").isEmpty() && System.currentTimeMillis() < end) {
            idle(100);
        }
        // After the request, more time lets the server's answer come back and the named page load.
        idle(1000);
        // The server names /web/page/shop, and that is the page the new fragment loads.
        assertEquals(server.baseUrl() + "/web/page/shop", shadowOf(pageView(web)).getLastLoadedUrl());
    }

    @Test
    public void thePageSharesThroughItsMenuWhichCopiesTheLink() throws Exception {
        String link = server.baseUrl() + "/web/page/notice";
        Activity web = openLink(link);
        android.webkit.WebView page = pageView(web);
        load(page, link);

        // shareTo needs no callbackId; its data is a JSON string with the title and contentURL.
        callBridge(page, "{\"handlerName\":\"shareTo\",\"data\":\"{\\\"title\\\":\\\"停水通知\\\",\\\"contentURL\\\":\\\"" + link + "\\\"}\"}");
        Intent next = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals("com.zenbefen.android.factory.OutLinkMenuActivity", next.getComponent().getClassName());
        // The started menu intent is opened as a real screen so its items can be clicked.
        Activity menu = StartApp.open(next);
        idle(500);
        View copy = labelled(menu.getWindow().getDecorView(), "复制链接");
        assertNotNull(copy);
        copy.performClick();
        idle(300);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item puts the shared contentURL on the clipboard and then closes the menu.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theShopPageOpensOverTheScreenAndGetsTheUser() throws Exception {
        signIn();
        Activity web = openLink(server.baseUrl() + "/web/page/notice");
        String shop = server.baseUrl() + "/web/page/shop";
        // The shop page is shown in a dialog over the web screen, so its WebView is looked up in
        // the dialog's window.
        com.zenbefen.android.factory.util.AnchorShow1GotoUtil.showShoppingDialog("anchor",
                ((androidx.fragment.app.FragmentActivity) web).getSupportFragmentManager(), shop);
        idle(500);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.webkit.WebView page = find(dialog.getWindow().getDecorView());
        assertEquals(shop, shadowOf(page).getLastLoadedUrl());
        load(page, shop);

        callBridge(page, "{\"handlerName\":\"getUserInfo\",\"data\":\"\",\"callbackId\":\"cb_3\"}");
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb_3\"") && answer.contains("userInfo") && answer.contains("tok7"));

        // a WeChat payment link goes to the WeChat app; other app links stay out of the page
        assertTrue(navigate(page, "weixin://wap/pay?prepayid=wx01"));
        assertEquals("weixin://wap/pay?prepayid=wx01", shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(navigate(page, "taobao://item/1"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // A link on the shop's own site returns false, so the WebView loads it itself.
        assertFalse(navigate(page, shop + "?page=2"));
    }

    @Test
    public void thePopBoxWebComponentAsksTheServerForItsPageWhenGivenNoLink() throws Exception {
        Activity host = openLink(server.baseUrl() + "/web/page/notice");
        // The box is set up in this order: setAttr, setData, setCallBack, init, then added to the
        // screen's content before showData.
        com.zenbefen.android.factory.comp.CompPopBoxWeb box = new com.zenbefen.android.factory.comp.CompPopBoxWeb(host);
        box.setAttr(host, "web", null);
        // An empty Bundle gives the box no link, so it asks the server for its page.
        box.setData(new android.os.Bundle());
        // A Proxy answers every callback method with null, so no implementation of the interface
        // is needed.
        box.setCallBack((com.zenbefen.android.factory.views.comp.web.ICompWebCallBack) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.zenbefen.android.factory.views.comp.web.ICompWebCallBack.class},
                (proxy, method, args) -> null));
        box.init();
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(box);
        box.showData();
        long end = System.currentTimeMillis() + 5000;
        while (server.received("/web/webview_url").isEmpty() && System.currentTimeMillis() < end) {
            idle(100);
        }
        idle(1000);
        // The box's web view is taken from getWebView().getView() and read through the WebView
        // shadow.
        assertEquals(server.baseUrl() + "/web/page/shop", shadowOf((android.webkit.WebView) box.getWebView().getView()).getLastLoadedUrl());
    }

    @Test
    public void thePopBoxWebLoginSendsTheMemberBackToTheBoxSiteOnly() throws Exception {
        signIn();
        String notice = server.baseUrl() + "/web/page/notice";
        Activity host = openLink(notice);
        com.zenbefen.android.factory.comp.CompPopBoxWeb box = new com.zenbefen.android.factory.comp.CompPopBoxWeb(host);
        box.setAttr(host, "web", null);
        // Here the box is given a link, so it loads that page directly.
        box.setData(notice);
        box.setCallBack((com.zenbefen.android.factory.views.comp.web.ICompWebCallBack) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.zenbefen.android.factory.views.comp.web.ICompWebCallBack.class},
                (proxy, method, args) -> null));
        box.init();
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(box);
        box.showData();
        idle(500);
        android.webkit.WebView page = (android.webkit.WebView) box.getWebView().getView();
        load(page, notice);

        // the box's page asks for a login and names its own shop page to come back to: the box
        // loads it with the member's id and token
        String shop = server.baseUrl() + "/web/page/shop";
        assertTrue(navigate(page, "app://qukan/login.action?redirectUrl=" + shop));
        idle(300);
        // id=7 and token=tok7 are the member_id and access_token set by signIn.
        assertEquals(shop + "?id=7&token=tok7", shadowOf(page).getLastLoadedUrl());

        // a page of another site named to come back to gets neither the member nor the token
        assertTrue(navigate(page, "app://qukan/login.action?redirectUrl=http://news-host.example/web/page/shop"));
        idle(300);
        // The last loaded URL is unchanged, so no page was loaded for the other site's redirect.
        assertEquals(shop + "?id=7&token=tok7", shadowOf(page).getLastLoadedUrl());
    }

    private void signIn() {
        // The member all signed-in tests check for: id 7 and token tok7, stored through
        // MemberManager.onUserLogin.
        UserBean user = new UserBean();
        user.setMember_id("7");
        user.setAccess_token("tok7");
        user.setNick_name("lin");
        MemberManager.onUserLogin(app, user);
    }

    /** The clickable view of a menu item: the one beside its label. */
    private static View labelled(View v, String label) {
        // Searches depth-first; in the first group holding a TextView whose text equals the label,
        // it returns the group's first child with a click listener, else the group itself if it
        // has one, else null, and the search then goes on to later children.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) c).getText())) {
                    for (int j = 0; j < g.getChildCount(); j++) {
                        if (g.getChildAt(j).hasOnClickListeners()) return g.getChildAt(j);
                    }
                    return g.hasOnClickListeners() ? g : null;
                }
                View found = labelled(c, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens a link as a list item does (Go2Util.goTo), and the screen it starts. */
    private Activity openLink(String link) throws Exception {
        // goTo starts the screen from the application, and the started intent is taken from the
        // application's shadow.
        Go2Util.goTo(app, "", link, "", null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The intent is matched to an activity through the package manager and made explicit, so
        // StartApp.open can build that class.
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("no activity for " + next, target);
        next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity screen = StartApp.open(next);
        // Gives the screen a second to set up its fragment and WebView before the test looks for
        // them.
        idle(1000);
        return screen;
    }

    /** The view that shows the page (inside the X5 stand-in). */
    private static android.webkit.WebView pageView(Activity screen) {
        // Returns the first visible WebView in depth-first order, skipping hidden ones.
        android.webkit.WebView v = find(screen.getWindow().getDecorView());
        assertNotNull("no web view", v);
        return v;
    }

    private static android.webkit.WebView find(View v) {
        // Only the view's own visibility is checked, not that of its parents.
        if (v instanceof android.webkit.WebView && v.getVisibility() == View.VISIBLE) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** What the browser does with a loaded page: fetches it and tells the clients its title and end. */
    private void load(android.webkit.WebView page, String link) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text after the 7 characters of "<title>" up to "</title>"; for example
        // "<title>abc</title>" gives abc. A page without a title makes substring throw, failing
        // the test.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        ShadowWebView shadow = shadowOf(page);
        shadow.getWebViewClient().onPageStarted(page, link, null);
        // Not every screen sets a chrome client; without one the title step is skipped.
        if (shadow.getWebChromeClient() != null) {
            shadow.getWebChromeClient().onReceivedTitle(page, title);
        }
        shadow.getWebViewClient().onPageFinished(page, link);
        // Lets the work posted by the page-finished handling run before the test goes on.
        idle(300);
    }

    /** A page's bridge call: it signals its queue, then hands the queued message over when asked. */
    private void callBridge(android.webkit.WebView page, String message) throws Exception {
        // Step one of the bridge: the page signals it has queued messages, and the app must answer
        // by evaluating _fetchQueue (asserted).
        navigate(page, "yy://__QUEUE_MESSAGE__/");
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadowOf(page).getLastEvaluatedJavascript());
        // Step two: the queue comes back URL-encoded as a JSON array, so the single message is
        // wrapped in brackets.
        navigate(page, "yy://return/_fetchQueue/" + URLEncoder.encode("[" + message + "]", "UTF-8"));
        // Gives the handler time to run and evaluate its answer in the page.
        idle(500);
    }

    private static boolean navigate(android.webkit.WebView page, String url) {
        // Offers the URL to the WebViewClient as a GET request, not for the main frame, without a
        // gesture and with no headers; true means the app took over the URL.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        });
    }

}
