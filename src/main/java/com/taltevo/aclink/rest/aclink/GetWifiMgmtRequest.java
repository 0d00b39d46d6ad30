package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The encrypted Wi-Fi setting for a new-generation door, to be handed to it over Bluetooth.
 */
public class GetWifiMgmtRequest extends RestRequestBase {

    public GetWifiMgmtRequest(Context context, AclinkMgmtCommand cmd) {
        super(context, cmd);
        setApi("/aclink/getWifiMgmtCmd");
        setResponseClazz(ActivingRestResponse.class);
    }
}
