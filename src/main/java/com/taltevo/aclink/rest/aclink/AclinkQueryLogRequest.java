/*
 * Sends a ListDoorAuthCommand to the logs-by-user endpoint and parses the reply into a
 * QueryLogsByUserIdRestResponse.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The user's own open-door logs, newest first.
 */
public class AclinkQueryLogRequest extends RestRequestBase {

    public AclinkQueryLogRequest(Context context, ListDoorAuthCommand cmd) {
        super(context, cmd);
        // The path comes from AclinkApiConstants, not from a literal here.
        setApi(AclinkApiConstants.ACLINK_QUERYLOGSBYUSERID_URL);
        setResponseClazz(QueryLogsByUserIdRestResponse.class);
    }
}
