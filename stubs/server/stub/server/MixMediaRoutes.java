// The stand-in server's answers for the radio/TV module ("mixmedia", ModMixMediaStyle3Fragment): the
// live channels with their programmes on the clock, the slider, the VOD columns and their videos,
// the mixed lists, the scroll notices, the channels' playlists and the videos' media files. Data:
// mixmedia_channels, mixmedia_programs (a channel's daily programmes), mixmedia_slides,
// mixmedia_columns, mixmedia_items (the videos, by column_id), mixmedia_notices,
// mixmedia_streams. "${server}" in stored texts becomes this server's address.
package stub.server;

import static stub.server.Routes.error;
import static stub.server.Routes.number;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class MixMediaRoutes {

    private MixMediaRoutes() {
    }

    static void register(StubServer server) {
        // channel: ModMixMediaStyle3LiveVodFragment.getLiveData (count) -> MixMediaJsonParse.getLiveData
        server.route("/mixmedia/channel", (req, store) -> withServer(channels(req, store), server.baseUrl()));
        // channel_detail: the live detail page (channel_id) -> MixMediaJsonParse.getChannelData
        server.route("/mixmedia/channel_detail", (req, store) -> withServer(channel(req, store), server.baseUrl()));
        // program: ModMixMediaStyle3LiveProgramFragment (channel_id, zone = day from today) -> parseProgramData
        server.route("/mixmedia/program", (req, store) -> withServer(LiveinteractiveRoutes.onTheClock(
                store.where("mixmedia_programs", "channel_id", req.param("channel_id", "")), number(req.param("zone", "0"))), server.baseUrl()));
        // jmdb_column: the slider of the module's header -> MixMediaJsonParse.adapterSliderData ({"list": [slide]})
        server.route("/mixmedia/jmdb_column", (req, store) -> {
            JsonObject o = new JsonObject();
            o.add("list", withServer(store.list("mixmedia_slides"), server.baseUrl()));
            return o;
        });
        // column: the VOD columns (MixMediaJsonParse.getVodList); with id (the column's page), that one
        server.route("/mixmedia/column", (req, store) -> withServer(req.param("id", "").isEmpty()
                ? store.list("mixmedia_columns") : array(store.where("mixmedia_columns", "id", req.param("id", ""))), server.baseUrl()));
        // column_newklb: the mixed lists (Mix3MediaJsonUtil): "news", the featured columns each with
        // its newest videos in "data"; "video_list", every column
        server.route("/mixmedia/column_newklb", (req, store) -> withServer(mixed(store), server.baseUrl()));
        // vod: the videos of a column (column_id), newest first, count from offset
        server.route("/mixmedia/vod", (req, store) -> withServer(page(videos(store, req.param("column_id", ""), ""), req), server.baseUrl()));
        // item: [the video of id] (the VOD detail pages)
        server.route("/mixmedia/item", (req, store) -> {
            JsonObject item = store.find("mixmedia_items", "id", req.param("id", ""));
            return item == null ? error("NO_ITEM", "节目不存在") : withServer(array(List.of(item)), server.baseUrl());
        });
        // related_content: the other videos of the column (column_id, exclude_id), count from offset
        server.route("/mixmedia/related_content", (req, store) -> withServer(page(videos(store,
                req.param("column_id", ""), req.param("exclude_id", req.param("id", ""))), req), server.baseUrl()));
        // get_notice: the scroll notices -> MixMediaJsonParse.getNewsBeanList
        server.route("/mixmedia/get_notice", (req, store) -> store.list("mixmedia_notices"));
        // the channels' playlists named by their m3u8 addresses
        server.route("/mixmedia/stream/*", MixMediaRoutes::stream);
        // the videos' media files: what a player reads from a file's head, its duration (ms)
        server.route("/mixmedia/media/*", (req, store) -> {
            String name = req.path.substring("/mixmedia/media/".length());
            for (JsonElement e : store.list("mixmedia_items")) {
                JsonObject video = e.getAsJsonObject().getAsJsonObject("video");
                if (name.equals(text(video, "filename"))) {
                    JsonObject media = new JsonObject();
                    media.addProperty("duration", number(text(video, "duration")));
                    return media;
                }
            }
            throw new IllegalArgumentException("no media " + name);
        });
    }

    private static JsonArray channels(StubServer.Request req, Store store) {
        int count = number(req.param("count", "20"));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("mixmedia_channels")) {
            if (out.size() < (count > 0 ? count : 20)) {
                out.add(onAir(store, e.getAsJsonObject()));
            }
        }
        return out;
    }

    private static JsonElement channel(StubServer.Request req, Store store) {
        JsonObject c = store.find("mixmedia_channels", "id", req.param("channel_id", ""));
        if (c == null) {
            return error("NO_CHANNEL", "频道不存在");
        }
        JsonArray out = new JsonArray();
        out.add(onAir(store, c));
        return out;
    }

    /** The channel with the programme running now (cur_program) and the one after it (next_program). */
    private static JsonObject onAir(Store store, JsonObject channel) {
        JsonObject out = channel.deepCopy();
        JsonArray today = LiveinteractiveRoutes.onTheClock(store.where("mixmedia_programs", "channel_id", text(channel, "id")), 0);
        for (int i = 0; i < today.size(); i++) {
            if ("1".equals(text(today.get(i).getAsJsonObject(), "zhi_play"))) {
                out.add("cur_program", programme(today.get(i).getAsJsonObject()));
                if (i + 1 < today.size()) {
                    out.add("next_program", programme(today.get(i + 1).getAsJsonObject()));
                }
            }
        }
        return out;
    }

    private static JsonObject programme(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("program", text(p, "theme"));
        o.addProperty("start_time", text(p, "start"));
        return o;
    }

    private static JsonObject mixed(Store store) {
        JsonArray news = new JsonArray();
        for (JsonObject column : store.where("mixmedia_columns", "featured", "1")) {
            JsonObject block = column.deepCopy();
            List<JsonObject> newest = videos(store, text(column, "id"), "");
            block.add("data", array(newest.subList(0, Math.min(3, newest.size()))));
            news.add(block);
        }
        JsonObject out = new JsonObject();
        out.add("news", news);
        out.add("video_list", store.list("mixmedia_columns"));
        return out;
    }

    /** The videos of a column but the one excluded (by id), newest first. */
    private static List<JsonObject> videos(Store store, String columnId, String exclude) {
        List<JsonObject> out = store.where("mixmedia_items", "column_id", columnId);
        out.removeIf(o -> exclude.equals(text(o, "id")));
        out.sort((a, b) -> text(b, "publish_time").compareTo(text(a, "publish_time")));
        return out;
    }

    private static JsonArray page(List<JsonObject> all, StubServer.Request req) {
        int offset = Math.max(number(req.param("offset", "0")), 0);
        int count = number(req.param("count", "20"), 20);
        return array(all.subList(Math.min(offset, all.size()), Math.min(offset + Math.max(count, 0), all.size())));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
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
