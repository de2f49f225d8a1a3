// Stand-in for the live rooms' websocket server (module_anchor.json cloud_live_socket), which can't
// be had here: it runs on this machine beside the stand-in content server, started and stopped with
// it, on the content server's port + 1000 (Java-WebSocket does the framing). A client joins the room
// its address ends in (".../cloud_live_<activity id>?member_id=..."); every text a member sends is
// relayed to each member of that room, the sender too, as the app's HGWsMessageUtil.parseMessage
// reads it: {"text": <what was sent>, "_create_time", "_websocket_con": members in the room}.
// A member leaves the room when its connection closes.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveSocket extends WebSocketServer {

    /** The websocket port beside a content server's port (the build's config encoder says the same). */
    static int portBeside(int httpPort) {
        return httpPort == 0 ? 0 : httpPort + 1000;
    }

    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    /** Each member's room and the sender it last named (user_info of its messages). */
    private final Map<WebSocket, String> roomOf = new ConcurrentHashMap<>();
    private final Map<WebSocket, JsonObject> userOf = new ConcurrentHashMap<>();

    LiveSocket(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        int query = path.indexOf('?');
        path = query < 0 ? path : path.substring(0, query);
        String room = path.substring(path.lastIndexOf('_') + 1);
        roomOf.put(conn, room);
        rooms.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet()).add(conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String room = roomOf.remove(conn);
        userOf.remove(conn);
        if (room != null) {
            rooms.getOrDefault(room, Set.of()).remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JsonObject text = JsonParser.parseString(JsonParser.parseString(message).getAsJsonObject()
                    .get("websocket_text").getAsString()).getAsJsonObject();
            if (text.has("user_info")) {
                userOf.put(conn, text.getAsJsonObject("user_info"));
            }
        } catch (RuntimeException e) {
            // not a message of the app's shape: relayed as it is
        }
        String room = roomOf.get(conn);
        if (room != null) {
            send(room, message);
        }
    }

    /** Relays a text to every member of the room, as a member's message is relayed. */
    void send(String room, String message) {
        Set<WebSocket> members = rooms.getOrDefault(room, Set.of());
        JsonObject out = new JsonObject();
        out.addProperty("text", message);
        out.addProperty("_create_time", System.currentTimeMillis() / 1000);
        out.addProperty("_websocket_con", members.size());
        for (WebSocket member : members) {
            if (member.isOpen()) {
                member.send(out.toString());
            }
        }
    }

    /** The senders (user_info) of the members now in the room that have said who they are. */
    List<JsonObject> members(String room) {
        List<JsonObject> out = new ArrayList<>();
        for (WebSocket member : rooms.getOrDefault(room, Set.of())) {
            if (userOf.containsKey(member)) {
                out.add(userOf.get(member));
            }
        }
        return out;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("live socket: " + ex);
    }

    @Override
    public void onStart() {
    }
}
