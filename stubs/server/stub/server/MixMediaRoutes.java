// The stand-in server's answers for the radio/TV module ("mixmedia", ModMixMediaStyle3Fragment): the
// live channels, a channel's detail and its programmes of a day, the VOD columns, the scroll
// notices and the channels' playlists. Data: mixmedia_channels, mixmedia_programs,
// mixmedia_columns, mixmedia_notices, mixmedia_streams. "${server}" in stored texts becomes this
// server's address.
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MixMediaRoutes {

    private MixMediaRoutes() {
    }

    static void register(StubServer server) {
        // channel: ModMixMediaStyle3LiveVodFragment.getLiveData (count) -> MixMediaJsonParse.getLiveData
        server.route("/mixmedia/channel", (req, store) -> withServer(channels(req, store), server.baseUrl()));
        // channel_detail: the live detail page (channel_id) -> MixMediaJsonParse.getChannelData
        server.route("/mixmedia/channel_detail", (req, store) -> withServer(channel(req, store), server.baseUrl()));
        // program: ModMixMediaStyle3LiveProgramFragment (channel_id, zone = day from today) -> parseProgramData
        server.route("/mixmedia/program", (req, store) -> withServer(programmes(req, store), server.baseUrl()));
        // column: the VOD list of ModMixMediaStyle3LiveVodFragment -> MixMediaJsonParse.getVodList
        server.route("/mixmedia/column", (req, store) -> store.list("mixmedia_columns"));
        // get_notice: the scroll notices -> MixMediaJsonParse.getNewsBeanList
        server.route("/mixmedia/get_notice", (req, store) -> store.list("mixmedia_notices"));
        // the channels' playlists named by their m3u8 addresses
        server.route("/mixmedia/stream/*", MixMediaRoutes::stream);
    }

    private static JsonArray channels(StubServer.Request req, Store store) {
        int count = number(req.param("count", "20"));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("mixmedia_channels")) {
            if (out.size() < (count > 0 ? count : 20)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonElement channel(StubServer.Request req, Store store) {
        JsonObject c = store.find("mixmedia_channels", "id", req.param("channel_id", ""));
        if (c == null) {
            JsonObject error = new JsonObject();
            error.addProperty("ErrorCode", "NO_CHANNEL");
            error.addProperty("ErrorText", "频道不存在");
            return error;
        }
        JsonArray out = new JsonArray();
        out.add(c);
        return out;
    }

    private static JsonArray programmes(StubServer.Request req, Store store) {
        String channel = req.param("channel_id", "");
        String zone = String.valueOf(number(req.param("zone", "0")));
        JsonArray out = new JsonArray();
        for (JsonObject p : store.where("mixmedia_programs", "channel_id", channel)) {
            if (zone.equals(p.get("zone").getAsString())) {
                out.add(p);
            }
        }
        return out;
    }

    private static String stream(StubServer.Request req, Store store) {
        String name = req.path.substring("/mixmedia/stream/".length());
        JsonElement streams = store.get("mixmedia_streams");
        if (streams == null || !streams.getAsJsonObject().has(name)) {
            throw new IllegalArgumentException("no stream " + name);
        }
        return streams.getAsJsonObject().get(name).getAsString();
    }


}
