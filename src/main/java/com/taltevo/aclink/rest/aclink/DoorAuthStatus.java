package com.taltevo.aclink.rest.aclink;

/**
 * Whether a door authorisation is still in force.
 */
public enum DoorAuthStatus {
    INVALID((byte) 0),
    VALID((byte) 1);

    private final Byte code;

    DoorAuthStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
