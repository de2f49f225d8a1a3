// The stand-in server's answers for the live interaction module (module_liveinteractive.json): a
// channel (CompLiveInteractiveStyle1Activity and its video/audio pages), its programme of a day
// (ComLiveInteractiveStyle1ProgramFragment), its current topic with its chat room, host and guests
// (live_topics), the messages of the chat room (live_chat_messages: kept as the app sends them),
// its news (live_news) and its notices (live_notices, shown on a page of this server).
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.error;
import static stub.server.Routes.memberId;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LiveinteractiveRoutes {

    private LiveinteractiveRoutes() {
    }

    static void register(StubServer server) {
        // channel_detail: LiveInteractiveJsonParse.getChannelData reads [channel]
        server.route("/liveinteractive/channel_detail", (req, store) -> channel(server, store, req));
        // program: LiveInteractiveJsonParse.parseJsonData reads [programme], zone = days from today
        server.route("/liveinteractive/program", (req, store) ->
                onTheClock(store.where("live_programmes", "channel_id", req.param("channel_id", "")), number(req.param("zone", "0"))));
        // live_interactive_new_count: {"total": number of notices of the topic}
        server.route("/liveinteractive/live_interactive_new_count", (req, store) -> {
            JsonObject o = new JsonObject();
            o.addProperty("total", store.where("live_notices", "topic_id", req.param("topic_id", "")).size());
            return o;
        });
        // live_interactive_new_notice: {"url": the page of the topic's notices}, which
        // CompLiveInteractiveStyle1NoticeFragment loads in its web view
        server.route("/liveinteractive/live_interactive_new_notice", (req, store) -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", server.baseUrl() + "/liveinteractive/notice_page?topic_id=" + req.param("topic_id", ""));
            return o;
        });
        server.route("/liveinteractive/notice_page", (req, store) -> noticePage(store, req.param("topic_id", "")));
        // channel_curr_topic: {"info": the channel's topic (chatroom_id, title, brief, compere,
        // guests_info, refer)}, read by the chat pages and ComLiveInteractiveStyle1DetailFragment
        server.route("/liveinteractive/channel_curr_topic", (req, store) -> {
            JsonObject topic = store.find("live_topics", "channel_id", req.param("channel_id", ""));
            if (topic == null) {
                return error("NO_TOPIC", "暂无直播主题");
            }
            JsonObject o = new JsonObject();
            o.add("info", withServer(topic, server.baseUrl()));
            return o;
        });
        // get_chatroom_messages: the messages of a room (is_pm 2: public; 1: the member's own
        // messages to the host), the newest count after skipping offset, oldest first
        server.route("/liveinteractive/get_chatroom_messages", LiveinteractiveRoutes::messages);
        // replay_message: a message sent to a room (multipart: is_pm, message, location, imgs[],
        // audiofile, videofile with videoimg[]), kept and answered {"message": {"status": "1"}}
        server.route("/liveinteractive/replay_message", (req, store) -> send(server, store, req));
        // live_interactive_news_list: the channel's news (CompLiveInteractiveStyle1NewsFragment), count and offset
        server.route("/liveinteractive/live_interactive_news_list", (req, store) -> {
            List<JsonObject> news = store.where("live_news", "channel_id", req.param("channel_id", ""));
            int offset = Math.max(number(req.param("offset", "0")), 0);
            JsonArray out = new JsonArray();
            for (int i = offset; i < news.size() && out.size() < number(req.param("count", "10"), 10); i++) {
                out.add(withServer(news.get(i), server.baseUrl()));
            }
            return out;
        });
    }

    /** [the channel of live_channels whose id is channel_id], "${server}" made this server's address */
    private static JsonElement channel(StubServer server, Store store, StubServer.Request req) {
        JsonObject channel = store.find("live_channels", "id", req.param("channel_id", ""));
        if (channel == null) {
            throw new IllegalArgumentException("no channel " + req.param("channel_id", ""));
        }
        JsonArray out = new JsonArray();
        out.add(channel);
        return JsonParser.parseString(out.toString().replace("${server}", server.baseUrl()));
    }

    /**
     * A channel's daily programmes (start, end) dated today + zone; the programme running now
     * (today, between start and end) has zhi_play "1", those not yet begun display "0".
     */
    static JsonArray onTheClock(List<JsonObject> programmes, int zone) {
        String date = LocalDate.now().plusDays(zone).toString();
        String now = LocalTime.now().toString();
        JsonArray out = new JsonArray();
        for (JsonObject p : programmes) {
            JsonObject item = p.deepCopy();
            String start = text(p, "start");
            String end = text(p, "end");
            boolean running = zone == 0 && start.compareTo(now) <= 0 && now.compareTo(end) < 0;
            boolean begun = zone < 0 || (zone == 0 && start.compareTo(now) <= 0);
            item.addProperty("dates", date);
            item.addProperty("stime", start);
            item.addProperty("zhi_play", running ? "1" : "0");
            item.addProperty("display", begun ? "1" : "0");
            out.add(item);
        }
        return out;
    }

    /** The member signed in with the request's access_token, or null. */
    private static JsonObject member(Store store, StubServer.Request req) {
        String id = memberId(req, store);
        return id.isEmpty() ? null : store.find("members", "member_id", id);
    }

    private static Object messages(StubServer.Request req, Store store) {
        JsonObject member = member(store, req);
        String kind = req.param("is_pm", "2");
        List<JsonObject> room = new ArrayList<>();
        for (JsonObject m : store.where("live_chat_messages", "chatroom_id", req.param("chatroom_id", "-"))) {
            boolean own = member != null && text(member, "member_id").equals(text(m, "send_uid"));
            if (kind.equals(text(m, "is_pm")) && ("2".equals(kind) || own)) {
                room.add(m);
            }
        }
        int end = room.size() - Math.max(number(req.param("offset", "0")), 0);
        JsonArray out = new JsonArray();
        for (int i = Math.max(end - number(req.param("count", "5"), 5), 0); i < end; i++) {
            out.add(room.get(i));
        }
        return out;
    }

    private static Object send(StubServer server, Store store, StubServer.Request req) {
        JsonObject member = member(store, req);
        if (member == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        if (store.find("live_topics", "chatroom_id", req.param("chatroom_id", "-")) == null) {
            return error("NO_CHATROOM", "聊天室不存在");
        }
        if (req.param("message", "").trim().isEmpty() && req.uploads.isEmpty()) {
            return error("EMPTY_MESSAGE", "请输入内容");
        }
        JsonObject m = new JsonObject();
        m.addProperty("chatroom_id", req.param("chatroom_id", ""));
        m.addProperty("is_pm", req.param("is_pm", "2"));
        m.addProperty("send_uid", text(member, "member_id"));
        m.addProperty("send_uname", text(member, "nick_name"));
        m.add("send_uavatar", file(text(member, "avatar")));
        m.addProperty("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        m.addProperty("message", req.param("message", ""));
        m.addProperty("location", req.param("location", ""));
        JsonArray imgs = new JsonArray();
        JsonArray audios = new JsonArray();
        JsonArray videos = new JsonArray();
        for (Map.Entry<String, List<StubServer.Upload>> e : req.uploads.entrySet()) {
            for (StubServer.Upload upload : e.getValue()) {
                JsonObject kept = file(server.keep(upload));
                if (e.getKey().equals("imgs[]")) {
                    imgs.add(kept);
                } else if (e.getKey().equals("audiofile")) {
                    kept.addProperty("audio_duration", req.param("audio_duration", ""));
                    audios.add(kept);
                } else if (e.getKey().equals("videofile")) {
                    JsonObject video = new JsonObject();
                    video.addProperty("video_mp4", upload.url);
                    videos.add(video);
                }
            }
        }
        List<StubServer.Upload> cover = req.uploads.get("videoimg[]");
        if (videos.size() > 0 && cover != null) {
            videos.get(0).getAsJsonObject().add("img", file(cover.get(0).url));
        }
        m.add("imgs", imgs);
        m.add("audios", audios);
        m.add("videos", videos);
        store.add("live_chat_messages", m);
        JsonObject status = new JsonObject();
        status.addProperty("status", "1");
        JsonObject out = new JsonObject();
        out.add("message", status);
        return out;
    }

    /** A file's address in the {host, dir, filepath, filename} form the app joins. */
    private static JsonObject file(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("host", url);
        o.addProperty("dir", "");
        o.addProperty("filepath", "");
        o.addProperty("filename", "");
        return o;
    }

    /** A page listing the topic's notices, newest first. */
    private static byte[] noticePage(Store store, String topicId) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>公告</title></head><body>");
        List<JsonObject> notices = store.where("live_notices", "topic_id", topicId);
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject n = notices.get(i);
            html.append("<h3>").append(text(n, "title")).append("</h3><p>").append(text(n, "content"))
                    .append("</p><p>").append(text(n, "create_time")).append("</p>");
        }
        if (notices.isEmpty()) {
            html.append("<p>暂无公告</p>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
