package com.taltevo.android.support.qrcode;

import com.taltevo.rest.barcode.BarcodeDTO;

/**
 * What the server knows of a scanned barcode (null when nothing); posted by CheckBarcodeService.
 */
public class CheckBarcodeResultEvent {
    private final BarcodeDTO barcodeDTO;

    public CheckBarcodeResultEvent(BarcodeDTO barcodeDTO) {
        this.barcodeDTO = barcodeDTO;
    }

    public BarcodeDTO getBarcodeDTO() {
        return barcodeDTO;
    }
}
