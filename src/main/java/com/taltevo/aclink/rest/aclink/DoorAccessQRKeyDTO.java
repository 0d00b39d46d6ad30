/*
 * Carries one door's QR key from the server to the screen that draws it: the door's names and
 * owner, its device and authorisation bytes, the driver string and key text the code is built
 * from, and its times. Each field is public and also has a plain getter and setter, so both routes
 * read and write the same value.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * The QR key of a door: what its QR code is made from, and for how long it holds.
 */
public class DoorAccessQRKeyDTO {

    public Long id;

    public String doorName;

    public String doorDisplayName;

    public String ownerName;

    public Byte doorType;

    public Byte authType;

    /**
     * DoorAccessDriverType.fromCode turns this string into a driver, but it returns null for null
     * or for any string no constant carries, so a caller must handle null before choosing how to
     * draw.
     */
    public String qrDriver;

    public String qrCodeKey;

    public Long createTimeMs;

    /**
     * Times are boxed Long and may be null; unboxing a null, as in long end = getExpireTimeMs(),
     * throws NullPointerException.
     */
    public Long expireTimeMs;

    public Long qrImageTimeout;

    public Long currentTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorDisplayName() {
        return doorDisplayName;
    }

    public void setDoorDisplayName(String doorDisplayName) {
        this.doorDisplayName = doorDisplayName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public Long getCreateTimeMs() {
        return createTimeMs;
    }

    public void setCreateTimeMs(Long createTimeMs) {
        this.createTimeMs = createTimeMs;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public Long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(Long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }
}
