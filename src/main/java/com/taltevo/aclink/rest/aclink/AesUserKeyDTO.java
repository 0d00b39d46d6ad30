package com.taltevo.aclink.rest.aclink;

/**
 * A door key of a user: the door (its Bluetooth MAC in hardwareId), the key's secret, type and validity, its rights (remote and face opening), whether the user's face photo reached that door (syncStatus), and status, which the remote list sets to 100 while an open is under way.
 */
public class AesUserKeyDTO {

    public Long id;
    public Long userId;
    public Long doorId;
    public Long authId;
    public String hardwareId;
    public String doorName;
    public String ownerName;
    public String secret;
    public Byte keyType;
    public Long createTimeMs;
    public Long expireTimeMs;
    public Byte rightRemote;
    public Byte rightFaceOpen;
    public Byte syncStatus;
    public Byte status;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public Long getAuthId() {
        return authId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getSecret() {
        return secret;
    }

    public Byte getKeyType() {
        return keyType;
    }

    public Long getCreateTimeMs() {
        return createTimeMs;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public Byte getRightRemote() {
        return rightRemote;
    }

    public Byte getRightFaceOpen() {
        return rightFaceOpen;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
