/*
 * getAll turns the stored JSON back into AddressModel objects and returns an empty list in place
 * of null.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's company addresses, kept as JSON in the default preferences under "address_cache".
 */
public class AddressCache {

    public static List<AddressModel> getAll(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("address_cache", null);
        // The anonymous TypeToken keeps the element type, so Gson builds AddressModel objects. The
        // JSON "null" parses to null and ends up as an empty list.
        List<AddressModel> list = json == null ? null : GsonHelper.fromJson(json, new TypeToken<List<AddressModel>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
