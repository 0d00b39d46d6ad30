package com.taltevo.aclink.rest.aclink;

/**
 * Asks for what an admin can pick for an owner's door (its places or door groups), or for the
 * building floors of a community (communityId).
 */
public class ListAclinkChooseItemsCommand {
    private Byte ownerType;
    private Long ownerId;
    private Long communityId;

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
