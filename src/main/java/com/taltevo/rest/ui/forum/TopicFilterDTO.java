package com.taltevo.rest.ui.forum;

/**
 * A scope of the forum feed: its name, the api path that lists its posts, and whether it is the default scope (defaultFlag 1).
 */
public class TopicFilterDTO {

    private Long id;
    private String name;
    private String actionUrl;
    private Byte defaultFlag;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public Byte getDefaultFlag() {
        return defaultFlag;
    }
}
