package com.taltevo.rest.messaging;

/**
 * A message pushed to the device: its text and the route (zl://...) it opens.
 */
public class DeviceMessage {

    private String alert;
    private String routerUrl;

    public String getAlert() {
        return alert;
    }

    public String getRouterUrl() {
        return routerUrl;
    }
}
