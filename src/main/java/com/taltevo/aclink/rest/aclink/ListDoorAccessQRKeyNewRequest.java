/*
 * Sends the empty ListDoorAccessQRKeyNewCommand to the QR key list path;
 * ListDoorAccessQRKeyNewRestResponse, also used by the bus QR request, is the reply type.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class ListDoorAccessQRKeyNewRequest extends RestRequestBase {

    public ListDoorAccessQRKeyNewRequest(Context context, ListDoorAccessQRKeyNewCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listDoorAccessQRKeyNew");
        setResponseClazz(ListDoorAccessQRKeyNewRestResponse.class);
    }
}
