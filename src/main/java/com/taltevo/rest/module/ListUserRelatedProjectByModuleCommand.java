/*
 * Carries the parameters of a request as seven fields, each written only through its own setter.
 * Nothing here validates or combines them, so the request holds whatever mix the caller sets, and
 * any field left unset stays null.
 */
package com.taltevo.rest.module;

/**
 * Asks for the projects a user manages in a module of an organization.
 */
public class ListUserRelatedProjectByModuleCommand {

    private String ownerType;
    private Long ownerId;
    private Long organizationId;
    private Long appId;
    private Long userId;
    private Long moduleId;
    /**
     * A Byte holds only -128 to 127, and as a boxed value it stays null until
     * setCommunityFetchType runs.
     */
    private Byte communityFetchType;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setCommunityFetchType(Byte communityFetchType) {
        this.communityFetchType = communityFetchType;
    }
}
