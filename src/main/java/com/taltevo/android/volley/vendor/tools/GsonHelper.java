/*
 * Builds one shared Gson that writes every Date, including Timestamp and java.sql.Date, as a
 * number of epoch milliseconds and reads such numbers back into the declared date class. The
 * static toJson and fromJson methods all go through that instance, while newGson gives callers a
 * fresh one set up the same way.
 */
package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;

/**
 * JSON as the server speaks it: dates (Date, Timestamp, java.sql.Date) travel as epoch
 * milliseconds.
 */
public class GsonHelper {

    /**
     * Created once when the class loads; a Gson instance can be shared across threads.
     */
    private static final Gson GSON = newGson();

    public static Gson newGson() {
        // A type hierarchy adapter, unlike a plain type adapter, also covers subclasses of Date,
        // so Timestamp and java.sql.Date fields use it too.
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(Date.class, new EpochMillisAdapter())
                .create();
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Null JSON gives null; malformed JSON throws JsonSyntaxException. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** For generic types, e.g. {@code new TypeToken<List<X>>(){}.getType()}. */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    private static class EpochMillisAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            long millis;
            try {
                // getAsLong takes a JSON number or a numeric string; an object, array or other
                // text throws, and is rethrown as JsonParseException naming the element.
                millis = json.getAsLong();
            } catch (RuntimeException e) {
                throw new JsonParseException("not epoch milliseconds: " + json, e);
            }
            // Matched by exact type so each field gets the class it declares, e.g. a Timestamp
            // field given 1000 gets a Timestamp one second after the epoch; any other Date subtype
            // falls through to a plain Date.
            if (typeOfT == Timestamp.class) {
                return new Timestamp(millis);
            }
            if (typeOfT == java.sql.Date.class) {
                return new java.sql.Date(millis);
            }
            return new Date(millis);
        }
    }
}
