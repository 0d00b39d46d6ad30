package com.taltevo.android.sdk.widget.schedule.model;

/**
 * One slot of a booking schedule and whether it can still be booked.
 */
public class ScheduleEvent {

    public enum Status {
        /** Free to book. */
        IDLE,
        /** Booked by someone. */
        BOOKED,
        /** Closed or in the past. */
        DISABLED
    }

    public Status status = Status.IDLE;
}
