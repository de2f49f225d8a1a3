// The stand-in server's data store: every stubs/server/store/<name>.json file, held in memory while
// the server runs. What the app sends is added here, so later answers show it.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();

    static Store load(File dir) throws IOException {
        Store store = new Store();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                store.data.put(f.getName().replace(".json", ""), JsonParser.parseString(text));
            }
        }
        return store;
    }

    /** The whole document or collection kept under a name, or null. */
    public JsonElement get(String name) {
        return data.get(name);
    }

    /** The items of a collection (an empty one when there is none yet). */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The items of a collection whose field equals the value (as text). */
    public List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first item of a collection whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        List<JsonObject> all = where(name, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Adds an item to a collection, giving it the next id when it has none; returns it. */
    public synchronized JsonObject add(String name, JsonObject item) {
        JsonArray items = list(name);
        if (!item.has("id")) {
            long max = 0;
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("id")) {
                    try {
                        max = Math.max(max, o.get("id").getAsLong());
                    } catch (NumberFormatException ignored) {
                        // ids that are not numbers take no part in numbering
                    }
                }
            }
            item.addProperty("id", String.valueOf(max + 1));
        }
        items.add(item);
        return item;
    }

    /** Replaces a whole document. */
    public void put(String name, JsonElement value) {
        data.put(name, value);
    }
}
