/*
 * Holds one QR key ready for drawing: the door name shown with it, the qrCodeKey payload, and the
 * qrDriver and doorType values. It also carries three timing values. It is a plain bean stored in
 * QrkeyCache's list.
 */
package com.taltevo.android.vendor.module.aclink.customization.model;

/**
 * A QR key as it is drawn: the driver and door type pick the encoding of qrCodeKey.
 */
public class QrKey {

    /**
     * A primitive long, so an id that was never set reads 0.
     */
    private long id;
    private String qrDriver;
    private String doorName;
    private String qrCodeKey;
    private byte doorType;
    /**
     * currentTime, qrImageTimeout and expireTimeMs are stored as given, with no checks or unit
     * conversion, and each reads 0 until set.
     */
    private long currentTime;
    private long qrImageTimeout;
    private long expireTimeMs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public byte getDoorType() {
        return doorType;
    }

    public void setDoorType(byte doorType) {
        this.doorType = doorType;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

}
