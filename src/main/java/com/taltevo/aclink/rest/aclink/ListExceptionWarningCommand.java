/*
 * Holds the owner type and owner id that name whose exception warnings are listed; both are filled
 * through their setters.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Lists the monitor's exception warnings.
 */
public class ListExceptionWarningCommand {
    private Byte ownerType;
    private Long ownerId;

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
