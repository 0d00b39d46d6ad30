/*
 * Wraps the key detail reply; GetUserKeyInfoRequest names this class as its response class, and
 * response holds the GetUserKeyInfoResponse itself.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply to a key detail request.
 */
public class GetUserKeyInfoRestResponse extends RestResponseBase {

    public GetUserKeyInfoResponse response;

    public GetUserKeyInfoResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserKeyInfoResponse response) {
        this.response = response;
    }
}
