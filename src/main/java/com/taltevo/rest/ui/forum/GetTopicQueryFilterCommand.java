package com.taltevo.rest.ui.forum;

/**
 * Asks for the forum scopes of a scene; filterType names the page ("discovery").
 */
public class GetTopicQueryFilterCommand {

    private String sceneToken;
    private String filterType;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
