package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of CheckWeigenRequest: the doors the controller passage is activated for.
 */
public class CheckWeigenRestResponse extends RestResponseBase {
    private CheckWeigenDeviceResponse response;

    public CheckWeigenDeviceResponse getResponse() {
        return response;
    }
}
