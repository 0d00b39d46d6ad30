package com.taltevo.aclink.rest.aclink.yunding;

/**
 * Asks for a new door password for the authorisation authId.
 */
public class YunDingUpdateCodeCommand {

    public Long authId;

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
