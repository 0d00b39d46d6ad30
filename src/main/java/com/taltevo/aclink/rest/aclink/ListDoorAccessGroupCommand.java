package com.taltevo.aclink.rest.aclink;

/**
 * Lists the doors of an owner (a community or an enterprise, AclinkValueOwnerType).
 */
public class ListDoorAccessGroupCommand {
    private Long ownerId;
    private Byte ownerType;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }
}
