package com.taltevo.rest.barcode;

/**
 * The kind of a barcode the server knows: a business's (BIZ) or another.
 */
public enum BarcodeType {
    BIZ((byte) 1);

    private final byte code;

    BarcodeType(byte code) {
        this.code = code;
    }

    /** Null for a null or unknown code. */
    public static BarcodeType fromCode(Byte code) {
        for (BarcodeType type : values()) {
            if (code != null && type.code == code) {
                return type;
            }
        }
        return null;
    }
}
