/*
 * Pairs a project's id with its name; only the id has a setter, so the name keeps the value it was
 * read with.
 */
package com.taltevo.rest.acl;

/**
 * A project (community) the user manages.
 */
public class ProjectDTO {

    private Long projectId;
    private String projectName;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
