package com.taltevo.rest.launchpad;

/**
 * One launchpad entry: its name, icon colour (#RRGGBB) and the route it opens.
 */
public class LaunchPadItemDTO {

    private Long id;
    private String itemName;
    private String iconColor;
    private String actionUrl;

    public Long getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
