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

    /**
     * When a post or comment was written, as its list shows it: "刚刚" within a minute, "N分钟前" within
     * an hour, "N小时前" within a day, then the date and minute ("05-01 14:30", with the year when it
     * is not this year's).
     */
    public static String formatTimeForComment(long timeMillis, Context context) {
        long ago = System.currentTimeMillis() - timeMillis;
        if (ago < 60000L) {
            return "刚刚";
        } else if (ago < 3600000L) {
            return ago / 60000L + "分钟前";
        } else if (ago < 86400000L) {
            return ago / 3600000L + "小时前";
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());
        boolean thisYear = year.format(new Date(timeMillis)).equals(year.format(new Date()));
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Month, day and minute of a moment, without the year, e.g. "05-01 14:30". */
    public static String getTimeWithOutYearAndMillis(long timeMillis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Date and minute of a date, e.g. "2024-05-01 14:30". */
    public static String changeDate2String3(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
