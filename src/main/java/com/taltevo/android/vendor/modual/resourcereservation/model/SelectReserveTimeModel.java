package com.taltevo.android.vendor.modual.resourcereservation.model;

import com.taltevo.rest.rentalv2.RentalType;

/**
 * A booking time the user picked: its unit and its range (epoch ms).
 */
public class SelectReserveTimeModel {

    private final RentalType type;
    private final long startTime;
    private final long endTime;

    public SelectReserveTimeModel(RentalType type, long startTime, long endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public RentalType getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
