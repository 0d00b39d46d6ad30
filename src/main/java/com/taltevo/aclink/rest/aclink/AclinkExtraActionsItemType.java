package com.taltevo.aclink.rest.aclink;

/**
 * What an extra action shown on a key's detail does.
 */
public enum AclinkExtraActionsItemType {
    HOTLINE((byte) 1);

    private final Byte code;

    AclinkExtraActionsItemType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
