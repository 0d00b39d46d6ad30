/*
 * Plain data holder for a user id and its DefaultFloor list; setList stores the given reference
 * and getList returns it, with no copy or null check.
 */
package com.taltevo.android.vendor.module.aclink.customization.tikong.model;

import java.util.List;

public class DefaultModel {

    public List<DefaultFloor> list;
    public long userId;

    public List<DefaultFloor> getList() {
        return list;
    }

    public long getUserId() {
        return userId;
    }

    public void setList(List<DefaultFloor> list) {
        this.list = list;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
