package com.zenbefen.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.JiFenCenterActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.ListViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The gold mall (module "goldmall"): the credits centre the app's lists link to as goldmall/JiFenCenter. */
@RunWith(RobolectricTestRunner.class)
public class GoldMallTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(System.getProperty("app.server")).getPort(), new File("stubs/server/store"));
        app = RuntimeEnvironment.getApplication();
        StartApp.AppHost.startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // as the welcome screen does before any module opens
        ConfigureUtils.init();
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
    }

    @After
    public void tearDown() {
        MemberManager.onUserInfoClear();
        server.stop();
    }

    @Test
    public void theCreditsCentreShowsThePointsAndTheLogAndOpensTheShop() throws Exception {
        // member 1 signed in, as a login answer leaves the app
        JsonObject token = new JsonObject();
        token.addProperty("token", "tok1");
        token.addProperty("member_id", "1");
        server.store().add("member_tokens", token);
        UserBean user = new UserBean();
        user.setMember_id("1");
        user.setAccess_token("tok1");
        user.setMobile("13800138000");
        MemberManager.onUserLogin(app, user);

        Go2Util.goTo(app, "", "goldmall/JiFenCenter", "", null);
        Activity centre = StartApp.open(shadowOf(app).getNextStartedActivity());
        assertEquals(JiFenCenterActivity.class, centre.getClass());
        ListViewLayout list = find(centre.getWindow().getDecorView(), ListViewLayout.class);
        List<String> log = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; !log.contains("完善资料") && System.currentTimeMillis() < end; ) {
            idle(200);
            log = rows(list);
        }
        System.out.println("credits log: " + log);
        // the balance of the member (m_member) and the log, newest day first, records signed
        assertTrue(StartApp.AppHost.texts(centre.getWindow().getDecorView()).contains("125"));
        assertEquals("2026-12-14", log.get(0));
        assertTrue(log.containsAll(java.util.Arrays.asList("完善资料", "+150", "兑换保温杯", "-60", "2026-12-10", "每日签到", "+5")));
        StubServer.Request asked = server.received("/goldmall/m_credit_log").get(0);
        assertEquals("tok1", asked.param("access_token", ""));
        assertEquals("0", asked.param("offset", ""));

        // the shop button (the module's solidify holds "creditsshop") opens the shop's page
        View shop = centre.findViewById(R.id.jifeng_shop_btn);
        assertEquals(View.VISIBLE, shop.getVisibility());
        shop.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the shop button opened nothing", next);
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity web = StartApp.open(next);
        idle(1000);
        String link = shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(link, link.startsWith(server.baseUrl() + "/goldmall/shop"));
        // what the browser then shows: the goods with their prices
        String page;
        try (InputStream in = new URL(link).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("不锈钢保温杯 60积分"));
    }

    /** The texts the list's rows show, as its adapter makes them. */
    private static List<String> rows(ListViewLayout list) {
        List<String> out = new ArrayList<>();
        BaseAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.addAll(StartApp.AppHost.texts(a.getView(i, null, list.getListView())));
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
