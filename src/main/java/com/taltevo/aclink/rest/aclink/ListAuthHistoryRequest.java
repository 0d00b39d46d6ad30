/*
 * Reuses ListDoorAuthCommand, so the same paging and filter fields drive this history list; the
 * reply type is ListAuthHistoryRestResponse, which wraps one ListDoorAuthResponse page.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The temporary authorisations the user has granted, newest first.
 */
public class ListAuthHistoryRequest extends RestRequestBase {

    public ListAuthHistoryRequest(Context context, ListDoorAuthCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_LISTAUTHHISTORY_URL);
        setResponseClazz(ListAuthHistoryRestResponse.class);
    }
}
