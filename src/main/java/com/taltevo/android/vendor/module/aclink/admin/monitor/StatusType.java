/*
 * Pairs each link-status byte code with a display text; fromCode maps a server code back to its
 * constant.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor;

/**
 * A door camera's link status.
 */
public enum StatusType {
    OFFLINE((byte) 0, "离线"),
    ONLINE((byte) 1, "在线");

    private final byte code;
    private final String description;

    StatusType(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** Null for a null or unknown code. */
    public static StatusType fromCode(Byte code) {
        for (StatusType type : values()) {
            // The null check runs before the comparison, so a null Byte is never unboxed; a null
            // or unmatched code falls through to null.
            if (code != null && type.code == code) {
                return type;
            }
        }
        return null;
    }
}
