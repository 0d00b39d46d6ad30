/*
 * Sends a ListDoorAccessByGroupIdCommand carrying a single group id to the group door path, and
 * names ListDoorAccessByGroupIdRestResponse, which holds the door list and owner name, as the
 * reply type.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the doors a key opens.
 */
public class ListDoorAccessByGroupIdRequest extends RestRequestBase {

    public ListDoorAccessByGroupIdRequest(Context context, ListDoorAccessByGroupIdCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_LISTDOORACCESSBYGROUPID_URL);
        setResponseClazz(ListDoorAccessByGroupIdRestResponse.class);
    }
}
