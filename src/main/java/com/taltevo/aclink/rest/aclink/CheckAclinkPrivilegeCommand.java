/*
 * Request body for the privilege check, held in plain public fields with getters and setters. The
 * caller fills the fields, and any field left unset stays null.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Asks whether the current user holds a door access privilege for an owner.
 */
public class CheckAclinkPrivilegeCommand {

    public Long appId;

    public Long organizationId;

    public Long ownerId;

    public Long communityId;

    /**
     * An owner-type code. AclinkValueOwnerType defines 0 as a community and 1 as an enterprise,
     * and ownerId names that owner.
     */
    public Byte ownerType;

    /**
     * A privilege-type code. CommunityDoorAccessPrivilegeType defines 1 as MOBILE.
     */
    public Byte privilegeType;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Byte getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(Byte privilegeType) {
        this.privilegeType = privilegeType;
    }
}
