/*
 * Robolectric tests drive the user centre's pages (profile, security, messages, favourites,
 * comments, settings, credits) and check the result in the server's stored rows, in the requests
 * it received, in the page's texts and in local stores. setUp starts a new StubServer and runs
 * LoginTest.prepare for each test. Most tests then call signIn, open a page by tapping a row of
 * the user centre, act on views and wait with until for the server or the page to change. The
 * private helpers walk view trees depth-first to find list rows, input fields and the latest
 * dialog.
 */
package com.zenbefen.android.login;

import static com.zenbefen.android.StartApp.AppHost.idle;
import static com.zenbefen.android.StartApp.AppHost.texts;
import static com.zenbefen.android.login.LoginTest.find;
import static com.zenbefen.android.login.LoginTest.tap;
import static com.zenbefen.android.login.LoginTest.until;
import static com.zenbefen.android.login.LoginTest.userCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBBean;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.StubServer;

/** The user centre's pages (module my1): profile, history, favourites, comments, messages ... */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Set in each setUp and stopped in tearDown; tests read server.store() for stored rows and
     * server.received(path) for the requests that path got.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        LoginTest.prepare();
        // the phone keeps China's time, as the stand-in server dates comments and check-ins
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() throws Exception {
        // the app's progress dialogs are kept in statics: let the last answer close them
        idle(500);
        // Stopped only after the idle above, so answers still in flight reach the app before the
        // server goes.
        server.stop();
    }

    /** Member 1 signed in, as a login answer leaves the app (MemberManager.onUserLogin). */
    private void signIn() {
        // The default session is "tok1": the lock-screen test removes that token from
        // member_tokens, and the message-centre test expects it as access_token.
        signIn("tok1");
    }

    /** Member 1 signed in with the session token a login answer gave. */
    private void signIn(String session) {
        // Member "1" with this name and mobile: tests open the profile by tapping the row that
        // shows "张三", and the real-name test enters the same mobile.
        StartApp.AppHost.signIn(server, "1", session, "张三", "13800138000");
    }

    /**
     * Depth-first, in child order: returns the first ListView met, v itself if it is one, or null
     * when the tree holds none.
     */
    private static android.widget.ListView firstList(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The rows the list views under v hold (the list pages lay out their rows lazily). */
    private static List<String> listed(android.view.View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null) {
            android.widget.ListAdapter a = ((android.widget.ListView) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                Object item = a.getItem(i);
                if (item instanceof com.zenbefen.android.factory.bean.MessageBean) {
                    out.add(((com.zenbefen.android.factory.bean.MessageBean) item).getTitle());
                } else if (item instanceof com.zenbefen.android.factory.bean.MyCommentBean) {
                    out.add(((com.zenbefen.android.factory.bean.MyCommentBean) item).getContent());
                }
            }
        }
        // A ListView is a ViewGroup too, so its row views are also searched after its adapter has
        // been read.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(listed(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * First EditText in depth-first order, or null; callers call setText on the result straight
     * away.
     */
    private static EditText edit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Uses the most recently shown dialog, so it must be called after the click that opens one,
     * plus an idle; the assertion fails with "no dialog" when none has shown.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    @Test
    public void savesTheNicknameOfTheProfile() throws Exception {
        signIn();
        Activity profile = tap(userCentre(), "张三");
        profile.findViewById(R.id.update_info_nickname_layout).performClick();
        idle(300);
        Dialog input = dialog();
        edit(input.getWindow().getDecorView()).setText("新昵称");
        StartApp.AppHost.positiveButton(input).performClick();
        until(() -> "新昵称".equals(server.store().find("members", "member_id", "1").get("nick_name").getAsString()));
    }

    @Test
    public void theBirthdayPickerOpensAtTheStoredDayAndKeepsIt() throws Exception {
        signIn();
        Activity profile = tap(userCentre(), "张三");
        profile.findViewById(R.id.update_info_birth_layout).performClick();
        idle(300);
        StartApp.AppHost.click(dialog().getWindow().getDecorView(), "确定");
        until(() -> "1990-5-1".equals(server.store().find("members", "member_id", "1").get("birthday").getAsString()));
        until(() -> texts(profile).contains("1990-5-1"));
    }

    @Test
    public void changesThePasswordFromTheProfile() throws Exception {
        signIn();
        Activity profile = tap(userCentre(), "张三");
        // The password row is used only after the profile has asked /member/m_member and 300 ms
        // more have passed.
        until(() -> !server.received("/member/m_member").isEmpty());
        idle(300);
        profile.findViewById(R.id.update_info_pwd_layout).performClick();
        Activity password = LoginTest.next(profile);
        ((EditText) password.findViewById(R.id.set_old_pwd_et)).setText("abc12345");
        // its encrypted text holds a "+" (fV1K+O4fBndOHvT7KqOCyA==)
        ((EditText) password.findViewById(R.id.set_pwd_et)).setText("Qq7788bb");
        ((EditText) password.findViewById(R.id.set_pwd_again_et)).setText("Qq7788bb");
        password.findViewById(R.id.set_pwd_login_btn).performClick();
        // The server stores the plain password, which shows that it read the encrypted one; the
        // assertion below checks the text that was sent.
        until(() -> "Qq7788bb".equals(server.store().find("members", "member_id", "1").get("password").getAsString()));
        // the passwords went encrypted
        assertEquals("fV6Q+Y3jPxeWQbG6DoQLaH==", server.received("/member/m_update_baseinfo").get(0).param("password", ""));
    }

    @Test
    public void theStrengthOfTheNewPasswordShowsEachTimeThePasswordPageOpens() throws Exception {
        signIn();
        Activity profile = tap(userCentre(), "张三");
        until(() -> !server.received("/member/m_member").isEmpty());
        idle(300);
        // Two passes: the second checks that the strength bar is set again on a newly opened
        // password page, not only on the first.
        for (int i = 0; i < 2; i++) {
            profile.findViewById(R.id.update_info_pwd_layout).performClick();
            Activity password = LoginTest.next(profile);
            ((EditText) password.findViewById(R.id.set_pwd_et)).setText("Qq7788bb");
            // 60 is the bar value the page gives for "Qq7788bb".
            assertEquals(60, ((android.widget.ProgressBar) password.findViewById(R.id.login_psw_progress)).getProgress());
            // Finished and idled so that LoginTest.next finds the page started by the next click,
            // not this one.
            password.finish();
            idle(300);
        }
    }

    @Test
    public void changesTheMobileNumberWithACode() throws Exception {
        signIn();
        Activity profile = tap(userCentre(), "张三");
        until(() -> !server.received("/member/m_member").isEmpty());
        idle(300);
        profile.findViewById(R.id.update_info_phone_layout).performClick();
        Activity mobile = LoginTest.next(profile);
        ((EditText) mobile.findViewById(R.id.user_name_et)).setText("13600136000");
        mobile.findViewById(R.id.user_send_code).performClick();
        // The code is read from the server's member_codes rows addressed to the new number; the
        // first row is used.
        until(() -> !server.store().where("member_codes", "to", "13600136000").isEmpty());
        String code = server.store().where("member_codes", "to", "13600136000").get(0).get("code").getAsString();
        ((EditText) mobile.findViewById(R.id.user_code_et)).setText(code);
        mobile.findViewById(R.id.register_next_btn).performClick();
        until(() -> "13600136000".equals(server.store().find("members", "member_id", "1").get("mobile").getAsString()));
    }

    @Test
    public void verifiesTheRealNameWithACode() throws Exception {
        signIn();
        Activity page = tap(userCentre(), "实名认证");
        ((EditText) page.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) page.findViewById(R.id.edit_id_card)).setText("110101199005011234");
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800138000");
        page.findViewById(R.id.tv_send_verify_code).performClick();
        until(() -> !server.store().where("member_codes", "to", "13800138000").isEmpty());
        String code = server.store().where("member_codes", "to", "13800138000").get(0).get("code").getAsString();
        ((EditText) page.findViewById(R.id.edit_verify_code)).setText(code);
        page.findViewById(R.id.img_check).performClick();
        page.findViewById(R.id.tv_commit).performClick();
        until(() -> server.store().find("members", "member_id", "1").has("is_verify"));
        assertEquals("110101199005011234", server.store().find("members", "member_id", "1").get("idcard").getAsString());
    }

    @Test
    public void bindsAWeChatAccountToTheMember() throws Exception {
        LoginTest.weChatInstalled();
        signIn();
        Activity profile = tap(userCentre(), "张三");
        profile.findViewById(R.id.update_info_plat_layout).performClick();
        Activity bind = LoginTest.next(profile);
        android.widget.ListView plats = bind.findViewById(R.id.list_view);
        until(() -> plats.getAdapter() != null && plats.getAdapter().getCount() > 0);
        // getView(0, null, plats) makes a new row from the adapter's first item, so the click
        // works even when the list has not laid out its rows.
        plats.getAdapter().getView(0, null, plats).performClick();
        // WeChat answers through WXEntryActivity with the user's code
        com.zenbefen.android.app4x.wxapi.WXEntryActivity entry = org.robolectric.Robolectric
                .buildActivity(com.zenbefen.android.app4x.wxapi.WXEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp answer = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        answer.code = "wxcode001";
        entry.onResp(answer);
        until(() -> server.store().find("members", "member_id", "1").has("platform_weixin"),
                () -> server.received("/member/weixin_userinfo").size() + " " + server.received("/member/m_bind").size());
        assertEquals("weixin:oWx0001", server.store().find("members", "member_id", "1").get("platform_weixin").getAsString());
        // the bound row now offers unbinding
        until(() -> StartApp.AppHost.texts(plats.getAdapter().getView(0, null, plats)).contains("解除绑定"),
                () -> StartApp.AppHost.texts(plats.getAdapter().getView(0, null, plats)).toString());
    }

    @Test
    public void theLockScreenOpensOnlyWithTheModesPassword() throws Exception {
        Activity lock = lockScreenOfATeenager();
        android.widget.TextView password = lock.findViewById(R.id.pet_password);
        password.setText("0000");
        until(() -> !server.received("/member/teenager/0000").isEmpty());
        // The wait lets the answer to "0000" be handled before the assertion, so a screen that
        // closed late would still be caught.
        idle(500);
        assertFalse(lock.isFinishing());
        password.setText("1234");
        until(lock::isFinishing);
        assertEquals("2", server.store().find("members", "member_id", "1").get("teenager_model_status").getAsString());
    }

    @Test
    public void theLockScreenStaysWhenTheServerRefusesTheSession() throws Exception {
        Activity lock = lockScreenOfATeenager();
        // the session ended on the server meanwhile: it answers 请先登录, not 密码错误
        server.store().list("member_tokens").remove(server.store().find("member_tokens", "token", "tok1"));
        ((android.widget.TextView) lock.findViewById(R.id.pet_password)).setText("1234");
        until(() -> !server.received("/member/teenager/1234").isEmpty());
        idle(500);
        assertFalse(lock.isFinishing());
        assertEquals("1", server.store().find("members", "member_id", "1").get("teenager_model_status").getAsString());
        // signed in again, the password opens it
        signIn("tok2");
        ((android.widget.TextView) lock.findViewById(R.id.pet_password)).setText("1234");
        until(lock::isFinishing);
    }

    /** The lock screen of a signed-in member in teenager mode, which TeenagerModeUtils starts at night. */
    private Activity lockScreenOfATeenager() throws Exception {
        signIn();
        server.store().find("members", "member_id", "1").addProperty("teenager_model_status", "1");
        return StartApp.open(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.zenbefen.android.factory.LockScreenActivity.class));
    }

    @Test
    public void aReplyToASystemMessageIsSentAndAnEmptyOneRefused() throws Exception {
        signIn();
        Activity centre = userCentre();
        // as a row of the message centre style 2 opens it (UserMessageSystemAdapter.onItemClick)
        android.os.Bundle message = new android.os.Bundle();
        message.putString("id", "2");
        com.zenbefen.android.factory.util.Go2Util.goTo(centre,
                com.zenbefen.android.factory.util.Go2Util.join("my1", "UserCenterMessageStyle2Reply", null), "", "", message);
        Activity reply = LoginTest.next(centre);
        reply.findViewById(R.id.system_comment_send).performClick();
        idle(300);
        assertEquals("请输入内容", LoginTest.lastToast());
        ((EditText) reply.findViewById(R.id.system_comment_input)).setText("已阅，谢谢提醒");
        reply.findViewById(R.id.system_comment_send).performClick();
        until(() -> server.store().list("member_message_replies").size() > 0);
        JsonObject sent = server.store().list("member_message_replies").get(0).getAsJsonObject();
        assertEquals("2", sent.get("sys_notice_id").getAsString());
        assertEquals("已阅，谢谢提醒", sent.get("content").getAsString());
        // Exactly one request: the empty send made none.
        assertEquals(1, server.received("/member/systemMessageReply").size());
    }

    @Test
    public void historyListsWhatWasRead() throws Exception {
        ExtendDBBean read = new ExtendDBBean();
        read.setId("101");
        read.setContent_fromid("101");
        read.setModule_id("news");
        read.setTitle("城市新建三座公园本周开放");
        read.setOutlink("news/NewsDetail?id=101");
        ExtendDBUtil.update(read);
        until(() -> !server.received("/extend_db/update").isEmpty());
        Activity history = tap(userCentre(), "浏览历史");
        until(() -> texts(history).contains("城市新建三座公园本周开放"), () -> texts(history).toString());
    }

    @Test
    public void favouritesListWhatWasKept() throws Exception {
        signIn();
        FavorBean favor = new FavorBean();
        favor.setContent_id("102");
        favor.setModule_id("news");
        favor.setTitle("地铁五号线开通试运营");
        favor.setOutlink("news/NewsDetail?id=102");
        // The favourite goes into the local database from Util.getFinalDb().
        FavoriteUtil.addFavor(Util.getFinalDb(), favor);
        Activity favourites = tap(userCentre(), "我的收藏");
        until(() -> texts(favourites).contains("地铁五号线开通试运营"), () -> texts(favourites).toString());
    }

    @Test
    public void theServicesFavouritesShowWhenEachWasKeptAndEditRemovesOne() throws Exception {
        signIn();
        // kept as an article's 收藏 keeps them, with the time (FavoriteUtil.handlerFavor)
        for (String[] kept : new String[][]{{"102", "地铁五号线开通试运营"}, {"103", "冬季供暖全面启动"}}) {
            java.util.Map<String, String> info = new java.util.HashMap<>();
            info.put("id", kept[0]);
            info.put("module_id", "news");
            info.put("title", kept[1]);
            FavoriteUtil.handlerFavor(false, Util.getFinalDb(), info, new FavoriteUtil.HandleFavor() {
                public void addFavorite() {
                }

                public void removeFavorite() {
                }
            });
        }
        // 服务's 我的收藏
        com.zenbefen.android.factory.util.Go2Util.goTo(RuntimeEnvironment.getApplication(), "my1", "my1/ModUserCenterDefaultFavorite", "", null);
        // The page that goTo started is read from the application's started activities and opened.
        Activity favourites = StartApp.open(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        until(() -> texts(favourites).containsAll(List.of("地铁五号线开通试运营", "冬季供暖全面启动")), () -> texts(favourites).toString());
        // frequency counts the 刚刚 texts: one for each of the two rows.
        assertEquals(texts(favourites).toString(), 2, java.util.Collections.frequency(texts(favourites), "刚刚"));

        // 编辑, the row ticked, 删除 and the answer 删除: the other favourite stays
        favourites.getWindow().getDecorView().findViewWithTag(7).performClick();
        idle(600);
        android.view.View row = find(favourites.getWindow().getDecorView(), "冬季供暖全面启动");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        StartApp.AppHost.textView(favourites, "删除").performClick();
        idle(300);
        StartApp.AppHost.textView(dialog().getWindow().getDecorView(), "删除").performClick();
        until(() -> !texts(favourites).contains("冬季供暖全面启动"), () -> texts(favourites).toString());
        assertTrue(texts(favourites).contains("地铁五号线开通试运营"));
        // The removal reached the local database as well: id "103" in module news is no longer a
        // favourite.
        assertFalse(FavoriteUtil.isFavor(Util.getFinalDb(), "103", "news"));
    }

    @Test
    public void myCommentsListTheMembersCommentsAfterSigningInAgain() throws Exception {
        // a comment on an article, written in an earlier session
        signIn("tok0");
        Activity centre = userCentre();
        android.os.Bundle article = new android.os.Bundle();
        article.putString("content_id", "101");
        article.putString("content_title", "城市新建三座公园本周开放");
        com.zenbefen.android.factory.util.Go2Util.goToComment(centre, "news", true, article);
        Activity editor = LoginTest.next(centre);
        ((EditText) editor.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_edit_input)).setText("我也去看了，很不错。");
        editor.findViewById(com.zenbefen.android.factory.compcomment.R.id.comment_submit_to).performClick();
        until(() -> !server.received("/comment/add").isEmpty());
        // signed in again: a new session
        MemberManager.clearUserToken();
        signIn("tok2");
        Activity comments = tap(userCentre(), "我的评论");
        until(() -> listed(comments.getWindow().getDecorView()).contains("我也去看了，很不错。"),
                () -> listed(comments.getWindow().getDecorView()).toString());
    }

    @Test
    public void messagesShowTheSystemMessages() throws Exception {
        signIn();
        Activity messages = tap(userCentre(), "我的消息");
        until(() -> listed(messages.getWindow().getDecorView()).contains("隐私政策更新"),
                () -> listed(messages.getWindow().getDecorView()).toString());
        // a message opens on its own page
        android.widget.ListView list = firstList(messages.getWindow().getDecorView());
        // The list holds items of other kinds as well. This loop ends at the first MessageBean,
        // and such an item exists because the wait above found a MessageBean title.
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof com.zenbefen.android.factory.bean.MessageBean)) row++;
        list.getAdapter().getView(row, null, list).performClick();
        Activity detail = LoginTest.next(messages);
        assertTrue(texts(detail).toString(), texts(detail).contains("我们更新了隐私政策，请在设置-关于中查看。"));
    }

    @Test
    public void theMessageCentreOfStyle2ListsTheSystemAndPersonalMessages() throws Exception {
        signIn();
        Activity centre = tap(userCentre(), "消息中心");
        until(() -> texts(centre).contains("隐私政策更新"), () -> texts(centre).toString());
        // the load-more footer shows only while a next page loads
        assertFalse(texts(centre).contains("正在加载..."));
        // a system message is answered on the reply page
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "隐私政策更新");
        assertTrue(LoginTest.next(centre) instanceof com.zenbefen.android.factory.UserCenterMessageStyle2ReplyActivity);
        // the personal tab lists the member's own
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "私信");
        until(() -> texts(centre).contains("您的评论收到了回复"), () -> texts(centre).toString());
        assertEquals("tok1", server.received("/member/individualMessage").get(0).param("access_token", ""));
    }

    @Test
    public void interestsAreChosenAndKept() throws Exception {
        signIn();
        Activity interests = tap(userCentre(), "兴趣选择");
        until(() -> texts(interests).contains("科技"), () -> texts(interests).toString());
        find(interests.getWindow().getDecorView(), "科技").performClick();
        idle(300);
        interests.findViewById(R.id.tv_choose_complete).performClick();
        idle(300);
        assertEquals("科技", SharedPreferenceService.getInstance(interests).get("likeTag", ""));
    }

    @Test
    public void savedInterestsStayWhenDoneIsTappedWithoutAChange() throws Exception {
        signIn();
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put("likeTag", "科技");
        Activity interests = tap(userCentre(), "兴趣选择");
        until(() -> texts(interests).contains("科技"), () -> texts(interests).toString());
        interests.findViewById(R.id.tv_choose_complete).performClick();
        idle(300);
        assertEquals("科技", SharedPreferenceService.getInstance(interests).get("likeTag", ""));
    }

    @Test
    public void settingsLogOut() throws Exception {
        signIn();
        Activity centre = userCentre();
        Activity settings = tap(centre, "设置");
        StartApp.AppHost.click(settings.getWindow().getDecorView(), "退出登录");
        idle(300);
        StartApp.AppHost.positiveButton(dialog()).performClick();
        // The member's login state is checked first, then that the settings page closed.
        until(() -> !MemberManager.isUserLogin());
        until(settings::isFinishing);
    }

    @Test
    public void anInvitationCodeIsSentForTheMember() throws Exception {
        signIn();
        Activity invite = tap(userCentre(), "邀请好友");
        until(() -> !server.received("/member/invite_plan").isEmpty());
        ((EditText) invite.findViewById(R.id.user_tel)).setText("ZB2026");
        invite.findViewById(R.id.edit_ok_recom_btn).performClick();
        until(() -> server.store().find("members", "member_id", "1").has("invite_code"));
        assertEquals("ZB2026", server.store().find("members", "member_id", "1").get("invite_code").getAsString());
    }

    @Test
    public void aboutUsComesFromTheServer() throws Exception {
        Activity settings = tap(userCentre(), "设置");
        StartApp.AppHost.click(settings.getWindow().getDecorView(), "关于我们");
        Activity about = LoginTest.next(settings);
        until(() -> !server.received("/member/about").isEmpty());
        assertFalse(about.isFinishing());
    }

    @Test
    public void theSettingsCheckForANewerVersion() throws Exception {
        Activity settings = tap(userCentre(), "设置");
        StartApp.AppHost.click(settings.getWindow().getDecorView(), "检查更新");
        until(() -> "当前已是最新版本".equals(StartApp.AppHost.toast()), StartApp.AppHost::toast);
        // The first check sends the app's own version, 7.0.1, and with no newer release the app
        // shows 当前已是最新版本.
        assertEquals("7.0.1", server.received("/app/version").get(0).param("version", ""));

        // the stand-in has a newer release: the update dialog shows it
        server.store().get("app_version").getAsJsonObject().addProperty("version", "7.2.0");
        idle(600); // the row takes one tap in 500 ms
        StartApp.AppHost.click(settings.getWindow().getDecorView(), "检查更新");
        until(() -> ShadowDialog.getLatestDialog() != null && texts(dialog().getWindow().getDecorView()).contains("新版本 v:7.2.0"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("立即更新"));
    }

    @Test
    public void theUserCentreButtonOpensTheHomeAndItsSettingsOpenFromIt() throws Exception {
        signIn();
        com.zenbefen.android.factory.main.MainTabActivity main = (com.zenbefen.android.factory.main.MainTabActivity) StartApp.open(
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.zenbefen.android.factory.main.MainTabActivity.class));
        idle(1000);
        // the main frame's user button (attrs/UserCenterType, as the web pages open it too)
        main.rightClick();
        Activity home = LoginTest.next(main);
        assertTrue(texts(home).toString(), texts(home).containsAll(java.util.Arrays.asList("张三", "我的评论", "设置")));
        assertTrue(tap(home, "设置") instanceof com.zenbefen.android.factory.ModUserCenterStyle19SettingActivity);
    }

    @Test
    public void theSettingsClearTheCache() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File pictures = new java.io.File(com.zenbefen.android.factory.util.FilePathUtil.getImageCachePath(),
                com.zenbefen.android.util.HGLImageLoader.getCacheDir());
        pictures.mkdirs();
        java.nio.file.Files.write(new java.io.File(pictures, "picture1").toPath(), new byte[200 * 1024]);
        Activity settings = tap(userCentre(), "设置");
        android.widget.TextView size = settings.findViewById(R.id.setting_clear_cache_size);
        until(() -> size.getText().toString().endsWith("KB"), () -> texts(settings).toString());
        StartApp.AppHost.click(settings.getWindow().getDecorView(), "清除缓存");
        until(() -> "0.0K".equals(size.getText().toString()), () -> texts(settings).toString());
        assertFalse(new java.io.File(pictures, "picture1").exists());
    }

    @Test
    public void myCommentsOfTwoDatesListOnlyThoseDaysComments() throws Exception {
        signIn();
        // the member's comments of 1, 5 and 9 December 2026 (noon, China's time)
        String[] days = {"1796097600", "1796443200", "1796788800"};
        for (int i = 0; i < days.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("content_id", "101");
            c.addProperty("fid", "0");
            c.addProperty("content", "十二月的评论" + i);
            c.addProperty("member_id", "1");
            c.addProperty("pub_time", days[i]);
            server.store().add("comments", c);
        }
        Activity comments = tap(userCentre(), "我的评论");
        pickDate(comments, R.id.date_start, 2026, 12, 4);
        pickDate(comments, R.id.date_end, 2026, 12, 9);
        StartApp.AppHost.click(comments.getWindow().getDecorView(), "查询");
        until(() -> listed(comments.getWindow().getDecorView()).equals(java.util.Arrays.asList("十二月的评论2", "十二月的评论1")),
                () -> listed(comments.getWindow().getDecorView()).toString());
        StubServer.Request asked = server.received("/user/comment").get(server.received("/user/comment").size() - 1);
        assertEquals("2026-12-04", asked.param("start_time", ""));
        assertEquals("2026-12-09", asked.param("end_time", ""));
    }

    /** Taps the date field and picks the date in the picker it opens. */
    private static void pickDate(Activity page, int field, int year, int month, int day) throws Exception {
        page.findViewById(field).performClick();
        idle(300);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    @Test
    public void aBoundAccountIsUnbound() throws Exception {
        LoginTest.weChatInstalled();
        JsonObject member = server.store().find("members", "member_id", "1");
        member.addProperty("platform_weixin", "weixin:oWx0001");
        member.addProperty("platform_weixin_name", "微信小王");
        signIn();
        Activity profile = tap(userCentre(), "张三");
        until(() -> !server.received("/member/m_member").isEmpty());
        idle(300);
        profile.findViewById(R.id.update_info_plat_layout).performClick();
        Activity bind = LoginTest.next(profile);
        android.widget.ListView plats = bind.findViewById(R.id.list_view);
        until(() -> plats.getAdapter() != null && texts(plats.getAdapter().getView(0, null, plats)).contains("解除绑定"));
        plats.getAdapter().getView(0, null, plats).performClick();
        idle(300);
        StartApp.AppHost.positiveButton(dialog()).performClick();
        // The second lambda reports the last toast, for when the wait fails.
        until(() -> !member.has("platform_weixin"), () -> LoginTest.lastToast());
        assertEquals("oWx0001", server.received("/member/m_third_unbind").get(0).param("platform_id", ""));
    }

    @Test
    public void theCheckInAddsItsCreditsOnceADay() throws Exception {
        signIn();
        // the credits centre, as the 服务 tab's 积分商城 opens it
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.zenbefen.android.factory.util.Go2Util.goTo(app, "", "goldmall/JiFenCenter", "", null);
        Activity centre = StartApp.open(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        until(() -> texts(centre).containsAll(java.util.Arrays.asList("125", "签到")), () -> texts(centre).toString());
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "签到");
        until(() -> texts(centre).containsAll(java.util.Arrays.asList("130", "已签到")), () -> texts(centre).toString());
        assertEquals("130", server.store().find("members", "member_id", "1").getAsJsonObject("credit").get("credit1").getAsString());
        // a second one the same day
        idle(1000);
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "已签到");
        idle(500);
        assertEquals("今天已经签到过了", StartApp.AppHost.toast());
        assertEquals(1, server.received("/member/m_membersign").size());
        assertEquals("130", server.store().find("members", "member_id", "1").getAsJsonObject("credit").get("credit1").getAsString());
    }

    @Test
    public void pagesThatNeedAMemberAskForTheLoginFirst() throws Exception {
        Activity next = tap(userCentre(), "我的收藏");
        assertTrue(next instanceof com.zenbefen.android.factory.CompLoginStyle8Activity);
    }
}
