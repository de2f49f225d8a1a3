// The stand-in server's answers for the web part: the pages the app's web screens (WebActivity,
// FloatWebActivity and the web components) load, kept as HTML in the store (web_pages.json,
// {name: html}). "${server}" in a page becomes this server's address.
package stub.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(StubServer server) {
        // An outlink (Go2Util.goTo / goToWeb) to ${server}/web/page/<name>: the stored page.
        server.route("/web/page/*", (req, store) -> page(server, store, req));
        // api webview/webview_url: a web component opened without a link (CompWeb, CompPopBoxWeb)
        // asks for its page: {"url": ...}.
        server.route("/web/webview_url", (req, store) -> {
            JsonElement box = store.get("web_box");
            if (box == null) {
                throw new IllegalStateException("no web_box in the store");
            }
            return box.toString().replace("${server}", server.baseUrl());
        });
    }

    private static byte[] page(StubServer server, Store store, StubServer.Request req) {
        String name = req.path.substring("/web/page/".length());
        JsonElement pages = store.get("web_pages");
        if (pages == null || !pages.isJsonObject() || !pages.getAsJsonObject().has(name)) {
            throw new IllegalArgumentException("no page " + name);
        }
        String html = pages.getAsJsonObject().get(name).getAsString().replace("${server}", server.baseUrl());
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
