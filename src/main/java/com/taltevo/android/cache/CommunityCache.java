package com.taltevo.android.cache;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's communities, kept as JSON in the default preferences under "community_cache".
 */
public class CommunityCache {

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
