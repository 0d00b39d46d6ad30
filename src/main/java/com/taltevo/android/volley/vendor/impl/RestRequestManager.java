package com.taltevo.android.volley.vendor.impl;

import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;

/**
 * Sends requests on the queue VolleyTrigger set up, each under a tag that owns it.
 */
public class RestRequestManager {

    /** May be called from any thread. */
    public static void addRequest(Request request, Object tag) {
        request.setTag(tag);
        VolleyTrigger.getRequestQueue().add(request);
    }

    /** Drops every request sent under tag that has not been answered yet; none of them calls back. */
    public static void cancelAll(Object tag) {
        VolleyTrigger.getRequestQueue().cancelAll(tag);
    }
}
