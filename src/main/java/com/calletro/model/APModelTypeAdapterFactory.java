/*
 * Gson factory, attached with @JsonAdapter, that picks a concrete model class while reading.
 * Reading buffers the value as a JsonElement, chooses a class from its "type" string and the
 * declared class, then lets Gson's next adapter for that class build the object from the tree.
 * Writing looks up the next adapter for the value's runtime class.
 */
package com.calletro.model;

import com.calletro.model.interfaces.Collectable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a model declared as Collectable, APModel or APVodItem as the class its JSON "type" names
 * ("collection", "category", "channel", "vod_item"), and writes a model with the fields of its
 * own class. Without a known type, a model is read as the declared class (a Collectable as a VOD
 * item).
 */
public class APModelTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        final Class<? super T> raw = typeToken.getRawType();
        // Passed to getDelegateAdapter so the adapter returned comes after this factory, not this
        // adapter again, which would call itself without end.
        final TypeAdapterFactory self = this;
        return new TypeAdapter<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Uses value.getClass(), not T, so an APChannel held as a Collectable is written
                // with its channel fields too.
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(value.getClass()));
                adapter.write(out, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                // The whole value is read into a tree first because "type" may come after other
                // keys; a JSON null gives a null model.
                JsonElement json = gson.getAdapter(JsonElement.class).read(in);
                if (json == null || json.isJsonNull()) {
                    return null;
                }
                Class<?> modelClass = modelClass(json, raw);
                return (T) gson.getDelegateAdapter(self, TypeToken.get(modelClass)).fromJsonTree(json);
            }
        };
    }

    /**
     * A value that is not an object, or has no string "type", leaves type null, so only the
     * declared-class rules apply.
     */
    private static Class<?> modelClass(JsonElement json, Class<?> declared) {
        String type = null;
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.has("type") && object.get("type").isJsonPrimitive()) {
                type = object.get("type").getAsString();
            }
        }
        // Checked first for every declared type: APChannel extends APVodItem, so it fits even a
        // field declared as APVodItem.
        if ("channel".equals(type)) {
            return APChannel.class;
        }
        // A field declared APVodItem cannot hold a category or collection, so those types fall
        // through: "category" under APVodItem gives APVodItem.
        if (declared != APVodItem.class) {
            if ("category".equals(type)) {
                return APCategory.class;
            }
            if ("collection".equals(type)) {
                return APCollection.class;
            }
        }
        // Collectable is an interface Gson cannot create, so a missing or unknown type there
        // becomes APVodItem.
        if ("vod_item".equals(type) || declared == Collectable.class) {
            return APVodItem.class;
        }
        // E.g. APModel with no type stays APModel.
        return declared;
    }
}
