/*
 * Requests face-recognition statistics with a path from AclinkApiConstants. It takes any
 * FaceRecStaticCommand, so the type also accepts a GetFaceRecRecordCommand subclass.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class GetFaceRecStatisticsRequest extends RestRequestBase {

    public GetFaceRecStatisticsRequest(Context context, FaceRecStaticCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_GETFACERECSTATISTICS_URL);
        setResponseClazz(GetFaceRecStatisticsRestResponse.class);
    }
}
