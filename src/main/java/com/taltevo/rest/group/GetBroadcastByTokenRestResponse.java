package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the broadcast asked for in its public response field.
 */
public class GetBroadcastByTokenRestResponse extends RestResponseBase {

    public GetBroadcastByTokenResponse response;

    public GetBroadcastByTokenResponse getResponse() {
        return response;
    }

    public void setResponse(GetBroadcastByTokenResponse response) {
        this.response = response;
    }
}
