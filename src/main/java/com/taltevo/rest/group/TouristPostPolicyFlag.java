package com.taltevo.rest.group;

/**
 * What visitors who are not members may do with a group's posts: INTERACT lets them take part.
 */
public enum TouristPostPolicyFlag {
    INTERACT((byte) 1);

    private final byte code;

    TouristPostPolicyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
