/*
 * Carries the filters and paging values for a keyword building search. No field has a validation
 * constraint, so every field may be null. Compared with ListAllBuildingsByKeywordsCommand, it adds
 * areaId and has no owner, app, user or module fields.
 */
package com.taltevo.rest.community;

import com.taltevo.util.StringHelper;

public class ListBuildingsByKeywordsCommand {
	
	/**
	 * The fields are public and can be written directly; the accessors below add no checks.
	 */
	public Long buildingId;
    public Long communityId;
    public String keyWords;
    public Byte buildingType;
    
    public Integer namespaceId;
    
    public Long pageAnchor;
    
    public Integer pageSize;
    
    public Long organizationId;

    public Long areaId;


	public Long getAreaId() {
		return areaId;
	}


	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}


	public Long getOrganizationId() {
		return organizationId;
	}


	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}


	public Long getBuildingId() {
		return buildingId;
	}


	public void setBuildingId(Long buildingId) {
		this.buildingId = buildingId;
	}


	public Byte getBuildingType() {
		return buildingType;
	}


	public void setBuildingType(Byte buildingType) {
		this.buildingType = buildingType;
	}


	public Long getCommunityId() {
		return communityId;
	}


	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}


	public String getKeyWords() {
		return keyWords;
	}


	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}


	public Integer getNamespaceId() {
		return namespaceId;
	}


	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}


	public Long getPageAnchor() {
		return pageAnchor;
	}


	public void setPageAnchor(Long pageAnchor) {
		this.pageAnchor = pageAnchor;
	}


	public Integer getPageSize() {
		return pageSize;
	}


	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}


	@Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
