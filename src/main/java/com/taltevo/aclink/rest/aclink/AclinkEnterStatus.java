package com.taltevo.aclink.rest.aclink;

/**
 * The direction of a face-recognition pass: entering or leaving.
 */
public enum AclinkEnterStatus {
    IN((byte) 1), OUT((byte) 2);

    private final byte code;

    AclinkEnterStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
