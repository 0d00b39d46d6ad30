/*
 * Wraps a ListDoorAccessByGroupIdResponse, which holds the doors of one group and their owner's
 * name, in a private field reached through its getter and setter; it is null until set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply to ListDoorAccessByGroupIdRequest.
 */
public class ListDoorAccessByGroupIdRestResponse extends RestResponseBase {

    private ListDoorAccessByGroupIdResponse response;

    public ListDoorAccessByGroupIdResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessByGroupIdResponse response) {
        this.response = response;
    }
}
