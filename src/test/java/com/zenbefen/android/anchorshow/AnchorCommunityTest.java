/*
 * Runs the anchor module's screens under Robolectric against a StubServer that AnchorScreens.start
 * starts anew for each test. Tests sign members in through StartApp.AppHost, then check the texts
 * shown, the toasts, the requests the server received and the rows in its store. A flow either
 * follows each screen to the activity it started (next) or starts a screen directly through
 * Go2Util or AnchorShow1GotoUtil with the arguments its opener would pass. Results of pickers and
 * of screens started for a result are fed back by hand with receiveResult. tearDown clears the
 * signed-in member and stops the server, so no test depends on another's state.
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
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import stub.server.StubServer;

/**
 * The anchor-show part's community and user centre (module "anchor"): posts and their comments,
 * an anchor's page, the ranks and fans levels, the follows lists, the search, and the
 * application to become an anchor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorCommunityTest {

    /**
     * A fresh server per test; tests both seed its store and read it after actions.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AnchorScreens.start(app);
    }

    @After
    public void tearDown() {
        // Signing out first keeps the member from leaking into the next test, which signs in
        // against a new server.
        MemberManager.onUserInfoClear();
        server.stop();
    }

    @Test
    public void anAnchorPublishesAPostWithAPictureAndACommentOnItShowsUnderIt() throws Exception {
        // Member 2 is anchor 501, so the module offers it the create-post button.
        signIn("2", "tok2", "阿远");
        Activity module = openModule();
        View create = view(module, "iv_anchorshow1_create_post");
        // shown on one answer of verifyAnchor; the anchor id it passes on comes with the other
        assertTrue(until(() -> create.isShown() && knowsTheMember(module), 10000));
        create.performClick();
        // next waits up to 5000 ms for the activity the given one started.
        Activity post = next(module);
        StartApp.AppHost.click(post.getWindow().getDecorView(), "发布");
        // Publishing without text is refused by a toast, with no request sent.
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());

        ((EditText) view(post, "et_content")).setText("江滩今晚有烟花");
        view(post, "iv_send_pic").performClick();
        // No picker app runs: after choosing the album entry, the test hands back a file URI of a
        // 300x200 PNG as the picker's result.
        StartApp.AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture("post.png", 300, 200))));
        idle(1000);
        StartApp.AppHost.screenshot(post, new File("target/anchor-post.png"));
        StartApp.AppHost.click(post.getWindow().getDecorView(), "发布");
        assertTrue(until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The first upload request carries the text, and the one picture arrives as a single
        // upload under pics[0].
        StubServer.Request sent = server.received("/anchor/upload_post").get(0);
        assertEquals("江滩今晚有烟花", sent.params.get("content"));
        assertEquals(1, sent.uploads.get("pics[0]").size());

        // the anchor's page opens on its posts
        Activity centre = next(post);
        // waitFor polls until every given text is shown and returns the texts on screen in order.
        waitFor(centre, 10000, "江边的阿远", "我的直播", "动态", "江滩今晚有烟花");
        StartApp.AppHost.screenshot(centre, new File("target/anchor-centre-posts.png"));
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "江滩今晚有烟花");
        Activity detail = next(centre);
        waitFor(detail, 10000, "江滩今晚有烟花", "全部评论（0）");
        // The post's picture loads asynchronously, so the test polls until the image view has a
        // drawable.
        assertTrue(until(() -> ((android.widget.ImageView) view(detail, "iv_anchorshow1_community_list_item_pic")).getDrawable() != null, 5000));

        // a comment: an empty one is refused, a written one shows under the post
        view(detail, "rl_anchorshow1_community_detail_comment").performClick();
        Intent box = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The comment box was started for a result, so the test opens it from the intent by hand.
        Activity chat = StartApp.open(box);
        view(chat, "comment_submit_to_layout").performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) view(chat, "comment_edit_input")).setText("七点半开始");
        idle(600);
        view(chat, "comment_submit_to_layout").performClick();
        assertTrue(until(chat::isFinishing, 5000));
        // The box's result code is passed back to the detail, which then reloads its comments.
        shadowOf(detail).receiveResult(box, shadowOf(chat).getResultCode(), null);
        idle(500);
        ((com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout) view(detail, "rv_anchorshow1_community_detail"))
                .getRecyclerView().scrollBy(0, 1000);
        waitFor(detail, 10000, "七点半开始", "江边的阿远");
        StartApp.AppHost.screenshot(detail, new File("target/anchor-post-detail.png"));
    }

    @Test
    public void theCentreOfAnAnchorShowsItsTabsAndPosts() throws Exception {
        signIn("1", "tok1", "张三");
        // a post of text only, beside the one with a picture
        JsonObject textOnly = server.store().find("anchor_posts", "id", "701").deepCopy();
        textOnly.remove("id");
        textOnly.addProperty("content", "明天教糖醋排骨");
        textOnly.add("pics", new com.google.gson.JsonArray());
        server.store().add("anchor_posts", textOnly);
        Activity module = openModule();
        waitFor(module, 10000, "推荐主播", "小厨娘林夏");
        StartApp.AppHost.click(module.getWindow().getDecorView(), "小厨娘林夏");
        Activity centre = next(module);
        // another's page: its lives and its posts, not the member's own tabs
        List<String> shown = waitFor(centre, 10000, "小厨娘林夏", "家常菜一学就会。", "3460", "TA的直播", "动态", "古镇手工米糕");
        // Another member's page offers its lives and posts, not the signed-in member's own tabs.
        assertFalse(shown.contains("直播活动") || shown.contains("主播圈"));
        // Member 1 doesn't follow anchor 502 yet, so the button offers to follow.
        assertEquals("关注", ((TextView) view(centre, "usercenter_header_follow_action")).getText().toString());
        StartApp.AppHost.screenshot(centre, new File("target/anchor-centre.png"));
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "动态");
        waitFor(centre, 10000, "今天的红烧肉收汁技巧，大家学会了吗？", "张三:学会了，明天试试");
        waitFor(centre, 10000, "明天教糖醋排骨");
        StartApp.AppHost.screenshot(centre, new File("target/anchor-centre-others-posts.png"));
    }

    @Test
    public void aFollowedAnchorListsItsFanAndTheFanListsTheAnchor() throws Exception {
        signIn("1", "tok1", "张三");
        Activity module = openModule();
        waitFor(module, 10000, "推荐主播", "江边的阿远");
        StartApp.AppHost.click(module.getWindow().getDecorView(), "江边的阿远");
        Activity centre = next(module);
        // 1280 fans before following; the follow raises this to 1281 and flips the button.
        waitFor(centre, 10000, "江边的阿远", "1280", "关注");
        view(centre, "usercenter_header_follow_action").performClick();
        waitFor(centre, 10000, "取消关注", "1281");
        // The follow request names anchor 501.
        assertEquals("501", server.received("/anchor/anchor_care").get(0).params.get("anchor_id"));

        // the anchor's fans
        view(centre, "ll_usercenter_header_fans").performClick();
        Activity fans = next(centre);
        waitFor(fans, 10000, "关注", "粉丝", "张三");
        StartApp.AppHost.screenshot(fans, new File("target/anchor-fans.png"));

        // the member's own page: the anchors it follows
        view(module, "anchorshow1_actionbar_ucenter").performClick();
        Activity own = next(module);
        waitFor(own, 10000, "张三", "直播活动", "主播圈", "夜游江滩灯光秀");
        view(own, "ll_usercenter_header_subscribe").performClick();
        Activity follows = next(own);
        List<String> shown = waitFor(follows, 10000, "江边的阿远", "户外主播", "已关注");
        // The follows list holds only the anchor just followed.
        assertFalse(shown.contains("小厨娘林夏"));
        StartApp.AppHost.screenshot(follows, new File("target/anchor-follows.png"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h720dp") // the slides stand atop the anchors
    public void thePopularityRankOrdersTheAnchorsByFans() throws Exception {
        signIn("1", "tok1", "张三");
        Activity module = openModule();
        waitFor(module, 10000, "人气主播");
        view(module, "tv_anchorshow1_popular_anchor_header_more").performClick();
        Activity rank = next(module);
        List<String> shown = waitFor(rank, 10000, "小厨娘林夏", "3460", "江边的阿远", "1280", "老周看山", "95", "未上榜", "申请主播");
        // By fans, 3460 comes before 1280 and 1280 before 95.
        assertTrue(shown.indexOf("小厨娘林夏") < shown.indexOf("江边的阿远") && shown.indexOf("江边的阿远") < shown.indexOf("老周看山"));
        StartApp.AppHost.screenshot(rank, new File("target/anchor-rank-popularity.png"));
    }

    @Test
    public void anAnchorSeesItsIncomeByLiveTheGiftsOfALiveAndTheIncomeRank() throws Exception {
        signIn("2", "tok2", "阿远");
        Activity centre = ownCentre();
        // Member 2's page shows 510 as its gift income.
        waitFor(centre, 10000, "江边的阿远", "510", "收到礼物");
        view(centre, "ll_usercenter_header_receive_reward_count").performClick();
        Activity mine = next(centre);
        waitFor(mine, 10000, "收益清单", "直播名称", "夜游江滩灯光秀", "1", "510");
        StartApp.AppHost.screenshot(mine, new File("target/anchor-rank-my-income.png"));

        // a live's gifts, the most valuable first
        StartApp.AppHost.click(mine.getWindow().getDecorView(), "夜游江滩灯光秀");
        Activity gifts = next(mine);
        List<String> shown = waitFor(gifts, 10000, "夜游江滩灯光秀", "张三", "火箭", "500", "鲜花", "10");
        // Gifts are listed by value: the one worth 500 before the one worth 10.
        assertTrue(shown.indexOf("火箭") < shown.indexOf("鲜花"));
        StartApp.AppHost.screenshot(gifts, new File("target/anchor-rank-gifts.png"));

        // the anchors by income, and the anchor's place among them
        StartApp.AppHost.click(mine.getWindow().getDecorView(), "排行榜");
        Activity total = next(mine);
        // The gap in the message is 1010 - 510 = 500 coins, and the anchor's place is 2.
        shown = waitFor(total, 10000, "收益排行榜", "小厨娘林夏", "1010", "江边的阿远", "510", "我的总收益为510金币，距离上一名还差500金币", "去直播");
        assertTrue(shown.indexOf("小厨娘林夏") < shown.indexOf("江边的阿远"));
        assertEquals("2", ((TextView) view(total, "iv_anchorshow1_rank_num")).getText().toString());
        StartApp.AppHost.screenshot(total, new File("target/anchor-rank-income.png"));
    }

    @Test
    public void theFansLevelsShowWhatTheMemberDidForEachAnchorItFollows() throws Exception {
        signIn("1", "tok1", "张三");
        JsonObject care = new JsonObject();
        care.addProperty("member_id", "1");
        care.addProperty("anchor_id", "501");
        // The follow record's time is in epoch seconds, three days before now.
        care.addProperty("create_time", System.currentTimeMillis() / 1000 - 3 * 86400);
        server.store().add("anchor_cares", care);
        Activity centre = ownCentre();
        waitFor(centre, 10000, "张三");
        ((View) ReflectionHelpers.getField(centre, "menuView")).performClick();
        android.widget.PopupWindow menu = ReflectionHelpers.getField(centre, "menuPopup");
        // The menu of member 1 has no comment-messages entry.
        assertFalse(StartApp.AppHost.texts(menu.getContentView()).contains("评论消息"));
        StartApp.AppHost.click(menu.getContentView(), "我的粉丝等级");
        Activity levels = next(centre);
        // a gift (10) and a comment (2) in the anchor's rooms, followed three days ago
        List<String> shown = waitFor(levels, 10000, "我的粉丝等级", "江边的阿远", "12", "4");
        assertFalse(shown.contains("小厨娘林夏"));
        StartApp.AppHost.screenshot(levels, new File("target/anchor-fans-level.png"));
    }

    @Test
    public void aSearchFindsTheRoomsHoldingTheWord() throws Exception {
        // No sign-in: the search works for a member who isn't signed in.
        Activity module = openModule();
        waitFor(module, 10000, "推荐主播");
        view(module, "anchorshow1_actionbar_search_layout").performClick();
        Activity search = next(module);
        ((EditText) view(search, "search_edittext")).setText("灯光");
        // The control named search_cancle is what sends the search.
        view(search, "search_cancle").performClick();
        List<String> shown = waitFor(search, 10000, "直播活动", "夜游江滩灯光秀");
        // The word matches one room only, so no anchor section appears.
        assertFalse(shown.contains("家常红烧肉教学") || shown.contains("主播"));
        assertEquals("灯光", server.received("/anchor/zbx_search").get(0).params.get("key"));

        // the anchor's name finds the anchor and all its rooms
        ((EditText) view(search, "search_edittext")).setText("林夏");
        view(search, "search_cancle").performClick();
        shown = waitFor(search, 10000, "主播", "小厨娘林夏", "直播活动", "家常红烧肉教学");
        assertFalse(shown.contains("夜游江滩灯光秀"));
        StartApp.AppHost.screenshot(search, new File("target/anchor-search.png"));
    }

    @Test
    public void anApplicationIsSentAndTheResultPageReadsItBack() throws Exception {
        signIn("1", "tok1", "张三");
        Activity module = openModule();
        Activity profile = identityPage(module);
        ((EditText) view(profile, "et_profile_name")).setText("张三");
        ((EditText) view(profile, "et_profile_id_card")).setText("110101199005010011");
        // Each of the three ID pictures gets its own tap and its own picker result.
        for (String side : new String[]{"front", "reverse", "hand"}) {
            view(profile, "iv_profile_pic_" + side).performClick();
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(picture(side + ".png", 160, 100))));
        }
        idle(600);
        view(profile, "btn_profile_next").performClick();
        Activity brief = next(profile);
        StartApp.AppHost.screenshot(brief, new File("target/anchor-brief.png"));
        ((EditText) view(brief, "et_brief_identification")).setText("本地生活主播");
        ((EditText) view(brief, "et_brief_personal")).setText("爱逛江城的老街");
        ((EditText) view(brief, "et_brief_reason")).setText("想带大家看看江城");
        view(brief, "btn_brief_confirm").performClick();
        assertTrue(until(() -> "申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // All three pictures go up in one upload request.
        assertEquals(3, server.received("/anchor/identification_pic_upload").get(0).uploads.size());
        StubServer.Request apply = server.received("/anchor/apply_for_anchor").get(0);
        assertEquals("110101199005010011", apply.params.get("id_card"));
        // The application sends the server URLs the upload returned, not local paths.
        assertTrue(apply.params.get("id_card_img_hand").startsWith(server.baseUrl() + "/uploads/"));
        // Submitting closes both the brief page and the identity page.
        assertTrue(brief.isFinishing() && profile.isFinishing());

        // the tab now offers the application's result
        View entry = view(module, "iv_anchorshow1_apply_for_anchor");
        // Waits for a second status check, the module's check after submitting, so the entry leads
        // to the result page.
        assertTrue(until(() -> server.received("/anchor/check_anchor_apply_status").size() > 1, 5000));
        idle(300);
        entry.performClick();
        Activity result = next(module);
        waitFor(result, 10000, "张三", "110101199005010011", "本地生活主播", "爱逛江城的老街", "想带大家看看江城", "管理员正在审核，请耐心等待");
        // While the application waits for review, the result page offers no change.
        assertFalse(view(result, "btn_verify_result_modify").isShown());
        // the pictures sent, from where the stand-in keeps them
        assertTrue(until(() -> ((android.widget.ImageView) view(result, "iv_verify_pic_hand")).getDrawable() != null, 5000));
        StartApp.AppHost.screenshot(result, new File("target/anchor-apply-result.png"));
    }

    // ---- the rules they rest on

    @Test
    public void aCommentOnAnAnchorsPostReachesItsCommentMessagesOnce() throws Exception {
        // 张三 commented on the post of 小厨娘林夏 (member 12); she opens her page
        signIn("12", "tok12", "林夏");
        // Member 12 owns anchor 502, whose post holds the unread comment.
        Activity centre = anchorCentre("502");
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "动态");
        // The post shows a badge for one new comment.
        waitFor(centre, 10000, "1条新评论 >", "今天的红烧肉收汁技巧，大家学会了吗？");
        StartApp.AppHost.click(centre.getWindow().getDecorView(), "1条新评论 >");
        Activity messages = next(centre);
        waitFor(messages, 10000, "评论消息", "张三", "学会了，明天试试");
        StartApp.AppHost.screenshot(messages, new File("target/anchor-comment-messages.png"));
        // read, they are new no more
        assertTrue(until(() -> !StartApp.AppHost.texts(centre.getWindow().getDecorView()).contains("1条新评论 >"), 5000));
        // Opening the messages marks comment 1 as read in the store.
        assertEquals("1", server.store().find("anchor_post_comments", "id", "1").get("is_read").getAsString());
        Activity again = anchorCentre("502");
        StartApp.AppHost.click(again.getWindow().getDecorView(), "动态");
        // A freshly opened page no longer shows the badge.
        assertFalse(waitFor(again, 10000, "今天的红烧肉收汁技巧，大家学会了吗？").contains("1条新评论 >"));
    }

    @Test
    public void aPostIsPraisedOnceAndOnlyItsAuthorDeletesIt() throws Exception {
        signIn("1", "tok1", "张三");
        // Member 1 views post 701 of anchor 502 as a reader, not as its author.
        Activity detail = postDetail("701", "502", false);
        waitFor(detail, 10000, "今天的红烧肉收汁技巧，大家学会了吗？", "小厨娘林夏", "关注");
        // A reader gets no delete button.
        assertFalse(view(detail, "ll_anchorshow1_community_detail_header_delete").isShown());
        view(detail, "ll_anchorshow1_community_detail_header_praise").performClick();
        // The first praise stores exactly one praise row.
        assertTrue(until(() -> server.store().list("anchor_post_praises").size() == 1, 5000));
        idle(600);
        view(detail, "ll_anchorshow1_community_detail_header_praise").performClick();
        // A second praise of the same post is refused by a toast.
        assertTrue(until(() -> "已经点过赞喽".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // its author deletes it, and its comments with it
        MemberManager.onUserInfoClear();
        signIn("12", "tok12", "林夏");
        Activity own = postDetail("701", "502", true);
        waitFor(own, 10000, "删除", "今天的红烧肉收汁技巧，大家学会了吗？"); // the post loaded: its buttons act
        view(own, "ll_anchorshow1_community_detail_header_delete").performClick();
        assertTrue(until(own::isFinishing, 5000));
        // Deleting the post also removes its comments from the store.
        assertTrue(server.store().where("anchor_posts", "id", "701").isEmpty());
        assertTrue(server.store().where("anchor_post_comments", "post_id", "701").isEmpty());
    }

    @Test
    public void aTapOnThePictureOfAPostOpensTheViewer() throws Exception {
        signIn("1", "tok1", "张三");
        Activity detail = postDetail("701", "502", false);
        waitFor(detail, 10000, "今天的红烧肉收汁技巧，大家学会了吗？");
        View pic = view(detail, "iv_anchorshow1_community_list_item_pic");
        assertTrue(until(pic::isShown, 5000));
        pic.performClick();
        Activity viewer = next(detail);
        // The picture opens the app's image viewer activity.
        assertEquals("com.zenbefen.android.factory.ImageViewerActivity", viewer.getClass().getName());
    }

    @Test
    public void theBriefPageRefusesAMissingReasonAndTheResultOffersAChange() throws Exception {
        signIn("1", "tok1", "张三");
        Bundle b = new Bundle();
        // Arguments as the identity page passes them, with picture paths that are already URLs on
        // the server.
        for (String[] kv : new String[][]{{"realName", "张三"}, {"identificationNumber", "110101199005010011"},
                {"frontPicPath", server.baseUrl() + "/files/splash.png"}, {"reversePicPath", server.baseUrl() + "/files/splash.png"},
                {"handPicPath", server.baseUrl() + "/files/splash.png"}}) {
            b.putString(kv[0], kv[1]);
        }
        Go2Util.startDetailActivity(app, "anchor", "ModAnchorShowStyle1AuthenticationBrief", null, b);
        Activity brief = StartApp.open(shadowOf(app).getNextStartedActivity());
        ((EditText) view(brief, "et_brief_identification")).setText("本地生活主播");
        ((EditText) view(brief, "et_brief_personal")).setText("爱逛江城的老街");
        view(brief, "btn_brief_confirm").performClick();
        // A missing reason is refused by a toast, and no application request goes out.
        assertEquals("申请理由不得为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/anchor/apply_for_anchor").isEmpty());
        // pictures already on the server are not sent again
        ((EditText) view(brief, "et_brief_reason")).setText("想带大家看看江城");
        idle(600);
        view(brief, "btn_brief_confirm").performClick();
        assertTrue(until(() -> "申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Pictures already on the server are sent without another upload.
        assertTrue(server.received("/anchor/identification_pic_upload").isEmpty());

        // turned down, the result page says why and its change opens the identity page filled in
        JsonObject kept = server.store().find("anchor_applies", "member_id", "1");
        kept.addProperty("status", "2");
        kept.addProperty("recal_reason", "照片不清晰");
        Go2Util.startDetailActivity(app, "anchor", "ModAnchorShow1AuthenticationResult", null, new Bundle());
        Activity result = StartApp.open(shadowOf(app).getNextStartedActivity());
        waitFor(result, 10000, "照片不清晰", "修改资料");
        view(result, "btn_verify_result_modify").performClick();
        Activity profile = next(result);
        // The change button opens the identity page filled with the stored ID number.
        assertEquals("ModAnchorShowStyle1AuthenticationProfileActivity", profile.getClass().getSimpleName());
        assertEquals("110101199005010011", ((EditText) view(profile, "et_profile_id_card")).getText().toString());
    }

    /** A member signed in here and on the stand-in (member 2 is anchor 501). */
    private void signIn(String memberId, String token, String name) {
        // Every member signs in with the same phone number, which the passcode step types in
        // again.
        StartApp.AppHost.signIn(server, memberId, token, name, "13800138000");
    }

    /** The identity page the tab's application button leads to, through the passcode of the member's phone. */
    private Activity identityPage(Activity module) throws Exception {
        View apply = view(module, "iv_anchorshow1_apply_for_anchor");
        // The button acts only after the module's status check has answered.
        assertTrue(until(() -> apply.isShown() && server.received("/anchor/check_anchor_apply_status").size() > 0, 10000));
        idle(300);
        apply.performClick();
        Activity passcode = next(module);
        ((EditText) view(passcode, "et_anchorshow1_mobile")).setText("13800138000");
        StartApp.AppHost.click(passcode.getWindow().getDecorView(), "获取验证码");
        assertTrue(until(() -> server.store().list("member_codes").size() > 0, 5000));
        ((EditText) view(passcode, "et_anchorshow1_passcode")).setText(
                server.store().list("member_codes").get(0).getAsJsonObject().get("code").getAsString());
        idle(600);
        view(passcode, "btn_anchorshow1_passcode_confirm").performClick();
        return next(passcode);
    }

    /** The member's own page, from the tab's user centre button. */
    private Activity ownCentre() throws Exception {
        Activity module = openModule();
        View centre = view(module, "anchorshow1_actionbar_ucenter");
        // Waits until the tab has the member's ids, which the user-centre button passes on.
        assertTrue(until(() -> knowsTheMember(module), 10000));
        centre.performClick();
        return next(module);
    }

    private Activity anchorCentre(String anchorId) throws Exception {
        com.zenbefen.android.factory.util.AnchorShow1GotoUtil.goToAnchorCenter(app, "anchor", anchorId);
        Activity centre = StartApp.open(shadowOf(app).getNextStartedActivity());
        waitFor(centre, 10000, "动态"); // the tabs come with the anchor's data
        return centre;
    }

    /** Whether the module's tab has the member's ids (verifyAnchor's answer to its permission check), which its buttons pass on. */
    private static boolean knowsTheMember(Activity module) {
        // Reads the fragment's private currentUserId by reflection; it is non-null once the
        // permission check has answered.
        return ReflectionHelpers.getField(((com.zenbefen.android.factory.base.ModuleActivity) module).getFragment(), "currentUserId") != null;
    }

    /** A post's page as the list of an anchor's posts opens it. */
    private Activity postDetail(String postId, String anchorId, boolean mine) throws Exception {
        Bundle b = new Bundle();
        b.putString("id", postId);
        b.putInt("showMy", 0);
        b.putString("anchorId", anchorId);
        // A post opened as its author carries member 12's id; a reader's carries an empty one.
        b.putString("amiUserId", mine ? "12" : "");
        b.putBoolean("isMine", mine);
        Go2Util.startDetailActivity(app, "anchor", "ModAnchorShowStyle1CommunityDetail", null, b);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    private File picture(String name, int w, int h) throws Exception {
        // Writes a solid blue PNG of w by h pixels into the cache dir; PNG is lossless, so the
        // quality argument has no effect.
        File file = new File(app.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Activity openModule() throws Exception {
        return AnchorScreens.openModule(app);
    }

    private Activity next(Activity from) throws Exception {
        // Fails if the next activity doesn't appear within 5000 ms.
        return StartApp.AppHost.next(from, 5000);
    }
}
