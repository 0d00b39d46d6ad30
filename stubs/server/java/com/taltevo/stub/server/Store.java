/*
 * Part of the stand-in for the app's REST server (see RestStubServer): its data.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON objects, loaded from a seed file of the form
 * {@code {"<collection>": [ {...}, ... ], ...}} and changed by the API's writes. Objects go in and
 * out as copies, so only these methods change the store.
 */
public final class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long lastId;

    public static Store load(File seedJson) {
        Store store = new Store();
        try (Reader reader = Files.newBufferedReader(seedJson.toPath(), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    store.add(entry.getKey(), item.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedJson, e);
        }
        return store;
    }

    /** The collection's objects in the order they were added. */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject item : items(collection)) {
            copies.add(item.deepCopy());
        }
        return copies;
    }

    /** The first object whose field holds value (compared as strings), or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonObject item : items(collection)) {
            if (matches(item, field, value)) {
                return item.deepCopy();
            }
        }
        return null;
    }

    /** Adds a copy of item; one without an "id" gets the next free one. Returns the stored copy. */
    public synchronized JsonObject add(String collection, JsonObject item) {
        JsonObject copy = item.deepCopy();
        if (copy.has("id") && copy.get("id").isJsonPrimitive() && copy.get("id").getAsJsonPrimitive().isNumber()) {
            lastId = Math.max(lastId, copy.get("id").getAsLong());
        } else {
            copy.addProperty("id", ++lastId);
        }
        items(collection).add(copy);
        return copy.deepCopy();
    }

    /** Removes every object whose field holds value; false when there was none. */
    public synchronized boolean remove(String collection, String field, String value) {
        boolean removed = false;
        for (Iterator<JsonObject> it = items(collection).iterator(); it.hasNext(); ) {
            if (matches(it.next(), field, value)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private List<JsonObject> items(String collection) {
        return collections.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    private static boolean matches(JsonObject item, String field, String value) {
        JsonElement element = item.get(field);
        return element != null && element.isJsonPrimitive() && element.getAsString().equals(value);
    }
}
