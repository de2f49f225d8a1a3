/*
 * Drives the app's video features end to end under Robolectric against a stub HTTP server. Each
 * test opens a screen through Go2Util, lets the main looper run through StartApp.AppHost's idle
 * and polling calls, then checks the player, the requests the server recorded, or the services the
 * app asked to start. The server, the application and, for casting, the multicast socket and the
 * search-service controller are set in setUp and released in tearDown. Each test that stops the
 * server starts it again on the same port before it ends. Helpers find views by type, id name or
 * visible text and tap them as a user would, waiting out the app's tap debounce first.
 */
package com.zenbefen.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.videocache.DataChanger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The video part: watching a video, the VOD modules, audio and the caches, casting to a TV. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Replaced by a new instance on the same port in tests that stop and restart it, so tearDown
     * always stops the current one.
     */
    private StubServer server;
    private Application app;
    /**
     * Opened only by answerAsTv; closing it in tearDown makes the answering thread's blocked
     * receive fail, which ends that thread.
     */
    private MulticastSocket tv;
    /**
     * Kept so tearDown can destroy the DLNA search service that the casting test builds and
     * starts.
     */
    private org.robolectric.android.controller.ServiceController<?> search;

    @Before
    public void setUp() throws Exception {
        // The server must run before the app's config loads; Wi-Fi is connected here because the
        // mobile-data and casting checks start from Wi-Fi and then switch away from it.
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.connectWifi();
        // as the welcome screen does before any module opens: mark the start done, load the shipped config
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
        ConfigureUtils.init();
    }

    @After
    public void tearDown() {
        // Each resource is null unless the test that creates it ran, hence the checks.
        if (tv != null) tv.close();
        if (search != null) search.destroy();
        // the TVs found stay in the app's list for the process: each test starts with none
        DLNAContainer.getInstance().destoryDLNAContainer();
        server.stop();
    }

    // ---- the jobs

    @Test
    public void watchAVideoPlaysPausesSeeksAndGoesFullScreen() throws Exception {
        // a page's "play full screen" link (WebViewUtil.FullScreenPlayHandler) opens the player page
        String url = server.baseUrl() + "/vodmedia/vod/1101.mp4";
        // openVideo passes the URL and a title to the VideoPlayer page; that page starts playing
        // at full screen, which isFull confirms.
        Activity page = openVideo(url);
        VideoPlayerBase player = find(page.getWindow().getDecorView(), VideoPlayerBase.class);
        assertTrue(waitFor(player::isPlaying, 5000));
        assertEquals(1, server.received("/vodmedia/vod/1101.mp4").size());
        // The duration is in milliseconds: 312000 ms, whose half (156000) is where the drag below
        // lands.
        assertEquals(312000, player.getDuration());
        assertTrue(player.isFull());

        // play_start toggles playback, so the first tap pauses and the second resumes; click waits
        // over a second before each tap so the second one is not dropped as a double tap.
        click(view(player, "play_start"));
        assertFalse(player.isPlaying());
        click(view(player, "play_start"));
        assertTrue(player.isPlaying());

        // dragging the bar to the middle plays on from there
        SeekBar bar = (SeekBar) view(player, "seek_bar");
        // Setting progress in code does not call the listener's tracking callbacks, so the
        // listener is read from SeekBar's private field and called around setProgress, as a drag
        // would. With max M, progress M/2 maps to 156000 of 312000 ms; the upper bound of 160000
        // leaves room for playback during the idle that follows.
        SeekBar.OnSeekBarChangeListener drag = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        run(300);
        assertTrue(player.getCurrentPosition() >= 156000 && player.getCurrentPosition() < 160000);

        // back closes the full-screen player page
        click(view(player, "back_btn"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void vodStyle8ModuleOpensAColumnThenPlaysAVideoOfIt() throws Exception {
        // openModule idles two seconds after opening, so the module's first list is already shown
        // and no polling is needed here.
        Activity module = openModule("vod");
        assertTrue(text(module).contains("城市纪录"));
        clickText(module.getWindow().getDecorView(), "城市纪录");
        // next looks for the started activity on the module first, then on the application.
        Activity column = next(module);
        assertTrue(waitFor(() -> text(column).contains("地铁建设者"), 5000));
        assertTrue(text(column).contains("简介：记录城市里的人和事，每周更新。"));
        clickText(column.getWindow().getDecorView(), "地铁建设者");
        Activity detail = next(column);
        VideoPlayerBase player = waitForPlayer(detail);
        assertTrue(waitFor(player::isPlaying, 5000));
        assertEquals(1, server.received("/vodmedia/vod/1102.mp4").size());
        // The detail page asks /vod/item for the tapped video; its first request carries that
        // video's id.
        assertEquals("1102", server.received("/vod/item").get(0).param("id", ""));
        // the small player's full-screen button turns the page to landscape
        assertFalse(player.isFull());
        click(view(player, "full_screen"));
        // Full screen from the small player shows up as a landscape orientation request on the
        // detail activity, not as isFull.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
    }

    @Test
    public void theSliderOpensTheColumnOfTheSlideTapped() throws Exception {
        Activity module = openModule("vod");
        androidx.viewpager.widget.ViewPager pager = find(module.getWindow().getDecorView(), androidx.viewpager.widget.ViewPager.class);
        // Jumping without animation puts slide 1 in view; the idle lets its title text appear.
        pager.setCurrentItem(1, false);
        run(300);
        assertTrue(text(module).toString().contains("《美食地图》"));
        // ViewPager children are not kept in adapter order, so each child's ViewPager.LayoutParams
        // position field, which is not public, is read by reflection to find the page of slide 1.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == 1) {
                click(find(page, android.widget.ImageView.class));
            }
        }
        Activity column = next(module);
        assertTrue(waitFor(() -> text(column).contains("简介：跟着镜头寻找街头巷尾的老味道。"), 5000));
        // The column may be requested more than once, so the last request is the one that must
        // name column 12.
        List<StubServer.Request> asked = server.received("/vod/column");
        assertEquals("12", asked.get(asked.size() - 1).param("id", ""));
    }

    @Test
    public void vodStyle3ModuleOpensAProgrammeWithItsPlayerAds() throws Exception {
        Activity module = openModule("vod3");
        assertTrue(waitFor(() -> text(module).contains("新闻联播"), 5000));
        clickText(module.getWindow().getDecorView(), "新闻联播");
        Activity detail = next(module);
        VideoPlayerBase player = waitForPlayer(detail);
        // the programme's newest show plays first; a tap on another one in its list plays that one
        assertTrue(waitFor(player::isPlaying, 5000));
        assertEquals(1, server.received("/vodmedia/vod3/3101.mp4").size());
        // The show list loads after playback starts, so the other show's title is awaited before
        // it is tapped.
        assertTrue(waitFor(() -> text(detail).contains("12月12日新闻联播"), 5000));
        clickText(detail.getWindow().getDecorView(), "12月12日新闻联播");
        // Both conditions together: the second file was fetched once and the same player is
        // playing again.
        assertTrue(waitFor(() -> server.received("/vodmedia/vod3/3102.mp4").size() == 1 && player.isPlaying(), 5000));
        // the programme's ads: a corner logo while it plays, a picture when it pauses
        BaseVideoPlayerAdLayout ads = find(player, BaseVideoPlayerAdLayout.class);
        assertNotNull(ads);
        // The corner ad is checked while playing; after the pause tap, the centre ad must show
        // instead.
        assertEquals(View.VISIBLE, view(ads, "video_player_ad_right_top_view").getVisibility());
        click(view(player, "play_start"));
        assertEquals(View.VISIBLE, view(ads, "video_player_ad_center_view").getVisibility());
    }

    @Test
    public void audioPlaysInTheBackground() throws Exception {
        Bundle b = new Bundle();
        b.putString("id", "1301");
        // Go2Util.join builds the link to the vod module's ModVodStyle8Detail2 page; the id in the
        // bundle selects the item.
        Go2Util.goTo(app, Go2Util.join("vod", "ModVodStyle8Detail2", null), null, null, b);
        // With null, next only checks activities started from the application.
        Activity detail = next(null);
        assertTrue(waitFor(() -> text(detail).contains("《冬夜》朗读 2026-12-13"), 5000));
        String mp3 = server.baseUrl() + "/vodmedia/vod/1301.mp3";
        // ShadowMediaPlayer can prepare a data source only after it has been given media info for
        // it: here 600000 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(600000, 0));

        View button = view(detail.getWindow().getDecorView(), "vod_play_pause_but");
        click(button);
        // startedService drains the started-service queue up to the first AudioService intent; its
        // state and url extras carry the page's command.
        Intent play = startedService(AudioService.class);
        assertEquals("play", play.getStringExtra("state"));
        assertEquals(mp3, play.getStringExtra("url"));
        // The started intent is only recorded, so the test builds the service with it and delivers
        // each command itself, with start id 1 for play and 2 for pause.
        AudioService service = Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1).get();
        // AudioService.playing is a static flag set by the service.
        assertTrue(waitFor(() -> AudioService.playing, 3000));

        // the service plays on its own (the page only sends it commands); a second tap pauses it
        click(button);
        Intent pause = startedService(AudioService.class);
        assertEquals("pause", pause.getStringExtra("state"));
        service.onStartCommand(pause, 0, 2);
        assertTrue(waitFor(() -> !AudioService.playing, 3000));
    }

    @Test
    public void theCachePagesListWhatIsDownloaded() throws Exception {
        // the player's menu downloads the video ("下载"); the content server can't be reached just then
        Bundle b = new Bundle();
        b.putString("id", "1101");
        Go2Util.goTo(app, Go2Util.join("vod", "ModVodStyle8Detail2", null), null, null, b);
        Activity detail = next(null);
        VideoPlayerBase player = waitForPlayer(detail);
        assertTrue(waitFor(player::isPlaying, 5000));
        click(view(player, "video_more_setting"));
        // The latest dialog is the settings menu that video_more_setting opened.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The port is kept so the restarted server answers at the same URLs the app already holds.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        assertEquals(View.VISIBLE, view(menu, "download_layout").getVisibility());
        clickText(menu, "下载");
        // One second lets the download attempt fail against the stopped server and record the
        // failure.
        run(1000);
        // the video cache page lists it, failed, and a tap there tries again
        Go2Util.goTo(detail, Go2Util.join("vod", "VideoCache", null), null, null, null);
        Activity videos = next(detail);
        assertTrue(waitFor(() -> text(videos).contains("老城墙下的清晨") && text(videos).contains("缓存失败，点击重试"), 3000));
        server = StubServer.start(port, new File("stubs/server/store"));
        clickText(videos.getWindow().getDecorView(), "老城墙下的清晨");
        // The retry fetches the file once; after it completes, the item drops off this page.
        assertTrue(waitFor(() -> server.received("/vodmedia/vod/1101.mp4").size() == 1, 3000));
        assertTrue(waitFor(() -> !text(videos).contains("老城墙下的清晨"), 3000));

        // a read-aloud mp3 the app keeps shows on the audio cache page, and a tap plays it
        new com.zenbefen.android.factory.baiduspeech.beans.NewsMp3AsyncTask("101", "", "冬季供暖全面启动",
                server.baseUrl() + "/vodmedia/news/101.mp3").execute();
        Go2Util.goTo(app, Go2Util.join("news", "ModUserCenterAudioCache", null), "", "", null);
        Activity audios = next(null);
        assertTrue(waitFor(() -> text(audios).contains("冬季供暖全面启动"), 3000));
        clickText(audios.getWindow().getDecorView(), "冬季供暖全面启动");
        run(500);
        // Tapping the cached entry makes the page send AudioService the mp3's URL.
        assertEquals(server.baseUrl() + "/vodmedia/news/101.mp3", startedService(AudioService.class).getStringExtra("url"));
    }

    @Test
    public void theCachePageClosedNoLongerWatchesTheDownloads() throws Exception {
        // Observers already registered are counted first, so equality after destroy shows the page
        // removed every observer it added.
        int watchers = DataChanger.getInstance().countObservers();
        Go2Util.goTo(app, Go2Util.join("vod", "VideoCache", null), null, null, null);
        // The page is built from the started intent and driven through its whole lifecycle to
        // destroy.
        Robolectric.buildActivity(com.zenbefen.android.factory.VideoCacheActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().pause().stop().destroy();
        assertEquals(watchers, DataChanger.getInstance().countObservers());
    }

    @Test
    public void offlineVideosListAFinishedCopyThatPlaysFromTheLocalServerAndIsDeleted() throws Exception {
        // the player's menu downloads the video ("下载") while the content server can't be reached
        Bundle b = new Bundle();
        b.putString("id", "1102");
        Go2Util.goTo(app, Go2Util.join("vod", "ModVodStyle8Detail2", null), null, null, b);
        Activity detail = next(null);
        VideoPlayerBase player = waitForPlayer(detail);
        click(view(player, "video_more_setting"));
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        run(1000);
        // 服务's 离线视频 (the "mycache" link): nothing finished yet, the download under way a tap away
        Go2Util.goTo(detail, "my1", "mycache", null, null);
        Activity offline = next(detail);
        assertEquals("com.zenbefen.android.factory.HGVideoCacheActivity", offline.getClass().getName());
        // The label counts one download in progress, the one started above.
        clickText(offline.getWindow().getDecorView(), "正在缓存（1）");
        Activity downloading = next(offline);
        // The server is restarted before the tap so the retried download can complete.
        server = StubServer.start(port, new File("stubs/server/store"));
        clickText(downloading.getWindow().getDecorView(), "地铁建设者");
        // The offline list picks up the finished copy and the in-progress entry disappears.
        assertTrue(waitFor(() -> text(offline).contains("地铁建设者") && !text(offline).contains("正在缓存（1）"), 3000));

        // without the content server the copy plays from the app's own server
        server.stop();
        clickText(offline.getWindow().getDecorView(), "地铁建设者");
        VideoPlayerBase copy = waitForPlayer(next(offline));
        assertTrue(waitFor(copy::isPlaying, 5000));
        // The player's URL is read from its private videoUrl field.
        assertTrue(ReflectionHelpers.<String>getField(copy, "videoUrl").startsWith("http://localhost:12345/"));
        assertEquals(428000, copy.getDuration());

        // 编辑, the copy ticked, 删除
        click(offline.getWindow().getDecorView().findViewWithTag(7));
        clickText(offline.getWindow().getDecorView(), "地铁建设者");
        clickText(offline.getWindow().getDecorView(), "删除");
        // Deletion updates the list immediately; no wait is needed.
        assertFalse(text(offline).contains("地铁建设者"));
        server = StubServer.start(port, new File("stubs/server/store"));
    }

    @Test
    public void aDownloadAfterTheMainFrameClosedRunsInTheDownloadServiceAgain() throws Exception {
        // the player's menu downloads a video ("下载"); then the main frame closes (stopping the
        // downloads and their service) and the app goes on in the same process: a second download
        // runs in the service again
        for (String id : new String[]{"1103", "1201"}) {
            Bundle b = new Bundle();
            b.putString("id", id);
            Go2Util.goTo(app, Go2Util.join("vod", "ModVodStyle8Detail2", null), null, null, b);
            VideoPlayerBase player = waitForPlayer(next(null));
            click(view(player, "video_more_setting"));
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
            if (id.equals("1103")) {
                // A MainTabActivity is built and taken through destroy, which stops the downloads
                // and their service.
                Robolectric.buildActivity(com.zenbefen.android.factory.main.MainTabActivity.class).setup().pause().stop().destroy();
                while (shadowOf(app).getNextStartedService() != null) ; // only the next download counts
            }
        }
        assertNotNull(startedService(com.zenbefen.android.factory.videocache.DownloadService.class));
    }

    @Test
    public void theDownloadServiceStaysInTheForegroundWhileAVideoDownloads() throws Exception {
        // the download service of an earlier download still runs; the player's menu downloads a video
        // ("下载"), whose file comes slowly
        Service service = Robolectric.buildService(com.zenbefen.android.factory.videocache.DownloadService.class).create().get();
        Bundle b = new Bundle();
        b.putString("id", "1202");
        Go2Util.goTo(app, Go2Util.join("vod", "ModVodStyle8Detail2", null), null, null, b);
        VideoPlayerBase player = waitForPlayer(next(null));
        click(view(player, "video_more_setting"));
        java.util.concurrent.CountDownLatch slow = new java.util.concurrent.CountDownLatch(1);
        // The route holds its answer to the file request on the latch for up to five seconds and
        // answers with a duration body once released.
        server.route("/vodmedia/vod/1202.mp4", (req, store) -> slow.await(5, java.util.concurrent.TimeUnit.SECONDS) ? "{\"duration\":298000}" : null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        // Checked while the file is still held back, so the foreground notification belongs to the
        // running download.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        slow.countDown();
        // After release the download finishes and the service must leave the foreground.
        assertTrue(waitFor(() -> shadowOf(service).isForegroundStopped(), 5000));
    }

    @Test
    public void castsTheVideoToATvFoundOnTheNetwork() throws Exception {
        // The socket is listening before the page opens, so the player's first search already gets
        // an answer.
        answerAsTv();
        String url = server.baseUrl() + "/vodmedia/vod/1101.mp4";
        Activity page = openVideo(url);
        VideoPlayerBase player = find(page.getWindow().getDecorView(), VideoPlayerBase.class);
        // the device runs the search service the player starts
        search = Robolectric.buildService(com.zenbefen.android.factory.compdlna.service.DLNAService.class,
                startedService(com.zenbefen.android.factory.compdlna.service.DLNAService.class)).create().startCommand(0, 1);
        // A device is listed once the TV's answer and the description at its location have been
        // handled.
        assertTrue(waitFor(() -> DLNAContainer.getInstance().getDevices().size() > 0, 8000));
        click(view(player, "open_airplay"));
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(devices);
        clickText(devices.getWindow().getDecorView(), "客厅电视");
        // The stub stores each TV control action it receives; other actions may come between the
        // first (SetAVTransportURI with the played URL) and the last (Play).
        assertTrue(waitFor(() -> server.store().list("vod_tv_actions").size() >= 2, 5000));
        com.google.gson.JsonArray actions = server.store().list("vod_tv_actions");
        assertEquals("SetAVTransportURI", actions.get(0).getAsJsonObject().get("action").getAsString());
        assertEquals(url, actions.get(0).getAsJsonObject().get("uri").getAsString());
        assertEquals("Play", actions.get(actions.size() - 1).getAsJsonObject().get("action").getAsString());
        run(500);
        // The cast-state layout shows on the player once casting has begun.
        assertEquals(View.VISIBLE, view(player, "dlna_layout").getVisibility());
    }

    // ---- the rules they rest on

    @Test
    public void onMobileDataThePlayerAsksBeforePlayingAndKeepsTheAnswerForAWhile() throws Exception {
        onMobileData();
        Activity page = openVideo(server.baseUrl() + "/vodmedia/vod/1101.mp4");
        VideoPlayerBase player = find(page.getWindow().getDecorView(), VideoPlayerBase.class);
        run(1000);
        // On mobile data the player shows a prompt and waits; video_resume_play is the answer that
        // lets it play.
        assertEquals(View.VISIBLE, view(player, "tip_layout").getVisibility());
        assertFalse(player.isPlaying());
        click(view(player, "video_resume_play"));
        assertTrue(waitFor(player::isPlaying, 5000));

        // the next video within the hour plays without asking again
        Activity next = openVideo(server.baseUrl() + "/vodmedia/vod/1102.mp4");
        VideoPlayerBase second = find(next.getWindow().getDecorView(), VideoPlayerBase.class);
        assertTrue(waitFor(second::isPlaying, 5000));
        assertEquals(View.GONE, view(second, "tip_layout").getVisibility());
    }

    @Test
    public void aVideoTheServerDoesNotKnowShowsTheFailureView() throws Exception {
        Bundle b = new Bundle();
        b.putString("id", "9999");
        Go2Util.goTo(app, Go2Util.join("vod", "ModVodStyle8Detail2", null), null, null, b);
        Activity detail = next(null);
        // A fixed wait, since the failure view has no request to wait for.
        run(2000);
        assertEquals("9999", server.received("/vod/item").get(0).param("id", ""));
        assertEquals(View.VISIBLE, view(detail.getWindow().getDecorView(), "loading_failure_layout").getVisibility());
        // For an unknown id no player view is built at all.
        assertEquals(null, find(detail.getWindow().getDecorView(), VideoPlayerBase.class));
    }

    @Test
    public void castingNeedsWiFiAndATvNearby() throws Exception {
        Activity page = openVideo(server.baseUrl() + "/vodmedia/vod/1101.mp4");
        VideoPlayerBase player = find(page.getWindow().getDecorView(), VideoPlayerBase.class);
        // no TV answers the search
        click(view(player, "open_airplay"));
        assertEquals("您的附近没有设备", ShadowToast.getTextOfLatestToast());
        onMobileData();
        click(view(player, "open_airplay"));
        assertEquals("请在WiFi环境下使用投屏功能", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/tv/control").isEmpty());
    }

    // ---- helpers

    /** The phone leaves the Wi-Fi and goes on on mobile data. */
    private void onMobileData() {
        // Every Wi-Fi network info is marked disconnected and the last other one becomes the
        // active network.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = null;
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
            } else {
                mobile = info;
            }
        }
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // Both the legacy network info and the newer capabilities API are set, so either way the
        // app checks shows cellular transport.
        android.net.NetworkCapabilities cellular = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);
    }

    private Activity openVideo(String url) throws Exception {
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title", "老城墙下的清晨");
        Go2Util.goTo(app, Go2Util.join("vod", "VideoPlayer", null), null, null, b);
        return next(null);
    }

    private Activity openModule(String sign) throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", sign);
        Go2Util.startExtraModule(app, b);
        // The two-second idle lets the module load its first data before the caller reads it.
        Activity module = next(null);
        run(2000);
        return module;
    }

    private VideoPlayerBase waitForPlayer(Activity page) throws Exception {
        // waitFor's result is ignored; the assertion below reports the page's texts when no player
        // appears.
        waitFor(() -> find(page.getWindow().getDecorView(), VideoPlayerBase.class) != null, 5000);
        VideoPlayerBase player = find(page.getWindow().getDecorView(), VideoPlayerBase.class);
        assertNotNull("no player on " + page.getClass().getSimpleName() + ": " + text(page), player);
        return player;
    }

    /** A TV on the network: answers the search for media renderers with the address of its description. */
    private void answerAsTv() throws Exception {
        tv = new MulticastSocket(1900);
        tv.joinGroup(InetAddress.getByName("239.255.255.250"));
        final MulticastSocket socket = tv;
        final String location = server.baseUrl() + "/tv/description.xml";
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    String msg = new String(p.getData(), 0, p.getLength(), "UTF-8");
                    // Only M-SEARCH requests for media renderers are answered; anything else
                    // received is ignored.
                    if (msg.startsWith("M-SEARCH") && msg.contains("MediaRenderer")) {
                        // A unicast SSDP reply to the sender whose LOCATION points to the TV
                        // description on the stub server.
                        byte[] answer = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                                + "LOCATION: " + location + "\r\n\r\n").getBytes("UTF-8");
                        socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                    }
                } catch (Exception e) {
                    // Any error, including the one a closed socket causes, ends the thread.
                    return;
                }
            }
        });
        // Daemon, so a thread still blocked in receive cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    private Intent startedService(Class<? extends Service> type) {
        Intent i;
        // Each call consumes intents from the queue; those of other services before the match are
        // discarded.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private Activity next(Activity from) throws Exception {
        Intent next = null;
        // Polls for up to eight seconds, idling the main looper and sleeping 50 ms between tries,
        // because screens may start from background work.
        long end = System.currentTimeMillis() + 8000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (from != null) next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("no screen opened", next);
        // StartApp.open builds the activity from the intent; the idle lets its first layout and
        // work run.
        Activity a = StartApp.open(next);
        run(300);
        return a;
    }

    private void run(long ms) throws Exception {
        StartApp.AppHost.idle(ms);
    }

    private boolean waitFor(BooleanSupplier condition, long ms) throws Exception {
        return StartApp.AppHost.until(condition, ms);
    }

    private List<String> text(Activity a) {
        return StartApp.AppHost.texts(a.getWindow().getDecorView());
    }

    private View view(View root, String idName) {
        // The id is looked up by name in the app's package, so tests need no generated R fields.
        int id = root.getResources().getIdentifier(idName, "id", app.getPackageName());
        return root.findViewById(id);
    }

    /** A tap (the app's click listeners ignore a second tap within a short time). */
    private void click(View v) throws Exception {
        // The idle before the tap passes the time within which the app ignores a second tap.
        run(1100);
        v.performClick();
        run(300);
    }

    private <T> T find(View root, Class<T> type) {
        // Depth-first, root first: the first match in child order is returned.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private TextView findText(View root, String text) {
        // Matches only a visible TextView whose text contains the string; a parent's visibility is
        // not checked.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the row or button that shows the text, as a user would. */
    private void clickText(View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull("no " + text + " on screen", v);
        run(1100);
        // Walks up from the text to the first view with a click listener, or to the first whose
        // parent is an AdapterView, whose item click is then performed for it.
        while (v != null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                run(300);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                run(300);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("nothing to tap at " + text);
    }
}
