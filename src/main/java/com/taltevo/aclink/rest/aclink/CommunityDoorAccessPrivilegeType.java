package com.taltevo.aclink.rest.aclink;

/**
 * Which community door access privilege is checked.
 */
public enum CommunityDoorAccessPrivilegeType {
    MOBILE((byte) 1);

    private final Byte code;

    CommunityDoorAccessPrivilegeType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
