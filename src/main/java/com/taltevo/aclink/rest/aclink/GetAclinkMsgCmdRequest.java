package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The encrypted command that makes a door tell its device info over Bluetooth.
 */
public class GetAclinkMsgCmdRequest extends RestRequestBase {

    public GetAclinkMsgCmdRequest(Context context) {
        super(context);
        setApi("/aclink/getAclinkMsgCmd");
        setResponseClazz(ActivingRestResponse.class);
    }
}
