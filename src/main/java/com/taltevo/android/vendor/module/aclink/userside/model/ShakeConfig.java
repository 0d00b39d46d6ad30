/*
 * Pairs a device MAC address with a shake flag; isShake() reads the boolean field.
 */
package com.taltevo.android.vendor.module.aclink.userside.model;

public class ShakeConfig {
    public String macAddress;
    public boolean isShake;


    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
