package com.taltevo.android.statistics;

import org.json.JSONException;
import org.json.JSONObject;

import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.sdk.gater.ZlGatherSDK;

/**
 * Reports what the user does to the analytics SDK.
 */
public class StatisticsUtils {

    /** A tap on a navigation entry (search, scan, the community title...), named by name. */
    public static void logNavigationClick(String name) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZlGatherSDK.track(ModuleApplication.getContext(), "navigation_click", properties);
    }
}
