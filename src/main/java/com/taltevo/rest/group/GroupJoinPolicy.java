package com.taltevo.rest.group;

/**
 * How a user joins a group: NEED_APPROVE means an admin must approve the request.
 */
public enum GroupJoinPolicy {
    NEED_APPROVE((byte) 1);

    private final byte code;

    GroupJoinPolicy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
