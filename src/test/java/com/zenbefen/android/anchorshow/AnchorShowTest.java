/*
 * Drives the anchor module's screens under Robolectric against a StubServer that setUp starts
 * afresh and tearDown stops, with the signed-in member cleared between tests. Each test opens real
 * activities (the module list, a room, the create, types, passcode and record pages), acts on
 * their views, then checks the screen and what the server saw: its received requests with their
 * params and uploads, and the rows in its store. Some tests first seed the store, add a member
 * token or reroute an endpoint. Helpers build the longer preconditions: startedLive signs in
 * member 2 and starts a push, openCreate and chooseType reach the create page and its type.
 * Pop-ups and floating windows are outside the activity's own views, so window and windowShows
 * search every root view the WindowManager holds.
 */
package com.zenbefen.android.anchorshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static com.zenbefen.android.StartApp.AppHost.until;
import static com.zenbefen.android.StartApp.AppHost.view;
import static com.zenbefen.android.StartApp.AppHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.ModAnchorShowDetailActivity;
import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.aliplayer.HgAliyunPlayerImpl;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/**
 * The anchor-show part (module "anchor"): its list of live rooms and anchors, the tab's ads and
 * follows, a room with its chat, likes and notices, starting a live, the application's passcode,
 * the record page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorShowTest {

    /**
     * Recreated in each setUp, so rows a test adds to its store and routes it overrides do not
     * reach the next test.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Tests rely on rows this server already holds, such as the lives 9001, 9003 and 9012 and
        // the anchor 501.
        server = AnchorScreens.start(app);
    }

    @After
    public void tearDown() {
        // Clears the member that signIn set, so a test that does not sign in runs as a guest even
        // after one that did.
        MemberManager.onUserInfoClear();
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h720dp") // the slides stand atop the anchors
    public void theModuleListsTheRecommendedRoomsAndAnchors() throws Exception {
        Activity module = openModule();
        RecyclerView list = waitForList(module, "推荐主播", 10000);
        List<String> top = StartApp.AppHost.texts(list);
        System.out.println("anchor list top: " + top);

        // the tabs of zbx_sort; the first ("推荐") asks for the recommended rooms (its neighbour's page asks beside it)
        assertTrue(StartApp.AppHost.texts(module.getWindow().getDecorView()).containsAll(Arrays.asList("推荐", "户外", "美食")));
        // ORs over every recorded list request, because the neighbouring tab's page asks the same
        // endpoint too; the check passes if at least one request carried both sort_id 1 and
        // is_recommend 1.
        boolean recommended = false;
        for (StubServer.Request asked : server.received("/anchor/activityList_new")) {
            recommended |= "1".equals(asked.params.get("sort_id")) && "1".equals(asked.params.get("is_recommend"));
        }
        assertTrue(recommended);
        // the recommended anchors, then the popular ones with their fans
        assertTrue(top.containsAll(Arrays.asList("小厨娘林夏", "美食主播", "人气主播", "粉丝 3460", "老周看山")));

        // further down: the recommended rooms with their anchors, not the others
        List<String> rooms = new ArrayList<>();
        // A RecyclerView drops rows that scroll off screen, so the texts are gathered after every
        // 200 px step rather than once at the end; rooms may hold repeats, which containsAll
        // ignores.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 200);
            idle(100);
            rooms.addAll(StartApp.AppHost.texts(list));
        }
        System.out.println("anchor list rooms: " + rooms);
        assertTrue(rooms.containsAll(Arrays.asList("夜游江滩灯光秀", "江边的阿远", "家常红烧肉教学", "古镇手工米糕", "小厨娘林夏")));
        assertFalse(rooms.contains("登顶东山看日出"));

        // the next tab's page (the pager loads it beside the first): only its sort's rooms
        List<String> outdoor = StartApp.AppHost.texts(waitForList(module, "登顶东山看日出", 5000));
        assertTrue(outdoor.contains("夜游江滩灯光秀"));
        assertFalse(outdoor.contains("家常红烧肉教学") || outdoor.contains("推荐主播"));
    }

    @Test
    public void scrollingToTheEndLoadsTheRoomsAfterThoseShown() throws Exception {
        // DEFAULT_COUNT is a static shared by the whole app, so it is saved here and restored in
        // the finally block; otherwise the two-room page size would leak into later tests.
        int pageSize = Variable.DEFAULT_COUNT;
        // With a page of 2, the third room can only appear through a second request, which the
        // scroll below must trigger.
        Variable.DEFAULT_COUNT = 2;
        try {
            RecyclerView list = waitForList(openModule(), "推荐主播", 10000);
            List<String> texts = StartApp.AppHost.texts(list);
            // Scrolls far down and idles 300 ms per round for up to 8 s, until the third room
            // shows or time runs out.
            for (long end = System.currentTimeMillis() + 8000; !texts.contains("古镇手工米糕") && System.currentTimeMillis() < end; ) {
                list.scrollBy(0, 100000);
                idle(300);
                texts = StartApp.AppHost.texts(list);
            }
            assertTrue(texts.contains("古镇手工米糕"));
            assertTrue(texts.contains("家常红烧肉教学"));
            // the next page starts after the two rooms shown, whatever anchor rows stand above them
            List<StubServer.Request> pages = server.received("/anchor/activityList_new");
            // The last page request must start at offset 2, the count of rooms already shown; the
            // anchor rows above them do not add to it.
            assertEquals("2", pages.get(pages.size() - 1).params.get("offset"));
        } finally {
            Variable.DEFAULT_COUNT = pageSize;
        }
    }

    @Test
    public void theTabShowsItsNoticeOnceAndItsFloatingPopUpAndSlidingAds() throws Exception {
        // Overwrites the stored anchor_show_version before the module opens; the notice dialog
        // checked below is expected to show in this run.
        com.zenbefen.android.util.SharedPreferenceService.getInstance(app).put("anchor_show_version", "");
        Activity module = openModule();
        waitFor(module, 10000, "推荐主播");
        // the module's notice, until it is agreed to
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.AppHost.texts(notice.getWindow().getDecorView()).containsAll(List.of("直播须知", "同意", "不同意")));
        StartApp.AppHost.click(notice.getWindow().getDecorView(), "同意");
        assertFalse(notice.isShowing());

        // the floating ad, the pop-up ad (anchor_ad_new "float", "popup") and the sliding ads atop the list
        ImageView floating = (ImageView) view(module, "iv_anchorshow1_float_ad");
        // The floating ad's picture loads after the list, so the check polls for up to 5 s until
        // the ImageView has a drawable.
        assertTrue(until(() -> floating.getDrawable() != null, 5000));
        // The pop-up ad is a separate window, not part of the activity's views, so it is looked up
        // among the WindowManager's views.
        View popUp = window("iv_anchorshow1_ad_popup");
        assertTrue(popUp != null && popUp.isShown());
        StartApp.AppHost.screenshot(module, new File("target/anchor-home.png"));
        RecyclerView list = find(module.getWindow().getDecorView(), "推荐主播");
        // The slide ads sit lower in the list; up to 20 steps of 100 px (2000 px in all) scroll
        // until their view is bound.
        for (int i = 0; i < 20 && view(module, "rv_anchorshow1_slide_ad") == null; i++) {
            list.scrollBy(0, 100);
            idle(100);
        }
        RecyclerView slides = (RecyclerView) view(module, "rv_anchorshow1_slide_ad");
        assertTrue(slides != null && slides.isShown() && slides.getAdapter().getItemCount() > 0);

        // a tapped ad opens its page
        floating.performClick();
        Intent page = shadowOf(module).getNextStartedActivity();
        // The ad's link is its path on the server's base URL; id 73 is the floating ad's id in the
        // server's data.
        assertEquals(server.baseUrl() + "/anchor/ad?id=73", page.getBundleExtra("extra").getString("url"));
    }

    @Test
    public void aSignedInUserFollowsAnAnchorAndItStaysFollowed() throws Exception {
        signIn("1", "tok1", "张三");
        Activity module = openModule();
        waitFor(module, 10000, "推荐主播", "江边的阿远");
        // The follow button is looked up in the row that shows this anchor's name, not by
        // position.
        TextView follow = followOf(module, "江边的阿远");
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(until(() -> "已关注".contentEquals(follow.getText()), 5000));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // 501 is the id that 江边的阿远 carries in the server's data.
        assertEquals("501", server.received("/anchor/anchor_care").get(0).params.get("anchor_id"));

        // opened again, the list says so (the stand-in keeps it for the member)
        module.finish();
        Activity again = openModule();
        waitFor(again, 10000, "推荐主播", "江边的阿远");
        assertEquals("已关注", followOf(again, "江边的阿远").getText().toString());
        assertEquals("关注", followOf(again, "小厨娘林夏").getText().toString());

        // tapped again, the follow is taken back
        followOf(again, "江边的阿远").performClick();
        assertTrue(until(() -> "关注".contentEquals(followOf(again, "江边的阿远").getText()), 5000));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // Unfollowing must delete the member's row from the store, not just change the button's
        // text.
        assertTrue(server.store().where("anchor_cares", "member_id", "1").isEmpty());
    }

    // ---- the rules they rest on

    @Test
    public void aRoomThatIsNoMoreShowsTheFailureView() throws Exception {
        // No live with id 9999 is in the store, so the detail request fails and the room shows its
        // failure view.
        Activity room = room("9999");
        assertTrue(until(() -> view(room, "loading_failure_layout").isShown(), 5000));
        assertFalse(view(room, "anchorshow1_detail_root").isShown());
        // The detail is still asked for, with the id passed in the room's bundle.
        assertEquals("9999", server.received("/anchor/getActivityDetail").get(0).params.get("id"));
    }

    @Test
    public void aViewerWhoIsNotSignedInIsSentToSignInBeforeChatting() throws Exception {
        // No signIn here, and tearDown cleared any earlier member, so the room runs as a guest.
        Activity room = room("9001");
        // a guest is in the room too, by the name the app gives guests
        waitFor(room, 10000, "江边的阿远", "游客 进入直播间");
        StartApp.AppHost.click(room.getWindow().getDecorView(), "说点什么...");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // next returns the activity the room started after the refused tap; its class name is
        // expected to contain Login.
        assertTrue(next(room).getClass().getSimpleName().contains("Login"));
        // The refused comment must never reach the server.
        assertTrue(server.received("/anchor/CreateComment").isEmpty());
    }

    @Test
    public void aRoomOpensWithItsDetailAndASentChatComesBackIntoItsChat() throws Exception {
        signIn("1", "tok1", "张三");
        Activity module = openModule();
        waitFor(module, 10000, "夜游江滩灯光秀");
        // Tapping the room title in the list opens the style-1 detail, the same route that the
        // room helper uses.
        StartApp.AppHost.click(module.getWindow().getDecorView(), "夜游江滩灯光秀");
        Activity room = next(module);
        assertEquals(ModAnchorShowStyle1DetailActivity.class, room.getClass());
        // the detail, the chat so far, the anchor's notices: the newest pops up
        waitFor(room, 10000, "江边的阿远", "直播中", "3522", "张三：灯光真漂亮", "张三 进入直播间");
        // its stream plays: the waiting view goes with the first frame
        assertTrue(until(() -> !view(room, "anchorshow1_detail_waiting_layout").isShown(), 5000));
        // The newest notice is shown in a pop-up window, hence windowShows rather than a view
        // lookup.
        assertTrue(until(() -> windowShows("anchorshow1_notice_content", "今晚八点灯光秀准时开始"), 5000));
        StartApp.AppHost.screenshot(room, new File("target/anchor-room.png"));

        ((EditText) view(room, "et_content")).setText("码头在哪");
        view(room, "btn_send").performClick();
        waitFor(room, 10000, "张三：码头在哪");
        // The sent comment reaches the server with its text in content and comes back into the
        // chat prefixed by the member's name.
        assertEquals("码头在哪", server.received("/anchor/CreateComment").get(0).params.get("content"));

        // likes: a tap on the video sends a heart up, and the room's count takes it in
        view(room, "anchorshow1_detail_video_layout").performClick();
        view(room, "anchorshow1_detail_video_layout").performClick();
        waitFor(room, 15000, "122");
        // At least one updateHeartCount request must carry xin_num 2, so the two taps are reported
        // together, not as two requests of 1.
        assertTrue(server.received("/anchor/updateHeartCount").stream().anyMatch(r -> "2".equals(r.params.get("xin_num"))));

        // a notice the anchor publishes reaches the room over the live socket
        signInOnTheStandIn("2", "tok2");
        // The notice is published straight to the server over HTTP, not through the app, and must
        // reach the open room by its live socket.
        post("/anchor/createAnnouncement?access_token=tok2&activity_id=9001&content=" + java.net.URLEncoder.encode("九点加场烟花", "UTF-8"));
        assertTrue(until(() -> windowShows("anchorshow1_notice_content", "九点加场烟花"), 5000));
        StartApp.AppHost.screenshot(room, new File("target/anchor-room-chat.png"));
    }

    @Test
    public void aRoomWhoseChatConfigIsRefusedStillShowsItsChatSoFar() throws Exception {
        // the official notice's config answers with an error: the chat so far still loads
        server.route("/anchor/getConfigDetail", (req, store) -> "{\"ErrorCode\":\"SYSTEM_BUSY\",\"ErrorText\":\"系统繁忙\"}");
        Activity room = room("9001");
        waitFor(room, 10000, "江边的阿远", "张三：灯光真漂亮");
    }

    @Test
    public void aRecordedRoomOffersItsViewerNoRefresh() throws Exception {
        // deepCopy keeps the stored row of 9001 unchanged while the copy becomes a new live 9006.
        JsonObject recorded = server.store().find("anchor_activities", "id", "9001").deepCopy();
        recorded.addProperty("id", "9006");
        // time_status 2 marks the copy as a live that has ended; 1 is what the start of a push
        // sets.
        recorded.addProperty("time_status", 2);
        server.store().add("anchor_activities", recorded);
        Activity room = room("9006");
        waitFor(room, 10000, "江边的阿远");
        // the viewer's menu: the refresh, which an ended live does not offer, and the more button
        ViewGroup menu = (ViewGroup) view(room, "anchorshow1_menu_root");
        // The menu holds two children: the refresh at index 0 must be hidden and the more button
        // at index 1 shown.
        assertEquals(2, menu.getChildCount());
        assertFalse(menu.getChildAt(0).isShown());
        assertTrue(menu.getChildAt(1).isShown());
    }

    @Test
    public void aSlideOfTheTabOpensItsLivesDetailAndPlaysItsStream() throws Exception {
        Activity module = openModule();
        waitFor(module, 10000, "推荐主播");
        // the second slide's picture: its outlink (anchor/ModAnchorShowDetail?id=9012)
        androidx.viewpager.widget.ViewPager slides = StartApp.AppHost.find(module.getWindow().getDecorView(),
                com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase.class).getPager();
        // Jumps to slide index 1 without animation, so no scroll has to finish first.
        slides.setCurrentItem(1, false);
        assertTrue(StartApp.AppHost.texts(module).contains("春茶现采现炒"));
        // A ViewPager keeps neighbouring slides laid out too; only the child whose left edge
        // equals the pager's scrollX is on screen, so only that one is clicked.
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                ((com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem) slides.getChildAt(i)).getImageView().performClick();
            }
        }
        Activity detail = next(module);
        assertEquals(ModAnchorShowDetailActivity.class, detail.getClass());
        waitFor(detail, 10000, "茶山阿梅", "直播中", "游客 进入直播间");
        assertEquals("9012", server.received("/anchor/getActivityDetail").get(0).params.get("id"));
        // the player plays the live's own stream, which it read from the stand-in
        HgAliyunPlayerImpl player = ReflectionHelpers.getField(detail, "videoPlayer");
        assertTrue(until(player::isPlaying, 5000));
        assertEquals(server.baseUrl() + "/anchor/stream/9012.m3u8", ReflectionHelpers.getField(player, "url"));
        // The stream URL must be fetched exactly once.
        assertEquals(1, server.received("/anchor/stream/9012.m3u8").size());
        StartApp.AppHost.screenshot(detail, new File("target/anchor-detail.png"));
    }

    @Test
    public void aRoomLeftAndReturnedToPlaysItsStreamAgain() throws Exception {
        // Builds the detail through an ActivityController rather than the room helper, so the test
        // can drive pause and resume itself.
        Bundle b = new Bundle();
        b.putString("sign", "anchor");
        b.putString("id", "9012");
        Go2Util.startDetailActivity(app, "anchor", "ModAnchorShowDetail", null, b);
        org.robolectric.android.controller.ActivityController<?> controller = org.robolectric.Robolectric
                .buildActivity(ModAnchorShowDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Activity room = (Activity) controller.get();
        waitFor(room, 10000, "茶山阿梅");
        HgAliyunPlayerImpl player = ReflectionHelpers.getField(room, "videoPlayer");
        assertTrue(until(player::isPlaying, 5000));
        // Pausing the activity must stop the player, and resuming must start it again within 5 s.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(until(player::isPlaying, 5000));
    }

    @Test
    public void leavingASellingRoomKeepsItsVideoPlayingInTheSmallWindow() throws Exception {
        // Lets the app draw over other apps, so the small floating window below can open.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Bundle b = new Bundle();
        b.putString("sign", "anchor");
        b.putString("id", "9001");
        Go2Util.startDetailActivity(app, "anchor", "ModAnchorShowStyle1Detail", null, b);
        org.robolectric.android.controller.ActivityController<?> controller = org.robolectric.Robolectric
                .buildActivity(ModAnchorShowStyle1DetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Activity room = (Activity) controller.get();
        waitFor(room, 10000, "江滩夜游船票");
        HgAliyunPlayerImpl player = ReflectionHelpers.getField(room, "videoPlayer");
        assertTrue(until(player::isPlaying, 5000));

        // the goods on screen open their page over the room
        StartApp.AppHost.click(room.getWindow().getDecorView(), "江滩夜游船票");
        // The goods page opens over the room; pause then stop puts the room in the background as
        // that page would.
        next(room);
        controller.pause().stop();
        // The small window is not in the room's views, so it is found in the WindowManager,
        // polling for up to 3 s.
        assertTrue(until(() -> window("live_status") != null, 3000));
        // at its layout's small size (100dp x 178dp), not over the whole page
        float dp = room.getResources().getDisplayMetrics().density;
        assertTrue(until(() -> window("live_status").getWidth() == Math.round(100 * dp) && window("live_status").getHeight() == Math.round(178 * dp), 3000));
        assertEquals("直播中", ((TextView) window("live_status").findViewById(
                room.getResources().getIdentifier("live_status", "id", room.getPackageName()))).getText().toString());
        // The video keeps playing while the room is hidden and the small window shows.
        assertTrue(player.isPlaying());

        // its close button stops the video with the window
        window("live_close").findViewById(room.getResources().getIdentifier("live_close", "id", room.getPackageName())).performClick();
        idle(300);
        assertFalse(player.isPlaying());
        // After the close the window has been removed from the WindowManager, so the lookup gives
        // null.
        assertEquals(null, window("live_status"));
    }

    @Test
    public void anAnchorStartsALiveAndItsStreamIsPushed() throws Exception {
        Activity room = startedLive();
        JsonObject live = server.store().find("anchor_activities", "id", "9005");
        // The start of the push is reported to the server with the live's id and time_status 1.
        StubServer.Request status = server.received("/anchor/setActivityTimeStatus").get(0);
        assertEquals("9005", status.params.get("activity_id"));
        assertEquals("1", status.params.get("time_status"));
        // The store's row for 9005 must change as well, not just receive the request.
        assertEquals(1, live.get("time_status").getAsInt());
        idle(500);
        StartApp.AppHost.screenshot(room, new File("target/anchor-live.png"));
        // the live's top shows its close, which asks before ending the live
        assertTrue(view(room, "anchorshow1_push_close").isShown());
        view(room, "anchorshow1_push_close").performClick();
        // The end of the live is confirmed first in a dialog window whose tv_message holds the
        // question.
        assertTrue(until(() -> windowShows("tv_message", "确定结束直播吗？"), 5000));
    }

    @Test
    public void theLivesAudienceCountShowsItsIcon() throws Exception {
        Activity room = startedLive();
        // the top of the anchor's live: its audience count with the audience icon
        assertTrue(until(() -> view(room, "anchorshow1_detail_topview_anchor_live_topview") != null, 5000));
        TextView count = view(room, "anchorshow1_detail_topview_anchor_live_topview").findViewById(
                app.getResources().getIdentifier("anchorshow1_audience_num", "id", app.getPackageName()));
        assertTrue(count.isShown());
        // Index 0 of the compound drawables is the left one, the audience icon; its bounds must be
        // 28 dp by 14 dp.
        android.graphics.Rect icon = count.getCompoundDrawables()[0].getBounds();
        float dp = room.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(28 * dp), icon.width());
        assertEquals(Math.round(14 * dp), icon.height());
    }

    @Test
    public void theAnchorsMirrorControlMirrorsThePushAsItShows() throws Exception {
        Activity room = startedLive();
        idle(500);
        // the live's function menu: its mirror, shown on at the start
        View menu = ((com.zenbefen.android.factory.view.AnchorShow1DetailBottomView) room.findViewById(
                app.getResources().getIdentifier("anchorshow1_detail_bottom_view", "id", app.getPackageName()))).getHostMenu();
        menu.performClick();
        View mirror = window("anchorshow1_video_mirror_view").findViewById(app.getResources().getIdentifier("anchorshow1_video_mirror_view", "id", app.getPackageName()));
        assertTrue(mirror.isSelected());
        // Reads the pusher inside livePusher by reflection, so the toggle's state can be matched
        // against the pusher's pushMirror flag.
        Object pusher = ReflectionHelpers.getField(ReflectionHelpers.getField(room, "livePusher"), "pusher");
        // Each tap flips both the toggle's selection and the pusher's pushMirror flag; the test
        // flips it off, then on again.
        mirror.performClick();
        assertFalse(mirror.isSelected());
        assertFalse(ReflectionHelpers.<Boolean>getField(pusher, "pushMirror"));
        idle(600);
        mirror.performClick();
        assertTrue(mirror.isSelected());
        assertTrue(ReflectionHelpers.<Boolean>getField(pusher, "pushMirror"));
    }

    @Test
    public void theTypesPageListsTheLiveTypesAndTheChosenOneComesBack() throws Exception {
        Activity create = openCreate();
        // Picks 美食 on the types page; the create page's type field must then show that type.
        Activity types = chooseType(create, "美食");
        assertTrue(StartApp.AppHost.texts(types.getWindow().getDecorView()).containsAll(List.of("户外", "美食")));
        // The types page lists the live types but not 推荐, which is only the module's first list
        // tab.
        assertFalse(StartApp.AppHost.texts(types.getWindow().getDecorView()).contains("推荐"));
        assertEquals("美食", ((TextView) view(create, "anchorshow1_create_live_detail_type")).getText().toString());
    }

    @Test
    public void aLiveIsCreatedOnceItsFieldsAreFilledAndIsListedUnderItsType() throws Exception {
        Activity create = openCreate();
        StartApp.AppHost.screenshot(create, new File("target/anchor-create.png"));
        // each empty field is refused in turn: title, start time, cover
        StartApp.AppHost.click(create.getWindow().getDecorView(), "发布");
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) view(create, "anchorshow1_create_live_detail_title")).setText("江滩烟花夜");
        idle(600);
        StartApp.AppHost.click(create.getWindow().getDecorView(), "发布");
        assertEquals("请选择开播时间", ShadowToast.getTextOfLatestToast());
        view(create, "anchorshow1_create_live_detail_time_view").performClick();
        // Accepts the time picker's preselected time with OK; the value actually sent is read back
        // from the request later.
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        chooseType(create, "户外");
        idle(600);
        StartApp.AppHost.click(create.getWindow().getDecorView(), "发布");
        assertEquals("请上传直播封面", ShadowToast.getTextOfLatestToast());
        // No create request may be sent while any field is still missing.
        assertTrue(server.received("/anchor/createActivity").isEmpty());

        // a cover from the album
        shadowOf(app).grantPermissions(com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission());
        view(create, "anchorshow1_create_live_detail_cover").performClick();
        // the app says what the camera is for, then offers the camera or the album
        ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("privacy_txt_commit", "id", app.getPackageName())).performClick();
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // Writes a 160 by 90 red PNG to the cache and returns its file Uri as the result of the
        // picker the page started, as if the album had chosen it.
        File picture = new File(app.getCacheDir(), "cover.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        idle(600);
        StartApp.AppHost.click(create.getWindow().getDecorView(), "发布");
        assertTrue(until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        StubServer.Request sent = server.received("/anchor/createActivity").get(0);
        assertEquals("江滩烟花夜", sent.params.get("title"));
        // 户外 was chosen, and 2 is the sort_id the page sends for it.
        assertEquals("2", sent.params.get("sort_id"));
        // The cover goes up as exactly one file under the indexpic field.
        assertEquals(1, sent.uploads.get("indexpic").size());

        // the module lists it under its type (the tab beside the first)
        Activity module = openModule();
        // The new live must show in the neighbouring tab's page, next to the outdoor room already
        // there.
        waitFor(module, 10000, "推荐主播", "登顶东山看日出", "江滩烟花夜");
        // its room shows the start time chosen on the page
        StartApp.AppHost.click(module.getWindow().getDecorView(), "江滩烟花夜");
        // The room opened from the list must show the start_time value that was sent when the live
        // was created.
        waitFor(next(module), 10000, "开播时间：" + sent.params.get("start_time"));
    }

    @Test
    public void thePasscodeOfTheApplicationLeadsToTheIdentityPage() throws Exception {
        signIn("1", "tok1", "张三");
        Activity module = openModule();
        View apply = view(module, "iv_anchorshow1_apply_for_anchor");
        // The apply button must show and the apply status must have been checked before it is
        // tapped.
        assertTrue(until(() -> apply.isShown() && server.received("/anchor/check_anchor_apply_status").size() > 0, 10000));
        idle(300);
        apply.performClick();
        Activity passcode = next(module);
        assertEquals("ModAnchorShowStyle1PasscodeActivity", passcode.getClass().getSimpleName());
        ((EditText) view(passcode, "et_anchorshow1_mobile")).setText("13800138000");
        StartApp.AppHost.click(passcode.getWindow().getDecorView(), "获取验证码");
        // Asking for a code adds a row to member_codes; the code sent later is read from that row.
        assertTrue(until(() -> server.store().list("member_codes").size() > 0, 5000));
        StartApp.AppHost.screenshot(passcode, new File("target/anchor-passcode.png"));

        ((EditText) view(passcode, "et_anchorshow1_passcode")).setText("000000");
        view(passcode, "btn_anchorshow1_passcode_confirm").performClick();
        assertTrue(until(() -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String code = server.store().list("member_codes").get(0).getAsJsonObject().get("code").getAsString();
        ((EditText) view(passcode, "et_anchorshow1_passcode")).setText(code);
        idle(600);
        view(passcode, "btn_anchorshow1_passcode_confirm").performClick();
        Activity profile = next(passcode);
        assertEquals("ModAnchorShowStyle1AuthenticationProfileActivity", profile.getClass().getSimpleName());
        // The passcode page finishes once the identity page opens, so going back does not return
        // to it.
        assertTrue(passcode.isFinishing());
        StartApp.AppHost.screenshot(profile, new File("target/anchor-profile.png"));
    }

    @Test
    public void theRecordPageListsTheRoomsVisited() throws Exception {
        Activity module = openModule();
        waitFor(module, 10000, "夜游江滩灯光秀");
        StartApp.AppHost.click(module.getWindow().getDecorView(), "夜游江滩灯光秀");
        Activity room = next(module);
        waitFor(room, 10000, "江边的阿远");
        // Finishing the room returns to the module, whose action bar opens the record page.
        room.finish();

        view(module, "anchorshow1_actionbar_history").performClick();
        Activity record = next(module);
        List<String> shown = waitFor(record, 10000, "浏览记录", "夜游江滩灯光秀");
        // Only the room visited is recorded; a room that was never opened must not be listed.
        assertFalse(shown.contains("家常红烧肉教学"));
        StartApp.AppHost.screenshot(record, new File("target/anchor-record.png"));
    }

    /** The room of a live of the anchor of member 2, started by its anchor from its more button. */
    private Activity startedLive() throws Exception {
        // Member 2 is signed in and given a members row, which the room is expected to read for
        // the anchor's name.
        signIn("2", "tok2", "阿远");
        JsonObject member = new JsonObject();
        member.addProperty("member_id", "2");
        member.addProperty("nick_name", "阿远");
        server.store().add("members", member);
        // a live of the member's anchor that waits to start, as createActivity keeps it
        JsonObject live = server.store().find("anchor_activities", "id", "9003").deepCopy();
        live.addProperty("id", "9005");
        live.addProperty("anchor_id", "501");
        live.addProperty("status", 2);
        server.store().add("anchor_activities", live);
        // the camera, microphone and the rest were allowed before
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_PHONE_STATE");
        Activity room = room("9005");
        // the anchor's own room, before its start: the more button offers the start of the push
        assertTrue(until(() -> view(room, "anchorshow1_video_more") != null && view(room, "anchorshow1_video_more").isShown(), 10000));
        view(room, "anchorshow1_video_more").performClick();
        window("anchorshow1_start_push").findViewById(app.getResources().getIdentifier("anchorshow1_start_push", "id", app.getPackageName())).performClick();
        // the pusher reports the push started: the room goes live on the stand-in
        assertTrue(until(() -> !server.received("/anchor/setActivityTimeStatus").isEmpty(), 5000));
        return room;
    }

    private void signIn(String memberId, String token, String name) {
        // Signs the member in through the app host against this server; the last argument is
        // passed as null.
        StartApp.AppHost.signIn(server, memberId, token, name, null);
    }

    /** The create page, from the tab's create button of an anchor (member 2 is anchor 501). */
    private Activity openCreate() throws Exception {
        signIn("2", "tok2", "阿远");
        Activity module = openModule();
        View create = view(module, "iv_anchorshow1_create_live");
        // The create button shows only once the module knows the member is an anchor, so the click
        // waits for it.
        assertTrue(until(create::isShown, 10000));
        create.performClick();
        Activity page = next(module);
        assertEquals("ModAnchorShowStyle1CreateActivity", page.getClass().getSimpleName());
        return page;
    }

    /** Chooses the type on the types page the create page's type row opens; returns that page. */
    private Activity chooseType(Activity create, String type) throws Exception {
        // The type row opens the types page; the chosen type and 确定 close it, and the page must be
        // finishing within 300 ms.
        view(create, "anchorshow1_create_live_detail_type_view").performClick();
        Activity types = next(create);
        waitFor(types, 10000, type);
        StartApp.AppHost.screenshot(types, new File("target/anchor-types.png"));
        StartApp.AppHost.click(types.getWindow().getDecorView(), type);
        StartApp.AppHost.click(types.getWindow().getDecorView(), "确定");
        idle(300);
        assertTrue(types.isFinishing());
        return types;
    }

    /** The follow button beside the anchor in the recommended anchors. */
    private static TextView followOf(Activity a, String anchor) {
        // Goes through the direct children of content_layout and takes the first whose texts
        // contain the anchor's name; that row's tv_anchorshow1_anchor_order is the follow button.
        ViewGroup anchors = (ViewGroup) view(a, "content_layout");
        for (int i = 0; i < anchors.getChildCount(); i++) {
            if (StartApp.AppHost.texts(anchors.getChildAt(i)).contains(anchor)) {
                return anchors.getChildAt(i).findViewById(a.getResources().getIdentifier("tv_anchorshow1_anchor_order", "id", a.getPackageName()));
            }
        }
        // No row holds the name: the test fails here rather than clicking a wrong button.
        throw new AssertionError("no recommended anchor " + anchor);
    }

    /** The window (pop-up, floating window) whose view has the id, or null. */
    private View window(String id) {
        // Returns the first root view, in the WindowManager's order, that contains a view with the
        // id; the id is resolved by name in the app's package.
        for (View v : windows()) {
            if (v.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())) != null) {
                return v;
            }
        }
        return null;
    }

    /** Whether a window with a view of the id shows the text. */
    private boolean windowShows(String id, String text) {
        // Both must hold in the same window: a view with the id and the text somewhere in that
        // window's views.
        for (View v : windows()) {
            if (v.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())) != null
                    && StartApp.AppHost.texts(v).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every root view the WindowManager holds, read from its Robolectric shadow: the activity
     * windows, dialogs, pop-ups and floating windows alike.
     */
    private List<View> windows() {
        android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** A member signed in on another phone: the stand-in knows its token. */
    private void signInOnTheStandIn(String memberId, String token) {
        // Adds a token row to the store, so the server accepts requests with this token for this
        // member.
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("member_id", memberId);
        server.store().add("member_tokens", t);
    }

    private void post(String path) throws Exception {
        // Sends a plain HTTP request from the test itself to the server and fails unless the reply
        // is 200.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The room of the live as a list of the module opens it. */
    private Activity room(String id) throws Exception {
        // Builds the detail's intent with only an id, as the module's list does, then opens the
        // activity that intent started.
        Bundle b = new Bundle();
        b.putString("id", id);
        Go2Util.startDetailActivity(app, "anchor", "ModAnchorShowStyle1Detail", null, b);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    private Activity openModule() throws Exception {
        return AnchorScreens.openModule(app);
    }

    /** The list of the module's pages that shows the text (waiting for it to load). */
    private RecyclerView waitForList(Activity a, String text, long ms) throws Exception {
        // Searches the whole window, since the module's pages are separate lists within it.
        return waitForList(a.getWindow().getDecorView(), text, ms);
    }

    /**
     * Idles 100 ms a round until a list shows the text or the time runs out, then fails and lists
     * every text shown to help diagnosis.
     */
    private RecyclerView waitForList(View root, String text, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(100);
            RecyclerView list = find(root, text);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no list shows " + text + ": " + StartApp.AppHost.texts(root));
    }

    /**
     * Depth first, checking a RecyclerView before its children, so an outer list whose texts
     * contain the text is returned before any list nested in it.
     */
    private RecyclerView find(View v, String text) {
        if (v instanceof RecyclerView && StartApp.AppHost.texts(v).contains(text)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * The activity started from the given one, waiting up to 5 s for it.
     */
    private Activity next(Activity from) throws Exception {
        return StartApp.AppHost.next(from, 5000);
    }
}
