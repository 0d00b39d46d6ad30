// Stand-in for Baidu Map's SDKInitializer (com.baidu.mapapi): sets up the map SDK. There is no map
// engine here; the call only keeps the context it is given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
