// The stand-in server's answers for the contribution module ("contribute", ModContributeStyle1Fragment):
// the columns (tabs of the list, choices of the edit page), the contributions of a column, newest
// first, a contribution's detail, the captcha setting and the sending of a contribution, which is
// kept in contributions so the lists show it. Data: contribute_columns, contributions,
// contribute_config.
package stub.server;

import static stub.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ContributeRoutes {

    private ContributeRoutes() {
    }

    static void register(StubServer server) {
        // contribute_column: ModContributeBaseFragment.loadTab -> ContributeJsonUtil.getSubmitTag
        server.route("/contribute/contribute_column", (req, store) -> store.list("contribute_columns"));
        // contribute_sort: the edit page's column choices (the columns but "0", which stands for all)
        server.route("/contribute/contribute_sort", ContributeRoutes::sorts);
        // contribute_show: ModContributeBaseFragment.onLoadMore (offset, sort_id) -> getSubmitList
        server.route("/contribute/contribute_show", ContributeRoutes::show);
        // contribute_detail: ModContributeStyle1Detail1Activity (id) -> getSubmitList, first item
        server.route("/contribute/contribute_detail", ContributeRoutes::detail);
        // contribute_verifycode: the edit page asks whether a captcha is needed ({"config": [{"is_verifycode"}]})
        server.route("/contribute/contribute_verifycode", (req, store) -> store.get("contribute_config"));
        // contribute: the edit page posts a form (content, sort_id, tel ...)
        server.route("/contribute/contribute", ContributeRoutes::contribute);
    }

    private static JsonArray sorts(StubServer.Request req, Store store) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("contribute_columns")) {
            if (!"0".equals(text(e.getAsJsonObject(), "id"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The contributions of column sort_id (all for none or "0"), newest first, count (10) from offset on. */
    private static JsonArray show(StubServer.Request req, Store store) {
        String sortId = req.param("sort_id", "0");
        int offset = (int) Math.max(number(req.param("offset", "0")), 0);
        long count = number(req.param("count", "10"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list("contributions")) {
            JsonObject c = e.getAsJsonObject();
            if (sortId.isEmpty() || "0".equals(sortId) || sortId.equals(text(c, "sort_id"))) {
                all.add(c);
            }
        }
        all.sort((a, b) -> Long.compare(number(text(b, "id")), number(text(a, "id"))));
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && out.size() < (count > 0 ? count : 10); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonElement detail(StubServer.Request req, Store store) {
        JsonObject c = store.find("contributions", "id", req.param("id", ""));
        if (c == null) {
            return error("NO_DATA", "爆料不存在");
        }
        JsonArray out = new JsonArray();
        out.add(c);
        return out;
    }

    /** Keeps a contribution with text in a column that takes contributions; refuses others. */
    private static JsonElement contribute(StubServer.Request req, Store store) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return error("CONTENT_EMPTY", "请输入报料内容");
        }
        JsonObject column = null;
        for (JsonElement e : sorts(req, store)) {
            if (text(e.getAsJsonObject(), "id").equals(req.param("sort_id", ""))) {
                column = e.getAsJsonObject();
            }
        }
        if (column == null) {
            return error("NO_SORT", "请选择栏目");
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject c = new JsonObject();
        c.addProperty("sort_id", text(column, "id"));
        c.addProperty("name", text(column, "name"));
        c.addProperty("title", content);
        c.addProperty("text", content);
        c.addProperty("user_name", req.param("tel", ""));
        c.addProperty("tel", req.param("tel", ""));
        c.addProperty("addr", req.param("addr", ""));
        c.addProperty("create_time", now);
        c.addProperty("update_time", now);
        c.addProperty("click_num", "0");
        c.addProperty("support_num", "0");
        c.addProperty("comm_num", "0");
        c.addProperty("is_accept", "0");
        c.addProperty("reply", "0");
        c.addProperty("access_token", req.param("access_token", ""));
        store.add("contributions", c);
        JsonObject result = new JsonObject();
        result.addProperty("id", text(c, "id"));
        result.addProperty("msg", "提交成功");
        JsonArray answer = new JsonArray();
        answer.add(result);
        return answer;
    }

    private static JsonObject error(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorText", text);
        return o;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
