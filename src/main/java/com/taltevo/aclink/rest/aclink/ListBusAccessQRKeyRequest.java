package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists the signed-in user's park-bus QR keys, in the form of the door QR key list.
 */
public class ListBusAccessQRKeyRequest extends RestRequestBase {

    public ListBusAccessQRKeyRequest(Context context) {
        super(context);
        setApi(AclinkApiConstants.ACLINK_LISTBUSACCESSQRKEY_URL);
        setResponseClazz(ListDoorAccessQRKeyNewRestResponse.class);
    }
}
