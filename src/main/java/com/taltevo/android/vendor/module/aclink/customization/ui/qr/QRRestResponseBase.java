/*
 * Plain data holder: two public fields with matching getters and setters and no other logic.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;

/**
 * Pairs a user id with a cached QR key list response.
 */
public class QRRestResponseBase {

    /**
     * A primitive, so it is 0 until set.
     */
    public long userId;
    public ListDoorAccessQRKeyNewRestResponse response;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ListDoorAccessQRKeyNewRestResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessQRKeyNewRestResponse response) {
        this.response = response;
    }
}
