package com.taltevo.aclink.rest.aclink;

import java.util.Date;

/**
 * An exception warning a door camera raised: its snapshot, kind, camera, door and time.
 */
public class AclinkExceptionDTO {
    private String imgUrl;
    private Byte exceptionType;
    private String cameraName;
    private String doorAccessName;
    private Date createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public Byte getExceptionType() {
        return exceptionType;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getDoorAccessName() {
        return doorAccessName;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
