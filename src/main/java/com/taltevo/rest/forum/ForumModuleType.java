package com.taltevo.rest.forum;

/**
 * Which forum posts belong to: the open forum, a community club or an industry association.
 */
public enum ForumModuleType {
    FORUM("forum"),
    CLUB("club"),
    GUILD("guild");

    private final String code;

    ForumModuleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
