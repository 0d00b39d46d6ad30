package com.taltevo.aclink.rest.aclink;

/**
 * One point of a statistics time axis: createTime is the hour ("9:00") of a PER_HOUR axis or the
 * day of the month ("9") of a PER_DAY axis, number the count in it.
 */
public class DoorStatisticByTimeDTO {
    private String createTime;
    private Long number;

    public String getCreateTime() {
        return createTime;
    }

    public Long getNumber() {
        return number;
    }
}
