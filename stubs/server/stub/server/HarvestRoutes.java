// The stand-in server's answers for the subscription accounts module ("harvest"): the sorts and the
// accounts of a sort (ModHarvestStyle5AllFragment, ModHarvestStyle5ChildContentFragment), an
// account's card (ModHarvestStyle5IDCardActivity) and subscribing (SubscribeActionUtil, and
// InitUtil.getMySubscribtion at sign-in). Every answer comes from the store: harvest_sorts,
// harvest_accounts, harvest_files (the cards' QR pictures); the members' subscriptions are kept in
// harvest_subscriptions ({member_id, site_id}).
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.error;
import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

final class HarvestRoutes {

    private HarvestRoutes() {
    }

    static void register(StubServer server) {
        // subscribe_sort_list: ModHarvestStyle5AllFragment.loadLeftColumn -> Harvest5JsonUtil.getSubscribeSortList
        server.route("/harvest/subscribe_sort_list", (req, store) -> Routes.document(server, store, "harvest_sorts"));
        // subscribe_index: ModHarvestStyle5ChildContentFragment.onLoadMore (sort_id, offset) -> Harvest5JsonUtil.getSubscribeList
        server.route("/harvest/subscribe_index", (req, store) -> withServer(accounts(req, store), server.baseUrl()));
        // subscribe_detail_share_card: ModHarvestStyle5IDCardActivity.getDetail (site_id) -> {"data": card}
        server.route("/harvest/subscribe_detail_share_card", (req, store) -> withServer(card(req, store), server.baseUrl()));
        // publish/har_to_subscribe: SubscribeActionUtil.goSubscribe (site_id, type 1 subscribes, 0 unsubscribes)
        server.route("/harvest/har_to_subscribe", HarvestRoutes::subscribe);
        // publish/har_mySubscribe: InitUtil.getMySubscribtion at sign-in ({error_code, data: [{site_id, is_subscribe}]})
        server.route("/harvest/har_mySubscribe", HarvestRoutes::mySubscriptions);
        server.route("/harvest/files/*", (req, store) -> Base64.getDecoder().decode(text(
                store.get("harvest_files").getAsJsonObject().getAsJsonObject(req.path.substring("/harvest/files/".length())), "base64")));
    }

    /** The accounts of sort_id from offset on, 20 at most, each with is_subscribe for the member of access_token. */
    private static JsonArray accounts(StubServer.Request req, Store store) {
        List<JsonObject> all = store.where("harvest_accounts", "sort_id", req.param("sort_id", ""));
        String member = member(req, store);
        JsonArray page = new JsonArray();
        for (int i = Math.max(number(req.param("offset", "0")), 0); i < all.size() && page.size() < 20; i++) {
            JsonObject account = all.get(i).deepCopy();
            account.addProperty("is_subscribe", subscription(store, member, text(account, "site_id")) != null ? "1" : "0");
            page.add(account);
        }
        return page;
    }

    private static JsonObject card(StubServer.Request req, Store store) {
        JsonObject account = store.find("harvest_accounts", "site_id", req.param("site_id", ""));
        if (account == null) {
            return error("NO_SITE", "没有这个订阅号");
        }
        JsonObject card = new JsonObject();
        for (String key : new String[]{"site_id", "name", "brief", "indexpic", "content_url", "qrcode"}) {
            card.add(key, account.get(key));
        }
        JsonObject out = new JsonObject();
        out.add("data", card);
        return out;
    }

    /** Subscribes the member to the account (type 1) or ends it (type 0); answers the account's new state. */
    private static JsonObject subscribe(StubServer.Request req, Store store) {
        String member = member(req, store);
        String siteId = req.param("site_id", "");
        if (member == null) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        if (store.find("harvest_accounts", "site_id", siteId) == null) {
            return error("NO_SITE", "没有这个订阅号");
        }
        JsonObject kept = subscription(store, member, siteId);
        boolean add = "1".equals(req.param("type", ""));
        if (add && kept == null) {
            JsonObject s = new JsonObject();
            s.addProperty("member_id", member);
            s.addProperty("site_id", siteId);
            store.add("harvest_subscriptions", s);
        } else if (!add && kept != null) {
            store.list("harvest_subscriptions").remove(kept);
        }
        JsonObject out = new JsonObject();
        out.addProperty("site_id", siteId);
        out.addProperty("is_subscribe", add ? "1" : "0");
        return out;
    }

    private static JsonObject mySubscriptions(StubServer.Request req, Store store) {
        String member = member(req, store);
        JsonObject out = new JsonObject();
        out.addProperty("error_code", member == null ? "NO_ACCESS_TOKEN" : "0");
        out.addProperty("error_message", member == null ? "请先登录" : "");
        JsonArray data = new JsonArray();
        for (JsonObject s : member == null ? List.<JsonObject>of() : store.where("harvest_subscriptions", "member_id", member)) {
            JsonObject item = new JsonObject();
            item.addProperty("site_id", text(s, "site_id"));
            item.addProperty("is_subscribe", "1");
            data.add(item);
        }
        out.add("data", data);
        return out;
    }

    /** The member signed in with access_token, or null. */
    private static String member(StubServer.Request req, Store store) {
        JsonObject token = store.find("member_tokens", "token", req.param("access_token", ""));
        return token == null ? null : text(token, "member_id");
    }

    private static JsonObject subscription(Store store, String member, String siteId) {
        for (JsonObject s : store.where("harvest_subscriptions", "site_id", siteId)) {
            if (text(s, "member_id").equals(member)) {
                return s;
            }
        }
        return null;
    }
}
