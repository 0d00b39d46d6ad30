package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the user's door keys, a page at a time.
 */
public class ListUserAuthRequest extends RestRequestBase {

    public ListUserAuthRequest(Context context, ListUserAuthCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_LISTUSERAUTH_URL);
        setResponseClazz(ListUserAuthRestResponse.class);
    }
}
