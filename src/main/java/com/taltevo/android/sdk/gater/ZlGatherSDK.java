/*
 * Wraps the GatherApi analytics client behind static calls. init starts the client from a config
 * and registers user id, namespace and version name as super properties. The track overloads
 * forward events with optional properties and distinct id. The client is cached in a static field
 * that checkInstance fills lazily and destory clears, so the next call after destory fetches a new
 * instance.
 */
package com.taltevo.android.sdk.gater;

import android.content.Context;
import android.text.TextUtils;

import gather.vendor.sdk.api.GatherApi;
import gather.vendor.sdk.api.GatherOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class ZlGatherSDK {

    public static GatherApi mSugoApi;

    public ZlGatherSDK() {
    }

    public static void checkInstance(Context context) {
        if (mSugoApi == null) {
            mSugoApi = GatherApi.getInstance(context);
        }
    }

    public static void init(Context context, ZlGatherConfig config) {
        GatherOptions options = GatherOptions.create(context, config.token, config.projectId, config.apiHost, config.editorHost, config.eventHost);

        GatherApi.start(context, options);

        JSONObject properties = new JSONObject();
        // If one put throws, the properties after it are skipped, but those already put are still
        // registered below.
        try {
            properties.put("userId", config.userId);
            properties.put("namespaceId", config.namespaceId);
            properties.put("versionName", config.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkInstance(context);
        mSugoApi.registerSuperProperties(properties);

        // The userId key is put even when it is empty or null, so in that case it is removed again
        // right after registration.
        if(TextUtils.isEmpty(config.userId)){
            mSugoApi.unregisterSuperProperty("userId");
        }
    }

    public static void flush(){
        // Unlike the other calls, flush never creates the instance, so it does nothing before the
        // first fetch or after destory.
        if(mSugoApi != null){
            mSugoApi.flush();
        }
    }

    public static void exit(Context context) {
        checkInstance(context);
        // Only userId is removed; the namespaceId and versionName super properties stay
        // registered.
        mSugoApi.unregisterSuperProperty("userId");
    }

    public static void track(Context context, String eventName){
        checkInstance(context);
        mSugoApi.track(eventName);
    }
    public static void track(Context context, String eventName, JSONObject properties){
        checkInstance(context);
        mSugoApi.track(eventName, properties);
    }
    public static void track(Context context, String eventName, String distinctId, JSONObject properties) {
        checkInstance(context);
        mSugoApi.track(eventName, distinctId, properties);
    }

    public static void destory(){
        mSugoApi = null;
    }

}
