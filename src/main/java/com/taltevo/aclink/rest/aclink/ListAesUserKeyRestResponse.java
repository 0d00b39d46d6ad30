package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the user's Bluetooth keys in its public response field.
 */
public class ListAesUserKeyRestResponse extends RestResponseBase {

    public ListAesUserKeyResponse response;

    public ListAesUserKeyResponse getResponse() {
        return response;
    }
}
