package com.taltevo.aclink.rest.aclink;

/**
 * A page of the entry (IN) or leave (OUT) records of a FaceRecStaticCommand, narrowed by
 * authorisation (DoorAuthType code, or authorized false for the unauthorised) and a range of hours
 * (PER_HOUR) or days (PER_DAY), each end included; null leaves a filter out.
 */
public class GetFaceRecRecordCommand extends FaceRecStaticCommand {
    private Byte enterStatus;
    private Byte authType;
    private Boolean authorized;
    private Integer start;
    private Integer end;
    private Long pageAnchor;
    private Integer pageSize;

    public void setEnterStatus(Byte enterStatus) {
        this.enterStatus = enterStatus;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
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
