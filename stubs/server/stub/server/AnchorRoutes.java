// The stand-in server's answers for the anchor-show module ("anchor", ModAnchorShowStyle1Fragment):
// its tabs (live sorts) and each tab's list of live rooms with the recommended and popular anchors.
// Every answer comes from the store: anchor_sorts, anchor_anchors, anchor_activities.
package stub.server;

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
    }

    /**
     * One page (offset, count) of a tab's live rooms: with is_recommend=1 the recommended rooms,
     * else those of sort_id. The first page of the recommended tab also carries the recommended
     * anchors ("anchor") and the anchors by fans ("fans"), and "slide" (no slides kept).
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
            rooms.add(out);
        }

        JsonObject answer = new JsonObject();
        answer.add("activity", rooms);
        if (recommend && offset == 0) {
            answer.add("slide", new JsonArray());
            JsonArray recommended = new JsonArray();
            List<JsonObject> byFans = new ArrayList<>();
            for (JsonElement e : list(store, "anchor_anchors")) {
                JsonObject anchor = e.getAsJsonObject();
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

    private static JsonArray list(Store store, String name) {
        JsonElement e = store.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
