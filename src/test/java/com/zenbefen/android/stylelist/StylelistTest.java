package com.zenbefen.android.stylelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.find;
import static com.zenbefen.android.StartApp.AppHost.gridCell;
import static com.zenbefen.android.StartApp.AppHost.textView;
import static com.zenbefen.android.StartApp.AppHost.texts;
import static com.zenbefen.android.StartApp.AppHost.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.ModListContainerPagerView;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.StyleList4JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The content lists: the news list (StyleList4), a column and its "more" page, the list container, the apps grid, the monitor player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class StylelistTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.connectWifi();
        // as the welcome screen does before any module opens: mark the start done, load the shipped config
        BaseApplication.flag = 0;
        ConfigureUtils.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- the jobs

    @Test
    public void newsListShowsItsSectionsRefreshesLoadsMoreAndOpensAnItemMarkedRead() throws Exception {
        Activity page = openModule("news");
        assertShows(page, "初冬城市掠影", 8000);
        assertTrue(waitFor(() -> server.received("/news/get_content_info").size() == 1, 5000));
        List<String> texts = texts(page);
        // the slider of the first section, the section headers, items of the grid, pictures, video and live styles
        assertNotNull(find(page.getWindow().getDecorView(), SliderImageViewBase.class));
        assertTrue(texts.containsAll(List.of("要闻", "便民服务", "搜索", "热点", "初冬城市掠影", "老城墙下的清晨", "直播预告", "新闻发布会")));
        assertEquals("0", server.received("/news/get_content_info").get(0).param("offset", ""));

        // an item opens its detail through its outlink, and is kept as read
        click(page, "初冬城市掠影");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.PhotosDetailStyle1Activity", detail.getComponent().getClassName());
        assertEquals("301", detail.getBundleExtra("extra").getString("id"));
        assertTrue(ReadedUtil.isReaded(Util.getFinalDb(), "news", "301"));

        // pulling the list refreshes it from the first page
        RecyclerViewLayout list = find(page.getWindow().getDecorView(), RecyclerViewLayout.class);
        list.onRefresh(false);
        assertTrue(waitFor(() -> server.received("/news/get_content_info").size() == 2, 5000));
        assertEquals("0", server.received("/news/get_content_info").get(1).param("offset", ""));
        // once the answer is parsed it counts the sections shown
        assertTrue(waitFor(() -> StyleList4JsonUtil.getOffset() == 10, 5000));

        // the next page starts after the sections shown; the store has no more, so the list says so and keeps its items
        list.onLoadMore(false);
        assertTrue(waitFor(() -> server.received("/news/get_content_info").size() == 3, 5000));
        assertEquals("10", server.received("/news/get_content_info").get(2).param("offset", ""));
        assertTrue(waitFor(() -> "没有更多数据了".equals(toast()), 3000));
        assertTrue(texts(page).contains("初冬城市掠影"));

        // shown again, the read item has the read colour
        Activity again = openModule("news");
        assertShows(again, "初冬城市掠影", 8000);
        assertEquals(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/titleSelectedColor", "#858585"),
                textView(again, "初冬城市掠影").getCurrentTextColor());
    }

    @Test
    public void aColumnHeaderOpensTheColumnsListAndAnotherItsMorePageWhichLoadsTheNextPage() throws Exception {
        Activity news = openModule("news");
        assertShows(news, "专栏", 8000);
        // the header of "专栏" links to the column's own list (ModStyleListStyle4Activity)
        click(news, "专栏");
        Activity column = StartApp.open(shadowOf(app).getNextStartedActivity());
        assertEquals("com.zenbefen.android.factory.ModStyleListStyle4Activity", column.getClass().getName());
        assertShows(column, "专栏：河边的菜市场", 8000);
        assertTrue(waitFor(() -> server.received("/news/get_content_info").size() == 2, 5000));
        assertEquals("7", last("/news/get_content_info").param("column_id", ""));
        assertFalse(texts(column).contains("初冬城市掠影"));

        // the header of "热点" links to its "more" page: the column's items, a page at a time
        click(news, "热点");
        Activity more = StartApp.open(shadowOf(app).getNextStartedActivity());
        assertEquals("com.zenbefen.android.factory.ModStyleListStyle4MoreActivity", more.getClass().getName());
        assertShows(more, "热点第1条", 8000);
        assertTrue(waitFor(() -> server.received("/news/recommend_list").size() == 1, 5000));
        assertEquals("3", last("/news/recommend_list").param("column_id", ""));
        find(more.getWindow().getDecorView(), RecyclerViewLayout.class).onLoadMore(false);
        assertTrue(waitFor(() -> server.received("/news/recommend_list").size() == 2, 5000));
        assertEquals("20", last("/news/recommend_list").param("offset", ""));
        RecyclerViewLayout list = find(more.getWindow().getDecorView(), RecyclerViewLayout.class);
        assertTrue(waitFor(() -> list.getAdapter().getAdapterItemCount() == 26, 5000));
    }

    @Test
    public void listContainerShowsItsColumnBarAndTheModuleOfEachColumn() throws Exception {
        // a column of its own that links to a column of the news module, in the app's link form
        server.store().add("listcontainer_columns", JsonParser.parseString("{\"name\": \"hH专栏\", \"linkurl\": \"news?&column_id=7\"}").getAsJsonObject());
        Activity page = openModule("listcontainer");
        assertShows(page, "初冬城市掠影", 8000);
        assertEquals(1, server.received("/listcontainer/column_url").size());
        assertTrue(texts(page).containsAll(List.of("首页", "服务")));
        // the column bar under the action bar, the column's page under the bar; the sort panel waits to be opened
        Fragment container = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        ModListContainerPagerView pages = find(page.getWindow().getDecorView(), ModListContainerPagerView.class);
        View bar = pages.getCompColumnBarBase();
        assertTrue(top(bar) >= bottom(ReflectionHelpers.getField(container, "actionBar")));
        assertTrue(top(pages.getViewPager().getChildAt(0)) >= bottom(bar));
        assertEquals(View.GONE, pages.findViewById(com.zenbefen.android.factory.compbase.R.id.tab_sort_layout).getVisibility());
        // the second column shows the apps module
        click(page, "服务");
        assertShows(page, "办事指南：一网通办", 8000);
        assertEquals(1, server.received("/apps/app_list").size());
        // the column linking to the news module's column 7 shows that column's items
        click(page, "hH专栏");
        assertShows(page, "专栏：河边的菜市场", 8000);
        assertTrue(waitFor(() -> server.received("/news/get_content_info").stream().anyMatch(r -> "7".equals(r.param("column_id", ""))), 5000));
    }

    @Test
    public void aMonitorOfTheAppsListPlaysItsLiveStream() throws Exception {
        Activity apps = openModule("apps");
        assertShows(apps, "视听", 8000);
        // "视听" of the group "视听" (the group title comes first)
        clickGridItem(apps, "视听");
        Activity player = StartApp.open(shadowOf(app).getNextStartedActivity());
        assertEquals("com.zenbefen.android.factory.ModMixListStyle1PlayerActivity", player.getClass().getName());
        assertTrue(texts(player).contains("城区监控"));
        VideoPlayerBase video = find(player.getWindow().getDecorView(), VideoPlayerBase.class);
        assertTrue(waitFor(video::isPlaying, 8000));
        assertEquals(1, server.received("/mixlist/monitor/1").size());
        assertEquals(server.baseUrl() + "/stylelist/live/1.m3u8", video.getVideoUrl());
    }

    @Test
    public void aMemberWithAPhoneReportsTheMonitor() throws Exception {
        StartApp.AppHost.signIn(server, "1", "tok1", "张三", "13800138000");
        Activity apps = openModule("apps");
        assertShows(apps, "视听", 8000);
        clickGridItem(apps, "视听");
        Activity player = StartApp.open(shadowOf(app).getNextStartedActivity());
        click(player, "举报");
        assertTrue(toast(), waitFor(() -> "举报成功!".equals(toast()), 8000));
        // report.example reached the stand-in, which kept the monitor's ip and the member's phone
        assertEquals("13800138000", server.store().find("incident_reports", "event_ip", "10.0.0.1").get("create_stb_mac").getAsString());
    }

    @Test
    public void appsShowTheirSlidesAndGroupsAndAnAppOpensItsModule() throws Exception {
        Activity apps = openModule("apps");
        assertShows(apps, "投票", 8000);
        assertTrue(texts(apps).containsAll(List.of("办事指南：一网通办", "资讯", "我的", "浏览历史")));
        assertEquals(1, server.received("/apps/news_top_pic_find").size());
        clickGridItem(apps, "投票");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("vote", next.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void theHomeSliderShowsEachSlideWithItsTitleAndOpensTheOneTapped() throws Exception {
        Activity main = startFromLauncher();
        assertShows(main, "便民服务", 10000);
        SliderImageViewBase slider = find(main.getWindow().getDecorView(), SliderImageViewBase.class);
        // the five slides of the first section, each once, each with its title over it
        String[] titles = {"城市新建三座公园本周开放", "地铁五号线年底通车", "冬季供暖全面启动", "全市中小学开展冬季运动会", "新版社保卡开始发放"};
        assertEquals(5, slider.getPager().getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            slider.getPager().setCurrentItem(i, false);
            assertTrue(i + ": " + texts(slider), texts(slider).contains(titles[i]));
        }
        // a tap on the slide shown opens its article
        find(page(slider, 3), ImageView.class).performClick();
        Intent detail = started(main);
        assertEquals("com.zenbefen.android.factory.NewsDetailStyle1Activity", detail.getComponent().getClassName());
        assertEquals("104", detail.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void theServiceStripShowsItsEntriesSideBySide() throws Exception {
        Activity main = startFromLauncher();
        assertShows(main, "便民服务", 10000);
        // the entries stand in one row, each after the one before
        int[] last = null;
        for (String entry : List.of("搜索", "广播电视", "点播", "投票")) {
            int[] at = new int[2];
            textView(main, entry).getLocationOnScreen(at);
            if (last != null) {
                assertEquals(entry, last[1], at[1]);
                assertTrue(entry, at[0] > last[0]);
            }
            last = at;
        }
        click(main, "点播");
        Intent next = started(main);
        assertEquals("vod3", next.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void theAgreementAndThePrivacyAppsShowEachItsOwnTextFromTheServer() throws Exception {
        Activity apps = openModule("apps");
        assertShows(apps, "隐私政策", 8000);
        String[][] pages = {{"用户协议", "/member/agreement", server.store().get("member_pages").getAsJsonObject().get("agreement").getAsString()},
                {"隐私政策", "/user/privacy", server.store().list("privacy").get(0).getAsJsonObject().get("about").getAsString()}};
        for (String[] p : pages) {
            clickGridItem(apps, p[0]);
            Activity page = StartApp.open(shadowOf(app).getNextStartedActivity());
            assertTrue(texts(page).contains(p[0])); // the bar's title
            // Robolectric's WebView draws nothing: the page's data is what it loaded
            WebView web = find(page.getWindow().getDecorView(), WebView.class);
            assertTrue(p[0], waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 8000));
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(p[2]));
            assertEquals(1, server.received(p[1]).size());
        }
    }

    // ---- the rules they rest on

    @Test
    public void aLivePreviewOpensButIsNotKeptAsRead() throws Exception {
        Activity page = openModule("news");
        assertShows(page, "新闻发布会", 8000);
        // items of css 3 (live previews) and 1 (entries) are not put in the read history
        click(page, "新闻发布会");
        assertEquals("601", shadowOf(app).getNextStartedActivity().getBundleExtra("extra").getString("id"));
        assertFalse(ReadedUtil.isReaded(Util.getFinalDb(), "news", "601"));
    }

    @Test
    public void aSliderWithNoSlidesYetLeavesTheOtherSectionsShown() throws Exception {
        // a column whose slider (css 2) has no slides yet, above a section that has items
        JsonObject more = server.store().find("news_home", "id", "11").deepCopy();
        more.addProperty("id", 13);
        more.addProperty("column_id", 12);
        JsonObject slider = more.deepCopy();
        slider.addProperty("id", 12);
        slider.getAsJsonArray("data").get(0).getAsJsonObject().addProperty("cssid", 2);
        slider.getAsJsonArray("data").get(0).getAsJsonObject().add("data", new JsonArray());
        server.store().add("news_home", slider);
        server.store().add("news_home", more);
        Activity column = openLink("news/ModStyleListStyle4?&column_id=12&title=专栏");
        assertShows(column, "专栏：河边的菜市场", 8000);
    }

    @Test
    public void aColumnHeaderWhosePictureAlsoNamesAPathShowsThePictureOfItsParts() throws Exception {
        // the header picture of column 7 (host + dir + filepath + filename) with a path beside its parts
        JsonObject files = server.store().get("stylelist_files").getAsJsonObject();
        files.add("column7.png", files.get("icon.png"));
        JsonObject pic = server.store().find("news_home", "id", "7").getAsJsonObject("indexpic");
        pic.addProperty("filename", "column7.png");
        pic.addProperty("path", "/stylelist/files/");
        Activity column = openLink("news/ModStyleListStyle4?&column_id=7&title=专栏");
        assertShows(column, "专栏：河边的菜市场", 8000);
        assertTrue(waitFor(() -> !server.received("/stylelist/files/column7.png").isEmpty(), 5000));
    }

    @Test
    public void whenTheServerFailsTheListShowsTheKeptPageOrElseTheFailure() throws Exception {
        Activity column = openLink("news/ModStyleListStyle4?&column_id=7&title=专栏");
        assertShows(column, "专栏：河边的菜市场", 8000);
        server.stop();
        // a failed refresh keeps the items on screen
        find(column.getWindow().getDecorView(), RecyclerViewLayout.class).onRefresh(false);
        run(3000);
        assertTrue(texts(column).contains("专栏：河边的菜市场"));
        // the page kept from the last answer shows when the list opens again without the server
        Activity again = openLink("news/ModStyleListStyle4?&column_id=7&title=专栏");
        run(3000);
        assertTrue(texts(again).contains("专栏：河边的菜市场"));
        // a list never loaded shows the failure
        Activity other = openLink("news/ModStyleListStyle4?&column_id=8&title=图片");
        run(3000);
        assertTrue(texts(other).contains("加载失败"));
        server = StubServer.start(port(), new File("stubs/server/store"));
    }

    // ---- helpers

    private static int port() throws java.io.IOException {
        return StartApp.AppHost.serverPort();
    }

    /** The main screen, reached from the launcher as a new user does. */
    private Activity startFromLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        return StartApp.AppHost.follow(StartApp.open(launch), 40000);
    }

    /** The screen the app started last, from the given one or from the application. */
    private Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /** The page of a slider at a position. */
    private static View page(SliderImageViewBase slider, int position) {
        ViewPager pager = slider.getPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object lp = pager.getChildAt(i).getLayoutParams();
            if ((int) ReflectionHelpers.getField(lp, "position") == position) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    /** A module in the activity Go2Util hosts modules in (ModuleActivity). */
    private Activity openModule(String sign) throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", sign);
        Go2Util.startExtraModule(app, b);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    private Activity openLink(String outlink) throws Exception {
        Go2Util.goTo(app, "", outlink, "", null);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    private StubServer.Request last(String path) {
        List<StubServer.Request> all = server.received(path);
        return all.get(all.size() - 1);
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View v) {
        return top(v) + v.getHeight();
    }

    private static void run(long ms) throws Exception {
        StartApp.AppHost.idle(ms);
    }

    private static boolean waitFor(BooleanSupplier condition, long ms) throws Exception {
        return StartApp.AppHost.until(condition, ms);
    }

    private static void assertShows(Activity a, String text, long ms) throws Exception {
        assertTrue(text + " not in " + texts(a), waitFor(() -> texts(a).contains(text), ms));
    }

    /** Taps the text as a user does: the nearest view around it that answers a click. */
    private static void click(Activity a, String text) throws Exception {
        View v = textView(a, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap at " + text, v);
        v.performClick();
        run(300);
    }

    /** Taps the cell of a grid (an AdapterView) holding the text. */
    private static void clickGridItem(Activity a, String text) throws Exception {
        View cell = gridCell(a.getWindow().getDecorView(), text);
        assertNotNull("no cell " + text, cell);
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        run(300);
    }

}
