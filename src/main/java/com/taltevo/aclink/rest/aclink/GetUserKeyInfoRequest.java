package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Gets the detail of one of the user's keys.
 */
public class GetUserKeyInfoRequest extends RestRequestBase {

    public GetUserKeyInfoRequest(Context context, GetUserKeyInfoCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_GETUSERKEYINFO_URL);
        setResponseClazz(GetUserKeyInfoRestResponse.class);
    }
}
