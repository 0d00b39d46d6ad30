package com.taltevo.rest.meeting;

/**
 * Asks for one page of an organization's meeting templates; a null pageOffset asks for the first page.
 */
public class ListMyMeetingTemplateCommand {

    private Long organizationId;
    private Integer pageSize;
    private Integer pageOffset;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }
}
