/*
 * Exercises CustomReserveUtils' saved booking time against the application context: it saves a
 * time, reads it back, checks which schedule slots the saved range covers, and clears it. The hour
 * case uses a rule parsed with Gson whose beginTime and endTime are in milliseconds. The half-day
 * case builds the model directly and passes the day's two half intervals, whose times are in
 * hours.
 */
package com.taltevo.android.vendor.modual.resourcereservation.utils;

import android.content.Context;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.resourcereservation.model.SelectReserveTimeModel;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.admin.TimeIntervalDTO;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The saved booking time of the namespace 999938 (this build's) and the slots it covers.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomReserveUtilsTest {

    /**
     * One hour in milliseconds; the saved and slot times below are multiples of it.
     */
    private static final long HOUR = 3600000L;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void savedTimeCoversHourSlotsAndHalfDays() {
        Context context = RuntimeEnvironment.getApplication();
        // Fails early if isZhenJiaSu is false, since the cases below assume it is true.
        assertTrue(CustomReserveUtils.isZhenJiaSu());
        // Saves 9 * 3600000 = 32400000 to 10 * 3600000 - 1000 = 35999000 ms, that is 9:00 to
        // 9:59:59.
        CustomReserveUtils.saveTimeModel(context, RentalType.HOUR, 9 * HOUR, 10 * HOUR - 1000);
        SelectReserveTimeModel saved = CustomReserveUtils.getTimeModel(context);
        assertEquals(RentalType.HOUR, saved.getType());
        RentalSiteRulesDTO nineToTen = new Gson().fromJson("{\"beginTime\":" + 9 * HOUR + ",\"endTime\":" + 10 * HOUR + "}", RentalSiteRulesDTO.class);
        ScheduleEvent idle = new ScheduleEvent();
        ScheduleEvent booked = new ScheduleEvent();
        booked.status = ScheduleEvent.Status.BOOKED;
        // The slot's end is pulled back a second, so a range ending at 9:59:59 covers 9:00-10:00.
        assertTrue(CustomReserveUtils.isTimeScope(saved, idle, nineToTen, RentalType.HOUR));
        // The same range does not cover a booked slot, and a DAY query against an HOUR model is
        // not covered either.
        assertFalse(CustomReserveUtils.isTimeScope(saved, booked, nineToTen, RentalType.HOUR));
        assertFalse(CustomReserveUtils.isTimeScope(saved, idle, nineToTen, RentalType.DAY));
        // After cleanTimeModel nothing is saved, so getTimeModel returns null rather than an empty
        // model.
        CustomReserveUtils.cleanTimeModel(context);
        assertNull(CustomReserveUtils.getTimeModel(context));

        // Half days: a partial overlap counts even for a booked slot; the other half of the day is not checked.
        RentalSiteRulesDTO morning = new Gson().fromJson("{\"ruleDate\":0,\"amorpm\":0}", RentalSiteRulesDTO.class);
        List<TimeIntervalDTO> halves = List.of(
                new Gson().fromJson("{\"amorpm\":0,\"beginTime\":8.5,\"endTime\":12}", TimeIntervalDTO.class),
                new Gson().fromJson("{\"amorpm\":1,\"beginTime\":13,\"endTime\":18}", TimeIntervalDTO.class));
        // 11:00-15:00 overlaps the 8.5-12 morning half by one hour, which is enough for true even
        // though the slot is BOOKED.
        assertTrue(CustomReserveUtils.isHalfdayTimeScope(new SelectReserveTimeModel(RentalType.HALFDAY, 11 * HOUR, 15 * HOUR), booked, morning, halves));
        // 13:00-15:00 lies wholly in the afternoon half, so the morning rule gives false.
        assertFalse(CustomReserveUtils.isHalfdayTimeScope(new SelectReserveTimeModel(RentalType.HALFDAY, 13 * HOUR, 15 * HOUR), idle, morning, halves));
        // 8:00-12:00 spans the whole 8.5-12 morning half.
        assertTrue(CustomReserveUtils.isHalfdayTimeScope(new SelectReserveTimeModel(RentalType.HALFDAY, 8 * HOUR, 12 * HOUR), idle, morning, halves));
    }
}
