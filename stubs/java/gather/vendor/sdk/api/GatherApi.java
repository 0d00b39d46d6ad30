// Stand-in for the gather analytics SDK's GatherApi (gather.vendor.sdk.api): one shared instance that
// keeps the options it was started with, the super properties, and each tracked event (name,
// distinct id, and its properties over the super properties) until flush, which moves them to
// flushedEvents as if sent. Nothing leaves the app.
package gather.vendor.sdk.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GatherApi {
    private static GatherApi instance;

    public GatherOptions options;
    public final JSONObject superProperties = new JSONObject();
    public final List<JSONObject> events = new ArrayList<>();
    public final List<JSONObject> flushedEvents = new ArrayList<>();

    public static synchronized GatherApi getInstance(Context context) {
        if (instance == null) {
            instance = new GatherApi();
        }
        return instance;
    }

    public static void start(Context context, GatherOptions options) {
        getInstance(context).options = options;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void unregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void flush() {
        flushedEvents.addAll(events);
        events.clear();
    }

    public void track(String eventName) {
        track(eventName, null, null);
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, null, properties);
    }

    public synchronized void track(String eventName, String distinctId, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinctId", distinctId);
            event.put("properties", merged);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        events.add(event);
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
