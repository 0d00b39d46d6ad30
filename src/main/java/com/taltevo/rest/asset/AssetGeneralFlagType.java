/*
 * A yes/no flag coded 0 for FALSE and 1 for TRUE; getCode boxes the stored byte into a Byte.
 */
package com.taltevo.rest.asset;

public enum AssetGeneralFlagType {
    FALSE((byte) 0), TRUE((byte) 1);

    private final byte code;

    AssetGeneralFlagType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
