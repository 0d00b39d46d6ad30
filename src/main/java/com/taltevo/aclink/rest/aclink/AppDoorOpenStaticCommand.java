package com.taltevo.aclink.rest.aclink;

/**
 * Filters the door-open statistics and records of an owner: one door (null for all), the day (PER_HOUR)
 * or month (PER_DAY) that starts at timeStamp.
 */
public class AppDoorOpenStaticCommand {
    private Long ownerId;
    private Byte ownerType;
    private Long doorId;
    private Long timeStamp;
    private Byte timeAxisType;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Byte getTimeAxisType() {
        return timeAxisType;
    }

    public void setTimeAxisType(Byte timeAxisType) {
        this.timeAxisType = timeAxisType;
    }
}
