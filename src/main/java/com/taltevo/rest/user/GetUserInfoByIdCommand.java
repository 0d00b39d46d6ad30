package com.taltevo.rest.user;

/**
 * Asks for a user by id.
 */
public class GetUserInfoByIdCommand {

    private Long uid;

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
