package com.taltevo.rest.flow;

/**
 * A new task of a module of an organization, applied for by the signed-in user: its subject and content.
 */
public class CreateFlowCaseCommand {

    private Long organizationId;
    private Long moduleId;
    private String moduleType;
    private String subject;
    private String content;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
