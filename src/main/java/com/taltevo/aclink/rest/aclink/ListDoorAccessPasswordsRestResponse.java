package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the user's door passwords in its public response field.
 */
public class ListDoorAccessPasswordsRestResponse extends RestResponseBase {

    public ListDoorAccessPasswordsResponse response;

    public ListDoorAccessPasswordsResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessPasswordsResponse response) {
        this.response = response;
    }
}
