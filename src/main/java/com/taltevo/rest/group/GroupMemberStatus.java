package com.taltevo.rest.group;

/**
 * A member's standing in a group; only ACTIVE members have joined.
 */
public enum GroupMemberStatus {
    ACTIVE((byte) 1);

    private final byte code;

    GroupMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
