/*
 * Carries four values, each filled through its own setter: the door id, the hardware id, the time
 * of the answer and the text the door sent back for its activation QR.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * What a door answered to its activation QR, and when.
 */
public class PostQrActiveResultCommand {
    private Long doorId;
    private String hardwareId;
    private Long time;
    private String content;

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
