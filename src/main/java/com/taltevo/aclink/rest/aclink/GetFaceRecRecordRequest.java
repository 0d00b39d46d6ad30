/*
 * Requests one page of face-recognition records: a GetFaceRecRecordCommand goes to
 * RestRequestBase, the path comes from AclinkApiConstants, and replies parse as
 * GetFaceRecRecordRestResponse.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class GetFaceRecRecordRequest extends RestRequestBase {

    public GetFaceRecRecordRequest(Context context, GetFaceRecRecordCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_GETFACERECRECORD_URL);
        setResponseClazz(GetFaceRecRecordRestResponse.class);
    }
}
