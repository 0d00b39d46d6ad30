/*
 * Maps the byte code of a door camera exception warning to its kind and display description.
 * fromCode looks a code up among the four constants.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor;

/**
 * What a door camera's exception warning is about.
 */
public enum ExceptionType {
    STRANGER((byte) 0, "陌生人闯入"),
    FORCED_OPEN((byte) 1, "门被强行打开"),
    DOOR_NOT_CLOSED((byte) 2, "门长时间未关"),
    TAILGATING((byte) 3, "尾随进入");

    private final byte code;
    private final String description;

    ExceptionType(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Null for a null or unknown code. */
    public static ExceptionType fromCode(Byte code) {
        // A null code matches no constant, and any code outside 0 to 3 also returns null, so
        // callers must handle null.
        for (ExceptionType type : values()) {
            if (code != null && type.code == code) {
                return type;
            }
        }
        return null;
    }
}
