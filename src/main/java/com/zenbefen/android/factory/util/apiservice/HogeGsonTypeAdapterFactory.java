/*
 * Wraps every adapter Gson would use for non-JsonElement types. Each value is first read as a
 * JsonElement tree and then converted by the normal adapter; a conversion failure becomes null
 * instead of an exception. Writing is passed straight to the normal adapter.
 */
package com.zenbefen.android.factory.util.apiservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Makes parsing tolerant of the server's loose types: a value that does not fit its field (say ""
 * where an object, list or number belongs) is read as null, so the field keeps its default
 * instead of failing the whole response.
 */
public class HogeGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // JsonElement types are left to Gson's own adapters, which also ensures the element
        // adapter below is Gson's own and not this wrapper.
        if (JsonElement.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        // getDelegateAdapter skips this factory and returns the adapter Gson would have used
        // without it.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // Reading the whole value into a tree first means the reader is already past that
                // value when conversion fails, so parsing continues with the next field instead of
                // stopping partway through the value.
                JsonElement element = elementAdapter.read(in);
                try {
                    return delegate.fromJsonTree(element);
                } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                    return null;
                }
            }
        };
    }
}
