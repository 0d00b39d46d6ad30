package com.taltevo.aclink.rest.aclink;

/**
 * One door opening: who opened which door, with which authorisation (DoorAuthType code, null when
 * unauthorised), how (AclinkLogEventType code) and when (epoch ms).
 */
public class AclinkLogDTO {
    private Long id;
    private String userName;
    private String doorName;
    private String organizationName;
    private Byte authType;
    private Byte eventType;
    private Long logTime;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public Byte getAuthType() {
        return authType;
    }

    public Byte getEventType() {
        return eventType;
    }

    public Long getLogTime() {
        return logTime;
    }
}
