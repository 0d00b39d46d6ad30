package com.taltevo.rest.forum;

/**
 * Whether a post takes comments.
 */
public enum InteractFlag {
    UNSUPPORT((byte) 0),
    SUPPORT((byte) 1);

    private final byte code;

    InteractFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /** The flag of code, or null for null or an unknown code. */
    public static InteractFlag fromCode(Byte code) {
        for (InteractFlag flag : values()) {
            if (code != null && flag.code == code) {
                return flag;
            }
        }
        return null;
    }
}
