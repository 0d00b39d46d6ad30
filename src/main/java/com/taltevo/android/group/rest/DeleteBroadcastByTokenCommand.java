/*
 * Request body of DeleteBroadcastByTokenRequest, naming by its token the one broadcast to delete.
 */
package com.taltevo.android.group.rest;

public class DeleteBroadcastByTokenCommand {

    public String broadcastToken;

    public String getBroadcastToken() {
        return broadcastToken;
    }

    public void setBroadcastToken(String broadcastToken) {
        this.broadcastToken = broadcastToken;
    }
}
