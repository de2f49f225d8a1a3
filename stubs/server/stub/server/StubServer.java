// Stand-in for the app's content server, which can't be had here: a small HTTP server on this
// machine (com.sun.net.httpserver) that answers the requests the app's code makes, in the JSON
// shapes its parsers read, from the data store in stubs/server/store, and keeps what the app sends.
// Start it alone with: java -cp <classes> stub.server.StubServer [port]  (the README says how).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    public static final int DEFAULT_PORT = 8765;

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;
        /** The files of a multipart/form-data body, by field name ("imgs[]" may carry several). */
        public final Map<String, List<Upload>> uploads = new LinkedHashMap<>();

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }
    }

    /** A file sent in a multipart/form-data body; url is where this server serves it once kept. */
    public static final class Upload {
        public final String filename;
        public final String type;
        public final byte[] bytes;
        public String url;

        Upload(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Answers one request: the returned object is written as JSON (a String as it is). */
    public interface Handler {
        Object handle(Request request, Store store) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The live rooms' websocket stand-in, started and stopped with this server. */
    private LiveSocket socket;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        route("/uploads/*", (req, st) -> {
            byte[] bytes = files.get(req.path.substring("/uploads/".length()));
            if (bytes == null) throw new IllegalArgumentException("no upload " + req.path);
            return bytes;
        });
        Routes.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) over a copy of the store in storeDir. */
    public static StubServer start(int port, File storeDir) throws IOException {
        StubServer server = new StubServer(port, Store.load(storeDir));
        server.http.start();
        server.socket = new LiveSocket(LiveSocket.portBeside(port));
        server.socket.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/store");
        StubServer server = start(port, dir);
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    LiveSocket socket() {
        return socket;
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for a path ("/news/list"); a path ending in "/*" takes every path below it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The requests received so far on a path, oldest first. */
    public List<Request> received(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) {
                if (r.path.equals(path)) out.add(r);
            }
        }
        return out;
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/*") && path.startsWith(p.substring(0, p.length() - 1))
                    && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, headers, body);
            if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
            }
            received.add(request);
            Handler handler = find(request.path);
            if (handler == null) {
                send(ex, 404, "{\"error\":\"no such path\"}");
                return;
            }
            Object answer = handler.handle(request, store);
            if (answer instanceof byte[]) {
                ex.sendResponseHeaders(200, ((byte[]) answer).length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write((byte[]) answer);
                }
                return;
            }
            String text = answer instanceof String ? (String) answer
                    : answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer);
            send(ex, 200, text);
        } catch (Exception e) {
            send(ex, 500, "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps a sent file, served from then on at its url (baseUrl/uploads/...); returns the url. */
    public String keep(Upload upload) {
        String name = files.size() + 1 + "-" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, upload.bytes);
        upload.url = baseUrl() + "/uploads/" + name;
        return upload.url;
    }

    /** Reads a multipart/form-data body: its text fields into params, its files into uploads. */
    private static void parseMultipart(byte[] raw, String boundary, Request into) {
        String latin = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = latin.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (latin.startsWith("--", start)) break;
            int headersEnd = latin.indexOf("\r\n\r\n", start);
            int next = latin.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String partHeaders = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headersEnd + 4, next);
            String name = headerValue(partHeaders, "name");
            String filename = headerValue(partHeaders, "filename");
            if (filename == null) {
                into.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(partHeaders);
                into.uploads.computeIfAbsent(name, k -> new ArrayList<>())
                        .add(new Upload(filename, m.find() ? m.group(1).trim() : "application/octet-stream", content));
            }
            at = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
