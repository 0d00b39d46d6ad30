/*
 * Pairs a user id with a ListDoorAccessPasswordsRestResponse in a plain mutable holder whose
 * public fields also have getters and setters; userId defaults to 0 and response to null.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse;

public class PasswordRestResponseBase {

    public long userId;
    public ListDoorAccessPasswordsRestResponse response;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ListDoorAccessPasswordsRestResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessPasswordsRestResponse response) {
        this.response = response;
    }
}
