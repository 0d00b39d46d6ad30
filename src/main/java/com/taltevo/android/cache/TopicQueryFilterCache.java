package com.taltevo.android.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.List;

/**
 * The forum scopes last fetched for each scene, so a feed can start from them before the server answers.
 */
public class TopicQueryFilterCache {

    private static final String KEY_PREFIX = "topic_query_filters:";

    /** The scopes stored for sceneToken, or null when none are. */
    public static List<TopicFilterDTO> get(Context context, String sceneToken) {
        String json = LocalPreferences.getString(context, KEY_PREFIX + sceneToken, null);
        return json == null ? null : GsonHelper.<List<TopicFilterDTO>>fromJson(json, new TypeToken<List<TopicFilterDTO>>() {
        }.getType());
    }

    public static void put(Context context, String sceneToken, List<TopicFilterDTO> filters) {
        LocalPreferences.saveString(context, KEY_PREFIX + sceneToken, GsonHelper.toJson(filters));
    }
}
