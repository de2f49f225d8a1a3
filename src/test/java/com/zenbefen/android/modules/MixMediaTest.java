/*
 * Checks the radio and TV module screens under Robolectric with native graphics, so the
 * screenshots written to target/screens are real renders. Each test opens the module against a
 * fresh stub server, taps through channels, columns or slider pictures, and asserts on the texts
 * shown, the request params and the media files fetched. onAir works out the programme expected
 * now from the store's schedule and the current clock. slider, tapSlide and playing poll the view
 * tree through find for up to ten seconds, failing with the screen's texts.
 */
package com.zenbefen.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalTime;

import stub.server.StubServer;

/** The radio/TV part: the module "mixmedia" (ModMixMediaStyle3), its live channels and VOD columns, a channel's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixMediaTest {

    /**
     * Started in setUp and stopped in tearDown, so request counts such as the single media fetch
     * refer to one test only.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theModuleShowsItsChannelsAndAChannelOpensWithItsProgrammes() throws Exception {
        Activity module = Screens.openModule("mixmedia");
        // the live channels with the programmes on air now, then (further down) the VOD columns
        Screens.waitFor(module, 10000, "城市新闻频道", onAir("31"), "音乐之声广播", onAir("32"));
        // Waits for the column request, so the screenshot shows the VOD columns loaded as well.
        Screens.waitForRequest(server, "/mixmedia/column", 1, 5000);
        StartApp.AppHost.screenshot(module, new File("target/screens/mixmedia.png"));
        // a tap on the first channel (its page opens below), then further down the VOD columns
        StartApp.AppHost.click(module.getWindow().getDecorView(), "城市新闻频道");
        // The channel page opened by the tap is picked up only after this scroll has run on the
        // list.
        Screens.scrollUntil(module, 5000, "健康大讲堂", "美食寻味记", "老城往事");
        Activity channel = Screens.next(module, 5000);
        // the player above today's programmes of the channel
        Screens.waitFor(channel, 10000, "早间新闻", "正午播报", "城市故事");
        StartApp.AppHost.screenshot(channel, new File("target/screens/mixmedia-tv.png"));
        // The detail asks for the tapped channel, and the programme request uses zone 0.
        assertEquals("31", server.received("/mixmedia/channel_detail").get(0).params.get("channel_id"));
        assertEquals("0", server.received("/mixmedia/program").get(0).params.get("zone"));
    }

    @Test
    public void aRadioChannelShowsItsProgrammeList() throws Exception {
        Activity module = Screens.openModule("mixmedia");
        Screens.waitFor(module, 10000, "音乐之声广播");
        StartApp.AppHost.click(module.getWindow().getDecorView(), "音乐之声广播");
        Activity channel = Screens.next(module, 5000);
        Screens.waitFor(channel, 10000, "早安音乐", "午后金曲", "音乐下午茶");
        Screens.idle(500);
        StartApp.AppHost.screenshot(channel, new File("target/screens/mixmedia-radio.png"));
        // the programme list lies within the screen, below the channel's picture
        ListView list = Screens.inRowOf(channel.getWindow().getDecorView(), "午后金曲", ListView.class);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // A positive height and a top above the window's bottom mean that some of the list is
        // actually on screen.
        assertTrue(list.getHeight() > 0 && at[1] < channel.getWindow().getDecorView().getHeight());
        assertEquals("32", server.received("/mixmedia/program").get(0).params.get("channel_id"));
    }

    @Test
    public void aColumnListsItsVideosAndOnePlaysInItsDetail() throws Exception {
        Activity module = Screens.openModule("mixmedia");
        Screens.scrollUntil(module, 10000, "健康大讲堂");
        StartApp.AppHost.click(module.getWindow().getDecorView(), "健康大讲堂");
        Activity column = Screens.next(module, 5000);
        Screens.waitFor(column, 10000, "冬季养生话进补", "颈椎保健操");
        // The column request names the tapped column's id, 41.
        assertEquals("41", Screens.waitForRequest(server, "/mixmedia/vod", 1, 5000).params.get("column_id"));
        StartApp.AppHost.screenshot(column, new File("target/screens/mixmedia-column.png"));
        StartApp.AppHost.click(column.getWindow().getDecorView(), "冬季养生话进补");
        Activity detail = Screens.next(column, 5000);
        // the video plays; the other video of the column is listed below it
        playing(detail);
        Screens.waitFor(detail, 5000, "冬季养生话进补", "颈椎保健操");
        // The item request names the tapped video, and its media file is fetched exactly once
        // while it plays.
        assertEquals("4101", server.received("/mixmedia/item").get(0).params.get("id"));
        assertEquals(1, server.received("/mixmedia/media/4101.mp4").size());
        StartApp.AppHost.screenshot(detail, new File("target/screens/mixmedia-vod1.png"));
    }

    @Test
    public void theSliderLeadsToTheMixedListWhoseFeaturedVideoPlays() throws Exception {
        Activity module = Screens.openModule("mixmedia");
        SliderImageViewBase slider = slider(module);
        Screens.waitFor(module, 5000, "精品栏目");
        tapSlide(slider, 0);
        Activity mixed = Screens.next(module, 5000);
        // the featured columns with their newest videos, then every column
        Screens.waitFor(mixed, 10000, "健康大讲堂", "冬季养生话进补", "美食寻味记", "老街小吃探店");
        Screens.scrollUntil(mixed, 5000, "老城往事");
        StartApp.AppHost.screenshot(mixed, new File("target/screens/mixmedia-mixlist.png"));
        StartApp.AppHost.click(mixed.getWindow().getDecorView(), "老街小吃探店");
        Activity detail = Screens.next(mixed, 5000);
        // Videos opened from the mixed list use this detail page and not the column's one.
        assertEquals("ModMixMediaStyle3VodDetail3Activity", detail.getClass().getSimpleName());
        playing(detail);
        Screens.waitFor(detail, 5000, "老街小吃探店", "家常红烧肉");
        assertEquals(1, server.received("/mixmedia/media/4201.mp4").size());
        StartApp.AppHost.screenshot(detail, new File("target/screens/mixmedia-vod3.png"));
    }

    @Test
    public void theSlidesOpenTheMixedListPagesOfTheModule() throws Exception {
        Activity module = Screens.openModule("mixmedia");
        SliderImageViewBase slider = slider(module);
        for (int i = 1; i <= 2; i++) {
            tapSlide(slider, i);
            Activity page = Screens.next(module, 5000);
            Screens.waitFor(page, 10000, "冬季养生话进补", "老街小吃探店");
            StartApp.AppHost.screenshot(page, new File("target/screens/mixmedia-slide" + i + ".png"));
        }
        // Each of the two slides tapped makes one request for the mixed list.
        assertEquals(2, server.received("/mixmedia/column_newklb").size());
    }

    /** The programme of the channel's daily list on air now. */
    private String onAir(String channelId) {
        // The times are compared as strings, which holds when start and end share the same
        // zero-padded hours-and-minutes form. At now "08:30:12.5", a programme from "08:00" to
        // "09:00" matches: start is not after now and end is after it, so the start is included
        // and the end is not.
        String now = LocalTime.now().toString();
        for (JsonElement e : server.store().list("mixmedia_programs")) {
            JsonObject p = e.getAsJsonObject();
            if (channelId.equals(p.get("channel_id").getAsString()) && p.get("start").getAsString().compareTo(now) <= 0
                    && now.compareTo(p.get("end").getAsString()) < 0) {
                return p.get("theme").getAsString();
            }
        }
        // A gap in the day's schedule at the current time fails the test here instead of making
        // the wait search for a wrong text.
        throw new AssertionError("nothing on air on " + channelId);
    }

    private static SliderImageViewBase slider(Activity module) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        SliderImageViewBase slider;
        // The slider may exist before it is laid out, so the loop waits until one is found and
        // shown, checking every 100 ms for up to ten seconds.
        while ((slider = find(module.getWindow().getDecorView(), SliderImageViewBase.class)) == null || !slider.isShown()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no slider in " + StartApp.AppHost.texts(module.getWindow().getDecorView()));
            }
            Screens.idle(100);
        }
        return slider;
    }

    /** Turns the slider to the slide and taps its picture. */
    private static void tapSlide(SliderImageViewBase slider, int index) throws Exception {
        // Jumps without a smooth scroll, so the slide is current at once.
        slider.getPager().setCurrentItem(index, false);
        Screens.idle(200);
        // infoForPosition is read from the pager by reflection; its "object" is the page view for
        // that slide, and the first ImageView inside it takes the tap.
        Object page = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(slider.getPager(), "infoForPosition",
                ReflectionHelpers.ClassParameter.from(int.class, index)), "object");
        find((View) page, android.widget.ImageView.class).performClick();
    }

    private static void playing(Activity page) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        VideoPlayerBase player;
        // Waits until a player exists and reports playing, checking every 100 ms for up to ten
        // seconds.
        while ((player = find(page.getWindow().getDecorView(), VideoPlayerBase.class)) == null || !player.isPlaying()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing plays on " + StartApp.AppHost.texts(page.getWindow().getDecorView()));
            }
            Screens.idle(100);
        }
    }

    /**
     * Depth-first search that checks the view itself before its children in order; it returns the
     * first match, or null when no view in the tree has that type.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
