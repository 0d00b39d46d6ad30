/*
 * Pairs a user id with that user's door authorizations. userId defaults to 0 and auths to null
 * until their setters run.
 */
package com.taltevo.android.vendor.module.aclink.userside.model;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;

import java.util.List;

public class UserNewKey {
    public long userId;
    public List<DoorAuthLiteDTO> auths;

    public List<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public long getUserId() {
        return userId;
    }

    public void setAuths(List<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
