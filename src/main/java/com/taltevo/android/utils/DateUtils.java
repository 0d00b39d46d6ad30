package com.taltevo.android.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts shown on screens, in the phone's time zone.
 */
public class DateUtils {

    /** Date and minute of a moment, e.g. "2024-05-01 14:30"; on a 12-hour phone "2024-05-01 02:30 PM". */
    public static String formatTime(long timeMillis, Context context) {
        String pattern = DateFormat.is24HourFormat(context) ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
