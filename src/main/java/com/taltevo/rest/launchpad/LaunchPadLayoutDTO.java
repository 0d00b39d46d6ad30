package com.taltevo.rest.launchpad;

/**
 * A launchpad layout: its name and version (a new version means a changed layout).
 */
public class LaunchPadLayoutDTO {

    private Long id;
    private String name;
    private Long versionCode;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getVersionCode() {
        return versionCode;
    }
}
