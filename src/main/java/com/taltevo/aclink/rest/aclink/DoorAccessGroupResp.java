package com.taltevo.aclink.rest.aclink;

/**
 * The door groups of one user (userId), as the Wanglong cache keeps them.
 */
public class DoorAccessGroupResp {

    private Long userId;

    public Long getUserId() {
        return userId;
    }
}
