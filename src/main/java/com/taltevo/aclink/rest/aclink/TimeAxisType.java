package com.taltevo.aclink.rest.aclink;

/**
 * How a statistics time axis is divided: one day by hour, or one month by day.
 */
public enum TimeAxisType {
    PER_HOUR((byte) 1), PER_DAY((byte) 2);

    private final byte code;

    TimeAxisType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
