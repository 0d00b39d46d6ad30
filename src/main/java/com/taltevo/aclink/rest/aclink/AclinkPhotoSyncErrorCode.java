package com.taltevo.aclink.rest.aclink;

/**
 * Whether a face photo reached a door: SUCCESS, or FAILURE when the door has not taken it.
 */
public enum AclinkPhotoSyncErrorCode {
    SUCCESS((byte) 0),
    FAILURE((byte) 1);

    private final Byte code;

    AclinkPhotoSyncErrorCode(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
