package com.zenbefen.android.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.texts;
import static com.zenbefen.android.StartApp.AppHost.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.tsz.afinal.db.FinalDb;

import stub.server.StubServer;

/**
 * The news detail part: articles, photo sets, comments, read aloud and specials, each opened as
 * the app opens it (an outlink through Go2Util, the comment screens through Go2Util.goToComment,
 * the special module in its host ModuleActivity), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class NewsDetailTest {

    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.connectWifi();
        // what the welcome screen does before any module opens (WelcomeActivity: config, flag)
        ConfigureUtils.init();
        BaseApplication.flag = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (HTTP answers come on real threads). */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private void run(long ms) throws Exception {
        StartApp.AppHost.idle(ms);
    }

    /** Opens the screen the app started last (from the given screen, or from the application). */
    private Activity next(Activity from) throws Exception {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        return StartApp.open(intent);
    }

    /** The main screen, reached from the start as a new user does. */
    private Activity mainScreen() throws Exception {
        if (main == null) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            StartApp.AppHost.startTask(launch);
            main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        }
        return main;
    }

    private Activity main;

    /** The screen a cell of the tab 服务 opens. */
    private Activity fromServices(String cell) throws Exception {
        StartApp.AppHost.click(mainScreen().getWindow().getDecorView(), "服务");
        run(3000);
        assertTrue(cell, StartApp.AppHost.tapCell(main.getWindow().getDecorView(), cell));
        return StartApp.AppHost.follow(main, 8000);
    }

    private Activity goTo(String outlink, Bundle bundle) throws Exception {
        Go2Util.goTo(app, "", outlink, "", bundle);
        return next(null);
    }

    /** The visible text view showing exactly this text. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The page the article's web view was given to show. */
    private static String page(Activity a) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d =
                shadowOf(find(a.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL();
        return d == null ? "" : d.data;
    }

    @Test
    public void readsAnArticleWithItsCommentCountFontSizeAndFavourite() throws Exception {
        // opened as a push opens it (GetuiJumpActivity: id and data_content_push_id)
        Activity article = goTo("news/NewsDetailStyle1?id=101&data_content_push_id=101", null);
        waitFor(() -> page(article).contains("三座公园共有步道十二公里"));
        String page = page(article);
        // the template's placeholders are filled from the detail
        assertTrue(page.contains("城市新建三座公园本周开放"));
        assertTrue(page.contains("记者") || page.contains("本地新闻"));
        assertEquals("101", server.received("/news/detail").get(0).param("id", ""));
        assertEquals("101", BrowseHistoryDBUtil.getList(Util.getFinalDb()).get(0).getContent_id());
        // the bottom bar shows the comment count the stand-in holds (two comments, one reply)
        waitFor(() -> texts(article).contains("3"));

        // font size, as the font panel posts it: the page switches and the choice is kept
        EventUtil.getInstance().post("news", "news_font_size", 2);
        run(300);
        assertEquals("javascript:showBigSize()", shadowOf(find(article.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // favourite, as the share panel posts it: stored in the app's database
        EventUtil.getInstance().post("news", "share_action_collect", "101");
        run(300);
        assertTrue(FavoriteUtil.isFavor(Util.getFinalDb(), "101", "news"));
    }

    @Test
    public void anAudioAfterAVideoInAnArticleShowsItsOwnDuration() throws Exception {
        // an article with a video of 0:30 and then an audio of 1:35, each where its mark stands
        server.store().add("news_detail", com.google.gson.JsonParser.parseString("""
                {"id": "104", "content_id": "104", "title": "公园开放现场", "module_id": "news", "bundle_id": "news",
                 "content": "<p>开园视频</p><div m2o_mark=\\"livmedia_1\\" style=\\"display:none\\"></div><p>园长访谈录音</p><div m2o_mark=\\"livmedia_2\\" style=\\"display:none\\"></div>",
                 "content_material_list": {
                  "livmedia_1": {"title": "开园航拍", "is_audio": "0", "duration": "30000", "video_url": "${server}/vodmedia/news/1.mp4",
                                 "indexpic": {"host": "${server}/files/", "dir": "", "filepath": "", "filename": "splash.png"}},
                  "livmedia_2": {"title": "园长访谈", "is_audio": "1", "duration": "95000", "video_url": "${server}/vodmedia/news/2.mp3"}}}
                """).getAsJsonObject());
        Activity article = goTo("news/NewsDetailStyle1?id=104", null);
        waitFor(() -> page(article).contains("园长访谈"));
        assertTrue(page(article).contains("<span  class='play-time' style='color:white'>01:35</span>"));
    }

    @Test
    public void aBrokenGalleryMediaOrVoteEntryLeavesTheRestOfTheArticleShown() throws Exception {
        // the paragraph is followed by a gallery without pictures, a media entry that is no object
        // and a vote without its option type
        server.store().add("news_detail", com.google.gson.JsonParser.parseString("""
                {"id": "105", "content_id": "105", "title": "公园开放", "module_id": "news", "bundle_id": "news",
                 "content": "<p>三座公园本周开放</p><div m2o_mark=\\"tuji_1\\"></div><div m2o_mark=\\"livmedia_1\\"></div><div m2o_mark=\\"vote_1\\"></div>",
                 "content_material_list": {"tuji_1": {"title": "园区全景"}, "livmedia_1": "开园航拍", "vote_1": {"title": "最喜欢的公园"}}}
                """).getAsJsonObject());
        Activity article = goTo("news/NewsDetailStyle11?id=105", null);
        waitFor(() -> page(article).contains("<div id=\"content\"><p>三座公园本周开放</p>"));
    }

    @Test
    public void aKeywordOfAnArticleLinksToTheSearchForIt() throws Exception {
        // keyword search on, an article with the keyword 步道
        ConfigureUtils.config_map.put("attrs", new org.json.JSONObject(ConfigureUtils.config_map.get("attrs")).put("daftKeywordsSearch", "1").toString());
        server.store().add("news_detail", com.google.gson.JsonParser.parseString("""
                {"id": "108", "content_id": "108", "title": "公园开放", "module_id": "news", "bundle_id": "news",
                 "keywords": "步道", "content": "<p>三座公园本周开放</p>"}
                """).getAsJsonObject());
        Activity article = goTo("news/NewsDetailStyle1?id=108", null);
        waitFor(() -> page(article).contains("三座公园本周开放"));
        WebView web = find(article.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        // the page gets the keyword with a link that opens the search module on it
        assertEquals("javascript:getKeywords([{\"name\":\"步道\",\"url\":\"search?search_text=步道\"}])", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void readsAnArticleInStyle11ThroughTheTemplate() throws Exception {
        Activity article = goTo("news/NewsDetailStyle11?id=102", null);
        waitFor(() -> page(article).contains("五号线一期工程已完成全部土建施工"));
        // the whole detail goes into the page's {##newdetail##} for its script
        assertTrue(page(article).contains("\"detail\":"));
        assertTrue(page(article).contains("地铁五号线年底通车"));
        assertEquals("102", server.received("/news/detail").get(0).param("id", ""));
        assertTrue(find(article.getWindow().getDecorView(), WebView.class).isShown());
    }

    @Test
    public void aMemberReadingAStyle11ArticleGetsItsReadingCredits() throws Exception {
        StartApp.AppHost.signIn(server, "1", "tok1", "张三", null);
        // the page grants watch_news once shown (CCMemberCreditUtil); its tip shows what the stand-in gave
        Activity article = goTo("news/NewsDetailStyle11?id=103", null);
        waitFor(() -> texts(article).contains("阅读新闻 积分+2"));
        // added to the member's balance, which the credits centre shows
        assertEquals("127", server.store().find("members", "member_id", "1").getAsJsonObject("credit").get("credit1").getAsString());
        com.zenbefen.android.factory.member.MemberManager.clearUserToken();
    }

    @Test
    public void theReadingHistoryListsTheArticlesReadNewestFirst() throws Exception {
        // a new user's history is empty (the database outlives the tests of this class)
        BrowseHistoryDBUtil.clear(Util.getFinalDb());
        Activity home = mainScreen();
        waitFor(() -> texts(home).contains("初冬城市掠影"));
        // two items of the home list opened, the older one first
        for (String title : new String[]{"老城墙下的清晨", "初冬城市掠影"}) {
            StartApp.AppHost.click(home.getWindow().getDecorView(), title);
            assertNotNull(title, shadowOf(home).getNextStartedActivity());
        }
        Activity history = fromServices("阅读记录");
        run(500);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.indexOf("初冬城市掠影") >= 0
                && shown.indexOf("初冬城市掠影") < shown.indexOf("老城墙下的清晨"));
    }

    @Test
    public void theHistoryKeepsOneRowAContentAndAHundredRowsDroppingTheOldest() throws Exception {
        FinalDb db = Util.getFinalDb();
        BrowseHistoryDBUtil.clear(db);
        for (int i = 1; i <= 100; i++) {
            BrowseHistoryDBUtil.save(db, "c" + i, "" + i, "", "", "", "news", "第" + i + "条", "");
        }
        // a content read again keeps only its newest row; rows without a content id are all kept
        BrowseHistoryDBUtil.save(db, "c50", "50", "", "", "", "news", "第50条", "");
        BrowseHistoryDBUtil.save(db, null, "201", "", "", "", "news", "无内容号一", "");
        BrowseHistoryDBUtil.save(db, null, "202", "", "", "", "news", "无内容号二", "");
        List<BrowseHistoryBean> rows = BrowseHistoryDBUtil.getList(db);
        assertEquals(100, rows.size());
        assertEquals(List.of("202", "201", "50", "100"), List.of(rows.get(0).getId(), rows.get(1).getId(), rows.get(2).getId(), rows.get(3).getId()));
        // the two oldest went to make room
        assertEquals("3", rows.get(99).getId());
    }

    @Test
    public void pagesThroughAPhotoSetAndShowsOnePictureLarge() throws Exception {
        Activity photos = goTo("news/PhotosDetailStyle1?id=301", null);
        waitFor(() -> texts(photos).contains("初冬城市掠影"));
        assertTrue(texts(photos).contains("/2"));
        assertTrue(texts(photos).toString().contains("薄雾笼罩江面。"));

        find(photos.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        run(300);
        assertTrue(texts(photos).toString(), texts(photos).contains("2"));
        assertTrue(texts(photos).toString(), texts(photos).toString().contains("银杏叶铺满人行道。"));
        // past the last picture, the related photo sets
        find(photos.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        waitFor(() -> texts(photos).contains("雪后的老街"));

        // one picture large, as the article page opens it (NewsDetailUtil.openImageUrls)
        Bundle b = new Bundle();
        String pic = server.baseUrl() + "/files/splash.png";
        b.putStringArray("urls", new String[]{pic, pic});
        b.putInt("position", 1);
        Activity viewer = goTo(Go2Util.join("news", "ImageViewer", null), b);
        run(500);
        assertEquals("com.zenbefen.android.factory.ImageViewerActivity", viewer.getClass().getName());
        assertEquals(1, find(viewer.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
        assertFalse(viewer.isFinishing());
    }

    private Activity commentsOf101() throws Exception {
        Bundle b = new Bundle();
        b.putString("content_id", "101");
        b.putString("app_uniqueid", "news");
        b.putString("mod_uniqueid", "news");
        b.putString("content_title", "城市新建三座公园本周开放");
        Go2Util.goToComment(app, "news", false, b);
        Activity list = next(null);
        waitFor(() -> texts(list).contains("终于等到了，周末带孩子去看看。"));
        return list;
    }

    @Test
    public void writesACommentAndAReplyThatShowInTheList() throws Exception {
        Activity list = commentsOf101();
        assertTrue(texts(list).contains("希望多建一些停车位。"));

        // the list's box opens the comment editor
        text(list.getWindow().getDecorView(), "写评论...").performClick();
        Activity editor = next(list);
        ((EditText) editor.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_edit_input)).setText("周六人会很多吗？");
        editor.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_submit_to).performClick();
        waitFor(editor::isFinishing);
        assertEquals("101", server.received("/comment/add").get(0).param("content_id", ""));

        // a tap on a comment answers it, the member signed in now
        StartApp.AppHost.signIn(server, "1", "tok1", "张三", null);
        Activity list2 = commentsOf101();
        waitFor(() -> texts(list2).contains("周六人会很多吗？"));
        View row = text(list2.getWindow().getDecorView(), "终于等到了，周末带孩子去看看。");
        while (!(row instanceof com.zenbefen.android.factory.views.CommentBaseView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity reply = next(list2);
        ((EditText) reply.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_edit_input)).setText("北门停车方便。");
        reply.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_submit_to).performClick();
        waitFor(reply::isFinishing);
        assertEquals("1", server.received("/comment/add").get(1).param("fid", ""));

        // the reply shows with the comment it answers, the guest's comment under 游客, the member's reply under the member's name
        Activity list3 = commentsOf101();
        waitFor(() -> texts(list3).contains("北门停车方便。"));
        assertTrue(texts(list3).containsAll(List.of("周六人会很多吗？", "游客", "张三")));
        // signed out again: the other tests read as a guest
        com.zenbefen.android.factory.member.MemberManager.clearUserToken();
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        Bundle b = new Bundle();
        b.putString("content_id", "101");
        Go2Util.goToComment(app, "news", true, b);
        Activity editor = next(null);
        ((EditText) editor.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_edit_input)).setText("   ");
        editor.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_submit_to).performClick();
        run(500);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(server.received("/comment/add").isEmpty());
    }

    @Test
    public void anArticleTheServerDoesNotHaveClosesItsScreen() throws Exception {
        Activity article = goTo("news/NewsDetailStyle1?id=999", null);
        waitFor(article::isFinishing);
        assertEquals("999", server.received("/news/detail").get(0).param("id", ""));
    }

    /** Collects what the reading service reports. */
    public static final class Reports {
        final List<String> actions = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventBean event) {
            if ("readNewsService".equals(event.sign)) {
                actions.add(event.action);
            }
        }
    }

    @Test
    public void readsAnArticleAloudAndReportsItsProgress() throws Exception {
        // articles of earlier tests were never closed: unbind them as a closing article does
        NewsReadManager.unbindReadNewsService(app);
        // the reading service the article binds to (NewsReadManager.initReadNewsService)
        Intent bind = new Intent(app, ReadNewsService.class).putExtra("sign", "news");
        ReadNewsService service = Robolectric.buildService(ReadNewsService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ReadNewsService.class), service.onBind(bind));
        Reports reports = new Reports();
        EventUtil.getInstance().register(reports);
        try {
            Activity article = goTo("news/NewsDetailStyle1?id=101", null);
            waitFor(() -> page(article).contains("三座公园共有步道十二公里"));
            // the service has started its speech engine (ReadNewsService.initBDTTS, off the main thread)
            waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
            TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();

            // the page's read button calls news.readNewsContent("1"): "1" reads (or goes on), "0" pauses
            Object js = shadowOf(find(article.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("news");
            ReflectionHelpers.callInstanceMethod(js, "readNewsContent", ReflectionHelpers.ClassParameter.from(String.class, "1"));
            // reading starts the engine afresh; the device's engine comes up and reads
            waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            run(300);
            List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
            assertTrue(spoken.get(0).startsWith("城市新建三座公园本周开放,本市新建的三座城市公园"));

            ReflectionHelpers.callInstanceMethod(js, "readNewsContent", ReflectionHelpers.ClassParameter.from(String.class, "0"));
            run(300);
            assertTrue(reports.actions.contains("readNews_state_pause"));
            ReflectionHelpers.callInstanceMethod(js, "readNewsContent", ReflectionHelpers.ClassParameter.from(String.class, "1"));
            run(300);
            assertTrue(reports.actions.contains("readNews_state_start"));
        } finally {
            EventUtil.getInstance().unregister(reports);
        }
    }

    @Test
    public void anArticleIsReadAloudFromItsMenuWithTheFloatingPlayerOff() throws Exception {
        NewsReadManager.unbindReadNewsService(app);
        // a reader bound without its floating player (showFloat false)
        Intent bind = new Intent(app, ReadNewsService.class).putExtra("sign", "news").putExtra("showFloat", false);
        ReadNewsService service = Robolectric.buildService(ReadNewsService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ReadNewsService.class), service.onBind(bind));
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Activity article = goTo("news/NewsDetailStyle11?id=102", null);
        waitFor(() -> page(article).contains("五号线一期工程已完成全部土建施工"));
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        article.getWindow().getDecorView().findViewWithTag(13).performClick();
        // the service fetches the article's detail and reads it
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        run(300);
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.get(0).startsWith("地铁五号线年底通车"));
    }

    @Test
    public void anArticleReadFromItsMenuIsDownloadedAndTheAudioCachePlaysAndDeletesIt() throws Exception {
        NewsReadManager.unbindReadNewsService(app);
        Intent bind = new Intent(app, ReadNewsService.class).putExtra("sign", "news");
        ReadNewsService service = Robolectric.buildService(ReadNewsService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ReadNewsService.class), service.onBind(bind));
        // the user has let the app show its player over other apps
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Activity article = goTo("news/NewsDetailStyle11?id=102", null);
        waitFor(() -> page(article).contains("五号线一期工程已完成全部土建施工"));
        article.getWindow().getDecorView().findViewWithTag(13).performClick();
        // the floating player reads it; a tap unfolds it, and its 下载 keeps the article's voice
        java.util.function.Supplier<View> floating = () -> {
            List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                    .extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
            return windows.get(windows.size() - 1);
        };
        waitFor(() -> texts(floating.get()).contains("正在朗读"));
        floating.get().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.get().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // 正在朗读 shows at once; 下载 has the article to keep only once its detail came and the player shows its title
        waitFor(() -> texts(floating.get()).contains("地铁五号线年底通车"));
        text(floating.get(), "下载").performClick();
        waitFor(() -> !Util.getFinalDb().findAll(com.zenbefen.android.factory.bean.NewsMp3Bean.class).isEmpty());
        assertEquals(1, server.received("/vodmedia/news/102.mp3").size());

        // 离线音频 lists it; a tap plays the kept file; 编辑, the row and 删除 remove it with its file
        Activity audios = goTo("my1/ModUserCenterAudioCache", null);
        View row = text(audios.getWindow().getDecorView(), "地铁五号线年底通车");
        run(600);
        ((View) row.getParent()).performClick();
        run(600);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"play".equals(play.getStringExtra("state"))) play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        java.io.File kept = new java.io.File(play.getStringExtra("url"));
        assertTrue(kept.getName().equals("地铁五号线年底通车.mp3") && kept.isFile());
        audios.getWindow().getDecorView().findViewWithTag(7).performClick();
        run(600);
        ((View) text(audios.getWindow().getDecorView(), "地铁五号线年底通车").getParent()).performClick();
        text(audios.getWindow().getDecorView(), "删除").performClick();
        run(300);
        assertTrue(texts(audios).contains("暂无收藏记录"));
        assertFalse(kept.exists());
    }

    @Test
    public void theSpecialCellOfTheServicesOpensASpecialsColumnsAndItemsThatOpenTheirDetails() throws Exception {
        Activity special = fromServices("专题");
        waitFor(() -> texts(special).contains("冬季供暖全面启动"));
        assertTrue(texts(special).contains("冬季民生专题"));
        assertTrue(texts(special).contains("供暖"));
        assertEquals("1", server.received("/special/special_detail").get(0).param("id", ""));

        View item = text(special.getWindow().getDecorView(), "冬季供暖全面启动");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        // the row's picture takes the module's ratio, so title, picture and date fit in a row of the screen
        assertTrue(item.findViewById(com.zenbefen.android.factory.modmixlist.R.id.index_img).getHeight() < special.getWindow().getDecorView().getHeight() / 2);
        item.performClick();
        Intent detail = shadowOf(special).getNextStartedActivity();
        if (detail == null) {
            detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.zenbefen.android.factory.NewsDetailStyle1Activity", detail.getComponent().getClassName());
        assertEquals("103", detail.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void leavingASpecialReportsItsPageEndWithWhereItWasOpenedFrom() throws Exception {
        Activity special = fromServices("专题");
        waitFor(() -> texts(special).contains("冬季供暖全面启动"));
        StartApp.AppHost.leaveApp();
        run(1000);
        StubServer.Request end = null;
        for (StubServer.Request r : server.received("/behavior/report")) {
            if ("page_end".equals(r.params.get("op_type")) && "专题详情页".equals(r.params.get("page_name"))) {
                end = r;
            }
        }
        assertNotNull("no page end report", end);
        assertEquals("news_detail", end.params.get("come_from_which_pages"));
        assertEquals("冬季民生专题", end.params.get("data_column_name"));
    }
}
