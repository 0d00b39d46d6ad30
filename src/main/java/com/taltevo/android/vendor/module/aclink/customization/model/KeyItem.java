/*
 * Carries one cached Bluetooth key as a plain bean with a setter for every field. It holds the
 * door MAC that scans are matched against, the secret passed to the open command, and the ids that
 * a successful open is logged with. It is stored in UserKey's list.
 */
package com.taltevo.android.vendor.module.aclink.customization.model;

/**
 * A Bluetooth key as the scan matches it: the door's MAC, its secret and the key's ids and validity.
 */
public class KeyItem {

    /**
     * ShakeController compares this with scanned MACs case-insensitively, so its letter case does
     * not matter there.
     */
    private String macAddress;
    private String displayName;
    /**
     * Passed as is to AclinkController.openDoor when a shake opens the door.
     */
    private String key;
    private String driver;
    private byte keyType;
    private long doorId;
    /**
     * After a successful shake open, this and doorId are copied into the DoorAuthLiteDTO that
     * SyncLogHelper logs.
     */
    private long authId;
    private long keyId;
    /**
     * Both validity bounds are primitive longs and read 0 until set.
     */
    private long startTimeMills;
    private long endTimeMills;
    private String ownerName;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public long getDoorId() {
        return doorId;
    }

    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

}
