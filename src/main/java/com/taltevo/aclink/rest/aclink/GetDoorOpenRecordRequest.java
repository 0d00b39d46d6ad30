/*
 * Requests one page of door-open records: a GetDoorOpenRecordCommand goes to RestRequestBase, the
 * path comes from AclinkApiConstants, and replies parse as GetDoorOpenRecordRestResponse.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class GetDoorOpenRecordRequest extends RestRequestBase {

    public GetDoorOpenRecordRequest(Context context, GetDoorOpenRecordCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_GETDOOROPENRECORD_URL);
        setResponseClazz(GetDoorOpenRecordRestResponse.class);
    }
}
