package com.taltevo.aclink.rest.aclink;

/**
 * Asks the server to open the door of a key.
 */
public class AclinkRemoteOpenCommand {

    public Long authId;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
