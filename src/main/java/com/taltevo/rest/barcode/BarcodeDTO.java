package com.taltevo.rest.barcode;

/**
 * What a barcode stands for: its kind (BarcodeType code) and the page about it.
 */
public class BarcodeDTO {
    private String url;
    private Byte type;

    public String getUrl() {
        return url;
    }

    public Byte getType() {
        return type;
    }
}
