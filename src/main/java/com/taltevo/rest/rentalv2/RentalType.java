package com.taltevo.rest.rentalv2;

/**
 * The unit a resource is booked in.
 */
public enum RentalType {
    HOUR,
    HALFDAY,
    DAY,
    WEEK,
    MONTH
}
