/*
 * Sends the photo id from a SyncFailedFacialAuthCommand to the failed-sync path and types the
 * reply as bare RestResponseBase, which has no payload class of its own.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class SyncFailedFacialAuthRequest extends RestRequestBase {

    public SyncFailedFacialAuthRequest(Context context, SyncFailedFacialAuthCommand cmd) {
        super(context, cmd);
        setApi("/aclink/syncFailedFacialAuth");
        setResponseClazz(RestResponseBase.class);
    }
}
