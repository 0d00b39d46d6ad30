package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries a page of templates in its public response field.
 */
public class ListMyMeetingTemplatesRestResponse extends RestResponseBase {

    public ListMyMeetingTemplateResponse response;

    public ListMyMeetingTemplateResponse getResponse() {
        return response;
    }
}
