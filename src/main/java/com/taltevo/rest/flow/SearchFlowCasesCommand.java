package com.taltevo.rest.flow;

/**
 * Asks for an organization's tasks seen from a location whose title holds the keyword.
 */
public class SearchFlowCasesCommand {

    private Long organizationId;
    private String locationType;
    private String keyword;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
