package com.zenbefen.android.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.find;
import static com.zenbefen.android.StartApp.AppHost.gridCell;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static com.zenbefen.android.StartApp.AppHost.textView;
import static com.zenbefen.android.StartApp.AppHost.texts;
import static com.zenbefen.android.StartApp.AppHost.toast;
import static com.zenbefen.android.StartApp.AppHost.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.tencentlive6.SpotTencentLiveEngine;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.rom.PermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The picture-and-text live part: the module "spot" (ModSpotStyle6), its search, a spot's live detail, nickname, play and push. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class SpotTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- the jobs

    @Test
    public void theServicesTabOpensTheModuleWithItsSortsAndTheSpotsOfEach() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        StartApp.AppHost.click(main.getWindow().getDecorView(), "服务");
        boolean found = until(() -> scrolledTo(main.getWindow().getDecorView(), "图文直播"), 8000);
        screenshot(main, "spot_services.png");
        assertTrue(texts(main).toString(), found);
        // "视听" → "图文直播" of the apps grid
        View cell = gridCell(main.getWindow().getDecorView(), "图文直播");
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        Activity module = StartApp.open(shadowOf(app).getNextStartedActivity());
        assertShows(module, "市政府新闻发布会", 10000);
        screenshot(module, "spot_module.png");
        // the sorts as tabs; the first sort's live, notice and replay spots (show_tailer 2, 1, 0)
        assertTrue(texts(module).containsAll(List.of("新闻现场", "文体活动")));
        List<String> texts = texts(listShowing(module.getWindow().getDecorView(), "市政府新闻发布会"));
        assertTrue(texts.toString(), texts.containsAll(List.of("城市马拉松赛前发布会", "老城改造回顾", "1.2万人在线")));
        assertFalse(texts.contains("篮球联赛决赛"));
        List<String> states = new ArrayList<>();
        for (StubServer.Request r : server.received("/spot/live_spot_list")) {
            if (r.param("sid", "").equals("1")) {
                states.add(r.param("show_tailer", ""));
            }
        }
        assertEquals(List.of("1", "2", "0"), states);
        // the second sort's page
        click(module, "文体活动");
        assertTrue(until(() -> texts(listShowing(module.getWindow().getDecorView(), "篮球联赛决赛")).contains("校园音乐节"), 8000));
        assertFalse(texts(listShowing(module.getWindow().getDecorView(), "篮球联赛决赛")).contains("老城改造回顾"));
    }

    @Test
    public void aSearchFindsTheSpotsThatHoldTheWord() throws Exception {
        Activity search = openSearch();
        search(search, "发布");
        assertShows(search, "城市马拉松赛前发布会", 8000);
        screenshot(search, "spot_search.png");
        assertTrue(texts(search).contains("市政府新闻发布会"));
        assertFalse(texts(search).contains("老城改造回顾"));
        assertTrue(server.received("/spot/live_spot_list").stream().anyMatch(r -> "发布".equals(r.param("k", ""))));
    }

    @Test
    public void aSecondSearchShowsItsLiveSpotWithoutTheCountdownOfTheFirst() throws Exception {
        Activity search = openSearch();
        search(search, "马拉松");
        assertShows(search, "城市马拉松赛前发布会", 8000);
        idle(1500);
        search(search, "市政府");
        assertShows(search, "市政府新闻发布会", 8000);
        TextView timer = (TextView) StartApp.AppHost.view(search, "spot6_search_timer");
        String shown = timer.getText().toString();
        idle(2500);
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void aSpotOpensWithItsBriefReportsAndChatAndAMessageSentShowsThereAndAsDanmaku() throws Exception {
        signIn();
        Activity module = openModule();
        // the config turns danmaku on (attrs/movieHasBarrage, read by ConfigureUtils)
        assertEquals(1, Variable.HASDANMU);
        assertShows(module, "市政府新闻发布会", 10000);
        click(module, "市政府新闻发布会");
        Activity detail = next(module);
        // the reports of the live tab, the brief behind "简介", the player of the live stream
        assertShows(detail, "今冬全市供暖将提前五天开始。", 10000);
        click(detail, "简介");
        assertShows(detail, "介绍今冬供暖保障措施，现场回答记者提问。", 3000);
        VideoPlayerBase player = find(detail.getWindow().getDecorView(), VideoPlayerBase.class);
        assertEquals(server.baseUrl() + "/spot/stream/1.m3u8", player.getVideoUrl());
        // the chat tab with the messages kept, danmaku turned on at the player
        click(detail, "互动");
        assertShows(detail, "老小区也能按时供暖吗？", 8000);
        assertTrue(texts(detail).contains("供暖提前太好了"));
        // the player's controls show on a tap
        tap(player);
        click(detail, "弹幕关");
        screenshot(detail, "spot_detail.png");
        List<String> flown = new ArrayList<>();
        ((ViewGroup) player.getDanmakuUtil()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View layer, View comment) {
                flown.add(((TextView) comment).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View layer, View comment) {
            }
        });
        // an empty message is refused, a message typed is sent
        click(detail, "说点什么…");
        Activity input = next(detail);
        click(input, "发送");
        assertEquals("请输入评论内容", toast());
        assertTrue(server.received("/spot/tuwenol_comment_create").isEmpty());
        ((EditText) textView(input, "请输入评论内容")).setText("现场直击很清楚");
        click(input, "发送");
        assertTrue(until(() -> "发送成功".equals(toast()), 5000));
        StubServer.Request sent = server.received("/spot/tuwenol_comment_create").get(0);
        assertEquals("1", sent.param("topic_id", ""));
        assertEquals("comment", sent.param("type", ""));
        // the chat shows it under the member's name, and the player flies it over the video
        assertShows(detail, "现场直击很清楚", 12000);
        assertTrue(texts(detail).contains("张三"));
        assertTrue(until(() -> flown.contains("现场直击很清楚"), 12000));
    }

    @Test
    public void aPageOfOlderReportsKeepsTheDateStripTheEndOfTheListAndTheNewReportsCheckRight() throws Exception {
        addReports(20);
        Activity detail = openDetail("市政府新闻发布会");
        assertShows(detail, "第20条现场报道", 10000);
        // scrolled to the end, the next page (the two reports of 1 Jan) loads
        ListView list = liveList(detail);
        list.setSelection(list.getCount() - 1);
        assertTrue(until(() -> loadedFrom("20"), 8000));
        idle(1000);
        // back among the reports of 2 Jan
        list.setSelection(5);
        idle(500);
        assertEquals("2026-01-02", ((TextView) StartApp.AppHost.view(detail, "spot4_detail_live_time")).getText().toString());
        // the page of two was the last: at the end again, nothing more is asked
        list.setSelection(list.getCount() - 1);
        idle(1500);
        assertFalse(loadedFrom("22"));
        // the check for new reports, every 30 seconds, finds none
        int checks = server.received("/spot/tuwenol_hasNewMessage").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(until(() -> server.received("/spot/tuwenol_hasNewMessage").size() > checks, 5000));
        idle(1000);
        assertFalse(texts(detail).contains("有新消息"));
    }

    @Test
    public void aReportWhoseTimeIsADateShowsThatDayInTheDateStrip() throws Exception {
        addReport("2", "201", "选手陆续到场检录。", "2026-01-02 12:00:00");
        Activity detail = openDetail("城市马拉松赛前发布会");
        assertShows(detail, "选手陆续到场检录。", 10000);
        assertEquals("2026-01-02", ((TextView) StartApp.AppHost.view(detail, "spot4_detail_live_time")).getText().toString());
    }

    @Test
    public void aNicknameIsSetAndTheChatShowsIt() throws Exception {
        signIn();
        Activity detail = openDetail("市政府新闻发布会");
        click(detail, "互动");
        click(detail, "设置昵称");
        Activity nickname = next(detail);
        screenshot(nickname, "spot_nickname.png");
        click(nickname, "确定");
        assertEquals("你还没有输入内容", toast());
        ((EditText) textView(nickname, "请输入昵称")).setText("夜猫子");
        click(nickname, "确定");
        assertTrue(until(() -> "修改成功".equals(toast()), 5000));
        assertEquals("夜猫子", server.received("/spot/set_custom_nickname").get(0).param("custom_nickname", ""));
        // the screen opened again shows it; a message sent now goes under it
        click(detail, "设置昵称");
        Activity again = next(detail);
        assertTrue(until(() -> ((EditText) textView(again, "请输入昵称")).getText().toString().equals("夜猫子"), 5000));
        click(detail, "说点什么…");
        Activity input = next(detail);
        ((EditText) textView(input, "请输入评论内容")).setText("夜里也在看");
        click(input, "发送");
        assertShows(detail, "夜里也在看", 12000);
        assertTrue(texts(detail).contains("夜猫子"));
    }

    @Test
    public void aLiveSpotPlaysThroughTheTencentLivePlayer() throws Exception {
        Activity module = openModule();
        assertShows(module, "市政府新闻发布会", 10000);
        click(module, "文体活动");
        assertShows(module, "篮球联赛决赛", 8000);
        click(module, "篮球联赛决赛");
        Activity play = next(module);
        assertEquals("com.zenbefen.android.factory.ModSpotLivePlayActivity", play.getClass().getName());
        SpotTencentLiveEngine engine = SpotTencentLiveEngine.get(app);
        assertTrue(until(engine::isPlaying, 8000));
        assertEquals("4", server.received("/spot/tuwenol_detail").get(0).param("id", ""));
        assertEquals("com.zenbefen.android.factory.comptencentplayer.TencentLivePlayerImpl",
                SpotTencentLiveEngine.getTencentLivePlayer(app, true).getClass().getName());
        screenshotWithDialog(play, "spot_play.png");
    }

    @Test
    public void aRecordingWhoseOnlyStreamIsRtmpPlaysIt() throws Exception {
        // the stage of 校园音乐节 (a recording) with no address of its own: its hls is empty, its rtmp given
        JsonObject stage = server.store().find("spot_spots", "id", "5").getAsJsonArray("live_info").get(0).getAsJsonObject();
        stage.remove("url");
        JsonObject stream = new JsonObject();
        stream.addProperty("hls", "");
        stream.addProperty("rtmp", "rtmp://127.0.0.1/spot/5");
        stage.add("play_stream", stream);
        Activity module = openModule();
        assertShows(module, "市政府新闻发布会", 10000);
        click(module, "文体活动");
        assertShows(module, "校园音乐节", 8000);
        click(module, "校园音乐节");
        Activity play = next(module);
        assertEquals("com.zenbefen.android.factory.ModSpotLivePlayActivity", play.getClass().getName());
        assertTrue(until(SpotTencentLiveEngine.get(app)::isPlaying, 8000));
        Object player = ReflectionHelpers.getStaticField(SpotTencentLiveEngine.class, "mTencentLivePlayer");
        assertEquals("rtmp://127.0.0.1/spot/5", ReflectionHelpers.getField(player, "url"));
    }

    @Test
    public void theMembersOwnSpotStartsAPushThroughTheTencentLivePusher() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(PermissionUtil.getCameraAudioPermission());
        Activity module = openModule();
        assertShows(module, "市政府新闻发布会", 10000);
        // the member's rights show the list of the member's own spots
        View menu = module.findViewById(com.zenbefen.android.factory.modspotstyle6.R.id.icon_spot6_menu_list);
        assertTrue(until(() -> menu.getVisibility() == View.VISIBLE, 5000));
        menu.performClick();
        Activity mine = next(module);
        assertShows(mine, "篮球联赛决赛", 8000);
        screenshot(mine, "spot_mine.png");
        assertFalse(texts(mine).contains("校园音乐节"));
        // (the module's sort pages ask beside it, so among the requests, not the last one)
        assertTrue(server.received("/spot/live_spot_list").stream().anyMatch(r -> "1".equals(r.param("self", ""))));
        View start = inRowOf(mine.getWindow().getDecorView(), "篮球联赛决赛", "开始直播");
        assertNotNull(start);
        start.performClick();
        Activity push = next(mine);
        // the app tells why it asks for the camera and the microphone; the user goes on
        ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("privacy_txt_commit", "id", app.getPackageName())).performClick();
        idle(2000);
        StubServer.Request detail = server.received("/spot/tuwenol_detail").get(0);
        assertEquals("1", detail.param("start_show", ""));
        assertTrue(push.getClass().getName(), push.getClass().getName().endsWith("ModSpotLivePushActivity"));
        assertFalse(push.isFinishing());
        screenshotWithDialog(push, "spot_push.png");
    }

    @Test
    public void theLoadingOfAPushBeingStartedScrollsOnTheMainThread() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(PermissionUtil.getCameraAudioPermission());
        Activity module = openModule();
        View menu = module.findViewById(com.zenbefen.android.factory.modspotstyle6.R.id.icon_spot6_menu_list);
        assertTrue(until(() -> menu.getVisibility() == View.VISIBLE, 10000));
        menu.performClick();
        Activity mine = next(module);
        assertShows(mine, "篮球联赛决赛", 8000);
        inRowOf(mine.getWindow().getDecorView(), "篮球联赛决赛", "开始直播").performClick();
        Activity push = next(mine);
        ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("privacy_txt_commit", "id", app.getPackageName())).performClick();
        idle(2000);
        // the loading a start of the push shows until the pusher answers: its ticker scrolls
        androidx.recyclerview.widget.RecyclerView ticker = push.findViewById(com.zenbefen.android.factory.modspotstyle6.R.id.rv_loading_context);
        List<Thread> scrolledOn = new java.util.concurrent.CopyOnWriteArrayList<>();
        ticker.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView view, int state) {
                scrolledOn.add(Thread.currentThread());
            }
        });
        com.zenbefen.android.factory.tencentlive6.helper.LiveHost host = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(push, "mLiveHelper"), "mLivePerson");
        host.showLoading();
        Thread.sleep(300);
        idle(300);
        host.hideLoading();
        assertFalse(scrolledOn.isEmpty());
        for (Thread t : scrolledOn) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
    }

    @Test
    public void theHostPostsAReportThenSendsItBackAndDeletesIt() throws Exception {
        signIn();
        Activity detail = openDetail("市政府新闻发布会");
        assertShows(detail, "今冬全市供暖将提前五天开始。", 10000);
        // member 1's report right puts the report button under the live tab
        click(detail, "发布报道");
        Activity form = next(detail);
        ((EditText) textView(form, "请输入评论内容")).setText("供暖热线全天开通");
        screenshot(form, "spot_report_form.png");
        click(form, "发送");
        assertTrue(until(() -> "发送成功".equals(toast()), 5000));
        assertEquals("1", server.received("/spot/create_thread").get(0).param("tid", ""));
        // the live tab asks for new reports every 30 seconds and lists it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertShows(detail, "供暖热线全天开通", 8000);
        click(detail, "供暖热线全天开通");
        Activity report = next(detail);
        // the owner of the spot manages it: sends it back, then deletes it
        assertShows(report, "[ 审核通过 ]供暖热线全天开通", 8000);
        click(report, "管理");
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打回");
        assertShows(report, "[ 审核未通过 ]供暖热线全天开通", 8000);
        screenshot(report, "spot_report.png");
        assertEquals("2", server.received("/spot/tuwenol_thread_audit").get(0).param("status", ""));
        click(report, "管理");
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(until(report::isFinishing, 5000));
        assertNull(server.store().find("spot_threads", "content", "供暖热线全天开通"));
    }

    @Test
    public void theGiftButtonShowsTheGiftsOfTheRoom() throws Exception {
        signIn();
        Activity detail = openDetail("市政府新闻发布会");
        assertShows(detail, "今冬全市供暖将提前五天开始。", 10000);
        click(detail, detail.findViewById(com.zenbefen.android.factory.modspotstyle6.R.id.spot4_detail_footer_gift));
        idle(1000);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertTrue(until(() -> texts(window.getContentView()).containsAll(List.of("鲜花", "掌声", "火箭", "100")), 5000));
        assertFalse(server.received("/spot/tuwenol_get_startshow_gift_list").isEmpty());
        assertTrue(until(() -> !server.received("/spot/files/gift_rocket.png").isEmpty(), 5000));
        idle(500);
        View panel = window.getContentView();
        screenshotWith(detail, panel, detail.getWindow().getDecorView().getHeight() - panel.getHeight(), "spot_gifts.png");
    }

    @Test
    public void aGiftWithinTheCreditsIsSentAndListedAndOneBeyondThemIsRefused() throws Exception {
        signIn();
        // the member's credits (125), as the member's profile loads them
        com.zenbefen.android.factory.member.MemberManager.getUserInfo(app, null);
        assertTrue(until(() -> "125".equals(Variable.GOLD_OR_JIFEN), 5000));
        Activity detail = openDetail("市政府新闻发布会");
        assertShows(detail, "今冬全市供暖将提前五天开始。", 10000);
        click(detail, detail.findViewById(com.zenbefen.android.factory.modspotstyle6.R.id.spot4_detail_footer_gift));
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(until(() -> texts(panel).contains("火箭"), 5000));
        StartApp.AppHost.tapCell(panel, "火箭");
        StartApp.AppHost.click(panel, "发送");
        assertTrue(until(() -> "礼物赠送成功".equals(toast()), 5000));
        assertTrue(texts(panel).contains("余额：25 积分"));
        // the room's gift list (type 3) holds it; the room shows it
        assertEquals("3", server.received("/spot/tuwenol_comment_create").get(0).param("goods_id", ""));
        JsonObject listed = server.store().find("spot_comments", "goods_id", "3");
        assertEquals("张三", listed.get("user_name").getAsString());
        assertShows(detail, "张三 送出 火箭 x1", 3000);
        // a second one is beyond the credits left: refused, nothing sent
        StartApp.AppHost.click(panel, "发送");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，充值后再送礼物吧"));
        assertEquals(1, server.received("/spot/tuwenol_comment_create").size());
    }

    // ---- the rules they rest on

    @Test
    public void withPaidLivesOnAMemberWhoHasNotPaidGetsTheCoverAndAPayButtonInsteadOfTheVideo() throws Exception {
        signIn();
        Activity module = openModule();
        // the module's config turns paid lives on (attrs/liveShouldPay)
        org.json.JSONObject config = new org.json.JSONObject(ConfigureUtils.getModuleDataString("spot"));
        config.getJSONObject("attrs").put("liveShouldPay", "1");
        ConfigureUtils.mConfigString.put("spot", config.toString());
        assertShows(module, "市政府新闻发布会", 10000);
        click(module, "市政府新闻发布会");
        Activity detail = next(module);
        assertShows(detail, "付费观看", 10000);
        assertEquals("1", last("/spot/check_pay").param("objid", ""));
        View video = detail.findViewById(com.zenbefen.android.factory.modspotstyle6.R.id.video_container);
        assertFalse(video.isShown());
        screenshot(detail, "spot_pay.png");
        // paying through the stand-in takes no money: the live stays closed
        click(detail, "付费观看");
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(until(() -> "支付未完成".equals(toast()), 5000));
        assertTrue(texts(detail).contains("付费观看"));
        // a payment the store holds opens it
        JsonObject payment = new JsonObject();
        payment.addProperty("member_id", "1");
        payment.addProperty("topic_id", "1");
        server.store().add("spot_payments", payment);
        click(detail, "付费观看");
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(until(video::isShown, 8000));
        assertFalse(texts(detail).contains("付费观看"));
    }

    @Test
    public void aSpotNotBegunCountsDownInsteadOfPlaying() throws Exception {
        Activity detail = openDetail("城市马拉松赛前发布会");
        assertTrue(until(() -> texts(detail).stream().anyMatch(t -> t.startsWith("距开播还有")), 8000));
        VideoPlayerBase player = find(detail.getWindow().getDecorView(), VideoPlayerBase.class);
        assertFalse(player.isShown());
    }

    @Test
    public void aSignedOutUserIsAskedToSignInBeforeSendingAMessage() throws Exception {
        Activity detail = openDetail("市政府新闻发布会");
        click(detail, "互动");
        assertShows(detail, "老小区也能按时供暖吗？", 8000);
        click(detail, "说点什么…");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertFalse(next.getComponent().getClassName().endsWith("SpotInteractActivity"));
        assertTrue(server.received("/spot/tuwenol_comment_create").isEmpty());
    }

    // ---- helpers

    /** Member 1 (张三, with report and operate rights in spot_rights) signed in, as a login leaves the app. */
    private void signIn() {
        StartApp.AppHost.signIn(server, "1", "tok1", "张三", "13800138000");
    }

    /** The module as the main frame opens it (Go2Util.startExtraModule), with the config loaded. */
    private Activity openModule() throws Exception {
        StartApp.AppHost.startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ConfigureUtils.init();
        BaseApplication.flag = 0;
        Bundle b = new Bundle();
        b.putString("sign", "spot");
        Go2Util.startExtraModule(app, b);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    /** The live detail of the spot with the title, tapped in the module's first sort. */
    private Activity openDetail(String title) throws Exception {
        Activity module = openModule();
        assertShows(module, title, 10000);
        click(module, title);
        return next(module);
    }

    private Activity next(Activity from) throws Exception {
        Activity a = StartApp.AppHost.next(from, 5000);
        idle(500);
        return a;
    }

    /** A finger down and up on the view, off its middle (where the player keeps its buttons). */
    private static void tap(View v) throws Exception {
        long now = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 4f;
        float y = v.getHeight() / 4f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /** The spot search, opened from the module's search box. */
    private Activity openSearch() throws Exception {
        Activity module = openModule();
        assertShows(module, "市政府新闻发布会", 10000);
        click(module, textView(module, "请输入搜索内容"));
        return next(module);
    }

    /** Types the word into the search box and searches, as the keyboard's search key does. */
    private static void search(Activity search, String text) {
        EditText word = (EditText) textView(search, "请输入搜索内容");
        word.setText(text);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** n reports of the spot 1, a minute apart at noon on 2 Jan 2026, newer than the two it keeps: "第1条现场报道" to "第n条…". */
    private void addReports(int n) {
        for (int i = 1; i <= n; i++) {
            addReport("1", String.valueOf(500 + i), "第" + i + "条现场报道", String.valueOf(1767355200L + i * 60));
        }
    }

    /** A report passed (status 1) of the spot topic, as the host posts it. */
    private void addReport(String topic, String id, String content, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("topic_id", topic);
        t.addProperty("user_name", "主持人");
        t.addProperty("content", content);
        t.addProperty("create_time", time);
        t.addProperty("status", "1");
        t.addProperty("comment", "0");
        t.addProperty("ding", "0");
        server.store().add("spot_threads", t);
    }

    /** The list of the live detail's reports tab. */
    private static ListView liveList(Activity detail) {
        return ((ListViewLayout) StartApp.AppHost.view(detail, "spot4_detail_live_lv")).getListView();
    }

    /** Whether a page of reports was asked from the offset. */
    private boolean loadedFrom(String offset) {
        return server.received("/spot/thread").stream().anyMatch(r -> offset.equals(r.param("offset", "")));
    }

    private StubServer.Request last(String path) {
        List<StubServer.Request> all = server.received(path);
        return all.get(all.size() - 1);
    }

    /** Whether the list showing the text's cell has been scrolled to it (a list builds only the rows in sight). */
    private static boolean scrolledTo(View root, String text) {
        if (gridCell(root, text) != null) {
            return true;
        }
        scrollDown(root);
        return false;
    }

    private static void scrollDown(View v) {
        if (v.isShown() && v.canScrollVertically(1)) {
            v.scrollBy(0, 200);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollDown(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void click(Activity a, String text) throws Exception {
        click(a, textView(a, text));
    }

    /** Taps the view as a user does: the nearest view around it that answers a click. */
    private static void click(Activity a, View v) throws Exception {
        assertNotNull("nothing to tap in " + texts(a), v);
        while (v != null && !v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull(v);
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        idle(300);
    }

    /** The innermost list showing the text (a pager keeps the page beside the one in sight). */
    private static View listShowing(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = listShowing(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return root instanceof AdapterView && textView(root, text) != null ? root : null;
    }

    /** The view showing label in the innermost row that also shows text. */
    private static View inRowOf(View root, String text, String label) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = inRowOf(g.getChildAt(i), text, label);
                if (v != null) return v;
            }
            if (textView(root, text) != null) return textView(root, label);
        }
        return null;
    }

    private static void assertShows(Activity a, String text, long ms) throws Exception {
        assertTrue(text + " not in " + texts(a), until(() -> texts(a).contains(text), ms));
    }

    private static void screenshot(Activity a, String name) throws Exception {
        StartApp.AppHost.screenshot(a, new File("target/spot/" + name));
    }

    /** The screen with the full-screen dialog of the live room over it, as the user sees them. */
    private static void screenshotWithDialog(Activity a, String name) throws Exception {
        screenshotWith(a, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), 0, name);
    }

    /** The screen with a window's view (a dialog's, a panel's) drawn over it at the height top. */
    private static void screenshotWith(Activity a, View over, int top, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        decor.draw(canvas);
        canvas.translate(0, top);
        over.draw(canvas);
        File png = new File("target/spot/" + name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

}
