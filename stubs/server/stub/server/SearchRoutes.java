// The stand-in server's answers for the search module (module_search.json): the hot words and the
// note of the search page (SearchHistoryFragment), the filter tabs and the results
// (SearchResultFragment). Every answer comes from the store.
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(StubServer server) {
        // search_text: SearchHistoryFragment.getHotDataFromNet -> SearchParseJson.getHotList ([{"name"}])
        server.route("/search/search_text", (req, store) -> document(store, "search_hot"));
        // search_about: SearchHistoryFragment.setAbout reads [{"content": html}]
        server.route("/search/search_about", (req, store) -> document(store, "search_about"));
        // search_type: SearchResultFragment.getFilterDataFromNet -> SearchParseJson.getFliterList
        // ({"type": [{"title", "bundle_id"}], "time": [{"title", "day"}]})
        server.route("/search/search_type", (req, store) -> document(store, "search_type"));
        // search_list: SearchResultFragment.onLoadMore -> SearchParseJson.getNewsResultBeanList
        server.route("/search/search_list", SearchRoutes::results);
    }

    private static JsonElement document(Store store, String name) {
        JsonElement e = store.get(name);
        if (e == null) {
            throw new IllegalStateException("no " + name + " in the store");
        }
        return e;
    }

    /**
     * The contents of search_contents whose title holds search_text, of the module bundle_id (when
     * given) and published in the last "time" days (when given), from offset on, 20 at most. The
     * first page is {"subscribe": {"title", "list"}, "content": [...]}, the list holding the
     * accounts of search_accounts with the word in their name (none: the app drops the header of
     * an earlier word); a later page is the list of contents.
     */
    private static JsonElement results(StubServer.Request req, Store store) {
        String word = req.param("search_text", "");
        String bundleId = req.param("bundle_id", "");
        int days = number(req.param("time", "0"));
        String since = days > 0
                ? LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : "";
        JsonArray found = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement e : store.list("search_contents")) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "title").contains(word)
                        && (bundleId.isEmpty() || bundleId.equals(text(o, "bundle_id")))
                        && text(o, "publish_time").compareTo(since) >= 0) {
                    found.add(o);
                }
            }
        }
        int offset = Math.max(number(req.param("offset", "0")), 0);
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && page.size() < 20; i++) {
            page.add(found.get(i));
        }
        if (offset > 0) {
            return page;
        }
        JsonArray accounts = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement e : store.list("search_accounts")) {
                if (text(e.getAsJsonObject(), "name").contains(word)) {
                    accounts.add(e);
                }
            }
        }
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("title", "相关订阅号");
        subscribe.add("list", accounts);
        JsonObject answer = new JsonObject();
        answer.add("subscribe", subscribe);
        answer.add("content", page);
        return answer;
    }

}
