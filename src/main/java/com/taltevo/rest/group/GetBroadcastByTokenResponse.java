/*
 * The payload GetBroadcastByTokenRestResponse carries: the broadcast found, or null if the reply
 * held none.
 */
package com.taltevo.rest.group;

public class GetBroadcastByTokenResponse {

    public BroadcastDTO broadcast;

    public BroadcastDTO getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(BroadcastDTO broadcast) {
        this.broadcast = broadcast;
    }
}
