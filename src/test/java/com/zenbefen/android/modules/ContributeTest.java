package com.zenbefen.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.modcontributestyle1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The contribution part: the module "contribute" (ModContributeStyle1), its list, a contribution's detail and sending one. */
@RunWith(RobolectricTestRunner.class)
public class ContributeTest {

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
    public void theListShowsTheContributionsAndOneOpensItsDetail() throws Exception {
        Activity module = Screens.openModule("contribute");
        // newest first; the older one further down
        Screens.waitFor(module, 10000, "江边晚霞很美", "晚风", "民生热线");
        Screens.scrollUntil(module, 5000, "小区路灯坏了一个月");
        assertEquals("0", server.received("/contribute/contribute_show").get(0).params.get("sort_id"));

        StartApp.AppHost.click(module.getWindow().getDecorView(), "小区路灯坏了一个月");
        Activity detail = Screens.next(module, 5000);
        Screens.waitFor(detail, 10000, "幸福小区东门的路灯坏了一个月，晚上出行很不方便，希望尽快修好。");
        assertEquals("1", Screens.waitForRequest(server, "/contribute/contribute_detail", 1, 1000).params.get("id"));
    }

    @Test
    public void aContributionSentFromTheEditPageIsKeptAndListed() throws Exception {
        Activity module = Screens.openModule("contribute");
        Screens.waitFor(module, 10000, "江边晚霞很美");
        module.findViewById(R.id.contribute_send_img).performClick();
        Activity edit = Screens.next(module, 5000);
        Screens.waitForRequest(server, "/contribute/contribute_sort", 1, 5000);
        Screens.idle(500);
        View submit = ReflectionHelpers.getField(edit, "submitView");

        // with no text the send button does nothing
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(submit);
        Screens.idle(1000);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(server.received("/contribute/contribute").isEmpty());

        String text = "南门公交站的遮雨棚破了，下雨天没处躲";
        ((EditText) edit.findViewById(R.id.contribute_edit_content)).setText(text);
        Screens.click(submit);
        Screens.idle(300);
        // the page asks for a phone number before it sends
        Dialog phone = ShadowDialog.getLatestDialog();
        Screens.inRowOf(phone.getWindow().getDecorView(), "确定", EditText.class).setText("13912345678");
        StartApp.AppHost.positiveButton(phone).performClick();

        StubServer.Request sent = Screens.waitForRequest(server, "/contribute/contribute", 1, 10000);
        assertEquals(text, sent.params.get("content"));
        assertEquals("1", sent.params.get("sort_id"));
        assertEquals("13912345678", sent.params.get("tel"));
        JsonObject kept = server.store().find("contributions", "title", text);
        assertEquals("民生热线", kept.get("name").getAsString());
        // the list the page was opened from reloads and shows it
        Screens.waitFor(module, 10000, text);
    }
}
