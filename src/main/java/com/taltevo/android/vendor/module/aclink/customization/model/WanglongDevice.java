package com.taltevo.android.vendor.module.aclink.customization.model;

import java.io.Serializable;

/**
 * A Wanglong elevator or door controller: devType "1" is an elevator, "2" a door; keyU is the key it opens with.
 */
public class WanglongDevice implements Serializable {

    private String deviceName;
    private String devUnique;
    private String devType;
    private String keyU;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevUnique() {
        return devUnique;
    }

    public String getDevType() {
        return devType;
    }

    public String getKeyU() {
        return keyU;
    }

}
