package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the user's QR keys in its public response field.
 */
public class ListDoorAccessQRKeyNewRestResponse extends RestResponseBase {

    public ListDoorAccessQRKeyNewResponse response;

    public ListDoorAccessQRKeyNewResponse getResponse() {
        return response;
    }
}
