/*
 * Final request that sends a ListDoorAccessGroupCommand, an owner id and type, to the owner door
 * path, with ListDoorAccessGroupRestResponse as the reply type.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class ListDoorAccessGroupRequest extends RestRequestBase {

    public ListDoorAccessGroupRequest(Context context, ListDoorAccessGroupCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_LISTDOORACCESSGROUP_URL);
        setResponseClazz(ListDoorAccessGroupRestResponse.class);
    }
}
