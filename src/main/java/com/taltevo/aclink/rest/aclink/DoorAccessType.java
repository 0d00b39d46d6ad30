package com.taltevo.aclink.rest.aclink;

/**
 * The kind of door device, which decides how its QR code is made.
 */
public enum DoorAccessType {
    ZLACLINK_WIFI((byte) 0),
    ZLACLINK_NOWIFI((byte) 1),
    ACLINK_ZL_GROUP((byte) 2),
    ZUOLIN_V3((byte) 3),
    ZLACLINK_UNION((byte) 4),
    WEIGEN((byte) 5),
    WEIGEN_UNION((byte) 6),
    MOREDIAN((byte) 7);

    private final Byte code;

    DoorAccessType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
