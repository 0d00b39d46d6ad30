package com.taltevo.aclink.rest.aclink;

/**
 * How a user holds a door key: for good, or for a while (a temporary authorisation).
 */
public enum DoorAuthType {
    FOREVER((byte) 0),
    TEMPERATE((byte) 1);

    private final Byte code;

    DoorAuthType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
