package com.taltevo.aclink.rest.aclink;

/**
 * How the last sync of the user's face photo to the door devices went.
 */
public enum PhotoSyncOperateCode {
    SUCCESS((byte) 0),
    FAILURE((byte) 1);

    private final byte code;

    PhotoSyncOperateCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The result with this code, or null for an unknown one. */
    public static PhotoSyncOperateCode fromCode(Byte code) {
        if (code != null) {
            for (PhotoSyncOperateCode result : values()) {
                if (result.code == code) {
                    return result;
                }
            }
        }
        return null;
    }
}
