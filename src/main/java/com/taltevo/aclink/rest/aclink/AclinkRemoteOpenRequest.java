/*
 * Posts an AclinkRemoteOpenCommand, whose authId names the key, to the remote-open endpoint.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * Asks the server to open a key's door.
 */
public class AclinkRemoteOpenRequest extends RestRequestBase {

    public AclinkRemoteOpenRequest(Context context, AclinkRemoteOpenCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_REMOTEOPEN_URL);
        // The reply is read as a StringRestResponse, whose payload is one string.
        setResponseClazz(StringRestResponse.class);
    }
}
