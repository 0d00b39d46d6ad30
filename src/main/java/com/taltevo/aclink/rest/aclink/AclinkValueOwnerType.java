package com.taltevo.aclink.rest.aclink;

/**
 * Who owns a door: a community (residential) or an enterprise.
 */
public enum AclinkValueOwnerType {
    COMMUNITY((byte) 0),
    ENTERPRISE((byte) 1);

    private final Byte code;

    AclinkValueOwnerType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /** Returns null for a null or unknown code. */
    public static AclinkValueOwnerType fromCode(Byte code) {
        if (code != null) {
            for (AclinkValueOwnerType type : values()) {
                if (type.code.byteValue() == code.byteValue()) {
                    return type;
                }
            }
        }
        return null;
    }
}
