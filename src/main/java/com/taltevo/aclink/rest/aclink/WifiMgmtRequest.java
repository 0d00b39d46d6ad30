package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The encrypted Wi-Fi setting for a first-generation door, to be handed to it over Bluetooth.
 */
public class WifiMgmtRequest extends RestRequestBase {

    public WifiMgmtRequest(Context context, AclinkMgmtCommand cmd) {
        super(context, cmd);
        setApi("/aclink/wifiMgmt");
        setResponseClazz(ActivingRestResponse.class);
    }
}
