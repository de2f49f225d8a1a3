// The stand-in server's answers for the anchor-show module ("anchor", ModAnchorShowStyle1Fragment):
// its tabs (live sorts) and each tab's list of live rooms with the recommended and popular anchors,
// its ads and notice, a member's anchor state and follows, the live types, a room's detail, chat,
// notices and likes, the goods of a room that sells, and the lives a member creates.
// Every answer comes from the store: anchor_sorts, anchor_anchors, anchor_activities, anchor_ads,
// anchor_policy, anchor_config, anchor_notices, anchor_comments, anchor_goods, anchor_silences (the
// members who may not chat), and what the app sends: anchor_cares, anchor_experiences (and
// anchor_applies, which part 2 fills).
package stub.server;

import static stub.server.Routes.document;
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
        // AnchorInfo (anchor_id): the anchor a room's anchor row shows (AnchorSimpleInfoFragment ->
        // getUserDetailData), with its lives and whether the member follows it.
        server.route("/anchor/AnchorInfo", (req, store) -> {
            JsonObject anchor = store.find("anchor_anchors", "id", req.param("anchor_id", ""));
            if (anchor == null) {
                return error("NO_ANCHOR", "主播不存在");
            }
            JsonObject out = anchor.deepCopy();
            out.addProperty("anchor_id", text(anchor, "id"));
            out.addProperty("user_id", text(anchor, "member_id"));
            out.addProperty("is_anchor", 1);
            out.addProperty("is_care", cares(store, memberId(store, req), text(anchor, "id")) ? 1 : 0);
            out.addProperty("activity_num", store.where("anchor_activities", "anchor_id", text(anchor, "id")).size());
            return withServer(ok(out), server.baseUrl());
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
        // activityList (anchor_id): the anchor's other lives (AnchorMoreLiveFragment -> getAnchorShowList).
        server.route("/anchor/activityList", (req, store) -> {
            JsonArray out = new JsonArray();
            for (JsonObject room : store.where("anchor_activities", "anchor_id", req.param("anchor_id", ""))) {
                out.add(view(store, room));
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
            out.addProperty("is_silence", store.find("anchor_silences", "member_id", memberId(store, req)) == null ? "0" : "1");
            return data(out);
        });
        // updateHeartCount (activity_id, xin_num): the room's likes, the member's new ones added.
        server.route("/anchor/updateHeartCount", AnchorRoutes::hearts);
        // addExperience (rule_sign, anchor_id): what the member did in an anchor's room, kept.
        server.route("/anchor/addExperience", (req, store) -> {
            JsonObject e = new JsonObject();
            e.addProperty("member_id", memberId(store, req));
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
    }

    /**
     * One page (offset, count) of a tab's live rooms: with is_recommend=1 the recommended rooms,
     * else those of sort_id. The first page of the recommended tab also carries the recommended
     * anchors ("anchor") and the anchors by fans ("fans"), each saying whether the member follows
     * it (is_care), and "slide" (no slides kept).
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
            answer.add("slide", new JsonArray());
            String member = memberId(store, req);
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
        String member = memberId(store, req);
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
        notice.addProperty("user_id", memberId(store, req));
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
        user.addProperty("user_id", memberId(store, req));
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
    private static Object createLive(StubServer server, Store store, StubServer.Request req) {
        JsonObject anchor = store.find("anchor_anchors", "member_id", memberId(store, req));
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
        room.addProperty("start_time", req.param("start_time", ""));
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
        String member = memberId(store, req);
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
        String member = memberId(store, req);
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
        String member = memberId(store, req);
        return anchor != null && !member.isEmpty() && member.equals(text(anchor, "member_id")) ? room : null;
    }

    /** The signed-in member of the request's access_token, or null. */
    private static JsonObject member(Store store, StubServer.Request req) {
        String id = memberId(store, req);
        return id.isEmpty() ? null : store.find("members", "member_id", id);
    }

    private static String memberId(Store store, StubServer.Request req) {
        JsonObject token = store.find("member_tokens", "token", req.param("access_token", ""));
        return token == null || req.param("access_token", "").isEmpty() ? "" : text(token, "member_id");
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

    private static JsonObject error(String code, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", code);
        out.addProperty("ErrorText", text);
        return out;
    }

    private static JsonArray list(Store store, String name) {
        JsonElement e = store.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
