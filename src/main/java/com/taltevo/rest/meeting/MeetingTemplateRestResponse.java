package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries a meeting template in its public response field.
 */
public class MeetingTemplateRestResponse extends RestResponseBase {

    public MeetingTemplateDTO response;

    public MeetingTemplateDTO getResponse() {
        return response;
    }
}
