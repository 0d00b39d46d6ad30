/*
 * Maps the byte codes 1 to 4 onto four document kinds, and fromCode reverses the mapping by
 * scanning every constant.
 */
package com.taltevo.rest.parking;

public enum  ParkingRequestContentType {
    
    ID_CARD((byte)1), TRAVEL_LICENSE((byte)2),DRIVING_LICENSE((byte)3),BUSINESS_LICENSE((byte)4);

    public byte code;

    private ParkingRequestContentType(byte code) {
        this.code = code;
    }

    public static ParkingRequestContentType fromCode(Byte code) {
        if (code != null) {
            for (ParkingRequestContentType value : ParkingRequestContentType.values()) {
                // The Byte argument is unboxed here, and both a null code and an unmatched code
                // end in null below.
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }

    public byte getCode() {
        return code;
    }
}
