package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

/**
 * A time picked for a statistics page: the start (epoch ms) of the day (PER_HOUR) or month
 * (PER_DAY), and the page position it was picked for.
 */
public final class ChooseTimeEvent {

    private long time;
    private Integer position = 0;
    private Byte timeAxisType;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Byte getTimeAxisType() {
        return timeAxisType;
    }

    public void setTimeAxisType(Byte timeAxisType) {
        this.timeAxisType = timeAxisType;
    }
}
