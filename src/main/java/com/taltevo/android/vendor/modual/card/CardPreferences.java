package com.taltevo.android.vendor.modual.card;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;

/**
 * What the e-card button opens: a route stored for the community's card, if any.
 */
public class CardPreferences {

    private static final String KEY_ROUTER_URL = "card_router_url";

    /** The stored card route, or "" when the built-in card screen is used. */
    public static String getRouterUrl(Context context) {
        return LocalPreferences.getString(context, KEY_ROUTER_URL, "");
    }
}
