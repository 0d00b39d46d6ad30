package com.taltevo.rest.user;

/**
 * Turns shake-to-open on (1) or off (0) for the user, with the door it opens.
 */
public class UpdateShakeOpenDoorCommand {

    public Byte shakeOpenDoor;

    public String hardwareId;

    public Byte getShakeOpenDoor() {
        return shakeOpenDoor;
    }

    public void setShakeOpenDoor(Byte shakeOpenDoor) {
        this.shakeOpenDoor = shakeOpenDoor;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
