// The stand-in server's answers for the vote module ("vote", ModVoteStyle1Fragment): the vote
// categories, the votes (all of them for the header, one category's for its list), a vote's detail
// with its options and counts, and the casting of a vote, kept in vote_casts and counted on the
// options so later details show it. Data: vote_nodes, votes.
package stub.server;

import static stub.server.Routes.number;
import static stub.server.Routes.error;
import static stub.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class VoteRoutes {

    private VoteRoutes() {
    }

    static void register(StubServer server) {
        // vote_node: ModVoteStyle1Fragment.onLoadMore -> VoteJsonUtil.getVoteSortList ([{id, name, indexpic}])
        server.route("/vote/vote_node", (req, store) -> store.list("vote_nodes"));
        // vote_list: the header (no sortid) and ModVoteStyle1List (sortid, offset) -> VoteJsonUtil.getVoteList
        server.route("/vote/vote_list", VoteRoutes::list);
        // vote_detail: ModVoteStyle1DetailActivity (id) -> VoteJsonUtil.parse ([{..., pictures_info, option_title, options}])
        server.route("/vote/vote_detail", (req, store) -> detail(server, req, store));
        // vote: ModVoteStyle1DetailActivity.vote (id, option_id "a,b")
        server.route("/vote/vote", VoteRoutes::vote);
    }

    /** The votes of category sortid (all when none is given), 20 from offset on, newest first as stored. */
    private static JsonArray list(StubServer.Request req, Store store) {
        String sortId = req.param("sortid", "");
        int offset = Math.max(number(req.param("offset", "0")), 0);
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonElement e : store.list("votes")) {
            JsonObject v = e.getAsJsonObject();
            if (!sortId.isEmpty() && !sortId.equals(text(v, "node_id"))) {
                continue;
            }
            if (seen++ < offset || out.size() >= 20) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "describes", "status_flag", "status_text", "url"}) {
                item.addProperty(key, text(v, key));
            }
            item.addProperty("is_user_login", text(v, "is_user_login"));
            out.add(item);
        }
        return out;
    }

    private static JsonElement detail(StubServer server, StubServer.Request req, Store store) {
        JsonObject v = store.find("votes", "id", req.param("id", ""));
        if (v == null) {
            return error("NO_VOTE", "投票不存在");
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "describes", "status_flag", "status_text", "is_user_login",
                "is_verify_code", "option_type", "min_option", "max_option", "create_time"}) {
            out.addProperty(key, text(v, key));
        }
        // the vote's picture, which the page shows at its top (host + dir + filepath + filename)
        if (v.has("pictures_info")) {
            out.add("pictures_info", Routes.withServer(v.get("pictures_info"), server.baseUrl()));
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", text(o, "id"));
            item.addProperty("title", text(o, "title"));
            item.addProperty("describes", text(o, "describes"));
            item.addProperty("ini_single", text(o, "count"));
            options.add(item);
        }
        // the same options serve as the choices (option_title) and as the results (options)
        out.add("option_title", options);
        out.add("options", options);
        out.addProperty("person_total", String.valueOf(store.where("vote_casts", "vote_id", text(v, "id")).size()));
        out.addProperty("is_next_page", "0");
        JsonArray answer = new JsonArray();
        answer.add(out);
        return answer;
    }

    /**
     * Counts the ticked options of an open vote when their number fits the vote's limits (one for
     * a single-choice vote) and keeps the cast; a closed vote or a wrong choice is refused.
     */
    private static JsonElement vote(StubServer.Request req, Store store) {
        JsonObject v = store.find("votes", "id", req.param("id", ""));
        if (v == null) {
            return error("NO_VOTE", "投票不存在");
        }
        if (!"ing".equals(text(v, "status_flag"))) {
            return error("VOTE_CLOSED", "投票已结束");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : req.param("option_id", "").split(",")) {
            for (JsonElement e : v.getAsJsonArray("options")) {
                if (text(e.getAsJsonObject(), "id").equals(id.trim()) && !chosen.contains(e.getAsJsonObject())) {
                    chosen.add(e.getAsJsonObject());
                }
            }
        }
        int min = "1".equals(text(v, "option_type")) ? 1 : Math.max(number(text(v, "min_option")), 1);
        int max = "1".equals(text(v, "option_type")) ? 1 : Math.max(number(text(v, "max_option")), 1);
        if (chosen.isEmpty() || chosen.size() < min || chosen.size() > max) {
            return error("OPTION_ERROR", "选项有误");
        }
        for (JsonObject o : chosen) {
            o.addProperty("count", String.valueOf(number(text(o, "count")) + 1));
        }
        JsonObject cast = new JsonObject();
        cast.addProperty("vote_id", text(v, "id"));
        cast.addProperty("option_id", req.param("option_id", ""));
        cast.addProperty("access_token", req.param("access_token", ""));
        store.add("vote_casts", cast);
        JsonObject result = new JsonObject();
        result.addProperty("id", text(v, "id"));
        result.addProperty("msg", "success");
        JsonArray answer = new JsonArray();
        answer.add(result);
        return answer;
    }
}
