/*
 * Carries one key in the user's key lists: the door it opens, its owner and Bluetooth address, how
 * it is held, its door password pair and its validity window. Its fields have the same names and
 * types as the matching fields of DoorAuthDTO, so values can be copied across field by field.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * A door key of the user, as the key lists give it; hardwareId is the door's Bluetooth MAC.
 */
public class DoorAuthLiteDTO {

    public Long id;

    public Long doorId;

    public String doorName;

    public String ownerName;

    public String hardwareId;

    /**
     * When it holds a DoorAuthType code, 0 is FOREVER and 1 is TEMPERATE.
     */
    public Byte authType;

    public String newCode;

    public String oldCode;

    /**
     * Both ends are boxed Long and may be null; check them before comparing either with a clock
     * reading.
     */
    public Long validFromMs;

    public Long validEndMs;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }
}
