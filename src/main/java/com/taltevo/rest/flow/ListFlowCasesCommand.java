package com.taltevo.rest.flow;

/**
 * Asks for an organization's tasks of one list (a TaskTab type) seen from a location, with a status ("" or null for any).
 */
public class ListFlowCasesCommand {

    private Long organizationId;
    private Integer type;
    private String locationType;
    private String status;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
