/*
 * Wraps one ListDoorAuthResponse page behind a getter and setter; the history request names this
 * class as its reply type, and the field stays null until set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply to ListAuthHistoryRequest.
 */
public class ListAuthHistoryRestResponse extends RestResponseBase {

    private ListDoorAuthResponse response;

    public ListDoorAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAuthResponse response) {
        this.response = response;
    }
}
