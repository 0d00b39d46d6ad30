/*
 * Keeps one chosen reservation time range in local preferences and tests schedule cells against
 * it. Everything except cleanTimeModel is gated by isZhenJiaSu, which is true only when the app's
 * base-config namespace equals one fixed value. Callers save a range with saveTimeModel, read it
 * back with getTimeModel, and pass it to isTimeScope or isHalfdayTimeScope to decide whether a
 * cell matches it. The range is stored as JSON of SelectReserveTimeModel under a single preference
 * key that all four storage methods share.
 */
package com.taltevo.android.vendor.modual.resourcereservation.utils;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.model.SelectReserveTimeModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.admin.TimeIntervalDTO;

import java.util.List;

public class CustomReserveUtils {
    public static boolean isZhenJiaSu() {
        if (TaltevoApp.getBaseConfig().getNamespace() == 999938) {
            return true;
        }
        return false;
    }

    /**
     * Returns null outside the namespace, and when the stored value fails the isNullString check.
     */
    public static SelectReserveTimeModel getTimeModel(Context context) {
        if (!isZhenJiaSu()) {
            return null;
        }
        String json = LocalPreferences.getString(context, "select_reserve_time_id", "");
        if (!Utils.isNullString(json)) {
            return GsonHelper.fromJson(json, SelectReserveTimeModel.class);
        }
        return null;
    }

    public static void saveTimeModel(Context context, RentalType rentalType, long start, long end) {
        if (!isZhenJiaSu()) {
            return;
        }

        LocalPreferences.saveString(context, "select_reserve_time_id",
                GsonHelper.toJson(new SelectReserveTimeModel(rentalType, start, end)));
    }

    /**
     * Writes an empty string instead of removing the key, and does so in any namespace.
     */
    public static void cleanTimeModel(Context context) {
        LocalPreferences.saveString(context, "select_reserve_time_id", "");
    }

    /**
     * True only when the saved type equals rentalType, the saved range covers the cell's span, and
     * the cell is IDLE.
     */
    public static boolean isTimeScope(SelectReserveTimeModel timeModel, ScheduleEvent attendee, RentalSiteRulesDTO resourceRule, RentalType rentalType) {
        if (!isZhenJiaSu()) {
            return false;
        }

        if (timeModel == null) {
            return false;
        }

        if (timeModel.getType() != rentalType) {
            return false;
        }

        long startValue, endValue;
        switch (rentalType) {
            case HOUR:
                startValue = resourceRule.getBeginTime();
                // The end is pulled back by 1000 ms. For a cell ending at 10:00, a saved range
                // ending at 9:59:59 still counts as covering it.
                endValue = resourceRule.getEndTime() - 1000;
                break;
            default:
                // For non-hourly types the span is the single rule-date instant, so the saved
                // range only has to contain that moment.
                startValue = resourceRule.getRuleDate();
                endValue = resourceRule.getRuleDate();
                break;

        }

        if ((timeModel.getStartTime() <= startValue && timeModel.getEndTime() >= endValue))
            if (attendee.status == ScheduleEvent.Status.IDLE) {
                return true;
            }
        return false;
    }

    public static boolean isHalfdayTimeScope(SelectReserveTimeModel timeModel, ScheduleEvent attendee, RentalSiteRulesDTO resourceRule, List<TimeIntervalDTO> rentalTimeInterval) {
        if (!isZhenJiaSu()) {
            return false;
        }

        if (timeModel == null) {
            return false;
        }

        if (timeModel.getType() != RentalType.HALFDAY) {
            return false;
        }

        long startValue, endValue, baseValue;
        baseValue = resourceRule.getRuleDate();

        // Only intervals with the same am/pm byte as the rule are checked, and an interval with a
        // null am/pm byte is skipped.
        Byte amorPm = resourceRule.getAmorpm();
        for (TimeIntervalDTO rentalHour: rentalTimeInterval) {
            if (rentalHour.getAmorpm() == null || !rentalHour.getAmorpm().equals(amorPm))
                continue;
            // interval times are in hours, converted to milliseconds past the rule date
            startValue = new Double(rentalHour.getBeginTime() * 3.6E06 + baseValue).longValue();
            endValue = new Double(rentalHour.getEndTime() * 3.6E06 + baseValue).longValue();

            // Full containment requires an IDLE cell, but the two partial-overlap checks below
            // return true whatever the cell's status.
            if ((timeModel.getStartTime() <= startValue && timeModel.getEndTime() >= endValue))
                if (attendee.status == ScheduleEvent.Status.IDLE) {
                    return true;
                }

            // True when the saved start falls within this interval, inclusive at both ends.
            if (timeModel.getStartTime() >= startValue && timeModel.getStartTime() <= endValue) {
                return true;
            }

            if (timeModel.getEndTime() >= startValue && timeModel.getEndTime() <= endValue) {
                return true;
            }
        }

        return false;
    }
}
