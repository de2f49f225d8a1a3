/*
 * Tests the gold mall module against a stub server whose store holds the member, the goods, the
 * credit log, the addresses and the orders. Each test signs member 1 in with token tok1, opens a
 * mall screen through Go2Util, then follows each started screen by polling both the screen and the
 * application for the next intent. Screens load asynchronously, so every check is preceded by a 10
 * s poll on the shown texts, the adapter's rows or the server's request log. Final checks compare
 * the request parameters and the store's records with what the pages showed.
 */
package com.zenbefen.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static com.zenbefen.android.StartApp.AppHost.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.JiFenCenterActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.ListViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The gold mall (module "goldmall"): the credits centre the app's lists link to as
 * goldmall/JiFenCenter, the mall's home, the member's addresses and an order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldMallTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // as the welcome screen does before any module opens
        server = StartApp.AppHost.startApp();
        // The application context from which the modules are opened and the next intents read.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the member signed in by signIn before the server stops, so no signed-in state
        // carries into the next test.
        MemberManager.onUserInfoClear();
        server.stop();
    }

    /** Member 1 signed in, as a login answer leaves the app. */
    private void signIn() {
        // tok1 is the token later expected in the access_token parameter of the requests.
        StartApp.AppHost.signIn(server, "1", "tok1", null, "13800138000");
    }

    @Test
    public void theCreditsCentreShowsThePointsAndTheLogAndOpensTheShop() throws Exception {
        signIn();

        Go2Util.goTo(app, "", "goldmall/JiFenCenter", "", null);
        Activity centre = StartApp.open(shadowOf(app).getNextStartedActivity());
        assertEquals(JiFenCenterActivity.class, centre.getClass());
        ListViewLayout list = find(centre.getWindow().getDecorView(), ListViewLayout.class);
        List<String> log = new ArrayList<>();
        // Polls until the last expected entry appears among the rows, for at most 10 s.
        for (long end = System.currentTimeMillis() + 10000; !log.contains("完善资料") && System.currentTimeMillis() < end; ) {
            idle(200);
            log = rows(list);
        }
        System.out.println("credits log: " + log);
        // the balance of the member (m_member) and the log, newest day first, records signed
        assertTrue(StartApp.AppHost.texts(centre.getWindow().getDecorView()).contains("125"));
        // A day header comes first, so the log is grouped by day, newest first.
        assertEquals("2026-12-14", log.get(0));
        assertTrue(log.containsAll(java.util.Arrays.asList("完善资料", "+150", "兑换保温杯", "-60", "2026-12-10", "每日签到", "+5")));
        StubServer.Request asked = server.received("/goldmall/m_credit_log").get(0);
        assertEquals("tok1", asked.param("access_token", ""));
        // Offset 0 shows this was the first page.
        assertEquals("0", asked.param("offset", ""));

        // the shop button (the module's solidify holds "creditsshop") opens the mall's home
        // (baseset/creditsshopurl): the main frame is asked for the module goldmall
        View shop = centre.findViewById(R.id.jifeng_shop_btn2);
        assertEquals(View.VISIBLE, shop.getVisibility());
        shop.performClick();
        // The start may be recorded on the activity or on the application, so both are checked.
        Intent next = shadowOf(centre).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the shop button opened nothing", next);
        // The main frame's start intent names the module in the "sign" of its "extra" bundle.
        assertEquals("goldmall", next.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void theLogsNextPageGoesOnWithTheDayThatEndedTheFirstPage() throws Exception {
        signIn();
        // six news read today: the first page of ten records ends inside 2026-12-10's two
        for (int i = 1; i <= 6; i++) {
            com.zenbefen.android.factory.util.credit.CCMemberCreditUtil.creditOpration("watch_news", "news" + i, null, false);
        }
        // Waits until the server has recorded all six updates, so the log includes them before the
        // centre opens.
        for (long end = System.currentTimeMillis() + 10000; server.received("/goldmall/m_member_credit_rules_update").size() < 6
                && System.currentTimeMillis() < end; ) {
            idle(200);
        }
        Go2Util.goTo(app, "", "goldmall/JiFenCenter", "", null);
        JiFenCenterActivity centre = (JiFenCenterActivity) StartApp.open(shadowOf(app).getNextStartedActivity());
        ListViewLayout list = find(centre.getWindow().getDecorView(), ListViewLayout.class);
        for (long end = System.currentTimeMillis() + 10000; !rows(list).contains("分享新闻") && System.currentTimeMillis() < end; ) {
            idle(200);
        }
        // Called directly to fetch the next page, with no scroll needed.
        centre.onLoadMore(list, false);
        for (long end = System.currentTimeMillis() + 10000; !rows(list).contains("每日签到") && System.currentTimeMillis() < end; ) {
            idle(200);
        }
        List<String> log = rows(list);
        assertTrue(log.toString(), log.containsAll(java.util.Arrays.asList("分享新闻", "每日签到")));
        // The day that ended page one heads page two's rows as well, yet appears only once, so the
        // second page continues under the same header.
        assertEquals(log.toString(), 1, java.util.Collections.frequency(log, "2026-12-10"));
    }

    @Test
    public void theMallsHomeShowsItsGoodsAndAnAddressIsAddedListedAndChanged() throws Exception {
        signIn();
        // the module as the main frame opens it (Go2Util.startModule of a module that is no tab)
        android.os.Bundle module = new android.os.Bundle();
        module.putString("sign", "goldmall");
        Go2Util.startExtraModule(app, module);
        // null makes next look only at the application, which is where startExtraModule records
        // the start.
        Activity home = next(null);
        waitFor(() -> texts(home).contains("不锈钢保温杯"), () -> texts(home).toString());
        // a section shows four goods folded (cost and cash), the rest on a tap
        assertTrue(texts(home).contains("100积分 +9.9元"));
        // A good past the first four is hidden until the section is expanded.
        assertFalse(texts(home).contains("城市地图册"));
        StartApp.AppHost.click(home.getWindow().getDecorView(), "展开更多");
        waitFor(() -> texts(home).contains("城市地图册"), () -> texts(home).toString());

        // the action bar's "收货地址" (attrs/myMallLink) opens the member's addresses: none yet
        StartApp.AppHost.click(home.getWindow().getDecorView(), "收货地址");
        Activity addresses = next(home);
        // There are no addresses to show yet, so the wait is on the list request itself.
        waitFor(() -> !server.received("/goldmall/jfmallsc_apijfmall_contact_list").isEmpty(), () -> "");
        StartApp.AppHost.click(addresses.getWindow().getDecorView(), "新增地址");
        Activity add = next(addresses);
        // saved empty, the server names the field that is missing and the page shows it
        add.findViewById(R.id.goldmall_bulit_address_preserve).performClick();
        // An empty save is sent to the server, and the page shows the field the server reports as
        // missing.
        waitFor(() -> "请填写收货人".equals(ShadowToast.getTextOfLatestToast()), ShadowToast::getTextOfLatestToast);
        ((EditText) add.findViewById(R.id.goldmall_bulit_address_username)).setText("李四");
        ((EditText) add.findViewById(R.id.goldmall_bulit_address_userphone)).setText("13600136000");
        ((EditText) add.findViewById(R.id.goldmall_bulit_address_detail)).setText("建邺区江东中路100号");
        add.findViewById(R.id.goldmall_bulit_address_set_default).performClick();
        add.findViewById(R.id.goldmall_bulit_address_preserve).performClick();
        // the list opens again with the address, the default one
        Activity list = next(add);
        waitFor(() -> texts(list).contains("李四"), () -> texts(list).toString());
        assertTrue(texts(list).toString(), texts(list).contains("默认地址"));
        // get(1) is the second save, because the empty save was the first add request.
        assertEquals("1", server.received("/goldmall/jfmallsc_apijfmall_contact_add").get(1).param("is_default", ""));

        // 编辑 opens it filled in; the change is kept
        StartApp.AppHost.click(list.getWindow().getDecorView(), "编辑");
        Activity edit = next(list);
        EditText detail = edit.findViewById(R.id.goldmall_bulit_address_detail);
        assertEquals("建邺区江东中路100号", detail.getText().toString());
        detail.setText("鼓楼区北京西路8号");
        edit.findViewById(R.id.goldmall_bulit_address_preserve).performClick();
        Activity changed = next(edit);
        waitFor(() -> texts(changed).contains("鼓楼区北京西路8号"), () -> texts(changed).toString());
        // The store holds the new text, so the change reached the server and did more than redraw
        // the page.
        assertEquals("鼓楼区北京西路8号", server.store().find("goldmall_contacts", "receiver", "李四").get("address").getAsString());
    }

    @Test
    public void twoAddressesDeletedOneAfterTheOtherLeaveTheThird() throws Exception {
        signIn();
        for (String receiver : new String[]{"张一", "张二", "张三"}) {
            JsonObject address = new JsonObject();
            address.addProperty("member_id", "1");
            address.addProperty("receiver", receiver);
            address.addProperty("contact_number", "13600136000");
            address.addProperty("address", "建邺区江东中路100号");
            address.addProperty("is_default", "0");
            // Stored directly, so the list has three rows without going through the add page.
            server.store().add("goldmall_contacts", address);
        }
        Go2Util.goTo(app, "", "goldmall/ModGoldMallStyle1AddressManage", "", null);
        Activity addresses = next(null);
        ListViewLayout list = find(addresses.getWindow().getDecorView(), ListViewLayout.class);
        waitFor(() -> rows(list).contains("张三"), () -> rows(list).toString());
        // 删除 on the first row, then on the second, before either answer arrives
        BaseAdapter adapter = list.getAdapter();
        for (String receiver : new String[]{"张一", "张二"}) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // getView with no recycled view builds a fresh row bound to position i, so its
                // delete acts on that row's address.
                View row = adapter.getView(i, null, list.getListView());
                if (StartApp.AppHost.texts(row).contains(receiver)) {
                    // Both deletes are clicked before any idle, so the second starts before the
                    // first answer has arrived.
                    row.findViewById(R.id.goldmall_manage_address_delete).performClick();
                }
            }
        }
        // Both delete requests must reach the server before the rows are checked.
        waitFor(() -> server.received("/goldmall/jfmallsc_apijfmall_contact_delete").size() == 2, () -> "");
        waitFor(() -> !rows(list).contains("张二"), () -> rows(list).toString());
        // The third address must remain and both deleted ones must be gone.
        assertTrue(rows(list).toString(), rows(list).contains("张三") && !rows(list).contains("张一"));
    }

    @Test
    public void anOrdersDetailShowsTheGoodsAndItsDelivery() throws Exception {
        signIn();
        // as a link to the order (a push, a page of the mall) opens it
        Go2Util.goTo(app, "", "goldmall/ModGoldMallStyle1OrderDetail?orderID=JF20261213001", "", null);
        Activity order = next(null);
        waitFor(() -> texts(order).contains("不锈钢保温杯"), () -> texts(order).toString());
        List<String> shown = texts(order);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("JF20261213001", "张三", "13800138000",
                "收货地址：南京市玄武区中山路1号", "物流状态：已发货", "快递公司：顺丰速运", "快递单号：SF1234567890")));
        assertEquals("tok1", server.received("/goldmall/jfmallsc_apijfmall_order_detail").get(0).param("access_token", ""));

        // another member's order, or none, is not shown
        Go2Util.goTo(app, "", "goldmall/ModGoldMallStyle1OrderDetail?orderID=JF0000", "", null);
        Activity none = next(null);
        // Waits for the second detail request, then idles, so a late render of the goods would
        // have appeared.
        waitFor(() -> server.received("/goldmall/jfmallsc_apijfmall_order_detail").size() == 2, () -> "");
        idle(500);
        assertFalse(texts(none).contains("不锈钢保温杯"));
    }

    @Test
    public void aGoodBeyondTheBalanceIsRefusedAndOneWithinItIsOrderedToTheDefaultAddress() throws Exception {
        signIn();
        JsonObject address = new JsonObject();
        address.addProperty("member_id", "1");
        address.addProperty("receiver", "李四");
        address.addProperty("contact_number", "13600136000");
        address.addProperty("address", "建邺区江东中路100号");
        // The default address is the one an exchange is sent to.
        address.addProperty("is_default", "1");
        server.store().add("goldmall_contacts", address);
        android.os.Bundle module = new android.os.Bundle();
        module.putString("sign", "goldmall");
        Go2Util.startExtraModule(app, module);
        Activity home = next(null);
        waitFor(() -> texts(home).contains("视频会员月卡"), () -> texts(home).toString());

        // 200 credits, the member has 125: refused before any order
        StartApp.AppHost.click(home.getWindow().getDecorView(), "视频会员月卡");
        Activity card = next(home);
        waitFor(() -> texts(card).contains("视频会员一个月，兑换后自动到账。"), () -> texts(card).toString());
        StartApp.AppHost.click(card.getWindow().getDecorView(), "立即兑换");
        waitFor(() -> "积分不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()), ShadowToast::getTextOfLatestToast);
        // The refusal happens before any exchange request reaches the server.
        assertTrue(server.received("/goldmall/jfmallsc_apijfmall_exchange").isEmpty());

        // 60 credits: ordered to the default address, the order's detail opens and the balance drops
        StartApp.AppHost.click(home.getWindow().getDecorView(), "不锈钢保温杯");
        Activity cup = next(home);
        waitFor(() -> texts(cup).contains("60积分"), () -> texts(cup).toString());
        StartApp.AppHost.click(cup.getWindow().getDecorView(), "立即兑换");
        Activity order = next(cup);
        waitFor(() -> texts(order).contains("收货地址：建邺区江东中路100号"), () -> texts(order).toString());
        assertTrue(texts(order).toString(), texts(order).containsAll(java.util.Arrays.asList("不锈钢保温杯", "李四", "￥60积分")));
        StubServer.Request asked = server.received("/goldmall/jfmallsc_apijfmall_exchange").get(0);
        // "1" is the good's id, and contact_id is the id that the store's add wrote into the
        // address object.
        assertEquals("1", asked.param("id", ""));
        assertEquals(address.get("id").getAsString(), asked.param("contact_id", ""));
        // 125 minus the cup's 60 credits leaves 65.
        assertEquals("65", server.store().find("members", "member_id", "1").getAsJsonObject("credit").get("credit1").getAsString());
    }

    private static List<String> texts(Activity a) {
        return StartApp.AppHost.texts(a.getWindow().getDecorView());
    }

    /** The screen started next, from the activity or the application. */
    private Activity next(Activity from) throws Exception {
        Intent intent = null;
        // Polls for up to 5 s. The activity is checked first, then the application, so a start
        // recorded on either is found.
        for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
            idle(100);
            intent = from == null ? null : shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull("no screen started", intent);
        Activity a = StartApp.open(intent);
        // Gives the new screen time to lay out before callers read it.
        idle(300);
        return a;
    }

    /**
     * Polls for up to 10 s. seen is called only on timeout, to describe what was found instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition, java.util.function.Supplier<String> seen) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; seen " + seen.get());
            }
            idle(100);
        }
    }

    /** The texts the list's rows show, as its adapter makes them. */
    private static List<String> rows(ListViewLayout list) {
        List<String> out = new ArrayList<>();
        BaseAdapter a = list.getAdapter();
        // Rows are built through the adapter rather than read from the list's children, so rows
        // off screen are counted too; a missing adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.addAll(StartApp.AppHost.texts(a.getView(i, null, list.getListView())));
        }
        return out;
    }

}
