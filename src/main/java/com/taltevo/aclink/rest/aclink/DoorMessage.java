package com.taltevo.aclink.rest.aclink;

/**
 * What the server has for a door: the message's body.
 */
public class DoorMessage {
    private AclinkMessage body;

    public AclinkMessage getBody() {
        return body;
    }
}
