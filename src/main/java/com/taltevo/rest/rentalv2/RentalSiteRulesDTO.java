package com.taltevo.rest.rentalv2;

/**
 * One bookable slot of a resource: an hour range (beginTime, endTime in epoch ms), or a day (ruleDate, epoch ms of its start) with amorpm telling its half (0 morning, 1 afternoon, 2 evening).
 */
public class RentalSiteRulesDTO {

    private Long beginTime;
    private Long endTime;
    private Long ruleDate;
    private Byte amorpm;

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getRuleDate() {
        return ruleDate;
    }

    public Byte getAmorpm() {
        return amorpm;
    }
}
