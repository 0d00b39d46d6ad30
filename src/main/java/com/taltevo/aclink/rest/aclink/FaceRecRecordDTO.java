package com.taltevo.aclink.rest.aclink;

/**
 * One face-recognition pass: who, entering or leaving (AclinkEnterStatus), with which
 * authorisation (DoorAuthType code, null when unauthorised) and when (epoch ms).
 */
public class FaceRecRecordDTO {
    private Long id;
    private String nickName;
    private Byte enterStatus;
    private Byte authType;
    private Long logTime;

    public Long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public Byte getEnterStatus() {
        return enterStatus;
    }

    public Byte getAuthType() {
        return authType;
    }

    public Long getLogTime() {
        return logTime;
    }
}
