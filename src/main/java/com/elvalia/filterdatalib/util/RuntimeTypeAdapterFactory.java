/*
 * Gson factory that serializes BaseFilterModel polymorphically, using a string label in the
 * dataType field. Subtypes are registered with registerSubtype before Gson asks for the adapter.
 * create then copies the registrations into label-to-adapter and class-to-adapter lookups built
 * from Gson's delegate adapters. Writing looks up the adapter by the object's runtime class.
 * Reading parses the whole object, takes its dataType label and replays the tree through that
 * label's adapter.
 */
package com.elvalia.filterdatalib.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    public final Class<?> baseType = BaseFilterModel.class;
    /**
     * Set to true, so dataType is kept in the JSON on both paths: write emits the delegate's
     * output unchanged, and read uses get rather than remove.
     */
    public final boolean maintainType = true;
    public final LinkedHashMap<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();
    public final LinkedHashMap<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    public final String typeFieldName = "dataType";

    /**
     * Both directions are checked, so reusing a class or a label throws and the two maps stay
     * inverses of each other.
     */
    public final void registerSubtype(Class type, String label) {
        if (this.subtypeToLabel.containsKey(type) || this.labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        this.labelToSubtype.put(label, type);
        this.subtypeToLabel.put(type, label);
    }

    @Override
    public final <R> TypeAdapter<R> create(Gson gson, TypeToken<R> typeToken) {
        // Only an exact class match is handled: a request for a subtype itself returns null, and
        // Gson uses its next factory for it.
        if (typeToken.getRawType() != this.baseType) {
            return null;
        }
        LinkedHashMap labelToDelegate = new LinkedHashMap();
        LinkedHashMap subtypeToDelegate = new LinkedHashMap();
        for (Map.Entry<String, Class<?>> entry : this.labelToSubtype.entrySet()) {
            Object key = entry.getKey();
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // use without it. Registrations made after this loop are not seen by the returned
            // adapter.
            Object delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get((Class) entry.getValue()));
            labelToDelegate.put(key, delegateAdapter);
            subtypeToDelegate.put(entry.getValue(), delegateAdapter);
        }
        TypeAdapter<R> adapter = new TypeAdapter<R>() {
            @Override
            public final void write(JsonWriter jsonWriter, R t) throws IOException {
                // Lookup is by exact runtime class, so an instance of an unregistered subclass of
                // a registered type throws the exception below.
                Class srcType = t.getClass();
                String label = RuntimeTypeAdapterFactory.this.subtypeToLabel.get(srcType);
                TypeAdapter typeAdapter = (TypeAdapter) subtypeToDelegate.get(srcType);
                if (typeAdapter == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; did you forget to register a subtype?");
                }
                JsonElement tree;
                try {
                    // The object is serialized into a tree first so the result can be handled as a
                    // JsonObject before streaming.
                    JsonTreeWriter treeWriter = new JsonTreeWriter();
                    typeAdapter.write(treeWriter, t);
                    tree = treeWriter.get();
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                // A subtype that serializes to anything other than an object makes getAsJsonObject
                // throw.
                JsonObject asJsonObject = tree.getAsJsonObject();
                if (RuntimeTypeAdapterFactory.this.maintainType) {
                    Streams.write(asJsonObject, jsonWriter);
                    return;
                }
                JsonObject jsonObject = new JsonObject();
                if (asJsonObject.has(RuntimeTypeAdapterFactory.this.typeFieldName)) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + " because it already defines a field named " + RuntimeTypeAdapterFactory.this.typeFieldName);
                }
                jsonObject.add(RuntimeTypeAdapterFactory.this.typeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value == null) {
                        value = JsonNull.INSTANCE;
                    }
                    jsonObject.add(entry.getKey(), value);
                }
                Streams.write(jsonObject, jsonWriter);
            }

            @Override
            public final R read(JsonReader jsonReader) throws IOException {
                JsonElement labelElement;
                // The whole value is parsed first because dataType may come after other fields.
                // For example, {"name":"a","dataType":"x"} with x registered for class X is read
                // by X's delegate.
                JsonElement parse = Streams.parse(jsonReader);
                if (RuntimeTypeAdapterFactory.this.maintainType) {
                    labelElement = parse.getAsJsonObject().get(RuntimeTypeAdapterFactory.this.typeFieldName);
                } else {
                    labelElement = parse.getAsJsonObject().remove(RuntimeTypeAdapterFactory.this.typeFieldName);
                }
                // A missing dataType field throws; an unknown label throws with the label in the
                // message.
                if (labelElement != null) {
                    String asString = labelElement.getAsString();
                    TypeAdapter typeAdapter = (TypeAdapter) labelToDelegate.get(asString);
                    if (typeAdapter != null) {
                        try {
                            // JsonTreeReader replays the already parsed tree, dataType included,
                            // into the delegate.
                            return (R) typeAdapter.read(new JsonTreeReader(parse));
                        } catch (IOException e) {
                            throw new JsonIOException(e);
                        }
                    } else {
                        throw new JsonParseException("cannot deserialize " + RuntimeTypeAdapterFactory.this.baseType + " subtype named " + asString + "; did you forget to register a subtype?");
                    }
                } else {
                    throw new JsonParseException("cannot deserialize " + RuntimeTypeAdapterFactory.this.baseType + " because it does not define a field named " + RuntimeTypeAdapterFactory.this.typeFieldName);
                }
            }
        };
        // nullSafe writes JSON null for a null value and returns null when reading JSON null, so
        // the adapter never sees null.
        return adapter.nullSafe();
    }
}
