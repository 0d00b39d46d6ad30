package com.taltevo.rest.group;

/**
 * Where a request to join or create a group stands.
 */
public enum ApprovalStatus {
    WAITING_FOR_APPROVING((byte) 1),
    AGREEMENT((byte) 2);

    private final byte code;

    ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
