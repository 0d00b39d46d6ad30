/*
 * Sends a ListDoorAccessPasswordsCommand, whose only field is the page anchor, to the door
 * password path; ListDoorAccessPasswordsRestResponse is the reply type.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class ListDoorAccessPasswordsRequest extends RestRequestBase {

    public ListDoorAccessPasswordsRequest(Context context, ListDoorAccessPasswordsCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listDoorAccessPasswords");
        setResponseClazz(ListDoorAccessPasswordsRestResponse.class);
    }
}
