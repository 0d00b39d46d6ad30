package com.taltevo.aclink.rest.aclink;

/**
 * A message for a door, encrypted by the server and handed on to the door as it is.
 */
public class AclinkMessage {
    private String encrypted;

    public String getEncrypted() {
        return encrypted;
    }
}
