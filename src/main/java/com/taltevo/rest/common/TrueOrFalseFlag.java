package com.taltevo.rest.common;

/**
 * A yes/no flag as the server sends it.
 */
public enum TrueOrFalseFlag {
    FALSE((byte) 0),
    TRUE((byte) 1);

    private final Byte code;

    TrueOrFalseFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
