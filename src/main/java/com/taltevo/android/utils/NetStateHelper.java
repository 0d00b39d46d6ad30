package com.taltevo.android.utils;

import android.content.Context;

/**
 * Tells the REST layer whether the device has a network, so a failed request can say why.
 * After resume() it follows connectivity changes; before, it asks on each call.
 */
public class NetStateHelper extends NetHelper {

    public NetStateHelper(Context context) {
        super(context);
    }
}
