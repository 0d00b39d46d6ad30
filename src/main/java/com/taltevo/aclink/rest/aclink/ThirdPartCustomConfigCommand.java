package com.taltevo.aclink.rest.aclink;

/**
 * Asks for a third-party door's config code: the door kind and its parameters as JSON.
 */
public class ThirdPartCustomConfigCommand {
    private Byte doorType;
    private String params;

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
