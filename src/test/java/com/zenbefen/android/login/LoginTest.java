/*
 * Drives the style-8 login screen under Robolectric against a StubServer, checking both what the
 * screen shows and what the server recorded or stored. setUp starts a server and resets the app's
 * static state (config, user token and info, the EventBus default instance, the connection), so
 * each test begins signed out, and tearDown stops the server. Static helpers open the user centre,
 * find views by their text, type into fields, wait for new screens or conditions, and read the
 * verification code the server stored for a number. Server answers arrive on real threads, so a
 * check that follows a click waits through until rather than asserting at once.
 */
package com.zenbefen.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.CompLoginStyle8Activity;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Signing in on the login page of style 8, registering and resetting a password there. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server of the running test, replaced in each setUp; codeSentTo and the assertions read
     * its recorded requests and its store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server instance, whose received lists are what the assertions
        // inspect.
        server = StartApp.AppHost.startServer();
        prepare();
    }

    /** The app's config read as at its start, on Wi-Fi, signed out, with no screens of earlier tests. */
    static void prepare() {
        // as the welcome screen does at the app's start (else a page takes the process for killed)
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
        ConfigureUtils.init();
        // a sign-in of an earlier test lives on in the app's static state, and so do the pages
        // it registered on the event bus
        MemberManager.clearUserToken();
        MemberManager.clearUserInfo();
        // Nulling EventBus's static defaultInstance by reflection makes the next
        // EventBus.getDefault() build a new bus, so subscribers registered by pages of earlier
        // tests no longer receive events.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        StartApp.AppHost.connectWifi();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test throws, so the server is stopped after a failure
        // too.
        server.stop();
    }

    /** The user centre module (my1) in its host, as Go2Util starts a module page. */
    static Activity userCentre() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The "sign" key tells Go2Util which module page to start; "my1" is used as it stands.
        bundle.putString("sign", "my1");
        // Under Robolectric the start is only recorded as an intent on the shadow application; the
        // next line takes that intent and hands it to StartApp.open.
        Go2Util.startExtraModule(app, bundle);
        Activity host = StartApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The 300 ms idle lets the module page settle before callers search it for texts such as
        // 点击登录.
        idle(300);
        return host;
    }

    /** Clicks the view showing that text under the activity and opens the screen it starts. */
    static Activity tap(Activity from, String label) throws Exception {
        // The search covers the whole decor view, so a matching label anywhere in the window
        // counts, and the first match in depth-first order wins.
        View v = find(from.getWindow().getDecorView(), label);
        // A missing label fails with its name instead of a NullPointerException on the click.
        assertNotNull("no view " + label, v);
        v.performClick();
        // tap waits for a newly started activity, so it suits only clicks that open another
        // screen.
        return next(from);
    }

    static View find(View root, String label) {
        // Matches any TextView, including subclasses such as Button, whose trimmed text equals the
        // label exactly; " 注册 " matches "注册", "注册账号" does not. Visibility is not checked.
        if (root instanceof android.widget.TextView && label.equals(((android.widget.TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), label);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The screen the activity starts next (within 5 s). */
    static Activity next(Activity from) throws Exception {
        // AppHost.next waits at most 5000 ms; the idle after it lets the new screen's startup work
        // run before the test touches it.
        Activity a = StartApp.AppHost.next(from, 5000);
        idle(300);
        return a;
    }

    /** Runs the app until the condition holds (answers come on real threads), at most 10 s. */
    static void until(BooleanSupplier condition) throws Exception {
        // With an empty diagnostic, a timeout reads just "timed out; seen ".
        until(condition, () -> "");
    }

    static void until(BooleanSupplier condition, java.util.function.Supplier<String> seen) throws Exception {
        // seen is evaluated only on timeout, so the diagnostic shows the state at the moment of
        // failure and costs nothing on success.
        if (!StartApp.AppHost.until(condition, 10000)) throw new AssertionError("timed out; seen " + seen.get());
    }

    /** The account and password typed on the login page, the agreement ticked and 登录 tapped, until signed in. */
    private void signInWith(Activity login, String account, String password) throws Exception {
        type(login, R.id.login_account_input1, account);
        type(login, R.id.login_account_input2, password);
        // The agreement box is looked up under the account form's root because the mobile and
        // register forms each hold their own box with the same id.
        agree(login, R.id.login_account_root);
        login.findViewById(R.id.login_account_btn).performClick();
        // Waits for the real sign-in rather than for a fixed delay, failing after 10 s if it never
        // happens.
        until(MemberManager::isUserLogin);
    }

    /** The device has WeChat. */
    static void weChatInstalled() {
        // Registers a package named com.tencent.mm with Robolectric's shadow package manager, so
        // app code asking for that package finds it installed.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Through the forgotten-password pages: the code sent to the mobile, then the new password twice. */
    private void resetPassword(Activity login, String mobile, String password) throws Exception {
        // Every forgotten-password page lives in the login activity itself, so their ids are
        // looked up on login, and the idles give each page switch time to finish.
        login.findViewById(R.id.login_account_forget_pwd).performClick();
        idle(800);
        type(login, R.id.forget_mobile_input1, mobile);
        login.findViewById(R.id.forget_mobile_input2_verify).performClick();
        // The code is read from the server's store once it appears, as a user would read it off
        // the message.
        until(() -> codeSentTo(mobile) != null);
        type(login, R.id.forget_mobile_input2, codeSentTo(mobile));
        login.findViewById(R.id.forget_mobile_btn).performClick();
        // 1500 ms lets the code check answer and the new-password page appear before newPassword
        // types into it.
        idle(1500);
        newPassword(login, password);
    }

    /** The new password typed twice on the last page of a registration or a reset, and sent. */
    private static void newPassword(Activity login, String password) {
        // Both fields get the same text, so any refusal comes from another rule, such as the
        // length check in aPasswordTooShortIsRefused.
        type(login, R.id.forget_step2_input1, password);
        type(login, R.id.forget_step2_input2, password);
        login.findViewById(R.id.forget_step2_btn).performClick();
    }

    static String lastToast() {
        // The latest toast Robolectric captured, used both as an expected value and in timeout
        // diagnostics.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The cast assumes the id names an EditText in a's current layout; an id absent from it ends
     * in a NullPointerException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Activity loginPage() throws Exception {
        // 点击登录 is the user centre's sign-in entry while signed out, so callers need the signed-out
        // state that prepare sets up.
        Activity login = tap(userCentre(), "点击登录");
        assertTrue(login instanceof CompLoginStyle8Activity);
        return login;
    }

    /** The code the stand-in sent to a number (what a user reads off the text message). */
    private String codeSentTo(String to) {
        // Scans every member_codes record and keeps the last one sent to that number, so a resent
        // code wins: codes 111111 then 222222 to the same number give 222222. It returns null
        // while none exists, which the callers' until loops wait out.
        String code = null;
        for (com.google.gson.JsonElement e : server.store().list("member_codes")) {
            JsonObject c = e.getAsJsonObject();
            if (to.equals(c.get("to").getAsString())) code = c.get("code").getAsString();
        }
        return code;
    }

    private void agree(Activity a, int root) {
        a.findViewById(root).findViewById(R.id.login_register_user_protocal_choose).performClick();
    }

    @Test
    public void signsInWithAccountAndPassword() throws Exception {
        Activity login = loginPage();
        signInWith(login, "13800138000", "abc12345");

        // The first m_login request recorded by this test's server.
        StubServer.Request sent = server.received("/member/m_login").get(0);
        // the password goes encrypted, as LoginEncryptUtil makes it
        assertEquals("aes", sent.param("encrypt_type", ""));
        // Shows only that the password does not go out as the typed text.
        assertNotEquals("abc12345", sent.param("password", ""));
        until(login::isFinishing);
    }

    @Test
    public void aWrongPasswordIsAnsweredAndEmptyFieldsSendNothing() throws Exception {
        Activity login = loginPage();
        agree(login, R.id.login_account_root);
        View button = login.findViewById(R.id.login_account_btn);
        type(login, R.id.login_account_input1, "13800138000");
        // With only the account typed the button stays disabled, which is how empty fields send
        // nothing.
        assertFalse(button.isEnabled());

        type(login, R.id.login_account_input2, "wrong999");
        button.performClick();
        // Waits first for the request to arrive, then for the answer to show; the second wait
        // prints button text, toast and login count on timeout.
        until(() -> !server.received("/member/m_login").isEmpty());
        // The page shows the server's error on the button's own text, not only in a toast.
        until(() -> "密码错误".equals(((android.widget.TextView) button).getText().toString()),
                () -> ((android.widget.TextView) button).getText() + " " + lastToast() + " " + server.received("/member/m_login").size());
        assertFalse(MemberManager.isUserLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLoginPageOpensThePrivacyPolicy() throws Exception {
        Activity login = loginPage();
        // The privacy link is looked up under the account form's root, like the agreement box.
        login.findViewById(R.id.login_account_root).findViewById(R.id.login_register_privacy_policy_txt).performClick();
        Activity privacy = next(login);
        assertTrue(privacy instanceof com.zenbefen.android.factory.AboutActivity);
        // The opened AboutActivity has to fetch /user/privacy from the server.
        until(() -> !server.received("/user/privacy").isEmpty());
    }

    @Test
    public void aWrongCodeDoesNotSignIn() throws Exception {
        Activity login = loginPage();
        // Switches to the mobile-code form inside the same activity; the 800 ms idle lets it
        // appear.
        login.findViewById(R.id.login_account_to_mobile).performClick();
        idle(800);
        agree(login, R.id.login_mobile_root);
        type(login, R.id.login_mobile_input1, "13800138000");
        login.findViewById(R.id.login_mobile_input2_verify).performClick();
        until(() -> codeSentTo("13800138000") != null);
        // Picks a code that surely differs from the one sent: if 000000 was sent it types 111111,
        // else 000000.
        type(login, R.id.login_mobile_input2, "000000".equals(codeSentTo("13800138000")) ? "111111" : "000000");
        login.findViewById(R.id.login_mobile_btn).performClick();
        // The wrong code is caught at m_check_verifycode, so m_login must never be called.
        until(() -> !server.received("/member/m_check_verifycode").isEmpty());
        idle(1000);
        assertFalse(MemberManager.isUserLogin());
        assertTrue(server.received("/member/m_login").isEmpty());
    }

    /** Signs in on the login page with the code sent to the number. */
    private void signInWithACode(String number) throws Exception {
        // The same steps as aWrongCodeDoesNotSignIn, but typing the code actually sent and waiting
        // until signed in.
        Activity login = loginPage();
        login.findViewById(R.id.login_account_to_mobile).performClick();
        idle(800);
        agree(login, R.id.login_mobile_root);
        type(login, R.id.login_mobile_input1, number);
        login.findViewById(R.id.login_mobile_input2_verify).performClick();
        until(() -> codeSentTo(number) != null);
        type(login, R.id.login_mobile_input2, codeSentTo(number));
        login.findViewById(R.id.login_mobile_btn).performClick();
        until(MemberManager::isUserLogin);
    }

    @Test
    public void signsInWithAMobileCode() throws Exception {
        signInWithACode("13900139000");
        // a new number gets an account
        assertNotNull(server.store().find("members", "mobile", "13900139000"));
    }

    @Test
    public void anAccountOfACodeSignInSetsAPasswordAndSignsInWithIt() throws Exception {
        signInWithACode("13900139000");

        // the profile's password row sets the first one (the account has none)
        Activity profile = tap(userCentre(), "13900139000");
        // The profile is filled from m_member, so the test waits for that request before using the
        // password row.
        until(() -> !server.received("/member/m_member").isEmpty());
        idle(300);
        profile.findViewById(R.id.update_info_pwd_layout).performClick();
        Activity password = next(profile);
        assertEquals(8, password.getIntent().getBundleExtra("extra").getInt("opration_type"));
        type(password, R.id.set_pwd_et, "mima2026");
        type(password, R.id.set_pwd_again_et, "mima2026");
        password.findViewById(R.id.set_pwd_login_btn).performClick();
        // Waits until the server's stored member holds the new password, then for the success
        // toast.
        until(() -> "mima2026".equals(server.store().find("members", "mobile", "13900139000").get("password").getAsString()));
        until(() -> "密码设置成功".equals(lastToast()), LoginTest::lastToast);

        // signed out, the number and that password sign in
        MemberManager.clearUserToken();
        // Clearing both token and info signs out the same way prepare does, without leaving the
        // app.
        MemberManager.clearUserInfo();
        Activity again = loginPage();
        signInWith(again, "13900139000", "mima2026");
        until(again::isFinishing);
    }

    @Test
    public void registersWithAMobileCodeAndAPassword() throws Exception {
        Activity login = loginPage();
        // The register entry is found by its text 注册 and, unlike tap, opens a form inside the
        // login activity, so no new screen is awaited.
        find(login.getWindow().getDecorView(), "注册").performClick();
        idle(800);
        agree(login, R.id.register_mobile_root);
        type(login, R.id.register_mobile_input1, "13700137000");
        login.findViewById(R.id.register_mobile_input2_verify).performClick();
        until(() -> codeSentTo("13700137000") != null);
        type(login, R.id.register_mobile_input2, codeSentTo("13700137000"));
        login.findViewById(R.id.register_mobile_btn).performClick();
        // After the code page the registration reuses the new-password page of the reset flow.
        idle(1500);
        newPassword(login, "newpass1");
        until(() -> server.store().find("members", "mobile", "13700137000") != null);
        assertEquals("newpass1", server.store().find("members", "mobile", "13700137000").get("password").getAsString());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        Activity login = loginPage();
        resetPassword(login, "13800138000", "changed12");
        // The reset targets the stored member with id 1, the account of 13800138000 that other
        // tests sign in with as abc12345.
        until(() -> "changed12".equals(server.store().find("members", "member_id", "1").get("password").getAsString()));
    }

    @Test
    public void aPasswordTooShortIsRefused() throws Exception {
        Activity login = loginPage();
        // The three-letter password fails the length rule before anything is sent.
        resetPassword(login, "13800138000", "abc");
        idle(500);
        assertEquals("密码不能少于6位", lastToast());
        assertTrue(server.received("/member/m_reset_forgetpassword").isEmpty());
        // The stored password stays abc12345, the one signsInWithAccountAndPassword uses.
        assertEquals("abc12345", server.store().find("members", "member_id", "1").get("password").getAsString());
    }

    @Test
    public void signsInThroughWeChat() throws Exception {
        weChatInstalled();
        Activity login = loginPage();
        agree(login, R.id.login_account_root);
        // The platform grid gets its adapter only after the platforms have loaded, so the test
        // waits before clicking.
        until(() -> ((android.widget.GridView) login.findViewById(R.id.login_layout_gv)).getAdapter() != null);
        android.widget.GridView platforms = login.findViewById(R.id.login_layout_gv);
        // Item 0 of the grid is WeChat; the click starts the WeChat sign-in.
        platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
        // WeChat answers the sign-in request through WXEntryActivity, with the user's code
        com.zenbefen.android.app4x.wxapi.WXEntryActivity entry = org.robolectric.Robolectric
                .buildActivity(com.zenbefen.android.app4x.wxapi.WXEntryActivity.class).setup().get();
        // With no real WeChat, its reply is built by hand and passed to the WXEntryActivity that
        // Robolectric created.
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp answer = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        // An errCode of 0 is the WeChat SDK's success code, so the app goes on to use the code.
        answer.errCode = 0;
        answer.code = "wxcode001";
        entry.onResp(answer);
        // On timeout the counts of weixin_oauth, weixin_userinfo and m_login requests show which
        // step stopped.
        until(MemberManager::isUserLogin, () -> server.received("/member/weixin_oauth").size() + " "
                + server.received("/member/weixin_userinfo").size() + " " + server.received("/member/m_login").size() + " " + lastToast());

        StubServer.Request sent = server.received("/member/m_login").get(0);
        // The app sends the openid it got from the server's answer to the code as platform_id.
        assertEquals("weixin", sent.param("type", ""));
        assertEquals("oWx0001", sent.param("platform_id", ""));
        // The member created for the WeChat account is stored under "weixin:" plus its openid,
        // with the nickname from WeChat's profile.
        assertEquals("微信小王", server.store().find("members", "platform_weixin", "weixin:oWx0001").get("nick_name").getAsString());
    }

    @Test
    public void signsInThroughQQ() throws Exception {
        Activity login = loginPage();
        agree(login, R.id.login_account_root);
        until(() -> ((android.widget.GridView) login.findViewById(R.id.login_layout_gv)).getAdapter() != null);
        android.widget.GridView platforms = login.findViewById(R.id.login_layout_gv);
        // the grid shows the platforms of m_plant but for "shouji": 微信, QQ, 微博
        platforms.performItemClick(platforms.getAdapter().getView(1, null, platforms), 1, 1);
        // With no reply built by hand here, the sign-in has to finish through the server's
        // m_authorize and get_simple_userinfo answers.
        until(MemberManager::isUserLogin, () -> server.received("/oauth2.0/m_authorize").size() + " "
                + server.received("/user/get_simple_userinfo").size() + " " + server.received("/member/m_login").size() + " " + lastToast());

        // QQ's account (qq_users.json) signs in: a member is made for its openid, named as in QQ
        StubServer.Request sent = server.received("/member/m_login").get(0);
        assertEquals("qq", sent.param("type", ""));
        // The openid and unionid from qq_users.json are passed on as sent, as is the member key
        // built from "qq:" and that openid.
        assertEquals("9A1B2C3D4E5F60718293A4B5C6D7E8F9", sent.param("platform_id", ""));
        assertEquals("UID_QQ0001", sent.param("unionid", ""));
        assertEquals("QQ小李", server.store().find("members", "platform_qq", "qq:9A1B2C3D4E5F60718293A4B5C6D7E8F9").get("nick_name").getAsString());
    }

    @Test
    public void signsInThroughQQWhenQQsProfileCannotBeRead() throws Exception {
        // QQ signs the user in, but its user/get_simple_userinfo answers a server error
        server.route("/user/get_simple_userinfo", (req, store) -> {
            // Every call to this route now fails, so the QQ profile cannot be read.
            throw new IllegalStateException("busy");
        });
        // Even without the profile, sign-in must still complete with the openid from m_authorize.
        Activity login = loginPage();
        agree(login, R.id.login_account_root);
        until(() -> ((android.widget.GridView) login.findViewById(R.id.login_layout_gv)).getAdapter() != null);
        android.widget.GridView platforms = login.findViewById(R.id.login_layout_gv);
        platforms.performItemClick(platforms.getAdapter().getView(1, null, platforms), 1, 1);
        until(MemberManager::isUserLogin, () -> server.received("/user/get_simple_userinfo").size() + " "
                + server.received("/member/m_login").size() + " " + lastToast());
        assertEquals("9A1B2C3D4E5F60718293A4B5C6D7E8F9", server.received("/member/m_login").get(0).param("platform_id", ""));
    }

    @Test
    public void platformsOneOfWhichCarriesACustomConfigShowOnTheLoginPage() throws Exception {
        // A custom_config object is added to the weixin platform before the login page loads its
        // platforms.
        server.store().find("member_plats", "mark", "weixin").add("custom_config", new JsonObject());
        Activity login = loginPage();
        until(() -> ((android.widget.GridView) login.findViewById(R.id.login_layout_gv)).getAdapter() != null);
        // The grid still counts 3 platforms, so the extra object neither hides WeChat nor breaks
        // the list.
        assertEquals(3, ((android.widget.GridView) login.findViewById(R.id.login_layout_gv)).getAdapter().getCount());
    }
}
