package com.taltevo.android.vendor.module.aclink.customization.common;

/**
 * Which QR screen the home shows: the Zuolin keys, or the Lingling ones.
 */
public class AccessControlQrDisplayType {
    public static final int QR_DISPLAY_ZUOLIN = 0;
    public static final int QR_DISPLAY_LINGLING = 1;
}
