package com.taltevo.aclink.rest.aclink;

/**
 * The maker protocol a door speaks, named by the server's qrDriver string; it decides how a key's
 * QR code is drawn.
 */
public enum DoorAccessDriverType {
    ZUOLIN("zuolin"),
    ZUOLIN_V2("zuolin_v2"),
    WEIGEN("weigen"),
    HUARUN_ANGUAN("huarun_anguan"),
    DAOER("daoer"),
    UCLBRT("uclbrt"),
    DINGXIN("dingxin"),
    VANZHIHUI("vanzhihui"),
    DASHI("dashi"),
    HAIKANGWEISHI("haikangweishi"),
    HUAKE("huake");

    private final String code;

    DoorAccessDriverType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** Returns null for a null or unknown code. */
    public static DoorAccessDriverType fromCode(String code) {
        for (DoorAccessDriverType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
