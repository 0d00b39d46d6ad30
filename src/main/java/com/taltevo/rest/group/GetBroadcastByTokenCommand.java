/*
 * Asks for one broadcast by the token it carries; the token stays null until it is set.
 */
package com.taltevo.rest.group;

public class GetBroadcastByTokenCommand {

    public String broadcastToken;

    public String getBroadcastToken() {
        return broadcastToken;
    }

    public void setBroadcastToken(String broadcastToken) {
        this.broadcastToken = broadcastToken;
    }
}
