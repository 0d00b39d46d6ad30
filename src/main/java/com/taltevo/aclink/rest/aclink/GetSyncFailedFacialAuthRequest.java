/*
 * Asks for the facial authorisations whose sync failed, for a SyncFailedFacialAuthCommand, at a
 * fixed path. The reply is parsed as ListFacialRecognitionKeyByUserRestResponse.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class GetSyncFailedFacialAuthRequest extends RestRequestBase {

    public GetSyncFailedFacialAuthRequest(Context context, SyncFailedFacialAuthCommand cmd) {
        super(context, cmd);
        setApi("/aclink/getSyncFailedFacialAuthStatus");
        setResponseClazz(ListFacialRecognitionKeyByUserRestResponse.class);
    }
}
