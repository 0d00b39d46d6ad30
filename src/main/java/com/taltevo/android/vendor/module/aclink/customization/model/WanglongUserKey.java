package com.taltevo.android.vendor.module.aclink.customization.model;

/**
 * The cached Wanglong keys of one user (userId).
 */
public class WanglongUserKey {

    private long userId;

    public long getUserId() {
        return userId;
    }
}
