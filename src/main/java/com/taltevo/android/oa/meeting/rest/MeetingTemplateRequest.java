package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.MeetingTemplateRestResponse;

/**
 * Reads (GetMeetingTemplateCommand), creates or updates (a MeetingTemplateDTO, with id 0 or null for a
 * new one) a meeting template; the reply is the template.
 */
public class MeetingTemplateRequest extends RestRequestBase {

    public static final String API_GET = "/meeting/getMeetingTemplate";
    public static final String API_SAVE = "/meeting/saveMeetingTemplate";

    public MeetingTemplateRequest(Context context, Object cmd, String api) {
        super(context, cmd);
        setApi(api);
        setResponseClazz(MeetingTemplateRestResponse.class);
    }
}
