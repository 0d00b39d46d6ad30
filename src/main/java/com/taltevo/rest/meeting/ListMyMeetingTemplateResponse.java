package com.taltevo.rest.meeting;

import java.util.List;

/**
 * One page of meeting templates; nextPageOffset is null on the last page.
 */
public class ListMyMeetingTemplateResponse {

    private List<MeetingTemplateDTO> templates;
    private Integer nextPageOffset;

    public List<MeetingTemplateDTO> getTemplates() {
        return templates;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }
}
