package com.taltevo.rest.meeting;

/**
 * Names the meeting template to read.
 */
public class GetMeetingTemplateCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
