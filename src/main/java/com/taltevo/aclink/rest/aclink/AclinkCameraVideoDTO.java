package com.taltevo.aclink.rest.aclink;

/**
 * A door camera as it is now: its name, owner, latest picture and link status.
 */
public class AclinkCameraVideoDTO {
    private String name;
    private String ownerName;
    private String picUrl;
    private Byte status;

    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Byte getStatus() {
        return status;
    }
}
