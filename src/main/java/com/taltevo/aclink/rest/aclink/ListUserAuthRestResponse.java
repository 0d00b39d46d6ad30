/*
 * Holds one ListUserAuthResponse page in a public field with a getter and setter;
 * ListUserAuthRequest names this class as its reply type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply to a key list request.
 */
public class ListUserAuthRestResponse extends RestResponseBase {

    public ListUserAuthResponse response;

    public ListUserAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserAuthResponse response) {
        this.response = response;
    }
}
