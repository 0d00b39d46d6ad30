/*
 * Sends a ListAesUserKeyByUserCommand to the Bluetooth key list path, and types the reply as
 * ListAesUserKeyRestResponse, which holds the keys and the driver.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class ListAesUserKeyRequest extends RestRequestBase {

    public ListAesUserKeyRequest(Context context, ListAesUserKeyByUserCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listAesUserKey");
        setResponseClazz(ListAesUserKeyRestResponse.class);
    }
}
