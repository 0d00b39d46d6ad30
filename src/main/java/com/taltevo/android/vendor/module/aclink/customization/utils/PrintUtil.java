package com.taltevo.android.vendor.module.aclink.customization.utils;

/**
 * Prints door protocol bytes for people to read.
 */
public final class PrintUtil {

    private PrintUtil() {
    }

    /** The bytes as two-digit upper-case hex, joined by separator; "" for none. */
    public static String printArray(String separator, byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return text.toString();
    }
}
