package com.taltevo.rest.rentalv2.admin;

/**
 * The hours of one half of a day, in hours since midnight (e.g. 8.5 to 12), with its amorpm.
 */
public class TimeIntervalDTO {

    private Byte amorpm;
    private Double beginTime;
    private Double endTime;

    public Byte getAmorpm() {
        return amorpm;
    }

    public Double getBeginTime() {
        return beginTime;
    }

    public Double getEndTime() {
        return endTime;
    }
}
