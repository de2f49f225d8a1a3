// The stand-in server's answers for the gold mall ("goldmall"): the member's credits log shown by
// JiFenCenterActivity, the mall's home (ModGoldMallStyle1Fragment), a goods' detail and its
// exchange, the member's receiving addresses and an order's detail.
// Every answer comes from the store: goldmall_credit_logs, goldmall_goods, goldmall_sections,
// goldmall_contacts (the addresses the app adds, a member_id each), goldmall_orders; the member's
// balance (credit1) is part of the member (members.json) that m_member answers.
package stub.server;

import static stub.server.Routes.text;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GoldmallRoutes {

    private GoldmallRoutes() {
    }

    static void register(StubServer server) {
        // userInfo/m_credit_log: JiFenCenterActivity.onLoadMore -> WidgetJsonUtil.parseMyjiFen
        // ([{dateline, lists: [{title, credit}]}]); offset and count count records, not days.
        server.route("/goldmall/m_credit_log", GoldmallRoutes::creditLog);
        // userInfo/m_member_credit_rules_update (operation, content_id): CCMemberCreditUtil.creditOpration
        // gives the member the credits of the operation's rule (credit_rules.json), once a content,
        // added to the balance and the log: {credit1 (the credits added), copywriting_credit (the
        // tip the page shows)}; {"ErrorCode"} when there is no member, no rule, or it was given.
        server.route("/goldmall/m_member_credit_rules_update", GoldmallRoutes::creditRule);
        // module goldmall api jfmallsc_apijfmall_index: ModGoldMallStyle1Fragment ->
        // GoldMallHomeListBean ([{title, color, list: [{id, title, cost, price, indexpic}]}]).
        server.route("/goldmall/jfmallsc_apijfmall_index", (req, store) -> withServer(home(store), server.baseUrl()));
        // jfmallsc_apijfmall_goods_detail (id): ModGoldMallStyle1Detail1Activity, a goods with its brief.
        server.route("/goldmall/jfmallsc_apijfmall_goods_detail", (req, store) -> withServer(detail(req, store), server.baseUrl()));
        // jfmallsc_apijfmall_exchange (posts id, contact_id): the goods' cost taken off the member's
        // credits, the order kept with the goods and the address: {"ErrorCode": "0", "orderNumber"},
        // or {"ErrorText"} when the credits are too few.
        server.route("/goldmall/jfmallsc_apijfmall_exchange", GoldmallRoutes::exchange);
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

    private static JsonObject detail(StubServer.Request req, Store store) {
        JsonObject g = store.find("goldmall_goods", "id", req.param("id", ""));
        if (g == null) {
            return result("NO_GOODS", "商品不存在");
        }
        JsonObject out = goods(store, text(g, "id"));
        out.addProperty("brief", text(g, "brief"));
        return out;
    }

    private static Object exchange(StubServer.Request req, Store store) {
        String member = memberOf(req, store);
        JsonObject m = member == null ? null : store.find("members", "member_id", member);
        if (m == null) {
            return result("NO_ACCESS_TOKEN", "请先登录");
        }
        JsonObject g = store.find("goldmall_goods", "id", req.param("id", ""));
        JsonObject c = store.find("goldmall_contacts", "id", req.param("contact_id", ""));
        if (g == null) {
            return result("NO_GOODS", "商品不存在");
        }
        if (c == null || !member.equals(text(c, "member_id"))) {
            return result("NO_CONTACT", "地址不存在");
        }
        int cost = number(text(g, "credits"));
        if (credits(m) < cost) {
            return result("CREDIT_NOT_ENOUGH", "积分不足");
        }
        addCredits(m, -cost);
        JsonObject log = logCredits(store, member, "兑换" + text(g, "title"), -cost);
        JsonObject o = new JsonObject();
        o.addProperty("orderNumber", String.format("JF%s%03d", text(log, "dateline").replace("-", ""), store.list("goldmall_orders").size() + 1));
        o.addProperty("member_id", member);
        o.addProperty("goods_id", text(g, "id"));
        o.addProperty("goodsNum", "1");
        o.addProperty("totalCost", text(g, "credits"));
        o.addProperty("totalPrice", text(g, "price"));
        // goods with a pick-up place are fetched there (order type 1), the others sent (type 2);
        // a cash part is not paid here, so such an order waits for payment
        boolean pickUp = !text(g, "pick_address").isEmpty();
        o.addProperty("isShowContact", pickUp ? 0 : 1);
        JsonObject contact = new JsonObject();
        contact.addProperty("receiver", text(c, "receiver"));
        contact.addProperty("contactNumber", text(c, "contact_number"));
        contact.addProperty("address", (text(c, "local_area") + " " + text(c, "address")).trim());
        o.add("contact", contact);
        o.addProperty("order_type", pickUp ? 1 : 2);
        o.addProperty("orderStatus", text(g, "price").isEmpty() ? 1 : 0);
        o.addProperty("orderStatusText", text(g, "price").isEmpty() ? "待发货" : "待支付");
        store.add("goldmall_orders", o);
        JsonObject out = result("0", null);
        out.addProperty("orderNumber", text(o, "orderNumber"));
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

    private static Object creditRule(StubServer.Request req, Store store) {
        String member = memberOf(req, store);
        JsonObject m = member == null ? null : store.find("members", "member_id", member);
        if (m == null) {
            return result("NO_ACCESS_TOKEN", "请先登录");
        }
        String operation = req.param("operation", "");
        String content = req.param("content_id", "");
        JsonObject rule = store.find("credit_rules", "operation", operation);
        if (rule == null) {
            return result("NO_RULE", null);
        }
        for (JsonObject r : store.where("goldmall_credit_logs", "member_id", member)) {
            if (operation.equals(text(r, "operation")) && content.equals(text(r, "content_id"))) {
                return result("CREDIT_GIVEN", null);
            }
        }
        addCredits(m, number(text(rule, "credit")));
        JsonObject log = logCredits(store, member, text(rule, "title"), number(text(rule, "credit")));
        log.addProperty("operation", operation);
        log.addProperty("content_id", content);
        JsonObject out = new JsonObject();
        out.addProperty("credit1", text(rule, "credit"));
        out.addProperty("copywriting_credit", text(rule, "title") + " 积分+" + text(rule, "credit"));
        return out;
    }

    /** The member's balance (credit1). */
    static int credits(JsonObject member) {
        return member.get("credit") instanceof JsonObject ? number(text(member.getAsJsonObject("credit"), "credit1")) : 0;
    }

    /** Adds credits to the member's balance, or takes them off when negative. */
    static void addCredits(JsonObject member, int credits) {
        JsonObject credit = member.get("credit") instanceof JsonObject ? member.getAsJsonObject("credit") : new JsonObject();
        credit.addProperty("credit1", String.valueOf(credits(member) + credits));
        member.add("credit", credit);
    }

    /** A line of the member's credits log (the credits centre's), dated today; the kept line is returned. */
    static JsonObject logCredits(Store store, String member, String title, int credits) {
        JsonObject log = new JsonObject();
        log.addProperty("member_id", member);
        log.addProperty("dateline", Routes.today());
        log.addProperty("title", title);
        log.addProperty("credit", String.valueOf(credits));
        return store.add("goldmall_credit_logs", log);
    }

    private static int number(String s) {
        try {
            return Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
