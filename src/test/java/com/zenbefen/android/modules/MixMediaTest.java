package com.zenbefen.android.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenbefen.android.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The radio/TV part: the module "mixmedia" (ModMixMediaStyle3), its live channels and VOD columns, a channel's detail. */
@RunWith(RobolectricTestRunner.class)
public class MixMediaTest {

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
        // the live channels with their current programmes, then (further down) the VOD columns
        Screens.waitFor(module, 10000, "城市新闻频道", "正午播报", "音乐之声广播", "午后金曲");
        Screens.waitForRequest(server, "/mixmedia/column", 1, 5000);
        // a tap on the first channel (its page opens below), then further down the VOD columns
        StartApp.AppHost.click(module.getWindow().getDecorView(), "城市新闻频道");
        Screens.scrollUntil(module, 5000, "健康大讲堂", "美食寻味记", "老城往事");
        Activity channel = Screens.next(module, 5000);
        // the player above today's programmes of the channel
        Screens.waitFor(channel, 10000, "早间新闻", "正午播报", "城市故事");
        assertEquals("31", server.received("/mixmedia/channel_detail").get(0).params.get("channel_id"));
        assertEquals("0", server.received("/mixmedia/program").get(0).params.get("zone"));
    }
}
