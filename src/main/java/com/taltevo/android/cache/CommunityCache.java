package com.taltevo.android.cache;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's communities, kept as JSON in the default preferences under "community_cache".
 */
public class CommunityCache {

    /** Keeps the communities the app fetched, each in place of a kept one of the same id. */
    public static void save(Context context, List<CommunityModel> communities) {
        Map<Long, CommunityModel> all = new LinkedHashMap<>();
        for (CommunityModel kept : getAllOrderByPinyin(context)) {
            all.put(kept.getId(), kept);
        }
        for (CommunityModel community : communities) {
            all.put(community.getId(), community);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("community_cache", GsonHelper.toJson(new ArrayList<>(all.values()))).apply();
    }

    /** Sorted by name with the Chinese collator, which orders by pinyin. */
    public static List<CommunityModel> getAllOrderByPinyin(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("community_cache", null);
        List<CommunityModel> list = json == null ? null : GsonHelper.fromJson(json, new TypeToken<List<CommunityModel>>() { }.getType());
        if (list == null) {
            return new ArrayList<>();
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        list.sort((a, b) -> collator.compare(String.valueOf(a.getName()), String.valueOf(b.getName())));
        return list;
    }
}
