package com.taltevo.util;

import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class StringHelper {

    /**
     * The object's fields as JSON. DTOs return this from toString(), so it must never call
     * toString() on the object itself.
     */
    public static String toJsonString(Object obj) {
        return GsonHelper.toJson(obj);
    }
}
