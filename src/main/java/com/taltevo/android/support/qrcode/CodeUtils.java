package com.taltevo.android.support.qrcode;

import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;

/**
 * Tells what kind of code a scan read, and unwraps Base64 QR content.
 */
public final class CodeUtils {

    private CodeUtils() {
    }

    /** True for a QR code (also for no result: the scanner reads QR codes by default). */
    public static boolean isQrCode(Result result) {
        return result == null || result.getBarcodeFormat() == BarcodeFormat.QR_CODE;
    }

    /** A product barcode: 8 to 14 digits. */
    public static boolean isValidBarCode(String text) {
        return text != null && text.matches("\\d{8,14}");
    }

    /** Text made only of Base64 characters, in whole groups of four, that decodes. */
    public static boolean isBase64String(String text) {
        if (text == null || text.isEmpty() || text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]+={0,2}")) {
            return false;
        }
        return Base64.decode(text, Base64.NO_WRAP).length > 0;
    }

    /** The UTF-8 text that Base64 text encodes; IllegalArgumentException when it is not Base64. */
    public static String base64ToString(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
