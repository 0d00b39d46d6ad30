package com.taltevo.rest.hotTag;

/**
 * The kinds of post that have hot tags.
 */
public enum HotTagServiceType {
    TOPIC("topic"),
    ACTIVITY("activity"),
    POLL("poll");

    private final String code;

    HotTagServiceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
