package com.taltevo.aclink.rest.aclink;

/**
 * How a door was opened, as open logs record it.
 */
public enum AclinkLogEventType {
    PHONE_BLE_OPEN((byte) 0),
    PHONE_QR_OPEN((byte) 1),
    PHONE_REMOTE_OPEN((byte) 2),
    BUTTON_OPEN((byte) 3),
    FACE_OPEN((byte) 4),
    CODE_OPEN((byte) 5);

    private final byte code;

    AclinkLogEventType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The type with this code, or null for a code that is not listed. */
    public static AclinkLogEventType fromCode(Byte code) {
        if (code != null) {
            for (AclinkLogEventType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
