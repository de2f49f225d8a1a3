// The stand-in server's answers for the live interaction module (module_liveinteractive.json): a
// channel (CompLiveInteractiveStyle1Activity and its video/audio pages), its programme of a day
// (ComLiveInteractiveStyle1ProgramFragment) and its notices. Every answer comes from the store.
package stub.server;

import static stub.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;

final class LiveinteractiveRoutes {

    private LiveinteractiveRoutes() {
    }

    static void register(StubServer server) {
        // channel_detail: LiveInteractiveJsonParse.getChannelData reads [channel]
        server.route("/liveinteractive/channel_detail", (req, store) -> channel(server, store, req));
        // program: LiveInteractiveJsonParse.parseJsonData reads [programme], zone = days from today
        server.route("/liveinteractive/program", (req, store) -> programme(store, req));
        // live_interactive_new_count: {"total": number of notices of the topic}
        server.route("/liveinteractive/live_interactive_new_count", (req, store) -> {
            JsonObject o = new JsonObject();
            o.addProperty("total", store.where("live_notices", "topic_id", req.param("topic_id", "")).size());
            return o;
        });
        // live_interactive_new_notice: the notices of the topic (CompLiveInteractiveStyle1NoticeFragment)
        server.route("/liveinteractive/live_interactive_new_notice", (req, store) -> {
            JsonArray out = new JsonArray();
            store.where("live_notices", "topic_id", req.param("topic_id", "")).forEach(out::add);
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
     * The channel's daily programme of live_programmes dated today + zone; the programme running
     * now (today, between start and end) has zhi_play "1", those not yet begun display "0".
     */
    private static JsonArray programme(Store store, StubServer.Request req) {
        String channelId = req.param("channel_id", "");
        int zone;
        try {
            zone = Integer.parseInt(req.param("zone", "0"));
        } catch (NumberFormatException e) {
            zone = 0;
        }
        String date = LocalDate.now().plusDays(zone).toString();
        String now = LocalTime.now().toString();
        JsonArray out = new JsonArray();
        for (JsonObject p : store.where("live_programmes", "channel_id", channelId)) {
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

}
