package com.taltevo.rest.forum;

/**
 * Whether the user likes a post.
 */
public enum PostLikeFlag {
    NONE((byte) 0),
    LIKE((byte) 1);

    private final byte code;

    PostLikeFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
