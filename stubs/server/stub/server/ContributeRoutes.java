// The stand-in server's answers for the contribution module ("contribute", ModContributeStyle1Fragment):
// the columns (tabs of the list, choices of the edit page), the contributions of a column, newest
// first, a member's own contributions, a contribution's detail, the captcha setting, the sending of
// a contribution with its pictures and video, which is kept in contributions so the lists show it,
// and the reporting of a contribution (reasons, reports kept in contribute_reports). Data:
// contribute_columns, contributions, contribute_config, contribute_report_reasons.
package stub.server;

import static stub.server.Routes.error;
import static stub.server.Routes.memberId;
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
        // contribute: the edit pages post a multipart form (content, sort_id, tel, the new one's user_name ..., photos[i], videofile)
        server.route("/contribute/contribute", (req, store) -> contribute(server, req, store));
        // contribute_show_self: the Mine tab and the micro-video page (user_id, sort_id, audit, offset)
        server.route("/contribute/contribute_show_self", ContributeRoutes::mine);
        // report_reason / report_create: ModContributeBaseReportActivity ([{id, reason}]; content_id, reason_id ...)
        server.route("/contribute/report_reason", (req, store) -> store.list("contribute_report_reasons"));
        server.route("/contribute/report_create", ContributeRoutes::report);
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
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list("contributions")) {
            JsonObject c = e.getAsJsonObject();
            if (sortId.isEmpty() || "0".equals(sortId) || sortId.equals(text(c, "sort_id"))) {
                all.add(c);
            }
        }
        return page(req, all);
    }

    /**
     * The contributions of member user_id (the signed-in member when none is given) in column
     * sort_id, if given; of another member only the published ones (audit "2").
     */
    private static JsonArray mine(StubServer.Request req, Store store) {
        String member = req.param("user_id", memberId(req, store));
        String audit = member.equals(memberId(req, store)) ? req.param("audit", "") : "2";
        String sortId = req.param("sort_id", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : store.where("contributions", "user_id", member)) {
            if ((audit.isEmpty() || audit.equals(text(c, "audit"))) && (sortId.isEmpty() || sortId.equals(text(c, "sort_id")))) {
                all.add(c);
            }
        }
        return page(req, all);
    }

    /** Newest first, count (10) from offset on. */
    private static JsonArray page(StubServer.Request req, List<JsonObject> all) {
        int offset = (int) Math.max(number(req.param("offset", "0")), 0);
        long count = number(req.param("count", "10"));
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

    /**
     * Keeps a contribution with text in a column that takes contributions, with the member who sent
     * it, its pictures (photos[i]: "pics" for the list, "pic" for the detail) and its video or
     * recording (videofile: "video_url", the first picture its cover); refuses others.
     */
    private static JsonElement contribute(StubServer server, StubServer.Request req, Store store) {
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
        c.addProperty("user_name", req.param("user_name", req.param("tel", "")));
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
        JsonObject member = store.find("members", "member_id", memberId(req, store));
        if (member != null) {
            c.addProperty("user_id", text(member, "member_id"));
            c.addProperty("nick_name", text(member, "nick_name"));
        }
        JsonArray pics = new JsonArray();
        for (int i = 0; req.uploads.containsKey("photos[" + i + "]"); i++) {
            pics.add(picture(server, req.uploads.get("photos[" + i + "]").get(0)));
        }
        c.add("pics", pics);
        c.add("pic", pics);
        if (req.uploads.containsKey("videofile")) {
            StubServer.Upload file = req.uploads.get("videofile").get(0);
            JsonObject video = new JsonObject();
            video.addProperty("m3u8", server.keep(file));
            video.addProperty("is_audio", file.type.startsWith("audio/") || file.filename.endsWith(".amr") ? "1" : "0");
            JsonArray videos = new JsonArray();
            videos.add(video);
            c.add("video_url", videos);
            c.addProperty("videolog", "1");
            if (pics.size() > 0) {
                c.add("indexpic", pics.get(0));
            }
        }
        store.add("contributions", c);
        JsonObject result = new JsonObject();
        result.addProperty("id", text(c, "id"));
        result.addProperty("msg", "提交成功");
        JsonArray answer = new JsonArray();
        answer.add(result);
        return answer;
    }

    /** A sent picture, kept, in the shape the parser joins into its address (host + dir + filename). */
    private static JsonObject picture(StubServer server, StubServer.Upload upload) {
        String url = server.keep(upload);
        JsonObject pic = new JsonObject();
        pic.addProperty("host", server.baseUrl());
        pic.addProperty("dir", "/uploads/");
        pic.addProperty("filename", url.substring((server.baseUrl() + "/uploads/").length()));
        return pic;
    }

    /**
     * Keeps a report on a contribution with one of the stored reasons (reason_id), from the
     * signed-in member; refuses an unknown contribution or reason.
     */
    private static JsonElement report(StubServer.Request req, Store store) {
        JsonObject reason = store.find("contribute_report_reasons", "id", req.param("reason_id", ""));
        if (reason == null) {
            return error("NO_REASON", "请选择举报类型");
        }
        if (store.find("contributions", "id", req.param("content_id", "")) == null) {
            return error("NO_DATA", "爆料不存在");
        }
        JsonObject r = new JsonObject();
        for (String key : new String[]{"content_id", "content_title", "userid", "username", "reason_id", "report_content"}) {
            r.addProperty(key, req.param(key, ""));
        }
        r.addProperty("reason", text(reason, "reason"));
        r.addProperty("member_id", memberId(req, store));
        store.add("contribute_reports", r);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(r, "id"));
        answer.addProperty("result", "举报成功");
        return answer;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
