/*
 * Requests door-open statistics with a path from AclinkApiConstants. It takes any
 * AppDoorOpenStaticCommand, so the type also accepts a GetDoorOpenRecordCommand subclass.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class GetDoorOpenStatisticsRequest extends RestRequestBase {

    public GetDoorOpenStatisticsRequest(Context context, AppDoorOpenStaticCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_GETDOOROPENSTATISTICS_URL);
        setResponseClazz(GetDoorOpenStatisticsRestResponse.class);
    }
}
