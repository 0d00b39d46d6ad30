/*
 * Builds the activation QR request: the DoorAccessActivingV2Command goes to RestRequestBase, the
 * path is fixed, and the reply is read as an ActivingRestResponse.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * The activation QR of a new door.
 */
public class GetActivingQrRequest extends RestRequestBase {

    public GetActivingQrRequest(Context context, DoorAccessActivingV2Command cmd) {
        super(context, cmd);
        setApi("/aclink/getActivingQr");
        setResponseClazz(ActivingRestResponse.class);
    }
}
