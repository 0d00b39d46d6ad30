/*
 * Builds the request that sends a ListAdminAesUserKeyCommand to the admin key list path, with
 * ListAdminAesUserKeyRestResponse named as its reply type.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class ListAdminAesUserKeyRequest extends RestRequestBase {

    public ListAdminAesUserKeyRequest(Context context, ListAdminAesUserKeyCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listAdminAesUserKey");
        setResponseClazz(ListAdminAesUserKeyRestResponse.class);
    }
}
