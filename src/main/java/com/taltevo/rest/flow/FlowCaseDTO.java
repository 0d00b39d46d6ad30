package com.taltevo.rest.flow;

/**
 * A task (flow case): its title, who applied, and its status text.
 */
public class FlowCaseDTO {

    private Long id;
    private String title;
    private String applicantName;
    private String status;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getStatus() {
        return status;
    }
}
