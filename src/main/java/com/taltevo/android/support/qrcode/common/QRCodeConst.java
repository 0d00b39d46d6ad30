package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * The scanner's settings for its next scan.
 */
public class QRCodeConst {

    /** Where the scanner was last opened from. */
    public static QRCodeSource mQrCodeSource;
}
