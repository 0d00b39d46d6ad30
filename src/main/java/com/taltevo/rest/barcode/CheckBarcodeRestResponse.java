package com.taltevo.rest.barcode;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of a barcode check.
 */
public class CheckBarcodeRestResponse extends RestResponseBase {
    private BarcodeDTO response;

    public BarcodeDTO getResponse() {
        return response;
    }
}
