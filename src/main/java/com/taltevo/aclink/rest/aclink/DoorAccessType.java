package com.taltevo.aclink.rest.aclink;

/**
 * The kind of door device, which decides how its QR code is made.
 */
public enum DoorAccessType {
    ZLACLINK_WIFI((byte) 1),
    ZLACLINK_NOWIFI((byte) 2),
    ACLINK_ZL_GROUP((byte) 3),
    ZUOLIN_V3((byte) 4),
    ZLACLINK_UNION((byte) 5),
    WEIGEN((byte) 6),
    WEIGEN_UNION((byte) 7),
    MOREDIAN((byte) 8);

    private final Byte code;

    DoorAccessType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
