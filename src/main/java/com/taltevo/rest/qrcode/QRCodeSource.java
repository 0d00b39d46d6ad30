package com.taltevo.rest.qrcode;

/**
 * Where the scanner was opened from.
 */
public enum QRCodeSource {
    INDEX
}
