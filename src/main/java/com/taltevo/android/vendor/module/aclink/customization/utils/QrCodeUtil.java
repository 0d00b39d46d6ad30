package com.taltevo.android.vendor.module.aclink.customization.utils;

/**
 * Makes the text of a door QR code from the key the server gave. The flap-door and WeiGen forms
 * carry the time window in which the door takes the code, in seconds; their last argument is the
 * end of the window when it lies after the current time, else the window's length.
 */
public final class QrCodeUtil {

    private QrCodeUtil() {
    }

    /** The first-generation ZL doors read the key as it is. */
    public static String createZlQrCode(String key) {
        return key;
    }

    /** Flap doors: key|from|to in decimal seconds. */
    public static String createZlQrCodeForFlapDoor(String key, long currentTime, long expire) {
        return key + "|" + currentTime / 1000 + "|" + end(currentTime, expire) / 1000;
    }

    /** Third-generation and union flap doors: key#from#to in hexadecimal seconds. */
    public static String createZlQrCodeForFlapDoorNew(String key, long currentTime, long expire) {
        return key + "#" + Long.toHexString(currentTime / 1000) + "#" + Long.toHexString(end(currentTime, expire) / 1000);
    }

    /** WeiGen readers: the key followed by the window's end in ten decimal digits of seconds. */
    public static String createWeiGenV2QrCode(String key, long currentTime, long expire) {
        return key + String.format("%010d", end(currentTime, expire) / 1000);
    }

    private static long end(long currentTime, long expire) {
        return expire > currentTime ? expire : currentTime + expire;
    }
}
