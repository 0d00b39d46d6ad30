package com.taltevo.android.core.log;

/**
 * Text checks of the logging core.
 */
public final class Utils {

    private Utils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
