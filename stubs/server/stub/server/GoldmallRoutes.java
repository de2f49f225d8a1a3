// The stand-in server's answers for the gold mall ("goldmall"): the member's credits log shown by
// JiFenCenterActivity, the credits shop page its shop button opens (baseset/creditsshopurl), the
// mall's home (ModGoldMallStyle1Fragment), the member's receiving addresses and an order's detail.
// Every answer comes from the store: goldmall_credit_logs, goldmall_goods, goldmall_sections,
// goldmall_contacts (the addresses the app adds, a member_id each), goldmall_orders; the member's
// balance (credit1) is part of the member (members.json) that m_member answers.
package stub.server;

import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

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
        // module goldmall api jfmallsc_apijfmall_index: ModGoldMallStyle1Fragment ->
        // GoldMallHomeListBean ([{title, color, list: [{id, title, cost, price, indexpic}]}]).
        server.route("/goldmall/jfmallsc_apijfmall_index", (req, store) -> withServer(home(store), server.baseUrl()));
        // jfmallsc_apijfmall_contact_list: the member's addresses (GoldMallAddressBean), the default first.
        server.route("/goldmall/jfmallsc_apijfmall_contact_list", GoldmallRoutes::contacts);
        // contact_add / contact_update (ModGoldMallStyle1NewAddressActivity posts receiver,
        // contact_number, local_area, address, is_default, and id to update): {"ErrorCode": "0", "id"},
        // or {"ErrorText"} naming an empty field, which the page shows.
        server.route("/goldmall/jfmallsc_apijfmall_contact_add", (req, store) -> saveContact(req, store, false));
        server.route("/goldmall/jfmallsc_apijfmall_contact_update", (req, store) -> saveContact(req, store, true));
        // contact_setDefault and contact_delete (&id=, ModGoldMallStyle1ManageAddressAdapter): {"ErrorCode"}.
        server.route("/goldmall/jfmallsc_apijfmall_contact_setDefault", (req, store) -> changeContact(req, store, false));
        server.route("/goldmall/jfmallsc_apijfmall_contact_delete", (req, store) -> changeContact(req, store, true));
        // jfmallsc_apijfmall_order_detail (orderNumber): the member's order as
        // ModGoldMallStyle1OrderDetailActivity reads it (GoldMallOrderDetailsBean).
        server.route("/goldmall/jfmallsc_apijfmall_order_detail", (req, store) -> withServer(order(req, store), server.baseUrl()));
    }

    /** The member_id of the request's access_token, or null. */
    private static String memberOf(StubServer.Request req, Store store) {
        JsonObject token = store.find("member_tokens", "token", req.param("access_token", ""));
        return token == null ? null : text(token, "member_id");
    }

    private static JsonObject result(String code, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", code);
        if (text != null) {
            out.addProperty("ErrorText", text);
        }
        return out;
    }

    /** A goods of the store as the mall's beans read it: credits are its cost. */
    private static JsonObject goods(Store store, String id) {
        JsonObject g = store.find("goldmall_goods", "id", id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("title", text(g, "title"));
        out.addProperty("cost", text(g, "credits"));
        out.addProperty("price", text(g, "price"));
        out.addProperty("pick_address", text(g, "pick_address"));
        JsonObject pic = new JsonObject();
        pic.addProperty("picDir", "${server}/files/");
        pic.addProperty("picData", "${server}/files/" + text(g, "pic"));
        out.add("indexpic", pic);
        return out;
    }

    private static JsonArray home(Store store) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("goldmall_sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("title", text(section, "title"));
            item.addProperty("color", text(section, "color"));
            JsonArray list = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("goods")) {
                list.add(goods(store, id.getAsString()));
            }
            item.add("list", list);
            out.add(item);
        }
        return out;
    }

    private static Object contacts(StubServer.Request req, Store store) {
        String member = memberOf(req, store);
        if (member == null) {
            return result("NO_ACCESS_TOKEN", "请先登录");
        }
        List<JsonObject> mine = new ArrayList<>(store.where("goldmall_contacts", "member_id", member));
        mine.sort((a, b) -> text(b, "is_default").compareTo(text(a, "is_default")));
        JsonArray out = new JsonArray();
        for (JsonObject c : mine) {
            JsonObject item = c.deepCopy();
            item.remove("member_id");
            out.add(item);
        }
        return out;
    }

    private static Object saveContact(StubServer.Request req, Store store, boolean update) {
        String member = memberOf(req, store);
        if (member == null) {
            return result("NO_ACCESS_TOKEN", "请先登录");
        }
        JsonObject c = new JsonObject();
        if (update) {
            c = store.find("goldmall_contacts", "id", req.param("id", ""));
            if (c == null || !member.equals(text(c, "member_id"))) {
                return result("NO_CONTACT", "地址不存在");
            }
        }
        String[][] needed = {{"receiver", "请填写收货人"}, {"contact_number", "请填写手机号"}, {"address", "请填写详细地址"}};
        for (String[] field : needed) {
            if (req.param(field[0], "").trim().isEmpty()) {
                return result("PARAM_EMPTY", field[1]);
            }
        }
        for (String field : new String[]{"receiver", "contact_number", "local_area", "address"}) {
            c.addProperty(field, req.param(field, "").trim());
        }
        c.addProperty("member_id", member);
        c.addProperty("is_default", "1".equals(req.param("is_default", "0")) ? "1" : "0");
        if (!update) {
            store.add("goldmall_contacts", c);
        }
        if ("1".equals(text(c, "is_default"))) {
            makeDefault(store, member, text(c, "id"));
        }
        JsonObject out = result("0", null);
        out.addProperty("id", text(c, "id"));
        return out;
    }

    /** Sets the member's address as the default (the others no more), or deletes it. */
    private static Object changeContact(StubServer.Request req, Store store, boolean delete) {
        String member = memberOf(req, store);
        JsonObject c = store.find("goldmall_contacts", "id", req.param("id", ""));
        if (member == null || c == null || !member.equals(text(c, "member_id"))) {
            return result("NO_CONTACT", "地址不存在");
        }
        if (delete) {
            store.list("goldmall_contacts").remove(c);
        } else {
            makeDefault(store, member, text(c, "id"));
        }
        return result("0", null);
    }

    private static void makeDefault(Store store, String member, String id) {
        for (JsonObject o : store.where("goldmall_contacts", "member_id", member)) {
            o.addProperty("is_default", id.equals(text(o, "id")) ? "1" : "0");
        }
    }

    private static JsonObject order(StubServer.Request req, Store store) {
        String member = memberOf(req, store);
        JsonObject o = store.find("goldmall_orders", "orderNumber", req.param("orderNumber", ""));
        if (member == null || o == null || !member.equals(text(o, "member_id"))) {
            return result("NO_ORDER", "订单不存在");
        }
        JsonObject out = o.deepCopy();
        out.remove("member_id");
        out.remove("goods_id");
        out.add("goodsInfo", goods(store, text(o, "goods_id")));
        return out;
    }

    private static Object creditLog(StubServer.Request req, Store store) {
        String member = memberOf(req, store);
        if (member == null) {
            return result("NO_ACCESS_TOKEN", "请先登录");
        }
        // the member's records, newest first
        List<JsonObject> records = new ArrayList<>(store.where("goldmall_credit_logs", "member_id", member));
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
