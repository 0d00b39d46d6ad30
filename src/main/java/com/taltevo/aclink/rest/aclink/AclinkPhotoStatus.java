package com.taltevo.aclink.rest.aclink;

/**
 * Where a face photo stands after a delete request: gone (INVALID), still in use, or still held
 * by door devices that have not deleted it yet (DELETING) or failed to (DELETFAILED).
 */
public enum AclinkPhotoStatus {
    INVALID((byte) 0),
    VALID((byte) 1),
    DELETING((byte) 2),
    DELETFAILED((byte) 3);

    private final byte code;

    AclinkPhotoStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The status with this code, or null for an unknown one. */
    public static AclinkPhotoStatus fromCode(Byte code) {
        if (code != null) {
            for (AclinkPhotoStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
        }
        return null;
    }
}
