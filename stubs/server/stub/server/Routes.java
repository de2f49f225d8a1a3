// The stand-in server's answers, one route for each request the app makes (see StubServer). Every
// answer is read from the store; "${server}" in a stored text becomes this server's address, so
// stored picture and link addresses point here.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;

final class Routes {

    private Routes() {
    }

    static void register(StubServer server) {
        // Start of the app (welcome screen). The paths are the ones main.json names.
        // app_api: WelcomeActivity.getAppData -> ConfigureUtils.initAppData (menus, timeout, gray ...)
        server.route("/app/init", (req, store) -> document(server, store, "app_init"));
        // ad_api: WelcomeActivity.getMXUADData -> AppJsonUtil.parseWelcomeAd ({"launch": ...})
        server.route("/ad/launch", (req, store) -> document(server, store, "ad_launch"));
        // api/publish/mainTopImageUrl: WelcomeActivity.getMainTopImage -> ADJsonUtil.parseMainTopAdData
        server.route("/ad/main_top", (req, store) -> document(server, store, "ad_main_top"));
        // api/userInfo/aboutprivacy: PrivacyPolicyUtil.getUserAgreement -> JsonUtil.getPrivacyList
        server.route("/user/privacy", (req, store) -> document(server, store, "privacy"));
        // baseset/version_api: UpDateInfoUtil.checkUpdate (the main frame's start, the settings' 检测新版本)
        // sends the app's version; the latest release (app_version) when it is newer, else no update ({}).
        server.route("/app/version", (req, store) -> newer(text(document(server, store, "app_version").getAsJsonObject(), "version"),
                req.param("version", "")) ? document(server, store, "app_version") : new JsonObject());

        // Statistics. baseset/hogeMemberBehaviorReport: StatisticsHGMemberBehaviorAccess posts each
        // report as a form, and asks url + "/collect_status" whether a member collected a content.
        server.route("/behavior/report", (req, store) -> keep(store, "behavior_reports", req));
        server.route("/behavior/report/collect_status", Routes::collectStatus);
        // baseset/abnormal_report_url (+ "/log/v1/content/"): reports of slow or failed requests.
        server.route("/statcollect/*", (req, store) -> keep(store, "statcollect_reports", req));
        // api/monitorReport/start and mobileClient: InfoReportUtil posts the phone's data once the
        // privacy policy is accepted and when the main screen opens.
        server.route("/monitor/*", (req, store) -> keep(store, "monitor_reports", req));
        // The splash ad's statistics (Util.customADStatistics posts them to stats.example, which the
        // device's network sends here).
        server.route("/app/ad_stat.php", (req, store) -> keep(store, "ad_stats", req));

        // Pictures named in the store ("files": {name: {"type", "base64"}}), e.g. the splash ad.
        server.route("/files/*", Routes::file);
        VideoRoutes.register(server);
        NewsDetailRoutes.register(server);
        StylelistRoutes.register(server);
        LoginRoutes.register(server);
        WebRoutes.register(server);
        AnchorRoutes.register(server);
        SearchRoutes.register(server);
        LiveinteractiveRoutes.register(server);
        VoteRoutes.register(server);
        ContributeRoutes.register(server);
        MixMediaRoutes.register(server);
        GoldmallRoutes.register(server);
        WeatherRoutes.register(server);
        HarvestRoutes.register(server);
        SpotRoutes.register(server);
    }

    /** A stored document as it is, with "${server}" replaced by this server's address. */
    static JsonElement document(StubServer server, Store store, String name) {
        JsonElement e = store.get(name);
        if (e == null) {
            throw new IllegalStateException("no " + name + " in the store");
        }
        return withServer(e, server.baseUrl());
    }

    /** Keeps what the app sent (its form fields, or its body when that is not a form). */
    private static JsonObject keep(Store store, String name, StubServer.Request req) {
        JsonObject item = new JsonObject();
        item.addProperty("path", req.path);
        item.addProperty("method", req.method);
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            item.addProperty(e.getKey(), e.getValue());
        }
        if (req.params.isEmpty() && req.body != null && !req.body.isEmpty()) {
            item.addProperty("body", req.body);
        }
        return store.add(name, item);
    }

    /**
     * {"is_collect": "1"} when the last report of the member on the content is the collect itself
     * (service_sign, e.g. "collect"), "0" when it is its cancel ("collect_cancel") or there is none.
     */
    private static JsonObject collectStatus(StubServer.Request req, Store store) {
        String sign = req.param("service_sign", "collect");
        String contentId = req.param("content_id", "");
        String userId = req.param("user_id", "");
        String state = "0";
        for (JsonElement e : store.list("behavior_reports")) {
            JsonObject r = e.getAsJsonObject();
            String op = text(r, "op_type");
            boolean sameContent = contentId.equals(text(r, "content_id")) || contentId.equals(text(r, "data_content_id"));
            if (sameContent && userId.equals(text(r, "user_id"))) {
                if (op.equals(sign)) {
                    state = "1";
                } else if (op.equals(sign + "_cancel")) {
                    state = "0";
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_collect", state);
        return out;
    }

    private static byte[] file(StubServer.Request req, Store store) {
        String name = req.path.substring("/files/".length());
        JsonElement files = store.get("files");
        if (files == null || !files.isJsonObject() || !files.getAsJsonObject().has(name)) {
            throw new IllegalArgumentException("no file " + name);
        }
        JsonObject f = files.getAsJsonObject().getAsJsonObject(name);
        return Base64.getDecoder().decode(text(f, "base64"));
    }

    /** A copy with "${server}" in every text replaced by the server's address. */
    static JsonElement withServer(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.contains("${server}") ? new JsonPrimitive(s.replace("${server}", base)) : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(withServer(item, base));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), withServer(entry.getValue(), base));
            }
            return out;
        }
        return e;
    }

    /** Whether the dotted version a is above b ("7.1.0" above "7.0.1"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /** Today's date (yyyy-MM-dd) in the server's fixed time zone (China's), whatever the machine's. */
    static String today() {
        return java.time.LocalDate.now(ZONE).toString();
    }

    /** The server's fixed time zone (China's), in which it counts days. */
    static final java.time.ZoneId ZONE = java.time.ZoneId.of("Asia/Shanghai");

    /** An error answer as the app's parsers read it: {"ErrorCode": code, "ErrorText": text}. */
    static JsonObject error(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorText", text);
        return o;
    }

    /** The member_id of the request's access_token (member_tokens), "" when there is none. */
    static String memberId(StubServer.Request req, Store store) {
        JsonObject token = store.find("member_tokens", "token", req.param("access_token", ""));
        return token == null || req.param("access_token", "").isEmpty() ? "" : text(token, "member_id");
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int number(String s) {
        return number(s, 0);
    }

    static int number(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
