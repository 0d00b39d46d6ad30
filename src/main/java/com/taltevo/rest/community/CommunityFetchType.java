package com.taltevo.rest.community;

/**
 * Which of a user's projects to list: all, or only the communities (residential parks).
 */
public enum CommunityFetchType {
    ALL((byte) 0),
    ONLY_COMMUNITY((byte) 1);

    private final Byte code;

    CommunityFetchType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
