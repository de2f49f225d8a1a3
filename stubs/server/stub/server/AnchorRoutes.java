// The stand-in server's answers for the anchor-show module ("anchor", ModAnchorShowStyle1Fragment):
// its tabs (live sorts) and each tab's list of live rooms with the recommended and popular anchors,
// its ads and notice, a member's anchor state and follows, the live types, a room's detail, chat,
// notices and likes, the goods of a room that sells, and the lives a member creates; the user
// centre with its posts and comments, the ranks and fans levels, the follows lists, the search,
// and the application to become an anchor.
// Every answer comes from the store: anchor_sorts, anchor_anchors, anchor_activities, anchor_slides, anchor_ads,
// anchor_policy, anchor_config, anchor_notices, anchor_comments, anchor_goods, anchor_silences (the
// members who may not chat), anchor_rewards (the gifts given in the rooms), anchor_levels, and
// what the app sends: anchor_cares, anchor_experiences, anchor_posts, anchor_post_comments,
// anchor_post_praises and anchor_applies.
package stub.server;

import static stub.server.Routes.document;
import static stub.server.Routes.error;
import static stub.server.Routes.memberId;
import static stub.server.Routes.number;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AnchorRoutes {

    private AnchorRoutes() {
    }

    static void register(StubServer server) {
        // zbx_sort: ModAnchorShowStyle1Fragment.loadTabs -> AnchorShowJsonUtil.parseTagList
        // ([{id, name, is_recommend}]).
        server.route("/anchor/zbx_sort", (req, store) -> withServer(list(store, "anchor_sorts"), server.baseUrl()));
        // activityList_new: AnchorShowStyle1ListFragment.onLoadMore -> getAnchorShowHomeData.
        server.route("/anchor/activityList_new", (req, store) -> home(server, store, req));
        // anchor_ad_new: the tab's and the room's ads (requestAd -> AnchorShowJsonUtil.parseAdInfo:
        // slide, float, popup, live-float-right, live-float-right-top).
        server.route("/anchor/anchor_ad_new", (req, store) -> document(server, store, "anchor_ads"));
        // An ad's link: the page of the ad (id) that was tapped.
        server.route("/anchor/ad", (req, store) -> {
            for (java.util.Map.Entry<String, JsonElement> slot : store.get("anchor_ads").getAsJsonObject().entrySet()) {
                for (JsonElement ad : slot.getValue().getAsJsonArray()) {
                    if (req.param("id", "").equals(text(ad.getAsJsonObject(), "id"))) {
                        return "<html><body><h1>" + text(ad.getAsJsonObject(), "title") + "</h1></body></html>";
                    }
                }
            }
            throw new IllegalArgumentException("no ad " + req.param("id", ""));
        });
        // cloudLiveNotice: the notice shown once a version (AnchorShowPolicyUtil -> JsonUtil.getPrivacyList).
        server.route("/anchor/cloudLiveNotice", (req, store) -> document(server, store, "anchor_policy"));
        // verifyAnchor and check_anchor_apply_status: whether the member is an anchor, and how its
        // application stands ({"data": {user_id, anchor_id, is_anchor, status}}).
        server.route("/anchor/verifyAnchor", (req, store) -> anchorState(req, store, "anchor_anchors"));
        server.route("/anchor/check_anchor_apply_status", (req, store) -> anchorState(req, store, "anchor_applies"));
        // anchor_care / anchor_cancelCare (anchor_id): the member's follows, kept per member.
        server.route("/anchor/anchor_care", (req, store) -> care(store, req, true));
        server.route("/anchor/anchor_cancelCare", (req, store) -> care(store, req, false));
        // AnchorInfo (anchor_id): the anchor a room's anchor row and the user centre show
        // (AnchorSimpleInfoFragment, ModAnchorShowStyle1UserCenterActivity -> getUserDetailData):
        // its lives, fans, follows and gifts, whether the member follows it (is_care) and whether
        // it is the member's own (is_anchor).
        server.route("/anchor/AnchorInfo", (req, store) -> {
            JsonObject anchor = store.find("anchor_anchors", "id", req.param("anchor_id", ""));
            if (anchor == null) {
                return error("NO_ANCHOR", "主播不存在");
            }
            JsonObject out = anchor.deepCopy();
            out.addProperty("id", text(anchor, "member_id"));
            out.addProperty("anchor_id", text(anchor, "id"));
            out.addProperty("user_id", text(anchor, "member_id"));
            out.addProperty("is_anchor", !memberId(req, store).isEmpty() && memberId(req, store).equals(text(anchor, "member_id")) ? 1 : 0);
            out.addProperty("is_care", cares(store, memberId(req, store), text(anchor, "id")) ? 1 : 0);
            out.addProperty("activity_num", store.where("anchor_activities", "anchor_id", text(anchor, "id")).size());
            out.addProperty("fans_num", fans(store, anchor));
            out.addProperty("care_num", store.where("anchor_cares", "member_id", text(anchor, "member_id")).size());
            out.addProperty("receive_reward", sum(store.where("anchor_rewards", "anchor_id", text(anchor, "id"))));
            out.add("anchor_grade", level(store, "anchor", fans(store, anchor)));
            return withServer(ok(out), server.baseUrl());
        });
        // getUserInfo (user_id): a member's own page (the user centre opened by userID): its
        // follows and the gifts it gave.
        server.route("/anchor/getUserInfo", (req, store) -> {
            JsonObject member = store.find("members", "member_id", req.param("user_id", ""));
            if (member == null) {
                return error("NO_MEMBER", "用户不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", text(member, "member_id"));
            out.addProperty("user_id", text(member, "member_id"));
            out.addProperty("user_name", text(member, "nick_name"));
            out.addProperty("is_anchor", 0);
            out.addProperty("care_num", store.where("anchor_cares", "member_id", text(member, "member_id")).size());
            out.addProperty("reward_num", sum(store.where("anchor_rewards", "user_id", text(member, "member_id"))));
            return ok(out);
        });
        // getSortList: the live types a created live may take (ModAnchorShowStyle1TypeActivity ->
        // getTypeList, [{id, name, is_last}]): the sorts but the recommended one.
        server.route("/anchor/getSortList", (req, store) -> {
            JsonArray out = new JsonArray();
            for (JsonObject sort : store.where("anchor_sorts", "is_recommend", "0")) {
                out.add(sort);
            }
            return out;
        });
        // getActivityDetail (id): ModAnchorShowStyle1DetailActivity -> getAnchorShowDetail.
        server.route("/anchor/getActivityDetail", (req, store) -> detail(server, store, req));
        // activityList (anchor_id): the anchor's other lives (AnchorMoreLiveFragment -> getAnchorShowList);
        // with user_id and care_anchor=1 the lives of the anchors the member follows (the user
        // centre's "直播活动").
        server.route("/anchor/activityList", (req, store) -> {
            List<JsonObject> rooms = new ArrayList<>();
            if (req.param("anchor_id", "").isEmpty() && "1".equals(req.param("care_anchor", ""))) {
                for (JsonObject c : store.where("anchor_cares", "member_id", req.param("user_id", ""))) {
                    rooms.addAll(store.where("anchor_activities", "anchor_id", text(c, "anchor_id")));
                }
            } else {
                rooms = store.where("anchor_activities", "anchor_id", req.param("anchor_id", ""));
            }
            JsonArray out = new JsonArray();
            for (JsonElement room : page(rooms, req, 20)) {
                out.add(view(store, room.getAsJsonObject()));
            }
            return withServer(out, server.baseUrl());
        });
        // getActivityList (content_id): the room's votes, draws and quizzes ([{type, activity_link}]).
        server.route("/anchor/getActivityList", (req, store) -> {
            JsonArray out = new JsonArray();
            store.where("anchor_interactions", "content_id", req.param("content_id", "")).forEach(out::add);
            return withServer(out, server.baseUrl());
        });
        // getAnnouncementList (activity_id, offset, count): the room's notices, newest first
        // (getNoticeList); createAnnouncement (activity_id, content): an anchor's new notice, kept
        // and sent to the room's members as the socket's publish_notice.
        server.route("/anchor/getAnnouncementList", (req, store) -> page(newest(store.where("anchor_notices",
                "activity_id", req.param("activity_id", ""))), req, 10));
        server.route("/anchor/createAnnouncement", (req, store) -> createNotice(server, store, req));
        // CommentList (activity_id = chatroom_id, type, count, old_comment_id) and CreateComment
        // (activity_id, content): the room's chat (getRoomChatList, getGiftList).
        server.route("/anchor/CommentList", AnchorRoutes::comments);
        server.route("/anchor/CreateComment", AnchorRoutes::createComment);
        // getConfigDetail: the official notice atop every room's chat (parseAnnouncement).
        server.route("/anchor/getConfigDetail", (req, store) -> data(document(server, store, "anchor_config")));
        // checkUserSilence: whether the member may not chat (parseSilenceState).
        server.route("/anchor/checkUserSilence", (req, store) -> {
            JsonObject out = new JsonObject();
            out.addProperty("is_silence", store.find("anchor_silences", "member_id", memberId(req, store)) == null ? "0" : "1");
            return data(out);
        });
        // updateHeartCount (activity_id, xin_num): the room's likes, the member's new ones added.
        server.route("/anchor/updateHeartCount", AnchorRoutes::hearts);
        // addExperience (rule_sign, anchor_id): what the member did in an anchor's room, kept.
        server.route("/anchor/addExperience", (req, store) -> {
            JsonObject e = new JsonObject();
            e.addProperty("member_id", memberId(req, store));
            e.addProperty("anchor_id", req.param("anchor_id", ""));
            e.addProperty("rule_sign", req.param("rule_sign", ""));
            return ok(store.add("anchor_experiences", e));
        });
        // ChatroomInfo (chatroom_id): who is in the room now ({"users": [...]}, from the live socket).
        server.route("/anchor/ChatroomInfo", (req, store) -> {
            JsonArray users = new JsonArray();
            for (JsonObject user : server.socket().members(req.param("chatroom_id", ""))) {
                JsonObject u = new JsonObject();
                u.add("user_id", user.get("user_id"));
                u.add("username", user.get("user_name"));
                users.add(u);
            }
            JsonObject out = new JsonObject();
            out.add("users", users);
            return out;
        });
        // setActivityTimeStatus (activity_id, time_status): the anchor's live starts or ends.
        server.route("/anchor/setActivityTimeStatus", (req, store) -> {
            JsonObject room = ownRoom(store, req);
            if (room == null) {
                return error("NO_PRIVILEGE", "不是你的直播");
            }
            room.addProperty("time_status", number(req.param("time_status", "0")));
            room.addProperty("time_status_text", number(req.param("time_status", "0")) == 1 ? "直播中" : "已结束");
            return ok(room);
        });
        // createActivity (title, brief, start_time, sort_id, indexpic, live_notice): the member's
        // new live, kept and listed under its sort; deleteActivity (activity_id) takes it away.
        server.route("/anchor/createActivity", (req, store) -> createLive(server, store, req));
        // upload_video_in_community_post_create (videofile): a notice video, kept; the answer
        // ([{m3u8}]) goes back as the new live's video_info.
        server.route("/anchor/upload_video", (req, store) -> {
            List<StubServer.Upload> video = req.uploads.get("videofile");
            if (video == null) {
                return error("NO_FILE", "请选择视频");
            }
            JsonObject info = new JsonObject();
            info.addProperty("m3u8", server.keep(video.get(0)));
            JsonArray out = new JsonArray();
            out.add(info);
            return out;
        });
        server.route("/anchor/deleteActivity", (req, store) -> {
            JsonObject room = ownRoom(store, req);
            if (room == null) {
                return error("NO_PRIVILEGE", "不是你的直播");
            }
            store.list("anchor_activities").remove(room);
            return ok(room);
        });
        // shareUrlDefault: the address a room's share code leads to (parseInviteQrcode).
        server.route("/anchor/share", (req, store) -> {
            JsonObject out = new JsonObject();
            out.addProperty("share_url", server.baseUrl() + "/anchor/share");
            return data(out);
        });
        // A room's live stream: a playlist of the stream's running segments.
        server.route("/anchor/stream/*", (req, store) -> {
            String id = req.path.substring("/anchor/stream/".length()).replace(".m3u8", "");
            if (store.find("anchor_activities", "id", id) == null) {
                throw new IllegalArgumentException("no live " + id);
            }
            long segment = System.currentTimeMillis() / 10000;
            return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + segment
                    + "\n#EXTINF:10.0,\n" + id + "-" + segment + ".ts\n";
        });
        // The goods of a room that sells (AnchorAuthorizeUtil, live_delivery_author/goods_list):
        // plus_<app>_<room>_onscreen.json the one on screen, _goodscount.json how many, and the
        // goods page (index.html?activity_id=).
        server.route("/anchor/delivery/*", (req, store) -> withServer(delivery(store, req), server.baseUrl()));
        server.route("/anchor/goods/index.html", (req, store) -> {
            StringBuilder html = new StringBuilder("<html><body>");
            for (JsonObject g : store.where("anchor_goods", "activity_id", req.param("activity_id", ""))) {
                html.append("<p>").append(text(g, "goods_name")).append(" ￥").append(text(g, "price")).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
        // zbx_search (key, offset): the anchors whose name holds the word, then the rooms whose
        // title or anchor's name holds it (getSearchResult: {anchor, activity}).
        server.route("/anchor/zbx_search", (req, store) -> withServer(search(store, req), server.baseUrl()));
        community(server);
        ranks(server);
        relations(server);
        authentication(server);
    }

    private static JsonObject search(Store store, StubServer.Request req) {
        String key = req.param("key", "");
        JsonArray anchors = new JsonArray();
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : list(store, "anchor_anchors")) {
            JsonObject anchor = e.getAsJsonObject();
            if (!key.isEmpty() && text(anchor, "user_name").contains(key)) {
                JsonObject a = anchor.deepCopy();
                a.addProperty("is_care", cares(store, memberId(req, store), text(anchor, "id")) ? 1 : 0);
                anchors.add(a);
            }
        }
        for (JsonElement e : list(store, "anchor_activities")) {
            JsonObject room = view(store, e.getAsJsonObject());
            JsonObject info = room.getAsJsonObject("anchor_info");
            if (!key.isEmpty() && (text(room, "title").contains(key) || info != null && text(info, "anchor_username").contains(key))) {
                rooms.add(room);
            }
        }
        JsonObject out = new JsonObject();
        if (number(req.param("offset", "0"), 0) == 0) {
            out.add("anchor", anchors);
        }
        out.add("activity", page(rooms, req, 20));
        return out;
    }

    /**
     * The anchors' posts and their comments (the user centre's "动态" and "主播圈", the post, its
     * detail and comment pages, the anchor's comment messages): anchor_posts, anchor_post_comments
     * and the praises in anchor_post_praises.
     */
    private static void community(StubServer server) {
        // get_community_post_list (offset): with user_id a member's own posts; with anchor_id an
        // anchor's, or with anchor_id 0 those of the anchors _userid follows.
        server.route("/anchor/get_community_post_list", (req, store) -> {
            List<JsonObject> posts = new ArrayList<>();
            if (req.params.containsKey("user_id")) {
                posts = store.where("anchor_posts", "user_id", req.param("user_id", "-"));
            } else if (!"0".equals(req.param("anchor_id", "0"))) {
                posts = store.where("anchor_posts", "anchor_id", req.param("anchor_id", ""));
            } else {
                for (JsonObject c : store.where("anchor_cares", "member_id", req.param("_userid", "-"))) {
                    posts.addAll(store.where("anchor_posts", "anchor_id", text(c, "anchor_id")));
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement p : page(newest(posts), req, 20)) {
                out.add(post(store, req, p.getAsJsonObject()));
            }
            return withServer(out, server.baseUrl());
        });
        // get_community_post_detail (post_id): [the post] (parseCommunityList).
        server.route("/anchor/get_community_post_detail", (req, store) -> {
            JsonObject p = store.find("anchor_posts", "id", req.param("post_id", ""));
            if (p == null) {
                return error("NO_POST", "动态不存在");
            }
            JsonArray out = new JsonArray();
            out.add(post(store, req, p));
            return withServer(out, server.baseUrl());
        });
        // get_comment_list_in_community_detail (post_id, offset): {"data": [comments]}, newest first.
        server.route("/anchor/get_comment_list_in_community_detail", (req, store) -> data(page(newest(
                store.where("anchor_post_comments", "post_id", req.param("post_id", ""))), req, 20)));
        // upload_post_in_community_post_create (content, pics[i]): the member's new post, its
        // pictures kept.
        server.route("/anchor/upload_post", (req, store) -> {
            String member = memberId(req, store);
            if (member.isEmpty() || req.param("content", "").isEmpty()) {
                return member.isEmpty() ? error("NO_ACCESS_TOKEN", "请先登录") : error("NO_CONTENT", "请输入动态内容");
            }
            JsonObject anchor = store.find("anchor_anchors", "member_id", member);
            JsonObject p = new JsonObject();
            p.addProperty("anchor_id", anchor == null ? "0" : text(anchor, "id"));
            p.addProperty("user_id", member);
            p.addProperty("content", req.param("content", ""));
            JsonArray pics = new JsonArray();
            for (int i = 0; req.uploads.containsKey("pics[" + i + "]"); i++) {
                StubServer.Upload upload = req.uploads.get("pics[" + i + "]").get(0);
                JsonObject pic = new JsonObject();
                pic.addProperty("host", server.keep(upload));
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload.bytes));
                pic.addProperty("imgwidth", image == null ? 0 : image.getWidth());
                pic.addProperty("imgheight", image == null ? 0 : image.getHeight());
                pics.add(pic);
            }
            p.add("pics", pics);
            p.addProperty("status", 1);
            p.addProperty("status_text", "已通过");
            p.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(store.add("anchor_posts", p));
        });
        // create_comment_to_community_post (post_id, content): a comment, published at once ({"data": {status}}).
        server.route("/anchor/create_comment_to_community_post", (req, store) -> {
            String member = memberId(req, store);
            JsonObject p = store.find("anchor_posts", "id", req.param("post_id", ""));
            if (member.isEmpty() || p == null || req.param("content", "").trim().isEmpty()) {
                return member.isEmpty() ? error("NO_ACCESS_TOKEN", "请先登录") : error("NO_CONTENT", "评论不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("post_id", text(p, "id"));
            c.addProperty("user_id", member);
            c.addProperty("user_name", name(store, member));
            c.addProperty("content", req.param("content", "").trim());
            c.addProperty("status", "1");
            c.addProperty("is_read", member.equals(text(p, "user_id")) ? "1" : "0");
            long now = System.currentTimeMillis() / 1000;
            c.addProperty("create_time", String.valueOf(now));
            c.addProperty("create_time_text", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now * 1000)));
            return ok(store.add("anchor_post_comments", c));
        });
        // praise_post_in_community_detail (post_id): ErrorText 成功, or 已经点过赞 the second time.
        server.route("/anchor/praise_post", (req, store) -> {
            String member = memberId(req, store);
            String postId = req.param("post_id", "");
            if (member.isEmpty() || store.find("anchor_posts", "id", postId) == null) {
                return member.isEmpty() ? error("NO_ACCESS_TOKEN", "请先登录") : error("NO_POST", "动态不存在");
            }
            for (JsonObject praise : store.where("anchor_post_praises", "post_id", postId)) {
                if (member.equals(text(praise, "member_id"))) {
                    return error("PRAISED", "已经点过赞");
                }
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("post_id", postId);
            praise.addProperty("member_id", member);
            JsonObject out = ok(store.add("anchor_post_praises", praise));
            out.addProperty("ErrorText", "成功");
            return out;
        });
        // anchorshow_delete_post (post_id): the member's own post goes, with its comments.
        server.route("/anchor/delete_post", (req, store) -> {
            JsonObject p = store.find("anchor_posts", "id", req.param("post_id", ""));
            if (p == null || !text(p, "user_id").equals(memberId(req, store))) {
                return error("NO_PRIVILEGE", "不是你的动态");
            }
            store.list("anchor_posts").remove(p);
            store.where("anchor_post_comments", "post_id", text(p, "id")).forEach(store.list("anchor_post_comments")::remove);
            return ok(p);
        });
        // deleteComment (id): a comment the member wrote or one on the member's post ({"data": true}).
        server.route("/anchor/deleteComment", (req, store) -> {
            JsonObject c = store.find("anchor_post_comments", "id", req.param("id", ""));
            JsonObject p = c == null ? null : store.find("anchor_posts", "id", text(c, "post_id"));
            String member = memberId(req, store);
            if (c == null || member.isEmpty() || !member.equals(text(c, "user_id")) && (p == null || !member.equals(text(p, "user_id")))) {
                return error("NO_PRIVILEGE", "不能删除这条评论");
            }
            store.list("anchor_post_comments").remove(c);
            JsonObject out = new JsonObject();
            out.addProperty("ErrorCode", "0");
            out.addProperty("data", true);
            return out;
        });
        // getAllComments (anchor_id, offset): the comments on the anchor's posts, each with its
        // post (post_info); the anchor reading them marks them read. getUnreadCommentCount
        // (anchor_id): {"data": {"total"}} of those not read yet.
        server.route("/anchor/getAllComments", (req, store) -> {
            List<JsonObject> comments = postComments(store, req.param("anchor_id", ""));
            JsonObject anchor = store.find("anchor_anchors", "id", req.param("anchor_id", ""));
            boolean owner = anchor != null && text(anchor, "member_id").equals(memberId(req, store));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(newest(comments), req, 20)) {
                if (owner) {
                    e.getAsJsonObject().addProperty("is_read", "1");
                }
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.add("post_info", post(store, req, store.find("anchor_posts", "id", text(c, "post_id"))));
                out.add(c);
            }
            return withServer(data(out), server.baseUrl());
        });
        server.route("/anchor/getUnreadCommentCount", (req, store) -> {
            int unread = 0;
            for (JsonObject c : postComments(store, req.param("anchor_id", ""))) {
                unread += "1".equals(text(c, "is_read")) ? 0 : 1;
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", unread);
            return data(out);
        });
    }

    /**
     * The ranks: the anchors by fans (their kept number and their follows) and by the gifts they
     * received (anchor_rewards), the member's place in each, the gifts of each live of an anchor,
     * and the member's fans levels (anchor_levels) from what it did in the rooms of each anchor it
     * follows (anchor_experiences).
     */
    private static void ranks(StubServer server) {
        server.route("/anchor/anchor_popularity_rank_list", (req, store) -> withServer(page(rank(store, "fans_num"), req, 20), server.baseUrl()));
        server.route("/anchor/anchor_received_reward_rank_list", (req, store) -> withServer(page(rank(store, "receive_reward"), req, 20), server.baseUrl()));
        server.route("/anchor/my_popularity_rank_info", (req, store) -> myRank(server, store, req, "fans_num", "previous_rank"));
        server.route("/anchor/my_received_reward_rank_info", (req, store) -> myRank(server, store, req, "receive_reward", "previous_rank_receive_reward"));
        // my_received_reward_rank_per_live (anchor_id, else the member's): {"data": [{id, title,
        // reward_num, reward_user_num}]}, one for each live of the anchor.
        server.route("/anchor/my_received_reward_rank_per_live", (req, store) -> {
            JsonObject own = store.find("anchor_anchors", "member_id", memberId(req, store));
            String anchorId = req.param("anchor_id", own == null ? "" : text(own, "id"));
            List<JsonObject> lives = new ArrayList<>();
            for (JsonObject room : newest(store.where("anchor_activities", "anchor_id", anchorId))) {
                List<JsonObject> gifts = store.where("anchor_rewards", "activity_id", text(room, "id"));
                JsonObject live = new JsonObject();
                live.addProperty("id", text(room, "id"));
                live.addProperty("title", text(room, "title"));
                live.addProperty("reward_num", sum(gifts));
                live.addProperty("reward_user_num", gifts.stream().map(g -> text(g, "user_id")).distinct().count());
                lives.add(live);
            }
            return data(page(lives, req, 20));
        });
        // received_gift_list_in_live (activity_id): {"data": [gifts]}, the most valuable first,
        // each with its giver's fans level.
        server.route("/anchor/received_gift_list_in_live", (req, store) -> {
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonObject g : store.where("anchor_rewards", "activity_id", req.param("activity_id", ""))) {
                JsonObject gift = g.deepCopy();
                gift.add("level_info", level(store, "fans", experience(store, text(g, "user_id"), text(g, "anchor_id"))));
                gifts.add(gift);
            }
            gifts.sort((a, b) -> number(text(b, "goods_value")) - number(text(a, "goods_value")));
            return withServer(data(page(gifts, req, 20)), server.baseUrl());
        });
        // getMyLevel: {"data": [...]}, the member's fans level with each anchor it follows (its
        // experience, level and the days since it followed).
        server.route("/anchor/getMyLevel", (req, store) -> {
            String member = memberId(req, store);
            if (member.isEmpty()) {
                return error("NO_ACCESS_TOKEN", "请先登录");
            }
            List<JsonObject> levels = new ArrayList<>();
            for (JsonObject c : store.where("anchor_cares", "member_id", member)) {
                JsonObject anchor = store.find("anchor_anchors", "id", text(c, "anchor_id"));
                int experience = experience(store, member, text(c, "anchor_id"));
                JsonObject l = new JsonObject();
                l.addProperty("user_id", member);
                l.addProperty("anchor_id", text(c, "anchor_id"));
                l.addProperty("anchor_name", text(anchor, "user_name"));
                l.add("avatar", anchor.get("avatar"));
                l.addProperty("experience", experience);
                l.add("level_info", level(store, "fans", experience));
                l.addProperty("days", (System.currentTimeMillis() / 1000 - c.get("create_time").getAsLong()) / 86400 + 1);
                levels.add(l);
            }
            return withServer(data(page(levels, req, 20)), server.baseUrl());
        });
        // showLevelRule: the anchor and fans levels and how fans earn experience.
        server.route("/anchor/showLevelRule", (req, store) -> data(document(server, store, "anchor_levels")));
    }

    /** The anchors, each with its fans and the gifts it received, by the one named the most first. */
    private static List<JsonObject> rank(Store store, String by) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(store, "anchor_anchors")) {
            JsonObject anchor = e.getAsJsonObject().deepCopy();
            anchor.addProperty("fans_num", fans(store, e.getAsJsonObject()));
            anchor.addProperty("receive_reward", sum(store.where("anchor_rewards", "anchor_id", text(anchor, "id"))));
            out.add(anchor);
        }
        out.sort((a, b) -> number(text(b, by)) - number(text(a, by)));
        return out;
    }

    /**
     * The member's place among the anchors ranked by a figure: {my_rank, the gap to the one
     * above, is_anchor, status, my_<figure>, avatar} (parseMyFansRankDetail, parseMyRewardRankDetail).
     */
    private static Object myRank(StubServer server, Store store, StubServer.Request req, String by, String gap) {
        String member = memberId(req, store);
        if (member.isEmpty()) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        List<JsonObject> ranked = rank(store, by);
        JsonObject out = new JsonObject();
        out.addProperty("is_anchor", 0);
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject a = ranked.get(i);
            if (member.equals(text(a, "member_id"))) {
                out.addProperty("is_anchor", 1);
                out.addProperty("status", number(text(a, "status")));
                out.addProperty("my_rank", i + 1);
                out.addProperty(gap, i == 0 ? 0 : number(text(ranked.get(i - 1), by)) - number(text(a, by)));
                out.addProperty("my_" + by, text(a, by));
                out.add("avatar", a.get("avatar"));
            }
        }
        return withServer(out, server.baseUrl());
    }

    /** The anchor's fans: its kept number and the members who follow it here. */
    private static int fans(Store store, JsonObject anchor) {
        return number(text(anchor, "fans_num")) + store.where("anchor_cares", "anchor_id", text(anchor, "id")).size();
    }

    private static int sum(List<JsonObject> gifts) {
        return gifts.stream().mapToInt(g -> number(text(g, "goods_value"))).sum();
    }

    /** What a member did in an anchor's rooms, by the points anchor_levels gives each deed. */
    private static int experience(Store store, String member, String anchorId) {
        JsonObject points = store.get("anchor_levels").getAsJsonObject().getAsJsonObject("points");
        int out = 0;
        for (JsonObject e : store.where("anchor_experiences", "member_id", member)) {
            if (anchorId.equals(text(e, "anchor_id")) && points.has(text(e, "rule_sign"))) {
                out += points.get(text(e, "rule_sign")).getAsInt();
            }
        }
        return out;
    }

    /** The level ("fans" or "anchor" of anchor_levels) whose range holds the number, or {}. */
    private static JsonObject level(Store store, String kind, int n) {
        for (JsonElement e : store.get("anchor_levels").getAsJsonObject().getAsJsonArray(kind)) {
            JsonObject l = e.getAsJsonObject();
            if (number(text(l, "start_num")) <= n && n <= number(text(l, "end_num"))) {
                return l;
            }
        }
        return new JsonObject();
    }

    /**
     * The follows (anchor_cares) as lists: anchor_fans_list (anchor_id) the members who follow an
     * anchor, with their fans level; anchor_idols_list (user_id) the anchors a member follows.
     * Each says whether the asking member follows it (is_care); {"data": [...]}.
     */
    private static void relations(StubServer server) {
        server.route("/anchor/anchor_fans_list", (req, store) -> {
            String anchorId = req.param("anchor_id", "");
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject c : newest(store.where("anchor_cares", "anchor_id", anchorId))) {
                JsonObject anchor = store.find("anchor_anchors", "member_id", text(c, "member_id"));
                JsonObject fan = new JsonObject();
                fan.addProperty("id", text(c, "member_id"));
                fan.addProperty("user_id", text(c, "member_id"));
                fan.addProperty("anchor_id", anchor == null ? "" : text(anchor, "id"));
                fan.addProperty("user_name", name(store, text(c, "member_id")));
                fan.addProperty("authentication", anchor == null ? "" : text(anchor, "authentication"));
                if (anchor != null) {
                    fan.add("avatar", anchor.get("avatar"));
                }
                fan.addProperty("is_care", anchor != null && cares(store, memberId(req, store), text(anchor, "id")) ? 1 : 0);
                fan.add("level_info", level(store, "fans", experience(store, text(c, "member_id"), anchorId)));
                fans.add(fan);
            }
            return withServer(data(page(fans, req, 10)), server.baseUrl());
        });
        server.route("/anchor/anchor_idols_list", (req, store) -> {
            List<JsonObject> idols = new ArrayList<>();
            for (JsonObject c : newest(store.where("anchor_cares", "member_id", req.param("user_id", "-")))) {
                JsonObject anchor = store.find("anchor_anchors", "id", text(c, "anchor_id"));
                JsonObject idol = anchor.deepCopy();
                idol.addProperty("id", text(anchor, "member_id"));
                idol.addProperty("user_id", text(anchor, "member_id"));
                idol.addProperty("anchor_id", text(anchor, "id"));
                idol.addProperty("is_care", cares(store, memberId(req, store), text(anchor, "id")) ? 1 : 0);
                idols.add(idol);
            }
            return withServer(data(page(idols, req, 10)), server.baseUrl());
        });
    }

    /**
     * The application to become an anchor (ModAnchorShowStyle1AuthenticationBrief): its
     * identification pictures (identification_pic_upload, file[i] -> [[{pic_src}]]) and the
     * application itself, kept in anchor_applies for the member (apply_for_anchor, a POST) and
     * read back by the result page (apply_for_anchor, a GET: {"data": {...}}). It waits for review
     * (status 0) until someone decides on it.
     */
    private static void authentication(StubServer server) {
        server.route("/anchor/identification_pic_upload", (req, store) -> {
            JsonArray pics = new JsonArray();
            for (int i = 0; req.uploads.containsKey("file[" + i + "]"); i++) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic_src", server.keep(req.uploads.get("file[" + i + "]").get(0)));
                pics.add(pic);
            }
            if (pics.size() == 0) {
                return error("NO_FILE", "请选择图片");
            }
            JsonArray out = new JsonArray();
            out.add(pics);
            return out;
        });
        server.route("/anchor/apply_for_anchor", (req, store) -> {
            String member = memberId(req, store);
            if (member.isEmpty()) {
                return error("NO_ACCESS_TOKEN", "请先登录");
            }
            JsonObject apply = store.find("anchor_applies", "member_id", member);
            if (!"POST".equals(req.method)) {
                return apply == null ? error("NO_APPLY", "暂无申请") : data(apply);
            }
            String[] fields = {"mobile", "name", "id_card", "authentication", "profile_info", "apply_reason"};
            String[] pictures = {"front", "reverse", "hand"};
            JsonObject kept = apply == null ? new JsonObject() : apply;
            JsonObject card = new JsonObject();
            for (String picture : pictures) {
                card.addProperty(picture, req.param("id_card_img_" + picture, ""));
            }
            for (String field : fields) {
                kept.addProperty(field, req.param(field, ""));
            }
            if (java.util.Arrays.stream(fields).anyMatch(f -> text(kept, f).isEmpty())
                    || java.util.Arrays.stream(pictures).anyMatch(f -> text(card, f).isEmpty())) {
                return error("PARAM_EMPTY", "请填写完整");
            }
            kept.add("id_card_img", card);
            kept.addProperty("member_id", member);
            kept.addProperty("status", "0");
            return ok(apply == null ? store.add("anchor_applies", kept) : kept);
        });
    }

    /**
     * A post as the lists show it: its author's name and avatar (the anchor's, else the
     * member's), its comments (the two newest as recent_comments_info) and whether the asking
     * member praised it.
     */
    private static JsonObject post(Store store, StubServer.Request req, JsonObject p) {
        JsonObject out = p.deepCopy();
        JsonObject anchor = store.find("anchor_anchors", "id", text(p, "anchor_id"));
        out.addProperty("user_name", name(store, text(p, "user_id")));
        if (anchor != null) {
            out.add("avatar", anchor.get("avatar"));
        }
        List<JsonObject> comments = newest(store.where("anchor_post_comments", "post_id", text(p, "id")));
        JsonArray recent = new JsonArray();
        comments.stream().limit(2).forEach(recent::add);
        out.addProperty("comment_num", comments.size());
        out.add("recent_comments_info", recent);
        String asking = memberId(req, store);
        out.addProperty("is_praise", store.where("anchor_post_praises", "post_id", text(p, "id")).stream()
                .anyMatch(x -> asking.equals(text(x, "member_id"))) ? 1 : 0);
        return out;
    }

    /** A member's name: its anchor's, or its own nick name. */
    private static String name(Store store, String member) {
        JsonObject anchor = store.find("anchor_anchors", "member_id", member);
        JsonObject m = store.find("members", "member_id", member);
        return anchor != null ? text(anchor, "user_name") : m == null ? "" : text(m, "nick_name");
    }

    /** The comments on the posts of an anchor. */
    private static List<JsonObject> postComments(Store store, String anchorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where("anchor_posts", "anchor_id", anchorId)) {
            out.addAll(store.where("anchor_post_comments", "post_id", text(p, "id")));
        }
        return out;
    }

    /**
     * One page (offset, count) of a tab's live rooms: with is_recommend=1 the recommended rooms,
     * else those of sort_id. The first page of the recommended tab also carries the recommended
     * anchors ("anchor") and the anchors by fans ("fans"), each saying whether the member follows
     * it (is_care), and "slide" (anchor_slides: a live's picture and title with its outlink).
     */
    private static JsonElement home(StubServer server, Store store, StubServer.Request req) {
        boolean recommend = "1".equals(req.param("is_recommend", "0"));
        String sortId = req.param("sort_id", "");
        int offset = Math.max(number(req.param("offset", "0"), 0), 0);
        int count = number(req.param("count", "20"), 20);

        JsonArray rooms = new JsonArray();
        int seen = 0;
        for (JsonElement e : list(store, "anchor_activities")) {
            JsonObject room = e.getAsJsonObject();
            boolean match = recommend ? "1".equals(text(room, "is_recommend")) : sortId.equals(text(room, "sort_id"));
            if (!match || seen++ < offset || rooms.size() >= count) {
                continue;
            }
            rooms.add(view(store, room));
        }

        JsonObject answer = new JsonObject();
        answer.add("activity", rooms);
        if (recommend && offset == 0) {
            answer.add("slide", list(store, "anchor_slides"));
            String member = memberId(req, store);
            JsonArray recommended = new JsonArray();
            List<JsonObject> byFans = new ArrayList<>();
            for (JsonElement e : list(store, "anchor_anchors")) {
                JsonObject anchor = e.getAsJsonObject().deepCopy();
                anchor.addProperty("is_care", cares(store, member, text(anchor, "id")) ? 1 : 0);
                if ("1".equals(text(anchor, "is_recommend"))) {
                    recommended.add(anchor);
                }
                byFans.add(anchor);
            }
            byFans.sort((a, b) -> number(text(b, "fans_num"), 0) - number(text(a, "fans_num"), 0));
            JsonArray fans = new JsonArray();
            byFans.forEach(fans::add);
            answer.add("anchor", recommended);
            answer.add("fans", fans);
        }
        return withServer(answer, server.baseUrl());
    }

    /** A room as the lists and the detail show it: with its anchor's name and avatar and its sort's name. */
    private static JsonObject view(Store store, JsonObject room) {
        JsonObject out = room.deepCopy();
        JsonObject anchor = store.find("anchor_anchors", "id", text(room, "anchor_id"));
        if (anchor != null) {
            JsonObject info = new JsonObject();
            info.addProperty("anchor_username", text(anchor, "user_name"));
            info.add("anchor_avatar", anchor.get("avatar"));
            out.add("anchor_info", info);
        }
        JsonObject sort = store.find("anchor_sorts", "id", text(room, "sort_id"));
        out.addProperty("sort_name", sort == null ? "" : text(sort, "name"));
        return out;
    }

    /**
     * A room's detail for the member asking: whether it is the member's own live (is_anchor) and
     * whether the member follows its anchor (is_care), its chat room (its id) and its stream.
     */
    private static Object detail(StubServer server, Store store, StubServer.Request req) {
        JsonObject room = store.find("anchor_activities", "id", req.param("id", ""));
        if (room == null) {
            return error("NO_ACTIVITY", "直播不存在");
        }
        JsonObject out = view(store, room);
        String member = memberId(req, store);
        JsonObject anchor = store.find("anchor_anchors", "id", text(room, "anchor_id"));
        out.addProperty("is_anchor", anchor != null && !member.isEmpty() && member.equals(text(anchor, "member_id")) ? 1 : 0);
        out.addProperty("is_care", cares(store, member, text(room, "anchor_id")) ? 1 : 0);
        out.addProperty("chatroom_id", text(room, "id"));
        out.addProperty("share_url", server.baseUrl() + "/anchor/share?id=" + text(room, "id"));
        JsonObject camera = new JsonObject();
        camera.addProperty("type", "0");
        camera.addProperty("play_stream_url", server.baseUrl() + "/anchor/stream/" + text(room, "id") + ".m3u8");
        camera.addProperty("push_stream_url", server.baseUrl().replace("http://", "rtmp://") + "/live/" + text(room, "id"));
        JsonArray cameras = new JsonArray();
        cameras.add(camera);
        out.add("camera_info", cameras);
        return withServer(out, server.baseUrl());
    }

    private static Object createNotice(StubServer server, Store store, StubServer.Request req) {
        JsonObject room = ownRoom(store, req);
        String content = req.param("content", "");
        if (room == null || content.isEmpty()) {
            return error(room == null ? "NO_PRIVILEGE" : "NO_CONTENT", room == null ? "不是你的直播" : "公告不能为空");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("activity_id", text(room, "id"));
        notice.addProperty("content", content);
        notice.addProperty("user_id", memberId(req, store));
        notice.addProperty("status", "1");
        notice.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        store.add("anchor_notices", notice);
        // the room hears it as the socket's notice, which the anchor's own app leaves out (is_client_edit)
        JsonObject text = new JsonObject();
        text.addProperty("event", "publish_notice");
        text.addProperty("message", content);
        text.addProperty("notice_id", text(notice, "id"));
        text.addProperty("is_client_edit", "1");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", memberId(req, store));
        text.add("user_info", user);
        JsonObject message = new JsonObject();
        message.addProperty("websocket_text", text.toString());
        server.socket().send(text(room, "id"), message.toString());
        return ok(notice);
    }

    /** The room's comments of a type ("0" text, "3" gifts), newest first, older than old_comment_id. */
    private static Object comments(StubServer.Request req, Store store) {
        String type = req.param("type", "0");
        long before = number(req.param("old_comment_id", String.valueOf(Integer.MAX_VALUE)), Integer.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(store.where("anchor_comments", "activity_id", req.param("activity_id", "")))) {
            if (type.equals(text(c, "type")) && number(text(c, "id"), 0) < before) {
                out.add(c);
            }
        }
        return page(out, req, 20);
    }

    private static Object createComment(StubServer.Request req, Store store) {
        JsonObject member = member(store, req);
        String content = req.param("content", "");
        if (member == null || content.isEmpty()) {
            return member == null ? error("NO_ACCESS_TOKEN", "请先登录") : error("NO_CONTENT", "评论不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("activity_id", req.param("activity_id", ""));
        c.addProperty("type", "0");
        c.addProperty("content", content);
        c.addProperty("user_id", text(member, "member_id"));
        c.addProperty("username", text(member, "nick_name"));
        c.addProperty("status", "1");
        c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(store.add("anchor_comments", c));
    }

    /** {"data": {"num"}}: the room's likes, with the member's new ones (xin_num) added first. */
    private static Object hearts(StubServer.Request req, Store store) {
        JsonObject room = store.find("anchor_activities", "id", req.param("activity_id", ""));
        if (room == null) {
            return error("NO_ACTIVITY", "直播不存在");
        }
        int num = number(text(room, "heart_num"), 0) + Math.max(number(req.param("xin_num", "0"), 0), 0);
        room.addProperty("heart_num", num);
        JsonObject out = new JsonObject();
        out.addProperty("num", num);
        return data(out);
    }

    /** A new live of the member's anchor, with its cover kept; it waits to start (time_status 0). */
    private static Object createLive(StubServer server, Store store, StubServer.Request req) throws java.text.ParseException {
        JsonObject anchor = store.find("anchor_anchors", "member_id", memberId(req, store));
        if (anchor == null) {
            return error("NOT_ANCHOR", "请先认证主播");
        }
        String title = req.param("title", "");
        List<StubServer.Upload> cover = req.uploads.get("indexpic");
        if (title.isEmpty() || req.param("start_time", "").isEmpty() || cover == null) {
            return error("PARAM_EMPTY", "请填写完整");
        }
        JsonObject room = new JsonObject();
        room.addProperty("title", title);
        room.addProperty("brief", req.param("brief", ""));
        room.addProperty("anchor_id", text(anchor, "id"));
        room.addProperty("sort_id", req.param("sort_id", ""));
        room.addProperty("is_recommend", "0");
        room.addProperty("watch_num", "0");
        room.addProperty("status", 2);
        room.addProperty("status_text", "已审核");
        room.addProperty("time_status", 0);
        room.addProperty("time_status_text", "预告");
        // the page sends its "yyyy-MM-dd HH:mm" text in the phone's zone; the room reads seconds back
        room.addProperty("start_time", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.param("start_time", "")).getTime() / 1000));
        room.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject pic = new JsonObject();
        pic.addProperty("host", server.keep(cover.get(0)));
        room.add("indexpic", pic);
        if (!req.param("video_info", "").isEmpty()) {
            room.add("video_info", com.google.gson.JsonParser.parseString(req.param("video_info", "")));
        }
        store.add("anchor_activities", room);
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", "0");
        out.add("data", room);
        return out;
    }

    /** onscreen.json: the room's good on screen ({} when none); goodscount.json: {"total"}. */
    private static JsonObject delivery(Store store, StubServer.Request req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        String stem = name.substring(0, Math.max(name.lastIndexOf('_'), 0));
        List<JsonObject> goods = store.where("anchor_goods", "activity_id", stem.substring(stem.lastIndexOf('_') + 1));
        if (name.endsWith("goodscount.json")) {
            JsonObject out = new JsonObject();
            out.addProperty("total", goods.size());
            return out;
        }
        for (JsonObject g : goods) {
            if ("1".equals(text(g, "on_screen"))) {
                return g;
            }
        }
        return new JsonObject();
    }

    /**
     * The member's anchor state from a collection kept per member: anchor_anchors for verifyAnchor
     * (an anchor: is_anchor 1, its anchor_id and status), anchor_applies for
     * check_anchor_apply_status (applied: is_anchor 1 with the application's status).
     */
    private static Object anchorState(StubServer.Request req, Store store, String collection) {
        String member = memberId(req, store);
        if (member.isEmpty()) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        JsonObject found = store.find(collection, "member_id", member);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", member);
        out.addProperty("anchor_id", found == null || !"anchor_anchors".equals(collection) ? "" : text(found, "id"));
        out.addProperty("is_anchor", found == null ? 0 : 1);
        out.addProperty("status", found == null ? 0 : number(text(found, "status"), 0));
        return data(out);
    }

    private static Object care(Store store, StubServer.Request req, boolean follow) {
        String member = memberId(req, store);
        String anchorId = req.param("anchor_id", "");
        if (member.isEmpty() || store.find("anchor_anchors", "id", anchorId) == null) {
            return member.isEmpty() ? error("NO_ACCESS_TOKEN", "请先登录") : error("NO_ANCHOR", "主播不存在");
        }
        JsonArray cares = store.list("anchor_cares");
        for (int i = cares.size() - 1; i >= 0; i--) {
            JsonObject c = cares.get(i).getAsJsonObject();
            if (member.equals(text(c, "member_id")) && anchorId.equals(text(c, "anchor_id"))) {
                cares.remove(i);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("member_id", member);
        c.addProperty("anchor_id", anchorId);
        c.addProperty("create_time", System.currentTimeMillis() / 1000);
        if (follow) {
            store.add("anchor_cares", c);
        }
        return ok(c);
    }

    private static boolean cares(Store store, String member, String anchorId) {
        for (JsonObject c : store.where("anchor_cares", "member_id", member)) {
            if (anchorId.equals(text(c, "anchor_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The live named by activity_id when it is the asking member's own, else null. */
    private static JsonObject ownRoom(Store store, StubServer.Request req) {
        JsonObject room = store.find("anchor_activities", "id", req.param("activity_id", ""));
        JsonObject anchor = room == null ? null : store.find("anchor_anchors", "id", text(room, "anchor_id"));
        String member = memberId(req, store);
        return anchor != null && !member.isEmpty() && member.equals(text(anchor, "member_id")) ? room : null;
    }

    /** The signed-in member of the request's access_token, or null. */
    private static JsonObject member(Store store, StubServer.Request req) {
        String id = memberId(req, store);
        return id.isEmpty() ? null : store.find("members", "member_id", id);
    }

    private static List<JsonObject> newest(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort((a, b) -> number(text(b, "id"), 0) - number(text(a, "id"), 0));
        return out;
    }

    private static JsonArray page(List<JsonObject> items, StubServer.Request req, int defaultCount) {
        int offset = Math.max(number(req.param("offset", "0"), 0), 0);
        int count = number(req.param("count", String.valueOf(defaultCount)), defaultCount);
        JsonArray out = new JsonArray();
        for (int i = offset; i < items.size() && out.size() < count; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject out = data(data);
        out.addProperty("ErrorCode", "0");
        return out;
    }

    private static JsonArray list(Store store, String name) {
        JsonElement e = store.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
