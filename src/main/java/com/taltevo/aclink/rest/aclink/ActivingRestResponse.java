package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * A reply carrying a message for a door.
 */
public class ActivingRestResponse extends RestResponseBase {
    private DoorMessage response;

    public DoorMessage getResponse() {
        return response;
    }
}
