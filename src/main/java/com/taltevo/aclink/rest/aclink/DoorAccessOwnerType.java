package com.taltevo.aclink.rest.aclink;

/**
 * The owner kind a door access privilege is checked for.
 */
public enum DoorAccessOwnerType {
    COMMUNITY((byte) 0),
    ENTERPRISE((byte) 1);

    private final Byte code;

    DoorAccessOwnerType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
