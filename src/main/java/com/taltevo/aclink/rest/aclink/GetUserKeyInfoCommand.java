package com.taltevo.aclink.rest.aclink;

/**
 * Asks for the detail of one of the user's keys.
 */
public class GetUserKeyInfoCommand {

    public Long authId;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
