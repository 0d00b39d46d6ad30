package com.taltevo.rest.barcode;

/**
 * Asks the server what a scanned barcode stands for.
 */
public class CheckBarcodeCommand {
    private final String barcode;

    public CheckBarcodeCommand(String barcode) {
        this.barcode = barcode;
    }
}
