// The stand-in server's answers for the gold mall ("goldmall"): the member's credits log shown by
// JiFenCenterActivity, and the credits shop page its shop button opens (baseset/creditsshopurl).
// Every answer comes from the store: goldmall_credit_logs, goldmall_goods; the member's balance
// (credit1) is part of the member (members.json) that m_member answers.
package stub.server;

import static stub.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class GoldmallRoutes {

    private GoldmallRoutes() {
    }

    static void register(StubServer server) {
        // userInfo/m_credit_log: JiFenCenterActivity.onLoadMore -> WidgetJsonUtil.parseMyjiFen
        // ([{dateline, lists: [{title, credit}]}]); offset and count count records, not days.
        server.route("/goldmall/m_credit_log", GoldmallRoutes::creditLog);
        // baseset/creditsshopurl: the shop button of JiFenCenterActivity ("duihuan") opens it in a web page.
        server.route("/goldmall/shop", (req, store) -> shop(store));
    }

    private static Object creditLog(StubServer.Request req, Store store) {
        JsonObject token = store.find("member_tokens", "token", req.param("access_token", ""));
        if (token == null) {
            JsonObject error = new JsonObject();
            error.addProperty("ErrorCode", "NO_ACCESS_TOKEN");
            error.addProperty("ErrorText", "请先登录");
            return error;
        }
        // the member's records, newest first
        List<JsonObject> records = new ArrayList<>(store.where("goldmall_credit_logs", "member_id", text(token, "member_id")));
        records.sort((a, b) -> Long.compare(Long.parseLong(text(b, "id")), Long.parseLong(text(a, "id"))));
        int offset = number(req.param("offset", "0"));
        int count = number(req.param("count", "10"));
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (int i = offset; i < records.size() && i < offset + count; i++) {
            JsonObject r = records.get(i);
            if (day == null || !text(day, "dateline").equals(text(r, "dateline"))) {
                day = new JsonObject();
                day.addProperty("dateline", text(r, "dateline"));
                day.add("lists", new JsonArray());
                days.add(day);
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", text(r, "id"));
            line.addProperty("title", text(r, "title"));
            line.addProperty("credit", text(r, "credit"));
            day.getAsJsonArray("lists").add(line);
        }
        return days;
    }

    /** The shop's goods as a page: name, price in credits and what is left. */
    private static byte[] shop(Store store) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body><ul>");
        for (JsonElement e : store.list("goldmall_goods")) {
            JsonObject g = e.getAsJsonObject();
            html.append("<li>").append(escape(text(g, "title"))).append(" ").append(escape(text(g, "credits")))
                    .append("积分 剩余").append(escape(text(g, "stock"))).append("</li>");
        }
        return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int number(String s) {
        try {
            return Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
