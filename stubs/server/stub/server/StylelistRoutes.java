// The stand-in server's answers for the content lists: the home list of module "news"
// (ModStyleListStyle4Fragment), one column's list (ModStyleListStyle4Activity) and its "more" page
// (ModStyleListStyle4MoreActivity), the apps grid (ModAppsStyle1Fragment) and the mix-list player
// (ModMixListStyle1PlayerActivity, its report) and the columns of the list container (ModListContainerStyle1Fragment).
// Every answer comes from the store.
package stub.server;

import static stub.server.Routes.document;
import static stub.server.Routes.number;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

final class StylelistRoutes {

    private StylelistRoutes() {
    }

    static void register(StubServer server) {
        // news get_content_info: ModStyleListStyle4Fragment.onLoadMore -> StyleList4JsonUtil.
        // The sections of the home page a page at a time (count, offset); with column_id (a
        // column's own list, from the mxu_params of its link) only that column's sections.
        server.route("/news/get_content_info", (req, store) -> sections(server, store, req));
        // news recommend_list: ModStyleListStyle4MoreActivity -> StyleList4JsonUtil.getDatabeanList.
        // The items of one column (column_id), a page at a time.
        server.route("/news/recommend_list", (req, store) -> columnItems(server, store, req));

        // Tab "apps" (ModAppsStyle1Fragment / AppsBaseFragment): the slides and the module groups
        // (AppsModuleJsonUtil.getIndexList / getLifeModuleList).
        server.route("/apps/news_top_pic_find", (req, store) -> document(server, store, "apps_slides"));
        server.route("/apps/app_list", (req, store) -> document(server, store, "apps"));

        // Module "listcontainer" (ModListContainerStyle1Fragment): its column bar
        // (CompColumnBarBaseViewOfTabLayout.initNavigatorData -> JsonUtil.getTagBeanList); each
        // column's linkurl names the module its page shows.
        server.route("/listcontainer/column_url", (req, store) -> document(server, store, "listcontainer_columns"));

        // ModMixListStyle1PlayerActivity asks its "url" for {"m3u8": ...}: /mixlist/monitor/<id>.
        server.route("/mixlist/monitor/*", (req, store) -> monitor(server, store, req));
        // Its 举报 (report.example, which the device's network sends here): the monitor's event_ip and
        // the member's phone (create_stb_mac) are kept and answered with code 100007; without them it fails.
        server.route("/MassIncidentReport/addMoreAppEvent", StylelistRoutes::report);

        // The pictures the lists name ("stylelist_files": {name: {"type", "base64"}}).
        server.route("/stylelist/files/*", StylelistRoutes::file);
    }

    /**
     * The sections of news_home from offset on, at most count of them. Without column_id the home
     * page: every section but those marked "column_only"; with it the sections of that column.
     */
    private static JsonArray sections(StubServer server, Store store, StubServer.Request req) {
        String columnId = req.param("column_id", "");
        JsonArray chosen = new JsonArray();
        for (JsonElement e : list(store, "news_home")) {
            JsonObject section = e.getAsJsonObject();
            boolean match = columnId.isEmpty()
                    ? !(section.has("column_only") && section.get("column_only").getAsBoolean())
                    : columnId.equals(text(section, "column_id"));
            if (match) {
                chosen.add(section);
            }
        }
        return withServer(page(chosen, req), server.baseUrl()).getAsJsonArray();
    }

    /** The items of news_recommend[column_id] from offset on, at most count of them. */
    private static JsonArray columnItems(StubServer server, Store store, StubServer.Request req) {
        JsonElement all = store.get("news_recommend");
        String columnId = req.param("column_id", "");
        JsonArray items = new JsonArray();
        if (all != null && all.isJsonObject() && all.getAsJsonObject().has(columnId)) {
            items = all.getAsJsonObject().getAsJsonArray(columnId);
        }
        return withServer(page(items, req), server.baseUrl()).getAsJsonArray();
    }

    /** {"m3u8": ...} of the monitor whose id ends the path. */
    private static JsonElement monitor(StubServer server, Store store, StubServer.Request req) {
        String id = req.path.substring("/mixlist/monitor/".length());
        JsonElement all = store.get("mixlist_monitors");
        if (all == null || !all.isJsonObject() || !all.getAsJsonObject().has(id)) {
            throw new IllegalArgumentException("no monitor " + id);
        }
        return withServer(all.getAsJsonObject().get(id), server.baseUrl());
    }

    private static JsonObject report(StubServer.Request req, Store store) {
        JsonObject out = new JsonObject();
        if (req.param("event_ip", "").isEmpty() || req.param("create_stb_mac", "").isEmpty()) {
            out.addProperty("code", "100001");
            out.addProperty("desc", "缺少事件地址或手机号");
            return out;
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("event_ip", req.param("event_ip", ""));
        kept.addProperty("create_stb_mac", req.param("create_stb_mac", ""));
        out.addProperty("code", "100007");
        out.addProperty("desc", "举报成功，编号" + text(store.add("incident_reports", kept), "id"));
        return out;
    }

    private static byte[] file(StubServer.Request req, Store store) {
        String name = req.path.substring("/stylelist/files/".length());
        JsonElement files = store.get("stylelist_files");
        if (files == null || !files.isJsonObject() || !files.getAsJsonObject().has(name)) {
            throw new IllegalArgumentException("no file " + name);
        }
        JsonObject f = files.getAsJsonObject().getAsJsonObject(name);
        return Base64.getDecoder().decode(text(f, "base64"));
    }

    private static JsonArray list(Store store, String name) {
        JsonElement e = store.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The items [offset, offset + count) of a list (count 20 when not given). */
    private static JsonArray page(JsonArray all, StubServer.Request req) {
        int offset = Math.max(number(req.param("offset", "0"), 0), 0);
        int count = number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && out.size() < count; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
