/*
 * Holds the request parameters for listing buildings by keyword, and renders itself as JSON for
 * display. Six fields carry @NotNull, so bean validation rejects the command when the owner type,
 * owner, organization, app, user or module is missing. The other fields are optional filters and
 * paging values. Getters and setters only read and write the public fields, so callers may use
 * either one.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class ListAllBuildingsByKeywordsCommand {
	/**
	 * The constraint applies only when a validator runs on this object; plain construction or
	 * direct field writes do not enforce it.
	 */
	@NotNull
    public String ownerType;
    @NotNull
    public Long ownerId;
    @NotNull
    public Long organizationId;
    @NotNull
    public Long appId;
    @NotNull
    public Long userId;

    @NotNull
    public Long moduleId;
    
    public String communityFetchType;
    
    /**
     * The building, community, keyword and type filters have no constraint, so each may be null
     * when the command arrives.
     */
    public Long buildingId;
    public Long communityId;
    public String keyWords;
    public Byte buildingType;
    
    public Integer namespaceId;
    
    public Long pageAnchor;
    
    public Integer pageSize;
    
	public Long getAppId() {
		return appId;
	}


	public Long getBuildingId() {
		return buildingId;
	}


	public Byte getBuildingType() {
		return buildingType;
	}

	public String getCommunityFetchType() {
		return communityFetchType;
	}
    
	public Long getCommunityId() {
		return communityId;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public Integer getNamespaceId() {
		return namespaceId;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public String getOwnerType() {
		return ownerType;
	}


	public Long getPageAnchor() {
		return pageAnchor;
	}


	public Integer getPageSize() {
		return pageSize;
	}


	public Long getUserId() {
		return userId;
	}


	public void setAppId(Long appId) {
		this.appId = appId;
	}


	public void setBuildingId(Long buildingId) {
		this.buildingId = buildingId;
	}


	public void setBuildingType(Byte buildingType) {
		this.buildingType = buildingType;
	}


	public void setCommunityFetchType(String communityFetchType) {
		this.communityFetchType = communityFetchType;
	}


	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}


	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}


	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}


	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}


	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}


	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}


	public void setPageAnchor(Long pageAnchor) {
		this.pageAnchor = pageAnchor;
	}


	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
    public String toString() {
        // Builds the JSON through StringHelper rather than listing the fields by hand.
        return StringHelper.toJsonString(this);
    }


	
}
