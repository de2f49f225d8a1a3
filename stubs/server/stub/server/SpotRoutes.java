// The stand-in server's answers for the picture-and-text live module ("spot", ModSpotStyle6): its
// sorts, the spots of a sort by state (notice, live, replay), the search, the member's own spots,
// a spot's detail with its live streams, its reports (threads) and its chat, the chat messages,
// likes (of messages and reports) and hearts sent, the anonymous nickname of a member, the
// host's reminders, the reports the host posts, audits and deletes, the gifts and the pay check.
// Data: spot_sorts, spot_spots, spot_threads, spot_comments, spot_rights, spot_reminders,
// spot_gifts, spot_files (their pictures), spot_payments (none shipped); what the app sends is
// kept in spot_comments, spot_threads, spot_hearts and spot_nicknames.
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.error;
import static stub.server.Routes.memberId;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SpotRoutes {

    private SpotRoutes() {
    }

    static void register(StubServer server) {
        // get_tuwenol_sort: ModSpotStyle6Fragment -> SpotJsonUtil.getSpotSortList ([{id, name, fid}])
        server.route("/spot/get_tuwenol_sort", (req, store) -> store.list("spot_sorts"));
        // live_spot_list: a sort's page by state (show_tailer), the search (k), the member's own (self=1)
        server.route("/spot/live_spot_list", (req, store) -> withServer(spots(req, store), server.baseUrl()));
        // tuwenol_detail: [the spot with its streams]; the owner pushing (start_show=1) gets the push address
        server.route("/spot/tuwenol_detail", (req, store) -> withServer(detail(req, store), server.baseUrl()));
        // plus_get_live_report_right: the member's rights ({all_prms, prms}), read as operate and report rights
        server.route("/spot/plus_get_live_report_right", SpotRoutes::rights);
        // thread: the reports of a spot, newest first unless order_by=asc; thread_detail: one of them
        server.route("/spot/thread", SpotRoutes::threads);
        server.route("/spot/thread_detail", (req, store) -> {
            JsonObject t = store.find("spot_threads", "id", req.param("id", req.param("thread_id", "")));
            return t == null ? error("NO_THREAD", "内容不存在") : array(t);
        });
        // tuwenol_interact: one more like (type=ding) or a comment kept (type=comment) on the report thread_id
        server.route("/spot/tuwenol_interact", (req, store) -> {
            JsonObject t = store.find("spot_threads", "id", req.param("thread_id", ""));
            String type = req.param("type", "");
            if (t == null || !"ding".equals(type) && !"comment".equals(type)) {
                return error("NO_THREAD", "内容不存在");
            }
            Object out = "ding".equals(type) ? array(t) : createComment(req, store);
            if (out instanceof JsonArray) {
                t.addProperty(type, String.valueOf(number(text(t, type)) + 1));
            }
            return out;
        });
        // tuwenol_hasNewMessage: {result: {data: {has_new_message}}}, reports newer than last_thread_id
        server.route("/spot/tuwenol_hasNewMessage", SpotRoutes::hasNewThread);
        // tuwenol_comment (the detail's chat) and comment (the host's chat): a spot's messages
        server.route("/spot/tuwenol_comment", SpotRoutes::comments);
        server.route("/spot/comment", SpotRoutes::comments);
        // tuwenol_comment_create: a chat message (content) or a gift (goods_*) sent to topic_id, kept and listed
        server.route("/spot/tuwenol_comment_create", SpotRoutes::createComment);
        // tuwenol_comment_zan: one more like on comment_id
        server.route("/spot/tuwenol_comment_zan", (req, store) -> {
            JsonObject c = store.find("spot_comments", "id", req.param("comment_id", ""));
            if (c == null) {
                return error("NO_COMMENT", "评论不存在");
            }
            c.addProperty("zan", String.valueOf(number(text(c, "zan")) + 1));
            return array(c);
        });
        // tuwenol_xin: a heart sent to topic_id; tuwenol_get_xin_number: how many it has
        server.route("/spot/tuwenol_xin", (req, store) -> {
            JsonObject heart = new JsonObject();
            heart.addProperty("topic_id", req.param("topic_id", ""));
            return array(store.add("spot_hearts", heart));
        });
        server.route("/spot/tuwenol_get_xin_number", (req, store) -> {
            JsonObject data = new JsonObject();
            data.addProperty("xin_number", String.valueOf(store.where("spot_hearts", "topic_id", req.param("topic_id", "")).size()));
            return success(data);
        });
        // get_report_message: the host's reminders of topic_id, less those already shown (remind_ids)
        server.route("/spot/get_report_message", (req, store) -> {
            List<String> shown = Arrays.asList(req.param("remind_ids", "").split(","));
            JsonArray out = new JsonArray();
            for (JsonObject r : store.where("spot_reminders", "topic_id", req.param("topic_id", ""))) {
                if (!shown.contains(text(r, "id"))) {
                    out.add(r);
                }
            }
            return out;
        });
        // get_/set_/reset_custom_nickname: the anonymous nickname of the signed-in member
        server.route("/spot/get_custom_nickname", SpotRoutes::nickname);
        server.route("/spot/set_custom_nickname", SpotRoutes::nickname);
        server.route("/spot/reset_custom_nickname", SpotRoutes::nickname);
        // create_thread: a report (thread) the member posts to the spot tid, kept and listed
        server.route("/spot/create_thread", SpotRoutes::createThread);
        // tuwenol_thread_audit: the owner sets the report id to status (1 passed, 2 sent back)
        server.route("/spot/tuwenol_thread_audit", (req, store) -> manage(req, store, false));
        // tuwenol_delete (type=2, a report): the owner deletes the report id
        server.route("/spot/tuwenol_delete", (req, store) -> manage(req, store, true));
        // tuwenol_get_startshow_gift_list: {result: [the gifts]}, goods_img served from spot_files
        server.route("/spot/tuwenol_get_startshow_gift_list", (req, store) -> {
            JsonObject out = new JsonObject();
            out.add("result", withServer(store.list("spot_gifts"), server.baseUrl()));
            return out;
        });
        server.route("/spot/files/*", (req, store) -> java.util.Base64.getDecoder().decode(text(
                store.get("spot_files").getAsJsonObject().getAsJsonObject(req.path.substring("/spot/files/".length())), "base64")));
        // check_pay (type=tuwenol, objid): paid when spot_payments holds the member's payment for
        // the spot; else the cover and the pay button. topay: this stand-in takes no payment, so it
        // answers success only for a payment already held.
        server.route("/spot/check_pay", (req, store) -> withServer(checkPay(req, store), server.baseUrl()));
        server.route("/spot/topay", (req, store) -> {
            if (!paid(req, store)) {
                return error("NOT_PAID", "支付未完成");
            }
            JsonObject out = new JsonObject();
            out.addProperty("result", "success");
            out.addProperty("message", "已支付");
            return out;
        });
    }

    /** Whether spot_payments holds a payment of the signed-in member for the spot objid. */
    private static boolean paid(StubServer.Request req, Store store) {
        JsonObject member = member(req, store);
        String id = member == null ? "" : text(member, "member_id");
        for (JsonObject p : store.where("spot_payments", "member_id", id)) {
            if (text(p, "topic_id").equals(req.param("objid", ""))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject checkPay(StubServer.Request req, Store store) {
        JsonObject spot = store.find("spot_spots", "id", req.param("objid", ""));
        if (spot == null) {
            return error("NO_TOPIC", "直播不存在");
        }
        boolean paid = paid(req, store);
        JsonObject out = new JsonObject();
        out.addProperty("ispay", paid ? "1" : "0");
        if (!paid) {
            JsonObject pic = spot.getAsJsonObject("indexpic");
            out.addProperty("stream", "");
            out.addProperty("image", text(pic, "host") + text(pic, "dir") + text(pic, "filepath") + text(pic, "filename"));
            out.addProperty("buttntext", "付费观看");
            out.addProperty("bgcolor", "#E53935");
            out.addProperty("message_title", "付费观看");
            out.addProperty("message", "观看「" + text(spot, "title") + "」需付费，确定支付吗？");
        }
        return out;
    }

    /** Keeps the report (thread) the signed-in member posts to the spot tid, passed (status 1). */
    private static Object createThread(StubServer.Request req, Store store) {
        JsonObject member = member(req, store);
        if (member == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String content = req.param("thread", "").trim();
        if (content.isEmpty()) {
            return error("NO_CONTENT", "请输入内容");
        }
        if (store.find("spot_spots", "id", req.param("tid", "")) == null) {
            return error("NO_TOPIC", "直播不存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("topic_id", req.param("tid", ""));
        t.addProperty("user_id", text(member, "member_id"));
        t.addProperty("user_name", text(member, "nick_name"));
        t.addProperty("content", content);
        t.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        t.addProperty("comment", "0");
        t.addProperty("ding", "0");
        setStatus(t, "1");
        store.add("spot_threads", t);
        JsonObject out = t.deepCopy();
        out.addProperty("copywriting", "");
        return array(out);
    }

    private static void setStatus(JsonObject thread, String status) {
        thread.addProperty("status", status);
        thread.addProperty("status_text", new String[]{"待审核", "审核通过", "审核未通过"}[number(status)]);
        thread.addProperty("status_colour", new String[]{"#FB8C00", "#43A047", "#E53935"}[number(status)]);
    }

    /** Audits (status 1 or 2) or deletes the report id; only the owner of its spot may. */
    private static JsonElement manage(StubServer.Request req, Store store, boolean delete) {
        JsonObject t = store.find("spot_threads", "id", req.param("id", ""));
        String status = req.param("status", "");
        if (t == null || !delete && !status.matches("[12]")) {
            return error("NO_THREAD", "内容不存在");
        }
        if (!owns(req, store, text(t, "topic_id"))) {
            return error("NO_PRIVILEGE", "没有权限");
        }
        if (delete) {
            store.list("spot_threads").remove(t);
        } else {
            setStatus(t, status);
        }
        return array(t);
    }

    /** Whether the signed-in member owns the spot id. */
    private static boolean owns(StubServer.Request req, Store store, String id) {
        JsonObject member = member(req, store);
        JsonObject spot = store.find("spot_spots", "id", id);
        return member != null && spot != null && text(member, "member_id").equals(text(spot, "user_id"));
    }

    /** The state of a spot now: 0 notice (not begun), 1 live, 2 replay (ended). */
    private static int timeStatus(JsonObject spot) {
        long now = System.currentTimeMillis() / 1000;
        if (now < Long.parseLong(text(spot, "start_time"))) {
            return 0;
        }
        return now < Long.parseLong(text(spot, "end_time")) ? 1 : 2;
    }

    /**
     * One page (offset, count) of spots: those holding k in their title or brief; else the
     * member's own (self=1); else those in the state show_tailer asks (1 notice, 2 live, 0 replay).
     * sid keeps one sort's spots.
     */
    private static JsonArray spots(StubServer.Request req, Store store) {
        String word = req.param("k", "");
        boolean self = "1".equals(req.param("self", ""));
        JsonObject member = member(req, store);
        String sid = req.param("sid", "");
        int state = new int[]{2, 0, 1}[Math.max(0, Math.min(2, number(req.param("show_tailer", "0"))))];
        int offset = Math.max(number(req.param("offset", "0")), 0);
        int count = number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonElement e : store.list("spot_spots")) {
            JsonObject spot = e.getAsJsonObject();
            boolean match;
            if (!word.isEmpty()) {
                match = text(spot, "title").contains(word) || text(spot, "brief").contains(word);
            } else if (self) {
                match = member != null && text(member, "member_id").equals(text(spot, "user_id"));
            } else {
                match = timeStatus(spot) == state;
            }
            if (!match || (!sid.isEmpty() && !sid.equals(text(spot, "sid")))
                    || seen++ < offset || out.size() >= count) {
                continue;
            }
            JsonObject item = spot.deepCopy();
            item.remove("live_info");
            item.addProperty("time_status", String.valueOf(timeStatus(spot)));
            out.add(item);
        }
        return out;
    }

    private static JsonElement detail(StubServer.Request req, Store store) {
        JsonObject spot = store.find("spot_spots", "id", req.param("id", ""));
        if (spot == null) {
            return error("NO_TOPIC", "直播不存在");
        }
        JsonObject out = spot.deepCopy();
        out.addProperty("time_status", String.valueOf(timeStatus(spot)));
        boolean owner = owns(req, store, text(spot, "id"));
        JsonObject privilege = new JsonObject();
        privilege.addProperty("tuwenol_manage", owner ? "1" : "0");
        out.add("privilege", privilege);
        if (out.has("live_info") && !("1".equals(req.param("start_show", "")) && owner)) {
            for (JsonElement info : out.getAsJsonArray("live_info")) {
                info.getAsJsonObject().remove("push_stream");
            }
        }
        return array(out);
    }

    private static JsonObject rights(StubServer.Request req, Store store) {
        JsonObject member = member(req, store);
        JsonObject right = member == null ? null : store.find("spot_rights", "member_id", text(member, "member_id"));
        JsonObject out = new JsonObject();
        out.addProperty("all_prms", "0");
        out.addProperty("prms", right == null ? "" : text(right, "prms"));
        return out;
    }

    /**
     * 20 (or count) reports of topic_id from offset on, newest first, oldest first with
     * order_by=asc; the passed ones (status 1), all of them to the spot's owner.
     */
    private static JsonArray threads(StubServer.Request req, Store store) {
        boolean owner = owns(req, store, req.param("topic_id", ""));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : store.where("spot_threads", "topic_id", req.param("topic_id", ""))) {
            if (owner || "1".equals(text(t, "status"))) {
                all.add(t);
            }
        }
        all.sort((a, b) -> Long.compare(Long.parseLong(text(b, "create_time")), Long.parseLong(text(a, "create_time"))));
        if ("asc".equals(req.param("order_by", ""))) {
            java.util.Collections.reverse(all);
        }
        return page(all, req);
    }

    private static JsonObject hasNewThread(StubServer.Request req, Store store) {
        JsonObject last = store.find("spot_threads", "id", req.param("last_thread_id", ""));
        boolean newer = false;
        for (JsonObject t : store.where("spot_threads", "topic_id", req.param("topic_id", ""))) {
            newer |= last != null && Long.parseLong(text(t, "create_time")) > Long.parseLong(text(last, "create_time"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("has_new_message", String.valueOf(newer));
        return success(data);
    }

    /**
     * The messages of topic_id (the chat's, or with thread_id a report's comments), newest first:
     * those after last_comment_id, or a page (offset, count); type=3 keeps the gifts (those with a
     * goods_id).
     */
    private static JsonArray comments(StubServer.Request req, Store store) {
        long after = number(req.param("last_comment_id", "0"));
        boolean gifts = "3".equals(req.param("type", ""));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : store.where("spot_comments", "topic_id", req.param("topic_id", ""))) {
            if (number(text(c, "id")) > after && gifts == c.has("goods_id")
                    && text(c, "thread_id").equals(req.param("thread_id", ""))) {
                all.add(0, c);
            }
        }
        return page(all, req);
    }

    /**
     * Keeps the message of the signed-in member under the nickname the member chose, if any; a
     * gift message keeps its goods_* fields (the gift list, type 3) when the credits cover it.
     */
    private static Object createComment(StubServer.Request req, Store store) {
        JsonObject member = member(req, store);
        if (member == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String content = req.param("content", "").trim();
        boolean gift = !req.param("goods_id", "").isEmpty();
        if (content.isEmpty() && !gift) {
            return error("NO_CONTENT", "请输入评论内容");
        }
        // a gift (goods_*, goods_value its whole cost) is paid with the member's credits
        int cost = number(req.param("goods_value", "0"));
        if (gift && GoldmallRoutes.credits(member) < cost) {
            return error("NO_CREDIT", "积分不足");
        }
        JsonObject nick = store.find("spot_nicknames", "member_id", text(member, "member_id"));
        JsonObject c = new JsonObject();
        c.addProperty("topic_id", req.param("topic_id", ""));
        c.addProperty("reply_id", req.param("reply_id", ""));
        c.addProperty("thread_id", store.find("spot_threads", "id", req.param("thread_id", "")) == null ? "" : req.param("thread_id", ""));
        c.addProperty("user_id", text(member, "member_id"));
        c.addProperty("user_name", nick != null ? text(nick, "custom_nickname") : text(member, "nick_name"));
        c.addProperty("content", content);
        c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        c.addProperty("zan", "0");
        if (gift) {
            for (String key : new String[]{"goods_id", "goods_title", "goods_num", "goods_value"}) {
                c.addProperty(key, req.param(key, ""));
            }
            JsonObject img = new JsonObject();
            img.addProperty("medium_image", req.param("goods_img", ""));
            c.add("goods_img", img);
            GoldmallRoutes.addCredits(member, -cost);
        }
        store.add("spot_comments", c);
        JsonObject out = c.deepCopy();
        out.addProperty("copywriting", "");
        return array(out);
    }

    /** The member's nickname; set_ keeps custom_nickname, reset_ drops it. */
    private static JsonObject nickname(StubServer.Request req, Store store) {
        JsonObject member = member(req, store);
        if (member == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        String id = text(member, "member_id");
        JsonArray kept = store.list("spot_nicknames");
        JsonObject nick = store.find("spot_nicknames", "member_id", id);
        if (req.path.endsWith("/set_custom_nickname")) {
            String name = req.param("custom_nickname", "").trim();
            if (name.isEmpty()) {
                return error("NO_NICKNAME", "昵称不能为空");
            }
            if (nick == null) {
                nick = new JsonObject();
                nick.addProperty("member_id", id);
                kept.add(nick);
            }
            nick.addProperty("custom_nickname", name);
        } else if (req.path.endsWith("/reset_custom_nickname") && nick != null) {
            kept.remove(nick);
            nick = null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", "0");
        out.addProperty("custom_nickname", nick == null ? "" : text(nick, "custom_nickname"));
        out.addProperty("custom_avatar", "");
        return out;
    }

    private static JsonArray page(List<JsonObject> items, StubServer.Request req) {
        int offset = Math.max(number(req.param("offset", "0")), 0);
        int count = number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < items.size() && out.size() < count; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** The member whose access_token the request carries, or null. */
    private static JsonObject member(StubServer.Request req, Store store) {
        String id = memberId(req, store);
        return id.isEmpty() ? null : store.find("members", "member_id", id);
    }

    private static JsonObject success(JsonObject data) {
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject out = new JsonObject();
        out.addProperty("ErrorText", "SUCCESS");
        out.add("result", result);
        return out;
    }

    private static JsonArray array(JsonObject o) {
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }
}
