package com.taltevo.aclink.rest.aclink;

/**
 * A page of the door-open records of an AppDoorOpenStaticCommand, narrowed by authorisation
 * (DoorAuthType code), open method (AclinkLogEventType code) and a range of hours (PER_HOUR) or
 * days (PER_DAY), each end included; null leaves a filter out.
 */
public class GetDoorOpenRecordCommand extends AppDoorOpenStaticCommand {
    private Byte authType;
    private Byte eventType;
    private Integer start;
    private Integer end;
    private Long pageAnchor;
    private Integer pageSize;

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public void setEventType(Byte eventType) {
        this.eventType = eventType;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
