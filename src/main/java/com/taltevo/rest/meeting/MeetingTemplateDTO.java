/*
 * Holds one meeting template as a plain bean: each of its five fields has a getter and a setter
 * with no checks, so a getter returns exactly the last value set, or null if none was.
 */
package com.taltevo.rest.meeting;

/**
 * A meeting template of an organization: its name, and the subject and content a new meeting starts with.
 */
public class MeetingTemplateDTO {

    /**
     * Long and String fields default to null, so a template made by the no-argument constructor
     * has every field null until it is set.
     */
    private Long id;
    private Long organizationId;
    private String name;
    private String subject;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
