package com.taltevo.aclink.rest.aclink;

/**
 * Where a door password stands: WAITING while it syncs to the lock, SUCCESS once the lock has it, FAILURE when syncing failed.
 */
public enum AclinkAuditStatus {
    WAITING((byte) 0),
    SUCCESS((byte) 1),
    FAILURE((byte) 2);

    private final Byte code;

    AclinkAuditStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
