// The stand-in server's answers for the video part: the VOD modules "vod" (ModVodStyle8) and "vod3"
// (ModVodStyle3), their pictures, and a TV that takes casts (UPnP AVTransport, for CompDLNAUtil).
// Each module keeps its columns in the store as <sign>_columns and its videos as <sign>_items.
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register(StubServer server) {
        for (String sign : new String[]{"vod", "vod3"}) {
            String columns = sign + "_columns";
            String items = sign + "_items";
            // "column": the recommended columns (ModVodStyle8's slides, ModVodStyle3's programme
            // list); with id, that one column (the detail's header: name, brief, grade, picture).
            server.route("/" + sign + "/column", (req, store) -> {
                String id = req.param("id", "");
                return out(server, id.isEmpty() ? store.where(columns, "recommend", "1") : store.where(columns, "id", id));
            });
            // "ccolumn": the columns under a parent (fid), the top ones without fid; with id, that column.
            server.route("/" + sign + "/ccolumn", (req, store) -> {
                String id = req.param("id", "");
                if (!id.isEmpty()) {
                    return out(server, store.where(columns, "id", id));
                }
                return out(server, store.where(columns, "fid", req.param("fid", "0")));
            });
            // "sub_column": the columns under a channel (ModVodStyle3's channel grid).
            server.route("/" + sign + "/sub_column", (req, store) ->
                    out(server, store.where(columns, "fid", req.param("fid", "0"))));
            // "vod": the videos of a column, a page at a time (count, offset).
            server.route("/" + sign + "/vod", (req, store) ->
                    out(server, page(store.where(items, "column_id", req.param("column_id", "")), req)));
            // "item": one video.
            server.route("/" + sign + "/item", (req, store) -> {
                JsonObject item = store.find(items, "id", req.param("id", ""));
                if (item == null) {
                    return "[]";
                }
                return withServer(item, server.baseUrl());
            });
            // "related_content": the other videos of the column (exclude_id is the video's id or its
            // content_id), a page at a time.
            server.route("/" + sign + "/related_content", (req, store) -> {
                String exclude = req.param("exclude_id", req.param("id", ""));
                List<JsonObject> related = new ArrayList<>();
                for (JsonObject o : store.where(items, "column_id", req.param("column_id", ""))) {
                    if (!exclude.equals(text(o, "id")) && !exclude.equals(text(o, "content_id"))) {
                        related.add(o);
                    }
                }
                return out(server, page(related, req));
            });
        }

        // Pictures of the video modules ("vod_files": {name: {"type", "base64"}}).
        server.route("/vodfiles/*", (req, store) -> {
            String name = req.path.substring("/vodfiles/".length());
            JsonElement files = store.get("vod_files");
            if (files == null || !files.isJsonObject() || !files.getAsJsonObject().has(name)) {
                throw new IllegalArgumentException("no file " + name);
            }
            return Base64.getDecoder().decode(text(files.getAsJsonObject().getAsJsonObject(name), "base64"));
        });

        // The media files of the videos ("video": {host, filepath, filename, duration}): the stand-in
        // holds no picture or sound, only what a player reads from a file's head, its duration (ms).
        server.route("/vodmedia/*", (req, store) -> {
            String file = req.path.substring("/vodmedia/".length());
            for (String items : new String[]{"vod_items", "vod3_items"}) {
                for (JsonElement e : store.list(items)) {
                    JsonObject video = e.getAsJsonObject().getAsJsonObject("video");
                    if (video != null && file.equals(text(video, "filepath") + text(video, "filename"))) {
                        JsonObject media = new JsonObject();
                        media.addProperty("duration", number(text(video, "duration")));
                        return media;
                    }
                }
            }
            // The read-aloud sound of an article (attr voice_read in news_detail), of no known duration.
            for (JsonElement e : store.list("news_detail")) {
                JsonObject attr = e.getAsJsonObject().getAsJsonObject("attr");
                if (attr != null && text(attr, "voice_read").endsWith("/vodmedia/" + file)) {
                    JsonObject media = new JsonObject();
                    media.addProperty("duration", 0);
                    return media;
                }
            }
            throw new IllegalArgumentException("no media " + file);
        });

        // A TV on the network (a UPnP media renderer): its description document names it and the
        // address of its AVTransport control; each action sent there (SetAVTransportURI, Play,
        // Stop) is kept in "vod_tv_actions", so the TV's state is the last media set and the last
        // Play or Stop.
        server.route("/tv/description.xml", (req, store) -> {
            // The description holds only the device type, the friendly name and the AVTransport
            // service's type and control URL, and the server's send labels it application/json,
            // unlike a UPnP device description, which is served as text/xml and also gives the
            // device's UDN and each service's serviceId, SCPDURL and eventSubURL.
            JsonObject tv = store.get("vod_tv").getAsJsonObject();
            return "<?xml version=\"1.0\"?>"
                    + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                    + "<friendlyName>" + text(tv, "friendlyName") + "</friendlyName>"
                    + "<serviceList><service>"
                    + "<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
                    + "<controlURL>/tv/control</controlURL>"
                    + "</service></serviceList></device></root>";
        });
        server.route("/tv/control", VideoRoutes::tvControl);
    }

    private static Object tvControl(StubServer.Request req, Store store) {
        String body = req.body == null ? "" : req.body;
        // Any element named u:<word> counts as an action and is kept and answered, unlike a UPnP
        // AVTransport service, which answers an action it does not define with a SOAP fault.
        Matcher m = Pattern.compile("<u:(\\w+)\\b").matcher(body);
        if (!m.find()) {
            throw new IllegalArgumentException("no action");
        }
        String action = m.group(1);
        JsonObject kept = new JsonObject();
        kept.addProperty("action", action);
        Matcher uri = Pattern.compile("<CurrentURI>(.*?)</CurrentURI>", Pattern.DOTALL).matcher(body);
        if (uri.find()) {
            kept.addProperty("uri", uri.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        store.add("vod_tv_actions", kept);
        // Every action gets an empty response element, so queries such as GetTransportInfo or
        // GetPositionInfo get no state back, unlike a UPnP AVTransport service, whose responses
        // carry those output arguments.
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:" + action + "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"/>"
                + "</s:Body></s:Envelope>";
    }

    /** The items [offset, offset + count) (count 20 when not given). */
    private static List<JsonObject> page(List<JsonObject> all, StubServer.Request req) {
        int offset = number(req.param("offset", "0"));
        int count = number(req.param("count", "20"));
        if (count <= 0) {
            count = 20;
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < all.size() && out.size() < count; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonElement out(StubServer server, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(withServer(o, server.baseUrl()));
        }
        return array;
    }

}
