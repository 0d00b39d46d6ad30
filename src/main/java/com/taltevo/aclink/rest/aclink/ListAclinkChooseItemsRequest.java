package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the entries of one pick list of the door admin: api is LIST_ADDRESSES, LIST_GROUPS or
 * LIST_BUILDING_FLOORS.
 */
public class ListAclinkChooseItemsRequest extends RestRequestBase {
    public static final String LIST_ADDRESSES = "/aclink/admin/listOwnerAddresses";
    public static final String LIST_GROUPS = AclinkApiConstants.ACLINK_ADMIN_LISTDOORACCESSGROUP_URL;
    public static final String LIST_BUILDING_FLOORS = "/aclink/admin/listBuildingFloors";

    public ListAclinkChooseItemsRequest(Context context, ListAclinkChooseItemsCommand cmd, String api) {
        super(context, cmd);
        setApi(api);
        setResponseClazz(ListAclinkChooseItemsRestResponse.class);
    }
}
