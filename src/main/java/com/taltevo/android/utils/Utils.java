package com.taltevo.android.utils;

/**
 * Small checks on values.
 */
public final class Utils {

    private Utils() {
    }

    /** True for null, empty or blank text, and for the text "null" a server may send. */
    public static boolean isNullString(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }
}
